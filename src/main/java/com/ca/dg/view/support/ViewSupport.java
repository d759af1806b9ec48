package com.ca.dg.view.support;

import android.app.Application;

/**
 * Screen adaptation set-up. The layouts size themselves with the x/y dimens, which are resolved by
 * the resource system for each screen, so nothing has to be computed at start.
 */
public class ViewSupport {
    public static void init(Application application) {
    }
}

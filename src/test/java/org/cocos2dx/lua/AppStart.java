package org.cocos2dx.lua;

import android.content.Intent;

import com.miretro.heijing.platform.PlatformDao;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/** Test helper: starts the program as Android does in a new process, so PlatformDao's singleton starts over. */
public final class AppStart {

    private AppStart() {
    }

    public static ActivityController<AppActivity> start(Intent intent) throws Exception {
        Field f = PlatformDao.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        return Robolectric.buildActivity(AppActivity.class, intent).setup();
    }
}

package org.cocos2dx.lua;

import android.content.Intent;

import com.miretro.heijing.platform.PlatformDao;

import org.brasato.wss.ImTestSupport;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/** Test helper: starts the program as Android does in a new process, so PlatformDao's and the chat's singletons start over. */
public final class AppStart {

    private AppStart() {
    }

    public static ActivityController<AppActivity> start(Intent intent) throws Exception {
        Field f = PlatformDao.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        ImTestSupport.resetSingletons();
        return Robolectric.buildActivity(AppActivity.class, intent).setup();
    }
}

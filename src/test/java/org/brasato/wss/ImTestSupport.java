package org.brasato.wss;

import org.brasato.wss.utils.DBHelper;
import org.brasato.wss.utils.FileUtil;
import org.brasato.wss.utils.ImageLoader;

import java.lang.reflect.Field;

/** Test helper: each Robolectric test has a new application, so the chat's process-wide singletons start over. */
public final class ImTestSupport {

    private ImTestSupport() {
    }

    public static void resetSingletons() throws Exception {
        for (Class<?> c : new Class<?>[]{IMChat.class, DBHelper.class, FileUtil.class, ImageLoader.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            if (f.get(null) instanceof DBHelper) {
                ((DBHelper) f.get(null)).close();
            }
            f.set(null, null);
        }
    }
}

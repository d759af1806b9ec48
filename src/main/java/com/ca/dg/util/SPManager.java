package com.ca.dg.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences of the DG module; a value is read back with the type of its default.
 */
public class SPManager {

    private static SPManager instance;
    private final SharedPreferences sp;

    private SPManager(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("dg_config", Context.MODE_PRIVATE);
    }

    public static synchronized SPManager getInstance(Context context) {
        if (instance == null) {
            instance = new SPManager(context);
        }
        return instance;
    }

    public Object get(String key, Object def) {
        if (def instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) def);
        } else if (def instanceof Integer) {
            return sp.getInt(key, (Integer) def);
        }
        return sp.getString(key, def == null ? null : def.toString());
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }
}

package com.miretro.heijing.platform;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Reports the battery level in percent while registered.
 */
public class BatteryChangeReceiver extends BroadcastReceiver {
    private final OnDeviceChangeListener listener;
    private boolean registered = false;

    public BatteryChangeReceiver(OnDeviceChangeListener listener) {
        this.listener = listener;
    }

    public void register(Context context) {
        if (!registered) {
            context.registerReceiver(this, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            registered = true;
        }
    }

    public void unRegister(Context context) {
        if (registered) {
            context.unregisterReceiver(this);
            registered = false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        if (level >= 0 && scale > 0) {
            listener.onBatteryChange(level * 100 / scale);
        }
    }
}

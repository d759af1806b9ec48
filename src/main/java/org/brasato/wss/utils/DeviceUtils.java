/*
 * Builds a device identifier that starts with "a", followed by a source tag and a value. It tries
 * the Wi-Fi MAC address, then the telephony device ID, then the SIM serial, then an ID kept
 * through SPUtil, and the first non-empty source wins. Any exception along the way falls back to
 * the kept ID. getUUID reads the key DEVICE_ID, or on first use creates a value with Utils.getUUID
 * and saves it, so later calls return the same value.
 */
package org.brasato.wss.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class DeviceUtils {

    @SuppressLint("HardwareIds,MissingPermission")
    public static String getDeviceId(Context context) {

        StringBuilder sb = new StringBuilder();
        sb.append("a");
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            String wifiMac = wifiInfo.getMacAddress();
            // The fixed value 02:00:00:00:00:00 is handled like an empty address and skipped.
            if (!TextUtils.isEmpty(wifiMac) && !"02:00:00:00:00:00".equals(wifiMac)) {
                sb.append("wifi");
                sb.append(wifiMac);
                return sb.toString();
            }

            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String device_id = tm.getDeviceId();
            if (!TextUtils.isEmpty(device_id)) {
                sb.append("imei");
                sb.append(device_id);
                return sb.toString();
            }

            String serial = tm.getSimSerialNumber();
            if (!TextUtils.isEmpty(serial)) {
                sb.append("sn");
                sb.append(serial);
                return sb.toString();
            }

            String uuid = getUUID();
            if (!TextUtils.isEmpty(uuid)) {
                sb.append("id");
                sb.append(uuid);
                return sb.toString();
            }

        } catch (Exception e) {
            e.printStackTrace();
            sb.append("id").append(getUUID());
        }
        // Reached with only "a" when every source, including the kept ID, is empty.
        return sb.toString();
    }

    /**
     * 读取已保存的设备ID，没有则生成并保存
     */
    private static String getUUID() {
        String data="";
        if (SPUtil.contains("DEVICE_ID")) {
            data = SPUtil.get("DEVICE_ID", "").toString();
        } else {
            data = Utils.getUUID();
            SPUtil.save("DEVICE_ID", data);
        }
        return data;
    }

}

package com.miretro.heijing.platform;

/**
 * Callbacks that report new levels for Wi-Fi, mobile signal and battery.
 */
public interface OnDeviceChangeListener {
	void onWifiChange(int level);
	
	void onMobileChange(int level);
	
	void onBatteryChange(int level);
}

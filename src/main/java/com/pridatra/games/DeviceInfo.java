package com.pridatra.games;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

import net.vidageek.mirror.dsl.Mirror;

public class DeviceInfo {
	public static String getDeviceInfo(Context context) {
		String[] permissions = {
				Manifest.permission.READ_PHONE_STATE
		};
		PermissionUtils.usePermissions(permissions,PermissionUtils.NEED_MANUAL_OPEN);
		JsonObject json = new JsonObject();
		getNetInfo(context,json);  //获取网络连接信息
		getPhoneInfo(context,json);  //获取手机信息
		getWifiInfo(context,json);  //获取WiFi信息
		getBuildInfo(context,json);  //获取Build信息
		getBluetoothInfo(context,json);  //获取蓝牙信息
		getSettingInfo(context,json);  //获取部分系统信息
		getCPUInfo(context,json);  //获取CPU信息
		getOtherInfo(context,json);  //获取其他信息
		Gson gson = new Gson();
		return gson.toJson(json);
	}

	public static void getNetInfo(Context context,JsonObject json) {
		ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if(info!=null) {
			json.addProperty("netType", info.getType()+"");
			json.addProperty("netTypeName", info.getTypeName());
		}
	}

	public static void getPhoneInfo(Context context,JsonObject json) {
		TelephonyManager tm = (TelephonyManager)context.getSystemService(
				Context.TELEPHONY_SERVICE);
		//设备唯一id
		//需要 android.permission.READ_PHONE_STATE 权限
		try {
			json.addProperty("imei",tm.getDeviceId());
			json.addProperty("deviceversion",tm.getDeviceSoftwareVersion());
			json.addProperty("imsi",tm.getSubscriberId());
			json.addProperty("number",tm.getLine1Number());
			json.addProperty("simserial",tm.getSimSerialNumber());
		}catch (SecurityException e){
		}catch (Exception | Error e){
		}

		//设备信息
		String simoper = tm.getSimOperator();
		if(tm.getSimOperator()!=null)
		{json.addProperty("simoperator",simoper);}
		json.addProperty("simoperatorname",tm.getSimOperatorName());
		json.addProperty("simcountryiso",tm.getSimCountryIso());  //设置的国家ISO代号

		//无线接入
		json.addProperty("workType",tm.getNetworkType()+"");
		json.addProperty("netcountryiso",tm.getNetworkCountryIso());  //获取网络所属国家的ISO代号
		json.addProperty("netoperator",tm.getNetworkOperator());
		json.addProperty("netoperatorname",tm.getNetworkOperatorName());
		//手机信息
		json.addProperty("phonetype",tm.getPhoneType()+"");  //规则参照 TelephonyManager;
		json.addProperty("simstate",tm.getSimState()+"");  //规则参照 TelephonyManager;
	}

	public static void getWifiInfo(Context context,JsonObject json) {
		WifiManager wm = (WifiManager)context.getApplicationContext().getSystemService(
				context.WIFI_SERVICE);
		WifiInfo wi = wm.getConnectionInfo();
		if(wi!=null) {
			json.addProperty("ssid",wi.getSSID());
			json.addProperty("bssid",wi.getBSSID());
			json.addProperty("ip",wi.getIpAddress()+"");

			if(Build.VERSION.SDK_INT<23) {
				json.addProperty("mac",wi.getMacAddress());
			}else {
				String adress = getWifiMacBySystemFile();
				if(adress==null || "02:00:00:00:00:00".equals(adress)) {
					adress = getWifiMacByNetworkInterface();
					if(adress==null || "02:00:00:00:00:00".equals(adress)) {
						return ;
					}
				}
				json.addProperty("mac",adress);
			}
		}
	}
	public static String getWifiMacBySystemFile() {
		try {
			return new BufferedReader(
					new FileReader(new File("/sys/class/net/wlan0/address"))).readLine();
		} catch (IOException ex) {
		} catch (Exception e) {
		}
		return null;
	}
	public static String getWifiMacByNetworkInterface() {
		try {
			List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface nif : all) {
				if(nif.getName().equalsIgnoreCase("wlan0")) {
					byte[] macBytes = nif.getHardwareAddress();
					if(macBytes==null) {return null;}
					StringBuilder res1 = new StringBuilder();
					for (byte b : macBytes) {
						res1.append(String.format("%02X:",b));
					}
					if (res1.length()>0) {
						res1.deleteCharAt(res1.length()-1);
					}
					return res1.toString();
				}
			}
		} catch (Exception ex) {
		}
		return null;
	}

	public static void getBuildInfo(Context context,JsonObject json) {
		json.addProperty("radiovis",Build.getRadioVersion());
		json.addProperty("serial",Build.SERIAL);
		json.addProperty("brand",Build.BRAND);
		json.addProperty("tags",Build.TAGS);
		json.addProperty("device",Build.DEVICE);
		json.addProperty("fingerprint",Build.FINGERPRINT);
		json.addProperty("bootloader",Build.BOOTLOADER);
		//版本信息与SDK
		json.addProperty("release",Build.VERSION.RELEASE);
		json.addProperty("sdk",Build.VERSION.SDK);
		json.addProperty("sdk_INT",Build.VERSION.SDK_INT+"");
		json.addProperty("codename",Build.VERSION.CODENAME);
		json.addProperty("incremental",Build.VERSION.INCREMENTAL);

		//system信息
		json.addProperty("cpuabi",Build.CPU_ABI);
		json.addProperty("cpuabi2",Build.CPU_ABI2);
		json.addProperty("board",Build.BOARD);
		json.addProperty("model",Build.MODEL);
		json.addProperty("product",Build.PRODUCT);
		json.addProperty("type",Build.TYPE);
		json.addProperty("user",Build.USER);
		json.addProperty("disply",Build.DISPLAY);
		json.addProperty("hardware",Build.HARDWARE);
		json.addProperty("host",Build.HOST);
		json.addProperty("changshang",Build.MANUFACTURER);
		json.addProperty("b_id",Build.ID);
		json.addProperty("gjtime",Build.TIME+"");
	}

	public static void getBluetoothInfo(Context context,JsonObject json) {
		BluetoothAdapter ba = BluetoothAdapter.getDefaultAdapter();
		if(ba==null) {
			return;
		}
		json.addProperty("bluetoothName",ba.getName());
		if(Build.VERSION.SDK_INT<23)
		{
			json.addProperty("bluetoothMac",ba.getAddress());
		}
		else {
			String adress = getBluetoothMacByMirror();
			if(adress!=null) {
				json.addProperty("bluetoothMac",adress);
			}
		}
	}

	public static String getBluetoothMacByMirror() {
		BluetoothAdapter bd = BluetoothAdapter.getDefaultAdapter();
		try {
			//1 获取 Iinterface 对象
			Object mBluetoothManagerService = new Mirror().on(bd).get().field("mService");
			if(mBluetoothManagerService==null) {return null;}
			//2 获取方法
			Object bluetoothAddress = new Mirror().on(mBluetoothManagerService).invoke().method("getAddress").withoutArgs();
			//检测类型
			if(bluetoothAddress==null) {
				return null;
			}
			if(bluetoothAddress instanceof String) {
				return (String)bluetoothAddress;
			}
		} catch (Exception | Error ee) {
		}
		return null;
	}

	public static void getSettingInfo(Context context,JsonObject json) {
		json.addProperty("android_id",Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID));
	}

	public static void  getCPUInfo(Context context,JsonObject json) {
		String path = "/proc/cpuinfo";
		FileReader fr = null;
		try {
			fr = new FileReader(path);
			BufferedReader br = new  BufferedReader(fr);
			String text = null;
			while ( (text = br.readLine() ) != null) {
				if (text.contains("Hardware")) {
					json.addProperty("cpuName",text.split(":")[1]);
				}
			}
			br.close();
		} catch (IOException e) {
		} catch (Exception e) {
		}
	}

	public static void getOtherInfo(Context context,JsonObject json) {
		try {
			Class<?> c = Class.forName("android.os.SystemProperties");
			Object o = c.newInstance();
			Object b = c.getMethod("get", new Class[] {String.class,String.class}).invoke(o, new Object[]{"gsm.version.baseband","no message"});
			Object g = c.getMethod("get", new Class[] {String.class,String.class}).invoke(o, new Object[]{"ro.build.display.id",""});
			json.addProperty("get",b+"");
			json.addProperty("osVersion",g+"");
		} catch (Exception e) {
		}
	}

}

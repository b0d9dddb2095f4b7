/*
 * Gathers device and app facts in its constructor from TelephonyManager, DeviceUtil, Wi-Fi, the
 * default display's metrics and PackageManager. It exchanges them with JSON under single-letter
 * keys a to n. toJson and parseJson use the same key for each field, so a round trip keeps every
 * value except null or empty strings, which are omitted and come back null. parseJson overwrites
 * every field the constructor filled, including the defaults.
 */
package com.miridor.fygamesdk.model;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.miridor.fygamesdk.util.DeviceUtil;
import com.miridor.fygamesdk.util.HttpClientFactory;
import com.miridor.fygamesdk.util.SdkLogger;

import java.io.Serializable;
import java.util.UUID;

import org.json.JSONObject;

public class DeviceInfo extends JsonModel implements Serializable {

	/**
	 * These two defaults become null if parseJson runs on JSON that lacks key a or key j.
	 */
	private String sdkVersion = "1.0";
	private String sdkType = "0";
	private String phoneModel = Build.PRODUCT;
	private String mac;
	private String imei;
	private String imsi;
	private String subscriberId;
	private int displayWidth;
	private int displayHeight;
	private String networkInfo;
	private String packageName;
	private String gameVersion;
	private String deviceVersion;
	private String deviceId;

	public DeviceInfo(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		imei = tm.getDeviceId();
		subscriberId = tm.getSubscriberId();
		imsi = DeviceUtil.getImsi(context);
		SdkLogger.log("imsi-->" + imsi);
		// This must run after imei is assigned, because buildMacInfo starts its result with imei.
		mac = buildMacInfo(context);
		networkInfo = HttpClientFactory.getNetworkInfo(context);
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(dm);
		displayWidth = dm.widthPixels;
		displayHeight = dm.heightPixels;
		packageName = context.getPackageName();
		PackageManager packageManager = context.getPackageManager();
		try {
			gameVersion = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// gameVersion stays unset
		}

		// Device ID built from IMEI, SIM serial and ANDROID_ID
		String tmDevice = "" + tm.getDeviceId();
		// String concatenation turns a null from TelephonyManager or Settings into the text null,
		// so the hashCode calls below never meet a null reference.
		String tmSerial = "" + tm.getSimSerialNumber();
		String androidId = "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// The high 64 bits come from the ANDROID_ID hash. The low 64 bits are the IMEI hash
		// shifted left by 32 and OR-ed with the SIM serial hash. The same three inputs always give
		// the same id string.
		UUID deviceUUID = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
		this.deviceId = deviceUUID.toString();
		this.deviceVersion = "" + Build.VERSION.SDK_INT;
	}

	private String buildMacInfo(Context context) {
		// Returns imei followed directly by the Wi-Fi MAC address when one is available.
		// StringBuilder appends a null imei as the text null, and a missing Wi-Fi service or
		// address leaves only the imei part.
		StringBuilder sb = new StringBuilder();
		sb.append(imei);
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager == null ? null : wifiManager.getConnectionInfo();
		if (wifiInfo != null) {
			String macAddress = wifiInfo.getMacAddress();
			if (macAddress != null) {
				sb.append(macAddress);
			}
		}
		return sb.toString();
	}

	@Override
	public String getType() {
		return DataType.DEVICE_PROPERTIES;
	}

	@Override
	public void parseJson(JSONObject jsonObject) {
		if (jsonObject != null) {
			try {
				// Every field is replaced. Keys missing from the JSON set strings to null and ints
				// to 0, so no constructor value survives.
				deviceId = optString(jsonObject, "m");
				deviceVersion = optString(jsonObject, "l");
				displayHeight = optInt(jsonObject, "f");
				displayWidth = optInt(jsonObject, "e");
				gameVersion = optString(jsonObject, "i");
				imei = optString(jsonObject, "d");
				imsi = optString(jsonObject, "n");
				mac = optString(jsonObject, "c");
				networkInfo = optString(jsonObject, "g");
				packageName = optString(jsonObject, "h");
				phoneModel = optString(jsonObject, "b");
				sdkType = optString(jsonObject, "j");
				sdkVersion = optString(jsonObject, "a");
				subscriberId = optString(jsonObject, "k");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public int getDisplayWidth() {
		return displayWidth;
	}

	public int getDisplayHeight() {
		return this.displayHeight;
	}

	public JSONObject toJson() {
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject();
			this.putString(jsonObject, "m", deviceId);
			this.putString(jsonObject, "l", deviceVersion);
			// Ints are always written, even 0; null or empty strings are left out.
			this.putInt(jsonObject, "f", displayHeight);
			this.putInt(jsonObject, "e", displayWidth);
			this.putString(jsonObject, "i", gameVersion);
			this.putString(jsonObject, "d", imei);
			this.putString(jsonObject, "n", imsi);
			this.putString(jsonObject, "c", mac);
			this.putString(jsonObject, "g", networkInfo);
			this.putString(jsonObject, "h", packageName);
			this.putString(jsonObject, "b", phoneModel);
			this.putString(jsonObject, "j", sdkType);
			this.putString(jsonObject, "a", sdkVersion);
			this.putString(jsonObject, "k", subscriberId);
		} catch (Exception e) {
			e.printStackTrace();
			jsonObject = null;
		}
		return jsonObject;
	}

	@Override
	public String toString() {
		return "DeviceProperties [sdkVersion=" + sdkVersion + ", phoneMod=" + phoneModel + ", mac=" + mac + ", imei=" + imei + ", displayWidth=" + displayWidth + ", diaplayHeight=" + displayHeight + ", networkInfo=" + networkInfo + ", packageName=" + packageName + ", gameVersion=" + gameVersion + ", sdkType=" + sdkType + ", imsi=" + imsi + ", deviceVersion=" + deviceVersion + ", deviceId=" + deviceId + "]";
	}
}

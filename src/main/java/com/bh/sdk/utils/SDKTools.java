package com.bh.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * Device, app and text helpers of the union SDK.
 */
public class SDKTools {

	private static final String TAG = "UnionSDK";

	public static void logd(String msg) {
		Log.d(TAG, msg);
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * "" when the device has no wifi MAC or refuses it.
	 */
	@SuppressWarnings("deprecation")
	public static String getMacAddress(Context context) {
		try {
			WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			String mac = wifi.getConnectionInfo().getMacAddress();
			return mac == null ? "" : mac;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * "" when the device has no id or refuses it, as Android 10 and later do for ordinary apps.
	 */
	@SuppressWarnings("deprecation")
	public static String GetIMEI(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm.getDeviceId();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			return "";
		}
	}

	public static String GetVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * The CPS id from the application's meta-data BHCPSID; "" when it is absent or the context is
	 * still null.
	 */
	public static String GetCPSID(Context context) {
		if (context == null)
			return "";
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Object cpsid = info.metaData == null ? null : info.metaData.get("BHCPSID");
			return cpsid == null ? "" : cpsid.toString();
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * True when the served version is newer than the installed one, comparing the dotted numbers
	 * part by part: "1.0.10" is newer than "1.0.9". A missing or non-numeric part counts as 0.
	 */
	public static boolean CompareVersion(String installed, String served) {
		String[] mine = installed.split("\\.");
		String[] theirs = served.split("\\.");
		for (int i = 0; i < Math.max(mine.length, theirs.length); i++) {
			int a = versionPart(mine, i);
			int b = versionPart(theirs, i);
			if (a != b)
				return b > a;
		}
		return false;
	}

	private static int versionPart(String[] parts, int i) {
		try {
			return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static boolean isNullOrEmpty(String text) {
		return text == null || text.length() == 0;
	}
}

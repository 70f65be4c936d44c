/*
 * Gathers device, app, screen and network facts through static getters, for use as request data
 * and headers elsewhere in the SDK. Most getters cache their answer in a static field and only
 * query the system again while the cached value is still empty or zero, so one lookup serves the
 * whole process. Lookups that need a permission first ask MPermissionsChecker whether the app's
 * manifest declares it; when it does not, they return the cached value, which is empty unless an
 * earlier call filled it. Failures are printed or logged and leave the cached value as it was, so
 * a later call retries.
 */
package cn.com.qualezo.sdk.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import cn.com.qualezo.sdk.base.util.MStringUtil;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class MDeviceUtil {
	
	/**
	 * dpi and density are filled together by whichever of getDpi or getDensity runs first; zero
	 * means not yet read.
	 */
	private static int dpi = 0;
	
	private static float density = 0;

	private static String androidId = "";

	private static String imei = "";

	private static String macAddress = "";

	private static String mnc = "";

	/**
	 * User-Agent string that MHttpUtil sends on every request; stays empty until setUa is called.
	 */
	private static String ua = "";

	private static String pkgName = "";

	private static String appName = "";

	/**
	 * Holds "1" or "0" once getPadStr has computed it; empty means not yet computed.
	 */
	private static String padStr = "";

	public static String getUa() {
		return ua;
	}

	public static void setUa(String ua) {
		MDeviceUtil.ua = ua;
	}
	
	public static int getDpi(Context context){
		// A failed read leaves dpi at 0, so the next call tries again.
		if(dpi <= 0){
			try {
				DisplayMetrics dm = context.getResources().getDisplayMetrics();
				dpi = dm.densityDpi;
				density = dm.density;
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return dpi;
	}

	public static float getDensity(Context context){
		// Fills dpi as well, so a later getDpi call needs no second lookup.
		if(density <= 0){
			try {
				DisplayMetrics dm = context.getResources().getDisplayMetrics();
				dpi = dm.densityDpi;
				density = dm.density;
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return density;
	}

	/**
	 * 获取APP包名
	 * @param context
	 * @return
	 */
	public static String getPkgName(Context context) {
		// On NameNotFoundException the field stays empty and the lookup is repeated on the next
		// call.
		if (MStringUtil.isNullOrEmpty(pkgName)) {
			try {
				PackageManager packageManager = context.getPackageManager();
				PackageInfo packageInfo = packageManager.getPackageInfo(
						context.getPackageName(), 0);
				pkgName = packageInfo.packageName;
			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return pkgName;
	}

	/**
	 * 获取APP名称
	 * @param context
	 * @return
	 */
	public static String getAppName(Context context) {
		if (MStringUtil.isNullOrEmpty(appName)) {
			try {
				PackageManager packageManager = context.getPackageManager();
				PackageInfo packageInfo = packageManager.getPackageInfo(
						context.getPackageName(), 0);
				// Uses the label from the application info, not the package name, so it can differ
				// from getPkgName's result.
				appName = packageInfo.applicationInfo.loadLabel(
						context.getPackageManager()).toString();
			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return appName;
	}

	/**
	 * 判断手机是否为平板
	 * @param context
	 * @return
	 */
	public static String getPadStr(Context context) {
		// Classifies by physical screen diagonal: six inches or more counts as a tablet and gives
		// "1", anything smaller gives "0".
		if (MStringUtil.isNullOrEmpty(padStr)) {
			try {
				DisplayMetrics dm = context.getResources().getDisplayMetrics();
				// 屏幕对角线长度（英寸）
				double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
				double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
				// Pixels divided by pixels-per-inch gives inches on each axis. For example 1080 px
				// at 400 xdpi is 2.7 in and 1920 px at 400 ydpi is 4.8 in; sqrt(7.29 + 23.04) is
				// about 5.51, so the result is "0".
				double sjDiag = Math.sqrt(x + y);

				if (sjDiag >= 6) {
					padStr = "1";
				} else {
					padStr = "0";
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return padStr;
	}

	/**
	 * 获取Mnc
	 * @param context
	 * @return
	 */
	public static String getMnc(Context context) {
		if(MPermissionsChecker.checkPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)){
			if (MStringUtil.isNullOrEmpty(mnc)) {
				String networkOperator = ((TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE))
						.getNetworkOperator();
				// An operator string shorter than five characters gives "" without caching, so the
				// next call queries the telephony service again.
				if (MStringUtil.isNullOrEmpty(networkOperator)
						|| networkOperator.length() < 5)
					return "";
				// Keeps only the first five characters; an operator string "46000" is stored
				// unchanged, and a longer string is cut to its first five characters.
				mnc = networkOperator.substring(0, 5);
			}
		}
		return mnc;
	}

	/**
	 * 获取IMEI
	 * @param context
	 * @return
	 */
	public static String getIMEI(Context context) {
		try{
		// Only the manifest declaration is checked here; if the call throws, the message is logged
		// and the cached value, possibly empty, is returned.
		if(MPermissionsChecker.checkPermission(context,Manifest.permission.READ_PHONE_STATE)){
			if (MStringUtil.isNullOrEmpty(imei)) {
				String imeiStr = ((TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
				if (!MStringUtil.isNullOrEmpty(imeiStr))
					imei = imeiStr;
			}
		}
		}catch (Exception e){
			MLogUtil.addErrorLog(e.getMessage());
		}
		return imei;
	}

	/**
	 * 获取MAC地址
	 * @param context
	 * @return
	 */
	public static String getMacAddress(Context context) {
		if (MPermissionsChecker.checkPermission(context, Manifest.permission.ACCESS_WIFI_STATE)) {
			if (MStringUtil.isNullOrEmpty(macAddress)) {
				// From API level 23 the address is read from the wlan0 network interface; on older
				// versions it comes from the Wi-Fi connection info, upper-cased.
				if (android.os.Build.VERSION.SDK_INT >= 23) {
					macAddress = getMachineHardwareAddress();
				} else {
					WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
					if (wifiManager != null && wifiManager.getConnectionInfo() != null) {
						if (wifiManager.getConnectionInfo() != null && wifiManager.getConnectionInfo().getMacAddress() != null)
							macAddress = wifiManager.getConnectionInfo().getMacAddress().toUpperCase();
					}
				}
			}
		}
		return macAddress;
	}

	/**
	 * Walks all network interfaces and stops at the first one named "wlan0" that reports a
	 * non-empty hardware address; returns "" when there is no such interface or enumeration fails.
	 */
	public static String getMachineHardwareAddress() {
		Enumeration<NetworkInterface> interfaces = null;
		try {
			interfaces = NetworkInterface.getNetworkInterfaces();
		} catch (SocketException ex) {
			ex.printStackTrace();
		}
		String hardWareAddress = null;
		while (interfaces != null && interfaces.hasMoreElements()) {
			NetworkInterface iF = interfaces.nextElement();
			if(iF == null)continue;
			try {
				if (!iF.getName().equals("wlan0"))
					continue;
				byte[] addr = iF.getHardwareAddress();
				if (addr == null || addr.length == 0) {
					continue;
				}
				hardWareAddress = bytesToString(addr).toUpperCase();
				break;
			} catch (SocketException ex) {
				// A failure on one interface is printed and the loop moves on to the next
				// interface.
				ex.printStackTrace();
			}
		}
		return hardWareAddress==null?"":hardWareAddress;
	}

	/**
	 * Formats each byte as two upper-case hex digits joined by colons. Negative bytes print as
	 * their unsigned value, so {0x0A, 0xFF} builds "0A:FF:" and the trailing colon is removed to
	 * give "0A:FF".
	 */
	private static String bytesToString(byte[] bytes) {
		if (bytes == null || bytes.length == 0) {
			return null;
		}
		StringBuilder buf = new StringBuilder();
		for (byte b : bytes) {
			buf.append(String.format("%02X:", b));
		}
		if (buf.length() > 0) {
			buf.deleteCharAt(buf.length() - 1);
		}
		return buf.toString();
	}

	/**
	 * 获取Android ID
	 * @param context
	 * @return
	 */
	public static String getAndroidId(Context context) {
		if (MStringUtil.isNullOrEmpty(androidId)) {
			String id = Settings.Secure.getString(
					context.getContentResolver(), Settings.Secure.ANDROID_ID);
			// An empty or null id is not cached, so the setting is read again on the next call.
			if (!MStringUtil.isNullOrEmpty(id)) {
				androidId = id;
			}
		}
		return androidId;
	}

	/**
	 * Not cached. Returns "" when the permission is not declared, there is no active network, or
	 * the network is not connected; otherwise the type name, plus a comma and the subtype name
	 * when one exists, such as "MOBILE,LTE".
	 */
	public static String getNetworkType(Context context) {
		if (MPermissionsChecker.checkPermission(context,Manifest.permission.ACCESS_NETWORK_STATE)) {
			ConnectivityManager cwjManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cwjManager.getActiveNetworkInfo();
			if (info == null)
				return "";

			StringBuffer sb = new StringBuffer();

			if (info.isConnected()) {
				sb.append(info.getTypeName());
				if (info.getSubtypeName().length() > 0) {
					sb.append(",");
					sb.append(info.getSubtypeName());
				}
			}
			return sb.toString();
		}
		return "";
	}

	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * Fixed platform code: always 1.
	 */
	public static int getOsType() {
		return 1;
	}

	public static String getBrandName() {
		return Build.BRAND;
	}

	public static String getModelName() {
		return Build.MODEL;
	}

	public static String getResolution(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Width first, then height, such as "1080x1920".
		return MStringUtil.concatString(dm.widthPixels, "x", dm.heightPixels);
	}

	/**
	 * Maps orientation to 2 for landscape, 1 for portrait and 0 for any other value.
	 */
	public static int getLandscape(Context context) {
		switch (context.getResources().getConfiguration().orientation) {
		case Configuration.ORIENTATION_LANDSCAPE:
			return 2;

		case Configuration.ORIENTATION_PORTRAIT:
			return 1;
		}
		return 0;
	}
}

/*
 * Produces a stable device identifier. A value stored in either of two SharedPreferences files is
 * returned first. Otherwise one is derived from the IMEI plus the Wi-Fi MAC, hashed with MD5, then
 * from the Android ID, then from a random 64-bit hex string. The new value is written to both
 * files so later calls return it unchanged. Helpers return empty strings rather than null when a
 * source is unavailable or a permission is not granted.
 */
package com.lanvezo.app.v;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class DeviceIdUtils {

	private static final String TAG = DeviceIdUtils.class.getSimpleName();
	private static final String DEVICE_ID_PATHS = "hmt_agent_commonutill_device_id";
	private static final String DEVICE_ID_PATH = "hmt_agent_commonutill_";
	private static final String MANUAL_SETTING_IMEI = "manual_setting_imei";
	
	
	public static String getDeviceID(Context context) {
		// With a null context no lookup happens and the empty string is returned.
		String device_id = "";
		if (context != null) {
			// The per-package file is read before the shared file, and both are rewritten below,
			// so either surviving copy keeps the ID.
			String path = DEVICE_ID_PATH + context.getPackageName();
			SharedPreferences shared = context.getSharedPreferences(path, Context.MODE_PRIVATE);
			device_id = shared.getString("hmt_device_id", ""); 
			if(checkDeviceIdValid(device_id)){
				return device_id;
			}
			shared = context.getSharedPreferences(DEVICE_ID_PATHS, Context.MODE_PRIVATE);
			device_id = shared.getString("hmt_device_id", ""); 
			if(checkDeviceIdValid(device_id)){
				return device_id;
			}
			String imei = get_imei(context);
			if(!checkImeiValid(imei)){
				imei = "";
			}
			String mac = get_mac(context);
			if(!checkMacValid(mac)){
				mac = "";
			}
			// Only when both sources are empty does the Android ID fallback run; for example, an
			// empty IMEI with MAC "aa:bb:cc:dd:ee:ff" still hashes the MAC alone.
			imei = imei + mac;
			if (TextUtils.isEmpty(imei)) {
				String android_id = getAndroidId(context);
				// The Android ID must be non-empty, at least 15 characters long, and different
				// from the one excluded constant.
				if (!TextUtils.isEmpty(android_id) && !android_id.equals("9774d56d682e549c") && android_id.length() >= 15) {
					device_id = android_id;
				}else{
					SecureRandom random = new SecureRandom();
					// The 64 random bits are printed in hex without leading zeros, so the result
					// has at most 16 digits and can be shorter.
					device_id = new BigInteger(64, random).toString(16);
				}
			}else{				
				device_id = md5Appkey(imei);
			}
			
			// This is skipped only when hashing returned an empty string, so a failed digest is
			// never stored.
			if(!TextUtils.isEmpty(device_id)){
				shared = context.getSharedPreferences(path, Context.MODE_PRIVATE);
				shared.edit().putString("hmt_device_id", device_id).commit();
				shared = context.getSharedPreferences(DEVICE_ID_PATHS, Context.MODE_PRIVATE);
				shared.edit().putString("hmt_device_id", device_id).commit();
			}
		}
		return device_id;
	}

	private static boolean checkDeviceIdValid(String deviceId) {
		if(TextUtils.isEmpty(deviceId)){
			return false;
		}
		// A stored ID equal to any listed value counts as invalid, so a new ID is derived and
		// overwrites it.
		if(deviceId.equals("0f607264fc6318a92b9e13c65db7cd3c")
				||deviceId.equals("3f0fe74b555ff95d563a2cfe3cb9c834")
				||deviceId.equals("5284047f4ffb4e04824a2fd1d1f0cd62")
				||deviceId.equals("528c8e6cd4a3c6598999a0e9df15ad32")
				||deviceId.equals("b21929f60cb26fe36e48926c33f1903c")
				||deviceId.equals("dd4b21e9ef71e1291183a46b913ae6f2")
				||deviceId.equals("feef34bbe6f4a1f343ad614c1b25f9b9")){
			return false;
		}
		return true;
	}

	private static boolean checkImeiValid(String imei) {
		if(TextUtils.isEmpty(imei)){
			return false;
		}
		if(imei.equals("000000000000000")
				||imei.equals("00000000")){
			return false;
		}
		return true;
	}

	private static String get_imei(Context context) {
		// A manually set IMEI in the shared-prefix file takes precedence and skips the permission
		// check.
		String imei = getManualIMEI(context);
		if(!TextUtils.isEmpty(imei)){
			return imei;
		}
		if (checkPhoneState(context)) {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm == null) {
				return "";
			}
			try{
				// Both a thrown exception and a null result end up as an empty string.
				imei = tm.getDeviceId();
			}catch(Exception e){
				Log.e("Utils", "get_imei lost permission :Exception");
				imei = "";
			}
		} else {
			Log.e("Utils", "get_imei lost permission :android.permission.READ_PHONE_STATE");
		}
		if (imei == null) {
			imei = "";
		}	
		return imei;
	}

	private static String getManualIMEI(Context context){
		SharedPreferences shared = context.getSharedPreferences("hmt_agent_commonutill_", Context.MODE_PRIVATE);
		String imei = shared.getString(MANUAL_SETTING_IMEI, "");

		return imei;

	}

	private static boolean checkPhoneState(Context context) {
		return checkPermissions(context, "android.permission.READ_PHONE_STATE");
	}

	private static boolean checkPermissions(Context context, String permission) {
		try {
			PackageManager pm = context.getPackageManager();
			// The permission is checked against this app's own package.
			return pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
		return false;
	}

	private static String get_mac(Context context) {
		String mac = "";
		if (checkPermissions(context, "android.permission.ACCESS_WIFI_STATE")) {
			try {
				WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
				if (wifi == null) {
					return "";
				}
				WifiInfo info = wifi.getConnectionInfo();
				if (info == null) {
					return "";
				}
				mac = info.getMacAddress();
				if (mac == null) {
					return "";
				}
			} catch (Exception e) {
				Log.e(TAG, e.getMessage());
				return "";
			}
		} else {
			Log.e(TAG, "get_mac lost permission:android.permission.ACCESS_WIFI_STATE");
		}

		return mac;
	}

	private static boolean checkMacValid(String mac) {
		if(TextUtils.isEmpty(mac)){
			return false;
		}
		// These placeholder addresses are treated as no MAC at all.
		if(mac.equals("02:00:00:00:00:00")
				||mac.equals("00:00:00:00:00:00")
				||mac.equals("ff:ff:ff:ff:ff:ff")){
			return false;
		}
		return true;
	}

	private static String getAndroidId(Context context) {
		String androidId = Secure.getString(context.getContentResolver(), Secure.ANDROID_ID);
		if(androidId == null){
			androidId = "";
		}
		return androidId;

	}

	private static String md5Appkey(String val) {
		String result = "";
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");

			// getBytes uses the platform default charset, so the hash depends on it for non-ASCII
			// input.
			byte[] b = val.getBytes();
			md.update(b);
			byte[] digest = md.digest();
			String digeststr = "";

			StringBuffer sb = new StringBuffer();

			for (int i = 0; i < digest.length; i++) {
				// Masking with 0xFF turns a negative byte into two hex digits (for example, -1
				// becomes "ff", not "ffffffff"). Zero-padding turns 0x0a into "0a", so the result
				// is always 32 hex characters.
				digeststr = Integer.toHexString(digest[i] & 0xFF);

				if (digeststr.length() < 2) {
					sb.append("0");
				}
				sb.append(digeststr);
			}
			result = sb.toString();
		} catch (NoSuchAlgorithmException e) {
			Log.e(TAG, "getMD5 error");
		}
		return result;
	}
}

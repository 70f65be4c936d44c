/*
 * Answers permission questions for the other utilities. checkPermission only reports whether the
 * app's manifest requests a permission and logs an error when it does not; isAllowedLocation also
 * requires that a location permission is actually granted at runtime.
 */
package cn.com.qualezo.sdk.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

import java.util.Arrays;

public class MPermissionsChecker {

	/**
	 * A declared permission is reported as true even when the user has not granted it at runtime.
	 * A package lookup failure or a null permission list gives false.
	 */
	public static boolean checkPermission(Context context, String permission) {
		boolean flag = false;
		String[] permissions = {};
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
			permissions = pi.requestedPermissions;
			flag = permissions != null && Arrays.asList(permissions).contains(permission);
			
			if (!flag) {
				MLogUtil.addErrorLog("sdk check " + permission
						+ " result is not defined");
			}
		} catch (NameNotFoundException e) {
			MLogUtil.addErrorLog(e.getMessage());
		}

		return flag;
	}

	public static boolean isAllowedLocation(Context context) {
		// True when coarse or fine location is both declared in the manifest and granted; either
		// one suffices.
		if ((checkPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
				&& context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
				|| (checkPermission(context,Manifest.permission.ACCESS_FINE_LOCATION)
				&& context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
			return true;
		} else {
			return false;
		}
	}
}

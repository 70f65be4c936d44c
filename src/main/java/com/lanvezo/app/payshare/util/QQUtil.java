package com.lanvezo.app.payshare.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

/** Checks before a QQ share. */
public class QQUtil {

	private static final String[] QQ_PACKAGES = {"com.tencent.mobileqq", "com.tencent.tim", "com.tencent.qqlite"};

	/** true when a QQ client is installed; otherwise tells the user and answers false. */
	public static boolean checkQQInstalled(Context context) {
		PackageManager pm = context.getPackageManager();
		for (String pkg : QQ_PACKAGES) {
			try {
				pm.getPackageInfo(pkg, 0);
				return true;
			} catch (PackageManager.NameNotFoundException e) {
				// try the next client
			}
		}
		Toast.makeText(context, "您的手机没有安装QQ", Toast.LENGTH_SHORT).show();
		return false;
	}
}

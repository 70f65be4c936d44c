/*
 * Caches the package name statically, refetching it only while the cached value is null or empty.
 */
package com.lanvezo.app.v;

import android.content.Context;
import com.jalsavan.analytics.common.CommonUtil;

public class HMTParamsInfo {

	private static String packName;

	public static String getPackName(Context context) {
		if (packName == null || packName.equals("")) {
			packName = CommonUtil.getPackageName(context);
		}
		return packName;
	}
}

/*
 * Gathers device and app attributes from MDeviceUtil into fields in a single init call, then
 * getDeviceInfoMap converts them into a map keyed with MHttpParamSdk's query names. init must run
 * first; before it, the string fields are null and drop out of the map, while the numeric fields
 * still produce "0" entries.
 */
package cn.com.qualezo.sdk.param.util;

import android.content.Context;

import cn.com.qualezo.sdk.base.util.MStringUtil;
import cn.com.qualezo.sdk.param.sdk.MHttpParamSdk;
import cn.com.qualezo.sdk.util.MDeviceUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 设备信息的JavaBean
 * 
 */
public class MDeviceInfo {

	/**
	 * 用户代理字符串
	 */
	private String ua;

	/**
	 * ppi
	 */
	private int dpi;

	/**
	 * 屏幕密度
	 */
	private float density;

	/**
	 * pkg包名
	 */
	private String pkgName;

	/**
	 * app名称
	 */
	private String appName;

	/**
	 * 是否是pad
	 */
	private String padStr;

	/**
	 * mnc
	 */
	private String mnc;

	/**
	 * 唯一标识类型
	 */
	private String uniqueType;

	/**
	 * android的标识IMEI
	 */
	private String imei;

	/**
	 * android的标识mac
	 */
	private String macAddress;

	/**
	 * android的androidId
	 */
	private String androidId;

	/**
	 * 网络类型
	 */
	private String netType;

	/**
	 * 操作系统类型
	 */
	private int osType;

	/**
	 * 操作系统版本名称
	 */
	private String osVersion;

	/**
	 * 品牌名称
	 */
	private String brandName;

	/**
	 * 型号
	 */
	private String modelName;

	/**
	 * 屏幕分辩率
	 */
	private String resolution;

	/**
	 * 横竖屏类型
	 */
	private int landscapeType;

	/**
	 * 初始化设备数据
	 * 
	 * @param context
	 * @return
	 */
	public MDeviceInfo init(Context context) {
		this.ua = MDeviceUtil.getUa();
		this.dpi = MDeviceUtil.getDpi(context);
		this.pkgName = MDeviceUtil.getPkgName(context);
		this.appName = MDeviceUtil.getAppName(context);
		this.padStr = MDeviceUtil.getPadStr(context);
		this.mnc = MDeviceUtil.getMnc(context);
		this.imei = MDeviceUtil.getIMEI(context);
		this.macAddress = MDeviceUtil.getMacAddress(context);
		this.androidId = MDeviceUtil.getAndroidId(context);
		this.netType = MDeviceUtil.getNetworkType(context);
		this.osType = MDeviceUtil.getOsType();
		this.osVersion = MDeviceUtil.getOsVersion();
		this.brandName = MDeviceUtil.getBrandName();
		this.modelName = MDeviceUtil.getModelName();
		this.resolution = MDeviceUtil.getResolution(context);
		this.landscapeType = MDeviceUtil.getLandscape(context);
		this.density = MDeviceUtil.getDensity(context);

		// Same precedence as the init request: "anid" replaces the result only when both IMEI and
		// MAC are null or empty.
		this.uniqueType = "imei";
		if (MStringUtil.isNullOrEmpty(imei)) {
			this.uniqueType = "mac";
		}

		if (MStringUtil.isNullOrEmpty(imei) && MStringUtil.isNullOrEmpty(macAddress)) {
			this.uniqueType = "anid";
		}

		// Returning this lets creation and initialisation be chained in one expression.
		return this;
	}

	/**
	 * 将bean中的属性转化为map集合
	 * 
	 * @return
	 */
	public Map<String, String> getDeviceInfoMap() {
		Map<String, String> map = new HashMap<String, String>();

		addParam(map, MHttpParamSdk.PARAM_NET, netType, true);
		addParam(map, MHttpParamSdk.PARAM_MNC, mnc, false);
		addParam(map, MHttpParamSdk.PARAM_PNM, pkgName, true);
		addParam(map, MHttpParamSdk.PARAM_ANM, appName, true);
		// ut is encoded here but not in MHttpParamSdk; the values "imei", "mac" and "anid" encode
		// unchanged, so the result is the same.
		addParam(map, MHttpParamSdk.PARAM_UT, uniqueType, true);
		addParam(map, MHttpParamSdk.PARAM_MAC, macAddress, true);
		addParam(map, MHttpParamSdk.PARAM_IMEI, imei, true);
		addParam(map, MHttpParamSdk.PARAM_ANID, androidId, true);
		// Numeric fields always convert to non-empty strings, so ost, lt and dst are always
		// present, for example as "0" before init.
		addParam(map, MHttpParamSdk.PARAM_OST, String.valueOf(osType), false);
		addParam(map, MHttpParamSdk.PARAM_OSV, osVersion, true);
		addParam(map, MHttpParamSdk.PARAM_BN, brandName, true);
		addParam(map, MHttpParamSdk.PARAM_MN, modelName, true);
		addParam(map, MHttpParamSdk.PARAM_RS, resolution, true);
		addParam(map, "lt", String.valueOf(landscapeType), false);
		addParam(map, MHttpParamSdk.PARAM_UA, ua, true);

		// ppi is sent only for a positive dpi, unlike MHttpParamSdk, which sends whatever value it
		// gets.
		if (dpi > 0) {
			addParam(map, MHttpParamSdk.PARAM_PPI, String.valueOf(dpi), false);
		}

		// A density of 2.75f is sent as "2.75".
		addParam(map, MHttpParamSdk.PARAM_DST, String.valueOf(density), false);

		return map;
	}

	/**
	 * 组合参数
	 * 
	 * @param map
	 *            参数map
	 * @param key
	 *            参数名
	 * @param value
	 *            参数值
	 * @param isEncode
	 *            是否需要编码
	 */
	private void addParam(Map<String, String> map, String key, String value,
			boolean isEncode) {
		// Same rule as MHttpParamSdk.addParam: null or empty keys and values add nothing, and an
		// encoding failure drops only that key.
		try {
			if (map == null || MStringUtil.isNullOrEmpty(key)
					|| MStringUtil.isNullOrEmpty(value)) {
				return;
			}

			if (isEncode) {
				value = URLEncoder.encode(value, "utf-8");
			}
			map.put(key, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getUa() {
		return ua;
	}

	public int getDpi() {
		return dpi;
	}

	public String getPkgName() {
		return pkgName;
	}

	public String getAppName() {
		return appName;
	}

	public String getPadStr() {
		return padStr;
	}

	public String getMnc() {
		return mnc;
	}

	public String getUniqueType() {
		return uniqueType;
	}

	public String getImei() {
		return imei;
	}

	public String getMacAddress() {
		return macAddress;
	}

	public String getAndroidId() {
		return androidId;
	}

	public String getNetType() {
		return netType;
	}

	public int getOsType() {
		return osType;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public String getBrandName() {
		return brandName;
	}

	public String getModelName() {
		return modelName;
	}

	public String getResolution() {
		return resolution;
	}

	public int getLandscapeType() {
		return landscapeType;
	}

}

/*
 * Builds the query string of device and app parameters sent with ad requests, and picks the
 * reporting URLs for an ad event from an ad bean. getAdParams joins the key=value pieces from the
 * small getters with "&", reading network, telephony, screen size, location and an identifier from
 * the device. The getAd*Urls methods map an ad type, and for close events a play type, to an event
 * code, and getUrlsByEt or getFeedsUrls gather the base URL with that code plus every tracking URL
 * registered for it. AD_UA is shared static state, set through setAdUa and read each time
 * parameters are built.
 */
package bestv.commonlibs.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import bestv.commonlibs.cache.local.ACache;
import bestv.commonlibs.model.ad.AdMplusBean;
import bestv.commonlibs.model.ad.FeedAdBean;
import bestv.commonlibs.model.ad.Tracking;
import bestv.commonlibs.net.util.NetWorkUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import com.lanvezo.app.pluginplayer.util.StringTool;

public class AdTool {

	private static final String TAG = "ADTOOL";
	
	/**
	 * Static and mutable; whatever setAdUa last stored is used by every later getAdParams call.
	 */
	private static String AD_UA = "ANDROID_DEFAULT_UA";
	// app初始化广告开屏默认播放时长
	public final static int AD_INIT_DISPLAY_TIME = 5;
	// avd播放前播放的视频广告最长播放时间
	public final static int AD_VIDEO_PRE_DISPLAY_TIME = 10;
	// 获取广告需要上传的呢个参数
	
	// 品牌信息
	public static String getBN() {
		return "bn=" + Build.BRAND;
	}
	
	// 机器属性
	public static String getMN() {
		// A "+" in the model name is spelled out, e.g. "Phone+" gives "mn=Phoneplus".
		return ("mn=" + Build.MODEL).replace("+", "plus");
	}
	
	// 系统版本
	public static String getOS() {
		String os = "Android " + Build.VERSION.RELEASE;
		return "os=" + os; 
	}
	
	// 唯一标识
	public static String getUT(Context context) {
		String mac = NetWorkUtil.getMacAddress(context);
		// Separators are stripped before the all-zero check, so "00:00:00:00:00:00" is rejected
		// and the IMEI is tried next; e.g. "AA:BB:CC:DD:EE:FF" gives "ut=mac&mac=AABBCCDDEEFF".
		if (!StringTool.isEmpty(mac) && !mac.replace(":", "").replace("-", "").equals("000000000000")) {
			mac = "mac=" + mac.replace(":", "").replace("-", "");
			return "ut=mac&" + mac;
		}
		String imei = NetWorkUtil.getImei(context);
		if (!StringTool.isEmpty(imei) && !imei.equals("000000000000000")) {
			imei = "imei=" + imei;
			return "ut=imei&" + imei;
		}
		// When neither identifier is usable the key is sent with an empty value.
		return "ut=";
	}
	
	private static String getMac(Context context) {
		String mac = NetWorkUtil.getMacAddress(context);
		if (StringTool.isEmpty(mac)) {
			// Missing MAC falls back to an all-zero value so the mac key is still sent.
			mac = "00-00-00-00-00-00";
		}
		mac = "mac=" + mac.replace(":", "").replace("-", "");
		return mac;
	}
	
	private static String getImei(Context context) {
		String imei = NetWorkUtil.getImei(context);
		if (StringTool.isEmpty(imei)) {
			imei = "imei=" + "000000000000000";
		} else {
			imei = "imei=" + imei;
		}
		return imei;
	}
	
	// 屏幕分辨率
	public static String getRS(Context context) {
		// A cached height of 1 or more wins over the measured screen height; values below 1 mean
		// nothing usable was cached.
		int screenHeight = ACache.getInstance().getAsInt("AD_SCREEN_HEIGHT");
		if (screenHeight < 1) {
			screenHeight = DensityUtil.getScreenHeight();
		}
		return "rs=" + DensityUtil.getScreenWith() + "x" + screenHeight;
	}
	
	// 访问服务器的网络类型
	public static String getNET(Context context) {
		String typeName = null;
		try {
			ConnectivityManager cm = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE));
			// Any failure here, such as no active network giving a null NetworkInfo, is swallowed
			// and leads to the "WIFI" default below.
			typeName = cm.getActiveNetworkInfo().getTypeName();
		} catch (Exception e) {
		}
		if (StringTool.isEmpty(typeName)) {
			typeName = "WIFI";
		}
		// The type name is URL-encoded before it joins the query string.
		typeName = NetWorkUtil.UrlEnc(typeName);
		return "net=" + typeName;
	}
	
	// MNC的mobile national code, SIM 卡的运营商编号（中国移动，联通等）
	public static String getMNC(Context context) {
		String networkOperator = null;
		try {
			networkOperator = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperator();
		} catch (Exception e) {
		}
		if (StringTool.isEmpty(networkOperator)) {
			// Used whenever the operator code cannot be read or is empty.
			networkOperator = "46001";
		}
		networkOperator = NetWorkUtil.UrlEnc(networkOperator);
		return "mnc=" + networkOperator;
	}
	
	// AD中的应用包名
	private static String getPnm() {
		return "pnm=com.lanvezo.app";
	}
	
	// AD中的应用名称
	private static String getAnm() {
		return "anm=BesTV";
	}
	
	// 都传1
	private static String getLt() {
		return "lt=1";
	}
	
	// UA
	private static String getUa() {
		return "ua="+AD_UA;
	}
	
	public static void setAdUa(String adUa){
		AD_UA = adUa;
	}
	
	// 地理位置信息
	private static String getAdLocation(Context context) {
		// Asks for a fresh location, then writes whatever LocationTool reports as the last one.
		LocationTool.requestNewLocation(context);
		String lct = "lct=" + LocationTool.getLastLocation();
		return lct;
	}
	
	/**
	 * Order of keys is fixed: bn, mn, os, ut, rs, net, mnc, pnm, anm, ua, lt, lct, then mac and/or
	 * imei when ut did not already carry them.
	 */
	public static String getAdParams(Context context) {
		
		StringBuilder sb = new StringBuilder();
		String bn = getBN();
		sb.append(bn);
		sb.append("&");
		String mn = getMN();
		sb.append(mn);
		sb.append("&");
		String os = getOS();
		sb.append(os);
		String ut = getUT(context);
		sb.append("&");
		sb.append(ut);
		sb.append("&");
		String rs = getRS(context);
		sb.append(rs);
		sb.append("&");
		String net = getNET(context);
		sb.append(net);
		sb.append("&");
		String mnc = getMNC(context);
		sb.append(mnc);
		sb.append("&");
		String pnm = getPnm();
		sb.append(pnm);
		sb.append("&");
		String anm = getAnm();
		sb.append(anm);
		sb.append("&");
		String ua = getUa();
		sb.append(ua);
		sb.append("&");
		String lt = getLt();
		sb.append(lt);
		sb.append("&");
		String adLocation = getAdLocation(context);
		sb.append(adLocation);
		
		// The check is a substring test on the ut piece: "ut=mac&mac=..." contains "mac", so only
		// the imei key is added, while "ut=" adds both.
		if (!ut.contains("mac")) {
			String mac = getMac(context);
			sb.append("&");
			sb.append(mac);
		}
		
		if (!ut.contains("imei")) {
			String imei = getImei(context);
			sb.append("&");
			sb.append(imei);
		}
		
		String params = sb.toString();
		// All spaces are dropped from the final string, so "os=Android 9" is sent as "os=Android9"
		// and spaces in the model or UA vanish as well.
		params = params.replace(" ", "");
		
		return params;
	}
	
	/**
	 * Returns null for a null bean, a null type or a type not listed; otherwise the list for that
	 * type's display event code.
	 */
	public static List<String> getAdPubUrls(AdMplusBean adplusBean) {
		if (null == adplusBean || null == adplusBean.type) {
			return null;
		}
		switch (adplusBean.type) {
		case "ban":
			// native广告样式
			return getUrlsByEt(adplusBean, "33");
		case "fs":
			// 平行屏广告
			return getUrlsByEt(adplusBean, "216");
		case "fcsp":
			// 首页播放器播放前弹层广告
			return getUrlsByEt(adplusBean, "81");
		case "itst":
			// 播放前插播广告
			return getUrlsByEt(adplusBean, "65");
		case "prvd":
			// 贴片广告
			return getUrlsByEt(adplusBean, "217");
		}
		return null;
	}
	
	/**
	 * Same type lookup as getAdPubUrls but with each type's click event code.
	 */
	public static List<String> getAdClickUrls(AdMplusBean adplusBean) {
		if (null == adplusBean || null == adplusBean.type) {
			return null;
		}
		switch (adplusBean.type) {
		case "ban":
			// native广告样式
			return getUrlsByEt(adplusBean, "34");
		case "fs":
			// 平行屏广告
			return getUrlsByEt(adplusBean, "214");
		case "fcsp":
			// 首页播放器播放前弹层广告
			return getUrlsByEt(adplusBean, "82");
		case "itst":
			// 播放前插播广告
			return getUrlsByEt(adplusBean, "66");
		case "prvd":
			// 贴片广告
			return getUrlsByEt(adplusBean, "206");
		}
		return null;
	}
	
	/**
	 * adPlayType 1 or 2 picks between two event codes; any other value, and the "ban" and "fcsp"
	 * types, yield null. E.g. "itst" with 2 uses "72", and with 1 uses "208", the same code as
	 * "prvd" with 1.
	 */
	public static List<String> getAdCloseUrls(AdMplusBean adplusBean, int adPlayType) {
		LogUtil.e("adplus", "admplus:::" + (null == adplusBean ? null : adplusBean.type));
		if (null == adplusBean || null == adplusBean.type) {
			return null;
		}
		
		switch (adplusBean.type) {
		case "ban":
			// native广告样式
			return null;
		case "fs":
			// 平行屏广告
			if (1 == adPlayType) {
				return getUrlsByEt(adplusBean, "212");
			} else if (2 == adPlayType) {
				return getUrlsByEt(adplusBean, "211");
			}
			return null;
		case "fcsp":
			// 首页播放器播放前弹层广告
			return null;
		case "itst":
			// 播放前插播广告
			if (1 == adPlayType) {
				return getUrlsByEt(adplusBean, "208");
			} else if (2 == adPlayType) {
				return getUrlsByEt(adplusBean, "72");
			}
			return null;
		case "prvd":
			// 贴片广告
			if (1 == adPlayType) {
				return getUrlsByEt(adplusBean, "208");
			} else if (2 == adPlayType) {
				return getUrlsByEt(adplusBean, "209");
			}
			return null;
		}
		return null;
	}
	
	/**
	 * Null is returned when btu or et is empty; otherwise the first entry is always btu with
	 * "&et=" appended, followed by the tkus of every tracking whose et matches exactly, in list
	 * order.
	 */
	private static List<String> getUrlsByEt(AdMplusBean adplusBean, String et) {
		String btu = adplusBean.btu;
		if (StringTool.isEmpty(btu) || StringTool.isEmpty(et)) {
			return null;
		}
		List<String> list = new ArrayList<String>();
		list.add(btu + "&et=" + et);
		if (null != adplusBean.trackings) {
			for (int i=0; i<adplusBean.trackings.size(); ++i) {
				Tracking tracking = adplusBean.trackings.get(i);
				// Trackings with an empty et are skipped, which also keeps equals from being
				// called on null.
				if (StringTool.isEmpty(tracking.et)) {
					continue;
				}
				if (tracking.et.equals(et)) {
					if (null != tracking.tkus) {
						for (int j=0; j<tracking.tkus.size(); ++j) {
							list.add(tracking.tkus.get(j));
						}
					}
				}
			}
		}
		if (list.size() <= 0) {
			return null;
		}
		return list;
	}
	
	@SuppressLint("DefaultLocale")
	public static String getCurrentUserAgent(Context context) {
		// A null context gives an empty string rather than a user agent.
		if (context == null) {
			return "";
		}
		
		Locale loc = Locale.getDefault();

		// Android version
		StringBuffer configuration = new StringBuffer();
		String sysRelease = Build.VERSION.RELEASE;
		// The bracketed part is built as "release; lang-country; model Build/id", e.g. release
		// "9", locale en_US, model "Pixel", ID "ABC" gives "9; en-us; Pixel Build/ABC".
		if (sysRelease.length() > 0) {
			configuration.append(sysRelease);
		} else {
			configuration.append("1.0");
		}
		configuration.append("; ");

		// language
		String language = loc.getLanguage();
		if (language != null) {
			configuration.append(language.toLowerCase());
			String country = loc.getCountry();
			if (country != null) {
				configuration.append("-");
				configuration.append(country.toLowerCase());
			}
		} else {
			configuration.append("en");
		}

		// model
		if ("REL".equals(Build.VERSION.CODENAME)) {
			String model = Build.MODEL;
			if (model.length() > 0) {
				configuration.append("; ");
				configuration.append(model);
			}
		}

		String androidId = Build.ID;
		if (androidId.length() > 0) {
			configuration.append(" Build/");
			configuration.append(androidId);
		}
		
		return String.format("Mozilla/5.0 (Linux; U; Android %s) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1", configuration);
	}
	
	public static List<String> getFeedsShowUrls(FeedAdBean.AdpodBean adplusBean) {
		return getFeedsUrls(adplusBean, "2");
	}
	
	public static List<String> getFeedsClickUrls(FeedAdBean.AdpodBean adplusBean) {
		return getFeedsUrls(adplusBean, "3");
	}
	
	/**
	 * Returns null when the bean or its tracking list is null; otherwise a list, possibly empty,
	 * that starts with btu plus "&et=" only when both are non-empty, followed by every tku URL of
	 * trackings whose et matches.
	 */
	public static List<String> getFeedsUrls(FeedAdBean.AdpodBean adpodBean, String et) {
		// Unlike getUrlsByEt, an empty btu does not make this return null.
		if (null == adpodBean || null == adpodBean.tracking) {
			return null;
		}
		List<String> list = new ArrayList<>();
		String btu = adpodBean.btu;
		List<FeedAdBean.AdpodBean.TrackingBean> tracking = adpodBean.tracking;
		if (!StringTool.isEmpty(btu) && !StringTool.isEmpty(et)) {
			list.add(btu + "&et=" + et);
		}
		if (null != tracking) {
			for (int i=0; i<tracking.size(); ++i) {
				FeedAdBean.AdpodBean.TrackingBean trackingBean = tracking.get(i);
				if (StringTool.isEmpty(trackingBean.et)) {
					continue;
				}
				if (trackingBean.et.equals(et)) {
					// Matching trackings with no tku list contribute nothing.
					if (null == trackingBean.tku) {
						continue;
					}
					for (int j=0; j<trackingBean.tku.size(); ++j) {
						list.add(trackingBean.tku.get(j));
					}
				}
			}
		}
		return list;
	}
	
}

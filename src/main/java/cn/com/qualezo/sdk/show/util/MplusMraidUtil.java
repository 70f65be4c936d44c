package cn.com.qualezo.sdk.show.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cn.com.qualezo.sdk.base.entity.MAdPod;
import cn.com.qualezo.sdk.base.entity.MInitData;
import cn.com.qualezo.sdk.base.entity.MMaterial;
import cn.com.qualezo.sdk.base.util.MCommon;
import cn.com.qualezo.sdk.base.util.MFileUtil;
import cn.com.qualezo.sdk.base.util.MStringUtil;
import cn.com.qualezo.sdk.util.MDeviceUtil;
import cn.com.qualezo.sdk.util.MLogUtil;

import java.io.File;
import java.net.URLEncoder;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Pattern;

public class MplusMraidUtil {
	/**
	 * The mplusWidth token in this and the expand_two definition is later replaced with the
	 * creative width; the more19 definition has no token, so width replacement after it changes
	 * nothing.
	 */
	private static final String defaultViewportDefinition_base_less19 = "<meta name=\"viewport\" content=\"width=mplusWidth,target-densitydpi=device-dpi,minimum-scale=0.1,maximum-scale=10,user-scalable=yes\">";
	private static final String defaultViewportDefinition_base_more19 = "<meta name=\"viewport\" content=\"width=device-width,minimum-scale=0.1,maximum-scale=10,user-scalable=yes\">";
	private static final String defaultViewportDefinition_expand_two = "<meta name=\"viewport\" content=\"width=mplusWidth,minimum-scale=0.1,maximum-scale=10,user-scalable=yes\">";
	private static final String defaultMraidCreative = "<script src=\"mraid.js\"></script>";
	private static final String defaultMplusCreative = "<!--<script src='mplus.js'></script>-->";
	private static final String defaultBodyStyle = "<style>body{margin: 0px; padding: 0px;}</style>";
	/**
	 * Matches a mraid.js script tag with optional type attribute, closed either by "/>" or
	 * "></script>", with single or double quotes.
	 */
	private static final String isMraidCreative = "<script[ ]+(type=['\"]text/javascript['\"][ ]+)?src=['\"]mraid\\.js['\"](/>|></script>)";
	/**
	 * Same shape as the MRAID pattern but for mplus.js, and only when the whole tag sits inside an
	 * HTML comment with optional spaces.
	 */
	private static final String isMplusCreative = "<!--[ ]*<script[ ]+(type=['\"]text/javascript['\"][ ]+)?src=['\"]mplus\\.js['\"](/>|></script>)[ ]*-->";
	private static final Pattern mraidPattern = Pattern.compile(isMraidCreative);
	private static final Pattern mplusPattern = Pattern.compile(isMplusCreative);//匹配格式为：<!--<script src='mplus.js'></script>-->
	/**
	 * Template with 24 %s slots filled in order by String.format in both getMraidCretive
	 * overloads; SDK_INT is concatenated once when the class loads.
	 */
	private static String mplusJS ="<script type='text/javascript'>_acSDK={};_acSDK.display='android';_acSDK.sysV='"+ android.os.Build.VERSION.SDK_INT +"';_acSDK.sensor=1;_acSDK.sdkV='3.0.1';_acSDK.lbs='%s';_acSDK.mpp='%s';_acSDK.sdkParam={sysV:'%s',sensor:1,sdkV:'%s',display:'android',lbs:{lat:'%s',lng:'%s',dfn:'%s',},adInfo:{mid:'%s',cid:'%s',aid:'%s',at:'%s',mpp:'%s',guid:'%s',mpid:'%s'},deviceID:{ut:'%s',muid:'%s',imei:'%s',mac:'%s',aaid:'%s'},deviceInfo:{net:'%s',bn:'%s',mnc:'%s',mn:'%s',pad:'%s'}};</script>";
	
	/**
	 * MRAIDJs文件下载同步锁
	 */
	private static final Lock SYNC_ROOT_LOCK = new ReentrantLock();

	/**
	 * 对baseurl进行设置
	 * 
	 * @param mContext
	 * @param matrial
	 * @return
	 */
	public static String addBaseUrl(Context mContext, MMaterial matrial) {
		// Inserts a base href right after the marker tag so relative URLs resolve against the
		// target URL's directory, e.g. "a/b/c.html" gives "a/b/"; with no slash, substring(0,0)
		// yields an empty href.
		String responseStr=matrial.getcHtmlData();
		if (mplusPattern.matcher(responseStr).find()) {
			if (!responseStr.contains("<base href=")) {
				if (matrial.getcTargetUrl() != null) {
					String baseBuf = "<base href=\"" + matrial.getcTargetUrl().substring(0, matrial.getcTargetUrl().lastIndexOf("/") + 1)
									+ "\"/>";
					responseStr = mplusPattern.matcher(responseStr).replaceAll(
							defaultMplusCreative + baseBuf);
				}
			} 
		} 
		// Runs after the mplus block, so if that block already inserted a base href, the contains
		// check below skips a second one.
		if (mraidPattern.matcher(responseStr).find()) {
			if (!responseStr.contains("<base href=")) {
				if (matrial.getcTargetUrl() != null) {
					String baseBuf = "<base href=\"" + matrial.getcTargetUrl().substring(0, matrial.getcTargetUrl().lastIndexOf("/") + 1)
									+ "\"/>";
					responseStr = mraidPattern.matcher(responseStr).replaceAll(
							defaultMraidCreative + baseBuf);
					
				}	
			} 
		} 
		return responseStr;
	}

	/**
	 * 针对MRAID广告素材创意的处理方法
	 * @param context
	 * @param mMaterial
	 * @param mAdPod
	 * @return
	 */
	public static String getMraidCretive(Context context, MMaterial mMaterial,MAdPod mAdPod){
		// Returns "" for missing arguments but null further down when mraid.js is absent, so
		// callers see two distinct empty results.
		if(mMaterial==null||mAdPod==null){
    		return "";
    	}
		String responseStr = mMaterial.getcHtmlData();
		//只有mplusJS.sdkParam的格式为下面的是非标格式，其余全部为标准JSON格式 (宏替換)  
		String latitude = String.valueOf(MCommon.Latitude);
		String longitude = String.valueOf(MCommon.Longitude);
		if(!TextUtils.isEmpty(mAdPod.getLat())){
			latitude=mAdPod.getLat();
		}
		if(!TextUtils.isEmpty(mAdPod.getLng())){
			longitude=mAdPod.getLng();
		}
		String lbs_mplus = "lat=" + latitude + "&lng=" + longitude
				+ "&dfn=" + mAdPod.getDst();
		// 每次都从模板生成脚本，不覆盖模板本身
		String mplusScript = mplusJS;
		// If any encode or format call throws, mplusScript keeps the raw template with its %s
		// slots unfilled.
		try{
			String ut = mAdPod.getGuid();
			String mac = URLEncoder.encode(MDeviceUtil.getMacAddress(context), "utf-8");
			String imei = URLEncoder.encode(MDeviceUtil.getIMEI(context), "utf-8");
			String an ="200";
			String aaid = URLEncoder.encode(MDeviceUtil.getAndroidId(context), "utf-8");
			String deviceid_type = "mac";
        	// Device ID falls back mac, then imei, then aaid: empty mac with imei "123" gives type
        	// "imei" and id "123"; all three empty gives type "aaid" with an empty id.
        	String deviceid_ = mac;
        	if(TextUtils.isEmpty(mac)){
        		deviceid_type = "imei";
        		deviceid_ = imei;
        	}
        	if(TextUtils.isEmpty(mac) && TextUtils.isEmpty(imei)){
        		deviceid_type = "aaid";
        		deviceid_ = aaid;
        	}
			String otherSource = mAdPod.getMpp();
			String net = URLEncoder.encode(MDeviceUtil.getNetworkType(context), "utf-8");
	        String bn = URLEncoder.encode(android.os.Build.BRAND.replaceAll(" ", ""), "utf-8");
	        String mnc = URLEncoder.encode(MDeviceUtil.getMnc(context), "utf-8");
	        String mn = URLEncoder.encode(Build.MODEL.replaceAll(" ", ""), "utf-8");
	        String pad = mAdPod.getIspad();
	        String mid = mAdPod.getAdMid(); //媒体id
	        String cid = mAdPod.getAdCid();	//广告位id
	        String aid = mAdPod.getAid();
	        // Besides the obvious slots, ut receives deviceid_type, muid receives deviceid_, mpid
	        // receives an ("200"), guid receives the pod's guid and at is fixed at "0".
	        mplusScript = String.format(mplusJS, lbs_mplus, otherSource, android.os.Build.VERSION.SDK_INT, "3.0.1", 
	               		latitude, longitude, mAdPod.getDst(), mid,cid, aid, "0", otherSource, ut, an, // app参数
					   deviceid_type, deviceid_, imei, mac, aaid, // 设备ID
					   net, bn, mnc, mn, pad);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		
    	if (mraidPattern.matcher(responseStr).find()) {
    		MLogUtil.addLog("ad is mraid. Utils708");
    		mMaterial.setIsMraid(true);
			// Same file that downloadMraidJs writes; without it the creative cannot load MRAID, so
			// the method gives up with null.
			File appFile = new File(context.getFilesDir(), "mraid.js");
			if (!appFile.exists()) 
			{
				MLogUtil.addErrorLog("mraid.js不存在");
				return null;
			}
			String absolutePath = null;
			try {
				absolutePath = appFile.getAbsolutePath();
			} catch (Exception e) {
				MLogUtil.addErrorLog(e.getMessage());
			}
			if (absolutePath != null && absolutePath.length() > 0) {
				String mraidTag = "<script src=\"file://" + absolutePath
						+ "\" type=\"text/javascript\"></script>";
				//mRaid解析前设置mplusJS的解析
				responseStr = setupViewport(mraidPattern.matcher(responseStr).replaceAll(mplusScript+mraidTag));
				// A zero width leaves mplusWidth untouched in the output.
				if (mMaterial.getWidth()!=0) {
					try {
						Integer.valueOf(android.os.Build.VERSION.SDK);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					responseStr = responseStr.replace("mplusWidth",
							String.valueOf(mMaterial.getWidth()));
				} 
			}
			
		}
	
		// 如果是我们自己自定义创意部分增加了我们的JS代码，对该创意部分进行JS代码的替换工作——后替换
		if (mplusPattern.matcher(responseStr).find()) {
			MLogUtil.addLog("ad is mplusJS. Utils737");
			responseStr = mplusPattern.matcher(responseStr).replaceAll(mplusScript);
		} 
		return responseStr;
	}
	
	/**
	 * 针对MRAID广告素材创意的处理方法
	 * 
	 * @param context
	 * @param httpEntity
	 * @param clickUrl
	 * @param mWidth
	 * @param mAdPod
	 * @return
	 */
	public static String getMraidCretive(Context context,String httpEntity,String clickUrl,Integer mWidth,MAdPod mAdPod) {
		//只有mplusJS.sdkParam的格式为下面的是非标格式，其余全部为标准JSON格式 (宏替換)  
		String responseStr = httpEntity;
		String latitude = String.valueOf(MCommon.Latitude);
		String longitude = String.valueOf(MCommon.Longitude);
		if(!TextUtils.isEmpty(mAdPod.getLat())){
			latitude=mAdPod.getLat();
		}
		if(!TextUtils.isEmpty(mAdPod.getLng())){
			longitude=mAdPod.getLng();
		}
		String lbs_mplus = "lat=" + latitude + "&lng=" + longitude
				+ "&dfn=" + mAdPod.getDst();
		// 每次都从模板生成脚本，不覆盖模板本身
		String mplusScript = mplusJS;
		try{
			String ut = mAdPod.getGuid();
			String mac = URLEncoder.encode(MDeviceUtil.getMacAddress(context), "utf-8");
			String imei = URLEncoder.encode(MDeviceUtil.getIMEI(context), "utf-8");
			String an ="200";
			String aaid = URLEncoder.encode(MDeviceUtil.getAndroidId(context), "utf-8");
			String deviceid_type = "mac";
        	String deviceid_ = mac;
        	if(TextUtils.isEmpty(mac)){
        		deviceid_type = "imei";
        		deviceid_ = imei;
        	}
        	if(TextUtils.isEmpty(mac) && TextUtils.isEmpty(imei)){
        		deviceid_type = "aaid";
        		deviceid_ = aaid;
        	}
			String otherSource = mAdPod.getMpp();
			String net = URLEncoder.encode(MDeviceUtil.getNetworkType(context), "utf-8");
	        String bn = URLEncoder.encode(android.os.Build.BRAND.replaceAll(" ", ""), "utf-8");
	        String mnc = URLEncoder.encode(MDeviceUtil.getMnc(context), "utf-8");
	        String mn = URLEncoder.encode(Build.MODEL.replaceAll(" ", ""), "utf-8");
	        String pad = mAdPod.getIspad();
	        String mid = mAdPod.getAdMid(); //媒体id
	        String cid = mAdPod.getAdCid();	//广告位id
	        String aid = mAdPod.getAid();
	        mplusScript = String.format(mplusJS, lbs_mplus, otherSource, android.os.Build.VERSION.SDK_INT, "3.0.1", 
	               		latitude, longitude, mAdPod.getDst(), mid,cid, aid, "0", otherSource, ut, an, // app参数
					   deviceid_type, deviceid_, imei, mac, aaid, // 设备ID
					   net, bn, mnc, mn, pad);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		
    	// Unlike the other overload, the MRAID test and replacement read the original httpEntity,
    	// and a missing mraid.js returns null without marking anything on a material.
    	if (mraidPattern.matcher(httpEntity).find()) {
			File appFile = new File(context.getFilesDir(), "mraid.js");
			if (!appFile.exists()) 
			{
				return null;
			}
			MLogUtil.addLog("mraid.js length = "+appFile.length());
			String absolutePath = null;
			try {
				absolutePath = appFile.getAbsolutePath();
			} catch (Exception e) {
				MLogUtil.addErrorLog(e.getMessage());
			}
			if (absolutePath != null && absolutePath.length() > 0) {
				String mraidTag = "<script src=\"file://" + absolutePath
						+ "\" type=\"text/javascript\"></script>";
				// The base URL is clickUrl up to and including its last slash, which setupViewport
				// adds only if the creative lacks a base href.
				responseStr = setupViewport(mraidPattern.matcher(httpEntity).replaceAll(mplusScript+mraidTag),
						clickUrl.substring(0, clickUrl.lastIndexOf("/") + 1));
				// On SDK 19 and later this overload uses expand_two, which still carries
				// mplusWidth, so the width is substituted on all versions here.
				if (responseStr.contains("mplusWidth")) {
						responseStr = responseStr.replace("mplusWidth",
								mWidth.toString());
				} 
			}
		}

    	// When the MRAID step has already added a base href, this branch only swaps in the script;
    	// otherwise it appends the clickUrl directory as base.
    	if (mplusPattern.matcher(responseStr).find()) {
			if (!responseStr.contains("<base href=")) {
				String baseBuf = "<base href=\"" + clickUrl.substring(0, clickUrl.lastIndexOf("/") + 1)
						+ "\"/>";
				responseStr = mplusPattern.matcher(responseStr).replaceAll(
						mplusScript + baseBuf);
			} else {
				responseStr = mplusPattern.matcher(responseStr).replaceAll(
						mplusScript);
			}
		}
		return responseStr;
	}

	private static String setupViewport(String responseStr, String bassUrl) {
		StringBuffer buf = new StringBuffer();
		buf.append("<html><head>");

		// A non-numeric SDK string leaves version at 0, which selects the pre-19 viewport.
		int version = 0;
		try {
			version = Integer.valueOf(android.os.Build.VERSION.SDK);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		if (version < 19) {
			buf.append(defaultViewportDefinition_base_less19);
			buf.append(defaultBodyStyle);
		}else {
			buf.append(defaultViewportDefinition_expand_two);
			buf.append(defaultBodyStyle);
		}
		// Skips the base tag when either input is null or the creative already declares one, so a
		// page gets a single base href.
		if (responseStr != null && bassUrl != null) {
			if (!responseStr.contains("<base href=")) {
				buf.append("<base href=\"" + bassUrl + "\"/>");
			}
		}
		buf.append("</head><body>");
		buf.append(responseStr);
		buf.append("</body></html>");
		return buf.toString();
	}

	/**
	 * Same wrapper as above but with device-width viewport on SDK 19 and later and never a base
	 * tag.
	 */
	private static String setupViewport(String responseStr) {
		StringBuffer buf = new StringBuffer();
		buf.append("<html><head>");
	
		int version = 0;
		try {
			version = Integer.valueOf(android.os.Build.VERSION.SDK);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		if (version < 19) {
			buf.append(defaultViewportDefinition_base_less19);
			buf.append(defaultBodyStyle);
		}else {
			buf.append(defaultViewportDefinition_base_more19);
			buf.append(defaultBodyStyle);
		}
	
		buf.append("</head><body>");
		buf.append(responseStr);
		buf.append("</body></html>");
		return buf.toString();
	}

	/**
	 * Divides and rounds to nearest: 300 px at density 2.0 gives 150 points, 301 px gives 151
	 * (150.5 rounds up).
	 */
	public static int devicePixelToMraidPoint(int pixel, float density) {
		return Math.round(pixel / density);
	}

	/**
	 * Inverse of devicePixelToMraidPoint: 150 points at density 1.5 gives 225 pixels.
	 */
	public static int mraidPointToDevicePixel(int point, float density) {
		return Math.round(point * density);
	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncation rounds non-negative values: 10 dp at density 1.75 is 17.5,
		// plus 0.5 gives 18 px.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 下载MRAID.js文件并进行处理
	 * 
	 * @param context
	 * @param initData
	 */
	public static void downLoadMraidJs(Context context, MInitData initData) {
		boolean isNeedDown = false;
		try {
			// Serializes callers so two threads never download or write mraid.js at the same time;
			// the finally block unlocks even on the early return.
			SYNC_ROOT_LOCK.lock();
			if (MStringUtil.isNullOrEmpty(initData.getmRraidV()) || MStringUtil.isNullOrEmpty(initData.getmRraidUrl())) {
				return;
			}
			// A version differing from the recorded one, case-insensitively, forces a fresh
			// download even when the file exists.
			if(initData.getmRraidV()!=null && initData.getmRraidV().length()>0 && !initData.getmRraidV().equalsIgnoreCase(MCommon.mraid_version)){
				isNeedDown=true;
			}
			if(isNeedDown){
				downloadMraidJs(context, initData);
			}
			// getFileStreamPath resolves inside getFilesDir, the same file downloadMraidJs writes,
			// so a successful version download above makes this check pass and avoids a second
			// fetch.
			File appFile = context.getFileStreamPath("mraid.js");
			if (!appFile.exists()) {
				downloadMraidJs(context, initData);
			}
		} catch (Exception e) {
			// Download errors are only logged; callers cannot tell whether the file was refreshed.
			MLogUtil.addErrorLog("下载mraid.js文件失败，error = " + e.toString());
			e.printStackTrace();
		}
		finally{
			SYNC_ROOT_LOCK.unlock();
		}

	}
	
	/**
	 * 下载mraid.js，并记录版本信息
	 * @param context
	 * @param initData
	 * @throws Exception
	 */
	private static void downloadMraidJs(Context context, MInitData initData)throws Exception {
		byte[] downloadFile = MplusHttpUtil.requestDownload(initData.getmRraidUrl());
		String mraidFileContent = new String(downloadFile);
		File destFile = new File(context.getFilesDir(), "mraid.js");
		if (destFile.exists()) {
			// The old file is deleted before writing, so a write that fails afterwards leaves no
			// mraid.js and the next call downloads again.
			destFile.delete();
		}
			MFileUtil.writeToDisk(downloadFile, destFile);
			// Recorded only after the download and write calls return without throwing, so a
			// download that throws keeps the old version and triggers another attempt next time.
			MCommon.mraid_version = initData.getmRraidV();

	}
}

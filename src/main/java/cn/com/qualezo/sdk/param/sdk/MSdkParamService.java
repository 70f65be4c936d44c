package cn.com.qualezo.sdk.param.sdk;

import android.content.Context;

import cn.com.qualezo.sdk.base.entity.MAdType;
import cn.com.qualezo.sdk.base.entity.MTouchPosition;
import cn.com.qualezo.sdk.base.enums.NativeLayoutType;

/**
 * sdk获取接口调用参数服务类
 * 
 */
public class MSdkParamService {

	/**
	 * 获取初始化调用的接口参数
	 * 
	 * @param context
	 *            上下文对象
	 * @return
	 */
	public static String getInitRequestParam(Context context, String aid) {
		// Returns an empty string if building the parameters fails.
		return MHttpParamSdk.getInitUrlParam(context, aid);
	}

	/**
	 * 获取广告请求参数
	 * 
	 * @param context
	 *            上下文对象
	 * @param adType
	 *            广告类型
	 * @param adPlacementId
	 *            广告位id
	 * @param maxDuration
	 *            最大视频时间，秒值
	 * @param minDuration
	 *            最小视频时间，秒值
	 * @param layoutTypes
	 *            广告支持布局
	 * @return
	 */
	public static String getAdRequestParam(Context context, MAdType adType,
			String adPlacementId, int adWidth, int adHeight, String chan,
			int maxDuration, int minDuration, NativeLayoutType[] layoutTypes) {
		// adPlacementId is sent under the "pk" key. Durations of zero or less and an empty layout
		// array are left out of the result.
		return MHttpParamSdk.getRequestParam(context, adType, adPlacementId,
				adWidth, adHeight, chan, maxDuration, minDuration, layoutTypes);
	}

	/**
	 * 获取事件上报调用接口参数
	 * 
	 * @param context
	 *            上下文对象
	 * @param eventType
	 *            事件类型
	 * @param guid
	 *            广告guid
	 * @return
	 */
	public static String getTrackParam(Context context, int eventType,
			String guid, MTouchPosition touchPosition) {
		// touchPosition must not be null. Otherwise the result is an empty string.
		return MHttpParamSdk.getTrackParam(context, eventType, guid,
				touchPosition);
	}
}

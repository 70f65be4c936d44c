/*
 * Bridges ad JavaScript in a WebView to native code: annotated methods parse the JSON or
 * URL-encoded strings that scripts pass and turn each command into a Message for the supplied
 * Handler, whose what code names the action (1006 open, 1001 close, 1011 orientation, 1004 expand,
 * 1000 resize, 1008 calendar, 1007 video, 1009 picture result, 1010 error with error.Message and
 * error.Action). Property setters only store strings that expand and resize read later, so scripts
 * must set them first. The lowercase methods forward to an optional listener and do nothing while
 * none is set.
 */
package cn.com.qualezo.sdk.show.listener;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.JavascriptInterface;

import cn.com.qualezo.sdk.base.enums.EtType;
import cn.com.qualezo.sdk.show.util.MplusActionUtil;
import cn.com.qualezo.sdk.show.util.MplusEnumUtil;
import cn.com.qualezo.sdk.show.util.MplusHttpUtil;
import cn.com.qualezo.sdk.util.MLogUtil;
import cn.com.qualezo.sdk.util.MUtils;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridge calls arrive on a WebView background thread rather than the main thread, so each property
 * string is guarded by its own lock object and the other commands lock on the instance.
 */
public final class MplusJavascriptInterface {

	private Context context;

	/**
	 * Receives every command and error Message; its Looper decides which thread handles them.
	 */
	private Handler mHandler;

	/**
	 * Raw JSON from setOrientationProperties, read again by expand, which merges it into the
	 * expand Bundle.
	 */
	private String orientationProperties = null;
	private final Object orientationSyncObject = new Object();
	/**
	 * Raw JSON from setExpandProperties; null or empty makes expand and getItstBundler fall back
	 * to full-screen defaults.
	 */
	private String expandProperties = null;
	private final Object expandSyncObject = new Object();
	/**
	 * Raw JSON from setResizeProperties; resize refuses to run while this is null or empty.
	 */
	private String resizeProperties = null;
	private final Object resizeSyncObject = new Object();

	public MplusJavascriptInterface(Handler handler, Context context) {
		mHandler = handler;
		this.context = context;
	}

	@JavascriptInterface
	public void open(String arg) {
		MLogUtil.addLog("open url = " + arg);
		// A null arg sends nothing at all, not even an error.
		synchronized (MplusJavascriptInterface.this) {
			if (arg != null) {
				try {
					JSONObject jo = new JSONObject(arg);
					// A missing url key yields an empty string, so a 1006 message with an empty
					// url is still sent; decoding also turns '+' into a space.
					String url = URLDecoder.decode(getJsonValue(jo, "url"),
							"utf-8");
					String type = getJsonValue(jo, "issystem");
					Message msg = mHandler
							.obtainMessage(1006);
					Bundle data = new Bundle();

					data.putString("open.Url", url);
					data.putString("open.Type", type);
					msg.setData(data);
					mHandler.sendMessage(msg);
				} catch (Exception e) {
					// Invalid JSON or a malformed percent escape lands here and is reported as a
					// 1010 error for action open.
					Message msg = mHandler
							.obtainMessage(1010);
					Bundle data = new Bundle();
					data.putString(
							"error.Message",
							"Exception open event javascript: " + e.getMessage());
					data.putString("error.Action",
							"open");
					msg.setData(data);
					mHandler.sendMessage(msg);
					MLogUtil.addErrorLog("open arg url is not json or has no url key");
				}
			}
		}
	}

	@JavascriptInterface
	public void close() {
		synchronized (MplusJavascriptInterface.this) {
			// Carries no data; the receiver acts on the what code alone.
			mHandler.sendEmptyMessage(1001);
		}
	}

	@JavascriptInterface
	public void setOrientationProperties(String properties) {
		MLogUtil.addLog("setOrientationProperties = " + properties);
		synchronized (orientationSyncObject) {
			try {
				// Stored before conversion, so a later expand can still merge it even if this
				// conversion fails.
				orientationProperties = properties;
				Message msg = mHandler
						.obtainMessage(1011);
				msg.setData(convertOrientationProperties(orientationProperties));
				mHandler.sendMessage(msg);
			} catch (Exception e) {
				String errorMessage = "Exception creating setOrientationProperties event javascript: "
						+ e.getMessage();
				Message msg = mHandler
						.obtainMessage(1010);
				Bundle data = new Bundle();
				data.putString(
						"error.Message",
						errorMessage);
				data.putString("error.Action",
						"setOrientationProperties");
				msg.setData(data);
				mHandler.sendMessage(msg);
				MLogUtil.addErrorLog("setOrientationProperties error "
						+ errorMessage);
			}
		}
	}

	private Bundle convertOrientationProperties(String properties)
			throws Exception {
		Bundle itstBundle = new Bundle();

		JSONObject json = new JSONObject(properties);
		if (json != null) {
			String tmp = "";
			// Each key name from MplusMraidInterface is used both to read the JSON and as the
			// Bundle key, and a missing key is stored as an empty string.
			tmp = MplusMraidInterface
					.get_orientation_properties_name(MplusEnumUtil.ORIENTATION_PROPERTIES.allowOrientationChange);
			itstBundle.putString(tmp, getJsonValue(json, tmp));

			tmp = MplusMraidInterface
					.get_orientation_properties_name(MplusEnumUtil.ORIENTATION_PROPERTIES.forceOrientation);
			itstBundle.putString(tmp, getJsonValue(json, tmp));
		}
		return itstBundle;
	}

	@JavascriptInterface
	public void setExpandProperties(String properties) {
		MLogUtil.addLog("setExpandProperties = " + properties);
		synchronized (expandSyncObject) {
			// Only stored; nothing is sent until expand or getItstBundler reads it.
			expandProperties = properties;
		}
	}

	@JavascriptInterface
	public String getExpandProperties() {
		// Returns the raw string as set, or null before any set; it is read without taking
		// expandSyncObject.
		return expandProperties;
	}

	/**
	 * Not exposed to JavaScript. Returns the converted expand properties, or null after posting a
	 * 1010 error for action itst when width or height do not parse; with nothing set it returns
	 * full-screen defaults.
	 */
	public Bundle getItstBundler() {
		Bundle itstBundle = null;
		try {
			itstBundle = convertExpandDimensions(expandProperties);
		} catch (Exception e) {
			String errorMessage = "Exception getItst event javascript: "
					+ e.getMessage();
			Message msg = mHandler.obtainMessage(1010);
			Bundle data = new Bundle();
			data.putString("error.Message",
					errorMessage);
			data.putString("error.Action",
					"itst");
			msg.setData(data);
			mHandler.sendMessage(msg);
			MLogUtil.addErrorLog("itst error " + errorMessage);
		}
		return itstBundle;
	}

	@JavascriptInterface
	public void expand(String arg) {
		// Locks are taken as expandSyncObject then orientationSyncObject; any code that needs both
		// must keep this order so two threads cannot wait on each other.
		synchronized (expandSyncObject) {
			try {
				// The arg must be valid JSON even when no url is wanted, otherwise the whole
				// expand becomes a 1010 error.
				JSONObject jo1 = new JSONObject(arg);
				String url = URLDecoder.decode(getJsonValue(jo1, "url"),
						"utf-8");
				Message msg = mHandler
						.obtainMessage(1004);
				// Throws when the stored width or height are not integers, which also turns the
				// call into a 1010 error.
				Bundle itstBundle = convertExpandDimensions(expandProperties);

				// 合并已设置的方向属性
				synchronized (orientationSyncObject) {
					try {
						// Orientation keys are added only if setOrientationProperties stored
						// something; unparsable orientation JSON is skipped and the expand still
						// goes out.
						if (orientationProperties != null) {
							JSONObject json = new JSONObject(
									orientationProperties);
							if (json != null) {
								String tmp = "";
								tmp = MplusMraidInterface
										.get_orientation_properties_name(MplusEnumUtil.ORIENTATION_PROPERTIES.allowOrientationChange);
								itstBundle.putString(tmp,
										getJsonValue(json, tmp));

								tmp = MplusMraidInterface
										.get_orientation_properties_name(MplusEnumUtil.ORIENTATION_PROPERTIES.forceOrientation);
								itstBundle.putString(tmp,
										getJsonValue(json, tmp));
							}
						}
					} catch (Exception e) {
						// invalid orientation properties are ignored
					}
				}
				// A missing or empty url leaves expand.Url out of the Bundle instead of storing an
				// empty value.
				if (url != null && url.length() > 0)
					itstBundle.putString(
							"expand.Url", url);
				msg.setData(itstBundle);
				mHandler.sendMessage(msg);
			} catch (Exception e) {
				String errorMessage = "Exception creating expand event javascript: "
						+ e.getMessage();
				Message msg = mHandler
						.obtainMessage(1010);
				Bundle data = new Bundle();
				data.putString(
						"error.Message",
						errorMessage);
				data.putString("error.Action",
						"expand");
				msg.setData(data);
				mHandler.sendMessage(msg);
				MLogUtil.addErrorLog("expand error " + errorMessage);
			}
		}
	}

	/**
	 * Builds the expand Bundle with string values under the four MplusMraidInterface key names.
	 */
	private Bundle convertExpandDimensions(String encodedProperties)
			throws Exception {
		String tmpHeight = MplusMraidInterface
				.get_expandProperties_name(MplusEnumUtil.EXPAND_PROPERTIES.height);
		String tmpWidth = MplusMraidInterface
				.get_expandProperties_name(MplusEnumUtil.EXPAND_PROPERTIES.width);
		String tmpUseCustomClose = MplusMraidInterface
				.get_expandProperties_name(MplusEnumUtil.EXPAND_PROPERTIES.useCustomClose);
		String tmpIsModal = MplusMraidInterface
				.get_expandProperties_name(MplusEnumUtil.EXPAND_PROPERTIES.isModal);
		Bundle itstBundle = new Bundle();
		// With nothing set, width and height come from the display's current pixel size, the close
		// control is not custom and the view is modal.
		if (TextUtils.isEmpty(encodedProperties)) {
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			itstBundle.putString(tmpWidth, String.valueOf(dm.widthPixels));
			itstBundle.putString(tmpHeight, String.valueOf(dm.heightPixels));
			itstBundle.putString(tmpUseCustomClose, "false");
			itstBundle.putString(tmpIsModal, "true");
		} else {
			JSONObject json = new JSONObject(encodedProperties);
			if (json != null) {
				// Height and width pass through Integer.valueOf, so values are normalised: a width
				// of "0320" is stored as "320", while "", "320.5" or a missing key throws
				// NumberFormatException to the caller.
				int height = Integer
						.valueOf(getJsonValue(json, tmpHeight)).intValue();
				int width = Integer
						.valueOf(getJsonValue(json, tmpWidth)).intValue();

				itstBundle.putString(tmpHeight, String.valueOf(height));
				itstBundle.putString(tmpWidth, String.valueOf(width));

				// These two are copied as text with no validation, empty when absent.
				itstBundle.putString(tmpUseCustomClose,
						getJsonValue(json, tmpUseCustomClose));
				itstBundle.putString(tmpIsModal, getJsonValue(json, tmpIsModal));
			}
		}
		return itstBundle;
	}

	@JavascriptInterface
	public void setResizeProperties(String properties) {
		MLogUtil.addLog("setResizeProperties encodedProperties =" + properties);
		synchronized (resizeSyncObject) {
			// Only stored; resize reads it later.
			resizeProperties = properties;
		}
	}

	@JavascriptInterface
	public void resize() {
		MLogUtil.addLog("resize");
		synchronized (resizeSyncObject) {
			// Calling resize before setResizeProperties, or after setting an empty string, posts a
			// 1010 error and returns without a 1000 message.
			if (resizeProperties == null || resizeProperties.length() == 0) {
				Message msg = mHandler
						.obtainMessage(1010);
				Bundle data = new Bundle();
				data.putString(
						"error.Message",
						"Resize parameters not set");
				data.putString("error.Action",
						"resize");
				msg.setData(data);
				mHandler.sendMessage(msg);
				return;
			}

			try {
				Message msg = mHandler
						.obtainMessage(1000);
				Bundle data = convertResizeDimensionsToPixels(resizeProperties);
				msg.setData(data);
				mHandler.sendMessage(msg);

			} catch (Exception e) {
				String errorMessage = "Exception creating resize event javascript: "
						+ e.getMessage();
				Message msg = mHandler
						.obtainMessage(1010);
				Bundle data = new Bundle();
				data.putString(
						"error.Message",
						errorMessage);
				data.putString("error.Action",
						"resize");
				msg.setData(data);
				mHandler.sendMessage(msg);
				MLogUtil.addErrorLog("resize error " + errorMessage);
			}
		}
	}

	private Bundle convertResizeDimensionsToPixels(String encodedProperties)
			throws Exception {
		// Width, height, offsetX and offsetY must all parse as integers or the whole resize fails;
		// each is written back as a decimal string, so offsetX "-10" stays "-10" and "007" becomes
		// "7".
		Bundle resizeBundle = new Bundle();
		JSONObject json = new JSONObject(encodedProperties);
		if (json != null) {
			String tmp = MplusMraidInterface
					.get_resize_properties_name(MplusEnumUtil.RESIZE_PROPERTIES.width);
			int width = Integer.valueOf(getJsonValue(json, tmp)).intValue();
			resizeBundle.putString(tmp, String.valueOf(width));

			tmp = MplusMraidInterface
					.get_resize_properties_name(MplusEnumUtil.RESIZE_PROPERTIES.height);
			int height = Integer.valueOf(getJsonValue(json, tmp)).intValue();
			resizeBundle.putString(tmp, String.valueOf(height));

			tmp = MplusMraidInterface
					.get_resize_properties_name(MplusEnumUtil.RESIZE_PROPERTIES.offsetX);
			int offsetX = Integer.valueOf(getJsonValue(json, tmp)).intValue();
			resizeBundle.putString(tmp, String.valueOf(offsetX));

			tmp = MplusMraidInterface
					.get_resize_properties_name(MplusEnumUtil.RESIZE_PROPERTIES.offsetY);
			int offsetY = Integer.valueOf(getJsonValue(json, tmp)).intValue();
			resizeBundle.putString(tmp, String.valueOf(offsetY));

			// customClosePosition and allowOffscreen are copied as text, empty when absent.
			tmp = MplusMraidInterface
					.get_resize_properties_name(MplusEnumUtil.RESIZE_PROPERTIES.customClosePosition);
			resizeBundle.putString(tmp, getJsonValue(json, tmp));

			tmp = MplusMraidInterface
					.get_resize_properties_name(MplusEnumUtil.RESIZE_PROPERTIES.allowOffscreen);
			resizeBundle.putString(tmp, getJsonValue(json, tmp));
		}
		return resizeBundle;
	}

	@JavascriptInterface
	public void createCalendarEvent(String arg) {
		synchronized (MplusJavascriptInterface.this) {
			try {
				JSONObject json = new JSONObject(arg);
				// The five fields are copied as text and missing ones become empty strings, so
				// only invalid JSON makes this fail.
				Bundle data = calendarParameteresToDataBundle(json);
				Message msg = mHandler
						.obtainMessage(1008);
				msg.setData(data);
				mHandler.sendMessage(msg);

			} catch (Exception e) {
				// The error text includes the raw arg so the receiver sees what the script sent.
				String errorMessage = "Exception creating calendar event javascript: "
						+ e.getMessage() + " using: " + arg;
				Message msg = mHandler
						.obtainMessage(1010);
				Bundle data = new Bundle();
				data.putString(
						"error.Message",
						errorMessage);
				data.putString("error.Action",
						"createCalendarEvent");
				msg.setData(data);
				mHandler.sendMessage(msg);
				MLogUtil.addErrorLog("createCalendarEvent error "
						+ errorMessage);
			}
		}

	}

	private Bundle calendarParameteresToDataBundle(JSONObject json)
			throws Exception {
		Bundle calendarBundle = new Bundle();
		if (json != null) {
			String tmp = MplusMraidInterface
					.get_calendar_event_parameters_name(MplusEnumUtil.CALENDAR_EVENT_PARAMETERS.description);
			calendarBundle.putString(tmp, getJsonValue(json, tmp));

			tmp = MplusMraidInterface
					.get_calendar_event_parameters_name(MplusEnumUtil.CALENDAR_EVENT_PARAMETERS.summary);
			calendarBundle.putString(tmp, getJsonValue(json, tmp));

			tmp = MplusMraidInterface
					.get_calendar_event_parameters_name(MplusEnumUtil.CALENDAR_EVENT_PARAMETERS.location);
			calendarBundle.putString(tmp, getJsonValue(json, tmp));

			tmp = MplusMraidInterface
					.get_calendar_event_parameters_name(MplusEnumUtil.CALENDAR_EVENT_PARAMETERS.start);
			calendarBundle.putString(tmp, getJsonValue(json, tmp));

			tmp = MplusMraidInterface
					.get_calendar_event_parameters_name(MplusEnumUtil.CALENDAR_EVENT_PARAMETERS.end);
			calendarBundle.putString(tmp, getJsonValue(json, tmp));
		}
		return calendarBundle;
	}

	@JavascriptInterface
	public void playVideo(String arg) {
		synchronized (MplusJavascriptInterface.this) {
			try {
				JSONObject json = new JSONObject(arg);
				// As in open, a missing url still produces a 1007 message with an empty
				// playback.Url.
				String url = URLDecoder.decode(getJsonValue(json, "url"),
						"utf-8");
				Message msg = mHandler
						.obtainMessage(1007);
				Bundle data = new Bundle();
				data.putString("playback.Url", url);
				msg.setData(data);
				mHandler.sendMessage(msg);

			} catch (Exception e) {
				String errorMessage = "Exception playVideo event javascript: "
						+ e.getMessage();
				Message msg = mHandler
						.obtainMessage(1010);
				Bundle data = new Bundle();
				data.putString(
						"error.Message",
						errorMessage);
				data.putString("error.Action",
						"playVideo");
				msg.setData(data);
				mHandler.sendMessage(msg);
			}
		}
	}

	@JavascriptInterface
	public boolean storePicture(final String arg) {
		synchronized (MplusJavascriptInterface.this) {
			// Download and save run on a new thread per call, so the lock covers only starting it
			// and several saves can run at the same time.
			Thread storePictureThread = new Thread() {
				public void run() {
					try {
						JSONObject json = new JSONObject(arg);
						String url = URLDecoder.decode(
								getJsonValue(json, "url"), "utf-8");

						byte[] b = MplusHttpUtil.requestGet(url);
						if (b != null) {
							Bitmap bp = MUtils.convertByteArrayTobitmap(b);
							// The file name is picture- followed by the current time in
							// milliseconds and .jpg.
							String name = "picture-"
									+ System.currentTimeMillis() + ".jpg";
							MplusActionUtil.savePicture(context, bp, name);

							Message msg = mHandler
									.obtainMessage(1009);
							Bundle data = new Bundle();
							data.putBoolean(
									"storePicture",
									true);
							msg.setData(data);
							mHandler.sendMessage(msg);
						} else {
							Message msg = mHandler
									.obtainMessage(1009);
							Bundle data = new Bundle();
							data.putBoolean(
									"storePicture",
									false);
							msg.setData(data);
							mHandler.sendMessage(msg);
						}

					} catch (Exception e) {
						// A failure sends two messages: the 1009 false result first, then a 1010
						// error for action storePicture.
						Message msg = mHandler
								.obtainMessage(1009);
						Bundle data = new Bundle();
						data.putBoolean(
								"storePicture",
								false);
						msg.setData(data);
						mHandler.sendMessage(msg);

						String errorMessage = "Exception storePicture event javascript: "
								+ e.getMessage();
						msg = mHandler.obtainMessage(1010);
						data = new Bundle();
						data.putString(
								"error.Message",
								errorMessage);
						data.putString(
								"error.Action",
								"storePicture");
						msg.setData(data);
						mHandler.sendMessage(msg);
						MLogUtil.addErrorLog(errorMessage);
					}
				}
			};
			storePictureThread.setName("[JavascriptInterface] storePicture");
			storePictureThread.start();
		}

		return true;

	}

	/**
	 * A missing key or JSONException yields "" instead of null, and a numeric JSON value such as
	 * 320 comes back as the text "320"; an empty result makes URLDecoder return "" and
	 * Integer.valueOf throw.
	 */
	private static String getJsonValue(JSONObject jo, String key) {
		String val = "";
		try {
			val = jo.getString(key);
		} catch (JSONException e) {
			val = "";
		}
		return val;
	}

	/**
	 * Optional receiver for the lowercase bridge methods; while it is null those methods only log.
	 */
	private MplusWebOldSdkListener oldSdkListener;

	public void setAdWebOldSdkListener(MplusWebOldSdkListener listener) {
		oldSdkListener = listener;
	}

	@JavascriptInterface
	public void openvideo(String params) {
		MLogUtil.addLog("js openvideo");
		if (oldSdkListener != null) {
			oldSdkListener.openvideo(params);
		}
	}

	@JavascriptInterface
	public void adclick(String params) {
		MLogUtil.addLog("js adclick");
		if (oldSdkListener != null) {
			oldSdkListener.adClick(params);
		}
	}

	@JavascriptInterface
	public void actevt(String action) {
		MLogUtil.addLog("js actevt");
		if (oldSdkListener != null) {
			// The action must be decimal text; a non-numeric value throws NumberFormatException
			// out of this method, and nothing is parsed while no listener is set.
			oldSdkListener.actevt(EtType.cover(Integer.parseInt(action)));
		}
	}

	@JavascriptInterface
	public void openweb(String url) {
		MLogUtil.addLog("js openweb");
		if (oldSdkListener != null) {
			oldSdkListener.openweb(url);
		}
	}

	@JavascriptInterface
	public void closeweb(String params) {
		MLogUtil.addLog("js closeweb");
		if (oldSdkListener != null) {
			oldSdkListener.closeweb(params);
		}
	}

	@JavascriptInterface
	public void opensensor(String arg) {
		MLogUtil.addLog("js opensensor");
		if (oldSdkListener != null) {
			// The arg is ignored; only the call itself is forwarded.
			oldSdkListener.opensensor();
		}
	}

	@JavascriptInterface
	public void closesensor(String arg) {
		MLogUtil.addLog("js closesensor");
		if (oldSdkListener != null) {
			oldSdkListener.closesensor();
		}
	}

	@JavascriptInterface
	public void supports(String arg) {
		MLogUtil.addLog("js supports");
		if (oldSdkListener != null) {
			oldSdkListener.supports();
		}
	}

	@JavascriptInterface
	public void startblow(String arg) {
		MLogUtil.addLog("js startblow");
		// The listener is called only when this process or its caller holds RECORD_AUDIO;
		// otherwise the call does nothing beyond logging.
		boolean hasMic = context.checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
		if (oldSdkListener != null && hasMic) {
			oldSdkListener.startblow();
		}
	}

	@JavascriptInterface
	public void endblow(String arg) {
		MLogUtil.addLog("js endblow");
		if (oldSdkListener != null) {
			oldSdkListener.endblow();
		}
	}

	@JavascriptInterface
	public void openbysystem(String arg) {
		MLogUtil.addLog("openbysystem rs=" + arg);
		String rs;
		try {
			// Decoding turns percent escapes and '+' into text, for example "a%20b+c" becomes "a b
			// c"; a malformed escape throws, is printed, and nothing is forwarded.
			rs = URLDecoder.decode(arg, "UTF-8");
			if (oldSdkListener != null) {
				oldSdkListener.openbysystem(rs);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@JavascriptInterface
	public void addcalendar(String arg) {
		MLogUtil.addLog("addcalendar rs=" + arg);
		String rs;
		try {
			// Same decoding and failure handling as openbysystem.
			rs = URLDecoder.decode(arg, "UTF-8");
			if (oldSdkListener != null) {
				oldSdkListener.addcalendar(rs);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@JavascriptInterface
	public void addpicture(String arg) {
		MLogUtil.addLog("addpicture rs=" + arg);
		String rs;
		try {
			rs = URLDecoder.decode(arg, "UTF-8");
			if (oldSdkListener != null) {
				oldSdkListener.addpicture(rs);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@JavascriptInterface
	public void addbookmark(String arg) {
		MLogUtil.addLog("addbookmark rs=" + arg);
		String rs;
		try {
			rs = URLDecoder.decode(arg, "UTF-8");
			if (oldSdkListener != null) {
				oldSdkListener.addbookmark(rs);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@JavascriptInterface
	public void loadsdkinfo(String arg) {
		MLogUtil.addLog("loadsdkinfo rs=" + arg);
		String rs;
		try {
			rs = URLDecoder.decode(arg, "UTF-8");
			if (oldSdkListener != null) {
				oldSdkListener.loadsdkinfo(rs);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@JavascriptInterface
	public void vibrate(String arg) {
		MLogUtil.addLog("vibrate rs=  " + arg);
		String rs;
		try {
			// Same decoding and failure handling as openbysystem; the decoded text is passed on as
			// is.
			rs = URLDecoder.decode(arg, "UTF-8");
			if (oldSdkListener != null) {
				oldSdkListener.vibrate(rs);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

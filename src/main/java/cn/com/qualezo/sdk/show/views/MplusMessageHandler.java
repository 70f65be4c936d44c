/*
 * Runs MRAID-style commands from an ad web view on the thread whose Looper was current when the
 * handler was built. handleMessage picks a command method by Message.what and hands it the message
 * Bundle. Each command returns an error string or null. Errors go back to the creative through
 * fireErrorEvent. Successes send tracking messages through MControllerHandler. Expand and resize
 * take the web view out of its banner parent, saving that parent, its layout params and its touch
 * listener, and may swap the window's content view. close reverses whichever of these is in
 * effect. The orientation flags set by expand and setOrientationProperties are applied by
 * updateOrientation, and dismissDialog restores the orientation saved before expanding.
 */
package cn.com.qualezo.sdk.show.views;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.MailTo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.com.qualezo.sdk.base.enums.EtType;
import cn.com.qualezo.sdk.show.api.MplusBanner;
import cn.com.qualezo.sdk.show.conListener.MplusWebViewLoadedListener;
import cn.com.qualezo.sdk.show.handler.MControllerHandler;
import cn.com.qualezo.sdk.show.listener.MplusMraidInterface;
import cn.com.qualezo.sdk.show.util.MplusActionUtil;
import cn.com.qualezo.sdk.show.util.MplusEnumUtil;
import cn.com.qualezo.sdk.show.util.MplusMraidUtil;
import cn.com.qualezo.sdk.util.MDeviceUtil;
import cn.com.qualezo.sdk.util.MLogUtil;
import cn.com.qualezo.sdk.util.MUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public final class MplusMessageHandler extends Handler {

	/**
	 * Values matched against Message.what in handleMessage; any other value falls through the
	 * switch and only reaches super.handleMessage.
	 */
	public static final int MESSAGE_RESIZE = 1000;

	public static final int MESSAGE_CLOSE = 1001;

	public static final int MESSAGE_HIDE = 1002;

	public static final int MESSAGE_EXPAND = 1004;

	public static final int MESSAGE_ANIMATE = 1005;

	public static final int MESSAGE_OPEN = 1006;

	public static final int MESSAGE_PLAY_VIDEO = 1007;

	public static final int MESSAGE_CREATE_EVENT = 1008;

	public static final int MESSAGE_STOREPICTURE = 1009;

	public static final int MESSAGE_ERROR = 1010;

	public static final int MESSAGE_ORIENTATION_PROPERTIES = 1011;

	/**
	 * Read by startExpand: a missing or empty value, or "undefined" in any case, expands the
	 * current web view; any other value is loaded as a second creative.
	 */
	public static final String EXPAND_URL = "expand.Url";

	public static final String RESIZE_WIDTH = "resize.Width";

	public static final String RESIZE_HEIGHT = "resize.Height";

	/**
	 * Read by open, which URL-decodes it once before parsing it as a Uri.
	 */
	public static final String OPEN_URL = "open.Url";

	public static final String PLAYBACK_URL = "playback.Url";

	/**
	 * Only the value "true", in any case, opens the URL in an external browser; any other value,
	 * or a missing one, uses the in-app browser activity.
	 */
	public static final String OPEN_TYPE = "open.Type";

	/**
	 * This key and ERROR_ACTION are read only by the MESSAGE_ERROR case, which forwards both to
	 * the creative unchanged.
	 */
	public static final String ERROR_MESSAGE = "error.Message";

	public static final String ERROR_ACTION = "error.Action";

	public static final String STR_EMPTY_SERVER_RESPONSE = "No ads available";

	public static final String STR_NULL_AD_ERROR = "Unknown error: ad object is null...";

	public static final String STR_NO_AD_CONTENT_ERROR = "Unkonwn error: ad object has no content...";

	public static final String STR_INVALID_PARAM = "invalid param";

	/**
	 * Also returned when startExpand or setOrientationProperties cannot parse their parameters.
	 */
	public static final String STR_RICHMEDIA_ERROR_EXPAND = "Error: expand: Cannot expand an ad that is not in the current state.";

	/**
	 * Returned by startResize when width or height is missing or fails Integer.parseInt.
	 */
	public static final String STR_RICHMEDIA_ERROR_RESIZE = "Error: resize: Cannot resize an ad that is not in the current state.";

	private Context mContext = null;

	private MplusWebView mWebView = null;

	/**
	 * Fetched lazily from the web view on the first handleMessage call; resize, startExpand and
	 * updateOrientationProperties read this field directly, so they expect handleMessage to have
	 * set it.
	 */
	private MplusMraidInterface mraidInterface = null;

	/**
	 * Close control size in MRAID points: converted with the web view scale for the close button
	 * layout and the minimum resize size, while the Button minimum size uses the raw 50.
	 */
	private final int CloseControlSize = 50;

	/**
	 * Dialog that shows the expanded ad; while it is showing a further expand only updates its
	 * options, and dismissDialog nulls it.
	 */
	private MplusExpandWebDialog exPandDialog;

	/**
	 * Second web view built for a two-part expand after its HTML is downloaded; a one-part expand
	 * clears it first.
	 */
	private MplusWebView expandedAdView = null;

	/**
	 * Window content that a banner resize moves into adFrame, together with the decor view it came
	 * from and its index there; undoResize puts it back and nulls the first two.
	 */
	private View resizeOldContent = null;

	private ViewGroup resizeDecorView = null;

	private int resizeOldContentIndex = 0;

	/**
	 * Transparent, textless button over the resized ad; a repeat resize replaces it to move it to
	 * the new position.
	 */
	private Button resizeCloseButton = null;

	/**
	 * Sized container holding the web view and close button during a banner resize; close tests it
	 * for null to decide whether a resize must be torn down.
	 */
	private RelativeLayout mResizeWebViewLayout;

	/**
	 * Full-size layer placed in the decor view so the resized ad floats over the moved page
	 * content.
	 */
	private RelativeLayout adFrame = null;

	/**
	 * Read once in the constructor and used as the screen bounds for clamping expand and resize
	 * sizes.
	 */
	private DisplayMetrics metrics;

	/**
	 * -1 is SCREEN_ORIENTATION_UNSPECIFIED. A startExpand from a state other than expanded saves
	 * it, and dismissDialog restores it.
	 */
	private int preExpandRequestedOrientation = -1;

	/**
	 * Starts true; startExpand and setOrientationProperties set it false only for the value
	 * "false" in any case.
	 */
	private boolean expandAllowOrientationChange = true;

	private MplusEnumUtil.FORCE_ORIENTATION_PROPERTIES expandForceOrientation = MplusEnumUtil.FORCE_ORIENTATION_PROPERTIES.none;

	/**
	 * Interstitial dialog and view are handed in through the setters below; closeInterstitial
	 * dismisses the dialog and detaches the view.
	 */
	private MplusItstDialog itstDialog;

	private MplusAdItstView itstView;

	/**
	 * Receives every tracking message and is passed to the web view's pause and resume calls.
	 */
	private MControllerHandler mControllerHandler;

	// 保存webview 原始参数(用于交换expand 与resize的操作)
	private FrameLayout.LayoutParams webViewParams;

	/**
	 * Banner parent, saved together with the layout params and touch listener; close re-adds the
	 * web view to this parent with those params.
	 */
	private FrameLayout webViewParent;

	/**
	 * The web view's touch listener, cleared while expanded or resized and set back by close.
	 */
	private View.OnTouchListener webViewTouchListener;

	/**
	 * Screen position of the web view, filled when saveWebViewParams first captures the banner
	 * state.
	 */
	private int[] webViewLocation = new int[2];

	public void setItstDialog(MplusItstDialog itstDialog) {
		this.itstDialog = itstDialog;
	}

	public void setItstView(MplusAdItstView itstView) {
		this.itstView = itstView;
	}

	/**
	 * The no-argument Handler constructor binds to the calling thread's Looper, so this handler
	 * must be built on a thread that has one.
	 */
	public MplusMessageHandler(Context mContext, MplusWebView mWebView, MControllerHandler mControllerHandler) {
		super();
		this.mContext = mContext;
		this.mWebView = mWebView;
		this.mControllerHandler = mControllerHandler;
		metrics = mContext.getResources().getDisplayMetrics();
	}

	/**
	 * Command methods return null on success or an error text; a non-null result becomes
	 * fireErrorEvent with the MRAID method name, and most cases also log it.
	 */
	@Override
	public synchronized void handleMessage(Message message) {
		Bundle data = message.getData();
		if (mraidInterface == null) {
			mraidInterface = mWebView.getMraidInterface();
		}
		switch (message.what) {
		case MESSAGE_RESIZE:
			// The web view is paused through resizeParse before the attempt; on failure
			// resizeResume undoes it at once, on success the matching resizeResume comes from
			// close.
			mWebView.resizeParse(mControllerHandler);
			{
				String resizeError = resize(data);
				if (resizeError != null) {
					mWebView.resizeResume(mControllerHandler);
					mraidInterface.fireErrorEvent(resizeError, "resize");
				} else {
					MControllerHandler.sendTrackMessage(mControllerHandler, EtType.Resize.getValue(), -1, -1);
				}
			}

			break;

		case MESSAGE_CLOSE:
			String closeError = close(data);
			if (closeError != null) {
				mraidInterface.fireErrorEvent(closeError, "close");
			}
			break;
		case MESSAGE_HIDE:
			String hideError = hide(data);
			if (hideError != null) {
				mraidInterface.fireErrorEvent(hideError, "hide");
				MLogUtil.addErrorLog(hideError);
			}
			break;
		case MESSAGE_EXPAND:

			// Unlike resize, expandParse runs only after success; a two-part expand counts as
			// success here because its download finishes later.
			String expandError = expand(data);
			if (expandError != null) {
				mWebView.expandResume(mControllerHandler);
				mraidInterface.fireErrorEvent(expandError, "expand");
				MLogUtil.addErrorLog(expandError);
			} else {
				MControllerHandler.sendTrackMessage(mControllerHandler, EtType.Expand.getValue(), -1, -1);
				mWebView.expandParse(mControllerHandler);
			}

			break;
		case MESSAGE_OPEN:
			String openError = open(data);
			if (openError != null) {
				mraidInterface.fireErrorEvent(openError, "open");
				MLogUtil.addErrorLog(openError);
			}
			break;

		case MESSAGE_PLAY_VIDEO:
			String playvideoerror = playVideo(data);
			if (playvideoerror != null) {
				mraidInterface.fireErrorEvent(playvideoerror, "playVideo");
				MLogUtil.addErrorLog(playvideoerror);

			} else {
				MControllerHandler.sendTrackMessage(mControllerHandler, EtType.OpenVideo.getValue(), -1, -1);
			}
			break;
		case MESSAGE_CREATE_EVENT:
			// The creative always gets a calendar-added event, false on any error and true
			// otherwise.
			String eError = createCalendarEvent(data);
			if (eError != null) {
				mraidInterface.fireErrorEvent(eError, "createCalendarEvent");
				mraidInterface.fireCalendarAddedEvent(false);
				MLogUtil.addErrorLog(eError);
			} else {
				mraidInterface.fireCalendarAddedEvent(true);
				MControllerHandler.sendTrackMessage(mControllerHandler, EtType.CreatCalendar.getValue(), -1, -1);
			}
			break;

		case MESSAGE_STOREPICTURE:
			// A missing "storePicture" flag counts as true, so tracking fires and a success event
			// is sent.
			boolean pictureAdded = data.getBoolean("storePicture", true);
			if (pictureAdded) {
				MControllerHandler.sendTrackMessage(mControllerHandler, EtType.StorePicture.getValue(), -1, -1);
			}
			mraidInterface.firePictureAddedEvent(pictureAdded);
			break;

		case MESSAGE_ERROR: // 从可能的地方产生WebView非自己的错误的提示
			String errorText = data.getString(ERROR_MESSAGE);
			String errorAction = data.getString(ERROR_ACTION);
			mraidInterface.fireErrorEvent(errorText, errorAction);
			MLogUtil.addErrorLog(errorText);
			break;

		case MESSAGE_ORIENTATION_PROPERTIES:
			String oError = updateOrientationProperties(data);
			if (oError != null) {
				mraidInterface.fireErrorEvent(oError, "setOrientationProperties");
				MLogUtil.addErrorLog(oError);
			}
			break;
		}

		super.handleMessage(message);
	}

	/**
	 * A non-Activity context is logged and yields null. Expanding from expanded is allowed, and
	 * then an already shown dialog just takes the new options.
	 */
	public String expand(Bundle data) {

		if (!(mContext instanceof Activity)) {
			MLogUtil.addErrorLog("context must instanceof Activity");
			return null;
		}

		if ((mWebView.getMraidInterface().getState() == MplusEnumUtil.STATES.DEFAULT)
				|| (mWebView.getMraidInterface().getState() == MplusEnumUtil.STATES.expanded)
				|| (mWebView.getMraidInterface().getState() == MplusEnumUtil.STATES.resized)) {
			return startExpand(data);
		} else {
			return STR_RICHMEDIA_ERROR_EXPAND;
		}

	}

	public String open(Bundle data) {

		// Any exception is caught at the end and its message returned. That covers a missing URL
		// and a URL with no scheme, where getScheme returns null.
		String browserUrl = data.getString(OPEN_URL);
		try {
			String strURL = URLDecoder.decode(browserUrl, "UTF-8");
			Uri parsedUri = Uri.parse(strURL);

			// The mail, SMS and tel branches each start their own intent, send their own tracking
			// type and return before the Click tracking at the end.
			if (parsedUri.getScheme().equalsIgnoreCase("mailto")) {
				MailTo mailTo = MailTo.parse(strURL);
				Intent i = new Intent(Intent.ACTION_SEND);
				i.setType("text/plain");
				i.putExtra(Intent.EXTRA_EMAIL, new String[] { mailTo.getTo() });
				i.putExtra(Intent.EXTRA_SUBJECT, mailTo.getSubject());
				i.putExtra(Intent.EXTRA_CC, new String[] { mailTo.getCc() });
				i.putExtra(Intent.EXTRA_TEXT, mailTo.getBody());
				mContext.startActivity(i);
				MControllerHandler.sendTrackMessage(mControllerHandler, EtType.Email.getValue(), -1, -1);
				return null;
			} else if (parsedUri.getScheme().equalsIgnoreCase("sms")) {
				Intent smsIntent = new Intent(Intent.ACTION_VIEW);
				smsIntent.setType("vnd.android-dir/mms-sms");
				// Drops the first four characters, so "sms:12345" yields the address "12345".
				smsIntent.putExtra("address", strURL.substring(4));
				mContext.startActivity(smsIntent);
				MControllerHandler.sendTrackMessage(mControllerHandler, EtType.Sms.getValue(), -1, -1);
				return null;
			} else if (parsedUri.getScheme().equalsIgnoreCase("tel")) {
				// ACTION_DIAL only opens the dialer with the number filled in; it does not place
				// the call.
				Intent callIntent = new Intent(Intent.ACTION_DIAL);
				callIntent.setData(parsedUri);
				mContext.startActivity(callIntent);
				MControllerHandler.sendTrackMessage(mControllerHandler, EtType.Call.getValue(), -1, -1);
				return null;
			}

			boolean openExternallyBool = false;

			try {
				String openType = data.getString(OPEN_TYPE);
				if (openType.equalsIgnoreCase("true")) {
					openExternallyBool = true;
				} else {
					openExternallyBool = false;
				}
			} catch (Exception oterror) {
				openExternallyBool = false;
			}

			if (openExternallyBool) {

				Intent i = new Intent();
				i.setAction(Intent.ACTION_VIEW);
				// Component and selector are cleared so the system picks a browsable handler;
				// setSelector exists only from API 15.
				i.addCategory(Intent.CATEGORY_BROWSABLE);
				i.setData(parsedUri);
				i.setComponent(null);
				if (Build.VERSION.SDK_INT >= 15) {
					i.setSelector(null);
				}
				mContext.startActivity(i);

			} else {
				// MplusBrowserView gets the ad data and controller through static setters before
				// it starts, and the URL and transparency flag as extras; FLAG_ACTIVITY_NEW_TASK
				// lets a non-Activity context start it.
				if (mWebView.getmAdPod() != null) {
					MplusBrowserView.setMdata(mWebView.getmAdPod());
				}
				if (mControllerHandler != null) {
					MplusBrowserView.setmControllerHandler(mControllerHandler);
				}
				Intent intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Bundle bundle = new Bundle();
				bundle.putBoolean("istransparent", mWebView.isServerTransparent());
				bundle.putString("browserurl", strURL);
				intent.putExtras(bundle);
				intent.setClass(mContext, MplusBrowserView.class);
				this.mContext.startActivity(intent);
			}
			MControllerHandler.sendTrackMessage(mControllerHandler, EtType.Click.getValue(), -1, -1);
		} catch (Exception ex) {
			return ex.getMessage();
		}
		return null;
	}

	/**
	 * The URL is decoded twice for the Uri but once for the player: "%2520" gives url "%20" and a
	 * Uri holding a space.
	 */
	public String playVideo(Bundle data) {
		Uri playbackUri = null;
		String url = "";
		try {
			String playbackUrl = data.getString(PLAYBACK_URL);
			if (playbackUrl != null) {
				url = URLDecoder.decode(playbackUrl, "utf-8");
			}
			playbackUri = Uri.parse(URLDecoder.decode(url, "utf-8"));
		} catch (Exception e) {
			return "Error getting playback uri for video: " + e.getMessage();
		}

		// A missing URL leaves url empty, which returns the no-playback-uri error.
		if (playbackUri != null && url.length() > 0) {
			if (mContext instanceof Activity) {
				if (((Activity) mContext).isFinishing()) {
					MLogUtil.addErrorLog("context instanceof Activity is finishing");
					return "context instanceof Activity is finishing";
				}
				MplusVideoDialogPlayer mplusVideoPlayer = new MplusVideoDialogPlayer(mContext, url);
				mplusVideoPlayer.show();
				// The web view is paused once the player dialog is shown and resumed when the
				// dialog is dismissed.
				mWebView.playVideoParse(mControllerHandler);
				mplusVideoPlayer.setOnDismissListener(new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface arg0) {
						mWebView.playVideoResume(mControllerHandler);
					}
				});

			} else {
				MLogUtil.addErrorLog("context must instanceof Activity");
				return "context must instanceof Activity";
			}
		} else {
			String err = "No playback uri for video found, skipping...";
			return err;
		}
		return null;
	}

	/**
	 * Only inline placements can resize, and only from DEFAULT or resized; expanded and other
	 * states return the state error.
	 */
	public String resize(Bundle data) {
		MLogUtil.addLog(mraidInterface.getState().toString());
		if (mraidInterface.getPlacementType() != MplusEnumUtil.PLACEMENT_TYPES.inline) {
			return "Error: resize: Cannot resize an ad that is not inline ad";
		}

		if ((mraidInterface.getState() == MplusEnumUtil.STATES.DEFAULT)
				|| (mraidInterface.getState() == MplusEnumUtil.STATES.resized)) {
			MLogUtil.addLog(mraidInterface.getState().toString());
			return startResize(data);
		} else {
			return "Error: resize: Cannot resize an ad that is not in the current state.";
		}
	}

	/**
	 * Branches on placement first and then on state. A non-interstitial in any state other than
	 * expanded or resized is left as it is. The Bundle is never read, so expandTwoCreativeFailed
	 * can pass null.
	 */
	public String close(Bundle data) {
		String ret = null;
		MplusEnumUtil.STATES state = mWebView.getMraidInterface().getState();

		if (mWebView.getPlacementType() == MplusEnumUtil.PLACEMENT_TYPES.interstitial) {
			closeInterstitial();
		} else if (state == MplusEnumUtil.STATES.expanded) // close correctly
		{
			// Dismissing the dialog also restores the orientation saved by startExpand.
			dismissDialog();

			// An ad expanded out of a resized state still has its resize layer; it is torn down
			// here so both steps unwind together.
			if (mResizeWebViewLayout != null) {
				mResizeWebViewLayout.removeView(mWebView);
				mResizeWebViewLayout.removeView(resizeCloseButton);
				if (adFrame != null) {
					adFrame.removeView(mResizeWebViewLayout);
				}
				undoResize();
				mResizeWebViewLayout = null;
				adFrame = null;

				mWebView.resizeResume(mControllerHandler);
			}

			// Detaches the web view from any dialog or resize container, but not from the banner,
			// so the add below runs only when it is detached.
			ViewGroup parent = (ViewGroup) mWebView.getParent();
			if ((parent != null) && (parent instanceof MplusAdBannerView == false)) {
				((ViewGroup) parent).removeView(mWebView);
			}

			if ((webViewParent instanceof MplusAdBannerView) && (mWebView.getParent() == null)) {
				((MplusAdBannerView) webViewParent).addView(mWebView, webViewParams);
				((MplusAdBannerView) webViewParent).requestLayout();
				mWebView.setOnTouchListener(webViewTouchListener);
			}

			// The default view properties are set before the DEFAULT state event so the creative
			// sees them when it handles that event.
			mWebView.getMraidInterface().setDefaultVP();

			mWebView.getMraidInterface().setState(MplusEnumUtil.STATES.DEFAULT);
			mWebView.getMraidInterface().fireStateChangeEvent(MplusEnumUtil.STATES.DEFAULT);

			// Pairs with the expandParse done in handleMessage after a successful expand.
			mWebView.expandResume(mControllerHandler);

		} else if (state == MplusEnumUtil.STATES.resized) // resize properly
		{
			if (mResizeWebViewLayout != null) {
				mResizeWebViewLayout.removeView(mWebView);
				mResizeWebViewLayout.removeView(resizeCloseButton);
				if (adFrame != null) {
					adFrame.removeView(mResizeWebViewLayout);
				}
				undoResize();
				mResizeWebViewLayout = null;
				adFrame = null;
			}

			if (webViewParent instanceof MplusAdBannerView) {
				((MplusAdBannerView) webViewParent).addView(mWebView, webViewParams);
				mWebView.setOnTouchListener(webViewTouchListener);
			}

			mWebView.getMraidInterface().setDefaultVP();
			mWebView.getMraidInterface().setState(MplusEnumUtil.STATES.DEFAULT);
			mWebView.getMraidInterface().fireStateChangeEvent(MplusEnumUtil.STATES.DEFAULT);

			mWebView.resizeResume(mControllerHandler);

		}

		return ret;
	}

	/**
	 * Only interstitials can hide; the view goes GONE while the MRAID state stays unchanged.
	 */
	public String hide(Bundle data) {
		if (mWebView.getPlacementType() == MplusEnumUtil.PLACEMENT_TYPES.interstitial) {
			mWebView.setVisibility(View.GONE);
		} else {
			return "Hide called for ad that is not interstitial";
		}
		return null;
	}

	/**
	 * Acts only in DEFAULT or loading state, which are the states an interstitial has while shown.
	 * It dismisses the dialog, detaches the view and reports hidden and not viewable.
	 */
	public void closeInterstitial() {
		if (mWebView.getPlacementType() == MplusEnumUtil.PLACEMENT_TYPES.interstitial) {
			MplusEnumUtil.STATES state = mWebView.getMraidInterface().getState();
			if (state == MplusEnumUtil.STATES.DEFAULT || state == MplusEnumUtil.STATES.loading) {
				if ((itstDialog != null) && (itstDialog.isShowing())) {
					itstDialog.dismiss();
					itstDialog = null;
				}

				if (itstView != null) {
					if (itstView.getParent() != null) {
						if ((itstView.getParent() instanceof ViewGroup)) {
							((ViewGroup) itstView.getParent()).removeView(itstView);
						}
					}
				}
				mWebView.getMraidInterface().setState(MplusEnumUtil.STATES.hidden);
				mWebView.getMraidInterface().fireStateChangeEvent(MplusEnumUtil.STATES.hidden);

				mWebView.getMraidInterface().setViewable(false);
			} else {
				MLogUtil.addErrorLog("AdView Attempt to close interstitial with state not default, ignored");
			}
		} else {
			MLogUtil.addErrorLog("AdView Attempt to close interstitial with wrong placement");
		}
	}

	/**
	 * Description, summary and location default to empty; start and end must be present and are
	 * passed to addcalendar as raw strings, with two empty trailing arguments.
	 */
	public String createCalendarEvent(Bundle data) {
		try {
			String description = data.getString(MplusMraidInterface
					.get_calendar_event_parameters_name(MplusEnumUtil.CALENDAR_EVENT_PARAMETERS.description));
			if (description == null) {
				description = "";
			}

			String summary = data.getString(MplusMraidInterface
					.get_calendar_event_parameters_name(MplusEnumUtil.CALENDAR_EVENT_PARAMETERS.summary));
			if (summary == null) {
				summary = "";
			}

			String location = data.getString(MplusMraidInterface
					.get_calendar_event_parameters_name(MplusEnumUtil.CALENDAR_EVENT_PARAMETERS.location));
			if (location == null) {
				location = "";
			}

			String start = data.getString(MplusMraidInterface
					.get_calendar_event_parameters_name(MplusEnumUtil.CALENDAR_EVENT_PARAMETERS.start));
			if (start == null) {
				String err = "Missing calendar event start date/time, cannot continue";
				return err;
			}
			String end = data.getString(MplusMraidInterface
					.get_calendar_event_parameters_name(MplusEnumUtil.CALENDAR_EVENT_PARAMETERS.end));
			if (end == null) {
				String err = "Missing calendar event end date/time, cannot continue";
				return err;
			}

			try {
				MplusActionUtil.addcalendar(mContext, summary, description, location, start, end, "", "");
			} catch (Exception e) {
				String err = "Error creating calendar: " + e.getMessage();
				MLogUtil.addErrorLog(err);
				return err;
			}
		} catch (Exception e) {
			String err = "Error getting parameters for calendar event: " + e.getMessage();
			return err;
		}

		return null;
	}

	/**
	 * Pattern is year-month-day, a literal T, hours:minutes and an RFC 822 zone offset; on a parse
	 * failure it logs and returns the current time instead of null.
	 */
	private synchronized Long parseDateString(String s) {

		try {
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mmZ");
			Date d = df.parse(s);
			return d.getTime();
		} catch (Exception e) {
			MLogUtil.addErrorLog("DeviceFeatures exception parsing date " + e.getMessage());
		}
		return System.currentTimeMillis();
	}

	/**
	 * Outside the expanded state the properties are dropped and null is returned; startExpand
	 * reads orientation again from its own Bundle.
	 */
	public String updateOrientationProperties(Bundle data) {

		if (mraidInterface.getState() == MplusEnumUtil.STATES.expanded) {
			return setOrientationProperties(data);
		}

		return null;
	}

	/**
	 * A missing key, or a value JSONObject cannot return as a string, gives an empty string
	 * instead of an exception.
	 */
	private String getJsonValue(JSONObject jsonObj, String key) {
		try {
			return jsonObj.getString(key);
		} catch (JSONException e) {

		}

		return "";
	}

	/**
	 * Width and height are taken as device pixels with no point conversion, defaulting to the
	 * screen size. Any parse failure returns the expand error before state changes.
	 */
	public synchronized String startExpand(Bundle data) {

		Integer width;
		Integer height;
		Boolean useCustomClose;
		String url;
		try {
			String widthString = data
					.getString(MplusMraidInterface.get_expandProperties_name(MplusEnumUtil.EXPAND_PROPERTIES.width));
			if (widthString != null) {
				width = Integer.parseInt(widthString);
			} else {
				width = metrics.widthPixels;
			}

			String heightString = data
					.getString(MplusMraidInterface.get_expandProperties_name(MplusEnumUtil.EXPAND_PROPERTIES.height));
			if (heightString != null) {
				height = Integer.parseInt(heightString);
			} else {
				height = metrics.heightPixels;
			}

			String useCustomCloseString = data.getString(MplusMraidInterface
					.get_expandProperties_name(MplusEnumUtil.EXPAND_PROPERTIES.useCustomClose));
			if (useCustomCloseString != null && useCustomCloseString.equalsIgnoreCase("true")) {
				useCustomClose = true;
			} else {
				useCustomClose = false;
			}

			String allowOrientationChangeString = data.getString(MplusMraidInterface
					.get_orientation_properties_name(MplusEnumUtil.ORIENTATION_PROPERTIES.allowOrientationChange));

			if (allowOrientationChangeString != null && allowOrientationChangeString.equalsIgnoreCase("false")) {
				expandAllowOrientationChange = false;
			} else {
				expandAllowOrientationChange = true;
			}

			String forceOrientationString = data.getString(MplusMraidInterface
					.get_orientation_properties_name(MplusEnumUtil.ORIENTATION_PROPERTIES.forceOrientation));

			if (forceOrientationString == null) {
				expandForceOrientation = MplusEnumUtil.FORCE_ORIENTATION_PROPERTIES.none;
			} else {
				expandForceOrientation = MplusMraidInterface.get_force_orientation_properties__by_name(
						forceOrientationString);
			}

			url = data.getString(EXPAND_URL);

		} catch (Exception e) {
			return STR_RICHMEDIA_ERROR_EXPAND;
		}

		// Out-of-range sizes snap to the screen: "2000" on a 1080-pixel-wide screen becomes 1080,
		// and so does -5.
		if ((width < 0) || (width > metrics.widthPixels)) {
			width = metrics.widthPixels;
		}

		if ((height < 0) || (height > metrics.heightPixels)) {
			height = metrics.heightPixels;
		}

		// 保存更改前状态
		if (mraidInterface.getState() != MplusEnumUtil.STATES.expanded) {
			preExpandRequestedOrientation = ((Activity) mContext).getRequestedOrientation();
		}

		MplusDialogOptions acOptions = new MplusDialogOptions();
		acOptions.backgroundColor = Color.BLACK;
		acOptions.customClose = useCustomClose;
		acOptions.height = height;
		acOptions.width = width;

		// Closing the dialog from its own control goes through the MRAID close call.
		acOptions.dismissRunnable = new Runnable() {

			@Override
			public void run() {
				mraidInterface.close();
			}
		};

		if (mWebView.getParent().getParent() instanceof MplusBanner) {
			MplusBanner ad = (MplusBanner) (mWebView.getParent().getParent());
		}
		if (((Activity) mContext).isFinishing()) {
			MLogUtil.addErrorLog("mcontext instanceof Activity is finishing");
			return "mcontext instanceof Activity is finishing";
		}
		// The expanded state and its event are set before the dialog exists; for a two-part expand
		// they are set before the download starts.
		mraidInterface.setState(MplusEnumUtil.STATES.expanded);
		mraidInterface.fireStateChangeEvent(MplusEnumUtil.STATES.expanded);

		// A null or empty URL or "undefined" in any case expands the current web view; anything
		// else downloads a second creative.
		if (url == null || (url.length() < 1)) {
			return expandOneCreative(acOptions);
		} else if (url.equalsIgnoreCase("undefined") == false) {
			return expandTwoCreative(acOptions, url, width, height, useCustomClose);
		} else {
			return expandOneCreative(acOptions);
		}

	}

	/**
	 * Parses the orientation flags exactly as startExpand does and applies them at once through
	 * updateOrientation.
	 */
	public synchronized String setOrientationProperties(Bundle data) {

		try {
			String allowOrientationChangeString = data.getString(MplusMraidInterface
					.get_orientation_properties_name(MplusEnumUtil.ORIENTATION_PROPERTIES.allowOrientationChange));

			if (allowOrientationChangeString != null && allowOrientationChangeString.equalsIgnoreCase("false")) {
				expandAllowOrientationChange = false;
			} else {
				expandAllowOrientationChange = true;
			}

			String forceOrientationString = data.getString(MplusMraidInterface
					.get_orientation_properties_name(MplusEnumUtil.ORIENTATION_PROPERTIES.forceOrientation));

			if (forceOrientationString == null) {
				expandForceOrientation = MplusEnumUtil.FORCE_ORIENTATION_PROPERTIES.none;
			} else {
				expandForceOrientation = MplusMraidInterface.get_force_orientation_properties__by_name(
						forceOrientationString);
			}

		} catch (Exception e) {
			return STR_RICHMEDIA_ERROR_EXPAND;
		}

		updateOrientation();
		return null;

	}

	/**
	 * The showing-dialog branch covers expand-from-expanded. In the other branch the web view is
	 * detached and loses its touch listener before the Activity checks, so a failed check leaves
	 * it detached.
	 */
	private String expandOneCreative(MplusDialogOptions acOptions) {

		if (exPandDialog != null && exPandDialog.isShowing()) {
			exPandDialog.expandDialogOptions(acOptions);
		} else {

			// 如果父类MplusWebView是FrameLayout, 则需进行保存webview 原始参数，用于交换expand 与resize
			if (mWebView.getParent() instanceof MplusAdBannerView) {
				saveWebViewParams();
			}

			clearExpandedAdView();
			if (mWebView.getParent() != null) {
				((ViewGroup) mWebView.getParent()).removeView(mWebView);
			}
			mWebView.setOnTouchListener(null);
			if (!(mContext instanceof Activity)) {
				MLogUtil.addErrorLog("context must instanceof Activity");
				return "context must instanceof Activity";
			}
			if (((Activity) mContext).isFinishing()) {
				MLogUtil.addErrorLog("mcontext instanceof Activity is finishing");
				return "mcontext instanceof Activity is finishing";
			}
			exPandDialog = new MplusExpandWebDialog(mContext, mWebView, acOptions, mControllerHandler);

			exPandDialog.show();
		}
		updateOrientation();
		return null;
	}

	/**
	 * Captures only while either saved field is null and nothing here resets them, so the first
	 * captured banner state is the one close restores.
	 */
	private void saveWebViewParams() {
		if (webViewParams == null || webViewParent == null) {
			webViewParams = (FrameLayout.LayoutParams) mWebView.getLayoutParams();
			webViewParent = (FrameLayout) mWebView.getParent();
			webViewTouchListener = mWebView.getL();
			mWebView.getLocationOnScreen(webViewLocation);
		}
	}

	/**
	 * The caller reports success at once; a download failure arrives later through
	 * expandTwoCreativeFailed.
	 */
	private String expandTwoCreative(final MplusDialogOptions acOptions, final String url, final Integer width,
			final Integer height, final Boolean customclose) {

		final StringBuffer responseValue = new StringBuffer();

		// The second creative is downloaded over HTTP on a worker thread. The method returns null
		// at once, so a failed download is reported to the creative later as an error event.
		Thread thread = new Thread() {
			@Override
			public void run() {

				String newUrl = url;
				StringBuffer sTemp = new StringBuffer();

				boolean bAbsolute = false;
				try {
					bAbsolute = (new URI(url)).isAbsolute();
				} catch (Exception e) {
				}

				// 相对地址则基于当前页面地址补全
				if (!bAbsolute) {
					String baseUrl = mWebView.getcUrl();
					if (baseUrl != null) {
						try {
							newUrl = baseUrl.substring(0, baseUrl.lastIndexOf("/") + 1) + url;
						} catch (Exception e) {
						}
					}
				}

				HttpURLConnection con = null;

				try {

					URL u = new URL(newUrl);
					con = (HttpURLConnection) u.openConnection();
					con.setRequestMethod("GET");
					con.setRequestProperty("Connection", "close");
					con.setRequestProperty("User-Agent", MDeviceUtil.getUa());
					// Redirects are followed, and after a 200 the final URL replaces newUrl so it
					// becomes the base for the new creative.
					con.setInstanceFollowRedirects(true);
					con.setDoOutput(false);
					con.setDoInput(true);

					con.connect();

					int resCode = con.getResponseCode();
					if (resCode == HttpURLConnection.HTTP_OK) {

						newUrl = con.getURL().toString();
						InputStream inStream = con.getInputStream();
						sTemp.append(MUtils.convertStreamToString(inStream));
					}
				} catch (Exception e) {
					e.printStackTrace();
					MLogUtil.addErrorLog("download expand url error " + e.getMessage());
					// A partly read body is discarded so a failed download always gives empty
					// content.
					sTemp.setLength(0);
				} finally {
					if (con != null) {
						con.disconnect();
					}
				}

				responseValue.append(sTemp);
				String content = responseValue.toString();
				// Empty content, from a non-200 status or a failed download, ends the expand here
				// with an error event and a close.
				if (content.length() > 0) {
					content = MplusMraidUtil.getMraidCretive(mContext, content, newUrl, acOptions.width,
							mWebView.getmAdPod());
					final String dataOut = content;
					// The second web view must be created on the view's own thread, so the work is
					// posted to the web view's handler.
					mWebView.getHandler().post(new Runnable() {

						@Override
						public void run() {

							try {
								expandedAdView = new MplusWebView(mContext, mControllerHandler);
								expandedAdView.setIssupportMraid(true);
								// The wide viewport is turned off below API 19 and on from API 19.
								if (Build.VERSION.SDK_INT < 19) {
									expandedAdView.getSettings().setUseWideViewPort(false);
								} else {
									expandedAdView.getSettings().setUseWideViewPort(true);
								}
								expandedAdView.getSettings().setLoadWithOverviewMode(true);

								// The new view gets the clamped pixel size and the custom-close
								// flag as strings.
								expandedAdView.setExpandProperties(width.toString(), height.toString(),
										customclose.toString());
								expandedAdView.setVisibility(View.VISIBLE);
								if (mWebView.isServerTransparent()) {
									expandedAdView.setBackgroundColor(Color.TRANSPARENT);
								}
								expandedAdView.loadDataWithBaseURL(null, dataOut, "text/html", "UTF-8", null);
								expandedAdView.setAdOtherWebLoadedListener(new MplusWebViewLoadedListener() {

									@Override
									public void onWebViewLoadFinished() {
										// The dialog is shown only once the second creative has
										// finished loading. If a dialog is already up, it only
										// takes the new options. Failures here report an expand
										// error and close.
										try {
											if (!(mContext instanceof Activity)) {
												MLogUtil.addErrorLog("context must instanceof Activity");
												throw (new Exception("context must instanceof Activity"));
											}
											if (((Activity) mContext).isFinishing()) {
												MLogUtil.addErrorLog("mcontext instanceof Activity is finishing");
												throw (new Exception("mcontext instanceof Activity is finishing"));
											}

											// The second creative is marked expanded itself
											// because it never passed through a default state.
											expandedAdView.getMraidInterface().setState(MplusEnumUtil.STATES.expanded);
											expandedAdView.getMraidInterface().fireStateChangeEvent(MplusEnumUtil.STATES.expanded);

											if (exPandDialog != null && exPandDialog.isShowing()) {
												exPandDialog.setDialogOptions(acOptions);
											} else {

												exPandDialog = new MplusExpandWebDialog(mContext, expandedAdView, acOptions,
														mControllerHandler);
												exPandDialog.setDialogOptions(acOptions);
												exPandDialog.show();
											}
											updateOrientation();
										} catch (Exception e) {
											e.printStackTrace();
											expandTwoCreativeFailed(e.getMessage());
										}
									}
								});
							} catch (Exception e1) {
								MLogUtil.addErrorLog("expandTwoCreative " + e1.getMessage());
								mraidInterface.fireErrorEvent(e1.getMessage(), "expand");
							}
						}
					});

				} else {
					expandTwoCreativeFailed("download expand url error");
				}
			}
		};

		thread.setName("[AdSizeUtilities] expandTwoCreative");
		thread.start();

		return null;

	}

	/**
	 * Posted to this handler's thread because callers run on the download thread or inside a web
	 * view callback; close is then run with a null Bundle.
	 */
	private void expandTwoCreativeFailed(final String error) {
		post(new Runnable() {
			@Override
			public void run() {
				mraidInterface.fireErrorEvent(error, "expand");
				close(null);
			}
		});
	}

	/**
	 * Does nothing when the context is not an Activity or the Activity declares a fixed
	 * orientation other than unspecified or sensor; a lookup failure is ignored and the flags are
	 * still applied.
	 */
	private void updateOrientation() {
		MLogUtil.addLog("updateOrientation");

		if (!(mContext instanceof Activity)) {
			return;
		}

		try {

			ComponentName cn = ((Activity) mContext).getComponentName();
			ActivityInfo info = ((Activity) mContext).getPackageManager().getActivityInfo(cn,
					PackageManager.GET_META_DATA);
			MLogUtil.addLog("config orientation = " + info.screenOrientation);
			if (info.screenOrientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
					&& info.screenOrientation != ActivityInfo.SCREEN_ORIENTATION_SENSOR) {
				// 不允许转屏
				MLogUtil.addLog("开发者不允许转屏");
				return;
			}

		} catch (PackageManager.NameNotFoundException e) {
		}

		// calculate global allow orientation Flags
		MLogUtil.addLog("expandForceOrientation == " + expandForceOrientation.toString());
		// A forced orientation is requested first. If rotation is allowed, the SENSOR request just
		// below replaces it.
		switch (expandForceOrientation) {
		case portrait:
			((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case landscape:
			((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		case none:
			break;
		}
		// allowOrientationChange false with force none locks to the current configuration; any
		// other configuration value, such as undefined, requests NOSENSOR.
		if (expandAllowOrientationChange) {
			((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		} else { // setOrientationProperties(false,none|portrait|landscape)
			// 如果forceOrientation不为none 则锁定为指定方式
			if (expandForceOrientation == MplusEnumUtil.FORCE_ORIENTATION_PROPERTIES.none) { // 锁定为当前方式
				switch (((Activity) mContext).getResources().getConfiguration().orientation) {
				case Configuration.ORIENTATION_PORTRAIT:
					((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					break;
				case Configuration.ORIENTATION_LANDSCAPE:
					((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					break;
				default:
					((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
					break;
				}

			} else { // forceOrientation不为none 则把它变为指定状态,指定状态在上面已经设定,在此不用处理
				return;

			}
		}
	}

	/**
	 * Only width and height are checked: neither may exceed the screen, and both must be at least
	 * the close control size converted with the web view scale.
	 */
	private String resizePropertiesValid(int width, int height, String customClosePosition, int offsetX, int offsetY,
			boolean allowOffscreen) {
		int maxWidth = metrics.widthPixels;
		int maxHeight = metrics.heightPixels;
		if ((width > maxWidth) || (height > maxHeight)) {
			return "Resize to larger than screen size not allowed";
		}

		int minSize = MplusMraidUtil.mraidPointToDevicePixel(CloseControlSize, mWebView.getScale());
		if ((width < minSize) || (height < minSize)) {
			return "Resize must be large enough for close control.";
		}

		return null;
	}

	/**
	 * The button is square, CloseControlSize converted to pixels. Any position value not matched
	 * by a case falls to the default, top right.
	 */
	private RelativeLayout.LayoutParams createCloseLayoutParameters(String customClosePosition) {
		RelativeLayout.LayoutParams rLayout = new RelativeLayout.LayoutParams(
				MplusMraidUtil.mraidPointToDevicePixel(CloseControlSize, mWebView.getScale()),
				MplusMraidUtil.mraidPointToDevicePixel(CloseControlSize, mWebView.getScale()));
		MplusEnumUtil.RESIZE_CUSTOM_CLOSE_POSITION enumCustomClosePosition = MplusMraidInterface
				.get_RESIZE_CUSTOM_CLOSE_POSITION_by_name(customClosePosition);
		switch (enumCustomClosePosition) {
		case top_left:
			rLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			rLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			break;
		case top_center:
			rLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			rLayout.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			break;
		case top_right:
			rLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			rLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			break;
		case center:
			rLayout.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			break;
		case bottom_left:
			rLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			rLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			break;
		case bottom_right:
			rLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			rLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			break;
		case bottom_center:
			rLayout.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			rLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			break;
		default:
			rLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			rLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			break;
		}
		return rLayout;
	}

	/**
	 * Tapping the button calls the MRAID close, the same path as the expand dialog's dismiss.
	 */
	private Button createResizeCloseButton(String customClosePosition) {
		final Button closeControl = new Button(mContext);
		closeControl.setMinimumHeight(CloseControlSize);
		closeControl.setMinimumWidth(CloseControlSize);
		closeControl.setText("");
		closeControl.setBackgroundColor(Color.TRANSPARENT);
		RelativeLayout.LayoutParams closeButtonLayout = createCloseLayoutParameters(customClosePosition);
		closeControl.setLayoutParams(closeButtonLayout);
		closeControl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mraidInterface.close();
			}
		});

		return closeControl;
	}

	/**
	 * Width, height and both offsets are converted from points to pixels; close position defaults
	 * to top_right, allowOffscreen to true, and any parse failure returns the resize error.
	 */
	public synchronized String startResize(Bundle data) {

		Integer width;
		Integer height;
		String customClosePosition;
		Integer offsetX;
		Integer offsetY;
		Boolean allowOffscreen;
		try {
			String widthString = data.getString(MplusMraidInterface
					.get_resize_properties_name(MplusEnumUtil.RESIZE_PROPERTIES.width));
			if (widthString != null) {
				width = Integer.parseInt(widthString);
			} else {
				return STR_RICHMEDIA_ERROR_RESIZE;
			}

			width = MplusMraidUtil.mraidPointToDevicePixel(width, mWebView.getScale());

			String heightString = data.getString(MplusMraidInterface
					.get_resize_properties_name(MplusEnumUtil.RESIZE_PROPERTIES.height));
			if (heightString != null) {
				height = Integer.parseInt(heightString);
			} else {
				return STR_RICHMEDIA_ERROR_RESIZE;
			}

			height = MplusMraidUtil.mraidPointToDevicePixel(height, mWebView.getScale());

			customClosePosition = data.getString(MplusMraidInterface
					.get_resize_properties_name(MplusEnumUtil.RESIZE_PROPERTIES.customClosePosition));

			if (customClosePosition == null) {
				customClosePosition = MplusMraidInterface
						.get_resize_custom_close_position_name(MplusEnumUtil.RESIZE_CUSTOM_CLOSE_POSITION.top_right);
			}

			String offsetXString = data.getString(MplusMraidInterface
					.get_resize_properties_name(MplusEnumUtil.RESIZE_PROPERTIES.offsetX));
			if (offsetXString != null) {
				offsetX = MplusMraidUtil.mraidPointToDevicePixel(Integer.parseInt(offsetXString), mWebView.getScale());
			} else {
				offsetX = 0;
			}

			String offsetYString = data.getString(MplusMraidInterface
					.get_resize_properties_name(MplusEnumUtil.RESIZE_PROPERTIES.offsetY));
			if (offsetYString != null) {
				offsetY = MplusMraidUtil.mraidPointToDevicePixel(Integer.parseInt(offsetYString), mWebView.getScale());
			} else {
				offsetY = 0;
			}

			String allowOffscreenString = data.getString(MplusMraidInterface
					.get_resize_properties_name(MplusEnumUtil.RESIZE_PROPERTIES.allowOffscreen));
			if (allowOffscreenString != null && allowOffscreenString.equalsIgnoreCase("false")) {
				allowOffscreen = false;
			} else {
				allowOffscreen = true;
			}
		} catch (Exception e) {

			return STR_RICHMEDIA_ERROR_RESIZE;
		}

		String resizeError = resizePropertiesValid(width, height, customClosePosition, offsetX, offsetY, allowOffscreen);

		if (resizeError != null) {

			return resizeError;
		} else {
			return resizeWorker(width, height, customClosePosition, offsetX, offsetY, allowOffscreen);
		}
	}

	/**
	 * The new box starts at the web view's screen position plus the offsets, is capped to the
	 * screen below the status bar, and is shifted to fit.
	 */
	private String resizeWorker(int pWidth, int pHeight, String customClosePosition, int offsetX, int offsetY,
			boolean allowOffscreen) {
		int left;
		int top;
		int width = pWidth;
		int height = pHeight;

		MLogUtil.addLog(width + "," + height + "," + offsetX + "," + offsetY + "," + customClosePosition);
		if (mWebView.getParent() instanceof MplusAdBannerView) {
			saveWebViewParams();
		}

		int[] location = new int[] { 0, 0 };
		mWebView.getLocationOnScreen(location);

		left = location[0] + offsetX;
		top = location[1] + offsetY;

		int maxWidth = metrics.widthPixels;
		int barHeight = 0;
		Rect rectgle = new Rect();
		if (mContext instanceof Activity) {
			Window window = ((Activity) mContext).getWindow();
			window.getDecorView().getWindowVisibleDisplayFrame(rectgle);
			// The visible frame's top is taken as the status bar height, so the usable height is
			// the screen height minus it.
			barHeight = rectgle.top;
		}
		int maxHeight = metrics.heightPixels - barHeight;

		int minHeight = barHeight;
		if ((width > maxWidth)) {
			width = maxWidth;
		}

		if (height > maxHeight) {
			height = maxHeight;
		}

		// Horizontal fit: screen 1080, left 900, width 300 gives 1200 > 1080, so left moves back
		// 120 to 780.
		if (left < 0) {
			left = 0;
		} else if (left + width > maxWidth) {
			left -= ((left + width) - 0 - maxWidth);
		}

		// Vertical fit: screen 1920, bar 60, so max 1860; top 1700 with height 300 gives 2000 >
		// 1860, so top moves back 80 to 1620.
		if (top < minHeight) {
			top = minHeight;
		} else if (top + height > maxHeight) {
			top -= ((top + height) - minHeight - maxHeight);
		}

		// Size and state events are sent before the view tree is rebuilt.
		mWebView.getMraidInterface().fireSizeChangeEvent(width, height);
		mWebView.getMraidInterface().setState(MplusEnumUtil.STATES.resized);
		mWebView.getMraidInterface().fireStateChangeEvent(MplusEnumUtil.STATES.resized);

		ViewGroup parent = (ViewGroup) mWebView.getParent();

		RelativeLayout.LayoutParams newLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		newLayout.setMargins(left, top, Integer.MIN_VALUE, Integer.MIN_VALUE);
		newLayout.width = width;
		newLayout.height = height;

		if (mWebView.isServerTransparent()) {
			mWebView.setBackgroundColor(Color.TRANSPARENT);
		}

		// A parent other than the banner means an earlier resize is still active, so only its
		// container is resized and the close button is rebuilt at the new position.
		if (!(parent instanceof MplusAdBannerView)) {
			((ViewGroup) parent).setLayoutParams(newLayout);
			((ViewGroup) (parent)).requestLayout();
			mWebView.requestLayout();
			if (mResizeWebViewLayout != null) {
				mResizeWebViewLayout.removeView(resizeCloseButton);
				resizeCloseButton = createResizeCloseButton(customClosePosition);
				mResizeWebViewLayout.addView(resizeCloseButton);
			}
		} else {

			// On the first resize from the banner, the web view moves into a sized container with
			// the close button, inside a full-size adFrame.
			adFrame = new RelativeLayout(mContext);
			ViewGroup.LayoutParams wl = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);

			adFrame.setLayoutParams(wl);
			((ViewGroup) parent).removeView(mWebView);

			mWebView.setOnTouchListener(null);
			mResizeWebViewLayout = new RelativeLayout(mContext);
			mResizeWebViewLayout.setLayoutParams(newLayout);
			adFrame.addView(mResizeWebViewLayout);
			mWebView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT));
			mResizeWebViewLayout.addView(mWebView);

			resizeCloseButton = createResizeCloseButton(customClosePosition);
			mResizeWebViewLayout.addView(resizeCloseButton);

			// 将原内容移入adFrame，使广告浮于页面之上
			resizeDecorView = (ViewGroup) ((Activity) mContext).getWindow().getDecorView();
			resizeOldContentIndex = 0;
			resizeOldContent = resizeDecorView.getChildAt(resizeOldContentIndex);
			((ViewGroup) resizeOldContent.getParent()).removeView(resizeOldContent);

			adFrame.addView(resizeOldContent);
			resizeDecorView.addView(adFrame, resizeOldContentIndex);
			adFrame.bringChildToFront(mResizeWebViewLayout);
			mResizeWebViewLayout.bringChildToFront(resizeCloseButton);

			mWebView.requestLayout();
			adFrame.requestLayout();
			mWebView.requestFocus();
		}

		return null;
	}

	/**
	 * Does nothing when no content was moved; otherwise returns the page content to its saved
	 * index in the decor view.
	 */
	public synchronized void undoResize() {
		if (resizeDecorView == null || resizeOldContent == null)
			return;

		((ViewGroup) resizeOldContent.getParent()).removeView(resizeOldContent);
		resizeDecorView.addView(resizeOldContent, resizeOldContentIndex);
		resizeOldContent = null;
		resizeDecorView = null;

	}

	/**
	 * The orientation is restored only if a dialog was actually showing, using the value
	 * startExpand saved (default -1, unspecified).
	 */
	public synchronized void dismissDialog() {
		if (exPandDialog != null && exPandDialog.isShowing()) {
			exPandDialog.dismiss();
			exPandDialog = null;
			if (mContext instanceof Activity) {
				((Activity) mContext).setRequestedOrientation(preExpandRequestedOrientation);
			}
		}

	}

	/**
	 * Dropping the reference lets a one-part expand show the original web view instead of an
	 * earlier second creative.
	 */
	public synchronized void clearExpandedAdView() {
		expandedAdView = null;

	}

}

/*
 * Hosts a texture-based video player inside a RelativeLayout and drives one playback session at a
 * time. On-demand, live and live-playback content goes through BestvClientSdk to resolve stream
 * URLs, which are optionally routed through HlsProxy, with a pre-roll MplusVideo ad and a pause
 * MplusInterstitial layered on top. StartPlay and StartPlayLive reset any running session, set
 * mAdState and post GET_PRE_AD and GET_VIDEOURL to a weak-referenced handler. The URL callbacks
 * end in getVideoUrlOK or getVideoUrlFailed, and START_PLAY finally opens the player. The player
 * listeners and ad listeners share the volatile mAdState and mPauState plus the isPrepared,
 * isPaused and isStopped flags, which decide whether a prepared video is held paused behind an ad
 * or started. The static InitShellApplicationContext must succeed first, otherwise the start calls
 * return early with an error.
 */
package com.lanvezo.app.view;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.com.pelrimex.broadcast.BestvReceiver;
import cn.com.qualezo.sdk.base.util.MCommon;
import cn.com.qualezo.sdk.show.api.MplusBaseListener;
import cn.com.qualezo.sdk.show.api.MplusInterstitial;
import cn.com.qualezo.sdk.show.api.MplusInterstitialListener;
import cn.com.qualezo.sdk.show.api.MplusVideo;
import cn.com.qualezo.sdk.show.api.MplusVideoListener;

import com.lanvezo.app.v.HMTAgent;
import com.lanvezo.app.v.HMTConfig;
import com.lanvezo.app.appinfo.AdMapTool;
import com.lanvezo.app.appinfo.ProfilesTool;
import com.lanvezo.app.appinfo.appinfoTool;
import com.lanvezo.app.bestvtracker.BestvLiveSessionTrackerDao;
import com.lanvezo.app.bestvtracker.BestvVideoSessionTrackerDao;
import com.lanvezo.app.bestvtracker.UserData;
import com.lanvezo.app.eguantracker.LorvatecTrackerDao;
import com.lanvezo.app.gateway.ApiGateway;
import com.lanvezo.app.login.BestvClientSdk;
import com.lanvezo.app.login.BestvVideoUrlInfo;
import com.lanvezo.app.login.listener.OnGetBestvLivePlaybackUrlListener;
import com.lanvezo.app.login.listener.OnGetBestvLiveUrlListener;
import com.lanvezo.app.login.listener.OnGetBestvTvPlaybackUrlListener;
import com.lanvezo.app.login.listener.OnGetBestvTvUrlListener;
import com.lanvezo.app.login.listener.OnGetBestvVideoUrlListener;
import com.lanvezo.app.offline.Downloader;
import com.lanvezo.app.proxy.EnumHlsProxyErrorType;
import com.lanvezo.app.proxy.HlsProxy;
import com.lanvezo.app.proxy.HlsProxyListener;
import com.lanvezo.app.util.AndroidToolPriv;
import com.lanvezo.app.util.HttpRequestTool;
import com.lanvezo.app.util.Properties;
import com.lanvezo.app.util.ResponseContent;
import com.lanvezo.app.pluginplayer.util.StringTool;
import com.lanvezo.app.videotracker.IRVideoTrackerDao;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import msdk.lib.PaySdk;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoViewShellVertical extends RelativeLayout {
	private final static String TAG="VideoViewShellVertical";
	
	// handler messages
	private static final int GET_PRE_AD=1;
	/**
	 * Message codes for mHandler, each dispatched in HandlerVideoViewShell.handleMessage; a code
	 * with no case there falls into its default branch and does nothing. Only distinctness
	 * matters, not the numeric values.
	 */
	private static final int SHOW_PRE_AD_BEGIN=4;
	private static final int VIDEOAD_DOWNLOAD_COMPLETE=3;
	private static final int PRE_AD_SKIPPED=7;
	private static final int GET_VIDEOURL=6;
	private static final int CHECK_VIDEO_ALIVE=9;
	private static final int RESIZE_VIDEO=10;
	private static final int GET_PAU_AD=11;
	private static final int STOP_PRE_AD=12;
	private static final int PROXY_ERROR=13;
	private static final int REMOVE_SHOWVIEW=14;
	
	/**
	 * Posted by startPlayVideo and startPlayVideo3; the handler opens the proxy URL when a proxy
	 * is active, otherwise mUrl.
	 */
	private static final int START_PLAY=8;
	
	// pre-roll ad states
	public final static int AD_PreState_None=0;
	/**
	 * Values held in mAdState. None marks a reset session, and every URL callback checks for it to
	 * drop late results. Preparing is set when an ad is requested and Showing once the ad view
	 * arrives or plays. Finished comes from preAdEnd and Skipped from PRE_AD_SKIPPED, from a start
	 * with showAd false or from play(). Most playback paths treat Finished or Skipped as "main
	 * video may run".
	 */
	public final static int AD_PreState_Requesting=1;
	public final static int AD_PreState_Preparing=2;
	public final static int AD_PreState_Showing=3;
	public final static int AD_PreState_Finished=4;
	public final static int AD_PreState_Skipped=5;

	// pausing ad states
	public final static int AD_PauState_Showing=6;
	public final static int AD_PauState_Finished=7;
	public final static int AD_PauState_Skipped=8;
	public final static int AD_PauState_None=10;

	/**
	 * Codes passed to VideoViewListener.onError and the UI error screen: 1001 when start is called
	 * before initialization, 2001 when URL lookup or playlist checks fail, 2002 when the player
	 * itself reports an error.
	 */
	public final static int ERROR_NOT_INITIALIZED=1001;
	public final static int ERROR_SDK_CALL_FAILED=2001;
	public final static int ERROR_VIDEO_PLAY_FAILED=2002;

	// VideoLayout
	public final static int VIDEO_LAYOUT_SCALE=1;
	public final static int VIDEO_LAYOUT_STRETCH=2;
	public final static int VIDEO_LAYOUT_ZOOM=3;
	
	/**
	 * 1000 * 60 * 60 * 24 = 86,400,000 ms; checkTime allows one VIP record per key per interval of
	 * this length.
	 */
	public static final long ONE_DAY_TIME =  1000 * 60 * 60 * 24;
	
	private static boolean thridPartyVip=false;
	/**
	 * Static, so shared by every instance; mIsVip together with isBaiduSo enables the VIP watch
	 * record in getCurrentPosition.
	 */
	private static boolean mIsVip=false;
	
	private boolean isLiveProgram=false;
	private boolean isLocalFile=false;

	/**
	 * Optional control overlay created by SetUIControllerEnabled(true); every use is null-checked
	 * because it may be absent.
	 */
	VideoViewUIVertical mUIControllerView = null;
	/**
	 * Created once in initVideoView as an XBFXTextureView and never replaced, so methods call it
	 * without null checks once construction has finished.
	 */
	private IVideoView mPlayer;
	/**
	 * HlsProxy for the stream being played when Properties.use_proxy is on; START_PLAY plays its
	 * proxy URL instead of mUrl while it is non-null, and release_proxy clears it.
	 */
	private HlsProxy mProxy;
	/**
	 * Real stream URL of the current session; "" after reset or a failed lookup. startPlayVideo2
	 * may replace it with the redirect target or the lowest-bandwidth variant.
	 */
	private String mUrl;
	/**
	 * Application context set in init; release() sets it to null, after which the handler and the
	 * player error listener do nothing.
	 */
	private Context mContext;

	private Activity mActivity;  
	private int		mVideoLayout=VIDEO_LAYOUT_SCALE;
	/**
	 * 0 until SetVideoLayout supplies a ratio; passed with mVideoLayout on every resize.
	 */
	private float	mVideoAspectRatio = 0.0f;
	private VideoViewListener mPlayerEventListner=null;

	private final boolean isLiveratesMode = true;
	
	/**
	 * Declared volatile so a state written on one thread is seen by readers on any other thread.
	 */
	private volatile int mAdState = AD_PreState_None;
	private volatile int mPauState = AD_PauState_None;
	/**
	 * True between sessions. Start methods call reset only when it is false, and getVideoUrlFailed
	 * stays silent while it is true.
	 */
	private boolean isSessionStopped = true;
	
	/**
	 * A new UUID on every start; startPlayVideo2 compares a captured copy against it to drop
	 * redirect results from an older session.
	 */
	private String mPlayerSessionID="";
	
	private boolean isPaused = false;
	/**
	 * Set by the player's onPrepared and cleared by media_control_reset_flags; getters such as
	 * getDuration and getCurrentPosition return defaults while it is false.
	 */
	private boolean isPrepared = false;
	/**
	 * True until media_control_start_new opens a URL, and again after stop or completion;
	 * media_control_start reopens mUrl when it is true.
	 */
	private boolean isStopped=true;
	private boolean isCompletion = false;
	private boolean isBuffering = false;
	private boolean isSeeking = false;
	private boolean isPlayError = false;
	
	/**
	 * Set when start is requested while the player is still buffering before prepare; consumed at
	 * buffering end (info 702), which then calls play2 unless paused.
	 */
	private boolean isStartAfterBuffered = false;
	
	/**
	 * Preparing-time measurement starts in media_control_start_new and is added to mPreparingSpend
	 * in onPrepared; onPause and onResume split it so time spent in the background is excluded.
	 */
	private boolean isCheckingPreparingSpend=false;
	private long checkPreparingStartTime=0;
	private long mPreparingSpend=0;
	
	/**
	 * Counts buffering events not caused by seeking and their total time; both go into VEnd or
	 * ErrorPlay and are zeroed after each report.
	 */
	private int mBufferingHappenedCount = 0;
	private long mBufferingSpend = 0;
	private boolean isCheckingBufferingSpend=false;
	private long checkBufferingStartTime=0;
	
	private int mVideoWidth =0;
	private int mVideoHeight =0;
	private long mDuration =0;
	/**
	 * Offset in ms passed to setVideoURI; cleared to 0 once the prepared state has been reported,
	 * so a later restart does not reuse it.
	 */
	private long startPosition=0;
	private boolean isAdClickedAndWaitForStartPlay=false;
	
	/**
	 * Channel id plus day and time for live playback; empty strings after reset.
	 */
	String mTid="";
	String mTidDay="";
	String mTidTime="";
	
	boolean livePlayback=false;
	String mVid="";
	String mFdn="";
	String mVideoName="";
	boolean isBaiduSo = false;
	
	/**
	 * Seek statistics for the on-demand report; entries are "epoch-seconds:target-ms" joined by
	 * commas, so two seeks give "A:5000,B:12000".
	 */
	int mSeekCount = 0;
	String mSeekRecord="";
	/**
	 * When true, onSizeChanged makes the player container square (height × height) unless an ad is
	 * showing.
	 */
	boolean isPortrait = true;
	

	/**
	 * Copy of the caller's extras passed to the SDK URL requests; null when the caller gave none.
	 */
	Map<String, String> mExtraQueryParameters = null;

	

	private boolean showAd = true;
	
	/**
	 * Registered on VOD proxies through ProxyManager and on live primary proxies; every callback
	 * body is empty, so proxy events change nothing in this class.
	 */
	HlsProxyListener mHlsProxyListener = new HlsProxyListener() {
		@Override
		public void onHlsProxyDownloadSnapshot(HlsProxy proxy, Bitmap bitmap,
				int progress, int duration_ms) {
		}
		
		@Override
		public void onHlsProxyDownloadProgress(HlsProxy proxy, float percent,
				long progress, long duration_ms) {
		}
		
		@Override
		public void onHlsProxyError(HlsProxy proxy, EnumHlsProxyErrorType error, String description) {
		}
		
		@Override
		public void onHlsProxyDownloadComplete(HlsProxy proxy,long size_bytes)
		{
		}
		
		@Override
		public void onHlsProxyDebugLog(HlsProxy proxy, String msg) {
		}
		
	};

	
	

	/**
	 * When true, a variant's uri_unicom URL and its proxy are preferred where present; toggled by
	 * SetEnableUnicomPlayUrl and set back to false by reset.
	 */
	private boolean isUnicomPlayUrlMode = false;

	/**
	 * Last error code from a URL lookup; 0 makes getVideoUrlFailed show the generic
	 * ERROR_SDK_CALL_FAILED screen instead.
	 */
	private Integer mErrorCode=0;
	/**
	 * Bitrate variants from the SDK, indexed by mCurrentVideorateIndex. mProxyList is parallel to
	 * it by index, while mProxyList_unicom is keyed by each variant's bitrate.
	 */
	private ArrayList<BestvVideoUrlInfo> mUrlList=null;
	private String mLiveUrl=null;
	private String mLiveUrl_unicom=null;
	private HlsProxy mLiveProxy=null;
	private HlsProxy mLiveProxy_unicom=null;
	private ArrayList<HlsProxy> mProxyList = null;
	private HashMap<Integer, HlsProxy> mProxyList_unicom = null;
	/**
	 * Response chain from the last redirect check; its URLs and statuses are attached to error
	 * reports.
	 */
	List<ResponseContent> mCdnTrack=null;
	private Map<String, String> mExtraHeaders = null;
	private int		mCurrentVideorateIndex=0;
	private boolean isCheckingRedirectLocation=false;
	/**
	 * Marks an mProxy created directly from a caller's streaming URL, which release_proxy destroys
	 * instead of releasing through ProxyManager.
	 */
	private boolean isStreamingUrlProxy=false;

	static boolean needResize = false;

	/**
	 * Ad view (pre-roll or pause) added as a direct child; REMOVE_SHOWVIEW and resetContainer take
	 * it off again.
	 */
	private View showAdView;

	private Boolean preAdPlaying = false;

	private int adTime = 0;

	private boolean showPauAd = false;
	private int mSelfWidth = 0;
	private int mSelfHeight = 0;
	private boolean hasRefreshedFrameOnPrepared = false;
	private boolean isAdBufferEnd = true;
	
	/**
	 * Holds this view through a WeakHandler; handleMessage returns early once the owner is gone or
	 * mContext has been cleared.
	 */
	private final Handler mHandler = new HandlerVideoViewShell(this);
	
	private IVideoViewOnPreparedListener mOnPreparedListener = new IVideoViewOnPreparedListener() {
		@Override
		public void onPrepared(long duration, int videoWidth, int videoHeight) {
			Log.e(TAG, String.format("acmelog onPrepared, mAdState:%d", mAdState));
			// Stops the preparing timer; started at t=1000 ms and prepared at t=3500 ms, this adds
			// 2500 ms.
			if(isCheckingPreparingSpend){
				isCheckingPreparingSpend=false;
				mPreparingSpend+=(System.currentTimeMillis()-checkPreparingStartTime);
			}
			// While a pre-roll ad is pending or showing, the video only records that it is
			// prepared, together with its width and height.
			if (mAdState == AD_PreState_Preparing||mAdState == AD_PreState_Showing) {
				// prepared while a pre-roll ad is pending or showing: hold the video paused
				if (!isPrepared) {
					isPrepared = true;
					// Keeps a duration recorded earlier and only takes the player's value when
					// none is set yet.
					if (mDuration == 0) {
						mDuration = duration;
					}
					mVideoWidth = videoWidth;
					mVideoHeight = videoHeight;
					if (mPlayerEventListner != null) {
						mPlayerEventListner.onPrepared(mDuration, mVideoWidth, mVideoHeight);
					}
					// Holds the video paused behind the ad; isPaused true is what later makes
					// preAdEnd call startPlay.
					mPlayer.pause();
					isPaused = true;
				}
			} else {			
				// Video Prepared
				if (!isPrepared) {
					isPrepared = true;
					mDuration = duration;
					mVideoWidth = videoWidth;
					mVideoHeight = videoHeight;
					Log.e("VideoViewShellVertical","isPaused : " + isPaused);
					// A pause requested before preparing (onPause while isStopped) leaves isPaused
					// true, so the video stays paused here.
					if (!isPaused) {
						mPlayer.start();

						lastAliveTick = System.currentTimeMillis();
						// Removing pending ticks first keeps a single watchdog chain; the first
						// check runs after 1 s, then HandlerVideoViewShell repeats it every 3 s.
						mHandler.removeMessages(CHECK_VIDEO_ALIVE);
						mHandler.sendEmptyMessageDelayed(CHECK_VIDEO_ALIVE, 1000);
					}
					IRVideoTrackerDao.onVideoPrepared(mDuration, startPosition);
					LorvatecTrackerDao.onVideoPrepared(mDuration/1000);
					if (isLiveProgram) {
						String channelPgmId = livePlayback ? UserData.getTVPlayStartTime(mTidDay, mTidTime) : "";
						BestvLiveSessionTrackerDao.VStart(mContext, livePlayback, channelPgmId, "");
					} else {
						BestvVideoSessionTrackerDao.VStart(mDuration,startPosition,mContext);
					}
					// One delayed resize after the first prepare applies the layout to the new
					// video dimensions; media_control_reset_flags clears the guard for the next
					// open.
					if (!hasRefreshedFrameOnPrepared) {
						mHandler.sendEmptyMessageDelayed(RESIZE_VIDEO, 300);
						hasRefreshedFrameOnPrepared = true;
						needResize = true;
					}
					Log.e(TAG, String.format("mPlayerEventListner.onPrepared(%d,%d,%d), startPosition=%d", mDuration, mVideoWidth, mVideoHeight,startPosition));
					if (mPlayerEventListner != null) {
						mPlayerEventListner.onPrepared(mDuration, mVideoWidth, mVideoHeight);
					}
					startPosition=0;
				}else{
					// A repeat onPrepared after the video is already prepared is only reported as
					// onPaused.
					if (mPlayerEventListner != null) {
						mPlayerEventListner.onPaused();
					}
				}
				isPlayError = false;
			}
		}
	};

	private IVideoViewOnErrorListener mOnErrorListener = new IVideoViewOnErrorListener() {
		@Override
		public void onError(int framework_err, int impl_err) {
			// Errors after release() are ignored because mContext is null.
			if (mContext == null) {
				return;
			}
			Log.e(TAG, String.format("onError(%d, %d)",framework_err,impl_err));

			// A failure while the pre-roll is still being prepared is treated as a skipped ad, and
			// a fresh URL lookup is requested.
			if (mAdState == AD_PreState_Preparing) {
				mHandler.sendEmptyMessage(PRE_AD_SKIPPED);
				mHandler.sendEmptyMessage(GET_VIDEOURL);
			}
			else {
				onErrorProcessing(framework_err, impl_err);
			}
		}
	};
	
	private IVideoViewOnInfoListener mOnInfoListener = new IVideoViewOnInfoListener() {
		@Override
		public boolean onInfo(int what, int extra) {
			
			// Buffering events are ignored until the pre-roll is finished or skipped; the listener
			// always returns false.
			if (mAdState != AD_PreState_Finished && mAdState != AD_PreState_Skipped)
				return false;
			
			switch (what) {
			// 701 and 702 are the platform's buffering start and end info codes.
			case 701: // buffering start
				if (!isBuffering) {
					isBuffering = true;
					// Buffering caused by a seek is not counted or timed.
					if (!isSeeking) {
						mBufferingHappenedCount++;
						isCheckingBufferingSpend=true;
						checkBufferingStartTime = System.currentTimeMillis();
					}
					if (mPlayerEventListner != null && mAdState != AD_PreState_Showing){
						System.out.println("mAdState : " + mAdState);
						mPlayerEventListner.onBufferStart();
					}
				}
				break;
			case 702: // buffering end
				if (isBuffering){
					isBuffering = false;
					if(isCheckingBufferingSpend){
						isCheckingBufferingSpend=false;
						// Adds the stall length; buffering from t=2000 ms to t=4500 ms adds 2500
						// ms.
						mBufferingSpend+=(System.currentTimeMillis()-checkBufferingStartTime);
					}
					// Runs a start that media_control_start deferred because the player was still
					// buffering before prepare.
					if (isStartAfterBuffered) {
						isStartAfterBuffered = false;
						if (!isPaused) {
							play2();
						}
					}
					if (mPlayerEventListner != null) {						
						mPlayerEventListner.onBufferEnd();
					}
				}
				break;
			}
			return false;
		}
	};
	
	private IVideoViewOnSeekCompleteListener mOnSeekCompleteListener = new IVideoViewOnSeekCompleteListener() {
		@Override
		public void onSeekComplete() {
			
			isSeeking=false;
			// While the ad is showing, the player is restarted right after the seek.
			if(mAdState == AD_PreState_Showing) {
				mPlayer.start();
			}
			if (mPlayerEventListner!=null)
				mPlayerEventListner.onSeekComplete();
		}
	};
	

	private IVideoViewOnCompletionListener mOnCompletionListener = new IVideoViewOnCompletionListener() {
		@Override
		public void onCompletion() {
			
			Log.e(TAG, String.format("onCompletion()"));
			// Completion while the ad is showing only clears the picture and flags, and sends no
			// reports.
			if (mAdState == AD_PreState_Showing) {
				media_control_reset_flags();
				mPlayer.clearPicture();
				isCompletion=true;
			}
			else {
				media_control_stop();
				media_control_reset_flags();				
				isCompletion = true;
				// Completion of a local file is not forwarded to the listener.
				if (mPlayerEventListner != null && !isLocalFile){
					mPlayerEventListner.onCompletion();
				}
				
				// onVideoEnd returns the watched duration used in the VEnd report.
				long duration = IRVideoTrackerDao.onVideoEnd();
				LorvatecTrackerDao.onVideoEnd();
				String cdnReport = getHlsReport(false);
				// get bit rate when onCompletion
				VideorateInfo t = getCurrentVideorate();
				// 400 is reported as the bitrate whenever no current variant is known, for example
				// for a direct streaming URL.
				int bitRate = 400;
				if (t != null) {
					bitRate = t.bitrate;
				} 
				if (isLiveProgram) {
					BestvLiveSessionTrackerDao.VEnd(duration, mBufferingHappenedCount, mBufferingSpend, mPreparingSpend, bitRate, cdnReport, mContext);
				} else {
					BestvVideoSessionTrackerDao.VEnd(duration,mBufferingHappenedCount, mBufferingSpend,mPreparingSpend, bitRate, mContext, mSeekCount, mSeekRecord, cdnReport);
				}
				// Counters are zeroed so the next session's report starts from nothing.
				mSeekCount = 0;
				mSeekRecord = "";
				mBufferingHappenedCount=0;
				mBufferingSpend = 0;
			}
		}
	};

	

	/**
	 * 30 * 1000 * 4 = 120,000 ms; if the playing position does not move for this long,
	 * checkVideoAliveTimerTick raises error -4001.
	 */
	private final long BUFFERINGING_TIMEOUT = 30*1000*4;
	
	private long lastAliveTick = 0;
	private long lastAlivePosition = 0;

	private boolean isEnableAdSecCallback;

	private CenterLayout centerLayout;

	private String adImageUrl;

	

	private static boolean IsInitialized=false;
	/**
	 * PaySdk.init runs at most once, guarded by this static flag in init.
	 */
	private static boolean IsPayInitialized=false;
	private float pauAdImageAspect;
	private String pauAdImageUrl;
	private Boolean pauAdImageIsGif;
	private String pauAdClickUrl;
	private List<String> pauAdDisplayCallbackUrl;
	/**
	 * Of the pause-ad fields, only this list is read, by showPauAdEnd to send close callbacks;
	 * reset clears them all.
	 */
	private List<String> pauAdDisplayCallbackUrlClosedByUser;
	private List<String> pauAdClickCallbackUrl;

	private MplusInterstitial pauView;

	private MplusVideo preView;

	/**
	 * True when adImageUrl is non-empty.
	 */
	private boolean isImageAd(){
		return !StringTool.isEmpty(adImageUrl) ;
	}

	/**
	 * This activity builds the ad views and the UI controller and is compared with the top
	 * activity in isActivityShow, so it must be set before ads or SetUIControllerEnabled(true) are
	 * used.
	 */
	public void initActivity(Activity activity) {
		mActivity = activity;
	}

	public boolean isPreAdPlaying() {
		return preAdPlaying;
	}
	
	public void setViewRotation(int viewRotation) {

		if (mPlayer != null) {
			mPlayer.setViewRotation(viewRotation);
		}
	}

	public void setPlayerEventListner(VideoViewListener playerEventListner) {
		mPlayerEventListner = playerEventListner;
	}
	

	/**
	 * Stops the player, turns mCdnTrack into parallel URL and status lists, and sends ErrorPlay
	 * with elapsed time, buffering figures, bitrate and the proxy report. It then tells the
	 * listener and UI about ERROR_VIDEO_PLAY_FAILED. Tracker exceptions are caught, so the
	 * listener is notified even when reporting fails.
	 */
	private void onErrorProcessing(int framework_err, int impl_err){
		media_control_stop();
		media_control_reset_flags();
		isPlayError=true;
		
		List<String> urlList = new ArrayList<String>();
		List<String> codeList = new ArrayList<String>();
		if (mCdnTrack != null) {
			for (int i = 0; i < mCdnTrack.size(); i++) {
				urlList.add(mCdnTrack.get(i).url);
				codeList.add(""+mCdnTrack.get(i).status);
				Log.e(TAG, String.format("cdn_tracking[%d]%d:%s", i,mCdnTrack.get(i).status,mCdnTrack.get(i).url));
			}
		}
		// getSpend supplies the elapsed play time for the error report.
		long duration = IRVideoTrackerDao.getSpend();
		String cdnReport = getHlsReport(true);
		// get bit rate when onError called
		VideorateInfo t = getCurrentVideorate();
		int bitRate = 400;
		if (t != null) {
			bitRate = t.bitrate;
		} 
		try{
			if (isLiveProgram) {
				BestvLiveSessionTrackerDao.ErrorPlay(mContext, mUrl, false, duration, mBufferingHappenedCount, mBufferingSpend, mPreparingSpend, bitRate,framework_err,impl_err,urlList,codeList,cdnReport);
			} else {
				BestvVideoSessionTrackerDao.ErrorPlay(mContext, mUrl, false, duration,mBufferingHappenedCount, mBufferingSpend,mPreparingSpend, bitRate,framework_err,impl_err, urlList, codeList, mSeekCount, mSeekRecord, cdnReport);
			}
			mSeekCount = 0;
			mSeekRecord = "";
			mBufferingHappenedCount=0;
			mBufferingSpend = 0;
		}catch(Exception ex){
		}
		if (mPlayerEventListner != null){
			mPlayerEventListner.onError(ERROR_VIDEO_PLAY_FAILED, framework_err);
		}
		if (mUIControllerView!=null) {
			mUIControllerView.setErrorUI(ERROR_VIDEO_PLAY_FAILED);
		}
		
	}
	/**
	 * Asks the SDK for the on-demand variant list. On success the listener picks a start index,
	 * which is clamped to the list. With proxies enabled, one HlsProxy per variant is reused or
	 * created through ProxyManager, plus alternate ones keyed by bitrate. The chosen URL then goes
	 * to getVideoUrlOK. On failure, or when the request cannot start, getVideoUrlFailed runs.
	 */
	private void sdk_task_load_url(String vid,String fdn) {
		Log.e(TAG, String.format("sdk_task_load_url(%s,%s)", vid,fdn));
		boolean startOK=BestvClientSdk.getInstance().StartGetVideoUrl(vid,fdn, mExtraQueryParameters,new OnGetBestvVideoUrlListener() {

			@Override
			public void onError(String vid,int error_code, String error_description) {
				// mAdState None means reset() ran after the request started, so the result is
				// dropped.
				if (mAdState == AD_PreState_None) {
					Log.e(TAG, "already reset");
					return;
				}
				Log.e(TAG, vid+" sdk_task_load_url error:" + error_code + "," + error_description);
				mUrlList=null;
				if (Properties.use_proxy) {
					mProxyList=null;
					mProxyList_unicom=null;
				}
				mErrorCode = error_code;
				getVideoUrlFailed();
			}

			@Override
			public void onBestvVideoUrlInfo(String vid,
					ArrayList<BestvVideoUrlInfo> urlInfo) {
				if (mAdState == AD_PreState_None) {
					Log.e(TAG, "already reset");
					return;
				}
				Log.e(TAG, String.format("sdk_task_load_url --- onSucceed"));
				mUrlList = urlInfo;
				if (mPlayerEventListner != null) {
					List<VideorateInfo> rates = getAvailableVideorates();
					mCurrentVideorateIndex = mPlayerEventListner.onVideorateToStart(rates);
				}
				// Clamps an index past the end; with 3 variants, a requested 5 becomes 2.
				if (mCurrentVideorateIndex >= mUrlList.size()) {
					mCurrentVideorateIndex = mUrlList.size() - 1;
				}
				int bitrate_current = mUrlList.get(mCurrentVideorateIndex).bitrate;
				if (Properties.use_proxy) {
					mProxyList = new ArrayList<HlsProxy>();
					for (int c=0;c<urlInfo.size();c++) {
						// Session ids look like "v_f_0"; the first variant's id matches the one
						// checkOfflinePlaying looks up for a completed download.
						String sessionId = String.format("%s_%s_%d", mVid, mFdn, c);
						HlsProxy proxy = ProxyManager.getProxy(mContext, sessionId);
						String realUrl = urlInfo.get(c).uri;
						// A missing proxy is created. An idle one with no error gets the fresh
						// URL, and one that is downloading or proxying is used as it is.
						if (proxy == null) {
							proxy = ProxyManager.createProxy(mContext, sessionId, realUrl, null);
						} else if (!proxy.IsDownloading() && !proxy.IsProxying()
								&& proxy.getLastError() == EnumHlsProxyErrorType.No_Error) {
							// proxy is recoverable
							ProxyManager.updateUrl(mContext, sessionId, realUrl,null);
						}
						ProxyManager.addProxyListener(mContext, sessionId, mHlsProxyListener);							
						mProxyList.add(proxy);
						
						String realUrl_unicom = urlInfo.get(c).uri_unicom;
						if (realUrl_unicom.length() > 0) {
							if (mProxyList_unicom == null) mProxyList_unicom = new HashMap<Integer,HlsProxy>();
							// Alternate proxies use the same id with a "_unicom" suffix and are
							// stored by bitrate, not by index.
							sessionId =  String.format("%s_%s_%d_unicom", mVid, mFdn, c);
							proxy = ProxyManager.getProxy(mContext, sessionId);
							if (proxy == null) {
								proxy = ProxyManager.createProxy(mContext, sessionId, realUrl_unicom, null);
							} else if (!proxy.IsDownloading() && !proxy.IsProxying()
									&& proxy.getLastError() == EnumHlsProxyErrorType.No_Error) {
								// proxy is recoverable
								ProxyManager.updateUrl(mContext, sessionId, realUrl_unicom,null);
							}
							ProxyManager.addProxyListener(mContext, sessionId, mHlsProxyListener);
							mProxyList_unicom.put(urlInfo.get(c).bitrate, proxy);
						}
					}
					// Picks the alternate proxy for the current bitrate when the mode is on and
					// one exists; otherwise the primary proxy at the current index.
					if (isUnicomPlayUrlMode && mProxyList_unicom != null && mProxyList_unicom.get(bitrate_current) != null) {
						mProxy = mProxyList_unicom.get(bitrate_current);
					} else {
						mProxy = mProxyList.get(mCurrentVideorateIndex);
					}
				}
				
				// The start URL follows the same rule: the alternate URI when the mode is on and
				// it is non-empty, else the primary URI.
				String startingTempUrl = "";
				if (isUnicomPlayUrlMode) {
					if(!StringTool.isEmpty(mUrlList.get(mCurrentVideorateIndex).uri_unicom))
						startingTempUrl = mUrlList.get(mCurrentVideorateIndex).uri_unicom;
					else
						startingTempUrl = mUrlList.get(mCurrentVideorateIndex).uri;
				}else {
					startingTempUrl = mUrlList.get(mCurrentVideorateIndex).uri;
				}
				getVideoUrlOK(startingTempUrl);
			}
		});
		// False means the SDK did not start the request, so no callback will come and the failure
		// is handled here.
		if(startOK==false){
			mUrlList=null;
			if (Properties.use_proxy) {
				mProxy=null;
				mProxyList=null;
			}
			getVideoUrlFailed();
		}
	}
	/**
	 * Fetches one live URL plus an optional alternate; proxies are built directly with
	 * HlsProxy.createWithUrl rather than through ProxyManager.
	 */
	private void sdk_task_load_tv_url(String tid) {
		Log.e(TAG, String.format("sdk_task_load_tv_url(%s)", tid));
		boolean startOK=BestvClientSdk.getInstance().StartGetTvUrl(tid,new OnGetBestvTvUrlListener() {

			@Override
			public void onError(String tid,int errorCode, String description) {
				if (mAdState == AD_PreState_None) {
					Log.e(TAG, "already reset");
					return;
				}
				mLiveUrl="";
				mLiveUrl_unicom = "";
				if (Properties.use_proxy) {
					mLiveProxy=null;
					mLiveProxy_unicom = null;
				}
				Log.e(TAG, String.format("sdk_task_load_tv_url --- onError"));
				mErrorCode = errorCode;
				getVideoUrlFailed();
			}

			@Override
			public void onBestvTvUrl(String tid,
					String tvLiveUrl, String tvLiveUrl_unicom) {
				if (mAdState == AD_PreState_None) {
					Log.e(TAG, "already reset");
					return;
				}
				Log.e(TAG, String.format("sdk_task_load_tv_url --- onSucceed"));
				mLiveUrl = tvLiveUrl;
				mLiveUrl_unicom = tvLiveUrl_unicom;
				
				if (Properties.use_proxy) {				
					mLiveProxy = HlsProxy.createWithUrl(mContext, tvLiveUrl, null);
					if (isUnicomPlayUrlMode && tvLiveUrl_unicom.length() > 0)
						mLiveProxy_unicom = HlsProxy.createWithUrl(mContext, tvLiveUrl_unicom, null);

					// Plays the alternate proxy only when the mode is on, an alternate URL exists
					// and its proxy was created.
					if (isUnicomPlayUrlMode && tvLiveUrl_unicom.length() > 0 && mLiveProxy_unicom != null) {
						mProxy = mLiveProxy_unicom;
					} else {
						mProxy = mLiveProxy;
					}
				}
					
				String startingTempUrl = "";
				if (isUnicomPlayUrlMode) {
					if(tvLiveUrl_unicom.length()> 0)
						startingTempUrl = tvLiveUrl_unicom;
					else
						startingTempUrl = tvLiveUrl;
				}else {
					startingTempUrl = tvLiveUrl;
				}
				getVideoUrlOK(startingTempUrl);
			}
		});
		
		if(startOK==false){
			getVideoUrlFailed();
		}
	}
	/**
	 * Same flow as sdk_task_load_tv_url with day and time added; on success it does not store
	 * mLiveUrl.
	 */
	private void sdk_task_load_tv_playback_url(final String tid,final String day, final String time) {
		Log.e(TAG, String.format("sdk_task_load_tv_playback_url(%s,%s,%s)", tid,day,time));
		boolean startOK=BestvClientSdk.getInstance().StartGetTvPlaybackUrl(tid,day,time,new OnGetBestvTvPlaybackUrlListener() {

			@Override
			public void onError(String tid,String tidDay,String tidTime,int errorCode, String description) {
				if (mAdState == AD_PreState_None) {
					Log.e(TAG, "already reset");
					return;
				}
				mLiveUrl="";
				mLiveUrl_unicom="";
				if (Properties.use_proxy) {
					mLiveProxy=null;
					mLiveProxy_unicom = null;
				}
				Log.e(TAG, String.format("sdk_task_load_tv_playback_url --- onError"));
				mErrorCode = errorCode;
				getVideoUrlFailed();
			}

			@Override
			public void onBestvTvUrl(String tid,String tidDay,String tidTime,String tvLiveUrl, String tvLiveUrl_unicom) {
				if (mAdState == AD_PreState_None) {
					Log.e(TAG, "already reset");
					return;
				}
				Log.e(TAG, String.format("sdk_task_load_tv_playback_url --- onSucceed"));
				if (Properties.use_proxy) {					
					mLiveProxy = HlsProxy.createWithUrl(mContext, tvLiveUrl, null);
					if (isUnicomPlayUrlMode && tvLiveUrl_unicom.length() > 0)
						mLiveProxy_unicom = HlsProxy.createWithUrl(mContext, tvLiveUrl_unicom, null);

					if (isUnicomPlayUrlMode && tvLiveUrl_unicom.length() > 0 && mLiveProxy_unicom != null) {
						mProxy = mLiveProxy_unicom;
					} else {
						mProxy = mLiveProxy;
					}
				}
				
				String startingTempUrl = "";
				if (isUnicomPlayUrlMode) {
					if(tvLiveUrl_unicom.length()> 0)
						startingTempUrl = tvLiveUrl_unicom;
					else
						startingTempUrl = tvLiveUrl;
				}else {
					startingTempUrl = tvLiveUrl;
				}
				
				getVideoUrlOK(startingTempUrl);
			}
		});
		if(startOK==false){
			getVideoUrlFailed();
		}
	}
	/**
	 * Live variant list; each proxy is created directly, not through ProxyManager, which is why
	 * release_proxy destroys live proxies itself.
	 */
	private void sdk_task_load_live_url(final String tid) {
		Log.e(TAG, String.format("sdk_task_load_live_url(%s)", tid));
		boolean startOK=BestvClientSdk.getInstance().StartGetLiveUrl(tid, mExtraQueryParameters,new OnGetBestvLiveUrlListener() {

			@Override
			public void onError(String tid,int errorCode, String description) {
				if (mAdState == AD_PreState_None) {
					Log.e(TAG, "already reset");
					return;
				}
				mUrlList=null;
				if (Properties.use_proxy) {
					mProxyList=null;
					mProxyList_unicom=null;
				}
				Log.e(TAG, String.format("sdk_task_load_live_url --- onError"));
				mErrorCode = errorCode;
				getVideoUrlFailed();
			}

			@Override
			public void onBestvLiveUrl(String tid,
					ArrayList<BestvVideoUrlInfo> urlInfo) {
				
				 
				if (mAdState == AD_PreState_None) {
					Log.e(TAG, "already reset");
					return;
				}
				Log.e(TAG, String.format("sdk_task_load_live_url --- onSucceed"));
				mUrlList = urlInfo;
				if (mPlayerEventListner != null) {
					List<VideorateInfo> rates = getAvailableVideorates();
					mCurrentVideorateIndex = mPlayerEventListner.onVideorateToStart(rates);
				}
				if (mCurrentVideorateIndex >= mUrlList.size()) {
					mCurrentVideorateIndex = mUrlList.size() - 1;
				}
				int bitrate_current = mUrlList.get(mCurrentVideorateIndex).bitrate;
				if (Properties.use_proxy) {
					mProxyList = new ArrayList<HlsProxy>();
					for (int c=0;c<urlInfo.size();c++) {
						String realUrl = urlInfo.get(c).uri;
						String realUrlunicom = urlInfo.get(c).uri_unicom;
						HlsProxy proxy = HlsProxy.createWithUrl(mContext, realUrl, null);
						// Only the primary proxies get mHlsProxyListener; alternate ones get no
						// listener.
						proxy.setEventListener(mHlsProxyListener);
						mProxyList.add(proxy);
						
						if (realUrlunicom != null && realUrlunicom.length() > 0) {
							if (mProxyList_unicom == null) mProxyList_unicom = new HashMap<Integer,HlsProxy>();
							proxy = HlsProxy.createWithUrl(mContext, realUrlunicom, null);
							mProxyList_unicom.put(urlInfo.get(c).bitrate, proxy);
						}
					}
					if (isUnicomPlayUrlMode && mProxyList_unicom != null && mProxyList_unicom.get(bitrate_current) != null) {
						mProxy = mProxyList_unicom.get(bitrate_current);
					} else {
						mProxy = mProxyList.get(mCurrentVideorateIndex);
					}
				}
				
				String startingTempUrl = "";
				if (isUnicomPlayUrlMode) {
					if(!StringTool.isEmpty(mUrlList.get(mCurrentVideorateIndex).uri_unicom))
						startingTempUrl = mUrlList.get(mCurrentVideorateIndex).uri_unicom;
					else
						startingTempUrl = mUrlList.get(mCurrentVideorateIndex).uri;
				}else {
					startingTempUrl = mUrlList.get(mCurrentVideorateIndex).uri;
				}
				getVideoUrlOK(startingTempUrl);
			}
		});
		if(startOK==false){
			mUrlList=null;
			if (Properties.use_proxy){
				mProxy=null;
				mProxyList=null;
			}
			getVideoUrlFailed();
		}
	}
	/**
	 * Live playback variant list for a channel, day and time; the proxy and URL selection match
	 * sdk_task_load_live_url.
	 */
	private void sdk_task_load_live_playback_url(final String tid,final String day, final String time) {
		Log.e(TAG, String.format("sdk_task_load_live_playback_url(%s,%s,%s)", tid,day,time));
		boolean startOK=BestvClientSdk.getInstance().StartGetLivePlaybackUrl(tid,day,time,mExtraQueryParameters,new OnGetBestvLivePlaybackUrlListener() {

			@Override
			public void onError(String tid,String day,String time,int errorCode, String description) {
				if (mAdState == AD_PreState_None) {
					Log.e(TAG, "already reset");
					return;
				}
				mUrlList=null;
				if (Properties.use_proxy){
					mProxyList=null;
					mProxyList_unicom=null;
				}
				Log.e(TAG, String.format("sdk_task_load_live_playback_url --- onError"));
				mErrorCode = errorCode;
				
				getVideoUrlFailed();
			}

			@Override
			public void onBestvLiveUrl(String tid,String day,String time,
					ArrayList<BestvVideoUrlInfo> urlInfo) {
				if (mAdState == AD_PreState_None) {
					Log.e(TAG, "already reset");
					return;
				}
				Log.e(TAG, String.format("sdk_task_load_live_playback_url --- onSucceed"));
				mUrlList = urlInfo;		
				if (mPlayerEventListner != null) {
					List<VideorateInfo> rates = getAvailableVideorates();
					mCurrentVideorateIndex = mPlayerEventListner.onVideorateToStart(rates);
				}
				if (mCurrentVideorateIndex >= mUrlList.size()) {
					mCurrentVideorateIndex = mUrlList.size() - 1;
				}
				int bitrate_current = mUrlList.get(mCurrentVideorateIndex).bitrate;
				if (Properties.use_proxy) {
					mProxyList = new ArrayList<HlsProxy>();
					for (int c=0;c<urlInfo.size();c++) {
						String realUrl = urlInfo.get(c).uri;
						String realUrl_unicom = urlInfo.get(c).uri_unicom;
						HlsProxy proxy = HlsProxy.createWithUrl(mContext, realUrl, null);
						proxy.setEventListener(mHlsProxyListener);
						mProxyList.add(proxy);
						
						if (realUrl_unicom != null && realUrl_unicom.length() > 0) {
							if (mProxyList_unicom == null) mProxyList_unicom = new HashMap<Integer,HlsProxy>();
							proxy = HlsProxy.createWithUrl(mContext, realUrl_unicom, null);
							mProxyList_unicom.put(urlInfo.get(c).bitrate, proxy);
						}
					}
					if (isUnicomPlayUrlMode && mProxyList_unicom != null && mProxyList_unicom.get(bitrate_current) != null) {
						mProxy = mProxyList_unicom.get(bitrate_current);
					} else {
						mProxy = mProxyList.get(mCurrentVideorateIndex);
					}
				}
				
				String startingTempUrl = "";
				if (isUnicomPlayUrlMode) {
					if(!StringTool.isEmpty(mUrlList.get(mCurrentVideorateIndex).uri_unicom))
						startingTempUrl = mUrlList.get(mCurrentVideorateIndex).uri_unicom;
					else
						startingTempUrl = mUrlList.get(mCurrentVideorateIndex).uri;
				}else {
					startingTempUrl = mUrlList.get(mCurrentVideorateIndex).uri;
				}
				getVideoUrlOK(startingTempUrl);
			}
		});
		if(startOK==false){
			mUrlList=null;
			if (Properties.use_proxy) {
				mProxy=null;
				mProxyList=null;
			}
			getVideoUrlFailed();
		}
	}

	
	/**
	 * Records the URL with the trackers, using mTid for live and mVid otherwise. With a proxy, it
	 * starts the proxy and its ts log and queues START_PLAY; without one, startPlayVideo2 first
	 * resolves redirects and checks the playlist.
	 */
	private void getVideoUrlOK(String realUrl){
		mUrl=realUrl;
		IRVideoTrackerDao.onVideoUrl(mUrl);
		if(isLiveProgram){
			LorvatecTrackerDao.onVideoUrl(mTid);
		}else{
			LorvatecTrackerDao.onVideoUrl(mVid);
		}
		
		if (Properties.use_proxy && mProxy!=null) {
			mProxy.startProxy();// Start Proxy
			// getTsLogInfo reads mUrl, which is why mUrl is assigned before this call.
			ProxyManager.startTslog(mContext, mProxy, getTsLogInfo(),mPlayerSessionID, getTsLogSuperValues());
			startPlayVideo3(mUrl,startPosition);
		}else{
			startPlayVideo2(mUrl,startPosition);
		}
	}
	/**
	 * Silent when the session has already stopped or the view was released. Otherwise it clears
	 * mUrl, reports ErrorUrl with mErrorCode and notifies the listener; the UI shows mErrorCode
	 * when non-zero, else the generic code.
	 */
	private void getVideoUrlFailed(){
		if(isSessionStopped || mContext == null)
			return;
		
		mUrl="";
		if (isLiveProgram)
			BestvLiveSessionTrackerDao.ErrorUrl(mErrorCode, mContext);
		else 
			BestvVideoSessionTrackerDao.ErrorUrl(mErrorCode, mContext);
		if (mPlayerEventListner != null)
			mPlayerEventListner.onError(ERROR_SDK_CALL_FAILED,0);
		
		if(mUIControllerView!=null){
			if (mErrorCode == 0) {
				mUIControllerView.setErrorUI(ERROR_SDK_CALL_FAILED);
			}else{
				mUIControllerView.setErrorUI(mErrorCode);
			}
		}
	}
	/**
	 * Reports a failed playlist check with zeroed play metrics and the redirect chain; proxyError
	 * is true when a 200 response had an almost empty body.
	 */
	private void getPlaylistFailed(boolean proxyError){
		// The URL is kept for the report before mUrl is cleared.
		String urlForLog=mUrl;
		mUrl="";
		List<String> urlList = new ArrayList<String>();
		List<String> codeList = new ArrayList<String>();
		if (mCdnTrack != null) {
			for (int i = 0; i < mCdnTrack.size(); i++) {
				urlList.add(mCdnTrack.get(i).url);
				codeList.add("" + mCdnTrack.get(i).status);
				Log.e(TAG, String.format("cdn_tracking[%d]%d:%s", i,mCdnTrack.get(i).status,mCdnTrack.get(i).url));
			}
		}
		VideorateInfo t = getCurrentVideorate();
		int bitRate = 400;
		if (t != null) {
			bitRate = t.bitrate;
		} 
		if (isLiveProgram) {
			BestvLiveSessionTrackerDao.ErrorPlay(mContext, urlForLog, proxyError, 0, 0, 0, 0, bitRate,0,0, urlList, codeList,null);
		} else {
			BestvVideoSessionTrackerDao.ErrorPlay(mContext, urlForLog, proxyError, 0,0,0,0,bitRate,0,0, urlList, codeList, 0,null,null);
		}
		if (mPlayerEventListner != null)
			mPlayerEventListner.onError(ERROR_SDK_CALL_FAILED,0);
		
		if(mUIControllerView!=null)
			mUIControllerView.setErrorUI(ERROR_SDK_CALL_FAILED);
	}
	public VideoViewShellVertical(Context context, AttributeSet attrs) {
		// Delegates to the three-argument constructor, which runs init.
		this(context, attrs, 0);
		setBackgroundColor(Color.BLACK);
	}
	public VideoViewShellVertical(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setBackgroundColor(Color.BLACK);
		init(context);
	}
	/**
	 * Registers a new BestvReceiver for connectivity change broadcasts on the given context.
	 */
	private static void registerReceiver(Context context) {
		IntentFilter intentFilter=new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		BestvReceiver myReceiver=new BestvReceiver();
		context.registerReceiver(myReceiver,intentFilter );
	}
	public static void InitShellApplicationContext(Context appContext, final InitShellApplicationContextListener listener) {
		InitShellApplicationContext(appContext, null, listener);
	}
	/**
	 * Returns at once without calling the listener if already initialized. Otherwise SDK init, the
	 * analytics agent and the trackers run on a background thread, and the result arrives in
	 * onPostExecute on the main thread. IsInitialized is set only on success; a null context
	 * counts as success without any init.
	 */
	public static void InitShellApplicationContext(final Context appContext, final String appToken, final InitShellApplicationContextListener listener) {

		Log.e(TAG, String.format("init SDK, version=%s","1.1711.2801"));
		if (IsInitialized)
			return;

		BestvClientSdk.getInstance();
		AsyncTask<Object, Object, Boolean> initTask = new AsyncTask<Object, Object, Boolean>() {
			@Override
			protected void onPreExecute() {
			}

			@Override
			protected Boolean doInBackground(Object... object) {
				boolean initOK = false;
				if (appContext != null) {
					initOK = BestvClientSdk.getInstance().init(appContext, appToken);
					if (initOK) {
						// The analytics agent starts only when a key is configured.
						if (!StringTool.isEmpty(HMTConfig.APP_KEY)) {
							HMTAgent.Initialize(appContext);
						}
						IRVideoTrackerDao.InitSdk(appContext);
						IRVideoTrackerDao.sendUnsend();
						HashMap<String, String> appInfo = appinfoTool
								.colloectAppInfo(appContext);
						BestvClientSdk.getInstance().BestvLoggerWrite("INIT", appInfo);
					}
					
				}
				else
					initOK = true;
				return initOK;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				if (result) {
					IsInitialized = result;
					if (listener != null)
						listener.onInitComplete();
				} else {
					if (listener != null)
						listener.onInitFailed();
				}
				
			}
		};
		// Runs on the thread pool rather than the serial AsyncTask executor.
		initTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	public static boolean IsInitializedComplete(){
		return IsInitialized;
	}
	/**
	 * Lets callers force the flag; setting false makes the next InitShellApplicationContext run
	 * init again.
	 */
	public static void setIsInitialized(boolean isInitialized){
		IsInitialized=isInitialized;
	}
	
	/**
	 * Keeps only the application context. The player views are built here, and PaySdk is
	 * initialized once per process through the static flag.
	 */
	private void init(Context context) {
		mContext = context.getApplicationContext();
		setBackgroundColor(Color.BLACK);
		initVideoView();
		if (!IsPayInitialized) {
			IsPayInitialized=true;
			PaySdk.init(context.getApplicationContext(), Properties.BESTV_USER_DATA_CHANNEL);
			
		}
	}

	/**
	 * A CenterLayout fills the shell and holds the texture view. The view acts as its own surface
	 * texture listener, and all player listeners are attached before any URL is opened.
	 */
	private void initVideoView() {

		LayoutParams lp1= new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		centerLayout = new CenterLayout(mContext);
		addView(centerLayout,lp1);
		
		XBFXTextureView xbfxBmpVideoView = new XBFXTextureView(mContext);
		xbfxBmpVideoView
				.setSurfaceTextureListener(xbfxBmpVideoView);
		mPlayer = xbfxBmpVideoView;
		System.out.println("Test new XBFXTextureView!");
		
		mPlayer.setOnPreparedListener(mOnPreparedListener);
		mPlayer.setOnCompletionListener(mOnCompletionListener);
		mPlayer.setOnErrorListener(mOnErrorListener);
		mPlayer.setOnInfoListener(mOnInfoListener);
		mPlayer.setOnSeekCompleteListener(mOnSeekCompleteListener);

		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		lp.addRule(CENTER_HORIZONTAL);
		lp.addRule(CENTER_VERTICAL);
		centerLayout.addView(mPlayer.getView(), lp);
		
	}
	/**
	 * Width follows the video aspect ratio: a 1280×720 video at height 360 gives width 640.
	 * Exceptions, such as layout params of another type, are caught and printed.
	 */
	public void reSetVideoViewHeight(int height) {
		try {
			View t = mPlayer.getView();
			int width = (int) ((float)mVideoWidth / mVideoHeight * height);
			Log.d("VideoViewShell__", "width:" + width + ", height:" + height);
			CenterLayout.LayoutParams layoutParams = (CenterLayout.LayoutParams) t.getLayoutParams();  
	
			layoutParams.height = height; 
			layoutParams.width = width; 
			t.setLayoutParams(layoutParams);  
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void StartPlayLive(String tid, String day, String time) {
		this.StartPlayLive(tid, day, time, null);
	}
	
	/**
	 * Starts live playback of a past programme. PRE_AD_SKIPPED is queued before GET_VIDEOURL, so
	 * mAdState is Skipped rather than the None left by reset when the URL callbacks arrive;
	 * otherwise they would drop the result.
	 */
	public void StartPlayLive(String tid, String day, String time, Map<String, String> extras) {

		Log.e(TAG, String.format("StartPlayLive(%s,%s,%s)", tid,day,time));
		if (!IsInitialized) {
			if (mPlayerEventListner != null) {
				if (preView != null) {
					preView.stop();
					preView = null;
				}
				mPlayerEventListner.onError(ERROR_NOT_INITIALIZED, 0);
			}
			if (mUIControllerView != null) {
				mUIControllerView.setErrorUI(ERROR_SDK_CALL_FAILED);
			}
			return;
		}

		// reset clears the handler queue, so it has to run before the new messages are posted.
		if (!isSessionStopped)
			reset();
		isSessionStopped = false;

		mPlayerSessionID=UUID.randomUUID().toString();
		mTid = tid;
		mTidDay=day;
		mTidTime=time;
		isLiveProgram = true;
		livePlayback = true;
		// The extras are copied so later changes by the caller do not affect this session.
		if(extras != null){
			mExtraQueryParameters = new HashMap<String, String>();
			mExtraQueryParameters.putAll(extras);
		}else{
			mExtraQueryParameters = null;
		}
		BestvLiveSessionTrackerDao.ResetSession(mTid, mPlayerSessionID);
		mHandler.sendEmptyMessage(PRE_AD_SKIPPED);
		mHandler.sendEmptyMessage(GET_VIDEOURL);
		
		if(mUIControllerView!=null){
			mUIControllerView.initVideoViewUI(isLiveProgram,livePlayback);
		}
	}
	
	public void StartPlayLive(String tid) {
		this.StartPlayLive(tid, null);
	}
	/**
	 * Live stream from the current time; same sequence as the playback overload with livePlayback
	 * false.
	 */
	public void StartPlayLive(String tid, Map<String, String> extras) {
		
		Log.e(TAG, String.format("StartPlayLive(%s)", tid));
		if (!IsInitialized) {
			if (mPlayerEventListner != null)
				mPlayerEventListner.onError(ERROR_NOT_INITIALIZED,0);
			if(mUIControllerView!=null){
				mUIControllerView.setErrorUI(ERROR_SDK_CALL_FAILED);
			}
			return;
		}

		if (!isSessionStopped)
			reset();
		isSessionStopped = false;
		
		mPlayerSessionID=UUID.randomUUID().toString();
		mTid = tid;
		isLiveProgram = true;
		livePlayback = false;
		if (extras != null) {
			mExtraQueryParameters = new HashMap<String, String>();
			mExtraQueryParameters.putAll(extras);
		} else {
			mExtraQueryParameters = null;
		}
		BestvLiveSessionTrackerDao.ResetSession(mTid, mPlayerSessionID);
		mHandler.sendEmptyMessage(PRE_AD_SKIPPED);
		mHandler.sendEmptyMessage(GET_VIDEOURL);
		if(mUIControllerView!=null){
			mUIControllerView.initVideoViewUI(isLiveProgram,livePlayback);
		}
	}
	
	public void StartPlay(String vid, String fdn){
		this.StartPlay(vid, fdn,0,true,null);
	}
	public void StartPlay(String vid, String fdn, long position){
		this.StartPlay(vid, fdn, position, true, null);
	}
	public void StartPlay(String vid, String fdn, long position, boolean showAd){
		this.StartPlay(vid, fdn, position, showAd, null);
	}
	/**
	 * On-demand start. It rotates the view, resets any running session and records the ids, then
	 * either plays a completed offline download or requests the pre-roll and the URL.
	 */
	public void StartPlay(String vid, String fdn, long position, boolean showAd, Map<String, String> extras) {
		this.showAd = showAd;
		Log.e(TAG, String.format("StartPlay(%s,%s,%d)", vid,fdn,position));
		if (!IsInitialized) {
			if (mPlayerEventListner != null)
				mPlayerEventListner.onError(ERROR_NOT_INITIALIZED,0);
			if(mUIControllerView!=null){
				mUIControllerView.setErrorUI(ERROR_NOT_INITIALIZED);
			}
			return;
		}
		
		// Cleared so only the next onPrepared sets it again.
		needResize = false;
		mPlayer.setViewRotation(90);
		
		if (!isSessionStopped)
			reset();
		
		isSessionStopped = false;
		
		mPlayerSessionID=UUID.randomUUID().toString();
		mVid = vid;
		mFdn = fdn;
		startPosition=position;
		isLiveProgram = false;
		if (extras != null) {
			mExtraQueryParameters = new HashMap<String, String>();
			mExtraQueryParameters.putAll(extras);
		} else {
			mExtraQueryParameters = null;
		}
		BestvVideoSessionTrackerDao.ResetSession(mVid, mFdn, mPlayerSessionID);

		if(mUIControllerView!=null){
			mUIControllerView.initVideoViewUI(isLiveProgram,livePlayback);
		}
		
		if (Properties.use_proxy) {
			// When the first variant's proxy holds a complete download, its proxy URL is played
			// directly: no ad and no URL lookup, with the state set to Skipped.
			if (checkOfflinePlaying()) {
				BestvVideoSessionTrackerDao.VOffline();
				startPlayVideo3(mProxy.getProxyUrl(),startPosition);
				this.showAd = false;
				mAdState = AD_PreState_Skipped;
				return;
			}
		}

		if (this.showAd) {
			// Preparing makes onPrepared hold the video paused; GET_PRE_AD is queued ahead of
			// GET_VIDEOURL.
			mAdState = AD_PreState_Preparing;
			
			mHandler.sendEmptyMessage(GET_PRE_AD);
		} else {
			mAdState = AD_PreState_Skipped;
		}

		mHandler.sendEmptyMessage(GET_VIDEOURL);
	}
	
	/**
	 * Only acts after playback stopped in a session whose ad is done. It restarts an idle proxy
	 * unless an offline download is in use, then reopens mUrl at the given ms.
	 */
	public void RestartPlay(int milliseconds) {
		Log.e(TAG, String.format("RestartPlay(%d)",milliseconds));
		if (isStopped && (mAdState == AD_PreState_Finished || mAdState == AD_PreState_Skipped) ) {
			if (Properties.use_proxy && mProxy != null ) {
				if (!mProxy.IsProxying()) {
					if (!checkOfflinePlaying()) {
						mProxy.startProxy();// re-start Proxy
						ProxyManager.startTslog(mContext, mProxy, getTsLogInfo(),mPlayerSessionID, getTsLogSuperValues());
					}
				}
			}
			startPlayVideo(mUrl,milliseconds);
		}
	}
	/**
	 * reset() below clears the handler queue, so PRE_AD_SKIPPED is sent after it.
	 */
	public void StartPlay(String streamingUrl, Map<String, String> extraHeaders, boolean isLiveProgram, boolean showAd) {
		// Plays a caller-supplied URL without SDK lookup; the headers are kept for the player and
		// for the redirect check.
		this.mExtraHeaders = extraHeaders;
		this.showAd = showAd;
		Log.e(TAG, String.format("StartPlay(%s)",streamingUrl));
		if(!IsInitialized){
			if(mPlayerEventListner!=null)
				mPlayerEventListner.onError(1001,0);
			return;
		}
		if(!isSessionStopped)
			reset();
		isSessionStopped=false;
		mHandler.sendEmptyMessage(PRE_AD_SKIPPED);
		mPlayerSessionID=UUID.randomUUID().toString();
		startPosition = 0;
		this.isLiveProgram = isLiveProgram;
		if (this.isLiveProgram){
			mTid = "";
			BestvLiveSessionTrackerDao.ResetSession(mTid,mPlayerSessionID);
		}else {
			mVid = "";
			mFdn = "";
			BestvVideoSessionTrackerDao.ResetSession(mVid,mFdn,mPlayerSessionID);
			// The queued PRE_AD_SKIPPED runs first and sets Skipped, then GET_PRE_AD sets
			// Preparing again, so the ad is still requested.
			if (this.showAd) {
				mAdState = AD_PreState_Preparing;
				mHandler.sendEmptyMessage(GET_PRE_AD);
			} else {
				mAdState = AD_PreState_Skipped;
			}
		}
		if (Properties.use_proxy) {
			// A fresh proxy is created and flagged so release_proxy destroys it. Without proxies,
			// startPlayVideo queues START_PLAY with no redirect check.
			mProxy = HlsProxy.createWithUrl(mContext,streamingUrl,mExtraHeaders);
			mProxy.startProxy();
			isStreamingUrlProxy = true;
			startPlayVideo3(streamingUrl,0);
		} else {
			startPlayVideo(streamingUrl,0);
		}
		if(mUIControllerView!=null){
			mUIControllerView.initVideoViewUI(this.isLiveProgram,livePlayback);
		}
	}

 	/**
 	 * Ends the pre-roll and clears the picture; preView must be non-null here.
 	 */
 	private void showPreAdEnd(Boolean isBuffer) {
		adTime=0;
		mAdState = AD_PreState_Finished;
		preView.stop();
		mPlayer.clearPicture();
		System.out.println("Stop Play Back");
	}

	/**
	 * Tells the listener the ad was cancelled; removal of the ad view is only queued when a
	 * listener is set.
	 */
	private void handlePreAdSkipped() {
		if (mPlayerEventListner != null) {
			mPlayerEventListner.onAdCancel();
			if (showAdView != null) {
				mHandler.sendEmptyMessage(REMOVE_SHOWVIEW);
			}
		}
		mAdState = AD_PreState_Skipped;
	}

	/**
	 * Looks up the first variant's proxy by "vid_fdn_0" and, if its download is complete, makes it
	 * mProxy as a side effect.
	 */
	private boolean checkOfflinePlaying() {
		String sessionId = String.format("%s_%s_0", mVid,mFdn);
		HlsProxy proxy = ProxyManager.getProxy(getContext(), sessionId);
		boolean offlineMode = false;
		if (proxy != null && proxy.isDownloadComplete()) {
			Log.e(TAG, "offline playing");
			offlineMode = true;
			mProxy = proxy;
		}
		return offlineMode;
	}
	/**
	 * Chooses the URL request from isLiveProgram and livePlayback; the tracker session name is
	 * built from the channel id, or from vid and fdn.
	 */
	private void handleGetVideoUrl() {
		if(isLiveProgram){
			IRVideoTrackerDao.onNewVideoStart(String.format("AcmePlayerSDK_live_%s", mTid));
			
			LorvatecTrackerDao.onNewVideoStart();
			if(livePlayback){
				sdk_task_load_live_playback_url(mTid,mTidDay,mTidTime);
			}else{
				sdk_task_load_live_url(mTid);
			}
		}else{
			IRVideoTrackerDao.onNewVideoStart(String.format("AcmePlayerSDK_%s_%s", mVid, mFdn));
			LorvatecTrackerDao.onNewVideoStart();
			sdk_task_load_url(mVid, mFdn);
		}
	}

	/**
	 * Clears isLocalFile, stores the URL and offset, and queues START_PLAY.
	 */
	private void startPlayVideo(String realUrl, long startPos) {
		isLocalFile=false;
		mUrl=realUrl;
		startPosition=startPos;
		mHandler.sendEmptyMessage(START_PLAY);
	}
	private void startPlayVideo2(final String realUrl, final long startPos) {
		// Only one redirect check runs at a time. A call made while one is in flight is dropped,
		// not queued. The flag is cleared in onPostExecute and by reset().
		if (!isCheckingRedirectLocation) {
			isCheckingRedirectLocation = true;
			// The session id is captured so onPostExecute can detect that a newer session started
			// meanwhile.
			final String sessionId = mPlayerSessionID;
			VideorateInfo t = getCurrentVideorate();
			// VPrepare is reported only when a current variant is known.
			if (t != null) {
				int bitRate = t.bitrate;
				BestvVideoSessionTrackerDao.VPrepare(realUrl, bitRate);
			}
			AsyncTask<Object, Object, Boolean> task = new AsyncTask<Object, Object, Boolean>() {
				private String resolvedUrl = null;
				private List<ResponseContent> resolvedTrack = null;

				@Override
				protected void onPreExecute() {
				}

				@Override
				protected Boolean doInBackground(Object... object) {
					String url = realUrl;
					// Runs off the main thread and returns the chain of responses followed through
					// redirects, or null.
					List<ResponseContent> track = HttpRequestTool.trackRedirection(url, mExtraHeaders);
					if(track == null){
						System.out.println("track  : null");
						return false;
					}else{
						System.out.println("track  : " + track.size());
					}
					boolean ok=false;
					for(int i=0;i<track.size();i++){
						System.out.println("track  : ["+i+"]  [" + track.get(i).status + "]");
						if(track.get(i).status!=200)
							continue;

						// The first response with status 200 decides the URL. It is kept in the
						// task and copied to mUrl in onPostExecute.
						resolvedUrl=track.get(i).url;
						// Parses the body with its own URL as base. For a master playlist, the
						// variant with the lowest bandwidth wins: 800000, 400000 and 1200000
						// select index 1. If every variant is above 10,000,000, index 0 stays
						// selected.
						M3U8Parser.M3U8Info info= M3U8Parser.parse(new ByteArrayInputStream(track.get(i).content.getBytes()),track.get(i).url);
						if (info.type==M3U8Parser.PlaylistType.M3U8_TYPE_PRIME&& info.variants.size()>0) {
							// select the variant with the lowest bandwidth
							int select_idx=0;
							int min_bitrate=10000000;
							int cur_bandwidth=0;
							for (int c=0;c<info.variants.size();c++) {
								cur_bandwidth=info.variants.get(c).bandwidth;
								if (cur_bandwidth<min_bitrate){
									min_bitrate=cur_bandwidth;
									select_idx=c;
								}
							}
							resolvedUrl=info.variants.get(select_idx).url;
						}
						ok=true;
						break;
					}
					// The chain is kept even when no 200 response was found, for the error report.
					resolvedTrack=track;
					return ok;
				}

				@Override
				protected void onPostExecute(Boolean result) {
					// A different session id means reset and a new start happened; the result is
					// ignored, and the flag belongs to the new session.
					if (!sessionId.equals(mPlayerSessionID)) {
						Log.e(TAG, "already reset");
						return;
					}
					isCheckingRedirectLocation = false;
					try{
						if (mAdState == AD_PreState_None) {
							Log.e(TAG, "already reset");
							return;
						}
						if (resolvedUrl != null) {
							mUrl = resolvedUrl;
						}
						mCdnTrack = resolvedTrack;
						if(result){
							boolean successButEmpty=false;
							for(int i=0;i<mCdnTrack.size();i++){
								// A 200 response with a body of 8 characters or fewer counts as an
								// empty playlist and fails with proxyError true.
								if(mCdnTrack.get(i).status==200 && mCdnTrack.get(i).content.length()<=8){
									successButEmpty=true;
									break;
								}
							}
							if(successButEmpty){
								getPlaylistFailed(true);
							}else{
								// While paused nothing opens, but mUrl is already updated so
								// media_control_start opens it on play.
								if (!isPaused) {
									startPlayVideo(mUrl,startPos);
								}
							}
						}else {
							// redirection and track error
							getPlaylistFailed(false);
						}
						
					}catch(Exception e){
					}
				}
			};
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	/**
	 * Like startPlayVideo but leaves isLocalFile unchanged.
	 */
	private void startPlayVideo3(String realUrl, long startPos) {
		mUrl=realUrl;
		startPosition=startPos;
		mHandler.sendEmptyMessage(START_PLAY);
	}
	/**
	 * Runs every 3 s while the main video plays. lastAliveTick moves only when the position
	 * changes, so a position stuck at 30000 for more than 120,000 ms triggers
	 * onErrorProcessing(-4001, 0).
	 */
	private void checkVideoAliveTimerTick(){
		if (mAdState == AD_PreState_Finished || mAdState == AD_PreState_Skipped) {
			if(isPrepared && mPlayer.isPlaying()) {
				long curPosition = mPlayer.getCurrentPosition();
				IRVideoTrackerDao.onVideoAliveTimerTick(curPosition);
				LorvatecTrackerDao.onVideoAliveTimerTick();
				long currentTick = System.currentTimeMillis();
				if (lastAlivePosition != curPosition) {
					lastAlivePosition = curPosition;
					lastAliveTick = currentTick;
				}
				long inBuffering = currentTick - lastAliveTick;
				if (inBuffering > BUFFERINGING_TIMEOUT) {
					// broadcast error
					Log.e(TAG, "buffering timeout: " + inBuffering + " ms");
					onErrorProcessing(-4001, 0);
				}
			}
		}
	}

	/**
	 * Closes the interstitial, tells the listener it is hidden, sends close callbacks when there
	 * are any, and clears the image URL.
	 */
	private void showPauAdEnd() {
		showPauAd = false;
		if (pauView != null) {
			pauView.closeItst();
		}
		if (mPlayerEventListner != null) {
			mPlayerEventListner.onPausingAdShow(false);
		}
		if (pauAdDisplayCallbackUrlClosedByUser != null && pauAdDisplayCallbackUrlClosedByUser.size() >0)
			AndroidToolPriv.replyAd(mContext, pauAdDisplayCallbackUrlClosedByUser);
		pauAdImageUrl = "";
	}

	public void onPause() {
		
		Log.e(TAG, "onPause()");
		// While the ad is showing, this call toggles the ad: a playing ad is paused, otherwise it
		// is resumed.
		if (mAdState == AD_PreState_Showing) {
			if (isPreAdPlaying()) {
				pausePreAd();
			} else {
				startPreAd();
			}
		} else {
			if (!isSessionStopped ) {
				// If the player has not been opened yet, only isPaused is set, so onPrepared will
				// not start it.
				if (!isStopped) {
					media_control_pause();
					if(mUIControllerView!=null){
						mUIControllerView.setPauseUI();
					}
					if(isCheckingBufferingSpend){
						// Adds the partial buffering and preparing time; onResume moves the start
						// times, so time in the background is not counted.
						mBufferingSpend+=System.currentTimeMillis()-checkBufferingStartTime;
					}
					if(isCheckingPreparingSpend){
						mPreparingSpend+=System.currentTimeMillis()-checkPreparingStartTime;
					}
				} else {
					isPaused = true;
					Log.e(TAG, "set isPaused");
				}
			}
		}
	}
	/**
	 * Does not restart the main video; it resumes the ad or tells the listener the video is
	 * paused, then schedules a resize while a session runs.
	 */
	public void onResume() {
		
		Log.e(TAG, "onResume()");
		if (mAdState == AD_PreState_Showing) {
			startPreAd();
		} else {
			if (!isSessionStopped) {
				Log.e(TAG, "call onPaused");
				if(isCheckingBufferingSpend){
					checkBufferingStartTime=System.currentTimeMillis();
				}
				if(isCheckingPreparingSpend){
					checkPreparingStartTime=System.currentTimeMillis();
				}
				if(mPlayerEventListner!=null){
					mPlayerEventListner.onPaused();
				}
			}
		}
		if(!IsStop())
			mHandler.sendEmptyMessageDelayed(RESIZE_VIDEO, 100);
	}
	/**
	 * Ignored while the pre-roll is preparing or showing. Otherwise both ad states are forced to
	 * done and the interstitial is closed; play events are reported only when the video was
	 * actually paused before.
	 */
	public void play() {
		if (mAdState == AD_PreState_Preparing||mAdState == AD_PreState_Showing) {
			return;
		}

		if (mContext == null) {
			return;
		}
		
		mAdState = AD_PreState_Skipped;
		mPauState = AD_PauState_Finished;
		Log.e(TAG, "play()");
		
		
		boolean isPaused = play2();
		if(pauView != null){
			pauView.closeItst();
		}
		if (isPaused && (mAdState == AD_PreState_Skipped || mAdState == AD_PreState_Finished)) {
			IRVideoTrackerDao.onVideoPlay();
			LorvatecTrackerDao.onVideoPlay();
			if (isLiveProgram) {
				BestvLiveSessionTrackerDao.VPlay(mContext);
			} else {
				BestvVideoSessionTrackerDao.VPlay(mContext);
			}
		}
	}

	/**
	 * Returns the isPaused value from before the call. Without a showing pause ad it starts or
	 * reopens the player and ends any pause ad; with one, it only clears isPaused in a running
	 * session.
	 */
	public boolean play2() {
		boolean isPaused=this.isPaused;
		Log.e(TAG, "play2()");

		if (mPauState != AD_PauState_Showing) {
			if (isPaused && isBuffering && mPlayerEventListner != null && mAdState != AD_PreState_Showing){
				System.out.println("mAdState : " + mAdState);
				mPlayerEventListner.onBufferStart();
			}
			media_control_start();
			if (showPauAd) {
				showPauAdEnd();
			}
			
		} else if (!isSessionStopped) {
			if (mAdState == AD_PreState_Preparing || mAdState == AD_PreState_Showing || mPauState == AD_PauState_Showing) {
				return isPaused;
			}
			this.isPaused = false;
		}
		if(mUIControllerView!=null){
			mUIControllerView.setPlayUI();
		}
		return isPaused;
	}
	/**
	 * pause2 returns true only when this call changed the state from playing to paused, so
	 * repeated calls report one pause.
	 */
	public void pause() {

		Log.e(TAG, String.format("pause() buffering=%s",String.valueOf(isBuffering)));
		boolean isPaused = pause2();
		if (isPaused && (mPauState == AD_PauState_Skipped || mPauState == AD_PauState_Finished || mAdState == AD_PreState_Skipped || mAdState == AD_PreState_Finished)) {
			IRVideoTrackerDao.onVideoPaused();
			LorvatecTrackerDao.onVideoPaused();
			if (isLiveProgram) {
				BestvLiveSessionTrackerDao.VPause(mContext);
			} else {
				BestvVideoSessionTrackerDao.VPause(mContext);
			}
		}

	}
	/**
	 * Returns the negation of the old isPaused. The player is paused only in the listed states,
	 * but isPaused and the pause UI are set every time.
	 */
	public boolean pause2() {
		boolean isPaused=!this.isPaused;
		Log.e(TAG, "pause2()");
		if (mAdState == AD_PreState_Skipped || mAdState == AD_PreState_Finished || mAdState == AD_PauState_Skipped || mAdState == AD_PauState_Finished) {
			media_control_pause();
			if (isBuffering && mPlayerEventListner != null && mAdState != AD_PreState_Preparing){
				mPlayerEventListner.onBufferEnd();
			}
		}
		this.isPaused=true;
		if(mUIControllerView!=null){
			mUIControllerView.setPauseUI();
		}
		return isPaused;
	}
	/**
	 * startPosition is updated even when the seek is ignored. The target is capped 2000 ms before
	 * the end: with duration 60000, a seek to 59000 becomes 58000; no cap applies when the
	 * duration is 2000 or less.
	 */
	public void seekTo(long milliseconds) {
		startPosition=milliseconds;
		Log.e(TAG, String.format("seekTo(%d)",milliseconds));
		if ((mAdState == AD_PreState_Skipped || mAdState == AD_PreState_Finished) || mPauState == AD_PauState_Finished || mPauState == AD_PauState_Skipped) {
			long duration = mPlayer.getDuration();
			if (duration > 2000 && milliseconds >= duration - 2000)
				milliseconds = duration - 2000;
			media_control_seekTo(milliseconds);
			if (mSeekRecord.length() > 0) {
				mSeekRecord += ",";
			}
			mSeekRecord += System.currentTimeMillis() / 1000 + ":" + milliseconds;
			mSeekCount++;
		}
	}
	/**
	 * Rebuilds the container, removing ad views; stops the ad view in the listed states; if the
	 * player was opened, stops it and reports VEnd. It then releases proxies and marks the session
	 * stopped, leaving mAdState unchanged.
	 */
	public void stop() {

		resetContainer();

		if (!isStopped &&
				(mAdState == AD_PreState_Skipped ||
						mAdState == AD_PreState_Finished || 
						mPauState == AD_PauState_Skipped || 
						mPauState == AD_PauState_Finished ) && preView != null) {
			preView.stop();
		}

		if (!isStopped && mPlayer!=null) {
			media_control_stop();
			media_control_reset_flags();			
			long duration = IRVideoTrackerDao.onVideoEnd();
			LorvatecTrackerDao.onVideoEnd();
			String cdnReport = getHlsReport(false);
			
			VideorateInfo t = getCurrentVideorate();
			int bitRate = 400;
			if (t != null) {
				bitRate = t.bitrate;
			} 
			if (isLiveProgram) {
				BestvLiveSessionTrackerDao.VEnd(duration, mBufferingHappenedCount, mBufferingSpend, mPreparingSpend, bitRate, cdnReport, mContext);
			} else {
				BestvVideoSessionTrackerDao.VEnd(duration,mBufferingHappenedCount, mBufferingSpend,mPreparingSpend, bitRate, mContext, mSeekCount, mSeekRecord, cdnReport);
			}
			mSeekCount = 0;
			mSeekRecord = "";
			mBufferingHappenedCount=0;
			mBufferingSpend = 0;
		}
		release_proxy();
		isSessionStopped = true;
		isCheckingRedirectLocation = false;
	}


	/**
	 * removeAllViews also drops ad views; centerLayout is re-added first and the UI controller
	 * last so it draws on top.
	 */
	private void resetContainer() {
		removeAllViews();
		LayoutParams layoutParams0 = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		addView(centerLayout,layoutParams0);
		if (mUIControllerView != null){
			mUIControllerView.setVideoViewShell(this);
			mUIControllerView.resetVideoViewUI();
			
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
			lp.addRule(CENTER_HORIZONTAL);
			lp.addRule(CENTER_VERTICAL);
			mUIControllerView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
			addView(mUIControllerView, getChildCount(), lp);
		}
		System.out.println("abc over");
	}

	/**
	 * Stops the active proxy and its ts log. Live proxies were created here and are destroyed;
	 * on-demand ones belong to ProxyManager and are released by session id.
	 */
	private void release_proxy() {
		if (Properties.use_proxy && mProxy != null) {
			if (mProxy.IsProxying()) {
				mProxy.stopProxy();// Stop Proxy
				ProxyManager.stopTslog(mProxy);
			}
			if (isLiveProgram) {
				
				if(mProxyList!=null && mProxyList.size()>0){
					for (int v=0;v<mProxyList.size();v++) {
						if (mProxyList.get(v).tslogLaunched()) {
							mProxyList.get(v).tslogStop();
						}
						mProxyList.get(v).destroy();
					}
					mProxyList.clear();
				}
				mProxyList=null;
				if(mProxyList_unicom!=null && mProxyList_unicom.size()>0){
					for (Integer v : mProxyList_unicom.keySet()) {
						if (mProxyList_unicom.get(v).tslogLaunched()) {
							mProxyList_unicom.get(v).tslogStop();
						}
						mProxyList_unicom.get(v).destroy();
					}
					mProxyList_unicom.clear();
				}
				mProxyList_unicom=null;
			
			} else {
				
				if(mProxyList!=null && mProxyList.size()>0){
					for (int v=0;v<mProxyList.size();v++) {
						if (mProxyList.get(v).IsProxying()) {
							mProxyList.get(v).stopProxy();// Stop Proxy
							ProxyManager.stopTslog(mProxyList.get(v));
						}
						ProxyManager.releaseProxy(mContext, mProxyList.get(v).getSessionId());
					}
					mProxyList.clear();
				}
				mProxyList=null;
				
				if(mProxyList_unicom!=null && mProxyList_unicom.size()>0){
					for (Integer v : mProxyList_unicom.keySet()) {
						if (mProxyList_unicom.get(v).IsProxying()) {
							mProxyList_unicom.get(v).stopProxy();// Stop Proxy
							ProxyManager.stopTslog(mProxyList_unicom.get(v));							
						}  
						ProxyManager.releaseProxy(mContext, mProxyList_unicom.get(v).getSessionId());
					}
					mProxyList_unicom.clear();
				}
				mProxyList_unicom=null;

			}
			// A proxy created for a caller's streaming URL is destroyed rather than kept.
			if (isStreamingUrlProxy) {
				mProxy.destroy();
				isStreamingUrlProxy = false;
			}
			mProxy = null;
			
		}
	}

	/**
	 * Stops playback and clears all session data. mAdState None makes late SDK callbacks drop
	 * their results, and removeCallbacksAndMessages empties the handler queue, including the
	 * watchdog, so new messages must be posted after this call.
	 */
	public void reset() {
		
		Log.e(TAG,"reset()");
		stop();
		mAdState = AD_PreState_None;
		isSessionStopped = true;
		mUrl="";
		mUrlList=null;
		mCdnTrack=null;
		isCheckingRedirectLocation=false;
		mExtraHeaders=null;
		mErrorCode=0;
		mCurrentVideorateIndex=0;
		startPosition=0;
		
		mTid="";
		mTidDay="";
		mTidTime="";
		livePlayback=false;
		mVid="";
		mFdn="";
		mExtraQueryParameters=null;
		pauAdImageUrl = "";
		pauAdClickUrl = "";
		pauAdDisplayCallbackUrl = null;
		pauAdClickCallbackUrl = null;
		pauAdDisplayCallbackUrlClosedByUser = null;
		adImageUrl = "";
		isAdClickedAndWaitForStartPlay=false;
		isUnicomPlayUrlMode = false;
		mHandler.removeCallbacksAndMessages(null);
		
	}

	/**
	 * Final teardown. After mContext is cleared, queued handler messages and player errors are
	 * ignored, and both ad views are stopped and dropped.
	 */
	public void release() {
		Log.e(TAG,"release()");
		reset();
		if(mPlayerEventListner!=null)
			mPlayerEventListner=null;

		if(mContext!=null)
			mContext = null;
		if(mActivity!=null)
			mActivity=null;
		if (showAdView != null) {
			showAdView = null;
		}
		if(preView != null){
			preView.stop();
			preView = null;
		}
		if(pauView != null){
			pauView.stop();
			pauView = null;
		}
	}
	
	/**
	 * One entry per SDK variant, in list order; empty when no list has been loaded.
	 */
	public List<VideorateInfo> getAvailableVideorates() {
		List<VideorateInfo> rates = new ArrayList<VideorateInfo>();
		if (mUrlList != null) {
			for (int c=0;c<mUrlList.size();c++) {
				VideorateInfo t = new VideorateInfo();
				t.index = c;
				t.bitrate = mUrlList.get(c).bitrate;
				t.name = mUrlList.get(c).description;
				t.hasUnicomUrl = !StringTool.isEmpty(mUrlList.get(c).uri_unicom);
				t.needVip = mUrlList.get(c).needVip;
				t.overstep = mUrlList.get(c).overstep;
				rates.add(t);
			}
		}
		return rates;
	}
	
	/**
	 * Null when no list is loaded or the index is out of range; needVip and overstep are not
	 * filled here.
	 */
	public VideorateInfo getCurrentVideorate() {
		VideorateInfo rate=null;
		if(mUrlList !=null && mCurrentVideorateIndex < mUrlList.size()) {
			rate = new VideorateInfo();
			rate.index = mCurrentVideorateIndex;
			rate.bitrate = mUrlList.get(mCurrentVideorateIndex).bitrate;
			rate.name = mUrlList.get(mCurrentVideorateIndex).description;
			rate.hasUnicomUrl = !StringTool.isEmpty(mUrlList.get(mCurrentVideorateIndex).uri_unicom);
		}
		return rate;
	}
	
	/**
	 * Returns 1, not 0, before prepare.
	 */
	public long getDuration() {

		if (isPrepared) {
			return mPlayer.getDuration();
		}
		return 1; 
	}
	public int getVideoWidth() {
		if(isPrepared){
			return mPlayer.getVideoWidth();
		} 
		return 0;									
	}
	public int getVideoHeight() {
		if(isPrepared){
			return mPlayer.getVideoHeight();
		}
		return 0;									
	}

	public long getCurrentPosition() {
		if (isPrepared){
			long position=mPlayer.getCurrentPosition();
			// VIP playback is recorded once more than 80% has been watched
			if(isBaiduSo && mIsVip){
				long duration = mPlayer.getDuration();
				if(duration > 0 && position * 100 / duration > 80 && checkTime()){
					BestvVideoSessionTrackerDao.RecordVipVod(mVideoName);
					Log.e(TAG, "RecordVipVod()");
				}
			}
			return position;
		} else 
			return 0;
	}
	
	// true at most once a day per vid/fdn; the last time is kept in memory and in preferences
		private boolean checkTime(){
			String pkgname = mContext.getPackageName();
			String inckey = "key"+mVid+mFdn;
			long thistime = new Date().getTime();
			long oldTime = AdMapTool.getInstance().getTime(inckey);
			if(oldTime > 0){
				long ic = thistime - oldTime;
				if(ic > ONE_DAY_TIME && ic < thistime){
					AdMapTool.getInstance().setAdTime(inckey, thistime);
					mContext.getSharedPreferences("admap_util"+pkgname, 0).edit().putLong(inckey, thistime).commit();
					return true;
				}else{
					return false;
				}
			}else{
				long time = mContext.getSharedPreferences("admap_util"+pkgname, 0).getLong(inckey, 0);
				if(time <= 0) {
					AdMapTool.getInstance().setAdTime(inckey, thistime);
					mContext.getSharedPreferences("admap_util"+pkgname, 0).edit().putLong(inckey, thistime).commit();
					return true;
				} else {
					long ic = thistime - time;
					if(ic > ONE_DAY_TIME && ic < thistime){
						AdMapTool.getInstance().setAdTime(inckey, thistime);
						mContext.getSharedPreferences("admap_util"+pkgname, 0).edit().putLong(inckey, thistime).commit();
						return true;
					}else {
						return false;
					}
				}
			}
		}
	
	public int GetAdState(){
		return mAdState;
	}
	/**
	 * True while either ad is pending or on screen.
	 */
	public boolean IsShowAd(){
		if(mAdState==AD_PreState_Preparing||mAdState==AD_PreState_Showing||mPauState==AD_PauState_Showing)
			return true;
		else
			return false;
	}
	public boolean IsStop(){
		return isSessionStopped;
	}
	/**
	 * False whenever the player or the session is stopped, without asking the player.
	 */
	public boolean IsPlaying(){
		if(isStopped || isSessionStopped)
			return false;
		else
			return mPlayer.isPlaying();
	}
	public boolean IsPaused(){
		return isPaused;
	}
	public boolean IsPrepared(){
		return isPrepared;
	}

	public void SetAdCountDownCallbackEnable(boolean isEnable) {
		isEnableAdSecCallback = isEnable;
	}
	
	/**
	 * Queued with arg1 0, so the handler applies the stored layout.
	 */
	public void SetVideoLayout(int videoLayout, float aspectRatio) {
		mVideoLayout = videoLayout;
		mVideoAspectRatio = aspectRatio;
		mHandler.sendEmptyMessage(RESIZE_VIDEO);
	}


	public String GetCurrentPlayUrl() {
		return mUrl;
	}

	/**
	 * newStream must be a valid index. The alternate URL is used when requested and present, and
	 * an empty URL does nothing.
	 */
	private void SwitchStreamAndRestart(final int newStream, boolean isUnicom) {
		if (mUrlList != null && mUrlList.size() >0 ) {
			int bitRate = mUrlList.get(newStream).bitrate;
			String url_unicom = mUrlList.get(newStream).uri_unicom;
			String url = mUrlList.get(newStream).uri;
			if (isUnicom && !StringTool.isEmpty(url_unicom))
				url = url_unicom;
			if (url.length() > 0) {
				long startPos = 0;
				// live streams restart from the live edge
				if (isLiveProgram && !livePlayback) {
				} else {
					// The position is read before media_control_reset_flags clears isPrepared,
					// after which getCurrentPosition would return 0.
					startPos = getCurrentPosition();
				}
				media_control_stop();
				media_control_reset_flags();
				if (Properties.use_proxy) {
					if (isUnicom && mProxyList_unicom != null && mProxyList_unicom.get(bitRate) != null) {
						mProxy = mProxyList_unicom.get(bitRate);
					} else {
						mProxy = mProxyList.get(newStream);
					}
					mProxy.startProxy();
					ProxyManager.startTslog(mContext, mProxy, getTsLogInfo(),mPlayerSessionID, getTsLogSuperValues());
					startPlayVideo3(url,startPos);
				} else {
					startPlayVideo2(url,startPos);
				}
				// Shows buffering at once because the player is reopened from scratch.
				if (mAdState != AD_PreState_Showing && mPlayerEventListner != null)
					mPlayerEventListner.onBufferStart();
			}
		}
	}
	
	/**
	 * True when the current URL equals the variant's alternate URI or contains "scbu".
	 */
	public boolean IsUnicomPlayUrlModel() {
		boolean isUnicom = false;
		if (isUnicomPlayUrlMode && mUrlList != null && mUrlList.size() >0) {
			String url_unicom = mUrlList.get(mCurrentVideorateIndex).uri_unicom;
			if ((url_unicom != null && url_unicom.equals(mUrl)) || (mUrl != null && mUrl.contains("scbu"))) {
				isUnicom = true;
			}
		}
		return isUnicom;
	}
	public boolean isUnicomPlayUrlMode() {
		return isUnicomPlayUrlMode;
	}
	public BestvVideoUrlInfo getCurrentVideoUrl(){
		BestvVideoUrlInfo bestvVideoUrlInfo = null;
		if(mUrlList != null && mCurrentVideorateIndex < mUrlList.size()){
			bestvVideoUrlInfo = mUrlList.get(mCurrentVideorateIndex);
		}
		return bestvVideoUrlInfo;
	}
	
	/**
	 * Switches the running stream at once only when the main video is prepared and a list exists;
	 * otherwise the mode applies at the next URL lookup.
	 */
	public void SetEnableUnicomPlayUrl(final boolean enable) {
		if (isUnicomPlayUrlMode != enable) {
			isUnicomPlayUrlMode = enable;
			if ((mAdState == AD_PreState_Skipped || mAdState == AD_PreState_Finished)
					&& isPrepared && mUrlList != null
					&& mUrlList.size() > 0) {
				SwitchStreamAndRestart(mCurrentVideorateIndex,enable);
			}
		}
	}
	
	/**
	 * Clamps like the lookup, so 4 with 3 variants becomes 2, then restarts and reports the
	 * bitrate. When not ready, only the index is stored; a later lookup replaces it with the
	 * listener's onVideorateToStart choice.
	 */
	public void SetVideorate(final int newStream) {
		if (newStream != mCurrentVideorateIndex) {
			if ((mAdState == AD_PreState_Skipped || mAdState == AD_PreState_Finished)
					&& isPrepared && mUrlList != null
					&& mUrlList.size() > 0) {
				int actualStream = newStream;
				if (actualStream >= mUrlList.size()) actualStream = mUrlList.size() - 1;
				mCurrentVideorateIndex=actualStream;
				
				int bitRate = mUrlList.get(mCurrentVideorateIndex).bitrate;
				
				SwitchStreamAndRestart(actualStream, isUnicomPlayUrlMode);
				if(isLiveProgram){
					BestvLiveSessionTrackerDao.VSetRate(bitRate);
				}else{
					BestvVideoSessionTrackerDao.VSetRate(bitRate);
				}
			} else {
				mCurrentVideorateIndex = newStream;
			}
		}
	}
	
	
	/**
	 * Opens the URL at startPosition. For non-local sources it restarts the preparing timer,
	 * enters buffering and starts the player. For a local source (VIDEOAD_DOWNLOAD_COMPLETE) it
	 * only sets the URI.
	 */
	private void media_control_start_new(String Url, boolean isLocalVideo) {

		isStopped=false;
		isCompletion=false;
		mPlayer.getView().setVisibility(View.VISIBLE);
		mPlayer.setVideoURI(Uri.parse(Url), mExtraHeaders, startPosition);
	
		if(!isLocalVideo){
			mPreparingSpend=0;
			isCheckingPreparingSpend=true;
			checkPreparingStartTime=System.currentTimeMillis();
			System.out.println("acmelog media_control_start_new 1");
			if(!isBuffering){
				System.out.println("acmelog media_control_start_new 2");
				isBuffering = true;
				if (mPlayerEventListner != null){
					System.out.println("acmelog media_control_start_new 3");
					if(mAdState != AD_PreState_Showing){
						System.out.println("mAdState : " + mAdState);
						mPlayerEventListner.onBufferStart();
					}
				}
			}
			System.out.println("acmelog media_control_start_new 4");
			mPlayer.start();
		}
	}
	private void media_control_start() {

		// An opened player is resumed, or the start is deferred until buffering ends if it is not
		// prepared. A stopped one reopens mUrl or the proxy URL, and the watchdog is always
		// re-armed.
		if (!isStopped) {
			isPaused = false;
			if (isBuffering && !isPrepared) {
				isStartAfterBuffered = true;
			} else {
				mPlayer.start();
			}
		} else {
			if (!StringTool.isEmpty(mUrl)) {
				if(Properties.use_proxy && mProxy!=null)
					media_control_start_new(mProxy.getProxyUrl(), isLocalFile);
				else
					media_control_start_new(mUrl, isLocalFile);
			}
		}
		lastAliveTick = System.currentTimeMillis();
		mHandler.removeMessages(CHECK_VIDEO_ALIVE);
		mHandler.sendEmptyMessageDelayed(CHECK_VIDEO_ALIVE, 1000);
	}
	private void media_control_pause() {
		if (!isStopped) {
			mPlayer.pause();
		}
		isPaused = true;
		// The watchdog is cancelled so a long pause cannot trigger the 120 s timeout.
		mHandler.removeMessages(CHECK_VIDEO_ALIVE);
	}

	private void media_control_seekTo(long milliseconds) {

		if (!isStopped) {
			mPlayer.seekTo(milliseconds);
			// isSeeking keeps seek-caused buffering out of the statistics until onSeekComplete.
			isSeeking = true;
		}
	}

	private void media_control_stop() {

		mHandler.removeMessages(CHECK_VIDEO_ALIVE);
		
		mPlayer.stopPlayback();
		
	}

	/**
	 * Builds a JSON object from the proxy's report with each value URL-encoded as UTF-8, then
	 * URL-encodes the whole JSON. Header entries are included only for error reports. The result
	 * is "" without a proxy or on any exception.
	 */
	private String getHlsReport(boolean isForError) {
		String cdnReport="";
		
		try {
			if (Properties.use_proxy && mProxy!=null) {
				Map<String, String> proxy_report = mProxy.getStreamingReport();
				JSONObject json =new JSONObject();				
				Iterator<String> it = proxy_report.keySet().iterator();
				while (it.hasNext()) {
					String key = it.next();
					String value=URLEncoder.encode(proxy_report.get(key).toString(),"UTF-8");

					if( !isForError && (key.equals("headers") || key.equals("final_headers"))){
						continue;
					}else{
						json.put(key, value);
					}
				}
				cdnReport=URLEncoder.encode(json.toString(),"UTF-8");
			}
		} catch (Exception e) {
		}
		return cdnReport;
	}
	
	
	/**
	 * Returns playback flags and video dimensions to their stopped state; callers usually run it
	 * right after media_control_stop.
	 */
	private void media_control_reset_flags() {
			
		isPrepared = false;
		isPaused = false;
		isStopped=true;
		isBuffering = false;
		isSeeking = false;
		isStartAfterBuffered = false;
		hasRefreshedFrameOnPrepared = false;
		
		mVideoWidth = 0;
		mVideoHeight = 0;
		mDuration = 0;
	}
	
	

	/**
	 * Builds a WebView to read its user agent string, which the platform requires on the main
	 * thread; "" on failure.
	 */
	public String getUA(Context context) {
		String ua = "";
		try {
			WebView webview = new WebView(context);
			webview.layout(0, 0, 0, 0);
			WebSettings settings = webview.getSettings();
			ua = settings.getUserAgentString();
		} catch (Exception e) {
		}
		return ua;
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int width2, int height2) {
		super.onSizeChanged(w, h, width2, height2);
		
		// In portrait with no ad showing, the width is replaced by the height, so a 1080×600 view
		// gives a 600×600 player container.
		if (mAdState != AD_PreState_Showing && mPauState != AD_PauState_Showing && isPortrait) {
			w = h;
		}
		mSelfWidth = w;
		mSelfHeight = h;
		if (mPlayer != null) {
			mPlayer.setContainerSize(w, h);
		}
		mHandler.sendEmptyMessageDelayed(RESIZE_VIDEO, 100);
		// A showing pre-roll view is resized to the full new size and centered.
		if (preView != null && showAdView != null) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)showAdView.getLayoutParams();
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			layoutParams.width = w;
			layoutParams.height = h;
			showAdView.setLayoutParams(layoutParams);
			preView.changeAdSize(w, h);
		}
	}
	
	/**
	 * Uses the cached ad ids; without them, onCloseItst is called directly, which marks the pause
	 * ad finished.
	 */
	private void handleStartGetPauseAd() {
		mPauState = AD_PauState_Showing;
		if (ProfilesTool.adIDMap != null && ProfilesTool.adIDMap.size() > 0) {
			String token = ApiGateway.getToken();
			pauView = initPauAdView(mActivity, ProfilesTool.adIDMap.get(MCommon.IDTYPE_1), token);
			pauView.start();
		} else {
			pauVideoListener.onCloseItst();
		}
	}

	/**
	 * Ad ids are cached in the static ProfilesTool.adIDMap and fetched by initAdIDMap only while
	 * it is empty.
	 */
	private void handleStartGetPreAd() {
		mAdState = AD_PreState_Preparing;
		if (ProfilesTool.adIDMap != null && ProfilesTool.adIDMap.size() > 0) {
			mHandler.sendEmptyMessage(SHOW_PRE_AD_BEGIN);	
		} else {
			initAdIDMap();
		}
	}

	/**
	 * Builds and starts the pre-roll with the first ad id; without ids the ad ends through
	 * onFailedToPlayVideoAd.
	 */
	private void handleShowPreAdBegin() {
		if (ProfilesTool.adIDMap != null && ProfilesTool.adIDMap.size() > 0) {
			String token = ApiGateway.getToken();
			preView = initPreAdView(mActivity, ProfilesTool.adIDMap.get(MCommon.IDTYPE_0), token);
			preView.start();
		} else {
			preVideoListener.onFailedToPlayVideoAd();
		}
	}
	/**
	 * Fetches the ad id list with the gateway token off the main thread. No token or a non-200
	 * status yields null, which ends the pre-roll; otherwise the ids are cached and
	 * SHOW_PRE_AD_BEGIN is posted.
	 */
	private void initAdIDMap() {
		Log.e("videoviewshell", "AcmeMplus initAdIDMap: start");
		AsyncTask<String, String, String> task = new AsyncTask<String, String, String>() {

			@Override
			protected String doInBackground(String... params) {
			  String content = null;
			  String token = ApiGateway.getToken();
			  if(token!=null && token.length()>0){
				  Log.e("videoviewshell", "AcmeMplus adList status: start");
			    ResponseContent resp = HttpRequestTool.getResponseContent("https://api.example/advertising/id_list"+"?token="+token+"&multi_adv=1",null ,null ,null, false,null  );
			    Log.e("videoviewshell", "AcmeMplus adList status: " + resp.status + " content: " + resp.content);
			    if (resp.status == 200) {
			    	content = resp.content;
			    }
			  }
			  return content;
			}

			@Override
			protected void onPostExecute(String result) {
				if (result != null) {
					ProfilesTool.adIDMap = analyzeParams(result);
					mHandler.sendEmptyMessage(SHOW_PRE_AD_BEGIN);	
				} else {
					preVideoListener.onFailedToPlayVideoAd();
				}
			}

		};
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);

	}
	/**
	 * Expects data.<IDTYPE_0>.aid and data.<IDTYPE_1>.aid. On a JSON error it returns whatever was
	 * put so far, which an empty result turns into an ad failure later.
	 */
	private Map<String, String> analyzeParams(String content) {
		Map<String, String> adIDMap = new HashMap<String, String>();
		try {
			JSONObject json = new JSONObject(content);
			JSONObject dataJson = json.getJSONObject("data");
			JSONObject adJson0 = dataJson.getJSONObject(MCommon.IDTYPE_0);
			JSONObject adJson1 = dataJson.getJSONObject(MCommon.IDTYPE_1);
			adIDMap.put(MCommon.IDTYPE_0, adJson0.getString("aid"));
			adIDMap.put(MCommon.IDTYPE_1, adJson1.getString("aid"));
		} catch (JSONException e) {
			e.printStackTrace();
		} 
		
		return adIDMap;
		
	}

	/**
	 * Interstitial for the pause ad, wired to pauVideoListener and pauBaseListener.
	 */
	private MplusInterstitial initPauAdView(Activity activity, String adId, String token) {
		MplusInterstitial interstitial = new MplusInterstitial(activity, adId, token);
		interstitial.setChannel("acme");
		interstitial.setAdInterstitialListener(pauVideoListener);
		interstitial.setAdBaseListener(pauBaseListener);
		return interstitial;
	}

	/**
	 * Pre-roll video ad with the duration limits passed as given, wired to preVideoListener and
	 * preBaseListener.
	 */
	private MplusVideo initPreAdView(Activity activity, String adId, String token) {
		MplusVideo video = new MplusVideo(activity, adId, token);
		video.setMaxDuring(3600);
		video.setMinDuring(5);
		video.setChannel("acme");
		video.setAdVideoListener(preVideoListener);
		video.setAdBaseListener(preBaseListener);
		return video;
	}
 
	MplusBaseListener pauBaseListener = new MplusBaseListener() {
		
		@Override
		public void onRendered() {
		}
		
		@Override
		public void onReceiveAdDataSuccessed() {
		}
		
		@Override
		public void onReceiveAdDataFailed() {
		}
		
		@Override
		public void onCacheSuccessed() {
		}
		
		@Override
		public void onCacheFailed() {
		}
	};
	MplusInterstitialListener pauVideoListener = new MplusInterstitialListener() {
		
		@Override
		public void onFailedToReceiveItstAd(View arg0) {
		}
		
		@Override
		public void onReceivedItstAd(View arg0) {
			// An ad arriving after the pause ad was skipped is closed instead of shown.
			if (mPauState == AD_PauState_Skipped) {
				pauView.closeItst();
				return;
			}
			if (showAdView != null) {
				removeView(showAdView);
			}
			showAdView = arg0;
			// The interstitial takes 80% of the player container: 1000×600 gives 800×480,
			// centered.
			RelativeLayout.LayoutParams layoutParams = 	new RelativeLayout.LayoutParams(mPlayer.getContainerWidth() * 8 / 10, mPlayer.getmContainerHeight() * 8 / 10);
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			addView(showAdView, layoutParams);
		}
		
		@Override
		public void onDisplayItst() {
			mPauState = AD_PauState_Showing;
			if (mPlayerEventListner != null) {
				mPlayerEventListner.onPausingAdShow(true);
			}
			BestvVideoSessionTrackerDao.AdDisplayed("pau");
		}
		
		@Override
		public void onClickItst() {
			if (mPlayerEventListner != null) {
				mPlayerEventListner.onPausingAdCloseButtonClick();
			}
		}
		
		@Override
		public void onCloseItst() {
			// Also reached directly from handleStartGetPauseAd when no ad ids exist.
			mPauState = AD_PauState_Finished;
			if (mPlayerEventListner != null) {
				mPlayerEventListner.onPausingAdShow(false);
			}
		}
		
		@Override
		public void onCloseByClickCloseButton() {
			if (mPlayerEventListner != null) {
				mPlayerEventListner.onPausingAdCloseButtonClick();
			}
		}
		
		@Override
		public void onCloseByCallCloseApi() {
		}

	};
	/**
	 * Reports the start of a video that onPrepared held behind the pre-roll, using the duration
	 * and size recorded then, and queues a resize.
	 */
	private void startPlay(){
		if (!isPaused) {
			mPlayer.start();
			lastAliveTick = System.currentTimeMillis();
			mHandler.sendEmptyMessageDelayed(CHECK_VIDEO_ALIVE, 1000);
		}
		IRVideoTrackerDao.onVideoPrepared(mDuration, startPosition);
		LorvatecTrackerDao.onVideoPrepared(mDuration / 1000);
		if (isLiveProgram) {
			String channelPgmId = livePlayback ? UserData.getTVPlayStartTime(mTidDay, mTidTime) : "";
			BestvLiveSessionTrackerDao.VStart(mContext, livePlayback, channelPgmId, "");
		} else {
			BestvVideoSessionTrackerDao.VStart(mDuration,startPosition, mContext);
		}
		if (!hasRefreshedFrameOnPrepared) {
			mHandler.sendEmptyMessageDelayed(RESIZE_VIDEO, 100);
			hasRefreshedFrameOnPrepared = true;
		}
		Log.e(TAG, String.format("mPlayerEventListner.onPrepared(%d,%d,%d), startPosition=%d", mDuration, mVideoWidth, mVideoHeight,startPosition));
		if (mPlayerEventListner != null) {
			mPlayerEventListner.onPrepared(mDuration, mVideoWidth, mVideoHeight);
		}
		startPosition=0;
	}
	MplusBaseListener preBaseListener = new MplusBaseListener() {
		
		@Override
		public void onRendered() {
			
		}
		
		@Override
		public void onReceiveAdDataSuccessed() {
		}
		
		@Override
		public void onReceiveAdDataFailed() {
			// A data or cache failure ends the pre-roll through preAdEnd like any other ad
			// failure.
			preAdEnd();
		}
		
		@Override
		public void onCacheSuccessed() {
		}
		
		@Override
		public void onCacheFailed() {
			preAdEnd();
		}
	};
	MplusVideoListener preVideoListener = new MplusVideoListener() {
		
		@Override
		public void onReceiveVideoAd(View arg0) {
			// The ad view is added only while a session is running, sized to the player container.
			if (!IsStop()) {
				Log.d(TAG, "=======onReceiveVideoAd 1");
				mAdState = AD_PreState_Showing;
				showAdView = arg0;
				LinearLayout.LayoutParams layoutParams = 
						new LinearLayout.LayoutParams(mPlayer.getContainerWidth(), mPlayer.getmContainerHeight());
				addView(showAdView, layoutParams);
			} else {
				Log.d(TAG, "=======onReceiveVideoAd 2");
			}
		}
		
		@Override
		public void onFailedToReceiveVideoAd(View arg0) {			
			preAdEnd();
		}
		
		@Override
		public void onPlayVideoAd() {
			
			mAdState = AD_PreState_Showing;
			if (mPlayerEventListner != null) {
				mPlayerEventListner.onAdBegin();
			}
			preAdPlaying = true;
			if (mPlayerEventListner != null) {
				// Ends the buffering indication because the ad is now playing.
				mPlayerEventListner.onBufferEnd();
			}
			isAdBufferEnd = true;
			if (!isLiveProgram) {
				BestvVideoSessionTrackerDao.AdDisplayed("pre");
			}
		}
		
		@Override
		public void onFailedToPlayVideoAd() {
			preAdEnd();
		}
		
		@Override
		public void onFinishVideo() {
			preAdEnd();
		}
		
		@Override
		public void onClickVideo() {
			// Only sets the flag; reset clears it.
			isAdClickedAndWaitForStartPlay = true;
		}
		
		@Override
		public void onPlayTimeTick(int time) {
			if (mPlayerEventListner != null) {
				mPlayerEventListner.onAdCountDown(time);
			}
		}
	};
	
	public static long getVersionCode(){
		 // "1.1711.2801" becomes "117112801", which parses to 117112801.
		 String version = "1.1711.2801".replace(".", "");
		 return Integer.parseInt(version);
	}
	
	public static String getChannel(){
		return ApiGateway.getChannel();
	}
	
	public VideoViewShellVertical(Context context) {
		super(context);
		setBackgroundColor(Color.BLACK);
		init(context);
	}
	
	
	/**
	 * parseVideo is the SDK method that pauses the ad video; nothing happens without an ad view.
	 */
	public void pausePreAd() {
		if (preView != null) {
			preView.parseVideo();
			preAdPlaying = false;		
		}
	}
	public void startPreAd() {
		if (preView != null) {
			preView.resumeVideo();
			preAdPlaying = true;
		}
	}
	/**
	 * STOP_PRE_AD stops and drops the ad, then queues PRE_AD_SKIPPED. The main video keeps
	 * whatever paused state onPrepared gave it until play() is called.
	 */
	public void stopPreAd() {
		mHandler.sendEmptyMessage(STOP_PRE_AD);
	}
	public boolean IsComplete(){
		return isCompletion;
	}
	public boolean IsOfflinePlaybackMode() {
		if (Properties.use_proxy && mProxy!=null) {
			return mProxy.isDownloadComplete();
		}
		return false;
	}
	/**
	 * Needs mActivity; the overlay is added last so it draws above the player. Disabling removes
	 * and releases it.
	 */
	public void SetUIControllerEnabled(boolean enabled){
		if(enabled){
			mUIControllerView = new VideoViewUIVertical(mActivity);
			mUIControllerView.setVideoViewShell(this);
			
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
			lp.addRule(CENTER_HORIZONTAL);
			lp.addRule(CENTER_VERTICAL);
			mUIControllerView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
			addView(mUIControllerView, getChildCount(), lp);
		}else{
			if(mUIControllerView!=null){
				removeView(mUIControllerView);
				mUIControllerView.release();
				mUIControllerView=null;
			}
		}
	}
	
	public VideoViewUIVertical getUIControllerView(){
		Log.d("VideoShowActivity", String.valueOf(mUIControllerView));
		return mUIControllerView;
	}
	@Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(mUIControllerView != null){
        	// The controller is released but the field keeps its reference.
        	mUIControllerView.release();
        }
    }
	
	/**
	 * Marks the ad finished and removes its view. If onPrepared held the video paused and this
	 * view's activity is on top, the video starts through startPlay; otherwise it stays paused.
	 */
	private void preAdEnd() {
		mAdState = AD_PreState_Finished;
		if (mPlayerEventListner != null) {
			mPlayerEventListner.onAdCancel();
			if (showAdView != null) {
				mHandler.sendEmptyMessage(REMOVE_SHOWVIEW);
			}
		}
		preAdPlaying = false;
		isAdBufferEnd = true;
		if (isPaused && isActivityShow()) {
			isPaused = false;
			startPlay();
			if (!isBuffering && mPlayerEventListner != null) {
				mPlayerEventListner.onBufferEnd();
			}
		}
	}
	
	private Map<String,String> getTsLogInfo() {
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("url", mUrl);
		return headers;
	}
	/**
	 * Tags for the ts log. A URL like "...&_taskId=77&b=2" yields taskid "77", and a taskId at
	 * index 0 is skipped.
	 */
	private Map<String,String> getTsLogSuperValues() {
		Map<String, String> superValues = new HashMap<String, String>();
		if(isLiveProgram){
			if(livePlayback){
				superValues.put("mode", "live_playback");
			}else{
				superValues.put("mode", "live");
			}
			if(mTid!=null && mTid.length()>0){
				superValues.put("tid", mTid);
			}
		}else{
			superValues.put("mode", "vod");
			if(mVid!=null && mVid.length()>0){
				superValues.put("vid", mVid);
			}
			if(mFdn!=null && mFdn.length()>0){
				superValues.put("fdn", mFdn);
			}
		}
		VideorateInfo r= getCurrentVideorate();
		if(r!=null)
			superValues.put("bitrate", String.valueOf(r.bitrate));
		if(IsUnicomPlayUrlModel()){
			superValues.put("unicom", "1");
		}
		superValues.put("channel", ApiGateway.getChannelId());
		if(mUrl.contains("_taskId=")){
			int i= mUrl.indexOf("_taskId=");
			if(i>0){
				String taskId=mUrl.substring(i+"_taskId=".length());
				if(taskId.contains("&")){
					taskId=taskId.substring(0,taskId.indexOf("&"));
				}
				superValues.put("taskid", taskId);
			}
		}
		return superValues;
	}
	
	
	/**
	 * True only when mActivity is non-null and equals the activity getTopActivity finds resumed.
	 */
	private boolean isActivityShow(){
		Activity topActivity = getTopActivity();
		return mActivity != null && mActivity.equals(topActivity); 
	}
	
	/**
	 * False without an activity, vid or fdn; otherwise asks the Downloader whether this item has
	 * finished downloading.
	 */
	public boolean hasDownloaded(){
		if (mActivity == null || TextUtils.isEmpty(mVid) || TextUtils.isEmpty(mFdn)) {
			return false;
		}
		return Downloader.createDownloader(mActivity, mVid, mFdn).isDownloadFinished();
	}
	
	private Activity getTopActivity(){
        //反射出ActivityThread#mActivities
        Class activityThread = null;
        try {
            activityThread = Class.forName("android.app.ActivityThread");
            Object thread = activityThread.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = activityThread.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map activities = null;
            // The record map is a HashMap below API 19 and an ArrayMap from 19 on; both are read
            // through Map.
            if (Build.VERSION.SDK_INT < 19) {
                activities = (HashMap) activitiesField.get(thread);
            } else {
                activities = (ArrayMap) activitiesField.get(thread);
            }
            if (activities == null) {
                return null;
            }
            for (Object activityRecord : activities.values()) {
                Class activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                //如果paused为false，则代表此实例为当前显示的Activity
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    Activity activity = (Activity) activityField.get(activityRecord);
                    return activity;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null when no record is unpaused or any reflection step throws.
        return null;
    }
	
	
	/**
	 * Inner class, so besides the weak owner it also reads fields such as mContext and mProxy
	 * directly.
	 */
	private class HandlerVideoViewShell extends WeakHandler<VideoViewShellVertical> {

		public HandlerVideoViewShell(VideoViewShellVertical owner) {
			super(owner);
		}

		@Override
		public void handleMessage(Message msg) {
			VideoViewShellVertical videoViewShell = getOwner();
			// A released view (mContext null) ignores every queued message.
			if (videoViewShell == null || mContext == null)
				return;

			Log.e(TAG, String.format("handleMessage(%d)", msg.what));
			switch (msg.what) {
			case GET_VIDEOURL:
				videoViewShell.handleGetVideoUrl();
				break;
			case GET_PRE_AD:
				Log.e("videoviewshell", "AcmeMplus GET_PRE_AD: start");
				videoViewShell.handleStartGetPreAd();
				break;
			case SHOW_PRE_AD_BEGIN:
				videoViewShell.handleShowPreAdBegin();
				break;
			case VIDEOAD_DOWNLOAD_COMPLETE:
				videoViewShell.media_control_start_new(videoViewShell.mUrl,true);
				break;
			case CHECK_VIDEO_ALIVE:
				videoViewShell.checkVideoAliveTimerTick();
				// The watchdog reschedules itself every 3 s until pause, stop or reset removes it.
				mHandler.sendEmptyMessageDelayed(CHECK_VIDEO_ALIVE, 3000);
				break;
			case PRE_AD_SKIPPED:
				videoViewShell.handlePreAdSkipped();
				break;
			case START_PLAY:
				if (Properties.use_proxy && mProxy!=null)
					videoViewShell.media_control_start_new(mProxy.getProxyUrl(), videoViewShell.isLocalFile);
				else
					videoViewShell.media_control_start_new(videoViewShell.mUrl, videoViewShell.isLocalFile);
				break;
			case RESIZE_VIDEO:
				// arg1 is 0 for empty messages, so the stored layout is used unless a caller sets
				// a positive value.
				int videoLayout = msg.arg1;
				if (videoLayout > 0) {
					videoViewShell.mPlayer.setVideoLayout(videoLayout,mVideoAspectRatio);
				} else {
					videoViewShell.mPlayer.setVideoLayout(mVideoLayout,mVideoAspectRatio);
				}
				break;
			case GET_PAU_AD:
				videoViewShell.handleStartGetPauseAd();
				break;
			case STOP_PRE_AD:
				if (preView != null) {
					preView.stop();
					preView = null;
				}
				mHandler.sendEmptyMessage(PRE_AD_SKIPPED);
				break;
			case REMOVE_SHOWVIEW:
				try {
					// Removal failures are caught and printed; the field is cleared only after a
					// successful removal.
					removeView(showAdView);
					showAdView = null;
					Log.d(TAG, "=========remove showAdView");
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
	}
}

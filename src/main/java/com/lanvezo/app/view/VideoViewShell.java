/*
 * Hosts a video player inside a RelativeLayout and runs one playback session at a time, with
 * optional pre-roll and pause ads drawn over it. A Start call resets any running session, creates
 * a new session ID and posts messages to mHandler. The handler then fetches ad IDs and the
 * stream's URL list through BestvClientSdk, picks a bitrate, optionally puts an HlsProxy in front
 * of the address, and loads the player on START_PLAY. Player callbacks, ad callbacks and the
 * public play, pause and seek calls all share the fields mAdState, mPauState, isPaused,
 * isPrepared, isStopped and isBuffering, which decide whether an action reaches the main video or
 * is held back. Session trackers receive start, pause, end and error reports with the buffering
 * and preparing times gathered along the way, and reset() must end one session before the next
 * begins.
 */
package com.lanvezo.app.view;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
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

import com.lanvezo.app.appinfo.AdMapTool;
import com.lanvezo.app.appinfo.ProfilesTool;
import com.lanvezo.app.appinfo.appinfoTool;
import com.lanvezo.app.bestvtracker.BestvLiveSessionTrackerDao;
import com.lanvezo.app.bestvtracker.BestvVideoSessionTrackerDao;
import com.lanvezo.app.bestvtracker.UserData;
import com.lanvezo.app.eguantracker.LorvatecTrackerDao;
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
import com.lanvezo.app.v.HMTAgent;
import com.lanvezo.app.v.HMTConfig;
import com.lanvezo.app.videotracker.IRVideoTrackerDao;
import com.lanvezo.app.gateway.ApiGateway;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import msdk.lib.PaySdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every on-screen part is a child of this layout: the CenterLayout holding the player view, ad
 * views and the optional UI controller. Views are drawn in the order they are added, so the UI
 * controller is added last with getChildCount() as its index to keep it on top.
 */
public class VideoViewShell extends RelativeLayout {
    private static final String TAG = "VideoViewShell";

    /**
     * Error codes passed as the first argument of VideoViewListener.onError. 1001 means a Start
     * call came before initialization finished. 2001 means a URL list or playlist could not be
     * obtained and no HTTP status is known; getVideoUrlFailed sends the HTTP status instead when
     * it has one. 2002 means the player failed, and the player's what code goes as the second
     * argument.
     */
    public static final int ERROR_NOT_INITIALIZED = 1001;
    public static final int ERROR_SDK_CALL_FAILED = 2001;
    public static final int ERROR_VIDEO_PLAY_FAILED = 2002;

    /**
     * Message codes handled by VideoViewShellHandler. Messages sent from one call are handled in
     * the order they were sent, and the Start methods rely on that order, for example
     * PRE_AD_SKIPPED before GET_VIDEOURL.
     */
    private static final int GET_PRE_AD = 1;
    private static final int VIDEOAD_DOWNLOAD_COMPLETE = 3;
    private static final int SHOW_PRE_AD_BEGIN = 4;
    private static final int GET_VIDEOURL = 6;
    private static final int PRE_AD_SKIPPED = 7;
    private static final int START_PLAY = 8;
    private static final int CHECK_VIDEO_ALIVE = 9;
    private static final int RESIZE_VIDEO = 10;
    private static final int GET_PAU_AD = 11;
    private static final int STOP_PRE_AD = 12;
    private static final int PROXY_ERROR = 13;
    private static final int REMOVE_SHOWVIEW = 14;

    /**
     * Application context taken in init(). release() sets it to null, after which handleMessage
     * and getVideoUrlFailed return at once.
     */
    private Context mContext;
    /**
     * The ad view currently added to this layout, either the pre-roll video or the pause
     * interstitial. REMOVE_SHOWVIEW removes it and sets it to null; onSizeChanged resizes it while
     * a pre-roll exists.
     */
    private View showAdView;
    /**
     * Host activity stored by initActivity(). Ad views, VideoViewUI and Downloader are built with
     * it, and isActivityShow() compares it with the activity found in the foreground; it stays
     * null until initActivity is called.
     */
    private Activity mActivity;
    private VideoViewListener mPlayerEventListner;

    /**
     * True for channel and live-playback sessions. Throughout the class it selects the live
     * trackers and live proxy handling instead of the on-demand ones.
     */
    private boolean isLiveProgram;
    /**
     * Set by startPlayLocalFile and cleared by startPlayVideo. When set, media_control_start_new
     * only sets the URI without timers, buffering callbacks or start, and onCompletion does not
     * call the listener.
     */
    private boolean isLocalFile;
    private final boolean isLiveratesMode = true;
    /**
     * One of the VIDEO_LAYOUT_* values. It is passed to the player, together with
     * mVideoAspectRatio, on every RESIZE_VIDEO message whose arg1 is 0.
     */
    private int mVideoLayout;
    private float mVideoAspectRatio;// 高宽比

    private IVideoView mPlayer;
    /**
     * The HlsProxy that feeds the player when Properties.use_proxy is on; START_PLAY then loads
     * its getProxyUrl() instead of mUrl. It is an entry of mProxyList or mProxyList_unicom, or a
     * standalone proxy for a direct address or an offline copy.
     */
    private HlsProxy mProxy;
    /**
     * Source address of the current stream, replaced by the resolved address after a successful
     * redirect check when no proxy is used. Failures and reset() clear it to an empty string.
     */
    private String mUrl;
    /**
     * Redirect chain recorded by HttpRequestTool.trackRedirection during the last address check.
     * Each entry's url and status go into error reports as two parallel lists.
     */
    List<ResponseContent> mCdnTrack;
    /**
     * The dtk value of the chosen bitrate entry. It is passed to the player before loading when
     * not empty, and its presence adds drm=1 to the ts log values.
     */
    private String mDtk;
    private Map<String, String> mExtraHeaders;
    /**
     * Index into mUrlList of the bitrate in use. When a list arrives, a listener picks it through
     * onVideorateToStart and the value is clamped to the last entry; reset() sets it back to 0.
     */
    private int mCurrentVideorateIndex;


    private MplusVideo preView;//视频广告view
    private MplusInterstitial pauView;//暂停广告view
    private String adImageUrl;//图片广告的url

    /**
     * Pause-ad callback address lists. Only pauAdDisplayCallbackUrlClosedByUser is sent, in
     * showPauAdEnd, and reset() sets all three to null.
     */
    private List<String> pauAdDisplayCallbackUrl;
    private List<String> pauAdClickCallbackUrl;
    private List<String> pauAdDisplayCallbackUrlClosedByUser;

    private String pauAdClickUrl;
    private String pauAdImageUrl;
    private Boolean pauAdImageIsGif;
    private float pauAdImageAspect;


    /**
     * Container that centres the player view. initVideoView builds it once and resetContainer adds
     * it back after all views are removed.
     */
    private CenterLayout cl;
    private boolean isEnableAdSecCallback;

    /**
     * Allows only one redirect check in startPlayVideo2 at a time. It is cleared when that check's
     * result is handled for the same session, and by stop() and reset().
     */
    private boolean isCheckingRedirectLocation;
    /**
     * True while the pre-roll video is running and false after pausePreAd or preAdEnd. onPause
     * uses it to decide whether to pause or resume the ad.
     */
    private Boolean preAdPlaying = false;
    private int adTime = 0;
    private boolean showPauAd = false;


    /**
     * Last size reported by onSizeChanged.
     */
    private int mSelfWidth = 0;
    private int mSelfHeight = 0;

    /**
     * Set when the pre-roll is clicked; reset() clears it.
     */
    private boolean isAdClickedAndWaitForStartPlay;

    /**
     * Makes sure only one delayed RESIZE_VIDEO is queued after each load is prepared.
     * media_control_reset_flags clears it so the next load gets its own.
     */
    private boolean hasRefreshedFrameOnPrepared;

    private boolean isAdBufferEnd = true;

    /**
     * Together with isBaiduSo, turns on the once-a-day VIP viewing record in getCurrentPosition.
     * init() sets it to false and isBaiduSo starts false.
     */
    private boolean mIsVip;

    /**
     * Optional on-screen controls. SetUIControllerEnabled(true) creates them, and when present
     * they are told about session starts, play and pause.
     */
    VideoViewUI mUIControllerView = null;

    private final Handler mHandler = new VideoViewShellHandler( this);

    /**
     * Follows one of two paths. While the pre-roll is preparing or showing, the main video is
     * prepared but held paused, ready for preAdEnd to start it. Otherwise the first prepare after
     * a load starts playback, sends VStart and notifies the listener. A prepare callback after
     * isPrepared is already true is treated as a pause during buffering and passed on as onPaused.
     */
    private IVideoViewOnPreparedListener mOnPreparedListener = new IVideoViewOnPreparedListener() {
        @Override
        public void onPrepared(long duration, int width, int height) {
            Log.e(TAG, String.format("playerlog onPrepared, mAdState:%d", mAdState));

            // Closes the preparing timer opened in media_control_start_new. For example, a load at
            // t=1000 ms prepared at t=1800 ms adds 800 ms to mPreparingSpend.
            if (isCheckingPreparingSpend) {
                isCheckingPreparingSpend = false;
                mPreparingSpend += System.currentTimeMillis() - checkPreparingStartTime;
            }

            if (mAdState == VideoViewShell.AD_PreState_Preparing ||
                mAdState == VideoViewShell.AD_PreState_Showing) {


                if (!isPrepared) {
                    isPrepared = true;
                    // On this ad path a duration that is already set is kept; the main path below
                    // always takes the player's value.
                    if (mDuration == 0)
                        mDuration = duration;
                    mVideoWidth = width;
                    mVideoHeight = height;
                    if (mPlayerEventListner != null)
                        mPlayerEventListner.onPrepared(mDuration,mVideoWidth,mVideoHeight);
                    // isPaused = true is what lets preAdEnd() see the held video and start it once
                    // the ad is over.
                    mPlayer.pause();
                    isPaused = true;
                }
                return;
            }

            if (!isPrepared) {
                isPrepared = true;
                mDuration = duration;
                mVideoWidth = width;
                mVideoHeight = height;

                Log.e(TAG, "isPaused : " + isPaused);
                // A pause made before the video was ready (onPause with no loaded stream, or
                // pause2) leaves the video loaded but not started.
                if(!isPaused) {
                    mPlayer.start();
                    // Starts the stall watchdog with a fresh alive stamp. The first check runs
                    // after 1 s, and the CHECK_VIDEO_ALIVE handler then repeats it every 3 s.
                    lastAliveTick = System.currentTimeMillis();
                    mHandler.removeMessages(CHECK_VIDEO_ALIVE);
                    mHandler.sendEmptyMessageDelayed(CHECK_VIDEO_ALIVE, 1000);
                }

                IRVideoTrackerDao.onVideoPrepared(mDuration,startPosition);
                LorvatecTrackerDao.onVideoPrepared(mDuration/1000);
                // For live playback without Unix times, the start time comes from the day and time
                // strings. With Unix times, both bounds are sent as decimal text; a plain live
                // channel sends two empty strings.
                if(isLiveProgram) {
                    String strTidPlayStartTime = "";
                    String strTidPlayEndTime = "";
                    if(livePlayback) {
                        if(mTidUnixStarttime==0) {
                            strTidPlayStartTime = UserData.getTVPlayStartTime(mTidDay, mTidTime);
                        } else {
                            strTidPlayStartTime = "" + mTidUnixStarttime;
                            strTidPlayEndTime = "" + mTidUnixEndtime;
                        }
                    }
                    BestvLiveSessionTrackerDao.VStart(mContext, livePlayback, strTidPlayStartTime, strTidPlayEndTime);
                } else {
                    BestvVideoSessionTrackerDao.VStart(mDuration, startPosition, mContext);
                }

                // Queues one resize 100 ms after the first prepare, when the real video width and
                // height are known.
                if(!hasRefreshedFrameOnPrepared) {
                    mHandler.sendEmptyMessageDelayed(RESIZE_VIDEO, 100);
                    hasRefreshedFrameOnPrepared = true;
                }

                Log.e(TAG, String.format("mPlayerEventListner.onPrepared(%d,%d,%d), startPosition=%d", mDuration, mVideoWidth, mVideoHeight, startPosition));
                if (mPlayerEventListner != null)
                    mPlayerEventListner.onPrepared(mDuration,mVideoWidth,mVideoHeight);
                // The resume position is used up here. A later reload starts at 0 unless seekTo or
                // a Start call sets it again.
                startPosition = 0;
            } else {
                //缓冲状态的点暂停
                if(mPlayerEventListner != null)
                    mPlayerEventListner.onPaused();

            }
        }
    };

    /**
     * While the pre-roll is still preparing, a player error does not end the session:
     * PRE_AD_SKIPPED drops the ad and GET_VIDEOURL fetches the stream again, in that order. Any
     * other error stops playback and is reported through onErrorProcessing.
     */
    private IVideoViewOnErrorListener mOnErrorListener = new IVideoViewOnErrorListener() {
        @Override
        public void onError(int what, int extra) {
            Log.e(TAG, String.format("onError(%d, %d)", what, extra));
            if (mAdState == AD_PreState_Preparing) {
                mHandler.sendEmptyMessage(PRE_AD_SKIPPED);
                mHandler.sendEmptyMessage(GET_VIDEOURL);
            } else {
                onErrorProcessing(what, extra);
            }
        }
    };

    /**
     * Acts only after the pre-roll is skipped or finished. Code 701 opens a buffering period and
     * 702 closes it. A period that begins during a seek still shows as buffering but is neither
     * counted nor timed. The method always returns false.
     */
    private IVideoViewOnInfoListener mOnInfoListener = new IVideoViewOnInfoListener() {
        @Override
        public boolean onInfo(int what, int extra) {
            if (mAdState == AD_PreState_Skipped || mAdState == AD_PreState_Finished) {
                switch (what) {
                    case 701:
                        // isBuffering keeps repeated 701 codes from counting twice. For example,
                        // 701, 701, 702 count one period and time it from the first 701.
                        if (!isBuffering) {
                            isBuffering = true;
                            if(!isSeeking) {
                                mBufferingHappenedCount ++;
                                isCheckingBufferingSpend = true;
                                checkBufferingStartTime = System.currentTimeMillis();
                            }
                            if (mPlayerEventListner != null && mAdState != VideoViewShell.AD_PreState_Showing) {
                                System.out.println("mAdState : " + mAdState);
                                mPlayerEventListner.onBufferStart();
                            }
                        }
                        break;
                    case 702:
                        if (isBuffering) {
                            isBuffering = false;
                            if (isCheckingBufferingSpend) {
                                isCheckingBufferingSpend = false;
                                mBufferingSpend += System.currentTimeMillis() - checkBufferingStartTime;
                            }

                            // A start requested while buffering before prepare (see
                            // media_control_start) is carried out now, unless the user paused in
                            // the meantime.
                            if(isStartAfterBuffered) {
                                isStartAfterBuffered = false;
                                if (!isPaused)
                                    play2();
                            }

                            if (mPlayerEventListner != null)
                                mPlayerEventListner.onBufferEnd();
                        }
                        break;
                }
            }
            return false;
        }
    };

    private IVideoViewOnSeekCompleteListener mOnSeekCompleteListener = new IVideoViewOnSeekCompleteListener() {
        @Override
        public void onSeekComplete() {
            // Clearing the flag lets buffering after the seek be counted and timed again.
            isSeeking = false;
            if(mAdState == VideoViewShell.AD_PreState_Showing) {
                mPlayer.start();
            }
            if (mPlayerEventListner != null)
                mPlayerEventListner.onSeekComplete();
        }
    };

    /**
     * At the end of the main video this stops the player, clears the flags and tells the listener,
     * except for local files. It then sends VEnd with the session's counters and zeroes them so
     * the next video starts clean. If it fires while the pre-roll is showing, it only resets the
     * flags and clears the picture.
     */
    private IVideoViewOnCompletionListener mOnCompletionListener = new IVideoViewOnCompletionListener() {
        @Override
        public void onCompletion() {
            Log.e(TAG, String.format("onCompletion()"));
            if (mAdState == AD_PreState_Showing){
                media_control_reset_flags();
                mPlayer.clearPicture();
                isCompletion = true;
            } else {
                media_control_stop();
                media_control_reset_flags();
                isCompletion = true;
                if (mPlayerEventListner != null && !isLocalFile)
                    mPlayerEventListner.onCompletion();
                long spend = IRVideoTrackerDao.onVideoEnd();
                LorvatecTrackerDao.onVideoEnd();

                String hls_report = getHlsReport(false);
                VideorateInfo videorateInfo = getCurrentVideorate();
                int bitrate = (videorateInfo!=null)?videorateInfo.bitrate:400;
                if(isLiveProgram) {
                    BestvLiveSessionTrackerDao.VEnd(spend,mBufferingHappenedCount,mBufferingSpend,mPreparingSpend,bitrate,hls_report, mContext);

                } else {
                    BestvVideoSessionTrackerDao.VEnd(spend, mBufferingHappenedCount, mBufferingSpend, mPreparingSpend, bitrate, mContext, mSeekCount, mSeekRecord, hls_report);
                }
                mSeekCount = 0;
                mSeekRecord = "";
                mBufferingHappenedCount = 0;
                mBufferingSpend = 0;
            }
        }
    };

    /**
     * True when an image ad address is set; reset() clears adImageUrl to an empty string.
     */
    private boolean isImageAd() {
        return !StringTool.isEmpty(adImageUrl);
    }

    /**
     * Shared failure path for player errors and the stall watchdog. It stops playback and copies
     * mCdnTrack into parallel address and status lists. It then sends ErrorPlay with the session's
     * timings and HLS report, zeroes the counters, and tells the listener ERROR_VIDEO_PLAY_FAILED
     * with the original what code.
     */
    private void onErrorProcessing(int what, int extra) {

        media_control_stop();
        media_control_reset_flags();
        java.util.List<java.lang.String> cdn_tracking = new java.util.ArrayList<>();
        java.util.List<java.lang.String> cdn_tracking_status = new java.util.ArrayList<>();
        if(mCdnTrack!=null) {
            for(int i=0; i<mCdnTrack.size(); i++) {
                cdn_tracking.add(mCdnTrack.get(i).url);
                cdn_tracking_status.add("" + mCdnTrack.get(i).status);
                Log.e(TAG,String.format("cdn_tracking[%d]%d:%s",i,mCdnTrack.get(i).status,mCdnTrack.get(i).url));
            }
        }

        long spend = IRVideoTrackerDao.getSpend();
        String hls_report = getHlsReport(true);
        VideorateInfo videorateInfo = getCurrentVideorate();
        // The bitrate falls back to 400 when no rate list is loaded or the index is past its end.
        int bitrate = (videorateInfo!=null)?videorateInfo.bitrate:400;

        // A tracker exception is swallowed so the listener still gets onError; in that case the
        // counters are left unchanged.
        try {
            if(isLiveProgram) {
                BestvLiveSessionTrackerDao.ErrorPlay(mContext,mUrl, false, spend, mBufferingHappenedCount, mBufferingSpend, mPreparingSpend, bitrate, what, extra,cdn_tracking,cdn_tracking_status, hls_report);
            } else {
                BestvVideoSessionTrackerDao.ErrorPlay(mContext,mUrl, false, spend, mBufferingHappenedCount, mBufferingSpend, mPreparingSpend, bitrate, what, extra,cdn_tracking,cdn_tracking_status, mSeekCount, mSeekRecord, hls_report);
            }
            mSeekCount = 0;
            mSeekRecord = "";
            mBufferingHappenedCount = 0;
            mBufferingSpend = 0;
        } catch (Exception e) { }
        if (mPlayerEventListner != null)
            mPlayerEventListner.onError(ERROR_VIDEO_PLAY_FAILED, what);
    }

    /**
     * Layout modes for SetVideoLayout, passed straight to the player's setVideoLayout.
     */
    public static final int VIDEO_LAYOUT_SCALE = 1;
    // Video stretched
    public static final int VIDEO_LAYOUT_STRETCH = 2;
    // Video zoomed
    public static final int VIDEO_LAYOUT_ZOOM = 3;

    /**
     * Pre-roll states held in mAdState. None follows reset(). Preparing covers fetching the ad
     * while the stream loads behind it, and Showing covers the ad playing. Finished or Skipped
     * mean the main video owns the player; play, pause, seek and the info listener act on the main
     * video only in those two.
     */
    public static final int AD_PreState_None = 0;
    public static final int AD_PreState_Requesting = 1;
    public static final int AD_PreState_Preparing = 2;
    public static final int AD_PreState_Showing = 3;
    public static final int AD_PreState_Finished = 4;
    public static final int AD_PreState_Skipped = 5;

    /**
     * Pause-ad states held in mPauState. Their values do not overlap the pre-roll ones.
     */
    public static final int AD_PauState_Showing = 6;
    public static final int AD_PauState_Finished = 7;
    public static final int AD_PauState_Skipped = 8;
    public static final int AD_PauState_None = 10;

    /**
     * 24 hours in milliseconds. checkTime allows one VIP record per this interval for each video.
     */
    public static final long ONE_DAY_TIME = 86400000L;

    /**
     * volatile so a write on one thread is seen by the others. URL callbacks and redirect results
     * treat AD_PreState_None as a reset session and drop their data.
     */
    private volatile int mAdState = AD_PreState_None;
    private volatile int mPauState = AD_PauState_None;

    /**
     * True between sessions. init(), stop() and reset() set it and each Start call clears it;
     * Start calls check it to decide whether reset() must run first.
     */
    private boolean isSessionStopped;

    /**
     * Random UUID for each session. Tracker sessions and ts logs are keyed by it, and
     * startPlayVideo2 drops a redirect result whose session ID no longer matches.
     */
    private String mPlayerSessionID;

    /**
     * isStopped means the player holds no loaded stream, so media_control_start must reload from
     * the address. isPrepared is set by the first onPrepared after a load. isPaused records a
     * pause request and is kept while a stream loads.
     */
    private boolean isPaused;
    private boolean isPrepared;
    private boolean isStopped = true;
    private boolean isCompletion;

    private boolean isBuffering;
    private boolean isSeeking;
    private boolean isStartAfterBuffered;

    /**
     * Preparing timer. It opens when a network stream is loaded and closes on prepare. onPause
     * adds the time elapsed so far and onResume moves the start stamp to now.
     */
    private boolean isCheckingPreparingSpend;
    private long checkPreparingStartTime;
    private long mPreparingSpend;

    /**
     * Buffering statistics for the session; VEnd or ErrorPlay reports them, after which they are
     * zeroed.
     */
    private int mBufferingHappenedCount;
    private long mBufferingSpend;
    private boolean isCheckingBufferingSpend;
    private long checkBufferingStartTime;

    private int mVideoWidth;
    private int mVideoHeight;

    /**
     * startPosition is the millisecond offset passed to setVideoURI. seekTo also stores it, so a
     * reload resumes at the last seek target.
     */
    private long mDuration;
    private long startPosition;

    /**
     * Channel ID and live-playback window. The window is either a day and time string pair or Unix
     * start and end times, which are 0 when the strings are used.
     */
    String mTid = "",mTidDay = "",mTidTime = "";
    long mTidUnixStarttime;
    long mTidUnixEndtime;
    boolean livePlayback;
    String mVid = "",mFdn = "",mVideoName = "";
    boolean isBaiduSo;
    /**
     * Seek log sent with VEnd and ErrorPlay: entries of the form seconds:msec joined by commas,
     * e.g. T1:30000,T2:90000 where T is epoch seconds. It is cleared after each report.
     */
    int mSeekCount;
    String mSeekRecord = "";
    /**
     * Extra query parameters for the URL requests, copied from the Start call; reset() sets it to
     * null.
     */
    Map<String, String> mExtraQueryParameters;

    /**
     * Whether this session may show a pre-roll and request pause ads. Playing a complete offline
     * copy turns it off.
     */
    private boolean showAd = true;

    /**
     * Attached to proxies built from the URL lists in sdk_task_load_url and the live list loaders;
     * every callback here is empty.
     */
    HlsProxyListener mHlsProxyListener = new HlsProxyListener() {
        @Override
        public void onHlsProxyError(HlsProxy proxy, EnumHlsProxyErrorType err, String description) {
        }

        @Override
        public void onHlsProxyDebugLog(HlsProxy proxy, String message_str) {
        }

        @Override
        public void onHlsProxyDownloadProgress(HlsProxy proxy, float percentage, long downloaded_bytes, long total_bytes) {
        }

        @Override
        public void onHlsProxyDownloadComplete(HlsProxy proxy, long total_bytes) {
        }

        @Override
        public void onHlsProxyDownloadSnapshot(HlsProxy proxy, Bitmap bitmap, int x, int y) {
        }
    };

    /**
     * When true, bitrate entries with a non-empty uri_unicom are played from that address, and
     * through its proxy keyed by bitrate, instead of uri. reset() turns it off.
     */
    private boolean isUnicomPlayUrlMode = false;

    public boolean isPreAdPlaying() {
        return preAdPlaying;
    }

    public void setPlayerEventListner(VideoViewListener playerEventListner) {
        this.mPlayerEventListner = playerEventListner;
    }

    /**
     * Process-wide flag set on the main thread after the background init succeeds. Every Start
     * call checks it before doing anything else.
     */
    private static boolean IsInitialized;
    /**
     * HTTP status of the last failed URL request, or 0. getVideoUrlFailed gives it to the listener
     * in place of ERROR_SDK_CALL_FAILED when it is not 0.
     */
    private Integer mErrorCode = 0;
    /**
     * Bitrate entries from the last successful URL list, in the order received;
     * getAvailableVideorates and getCurrentVideorate read from it.
     */
    private ArrayList<BestvVideoUrlInfo> mUrlList = null;
    private String mLiveUrl = null;
    private String mLiveUrl_unicom = null;
    /**
     * Proxies and addresses from the single-address channel requests.
     */
    private HlsProxy mLiveProxy = null;
    private HlsProxy mLiveProxy_unicom = null;
    /**
     * mProxyList holds one proxy per mUrlList entry, in the same order. mProxyList_unicom maps a
     * bitrate to the proxy for the alternate address, so two entries with the same bitrate share
     * one slot and the later one wins.
     */
    private ArrayList<HlsProxy> mProxyList = null;
    private HashMap<Integer,HlsProxy> mProxyList_unicom = null;

    /**
     * Requests the on-demand URL list from BestvClientSdk. The success callback picks a bitrate,
     * builds or reuses proxies and passes the chosen address to getVideoUrlOK. The error callback
     * records the HTTP status and calls getVideoUrlFailed. Both callbacks do nothing once reset()
     * has set AD_PreState_None. A false return means the request never started, and it fails at
     * once.
     */
    private void sdk_task_load_url(String vid, String fdn) {
        Log.e(TAG, String.format("sdk_task_load_url(%s,%s)", vid, fdn));

        boolean rc = BestvClientSdk.getInstance().StartGetVideoUrl(vid, fdn, mExtraQueryParameters,new OnGetBestvVideoUrlListener() {
            @Override
            public void onError(String vid, int http_status, String err_desc) {
                if (mAdState == AD_PreState_None) {
                    Log.e(TAG, "already reset");
                    return;
                }
                Log.e(TAG, "sdk_task_load_url error:" + http_status +"," +err_desc);
                mUrlList = null;
                if(Properties.use_proxy) {
                    mProxyList = null;
                    mProxyList_unicom = null;
                }
                mErrorCode = http_status;
                getVideoUrlFailed();
            }

            @Override
            public void onBestvVideoUrlInfo(String vid, ArrayList<BestvVideoUrlInfo> urlinfo) {
                if (mAdState == AD_PreState_None) {
                    Log.e(TAG, "already reset");
                    return;
                }
                Log.e(TAG, String.format("sdk_task_load_url --- onSucceed"));
                mUrlList = urlinfo;
                if(mPlayerEventListner!=null) {
                    List<VideorateInfo> videoRates = getAvailableVideorates();
                    mCurrentVideorateIndex = mPlayerEventListner.onVideorateToStart(videoRates);
                }
                // Clamps to the last entry; for example, with three rates a requested index of 5
                // becomes 2.
                if(mCurrentVideorateIndex>=mUrlList.size()) {
                    mCurrentVideorateIndex = mUrlList.size()-1;
                }
                int mBitrate = mUrlList.get(mCurrentVideorateIndex).bitrate;
                if (Properties.use_proxy) {
                    mProxyList = new ArrayList<>();
                    for (int i=0; i<urlinfo.size() ;i++) {
                        // Proxies are keyed <vid>_<fdn>_<index> in ProxyManager so an earlier
                        // download can be found again; checkOfflinePlaying looks for index 0. An
                        // existing proxy takes the new address only when it is idle and
                        // error-free, so one that is busy or failed keeps its own.
                        String sessionIdn_ = String.format("%s_%s_%d", mVid, mFdn, i);
                        HlsProxy proxy_tmp = ProxyManager.getProxy(mContext, sessionIdn_);
                        String url = urlinfo.get(i).uri;
                        if (proxy_tmp == null) {
                            proxy_tmp = ProxyManager.createProxy(mContext, sessionIdn_, url, null);
                        } else if (!proxy_tmp.IsDownloading() && !proxy_tmp.IsProxying() && proxy_tmp.getLastError() == EnumHlsProxyErrorType.No_Error) {
                            ProxyManager.updateUrl(mContext, sessionIdn_, url, null);
                        }
                        ProxyManager.addProxyListener(mContext, sessionIdn_, mHlsProxyListener);
                        mProxyList.add(proxy_tmp);
                        String uri_unicom = urlinfo.get(i).uri_unicom;
                        if(uri_unicom.length()>0){
                            if(mProxyList_unicom==null)
                                mProxyList_unicom=new HashMap<>();
                            String sessionIdn_unicom = String.format("%s_%s_%d_unicom", mVid, mFdn, i);
                            HlsProxy proxy_tmp_unicom = ProxyManager.getProxy(mContext, sessionIdn_unicom);
                            if (proxy_tmp_unicom == null) {
                                proxy_tmp_unicom = ProxyManager.createProxy(mContext, sessionIdn_unicom, uri_unicom, null);
                            } else if (!proxy_tmp_unicom.IsDownloading() && !proxy_tmp_unicom.IsProxying() && proxy_tmp_unicom.getLastError() == EnumHlsProxyErrorType.No_Error) {
                                ProxyManager.updateUrl(mContext, sessionIdn_unicom, uri_unicom, null);
                            }
                            ProxyManager.addProxyListener(mContext, sessionIdn_unicom, mHlsProxyListener);
                            mProxyList_unicom.put(urlinfo.get(i).bitrate,proxy_tmp_unicom);
                        }
                    }
                    // The alternate-address proxy is looked up by bitrate, not by index. Without
                    // one, the plain proxy at the chosen index is used.
                    if (isUnicomPlayUrlMode && mProxyList_unicom != null && mProxyList_unicom.get(mBitrate) != null) {
                        mProxy = mProxyList_unicom.get(mBitrate);
                    } else {
                        mProxy = mProxyList.get(mCurrentVideorateIndex);
                    }

                }
                // The address handed on matches the proxy choice above, so getTsLogSuperValues and
                // IsUnicomPlayUrlModel see the same address that is played.
                String playUrl = isUnicomPlayUrlMode && !StringTool.isEmpty(urlinfo.get(mCurrentVideorateIndex).uri_unicom) ? urlinfo.get(mCurrentVideorateIndex).uri_unicom : urlinfo.get(mCurrentVideorateIndex).uri;
                mDtk = urlinfo.get(mCurrentVideorateIndex).dtk;
                getVideoUrlOK(playUrl);
            }
        });

        // With the request not started, any proxy state is cleared and the failure is reported at
        // once.
        if(!rc) {
            mUrlList = null;
            if(Properties.use_proxy) {
                mProxy = null;
                mProxyList = null;
            }
            getVideoUrlFailed();
        }
    }

    /**
     * Channel request that returns one address plus an alternate one. Each successful call creates
     * new HlsProxy objects instead of reusing ProxyManager sessions, and the chosen one becomes
     * mProxy.
     */
    private void sdk_task_load_tv_url(String channelId) {
        Log.e(TAG, String.format("sdk_task_load_tv_url(%s)", channelId));
        boolean rc = BestvClientSdk.getInstance().StartGetTvUrl(channelId, new OnGetBestvTvUrlListener() {
            @Override
            public void onError(String channelId, int http_status, String err_desc) {
                if (mAdState == AD_PreState_None) {
                    Log.e(TAG, "already reset");
                    return;
                }
                mLiveUrl = "";
                mLiveUrl_unicom = "";
                if(Properties.use_proxy) {
                    mLiveProxy = null;
                    mLiveProxy_unicom = null;
                }
                Log.e(TAG, String.format("sdk_task_load_tv_url --- onError"));
                mErrorCode = http_status;
                getVideoUrlFailed();
            }

            @Override
            public void onBestvTvUrl(String channelId, String liveUrl, String unicomUrl) {
                if (mAdState == AD_PreState_None) {
                    Log.e(TAG, "already reset");
                    return;
                }

                Log.e(TAG, String.format("sdk_task_load_tv_url --- onSucceed"));
                mLiveUrl = liveUrl;
                mLiveUrl_unicom = unicomUrl;

                if (Properties.use_proxy) {
                    mLiveProxy = HlsProxy.createWithUrl(mContext, liveUrl, null);
                    if (isUnicomPlayUrlMode && unicomUrl.length() > 0) {
                        mLiveProxy_unicom = HlsProxy.createWithUrl(mContext, unicomUrl, null);
                    }
                    if (isUnicomPlayUrlMode && unicomUrl.length() > 0 && mLiveProxy_unicom != null) {
                        mProxy = mLiveProxy_unicom;
                    } else {
                        mProxy = mLiveProxy;
                    }
                }
                String playUrl = isUnicomPlayUrlMode && unicomUrl.length() > 0 ? unicomUrl : liveUrl;
                getVideoUrlOK(playUrl);
            }
        });

        if(!rc) {
            getVideoUrlFailed();
        }
    }

    /**
     * Same flow as sdk_task_load_tv_url for a programme identified by day and time strings.
     */
    private void sdk_task_load_tv_playback_url(String channelId, String strTidDay, String strTidTime_) {
        Log.e(TAG, String.format("sdk_task_load_tv_playback_url(%s,%s,%s)", channelId, strTidDay, strTidTime_));
        boolean rc = BestvClientSdk.getInstance().StartGetTvPlaybackUrl(channelId, strTidDay, strTidTime_, new OnGetBestvTvPlaybackUrlListener() {
            @Override
            public void onError(String channelId, String strTidDay, String strTidTime_, int http_status, String err_desc) {
                if (mAdState == AD_PreState_None) {
                    Log.e(TAG, "already reset");
                    return;
                }
                mLiveUrl = "";
                mLiveUrl_unicom = "";
                if(Properties.use_proxy) {
                    mLiveProxy = null;
                    mLiveProxy_unicom = null;
                }
                Log.e(TAG, String.format("sdk_task_load_tv_playback_url --- onError"));
                mErrorCode = http_status;
                getVideoUrlFailed();
            }

            @Override
            public void onBestvTvUrl(String channelId, String strTidDay, String strTidTime_,String liveUrl, String unicomUrl) {
                if (mAdState == AD_PreState_None) {
                    Log.e(TAG, "already reset");
                    return;
                }

                Log.e(TAG, String.format("sdk_task_load_tv_playback_url --- onSucceed"));

                if (Properties.use_proxy) {
                    mLiveProxy = HlsProxy.createWithUrl(mContext, liveUrl, null);
                    if (isUnicomPlayUrlMode && unicomUrl.length() > 0) {
                        mLiveProxy_unicom = HlsProxy.createWithUrl(mContext, unicomUrl, null);
                    }
                    if (isUnicomPlayUrlMode && unicomUrl.length() > 0 && mLiveProxy_unicom != null) {
                        mProxy = mLiveProxy_unicom;
                    } else {
                        mProxy = mLiveProxy;
                    }
                }
                String playUrl = isUnicomPlayUrlMode && unicomUrl.length() > 0 ? unicomUrl : liveUrl;
                getVideoUrlOK(playUrl);
            }
        });

        if(!rc) {
            getVideoUrlFailed();
        }
    }

    /**
     * Live channel URL list, with the same bitrate choice and alternate-address rule as
     * sdk_task_load_url. Its proxies are created new with HlsProxy.createWithUrl instead of
     * through ProxyManager, and release_proxy destroys live-session proxies directly to match.
     */
    private void sdk_task_load_live_url(String channelId) {
        Log.e(TAG, String.format("sdk_task_load_live_url(%s)", channelId));

        boolean rc = BestvClientSdk.getInstance().StartGetLiveUrl(channelId, mExtraQueryParameters, new OnGetBestvLiveUrlListener() {
            @Override
            public void onError(String channelId, int http_status, String err_desc) {
                if (mAdState == AD_PreState_None) {
                    Log.e(TAG, "already reset");
                    return;
                }
                mUrlList = null;
                if(Properties.use_proxy) {
                    mProxyList = null;
                    mProxyList_unicom = null;
                }
                Log.e(TAG, String.format("sdk_task_load_live_url --- onError"));
                mErrorCode = http_status;
                getVideoUrlFailed();
            }

            @Override
            public void onBestvLiveUrl(String channelId, ArrayList<BestvVideoUrlInfo> urlinfo) {
                if (mAdState == AD_PreState_None) {
                    Log.e(TAG, "already reset");
                    return;
                }

                Log.e(TAG, String.format("sdk_task_load_live_url --- onSucceed"));
                mUrlList = urlinfo;
                if(mPlayerEventListner!=null) {
                    List<VideorateInfo> videoRates = getAvailableVideorates();
                    mCurrentVideorateIndex = mPlayerEventListner.onVideorateToStart(videoRates);
                }
                if(mCurrentVideorateIndex>=mUrlList.size()) {
                    mCurrentVideorateIndex = mUrlList.size()-1;
                }
                int mBitrate = mUrlList.get(mCurrentVideorateIndex).bitrate;
                if (Properties.use_proxy) {
                    mProxyList = new ArrayList<>();
                    for (int i=0; i<urlinfo.size() ;i++) {
                        String mUrl1 = urlinfo.get(i).uri;
                        String mUrl_unicom = urlinfo.get(i).uri_unicom;
                        HlsProxy proxy_tmp = HlsProxy.createWithUrl(mContext, mUrl1, null);
                        proxy_tmp.setEventListener(mHlsProxyListener);
                        mProxyList.add(proxy_tmp);
                        if(mUrl_unicom != null && mUrl_unicom.length()>0){
                            if(mProxyList_unicom==null)
                                mProxyList_unicom=new HashMap<>();
                            HlsProxy proxy_tmp_unicom = HlsProxy.createWithUrl(mContext, mUrl_unicom, null);
                            mProxyList_unicom.put(urlinfo.get(i).bitrate,proxy_tmp_unicom);
                        }
                    }
                    if(isUnicomPlayUrlMode && mProxyList_unicom != null && mProxyList_unicom.get(mBitrate) != null) {
                        mProxy = mProxyList_unicom.get(mBitrate);
                    } else {
                        mProxy = mProxyList.get(mCurrentVideorateIndex);
                    }

                }
                String playUrl = isUnicomPlayUrlMode && !StringTool.isEmpty(urlinfo.get(mCurrentVideorateIndex).uri_unicom) ? urlinfo.get(mCurrentVideorateIndex).uri_unicom : urlinfo.get(mCurrentVideorateIndex).uri;
                getVideoUrlOK(playUrl);
            }
        });

        if(!rc) {
            mUrlList = null;
            if(Properties.use_proxy) {
                mProxy = null;
                mProxyList = null;
            }
            getVideoUrlFailed();
        }
    }

    /**
     * Live playback URL list for a past programme, with the same bitrate and proxy handling as
     * sdk_task_load_live_url; one listener serves both request forms below.
     */
    private void sdk_task_load_live_playback_url(String channelId, String strTidDay, String strTidTime_, long starttime, long endtime) {
        Log.e(TAG, String.format("sdk_task_load_live_playback_url(%s,%s,%s,%d,%d)", channelId, strTidDay, strTidTime_, starttime, endtime));
        OnGetBestvLivePlaybackUrlListener iOnGetBestvLivePlaybackUrlListener = new OnGetBestvLivePlaybackUrlListener() {
            @Override
            public void onError(String channelId, String strTidDay, String strTidTime_, int http_status, String err_desc) {
                if (mAdState == AD_PreState_None) {
                    Log.e(TAG, "already reset");
                    return;
                }
                mUrlList = null;
                if(Properties.use_proxy) {
                    mProxyList = null;
                    mProxyList_unicom = null;
                }
                Log.e(TAG, String.format("sdk_task_load_live_playback_url --- onError"));
                mErrorCode = http_status;
                getVideoUrlFailed();
            }

            @Override
            public void onBestvLiveUrl(String channelId, String strTidDay, String strTidTime_,ArrayList<BestvVideoUrlInfo> urlinfo) {
                if (mAdState == AD_PreState_None) {
                    Log.e(TAG, "already reset");
                    return;
                }

                Log.e(TAG, String.format("sdk_task_load_live_playback_url --- onSucceed"));
                mUrlList = urlinfo;
                if(mPlayerEventListner!=null) {
                    List<VideorateInfo> videoRates = getAvailableVideorates();
                    mCurrentVideorateIndex = mPlayerEventListner.onVideorateToStart(videoRates);
                }
                if(mCurrentVideorateIndex>=mUrlList.size()) {
                    mCurrentVideorateIndex = mUrlList.size()-1;
                }
                int mBitrate = mUrlList.get(mCurrentVideorateIndex).bitrate;
                if (Properties.use_proxy) {
                    mProxyList = new ArrayList<>();
                    for (int i=0; i<urlinfo.size() ;i++) {
                        String mUrl1 = urlinfo.get(i).uri;
                        String mUrl_unicom = urlinfo.get(i).uri_unicom;
                        HlsProxy proxy_tmp = HlsProxy.createWithUrl(mContext, mUrl1, null);
                        proxy_tmp.setEventListener(mHlsProxyListener);
                        mProxyList.add(proxy_tmp);
                        if(mUrl_unicom != null && mUrl_unicom.length()>0){
                            if(mProxyList_unicom==null)
                                mProxyList_unicom=new HashMap<>();
                            HlsProxy proxy_tmp_unicom = HlsProxy.createWithUrl(mContext, mUrl_unicom, null);
                            mProxyList_unicom.put(urlinfo.get(i).bitrate,proxy_tmp_unicom);
                        }
                    }
                    if(isUnicomPlayUrlMode && mProxyList_unicom != null && mProxyList_unicom.get(mBitrate) != null) {
                        mProxy = mProxyList_unicom.get(mBitrate);
                    } else {
                        mProxy = mProxyList.get(mCurrentVideorateIndex);
                    }

                }
                String playUrl = isUnicomPlayUrlMode && !StringTool.isEmpty(urlinfo.get(mCurrentVideorateIndex).uri_unicom) ? urlinfo.get(mCurrentVideorateIndex).uri_unicom : urlinfo.get(mCurrentVideorateIndex).uri;
                getVideoUrlOK(playUrl);
            }
        };
        boolean rc = false;
        // Unix start and end times are used when both are positive; otherwise the day and time
        // strings identify the programme.
        if(starttime>0&&endtime>0) {
            rc = BestvClientSdk.getInstance().StartGetLivePlaybackUrl(channelId, starttime, endtime, mExtraQueryParameters, iOnGetBestvLivePlaybackUrlListener);
        }
        else {
            rc = BestvClientSdk.getInstance().StartGetLivePlaybackUrl(channelId, strTidDay, strTidTime_, mExtraQueryParameters, iOnGetBestvLivePlaybackUrlListener);
        }
        if(!rc) {
            mUrlList = null;
            if(Properties.use_proxy) {
                mProxy = null;
                mProxyList = null;
            }
            getVideoUrlFailed();
        }
    }

    /**
     * Stall limit for checkVideoAliveTimerTick: 120 s without the position moving while the player
     * reports that it is playing.
     */
    private static final long BUFFERINGING_TIMEOUT = 120*1000;
    private long lastAliveTick = 0;
    private long lastAlivePosition = 0;

    /**
     * Watchdog tick from CHECK_VIDEO_ALIVE. It checks only the prepared main video while it is
     * playing, and also feeds the two alive trackers. A changed position resets the clock. The
     * same position for more than 120 s is a fatal stall: e.g. the position stays at 42000 from
     * t=0, and the tick at t=123 s sees 123000 ms and calls onErrorProcessing(-4001, 0).
     */
    private void checkVideoAliveTimerTick() {
        if( !(mAdState == AD_PreState_Skipped || mAdState == AD_PreState_Finished) )
            return;
        if(!isPrepared)
            return;
        if(!mPlayer.isPlaying())
            return;
        long curTick = mPlayer.getCurrentPosition();
        IRVideoTrackerDao.onVideoAliveTimerTick(curTick);
        LorvatecTrackerDao.onVideoAliveTimerTick();

        long curtime = System.currentTimeMillis();
        if(lastAlivePosition!=curTick) {
            lastAlivePosition = curTick;
            lastAliveTick = curtime;
            return;
        }

        if(curtime-lastAliveTick>BUFFERINGING_TIMEOUT) {
            Log.e(TAG,"buffering timeout: "+(curtime-lastAliveTick)+" ms");
            onErrorProcessing(-4001,0);
        }
    }

    /**
     * With a proxy, the stream loads at once through the proxy address (startPlayVideo3) and a ts
     * log is started. Without one, the address first goes through the redirect and playlist check
     * in startPlayVideo2.
     */
    private void getVideoUrlOK(String url) {
        mUrl = url;
        IRVideoTrackerDao.onVideoUrl(mUrl);
        if(isLiveProgram) {
            LorvatecTrackerDao.onVideoUrl(mTid);
        } else {
            LorvatecTrackerDao.onVideoUrl(mVid);
        }
        if (Properties.use_proxy && mProxy != null) {
            mProxy.startProxy ();
            ProxyManager.startTslog(mContext, mProxy,getTsLogInfo(),mPlayerSessionID,getTsLogSuperValues());
            startPlayVideo3(mUrl, startPosition);
        } else {
            startPlayVideo2(mUrl, startPosition);
        }
    }

    /**
     * Reports a playlist that could not be reached or came back empty. It clears the address and
     * dtk, sends ErrorPlay with zero timings and the redirect chain, and raises
     * ERROR_SDK_CALL_FAILED. gotFromRedirection tells the tracker whether a 200 response was
     * reached.
     */
    private void getPlaylistFailed(boolean gotFromRedirection) {
        String url;
        url = mUrl;
        mUrl = "";
        mDtk = "";

        java.util.List<java.lang.String> cdn_tracking = new java.util.ArrayList<>();
        java.util.List<java.lang.String> cdn_tracking_status = new java.util.ArrayList<>();
        if (mCdnTrack != null) {
            for (int i = 0; i < mCdnTrack.size(); i++) {
                cdn_tracking.add(mCdnTrack.get(i).url);
                cdn_tracking_status.add("" + mCdnTrack.get(i).status);
                Log.e(TAG, String.format("cdn_tracking[%d]%d:%s", i, mCdnTrack.get(i).status, mCdnTrack.get(i).url));
            }
        }
        VideorateInfo videorateInfo = getCurrentVideorate();
        int bitrate = (videorateInfo!=null)?videorateInfo.bitrate:400;
        if (isLiveProgram) {
            BestvLiveSessionTrackerDao.ErrorPlay(mContext,url, gotFromRedirection, 0, 0, 0, 0, bitrate, 0, 0, cdn_tracking, cdn_tracking_status, null);
        } else {
            BestvVideoSessionTrackerDao.ErrorPlay(mContext,url, gotFromRedirection, 0, 0, 0, 0, bitrate, 0, 0, cdn_tracking, cdn_tracking_status, 0, null, null);
        }
        if (mPlayerEventListner != null)
            mPlayerEventListner.onError(ERROR_SDK_CALL_FAILED, 0);
    }

    /**
     * Reports a failed URL request unless the session was stopped or the view released. It clears
     * the address and dtk, sends ErrorUrl with mErrorCode and gives the listener either that
     * status or ERROR_SDK_CALL_FAILED when it is 0.
     */
    private void getVideoUrlFailed() {
        if(isSessionStopped||mContext==null)
            return;
        mUrl = "";
        mDtk = "";
        if(isLiveProgram) {
            BestvLiveSessionTrackerDao.ErrorUrl(mErrorCode, mContext);
        } else {
            BestvVideoSessionTrackerDao.ErrorUrl(mErrorCode, mContext);
        }
        if (mPlayerEventListner != null)
            if(mErrorCode==0)
                mPlayerEventListner.onError(ERROR_SDK_CALL_FAILED, 0);
            else
                mPlayerEventListner.onError(mErrorCode, 0);
        // A pre-roll still preparing has no video to lead into, so STOP_PRE_AD stops it and the
        // skip is handled on the handler.
        if (mAdState == AD_PreState_Preparing)
            stopPreAd();
    }

    /**
     * Every constructor ends in init(), which builds the player view; the two-argument form
     * reaches it through the three-argument one.
     */
    public VideoViewShell(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        init(context);
    }

    public VideoViewShell(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        setBackgroundColor(Color.BLACK);
    }

    public VideoViewShell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        init(context);
    }

    /**
     * Registers a BestvReceiver for connectivity changes on the given context.
     */
    private static void registerReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        BestvReceiver receiver = new BestvReceiver();
        context.registerReceiver(receiver,intentFilter);
    }
    /**
     * Hands off to BestvClientSdk's own static initializer with a null token. Unlike the
     * three-argument overload, it does not run the init task below or set IsInitialized itself.
     */
    public static void InitShellApplicationContext(Context _appContext,InitShellApplicationContextListener _listener) {
        BestvClientSdk.InitShellApplicationContext(_appContext,null,_listener);
    }
    private static boolean IsPayInitialized;
    /**
     * Runs SDK init, analytics start-up and an INIT log on a pool thread. It then sets
     * IsInitialized on the main thread and calls the listener. Once an init has succeeded, later
     * calls return at once; a failed init leaves the flag false so a later call can try again.
     */
    public static void InitShellApplicationContext(Context _appContext,String appToken, InitShellApplicationContextListener _listener) {
        Log.e(TAG,String.format("init SDK, version=%s","1.1711.2801"));
        if(IsInitialized)
            return;
        BestvClientSdk.getInstance();
        AsyncTask<Object, Object, Boolean> task = new AsyncTask<Object, Object, Boolean>() {
            @Override
            protected void onPreExecute() {
            }

            @Override
            protected Boolean doInBackground(Object... params) {
                boolean rc = true;
                // With a null context nothing is initialized, but rc stays true, so the flag is
                // set and onInitComplete is called.
                if(_appContext!=null) {
                    rc = BestvClientSdk.getInstance().init(_appContext,appToken);
                    if(rc) {
                        /* start HMT */
                        if(!StringTool.isEmpty(HMTConfig.APP_KEY))
                            HMTAgent.Initialize(_appContext);
                        IRVideoTrackerDao.InitSdk(_appContext);
                        IRVideoTrackerDao.sendUnsend();
                        HashMap<String,String> mParameter = appinfoTool.colloectAppInfo(_appContext);
                        BestvClientSdk.getInstance().BestvLoggerWrite("INIT", mParameter);
                    }
                }
                return rc;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                if(result) {
                    IsInitialized = result;
                    if(_listener!=null)
                        _listener.onInitComplete();
                }
                else {
                    if(_listener!=null)
                        _listener.onInitFailed();
                }
            }
        };
        // Uses the thread pool so this task does not wait behind other AsyncTasks on the default
        // serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static boolean IsInitializedComplete() {
        return IsInitialized;
    }

    /**
     * Sets the flag directly. Setting it false makes Start calls fail with ERROR_NOT_INITIALIZED
     * and lets the three-argument init run again.
     */
    public static void setIsInitialized(boolean value){
        IsInitialized = value;
    }

    private View.OnClickListener adlistener;

    /**
     * mContext keeps the application context, not the context passed in; the activity is stored
     * separately through initActivity. The session starts out stopped, so the first Start call
     * skips reset().
     */
    private void init(Context context) {
        mContext = context.getApplicationContext();
        setBackgroundColor(Color.BLACK);

        mVideoLayout = VIDEO_LAYOUT_SCALE;
        mVideoAspectRatio = 0;

        mPlayerEventListner = null;

        isLiveProgram = false;
        isLocalFile = false;
        mIsVip = false;

        isSessionStopped = true;

        mPlayerSessionID = "";


        initVideoView();

        // IsPayInitialized is static, so PaySdk is set up once per process however many of these
        // views are created.
        if(!IsPayInitialized) {
            IsPayInitialized = true;
            PaySdk.init(context.getApplicationContext(), Properties.BESTV_USER_DATA_CHANNEL);
        }
    }
    
    public void initActivity(Activity activity){
        mActivity=activity;
    }
    
    /**
     * Builds the player once, connects its five callbacks to the listeners above, and places its
     * view centred inside cl, which fills this layout.
     */
    private void initVideoView() {
        RelativeLayout.LayoutParams params1= new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        cl  = new CenterLayout(mContext);
        addView(cl,params1);
        mPlayer = new OPQVideoView(mContext);

        mPlayer.setOnPreparedListener(mOnPreparedListener);
        mPlayer.setOnCompletionListener(mOnCompletionListener);
        mPlayer.setOnErrorListener(mOnErrorListener);
        mPlayer.setOnInfoListener(mOnInfoListener);
        mPlayer.setOnSeekCompleteListener(mOnSeekCompleteListener);

        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params2.addRule(RelativeLayout.CENTER_VERTICAL);
        this.cl.addView(mPlayer.getView(), params2);
    }

    public void reSetVideoViewHeight(int height) {
        try {
            View videoView = mPlayer.getView();
            // Keeps the video's aspect ratio; e.g. a 1920x1080 video at height 540 gets width 960.
            // Before onPrepared both sizes are 0, the float division gives NaN, and the cast makes
            // the width 0.
            int width = (int) ((float) mVideoWidth / mVideoHeight * height);
            Log.d("VideoViewShell__", "width:" + width + ", height:" + height);
            CenterLayout.LayoutParams layoutParams = (CenterLayout.LayoutParams) videoView.getLayoutParams();
            layoutParams.height = height;
            layoutParams.width = width;
            videoView.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void StartPlayLive(String channelId, long starttime,long endtime) {
        StartPlayLive(channelId,starttime,endtime,null);
    }

    /**
     * Live playback of a window given in Unix times. It follows the common Start pattern: fail
     * with ERROR_NOT_INITIALIZED before init, reset a running session, then create a new session
     * ID and tracker session. PRE_AD_SKIPPED is queued before GET_VIDEOURL because
     * handlePreAdSkipped moves mAdState away from None, and the URL callbacks treat None as a
     * reset session.
     */
    public void StartPlayLive(String channelId, long starttime,long endtime, Map<String, String> queryParameters) {
        Log.e(TAG,String.format("StartPlayLive(%s,%d,%d)",channelId,starttime,endtime));
        if (!IsInitialized) {
            if (mPlayerEventListner != null) {
                // In this overload and the day/time one, a pending pre-roll is stopped before the
                // error is reported, and only when a listener is set.
                if(preView!=null){
                    preView.stop();
                    preView= null;
                }
                mPlayerEventListner.onError(ERROR_NOT_INITIALIZED, 0);
            }
            return;
        }
        if (!isSessionStopped)
            reset();

        isSessionStopped = false;

        mPlayerSessionID = UUID.randomUUID().toString();
        mTid = channelId;
        mTidDay = "";
        mTidTime = "";
        mTidUnixStarttime = starttime;
        mTidUnixEndtime = endtime;
        isLiveProgram = true;
        livePlayback = true;
        // The query parameters are copied into a new map, so the caller may change its own map
        // afterwards.
        if (queryParameters != null) {
            mExtraQueryParameters = new HashMap<>();
            mExtraQueryParameters.putAll(queryParameters);
        } else {
            mExtraQueryParameters = null;
        }
        BestvLiveSessionTrackerDao.ResetSession(mTid, mPlayerSessionID);
            /* get live url */
        mHandler.sendEmptyMessage(PRE_AD_SKIPPED);
        mHandler.sendEmptyMessage(GET_VIDEOURL);

        if(mUIControllerView != null){
            mUIControllerView.initVideoViewUI(isLiveProgram,livePlayback);
        }
    }

    public void StartPlayLive(String channelId, String strTidDay, String strTidTime_) {
        StartPlayLive(channelId, strTidDay, strTidTime_, null);
    }

    /**
     * Same as the Unix-time overload with the programme given by day and time strings. The Unix
     * times are zeroed so the URL request and VStart use the strings.
     */
    public void StartPlayLive(String channelId, String strTidDay, String strTidTime_, Map<String, String> queryParameters) {
        Log.e(TAG,String.format("StartPlayLive(%s,%s,%s)",channelId,strTidDay,strTidTime_));
        if (!IsInitialized) {
            if (mPlayerEventListner != null) {
                if(preView!=null){
                    preView.stop();
                    preView= null;
                }
                mPlayerEventListner.onError(ERROR_NOT_INITIALIZED, 0);
            }
            return;
        }
        if (!isSessionStopped)
            reset();

        isSessionStopped = false;

        mPlayerSessionID = UUID.randomUUID().toString();
        mTid = channelId;
        mTidDay = strTidDay;
        mTidTime = strTidTime_;
        mTidUnixStarttime = 0;
        mTidUnixEndtime = 0;
        isLiveProgram = true;
        livePlayback = true;
        if (queryParameters != null) {
            mExtraQueryParameters = new HashMap<>();
            mExtraQueryParameters.putAll(queryParameters);
        } else {
            mExtraQueryParameters = null;
        }
        BestvLiveSessionTrackerDao.ResetSession(mTid, mPlayerSessionID);
            /* get live url */
            mHandler.sendEmptyMessage(PRE_AD_SKIPPED);
            mHandler.sendEmptyMessage(GET_VIDEOURL);

            if(mUIControllerView != null){
                mUIControllerView.initVideoViewUI(isLiveProgram,livePlayback);
            }
    }

    public void StartPlayLive(String channelId) {
        StartPlayLive(channelId, null);
    }

    /**
     * Plain live channel with no time window. livePlayback is false, so handleGetVideoUrl requests
     * the live URL list, SwitchStreamAndRestart restarts at position 0, and VStart gets empty
     * times.
     */
    public void StartPlayLive(String channelId, Map<String, String> queryParameters) {
        Log.e(TAG, String.format("StartPlayLive(%s)", channelId));
        if (!IsInitialized) {
            if (mPlayerEventListner != null)
                mPlayerEventListner.onError(ERROR_NOT_INITIALIZED, 0);
            return;
        }
        if (!isSessionStopped)
            reset();

        isSessionStopped = false;

        mPlayerSessionID = UUID.randomUUID().toString();
        mTid = channelId;
        isLiveProgram = true;
        livePlayback = false;
        if (queryParameters != null) {
            mExtraQueryParameters = new HashMap<>();
            mExtraQueryParameters.putAll(queryParameters);
        } else {
            mExtraQueryParameters = null;
        }
        BestvLiveSessionTrackerDao.ResetSession(mTid, mPlayerSessionID);
            /* get live url */
            mHandler.sendEmptyMessage(PRE_AD_SKIPPED);
            mHandler.sendEmptyMessage(GET_VIDEOURL);
        if(mUIControllerView != null){
            mUIControllerView.initVideoViewUI(isLiveProgram,livePlayback);
        }
    }

    public void StartPlay(String vid, String fdn) {
        StartPlay(vid, fdn, 0,true,null);
    }

    public void StartPlay(String vid, String fdn, long startMilliseconds) {
        StartPlay(vid, fdn, startMilliseconds,true,null);
    }

    public void StartPlay(String vid, String fdn, long startMilliseconds,boolean shouldShowAD) {
        StartPlay(vid, fdn, startMilliseconds,shouldShowAD,null);
    }

    /**
     * On-demand start. When proxies are on and the first bitrate has a complete download, that
     * copy plays through its proxy with no ad and no URL request. Otherwise mAdState becomes
     * Preparing and GET_PRE_AD is queued ahead of GET_VIDEOURL, so the ad is requested while the
     * stream loads; with ads off the state is Skipped.
     */
    public void StartPlay(String vid, String fdn, long startMilliseconds,boolean shouldShowAD, Map<String, String> queryParameters) {
        this.showAd = shouldShowAD;

        Log.e(TAG,String.format("StartPlay(%s,%s,%d)",vid,fdn,startMilliseconds));
        if (!IsInitialized) {
            if (mPlayerEventListner != null)
                mPlayerEventListner.onError(ERROR_NOT_INITIALIZED, 0);
            return;
        }
        if (!isSessionStopped)
            reset();

        isSessionStopped = false;

        mPlayerSessionID = UUID.randomUUID().toString();
        mVid = vid;
        mFdn = fdn;
        startPosition = startMilliseconds;
        isLiveProgram = false;
        if (queryParameters != null) {
            mExtraQueryParameters = new HashMap<>();
            mExtraQueryParameters.putAll(queryParameters);
        } else {
            mExtraQueryParameters = null;
        }

        BestvVideoSessionTrackerDao.ResetSession(mVid, mFdn, mPlayerSessionID);
        if(mUIControllerView != null){
           mUIControllerView.initVideoViewUI(isLiveProgram,livePlayback);
        }
        // The offline path sets mAdState to Skipped only after queueing START_PLAY, which runs
        // later on the handler, so the state is already set when the player loads.
        if (Properties.use_proxy && checkOfflinePlaying()) {
            BestvVideoSessionTrackerDao.VOffline();
            startPlayVideo3(mProxy.getProxyUrl(), startPosition);
            showAd = false;
            mAdState = AD_PreState_Skipped;
            return;
        }
        if(showAd){
            /* start pre ad */
            mAdState = AD_PreState_Preparing;
            mHandler.sendEmptyMessage(GET_PRE_AD);
        } else {
            mAdState = AD_PreState_Skipped;
        }
        /* get video url */
        mHandler.sendEmptyMessage(GET_VIDEOURL);
    }

    /**
     * Reloads the current address at a position after playback has stopped, and only once the
     * pre-roll is finished or skipped. A proxy that stopped proxying is restarted with a new ts
     * log, except for an offline copy.
     */
    public void RestartPlay(int position) {
        Log.e(TAG, String.format("RestartPlay(%d)", position));
        if (isStopped && (mAdState == AD_PreState_Skipped || mAdState == AD_PreState_Finished)) {
            if (Properties.use_proxy && mProxy != null && !mProxy.IsProxying() && !checkOfflinePlaying()) {
                mProxy.startProxy ();
                ProxyManager.startTslog(mContext, mProxy,getTsLogInfo(),mPlayerSessionID,getTsLogSuperValues());
            }
            startPlayVideo(mUrl, position);
        }
    }

    /**
     * Plays a given address. PRE_AD_SKIPPED is queued first; for on-demand with ads, GET_PRE_AD
     * follows it and sets the state back to Preparing when handled. The stream loads on
     * START_PLAY, after those messages.
     */
    public void StartPlay(String url, Map<String, String> extraHeaders,boolean isLive,boolean shouldShowAD) {
        mExtraHeaders = extraHeaders;
        showAd = shouldShowAD;
        Log.e(TAG, String.format("StartPlay(%s)", url));
        if (!IsInitialized) {
            if (mPlayerEventListner != null)
                mPlayerEventListner.onError(ERROR_NOT_INITIALIZED, 0);
            return;
        }
        if (!isSessionStopped)
            reset();

        isSessionStopped = false;
        mPlayerSessionID = UUID.randomUUID().toString();
        mHandler.sendEmptyMessage(PRE_AD_SKIPPED);
        startPosition = 0;
        isLiveProgram=isLive;
        if (isLiveProgram) {
            mTid = "";
            BestvLiveSessionTrackerDao.ResetSession(mTid, mPlayerSessionID);
        } else {
            mVid = "";
            mFdn = "";
            BestvVideoSessionTrackerDao.ResetSession(mVid, mFdn, mPlayerSessionID);

            if(showAd){
                /* start pre ad */
                mAdState = AD_PreState_Preparing;
                mHandler.sendEmptyMessage(GET_PRE_AD);
            } else {
                mAdState = AD_PreState_Skipped;
            }
        }
        // With proxies, the given headers go to a new standalone proxy, which release_proxy later
        // destroys because no proxy lists exist. Without proxies, the player gets the address
        // directly and skips the redirect check used for SDK addresses.
        if (Properties.use_proxy) {
            mProxy = HlsProxy.createWithUrl(mContext, url,extraHeaders);
            mProxy.startProxy ();
            startPlayVideo3(url, 0);
        } else {
            startPlayVideo(url, 0);
        }
        if (mUIControllerView != null) {
            mUIControllerView.initVideoViewUI(isLiveProgram,livePlayback);
        }
    }
    /**
     * Ends the pre-roll directly: state Finished, the ad stopped and the player picture cleared.
     * preView must not be null here.
     */
    private void showPreAdEnd(Boolean error) {
        adTime=0;
        mAdState = AD_PreState_Finished;
        preView.stop();
        mPlayer.clearPicture();
        System.out.println("Stop Play Back");
    }

    /**
     * Marks the pre-roll skipped. When a listener is set, it reports onAdCancel and queues removal
     * of any ad view.
     */
    private void handlePreAdSkipped(){
        if (mPlayerEventListner != null) {
            mPlayerEventListner.onAdCancel();
            if(showAdView!=null) {
                mHandler.sendEmptyMessage(REMOVE_SHOWVIEW);
            }
        }
        mAdState = AD_PreState_Skipped;
    }

    /**
     * Looks up the ProxyManager session <vid>_<fdn>_0, the first bitrate's key. If its download is
     * complete, that proxy becomes mProxy and the method returns true.
     */
    private boolean checkOfflinePlaying() {
        String sessionIdn_ = String.format("%s_%s_0", mVid, mFdn);
        HlsProxy proxy = ProxyManager.getProxy(getContext(), sessionIdn_);
        if (proxy != null && proxy.isDownloadComplete()) {
            Log.e(TAG,"offline playing");
            mProxy = proxy;
            return true;
        }
        return false;
    }

    /**
     * Starts the trackers for a new video and requests the address list that fits the session
     * type: live playback, live channel or on-demand.
     */
    private void handleGetVideoUrl(){
        if(isLiveProgram) {
            IRVideoTrackerDao.onNewVideoStart(String.format("PlayerSDK_live_%s", mTid));
            LorvatecTrackerDao.onNewVideoStart();
            if(livePlayback) {
                sdk_task_load_live_playback_url(mTid, mTidDay, mTidTime, mTidUnixStarttime, mTidUnixEndtime);
            } else {
                sdk_task_load_live_url(mTid);
            }
        } else {
            IRVideoTrackerDao.onNewVideoStart(String.format("PlayerSDK_%s_%s", mVid, mFdn));
            LorvatecTrackerDao.onNewVideoStart();
            sdk_task_load_url(mVid, mFdn);
        }
    }

    /**
     * Network load with no redirect check. It clears isLocalFile and lets START_PLAY choose
     * between the proxy address and mUrl.
     */
    private void startPlayVideo(String url, long startMillisecond) {
        isLocalFile = false;
        mUrl = url;
        startPosition = startMillisecond;
        mHandler.sendEmptyMessage(START_PLAY);
    }

    /**
     * Resolves the address off the main thread before loading. It follows redirects, takes the
     * first 200 response and, if that is a master playlist with variants, plays the
     * lowest-bandwidth variant. The result is applied on the main thread only if the session ID is
     * unchanged and the session was not reset.
     */
    private void startPlayVideo2(final String url, final long startMillisecond) {
        if(isCheckingRedirectLocation)
            return;
        isCheckingRedirectLocation=true;
        VideorateInfo videorateInfo = getCurrentVideorate();
        if(videorateInfo!=null) {
            BestvVideoSessionTrackerDao.VPrepare(url, videorateInfo.bitrate);
        }
        // Captured so the result can be matched with the session that asked for it.
        final String sessionId = mPlayerSessionID;
        AsyncTask<Object, Object, Boolean> task = new AsyncTask<Object, Object, Boolean>() {
            private String resolvedUrl;
            private List<ResponseContent> track;

            public void onPreExecute() {
            }

            public Boolean doInBackground(Object... array) {
                boolean redirected = false;
                List<ResponseContent> rl = HttpRequestTool.trackRedirection(url,mExtraHeaders);
                if(rl==null) {
                    System.out.println("track "+" : "+"null");
                }
                else {
                    System.out.println("track "+" : "+rl.size());
                }

                for(int i=0;rl!=null&&i<rl.size();i++) {
                    System.out.println("track "+" : "+"["+i+"] "+" ["+rl.get(i).status+"]");
                    if(rl.get(i).status!=200)
                        continue;
                    resolvedUrl = rl.get(i).url;
                    M3U8Parser.M3U8Info info = M3U8Parser.parse(new ByteArrayInputStream(rl.get(i).content.getBytes()),rl.get(i).url);
                    if(info.type== M3U8Parser.PlaylistType.M3U8_TYPE_PRIME && info.variants.size()>0) {
                        int minIdx=0;
                        // A variant at or above 10000000 never beats this start value, so index 0
                        // is kept when all of them are that high. For example, bandwidths 800000,
                        // 400000 and 1200000 pick index 1.
                        int minBandwidth=10000000;
                        for(int k=0;k<info.variants.size();k++) {
                            if(info.variants.get(k).bandwidth<minBandwidth) {
                                minBandwidth = info.variants.get(k).bandwidth;
                                minIdx = k;
                            }
                        }
                        resolvedUrl = info.variants.get(minIdx).url;
                    }
                    // The loop stops at the first 200 response; entries with any other status,
                    // such as redirect hops, are skipped.
                    redirected = true;
                    break;
                }
                track = rl;
                return redirected;
            }

            public void onPostExecute(Boolean success) {
                // A result from an earlier session is dropped without touching
                // isCheckingRedirectLocation, which stop() and reset() have already cleared.
                if (!sessionId.equals(mPlayerSessionID))
                    return;
                isCheckingRedirectLocation=false;
                try {
                    if (mAdState == AD_PreState_None) {
                        Log.e(TAG, "already reset");
                        return;
                    }
                    mCdnTrack = track;
                    if (success)
                        mUrl = resolvedUrl;

                    if (success) {
                        // A 200 body of 8 characters or fewer counts as an empty playlist; e.g. a
                        // bare #EXTM3U (7 characters) fails with gotFromRedirection true.
                        boolean noContent = false;
                        for(int i=0;i<mCdnTrack.size();i++) {
                            if(mCdnTrack.get(i).status == 200 && mCdnTrack.get(i).content.length() <= 8) {
                                noContent = true;
                                break;
                            }
                        }
                        if(noContent) {
                            getPlaylistFailed(true);
                        } else {
                            // A pause during the check leaves the stream unloaded. A later play()
                            // loads mUrl through the isStopped branch of media_control_start.
                            if (!isPaused)
                                startPlayVideo(mUrl, startMillisecond);
                        }
                    } else {
                        getPlaylistFailed(false);
                    }
                } catch (Exception e) { }
            }
        };
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Like startPlayVideo but keeps isLocalFile. It is used when a proxy serves the stream, so no
     * redirect check is done.
     */
    private void startPlayVideo3(String url, long startMillisecond) {
        mUrl = url;
        startPosition = startMillisecond;
        mHandler.sendEmptyMessage(START_PLAY);
    }

    /**
     * Closes the pause ad, tells the listener it is gone, sends the closed-by-user callbacks if
     * any, and clears the image address.
     */
    private void showPauAdEnd(){
        showPauAd = false;
        if(pauView != null){
            pauView.closeItst();
        }
        if(mPlayerEventListner != null){
            mPlayerEventListner.onPausingAdShow(false);
        }
        if(pauAdDisplayCallbackUrlClosedByUser!=null&&pauAdDisplayCallbackUrlClosedByUser.size() > 0 ){
            AndroidToolPriv.replyAd(mContext,pauAdDisplayCallbackUrlClosedByUser);
        }
        pauAdImageUrl = "";
    }

    /**
     * Host lifecycle pause. During the pre-roll it pauses the ad if it is running and otherwise
     * resumes it. In a session with a loaded stream it pauses playback and adds the buffering and
     * preparing time so far. With no stream loaded it only sets isPaused, so the coming prepare
     * does not start playback.
     */
    public void onPause() {
        Log.e(TAG, "onPause()");

        if (mAdState == AD_PreState_Showing) {
            if(isPreAdPlaying()) {
                pausePreAd();
            } else {
                startPreAd();
            }
        } else if (!isSessionStopped) {
            if (!isStopped) {
                media_control_pause();
                if (mUIControllerView != null) {
                    mUIControllerView.setPauseUI();
                }
                if (isCheckingBufferingSpend) {
                    mBufferingSpend += System.currentTimeMillis() - checkBufferingStartTime;
                }
                if (isCheckingPreparingSpend) {
                    mPreparingSpend += System.currentTimeMillis() - checkPreparingStartTime;
                }
            } else {
                isPaused = true;
                Log.e(TAG, "set isPaused");
            }
        }

    }

    /**
     * Does not restart the main video. The timers' start stamps move to now so time in the
     * background is not counted, and the listener gets onPaused so the host can show the paused
     * state. A resize is queued for any running session.
     */
    public void onResume() {
        Log.e(TAG, "onResume()");

        if (mAdState == AD_PreState_Showing) {
            startPreAd();
        } else if (!isSessionStopped) {
            Log.e(TAG, "call onPaused");
            if (isCheckingBufferingSpend) {
                checkBufferingStartTime = System.currentTimeMillis();
            }
            if (isCheckingPreparingSpend) {
                checkPreparingStartTime = System.currentTimeMillis();
            }
            if(mPlayerEventListner != null)
                mPlayerEventListner.onPaused();
        }
        if(!IsStop()) {
            mHandler.sendEmptyMessageDelayed(RESIZE_VIDEO, 100);
        }
    }

    /**
     * User play. It is ignored while the pre-roll is preparing or showing. mPauState is set to
     * Finished before play2 so play2 takes its start branch and closes any pause ad; the trackers
     * get VPlay only if the video had been paused.
     */
    public void play() {
        if (!(mAdState == AD_PreState_Showing || mAdState == AD_PreState_Preparing)){
            if(mContext == null)
                return;
            // Also forces mAdState to Skipped, so the info listener and seekTo act on the main
            // video from here on.
            mAdState = AD_PreState_Skipped;
            mPauState = AD_PauState_Finished;
            Log.e(TAG, "play()");
            boolean wasPaused = play2();
            if(pauView != null){
                pauView.closeItst();
            }
            if(wasPaused && (mAdState == AD_PreState_Skipped || mAdState == AD_PreState_Finished)) {
                IRVideoTrackerDao.onVideoPlay();
                LorvatecTrackerDao.onVideoPlay();
                if (isLiveProgram) {
                    BestvLiveSessionTrackerDao.VPlay(mContext);
                } else {
                    BestvVideoSessionTrackerDao.VPlay(mContext);
                }
            }
        }
    }

    /**
     * Starts or resumes the main video and returns whether it was paused. While a pause ad is
     * showing and a session is running, it returns without touching playback or the UI.
     */
    public boolean play2() {
        boolean wasPaused = isPaused;
        Log.e(TAG, "play2()");
        if(mPauState != AD_PauState_Showing){
            // Resuming into a buffering player shows the buffering state again, which pause2 had
            // hidden with onBufferEnd.
            if (isPaused && isBuffering && mPlayerEventListner != null && mAdState != AD_PreState_Showing) {
                System.out.println("mAdState : " + mAdState);
                mPlayerEventListner.onBufferStart();
            }
            media_control_start();
            if(showPauAd){
                showPauAdEnd();
            }
        } else if (!isSessionStopped) {
            if (mAdState == AD_PreState_Preparing || mAdState == AD_PreState_Showing || mPauState == AD_PauState_Showing)
                return wasPaused;

            isPaused = false;
        }
        if (mUIControllerView != null) {
            mUIControllerView.setPlayUI();
        }
        return wasPaused;
    }

    /**
     * User pause. Only when the video was playing do the trackers get VPause and on-demand
     * sessions with ads queue GET_PAU_AD.
     */
    public void pause() {
        Log.e(TAG, String.format("pause() buffering=%s", String.valueOf(isBuffering)));
        boolean isPlay = pause2();
        if(isPlay && (mPauState == AD_PauState_Skipped || mPauState == AD_PauState_Finished || mAdState == AD_PreState_Skipped || mAdState == AD_PreState_Finished)){
            IRVideoTrackerDao.onVideoPaused();
            LorvatecTrackerDao.onVideoPaused();
            if (isLiveProgram) {
                BestvLiveSessionTrackerDao.VPause(mContext);
            } else {
                BestvVideoSessionTrackerDao.VPause(mContext);
            }

            // Pause ads are requested only for on-demand sessions with ads enabled.
            if(!isLiveProgram&&showAd) {
                mHandler.sendEmptyMessage(GET_PAU_AD);
            }
        }
    }

    /**
     * Pauses the player in main-content states and sets isPaused in every case, so a pause during
     * loading or the pre-roll holds the video once it is prepared. It returns whether the video
     * had been playing.
     */
    public boolean pause2() {
        boolean wasPlaying = !isPaused;
        Log.e(TAG, "pause2()");
        if (mAdState == AD_PreState_Skipped || mAdState == AD_PreState_Finished || mAdState == AD_PauState_Skipped || mAdState == AD_PauState_Finished) {
            media_control_pause();
            // Hides the buffering indicator while paused; play2 shows it again on resume.
            if(isBuffering && mPlayerEventListner != null && mAdState != AD_PreState_Preparing){
                mPlayerEventListner.onBufferEnd();
            }
        }
        isPaused = true;
        if(mUIControllerView != null) {
            mUIControllerView.setPauseUI();
        }
        return wasPlaying;

    }

    /**
     * Stores the target as startPosition first so a reload resumes there, then seeks the loaded
     * player in main-content states. A target in the last 2 s is moved back to 2 s before the end:
     * duration 60000 and msec 59500 give 58000. A duration of 2000 or less is not clamped. Each
     * seek is added to the seek log.
     */
    public void seekTo(long msec) {
        startPosition = msec;
        Log.e(TAG, String.format("seekTo(%d)", msec));
        if (mAdState == AD_PreState_Skipped || mAdState == AD_PreState_Finished || mPauState == AD_PauState_Finished || mPauState == AD_PauState_Skipped) {
            long duration = mPlayer.getDuration();
            if (duration > 2000 && msec >= duration - 2000)
                msec = duration - 2000;
            media_control_seekTo(msec);
            if(mSeekRecord.length()>0) {
                mSeekRecord += ",";
            }
            mSeekRecord += (System.currentTimeMillis()/1000)+":"+msec;
            mSeekCount ++;
        }
    }

    /**
     * Ends playback but keeps the session's identifiers. It stops a running pre-roll, stops the
     * player and sends VEnd if a stream was loaded, then releases proxies and marks the session
     * stopped. The isStopped check keeps a second VEnd from being sent after onCompletion, which
     * has already reset the flags.
     */
    public void stop() {
        if (!isStopped && !(mAdState == AD_PreState_Skipped || mAdState == AD_PreState_Finished || mPauState == AD_PauState_Skipped || mPauState == AD_PauState_Finished)){
            if(preView!=null) {
                preView.stop();
            }
        }
        if (!isStopped && mPlayer != null) {
            media_control_stop();
            media_control_reset_flags();
            long spend = IRVideoTrackerDao.onVideoEnd();
            LorvatecTrackerDao.onVideoEnd();

            String hls_report = getHlsReport(false);
            VideorateInfo videorateInfo = getCurrentVideorate();
            int bitrate = (videorateInfo!=null)?videorateInfo.bitrate:400;
            if(isLiveProgram) {
                BestvLiveSessionTrackerDao.VEnd(spend,mBufferingHappenedCount,mBufferingSpend,mPreparingSpend,bitrate,hls_report, mContext);

            } else {
                BestvVideoSessionTrackerDao.VEnd(spend, mBufferingHappenedCount, mBufferingSpend, mPreparingSpend, bitrate, mContext, mSeekCount, mSeekRecord, hls_report);
            }
            mSeekCount = 0;
            mSeekRecord = "";
            mBufferingHappenedCount = 0;
            mBufferingSpend = 0;
        }
        release_proxy();
        isSessionStopped = true;
        isCheckingRedirectLocation = false;
    }

    /**
     * Removes every child view, ad views included, adds the player container back, and then adds
     * the UI controller last so it sits on top.
     */
    private void resetContainer(){
        removeAllViews();

        RelativeLayout.LayoutParams params1= new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        addView(cl,params1);

        if(mUIControllerView != null){
            mUIControllerView.setVideoViewShell(this);
            mUIControllerView.resetVideoViewUI();
            RelativeLayout.LayoutParams uiParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            uiParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            uiParams.addRule(RelativeLayout.CENTER_VERTICAL);

            mUIControllerView.setBackgroundColor(Color.TRANSPARENT);
            addView(mUIControllerView, getChildCount(), uiParams);
        }
        System.out.println("syl over");
    }

    /**
     * Stops and frees proxies at the end of a session. The current proxy is stopped if it is
     * proxying. A standalone one, with no lists, is destroyed unless its download finished, so an
     * offline copy is kept.
     */
    private void release_proxy() {
        if(!Properties.use_proxy || mProxy==null)
            return;
        if(mProxy.IsProxying()) {
            mProxy.stopProxy();
            ProxyManager.stopTslog(mProxy);
        }
        if(mProxyList==null && mProxyList_unicom==null && !mProxy.isDownloadComplete()) {
            if(mProxy.tslogLaunched()) {
                mProxy.tslogStop();
            }
            mProxy.destroy();
        }
        // Live list proxies were created directly and are destroyed here. On-demand ones came from
        // ProxyManager and go back through releaseProxy by session ID.
        if(isLiveProgram) {
            if(mProxyList!=null&&mProxyList.size()>0) {
                for(int i=0; i<mProxyList.size(); i++) {
                    if(mProxyList.get(i).tslogLaunched()) {
                        mProxyList.get(i).tslogStop();
                    }
                    mProxyList.get(i).destroy();
                }
                mProxyList.clear();
            }
            mProxyList = null;

            if(mProxyList_unicom!=null&&mProxyList_unicom.size()>0) {
                Object[] keys = mProxyList_unicom.keySet().toArray();  //Map转化为数组
                for(Object listKey: keys){
                    if(mProxyList_unicom.get(listKey).tslogLaunched()) {
                        mProxyList_unicom.get(listKey).tslogStop();
                    }
                    mProxyList_unicom.get(listKey).destroy();
                }
                mProxyList_unicom.clear();
            }
            mProxyList_unicom = null;
        } else {
            if(mProxyList!=null&&mProxyList.size()>0) {
                for(int i=0; i<mProxyList.size(); i++) {
                    if(mProxyList.get(i).IsProxying()) {
                        mProxyList.get(i).stopProxy();
                        ProxyManager.stopTslog(mProxyList.get(i));
                    }
                    ProxyManager.releaseProxy(mContext, mProxyList.get(i).getSessionId());
                }
                mProxyList.clear();
            }
            mProxyList = null;
            if(mProxyList_unicom!=null&&mProxyList_unicom.size()>0) {
                Object[] keys = mProxyList_unicom.keySet().toArray();  //Map转化为数组
                for(Object listKey: keys){
                    if(mProxyList_unicom.get(listKey).IsProxying()) {
                        mProxyList_unicom.get(listKey).stopProxy();
                        ProxyManager.stopTslog(mProxyList_unicom.get(listKey));
                    }
                    ProxyManager.releaseProxy(mContext, mProxyList_unicom.get(listKey).getSessionId());
                }
                mProxyList_unicom.clear();
            }
            mProxyList_unicom = null;
        }

        mProxy = null;
    }

    /**
     * Stops the session and clears everything tied to it, including addresses, rate index,
     * identifiers, pause-ad data and the alternate-address mode.
     */
    public void reset() {
        Log.e(TAG, "reset()");
        stop();

        // AD_PreState_None makes late URL callbacks and redirect results drop their data.
        mAdState = AD_PreState_None;

        isSessionStopped = true;
        mUrl = "";
        mDtk = "";
        mUrlList = null;
        mCdnTrack = null;
        mExtraHeaders = null;
        mErrorCode = 0;
        isCheckingRedirectLocation = false;
        mCurrentVideorateIndex = 0;
        startPosition = 0;

        mTid=mTidDay=mTidTime="";
        livePlayback = false;
        mVid=mFdn="";

        mExtraQueryParameters = null;

        pauAdImageUrl = "";
        pauAdClickUrl = "";

        pauAdDisplayCallbackUrl = null;
        pauAdClickCallbackUrl = null;

        pauAdDisplayCallbackUrlClosedByUser = null;

        adImageUrl = "";

        isAdClickedAndWaitForStartPlay = false;
        isUnicomPlayUrlMode = false;

        // Removes every queued message and runnable, including the watchdog and any pending
        // START_PLAY or next() runnable.
        mHandler.removeCallbacksAndMessages(null);

    }

    /**
     * Resets the session, then drops the context, listener, activity and ad views. After this,
     * handler messages are ignored, and a new session needs a context the view no longer holds.
     */
    public void release() {
        Log.e(TAG, "release()");
        reset();
        if(adlistener!=null){
            adlistener = null;
        }

        if(mPlayerEventListner!=null){
            mPlayerEventListner = null;
        }

        // With mContext null, handleMessage and getVideoUrlFailed return at once.
        if(mContext!=null){
            mContext = null;
        }
        if(mActivity!=null){
            mActivity = null;
        }

        if(showAdView!=null){
            showAdView = null;
        }

        if (preView != null){
            preView.stop();
            preView = null;
        }

        if (pauView != null){
            pauView.stop();
            pauView = null;
        }
    }

    /**
     * Builds a new list that mirrors mUrlList in order, with index set to the list position. It is
     * empty before a list arrives and after a failed request.
     */
    public List<VideorateInfo> getAvailableVideorates() {
        List<VideorateInfo> videorates = new ArrayList<>();
        if(mUrlList!=null) {
            for(int i=0; i<mUrlList.size(); i++) {
                VideorateInfo info = new VideorateInfo();
                info.index = i;
                info.bitrate = mUrlList.get(i).bitrate;
                info.name = mUrlList.get(i).description;
                info.hasUnicomUrl = !StringTool.isEmpty(mUrlList.get(i).uri_unicom);
                info.needVip=mUrlList.get(i).needVip;
                info.overstep=mUrlList.get(i).overstep;

                videorates.add(info);
            }
        }

        return videorates;
    }

    /**
     * A fresh snapshot of the entry at mCurrentVideorateIndex; null when there is no list or the
     * index is past its end.
     */
    public VideorateInfo getCurrentVideorate() {
        VideorateInfo info = null;
        if(mUrlList!=null&&mCurrentVideorateIndex<mUrlList.size()) {
            info = new VideorateInfo();
            info.index = mCurrentVideorateIndex;
            info.bitrate = mUrlList.get(mCurrentVideorateIndex).bitrate;
            info.name = mUrlList.get(mCurrentVideorateIndex).description;
            info.hasUnicomUrl = !StringTool.isEmpty(mUrlList.get(mCurrentVideorateIndex).uri_unicom);
        }
        return info;
    }

    /**
     * Returns the list's own entry rather than a new object, or null when there is no list or the
     * index is past its end.
     */
    public BestvVideoUrlInfo getCurrentVideoUrl() {
        BestvVideoUrlInfo info = null;
        if(mUrlList!=null&&mCurrentVideorateIndex<mUrlList.size()) {
            info = mUrlList.get(mCurrentVideorateIndex);
        }
        return info;
    }

    /**
     * Returns 1 rather than 0 before prepare.
     */
    public long getDuration() {
        return (isPrepared) ? mPlayer.getDuration() : 1;
    }

    public int getVideoWidth() {
        return (isPrepared) ? mPlayer.getVideoWidth() : 0;
    }

    public int getVideoHeight() {
        return (isPrepared) ? mPlayer.getVideoHeight() : 0;
    }

    /**
     * Besides returning the position, it records a VIP viewing when mIsVip and isBaiduSo are both
     * set and more than 80% has played, at most once a day per video through checkTime. For
     * example, duration 100000 and position 81000 give 81, which is above 80.
     */
    public long getCurrentPosition() {
        if (isPrepared) {
            long position = mPlayer.getCurrentPosition();
            if(isBaiduSo&&mIsVip) {
                long duration = mPlayer.getDuration();
                if(duration>0&&position*100/duration>80) {
                    if(checkTime()) {
                        BestvVideoSessionTrackerDao.RecordVipVod(mVideoName);
                        Log.e(TAG,"RecordVipVod()");
                    }
                }
            }
            return position;
        }
        return 0;
    }

    /**
     * Returns true at most once per 24 h for the key key+vid+fdn. It first checks the time held by
     * AdMapTool and otherwise falls back to the SharedPreferences file admap_util+package. A key
     * seen for the first time returns true and stores the current time in both places.
     */
    private boolean checkTime(){
        boolean result = false;
        String pName = mContext.getPackageName();
        String key = "key" + mVid + mFdn;
        long currentTime = new Date().getTime();
        long timeContainer = AdMapTool.getInstance().getTime(key);
        if (timeContainer > 0) {
            long subTime = currentTime - timeContainer;
            // For example, a stamp stored 25 h ago gives subTime 90000000, which is above
            // 86400000, so the result is true and the stamp moves to now.
            if (subTime > ONE_DAY_TIME && subTime < currentTime) {
                result = true;
                AdMapTool.getInstance().setAdTime(key, currentTime);
                SharedPreferences sp = mContext.getSharedPreferences("admap_util" + pName, Context.MODE_PRIVATE);
                sp.edit().putLong(key, currentTime).commit();
            }
        }else {
            SharedPreferences sp = mContext.getSharedPreferences("admap_util" + pName, Context.MODE_PRIVATE);
            long timeStamp = sp.getLong(key, 0);
            if (timeStamp <= 0) {
                result = true;
                AdMapTool.getInstance().setAdTime(key, currentTime);
                SharedPreferences spf = mContext.getSharedPreferences("admap_util" + pName, Context.MODE_PRIVATE);
                spf.edit().putLong(key, currentTime).commit();
            }else {
                long subTime = currentTime - timeStamp;
                if (subTime > ONE_DAY_TIME && subTime < currentTime) {
                    result = true;
                    AdMapTool.getInstance().setAdTime(key, currentTime);
                    SharedPreferences spf = mContext.getSharedPreferences("admap_util" + pName, Context.MODE_PRIVATE);
                    spf.edit().putLong(key, currentTime).commit();
                }
            }
        }
        return result;
    }
    public int GetAdState() {
        return mAdState;
    }

    /**
     * True while the pre-roll is preparing or showing, or a pause ad is showing.
     */
    public boolean IsShowAd() {
        return mAdState == AD_PreState_Showing
                || mAdState == AD_PreState_Preparing
                || mPauState == AD_PauState_Showing;
    }

    public boolean IsStop() {
        return isSessionStopped;
    }

    /**
     * Checks the player only while a stream is loaded and a session is running.
     */
    public boolean IsPlaying() {
        return !isStopped && !isSessionStopped && mPlayer.isPlaying();
    }

    public boolean IsPaused() {
        return isPaused;
    }

    public boolean IsPrepared() {
        return isPrepared;
    }

    public boolean IsComplete() {
        return isCompletion;
    }

    /**
     * True only when proxies are on and the current proxy's download is complete.
     */
    public boolean IsOfflinePlaybackMode() {
        if(Properties.use_proxy&&mProxy!=null)
            return mProxy.isDownloadComplete();
        return false;
    }

    public void SetAdCountDownCallbackEnable(boolean enabled) {
        isEnableAdSecCallback = enabled;
    }

    /**
     * Creates VideoViewUI with the activity from initActivity, which is null if that was not
     * called yet, and adds it last so it is drawn above the player. Disabling removes and releases
     * it.
     */
    public void SetUIControllerEnabled(boolean enabled){
        if(enabled) {
            mUIControllerView = new VideoViewUI(mActivity);
            mUIControllerView.setVideoViewShell(this);
            RelativeLayout.LayoutParams uiParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            uiParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            uiParams.addRule(RelativeLayout.CENTER_VERTICAL);
            mUIControllerView.setBackgroundColor(Color.TRANSPARENT);
            addView(mUIControllerView,getChildCount(), uiParams);
        } else {
            if(mUIControllerView != null){
                removeView(mUIControllerView);
                mUIControllerView.release();
                mUIControllerView = null;
            }
        }
    }

    public VideoViewUI getUIControllerView(){
        Log.d("VideoShowActivity",String.valueOf(mUIControllerView));
        return mUIControllerView;
    }

    /**
     * Removes the dots from the version string and parses the digits as an int, widened to long.
     */
    public static long getVersionCode(){
        String cov = "1.1711.2801".replace(".","");
        return Integer.parseInt(cov);
    }

    public static String getChannel() {
        return ApiGateway.getChannel();
    }

    /**
     * Applies right away through RESIZE_VIDEO, which passes both values to the player.
     */
    public void SetVideoLayout(int layout, float aspectRatio) {
        mVideoLayout = layout;
        mVideoAspectRatio = aspectRatio;
        mHandler.sendEmptyMessage(RESIZE_VIDEO);
    }

    public String GetCurrentPlayUrl() {
        return mUrl;
    }

    /**
     * Restarts the stream on another bitrate or address at the current position, or at 0 for a
     * plain live channel. The alternate address is used only when requested and present. With
     * proxies, it picks the matching proxy and loads directly; otherwise the address goes through
     * the redirect check.
     */
    private void SwitchStreamAndRestart(int video_rate_index, boolean enableUnicomPlayUrl) {
        if(mUrlList==null||mUrlList.size()<=0)
            return;
        int bitrate = mUrlList.get(video_rate_index).bitrate;
        String uri_unicom = mUrlList.get(video_rate_index).uri_unicom;
        String uri = mUrlList.get(video_rate_index).uri;
        mDtk = mUrlList.get(video_rate_index).dtk;
        if(!enableUnicomPlayUrl||StringTool.isEmpty(uri_unicom)) {
            uri_unicom = uri;
        }
        // Nothing happens for an empty address or the one already in mUrl; e.g. choosing the rate
        // already playing with no alternate address returns here.
        if(uri_unicom.length()<=0||uri_unicom.equals(mUrl))
            return;
        long pos;
        if(isLiveProgram&&!livePlayback) {
            pos = 0;
        } else {
            pos = getCurrentPosition();
        }
        media_control_stop();
        media_control_reset_flags();
        isStopped = false;

        if(Properties.use_proxy) {
            if(enableUnicomPlayUrl&&mProxyList_unicom!=null&&mProxyList_unicom.get(bitrate)!=null) {
                mProxy = mProxyList_unicom.get(bitrate);
            } else {
                mProxy = mProxyList.get(video_rate_index);
            }
            mProxy.startProxy();
            ProxyManager.startTslog(mContext, mProxy, getTsLogInfo(), mPlayerSessionID, getTsLogSuperValues());
            startPlayVideo3(uri_unicom, pos);
        }
        else {
            startPlayVideo2(uri_unicom, pos);
        }

        // Unless the pre-roll is showing, the listener is told the reload is buffering.
        if(mAdState != VideoViewShell.AD_PreState_Showing && mPlayerEventListner != null) {
            mPlayerEventListner.onBufferStart();
        }
    }

    /**
     * True when the mode is on and the current rate's uri_unicom equals mUrl, or mUrl contains
     * scbu. getTsLogSuperValues uses it to add unicom=1.
     */
    public boolean IsUnicomPlayUrlModel(){
        if(isUnicomPlayUrlMode
            && mUrlList != null
            && mUrlList.size() > 0
            && ((mUrlList.get(mCurrentVideorateIndex).uri_unicom != null
                    && mUrlList.get(mCurrentVideorateIndex).uri_unicom.equals(mUrl))
                || (mUrl != null && mUrl.contains("scbu")))){
            return true;
        } else{
            return false;
        }
    }

    public boolean isUnicomPlayUrlMode() {
        return isUnicomPlayUrlMode;
    }

    /**
     * Records the mode and, only while the main video is prepared and a URL list exists, restarts
     * the current bitrate on the chosen address. Otherwise the new mode applies to the next list
     * that arrives.
     */
    public void SetEnableUnicomPlayUrl(boolean enableUnicomPlayUrl) {
        if(isUnicomPlayUrlMode==enableUnicomPlayUrl)
            return;
        isUnicomPlayUrlMode = enableUnicomPlayUrl;
        if((mAdState != AD_PreState_Skipped && mAdState != AD_PreState_Finished)||!isPrepared||mUrlList==null||mUrlList.size()<=0)
            return;
        SwitchStreamAndRestart(mCurrentVideorateIndex, enableUnicomPlayUrl);
    }

    /**
     * Before the main video is prepared, the index is only stored, and a listener's
     * onVideorateToStart replaces it when a list arrives. Once playing, the index is clamped to
     * the last entry, the stream restarts there and the trackers get VSetRate with the new
     * bitrate.
     */
    public void SetVideorate(int video_rate_index) {
        if(video_rate_index==mCurrentVideorateIndex)
            return;
        if((mAdState != AD_PreState_Skipped && mAdState != AD_PreState_Finished)||!isPrepared||mUrlList==null||mUrlList.size()<=0) {
            mCurrentVideorateIndex = video_rate_index;
            return;
        }
        if(video_rate_index>=mUrlList.size()) {
            video_rate_index = mUrlList.size()-1;
        }

        mCurrentVideorateIndex = video_rate_index;
        int bitrate = mUrlList.get(mCurrentVideorateIndex).bitrate;
        SwitchStreamAndRestart(video_rate_index, isUnicomPlayUrlMode);

        if (isLiveProgram) {
            BestvLiveSessionTrackerDao.VSetRate(bitrate);
        } else {
            BestvVideoSessionTrackerDao.VSetRate(bitrate);
        }
    }

    /**
     * Loads an address into the player at startPosition. For a network source it starts the
     * preparing timer, enters the buffering state (telling the listener unless the pre-roll is
     * showing) and calls start, leaving the first frame to onPrepared. For a local source it only
     * sets the URI.
     */
    private void media_control_start_new(String url,boolean isLocalFile) {
        isStopped = false;
        isCompletion = false;

        mPlayer.getView().setVisibility(View.VISIBLE);
        if(!StringTool.isEmpty(mDtk)) {
            mPlayer.setVideoDtk(mDtk);
        }
        mPlayer.setVideoURI(Uri.parse(url), mExtraHeaders, startPosition);
        if (!isLocalFile) {
            mPreparingSpend = 0;
            isCheckingPreparingSpend = true;
            checkPreparingStartTime = System.currentTimeMillis();

            System.out.println("playerlog media_control_start_new 1");
            
            if (!isBuffering) {
                System.out.println("playerlog media_control_start_new 2");
                isBuffering = true;
                if (mPlayerEventListner != null) {
                    System.out.println("playerlog media_control_start_new 3");
                    // 如果在广告播放中，就不回调onBufferStart
                    if (mAdState != AD_PreState_Showing) {
                        System.out.println("mAdState : " + mAdState);
                        mPlayerEventListner.onBufferStart();
                    }
                }
            }

            System.out.println("playerlog media_control_start_new 4");
            mPlayer.start();
        }
    }

    private void media_control_start() {
        if (!isStopped) {
            isPaused = false;
            // Before prepare, a start during buffering is put off until the 702 code, through
            // isStartAfterBuffered.
            if(isBuffering&&!isPrepared) {
                isStartAfterBuffered = true;
            } else {
                mPlayer.start();
            }
        } else {
            // A stopped player is reloaded from the stored address; with an empty mUrl nothing
            // loads, but the watchdog is still re-armed below.
            if (!StringTool.isEmpty(mUrl)) {
                if (Properties.use_proxy && mProxy != null) {
                    media_control_start_new(mProxy.getProxyUrl(), isLocalFile);
                } else {
                    media_control_start_new(mUrl, isLocalFile);
                }
            }
        }
        // Runs on both branches, so each start re-arms the watchdog with a fresh alive stamp and a
        // 1 s first delay.
        lastAliveTick = System.currentTimeMillis();
        mHandler.removeMessages(CHECK_VIDEO_ALIVE);
        mHandler.sendEmptyMessageDelayed(CHECK_VIDEO_ALIVE, 1000);
    }

    /**
     * Pauses a loaded player, records the pause and stops the watchdog so a paused position is not
     * taken for a stall.
     */
    private void media_control_pause() {
        if (!isStopped)
            mPlayer.pause();
        isPaused = true;
        mHandler.removeMessages(CHECK_VIDEO_ALIVE);
    }

    /**
     * Seeks only a loaded player; startPosition, set by seekTo, covers a reload.
     */
    private void media_control_seekTo(long msec) {
        if (!isStopped) {
            mPlayer.seekTo(msec);
            isSeeking = true;
        }
    }

    /**
     * Stops the watchdog before stopping the player. The flags are left as they are, so callers
     * follow this with media_control_reset_flags.
     */
    private void media_control_stop() {
        mHandler.removeMessages(CHECK_VIDEO_ALIVE);
        mPlayer.stopPlayback();
    }

    /**
     * Builds the proxy's streaming report as URL-encoded JSON; it is empty without a proxy or if
     * anything throws.
     */
    private String getHlsReport(boolean failed) {
        String hls_report = "";
        try {
            if (Properties.use_proxy && mProxy != null) {
                Map<String, String> report = mProxy.getStreamingReport();
                JSONObject json = new JSONObject();
                Set<String> keys = report.keySet();
                for (String key : keys) {
                    String value = URLEncoder.encode(report.get(key).toString(),"UTF-8");
                    // Request headers are left out of success reports and kept only when failed is
                    // true. Each value is URL-encoded before going into the JSON, and the JSON
                    // text is encoded again as a whole.
                    if(!failed&&(key.equals("headers")||key.equals("final_headers")))
                        continue;
                    json.put(key, value);
                }
                hls_report = URLEncoder.encode(json.toString(),"UTF-8");
            }
        } catch (Exception e) {
        }
        return hls_report;
    }

    /**
     * Returns the player state to not loaded. The next media_control_start then reloads from the
     * address, and the next prepare starts over as a first prepare.
     */
    private void media_control_reset_flags() {
        isPrepared = false;
        isPaused = false;
        isStopped = true;

        isBuffering = false;
        isSeeking = false;
        isStartAfterBuffered = false;

        hasRefreshedFrameOnPrepared = false;

        mVideoWidth = 0;
        mVideoHeight = 0;

        mDuration = 0;
    }

    /**
     * Reads the default WebView user agent by creating a throwaway WebView, and returns an empty
     * string if that throws. WebView objects must be created on the UI thread.
     */
    public String getUA(Context mContext) {
        String userAgent = "";
        try {
            WebView webView = new WebView(mContext);
            webView.layout(0, 0, 0, 0);
            WebSettings settings = webView.getSettings();
            userAgent = settings.getUserAgentString();
        } catch (Exception e) {
        }
        return userAgent;
    }
    /**
     * Records the new size, gives it to the player as its container size, and queues a resize 100
     * ms later.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mSelfWidth = w;
        mSelfHeight = h;
        if (mPlayer != null) {
            mPlayer.setContainerSize(w,h);
        }
        mHandler.sendEmptyMessageDelayed(RESIZE_VIDEO, 100);

        // Keeps a pre-roll view filling the resized layout and tells the ad the new size.
        if (preView != null && showAdView!=null) {
            RelativeLayout.LayoutParams cParams = (RelativeLayout.LayoutParams) showAdView.getLayoutParams();
            cParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            cParams.width = w;
            cParams.height = h;
            showAdView.setLayoutParams(cParams);
            preView.changeAdSize(w,h);
        }
    }

    /**
     * Runs every queued step of the session on the thread that owns mHandler.
     */
    private class VideoViewShellHandler extends WeakHandler<VideoViewShell> {

        public VideoViewShellHandler(VideoViewShell owner) {
            super(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoViewShell shell = getOwner();
            // Messages that arrive after release (mContext null) or when getOwner returns null are
            // ignored.
            if (shell == null || mContext == null)
                return;
            Log.e(TAG, String.format("handleMessage(%d)", msg.what));
            switch (msg.what) {
                case REMOVE_SHOWVIEW :
                    try {
                        removeView(showAdView);
                        showAdView = null;
                        Log.d(TAG,"=========remove showAdView");
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                //开始视频广告
                case GET_PRE_AD: {
                	Log.e("videoviewshell","PlayerMplus GET_PRE_AD: start");
                    shell.handleStartGetPreAd();
                } break;
                case VIDEOAD_DOWNLOAD_COMPLETE: {
                    shell.media_control_start_new(shell.mUrl, true);
                } break;
                //暂停广告
                case GET_PAU_AD:{
                    shell.handleStartGetPauseAd();
                }break;
                //调整视频centerlayout大小
                case RESIZE_VIDEO: {
                    // A positive arg1 is passed as the layout argument in place of mVideoLayout.
                    // Empty messages carry arg1 0, so they use mVideoLayout.
                    int width = msg.arg1;
                    if (width > 0) {
                        shell.mPlayer.setVideoLayout(width,mVideoAspectRatio);
                    }
                    else {
                        shell.mPlayer.setVideoLayout(mVideoLayout,mVideoAspectRatio);
                    }
                } break;
                case SHOW_PRE_AD_BEGIN: {
                    shell.handleShowPreAdBegin();
                } break;
                //获取视频的url
                case GET_VIDEOURL: {
                    shell.handleGetVideoUrl();
                } break;
                //广告被跳过
                case PRE_AD_SKIPPED: {
                    shell.handlePreAdSkipped();
                } break;
                //开始播放视频
                case START_PLAY: {
                    if(Properties.use_proxy&&mProxy!=null) {
                        shell.media_control_start_new(mProxy.getProxyUrl(), shell.isLocalFile);
                    }
                    else {
                        shell.media_control_start_new(shell.mUrl, shell.isLocalFile);
                    }
                } break;
                // Repeats every 3 s; media_control_pause, media_control_stop and reset() cancel
                // it.
                case CHECK_VIDEO_ALIVE: {
                    shell.checkVideoAliveTimerTick();
                    mHandler.sendEmptyMessageDelayed(CHECK_VIDEO_ALIVE, 3000);
                } break;

                // Stops and drops the pre-roll, then queues PRE_AD_SKIPPED so the listener and ad
                // view are handled like a skip.
                case STOP_PRE_AD:{
                    if(preView!=null) {
                        preView.stop();
                        preView = null;
                    }
                    mHandler.sendEmptyMessage(PRE_AD_SKIPPED);
                }break;
            }
        }

    }

    /**
     * Marks the pause ad as showing and creates the interstitial when ad IDs are known. Otherwise
     * it calls onCloseItst directly, which ends the pause state as Finished with no ad.
     */
    private void handleStartGetPauseAd(){
        mPauState = AD_PauState_Showing;
        if(ProfilesTool.adIDMap!=null && ProfilesTool.adIDMap.size()>0){
            String token = ApiGateway.getToken();
            pauView = initPauAdView(mActivity,ProfilesTool.adIDMap.get(MCommon.IDTYPE_1),token);
            pauView.start();
        }else {
            pauVideoListener.onCloseItst();
        }
    }

    /**
     * With ad IDs already cached in ProfilesTool.adIDMap, the ad starts right away; otherwise the
     * list is fetched first and the ad starts from its result.
     */
    private void handleStartGetPreAd() {
        mAdState = AD_PreState_Preparing;
        if(ProfilesTool.adIDMap!=null && ProfilesTool.adIDMap.size()>0){
            mHandler.sendEmptyMessage(SHOW_PRE_AD_BEGIN);
        }else {
            initAdIDMap();
        }
    }

    /**
     * Creates and starts the pre-roll for the IDTYPE_0 ID with the stored countdown click
     * listener. With no IDs it takes the failure path, which ends the pre-roll through preAdEnd.
     */
    private void handleShowPreAdBegin() {
        if( ProfilesTool.adIDMap!=null && ProfilesTool.adIDMap.size() > 0){
            String token = ApiGateway.getToken();
            preView = initPreAdView(mActivity, ProfilesTool.adIDMap.get(MCommon.IDTYPE_0),token);
            preView.setAdTimeClick(adlistener);
            preView.start();

        }else {
            preVideoListener.onFailedToPlayVideoAd();
        }
    }

    /**
     * Fetches the ad ID list on a pool thread with the gateway token; no token means no request
     * and a null result. onPostExecute runs on the main thread, caches the parsed IDs and starts
     * the pre-roll, or ends it on failure.
     */
    private void initAdIDMap(){
        Log.e("videoviewshell","PlayerMplus initAdIDMap: start");
        AsyncTask<String,String,String> asyncTask = new AsyncTask<String,String,String>(){
            @Override
            protected String doInBackground(String... params) {
                String accessToken = ApiGateway.getToken();
                if(accessToken!=null&&accessToken.length()>0) {
                    Log.e("videoviewshell","PlayerMplus adList status: start");
                    String api_url = "https://api.video-service.example/advertising/id_list?token=" + accessToken + "&multi_adv=1";
                    ResponseContent responseContent = HttpRequestTool.getResponseContent(api_url,null,null,null,false,null);
                    Log.e("videoviewshell","PlayerMplus adList status: "+responseContent.status+" content: "+responseContent.content);
                    // Only HTTP 200 counts; any other status leads to onFailedToPlayVideoAd and so
                    // to preAdEnd.
                    if(responseContent.status == HttpURLConnection.HTTP_OK){
                        return responseContent.content;
                    }else {
                        return null;
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                if(result != null){
                    ProfilesTool.adIDMap = analyzeParams(result);
                    mHandler.sendEmptyMessage(SHOW_PRE_AD_BEGIN);
                }else {
                    preVideoListener.onFailedToPlayVideoAd();
                }
            }
        };
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Expects data.<IDTYPE_0>.aid and data.<IDTYPE_1>.aid. A JSON error returns whatever was added
     * so far: usually an empty map, or only the pre-roll ID if the pause entry lacks aid. An empty
     * map makes the next pre-roll fetch the list again.
     */
    private Map<String,String> analyzeParams(String result){
        Map<String,String> adIDMap = new HashMap<String, String>();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(result);
            JSONObject bannerObj = jsonObject.getJSONObject("data").getJSONObject(MCommon.IDTYPE_0);
            JSONObject pausobj = jsonObject.getJSONObject("data").getJSONObject(MCommon.IDTYPE_1);
            adIDMap.put(MCommon.IDTYPE_0,bannerObj.getString("aid"));
            adIDMap.put(MCommon.IDTYPE_1,pausobj.getString("aid"));
            return adIDMap;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return adIDMap;
    }

    /**
     * Creates the pause interstitial for ad ID aid and connects pauVideoListener and
     * pauBaseListener to it.
     */
    private MplusInterstitial initPauAdView(Activity activity, String aid,String token){
        MplusInterstitial pauView = new MplusInterstitial(activity, aid,token);
        pauView.setChannel("bestv");
        pauView.setAdInterstitialListener(pauVideoListener);
        pauView.setAdBaseListener(pauBaseListener);

        return pauView;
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
    /**
     * Pause-ad events. Received views are added over the video, and display and close events
     * update mPauState and tell the listener whether a pause ad is on screen.
     */
    MplusInterstitialListener pauVideoListener = new MplusInterstitialListener() {
        @Override
        public void onReceivedItstAd(View view) {
            // A pause ad that arrives after the pause state was set to Skipped is closed at once.
            if(mPauState == AD_PauState_Skipped){
                pauView.closeItst();
                return;
            }
            if(showAdView != null){
                removeView(showAdView);
            }
            showAdView = view;
            // 80% of the player container on each side; e.g. 1280x720 gives 1024x576.
            RelativeLayout.LayoutParams cParams = new RelativeLayout.LayoutParams(mPlayer.getContainerWidth() * 8 / 10, mPlayer.getmContainerHeight() * 8 / 10);
            cParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            addView(showAdView,cParams);
        }

        @Override
        public void onFailedToReceiveItstAd(View view) {

        }

        // Records a pau display with the on-demand tracker.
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
            if(mPlayerEventListner != null){
                mPlayerEventListner.onPausingAdCloseButtonClick();
            }
        }

        @Override
        public void onCloseByClickCloseButton() {
            if(mPlayerEventListner != null){
                mPlayerEventListner.onPausingAdCloseButtonClick();
            }
        }

        @Override
        public void onCloseByCallCloseApi() {

        }

        // Also called directly by handleStartGetPauseAd when no ad IDs are known.
        @Override
        public void onCloseItst() {
            mPauState = AD_PauState_Finished;
            if(mPlayerEventListner != null){
                mPlayerEventListner.onPausingAdShow(false);
            }
        }

    };

    /**
     * Creates the pre-roll video for ad ID aid with duration bounds 3600 and 5, and connects the
     * listeners below.
     */
    private MplusVideo initPreAdView(Activity activity, String aid,String token){
        MplusVideo preView = new MplusVideo(activity, aid,token);
        preView.setMaxDuring(60 * 60);
        preView.setMinDuring(5);
        preView.setChannel("bestv");
        preView.setAdVideoListener(preVideoListener);
        preView.setAdBaseListener(preBaseListener);
        return preView;
    }

    /**
     * A data or cache failure ends the pre-roll in the same way as a finished ad.
     */
    MplusBaseListener preBaseListener = new MplusBaseListener() {
        @Override
        public void onReceiveAdDataFailed() {
            preAdEnd();
        }

        @Override
        public void onCacheSuccessed() {

        }

        @Override
        public void onCacheFailed() {
        	preAdEnd();
        }

        @Override
        public void onReceiveAdDataSuccessed() {

        }

        @Override
        public void onRendered() {

        }

    };
    /**
     * Pre-roll events. Received views are added over the player, playback start sets
     * AD_PreState_Showing, and every failure or finish goes through preAdEnd.
     */
    MplusVideoListener preVideoListener = new MplusVideoListener() {

        @Override
        public void onReceiveVideoAd(View view) {
            // An ad that arrives after stop() or reset() is not added to the layout.
            if(!IsStop()) {
                Log.d(TAG, "=======onReceiveVideoAd 1");
                mAdState = AD_PreState_Showing;
                showAdView = view;
                LinearLayout.LayoutParams cParams = new LinearLayout.LayoutParams(mPlayer.getContainerWidth(), mPlayer.getmContainerHeight());
                addView(showAdView, cParams);
            }else {
                Log.d(TAG, "=======onReceiveVideoAd 2");
            }
        }
        @Override
        public void onFailedToReceiveVideoAd(View view) {
            preAdEnd();
        }
        // The ad has started: the state becomes Showing and the listener gets onAdBegin, then
        // onBufferEnd to clear any buffering state shown while the stream loaded. On-demand
        // sessions record a pre display.
        @Override
        public void onPlayVideoAd() {
            mAdState = AD_PreState_Showing;
            if (mPlayerEventListner != null) {
                mPlayerEventListner.onAdBegin();
            }
            preAdPlaying = true;
            if(mPlayerEventListner!=null)
                mPlayerEventListner.onBufferEnd();
            isAdBufferEnd = true;
            if(!isLiveProgram)
            	BestvVideoSessionTrackerDao.AdDisplayed("pre");
        }

        @Override
        public void onFailedToPlayVideoAd() {
            preAdEnd();
        }

        @Override
        public void onFinishVideo() {
            preAdEnd();
        }

        // Clicking sets isAdClickedAndWaitForStartPlay.
        @Override
        public void onClickVideo() {
            isAdClickedAndWaitForStartPlay = true;
        }

        @Override
        public void onPlayTimeTick(int progressTime) {
            if (mPlayerEventListner != null) {
                mPlayerEventListner.onAdCountDown(progressTime);
            }
        }

    };

    /**
     * Pauses the pre-roll through the ad SDK and clears preAdPlaying.
     */
    public void pausePreAd(){
        if( preView != null) {
            preView.parseVideo();
            preAdPlaying = false;
        }
    }

    /**
     * Resumes the pre-roll through the ad SDK and sets preAdPlaying.
     */
    public void startPreAd(){
        if (preView != null) {
            preView.resumeVideo();
            preAdPlaying = true;
        }
    }

    /**
     * Goes through the handler so the ad is stopped and the skip handled on the handler's thread,
     * after messages already queued.
     */
    public void stopPreAd(){
        mHandler.sendEmptyMessage(STOP_PRE_AD);
    }

    /**
     * Ends the pre-roll: the state becomes Finished, the listener gets onAdCancel and the ad view
     * is queued for removal. If the main video was prepared and held paused behind the ad, it
     * starts now, but only while the host activity is in the foreground; otherwise it stays paused
     * until play().
     */
    private void preAdEnd(){
        mAdState = AD_PreState_Finished;
        if (mPlayerEventListner != null){
            mPlayerEventListner.onAdCancel();
            if(showAdView!=null) {
                mHandler.sendEmptyMessage(REMOVE_SHOWVIEW);
            }
        }
        preAdPlaying = false;
        isAdBufferEnd = true;
        //如果是停止状态，并且是主动暂停发起的，那么可以恢复
        if(isPaused && isPrepared && isActivityShow()) {
            isPaused = false;
            startPlay();
            // When the stream is not buffering, the listener gets onBufferEnd to drop any loading
            // indicator.
            if(!isBuffering) {
                if(mPlayerEventListner!=null) {
                    mPlayerEventListner.onBufferEnd();
                }
            }
        }
    }

    /**
     * Starts the main video after the pre-roll and sends the VStart reports and the listener's
     * onPrepared. preAdEnd clears isPaused before calling this, so the start branch runs.
     */
    private void startPlay(){
        if(!isPaused) {
            mPlayer.start();
            lastAliveTick = System.currentTimeMillis();
            mHandler.sendEmptyMessageDelayed(CHECK_VIDEO_ALIVE, 1000);
        }

        // These reports match the first-prepare branch of onPrepared, which the ad path of
        // onPrepared skipped.
        IRVideoTrackerDao.onVideoPrepared(mDuration,startPosition);
        LorvatecTrackerDao.onVideoPrepared(mDuration/1000);
        if(isLiveProgram) {
            String strTidPlayStartTime = "";
            String strTidPlayEndTime = "";
            if(livePlayback) {
                if(mTidUnixStarttime==0) {
                    strTidPlayStartTime = UserData.getTVPlayStartTime(mTidDay, mTidTime);
                } else {
                    strTidPlayStartTime = "" + mTidUnixStarttime;
                    strTidPlayEndTime = "" + mTidUnixEndtime;
                }
            }
            BestvLiveSessionTrackerDao.VStart(mContext, livePlayback, strTidPlayStartTime, strTidPlayEndTime);
        } else {
            BestvVideoSessionTrackerDao.VStart(mDuration, startPosition, mContext);
        }

        if(!hasRefreshedFrameOnPrepared) {
            mHandler.sendEmptyMessageDelayed(RESIZE_VIDEO, 100);
            hasRefreshedFrameOnPrepared = true;
        }

        Log.e(TAG, String.format("mPlayerEventListner.onPrepared(%d,%d,%d), startPosition=%d", mDuration,mVideoWidth,mVideoHeight,startPosition));
        if (mPlayerEventListner != null)
            mPlayerEventListner.onPrepared(mDuration,mVideoWidth,mVideoHeight);
        startPosition = 0;
    }

    /**
     * Values for the ts log record: the source address only.
     */
    private Map<String,String> getTsLogInfo(){
        Map<String,String> info = new HashMap<>();
        info.put("url",mUrl);
        return info;
    }

    /**
     * Fixed fields for every ts log record: mode, identifiers, drm flag, bitrate,
     * alternate-address flag and log channel.
     */
    private Map<String,String> getTsLogSuperValues(){
        Map<String,String> superInfo = new HashMap<>();
        if(isLiveProgram){
            if(livePlayback){
                superInfo.put("mode","live_playback");
            }else {
                superInfo.put("mode","live");
            }
            if(mTid != null && mTid.length() > 0){
                superInfo.put("tid",mTid);
            }
        }else {
            superInfo.put("mode","vod");
            if(mVid != null && mVid.length() > 0){
                superInfo.put("vid",mVid);
            }
            if(mFdn != null && mFdn.length() > 0){
                superInfo.put("fdn",mFdn);
            }
            if (mDtk != null && mDtk.length() > 0){
                superInfo.put("drm", "1");
            }
        }
        VideorateInfo videorateInfo = getCurrentVideorate();
        if(videorateInfo != null){
            int rate = videorateInfo.bitrate;
            superInfo.put("bitrate",String.valueOf(rate));
        }
        if(IsUnicomPlayUrlModel()){
            superInfo.put("unicom","1");
        }
        superInfo.put("channel", ApiGateway.getLogChannel());


        // Copies the _taskId value up to the next &; e.g. a?_taskId=t7&b=2 gives t7. With idx > 0
        // required, an address that starts with _taskId= adds nothing.
        if( mUrl.contains("_taskId=")) {
            int idx = mUrl.indexOf("_taskId=");
            if( idx > 0) {
                String taskId = mUrl.substring(idx + "_taskId=".length());
                if(taskId.contains("&")) {
                    idx = taskId.indexOf("&");
                    taskId = taskId.substring(0, idx);
                }
                superInfo.put("taskid",taskId);
            }
        }

        return superInfo;
    }

    /**
     * Releases the UI controller when this view leaves the window but keeps the reference, so
     * SetUIControllerEnabled(false) can still remove it.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(mUIControllerView != null){
            mUIControllerView.release();
        }
    }

    /**
     * False when mActivity is null or getTopActivity finds no match, which keeps preAdEnd from
     * starting the video.
     */
    private boolean isActivityShow(){
        Activity topActivity = getTopActivity();
        return mActivity != null && mActivity.equals(topActivity);
    }

    /**
     * Reads the framework's private activity records by reflection and returns the activity of the
     * first record that is not paused.
     */
    private Activity getTopActivity() {
        try {
            Class activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map<Object, Object> activities;
            // Before KitKat the field is read as a HashMap and from KitKat as an ArrayMap; both
            // are then used through the Map interface.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                activities = (HashMap<Object, Object>) activitiesField.get(activityThread);
            }else {

                activities = (ArrayMap) activitiesField.get(activityThread);
            }
            for (Object activityRecord : activities.values()) {
                Class activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                // With no record that is not paused, or on any reflection failure, the result is
                // null.
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    return (Activity) activityField.get(activityRecord);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * True only when an activity, vid and fdn are all set and Downloader reports that download as
     * finished.
     */
    public boolean hasDownloaded(){
        if(mActivity != null && !TextUtils.isEmpty(mVid) && !TextUtils.isEmpty(mFdn)) {
            return Downloader.createDownloader(mActivity, mVid, mFdn).isDownloadFinished();
        }
        return false;
    }

    /**
     * Kept so a pre-roll created later also gets it in handleShowPreAdBegin; a pre-roll that
     * already exists gets it now.
     */
    public void setAdTimeClick(OnClickListener listener){
        this.adlistener = listener;
        if(preView != null){
            preView.setAdTimeClick(listener);
        }
    }

    /** Position (ms) to go back to after a pause ad or an interruption; 0 when none. */
    public long pausePosition = 0;

    /** Whether an ad (pre-roll or pause ad) is on screen in any player. */
    private static volatile boolean showingAd = false;

    /**
     * Static, so one value is shared by every VideoViewShell in the process.
     */
    public static void setShowingAd(boolean showing) {
        showingAd = showing;
    }

    public static boolean isShowingAd() {
        return showingAd;
    }

    private android.view.GestureDetector gestureDetector;
    private Runnable gestureEnd;

    /** Taps, scrolls and flings on the picture go to this listener (null: none). */
    public void setGestureListener(android.view.GestureDetector.OnGestureListener listener) {
        // A new GestureDetector is built for each listener with this view's context; null turns
        // the custom touch handling off.
        gestureDetector = listener == null ? null : new android.view.GestureDetector(getContext(), listener);
    }

    /** Runs when the finger leaves the picture, where a drag's seek or level ends (null: nothing). */
    public void setGestureEnd(Runnable gestureEnd) {
        this.gestureEnd = gestureEnd;
    }

    /**
     * With a detector set, every event is consumed by returning true, so the detector sees the
     * whole gesture from down to up; ACTION_UP or ACTION_CANCEL then runs gestureEnd. Without a
     * detector, RelativeLayout's default handling applies.
     */
    @Override
    public boolean onTouchEvent(android.view.MotionEvent event) {
        if (gestureDetector == null) {
            return super.onTouchEvent(event);
        }
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (gestureEnd != null && (action == android.view.MotionEvent.ACTION_UP || action == android.view.MotionEvent.ACTION_CANCEL)) {
            gestureEnd.run();
        }
        return true;
    }

    /** A tap on the picture: the host screen shows or hides its controls. */
    public void onClick() {
        if (mPlayerEventListner != null) {
            mPlayerEventListner.onPlayerClick();
        }
    }

    /**
     * Plays the next address on this player, as a retry or another programme: the player's handler
     * starts it after the caller returns, so an error it reports reaches the listener then. The
     * key, app key, vid and num are not needed for a plain address.
     */
    public void next(final String url, String key, String appKey, String vid, String num, final boolean isLive) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // StartPlay with no headers and no pre-roll. Because StartPlay resets a running
                // session, the previous stream is stopped and its VEnd sent first.
                StartPlay(url, null, isLive, false);
            }
        });
    }

    /** Plays a downloaded file from a position (ms), without ads or proxy. */
    public void startPlayLocalFile(String path, long startMilliseconds) {
        // A running session is stopped and reported first. No tracker session is reset and no
        // START_PLAY is posted; the path goes straight to the player, and mAdState Skipped lets
        // play, pause and seek act on the file.
        if (!isSessionStopped)
            reset();
        isSessionStopped = false;
        isLiveProgram = false;
        isLocalFile = true;
        mUrl = path;
        startPosition = startMilliseconds;
        mAdState = AD_PreState_Skipped;
        mPlayer.setVideoFilePath(path, startMilliseconds);
    }
}

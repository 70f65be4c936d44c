/*
 * Shows one banner item as a cover image with title, subtitle and corner marker, and either
 * autoplays the item's muted video or shows a native ad in its place. setModel binds the item
 * through bindData, which also picks videoUrl, then switches to showAd when the item's PoiVo has
 * an Android third-party SDK id. showAd either renders ad data already stored on the item or asks
 * AdLoader to load one, and AdLoadListener posts each result back to the UI thread through the
 * cover image. playVideo checks URL, ad slot and visibility, fades the cover, builds signed play
 * params and starts the player after 500 ms, while pausePlayback, completion and errors bring the
 * cover back. setVideoInterface must be called before playVideo or resetPlayer, since both call
 * playCallback without a null check.
 */
package com.lanvezo.app.view.banner.head;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evvitra.ad.inland.base.natives.EvvitraNativeAdData;
import cn.evvitra.ad.inland.base.natives.EvvitraNativeAdvert;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.AdultData;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.databean.LiveInfoBean;
import com.lanvezo.app.model.ygbean.VideoOpenBean;
import com.lanvezo.app.ui.activity.AdultActivity;
import com.lanvezo.app.ui.fragment.adultfragment.AdultHomeFragment;
import com.lanvezo.app.video.TestFullScreenActivity;
import com.lanvezo.media.player.AndroidVideoView;

import app.util.CollectionUtils;
import app.http.ApiCallback;
import app.http.ApiRequest;
import app.http.Md5Util;
import app.http.SignUtil;
import app.util.AdLoader;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.CastManager;
import app.util.DeviceInfoUtils;
import app.util.EventTracker;
import app.util.GradientUtil;
import app.util.ImageLoader;
import app.util.ToastUtil;
import com.lanvezo.app.pluginplayer.util.VersionUtil;
import app.player.gesture.ProgressPlayerListener;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class AdultCustomerHeadVideoView extends RelativeLayout {
    /**
     * The item last passed to setModel or setEvvitraModel; playback progress and the video-open
     * flag are written back into it.
     */
    public AdultData adultData;
    public RelativeLayout adContainer;
    public AndroidVideoView videoView;
    public ImageView coverImage;
    public LinearLayout bottomLayout;
    public TextView toastView;
    public TextView titleView;
    public TextView subTitleView;
    public TextView markerView;
    public TextView adLogoView;
    /**
     * Extra parameters sent with the video URL. setupPlayHeadData puts the version, platform and
     * play type entries once during construction, and addSignedParams overwrites the per-play
     * entries before every prepare.
     */
    public Map<String, String> playParams = new LinkedHashMap<>();
    public String videoUrl;
    /**
     * Must be set through setVideoInterface before playVideo or resetPlayer run.
     */
    public PlaybackCallback playCallback; // 声明接口变量
    public String sampleVideoId = "Sintel01";
    public String sampleVideoName = "Sintel";
    /**
     * Loads native ads into adContainer and binds ad click handling through setUpEvvitraClick.
     */
    public AdLoader adHelper;
    /**
     * The most recent cover fade, kept so resetCoverAlpha can cancel it; stays null until fadeOut
     * first runs.
     */
    public ObjectAnimator alphaAnimator;
    /**
     * Source label for the video-open report; when empty the report falls back to a fixed label.
     */
    public String referModule;
    /**
     * Set by pausePlayback and cleared by playVideo; the delayed start in playVideo checks it, so
     * a pause inside the 500 ms window stops playback from starting.
     */
    public boolean paused;

    public AdultCustomerHeadVideoView(Context context) {
        this(context, null);
    }

    public AdultCustomerHeadVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflating the layout into this view must come before initViews, because initViews looks up
     * the inflated children by id.
     */
    public AdultCustomerHeadVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.adultcustomer_big_video_view, this);
        initViews();
    }

    private void initViews() {
        // Replaces the StrictMode policy of the calling thread with one that permits everything,
        // so it affects that whole thread and not only this view.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // Fills the fixed play parameters; this does not depend on the child views.
        setupPlayHeadData();
        adContainer = findViewById(R.id.rl_bg);
        videoView = findViewById(R.id.mv);
        coverImage = findViewById(R.id.iv_video);
        bottomLayout = findViewById(R.id.ll);
        toastView = findViewById(R.id.tv_toast);
        titleView = findViewById(R.id.tv_name);
        subTitleView = findViewById(R.id.tv_dec);
        markerView = findViewById(R.id.tv_marker);
        adLogoView = findViewById(R.id.tv_ad_logo);
        // AdLoader is given adContainer, so it must be created after adContainer is found.
        adHelper = new AdLoader(adContainer);
    }

    /**
     * Signs the parameters again right before setUrl, so each prepare carries the current time and
     * sign. The listener brings the cover back on completion and on error, and keeps the player
     * muted.
     */
    private void prepareVideo() {
        addSignedParams();
        videoView.setUrl(videoUrl, playParams);
        videoView.setVideoListener(new ProgressPlayerListener() {
            @Override
            public void onPrepared() {
            }

            @Override
            public void onStarted() {
            }

            @Override
            public void onComplete() {
                resetPlayerOf(AdultCustomerHeadVideoView.this);
            }

            @Override
            public void onError(String msg) {
                resetPlayerOf(AdultCustomerHeadVideoView.this);
            }

            @Override
            public void onErrorRefresh() {
            }

            @Override
            public void onInfo(int event, int extra) {
                // Mute is applied again on every info and progress callback, not just once at
                // start.
                getVideoView(AdultCustomerHeadVideoView.this).setMute(true);
            }

            @Override
            public void onProgress(int bufferProgress, long current, long duration) {
                getVideoView(AdultCustomerHeadVideoView.this).setMute(true);
                // A duration of 0 or 1 skips the update. Both values are divided by 1000 and
                // truncated, so current 12345 and duration 60000 store play_length 12 and
                // video_length 60.
                if (duration > 1) {
                    getAdultData(AdultCustomerHeadVideoView.this).setPlay_length((long) (current / 1000f));
                    getAdultData(AdultCustomerHeadVideoView.this).setVideo_length((long) (duration / 1000f));
                }
            }
        });
    }

    /**
     * Builds a separate map of userId, channelId, time, path and secret in a fixed order, joins it
     * with SignUtil.buildQueryString and hashes it to MD5 hex. Only the sign and the same
     * timestamp go into playParams; the secret itself does not.
     */
    private void addSignedParams() {
        try {
            long timestamp = System.currentTimeMillis();
            Map<String, String> signParams = new LinkedHashMap<>();
            signParams.put("userId", BesApplication.getInstance().getCurrentUserId());
            signParams.put("channelId", "199999");
            signParams.put("time", "" + timestamp);
            signParams.put("path", "/content/remote/auth");
            // The secret is picked by the last two digits of the timestamp plus 77, modulo 100,
            // giving 0 to 99; a timestamp ending in 30 gives 107 % 100 = 7.
            signParams.put("secret", SignUtil.getLiveSign((timestamp + 77L) % 100));
            String sign = Md5Util.md5Hex(SignUtil.buildQueryString(signParams));
            // The token is added only when present. Otherwise any token left from an earlier call
            // is removed from playParams.
            if (BesApplication.getInstance().getToken() != null) {
                playParams.put("token", BesApplication.getInstance().getToken());
            } else {
                playParams.remove("token");
            }
            playParams.put("deviceId", DeviceInfoUtils.getAndroidId(BesApplication.getInstance()));
            playParams.put("userId", BesApplication.getInstance().getCurrentUserId());
            playParams.put("sign", sign);
            playParams.put("time", "" + timestamp);
            playParams.put("channelIdNew", "199999");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openLiveById(String channelId) {
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("id", channelId);
        ApiRequest.postJsonFiltered(true, "https://api.streaming.example/cms/api/live/info/id/v3", params, new ApiCallback() {
            @Override
            public void onFail(String msg) {
                ToastUtil.showSmallToastCentered(msg);
            }

            @Override
            public void onSuccess(String json) {
                Entity<LiveInfoBean> entity = LiveInfoBean.parse(json);
                TestFullScreenActivity.launchLive(getContext(), entity.dt, true);
            }
        });
    }

    /**
     * Also called from AdFailRunnable to restore the item's own content after an ad fails to load.
     */
    private void bindData(final AdultData data) {
        setBottomcontent(data);
        if (AppConfig.isModeOne()) {
            // In mode one the bottom bar is hidden only when both title and subtitle are empty; in
            // the other mode it is INVISIBLE, so it still takes up its space.
            bottomLayout.setVisibility((TextUtils.isEmpty(data.getTitle()) && TextUtils.isEmpty(data.getSubTitle())) ? GONE : VISIBLE);
            bottomLayout.setBackgroundResource(R.drawable.shape_gradient_adult_bottom);
        } else {
            bottomLayout.setVisibility(INVISIBLE);
        }
        if (AppConfig.isModeOne()) {
            // The configured mode decides which image loader draws the cover.
            ImageLoader.loadTransversalNoAnimate(getContext(), coverImage, data.getLandscapePost());
        } else {
            ImageLoader.loadBitmapWithBackground(getContext(), coverImage, data.getLandscapePost());
        }
        // videoUrl is cleared when the model has no title URL.
        if (data.getTitleUrlVo() != null) {
            videoUrl = data.getTitleUrlVo().getQualityUrl();
        } else {
            videoUrl = null;
        }
    }

    /**
     * When the title is empty but the subtitle is not, the subtitle is moved into titleView and
     * subTitleView is hidden, so title "" and subtitle "X" show X in the title style.
     */
    private void setBottomcontent(AdultData data) {
        try {
            if (!TextUtils.isEmpty(data.getTitle())) {
                titleView.setText(data.getTitle());
                titleView.setVisibility(VISIBLE);
            } else {
                titleView.setVisibility(GONE);
            }
            if (!TextUtils.isEmpty(data.getSubTitle())) {
                if (TextUtils.isEmpty(data.getTitle())) {
                    titleView.setText(data.getSubTitle());
                    titleView.setVisibility(VISIBLE);
                    subTitleView.setVisibility(GONE);
                } else {
                    subTitleView.setText(data.getSubTitle());
                    subTitleView.setVisibility(VISIBLE);
                }
            } else {
                subTitleView.setVisibility(GONE);
            }
            // When there is no corner mark object, the marker is hidden.
            if (data.getCornerMarkVo() != null) {
                // The marker is shown only when the left colour, right colour and name colour are
                // all non-empty; the mark name itself may be empty.
                if (!TextUtils.isEmpty(data.getCornerMarkVo().getBackgroundLeftColor()) &&
                        !TextUtils.isEmpty(data.getCornerMarkVo().getBackgroundRightColor()) &&
                        !TextUtils.isEmpty(data.getCornerMarkVo().getNameColor())) {
                    GradientUtil.applyTopCornerGradient( data.getCornerMarkVo().getBackgroundLeftColor(), data.getCornerMarkVo().getBackgroundRightColor(),
                            data.getCornerMarkVo().getNameColor(), data.getCornerMarkVo().getCornerMarkName(), 8, markerView);
                    markerView.setVisibility(VISIBLE);
                } else {
                    markerView.setVisibility(GONE);
                }
            } else {
                markerView.setVisibility(GONE);
            }
            // The semibold typeface is applied whichever text ended up in titleView.
            titleView.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The item's PoiVo must be non-null here; setModel checks this, while setEvvitraModel relies
     * on its caller.
     */
    private void showAd(final AdultData data) {
        // Ad data already stored on the item, set by AdSuccessRunnable, is rendered again without
        // a new load. An exposure count of 1, set by AdExposureRunnable, is reported once and
        // moved to 2, so later rebinds do not report it again.
        if (data.getEvvitraNativeAdData() != null) {
            setupEvvitraView(data.getEvvitraNativeAdData());
            adLogoView.setVisibility(VISIBLE);
            if (data.getExposureCount() == 1) {
                EventTracker.trackThirdPartyAdExposure(getContext(),
                        data.getPoiVo().getId(),
                        data.getEvvitraNativeAdData().getTitle(),
                        "首页",
                        data.getPoiVo().getTypeDesc(),
                        data.getPoiVo().getTypeDesc() + "-" + data.getPoiVo().getSceneDesc(),
                        AdultActivity.class.getName());
                data.setExposureCount(2);
            }
        } else {
            // Loads a new ad with the PoiVo's SDK id; the result comes back through AdLoadListener
            // on the UI thread.
            adHelper.loadNativeAd(data.getPoiVo().getAndroidThirdSdkId(), new AdLoadListener(this, data));
        }
    }

    private void setupEvvitraView(EvvitraNativeAdData nativeAdData) {
        // With no images the method returns before touching any view, so the item's own cover and
        // text stay.
        if (CollectionUtils.isEmpty(nativeAdData.getImgList())) {
            return;
        }
        // Only the first image of the ad is used as the cover.
        ImageLoader.loadTransversalNoAnimate(getContext(), coverImage, nativeAdData.getImgList().get(0));
        bottomLayout.setVisibility((TextUtils.isEmpty(nativeAdData.getTitle()) && TextUtils.isEmpty(nativeAdData.getDescription())) ? GONE : VISIBLE);
        bottomLayout.setBackgroundResource(R.drawable.shape_gradient_adult_bottom);
        // Same rule as setBottomcontent: the description moves into titleView when the ad has no
        // title. The marker is left as it was.
        if (!TextUtils.isEmpty(nativeAdData.getTitle())) {
            titleView.setText(nativeAdData.getTitle());
            titleView.setVisibility(VISIBLE);
        } else {
            titleView.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(nativeAdData.getDescription())) {
            if (TextUtils.isEmpty(nativeAdData.getTitle())) {
                titleView.setText(nativeAdData.getDescription());
                titleView.setVisibility(VISIBLE);
                subTitleView.setVisibility(GONE);
            } else {
                subTitleView.setText(nativeAdData.getDescription());
                subTitleView.setVisibility(VISIBLE);
            }
        } else {
            subTitleView.setVisibility(GONE);
        }
    }

    public void setModel(AdultData data) {
        this.adultData = data;
        // bindData runs first so the item's own content is in place; showAd then replaces it when
        // the item is an ad slot.
        bindData(adultData);
        if (adultData.getPoiVo() != null && !TextUtils.isEmpty(adultData.getPoiVo().getAndroidThirdSdkId())) {
            showAd(adultData);
        } else {
            adLogoView.setVisibility(GONE);
        }
    }

    /**
     * Skips bindData, so text, cover and videoUrl stay as the previous bind left them until an ad
     * is shown.
     */
    public void setEvvitraModel(AdultData data) {
        this.adultData = data;
        showAd(adultData);
    }

    /**
     * Public, and also called once from initViews during construction.
     */
    public void setupPlayHeadData() {
        try {
            playParams.put("version", "" + VersionUtil.getInstance().getVersionName());
            playParams.put("platform", "android");
            playParams.put("playType", "20");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pausePlayback() {
        // paused is set first so a pending delayed start in playVideo gives up.
        paused = true;
        resetCoverAlpha();
        if (TextUtils.isEmpty(videoUrl)) {
            coverImage.setVisibility(VISIBLE);
            return;
        }
        // The cover is shown in both branches; the player is stopped only when there is a URL. No
        // callback is sent here.
        coverImage.setVisibility(VISIBLE);
        videoView.stopPlayback();
    }

    /**
     * Cancels a running fade and makes the cover fully opaque again.
     */
    private void resetCoverAlpha() {
        if (alphaAnimator != null) {
            alphaAnimator.cancel();
        }
        coverImage.setAlpha(1f);
    }

    /**
     * Called from the player listener on completion and on error. It shows the cover, stops the
     * player and then sends onReset; any exception, including a missing callback, is caught and
     * printed.
     */
    private void resetPlayer() {
        try {
            coverImage.setAlpha(1f);
            coverImage.setVisibility(VISIBLE);
            if (videoView != null) {
                videoView.stopPlayback();
            }
            playCallback.onReset();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These static helpers give the anonymous listeners and the static nested ad classes access to
     * the view's fields and private methods.
     */
    public static AndroidVideoView getVideoView(AdultCustomerHeadVideoView view) {
        return view.videoView;
    }

    public static AdultData getAdultData(AdultCustomerHeadVideoView view) {
        return view.adultData;
    }

    public static ImageView getCoverImage(AdultCustomerHeadVideoView view) {
        return view.coverImage;
    }

    public static TextView getAdLogoView(AdultCustomerHeadVideoView view) {
        return view.adLogoView;
    }

    public static void showEvvitraAdOf(AdultCustomerHeadVideoView view, EvvitraNativeAdData adData) {
        view.setupEvvitraView(adData);
    }

    public static void bindDataOf(AdultCustomerHeadVideoView view, AdultData data) {
        view.bindData(data);
    }

    public static void resetPlayerOf(AdultCustomerHeadVideoView view) {
        view.resetPlayer();
    }

    public static void reportVideoOpenOf(AdultCustomerHeadVideoView view) {
        view.reportVideoOpen();
    }

    /**
     * Each of the three early exits shows the cover and sends onReset: no URL, the item is an ad
     * slot, or AdultHomeFragment reports that the activity is not visible with login. Otherwise
     * the order is fade, prepare, onPlay, player settings and then a start delayed by 500 ms.
     */
    public void playVideo() {
        try {
            paused = false;
            resetCoverAlpha();
            if (TextUtils.isEmpty(videoUrl)) {
                coverImage.setVisibility(VISIBLE);
                playCallback.onReset();
                return;
            }
            if (adultData.getPoiVo() != null && !TextUtils.isEmpty(adultData.getPoiVo().getAndroidThirdSdkId())) {
                coverImage.setVisibility(VISIBLE);
                playCallback.onReset();
                return;
            }
            if (!AdultHomeFragment.isAdultActivityVisibleWithLogin()) {
                coverImage.setVisibility(VISIBLE);
                playCallback.onReset();
                return;
            }
            // The cover fades over 2000 ms while the player prepares underneath.
            fadeOut(coverImage);
            prepareVideo();
            playCallback.onPlay();
            videoView.setScreenScale(3);
            videoView.setMute(true);
            videoView.setLooping(false);
            videoView.setSpeed(1.f);
            // The delay is 500 ms, and the paused check inside drops the start if pausePlayback
            // ran in the meantime.
            videoView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (paused) {
                        return;
                    }
                    // play states 0 and 5 need a fresh start, any other state is resumed from the beginning
                    if (getVideoView(AdultCustomerHeadVideoView.this).getCurrentPlayState() == 0 || getVideoView(AdultCustomerHeadVideoView.this).getCurrentPlayState() == 5) {
                        if (getVideoView(AdultCustomerHeadVideoView.this).getCurrentPlayState() == 5) {
                            getVideoView(AdultCustomerHeadVideoView.this).stopPlayback();
                        }
                        getVideoView(AdultCustomerHeadVideoView.this).start();
                    } else {
                        Log.e("mv","----------mv="+videoView);
                        getVideoView(AdultCustomerHeadVideoView.this).resume();
                        getVideoView(AdultCustomerHeadVideoView.this).seekTo(0);
                    }
                    // The open report is sent only after the start or resume in this delayed task,
                    // so a start dropped by the pause check reports nothing.
                    reportVideoOpenOf(AdultCustomerHeadVideoView.this);
                }
            }, 500);
        } catch (Throwable e) {
            e.printStackTrace();
            coverImage.setVisibility(VISIBLE);
            playCallback.onReset();
        }
    }

    /**
     * Fills a VideoOpenBean with this item's title id and title plus fixed placeholder values,
     * marks the item as opened and hands the bean to EventTracker. playVideo reaches this only
     * with a non-empty videoUrl, and bindData sets that only from a non-null title URL object.
     */
    private void reportVideoOpen() {
        try {
            final VideoOpenBean videoOpenBean = new VideoOpenBean();
            // When referModule is empty, the fixed default label is used.
            videoOpenBean.setRefer_module(TextUtils.isEmpty(referModule) ? "新站轮播banner" : referModule);
            videoOpenBean.setPlay_module("点播");
            // An empty title id is sent as an empty string.
            videoOpenBean.setVideo_id(TextUtils.isEmpty(adultData.getTitleUrlVo().getTitleId()) ? "" : adultData.getTitleUrlVo().getTitleId());
            videoOpenBean.setVideo_name(adultData.getTitle());
            videoOpenBean.setVideo_length(0);
            videoOpenBean.setSeries_id("0");
            videoOpenBean.setSeries_name("0");
            videoOpenBean.setStart_type("曝光自动播放");
            videoOpenBean.setRefer_tab(CastManager.getInstance().getPhone());
            videoOpenBean.setChildrenSong(false);
            videoOpenBean.setRepertory_id("0");
            videoOpenBean.setRepertory_name("0");
            videoOpenBean.setStart_video_length(0);
            adultData.setVideoOpen(true);
            EventTracker.trackVideoOpeningDelayed((getContext()), videoOpenBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * onReset is sent whenever the cover is shown again instead of playing; onPlay is sent once
     * playback is being prepared.
     */
    public interface PlaybackCallback {
        void onReset();
        void onPlay();
    }

    /**
     * Fades the alpha from 1 to 0 over 2000 ms and replaces alphaAnimator, so only the latest fade
     * can be cancelled. The view stays VISIBLE at alpha 0.
     */
    public void fadeOut(View view) {
        alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        alphaAnimator.setDuration(2000);
        alphaAnimator.start();
    }

    public String getRefer_module() {
        return this.referModule;
    }

    public void setRefer_module(String referModule) {
        this.referModule = referModule;
    }

    public void setUpEvvitraClick(EvvitraNativeAdvert nativeAdRender) {
        // Click handling goes to adHelper, which reports clicks back through
        // AdLoadListener.onClick.
        adHelper.bindNativeAdvert(nativeAdRender);
    }

    public void setVideoInterface(PlaybackCallback playCallback) {
        this.playCallback = playCallback;
    }

    /**
     * Reports only when ad data is present, the last load did not fail and the count is 1, then
     * sets the count to 2; showAd uses the same count, so whichever runs first reports.
     */
    public void reportExposure(AdultData data) {
        if (data.getEvvitraNativeAdData() != null && !data.isEvvitraFail()) {
            if (data.getExposureCount() == 1) {
                EventTracker.trackThirdPartyAdExposure(getContext(),
                        data.getPoiVo().getId(),
                        data.getEvvitraNativeAdData().getTitle(),
                        "首页",
                        data.getPoiVo().getTypeDesc(),
                        data.getPoiVo().getTypeDesc() + "-" + data.getPoiVo().getSceneDesc(),
                        AdultActivity.class.getName());
                data.setExposureCount(2);
            }
        }
    }

    public void checkVideoUrl() {
        if (TextUtils.isEmpty(videoUrl)) {

        }
    }

    /**
     * Acts only when the given state is 0. It shows the cover at full alpha and sends onReset.
     */
    public void resetCover(int mCurrentState) {
        if (mCurrentState == 0) {
            coverImage.setAlpha(1f);
            coverImage.setVisibility(VISIBLE);
            playCallback.onReset();
        }
    }

    /**
     * Keeps the view and the item from when the load began. Every callback posts to the cover
     * image so the work runs on the UI thread, and nothing is posted when the cover image is null.
     */
    public static class AdLoadListener implements AdLoader.NativeAdCallback {
        public final AdultCustomerHeadVideoView view;
        public final AdultData data;

        public AdLoadListener(AdultCustomerHeadVideoView view, AdultData data) {
            this.view = view;
            this.data = data;
        }

        @Override
        public void onFailure() {
            if (AdultCustomerHeadVideoView.getCoverImage(view) != null) {
                AdultCustomerHeadVideoView.getCoverImage(view).post(new AdFailRunnable(this));
            }
        }

        @Override
        public void onLoaded(EvvitraNativeAdvert nativeAdRender, EvvitraNativeAdData nativeAdData) {
            if (AdultCustomerHeadVideoView.getCoverImage(view) != null) {
                AdultCustomerHeadVideoView.getCoverImage(view).post(new AdSuccessRunnable(this, nativeAdData, nativeAdRender));
            }
        }

        @Override
        public void onClick(String nativeTitle) {
            if (AdultCustomerHeadVideoView.getCoverImage(view) != null) {
                AdultCustomerHeadVideoView.getCoverImage(view).post(new AdClickRunnable(this, nativeTitle));
            }
        }

        @Override
        public void onExposure(String nativeTitle) {
            if (AdultCustomerHeadVideoView.getCoverImage(view) != null) {
                AdultCustomerHeadVideoView.getCoverImage(view).post(new AdExposureRunnable(this, nativeTitle));
            }
        }

        /**
         * Clears the fail flag and stores the ad data on the item so later showAd and
         * reportExposure use it without a new load. It then renders the ad and caches the advert
         * under the item id in CastManager's ad cache.
         */
        public static class AdSuccessRunnable implements Runnable {
            public final AdLoadListener loadListener;
            public final EvvitraNativeAdData evvitraData;
            public final EvvitraNativeAdvert advert;

            public AdSuccessRunnable(AdLoadListener loadListener, EvvitraNativeAdData nativeAdData, EvvitraNativeAdvert nativeAdRender) {
                this.loadListener = loadListener;
                this.evvitraData = nativeAdData;
                this.advert = nativeAdRender;
            }

            @Override
            public void run() {
                loadListener.data.setEvvitraFail(false);
                AdultCustomerHeadVideoView.getAdLogoView(loadListener.view).setVisibility(View.VISIBLE);
                loadListener.data.setEvvitraNativeAdData(evvitraData);
                AdultCustomerHeadVideoView.showEvvitraAdOf(loadListener.view, evvitraData);
                CastManager.getInstance().getAdCache().put(loadListener.data.getId(), advert);
            }
        }

        /**
         * Marks the item as failed so reportExposure skips it, hides the ad logo and binds the
         * item's own cover, text and videoUrl again.
         */
        public static class AdFailRunnable implements Runnable {
            public final AdLoadListener loadListener;

            public AdFailRunnable(AdLoadListener loadListener) {
                this.loadListener = loadListener;
            }

            @Override
            public void run() {
                loadListener.data.setEvvitraFail(true);
                AdultCustomerHeadVideoView.getAdLogoView(loadListener.view).setVisibility(View.GONE);
                AdultCustomerHeadVideoView.bindDataOf(loadListener.view, loadListener.data);
            }
        }

        /**
         * Sends the ad click to EventTracker with the item's PoiVo id and type and scene
         * descriptions.
         */
        public static class AdClickRunnable implements Runnable {
            public final AdLoadListener loadListener;
            public final String title;

            public AdClickRunnable(AdLoadListener loadListener, String title) {
                this.loadListener = loadListener;
                this.title = title;
            }

            @Override
            public void run() {
                EventTracker.trackThirdPartyAdClick(loadListener.view.getContext(), loadListener.data.getPoiVo().getId(), title, "首页", loadListener.data.getPoiVo().getTypeDesc(), loadListener.data.getPoiVo().getTypeDesc() + "-" + loadListener.data.getPoiVo().getSceneDesc(), AdultActivity.class.getName());
            }
        }

        /**
         * Sets the count to 1 and reports at once; the next showAd or reportExposure then sees 1,
         * reports again and moves the count to 2.
         */
        public static class AdExposureRunnable implements Runnable {
            public final AdLoadListener loadListener;
            public final String title;

            public AdExposureRunnable(AdLoadListener loadListener, String title) {
                this.loadListener = loadListener;
                this.title = title;
            }

            @Override
            public void run() {
                loadListener.data.setExposureCount(1);
                EventTracker.trackThirdPartyAdExposure(loadListener.view.getContext(), loadListener.data.getPoiVo().getId(), title, "首页", loadListener.data.getPoiVo().getTypeDesc(), loadListener.data.getPoiVo().getTypeDesc() + "-" + loadListener.data.getPoiVo().getSceneDesc(), AdultActivity.class.getName());
            }
        }
    }
}

package com.jalletia.movi.videocontrol;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.dialogfragment.ScreenprojectionDialogFragment;
import com.lanvezo.app.model.BestvDevicesInfo;
import com.lanvezo.app.model.bean.Live_typeBean;
import com.lanvezo.app.model.bean.ShareData;
import com.lanvezo.app.model.databean.FoodVo;
import com.lanvezo.app.model.databean.SpotBean;
import com.lanvezo.app.model.ygbean.VideowithBean;
import com.lanvezo.app.ui.AlbumTiktokSpotActivity;
import com.lanvezo.app.ui.NewVideoDetailsActivity;
import com.lanvezo.app.util.BottomDialog;
import com.lanvezo.app.util.expand.ExpandableTextView;
import com.lanvezo.app.view.TiktokLoadingView;
import com.lanvezo.media.player.ExoVideoView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalletia.movi.adapter.GnDrawerAdapter;
import com.jalletia.movi.model.FunctionModel;
import com.jalletia.movi.model.FunctionSpeedModel;
import com.jalletia.movi.model.MoviVideoData;
import com.jalletia.movi.model.ResultData;
import com.jalletia.movi.widget.MySlideRelativeLayout;
import com.jalletia.movi.windows.SpotFullScreenBottomView;
import com.jalletia.movi.windows.SpotFullScreenTopView;

import app.dlna.DlnaControlCenter;
import app.dlna.PausableTimer;
import app.http.ApiCallback;
import app.http.ApiRequest;
import app.player.pip.PlayerManager;
import app.util.ImageLoader;
import app.util.CastManager;
import app.util.DateUtil;
import app.util.AppUtils;
import app.util.AdLoader;
import app.util.EventTracker;
import app.util.ShareInfoCallback;
import app.player.gesture.ProgressPlayerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class NewTiktokViewControl extends RelativeLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, ProgressPlayerListener {
    public static final int REQUEST_CODE_BASE = 1;
    public static final int REQUEST_CODE_FIRST = 1001;
    public static final int REQUEST_CODE_SECOND = 1002;
    public AdLoader adManager;
    public InterceptTouchListener playStateListener;
    public SpotActionListener spotListener;
    public PausableTimer shareHelper;
    public String extraInfo;
    public float downX;
    public float bufferProgress;
    public long playLength;
    public String pageType;
    public long currentPosition;
    public String albumId;
    public String albumName;
    public String h5Url;
    public FoodVo foodInfo;
    public boolean isProjecting;
    public ScreenprojectionDialogFragment screenProjectionDialog;
    @BindView(R.id.animator_iv)
    public TiktokLoadingView animatorIv;
    public GnDrawerAdapter drawerAdapter;
    public ObjectAnimator animator;
    public BestvDevicesInfo devicesInfo;
    public long lastClickTime;
    @BindView(R.id.rl_full_bottom_view)
    public SpotFullScreenBottomView fullScreenBottomView;
    @BindView(R.id.ll_full_top_view)
    public SpotFullScreenTopView fullScreenTopView;
    public boolean isPaused;
    public Live_typeBean liveType;
    @BindView(R.id.ic_pgc_logo)
    public ImageView ic_pgc_logo;
    @BindView(R.id.iv_add)
    public ImageView iv_add;
    @BindView(R.id.iv_bg)
    public ImageView iv_bg;
    @BindView(R.id.iv_commnet)
    public ImageView iv_commnet;
    @BindView(R.id.iv_full)
    public ImageView iv_full;
    @BindView(R.id.iv_ip_full_header)
    public ImageView iv_ip_full_header;
    @BindView(R.id.iv_ip_header)
    public ImageView iv_ip_header;
    @BindView(R.id.iv_praise)
    public ImageView iv_praise;
    @BindView(R.id.iv_tp_close)
    public ImageView iv_tp_close;
    @BindView(R.id.iv_video_zan)
    public ImageView iv_video_zan;
    public boolean isLoaded;
    public int itemIndex;
    public boolean isPortrait;
    @BindView(R.id.ll_collect)
    public LinearLayout ll_collect;
    @BindView(R.id.ll_commnet)
    public LinearLayout ll_commnet;
    @BindView(R.id.ll_focus)
    public LinearLayout ll_focus;
    @BindView(R.id.ll_function)
    public LinearLayout ll_function;
    @BindView(R.id.ll_pgc_ad)
    public LinearLayout ll_pgc_ad;
    @BindView(R.id.ll_praise)
    public LinearLayout ll_praise;
    @BindView(R.id.ll_share)
    public LinearLayout ll_share;
    public double duration;
    public SpotBean spotBean;
    public PausedCallback callback;
    @BindView(R.id.rl_seekbar)
    public MySlideRelativeLayout rlSeekbar;
    @BindView(R.id.rl_tp_bg)
    public RelativeLayout rlTpBg;
    @BindView(R.id.rl_portrait_dlna_view)
    public RelativeLayout rl_portrait_dlna_view;
    public boolean isTracking;
    public Timer timer;
    @BindView(R.id.tv_title)
    public ExpandableTextView tvTitle;
    @BindView(R.id.tv_ip_name)
    public TextView tv_ip_name;
    @BindView(R.id.tv_pgc_subtitle)
    public TextView tv_pgc_subtitle;
    @BindView(R.id.tv_pgc_title)
    public TextView tv_pgc_title;
    public GestureDetector gestureDetector;
    @BindView(R.id.video_view)
    public ExoVideoView videoView;
    public String titleId;
    public BottomDialog bottomDialog;
    public double durationSeconds = -1.0;
    public boolean canIncrementPraise = true;
    public boolean isPraised = false;
    public boolean fragmentVisible = false;
    public boolean hasAnimated = false;
    public boolean focusHandled = false;
    public boolean isInterceptRequested = false;
    public float playbackSpeed = 1.0F;
    public List<FunctionSpeedModel> speedList = new ArrayList<>();
    public List<FunctionModel> functionList = new ArrayList<>();
    public boolean isDrawerOpen = false;
    public final String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    public Context context;

    public long getPlay_length() {
        return playLength;
    }

    public SpotActionListener getOnFinishListening() {
        return spotListener;
    }

    public float getCurSpeed() {
        return playbackSpeed;
    }

    public PausedCallback getPausedCallBack() {
        return callback;
    }

    public String getTabTitle() {
        return pageType;
    }

    public String getTitleId() {
        return titleId;
    }

    public InterceptTouchListener getInterceptTouchListening() {
        return playStateListener;
    }

    /**
     * Any exception while dismissing is caught and only logged.
     */
    public void dismissBottomDialog() {
        try {
            if (bottomDialog != null && bottomDialog.dialog != null && bottomDialog.dialog.isShowing()) {
                bottomDialog.dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showCommentPopup() {
        // The guide is shown only while the application reports the tip as not yet shown. It
        // appears 300 ms later.
        if (!BesApplication.getInstance().isSpotTipShown()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The guide is skipped on the "专辑" and "订阅" pages. It needs isTrialPlay to be
                    // true.
                    if (!"专辑".equalsIgnoreCase(NewTiktokViewControl.getPageType(NewTiktokViewControl.this))
                            && !"订阅".equalsIgnoreCase(NewTiktokViewControl.getPageType(NewTiktokViewControl.this))
                            && NewTiktokViewControl.isTrialPlay(NewTiktokViewControl.this)) {
                        // Only the Y coordinate of the comment icon (index 1) is passed to place
                        // the guide.
                        int[] locationFt = AppUtils.getLocationOnScreen(iv_commnet);
                        NewTiktokViewControl.getBottomDialog(NewTiktokViewControl.this)
                                .showCommentGuide(getContext(), locationFt[1],
                                NewTiktokViewControl.getSpotBean(NewTiktokViewControl.this).getCommentCount());
                    }
                }
            }, 300L);
        }
    }

    public void exitDlnaMode() {
        // The restore runs through post on tv_ip_name, so it executes on the UI thread whatever
        // thread calls it.
        tv_ip_name.post(new Runnable() {
            @Override
            public void run() {
                NewTiktokViewControl.setPendingFavorite(NewTiktokViewControl.this, false);
                NewTiktokViewControl.setDlnaActive(NewTiktokViewControl.this, false);
                NewTiktokViewControl.getSpotBean(NewTiktokViewControl.this).setDlnaMode(false);
                rl_portrait_dlna_view.setVisibility(GONE);
                // The player lock is released and mute is lifted before the volume is set again.
                PlayerManager.getInstance().setLocked(false);
                videoView.setMute(false);
                videoView.setVolume(NewTiktokViewControl.getPageIndex(NewTiktokViewControl.this));
                fullScreenBottomView.setDlna(false);
                fullScreenTopView.setDlna(false);

            }
        });
    }

    /**
     * 准备开始播放时的显示页面
     */
    @Override
    public void onStarted() {
        animatorIv.setVisibility(VISIBLE);
    }

    public void hideBackground() {
        iv_bg.setVisibility(GONE);
    }


    /**
     * 底部食物
     */
    public void showPgcAd(FoodVo foodPageInfo, boolean isLoad) {
        // When isLoad is true, foodPageInfo must be non-null because its fields are read directly.
        // An empty title or subtitle keeps the previous text.
        if (isLoad) {
            foodInfo = foodPageInfo;
            h5Url = foodPageInfo.H5Url;
            ll_pgc_ad.setVisibility(VISIBLE);
            ImageLoader.loadTransversalNoAnimate(context, ic_pgc_logo, foodPageInfo.image);
            if (!TextUtils.isEmpty(foodPageInfo.title))
                tv_pgc_title.setText(foodPageInfo.title);
            if (!TextUtils.isEmpty(foodPageInfo.subTitle))
                tv_pgc_subtitle.setText(foodPageInfo.subTitle);
            // This call passes false. The click handler passes true for the same ad.
            jumpToFoodAd(foodInfo, false);
        } else {
            // Hiding clears h5Url, but foodInfo keeps the last value.
            h5Url = "";
            ll_pgc_ad.setVisibility(GONE);

        }
    }

    public boolean isPlayerReady() {
        return hasAnimated;
    }

    public boolean isDefaultVisible() {
        return canIncrementPraise;
    }

    /**
     * The full-screen state is held in isPortrait. Callers treat true as full screen.
     */
    public boolean isFullScreen() {
        return isPortrait;
    }


    /**
     * Every touch is passed on to super after it is inspected, so child views always get the
     * event. The parent only learns whether it may intercept.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
//        如果为设置true则表示父控件不拦截，子控件拦截
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // bufferProgress holds the Y coordinate of the down event, not a progress value.
                // ACTION_MOVE measures the swipe from downX and bufferProgress.
                downX = ev.getX();
                bufferProgress = ev.getY();

                // Check if touch is within the seekbar or title; notify listener accordingly
                if (isPointInView(rlSeekbar, (int) downX, (int) bufferProgress) ||
                        isPointInView(tvTitle, (int) downX, (int) bufferProgress)) {
                    if (playStateListener != null) {
                        playStateListener.onInterceptTouch(true);
                    }
                } else {
                    if (playStateListener != null) {
                        playStateListener.onInterceptTouch(false);
                    }
                }

                // Reset interception request state at the start of a new touch
                isInterceptRequested = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // If the swipe is more horizontal than vertical and meets distance threshold,
                // request to disallow parent interception. Only for recommendation page and if not already done.
                boolean isHorizontalSwipe = Math.abs(bufferProgress - ev.getY()) < Math.abs(downX - ev.getX());
                // A positive difference means the finger moved left. It must pass 10 pixels, so a
                // swipe from x=200 to x=185 qualifies and one to x=195 does not.
                boolean isSwipeLeftSignificant = (downX - ev.getX()) > 10;
                boolean isRecommendationPage = "推荐".equalsIgnoreCase(pageType);
                if (isHorizontalSwipe && isSwipeLeftSignificant && isRecommendationPage && !isInterceptRequested) {
                    // The flag is set before the call, so later ACTION_MOVE events in the same
                    // gesture do not repeat the request.
                    isInterceptRequested = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void refreshFunctionView() {
        try {
            // The full-screen button is only shown again here when isWideResolution is true. The
            // comment click hides it under the same check.
            if (isWideResolution()) {
                iv_full.setVisibility(VISIBLE);
            }
            if (isPraised) {
                iv_praise.setImageResource(R.drawable.tiktok_give_show_40);
                iv_video_zan.setImageResource(R.mipmap.icon_full_bottom_zan_select);
            } else {
                iv_praise.setImageResource(R.drawable.tiktok_give_show_0);
                iv_video_zan.setImageResource(R.mipmap.icon_full_bottom_zan);
            }
            ll_function.setVisibility(VISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface ActionCallback {
        void onDone();
    }

    /**
     * Any running timer is stopped before a new one replaces it. Without this, two timers would
     * both write the play position and both report.
     */
    public void startPlayTimer() {
        if (shareHelper != null) {
            shareHelper.stop();
        }
        // The timer ticks every 1000, and time is divided by 1000 below, so it is treated as
        // milliseconds.
        shareHelper = new PausableTimer((1000L)) {
            @Override
            public void onStopped(long time) {
                super.onStopped(time);
                // The stopped time is stored as well, so the position is kept when the timer is
                // stopped between ticks.
                NewTiktokViewControl.setPlayPosition(NewTiktokViewControl.this, time);
            }

            @Override
            public void onTick(long time) {
                super.onTick(time);
                // time / 1000 truncates. For example, 15000 and 15999 both give 15, which is a
                // multiple of 5 and reports. 12000 gives 12 and does not report.
                NewTiktokViewControl.setPlayPosition(NewTiktokViewControl.this, time);
                Log.e("playtime", "playtime=" + time);
                // report the play duration every 5 seconds
                if ((int) (time / 1000) % 5 == 0)
                    NewTiktokViewControl.this.reportPlayDuration();
            }


        };
    }

    public long getCurrentPosition() {
        return currentPosition;
    }

    /**
     * The whole report sits in try/catch, so a missing spotBean or videoView only logs a stack
     * trace and sends nothing.
     */
    public void reportVideoEvent(String type) {
        try {
            VideowithBean videowithBean = new VideowithBean();
            videowithBean.setVideo_id(titleId);
            videowithBean.setVideo_name(spotBean.getTitle());
            videowithBean.setVideo_length(duration);
            videowithBean.setPlay_module("点播");
            videowithBean.setSeries_id(spotBean.getJumpId());
            videowithBean.setSeries_name(spotBean.getJumpTitle());
            videowithBean.setSource("播放器内");
            videowithBean.setType(type);
            videowithBean.setPgc_id(spotBean.getIpId());

            String IPTitle = spotBean.getIpTitle();
            // When the title contains "@", its first character is dropped, so "@abc" is sent as
            // "abc".
            if (!TextUtils.isEmpty(IPTitle) && IPTitle.contains("@"))
                IPTitle = IPTitle.substring(1, IPTitle.length());
            // Only types containing "点赞" or "暂停" carry a start offset. Every other type sends 0.
            if (type.contains("点赞") || type.contains("暂停")) {
                // At position 0 nothing is reported for these types.
                if (videoView.getCurrentPosition() == 0) {
                    return;
                }
                // The position is converted from milliseconds to whole seconds, so 12345 becomes
                // 12.
                videowithBean.setStart_video_length((long) (videoView.getCurrentPosition() / 1000f));
            } else {
                videowithBean.setStart_video_length(0L);
            }
            videowithBean.setPgc_name(IPTitle);
            videowithBean.setAlbumId(albumId);
            videowithBean.setAlbumName(albumName);
            EventTracker.trackInteractWithVideo(getContext(), videowithBean);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public boolean isSeekDragging() {
        return fragmentVisible;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_ip_header:
            case R.id.iv_ip_full_header:
            case R.id.tv_ip_title: {
                // The DLNA overlay is closed before leaving this view, so mute, volume and the
                // player lock are restored.
                if (rl_portrait_dlna_view.getVisibility() == VISIBLE) {
                    exitDlnaMode();
                }
                // isPortrait is the full-screen flag. Full screen is left first, and the details
                // click runs 500 ms later.
                if (isPortrait) {
                    setFullScreen(false);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            NewTiktokViewControl.performDetailsClick(NewTiktokViewControl.this);
                        }
                    }, 500L);
                } else {
                    onDetailsClicked();
                }

                break;
            }
            case R.id.ll_collect:
            case R.id.rl_video_collect:
                if (BesApplication.getInstance().isUserLogin()) {
                    toggleCollect();
                } else {
                    if (isPortrait) {
                        setFullScreen(false);
                    }
                    // The context must be a FragmentActivity, or this cast throws. Full screen was
                    // left above so the login dialog shows in the normal layout.
                    AppUtils.checkLoginOrShow(((FragmentActivity) getContext()).getSupportFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
                            // After a successful login the same collect toggle runs, as if the
                            // user had been logged in already.
                            toggleCollect();
                        }

                        @Override
                        public void onDisappear() {

                        }
                    });
                }
                break;
            case R.id.ll_commnet: {
                if (callback != null) {
                    callback.onCommentClick();
                }
                if (isWideResolution()) {
                    iv_full.setVisibility(GONE);
                }
                ll_function.setVisibility(INVISIBLE);
                break;
            }
            case R.id.ll_pgc_ad:
                if (foodInfo != null)
                    jumpToFoodAd(foodInfo, true);
                break;

            case R.id.iv_full:

                setFullScreen(true);

                break;
            case R.id.rl_zhuanji: {
                // On the album page the click is only passed to the callback. No tracking or
                // launch happens.
                if ("专辑".equalsIgnoreCase(pageType)) {
                    if (callback != null) {
                        callback.onAlbumClick();
                    }
                    break;
                }
                if (rl_portrait_dlna_view.getVisibility() == VISIBLE) {
                    exitDlnaMode();
                }
                EventTracker.trackBtnClick(getContext(), "专辑播放页", "专辑", "", spotBean.getAlbumId() + "-" + spotBean.getTitle());
                // A missing IP id is sent as an empty string rather than null.
                AlbumTiktokSpotActivity.launch(getContext(), TextUtils.isEmpty(spotBean.getIpId()) ? "" : spotBean.getIpId(), spotBean.getTitleId(), spotBean.getAlbumId());
                break;
            }
            case R.id.rl_zhengpian: {
                if (rl_portrait_dlna_view.getVisibility() == VISIBLE) {
                    exitDlnaMode();

                }
                // The start time and jump flag are set on spotBean before the details page opens.
                spotBean.setStartTimestamp(DateUtil.getNowTimestamp());
                spotBean.setJump(true);
                NewVideoDetailsActivity.startRevisionDetails(getContext(), spotBean.getJumpId(), "", spotBean.getJumpTitle(), 1, "看点", "看点", "com.lanvezo.app.ui.fragment.adult_home_one.NewTiktokSpotFragment", "", spotBean.getTitleId(), spotBean.getTitle());
                break;
            }
            case R.id.iv_add:
            case R.id.ll_focus:
                if (isPortrait) {
                    // In full screen, any tap on follow restarts the auto-hide timers so the
                    // controls stay up.
                    fullScreenTopView.cancelHide();
                    fullScreenBottomView.resetHideTimer();
                }
                // If neither follow control is visible, the tap does nothing apart from the timer
                // reset above.
                if (ll_focus.getVisibility() != VISIBLE && iv_add.getVisibility() != VISIBLE) {
                    break;
                }
                if (BesApplication.getInstance().isUserLogin()) {
                    if (callback != null) {
                        callback.onTitleChanged(spotBean.getIpId());
                    }
                } else {
                    if (isPortrait) {
                        setFullScreen(false);
                    }
                    AppUtils.checkLoginOrShow(((FragmentActivity) getContext()).getSupportFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
                            if (NewTiktokViewControl.getListener(NewTiktokViewControl.this) != null) {
                                NewTiktokViewControl.getListener(NewTiktokViewControl.this)
                                        .onTitleChanged(NewTiktokViewControl.getSpotBean(NewTiktokViewControl.this).getIpId());
                            }
                        }

                        @Override
                        public void onDisappear() {
                        }
                    });
                }
                break;
            case R.id.iv_tp_refresh:
                startRotateAnimation();
                DlnaControlCenter.getInstance().startBrowse2();

                break;
            case R.id.iv_tp_start_close:
                resetPlayerState();

                break;
            case R.id.iv_tp_close:
                // Closing the projection background also resumes local playback.
                rlTpBg.setVisibility(GONE);
                videoView.resume();
                break;
            case R.id.ll_praise:
            case R.id.rl_video_zan:
                if (BesApplication.getInstance().isUserLogin()) {
                    togglePraise();
                } else {
                    if (isPortrait) {
                        setFullScreen(false);
                    }
                    AppUtils.checkLoginOrShow(((FragmentActivity) getContext()).getSupportFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
                            togglePraise();
                        }

                        @Override
                        public void onDisappear() {

                        }
                    });
                }
                break;
            case R.id.ll_share: {
                fetchShareInfo(new ShareInfoCallback() {
                    @Override
                    public void onShareInfoLoaded(ShareData shareData) {
                        shareData.setCurSpeed(NewTiktokViewControl.getPlaySpeed(NewTiktokViewControl.this));
                        ShareData shareDataFT = NewTiktokViewControl.getShareData(NewTiktokViewControl.this, shareData);
                        NewTiktokViewControl.applyShareData(NewTiktokViewControl.this, shareDataFT);
                        if (NewTiktokViewControl.getListener(NewTiktokViewControl.this) != null) {
                            NewTiktokViewControl.getListener(NewTiktokViewControl.this).onFullScreenChanged(true);
                        }
                    }

                    @Override
                    public void onShareInfoFailed() {
                        // If share info fails, an empty ShareData with sharing turned off is still
                        // applied, so the share panel opens either way.
                        ShareData shareData = new ShareData();
                        shareData.setCurSpeed(NewTiktokViewControl.getPlaySpeed(NewTiktokViewControl.this));
                        shareData.setShare(false);
                        NewTiktokViewControl.applyShareData(NewTiktokViewControl.this, shareData);
                        if (NewTiktokViewControl.getListener(NewTiktokViewControl.this) != null) {
                            NewTiktokViewControl.getListener(NewTiktokViewControl.this).onFullScreenChanged(true);
                        }
                    }

                });
                break;
            }
            default:
                break;
        }
    }

    /**
     * A failed request does nothing. A response that does not parse is caught and only logged, so
     * setupPayData is not called.
     */
    public void requestPaymentInfo(String titleId) {
        Map<String, Object> params = new HashMap<>();
        params.put("titleId", titleId);
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/c/getPaymentInfoByTitleId", params, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                try {

                    ResultData<MoviVideoData> resultData = new Gson().fromJson(response, new TypeToken<ResultData<MoviVideoData>>() {
                    }.getType());

                    setupPayData(resultData.getDt());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(String errorMsg) {

            }
        });
    }

    public void checkPayForTitle(String titleIdFT) {
        // A result for any title other than the current one is ignored. this.titleId must be
        // non-null here, or equalsIgnoreCase throws.
        if (!this.titleId.equalsIgnoreCase(titleIdFT)) {
            return;
        }
        showTokenPaymentDialog(CastManager.getInstance().getPayment());
    }

    public interface SpotActionListener {
        void onFinish();

        void onAdClosed(boolean isFinish);

        void onSpotSelected(boolean finish, NewTiktokViewControl control, SpotBean spotBean);
    }

    public interface InterceptTouchListener {
        void onInterceptTouch(boolean intercept);
    }

    public interface PausedCallback {

        void onPlayPause();

        void onBack();

        void onDlnaConnected(boolean isDlna, String ip, String videoId);

        void onDlnaChanged(boolean isDlna);

        void onFollowRequest(SpotBean bean);

        void onBuyRequest(SpotBean bean, ActionCallback buy);

        void onSpotChanged(SpotBean bean);

        void onTitleChanged(String ipId);

        void onAlbumClick();

        void onCommentClick();

        void onFullScreenChanged(boolean isFull);
    }




}

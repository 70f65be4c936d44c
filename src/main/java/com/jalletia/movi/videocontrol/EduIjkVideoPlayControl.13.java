package com.jalletia.movi.videocontrol;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.lanvezo.app.adapter.VideoSelectionsEduAdapter;
import com.lanvezo.app.model.eduBean.VideoSelectionsVO;
import com.lanvezo.media.player.ExoVideoView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalletia.movi.adapter.GnAdapter;
import com.jalletia.movi.model.CurrentMediasBean;
import com.jalletia.movi.model.MoviVideoData;
import com.jalletia.movi.model.ResultData;
import com.jalletia.movi.widget.AnimRippleView;
import com.jalletia.movi.widget.CustomSeekBar;
import com.jalletia.movi.widget.EduCustomSeekBar;
import com.zhouwei.mzbanner.MZBannerView;

import app.core.base.http.HttpCallback;
import app.core.base.http.HttpHelper;
import app.util.ToastUtil;
import app.core.media.player.PlayerErrorListener;
import app.core.media.player.PlayerStateListener;
import app.movie.base.helper.ActivityHelper;
import app.movie.base.helper.CastManager;
import app.movie.base.listener.FullScreenListener;
import app.movie.base.listener.SubListener;
import g.l.a.c.i0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EduIjkVideoPlayControl extends BaseVideoPlayControl implements View.OnClickListener,
        VideoSelectionsEduAdapter.OnSelectionClickListener, PlayerStateListener, PlayerErrorListener {

    public View bottomMaskView;
    public TextView titleText;
    public ImageView backgroundPlayIcon;
    public ImageView collectIcon2;
    public TextView speedText;
    public String ygFirstValue;
    public TextView selectionsText;
    public ImageView loadingImage;
    public String ygSecondValue;
    public LinearLayout bottomBar3;
    public TextView loadingTitle;
    public String ygThirdValue;
    public String ygFifthValue;
    public ImageView lockIcon;
    public String ygFourthValue;
    public ImageView castLoadingImage;
    public String chsiUrl;
    public ImageView fullScreenIcon;
    public CustomSeekBar seekBar;
    public RelativeLayout loadingLayout;
    public TextView backHintText;
    public TextView loadingBackTitle;
    public TextView payHintText;
    public TextView tryHintText;
    public Bitmap bt;
    public RelativeLayout playerLayout;
    public RelativeLayout smallContainer;
    public RelativeLayout bottomLayout2;
    public ImageView castStateImage;
    public FullScreenListener fullScreenListener;
    public SubListener subListener;
    public String defaultUrl;
    public String currentUrl;
    public TextView hintText;
    public ImageView hintIcon;
    public RecyclerView classRecycler;
    public ImageView backgroundImage;
    public TextView fullTitleText;
    public RecyclerView episodeList;
    public LinearLayout bottomPanel;
    public MZBannerView bannerView;
    public ConstraintLayout fullControlLayout;
    public RelativeLayout payLayout;
    public ImageView coverImage;
    public RelativeLayout fullTopLayout;
    public ImageView controlPlayIcon;
    public TextView durationText;
    public ImageView selectionsIcon;
    public RelativeLayout fullSelectionsLayout;
    public int playIconRes;
    public RelativeLayout errorLayout;
    public GnAdapter gnAdapter;
    public TextView durationLabel2;
    public ImageView replayIcon;
    public ImageView shareIcon;
    public EduCustomSeekBar seekBar2;
    public ImageView collectIcon;
    public TextView durationHintLabel;
    public RecyclerView recyclerView;
    public ImageView downloadIcon;
    public RelativeLayout tryEndLayout;
    public TextView downloadText;
    public View bottomView;
    public ImageView nextIcon;
    public AnimRippleView rippleView;
    public View bottomShadowView;
    public Handler hideHandler = new Handler();
    public boolean isPlaying = false;
    public int defaultRequestCode = 1003;
    public boolean autoPlay = true;
    public boolean dlanState = false;
    public int currentPage = 0;
    public boolean screenLocked = false;
    public boolean smallScreenRequested = false;
    public boolean zbFull = false;
    public boolean pausedByUser = false;
    public List<CurrentMediasBean> mediaList = new ArrayList<>();
    public int pageSize = 50;
    public int thirdPage = 0;
    /**
     * Playback states, numbered 0 to 3.
     */
    public final int stateCompleted = 3;
    public final int statePlaying = 1;
    public final int statePaused = 2;
    public final int stateIdle = 0;
    public boolean dragging = false;
    public int dragStartX = 0;
    public int dragStartY = 0;
    public boolean buffering = false;
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // Only message 10001 is handled; any other message is ignored.
            if (message.what == 10001) {
                EduIjkVideoPlayControl.accessHandleMessage(EduIjkVideoPlayControl.this);
            }
        }
    };
    public List<VideoSelectionsVO> videoSelectionsVOS = new ArrayList<>();
    public int pageIndex = 1;
    public boolean isLoading = false;
    public int episodeIndex = 1;
    public Context appContext;

    public void setSmallScreen(boolean smallScreen) {
        // The lock flag and the small-screen request always change together here.
        screenLocked = smallScreen;
        smallScreenRequested = smallScreen;
        // The bottom bars come back only when the screen is unlocked and the class list, episode
        // list and banner are all hidden.
        if (!screenLocked && classRecycler.getVisibility() == GONE && episodeList.getVisibility() == GONE && bannerView.getVisibility() == GONE) {
            if (bottomView != null) {
                bottomView.setVisibility(VISIBLE);
            }
            if (bottomLayout2 != null) {
                bottomLayout2.setVisibility(VISIBLE);
            }
            if (bottomShadowView != null) {
                bottomShadowView.setVisibility(VISIBLE);
            }
        }
    }

    public void setSpeed(float speed) {
        // The speed is only applied, stored, toasted and reported when a video view exists.
        // Otherwise the call has no effect.
        ExoVideoView videoView = this.exoVideoView;
        if (videoView != null) {
            videoView.setSpeed(speed);
            this.currentSpeed = speed;
            ToastUtil.showToast("\u5df2\u4e3a\u60a8\u5207\u6362\u4e3a" + speed + "X\u500d\u901f\u5ea6\u64ad\u653e");
            reportVideoSettings("\u64ad\u653e\u901f\u5ea6");
        }
    }

    public void setSubListener(SubListener listener) {
        subListener = listener;
    }

    public void setThirdPage(int thirdPage) {
        this.thirdPage = thirdPage;
    }

    /**
     * All four title views must already exist, or this throws.
     */
    public void setTitle(String title) {
        titleText.setText(title);
        fullTitleText.setText(title);
        loadingTitle.setText(title);
        loadingBackTitle.setText(title);
    }

    public void setType(int type) {
        // The type is stored as defaultRequestCode, and both loading images are switched to the
        // same animation.
        this.defaultRequestCode = type;
        if (loadingImage != null) {
            loadingImage.setImageResource(com.lanvezo.app.R.drawable.anim_loading_child);
        }
        if (castLoadingImage != null) {
            castLoadingImage.setImageResource(com.lanvezo.app.R.drawable.anim_loading_child);
        }
    }

    public void setYGData(String first, String second, String third, String fourth, String fifth) {
        ygFirstValue = first;
        ygSecondValue = second;
        ygThirdValue = third;
        ygFourthValue = fourth;
        ygFifthValue = fifth;
    }

    public void setZbFull(boolean zbFull) {
        this.zbFull = zbFull;
        // exitFullScreen puts screenMode back to 10.
        screenMode = 11;
    }

    public void setivBgGone() {
        backgroundImage.setVisibility(GONE);
    }

    public void setupChsiUrl(String url) {
        chsiUrl = url;
    }

    //分页加载选集列表，page 为 0 时清空已有数据
    public void loadPage(int page, boolean force) {
        // The same page is not requested twice unless force is true. currentPage changes before
        // the request is sent, so it holds the new page even when the response never adds
        // anything.
        if (!force && page == this.currentPage) {
            return;
        }
        if (page == 0) {
            mediaList.clear();
            this.currentPage = 0;
        } else {
            this.currentPage = page;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("titleId", titleId);
        // Ids are only sent when contentId is non-empty. In the common player, a contentId of "-1"
        // (in any case) sends titleId as titleAppId instead.
        if (!TextUtils.isEmpty(contentId)) {
            if (isCommonPlayer) {
                if (!TextUtils.isEmpty(contentId) && !"-1".equalsIgnoreCase(contentId)) {
                    map.put("contentId", contentId);
                } else {
                    map.put("titleAppId", titleId);
                }
            } else {
                map.put("subjectId", contentId);
            }
        }
        if (!TextUtils.isEmpty(schoolId)) {
            map.put("schoolId", schoolId);
        }
        // The edu endpoint takes 5 items per page and the common endpoint takes 50. The common
        // player also sends type and modelType.
        if (!isCommonPlayer) {
            map.put("eduEntryType", eduEntryType);
            map.put("limit", 5);
        } else {
            map.put("limit", 50);
        }
        map.put("page", this.currentPage);
        if (!TextUtils.isEmpty(semester)) {
            map.put("semester", semester);
        }
        map.put("isHistoryNew", Boolean.TRUE);
        if (isCommonPlayer) {
            map.put("type", eduEntryType);
            map.put("modelType", "3");
        }
        HttpHelper.request(false,
                isCommonPlayer ? "https://api.example/cms/api/c/player/common" : "https://api.example/cms/api/c/edu/player",
                map, new HttpCallback() {
            @Override
            public void onSuccess(String text) {
                i0.l(text);
                Gson gson = new Gson();
                try {
                    ResultData data = (ResultData) gson.fromJson(text,
                            new TypeToken<ResultData<MoviVideoData>>() {}.getType());
                    // A null or empty medias list leaves mediaList and the adapter unchanged. A
                    // null medias block makes the later getCount call throw, so the media count is
                    // not updated and only the message is logged.
                    if (((MoviVideoData) data.getDt()).getMedias() != null
                            && ((MoviVideoData) data.getDt()).getMedias().getData().size() > 0) {
                        EduIjkVideoPlayControl.accessMediaList(EduIjkVideoPlayControl.this)
                                .addAll(((MoviVideoData) data.getDt()).getMedias().getData());
                        EduIjkVideoPlayControl.accessAdapter(EduIjkVideoPlayControl.this).notifyDataSetChanged();
                    }
                    // The episode selection is restored after each page, because
                    // notifyDataSetChanged rebinds the rows.
                    if (EduIjkVideoPlayControl.accessEpisodeHelper(EduIjkVideoPlayControl.this) != null) {
                        EduIjkVideoPlayControl.accessEpisodeHelper(EduIjkVideoPlayControl.this)
                                .setSelectedIndex(EduIjkVideoPlayControl.accessCurrentIndex(EduIjkVideoPlayControl.this));
                    }
                    EduIjkVideoPlayControl.accessSetMediaCount(EduIjkVideoPlayControl.this,
                            ((MoviVideoData) data.getDt()).getMedias().getCount());
                } catch (Exception e) {
                    i0.l(e.getMessage());
                }
            }

            @Override
            public void onFail(String error) {}
        });
    }

    //分页加载轮播数据
    public void loadBannerPage(int page, boolean force) {
        // Same page guard as loadPage. Here every page clears mediaList first, so the banner only
        // ever shows the last page loaded.
        if (!force && page == this.currentPage) {
            return;
        }
        this.currentPage = page;
        mediaList.clear();
        HashMap<String, Object> map = new HashMap<>();
        map.put("titleId", titleId);
        if (!TextUtils.isEmpty(contentId)) {
            if (isCommonPlayer) {
                if (!TextUtils.isEmpty(contentId) && !"-1".equalsIgnoreCase(contentId)) {
                    map.put("contentId", contentId);
                } else {
                    map.put("titleAppId", titleId);
                }
            } else {
                map.put("subjectId", contentId);
            }
        }
        if (!TextUtils.isEmpty(schoolId)) {
            map.put("schoolId", schoolId);
        }
        if (!isCommonPlayer) {
            map.put("eduEntryType", eduEntryType);
            map.put("limit", 5);
        } else {
            // In the common player the banner page size comes from pageSize (50 by default) rather
            // than a fixed number.
            map.put("limit", String.valueOf(pageSize));
        }
        map.put("page", this.currentPage);
        if (!TextUtils.isEmpty(semester)) {
            map.put("semester", semester);
        }
        map.put("isHistoryNew", Boolean.TRUE);
        if (isCommonPlayer) {
            map.put("type", eduEntryType);
            map.put("modelType", "3");
        }
        HttpHelper.request(false,
                isCommonPlayer ? "https://api.example/cms/api/c/player/common" : "https://api.example/cms/api/c/edu/player",
                map, new HttpCallback() {
            @Override
            public void onSuccess(String text) {
                i0.l(text);
                Gson gson = new Gson();
                try {
                    ResultData data = (ResultData) gson.fromJson(text,
                            new TypeToken<ResultData<MoviVideoData>>() {}.getType());
                    if (((MoviVideoData) data.getDt()).getMedias() != null
                            && ((MoviVideoData) data.getDt()).getMedias().getData().size() > 0) {
                        EduIjkVideoPlayControl.accessMediaList(EduIjkVideoPlayControl.this)
                                .addAll(((MoviVideoData) data.getDt()).getMedias().getData());
                        // The banner is rebuilt from the whole list, which holds only this page's
                        // items.
                        EduIjkVideoPlayControl.this.setBanner(EduIjkVideoPlayControl.accessMediaList(EduIjkVideoPlayControl.this));
                    }
                    if (EduIjkVideoPlayControl.accessEpisodeHelper(EduIjkVideoPlayControl.this) != null) {
                        EduIjkVideoPlayControl.accessEpisodeHelper(EduIjkVideoPlayControl.this)
                                .setSelectedIndex(EduIjkVideoPlayControl.accessCurrentIndex(EduIjkVideoPlayControl.this));
                    }
                    EduIjkVideoPlayControl.accessSetMediaCount(EduIjkVideoPlayControl.this,
                            ((MoviVideoData) data.getDt()).getMedias().getCount());
                } catch (Exception e) {
                    i0.l(e.getMessage());
                }
            }

            @Override
            public void onFail(String error) {}
        });
    }

    /**
     * This returns the controls to their start layout and shows only the replay icon. With
     * autoPlay on, currentUrl is reset to defaultUrl and playback starts again.
     */
    public void resetToStart() {
        coverImage.setVisibility(GONE);
        selectionsIcon.setVisibility(INVISIBLE);
        speedText.setVisibility(GONE);
        selectionsText.setVisibility(GONE);
        downloadIcon.setVisibility(GONE);
        downloadText.setVisibility(GONE);
        replayIcon.setVisibility(VISIBLE);
        collectIcon.setVisibility(GONE);
        shareIcon.setVisibility(GONE);
        hintIcon.setVisibility(GONE);
        hintText.setVisibility(GONE);
        backHintText.setVisibility(GONE);
        payHintText.setVisibility(GONE);
        tryHintText.setVisibility(GONE);
        hideExtraPanels();
        resetProgress();
        if (autoPlay) {
            playUrl(currentUrl = defaultUrl);
        }
    }

    public void pausePlay() {
        ExoVideoView videoView = this.exoVideoView;
        if (videoView != null) {
            isPlaying = false;
            videoView.pause();
        }
        // The play icon is reset even when there is no video view to pause.
        controlPlayIcon.setImageResource(playIconRes);
        if (dlanState) {
            castStateImage.setImageResource(playIconRes);
        }
    }

    //退出全屏，播放器回到竖屏小窗
    public void exitFullScreen() {
        try {
            if (bottomShadowView != null) {
                bottomShadowView.setVisibility(GONE);
            }
            if (bottomView != null) {
                bottomView.setVisibility(GONE);
            }
            if (bottomMaskView != null) {
                bottomMaskView.setVisibility(GONE);
            }
            hideSelectionsPanel();
            // While the pay, try-end or error overlay is visible, the layout is left as it is.
            // Only the lock is released, and only if small-screen mode was requested.
            if (payLayout.getVisibility() == VISIBLE || tryEndLayout.getVisibility() == VISIBLE || errorLayout.getVisibility() == VISIBLE) {
                if (smallScreenRequested) {
                    screenLocked = false;
                }
                return;
            }
            // When the screen is locked, the player stays in full screen. lockIcon must have a tag
            // set before this runs; otherwise the call throws and the Throwable catch swallows it.
            if (!lockIcon.getTag().equals("unlock")) {
                return;
            }
            setupTryViewPosition(false);
            screenLocked = true;
            reportVideoSettings("\u5168\u5c4f\u534a\u5c4f");
            if (exoVideoView != null) {
                exoVideoView.setStopTouch(true);
            }
            // smallContainer is emptied before playerLayout is moved back into it.
            smallContainer.removeAllViews();
            screenMode = 10;
            ActivityHelper.showSystemBars(appContext);
            ActivityHelper.getActivity(appContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ((ViewGroup) ActivityHelper.getActivity(appContext).findViewById(android.R.id.content)).removeView(playerLayout);
            ViewGroup parent = (ViewGroup) playerLayout.getParent();
            smallContainer.addView(playerLayout);
            fullSelectionsLayout.setVisibility(GONE);
            bottomPanel.setVisibility(GONE);
            fullControlLayout.setVisibility(GONE);
            fullTopLayout.setVisibility(GONE);
            changeScreenMode(10);
            if (fullScreenListener != null) {
                fullScreenListener.onExitFullScreen();
            }
            // Pending auto-hide callbacks are dropped so they cannot act on the controls after the
            // switch to the small layout.
            hideHandler.removeCallbacksAndMessages(null);
            controlsShowing = false;
            reportVideoSettings("\u5168\u5c4f\u534a\u5c4f");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    //暂停播放并保存当前画面
    public void pauseAndCapture() {
        // This only acts while playing, so a second call does nothing. pausedByUser records that
        // the user paused, as opposed to the player pausing itself.
        if (isPlaying) {
            isPlaying = false;
            pausedByUser = true;
            try {
                // The frame is grabbed before pausePlay. A failed capture is only logged, and the
                // pause still goes ahead.
                bt = exoVideoView.getNetVideoBitmap();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            controlPlayIcon.setImageResource(playIconRes);
            pausePlay();
            // While casting, the remote device is paused as well as the local player.
            if (dlanState) {
                castStateImage.setImageResource(playIconRes);
                CastManager.getInstance().pause(castDevice);
            }
            showPauseFrame();
            playTimer.stop();
        }
    }

    public void setImage(@DrawableRes int resId) {
        backgroundImage.setImageResource(resId);
    }

    public EduIjkVideoPlayControl(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // appContext is assigned before initView in every constructor.
        appContext = context;
        initView();
    }

    public EduIjkVideoPlayControl(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        appContext = context;
        initView();
    }

    public EduIjkVideoPlayControl(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        appContext = context;
        initView();
    }

    private void prepareViews() {}

    @Override
    public void onBufferingStart() {}

    @Override
    public void onBufferingEnd() {}

    @Override
    public void onError(String errorMessage) {}

    //刷新按钮
    @Override
    public void onErrorRefresh() {}

    public void refreshViews() {}

    public void setLoginD() {}
}

package com.jalletia.movi.videocontrol;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import com.lanvezo.app.adapter.VideoSelectionsMvAdapter;
import com.lanvezo.app.model.databean.LiveInfoBean;
import com.lanvezo.app.model.databean.VideoCullingVO;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jalletia.movi.model.CurrentMediasBean;
import com.jalletia.movi.widget.CustomSeekBar;
import com.jalletia.movi.widget.RoundImageView;
import com.jalletia.movi.widget.SubsectionSeekBar;
import com.jalletia.movi.windows.LandShareView;
import com.jalletia.movi.windows.LivePortraitBottomView;
import com.jalletia.movi.windows.LivePortraitTopView;
import com.jalletia.movi.windows.PortraitBottomView;

import app.dlna.DlnaControlCenter;
import app.dlna.PlayerScreenUtils;
import app.dlna.ViewBlur;
import player.callback.RefreshListener;
import player.callback.VisibilityListener;
import player.callback.PlayerCallback;
import player.callback.PlayerUiCallback;
import app.player.popup.ShareHintPopup;
import app.util.AppConfig;
import app.util.ToastUtil;
import app.player.gesture.GestureCallback;
import app.player.gesture.ProgressPlayerListener;
import g.l.a.c.i0;
import g.l.a.c.s_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Player control that moves its bottomBar between the inline layout and the activity content view
 * on full screen, and keeps the casting, live-seek and portrait panels in step with the flags set
 * here.
 */
public class ExoVideoPlayControl extends BestvBaseVideoPlayControl implements View.OnClickListener, VideoSelectionsMvAdapter.MvSelectionsSelectListener, ProgressPlayerListener, GestureCallback {
    public boolean isPlaying = false;
    public List<CurrentMediasBean> cullingMedias = new ArrayList<>();
    public List<CurrentMediasBean> mediaList2 = new ArrayList<>();
    /**
     * playMode is compared with 104 to 107 below, and setMode(105) also switches adapterStyle to
     * 1002. adapterStyle 1001 picks the adult placeholder in setImage; any other value picks the
     * child one.
     */
    public int playMode = 101, adapterStyle = 1001;
    public boolean autoPlay = true;
    public boolean isCasting = false;
    public boolean dlnaMode = false;
    public Boolean defaultFalseBoxed;
    public boolean dlnaConnected = false;
    public boolean isPortraitLive = false;
    public boolean favoriteChecked = false;
    public boolean isDrmAllowed = false;
    // 是否可直播拖拽
    public boolean allowLiveSeek = false;
    public boolean controlsShown = true;
    public boolean castPaused;
    /**
     * Written only by setTvHistoryTime.
     */
    public int resumePosition;
    public int currentPage;
    public boolean dlnaEnabled;
    public Context context;

    public View maskView;
    public int pauseIconRes;
    public ImageView loadingImage;
    public int pauseIconRes2;
    public LinearLayout bottomBarLayout2;
    public LinearLayout bottomLayout;
    public float savedVolume;
    public boolean interactionLocked;
    public int playIconRes;
    public SubsectionSeekBar subsectionSeekBar;
    public ImageView lockIcon;
    public int fullscreenPauseRes;
    public String referModule;
    public ImageView shareIcon;
    public RoundImageView avatarImage;
    public RelativeLayout fullAnnouncementLayout;
    public ImageView animatorImage;
    public TextView countdownText;
    public boolean isDlnaForced;
    public boolean announcementShown;
    public ImageView castIcon;
    public LinearLayout startLayout;
    public RelativeLayout dlnaLayout;
    public boolean isBottomPanelShown;
    public TextView dbTotalTimeText;
    public LinearLayout fullBoardLayout;
    public boolean besTv;
    public ImageView moreImage;
    public String drawTitle;
    public TextView bitrateText;
    public boolean notPraise;
    public RelativeLayout bottomBar;
    public LinearLayout castControlLayout;
    public LivePortraitBottomView livePortraitBottom;
    public PortraitBottomView portraitBottomView;
    public PlayerUiCallback programSelectListener;
    public LivePortraitTopView livePortraitTopView;
    public RefreshListener castManager;
    public ImageView backIcon;
    public boolean enableComment;
    public View audioScreenView;
    public LandShareView landShareView;
    public CustomSeekBar bottomSeekBar;
    public TextView durationTextView;
    public int programPageIndex;
    public ShareHintPopup shareHintPopup;
    public TextView currentTimeTextView;
    public int enableRecord;
    public ImageView fullScreenIcon;
    public TextView tipText;
    public ImageView posterImage;
    public View touchView;
    public RelativeLayout topLayout;
    public boolean isFullScreenFlag;
    public PlayerCallback playListener;
    public ImageView playIcon;
    public RelativeLayout bottomControlLayout;
    public VisibilityListener castStatusHelper;
    public TextView hintText;
    public String modelType;
    public ImageView backImage;
    public TextView fullSpeedText;
    public boolean singleProgram;
    public RelativeLayout adLayout;
    public RelativeLayout adLayout3;
    public ImageView fullBackImage;
    public RelativeLayout fullTopLayout;
    public ImageView fullShareImage;
    public RelativeLayout sidePanelLayout;
    public TextView speedText;
    public TextView resolutionText;
    public CustomSeekBar progressSeekBar3;
    public ImageView nextImage;
    public RelativeLayout liveNoticeLayout;
    public TextView episodeText2;
    public int positionInPage;
    public ImageView coverPlayImage;
    public ImageView fullNextImage;

    /**
     * Runs every step inside one try block. Any throw skips the rest, including isFullScreen =
     * true and the report event, and is only printed.
     */
    public void enterLandscapeFullScreen() {
        try {
            fullBoardLayout.setVisibility(dlnaEnabled ? View.VISIBLE : View.GONE);
            startLayout.setVisibility(isBottomPanelShown ? View.VISIBLE : View.GONE);
            setupScreenTouchViewMargin(touchView, true);
            updateJumpHeaderVisibility();
            hideControls();
            // 全屏公告
            if (announcementShown)
                fullAnnouncementLayout.setVisibility(View.VISIBLE);
            if (exoVideoView != null)
                exoVideoView.setStopTouch(false);// 全屏放开手势
            if (interactionLocked) {
                liveNoticeLayout.setVisibility(View.VISIBLE);
            } else {
                liveNoticeLayout.setVisibility(View.GONE);
            }
            if (adVideoView != null)
                adVideoView.setUpPortraitFullScreen(isFullScreenFlag, true);
            // The pause ad switches to full screen only when the play state equals 4.
            if (exoVideoView.getCurrentPlayState() == 4) {
                if (adPauseVideoView != null) {
                    adPauseVideoView.setFullScreen(true);
                }
            }
            if (adMiddleView.hasAd()) {
                adMiddleView.setVisibility(View.VISIBLE);
            } else {
                adMiddleView.clearAd();
                adMiddleView.setVisibility(View.GONE);
            }
            // In modes 106 and 107 the top and bottom views are hidden and setSmallScreen(false)
            // re-enables scaling.
            if (this.playMode == 106 || playMode == 107) {
                hideTopBottomViews();
                setSmallScreen(false);
            }
            // Full screen shows up to 11 items, and the bar is lifted by dp_70.
            maxDisplayCount = 11;
            setViewBottomMargin(bottomBarLayout2, getResources().getDimensionPixelOffset(com.jalletia.movi.R.dimen.dp_70));
            PlayerScreenUtils.prepareFullScreen(context);
            PlayerScreenUtils.getActivity(context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            // addView below throws if bottomBar still has a parent. Clearing relativeLayout first
            // detaches it when it sits there. Unlike the orientation variant, nothing removes an
            // earlier copy from content.
            relativeLayout.removeAllViews();
            //获取顶级视图
            ViewGroup content = (ViewGroup) PlayerScreenUtils.getActivity(context).findViewById(android.R.id.content);
            ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            content.addView(bottomBar, params);
            setControlsVisible2(true);
            if (playListener != null) {
                playListener.onPause();
            }
            // Cleared just before the synthetic click. performClick runs the touch view's click
            // listener synchronously, so that listener sees controlsShown already false.
            controlsShown = false;
            touchView.performClick();
            startPlaybackWithNetworkCheck();
            isFullScreen = true;
            reportEvent("全屏半屏");

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void resetAnimation() {
        animatorImage.clearAnimation();
        avatarImage.stopAnimation();
    }

    public boolean isShowLiveTry() {
        return isDlnaForced;
    }

    /**
     * Does anything beyond hideControls only when the lock icon is tagged "unlock" and neither
     * adLayout3, the teenage dialog nor dlnaLayout is showing. A null tag throws and is swallowed
     * by the catch.
     */
    public void enterFullScreenWithOrientation(int screenOrientation) {
        try {
            hideControls();
            if (lockIcon.getTag().equals("unlock") && adLayout3.getVisibility() != View.VISIBLE && !isTeenageDialogShown() && dlnaLayout.getVisibility() != View.VISIBLE) {
                // 全屏公告
                if (announcementShown) {
                    fullAnnouncementLayout.setVisibility(View.VISIBLE);
                }
                setupScreenTouchViewMargin(touchView, true);
                if (interactionLocked) {
                    liveNoticeLayout.setVisibility(View.VISIBLE);
                } else {
                    liveNoticeLayout.setVisibility(View.GONE);
                }
                if (adVideoView != null)
                    adVideoView.setUpPortraitFullScreen(isFullScreenFlag, true);
                if (exoVideoView.getCurrentPlayState() == 4) {
                    if (adPauseVideoView != null) {
                        adPauseVideoView.setFullScreen(true);
                    }
                }
                if (adMiddleView.hasAd()) {
                    adMiddleView.setVisibility(View.VISIBLE);
                } else {
                    adMiddleView.clearAd();
                    adMiddleView.setVisibility(View.GONE);
                }
                updateJumpHeaderVisibility();
                if (exoVideoView != null)
                    exoVideoView.setStopTouch(false);// 全屏放开手势
                maxDisplayCount = 11;
                setViewBottomMargin(bottomBarLayout2, getResources().getDimensionPixelOffset(com.jalletia.movi.R.dimen.dp_70));

                PlayerScreenUtils.prepareFullScreen(context);

                PlayerScreenUtils.getActivity(context).setRequestedOrientation(screenOrientation);

                if (lockIcon.getTag().equals("unlock")) {
                    setControlsVisible2(true);
                }
                if (playListener != null) {
                    playListener.onPause();
                }
                controlsShown = false;
                // && binds tighter than ||. This is true for mode 104 in any case, and for 106 or
                // 107 only when isPortraitLive is set.
                boolean isLandscape = playMode == 104 || (this.playMode == 106 || playMode == 107) && isPortraitLive;

                if (isLandscape) {
                    // Audio is unmuted only when not casting, so a cast session stays muted
                    // locally.
                    if (!isCasting) {
                        setMute(false);
                    }
                    relativeLayout.removeAllViews();
                    //获取顶级视图
                    View decorView = PlayerScreenUtils.getActivity(context).findViewById(android.R.id.content);
                    ViewGroup content = (ViewGroup) decorView;
                    // bottomBar is detached from content first, so re-entering full screen does
                    // not make addView throw for a view that already has a parent.
                    int childCount = content.getChildCount();
                    for (int i = 0; i < childCount; ++i) {
                        if (bottomBar == content.getChildAt(i))
                            content.removeView(bottomBar);
                    }
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    content.addView(bottomBar, params);
                }
                if (this.playMode == 106 || playMode == 107) {
                    hideTopBottomViews();
                    setSmallScreen(false);
                }
                startPlaybackWithNetworkCheck();
                isFullScreen = true;

                reportEvent("全屏半屏");
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only while adLayout is visible. With no player it returns after restoring the UI, and
     * dlnaMode, castPaused and isCasting keep their values.
     */
    public void dismissDlnaPanel() {
        try {
            if (adLayout.getVisibility() == View.VISIBLE) {
                hideShareSelection();
                castControlLayout.setVisibility(View.VISIBLE);
                adLayout.setVisibility(View.GONE);
                setMute(false);
                if (exoVideoView == null)
                    return;
                exoVideoView.setDlanModel(false);
                // The cast truncates the stored volume, e.g. 7.9 becomes 7.
                exoVideoView.setVolume((int) savedVolume);
                exoVideoView.resume();
                dlnaMode = false;
                castPaused = false;
                isCasting = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSidePanelVisible(boolean visible) {
        sidePanelLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setBesTv(boolean b) {
        besTv = b;
    }

    /**
     * Pages hold 25 items. For count 60 and page 7, tmp is 53, giving page 2, position 3. Java
     * division truncates toward zero, so count 3 with page 5 gives page 0, position -2.
     */
    public void setCount(int count, int page) {
        programPageIndex = page;
        int tmp = count - page;
        currentPage = tmp / 25;
        positionInPage = tmp % 25;
    }

    /**
     * playSpeed is stored even with no player. setSpeed below stores it only when the player
     * exists.
     */
    public void setCurSpeed(float curSpeed) {
        playSpeed = curSpeed;
        if (exoVideoView != null) {
            exoVideoView.setSpeed(curSpeed);
            reportEvent("播放速度");
        }
    }

    public void setDBTotalTime(String totalTime) {
        if (dbTotalTimeText != null) {
            dbTotalTimeText.setText(totalTime);
        }
    }

    public void setDlnaMode(boolean z) {
        isCasting = z;
    }

    public void setDrawTitle(String title) {
        drawTitle = title;
    }

    public void setEnableComment(boolean z) {
        enableComment = z;
    }

    public void setEnableRecord(int i) {
        enableRecord = i;
        if (portraitBottomView != null) {
            portraitBottomView.setEnableRecord(i);
        }
    }

    /**
     * Also overwrites autoPlay. INVISIBLE keeps the layout space, where GONE would not.
     */
    public void setFullBottomUIVisible(boolean bool) {
        autoPlay = bool;
        bottomLayout.setVisibility(bool ? View.VISIBLE : View.INVISIBLE);
    }

    public void setImage(String str) {
        // Nothing is loaded at all in this mode.
        if (AppConfig.isModeOne()) return;
        Glide.with(context).load(str).apply(new RequestOptions().centerCrop().error(adapterStyle == 1001 ? com.lanvezo.app.R.drawable.zwt_all_adult : com.lanvezo.app.R.drawable.zwt_all_child)).into(posterImage);
        // Mode 105 loads the image twice: once for the avatar, once as a blurred background.
        if(playMode == 105){
            Glide.with(context).asBitmap().load(str).apply(new RequestOptions().error(com.lanvezo.app.R.drawable.zwt_all_child)).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    avatarImage.setImageBitmap(resource);
                }
            });
            Glide.with(context).asBitmap().load(str).apply(new RequestOptions().error(com.lanvezo.app.R.drawable.zwt_all_child)).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    i0.l("onGlobalLayout: onResourceReady");
                    Drawable drawable = new BitmapDrawable(getResources(), resource);
                    backIcon.setBackground(drawable);
                    // The cache is built right after the background is set, so the bitmap handed
                    // to the blur contains the new image.
                    backIcon.buildDrawingCache();
                    Bitmap blurBitmap = backIcon.getDrawingCache();
                    ViewBlur.blurView(getAppContext(ExoVideoPlayControl.this), blurBitmap, audioScreenView);
                }
            });



        }
    }

    public void setJoinCollect(boolean z) {
        favoriteChecked = z;
    }

    public void setLivePortraitBottomView(LivePortraitBottomView livePortraitBottomView) {
        this.livePortraitBottom = livePortraitBottomView;
        // Replaces any listener set earlier on that view.
        livePortraitBottomView.setBottomViewListening(new LivePortraitBottomView.BottomViewListener() {
            @Override
            public void onPlayStateChanged(boolean playState) {
                if (exoVideoView != null) {
                    if (playState) {
                        isPlaying = true;
                        // The Handler binds to the calling thread's Looper. Resume runs 500 ms
                        // later, while the auto-hide and progress timer start at once.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                exoVideoView.resume();
                                refreshCover(ExoVideoPlayControl.this);
                                if (isSearching(ExoVideoPlayControl.this))
                                    DlnaControlCenter.getInstance().resume2();
                            }
                        }, 500);
                        getPortraitTopView(ExoVideoPlayControl.this).postAutoHide();
                        progressTimer.start();
                    } else {
                        isPlaying = false;
                        pausePlayback();
                        hidePortraitControls(ExoVideoPlayControl.this);
                        getPortraitTopView(ExoVideoPlayControl.this).showTopHideSmall();
                        progressTimer.stop();
                        if (isSearching(ExoVideoPlayControl.this))
                            DlnaControlCenter.getInstance().pause2(curTpDevice);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch2() {
                recordPlayPosition();
            }

            @Override
            public void onSeekTo(double progress, int totalTimeMs) {
                // For non-local playback, a positive selected speed index caps the seek. With
                // index 300 and a 400000 ms target it seeks to 300000 ms and sends no cast seek.
                if (!isLocalPlayback(ExoVideoPlayControl.this)) {
                    if (getSelectedSpeedIndex(ExoVideoPlayControl.this) > 0 &&
                            totalTimeMs > getSelectedSpeedIndex(ExoVideoPlayControl.this) * 1000) {
                        exoVideoView.seekTo(getSelectedSpeedIndex(ExoVideoPlayControl.this) * 1000);
                    } else {
                        exoVideoView.seekTo(totalTimeMs);
                        if (isSearching(ExoVideoPlayControl.this))
                            DlnaControlCenter.getInstance().delayedSeek(curTpDevice, totalTimeMs / 1000);
                    }
                } else {
                    exoVideoView.seekTo(totalTimeMs);
                    if (isSearching(ExoVideoPlayControl.this))
                        DlnaControlCenter.getInstance().delayedSeek(curTpDevice, totalTimeMs / 1000);
                }
                // Passes the position as a fraction of totalDuration.
                onSeekBarDrag((float) (progress / totalDuration));
            }
        });
    }

    public void setLiveSettingListening(RefreshListener refreshListener) {
        this.castManager = refreshListener;
    }

    public void setLiveShareInfo(LiveInfoBean.LiveInfo liveInfo) {
        if (defaultFalseBoxed && landShareView != null && liveInfo != null && !TextUtils.isEmpty(liveInfo.shareAddress)) {
            landShareView.setLiveShareData(liveInfo);
        }
    }

    public void setLoadingListener(VisibilityListener castStatusHelper) {
        this.castStatusHelper = castStatusHelper;
    }

    /**
     * Only 105 changes adapterStyle. Other modes leave it as it was.
     */
    public void setMode(int i) {
        playMode = i;
        if (i == 105) {
            setType(1002);
        }
    }

    public void setModelType(String modelType2) {
        this.modelType = modelType2;
    }

    /**
     * With no player it returns early and the icon keeps its old state.
     */
    public void setMute(boolean z) {
        if (exoVideoView == null) {
            return;
        }
        exoVideoView.setMute(z);
        if (z) {
            fullScreenIcon.setImageResource(com.jalletia.movi.R.mipmap.ic_video_mute_ok);
        } else {
            fullScreenIcon.setImageResource(com.jalletia.movi.R.mipmap.ic_video_mute);
        }
    }

    public void setNotPraise(boolean bl) {
        notPraise = bl;
    }

    public void setPlayListener(PlayerCallback playerCallback) {
        playListener = playerCallback;
    }

    public void setPlayerLooping(boolean b) {
        isLoop = b;
        setLooping(b);
    }

    public void setPortraitScreen(boolean isPortraitScreen) {
        isFullScreenFlag = isPortraitScreen;
        if (portraitBottomView != null) {
            portraitBottomView.setPortraitScreen(isPortraitScreen);
        }
        if (livePortraitTopView != null) {
            livePortraitTopView.setPortraitScreen(isPortraitScreen);
        }
    }

    /**
     * programPageIndex is always reset to 1 here, whatever the arguments.
     */
    public void setProgramPageAndPos(int i, int i2) {
        programPageIndex = 1;
        currentPage = i;
        positionInPage = i2;
    }

    public void setProgramSelectListener(PlayerUiCallback playerUiCallback) {
        programSelectListener = playerUiCallback;
    }

    public void setReferModule(String refer) {
        referModule = refer;
    }

    /**
     * true disables live seeking and hides the seek bar and both time labels; false allows it and
     * shows them.
     */
    public void setRlook(boolean z) {
        if (z) {
            allowLiveSeek = false;
            bottomSeekBar.setVisibility(View.GONE);
            currentTimeTextView.setVisibility(View.GONE);
            durationTextView.setVisibility(View.GONE);
        } else {
            allowLiveSeek = true;
            bottomSeekBar.setVisibility(View.VISIBLE);
            currentTimeTextView.setVisibility(View.VISIBLE);
            durationTextView.setVisibility(View.VISIBLE);
        }
        if (livePortraitTopView != null) {
            livePortraitTopView.setRlook(allowLiveSeek, false);
        }
        if (portraitBottomView != null) {
            portraitBottomView.setRlook(allowLiveSeek);
            // With seeking allowed exactly one of the two seek bars is shown, chosen by
            // s_2.r(chapterPoints). Without it, both are hidden. This runs only when
            // portraitBottomView is set.
            if (!allowLiveSeek) {
                progressSeekBar3.setVisibility(View.GONE);
                subsectionSeekBar.setVisibility(View.GONE);
            } else {
                if (!s_2.r(chapterPoints)) {
                    subsectionSeekBar.setVisibility(View.VISIBLE);
                    progressSeekBar3.setVisibility(View.GONE);
                } else {
                    subsectionSeekBar.setVisibility(View.GONE);
                    progressSeekBar3.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    public void setSeekBarZBGone(boolean z) {
        bottomSeekBar.setVisibility(z ? View.GONE : View.VISIBLE);
    }

    public void setShowFullBoard(boolean isShowFullBoard) {
        dlnaEnabled = isShowFullBoard;
    }

    public void setShowFullGift(boolean isShowFullGift) {
        isBottomPanelShown = isShowFullGift;

    }

    public void setShowLiveNotice(boolean z) {
        interactionLocked = z;
        if (z) {
            liveNoticeLayout.setVisibility(View.VISIBLE);
        } else {
            liveNoticeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The flag is also pushed straight to progressSeekBar3.
     */
    public void setShowLiveTry(boolean z) {
        isDlnaForced = z;
        progressSeekBar3.setHasScorll(isDlnaForced);
    }

    public void setSingleProgram(boolean b) {
        singleProgram = b;
    }

    public void setSmallPlayRes(@DrawableRes int paused, @DrawableRes int playing, @DrawableRes int pausedOrientation, @DrawableRes int playingOrientation) {
        playIconRes = playing;
        fullscreenPauseRes = playingOrientation;
        pauseIconRes = playing;
        pauseIconRes2 = playingOrientation;
        shareIcon.setImageResource(playing);
        playIcon.setImageResource(pauseIconRes);
    }

    /**
     * Scaling is enabled only when z is false.
     */
    public void setSmallScreen(boolean z) {
        if (z && exoVideoView != null) {
            exoVideoView.setStopTouch(false);// 全屏放开手势
        }
        exoVideoView.setEnableScale(!z);
        isPortraitLive = z;
    }

    /**
     * Shows a toast with the new rate. With no player nothing is stored or shown.
     */
    public void setSpeed(float f) {
        if (exoVideoView != null) {
            exoVideoView.setSpeed(f);
            playSpeed = f;
            ToastUtil.showSmallToast("已为您切换为" + f + "X倍速度播放");
        }
    }

    public void setTeleplay(boolean z) {
        dlnaConnected = z;
    }

    public void setTitle(String str) {
        episodeText2.setText(str);
        tipText.setText(str);
        countdownText.setText(str);
        bitrateText.setText(str);
    }

    public void setTvHistoryTime(int i) {
        resumePosition = i;
    }

    /**
     * Same visibility switch as setRlook, but always sets isDrmAllowed and also puts the portrait
     * bottom view into live small-play mode.
     */
    public void setTvRlook(boolean z) {
        if (z) {
            allowLiveSeek = false;
            bottomSeekBar.setVisibility(View.GONE);
            currentTimeTextView.setVisibility(View.GONE);
            durationTextView.setVisibility(View.GONE);
        } else {
            allowLiveSeek = true;
            bottomSeekBar.setVisibility(View.VISIBLE);
            currentTimeTextView.setVisibility(View.VISIBLE);
            durationTextView.setVisibility(View.VISIBLE);
        }
        isDrmAllowed = true;
        if (livePortraitTopView != null) {
            livePortraitTopView.setTvRlook(allowLiveSeek);
        }
        if (portraitBottomView != null) {
            portraitBottomView.setRlook(allowLiveSeek);
            portraitBottomView.setupLiveSmallPlayMode();
        }
    }

    /**
     * Resizes whichever of the loading image and cast icon exist to 50 by 50.
     */
    public void setType(int i) {
        adapterStyle = i;
        if (loadingImage != null)
            setLoadingImageSize(loadingImage, 50, 50);
        if (castIcon != null)
            setLoadingImageSize(castIcon, 50, 50);
    }

    /**
     * The culling list is rebuilt only when s_2.r(list) is false; otherwise the previous entries
     * stay. Every entry gets the same contentId, str.
     */
    public void setUpCullingDatas(List<VideoCullingVO> list, String str) {
        if (!s_2.r(list)) {
            cullingMedias.clear();
            for (VideoCullingVO vo : list) {
                CurrentMediasBean medias = new CurrentMediasBean();
                medias.setTitleId(vo.mediaId);
                medias.setContentId(str);
                medias.setContentCover(vo.mediaCover);
                medias.setContentTitle(vo.mediaName);
                medias.setDuration(vo.duration);
                medias.setTitlePosition(vo.titlePosition);
                medias.setResolutionWidth(vo.resolutionWidth);
                medias.setResolutionHeight(vo.resolutionHeight);
                cullingMedias.add(medias);
            }
        }
    }
}

package com.jalletia.movi.videocontrol;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.lanvezo.app.adapter.VideoSelectionsEduAdapter;
import com.lanvezo.app.video.EduFullScreenActivity;
import com.jalletia.movi.R;
import com.jalletia.movi.model.CurrentMediasBean;
import com.jalletia.movi.model.KnowledgeBean;
import com.jalletia.movi.model.MoviVideoData;
import com.jalletia.movi.widget.CustomSeekBar;
import com.jalletia.movi.widget.EduCustomSeekBar;
import com.jalletia.movi.windows.ProgramRightTipView2;
import app.util.CollectionUtils;
import bestv.commonlibs.util.LogUtil;
import app.dlna.DlnaControlCenter2;
import app.dlna.TimeFormatter;
import app.player.gesture.GestureCallback;
import app.player.gesture.ProgressPlayerListener;
import app.util.AppUtils;
import app.util.ImageLoader;
import app.util.ToastUtil;
import app.util.time.DurationFormatter;

import java.util.ArrayList;
import java.util.List;
import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.widget.SeekBar;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import com.lanvezo.app.model.databean.VideoSelectionsVO;
import com.jalletia.movi.adapter.EduDeviceAdapter;
import com.jalletia.movi.adapter.ScanDeviceAdapter;
import com.jalletia.movi.model.ScanDeviceBean;
import player.callback.ProgressTask;
import com.lanvezo.app.model.EventBean;
import com.jalletia.movi.model.EduUnitBean;
import app.dlna.AndroidUtils;
import app.dlna.CastHelper;
import player.callback.PlayerCallback;
import app.util.MainThreadHelper;
import app.util.PreferenceUtils;
import app.util.PermissionHelper;
import android.view.LayoutInflater;
import com.lanvezo.media.player.ExoVideoView;
import com.jalletia.movi.widget.AnimRippleView;
import com.jalletia.movi.windows.PopupWindowSeekView;
import com.jalletia.movi.windows.PopupWindowThreeSpeedView;
import com.zhouwei.mzbanner.MZBannerView;
import app.dlna.DisplayAudioUtil;
import app.dlna.DlnaTextUtil;
import app.dlna.NetSpeedMonitor;
import app.util.RecyclerClickUtils;
import com.blankj.utilcode.util.SPUtils;
import android.view.ViewGroup;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalletia.movi.adapter.EduSpeedAdapter;
import com.jalletia.movi.adapter.GnAdapter;
import com.jalletia.movi.model.FunctionModel;
import com.jalletia.movi.model.FunctionSpeedModel;
import com.jalletia.movi.model.SchoolMediasBean;
import com.lanvezo.app.download.DownloadEngine;
import app.util.ImageAnimator;
import com.lanvezo.app.pluginhome.view.dialog.LoadingDialog;
import app.player.TipDialog;
import app.dlna.DlnaControlCenter;
import android.animation.ObjectAnimator;
import android.view.animation.LinearInterpolator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.db.gen.DaoManager;
import com.lanvezo.app.model.eduBean.EduThirdVideoClassListBean;
import com.lanvezo.app.model.eduBean.ThirdListTitleBean;
import com.blankj.utilcode.util.NetworkUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalletia.movi.adapter.EduTextAdapter;
import com.jalletia.movi.adapter.KnowledgeAdapter;
import com.jalletia.movi.model.ResultData;
import app.dlna.DlnaUtils;
import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppConfig;
import java.util.HashMap;
import java.util.Map;
import android.content.res.Resources;
import android.graphics.Bitmap;
import player.callback.SimpleCallback;
import player.callback.VisibilityListener;
import app.player.gesture.ExoGestureController;
import app.util.EventTracker;
import com.lanvezo.app.model.ygbean.VideoOpenBean;
import com.lanvezo.app.ui.fragment.edu.adapter.EduThirdVideoTitleAdapter;
import player.callback.MediaSelectListener;
import com.blankj.utilcode.util.LogUtils;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import androidx.viewpager.widget.ViewPager;
import com.lanvezo.app.ui.WebhalfActivity;
import com.lanvezo.app.ui.eduactivity.CourseUnitActivity;
import app.dlna.NetworkStateUtil;
import app.dlna.PlayerUtil;
import app.ui.home.banner.EduCourseSelectBanner;
import app.util.DataCache;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import java.util.Iterator;
import bestv.commonlibs.util.LogUtil;
import player.callback.PlayStateListener;
import player.callback.PlayerEventListener;
import player.callback.TextListener;
import androidx.annotation.DrawableRes;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import app.ui.home.banner.EduXuanjiBanner;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import androidx.annotation.Nullable;
import com.lanvezo.app.ui.ActivityHelper;
import app.util.CastManager;
import player.callback.SubListener;

public class EduIjkVideoPlayControl extends BaseVideoPlayControl implements View.OnClickListener, VideoSelectionsEduAdapter.EduSelectionsSelectListener, ProgressPlayerListener, GestureCallback {
    public CurrentMediasBean mainMedia;
    public CurrentMediasBean currentMedia;
    public ImageView bottomIcon;
    public CurrentMediasBean mediaC;
    public RelativeLayout bottomBar;
    public CurrentMediasBean playingMedia;
    public TextView courseText;
    public ImageView lockIcon;
    public ImageView smallPlayIcon;
    public CustomSeekBar fullSeekBar;
    public TextView smallProgressText;
    public LinearLayout adLayout;
    public LinearLayout bottomBarLayout;
    public CustomSeekBar miniSeekBar;
    public TextView currentTimeText;
    public List<CurrentMediasBean.QualitysBean> qualityList;
    public ImageView loadingIcon;
    public View clickTriggerView;
    public RecyclerView episodeList;
    public RelativeLayout bottomPanel2;
    public ImageView backIcon;
    public ProgramRightTipView2 vipTipView;
    public TextView hintText;
    public float lastSeekValue;
    public TextView cardNoticeText;
    public ImageView nextIcon;
    public RelativeLayout bottomPanel3;
    public TextView privilegeText;
    public LinearLayout bubbleLayout;
    public TextView bubbleText;
    public TextView descText;
    public TextView openVipText;
    public ImageView mainMediaCover;
    public ImageView fullIcon;
    public TextView labelText;
    public ImageView backIcon2;
    public LinearLayout trialLayout;
    public TextView trySeeText;
    public TextView knowledgeView;
    public EduCustomSeekBar seekBar2;
    public LinearLayout vipPromptLayout;
    public ImageView closeIcon;
    public List<KnowledgeBean> knowledgeList = new ArrayList<>();
    public int defaultRequestCode = 1003;
    public boolean dlnaMode = false;
    public List<CurrentMediasBean> mediaList2 = new ArrayList<>();
    public boolean isRelatedCard = true;
    public boolean thisIsVip = false;
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Views belong to the hosting activity, so nothing is touched once that activity is
            // finishing or gone; the message is dropped without updating the stored code.
            if (AppUtils.isActivityGone((Activity) getAppContext(EduIjkVideoPlayControl.this))){
                return;
            }
            // The last handled code is stored just below, so a second 101 in a row is ignored and
            // the reset runs once per run of 101 messages. Any other repeated code is handled
            // every time.
            if (getErrorCode(EduIjkVideoPlayControl.this) == msg.what && getErrorCode(EduIjkVideoPlayControl.this) == 101) {//如果相同，只接收一次切换
                return;
            }
            // Stored before the switch so the next message can compare against it; this happens
            // even for codes the switch does not handle.
            setErrorCode(EduIjkVideoPlayControl.this,msg.what);

            Log.e("MyTag", "消息类型:" + getErrorCode(EduIjkVideoPlayControl.this));

            switch (msg.what) {
                case 104:
                    showSearchingState();
                    break;
                //获取url之后
                case 2:
                    try {
                        // Code 2 carries the play data returned after the URL request. Everything
                        // below reads from this object, and any exception thrown is caught by the
                        // outer Throwable handler.
                        MoviVideoData myVideoData = (MoviVideoData) msg.obj;
                        EduIjkVideoPlayControl.this.thisIsVip = myVideoData.isTitleVip();
                        pendingFlag = false;
                        EduIjkVideoPlayControl.this.isRelatedCard = true;
                        LogUtil.info("MyVip------thisIsVip===" + EduIjkVideoPlayControl.this.thisIsVip);
                        if (myVideoData.isTitleVip()) {
                            // Card access counts as granted unless the field is exactly "0",
                            // ignoring case. A null or empty value therefore keeps isRelatedCard
                            // true and skips the trial branch.
                            EduIjkVideoPlayControl.this.isRelatedCard = !("0".equalsIgnoreCase(myVideoData.getIsRelatedCard()));
                            LogUtil.info("MyVip------isRelatedCard===" + EduIjkVideoPlayControl.this.isRelatedCard);

                            EduIjkVideoPlayControl.this.vipTipView.setVisibility(View.GONE);
                            EduIjkVideoPlayControl.this.trialLayout.setVisibility(GONE);
                            EduIjkVideoPlayControl.this.adLayout.setVisibility(View.GONE);
                            bottomPanel3.setVisibility(View.GONE);

                            if (EduIjkVideoPlayControl.this.isRelatedCard) {
                                EduIjkVideoPlayControl.this.vipTipView.setVisibility(View.GONE);
                                EduIjkVideoPlayControl.this.trialLayout.setVisibility(View.GONE);
                            } else {//试看信息
                                getPlayButton(EduIjkVideoPlayControl.this).setVisibility(GONE);
                                // Trial content is not cast. A running cast is stopped on the
                                // device, and the player leaves DLNA mode before the trial UI is
                                // shown.
                                if (dlnaMode) {
                                    if (isPausedFlag(EduIjkVideoPlayControl.this)){
                                        setCompleted(EduIjkVideoPlayControl.this,true);
                                    }
                                    resetPlayer();
                                    DlnaControlCenter2.getInstance().stopPlay2(castDevice,videoId);
                                    dlnaMode = false;
                                    exoVideoView.setDlanModel(dlnaMode);
                                    getPlayButton(EduIjkVideoPlayControl.this).setVisibility(VISIBLE);
                                    getPlayButton(EduIjkVideoPlayControl.this).setVisibility(GONE);
                                }
                                getPlayButton(EduIjkVideoPlayControl.this).setVisibility(GONE);
                                setSelectedIndex(EduIjkVideoPlayControl.this,myVideoData.getTrySeeTime());
                                LogUtil.info("MyVip------currentPosition===" + getSelectedIndex(EduIjkVideoPlayControl.this));
                                // The try-see time goes through String and back to long before
                                // formatting, so it must be a whole number or parseLong throws.
                                String st = "试看" + DurationFormatter.formatChinese(Long.parseLong(getSelectedIndex(EduIjkVideoPlayControl.this) + "")) + ",";
                                trySeeText.setText(st);
                                getTitleView(EduIjkVideoPlayControl.this).setVisibility(VISIBLE);

                                // The timestamp tag marks which post is the latest. Each new trial
                                // message retags the title, so an older delayed hide sees a
                                // different tag and does nothing.
                                long timeMillis = System.currentTimeMillis();
                                getTitleView(EduIjkVideoPlayControl.this).setTag(timeMillis);
                                trySeeText.setVisibility(VISIBLE);
                                Handler handler = new Handler();
                                // Hides the title and trial text after 10000 ms (10 s), but only
                                // if no later message has retagged the title since.
                                handler.postDelayed(() -> {
                                    Object tag1 = getTitleView(EduIjkVideoPlayControl.this).getTag();
                                    if (timeMillis == (long) tag1) {
                                        getTitleView(EduIjkVideoPlayControl.this).setVisibility(GONE);
                                        trySeeText.setVisibility(GONE);
                                    }
                                }, 10000);
                                EduIjkVideoPlayControl.this.trialLayout.setVisibility(View.VISIBLE);
                                EduIjkVideoPlayControl.this.vipPromptLayout.setVisibility(View.VISIBLE);
                                getQualityLayout(EduIjkVideoPlayControl.this).setVisibility(GONE);

                                // Card notice, privilege text and bubble are filled only when a
                                // card name exists. Otherwise the bubble is hidden and the other
                                // texts keep their previous values.
                                if (!TextUtils.isEmpty(myVideoData.getCardName())) {
                                    EduIjkVideoPlayControl.this.cardNoticeText.setText("本内容为" + myVideoData.getCardName().trim() + "专享");
                                    EduIjkVideoPlayControl.this.privilegeText.setText(myVideoData.getPrivilegeDescription());
                                    EduIjkVideoPlayControl.this.openVipText.setText("开通" + myVideoData.getCardName().trim());
                                    if (TextUtils.isEmpty(myVideoData.getPlayerBubble())) {
                                        EduIjkVideoPlayControl.this.bubbleLayout.setVisibility(GONE);
                                    } else {
                                        EduIjkVideoPlayControl.this.bubbleLayout.setVisibility(VISIBLE);
                                        EduIjkVideoPlayControl.this.bubbleText.setText(myVideoData.getPlayerBubble());
                                    }

                                } else {
                                    EduIjkVideoPlayControl.this.bubbleLayout.setVisibility(GONE);
                                }
                            }
                        } else {
                            EduIjkVideoPlayControl.this.vipTipView.setVisibility(View.GONE);
                            EduIjkVideoPlayControl.this.trialLayout.setVisibility(View.GONE);
                        }

                        try {
                            // Status 0 stops here: message 1 goes to the main handler, the idle
                            // state is shown, the source is marked unplayable and playMedia is
                            // never reached. A failure in this check is only logged, and setup
                            // goes on as if the media were playable.
                            if (myVideoData.getCurrentMedias().getStatus() == 0) {
                                getMainHandler(EduIjkVideoPlayControl.this).sendEmptyMessage(1);
                                if (TextUtils.isEmpty(myVideoData.getCurrentMedias().getMediaCover())){
                                    loadingIcon.setBackgroundColor(getResources().getColor(R.color.black));
                                }
                                if (!TextUtils.isEmpty(myVideoData.getCurrentMedias().getMediaName())) {
                                    setTitle(myVideoData.getCurrentMedias().getMediaName());
                                }
                                showIdleState();
                                if (getVideoSourceHelper(EduIjkVideoPlayControl.this) != null) {
                                    getVideoSourceHelper(EduIjkVideoPlayControl.this).setPlayable(false);
                                }
                                // When defaultSeekStep is 11, the unplayable state is shown in
                                // full screen.
                                if (defaultSeekStep == 11) {
                                    enterFullScreen();
                                }
                                return;
                            }
                            if (getVideoSourceHelper(EduIjkVideoPlayControl.this) != null) {
                                getVideoSourceHelper(EduIjkVideoPlayControl.this).setPlayable(true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        hideSpeedPanelBridge(EduIjkVideoPlayControl.this);

                        playingMedia = myVideoData.getCurrentMedias();
                        if (playingMedia != null) {
                            if (!TextUtils.isEmpty(playingMedia.getTitleId())) {
                                setDefaultVideoId(EduIjkVideoPlayControl.this,playingMedia.getTitleId());
                            }
                            if (!TextUtils.isEmpty(playingMedia.getMediaName())) {
                                setDefaultVideoName(EduIjkVideoPlayControl.this,playingMedia.getMediaName());
                            }
                            // The media name is used as the display name, with the content title
                            // as fallback when the name is empty.
                            EduIjkVideoPlayControl.this.videoName = TextUtils.isEmpty(playingMedia.getMediaName()) ? playingMedia.getContentTitle() : playingMedia.getMediaName();
                            // Duration is kept as the chapter length. The progress tick (case 9)
                            // runs only while it is above zero.
                            chapterTotalLength = playingMedia.getDuration();
                        }
                        setLoginRequired(EduIjkVideoPlayControl.this,false);
                        pendingSource = playingMedia.getUnitId();
                        mainMedia = myVideoData.getPositiveMedias();
                        currentMedia = myVideoData.getNextMedias();
                        mediaC = myVideoData.getPreMedias();
                        setUnitMediaList(EduIjkVideoPlayControl.this,myVideoData.getRecommendMedias());

                        if (myVideoData.getSchoolMedias() != null && myVideoData.getSchoolMedias() != null && myVideoData.getSchoolMedias().size() > 0) {
                            // The school list is filled only while empty, so later play messages
                            // keep the first list while still refreshing the UI.
                            if (EduIjkVideoPlayControl.this.mediaList2.size() == 0) {
                                EduIjkVideoPlayControl.this.mediaList2.addAll(myVideoData.getSchoolMedias());
                            }
                            refreshPlayerUi(EduIjkVideoPlayControl.this);
                        }
                        setAutoPlay(EduIjkVideoPlayControl.this,false);

                        setLocked(EduIjkVideoPlayControl.this,false);
                        // Locked becomes true only when the unit media list has at least one
                        // entry.
                        if (getUnitMediaList(EduIjkVideoPlayControl.this) != null && getUnitMediaList(EduIjkVideoPlayControl.this).size() > 0) {
                            setLocked(EduIjkVideoPlayControl.this,true);
                        }
                        setLoginRequired(EduIjkVideoPlayControl.this,false);
                        // The flag and the positive-media card are set only when mainMedia has a
                        // non-empty title id.
                        if (mainMedia != null && !TextUtils.isEmpty(mainMedia.getTitleId())) {
                            setLoginRequired(EduIjkVideoPlayControl.this,true);
                            descText.setText(mainMedia.getMediaName());

                            ImageLoader.loadTransversalNoAnimate(getAppContext(EduIjkVideoPlayControl.this), mainMediaCover, mainMedia.getMediaCover());
                        }
                        setPlayingAd(EduIjkVideoPlayControl.this,false);
                        // Next controls appear only when the next media has a title id. The
                        // playing-ad flag set here lets the progress tick show the next tip in the
                        // last 10 seconds.
                        if (currentMedia != null && !TextUtils.isEmpty(currentMedia.getTitleId())) {
                            nextIcon.setVisibility(View.VISIBLE);
                            getLoopIcon(EduIjkVideoPlayControl.this).setVisibility(View.VISIBLE);

                            setPlayingAd(EduIjkVideoPlayControl.this,true);
                            try {
                                ImageLoader.loadTransversalNoAnimate(getAppContext(EduIjkVideoPlayControl.this), fullIcon, TextUtils.isEmpty(currentMedia.getTitleCover()) ? currentMedia.getMediaCover() : currentMedia.getTitleCover());
                                labelText.setText(!TextUtils.isEmpty(currentMedia.getMediaName()) ? currentMedia.getMediaName() : "");
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        } else {
                            nextIcon.setVisibility(View.INVISIBLE);
                            getLoopIcon(EduIjkVideoPlayControl.this).setVisibility(View.INVISIBLE);
                        }
                        // The back icon stays GONE in both branches; only the collect icon's
                        // visibility depends on whether a previous media exists.
                        if (mediaC != null && !TextUtils.isEmpty(mediaC.getTitleId())) {
                            backIcon.setVisibility(View.GONE);
                            getCollectIcon(EduIjkVideoPlayControl.this).setVisibility(View.VISIBLE);
                        } else {
                            backIcon.setVisibility(View.GONE);
                            getCollectIcon(EduIjkVideoPlayControl.this).setVisibility(View.INVISIBLE);
                        }

                        setSavedVolumeA(EduIjkVideoPlayControl.this,playingMedia.getOpeningTimePoint());
                        setSavedVolumeB(EduIjkVideoPlayControl.this,playingMedia.getEndingTimePoint());
                        // The skip-opening prompt appears only for an opening point above zero;
                        // skip points are refreshed either way.
                        if (getSavedVolumeA(EduIjkVideoPlayControl.this) > 0f) {
                            showSkipOpening(EduIjkVideoPlayControl.this,getSavedVolumeA(EduIjkVideoPlayControl.this), playingMedia.getDuration());
                        }
                        updateSkipPoints(EduIjkVideoPlayControl.this);
                        try {
                            if (playingMedia.getTitleKnowLedge() != null) {
                                setKnowledgeList(EduIjkVideoPlayControl.this,playingMedia.getTitleKnowLedge());
                            }
                            if (!CollectionUtils.isEmpty(myVideoData.getUnits())) {
                                setUnitList(EduIjkVideoPlayControl.this,myVideoData.getUnits());
                            }
                            if (mediaListEnabled) {
                                // The media list is replaced only when cast state is 0. In any
                                // other cast state the existing list is kept, though the pending
                                // title lookup still runs on it.
                                if (getCastState(EduIjkVideoPlayControl.this) == 0) {
                                    if (myVideoData.getMedias() != null && myVideoData.getMedias().getData().size() > 0) {
                                        getCurrentMedias(EduIjkVideoPlayControl.this).clear();
                                        getCurrentMedias(EduIjkVideoPlayControl.this).addAll(myVideoData.getMedias().getData());
                                    } else {
                                        getCurrentMedias(EduIjkVideoPlayControl.this).clear();
                                    }
                                }
                                // The pending title is looked up only when there are at least two
                                // entries. The first case-insensitive title id match sets the seek
                                // progress to its index.
                                if (getCurrentMedias(EduIjkVideoPlayControl.this) != null && getCurrentMedias(EduIjkVideoPlayControl.this).size() >= 2) {
                                    for (Object item : getCurrentMedias(EduIjkVideoPlayControl.this)) {
                                        CurrentMediasBean bean = (CurrentMediasBean) item;
                                        if (bean.getTitleId().equalsIgnoreCase(pendingTitle)) {
                                            setSeekProgress(EduIjkVideoPlayControl.this,getCurrentMedias(EduIjkVideoPlayControl.this).indexOf(bean));
                                            break;
                                        }
                                    }
                                }
                                if (myVideoData != null && myVideoData.getMedias() != null) {
                                    try {
                                        setPlayIconRes(EduIjkVideoPlayControl.this,myVideoData.getMedias().getCount());
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        // While scanning, previous and next are cleared and their controls hidden,
                        // so no neighbouring media is offered.
                        if (isScanning(EduIjkVideoPlayControl.this)) {
                            nextIcon.setVisibility(View.INVISIBLE);
                            backIcon.setVisibility(View.GONE);
                            courseText.setVisibility(View.GONE);
                            mediaC = null;
                            currentMedia = null;
                            setPlayingAd(EduIjkVideoPlayControl.this,false);
                        }
                        if (playingMedia != null) {
                            try {
                                // Playback starts last, after all flags, lists and skip points
                                // above are set. A failure here is logged and leaves the UI as set
                                // up.
                                playMedia(playingMedia);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                    break;
                case 3://dlna 播放了 seek
                    if (castDevice != null) {
                        // The cast device is moved to the local position in whole seconds, e.g.
                        // 83450 ms seeks to 83.
                        DlnaControlCenter2.getInstance().seekDelayed(castDevice, (int) (exoVideoView.getCurrentPosition() / 1000f));
                    }
                    break;
                case 4:
                    if (dlnaMode) {
                    }
                    break;
                case 100:
                    try {
                        if (dlnaMode) {
                            getProjectionIcon(EduIjkVideoPlayControl.this).setImageResource(getPauseIconRes(EduIjkVideoPlayControl.this));
                        }
                        // Reported whether or not DLNA mode is on; only the projection icon
                        // depends on it.
                        reportCastScreen(castDevice, dlnaMode);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    break;
                //播放完成
                case 102:
                    onComplete();
                    break;
                case 101:
                    resetPlayer();
                    break;
                case 9:
                    // Nothing updates and the tick is not rescheduled while the chapter length is
                    // zero or negative.
                    if (chapterTotalLength > 0) {
                        double position = exoVideoView.getCurrentPosition() / 1000f;
                        // Percent of the chapter, truncated to an int. Position and
                        // chapterTotalLength are compared in the same unit (seconds) below, e.g.
                        // 90 of 600 gives 15.
                        int progress = (int) (position / (chapterTotalLength) * 100);
                        if (seekBar2 != null) {
                            seekBar2.setProgress(progress);
                        }
                        if (fullSeekBar != null) {
                            fullSeekBar.setProgress(progress);
                        }
                        if (miniSeekBar != null) {
                            miniSeekBar.setProgress(progress);
                        }
                        if (getProgressSeekBar(EduIjkVideoPlayControl.this) != null) {
                            getProgressSeekBar(EduIjkVideoPlayControl.this).setProgress(progress);
                        }
                        if (getStateHelper(EduIjkVideoPlayControl.this) != null) {
                            getStateHelper(EduIjkVideoPlayControl.this).updateProgress(progress, position);
                        }
                        String currentPosition = TimeFormatter.formatDuration((int) position);
                        if (currentTimeText != null) {
                            currentTimeText.setText(currentPosition);
                        }
                        if (smallProgressText != null) {
                            smallProgressText.setText(currentPosition);
                        }
                        if (knowledgeView != null) {
                            knowledgeView.setText(currentPosition);
                        }
                        if (getDurationView(EduIjkVideoPlayControl.this) != null) {
                            getDurationView(EduIjkVideoPlayControl.this).setText(currentPosition);
                        }
                        // 进度落在跳过区间内时跳到区间结束处
                        if (getSkipList(EduIjkVideoPlayControl.this) != null && getSkipList(EduIjkVideoPlayControl.this).size() > 0) {
                            for (Object item : getSkipList(EduIjkVideoPlayControl.this)) {
                                CurrentMediasBean.SkipListBean bean = (CurrentMediasBean.SkipListBean) item;
                                if (bean.getSkipTitleStartSeconds() <= position && bean.getSkipTitleEndSeconds() >= position) {
                                    exoVideoView.seekTo(bean.getSkipTitleEndSeconds() * 1000);
                                    break;
                                }
                            }
                        }
                        // Tips are shown only when defaultSeekStep is 11. The positive tip takes
                        // precedence over the next tip.
                        if (chapterTotalLength != 0 && defaultSeekStep == 11) {
                            if (isLoginRequired(EduIjkVideoPlayControl.this)) {
                                showPositiveTip(EduIjkVideoPlayControl.this, isLoginRequired(EduIjkVideoPlayControl.this));
                            } else if (isPlayingAd(EduIjkVideoPlayControl.this)) {
                                // The next tip shows once 10 seconds or less remain, e.g. at 591
                                // of 600.
                                if (chapterTotalLength - position <= 10) {
                                    showNextTip(true);
                                }
                            }
                        }
                        seekToTailBridge(EduIjkVideoPlayControl.this,position);
                        refreshSeekBarBridge(EduIjkVideoPlayControl.this);
                        // The tick re-posts itself every 1000 ms through the main handler. It
                        // stops only when chapterTotalLength is zero or negative at handling time.
                        getMainHandler(EduIjkVideoPlayControl.this).sendEmptyMessageDelayed(9, 1000);
                    }
                    break;
                case 103:
                    try {
                        // The target is parsed from msg.obj's text, so it must be a whole number
                        // of seconds. A parse failure is caught and ignored.
                        int movePosition = Integer.parseInt(msg.obj + "");
                        if (exoVideoView != null) {
                            int currentPosition = (int) (exoVideoView.getCurrentPosition() / 1000f);
                            int offset = movePosition - currentPosition;
                            // Seeks only when the difference is more than 5 seconds. With local
                            // 100, target 103 is only logged and target 107 seeks to 107000 ms.
                            if (offset > 5 || offset < -5) {
                                exoVideoView.seekTo(movePosition * 1000);
                            } else {
                                LogUtil.info("MyDlna------position" + movePosition);
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                    break;
                case 5:
                    String state = (String) msg.obj;
                    LogUtil.debug("dlna state = " + state);
                    // State names are matched ignoring case; any other state is ignored. Resume
                    // and pause are skipped when the player already reports play state 3 or 4.
                    if (state.equalsIgnoreCase("PLAYING")) {
                        if (exoVideoView.getCurrentPlayState() != 3) {
                            setCasting(EduIjkVideoPlayControl.this,true);
                            exoVideoView.resume();
                        }
                    } else if (state.equalsIgnoreCase("PAUSED_PLAYBACK")) {
                        if (exoVideoView.getCurrentPlayState() != 4) {
                            exoVideoView.pause();
                        }
                    } else if (state.equalsIgnoreCase("STOPPED")) {
                        // Stopping only takes effect while casting: pending code-4 messages are
                        // removed and the casting flag is cleared.
                        if (isCasting(EduIjkVideoPlayControl.this)) {
                            getMainHandler(EduIjkVideoPlayControl.this).removeMessages(4);
                            setCasting(EduIjkVideoPlayControl.this,false);
                        }
                    }
                    break;

                case 10:
                    getSpeedLabel(EduIjkVideoPlayControl.this).setText((String) msg.obj);
                    break;
                case 6:
                    // msg.obj must be a Boolean. The video view is switched to DLNA mode only when
                    // it is true, but the cast state is reported in both cases.
                    dlnaMode = (Boolean) msg.obj;
                    if (dlnaMode) {
                        exoVideoView.setDlanModel(dlnaMode);
                        getProjectionIcon(EduIjkVideoPlayControl.this).setImageResource(getPauseIconRes(EduIjkVideoPlayControl.this));
                    }

                    reportCastScreen(castDevice, dlnaMode);
                    break;
                case 8:
                    // Uses the next media's title id with the pending cover, name and URL.
                    setPlayParams(currentMedia.getTitleId(), pendingCover, pendingName, pendingUrl);
                    break;
                //提示
                case 1:
                    showIdleState();
                    // msg.obj is the toast text and must be a String.
                    ToastUtil.showSmallToast((String) msg.obj);
                    setShowOverlay(EduIjkVideoPlayControl.this,false);
                    lockIcon.setVisibility(INVISIBLE);
                    bottomIcon.setVisibility(View.GONE);
                    // The bottom bar is hidden only when the paused flag is set.
                    bottomBar.setVisibility(isPausedFlag(EduIjkVideoPlayControl.this) ? View.GONE : VISIBLE);
                    smallPlayIcon.setVisibility(INVISIBLE);
                    // In the full-screen activity the close button is clicked after 500 ms, so the
                    // screen closes after the toast appears.
                    if (getAppContext(EduIjkVideoPlayControl.this) instanceof EduFullScreenActivity){
                        closeIcon.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                closeIcon.performClick();
                            }
                        },500);
                    }
                    break;
            }
        }
    };

    // ---- merged from EduIjkVideoPlayControl.2.java ----

    public final int modeA = 3;
    public final int maxPageCount = 1;
    public final int modeC = 2;
    public final int modeD = 0;
    public TextView durationHintLabel;
    public boolean isPlaying = false;

    public ImageView ivNextEpisode;//知识点列表

    public ImageView controlPlayIcon;
    public ImageView hintIcon;
    public ImageView coverIcon1;
    public ImageView centerPlayIcon;
    public long lastClickTime = 0L;

    public RelativeLayout coverLayer;
    public RelativeLayout castControls;
    public RelativeLayout castPanelLayout;
    public RelativeLayout bottomControls;
    public RelativeLayout errorLayer;
    public ConstraintLayout clControls;

    public LinearLayout bottomControlLayout;
    public LinearLayout bottomLayout;
    public LinearLayout buttonListLayout;
    public LinearLayout scanLayout;
    public LinearLayout castStatusLayout;
    public TextView fullTimeText;
    public TextView castDeviceText;
    public TextView deviceNameText;
    public TextView scanTitleText;
    public TextView searchStatusText;

    public RecyclerView castDeviceList;
    public RecyclerView classRecycler;

    public ImageView brightnessIcon;
    public ImageView backHintIcon;
    public ImageView midPlayIcon;

    public ImageView rewindIcon;
    public ImageView fastForwardIcon;

    public ImageView keepScreenOnIcon;
    public ImageView textbookIcon;

    public ImageView skipHeadIcon;
    public View bottomMaskView;
    public TextView castStatusText;
    public TextView countdownButton;
    public TextView speedText;
    public ImageView speedIcon;
    public ImageView ivSettings;
    public ImageView moreListIcon;
    public TextView castRetryText;
    public TextView castHintText;
    public TextView castTimeText;
    public List<VideoSelectionsVO> selectionList = new ArrayList<>();
    public List<ScanDeviceBean> deviceList = new ArrayList<>();
    public RecyclerView scanDeviceRecycler;
    public EduDeviceAdapter deviceAdapter;
    public ScanDeviceAdapter scanAdapter;
    public ImageView refreshCastIcon;
    public ImageView castCloseIcon;
    public View hintBgView;

    public String currentUnitId;
    public int selectedPosition;
    public RelativeLayout dlnaSeekBarLayout;
    public CustomSeekBar dlnaSeekBar;

    public int episodeIndex = 0;
    public boolean scanning = false;
    public boolean casting = false;

    public List<CurrentMediasBean> allMediaList = new ArrayList<>();

    public boolean firstInit = true;
    public boolean fullscreen = false;
    public int pageIndex = 0;
    public String sampleVideoId = "Sintel01";
    public String sampleVideoName = "Sintel";
    public final String[] requiredPermissions = {Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    public boolean controlsVisible = true;
    public boolean autoHide = true;

    public boolean dragging = false;
    public int progressCounter = 0;
    public int savedPosition = 0;
    public boolean locked = false;
    // 10001: 投屏设备回调
    public Handler castHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // 10001 is the only message this handler reacts to; anything else is ignored.
            if (message.what == 10001) {
                refreshDeviceList(EduIjkVideoPlayControl.this);
            }
        }
    };
    public int currentPage = 1;
    public boolean loadingMore = false;
    public int selectedEpisode = 1;
    public Context appContext;

    public ImageView coverImage;
    public ImageView coverPlayIcon;

    public EduIjkVideoPlayControl(@NonNull Context context) {
        super(context);
        this.appContext = context;
    }

    /**
     * Returns the live list, not a copy.
     */
    public static List getCurrentMedias(EduIjkVideoPlayControl controlView) {
        return controlView.allMediaList;
    }

    // 隐藏播放控制面板
    private void refreshSeekBar() {
        if (clControls.getVisibility() != View.GONE) {
            // The hide runs 5000 ms after the call and does not check visibility again. A panel
            // shown again within that time is still hidden, and auto play is set back to true.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getPlayerOverlayLayout(EduIjkVideoPlayControl.this).setVisibility(View.GONE);
                    setAutoPlay(EduIjkVideoPlayControl.this, true);
                }
            }, 5000);
        }
    }

    public static int getProgressCounter(EduIjkVideoPlayControl controlView) {
        return controlView.progressCounter;
    }

    /**
     * Setters here return the value they store, so callers can assign and use it in one
     * expression.
     */
    public static int setProgressCounter(EduIjkVideoPlayControl controlView, int counter) {
        controlView.progressCounter = counter;
        return counter;
    }

    private void showSearchingState() {
        // When devices are already known, any queued 10001 refresh is dropped, so the list changes
        // only through the notify below until discovery posts again.
        if (castDevices != null && castDevices.size() > 0) {
            castHandler.removeCallbacksAndMessages(null);
        }
        searchStatusText.setText("正在搜索可投屏设备");
        castDeviceText.setVisibility(View.GONE);
        castStatusLayout.setVisibility(View.GONE);
        castHintText.setText("选择要投射的电视");
        castHintText.setTextColor(Color.parseColor("#FFFFFF"));
        castHintText.setTextSize(14);
        castRetryText.setVisibility(View.INVISIBLE);
        castDeviceList.setVisibility(View.VISIBLE);
        if (deviceAdapter != null) {
            deviceAdapter.notifyDataSetChanged();
        }
    }

    public static int setSelectedPosition(EduIjkVideoPlayControl controlView, int position) {
        controlView.selectedPosition = position;
        return position;
    }

    public static boolean isScanning(EduIjkVideoPlayControl controlView) {
        return controlView.scanning;
    }

    private void updateDeviceHint() {
        // scanLayout is shown in both branches. With an empty list, the title text is set but then
        // hidden, together with the recycler. scanAdapter must already exist.
        if (deviceList.size() > 0) {
            scanTitleText.setText("请选择需要投屏的设备");
            scanLayout.setVisibility(View.VISIBLE);
            scanTitleText.setVisibility(View.VISIBLE);
            scanDeviceRecycler.setVisibility(View.VISIBLE);
        } else {
            scanTitleText.setText("请先绑定投屏设备");
            scanLayout.setVisibility(View.VISIBLE);
            scanTitleText.setVisibility(View.GONE);
            scanDeviceRecycler.setVisibility(View.GONE);
        }
        scanAdapter.notifyDataSetChanged();
    }

    public static boolean isCasting(EduIjkVideoPlayControl controlView) {
        return controlView.casting;
    }

    private void initDeviceList() {
        // castDevices must be non-null when this runs, both for the size in the log and for the
        // adapter.
        LogUtil.debug("MyDevices------initDeviceUI===" + castDevices.size());
        deviceAdapter = new EduDeviceAdapter(appContext, castDevices);
        // Choosing a device switches to DLNA mode on both this control and the player before the
        // video is pushed to the device. The local player is then muted and set not to loop.
        deviceAdapter.setOnItemClickListener((adapter, view, position) -> {
            coverIcon1.setVisibility(View.GONE);
            castTimeText.setVisibility(View.GONE);
            castDevice = castDevices.get(position);
            dlnaMode = true;
            exoVideoView.setDlanModel(true);
            if (isPlaying) {
                exoVideoView.resume();//恢复播放
            }
            deviceNameText.setText(castDevices.get(position).getName());
            castControls.setVisibility(View.VISIBLE);
            DlnaControlCenter2.getInstance().play(castDevice, currentUnitId, videoName, (long) chapterTotalLength);//推送视频
            setMute(true);//静音
            if (exoVideoView != null) {
                exoVideoView.setLooping(false);
            }
            setControlsVisible(false);
            castPanelLayout.setVisibility(View.GONE);
            buttonListLayout.setVisibility(View.GONE);
            durationHintLabel.setVisibility(View.GONE);
            skipHeadIcon.setVisibility(View.GONE);
            // The progress task starts three seconds after the push. Its runnable goes on a new
            // Handler that is not kept, so it cannot be removed later.
            new Handler().postDelayed(new ProgressTask(this), 3000);
        });
        // Devices are laid out four per row.
        castDeviceList.setLayoutManager(new GridLayoutManager(appContext, 4));
        castDeviceList.setAdapter(deviceAdapter);
        // Each discovered device clears any refresh still queued and posts a single 10001. A burst
        // of discoveries therefore produces one refresh per pass of the looper, not one per
        // device.
        DlnaControlCenter.getInstance().registerBrowseListener(new app.cast.device.LelinkBrowseListener() {
            @Override
            public void onSearchStart() {
            }

            @Override
            public void onSearchStop() {
            }

            @Override
            public void onServiceFound(com.hpplay.sdk.source.browse.api.LelinkServiceInfo device) {
                castHandler.removeCallbacksAndMessages(null);
                Message msg = new Message();
                msg.what = 10001;
                castHandler.sendMessage(msg);
            }

            @Override
            public void onConnect(com.hpplay.sdk.source.browse.api.LelinkServiceInfo device) {
            }

            @Override
            public void onUpdateDevices(List<com.hpplay.sdk.source.browse.api.LelinkServiceInfo> devices) {
                castHandler.removeCallbacksAndMessages(null);
                Message msg = new Message();
                msg.what = 10001;
                castHandler.sendMessage(msg);
            }
        });
    }

    public static boolean setCasting(EduIjkVideoPlayControl controlView, boolean b) {
        controlView.casting = b;
        return b;
    }

    /*-------------------------------------点击事件-------------------------------------*/
    private void bindClickListeners() {
        // Listeners are wired only once. Later calls return immediately, so views replaced after
        // the first call keep no listeners.
        if (!firstInit) {
            return;
        }
        firstInit = false;
        loadingIcon.setOnClickListener(this);

        castPanelLayout.setOnClickListener(this);
        ivNextEpisode.setOnClickListener(this);
        backIcon2.setOnClickListener(this);
        fastForwardIcon.setOnClickListener(this);
        bottomPanel3.setOnClickListener(this);
        hintIcon.setOnClickListener(this);
        brightnessIcon.setOnClickListener(this);
        rewindIcon.setOnClickListener(this);
        midPlayIcon.setOnClickListener(this);
        clickTriggerView.setOnClickListener(this);

        courseText.setOnClickListener(this);
        castStatusText.setOnClickListener(this);
        moreListIcon.setOnClickListener(this);
        bottomIcon.setOnClickListener(this);
        controlPlayIcon.setOnClickListener(this);
        speedIcon.setOnClickListener(this);
        lockIcon.setOnClickListener(this);
        smallPlayIcon.setOnClickListener(this);
        centerPlayIcon.setOnClickListener(this);
        coverLayer.setOnClickListener(this);

        bottomControls.setOnClickListener(this);
        ivSettings.setOnClickListener(this);
        bottomPanel2.setOnClickListener(this);
        bottomBarLayout.setOnClickListener(this);
        clControls.setOnClickListener(this);

        keepScreenOnIcon.setOnClickListener(this);
        textbookIcon.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
        castCloseIcon.setOnClickListener(this);

        coverIcon1.setOnClickListener(this);
        refreshCastIcon.setOnClickListener(this);

        seekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label updates only when a length is known. For example, progress 25 with a
                // length of 200 shows 50 formatted by TimeFormatter.
                if (chapterTotalLength > 0) {
                    String timeStr = TimeFormatter.formatDuration((int) (progress / 100f * chapterTotalLength));
                    currentTimeText.setText(timeStr);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // All pending messages on the seek handler are dropped for the whole drag. They
                // are rescheduled only through what the stop callback triggers.
                updatePlayProgress();
                // The thumb shows a drag drawable while touched, and onStopTrackingTouch puts the
                // normal icon back.
                seekBar2.setThumb(getAppContext(EduIjkVideoPlayControl.this).getResources().getDrawable(com.lanvezo.app.R.drawable.edu_shape_seekbar_seek_btn));
                getSeekHandler(EduIjkVideoPlayControl.this).removeCallbacksAndMessages(null);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seekBar2.setThumb(getAppContext(EduIjkVideoPlayControl.this).getResources().getDrawable(com.lanvezo.app.R.mipmap.icon_seekbar_select));
                callResetLayout(EduIjkVideoPlayControl.this);
                if (exoVideoView != null) {
                    // Resume and the switch to the pause icon happen before the seek, and only
                    // when the play state is 3.
                    if (exoVideoView.getCurrentPlayState() == 3) {
                        exoVideoView.resume();
                        controlPlayIcon.setImageResource(getPauseIconRes(EduIjkVideoPlayControl.this));
                    }
                    LogUtil.info("拖动停止");
                    if (chapterTotalLength > 0) {
                        float precent = seekBar.getProgress() / 100f;
                        onProgressDrag(precent);
                        // chapterTotalLength is treated as seconds here: the result is scaled by
                        // 1000 for the local seekTo and divided back for the DLNA seek. For
                        // example, progress 50 of max 100 with a length of 300 gives 150 * 1000 =
                        // 150000.
                        int position = (int) (seekBar.getProgress() * chapterTotalLength / seekBar.getMax() * 1000);
                        // precent assumes a max of 100 (progress / 100f). When the thumb is at the
                        // end, the target is kept 10 below the full length instead of landing
                        // exactly on it.
                        if (precent == 1) {
                            exoVideoView.seekTo(position - 10);
                        } else {
                            exoVideoView.seekTo(position);
                        }
                        // Reports the dragged-to point in the same unit as chapterTotalLength. For
                        // example, 0.5 * 300 reports 150.
                        uploadPlayProgress(chapterTotalLength * precent);

                        // Of the four seek bars, only seekBar2 forwards the new position to the
                        // cast device, and only while in DLNA mode.
                        if (dlnaMode) {
                            DlnaControlCenter2.getInstance().seekTo(castDevice, position / 1000);
                        }
                    }
                }
            }
        });
        miniSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (chapterTotalLength > 0) {
                    String timeStr = TimeFormatter.formatDuration((int) (progress / 100f * chapterTotalLength));
                    smallProgressText.setText(timeStr);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                updatePlayProgress();
                getSeekHandler(EduIjkVideoPlayControl.this).removeCallbacksAndMessages(null);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                callResetLayout(EduIjkVideoPlayControl.this);
                if (exoVideoView != null) {
                    if (exoVideoView.getCurrentPlayState() == 3) {
                        exoVideoView.resume();
                        controlPlayIcon.setImageResource(getPauseIconRes(EduIjkVideoPlayControl.this));
                    }
                    LogUtil.info("seekbarSmall拖动停止");
                    if (chapterTotalLength > 0) {
                        float precent = seekBar.getProgress() / 100f;
                        onProgressDrag(precent);
                        int position = (int) (seekBar.getProgress() * chapterTotalLength / seekBar.getMax() * 1000);
                        if (precent == 1) {
                            exoVideoView.seekTo(position - 10);
                        } else {
                            exoVideoView.seekTo(position);
                        }
                        uploadPlayProgress(chapterTotalLength * precent);
                    }
                }
            }
        });
        fullSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (chapterTotalLength > 0) {
                    String timeStr = TimeFormatter.formatDuration((int) (progress / 100f * chapterTotalLength));
                    fullTimeText.setText(timeStr);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                updatePlayProgress();
                getSeekHandler(EduIjkVideoPlayControl.this).removeCallbacksAndMessages(null);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                callResetLayout(EduIjkVideoPlayControl.this);
                if (exoVideoView != null) {
                    if (exoVideoView.getCurrentPlayState() == 3) {
                        exoVideoView.resume();
                        controlPlayIcon.setImageResource(getPauseIconRes(EduIjkVideoPlayControl.this));
                    }
                    LogUtil.info("拖动停止");
                    if (chapterTotalLength > 0) {
                        float precent = seekBar.getProgress() / 100f;
                        onProgressDrag(precent);
                        int position = (int) (seekBar.getProgress() * chapterTotalLength / seekBar.getMax() * 1000);
                        if (precent == 1) {
                            exoVideoView.seekTo(position - 10);
                        } else {
                            exoVideoView.seekTo(position);
                        }
                        uploadPlayProgress(chapterTotalLength * precent);
                    }
                }
            }
        });
        dlnaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (chapterTotalLength > 0) {
                    String timeStr = TimeFormatter.formatDuration((int) (progress / 100f * chapterTotalLength));
                    // While dragging this bar, the time is written into the duration view rather
                    // than into a current-time label.
                    getDurationView(EduIjkVideoPlayControl.this).setText(timeStr);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                updatePlayProgress();
                getSeekHandler(EduIjkVideoPlayControl.this).removeCallbacksAndMessages(null);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                callResetLayout(EduIjkVideoPlayControl.this);
                if (exoVideoView != null) {
                    if (exoVideoView.getCurrentPlayState() == 3) {
                        exoVideoView.resume();
                    }
                    LogUtil.info("拖动停止:" + chapterTotalLength);
                    if (chapterTotalLength > 0) {
                        float precent = seekBar.getProgress() / 100f;
                        onProgressDrag(precent);
                        int position = (int) (seekBar.getProgress() * chapterTotalLength / seekBar.getMax() * 1000);
                        // This bar has no end-of-video offset and no icon update. It also asks the
                        // main handler for message 3 one second after the seek.
                        exoVideoView.seekTo(position);
                        uploadPlayProgress(chapterTotalLength * precent);
                        getMainHandler(EduIjkVideoPlayControl.this).sendEmptyMessageDelayed(3, 1000);
                    }
                }
            }
        });

        // 拖动：扩大进度条的触摸范围，把事件转给进度条
        dlnaSeekBarLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Rect seekRect = new Rect();
                getProgressSeekBar(EduIjkVideoPlayControl.this).getHitRect(seekRect);

                // Touches up to 500 px above or below the seek bar's hit rect are taken as seek
                // gestures. Outside that band this returns false, so the layout's other touch
                // handling still runs.
                if (event.getY() >= (seekRect.top - 500) && event.getY() <= (seekRect.bottom + 500)) {
                    float y = seekRect.top + seekRect.height() / 2;
                    float x = event.getX() - seekRect.left;

                    if (x < 0) {
                        x = 0;
                    } else if (x > seekRect.width()) {
                        x = seekRect.width();
                    }

                    // The rebuilt event keeps the original down time, action and meta state, but y
                    // is pinned to the bar's vertical centre and x is clamped to 0..width.
                    // Dragging past either end therefore holds the thumb at 0 or at max instead of
                    // dropping the gesture.
                    MotionEvent me = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getAction(), x, y, event.getMetaState());
                    return getProgressSeekBar(EduIjkVideoPlayControl.this).onTouchEvent(me);
                }
                return false;
            }
        });
        bottomMaskView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Rect seekRect = new Rect();
                miniSeekBar.getHitRect(seekRect);

                // Same 500 px band as the DLNA layout, but forwarding to miniSeekBar. Events
                // outside the band are not consumed.
                if (event.getY() >= (seekRect.top - 500) && event.getY() <= (seekRect.bottom + 500)) {
                    float y = seekRect.top + seekRect.height() / 2;
                    float x = event.getX() - seekRect.left;

                    if (x < 0) {
                        x = 0;
                    } else if (x > seekRect.width()) {
                        x = seekRect.width();
                    }

                    MotionEvent me = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getAction(), x, y, event.getMetaState());
                    return miniSeekBar.onTouchEvent(me);
                }
                return false;
            }
        });
        errorLayer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Rect seekRect = new Rect();
                seekBar2.getHitRect(seekRect);


                // Same band and clamping, forwarding to seekBar2.
                if (event.getY() >= (seekRect.top - 500) && event.getY() <= (seekRect.bottom + 500)) {
                    float y = seekRect.top + seekRect.height() / 2;
                    float x = event.getX() - seekRect.left;
                    if (x < 0) {
                        x = 0;
                    } else if (x > seekRect.width()) {
                        x = seekRect.width();
                    }
                    MotionEvent me = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getAction(), x, y, event.getMetaState());
                    return seekBar2.onTouchEvent(me);
                }
                return false;
            }
        });
        // Icon resources and the cast device list are set up only after all click and touch
        // listeners are in place. exoVideoView must be non-null when the video listener is set.
        initIconResources();
        initDeviceList();
        exoVideoView.setVideoListener(this);
        coverImage.setOnClickListener(v -> {
            setLogin();
        });
        coverPlayIcon.setOnClickListener(this);
    }

    // ---- merged from EduIjkVideoPlayControl.3.java ----


    public String bestvCode;
    public RecyclerView selectionRecycler;
    public VideoSelectionsEduAdapter selectionAdapter;
    public List<CurrentMediasBean.SkipListBean> skipList;
    public List<EduUnitBean> unitList = new ArrayList<>();
    public RelativeLayout dlnaLayer;
    public RelativeLayout controlsLayout;
    public RelativeLayout controlsLayout2;
    public RecyclerView deviceRecycler;
    public PlayerCallback playListener;
    public int selectedUnitIndex;
    public ConstraintLayout rootLayout;
    public LinearLayout bottomLayout3;
    public ImageView ivRefreshCast;
    public TextView durationLabel2;
    /**
     * Default mode; the value 104 elsewhere marks live playback for casting.
     */
    public int playMode = 101;
    /** 10 while the player is in the page (portrait), 11 in full screen. */
    public int screenMode = 10;
    /** Course (project) content: other endpoints, pendingCover sent as contentId. */
    public boolean contentMode;
    /** Third-party class on the common player endpoint. */
    public boolean eduThird;
    /** True from the first frame until the player is torn down. */
    public boolean isPlayStarted;
    public View dividerView;
    public ImageView backgroundIcon;
    public TextView networkTextView;
    public ImageView bottomBarIcon;
    public LinearLayout centerLayout;
    public RecyclerView knowledgeRecycler;
    public RelativeLayout bottomLayout2;
    public RelativeLayout centerIconContainer;
    public ImageView centerIconImage;
    public ImageView castIcon;
    public View maskView;
    public boolean deviceListShown = false;
    public boolean showLiveSeekBar = false;

    public ImageView dlanPlayIcon;

    // Static accessors used from nested classes.
    public static int accessPauseIconRes(EduIjkVideoPlayControl control) {
        return control.pauseIconRes;
    }

    private void initScanDeviceList() {
        // This replaces the initial empty deviceList with the scanned devices.
        deviceList = CastHelper.getScanCastDevices();
        scanAdapter = new ScanDeviceAdapter(appContext, deviceList);
        scanAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The item is read from the field at click time, so deviceList must stay the same list
            // the adapter was built with, or positions no longer match.
            ScanDeviceBean dlnaDeviceBean = deviceList.get(position);
            dlnaDeviceBean.setTitleId(pendingTitle);
            // The cast target is flagged live only when playMode is 104.
            dlnaDeviceBean.setLive(playMode == 104);
            dlnaDeviceBean.setBestvCode(bestvCode);
            // The position is divided by 1000 as a float, so 83500 is passed on as 83.5.
            dlnaDeviceBean.setPlayDuration(exoVideoView.getCurrentPosition() / 1000f);
            // A null or empty videoName falls back to the fixed placeholder title.
            String name = TextUtils.isEmpty(videoName) ? "节目名称" : videoName;
            dlnaDeviceBean.setProgramName(name);
            bindCastDevice(dlnaDeviceBean);
        });
        // The cast devices are laid out four per row.
        deviceRecycler.setLayoutManager(new GridLayoutManager(appContext, 4));
        deviceRecycler.setAdapter(scanAdapter);
        // The device hint is refreshed only after the adapter is attached.
        updateDeviceHint();
    }

    public static ImageView accessCastIcon(EduIjkVideoPlayControl control) {
        return control.castIcon;
    }

    public static PlayerCallback accessPlayListener(EduIjkVideoPlayControl control) {
        return control.playListener;
    }

    public static List accessSkipList(EduIjkVideoPlayControl control) {
        return control.skipList;
    }

    /**
     * The argument is also stored as defaultSeekStep. A value of 10 hides the controls and uses
     * the 80dp centre icon; any other value shows the seek row and uses 120dp.
     */
    private void setPlayerLayoutMode(int layoutMode) {
        setNetworkState(networkTextView);
        this.defaultSeekStep = layoutMode;
        setMaskVisible(false);
        setBottomBarVisible(false);
        if (layoutMode == 10) {
            bottomBar.setVisibility(View.INVISIBLE);
            lockIcon.setVisibility(View.INVISIBLE);
            centerLayout.setVisibility(View.INVISIBLE);
            bottomControlLayout.setVisibility(View.INVISIBLE);
            bottomLayout3.setVisibility(View.INVISIBLE);
            dividerView.setVisibility(View.GONE);
            bottomLayout2.setVisibility(View.INVISIBLE);
            buttonListLayout.setVisibility(View.GONE);
            controlsLayout.setVisibility(View.INVISIBLE);
            controlsLayout2.setVisibility(View.INVISIBLE);
            dlnaLayer.setVisibility(View.GONE);
            brightnessIcon.setVisibility(View.INVISIBLE);
            int pixelSize = AndroidUtils.dpToPx(appContext, 80.0F);
            RelativeLayout.LayoutParams centerIconParams = new RelativeLayout.LayoutParams(pixelSize, pixelSize);
            centerIconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            centerIconImage.setLayoutParams(centerIconParams);
            centerIconContainer.setBackgroundResource(com.jalletia.movi.R.color.transparent);
            courseText.setBackgroundResource(com.lanvezo.app.R.drawable.edu_round_broad_ffffff_8);
            castStatusText.setBackgroundResource(com.lanvezo.app.R.drawable.edu_round_broad_ffffff_8);
            int white = getResources().getColor(com.jalletia.movi.R.color.white);
            getResources().getColor(com.jalletia.movi.R.color.black);
            courseText.setTextColor(white);
            castStatusText.setTextColor(white);
            centerLayout.setVisibility(View.INVISIBLE);
            bottomLayout3.setVisibility(View.INVISIBLE);
            lockIcon.setVisibility(View.INVISIBLE);
            bottomPanel2.setVisibility(View.INVISIBLE);
            courseListShown = qualityListShown = knowledgeListShown = false;
            bottomBarLayout.setVisibility(View.INVISIBLE);
            controlPlayIcon.setEnabled(true);
        } else {
            // The stored counter starts at 0 and goes up by one on every call with a mode other
            // than 10.
            int showCount = PreferenceUtils.getInstance().getInt("show_edu_hint_ui_count", 0);
            showCount += 1;
            PreferenceUtils.getInstance().put("show_edu_hint_ui_count", showCount);
            // In mode 104, the seek bar, knowledge view and duration label appear only when
            // showLiveSeekBar is set. In every other mode they are always shown.
            if (playMode == 104) {
                if (showLiveSeekBar) {
                    seekBar2.setVisibility(View.VISIBLE);
                    knowledgeView.setVisibility(View.VISIBLE);
                    durationLabel2.setVisibility(View.VISIBLE);
                } else {
                    seekBar2.setVisibility(View.INVISIBLE);
                    knowledgeView.setVisibility(View.INVISIBLE);
                    durationLabel2.setVisibility(View.INVISIBLE);
                }
            } else {
                seekBar2.setVisibility(View.VISIBLE);
                knowledgeView.setVisibility(View.VISIBLE);
                durationLabel2.setVisibility(View.VISIBLE);
            }
            updateBottomBars();
            controlsLayout.setVisibility(View.INVISIBLE);
            controlsLayout2.setVisibility(View.INVISIBLE);
            dlnaLayer.setVisibility(View.GONE);
            brightnessIcon.setVisibility(View.INVISIBLE);
            smallPlayIcon.setVisibility(View.INVISIBLE);
            int pixelSize = AndroidUtils.dpToPx(appContext, 120.0F);
            RelativeLayout.LayoutParams centerIconParams = new RelativeLayout.LayoutParams(pixelSize, pixelSize);
            centerIconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            centerIconImage.setLayoutParams(centerIconParams);
            // bottomBar is never shown next to a visible bottomBarLayout. Otherwise it is shown
            // only while lockIcon carries the "unlock" tag, and is left as it was when locked.
            if (bottomBarLayout.getVisibility() == View.VISIBLE) {
                bottomBar.setVisibility(View.GONE);
            } else {
                if (lockIcon.getTag().toString().equals("unlock")) {
                    bottomBar.setVisibility(View.VISIBLE);
                }
            }
        }

        // Only states 4 and 3 change the icons; any other state keeps the current ones.
        if (exoVideoView.getCurrentPlayState() == 4) {
            ivRefreshCast.setImageResource(com.lanvezo.app.R.mipmap.ic_edu_video_play);
            centerPlayIcon.setImageResource(playIconRes);
        } else if (exoVideoView.getCurrentPlayState() == 3) {
            ivRefreshCast.setImageResource(com.lanvezo.app.R.mipmap.ic_edu_video_pause_small);
            centerPlayIcon.setImageResource(pauseIconRes);
        }
    }

    public boolean statusFlag;

    /**
     * Each call registers one more listener, which runs on every layout pass of knowledgeView.
     */
    private void bindSeekBarPosition(float playDurationCount, int duration) {
        knowledgeView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // 在这里进行知识点的位置计算
                float progress = EduIjkVideoPlayControl.this.exoVideoView.getCurrentPosition() / 1000.0f;
                EduIjkVideoPlayControl.this.seekBar2.setThumbProgress(playDurationCount, progress, duration, new EduCustomSeekBar.PositionListener() {
                    @Override
                    public void getPosition(int leftMarginValue) {
                        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) EduIjkVideoPlayControl.accessRootLayout(EduIjkVideoPlayControl.this)
                                .getLayoutParams();
                        // The margin is knowledgeView's right edge plus the computed offset, so a
                        // right of 40 and an offset of 200 give a left margin of 240.
                        layoutParams2.leftMargin = right + leftMarginValue;
                        EduIjkVideoPlayControl.accessRootLayout(EduIjkVideoPlayControl.this).setLayoutParams(layoutParams2);
                    }
                });
            }
        });
    }

    public static void accessSetMaskVisible(EduIjkVideoPlayControl control, boolean visible) {
        control.setMaskVisible(visible);
    }

    public int pauseIconRes;
    public int playIconRes;

    private void startProjection(String[]... duration) {
        if (PermissionHelper.isGranted(getContext(), "android.permission.ACCESS_FINE_LOCATION")) {
            reportPlayAction("投屏");
            startCasting();
            bottomLayout2.setVisibility(View.INVISIBLE);
        } else {
            reportPlayAction("投屏");
            startCasting();

            bottomLayout2.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * The event carries pendingTitle with type 1 and is handed to MainThreadHelper for delivery.
     */
    private void postTitleEvent() {
        EventBean eventBean = new EventBean();
        eventBean.setTitle_id(pendingTitle);
        eventBean.setType(1);
        MainThreadHelper.getInstance().post(eventBean);
    }

    /**
     * Rebuilds the episode selections from unitList. Unit ids are compared with the given id
     * ignoring case, so curTitleId must not be null.
     */
    private void showCourseTitle(String curTitleId) {
        selectionRecycler.setVisibility(View.VISIBLE);
        selectionList.clear();
        // The scroll target stays 0 when no unit matches, and selectedUnitIndex keeps its previous
        // value. If several units match, the last one wins.
        int position = 0;
        for (int i = 0; i < unitList.size(); i++) {
            EduUnitBean unitBean = unitList.get(i);
            VideoSelectionsVO videoSelectionsVO = new VideoSelectionsVO();
            if (curTitleId.equalsIgnoreCase(unitBean.getUnitId())) {
                videoSelectionsVO.isSelect = true;
                selectedUnitIndex = i;
                position = i;
            } else {
                videoSelectionsVO.isSelect = false;
            }
            videoSelectionsVO.isSelect = curTitleId.equalsIgnoreCase(unitBean.getUnitId());
            videoSelectionsVO.selections = unitBean.getName();
            videoSelectionsVO.unitId = unitBean.getUnitId();
            selectionList.add(videoSelectionsVO);
        }
        // The adapter is cleared before scrolling, and the new list is set afterwards.
        selectionAdapter.clear();
        selectionRecycler.scrollToPosition(position);
        selectionAdapter.addAll(selectionList);
    }

    // ---- merged from EduIjkVideoPlayControl.4.java ----
    public AnimRippleView forwardRipple;
    public View bottomPanel;
    public TextView titleText;
    public ImageView leftAnimIcon;
    public TextView tryText1;
    public ImageView rightAnimIcon;
    public TextView tryText2;
    public TextView castLgButton;
    public LinearLayout controlBar;
    public TextView castChangeButton;
    public RelativeLayout lightLayout;
    public TextView loadingTitle;
    public TextView loadingSpeedText;
    public RelativeLayout bottomBar2;
    public NetSpeedMonitor networkHelper;
    public ImageView bufferIcon;
    public ImageView jumpCloseIcon;
    public RelativeLayout layoutSpeedPanel;
    public ImageView loadingBackIcon;
    public TextView durationText;
    public TextView loadingBackTitle;
    public TextView smallTotalText;
    public TextView countLabel;
    public TextView lessonText;
    public TextView durationLabel;
    public ImageView smallScaleIcon;
    public TextView playHintText;
    public ImageView selectHintIcon;
    public PopupWindowSeekView seekPopup;
    public RelativeLayout containLayout;
    public LinearLayout tipHintLayout;
    public RelativeLayout castStartLayout;
    public RelativeLayout backgroundLayout;
    public ImageView collectIcon;
    public PopupWindowThreeSpeedView speedPopup;
    public ImageView dlnaNextIcon;
    public RecyclerView gnRecycler;
    public TextView dlnaProgressText;
    public RecyclerView speedRecycler;
    public TextView dlnaTotalText;
    public ImageView hintArrow;
    public LinearLayout dlnaCenterLayout;
    public RelativeLayout hintLayout;
    public ImageView hintImage;
    public RelativeLayout coverLayout;
    public TextView smallZbTotalText;
    public ImageView hintCloseIcon;
    public RelativeLayout liveProgressLayout;
    public TextView courseText2;
    public ImageView liveScaleIcon;
    public ImageView backgroundPlayIcon;
    public TextView titleHintText;
    public TextView emptyHintText;
    public LinearLayout hintBottomLayout;
    public LinearLayout bottomBar3;
    public MZBannerView bannerView;
    public ConstraintLayout rootLayout2;
    public RelativeLayout layoutBufferPanel;
    public RelativeLayout hintThreeLayout;
    public ImageView ivDanmaku;
    public ImageView ivClose;
    public LinearLayout scanDeviceLayout;
    public ImageView castStartBgImage;
    public ImageView ivCastClose;
    public ImageView featureIcon;
    public ImageView castStartCloseIcon;
    /**
     * Seeded in bindViews() from DisplayAudioUtil.getVolume, read once at bind time.
     */
    public float brightnessValue;
    public LinearLayout vipBackLayout;
    public LinearLayout tryTipLayout;
    public TextView castStatusText2;
    public ImageView loopIcon;
    public ImageView collectIcon2;
    public LinearLayout tryTipLayout1;
    public LinearLayout layoutQuality;
    public RecyclerView selectionsRecycler;
    public View bottomView;
    public AnimRippleView rippleView;
    public View bottomShadowView;
    /**
     * Starts false. The only write in this file is in the castChangeButton listener, which sets it
     * to true, so nothing here sets it back.
     */
    public boolean castActive = false;

    /**
     * Inflates the controller layout, binds its views and sets up their listeners.
     */
    private void bindViews() {
        // With attachToRoot set to true, inflate() returns the root, which is this control, not
        // the layout's top view. That is why inflate.findViewById and plain findViewById (as used
        // for tryTipLayout, networkTextView and the VIP views) find the same views.
        View inflate = LayoutInflater.from(appContext)
                .inflate(R.layout.edu_movi_video_palyer_controller, this, true);
        playHintText = inflate.findViewById(R.id.tv_play_hint);
        selectHintIcon = (ImageView) inflate.findViewById(R.id.iv_select_hint);
        tipHintLayout = inflate.findViewById(R.id.ll_tip_hint);
        // exoVideoView is not declared here, so this assigns the inherited field from
        // BaseVideoPlayControl.
        exoVideoView = (ExoVideoView) inflate.findViewById(R.id.ijkPlayerView);
        clickTriggerView = (View) inflate.findViewById(R.id.view_screen);
        loadingIcon = (ImageView) inflate.findViewById(R.id.iv_bg);
        episodeList = (RecyclerView) inflate.findViewById(R.id.recycler_view);
        bottomPanel2 = (RelativeLayout) inflate.findViewById(R.id.rl_fk);
        courseText = (TextView) inflate.findViewById(R.id.tv_course);
        castStatusText = (TextView) inflate.findViewById(R.id.tv_languang);
        bottomControlLayout = (LinearLayout) inflate.findViewById(R.id.ll_more);
        closeIcon = inflate.findViewById(R.id.iv_back);
        backHintIcon = inflate.findViewById(R.id.iv_back_hint);
        titleText = (TextView) inflate.findViewById(R.id.tv_title);
        bottomIcon = (ImageView) inflate.findViewById(R.id.iv_more);
        bottomBar = (RelativeLayout) inflate.findViewById(R.id.rl_title);
        backIcon = inflate.findViewById(R.id.iv_pre);
        controlPlayIcon = (ImageView) inflate.findViewById(R.id.iv_play);
        nextIcon = (ImageView) inflate.findViewById(R.id.iv_next);
        centerLayout = (LinearLayout) inflate.findViewById(R.id.ll_center);
        lockIcon = (ImageView) inflate.findViewById(R.id.iv_lock);
        knowledgeView = (TextView) inflate.findViewById(R.id.tv_progress_time);
        seekBar2 = (EduCustomSeekBar) inflate.findViewById(R.id.seekbar);
        durationLabel2 = (TextView) inflate.findViewById(R.id.tv_total_time);
        bottomLayout3 = (LinearLayout) inflate.findViewById(R.id.ll_progress);
        fullSeekBar = (CustomSeekBar) inflate.findViewById(R.id.seekbar_small);
        smallProgressText = (TextView) inflate.findViewById(R.id.tv_progress_time_small);
        smallTotalText = (TextView) inflate.findViewById(R.id.tv_total_time_small);
        smallScaleIcon = (ImageView) inflate.findViewById(R.id.iv_scale_small);
        bottomLayout2 = (RelativeLayout) inflate.findViewById(R.id.rl_bottom);
        controlsLayout = (RelativeLayout) inflate.findViewById(R.id.rl_bottom_small);
        lessonText = (TextView) inflate.findViewById(R.id.tv_total_time_small_preview);
        containLayout = (RelativeLayout) inflate.findViewById(R.id.rl_contain);
        backgroundLayout = (RelativeLayout) inflate.findViewById(R.id.rl_bg);
        smallPlayIcon = inflate.findViewById(R.id.iv_play_small);
        centerPlayIcon = (ImageView) inflate.findViewById(R.id.iv_play_small_bottom);
        coverLayer = (RelativeLayout) inflate.findViewById(R.id.rl_zhengpian);
        descText = (TextView) inflate.findViewById(R.id.tv_zhengpian);
        featureIcon = (ImageView) inflate.findViewById(R.id.iv_zhengpian);
        fullIcon = (ImageView) inflate.findViewById(R.id.iv_yugao_img);
        labelText = (TextView) inflate.findViewById(R.id.tv_yugao_name);
        ivSettings = (ImageView) inflate.findViewById(R.id.iv_yugao_close);
        bottomControls = (RelativeLayout) inflate.findViewById(R.id.rl_yugao);
        centerIconContainer = (RelativeLayout) inflate.findViewById(R.id.rl_setting_bg);
        tryTipLayout = (LinearLayout) findViewById(R.id.ll_try_tip);
        bottomBarLayout = (LinearLayout) inflate.findViewById(R.id.ll_gn);
        gnRecycler = (RecyclerView) inflate.findViewById(R.id.recycleView_gn);
        speedRecycler = (RecyclerView) inflate.findViewById(R.id.recycleView_speed);
        clControls = (ConstraintLayout) inflate.findViewById(R.id.cl_jump_head);
        jumpCloseIcon = (ImageView) inflate.findViewById(R.id.iv_jump_close);
        dividerView = (View) inflate.findViewById(R.id.view_space);
        dlnaLayer = (RelativeLayout) inflate.findViewById(R.id.edu_portrait_rl_top);
        controlsLayout2 = (RelativeLayout) inflate.findViewById(R.id.rl_bottom_small_zb);
        liveProgressLayout = (RelativeLayout) inflate.findViewById(R.id.rl_progress_zb);
        miniSeekBar = (CustomSeekBar) inflate.findViewById(R.id.seekbar_small_zb);
        currentTimeText = (TextView) inflate.findViewById(R.id.tv_progress_time_small_zb);
        smallZbTotalText = (TextView) inflate.findViewById(R.id.tv_total_time_small_zb);
        brightnessIcon = (ImageView) inflate.findViewById(R.id.iv_mute_small_zb);
        liveScaleIcon = (ImageView) inflate.findViewById(R.id.iv_scale_small_zb);
        titleHintText = (TextView) inflate.findViewById(R.id.tv_title_hint);
        hintBottomLayout = (LinearLayout) inflate.findViewById(R.id.ll_hint_bottom);
        durationText = (TextView) inflate.findViewById(R.id.tv_hint_course);
        countLabel = (TextView) inflate.findViewById(R.id.tv_hint_lg);
        durationLabel = (TextView) inflate.findViewById(R.id.tv_hint_knowledge);
        bottomBar3 = (LinearLayout) inflate.findViewById(R.id.ll_hint_1);
        rootLayout2 = (ConstraintLayout) inflate.findViewById(R.id.rl_hint_2);
        hintThreeLayout = (RelativeLayout) inflate.findViewById(R.id.rl_hint_3);
        hintText = (TextView) inflate.findViewById(R.id.tv_vip);
        bottomPanel3 = (RelativeLayout) inflate.findViewById(R.id.rl_hint);
        hintIcon = (ImageView) inflate.findViewById(R.id.iv1);
        rippleView = (AnimRippleView) inflate.findViewById(R.id.arv_left);
        forwardRipple = (AnimRippleView) inflate.findViewById(R.id.arv_right);
        leftAnimIcon = (ImageView) inflate.findViewById(R.id.iv_anim_left);
        rightAnimIcon = (ImageView) inflate.findViewById(R.id.iv_anim_right);
        speedText = (TextView) inflate.findViewById(R.id.tv_anim_text);
        hintBgView = (View) inflate.findViewById(R.id.view_hint_bg);
        lightLayout = (RelativeLayout) inflate.findViewById(R.id.rl_light);
        bottomBarIcon = (ImageView) inflate.findViewById(R.id.iv_progress_light_1);
        bottomBar2 = (RelativeLayout) inflate.findViewById(R.id.rl_voice);
        backgroundIcon = (ImageView) inflate.findViewById(R.id.iv_progress_voice_1);
        // INVISIBLE rather than GONE keeps the light and voice layouts measured, so showing them
        // later does not shift the surrounding layout.
        lightLayout.setVisibility(View.INVISIBLE);
        bottomBar2.setVisibility(View.INVISIBLE);
        controlBar = (LinearLayout) inflate.findViewById(R.id.ll_loading_view);
        centerIconImage = (ImageView) inflate.findViewById(R.id.animator_iv);
        loadingTitle = (TextView) inflate.findViewById(R.id.tv_loading_title);
        loadingSpeedText = (TextView) inflate.findViewById(R.id.tv_loading_speed);
        bufferIcon = (ImageView) inflate.findViewById(R.id.loading_animator_iv);
        layoutSpeedPanel = (RelativeLayout) inflate.findViewById(R.id.rl_loading_title);
        loadingBackIcon = (ImageView) inflate.findViewById(R.id.iv_loading_back);
        loadingBackTitle = (TextView) inflate.findViewById(R.id.tv_loading_back_title);
        // The back icon and the loading bar share this control's onClick(View). That handler
        // receives the clicked view to tell them apart, as do the other views registered with
        // 'this' below.
        loadingBackIcon.setOnClickListener(this);
        controlBar.setOnClickListener(this);
        castControls = (RelativeLayout) inflate.findViewById(R.id.rl_tp_start);
        castStartBgImage = (ImageView) inflate.findViewById(R.id.giv_tp_start_bg);
        castStartCloseIcon = (ImageView) inflate.findViewById(R.id.iv_tp_start_close);
        castStartLayout = (RelativeLayout) inflate.findViewById(R.id.rl_dlna_control);
        collectIcon = (ImageView) inflate.findViewById(R.id.iv_dlna_pre);
        dlanPlayIcon = (ImageView) inflate.findViewById(R.id.iv_dlna_play);
        dlnaNextIcon = (ImageView) inflate.findViewById(R.id.iv_dlna_next);
        dlnaProgressText = (TextView) inflate.findViewById(R.id.tv_dlna_progress_time);
        dlnaTotalText = (TextView) inflate.findViewById(R.id.tv_dlna_total_time);
        dlnaSeekBar = (CustomSeekBar) inflate.findViewById(R.id.dlna_seekbar);
        dlnaCenterLayout = (LinearLayout) inflate.findViewById(R.id.ll_dlna_center);
        // The three cast controls use the same shared onClick(View) as the other views.
        collectIcon.setOnClickListener(this);
        dlanPlayIcon.setOnClickListener(this);
        dlnaNextIcon.setOnClickListener(this);
        dlnaSeekBarLayout = (RelativeLayout) inflate.findViewById(R.id.rl_dlna_seekbar);
        ivNextEpisode = (ImageView) inflate.findViewById(R.id.iv_tp_refresh);
        backIcon2 = inflate.findViewById(R.id.iv_tp_close);
        castStatusText2 = (TextView) inflate.findViewById(R.id.tv_tp_title);
        bottomLayout = (LinearLayout) inflate.findViewById(R.id.ll_tp_1);
        castDeviceText = (TextView) inflate.findViewById(R.id.tv_tp_1);
        castHintText = (TextView) inflate.findViewById(R.id.tv_tp_hint);
        castRetryText = (TextView) inflate.findViewById(R.id.tv_tp_desc);
        castDeviceList = (RecyclerView) inflate.findViewById(R.id.recycler_view_tp);
        castPanelLayout = (RelativeLayout) inflate.findViewById(R.id.rl_tp_bg);
        hintImage = (ImageView) inflate.findViewById(R.id.iv_more_hint);
        hintCloseIcon = (ImageView) inflate.findViewById(R.id.iv_more_hint_text);
        bottomMaskView = (View) inflate.findViewById(R.id.view_seekbar_small);
        errorLayer = (RelativeLayout) inflate.findViewById(R.id.rl_seekbar);
        selectionsRecycler = (RecyclerView) inflate.findViewById(R.id.rv_selections);
        layoutBufferPanel = (RelativeLayout) inflate.findViewById(R.id.rl_scan_bg);
        ivDanmaku = (ImageView) inflate.findViewById(R.id.iv_scan_close);
        ivClose = (ImageView) inflate.findViewById(R.id.iv_scan_refresh);
        scanTitleText = (TextView) inflate.findViewById(R.id.tv_scan_title);
        scanDeviceRecycler = (RecyclerView) inflate.findViewById(R.id.recycler_view_scan);
        scanDeviceLayout = (LinearLayout) inflate.findViewById(R.id.ll_scan_device);
        ivCastClose = (ImageView) inflate.findViewById(R.id.iv_scan_bing);
        coverIcon1 = (ImageView) inflate.findViewById(R.id.iv_live_cast);
        ivRefreshCast = (ImageView) inflate.findViewById(R.id.iv_play_small_zb);
        ivRefreshCast.setOnClickListener(this);
        courseText2 = (TextView) inflate.findViewById(R.id.tv_languang_title);
        closeIcon.setOnClickListener(this);
        backHintIcon.setOnClickListener(this);
        titleText.setOnClickListener(this);
        // Runs only after every field above is assigned, so anything it touches is already bound.
        setControlsVisible(false);
        setType(1003);
        // Both progress bars get setHasScorll(false).
        fullSeekBar.setHasScorll(false);
        miniSeekBar.setHasScorll(false);
        // The mini seek bar and its two time labels start GONE, so they take no layout space until
        // something makes them visible again.
        miniSeekBar.setVisibility(View.GONE);
        smallZbTotalText.setVisibility(View.GONE);
        currentTimeText.setVisibility(View.GONE);
        // Created after messageHandler is available and handed that handler, so the monitor
        // reports through the same handler the control uses.
        networkHelper = new NetSpeedMonitor(getContext(), messageHandler);
        brightnessValue = DisplayAudioUtil.getVolume(getContext());
        // The two popups are built once per bind and kept in fields, so each show reuses the same
        // instances.
        seekPopup = new PopupWindowSeekView(getContext());
        speedPopup = new PopupWindowThreeSpeedView(getContext());
        networkTextView = (TextView) findViewById(R.id.tv_wifi_state);
        hintArrow = (ImageView) findViewById(R.id.iv_live_loading);
        hintLayout = (RelativeLayout) findViewById(R.id.rl_live_loading);
        coverLayout = (RelativeLayout) inflate.findViewById(R.id.rl_cover);
        coverImage = (ImageView) inflate.findViewById(R.id.imv_cover);
        coverPlayIcon = (ImageView) inflate.findViewById(R.id.imv_cover_play);
        castTimeText = (TextView) inflate.findViewById(R.id.tv_beisu);
        castTimeText.setOnClickListener(this);
        loopIcon = (ImageView) inflate.findViewById(R.id.iv_loop);
        collectIcon2 = (ImageView) inflate.findViewById(R.id.iv_collect);
        skipHeadIcon = (ImageView) inflate.findViewById(R.id.iv_skip_head);
        durationHintLabel = (TextView) inflate.findViewById(R.id.tv_skip_head);
        backgroundPlayIcon = (ImageView) inflate.findViewById(R.id.iv_back_play);
        loopIcon.setOnClickListener(this);
        collectIcon2.setOnClickListener(this);
        skipHeadIcon.setOnClickListener(this);
        backgroundPlayIcon.setOnClickListener(this);

        classRecycler = (RecyclerView) inflate.findViewById(R.id.recycler_class);
        emptyHintText = (TextView) inflate.findViewById(R.id.tv_list_num);

        bannerView = (MZBannerView) inflate.findViewById(R.id.banner);
        buttonListLayout = (LinearLayout) inflate.findViewById(R.id.rl_button_list);

        PreferenceUtils.getInstance().put("is_loop_play", false);
        // A tap on an item in either list resets the selected tab to 0. Both lists share the same
        // rule, so changing one without the other makes them behave differently.
        RecyclerClickUtils.setupItemClick(selectionsRecycler, v -> setSelectedTab(0));
        RecyclerClickUtils.setupItemClick(episodeList, v -> setSelectedTab(0));
        // setBgColor() is applied before the view is hidden, so its background is already set
        // whenever it is next shown.
        vipTipView = inflate.findViewById(R.id.rl_right_vip2);
        vipTipView.setBgColor();
        cardNoticeText = findViewById(R.id.tv_vip_tip);
        bubbleText = findViewById(R.id.tv_vip_des);
        openVipText = findViewById(R.id.vip_confirm);
        openVipText.setOnClickListener(v -> com.lanvezo.app.ui.eduactivity.EduMyVipActivity.launch(getContext()));
        privilegeText = findViewById(R.id.tv_vip_tip1);
        bubbleLayout = findViewById(R.id.ll_vip_des);
        TextView vipText = vipTipView.findViewById(R.id.tv_vip_again);
        vipText.setOnClickListener(v -> replayFromStart());
        vipTipView.setVisibility(View.GONE);
        vipBackLayout = vipTipView.findViewById(R.id.vip_ll_back);
        // Hides only the back layout, not vipTipView itself, and then leaves full screen (where it
        // shows), as back does. A second tap cannot happen until something makes vipBackLayout
        // visible again.
        vipBackLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                vipBackLayout.setVisibility(GONE);
                exitFullScreen();

            }
        });
        tryTipLayout1 = (LinearLayout) inflate.findViewById(R.id.ll_try_tip1);
        layoutQuality = inflate.findViewById(R.id.ll_try_tip2);
        // The rest of the class reads these views under other names: the same views as bound above.
        rippleLeft = rippleView;
        rippleRight = forwardRipple;
        seekBar = seekBar2;
        scanLayout = scanDeviceLayout;
        confirmButton = playHintText;
        hintTipLayout = tipHintLayout;
        smallZbPlayIcon = ivRefreshCast;
        bottomPlayIcon = centerPlayIcon;
        selectionRecycler = selectionsRecycler;
        volumeLayout = bottomBar2;
        volumeIcon = backgroundIcon;
        mainMediaCover = featureIcon;
        trialLayout = tryTipLayout;
        tryViewLayout = tryTipLayout;
        vipPromptLayout = tryTipLayout1;
        extraTipLayout = vipBackLayout;
        fullTimeText = smallProgressText;
        deviceRecycler = scanDeviceRecycler;
        rootLayout = rootLayout2;
        hintMaskLayout = rootLayout2;
        hintContentLayout = bottomBar3;
        settingHintLayout = bottomPanel3;
        knowledgeHintImage = hintImage;
        knowledgeHintArrow = hintCloseIcon;
        castIcon = collectIcon2;
        skipHintLayout = clControls;
        loadingLayout = controlBar;
        childLoadingIcon = centerIconImage;
        loadingImage = centerIconImage;
        castLoadingImage = bufferIcon;
        qualityText = castStatusText;
        qualityNameText = courseText2;
        fullQualityText = courseText2;
        activityContext = appContext;
        playerContainer = containLayout;
        smallContainer = containLayout;
        playerRoot = backgroundLayout;
        playerLayout = backgroundLayout;
        fullTitleText = titleHintText;
        controlClickView = clickTriggerView;
        speedHintText = speedText;
        unitBanner = bannerView;
        unitRecycler = episodeList;
        tabBackgroundLayout = bottomPanel2;
        optionLayout = bottomControlLayout;
        controlBarLayout = bottomLayout3;
        controlLayout = controlsLayout;
        searchStatusText = castStatusText2;
        castStatusLayout = bottomLayout;
        adLayout = tipHintLayout;
        autoPlayCheckIcon = selectHintIcon;
        sevenDayCheckIcon = selectHintIcon;
        fullPlayIcon = controlPlayIcon;
        smallPlayIcon3 = smallPlayIcon;
        totalTimeText = durationLabel2;
        seekTimeText = knowledgeView;
        coverIcon = coverIcon1;
        castStateImage = dlanPlayIcon;
        backgroundImage = loadingIcon;
        overlayIcon = brightnessIcon;
        fastForwardIcon = nextIcon;
        rewindIcon = smallScaleIcon;
        midPlayIcon = liveScaleIcon;
        castCloseIcon = ivDanmaku;
        refreshCastIcon = ivCastClose;
        keepScreenOnIcon = jumpCloseIcon;
        // Views of this control that only the merged code names.
        moreListIcon = (ImageView) inflate.findViewById(R.id.tv_knowledge);
        textbookIcon = (ImageView) inflate.findViewById(R.id.iv_audio_pre);
        speedIcon = (ImageView) inflate.findViewById(R.id.iv_speed);
        speedUpIcon = speedIcon;
        titleRecycler = (RecyclerView) inflate.findViewById(R.id.recycler_title);
        thirdTitleRecycler = titleRecycler;
        liveLayout = (RelativeLayout) inflate.findViewById(R.id.rl_live);
        liveIcon = (ImageView) inflate.findViewById(R.id.iv_live);
        maskLayout = (RelativeLayout) inflate.findViewById(R.id.rl_mask);
        fullScreenMask = inflate.findViewById(R.id.view_full_mask);
        fullScreenTopView = inflate.findViewById(R.id.view_full_top);
        selectionsEntry = inflate.findViewById(R.id.view_selections_entry);
        sideListLayout = (LinearLayout) inflate.findViewById(R.id.ll_side_list);
        fullSelectionsLayout = (RelativeLayout) inflate.findViewById(R.id.rl_full_selections);
        selectionsLayout = fullSelectionsLayout;
        fullControlLayout = (ConstraintLayout) inflate.findViewById(R.id.cl_full_control);
        fullTopLayout = (RelativeLayout) inflate.findViewById(R.id.rl_full_top);
        topLayout = fullTopLayout;
        payLayout = (RelativeLayout) inflate.findViewById(R.id.rl_pay);
        tryEndLayout = (RelativeLayout) inflate.findViewById(R.id.rl_try_end);
        errorLayout = (RelativeLayout) inflate.findViewById(R.id.rl_error);
        statusLayout = errorLayout;
        nextTipLayout = (LinearLayout) inflate.findViewById(R.id.ll_next_tip);
        selectionsIcon = (ImageView) inflate.findViewById(R.id.iv_selections);
        selectionsText = (TextView) inflate.findViewById(R.id.tv_selections);
        downloadIcon = (ImageView) inflate.findViewById(R.id.iv_download);
        downloadText = (TextView) inflate.findViewById(R.id.tv_download);
        replayIcon = (ImageView) inflate.findViewById(R.id.iv_replay);
        shareIcon = (ImageView) inflate.findViewById(R.id.iv_share);
        backHintText = (TextView) inflate.findViewById(R.id.tv_back_hint);
        payHintText = (TextView) inflate.findViewById(R.id.tv_pay_hint);
        tryHintText = (TextView) inflate.findViewById(R.id.tv_try_hint);

        trySeeText = (TextView) inflate.findViewById(R.id.tv_try_time);
        tryText1 = (TextView) inflate.findViewById(R.id.tv_try_text1);
        tryText2 = (TextView) inflate.findViewById(R.id.tv_try_text2);

        bottomView = (View) inflate.findViewById(R.id.view_bottom);
        bottomShadowView = (View) inflate.findViewById(R.id.view_bottom2);
        bottomPanel = (View) inflate.findViewById(R.id.view_left);

        deviceNameText = (TextView) inflate.findViewById(R.id.tv_connect_device_name);
        castLgButton = (TextView) inflate.findViewById(R.id.btn_touping_lg);
        castChangeButton = (TextView) inflate.findViewById(R.id.btn_touping_change);
        // Passing null to removeCallbacksAndMessages drops every pending callback and message on
        // that handler, not just one kind. Anything queued earlier on it therefore never runs once
        // the episode selector opens.
        castLgButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getMessageHandler(EduIjkVideoPlayControl.this).removeCallbacksAndMessages(null);
                showEpisodeSelectorBridge(EduIjkVideoPlayControl.this);
            }
        });
        // Switches to the cast device panel: it shows the panel, hides bottomLayout, fills in the
        // device name and hides castStatusText while keeping its space. This listener only ever
        // moves castActive to true.
        castChangeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                castPanelLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.GONE);
                // The device name text is rebuilt on every tap, so it reflects the context at tap
                // time rather than at bind time.
                castDeviceText.setText(DlnaTextUtil.formatDeviceName(getAppContext(EduIjkVideoPlayControl.this)));
                // INVISIBLE rather than GONE, so the title row keeps its width while the cast
                // panel is shown.
                castStatusText.setVisibility(View.INVISIBLE);
                castActive = true;
            }
        });

    }

    // ---- merged from EduIjkVideoPlayControl.5.java ----
    public ImageView fullScreenIcon;
    public List<FunctionSpeedModel> speedModels;
    public ImageView childLoadingIcon;
    public int headerHintMinTime;
    public LinearLayout loadingLayout;
    public BaseQuickAdapter functionAdapter;
    public ConstraintLayout skipHintLayout;
    public String currentUrl;
    public ImageView lessonIcon;
    public float durationThreshold;
    public float tailStartTime;
    public TipDialog tipDialog;
    public LoadingDialog loadingDialog;
    public String titleName;
    public boolean isPrepared;
    public TextView tryText;
    public RelativeLayout maskLayout;
    public GnAdapter gnAdapter;
    public int smallPlayIconRes;
    public int smallPauseIconRes;
    public TextView subtitleText;
    public int selectedIndex;
    public List<FunctionModel> functionList;
    public LinearLayout tipLayout;
    public Handler uiHandler = new Handler();
    public boolean bottomControlsEnabled = true;
    public boolean isCompact = true;
    public boolean headerHintClosed = false;
    public boolean isCasting = false;
    public List<CurrentMediasBean> currentMediaList = new ArrayList<>();
    public int playIndex = 0;
    public boolean screenLocked = false;
    public boolean exitBlocked = false;
    public boolean loadingSuppressed = false;
    public boolean showChildLoading = false;
    public boolean coverIconAllowed = true;
    public boolean coverIconConditional = false;
    public boolean bottomBarAlwaysShown = false;

    private void hideCenterViews() {
        if (this.playMode != 103) {
            setPlayerLayoutMode(defaultSeekStep);
        } else {
            setPlayerLayoutMode(11);
        }
        this.smallPlayIcon.setVisibility(View.GONE);
        this.lessonText.setVisibility(View.GONE);
        this.bottomIcon.setVisibility(View.GONE);
    }

    public static void callSkipTailIfNeeded(EduIjkVideoPlayControl control, double position) {
        control.skipTailIfNeeded(position);
    }

    public static void callUpdatePlayState(EduIjkVideoPlayControl control) {
        control.updatePlayState();
    }

    private void initIconResources() {
        this.smallPlayIconRes = com.lanvezo.app.R.mipmap.ic_edu_video_play;
        this.smallPauseIconRes = com.lanvezo.app.R.mipmap.ic_edu_video_pause_small;
        this.playIconRes = com.lanvezo.app.R.mipmap.ic_edu_video_play;
        this.pauseIconRes = com.lanvezo.app.R.mipmap.ic_edu_video_pause_small;
        this.controlPlayIcon.setImageResource(com.lanvezo.app.R.mipmap.ic_edu_video_play);
        this.smallPlayIcon.setImageResource(this.smallPlayIconRes);
        this.backIcon.setImageResource(com.jalletia.movi.R.mipmap.ic_video_pre);
        this.nextIcon.setImageResource(com.lanvezo.app.R.mipmap.edu_ic_video_next);
        this.seekBar2.setProgressDrawable(this.appContext.getResources().getDrawable(com.lanvezo.app.R.drawable.edu_seekbar_shape));
        this.seekBar2.setThumb(this.appContext.getResources().getDrawable(com.lanvezo.app.R.mipmap.icon_seekbar_select));
        this.dlnaSeekBar.setProgressDrawable(this.appContext.getResources().getDrawable(com.lanvezo.app.R.drawable.edu_seekbar_shape));
        this.dlnaSeekBar.setThumb(this.appContext.getResources().getDrawable(com.lanvezo.app.R.mipmap.icon_seekbar_select));
    }

    public static TextView getDurationLabel(EduIjkVideoPlayControl control) {
        return control.durationLabel;
    }

    public static void callUpdateProgressViews(EduIjkVideoPlayControl control) {
        control.updateProgressViews();
    }

    private void setLoadingImage(ImageView view, float heightDp, float widthDp) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        view.setImageResource(com.lanvezo.app.R.drawable.anim_loading_child);
        layoutParams.height = com.blankj.utilcode.util.ConvertUtils.dp2px(heightDp * 2.0F);
        layoutParams.width = com.blankj.utilcode.util.ConvertUtils.dp2px(widthDp * 2.0F);
        view.setLayoutParams(layoutParams);
    }

    public static float getBrightnessValue(EduIjkVideoPlayControl control) {
        return control.brightnessValue;
    }

    private void setupEpisodeList(ArrayList<EduUnitBean> unitBeans, String titleName) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        this.selectionRecycler.setVisibility(View.VISIBLE);
        this.selectionRecycler.setLayoutManager(layoutManager);
        this.selectionAdapter = new VideoSelectionsEduAdapter(this.appContext);
        this.selectionRecycler.setAdapter(this.selectionAdapter);
        this.selectionAdapter.setOnSelectListener(this);
        showCourseTitle(titleName);
        boolean found = false;
        int i = 0;
        while (true) {
            if (i < unitBeans.size()) {
                if (unitBeans.get(i).getTitleId().equalsIgnoreCase(pendingTitle)) {
                    found = true;
                    break;
                }
                ++i;
                continue;
            }

            i = 0;
            break;
        }

        int offset = found ? i : 0;
        this.episodeList.scrollToPosition(offset);
        this.emptyHintText.setText("01-" + String.format(java.util.Locale.getDefault(), "%02d", unitBeans.size()));
        this.episodeList.setVisibility(View.GONE);
        this.emptyHintText.setVisibility(View.GONE);
        this.classRecycler.setVisibility(View.VISIBLE);
        showEpisodeUnits(unitBeans, titleName);
        this.bottomPanel2.setVisibility(View.VISIBLE);
    }

    public static Handler getUiHandler(EduIjkVideoPlayControl control) {
        return control.uiHandler;
    }

    public static RelativeLayout getErrorLayer(EduIjkVideoPlayControl control) {
        return control.errorLayer;
    }

    private boolean containsCurrentUnit(SchoolMediasBean mediasBean) {
        ArrayList<CurrentMediasBean> mediaList = mediasBean.getData();
        if (this.currentMediaList.size() > 0) {
            mediaList.clear();
            mediaList.addAll(this.currentMediaList);
        }

        boolean found = false;
        for (int i = 0; i < mediaList.size(); i++) {
            CurrentMediasBean media = mediaList.get(i);
            if (pendingTitle.equalsIgnoreCase(media.getTitleId())) {
                found = true;
            }
        }
        return found;
    }

    public static void callOnPlayFinished(EduIjkVideoPlayControl control) {
        control.onPlayFinished();
    }

    public static TextView getDlnaProgressText(EduIjkVideoPlayControl control) {
        return control.dlnaProgressText;
    }

    private void setControlsVisible(boolean visible) {
        if (!this.lockIcon.getTag().equals("unlock")) {
            if (this.exoVideoView != null) {
                this.exoVideoView.setStopTouch(true);
            }
        } else if (this.bottomPanel3.getVisibility() == View.VISIBLE && visible) {
            setControlsVisible(false);
        } else {
            this.controlsVisible = visible;
            if (defaultSeekStep == 11 && this.exitBlocked) {
                this.screenLocked = false;
            }

            if (visible) {
                this.bottomBar.setVisibility(View.VISIBLE);
                this.updateTopVisibility();
                this.lockIcon.setVisibility(View.VISIBLE);
                this.dividerView.setVisibility(View.GONE);
                updateBottomBars();
                this.bottomControlLayout.setVisibility(this.bottomControlsEnabled ? View.VISIBLE : View.INVISIBLE);
                this.buttonListLayout.setVisibility(this.bottomControlsEnabled ? View.VISIBLE : View.INVISIBLE);
                if (this.dlnaMode) {
                    this.buttonListLayout.setVisibility(View.GONE);
                }

                if (this.qualityList != null && this.qualityList.size() < 2) {
                    this.castStatusText.setVisibility(View.GONE);
                }

                setNetworkState(this.networkTextView);
                if (this.playMode == 104) {
                    this.scheduleControlsHide();
                } else {
                    this.scheduleControlsHide();
                }
            } else {
                this.centerLayout.setVisibility(View.INVISIBLE);
                this.bottomBar.setVisibility(View.INVISIBLE);
                if (this.lockIcon.getTag().toString().equals("unlock")) {
                    this.lockIcon.setVisibility(View.INVISIBLE);
                }
                this.bottomLayout3.setVisibility(View.GONE);
                dividerView.setVisibility(View.VISIBLE);
                bottomControlLayout.setVisibility(View.INVISIBLE);
                bottomLayout2.setVisibility(View.INVISIBLE);
            }
            if (this.playMode == 104) {
                this.bottomIcon.setVisibility(View.GONE);
                this.coverIcon1.setVisibility(View.VISIBLE);
            }

            if ((this.layoutBufferPanel.getVisibility() == View.VISIBLE || this.castControls.getVisibility() == View.VISIBLE) && !this.dlnaMode) {
                this.hideTopPanels();
            }
            if (defaultSeekStep == 11) {
                this.containLayout.setVisibility(View.INVISIBLE);
                this.controlsLayout2.setVisibility(View.INVISIBLE);
                this.brightnessIcon.setVisibility(View.INVISIBLE);
                this.dlnaLayer.setVisibility(View.GONE);
            }

            if (this.screenLocked) {
                if (this.controlsLayout2.getVisibility() != View.VISIBLE) {
                    this.miniSeekBar.setProgress(0);
                    if (this.lockIcon.getTag().equals("unlock")) {
                        this.controlsLayout2.setVisibility(View.VISIBLE);
                    }

                    this.dlnaLayer.setVisibility(View.VISIBLE);
                    this.brightnessIcon.setVisibility(View.INVISIBLE);
                    this.scheduleControlsHide();
                }

                if (this.exoVideoView != null) {
                    this.exoVideoView.setStopTouch(true);
                }
            } else if (this.coverIconAllowed && !this.dlnaMode) {
                if (this.coverIconConditional) {
                    if (this.coverIconAllowed) {
                        this.coverIcon1.setVisibility(View.VISIBLE);
                    }
                } else {
                    this.coverIcon1.setVisibility(View.VISIBLE);
                }
            }

            if (this.bottomLayout3.getVisibility() == View.VISIBLE) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.bottomControls.getLayoutParams();
                params.bottomMargin = dpToPx(this.getContext(), 100.0F);
                this.bottomControls.setLayoutParams(params);
            } else {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.bottomControls.getLayoutParams();
                params.bottomMargin = dpToPx(this.getContext(), 20.0F);
                this.bottomControls.setLayoutParams(params);
            }

        }
    }

    public static boolean isExitBlocked(EduIjkVideoPlayControl control) {
        return control.exitBlocked;
    }

    public static View getBottomView(EduIjkVideoPlayControl control) {
        return control.bottomView;
    }

    private void updateBottomBars() {
        if (!this.lockIcon.getTag().equals("unlock")) {
            return;
        }
        this.bottomLayout2.setVisibility(View.VISIBLE);
        this.bottomBar.setVisibility(View.VISIBLE);
        this.bottomControlLayout.setVisibility(View.VISIBLE);
        if (this.dlnaMode && this.castControls.getVisibility() == View.VISIBLE) {
            this.centerLayout.setVisibility(View.VISIBLE);
            this.bottomLayout3.setVisibility(this.playMode == 104 && !this.bottomBarAlwaysShown ? View.INVISIBLE : View.VISIBLE);
            this.coverIcon1.setVisibility(View.GONE);
            this.bottomIcon.setVisibility(View.GONE);
        } else {
            this.bottomIcon.setVisibility(View.GONE);
            this.centerLayout.setVisibility(View.VISIBLE);
            this.bottomLayout3.setVisibility(this.playMode == 104 && !this.bottomBarAlwaysShown ? View.INVISIBLE : View.VISIBLE);
        }
    }

    public static ImageView getCoverIcon1(EduIjkVideoPlayControl control) {
        return control.coverIcon1;
    }

    public static View getBottomShadowView(EduIjkVideoPlayControl control) {
        return control.bottomShadowView;
    }

    public static boolean setScreenLocked(EduIjkVideoPlayControl control, boolean screenLocked) {
        control.screenLocked = screenLocked;
        return screenLocked;
    }

    public static MZBannerView getBannerView(EduIjkVideoPlayControl control) {
        return control.bannerView;
    }

    private void setMaskVisible(boolean visible) {
        this.maskLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void updateTopVisibility() {
        boolean jumpHeader = PreferenceUtils.getInstance().getBoolean("jump_header_end", false);
        if (this.durationThreshold > 0.0F && !jumpHeader && this.playMode == 103) {
            float position = this.exoVideoView.getCurrentPosition() / 1000.0F;
            float headerEnd = this.durationThreshold;
            // Keep the skip hint while the header is still playing
            if (position < headerEnd && !this.headerHintClosed && headerEnd > this.headerHintMinTime) {
                return;
            }
        }

        this.skipHintLayout.setVisibility(View.GONE);
    }

    public static int getSelectedIndex(EduIjkVideoPlayControl control) {
        return control.selectedIndex;
    }

    public static BaseQuickAdapter getFunctionAdapter(EduIjkVideoPlayControl control) {
        return control.functionAdapter;
    }

    private void skipHeaderIfNeeded() {
        boolean jumpHeader = PreferenceUtils.getInstance().getBoolean("jump_header_end", false);
        float headerEnd = this.durationThreshold;
        if (headerEnd > 0.0F && jumpHeader) {
            this.exoVideoView.seekTo((int) (headerEnd * 1000.0F));
            if (this.dlnaMode) {
                DlnaControlCenter.getInstance().seek(castDevice, (int) this.durationThreshold);
            }
        }
    }

    public static int setSelectedIndex(EduIjkVideoPlayControl control, int selectedIndex) {
        control.selectedIndex = selectedIndex;
        return selectedIndex;
    }

    public static void callSetupEpisodeList(EduIjkVideoPlayControl control, ArrayList list, String titleName) {
        control.setupEpisodeList(list, titleName);
    }

    private void skipTailIfNeeded(double position) {
        boolean jumpHeader = PreferenceUtils.getInstance().getBoolean("jump_header_end", false);
        float tailStart = this.tailStartTime;
        // Once the tail starts, jump straight to the end
        if (tailStart > 0.0F && position >= tailStart && jumpHeader) {
            this.exoVideoView.seekTo((int) (chapterTotalLength * 1000.0));
            if (this.dlnaMode) {
                DlnaControlCenter.getInstance().seek(castDevice, (int) chapterTotalLength);
            }
        }
    }

    private void updateLoadingView() {
        LoadingDialog dialog = this.loadingDialog;
        if (dialog != null) {
            LoadingDialog.show(getContext());
        } else if (this.playMode == 104 && !this.loadingSuppressed && defaultSeekStep == 10 || this.screenLocked) {
            ImageView view = this.childLoadingIcon;
            if (view != null) {
                view.setVisibility(View.VISIBLE);
                setLoadingImage(this.childLoadingIcon, 30.0F, 30.0F);
                ImageAnimator.startAnimation(this.childLoadingIcon);
            }
            this.loadingLayout.setVisibility(View.GONE);
        } else if (this.showChildLoading) {
            ImageView view = this.childLoadingIcon;
            if (view != null) {
                view.setVisibility(View.VISIBLE);
                setLoadingImage(this.childLoadingIcon, 30.0F, 30.0F);
                ImageAnimator.startAnimation(this.childLoadingIcon);
            }
            this.loadingLayout.setVisibility(View.GONE);
        } else {
            NetSpeedMonitor monitor = this.networkHelper;
            if (monitor != null) {
                monitor.start();
                this.networkHelper.setRunning(true);
            }
            this.loadingLayout.setVisibility(View.VISIBLE);
            this.loadingHidden = false;
            ImageView view = this.loadingIcon;
            if (view != null) {
                ImageAnimator.startAnimation(view);
            }
        }
    }

    public static TextView getHintText(EduIjkVideoPlayControl control) {
        return control.hintText;
    }


    private void initSettingsPanels() {

        if (this.functionList == null) {
            this.functionList = buildFunctionModels(this.defaultRequestCode, this.playingMedia);
        } else {
            // Update existing function list with current values
            boolean jumpHeader = PreferenceUtils.getInstance().getBoolean("jump_header_end", false);
            for (FunctionModel fm : this.functionList) {
                if (fm.getName().equalsIgnoreCase("跳过片头片尾")) {
                    fm.setSelect(jumpHeader);
                }
                if (fm.getName().equalsIgnoreCase("加入我的课程") && this.playingMedia != null) {
                    fm.setSelect(this.playingMedia.isCollected());
                }
            }
        }
        if (this.speedModels == null) {
            this.speedModels = getSpeedData();
        }

        this.setSelectedTab(0);


        this.bottomBarLayout.setVisibility(View.VISIBLE);
        this.bottomIcon.setVisibility(View.GONE);
        this.lockIcon.setVisibility(View.INVISIBLE);
        this.bottomLayout3.setVisibility(View.GONE);
        this.centerLayout.setVisibility(View.INVISIBLE);
        this.bottomLayout2.setVisibility(View.INVISIBLE);


        LinearLayoutManager layoutManager = new LinearLayoutManager(this.appContext);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        this.gnRecycler.setLayoutManager(layoutManager);
        gnAdapter = new GnAdapter(this.appContext, this.functionList, this.defaultRequestCode);
        this.gnRecycler.setAdapter(this.gnAdapter);
        this.gnAdapter.setOnItemClickListener((adapter, view, position) -> {
            FunctionModel model = this.functionList.get(position);
            model.setSelect(!model.isSelect());
            String name = this.functionList.get(position).getName();
            int action = -1;
            switch (name) {
                case "加入我的课程":
                    action = 0;
                    break;
                case "音频后台播放":
                    action = 2;
                    break;
                case "投屏":
                    action = 4;
                    break;
                case "循环播放":
                    action = 1;
                    break;
                case "跳过片头片尾":
                    action = 3;
                    break;
                default:
                    break;
            }

            switch (action) {
                case 0:
                    this.handleFunctionClick(model);
                    break;
                case 1:
                    loopPlayback = model.isSelect();
                    PreferenceUtils.getInstance().put("is_loop_play", model.isSelect());
                    setLooping(model.isSelect());
                    ToastUtil.showSmallToast(model.isSelect() ? "已为您开启循环播放" : "已为您关闭循环播放");
                    break;
                case 2:
                    PreferenceUtils.getInstance().put("background_play", model.isSelect());
                    ToastUtil.showSmallToast(model.isSelect() ? "已为您开启音频后台播放" : "已为您关闭音频后台播放");
                    break;
                case 3:
                    PreferenceUtils.getInstance().put("jump_header_end", model.isSelect());
                    this.reportVideoSettings("跳过片头片尾");
                    ToastUtil.showSmallToast(model.isSelect() ? "已为您开启跳过片头片尾" : "已为您关闭跳过片头片尾");
                    break;
                case 4:
                    this.startCasting();
                    this.bottomLayout2.setVisibility(View.INVISIBLE);
            }

            gnAdapter.notifyItemChanged(position);
            this.bottomIcon.setVisibility(View.GONE);
            this.bottomBarLayout.setVisibility(View.INVISIBLE);
        });
        new LinearLayoutManager(this.appContext).setOrientation(RecyclerView.HORIZONTAL);
        this.speedRecycler.setLayoutManager(new GridLayoutManager(this.appContext, this.speedModels.size()));
        BaseQuickAdapter speedAdapter = new EduSpeedAdapter(this.appContext, this.speedModels, this.defaultRequestCode);
        this.speedRecycler.setAdapter(speedAdapter);
        speedAdapter.setOnItemClickListener((adapter, view, position) -> {
            this.bottomIcon.setVisibility(View.GONE);
            this.bottomBarLayout.setVisibility(View.INVISIBLE);
            if (!this.speedModels.get(position).isSelect()) {
                for (FunctionSpeedModel speedModel : this.speedModels) {
                    speedModel.setSelect(false);
                }

                FunctionSpeedModel selected = this.speedModels.get(position);
                this.setSpeed(selected.getValue());
                selected.setSelect(true);
                adapter.notifyDataSetChanged();
                if (this.speedModels.get(position).getName().contains("1X")) {
                    this.castTimeText.setText("倍速");
                    this.castTimeText.setBackgroundResource(com.lanvezo.app.R.drawable.edu_round_broad_ffffff_8);
                } else {
                    this.castTimeText.setText(this.speedModels.get(position).getName());
                    this.castTimeText.setBackgroundResource(com.lanvezo.app.R.drawable.shape_gradual_color_radius);
                }
            }
        });
        this.hideOverlays();
    }

    public static LinearLayout getTipLayout(EduIjkVideoPlayControl control) {
        return control.tipLayout;
    }

    public static String getCurrentUrl(EduIjkVideoPlayControl control) {
        return control.currentUrl;
    }

    private void showGestureHintIfNeeded() {
        if (defaultSeekStep == 11 && !DownloadEngine.getInstance().contains(pendingTitle)) {
            SPUtils.getInstance().getBoolean("show_gesture_hint_ui", false);
            showGestureHint();
        }
    }

    public static TipDialog getTipDialog(EduIjkVideoPlayControl control) {
        return control.tipDialog;
    }

    public static CurrentMediasBean getCurrentMedia(EduIjkVideoPlayControl control) {
        return control.playingMedia;
    }

    public static void callRefreshControls(EduIjkVideoPlayControl control) {
        control.refreshControls();
    }

    public static GnAdapter getGnAdapter(EduIjkVideoPlayControl control) {
        return control.gnAdapter;
    }

    // ---- merged from EduIjkVideoPlayControl.6.java ----
    public View shadeView;
    public TextView qualityNameText;
    public int resumePositionSeconds;
    public TextView courseTitleText;
    public TextView confirmButton;
    public ImageView autoPlayCheckIcon;
    public List<CurrentMediasBean> currentMedias;
    public boolean layoutReady;
    public ImageView replayIcon;
    public float lastRxBytes;
    public String seriesId;
    public List<ThirdListTitleBean> thirdTitleList;
    public ImageView castStateIcon;
    public RecyclerView titleRecycler;
    public boolean autoPlayNext = false;
    public boolean courseListShown = false;
    public boolean knowledgeListShown = false;
    public boolean castPlaying = false;
    public int pageSize = 50;
    public boolean castConnected = false;
    public boolean gestureLocked = false;
    public boolean castSearchDone = false;
    public int lastCastPosition = -10086;
    public String defaultTitle = "Sintel01";
    public String defaultSeriesName = "Sintel";
    public boolean qualityListShown;
    public boolean deviceListVisible;

    /**
     * Shows the network hint over the player: playback is paused and pending control-hide
     * callbacks are cleared so the hidden controls are not re-hidden underneath the hint.
     */
    private void showGestureHint() {
        if (NetworkUtils.isMobileData()) {
            if (BesApplication.getInstance().isDefaultEnabled()) {
                isPlaying = false;
                exoVideoView.pause();
                setSelectedTab(0);
                uiHandler.removeCallbacksAndMessages(null);
                hintBottomLayout.setVisibility(INVISIBLE);
                bottomBar3.setVisibility(INVISIBLE);
                bottomPanel3.setVisibility(VISIBLE);
                rootLayout2.setVisibility(GONE);
                adLayout.setVisibility(VISIBLE);
                hintImage.setVisibility(VISIBLE);
                hintCloseIcon.setVisibility(GONE);

                // swallow clicks so they don't reach the player below the hint
                adLayout.setOnClickListener(view -> {
                });
                // The checkbox state is kept in fullscreen; it only decides what confirm stores
                // under seven_day.
                autoPlayCheckIcon.setOnClickListener(view -> {
                    fullscreen = !fullscreen;
                    autoPlayCheckIcon.setImageResource(fullscreen ? R.mipmap.type_select : R.mipmap.login_unselect);
                });
                confirmButton.setOnClickListener(view -> {
                    // Confirm turns the hint off and stores the current time in seven_day when the
                    // box is ticked, otherwise 0, then resumes playback.
                    AppConfig.store.putBoolean("net_tip", false);
                    AppConfig.store.putLong("seven_day", fullscreen ? System.currentTimeMillis() : 0);
                    clickTriggerView.performClick();
                    adLayout.setVisibility(View.GONE);
                    bottomPanel3.setVisibility(View.GONE);
                    isPlaying = true;
                    exoVideoView.resume();
                    // Only a non-zero playSpeed is re-applied after resume; with 0 the player
                    // keeps its own rate.
                    if (playSpeed != 0) {//是否重新设置播放速率
                        LogUtil.log("重新设置速率");
                        exoVideoView.setSpeed(playSpeed);
                    }
                });
            }
        }
    }

    /**
     * Sets defaultTitle and returns the same value so the call can be used as an expression.
     */
    public static String setDefaultTitle(EduIjkVideoPlayControl control, String title) {
        control.defaultTitle = title;
        return title;
    }

    public static ImageView getCastStateIcon(EduIjkVideoPlayControl control) {
        return control.castStateIcon;
    }

    /**
     * The VIP panel appears only when showVip is true and the showOpenVipHintUI preference is
     * false; in every other case the panel is hidden and clickTriggerView is clicked at once.
     */
    private void showVipHint(boolean showVip) {
        if (!PreferenceUtils.getInstance().getBoolean("showOpenVipHintUI") && showVip) {
            bottomPanel3.setVisibility(VISIBLE);
            rootLayout2.setVisibility(GONE);
            hintThreeLayout.setVisibility(VISIBLE);
            bottomBar3.setVisibility(INVISIBLE);
            // Tapping anywhere on the VIP panel dismisses it and fires the same trigger click as
            // the no-hint path.
            hintThreeLayout.setOnClickListener(view -> {
                clickTriggerView.performClick();
                hintThreeLayout.setVisibility(GONE);
                bottomPanel3.setVisibility(GONE);
            });
        } else {
            bottomPanel3.setVisibility(GONE);
            clickTriggerView.performClick();
        }
    }

    public static String setDefaultSeriesName(EduIjkVideoPlayControl control, String seriesName) {
        control.defaultSeriesName = seriesName;
        return seriesName;
    }

    public static Handler getMessageHandler(EduIjkVideoPlayControl control) {
        return control.messageHandler;
    }

    /**
     * Toggles the knowledge-point panel: a second call closes it through setSelectedTab(0);
     * opening it clears the course and quality flags so only one panel is marked open.
     */
    private void showKnowledgeList() {
        if (knowledgeListShown) {
            setSelectedTab(0);
        } else {
            courseListShown = false;
            qualityListShown = false;
            knowledgeListShown = true;

            setSelectedTab(3);
            titleRecycler.setVisibility(GONE);
            bottomPanel2.setVisibility(VISIBLE);
            emptyHintText.setVisibility(GONE);
            classRecycler.setVisibility(GONE);
            bannerView.setVisibility(GONE);
            episodeList.setVisibility(VISIBLE);
            episodeList.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
            KnowledgeAdapter selectionsAdapter = new KnowledgeAdapter(appContext, knowledgeList);
            episodeList.setAdapter(selectionsAdapter);

            // Single selection: exactly the tapped item is marked, every other item is cleared.
            selectionsAdapter.setOnItemClickListener((adapter, view, i) -> {
                for (int j = 0; j < knowledgeList.size(); j++) {
                    KnowledgeBean bean1 = knowledgeList.get(j);
                    if (j == i) {
                        bean1.setSelect(true);
                    } else {
                        bean1.setSelect(false);
                    }
                }
                selectionsAdapter.notifyDataSetChanged();
                // Opening time points are in seconds and seekTo takes milliseconds, e.g. 12.5 s
                // becomes 12500.
                exoVideoView.seekTo((int) (knowledgeList.get(i).getOpeningTimePoint() * 1000));
                setSelectedTab(0);
            });
        }
    }

    public static Context getAppContext(EduIjkVideoPlayControl control) {
        return control.appContext;
    }

    public static ConstraintLayout getClControls(EduIjkVideoPlayControl control) {
        return control.clControls;
    }

    /**
     * Toggles the quality panel. Nothing happens while the player state is 0, and with fewer than
     * two qualities there is nothing to choose, so only a toast is shown.
     */
    private void showEpisodeSelector() {
        if (exoVideoView != null && exoVideoView.getCurrentPlayState() == 0) {
            return;
        }
        if (qualityList.size() < 2) {
            ToastUtil.showSmallToast("暂无清晰度信息");
            return;
        }
        if (qualityListShown) {
            setSelectedTab(0);
        } else {

            bottomBar.setVisibility(GONE);
            bottomLayout2.setVisibility(GONE);

            courseListShown = false;
            qualityListShown = true;
            knowledgeListShown = false;
            setSelectedTab(2);

            castLgButton.setVisibility(VISIBLE);
            titleRecycler.setVisibility(GONE);
            bottomPanel2.setVisibility(VISIBLE);
            emptyHintText.setVisibility(GONE);
            classRecycler.setVisibility(GONE);
            episodeList.setVisibility(VISIBLE);
            bannerView.setVisibility(GONE);
            // Qualities are laid out six per row.
            episodeList.setLayoutManager(new GridLayoutManager(appContext, 6));
            EduTextAdapter listAdapter = new EduTextAdapter(appContext, qualityList);
            episodeList.setAdapter(listAdapter);
            listAdapter.setOnItemClickListener((adapter, view, i) -> {
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                // The position is read before stopPlayback; milliseconds are truncated to whole
                // seconds, e.g. 83456 ms gives 83.
                resumePositionSeconds = (int) (exoVideoView.getCurrentPosition() / 1000F);
                loadingIcon.setVisibility(VISIBLE);
                exoVideoView.stopPlayback();
                CurrentMediasBean.QualitysBean qualitysBean = qualityList.get(i);
                // A VIP-only quality is refused when the remaining VIP days are negative; the VIP
                // hint is shown instead.
                if (qualitysBean.isNeedVip()) {
                    if (BesApplication.getInstance().getVipDaysRemaining() < 0) {
                        showVipHint(true);
                        return;
                    }
                }
                // A purchased value of 0 blocks switching to this quality.
                if (qualitysBean.getPurchased() == 0) {
                    ToastUtil.showSmallToast("暂不支持该功能,请先付费");
                    return;
                }
                // Single selection, and the chosen name is saved as the preferred quality for
                // later playback.
                for (CurrentMediasBean.QualitysBean bean2 : qualityList) {
                    bean2.setSelect(false);
                }
                qualitysBean.setSelect(true);
                listAdapter.notifyDataSetChanged();
                PreferenceUtils.getInstance().putString("quality", qualitysBean.getQualityName());

                LogUtil.log("保存上一次的清晰度: " + qualitysBean.getQualityName());

                // The downloaded file is played only when it was stored in the same quality
                // (case-insensitive match); otherwise the stream URL of the chosen quality is
                // used.
                if (DownloadEngine.getInstance().isDownloaded(videoId)) {
                    if (DaoManager.selectDownloadInfoByTitleId(videoId).getSelectedQuality().equalsIgnoreCase(qualitysBean.getQualityName())) {
                        exoVideoView.setUrl(DownloadEngine.getInstance().getLocalPath(videoId));
                    } else {
                        exoVideoView.setUrl(qualitysBean.getOriginalUrl());
                    }
                } else {
                    exoVideoView.setUrl(qualitysBean.getOriginalUrl());
                }
                qualityNameText.setText(qualitysBean.getQualityName());//清晰度
                castStatusText.setText(qualitysBean.getQualityName());//清晰度
                setSelectedTab(0);
                // While casting, the cast device is restarted on the new URL and the local player
                // is muted so sound comes only from the cast device. currentUnitId keeps its
                // previous URL when the new one is empty.
                if (dlnaMode) {
                    String url1 = qualitysBean.getOriginalUrl();
                    if (!TextUtils.isEmpty(url1))
                        currentUnitId = url1;
                    exoVideoView.setMute(true);
                    DlnaControlCenter2.getInstance().startPlay(castDevice, currentUnitId, videoName, (long) chapterTotalLength);
                }

                //清晰度选择
                playDefinition = castStatusText.getText().toString();
                // playDefinition is read back from castStatusText, so it must be set after the
                // label text above.
                exoVideoView.start();
                reportVideoSettings("播放清晰度");
                castPlaying = false;
                updateLoadingView();
            });
        }
    }

    public static boolean isCastConnected(EduIjkVideoPlayControl control) {
        return control.castConnected;
    }

    public static List getDeviceList(EduIjkVideoPlayControl control) {
        return control.deviceList;
    }

    /**
     * Toggles the course list. An empty mediaList2 only produces a toast. The entry whose title ID
     * matches pendingTitle (case-insensitive) is selected and scrolled to; with no match the first
     * entry is used.
     */
    private void showUnitList() {
        if (mediaList2.size() == 0) {
            ToastUtil.showSmallToast("暂无课程列表数据");
            return;
        }

        if (courseListShown) {
            setSelectedTab(0);
        } else {
            courseListShown = true;
            qualityListShown = false;
            knowledgeListShown = false;

            bottomBar.setVisibility(GONE);
            bottomLayout2.setVisibility(GONE);
            setSelectedTab(1);
            boolean flag = false;
            //遍历集合，得到视频ID
            for (int i = 0; i < mediaList2.size(); i++) {
                if (mediaList2.get(i).getTitleId().equalsIgnoreCase(pendingTitle)) {
                    selectedPosition = i;
                    flag = true;
                    break;
                }
            }
            if (!flag) {
                selectedPosition = 0;
            }
            //让RecyclerView滚动到指定的位置
            episodeList.scrollToPosition(selectedPosition);

            titleRecycler.setVisibility(GONE);
            emptyHintText.setText("");
            episodeList.setVisibility(GONE);
            emptyHintText.setVisibility(VISIBLE);
            classRecycler.setVisibility(VISIBLE);
            setBanner(mediaList2);
            bottomPanel2.setVisibility(VISIBLE);
        }
    }

    public static boolean setCastConnected(EduIjkVideoPlayControl control, boolean connected) {
        control.castConnected = connected;
        return connected;
    }

    public static void callUpdatePlayerViews(EduIjkVideoPlayControl control) {
        control.updatePlayerViews();
    }

    /**
     * Toggles the unit list, fetching its content for unitId. semester and subjectId are sent only
     * when pendingTag and pendingCover are non-empty.
     */
    private void loadUnitList(String unitId) {
        if (courseListShown) {
            setSelectedTab(0);
        } else {
            courseListShown = true;
            qualityListShown = false;
            knowledgeListShown = false;

            bottomBar.setVisibility(GONE);
            bottomLayout2.setVisibility(GONE);
            setSelectedTab(1);
            HashMap<String, Object> map = new HashMap<>();
            map.put("unitId", unitId);
            if (!TextUtils.isEmpty(pendingTag)) {
                map.put("semester", pendingTag);
            }
            if (!TextUtils.isEmpty(pendingCover)) {
                map.put("subjectId", pendingCover);
            }

            ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/c/pc/unit", map, new ApiCallback() {
                @Override
                public void onSuccess(String data) {
                    LogUtil.log(data);
                    try {
                        Gson gson = new Gson();
                        // The response is parsed as a ResultData wrapping a list of EduUnitBean; a
                        // parse error is only logged and the list stays as it was.
                        ResultData<ArrayList<EduUnitBean>> result = gson.fromJson(data, new TypeToken<ResultData<ArrayList<EduUnitBean>>>() {
                        }.getType());
                        EduIjkVideoPlayControl.this.setupEpisodeList(result.getDt(), unitId);
                    } catch (Exception e) {
                        LogUtil.log(e.getMessage());
                    }
                }

                // A failed request is ignored without feedback.
                @Override
                public void onFail(String errorMessage) {

                }
            });
        }
    }

    /**
     * Builds a fresh list on every call, so callers may change the selection flags freely; 1X is
     * the preselected entry.
     */
    public static List<FunctionSpeedModel> getSpeedData() {
        List<FunctionSpeedModel> list = new ArrayList<>();
        list.add(new FunctionSpeedModel("0.5X", 0.5F, false));
        list.add(new FunctionSpeedModel("0.75X", 0.75F, false));
        list.add(new FunctionSpeedModel("1X", 1.0F, true));
        list.add(new FunctionSpeedModel("1.25X", 1.25F, false));
        list.add(new FunctionSpeedModel("1.5X", 1.5F, false));
        list.add(new FunctionSpeedModel("2X", 2.0F, false));
        return list;
    }

    /**
     * Does nothing unless eduThird is set. The request asks for page pageIndex with up to
     * pageSize (50) entries.
     */
    private void getThirdVideoList() {
        if (!eduThird) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("gradeCode", BesApplication.getInstance().getGradeCode());
        map.put("contentId", seriesIdentifier);
        map.put("seriesId", seriesId);
        map.put("limit", String.valueOf(pageSize));
        map.put("page", String.valueOf(pageIndex));
        LogUtil.debug("MyThree------contentId====" + seriesIdentifier + "    seriesId=======" + seriesId + "      limit=========" + pageSize + "    page==========" + currentPage);

        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/c/edu/titleList", map, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                EduThirdVideoClassListBean bean = EduThirdVideoClassListBean.parse(data);
                // The current media list is replaced wholesale by the new page, not appended to.
                getCurrentMedias(EduIjkVideoPlayControl.this).clear();
                getCurrentMedias(EduIjkVideoPlayControl.this).addAll(bean.getDt());
                setBanner(getCurrentMedias(EduIjkVideoPlayControl.this));
            }

            @Override
            public void onFail(String errorMessage) {
                ToastUtil.showSmallToast(errorMessage);
            }
        });
    }

    public static List getCurrentMediaList(EduIjkVideoPlayControl control) {
        return control.currentMedias;
    }

    public static CustomSeekBar getDlnaSeekBar(EduIjkVideoPlayControl control) {
        return control.dlnaSeekBar;
    }

    public static List setCurrentMediaList(EduIjkVideoPlayControl control, List medias) {
        control.currentMedias = medias;
        return medias;
    }

    public static int getLastCastPosition(EduIjkVideoPlayControl control) {
        return control.lastCastPosition;
    }

    /**
     * Toggles the full media list. Content comes from the server when eduThird is set or
     * thirdTitleList has entries, otherwise from allMediaList; thirdTitleList must not be null
     * here.
     */
    public void showAllMediaList() {
        if (courseListShown) {
            setSelectedTab(0);
        } else {
            courseListShown = true;
            qualityListShown = false;
            bottomBar.setVisibility(GONE);
            bottomLayout2.setVisibility(GONE);
            setSelectedTab(1);

            titleRecycler.setVisibility(GONE);
            emptyHintText.setText("");
            episodeList.setVisibility(GONE);
            emptyHintText.setVisibility(VISIBLE);
            classRecycler.setVisibility(VISIBLE);
            if (eduThird || thirdTitleList.size() > 0) {
                getThirdVideoList();
            } else {
                setBanner(allMediaList);
            }

            setupThirdTitleList();
            bottomPanel2.setVisibility(VISIBLE);
        }
    }

    public static void callResetPlayerViews(EduIjkVideoPlayControl control) {
        control.resetPlayerViews();
    }

    public static int setLastCastPosition(EduIjkVideoPlayControl control, int position) {
        control.lastCastPosition = position;
        return position;
    }

    private void stopDeviceSearch() {
        DlnaControlCenter2.getInstance().stopSearch();
    }

    public static boolean setAutoPlayNext(EduIjkVideoPlayControl control, boolean autoPlay) {
        control.autoPlayNext = autoPlay;
        return autoPlay;
    }

    public static void callApplyCastState(EduIjkVideoPlayControl control, boolean state) {
        control.applyCastState(state);
    }

    /**
     * Opens the cast panel with local playback paused and any running search stopped.
     */
    private void startCasting() {
        exoVideoView.pause();
        castPanelLayout.setVisibility(VISIBLE);
        bottomLayout.setVisibility(GONE);
        castDeviceText.setText(DlnaUtils.getDeviceName(appContext));
        castStatusText.setVisibility(INVISIBLE);
        DlnaControlCenter2.getInstance().stopSearch();
        LogUtil.debug("MyDevices------startFindDevice===" + castDevices.size());

        // The "no device found" state is shown only when the device list is already empty at this
        // call, and only after 6000 ms; castHandler must be set before this runs.
        if (CollectionUtils.isEmpty(castDevices)) {
            castHandler.postDelayed(() -> {
                castStatusText2.setText("未搜索到投屏设备");
                bottomLayout.setVisibility(VISIBLE);
                castDeviceText.setVisibility(VISIBLE);
                castHintText.setText("请确保手机和投屏设备连接相同的Wi-Fi");
                castHintText.setTextColor(Color.parseColor("#9E9EA2"));
                castHintText.setTextSize(11);
                castRetryText.setVisibility(VISIBLE);
                castDeviceList.setVisibility(INVISIBLE);
            }, 6000);
        }
    }

    public static boolean setGestureLocked(EduIjkVideoPlayControl control, boolean locked) {
        control.gestureLocked = locked;
        return locked;
    }

    /**
     * Shows the bottom controls now and hides them 5000 ms later. When the screen is locked only
     * bottomView is shown; the bottom strip shows only while lockIcon reads "unlock", as in
     * updateBottomBars. Each call posts its own delayed hide; earlier ones are not cancelled
     * here.
     */
    private void scheduleControlsHide() {
        if (screenLocked) {
            if (bottomView != null) {
                bottomView.setVisibility(VISIBLE);
            }
        } else {
            if (bottomView != null) {
                bottomView.setVisibility(VISIBLE);
            }
            if (bottomLayout2 != null && lockIcon.getTag().equals("unlock") && screenMode == 11) {
                bottomLayout2.setVisibility(VISIBLE);
            }
            if (bottomShadowView != null) {
                bottomShadowView.setVisibility(VISIBLE);
            }
        }

        uiHandler.postDelayed(() -> {
            controlsVisible = false;
            // In play mode 103 all overlay controls are hidden, but while casting the center
            // layout is kept visible and the cast start layout is hidden.
            if (playMode == 103) {
                bottomBar.setVisibility(INVISIBLE);
                centerLayout.setVisibility(INVISIBLE);
                lockIcon.setVisibility(INVISIBLE);

                bottomLayout3.setVisibility(GONE);
                dividerView.setVisibility(VISIBLE);
                bottomControlLayout.setVisibility(INVISIBLE);
                bottomLayout2.setVisibility(INVISIBLE);
                clControls.setVisibility(GONE);
                if (dlnaMode) {
                    castStartLayout.setVisibility(GONE);
                    centerLayout.setVisibility(VISIBLE);
                }
            } else {
                if (defaultSeekStep == 11) {
                    bottomBar.setVisibility(INVISIBLE);
                    centerLayout.setVisibility(INVISIBLE);
                    // lockIcon must carry a tag, since getTag().toString() is called on it. The
                    // lock icon hides only when the tag is "unlock", so it stays on screen while
                    // locked.
                    if (lockIcon.getTag().toString().equals("unlock")) {
                        lockIcon.setVisibility(INVISIBLE);
                    }

                    bottomLayout3.setVisibility(GONE);
                    dividerView.setVisibility(VISIBLE);
                    bottomControlLayout.setVisibility(INVISIBLE);
                } else {
                    controlsLayout.setVisibility(INVISIBLE);
                    controlsLayout2.setVisibility(INVISIBLE);
                    dlnaLayer.setVisibility(GONE);
                    brightnessIcon.setVisibility(INVISIBLE);
                    //检查当前视频是否在播放
                    if (isPlaying) {
                        smallPlayIcon.setVisibility(INVISIBLE);
                    }
                }
            }

            // Runs after the mode-specific branch, so a visible bottomBarLayout always ends with
            // bottomBar gone, even where a branch set it invisible.
            if (bottomBarLayout.getVisibility() == VISIBLE) {
                bottomBar.setVisibility(GONE);
            }
            if (bottomView != null) {
                bottomView.setVisibility(GONE);
            }
            if (bottomLayout2 != null) {
                bottomLayout2.setVisibility(GONE);
            }
            if (bottomShadowView != null) {
                bottomShadowView.setVisibility(GONE);
            }
        }, 5000);
    }

    /**
     * Spins ivNextEpisode through one full turn at a steady rate over 1000 ms, once.
     */
    private void showCastAnim() {
        final ObjectAnimator spinnerAnimator = ObjectAnimator.ofFloat(ivNextEpisode, "rotation", 0, 360);
        spinnerAnimator.setInterpolator(new LinearInterpolator());
        spinnerAnimator.setDuration(1000);
        spinnerAnimator.start();
    }

    public static boolean isCastSearchDone(EduIjkVideoPlayControl control) {
        return control.castSearchDone;
    }

    public static boolean setCastSearchDone(EduIjkVideoPlayControl control, boolean done) {
        control.castSearchDone = done;
        return done;
    }

    // ---- merged from EduIjkVideoPlayControl.7.java ----


    public CurrentMediasBean previousMedia;
    public CurrentMediasBean nextMedia;
    public boolean dlnaConnecting = false;
    public boolean isSeeking = false;

    public boolean loadingHidden = false;
    public boolean pausedByUser = false;
    public ImageView moreIcon;
    public ImageView sideIcon;
    public LinearLayout tryViewLayout;
    public LinearLayout extraTipLayout;
    public boolean fullAccess = true;
    public RelativeLayout shadowLayout;
    public RelativeLayout bottomLayout4;

    public int trialSeconds;
    public VisibilityListener errorHelper;
    public RelativeLayout bottomLayout5;
    public SimpleCallback trialEndCallback;
    public boolean collected;
    public Bitmap lastFrame;
    public float savedVolume;
    public int castMode;

    /**
     * Runs only while the lock icon's tag is "unlock", so a locked screen ignores taps. The lock
     * icon must already carry a tag: a null tag throws here.
     */
    private void togglePlayState() {
        Object lockIconTag = lockIcon.getTag();
        if (!lockIconTag.equals("unlock")){
            return;
        }
        showIdleState();
        loadingIcon.setVisibility(View.GONE);
        lessonText.setVisibility(View.GONE);
        // Play state 4 is the only state this method resumes from. Every other state, idle and
        // error included, goes down the pause branch.
        if (exoVideoView.getCurrentPlayState() == 4) {
            isPlaying = true;
            pausedByUser = false;
            exoVideoView.resume();
            bottomIcon.setImageResource(pauseIconRes);
            smallPlayIcon.setImageResource(smallPauseIconRes);
            centerPlayIcon.setImageResource(com.lanvezo.app.R.mipmap.ic_edu_video_pause_small);
            isPlaying = true;
            if (loadingIcon.getVisibility() == View.VISIBLE) {
                loadingIcon.setVisibility(View.GONE);
            }
            if (dlnaMode) {
                dlanPlayIcon.setImageResource(pauseIconRes);
                DlnaControlCenter2.getInstance().resume3();
            }
            playTimer.resume();
        } else {
            isPlaying = false;
            pausedByUser = true;
            // A failed frame grab must not stop the pause, so any Throwable is swallowed. In that
            // case lastFrame keeps whatever it held before.
            try {
                lastFrame = exoVideoView.getNetVideoBitmap();
            } catch (Throwable th) {
                th.printStackTrace();
            }
            exoVideoView.pause();
            bottomIcon.setImageResource(playIconRes);
            smallPlayIcon.setImageResource(smallPlayIconRes);
            centerPlayIcon.setImageResource(com.lanvezo.app.R.mipmap.ic_edu_video_play);
            uploadPlayProgress(0.0);
            if (dlnaMode) {
                dlanPlayIcon.setImageResource(playIconRes);
                DlnaControlCenter2.getInstance().pause3(castDevice);
            }
            playTimer.pause();
        }
    }




    /**
     * These static accessors let inner classes and other classes reach fields and private methods.
     * The setters return the value they assign, so a call can sit inside an expression.
     */
    public static float setDurationThreshold(EduIjkVideoPlayControl eduIjkVideoPlayControl, float f) {
        eduIjkVideoPlayControl.durationThreshold = f;
        return f;
    }

    public static float setSavedVolume(EduIjkVideoPlayControl eduIjkVideoPlayControl, float f) {
        eduIjkVideoPlayControl.savedVolume = f;
        return f;
    }

    public static void callBindSeekBarPosition(EduIjkVideoPlayControl eduIjkVideoPlayControl, float f, int i) {
        eduIjkVideoPlayControl.bindSeekBarPosition(f, i);
    }

    public static void callHideCenterViews(EduIjkVideoPlayControl eduIjkVideoPlayControl) {
        eduIjkVideoPlayControl.hideCenterViews();
    }

    public static void callResetLayout(EduIjkVideoPlayControl eduIjkVideoPlayControl) {
        eduIjkVideoPlayControl.scheduleControlsHide();
    }

    /**
     * Adding 0.5 before the cast rounds to the nearest pixel. For example, 10 dp at density 2.75
     * gives 27.5 + 0.5 = 28. A negative value rounds toward zero instead: -1 dp at density 2 gives
     * -2 + 0.5 = -1.5, which casts to -1.
     */
    public static int dpToPx(Context context, float f) {
        return (int) ((f * context.getResources().getDisplayMetrics().density) + 0.5d);
    }

    public static List getKnowledgeList(EduIjkVideoPlayControl eduIjkVideoPlayControl) {
        return eduIjkVideoPlayControl.knowledgeList;
    }

    public static List setKnowledgeList(EduIjkVideoPlayControl eduIjkVideoPlayControl, List list) {
        eduIjkVideoPlayControl.knowledgeList = list;
        return list;
    }

    public static List setUnitList(EduIjkVideoPlayControl eduIjkVideoPlayControl, List list) {
        eduIjkVideoPlayControl.unitList = list;
        return list;
    }

    public static int getCurrentPage(EduIjkVideoPlayControl eduIjkVideoPlayControl) {
        return eduIjkVideoPlayControl.currentPage;
    }

    /**
     * The function entry's select flag already holds the wanted state, so it picks add or cancel.
     * Course mode uses other endpoints, sends pendingCover as contentId and omits entryType.
     * Otherwise pendingCover goes as subjectId. Optional ids are sent only when non-empty.
     */
    private void handleFunctionClick(FunctionModel function) {
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        boolean isSelect = function.isSelect();
        EventTracker.trackAddSeriesToFavour(getContext(), "", defaultSeriesName, pendingTitle, defaultSeriesName, "播放器内", isSelect);
        String url = isSelect ? "https://api.example/cms/api/c/edu/collection/add" : "https://api.example/cms/api/c/edu/collection/cancel";
        if (contentMode) {
            url = isSelect ? "https://api.example/cms/api/c/collection/add" : "https://api.example/cms/api/c/collection/cancel";
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("titleId", videoId);
        if (!TextUtils.isEmpty(pendingCover)) {
            if (contentMode) {
                map.put("contentId", pendingCover);
            } else {
                map.put("subjectId", pendingCover);
            }
        }
        if (!TextUtils.isEmpty(pendingUrl)) {
            map.put("schoolId", pendingUrl);
        }
        if (!contentMode) {
            map.put("entryType", pendingName);
        }
        // The callbacks use the isSelect captured before the request. A later tap on the entry
        // does not change what this response reports.
        ApiRequest.postJsonFiltered(false,url, map, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                getCurrentMedia(EduIjkVideoPlayControl.this).setCollected(isSelect);
                ToastUtil.showSmallToast(isSelect ? "已加入我的课程" : "移出我的课程");
            }

            @Override
            public void onFail(String error) {
                ToastUtil.showSmallToast(error);
                // Flipping the entry back restores the state it had before the tap, and the
                // adapter refresh redraws it.
                function.setSelect(!function.isSelect());
                getGnAdapter(EduIjkVideoPlayControl.this).notifyDataSetChanged();
            }
        });
    }

    /**
     * The collection entry exists only outside course mode, so entry positions differ between
     * modes. Look entries up by name, as resetPlayState does. The loop entry always starts
     * unselected; background play and skip header/ending are read from preferences.
     */
    private List<FunctionModel> buildFunctionModels(int castState, CurrentMediasBean current) {
        List<FunctionModel> list = new ArrayList<>();

        if (!contentMode) {
            FunctionModel collection = new FunctionModel("加入我的课程",  com.lanvezo.app.R.mipmap.ic_edu_video_collect_unselect, com.lanvezo.app.R.mipmap.ic_edu_video_collect_select_edu, current == null? false : current.isCollected());
            list.add(collection);
        }

        FunctionModel loop = new FunctionModel("循环播放", com.lanvezo.app.R.mipmap.ic_edu_video_loop_play_unselect, com.lanvezo.app.R.mipmap.ic_edu_video_loop_play_select_edu, false);
        list.add(loop);

        boolean backgroundPlay = PreferenceUtils.getInstance().getBoolean("background_play", false);
        FunctionModel audioBackground = new FunctionModel("音频后台播放", com.lanvezo.app.R.mipmap.ic_edu_audio_background_unselect, com.lanvezo.app.R.mipmap.ic_edu_audio_background_select_edu, backgroundPlay);
        list.add(audioBackground);

        boolean jumpHeaderEnd = PreferenceUtils.getInstance().getBoolean("jump_header_end", false);
        FunctionModel jumpFn = new FunctionModel("跳过片头片尾", com.lanvezo.app.R.mipmap.icon_edu_video_jump_header_unselect, com.lanvezo.app.R.mipmap.icon_edu_video_jump_header_select, jumpHeaderEnd);
        list.add(jumpFn);

        return list;
    }

    /**
     * This sends the same request as handleFunctionClick. Here the state lives in collected and
     * the collect icon instead of a function entry, and the tracking call passes pendingCover.
     */
    private void sendCollectRequest(boolean isSelect) {
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        EventTracker.trackAddSeriesToFavour(getContext(), pendingCover, defaultSeriesName, pendingTitle, defaultSeriesName, "播放器内", isSelect);
        String url = isSelect ? "https://api.example/cms/api/c/edu/collection/add" : "https://api.example/cms/api/c/edu/collection/cancel";
        if (contentMode) {
            url = isSelect ? "https://api.example/cms/api/c/collection/add" : "https://api.example/cms/api/c/collection/cancel";
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("titleId", videoId);
        if (!TextUtils.isEmpty(pendingCover)) {
            if (contentMode) {
                map.put("contentId", pendingCover);
            } else {
                map.put("subjectId", pendingCover);
            }
        }
        if (!TextUtils.isEmpty(pendingUrl)) {
            map.put("schoolId", pendingUrl);
        }
        if (!contentMode) {
            map.put("entryType", pendingName);
        }
        ApiRequest.postJsonFiltered(false,url, map, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                collected = isSelect;
                ToastUtil.showSmallToast(isSelect ? "已加入我的课程" : "移出我的课程");
                getCastIcon(EduIjkVideoPlayControl.this).setImageResource(isSelect ? com.lanvezo.app.R.mipmap.ic_edu_video_collect_select_edu : com.lanvezo.app.R.mipmap.ic_edu_video_collect_unselect);
            }

            @Override
            public void onFail(String error) {
                ToastUtil.showSmallToast(error);
                // This puts collected back to the value it had before the request.
                collected = !isSelect;
                getGnAdapter(EduIjkVideoPlayControl.this).notifyDataSetChanged();
            }
        });
    }

    /**
     * The trial limit (seconds, stored by setSelectedIndex) is compared in milliseconds, e.g. 300
     * gives 300000 ms. It applies only when isRelatedCard is false and pendingFlag is false.
     */
    private void checkTrialEnd(long currentPosition) {
        // 检查是否到达试看时长 (isRelatedCard为false时是试看，currentPosition是当前进度毫秒)
        if (!isRelatedCard && !pendingFlag && currentPosition >= selectedIndex * 1000.0f) {

            // 检查 vipTipView 是否已经显示，避免重复处理
            if (vipTipView.getVisibility() == View.GONE) {
                // 停止播放
                if (null != exoVideoView) {
                    isPlaying = false;
                    exoVideoView.pause();
                    // Progress is reported in seconds, e.g. 300500 ms is reported as 300.5.
                    uploadPlayProgress(exoVideoView.getCurrentPosition() / 1000.0f);
                }

                // 隐藏控制栏
                setControlsVisible(false);

                // 显示VIP提示视图
                if (defaultSeekStep == 11){
                    extraTipLayout.setVisibility(View.VISIBLE);
                }else{
                    extraTipLayout.setVisibility(View.GONE);
                }
                vipTipView.setVisibility(View.VISIBLE);
                vipTipView.bringToFront();

                if (null != trialEndCallback) {
                    trialEndCallback.onDone();
                }

                // 投屏中则停止投屏，恢复本地播放
                if((dlnaMode || castControls.getVisibility() == View.VISIBLE) && castDevice != null){
                    castControls.setVisibility(View.GONE);
                    DlnaControlCenter2.getInstance().stopPlay2(castDevice,videoId);
                    dlnaMode = false;
                    setMute(false);
                    exoVideoView.setDlanModel(false);
                    exoVideoView.setVolume((int)brightnessValue);
                    enterFullScreen();
                }
            } else {
                // The trial is over: a control that plays on under the pay layer stops here too.
                isPlaying = false;
                exoVideoView.pause();
            }

        }
    }

    private  void setupTryViewPosition(boolean firstSubject) {
        try {
            LinearLayout.LayoutParams layoutParams   = (LinearLayout.LayoutParams) tryViewLayout.getLayoutParams();
            boolean visible = tryViewLayout.getVisibility() == View.VISIBLE;

            if (!visible)        return;

            if (firstSubject) {
                layoutParams.leftMargin = getResources().getDimensionPixelOffset(com.jalletia.movi.R.dimen.dp_5);
            } else {
                layoutParams.leftMargin = getResources().getDimensionPixelOffset(com.jalletia.movi.R.dimen.dp_10);
            }
        } catch (Resources.NotFoundException exc) {
            exc.printStackTrace();
        }
    }

    /**
     * The knowledge list is read when the layout changes, so a list set later is still used. Each
     * call adds one more listener, and every registered listener fires on each layout change.
     */
    private void setKnowledgePosition(final int cellWidth) {
        knowledgeView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
                    seekBar2.setKnowledgePoints(getKnowledgeList(EduIjkVideoPlayControl.this), cellWidth);
                }
            });
    }

    /**
     * The flag is stored even when no player exists, so resetPlayState can apply looping again
     * later.
     */
    private void setLooping(boolean enabled) {
        loopPlayback = enabled;
        if (null != exoVideoView) {
            exoVideoView.setLooping(enabled);
        }
        reportVideoSettings("循环播放");
    }




    /**
     * pendingTitle is matched against titleId ignoring case, and pendingTitle must not be null.
     * The loop does not stop at a match, so with duplicates the last match wins. With no match,
     * previousMedia and nextMedia keep their old values. Example: a match at index 2 of 3 gives
     * previous = index 1 and next = null. A single-item list gives null for both.
     */
    private void updateAdjacentMedias() {
        int i = 0;
        while (i < mediaList2.size()) {
            CurrentMediasBean bean = mediaList2.get(i);
            if ((pendingTitle).equalsIgnoreCase(bean.getTitleId())) {
                if (i == 0) {
                    previousMedia = null;
                    if (mediaList2.size() > 1) {
                        nextMedia = mediaList2.get(1);
                    } else {
                        nextMedia = null;
                    }
                } else {
                    previousMedia = mediaList2.get(i - 1);
                    if (mediaList2.size() - 1 > i) {
                        nextMedia = mediaList2.get(i + 1);
                    } else {
                        nextMedia = null;
                    }
                }
            }
            i++;
        }
    }

    /**
     * This leaves cast mode. The cast entry is found by its name "投屏" and unselected. Speed and
     * skip-head controls come back in every play mode except 104. Looping is only switched back on
     * here, never off.
     */
    private void resetPlayState() {
        durationHintLabel.setVisibility(View.VISIBLE);
        castMode = 1;
        castActive = false;
        // 更新功能列表
        if (gnAdapter != null) {
            List<FunctionModel> functions = gnAdapter.getData();
            for (FunctionModel function : functions) {
                if (TextUtils.equals(function.getName(), "投屏")) {
                    function.setSelect(false);
                }
            }
            gnAdapter.notifyDataSetChanged();
        }
        castPanelLayout.setVisibility(View.GONE);
        buttonListLayout.setVisibility(View.VISIBLE);

        // 重新显示控制项
        if (playMode != 104) {
            castTimeText.setVisibility(View.VISIBLE);
            skipHeadIcon.setVisibility(View.VISIBLE);
        }
        if (exoVideoView != null && loopPlayback) {
            exoVideoView.setLooping(true);
        }
    }

    /**
     * Each view is null-checked, so this may run before the views are bound.
     */
    private void hideShadowViews() {
        if (bottomShadowView != null) {
            bottomShadowView.setVisibility(View.GONE);
        }
        if (shadowLayout != null) {
            shadowLayout.setVisibility(View.GONE);
        }
        if (bottomMaskView != null) {
            bottomMaskView.setVisibility(View.GONE);
        }
    }

    public static ImageView getLoopIcon(EduIjkVideoPlayControl eduIjkVideoPlayControl) {
        return eduIjkVideoPlayControl.dlnaNextIcon;
    }

    public static ImageView getCollectIcon(EduIjkVideoPlayControl eduIjkVideoPlayControl) {
        return eduIjkVideoPlayControl.collectIcon;
    }

    public static float getDurationThreshold(EduIjkVideoPlayControl eduIjkVideoPlayControl) {
        return eduIjkVideoPlayControl.durationThreshold;
    }

    /**
     * Nothing happens while an ad or the cast panel is showing, or when no url is set.
     */
    public void resumePlayback() {
        if (adLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        if (castPanelLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        LogUtils.d("视频播放url: "+currentUrl);
        if (TextUtils.isEmpty(currentUrl)) {
            return;
        }

        // 防重复点击 (例如防止1秒内多次触发)
        long currentTime = System.currentTimeMillis();
        // A second call within 1000 ms of the last accepted one shows the idle state instead of
        // resuming. lastClickTime moves only on accepted calls.
        if (currentTime - lastClickTime < 1000) { // 1秒内多次点击忽略
            showIdleState();
            return;
        }
        lastClickTime = currentTime;
        exoVideoView.resume();
        setControlsVisible(false);

        bottomIcon.setImageResource(pauseIconRes);
        ivRefreshCast.setImageResource(com.lanvezo.app.R.mipmap.ic_edu_video_pause_small);

        if (dlnaMode) { // 投屏模式下同步投屏面板的播放图标
            dlanPlayIcon.setImageResource(pauseIconRes);
        }
        PlayerCallback playerCallback = playListener;
        if (playerCallback != null) {
            playerCallback.onStart();
        }
        if(castPanelLayout.getVisibility() == View.VISIBLE || castControls.getVisibility() == View.VISIBLE){
            // The volume is saved before muting so checkTrialEnd can restore it when casting ends.
            brightnessValue = exoVideoView.getVolume();
            exoVideoView.setMute(true);
        }

    }

    /**
     * An empty url only shows the idle state. Each call installs a new gesture controller, and it
     * clears the seek and cast-connecting flags before the loading view updates.
     */
    public void playUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            showIdleState();
            return;
        }
        // The first play wires the click, seek and player listeners (once per control).
        bindClickListeners();
        clickTriggerView.setOnTouchListener(new ExoGestureController(
            getContext(),
            this,
            exoVideoView
        ));
        isSeeking = false;
        dlnaConnecting = false;
        updateLoadingView();
        if (!TextUtils.isEmpty(url)) {
            currentUrl = url;
            exoVideoView.setUrl(url);
        }
        if (dlnaMode) {
            // In cast mode a message with what 3 is posted one second after the url is set.
            messageHandler.sendEmptyMessageDelayed(3, 1000);
        }
        setControlsVisible(false);
        coverLayer.setVisibility(View.GONE);
        exoVideoView.start();
        PlayerCallback playerCallback = playListener;
        if (playerCallback != null) {
            playerCallback.onStart();
        }
    }

    /**
     * The position is posted to messageHandler as a boxed Long with what 103. The handler must
     * read msg.obj as a Long.
     */
    @Override
    public void onPositionChanged(long currentTime) {
        Message msg = messageHandler.obtainMessage();
        msg.what = 103;
        msg.obj = currentTime;
        messageHandler.sendMessage(msg);
    }

    /**
     * Devices are matched by stbid, ignoring case. Success adds the device only when it is absent,
     * so the list never gains a duplicate; failure removes it. Both outcomes save the list under
     * "scanCastDevices" and refresh the overlay. onFail2 leaves the list untouched.
     */
    private void bindCastDevice(final ScanDeviceBean deviceBean) {
        updateLoadingView();
        CastHelper.addTvstbUser(deviceBean, new CastHelper.CastCallback() {
                @Override
                public void onResult(boolean success) {
                    boolean isDeviceInList = false;
                    int deviceIndex = 0;
                    for (int i = 0; i < getDeviceList(EduIjkVideoPlayControl.this).size(); i++) {
                        if (((ScanDeviceBean) getDeviceList(EduIjkVideoPlayControl.this).get(i)).getStbid().equalsIgnoreCase(deviceBean.getStbid())) {
                            isDeviceInList = true;
                            deviceIndex = i;
                            break;
                        }
                    }
                    if (success) {
                        if (!isDeviceInList) {
                            getDeviceList(EduIjkVideoPlayControl.this).add(deviceBean);
                        }
                    } else {
                        if (isDeviceInList) {
                            getDeviceList(EduIjkVideoPlayControl.this).remove(deviceIndex);
                        }
                        showIdleState();
                        ToastUtil.showSmallToast("设备绑定失败");
                    }
                    PreferenceUtils.getInstance().put("scanCastDevices", CastHelper.serializeDevices(getDeviceList(EduIjkVideoPlayControl.this)));
                    triggerOverlayUpdate(EduIjkVideoPlayControl.this);
                }

                @Override
                public void onFail2(String message) {
                    showIdleState();
                    CastHelper.showTipDialog(getAppContext(EduIjkVideoPlayControl.this), message);
                }
            });
    }

    @Override
    public void onPushTimeout() {
        LogUtils.d("MyDlna------leLinkStopDlna");
        stopCastSession();
    }

    @Override
    public void onPushError() {
        messageHandler.sendEmptyMessage(101);
    }

    public void hideTipViews() {
        adLayout.setVisibility(View.GONE);
        bottomPanel3.setVisibility(View.GONE);
    }

    /**
     * Exactly one of three paths runs, and errorHelper takes over completely when it is set. After
     * a full pass sets loadingHidden, later calls only hide the center icon until updateLoadingView
     * shows the loading view again. View.INVISIBLE keeps the layout space.
     */
    public void showIdleState() {
        //如果有外部接管加载页逻辑的话
        if(errorHelper != null){
            errorHelper.onShow();
        }else if (loadingHidden) {
            if (centerIconImage != null) {
                centerIconImage.setVisibility(View.INVISIBLE);
                ImageAnimator.stopAnimation(centerIconImage);
            }
        } else {
            if (centerIconImage != null) {
                centerIconImage.setVisibility(View.INVISIBLE);
                ImageAnimator.stopAnimation(centerIconImage);
            }
            if (networkHelper != null) {
                networkHelper.setRunning(true);
            }
            loadingHidden = true;
            controlBar.setVisibility(View.INVISIBLE);
            if (bufferIcon != null) {
                ImageAnimator.stopAnimation(bufferIcon);
            }
        }
    }

    public void hideBadge() {
        if (null != centerIconImage && centerIconImage.getVisibility() == View.VISIBLE) {
            centerIconImage.setVisibility(View.INVISIBLE);
        }
    }

    // ---- merged from EduIjkVideoPlayControl.8.java ----
    public ImageView returnIcon;
    public String referModule;
    public int startPosition;
    public RelativeLayout cardMain;
    public MediaSelectListener mediaSelectListener;
    public ImageView playStateIcon;
    public boolean jumpHeaderEnd;
    public boolean loopPlay;
    public boolean backgroundPlay;
    public String lastUrl;
    public EduThirdVideoTitleAdapter thirdTitleAdapter;
    public TextView choiceLabel;
    public String castCode;
    public EduCustomSeekBar seekBar;
    public RecyclerView recyclerPlayList;
    public RecyclerView thirdTitleRecycler;
    public LinearLayout channelLayout;
    public boolean autoPlay = true;
    public boolean autoSwitchFlag = false;
    public int selectedTitleIndex;
    public boolean castStateFlag;

    /**
     * Progress is never reported for live playback (playMode 104, the same value
     * castCurrentContent marks as live), and is skipped when there is no video id or under one
     * second has played. For example, 800 ms gives 0.8 s and nothing is sent.
     */
    public void uploadPlayProgress(double sdk) {
        // 如果正在播放直播，禁止上报
        if (playMode == 104) {
            return;
        }

        // 基础校验
        if (TextUtils.isEmpty(videoId)) {
            return;
        }

        // 获取当前播放秒数
        float currentSeconds = exoVideoView.getCurrentPosition() / 1000f;
        if (currentSeconds < 1) {
            return;
        }

        // 构建请求参数
        HashMap<String, Object> params = new HashMap<>();
        params.put("titleId", videoId);

        // 专题 ID 处理
        if (!TextUtils.isEmpty(pendingCover)) {
            if (contentMode) {
                if (!TextUtils.isEmpty(pendingCover) && !"-1".equalsIgnoreCase(pendingCover)) {
                    params.put("contentId", pendingCover);
                } else {
                    params.put("titleAppId", pendingTitle);
                }

            } else {
                params.put("subjectId", pendingCover);
            }
        }

        // 播放时长 (优先上报传入的 sdk 值，否则上报当前播放器位置)
        if (sdk > 0) {
            params.put("playDuration", sdk);
        } else {
            params.put("playDuration", currentSeconds);
        }

        // 其他必要参数
        if (!TextUtils.isEmpty(pendingUrl)) {
            params.put("schoolId", pendingUrl);
        }
        if (!TextUtils.isEmpty(pendingSource)) {
            params.put("unitId", pendingSource);
        }

        params.put("modelType", "3");
        params.put("entryType", pendingName);

        // 如果需要上报学期代码
        if (!TextUtils.isEmpty(pendingTag) && !contentMode) {
            if (pendingName.equals("1")) {
                params.put("semesterCode", pendingTag);
            }
        }

        // 发起请求
        ApiRequest.postJsonFiltered(false, contentMode ? "https://api.example/cms/api/c/project/videoPlayTime/uploadV2" : "https://api.example/cms/api/c/edu/player/timeV2", params, new ApiCallback() {

            @Override
            public void onSuccess(String data) {
                LogUtils.e("进度更新成功1111111111111111");
            }

            @Override
            public void onFail(String message) {
                LogUtils.e("进度更新失败");

            }
        });
    }


    @Override
    public void onPushStateChanged(boolean success) {
        LogUtils.d("MyDlna------lelinkCastSuccess   " + castStateFlag);
        // The success flag is used only when castMode is 1, where the result is stored and
        // handling is deferred to message 100. In every other mode the local player, the cast
        // target and the timer are resumed whatever success is.
        if (castMode == 1) {
            dlnaMode = success;
            messageHandler.sendEmptyMessage(100);
        } else {
            // Pending uiHandler callbacks are dropped before resuming, so none of them fires after
            // playback is back on.
            uiHandler.removeCallbacksAndMessages(null);
            isPlaying = true;
            autoSwitchFlag = false;
            controlPlayIcon.setImageResource(pauseIconRes);
            if (loadingIcon.getVisibility() == View.VISIBLE) {
                loadingIcon.setVisibility(View.GONE);
            }
            exoVideoView.resume();
            if (dlnaMode) {
                dlanPlayIcon.setImageResource(pauseIconRes);
                DlnaControlCenter2.getInstance().resume3();
            }
            playTimer.resume();
        }


    }

    /**
     * The listener is told first, before any state below changes. playingMedia must be set before
     * refreshControlState, which reads it outside project mode.
     */
    public void playMedia(CurrentMediasBean media) {
        if (programDetailListener != null) {
            programDetailListener.onMediaSelected(media);
        }
        playingMedia = media;
        refreshControlState();
        // Entry type "3" fills schoolId, and any other type fills subjectId. A value already set
        // by the caller is kept.
        if ("3".equalsIgnoreCase(pendingName)) {
            if (TextUtils.isEmpty(pendingUrl)) {
                pendingUrl = media.getSchoolId();
            }
        } else {
            if (TextUtils.isEmpty(pendingCover)) {
                pendingCover = media.getSubjectId();
            }
        }

        seekBar.setProgress(0);
        dlnaSeekBar.setProgress(0);
        seriesIdentifier = media.getContentId();
        videoId = media.getTitleId();
        seriesName = media.getContentName();
        episodeNum = media.getEpisodeNumber() + "";
        skipList = media.getSkipList();
        qualityList = media.getQualitys();
        // The saved quality name is overridden by the one recorded for a downloaded copy. Matching
        // is by exact name, and entries without a name are skipped.
        String quality = PreferenceUtils.getInstance().getString("quality", "");
        LogUtils.e("上一次的清晰度: " + quality);
        if (DownloadEngine.getInstance().isDownloaded(videoId)) {
            quality = DaoManager.selectDownloadInfoByTitleId(videoId).getSelectedQuality();
        }
        int position = -1;
        if (qualityList != null && qualityList.size() > 0) {
            if (!TextUtils.isEmpty(quality)) {
                for (CurrentMediasBean.QualitysBean qualitysBean : qualityList) {
                    if (!TextUtils.isEmpty(qualitysBean.getQualityName())) {
                        if (qualitysBean.getQualityName().equals(quality)) {
                            //将对象索引赋值给 选择播放的Position
                            position = qualityList.indexOf(qualitysBean);
                            break;
                        }
                    }
                }
            }
            if (position != -1) {
                lastUrl = qualityList.get(position).getOriginalUrl();
                qualityList.get(position).setSelect(true);
                castStatusText.setText(qualityList.get(position).getQualityName());
                castLgButton.setText(qualityList.get(position).getQualityName());
                countLabel.setText(qualityList.get(position).getQualityName());
                // Given qualities [A, B, C], a saved "B" (index 1 < 2) calls onInitDone, while a
                // saved "C" (the last entry) does not.
                if (position < qualityList.size() - 1) {
                    //上一次选中的清晰度不是最后一个
                    onInitDone();
                }
            } else {
                // With no saved match, Wi-Fi picks the first entry and mobile data picks the last.
                // With neither connection, the idle state is shown, lastUrl keeps its old value,
                // and no label text is changed here.
                if (NetworkUtils.isWifiConnected()) {
                    lastUrl = qualityList.get(0).getOriginalUrl();
                    qualityList.get(0).setSelect(true);
                    castStatusText.setText(qualityList.get(0).getQualityName());
                    castLgButton.setText(qualityList.get(0).getQualityName());
                    countLabel.setText(qualityList.get(0).getQualityName());
                } else if (NetworkUtils.isMobileData()) {
                    lastUrl = qualityList.get(qualityList.size() - 1).getOriginalUrl();
                    qualityList.get(qualityList.size() - 1).setSelect(true);

                    castStatusText.setText(qualityList.get(qualityList.size() - 1).getQualityName());
                    castLgButton.setText(qualityList.get(qualityList.size() - 1).getQualityName());
                    countLabel.setText(qualityList.get(qualityList.size() - 1).getQualityName());
                } else {
                    showIdleState();
                }
            }

            if (!dlnaMode) {
                castStatusText.setVisibility(View.VISIBLE);
            }
            setTitle(media.getMediaName());
            //播放记录大于 0 并且小于视频时长减 3 秒时才从播放记录处续播
            if (media.getPlayHistory() > 0 && media.getPlayHistory() < media.getDuration() - 3) {
                startPosition = media.getPlayHistory();
            } else {
                startPosition = 0;
            }
            // This reads the label text, so it must come after the setText calls above.
            playDefinition = castStatusText.getText().toString();

            // A downloaded copy plays from its local path. currentUnitId and the cast push below
            // still use the network URL in lastUrl.
            if (DownloadEngine.getInstance().isDownloaded(videoId)) {
                playUrl(DownloadEngine.getInstance().getLocalPath(videoId));
            } else {
                playUrl(lastUrl);
            }
            currentUnitId = lastUrl;
            if (dlnaMode) {
                //投屏时推送主视频地址，并将本地播放器静音
                DlnaControlCenter2.getInstance().startPlay(castDevice, currentUnitId, videoName, (long) chapterTotalLength);
                setMute(true);
            }

            playModule = "点播";
            VideoOpenBean videoOpenBean = new VideoOpenBean();
            videoOpenBean.setRefer_module(referModule);
            videoOpenBean.setPlay_module("点播");
            videoOpenBean.setVideo_id(pendingTitle);
            // videoId is replaced with pendingTitle here, after media.getTitleId() was used above
            // for the download lookups. Later progress uploads send this value as titleId.
            videoId = pendingTitle;
            videoOpenBean.setVideo_name(videoName);
            videoOpenBean.setStart_type(startType);
            videoOpenBean.setVideo_length(media.getDuration());
            videoOpenBean.setChildrenSong(false);
            videoOpenBean.setRepertory_id(!TextUtils.isEmpty(repertoryId) ? repertoryId : "0");
            videoOpenBean.setRepertory_name(!TextUtils.isEmpty(repertoryName) ? repertoryName : "0");
            videoOpenBean.setSchool(!TextUtils.isEmpty(media.getUnit()) ? repertoryName : "0");
            videoOpenBean.setSchool(!TextUtils.isEmpty(media.getSchoolName()) ? media.getSchoolName() : "0");
            videoOpenBean.setSubject(!TextUtils.isEmpty(media.getLesson()) ? media.getLesson() : "0");
            videoOpenBean.setChapters("0");
            videoOpenBean.setSemester(!TextUtils.isEmpty(pendingTag) ? pendingTag : "0");
            videoOpenBean.setUnit(!TextUtils.isEmpty(media.getUnit()) ? media.getUnit() : "0");
            videoOpenBean.setCategory(!TextUtils.isEmpty(media.getLesson()) ? media.getLesson() : "0");
            videoOpenBean.setSecond_category(!TextUtils.isEmpty(media.getUnit()) ? media.getUnit() : "0");
            EventTracker.trackVideoOpeningDelayed(appContext, videoOpenBean);
        } else {
            castStatusText.setVisibility(View.GONE);
            ToastUtil.show("数据错误");
        }
    }

    @Override
    public void onDevicesUpdated() {
        messageHandler.sendEmptyMessage(104);
    }

    /**
     * Both handlers are cleared first so that queued messages do not reach the player while it is
     * being released.
     */
    public void releasePlayer() {
        uiHandler.removeCallbacksAndMessages(null);
        messageHandler.removeCallbacksAndMessages(null);
        if (exoVideoView != null) {
            // The cast session is stopped only while the view still exists. After releaseVideoView
            // has nulled it, a repeat call skips the cast stop and the onStop callback.
            if (dlnaMode) {
                DlnaControlCenter2.getInstance().stopPlay2(castDevice, videoName);
                dlnaMode = false;
                exoVideoView.setDlanModel(false);
            }
            if (playListener != null) {
                playListener.onStop();
            }

        }
        releaseVideoView();
        resetPlayState();
    }

    /**
     * Nulls the field after release, so a second call does nothing.
     */
    public void releaseVideoView() {
        if (exoVideoView != null) {
            exoVideoView.release();
            exoVideoView = null;
        }
    }

    @Override
    public void onPlayCompleted() {
        messageHandler.sendEmptyMessage(102);
    }


    /**
     * The device is parsed from the given string. Its play position is the local player's position
     * in seconds, so exoVideoView must not have been released.
     */
    public void castCurrentContent(String url) {
        if (TextUtils.isEmpty(url)) {
            ToastUtil.show("内容为空");
            return;
        }
        ScanDeviceBean deviceB = CastHelper.parseDeviceUri(url);
        deviceB.setTitleId(pendingTitle);
        deviceB.setLive(playMode == 104);
        deviceB.setBestvCode(bestvCode);
        deviceB.setPlayDuration(exoVideoView.getCurrentPosition() / 1000f);
        deviceB.setProgramName(TextUtils.isEmpty(videoName) ? "节目名称" : videoName);
        bindCastDevice(deviceB);
    }


    /**
     * Skip-header, loop and background-play states are reloaded from stored preferences on every
     * call, so the icons follow whatever was saved last. Outside project mode playingMedia must
     * not be null.
     */
    public void refreshControlState() {
        skipHeadEnabled = PreferenceUtils.getInstance().getBoolean("jump_header_end", false);
        skipHeadIcon.setImageResource(skipHeadEnabled ? R.mipmap.icon_edu_video_jump_header_select : R.mipmap.icon_edu_video_jump_header_unselect);
        if (contentMode) {
            collectIcon2.setVisibility(View.GONE);
        } else {
            collectIcon2.setVisibility(View.VISIBLE);
            collected = playingMedia.isCollected();
            collectIcon2.setImageResource(collected ? R.mipmap.ic_edu_video_collect_select_edu : R.mipmap.ic_edu_video_collect_unselect);
        }

        loopEnabled = PreferenceUtils.getInstance().getBoolean("is_loop_play", false);
        loopIcon.setImageResource(loopEnabled ? R.mipmap.ic_edu_video_loop_play_select_edu : R.mipmap.ic_edu_video_loop_play_unselect);

        backgroundPlay = PreferenceUtils.getInstance().getBoolean("background_play", false);
        backgroundPlayIcon.setImageResource(backgroundPlay ? R.mipmap.ic_edu_audio_background_select_edu : R.mipmap.ic_edu_audio_background_unselect);

    }

    /**
     * All four values are stored before getData runs, which may read them.
     */
    public void setPlayParams(String pendingTitle, String pendingCover, String pendingName, String pendingUrl) {
        this.pendingTitle = pendingTitle;
        this.pendingCover = pendingCover;
        this.pendingUrl = pendingUrl;
        this.pendingName = pendingName;
        if (bottomView != null) {
            bottomView.setVisibility(View.VISIBLE);
        }
        getData();
    }

    /**
     * Does nothing unless eduThird is set. Each call builds a new layout manager and
     * adapter.
     */
    public void setupThirdTitleList() {
        if (!eduThird) return;
        thirdTitleRecycler.setVisibility(View.VISIBLE);
        emptyHintText.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        thirdTitleRecycler.setLayoutManager(linearLayoutManager);
        thirdTitleAdapter = new EduThirdVideoTitleAdapter(appContext);
        thirdTitleRecycler.setAdapter(thirdTitleAdapter);
        thirdTitleAdapter.addAll(thirdTitleList);
        thirdTitleAdapter.setSelectedId(selectedTitleIndex);
        // A tapped title sets both pageIndex and currentPage to its page before fetching that
        // page's videos.
        thirdTitleAdapter.setOnSelectListener((bean, position) -> {
            thirdTitleAdapter.setSelectedId(position);
            selectedTitleIndex = position;
            pageIndex = currentPage = bean.getPage();
            thirdTitleAdapter.notifyDataSetChanged();
            getThirdVideoList();
        });
        // When the page index and the selected title differ, the selection moves to the page
        // index.
        if (pageIndex != selectedTitleIndex) {
            thirdTitleAdapter.setSelectedId(pageIndex);
            selectedTitleIndex = pageIndex;
            currentPage = pageIndex;
            pageIndex = currentPage;
            thirdTitleAdapter.notifyDataSetChanged();


        }


    }


    /**
     * Stores the URL and flag, then rebuilds the views through resetViews.
     */
    public void setVideoUrl(String videoUrl, boolean autoPlay) {
        this.lastUrl = videoUrl;
        this.autoPlay = autoPlay;
        resetViews();
    }

    /**
     * Unlike playMedia, this path has no downloaded-copy override and does not update countLabel.
     * Its Wi-Fi fallback also calls onInitDone.
     */
    public void setQualityList(List<CurrentMediasBean.QualitysBean> qualityList) {
        try {
            if (qualityList != null && qualityList.size() != 0) {
                int position = -1;
                autoPlay = true;
                this.qualityList = qualityList;
                String quality = PreferenceUtils.getInstance().getString("quality", "");
                if (qualityList.size() > 0) {
                    if (!TextUtils.isEmpty(quality)) {
                        for (CurrentMediasBean.QualitysBean qualitysBean : qualityList) {
                            // Unlike playMedia, names here are compared without an empty check, so
                            // a null name throws and is caught below.
                            if (qualitysBean.getQualityName().equals(quality)) {
                                //将对象索引赋值给 选择播放的Position
                                position = qualityList.indexOf(qualitysBean);
                                break;
                            }
                        }
                    }
                    if (position != -1) {
                        lastUrl = qualityList.get(position).getOriginalUrl();
                        qualityList.get(position).setSelect(true);
                        castStatusText.setText(qualityList.get(position).getQualityName());
                        castLgButton.setText(qualityList.get(position).getQualityName());
                        if (position < qualityList.size() - 1) {
                            //上一次选中的清晰度不是最后一个
                            onInitDone();
                        }
                    } else {
                        if (NetworkUtils.isWifiConnected()) {
                            lastUrl = qualityList.get(0).getOriginalUrl();
                            qualityList.get(0).setSelect(true);
                            castStatusText.setText(qualityList.get(0).getQualityName());
                            castLgButton.setText(qualityList.get(0).getQualityName());
                            onInitDone();
                        } else if (NetworkUtils.isMobileData()) {
                            lastUrl = qualityList.get(qualityList.size() - 1).getOriginalUrl();
                            qualityList.get(qualityList.size() - 1).setSelect(true);
                            castStatusText.setText(qualityList.get(qualityList.size() - 1).getQualityName());
                            castLgButton.setText(qualityList.get(qualityList.size() - 1).getQualityName());
                        } else {
                            // With no network, lastUrl keeps its previous value and resetViews
                            // still runs below.
                            showIdleState();
                        }
                    }
                    if (!dlnaMode) {
                        castStatusText.setVisibility(View.VISIBLE);
                    }
                    playDefinition = castStatusText.getText().toString();
                    resetViews();
                } else {
                    castStatusText.setVisibility(View.GONE);
                    ToastUtil.show("数据错误");
                }
            } else {
                ToastUtil.show("播放地址有误");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    // ---- merged from EduIjkVideoPlayControl.9.java ----
    public AnimRippleView rippleRight;
    public View fullScreenTopView;
    public TextView fullQualityText;
    public TextView qualityText;
    public RelativeLayout volumeLayout;
    public ImageView fullPlayIcon;
    public ImageView volumeIcon;
    public TextView episodeText;
    public RelativeLayout topLayout;
    public RelativeLayout playerRoot;
    public LinearLayout sideListLayout;
    public RelativeLayout playerContainer;
    public RelativeLayout selectionsLayout;
    public LinearLayout rightLayout;
    public PlayerCallback playerCallback;
    public ImageView liveIcon;
    public RelativeLayout liveLayout;
    public String lessonName;
    public ImageView knowledgeHintImage;
    public String playUrl;
    public ImageView knowledgeHintArrow;
    public RecyclerView unitRecycler;
    public View controlClickView;
    public LinearLayout hintContentLayout;
    public MZBannerView unitBanner;
    public ConstraintLayout hintMaskLayout;
    public TextView timeText;
    public LinearLayout hintTipLayout;
    public int centerPauseRes;
    public float currentVolume;
    public ImageView shareIcon;
    public int currentProgress;
    public int fullPauseRes;
    public ImageView bottomPlayIcon;
    public RelativeLayout controlLayout;
    public RecyclerView qualityRecycler;
    public View selectionsEntry;
    public int maxVolume;
    public AnimRippleView rippleLeft;
    public View fullScreenMask;
    public Handler handler = new Handler();
    public int pageType = 1003;
    public List<CurrentMediasBean> mediaList = new ArrayList<>();
    public boolean selectionsVisible = false;
    public boolean hintShown = false;
    /**
     * Pending seek target in milliseconds; -1 means no seek is pending.
     */
    public double seekPosition = -1.0;
    public boolean isReplay = false;
    /**
     * Defaults restored by playQualities when the first quality has no live id or title.
     */
    public String liveId = "Sintel01";
    public String liveTitle = "Sintel";
    public boolean isPortrait = true;
    public int layoutMode;
    public Context activityContext;

    public void setUnitPages(ArrayList<EduUnitBean> units, String selectedId) {
        List pages = new ArrayList<>();
        // Nine units per banner page
        int pageCount = units.size() / 9 + (units.size() % 9 == 0 ? 0 : 1);
        for (int page = 0; page < pageCount; page++) {
            List pageUnits = new ArrayList<>();
            int index;
            int start = index = page * 9;
            for (; index < start + 9; index++) {
                if (index < units.size()) {
                    pageUnits.add(units.get(index));
                }
            }
            pages.add(pageUnits);
        }
        this.unitBanner.addPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {}

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {}
        });
        this.unitBanner.setIndicatorRes(com.lanvezo.app.R.drawable.eldselectunindicator,
                com.lanvezo.app.R.drawable.eduselectedblueindicator);
        this.unitBanner.setPages(pages, new com.zhouwei.mzbanner.holder.MZHolderCreator<EduCourseSelectBanner>() {
            @Override
            public EduCourseSelectBanner createViewHolder() {
                EduCourseSelectBanner holder = new EduCourseSelectBanner();
                holder.setKeyword(EduIjkVideoPlayControl.this.pendingTitle);
                holder.setOnItemListener(new EduCourseSelectBanner.CourseSelectListener() {
                    @Override
                    public void onItemClick(int position, boolean openDetail) {
                        try {
                            // Any playing state other than 0 is stopped before the new unit loads,
                            // so the old stream does not keep playing under the new one.
                            if (EduIjkVideoPlayControl.this.exoVideoView != null
                                    && EduIjkVideoPlayControl.this.exoVideoView.getCurrentPlayState() != 0) {
                                EduIjkVideoPlayControl.this.isPlaying = false;
                                EduIjkVideoPlayControl.this.setPlayingState(EduIjkVideoPlayControl.this.isPlaying);
                                EduIjkVideoPlayControl.this.exoVideoView.stopPlayback();
                            }
                            EduIjkVideoPlayControl.this.switchPanel(0);
                            EduIjkVideoPlayControl.setCurrentPosition(EduIjkVideoPlayControl.this, position);
                            EduUnitBean bean = units.get(position);
                            if (EduIjkVideoPlayControl.this.programSelectListener != null) {
                                EduIjkVideoPlayControl.this.programSelectListener
                                        .onSourceChanged(bean.getTitleId(), true);
                            }
                            if (EduIjkVideoPlayControl.this.subListener != null) {
                                EduIjkVideoPlayControl.this.subListener
                                        .onUnitSelected(bean.getTypeUnit(), bean.getTitleId());
                            }
                            if (bean != null) {
                                EduIjkVideoPlayControl.this.loadUnitList(bean.getTitleId());
                                EduIjkVideoPlayControl.this.setPlayParams(bean.getTitleId(),
                                        pendingCover, pendingName, pendingUrl);
                            }
                            // Highlights the title at the clicked position. When mediaList is
                            // shorter than that, it falls back to the first title.
                            if (!ObjectUtils.isEmpty(EduIjkVideoPlayControl.this.mediaList)) {
                                if (EduIjkVideoPlayControl.this.mediaList.size() > position) {
                                    holder.setKeyword(
                                            EduIjkVideoPlayControl.this.mediaList.get(position).getTitleId());
                                } else {
                                    holder.setKeyword(
                                            EduIjkVideoPlayControl.this.mediaList.get(0).getTitleId());
                                }
                            }
                            // Casting ends before the local player pauses. The unit JSON is cached
                            // and also passed to the new activity.
                            if (openDetail) {
                                if (EduIjkVideoPlayControl.this.dlnaMode) {
                                    EduIjkVideoPlayControl.this.exitCasting();
                                }
                                EduIjkVideoPlayControl.this.pausePlayer();
                                DataCache.getInstance().setUnitJson(GsonUtils.toJson(bean));
                                WebhalfActivity.startWithUnit(EduIjkVideoPlayControl.this.getContext(),
                                        EduIjkVideoPlayControl.getUnitPageUrl(EduIjkVideoPlayControl.this),
                                        GsonUtils.toJson(bean), CourseUnitActivity.class.getName());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onViewClick(View view) {
                        EduIjkVideoPlayControl.this.switchPanel(0);
                    }

                    @Override
                    public void onSelected(int page) {
                        EduIjkVideoPlayControl.getSelectionBanner(EduIjkVideoPlayControl.this).getViewPager().setCurrentItem(page);
                    }
                });
                return holder;
            }
        });
        // The banner replaces the recycler list: the list is set to GONE and the banner is shown
        // on top.
        unitRecycler.setVisibility(View.GONE);
        this.unitBanner.setVisibility(View.VISIBLE);
        this.unitBanner.bringToFront();
    }

    public void playQualities(List<CurrentMediasBean.QualitysBean> qualities, boolean autoPlayOnMobile,
            boolean touchEnabled) {
        try {
            // An empty or null list shows an error toast and returns before any state changes.
            if (qualities == null || qualities.size() == 0) {
                ToastUtil.show("\u64ad\u653e\u5730\u5740\u6709\u8bef");
                return;
            }
            bottomPlayIcon.setImageResource(com.lanvezo.app.R.mipmap.ic_edu_video_pause_small);
            if (touchEnabled) {
                exoVideoView.setStopTouch(false);
            } else {
                exoVideoView.setStopTouch(true);
            }
            this.autoPlay = true;
            this.qualityList = qualities;
            boolean empty = TextUtils.isEmpty(qualities.get(0).getBestvCode());
            String emptyText = "";
            this.bestvCode = empty ? "" : qualities.get(0).getBestvCode();
            // An empty live id or title falls back to the same defaults as the field initialisers.
            liveId = TextUtils.isEmpty(qualities.get(0).getLiveId()) ? "Sintel01" : qualities.get(0).getLiveId();
            liveTitle = TextUtils.isEmpty(qualities.get(0).getLiveTitle()) ? "Sintel"
                    : qualities.get(0).getLiveTitle();
            String savedQuality = PreferenceUtils.getInstance().getString("quality", "");
            if (qualities.size() <= 0) {
                qualityText.setVisibility(View.GONE);
                ToastUtil.show("\u6570\u636e\u9519\u8bef");
                return;
            }
            int indexOf;
            // Picks the quality whose name equals the saved preference; a null or empty name
            // compares as "". The first match wins. With no saved preference, or no match, the
            // index falls through to -1.
            found: {
                notFound: {
                    if (!TextUtils.isEmpty(savedQuality)) {
                        Iterator<CurrentMediasBean.QualitysBean> iterator = qualities.iterator();
                        CurrentMediasBean.QualitysBean bean;
                        do {
                            if (!iterator.hasNext()) {
                                break notFound;
                            }
                            bean = iterator.next();
                        } while (!savedQuality.equals(
                                TextUtils.isEmpty(bean.getQualityName()) ? "" : bean.getQualityName()));
                        indexOf = qualities.indexOf(bean);
                        break found;
                    }
                }
                indexOf = -1;
            }
            if (NetworkUtils.isWifiConnected()) {
                if (indexOf != -1) {
                    playUrl = qualities.get(indexOf).getOriginalUrl();
                    qualities.get(indexOf).setSelect(true);
                    qualityText.setText(TextUtils.isEmpty(qualities.get(indexOf).getQualityName()) ? ""
                            : qualities.get(indexOf).getQualityName());
                    fullQualityText.setText(!TextUtils.isEmpty(qualities.get(indexOf).getQualityName())
                            ? qualities.get(indexOf).getQualityName() : emptyText);
                    if (indexOf < qualities.size() - 1) {
                        playSelectedQuality();
                    }
                } else {
                    playUrl = qualities.get(0).getOriginalUrl();
                    qualities.get(0).setSelect(true);
                    qualityText.setText(TextUtils.isEmpty(qualities.get(0).getQualityName()) ? ""
                            : qualities.get(0).getQualityName());
                    fullQualityText.setText(!TextUtils.isEmpty(qualities.get(0).getQualityName())
                            ? qualities.get(0).getQualityName() : emptyText);
                    playSelectedQuality();
                }
            } else if (NetworkStateUtil.isMobileConnected(activityContext)) {
                this.autoPlay = autoPlayOnMobile;
                // In this branch the last entry is always used and the saved preference is
                // ignored. autoPlay comes from the caller, and the data tip is shown. If neither
                // network branch applies, playUrl and the selection flags stay as they were.
                playUrl = qualities.get(qualities.size() - 1).getOriginalUrl();
                qualities.get(qualities.size() - 1).setSelect(true);
                qualityText.setText(TextUtils.isEmpty(qualities.get(qualities.size() - 1).getQualityName()) ? ""
                        : qualities.get(qualities.size() - 1).getQualityName());
                fullQualityText.setText(!TextUtils.isEmpty(qualities.get(qualities.size() - 1).getQualityName())
                        ? qualities.get(qualities.size() - 1).getQualityName() : emptyText);
                showMobileDataTip();
            }
            // While casting, the quality label keeps its current visibility.
            if (!dlnaMode) {
                qualityText.setVisibility(View.VISIBLE);
            }
            // qualityName mirrors whatever label was set above. If neither network branch ran, the
            // previous label is kept.
            qualityName = qualityText.getText().toString();
            boolean replay = isReplay;
            String replayText = "\u56de\u770b";
            playModule = replay ? "\u56de\u770b" : "\u76f4\u64ad";
            if (!isReplay) {
                liveLayout.setVisibility(View.VISIBLE);
                ImageAnimator.startAnimation(liveIcon);
            } else {
                liveLayout.setVisibility(View.GONE);
            }
            try {
                VideoOpenBean bean = new VideoOpenBean();
                bean.setPlay_module(!isReplay ? "\u76f4\u64ad" : replayText);
                bean.setStart_type(startType);
                // Tracking always reports the first entry's live id, title and duration, whatever
                // quality was selected above.
                bean.setVideo_id(qualities.get(0).getLiveId());
                videoId = qualities.get(0).getLiveId();
                bean.setVideo_name(qualities.get(0).getLiveTitle());
                videoName = qualities.get(0).getLiveTitle();
                bean.setVideo_length(qualities.get(0).getLiveDuration());
                bean.setChildrenSong(false);
                boolean noRepertoryId = TextUtils.isEmpty(repertoryId);
                String defaultValue = "0";
                // Missing tracking fields are sent as "0".
                bean.setRepertory_id(!noRepertoryId ? repertoryId : "0");
                bean.setRepertory_name(!TextUtils.isEmpty(repertoryName) ? repertoryName : "0");
                // A placeholder media bean is created so the getters below never run on null. It
                // stays assigned afterwards.
                if (playingMedia == null) {
                    playingMedia = new CurrentMediasBean();
                }
                bean.setSchool(!TextUtils.isEmpty(playingMedia.getSchoolName()) ? playingMedia.getSchoolName() : "0");
                bean.setSubject(!TextUtils.isEmpty(playingMedia.getLesson()) ? playingMedia.getLesson() : "0");
                bean.setChapters("0");
                bean.setSemester(!TextUtils.isEmpty(pendingTag) ? pendingTag : "0");
                bean.setUnit(!TextUtils.isEmpty(playingMedia.getUnit()) ? playingMedia.getUnit() : "0");
                bean.setCategory(!TextUtils.isEmpty(playingMedia.getLesson()) ? playingMedia.getLesson() : "0");
                bean.setSecond_category(!TextUtils.isEmpty(playingMedia.getUnit()) ? playingMedia.getUnit()
                        : defaultValue);
                EventTracker.trackVideoOpeningDelayed(activityContext, bean);
            } catch (Exception e) {
                e.printStackTrace();
            }
            refreshQualityViews();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void reportPlayDuration() {
        if (playMode == 104) {
            return;
        }
        if (!TextUtils.isEmpty(videoId)) {
            ExoVideoView player = this.exoVideoView;
            if (player != null) {
                float seconds = 0.0F;
                try {
                    seconds = player.getCurrentPosition() / 1000.0F;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Positions under one second are not reported. Playback in mode 104 is never
                // reported.
                if (seconds < 1.0F) {
                    return;
                }
                HashMap map = new HashMap<>();
                map.put("titleId", videoId);
                if (!TextUtils.isEmpty(pendingCover)) {
                    if (contentMode) {
                        // In content mode a contentId of "-1" (any case) is replaced by
                        // titleAppId. Outside content mode the same id is sent as subjectId.
                        if (!TextUtils.isEmpty(pendingCover) && !"-1".equalsIgnoreCase(pendingCover)) {
                            map.put("contentId", pendingCover);
                        } else {
                            map.put("titleAppId", titleAppId);
                        }
                    } else {
                        map.put("subjectId", pendingCover);
                    }
                }
                map.put("playDuration", seconds);
                if (!TextUtils.isEmpty(pendingUrl)) {
                    map.put("schoolId", pendingUrl);
                }
                if (!TextUtils.isEmpty(currentUnitId)) {
                    map.put("unitId", currentUnitId);
                }
                map.put("modelType", "3");
                map.put("entryType", pendingName);
                // semesterCode is included only when entryType is "1". entryType must be non-null
                // here.
                if (!TextUtils.isEmpty(pendingTag) && pendingName.equals("1")) {
                    map.put("semesterCode", pendingTag);
                }
            }
        }
    }

    public boolean isContentMode() {
        return contentMode;
    }

    public void updateSelectionsEntry() {
        if (selectionsVisible) {
            View entry = this.selectionsEntry;
            if (entry != null) {
                entry.setVisibility(View.VISIBLE);
            }
        } else {
            View entry = this.selectionsEntry;
            if (entry != null) {
                entry.setVisibility(View.GONE);
            }
            RelativeLayout layout = selectionsLayout;
            if (layout != null) {
                layout.setVisibility(View.GONE);
            }
            View mask = this.fullScreenMask;
            if (mask != null) {
                mask.setVisibility(View.GONE);
            }
        }
    }

    public boolean isSideListShowing() {
        return sideListLayout.getVisibility() == View.VISIBLE;
    }

    public void enterFullScreen() {
        resetControlState();
        View mask = this.fullScreenMask;
        if (mask != null) {
            mask.setVisibility(View.VISIBLE);
        }
        View view = fullScreenTopView;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        ExoVideoView player = this.exoVideoView;
        if (player != null) {
            player.setStopTouch(false);
        }
        // Full screen releases the small screen's lock that exitFullScreen sets, also for a page
        // that never calls setSmallScreen.
        screenLocked = false;
        setupTryViewPosition(true);
        trackButtonClick("\u5168\u5c4f\u534a\u5c4f");
        changeScreenMode(11);
        PlayerUtil.hideActionBar(activityContext);
        PlayerUtil.scanForActivity(activityContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Clears the inline container so playerRoot has no parent before it is added to the
        // activity's content view. Android refuses to add a view that already has a parent.
        playerContainer.removeAllViews();
        ViewGroup group = (ViewGroup) PlayerUtil.scanForActivity(activityContext).findViewById(android.R.id.content);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        group.addView(playerRoot, params);
        setControlsEnabled(true);
        // The listener the pages register (setPlayListener); they write its full-screen callbacks
        // as onPause (entered) and onReplay (left).
        PlayerCallback listener = playListener;
        if (listener != null) {
            listener.onPause();
        }
        isPortrait = false;
        // Simulates a tap so the control overlay reacts as if the user touched the player after
        // the switch.
        controlClickView.performClick();
        fullScreen = true;
        selectionsVisible = false;
        trackButtonClick("\u5168\u5c4f\u534a\u5c4f");
    }

    public void setControlLayoutVisible(boolean show) {
        // While the lock tag reads "lock", the control layout is hidden even when show is true.
        boolean visible = show && lockIcon.getTag().toString().equals("lock") ? false : show;
        controlLayout.setVisibility(!visible ? View.GONE : View.VISIBLE);
    }

    public void enterFullScreenWithOrientation(int orientation) {
        try {
            resetControlState();
            // Leaves full screen unentered while locked. resetControlState has already run by this
            // point.
            if (!lockIcon.getTag().equals("unlock")) {
                return;
            }
            setupTryViewPosition(true);
            trackButtonClick("\u5168\u5c4f\u534a\u5c4f");
            if (exoVideoView != null) {
                exoVideoView.setStopTouch(false);
            }
            screenLocked = false;
            changeScreenMode(11);
            PlayerUtil.hideActionBar(activityContext);
            PlayerUtil.scanForActivity(activityContext).setRequestedOrientation(orientation);
            playerContainer.removeAllViews();
            ViewGroup group = (ViewGroup) PlayerUtil.scanForActivity(activityContext)
                    .findViewById(android.R.id.content);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            group.addView(playerRoot, params);
            setControlsEnabled(true);
            if (playListener != null) {
                playListener.onPause();
            }
            isPortrait = false;
            controlClickView.performClick();
            fullScreen = true;
            selectionsVisible = false;
            fullScreen = true;
            trackButtonClick("\u5168\u5c4f\u534a\u5c4f");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void showKnowledgeHint() {
        // The flag is read before the screen-mode check. The hint appears only in screen mode 11,
        // which the full-screen methods set, and only once: dismissing it stores the flag.
        boolean hintShownBefore = SPUtils.getInstance().getBoolean("show_knowledge_hint_ui", false);
        if (screenMode != 11) {
            return;
        }
        if (!hintShownBefore && !BesApplication.getInstance().isHintBlocked()) {
            hideControlPanels();
            switchPanel(0);
            // Drops every pending message and runnable on this handler so nothing queued runs
            // while the hint covers the player.
            handler.removeCallbacksAndMessages(null);
            hintLayout.setVisibility(View.VISIBLE);
            hintMaskLayout.setVisibility(View.VISIBLE);
            hintContentLayout.setVisibility(View.VISIBLE);
            knowledgeHintImage.setVisibility(View.VISIBLE);
            knowledgeHintArrow.setVisibility(View.GONE);
            hintMaskLayout.setOnClickListener(view -> {
                SPUtils.getInstance().put("show_knowledge_hint_ui", true);
                hintTipLayout.setVisibility(View.INVISIBLE);
                hintLayout.setVisibility(View.GONE);
                hintMaskLayout.setVisibility(View.GONE);
                showControlPanels();
            });
            // Controls stay disabled until the mask is tapped.
            setControlsEnabled(false);
        }
    }

    public void onLongPressSpeedUp(boolean rightSide) {
        // Speed-up needs the unlock tag and no casting. A player in state 4 is resumed first, and
        // its icons switch to the pause images.
        if (lockIcon.getTag().equals("unlock") && !dlnaMode) {
            ExoVideoView player = this.exoVideoView;
            if (player != null && player.getCurrentPlayState() == 4) {
                this.exoVideoView.resume();
                centerPlayIcon.setImageResource(pauseIconRes);
                fullPlayIcon.setImageResource(pauseIconRes);
                smallPlayIcon.setImageResource(com.lanvezo.app.R.mipmap.ic_edu_video_pause_small);
                bottomPlayIcon.setImageResource(com.lanvezo.app.R.mipmap.ic_edu_video_pause_small);
            }
            // Live playback in mode 104 may be resumed but not sped up. Replays are still sped up.
            if (playMode == 104 && !isReplay) {
                return;
            }
            speedIcon.setVisibility(View.VISIBLE);
            speedText.setVisibility(View.VISIBLE);
            speedIcon.setImageResource(com.jalletia.movi.R.drawable.speed_yellow);
            ImageAnimator.startAnimation(speedIcon);
            this.exoVideoView.setSpeed(3.0F);
            if (rightSide) {
                AnimRippleView view = rippleRight;
                if (view != null) {
                    view.startRipple();
                }
            } else {
                AnimRippleView ripple = this.rippleLeft;
                if (ripple != null) {
                    ripple.startRipple();
                }
            }
        }
    }

    @Override
    public void onSeekEnd() {
        // Reports are throttled by the shared click interval; a dropped report is not retried.
        if (AppUtils.passesClickInterval()) {
            // A seekOffset of 0 is reported as a rewind.
            this.reportPlayAction(seekOffset > 0.0F ? "快进" : "快退");
        }
        PopupWindow window = seekPopup;
        if (window != null && window.isShowing()) {
            seekPopup.hide();
            // seekPosition is in milliseconds. For example, 65400 seeks the local player to 65400
            // ms, records 65.4 s and sends 65 s to the cast device. The cast seek reads the
            // player's position after the local seek.
            exoVideoView.seekTo((int) seekPosition);
            updateProgress();
            updateSeekPosition(seekPosition / 1000.0);
            if (dlnaMode) {
                PlayerUtil.setSeekPosition((int) (seekPosition / 1000.0));
                DlnaControlCenter2.getInstance().seek(castDevice, (int) (exoVideoView.getCurrentPosition() / 1000.0F));
            }
            // -1 marks that no seek is pending. It is reset only when the popup was showing.
            seekPosition = -1.0;
        }
    }

    public void onVolumeChange(float percent, boolean up) {
        if (dlnaMode) {
            return;
        }
        volumeLayout.setVisibility(View.VISIBLE);
        if (dlnaMode && castDevice != null) {
            DisplayAudioUtil.getMaxVolume(activityContext);
            DlnaControlCenter2.getInstance().changeVolume(up);
        } else {
            currentVolume = DisplayAudioUtil.getVolume(getContext());
        }
        volumeIcon.getDrawable().setLevel((int) (10000.0F * percent));
        // Volume is scaled to the device maximum. With percent 0.5 and a maximum of 15, the volume
        // becomes 7 and the icon level 5000 of the Drawable range 0 to 10000.
        int max = maxVolume = DisplayAudioUtil.getMaxVolume(activityContext);
        DisplayAudioUtil.setVolume(activityContext, (int) (percent * max));
    }

    // ---- merged from EduIjkVideoPlayControl.10.java ----
    public ImageView speedUpIcon;
    public TextView speedHintText;
    public RelativeLayout tabBackgroundLayout;
    public MediaSelectListener eduProgramDetailListener;
    public RelativeLayout statusLayout;
    public LinearLayout menuLayout;
    public PlayerEventListener programSelectListener;
    public ImageView overlayIcon;
    public ImageView menuIcon;
    public RelativeLayout settingHintLayout;
    public LinearLayout optionLayout;
    public float volume;
    public LinearLayout controlBarLayout;
    public ImageView actionIcon;
    public ImageView coverIcon;
    public TextView seekTimeText;
    public RelativeLayout popupLayout;
    public float seekOffset;
    public boolean bottomPanelShown = false;
    public boolean selectionPanelShown = false;
    public boolean isSmallScreen = false;
    public boolean dataLoaded = false;
    public boolean showCover = true;
    public boolean seekEnabled = false;
    public boolean settingPanelShown;

    // Horizontal drag: moves the seek position and shows it in the seek popup.
    @Override
    public void onSeekChanged(float distanceX) {
        // Dragging seeks only while the lock icon is tagged "unlock"; a locked screen ignores the
        // gesture.
        if (!lockIcon.getTag().equals("unlock")) {
            return;
        }
        // In play mode 104 seeking stays off until seekEnabled is set.
        if (playMode == 104 && !seekEnabled) {
            return;
        }
        int duration = exoVideoView.getDuration();

        // -1.0 means no drag base yet, so the first event starts from the current playback
        // position in milliseconds.
        if (seekPosition == -1.0) {
            seekPosition = exoVideoView.getCurrentPosition();
        }
        // Movements under 3 px either way are ignored, so jitter moves nothing and seekOffset
        // keeps its last value.
        if (distanceX > -3.0F && distanceX < 3.0F) {
            return;
        }
        // The cast to int comes before the division by 3, so this is integer division and the sign
        // flips: distanceX -9 gives +3, 4.5 gives -1, and 2.9 never arrives.
        float changeTimeSeconds = -(int) distanceX / 3;
        // With duration 600000 ms and a change of 3, temp is 600000 * 3 / 60 = 30000.
        float temp = duration * changeTimeSeconds / 60.0F;

        // Chapters of 180 or less move five times faster than longer ones: 30000 / 5 = 6000 ms
        // versus 30000 / 60 = 500 ms.
        int seconds = chapterTotalLength <= 180.0 ? (int) (temp / 5.0F) : (int) (temp / 60.0F);
        // The step accumulates onto seekPosition, and the result is then clamped to 0..duration.
        double position = seekPosition + seconds;
        seekPosition = position;
        if (position < 0.0) {
            seekPosition = 0.0;
        } else if (position > duration) {
            seekPosition = duration;
        }
        // Without a seek popup, nothing is displayed and playback is not resumed, but seekOffset
        // still records the step.
        PopupWindow window = seekPopup;
        if (window != null) {
            if (!window.isShowing()) {
                if (screenMode == 11)
                    seekPopup.showCenter();
                else
                    seekPopup.showTopSmall();
            }
            setControlsVisible(true);
            dlnaCenterLayout.setVisibility(View.GONE);
            // Cancels every pending uiHandler task, including the 4-second lock icon hide and any
            // scheduled controls hide.
            uiHandler.removeCallbacksAndMessages(null);
            // The popup takes whole seconds; a positive change marks a forward seek.
            seekPopup.updateProgress((int) (seekPosition / 1000.0), duration / 1000, changeTimeSeconds > 0.0F);
            String nextAfterD2Str = TimeFormatter.formatDuration((int) (seekPosition / 1000.0));
            seekTimeText.setText(nextAfterD2Str);
            dlnaProgressText.setText(nextAfterD2Str);

            // If the player is in state 4 while dragging, playback resumes and every play/pause
            // icon is switched to its pause image so the icons agree with the player.
            if (exoVideoView != null && exoVideoView.getCurrentPlayState() == 4) {
                exoVideoView.resume();
                isPlaying = true;
                controlPlayIcon.setImageResource(pauseIconRes);
                smallPlayIcon.setImageResource(smallPauseIconRes);
                centerPlayIcon.setImageResource(com.lanvezo.app.R.mipmap.ic_edu_video_pause_small);
                ivRefreshCast.setImageResource(com.lanvezo.app.R.mipmap.ic_edu_video_pause_small);
            }
        }
        // onSeekEnd reads this sign to decide between the forward and backward report.
        seekOffset = changeTimeSeconds;
    }

    // End of a long press: hides the speed hint and restores the normal speed.
    @Override
    public void onLongPressEnd() {
        // Casting sessions never show the speed hint, so there is nothing to undo.
        if (dlnaMode) return;
        // The visible speed icon is the marker that a long-press speed-up is active; otherwise the
        // speed is left alone.
        if (speedUpIcon.getVisibility() == View.VISIBLE) {
            speedUpIcon.setVisibility(View.GONE);
            speedHintText.setVisibility(View.GONE);
            if (exoVideoView != null) {
                // Goes back to the user's playSpeed rather than a fixed 1x.
                exoVideoView.setSpeed(playSpeed);
            }
            if (rippleView.isAnimating()) {
                rippleView.stopRipple();
            }
            if (forwardRipple.isAnimating()) {
                forwardRipple.stopRipple();
            }
        }
    }

    public boolean getCurrentPlayMuteState() {
        return exoVideoView.getMute();
    }

    public int getCurrentPlayState() {
        if (exoVideoView != null) {
            return exoVideoView.getCurrentPlayState();
        }
        // 0 stands in for the state when there is no player view.
        return 0;
    }

    public void getData() {
        // Without a network only a toast is shown and the current playback is left untouched.
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showSmallToast("没有网络");
            return;
        }
        dataLoaded = false;
        statusLayout.setVisibility(View.INVISIBLE);
        // Existing playback is stopped before the new request; state 0 is left alone.
        if (exoVideoView != null && exoVideoView.getCurrentPlayState() != 0) {
            exoVideoView.stopPlayback();
        }
        updateLoadingView();
        HashMap<String, Object> params = new HashMap<>();
        params.put("titleId", pendingTitle);//系列课程id
        // contentId is sent under a different key per mode: live mode uses contentId, or
        // titleAppId when it is "-1", and the other mode uses subjectId.
        if (!TextUtils.isEmpty(pendingCover)) {
            if (eduThird) {
                if (TextUtils.isEmpty(pendingCover) || "-1".equalsIgnoreCase(pendingCover))
                    params.put("titleAppId", pendingTitle);
                else
                    params.put("contentId", pendingCover);
            } else
                params.put("subjectId", pendingCover);

        }
        //学校id
        if (!TextUtils.isEmpty(pendingUrl)) {
            params.put("schoolId", pendingUrl);
        }
        // The two endpoints take different paging: a fixed Integer limit of 5 with currentPage,
        // versus pageSize as a String with pageIndex.
        if (!eduThird) {
            params.put("eduEntryType", pendingName);
            params.put("limit", 5);
        } else
            params.put("limit", String.valueOf(pageSize));
        if (eduThird) {
            params.put("page", pageIndex);
        } else
            params.put("page", currentPage);
        if (!TextUtils.isEmpty(pendingTag)) {
            params.put("semester", pendingTag);
        }
        params.put("isHistoryNew", true);
        if (eduThird) {
            params.put("type", pendingName);
            params.put("modelType", "3");
        }
        String url = eduThird ? "https://api.example/cms/api/c/player/common" : "https://api.example/cms/api/c/edu/player";
        ApiRequest.postJsonFiltered(false, url, params, new ApiCallback() {
            @Override
            public void onFail(String s) {
                // Results go back through the main handler: what 1 carries the failure text, what
                // 2 the parsed payload.
                Message msg = new Message();
                msg.what = 1;
                msg.obj = s;
                getMainHandler(EduIjkVideoPlayControl.this).sendMessage(msg);
            }

            @Override
            public void onSuccess(String s1) {
                Gson gson = new Gson();
                // A parse failure is only logged; no message is sent to the handler in that case.
                try {
                    ResultData<MoviVideoData> s2 = gson.fromJson(s1, new TypeToken<ResultData<MoviVideoData>>() {
                    }.getType());
                    Message msg = new Message();
                    msg.what = 2;
                    msg.obj = s2.getDt();
                    getMainHandler(EduIjkVideoPlayControl.this).sendMessage(msg);

                } catch (Exception e) {
                    LogUtil.error(e.getMessage());
                }
            }
        });
    }

    public MediaSelectListener getEduProgramDetailListener() {
        return programDetailListener;
    }

    public int getPlayState() {
        return screenMode;
    }

    public PlayerEventListener getProgramSelectListener() {
        return programSelectListener;
    }

    public String getReferModule() {
        return referModule;
    }

    @Override
    public String getSeriesId() {
        return seriesId;
    }

    // Single tap: toggles the lock icon or the control panels depending on screen and play mode.
    @Override
    public void onSingleTap() {
        LogUtil.debug("MyLock------notifyClick====isSmallScreen" + screenLocked);
        // Small screen: when locked, a tap flashes the lock icon for 4 seconds; when unlocked, it
        // toggles the controls layer.
        if (screenLocked) {
            if (lockIcon.getTag().equals("lock")) {
                lockIcon.setVisibility(lockIcon.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
                if (lockIcon.getVisibility() == View.VISIBLE) {
                    uiHandler.postDelayed(() -> {
                        lockIcon.setVisibility(View.INVISIBLE);
                    }, 4000l);
                }
            } else {
                // Drops pending hides so an old timer cannot undo this toggle.
                uiHandler.removeCallbacksAndMessages(null);
                if (controlsLayout2.getVisibility() != View.VISIBLE) {
                    // Controls appear only when unlocked, but the cast layer and bottom view show
                    // either way.
                    if (lockIcon.getTag().equals("unlock")) {
                        controlsLayout2.setVisibility(View.VISIBLE);
                    }
                    dlnaLayer.setVisibility(View.VISIBLE);
                    bottomIcon.setVisibility(playMode == 104 ? View.GONE : View.VISIBLE);
                    overlayIcon.setVisibility(View.INVISIBLE);
                    if (bottomView != null)
                        bottomView.setVisibility(View.VISIBLE);
                    scheduleControlsHide();
                } else {
                    dlnaLayer.setVisibility(View.GONE);
                    controlsLayout2.setVisibility(View.INVISIBLE);
                    overlayIcon.setVisibility(View.INVISIBLE);
                    if (bottomView != null)
                        bottomView.setVisibility(View.GONE);
                }
            }
        } else {
            LogUtils.d("MyLock------notifyClick======playState" + screenMode);
            // In full screen, taps act only while clControls is GONE, so an open tab panel
            // swallows them.
            if (screenMode == 11) {
                if (clControls.getVisibility() == View.GONE) {
                    if (lockIcon.getTag().equals("lock")) {
                        lockIcon.setVisibility(lockIcon.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
                        if (lockIcon.getVisibility() == View.VISIBLE) {
                            uiHandler.postDelayed(() -> {
                                lockIcon.setVisibility(View.INVISIBLE);
                            }, 4000l);
                        }
                    } else {
                        // Drops pending hides so an old timer cannot undo this toggle.
                        uiHandler.removeCallbacksAndMessages(null);
                        if (!controlsVisible) {
                            //要显示
                            bottomShadowView.setVisibility(View.VISIBLE);
                            bottomView.setVisibility(View.VISIBLE);
                        } else {
                            bottomShadowView.setVisibility(View.GONE);
                            bottomView.setVisibility(View.GONE);
                            // Keeps the control bar above the views just hidden.
                            controlBarLayout.bringToFront();
                        }
                        setControlsVisible(!controlsVisible);
                    }

                }

            } else {
                uiHandler.removeCallbacksAndMessages(null);
                if (playMode == 102) {
                    if (exoVideoView == null) {
                        return;
                    }
                    if (controlsLayout.getVisibility() == View.VISIBLE) {
                        controlsLayout.setVisibility(View.INVISIBLE);
                    } else {
                        if (lockIcon.getTag().toString().equals("unlock"))
                            controlsLayout.setVisibility(View.VISIBLE);
                        scheduleControlsHide();
                    }

                } else {
                    // Mode 104 toggles controls only in play state 10 and while exitBlocked is
                    // false.
                    if (playMode == 104 && screenMode == 10 && !exitBlocked) {
                        if (controlsLayout2.getVisibility() != View.VISIBLE) {
                            if (lockIcon.getTag().equals("unlock")) {
                                controlsLayout2.setVisibility(View.VISIBLE);
                            }
                            overlayIcon.setVisibility(View.VISIBLE);
                            scheduleControlsHide();
                        } else {
                            controlsLayout2.setVisibility(View.INVISIBLE);
                            overlayIcon.setVisibility(View.INVISIBLE);
                        }
                    } else if (playMode == 101) {
                        // In mode 101 a tap pauses in state 3 and resumes in any other state.
                        if (exoVideoView.getCurrentPlayState() == 3) {
                            exoVideoView.pause();
                        } else {
                            exoVideoView.resume();
                        }
                    }
                }
            }
        }
    }

    //显示设置提示
    public void showSettingHint() {
        // The flag becomes true only when the hint itself is tapped, so the hint keeps showing on
        // each call until then.
        boolean showed = SPUtils.getInstance().getBoolean("show_setting_hint_ui", false);
        if (screenMode != 11) return;
        if (!showed && !BesApplication.getInstance().isDefaultEnabled()) {
            hideTopPanels();
            // Tab 0 closes all panels and hides the controls before the hint is drawn over them.
            setSelectedTab(0);
            uiHandler.removeCallbacksAndMessages(null);
            settingHintLayout.setVisibility(View.VISIBLE);
            hintContentLayout.setVisibility(View.GONE);
            hintImage.setVisibility(View.GONE);
            hintCloseIcon.setVisibility(View.VISIBLE);
            hintBottomLayout.setVisibility(View.VISIBLE);
            settingHintLayout.setOnClickListener(v1 -> {
                SPUtils.getInstance().put("show_setting_hint_ui", true);
                clickTriggerView.performClick();
                settingHintLayout.setVisibility(View.GONE);
                // After the hint, the gesture hint takes over when both conditions hold; otherwise
                // playback resumes directly.
                if (NetworkUtils.isMobileData() && BesApplication.getInstance().isDefaultEnabled()) {
                    showGestureHint();
                } else {
                    exoVideoView.resume();
                }
            });
            setControlsVisible(false);
        }
    }

    @Override
    public void onAdjustEnd(boolean volume) {
        if (volume) {
            volumeLayout.setVisibility(View.GONE);
        } else {
            lightLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBrightnessChanged(float deltaPercentY) {
        if (dlnaMode) {
            return;
        }
        lightLayout.setVisibility(View.VISIBLE);

        DisplayAudioUtil.setWindowBrightness(appContext, deltaPercentY);

        // 设备亮度调节
        brightnessIcon.getDrawable().setLevel((int) (deltaPercentY * 10000.0F));
    }

    @Override
    public void onDoubleTap() {
        togglePlayState();
    }

    public void unlockScreen() {
        // Only a locked screen is changed, so repeated calls are harmless.
        if (lockIcon.getTag().equals("lock")) {
            lockIcon.setImageResource(com.lanvezo.app.R.mipmap.ic_edu_video_unlock);
            lockIcon.setTag("unlock");
            seekBar.setHasScorll(false);
            bottomControlLayout.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
            bottomLayout3.setVisibility(View.VISIBLE);
            centerLayout.setVisibility(View.GONE);

            updateBottomBars();
            if (exoVideoView != null)
                exoVideoView.setStopTouch(false);
            vipTipView.setVisibility(View.GONE);
        }
    }

    public void stopAndReset() {
        if (exoVideoView != null) {
            // onPlayClosed runs while the player still holds its position, before stopPlayback
            // clears it.
            onPlayClosed(false);
            exoVideoView.stopPlayback();
            isPlaying = false;
            loadingIcon.setVisibility(View.VISIBLE);
            loadingIcon.setBackgroundColor(Color.BLACK);
            controlsLayout.setVisibility(View.INVISIBLE);
            // State 10 also resets both control layers and returns the icons to their play images.
            if (screenMode == 10) {
                controlsLayout.setVisibility(View.INVISIBLE);
                controlsLayout2.setVisibility(View.INVISIBLE);
                dlnaLayer.setVisibility(View.GONE);
                overlayIcon.setVisibility(View.INVISIBLE);
                smallPlayIcon.setImageResource(smallPlayIconRes);
                centerPlayIcon.setImageResource(com.lanvezo.app.R.mipmap.ic_edu_video_pause_small);
                controlPlayIcon.setImageResource(com.lanvezo.app.R.mipmap.ic_edu_video_play);
                ivRefreshCast.setImageResource(com.lanvezo.app.R.mipmap.ic_edu_video_play);
                smallPlayIcon.setVisibility(View.INVISIBLE);

            }
            // Listeners hear onStop only after the views are reset, and only if a player view
            // existed.
            if (playListener != null)
                playListener.onStop();
        }


    }

    public void exitDlnaMode() {
        resetPlayState();
        if (playMode != 104)
            castTimeText.setVisibility(View.VISIBLE);
        if (showCover)
            coverIcon.setVisibility(View.VISIBLE);
        castControls.setVisibility(View.GONE);
        exoVideoView.setDlanModel(false);
        dlnaMode = false;
        // Unmutes before restoring the saved volume, which is cut down to an int.
        setMute(false);
        exoVideoView.setVolume((int) brightnessValue);
        exoVideoView.resume();
    }

    public void setSelectedTab(int type) {
        tabBackgroundLayout.setBackgroundResource(com.jalletia.movi.R.color.transparent);
        courseText.setBackgroundResource(com.lanvezo.app.R.drawable.edu_round_broad_ffffff_8);
        castStatusText.setBackgroundResource(com.lanvezo.app.R.drawable.edu_round_broad_ffffff_8);
        int color = getResources().getColor(com.jalletia.movi.R.color.white);
        getResources().getColor(com.jalletia.movi.R.color.black);
        courseText.setTextColor(color);
        castStatusText.setTextColor(color);
        optionLayout.setVisibility(View.INVISIBLE);
        bottomLayout3.setVisibility(View.INVISIBLE);
        lockIcon.setVisibility(View.INVISIBLE);
        clControls.setVisibility(View.GONE);
        dlnaCenterLayout.setVisibility(View.GONE);
        // In casting mode the cast controls stay up whichever tab is chosen.
        if (dlnaMode) castControls.setVisibility(View.VISIBLE);
        switch (type) {
            case 1: {
                tabBackgroundLayout.setBackgroundResource(com.jalletia.movi.R.color.cab000000);
            }
            break;
            case 2: {
                tabBackgroundLayout.setBackgroundResource(com.jalletia.movi.R.color.cab000000);
            }
            break;
            case 3: {
                tabBackgroundLayout.setBackgroundResource(com.jalletia.movi.R.color.cab000000);

            }
            break;
            // Any value other than 1 to 3, such as the 0 used by showSettingHint, closes every
            // panel and hides the controls.
            default: {
                bottomPanelShown = false;
                settingPanelShown = false;
                selectionPanelShown = false;
                courseListShown = false;
                qualityListShown = false;
                knowledgeListShown = false;
                bottomPanel2.setVisibility(View.INVISIBLE);
                bottomBarLayout.setVisibility(View.INVISIBLE);
                updateBottomBars();
                setControlsVisible(false);
            }
            break;
        }
    }

    // ---- merged from EduIjkVideoPlayControl.11.java ----
    public RelativeLayout topBarLayout;
    public ImageView titleIcon;
    public ImageView scaleIcon;
    public boolean skipHeadEnabled;
    public boolean loopEnabled;
    public RelativeLayout bottomProgressLayout;
    public LinearLayout selectionLayout;
    public PlayerEventListener playEventListener;
    public RecyclerView selectionRecyclerView;
    public TextListener textListener;
    public RecyclerView knowledgeRecyclerView;
    public TextView totalTimeText;
    public float touchStartValue;
    public ImageView fullscreenIcon;
    public boolean jumpHintClosed = false;
    public boolean embeddedMode = false;
    public boolean returnToCaller = false;
    public String selectedTitle = "选集";
    public boolean trailerPromptShown = false;

    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.iv_bg) {

            // This reads as (playMode is neither 104 nor 102) or (defaultSeekStep != 10), so any
            // defaultSeekStep other than 10 posts message 0x01 even in modes 102 and 104.
            if (playMode != 104
                    && playMode != 102 || defaultSeekStep != 10)
                messageHandler.sendEmptyMessage(0x01);

        } else if (id == R.id.iv_scale_small || id == R.id.iv_scale_small_zb) {
            if (playMode == 104 || smallScreenRequested) {
                setMute(false);
            }
            if (smallScreenRequested) {
                screenLocked = false;
            }
            enterFullscreen();

        } else if (id == R.id.imv_cover_play) {
            setLogin();

        } else if (id == R.id.iv1) {
            if (playListener != null)
                playListener.onActionClick();

        } else if (id == R.id.view_screen) {
            boolean mute;
            if (screenLocked) {
                // While screenLocked, a tap toggles the second controls layout and the brightness
                // icon. The layout is shown only when the tag is "unlock", but the icon is shown
                // either way.
                if (controlsLayout2.getVisibility() != View.VISIBLE) {
                    if (lockIcon.getTag().equals("unlock"))
                        controlsLayout2.setVisibility(View.VISIBLE);
                    brightnessIcon.setVisibility(View.VISIBLE);
                    scheduleControlsHide();
                } else {
                    controlsLayout2.setVisibility(View.INVISIBLE);
                    brightnessIcon.setVisibility(View.INVISIBLE);
                }


            } else if (defaultSeekStep == 11) {
                // Taps are ignored while the jump-head hint (clControls) is visible.
                if (clControls.getVisibility() != View.GONE)
                    return;

                uiHandler.removeCallbacksAndMessages(null);
                // This and the other getTag() checks need lockIcon's tag set to "lock" or "unlock"
                // before any tap; a null tag throws here.
                if (lockIcon.getTag().equals("lock")) {
                    // while locked a tap only toggles the lock button
                    mute = lockIcon.getVisibility() == View.VISIBLE;
                    lockIcon.setVisibility(mute ? View.INVISIBLE : View.VISIBLE);
                    if (lockIcon.getVisibility() == View.VISIBLE) {
                        // This auto-hides the lock button after 4 s. The next tap's
                        // removeCallbacksAndMessages cancels it.
                        uiHandler.postDelayed(() -> lockIcon.setVisibility(View.INVISIBLE), 4000);
                    }
                } else setControlsVisible(!controlsVisible);
            } else {
                uiHandler.removeCallbacksAndMessages(null);
                // Mode 102 ignores taps until the video view exists.
                if (playMode == 102) {
                    if (exoVideoView == null)
                        return;
                    if (controlsLayout.getVisibility() == View.VISIBLE) {
                        controlsLayout.setVisibility(View.INVISIBLE);
                        // mute is reused to mean the controls were just shown; only then is an
                        // auto-hide scheduled.
                        mute = false;
                    } else {
                        if (lockIcon.getTag().toString().equals("unlock"))
                            controlsLayout.setVisibility(View.VISIBLE);
                        mute = true;
                    }

                    if (mute) {
                        scheduleControlsHide();
                    }

                } else if (playMode == 104) {
                    if (controlsLayout2.getVisibility() != View.VISIBLE) {
                        if (lockIcon.getTag().equals("unlock"))
                            controlsLayout2.setVisibility(View.VISIBLE);
                        brightnessIcon.setVisibility(View.VISIBLE);
                        scheduleControlsHide();
                    } else {
                        controlsLayout2.setVisibility(View.INVISIBLE);
                        brightnessIcon.setVisibility(View.INVISIBLE);
                    }

                } else if (playMode == 101) {
                    // Play state 3 pauses and any other state resumes. Unlike mode 102,
                    // exoVideoView is not null-checked here.
                    if (exoVideoView.getCurrentPlayState() == 3) {
                        exoVideoView.pause();
                    } else {
                        exoVideoView.resume();

                    }
                }


            }

        } else if (id == R.id.iv_back || id == R.id.tv_title
                || id == R.id.iv_back_hint || id == R.id.iv_loading_back) {
            // Modes other than 103 handle back locally unless returnToCaller is set. Otherwise
            // progress is uploaded and the listener handles back; with no playListener the tap
            // does nothing.
            if (playMode != 103 && !returnToCaller) {
                if (smallScreenRequested) {

                    // In embedded mode, back sets screenLocked and uploads progress before
                    // leaving.
                    screenLocked = true;
                    uploadPlayProgress(0.0);
                }
                // The cast is stopped and dlnaMode is pushed to the view before handleBack, so the
                // view and this control agree on the mode.
                if (dlnaMode) {
                    onCastExit();
                    DlnaControlCenter2.getInstance().stopCast(castDevice, videoId);
                    dlnaMode = false;
                    exoVideoView.setDlanModel(dlnaMode);
                    coverIcon1.setVisibility(View.VISIBLE);
                    handleBack();
                } else handleBack();

            } else if (playListener != null) {
                uploadPlayProgress(0.0);
                postTitleEvent();
                playListener.onBack();
            }

        } else if (id == R.id.tv_course) {
            // This returns before pending hides are cancelled, so the overlay timers keep running
            // while offline.
            if (!NetworkUtils.isConnected()) {
                ToastUtil.showSmallToastCentered("无法连接到网络");
                return;
            }

            uiHandler.removeCallbacksAndMessages(null);
            courseText2.setVisibility(View.GONE);
            reportPlayAction("课程列表");

            // The list source is chosen in order: all-media mode, then a non-empty pendingCover,
            // then a non-empty pendingUrl. If both strings are empty, nothing opens.
            if (allMediaMode) {
                showAllMediaList();
            } else {
                if (!TextUtils.isEmpty(pendingCover)) {
                    loadUnitList(pendingSource);
                } else {
                    if (!TextUtils.isEmpty(pendingUrl)) {
                        showUnitList();
                    }
                }
            }


        } else if (id == R.id.tv_languang) {
            uiHandler.removeCallbacksAndMessages(null);

            showEpisodeSelector();
            hideOverlays();
        } else if (id == R.id.tv_knowledge) {
            uiHandler.removeCallbacksAndMessages(null);
            showKnowledgeList();

        } else if (id == R.id.iv_more) {
            // The settings panel cannot open while the screen is locked.
            if (lockIcon.getTag().equals("lock"))
                return;

            uiHandler.removeCallbacksAndMessages(null);
            initSettingsPanels();

        } else if (id == R.id.iv_play || id == R.id.iv_dlna_play) {
            if (dlnaMode) {
                if (isPlaying) {
                    DlnaControlCenter2.getInstance().pause(castDevice);
                } else {
                    DlnaControlCenter2.getInstance().play();
                }
            }
            uiHandler.removeCallbacksAndMessages(null);
            if (isPlaying) {
                isPlaying = false;
                autoSwitchFlag = true;
                // Throwable is caught so a failed frame grab cannot stop the pause from updating
                // the icons and the timer.
                try {
                    lastFrame = exoVideoView.getNetVideoBitmap();
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                controlPlayIcon.setImageResource(playIconRes);
                hideTopPanels();
                if (dlnaMode) {
                    dlanPlayIcon.setImageResource(playIconRes);
                    DlnaControlCenter2.getInstance().pause(castDevice);
                }
                scheduleControlsHide();
                // The play timer pauses and resumes together with isPlaying, so the timer stays in
                // step with the button state.
                playTimer.pause();
            } else {
                isPlaying = true;
                autoSwitchFlag = false;
                controlPlayIcon.setImageResource(pauseIconRes);
                if (loadingIcon.getVisibility() == View.VISIBLE)
                    loadingIcon.setVisibility(View.GONE);
                exoVideoView.resume();
                if (dlnaMode) {
                    dlanPlayIcon.setImageResource(pauseIconRes);
                    DlnaControlCenter2.getInstance().play();
                }
                playTimer.resume();
            }

        } else if (id == R.id.iv_next || id == R.id.iv_dlna_next) {
            autoSwitchFlag = false;
            LogUtil.log("下一集");
            selectedTitle = "右箭头下一集";
            if (!NetworkUtils.isConnected()) {
                ToastUtil.showSmallToast("没有网络");
                return;
            }
            if (currentMedia == null || TextUtils.isEmpty(currentMedia.getTitleId()))
                return;
            // Only a player outside state 0 is torn down. isPlayStarted is cleared and the close
            // hook runs before stopPlayback.
            if (exoVideoView != null && exoVideoView.getCurrentPlayState() != 0) {
                isPlayStarted = false;
                onPlayClosed(false);
                exoVideoView.stopPlayback();
                loadingIcon.setVisibility(View.VISIBLE);
            }

            if (programSelectListener != null)
                programSelectListener.onSourceChanged(currentMedia.getTitleId(), true);

            // The next button plays currentMedia's title with the pending cover, name and url. The
            // previous button does the same with mediaC.
            setPlayParams(currentMedia.getTitleId(), pendingCover, pendingName, pendingUrl);
            if (smallScreenRequested && subListener != null)
                subListener.onUnitSelected(currentMedia.getUnitId(), currentMedia.getTitleId());
            if (playListener != null)
                playListener.onStart();

        } else if (id == R.id.rl_fk) {
            setSelectedTab(0);

        } else if (id == R.id.iv_tp_refresh) {
            startSpinnerAnimation();
            DlnaControlCenter2.getInstance().searchDevices();

        } else if (id == R.id.iv_tp_close) {
            // With an active cast, this only closes the panel and shows the local network name.
            // Otherwise the cast state is reset and local playback is restored after 500 ms,
            // unless the ad layout is showing.
            if (castActive) {
                castPanelLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
                castDeviceText.setText(NetworkUtils.getSSID());
                castStatusText.setVisibility(View.GONE);
                coverIcon1.setVisibility(View.VISIBLE);
                setControlsVisible(false);
            } else {
                resetPlayState();
                dlnaMode = false;
                exoVideoView.setDlanModel(dlnaMode);
                coverIcon1.setVisibility(View.VISIBLE);
                if (adLayout.getVisibility() != View.VISIBLE) {
                    // This uses a fresh Handler rather than uiHandler, so the 500 ms restore
                    // survives the removeCallbacksAndMessages(null) calls that other taps make on
                    // uiHandler.
                    new Handler().postDelayed((Runnable) () -> {
                        // autoSwitchFlag is set when the user pauses from the play button, so the
                        // delayed restore does not resume a video the user paused.
                        if (!autoSwitchFlag)
                            exoVideoView.resume();
                        if (isPlaying)
                            controlPlayIcon.setImageResource(getPlayingIconRes(EduIjkVideoPlayControl.this));
                        exoVideoView.setMute(false);
                        exoVideoView.setVolume((int) getBrightnessValue(EduIjkVideoPlayControl.this));
                    }, 500);
                }
                setControlsVisible(false);
            }

        } else if (id == R.id.iv_tp_start_close) {
            // This only proceeds when castStartLayout is already GONE.
            if (castStartLayout.getVisibility() != View.GONE)
                return;
            resetPlayState();
            coverIcon1.setVisibility(View.VISIBLE);
            castTimeText.setVisibility(View.VISIBLE);
            castControls.setVisibility(View.GONE);
            if (dlnaMode) {
                DlnaControlCenter2.getInstance().stopCast(castDevice, videoId);
                dlnaMode = false;
                exoVideoView.setDlanModel(dlnaMode);
                setMute(false);
                setControlsVisible(false);
            }
            exoVideoView.setVolume((int) brightnessValue);
            exoVideoView.resume();
            isPlaying = true;
            controlPlayIcon.setImageResource(pauseIconRes);

        } else if (id == R.id.iv_audio_pre) {
            LogUtil.log("上一集");
            if (mediaC == null || TextUtils.isEmpty(mediaC.getTitleId()))
                return;

            if (exoVideoView != null && exoVideoView.getCurrentPlayState() != 0) {
                isPlayStarted = false;
                onPlayClosed(false);
                exoVideoView.stopPlayback();
            }

            // Unlike iv_pre, this passes mediaC's content id as the second argument and
            // notifies neither listener.
            setPlayParams(mediaC.getTitleId(), mediaC.getContentId(), pendingName, pendingUrl);

        } else if (id == R.id.iv_pre || id == R.id.iv_dlna_pre) {
            LogUtil.log("上一集");

            if (mediaC == null || TextUtils.isEmpty(mediaC.getTitleId()))
                return;

            if (exoVideoView != null && exoVideoView.getCurrentPlayState() != 0) {
                isPlayStarted = false;
                onPlayClosed(false);
                exoVideoView.stopPlayback();
            }
            if (programSelectListener != null)
                programSelectListener.onSourceChanged(mediaC.getTitleId(), false);
            setPlayParams(mediaC.getTitleId(), pendingCover, pendingName, pendingUrl);

            if (smallScreenRequested && subListener != null)
                subListener.onUnitSelected(mediaC.getUnitId(), mediaC.getTitleId());


        } else if (id == R.id.iv_lock) {
            uiHandler.removeCallbacksAndMessages(null);
            // The lock state lives only in the icon's tag, which the other branches read. The
            // divider is hidden on both lock and unlock.
            if (lockIcon.getTag().equals("unlock")) {
                lockIcon.setImageResource(R.mipmap.ic_edu_video_lock);
                lockIcon.setTag("lock");
                bottomControlLayout.setVisibility(View.INVISIBLE);
                bottomBar.setVisibility(View.INVISIBLE);
                centerLayout.setVisibility(View.INVISIBLE);
                bottomLayout3.setVisibility(View.INVISIBLE);
                dividerView.setVisibility(View.GONE);
                bottomLayout2.setVisibility(View.INVISIBLE);

                seekBar2.setHasScorll(true);
                if (exoVideoView != null) {
                    exoVideoView.setStopTouch(true);
                }
            } else {
                lockIcon.setImageResource(R.mipmap.ic_edu_video_unlock);
                lockIcon.setTag("unlock");
                controlsVisible = true;
                seekBar2.setHasScorll(false);
                bottomControlLayout.setVisibility(View.VISIBLE);
                bottomBar.setVisibility(View.VISIBLE);
                bottomLayout3.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.GONE);
                updateBottomBars();
                if (exoVideoView != null) {
                    exoVideoView.setStopTouch(false);
                }
            }
            scheduleControlsHide();
        } else if (id == R.id.rl_zhengpian) {
            LogUtil.log("观看正片");
            if (mainMedia == null)
                return;
            // pendingName is overwritten with "CONTENT" before it is passed to setPlayParams, and
            // it keeps that value for later taps.
            pendingName = "CONTENT";

            if (exoVideoView != null && exoVideoView.getCurrentPlayState() != 0) {
                isPlayStarted = false;
                onPlayClosed(false);
                exoVideoView.stopPlayback();
            }
            if (programSelectListener != null)
                programSelectListener.onTitleChanged(mainMedia.getTitleId(), mainMedia.getContentId());
            setPlayParams(mainMedia.getTitleId(), mainMedia.getContentId(), pendingName, pendingUrl);
            setMaskVisible(false);

        } else if (id == R.id.rl_yugao) {
            LogUtil.log("点击预告");

            // The prompt flag is cleared before the null check, so it is reset even when nothing
            // is played.
            trailerPromptShown = false;

            if (currentMedia == null || TextUtils.isEmpty(currentMedia.getTitleId()))
                return;
            if (exoVideoView != null && exoVideoView.getCurrentPlayState() != 0) {
                isPlayStarted = false;
                onPlayClosed(false);
                exoVideoView.stopPlayback();
            }
            if (programSelectListener != null)
                programSelectListener.onSourceChanged(currentMedia.getTitleId(), true);
            setPlayParams(currentMedia.getTitleId(), currentMedia.getContentId(), pendingName, pendingUrl);
            setBottomBarVisible(false);

        } else if (id == R.id.iv_yugao_close) {
            trailerPromptShown = false;
            setBottomBarVisible(false);

        } else if (id == R.id.ll_gn) {
            bottomIcon.setVisibility(View.GONE);
            setSelectedTab(0);

        } else if (id == R.id.cl_jump_head) {
            jumpHintClosed = true;
            clControls.setVisibility(View.GONE);
            // durationThreshold is scaled by 1000 to match the player position, and the cast
            // truncates. For example, 90.5 seeks to 90500.
            exoVideoView.seekTo((int) (durationThreshold * 1000));
            // This writes the same key that iv_skip_head toggles, so accepting the jump hint also
            // turns the skip setting on.
            PreferenceUtils.getInstance().put("jump_header_end", true);
            reportVideoSettings("跳过片头片尾");
            ToastUtil.showSmallToast("已为您开启跳过片头片尾");

        } else if (id == R.id.iv_jump_close) {
            jumpHintClosed = true;
            clControls.setVisibility(View.GONE);
        } else if (id == R.id.iv_scan_bing) {


            initScanDeviceList();
            hideTopPanels();
            layoutBufferPanel.setVisibility(View.VISIBLE);
        } else if (id == R.id.iv_scan_close) {
            layoutBufferPanel.setVisibility(View.GONE);

            // When the cast panel is visible, this only hides the top panels. Otherwise an idle
            // player (state 0) is started and any other state is resumed.
            if (castPanelLayout.getVisibility() == View.VISIBLE)
                hideTopPanels();
            else if (exoVideoView.getCurrentPlayState() == 0)
                exoVideoView.start();
            else
                exoVideoView.resume();
        } else if (id == R.id.iv_live_cast) {
            startProjection(requiredPermissions);
        } else if (id == R.id.iv_loop) {
            loopEnabled = !loopEnabled;
            // Each toggle is persisted before it is applied to the player and the icon.
            PreferenceUtils.getInstance().put("is_loop_play", loopEnabled);
            setLooping(loopEnabled);
            ToastUtil.showSmallToast(loopEnabled ? "已为您开启循环播放" : "已为您关闭循环播放");
            loopIcon.setImageResource(loopEnabled ? R.mipmap.ic_edu_video_loop_play_select_edu : R.mipmap.ic_edu_video_loop_play_unselect);

        } else if (id == R.id.iv_collect) {
            // collected is not flipped here; only the request is sent with the inverted value.
            sendCollectRequest(!collected);
        } else if (id == R.id.iv_skip_head) {
            skipHeadEnabled = !skipHeadEnabled;
            PreferenceUtils.getInstance().put("jump_header_end", skipHeadEnabled);
            ToastUtil.showSmallToast(skipHeadEnabled ? "已为您开启跳过片头片尾" : "已为您关闭跳过片头片尾");
            skipHeadIcon.setImageResource(skipHeadEnabled ? R.mipmap.icon_edu_video_jump_header_select : R.mipmap.icon_edu_video_jump_header_unselect);
            // jump over the intro right away if it is still playing
            if (skipHeadEnabled && durationThreshold * 1000 > exoVideoView.getCurrentPosition()) {
                exoVideoView.seekTo((int) (durationThreshold * 1000));
                reportVideoSettings("跳过片头片尾");
            }
        } else if (id == R.id.iv_back_play) {
            backgroundPlay = !backgroundPlay;
            PreferenceUtils.getInstance().put("background_play", backgroundPlay);
            ToastUtil.showSmallToast(backgroundPlay ? "已为您开启音频后台播放" : "已为您关闭音频后台播放");
            backgroundPlayIcon.setImageResource(backgroundPlay ? R.mipmap.ic_edu_audio_background_select_edu : R.mipmap.ic_edu_audio_background_unselect);

        } else if (id == R.id.iv_play_small) {
            if (isPlaying) {
                isPlaying = false;
                try {
                    lastFrame = exoVideoView.getNetVideoBitmap();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                smallPlayIcon.setImageResource(smallPlayIconRes);
                hideTopPanels();
            } else {
                isPlaying = true;
                if (loadingIcon.getVisibility() == View.VISIBLE) {
                    loadingIcon.setVisibility(View.GONE);
                }
                smallPlayIcon.setImageResource(smallPauseIconRes);
                // Resuming hides the small play button; pausing leaves it showing with the play
                // image.
                smallPlayIcon.setVisibility(View.INVISIBLE);
                centerPlayIcon.setImageResource(R.mipmap.ic_edu_video_pause_small);
                exoVideoView.resume();
            }
        } else if (id == R.id.iv_play_small_bottom) {
            if (isPlaying) {
                isPlaying = false;
                try {
                    lastFrame = exoVideoView.getNetVideoBitmap();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                smallPlayIcon.setImageResource(smallPlayIconRes);
                centerPlayIcon.setImageResource(R.mipmap.ic_edu_video_play);
                hideTopPanels();
            } else {
                isPlaying = true;
                if (loadingIcon.getVisibility() == View.VISIBLE) {
                    loadingIcon.setVisibility(View.GONE);
                }
                smallPlayIcon.setImageResource(smallPauseIconRes);
                centerPlayIcon.setImageResource(R.mipmap.ic_edu_video_pause_small);
                exoVideoView.resume();
            }
        } else if (id == R.id.iv_play_small_zb) {
            if (isPlaying) {
                isPlaying = false;
                ivRefreshCast.setImageResource(R.mipmap.ic_edu_video_play);
                hideTopPanels();
            } else {
                isPlaying = true;
                if (loadingIcon.getVisibility() == View.VISIBLE) {
                    loadingIcon.setVisibility(View.GONE);
                }
                ivRefreshCast.setImageResource(R.mipmap.ic_edu_video_pause_small);
                exoVideoView.resume();
            }
        } else if (id == R.id.ll_loading_view) {
            uiHandler.removeCallbacksAndMessages(null);
            if (layoutSpeedPanel.getVisibility() == View.VISIBLE) {
                layoutSpeedPanel.setVisibility(View.INVISIBLE);
            } else {
                layoutSpeedPanel.setVisibility(View.VISIBLE);
                // The speed panel hides itself after 5 s unless another tap cancels the hide
                // first.
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        layoutSpeedPanel.setVisibility(View.INVISIBLE);
                    }
                }, 5000);
            }

        } else if (id == R.id.iv_mute_small_zb) {
            uiHandler.removeCallbacksAndMessages(null);
            boolean mute = exoVideoView.getMute();
            // The icon is switched to match the new mute state before the player is muted or
            // unmuted.
            if (mute) {
                brightnessIcon.setImageResource(com.jalletia.movi.R.mipmap.ic_video_mute);
                exoVideoView.setMute(false);
            } else {
                brightnessIcon.setImageResource(com.jalletia.movi.R.mipmap.ic_video_mute_ok);
                exoVideoView.setMute(true);
            }
            scheduleControlsHide();

        } else if (id == R.id.tv_beisu) {
            initSettingsPanels();
        }
    }

    // ---- merged from EduIjkVideoPlayControl.12.java ----
    public long lastProgressPosition;
    public int startSeconds;
    public MediaSelectListener programDetailListener;
    public SimpleCallback hideViewListener;
    public ImageView smallZbPlayIcon;
    public ImageView sevenDayCheckIcon;
    public LinearLayout speedLayout;
    public String currentName;
    public int smallPlayResId;
    public int smallPauseResId;
    public ImageView smallPlayIcon3;
    public LinearLayout nextTipLayout;
    public boolean fullBottomUIVisible = true;
    public boolean unitLoaded = false;
    public int tapCount = 0;
    public boolean historyJump = false;
    public boolean isVipUser = true;
    public boolean isTrialMode = false;
    public boolean progressVisible = false;
    public boolean showMaskOnEnd = false;
    public boolean showBottomBarOnEnd = false;
    public boolean dlnaDeviceListVisible;

    @Override
    public void onComplete() {
        // A non-VIP user in trial mode whose chapter runs longer than the trial time gets only the
        // VIP tip here. The early return skips all completion handling, so the player UI, the seek
        // to 0 and the listener callbacks do not happen in that case.
        if(!isVipUser&&isTrialMode){
            if(chapterTotalLength>selectedIndex){
                vipTipView.setVisibility(VISIBLE);
                return;
            }
        }


        // Completion sets pendingFlag to true. A banner item switch sets it to false before
        // stopping playback.
        pendingFlag = true;
        onPlayClosed(true);
        onPlayCompleted2();
        if (overlayIcon.getVisibility() == View.VISIBLE) {
            resetPlayerUi();
        }
        // The mask option takes precedence over the bottom bar. Both reload the play parameters
        // for the current title before hiding their view.
        if (showMaskOnEnd) {
            if (currentMedia != null && !TextUtils.isEmpty(currentMedia.getTitleId())) {
                setPlayParams(currentMedia.getTitleId(), pendingCover, pendingName, pendingUrl);
            }
            setMaskVisible(false);
        } else if (showBottomBarOnEnd) {
            if (currentMedia != null && !TextUtils.isEmpty(currentMedia.getTitleId())) {
                setPlayParams(currentMedia.getTitleId(), pendingCover, pendingName, pendingUrl);
            }
            setBottomBarVisible(false);
        }
        try {
            // If grabbing the frame fails, lastFrame keeps its previous bitmap.
            lastFrame = exoVideoView.getNetVideoBitmap();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        loopPlayback = PreferenceUtils.getInstance().getBoolean("is_loop_play", false);

        isPlaying = false;
        smallPlayIcon.setImageResource(com.lanvezo.app.R.mipmap.ic_edu_video_pause_small);
        smallZbPlayIcon.setImageResource(com.lanvezo.app.R.mipmap.ic_edu_video_pause_small);
        controlPlayIcon.setImageResource(com.lanvezo.app.R.mipmap.ic_edu_video_pause_small);
        smallPlayIcon3.setImageResource(com.lanvezo.app.R.mipmap.ic_edu_video_pause_small);

        // Rewinding to 0 means a later resume starts the chapter from the beginning.
        exoVideoView.seekTo(0);

        // In play modes 106 and 107 with the screen locked, listeners hear of completion only when
        // loop playback is off. Every other combination goes through the branches below. Mode 104
        // always reports completion and returns first.
        if ((playMode != 106 && playMode != 107) || !screenLocked) {
            if (playMode == 104) {
                playListener.onComplete();
                return;
            }
            if (currentMedia == null || TextUtils.isEmpty(currentMedia.getTitleId())) {
                if (dlnaMode) {
                    playListener.onComplete();
                    handleDlnaComplete();
                }
            } else {
                if (dlnaMode) {
                    playListener.onComplete();
                } else {
                    playListener.onComplete();
                    controlPlayIcon.setImageResource(pauseIconRes);
                }
            }
        } else if (!loopPlayback) {
            playListener.onComplete();
        }
    }

    /**
     * Status 3 is render start, 701 is buffering start and 702 is buffering end. Other codes are
     * ignored.
     */
    @Override
    public void onInfo(int status, int position) {
        switch (status) {
            // 开始渲染画面
            case 3:
                playTimer.start();
                resetPlayerUi();
                checkGestureHint();
                // Hints are considered only after show_edu_hint_ui_count reaches 3. The knowledge
                // hint is used when knowledge points exist, otherwise the setting hint. Either one
                // shows only if the gesture hint has been seen and that hint itself has not.
                if(SPUtils.getInstance().getInt("show_edu_hint_ui_count",0)>=3){
                    boolean hintGn = SPUtils.getInstance().getBoolean("show_gesture_hint_ui", false);
                    if (knowledgeList.size() > 0) {
                        boolean knowledgeShow = SPUtils.getInstance().getBoolean("show_knowledge_hint_ui", false);
                        if (!knowledgeShow && hintGn) {
                            showKnowledgeHint();
                        }
                    } else {
                        boolean settingShow = SPUtils.getInstance().getBoolean("show_setting_hint_ui", false);
                        if (!settingShow && hintGn) {
                            showSettingHint();
                        }
                    }
                }

                showIdleState();
                loadingIcon.setVisibility(View.GONE);
                smallPlayIcon.setVisibility(GONE);
                lessonText.setVisibility(GONE);
                controlPlayIcon.setImageResource(com.lanvezo.app.R.mipmap.ic_edu_video_pause_small);
                smallPlayIcon.setImageResource(com.lanvezo.app.R.mipmap.ic_edu_video_pause_small);
                smallZbPlayIcon.setImageResource(com.lanvezo.app.R.mipmap.ic_edu_video_pause_small);
                smallPlayIcon3.setImageResource(com.lanvezo.app.R.mipmap.ic_edu_video_pause_small);
                isPlaying = true;
                // While casting, the local player is muted.
                if (dlnaMode) {
                    dlanPlayIcon.setImageResource(pauseIconRes);
                    exoVideoView.setMute(true);
                }
                if (playListener != null) {
                    playListener.onResume();
                }
                // In screen mode 11 with the bottom bar showing, the close icon is hidden and the
                // controls are shown with an auto-hide scheduled.
                if (screenMode == 11) {
                    if (bottomBar.getVisibility() == View.VISIBLE) {
                        closeIcon.setVisibility(GONE);
                        updateControlsVisibility(true);
                        scheduleControlsHide();
                    }
                }

                // In mode 104 on screen mode 10, the mini seek bar is reset. The controls appear
                // only when the lock tag reads unlock.
                if (playMode == 104 && screenMode == 10) {
                    if (controlsLayout2.getVisibility() != View.VISIBLE) {
                        miniSeekBar.setProgress(0);
                        // lockIcon must carry a tag here, because a null tag throws on equals.
                        if (lockIcon.getTag().equals("unlock")) {
                            controlsLayout2.setVisibility(VISIBLE);
                        }
                        brightnessIcon.setVisibility(VISIBLE);
                        scheduleControlsHide();
                    }

                }
                // A playSpeed of 0 means no speed was set. Any other value is re-applied each time
                // rendering starts.
                if (playSpeed != 0) {
                    LogUtils.e("重新设置速率");
                    exoVideoView.setSpeed(playSpeed);
                }
                break;
            // 缓冲结束
            case 702:
                playTimer.resume();
                showIdleState();
                break;
            // 开始缓冲
            case 701:
                playTimer.pause();
                updateLoadingView();
                break;
        }
    }

    @Override
    public void onPrepared() {

        // startPosition is in seconds and the player seeks in milliseconds, so 45 becomes 45000.
        // The cast device is given the value in seconds.
        if (startPosition > 0) {
            exoVideoView.seekTo(startPosition * 1000);
            if (dlnaMode) {
                DlnaControlCenter2.getInstance().seekDelayed(castDevice, startPosition);
            }
            // The header seek runs only while durationThreshold exceeds the start position.
            // Without a start position it always runs.
            if (durationThreshold > startPosition) {
                seekToHeaderIfNeeded();
            }
        } else {
            seekToHeaderIfNeeded();
        }

    }

    @Override
    public void onProgress(int bufferingPercent, long currentPosition, long totalDuration) {
        // Any exception in a tick is printed and swallowed, so one bad update does not escape the
        // progress callback.
        try {
            lastProgressPosition = currentPosition;
            if (!isSeeking && totalDuration > 1) {
                // This also stores the chapter length in seconds, which onComplete and the
                // end-of-chapter checks read. For example, 125500 ms becomes 125.5 and is
                // displayed as 125 seconds.
                String totalTimeStr = TimeFormatter.formatDuration((int) (chapterTotalLength = totalDuration / 1000.0F));
                if (totalTimeText != null) {
                    totalTimeText.setText(totalTimeStr);
                }
                if (smallTotalText != null) {
                    smallTotalText.setText(totalTimeStr);
                }
                if (smallZbTotalText != null) {
                    smallZbTotalText.setText(totalTimeStr);
                }
                if (dlnaTotalText != null) {
                    dlnaTotalText.setText(totalTimeStr);
                }
                // The total-time labels are written only while isSeeking is false. Setting it here
                // makes later ticks skip this block.
                isSeeking = true;
            }

            if (totalDuration > 1) {
                checkTrialEnd(currentPosition);

                // Position in seconds as a float. For example, 61250 ms gives 61.25 and shows as
                // 61 in the time labels.
                float progress = currentPosition / 1000f;
                if (seekBar2 != null) {
                    seekBar2.setProgress(bufferingPercent);
                }
                if (fullSeekBar != null) {
                    fullSeekBar.setProgress(bufferingPercent);
                }
                if (miniSeekBar != null) {
                    miniSeekBar.setProgress(bufferingPercent);
                }
                if (dlnaSeekBar != null) {
                    dlnaSeekBar.setProgress(bufferingPercent);
                }

                if (playListener != null) {
                    playListener.onSpeedChanged(bufferingPercent, progress);
                }

                String currentTimeStr = TimeFormatter.formatDuration((int) progress);
                if (currentTimeText != null) {
                    currentTimeText.setText(currentTimeStr);
                }
                if (smallProgressText != null) {
                    smallProgressText.setText(currentTimeStr);
                }
                if (knowledgeView != null) {
                    knowledgeView.setText(currentTimeStr);
                }
                if (dlnaProgressText != null) {
                    dlnaProgressText.setText(currentTimeStr);
                }

                // 处于跳过区间时直接跳到区间末尾
                if (skipList != null && skipList.size() > 0) {
                    for (CurrentMediasBean.SkipListBean skip : skipList) {
                        // Both ends of a skip range are inclusive, and only the first matching
                        // range is used per tick. For example, with a range of 0–90 and progress
                        // 12.3, the player seeks to 90000 ms.
                        if (skip.getSkipTitleStartSeconds() <= progress && skip.getSkipTitleEndSeconds() >= progress) {
                            exoVideoView.seekTo(skip.getSkipTitleEndSeconds() * 1000);
                            break;
                        }
                    }
                }

                // The loop preference is re-read on every tick, so a change made during playback
                // affects the end-of-chapter UI right away.
                loopPlayback = PreferenceUtils.getInstance().getBoolean("is_loop_play", false);
                // End-of-chapter UI is handled only in screen mode 11 and only after the chapter
                // length is known. showMaskOnEnd without looping wins over the bottom bar.
                if (chapterTotalLength != 0 && screenMode == 11) {
                    if (showMaskOnEnd && !loopPlayback) {
                        setMaskVisible(showMaskOnEnd);
                    } else {
                        // The bottom bar appears in the last 10 seconds. For example, a 300 s
                        // chapter at 291 s has 9 s left and shows it.
                        if (showBottomBarOnEnd && chapterTotalLength - progress <= 10) {
                            if (!loopPlayback) {
                                setBottomBarVisible(true);
                            } else {
                                setBottomBarVisible(false);
                            }
                        } else {
                            setBottomBarVisible(false);
                        }

                    }
                }

               seekToTailIfNeeded(progress);

                refreshSeekBar();
            }

            // Unless the background_play preference is on or com.blankj.utilcode.util.AppUtils.isAppForeground() returns true, every progress
            // tick pauses the player.
            if (!PreferenceUtils.getInstance().getBoolean("background_play", false) && !com.blankj.utilcode.util.AppUtils.isAppForeground()) {
                exoVideoView.pause();
            }
            if (exoVideoView != null) {
                if (exoVideoView.getCurrentPlayState() == 3) {
                    controlPlayIcon.setImageResource(pauseIconRes);
                }
            }

            brightnessValue = DisplayAudioUtil.getVolume(getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        Log.e("MyTag","mv onResume");
        super.onResume();
    }

    @Override
    public void onSelect(VideoSelectionsVO item, int position) {
        // Every pending message and runnable on uiHandler is dropped before the unit list changes.
        uiHandler.removeCallbacksAndMessages(null);
        // Single selection: all entries are cleared first, then only the tapped item is marked.
        for (VideoSelectionsVO entity : selectionList) {
            entity.isSelect = false;
        }
        item.isSelect = true;
        selectionAdapter.notifyDataSetChanged();
        // unitLoaded is reset before loadUnitList so the new unit's list counts as not yet loaded.
        unitLoaded = false;
        loadUnitList(item.unitId);
        selectedPosition = position;
    }

    public void replayFromStart() {
        if (exoVideoView != null) {
            exoVideoView.seekTo(0);
        }

        if (screenMode == 11) {
            nextTipLayout.setVisibility(VISIBLE);
            layoutQuality.setVisibility(GONE);
        }
        vipTipView.setVisibility(GONE);
        // Playback resumes only when the no-network panel is not showing. setNoNet makes that
        // panel visible and its confirm button resumes playback.
        if (bottomPanel3.getVisibility() != View.VISIBLE) {
            isPlaying = true;
            exoVideoView.resume();
        }
        controlPlayIcon.setImageResource(com.lanvezo.app.R.mipmap.ic_edu_video_pause_small);
        smallPlayIcon3.setImageResource(com.lanvezo.app.R.mipmap.ic_edu_video_pause_small);
    }

    public void setBanner(List<CurrentMediasBean> list) {
        // 每页 9 项
        List<List<CurrentMediasBean>> pages = new ArrayList<>();
        // Ceiling division into pages of 9. For example, 20 items give 3 pages of 9, 9 and 2, and
        // an empty list gives no pages.
        int count = list.size() / 9 + ((list.size() % 9 == 0) ? 0 : 1); // 计算页数
        for (int i = 0; i < count; i++) {
            List<CurrentMediasBean> batch = new ArrayList<>();
            int startIndex = 9 * i;
            int endIndex = startIndex + 9;
            // The last page may be short, and the bounds check keeps j inside the list.
            for (int j = startIndex; j < endIndex; j++) {
                if (j < list.size()) {
                    batch.add(list.get(j));
                }
            }
            pages.add(batch);
        }
        bannerView.setIndicatorRes(com.lanvezo.app.R.drawable.eldselectunindicator,
                com.lanvezo.app.R.drawable.eduselectedblueindicator);
        bannerView.setIndicatorAlign(MZBannerView.IndicatorAlign.CENTER);
        bannerView.setPages(pages, new MZHolderCreator<EduXuanjiBanner>() {
            @Override
            public EduXuanjiBanner createViewHolder() {
                EduXuanjiBanner eduXuanjiBanner = new EduXuanjiBanner();
                eduXuanjiBanner.setKeyword(pendingTitle);
                eduXuanjiBanner.setOnItemListener(new EduXuanjiBanner.XuanjiItemListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Playback is stopped only when the player state is not 0.
                        if (exoVideoView != null && exoVideoView.getCurrentPlayState() != 0) {
                            pendingFlag = false;
                            onPlayClosed(false);
                            exoVideoView.stopPlayback();
                        }
                        setSelectedTab(0);
                        setSeekProgress(EduIjkVideoPlayControl.this, position);

                        CurrentMediasBean bean = list.get(position);
                        if (bean != null) {
                            setPlayParams(bean.getTitleId(), bean.getContentId(), pendingName, pendingUrl);
                            if (getOverlayView(EduIjkVideoPlayControl.this) != null) {
                                getOverlayView(EduIjkVideoPlayControl.this).setVisibility(GONE);
                            }
                            if (bottomLayout2 != null) {
                                bottomLayout2.setVisibility(GONE);
                            }

                            if (getDimView(EduIjkVideoPlayControl.this) != null) {
                                getDimView(EduIjkVideoPlayControl.this).setVisibility(GONE);
                            }
                        }
                        if (getVideoSourceHelper(EduIjkVideoPlayControl.this) != null) {
                            getVideoSourceHelper(EduIjkVideoPlayControl.this).onResolutionChanged(bean.getTitleId(),
                                    getCastState(EduIjkVideoPlayControl.this),
                                    getSeekProgress(EduIjkVideoPlayControl.this));
                        }

                        eduXuanjiBanner.setKeyword(list.get(position).getTitleId());
                    }

                    @Override
                    public void onViewClick(View view) {
                        setSelectedTab(0);
                    }

                    @Override
                    public void onSelected(int position) {
                        getBannerAd(EduIjkVideoPlayControl.this).getViewPager().setCurrentItem(position);
                    }
                });
                return eduXuanjiBanner;
            }
        });
        selectionsRecycler.setVisibility(GONE);
        bannerView.setVisibility(View.VISIBLE);
        setupLoadingViews();

    }

    /**
     * A null url hides the cover. Any other url is loaded into it without animation.
     */
    public void setBgCover(String url) {
        if (url != null) {
            ImageLoader.loadTransversalNoAnimate(appContext, coverImage, url);
        } else {
            coverImage.setVisibility(GONE);
        }

    }

    /**
     * This does the same dismissal as the no-network confirm button, but only while that button is
     * visible.
     */
    public void setContinue() {
        if (confirmButton != null) {
            if (confirmButton.getVisibility() == VISIBLE) {
                adLayout.setVisibility(View.GONE);
                bottomPanel3.setVisibility(View.GONE);
                isPlaying = true;
                exoVideoView.resume();
            }
        }
    }

    public void setDBBottomUIIsGone(boolean isGone) {
        controlsLayout.setVisibility(isGone ? View.GONE : View.VISIBLE);
    }

    public void setDBCenterUIIsGone(boolean isGone) {
        // isCompact is true exactly when the center play icon is visible.
        isCompact = !isGone;
        smallPlayIcon.setVisibility(isGone ? View.GONE : View.VISIBLE);
    }

    public void setDBSeekBarisScorll(boolean hasScroll) {
        fullSeekBar.setHasScorll(hasScroll);
    }

    public void setDBTotalTime(String totalTime) {
        if (lessonText != null) {
            lessonText.setText(totalTime);
        }
    }

    public void setEduProgramDetailListener(MediaSelectListener listener) {
        programDetailListener = listener;
    }

    public void setEduThird(boolean z) {
        eduThird = z;
    }

    public void setFullBottomUIVisible(boolean isVisible) {
        fullBottomUIVisible = isVisible;
        bottomControlLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setHideViewListener(SimpleCallback callback) {
        hideViewListener = callback;
    }

    public void setHistoryJump(boolean flag) {
        historyJump = flag;
    }

    public void setImage(String url) {
        Glide.with(appContext).load(url)
                .apply(new RequestOptions().centerCrop().error(com.lanvezo.app.R.drawable.zwt_all_adult))
                .into(loadingIcon);
    }

    public void setIsThirdClass(boolean dlnaDeviceListVisible, List<ThirdListTitleBean> list) {
        this.dlnaDeviceListVisible = dlnaDeviceListVisible;
        thirdTitleList = list;
    }

    public void setIvBg(String url) {
        setImage(url);
    }

    public void setLoadingListener(VisibilityListener helper) {
        errorHelper = helper;
    }

    public void setLogin() {
        coverLayout.setVisibility(GONE);
        getData();
    }

    public void setMode(int mode) {
        this.playMode = mode;
    }

    /**
     * Does nothing until a player view exists. The icon follows the mute state.
     */
    public void setMute(boolean b) {
        if (exoVideoView == null) {
            return;
        }
        exoVideoView.setMute(b);
        if (b) {
            brightnessIcon.setImageResource(com.jalletia.movi.R.mipmap.ic_video_mute_ok);
        } else {
            brightnessIcon.setImageResource(com.jalletia.movi.R.mipmap.ic_video_mute);
        }
    }

    public void setNoNet() {
        bottomBar3.setVisibility(View.INVISIBLE);
        hintBottomLayout.setVisibility(View.INVISIBLE);
        bottomPanel3.setVisibility(View.VISIBLE);
        rootLayout2.setVisibility(View.GONE);
        adLayout.setVisibility(View.VISIBLE);
        hintImage.setVisibility(GONE);
        hintCloseIcon.setVisibility(GONE);

        // An empty listener still makes adLayout clickable, so taps on it do not reach the views
        // beneath.
        adLayout.setOnClickListener(v -> {
        });

        // Here fullscreen holds the checkbox state toggled by sevenDayCheckIcon, and the confirm
        // button reads it.
        sevenDayCheckIcon.setOnClickListener(v -> {
            fullscreen = !fullscreen;
            sevenDayCheckIcon.setImageResource(fullscreen ? com.lanvezo.app.R.mipmap.type_select : com.lanvezo.app.R.mipmap.login_unselect);
        });
        confirmButton.setOnClickListener(v -> {
            AppConfig.store.putBoolean("net_tip", false);
            // seven_day stores the current time when the box is checked, and 0 otherwise.
            AppConfig.store.putLong("seven_day", fullscreen ? System.currentTimeMillis() : 0L);
            clickTriggerView.performClick();
            adLayout.setVisibility(View.GONE);
            bottomPanel3.setVisibility(View.GONE);
            isPlaying = true;
            exoVideoView.resume();
            if (playSpeed != 0) {
                LogUtils.e("重新设置速率");
                exoVideoView.setSpeed(playSpeed);
            }
        });

    }

    public void setPlayListener(PlayerCallback playerCallback) {
        this.playListener = playerCallback;
    }

    public void setPlayerBuffSizeEnable() {
        if (exoVideoView != null) {
            exoVideoView.setPlayerBuffSizeEnable(true);
        }
    }

    public void setProgramSelectListener(PlayerEventListener listener) {
        programSelectListener = listener;
    }

    public void setReferModule(String referModule) {
        this.referModule = referModule;
    }

    /**
     * Passing true hides the mini seek bar and both time labels, and clears progressVisible.
     * Passing false shows them again.
     */
    public void setRlook(boolean b) {
        if (b) {
            progressVisible = isReplay = seekEnabled = false;
            miniSeekBar.setVisibility(GONE);
            smallZbTotalText.setVisibility(GONE);
            currentTimeText.setVisibility(GONE);
        } else {
            progressVisible = isReplay = seekEnabled = true;
            miniSeekBar.setVisibility(View.VISIBLE);
            smallZbTotalText.setVisibility(View.VISIBLE);
            currentTimeText.setVisibility(View.VISIBLE);
        }
    }

    public void setSeekBarZBGone(boolean isGone) {
        miniSeekBar.setVisibility(isGone ? View.GONE : View.VISIBLE);
    }

    public void setSemester(String tag) {
        pendingTag = tag;
    }

    @Override
    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    /**
     * smallPlayRes also becomes playIconRes. pauseRes becomes pauseIconRes, which onComplete and
     * onProgress apply to controlPlayIcon.
     */
    public void setSmallPlayRes(@DrawableRes int playRes, @DrawableRes int smallPlayRes, @DrawableRes int getPlayRes, @DrawableRes int pauseRes) {
        smallPlayResId = smallPlayRes;
        smallPauseResId = pauseRes;
        playIconRes = smallPlayRes;
        pauseIconRes = pauseRes;
        smallPlayIcon.setImageResource(smallPlayRes);
        controlPlayIcon.setImageResource(playIconRes);
    }

    // ---- merged from EduIjkVideoPlayControl.13.java ----
    public String ygFirstValue;
    public TextView selectionsText;
    public ImageView loadingImage;
    public String ygSecondValue;
    public String ygThirdValue;
    public String ygFifthValue;
    public String ygFourthValue;
    public ImageView castLoadingImage;
    public String chsiUrl;
    public TextView backHintText;
    public TextView payHintText;
    public TextView tryHintText;
    public Bitmap bt;
    public RelativeLayout playerLayout;
    public RelativeLayout smallContainer;
    public ImageView castStateImage;
    public SubListener subListener;
    public String defaultUrl;
    public ImageView backgroundImage;
    public TextView fullTitleText;
    public ConstraintLayout fullControlLayout;
    public RelativeLayout payLayout;
    public RelativeLayout fullTopLayout;
    public ImageView selectionsIcon;
    public RelativeLayout fullSelectionsLayout;
    public RelativeLayout errorLayout;
    public RecyclerView recyclerView;
    public ImageView downloadIcon;
    public RelativeLayout tryEndLayout;
    public TextView downloadText;
    public Handler hideHandler = new Handler();
    public boolean dlanState = false;
    public boolean smallScreenRequested = false;
    public boolean zbFull = false;
    public int thirdPage = 0;
    /**
     * Playback states, numbered 0 to 3.
     */
    public final int stateCompleted = 3;
    public final int statePlaying = 1;
    public final int statePaused = 2;
    public final int stateIdle = 0;
    public int dragStartX = 0;
    public int dragStartY = 0;
    public boolean buffering = false;
    public List<VideoSelectionsVO> videoSelectionsVOS = new ArrayList<>();
    public boolean isLoading = false;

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
        ExoVideoView exoVideoView = this.exoVideoView;
        if (exoVideoView != null) {
            exoVideoView.setSpeed(speed);
            this.playSpeed = speed;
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
        // The player fills this screen where it is (rl_contain), so the small player's rows, which lie
        // over it, hide as a layout mode hides them; layout mode 11 itself would hide rl_contain.
        controlsLayout2.setVisibility(View.INVISIBLE);
        dlnaLayer.setVisibility(View.GONE);
        // Upright, the full-screen bottom row is wider than the screen: the function buttons take the
        // line below play and the rest.
        ((RelativeLayout.LayoutParams) buttonListLayout.getLayoutParams()).addRule(RelativeLayout.BELOW,
                getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT ? R.id.ll_center : 0);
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
        map.put("titleId", videoId);
        // Ids are only sent when contentId is non-empty. In the common player, a contentId of "-1"
        // (in any case) sends titleId as titleAppId instead.
        if (!TextUtils.isEmpty(pendingCover)) {
            if (eduThird) {
                if (!TextUtils.isEmpty(pendingCover) && !"-1".equalsIgnoreCase(pendingCover)) {
                    map.put("contentId", pendingCover);
                } else {
                    map.put("titleAppId", videoId);
                }
            } else {
                map.put("subjectId", pendingCover);
            }
        }
        if (!TextUtils.isEmpty(pendingUrl)) {
            map.put("schoolId", pendingUrl);
        }
        // The edu endpoint takes 5 items per page and the common endpoint takes 50. The common
        // player also sends type and modelType.
        if (!eduThird) {
            map.put("eduEntryType", pendingName);
            map.put("limit", 5);
        } else {
            map.put("limit", 50);
        }
        map.put("page", this.currentPage);
        if (!TextUtils.isEmpty(pendingTag)) {
            map.put("semester", pendingTag);
        }
        map.put("isHistoryNew", Boolean.TRUE);
        if (eduThird) {
            map.put("type", pendingName);
            map.put("modelType", "3");
        }
        ApiRequest.request(false,
                eduThird ? "https://api.example/cms/api/c/player/common" : "https://api.example/cms/api/c/edu/player",
                map, new ApiCallback() {
            @Override
            public void onSuccess(String text) {
                LogUtils.e(text);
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
                    LogUtils.e(e.getMessage());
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
        map.put("titleId", videoId);
        if (!TextUtils.isEmpty(pendingCover)) {
            if (eduThird) {
                if (!TextUtils.isEmpty(pendingCover) && !"-1".equalsIgnoreCase(pendingCover)) {
                    map.put("contentId", pendingCover);
                } else {
                    map.put("titleAppId", videoId);
                }
            } else {
                map.put("subjectId", pendingCover);
            }
        }
        if (!TextUtils.isEmpty(pendingUrl)) {
            map.put("schoolId", pendingUrl);
        }
        if (!eduThird) {
            map.put("eduEntryType", pendingName);
            map.put("limit", 5);
        } else {
            // In the common player the banner page size comes from pageSize (50 by default) rather
            // than a fixed number.
            map.put("limit", String.valueOf(pageSize));
        }
        map.put("page", this.currentPage);
        if (!TextUtils.isEmpty(pendingTag)) {
            map.put("semester", pendingTag);
        }
        map.put("isHistoryNew", Boolean.TRUE);
        if (eduThird) {
            map.put("type", pendingName);
            map.put("modelType", "3");
        }
        ApiRequest.request(false,
                eduThird ? "https://api.example/cms/api/c/player/common" : "https://api.example/cms/api/c/edu/player",
                map, new ApiCallback() {
            @Override
            public void onSuccess(String text) {
                LogUtils.e(text);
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
                    LogUtils.e(e.getMessage());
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
        ExoVideoView exoVideoView = this.exoVideoView;
        if (exoVideoView != null) {
            isPlaying = false;
            exoVideoView.pause();
        }
        // The play icon is reset even when there is no video view to pause.
        controlPlayIcon.setImageResource(playIconRes);
        if (dlnaMode) {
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
            app.util.ScreenUtils.restoreScreen(appContext);
            app.util.ScreenUtils.getActivity(appContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ((ViewGroup) app.util.ScreenUtils.getActivity(appContext).findViewById(android.R.id.content)).removeView(playerLayout);
            ViewGroup parent = (ViewGroup) playerLayout.getParent();
            smallContainer.addView(playerLayout);
            smallContainer.setVisibility(VISIBLE);
            fullSelectionsLayout.setVisibility(GONE);
            bottomPanel.setVisibility(GONE);
            fullControlLayout.setVisibility(GONE);
            fullTopLayout.setVisibility(GONE);
            fullScreenTopView.setVisibility(GONE);
            fullScreenMask.setVisibility(GONE);
            changeScreenMode(10);
            if (playListener != null) {
                playListener.onReplay();
            }
            // Pending auto-hide callbacks are dropped so they cannot act on the controls after the
            // switch to the small layout.
            uiHandler.removeCallbacksAndMessages(null);
            controlsVisible = false;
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
            if (dlnaMode) {
                castStateImage.setImageResource(playIconRes);
                DlnaControlCenter.getInstance().pause(castDevice);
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

    public void onBufferingStart() {}

    public void onBufferingEnd() {}

    @Override
    public void onError(String errorMessage) {}

    //刷新按钮
    @Override
    public void onErrorRefresh() {}

    public void refreshViews() {}

    public void setLoginD() {}

    // ---- accessors and helpers the merged parts call under these names ----

    /**
     * The episode pages under the player (the banner built from mediaList): refreshing rebuilds
     * the pages, and the selected index is the episode that plays.
     */
    public final class EpisodePages {
        /** The playing episode's page index; the outer selectedIndex is the trial time. */
        int selectedIndex;

        public void notifyDataSetChanged() {
            setBanner(mediaList);
        }

        public void setSelectedIndex(int index) {
            selectedIndex = index;
        }
    }

    public final EpisodePages episodePages = new EpisodePages();
    public int mediaCount;
    public int currentUnitPosition;
    public String unitPageUrl;

    public void setUnitPageUrl(String url) {
        this.unitPageUrl = url;
    }

    public static EpisodePages accessAdapter(EduIjkVideoPlayControl control) {
        return control.episodePages;
    }

    public static EpisodePages accessEpisodeHelper(EduIjkVideoPlayControl control) {
        return control.episodePages;
    }

    public static int accessCurrentIndex(EduIjkVideoPlayControl control) {
        return control.episodeIndex;
    }

    public static void setCurrentPosition(EduIjkVideoPlayControl control, int position) {
        control.currentUnitPosition = position;
    }

    public static List<CurrentMediasBean> accessMediaList(EduIjkVideoPlayControl control) {
        return control.mediaList;
    }

    public static ConstraintLayout accessRootLayout(EduIjkVideoPlayControl control) {
        return control.rootLayout;
    }

    public static void accessSetMediaCount(EduIjkVideoPlayControl control, int count) {
        control.mediaCount = count;
    }

    /** The play/pause button image while the video plays. */
    public static int getPlayingIconRes(EduIjkVideoPlayControl control) {
        return control.pauseIconRes;
    }

    public static MZBannerView getSelectionBanner(EduIjkVideoPlayControl control) {
        return control.unitBanner;
    }

    public static String getUnitPageUrl(EduIjkVideoPlayControl control) {
        return TextUtils.isEmpty(control.unitPageUrl) ? control.chsiUrl : control.unitPageUrl;
    }

    public void applyCastState(boolean casting) {
        dlnaMode = casting;
        if (exoVideoView != null) {
            exoVideoView.setDlanModel(casting);
        }
    }

    /** The layout of the screen mode: 10 (back in the page) hides the full-screen rows. */
    public void changeScreenMode(int mode) {
        screenMode = mode;
        setPlayerLayoutMode(mode);
    }

    public void checkGestureHint() {
        showGestureHintIfNeeded();
    }

    public void enterFullscreen() {
        enterFullScreen();
    }

    /** Back on the player: full screen goes back to the page; in the page the listener hears it. */
    public void handleBack() {
        if (screenMode == 11) {
            exitFullScreen();
        } else if (playListener != null) {
            playListener.onBack();
        }
    }

    public void handleDlnaComplete() {
        exitDlnaMode();
    }

    public void onCastExit() {
        applyCastState(false);
    }

    public void stopCastSession() {
        exitDlnaMode();
    }

    public void hideControlPanels() {
        setControlsVisible(false);
    }

    public void showControlPanels() {
        setControlsVisible(true);
    }

    public void updateControlsVisibility(boolean visible) {
        setControlsVisible(visible);
    }

    public void hideExtraPanels() {
        if (speedLayout != null) {
            speedLayout.setVisibility(GONE);
        }
        if (layoutQuality != null) {
            layoutQuality.setVisibility(GONE);
        }
    }

    public void hideOverlays() {
        if (bottomMaskView != null) {
            bottomMaskView.setVisibility(GONE);
        }
        if (fullScreenMask != null) {
            fullScreenMask.setVisibility(GONE);
        }
    }

    public void hideSelectionsPanel() {
        selectionPanelShown = false;
        if (selectionsRecycler != null) {
            selectionsRecycler.setVisibility(GONE);
        }
    }

    public void hideTopPanels() {
        if (exoVideoView != null) {
            exoVideoView.pause();
        }
    }

    /** The views are bound by bindViews; this runs it for the constructors that call initView. */
    public void initView() {
        bindViews();
    }

    /** The saved quality is not the last (lowest) one: play the one that is selected. */
    public void onInitDone() {
        playSelectedQuality();
    }

    public void playSelectedQuality() {
        if (qualityList == null) {
            return;
        }
        for (CurrentMediasBean.QualitysBean quality : qualityList) {
            if (quality.isSelect()) {
                playUrl(quality.getOriginalUrl());
                return;
            }
        }
    }

    public void onPlayCompleted2() {
        reportPlayDuration();
    }

    public void onPlayFinished() {
        onPlayCompleted();
    }

    public void refreshControls() {
        refreshControlState();
    }

    public void refreshQualityViews() {
        if (layoutQuality != null) {
            layoutQuality.setVisibility(qualityList != null && !qualityList.isEmpty() ? VISIBLE : GONE);
        }
    }

    public void resetControlState() {
        refreshControlState();
    }

    public void resetPlayerUi() {
        if (overlayIcon != null) {
            overlayIcon.setVisibility(GONE);
        }
        if (coverIcon1 != null) {
            coverIcon1.setVisibility(GONE);
        }
    }

    public void resetPlayerViews() {
        resetPlayerUi();
        refreshViews();
    }

    public void resetProgress() {
        currentProgress = 0;
        if (seekBar != null) {
            seekBar.setProgress(0);
        }
    }

    public void resetViews() {
        resetProgress();
        resetPlayerUi();
    }

    public void seekToHeaderIfNeeded() {
        skipHeaderIfNeeded();
    }

    public void seekToTailIfNeeded(float position) {
        skipTailIfNeeded(position);
    }

    public void setBottomBarVisible(boolean visible) {
        if (bottomControls != null) {
            bottomControls.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setControlsEnabled(boolean enabled) {
        bottomControlsEnabled = enabled;
        if (seekBar != null) {
            seekBar.setEnabled(enabled);
        }
    }

    public void setupLoadingViews() {
        updateLoadingView();
    }

    public void showEpisodeUnits(ArrayList<EduUnitBean> units, String titleName) {
        setUnitPages(units, titleName);
    }

    public void showMobileDataTip() {
        ToastUtil.show("\u6b63\u5728\u4f7f\u7528\u79fb\u52a8\u7f51\u7edc\u64ad\u653e");
    }

    /** Keeps the last frame on screen while paused. */
    public void showPauseFrame() {
        if (exoVideoView != null && lastFrame != null && overlayIcon != null) {
            overlayIcon.setImageBitmap(lastFrame);
        }
    }

    public void startSpinnerAnimation() {
        showSearchingState();
    }

    /** 0 closes every side panel. */
    public void switchPanel(int panel) {
        if (panel == 0) {
            hideExtraPanels();
            hideSelectionsPanel();
        }
    }

    public void trackButtonClick(String action) {
        reportVideoSettings(action);
    }

    public void updatePlayState() {
        setPlayingState(isPlaying);
    }

    public void updatePlayerViews() {
        refreshViews();
    }

    public void updateProgress() {
        updatePlayProgress();
    }

    public void updateProgressViews() {
        updatePlayProgress();
    }

    /** Shows the seek target (seconds) on the time text. */
    public void updateSeekPosition(double seconds) {
        if (currentTimeText != null) {
            currentTimeText.setText(TimeFormatter.formatDuration((int) seconds));
        }
    }

    public void setPlayingState(boolean playing) {
        isPlaying = playing;
        if (controlPlayIcon != null) {
            controlPlayIcon.setImageResource(playing ? pauseIconRes : playIconRes);
        }
    }

    // ---- GestureCallback and timer callbacks ----

    @Override
    public void onVolumeChanged2(float percent, boolean up) {
        onVolumeChange(percent, up);
    }

    /** A long press began (the gesture controllers tell whether on the right half): speed up. */
    @Override
    public void onLockChanged(boolean rightSide) {
        onLongPressSpeedUp(rightSide);
    }

    /** A gesture ended: the volume and brightness levels close. */
    @Override
    public void onGestureCancel() {
        if (volumeLayout != null) {
            volumeLayout.setVisibility(GONE);
        }
        if (lightLayout != null) {
            lightLayout.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void onTouchUp() {
        onGestureCancel();
    }

    /** Every 5 s of playing time the watched length is reported. */
    @Override
    public void onTimerTick() {
        reportPlayDuration();
    }

    @Override
    public void onStarted() {
        isPlayStarted = true;
    }

    /** The name of the quality that plays. */
    public String qualityName;
    /** The app id of the title, sent with the play-data request when set. */
    public String titleAppId;
    /** True while the episode panel lists every media instead of one unit's. */
    public boolean allMediaMode;

    // ---- accessors of the handler and the listeners (fields under the names they read) ----

    public static void setAutoPlay(EduIjkVideoPlayControl control, boolean value) {
        control.autoPlay = value;
    }

    public static void setLocked(EduIjkVideoPlayControl control, boolean value) {
        control.locked = value;
    }

    /** The handler passes the number of medias of the title. */
    public static void setPlayIconRes(EduIjkVideoPlayControl control, int count) {
        control.mediaCount = count;
    }

    public static int getPauseIconRes(EduIjkVideoPlayControl control) {
        return control.pauseIconRes;
    }

    public static List<CurrentMediasBean.SkipListBean> getSkipList(EduIjkVideoPlayControl control) {
        return control.skipList;
    }

    public static ImageView getCastIcon(EduIjkVideoPlayControl control) {
        return control.castIcon;
    }

    // ---- more members the handler and listeners call ----

    /** Whether the title can play, and how far it has played, as the handler reports them. */
    public final class PlayerStateHelper {
        public boolean playable = true;

        public void setPlayable(boolean playable) {
            this.playable = playable;
        }

        public void updateProgress(int progress, double positionSeconds) {
            currentProgress = progress;
        }

        /** The screen is told which title now plays, so its episode list follows. */
        public void onResolutionChanged(String titleId, int castState, int progress) {
            if (programSelectListener != null) {
                programSelectListener.onResolutionChanged(titleId, castState, progress);
            }
        }
    }

    public final PlayerStateHelper playerStateHelper = new PlayerStateHelper();
    public int lastErrorCode;
    public boolean loginRequired;
    public boolean playingAd;

    public static int getErrorCode(EduIjkVideoPlayControl control) {
        return control.lastErrorCode;
    }

    public static void setErrorCode(EduIjkVideoPlayControl control, int code) {
        control.lastErrorCode = code;
    }

    public static void showSpeedPanelBridge(EduIjkVideoPlayControl control) {
        if (control.speedLayout != null) {
            control.speedLayout.setVisibility(VISIBLE);
        }
    }

    public static void hideSpeedPanelBridge(EduIjkVideoPlayControl control) {
        if (control.speedLayout != null) {
            control.speedLayout.setVisibility(GONE);
        }
    }

    public static LinearLayout getSpeedPanelLayout(EduIjkVideoPlayControl control) {
        return control.speedLayout;
    }

    public static ImageView getPlayButton(EduIjkVideoPlayControl control) {
        return control.controlPlayIcon;
    }

    public static ImageView getProjectionIcon(EduIjkVideoPlayControl control) {
        return control.controlPlayIcon;
    }

    public static boolean isPausedFlag(EduIjkVideoPlayControl control) {
        return control.paused;
    }

    public static void setCompleted(EduIjkVideoPlayControl control, boolean completed) {
        control.pendingFlag = completed;
    }

    public void resetPlayer() {
        stopAndReset();
    }

    public static TextView getTitleView(EduIjkVideoPlayControl control) {
        return control.titleText;
    }

    public static LinearLayout getQualityLayout(EduIjkVideoPlayControl control) {
        return control.layoutQuality;
    }

    public static Handler getMainHandler(EduIjkVideoPlayControl control) {
        return control.messageHandler;
    }

    public static Handler getSeekHandler(EduIjkVideoPlayControl control) {
        return control.uiHandler;
    }

    public static PlayerStateHelper getVideoSourceHelper(EduIjkVideoPlayControl control) {
        return control.playerStateHelper;
    }

    public static PlayerStateHelper getStateHelper(EduIjkVideoPlayControl control) {
        return control.playerStateHelper;
    }

    public static void setDefaultVideoId(EduIjkVideoPlayControl control, String titleId) {
        control.videoId = titleId;
    }

    public static void setDefaultVideoName(EduIjkVideoPlayControl control, String name) {
        control.defaultSeriesName = name;
    }

    public static void setLoginRequired(EduIjkVideoPlayControl control, boolean required) {
        control.loginRequired = required;
    }

    public static boolean isLoginRequired(EduIjkVideoPlayControl control) {
        return control.loginRequired;
    }

    public static void setPlayingAd(EduIjkVideoPlayControl control, boolean playing) {
        control.playingAd = playing;
    }

    public static boolean isPlayingAd(EduIjkVideoPlayControl control) {
        return control.playingAd;
    }

    public static void setUnitMediaList(EduIjkVideoPlayControl control, List<CurrentMediasBean> list) {
        control.mediaList2 = list;
    }

    public static List<CurrentMediasBean> getUnitMediaList(EduIjkVideoPlayControl control) {
        return control.mediaList2;
    }

    public static void refreshPlayerUi(EduIjkVideoPlayControl control) {
        control.refreshViews();
    }

    /** The end of the opening titles, in seconds. */
    public static void setSavedVolumeA(EduIjkVideoPlayControl control, float openingEnd) {
        control.durationThreshold = openingEnd;
    }

    public static float getSavedVolumeA(EduIjkVideoPlayControl control) {
        return control.durationThreshold;
    }

    /** The start of the closing titles, in seconds. */
    public static void setSavedVolumeB(EduIjkVideoPlayControl control, float endingStart) {
        control.tailStartTime = endingStart;
    }

    public static void updateSkipPoints(EduIjkVideoPlayControl control) {
        control.refreshSeekBar();
    }

    public static int getCastState(EduIjkVideoPlayControl control) {
        return control.castMode;
    }

    public static void setSeekProgress(EduIjkVideoPlayControl control, int episodeIndex) {
        control.episodeIndex = episodeIndex;
    }

    public static int getSeekProgress(EduIjkVideoPlayControl control) {
        return control.episodeIndex;
    }

    public static EduCustomSeekBar getProgressSeekBar(EduIjkVideoPlayControl control) {
        return control.seekBar;
    }

    public static TextView getDurationView(EduIjkVideoPlayControl control) {
        return control.durationText;
    }

    public void showNextTip(boolean show) {
        if (show && nextMedia != null) {
            ToastUtil.show("\u5373\u5c06\u64ad\u653e\u4e0b\u4e00\u96c6");
        }
    }

    public static void seekToTailBridge(EduIjkVideoPlayControl control, double position) {
        control.skipTailIfNeeded(position);
    }

    public static void refreshSeekBarBridge(EduIjkVideoPlayControl control) {
        control.refreshSeekBar();
    }

    public static TextView getSpeedLabel(EduIjkVideoPlayControl control) {
        return control.speedText;
    }

    public static void setShowOverlay(EduIjkVideoPlayControl control, boolean show) {
        if (control.bottomMaskView != null) {
            control.bottomMaskView.setVisibility(show ? VISIBLE : GONE);
        }
    }

    public static View getOverlayView(EduIjkVideoPlayControl control) {
        return control.bottomMaskView;
    }

    public static View getDimView(EduIjkVideoPlayControl control) {
        return control.fullScreenMask;
    }

    public static void refreshDeviceList(EduIjkVideoPlayControl control) {
        control.initDeviceList();
    }

    public static RelativeLayout getPlayerOverlayLayout(EduIjkVideoPlayControl control) {
        return control.hintLayout;
    }

    public static void showEpisodeSelectorBridge(EduIjkVideoPlayControl control) {
        control.showEpisodeSelector();
    }

    public static void triggerOverlayUpdate(EduIjkVideoPlayControl control) {
        control.updateLoadingView();
    }

    public static MZBannerView getBannerAd(EduIjkVideoPlayControl control) {
        return control.bannerView;
    }

    public void exitCasting() {
        exitDlnaMode();
    }

    public void pausePlayer() {
        pausePlay();
    }

    // ---- the names the education screens call ----

    public void enterFullscreenWithOrientation(int orientation) {
        enterFullScreenWithOrientation(orientation);
    }

    public void switchFullScreen(int orientation) {
        enterFullScreenWithOrientation(orientation);
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void updateFullscreenViews() {
        refreshControlState();
    }

    public void pausePlayback() {
        pausePlay();
    }

    public void resumePlay() {
        resumePlayback();
    }

    public void stopPlay() {
        stopAndReset();
    }

    public void stopPlayback() {
        stopAndReset();
    }

    public void stopMedia() {
        stopAndReset();
    }

    /** Leaves the player: full screen first, then the playback stops. */
    public void exitPlay() {
        if (screenMode == 11) {
            exitFullScreen();
        }
        stopAndReset();
    }

    public void prepareExit() {
        exitPlay();
    }

    public void reset() {
        resetToStart();
    }

    public void destroy() {
        releasePlayer();
    }

    public void destroyPlayer() {
        releasePlayer();
    }

    public void releaseVideo() {
        stopAndReset();
    }

    public void release() {
        releasePlayer();
    }

    /** True while the seek popup of a drag is up. */
    public boolean isSeekPanelVisible() {
        return seekPopup != null && seekPopup.isShowing();
    }

    /** Moves the seek bar to a percentage. */
    public void setProgress(int percent) {
        if (seekBar != null) {
            seekBar.setProgress(percent);
        }
    }

    /** Casts the content named by a scanned code. */
    public void bindScanResult(String scanResult) {
        castCurrentContent(scanResult);
    }

    public void bindDevice(String scanResult) {
        castCurrentContent(scanResult);
    }

    public void loadMedias(int page, boolean force) {
        loadPage(page, force);
    }

    public void capturePauseFrame() {
        pauseAndCapture();
    }

    /** The VIP purchase was confirmed: the user's rights are read again before playing on. */
    public void confirmVip() {
        setLogin();
    }

    /** Whether a loaded course replaces the media list (see the course-load handler). */
    public boolean mediaListEnabled = true;

    /** Shows the skip-opening prompt for an opening that ends at {@code openingPoint} seconds. */
    public static void showSkipOpening(EduIjkVideoPlayControl control, float openingPoint, int duration) {
        control.skipHeadIcon.setVisibility(View.VISIBLE);
        control.durationHintLabel.setVisibility(View.VISIBLE);
    }

    /** Shows or hides the right-hand tip that asks the viewer to log in. */
    public static void showPositiveTip(EduIjkVideoPlayControl control, boolean show) {
        control.vipTipView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}

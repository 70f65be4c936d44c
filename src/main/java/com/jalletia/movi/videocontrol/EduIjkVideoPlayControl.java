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
import app.common.CollectionUtils;
import app.common.LogUtils;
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

public class EduIjkVideoPlayControl extends BaseVideoPlayControl implements View.OnClickListener, VideoSelectionsEduAdapter.EduSelectionsSelectListener, ProgressPlayerListener, GestureCallback {
    public CurrentMediasBean mainMedia;
    public CurrentMediasBean currentMedia;
    public ImageView bottomIcon;
    public CurrentMediasBean mediaC;
    public RelativeLayout bottomBar;
    public CurrentMediasBean currentMedia2;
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
                    showSpeedPanelBridge(EduIjkVideoPlayControl.this);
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
                        LogUtils.info("MyVip------thisIsVip===" + EduIjkVideoPlayControl.this.thisIsVip);
                        if (myVideoData.isTitleVip()) {
                            // Card access counts as granted unless the field is exactly "0",
                            // ignoring case. A null or empty value therefore keeps isRelatedCard
                            // true and skips the trial branch.
                            EduIjkVideoPlayControl.this.isRelatedCard = !("0".equalsIgnoreCase(myVideoData.getIsRelatedCard()));
                            LogUtils.info("MyVip------isRelatedCard===" + EduIjkVideoPlayControl.this.isRelatedCard);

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
                                LogUtils.info("MyVip------currentPosition===" + getSelectedIndex(EduIjkVideoPlayControl.this));
                                // The try-see time goes through String and back to long before
                                // formatting, so it must be a whole number or parseLong throws.
                                String st = "试看" + DurationFormatter.format(Long.parseLong(getSelectedIndex(EduIjkVideoPlayControl.this) + "")) + ",";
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

                        currentMedia2 = myVideoData.getCurrentMedias();
                        if (currentMedia2 != null) {
                            if (!TextUtils.isEmpty(currentMedia2.getTitleId())) {
                                setDefaultVideoId(EduIjkVideoPlayControl.this,currentMedia2.getTitleId());
                            }
                            if (!TextUtils.isEmpty(currentMedia2.getMediaName())) {
                                setDefaultVideoName(EduIjkVideoPlayControl.this,currentMedia2.getMediaName());
                            }
                            // The media name is used as the display name, with the content title
                            // as fallback when the name is empty.
                            EduIjkVideoPlayControl.this.videoName = TextUtils.isEmpty(currentMedia2.getMediaName()) ? currentMedia2.getContentTitle() : currentMedia2.getMediaName();
                            // Duration is kept as the chapter length. The progress tick (case 9)
                            // runs only while it is above zero.
                            chapterTotalLength = currentMedia2.getDuration();
                        }
                        setLoginRequired(EduIjkVideoPlayControl.this,false);
                        pendingSource = currentMedia2.getUnitId();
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

                        setSavedVolumeA(EduIjkVideoPlayControl.this,currentMedia2.getOpeningTimePoint());
                        setSavedVolumeB(EduIjkVideoPlayControl.this,currentMedia2.getEndingTimePoint());
                        // The skip-opening prompt appears only for an opening point above zero;
                        // skip points are refreshed either way.
                        if (getSavedVolumeA(EduIjkVideoPlayControl.this) > 0f) {
                            showSkipOpening(EduIjkVideoPlayControl.this,getSavedVolumeA(EduIjkVideoPlayControl.this), currentMedia2.getDuration());
                        }
                        updateSkipPoints(EduIjkVideoPlayControl.this);
                        try {
                            if (currentMedia2.getTitleKnowLedge() != null) {
                                setKnowledgeList(EduIjkVideoPlayControl.this,currentMedia2.getTitleKnowLedge());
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
                        if (currentMedia2 != null) {
                            try {
                                // Playback starts last, after all flags, lists and skip points
                                // above are set. A failure here is logged and leaves the UI as set
                                // up.
                                playMedia(currentMedia2);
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
                                LogUtils.info("MyDlna------position" + movePosition);
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                    break;
                case 5:
                    String state = (String) msg.obj;
                    LogUtils.debug("dlna state = " + state);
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
}

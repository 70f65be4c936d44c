package com.jalletia.movi.videocontrol;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.adapter.TvVideoProgramDrawerAdapter;
import com.lanvezo.app.adapter.VideoSelectionsMvAdapter;
import com.lanvezo.app.ui.ExoSportsDateLiveActivity;
import com.lanvezo.media.player.ExoVideoView;
import com.blankj.utilcode.util.NetworkUtils;
import com.jalletia.movi.model.CurrentMediasBean;
import com.jalletia.movi.model.FanKuiModel;
import com.jalletia.movi.model.ScanDeviceBean;
import com.jalletia.movi.widget.CustomSeekBar;
import com.jalletia.movi.widget.RoundImageView;
import com.jalletia.movi.windows.LandShareView;
import com.jalletia.movi.windows.PopupWindowSeekView;
import com.jalletia.movi.windows.ProgramRightTipView;
import app.util.AppConfig;
import app.util.ToastUtil;
import app.player.gesture.GestureCallback;
import app.player.gesture.ProgressPlayerListener;
import ext.lib.core.util.LogUtils;
import ext.lib.core.util.PreferenceUtils;
import app.dlna.CastHelper;
import ext.media.cast.tools.CastTool;
import app.dlna.DisplayAudioUtil;
import app.dlna.DlnaControlCenter;
import player.callback.ControlCallback;
import player.callback.LiveStreamView;
import player.callback.PlayerCallback;
import player.callback.PlayerViewCallback;
import ext.media.cast.views.ProgramSelectListener;
import ext.media.cast.widget.OverlayHelper;
import java.util.ArrayList;
import java.util.List;

/**
 * This is the click and gesture controller for the ExoVideoView player. It covers full-screen,
 * portrait, audio and live layouts, along with DLNA casting, feedback, episode paging and trailer
 * switching.
 */
public class ExoVideoPlayControl extends BestvBaseVideoPlayControl implements
        View.OnClickListener, VideoSelectionsMvAdapter.MvSelectionsSelectListener,
        ProgressPlayerListener, GestureCallback {

    public RelativeLayout controlBarLayout;
    public int pauseIconRes;
    public int pauseIconRes2;
    public TextView feedbackText;
    public LinearLayout bottomLayout;
    /**
     * The last volume read from the system, restored to the player when casting stops.
     */
    public float savedVolume;
    public TextView tipText;
    public int playIconRes;
    public ImageView lockIcon;
    public int fullscreenPauseRes;
    public ImageView shareIcon;
    public RoundImageView roundCoverImage;
    public LinearLayout feedbackLayout;
    public RelativeLayout fullAnnouncementLayout;
    public ImageView bottomPlayIcon2;
    public TextView qualityText;
    public boolean isDlnaForced;
    public RelativeLayout audioBottomLayout;
    public boolean announcementShown;
    public LinearLayout topBarLayout;
    public CastTool castTool;
    public ImageView audioPlayIcon;
    public RelativeLayout bottomBarLayout4;
    public String channelId;
    public ImageView landShareIcon;
    public CurrentMediasBean contentMedia;
    public CurrentMediasBean nextMedia;
    public LinearLayout castControlLayout;
    public boolean audioModeEnabled;
    public CurrentMediasBean previousMedia;
    public ImageView scaleIcon;
    public ProgramSelectListener programSelectListener;
    public int playIndex;
    public View anchorView;
    public TvVideoProgramDrawerAdapter programDrawerAdapter;
    public LandShareView landShareView;
    public int totalCount;
    public RelativeLayout castDeviceLayout;
    public OverlayHelper overlayHelper;
    public ConstraintLayout jumpHeadLayout;
    public ImageView muteIcon;
    public float headEndSeconds;
    public ProgramRightTipView programRightTipView;
    public ImageView coverIcon;
    public RelativeLayout loadingLayout;
    public PopupWindowSeekView seekPopupView;
    public ImageView posterImage;
    public LinearLayout portraitControlLayout;
    public RelativeLayout castStartLayout;
    public RelativeLayout fullTopLayout;
    public ImageView castIconView;
    public TextView titleText;
    public PlayerCallback playListener;
    public ImageView playIcon;
    public ImageView moreIcon;
    public boolean playDirectly;
    public String watchingFocusId;
    public LinearLayout bottomLayout4;
    public RelativeLayout dlnaLayout;
    public LinearLayout feedbackContentLayout;
    public RelativeLayout chapterLayout;
    public ImageView pipIcon;
    public ImageView castButton;
    public String videoTitle;
    public ImageView praiseIcon;
    public RelativeLayout overlayLayout;
    public TextView speedText;
    public List<FanKuiModel> feedbackList;
    public ImageView scaleSmallIcon;
    public TextView timeText;
    public CustomSeekBar progressSeekBar;
    public List<CurrentMediasBean.QualitysBean> qualityList;
    public RelativeLayout adOverlay;
    public LinearLayout bottomBar2;
    public ImageView portraitPlayIcon;
    /**
     * Multiplied by currentPage and 25 to give the skip when no title position is known.
     */
    public int pageOffset;
    public ImageView backButton2;
    public TextView selectionText;
    /**
     * The no-argument Handler binds to the looper of the thread that creates it, so this object
     * must be built on a looper thread such as the main one.
     */
    public Handler uiHandler = new Handler();
    public boolean isPlaying = false;
    /**
     * The episodes of the loaded page. The next-episode paging looks up titles here to decide
     * whether a new page is needed.
     */
    public List<CurrentMediasBean> mediaList = new ArrayList<>();
    public List<CurrentMediasBean> previewList = new ArrayList<>();
    /**
     * The modes tested in onClick are 102, 104, 105, 106 and 107, and the field starts at 101.
     */
    public int playMode = 101;
    public boolean jumpHintClosed = false;
    public boolean isCasting = false;
    public List<ScanDeviceBean> scanDeviceList = new ArrayList<>();
    public boolean feedbackShown = false;
    /**
     * userPaused is true only after an explicit user pause. It decides whether closing the cast
     * panel resumes playback.
     */
    public boolean userPaused = false;
    public boolean feedbackRequired = false;
    public boolean previewShown = false;
    public boolean castPaused;
    /**
     * A zero-based page of 25 titles. It wraps to 0 past totalCount/25.
     */
    public int currentPage;

    /**
     * One handler serves every control, and it branches on view id. Several ids share a branch,
     * such as the normal and DLNA previous, next and play buttons.
     */
    @Override
    public void onClick(final View view) {
        int id = view.getId();
        if (id == com.lanvezo.app.R.id.iv_bg) {
            // By De Morgan, message 1 is withheld only when the mode is 102 or 104 and
            // maxDisplayCount is also 10. Every other combination sends it.
            if ((playMode != 104 && playMode != 102) || maxDisplayCount != 10) {
                mainHandler.sendEmptyMessage(1);
            }

        } else if (id == com.lanvezo.app.R.id.iv_scale_small || id == com.lanvezo.app.R.id.iv_scale_small_zb) {
            // In mode 104 the sound is turned back on before entering landscape full screen.
            if (playMode == 104) {
                setMute(false);
            }
            enterLandscapeFullScreen();
        } else if (id == com.lanvezo.app.R.id.iv_mute_small_zb) {
            // Passing null drops every pending runnable and message on uiHandler, including the
            // delayed bar hide posted below. scheduleHideControls then starts the timer again.
            uiHandler.removeCallbacksAndMessages(null);
            if (exoVideoView.getMute()) {
                muteIcon.setImageResource(com.jalletia.movi.R.mipmap.ic_video_mute);
                exoVideoView.setMute(false);

            } else {
                muteIcon.setImageResource(com.jalletia.movi.R.mipmap.ic_video_mute_ok);
                exoVideoView.setMute(true);

            }
            scheduleHideControls();
        } else if (id == com.lanvezo.app.R.id.iv1) {
            if (playListener != null) {
                playListener.onExtraAction();
            }
        } else if (id == com.lanvezo.app.R.id.tv_xuanji) {
            refreshSelectedMedia();
            // Earlier delayed tasks on uiHandler are cancelled so they cannot act while the
            // selection panel is open.
            uiHandler.removeCallbacksAndMessages(null);
            if (mediaList == null || mediaList.size() == 0) {
                ToastUtil.showSmallToast("选集数据为空");
                return;
            }
            reportVideoWith("选集");
            showSelections();

        } else if (id == com.lanvezo.app.R.id.tv_languang) {
            uiHandler.removeCallbacksAndMessages(null);

            showQuality();
        } else if (id == com.lanvezo.app.R.id.tv_fankui) {
            uiHandler.removeCallbacksAndMessages(null);

            if(feedbackList == null || feedbackList.size()==0 ){
                ToastUtil.showSmallToast("反馈数据为空");
                return;
            }

            // The button label serves as its state. The first tap opens the panel and relabels the
            // button "提交", and the next tap submits. The rl_fk branch sets the label back to "反馈".
            if("反馈".equals(feedbackText.getText().toString())){
                showFeedbackPanel(3);
                feedbackText.setText("提交");
                showFeedback();
            }else{
                submitFeedback();
            }
        } else if (id == com.lanvezo.app.R.id.iv_back || id == com.lanvezo.app.R.id.tv_title || id == com.lanvezo.app.R.id.iv_back_hint || id == com.lanvezo.app.R.id.iv_loading_back) {
            // The steps run in this order: the DLNA panel is dismissed, full screen is left, and
            // then the listener hears about the back action. In modes 106 and 107 the portrait
            // controls are shown again afterwards.
            if (dlnaLayout.getVisibility()==View.VISIBLE){
                dismissDlnaPanel();
            }
            if (playMode == 104) {
                exitFullScreen();
            }
            if (playListener != null) {
                playListener.onBack();
            }
            if(playMode == 106 || playMode == 107){
                if(portraitControlLayout.getVisibility()!=View.VISIBLE){
                    showPortraitControls();
                }
            }
        } else if (id == com.lanvezo.app.R.id.iv_more) {
            // The tag string holds the lock state. It must be set to "lock" or "unlock" before any
            // tap, because equals on a null tag throws. While locked, the more menu is ignored.
            if (lockIcon.getTag().equals("lock")){
                return;
            }
            uiHandler.removeCallbacksAndMessages(null);
            showPlaybackDrawer();
        } else if (id == com.lanvezo.app.R.id.iv_pre || id == com.lanvezo.app.R.id.iv_dlna_pre) {
            LogUtils.log("上一集");
            if (previousMedia == null || TextUtils.isEmpty(previousMedia.getTitleId())) return;
            // Playback is stopped only when the state is non-zero. A missing previous title
            // returns before this, so the current playback is left untouched.
            if (exoVideoView != null && exoVideoView.getCurrentPlayState() != 0) {
                isCompleted = false;
                setPlaybackActive(false);
                exoVideoView.stopPlayback();
            }
            if (programSelectListener != null){
                programSelectListener.selectTitle(previousMedia.getTitleId(),false);
            }
            setPlayInfoWithSource(previousMedia.getTitleId(), previousMedia.getContentId(),channelId,watchingFocusId);

        } else if (id == com.lanvezo.app.R.id.iv_play ||id == com.lanvezo.app.R.id.iv_dlna_play) {
            uiHandler.removeCallbacksAndMessages(null);
            // isPlaying is flipped before the player is paused. userPaused records that the user
            // made this choice, and other branches read it later.
            if (isPlaying) {
                isPlaying = false;
                playIcon.setImageResource(pauseIconRes);
                pausePlayback();
                showPauseAd();
                userPaused=true;
                // While casting, the remote device is paused together with the local player, and
                // the same applies on resume below.
                if(isCasting){
                    castIconView.setImageResource(pauseIconRes);
                    // 暂停的时候，也暂停投屏
                    DlnaControlCenter.getInstance().pause2(curTpDevice);
                }
                scheduleHideControls();
                // The progress timer follows the play state, so it stops counting while paused.
                progressTimer.pause();
                reportVideoWith("暂停");
            } else {
                isPlaying = true;
                userPaused = false;
                if (posterImage.getVisibility() == View.VISIBLE) {
                    posterImage.setVisibility(View.GONE);
                }
                playIcon.setImageResource(pauseIconRes2);
                exoVideoView.resume();
                if(isCasting){
                    castIconView.setImageResource(pauseIconRes2);
                    // 恢复播放的时候，也恢复投屏
                    DlnaControlCenter.getInstance().resume2();
                }

                progressTimer.resume();
                hideControlsIfIdle();
            }
        } else if (id == com.lanvezo.app.R.id.iv_play_small) {
            if (isPlaying) {
                isPlaying = false;
                shareIcon.setImageResource(playIconRes);
                exoVideoView.pause();
            } else {
                isPlaying = true;
                if (posterImage.getVisibility() == View.VISIBLE) {
                    posterImage.setVisibility(View.GONE);
                }
                shareIcon.setImageResource(fullscreenPauseRes);
                // Starting from this small button hides shareIcon after its image is swapped.
                shareIcon.setVisibility(View.INVISIBLE);
                bottomPlayIcon2.setImageResource(com.lanvezo.app.R.mipmap.ic_video_portrait_pause);

                // Only play state 4 is resumed in place. Any other state goes through
                // resumePlayback instead.
                if (exoVideoView.getCurrentPlayState() == 4) {
                    exoVideoView.resume();
                } else {
                    resumePlayback();
                }
            }
        }else if (id == com.lanvezo.app.R.id.iv_play_small_bottom) {
            if (isPlaying) {
                isPlaying = false;
                shareIcon.setImageResource(playIconRes);
                bottomPlayIcon2.setImageResource(com.lanvezo.app.R.mipmap.ic_video_portrait_play);
                exoVideoView.pause();
            } else {
                isPlaying = true;
                if (posterImage.getVisibility() == View.VISIBLE) {
                    posterImage.setVisibility(View.GONE);
                }
                shareIcon.setImageResource(fullscreenPauseRes);
                bottomPlayIcon2.setImageResource(com.lanvezo.app.R.mipmap.ic_video_portrait_pause);

                if (exoVideoView.getCurrentPlayState() == 4) {
                    exoVideoView.resume();
                } else {
                    resumePlayback();
                }
            }
        } else if (id == com.lanvezo.app.R.id.iv_next || id == com.lanvezo.app.R.id.iv_dlna_next) {
            // When K() is false the tap ends with a toast, and no state has been changed yet.
            if(!NetworkUtils.K()){
                ToastUtil.showSmallToastCentered("无法连接到网络");
                return;
            }
            // The play time is uploaded before the next title is checked, so it is sent even when
            // there is no next episode.
            uploadPlayTime(0);
            LogUtils.log("下一集");
            if (nextMedia == null || TextUtils.isEmpty(nextMedia.getTitleId())) return;
            if (exoVideoView != null && exoVideoView.getCurrentPlayState() != 0) {
                isCompleted = false;
                setPlaybackActive(false);
                exoVideoView.stopPlayback();
            }
            if (programSelectListener != null){
                programSelectListener.selectTitle(nextMedia.getTitleId(),true);
            }
            int skip =0;
            if(!containsTitle(mediaList,nextMedia.getTitleId())){
                currentPage = currentPage+1;
                // Integer division fixes the last page. With totalCount 60, 60/25 is 2, so pages
                // run 0 to 2 and a step from page 2 wraps back to 0.
                if(currentPage>totalCount/25){
                    currentPage = 0;
                }
                pageOffset = 0;
                if (programSelectListener != null){
                    // pageOffset was reset to 0 just above, so without a title position the skip
                    // is 0. A title position that is not a plain integer makes Integer.valueOf
                    // throw NumberFormatException.
                    skip = TextUtils.isEmpty(nextMedia.getTitlePosition())?pageOffset*currentPage*25:Integer.valueOf(nextMedia.getTitlePosition());
                    programSelectListener.loadTitlePage(nextMedia.getTitleId(),currentPage,skip,nextMedia.getResolutionHeight()<=nextMedia.getResolutionHeight()?false:true);
                }
            }else{
                if (programSelectListener != null){
                    pageOffset++;
                    // pageOffset grows by one on each step inside the loaded list. With pageOffset
                    // 1 and currentPage 2 and no title position, skip is 1*2*25 = 50.
                    skip = TextUtils.isEmpty(nextMedia.getTitlePosition())?pageOffset*currentPage*25:Integer.valueOf(nextMedia.getTitlePosition());
                    programSelectListener.loadTitlePage(nextMedia.getTitleId(),currentPage,skip,nextMedia.getResolutionHeight()<=nextMedia.getResolutionHeight()?false:true);
                }
            }
            // Playback starts here only when playDirectly is set or the app is in mode two.
            // Otherwise only the listener calls above run.
            if(playDirectly || AppConfig.isModeTwo()){
                setPlayInfoWithSource(nextMedia.getTitleId(), nextMedia.getContentId(),channelId,watchingFocusId);

            }

        } else if (id == com.lanvezo.app.R.id.iv_lock) {
            uiHandler.removeCallbacksAndMessages(null);
            if (lockIcon.getTag().equals("unlock")){
                lockIcon.setImageResource(com.jalletia.movi.R.mipmap.ic_video_lock);
                lockIcon.setTag("lock");
                bottomLayout.setVisibility(View.INVISIBLE);
                controlBarLayout.setVisibility(View.INVISIBLE);
                bottomLayout4.setVisibility(View.INVISIBLE);
                bottomBar2.setVisibility(View.INVISIBLE);
                anchorView.setVisibility(View.GONE);
                progressSeekBar.setHasScorll(true);
                if (playMode == 105){
                    audioBottomLayout.setVisibility(View.INVISIBLE);
                }
                if (exoVideoView != null){
                    exoVideoView.setStopTouch(true);
                }
                // Live views also get their own controls switched off or on together with the
                // lock.
                if (playListener !=null && playListener instanceof LiveStreamView){
                    ((LiveStreamView)playListener).setControlsEnabled(false);
                }
            }else{
                lockIcon.setImageResource(com.jalletia.movi.R.mipmap.ic_video_unlock);
                lockIcon.setTag("unlock");
                // On unlock the seek bar flag follows isDlnaForced rather than simply being
                // cleared. anchorView stays GONE in both states.
                progressSeekBar.setHasScorll(isDlnaForced);
                bottomLayout.setVisibility(View.VISIBLE);
                controlBarLayout.setVisibility(View.VISIBLE);
                bottomBar2.setVisibility(View.VISIBLE);
                anchorView.setVisibility(View.GONE);
                if (playMode == 105){
                    audioBottomLayout.setVisibility(View.VISIBLE);
                }
                refreshControlVisibility();
                if (exoVideoView != null){
                    exoVideoView.setStopTouch(false);
                }
                if (playListener !=null && playListener instanceof LiveStreamView){
                    ((LiveStreamView)playListener).setControlsEnabled(true);
                }
            }
            scheduleHideControls();
        } else if (id == com.lanvezo.app.R.id.rl_zhengpian) {
            if(!NetworkUtils.K()){
                ToastUtil.showSmallToastCentered("无法连接到网络");
                return;
            }
            LogUtils.log("观看正片");
            // A null contentMedia returns before channelId changes. From this point the channel is
            // "CONTENT" for the trailer-to-feature switch.
            if(contentMedia == null) return;
            channelId  = "CONTENT";
            uploadPlayTime(0);
            if(exoVideoView != null && exoVideoView.getCurrentPlayState() != 0){
                isCompleted = false;
                setPlaybackActive(false);
                exoVideoView.stopPlayback();
            }
            if(programSelectListener != null){
                programSelectListener.playContent(contentMedia.getTitleId(), contentMedia.getContentId());
            }
            updateTrailerState(false);

        }else if (id == com.lanvezo.app.R.id.rl_yugao) {
            if(!NetworkUtils.K()){
                ToastUtil.showSmallToastCentered("无法连接到网络");
                return;
            }
            LogUtils.log("点击预告");
            // previewShown is cleared before the checks, so the flag is reset even when there is
            // no next title.
            previewShown = false;
            if(nextMedia == null || TextUtils.isEmpty(nextMedia.getTitleId())){
                return;
            }
            uploadPlayTime(0);
            if(exoVideoView != null && exoVideoView.getCurrentPlayState() != 0){
                isCompleted = false;
                setPlaybackActive(false);
                exoVideoView.stopPlayback();
            }
            if(programSelectListener != null){
                programSelectListener.selectTitle(nextMedia.getTitleId(),true);
            }
            if(!containsTitle(mediaList,nextMedia.getTitleId())){
                // This follows the same paging rule as the next-episode button. A missing next
                // title is caught above, so the page counters only move when there is a title to
                // load.
                currentPage = currentPage+1;
                if(currentPage>totalCount/25){
                    currentPage = 0;
                }
                pageOffset = 0;
                if (programSelectListener != null){
                    int skip = TextUtils.isEmpty(nextMedia.getTitlePosition())?pageOffset*currentPage*25:Integer.valueOf(nextMedia.getTitlePosition());
                    programSelectListener.loadTitlePage(nextMedia.getTitleId(),currentPage,skip,nextMedia.getResolutionHeight()<=nextMedia.getResolutionHeight()?false:true);

                }
            }else{
                if (programSelectListener != null){
                    pageOffset++;
                    int skip = TextUtils.isEmpty(nextMedia.getTitlePosition())?pageOffset*currentPage*25:Integer.valueOf(nextMedia.getTitlePosition());
                    programSelectListener.loadTitlePage(nextMedia.getTitleId(),currentPage,skip,nextMedia.getResolutionHeight()<=nextMedia.getResolutionHeight()?false:true);
                }
            }
            if(playDirectly || AppConfig.isModeTwo()){
                setPlayInfoWithSource(nextMedia.getTitleId(), nextMedia.getContentId(),channelId,watchingFocusId);
            }
            setSidePanelVisible(false);


        }else if (id == com.lanvezo.app.R.id.iv_yugao_close) {
            previewShown = false;
            setSidePanelVisible(false);
        } else if (id == com.lanvezo.app.R.id.rl_fk) {
            // While feedback is required and nothing is casting, this tap only brings the controls
            // back.
            if(feedbackRequired && !isCasting){
                setControlsVisible2(true);
                return;
            }

            showFeedbackPanel(0);
            feedbackText.setText("反馈");
        } else if (id == com.lanvezo.app.R.id.ll_gn) {
            backButton2.setVisibility(View.VISIBLE);
            showFeedbackPanel(0);
        } else if (id == com.lanvezo.app.R.id.iv_tp_refresh) {
            startLoadingAnimation();
            DlnaControlCenter.getInstance().startBrowse2();
        } else if (id == com.lanvezo.app.R.id.iv_tp_close) {
            hideShareSelection();
            // userPaused is set by the main play button. Closing the cast panel therefore resumes
            // local playback only if the user had not paused it.
            if(!userPaused){
                exoVideoView.resume();
            }

            exoVideoView.setDlanModel(false);
            if(isPlaying){
                playIcon.setImageResource(pauseIconRes2);
            }
            exoVideoView.setMute(false);
            // The system volume is read back into savedVolume. The cast-stop branch restores the
            // player from this value, and the int cast drops any fraction.
            savedVolume = DisplayAudioUtil.getVolume(getContext());
            exoVideoView.setVolume((int) savedVolume);
            castControlLayout.setVisibility(View.VISIBLE);
            castPaused=false;
        }else if (id == com.lanvezo.app.R.id.iv_tp_start_close) {
            // Stopping the cast only goes ahead once the start layout is fully GONE. Otherwise the
            // tap is ignored.
            if (castStartLayout.getVisibility() != View.GONE) return;
            hideShareSelection();
            castControlLayout.setVisibility(View.VISIBLE);
            dlnaLayout.setVisibility(View.GONE);

            // The cast is stopped before the local player is unmuted and resumed, so audio is not
            // heard from both the device and the phone. The flags below then mark local playback
            // as running and not paused.
            DlnaControlCenter.getInstance().stopCast(curTpDevice, videoId);
            isCasting=false;
            setMute(false);
            exoVideoView.setDlanModel(false);
            setControlsVisible2(false);
            playIcon.setImageResource(pauseIconRes2);
            exoVideoView.setVolume((int) savedVolume);
            exoVideoView.resume();
            exoVideoView.setDlanModel(false);
            userPaused= false;
            isPlaying =true;
            castPaused=false;

        }else if (id == com.lanvezo.app.R.id.rl_tp_bg) {

        }else if (id == com.lanvezo.app.R.id.iv_audio_pre) {
            if(!NetworkUtils.K()){
                ToastUtil.showSmallToastCentered("无法连接到网络");
                return;
            }
            LogUtils.log("上一集");
            if (previousMedia == null || TextUtils.isEmpty(previousMedia.getTitleId())) return;
            if (exoVideoView != null && exoVideoView.getCurrentPlayState() != 0) {
                isCompleted = false;
                setPlaybackActive(false);
                exoVideoView.stopPlayback();
            }
            setPlayInfoWithSource(previousMedia.getTitleId(), previousMedia.getContentId(),channelId,watchingFocusId);

        } else if (id == com.lanvezo.app.R.id.iv_audio_play) {
            if (isPlaying) {
                // The cover only rotates in mode 105 when audio mode is on.
                if(playMode ==105 && audioModeEnabled){
                    animateRotateIcon(false);
                }
                isPlaying = false;
                audioPlayIcon.setImageResource(com.jalletia.movi.R.mipmap.ic_audio_play);
                exoVideoView.pause();
            } else {
                if(playMode ==105 && audioModeEnabled){
                    animateRotateIcon(true);
                }
                isPlaying = true;
                if (posterImage.getVisibility() == View.VISIBLE) {
                    posterImage.setVisibility(View.GONE);
                }
                audioPlayIcon.setImageResource(com.jalletia.movi.R.mipmap.ic_audio_pause);
                if (exoVideoView.getCurrentPlayState() == 4) {
                    exoVideoView.resume();
                } else {
                    resumePlayback();
                }
            }
        } else if (id == com.lanvezo.app.R.id.iv_audio_next) {
            if(!NetworkUtils.K()){
                ToastUtil.showSmallToastCentered("无法连接到网络");
                return;
            }
            LogUtils.log("下一集");
            if (nextMedia == null || TextUtils.isEmpty(nextMedia.getTitleId())) return;
            if (exoVideoView != null && exoVideoView.getCurrentPlayState() != 0) {
                isCompleted = false;
                setPlaybackActive(false);
                exoVideoView.stopPlayback();
            }
            setPlayInfoWithSource(nextMedia.getTitleId(), nextMedia.getContentId(),channelId,watchingFocusId);

        } else if (id == com.lanvezo.app.R.id.iv_audio_xj) {
            uiHandler.removeCallbacksAndMessages(null);
            if (mediaList == null || mediaList.size() == 0) {
                ToastUtil.showSmallToast("选集数据为空");
                return;
            }
            showSelections();
            reportVideoWith("选集");
        } else if (id == com.lanvezo.app.R.id.iv_jump_close) {
            jumpHintClosed  = true;
            jumpHeadLayout.setVisibility(View.GONE);

        } else if (id == com.lanvezo.app.R.id.cl_jump_head) {
            jumpHintClosed  = true;
            jumpHeadLayout.setVisibility(View.GONE);
            // headEndSeconds is in seconds and the player position is in milliseconds. For
            // example, 90.5 s becomes 90500 ms, and the int cast drops any fraction below a
            // millisecond. The seek only moves forward, so a position already past the opening is
            // kept.
            if(headEndSeconds*1000 >  exoVideoView.getCurrentPosition()){
                exoVideoView.seekTo((int)(headEndSeconds*1000));
            }
            // The choice is stored under "jump_header_end", so it outlasts this screen.
            PreferenceUtils.getInstance().putBoolean("jump_header_end",true);
            reportEvent("跳过片头片尾");
            ToastUtil.showSmallToast("已为您开启跳过片头片尾");
        }else if (id == com.lanvezo.app.R.id.iv_scan_bing) {
            // A user who is not logged in leaves full screen and is sent to login. No device scan
            // happens in that case.
            if (!BesApplication.getInstance().isUserLogin()) {
                adOverlay.setVisibility(View.GONE);
                exitFullScreen();
                if (onVipLoginListening != null) {
                    onVipLoginListening.onVipLogin();
                }
                return;
            }
            initDeviceList2();
            // The local player is paused while the device overlay is open. The scan-close branch
            // decides how it restarts.
            exoVideoView.pause();
            overlayLayout.setVisibility(View.VISIBLE);
        }else if (id == com.lanvezo.app.R.id.iv_scan_close) {
            overlayLayout.setVisibility(View.GONE);
            // The player stays paused while the ad overlay is visible. Play state 0 needs start
            // rather than resume.
            if(adOverlay.getVisibility() == View.VISIBLE){
                exoVideoView.pause();
            }else if(exoVideoView.getCurrentPlayState() == 0){
                exoVideoView.start();
            }else{
                exoVideoView.resume();
            }
        }else if (id == com.lanvezo.app.R.id.ll_scan_device) {
            if(playListener instanceof PlayerViewCallback){
                ((PlayerViewCallback) playListener).openDeviceList();
            }else if(playListener instanceof ControlCallback){
                ((ControlCallback) playListener).openDeviceList();
            }
        }else if (id == com.lanvezo.app.R.id.iv_scan_refresh) {
            // A tap with an empty device list does nothing. After the user confirms, the emptied
            // list is written back under "scanCastDevices" and the cast label is refreshed.
            if(scanDeviceList.size()>0){
                if(playListener instanceof PlayerViewCallback){
                    ((PlayerViewCallback) playListener).confirmClearDevices(new CastHelper.ClearCallback() {
                        @Override
                        public void onConfirm() {
                            getScanDeviceList(ExoVideoPlayControl.this).clear();
                            PreferenceUtils.getInstance().putString("scanCastDevices", CastHelper.serializeDevices(getScanDeviceList(ExoVideoPlayControl.this)));
                            refreshCastText(ExoVideoPlayControl.this);
                        }
                    });
                }else if(playListener instanceof ControlCallback){
                    ((ControlCallback) playListener).confirmClearDevices(new CastHelper.ClearCallback() {
                        @Override
                        public void onConfirm() {
                            getScanDeviceList(ExoVideoPlayControl.this).clear();
                            PreferenceUtils.getInstance().putString("scanCastDevices", CastHelper.serializeDevices(getScanDeviceList(ExoVideoPlayControl.this)));
                            refreshCastText(ExoVideoPlayControl.this);
                        }
                    });
                }

            }
        }else if (id == com.lanvezo.app.R.id.iv_live_cast) {
            if (!BesApplication.getInstance().isUserLogin()) {
                exitFullScreen();
                if (onVipLoginListening != null) {
                    onVipLoginListening.onVipLogin();
                }
                return;
            }
            initDeviceList2();
            exoVideoView.pause();
            overlayLayout.setVisibility(View.VISIBLE);
        }else if (id == com.lanvezo.app.R.id.iv_play_small_zb) {
            if (isPlaying) {
                isPlaying = false;
                userPaused = true;
                portraitPlayIcon.setImageResource(com.lanvezo.app.R.mipmap.ic_video_portrait_play);
                exoVideoView.pause();
            } else {
                if (posterImage.getVisibility() == View.VISIBLE) {
                    posterImage.setVisibility(View.GONE);
                }
                isPlaying = true;
                userPaused = false;
                portraitPlayIcon.setImageResource(com.lanvezo.app.R.mipmap.ic_video_portrait_pause);

                if (exoVideoView.getCurrentPlayState() == 4) {
                    exoVideoView.resume();
                } else {
                    resumePlayback();
                }
            }
        }else if (id == com.lanvezo.app.R.id.iv_video_cast) {
            // This camera position blocks both casting and picture-in-picture.
            if(isDlnaForced){
                ToastUtil.showSmallToast("试看机位不支持投屏");
                return;
            }
            // Full screen is left before the cast listener is told.
            exitFullScreen();
            if (fullScreenCastListening != null){
                fullScreenCastListening.onCastStart();
            }
        }else if (id == com.lanvezo.app.R.id.iv_video_share) {
            setControlsVisible2(false);
            if(playListener != null){
                if(playListener instanceof LiveStreamView){
                    ((LiveStreamView) playListener).share();
                }else{
                    showLandShare();
                }
            }else{
                showLandShare();
            }
        }else if (id == com.lanvezo.app.R.id.iv_video_zan) {
            uiHandler.removeCallbacksAndMessages(null);
            if (!BesApplication.getInstance().isUserLogin()) {
               exitFullScreen();
                if (onVipLoginListening != null) {
                    onVipLoginListening.onVipLogin();
                }
                return;
            }
            togglePraise();
        }else if (id == com.lanvezo.app.R.id.ll_loading_view) {
                uiHandler.removeCallbacksAndMessages(null);
                // The bar toggles. When it is shown, it hides again after 5000 ms. The removal at
                // the top cancels any earlier hide, so repeated taps never stack timers.
                if(bottomBarLayout4.getVisibility() ==View.VISIBLE  ){
                    bottomBarLayout4.setVisibility(View.INVISIBLE);
                }else{
                    bottomBarLayout4.setVisibility(View.VISIBLE );
                    // hide the bar again after five seconds
                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ExoVideoPlayControl.getBottomBarLayout(ExoVideoPlayControl.this).setVisibility(View.INVISIBLE);
                        }
                    },5000L);
                }

        }else if (id == com.lanvezo.app.R.id.tv_speed) {
            showSpeed();

        }else if (id == com.lanvezo.app.R.id.ll_full_chapter) {
            showChapterPanel();
        }else if (id == com.lanvezo.app.R.id.ll_full_close_announcement) {
            // Message 18 is dropped before the announcement closes, so a queued one cannot act
            // after the user has dismissed it.
            mainHandler.removeMessages(18);
            fullAnnouncementLayout.setVisibility(View.GONE);
            announcementShown = false;
            if(getContext() instanceof ExoSportsDateLiveActivity){
                ((ExoSportsDateLiveActivity) getContext()).closeAnnouncement();
            }

        }else if (id == com.lanvezo.app.R.id.iv_top_full_pip) {
            if(isDlnaForced){
                ToastUtil.showSmallToast("试看机位不支持画中画");
                return;
            }
            exitFullScreen();
            if (fullScreenCastListening != null){
                fullScreenCastListening.onPipStart();
            }
        }
    }
}

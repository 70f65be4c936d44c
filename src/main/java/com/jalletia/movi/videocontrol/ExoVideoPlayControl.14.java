package com.jalletia.movi.videocontrol;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.lanvezo.app.adapter.VideoSelectionsMvAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalletia.movi.model.CurrentMediasBean;
import com.jalletia.movi.model.MoviVideoData;
import com.jalletia.movi.model.ResultData;
import com.jalletia.movi.widget.CustomSeekBar;
import com.jalletia.movi.windows.PortraitCenterControlView;
import com.jalletia.movi.windows.ProgramRightTipView;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppUtils;
import app.player.gesture.GestureCallback;
import app.player.gesture.ProgressPlayerListener;
import player.callback.LiveStreamView;
import player.callback.PlayerCallback;
import player.callback.PlayerUiCallback;
import player.callback.RefreshListener;
import player.callback.VisibilityListener;
import app.tools.base.util.CollectionUtils;
import app.tools.base.util.LogUtils;
import java.util.HashMap;
import java.util.List;

public class ExoVideoPlayControl extends BestvBaseVideoPlayControl implements View.OnClickListener, VideoSelectionsMvAdapter.MvSelectionsSelectListener, ProgressPlayerListener, GestureCallback {
    public RelativeLayout controlBarLayout;
    public ImageView posterImage;
    public TextView qualityText;
    public RelativeLayout brightnessLayout;
    public LinearLayout tipLayout2;
    public ImageView brightnessIcon;
    public LinearLayout bottomBarLayout3;
    public LinearLayout bottomLayout;
    public RelativeLayout brightnessLayout2;
    public ImageView lockIcon;
    public String referModule;
    public LinearLayout danmuLayout;
    public boolean isDlnaForced;
    public RelativeLayout audioBottomLayout;
    public View bottomDivider;
    public LinearLayout bottomControlLayout;
    public RelativeLayout dlnaLayout;
    public boolean isBottomPanelShown;
    public RelativeLayout episodeTipLayout;
    public LinearLayout fullBoardLayout;
    public boolean movieMode;
    public String channelId;
    public String drawTitle;
    public RelativeLayout closeLayout;
    public ImageView animatorImage;
    public boolean leftSideVisible;
    public LinearLayout audioProgressLayout;
    public LinearLayout castControlLayout;
    public RelativeLayout qualityLayout;
    public ImageView bgImageView;
    public PlayerUiCallback programSelectListener;
    public LinearLayout tipLayout;
    public ImageView coverImage;
    public RefreshListener castManager;
    public ImageView brightnessIcon2;
    public boolean enableComment;
    public View anchorView;
    public CustomSeekBar bottomSeekBar;
    public TextView currentTimeTextView;
    public TextView durationTextView;
    public ConstraintLayout jumpHeadLayout;
    public RelativeLayout bottomLayout5;
    public int enableRecord;
    public ImageView fullScreenIcon;
    public ProgramRightTipView programRightTipView;
    public RelativeLayout bottomLayout3;
    public ImageView nextIcon;
    public String titleId;
    public String contentId;
    public RelativeLayout adContainerLayout;
    public boolean isFullScreenFlag;
    public RelativeLayout backButton;
    public TextView tipPause;
    public PlayerCallback playListener;
    public String projectPageCode;
    public ImageView playIcon;
    public RelativeLayout controlOverlay;
    public VisibilityListener visibilityListener;
    public String modelType;
    public ImageView optionIcon;
    public ImageView controlImage;
    public String watchingFocusId;
    public LinearLayout bottomLayout4;
    public RelativeLayout adLayout;
    public RelativeLayout adLayout2;
    public String currentUrl;
    public String lastTitleId;
    public RelativeLayout adLayout3;
    public PortraitCenterControlView centerControlView;
    public ImageView adCloseIcon;
    public String currentQualityLevel;
    public float seekDelta;
    public RelativeLayout overlayLayout;
    public TextView speedText;
    public TextView castMessageText;
    public TextView portraitQualityText;
    public TextView networkStateText;
    public TextView timeText;
    public List<CurrentMediasBean.QualitysBean> qualityList;
    public ImageView extraIcon;
    public LinearLayout bottomBar2;
    public ImageView audioEpisodeImage;
    public ImageView titleIcon;
    public String extraCode;
    public ImageView backButton2;
    public ImageView castIcon4;
    public Handler uiHandler = new Handler();
    public boolean isPlaying = false;
    public int playMode = 101;
    public boolean autoPlay = true;
    public boolean isCasting = false;
    public boolean errorState = false;
    public boolean controlsHidden = false;
    public Boolean fullScreenShouldBeEnable;
    /**
     * Chained assignment starts both boxed flags at FALSE. They are unboxed in
     * setControlsVisible2, so neither may be set to null.
     */
    public Boolean backgroundEnabled = fullScreenShouldBeEnable = Boolean.FALSE;
    public boolean isPortraitLive = false;
    public boolean favoriteChecked = false;
    public boolean isDrmAllowed = false;
    public boolean allowLiveSeek = false;
    public boolean controlsShown = true;
    public int currentPage;
    public boolean dlnaEnabled;

    /**
     * Reports 0 when no video view is attached.
     */
    public int getCurrentPlayState() {
        if (exoVideoView != null) {
            return exoVideoView.getCurrentPlayState();
        }
        return 0;
    }

    public String getDrawTitle() {
        return drawTitle;
    }

    public int getEnableRecord() {
        return enableRecord;
    }

    /**
     * Returns the name of the selected quality, except that a selected entry whose short name
     * contains "1080" is swapped for the first entry whose short name does not. If nothing is
     * selected, or every entry contains "1080", it falls back to entry 0. Afterwards exactly one
     * entry is marked selected. For example, with [1080P selected, 720P, 480P] the result is the
     * 720P name at index 1, and 1080P is deselected. qualityList must be non-null and non-empty,
     * or the loop or get(0) throws.
     */
    public String getLelinkDlnaQualityName() {
        String name = "";
        int index = -1;
        for (CurrentMediasBean.QualitysBean bean : qualityList) {
            if (bean.isSelect()) {
                CurrentMediasBean.QualitysBean qualitysBean = bean;
                // 选中1080时改用第一个非1080清晰度
                if (qualitysBean.getQualityShortName().contains("1080")) {
                    for (CurrentMediasBean.QualitysBean qualitysBean1 : qualityList) {
                        if (!qualitysBean1.getQualityShortName().contains("1080")) {
                            name = qualitysBean1.getQualityName();
                            index = qualityList.indexOf(qualitysBean1);
                            break;
                        }
                    }
                    break;
                } else {
                    name = qualitysBean.getQualityName();
                    index = qualityList.indexOf(qualitysBean);
                }
                break;
            }
        }
        // This also catches a selected entry whose quality name is itself empty, so index 0 wins
        // in that case too.
        if (TextUtils.isEmpty(name)) {
            name = qualityList.get(0).getQualityName();
            index = 0;
        }
        // Rewrites every flag, so any earlier multiple selection is cleared and only the chosen
        // index stays selected.
        for (int i = 0; i < qualityList.size(); i++) {
            if (index == i) {
                qualityList.get(i).setSelect(true);
            } else {
                qualityList.get(i).setSelect(false);
            }
        }
        portraitQualityText.setText(name);
        return name;
    }

    public RefreshListener getLiveSettingListening() {
        return castManager;
    }

    public String getModelType() {
        return modelType;
    }

    /**
     * Returns maxDisplayCount, the value onSingleTap and setControlsVisible2 compare against 11.
     */
    public int getPlayState() {
        return maxDisplayCount;
    }

    public PlayerUiCallback getProgramSelectListener() {
        return programSelectListener;
    }

    public String getReferModule() {
        return referModule;
    }

    /**
     * Hides the overlay, the jump header and the episode tip, then requests page currentPage (25
     * per page) for the current title. channelId must be non-null, because equals is called on it.
     */
    public void getXuanjiData() {
        controlsHidden = false;
        controlOverlay.setVisibility(View.GONE);
        jumpHeadLayout.setVisibility(View.GONE);
        episodeTipLayout.setVisibility(View.INVISIBLE);
        HashMap<String, Object> params = new HashMap<>();
        params.put("titleId", titleId);
        // An empty contentId or "-1" sends the title id as titleAppId, and contentId is then left
        // out.
        if (TextUtils.isEmpty(contentId) || "-1".equalsIgnoreCase(contentId)) {
            params.put("titleAppId", titleId);
        } else {
            params.put("contentId", contentId);

        }

        if (!TextUtils.isEmpty(modelType))
            params.put("modelType", modelType);
        if (!TextUtils.isEmpty(projectPageCode)) {
            params.put("projectPageCode", projectPageCode);
        }
        params.put("type", channelId);
        // For this channel watchingFocusId is sent under another key even when it is null. Other
        // channels send it only when it is non-empty.
        if (channelId.equals("CHILDREN_SONG")) {
            params.put("childrenSongTopicId", watchingFocusId);
        } else {
            if(watchingFocusId != null&&!watchingFocusId.equals(""))
                params.put("watchingFocusId", watchingFocusId);
        }
        params.put("limit", 25);
        params.put("page", currentPage);

        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/c/player/common", params, new ApiCallback() {
            @Override
            public void onSuccess(String rawJson) {
                LogUtils.log(rawJson);
                Gson gson = new Gson();
                try {
                    ResultData<MoviVideoData> tvData;
                    tvData = gson.fromJson(rawJson, new TypeToken<ResultData<MoviVideoData>>() {
                    }.getType());
                    // An empty or partial response leaves the current media list and adapter
                    // untouched.
                    if (null != tvData && null != tvData.getDt() && null != tvData.getDt().getMedias() && !CollectionUtils.isEmpty(tvData.getDt().getMedias().getData())) {

                        // The TV drawer adapter is used while DLNA is connected, the program
                        // drawer adapter otherwise. If the matching adapter is null, the response
                        // is dropped.
                        if (isDlnaConnected(ExoVideoPlayControl.this)) {
                            if (getTvProgramDrawerAdapter(ExoVideoPlayControl.this) != null) {
                                setMediaList(ExoVideoPlayControl.this,tvData.getDt().getMedias().getData());
                                for (CurrentMediasBean mediasBean : (List<CurrentMediasBean>) getMediaList(ExoVideoPlayControl.this)) {
                                    // Marks only the entries whose title id matches the current
                                    // one, ignoring case. A null current title id throws here and
                                    // is only logged by the catch below.
                                    if (getCurrentTitleId(ExoVideoPlayControl.this).equalsIgnoreCase(mediasBean.getTitleId())) {
                                        mediasBean.setSelected(true);
                                    } else {
                                        mediasBean.setSelected(false);
                                    }
                                }
                                getTvProgramDrawerAdapter(ExoVideoPlayControl.this).setMediaData(getMediaList(ExoVideoPlayControl.this));
                                getTvProgramDrawerAdapter(ExoVideoPlayControl.this).notifyDataSetChanged();
                                getDrawerRecyclerView(ExoVideoPlayControl.this).scrollToPosition(0);
                            }
                        } else {
                            if (getProgramDrawerAdapter(ExoVideoPlayControl.this) != null) {
                                setMediaList(ExoVideoPlayControl.this, tvData.getDt().getMedias().getData());
                                for (CurrentMediasBean mediasBean : (List<CurrentMediasBean>) getMediaList(ExoVideoPlayControl.this)) {
                                    if (getCurrentTitleId(ExoVideoPlayControl.this).equalsIgnoreCase(mediasBean.getTitleId())) {
                                        mediasBean.setSelected(true);
                                    } else {
                                        mediasBean.setSelected(false);
                                    }
                                }
                                getProgramDrawerAdapter(ExoVideoPlayControl.this).setMediaData(getMediaList(ExoVideoPlayControl.this));
                                getProgramDrawerAdapter(ExoVideoPlayControl.this).notifyDataSetChanged();
                                getDrawerRecyclerView(ExoVideoPlayControl.this).scrollToPosition(0);

                            }
                        }
                    }
                } catch (Exception e) {
                    // Parse and update errors are logged and swallowed. Network failures are
                    // ignored entirely in onFail.
                    LogUtils.log(e.getMessage());
                }
            }

            @Override
            public void onFail(String errorMessage) {
            }
        });
    }


    @Override
    public void onSingleTap() {
        if (programRightTipView.getVisibility() == View.VISIBLE) {
            return;
        }
        if (backButton.getVisibility() == View.VISIBLE) {
            backButton.setVisibility(View.GONE);
        }
        if (tipLayout.getVisibility() == View.VISIBLE) {
            tipLayout.setVisibility(View.GONE);
        }
        // With this layout visible the tap only opens the feedback panel. The back button and tip
        // were already hidden above.
        if(adLayout3.getVisibility() == View.VISIBLE) {
            showFeedbackPanel(View.VISIBLE);
            return;
        }
        // Cancels every pending post on uiHandler, including an earlier 4-second lock-icon hide,
        // so it can't fire after this tap. lockIcon must always carry a non-null tag.
        if (maxDisplayCount == 11) {
            uiHandler.removeCallbacksAndMessages(null);
            hideQualityPanel();
            // While locked, a tap only toggles the lock icon. If the icon ends up visible, it
            // hides itself again after 4000 ms.
            if (lockIcon.getTag().equals("lock")) {
                lockIcon.setVisibility(lockIcon.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
                if (lockIcon.getVisibility() == View.VISIBLE) {
                    uiHandler.postDelayed(() -> lockIcon.setVisibility(View.INVISIBLE), 4000);
                }
            } else {
                setControlsVisible2(!controlsShown);

            }
        }
        else {
            uiHandler.removeCallbacksAndMessages(null);
            if (playMode == 102) {
                if (exoVideoView == null) {
                    return;
                }
                if (closeLayout.getVisibility() == View.VISIBLE) {
                    closeLayout.setVisibility(View.INVISIBLE);
                } else {
                    closeLayout.setVisibility(View.VISIBLE);
                    scheduleHideControls();
                }
            } else if (playMode == 104) {
                if (maxDisplayCount == 10 && !errorState) {
                    if (bottomLayout3.getVisibility() != View.VISIBLE) {
                        bottomLayout3.setVisibility(View.VISIBLE);
                        fullScreenIcon.setVisibility(View.VISIBLE);
                        scheduleHideControls();
                    } else {
                        bottomLayout3.setVisibility(View.INVISIBLE);
                        fullScreenIcon.setVisibility(View.INVISIBLE);
                    }
                }
            } else if (playMode == 101) {
                // State 3 pauses; any other state resumes.
                if (exoVideoView.getCurrentPlayState() == 3) {
                    exoVideoView.pause();
                } else {
                    exoVideoView.resume();
                }
            } else if (playMode == 106 || playMode == 107) {
                // In portrait live a tap can only show the controls. It never hides them.
                if (isPortraitLive) {
                    if (controlOverlay.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    showControls();
                }
            }
        }
    }


    /**
     * All four fields are stored before the fetch because getXuanjiData reads them. channelId must
     * be non-null.
     */
    public void setPlayParams(String titleId, String contentId, String channelId, String watchingFocusId) {
        this.titleId = titleId;
        this.contentId = contentId;
        this.watchingFocusId = watchingFocusId;
        this.channelId = channelId;
        getXuanjiData();
    }


    @Override
    public void onAdjustEnd(boolean isRight) {
        // The center view is hidden whichever side ended. isRight only decides which brightness
        // layout is also hidden.
        centerControlView.setVisibility(View.GONE);
        if (isRight) {
            brightnessLayout2.setVisibility(View.GONE);
            centerControlView.setVisibility(View.GONE);
        } else {
            brightnessLayout.setVisibility(View.GONE);
            centerControlView.setVisibility(View.GONE);
        }

    }

    public boolean isMovieMode() {
        return movieMode;
    }


    @Override
    public void onBrightnessChanged(float progress) {
        // Ignored unless the lock icon is tagged "unlock", and it closes the drawer instead while
        // adLayout3 is visible.
        if (lockIcon.getTag().equals("unlock")) {
            if (adLayout3.getVisibility() == View.VISIBLE) {
                animateDrawer(false);
                return;
            }
            brightnessLayout.setVisibility(View.VISIBLE);
            // Drawable levels run 0 to 10000, so a progress of 0.35 gives level 3500.
            brightnessIcon.getDrawable().setLevel((int) (10000 * progress));
            // Portrait live swaps the brightness layout for the center view, so only one of the
            // two is visible.
            if (isPortraitLive) {
                brightnessLayout.setVisibility(View.GONE);
                centerControlView.setVisibility(View.VISIBLE);
                centerControlView.updateBrightness(progress);
            } else {
                centerControlView.setVisibility(View.GONE);
                brightnessLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns isCasting.
     */
    public boolean isLocked() {
        return isCasting;
    }


    @Override
    public void onDoubleTap() {
        if (programRightTipView.getVisibility() == View.VISIBLE) {
            return;
        }
        // The order of these guards matters, because each one returns before the play/pause
        // toggle.
        if (playMode == 107 && !allowLiveSeek) {
            return;
        }
        if (dlnaLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        if(adLayout3.getVisibility() == View.VISIBLE) {
            animateDrawer(false);
            return;
        }
        togglePlayPause();
    }

    /**
     * Returns favoriteChecked.
     */
    public boolean isSpeedEnabled() {
        return favoriteChecked;
    }


    @Override
    public void onSeekEnd() {
        // Rate-limited, so seek ends within the click interval are not reported.
        if (!AppUtils.passesClickInterval()) return;


        // A seekDelta of exactly 0 is reported with the second label.
        if (seekDelta > 0.0f) {
            reportVideoWith("快进");
        } else {
            reportVideoWith("快退");
        }
    }

    public boolean isLeftSideVisible() {
        return leftSideVisible;
    }


    /**
     * Returns isLoop.
     */
    public boolean isSharing() {
        return isLoop;
    }

    /**
     * Returns isFullScreenFlag.
     */
    public boolean isRecording() {
        return isFullScreenFlag;
    }


    /**
     * Does nothing while adLayout3 is visible. While locked it only blocks touch on the video
     * view. A request to show while the overlay is visible hides the controls instead.
     */
    public void setControlsVisible2(boolean v) {
        if (adLayout3.getVisibility() == View.VISIBLE) {
            return;
        }
        if (!lockIcon.getTag().equals("unlock")) {
            if (exoVideoView != null) {
                exoVideoView.setStopTouch(true);
            }
            return;
        }
        if (controlOverlay.getVisibility() == View.VISIBLE && v) {
            setControlsVisible2(false);
            return;
        }
        this.controlsShown = v;
        if (controlsShown) {
            controlBarLayout.setVisibility(View.VISIBLE);
            lockIcon.setVisibility(View.VISIBLE);
            fullBoardLayout.setVisibility(dlnaEnabled ? View.VISIBLE : View.GONE);
            bottomControlLayout.setVisibility(isBottomPanelShown ? View.VISIBLE : View.GONE);
            anchorView.setVisibility(View.GONE);
            refreshControlVisibility();
            updateJumpHeaderVisibility();
            bottomLayout.setVisibility(autoPlay ? View.VISIBLE : View.INVISIBLE);
            if (playMode == 105) {
                audioBottomLayout.setVisibility(View.VISIBLE);
                backButton2.setVisibility(View.GONE);
            }
            if (qualityList != null) {
                // A null list leaves qualityText as it was. Fewer than two qualities hides it.
                if (qualityList.size() < 2) {
                    qualityText.setVisibility(View.GONE);
                }
            }

            setNetworkState(networkStateText);
            scheduleHideControls();
            // When the ad layout is visible these icons stay hidden, whatever the blocks below
            // decide.
            if (adLayout.getVisibility() == View.VISIBLE) {
                extraIcon.setVisibility(View.GONE);
                castIcon4.setVisibility(View.GONE);
                speedText.setVisibility(View.GONE);
                castControlLayout.setVisibility(View.GONE);
            }
            if (isDrmAllowed) {
                castControlLayout.setVisibility(View.GONE);
                if (TextUtils.isEmpty(extraCode)) {
                    extraIcon.setVisibility(View.GONE);
                } else {
                    extraIcon.setVisibility(View.VISIBLE);
                    if (allowLiveSeek) {
                        castIcon4.setVisibility(View.INVISIBLE);
                    } else {
                        castIcon4.setVisibility(View.VISIBLE);
                    }
                }
            }
            if (playMode == 104) {
                backButton2.setVisibility(View.GONE);
                if (TextUtils.isEmpty(extraCode)) {
                    extraIcon.setVisibility(View.GONE);
                } else {
                    extraIcon.setVisibility(View.VISIBLE);
                    if (allowLiveSeek) {
                        castIcon4.setVisibility(View.INVISIBLE);
                    } else {
                        castIcon4.setVisibility(View.VISIBLE);
                    }
                }
                if (fullScreenShouldBeEnable) {
                    castControlLayout.setVisibility(View.VISIBLE);
                    coverImage.setVisibility(View.GONE);
                    brightnessIcon2.setVisibility(View.VISIBLE);
                    if (backgroundEnabled) {
                        bgImageView.setVisibility(View.VISIBLE);
                    } else {
                        bgImageView.setVisibility(View.GONE);
                    }
                }
                // This runs after the full-screen block and overrides castControlLayout and
                // brightnessIcon2 whenever background is enabled.
                if (backgroundEnabled) {
                    castControlLayout.setVisibility(View.VISIBLE);
                    coverImage.setVisibility(View.GONE);
                    bgImageView.setVisibility(View.VISIBLE);
                    if (fullScreenShouldBeEnable) {
                        brightnessIcon2.setVisibility(View.VISIBLE);
                    } else {
                        brightnessIcon2.setVisibility(View.GONE);
                    }
                    // Casting hides castControlLayout again after it was just shown.
                    if (isCasting) {
                        speedText.setVisibility(View.GONE);
                        bottomLayout4.setVisibility(View.VISIBLE);
                        bottomBar2.setVisibility(View.GONE);
                        backButton2.setVisibility(View.GONE);
                        castControlLayout.setVisibility(View.GONE);
                        optionIcon.setVisibility(View.GONE);
                    }
                }
            }
            else if (playMode == 107) {
                extraIcon.setVisibility(View.GONE);
                backButton2.setVisibility(View.GONE);
                // Unlike the check above, a null list falls into the else branch and shows the
                // quality text.
                if (qualityList != null && qualityList.size() < 2) {
                    qualityText.setVisibility(View.GONE);
                } else {
                    qualityText.setVisibility(View.VISIBLE);
                }
                if (!allowLiveSeek) {
                    speedText.setVisibility(View.GONE);
                    bottomLayout4.setVisibility(View.GONE);
                    bottomBar2.setVisibility(View.GONE);
                } else {
                    speedText.setVisibility(View.VISIBLE);
                    bottomLayout4.setVisibility(View.VISIBLE);
                    bottomBar2.setVisibility(View.VISIBLE);

                }
                coverImage.setVisibility(View.GONE);
                if (fullScreenShouldBeEnable) {
                    castControlLayout.setVisibility(View.VISIBLE);
                    coverImage.setVisibility(View.GONE);
                    brightnessIcon2.setVisibility(View.VISIBLE);
                    if (backgroundEnabled) {
                        bgImageView.setVisibility(View.VISIBLE);
                    } else {
                        bgImageView.setVisibility(View.GONE);
                    }
                } else {
                    brightnessIcon2.setVisibility(View.GONE);
                }
                // This runs after the full-screen block, so the background settings decide the
                // final castControlLayout and brightnessIcon2 state.
                if (backgroundEnabled) {
                    castControlLayout.setVisibility(View.VISIBLE);
                    coverImage.setVisibility(View.GONE);
                    bgImageView.setVisibility(View.VISIBLE);
                    if (fullScreenShouldBeEnable) {
                        brightnessIcon2.setVisibility(View.VISIBLE);
                    } else {
                        brightnessIcon2.setVisibility(View.GONE);
                    }
                    if (adLayout.getVisibility() == View.VISIBLE) {
                        extraIcon.setVisibility(View.GONE);
                        castIcon4.setVisibility(View.GONE);
                        speedText.setVisibility(View.GONE);
                        castControlLayout.setVisibility(View.GONE);
                        if (allowLiveSeek) {
                            bottomBar2.setVisibility(View.VISIBLE);
                            playIcon.setVisibility(View.VISIBLE);
                        } else {
                            bottomBar2.setVisibility(View.GONE);
                            playIcon.setVisibility(View.GONE);
                        }
                        danmuLayout.setVisibility(View.GONE);
                        bottomLayout4.setVisibility(View.VISIBLE);
                        backButton2.setVisibility(View.GONE);
                        optionIcon.setVisibility(View.GONE);
                    } else {
                        danmuLayout.setVisibility(enableComment ? View.VISIBLE : View.GONE);
                        castControlLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    bgImageView.setVisibility(View.GONE);
                }


            }
            if (playListener != null && playListener instanceof LiveStreamView) {
                ((LiveStreamView) playListener).onStateChanged(true, isCasting);
            }
            bottomDivider.setVisibility(View.GONE);
            // The show path requires a non-null exoVideoView.
            updateChapterTip(exoVideoView.getCurrentPosition());
            if (fullScreenCastListening != null && fullScreenCastListening instanceof FullScreenCastExtendedListening) {
                ((FullScreenCastExtendedListening) fullScreenCastListening).onCastFinished();
            }

        } else {
            if (playListener != null && playListener instanceof LiveStreamView) {
                ((LiveStreamView) playListener).onStateChanged(false, isCasting);
            }
            bottomLayout4.setVisibility(View.INVISIBLE);

            controlBarLayout.setVisibility(View.INVISIBLE);
            // Only the unlocked state reaches this point, so the icon is always hidden here.
            if (lockIcon.getTag().toString().equals("unlock")) {
                lockIcon.setVisibility(View.INVISIBLE);
            }
            fullBoardLayout.setVisibility(View.GONE);
            bottomControlLayout.setVisibility(View.GONE);
            bottomBar2.setVisibility(View.GONE);
            anchorView.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.INVISIBLE);
            qualityLayout.setVisibility(View.GONE);
            // The divider stays visible on hide only when DLNA is forced. The show path always
            // hides it.
            bottomDivider.setVisibility(isDlnaForced ? View.VISIBLE : View.GONE);
            if (playMode == 105) {
                audioBottomLayout.setVisibility(View.INVISIBLE);
            }
            bottomBarLayout3.setVisibility(View.GONE);

        }
        // Runs after either path: pauses while the overlay or ad layout is visible, and resumes
        // instead while casting.
        if (overlayLayout.getVisibility() == View.VISIBLE || adLayout.getVisibility() == View.VISIBLE) {
            if (!isCasting) {
                exoVideoView.pause();
            } else {
                exoVideoView.resume();
            }
        }
        // In this state these three views end hidden whether the controls were shown or hidden.
        if (maxDisplayCount == 11) {
            closeLayout.setVisibility(View.INVISIBLE);
            bottomLayout3.setVisibility(View.INVISIBLE);
            fullScreenIcon.setVisibility(View.INVISIBLE);
        }

    }
}

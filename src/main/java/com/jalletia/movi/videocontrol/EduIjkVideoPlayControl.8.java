package com.jalletia.movi.videocontrol;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.VideoSelectionsEduAdapter;
import com.lanvezo.app.db.gen.DaoManager;
import com.lanvezo.app.model.eduBean.ThirdListTitleBean;
import com.lanvezo.app.model.ygbean.VideoOpenBean;
import com.lanvezo.app.ui.fragment.edu.adapter.EduThirdVideoTitleAdapter;
import com.blankj.utilcode.util.NetworkUtils;
import com.jalletia.movi.model.CurrentMediasBean;
import com.jalletia.movi.model.ScanDeviceBean;
import com.jalletia.movi.widget.AnimRippleView;
import com.jalletia.movi.widget.CustomSeekBar;
import com.jalletia.movi.widget.EduCustomSeekBar;
import app.dlna.CastHelper;
import app.dlna.DlnaControlCenter2;
import shared.media.core.dlna.NetworkStateChecker;
import player.callback.MediaSelectListener;
import player.callback.PlayerCallback;
import app.http.ApiCallback;
import app.http.ApiRequest;
import shared.main.app.download.DownloadEngine;
import app.util.EventTracker;
import app.util.ToastUtil;
import app.player.gesture.GestureCallback;
import app.player.gesture.ProgressPlayerListener;
import g.l.a.c.i0;
import g.l.a.c.w0;
import java.util.HashMap;
import java.util.List;

public class EduIjkVideoPlayControl extends BaseVideoPlayControl implements View.OnClickListener,
        VideoSelectionsEduAdapter.EduSelectionsSelectListener, ProgressPlayerListener, GestureCallback {
    public ImageView fullScreenIcon;
    public ImageView returnIcon;
    public TextView durationText;
    public String referModule;
    public TextView speedText;
    public TextView castLgButton;
    public TextView castStatusText;
    public ImageView castIcon;
    public int startPosition;
    public RelativeLayout cardMain;
    public MediaSelectListener mediaSelectListener;
    public RelativeLayout bottomLayout;
    public ImageView playStateIcon;
    public TextView lessonText;
    public TextView courseText;
    public TextView smallProgressText;
    public TextView smallTotalText;
    public boolean jumpHeaderEnd;
    public boolean loopPlay;
    public boolean collected;
    public boolean backgroundPlay;
    public ImageView dlanPlayIcon;
    public PlayerCallback playListener;
    public CurrentMediasBean currentMedia;
    public CustomSeekBar dlnaSeekBar;
    public String lastUrl;
    public String currentUnitId;
    public List<CurrentMediasBean.QualitysBean> qualityList;
    public ImageView backgroundPlayIcon;
    public ImageView loadingIcon;
    public TextView emptyHintText;
    public RelativeLayout bottomBar;
    public ConstraintLayout rootLayout;
    public ImageView controlPlayIcon;
    public TextView labelText;
    public int playIconRes;
    public int pauseIconRes;
    public EduThirdVideoTitleAdapter thirdTitleAdapter;
    public List<ThirdListTitleBean> thirdTitleList;
    public TextView choiceLabel;
    public String castCode;
    public ImageView loopIcon;
    public EduCustomSeekBar seekBar;
    public List<CurrentMediasBean.SkipListBean> skipList;
    public ImageView collectIcon;
    public RecyclerView recyclerPlayList;
    public ImageView skipHeadIcon;
    public RecyclerView thirdTitleRecycler;
    public LinearLayout channelLayout;
    public View bottomView;
    public AnimRippleView rippleView;
    public Handler uiHandler = new Handler();
    public boolean isPlaying = false;
    public int playMode = 101;
    public boolean autoPlay = true;
    public boolean dlnaMode = false;
    public int currentPage = 0;
    public boolean autoSwitchFlag = false;
    public int pageIndex = 0;
    public int selectedTitleIndex;
    public boolean deviceListVisible;
    public int castMode;
    public boolean castStateFlag;
    public Context appContext;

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
            if (projectMode) {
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
        if (!TextUtils.isEmpty(pendingTag) && !projectMode) {
            if (pendingName.equals("1")) {
                params.put("semesterCode", pendingTag);
            }
        }

        // 发起请求
        ApiRequest.postJsonFiltered(false, projectMode ? "https://api.example/cms/api/c/project/videoPlayTime/uploadV2" : "https://api.example/cms/api/c/edu/player/timeV2", params, new ApiCallback() {

            @Override
            public void onSuccess(String data) {
                i0.l("进度更新成功1111111111111111");
            }

            @Override
            public void onFail(String message) {
                i0.l("进度更新失败");

            }
        });
    }


    @Override
    public void onPushStateChanged(boolean success) {
        i0.o("MyDlna------lelinkCastSuccess   " + castStateFlag);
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
     * The listener is told first, before any state below changes. currentMedia must be set before
     * refreshControlState, which reads it outside project mode.
     */
    public void playMedia(CurrentMediasBean media) {
        if (mediaSelectListener != null) {
            mediaSelectListener.onMediaSelected(media);
        }
        currentMedia = media;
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
        String quality = w0.i().r("quality", "");
        i0.l("上一次的清晰度: " + quality);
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
                if (NetworkStateChecker.isWifiConnected(appContext)) {
                    lastUrl = qualityList.get(0).getOriginalUrl();
                    qualityList.get(0).setSelect(true);
                    castStatusText.setText(qualityList.get(0).getQualityName());
                    castLgButton.setText(qualityList.get(0).getQualityName());
                    countLabel.setText(qualityList.get(0).getQualityName());
                } else if (NetworkStateChecker.isMobileConnected(appContext)) {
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
                DlnaControlCenter2.getInstance().startPlay(castDevice, currentUnitId, videoName, chapterTotalLength);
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
            EventTracker.trackVideoOpenDelayed(appContext, videoOpenBean);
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
        deviceB.setBestvCode(castCode);
        deviceB.setPlayDuration(exoVideoView.getCurrentPosition() / 1000f);
        deviceB.setProgramName(TextUtils.isEmpty(videoName) ? "节目名称" : videoName);
        bindCastDevice(deviceB);
    }


    /**
     * Skip-header, loop and background-play states are reloaded from stored preferences on every
     * call, so the icons follow whatever was saved last. Outside project mode currentMedia must
     * not be null.
     */
    public void refreshControlState() {
        jumpHeaderEnd = w0.i().f("jump_header_end", false);
        skipHeadIcon.setImageResource(jumpHeaderEnd ? R.mipmap.icon_edu_video_jump_header_select : R.mipmap.icon_edu_video_jump_header_unselect);
        if (projectMode) {
            collectIcon.setVisibility(View.GONE);
        } else {
            collectIcon.setVisibility(View.VISIBLE);
            collected = currentMedia.isCollected();
            collectIcon.setImageResource(collected ? R.mipmap.ic_edu_video_collect_select_edu : R.mipmap.ic_edu_video_collect_unselect);
        }

        loopPlay = w0.i().f("is_loop_play", false);
        loopIcon.setImageResource(loopPlay ? R.mipmap.ic_edu_video_loop_play_select_edu : R.mipmap.ic_edu_video_loop_play_unselect);

        backgroundPlay = w0.i().f("background_play", false);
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
     * Does nothing unless deviceListVisible is set. Each call builds a new layout manager and
     * adapter.
     */
    public void setupThirdTitleList() {
        if (!deviceListVisible) return;
        thirdTitleRecycler.setVisibility(View.VISIBLE);
        emptyHintText.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        thirdTitleRecycler.setLayoutManager(linearLayoutManager);
        thirdTitleAdapter = new EduThirdVideoTitleAdapter(appContext);
        thirdTitleRecycler.setAdapter(thirdTitleAdapter);
        thirdTitleAdapter.m(thirdTitleList);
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
                String quality = w0.i().r("quality", "");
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
                        if (NetworkUtils.S()) {
                            lastUrl = qualityList.get(0).getOriginalUrl();
                            qualityList.get(0).setSelect(true);
                            castStatusText.setText(qualityList.get(0).getQualityName());
                            castLgButton.setText(qualityList.get(0).getQualityName());
                            onInitDone();
                        } else if (NetworkStateChecker.isMobileConnected(appContext)) {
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
}

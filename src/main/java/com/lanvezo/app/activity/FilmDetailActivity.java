/*
 * Runs the detail-and-play screen for a film or series. Loading goes in a chain through the async
 * listener: getContent queues a key, taskWorking builds and sends the matching request, and
 * taskComplete hands the response to a parser. The program detail, then (for series) the episode
 * list, then the current episode's rates each lead to the next request, and the rates finally
 * start the player. Shared state carries the choice between steps: episodeIndex, lastEpisodeIndex,
 * playerInitialized, autoPlay, playPosition and the single taskResult slot. Views and listeners
 * must exist before getStreamModeOrdinalMap sends the first detail request.
 */
package com.lanvezo.app.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanvezo.app.MainApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.GridAdapter;
import com.lanvezo.app.adapter.RecommendAdapter;
import com.lanvezo.app.bean.Episode;
import com.lanvezo.app.bean.ProgramDetail;
import com.lanvezo.app.bean.RecommendBean;
import com.lanvezo.app.bean.TaskResult;
import com.lanvezo.app.bean.VideoRate;
import com.lanvezo.app.database.BestvDao;
import com.lanvezo.app.ui.ActivityHelper;
import com.lanvezo.app.dialog.LoadingDialogUtil;
import com.lanvezo.app.dialog.MessageDialog;
import com.lanvezo.app.loader.CategoryLoader;
import com.lanvezo.app.request.EpisodesRequest;
import com.lanvezo.app.request.FeedbackOptionsTask;
import com.lanvezo.app.request.FeedbackTask;
import com.lanvezo.app.request.LiveStreamRequest;
import com.lanvezo.app.request.ProgramInfoRequest;
import com.lanvezo.app.request.RecommendRequest;
import com.lanvezo.app.util.Analytics;
import com.lanvezo.app.user.UserSession;
import com.lanvezo.app.util.Logger;
import com.lanvezo.app.util.StringUtil;
import com.lanvezo.app.util.TaskListener;
import bestv.commonlibs.util.ToastUtil;
import com.lanvezo.app.view.MyGridView;
import com.lanvezo.player.BasePlayerActivity;
import com.lanvezo.player.PlayerStreamMode;
import com.ixnodor.agent.app.mobile.delegate.CalledByWebview17;
import com.fasterxml.jackson.databind.JsonNode;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 电影、电视剧详情播放界面
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class FilmDetailActivity extends BasePlayerActivity implements
        GridAdapter.OnBtnClickListener, FilmDetailActivityAdHelper.IAdHelperListener, TaskListener,
        BasePlayerActivity.PlayerListener {

    /**
     * Both request codes are compile-time constants (final int with a constant initializer), which
     * is what lets onActivityResult use them as switch labels. VipLayoutSetupListener sends the
     * first with the login screen and the second with the VIP screen.
     */
    protected final int requestCodeFirst = 1;

    protected final int requestCodeSecond = 2;
    /**
     * While true, retryPlay requests the program detail again instead of reopening currentUrl.
     */
    boolean directDetailMode = false;
    /**
     * While true, onEpisodesLoaded starts on the episode whose number matches the watched record
     * in launchParams. disableAutoSelectEpisode turns this off so the first episode is chosen.
     */
    boolean autoSelectEpisode = true;

    /**
     * Built in onCreate. It supplies vid, the watched record, the image, voteUrl and the push
     * flag, and it owns the message receiver registered in getStreamModeOrdinalMap and
     * unregistered in onDestroy.
     */
    protected FilmDetailActivityHelper launchParams = null;
    String vid = null;
    ProgramDetail programDetail = null;
    /**
     * episodeIndex indexes programDetail's episode list and names the episode that rate requests
     * and the player work on. lastEpisodeIndex holds the episode playing before the latest
     * playEpisode switch. It stays -1 until the first switch, which tells onVideoRateLoaded there
     * is no earlier bitrate choice to carry over.
     */
    int lastEpisodeIndex = -1, episodeIndex = 0;
    FilmDetailActivityAdHelper adController = null;

    /**
     * One shared slot: each branch of taskWorking replaces it with a fresh TaskResult (or null for
     * a rate request without a code). taskComplete passes whatever it then holds to
     * CategoryLoader.handleResult.
     */
    private TaskResult taskResult = null;
    public ArrayList<RecommendBean> recommendList;

    private View rootLayout;
    private View detailContentView;

    private ImageView downloadImage;
    ScrollView scrollView;
    public TextView titleText;
    TextView lengthText;
    private TextView allText;
    public TextView expandText;
    public TextView recommendAllText;
    public ImageView collectImage;
    public ImageView shareImage;
    public ImageView expandImage;
    private ImageView recommendExpandImage;

    MyGridView episodeGrid;
    MyGridView recommendGrid;
    LinearLayout filmRootLayout;
    LinearLayout recommendAllLayout;
    public LinearLayout webViewLayout;
    public LinearLayout recommendContainer;

    private WebView webView;
    GridAdapter episodeAdapter;
    RecommendAdapter recommendAdapter;

    Thread loadThread = null;

    protected LinearLayout adLayout;
    protected FrameLayout adPauseView, adPreView;
    /**
     * False until the first successful rate load starts the player; after that, onVideoRateLoaded
     * takes the episode-switch path instead.
     */
    boolean playerInitialized = false;
    /** Playing a downloaded copy (no next episode from the server); waiting for the first play. */
    boolean offlineMode = false, waitingPlay = false;
    /**
     * Raised by onPause and onProgramDetailLoaded to ask a running DetailWorkerThread to stop. It
     * is volatile so that thread sees the write.
     */
    volatile boolean threadStopRequested = false;
    /**
     * Milliseconds to seek to once the next stream is prepared. onStatusCode sets it before a
     * bitrate switch, and onPrepared consumes it and sets it back to 0. taskComplete also zeroes
     * it whenever any request completes.
     */
    int playPosition = 0;
    public RelativeLayout recommendLayout;
    private RelativeLayout introLayout;
    /**
     * Read in onConfigurationChanged: while true, a change to portrait posts
     * FullscreenRestoreRunnable. It is volatile so writes from other threads are visible.
     */
    public volatile boolean fullscreenRequested = false;

    /**
     * 重新请求节目详情或重新播放当前地址
     */
    void retryPlay() {
        // In direct mode the detail is always reloaded. Otherwise nothing happens unless autoPlay
        // is armed, which markPlayRetryPending does right before each retry call and onError does
        // after a playback failure.
        if (directDetailMode) {
            bigPlayView.setVisibility(View.GONE);
            progressView.setVisibility(View.VISIBLE);
            getContent("https://api.video-service.example/video/program_detail?app=android");
        } else if (autoPlay) {
            if (!StringUtil.isEmpty(currentUrl)) {
                bigPlayView.setVisibility(View.GONE);
                progressView.setVisibility(View.VISIBLE);
                // Clearing errorCount and autoPlay before reopening gives one retry per arming; a
                // further attempt needs autoPlay armed again.
                errorCount = 0;
                autoPlay = false;
                openPlayer(currentUrl, null, null);
            } else {
                ToastUtil.show(context, "视频播放地址为空");
            }
        }
    }

    void playNextEpisode() {
        // Unlike onPlayCompleted, this checks only that a next entry exists; an empty episode code
        // is caught inside playEpisode.
        if (offlineMode) {
            ToastUtil.show(context, "");
        } else {
            List<Episode> episodes = programDetail.getEpisodes();
            if (episodes != null && episodeIndex + 1 < episodes.size()) {
                playEpisode(episodeIndex + 1);
            } else {
                // With no next episode the notice view is shown, and message 107 reaches uiHandler
                // 2000 ms later.
                noNextView.setVisibility(View.VISIBLE);
                Message message = Message.obtain();
                message.what = 107;
                uiHandler.sendMessageDelayed(message, 2000L);
            }
        }
    }

    /**
     * 取出返回结果中的 data 节点，出错时显示错误并返回 null
     */
    private JsonNode getProgramDataNode(JsonNode node) {
        // code starts at -1, so a response whose lookups throw counts as a failure, for example
        // when a missing code field makes findValue return null. data is read before code, so it
        // can be set while code is not; the failure branch then forces it back to null.
        int code = -1;
        JsonNode data = null;
        String error;
        try {
            data = node.findValue("data");
            code = node.findValue("code").asInt();
            error = node.findValue("error").asText("");
        } catch (Exception e) {
            Logger.log("FilmDetailActivity", "getProgramDataNode catch exception:" + e.getMessage());
            error = "";
        }
        // Every nonzero code, including the -1 default, is reported to analytics before the result
        // is judged.
        if (code != 0) {
            Analytics.onEvent(context, "点播", "error_code", "FilmDetailActivity", String.valueOf(code));
        }
        // Success needs all three: code 0, a data node present, and that node not JSON null.
        // Example: a response with code 0 and data null fails here, clears the episode grid and
        // shows the VIP layout with code 0.
        if (code == 0 && data != null && !data.isNull()) {
            super.showVipLayout(false, code, new String[0]);
        } else {
            episodeAdapter.update(null);
            episodeGrid.setAdapter(episodeAdapter);
            // With no error text the VIP layout receives an empty message array; otherwise it
            // receives the server's text.
            if (error.equals("")) {
                super.showVipLayout(true, code, new String[0]);
            } else {
                super.showVipLayout(true, code, error);
            }
            ToastUtil.show(context, error);
            data = null;
        }
        return data;
    }

    /**
     * 解析节目详情
     */
    void onProgramDetailLoaded(JsonNode node) {
        // A null result means getProgramDataNode has already shown the error, so nothing more is
        // done.
        JsonNode data = getProgramDataNode(node);
        if (data != null && !data.isNull()) {
            try {
                programDetail.setTitle(data.findValue("title") == null ? "" : data.findValue("title").asText());
                programDetail.setInfo(data.findValue("info") == null ? "" : data.findValue("info").asText());
                // A missing attr becomes -1 and ends in a play error. An attr that is present but
                // not numeric falls back to 1 through asInt(1).
                programDetail.setAttr(data.findValue("attr") == null ? -1 : data.findValue("attr").asInt(1));
                if (programDetail.getAttr() == -1) {
                    showPlayError();
                    return;
                }
                programNameText.setText(programDetail.getTitle());
                titleText.setText(programDetail.getTitle());
                expandText.setText(programDetail.getInfo());
                // The expand arrow is offered only when the brief runs past the two lines that
                // BriefExpandListener folds it back to.
                if (expandText.getLineCount() <= 2) {
                    expandImage.setVisibility(View.GONE);
                } else {
                    expandImage.setVisibility(View.VISIBLE);
                }
                // The ad node is parsed before any playback decision, because both the branch
                // below and onVideoRateLoaded test adController.adPlayerPre.
                JsonNode adNode = data.findValue("ad_mplus");
                adController.parseAdMplusNode(adNode);
                adController.updateAdDetailView(adController.adPlayerDetail);
                // With no pre-roll ad, the ad view is hidden, the progress view is shown and a new
                // DetailWorkerThread is started. A thread still alive is flagged first.
                if (adController.adPlayerPre == null) {
                    adController.showAdPreView(null, false);
                    progressView.setVisibility(View.VISIBLE);
                    if (loadThread != null && loadThread.isAlive()) {
                        threadStopRequested = true;
                    }
                    threadStopRequested = false;
                    loadThread = new DetailWorkerThread(this);
                    loadThread.start();
                }
                // 剧集类节目需要再请求剧集列表
                if (programDetail.getAttr() == 2) {
                    LoadingDialogUtil.show(context, false);
                    getContent("https://api.video-service.example/video/program_episodes?app=android");
                    return;
                }
                // Single programs continue here. One episode numbered 0, built from vid and the
                // code read from data, replaces the whole list and is marked playing at index 0.
                programDetail.setLength(data.findValue("length") == null ? 0 : data.findValue("length").asInt(0));
                if (data.findValue("") == null || StringUtil.isEmpty(data.findValue("").asText())) {
                    showPlayError();
                    return;
                }
                episodeIndex = 0;
                programDetail.getEpisodes().clear();
                Episode episode = new Episode(vid);
                episode.setNum("0");
                episode.setFdnCode(data.findValue("").asText());
                episode.setPlaying(true);
                programDetail.getEpisodes().add(episode);
            } catch (Exception e) {
                programDetail = null;
                showPlayError();
                return;
            }
            lengthText.setText("" + programDetail.getLength4Min() + "");
            episodeAdapter.setLastPlay(0);
            episodeAdapter.update(programDetail);
            episodeGrid.setAdapter(episodeAdapter);
            LoadingDialogUtil.show(context, false);
            // The episode's code travels as the second task parameter; taskWorking reads it as
            // params[1] for the rate request.
            getContent("https://api.video-service.example/video/video_rate",
                    programDetail.getEpisodes().get(0).getFdnCode());
        }
    }

    void openPlayer(String selectedRateUrl) {
        openPlayer(selectedRateUrl, null, null);
    }

    /**
     * Starts the given URL with both player flags false. Retries, episode switches and bitrate
     * switches come through here, while the first play calls StartPlay directly in
     * onVideoRateLoaded.
     */
    private void openPlayer(String selectedRateUrl, String selectedKey, String selectedAppKey) {
        videoView.StartPlay(selectedRateUrl, null, false, false);
    }

    /**
     * 解析剧集列表
     */
    void onEpisodesLoaded(JsonNode node) {
        JsonNode data = getProgramDataNode(node);
        if (data != null && !data.isNull()) {
            try {
                JsonNode list = data.findValue("list");
                // A missing or non-array list clears the length text and the grid and ends in a
                // play error.
                if (list == null || !list.isArray()) {
                    lengthText.setText("");
                    episodeAdapter.update(null);
                    episodeGrid.setAdapter(episodeAdapter);
                    showPlayError();
                    return;
                }
                programDetail.getEpisodes().clear();
                episodeIndex = 0;
                // Entries that lack a non-empty num or a non-empty code are skipped, so the
                // episode list can end up shorter than the JSON list.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).get("num") != null && !StringUtil.isEmpty(list.get(i).get("num").asText())) {
                        String num = list.get(i).get("num").asText();
                        if (list.get(i).get("") != null
                                && !StringUtil.isEmpty(list.get(i).get("").asText())) {
                            String fdnCode = list.get(i).get("").asText();
                            Episode episode = new Episode(vid);
                            episode.setNum(num);
                            episode.setFdnCode(fdnCode);
                            episode.setPlaying(false);
                            // Example: with a watched record numbered 3 and list numbers 1, 2, 3
                            // at positions 0 to 2, episodeIndex becomes 2 and that episode is
                            // marked playing.
                            if (autoSelectEpisode && launchParams.daoWatched != null
                                    && launchParams.daoWatched.getNum().equals(num)) {
                                episode.setPlaying(true);
                                episodeIndex = i;
                            }
                            programDetail.getEpisodes().add(episode);
                        }
                    }
                }
                // With no match episodeIndex stays 0, so the first episode is marked playing. An
                // empty list throws on this get and lands in the catch below.
                if (episodeIndex == 0) {
                    programDetail.getEpisodes().get(episodeIndex).setPlaying(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
                programDetail = null;
                showPlayError();
                return;
            }
            // For series the length text shows the episode count rather than a duration.
            lengthText.setText("" + programDetail.getEpisodes().size());
            String title = programDetail.getTitle() + ""
                    + programDetail.getEpisodes().get(episodeIndex).getNum() + "";
            programNameText.setText(title);
            episodeAdapter.setLastPlay(episodeIndex);
            episodeAdapter.update(programDetail);
            episodeGrid.setAdapter(episodeAdapter);
            scheduleDelayedUpdate();
            LoadingDialogUtil.show(context, false);
            getContent("https://api.video-service.example/video/video_rate",
                    programDetail.getEpisodes().get(episodeIndex).getFdnCode());
        }
    }

    /**
     * Switches episodes by requesting the chosen episode's rates. Nothing happens while videoView
     * is null. episodeIndex moves only when the chosen episode has a code, and lastEpisodeIndex
     * keeps the old one so onVideoRateLoaded can carry its bitrate over.
     */
    private void playEpisode(int selectedIndex) {
        if (videoView != null) {
            if (StringUtil.isEmpty(((Episode) programDetail.getEpisodes().get(selectedIndex)).getFdnCode())) {
                ToastUtil.show(context, "");
            } else {
                ToastUtil.show(context, "开始播放下一集");
                lastEpisodeIndex = episodeIndex;
                episodeIndex = selectedIndex;
                LoadingDialogUtil.show(context, false);
                getContent("https://api.video-service.example/video/video_rate",
                        ((Episode) programDetail.getEpisodes().get(episodeIndex)).getFdnCode());
            }
        }
    }

    /**
     * 解析码率列表并开始播放当前剧集
     */
    void onVideoRateLoaded(JsonNode node) {
        JsonNode data = getProgramDataNode(node);
        // data must hold at least two fields; a null or smaller node leaves playback untouched.
        if (data != null && data.size() >= 2) {
            JsonNode liveStream = data.findValue("livestream");
            JsonNode download = data.findValue("download");
            if (liveStream != null && liveStream.isArray()) {
                List<VideoRate> playRates = new ArrayList<VideoRate>();
                // A livestream item becomes a VideoRate only when it has a non-empty name and a
                // bitrate of 0 or more; a missing or non-numeric bitrate reads as -1 and drops the
                // item. A missing is_vip reads false, a missing notice_code -1, and a missing url
                // null.
                for (int i = 0; i < liveStream.size(); i++) {
                    JsonNode item = liveStream.get(i);
                    if (item != null) {
                        String name;
                        if (item.findValue("name") == null) {
                            name = null;
                        } else {
                            name = item.findValue("name").asText();
                        }
                        if (!StringUtil.isEmpty(name)) {
                            int bitrate;
                            if (item.findValue("bitrate") == null) {
                                bitrate = -1;
                            } else {
                                bitrate = item.findValue("bitrate").asInt(-1);
                            }
                            if (bitrate >= 0) {
                                boolean vip = item.findValue("is_vip") == null ? false
                                        : item.findValue("is_vip").asBoolean(false);
                                String url = item.findValue("url") == null ? null : item.findValue("url").asText();
                                int noticeCode = item.findValue("notice_code") == null ? -1
                                        : item.findValue("notice_code").asInt(-1);
                                VideoRate rate = new VideoRate();
                                rate.setBitrate(bitrate);
                                rate.setName(name);
                                rate.setUrl(url);
                                rate.setVip(vip);
                                rate.setNoticeCode(noticeCode);
                                playRates.add(rate);
                            }
                        }
                    }
                }
                // If every item was dropped, the episode keeps its earlier rates and no playback
                // starts.
                if (playRates.size() <= 0) {
                    ToastUtil.show(context, "该视频没有播放地址");
                    return;
                }
                programDetail.getEpisodes().get(episodeIndex).setPlayRates(playRates);
                // Download rates are optional and follow the same rules. When the node is absent,
                // the episode's download rates are left as they were.
                if (download != null && download.isArray()) {
                    List<VideoRate> downloadRates = new ArrayList<VideoRate>();
                    for (int i = 0; i < download.size(); i++) {
                        JsonNode item = download.get(i);
                        if (item != null) {
                            String name;
                            if (item.findValue("name") == null) {
                                name = null;
                            } else {
                                name = item.findValue("name").asText();
                            }
                            if (!StringUtil.isEmpty(name)) {
                                int bitrate;
                                if (item.findValue("bitrate") == null) {
                                    bitrate = -1;
                                } else {
                                    bitrate = item.findValue("bitrate").asInt(-1);
                                }
                                if (bitrate >= 0) {
                                    boolean vip = item.findValue("is_vip") == null ? false
                                            : item.findValue("is_vip").asBoolean(false);
                                    String url = item.findValue("url") == null ? null : item.findValue("url").asText();
                                    int noticeCode = item.findValue("notice_code") == null ? -1
                                            : item.findValue("notice_code").asInt(-1);
                                    VideoRate rate = new VideoRate();
                                    rate.setBitrate(bitrate);
                                    rate.setName(name);
                                    rate.setUrl(url);
                                    rate.setVip(vip);
                                    rate.setNoticeCode(noticeCode);
                                    downloadRates.add(rate);
                                }
                            }
                        }
                    }
                    programDetail.getEpisodes().get(episodeIndex).setDownloadRates(downloadRates);
                }
                errorCount = 0;
                autoPlay = false;
                Episode episode = programDetail.getEpisodes().get(episodeIndex);
                // First successful load: the episode's default rate is played, with the parsed
                // pre-roll ad shown first if there is one.
                if (!playerInitialized) {
                    if (episode.getDefaultPlayRate() == null) {
                        ToastUtil.show(context, "没有可以播放的码率");
                        return;
                    }
                    currentUrl = episode.getDefaultPlayRate().getUrl();
                    String url = currentUrl;
                    String programVid = vid;
                    String num = programDetail.getEpisodes().get(episodeIndex).getNum();
                    if (adController.adPlayerPre != null) {
                        adController.showAdPreView(adController.adPlayerPre, true);
                    }
                    videoView.StartPlay(url, null, false, false);
                    playerInitialized = true;
                    // When a vote page is shown, the web view takes the place of recommendations,
                    // so none are requested.
                    if (launchParams.voteUrl == null) {
                        getContent("https://api.video-service.example/video/recommend");
                    }
                } else {
                    // 切换剧集时沿用上一集选择的码率；未切换过剧集时用默认码率
                    VideoRate selectedPlayRate = lastEpisodeIndex < 0 ? null
                            : programDetail.getEpisodes().get(lastEpisodeIndex).getSelectedPlayRate();
                    // Example: if the previous episode had its second rate selected and
                    // getNextSelectedIndex finds a matching index in this episode's rates, that
                    // rate is used. A result of -1, or no earlier selection, falls back to the
                    // default rate.
                    VideoRate rate;
                    if (selectedPlayRate != null && episode.getNextSelectedIndex(selectedPlayRate) != -1) {
                        int nextSelectedIndex = episode.getNextSelectedIndex(selectedPlayRate);
                        rate = episode.getPlayRates().get(nextSelectedIndex);
                    } else {
                        rate = episode.getDefaultPlayRate();
                    }
                    if (rate == null) {
                        ToastUtil.show(context, "没有可以播放的码率");
                        return;
                    }
                    currentUrl = rate.getUrl();
                    openPlayer(currentUrl, vid, programDetail.getEpisodes().get(episodeIndex).getNum());
                    String title = programDetail.getTitle() + ""
                            + programDetail.getEpisodes().get(episodeIndex).getNum() + "";
                    programNameText.setText(title);
                    // The grid's button state is moved to the new episodeIndex.
                    episodeAdapter.updateBtnState(episodeIndex);
                }
                bigPlayView.setVisibility(View.GONE);
                progressView.setVisibility(View.VISIBLE);
                // The base player receives the episode so its bitrate choices match the rates just
                // stored.
                super.setEpisode(programDetail.getEpisodes().get(episodeIndex));
                return;
            }
            // Reached when livestream is missing or not an array.
            super.showPlayError();
            ToastUtil.show(context, "播放地址为空");
        }
    }

    void clearWaitingPlay() {
        waitingPlay = false;
    }

    void showPlayerControls() {
        setControlsVisible(true);
    }

    /**
     * Runs once the views exist: directly from onCreate, or from DetailStartCallback after
     * ActivityHelper.prepare for push launches. The adapters are created before the detail request
     * because getProgramDataNode updates episodeAdapter and episodeGrid on failure.
     */
    final void getStreamModeOrdinalMap() {

        episodeAdapter = new GridAdapter(this);
        episodeAdapter.setOnBtnClickListener(this);
        // The episode buttons take taps from the start, as the detail's own episode list did (no ad gate).
        episodeAdapter.setIsShowAd(false);
        episodeAdapter.update(null);
        episodeGrid.setAdapter(episodeAdapter);
        recommendList = new ArrayList<RecommendBean>();
        recommendAdapter = new RecommendAdapter(this);
        recommendAdapter.setOnItemClickListener(new RecommendClickListener(this));
        recommendGrid.setAdapter(recommendAdapter);

        // The screen becomes the async listener before getContent, so taskWorking and taskComplete
        // serve every request from here on.
        setAsyncListener(this);
        scheduleDelayedUpdate();
        vipButton.setOnClickListener(new VipLayoutSetupListener(this));
        LoadingDialogUtil.show(context, false);
        getContent("https://api.video-service.example/video/program_detail?app=android");
        launchParams.initDao();
        launchParams.registerMessageReceiver();
        super.setPlayerListener(this);
    }

    void markPlayRetryPending() {
        autoPlay = true;
    }

    /**
     * Posts UiUpdateRunnable on uiHandler with a 10 ms delay instead of running it immediately.
     */
    final void scheduleDelayedUpdate() {
        UiUpdateRunnable uiUpdate = new UiUpdateRunnable(this);
        uiHandler.postDelayed(uiUpdate, 10);
    }

    /**
     * 播放结束后自动播放下一集，没有下一集则停止播放
     */
    void onPlayCompleted() {
        // The next episode plays only if it exists and has a non-empty code. Otherwise the screen
        // returns to the big play button, the seek bar goes to 0 and the player is stopped.
        List<Episode> episodes = programDetail.getEpisodes();
        if (episodes != null && episodeIndex + 1 < episodes.size()
                && !StringUtil.isEmpty(episodes.get(episodeIndex + 1).getFdnCode())) {
            playEpisode(episodeIndex + 1);
        } else {
            bigPlayView.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.GONE);
            seekBar.setProgress(0);
            videoView.stop();
        }
    }

    void resetPlayPosition() {
        playPosition = 0;
    }

    void disableAutoSelectEpisode() {
        autoSelectEpisode = false;
    }

    /**
     * Fires the click handler set on bigPlayView in onCreate, BigPlayListener, which arms and runs
     * a retry.
     */
    public final void enterFullscreen() {
        bigPlayView.performClick();
    }

    @Override
    public final void onEpisodeBtnClick(int selectedIndex) {
        // Tapping the episode that is already playing only shows a toast; no request is sent.
        if (selectedIndex == episodeIndex) {
            ToastUtil.show(context, "正在播放当前剧集");
        } else {
            playEpisode(selectedIndex);
        }
    }

    @Override
    public final void onInfo(String message) {
        // The dialog cannot be cancelled, so the user must choose: cancel only closes it, continue
        // also arms and runs a retry.
        final MessageDialog messageDialog = new MessageDialog(this);
        messageDialog.setMessage(message);
        messageDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        messageDialog.setCancelable(false);
        messageDialog.setNoButton("取消", new DialogCancelListener(this, messageDialog));
        messageDialog.setYesButton("继续", new DialogConfirmListener(this, messageDialog));
        messageDialog.show();
    }

    @Override
    public final void onStatusCode(int selectedStatusCode) {

        // selectedStatusCode is an index into the current episode's play rates. The old selection
        // is cleared before the new one is set, and the current position is saved so onPrepared
        // can seek the new stream back to it.
        Episode episode = programDetail.getEpisodes().get(episodeIndex);
        episode.getSelectedPlayRate().setSelected(false);
        episode.getPlayRates().get(selectedStatusCode).setSelected(true);
        super.setEpisode(episode);
        bitrateOptionsLayout.setVisibility(View.GONE);

        playPosition = (int) videoView.getCurrentPosition();
        progressView.setVisibility(View.VISIBLE);
        openPlayer(episode.getPlayRates().get(selectedStatusCode).getUrl(), null, null);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning RESULT_OK from either the login or the VIP screen reloads the detail. On
        // success this hides the VIP layout again through getProgramDataNode.
        switch (requestCode) {
            case requestCodeFirst:
                if (resultCode == RESULT_OK) {
                    LoadingDialogUtil.show(context, false);
                    getContent("https://api.video-service.example/video/program_detail?app=android");
                }
                break;
            case requestCodeSecond:
                if (resultCode == RESULT_OK) {
                    LoadingDialogUtil.show(context, false);
                    getContent("https://api.video-service.example/video/program_detail?app=android");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only a change to portrait while fullscreen was requested posts
        // FullscreenRestoreRunnable, 500 ms later.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && fullscreenRequested) {
            Runnable delayedFullscreen = new FullscreenRestoreRunnable(this);
            uiHandler.postDelayed(delayedFullscreen, 500);
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_film_detail);

        context = this;

        // Both helpers are built before the id check, so onPause and onDestroy can reach them even
        // when only the empty-id error is shown.
        launchParams = new FilmDetailActivityHelper(this, context);
        adController = new FilmDetailActivityAdHelper(this, context, this);

        // Without a valid id only the error is shown; none of the views, listeners or requests
        // below are set up.
        if (!launchParams.checkOnCreate()) {
            showEmptyIdError();
        } else {
            vid = launchParams.vid;
            programDetail = new ProgramDetail();
            programDetail.setVid(vid);
            programDetail.setImage(launchParams.daoImage);
            rootLayout = findViewById(R.id.film_detail_root_layout);

            scrollView = (ScrollView) rootLayout.findViewById(R.id.film_detail_scroll);

            detailContentView = rootLayout.findViewById(R.id.content_v);
            filmRootLayout = (LinearLayout) detailContentView.findViewById(R.id.film_root);


            findViewById(R.id.film_info_head_layout);//标题
            titleText = (TextView) findViewById(R.id.film_detail_title);

            lengthText = (TextView) findViewById(R.id.film_detail_length);
            collectImage = (ImageView) findViewById(R.id.film_detail_collect);
            shareImage = (ImageView) findViewById(R.id.film_detail_share);

            downloadImage = (ImageView) findViewById(R.id.film_detail_download);

            findViewById(R.id.film_info_brief_layout);//简介
            expandImage = (ImageView) findViewById(R.id.film_detail_expimg);
            expandText = (TextView) findViewById(R.id.film_detail_exptxt);
            introLayout = (RelativeLayout) findViewById(R.id.film_jj_layout);

            episodeGrid = (MyGridView) findViewById(R.id.layout);
            allText = (TextView) findViewById(R.id.film_detail_all);//剧集
            recommendLayout = (RelativeLayout) findViewById(R.id.film_xgtj_layout);
            recommendContainer = (LinearLayout) findViewById(R.id.xgtj_view);
            recommendAllText = (TextView) findViewById(R.id.xgtj_all);//相关推荐
            recommendAllLayout = (LinearLayout) detailContentView.findViewById(R.id.xgtj_all_root);
            recommendExpandImage = (ImageView) findViewById(R.id.xgtj_all_expimg);
            recommendGrid = (MyGridView) findViewById(R.id.xgtj_all_gridview);
            webViewLayout = (LinearLayout) detailContentView.findViewById(R.id.film_webview_layout);
            webView = (WebView) webViewLayout.findViewById(R.id.web_view);
            // Script calls from the loaded page reach this bridge object under the name
            // jsinterface.
            webView.addJavascriptInterface(new CalledByWebview17("com/lanvezo/app/activity/FilmDetailActivity"), "jsinterface");

            adLayout = (LinearLayout) findViewById(R.id.film_ad_layout);
            adPauseView = (FrameLayout) findViewById(R.id.ad_pause_v);
            adPreView = (FrameLayout) findViewById(R.id.ad_pre_v);

            bindViews(rootLayout);
            setContentView(detailContentView);
            Button backButton = (Button) findViewById(R.id.btn_error);
            backButton.setOnClickListener(new ErrorButtonListener(this));
            // The inherited controls used below (shareButton, videoView, playPauseButton,
            // nextButton, bigPlayView) are set up by bindViews and initControls, so those calls
            // must come first.
            super.initControls();
            shareButton.setOnClickListener(new ShareButtonListener(this));
            videoView.setPlayerEventListner(new FilmPlayerEventListener(this));
            playPauseButton.setOnClickListener(new PlayPauseListener(this));

            nextButton.setOnClickListener(new NextEpisodeListener(this));

            bigPlayView.setOnClickListener(new BigPlayListener(this));
            updatePlayPauseIcon();
            adPreView.setVisibility(View.GONE);
            adPauseView.setVisibility(View.GONE);
            adLayout.setVisibility(View.GONE);
            recommendLayout.setVisibility(View.GONE);
            recommendAllLayout.setVisibility(View.GONE);
            recommendAllText.setOnClickListener(new RecommendAllListener(this));
            recommendExpandImage.setOnClickListener(new RecommendExpandListener(this));
            allText.setOnClickListener(new EpisodeAllListener(this));
            expandImage.setOnClickListener(new BriefExpandListener(this));
            collectImage.setOnClickListener(new CollectListener(this));
            shareImage.setOnClickListener(new ShareListener(this));
            downloadImage.setVisibility(View.VISIBLE);
            downloadImage.setOnClickListener(new DownloadListener(this));
            // 带网页地址时以网页代替简介和推荐
            if (launchParams.voteUrl != null) {
                recommendAllLayout.setVisibility(View.GONE);
                introLayout.setVisibility(View.GONE);
                recommendLayout.setVisibility(View.GONE);
                webViewLayout.setVisibility(View.VISIBLE);
                if (webView != null) {
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                    webView.getSettings().setSupportMultipleWindows(false);
                    webView.getSettings().setLoadWithOverviewMode(true);
                    webView.getSettings().setDomStorageEnabled(false);
                    webView.getSettings().setAppCacheEnabled(false);
                    webView.getSettings().setSupportZoom(false);
                    webView.getSettings().setUseWideViewPort(false);
                    webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                    webView.requestFocus();
                    webView.setOnLongClickListener(new WebViewLongClickListener(launchParams));
                }
                // voteUrl must already carry a query string, since the token is appended with an
                // ampersand.
                String webUrl = launchParams.voteUrl + "&token=" + UserSession.getToken();
                Logger.log("FilmDetailActivity", launchParams.voteUrl);
                webView.loadUrl(webUrl, MainApplication.getHeaders());
            }
            setStreamMode(PlayerStreamMode.DEMAND);
            uiHandler.sendEmptyMessage(102);
            // Push launches wait for ActivityHelper.prepare to report ready before the first load;
            // other launches start loading at once.
            if (launchParams.is_push) {
                ActivityHelper.prepare(this, new DetailStartCallback(this));
            } else {
                getStreamModeOrdinalMap();
            }

        }
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered first. Then, when the index is in range, the current
        // episode's number and savedPlaybackPosition are written to the watched history; the size
        // check guards that index.
        launchParams.unregisterMessageReceiver();
        if (videoView != null && programDetail != null && programDetail.getEpisodes() != null
                && programDetail.getEpisodes().size() > episodeIndex) {
            BestvDao.getInstance().insertFilmWatched(vid, programDetail.getEpisodes().get(episodeIndex).getNum(),
                    savedPlaybackPosition);
        }
        programDetail = null;
        if (webView != null) {
            if (webViewLayout != null) {
                // The web view is detached from its layout before it is destroyed.
                webViewLayout.removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        if (adController != null) {
            adController.onFinish();
            adController = null;
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Signals the loader thread to stop. The pre-roll ad is paused before super.onPause, and
        // any parsed pause ad is shown after it.
        if (loadThread != null && loadThread.isAlive()) {
            threadStopRequested = true;
        }
        if (pauseAdPlaying) {
            adController.pausePreAd();
        }
        super.onPause();
        if (adController.adPlayerPause != null) {
            adController.updateAdPauseView(adController.adPlayerPause, true);
        }
        MobclickAgent.onPageEnd("FilmDetailActivity");
        MobclickAgent.onPause(context);
    }

    @Override
    public void onResume() {
        // Resumes a paused pre-roll ad before super.onResume, the reverse of onPause.
        if (pauseAdPlaying) {
            adController.resumePreAd();
        }
        super.onResume();
        MobclickAgent.onPageStart("FilmDetailActivity");
        MobclickAgent.onResume(context);
    }

    @Override
    public void taskComplete(String complete, String[] params) {
        // params[0] is the key given to getContent and selects the handler; keys not listed here
        // are ignored. Because playPosition is zeroed on every completion, a position saved for a
        // bitrate switch survives only until the next request finishes.
        LoadingDialogUtil.dismiss();
        playPosition = 0;
        if (params[0].equals("https://api.video-service.example/video/recommend")) {
            LoadingDialogUtil.dismiss();
            CategoryLoader.handleResult(context, complete, taskResult, new RecommendLoadListener(this));
        } else if (params[0].equals("https://api.video-service.example/video/program_detail?app=android")) {
            LoadingDialogUtil.dismiss();
            CategoryLoader.handleResult(context, complete, taskResult, new ProgramDetailLoadListener(this));
        } else if (params[0].equals("https://api.video-service.example/video/program_episodes?app=android")) {
            LoadingDialogUtil.dismiss();
            CategoryLoader.handleResult(context, complete, taskResult, new EpisodesLoadListener(this));
        } else if (params[0].equals("https://api.video-service.example/video/video_rate")) {
            LoadingDialogUtil.dismiss();
            // A rate request sent without an episode code leaves taskResult null. The toast
            // appears only when that pairs with an ERROR result; any other combination still goes
            // to handleResult.
            if (taskResult == null && complete.equals("ERROR")) {
                ToastUtil.show(context, "");
            } else {
                CategoryLoader.handleResult(context, complete, taskResult, new VideoRateLoadListener(this));
            }
        } else if (params[0].equals("https://api.video-service.example/feedback/options")) {
            LoadingDialogUtil.dismiss();
            CategoryLoader.handleResult(context, complete, taskResult, new FeedbackOptionsLoadListener(this));
        } else if (params[0].equals("https://api.video-service.example/feedback")) {
            LoadingDialogUtil.dismiss();
            CategoryLoader.handleResult(context, complete, taskResult, new FeedbackSubmitListener(this));
        }
    }

    @Override
    public String taskWorking(String[] params) {
        String complete = null;

        if (params[0].equals("https://api.video-service.example/video/program_detail?app=android")) {
            ProgramInfoRequest req = new ProgramInfoRequest(context);
            req.setVid(vid);
            taskResult = new TaskResult();
            complete = CategoryLoader.request(context, req, taskResult);
        } else if (params[0].equals("https://api.video-service.example/video/program_episodes?app=android")) {
            EpisodesRequest req = new EpisodesRequest(context);
            req.setVid(vid);
            taskResult = new TaskResult();
            complete = CategoryLoader.request(context, req, taskResult);
        } else if (params[0].equals("https://api.video-service.example/video/video_rate")) {
            // The rate request needs the episode code in params[1]. Without it, an empty result is
            // returned and nothing is sent.
            if (params.length < 2) {
                complete = "";
                taskResult = null;
            } else {
                Analytics.onEvent(context, "点播", "play", vid, params[1]);
                LiveStreamRequest req = new LiveStreamRequest(context);
                req.setParams(vid, params[1]);
                taskResult = new TaskResult();
                complete = CategoryLoader.request(context, req, taskResult);
            }
        } else if (params[0].equals("https://api.video-service.example/video/recommend")) {
            RecommendRequest req = new RecommendRequest(
                    context);
            req.setVid(vid);
            taskResult = new TaskResult();
            complete = CategoryLoader.request(context, req, taskResult);
        } else if (params[0].equals("https://api.video-service.example/feedback/options")) {
            FeedbackOptionsTask req = new FeedbackOptionsTask(context);
            taskResult = new TaskResult();
            complete = CategoryLoader.request(context, req, taskResult);
        } else if (params[0].equals("https://api.video-service.example/feedback")) {
            FeedbackTask feedbackTask = new FeedbackTask(context);
            // For feedback, params[1] carries the text, while vid and currentUrl describe what was
            // playing.
            feedbackTask.setFeedback(null, params[1]);
            feedbackTask.setProgramInfo(String.valueOf(vid), "", currentUrl);
            taskResult = new TaskResult();
            complete = CategoryLoader.request(context, feedbackTask, taskResult);
        }

        return complete;
    }

    /** The program detail, its episodes and its bitrates each go to the screen's parser. */
    static final class ProgramDetailLoadListener implements CategoryLoader.ResultListener {
        private final FilmDetailActivity activity;

        ProgramDetailLoadListener(FilmDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(JsonNode root) {
            activity.onProgramDetailLoaded(root);
        }

        @Override
        public void onFailure(int errorCode, String message) {
            // A failed detail request shows the VIP layout with the server's code and message.
            activity.showVipLayout(true, errorCode, message);
        }
    }

    static final class EpisodesLoadListener implements CategoryLoader.ResultListener {
        private final FilmDetailActivity activity;

        EpisodesLoadListener(FilmDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(JsonNode root) {
            activity.onEpisodesLoaded(root);
        }

        @Override
        public void onFailure(int errorCode, String message) {
            // A failed episode request only shows a toast; the VIP layout is left as it is.
            ToastUtil.show(activity, message);
        }
    }

    static final class VideoRateLoadListener implements CategoryLoader.ResultListener {
        private final FilmDetailActivity activity;

        VideoRateLoadListener(FilmDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(JsonNode root) {
            activity.onVideoRateLoaded(root);
        }

        @Override
        public void onFailure(int errorCode, String message) {
            activity.showVipLayout(true, errorCode, message);
        }
    }

    /** The feedback options: only a failure has something to tell. */
    static final class FeedbackOptionsLoadListener implements CategoryLoader.ResultListener {
        private final FilmDetailActivity activity;

        FeedbackOptionsLoadListener(FilmDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(JsonNode root) {
            // path returns a missing node rather than null when data is absent, so the log call
            // cannot fail on a response without data.
            Logger.log("FilmDetailActivity", "feedback options " + root.path("data"));
        }

        @Override
        public void onFailure(int errorCode, String message) {
            ToastUtil.show(activity, message);
        }
    }

    static final class FeedbackSubmitListener implements CategoryLoader.ResultListener {
        private final FilmDetailActivity activity;

        FeedbackSubmitListener(FilmDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(JsonNode root) {
            ToastUtil.show(activity, "反馈成功，感谢您的意见");
        }

        @Override
        public void onFailure(int errorCode, String message) {
            ToastUtil.show(activity, message);
        }
    }

    /** Refreshes the progress shortly after the screen is set up. */
    static final class UiUpdateRunnable implements Runnable {
        private final FilmDetailActivity activity;

        UiUpdateRunnable(FilmDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // The only work is refreshing the play/pause icon.
            activity.updatePlayPauseIcon();
        }
    }

    /** Play/pause; a stopped stream is played again. */
    static final class PlayPauseListener implements View.OnClickListener {
        private final FilmDetailActivity activity;

        PlayPauseListener(FilmDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // When the player is neither playing nor paused (stopped, failed or never started), a
            // retry is armed and run. Resuming from pause also hides the pause ad.
            if (activity.videoView.IsPlaying()) {
                activity.videoView.pause();
            } else if (activity.videoView.IsPaused()) {
                activity.videoView.play();
                activity.adController.updateAdPauseView(null, false);
            } else {
                activity.markPlayRetryPending();
                activity.retryPlay();
            }
            activity.updatePlayPauseIcon();
        }
    }

    static final class NextEpisodeListener implements View.OnClickListener {
        private final FilmDetailActivity activity;

        NextEpisodeListener(FilmDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // In offline mode this only shows a toast; otherwise it moves to the next entry or
            // shows the no-next notice.
            activity.playNextEpisode();
        }
    }

    /** The big play button, and the error view's button, play the current address again. */
    static class BigPlayListener implements View.OnClickListener {
        final FilmDetailActivity activity;

        BigPlayListener(FilmDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.markPlayRetryPending();
            activity.retryPlay();
        }
    }

    static final class ErrorButtonListener extends BigPlayListener {
        ErrorButtonListener(FilmDetailActivity activity) {
            super(activity);
        }
    }

    /** From a push: the stream modes load once the app is ready. */
    static final class DetailStartCallback implements ActivityHelper.ReadyListener {
        private final FilmDetailActivity activity;

        DetailStartCallback(FilmDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReady() {
            activity.getStreamModeOrdinalMap();
        }
    }

    /** The player's notice: cancel closes it; continue closes it and plays on. */
    static class DialogCancelListener implements View.OnClickListener {
        final FilmDetailActivity activity;
        final MessageDialog dialog;

        DialogCancelListener(FilmDetailActivity activity, MessageDialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }

    static final class DialogConfirmListener extends DialogCancelListener {
        DialogConfirmListener(FilmDetailActivity activity, MessageDialog dialog) {
            super(activity, dialog);
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
            activity.markPlayRetryPending();
            activity.retryPlay();
        }
    }

    /** The brief opens to its full length and folds back to two lines. */
    static final class BriefExpandListener implements View.OnClickListener {
        private final FilmDetailActivity activity;
        /**
         * Each listener instance starts folded, and the state lives here rather than in the view.
         */
        private boolean expanded = false;

        BriefExpandListener(FilmDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            expanded = !expanded;
            activity.expandText.setMaxLines(expanded ? Integer.MAX_VALUE : 2);
            activity.expandImage.setImageResource(expanded ? R.drawable.arrow_up : R.drawable.arrow_down);
        }
    }

    /** Shares the film's page (title, brief, picture) through the share SDK's board. */
    static class ShareListener implements View.OnClickListener {
        final FilmDetailActivity activity;

        ShareListener(FilmDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // programDetail can be null after a failed parse or after onDestroy; then no image is
            // passed. The share link is built from vid.
            com.lanvezo.app.share.ShareSdkUtil.showShare(activity.titleText.getText().toString(),
                    activity.expandText.getText().toString(),
                    activity.programDetail == null ? null : activity.programDetail.getImage(),
                    "https://api.example/template/share.html?vid=" + activity.vid, activity, null, false);
        }
    }

    static final class ShareButtonListener extends ShareListener {
        ShareButtonListener(FilmDetailActivity activity) {
            super(activity);
        }
    }

    /** The player's events: buffering shows the progress view; the end plays the next episode. */
    static final class FilmPlayerEventListener implements com.lanvezo.app.view.VideoViewListener {
        private final FilmDetailActivity activity;

        FilmPlayerEventListener(FilmDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPrepared(long duration, int width, int height) {
            // A position saved by onStatusCode is sought to once and then zeroed, so later
            // prepares start from the beginning.
            activity.progressView.setVisibility(View.GONE);
            activity.bigPlayView.setVisibility(View.GONE);
            activity.errorCount = 0;
            if (activity.playPosition > 0) {
                activity.videoView.seekTo(activity.playPosition);
                activity.resetPlayPosition();
            }
            activity.updatePlayPauseIcon();
        }

        @Override
        public void onBufferStart() {
            activity.progressView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onBufferingUpdate(int percent) {
        }

        @Override
        public void onBufferEnd() {
            activity.progressView.setVisibility(View.GONE);
        }

        @Override
        public void onCompletion() {
            activity.onPlayCompleted();
        }

        @Override
        public boolean onError(int what, int extra) {
            // Returning true marks the error as handled. autoPlay is armed so the next tap on the
            // big play view reopens currentUrl.
            activity.progressView.setVisibility(View.GONE);
            activity.bigPlayView.setVisibility(View.VISIBLE);
            activity.markPlayRetryPending();
            ToastUtil.show(activity, "视频加载失败，点击重试");
            return true;
        }

        @Override
        public boolean onNetStreamingReport(int what) {
            return false;
        }

        @Override
        public void onSeekComplete() {
        }

        @Override
        public void onPlayerClick() {
        }

        @Override
        public int onVideorateToStart(List<com.lanvezo.app.view.VideorateInfo> videoratelist) {
            // Returns 0 for every rate list offered.
            return 0;
        }

        @Override
        public void onAdBegin() {
        }

        @Override
        public void onAdCountDown(int second) {
        }

        @Override
        public void onAdEnd() {
        }

        @Override
        public void onPausingAdShow(boolean isShow) {
        }

        @Override
        public void onPausingAdCloseButtonClick() {
        }

        @Override
        public void onAdCancel() {
        }

        @Override
        public void onPaused() {
            activity.updatePlayPauseIcon();
        }

        @Override
        public void onPreAdClick(String adLink) {
        }

        @Override
        public void onPauseAdClick(String adLink) {
        }
    }

    /** Not logged in: the login screen; logged in without the right: the VIP screen. Both reload. */
    static final class VipLayoutSetupListener implements View.OnClickListener {
        private final FilmDetailActivity activity;

        VipLayoutSetupListener(FilmDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Each screen is started with its own request code; onActivityResult switches on it.
            if (!UserSession.isLogin()) {
                activity.startActivityForResult(new Intent(activity, LoginActivity.class), activity.requestCodeFirst);
            } else {
                activity.startActivityForResult(new Intent(activity, VipActivity.class), activity.requestCodeSecond);
            }
        }
    }
}

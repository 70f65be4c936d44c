/*
 * Shows one course's details and plays its episodes in the embedded player mv, with episodes split
 * into numbered page tabs. onCreate reads the intent extras and calls loadContentDetail;
 * bindContent picks the series, start title and page, loadTitleListForPage builds the tabs through
 * setTitleListWithVideo, and loadVideoList hands the page's episodes to handleVideoList, which
 * plays or highlights a title. The fields page, titleId, selectedTitleId, lastTitleId and seriesId
 * are shared by all of these steps, and the flags firstPage, pendingReload, pendingSelect and
 * titleSelectMode decide what handleVideoList does with a fresh list. The player callbacks
 * onComplete, onSourceChanged and onResolutionChanged map the player's title position back to a
 * page, then reload that page or re-highlight the title. The lifecycle methods, window focus, the
 * network listener, the orientation listener and the mobile-data tip together decide when the
 * player pauses, resumes or goes fullscreen.
 */
package com.lanvezo.app.ui.eduactivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.db.gen.DaoManager;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.SceneBean;
import com.lanvezo.app.model.bean.WebdialogBean;
import com.lanvezo.app.model.databean.AdvertiseList;
import com.lanvezo.app.model.eduBean.ChapterSelectBean;
import com.lanvezo.app.model.eduBean.EduThirdContentBean;
import com.lanvezo.app.model.eduBean.EduThirdData;
import com.lanvezo.app.model.eduBean.EduThirdVideoListBean;
import com.lanvezo.app.model.eduBean.PariseCountBean;
import com.lanvezo.app.model.eduBean.ThirdListTitleBean;
import com.lanvezo.app.model.eduBean.ThirdVideoListBean;
import com.lanvezo.app.ui.BaseActivity;
import com.lanvezo.app.ui.ExoSportsDateLiveActivity;
import com.lanvezo.app.ui.fragment.edu.adapter.EduThirdTitleListAdapter;
import com.lanvezo.app.util.BottomDialog;
import com.lanvezo.app.util.MyDialog;
import com.lanvezo.app.video.ScanBindDeviceActivity;
import com.lanvezo.app.view.LiveVipDialogFragment;
import com.lanvezo.app.view.MyScrollView;
import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.fastshape.MyLinearLayout;
import com.github.fastshape.MyTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.jalletia.movi.model.CurrentMediasBean;
import com.jalletia.movi.model.PaymentBean;
import com.jalletia.movi.videocontrol.EduIjkVideoPlayControl;
import com.jalletia.movi.windows.ProgramRightTipView2;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.time.DurationFormatter;
import app.util.AdvertiseNavigator;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.CastManager;
import app.util.EmptyStateHelper;
import app.util.EventTracker;
import app.util.ImageAnimator;
import app.util.ImageLoader;
import com.blankj.utilcode.util.StringUtils;
import app.util.ToastUtil;
import app.widget.ChapterSelectDialog;
import com.hjq.permissions.XXPermissions;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.squareup.otto.Subscribe;
import player.callback.PlayerViewCallback;
import player.callback.PlayerEventListener;
import player.callback.MediaSelectListener;
import app.dlna.CastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 第三方课程详情
 */

public class ThirdPartyClassDetailsActivity extends BaseActivity implements PlayerEventListener, AdvertiseNavigator.OnSelectListener {

    /**
     * Created at the end of initPlayListener. resumePlayer and onWindowFocusChanged enable it, and
     * onPause and onDestroy disable it.
     */
    public OrientationHelper orientationHelper;
    /**
     * Starts at 0. The value -1 marks an unknown angle, and after it the next reading is only
     * recorded, not acted on.
     */
    public int lastOrientation;
    /**
     * rotation holds the last applied ActivityInfo screen orientation and orientation holds the
     * matching Configuration value. Both start at 0, and OrientationHelper compares each new
     * reading against them.
     */
    public int rotation;
    public int orientation;
    /**
     * Set true in onRenderStart. It gates the orientation handling and the headset receiver
     * unregistering in onDestroy.
     */
    public boolean orientationEnabled = false;

    @BindView(R.id.ll_error)
    public LinearLayout llError;
    @BindView(R.id.tv_no)
    public TextView tv_no;
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.rl_tip)
    public RelativeLayout rl_tip;
    @BindView(R.id.ll_tip)
    public LinearLayout ll_tip;
    @BindView(R.id.tv_play)
    public TextView tvPlay;
    @BindView(R.id.iv_select)
    public ImageView ivSelect;
    @BindView(R.id.mv)
    public EduIjkVideoPlayControl mv;
    @BindView(R.id.rl_play)
    public RelativeLayout rlPlay;
    @BindView(R.id.nametext)
    public TextView nametext;
    @BindView(R.id.tv_intro)
    public TextView tvIntro;
    @BindView(R.id.rl_info)
    public RelativeLayout rl_info;
    @BindView(R.id.rl_intro_more)
    public RelativeLayout rl_intro_more;
    @BindView(R.id.iv_intro_more)
    public ImageView iv_intro_more;
    @BindView(R.id.tv_chapter_title)
    public MyTextView tvChapterTitle;
    @BindView(R.id.back)
    public ImageView back;
    @BindView(R.id.re)
    public RecyclerView re;
    @BindView(R.id.ll_list)
    public LinearLayout llList;
    @BindView(R.id.tv_no_more)
    public TextView tvNoMore;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_back_no)
    public ImageView iv_back_no;
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.view)
    public View view;
    @BindView(R.id.view_line)
    public View viewLine;
    @BindView(R.id.imv_start)
    public ImageView imv_start;
    @BindView(R.id.imv_more)
    public ImageView imv_more;
    @BindView(R.id.re_num)
    public RecyclerView reNum;
    @BindView(R.id.ll_tip_hint)
    public LinearLayout ll_tip_hint;
    @BindView(R.id.rl_hint)
    public RelativeLayout rl_hint;
    @BindView(R.id.appbar)
    public AppBarLayout appbar;
    @BindView(R.id.ll_re)
    public LinearLayout llRe;
    @BindView(R.id.rl_mv)
    public ConstraintLayout rlMv;
    @BindView(R.id.ll_tv)
    public MyLinearLayout llTv;
    @BindView(R.id.ll_function)
    public LinearLayout ll_function;
    @BindView(R.id.iv_follow)
    public ImageView iv_follow;
    @BindView(R.id.tv_follow)
    public TextView tv_follow;
    @BindView(R.id.iv_zan)
    public ImageView iv_zan;
    @BindView(R.id.tv_zan)
    public TextView tv_zan;
    @BindView(R.id.ll_zan)
    public LinearLayout ll_zan;
    @BindView(R.id.myScrollView)
    public MyScrollView myScrollView;
    @BindView(R.id.tv_class_title)
    public TextView tvClassTitle;
    @BindView(R.id.lin_advertisement)
    public LinearLayout lin_advertisement;
    /**
     * Holds one tab per page of pageLimit titles and is rebuilt on every title-list response.
     * allPageList is what goes to the player, and it survives a season switch while keepPageList
     * is true.
     */
    public List<ThirdListTitleBean> pageList;
    public List<ThirdListTitleBean> allPageList;
    /**
     * Shows videoList; the row whose title id equals selectedTitleId gets the play overlay.
     */
    public BaseQuickAdapter videoAdapter;
    public EduThirdTitleListAdapter titleAdapter;

    public String contentId;
    public String titleId;
    public String seriesId;
    public LinearLayoutManager layoutManager;
    public ThirdListTitleBean currentTitleBean;
    public ThirdVideoListBean currentVideo;
    /**
     * Holds only the current page's episodes. handleVideoList clears and refills this same list
     * object, which initAdapters gave to videoAdapter.setList, and then notifies the adapter.
     */
    public List<ThirdVideoListBean> videoList = new ArrayList<>();
    public EduThirdContentBean contentBean;
    /**
     * page is the zero-based page index sent with every titleList request. pageSize is both the
     * request limit and the divisor that turns a title position into a page.
     */
    public int page = 0, pageSize = 50;
    /**
     * Used only to cut totalCount into tab ranges. Its value equals pageSize, so tab i labels
     * exactly the titles a request for page i returns.
     */
    public int pageLimit = 50;
    public int totalCount = 0;//总集数
    public String lastTitleId = "";
    /**
     * The tab whose index equals this value is built with setSelect(true).
     */
    public int initialPage = -1; // 初始页码，-1表示未设置

    public boolean isLoggedIn;
    /**
     * The first onStart unmutes the player and then clears this flag.
     */
    public boolean firstStart = true;
    /**
     * Set in onPause unless pauseSuppressed is true, and cleared in resumePlayer. While it is set,
     * the network listener does not resume playback.
     */
    public boolean inBackground = false;
    /**
     * Despite its name, set true on entering fullscreen or landscape and false on exit or
     * portrait. While true, mobile-data warnings go to mv.setNoNet instead of the ll_tip bar.
     */
    public boolean noNet = false;
    /**
     * Set on the headset connect or plug path of headsetReceiver and cleared on the disconnect or
     * unplug path. resumePlayback touches the player only while it is set.
     */
    public boolean pausedByUser = false;
    public String initialTitleId; // 初始 titleId

    /**
     * Keeps registerReceivers from registering twice. onDestroy unregisters only when this is
     * true.
     */
    public boolean headsetReceiverRegistered = false;

    /**
     * True while the mobile-data prompt is up. It blocks orientation switching through
     * isPlayerBlocked and makes resumePlayer pause instead of play.
     */
    public boolean tipShown = false;//网络提示弹出情况

    public ChapterSelectDialog chapterDialog;
    public List<ChapterSelectBean> chapterList;
    /**
     * Set when the content has series id 0 and the first season is used instead. The first load of
     * handleVideoList then takes the first returned episode as the title to play.
     */
    public boolean titleSelect = false;
    /**
     * While true, onPause skips the background handling, the orientation listener ignores readings
     * and losing window focus does not pause.
     */
    public boolean pauseSuppressed = false;
    /**
     * Compared as text with getTitleId()+"" to decide which row is highlighted.
     */
    public String selectedTitleId = "";
    public int nextPosition = 0;
    /**
     * Set true by a season switch so that allPageList and the player's page list survive the tab
     * rebuild. bindContent and an episode tap reset it to false.
     */
    public boolean keepPageList = false;
    /**
     * True until the first non-empty list is handled. onResolutionChanged sets it again.
     */
    public boolean firstPage = true;
    /**
     * Set when a page tab is tapped. While set, handleVideoList does not auto-play lastTitleId and
     * only follows the player or highlights.
     */
    public boolean titleSelectMode = false;
    public CurrentMediasBean currentMedia;
    public BottomDialog bottomDialog;
    public LiveVipDialogFragment vipDialog;
    public RelativeLayout headerLayout;
    public AdvertiseNavigator adManager;
    /**
     * Returned to the caller as the isPaySuccess extra in onBackPressed.
     */
    public boolean paySuccess = false;
    /**
     * The player's position of the current title within the series. Divided by pageSize, it gives
     * the page, so 0–49 map to page 0.
     */
    public int titlePosition = 0;
    public boolean isH5 = false;
    /**
     * The series the player is on. Page following happens only when it equals the series shown
     * here.
     */
    public String mvSeriesId = "";
    public int nextPage = 0;
    /**
     * Set before a page reload triggered by the player or by a payment. handleVideoList then takes
     * the first episode of the new list as the title.
     */
    public boolean pendingReload = false;
    /**
     * Set by onResolutionChanged when it loads another page, so handleVideoList only highlights
     * instead of starting playback.
     */
    public boolean pendingSelect = false;
    public boolean resumed = false;
    /**
     * 0 at start, 1 after the first onPause, and 2 once resumePlayer has paused behind the tip or
     * seek panel. The resume-then-pause step therefore runs at most once.
     */
    public int playState = 0;
    /**
     * These three flags come from the player's MediaSelectListener. The praise and follow calls
     * flip them locally on success.
     */
    public boolean collected;
    public boolean praised;
    public boolean canPraise;

    /**
     * Reacts only to connections. On mobile data, with the app's default setting enabled, it
     * pauses and shows a warning; on any other connection it clears a visible warning and resumes.
     */
    public NetworkUtils.OnNetworkStatusChangedListener networkListener = new NetworkUtils.OnNetworkStatusChangedListener() {
        @Override
        public void onConnected(NetworkUtils.NetworkType networkType) {
            //网络切换监听
            if (mv != null) {
                if (NetworkUtils.isMobileData() && BesApplication.getInstance().isDefaultEnabled()) {
                    // The 200 ms delay lets the connection change settle. The vip tip check runs
                    // when the delay ends, not when it is posted.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mv.vipTipView.getVisibility() == View.VISIBLE) {
                                return;
                            }
                            if (mv != null) {
                                if (mv.isPlaying) {
                                    mv.pausePlayer();
                                }
                            }

                            // In fullscreen the player shows its own warning; otherwise the bar
                            // under the player is shown.
                            if (noNet) {
                                mv.setNoNet();
                                tipShown = true;
                            } else {
                                ll_tip.setVisibility(View.VISIBLE);
                                tipShown = true;
                            }
                        }
                    }, 200);
                } else {
                    // Acts only if a warning was showing, so moving to another network resumes
                    // playback only when the warning had stopped it.
                    if ((ll_tip != null && ll_tip.getVisibility() == View.VISIBLE) || (rl_hint != null && rl_hint.getVisibility() == View.VISIBLE)) {
                        ll_tip.setVisibility(View.GONE);
                        rl_hint.setVisibility(View.GONE);
                        ll_tip_hint.setVisibility(View.GONE);
                        tipShown = false;
                        // Returning here while backgrounded leaves resumption to onResume.
                        if (inBackground) {
                            return;
                        }
                        if (mv != null) {
                            if (mv.vipTipView.getVisibility() != View.VISIBLE) {
                                mv.isPlaying = true;
                                mv.resumePlayback();
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onDisconnected() {

        }

    };

    /**
     * Follows the player to another title. When the player is on the shown series, a position past
     * the first page goes through advancePage, and any other position only re-highlights. Example
     * with pageSize 50: position 120 gives 120/50 = 2, so page 2 loads if it is not current;
     * position 30 gives 0, so selectCurrentVideo runs. parseInt throws on a non-numeric position.
     */
    @Override
    public void onSourceChanged(String mediaId, boolean isCache) {
        titleId = mediaId;
        if (mv.currentMedia != null) {
            titlePosition = Integer.parseInt(mv.currentMedia.getTitlePosition());
            LogUtils.e("yunslog-------------onComplete==============nextPos==" + titlePosition + "----------------limit==" + pageSize);
        } else {
            titlePosition = 0;
        }
        Log.e("MyTag", "titlePosition:" + titlePosition);
        mvSeriesId = mv.getSeriesId();
        LogUtils.e("yunslog-------------onComplete==============seriesId" + seriesId + "----------------mvSeriesId===" + mvSeriesId);
        // seriesId is null until bindContent assigns it, so this needs content to be bound first.
        if (seriesId.equals(mvSeriesId)) {

            if ((titlePosition / pageSize) > 0) {
                advancePage();
            } else {
                selectCurrentVideo(false);
            }
        }
    }

    /**
     * Works out the page from titlePosition, moves the tab highlight and the player's page, then
     * either reloads or re-highlights. pageList must already have a tab at nextPage, or get
     * throws.
     */
    private void advancePage() {
        nextPage = (titlePosition / pageSize);
        titleAdapter.setSelectedId(pageList.get(nextPage).getId());
        mv.setThirdPage(nextPage);
        titleAdapter.notifyDataSetChanged();

        pendingReload = false;
        LogUtils.e("yunslog-------------onComplete==============page==" + page + "----------------nextPage==" + nextPage);
        // A reload sets pendingReload so that handleVideoList adopts the first title of the new
        // page. On the same page the current list is only re-highlighted.
        if (page != nextPage) {
            page = nextPage;
            pendingReload = true;
            loadVideoList(seriesId);
        } else {
            selectCurrentVideo(false);
        }

    }

    /**
     * Scans videoList for the first entry whose title id equals titleId, then highlights it,
     * scrolls to it and updates the cover and class title. With no match, or an empty list,
     * nothing changes.
     */
    private void selectCurrentVideo(boolean b) {
        if (videoList.size() > 0) {
            LogUtils.e("yunslog-------------videoSelect==============titleId" + titleId + "----------------");
            for (int i = 0; i < videoList.size(); i++) {
                ThirdVideoListBean video = videoList.get(i);
                if (titleId.equals(video.getTitleId() + "")) {
                    selectedTitleId = "" + video.getTitleId();
                    videoAdapter.notifyDataSetChanged();
                    scrollToPositionSmooth(re, layoutManager, i);
                    mv.setBgCover(video.getMediaCover());
                    tvClassTitle.setText(video.getMediaName());
                    return;
                }
            }
        }

    }

    /**
     * Restarts on the first episode of the current list. It also resets titleId, selectedTitleId
     * and initialTitleId so that a later loadContentDetail asks for this title.
     */
    private void playFirst() {
        if (videoList.size() > 0) {
            // The player is reset before the new cover and play parameters are applied.
            releaseVideo();
            mv.setBgCover(videoList.get(0).getMediaCover());
            mv.setPlayParams("" + videoList.get(0).getTitleId(), contentId, "-1", "");
            imv_start.setVisibility(View.GONE);
            String firstTitleId = "" + videoList.get(0).getTitleId();
            selectedTitleId = firstTitleId;
            titleId = firstTitleId;
            initialTitleId = firstTitleId;
            videoAdapter.notifyDataSetChanged();
            scrollToPositionSmooth(re, layoutManager, 0);
            tvClassTitle.setText(videoList.get(0).getMediaName());
        }
    }

    //初始化播放器
    private void initPlayer() {
        // initPlayListener creates orientationHelper. The network listener registered here is
        // removed in onDestroy.
        mv.setEduThird(true);
        mv.setSmallScreen(true);
        mv.setRlook(false);
        mv.setProgramSelectListener(this);
        initPlayListener();
        NetworkUtils.registerNetworkStatusChangedListener(networkListener);
        mv.setEduProgramDetailListener(new MediaSelectListener() {
            @Override
            public void onMediaSelected(CurrentMediasBean bean) {
                // Keeps the selected media for sharing and syncs the follow and like icons. A
                // count of "0" shows blank: "0" becomes "" and "12" stays "12".
                currentMedia = bean;
                collected = bean.isCollected();
                praised = bean.isPraise();
                canPraise = bean.isCanPraise();
                iv_follow.setImageDrawable(ContextCompat.getDrawable(ThirdPartyClassDetailsActivity.this, collected ? R.mipmap.icon_vod_follow_select : R.mipmap.icon_vod_follow));
                iv_zan.setImageDrawable(ContextCompat.getDrawable(ThirdPartyClassDetailsActivity.this, praised ? R.mipmap.icon_vod_zan_select : R.mipmap.icon_vod_zan));
                String praiseCount = "0".equalsIgnoreCase(bean.getPraiseCount()) ? "" : bean.getPraiseCount();
                String collectedCount = !"0".equalsIgnoreCase(bean.getCollectedCount()) ? bean.getCollectedCount() : "";
                tv_zan.setText(praiseCount);
                tv_follow.setText(collectedCount);
            }
        });
    }

    /**
     * Installs the player callbacks and then builds the orientation listener. If anything throws,
     * it is logged and orientationHelper stays null, which the null checks in resumePlayer,
     * onPause and onWindowFocusChanged allow for.
     */
    private void initPlayListener() {
        try {
            PlayerViewCallback listener = new PlayerViewCallback() {
                @Override
                public void onConfigLoaded(CastHelper.ClearCallback callback) {
                    CastHelper.showClearDialog(ThirdPartyClassDetailsActivity.this, callback);
                }

                @Override
                public void onViewReady() {
                    // When XXPermissions.isGranted returns false for the camera permission, a
                    // request is made; otherwise the scanner opens with request code 188, which
                    // onActivityResult handles.
                    if (!XXPermissions.isGranted(ThirdPartyClassDetailsActivity.this, "android.permission.CAMERA")) {
                        requestPermission(new String[]{"android.permission.CAMERA"});
                    } else {
                        startActivityForResult(new Intent(ThirdPartyClassDetailsActivity.this, ScanBindDeviceActivity.class), 188);
                    }
                }

                // Marks the fullscreen state in noNet and unmutes.
                public void onEnterFullScreen() {
                    noNet = true;
                    mv.setMute(false);
                }

                @Override
                public void onRenderStart() {
                    // Runs again from onResume. registerReceivers does nothing after the first
                    // time, and setupTipView re-checks the connection each time.
                    registerReceivers();
                    orientationEnabled = true;
                    setupTipView();
                    if (!noNet) {
                        TextUtils.isEmpty(titleId);
                    }
                }

                public void onExitFullScreen() {
                    noNet = false;
                }

                @Override
                public void onBack() {
                    mv.pausePlayer();
                }

                // The same page-following as onSourceChanged, driven by the current media. When
                // the player has no title id, playback restarts from the first episode of the
                // list.
                @Override
                public void onComplete() {
                    LogUtils.e("yunslog-------------onComplete==============titleId" + titleId + "----------------");
                    CurrentMediasBean bean = mv.currentMedia;
                    if (bean != null && !TextUtils.isEmpty(bean.getTitleId())) {
                        titleId = mv.currentMedia.getTitleId();
                        CurrentMediasBean media = mv.currentMedia;
                        if (media != null) {
                            titlePosition = Integer.parseInt(media.getTitlePosition());
                            LogUtils.e("yunslog-------------onComplete==============nextPos==" + titlePosition + "----------------limit==" + pageSize);
                        } else {
                            titlePosition = 0;
                        }
                        Log.e("MyTag", "titlePosition:" + titlePosition);
                        mvSeriesId = mv.getSeriesId();
                        LogUtils.e("yunslog-------------onComplete==============seriesId" + seriesId + "----------------mvSeriesId===" + mvSeriesId);
                        if (seriesId.equals(mvSeriesId)) {
                            if (titlePosition / pageSize > 0) {
                                advancePage();
                            } else {
                                selectCurrentVideo(false);
                            }
                        }
                    } else {
                        playFirst();
                    }
                }

                @Override
                public void onStart() {
                    // Unmutes on the first start, or whenever the player reports itself muted.
                    if (firstStart || mv.getCurrentPlayMuteState()) {
                        mv.setMute(false);
                        firstStart = false;
                    }
                }

                @Override
                public void onPlayProgress(int position, float currentSecond) {
                }

                public void onBuffering() {
                }

                @Override
                public void onStop() {
                }

                @Override
                public void onPause() {
                    // While in the fullscreen state, reapplies it, which unmutes again.
                    if (noNet) {
                        onEnterFullScreen();
                    }
                }

                @Override
                public void onResume() {
                    onRenderStart();
                }

                @Override
                public void onReplay() {
                    onExitFullScreen();
                }

                @Override
                public void onSpeedChanged(int position, double speed) {
                }

                @Override
                public void onError() {
                }
            };
            mv.setPlayListener(listener);
            // The listener is only created here. It starts delivering readings once resumePlayer
            // or onWindowFocusChanged enables it.
            orientationHelper = new OrientationHelper(this);
        } catch (Throwable throwable) {
            Log.e("throwable", "throwable:" + throwable.toString());
            throwable.printStackTrace();
        }
    }

    /**
     * Must run before bindContent, which fills chapterList and creates chapterDialog. The title
     * tap opens the dialog only when there is more than one season.
     */
    public void initLists() {
        chapterList = new ArrayList<>();
        pageList = new ArrayList<>();
        allPageList = new ArrayList<>();
        tvChapterTitle.setOnClickListener(v -> {
            if (chapterList.size() > 1) {
                chapterDialog.setSelectedIndex(Integer.parseInt(seriesId));
                chapterDialog.show();
            }
        });
    }

    /**
     * Returns "" for null or empty input, leaves up to 6 characters unchanged, and otherwise keeps
     * 5. Example: "ABCDEFG" (7) becomes "ABCDE..."; "ABCDEF" stays.
     */
    private String shortenTitle(String title) {
        if (TextUtils.isEmpty(title))
            return "";
        return title.length() > 6 ? title.substring(0, 5) + "..." : title;
    }

    /**
     * Sets up the vertical episode list and the horizontal page tabs. Each list's taps feed back
     * into the load chain.
     */
    public void initAdapters() {
        layoutManager = new LinearLayoutManager(this);
        re.setLayoutManager(layoutManager);
        videoAdapter = new BaseQuickAdapter<ThirdVideoListBean, BaseViewHolder>(R.layout.mxmsdetailsitem) {
            @SuppressLint("ResourceAsColor")
            @Override
            public void convert(BaseViewHolder helper, ThirdVideoListBean itemData) {
                RelativeLayout rl = helper.itemView.findViewById(R.id.rl_vip_top);
                TextView tv_vip = helper.itemView.findViewById(R.id.tv_list_vip);
                ImageView iv_bg = helper.itemView.findViewById(R.id.image);
                TextView title = helper.itemView.findViewById(R.id.title);
                TextView name = helper.itemView.findViewById(R.id.name);
                TextView time = helper.itemView.findViewById(R.id.time);
                RelativeLayout rl_play = helper.itemView.findViewById(R.id.rl_play);
                ImageView imv_living = helper.itemView.findViewById(R.id.imv_living);
                View view = helper.itemView.findViewById(R.id.view);
                title.setText(itemData.getMediaName());
                if (!StringUtils.isSpace(itemData.getCornerMarkName())) {
                    rl.setVisibility(View.VISIBLE);
                    tv_vip.setText(itemData.getCornerMarkName());
                }else {
                    rl.setVisibility(View.GONE);
                }
                // Both branches set the same text color; only the play overlay and its animation
                // differ.
                if (selectedTitleId.equals(itemData.getTitleId()+"")) {
                    //已选中
                    title.setTextColor(ThirdPartyClassDetailsActivity.this.getColor(R.color.text_black));
                    rl_play.setVisibility(View.VISIBLE);
                    ImageAnimator.startAnimation(imv_living);
                } else {
                    title.setTextColor(ThirdPartyClassDetailsActivity.this.getColor(R.color.text_black));
                    rl_play.setVisibility(View.GONE);
                    ImageAnimator.stopAnimation(imv_living);
                }
                name.setText(itemData.getMediaSubTitle());
                if (!TextUtils.isEmpty(itemData.getDuration()+"")){
                    time.setText(DurationFormatter.format(itemData.getDuration()));
                }
                ImageLoader.loadTransversalNoAnimate(ThirdPartyClassDetailsActivity.this, iv_bg, itemData.getMediaCover());
                // Ignores taps without a connection and taps on the row already playing. Otherwise
                // it rebuilds the tabs for the current page without touching allPageList, moves
                // the highlight and plays the tapped episode.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!NetworkUtils.isConnected()) {
                            ToastUtil.showSmallToast("无法连接到网络");
                            return;
                        }
                        if(selectedTitleId.equals(itemData.getTitleId()+"")){
                            return;
                        }
                        keepPageList = false;
                        loadTitleList(seriesId);
                        selectedTitleId = itemData.getTitleId() + "";
                        notifyDataSetChanged();
                        titleId = selectedTitleId;
                        // getAdapterPosition is read when the tap happens, so it reflects the
                        // row's current place.
                        scrollToPositionSmooth(re, layoutManager, helper.getAdapterPosition());
                        mv.setThirdPage(page);
                        LogUtils.e("yunslog-------------helper.itemView.setOnClickListener===============titleId" + titleId + "----------------");

                        playVideo(itemData);
                    }
                });
            }
        };

        re.setAdapter(videoAdapter);
        videoAdapter.setList(videoList);

        titleAdapter = new EduThirdTitleListAdapter(this);
        reNum.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        reNum.setAdapter(titleAdapter);
        // Without a connection the tab tap is refused. Otherwise the tapped tab's page is loaded,
        // and titleSelectMode keeps handleVideoList from auto-playing another title.
        titleAdapter.setOnSelectListener(new EduThirdTitleListAdapter.ThirdTitleSelectListener() {
            @Override
            public void onSelect(ThirdListTitleBean bean) {
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                titleAdapter.setSelectedId(bean.getId());
                titleAdapter.notifyDataSetChanged();
                titleSelectMode = true;
                page = bean.getPage();
                nextPosition = page;
                loadVideoList(seriesId);
            }
        });
        // The adapter is handed pageList itself. setTitleList later clears, refills and re-sets
        // it.
        titleAdapter.setItems(pageList);
    }

    /**
     * The dialog cannot be cancelled. Retry reloads the content only when connected, and back
     * finishes the screen. The argument is the empty-state code passed to EmptyStateHelper;
     * onCreate passes 2.
     */
    public void showNoNetDialog(int i) {
        MyDialog dialog = new MyDialog(ThirdPartyClassDetailsActivity.this);
        LinearLayout root = (LinearLayout) getLayoutInflater().inflate(R.layout.nonetdialog, null);
        LinearLayout ll_no2 = root.findViewById(R.id.ll_no);
        ImageView iv_no2 = root.findViewById(R.id.iv_no);
        TextView tv_no2 = root.findViewById(R.id.tv_no);
        ImageView imageView = root.findViewById(R.id.back);
        EmptyStateHelper.applyNoRelatedState(iv_no2, tv_no2, i);
        ll_no2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isConnected()) {
                    loadContentDetail();
                    dialog.dismiss();
                } else {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                if (dialog != null) {
                    dialog.cancel();
                }
            }
        });
        dialog.show();
        dialog.setCancelable(false);
        // The content view is set after show.
        dialog.setContentView(root);
    }

    /**
     * Shows the in-page empty state. Tapping it reloads the content when connected and keeps it
     * showing otherwise.
     */
    private void showNoDataView() {
        ll_no.setVisibility(View.VISIBLE);
        EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 2);
        ll_no.setBackgroundResource(R.color.white);
        iv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isConnected()) {
                    ll_no.setVisibility(View.GONE);
                    loadContentDetail();
                } else {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });
        if (DaoManager.select("ThirdPartyClassDetailsActivity") == null) {
            ll_no.setVisibility(View.VISIBLE);
            EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 2);
        }
    }

    /**
     * Rebuilds the page tabs from the total count and moves the selection and the player to page.
     * The tab count is rounded up: 120 titles with pageLimit 50 give 2 + 1 = 3 tabs, "1-50",
     * "51-100" and "101-120"; 100 titles give exactly 2. page must be below the tab count, or get
     * throws.
     */
    public void setTitleList(EduThirdVideoListBean data) {
        totalCount = data.getCount();
        titleAdapter.clearItems();
        pageList.clear();
        if (!keepPageList) allPageList.clear();
        int pagecount = totalCount / pageLimit + (totalCount % pageLimit == 0 ? 0 : 1);
        for (int i = 0; i < pagecount; i++) {
            currentTitleBean = new ThirdListTitleBean();
            currentTitleBean.setId(i);
            currentTitleBean.setPage(i);
            // Tab start ids are 1-based, so tab i covers pageLimit*i+1 through pageLimit*(i+1).
            // The last tab ends at totalCount.
            currentTitleBean.setStartId(pageLimit * i + 1);
            String content = "";
            if (i == pagecount - 1) {
                content = pageLimit * i + 1 + "-" + totalCount;
                currentTitleBean.setEndId(totalCount);
            } else {
                content = (pageLimit * i + 1) + "-" + (pageLimit * (i + 1));
                currentTitleBean.setEndId(pageLimit * (i + 1));
            }
            currentTitleBean.setContent(content);
            currentTitleBean.setSelect(false);
            if (i == initialPage) {
                currentTitleBean.setSelect(true);
            }
            pageList.add(currentTitleBean);
            if (!keepPageList) allPageList.add(currentTitleBean);
        }
        if (!pageList.isEmpty()) {
            titleAdapter.setSelectedId(pageList.get(page).getId());
            titleAdapter.setItems(pageList);
        }
        mv.setThirdPage(page);
        titleAdapter.notifyDataSetChanged();
        // With no tabs the tab bar is hidden. With one tab the tab list is hidden and the single
        // view is shown. With two or more the single view is hidden.
        if (pagecount == 0) {
            llTv.setVisibility(View.GONE);
        } else if (pagecount < 2) {
            reNum.setVisibility(View.GONE);
            view.setVisibility(View.VISIBLE);
            if (!keepPageList) {
                // The player receives the page list only when it was rebuilt, so a season switch
                // does not replace it.
                mv.setIsThirdClass(true, allPageList);
            }
        } else {
            view.setVisibility(View.GONE);
            if (!keepPageList) {
                mv.setIsThirdClass(true, allPageList);
            }
        }
        //通过H5进入
        if (isH5 && !keepPageList) {
            mv.setIsThirdClass(true, allPageList);
        }
    }

    /**
     * Does the same work as setTitleList and then loads the episodes of page. This guarantees the
     * tabs exist before handleVideoList reads page.
     */
    public void setTitleListWithVideo(@NonNull EduThirdVideoListBean data) {
        totalCount = data.getCount();
        titleAdapter.clearItems();
        pageList.clear();
        if (!keepPageList) allPageList.clear();
        int pagecount = totalCount / pageLimit + (totalCount % pageLimit == 0 ? 0 : 1);
        for (int i = 0; i < pagecount; i++) {
            currentTitleBean = new ThirdListTitleBean();
            currentTitleBean.setId(i);
            currentTitleBean.setPage(i);
            currentTitleBean.setStartId(pageLimit * i + 1);
            String content = "";
            if (i == pagecount - 1) {
                content = pageLimit * i + 1 + "-" + totalCount;
                currentTitleBean.setEndId(totalCount);
            } else {
                content = (pageLimit * i + 1) + "-" + (pageLimit * (i + 1));
                currentTitleBean.setEndId(pageLimit * (i + 1));
            }
            currentTitleBean.setContent(content);
            currentTitleBean.setSelect(false);
            if (i == initialPage) {
                currentTitleBean.setSelect(true);
            }
            pageList.add(currentTitleBean);
            if (!keepPageList) allPageList.add(currentTitleBean);
        }
        if (!pageList.isEmpty()) {
            titleAdapter.setSelectedId(pageList.get(page).getId());
            titleAdapter.setItems(pageList);
        }
        mv.setThirdPage(page);
        titleAdapter.notifyDataSetChanged();
        if (pagecount == 0) {
            llTv.setVisibility(View.GONE);
        } else if (pagecount < 2) {
            reNum.setVisibility(View.GONE);
            view.setVisibility(View.VISIBLE);
            if (!keepPageList) {
                mv.setIsThirdClass(true, allPageList);
            }
        } else {
            view.setVisibility(View.GONE);
            if (!keepPageList) {
                mv.setIsThirdClass(true, allPageList);
            }
        }
        //通过H5进入
        if (isH5 && !keepPageList) {
            mv.setIsThirdClass(true, allPageList);
        }
        loadVideoList(seriesId);
    }

    //回调接口
    public void onFeatureFlag() {
    }

    @Override
    public void onPositionChanged(int position) {
    }

    @Override
    public void onTitleChanged(String mediaID, String videoName) {
    }

    /**
     * Called when the player moves to a title that may sit on another page. On the same page it
     * only highlights. On another page it reloads with pendingSelect, so the new list is
     * highlighted instead of played.
     */
    @Override
    public void onResolutionChanged(String newTitleId, int newPage, int position) {
        titleId = newTitleId;
        selectedTitleId = newTitleId;

        if (newPage == page) {
            selectCurrentVideo(false);
        } else {
            page = newPage;
            pendingSelect = true;
            firstPage = true;
            // Tab ids equal their page indexes, because setTitleList sets both to i.
            titleAdapter.setSelectedId(newPage);
            mv.setThirdPage(newPage);
            titleAdapter.notifyDataSetChanged();
            loadVideoList(seriesId);
        }
    }

    @Override
    public void onLayoutShown() {
    }

    @Override
    public void onAdvertiseListLoaded(List<AdvertiseList> list) {
    }

    /** An ad is about to open another page; onPause handles the player as for any page change. */
    @Override
    public void onBeforeJump() {
    }

    /**
     * Walks adManager.adList for entries with a nonzero type. Any exception, such as from a null
     * current media, is caught and printed.
     */
    private void reportAdClick() {
        try {
            if (adManager.adList.size() > 0) {
                for (int i = 0; i < adManager.adList.size(); i++) {
                    if (adManager.adList.get(i).type != 0) {
                        String id = adManager.adList.get(i).id;
                        nametext.getText().toString();
                        nametext.getText().toString();
                        mv.currentMedia.getMediaName();
                        getClass().getName();
                        if (!TextUtils.isEmpty(adManager.adList.get(i).h5Url)) {
                            String h5Url = adManager.adList.get(i).h5Url;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //加载视频详情
    private void loadContentDetail() {
        // Shows the loading dialog and requests the content detail. Content that parses is bound
        // through bindContent; a parse error is only printed; a request failure shows a toast and
        // empty-state code 1.
        showAdDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("gradeCode", BesApplication.getInstance().getGradeCode());
        map.put("contentId", contentId);
        // initialTitleId comes from the intent or from playFirst, and when present the server is
        // asked for that title.
        if (!TextUtils.isEmpty(initialTitleId))
            map.put("titleId", initialTitleId);
        ApiRequest.postJsonFiltered(false, "https://api.edu-media.example/cms/api/c/edu/contentDetail", map, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                LogUtils.d("MyThree------getData===" + data);
                dismissDialogs();
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
                try {
                    EduThirdData bean = EduThirdData.parse(data);
                    contentBean = bean.getDt();
                    bindContent(contentBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String message) {
                LogUtils.d("MyThree------getData===" + message);
                dismissDialogs();
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
                ToastUtil.showSmallToast(message);
                if (ll_no != null){
                    ll_no.setVisibility(View.VISIBLE);
                    EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 1);
                }
            }
        });
    }

    //绑定数据
    public void bindContent(EduThirdContentBean data) {
        // Fills the header, intro and season picker from the content, then decides the series,
        // start title and page, and starts the title-list load. Clearing keepPageList makes the
        // next tab build replace allPageList.
        keepPageList = false;
        ll_function.setVisibility(View.VISIBLE);
        nametext.setText(data.getContentTitle());
        try {
            if (!TextUtils.isEmpty(data.getContentIntro())) {
                rl_info.setVisibility(View.VISIBLE);
                tvIntro.setText("" + data.getContentIntro());
                // onPreDraw gives the text a layout before the ellipsis count is read. Any failure
                // here is caught, so the intro section may stay as it was.
                tvIntro.onPreDraw();
                int a = tvIntro.getLayout().getEllipsisCount(tvIntro.getLineCount() - 1);
                int b = tvIntro.getLayout().getEllipsisCount(tvIntro.getLineCount() - 1);
                // A nonzero ellipsis count on the last line means the intro is cut off, so the
                // expand arrow is shown.
                if (a > 0) {
                    rl_intro_more.setVisibility(View.VISIBLE);
                } else {
                    rl_intro_more.setVisibility(View.GONE);
                }
            } else {
                rl_info.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //季信息
        if (data.getSeason() != null && data.getSeason().size() > 0) {
            chapterList.clear();
            chapterList.addAll(data.getSeason());
            tvChapterTitle.setText(shortenTitle(data.getSeriesName()));
            llTv.setVisibility(View.GONE);
            tvChapterTitle.setEnabled(false);
            chapterDialog = new ChapterSelectDialog(ThirdPartyClassDetailsActivity.this, chapterList, data.getSeriesId());
            chapterDialog.setOnItemListener(position -> {
                tvChapterTitle.setText(shortenTitle(((ChapterSelectBean) data.getSeason().get(position)).getTitle()));
                seriesId = chapterList.get(position).getSeriesId() + "";
                page = 0;
                // Keeps allPageList and the player's page list while the new season's tabs are
                // built.
                keepPageList = true;
                loadTitleListForPage(seriesId);

            });
            // The title the content names is used unless the intent or playFirst supplied one.
            lastTitleId = data.getTitleId() + "";
            if (!TextUtils.isEmpty(initialTitleId))
                lastTitleId = initialTitleId;
            LogUtils.e("yunslog-------------setChapterData===============last_titleId" + lastTitleId + "----------------");
            titleId = lastTitleId + "";
            selectedTitleId = lastTitleId;
            // Worked example: with pageSize 50, titlePosition 49 gives page 0 and titlePosition 50
            // gives page 1.
            initialPage = data.getTitlePosition() / pageSize;
            page = initialPage;
            // Series id 0 means no series was chosen, so the first season is used and titleSelect
            // makes the first returned episode the start title.
            if (data.getSeriesId() == 0) {
                if (!data.getSeason().isEmpty()) {
                    seriesId = ((ChapterSelectBean) data.getSeason().get(0)).getSeriesId() + "";
                    titleSelect = true;
                }
            } else {
                titleSelect = false;
                seriesId = String.valueOf(data.getSeriesId());
            }
            mv.setSeriesId(seriesId);
            loadTitleListForPage(seriesId);
        } else {
            llTv.setVisibility(View.GONE);
            lastTitleId = data.getTitleId() + "";
            if (!TextUtils.isEmpty(initialTitleId))
                lastTitleId = initialTitleId;
            LogUtils.e("yunslog-------------setChapterData===============last_titleId" + lastTitleId + "----------------");
            titleId = lastTitleId + "";
            selectedTitleId = lastTitleId;
            // The literal 50 equals pageSize, so this matches the season branch's page
            // calculation.
            page = (data.getTitlePosition()) / 50;
            seriesId = String.valueOf(data.getSeriesId());
            mv.setSeriesId(seriesId);
            loadTitleListForPage(seriesId);
        }
    }

    //选集列表请求
    private void loadTitleList(String seriesId) {
        // Rebuilds only the tabs for the current page and does not reload the episodes. A failure
        // is ignored.
        Map<String, Object> map = new HashMap<>();
        map.put("gradeCode", BesApplication.getInstance().getGradeCode());
        map.put("contentId", contentId);
        if (!TextUtils.isEmpty(seriesId)) {
            map.put("seriesId", seriesId);
        }
        map.put("limit", String.valueOf(pageSize));
        map.put("page", String.valueOf(page));
        ApiRequest.postJsonFiltered(false, "https://api.edu-media.example/cms/api/c/edu/titleList", map, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                LogUtils.d("MyThree------getOnlyTitleList===" + data);
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
                EduThirdVideoListBean bean = EduThirdVideoListBean.parse(data);
                setTitleList(bean);

            }

            @Override
            public void onFail(String message) {

            }
        });
    }

    //页面列表请求
    private void loadTitleListForPage(String seriesId) {
        // Requests the current page of titleList. On success it builds the tabs and then loads the
        // episodes; on failure it shows a toast and empty-state code 1.
        Map<String, Object> map = new HashMap<>();
        map.put("gradeCode", BesApplication.getInstance().getGradeCode());
        map.put("contentId", contentId);
        if (!TextUtils.isEmpty(seriesId)) {
            map.put("seriesId", seriesId);
        }
        map.put("limit", String.valueOf(pageSize));
        map.put("page", String.valueOf(page));
        ApiRequest.postJsonFiltered(false, "https://api.edu-media.example/cms/api/c/edu/titleList", map, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
                dismissDialogs();
                EduThirdVideoListBean bean = EduThirdVideoListBean.parse(data);
                setTitleListWithVideo(bean);
            }

            @Override
            public void onFail(String message) {
                LogUtils.d("MyThree------getTitleList===" + message);
                dismissDialogs();
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
                ToastUtil.showSmallToast(message);
                if (ll_no != null){
                    ll_no.setVisibility(View.VISIBLE);
                    EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 1);
                }
            }
        });
    }

    //获取视频列表
    private void loadVideoList(String seriesId) {
        // Requests the same endpoint for the current page. Its result replaces the episode list
        // through handleVideoList, and a failure shows the empty state.
        Map<String, Object> map = new HashMap<>();
        map.put("gradeCode", BesApplication.getInstance().getGradeCode());
        map.put("contentId", contentId);
        map.put("seriesId", seriesId);
        map.put("limit", String.valueOf(pageSize));
        map.put("page", String.valueOf(page));
        ApiRequest.postJsonFiltered(false, "https://api.edu-media.example/cms/api/c/edu/titleList", map, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                LogUtils.d("MyThree------getVideoList===" + data);
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
                dismissDialogs();
                EduThirdVideoListBean bean = EduThirdVideoListBean.parse(data);
                handleVideoList(bean);
            }

            @Override
            public void onFail(String message) {
                LogUtils.d("MyThree------getVideoList===" + message);
                dismissDialogs();
                ToastUtil.showSmallToast(message);
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
                if (ll_no != null){
                    ll_no.setVisibility(View.VISIBLE);
                    EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 1);
                }
            }
        });
    }

    /**
     * Replaces videoList with the new page and then decides what to do. If lastTitleId is set and
     * no tab was tapped, it plays the matching episode; if a page change came from
     * onResolutionChanged, it only highlights; if the player is on this series, it follows the
     * player.
     */
    private void handleVideoList(EduThirdVideoListBean bean) {

        LogUtils.e("yunslog-------------setVideoList===============last_titleId" + lastTitleId + "----------------titleId==" + titleId);

        if (bean.getDt().size() > 0) {
            if (firstPage) {
                firstPage = false;
                if (titleSelect) {
                    // Only on the first non-empty response, and only when the content had no
                    // series, the first episode becomes the start title.
                    lastTitleId = ((ThirdVideoListBean) bean.getDt().get(0)).getTitleId() + "";
                    selectedTitleId = lastTitleId;
                }
            }
            // After a player- or payment-triggered reload, the first episode of the new page
            // becomes the title to play.
            if (pendingReload) {
                pendingReload = false;
                lastTitleId = ((ThirdVideoListBean) bean.getDt().get(0)).getTitleId() + "";
                selectedTitleId = lastTitleId;
            }
            videoList.clear();
            videoList.addAll(bean.getDt());
            // The no-more hint shows only for a short final page with more than 5 items. With
            // pageSize 50, 30 items show it, while 3 or 50 items hide it.
            if (bean.getDt().size() < pageSize && bean.getDt().size() > 5) {
                tvNoMore.setVisibility(View.VISIBLE);
            } else {
                tvNoMore.setVisibility(View.GONE);
            }
        } else {
            // An empty page falls back to the content's own cover and title id. It reads
            // contentBean, so content must have been bound first.
            mv.setBgCover(contentBean.getContentCover());
            mv.setSeriesId(seriesId);
            mv.setPlayParams(contentBean.getTitleId() + "", contentId, "-1", "");
            imv_start.setVisibility(View.GONE);
            tvNoMore.setVisibility(View.GONE);
        }

        LogUtils.e("yunslog-------------setVideoList===============last_titleId" + lastTitleId + "----------------titleId==" + titleId + "---------isTitleSelect===" + titleSelectMode);

        if (!TextUtils.isEmpty(lastTitleId) && !titleSelectMode) {
            //未点击选集，正常化
            selectEpisodeTab("剧集");
            // Plays the first episode whose id equals lastTitleId and stops there. Without a match
            // nothing plays.
            for (int i = 0; i < videoList.size(); i++) {
                ThirdVideoListBean video = videoList.get(i);
                if (lastTitleId.equals(video.getTitleId() + "")) {

                    LogUtils.e("yunslog-------------playByBean===============last_titleId" + lastTitleId + "----------------titleId==" + titleId);
                    playVideo(video);
                    titleSelectMode = false;
                    scrollToPositionSmooth(re, layoutManager, i);
                    break;
                }
            }
        } else {
            if (pendingSelect) {
                pendingSelect = false;
                selectCurrentVideo(false);
            } else {
                if (seriesId.equals(mvSeriesId)) {
                    LogUtils.e("yunslog-------------seriesId.equals(mvSeriesId)===============last_titleId" + lastTitleId + "----------------titleId==" + titleId);
                    if (!titleSelectMode) {
                        // When no tab was tapped, the page is recomputed from the player's
                        // position, which may chain another reload.
                        advancePage();
                    } else {
                        selectCurrentVideo(false);
                    }
                }
            }
        }
        videoAdapter.notifyDataSetChanged();
    }

    /**
     * Resets the player before applying the cover, series, tracking data and play parameters, so
     * the previous stream does not carry over.
     */
    public void playVideo(ThirdVideoListBean itemData) {
        releaseVideo();
        mv.setBgCover(itemData.getMediaCover());
        mv.setSeriesId(seriesId);
        mv.setYGData("第三方详情页", "com.lanvezo.edu.ui.activity.ThirdPartyClassDetailsActivity", "单片视频", itemData.getTitleId() + "", nametext.getText().toString());
        mv.setPlayParams(itemData.getTitleId() + "", contentId, "-1", "");
        imv_start.setVisibility(View.GONE);
        tvClassTitle.setText(itemData.getMediaName());
    }

    //点赞接口
    private void togglePraise() {
        // Sends the current titleId. On success it shows the count from the response ("0" as
        // blank) and flips praised locally instead of reading it back. A failure changes nothing.
        Map map = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(titleId))
            map.put("praiseTargetId", titleId);
        map.put("praiseType", "TITLE");
        ApiRequest.postJsonFiltered(false, "https://api.edu-media.example/cms/api/c/edu/praises/praiseOrCancel", map, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                Entity entity = PariseCountBean.parse(data);
                tv_zan.setText("0".equalsIgnoreCase(((PariseCountBean) entity.dt).getPraiseCount()) ? "" : ((PariseCountBean) entity.dt).getPraiseCount());
                praised = !praised;
                ToastUtil.showSmallToast(praised ? "点赞成功" : "已取消点赞");
                iv_zan.setImageDrawable(ContextCompat.getDrawable(ThirdPartyClassDetailsActivity.this, praised ? R.mipmap.icon_vod_zan_select : R.mipmap.icon_vod_zan));
            }

            @Override
            public void onFail(String message) {

            }
        });
    }

    //收藏接口
    private void toggleFollow() {
        // Mirrors togglePraise with titleId and contentId, updating the collection count and
        // flipping collected.
        Map map = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(titleId))
            map.put("titleId", titleId);
        if (!TextUtils.isEmpty(contentId))
            map.put("contentId", contentId);
        ApiRequest.postJsonFiltered(false, "https://api.edu-media.example/cms/api/c/edu/collections/addOrCancel", map, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                Entity entity = PariseCountBean.parse(data);
                tv_follow.setText("0".equalsIgnoreCase(((PariseCountBean) entity.dt).getCollectionCount()) ? "" : ((PariseCountBean) entity.dt).getCollectionCount());
                collected = !collected;
                ToastUtil.showSmallToast(collected ? "收藏成功" : "已取消收藏");
                iv_follow.setImageDrawable(ContextCompat.getDrawable(ThirdPartyClassDetailsActivity.this, collected ? R.mipmap.icon_vod_follow_select : R.mipmap.icon_vod_follow));
            }

            @Override
            public void onFail(String message) {

            }
        });
    }

    /**
     * The launchers drop repeated taps inside the app's click interval. They cast context to
     * Activity for the transition, so they need an Activity context.
     */
    public static void startWithTitleAndH5Flag(Context context, String contentId, String titleId, boolean isH5) {
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        Intent intent = new Intent(context, ThirdPartyClassDetailsActivity.class);
        intent.putExtra("contentId", contentId);
        intent.putExtra("titleId", titleId);
        intent.putExtra("isH5", isH5);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    public static void startWithH5Flag(Context context, String contentId, boolean isH5) {
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        Intent intent = new Intent(context, ThirdPartyClassDetailsActivity.class);
        intent.putExtra("contentId", contentId);
        intent.putExtra("isH5", isH5);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    public static void startForResult(Context context, String contentId, String titleId, boolean isH5) {
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        Intent intent = new Intent(context, ThirdPartyClassDetailsActivity.class);
        intent.putExtra("contentId", contentId);
        intent.putExtra("titleId", titleId);
        intent.putExtra("isH5", isH5);
        Activity activity = (Activity) context;
        // Request code 1000 lets the caller read the isPaySuccess extra that onBackPressed
        // returns.
        activity.startActivityForResult(intent, 1000);
        activity.overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    public static void start(Context context, String contentId) {
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        Intent intent = new Intent(context, ThirdPartyClassDetailsActivity.class);
        intent.putExtra("contentId", contentId);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    public static void startWithTitle(Context context, String contentId, String titleId) {
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        Intent intent = new Intent(context, ThirdPartyClassDetailsActivity.class);
        intent.putExtra("contentId", contentId);
        intent.putExtra("titleId", titleId);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }


    /**
     * Binds the views before reading the intent extras. The lists must exist before the player and
     * adapters that use them, and the content loads only when connected; otherwise the modal
     * no-network dialog opens.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_party_details);
        ButterKnife.bind(ThirdPartyClassDetailsActivity.this);
        nametext.setSelected(true);
        contentId = getIntent().getStringExtra("contentId");
        isH5 = getIntent().getBooleanExtra("isH5", false);
        initialTitleId = getIntent().getStringExtra("titleId");
        onVisibilityChanged(false);
        bottomDialog = new BottomDialog(this);
        adManager = new AdvertiseNavigator();
        adManager.setOnSelectListener(this);
        isLoggedIn = BesApplication.getInstance().isUserLogin();
        initLists();
        initPlayer();
        initAdapters();
        if (NetworkUtils.isConnected()) {
            loadContentDetail();
        } else {
            showNoNetDialog(2);
        }
        setupRefresh();

    }

    //生命周期
    @Override
    public void onResume() {
        // Keeps the screen on while visible. Unless the vip tip is showing, resumePlayer runs
        // after a 1000 ms delay.
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (inBackground || tipShown) {
            tipShown = false;
        }
        LogUtils.d("MyScreen------onResume======rightTipView" + mv.vipTipView.getVisibility());
        if (mv.vipTipView.getVisibility() != View.VISIBLE) {
            LogUtils.d("MyScreen------onResume======rightTipView" + mv.vipTipView.getVisibility());
            if (!tipShown) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        resumePlayer();
                    }
                }, 1000);
            } else {
                resumePlayer();
            }
        }

    }

    /**
     * Clears the background flag, resumes the player or keeps it paused behind a visible tip, and
     * turns the orientation listener back on.
     */
    public void resumePlayer() {
        LogUtils.d("MyScreen------onResume======doResume");
        Boolean run_bgPlay = SPUtils.getInstance().getBoolean("background_play");
        inBackground = false;
        if (mv != null) {
            if (!resumed) {
                resumed = true;
            }
            // Runs only while playState is 1, that is after the first background trip, and sets it
            // to 2. The short resume-then-pause leaves a paused frame behind the tip or seek
            // panel.
            if ((tipShown || mv.isSeekPanelVisible()) && playState == 1) {
                mv.ivRefreshCast.setImageResource(R.mipmap.ic_edu_video_play);
                mv.resumePlayback();
                mv.pausePlayer();
                playState = 2;
            }
            if (!tipShown) {
                mv.onResume();
                if (inBackground && !run_bgPlay && orientationEnabled && mv.isPlaying) {
                    mv.ivRefreshCast.setImageResource(R.mipmap.ic_edu_video_pause_small);
                    mv.resumePlayback();
                }
            } else {
                mv.ivRefreshCast.setImageResource(R.mipmap.ic_edu_video_play);
                mv.pausePlayer();
            }
            // In the fullscreen state with the seek panel up, the player is resumed again.
            if (noNet && mv.isSeekPanelVisible()) {
                mv.ivRefreshCast.setImageResource(R.mipmap.ic_edu_video_pause_small);
                mv.onResume();
            }
        }
        if (orientationHelper != null)
            orientationHelper.enable();
    }

    @Override
    public void onPause() {
        // A prepared player keeps a pause frame even when pauseSuppressed skips the rest.
        super.onPause();
        if (mv != null) {
            if (mv.isPrepared) {
                mv.capturePauseFrame();
            }
        }
        if (!pauseSuppressed) {
            inBackground = true;
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            Boolean run_bgPlay = SPUtils.getInstance().getBoolean("background_play");
            if (mv != null) {
                mv.onPause();
                if (playState == 0) {
                    playState = 1;
                }
            }
            // Unless the background_play preference is set, a playing video is paused when the
            // screen leaves the foreground.
            if (mv != null && !run_bgPlay && mv.isPlaying) {
                mv.pausePlayer();
            }
        }
        if (orientationHelper != null)
            orientationHelper.disable();

    }


    @Override
    public void onStart() {
        super.onStart();
        EventTracker.trackPageView(this, "第三方课程详情");//用自定义的页面名称
    }

    @Override
    public void onDestroy() {
        // Releases the player, removes the network listener if it is still registered, and
        // unregisters the headset receiver only when it was registered.
        super.onDestroy();
        orientationHelper.disable();
        if (mv != null) {
            mv.releasePlayer();
        }
        if (NetworkUtils.isRegisteredNetworkStatusChangedListener(networkListener)) {
            NetworkUtils.unregisterNetworkStatusChangedListener(networkListener);
        }
        if (headsetReceiver != null && orientationEnabled && headsetReceiverRegistered) {
            unregisterReceiver(headsetReceiver);
        }

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        // Hides the error layout while loading and shows it otherwise. A visible error layout
        // blocks orientation switching through isPlayerBlocked.
        if (isLoading) {
            llError.setVisibility(View.GONE);
        } else {
            llError.setVisibility(View.VISIBLE);
        }
    }

    //事件点击监听
    @OnClick({R.id.back, R.id.ll_follow, R.id.ll_zan, R.id.tv_intro, R.id.rl_intro_more,
            R.id.vip_confirm, R.id.iv_share, R.id.ll_try_tip1, R.id.tv_vip_again, R.id.lin_advertisement})
    public void onViewClick(View view) {
        // Every action except back and the ad banner first checks the app's click interval, so
        // fast repeat taps are dropped.
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.ll_try_tip1:
                if (!AppUtils.passesClickInterval()) {
                    return;
                }
                // Only when the player's lock icon is tagged "unlock" does the trial tip pause and
                // show the vip prompt. The vip back layout appears only when defaultSeekStep is
                // 11.
                if (mv.lockIcon.getTag().equals("unlock")) {
                    mv.pausePlayer();
                    if (mv.defaultSeekStep == 11) {
                        mv.vipBackLayout.setVisibility(View.VISIBLE);
                    } else {
                        mv.vipBackLayout.setVisibility(View.GONE);
                    }
                    mv.vipTipView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_vip_again:
                if (!AppUtils.passesClickInterval()) {
                    return;
                }
                if (mv != null) {
                    mv.replayFromStart();
                    // On mobile data with the default setting enabled, the replay stays paused so
                    // the warning applies.
                    if (NetworkUtils.isMobileData() && BesApplication.getInstance().isDefaultEnabled()) {
                        return;
                    } else {
                        resumePlayer();
                    }
                }
                break;
            case R.id.ll_follow:
                if (!AppUtils.passesClickInterval()) {
                    return;
                }
                Log.e("", "");
                toggleFollow();
                break;
            case R.id.ll_zan:
                if (!AppUtils.passesClickInterval()) {
                    return;
                }
                Log.e("", "");
                togglePraise();
                break;
            case R.id.iv_share:
                if (!AppUtils.passesClickInterval()) {
                    return;
                }
                bottomDialog.showThirdPartyShare(ThirdPartyClassDetailsActivity.this, currentMedia, "com.lanvezo.edu.ui.activity.ThirdPartyClassDetailsActivity");
                break;
            case R.id.rl_intro_more:
            case R.id.tv_intro:
                if (!AppUtils.passesClickInterval()) {
                    return;
                }
                // A hidden expand arrow means the intro already fits. Otherwise an ellipsized last
                // line is expanded to screen height, and an expanded intro is collapsed to one
                // line.
                if (rl_intro_more.getVisibility() == View.GONE) {
                    return;
                }
                int a = tvIntro.getLayout().getEllipsisCount(tvIntro.getLineCount() - 1);
                int b = tvIntro.getLayout().getEllipsisCount(tvIntro.getLineCount() - 1);
                if (a > 0) {
                    tvIntro.setMaxHeight(getResources().getDisplayMetrics().heightPixels);
                    iv_intro_more.setImageResource(R.mipmap.newicon_arrow_vod_up_more);
                } else {
                    tvIntro.setMaxLines(1);
                    iv_intro_more.setImageResource(R.mipmap.newicon_arrow_vod_down_more);
                }
                break;
            case R.id.vip_confirm:
                if (!AppUtils.passesClickInterval()) {
                    return;
                }
                mv.confirmVip();
                if (mv.defaultSeekStep == 11) {
                    mv.exitFullScreen();
                    mv.vipBackLayout.setVisibility(View.GONE);
                }
                showVipDialog();
                break;
            case R.id.lin_advertisement:
                reportAdClick();
                // The ad click is handed to adManager together with a class name.
                adManager.handleClick(this,EduVideoDetailsActivity.class.getName());
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Stops and releases the player, then returns paySuccess to the caller as the isPaySuccess
        // extra with RESULT_OK.
        if (mv!=null) {
            mv.onPlayCompleted2();
            mv.release();
            releaseVideo();
        }
        Intent start = new Intent();
        start.putExtra("isPaySuccess",paySuccess);
        setResult(RESULT_OK, start);
        finish();
    }

    private void releaseVideo() {
        if (mv!=null) {
            mv.resetPlayer();
        }
    }

    /**
     * Opens the vip purchase dialog. On payment it marks the player as vip and out of trial mode,
     * then reloads the content with pendingReload so the reloaded page starts from its first
     * episode.
     */
    private void showVipDialog() {
        vipDialog = new LiveVipDialogFragment(ThirdPartyClassDetailsActivity.class.getName());
        vipDialog.setOnSelectListener(new LiveVipDialogFragment.VipDialogListener() {
            @Override
            public void onPaid() {
                paySuccess = true;
                if (mv != null) {
                    mv.isVipUser = true;
                    mv.isTrialMode = false;
                    pendingReload = true;
                }
                LogUtils.d("MyPay------paySuccess");
                loadContentDetail();
                vipDialog.dismiss();
            }

            @Override
            public void onDismissed() {
            }
        });
        Bundle b = new Bundle();
        vipDialog.setArguments(b);
        vipDialog.show(getSupportFragmentManager(), "myvip");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 188 comes from the scanner opened in onViewReady and casts to the scanned
        // target. Code 1000 comes from startForResult, and a true pay flag there does the same
        // reload as onPaid.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188: {
                    if (data != null) {
                        String msg = data.getStringExtra("SCAN_RESULT");
                        mv.castCurrentContent(msg);
                    }
                }
                break;
                case 1000: {
                    // This path reads data without a null check, so the launched screen must
                    // return an intent.
                    boolean isPaySuccess = data.getBooleanExtra("isPaySuccess", false);
                    if (isPaySuccess){
                        paySuccess = true;
                        mv.isVipUser = true;
                        mv.isTrialMode = false;
                        pendingReload = true;
                        loadContentDetail();
                        vipDialog.dismiss();
                    }
                }
                break;
            }
        }
    }


    private void onPaymentResult(PaymentBean payment) {
    }

    /**
     * Handles payment results posted on the event bus. It acts only on events naming this class
     * with pay type 2: success mirrors onPaid, and failure clears paySuccess.
     */
    @Subscribe
    public void onWxPayResultEvent(WebdialogBean bean) {
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.getWxpaystaus())) {
                if (bean.getClassname().equals(ThirdPartyClassDetailsActivity.class.getName())) {
                    if (bean.getPaytype() == 2) {
                        if ("wxpaysuccess".equals(bean.getWxpaystaus())) {
                            LogUtils.d("MyPay------wxpaysuccess");
                            vipDialog.dismiss();
                            paySuccess = true;
                            if (mv != null) {
                                mv.isVipUser = true;
                                mv.isTrialMode = false;
                                pendingReload = true;
                            }
                            loadContentDetail();
                        } else if ("wxpayfail".equals(bean.getWxpaystaus())) {
                            LogUtils.d("MyPay------wxpayfail");
                            paySuccess = false;
                        }
                    }
                }
            }
        }
    }

    public void showPayDialog(String type) {
        // On a successful payment, the payment held by CastManager is passed to onPaymentResult.
        bottomDialog.showRechargeDialog(ThirdPartyClassDetailsActivity.this, ExoSportsDateLiveActivity.class.getName(), type, new BottomDialog.OnRechargePayListener() {
            @Override
            public void aliPaySuccess() {
                onPaymentResult(CastManager.getInstance().getPayment());
            }

            @Override
            public void payFail() {

            }

            @Override
            public void onSceneSelected(SceneBean scene) {

            }
        });

    }

    /**
     * Turns raw device angles into portrait, landscape or reverse landscape and moves the player
     * in or out of fullscreen. It does nothing while the lock icon is tagged "lock", while
     * isPlayerBlocked is true or while pauseSuppressed is set.
     */
    public class OrientationHelper extends OrientationEventListener {

        public OrientationHelper(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            if (mv.lockIcon.getTag().equals("lock")) {
                return;
            }

            if (orientationEnabled && !isPlayerBlocked() && !pauseSuppressed) {
                int newOrientation = ThirdPartyClassDetailsActivity.this.orientation;
                int newRotation = rotation;

                // An angle of -1 means no usable reading, such as a device lying flat. It is
                // stored so that the next real reading is only recorded.
                if (orientation == -1) {
                    lastOrientation = orientation;
                    return;
                }
                if (lastOrientation == -1) {
                    lastOrientation = orientation;
                    return;
                }
                lastOrientation = orientation;

                // 设备角度映射为竖屏、横屏或反向横屏
                if (orientation <= 345 && orientation > 15) {
                    if (orientation <= 195 && orientation > 165) {
                        return;
                    }
                    if (orientation > 255 && orientation <= 285) {
                        newOrientation = Configuration.ORIENTATION_LANDSCAPE;
                        newRotation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    } else if (orientation <= 105 && orientation > 75) {
                        newOrientation = Configuration.ORIENTATION_LANDSCAPE;
                        newRotation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    }
                } else {
                    newOrientation = Configuration.ORIENTATION_PORTRAIT;
                    newRotation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                }

                // Switches when the orientation class changes, or when the device flips directly
                // between landscape and reverse landscape.
                if (newOrientation != ThirdPartyClassDetailsActivity.this.orientation
                        || (rotation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && newRotation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)
                        || (rotation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE && newRotation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)) {
                    ThirdPartyClassDetailsActivity.this.orientation = newOrientation;
                    rotation = newRotation;

                    if (newRotation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        mv.setSmallScreen(false);
                        mv.enterFullscreenWithOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        ProgramRightTipView2 rightTipView = mv.vipTipView;
                        if (rightTipView != null && rightTipView.vipBackLayout != null && rightTipView.getVisibility() == View.VISIBLE) {
                            mv.vipTipView.vipBackLayout.setVisibility(View.VISIBLE);
                        }
                        // Fullscreen sets noNet and closes any open vip or pay dialog.
                        noNet = true;
                        if (vipDialog != null) {
                            vipDialog.dismissPayDialog();
                            vipDialog.dismiss();
                        }
                    } else if (newRotation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                        mv.setSmallScreen(false);
                        ProgramRightTipView2 rightTipView = mv.vipTipView;
                        if (rightTipView != null && rightTipView.vipBackLayout != null && rightTipView.getVisibility() == View.VISIBLE) {
                            mv.vipTipView.vipBackLayout.setVisibility(View.VISIBLE);
                        }
                        mv.enterFullscreenWithOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                        noNet = true;
                        if (vipDialog != null) {
                            vipDialog.dismissPayDialog();
                            vipDialog.dismiss();
                        }
                    } else {
                        mv.setSmallScreen(true);
                        mv.exitFullScreen();
                        ProgramRightTipView2 rightTipView = mv.vipTipView;
                        if (rightTipView != null) {
                            if (rightTipView.vipBackLayout != null) {
                                rightTipView.vipBackLayout.setVisibility(View.GONE);
                            }
                        }
                        noNet = false;
                    }
                }
                // Runs on every accepted reading, not only on a switch, so on mobile data with the
                // default setting it pauses each time unless the vip tip is up.
                if (NetworkUtils.isMobileData() && BesApplication.getInstance().isDefaultEnabled()) {
                    if (mv.vipTipView.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    if (mv != null) {
                        if (mv.isPlaying) {
                            mv.pausePlayer();
                        }
                    }

                    if (noNet) {
                        mv.setNoNet();
                    } else {
                        if (mv.vipTipView.getVisibility() == View.VISIBLE) {
                            return;
                        }
                        ll_tip.setVisibility(View.VISIBLE);
                        tipShown = true;
                    }
                }
            }
        }
    }

    private void setupRefresh() {
        // Pull to refresh and load more are both disabled. The listeners only matter if they are
        // enabled; refresh restarts from page 0 and reloads the content.
        if (refreshLayout != null) {
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    page = 0;
                    if (NetworkUtils.isConnected()) {
                        loadContentDetail();
                    } else {
                        refreshLayout.finishRefresh();
                        ToastUtil.showSmallToastCentered("无法连接到网络");
                    }
                }
            });
            refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    if (NetworkUtils.isConnected()) {
                        refreshLayout.finishLoadMore();
                    } else {
                        refreshLayout.finishLoadMore();
                        ToastUtil.showSmallToastCentered("无法连接到网络");
                    }

                }
            });
        }
    }

    private void scrollToPositionSmooth(RecyclerView mRe, LinearLayoutManager mLayoutManager, int position) {
        // Waits 200 ms so the list can lay out its rows. If the row is laid out, the outer scroll
        // view scrolls to it, and the list itself is then scrolled to put the row at the top.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 获取ViewHolder对应的View
                View view = mLayoutManager.findViewByPosition(position);
                if (view != null) {
                    myScrollView.smoothScrollTo(0, view.getTop());
                }
                if (mRe != null && mLayoutManager != null) {
                    mRe.scrollToPosition(position);
                    mLayoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
        }, 200);
    }

    private void selectEpisodeTab(String s) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        LogUtils.d("MyScreen------onWindowFocusChanged===" + hasFocus);
        // On focus gain, the orientation listener follows the system auto-rotate setting (1
        // enables it), and a stopped player resumes unless the mobile-data bar or the vip tip is
        // up.
        if (hasFocus) {
            if (orientationHelper != null) {
                if (AppUtils.getAutoRotateSetting() == 1) {
                    orientationHelper.enable();
                } else {
                    orientationHelper.disable();
                }
            }
            if (mv != null) {
                if (!mv.isPlaying && ll_tip.getVisibility() != View.VISIBLE && mv.vipTipView.getVisibility() != View.VISIBLE) {
                    LogUtils.d("MyScreen------play===" + tipShown);
                    mv.isPlaying = true;
                    mv.resumePlayback();
                    mv.updateFullscreenViews();
                }
            }
        } else {
            // On focus loss, playback pauses unless the background_play preference or
            // pauseSuppressed is set.
            Boolean run_bgPlay = SPUtils.getInstance().getBoolean("background_play");
            if (mv != null && !run_bgPlay) {
                if (!pauseSuppressed) {
                    LogUtils.d("MyScreen------pause===" + pauseSuppressed);
                    mv.ivRefreshCast.setImageResource(R.mipmap.ic_edu_video_play);
                    mv.pausePlayer();
                }
            }
        }
    }

    private void registerReceivers() {
        // The same receiver is registered once for wired headsets and once for Bluetooth headsets.
        // unregisterReceiver in onDestroy removes both registrations.
        if (headsetReceiverRegistered) return;

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG); // 有线耳机
        registerReceiver(headsetReceiver, filter);

        IntentFilter bluetoothFilter = new IntentFilter();
        bluetoothFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED); // 蓝牙耳机
        registerReceiver(headsetReceiver, bluetoothFilter);

        headsetReceiverRegistered = true;
    }

    /**
     * True while the error layout, the mobile-data state, the rl_tip overlay or an invisible
     * player stands in front of playback.
     */
    private boolean isPlayerBlocked() {
        return llError.getVisibility() == View.VISIBLE || tipShown || rl_tip.getVisibility() == View.VISIBLE || mv.getVisibility() == View.INVISIBLE;
    }

    //耳机监听
    public BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
        // A Bluetooth connect or a wired plug-in (state 1) goes to pausePlayback. A Bluetooth
        // disconnect or a wired unplug (state 0) goes to resumePlayback.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                // 蓝牙耳机状态变化
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // A missing state extra yields -1, which matches neither case, and an intent
                // without a device is ignored.
                int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1);
                if (state == BluetoothProfile.STATE_CONNECTED) {
                    if (device != null) {
                        pausePlayback(); // 蓝牙耳机连接
                    }
                } else if (state == BluetoothProfile.STATE_DISCONNECTED) {
                    if (device != null) {
                        resumePlayback(); // 蓝牙耳机断开
                    }
                }
            } else if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
                if (intent.hasExtra("state")) {
                    if (intent.getIntExtra("state", 0) == 0) {
                        resumePlayback(); // 耳机拔出
                    } else if (intent.getIntExtra("state", 0) == 1) {
                        pausePlayback(); // 耳机插入
                    }
                }
            }
        }
    };

    private void pausePlayback() {
        if (mv != null && mv.isPlaying && !inBackground) {
            mv.resumePlayback();
        }
        pausedByUser = true;
    }

    private void resumePlayback() {
        if (mv != null && mv.isPlaying && pausedByUser) {
            mv.pausePlayer();
        }
        pausedByUser = false;
    }

    /**
     * Toggled by ivSelect. When tvPlay is tapped it decides whether "seven_day" stores the current
     * time or 0.
     */
    public boolean tipChecked = false; // 默认未选中

    private void requestPermission(String[]... permissions) {

    }

    //提示框
    private void setupTipView() {
        // Shows the mobile-data bar and pauses when on mobile data with the default setting
        // enabled. Otherwise it hides the bar, clears tipShown and, outside fullscreen, shows a
        // data-usage toast.
        if (ll_tip == null || rl_tip == null) {
            return;
        }
        if (NetworkUtils.isMobileData() && BesApplication.getInstance().isDefaultEnabled()) {
            if (mv.vipTipView.getVisibility() == View.VISIBLE) {
                return;
            }
            ll_tip.setVisibility(View.VISIBLE);
            tipShown = true;
            if (mv != null) {
                mv.pausePlayer();
            }
        } else {
            if (NetworkUtils.isMobileData() && !noNet) {
                ToastUtil.showSmallToast("当前非wifi模式，请注意流量消耗");
            }
            ll_tip.setVisibility(View.GONE);
            tipShown = false;
        }
        // The empty click listener makes the bar take taps, so they do not reach the views beneath
        // it.
        ll_tip.setOnClickListener(view -> {
        });
        rl_tip.setOnClickListener(view -> {
            rl_tip.setVisibility(View.GONE);
        });
        // Continues playback, hides the bar and saves the choice: "seven_day" gets the current
        // time only when the checkbox is ticked, and "net_tip" is set to false.
        tvPlay.setOnClickListener(view -> {
            if (mv != null) {
                mv.resumePlayback();
            }
            ll_tip.setVisibility(View.GONE);
            tipShown = false;
            AppConfig.store.putLong("seven_day", tipChecked ? System.currentTimeMillis() : 0);
            AppConfig.store.putBoolean("net_tip", false);
        });
        ivSelect.setOnClickListener(view -> {
            tipChecked = !tipChecked;
            ivSelect.setImageResource(tipChecked ? R.mipmap.type_select : R.mipmap.login_unselect);
        });
    }
}

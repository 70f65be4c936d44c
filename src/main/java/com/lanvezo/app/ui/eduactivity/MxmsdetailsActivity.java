/*
 * Shows one school's course as an embedded video player above a paged episode list. The intent
 * supplies the school id, the course name and an optional title id. loadEpisodes fetches pages of
 * 15 and appends them to episodes, and on first load points the player at the matching or first
 * episode. Titles the player reports later go through refreshSelection, which moves the highlight
 * and scrolls to that row, or loads the next page when selectedIndex is past the loaded list. A
 * network listener, a headset receiver, an orientation listener and the lifecycle callbacks all
 * pause, resume or resize the player through shared flags such as inBackground, fullScreen,
 * fullScreenLocked and mobileDataPlay.
 */
package com.lanvezo.app.ui.eduactivity;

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
import android.graphics.Color;
import android.os.Bundle;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.databean.AdvertiseList;
import com.lanvezo.app.model.eduBean.MxmsdetailsBean;
import com.lanvezo.app.model.eduBean.MxmsdetailsData;
import com.lanvezo.app.ui.BaseActivity;
import com.lanvezo.app.ui.fragment.edu.eduview.MyFooteView;
import com.lanvezo.app.ui.fragment.edu.eduview.MyHeaderView;
import com.lanvezo.app.util.MyDialog;
import com.lanvezo.app.view.MyScrollView;
import com.lanvezo.app.view.RoundRainbowTextView;
import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.fastshape.MyRelativeLayout;
import com.jalletia.movi.model.CurrentMediasBean;
import com.jalletia.movi.videocontrol.EduIjkVideoPlayControl;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.dlna.CastHelper;
import player.callback.PlayerEventListener;
import player.callback.PlayerViewCallback;
import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AdvertiseNavigator;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.EmptyStateHelper;
import app.util.ImageAnimator;
import app.util.ImageLoader;
import com.lanvezo.app.util.StringUtil;
import app.util.ToastUtil;
import app.util.time.DurationFormatter;
import app.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself both with the player, for title, source and resolution changes, and with
 * AdvertiseNavigator, whose onPositionChanged selects a page.
 */
public class MxmsdetailsActivity extends BaseActivity implements PlayerEventListener, AdvertiseNavigator.OnSelectListener {

    @BindView(R.id.mv)
    public EduIjkVideoPlayControl mv;
    @BindView(R.id.iv_select)
    public ImageView ivSelect;
    @BindView(R.id.tv_play)
    public TextView tvPlay;
    @BindView(R.id.rl_hint)
    public RelativeLayout rl_hint;
    @BindView(R.id.ll_error)
    public LinearLayout llError;
    @BindView(R.id.ll_tip)
    public LinearLayout ll_tip;
    @BindView(R.id.ll_tip_hint)
    public LinearLayout ll_tip_hint;
    @BindView(R.id.rl_tip)
    public RelativeLayout rl_tip;
    @BindView(R.id.nametext)
    public TextView nametext;
    @BindView(R.id.re)
    public RecyclerView re;
    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;
    @BindView(R.id.intro)
    public TextView intro;
    @BindView(R.id.rl_intro_more)
    public RelativeLayout rl_intro_more;
    @BindView(R.id.imv_intro_more)
    public ImageView imv_intro_more;
    @BindView(R.id.myScrollView)
    public MyScrollView myScrollView;
    public AdvertiseNavigator advertiseNavigator;
    /**
     * Holds every loaded page in order and is the list handed to the adapter. Only a response for
     * page 0 clears it.
     */
    public List<MxmsdetailsData> episodes = new ArrayList<>();
    /**
     * Zero-based page index sent to the server. Load-more increments it, refresh resets it to 0,
     * and onPositionChanged sets it directly.
     */
    public int page = 0;
    public LinearLayoutManager layoutManager;
    public BaseQuickAdapter episodeAdapter;
    public String schoolId;
    public String courseName;
    /**
     * Title id last reported by the player. refreshSelection calls equals on it, so it has to be
     * set before that method searches the list.
     */
    public String selectedTitleId;
    /**
     * True from onPause, unless fullScreenLocked is set, until onResume. The network listener
     * checks it so it does not resume playback while the activity is hidden.
     */
    public boolean inBackground = false;
    /**
     * Set when the player pauses or the screen turns landscape, and cleared on replay or on return
     * to small screen. On mobile data it picks mv.setNoNet() instead of showing ll_tip.
     */
    public boolean mobileDataPlay = false;
    public boolean pausedByPlayer = false;
    /**
     * Guards registerHeadsetReceiver so the receiver is registered once, even though the player's
     * resume callback can fire many times.
     */
    public boolean headsetReceiverRegistered = false;
    public boolean titleFound = false;
    /**
     * When true, onPause neither marks the activity as backgrounded nor pauses playback, focus
     * loss does not pause, and orientation changes are ignored.
     */
    public boolean fullScreenLocked = false;
    public int lastPlayerVisibility;
    /**
     * screenOrientation holds a Configuration.ORIENTATION_* value, while lastPlayerVisibility
     * holds an ActivityInfo.SCREEN_ORIENTATION_* value. lastAngle is the previous sensor reading.
     */
    public int screenOrientation;
    public int lastAngle;
    /**
     * Set to true by the player's resume callback. It gates pausing in onPause, orientation
     * handling, and unregistering the headset receiver in onDestroy.
     */
    public boolean fullScreen = false;
    /**
     * The titleId extra, which startBySchool passes as an empty string. When it is non-empty,
     * loadEpisodes selects the episode with that id.
     */
    public String courseSelectedId;
    /**
     * Stays true until the player's first onStart. While it is true, each successful load points
     * the player at the chosen episode instead of calling refreshSelection.
     */
    public boolean autoMute = true;

    /**
     * Adapter position drawn with the play badge. It is -1 when selectedTitleId matches no loaded
     * episode, so no row is highlighted.
     */
    public int selectedIndex = 0;
    /**
     * Reacts only to reconnects. On mobile data with the traffic tip enabled it pauses playback
     * and blocks it; on any other connection it hides the tips and resumes.
     */
    public NetworkUtils.OnNetworkStatusChangedListener networkListener = new NetworkUtils.OnNetworkStatusChangedListener() {
        @Override
        public void onDisconnected() {
        }

        @Override
        public void onConnected(NetworkUtils.NetworkType networkType) {
            if (mv == null) {
                return;
            }
            if (NetworkUtils.isMobileData() && BesApplication.getInstance().isNetTipEnabled()) {
                if (mv != null) {
                    if (mv.isPlaying) {
                        mv.pausePlayback();
                    }
                }
                if(mobileDataPlay){
                    mv.setNoNet();
                }else {
                    ll_tip.setVisibility(View.VISIBLE);
                }
            } else {
                // Because && binds tighter than ||, this reads as "ll_tip visible or rl_hint
                // visible"; playback resumes only if one of those tips was showing.
                if (ll_tip != null && ll_tip.getVisibility() == View.VISIBLE || (rl_hint != null && rl_hint.getVisibility() == View.VISIBLE)) {
                    ll_tip.setVisibility(View.GONE);
                    rl_hint.setVisibility(View.GONE);
                    ll_tip_hint.setVisibility(View.GONE);
                    // The tips are hidden even while backgrounded; only the resume is skipped.
                    if ((inBackground)) {
                        return;
                    }
                    if (mv != null) {
                        //恢复播放
                        mv.resumePlayback();
                    }
                }
            }
        }
    };
    public String extraText;
    /**
     * One receiver serves both the Bluetooth headset and the wired headset actions. A connect or
     * plug-in goes to pausePlayer, and a disconnect or unplug goes to resumePlayer.
     */
    public BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // BT Headset Check.
            if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Defaults to -1 when the extra is missing, which matches neither branch, so the
                // event is ignored.
                int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1);
                if (state == BluetoothProfile.STATE_CONNECTED) {
                    if (device != null) {
                        pausePlayer();
                    }
                } else if (state == BluetoothProfile.STATE_DISCONNECTED) {
                    if (device != null) {
                        resumePlayer();
                    }
                }

            } else if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
                // The wired plug state extra is 0 for unplugged and 1 for plugged; any other value
                // is ignored.
                if (intent.hasExtra("state")) {
                    // Headset Disconnected.
                    if (intent.getIntExtra("state", 0) == 0) {
                        resumePlayer();
                    } else if (intent.getIntExtra("state", 0) == 1) {
                        pausePlayer();
                    }
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mxmsetails);
        schoolId = getIntent().getStringExtra("schoolId");
        courseSelectedId = getIntent().getStringExtra("titleId");
        courseName = getIntent().getStringExtra("name");
        advertiseNavigator = new AdvertiseNavigator();
        advertiseNavigator.setOnSelectListener(this);
        nametext.setText(courseName);
        nametext.setSelected(true);
        // The adapter and the player are set up before loadEpisodes because its success path
        // writes to episodeAdapter and mv.
        initRecyclerView();
        initPlayer();
        if (NetworkUtils.isConnected()) {
            loadEpisodes();
        } else {
            // Type 2 selects the dialog's empty-state content. Its retry button calls loadEpisodes
            // once a connection exists.
            showNoNetDialog(2);
        }
        initRefresh();
    }

    /**
     * Throttled by the click interval. The empty titleId makes loadEpisodes keep index 0, so the
     * first episode plays. The context is cast to Activity for the transition, so the caller must
     * be an Activity.
     */
    public static void startBySchool(Context context, String schoolId, String courseName) {
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        Intent launchIntent = new Intent(context, MxmsdetailsActivity.class);
        launchIntent.putExtra("schoolId", schoolId);
        launchIntent.putExtra("name", courseName);
        launchIntent.putExtra("titleId", "");
        context.startActivity(launchIntent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    /**
     * Same as startBySchool, but titleId is matched against the loaded episodes to pick the
     * starting one.
     */
    public static void startWithTitle(Context context, String schoolId, String courseName, String titleId) {
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        Intent launchIntent = new Intent(context, MxmsdetailsActivity.class);
        launchIntent.putExtra("schoolId", schoolId);
        launchIntent.putExtra("name", courseName);
        launchIntent.putExtra("titleId", titleId);
        context.startActivity(launchIntent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    private void initRefresh() {
        // With pull-down refresh off, only load-more fires in practice; it increments page before
        // each request.
        refreshLayout.setEnableRefresh(false);//是否启用下拉刷新功能
        refreshLayout.setRefreshHeader(new MyHeaderView(this, 4));
        refreshLayout.setRefreshFooter(new MyFooteView(this, 4));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 0;
                loadEpisodes();

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                loadEpisodes();
            }
        });
    }

    /**
     * Registers the same receiver under two filters, one for wired plug events and one for
     * Bluetooth headset state.
     */
    private void registerHeadsetReceiver() {
        if (headsetReceiverRegistered) {
            return;
        }
        final IntentFilter intent = new IntentFilter();
        intent.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(headsetReceiver, intent);
        // BT Headset Check.
        final IntentFilter intentBT = new IntentFilter(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        registerReceiver(headsetReceiver, intentBT);
        headsetReceiverRegistered = true;

    }


    /**
     * The list sits inside MyScrollView, so scrolling the RecyclerView alone may not move what the
     * user sees. The outer view is smooth-scrolled to the row's top when that row is already laid
     * out, and the RecyclerView is then scrolled too.
     */
    private void scrollToItem(RecyclerView mRecyclerView, LinearLayoutManager linearLayoutManager, int item) {
        View v = linearLayoutManager.findViewByPosition(item);
        if (v != null) {
            int tp = v.getTop();
            myScrollView.smoothScrollTo(0, tp);
        }

        if (mRecyclerView != null && linearLayoutManager != null) {
            mRecyclerView.scrollToPosition(item);
            linearLayoutManager.scrollToPositionWithOffset(item, 0);
        }
    }


    /**
     * Runs from the player's resume callback and decides whether ll_tip holds playback on a mobile
     * connection. If the tip is disabled, a mobile connection only gets a toast, and only while
     * mobileDataPlay is false.
     */
    private void initTipViews() {
        if (ll_tip == null || rl_tip == null) {
            return;
        }

        // On a connection where isMobileData() holds and the mobile tip is enabled, playback waits
        // behind ll_tip until the user taps play.
        if (NetworkUtils.isMobileData() && BesApplication.getInstance().isNetTipEnabled()) {
            ll_tip.setVisibility(View.VISIBLE);
            if (mv != null) {
                mv.pausePlayback();
            }
        } else {
            if (NetworkUtils.isMobileData()) {
                if (!mobileDataPlay) {

                    ToastUtil.showSmallToast("当前非wifi模式，请注意流量消耗");
                }
            }
            ll_tip.setVisibility(View.GONE);
        }
        ll_tip.setOnClickListener(v -> {
            //防止穿透冒泡事件到底层
        });
        rl_tip.setOnClickListener(v -> rl_tip.setVisibility(View.GONE));

        // Tapping play resumes playback and hides the tip. It stores "seven_day" as the current
        // time if the checkbox was ticked, or 0 otherwise, and sets "net_tip" to false.
        tvPlay.setOnClickListener(v -> {
            if (mv != null) {
                mv.resumePlayback();
            }
            ll_tip.setVisibility(View.GONE);
            AppConfig.store.putLong("seven_day", trafficAgreed ? System.currentTimeMillis() : 0);
            AppConfig.store.putBoolean("net_tip", false);
        });
        // Toggles trafficAgreed and swaps the checkbox icon; the value is read only when play is
        // tapped.
        ivSelect.setOnClickListener(v -> {
            trafficAgreed = trafficAgreed ? false : true;
            ivSelect.setImageResource(trafficAgreed ? R.mipmap.type_select : R.mipmap.login_unselect);
        });
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(this);
        re.setLayoutManager(layoutManager);
        // Every bind sets both states of the row, starting or stopping the animation, because
        // recycled holders carry over the previous row's state.
        episodeAdapter = new BaseQuickAdapter<MxmsdetailsData, BaseViewHolder>(R.layout.mxmsdetailsitem) {
            @Override
            public void convert(BaseViewHolder helper, MxmsdetailsData item) {
                ImageView imv = helper.itemView.findViewById(R.id.image);
                TextView tv = helper.itemView.findViewById(R.id.title);
                View view = helper.itemView.findViewById(R.id.view);
                MyRelativeLayout rl_play = helper.itemView.findViewById(R.id.rl_play);
                RoundRainbowTextView tv1 = helper.itemView.findViewById(R.id.tv1);
                ImageView imv_living = helper.itemView.findViewById(R.id.imv_living);
                tv1.setBorder(2, 8, new int[]{0xFF5ED2FF, 0xFF1E69F2});
                tv.setText(item.mediaName);
                tv.setSelected(true);
                if (selectedIndex == helper.getAdapterPosition()) {
                    tv.setTextColor(Color.parseColor("#333333"));
                    rl_play.setVisibility(View.VISIBLE);
                    ImageAnimator.startAnimation(imv_living);

                } else {
                    rl_play.setVisibility(View.GONE);
                    ImageAnimator.stopAnimation(imv_living);
                    tv.setTextColor(MxmsdetailsActivity.this.getColor(R.color.text_black));
                }
                ImageLoader.loadAdultAwareImageFromApp(MxmsdetailsActivity.this, imv, item.titleCover);

                // The subtitle is "grade-lesson" when a lesson is present and the grade alone
                // otherwise; for example, grade A with lesson B shows "A-B".
                if (!TextUtils.isEmpty(item.lesson)) {
                    helper.setText(R.id.name, item.grade + "-" + item.lesson);
                } else {
                    helper.setText(R.id.name, item.grade);

                }
                helper.setText(R.id.time, DurationFormatter.format(item.duration));
                //监听
                helper.itemView.setOnClickListener(v -> {
                    stopPlayback();
                    selectedIndex = helper.getAdapterPosition();
                    mv.setBgCover(item.titleCover);
                    mv.setPlayParams("" + item.titleId, "", "3", schoolId);
                    notifyDataSetChanged();
                });
            }
        };
        re.setAdapter(episodeAdapter);
    }

    /**
     * The navigator's position is used directly as the page index, and a reload happens only when
     * it differs from the current page.
     */
    @Override
    public void onPositionChanged(int position) {
        if (position != page) {
            page = position;
            loadEpisodes();
        }
    }

    /**
     * Builds a non-cancelable dialog whose content depends on type. Retry reloads and closes the
     * dialog only when a connection exists, otherwise it shows a toast. Back finishes the
     * activity.
     */
    public void showNoNetDialog(int type) {
        final MyDialog dialog = new MyDialog(MxmsdetailsActivity.this);
        LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.nonetdialog, null);
        LinearLayout ll_no = layout.findViewById(R.id.ll_no);
        ImageView iv_no = layout.findViewById(R.id.iv_no);
        TextView tv_no = layout.findViewById(R.id.tv_no);
        ImageView back = layout.findViewById(R.id.back);
        EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, type);
        ll_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断有无网络
                if (NetworkUtils.isConnected()) {
                    loadEpisodes();
                    if (dialog != null) {
                        dialog.cancel();
                    }
                } else {
                    ToastUtil.showSmallToast("无法连接到网络");

                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MxmsdetailsActivity.this.finish();
                if (dialog != null) {
                    dialog.cancel();
                }
            }
        });
        dialog.show();
        dialog.setCancelable(false);
        dialog.setContentView(layout);
    }

    /**
     * Any error or tip view showing, or an invisible player, blocks orientation-driven fullscreen
     * switching.
     */
    private boolean isAnyTipVisible() {
        // 检查任何一个提示视图是否可见
        return llError.getVisibility() == View.VISIBLE ||
                ll_tip.getVisibility() == View.VISIBLE ||
                rl_tip.getVisibility() == View.VISIBLE ||
                mv.getVisibility() == View.INVISIBLE;
    }

    /**
     * The player starts in small-screen mode. The network listener registered here is unregistered
     * in onDestroy.
     */
    private void initPlayer() {
        mv.setEduThird(false);
        mv.setSmallScreen(true);
        mv.setRlook(false);
        mv.setProgramSelectListener(this);
        initPlayListener();
        NetworkUtils.registerNetworkStatusChangedListener(networkListener);
    }

    private void stopPlayback() {
        if (mv != null) {
            mv.stopPlay();
        }
    }

    private void pausePlayer() {
        if (mv != null && mv.isPlaying && !inBackground) {
            mv.resumePlayback();
        }
        // Records that a headset connect or plug-in event arrived; resumePlayer reads and clears
        // this flag.
        pausedByPlayer = true;
    }

    private void resumePlayer() {
        if (mv != null && mv.isPlaying) {
            if (pausedByPlayer) {
                mv.pausePlayback();
            }
        }
        pausedByPlayer = false;
    }


    /**
     * The orientation listener is created at the end of this block, so it stays null if an earlier
     * step throws. onResume, onPause and onWindowFocusChanged check for null before using it.
     */
    private void initPlayListener() {
        try {
            PlayerViewCallback playListener = new PlayerViewCallback() {
                @Override
                public void onStart() {
                    // On the first start, or whenever the player is muted, sound is turned on and
                    // autoMute is cleared, so later loads call refreshSelection instead of
                    // resetting the episode.
                    if (autoMute || mv.getCurrentPlayMuteState()) {
                        mv.setMute(false);
                        autoMute = false;
                    }
                }

                @Override
                public void onResume() {
                    //开启广播监听耳机插拔事件
                    registerHeadsetReceiver();
                    // fullScreen becomes true here, after the receiver is registered; onDestroy
                    // needs both flags set before it unregisters the receiver.
                    fullScreen = true;
                    initTipViews();
                }

                @Override
                public void onPause() {
                    mv.setMute(false);
                    // Marks mobileDataPlay so that a later switch to mobile data calls setNoNet on
                    // the player rather than showing ll_tip.
                    mobileDataPlay = true;

                }

                @Override
                public void onStop() {
                }

                @Override
                public void onError() {
                }

                @Override
                public void onComplete() {
                    CurrentMediasBean currentMedia = mv.currentMedia;
                    // Without a current title id the first episode plays, which needs a non-empty
                    // episodes list. Otherwise the list selection is synced to the finished title.
                    if (currentMedia == null || TextUtils.isEmpty(currentMedia.getTitleId())) {
                        playFirstEpisode();
                    } else {
                        Log.e("complete", "完成");
                        selectedTitleId = mv.currentMedia.getTitleId();
                        refreshSelection();
                    }

                }

                @Override
                public void onConfigLoaded(CastHelper.ClearCallback callback) {
                    CastHelper.showClearDialog(MxmsdetailsActivity.this, callback);
                }

                @Override
                public void onSpeedChanged(int index, double speed) {
                }

                @Override
                public void onBack() {
                    mv.pausePlayback();

                }

                @Override
                public void onViewReady() {

                }


                @Override
                public void onReplay() {
                    mobileDataPlay = false;
                }
            };

            mv.setPlayListener(playListener);
            orientationListener = new ScreenOrientationListener(this);

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }


    /**
     * Releases the player and unregisters the network listener only if it is still registered. The
     * headset receiver is unregistered only when both fullScreen and headsetReceiverRegistered are
     * true.
     */
    @Override
    public void onDestroy() {

        super.onDestroy();
        orientationListener.disable();
        if (mv != null) {
            mv.releasePlayer();
        }
        if (NetworkUtils.isRegisteredNetworkStatusChangedListener(networkListener)) {
            NetworkUtils.unregisterNetworkStatusChangedListener(networkListener);
        }
        if (headsetReceiver != null) {
            if (fullScreen) {
                if (headsetReceiverRegistered) {
                    unregisterReceiver(headsetReceiver);
                }
            }
        }
    }


    /**
     * Requests one page of up to 15 episodes for schoolId. The onFail path ends both the refresh
     * and the load-more animations so the footer does not keep spinning.
     */
    private void loadEpisodes() {
        Map<String, Object> params = new HashMap<>();
        params.put("schoolId", this.schoolId);
        params.put("page", this.page);
        params.put("limit", "15");
        params.put("isHistoryNew", true);
        ApiRequest.postJsonFiltered(false,  "https://api.media.example/cms/api/c/edu/getDetailBySchoolId", params, new ApiCallback() {
            @Override
            public void onFail(String errorMsg) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                ToastUtil.showSmallToast(errorMsg);
            }

            @Override
            public void onSuccess(String responseBody) {
                refreshLayout.finishRefresh();
                Entity<MxmsdetailsBean> entity = MxmsdetailsBean.parse(responseBody);
                try {
                    if (entity.dt != null) {
                        if (!TextUtils.isEmpty(entity.dt.name)) {
                            // The name from the intent takes precedence; the server's name is used
                            // only when the title view is still empty.
                            if (TextUtils.isEmpty(nametext.getText())) {
                                nametext.setText(entity.dt.name);
                            }
                        }
                        if (!TextUtils.isEmpty(entity.dt.intro)) {
                            intro.setText("" + entity.dt.intro);
                            // onPreDraw forces a layout so getLayout() is non-null. An ellipsis
                            // count above 0 on the last visible line means the intro is cut off,
                            // which shows the "more" control.
                            intro.onPreDraw();
                            int ellipsisCount = intro.getLayout().getEllipsisCount(intro.getLineCount() - 1);
                            int lines = intro.getLayout().getEllipsisCount(intro.getLineCount() - 1);
                            if (ellipsisCount > 0) {

                                rl_intro_more.setVisibility(View.VISIBLE);
                            } else {
                                rl_intro_more.setVisibility(View.GONE);
                            }
                        } else {
                            intro.setText("暂无简介");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A page-0 response replaces the list, and later pages append to it.
                if (page == 0) {
                    episodeAdapter.getData().clear();
                    episodeAdapter.notifyDataSetChanged();
                    episodes.clear();
                }
                try {
                    // data holds only this page and drives the has-more check, while episodes
                    // accumulates all pages.
                    List<MxmsdetailsData> data = new ArrayList<>();
                    data.addAll(entity.dt.titleList.data);
                    int mainselectedIndex = 0;
                    episodes.addAll(entity.dt.titleList.data);
                    if (episodes.size() > 0) {
                        if (!StringUtil.isEmpty(courseSelectedId)) {
                            // The loop does not break, so if the id occurs more than once the last
                            // index wins. It also sets the highlighted row.
                            for (int i = 0; i < episodes.size(); i++) {
                                if (episodes.get(i).titleId.equals(courseSelectedId)) {
                                    selectedIndex = i;
                                    mainselectedIndex = i;
                                }
                            }
                        }
                        episodeAdapter.setList(episodes);
                    }
                    // A full page keeps load-more enabled. For example, 15 items keep it on so the
                    // next scroll requests page+1, while 7 items disable it. An empty page
                    // finishes load-more as failed.
                    if (data.size() >= 15) {
                        refreshLayout.finishLoadMore();
                        refreshLayout.setEnableLoadMore(true);
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                        if (data.size() > 0) {
                            refreshLayout.finishLoadMore();
                        } else {
                            refreshLayout.finishLoadMore(false);
                        }
                    }
                    // Before the first start, the player receives reporting data and the chosen
                    // episode. On an empty list, episodes.get throws, and the catch below finishes
                    // load-more as failed.
                    if (autoMute) {
                        mv.setYGData("素质教育详情页",
                                "com.lanvezo.edu.ui.eduactivity.MxmsdetailsActivity",
                                "单片视频", selectedTitleId, intro.getText().toString());
                        mv.setBgCover(episodes.get(mainselectedIndex).titleCover);
                        mv.setPlayParams("" + episodes.get(mainselectedIndex).titleId, "", "3", schoolId);
                    } else {
                        refreshSelection();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    refreshLayout.finishLoadMore(false);
                }
            }
        });

    }


    @Override
    public void onBeforeJump() {
    }

    /**
     * Needs at least one loaded episode, because episodes.get(0) throws on an empty list.
     */
    private void playFirstEpisode() {
        selectedIndex = 0;
        mv.setBgCover(episodes.get(0).titleCover);
        mv.setPlayParams("" + episodes.get(0).titleId, "", "3", schoolId);
        episodeAdapter.notifyDataSetChanged();
    }

    /**
     * When selectedIndex is inside the list, a search by title id moves the highlight and scrolls
     * there, or sets -1 if nothing matches. Otherwise the next page is loaded. For example, with
     * 15 episodes and selectedIndex 15, page goes up by one and the response calls
     * refreshSelection again once autoMute is false.
     */
    private void refreshSelection() {
        titleFound = false;

        if (episodes.size() > 0) {
            if (selectedIndex < episodes.size()) {
                for (int i = 0; i < episodes.size(); i++) {
                    if (selectedTitleId.equals(episodes.get(i).titleId)) {
                        titleFound = true;
                        selectedIndex = i;
                        scrollToItem(re, layoutManager, i);
                        break;
                    }
                }
                if (!titleFound) {
                    selectedIndex = -1;
                }
                episodeAdapter.notifyDataSetChanged();

            } else {
                page++;
                loadEpisodes();
            }
        }
    }

    @Override
    public void onLayoutShown() {
    }

    /**
     * Source and resolution changes both report a title id, and the list is resynced to it.
     */
    @Override
    public void onSourceChanged(String titleId, boolean isMock) {
        selectedTitleId = titleId;
        refreshSelection();

    }

    @Override
    public void onResolutionChanged(String titleId, int resolutionId, int isVip) {
        selectedTitleId = titleId;
        refreshSelection();
    }

    @Override
    public void onTitleChanged(String titleId, String titleName) {
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    /**
     * Releases and stops the player before finish(); super is not called, so this replaces the
     * default back handling.
     */
    @Override
    public void onBackPressed() {
        Log.e("isExpanded", "onbanck");
        if (mv != null) {
            mv.prepareExit();
            mv.release();
            stopPlayback();
        }
        finish();
    }

    /**
     * Tapping the intro or its arrow toggles it, and does nothing while the arrow is hidden
     * because the text fits. An ellipsized last line means the intro is collapsed, so it is
     * expanded to screen height, after which the count is 0 and the next tap collapses it to 2
     * lines.
     */
    @OnClick({R.id.back, R.id.intro, R.id.rl_intro_more})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.rl_intro_more:
            case R.id.intro: {
                if (rl_intro_more.getVisibility() == View.GONE) return;
                int ellipsisCount = intro.getLayout().getEllipsisCount(intro.getLineCount() - 1);
                int lines = intro.getLayout().getEllipsisCount(intro.getLineCount() - 1);
                if (ellipsisCount > 0) {
                    //展开
                    intro.setMaxHeight(this.getResources().getDisplayMetrics().heightPixels);
                    imv_intro_more.setImageResource(R.mipmap.newicon_arrow_vod_up_more);
                } else {
                    //收起
                    intro.setMaxLines(2);
                    imv_intro_more.setImageResource(R.mipmap.newicon_arrow_vod_down_more);
                }
            }
            break;
        }
    }

    @Override
    public void onAdvertiseListLoaded(List<AdvertiseList> list) {
    }

    /**
     * Keeps the screen on while visible and forwards onResume to the player. If ll_tip is showing,
     * playback stays paused until the user accepts mobile data.
     */
    @Override
    public void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Boolean backgroundPlay = PreferenceUtils.getInstance().getBoolean("background_play");
        inBackground = false;
        if (mv != null) {
            mv.onResume();
            if (ll_tip.getVisibility() == View.GONE) {
                if (inBackground && !backgroundPlay) {
                    //表示当前播放已全屏
                    if (fullScreen) {
                        if (mv.isPlaying) {
                            mv.resumePlayback();
                        }
                    }
                }
            } else {
                mv.pausePlayback();

            }
        }

        if (orientationListener != null) {
            orientationListener.enable();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Unless fullScreenLocked is set, marks the activity as backgrounded, lets the screen sleep,
     * and pauses when the background_play preference is off and fullScreen is set. Orientation
     * sensing is disabled in every case.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (!fullScreenLocked) {
            inBackground = true;
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            Boolean backgroundPlay = PreferenceUtils.getInstance().getBoolean("background_play");
            if (mv != null) {
                mv.onPause();
                if (!backgroundPlay) {
                    if (fullScreen) {
                        mv.pausePlayback();
                    }
                }
            }
        }

        if (orientationListener != null)

        {
            orientationListener.disable();
        }
    }

    /**
     * On gaining focus, orientation sensing follows the system auto-rotate setting (1 means on),
     * and paused playback resumes if no mobile tip is showing. On losing focus, playback pauses
     * unless background play is on or fullscreen is locked.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (orientationListener != null) {
                if (AppUtils.getAutoRotateSetting() == 1) {
                    orientationListener.enable();
                } else {
                    orientationListener.disable();
                }
            }
            //判断是否当前播放暂停
            if (mv != null) {
                //判断是否暂停
                if (!mv.isPlaying) {
                    if (ll_tip.getVisibility() == View.GONE) {
                        mv.resumePlayback();
                    }
                }
            }

        } else {
            Boolean backgroundPlay = PreferenceUtils.getInstance().getBoolean("background_play");
            if (mv != null) {
                if (!backgroundPlay) {
                    if (!fullScreenLocked) {
                        mv.pausePlayback();
                    }
                }
            }
        }
    }

    public boolean trafficAgreed = false;


    private void ignoreStrings(String[]... strings) {
    }

    /**
     * Maps sensor angles to a player mode using ±15° windows: around 0 for portrait, 270 for
     * landscape and 90 for reverse landscape. Around 180, the reading returns without any change.
     * An angle outside every window leaves the targets at their current values, so nothing
     * switches.
     */
    public class ScreenOrientationListener extends OrientationEventListener {
        public ScreenOrientationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {

            if (fullScreen && !isAnyTipVisible() && !fullScreenLocked) {
                int targetScreenOrientation = screenOrientation;
                int targetPlayerVisibility = lastPlayerVisibility;
                // A flat phone reports ORIENTATION_UNKNOWN. The first valid angle after that is
                // only stored, so a change needs two consecutive valid readings.
                if (orientation == ORIENTATION_UNKNOWN) {
                    // 手机平放时，检测不到有效的角度
                    lastAngle = orientation;
                    return;
                }

                if (lastAngle == ORIENTATION_UNKNOWN) {
                    lastAngle = orientation;
                    return;
                }

                lastAngle = orientation;

                // For example, 350 or 10 gives portrait, 270 gives landscape, 90 gives reverse
                // landscape, and 120 matches no window.
                if (orientation > 345 || orientation <= 15) {
                    //0度，竖屏正
                    targetScreenOrientation = Configuration.ORIENTATION_PORTRAIT;
                    targetPlayerVisibility = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                } else if (orientation > 165 && orientation <= 195) {
                    // 180度，竖屏倒
                    return;
                } else if (orientation > 255 && orientation <= 285) {
                    // 270度，横屏左
                    targetScreenOrientation = Configuration.ORIENTATION_LANDSCAPE;
                    targetPlayerVisibility = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                } else if (orientation > 75 && orientation <= 105) {
                    // 90度，横屏右
                    targetScreenOrientation = Configuration.ORIENTATION_LANDSCAPE;
                    targetPlayerVisibility = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                }

                // The mode switches when portrait and landscape swap, or when the phone turns
                // between the two landscape directions; for example, a reading of 90 while
                // lastPlayerVisibility is LANDSCAPE flips to reverse landscape.
                if (targetScreenOrientation != screenOrientation || (lastPlayerVisibility == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && targetPlayerVisibility == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) || ((lastPlayerVisibility == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE && targetPlayerVisibility == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE))) {
                    screenOrientation = targetScreenOrientation;
                    lastPlayerVisibility = targetPlayerVisibility;

                    // Landscape modes set mobileDataPlay to true and portrait sets it to false,
                    // which chooses between setNoNet and ll_tip in the check below.
                    if (targetPlayerVisibility == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        //横屏
                        mv.setSmallScreen(false);
                        mv.enterFullscreenWithOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        mobileDataPlay = true;
                    } else if (targetPlayerVisibility == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                        //反向横屏
                        mv.setSmallScreen(false);
                        mv.enterFullscreenWithOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                        mobileDataPlay = true;
                    } else {
                        //小屏
                        mv.setSmallScreen(true);
                        mv.exitFullScreen();
                        mobileDataPlay = false;
                    }
                }
                // Runs on every qualifying reading while on mobile data with the tip enabled. Once
                // ll_tip shows, isAnyTipVisible turns true and further readings are ignored.
                if (NetworkUtils.isMobileData() && BesApplication.getInstance().isNetTipEnabled()) {
                    if (mv != null) {
                        if (mv.isPlaying) {
                            mv.pausePlayback();
                        }
                    }
                    if(mobileDataPlay){
                        mv.setNoNet();
                    }else {
                        ll_tip.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Created in initPlayListener and enabled or disabled from onResume, onPause,
     * onWindowFocusChanged and onDestroy.
     */
    public ScreenOrientationListener orientationListener;

}

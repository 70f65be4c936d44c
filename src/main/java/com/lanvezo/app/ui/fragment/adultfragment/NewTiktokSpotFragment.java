/*
 * Drives a vertically paged video feed. A RecyclerView with a PagerLayoutManager shows one video
 * per page, and an XRefreshView around it handles pull-to-refresh and load-more. Pages of data
 * come from a POST request in loadSpotList, and its success handler appends the parsed items to
 * spotList and allSpotList. On a page change, playVideoAt releases the old player, moves the
 * single shared NewTiktokViewControl overlay into the new item, binds that item's SpotBean and
 * starts its ExoVideoView. Lifecycle callbacks, window focus changes and a delayed runnable pause
 * or resume playback according to fragmentVisible and the tiktok_background_play preference. Bus
 * events handled in onWebEvent patch praise or follow state, or reset page, currentPosition and
 * both lists before reloading.
 */
package com.lanvezo.app.ui.fragment.adultfragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.andview.refreshview.XRefreshView;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.VideoAdapter;
import com.lanvezo.app.model.bean.WebdialogBean;
import com.lanvezo.app.model.databean.FoodVo;
import com.lanvezo.app.model.databean.SpotBean;
import com.lanvezo.app.model.databean.SpotUploadBean;
import com.lanvezo.app.ui.AdultsearchActivity;
import com.lanvezo.app.ui.MainActivity;
import com.lanvezo.app.view.SpotXRefreshViewFooter;
import com.lanvezo.app.view.SpotXRefreshViewHeaderHome;
import com.lanvezo.app.view.TiktokLoadingView;
import com.lanvezo.media.player.ExoVideoView;
import com.blankj.utilcode.util.NetworkUtils;
import com.google.gson.Gson;
import com.jalletia.movi.model.MoviVideoData;
import com.jalletia.movi.videocontrol.NewTiktokViewControl;
import com.jalletia.movi.videocontrol.PagerLayoutManager;

import player.callback.ViewActionListener;
import app.http.ApiRequest;
import app.http.ApiCallback;
import app.util.CastManager;
import app.util.DateUtil;
import app.util.ToastUtil;
import app.util.MainThreadHelper;
import app.util.EmptyStateHelper;
import app.util.EventTracker;
import app.util.AppUtils;
import app.util.CollectionUtils;
import app.util.PreferenceUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订阅视频纵向翻页播放 Fragment
 * <p>
 * 基于 RecyclerView + PagerLayoutManager 实现纵向翻页播放，
 * XRefreshView 负责下拉刷新与上拉加载，视频列表从后端分页拉取。
 */
public class NewTiktokSpotFragment extends BaseTiktokSpotFragment implements View.OnClickListener {

    /**
     * 搜索按钮 —— 点击跳转至搜索页（AdultsearchActivity）
     */
    @BindView(R.id.ll_search)
    public LinearLayout ll_search;

    @BindView(R.id.rl_top)
    public RelativeLayout rl_top;

    /**
     * 视频翻页 RecyclerView
     */
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    /**
     * 下拉刷新 / 上拉加载容器
     * 其 header view 为 SpotXRefreshViewHeaderHome，footer 为 SpotXRefreshViewFooter
     */
    @BindView(R.id.xrefreshview)
    public XRefreshView xRefreshView;

    /**
     * 根布局 —— 用于监听窗口焦点变化
     */
    @BindView(R.id.rl_tiktok)
    public RelativeLayout rl_tiktok;

    /**
     * 空数据 / 出错提示区域 —— 当请求失败或视频列表为空时显示，点击可重试
     */
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;

    /**
     * 无数据时显示的占位图标
     */
    @BindView(R.id.iv_no)
    public ImageView iv_no;

    /**
     * 无数据时显示的提示文字
     */
    @BindView(R.id.tv_no)
    public TextView tv_no;

    /**
     * 标题文字
     */
    @BindView(R.id.tv_title)
    public TextView tv_title;

    /**
     * 页面上下文，供适配器和刷新视图使用
     */
    public Context context;

    /**
     * 视频列表数据适配器
     */
    public VideoAdapter adapter;

    /**
     * 当前展示的视频列表
     */
    public List<SpotBean> spotList = new ArrayList<>();

    /**
     * 是否允许跳转 IP 页；由 Bundle 传递
     */
    public boolean isJumpIp = true;

    /**
     * 宿主 AdultActivity —— 用于同步首条视频信息
     */
    public MainActivity adultActivity;

    /**
     * 全部已拉取的视频数据汇总列表
     */
    public List<SpotBean> allSpotList = new ArrayList<>();

    /**
     * 翻页布局管理器
     */
    public PagerLayoutManager pagerLayoutManager;

    // ==================== 播放器引用 ====================
    public ExoVideoView player;

    /**
     * 待上报的视频播放记录列表（每累积 10 条整理一次上报参数）
     */
    public List<SpotUploadBean> uploadList = new ArrayList<>();

    /**
     * 当前正在播放的视频在 spotList 中的索引位置
     */
    public int currentPosition = 0;

    /**
     * 控制器回调的手动暂停状态
     */
    public boolean pausedByUser = false;

    // ==================== 标识状态标志 ====================

    /**
     * 是否为合集播放模式（true 时绑定 AdultActivity）
     */
    public boolean isSpot = true;

    public boolean isSteep = false;

    /**
     * 当前从后端拉取的页码（0 起始）
     */
    public int page = 0;

    /**
     * 每页视频数量限制
     */
    public int pageSize = 12;

    /**
     * IP 标识 ID —— 作为请求参数传递给后端
     */
    public String ipId;

    /**
     * Sent as the titleAppId request parameter in loadSpotList, and only when it is non-empty.
     */
    public String titleAppId;

    /**
     * 是否为二级页面 —— 为 true 时下拉刷新不重新加载
     */
    public boolean isSecondSteep = false;

    public boolean isRandom = false;

    /**
     * 内容话题 ID —— 作为请求参数传递给后端
     */
    public String contentTopicId;

    /**
     * 后端返回的视频总条数 —— 用于判断是否还有下一页
     */
    public int totalCount;

    /**
     * IP ids checked by playOrRefreshCurrent. If any of them appears in spotList, the feed reloads
     * from page 0. The list is cleared after each check, whether or not it matched.
     */
    public List<String> ipIdFilter = new ArrayList<>();

    public int newIpFlag = -1;

    /**
     * 延时 Handler —— 用于后台播放相关的延迟操作
     */
    public Handler handler = new Handler();

    /**
     * 当前条目的加载动画
     */
    public TiktokLoadingView loadingView;

    /**
     * 非 Wi-Fi 提示是否已弹出过
     */
    public boolean wifiTipShown = false;

    /**
     * Pause icon of the item that is currently playing. It is hidden every time a new item starts
     * in playVideoAt and every time the outgoing item is stopped.
     */
    public ImageView pauseIcon;
    /**
     * Set to true in onNetworkAvailable and in the user-visible branches of onNetworkUnavailable
     * and resumeOnWindowFocus, and to false in onHidden. It gates playSpot, stopVideoAt,
     * refreshPlayer, refreshDone and both refresh listener callbacks.
     */
    public boolean fragmentVisible;

    /**
     * 当前播放视频的 titleId
     */
    public String currentTitleId;

    public boolean prepared;

    public int[] location;

    /**
     * Injected through setFinishListener and setInterceptListener. onFirstShow hands their current
     * values to the control, so a later setter call only updates this field.
     */
    public NewTiktokViewControl.SpotActionListener finishListener;
    public NewTiktokViewControl.InterceptTouchListener interceptListener;
    /**
     * Read each time it is needed rather than copied, so setCallback can be called at any point in
     * the lifecycle.
     */
    public SpotCallback callback;

    /**
     * Mirrors CastManager.isAdReady(). onClose and onRefresh set the flag to true before calling
     * onSpotsEnded, so that callback fires only while the flag is still false.
     */
    public boolean vipEnabled;

    // 页面隐藏后延迟检查：应用仍在前台时暂停，否则按后台播放设置处理
    public Runnable backgroundPlayRunnable = new Runnable() {
        // Posted 1000 ms after onHidden, but only when background play is allowed.
        // onNetworkAvailable, onNetworkUnavailable and resumeOnWindowFocus remove it, so it runs
        // only if the page stays hidden for that full second.
        @Override
        public void run() {
            // The app is still in front, so a hidden page means another screen covers it.
            // Background play applies only once the app itself is in the background, so playback
            // pauses here.
            if (AppUtils.isAppForeground()) {
                if (player != null && tiktokControl != null) {
                    player.pause();
                    // 更新UI
                    tiktokControl.notifyPause();
                    if (tiktokControl != null) {
                        tiktokControl.setFragmentVisible(false);
                    }
                }
            } else {
                // The preference is read again because onHidden only checked it when posting. If
                // the preference was turned off during the delay, the control is told the page is
                // hidden. If it is still on, the player keeps running.
                boolean backgroundPlay = PreferenceUtils.getInstance().getBoolean("tiktok_background_play", false);
                if (tiktokControl != null && !backgroundPlay) {
                    tiktokControl.setFragmentVisible(false);
                }
            }
        }
    };

    // 返回布局资源 ID
    @Override
    public int getLayoutId() {
        return R.layout.fragment_tiktok_layout_new;
    }

    /**
     * 初始化视图
     * <p>
     * 执行操作：
     * 1. 设置搜索按钮的点击监听
     * 2. 设置标题字体
     */
    @Override
    public void initView() {
        ll_search.setOnClickListener(this);
        initTitleFont();
    }

    public NewTiktokViewControl.SpotActionListener getOnFinishListener() {
        return finishListener;
    }

    public NewTiktokViewControl.InterceptTouchListener getInterceptListener() {
        return interceptListener;
    }

    public SpotCallback getCallback() {
        return callback;
    }

    /**
     * 初始化页面参数 + UI + 播放器
     * <p>
     * 执行操作：
     * 1. 缓存 context 引用
     * 2. 配置 ll_no 空视图的布局和点击
     * 3. 解析 Bundle 参数（isJumpIp, isSteep, ipId, page, count, position 等）
     * 4. 创建 VideoAdapter 并绑定到 recyclerView
     * 5. 创建 PagerLayoutManager 并设置翻页监听 —— 选中新页面时调用 playVideoAt
     * 6. initRefreshView() —— 配置 XRefreshView 下拉刷新/上拉加载（内含首次加载 loadSpotList）
     */
    @Override
    public void onFirstShow() {
        // The base class runs first. After that, the bound views are used directly.
        super.onFirstShow();
        // 【1】缓存 Activity 引用
        context = getActivity();
        // 【2】设置空视图的布局参数、背景色和点击监听
        if (ll_no != null) {
            // Full-size RelativeLayout params make the empty or error panel cover the whole feed
            // area. Tapping the panel retries through onClick.
            ll_no.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The background colour depends on the application's feature-disabled switch: black18
            // when the switch is set, message_list_btn otherwise.
            ll_no.setBackgroundColor(
                    ContextCompat.getColor(getContext(), BesApplication.getInstance().isFeatureDisabled() ? R.color.black18 : R.color.message_list_btn));
            ll_no.setOnClickListener(this);
        }

        // 【3】解析外部传入的 Bundle 参数
        Bundle bundle = getArguments();
        // Without a bundle, every flag keeps its field default, and the feed starts empty at page
        // 0.
        if (bundle != null) {
            isJumpIp = bundle.getBoolean("isJumpIp", true);
            isSteep = bundle.getBoolean("isSteep", false);
            isSpot = bundle.getBoolean("isSpot", true);
            ipId = bundle.getString("ipId");
            titleAppId = bundle.getString("titleAppId");
            isSecondSteep = bundle.getBoolean("isSecondSteep", false);
            isRandom = bundle.getBoolean("isRandom", false);
            contentTopicId = bundle.getString("contentTopicId");
            // The list arrives as a Serializable and is cast without checking. A list of another
            // element type only fails later, when an item is read as a SpotBean.
            List<SpotBean> spotDataList = (List<SpotBean>) bundle.getSerializable("spotDatas");
            // 恢复此前已加载的视频数据
            if (!CollectionUtils.isEmpty(spotDataList)) {
                spotList.addAll(spotDataList);
                // page, count and position are only read when a non-empty list was restored. A
                // bundle that has a position but no spotDatas starts at position 0.
                page = bundle.getInt("page", 0);
                totalCount = bundle.getInt("count", 0);
                currentPosition = bundle.getInt("position", 0);
            }
        }
        // 合集播放模式时绑定 AdultActivity
        if (isSpot) {
            // isSpot defaults to true, so unless the Bundle clears it, the host Activity must be
            // a MainActivity (the mode host whose 看点 tab this is) or this cast throws.
            adultActivity = (MainActivity) getActivity();
        }

        // 【4】创建视频适配器
        adapter = new VideoAdapter(context, spotList);

        // 【5】创建翻页布局管理器
        pagerLayoutManager = new PagerLayoutManager(context, LinearLayoutManager.VERTICAL);
        pagerLayoutManager.setOnViewPagerListener(new ViewActionListener() {
            // 页面被划出时停止当前视频
            @Override
            public void onItemSelected(boolean isBottom, int position, View itemView) {
                // The pager reports the page being left. Acting only when that page equals
                // currentPosition keeps a callback for another position from stopping the video
                // that is playing.
                if (currentPosition == position) {
                    stopVideoAt(itemView);
                }
            }

            @Override
            public void onClose() {
                // The flag is read again from CastManager. If it is not ready and a callback
                // exists, the flag is set first, so repeated calls do not reach onSpotsEnded
                // again.
                vipEnabled = CastManager.getInstance().isAdReady();
                if (callback != null && !vipEnabled) {
                    vipEnabled = true;
                    CastManager.getInstance().setAdReady(true);
                    callback.onSpotsEnded();
                }
            }

            // 首个页面布局完成时播放当前位置的视频
            @Override
            public void onItemClick(View itemView) {
                // Plays currentPosition. That is 0 for a fresh feed, or the position restored from
                // the bundle once initRefreshView has scrolled there.
                if (currentPosition == 0) {
                    playVideoAt(0, itemView);
                } else {
                    playVideoAt(currentPosition, itemView);
                }
            }

            // 选中新页面 —— 视频切换后播放新视频
            @Override
            public void onItemToggled(int position, boolean direction, View itemView) {
                // A repeated selection of the page that is already playing is ignored, so the
                // video is not restarted.
                if (currentPosition == position)
                    return;

                // 向下滑动到倒数第二条且还有更多数据时加载下一页
                if (spotList.size() < totalCount) {
                    if (position > currentPosition) {
                        if (position + 2 == spotList.size()) {
                            page++;
                            loadSpotList();
                        }
                    }
                }
                // Playback starts at once. Any page requested above arrives asynchronously and is
                // appended behind the current item.
                playVideoAt(position, itemView);
            }
        });
        recyclerView.setLayoutManager(pagerLayoutManager);
        recyclerView.setAdapter(adapter);

        // 【6】创建视频播放控制叠加层
        tiktokControl = new NewTiktokViewControl(context);
        tiktokControl.setTabTitle("订阅");
        tiktokControl.setJumpIp(isJumpIp);
        tiktokControl.setSecondSteep(isSecondSteep);
        // The listeners are passed by value here, so setFinishListener and setInterceptListener
        // must run before onFirstShow to reach the control.
        tiktokControl.setOnFinishListening(finishListener);
        tiktokControl.setInterceptTouchListening(interceptListener);
        tiktokControl.setPausedCallBack(new NewTiktokViewControl.PausedCallback() {

            // 播放结束：按设置滑到下一条，或从第一条重新播放
            @Override
            public void onBack() {
                // onBack: with no connection, a toast is shown and the position stays unchanged.
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                // When the flag is ready, playback moves to the next page if one exists; at the
                // last item nothing happens. Otherwise the player is stopped and restarted with
                // the first item's data bound to the control.
                if (CastManager.getInstance().isAdReady()) {
                    if ((currentPosition + 1) < spotList.size()) {
                        pagerLayoutManager.requestSelect();
                        recyclerView.smoothScrollToPosition(currentPosition + 1);
                    }
                } else {
                    player.stopPlayback();
                    tiktokControl.setVideoData(spotList.get(0));
                    player.start();
                }
            }

            // 记录用户是否手动暂停了当前视频
            @Override
            public void onDlnaChanged(boolean isPause) {
                // Records a manual pause. resumeOrPause reads it so that a paused video stays
                // paused when visibility returns.
                pausedByUser = isPause;
            }

            @Override
            public void onPlayPause() {
                // Fragment 不可见时暂停当前视频
                if (!fragmentVisible) {
                    if (player != null && tiktokControl != null) {
                        player.pause();
                    }
                }
            }

            @Override
            public void onAlbumClick() {
            }

            // 显示评论面板
            @Override
            public void onCommentClick() {
                showCommentPanel(false);
            }

            // 关注回调 —— 更新本地 IP 关注状态并广播
            @Override
            public void onTitleChanged(String ipId) {
                // Marks every item of that IP as followed, compared case-insensitively. It then
                // posts a tiktokFocus event. onWebEvent answers that status by reloading from page
                // 0 whenever it receives it.
                for (SpotBean listBean : spotList) {
                    if (ipId.equalsIgnoreCase(listBean.getIpId())) {
                        listBean.setFocus(true);
                    }
                }
                WebdialogBean spotdialogBean = new WebdialogBean();
                spotdialogBean.setIpId(ipId);
                spotdialogBean.setFocus(true);
                spotdialogBean.setStatus("tiktokFocus");
                MainThreadHelper.getInstance().post(spotdialogBean);
            }

            @Override
            public void onSpotChanged(SpotBean bean) {
                trackPlayOpen(bean);
            }

            // 点赞状态变化时广播
            @Override
            public void onDlnaChanged(boolean isPraise, String titleId, String ipId) {
                // The event is posted with status tiktokParise. onWebEvent's praise-sync branch
                // applies that status to matching items.
                WebdialogBean webdialogBean = new WebdialogBean();
                webdialogBean.setIpId(ipId);
                webdialogBean.setPraise(isPraise);
                webdialogBean.setStatus("tiktokParise");
                webdialogBean.setTitleId(titleId);
                MainThreadHelper.getInstance().post(webdialogBean);
            }

            @Override
            public void onBuyRequest(SpotBean bean, final NewTiktokViewControl.ActionCallback callback) {
                showContentDialog(bean, callback);
            }

            // 选择"不喜欢"的回调 —— 从列表删除该视频并广播
            @Override
            public void onFollowRequest(SpotBean bean) {
                // Looks for the disliked item by titleId, case-insensitively. The loop does not
                // break, so the last match wins. Any exception is printed and swallowed.
                try {
                    int index = -1;
                    // 在当前列表中找到要删除的视频索引
                    for (SpotBean listbean : spotList) {
                        if (listbean.getTitleId().equalsIgnoreCase(bean.getTitleId())) {
                            index = spotList.indexOf(listbean);
                        }
                    }
                    if (index < 0)
                        return;
                    spotList.remove(index);
                    adapter.notifyDataSetChanged();
                    // Example with 6 items and currentPosition 5: removing one leaves 5 items, 5 <
                    // 5 fails, so the list scrolls to 4. A middle removal stays on the same index,
                    // which now shows the next item.
                    if (currentPosition < spotList.size()) {
                        recyclerView.smoothScrollToPosition(currentPosition);
                    } else {
                        recyclerView.smoothScrollToPosition((currentPosition - 1));
                    }
                    ToastUtil.showSmallToast("已收到您的反馈，后续将减少为您推荐该内容");
                    WebdialogBean webdialogBean = new WebdialogBean();
                    webdialogBean.setTitleId(bean.getTitleId());
                    webdialogBean.setStatus("unlike");
                    MainThreadHelper.getInstance().post(webdialogBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // 弹窗显示 / 隐藏通知
            @Override
            public void onFullScreenChanged(boolean isShowing) {
                // Stored in the base class field. The window-focus listener skips pausing while a
                // dialog is showing, so opening a dialog does not stop playback.
                dialogShowing = isShowing;
            }
        });
        // Runs after the adapter, layout manager and control exist, because it may scroll to the
        // restored position and start the first request immediately.
        initRefreshView();
        // 窗口焦点变化时切换播放状态
        rl_tiktok.getViewTreeObserver().addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                // On regaining focus, resumes only if the player, control and visibility are all
                // set, and the current item was not paused.
                if (hasFocus) {
                    // 窗口获得焦点 → 恢复播放（需满足：播放器可用 + fragment 可见 + 当前视频未暂停）
                    if (player != null && tiktokControl != null && fragmentVisible) {
                        tiktokControl.setFragmentVisible(true);
                        // The bounds check stops a stale currentPosition from reading past the
                        // list, for example after a reset emptied it.
                        if (spotList.size() > 0 && spotList.size() > currentPosition) {
                            if (!spotList.get(currentPosition).isPause()) {
                                tiktokControl.updatePlayState();
                                tiktokControl.notifyResume();
                            }
                        }

                    }
                } else {
                    // On losing focus, the preference is read at that moment, so a change takes
                    // effect on the next focus loss.
                    boolean backgroundPlay = PreferenceUtils.getInstance().getBoolean("tiktok_background_play", false);
                    // 窗口失去焦点且不允许后台播放 → 暂停播放
                    if (tiktokControl != null && !backgroundPlay) {
                        if (player != null) {
                            if (!dialogShowing) {
                                player.pause();
                                // 更新UI
                                tiktokControl.notifyPause();
                                tiktokControl.setFragmentVisible(false);
                            }
                        }
                    }
                }
            }
        });


    }

    // 接收 WebdialogBean 事件，同步会员、点赞、关注和支付状态
    @Subscribe
    public void onWebEvent(WebdialogBean spotdialogBean) {
        // Nothing below runs when NetworkUtils.isConnected() returns false, so events received in that state
        // are dropped.
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showSmallToastCentered("无法连接到网络");
            return;
        }
        //会员刷新事件
        if (spotdialogBean != null && !TextUtils.isEmpty(spotdialogBean.getStatus())
                && !TextUtils.isEmpty(spotdialogBean.getIpId())) {
            // refreshVip needs both a status and an ipId. If any loaded item belongs to that IP,
            // payment is checked again for the current title 200 ms later. The break ensures only
            // one check is posted.
            String key = spotdialogBean.getStatus();
            if ("refreshVip".equalsIgnoreCase(key)) {
                // 列表中有该 IP 的视频时重新检查当前视频
                for (SpotBean forbean : spotList) {
                    if (!TextUtils.isEmpty(spotdialogBean.getIpId()) &&
                            spotdialogBean.getIpId().equalsIgnoreCase(forbean.getIpId())) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                checkPaymentInfo(currentTitleId);
                            }
                        }, 200);
                        break;
                    }
                }
            }
        }
        //刷新点赞状态
        if (spotdialogBean != null && !TextUtils.isEmpty(spotdialogBean.getStatus())) {
            String key = spotdialogBean.getStatus();
            // pariseFocus needs only a status. After 500 ms, and only if the page is visible,
            // praise flags from the event's map are copied onto the matching items. The control is
            // not refreshed here.
            if ("pariseFocus".equalsIgnoreCase(key)) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!fragmentVisible) {
                            return;
                        } else {
                            for (SpotBean forbean : spotList) {
                                Map<String, Boolean> map = spotdialogBean.getPraiseMap();
                                if (map.containsKey(forbean.getTitleId())) {
                                    forbean.setPraise(map.get(forbean.getTitleId()));
                                }
                            }
                        }
                    }
                }, 500);

            }
        }

        //点赞事件
        if (spotdialogBean != null && !TextUtils.isEmpty(spotdialogBean.getStatus())
                && !TextUtils.isEmpty(spotdialogBean.getTitleId())) {
            String key = spotdialogBean.getStatus();
            // Compared case-sensitively, unlike refreshVip. Only the first item with that titleId
            // is updated, and the control is refreshed only when that item is the current page.
            if ("praisesuccess".equals(key)) {
                for (SpotBean listbean : spotList) {
                    if (spotdialogBean.getTitleId().equalsIgnoreCase(listbean.getTitleId())) {
                        listbean.setPraise(true);
                        if (currentPosition == spotList.indexOf(listbean)) {
                            if (tiktokControl != null) {
                                tiktokControl.setSpotData(listbean, true);
                            }
                        }
                        break;
                    }
                }
            } else if ("cancelpraisesuccess".equals(key)) {
                for (SpotBean listbean : spotList) {
                    if (spotdialogBean.getTitleId().equalsIgnoreCase(listbean.getTitleId())) {
                        listbean.setPraise(false);
                        if (currentPosition == spotList.indexOf(listbean)) {
                            if (tiktokControl != null) {
                                tiktokControl.setSpotData(listbean, false);
                            }
                        }
                        break;
                    }
                }
            }
        }

        // 关注取消关注事件
        if (spotdialogBean != null && !TextUtils.isEmpty(spotdialogBean.getStatus())
                && !TextUtils.isEmpty(spotdialogBean.getIpId())) {
            String key = spotdialogBean.getStatus();
            // Follow and unfollow both reset the whole feed: page and position go to 0, both lists
            // are cleared, the adapter is notified and page 0 is requested again.
            if ("addfollowsuccess".equals(key)) {
                page = 0;
                currentPosition = 0;
                allSpotList.clear();
                spotList.clear();
                adapter.notifyDataSetChanged();
                loadSpotList();
            } else if ("delfollowsuccess".equals(key)) {
                page = 0;
                currentPosition = 0;
                allSpotList.clear();
                spotList.clear();
                adapter.notifyDataSetChanged();
                loadSpotList();
            }
        }

        // 关注后刷新视频列表
        if (spotdialogBean != null && !TextUtils.isEmpty(spotdialogBean.getStatus())
                && !TextUtils.isEmpty(spotdialogBean.getIpId())) {
            String key = spotdialogBean.getStatus();
            // Also posted by onTitleChanged. Following from the control therefore leads to the
            // same full reload when the event comes back.
            if ("tiktokFocus".equalsIgnoreCase(key)) {
                page = 0;
                currentPosition = 0;
                allSpotList.clear();
                spotList.clear();
                adapter.notifyDataSetChanged();
                loadSpotList();
            }
        }
        // 其他页面点赞 -》刷新点赞状态
        if (spotdialogBean != null && !TextUtils.isEmpty(spotdialogBean.getStatus())
                && !TextUtils.isEmpty(spotdialogBean.getTitleId())) {
            String key = spotdialogBean.getStatus();
            // Praise changes from other pages update every matching item, since the loop has no
            // break. The control is refreshed only for the item at currentPosition.
            if ("albumTiktokParise".equals(key) || "steepTiktokParise".equals(key) || "tiktokParise".equals(key)) {
                for (SpotBean listbean : spotList) {
                    if (spotdialogBean.getTitleId().equalsIgnoreCase(listbean.getTitleId())) {
                        listbean.setPraise(spotdialogBean.isPraise());
                        if (spotdialogBean.isPraise()) {
                            listbean.setPraise(true);
                            if (currentPosition == spotList.indexOf(listbean)) {
                                if (tiktokControl != null) {
                                    tiktokControl.setSpotData(listbean, true);
                                }
                            }
                        } else {
                            listbean.setPraise(false);
                            if (currentPosition == spotList.indexOf(listbean)) {
                                if (tiktokControl != null) {
                                    tiktokControl.setSpotData(listbean, false);
                                }
                            }
                        }
                    }
                }
            }

            // 支付结果返回后刷新
            if (spotdialogBean != null && !TextUtils.isEmpty(spotdialogBean.getWxpaystaus()) && spotdialogBean.getClassname().equals(NewTiktokViewControl.class.getName()) && spotdialogBean.getPaytype() == 2) {
                if (spotdialogBean.getWxpaystaus().equals("wxpaysuccess")) {
                    if (tiktokControl != null) {
                        tiktokControl.onPaySuccess(tiktokControl.getTitleId());
                    }
                } else {
                    if (tiktokControl != null) {
                        tiktokControl.onPayCancelled(tiktokControl.getTitleId());
                    }
                }
            }
            // A joint VIP success addressed to the control's class is handled the same way as a
            // direct payment success for the current title.
            if (spotdialogBean != null && "success".equals(spotdialogBean.getJointVipStatus()) && spotdialogBean.getClassname().equals(NewTiktokViewControl.class.getName())) {
                if (tiktokControl != null) {
                    tiktokControl.onPaySuccess(tiktokControl.getTitleId());
                }
            }
            // For paytype 4, success asks the control to check payment for the title rather than
            // marking it paid, and wxpayfail causes no action.
            if (spotdialogBean != null && !TextUtils.isEmpty(spotdialogBean.getWxpaystaus()) && spotdialogBean.getClassname().equals(NewTiktokViewControl.class.getName()) && spotdialogBean.getPaytype() == 4) {
                if ("wxpaysuccess".equals(spotdialogBean.getWxpaystaus())) {
                    if (tiktokControl != null) {
                        tiktokControl.checkPayForTitle(tiktokControl.getTitleId());
                    }
                } else if ("wxpayfail".equals(spotdialogBean.getWxpaystaus())) {
                }
            }
        }

    }

    // 页面不可见时回调 —— 不允许后台播放时暂停播放
    @Override
    public void onHidden() {
        // Progress is reported before fragmentVisible is cleared and before any pause, while the
        // player still holds the current position.
        super.onHidden();
        // 记录当前视频的播放进度
        reportProgress();
        fragmentVisible = false;
        xRefreshView.stopRefresh();
        // With background play off, playback pauses at once. With it on, the decision is deferred
        // to backgroundPlayRunnable after 1000 ms.
        boolean backgroundPlay = PreferenceUtils.getInstance().getBoolean("tiktok_background_play", false);
        // 如果不允许后台播放才暂停
        if (!backgroundPlay) {
            if (tiktokControl != null && player != null) {
                player.pause();
                // 更新UI
                tiktokControl.notifyPause();
                tiktokControl.setFragmentVisible(false);
            }
        } else {
            handler.postDelayed(backgroundPlayRunnable, 1000);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }

    }

    // 页面可见时上报页面信息并恢复播放
    @Override
    public void onNetworkAvailable() {
        // Despite its name, this acts as the page-shown hook: it marks the page visible, records
        // page tracking and cancels any pending background check.
        super.onNetworkAvailable();
        Log.e("isVisible","11111");
        fragmentVisible = true;
        try {
            CastManager.getInstance().setCurrentTitle("看点");
            CastManager.getInstance().setProductName("看点-订阅播放页");
            CastManager.getInstance().setLastTitle("看点-订阅播放页");
            EventTracker.trackPageView(getContext(), "看点-订阅播放页");

            handler.removeCallbacks(backgroundPlayRunnable);

            // Resumes only once a player exists. Before the first item has played, nothing is
            // resumed here, and the initial load comes from initRefreshView.
            if (player != null && tiktokControl != null) {
                tiktokControl.setTabTitle("订阅");
                tiktokControl.setFragmentVisible(true);
                if (currentPosition == 0 && !hasSwitched) {
                    CollectionUtils.isEmpty(spotList);
                }

                if (spotList.size() > 0) {
                    // currentPosition must be below spotList.size() here. An out-of-range access
                    // lands in the catch below, which calls xRefreshView.startRefresh().
                    if (!spotList.get(currentPosition).isPause()) {
                        playOrRefreshCurrent();
                        tiktokControl.notifyResume();
                    }
                } else {
                    // An empty list while visible starts a fresh first-page load from position 0.
                    currentPosition = 0;
                    loadSpotList();
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            // Any failure while resuming falls back to a pull-to-refresh, which reloads the feed
            // through onRefresh.
            xRefreshView.startRefresh();
        }

        // The connectivity toast comes after the resume attempt, so the page still resumes state
        // while offline.
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showSmallToastCentered("无法连接到网络");
            return;
        }

    }

    // 无网络时：页面对用户可见则恢复控制器状态
    @Override
    public void onNetworkUnavailable() {
        super.onNetworkUnavailable();
        // Returns when NetworkUtils.isConnected() is true, so the body runs only in the opposite case, and
        // the closing toast is then normally shown.
        if (NetworkUtils.isConnected()) {
            return;
        }
        try {
            // Cancels a pending background check so it cannot pause the page that is being shown
            // again.
            handler.removeCallbacks(backgroundPlayRunnable);
            if (tiktokControl != null) {
                tiktokControl.setTabTitle("订阅");
                if (isUserVisible()) {
                    if (player != null) {
                        fragmentVisible = true;
                        tiktokControl.setFragmentVisible(true);
                        // Checks only that the list is non-empty. A currentPosition past its end
                        // throws, and the catch below starts a refresh.
                        if (spotList.size() > 0 && !spotList.get(currentPosition).isPause()) {
                            playOrRefreshCurrent();
                            tiktokControl.notifyResume();
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            xRefreshView.startRefresh();
        }

        if (!NetworkUtils.isConnected()) {
            ToastUtil.showSmallToastCentered("无法连接到网络");
            return;
        }
    }

    //页面可见时触发刷新
    public void refreshDone() {
        // Starts a refresh only for a visible page. onRefresh would ignore a hidden one anyway.
        if (fragmentVisible) {
            xRefreshView.startRefresh();
        }
    }

    // RecyclerView 滚动到指定位置
    public void scrollToPosition(int position) {
        // scrollToPositionWithOffset with offset 0 puts the item's top at the top of the list. The
        // cast depends on the layout manager set in onFirstShow being a LinearLayoutManager.
        recyclerView.scrollToPosition(position);
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
    }

    // 页面对用户可见时恢复播放
    public void resumeOnWindowFocus() {
        // Unlike onNetworkAvailable, this goes straight to updatePlayState and skips the
        // ipIdFilter reload. When the page is not user-visible or no player exists yet, it starts
        // a refresh instead.
        try {
            handler.removeCallbacks(backgroundPlayRunnable);
            if (tiktokControl != null) {
                if (isUserVisible() && player != null) {
                    fragmentVisible = true;
                    tiktokControl.setFragmentVisible(true);
                    if (spotList.size() > 0 && !spotList.get(currentPosition).isPause()) {
                        tiktokControl.updatePlayState();
                        tiktokControl.notifyResume();
                    }
                } else {
                    xRefreshView.startRefresh();
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            xRefreshView.startRefresh();
        }

        if (!NetworkUtils.isConnected()) {
            ToastUtil.showSmallToastCentered("无法连接到网络");
            return;
        }
    }

    // 设置播放完成动作监听器 —— 外部注入
    public void setFinishListener(NewTiktokViewControl.SpotActionListener finishListener) {
        this.finishListener = finishListener;
    }

    // 在当前 item view 中重新挂载控制器并绑定视频数据
    @Override
    public void playSpot(SpotBean spot) {
        // Treats the RecyclerView's first attached child as the current page. It makes the list
        // visible again after refreshPlayer hid it.
        if (!fragmentVisible) {
            return;
        }
        View itemView = recyclerView.getChildAt(0);
        if (itemView == null) return;
        FrameLayout fl_container = itemView.findViewById(R.id.container);
        // 移除可能存在的旧视图
        ViewParent parent = tiktokControl.getParent();
        if (parent != null && parent instanceof FrameLayout) {
            ((FrameLayout) parent).removeView(tiktokControl);
        }
        recyclerView.setVisibility(View.VISIBLE);
        fl_container.addView(tiktokControl);
        tiktokControl.setVideoData(spot);
        tiktokControl.hideBackground();
        // 加载当前视频的关联内容并交给控制器展示
        loadAdScene(currentTitleId, new BaseTiktokSpotFragment.AdSceneCallback() {
            @Override
            public void onSceneLoaded(FoodVo foodVo, boolean relaodRecommend) {
                tiktokControl.showPgcAd(foodVo, relaodRecommend);
            }
        });
    }

    // 设置触摸拦截监听器 —— 外部注入
    public void setInterceptListener(NewTiktokViewControl.InterceptTouchListener interceptListener) {
        this.interceptListener = interceptListener;
    }

    public void setCallback(SpotCallback callback) {
        this.callback = callback;
    }

    // 视频详情数据加载完成回调
    @Override
    public void onVideoDataLoaded(MoviVideoData data) {
        // Null data is ignored, so the control keeps its previous payment data.
        if (data != null) {
            tiktokControl.setupPayData(data);
        }
    }

    // 恢复或暂停播放
    public void resumeOrPause(boolean visible) {
        // Returns silently when NetworkUtils.isConnected() is false. A video paused by the user stays paused
        // even when visible is true.
        if (!NetworkUtils.isConnected()) {
            return;
        }
        // Acts only for a visible page with a player. visible true with no manual pause resumes;
        // every other combination pauses.
        if (fragmentVisible && player != null) {
            if (visible && !pausedByUser) {
                tiktokControl.updatePlayState();
            } else {
                player.pause();
            }
        }
    }

    public void setupFunctionView(boolean enabled) {
        if (tiktokControl != null) {
            tiktokControl.setupFounctionView(enabled);
        }
    }

    // 设置标题字体
    private void initTitleFont() {
        tv_title.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
    }

    // 分页拉取视频列表 —— 每次加载 pageSize 条
    private void loadSpotList() {
        // Loading page 0 clears the base class's hasSwitched flag. page is zero-based, limit is
        // pageSize, and needRandom is always sent as 1.
        if (page == 0) {
            hasSwitched = false;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("limit", pageSize);
        if (!TextUtils.isEmpty(ipId)) {
            map.put("ipId", ipId);
        }
        if (!TextUtils.isEmpty(titleAppId)) {
            map.put("titleAppId", titleAppId);
        }
        map.put("needRandom", "1");
        if (!TextUtils.isEmpty(contentTopicId)) {
            map.put("contentTopicId", contentTopicId);
        }
        ApiRequest.postJsonFiltered(false, "https://media-api.example/cms/api/pgc/ipMediaList", map, new ApiCallback() {
            // 异常处理 —— 显示错误提示
            @Override
            public void onFail(String msg) {
                // Both refresh indicators are stopped, then the error panel (type 1) covers the
                // feed, whatever is already loaded.
                try {
                    if (xRefreshView != null) {
                        xRefreshView.stopRefresh();
                        xRefreshView.stopLoadMore();
                    }
                    if (ll_no != null) {
                        EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 1);
                        tv_no.setText("出错了，请稍后再试～");
                        ll_no.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onSuccess(String s) {
                // A non-empty body hides the panel and is appended. An empty body shows the type 0
                // empty state without touching the list.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                if (!TextUtils.isEmpty(s)) {
                    if (ll_no != null) {
                        ll_no.setVisibility(View.GONE);
                    }
                    appendSpotsFromJson(s);
                } else {
                    if (ll_no != null) {
                        EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 0);
                        ll_no.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

    }

    // 查询视频总数（当前未使用）
    private void loadTotalCount() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("limit", pageSize);

        ApiRequest.postJsonFiltered(false, "https://media-api.example/cms/api/pgc/ipMediaList", map, new ApiCallback() {
            @Override
            public void onSuccess(String s) {
                if (!TextUtils.isEmpty(s)) {
                    SpotBean videoBean = new Gson().fromJson(s, SpotBean.class);
                    totalCount = videoBean.count;
                }
            }

            @Override
            public void onFail(String msg) {
            }
        });

    }

    // 解析列表数据并追加到本地列表，同时预加载 mp4 视频；无数据时显示空视图
    private void appendSpotsFromJson(String s) {
        // The body is parsed into one SpotBean whose count is the server total and whose dt holds
        // this page's items. totalCount drives both the next-page test in onItemToggled and
        // load-more.
        SpotBean spotBean = new Gson().fromJson(s, SpotBean.class);
        totalCount = spotBean.count;
        if (totalCount > 0) {
            // With a positive count but an empty page, page goes back to 0, so the next load-more
            // starts again from the first page. For example, totalCount 30 and an empty page 3
            // resets to 0.
            if (CollectionUtils.isEmpty((Collection) spotBean.dt)) {
                page = 0;
            }
            spotList.addAll((Collection) spotBean.dt);
            allSpotList.addAll((Collection) spotBean.dt);
            adapter.notifyDataSetChanged();
            if (isSpot) {
                // The host is given the first item again after every appended page, not just the
                // first load.
                adultActivity.showSpotInfo(spotList.get(0));
            }
            // Every item in spotList, not only the new page, is passed to preloadFuture. Only URLs
            // containing .mp4 in any letter case qualify.
            for (SpotBean bean : spotList) {
                String url = bean.getQualityUrl();
                if (!TextUtils.isEmpty(url) && url.toLowerCase().contains(".mp4")) {
                    preloadFuture.addPreloadTask(url);
                }
            }
        } else if (page == 0 && ll_no != null) {
            EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 0);
            tv_no.setText("这里空空如也，去其他地方转转吧～");
            ll_no.setVisibility(View.VISIBLE);
        }
    }

    // 上报当前视频的播放进度
    private void reportProgress() {
        // Any failure, such as an empty list or a stale index, is printed and swallowed, so
        // callers like onHidden continue.
        try {
            SpotBean spotBean = spotList.get(currentPosition);
            reportPlayDuration(spotBean, player);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    // 播放指定位置的视频 —— 在新 item view 中挂载控制器、绑定数据并启动播放器
    private void playVideoAt(final int position, View itemView) {
        // Order matters. releasePlayer still sees the old player and currentPosition, so it closes
        // tracking for the outgoing item before either is replaced.
        if (itemView == null)
            return;
        try {
            // 重置所有视频的暂停标记
            for (SpotBean forbean : spotList) {
                forbean.setPause(false);
            }
            // 释放上一条视频的播放器
            releasePlayer();
            // 在移动网络下首次播放弹出提示
            if (NetworkUtils.isMobileData() && BesApplication.getInstance().isDefaultEnabled()) {
                // The mobile-data toast appears at most once per fragment instance, because
                // wifiTipShown is never reset.
                if (!wifiTipShown) {
                    ToastUtil.showSmallToastCentered("当前为非Wi-Fi环境，请注意流量消耗");
                    wifiTipShown = true;
                }
            }
            // 查找新 item view 中的容器 FrameLayout，并移除旧的控制器 view
            FrameLayout fl_container = recyclerView.getChildAt(0).findViewById(R.id.container);
            ViewParent parent = tiktokControl.getParent();
            if (parent != null && parent instanceof FrameLayout) {
                ((FrameLayout) parent).removeView(tiktokControl);
            }
            fl_container.addView(tiktokControl);
            String url = spotList.get(position).getQualityUrl();
            //预加载
            if (!TextUtils.isEmpty(url) && url.toLowerCase().contains(".mp4")) {
                // The preload task for this URL is dropped, and the address from getPlayUrl is
                // stored as the item's download URL for the control to play.
                preloadFuture.removePreloadTask(url);
                String contentVideoUrl = preloadFuture.getPlayUrl(url);
                spotList.get(position).setDownloadQualityUrl(contentVideoUrl);
            }

            currentTitleId = spotList.get(position).getTitleId();
            currentSpot = spotList.get(position);
            // 加载当前视频的关联内容并交给控制器展示
            loadAdScene(currentTitleId, new BaseTiktokSpotFragment.AdSceneCallback() {
                @Override
                public void onSceneLoaded(FoodVo foodVo, boolean relaodRecommend) {
                    tiktokControl.showPgcAd(foodVo, relaodRecommend);
                }
            });


            // 将新视频数据设置到控制器
            tiktokControl.setCurSpeed(1.0f);
            SpotBean spot = spotList.get(position);
            tiktokControl.setVideoData(spot);
            // 上报视频切换
            trackSwitchVideo(spotList, position, position > currentPosition);

            // 更新当前位置记录
            currentPosition = position;
            // 重置当前视频的播放状态
            SpotBean bean = spotList.get(position);
            // Clearing finish state and duration and stamping the current time gives each viewing
            // of an item fresh play-length data.
            bean.setPlayFinish(false);
            bean.setPlayDuration(0.0d);
            bean.setTime(DateUtil.getNowTimestamp());
            // 获取新 item view 中的播放器和加载动画视图
            player = itemView.findViewById(R.id.video_view);
            pauseIcon = itemView.findViewById(R.id.icon_pause);
            pauseIcon.setVisibility(View.GONE);
            loadingView = itemView.findViewById(R.id.animator_iv);

            if (fragmentVisible) {
                CastManager.getInstance().setLastTitle("看点-订阅播放页");
            }
            player.start();
            // 更新控制器的Fragment可见状态
            if (tiktokControl != null) {
                tiktokControl.setFragmentVisible(fragmentVisible);
                // 非二级页时按当前状态设置功能区
                if (!isSecondSteep) {
                    vipEnabled = CastManager.getInstance().isAdReady();
                    setupFunctionView(vipEnabled);
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    // 停止划出页面的视频播放
    private void stopVideoAt(View view) {
        if (view == null)
            return;
        // Hidden pages are skipped, since onHidden has already paused and reported.
        if (!fragmentVisible)
            return;
        if (player != null) {
            // 上报进度后停止播放
            reportPlayDurationAt(spotList, currentPosition, player);
            player.stopPlayback();
        }
        if (tiktokControl != null) {
            tiktokControl.resetProgress();
        }
        if (pauseIcon != null) {
            pauseIcon.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化 XRefreshView 刷新控件
     * <p>
     * 配置：
     * 1. 开启上拉加载（setPullLoadEnable + autoLoadMore）
     * 2. 设置自定义的 header（SpotXRefreshViewHeaderHome）和 footer（SpotXRefreshViewFooter）
     * 3. 设置上下拉回调
     * 4. 如列表已有数据，滚到当前位置并尝试加载下一页；列表为空则触发首次加载
     */
    private void initRefreshView() {
        // Keeps the header pinned for 1000 ms after a refresh and allows horizontal movement
        // during a pull. Auto load-more fires when the list reaches its end.
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(true);
        // 自定义 View
        SpotXRefreshViewHeaderHome header = new SpotXRefreshViewHeaderHome(context);
        xRefreshView.setCustomHeaderView(header);
        SpotXRefreshViewFooter mfooter = new SpotXRefreshViewFooter(context);
        xRefreshView.setCustomFooterView(mfooter);


        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            // 下拉刷新 —— 清空本地列表，重置页码，从第一页重新加载
            @Override
            public void onRefresh(boolean isSilence) {
                // Ignored for hidden pages. Offline, and on secondary pages, the indicator is
                // stopped and the list is left as it is.
                if (xRefreshView != null && fragmentVisible) {
                    if (!NetworkUtils.isConnected()) {
                        xRefreshView.stopRefresh();
                        ToastUtil.showSmallToastCentered("无法连接到网络");
                        return;
                    }
                    if (isSecondSteep) {
                        xRefreshView.stopRefresh();
                        ToastUtil.showSmallToastCentered("当前已经是第一条视频");
                    } else {
                        // A full reset followed by a first-page load. The flag step afterwards
                        // fires onSpotsEnded at most once while isAdReady stays true, enables the
                        // function view and turns off sliding.
                        currentPosition = 0;
                        spotList.clear();
                        allSpotList.clear();
                        page = 0;
                        adapter.notifyDataSetChanged();
                        loadSpotList();
                        vipEnabled = CastManager.getInstance().isAdReady();
                        if (callback != null && !vipEnabled) {
                            vipEnabled = true;
                            CastManager.getInstance().setAdReady(true);
                            callback.onSpotsEnded();
                            if (tiktokControl != null) {
                                tiktokControl.setupFounctionView(true);
                            }
                            pagerLayoutManager.setSlideEnabled(false);
                        }
                    }
                }
            }

            // 上拉加载更多 —— 已加载完全部数据则从第一页重新拉取，否则拉取下一页
            @Override
            public void onLoadMore(boolean isSilence) {
                // Once every item is loaded, page 0 is requested and appended again, so the list
                // grows with repeats. For example, totalCount 24 with 24 items appends page 0,
                // giving 36 items.
                if (!fragmentVisible)
                    return;
                if (!NetworkUtils.isConnected()) {
                    xRefreshView.stopLoadMore();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                if (spotList.size() >= totalCount) {
                    page = 0;
                    loadSpotList();
                } else {
                    page++;
                    loadSpotList();
                }
            }
        });
        // Restored data: with page 1, pageSize 12 and count 30, (1 + 1) * 12 = 24 < 30, so page 2
        // is fetched. With count 24 the test fails and nothing is loaded.
        if (!CollectionUtils.isEmpty(spotList)) {
            // 已有传入的数据，直接滚到当前位置并追加下页
            scrollToPosition(currentPosition);
            if ((page + 1) * pageSize < totalCount) {
                page++;
                loadSpotList();
            }

        } else {
            // 没有传入数据，直接从第一页拉取
            loadSpotList();
        }
    }

    public static interface SpotCallback {
        /**
         * onSpotsEnded is invoked from the pager's onClose and from onRefresh, each time just
         * after the isAdReady flag is set to true.
         */
        void onSpotsEnded();

        void onSpotChanged();
    }

    @Override
    public void refreshPlayer() {
        if (!fragmentVisible) {
            return;
        }
        // Hides the list while the page is visible. playSpot makes it visible again.
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * 记录播放信息 —— 当 uploadList 累积 >= 10 条时整理上报参数
     */
    private void recordPlay(int position) {
        if (spotList.size() == 0) return;
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showSmallToastCentered("无法连接到网络");
            return;
        }
        if (spotList.size() > 0) {
            // 记录播放时长、titleId、contentId、时间戳等信息
            SpotBean spot = spotList.get(position);
            SpotUploadBean uploadBean = new SpotUploadBean();
            if (spot.isPlayFinish()) {
                uploadBean.setPlayDuration(spot.getDuration());
            } else {
                uploadBean.setPlayDuration((int) spot.getPlayDuration());
            }
            uploadBean.setTime(spot.getTime());
            uploadBean.setTitleId(spot.getTitleId());
            uploadBean.setContentId(TextUtils.isEmpty(spot.getJumpId()) ? "" : spot.getJumpId());
            uploadBean.setStartTimestamp(TextUtils.isEmpty(spot.getStartTimestamp()) ? "" : spot.getStartTimestamp());
            uploadBean.setEndTimestamp(TextUtils.isEmpty(spot.getEndTimestamp()) ? "" : spot.getEndTimestamp());
            uploadList.add(uploadBean);
            if (uploadList.size() >= 10) {
                uploadRecords();
            }
        }
    }

    // 组装批量播放记录参数
    private void uploadRecords() {
        Map<String, Object> ddata = new HashMap<>();
        ddata.put("data", JSON.toJSONString(uploadList));
        ddata.put("index", "highlight_focus");
    }

    public void resumePlayer() {
        if (player != null) {
            player.start();
        }
    }

    // 暂停播放器
    public void pausePlayer() {
        if (player != null) {
            player.pause();
        }
    }

    // 释放播放器资源并上报当前视频进度
    public void releasePlayer() {
        // Tracking closes for the current item with the control's play length and position before
        // the player is stopped and released. The field keeps its reference until playVideoAt
        // assigns the next item's player.
        if (player != null) {
            if (tiktokControl != null && !CollectionUtils.isEmpty(spotList) && spotList.size() > currentPosition) {
                try {
                    trackPlayClose(spotList.get(currentPosition), tiktokControl.getPlay_length(),
                            tiktokControl.getCurrentPosition());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            player.stopPlayback();
            player.release();
        }
    }

    // 恢复当前视频播放；如 ipIdFilter 不为空且列表中含有其中的 IP，则重新加载列表
    private void playOrRefreshCurrent() {
        // When the filter is non-empty, this call only checks and possibly reloads, then returns.
        // Playback is not resumed in that pass even if no IP matched.
        if (!CollectionUtils.isEmpty(ipIdFilter)) {
            boolean hasMatch = false;
            for (SpotBean bean : spotList) {
                String targetIpId = bean.getIpId();
                if (!TextUtils.isEmpty(targetIpId) && ipIdFilter.contains(targetIpId)) {
                    hasMatch = true;
                    break;
                }
            }

            if (hasMatch) {
                // 清空列表并从第一页重新拉取
                spotList.clear();
                allSpotList.clear();
                adapter.notifyDataSetChanged();
                page = 0;
                currentPosition = 0;
                loadSpotList();
            }
            ipIdFilter.clear();
            return;
        }
        // Resumes through the control only when CastManager reports no local ad. The function view
        // is refreshed either way.
        if (!CastManager.getInstance().hasLocalAd()) {
            tiktokControl.updatePlayState();
        }
        if (tiktokControl != null) {
            tiktokControl.refreshFunctionView();
        }

    }

    // 点击事件处理
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // 跳转至搜索页
        if (id == R.id.ll_search) {
            AdultsearchActivity.launch(context, "看点", "");
            // 空数据区域点击重试，重新拉取数据
        } else if (id == R.id.ll_no) {
            // Offline retries stop the refresh indicator and show a toast. Otherwise the page is
            // reset to position 0 with empty lists, and the first page is requested.
            if (!NetworkUtils.isConnected()) {
                xRefreshView.stopRefresh();
                ToastUtil.showSmallToastCentered("无法连接到网络");
                return;
            }
            // 重置状态并重新拉取
            currentPosition = 0;
            spotList.clear();
            allSpotList.clear();
            page = 0;
            loadSpotList();
        }
    }

    @Override
    public void onDestroy() {
        // Resets the control's progress display. Player release happens in onDetach.
        super.onDestroy();
        if (tiktokControl != null) {
            tiktokControl.resetProgress();
        }
    }

    /**
     * Fragment 脱离 Activity 回调
     * <p>
     * 上报进度、释放播放器并重置控制器
     */
    @Override
    public void onDetach() {
        super.onDetach();
        // Progress is reported first, while the player still holds its position, then the player
        // is released and the control is reset.
        reportProgress();
        releasePlayer();
        if (tiktokControl != null) {
            tiktokControl.resetProgress();
        }
    }
}

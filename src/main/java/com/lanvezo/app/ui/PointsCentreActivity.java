/*
 * Runs a points screen with a seven-day sign-in strip, a task list and a tabbed, paged product
 * grid. onResume calls loadUserTasks, which sends the weekly sign-in task to bindSignData and the
 * rest to the task adapter, while loadTabs fetches product groups and then requestProducts fills
 * the grid page by page. Task taps either navigate to where the task is done or claim points
 * through completeTask, which the sign button also reaches via completeSignTask. Product taps
 * confirm, then call purchase, which may collect an address for exchangeGoods. The page, groupId
 * and tabIndex fields are shared by tab selection, refresh and load-more.
 */
package com.lanvezo.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.PointShopTabAdapter;
import com.lanvezo.app.adapter.PointsCentreAdapter;
import com.lanvezo.app.adapter.PointsCentreSignAdapter;
import com.lanvezo.app.adapter.ShopContentAdapter;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.PointShopBean;
import com.lanvezo.app.model.PointShopTabBean;
import com.lanvezo.app.model.PointSignBean;
import com.lanvezo.app.model.PurchaseBean;
import com.lanvezo.app.model.SceneBean;
import com.lanvezo.app.model.TaskResultBean;
import com.lanvezo.app.model.TaskVoBean;
import com.lanvezo.app.model.UserPointBean;
import com.lanvezo.app.model.UserTaskBean;
import com.lanvezo.app.model.bean.Live_typeBean;
import com.lanvezo.app.ui.activity.AdultActivity;
import com.lanvezo.app.ui.eduactivity.WebWActivity;
import com.lanvezo.app.ui.fragment.edu.eduview.MyFooteView;
import com.lanvezo.app.ui.fragment.edu.eduview.MyHeaderView;
import com.lanvezo.app.ui.myfollow.MyFollowActivity;
import com.lanvezo.app.util.BottomDialog;
import com.lanvezo.app.view.GridDividerItemDecoration;
import com.blankj.utilcode.util.NetworkUtils;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.util.ActivityStack;
import app.util.CollectionUtils;
import app.util2.DensityUtil2;
import app.util.JsonUtils;
import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AdLoader;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.EmptyStateHelper;
import app.util.EventTracker;
import app.util.MainThreadHelper;
import app.util.RefreshUtils;
import app.util.TaskManager;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The screen is opened through start(), which checks network and login first; every server call
 * here goes through ApiRequest.postJsonFiltered and updates views from its callbacks.
 */
public class PointsCentreActivity extends BaseActivity {

    /**
     * Single-column grid that shows the entries of taskList.
     */
    @BindView(R.id.rv)
    RecyclerView rv;

    /**
     * Sign-in button; bindSignData and the completeSignTask success path change its text, alpha
     * and enabled state together, so a signed day shows dimmed and cannot be tapped again.
     */
    @BindView(R.id.tv_sign)
    TextView tv_sign;

    @BindView(R.id.tv_point_title)
    TextView tv_point_title;

    /**
     * Shows the point total; loadUserTasks, requestPointInfo and completeTask each overwrite it
     * with the server's figure formatted by AppUtils.formatNumberWan.
     */
    @BindView(R.id.tv_point_count)
    TextView tv_point_count;

    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * Also serves as the link to the points record screen, handled in onViewClick.
     */
    @BindView(R.id.tv_subtitle)
    TextView tv_subtitle;

    /**
     * Shared by tasks and products: pull-to-refresh reloads tasks and tabs, and load-more fetches
     * the next product page.
     */
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    /**
     * Seven-column grid, so the seven day entries built by bindSignData fit in one row.
     */
    @BindView(R.id.rv_sign)
    RecyclerView rv_sign;

    private PointsCentreSignAdapter signAdapter;

    /**
     * Seven day entries that bindSignData clears and refills in place before notifying
     * signAdapter.
     */
    private List<PointSignBean> signList = new ArrayList<>();

    /**
     * Tasks other than the weekly sign-in, in server order; completeTask indexes into it with the
     * adapter position that was tapped.
     */
    private List<TaskVoBean> taskList = new ArrayList<>();

    private PointsCentreAdapter taskAdapter;

    /**
     * Rebuilt on each navigation tap before being posted through MainThreadHelper.
     */
    private Live_typeBean liveType;

    private List<String> names = new ArrayList<>();

    @BindView(R.id.rv_tab)
    RecyclerView rv_tab;

    @BindView(R.id.rv_content)
    RecyclerView rv_content;

    /**
     * Empty-state panel for the product grid; showEmpty fills its icon and text, and
     * requestProducts hides it once products arrive.
     */
    @BindView(R.id.ll_no)
    LinearLayout ll_no;

    @BindView(R.id.iv_no)
    ImageView iv_no;

    @BindView(R.id.tv_no)
    TextView tv_no;

    /**
     * Wraps the product area; loadTabs hides it when the server returns no groups and shows it
     * otherwise.
     */
    @BindView(R.id.ll_water)
    LinearLayout ll_water;

    private PointShopTabAdapter tabAdapter;

    /**
     * Product groups from the server, preceded by a locally added entry whose empty id stands for
     * all products.
     */
    private List<PointShopTabBean> tabList = new ArrayList<>();

    private List<PointShopBean> productList = new ArrayList<>();

    private ShopContentAdapter contentAdapter;

    /**
     * Position of the selected tab in tabList; it is read only to label the exchange-click event.
     */
    private int tabIndex;

    /**
     * One-based product page; reset to 1 on tab change and on refresh, raised by load-more, and
     * lowered again if that page fails.
     */
    private int page = 1;

    @BindView(R.id.nesv)
    NestedScrollView nesv;

    /**
     * Shared dialog helper for the exchange confirmation, address entry, virtual product notice
     * and low-points prompt.
     */
    private BottomDialog bottomDialog;

    /**
     * Created in onCreate and released in onDestroy; loads the rewarded ad used by the ad-watching
     * task.
     */
    private AdLoader adManager;

    /**
     * Third-party ad id from the first scene entry; it stays empty until requestAd succeeds, and
     * while it is empty a tap on the ad task fetches the scene instead of loading an ad.
     */
    private String adId;

    private String groupId;

    /**
     * Kept so that ad callbacks on later taps can read the first entry's id, title and
     * descriptions for tracking.
     */
    private SceneBean scene;

    /**
     * Set when the scene request fails or returns nothing; nothing in this class clears it, so
     * later ad-task taps only show the failure toast.
     */
    private boolean adFailed;

    /**
     * Weekly sign-in task from the latest loadUserTasks reply; it is null until that reply
     * arrives, so the sign button does nothing before then.
     */
    private TaskVoBean signTask;

    @BindView(R.id.ll_game)
    LinearLayout ll_game;

    /**
     * Lottery page address taken from the rsv1 field of the DAILY_PLAY_GAME task; the lottery
     * button does nothing while it is empty.
     */
    private String lotteryUrl;

    /**
     * Controls whether ll_game is visible; only loadUserTasks sets it, and only to true.
     */
    private boolean gameVisible;

    /**
     * Builds the lists and listeners first, then applies fonts, creates the dialog and refresh
     * handling, and requests product groups; tasks are not requested here because onResume, which
     * follows onCreate, calls loadUserTasks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_points_centre);
        // Clears the empty-state panel's background and makes it fill its parent.
        if (ll_no != null) {
            ll_no.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
            ll_no.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        initViews();

        tv_sign.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
        tv_point_title.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
        tv_point_count.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
        tv_title.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
        tv_subtitle.setTypeface(BesApplication.getInstance().getTypefaceSemibold());

        bottomDialog = new BottomDialog(this);

        initRefresh();

        loadTabs();

        //广告加载
        adManager = new AdLoader();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the loader's reward ad when the screen is destroyed.
        if (adManager != null) {
            adManager.destroyRewardAd();
        }
    }

    /**
     * Configures the shared refresh layout; both listeners return early without network so the
     * header or footer is closed instead of left spinning.
     */
    private void initRefresh() {
        RefreshUtils.configureRefreshLayout(refreshLayout);
        refreshLayout.setRefreshHeader(new MyHeaderView(this, 5));
        refreshLayout.setRefreshFooter(new MyFooteView(this, 5));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // With no network the header is closed at once and no data is touched.
                if (!NetworkUtils.isConnected()) {
                    refreshLayout.finishRefresh();
                    return;
                }
                // Tasks and products reload together; page is reset before loadTabs, whose success
                // path requests page 1 of the all-products tab.
                loadUserTasks();
                page = 1;
                loadTabs();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (!NetworkUtils.isConnected()) {
                    // When NetworkUtils.isConnected() is false, the footer is closed after a one-second
                    // delay and page is left unchanged.
                    refreshLayout.finishLoadMore(1000);
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                // The page is advanced before the request, and the failure path of requestProducts
                // steps it back, so a failed page 3 leaves page at 2 for the next try; groupId
                // keeps the selected tab's filter.
                page++;
                requestProducts(groupId);
            }
        });
    }

    /**
     * Connects the four lists to their adapters and attaches the task, tab and product click
     * handlers.
     */
    private void initViews() {
        rv.setLayoutManager(new GridLayoutManager(this, 1));
        taskAdapter = new PointsCentreAdapter(taskList);
        taskAdapter.setOnSelectListener(new PointsCentreAdapter.PointsCentreClickListener() {
            @Override
            public void onTaskClick(TaskVoBean taskBean, int position) {
                // Tasks without a status are ignored; "I" leads to where the task is done, "S"
                // claims the points, and any other value, such as "C" set by completeTask, does
                // nothing.
                if (TextUtils.isEmpty(taskBean.getStatus())) {
                    return;
                }
                if (taskBean.getStatus().equals("I")) {
                    EventTracker.trackTakeMission(PointsCentreActivity.this, PointsCentreActivity.class.getName(), "积分中心", "去完成",
                            taskBean.getDescription(), taskBean.getNum(), taskBean.getProgress());
                    // A code that matches no case sends only the tracking event.
                    switch (taskBean.getCode()) {
                        case "DAILY_PLAY_GAME":
                            // Opens the task's jump address in WebWActivity, and only when one is
                            // set.
                            if (!TextUtils.isEmpty(taskBean.getJumpUrl())) {
                                WebWActivity.startWithChild(PointsCentreActivity.this, taskBean.getJumpUrl(), "", 1, false, false, true);
                            }
                            break;
                        // Posts a task-flagged Live_typeBean that carries a tab label, then calls
                        // ActivityStack.finishToActivity with AdultActivity; the like, comment,
                        // live and created-content cases follow the same pattern with their own
                        // labels.
                        case "DAILY_SHARE":
                            liveType = new Live_typeBean();
                            liveType.setTask(true);
                            liveType.setText("首页");
                            MainThreadHelper.getInstance().post(liveType);
                            ActivityStack.finishToActivity(AdultActivity.class, false);
                            break;
                        case "DAILY_LIKE_CREATOR":
                            MyFollowActivity.start(PointsCentreActivity.this, "0", 3);
                            break;
                        case "DAILY_LIKE_CONTENT":
                        case "DAILY_COMMENT":
                            liveType = new Live_typeBean();
                            liveType.setTask(true);
                            liveType.setText("麦圈");
                            MainThreadHelper.getInstance().post(liveType);
                            ActivityStack.finishToActivity(AdultActivity.class, false);
                            break;
                        case "WATCH_LIVE":
                            liveType = new Live_typeBean();
                            liveType.setTask(true);
                            liveType.setText("首页");
                            MainThreadHelper.getInstance().post(liveType);
                            ActivityStack.finishToActivity(AdultActivity.class, false);
                            break;
                        // A past ad failure blocks this task with a toast; with no ad id yet, the
                        // tap only calls requestAd, which loads the ad itself; otherwise the ad
                        // loads straight away with the stored id.
                        case "WTACH_ADV":
                            if (adFailed) {
                                ToastUtil.showSmallToast("广告获取失败，请稍后重试");
                                return;
                            }
                            if (TextUtils.isEmpty(adId)) {
                                requestAd();
                                return;
                            }
                            // Callbacks move their work onto the UI thread through tv_title.post,
                            // and the tracking events read scene, which requestAd sets in the same
                            // step that fills adId.
                            adManager.loadRewardAd(adId, new AdLoader.RewardAdCallback() {
                                @Override
                                public void onFailure() {
                                    if(tv_title != null){
                                        tv_title.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastUtil.showSmallToast("广告获取失败，请稍后重试");
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void onExposure() {
                                    if(tv_title != null){
                                        tv_title.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                EventTracker.trackThirdPartyAdExposure(PointsCentreActivity.this,
                                                        scene.dt.get(0).getId(),
                                                        scene.dt.get(0).getTitle(), "积分中心",
                                                        scene.dt.get(0).getTypeDesc(), scene.dt.get(0).getTypeDesc() + "-" + scene.dt.get(0).getSceneDesc(), PointsCentreActivity.class.getName());
                                            }
                                        });
                                    }

                                }

                                @Override
                                public void onClick() {
                                    if(tv_title != null){
                                        tv_title.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                EventTracker.trackThirdPartyAdClick(PointsCentreActivity.this,
                                                        scene.dt.get(0).getId(),
                                                        scene.dt.get(0).getTitle(), "积分中心",
                                                        scene.dt.get(0).getTypeDesc(), scene.dt.get(0).getTypeDesc() + "-" + scene.dt.get(0).getSceneDesc(), PointsCentreActivity.class.getName());
                                            }
                                        });
                                    }

                                }
                            });
                            break;
                        case "MODIFY_NICKNAME":
                            ActivityStack.startActivity(EditdataActivity.class, R.anim.activity_in_enter, R.anim.activity_in_exit);
                            break;
                        case "WATCH_CREATED_CONTENT":
                            liveType = new Live_typeBean();
                            liveType.setTask(true);
                            liveType.setText("麦圈");
                            MainThreadHelper.getInstance().post(liveType);
                            ActivityStack.finishToActivity(AdultActivity.class, false);
                            break;
                        case "ACTIVITY_RANGE":
                            if (!TextUtils.isEmpty(taskBean.getJumpUrl())) {
                                WebWActivity.startWithChild(PointsCentreActivity.this, taskBean.getJumpUrl(), "", 1, false, false, true);
                                // Opening the page counts as completing the task locally through
                                // TaskManager; nothing happens when there is no jump address.
                                TaskManager.completeTask("ACTIVITY_RANGE");
                            }
                            break;
                    }
                } else if (taskBean.getStatus().equals("S")) {
                    EventTracker.trackTakeMission(PointsCentreActivity.this, PointsCentreActivity.class.getName(), "积分中心", "领取",
                            taskBean.getDescription(), taskBean.getNum(), taskBean.getProgress());
                    // Claims the points; position lets completeTask update this row when the reply
                    // arrives.
                    completeTask(taskBean, position);
                }
            }
        });
        rv.setAdapter(taskAdapter);
        taskAdapter.replaceItems(taskList);
        rv_sign.setLayoutManager(new GridLayoutManager(this, 7));
        signAdapter = new PointsCentreSignAdapter(this, signList);
        rv_sign.setAdapter(signAdapter);
        signAdapter.setSignList(this.signList);

        rv_tab.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        tabAdapter = new PointShopTabAdapter(tabList);
        rv_tab.setAdapter(tabAdapter);
        tabAdapter.replaceItems(tabList);

        // Single-select tab bar: clear every flag, mark the tapped tab, keep its id in groupId for
        // load-more, and fetch page 1 of that group.
        tabAdapter.setOnSelectListener(new PointShopTabAdapter.PointShopTabSelectListener() {
            @Override
            public void onTabSelect(PointShopTabBean tabBean, int index) {
                for (PointShopTabBean bean : tabList) {
                    bean.setSelect(false);
                }
                tabIndex = index;
                tabBean.setSelect(true);
                tabAdapter.notifyDataSetChanged();
                groupId = tabBean.getId();
                page = 1;
                requestProducts(tabBean.getId());
            }
        });

        rv_content.setLayoutManager(new GridLayoutManager(this, 2));
        contentAdapter = new ShopContentAdapter(productList);
        rv_content.setAdapter(contentAdapter);
        contentAdapter.setData(productList);
        // Sets a 7 dp gap between grid cells, converted to pixels.
        GridDividerItemDecoration decoration = new GridDividerItemDecoration(DensityUtil2.dp2px(7.0f));
        rv_content.addItemDecoration(decoration);
        contentAdapter.setOnSelectListener(new ShopContentAdapter.OnExchangeClickListener() {
            @Override
            public void onExchangeClick(PointShopBean productBean, int position) {
                // Shows the product's point price and name; only the confirm button reaches
                // purchase.
                bottomDialog.showConfirmDialog(PointsCentreActivity.this, "是否消耗" + productBean.getPoint() + "积分兑换" + productBean.getProductName(), "确认兑换", "取消", new BottomDialog.ActionDismissListener() {
                    @Override
                    public void onConfirm5() {
                        purchase(productBean);
                    }

                    @Override
                    public void onCancel4() {

                    }
                });
                // The tab name comes from tabList.get(tabIndex) when tabIndex points into the
                // current tabList.
                EventTracker.trackBtnClick(PointsCentreActivity.this, "积分中心", "立即兑换", PointsCentreActivity.class.getName(), (tabIndex < tabList.size() ? tabList.get(tabIndex).getGroupName() : "") + "-" + productBean.getProductName());
            }
        });
    }

    /**
     * Buys one product with points. On success the point total is fetched again; products of group
     * type 3 then collect a name, phone and address that exchangeGoods sends with the returned
     * order id, and other products show the virtual product dialog. A refused purchase shows the
     * server message, or, when lackAmount is filled in, a prompt whose confirm scrolls nesv back
     * to its top.
     */
    private void purchase(PointShopBean product) {
        Map<String, Object> params = new HashMap<>();
        params.put("productId", product.getId());
        params.put("productType", "POINT_PRODUCT");
        ApiRequest.postJsonFiltered(true, "https://bp-api.app.example/cms/api/pay/appPoint/point/purchase", params, new ApiCallback() {
            @Override
            public void onFail(String message) {
                ToastUtil.showSmallToast(message);
            }

            @Override
            public void onSuccess(String json) {
                // A null parse result or a missing dt ends the callback with no message.
                PurchaseBean purchaseBean = PurchaseBean.parse(json);
                if (purchaseBean != null && purchaseBean.dt != null) {
                    if (purchaseBean.dt.isResult()) {
                        //兑换成功
                        requestPointInfo();
                        if (product.getGroupType() == 3) {
                            bottomDialog.showAddressDialog(PointsCentreActivity.this, product.getProductName(), product.getPicUrl(), null, new BottomDialog.AddressCallback() {
                                @Override
                                public void onResult(String name, String phone, String address) {
                                    exchangeGoods(purchaseBean.dt.getOrderId(), name, phone, address);
                                }
                            });
                        } else {
                            bottomDialog.showVirtualProductDialog(PointsCentreActivity.this, product);
                        }
                    } else {
                        // A filled-in lackAmount is what marks the refusal as a points shortfall
                        // rather than another error.
                        if (TextUtils.isEmpty(purchaseBean.dt.getLackAmount())) {
                            ToastUtil.showSmallToast("" + purchaseBean.dt.getMessage());
                        } else {
                            bottomDialog.showConfirmDialog(PointsCentreActivity.this, "当前积分不足，请先获取积分再兑换", "完成任务得积分", "取消", new BottomDialog.ActionDismissListener() {
                                @Override
                                public void onConfirm5() {
                                    nesv.scrollTo(0, 0);
                                }

                                @Override
                                public void onCancel4() {

                                }
                            });
                        }
                    }
                }
            }
        });
    }

    /**
     * Reloads tasks and the point total each time the screen returns to the front, so progress
     * made on other screens appears here; offline, nothing is requested.
     */
    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.trackPageView(this, "积分中心");
        if (NetworkUtils.isConnected()) {
            loadUserTasks();
        }
    }

    @OnClick({R.id.rl_back, R.id.rl_exchange, R.id.tv_sign, R.id.tv_subtitle, R.id.rl_lottery})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_exchange:
                EventTracker.trackBtnClick(this, "积分中心", "GO", PointsCentreActivity.class.getName(), "积分兑好礼");
                PointsExchangeCenterActivity.start(this);
                break;
            case R.id.tv_sign:
                // Only acts when the weekly task is known and today is not yet signed.
                if (signTask != null && !signTask.isSignToday()) {
                    completeSignTask(signTask.getCode());
                    EventTracker.trackBtnClick(PointsCentreActivity.this, "积分中心", "签到", PointsCentreActivity.class.getName(), "每周签到");
                }
                break;
            case R.id.tv_subtitle:
                EventTracker.trackBtnClick(PointsCentreActivity.this, "积分中心", "积分记录", PointsCentreActivity.class.getName(), "积分记录");
                // Closes any open records screen first, so the one started next is new.
                ActivityStack.finishActivity(PointsRecordsActivity.class);
                PointsRecordsActivity.start(this);
                break;
            case R.id.rl_lottery:
                EventTracker.trackBtnClick(this, "积分中心", "GO", PointsCentreActivity.class.getName(), "积分抽奖");
                // The lottery opens only if loadUserTasks stored an address.
                if (!TextUtils.isEmpty(lotteryUrl)) {
                    WebWActivity.startWithChild(PointsCentreActivity.this, lotteryUrl, "", 1, false, false, true);
                }
                break;
        }

    }

    /**
     * The type passed to EmptyStateHelper selects the empty style: requestProducts uses 1 after a
     * failed request and 0 when page 1 has no products.
     */
    private void showEmpty(int type) {
        if (ll_no != null) {
            EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, type);
            ll_no.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches one page of 20 products for a group, or for all groups when groupId is empty, since
     * the key is then left out. Page 1 replaces productList and later pages append to it.
     * Load-more stays on while the server's count exceeds what is held: with a count of 45, pages
     * 1 and 2 give 40 items and keep it on, and page 3 reaches 45 and turns it off.
     */
    private void requestProducts(String groupId) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("limit", 20);
        if (!TextUtils.isEmpty(groupId)) {
            params.put("groupId", groupId);
        }
        ApiRequest.postJsonFiltered(false, "https://bp-api.app.example/cms/userPoint/product/list", params, new ApiCallback() {
            @Override
            public void onFail(String message) {
                try {
                    // Undoes the load-more increment so the same page is requested next time; page
                    // 1 stays as it is.
                    if (page > 1) {
                        page--;
                    }
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                    // A failure shows the error empty state even when earlier pages are on screen.
                    showEmpty(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String json) {
                try {
                    // Clearing waits for the reply, so the old products stay visible while page 1
                    // loads.
                    if (page == 1) {
                        productList.clear();
                    }
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                    Entity<List<PointShopBean>> entity = PointShopBean.parse(json);
                    // An empty page after the first leaves both the list and the empty state
                    // unchanged.
                    if (CollectionUtils.isEmpty(entity.dt)) {
                        contentAdapter.notifyDataSetChanged();
                        if (page == 1) {
                            showEmpty(0);
                        }
                    } else {
                        if (ll_no != null) {
                            ll_no.setVisibility(View.GONE);
                        }
                        productList.addAll(entity.dt);
                        contentAdapter.notifyDataSetChanged();
                    }
                    // Compares the server's total with the items held so far to decide whether
                    // another page exists.
                    if (entity.count <= productList.size()) {
                        refreshLayout.setEnableLoadMore(false);
                    } else {
                        refreshLayout.setEnableLoadMore(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads product groups and rebuilds the tab bar with a leading all-products entry selected,
     * resets groupId, requests page 1 of products and shows ll_water. With no groups the product
     * area is hidden and load-more is turned off.
     */
    private void loadTabs() {
        // The list is emptied before the request is sent, so after a failed call it stays empty.
        tabList.clear();
        ApiRequest.postJsonFiltered(false, "https://bp-api.app.example/cms/userPoint/group/list", new HashMap<>(), new ApiCallback() {
            @Override
            public void onFail(String message) {
                try {
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String json) {
                try {
                    Entity<List<PointShopTabBean>> entity = PointShopTabBean.parse(json);
                    if (CollectionUtils.isEmpty(entity.dt)) {
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                            refreshLayout.setEnableLoadMore(false);
                        }
                        ll_water.setVisibility(View.GONE);
                    } else {
                        // Local first tab: its empty id makes requestProducts leave out groupId.
                        PointShopTabBean bean = new PointShopTabBean();
                        bean.setGroupName("全部商品");
                        bean.setId("");
                        tabList.add(bean);
                        tabList.addAll(entity.dt);
                        for (PointShopTabBean item : tabList) {
                            item.setSelect(false);
                        }
                        //第一个选中
                        tabList.get(0).setSelect(true);
                        tabIndex = 0;
                        // Keeps load-more on the all-products filter after the tabs are rebuilt.
                        groupId = "";
                        tabAdapter.notifyDataSetChanged();
                        requestProducts("");
                        ll_water.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Refreshes only the displayed point count; a failure changes nothing.
     */
    private void requestPointInfo() {
        //获取个人积分信息
        ApiRequest.postJsonFiltered(false, "https://bp-api.app.example/cms/userPoint/getUserPointInfo", new HashMap<>(), new ApiCallback() {
            @Override
            public void onSuccess(String json) {
                try {
                    Entity<UserPointBean> userPoint = UserPointBean.parse(json);
                    if (userPoint != null && userPoint.dt != null) {
                        tv_point_count.setText(AppUtils.formatNumberWan(userPoint.dt.getPoint()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String json) {

            }
        });
    }

    /**
     * Signs in for today through the task-completion endpoint, then claims the points. It returns
     * without a request unless AppConfig.isModeOne() is true and the user is logged in; a failed
     * request leaves the button enabled for another try.
     */
    public void completeSignTask(String taskCode) {
        if (!AppConfig.isModeOne()) {
            return;
        }
        if (!BesApplication.getInstance().isUserLogin()) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("taskCode", taskCode);
        ApiRequest.postJsonFiltered(false, "https://bp-api.app.example/cms/userPoint/completeTask/v2", params, new ApiCallback() {
            @Override
            public void onSuccess(String json) {
                ToastUtil.showSmallToast("签到成功");
                tv_sign.setText("今天已签到");
                tv_sign.setAlpha(0.3f);
                tv_sign.setEnabled(false);
                // Updates the strip locally so it matches the server without a reload.
                markSigned();
                // Claims the sign-in points; the -1 position relies on completeTask returning
                // early for WEEKLY_SIGN, since the sign task is kept out of taskList.
                completeTask(signTask, -1);
            }

            @Override
            public void onFail(String json) {
            }
        });
    }

    /**
     * Claims a task's points. When the reply has a point figure, it replaces the displayed total;
     * for the weekly sign-in nothing else happens. Other tasks go back to "I" when the server says
     * they can continue, otherwise to "C", and the row at position is redrawn.
     */
    private void completeTask(TaskVoBean taskVoBean, int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("taskCode", taskVoBean.getCode());
        ApiRequest.postJsonFiltered(false, "https://bp-api.app.example/cms/userPoint/getPoint/v2", params, new ApiCallback() {
            @Override
            public void onFail(String json) {
            }

            @Override
            public void onSuccess(String json) {
                try {
                    Entity<TaskResultBean> result = TaskResultBean.parse(json);
                    if (result.dt != null && !TextUtils.isEmpty(result.dt.getPoint())) {
                        tv_point_count.setText(AppUtils.formatNumberWan(result.dt.getPoint()));
                    }
                    if ("WEEKLY_SIGN".equals(taskVoBean.getCode())) {
                        return;
                    }
                    if (result.dt.isContinue()) {
                        //可以继续完成
                        taskList.get(position).setStatus("I");
                    } else {
                        taskList.get(position).setStatus("C");
                    }
                    // Redraws only the claimed row instead of the whole list.
                    taskAdapter.notifyItemChanged(position);
                    ToastUtil.showSmallToast("领取成功");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Marks the first unsigned day as signed. With days 0 and 1 signed, day 2 becomes signed and
     * days 3 to 6 stay open.
     */
    private void markSigned() {
        //把第一个未签到的标记为已签到
        int count = signList.get(0).getSignCount();
        for (PointSignBean item : signList) {
            if (!item.isSigned()) {
                item.setSigned(true);
                break;
            }
        }
        signAdapter.notifyDataSetChanged();
    }

    /**
     * Fetches the point total and the task list. A non-empty list replaces taskList: the
     * WEEKLY_SIGN entry goes to bindSignData instead, and a DAILY_PLAY_GAME entry also supplies
     * the lottery address and shows ll_game. An empty or missing list leaves the previous tasks on
     * screen.
     */
    private void loadUserTasks() {
        ApiRequest.postJsonFiltered(false, "https://bp-api.app.example/cms/userPoint/getUserTask/v2", new HashMap<>(), new ApiCallback() {
            @Override
            public void onFail(String message) {
                try {
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String json) {
                try {
                    Entity<UserTaskBean> entity = UserTaskBean.parse(json);
                    if (entity != null && entity.dt != null) {
                        tv_point_count.setText(AppUtils.formatNumberWan(entity.dt.getPoint()));
                        if (!CollectionUtils.isEmpty(entity.dt.getTaskVoList())) {
                            taskList.clear();
                            for (TaskVoBean item : entity.dt.getTaskVoList()) {
                                // Task codes are compared without regard to case.
                                if ("WEEKLY_SIGN".equalsIgnoreCase(item.getCode())) {
                                    bindSignData(item);
                                } else {
                                    taskList.add(item);
                                    if("DAILY_PLAY_GAME".equalsIgnoreCase(item.getCode())){
                                        gameVisible = true;
                                        lotteryUrl = item.getRsv1();
                                    }
                                }
                            }
                            ll_game.setVisibility(gameVisible?View.VISIBLE:View.GONE);
                            taskAdapter.replaceItems(taskList);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Rebuilds the seven-day strip from the weekly task. The progress count includes today when
     * today is signed, so signedCount is the number of days signed before today and also today's
     * slot index. Example: progress 3, signed today gives signedCount 2, days 0 to 2 signed and
     * day 2 selected; progress 3, not signed gives signedCount 3, days 0 to 2 signed and day 3
     * selected.
     */
    private void bindSignData(TaskVoBean taskVoBean) {
        try {
            signList.clear();
            this.signTask = taskVoBean;
            if (taskVoBean.isSignToday()) {
                tv_sign.setText("今天已签到");
                tv_sign.setAlpha(0.3f);
                tv_sign.setEnabled(false);
            } else {
                tv_sign.setText("签到");
                tv_sign.setAlpha(1.0f);
                tv_sign.setEnabled(true);
            }
            int signedCount;
            if (taskVoBean.isSignToday()) {
                //已经签到
                signedCount = taskVoBean.getProgress() - 1;
            } else {
                signedCount = taskVoBean.getProgress();
            }
            //固定七天
            for (int i = 0; i < 7; i++) {
                PointSignBean item = new PointSignBean();
                item.setSignCount(signedCount);
                item.setSelect(i == signedCount);
                item.setSigned(i < (taskVoBean.isSignToday() ? signedCount + 1 : signedCount));
                // rsv1 holds a JSON string array with one point label per day, read by day index
                // and parsed again for each day; an error such as a shorter array lands in the
                // catch and leaves signList partly filled.
                if (!TextUtils.isEmpty(taskVoBean.getRsv1())) {
                    List<String> pointList = JsonUtils.fromJson(taskVoBean.getRsv1(), new TypeToken<List<String>>() {
                    }.getType());
                    item.setPoint(pointList.get(i));
                }
                signList.add(item);
            }
            signAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the delivery details for an order created by purchase; success shows a toast and
     * nothing is reloaded.
     */
    private void exchangeGoods(String orderId, String name, String phone, String address) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("name", name);
        params.put("phone", phone);
        params.put("address", address);
        ApiRequest.postJsonFiltered(true, "https://bp-api.app.example/cms/api/pay/appPoint/order/logistics", params, new ApiCallback() {
            @Override
            public void onFail(String message) {
                ToastUtil.showSmallToast("" + message);
            }

            @Override
            public void onSuccess(String json) {
                ToastUtil.showSmallToast("兑换成功");
            }
        });
    }

    /**
     * Fetches the ad scene list, keeps the reply in scene and the first entry's third-party id in
     * adId, and loads the rewarded ad at once, so the first tap on the ad task both fetches and
     * loads. A failed or empty reply sets adFailed, which blocks later tries.
     */
    private void requestAd() {
        Map<String, Object> params = new HashMap<>();
        params.put("limit", 10);
        params.put("page", 0);
        params.put("sceneType", 41);
        params.put("source", 1);
        ApiRequest.postJsonFiltered(false, "https://bp-api.app.example/cms/api/advertise/project/advertise/scene", params, new ApiCallback() {
            @Override
            public void onFail(String message) {
                adFailed = true;
                ToastUtil.showSmallToast("广告获取失败，请稍后重试");
            }

            @Override
            public void onSuccess(String json) {
                try {
                    SceneBean bean = SceneBean.parse(json);
                    if (bean == null || CollectionUtils.isEmpty(bean.dt)) {
                        adFailed = true;
                        ToastUtil.showSmallToast("广告获取失败，请稍后重试");
                        return;
                    }
                    scene = bean;
                    adId = bean.dt.get(0).getAndroidThirdSdkId();
                    // Same callbacks as in onTaskClick, except that tracking reads the local reply
                    // instead of the scene field.
                    adManager.loadRewardAd(adId, new AdLoader.RewardAdCallback() {
                        @Override
                        public void onFailure() {
                            if(tv_title != null){
                                tv_title.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.showSmallToast("广告获取失败，请稍后重试");
                                    }
                                });
                            }
                        }

                        @Override
                        public void onExposure() {
                            if(tv_title != null){
                                tv_title.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        EventTracker.trackThirdPartyAdExposure(PointsCentreActivity.this,
                                                bean.dt.get(0).getId(),
                                                bean.dt.get(0).getTitle(), "积分中心",
                                                bean.dt.get(0).getTypeDesc(), bean.dt.get(0).getTypeDesc() + "-" + bean.dt.get(0).getSceneDesc(), PointsCentreActivity.class.getName());
                                    }
                                });
                            }
                        }

                        @Override
                        public void onClick() {
                            if(tv_title != null){
                                tv_title.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        EventTracker.trackThirdPartyAdClick(PointsCentreActivity.this,
                                                bean.dt.get(0).getId(),
                                                bean.dt.get(0).getTitle(), "积分中心",
                                                bean.dt.get(0).getTypeDesc(), bean.dt.get(0).getTypeDesc() + "-" + bean.dt.get(0).getSceneDesc(), PointsCentreActivity.class.getName());
                                    }
                                });
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Offline, it only shows a toast; if AppUtils.showBottomDialogIfEnabled returns true it stops
     * there; logged-in users go straight in, and others get the login dialog, with the screen
     * opening after a successful login. context is cast to Activity for the transition and, when
     * logged out, to FragmentActivity, so it must be one.
     */
    public static void start(Context context) {
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showSmallToastCentered("无法连接到网络");
            return;
        }
        if (AppUtils.showBottomDialogIfEnabled(context)) {
            return;
        }
        if (BesApplication.getInstance().isUserLogin()) {
            context.startActivity(new Intent(context, PointsCentreActivity.class));
            ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
        } else {
            AppUtils.checkLoginOrShow(((FragmentActivity) context).getSupportFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                @Override
                public void onSuccess() {
                    Intent intent = new Intent(context, PointsCentreActivity.class);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
                }

                @Override
                public void onDisappear() {

                }
            });
        }
    }
}

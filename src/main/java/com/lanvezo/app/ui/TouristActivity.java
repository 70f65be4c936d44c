/*
 * Shows a guest-mode screen with a pull-to-refresh list of recommendation rows, loaded page by
 * page from a backend, plus links to the user agreement and privacy policy and a button that
 * leaves guest mode. onCreate binds the views, builds the RecyclerView over the shared items list
 * and wires the refresh layout. It then loads page 0 if a network is active, or shows the retry
 * layout if not. Refresh resets page to 0 and load-more increments it; both call
 * loadRecommendData, whose callbacks stop the refresh animations and append rows to items. A final
 * NODATA row also turns off load-more. The enter button stores a flag, runs the application setup
 * and opens the launcher screen.
 */
package com.lanvezo.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jiguang.api.utils.JCollectionAuth;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.adultadapter.AdultTouristAdapter;
import com.lanvezo.app.model.AdultHomeBean;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.XingquDataBean;
import com.lanvezo.app.model.databean.XingquBean;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppConfig;
import app.util.RefreshUtils;
import app.util.ToastUtil;
import app.util.AppUtils;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 游客模式
 */
public class TouristActivity extends FragmentActivity {
    /**
     * Built in initList over the same items list, so every in-place change to items must be
     * followed by an adapter notification.
     */
    public AdultTouristAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Backing list shared with the adapter; only the load callbacks and appendNoDataRow change it,
     * always by clearing or appending at the end.
     */
    public List<AdultHomeBean> items = new ArrayList<>();

    public TextView userPolicyView;
    public TextView privacyPolicyView;
    public TextView enterButton;
    /**
     * Time in ms of the last back press that showed the exit hint. It starts at 0, so the first
     * press always shows the hint.
     */
    public long lastBackTime;

    /**
     * Zero-based page index sent with each request; only the refresh and load-more listeners
     * change it.
     */
    public int page;
    public LinearLayout noDataLayout;
    public RefreshLayout refreshLayout;

    /**
     * Two-press exit: a press more than 2000 ms after the last hinted press shows a toast and
     * records the time, and a press within that window exits the app. Example: a press at 10000
     * shows the hint; a press at 11500 (1500 ms later) exits; a press at 12500 (2500 ms later)
     * would show the hint again.
     */
    private void handleBackExit() {
        long currentTime = System.currentTimeMillis();
        boolean needConfirmExit = currentTime - lastBackTime > 2000;
        if (needConfirmExit) {
            ToastUtil.showSmallToast("再按一次返回键退出程序");
            lastBackTime = System.currentTimeMillis();
        } else {
            com.blankj.utilcode.util.AppUtils.exitApp();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        handleBackExit();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tourist);

        // Lets content draw under a transparent status bar; the light-status-bar flag on M and
        // above gives dark status icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        // 初始化界面
        initViews();
        initList();
        //下用刷新回调监听
        initRefresh();
        //网络状态
        if (isNetworkConnected(this)) {
            loadRecommendData();
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the first key-down of back (repeat count 0) and routes it to the two-press
        // exit. Held-key repeats and other keys fall through to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getRepeatCount() == 0) {
                    handleBackExit();
                    return true;
                }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Callbacks touch refreshLayout, adapter and noDataLayout, so this must only run after
     * initViews, initList and initRefresh have set them.
     */
    private void loadRecommendData() {
        // Requests pages of 10 for the current page. Each response appends one row to the end of
        // the list; page 0 first replaces the existing rows.
        Map<String, Object> param = new HashMap<>();
        param.put("limit", 10);
        param.put("page", page);
        ApiRequest.postJsonFiltered(false, "https://backend.example/cms/api/audit/home/getPortalRecommendData", param, new ApiCallback() {
            @Override
            public void onFail(String msg) {
                // Stops both animations. On a later page with rows already shown, a failure ends
                // the list with the NODATA row; a failure on page 0 or with an empty list leaves
                // the list unchanged.
                try {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    if (items.size() > 0 && page > 0) {
                        appendNoDataRow();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String success) {
                if (noDataLayout != null) {
                    noDataLayout.setVisibility(View.GONE);
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Old rows are cleared only when page 0 arrives, so a refresh keeps the previous
                // rows visible until the reply comes, even if that reply has no data.
                if (page == 0) {
                    items.clear();
                    adapter.notifyDataSetChanged();
                }
                Entity<XingquDataBean> entity = XingquDataBean.parse(success);
                if (entity != null && entity.dt != null && !CollectionUtils.isEmpty(entity.dt.getData())) {
                    List<XingquBean> interestList = new ArrayList<>();
                    List<XingquBean> interestLists = entity.dt.getData();
                    // Entries whose jump type is 30 or 2 are dropped before the row is built.
                    for (XingquBean datum : interestLists) {
                        if (datum.getJumpType() != 30 && datum.getJumpType() != 2) {
                            interestList.add(datum);
                        }
                    }
                    Log.e("getInterestData", interestList.size() + "--");
                    // Trims to an even count by dropping the last entry; for example, 7 kept
                    // entries become 6, and a single entry becomes 0 and so takes the empty branch
                    // below.
                    if (!CollectionUtils.isEmpty(interestList)) {
                        if (interestList.size() % 2 != 0) {
                            interestList.remove(interestList.size() - 1);
                        }
                    }
                    if (interestList.size() > 0) {
                        // Each page becomes one NEW_RECOMMEND row holding all of its kept entries,
                        // appended at the end and passed to updateItem with its index.
                        AdultHomeBean adultHomeBean = new AdultHomeBean();
                        adultHomeBean.setStyle("NEW_RECOMMEND");
                        adultHomeBean.setInterestList(interestList);
                        items.add(items.size(), adultHomeBean);
                        adapter.updateItem(items, items.size() - 1);
                    } else {
                        // An empty page after earlier rows appends the end row and disables
                        // load-more. With no rows yet, nothing is shown.
                        if (items.size() > 0) {
                            appendNoDataRow();
                        }
                    }
                } else {
                    // A null entity, a null payload or an empty data list ends the list the same
                    // way, but only when rows already exist.
                    if (items.size() > 0) {
                        appendNoDataRow();
                    }
                }
            }
        });
    }

    /**
     * Turns off load-more and appends a NODATA row at the end. Load-more stays off until the
     * refresh listener turns it back on.
     */
    private void appendNoDataRow() {
        refreshLayout.setEnableLoadMore(false);
        AdultHomeBean adultHomeBean = new AdultHomeBean();
        adultHomeBean.setStyle("NODATA");
        items.add(items.size(), adultHomeBean);
        adapter.updateItem(items, items.size() - 1);
    }

    // 初始化 RecyclerView
    private void initList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AdultTouristAdapter(items, this);
        recyclerView.setAdapter(adapter);
    }


    /**
     * Binds the views and their click handlers; onCreate needs noDataLayout and refreshLayout from
     * here before it calls initList and initRefresh.
     */
    private void initViews() {
        recyclerView = findViewById(R.id.rv);
        noDataLayout = findViewById(R.id.ll_no);
        // Tapping the empty layout retries with the current page value, or shows a toast asking
        // the user to check the network when offline.
        noDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkConnected(TouristActivity.this)) {
                    loadRecommendData();
                } else {
                    Toast.makeText(TouristActivity.this, "请检查网络", Toast.LENGTH_LONG).show();
                }
            }
        });
        refreshLayout = findViewById(R.id.refreshLayout);

        enterButton = findViewById(R.id.tv_btn);
        enterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the stored ISYS flag, runs the application's initUmeng and initAppServices
                // setup and grants JCollectionAuth before opening the launcher. finish then takes
                // this screen off the back stack.
                AppConfig.store.putBoolean("ISYS", true);

                BesApplication.getInstance().initUmeng();
                BesApplication.getInstance().initAppServices();
                JCollectionAuth.setAuth(BesApplication.getInstance(), true);
                LauncherActivity.launch(TouristActivity.this);
                finish();
            }
        });

        userPolicyView = findViewById(R.id.tv_tk);
        userPolicyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TouristWebActivity.launch(TouristActivity.this, "用户协议", "https://site.example/privacy-policy/userPolicy.html");
            }
        });

        privacyPolicyView = findViewById(R.id.tv_agreement);
        privacyPolicyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TouristWebActivity.launch(TouristActivity.this, "隐私政策", "https://site.example/privacy-policy/main.html");
            }
        });
    }

    /**
     * True only when an active network exists and reports itself connected; a null
     * ConnectivityManager counts as offline.
     */
    private boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = null;
        if (cm != null) {
            mNetworkInfo = cm.getActiveNetworkInfo();
        }
        return mNetworkInfo != null && mNetworkInfo.isConnected() ? true : false;
    }

    /**
     * The context is cast to Activity for the transition, so callers must pass an Activity.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, TouristActivity.class));
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    /**
     * 初始化刷新加载组件
     */
    private void initRefresh() {
        // Shared settings from RefreshUtils are applied first; the header, footer and listeners
        // are then set on the same layout.
        RefreshUtils.configureRefreshLayout(refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh restarts from page 0 and re-enables load-more. The rows already in the
                // list are replaced only when page 0 arrives.
                page = 0;
                refreshLayout.setEnableLoadMore(true);
                loadRecommendData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the next page; its row is appended after the existing rows.
                page++;
                loadRecommendData();
            }
        });
    }
}

/*
 * Shows the play history as two lists, fed by paged POST requests of 15 items each. Items with
 * createdDateLong at or after their own dayTimeInMillis go to rv_day, and the rest go to rv.
 * requestData fills the shared todays and before lists, which the two HistoryAdapter instances
 * render directly, so each change is followed by notifyDataSetChanged. Edit mode is tracked only
 * through imgBack's visibility: invisible means editing, which disables refresh and load-more and
 * shows the bottom bar. Selection flags live on each HistoryVO, and deleteData sends the selected
 * titleId values and then reloads from page 0.
 */
package com.lanvezo.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.HistoryAdapter;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.databean.HistoryVO;
import com.blankj.utilcode.util.NetworkUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.http.ApiRequest;
import app.http.ApiCallback;
import app.util.AppConfig;
import app.util.ToastUtil;
import app.util.AppUtils;
import app.util.EmptyStateHelper;
import app.util.EventTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 播放历史
 *
 */
public class HistoryActivity extends BaseActivity implements HistoryAdapter.HistoryItemSelectListener {
    @BindView(R.id.ll_bg)
    public FrameLayout ll_bg;
    @BindView(R.id.img_back)
    public ImageView imgBack;
    @BindView(R.id.text_title)
    public TextView textTitle;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv)
    public RecyclerView mRecyclerView;
    @BindView(R.id.rv_day)
    public RecyclerView rv_day;
    @BindView(R.id.tv_edit)
    public TextView tv_edit;
    @BindView(R.id.ll_bottom)
    public LinearLayout ll_bottom;
    @BindView(R.id.tv_all)
    public TextView tv_all;
    @BindView(R.id.tv_delete)
    public TextView tv_delete;
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    public HistoryAdapter dayAdapter;
    /**
     * todays and before are the lists handed to dayAdapter and listAdapter. They are cleared and
     * refilled in place, never replaced, so both adapters keep seeing the same list objects.
     */
    public List<HistoryVO> todays = new ArrayList<>();
    public List<HistoryVO> before = new ArrayList<>();
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.tv_no)
    public TextView tv_no;

    /**
     * Needs an Activity context, because the context is cast to Activity for the transition. A
     * call made while AppUtils.passesClickInterval returns false starts nothing.
     */
    public static void start(Context context) {
        if (!AppUtils.passesClickInterval()) return;
        Intent intent = new Intent(context, HistoryActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    /**
     * While true, the next tv_all tap selects every item. updateSelectState recomputes it from the
     * items' flags.
     */
    public boolean isAllSelect = true;
    public String selectHistory = "";
    /**
     * Filled by the delete button with the titleId of each selected item and sent as titleList. It
     * is cleared on every delete tap, so duplicates from earlier taps never pile up.
     */
    public List<String> titleId = new ArrayList<>();
    /**
     * Zero-based page index sent with each request. It is reset to 0 for refresh, retry and after
     * a delete. The load-more listener increments it, and onFail undoes that increment.
     */
    public int page = 0;
    public HistoryAdapter listAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        // Without a connection the edit button is hidden, because initData then shows the empty
        // panel and loads nothing.
        if (!NetworkUtils.isConnected()) {
            tv_edit.setVisibility(View.INVISIBLE);
        } else {
            tv_edit.setVisibility(View.VISIBLE);
        }
        updateStatusBar();
        applyHistoryTheme();
        // The adapters must exist before initData runs, since the request callbacks notify both of
        // them.
        initAdapter();
        initListener();
        setupEmpty();
        initData();
        // Tapping the empty or error panel retries from the first page. When NetworkUtils.isConnected() is
        // false, no request is made.
        ll_no.setOnClickListener(view -> {
            if (NetworkUtils.isConnected()) {
                page = 0;
                requestData();
            } else {
                ToastUtil.show("无法连接到网络");
            }
        });
    }

    private void setupEmpty() {
    }

    private void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        listAdapter = new HistoryAdapter(this, before, false);
        // Both adapters use this activity as their select listener, so a tap in either list
        // reaches onItemSelected.
        listAdapter.setOnSelectListener(this);
        mRecyclerView.setAdapter(listAdapter);
        mRecyclerView.setHasFixedSize(true);

        LinearLayoutManager tracePointsManager = new LinearLayoutManager(this);
        rv_day.setLayoutManager(tracePointsManager);
        dayAdapter = new HistoryAdapter(this, todays, true);
        dayAdapter.setOnSelectListener(this);
        rv_day.setAdapter(dayAdapter);
        rv_day.setHasFixedSize(true);
    }

    private void initData() {
        if (!NetworkUtils.isConnected()) {
            // On an offline start, the panel is shown with state 2 and no request is made. Tapping
            // ll_no retries once the device is connected.
            EmptyStateHelper.showState(iv_no, tv_no, 2);
            ll_no.setVisibility(View.VISIBLE);
        } else {
            showAdDialog();
            requestData();
        }
    }

    //播放历史
    private void requestData() {
        Map<String, Object> request = new HashMap<String, Object>();
        // page and the fixed limit of 15 pick the slice. modelType is added only when one of the
        // two AppConfig modes is active; otherwise it is left out.
        request.put("page", page);
        request.put("limit", 15);
        if (AppConfig.isModeOne())
            request.put("modelType", "1");
        else if (AppConfig.isModeTwo())
            request.put("modelType", "2");
        ApiRequest.post(false, "https://api.example/cms/api/c/player/listV2", request, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                Entity<List<HistoryVO>> entity = HistoryVO.parse(result);
                // A missing body or dt goes through onFail, so the page rollback and the failure
                // panel apply here as well.
                if (entity == null || entity.dt == null) {
                    onFail(null);
                    return;
                }
                //每页最大15条
                if (page == 0) {
                    todays.clear();
                    before.clear();
                }
                List<HistoryVO> dtBeans = new ArrayList<>();
                List<HistoryVO> dtBeansDay = new ArrayList<>();
                List<HistoryVO> dtBeansBef = new ArrayList<>();
                // A null entity or entity.dt is handled as a failed request above. Any other
                // exception is caught here, and dtBeans then stays empty.
                try {
                    dtBeans.addAll(entity.dt);
                    int day = 0;//今天
                    int bef = 0;//之前
                    for (HistoryVO dtBean : dtBeans) {
                        // Each item goes to one group, and sort is its index within that group.
                        // For example, for items A (newer), B (older), C (newer): A gets type 0
                        // and sort 0, B gets type 1 and sort 0, and C gets type 0 and sort 1.
                        if (dtBean.createdDateLong >= dtBean.dayTimeInMillis) {
                            dtBean.type = 0;
                            dtBean.sort = day;
                            day++;
                            dtBeansDay.add(dtBean);
                        } else {
                            dtBean.type = 1;
                            dtBean.sort = bef;
                            bef++;
                            dtBeansBef.add(dtBean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                todays.addAll(dtBeansDay);
                before.addAll(dtBeansBef);
                // New items arrive unselected, so in edit mode this recomputation turns tv_all
                // back to select-all.
                updateSelectState();
                dayAdapter.notifyDataSetChanged();
                listAdapter.notifyDataSetChanged();
                refreshLayout.finishRefresh();
                // Both non-empty branches act the same, so only an empty page changes anything.
                // For example, 7 items keep load-more enabled, while 0 items end it with
                // finishLoadMore(false).
                if (dtBeans.size() < 10) {
                    if (dtBeans.size() > 0) {
                        refreshLayout.setEnableLoadMore(true);
                        refreshLayout.finishLoadMore();
                    } else {
                        refreshLayout.finishLoadMore(false);
                    }
                } else {
                    refreshLayout.setEnableLoadMore(true);
                    refreshLayout.finishLoadMore();
                }
                // An empty first page also leaves edit mode and hides the edit button, since
                // nothing is left to select, as happens after everything is deleted.
                if (page == 0 && dtBeans.size() == 0) {
                    refreshLayout.setEnableRefresh(true);
                    refreshLayout.setEnableLoadMore(true);
                    imgBack.setVisibility(View.VISIBLE);
                    tv_edit.setText("编辑");
                    dayAdapter.setEditMode(false);
                    listAdapter.setEditMode(false);
                    ll_bottom.setVisibility(View.GONE);
                    tv_edit.setVisibility(View.GONE);
                    EmptyStateHelper.showState(iv_no, tv_no, 0);
                    ll_no.setVisibility(View.VISIBLE);
                } else {
                    tv_edit.setVisibility(View.VISIBLE);
                    ll_no.setVisibility(View.GONE);
                }
                // Closes the dialog opened by initData or deleteData.
                dismissDialogs();
            }

            @Override
            public void onFail(String msg) {
                // Undoes the load-more increment so the next attempt asks for the same page. When
                // page is 0 it stays 0.
                if (page > 0) page--;
                dismissDialogs();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // The failure panel uses state 1 and hides the edit button, even when rows from
                // earlier pages are still in the lists.
                EmptyStateHelper.showState(iv_no, tv_no, 1);
                ll_no.setVisibility(View.VISIBLE);
                tv_edit.setVisibility(View.GONE);
            }
        });
    }

    //点击
    private void initListener() {
        tv_edit.setOnClickListener(view -> {
            // A visible imgBack means normal mode, so this branch enters edit mode.
            if (imgBack.getVisibility() == View.VISIBLE) {
                refreshLayout.setEnableRefresh(false);
                refreshLayout.setEnableLoadMore(false);
                imgBack.setVisibility(View.INVISIBLE);
                tv_edit.setText("取消");
                listAdapter.setEditMode(true);
                // Entering edit mode clears every selection flag, and updateSelectState then sets
                // tv_all back to select-all.
                for (HistoryVO dtBean : before) {
                    dtBean.isSelect = false;
                }
                for (HistoryVO dtBean : todays) {
                    dtBean.isSelect = false;
                }
                updateSelectState();
                listAdapter.notifyDataSetChanged();
                dayAdapter.setEditMode(true);
                dayAdapter.notifyDataSetChanged();
                ll_bottom.setVisibility(View.VISIBLE);
            } else {
                refreshLayout.setEnableRefresh(true);
                refreshLayout.setEnableLoadMore(true);
                imgBack.setVisibility(View.VISIBLE);
                tv_edit.setText("编辑");
                listAdapter.setEditMode(false);
                listAdapter.notifyDataSetChanged();
                dayAdapter.setEditMode(false);
                dayAdapter.notifyDataSetChanged();
                ll_bottom.setVisibility(View.GONE);
            }
        });

        tv_all.setOnClickListener(view1 -> {
            // The label is chosen before the flags are written: with isAllSelect true, every item
            // is selected and the label offers cancelling. The flag then flips so that the next
            // tap deselects everything.
            if (isAllSelect) {
                tv_all.setText("取消");
            } else {
                tv_all.setText("全选");
            }
            for (HistoryVO dtBean : todays) {
                dtBean.isSelect = isAllSelect;
            }
            for (HistoryVO dtBean : before) {
                dtBean.isSelect = isAllSelect;
            }
            dayAdapter.notifyDataSetChanged();
            listAdapter.notifyDataSetChanged();
            isAllSelect = isAllSelect ? false : true;
        });

        tv_delete.setOnClickListener(view1 -> {
            List<HistoryVO> all = new ArrayList<>();
            all.addAll(todays);
            all.addAll(before);
            titleId.clear();
            for (HistoryVO dtBean : all) {
                if (dtBean.isSelect)
                    titleId.add(dtBean.titleId);
            }
            // An empty selection only shows a toast, and no request is sent.
            if (titleId.size() == 0)
                ToastUtil.show("请选择要删除的数据");
            else
                deleteData();
        });

//		刷新、加载更多
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Pull-to-refresh reloads only in normal mode; in edit mode it is finished at once.
            if (imgBack.getVisibility() == View.VISIBLE) {
                refreshLayout.setEnableLoadMore(true);
                page = 0;
                requestData();
            } else
                refreshLayout.finishRefresh();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // page is incremented before the check, so pages 0 to 9 can be fetched, at most 10 ×
            // 15 = 150 items. Beyond that, load-more ends with finishLoadMore(false) and no
            // request is made.
            if (++page > 9) {
                refreshLayout.finishLoadMore(false);
            } else
                requestData();
        });
    }

    //删除
    private void deleteData() {
        // On success the dialog stays open until the delayed requestData finishes; onFail closes
        // it here.
        showAdDialog();
        Map<String, Object> request = new HashMap<String, Object>();
        request.put("titleList", titleId);
        ApiRequest.post(false, "https://api.example/cms/api/c/player/delV3", request, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                selectHistory = "";
                ToastUtil.show("删除成功");
                // The list is reloaded from page 0 after 2000 ms instead of items being removed
                // locally. Edit mode stays on unless the reloaded first page is empty.
                page = 0;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestData();
                    }
                }, 2000);
            }

            @Override
            public void onFail(String msg) {
                ToastUtil.showError(msg);
                dismissDialogs();
            }
        });
    }

    private void applyHistoryTheme() {
        // Picks image and colour resources by AppConfig mode. In mode one, ll_no's background also
        // depends on BesApplication's isFeatureDisabled.
        if (AppConfig.isModeOne()) {
            imgBack.setImageResource(R.mipmap.ic_mode_back);
            ll_bg.setBackgroundResource(R.color.black18);
            ll_no.setBackgroundResource(BesApplication.getInstance().isFeatureDisabled() ? R.color.blackordinary_night : R.color.blackordinary);
            textTitle.setTextColor(ContextCompat.getColor(this, R.color.white));
            tv_all.setTextColor(ContextCompat.getColor(this, R.color.white));
        } else {
            imgBack.setImageResource(R.mipmap.back_icon);
            ll_bg.setBackgroundResource(R.color.child_split);
            ll_no.setBackgroundResource(R.color.nodata);
            textTitle.setTextColor(ContextCompat.getColor(this, R.color.text_font));
            tv_all.setTextColor(ContextCompat.getColor(this, R.color.text_font));
        }
    }

    /**
     * Sets isAllSelect to true, with the select-all label, if any item in either list is
     * unselected. With both lists empty no item is unselected, so the label offers cancelling and
     * isAllSelect becomes false.
     */
    private void updateSelectState() {
        boolean isSelect = false;
        for (HistoryVO dtBean : todays) {
            if (!dtBean.isSelect) {
                isSelect = true;
                break;
            }
        }
        for (HistoryVO dtBean : before) {
            if (!dtBean.isSelect) {
                isSelect = true;
                break;
            }
        }

        if (isSelect) {
            tv_all.setText("全选");
            isAllSelect = true;
        } else {
            tv_all.setText("取消");
            isAllSelect = false;
        }
    }

    @Override
    public void onItemSelected(HistoryVO tracePointsVo) {
        //点击切换选中
        tracePointsVo.isSelect = !tracePointsVo.isSelect;
        updateSelectState();
        listAdapter.notifyDataSetChanged();
        dayAdapter.notifyDataSetChanged();
    }

    public void exit(View view) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back first leaves edit mode, restoring the same state as the cancel tap on tv_edit. Only
        // in normal mode does it close the activity.
        if (imgBack.getVisibility() == View.VISIBLE) {
            super.onBackPressed();
        } else {
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setEnableLoadMore(true);
            imgBack.setVisibility(View.VISIBLE);
            tv_edit.setText("编辑");
            listAdapter.setEditMode(false);
            listAdapter.notifyDataSetChanged();
            dayAdapter.setEditMode(false);
            dayAdapter.notifyDataSetChanged();
            ll_bottom.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reports a page view each time the activity becomes visible, not just once on creation.
        EventTracker.trackPageView(this, "播放历史");
    }

}

/*
 * Shows the user's collected education items in a pull-to-refresh list and lets them select items
 * in an edit mode and delete them together. onCreate sets up the list and listeners, then initData
 * calls loadList, which posts page and limit to the list endpoint and fills historyList for the
 * adapter. The visibility of imgBack acts as the shared mode flag: visible means browse mode and
 * invisible means edit mode, and the edit button, back press and refresh listener all branch on
 * it. Each item's isSelect field holds selection state, from which the select-all label, the
 * delete colour and the id string sent by deleteSelected are derived.
 */
package com.lanvezo.app.ui.eduactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.eduBean.DeleteHistoryBean;
import com.lanvezo.app.model.eduBean.HistoryEduVO;
import com.lanvezo.app.ui.BaseActivity;
import com.lanvezo.app.ui.fragment.edu.adapter.CollectEduAdapter;
import com.blankj.utilcode.util.NetworkUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import app.http.ApiRequest;
import app.http.ApiCallback;
import app.util.ToastUtil;
import app.util.AppUtils;
import app.util.EmptyStateHelper;
import app.util.EventTracker;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectEduActivity extends BaseActivity implements CollectEduAdapter.ItemSelectListener {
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
    /**
     * Passed to CollectEduAdapter in initRecyclerView. It is cleared and appended by loadList and
     * read by every selection helper, so each change is followed by notifyDataSetChanged.
     */
    public List<HistoryEduVO> historyList = new ArrayList<>();
    public CollectEduAdapter adapter;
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
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.tv_no)
    public TextView tv_no;
    public List<DeleteHistoryBean> deleteList = new ArrayList<>();
    /**
     * Says what the next tap on tv_all does: true selects every item and false clears every item.
     * updateSelectAllText and the tv_all handler keep it in step with the label.
     */
    public boolean allSelected = true;
    /**
     * Comma-terminated list of the selected ids, built by tv_delete. For example, ids 5 and 9 give
     * "5,9,".
     */
    public String selectedIds = "";
    /**
     * Only ever set to 0 in this class, so every loadList call requests the first page of 10.
     */
    public int page = 0;

    /**
     * ctx must be an Activity, because the cast used to apply the transition animation would
     * otherwise throw ClassCastException after the activity has already started.
     */
    public static void start(Context ctx) {
        if (!AppUtils.passesClickInterval())
            return;
        Intent it = new Intent(ctx, CollectEduActivity.class);
        ctx.startActivity(it);
        ((Activity) ctx).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    /**
     * Requires a non-empty selectedIds ending in a comma, which the tv_delete handler checks
     * before calling. The loading dialog shown here is dismissed by onFail, or after a success by
     * the reload that loadList performs.
     */
    private void deleteSelected() {
        showAdDialog();
        Map<String, Object> map = new HashMap<>();
        // Drops the trailing comma, so "5,9," is sent as "5,9".
        map.put("collectionIds", selectedIds.substring(0, selectedIds.length() - 1));
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/c/edu/collections/batchDel", map, new ApiCallback() {
            @Override
            public void onFail(String error) {
                ToastUtil.showSmallToast(error);
                dismissDialogs();
            }

            @Override
            public void onSuccess(String result) {
                // On success, clears the ids and resets to the first page, then reloads after a
                // 2000 ms delay. The dialog stays up until that reload finishes.
                selectedIds = "";
                ToastUtil.showSmallToastCentered("删除成功");
                page = 0;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadList();
                    }
                }, 2000);
            }
        });
    }

    /**
     * Requests 10 items for the current page. The callbacks update the list, the empty-state
     * panel, the edit button and the refresh indicators.
     */
    private void loadList() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("limit", 10);
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/c/edu/collections/list", map, new ApiCallback() {
            @Override
            public void onFail(String error) {
                // Stops both refresh indicators so the spinners do not hang, shows empty-state
                // variant 1 and hides the edit button, since there is nothing to edit.
                dismissDialogs();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (ll_no != null) {
                    EmptyStateHelper.applyNewStartState(iv_no, tv_no, 1);
                    ll_no.setVisibility(View.VISIBLE);
                }
                tv_edit.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String result) {
                Log.e("TTY", "返回结果:" + result);
                Entity<List<HistoryEduVO>> entity = HistoryEduVO.parse(result);
                // A first-page result replaces the list rather than appending to it, so a
                // pull-to-refresh does not duplicate items.
                if (page == 0) {
                    historyList.clear();
                    adapter.notifyDataSetChanged();
                }
                // An empty first page forces browse mode, enables refresh so the user can retry by
                // pulling, hides the edit bar and button, and shows empty-state variant 0.
                if (page == 0 && CollectionUtils.isEmpty(entity.dt)) {
                    refreshLayout.setEnableRefresh(true);
                    refreshLayout.finishRefresh();
                    imgBack.setVisibility(View.VISIBLE);
                    tv_edit.setText("编辑");
                    adapter.setEditMode(false);
                    ll_bottom.setVisibility(View.GONE);
                    tv_edit.setVisibility(View.GONE);
                    if (ll_no != null) {
                        EmptyStateHelper.applyNewStartState(iv_no, tv_no, 0);
                        ll_no.setVisibility(View.VISIBLE);
                    }
                } else {
                    tv_edit.setVisibility(View.VISIBLE);
                    if (ll_no != null) {
                        ll_no.setVisibility(View.GONE);
                    }
                }
                // New items are appended and the select-all label and delete colour are
                // recomputed, because the new items may still be unselected.
                if (!CollectionUtils.isEmpty(entity.dt)) {
                    historyList.addAll(entity.dt);
                    updateSelectAllText();
                    updateDeleteColor();
                    adapter.notifyDataSetChanged();
                    refreshLayout.finishRefresh();
                    if (historyList.size() < 10) {
                        if (historyList.size() > 0) {
                            refreshLayout.finishLoadMore();
                        } else {
                            refreshLayout.finishLoadMore(false);
                        }
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                }
                // Reached on every success path, so the dialog from initData or deleteSelected is
                // always closed here.
                dismissDialogs();
            }
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new CollectEduAdapter(this, historyList, false);
        // Routes item taps to onItemSelected, which toggles that item's isSelect.
        adapter.setOnSelectListener(this);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setHasFixedSize(true);
    }

    private void initData() {
        // When offline, shows empty-state variant 2 and returns before the dialog is shown, so no
        // request is made.
        if (!NetworkUtils.isConnected()) {
            if (ll_no != null) {
                EmptyStateHelper.applyNewStartState(iv_no, tv_no, 2);
                ll_no.setVisibility(View.VISIBLE);
            }
            return;
        }
        showAdDialog();
        loadList();
    }

    private void bindListeners() {
        // Entering edit mode disables refresh and load-more, hides the back icon as the mode flag
        // and clears every selection, so each edit session starts with nothing selected. Leaving
        // edit mode reverses those view changes.
        tv_edit.setOnClickListener(v -> {
            if (imgBack.getVisibility() == View.VISIBLE) {
                refreshLayout.setEnableRefresh(false);
                refreshLayout.setEnableLoadMore(false);
                imgBack.setVisibility(View.INVISIBLE);
                tv_edit.setText("取消");
                adapter.setEditMode(true);
                for (HistoryEduVO item : historyList) {
                    item.isSelect = false;
                }
                updateSelectAllText();
                updateDeleteColor();
                adapter.notifyDataSetChanged();
                ll_bottom.setVisibility(View.VISIBLE);
            } else {
                refreshLayout.setEnableRefresh(true);
                refreshLayout.setEnableLoadMore(true);
                imgBack.setVisibility(View.VISIBLE);
                tv_edit.setText("编辑");
                adapter.setEditMode(false);
                adapter.notifyDataSetChanged();
                ll_bottom.setVisibility(View.GONE);
            }
        });
        tv_all.setOnClickListener(v -> {
            // The label is set from the old flag before the flag is flipped. For example, with
            // allSelected true, every item becomes selected, the label reads "取消" and the flag
            // becomes false.
            tv_all.setText(allSelected ? "取消" : "全选");
            for (HistoryEduVO item : historyList) {
                item.isSelect = allSelected;
            }
            updateDeleteColor();
            adapter.notifyDataSetChanged();
            allSelected = !allSelected;
        });
        tv_delete.setOnClickListener(v -> {
            selectedIds = "";
            // Builds selectedIds from a copy of historyList in list order. If nothing is selected,
            // it shows a toast instead of calling deleteSelected, whose substring call needs a
            // non-empty string.
            List<HistoryEduVO> allList = new ArrayList<>();
            allList.addAll(historyList);
            for (HistoryEduVO vo : allList) {
                if (vo.isSelect) {
                    selectedIds += vo.id + ",";
                }
            }
            if (selectedIds.equals("")) {
                ToastUtil.showSmallToastCentered("请选择要删除的数据");
            } else {
                deleteSelected();
            }
        });
        // Refresh and load-more start disabled. Refresh is enabled again only after an empty first
        // page or when leaving edit mode.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(v -> {
            // In edit mode, a refresh is ended immediately so the list and selections are not
            // reloaded under the user.
            if (imgBack.getVisibility() == View.VISIBLE) {
                page = 0;
                loadList();
            } else {
                v.finishRefresh();
            }
        });
        // No further pages are loaded.
        refreshLayout.setOnLoadMoreListener(v -> {
            v.finishLoadMore();
        });
    }

    private void applyTheme() {
        ll_bg.setBackgroundResource(R.color.white);
        ll_no.setBackgroundResource(R.color.white);
        textTitle.setTextColor(getResources().getColor(R.color.text_font));
    }

    private void applyTypeface() {
        textTitle.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
    }

    /**
     * An empty list has no unselected item, so it yields "取消" and allSelected false. Any
     * unselected item yields "全选" and true.
     */
    private void updateSelectAllText() {
        boolean hasUnselected = false;
        for (HistoryEduVO item : historyList) {
            if (!item.isSelect) {
                hasUnselected = true;
                break;
            }
        }
        if (hasUnselected) {
            tv_all.setText("全选");
            allSelected = true;
        } else {
            tv_all.setText("取消");
            allSelected = false;
        }
    }

    /**
     * The delete label is red while at least one item is selected and grey otherwise, including
     * when the list is empty.
     */
    private void updateDeleteColor() {
        boolean hasSelected = false;
        for (HistoryEduVO item : historyList) {
            if (item.isSelect) {
                hasSelected = true;
                break;
            }
        }
        tv_delete.setTextColor(Color.parseColor(hasSelected ? "#FB4747" : "#B3B3B3"));
    }

    @Override
    public void onItemSelected(HistoryEduVO model) {
        model.isSelect = !model.isSelect;
        updateSelectAllText();
        updateDeleteColor();
        adapter.notifyDataSetChanged();
    }

    public void exit(View v) {
        finish();
    }

    @Override
    public void onBackPressed() {
        if (imgBack.getVisibility() == View.VISIBLE) {
            super.onBackPressed();
        } else {
            refreshLayout.setEnableRefresh(true);
            imgBack.setVisibility(View.VISIBLE);
            tv_edit.setText("编辑");
            adapter.setEditMode(false);
            adapter.notifyDataSetChanged();
            ll_bottom.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_layout);
        // The edit button keeps its layout space but is hidden when offline at creation. A
        // successful load later makes it visible.
        if (!NetworkUtils.isConnected()) {
            tv_edit.setVisibility(View.INVISIBLE);
        } else {
            tv_edit.setVisibility(View.VISIBLE);
        }
        updateStatusBar();
        applyTheme();
        initRecyclerView();
        bindListeners();
        applyTypeface();
        initData();
        // Tapping the empty-state panel retries from the first page when online and shows a toast
        // otherwise.
        ll_no.setOnClickListener(v -> {
            if (NetworkUtils.isConnected()) {
                page = 0;
                loadList();
            } else {
                ToastUtil.showSmallToastCentered("无法连接到网络");
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page session that onResume starts under the same page name.
        MobclickAgent.onPageEnd("我的收藏");
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("我的收藏");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Records a page view each time the activity becomes visible.
        EventTracker.trackPageView(this, "我的收藏");
    }
}

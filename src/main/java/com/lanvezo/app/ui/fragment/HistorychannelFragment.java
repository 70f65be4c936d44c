/*
 * Shows a paged list of viewing-history entries fetched from the server and lets the user select
 * entries and delete them in an edit mode. On first show it builds a single-column list, wires
 * pull-to-refresh and load-more, and requests page 0. Each response replaces the list when page is
 * 0 and appends to it otherwise, and load-more stays open only while fewer rows are loaded than
 * the server's count. historyList, selectedIds, selectedCount and isAllSelected are shared by the
 * refresh, delete, select-all and item callbacks, and updateSelectAllState recomputes
 * isAllSelected and the tv_all label from the count. A delete posts the selected ids, then clears
 * the selection and reloads from page 0.
 */
package com.lanvezo.app.ui.fragment;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.HistorychannelAdapter;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.databean.HistorychannelVO;
import com.lanvezo.app.ui.HistoryTvActivity;
import com.blankj.utilcode.util.NetworkUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.http.ApiRequest;
import app.http.ApiCallback;
import app.util.CastManager;
import app.util.ToastUtil;
import app.util.EmptyStateHelper;
import app.util.ActivityStack;
import app.util.JsonUtils;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 观看记录
 */

public class HistorychannelFragment extends LazyFragment implements HistorychannelAdapter.OnItemSelectListener {

    @BindView(R.id.rv)
    public RecyclerView rv;

    /**
     * Bar holding the delete control; it is made visible only while edit mode is on.
     */
    @BindView(R.id.lin_bottom)
    public LinearLayout lin_bottom;

    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;

    /**
     * Placeholder shown over the list when the first page is empty or fails; tapping it reloads
     * page 0 if the device is online.
     */
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;

    @BindView(R.id.iv_no)
    public ImageView iv_no;

    @BindView(R.id.tv_no)
    public TextView tv_no;

    /**
     * Select-all toggle; only updateSelectAllState sets its text.
     */
    @BindView(R.id.tv_all)
    public TextView tv_all;

    /**
     * Taken from rv in initView; until then setEditMode stores the flag and changes no layout.
     */
    public RelativeLayout.LayoutParams rvLayoutParams;

    public HistorychannelAdapter adapter;
    /**
     * The same list object is handed to the adapter; it is cleared for page 0 and appended to for
     * later pages.
     */
    public List<HistorychannelVO> historyList = new ArrayList<>();

    /**
     * Ids of the checked rows, sent as delList on delete; one id is added per check and one is
     * removed per uncheck, so its size is expected to match selectedCount.
     */
    public List<String> selectedIds = new ArrayList<>();

    private static final int PAGE_SIZE = 15; // 每页15条
    public boolean isEdit = false; // 编辑模式标识
    public int selectedCount = 0; // 已选中数量
    /**
     * Zero-based page index sent with each request; it is raised before a load-more request and
     * lowered again if that request fails.
     */
    public int page = 0;

    // 所有条目是否已选中
    public boolean isAllSelected = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_historychannel;
    }

    @Override
    public void initView() {

        // The cast holds only while the layout puts rv inside a RelativeLayout; any other parent
        // type would throw ClassCastException here.
        rvLayoutParams = (RelativeLayout.LayoutParams) rv.getLayoutParams();
        // 根据开关设置空布局背景色
        ll_no.setBackgroundColor(BesApplication.getInstance().isFeatureDisabled() ? ContextCompat.getColor(getContext(), R.color.black18) : ContextCompat.getColor(getContext(), R.color.message_list_btn));
        // Fills the RelativeLayout parent so the placeholder covers the whole list area.
        ll_no.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onFirstShow() {
        // The adapter and listeners must exist before loadList, because its callback calls
        // adapter.setData and the refreshLayout finish methods.
        initRecyclerView();
        initRefreshListeners();
        loadList();
    }

    private void initRecyclerView() {
        // A grid with one column lays the entries out as a plain vertical list.
        rv.setLayoutManager(new GridLayoutManager(getContext(), 1));
        adapter = new HistorychannelAdapter(historyList);
        adapter.setOnSelectListener(this);
        rv.setAdapter(adapter);
        adapter.setData(historyList);
    }

    private void initRefreshListeners() {
        // 下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // 刷新前清空状态
                page = 0;
                // Page 0 replaces every row, so old ids are dropped; otherwise they would point at
                // rows that are no longer shown.
                selectedIds.clear();
                selectedCount = 0;
                updateSelectAllState();
                refreshLayout.setEnableLoadMore(true);

                if (NetworkUtils.isConnected()) {
                    loadList();
                } else {
                    refreshLayout.finishRefresh();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });

        // 上拉加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (NetworkUtils.isConnected()) {
                    // page is raised before the request, and onFail lowers it again so a retry
                    // asks for the same page.
                    page++;
                    loadList();
                } else {
                    refreshLayout.finishLoadMore();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });
    }


    private void loadList() {
        Map<String, Object> params = new HashMap<>();
        // The first request sends page 0, so pages count from zero, with PAGE_SIZE rows asked for
        // per page.
        params.put("page", page);
        params.put("limit", PAGE_SIZE);
        ApiRequest.postJsonFiltered(false, "https://api.media.example/cms/api/poc/list", params, new ApiCallback() {
            @Override
            public void onSuccess(String res) {
                // posts.dt carries this page's entries, and posts.count is the total that the
                // length check below compares against.
                Entity posts = HistorychannelVO.parse(res);
                // 第一页时重置列表
                if (page == 0) {
                    historyList.clear();
                }

                try {
                    refreshLayout.finishRefresh(); // 结束刷新
                    // 解析接口返回的列表
                    List<HistorychannelVO> realList = new ArrayList<>();
                    // The raw Collection cast lets dt be added as HistorychannelVO; a null dt
                    // throws here and is handled by the catch below.
                    realList.addAll((Collection) posts.dt);
                    // 同步编辑模式与全选状态
                    for (HistorychannelVO item : realList) {
                        // New rows take on the current edit and select-all state, so a page loaded
                        // while everything is selected arrives checked, with its ids already in
                        // selectedIds.
                        item.setIscheckbox(isEdit);
                        item.setIsselectcheckbox(isAllSelected);
                        if (isAllSelected) {
                            selectedIds.add(item.getId());
                        }
                    }

                    historyList.addAll(realList);
                    if (isAllSelected) {
                        // Example: 15 rows all selected plus a new page of 15 gives selectedCount
                        // 30, so the cancel label stays.
                        selectedCount = historyList.size();
                        updateSelectAllState();
                    }
                    // 更新适配器（仅当存在数据时）
                    if (historyList.size() > 0) {
                        ll_no.setVisibility(View.GONE);
                        adapter.setData(historyList);
                    } else {
                        EmptyStateHelper.applyNewStartState(iv_no,tv_no,0);
                        ll_no.setVisibility(View.VISIBLE);
                    }
                    // Example: count 40 with 30 rows loaded keeps load-more open; at 40 it reports
                    // that there is no more data.
                    if (historyList.size() < posts.count) {
                        refreshLayout.finishLoadMore(); // 启用加载更多
                        refreshLayout.setEnableLoadMore(true);
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData(); // 数据已全部加载
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    // 第一页异常时显示空布局
                    if (page == 0 && ll_no != null) {
                        EmptyStateHelper.applyNewStartState(iv_no,tv_no,1);
                        ll_no.setVisibility(View.VISIBLE);
                    }
                }
            }
            @Override
            public void onFail(String errMsg) {
                // unbind sets refreshLayout to null once the view is destroyed, so a callback that
                // arrives late checks it first.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
                // 第一页加载失败时显示空布局
                if (page == 0 && ll_no != null) {
                    EmptyStateHelper.applyNewStartState(iv_no,tv_no,1);
                    ll_no.setVisibility(View.VISIBLE);
                }
                // Undoes the increment made in onLoadMore, so page again names the last page that
                // loaded.
                if (page > 0) {
                    page--;
                }
            }
        });
    }

    private void deleteSelected() {
        // Shows a waiting dialog until the delete call returns; both callbacks dismiss it.
        prepareRequests();
        Map<String, Object> params = new HashMap<>();
        // On failure selectedIds is kept, so tapping delete again resends the same ids.
        params.put("delList", selectedIds); // 用所有选中的
        ApiRequest.postJsonFiltered(false, "https://api.media.example/cms/api/poc/del", params, new ApiCallback() {
            @Override
            public void onSuccess(String res) {
                releaseRequests();
                // 清空已选中的 id
                selectedIds.clear();
                ToastUtil.showSmallToastCentered("删除成功");
                // 重置状态并刷新列表
                selectedCount = 0;
                updateSelectAllState();
                // Edit mode stays on, so the reloaded rows show checkboxes, because loadList
                // copies isEdit onto each row.
                page = 0; // 重置分页到第一页
                loadList(); // 刷新列表
            }

            @Override
            public void onFail(String errMsg) {
                ToastUtil.showSmallToast(errMsg);
                releaseRequests();
            }
        });
    }


    // 控制编辑模式显示/隐藏
    public void setEditMode(boolean edit) {
        // The flag is stored before the view check, so rows loaded later still pick it up in
        // loadList.
        this.isEdit = edit;

        if (rvLayoutParams == null) {
            return;
        }

        if (isEdit) {
            // 进入编辑模式时禁用刷新加载
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadMore(false);
            // 显示底部删除栏：添加底部外边距避免遮挡最后一个item
            rvLayoutParams.setMargins(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.dp_60)); // 底部留60dp空间
            rv.setLayoutParams(rvLayoutParams);

            lin_bottom.setVisibility(View.VISIBLE);
            // 显示勾选框
            selectAllItems(true);
        } else {
            // 退出编辑模式恢复下拉/上拉刷新
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setEnableLoadMore(true);

            // 隐藏底部删除栏：恢复原始边距
            rvLayoutParams.setMargins(0, 0, 0, 0); // 去掉底部留白
            rv.setLayoutParams(rvLayoutParams);

            lin_bottom.setVisibility(View.GONE);
            // 退出编辑时清空选中状态
            selectAllItems(false);
        }
    }

    // 切换条目勾选框的显示
    private void selectAllItems(boolean selectAll) {
        // On an empty list nothing runs, so the flags, selectedIds, selectedCount and the label
        // stay as they are.
        if (!CollectionUtils.isEmpty(historyList)) {
            if (selectAll) {
                // 显示勾选框
                for (HistorychannelVO item : historyList) {
                    item.setIscheckbox(true);
                }
                adapter.setData(historyList);
                selectedCount = 0;
                updateSelectAllState(); // 刷新“全选/取消”按钮文字
            } else {
                // 隐藏勾选框并取消选中
                for (HistorychannelVO item : historyList) {
                    item.setIscheckbox(false);
                    item.setIsselectcheckbox(false);
                }
                adapter.setData(historyList);
                selectedIds.clear();
                selectedCount = 0;
                updateSelectAllState();
            }
        }
    }

    // 更新全选按钮状态
    private void updateSelectAllState() {
        // An empty list never counts as fully selected. tv_all
        // shows the action the next tap performs.
        if (!historyList.isEmpty() && selectedCount == historyList.size()) {
            // Example: 15 rows with selectedCount 15 switch the label to cancel; 14 keeps the
            // select-all label.
            isAllSelected = true;
            tv_all.setText("取消");
        } else {
            isAllSelected = false;
            tv_all.setText("全选");
        }
    }

    // 点击事件处理
    @OnClick({R.id.lindel, R.id.ll_no, R.id.tv_all})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.lindel: // 删除按钮
                // 添加日志，检查 selectedIds
                Log.e("dellist", JsonUtils.toJson(selectedIds));
                if (!CollectionUtils.isEmpty(selectedIds)) {
                    deleteSelected();
                } else {
                    ToastUtil.showSmallToast("请至少选择1项需要删除的内容");
                }
                break;
            case R.id.ll_no: // 无数据页面（刷新）
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                page = 0; // 重置分页到第一页
                loadList();
                break;
            case R.id.tv_all: // 全选/取消
                // The branch follows isAllSelected, so each tap flips whatever
                // updateSelectAllState last computed.
                if (isAllSelected) {
                    // 取消全选
                    if (!CollectionUtils.isEmpty(historyList)) {
                        for (HistorychannelVO item : historyList) {
                            item.setIsselectcheckbox(false);
                        }
                        selectedIds.clear();
                        adapter.setData(historyList);
                        // Setting isAllSelected here is then confirmed by updateSelectAllState,
                        // which derives the same false from a count of 0.
                        isAllSelected = false;
                        selectedCount = 0;
                        updateSelectAllState();
                    }
                } else {
                    // 全选
                    if (!CollectionUtils.isEmpty(historyList)) {
                        // 先清空，避免已选中的 id 重复加入
                        selectedIds.clear();
                        for (HistorychannelVO item : historyList) {
                            item.setIsselectcheckbox(true);
                            selectedIds.add(item.getId());
                        }
                        adapter.setData(historyList);
                        isAllSelected = true;
                        // Setting the count to the list size makes updateSelectAllState confirm
                        // the all-selected state and the cancel label.
                        selectedCount = historyList.size();
                        updateSelectAllState();
                    }
                }
                break;
        }
    }

    @Override
    public void onItemClick(HistorychannelVO item, int position) {
        if (isEdit) {
            // 编辑模式：切换选中状态
            if (item.isIsselectcheckbox()) {
                // The row is looked up by position, so position must index historyList as bound by
                // the adapter.
                historyList.get(position).setIsselectcheckbox(false);
                adapter.setData(historyList);
                if (!CollectionUtils.isEmpty(selectedIds)) {
                    // Only the first matching id is removed, which matches the single add made per
                    // check.
                    for (int i = 0; i < selectedIds.size(); i++) {
                        if (item.getId().equals(selectedIds.get(i))) {
                            selectedIds.remove(i);
                            // If selectedIds is empty, or no entry matches the id, the count and
                            // the label are left unchanged.
                            selectedCount--;
                            updateSelectAllState();
                            break;
                        }
                    }
                }
            }else {
                historyList.get(position).setIsselectcheckbox(true);
                adapter.setData(historyList);
                selectedIds.add(item.getId());
                selectedCount++;
                updateSelectAllState();
            }
        } else {
            // Outside edit mode the row's fields are stored in the CastManager singleton, and then
            // HistoryTvActivity is started with the given enter and exit animations.
            CastManager.getInstance().setDeviceId(item.getLiveId());
            CastManager.getInstance().setPlayUrl(item.getPlayDate());
            CastManager.getInstance().setScreenName(item.getMediaId());
            CastManager.getInstance().setVideoTitle(item.getPlayDuration());
            ActivityStack.startActivity(HistoryTvActivity.class, R.anim.activity_in_enter, R.anim.activity_in_exit);
        }
    }

    /**
     * Unlike onItemClick, this neither sets the row's select flag nor calls setData; it only
     * updates selectedIds, selectedCount and the label.
     */
    @Override
    public void onItemCheckChanged(HistorychannelVO item, int position, boolean isChecked) {
        // 选中时加入集合，取消时移除集合
        if (isChecked) {
            // Example: with 15 rows and 14 checked, this check makes selectedCount 15 and switches
            // the label to cancel.
            selectedIds.add(item.getId());
            selectedCount++;
            // 多选逻辑：加入选中集合并更新状态
            updateSelectAllState();
        } else {
            if (!CollectionUtils.isEmpty(selectedIds)) {
                for (int i = 0; i < selectedIds.size(); i++) {
                    if (item.getId().equals(selectedIds.get(i))) {
                        selectedIds.remove(i);
                        selectedCount--;
                        // 多选逻辑：取消选中时从集合移除并更新状态
                        updateSelectAllState();
                        break;
                    }
                }
            }
        }
    }
}

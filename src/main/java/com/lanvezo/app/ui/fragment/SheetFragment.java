/*
 * Shows a paged list fetched from the server in a one-column RecyclerView, with pull-to-refresh,
 * load-more and an edit mode for picking rows to delete. requestCollectionList fills dataList,
 * which is the same list SheetAdapter holds. Row taps, checkbox callbacks, the select-all button,
 * refresh and deletion all change the shared state in page, selectedIds, selectedCount and
 * allSelected. After each change, refreshCount rebuilds the badge and the select-all label from
 * that state. onFirstShow must run before setEditMode can change the layout, and a successful
 * delete reloads the list from page 0.
 */
package com.lanvezo.app.ui.fragment;

import android.text.TextUtils;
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
import com.lanvezo.app.adapter.SheetAdapter;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.databean.McuVO;
import com.lanvezo.app.ui.MyCollectionActivity;
import com.lanvezo.app.ui.NewVideoDetailsActivity;
import com.blankj.utilcode.util.NetworkUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.EmptyStateHelper;
import app.util.EventTracker;
import app.util.ToastUtil;
import app.util.CollectionUtils;
import app.util.JsonUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered as the adapter's listener, so row taps and checkbox changes come back through
 * onItemClick and onItemCheck.
 */
public class SheetFragment extends LazyFragment implements SheetAdapter.OnSheetActionListener {

    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;
    @BindView(R.id.rv)
    public RecyclerView rv;
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.lin_bottom)
    public LinearLayout lin_bottom;
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.tv_num)
    public TextView tv_num;
    @BindView(R.id.tv_no)
    public TextView tv_no;
    @BindView(R.id.tv_all)
    public TextView tv_all;
    public SheetAdapter adapter;
    /**
     * Drives the tv_num badge. It rises and falls with additions to and removals from selectedIds,
     * and is reset to 0 on refresh, on delete and by setAllChecked.
     */
    public int selectedCount = 0;
    /**
     * The same instance is handed to SheetAdapter, and each setData call passes it again. A page 0
     * response clears it and later pages append to it.
     */
    public List<McuVO> dataList = new ArrayList<>();
    /**
     * Joined with commas into the "ids" field of the delete request.
     */
    public List<String> selectedIds = new ArrayList<>();
    /**
     * Stays null until onFirstShow, and setEditMode changes no layout while it is null.
     */
    public RelativeLayout.LayoutParams rvLayoutParams;
    /**
     * Zero-based page sent with each list request. Load-more increments it before the request, and
     * a failed non-first page decrements it again.
     */
    public int page = 0;
    public boolean editMode = false;
    /**
     * Recomputed by refreshCount and set by the select-all button. While true, newly loaded rows
     * arrive checked and their ids are added to selectedIds.
     */
    public boolean allSelected = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sheet;
    }

    @Override
    public void initView() {

    }

    @Override
    public void onFirstShow() {
        // Kept so setEditMode can change the list's bottom margin later without reading the params
        // again.
        rvLayoutParams = (RelativeLayout.LayoutParams) rv.getLayoutParams();
        // The background colour depends on the application's isFeatureDisabled flag.
        ll_no.setBackgroundColor(ContextCompat.getColor(getContext(),
                BesApplication.getInstance().isFeatureDisabled() ? R.color.blackordinary_night : R.color.blackordinary));
        // The empty-state panel fills its parent, covering the list when shown.
        ll_no.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        //处理RecyclerView
        initRecyclerView();
        //处理刷新
        initRefreshListeners();

        // Without isConnected() no request is sent. Panel state 2 is shown instead, and tapping
        // ll_no retries.
        if (NetworkUtils.isConnected()) {
            requestCollectionList();
        } else {
            if (ll_no != null) {
                EmptyStateHelper.applyNewStartState(iv_no, tv_no, 2);
                ll_no.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onItemClick(McuVO item, int position) {
        // In edit mode, a tap toggles the row's checkbox instead of opening the details screen.
        if (editMode) {
            if (item.isIsselectcheckbox()) {
                dataList.get(position).setIsselectcheckbox(false);
                adapter.setData(dataList);
                // Only the first matching id is removed, and selectedCount and the badge change
                // only when a match is found.
                if (!CollectionUtils.isEmpty(selectedIds)) {
                    for (int i = 0; i < selectedIds.size(); i++) {
                        if (item.getId().equals(selectedIds.get(i))) {
                            selectedIds.remove(i);
                            selectedCount--;
                            refreshCount();
                            return;
                        }
                    }
                }
            } else {
                dataList.get(position).setIsselectcheckbox(true);
                adapter.setData(dataList);
                selectedIds.add(item.getId());
                selectedCount++;
                refreshCount();
            }
        } else {
            // Details are opened by contentId, while selection and deletion use getId.
            NewVideoDetailsActivity.startDetailsByArgs(getContext(), item.getContentId(), "", item.getName(), "我的", "我的片单", SheetFragment.class.getName(), "");
        }
    }


    @Override
    public void onNetworkAvailable() {
        super.onNetworkAvailable();
        // A page view is recorded each time the base class reports that the network is available.
        EventTracker.trackPageView(getContext(), "我的收藏-片单");
    }

    @Override
    public void onItemCheck(McuVO item, int position, boolean isChecked) {
        if (isChecked) {
            selectedIds.add(item.getId());
            selectedCount++;
            refreshCount();
        } else {
            if (!CollectionUtils.isEmpty(selectedIds)) {
                for (int i = 0; i < selectedIds.size(); i++) {
                    if (item.getId().equals(selectedIds.get(i))) {
                        selectedIds.remove(i);
                        selectedCount--;
                        refreshCount();
                        return;
                    }
                }
            }
        }
    }

    /**
     * Entering edit mode adds a 60dp bottom margin and shows lin_bottom, so the bar sits below the
     * list. Leaving edit mode removes the margin, hides the bar and unchecks everything.
     */
    public void setEditMode(boolean isEditMode) {
        this.editMode = isEditMode;
        if (rvLayoutParams != null) {
            if (isEditMode) {
                rvLayoutParams.setMargins(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.dp_60));
                rv.setLayoutParams(rvLayoutParams);
                lin_bottom.setVisibility(View.VISIBLE);
                // With true, setAllChecked only reveals checkboxes and zeroes the count. No row
                // becomes selected.
                setAllChecked(true);
            } else {
                rvLayoutParams.setMargins(0, 0, 0, 0);
                rv.setLayoutParams(rvLayoutParams);
                lin_bottom.setVisibility(View.GONE);
                setAllChecked(false);
            }
        }
    }

    //处理收藏片单列表
    private void requestCollectionList() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        // Ten rows per page, which the load-more check later compares against the server's total
        // count.
        map.put("limit", 10);
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/c/collection/list", map, new ApiCallback() {
            @Override
            public void onFail(String error) {
                try {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    // On the first page, a failure shows the empty panel in state 1. On later
                    // pages, page is rolled back, so the next load-more asks for the same page
                    // again.
                    if (page == 0) {
                        if (ll_no != null) {
                            EmptyStateHelper.applyNewStartState(iv_no, tv_no, 1);
                            ll_no.setVisibility(View.VISIBLE);
                        }
                    } else {
                        page--;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String result) {
                // Parsed before the try block, so an exception thrown here reaches neither catch
                // block in this callback.
                Entity mcuVOEntity = McuVO.parse(result);
                if (page == 0) {
                    // Only a first-page result replaces the list. Any other page is appended.
                    dataList.clear();
                }
                try {
                    refreshLayout.finishRefresh();
                    List<McuVO> tempList = new ArrayList<>();
                    // An unchecked cast of the parsed payload. A wrong type or a null dt falls
                    // into the catch below.
                    tempList.addAll((Collection<McuVO>) mcuVOEntity.dt);
                    for (McuVO item : tempList) {
                        // Each new row takes the current edit mode and select-all state, so a
                        // later page matches rows already on screen.
                        item.setIscheckbox(editMode);
                        item.setIsselectcheckbox(allSelected);
                        if (allSelected) {
                            selectedIds.add(item.getId());
                        }
                    }
                    dataList.addAll(tempList);
                    if (allSelected) {
                        // If 10 rows were all selected and page 1 adds 10 more, selectedCount
                        // becomes 20 and refreshCount keeps the label at "取消".
                        selectedCount = dataList.size();
                        refreshCount();
                    }
                    if (dataList.size() > 0) {
                        ll_no.setVisibility(View.GONE);
                        adapter.setData(dataList);
                    } else {
                        EmptyStateHelper.applyNewStartState(iv_no, tv_no, 0);
                        ll_no.setVisibility(View.VISIBLE);
                    }
                    // Tells the host activity whether the edit control should be visible, based on
                    // whether any rows are loaded.
                    notifyActivityState();
                    //是否是最后一页数据
                    if (dataList.size() < mcuVOEntity.count) {
                        refreshLayout.finishLoadMore();
                        refreshLayout.setEnableLoadMore(true);
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                        refreshLayout.finishLoadMore(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    // A parse or UI failure on the first page shows the same state 1 panel as a
                    // network failure.
                    if (page == 0) {
                        if (ll_no != null) {
                            EmptyStateHelper.applyNewStartState(iv_no, tv_no, 1);
                            ll_no.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }

    //处理RecyclerView
    private void initRecyclerView() {
        // A grid with a span count of 1 lays rows out as a single column.
        rv.setLayoutManager(new GridLayoutManager(getContext(), 1));
        adapter = new SheetAdapter(dataList);
        adapter.setOnSelectListener(this);
        rv.setAdapter(adapter);
        adapter.setData(dataList);
    }

    //处理刷新
    private void initRefreshListeners() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A refresh clears all selection before reloading page 0. Because selectedCount is
                // 0, refreshCount also resets allSelected to false.
                page = 0;
                selectedIds.clear();
                selectedCount = 0;
                refreshCount();
                // Load-more is turned back on here because the last-page check in onSuccess may
                // have turned it off.
                refreshlayout.setEnableLoadMore(true);
                if (NetworkUtils.isConnected()) {
                    requestCollectionList();
                } else {
                    // Without a network the spinner is stopped at once, so it does not hang.
                    refreshlayout.finishRefresh();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                if (NetworkUtils.isConnected()) {
                    // Incremented before the request. onFail reverts it if the request fails.
                    page++;
                    requestCollectionList();
                } else {
                    refreshlayout.finishLoadMore();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });
    }

    /**
     * Returns early on an empty list, so on an empty list setEditMode changes only the editMode
     * flag and the layout.
     */
    private void setAllChecked(boolean select) {
        if (CollectionUtils.isEmpty(dataList)) {
            return;
        }
        if (select) {
            for (McuVO item : dataList) {
                item.setIscheckbox(true);
            }
            adapter.setData(dataList);
            selectedCount = 0;
            refreshCount();
        } else {
            // Leaving edit mode hides and unchecks every row and clears the recorded ids.
            for (McuVO item : dataList) {
                item.setIscheckbox(false);
                item.setIsselectcheckbox(false);
            }
            adapter.setData(dataList);
            selectedIds.clear();
            selectedCount = 0;
            refreshCount();
        }
    }

    private void notifyActivityState() {
        try {
            // Any exception in this block, including a failed cast when the host is not
            // MyCollectionActivity, is caught and printed.
            MyCollectionActivity activity = (MyCollectionActivity) getActivity();
            if (!CollectionUtils.isEmpty(dataList)) {
                activity.setEditVisible(true);
            } else {
                activity.setEditVisible(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the badge and the select-all label from selectedCount and dataList.size(). Nothing
     * is done until tv_num is bound.
     */
    private void refreshCount() {
        if (tv_num != null) {
            ViewGroup.LayoutParams layoutParams = tv_num.getLayoutParams();
            tv_num.setVisibility(selectedCount == 0 ? View.GONE : View.VISIBLE);
            // The badge is dp_13 wide for counts up to 9 and dp_25 for 10 or more. For 150 it
            // becomes wide and reads "99+".
            if (selectedCount >= 10) {
                layoutParams.width = getResources().getDimensionPixelSize(R.dimen.dp_25);
                tv_num.setLayoutParams(layoutParams);
            } else {
                layoutParams.width = getResources().getDimensionPixelSize(R.dimen.dp_13);
                tv_num.setLayoutParams(layoutParams);
            }
            if (selectedCount >= 100) {
                tv_num.setText("99+");
                tv_num.setBackgroundResource(R.drawable.shap_downloadnum);
            } else {
                tv_num.setText(String.valueOf(selectedCount));
                tv_num.setBackgroundResource(R.drawable.shap_cirdownloadnum);
            }

            // An empty list never counts as all selected, so tv_all reads "全选".
            if (selectedCount > 0 && selectedCount == dataList.size()) {
                allSelected = true;
                tv_all.setText("取消");
            } else {
                allSelected = false;
                tv_all.setText("全选");
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            try {
                notifyActivityState();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The ViewBinding below routes debounced clicks on these three views here.
     */
    @OnClick({R.id.lindel, R.id.ll_no, R.id.tv_all})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_no:
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                // Retrying from the empty panel always reloads from the first page.
                page = 0;
                requestCollectionList();
                break;
            case R.id.lindel:
                // Logs the ids about to be deleted at error level.
                Log.e("dellist", JsonUtils.toJson(selectedIds));
                if (!CollectionUtils.isEmpty(selectedIds)) {
                    deleteSelected();
                } else {
                    ToastUtil.showSmallToast("请至少选择1项需要删除的内容");
                }
                break;
            case R.id.tv_all:
                // tv_all toggles: when allSelected is set it clears every row, and otherwise it
                // selects every loaded row. Both branches do nothing on an empty list.
                if (allSelected) {
                    if (!CollectionUtils.isEmpty(dataList)) {
                        for (McuVO item : dataList) {
                            item.setIsselectcheckbox(false);
                        }
                        selectedIds.clear();
                        adapter.setData(dataList);
                        allSelected = false;
                        selectedCount = 0;
                        refreshCount();
                    }
                } else {
                    if (!CollectionUtils.isEmpty(dataList)) {
                        // Cleared first, so ids that were already selected are not added twice.
                        selectedIds.clear();
                        for (McuVO item : dataList) {
                            item.setIsselectcheckbox(true);
                            selectedIds.add(item.getId());
                        }
                        adapter.setData(dataList);
                        allSelected = true;
                        selectedCount = dataList.size();
                        refreshCount();
                    }
                }
                break;
        }

    }

    /**
     * prepareRequests and releaseRequests come from the base class, and each callback below calls
     * releaseRequests once.
     */
    private void deleteSelected() {
        prepareRequests();
        Map<String, Object> map = new HashMap<>();
        map.put("ids", TextUtils.join(",", selectedIds));
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/c/collection/del", map, new ApiCallback() {
            @Override
            public void onFail(String error) {
                try {
                    ToastUtil.showSmallToast(error);
                    releaseRequests();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String result) {
                releaseRequests();
                selectedIds.clear();
                ToastUtil.showSmallToastCentered("删除成功");
                selectedCount = 0;
                refreshCount();
                // The list is reloaded from page 0 so that removed rows disappear, and the empty
                // panel shows if nothing is left.
                page = 0;
                requestCollectionList();
            }
        });

    }

}

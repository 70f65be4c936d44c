/*
 * Shows a paged list of the user's collected scenic notes loaded from a server, with an edit mode
 * for picking rows and cancelling those collections in bulk. onFirstShow sets up the list and
 * refresh handlers, then asks for location permission; from there the location callbacks or the
 * denial path start loadData, which sends page, limit and any positive coordinates and merges each
 * response into items. Selection lives in four places kept in step by hand: each row's checkbox
 * flags, selectedIds, selectedCount and allSelected. Every path that changes selection sets
 * selectedCount and then calls changeSelectCount, which redraws the badge and recomputes
 * allSelected.
 */
package com.lanvezo.app.ui.fragment;

import android.Manifest;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.SceneCollecItemAdapter;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.PerformItemBean;
import com.lanvezo.app.ui.MyCollectionActivity;
import com.lanvezo.app.ui.eduactivity.WebWActivity;
import com.blankj.utilcode.util.NetworkUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.http.ApiRequest;
import app.http.ApiCallback;
import app.util.ToastUtil;
import app.util.EmptyStateHelper;
import app.util.LocationHelper;
import app.util.JsonUtils;
import app.util.CollectionUtils;
import app.util.PermissionCallback;
import app.util.PermissionHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SceneCollectFragment extends LazyFragment {

    /**
     * Bound by SceneCollectFragment_ViewBinding; these stay null before binding and after unbind.
     */
    @BindView(R.id.rv)
    public RecyclerView rv;
    @BindView(R.id.lin_bottom)
    public LinearLayout lin_bottom;
    @BindView(R.id.tv_num)
    public TextView tv_num;
    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.tv_no)
    public TextView tv_no;
    @BindView(R.id.tv_all)
    public TextView tv_all;

    /**
     * Passed to the adapter once; the code changes this list in place and calls
     * notifyDataSetChanged rather than handing over a new list.
     */
    public List<PerformItemBean> items = new ArrayList<>();


    public SceneCollecItemAdapter adapter;

    /**
     * Set in onFirstShow; until then setEditMode stores the flag but leaves the layout and rows
     * alone.
     */
    public RelativeLayout.LayoutParams rvLayoutParams;
    /**
     * Tracks selectedIds.size() by hand; changeSelectCount reads this value, not the list.
     */
    public int selectedCount = 0;
    public boolean isEdit = false;

    /**
     * Zero-based page index: 0 makes loadData replace items, higher values append.
     */
    public int page = 0;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_perform_collect;
    }

    @Override
    public void onFirstShow() {
        super.onFirstShow();
        // Kept so setEditMode can later change the bottom margin on the same params object.
        rvLayoutParams=(RelativeLayout.LayoutParams)rv.getLayoutParams();
        // Uses the _night colour when isFeatureDisabled() returns true.
        ll_no.setBackgroundColor(ContextCompat.getColor(getContext(),
                BesApplication.getInstance().isFeatureDisabled() ? R.color.blackordinary_night : R.color.blackordinary));
        // The empty-state view covers the whole list area.
        ll_no.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        initRecView();
        initRefresh();
        // If permission is denied, data loads without coordinates. If granted, initLocation runs
        // only when the callback's boolean is true, and loading then starts from the location
        // callbacks.
        if (!PermissionHelper.isGranted(getContext(), permissions)) {
            PermissionHelper.with(getContext())
                    .permission(permissions)
                    .request(new PermissionCallback() {
                        @Override
                        public void onDenied(@NonNull List<String> list, boolean z) {
                            loadData();
                        }

                        @Override
                        public void onGranted(@NonNull List<String> list, boolean z) {
                            if (!z) return;
                            initLocation();
                        }
                    });
        } else {
            initLocation();
        }

        // Runs right after the permission request is issued; offline, the empty-state view gets
        // state 2 and is shown.
        if (!NetworkUtils.isConnected()) {
            if (ll_no != null) {
                EmptyStateHelper.applyNewStartState(iv_no, tv_no, 2);
                ll_no.setVisibility(View.VISIBLE);
            }
        }
    }
    @Override
    public void initView() {

    }

    /**
     * Both callbacks reset page to 0 before loading. A fix is stored only while latitude is still
     * 0.0, so later location updates do not reload the list.
     */
    private void initLocation() {
        LocationHelper helper = new LocationHelper(new LocationHelper.LocationCallback() {
            @Override
            public void onLocationChanged(double wgsLng, double wgsLat) {
                if (latitude == 0.0 || latitude == 0.0) {
                    longitude = wgsLng;
                    latitude = wgsLat;
                    page = 0;
                    loadData();
                }
            }

            // latitude and longitude stay 0.0 here, so loadData leaves lat and lng out of the
            // request.
            @Override
            public void onLocationUnavailable() {
                // 定位失败时也加载数据
                page = 0;
                loadData();
            }
        });
    }

    private void initRecView() {
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SceneCollecItemAdapter(getContext(), items, new SceneCollecItemAdapter.ItemClickListener() {
            @Override
            public void onItemClick(PerformItemBean performitembean, int position) {
                // In edit mode a tap toggles the row's selection. Otherwise it opens the row's
                // detail URL, and rows without a URL ignore the tap.
                if (isEdit) {
                    if (performitembean.isIsselectcheckbox()) {
                        items.get(position).setIsselectcheckbox(false);
                        adapter.notifyDataSetChanged();
                        // Removes the first matching id. The count drops only when an id is found,
                        // which keeps selectedCount equal to selectedIds.size().
                        if (!CollectionUtils.isEmpty(selectedIds)) {
                            for (int i = 0; i < selectedIds.size(); i++) {
                                if (performitembean.getId().equals(selectedIds.get(i))) {
                                    selectedIds.remove(i);
                                    selectedCount--;
                                    changeSelectCount();
                                    break;
                                }
                            }
                        }
                    } else {
                        items.get(position).setIsselectcheckbox(true);
                        adapter.notifyDataSetChanged();
                        // Only reached for an unselected row, so adding the id here does not
                        // duplicate it.
                        selectedIds.add(performitembean.getId());
                        selectedCount++;
                        changeSelectCount();
                    }
                } else {
                    if (TextUtils.isEmpty(performitembean.getDetailUrl())) return;
                    // Makes the next onNetworkAvailable call reload page 0 once.
                    isIntoDetail = true;
                    WebWActivity.startWithLauncher(getContext(), performitembean.getDetailUrl(), "", 0, false, false, false);
                }
            }


        });
        rv.setAdapter(adapter);
    }


    private void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh resets paging and clears the selection. Load-more is turned back on
                // because it may have been disabled when the last page arrived.
                page = 0;
                selectedIds.clear();
                selectedCount = 0;
                changeSelectCount();
                refreshLayout.setEnableLoadMore(true);
                if (NetworkUtils.isConnected()) {
                    loadData();
                } else {
                    // Stops the refresh spinner at once and shows a no-network toast.
                    refreshLayout.finishRefresh();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (NetworkUtils.isConnected()) {
                    // The page moves forward before the request; onFail moves it back if the
                    // request fails.
                    page++;
                    loadData();
                } else {
                    refreshLayout.finishLoadMore();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });

    }

    /**
     * The body carries page and a fixed limit of 20. lat and lng are added only when above zero,
     * so the unset 0.0 and any negative value are omitted.
     */
    private void loadData() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("limit", 20);

       // 添加定位参数
        if (latitude > 0) {
            map.put("lat", latitude);
        }
        if (longitude > 0) {
            map.put("lng", longitude);
        }


        ApiRequest.postJsonFiltered(false, "https://service.example/cms/api/auth/materialUserRel/getUserCollectScenicNotePage", map, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                Entity entity = PerformItemBean.parse(result);
                // Cleared only after a response arrives, so old rows stay visible while a refresh
                // is in flight.
                if (page == 0) {
                    items.clear();
                }

                try {
                    refreshLayout.finishRefresh();
                    List<PerformItemBean> list = new ArrayList<>();
                    // If dt is not a collection, the exception is caught below, which stops both
                    // indicators.
                    list.addAll((Collection) entity.dt);
                    for (PerformItemBean performitembean : list) {
                        // New rows take on the current edit mode. While all rows are selected, new
                        // rows join the selection. Example: with 20 rows all selected, loading 20
                        // more adds their ids and sets selectedCount to 40.
                        performitembean.setIscheckbox(isEdit);
                        performitembean.setIsselectcheckbox(allSelected);

                        if (allSelected) {
                            selectedIds.add(performitembean.getId());
                        }

                    }
                    items.addAll(list);

                    // The badge and the allSelected flag follow the grown list.
                    if (allSelected) {
                        selectedCount = items.size();
                        changeSelectCount();
                    }

                    if (items.size() > 0) {
                        ll_no.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();
                    } else {
                        // State 0 is the empty-result case, unlike state 1 used after failures.
                        EmptyStateHelper.applyNewStartState(iv_no, tv_no, 0);
                        ll_no.setVisibility(View.VISIBLE);
                    }
                    // Tells the host activity whether an edit button should show for the current
                    // rows.
                    changeEditBtn();
                    // Paging continues while fewer rows are held than entity.count. Example: with
                    // count 45, 40 rows keeps load-more on, and 45 rows turns it off.
                    if (items.size() < entity.count) {
                        refreshLayout.finishLoadMore();
                        refreshLayout.setEnableLoadMore(true);
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                        refreshLayout.finishLoadMore(false);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    if (page == 0) {
                        if (ll_no != null) {
                            EmptyStateHelper.applyNewStartState(iv_no, tv_no, 1);
                            ll_no.setVisibility(View.VISIBLE);
                        }
                    }
                }

            }

            @Override
            public void onFail(String s) {

                try {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    if (page == 0) {
                        if (ll_no != null) {
                            EmptyStateHelper.applyNewStartState(iv_no, tv_no, 1);
                            ll_no.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A failed load-more steps page back, so the next pull asks for the same
                        // page again. A failed page 0 keeps page at 0.
                        page--;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }


            }


        });
    }



    //取消收藏
    private void delCollection() {
        // The selected ids are sent as one comma-joined string, and the dialog is closed in both
        // callbacks.
        activity.showAdDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("mixDataIdListStr", TextUtils.join(",", selectedIds));
        ApiRequest.postJsonFiltered(false, "https://service.example/cms/api/auth/materialUserRel/cancelUserCollectScenicNote", map, new ApiCallback() {

            @Override
            public void onSuccess(String result) {
                activity.dismissDialogs();
                selectedIds.clear();
                ToastUtil.showSmallToastCentered("删除成功");
                // Setting the count to zero makes changeSelectCount clear allSelected. Reloading
                // page 0 then drops the removed rows.
                selectedCount = 0;
                changeSelectCount();
                page = 0;
                loadData();
            }

            @Override
            public void onFail(String s) {
                try {
                    ToastUtil.showSmallToast(s);
                    activity.dismissDialogs();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onNetworkAvailable() {
        super.onNetworkAvailable();
        // The flag is cleared before the reload, so each visit to a detail page causes one reload.
        if (isIntoDetail) {
            isIntoDetail = false;
            page = 0;
            loadData(); // 从详情页返回后刷新
        }
    }


    /**
     * Set by the tv_all toggle and recomputed in changeSelectCount. loadData reads it to preselect
     * rows from later pages.
     */
    public boolean allSelected = false;

    @OnClick({R.id.ll_no, R.id.lindel, R.id.tv_all})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.lindel:
                // Logs the selected ids as JSON at error level before deleting.
                Log.e("dellist", JsonUtils.toJson(selectedIds));
                if (!CollectionUtils.isEmpty(selectedIds)) {
                    delCollection();
                } else {
                    ToastUtil.showSmallToast("请至少选择1项需要删除的内容");
                }
                break;
            // The empty-state view doubles as a retry button for page 0.
            case R.id.ll_no:
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                page = 0;
                loadData();
                break;
            case R.id.tv_all:
                // Both branches do nothing when items is empty, so an empty list can never become
                // all selected.
                if (allSelected) {//取消
                    if (!CollectionUtils.isEmpty(items)) {
                        for (PerformItemBean performitembean : items) {
                            performitembean.setIsselectcheckbox(false);
                        }
                        selectedIds.clear();
                        adapter.notifyDataSetChanged();
                        allSelected = false;
                        selectedCount = 0;
                        changeSelectCount();
                    }
                } else {//全选
                    if (!CollectionUtils.isEmpty(items)) {
                        // Cleared first, so ids the user picked one by one are not added twice.
                        selectedIds.clear();
                        for (PerformItemBean performitembean : items) {
                            performitembean.setIsselectcheckbox(true);
                            selectedIds.add(performitembean.getId());
                        }
                        adapter.notifyDataSetChanged();
                        allSelected = true;
                        selectedCount = items.size();
                        changeSelectCount();
                    }
                }
                break;
        }
    }


    /**
     * The dp_60 bottom margin keeps the last rows above the delete bar. Before onFirstShow only
     * isEdit is stored, and loadData applies it to rows later.
     */
    public void setEditMode(boolean isEdit) {
        this.isEdit = isEdit;
        if (rvLayoutParams!=null) {
            if (isEdit) {
                rvLayoutParams.setMargins(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.dp_60));
                rv.setLayoutParams(rvLayoutParams);
                lin_bottom.setVisibility(View.VISIBLE);
                changeEditState(true);
            } else {
                rvLayoutParams.setMargins(0, 0, 0, 0);
                rv.setLayoutParams(rvLayoutParams);
                lin_bottom.setVisibility(View.GONE);
                changeEditState(false);
            }
        }
    }

    /**
     * Leaving edit mode clears every row's flags and selectedIds. Both branches reset the count,
     * and nothing changes when items is empty.
     */
    private void changeEditState(boolean isEdit) {
        if (!CollectionUtils.isEmpty(items)) {
            if (isEdit) {
                for (PerformItemBean performitembean : items) {
                    performitembean.setIscheckbox(true);
                }
                adapter.notifyDataSetChanged();
                selectedCount = 0;
                changeSelectCount();
            } else {
                for (PerformItemBean performitembean : items) {
                    performitembean.setIscheckbox(false);
                    performitembean.setIsselectcheckbox(false);
                }
                adapter.notifyDataSetChanged();
                selectedIds.clear();
                selectedCount = 0;
                changeSelectCount();
            }

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the tab becomes visible, the host's edit button is updated for this fragment's
        // rows.
        if (isVisibleToUser) {
            try {
                changeEditBtn();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void changeEditBtn() {
        try {
            // Fails and is caught when the host is not MyCollectionActivity or the fragment is
            // detached, in which case the button is left as it was.
            MyCollectionActivity activity = (MyCollectionActivity) getActivity();
            if (!CollectionUtils.isEmpty(items)) {
                activity.setEditVisible(true);
            } else {
                activity.setEditVisible(false);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Badge rules: hidden at 0, dp_13 wide for 1–9, dp_25 from 10 on, and "99+" from 100 on. A
     * count equal to items.size() sets allSelected; an empty list never counts as all selected.
     */
    private void changeSelectCount() {
        // With tv_num unbound the whole update, including allSelected, is skipped.
        if (tv_num != null) {
            ViewGroup.LayoutParams layoutParams = tv_num.getLayoutParams();
            tv_num.setVisibility(selectedCount == 0 ? View.GONE : View.VISIBLE);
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
            if (selectedCount > 0 && selectedCount == items.size()) {
                allSelected = true;
                tv_all.setText("取消");
            } else {
                allSelected = false;
                tv_all.setText("全选");
            }
        }
    }

    /**
     * The ids of checked rows, in the order they were picked; delCollection joins them with
     * commas.
     */
    public List<String> selectedIds = new ArrayList<>();
    public boolean isIntoDetail;
    /**
     * Both stay 0.0 until the first location fix, which loadData treats as no location.
     */
    public double longitude;
    public double latitude;
    /**
     * Requested together in onFirstShow; isGranted checks the whole array.
     */
    public String[] permissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};
}

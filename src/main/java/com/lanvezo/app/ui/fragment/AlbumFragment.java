/*
 * Shows a single-column list of albums fetched in pages of 10, with an edit mode for selecting and
 * deleting several albums at once. onFirstShow sets up the adapter and the refresh listeners, then
 * loadAlbums fills albumList, a list the adapter also holds. albumList, selectList (selected
 * content ids as Long) and selectnum hold the selection state between them; each selection path
 * changes selectnum and then calls updateSelectedCount to redraw the badge and the select-all
 * label. A delete either reloads from page 0 or drops one row locally. refreshParentState then
 * tells the hosting MyCollectionActivity whether editing is possible.
 */
package com.lanvezo.app.ui.fragment;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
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
import com.lanvezo.app.adapter.AlbumAdapter;
import com.lanvezo.app.model.AlbumBean;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.ui.AlbumTiktokSpotActivity;
import com.lanvezo.app.ui.MyCollectionActivity;
import com.lanvezo.app.ui.myfollow.IPDetailsActivity;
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
import java.util.Objects;

/**
 * AlbumAdapter reports row taps, IP taps and checkbox changes back through onItemClick, onIpClick
 * and onItemCheckChanged.
 */
public class AlbumFragment extends LazyFragment implements AlbumAdapter.OnAlbumSelectListener {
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
     * Layout params of rv, stored in onFirstShow; setEditMode changes their bottom margin, and
     * until they are stored it only flips isedit.
     */
    public RelativeLayout.LayoutParams rvLayoutParams;
    public AlbumAdapter adapter;
    /**
     * Count shown on the tv_num badge; each selection path updates it next to selectList, and
     * updateSelectedCount compares it with albumList.size() to decide the select-all state.
     */
    public int selectnum = 0;

    /**
     * The adapter is built on this list; it is cleared in place for page 0 and never reassigned.
     */
    public List<AlbumBean> albumList = new ArrayList<>();
    /**
     * Ids are kept as Long while AlbumBean holds them as strings, so every match compares the
     * Long's text form.
     */
    public List<Long> selectList = new ArrayList<>();
    public boolean isedit = false;

    /**
     * Zero-based page sent to the list endpoint; load-more raises it before the request and the
     * failure paths lower it again.
     */
    public int page = 0;
    /**
     * While true, each newly loaded page arrives already selected and its ids are added to
     * selectList.
     */
    public boolean isselect = false;
    /**
     * Last delete-confirm dialog, kept so a new one can close an old one that is still showing,
     * and so the button lambdas can dismiss it.
     */
    public AlertDialog dialog = null;
    /**
     * Requests the current page at 10 per page. Page 0 replaces albumList and later pages append
     * to it, with each bean given the current edit and select flags. Load-more stays on while
     * fewer rows than the server's count are held: with count 25, pages 0 and 1 leave 20 rows and
     * load-more stays on, then page 2 brings 25 rows and turns it off.
     */
    private void loadAlbums() {

        Map<String, Object> params = new HashMap<>();
        params.put("limit", 10);
        params.put("page", page);
        ApiRequest.request(false, "https://api.example/cms/api/pgc/list", params,
                new ApiCallback() {
                    @Override
                    public void onSuccess(String unused) {

                        Entity result = AlbumBean.parse(unused);
                        if (page == 0) {
                            albumList.clear();
                        }
                        try {
                            refreshLayout.finishRefresh();
                            List<AlbumBean> beanList = new ArrayList<>();
                            // result.dt is cast to a collection of AlbumBean without a check; a
                            // null or differently typed dt throws and takes the catch path below.
                            beanList.addAll((Collection<AlbumBean>) result.dt);
                            for (AlbumBean bean : beanList) {
                                bean.setIscheckbox(isedit);
                                bean.setIsselectcheckbox(isselect);
                                if (isselect) {
                                    selectList.add(Long.valueOf(bean.getContentId()));
                                }
                            }
                            albumList.addAll(beanList);
                            if (isselect) {

                                // Select-all covers every loaded row, so 10 selected rows plus a
                                // new page of 10 gives 20, which keeps updateSelectedCount's
                                // all-selected test true.
                                selectnum = albumList.size();
                                updateSelectedCount();
                            }
                            // A non-empty list hides the placeholder and redraws the rows; an
                            // empty one shows ll_no with state 0 and does not update the adapter.
                            if (albumList.size() > 0) {
                                ll_no.setVisibility(View.GONE);
                                adapter.updateItems(albumList);
                            } else {
                                EmptyStateHelper.applyNewStartState(iv_no, tv_no, 0);
                                ll_no.setVisibility(View.VISIBLE);
                            }
                            refreshParentState();

                            if (albumList.size() < result.count) {
                                refreshLayout.finishLoadMore();
                                refreshLayout.setEnableLoadMore(true);
                            } else {
                                refreshLayout.setEnableLoadMore(false);
                                // With nothing left to load, any pending load-more is ended as
                                // unsuccessful.
                                refreshLayout.finishLoadMore(false);
                            }
                        } catch (Exception e){
                            e.printStackTrace();
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                            // 异常时显示错误状态
                            if (page == 0 && ll_no != null) {
                                EmptyStateHelper.applyNewStartState(iv_no, tv_no, 1);
                                ll_no.setVisibility(View.VISIBLE);
                            } else if (page > 0) {
                                // Undoes the increment made by onLoadMore, so the next pull asks
                                // for the same page again.
                                page--;
                            }
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        // A network failure follows the same rule as the catch above: state 1 on
                        // page 0, otherwise the page is stepped back.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // 网络失败时显示错误状态
                        if (page == 0 && ll_no != null) {
                            EmptyStateHelper.applyNewStartState(iv_no, tv_no, 1);
                            ll_no.setVisibility(View.VISIBLE);
                        } else if (page > 0) {
                            page--;
                        }
                    }
                });
    }

    /**
     * Deletes every id in selectList in one request while the loading dialog is shown.
     * reportDeletion runs before the request, while the rows and their titles are still in
     * albumList. On success the selection is cleared and the list reloads from page 0; on failure
     * the selection and the list stay as they were.
     */
    private void deleteSelected() {
        activity.showAdDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("contentIdList", selectList);
        reportDeletion(selectList);

        ApiRequest.request(false, "https://api.example/cms/api/pgc/del", params,
                new ApiCallback() {
                    @Override
                    public void onSuccess(String unused) {
                        activity.dismissDialogs();
                        selectList.clear();
                        ToastUtil.showSmallToastCentered("删除成功");
                        selectnum = 0;
                        updateSelectedCount();
                        page = 0;
                        loadAlbums();
                    }

                    @Override
                    public void onFail(String message) {
                        ToastUtil.showSmallToast(message);
                        activity.dismissDialogs();
                    }
                });

    }

    /**
     * Deletes the given ids; showDeleteDialog passes a one-id list. On success only the first id
     * is looked up, and its row is removed from albumList without a reload, then the placeholder
     * shows if no rows remain. The list passed in is cleared once its row is found.
     */
    private void deleteContentIds(List<Long> list) {
        activity.showAdDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("contentIdList", list);
        reportDeletion(list);

        ApiRequest.request(false, "https://api.example/cms/api/pgc/del", params,
                new ApiCallback() {
                    @Override
                    public void onSuccess(String unused) {
                        activity.dismissDialogs();

                        // If either list is empty, the method returns before the adapter update,
                        // the parent refresh and the success toast.
                        if (CollectionUtils.isEmpty(albumList) ||
                                CollectionUtils.isEmpty(list)) {
                            return;
                        }
                        for (int j = 0; j < albumList.size(); j++) {
                            // The Long id becomes text for an exact match, so 42L matches
                            // contentId "42" but not "042".
                            if (String.valueOf(list.get(0)).equals(
                                    albumList.get(j).getContentId())) {
                                albumList.remove(j);
                                list.clear();
                                break;
                            }

                        }
                        adapter.updateItems(albumList);
                        if (albumList.isEmpty()) {
                            EmptyStateHelper.applyNewStartState(iv_no, tv_no, 0);
                            ll_no.setVisibility(View.VISIBLE);
                        }
                        refreshParentState();
                        ToastUtil.showSmallToastCentered("删除成功");
                    }

                    @Override
                    public void onFail(String message) {
                        ToastUtil.showSmallToast(message);
                        activity.dismissDialogs();
                    }
                });

    }



    @Override
    public void onFirstShow() {
        // Kept so setEditMode can later change rv's bottom margin on the same params object.
        rvLayoutParams = (RelativeLayout.LayoutParams) rv.getLayoutParams();
        if (BesApplication.getInstance().isFeatureDisabled()) {
            ll_no.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.blackordinary_night));
        } else {
            ll_no.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.blackordinary));
        }
        // ll_no is sized to fill its RelativeLayout parent, so the placeholder covers the whole
        // list area.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        ll_no.setLayoutParams(params);
        // The adapter and the listeners must exist before loadAlbums runs, because its callback
        // calls adapter.updateItems and the refresh layout.
        setupRecyclerView();
        setupRefreshListeners();
        // 检查网络，如果没有网络直接显示无网络状态
        if (NetworkUtils.isConnected()) {
            loadAlbums();
        } else {
            // 无网络时直接显示无网络状态（类型2）
            if (ll_no != null) {
                EmptyStateHelper.applyNewStartState(iv_no, tv_no, 2);
                ll_no.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setupRecyclerView() {
        // A span count of 1 makes the grid a single-column list.
        rv.setLayoutManager(new GridLayoutManager(getContext(), 1));
        adapter = new AlbumAdapter(albumList);
        adapter.setOnSelectListener(this);
        rv.setAdapter(adapter);
        adapter.setList(albumList);
    }

    private void setupRefreshListeners() {
        // Pull-to-refresh goes back to page 0 and drops the whole selection before reloading. With
        // no network it ends the refresh at once so the spinner stops.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 0;
                selectList.clear();
                selectnum = 0;
                updateSelectedCount();
                // Turns load-more back on, since loadAlbums turns it off after the last page.
                refreshLayout.setEnableLoadMore(true);
                // 检查网络
                if (NetworkUtils.isConnected()) {
                    loadAlbums();
                } else {
                    refreshLayout.finishRefresh();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // 检查网络
                if (NetworkUtils.isConnected()) {
                    // page is raised before the request, and loadAlbums' failure paths lower it
                    // again.
                    page++;
                    loadAlbums();
                } else {
                    refreshLayout.finishLoadMore();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });
    }


    /**
     * Called by setEditMode. true shows checkboxes on every row; false hides them and unchecks
     * every row. Both paths set selectnum to 0, and only the false path also empties selectList.
     */
    private void selectAllItems(boolean isSelectAll) {
        if (CollectionUtils.isEmpty(albumList)) {
            return;
        }
        if (isSelectAll) {
            for (AlbumBean bean : albumList) {
                bean.setIscheckbox(true);
            }
            adapter.updateItems(albumList);
            selectnum = 0;
            updateSelectedCount();
        } else {
            for (AlbumBean bean : albumList) {
                bean.setIscheckbox(false);
                bean.setIsselectcheckbox(false);
            }
            adapter.updateItems(albumList);
            selectList.clear();
            selectnum = 0;
            updateSelectedCount();
        }
    }

    /**
     * Shows the host's edit control only while albumList has items. The cast and the call sit in a
     * try, so a null host or one of another type only logs the exception.
     */
    private void refreshParentState() {
        try {
            MyCollectionActivity activity = (MyCollectionActivity) getActivity();
            if (!CollectionUtils.isEmpty(albumList)) {
                activity.setEditVisible(true);
            } else {
                activity.setEditVisible(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * The badge is hidden at 0, 13dp wide below 10, 25dp wide from 10, and reads "99+" from 100.
     * For example, 7 shows narrow "7", 42 shows wide "42" and 150 shows "99+". isselect and the
     * tv_all label follow whether the count equals the size of a non-empty list.
     */
    private void updateSelectedCount() {
        // While tv_num is unbound, nothing here runs, and isselect keeps its value.
        if (tv_num != null) {
            ViewGroup.LayoutParams layoutParams = tv_num.getLayoutParams();
            tv_num.setVisibility(selectnum == 0 ? View.GONE : View.VISIBLE);
            if (selectnum >= 10) {
                layoutParams.width = getResources().getDimensionPixelSize(R.dimen.dp_25);
                tv_num.setLayoutParams(layoutParams);
            } else {
                layoutParams.width = getResources().getDimensionPixelSize(R.dimen.dp_13);
                tv_num.setLayoutParams(layoutParams);
            }
            if (selectnum >= 100) {
                tv_num.setText("99+");
                tv_num.setBackgroundResource(R.drawable.shap_downloadnum);
            } else {
                tv_num.setText(String.valueOf(selectnum));
                tv_num.setBackgroundResource(R.drawable.shap_cirdownloadnum);
            }
            if (!albumList.isEmpty() && selectnum == albumList.size()) {
                isselect = true;
                tv_all.setText("取消");
            } else {
                isselect = false;
                tv_all.setText("全选");
            }
        }
    }

    /**
     * Sends one tracking event for each id that matches a row in albumList, comparing
     * case-insensitively against the id's text; an id with no matching row sends nothing. It reads
     * titles from albumList, so it has to run before rows are removed.
     */
    private void reportDeletion(List<Long> ids) {
        for (int j = 0; j < ids.size(); j++) {
            for (AlbumBean bean : albumList) {
                if (bean.getContentId().equalsIgnoreCase("" + ids.get(j))) {
                    EventTracker.trackAddSeriesToFavourWithAlbum(getContext(), "0", "0", "0", "0",
                            "专辑", false, bean.getContentId(), bean.getTitle(), "我的");
                    break;
                }
            }
        }
    }

    @Override
    public void initView() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_album;
    }

    /**
     * In edit mode a tap toggles the row's selection and updates selectList and selectnum with it.
     * Outside edit mode a row whose status is "0" opens the delete dialog; any other status logs a
     * click event and opens the album player with the row's IP and content id.
     */
    @Override
    public void onItemClick(AlbumBean bean, int position) {
        if (isedit) {
            if (bean.isIsselectcheckbox()) {
                albumList.get(position).setIsselectcheckbox(false);
                adapter.updateItems(albumList);
                // The row is already unchecked in the adapter; when selectList is empty there is
                // no id to remove and the count is left as it is.
                if (CollectionUtils.isEmpty(selectList)) {
                    return;
                }
                for (int j = 0; j < selectList.size(); j++) {

                    // Only the first matching id is removed, with a single decrement of selectnum.
                    if (bean.getContentId().equals("" + selectList.get(j))) {
                        selectList.remove(j);
                        selectnum--;
                        updateSelectedCount();
                        break;
                    }
                }
            } else {
                albumList.get(position).setIsselectcheckbox(true);
                adapter.updateItems(albumList);
                // Long.valueOf throws NumberFormatException if contentId is not a decimal number.
                selectList.add(Long.valueOf(bean.getContentId()));
                selectnum++;
                updateSelectedCount();
            }
        } else {
            if ("0".equals(bean.getStatus())) {
               showDeleteDialog(bean);
            } else {
                EventTracker.trackBtnClick(getContext(), "专辑播放页", "专辑", "",
                        bean.getContentId() + "-" + bean.getTitle());
                AlbumTiktokSpotActivity.launch(getContext(), bean.getIpId(), "", bean.getContentId() );
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Runs refreshParentState each time the fragment becomes visible, so the host's edit
        // control follows this fragment's list whenever it is shown.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            try {
                refreshParentState();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onNetworkAvailable() {
        super.onNetworkAvailable();
        EventTracker.trackPageView(getContext(), "我的收藏-专辑");
    }

    /**
     * Entering edit mode adds a 60dp bottom margin to rv to make room for lin_bottom and shows the
     * checkboxes. Leaving edit mode removes the margin, hides the bar and clears the selection.
     */
    public void setEditMode(boolean isEdit) {
        isedit = isEdit;
        if (rvLayoutParams != null) {
            if (isedit) {
                rvLayoutParams.setMargins(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.dp_60));
                rv.setLayoutParams(rvLayoutParams);
                lin_bottom.setVisibility(View.VISIBLE);
                selectAllItems(true);
            } else {
                rvLayoutParams.setMargins(0, 0, 0, 0);
                rv.setLayoutParams(rvLayoutParams);
                lin_bottom.setVisibility(View.GONE);
                selectAllItems(false);
            }
        }
    }

    /**
     * Builds a confirm dialog from albumdialog that cannot be cancelled; confirming deletes only
     * this bean's id through deleteContentIds. Any dialog still showing is dismissed first, so
     * only one is open at a time.
     */
    public void showDeleteDialog(AlbumBean bean) {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View viewi = View.inflate(getContext(), R.layout.albumdialog, null);
        TextView tv_cancel = viewi.findViewById(R.id.tv_cancel);
        TextView tv_sub = viewi.findViewById(R.id.tv_sub);

        tv_cancel.setOnClickListener((v) -> {
            // Both lambdas read the dialog field when clicked, and by then it holds the dialog
            // created below.
            dialog.dismiss();
        });
        tv_sub.setOnClickListener((v) -> {
            List<Long> aContentId = new ArrayList<>();
            aContentId.add(Long.valueOf(bean.getContentId()));
            deleteContentIds(aContentId);
            dialog.dismiss();
        });
        // A new dialog each time so the confirm button acts on this bean
        dialog = builder.create();
        dialog.setCancelable(false);
        // The default ColorDrawable is transparent, so the visible shape comes only from the
        // inflated layout.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable());
        dialog.setView(viewi, 0, 0, 0, 0);
        dialog.show();

    }

    /**
     * Checkbox path from the adapter: it adds or removes the id and adjusts selectnum. It does not
     * change the bean's flag or refresh the adapter, unlike onItemClick.
     */
    @Override
    public void onItemCheckChanged(AlbumBean bean, int position, boolean isChecked) {
        if (isChecked) {
            selectList.add(Long.valueOf(bean.getContentId()));
            selectnum++;
            updateSelectedCount();
        } else {
            if (CollectionUtils.isEmpty(selectList)) {
                return;
            }
            for (int j = 0; j < selectList.size(); j++) {
                if (bean.getContentId().equals("" + selectList.get(j))) {
                    selectList.remove(j);
                    selectnum--;
                    updateSelectedCount();
                    break;
                }
            }
        }
    }

    /**
     * Edit mode toggles selection the same way onItemClick does; outside edit mode it opens the IP
     * details screen for the bean's ipId.
     */
    @Override
    public void onIpClick(AlbumBean bean, int position) {
        if (isedit) {
            if (bean.isIsselectcheckbox()) {
                albumList.get(position).setIsselectcheckbox(false);
                adapter.updateItems(albumList);
                if (CollectionUtils.isEmpty(selectList)) {
                    return;
                }
                for (int j = 0; j < selectList.size(); j++) {

                    if (bean.getContentId().equals("" + selectList.get(j))) {
                        selectList.remove(j);
                        selectnum--;
                        updateSelectedCount();
                        break;
                    }
                }
            } else {
                albumList.get(position).setIsselectcheckbox(true);
                adapter.updateItems(albumList);
                selectList.add(Long.valueOf(bean.getContentId()));
                selectnum++;
                updateSelectedCount();
            }
        } else {
            IPDetailsActivity.launch(getContext(), bean.getIpId());
        }

    }


    /**
     * lindel needs at least one selected id. ll_no retries from page 0 only when isConnected() is
     * true. tv_all toggles select-all on and off.
     */
    @OnClick({R.id.tv_all, R.id.lindel, R.id.ll_no})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.lindel:
                Log.e("dellist", JsonUtils.toJson(selectList));
                if (!CollectionUtils.isEmpty(selectList)) {
                    deleteSelected();
                } else {
                    ToastUtil.showSmallToast("请至少选择1项需要删除的内容");
                }
                break;
            case R.id.ll_no:
                // 检查网络
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                // A retry from the placeholder always starts again at page 0.
                page = 0;
                loadAlbums();
                break;
            case R.id.tv_all:
                // Select-all rebuilds selectList from every loaded row. With 23 rows loaded,
                // selectnum becomes 23, and updateSelectedCount sees it equal the list size and
                // sets the label to the cancel text.
                if (!isselect) {
                    if (CollectionUtils.isEmpty(albumList)) {
                        return;
                    }
                    selectList.clear();
                    for (AlbumBean bean : albumList) {
                        bean.setIsselectcheckbox(true);
                        selectList.add(Long.valueOf(bean.getContentId()));
                    }
                    adapter.updateItems(albumList);
                    isselect = true;
                    selectnum = albumList.size();
                    updateSelectedCount();
                } else {

                    // Deselect-all clears every flag and id; selectnum 0 then makes
                    // updateSelectedCount hide the badge.
                    if (CollectionUtils.isEmpty(albumList)) {
                        return;
                    }
                    for (AlbumBean bean : albumList) {
                        bean.setIsselectcheckbox(false);

                    }
                    selectList.clear();
                    adapter.updateItems(albumList);
                    isselect = false;
                    selectnum = 0;
                    updateSelectedCount();
                }

                break;
        }
    }


}

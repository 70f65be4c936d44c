/*
 * Shows history entries in two lists, loaded page by page with pull-to-refresh and load-more.
 * Entries stamped on or after their own day boundary go to one list and older entries go to the
 * other. The page field drives every request: refresh and the empty-view tap reset it to 0,
 * load-more raises it, and a failed load steps it back. In edit mode each item carries an isSelect
 * flag that both adapters show. The select-all button and per-item taps keep its label and
 * selectAll in step, and delete posts the selected ids, then reloads from page 0.
 */
package com.lanvezo.app.ui.fragment;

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
import com.lanvezo.app.ui.NewHistoryActivity;
import com.blankj.utilcode.util.NetworkUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.http.ApiRequest;
import app.http.ApiCallback;
import app.util.ToastUtil;
import app.util.EmptyStateHelper;
import app.util.JsonUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the selection listener for both adapters, so a tap in either list reaches
 * onItemSelected.
 */
public class HistoryVideoFragment extends LazyFragment implements HistoryAdapter.HistoryItemSelectListener {

    @BindView(R.id.rv)
    public RecyclerView mRecyclerView;
    @BindView(R.id.rv_day)
    public RecyclerView rv_day;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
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
    /**
     * Cast from getActivity() in initView, so this fragment must be hosted by a NewHistoryActivity
     * or initView throws ClassCastException.
     */
    public NewHistoryActivity historyActivity;

    /**
     * Holds only the most recently loaded page and is rebuilt on each successful response. Its
     * size decides the load-more and empty states.
     */
    public List<HistoryVO> histories;
    public HistoryAdapter mAdapter;
    public HistoryAdapter dayAdapter;
    /**
     * dayList and recordList back the two adapters. Page 0 clears them and later pages append, so
     * both adapters are notified after each change.
     */
    public List<HistoryVO> dayList = new ArrayList<>();
    public List<HistoryVO> recordList = new ArrayList<>();
    /**
     * True means the next tap on tv_all selects everything, and false means it clears every
     * selection. updateSelectAll recomputes it from the items.
     */
    public boolean selectAll = true;//是否全选
    public String lastResult = "";
    /**
     * Rebuilt from the selected items on each delete tap, then sent as JSON by deleteSelected.
     */
    public List<Map<String, Object>> deleteParams = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_history_video;
    }

    @Override
    public void initView() {
        historyActivity = (NewHistoryActivity)getActivity();
        // isFeatureDisabled picks which of the two background colors the empty view gets.
        ll_no.setBackgroundColor(ContextCompat.getColor(getContext(), BesApplication.getInstance().isFeatureDisabled()?R.color.blackordinary_night:R.color.blackordinary));
        // FrameLayout params make the empty view fill a FrameLayout parent.
        ll_no.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onFirstShow() {
        initRecyclerViews();
        initListeners();
        // When NetworkUtils.isConnected() is false at first show, only the empty view appears and no retry
        // listener is attached to ll_no, so tapping it does nothing.
        if (!NetworkUtils.isConnected()){
            EmptyStateHelper.applyNewStartState(iv_no,tv_no,2);
            ll_no.setVisibility(View.VISIBLE);
        }else {
            // prepareRequests here pairs with the releaseRequests calls in both loadHistory
            // callbacks.
            prepareRequests();
            loadHistory();

            ll_no.setOnClickListener(v -> {
                if (NetworkUtils.isConnected()) {
                    // Resetting to page 0 makes the reload replace both lists instead of appending
                    // to them.
                    page = 0;
                    loadHistory();
                }else{
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            });
        }
    }

    private void initRecyclerViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        // mAdapter shows recordList and dayAdapter shows dayList, with the boolean flag differing
        // between them. Both adapters report taps to this fragment.
        mAdapter = new HistoryAdapter(getContext(), recordList,false);
        mAdapter.setOnSelectListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getContext());
        rv_day.setLayoutManager(layoutManager2);
        dayAdapter = new HistoryAdapter(getContext(), dayList,true);
        dayAdapter.setOnSelectListener(this);
        rv_day.setAdapter(dayAdapter);
        rv_day.setHasFixedSize(true);
    }

    private void initListeners() {
        tv_all.setOnClickListener(v -> {
            // The label is chosen before selectAll flips. With selectAll true, every item becomes
            // selected and the label becomes the cancel text, and the next tap clears them all.
            tv_all.setText(selectAll ? "取消" : "全选");
            for (HistoryVO history : dayList) {
                history.isSelect = selectAll;
            }
            for (HistoryVO history : recordList) {
                history.isSelect = selectAll;
            }
            dayAdapter.notifyDataSetChanged();
            mAdapter.notifyDataSetChanged();
            selectAll = !selectAll;
        });

        tv_delete.setOnClickListener(v -> {
            List<HistoryVO> list = new ArrayList<>();
            list.addAll(dayList);
            list.addAll(recordList);
            deleteParams.clear();
            for (HistoryVO vo : list) {
                if (vo.isSelect) {
                    Map<String, Object> map = new HashMap<>();
                    if (vo.materialType == 1)
                        map.put("titleId", vo.titleId);
                    else if (vo.materialType == 2)
                        map.put("titleId", vo.articleId);
                    else if (vo.materialType == 3)
                        map.put("titleId", vo.liveId);
                    map.put("materialType", vo.materialType);
                    deleteParams.add(map);
                }
            }
            if (deleteParams.size() == 0) {
                ToastUtil.showSmallToastCentered("请选择要删除的数据");
                return;
            }
            deleteSelected();
        });

        refreshLayout.setOnRefreshListener(refreshLayout -> {
            refreshLayout.setEnableLoadMore(true);
            // Refresh restarts at page 0, which makes onSuccess clear both lists.
            page = 0;
            loadHistory();
        });

        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            page++;
            // Caps paging at pages 0 through 9, which at 15 items per request is at most 150
            // entries. Past the cap, page keeps rising and load-more is finished as failed without
            // any request, until a refresh resets page.
            if (page > 9) {
                refreshLayout.finishLoadMore(false);
            } else {
                loadHistory();
            }
        });
    }

    @Override
    public void onItemSelected(HistoryVO vo) {
        // Toggles the tapped item, recomputes the select-all state from both lists, and redraws
        // both adapters.
        vo.isSelect = !vo.isSelect;
        updateSelectAll();
        mAdapter.notifyDataSetChanged();
        dayAdapter.notifyDataSetChanged();
    }

    /**
     * select ends true if any item in either list is unselected. With both lists empty it stays
     * false, so the label becomes the cancel text and selectAll becomes false.
     */
    private void updateSelectAll() {
        boolean select = false;
        for (HistoryVO history : dayList) {
            if (!history.isSelect) {
                select = true;
                break;
            }
        }
        for (HistoryVO history : recordList) {
            if (!history.isSelect) {
                select = true;
                break;
            }
        }
        //当出现不是全部选择的情况，就是全选，不然就是取消
        if (select) {
            tv_all.setText("全选");
            selectAll = true;
        } else {
            tv_all.setText("取消");
            selectAll = false;
        }
    }

    public void setEditMode(boolean edit) {
        try {
            // Entering edit mode turns off refresh and load-more, clears every isSelect flag and
            // shows the bottom bar. Leaving edit mode keeps the flags as they are.
            if (edit) {
                //编辑状态
                refreshLayout.setEnableRefresh(false);
                refreshLayout.setEnableLoadMore(false);
                mAdapter.setEditMode(true);
                for (HistoryVO history : recordList) {
                    history.isSelect = false;
                }
                for (HistoryVO history : dayList) {
                    history.isSelect = false;
                }
                updateSelectAll();
                mAdapter.notifyDataSetChanged();
                dayAdapter.setEditMode(true);
                dayAdapter.notifyDataSetChanged();
                ll_bottom.setVisibility(View.VISIBLE);
            } else {
                refreshLayout.setEnableRefresh(true);
                refreshLayout.setEnableLoadMore(true);
                mAdapter.setEditMode(false);
                mAdapter.notifyDataSetChanged();
                dayAdapter.setEditMode(false);
                dayAdapter.notifyDataSetChanged();
                ll_bottom.setVisibility(View.GONE);
            }
        }catch (Exception e){
            // Any exception from these view calls is printed and swallowed.
            e.printStackTrace();
        }
    }

    public int page=0;
    private void loadHistory() {
        Map<String, Object> map = new HashMap<>();
        // Sends the current page with limit 15. The callbacks read the same page value to decide
        // whether to replace or append.
        map.put("page", page);
        map.put("limit", 15);
        map.put("modelType", "1");
        ApiRequest.postJsonFiltered(false, "https://api.video.example/cms/api/c/player/listV2", map, new ApiCallback() {
            @Override
            public void onFail(String message) {
                // Undoes the load-more increment, so the next attempt asks for the same page. Page
                // 0 stays at 0.
                if (page > 0) page--;
                try{
                    releaseRequests();
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    EmptyStateHelper.applyNewStartState(iv_no,tv_no,1);
                    ll_no.setVisibility(View.VISIBLE);
                    getHostActivity(HistoryVideoFragment.this).resetEditButton();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String result) {
                Entity entity = HistoryVO.parse(result);
                if (entity == null || entity.dt == null) {
                    // An unparsable response takes the failure path, which also calls
                    // releaseRequests.
                    onFail(null);
                    return;
                }
                // Page 0 replaces the lists and later pages append. A null entity or entity.dt is
                // handled as a failed request above.
                if (page == 0) {
                    dayList.clear();
                    recordList.clear();
                }
                histories = new ArrayList<>();
                // These locals shadow the fields and collect this page's split, which is appended
                // to the fields below.
                List<HistoryVO> dayList = new ArrayList<>();
                List<HistoryVO> recordList = new ArrayList<>();
                try {
                    histories.addAll((Collection) entity.dt);
                    int daySort = 0;
                    int recordSort = 0;
                    for (HistoryVO vo : histories) {
                        // An entry goes to the day list as type 0 when createdDateLong is at or
                        // after its dayTimeInMillis, and otherwise to the record list as type 1.
                        // sort restarts at 0 for each response, so it numbers entries only within
                        // one page.
                        if (vo.createdDateLong >= vo.dayTimeInMillis) {
                            vo.type = 0;
                            vo.sort = daySort;
                            dayList.add(vo);
                            daySort++;
                        } else {
                            vo.type = 1;
                            vo.sort = recordSort;
                            recordList.add(vo);
                            recordSort++;
                        }
                    }
                }catch (Exception e){
                    // If an element of entity.dt is not a HistoryVO, the exception is printed and
                    // the entries split before it are still appended.
                    e.printStackTrace();
                }
                HistoryVideoFragment.this.dayList.addAll(dayList);
                HistoryVideoFragment.this.recordList.addAll(recordList);
                refreshSelectState(HistoryVideoFragment.this);
                getDayAdapter(HistoryVideoFragment.this).notifyDataSetChanged();
                getRecordAdapter(HistoryVideoFragment.this).notifyDataSetChanged();
                refreshLayout.finishRefresh();
                // Only an empty page finishes load-more as failed. Any non-empty page, whether
                // under 10 items or not, enables load-more and finishes normally.
                if (histories.size() < 10) {//只有0个或一个或者几个就没更多了
                    if (histories.size() > 0) {
                        refreshLayout.setEnableLoadMore(true);
                        refreshLayout.finishLoadMore();
                    } else {
                        refreshLayout.finishLoadMore(false);//无数据
                    }
                } else {
                    refreshLayout.setEnableLoadMore(true);
                    refreshLayout.finishLoadMore();
                }

                // An empty first page turns off edit mode in both adapters, hides the bottom bar,
                // shows the empty view and resets the host's edit button. Any other result hides
                // the empty view.
                if (page == 0 && histories.size() == 0) {
                    refreshLayout.setEnableRefresh(true);
                    refreshLayout.setEnableLoadMore(true);
                    getDayAdapter(HistoryVideoFragment.this).setEditMode(false);
                    getRecordAdapter(HistoryVideoFragment.this).setEditMode(false);
                    ll_bottom.setVisibility(View.GONE);
                    EmptyStateHelper.applyNewStartState(iv_no,tv_no,0);
                    ll_no.setVisibility(View.VISIBLE);
                    getHostActivity(HistoryVideoFragment.this).resetEditButton();
                }else {
                    ll_no.setVisibility(View.GONE);
                }
                releaseRequests();
            }
        });
    }

    /**
     * These static accessors expose the fragment's fields. getRecordAdapter returns mAdapter, the
     * adapter of mRecyclerView and recordList.
     */
    public static HistoryAdapter getDayAdapter(HistoryVideoFragment fragment) {
        return fragment.dayAdapter;
    }

    public static HistoryAdapter getRecordAdapter(HistoryVideoFragment fragment) {
        return fragment.mAdapter;
    }

    public static NewHistoryActivity getHostActivity(HistoryVideoFragment fragment) {
        return fragment.historyActivity;
    }

    /**
     * Relies on deleteParams having been filled by the delete tap.
     */
    private void deleteSelected() {
        prepareRequests();
        Map<String, Object> map = new HashMap<>();
        // The selected entries go as one JSON string under delStr, each with titleId and
        // materialType. An entry with another materialType carries only materialType.
        map.put("delStr", JsonUtils.toJson(deleteParams));
        ApiRequest.postJsonFiltered(false, "https://api.video.example/cms/api/c/player/delV3", map, new ApiCallback() {
            @Override
            public void onFail(String message) {
                // On failure the server message is shown and the selection is kept.
                ToastUtil.showSmallToast(message);
                releaseRequests();
            }

            @Override
            public void onSuccess(String result) {
                lastResult = "";
                ToastUtil.showSmallToastCentered("删除成功");
                // Success does not call releaseRequests itself, because the reload's callbacks do.
                // page is reset so that the reload replaces both lists.
                page = 0;
                // The reload runs 2000 ms later on the looper of the thread that created this
                // Handler, which is the thread running onSuccess.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        HistoryVideoFragment.this.loadHistory();
                    }
                }, 2000);
            }
        });
    }

    public static int getPage(HistoryVideoFragment fragment) {
        return fragment.page;
    }

    /**
     * Returns the value it stored.
     */
    public static int setPage(HistoryVideoFragment fragment, int p) {
        fragment.page = p;
        return p;
    }

    public static String setLastResult(HistoryVideoFragment fragment, String result) {
        fragment.lastResult = result;
        return result;
    }

    /**
     * Reloads with whatever page is set, so a page other than 0 appends to the lists.
     */
    public static void reloadHistory(HistoryVideoFragment fragment) {
        fragment.loadHistory();
    }

    public static void refreshSelectState(HistoryVideoFragment fragment) {
        fragment.updateSelectAll();
    }
}

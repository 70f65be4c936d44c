/*
 * Shows the user's collection as a three-column grid, loaded page by page from a collection-list
 * endpoint, with pull-to-refresh, automatic load-more and an edit mode for selecting and deleting
 * items. fetchCollectionList fills mcuList according to the page counter. The refresh listener,
 * onRestart, the empty-panel retry and a successful delete all reset that counter to 0 before
 * calling it. There is no separate edit-mode flag: edit mode is read from imgBack's visibility,
 * and entering it turns off both pull gestures. syncSelectAllState keeps the per-item isSelect
 * flags, the select-all label and isALlChoice in step, and delete collects the selected ids into
 * ids before posting them.
 */
package com.lanvezo.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.andview.refreshview.XRefreshView;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.McuAdapter;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.databean.McuVO;
import com.lanvezo.app.view.XRefreshViewFooter;
import com.lanvezo.app.view.XRefreshViewHeader;
import com.blankj.utilcode.util.NetworkUtils;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.EmptyStateHelper;
import app.util.EventTracker;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered with the adapter in setupRecycler, so item taps come back through onVoSelected.
 */
public class McuActivity extends BaseActivity implements McuAdapter.OnMcuSelectListener {

    @BindView(R.id.ll_bg)
    public FrameLayout ll_bg;
    /**
     * Its visibility doubles as the edit-mode flag: VISIBLE means normal browsing and INVISIBLE
     * means edit mode; onBackPressed, the edit button and onRefresh all branch on it.
     */
    @BindView(R.id.img_back)
    public ImageView imgBack;
    @BindView(R.id.text_title)
    public TextView textTitle;
    @BindView(R.id.xrefreshview)
    public XRefreshView xRefreshView;
    @BindView(R.id.rv)
    public RecyclerView mRecyclerView;
    @BindView(R.id.tv_edit)
    public TextView tv_edit;
    @BindView(R.id.ll_bottom)
    public LinearLayout ll_bottom;
    @BindView(R.id.tv_all)
    public TextView tv_all;
    @BindView(R.id.tv_delete)
    public TextView tv_delete;

    /**
     * Panel shown for the offline, failed and empty states; when online, tapping it retries from
     * page 0 (see onCreate).
     */
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.tv_no)
    public TextView tv_no;

    /**
     * Backing list handed to the adapter; it is changed in place, and each change is followed by
     * notifyDataSetChanged.
     */
    public List<McuVO> mcuList = new ArrayList<>();
    public McuAdapter adapter;
    /**
     * Decides what the next tap on tv_all does: true selects every item, false clears every
     * selection; syncSelectAllState recomputes it from the items.
     */
    public boolean isALlChoice = true;

    /**
     * Zero-based page sent with the list request; onLoadMore increments it before fetching, and
     * onFail rolls it back so a failed page is requested again.
     */
    public int page = 0;
    /**
     * Selected ids, each followed by a comma, e.g. "12,15,". It is rebuilt on each delete tap and
     * reset to "" after a delete succeeds.
     */
    public String ids = "";

    public static void launch(Context c) {
        // Ignores taps that come too soon after the previous one; c must be an Activity, because
        // it is cast to one to set the transition animation.
        if (!AppUtils.passesClickInterval()) return;
        Intent it = new Intent(c, McuActivity.class);
        c.startActivity(it);
        ((Activity) c).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    public void exit(View view) {
        finish();
    }

    @Override
    public void onVoSelected(McuVO mcu) {
        // Toggles the tapped item, then recounts so the select-all label matches; for example,
        // deselecting one of three fully selected items switches the label back to select-all.
        mcu.isSelect = !mcu.isSelect;
        syncSelectAllState();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // In edit mode, back leaves edit mode instead of closing the screen: pull gestures and the
        // edit label are restored and the bottom bar is hidden.
        if (imgBack.getVisibility() == View.VISIBLE) {
            super.onBackPressed();
        } else {
            xRefreshView.setPullRefreshEnable(true);
            xRefreshView.setPullLoadEnable(true);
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
        setContentView(R.layout.activity_mcu);
        // The edit button is shown only when online; offline, loadData fetches nothing, so there
        // is nothing to edit.
        if (!NetworkUtils.isConnected()) {
            tv_edit.setVisibility(View.INVISIBLE);
        } else {
            tv_edit.setVisibility(View.VISIBLE);
        }
        updateStatusBar();
        applyTheme();
        setupRecycler();
        bindListeners();
        initOptional();
        loadData();
        // Retrying from the panel restarts at page 0, so the fetched page replaces the list
        // instead of being appended.
        ll_no.setOnClickListener(view -> {
            if (NetworkUtils.isConnected()) {
                page = 0;
                fetchCollectionList();
            } else {
                ToastUtil.showSmallToastCentered("无法连接到网络");
            }
        });
    }

    private void initOptional() {
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Coming back after being stopped refetches from the first page.
        page = 0;
        fetchCollectionList();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventTracker.trackPageView(this,"我的收藏");
    }

    private void setupRecycler() {
        // Three columns per row; the load-more footer is attached to the adapter and the header to
        // the refresh view.
        GridLayoutManager manager = new GridLayoutManager(this,3);

        mRecyclerView.setLayoutManager(manager);
        adapter = new McuAdapter(this, mcuList);
        adapter.setOnSelectListener(this);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setHasFixedSize(true);
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(true);
        XRefreshViewFooter xRefreshViewFooter = new XRefreshViewFooter(this);
        adapter.setCustomLoadMoreView(xRefreshViewFooter);
        XRefreshViewHeader xRefreshViewHeader = new XRefreshViewHeader(this);
        xRefreshView.setCustomHeaderView(xRefreshViewHeader);
    }

    private void loadData() {
        // Offline: show the panel in state 2 and skip the request; the panel's click listener can
        // retry later.
        if (!NetworkUtils.isConnected()) {
            if (ll_no != null) {
                EmptyStateHelper.applyNewStartState(iv_no, tv_no, 2);
                ll_no.setVisibility(View.VISIBLE);
            }
            return;
        }
        // The dialog opened here is closed by dismissDialogs in either callback of
        // fetchCollectionList.
        showAdDialog();
        fetchCollectionList();
    }

    private void fetchCollectionList() {
        Map<String, Object> params = new HashMap<>();
        // limit is the page size requested from the server; page is zero-based.
        params.put("page", page);
        params.put("limit", 15);
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/c/collection/list", params, new ApiCallback() {
            @Override
            public void onSuccess(String v) {
                Entity entity = McuVO.parse(v);
                // Page 0 replaces the list; any later page is appended.
                if (page == 0) {
                    mcuList.clear();
                }
                List<McuVO> mcuList1 = new ArrayList<>();
                // entity.dt is cast to a McuVO collection; if the cast or the copy throws, the
                // page is treated as empty and the rest of the handler still runs.
                try {
                    mcuList1.addAll((Collection<? extends McuVO>) entity.dt);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mcuList.addAll(mcuList1);
                syncSelectAllState();
                adapter.notifyDataSetChanged();
                xRefreshView.stopRefresh();
                // A page with fewer than 10 items marks loading complete so no further load-more
                // fires, e.g. a last page of 4 items; 10 or more keeps load-more open.
                if (mcuList1.size() < 10) {
                    xRefreshView.stopLoadMore();
                    xRefreshView.setLoadComplete(true);
                } else {
                    xRefreshView.setLoadComplete(false);
                }
                // An empty list forces the screen out of edit mode, hides the edit button and
                // shows the panel in state 0.
                if (mcuList.size() == 0) {
                    xRefreshView.setPullRefreshEnable(true);
                    xRefreshView.setPullLoadEnable(true);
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
                    if (ll_no != null) {
                        ll_no.setVisibility(View.INVISIBLE);
                    }
                    tv_edit.setVisibility(View.VISIBLE);
                }
                dismissDialogs();
            }

            @Override
            public void onFail(String e) {
                // Undoes the increment from onLoadMore: a failed page 2 leaves page at 1, so the
                // next load-more asks for page 2 again; page 0 is left as it is.
                if (page > 0) {
                    page--;
                }
                dismissDialogs();
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                // A failure shows the panel in state 1 and hides the edit button, whatever the
                // list already holds.
                if (ll_no != null) {
                    EmptyStateHelper.applyNewStartState(iv_no, tv_no, 1);
                    ll_no.setVisibility(View.VISIBLE);
                }
                tv_edit.setVisibility(View.GONE);
            }
        });
    }

    private void deleteSelectedItems() {
        showAdDialog();
        // Works on a local copy, so the field keeps its trailing comma; the delete tap calls this
        // only when at least one id was collected, so the string is not empty and substring never
        // gets a negative end.
        String ids = McuActivity.this.ids;
        // drop the trailing comma
        ids = ids.substring(0, ids.length() - 1);
        Map<String, Object> params = new HashMap<>();
        params.put("ids", ids);
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/c/collection/del", params, new ApiCallback() {
            @Override
            public void onSuccess(String e) {
                // Clears the collected ids and reloads from page 0; the dialog opened above is
                // closed by fetchCollectionList's callbacks, not here.
                McuActivity.this.ids = "";
                ToastUtil.showSmallToastCentered("删除成功");
                page = 0;
                fetchCollectionList();

            }

            @Override
            public void onFail(String v) {
                ToastUtil.showSmallToast(v);
                dismissDialogs();
            }
        });
    }

    private void bindListeners() {
        tv_edit.setOnClickListener(view -> {
            // Entering edit mode disables pull refresh and load-more, clears every selection and
            // shows the bottom bar with select-all and delete.
            if (imgBack.getVisibility() == View.VISIBLE) {
                xRefreshView.setPullRefreshEnable(false);
                xRefreshView.setPullLoadEnable(false);
                imgBack.setVisibility(View.INVISIBLE);
                tv_edit.setText("取消");
                adapter.setEditMode(true);
                for (McuVO vo : mcuList) {
                    vo.isSelect = false;
                }
                syncSelectAllState();
                adapter.notifyDataSetChanged();
                ll_bottom.setVisibility(View.VISIBLE);
            } else {
                // Leaving edit mode keeps the items' isSelect flags; they are cleared only the
                // next time edit mode is entered.
                xRefreshView.setPullRefreshEnable(true);
                xRefreshView.setPullLoadEnable(true);
                imgBack.setVisibility(View.VISIBLE);
                tv_edit.setText("编辑");
                adapter.setEditMode(false);
                adapter.notifyDataSetChanged();
                ll_bottom.setVisibility(View.GONE);
            }
        });
        tv_all.setOnClickListener(view -> {
            // The label is set to the action the next tap will take, and then the flag is flipped:
            // with isALlChoice true, every item becomes selected and the button then reads "取消".
            tv_all.setText(isALlChoice ? "取消" : "全选");
            for (McuVO vo : mcuList) {
                vo.isSelect = isALlChoice;
            }
            adapter.notifyDataSetChanged();
            isALlChoice = !isALlChoice;
        });
        tv_delete.setOnClickListener(view -> {
            // Rebuilds ids on every tap from the items' isSelect flags, in list order.
            ids = "";
            for (McuVO vo : mcuList) {
                if (vo.isSelect) {
                    ids += vo.id + ",";
                }
            }
            // With nothing selected, no request is sent.
            if (ids.equals("")) {
                return;
            }
            deleteSelectedItems();

        });
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean b) {
                // Pull-to-refresh reloads only outside edit mode, and it clears the load-complete
                // state so load-more works again after a short last page.
                if (imgBack.getVisibility() == View.VISIBLE) {
                    xRefreshView.setLoadComplete(false);
                    page = 0;
                    fetchCollectionList();
                } else {
                    xRefreshView.stopRefresh();//停止拉取
                }
            }

            @Override
            public void onLoadMore(boolean b) {
                // Advances page before fetching; onFail undoes this if the request fails.
                page++;
                fetchCollectionList();
            }
        });
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void syncSelectAllState() {
        // Any unselected item means select-all is still offered; an empty list has none, so the
        // label reads "取消" and isALlChoice becomes false.
        boolean anyUnselected = false;
        for (McuVO vo : mcuList) {
            if (!vo.isSelect) {
                anyUnselected = true;
                break;
            }
        }
        if (anyUnselected) {
            tv_all.setText("全选");
            isALlChoice = true;
        } else {
            tv_all.setText("取消");
            isALlChoice = false;
        }
    }

    private void applyTheme() {
        // Picks one of two colour sets from AppConfig.isModeOne(); in the first set, ll_no's
        // background also depends on the application's isFeatureDisabled().
        if (AppConfig.isModeOne()) {
            imgBack.setImageResource(R.mipmap.ic_mode_back);
            ll_bg.setBackgroundResource(R.color.black18);
            ll_no.setBackgroundResource(BesApplication.getInstance().isFeatureDisabled() ? R.color.blackordinary_night : R.color.blackordinary);
            textTitle.setTextColor(ContextCompat.getColor(this, R.color.white));
            tv_all.setTextColor(ContextCompat.getColor(this, R.color.white));
        } else {
            imgBack.setImageResource(R.mipmap.back_icon);
            ll_bg.setBackgroundResource(R.color.nodata);
            ll_no.setBackgroundResource(R.color.nodata);
            textTitle.setTextColor(ContextCompat.getColor(this, R.color.text_font));
            tv_all.setTextColor(ContextCompat.getColor(this, R.color.text_font));
        }
    }
}

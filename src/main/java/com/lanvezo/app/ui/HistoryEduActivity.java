/*
 * Shows the play history in two lists, entries at or after their day boundary and older entries,
 * and lets the user select and delete them. Loading runs as a chain: loadHistory clears the shared
 * historyList and fetches the regular history, then loadEduHistory appends the education history,
 * splits the combined list into todayList and yesterdayList, sorts each newest first and redraws
 * both adapters. Deleting also chains: the delete tap gathers selections into list and titleIds,
 * deleteEduHistory posts the first and always calls deleteVideoHistory, which on success resets
 * the selection state and reloads after a delay. imgBack's visibility holds the mode: visible
 * means browsing, invisible means editing.
 */
package com.lanvezo.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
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
import com.lanvezo.app.adapter.HistoryEduAdapter;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.eduBean.DeleteHistoryBean;
import com.lanvezo.app.model.eduBean.HistoryEduVO;
import com.blankj.utilcode.util.NetworkUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.EmptyStateHelper;
import app.util.EventTracker;
import app.util.ToastUtil;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the adapter's selection callback so a tap in either list toggles that item and
 * refreshes the select-all label and the delete color.
 */
public class HistoryEduActivity extends BaseActivity implements HistoryEduAdapter.HistoryEduItemSelectListener {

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

    /**
     * Backs dayAdapter and holds entries whose createdDateLong is at or past their
     * dayTimeInMillis.
     */
    public List<HistoryEduVO> todayList = new ArrayList<>();
    /**
     * Backs listAdapter. The adapters hold these same list objects, so both lists are cleared and
     * refilled in place and never replaced.
     */
    public List<HistoryEduVO> yesterdayList = new ArrayList<>();

    /**
     * Gathers both server responses for one load. loadHistory clears it, its callback adds the
     * regular entries and loadEduHistory appends the education entries.
     */
    public List<HistoryEduVO> historyList = new ArrayList<>();
    /**
     * True means the next tap on tv_all selects everything. updateSelectAllState and the tv_all
     * listener keep it in step with the label.
     */
    public boolean allCheck = true;
    public HistoryEduAdapter dayAdapter;
    public HistoryEduAdapter listAdapter;
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.tv_no)
    public TextView tv_no;

    /**
     * Comma-joined ids of the selected items. It is used only to tell whether anything was
     * selected, and it is reset to empty after the delete request finishes.
     */
    public String isCheck = "";
    public DeleteHistoryBean bean;
    /**
     * Selected entries with an empty mediaType, sent to the education delete endpoint.
     */
    public List<DeleteHistoryBean> list = new ArrayList<>();
    public List<DeleteHistoryBean> videoList = new ArrayList<>();
    /**
     * titleIds of selected entries with a non-empty mediaType, sent to the regular delete
     * endpoint.
     */
    public List<String> titleIds = new ArrayList<>();
    /**
     * Page number sent to both list endpoints. Each reload path shown sets it to 0 first.
     */
    public int pageIndex = 0;

    /**
     * First step of deletion. Success and failure both hand off to deleteVideoHistory, so this
     * request's outcome is never shown and the second request always runs.
     */
    private void deleteEduHistory() {
        showAdDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("eduVideoPlayTimeUniqList", list);
        ApiRequest.postJsonFiltered(false, "https://api.video.example/cms/api/c/edu/player/delV2", map, new ApiCallback() {
            @Override
            public void onFail(String msg) {
                deleteVideoHistory();
            }

            @Override
            public void onSuccess(String response) {
                deleteVideoHistory();
            }
        });
    }

    /**
     * Second step of deletion. On success and on failure it resets isCheck, titleIds and list, so
     * the next delete tap starts from an empty selection.
     */
    private void deleteVideoHistory() {
        showAdDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("titleList", titleIds);
        ApiRequest.postJsonFiltered(false, "https://api.video.example/cms/api/c/player/delV3", map, new ApiCallback() {
            @Override
            public void onFail(String msg) {
                ToastUtil.showSmallToast(msg);
                dismissDialogs();
                isCheck = "";
                titleIds.clear();
                list.clear();
            }

            @Override
            public void onSuccess(String response) {
                isCheck = "";
                titleIds.clear();
                list.clear();
                ToastUtil.showSmallToastCentered("删除成功");
                // The reload starts again from the first page and runs loadHistory after the
                // delay.
                pageIndex = 0;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadHistory();
                    }
                }, 2000);//延迟2秒
            }
        });
    }

    /** Either history list failed to load: the failed-load panel shows and editing is off. */
    private void showLoadFailed() {
        dismissDialogs();
        // Both the refresh and the load-more indicators are ended so neither keeps running after
        // the error.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (ll_no != null) {
            // 1：加载失败
            EmptyStateHelper.applyNewStartState(iv_no, tv_no, 1);
            ll_no.setVisibility(View.VISIBLE);
        }
        tv_edit.setVisibility(View.GONE);
    }

    /**
     * Second half of the load chain. It must run after loadHistory's callback has put the regular
     * entries into historyList, because it splits the combined list.
     */
    private void loadEduHistory() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", pageIndex);
        map.put("limit", 100);
        map.put("modelType", "3"); //1成人，2儿童模式，3 教育
        ApiRequest.postJsonFiltered(false, "https://api.video.example/cms/api/c/edu/player/listV2", map, new ApiCallback() {
            @Override
            public void onFail(String msg) {
                showLoadFailed();
            }

            @Override
            public void onSuccess(String response) {
                Log.e("TTY", "返回结果:" + response);
                Entity<List<HistoryEduVO>> entity = HistoryEduVO.parse(response);
                // Only a first-page load discards the shown lists; with pageIndex above 0 the new
                // split would be appended to them.
                if (pageIndex == 0) {
                    todayList.clear();
                    yesterdayList.clear();
                }
                // A null parse result adds nothing, so the split below then uses only the regular
                // entries already in historyList.
                if (entity != null) historyList.addAll(entity.dt);

                List<HistoryEduVO> resultList = new ArrayList<>();
                List<HistoryEduVO> todayHistory = new ArrayList<>();
                List<HistoryEduVO> yesterdayHistory = new ArrayList<>();
                try {
                    resultList.addAll(historyList);
                    int todaySort = 0;
                    int yesterdaySort = 0;
                    for (HistoryEduVO bean : resultList) {
                        // An entry counts as today when its creation time is at or after its own
                        // dayTimeInMillis. For example, dayTimeInMillis 900 with createdDateLong
                        // 1000 gives type 0, and with 800 gives type 1. sort numbers each group
                        // from 0 in arrival order, before the sorting below.
                        if (bean.createdDateLong >= bean.dayTimeInMillis) {
                            bean.type = 0;
                            bean.sort = todaySort;
                            todayHistory.add(bean);
                            todaySort += 1;
                        } else {
                            bean.type = 1;
                            bean.sort = yesterdaySort;
                            yesterdayHistory.add(bean);
                            yesterdaySort += 1;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Newest first: the comparator swaps its arguments, so a later createdDateLong
                    // sorts earlier.
                    Collections.sort(todayHistory, new Comparator<HistoryEduVO>() {
                        @Override
                        public int compare(HistoryEduVO videoBean, HistoryEduVO videoBean2) {
                            return Long.compare(videoBean2.createdDateLong, videoBean.createdDateLong);
                        }
                    });
                } catch (Exception e) {
                }
                try {
                    Collections.sort(yesterdayHistory, new Comparator<HistoryEduVO>() {
                        @Override
                        public int compare(HistoryEduVO videoBean, HistoryEduVO videoBean2) {
                            return Long.compare(videoBean2.createdDateLong, videoBean.createdDateLong);
                        }
                    });
                } catch (Exception e) {
                    String message = e.getMessage().toString();
                    System.out.println(message);
                }

                // Appended in place because the adapters hold these list instances.
                todayList.addAll(todayHistory);
                yesterdayList.addAll(yesterdayHistory);

                // Recomputes the select-all label from the new items before the adapters redraw.
                updateSelectAllState();
                dayAdapter.notifyDataSetChanged();
                listAdapter.notifyDataSetChanged();
                refreshLayout.finishRefresh();
                // A result of 0 entries calls finishLoadMore(false), which marks load-more as
                // failed. Any other count, below 10 or not, ends it normally.
                if (resultList.size() < 10) {
                    if (resultList.size() > 0) {
                        refreshLayout.finishLoadMore();
                    } else {
                        refreshLayout.finishLoadMore(false);
                    }
                } else {
                    refreshLayout.finishLoadMore();
                }
                // An empty first page leaves edit mode, hides the edit button and shows the
                // no-data panel. Any other result brings the edit button back and hides the panel.
                if (pageIndex == 0 && resultList.size() == 0) {
                    refreshLayout.setEnableRefresh(true);
                    imgBack.setVisibility(View.VISIBLE);
                    tv_edit.setText("编辑");
                    dayAdapter.setEditMode(false);
                    listAdapter.setEditMode(false);
                    ll_bottom.setVisibility(View.GONE);
                    tv_edit.setVisibility(View.GONE);

                    if (ll_no != null) {
                        // 0：无数据
                        EmptyStateHelper.applyNewStartState(iv_no, tv_no, 0);
                        ll_no.setVisibility(View.VISIBLE);
                    }

                } else {
                    tv_edit.setVisibility(View.VISIBLE);
                    if (ll_no != null) {
                        ll_no.setVisibility(View.GONE);
                    }
                }
                dismissDialogs();
            }
        });
    }

    /**
     * Starts the load chain: it clears historyList, fetches the regular history for the current
     * mode, and then calls loadEduHistory. A failure here shows the failed state and skips the
     * education fetch.
     */
    private void loadHistory() {
        historyList.clear();
        Map<String, Object> map = new HashMap<>();
        map.put("page", pageIndex);
        map.put("limit", 100);
        // modelType is set only for the two modes checked. In any other mode the key is left out
        // of the request.
        if (AppConfig.isModeOne()) {
            map.put("modelType", "1");
        } else if (AppConfig.isModeTwo()) {
            map.put("modelType", "2");
        }
        ApiRequest.postJsonFiltered(false, "https://api.video.example/cms/api/c/player/listV2", map, new ApiCallback() {
            @Override
            public void onFail(String msg) {
                showLoadFailed();
            }

            @Override
            public void onSuccess(String response) {
                Entity<List<HistoryEduVO>> entity = HistoryEduVO.parse(response);
                if (entity != null) historyList.addAll(entity.dt);
                loadEduHistory();

            }
        });
    }

    /**
     * Each adapter wraps one of the shared lists. The boolean argument is true only for the today
     * list.
     */
    private void setupRecyclerViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        listAdapter = new HistoryEduAdapter(this, yesterdayList, false);
        listAdapter.setOnSelectListener(this);
        mRecyclerView.setAdapter(listAdapter);
        mRecyclerView.setHasFixedSize(true);

        LinearLayoutManager dayLayoutManager = new LinearLayoutManager(this);
        rv_day.setLayoutManager(dayLayoutManager);
        dayAdapter = new HistoryEduAdapter(this, todayList, true);
        dayAdapter.setOnSelectListener(this);
        rv_day.setAdapter(dayAdapter);
        rv_day.setHasFixedSize(true);
    }

    /**
     * Without a connection only the no-network panel shows and no request is sent.
     */
    private void loadInitialData() {
        if (!NetworkUtils.isConnected()) {
            if (ll_no != null) {
                // 2：无网络
                EmptyStateHelper.applyNewStartState(iv_no, tv_no, 2);
                ll_no.setVisibility(View.VISIBLE);
            }
        } else {
            showAdDialog();
            loadHistory();
        }
    }

    /**
     * Wires up edit, select-all, delete and pull-to-refresh. Refresh and load-more both start
     * disabled here.
     */
    private void setupListeners() {
        tv_edit.setOnClickListener(v -> {
            // Entering edit mode clears every selection, turns off refresh and load-more, and
            // hides back, which is how imgBack's visibility comes to mark the mode.
            if (imgBack.getVisibility() == View.VISIBLE) {
                refreshLayout.setEnableRefresh(false);
                refreshLayout.setEnableLoadMore(false);
                imgBack.setVisibility(View.INVISIBLE);
                tv_edit.setText("取消");
                listAdapter.setEditMode(true);
                for (HistoryEduVO bean : yesterdayList) bean.isSelect = false;
                for (HistoryEduVO bean : todayList) bean.isSelect = false;
                updateSelectAllState();
                updateDeleteButtonColor();
                listAdapter.notifyDataSetChanged();
                dayAdapter.setEditMode(true);
                dayAdapter.notifyDataSetChanged();
                ll_bottom.setVisibility(View.VISIBLE);
            } else {
                // Leaving edit mode turns refresh back on but keeps load-more off. Selections stay
                // on the items until the next entry into edit mode clears them.
                refreshLayout.setEnableRefresh(true);
                refreshLayout.setEnableLoadMore(false);
                imgBack.setVisibility(View.VISIBLE);
                tv_edit.setText("编辑");
                listAdapter.setEditMode(false);
                listAdapter.notifyDataSetChanged();
                dayAdapter.setEditMode(false);
                dayAdapter.notifyDataSetChanged();
                ll_bottom.setVisibility(View.GONE);
            }
        });

        tv_all.setOnClickListener(v -> {
            // Applies allCheck to every item and then flips it, so the label always names the
            // opposite action. With allCheck true, the tap selects all and the label becomes 取消.
            tv_all.setText(allCheck ? "取消" : "全选");
            for (HistoryEduVO videoBean : todayList) videoBean.isSelect = allCheck;
            for (HistoryEduVO videoBean : yesterdayList) videoBean.isSelect = allCheck;
            updateDeleteButtonColor();
            dayAdapter.notifyDataSetChanged();
            listAdapter.notifyDataSetChanged();
            allCheck = !allCheck;
        });

        // Splits the selected items by mediaType: an empty one goes into list for the education
        // endpoint, and any other adds its titleId to titleIds. isCheck grows by one id and a
        // comma for each selected item.
        tv_delete.setOnClickListener(v -> {
            List<HistoryEduVO> deleteList = new ArrayList<>();
            deleteList.addAll(todayList);
            deleteList.addAll(yesterdayList);
            for (HistoryEduVO videoBean : deleteList) {
                if (videoBean.isSelect) {
                    isCheck += videoBean.id + ",";
                    bean = new DeleteHistoryBean();
                    bean.setEntryType(videoBean.entryType);
                    bean.setRoleType(videoBean.roleType);
                    bean.setTitleId(videoBean.titleId);
                    if (TextUtils.isEmpty(videoBean.mediaType)) {
                        list.add(bean);
                    } else {
                        titleIds.add(videoBean.titleId);
                    }
                }
            }
            // With nothing selected isCheck stays empty, so only a toast shows and no request is
            // sent.
            if (isCheck.equals("")) {
                ToastUtil.showSmallToastCentered("请选择要删除的数据");
                return;
            }
            deleteEduHistory();
        });
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Refresh reloads only outside edit mode. While editing, the gesture is ended at once.
            if (imgBack.getVisibility() == View.VISIBLE) {
                pageIndex = 0;
                loadHistory();
            } else {
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
        });
    }

    /**
     * Gives the page and the empty panel white backgrounds and colors the title with text_font.
     */
    private void applyTheme() {
        int white = R.color.white;
        int textFont = R.color.text_font;
        ll_bg.setBackgroundResource(white);
        ll_no.setBackgroundResource(white);
        textTitle.setTextColor(getResources().getColor(textFont));
    }

    private void applyTitleFont() {
        textTitle.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
    }

    // 根据创建时间进行排序
    private List<HistoryEduVO> sortByCreateTime(List<HistoryEduVO> list) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        HistoryEduVO temp = new HistoryEduVO();
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = i + 1; j < list.size(); j++) {
                Date dt1 = sdf.parse("" + list.get(i).createdDateLong, new ParsePosition(0));
                Date dt2 = sdf.parse("" + list.get(j).createdDateLong, new ParsePosition(0));
                if (dt1.before(dt2)) {
                    temp = list.get(i);
                    list.set(i, list.get(j));
                    list.set(j, temp);
                }
            }
        }

        return list;
    }

    /**
     * Does nothing when AppUtils.passesClickInterval returns false. The cast requires context to
     * be an Activity.
     */
    public static void launch(Context context) {
        if (!AppUtils.passesClickInterval()) return;
        context.startActivity(new Intent(context, HistoryEduActivity.class));
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    /**
     * allCheck becomes true if any item in either list is unselected. With both lists empty
     * nothing is unselected, so the label reads 取消 and allCheck is false.
     */
    private void updateSelectAllState() {
        boolean hasUnselected = false;
        for (HistoryEduVO item : todayList) {
            if (!item.isSelect) {
                hasUnselected = true;
                break;
            }
        }
        for (HistoryEduVO item : yesterdayList) {
            if (!item.isSelect) {
                hasUnselected = true;
                break;
            }
        }

        if (hasUnselected) {
            tv_all.setText("全选");
            allCheck = true;
        } else {
            tv_all.setText("取消");
            allCheck = false;
        }
    }

    /**
     * The color is red when at least one item in either list is selected and grey otherwise. The
     * second list is scanned only if the first has no selected item.
     */
    private void updateDeleteButtonColor() {
        boolean hasSelected = false;
        for (HistoryEduVO item : todayList) {
            if (item.isSelect) {
                hasSelected = true;
                break;
            }
        }
        if (!hasSelected) {
            for (HistoryEduVO item : yesterdayList) {
                if (item.isSelect) {
                    hasSelected = true;
                    break;
                }
            }
        }
        tv_delete.setTextColor(Color.parseColor(hasSelected ? "#FB4747" : "#B3B3B3"));
    }

    @Override
    public void onItemSelected(HistoryEduVO item) {
        item.isSelect = !item.isSelect;
        updateSelectAllState();
        updateDeleteButtonColor();

        listAdapter.notifyDataSetChanged();
        dayAdapter.notifyDataSetChanged();
    }

    /**
     * Closes the screen directly, without the edit-mode handling done in onBackPressed.
     */
    public void exit(View view) {
        finish();
    }


    @Override
    public void onBackPressed() {
        // Back closes the screen only in browsing mode. In edit mode it leaves edit mode like the
        // cancel tap, but it does not touch load-more.
        if (imgBack.getVisibility() == View.VISIBLE) {
            super.onBackPressed();
        } else {
            refreshLayout.setEnableRefresh(true);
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edu_activity_history);
        // Without a connection tv_edit is made invisible, which matches loadInitialData showing
        // only the no-network panel.
        if (!NetworkUtils.isConnected()) {
            tv_edit.setVisibility(View.INVISIBLE);
        } else {
            tv_edit.setVisibility(View.VISIBLE);
        }
        updateStatusBar();
        applyTheme();
        setupRecyclerViews();
        setupListeners();
        applyTitleFont();

        // Adapters and listeners must already exist, since the load callbacks redraw both
        // adapters.
        loadInitialData();

        // Tapping the empty or failed panel retries from the first page, but only when the device
        // is online.
        ll_no.setOnClickListener(v -> {
            if (NetworkUtils.isConnected()) {
                pageIndex = 0;
                loadHistory();
            } else {
                ToastUtil.showSmallToastCentered("无法连接到网络");
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name depends only on isModeOne, so any other mode is reported as kid.
        String pageName = AppConfig.isModeOne() ? "adult_播放历史" : "kid_播放历史";
        MobclickAgent.onPageEnd(pageName);
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        String pageName = AppConfig.isModeOne() ? "adult_播放历史" : "kid_播放历史";
        MobclickAgent.onPageStart(pageName);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventTracker.trackPageView(this, "播放历史");
    }
}

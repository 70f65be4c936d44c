/*
 * Shows the download entries passed in the launching Intent as a list, and lets the user pause,
 * resume and delete them through DownloadController. The adapter, the button handlers and the
 * progress listener all read and change the items in downloadList. A handler changes item flags,
 * tells DownloadController and notifies the adapter. observeProgress then copies speed, progress
 * and state from the controller's status map back into the same items. Deletions remove the DAO
 * record and the list entry, and the screen closes when no items are left. An edit mode replaces
 * swipe actions with checkboxes and a bottom delete bar.
 */
package com.lanvezo.app.ui.download;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.lanvezo.app.adapter.MyDownloadDetailInfoAdapter;
import com.lanvezo.app.db.gen.DaoManager;
import com.lanvezo.app.ui.BaseActivity;
import com.lanvezo.app.ui.SetActivity;
import com.blankj.utilcode.util.NetworkUtils;

import com.lanvezo.app.download.DeleteTaskCallback;
import com.lanvezo.app.download.DownloadStateListener;
import download.m3u8.DownloadController;
import com.lanvezo.app.download.DownloadTaskStatus;
import app.util2.NetworkStateEvent;
import app.ui.download.DownloadDetailRefresher;
import app.ui.download.DownloadDetailRefresherAlt;
import app.util.AppUtils;
import app.util.EventTracker;
import app.util.ToastUtil;
import com.squareup.otto.Subscribe;

import cn.we.swipe.helper.WeSwipe;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Receives the per-row callbacks (play, select, delete, resume) from MyDownloadDetailInfoAdapter,
 * because initRecycler registers it as the adapter's select listener.
 */
public class MyDownloadDetailActivity extends BaseActivity implements MyDownloadDetailInfoAdapter.OnDetailSelectListener {
    @BindView(R.id.ll_bg)
    public FrameLayout ll_bg;
    @BindView(R.id.img_back)
    public ImageView imgBack;
    @BindView(R.id.text_title)
    public TextView textTitle;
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

    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.tv_no)
    public TextView tv_no;
    @BindView(R.id.tv_free)
    public TextView tv_free;
    @BindView(R.id.ll_stop)
    public LinearLayout ll_stop;
    @BindView(R.id.tv_stop)
    public TextView tv_stop;

    public MyDownloadDetailInfoAdapter adapter;
    public WeSwipe recyclerHelper;

    public boolean refreshPending = false;
    /**
     * When true, the next progress update copies speed, progress and state into every row and then
     * clears this flag. When false, only rows reported in state 2 or 3 are handled.
     */
    public boolean progressInitPending = true;
    /**
     * Replaced in onCreate with the list carried by the Intent, before initRecycler builds the
     * adapter from it.
     */
    public List<DownloadInfoVO> downloadList = new ArrayList<>();
    /**
     * True means the next tv_all click selects every item. updateSelectAll and the tv_all handler
     * set it from the current selections.
     */
    public boolean selectAll = true; //默认全选
    /**
     * Decides whether the ll_stop button pauses or resumes everything. It is recomputed through
     * computeHasActive after single-row changes and flipped by the bulk handler.
     */
    public boolean hasActive = true;
    public int pendingIndex = 0;

    /**
     * Reused while non-null. Both dialog buttons dismiss it and set it back to null, so the next
     * call builds a new dialog.
     */
    public AlertDialog wifiDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_download_detail);
        // Requires the "data" extra that launch puts in the Intent; its nested list becomes the
        // working list.
        downloadList = ((DownloadInfoVO) getIntent().getSerializableExtra("data")).getDownloadInfoVOList();
        updateStatusBar();
        initHeader();
        initRecycler();
        bindListeners();
        initExtras();
        // refreshPage runs last because it reads the bound views and the adapter created in
        // initRecycler.
        refreshPage();
    }

    /**
     * Handles NetworkStateEvent posted on the Otto bus. Type 3 re-registers progress observation.
     * Type 2 restarts polling and moves every row not in state 5 to state 4.
     */
    @Subscribe
    public void onDownloadEvent(NetworkStateEvent event) {
        if (event.getType() == 3) {
            observeProgress();
        } else if (event.getType() == 2) {
            DownloadController.getInstance().startProgressPolling();
            for (int i = 0; i < downloadList.size(); i++) {
                if (downloadList.get(i).getState() != 5) {
                    downloadList.get(i).setState(4);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Progress is observed here only when Wi-Fi is connected or isDownKeyWifiOpen returns true;
     * otherwise no listener is registered on resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (BesApplication.getInstance().isDownKeyWifiOpen() || NetworkUtils.isWifiConnected()) {
            observeProgress();
        } else {
            return;
        }
    }

    /**
     * Copies one status, looked up by the row's titleId, into row i and repaints just that row.
     * The map must contain the key.
     */
    private void updateItem(Map<String, DownloadTaskStatus> taskMap, int i) {
        DownloadTaskStatus dt = taskMap.get(downloadList.get(i).getTitleId());
        downloadList.get(i).setSpeedStr(dt.getSpeedStr());
        downloadList.get(i).setProgress(dt.getProgress());
        downloadList.get(i).setState(dt.getState());
        adapter.refreshItem(downloadList, i);
    }

    /**
     * Inflates a new view on each call, but creates the AlertDialog only when wifiDialog is null.
     * setCancelable(false) means only the two buttons close it, and the confirm button also opens
     * SetActivity.
     */
    private void showWifiDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View inflate = View.inflate(this, R.layout.dialog_layout_down, null);
        TextView title = inflate.findViewById(R.id.title);
        title.setText("当前非WIFI网络，是否设置流量下载");
        TextView tv_cancel = inflate.findViewById(R.id.tv_cancel);
        TextView tv_ok = inflate.findViewById(R.id.tv_ok);
        tv_ok.setText("去设置");
        tv_ok.setOnClickListener(v -> {
            wifiDialog.dismiss();
            wifiDialog = null;
            SetActivity.start(this);
        });
        tv_cancel.setOnClickListener(v -> {
            wifiDialog.dismiss();
            wifiDialog = null;
        });

        if (wifiDialog == null) {
            wifiDialog = builder.create();
            wifiDialog.setCancelable(false);
            // An empty ColorDrawable replaces the default window background, so only the inflated
            // layout is drawn.
            Objects.requireNonNull(wifiDialog.getWindow()).setBackgroundDrawable(new ColorDrawable());
            wifiDialog.setView(inflate, 0, 0, 0, 0);
        }
        wifiDialog.show();
    }


    @Override
    public void onStart() {
        super.onStart();
        EventTracker.trackPageView(this, "我的下载");
    }

    /**
     * Pauses the tapped row: it marks the item stopped, updates hasActive and the bulk label, asks
     * the controller to pause that titleId, then registers progress observation again.
     */
    @Override
    public void onPlay(int position, DownloadInfoVO item) {
        downloadList.get(position).setStop(true);
        hasActive = computeHasActive();
        tv_stop.setText(computeHasActive() ? "全部暂停" : "全部开始");
        DownloadController.getInstance().pauseTask(item.getTitleId());
        adapter.notifyItemChanged(position);
        observeProgress();
    }

    /**
     * Toggles one checkbox, then updateSelectAll fixes the select-all label before the list
     * redraws.
     */
    @Override
    public void onSelect(DownloadInfoVO item) {
        item.isSelect = !item.isSelect;
        updateSelectAll();
        adapter.notifyDataSetChanged();
    }


    private void initHeader() {
    }

    private void initRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new MyDownloadDetailInfoAdapter(this, downloadList);
        adapter.setOnSelectListener(this);
        mRecyclerView.setAdapter(adapter);
        // A zero change duration stops the frequent per-row progress refreshes from cross-fading.
        mRecyclerView.getItemAnimator().setChangeDuration(0);
        // Swipe handling is disabled while in edit mode and re-enabled when edit mode ends.
        recyclerHelper = WeSwipe.attach(mRecyclerView);
        recyclerHelper.setEnable(true);
        adapter.setWeSwipe(recyclerHelper);
    }

    /**
     * Re-reads free storage and recomputes the bulk label. With items present, it matches the edit
     * label to the current mode (a hidden imgBack means editing) and redraws. Each non-empty call
     * also registers a progress listener. A null or empty list closes the screen.
     */
    private void refreshPage() {
        String title = AppUtils.getAvailableStorage(this);
        tv_free.setText(title);
        hasActive = computeHasActive();
        tv_stop.setText(computeHasActive() ? "全部暂停" : "全部开始");
        if (downloadList != null && downloadList.size() > 0) {
            if (imgBack.getVisibility() == View.VISIBLE) {
                tv_edit.setText("编辑");
            } else {
                tv_edit.setText("取消");
            }
            ll_no.setVisibility(View.GONE);
            updateSelectAll();
            adapter.notifyDataSetChanged();
            observeProgress();
        } else {
            finish();
        }
    }

    /**
     * Sets selectAll true, with a "全选" label, as soon as one unselected item exists. Otherwise
     * every item is selected and the label becomes "取消". An empty list takes the second branch.
     */
    private void updateSelectAll() {
        boolean result = false;
        for (DownloadInfoVO bean : downloadList) {
            if (!bean.isSelect) {
                result = true;
                break;
            }
        }
        if (result) {
            tv_all.setText("全选");
            selectAll = true;
        } else {
            tv_all.setText("取消");
            selectAll = false;
        }
    }

    @Override
    public void delete(final int position, DownloadInfoVO item) {
        DownloadController.getInstance().removeTask(item.getTitleId(), new DeleteTaskCallback() {

            @Override
            public void onStart() {

            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DaoManager.deleteDownloadInfoByTitleId(item.getTitleId());
                        // Looks up the item's current position, since rows may have moved since the request.
                        int index = downloadList.indexOf(item);
                        if (index >= 0) {
                            adapter.removeItem(index);
                        }
                        ToastUtil.showSmallToast("删除成功");
                        tv_free.setText(AppUtils.getAvailableStorage(getApplicationContext()));
                        if (downloadList.size() > 0) {
                            // With progressInitPending cleared, the next progress update only
                            // handles rows in states 2 and 3 instead of overwriting every row.
                            progressInitPending = false;
                            refreshPending = false;
                            refreshPage();
                        } else {
                            finish();
                        }
                    }
                });
            }
        });
    }

    public void exit(View view) {
        finish();
    }

    /**
     * fids and mSelectData come from the delete button: the ids and the objects of the same
     * selected rows. On success, each id's DB record is deleted and the objects are removed from
     * downloadList by equality, then the page refreshes or the activity finishes.
     */
    private void deleteDownloads(final List<String> fids, final List<DownloadInfoVO> mSelectData) {
        DownloadController.getInstance().pauseAndRemoveTasks(fids, new DeleteTaskCallback() {

            @Override
            public void onStart() {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onSuccess() {
                runOnUiThread(() -> {
                    for (String fid : fids) {
                        DaoManager.deleteDownloadInfoByTitleId(fid);
                    }
                    ToastUtil.showSmallToast("删除成功");
                    if (downloadList.size() > 0) {
                        downloadList.removeAll(mSelectData);
                    }
                    if (downloadList.size() > 0) {
                        refreshPending = true;
                        refreshPage();
                    } else {
                        finish();
                    }
                    DownloadController.getInstance().resetDownloadPreTasks(null);
                });
            }
        });

    }

    private void bindListeners() {
        // imgBack visibility serves as the edit-mode flag: INVISIBLE means editing. Entering
        // clears every selection and disables swipe. Leaving keeps the selections and hides the
        // bottom bar.
        tv_edit.setOnClickListener(v -> {
            //点击编辑
            if (imgBack.getVisibility() == View.VISIBLE) {
                imgBack.setVisibility(View.INVISIBLE);
                tv_edit.setText("取消");
                adapter.setEditMode(true);
                for (DownloadInfoVO bean : downloadList) {
                    bean.isSelect = false;
                }
                recyclerHelper.setEnable(false);
                updateSelectAll();
                adapter.notifyDataSetChanged();
                ll_bottom.setVisibility(View.VISIBLE);
            } else {
                imgBack.setVisibility(View.VISIBLE);
                tv_edit.setText("编辑");
                adapter.setEditMode(false);
                recyclerHelper.setEnable(true);
                adapter.notifyDataSetChanged();
                ll_bottom.setVisibility(View.GONE);
            }
        });
        // Applies the current selectAll to every item and then flips it. Example: with selectAll
        // true, the label becomes "取消", all items are selected, and selectAll becomes false, so
        // the next click deselects all.
        tv_all.setOnClickListener(v -> {
            tv_all.setText(selectAll ? "取消" : "全选");
            for (DownloadInfoVO item : downloadList) {
                item.isSelect = selectAll;
            }
            adapter.notifyDataSetChanged();
            selectAll = !selectAll;
        });
        // Gathers the ids and objects of the selected rows. With none selected, a toast appears
        // and no controller call is made.
        tv_delete.setOnClickListener(v -> {
            List<String> fids = new ArrayList<>();
            List<DownloadInfoVO> list = new ArrayList<>();
            for (DownloadInfoVO item : downloadList) {
                if (item.isSelect) {
                    fids.add(item.getTitleId());
                    list.add(item);
                }
            }
            if (fids.size() == 0) {
                ToastUtil.showSmallToast("请选择要删除的数据");
                return;
            }
            deleteDownloads(fids, list);
        });
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Bulk pause or resume over every row, whatever its state. isStop takes the old hasActive
        // value, so pausing marks all rows stopped and resuming clears them.
        ll_stop.setOnClickListener(v -> {
            if (!AppUtils.passesClickInterval()) return;
            // 暂停或开始，所有下载中的任务都操作
            List<String> fids = new ArrayList<>();
            for (DownloadInfoVO item : downloadList) {
                fids.add(item.getTitleId());
                item.isStop = hasActive;
            }
            if (hasActive) {
                DownloadController.getInstance().pauseTasks(fids);
            } else {
                // On mobile data without the setting, showWifiDialog opens and the handler returns
                // before hasActive flips. With no connection, resumeTaskList still runs, with
                // DownloadDetailRefresherAlt.
                if (NetworkUtils.isConnected()) {
                    if (NetworkUtils.isWifiConnected() || BesApplication.getInstance().isDownKeyWifiOpen()) {
                        showAdDialog();
                    } else {
                        showWifiDialog();
                        return;
                    }
                    if (!NetworkUtils.isWifiConnected() && BesApplication.getInstance().isDownKeyWifiOpen()) {
                        ToastUtil.showSmallToast("当前非WIFI网络状态下缓存视频");
                    }
                    DownloadController.getInstance().resumeTaskList(fids, false, new DownloadDetailRefresher(this));
                    // Setting progressInitPending makes the next update overwrite every row from
                    // the controller's map.
                    progressInitPending = true;
                } else {
                    showAdDialog();
                    DownloadController.getInstance().resumeTaskList(fids, false, new DownloadDetailRefresherAlt(this));
                    progressInitPending = true;
                }
            }
            // Flips the bulk state after the controller call, then relabels, redraws and registers
            // progress observation.
            hasActive = !hasActive;
            tv_stop.setText(hasActive ? "全部暂停" : "全部开始");
            adapter.notifyDataSetChanged();
            observeProgress();
        });
    }

    /**
     * Registers a DownloadStateListener with the controller. Callers are refreshPage, onResume,
     * onPlay, onResume2, the bulk button and type-3 network events.
     */
    private void observeProgress() {
        DownloadController.getInstance().startNotifyDownloadProgress(new DownloadStateListener() {
            @Override
            public void onProgressUpdate(final Map<String, DownloadTaskStatus> downloadState, boolean progressEnded) {
                try {
                    if (downloadList.size() > 0) {//删除一个下载完成的任务就刷新界面
                        if (progressInitPending) {
                            progressInitPending = false;
                            for (int i = 0; i < downloadList.size(); i++) {
                                // Empty speed strings are shown as "0". Each titleId is expected
                                // in the map, and any exception thrown in this callback is caught
                                // and printed below.
                                downloadList.get(i).setSpeedStr(TextUtils.isEmpty(downloadState.get(downloadList.get(i).getTitleId()).getSpeedStr()) ? "0" : downloadState.get(downloadList.get(i).getTitleId()).getSpeedStr());
                                downloadList.get(i).setProgress(downloadState.get(downloadList.get(i).getTitleId()).getProgress());
                                downloadList.get(i).setState(downloadState.get(downloadList.get(i).getTitleId()).getState());
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // Rows in state 2 are copied and repainted one by one. A row in state
                            // 3 is removed and i is stepped back. Example: rows A, B, C with B in
                            // state 3: at i=1 B is removed, i becomes 0, and the next pass reads C
                            // at i=1.
                            for (int i = 0; i < downloadList.size(); i++) {
                                if (downloadState.get(downloadList.get(i).getTitleId()).getState() == 2) {
                                    pendingIndex = i;
                                    updateItem(downloadState, i);
                                }
                                if (downloadState.get(downloadList.get(i).getTitleId()).getState() == 3) {
                                    downloadList.remove(i);
                                    i--;
                                    refreshPage();
                                }
                            }
                        }
                    } else {
                        // An empty list closes the screen.
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAllFinished(Map<String, DownloadTaskStatus> downloadState) {
                for (int i = 0; i < downloadList.size(); i++) {
                    downloadList.get(i).setState(downloadState.get(downloadList.get(i).getTitleId()).getState());
                }
                adapter.notifyDataSetChanged();
                hasActive = computeHasActive();
                tv_stop.setText(hasActive ? "全部暂停" : "全部开始");
            }

            @Override
            public void onEmpty() {
            }

        });

    }

    /**
     * True if any item is neither stopped nor in state 5; an empty list gives false. Example:
     * (stopped, state 2) and (running, state 5) give false.
     */
    private boolean computeHasActive() {
        List<DownloadInfoVO> mTestList = new ArrayList<>();
        for (DownloadInfoVO info : downloadList) {
            if (!info.isStop() && !(info.getState() == 5)) {
                mTestList.add(info);
            }
        }
        return mTestList.size() > 0;
    }

    private void initExtras() {
    }

    /**
     * Does nothing when AppUtils.passesClickInterval rejects the click. context must be an
     * Activity, because it is cast to one for the transition animation.
     */
    public static void launch(Context context, String title, int type, DownloadInfoVO vo) {
        if (!AppUtils.passesClickInterval()) return;
        Intent intent = new Intent(context, MyDownloadDetailActivity.class);
        intent.putExtra("state", type);
        intent.putExtra("titleName", title);
        intent.putExtra("data", vo);
        context.startActivity(intent, null);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    /**
     * Resumes one row. On mobile data without the setting, it opens the Wi-Fi dialog and stops;
     * with the setting, it shows a warning toast. The row is unstopped and set to state -1,
     * computeHasActive is passed to resumeTaskList, and the controller's hide-dialog callback
     * calls dismissDialogs.
     */
    @Override
    public void onResume2(final int position, final DownloadInfoVO item) {
        // When isConnected() is false, only a toast is shown and nothing changes.
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showSmallToast("无法连接到网络");
            return;
        }
        if (!NetworkUtils.isWifiConnected() && !BesApplication.getInstance().isDownKeyWifiOpen()) {
            showWifiDialog();
            return;
        }
        if (!NetworkUtils.isWifiConnected() && BesApplication.getInstance().isDownKeyWifiOpen()) {
            ToastUtil.showSmallToast("当前非WIFI网络状态下缓存视频");
        }
        downloadList.get(position).setStop(false);
        downloadList.get(position).setState(-1);
        hasActive = computeHasActive();
        tv_stop.setText(computeHasActive() ? "全部暂停" : "全部开始");
        List<String> fids = new ArrayList<>();
        fids.add(item.getTitleId());
        DownloadController.getInstance().resumeTaskList(fids, computeHasActive(), new DownloadController.HideDialogListener() {
            @Override
            public void onHideDialog() {
                dismissDialogs();
            }
        });
        adapter.notifyItemChanged(position);
        observeProgress();
    }

    /**
     * In edit mode (imgBack hidden), back leaves edit mode just as tapping tv_edit does; otherwise
     * back behaves normally.
     */
    @Override
    public void onBackPressed() {
        if (imgBack.getVisibility() == View.VISIBLE) {
            super.onBackPressed();
        } else {
            imgBack.setVisibility(View.VISIBLE);
            tv_edit.setText("编辑");
            adapter.setEditMode(false);
            recyclerHelper.setEnable(true);
            adapter.notifyDataSetChanged();
            ll_bottom.setVisibility(View.GONE);
        }
    }
}

/*
 * Lists downloads stored in the local database, grouped for display, with an edit mode for batch
 * deletion and swipe deletion of single entries. loadDownloads rebuilds groupList from DaoManager
 * rows and asks DownloadEngine which titles are finished. It collapses finished rows into one head
 * entry per key, puts one unfinished entry carrying every unfinished row at index 0, and copies
 * the result into displayList for the adapter. DownloadController progress callbacks either patch
 * row 0 in place or reload. Deletions remove engine tasks first and touch the database and the
 * stored click map only on success, then reload.
 */
package com.lanvezo.app.ui.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.MyDownloadAdapter;
import com.lanvezo.app.db.gen.DaoManager;
import com.lanvezo.app.model.bean.DownloadInfoBean;
import com.lanvezo.app.ui.BaseActivity;
import com.blankj.utilcode.util.NetworkUtils;

import cn.we.swipe.helper.WeSwipe;

import com.lanvezo.app.download.DeleteTaskCallback;
import com.lanvezo.app.download.DownloadEngine;
import com.lanvezo.app.download.DownloadStateListener;
import com.lanvezo.app.download.DownloadTaskStatus;
import download.m3u8.DownloadController;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.EmptyStateHelper;
import app.util.EventTracker;
import app.util.MainThreadHelper;
import app.util.ToastUtil;
import app.util2.NetworkStateEvent;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 下载中心界面
 */
public class MyDownloadActivity extends BaseActivity implements MyDownloadAdapter.OnSelectListener {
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
    @BindView(R.id.ll_bg)
    public FrameLayout ll_bg;
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.tv_no)
    public TextView tv_no;
    @BindView(R.id.tv_free)
    public TextView tv_free;

    /**
     * Built once in initRecyclerView around displayList; every later refresh goes through
     * notifyDataSetChanged or refreshItem.
     */
    public MyDownloadAdapter downloadAdapter;
    public List<DownloadInfoBean> downloadBeans = new ArrayList<>();
    /**
     * Rows shown by the adapter. Handed to it once in initRecyclerView and afterwards only cleared
     * and refilled in place, never reassigned, so the adapter keeps seeing the same list object.
     */
    public List<DownloadInfoVO> displayList = new ArrayList<>();
    /**
     * Entries built by loadDownloads: an optional unfinished entry at index 0 followed by one head
     * per finished group. The edit, select-all and delete handlers read selection flags from here.
     */
    public List<DownloadInfoVO> groupList = new ArrayList<>();
    /**
     * Title ids gathered by the delete button and removed by deletePendingTasks; the field itself
     * is read again in the success callback, so it must stay unchanged until then.
     */
    public List<String> pendingDeleteIds = new ArrayList<>();
    /**
     * Series ids of selected entries in state 3, whose click-map entries are dropped after a
     * successful batch delete.
     */
    public List<String> pendingSeriesIds = new ArrayList<>();
    /**
     * Rows whose engine task was not finished at the last load; the entry placed at groupList
     * index 0 carries this same list as its child list.
     */
    public List<DownloadInfoVO> unfinishedList = new ArrayList<>();
    /**
     * Holds the action for the next tap on tv_all rather than the current state: true means the
     * next tap selects every entry. updateSelectAllState keeps it in step with the flags.
     */
    public boolean allSelected = true;
    public boolean isLoading = false;
    /**
     * Title id of the last unfinished row with state 1 or 2 at the last load; the progress
     * listener watches this task. Keeps its previous value when no such row exists.
     */
    public String currentTaskId = "";
    public Set<String> selectedIds = new HashSet<>();
    /**
     * Attached in initRecyclerView and toggled together with edit mode.
     */
    public WeSwipe swipeHelper;

    /**
     * 启动下载中心页面
     */
    public static void launch(Context context) {
        // Returns without opening the page when the click-interval check fails.
        if (!AppUtils.passesClickInterval()) {
            return;
        }

        // context must be an Activity, because the transition call below casts it.
        Intent intent = new Intent(context, MyDownloadActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_download);
        EventTracker.trackPageView(MyDownloadActivity.this, "我的下载");
        tv_edit.setVisibility(View.VISIBLE);

        updateStatusBar();
        // initRecyclerView creates downloadAdapter and swipeHelper, which the handlers set up by
        // initListeners use.
        initViews();
        initRecyclerView();
        initListeners();
        initTitle();
        // No rows are read here; the list is first filled by loadDownloads from onResume, which
        // follows onCreate.
        initData();
        // The empty-state background follows the isFeatureDisabled flag, using blackordinary_night
        // when it is true.
        ll_no.setBackgroundColor(ContextCompat.getColor(this, BesApplication.getInstance().isFeatureDisabled() ? R.color.blackordinary_night : R.color.blackordinary));
        // Tapping the empty-state view rereads the database when a network connection exists,
        // otherwise it only shows a toast.
        ll_no.setOnClickListener(v -> {
            if (NetworkUtils.isConnected()) {
                loadDownloads(false);
            } else {
                ToastUtil.showSmallToast("无法连接到网络");
            }
        });
    }

    private void initViews() {
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MyDownloadActivity.this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        downloadAdapter = new MyDownloadAdapter(MyDownloadActivity.this, displayList);
        downloadAdapter.setOnSelectListener(this);
        mRecyclerView.setAdapter(downloadAdapter);
        // A zero change duration lets refreshItem redraw the progress row without a change
        // animation on every update.
        mRecyclerView.getItemAnimator().setChangeDuration(0);

        // 配置滑动辅助
        swipeHelper = WeSwipe.attach(mRecyclerView);
        // Swiping starts disabled and, in the shown code, is turned on only when edit mode is left
        // through tv_edit or the back key.
        swipeHelper.setEnable(false);

        // 设置Adapter的SwipeHelper
        downloadAdapter.setWeSwipe(swipeHelper);
    }

    private void initData() {
        showAdDialog();
    }

    private void initListeners() {
        // imgBack visibility doubles as the edit-mode flag: visible means normal mode, invisible
        // means edit mode. onBackPressed reads the same flag.
        tv_edit.setOnClickListener(v -> {
            if (imgBack.getVisibility() == View.VISIBLE) {
                imgBack.setVisibility(View.INVISIBLE);
                tv_edit.setText("取消");
                downloadAdapter.setEditMode(true);
                // Entering edit mode clears every selection, so updateSelectAllState then sets
                // tv_all to its select-all label and allSelected to true.
                for (DownloadInfoVO downloadInfoVO : groupList) {
                    downloadInfoVO.isSelect = false;
                }
                // 禁用滑动触摸事件
                swipeHelper.setEnable(false);
                updateSelectAllState();
                downloadAdapter.notifyDataSetChanged();
                ll_bottom.setVisibility(View.VISIBLE);
            } else {
                imgBack.setVisibility(View.VISIBLE);
                tv_edit.setText("编辑");
                downloadAdapter.setEditMode(false);
                // 启用滑动功能
                swipeHelper.setEnable(true);
                downloadAdapter.notifyDataSetChanged();
                ll_bottom.setVisibility(View.GONE);
            }
        });

        tv_all.setOnClickListener(v -> {
            // Applies allSelected to every entry and then inverts it. Example: after entering edit
            // mode allSelected is true, so the first tap selects all and sets it false, and a
            // second tap clears all again.
            tv_all.setText(allSelected ? "取消" : "全选");
            for (DownloadInfoVO downloadInfoVO : groupList) {
                downloadInfoVO.isSelect = allSelected;
            }
            downloadAdapter.notifyDataSetChanged();
            allSelected = !allSelected;
        });

        tv_delete.setOnClickListener(v -> {
            // Both lists are rebuilt from the current selection on each tap.
            pendingDeleteIds.clear();
            pendingSeriesIds.clear();
            for (DownloadInfoVO infoVO : groupList) {
                if (infoVO.isSelect) {
                    if (infoVO.getState() == 3) { //如果删除的是组，增加到删除组id集合
                        pendingSeriesIds.add(infoVO.getSeriesId());
                    }

                    // Type 1 entries expand to the title id of every row in their child list;
                    // types 2 and 3 add only their own title id. Entries of any other type add
                    // nothing.
                    if (infoVO.getProgramType() == 1) {
                        for (DownloadInfoVO vo : infoVO.getDownloadInfoVOList()) {
                            pendingDeleteIds.add(vo.getTitleId());
                        }
                    }

                    if (infoVO.getProgramType() == 2) {
                        pendingDeleteIds.add(infoVO.getTitleId());
                    }

                    if (infoVO.getProgramType() == 3) {
                        pendingDeleteIds.add(infoVO.getTitleId());
                    }
                }

            }

            // Stops with a toast when no title id was collected, which also covers selections made
            // only of types that add none.
            if (pendingDeleteIds.size() == 0) {
                ToastUtil.showSmallToast("请选择要删除的数据");
                return;
            }

            deletePendingTasks();
        });
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void deletePendingTasks() {
        // Database rows are deleted only in onSuccess; onStart, onCancel and onError do nothing,
        // so after a failed or cancelled removal the rows and the list stay as they were.
        DownloadController.getInstance().removeTasks(pendingDeleteIds, new DeleteTaskCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess() {
                // Database deletes, the click-map update and the reload run on the UI thread via
                // runOnUiThread.
                runOnUiThread(() -> {
                    for (String id : pendingDeleteIds) {
                        DaoManager.deleteDownloadInfoByTitleId(id);
                    }
                    ToastUtil.showSmallToast("删除成功");
                    //更改下载图标
                    for (String id : pendingSeriesIds) {
                        // Series ids that have no click-map entry are skipped.
                        if (BesApplication.getInstance().getClickMap().get(id) == null) {
                            continue;
                        }

                        Map<String, Integer> clickMap = BesApplication.getInstance().getClickMap();
                        clickMap.remove(id);
                        // The remaining map is stored as JSON under IS_CLICK; once it is empty the
                        // stored value is cleared and the loop stops, since no later id can be
                        // found in an empty map.
                        if (clickMap.size() > 0) {
                            String mapJson = JSON.toJSONString(clickMap);
                            AppConfig.store.putString("IS_CLICK", mapJson);
                        } else {
                            AppConfig.store.putString("IS_CLICK", "");
                            break;
                        }

                    }
                    // Passing true also makes loadDownloads call ensureProgressTimer.
                    reloadDownloads(MyDownloadActivity.this, true);
                });
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    private void initTitle() {
        textTitle.setText("我的下载");
    }

    /**
     * 从内部存储设获取数据显示
     **/
    private void loadDownloads(boolean isFirst) {
        // The free-storage label is refreshed on every load, including when the database is empty.
        String availableStorage = AppUtils.getAvailableStorage(this);
        tv_free.setText(availableStorage);

        // groupList2 keeps the previous entries so their selection flags can be carried over to
        // the rebuilt ones further down.
        List<DownloadInfoVO> groupList2 = new ArrayList<>();
        List<DownloadInfoVO> finishList = new ArrayList<>();
        groupList2.addAll(groupList);
        // The derived lists are emptied before rebuilding, so each call produces the list from the
        // database alone.
        groupList.clear();
        displayList.clear();
        unfinishedList.clear();
        downloadBeans = DaoManager.selectAllDownloadInfo();
        // On an empty or null result the back button is shown, the edit button hidden and the
        // empty-state view set up; the grouping steps below then run on empty lists and leave
        // groupList empty.
        if (downloadBeans != null && downloadBeans.size() > 0) {
            tv_edit.setVisibility(View.VISIBLE);
            if (ll_no != null) {
                ll_no.setVisibility(View.GONE);
            }
            DownloadInfoVO downloadInfoVO;
            String titleName;
            for (DownloadInfoBean beans : downloadBeans) {
                downloadInfoVO = new DownloadInfoVO();
                titleName = beans.getTitleName();
                downloadInfoVO.setSeriesId(beans.getSeriesId());
                downloadInfoVO.setSeriesName(beans.getSeriesName());
                downloadInfoVO.setContentId(beans.getContentId());
                downloadInfoVO.setContentName(beans.getContentName());
                downloadInfoVO.setTitleId(beans.getTitleId());
                downloadInfoVO.setTitleCover(beans.getTitleCover());
                downloadInfoVO.setContentCover(beans.getContentCover());
                downloadInfoVO.setQualityUrl(beans.getQualityUrl());
                downloadInfoVO.setSelectedQuality(beans.getSelectedQuality());
                downloadInfoVO.setSeries(beans.getIsSeries());
                downloadInfoVO.setProgress(beans.getProgress());
                downloadInfoVO.setState(beans.getState());
                downloadInfoVO.setSpeed(beans.getSpeed());
                downloadInfoVO.setDuration(beans.getDuration());
                downloadInfoVO.setPortrait(beans.getIsPortrait());
                downloadInfoVO.setPlayProgress(beans.getPlayProgress());
                downloadInfoVO.setProgramType(beans.getProgramType());
                downloadInfoVO.setTitleAppid(beans.getTitleAppid());
                downloadInfoVO.setAction(beans.getAction());
                downloadInfoVO.setSource(beans.getSource());
                // The stored title is split at the first '|': for "A|B|C" the title becomes "A"
                // and the subtitle "B|C"; without '|' the subtitle is empty.
                if (titleName.contains("|")) {
                    downloadInfoVO.setTitleName(titleName.substring(0, titleName.indexOf("|")));
                    downloadInfoVO.setMediaSubTitle(titleName.substring(titleName.indexOf("|") + 1));
                } else {
                    downloadInfoVO.setTitleName(titleName);
                    downloadInfoVO.setMediaSubTitle("");
                }

                //如果数据库存对应的state是完成的但引擎存的相应的任务状态不是完成的，则删除对应数据库的该记录
                if (3 == downloadInfoVO.getState()) {
                    // Such a row is deleted from the database, but since the check below also
                    // fails it still lands in unfinishedList for this pass and disappears only on
                    // the next load.
                    if (!DownloadEngine.getInstance().isTaskFinished(downloadInfoVO.getTitleId())) {
                        DaoManager.deleteDownloadInfoByTitleId(downloadInfoVO.getTitleId());
                    }
                }

                // Finished tasks go to finishList whatever their stored state, and this VO keeps
                // the state it was read with until the next load.
                if (DownloadEngine.getInstance().isTaskFinished(downloadInfoVO.getTitleId())) {
                    finishList.add(downloadInfoVO);
                    if (3 != downloadInfoVO.getState()) { // 只有下载引擎中有该视频，并且引擎的视频状态是结束的，才把该条数据库记录的状态改为完成
                        DaoManager.updateDownloadState(downloadInfoVO.getTitleId(), 3);
                    }
                } else {
                    unfinishedList.add(downloadInfoVO);
                }
            }
        } else {
            imgBack.setVisibility(View.VISIBLE);
            tv_edit.setVisibility(View.GONE);
            if (ll_no != null) {
                EmptyStateHelper.applyNewStartState(iv_no, tv_no, 0);
                ll_no.setVisibility(View.VISIBLE);
            }
        }

        //遍历出住集合
        if (finishList.size() > 0) {
            // Keeps the first finished row of each key as the group head: seriesId for type 1,
            // titleId for type 2, contentId for type 3. Heads are inserted at index 0, so groups
            // appear in reverse database order. Example: finished rows A (type 1, series S), B
            // (type 1, series S), C (type 2, title T) give keys S, S, T, heads A and C, and
            // groupList [C, A].
            String groupId = "";
            Set<String> set = new HashSet<>();
            for (DownloadInfoVO vo : finishList) {
                if (vo.getProgramType() == 1) {
                    groupId = vo.getSeriesId();
                }

                if (vo.getProgramType() == 2) {
                    groupId = vo.getTitleId();
                }

                if (vo.getProgramType() == 3) {
                    groupId = vo.getContentId();
                }

                if (set.contains(groupId))
                    continue;
                set.add(groupId);
                groupList.add(0, vo);
            }
        }

        // Each head collects every finished type 1 row sharing its seriesId and every type 3 row
        // sharing its contentId, whatever the head's own type, and sums their durations; an empty
        // id on the head matches nothing. Example: head A of series S with rows A (60) and B (40)
        // gets child list [A, B] and durationCout 100.
        for (int s = 0; s < groupList.size(); s++) {
            DownloadInfoVO vo = groupList.get(s);
            long durationCout = 0;
            List<DownloadInfoVO> listVO = new ArrayList<>();
            for (int t = 0; t < finishList.size(); t++) {
                DownloadInfoVO vo2 = finishList.get(t);
                if (vo2.getProgramType() == 1 && !TextUtils.isEmpty(vo.getSeriesId()) && (vo.getSeriesId().equals(vo2.getSeriesId()))) {
                    listVO.add(vo2);
                    durationCout = durationCout + vo2.getDuration();
                }

                if (vo2.getProgramType() == 3 && !TextUtils.isEmpty(vo.getContentId()) && (vo.getContentId().equals(vo2.getContentId()))) {
                    listVO.add(vo2);
                    durationCout = durationCout + vo2.getDuration();
                }
            }

            vo.setDurationCout(durationCout);
            vo.setDownloadInfoVOList(listVO);
        }

        //将没有下载完成的集合合并到开头
        if (unfinishedList.size() > 0) {
            // The first unfinished row becomes the top entry and carries the whole unfinishedList
            // as its children.
            unfinishedList.get(0).setDownloadInfoVOList(unfinishedList);
            groupList.add(0, unfinishedList.get(0));

            // Each row in state 1 or 2 then replaces that top entry, is set to state 2 in memory
            // only and becomes currentTaskId, so the last such row wins. Example: unfinished rows
            // X (state -1), Y (1), Z (2) put X on top, then Y, then Z, and currentTaskId ends as
            // Z's title id.
            for (int p = 0; p < unfinishedList.size(); p++) {
                if (unfinishedList.get(p).getState() == 2 || unfinishedList.get(p).getState() == 1) {
                    unfinishedList.get(p).setDownloadInfoVOList(unfinishedList);
                    unfinishedList.get(p).setState(2);
                    groupList.set(0, unfinishedList.get(p));
                    currentTaskId = unfinishedList.get(p).getTitleId();
                }

            }
        }

        // Selection flags are copied from previous entries with the same seriesId; when several
        // match, the last one in groupList2 decides.
        for (int i = 0; i < groupList.size(); i++) {
            DownloadInfoVO vo = groupList.get(i);
            for (int j = 0; j < groupList2.size(); j++) {
                if (vo.getSeriesId().equals(groupList2.get(j).getSeriesId())) {
                    vo.setSelect(groupList2.get(j).isSelect());
                }
            }
        }
        //更新全选的状态
        updateSelectAllState();
        // displayList receives the same objects as groupList, so selections toggled through the
        // adapter are seen by the loops over groupList.
        displayList.addAll(groupList);
        downloadAdapter.notifyDataSetChanged();
        dismissDialogs();
        // Only the reloads after a deletion pass true; onResume, the empty-state tap, the network
        // handler and the progress callbacks pass false.
        if (isFirst) {
            DownloadController.getInstance().ensureProgressTimer();
        }
    }

    private void updateFirstItemProgress(Map<String, DownloadTaskStatus> taskMap, int position) {
        // For every status in state 2, the unfinished row with that title id becomes row 0 of
        // displayList with the unfinished list as its children; row 0 then takes the status's
        // state, speed text and progress, and only that row is redrawn. displayList must be
        // non-empty whenever such a status arrives, since row 0 is read and replaced.
        Iterator<DownloadTaskStatus> iterator = taskMap.values().iterator();
        while (iterator.hasNext()) {
            DownloadTaskStatus taskStatus = iterator.next();
            int state = taskStatus.getState();
            if (2 == state) {
                for (int p = 0; p < unfinishedList.size(); p++) {
                    if (unfinishedList.get(p).getTitleId().equals(taskStatus.getTitleId())) {
                        unfinishedList.get(p).setDownloadInfoVOList(unfinishedList);
                        unfinishedList.get(p).setState(taskStatus.getState());
                        displayList.set(0, unfinishedList.get(p));
                    }
                }
                displayList.get(0).setState(taskStatus.getState());
                displayList.get(0).setSpeedStr(taskStatus.getSpeedStr());
                displayList.get(0).setProgress(taskStatus.getProgress());
                downloadAdapter.refreshItem(displayList, 0);
            }
        }
    }

    private void registerProgressListener() {
        // Each call hands a new listener to DownloadController; its callbacks either rebuild the
        // list or patch row 0.
        DownloadController.getInstance().startNotifyDownloadProgress(new DownloadStateListener() {

            @Override
            public void onEmpty() {

            }

            @Override
            public void onAllFinished(Map<String, DownloadTaskStatus> map) {
                // Rebuilds the list from the database when DownloadController calls onAllFinished.
                reloadDownloads(MyDownloadActivity.this, false);

            }

            @Override
            public void onProgressUpdate(Map<String, DownloadTaskStatus> taskStatusMap, boolean isResetDownloadPreTasks) {
                // isAllComplete stays true only when every status is in state 3; an empty map also
                // leaves it true, so nothing below runs.
                boolean isAllComplete = true;
                for (DownloadTaskStatus task : taskStatusMap.values()) { //如果有未下载完成(成功或错误)的源，就不能刷新下载成功列表
                    if (3 != task.getState()) {
                        isAllComplete = false;
                        break;
                    }
                }

                // Acts only when the watched task currentTaskId is in the map and some task is not
                // yet in state 3. If the watched task itself reached state 3 the list is rebuilt
                // and the calling thread pauses 500 ms; otherwise row 0 is patched through
                // applyProgressMap.
                if (null != taskStatusMap.get(getCurrentTaskId(MyDownloadActivity.this)) && !isAllComplete) {
                    if (3 == taskStatusMap.get(getCurrentTaskId(MyDownloadActivity.this)).getState()) {
                        reloadDownloads(MyDownloadActivity.this, false);
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        applyProgressMap(MyDownloadActivity.this, taskStatusMap, 0);
                    }
                }
            }
        });
    }

    /**
     * 更新全选状态
     */
    private void updateSelectAllState() {
        // While any entry is unselected, tv_all shows the select-all label and allSelected becomes
        // true. With an empty groupList no entry is unselected, so it shows the cancel label and
        // allSelected becomes false.
        boolean hasUnselected = false;
        for (DownloadInfoVO item : groupList) {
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
     * Otto bus handler for NetworkStateEvent. Type 2 starts progress polling, pauses every engine
     * task, sets state -1 on each stored row not in state 3 or 5, and rebuilds the list. Type 1
     * resets the pre-tasks and, when that finishes, registers the progress listener on the UI
     * thread and posts a type 3 event, which this handler ignores. Any exception is printed and
     * swallowed.
     */
    @Subscribe
    public void onDownloadEvent(NetworkStateEvent event) {
        try {
            if (event.getType() == 2) {
                DownloadController.getInstance().startProgressPolling();
                DownloadEngine.getInstance().pauseAll();
                List<DownloadInfoBean> downloadInfoBeans = DaoManager.selectAllDownloadInfo();
                //改变状态
                for (DownloadInfoBean bean : downloadInfoBeans) {
                    if (bean.getState() != 3 && bean.getState() != 5) {
                        DaoManager.updateDownloadState(bean.getTitleId(), -1);
                    }
                }
                loadDownloads(false);
            } else if (event.getType() == 1) {
                DownloadController.getInstance().resetDownloadPreTasks(new DownloadController.ResetListener() {
                    @Override
                    public void onResetFinished() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                startProgressMonitor(MyDownloadActivity.this);
                                NetworkStateEvent networkStateEvent = new NetworkStateEvent(3, "resetDownloadPreTasks");
                                MainThreadHelper.getInstance().post(networkStateEvent);
                            }
                        });
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static pass-throughs to private methods and fields; the two list getters return the
     * activity's live lists, so changes made through them show up here.
     */
    public static void startProgressMonitor(MyDownloadActivity activity) {
        activity.registerProgressListener();
    }

    public static void reloadDownloads(MyDownloadActivity activity, boolean isFirstEnter) {
        activity.loadDownloads(isFirstEnter);
    }

    public static List getPendingDeleteIds(MyDownloadActivity activity) {
        return activity.pendingDeleteIds;
    }

    public static List getPendingSeriesIds(MyDownloadActivity activity) {
        return activity.pendingSeriesIds;
    }

    public static String getCurrentTaskId(MyDownloadActivity activity) {
        return activity.currentTaskId;
    }

    public static void applyProgressMap(MyDownloadActivity activity, Map<String, DownloadTaskStatus> taskMap, int position) {
        activity.updateFirstItemProgress(taskMap, position);
    }

    @Override
    public void onSelect(DownloadInfoVO downloadInfoVO) {
        // Toggles one entry, then recomputes the select-all label and redraws the whole list.
        downloadInfoVO.isSelect = !downloadInfoVO.isSelect;
        updateSelectAllState();
        downloadAdapter.notifyDataSetChanged();
    }


    @Override
    public void delete(int position, DownloadInfoVO downloadInfoVO) {
        // Uses the same title-id rules as the batch delete button, but for one entry and in a
        // local list, so a later batch delete cannot change what this removal reads.
        final List<String> titleIds = new ArrayList<>();
        if (downloadInfoVO.getProgramType() == 1) {
            List<DownloadInfoVO> downloadInfoVOList = downloadInfoVO.getDownloadInfoVOList();
            for (int i = 0; i < downloadInfoVOList.size(); i++) {
                titleIds.add(downloadInfoVOList.get(i).getTitleId());
            }
        }

        if (downloadInfoVO.getProgramType() == 2) {
            titleIds.add(downloadInfoVO.getTitleId());
        }

        if (downloadInfoVO.getProgramType() == 3) {
            titleIds.add(downloadInfoVO.getTitleId());
        }
        // As with the batch delete, nothing changes when the removal fails or is cancelled.
        DownloadController.getInstance().removeTasks(titleIds, new DeleteTaskCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess() {
                // On success the rows are deleted, and the entry's series id leaves the click map
                // only when that id is present and the entry itself is in state 3; the rest of the
                // map is stored as JSON, or the value cleared when empty, before reloading with
                // true.
                runOnUiThread(() -> {
                    for (String id : titleIds) {
                        DaoManager.deleteDownloadInfoByTitleId(id);
                    }
                    ToastUtil.showSmallToast("删除成功");
                    //更改下载图标
                    if (BesApplication.getInstance().getClickMap().get(downloadInfoVO.getSeriesId()) != null && downloadInfoVO.getState() == 3) {
                        Map<String, Integer> clickMap = BesApplication.getInstance().getClickMap();
                        clickMap.remove(downloadInfoVO.getSeriesId());
                        if (clickMap.size() > 0) {
                            String mapJson = JSON.toJSONString(clickMap);
                            AppConfig.store.putString("IS_CLICK", mapJson);
                        } else {
                            AppConfig.store.putString("IS_CLICK", "");
                        }
                    }

                    reloadDownloads(MyDownloadActivity.this, true);
                });
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    public void exit(View view) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // In edit mode the back key leaves edit mode instead of closing the page; selection flags
        // are kept, and the next entry into edit mode clears them.
        if (imgBack.getVisibility() == View.VISIBLE) {
            super.onBackPressed();
        } else {
            imgBack.setVisibility(View.VISIBLE);
            tv_edit.setText("编辑");
            downloadAdapter.setEditMode(false);
            // 重新启用滑动功能
            swipeHelper.setEnable(true);
            downloadAdapter.notifyDataSetChanged();
            ll_bottom.setVisibility(View.GONE);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        EventTracker.trackPageView(MyDownloadActivity.this, "我的下载");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is rebuilt on every resume, which also refreshes unfinishedList for the check
        // below.
        loadDownloads(false);
        // The progress listener is registered only when isDownKeyWifiOpen is set or Wi-Fi is
        // connected, and at least one unfinished row has a state other than 5.
        if (BesApplication.getInstance().isDownKeyWifiOpen() || NetworkUtils.isWifiConnected()) {
            boolean isHaveNoFinish = false;
            for (DownloadInfoVO infoVO : unfinishedList) {
                if (infoVO.getState() != 5) {
                    isHaveNoFinish = true;
                }
            }

            if (unfinishedList.size() > 0 && isHaveNoFinish) { //如果有下载未完成
                registerProgressListener();
            }
        }
    }
}

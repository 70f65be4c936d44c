/*
 * Shows the user's play history in a RecyclerView, loaded from the local BestvDao tables and, when
 * a user id is set and the network is up, refreshed from the server through
 * PlayHistoryAndFavHelper. initData picks the path: with no user id it shows local rows not
 * flagged delete, otherwise syncHistory either uploads pending sync records or fetches the list,
 * and handleData turns the server beans into RecordHistory rows that replace the local table and
 * the adapter contents. After each load addRecyclerviewItemDecoration rebuilds date headers over
 * the same list. The title bar button toggles an edit mode in which the index counter and
 * isSelectAll flag track checked rows, and deletePlayHistory either deletes rows or calls the
 * DAO's ...Deleted updates, depending on whether a user id is set.
 */
package com.lanvezo.app.pluginhome.operation.personcenter.history;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import bestv.commonlibs.model.CommonJumpModel;
import bestv.commonlibs.net.util.NetWorkUtil;
import bestv.commonlibs.router.JumpUtil;
import bestv.commonlibs.util.LogUtil;
import bestv.commonlibs.util.ToastUtil;
import bestv.commonlibs.view.CustomTitleView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginhome.BaseActivity;
import com.lanvezo.app.pluginhome.cache.db.BestvDao;
import com.lanvezo.app.pluginhome.cache.db.PlayHistoryAndFavHelper;
import bestv.commonlibs.net.info.UserInfo;
import com.lanvezo.app.pluginhome.model.user.historyandfav.History;
import com.lanvezo.app.pluginhome.model.user.historyandfav.RecordHistory;
import com.lanvezo.app.pluginhome.model.user.historyandfav.SyncHistory;
import com.lanvezo.app.pluginhome.view.dialog.ConfirmDialog;
import com.lanvezo.app.pluginhome.view.dialog.LoadingDialog;
import com.lanvezo.app.pluginhome.view.recyclerview.SectionDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * Acts as the adapter's click listener, so checkbox taps and row taps from HistoryAdapter come
 * back into checkBoxClick and onItemClick.
 */
public class HistoryActivity extends BaseActivity implements HistoryAdapter.OnItemClickListener {

    /**
     * The two values mEditMode flips between in updataEditMode; the current one is passed to the
     * adapter through setEditMode.
     */
    private static final int MYLIVE_MODE_CHECK = 0;
    private static final int MYLIVE_MODE_EDIT = 1;
    @BindView(R.id.image_left)
    ImageView mImageLeft;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.button_right)
    Button mButtonRight;
    @BindView(R.id.top_bar)
    CustomTitleView mTopBar;
    @BindView(R.id.recyclerview_history)
    RecyclerView mRecyclerviewHistory;
    @BindView(R.id.iv_login_close)
    ImageView mIvLoginClose;
    @BindView(R.id.ll_login)
    LinearLayout mLlLogin;
    @BindView(R.id.history_bottom)
    FrameLayout mBottom;
    @BindView(R.id.history_no_content)
    View mHistoryNoContent;
    @BindView(R.id.dlg_btn_cancel)
    TextView mDlgBtnCancel;
    @BindView(R.id.dlg_btn_ok)
    TextView mDlgBtnOk;
    /**
     * Declared but not assigned anywhere here; handleData takes a parameter of the same name that
     * shadows it.
     */
    List<History.HistoryBean> historySave;
    //当前编辑模式：0为浏览模式，1为编辑模式
    private int mEditMode = MYLIVE_MODE_CHECK;
    /**
     * Built in initView before initData and initListener run, since both call into it.
     */
    private HistoryAdapter mHistoryAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Set by selectAllMain or by checkBoxClick once every row is checked; deletePlayHistory uses
     * it to choose the bulk branch over the per-row loop.
     */
    private boolean isSelectAll = false;
    /**
     * Mirrors mEditMode being MYLIVE_MODE_EDIT; checkBoxClick ignores taps while it is false.
     */
    private boolean editorStatus = false;
    /**
     * Number of currently checked rows; setBtnBackground enables the delete button only while it
     * is non-zero, and deleteVideo refuses to open the confirm dialog at zero.
     */
    private int index = 0;
    /**
     * onActivityResult reloads the list only for this request code combined with RESULT_OK.
     */
    private final int REQUEST_CODE_LoginActivity = 1;

    /**
     * Order matters: ButterKnife.bind must fill the view fields before initView uses them, and
     * initView must create the adapter before initData notifies it and initListener registers on
     * it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();

    }

    private void initView() {
        mTopBar.setTopBarMar();
        mTopBar.setActivity(this);
        mTitle.setText("播放历史");
        mButtonRight.setText("编辑");
        mHistoryAdapter = new HistoryAdapter(this, mHistoryNoContent, mButtonRight, mBottom);
        mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerviewHistory.setLayoutManager(mLinearLayoutManager);
        // A vertical LinearLayoutManager, so positions passed to the section decoration match list
        // indexes one to one.
        mRecyclerviewHistory.setAdapter(mHistoryAdapter);
    }

    private void initListener() {
        mHistoryAdapter.setOnItemClickListener(this);
        mIvLoginClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only hides the login banner; nothing is reloaded.
                dismissLoginHint();
            }
        });
        //登录按钮
        mLlLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login banner routes through JumpUtil with a fixed attribute rather than
                // starting an activity here directly.
                JumpUtil.jumpByAttr(HistoryActivity.this, 1008811);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled result, leaves the current list untouched.
        if (requestCode == REQUEST_CODE_LoginActivity) {
            if (resultCode == Activity.RESULT_OK) {
                initData();
            }
        }
    }

    /**
     * The user id decides the source: empty means local data only, with a toast prompting login;
     * otherwise the server sync path is taken.
     */
    private void initData() {

        if (TextUtils.isEmpty(UserInfo.getUserId())) {
            ToastUtil.showToast("登录后同步播放历史");
            // getAllLocalHistories returns a map of lists; getUnDeletedHistory keeps only local
            // record rows whose delete flag is not 1, or returns null when there are none.
            List<RecordHistory> resultRh = getUnDeletedHistory(BestvDao.getInstance().getAllLocalHistories());
            mHistoryAdapter.notifyAdapter(resultRh, false);
            // Called after notifyAdapter so the headers are built against the list the adapter now
            // shows.
            this.addRecyclerviewItemDecoration(resultRh);
        } else {
            syncHistory();
        }
    }

    //显示登录提醒
    private void showLoginHint() {
        mLlLogin.setVisibility(View.VISIBLE);
    }

    //关闭登录提醒
    private void dismissLoginHint() {
        mLlLogin.setVisibility(View.GONE);
    }

    /**
     * These three are filled by syncHistory and read later by the asynchronous callbacks; if the
     * DAO returns a null map they keep their earlier values, which are null on first load.
     */
    List<SyncHistory> syncHistories;
    List<RecordHistory> recordHistories;
    Map<String, List> localResult_2;

    /**
     * Without network the local non-deleted rows are shown and no loading dialog is opened; with
     * network the loading dialog stays until onCompleted or onError of the chosen request
     * dismisses it.
     */
    private void syncHistory() {
        localResult_2 = BestvDao.getInstance().getAllLocalHistories();
        if (localResult_2 != null) {
            syncHistories = localResult_2.get("KEY_SYNC_HISTORY");
            recordHistories = localResult_2.get("KEY_LOCAL_RECORD_HISTORY");
        }
        //如果网络不可用
        if (!NetWorkUtil.checkNet(this)) {
            List<RecordHistory> resultRh = getUnDeletedHistory(localResult_2);
            mHistoryAdapter.notifyAdapter(resultRh, false);
            this.addRecyclerviewItemDecoration(resultRh);
            return;
        }
        LoadingDialog.show(this, true);
        // Pending entries under KEY_SYNC_HISTORY are sent with upDatePlayHistory first; when there
        // are none, the list is just fetched with getPlayHistoryList.
        if (syncHistories != null && syncHistories.size() > 0) {
            LogUtil.e("history", "updateHistoryList-1");
            updateHistoryList();
        } else {
            getHistoryList();
        }
    }

    private void updateHistoryList() {
        // The response is handled the same way as in getHistoryList: a non-empty history list goes
        // through handleData, while a null or empty one clears the local tables and the adapter.
        PlayHistoryAndFavHelper.getInstance().upDatePlayHistory(syncHistories, new Subscriber<History>() {
            @Override
            public void onNext(History bestvResponse) {
                LogUtil.e("history", "onNext-1");
                if (bestvResponse.history != null && bestvResponse.history.size() > 0) {
                    handleData(bestvResponse.history);
                } else if (bestvResponse.history != null && bestvResponse.history.size() != 0) {
                    if (recordHistories == null) {
                        mHistoryAdapter.notifyAdapter(null, false);
                    }
                } else {
                    // A null or empty server list wipes the local history table, so local rows
                    // never outlive an empty server answer.
                    BestvDao.getInstance().deletaAllHistories();
                    mHistoryAdapter.notifyAdapter(null, false);
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("history", "onError-1" + e.getMessage());
                LoadingDialog.dismiss();
                if (recordHistories != null && recordHistories.size() > 0) {
                    // The field is replaced here rather than appended to, so onError and
                    // handleData never mix their rows in it.
                    resultRecordHistories = getUnDeletedHistory(localResult_2);
                    mHistoryAdapter.notifyAdapter(resultRecordHistories, false);
                    addRecyclerviewItemDecoration(resultRecordHistories);
                } else {
                    mHistoryAdapter.notifyAdapter(null, false);
                }
            }

            @Override
            public void onCompleted() {
                LogUtil.e("history", "onCompleted-1");
                LoadingDialog.dismiss();
                addRecyclerviewItemDecoration(resultRecordHistories);
            }
        });
    }

    /**
     * Accumulates the rows built by handleData; handleData appends without clearing it first.
     */
    List<RecordHistory> resultRecordHistories = new ArrayList<>();

    private void getHistoryList() {
        // Same callbacks as updateHistoryList, used when no local sync records are pending.
        PlayHistoryAndFavHelper.getInstance().getPlayHistoryList(new Subscriber<History>() {
            @Override
            public void onCompleted() {
                LogUtil.e("history", "onCompleted-2");
                LoadingDialog.dismiss();
                addRecyclerviewItemDecoration(resultRecordHistories);
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("history", "onError-2" + e.getMessage());
                LoadingDialog.dismiss();
                if (recordHistories != null && recordHistories.size() > 0) {
                    resultRecordHistories = getUnDeletedHistory(localResult_2);
                    mHistoryAdapter.notifyAdapter(resultRecordHistories, false);
                    addRecyclerviewItemDecoration(resultRecordHistories);
                } else {
                    mHistoryAdapter.notifyAdapter(null, false);
                }
            }

            @Override
            public void onNext(History bestvResponse) {
                // A non-empty server list replaces local data; the final else covers a null or
                // empty list.
                if (bestvResponse.history != null && bestvResponse.history.size() > 0) {
                    handleData(bestvResponse.history);
                } else if (bestvResponse.history != null && bestvResponse.history.size() != 0) {
                    if (recordHistories == null) {
                        LogUtil.e("history", "onNext-23");
                        mHistoryAdapter.notifyAdapter(null, false);
                    }
                } else {
                    LogUtil.e("history", "onNext-22");
                    BestvDao.getInstance().deletaAllHistories();
                    mHistoryAdapter.notifyAdapter(null, false);
                }
            }
        });
    }

    /**
     * Kept as a field so the decoration callbacks always index into the list most recently passed
     * in, matching the adapter's positions.
     */
    List<RecordHistory> resultRh;
    private SectionDecoration mSectionDecoration;
    /**
     * Any previous decoration is removed first, otherwise each reload would stack another set of
     * headers on the RecyclerView; a null or empty list leaves the view with no headers at all.
     */
    private void addRecyclerviewItemDecoration(List<RecordHistory> resultRh) {
        this.resultRh = resultRh ;
        if (mSectionDecoration != null) {
            mRecyclerviewHistory.removeItemDecoration(mSectionDecoration);
            mSectionDecoration = null;
        }
        if (this.resultRh == null || this.resultRh.size() == 0) return;
        mSectionDecoration = new SectionDecoration(this, new SectionDecoration.DecorationCallback() {
            @Override
            public String getGroupId(int position) {
                // 获取组id
                RecordHistory history = HistoryActivity.this.resultRh.get(position);
                // A null row gets the group id "-1" so it does not join any real date group.
                if (history == null) {
                    return "-1";
                }
                // time holds the server update_time, multiplied by 1000 before format, so it is
                // treated as seconds; for example 1500000000 becomes 1500000000000 ms. Group id
                // and header text are the same formatted string.
                return PlayHistoryAndFavHelper.getInstance().format(history.time * 1000);
            }

            @Override
            public String getGroupFirstLine(int position) {
                RecordHistory history = HistoryActivity.this.resultRh.get(position);
                if (history == null) {
                    return "";
                }
                return PlayHistoryAndFavHelper.getInstance().format(history.time * 1000);
            }
        });
        mRecyclerviewHistory.addItemDecoration(mSectionDecoration);
    }

    /**
     * Each empty string field is given a default first so the Integer.parseInt and Long.parseLong
     * calls below never see an empty string; non-numeric text would still throw
     * NumberFormatException.
     */
    private void handleData(List<History.HistoryBean> historySave) {
        RecordHistory history;
        for (History.HistoryBean bean : historySave) {
            if (TextUtils.isEmpty(bean.vid)) {
                // An empty vid becomes "1", so such rows all share vid 1 when parsed below.
                bean.vid = "1";
            }
            if (TextUtils.isEmpty(bean.title)) {
                bean.title = "";
            }
            if (TextUtils.isEmpty(bean.image)) {
                bean.image = "";
            }
            if (TextUtils.isEmpty(bean.status)) {
                bean.status = "0";
            }
            if (TextUtils.isEmpty(bean.actor)) {
                bean.actor = "";
            }
            if (TextUtils.isEmpty(bean.length)) {
                bean.length = "1";
            }
            if (TextUtils.isEmpty(bean.update_time)) {
                bean.update_time = "0";
            }
            if (TextUtils.isEmpty(bean.watched)) {
                bean.watched = "0";
            }
            if (TextUtils.isEmpty(bean.num)) {
                bean.num = "1";
            }
            if (TextUtils.isEmpty(bean.origin)) {
                bean.origin = "0";
            }
            if (TextUtils.isEmpty(bean.screen_direction)) {
                bean.screen_direction = "0";
            }
            // Each bean becomes a RecordHistory owned by the current user id, with delete fixed at
            // 0, so getUnDeletedHistory keeps every row built here.
            history = new RecordHistory();
            history.userId = UserInfo.getUserId();
            // Only a status of exactly 1 is kept; for example "1" gives 1, while "2" or a
            // defaulted "0" give 0.
            history.status = Integer.parseInt(bean.status) == 1 ? 1 : 0;
            history.time = Long.parseLong(bean.update_time);
            history.delete = 0;
            history.actor = bean.actor;
            history.image = bean.image;
            history.vid = Integer.parseInt(bean.vid);

            history.num = Integer.parseInt(bean.num);
            history.length = Long.parseLong(bean.length);
            history.watched = Long.parseLong(bean.watched);
            history.name = bean.title;
            history.origin = bean.origin;
            history.screen_direction = bean.screen_direction;
            resultRecordHistories.add(history);
        }
        // The local table is wiped and refilled with the converted server rows, so after a
        // successful sync the database holds exactly what the adapter shows.
        BestvDao.getInstance().deletaAllHistories();
        BestvDao.getInstance().addHistories(resultRecordHistories);
        mHistoryAdapter.notifyAdapter(resultRecordHistories, false);
    }

    /**
     * Returns null rather than an empty list when the map is null or the record list is empty; for
     * example three stored rows with one flagged delete = 1 give a list of two.
     */
    private List<RecordHistory> getUnDeletedHistory(Map<String, List> localResult_2) {
        if (localResult_2 == null) return null;
        List<RecordHistory> list = localResult_2.get("KEY_LOCAL_RECORD_HISTORY");
        if (list == null || list.size() < 1) return null;
        List<RecordHistory> result = new ArrayList<>();
        for (RecordHistory history : list) {
            if (history.delete == 1) continue;
            result.add(history);
        }
        return result;
    }

    /**
     * dlg_btn_cancel acts as the select-all toggle and dlg_btn_ok as the delete button of the
     * bottom bar.
     */
    @OnClick({R.id.image_left, R.id.button_right, R.id.dlg_btn_ok, R.id.dlg_btn_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_left:
                finish();
                break;
            case R.id.button_right:
                updataEditMode();
                break;
            case R.id.dlg_btn_cancel:
                selectAllMain();
                break;
            case R.id.dlg_btn_ok:
                deleteVideo();
                break;
        }
    }

    /**
     * Flips every row's select flag together and sets index to the full list size or back to 0,
     * keeping the counter and the button text in step with the rows.
     */
    private void selectAllMain() {
        if (mHistoryAdapter == null) {
            return;
        }

        if (!isSelectAll) {
            for (int i = 0, j = mHistoryAdapter.getMyLiveList().size(); i < j; i++) {
                RecordHistory history = (RecordHistory) mHistoryAdapter.getMyLiveList().get(i);
                history.setSelect(true);
            }
            // With five rows index becomes 5, which is what lets checkBoxClick count back down
            // correctly when a row is then unchecked.
            index = mHistoryAdapter.getMyLiveList().size();          //全选！
            mDlgBtnOk.setEnabled(true);
            mDlgBtnCancel.setText("取消全选");
            isSelectAll = true;
        } else {
            for (int i = 0, j = mHistoryAdapter.getMyLiveList().size(); i < j; i++) {
                RecordHistory history = (RecordHistory) mHistoryAdapter.getMyLiveList().get(i);
                history.setSelect(false);
            }
            index = 0;
            mDlgBtnOk.setEnabled(false);
            mDlgBtnCancel.setText("全选");
            isSelectAll = false;
        }
        // A full refresh so every checkbox redraws with its new state.
        mHistoryAdapter.notifyDataSetChanged();

        //设置删除按钮的背景
        setBtnBackground(index);
    }

    /**
     * Only switches the delete button's enabled state; any change in look comes from that state.
     */
    private void setBtnBackground(int index) {
        if (index != 0) {
            mDlgBtnOk.setEnabled(true);
        } else {
            mDlgBtnOk.setEnabled(false);
        }
    }

    /**
     * Does nothing but show a toast when no row is checked; actual deletion waits for the positive
     * button of the confirm dialog.
     */
    private void deleteVideo() {
        //消除没有选择任何节目时点击删除按钮
        if (index == 0) {
            mDlgBtnOk.setEnabled(false);
            ToastUtil.showToast("请选择要删除的节目");
            return;
        }
        final ConfirmDialog alertDialog = new ConfirmDialog(this);
        alertDialog.setContent("确定要删除观看记录吗？");
        // Transparent window background so only the dialog's own layout is drawn.
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.setPositiveButton("确定删除", new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                deletePlayHistory();
                alertDialog.dismiss();
            }
        });

        alertDialog.setNegativeButton("暂时不要", new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();

    }

    private RecordHistory myLive = null;

    /**
     * The bulk branch runs when isSelectAll is set; otherwise only rows with isSelect are handled
     * one by one.
     */
    private void deletePlayHistory() {
        /**
         * 全选时分两个分支，一个登录状态下，一个是非登录状态下
         */
        if (isSelectAll) {
            // With no user id every local row is removed through deletaAllHistories; a negative
            // count is treated as failure and the list is reloaded from the database.
            if (TextUtils.isEmpty(UserInfo.getUserId())) {
                long count = BestvDao.getInstance().deletaAllHistories();
                if (count < 0) {
                    Toast.makeText(this, "删除本地记录失败", Toast.LENGTH_SHORT).show();
                    Map<String, List> rh = BestvDao.getInstance().getAllLocalHistories();
                    mHistoryAdapter.notifyAdapter(getUnDeletedHistory(rh), false);
                } else {
                    Toast.makeText(this, "删除本地记录成功", Toast.LENGTH_SHORT).show();
                    mHistoryAdapter.notifyAdapter(null, false);
                    index = 0;
                    setBtnBackground(index);
                    isSelectAll = false;
                    mDlgBtnCancel.setText("全选");
                    mBottom.setVisibility(View.GONE);
                }
            } else {
                // With a user id the bulk update goes through updateAllHistoriesDeleted instead;
                // the failure check on a negative count is the same.
                long count = BestvDao.getInstance().updateAllHistoriesDeleted();
                if (count < 0) {
                    Toast.makeText(this, "删除本地记录失败", Toast.LENGTH_SHORT).show();
                    Map<String, List> rh = BestvDao.getInstance().getAllLocalHistories();
                    mHistoryAdapter.notifyAdapter(getUnDeletedHistory(rh), false);
                } else {
                    mHistoryAdapter.notifyAdapter(null, false);
                    index = 0;
                    setBtnBackground(index);
                }
            }
        } else {
            // Walks from the end so removing an item never shifts the indexes still to be visited;
            // for three rows with the last two checked, index 2 is removed, then index 1, then
            // index 0 is checked and kept.
            for (int i = mHistoryAdapter.getMyLiveList().size(); i > 0; i--) {
                myLive = (RecordHistory) mHistoryAdapter.getMyLiveList().get(i - 1);
                if (myLive.isSelect()) {
                    int vid = myLive.vid;
                    //判断是否登录，如果没有登录，直接删除，登录，则更新历史记录状态
                    long count = 0;
                    // Same login split as the bulk branch: deletaHistory without a user id,
                    // updateHistoryDeleted with one, both keyed by the vid as a string.
                    if (TextUtils.isEmpty(UserInfo.getUserId())) {

                        count = BestvDao.getInstance().deletaHistory(String.valueOf(vid));
                    } else {
                        count = BestvDao.getInstance().updateHistoryDeleted(String.valueOf(vid));
                    }
                    // A row leaves the adapter list only when the DAO returned a count of 0 or
                    // more, so failed rows stay visible.
                    if (count > -1) {
                        mHistoryAdapter.getMyLiveList().remove(myLive);
                        index--;
                    }
                }
            }
            // Reset after the loop, so any rows that failed to delete keep their checkboxes while
            // the delete button becomes disabled.
            index = 0;
            setBtnBackground(index);
            if (mHistoryAdapter.getMyLiveList().size() == 0) {
                mBottom.setVisibility(View.GONE);
            }
            mHistoryAdapter.notifyDataSetChanged();
        }
    }

    private void updataEditMode() {
        // Flips between the two modes; edit mode shows the bottom bar and turns on checkbox
        // handling.
        mEditMode = mEditMode == MYLIVE_MODE_CHECK ? MYLIVE_MODE_EDIT : MYLIVE_MODE_CHECK;

        if (mEditMode == MYLIVE_MODE_EDIT) {
            mTopBar.getRightButton().setText("取消");
            mBottom.setVisibility(View.VISIBLE);
            editorStatus = true;
        } else {
            mTopBar.getRightButton().setText("编辑");
            mBottom.setVisibility(View.GONE);
            editorStatus = false;
            // Leaving edit mode clears all selections so a later edit session starts with nothing
            // checked.
            clearAll();
        }
        mHistoryAdapter.setEditMode(mEditMode);
    }

    /**
     * 编辑模式取消时处理已编辑选中任务
     */
    private void clearAll() {

        // Resets the counter, select-all flag and button text before clearing row flags; the
        // adapter is refreshed by setEditMode in updataEditMode right after.
        isSelectAll = false;
        mDlgBtnCancel.setText("全选");
        index = 0;
        setBtnBackground(0);

        RecordHistory myLive = null;
        for (int i = 0, j = mHistoryAdapter.getMyLiveList().size(); i < j; i++) {
            myLive = (RecordHistory) mHistoryAdapter.getMyLiveList().get(i);
            if (myLive.isSelect()) {
                myLive.setSelect(false);
            }
        }
    }


    /**
     * Keeps index in step with checked rows: with three rows, checking each in turn raises index
     * to 1, 2 and 3, and at 3 isSelectAll turns on and the button reads 取消全选.
     */
    @Override
    public void checkBoxClick(int position, List<RecordHistory> recordHistoryList) {
        //编辑模式
        if (editorStatus) {
            RecordHistory history = recordHistoryList.get(position);
            if (!history.isSelect()) {
                index++;
                history.setSelect(true);
                //所有条目都已选中时切换为取消全选
                if (index == recordHistoryList.size()) {
                    isSelectAll = true;
                    mDlgBtnCancel.setText("取消全选");
                }
            } else {
                // Unchecking any row always ends select-all, since at least one row is now
                // unchecked.
                history.setSelect(false);
                index--;
                isSelectAll = false;
                mDlgBtnCancel.setText("全选");
            }
            setBtnBackground(index);
            mHistoryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Row taps open the item regardless of edit mode.
     */
    @Override
    public void onItemClick(View view, int position) {
        RecordHistory history = (RecordHistory) mHistoryAdapter.getMyLiveList().get(position);
        CommonJumpModel jumpModel = new CommonJumpModel();
        Log.e("his",history.screen_direction);
        // A screen_direction of "1" routes with attribute "29"; any other value, empty included,
        // routes with "1". The vid is passed as pid.
        if(!TextUtils.isEmpty(history.screen_direction)&&"1".equals(history.screen_direction)){
            jumpModel.attr= "29";
        }else{
            jumpModel.attr= "1";
        }
        jumpModel.pid = String.valueOf(history.vid);
        JumpUtil.jumpByAttr(this, jumpModel);
    }

    /**
     * Returns a fixed page name for this screen.
     */
    @Override
    public String getPageName() {
        return "history_page";
    }
}

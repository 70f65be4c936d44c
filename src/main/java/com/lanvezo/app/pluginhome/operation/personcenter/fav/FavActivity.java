/*
 * Shows the signed-in user's favourites, merges them with the server's bookmarks, and lets the
 * user select and delete entries. Each onResume runs initData, which for a signed-in user calls
 * syncFav. syncFav reads local favourites and pending sync bookmarks from BestvDao, then either
 * uploads the pending bookmarks or fetches the server list. handData then replaces the local table
 * with the server result and hands it to FavAdapter. The title bar's right button toggles edit
 * mode, where checkBoxClick, selectAllMain and clearAll keep the field index equal to the number
 * of selected rows, and deleteVideo asks for confirmation before deleteFav flags rows deleted
 * locally and pushes the sync bookmarks to the server.
 */
package com.lanvezo.app.pluginhome.operation.personcenter.fav;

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

import bestv.commonlibs.model.CommonJumpModel;
import bestv.commonlibs.model.CommonModel;
import bestv.commonlibs.net.ApiManager;
import bestv.commonlibs.net.CommonSubsciber;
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
import com.lanvezo.app.pluginhome.cache.db.DBUtil;
import com.lanvezo.app.pluginhome.cache.db.PlayHistoryAndFavHelper;
import com.lanvezo.app.pluginplayer.cache.info.TokenInfo;
import bestv.commonlibs.net.info.UserInfo;
import com.lanvezo.app.pluginhome.model.user.historyandfav.BookMark;
import com.lanvezo.app.pluginhome.model.user.historyandfav.RecordFav;
import com.lanvezo.app.pluginhome.model.user.historyandfav.SyncBookMark;
import com.lanvezo.app.pluginhome.net.api.ApiUser;
import com.lanvezo.app.pluginhome.view.dialog.ConfirmDialog;
import com.lanvezo.app.pluginhome.view.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Registered as the adapter's OnItemClickListener, so row taps arrive in onItemClick and checkbox
 * taps in checkBoxClick.
 */
public class FavActivity extends BaseActivity implements FavAdapter.OnItemClickListener {
    /**
     * Mode values toggled by updataEditMode and passed to FavAdapter.setEditMode; CHECK is
     * browsing, while EDIT shows the bottom delete bar and lets checkbox taps count.
     */
    private static final int MYLIVE_MODE_CHECK = 0;
    private static final int MYLIVE_MODE_EDIT = 1;
    @BindView(R.id.top_bar)
    CustomTitleView mTopBar;
    @BindView(R.id.image_left)
    ImageView mImageLeft;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.button_right)
    Button mButtonRight;
    @BindView(R.id.recyclerview_fav)
    RecyclerView mRecyclerviewFav;
    @BindView(R.id.dlg_btn_cancel)
    TextView mDlgBtnCancel;
    @BindView(R.id.dlg_btn_ok)
    TextView mDlgBtnOk;
    @BindView(R.id.fav_no_content)
    View mFavNoContent;
    @BindView(R.id.fav_bottom)
    FrameLayout mBottom;
    @BindView(R.id.btn_vip)
    ImageView mBtnVip;
    @BindView(R.id.vip_hint_layout)
    LinearLayout mVipHintLayout;
    /**
     * Created in initView, where it is given the empty-state view, the title bar's right button
     * and the bottom bar; initListener sets a listener on it, so initView must run first.
     */
    private FavAdapter mFavAdapter;
    private List<RecordFav> mList = new ArrayList<>();
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Starts in browse mode; only updataEditMode changes it.
     */
    private int mEditMode = MYLIVE_MODE_CHECK;
    /**
     * Set by checkBoxClick when the selected count reaches the list size, and by selectAllMain;
     * deleteFav reads it to choose the whole-list delete path.
     */
    private boolean isSelectAll = false;//标记全选

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, or the bound fields would find no views.
        setContentView(R.layout.activity_fav);
        ButterKnife.bind(this);
        initView();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the list every time the page comes back
        // to the front, for example after playing a favourite.
        initData();
    }

    private void initListener() {
        mFavAdapter.setOnItemClickListener(this);
        mBtnVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtil.jumpByAttr(FavActivity.this, 1008811);   //VIP专区
            }
        });
    }

    private void initData() {
        // With no user id the VIP hint is shown and no sync is attempted.
        if (TextUtils.isEmpty(UserInfo.getUserId())) {
            mVipHintLayout.setVisibility(View.VISIBLE);
        } else {
            mVipHintLayout.setVisibility(View.GONE);
            syncFav();
        }
    }

    /**
     * 同步服务器的收藏列表，把本地的收藏列表和服务器的收藏做合并处理，然后显示在页面上
     */
    List<RecordFav> resultRecordFavs = null;
    /**
     * These are fields rather than locals because the Rx callbacks below read them after syncFav
     * returns. recordFavs holds the local favourites, including rows flagged delete == 1, and
     * localBookMarks holds the pending sync entries.
     */
    List<RecordFav> recordFavs = null;
    /**
     * Captured in syncFav; handData uses it to tag rows and build favKey, and deleteFav uses it to
     * re-read the store.
     */
    String userId = null;
    List<SyncBookMark> localBookMarks = null;
    private void syncFav() {
        userId = UserInfo.getUserId();
        // Both lists come out of one read by key. If the read returns null, the two fields keep
        // whatever values they held from an earlier call.
        Map<String, List> allLocalFavs = BestvDao.getInstance().getAllLocalFavs(userId);
        if (allLocalFavs != null) {
            localBookMarks = allLocalFavs.get("KEY_SYNC_BOOKMARK");
            recordFavs = allLocalFavs.get("KEY_LOCAL_RECORD_FAV");
        }

        // Offline, rows flagged delete == 1 are hidden, and neither the server call nor the
        // loading dialog happens.
        if (!NetWorkUtil.checkNet(this)) {
            // 如果没网络，就把没有删除的展示出来
            List<RecordFav> unDeletedRecords = getUnDeletedRecords(allLocalFavs);
            mFavAdapter.notifyAdapter(unDeletedRecords, false);
            return;
        }
        LoadingDialog.show(this, true);

        // Pending local changes are uploaded first, and the server's reply is handled like a fresh
        // list, so both branches end in the same onNext logic.
        if (localBookMarks != null && localBookMarks.size() > 0) {
            updateBookMarkList();
        } else {
            getBookMarkList();
        }
    }

    private void updateBookMarkList() {
        PlayHistoryAndFavHelper.getInstance().upDateBookmark(localBookMarks, new Subscriber<BookMark>() {
            @Override
            public void onCompleted() {
                LoadingDialog.dismiss();
                LogUtil.e("Fav", "onCompleted-1");
            }

            // On a failed request the local copy is shown minus rows flagged delete == 1; for
            // example, local rows A, B (delete = 1) and C display as A and C.
            @Override
            public void onError(Throwable e) {
                LogUtil.e("Fav", "onError—1");
                LoadingDialog.dismiss();
                if (recordFavs != null && recordFavs.size() > 0) {
                    LogUtil.e("Fav", "onErrorResponse-1");
                    resultRecordFavs = new ArrayList<>();
                    for (RecordFav recordFav : recordFavs) {
                        if (recordFav.delete == 1) continue;
                        resultRecordFavs.add(recordFav);
                    }
                    mFavAdapter.notifyAdapter(resultRecordFavs, false);
                } else {
                    LogUtil.e("Fav", "onErrorResponse-2");
                    mFavAdapter.notifyAdapter(null, false);
                }
            }

            @Override
            public void onNext(BookMark bookMark) {
                LogUtil.e("Fav", "onNext—1");
                // A non-empty server list replaces the local table through handData. An empty or
                // missing list clears every local favourite and shows nothing, so the server reply
                // decides the result.
                if (bookMark.bookmarks != null && bookMark.bookmarks.size() > 0) {
                    handData(bookMark.bookmarks);
                } else if (bookMark.bookmarks == null || bookMark.bookmarks.size() == 0) {
                    LogUtil.e("Fav", "onNext-1111");
                    BestvDao.getInstance().deletaAllFavs();
                    mFavAdapter.notifyAdapter(null, false);
                } else {
                    LogUtil.e("Fav", "onNext-11111");
                    mFavAdapter.notifyAdapter(null, false);
                }
            }
        });
    }

    /**
     * Used when nothing is pending upload; its callbacks mirror those of updateBookMarkList.
     */
    private void getBookMarkList() {
        PlayHistoryAndFavHelper.getInstance().getBookmarkList(new Subscriber<BookMark>() {
            @Override
            public void onCompleted() {
                LoadingDialog.dismiss();
                LogUtil.e("Fav", "onCompleted-2");
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("Fav", "onError-2");
                LoadingDialog.dismiss();
                if (recordFavs != null && recordFavs.size() > 0) {
                    LogUtil.e("Fav", "onErrorResponse-2");
                    resultRecordFavs = new ArrayList<>();
                    for (RecordFav recordFav : recordFavs) {
                        if (recordFav.delete == 1) continue;
                        resultRecordFavs.add(recordFav);
                    }
                    mFavAdapter.notifyAdapter(resultRecordFavs, false);
                } else {
                    LogUtil.e("Fav", "onErrorResponse-2");
                    mFavAdapter.notifyAdapter(null, false);
                }
            }

            @Override
            public void onNext(BookMark bookMark) {
                if (bookMark.bookmarks != null && bookMark.bookmarks.size() > 0) {
                    handData(bookMark.bookmarks);
                } else if (bookMark.bookmarks == null || bookMark.bookmarks.size() == 0) {
                    LogUtil.e("Fav", "onNext-2222");
                    BestvDao.getInstance().deletaAllFavs();
                    mFavAdapter.notifyAdapter(null, false);
                } else {
                    LogUtil.e("Fav", "onNext-22222");
                    mFavAdapter.notifyAdapter(null, false);
                }
            }
        });
    }

    /**
     * Turns server bookmarks into RecordFav rows, replaces every locally stored favourite with
     * them and shows them. Blank fields first get defaults so the parse calls below see digits:
     * vid and origin become "1", and status, update_time, length and screen_direction become "0".
     */
    private void handData(List<BookMark.BookmarksBean> list) {
        resultRecordFavs = new ArrayList<>();
        for (BookMark.BookmarksBean bean : list) {
            if (TextUtils.isEmpty(bean.vid)) bean.vid = "1";
            if (TextUtils.isEmpty(bean.title)) bean.title = "";
            if (TextUtils.isEmpty(bean.image)) bean.image = "";
            if (TextUtils.isEmpty(bean.actor)) bean.actor = "";
            if (TextUtils.isEmpty(bean.status)) bean.status = "0";
            if (TextUtils.isEmpty(bean.update_time)) bean.update_time = "0";
            if (TextUtils.isEmpty(bean.length)) bean.length = "0";
            if (TextUtils.isEmpty(bean.origin)) bean.origin = "1";//默认是1
            if (TextUtils.isEmpty(bean.screen_direction)) bean.screen_direction = "0";

            RecordFav favInfo = new RecordFav();
            favInfo.userId = userId;
            // Any status other than 1 maps to 0, so "2" becomes 0. Text that is not a number makes
            // parseInt or parseLong throw NumberFormatException.
            favInfo.status = Integer.parseInt(bean.status) == 1 ? 1 : 0;
            favInfo.time = Long.parseLong(bean.update_time);
            // Rows taken from the server start with the deletion flag cleared.
            favInfo.delete = 0;
            favInfo.actor = bean.actor;
            favInfo.image = bean.image;
            favInfo.vid = bean.vid;
            favInfo.origin = bean.origin;
            favInfo.length = Long.parseLong(bean.length);
            favInfo.name = bean.title;
            // The key is the MD5 of the user id followed by the vid; for example, user "u1" and
            // vid "42" hash the string "u142".
            favInfo.favKey = DBUtil.encryptMD5(favInfo.userId + favInfo.vid);
            favInfo.screen_direction = bean.screen_direction;
            resultRecordFavs.add(favInfo);
        }
        // Deleting everything and then adding makes the local table an exact copy of the server
        // list, dropping any row the server no longer returns.
        BestvDao.getInstance().deletaAllFavs();
        BestvDao.getInstance().addFavs(resultRecordFavs);
        mFavAdapter.notifyAdapter(resultRecordFavs, false);
    }

    private void initView() {
        mTopBar.setTitle("收藏");
        mTopBar.getRightButton().setText("编辑");
        mTopBar.setTopBarMar();

        mTopBar.setActivity(this);
        mFavAdapter = new FavAdapter(this, mFavNoContent, mTopBar.getRightButton(),mBottom);
        mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerviewFav.setLayoutManager(mLinearLayoutManager);
        mRecyclerviewFav.setAdapter(mFavAdapter);
    }

    @Override
    public String getPageName() {
        return "collect_page";
    }

    /**
     * dlg_btn_cancel acts as the select-all toggle and dlg_btn_ok as the delete button.
     */
    @OnClick({R.id.button_right, R.id.image_left, R.id.dlg_btn_cancel, R.id.dlg_btn_ok})
    public void onClick(View view) {
            switch (view.getId()) {
                case R.id.button_right:
                    updataEditMode();
                    break;
                case R.id.image_left:
                    FavActivity.this.finish();
                    break;
                case R.id.dlg_btn_cancel:
                    selectAllMain();
                    break;
                case R.id.dlg_btn_ok:
                    deleteVideo();
                    break;
            }
    }

    private final int REQUEST_CODE_LoginActivity = 0x1;

    /**
     * Mirrors mEditMode as a boolean; checkBoxClick ignores taps while it is false.
     */
    private boolean editorStatus = false;//用于整个编辑状态的判断
    /**
     * Count of selected rows, kept in step by checkBoxClick, selectAllMain, clearAll and
     * deleteFav; setBtnBackground enables the delete button only while it is non-zero.
     */
    private int index = 0;

    @Override
    public void checkBoxClick(int position, List<RecordFav> favList) {
        if (editorStatus == false) {
            return;
        }
        RecordFav modle = favList.get(position);
        if (modle.isSelect() == false) {
            index++;
            modle.setSelect(true);
            // 如果全部选中则按钮变为取消全选
            if (index == favList.size()) {
                isSelectAll = true;
                mDlgBtnCancel.setText("取消全选");
            }
        } else {
            modle.setSelect(false);
            index--;
            isSelectAll = false;
            mDlgBtnCancel.setText("全选");
        }
        setBtnBackground(index);
        mFavAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Reads from the adapter's list, so the position must be one the adapter currently holds.
        RecordFav favInfo = mFavAdapter.getMyLiveList().get(position);
        CommonJumpModel model = new CommonJumpModel();
        Log.e("fav", favInfo.screen_direction);
        // A screen_direction of "1" opens the item with jump attribute "29"; any other value,
        // including null or empty, uses "1". The vid is passed as pid.
        if (!TextUtils.isEmpty(favInfo.screen_direction) && "1".equals(favInfo.screen_direction)) {
            model.attr = "29";
        } else {
            model.attr = "1";
        }
        model.pid = String.valueOf(favInfo.vid);
        JumpUtil.jumpByAttr(FavActivity.this, model);
    }

    /**
     * Selects or unselects every row at once. Instead of counting, index is set directly to the
     * list size or to 0, and the delete button follows it.
     */
    private void selectAllMain() {
        int len = 0;
        if (mFavAdapter == null) {
            return;
        }
        if (isSelectAll == false) {
            len = mFavAdapter.getMyLiveList().size();
            for (int i = 0; i < len; i++) {
                mFavAdapter.getMyLiveList().get(i).setSelect(true);
            }
            index = mFavAdapter.getMyLiveList().size();
            mDlgBtnOk.setEnabled(true);
            mDlgBtnCancel.setText("取消全选");
            isSelectAll = true;
        } else {
            len = mFavAdapter.getMyLiveList().size();
            for (int i = 0; i < len; i++) {
                mFavAdapter.getMyLiveList().get(i).setSelect(false);
            }
            index = 0;
            mDlgBtnOk.setEnabled(false);
            mDlgBtnCancel.setText("全选");
            isSelectAll = false;
        }
        mFavAdapter.notifyDataSetChanged();
        setBtnBackground(index);
    }

    //根据选中数量启用或禁用删除按钮
    private void setBtnBackground(int mDeleteNum) {
        if (mDeleteNum != 0) {
            mDlgBtnOk.setEnabled(true);
        } else {
            mDlgBtnOk.setEnabled(false);
        }
    }

    /**
     * Stops on an empty selection before asking for confirmation; only the dialog's positive
     * button runs deleteFav.
     */
    private void deleteVideo() {
        if (index == 0) {
            mDlgBtnOk.setEnabled(false);
            ToastUtil.showToast("请选择要删除的节目");
            return;
        }
        final ConfirmDialog alertDialog = new ConfirmDialog(this);
        alertDialog.setContent("确定要删除收藏内容吗？");

        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.setPositiveButton(R.string.ok, new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                deleteFav();
                alertDialog.dismiss();
            }
        });

        alertDialog.setNegativeButton(R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                alertDialog.dismiss();
            }
        });

        alertDialog.show();
    }

    /**
     * 如果是全选，则先把本地数据库中数据的 delete 标志位设置为 1，再同步 bookmarks 到服务器，
     * 同步成功后删除本地所有条目。
     * -----------------------------------------------------------------------------------------------
     * 如果不是全选，则直接删除本地的数据，然后同步 bookmarks 到服务器
     */
    private Map<String, List> deleteAllLocalFavs = null;
    /**
     * Fields so the server callbacks below can still read them after deleteFav returns.
     */
    private List<SyncBookMark> deleteAllBookMarks = null;
    private Map<String, List> deleteSelectedLocalFavs = null;
    private List<SyncBookMark> deleteSelectedBookMarks = null;
    private void deleteFav() {
        if (isSelectAll) { //全选
            // With no user id there is nothing to sync, so every row is removed locally at once.
            if (TextUtils.isEmpty(UserInfo.getUserId())){
                BestvDao.getInstance().deletaAllFavs();
                mFavAdapter.notifyAdapter(null, false);
            } else {
                String userId = UserInfo.getUserId();
                // A negative return means the local update failed; the list is then rebuilt from
                // the database so it shows what is actually stored.
                long deleted = BestvDao.getInstance().updateAllFavsDeleted(userId);
                if (deleted < 0) {
                    // 这里删除本地数据库失败，直接显示删除失败的消息
                    ToastUtil.showToast(this, R.string.fav_delete_local_failed);
                    mFavAdapter.notifyAdapter(getUnDeletedRecords(BestvDao.getInstance().getAllLocalFavs(userId)), false);
                } else {
                    // Re-read after flagging, so the sync bookmarks include the new deletions.
                    deleteAllLocalFavs = BestvDao.getInstance().getAllLocalFavs(userId);
                    if (deleteAllLocalFavs != null) deleteAllBookMarks = deleteAllLocalFavs.get("KEY_SYNC_BOOKMARK");
                    PlayHistoryAndFavHelper.getInstance().upDateBookmark(deleteAllBookMarks, new CommonSubsciber<BookMark>() {
                        @Override
                        public void onResponse(BookMark response) {
                            // Rows are removed from the store only after the server accepts the
                            // change. On failure they stay in the store flagged and are hidden
                            // from the list.
                            BestvDao.getInstance().deletaAllFavs();
                            mFavAdapter.notifyAdapter(null, false);
                            index = 0;
                            setBtnBackground(index);
                        }

                        @Override
                        public void onErrorResponse(Throwable error, CommonModel model) {
                            ToastUtil.showToast(FavActivity.this, R.string.fav_delete_local_success_sync_failed);
                            mFavAdapter.notifyAdapter(getUnDeletedRecords(deleteAllLocalFavs), false);
                        }
                    });

                }
            }
        } else {
            int size = mFavAdapter.getMyLiveList().size();
            RecordFav modle;
            long delete = 0;
            // Walks from the end so that removing a row does not shift rows not yet visited. For
            // example, with rows 0 to 4 and rows 1 and 3 selected, removing row 3 first leaves row
            // 1 at its index.
            for (int i = size; i > 0; i--) {
                modle = mFavAdapter.getMyLiveList().get(i - 1);
                if (modle.isSelect()) {
                    // deleteFav 这里有可能因为本地原因而删除失败
                    delete = BestvDao.getInstance().updateFavDeleted(UserInfo.getUserId(), modle.vid);
                    // A row leaves the list only if its local update returned a non-negative
                    // value, and index drops only for rows actually removed.
                    if (delete > -1) {
                        mFavAdapter.getMyLiveList().remove(modle);
                        index--;
                    }
                }
            }
            deleteSelectedLocalFavs = BestvDao.getInstance().getAllLocalFavs(userId);
            if (deleteSelectedLocalFavs != null) deleteSelectedBookMarks = deleteSelectedLocalFavs.get("KEY_SYNC_BOOKMARK");
            // The server outcome does not change the list here; a failure only shows a toast,
            // because the local rows are already flagged.
            PlayHistoryAndFavHelper.getInstance().upDateBookmark(deleteSelectedBookMarks, new CommonSubsciber<BookMark>() {
                @Override
                public void onResponse(BookMark response) {

                }

                @Override
                public void onErrorResponse(Throwable error, CommonModel model) {
                    ToastUtil.showToast(FavActivity.this, R.string.fav_delete_local_success_sync_failed);
                }
            });
            // The count is reset no matter how many rows failed locally.
            index = 0;
            setBtnBackground(index);
            // Once the list is empty, the bottom delete bar is hidden.
            if (mFavAdapter.getMyLiveList().size() == 0) {
                mBottom.setVisibility(View.GONE);
            }
            mFavAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends a cancel request for one bookmark id with the current token appended as a query
     * parameter. The request runs on the io scheduler, and the result is delivered to the given
     * subscriber on the main thread.
     */
    private void deleteBookmark(String bid, CommonSubsciber subscriber) {
        String addBookMarkUrl;
        addBookMarkUrl = "multi-screen-interaction/bookmark/" + bid + "?token=" + TokenInfo.getToken();
        ApiUser es = ApiManager.retrofit_temp01.create(ApiUser.class);
        es.canclBookMark(addBookMarkUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Takes the local favourites out of a getAllLocalFavs map and drops rows flagged delete == 1;
     * a null map yields null.
     */
    private List<RecordFav> getUnDeletedRecords(Map<String, List> recordHistoryAndFav) {
        if (recordHistoryAndFav == null) return null;
        List<RecordFav> recordFavs = recordHistoryAndFav.get("KEY_LOCAL_RECORD_FAV");
        if (recordHistoryAndFav == null || recordHistoryAndFav.size() < 1) return null;

        List<RecordFav> realRecordFavs = new ArrayList<>();
        for (RecordFav recordFav : recordFavs) {
            if (recordFav.delete == 1) continue;
            realRecordFavs.add(recordFav);
        }
        return realRecordFavs;
    }

    /**
     * Each call flips between browse and edit mode. Leaving edit mode clears every selection
     * through clearAll, so the next edit session starts with nothing selected and the delete
     * button disabled.
     */
    private void updataEditMode() {
        mEditMode = mEditMode == MYLIVE_MODE_CHECK ? MYLIVE_MODE_EDIT : MYLIVE_MODE_CHECK;
        if (mEditMode == MYLIVE_MODE_EDIT) {
            mTopBar.getRightButton().setText("取消");
            mBottom.setVisibility(View.VISIBLE);
            editorStatus = true;
        } else {
            mTopBar.getRightButton().setText("编辑");
            mBottom.setVisibility(View.GONE);
            editorStatus = false;
            clearAll();
        }
        mFavAdapter.setEditMode(mEditMode);
    }

    //清空选中状态
    private void clearAll() {
        isSelectAll = false;
        mDlgBtnCancel.setText("全选");
        int len = mFavAdapter.getMyLiveList().size();
        RecordFav modle = null;
        for (int i = 0; i < len; i++) {
            modle = mFavAdapter.getMyLiveList().get(i);
            if (modle.isSelect()) {
                modle.setSelect(false);
            }
        }
        index = 0;
        setBtnBackground(0);
    }
}

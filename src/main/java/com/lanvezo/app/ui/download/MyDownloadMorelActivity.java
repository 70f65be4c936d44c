/*
 * Shows the download entries of one series, passed in through launch() as a serialized
 * DownloadInfoVO, in a RecyclerView. Rows can be removed one at a time through the adapter's
 * delete callback, or ticked and removed together in selection mode. Every deletion goes through
 * DownloadController first. Only on its success callback are the database rows removed via
 * DaoManager, the in-memory list trimmed, and this series' entry in the application's click map
 * rewritten as JSON under "IS_CLICK"; when the list becomes empty the screen closes. Selection
 * mode is tracked by whether the back arrow is visible, while the editMode field only steers how
 * updateUi draws the header. On each resume, play progress is copied from freshly queried database
 * rows onto the listed items.
 */
package com.lanvezo.app.ui.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.MyDownloadMoreAdapter;
import com.lanvezo.app.db.gen.DaoManager;
import com.lanvezo.app.model.bean.DownloadInfoBean;
import com.lanvezo.app.ui.BaseActivity;

import cn.we.swipe.helper.WeSwipe;

import com.lanvezo.app.download.DeleteTaskCallback;
import download.m3u8.DownloadController;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.EventTracker;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements the adapter's SelectListener, so the adapter calls back into onItemSelect when a row
 * is ticked and into delete when a single row is removed.
 */
public class MyDownloadMorelActivity extends BaseActivity implements MyDownloadMoreAdapter.SelectListener {

    /**
     * The bound view fields must not be private because the generated binding class in the same
     * package assigns them directly.
     */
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
    @BindView(R.id.ll_down_more)
    public LinearLayout ll_down_more;

    public MyDownloadMoreAdapter adapter;
    public WeSwipe selectionHelper;
    /**
     * Read only by updateUi to choose the header state; it is set to true by deleteSelected and
     * again after a successful bulk delete.
     */
    public boolean editMode = false;
    public List<DownloadInfoVO> downloadList = new ArrayList<>();
    public List<DownloadInfoVO> selectedList = new ArrayList<>();
    /**
     * True means the next tap on tv_all selects every row. updateSelectAllState recomputes it from
     * the rows' isSelect flags, so it goes false once all rows are ticked.
     */
    public boolean allSelected = true;
    public boolean loaded = true;
    /**
     * Filled together with selectedList on each tap of the delete button and read later by the
     * deleteSelected callbacks, so both lists describe the same rows.
     */
    public List<String> selectedTitleIds = new ArrayList<>();
    public String placeholder = "";
    public String seriesId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_download_more);
        // The "DownloadInfoVO" extra must be present, or the next line fails on null. downloadList
        // is assigned before initRecyclerView because the adapter is constructed with it. updateUi
        // runs last and finishes at once if the list is null or empty.
        DownloadInfoVO downloadInfoVO = (DownloadInfoVO) getIntent().getSerializableExtra("DownloadInfoVO");
        downloadList = downloadInfoVO.getDownloadInfoVOList();
        seriesId = getIntent().getStringExtra("id");
        tv_edit.setVisibility(View.VISIBLE);
        updateStatusBar();
        applyTheme();
        initRecyclerView();
        bindListeners();
        showTitle();
        updateUi();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reports the page view under the name "我的下载" ("My downloads") each time the activity
        // starts.
        EventTracker.trackPageView(this, "我的下载");
    }

    /**
     * Re-reads the completed rows from the database and copies playProgress onto each listed item
     * whose titleId matches. That is n listed items times m database rows comparisons, and with
     * duplicate ids the last match wins. Items with no match keep their old value, and every
     * listed item needs a non-null titleId because equals is called on it.
     */
    private void syncPlayProgress() {
        List<DownloadInfoVO> mDownloadViewList = buildDownloadInfoList();
        for (int i = 0; i < downloadList.size(); i++) {
            DownloadInfoVO downloadInfoVO = downloadList.get(i);
            for (int k = 0; k < mDownloadViewList.size(); k++) {
                if (downloadInfoVO.getTitleId().equals(mDownloadViewList.get(k).getTitleId())) {
                    downloadInfoVO.setPlayProgress(mDownloadViewList.get(k).getPlayProgress());
                }
            }
        }
        updateSelectAllState();
        adapter.notifyDataSetChanged();
    }

    /**
     * Called only with a non-empty selectedTitleIds, because the delete button's handler shows a
     * toast instead when nothing is ticked.
     */
    private void deleteSelected() {
        DownloadController.getInstance().removeTasks(selectedTitleIds, new DeleteTaskCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure() {
                // The controller's callbacks may arrive off the main thread, so toasts and view
                // updates are posted with runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showSmallToast("删除失败");
                        // Nothing was removed, so redrawing with the unchanged list leaves every
                        // row in place.
                        refreshUi(MyDownloadMorelActivity.this);
                    }
                });
            }

            @Override
            public void onError(Throwable error) {
                // An error is handled exactly like a failure: the same toast and redraw.
                onFailure();
            }

            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, Integer> is_clickMap = BesApplication.getInstance().getClickMap();
                        // Database rows are deleted only after the controller reports success, so
                        // a failed removal leaves them intact.
                        for (String titleId : selectedTitleIds) {
                            DaoManager.deleteDownloadInfoByTitleId(titleId);
                        }
                        ToastUtil.showSmallToast("删除成功");
                        if (getDownloadList(MyDownloadMorelActivity.this).size() > 0) {
                            // removeAll uses the same VO objects that were collected from
                            // downloadList when delete was tapped.
                            getDownloadList(MyDownloadMorelActivity.this).removeAll(getSelectedList(MyDownloadMorelActivity.this));
                        }
                        // For example, if 5 rows are shown and 2 are deleted, the map stores 3 for
                        // this series. If all are deleted, the entry is removed and the screen
                        // closes.
                        if (getDownloadList(MyDownloadMorelActivity.this).size() > 0) {
                            is_clickMap.put(getSeriesId(MyDownloadMorelActivity.this), getDownloadList(MyDownloadMorelActivity.this).size());
                            AppConfig.store.putString("IS_CLICK", JSON.toJSONString(is_clickMap));
                            // Setting editMode before refreshing makes updateUi hide the back
                            // arrow and label the edit button "取消" ("Cancel").
                            setEditMode(MyDownloadMorelActivity.this, true);
                            refreshUi(MyDownloadMorelActivity.this);
                        } else {
                            is_clickMap.remove(getSeriesId(MyDownloadMorelActivity.this));
                            AppConfig.store.putString("IS_CLICK", JSON.toJSONString(is_clickMap));
                            MyDownloadMorelActivity.this.finish();
                        }
                    }
                });
            }
        });
        // Runs immediately after the ids are handed to the controller, without waiting for any
        // callback.
        editMode = true;
        updateUi();
    }

    /**
     * Only rows whose state equals 3 are kept. Each one is copied field by field into a new
     * DownloadInfoVO.
     */
    private List<DownloadInfoVO> buildDownloadInfoList() {
        List<DownloadInfoVO> downloadInfoList = new ArrayList<>();
        List<DownloadInfoBean> downloadInfoBeans = DaoManager.getListBySeriesId(seriesId);
        for (DownloadInfoBean downloadInfoBean : downloadInfoBeans) {
            if (downloadInfoBean.getState() == 3) {
                String titleName = downloadInfoBean.getTitleName();
                DownloadInfoVO downloadInfoVO = new DownloadInfoVO();
                downloadInfoVO.setSeriesId(downloadInfoBean.getSeriesId());
                downloadInfoVO.setSeriesName(downloadInfoBean.getSeriesName());
                downloadInfoVO.setContentId(downloadInfoBean.getContentId());
                downloadInfoVO.setContentName(downloadInfoBean.getContentName());
                downloadInfoVO.setTitleId(downloadInfoBean.getTitleId());
                downloadInfoVO.setTitleName(downloadInfoBean.getTitleName());
                downloadInfoVO.setTitleCover(downloadInfoBean.getTitleCover());
                downloadInfoVO.setContentCover(downloadInfoBean.getContentCover());
                downloadInfoVO.setQualityUrl(downloadInfoBean.getQualityUrl());
                downloadInfoVO.setSelectedQuality(downloadInfoBean.getSelectedQuality());
                downloadInfoVO.setSeries(downloadInfoBean.getIsSeries());
                downloadInfoVO.setProgress(downloadInfoBean.getProgress());
                downloadInfoVO.setState(downloadInfoBean.getState());
                downloadInfoVO.setSpeed(downloadInfoBean.getSpeed());
                downloadInfoVO.setDuration(downloadInfoBean.getDuration());
                downloadInfoVO.setPortrait(downloadInfoBean.getIsPortrait());
                downloadInfoVO.setPlayProgress(downloadInfoBean.getPlayProgress());
                downloadInfoVO.setProgramType(downloadInfoBean.getProgramType());
                downloadInfoVO.setTitleAppid(downloadInfoBean.getTitleAppid());
                // The title is split at the first "|": "A|B" gives title "A" and subtitle "B", and
                // "A|B|C" gives "A" and "B|C". A null title name would fail at contains.
                if (titleName.contains("|")) {
                    downloadInfoVO.setTitleName(titleName.substring(0, titleName.indexOf("|")));
                    downloadInfoVO.setMediaSubTitle(titleName.substring(titleName.indexOf("|") + 1));
                } else {
                    downloadInfoVO.setTitleName(titleName);
                    downloadInfoVO.setMediaSubTitle("");
                }
                downloadInfoList.add(downloadInfoVO);
            }
        }
        return downloadInfoList;
    }

    private void initRecyclerView() {
        LinearLayoutManager llm = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(llm);
        adapter = new MyDownloadMoreAdapter(this, downloadList);
        adapter.setOnSelectListener(this);
        mRecyclerView.setAdapter(adapter);
        // The helper stays enabled in normal mode and is disabled while rows are being ticked.
        selectionHelper = WeSwipe.attach(mRecyclerView);
        selectionHelper.setEnable(true);
        adapter.setWeSwipe(selectionHelper);
    }

    private void updateUi() {
        String available = AppUtils.getAvailableStorage(this);
        tv_free.setText(available);
        // Finishing here returns before the adapter is touched, so an emptied list never redraws.
        if (downloadList == null || downloadList.size() <= 0) {
            finish();
            return;
        }
        if (editMode) {
            imgBack.setVisibility(View.INVISIBLE);
            tv_edit.setText("取消");
        } else {
            imgBack.setVisibility(View.VISIBLE);
            tv_edit.setText("编辑");
        }
        // The empty-state layout is always hidden here, because an empty list has already finished
        // the activity.
        ll_no.setVisibility(View.GONE);
        updateSelectAllState();
        adapter.notifyDataSetChanged();
    }

    private void bindListeners() {
        // The back arrow's visibility serves as the selection-mode flag. Entering selection mode
        // clears every tick, disables the helper and shows the bottom bar.
        tv_edit.setOnClickListener(v -> {
            if (imgBack.getVisibility() == View.VISIBLE) {
                imgBack.setVisibility(View.INVISIBLE);
                tv_edit.setText("取消");
                adapter.setSelectMode(true);
                for (DownloadInfoVO downloadInfoVO : downloadList) {
                    downloadInfoVO.isSelect = false;
                }
                selectionHelper.setEnable(false);
                updateSelectAllState();
                adapter.notifyDataSetChanged();
                ll_bottom.setVisibility(View.VISIBLE);
            } else {
                // Leaving selection mode keeps the isSelect flags. They are cleared the next time
                // selection mode is entered.
                imgBack.setVisibility(View.VISIBLE);
                tv_edit.setText("编辑");
                adapter.setSelectMode(false);
                selectionHelper.setEnable(true);
                adapter.notifyDataSetChanged();
                ll_bottom.setVisibility(View.GONE);
            }
        });
        // For example, with one row unticked, allSelected is true: a tap ticks every row, relabels
        // the button "取消" ("Cancel"), and flips allSelected to false so the next tap unticks all
        // rows.
        tv_all.setOnClickListener(v -> {
            tv_all.setText(allSelected ? "取消" : "全选");
            for (DownloadInfoVO downloadInfoVO : downloadList) {
                downloadInfoVO.isSelect = allSelected;
            }
            adapter.notifyDataSetChanged();
            allSelected = !allSelected;
        });
        // Rebuilds both selection lists from the ticked rows. With none ticked it shows
        // "请选择要删除的数据" ("Please select data to delete") instead of deleting.
        tv_delete.setOnClickListener(v -> {
            selectedTitleIds.clear();
            selectedList.clear();
            for (DownloadInfoVO downloadInfoVO : downloadList) {
                if (downloadInfoVO.isSelect) {
                    selectedTitleIds.add(downloadInfoVO.getTitleId());
                    selectedList.add(downloadInfoVO);
                }
            }
            if (selectedTitleIds.size() == 0) {
                ToastUtil.showSmallToast("请选择要删除的数据");
            } else {
                deleteSelected();
            }
        });
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ll_down_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void applyTheme() {
        imgBack.setImageResource(R.mipmap.ic_mode_back);
        // Uses the night colour when isFeatureDisabled() returns true.
        ll_no.setBackgroundResource(BesApplication.getInstance().isFeatureDisabled() ? R.color.blackordinary_night : R.color.blackordinary);
    }

    private void showTitle() {
        String titleName = getIntent().getStringExtra("titleName");
        textTitle.setText(titleName);
    }

    /**
     * Returns silently when passesClickInterval() rejects the tap. The context must be an
     * Activity, because it is cast for the transition animation.
     */
    public static void launch(Context context, String titleName, String id, DownloadInfoVO downloadInfoVO) {
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        Intent intent = new Intent(context, MyDownloadMorelActivity.class);
        intent.putExtra("titleName", titleName);
        intent.putExtra("id", id);
        intent.putExtra("DownloadInfoVO", downloadInfoVO);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    /**
     * Labels the button "全选" ("Select all") and sets allSelected to true if any row is unticked;
     * otherwise it labels it "取消" and sets false. An empty list counts as all ticked.
     */
    private void updateSelectAllState() {
        boolean hasUnselected = false;
        for (DownloadInfoVO downloadInfoVO : downloadList) {
            if (!downloadInfoVO.isSelect) {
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

    @Override
    public void onItemSelect(DownloadInfoVO downloadInfoVO) {
        downloadInfoVO.isSelect = !downloadInfoVO.isSelect;
        updateSelectAllState();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void delete(final int position, final DownloadInfoVO downloadInfoVO) {
        DownloadController.getInstance().removeTask(downloadInfoVO.getTitleId(), new DeleteTaskCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure() {

            }

            @Override
            public void onError(Throwable error) {
            }

            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, Integer> is_clickMap = BesApplication.getInstance().getClickMap();
                        ToastUtil.showSmallToast("删除成功");
                        DaoManager.deleteDownloadInfoByTitleId(downloadInfoVO.getTitleId());
                        // position is the index the adapter reported when the delete was
                        // requested.
                        adapter.removeItem(position);
                        // Free storage is shown again because removing the download changes it.
                        tv_free.setText(AppUtils.getAvailableStorage(getApplicationContext()));
                        if (getDownloadList(MyDownloadMorelActivity.this).size() > 0) {
                            is_clickMap.put(downloadInfoVO.getSeriesId(), getDownloadList(MyDownloadMorelActivity.this).size());
                            AppConfig.store.putString("IS_CLICK", JSON.toJSONString(is_clickMap));
                        } else {
                            is_clickMap.remove(downloadInfoVO.getSeriesId());
                            AppConfig.store.putString("IS_CLICK", JSON.toJSONString(is_clickMap));
                            MyDownloadMorelActivity.this.finish();
                        }
                    }
                });
            }
        });
    }

    public void exit(View v) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // In selection mode, back leaves selection mode instead of closing the screen; the
        // editMode field is left unchanged.
        if (imgBack.getVisibility() == View.VISIBLE) {
            super.onBackPressed();
        } else {
            imgBack.setVisibility(View.VISIBLE);
            tv_edit.setText("编辑");
            adapter.setSelectMode(false);
            selectionHelper.setEnable(true);
            adapter.notifyDataSetChanged();
            ll_bottom.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes play progress on every resume, including the first one, which follows
        // onCreate.
        syncPlayProgress();
    }

    /**
     * These static accessors let the anonymous callbacks reach the activity's fields through an
     * explicit instance. The list getters return the live fields, not copies.
     */
    public static MyDownloadMoreAdapter getAdapter(MyDownloadMorelActivity activity) {
        return activity.adapter;
    }

    public static List getDownloadList(MyDownloadMorelActivity activity) {
        return activity.downloadList;
    }

    public static List getSelectedTitleIds(MyDownloadMorelActivity activity) {
        return activity.selectedTitleIds;
    }

    public static List getSelectedList(MyDownloadMorelActivity activity) {
        return activity.selectedList;
    }

    public static String getSeriesId(MyDownloadMorelActivity activity) {
        return activity.seriesId;
    }

    /**
     * Returns the value it was given.
     */
    public static boolean setEditMode(MyDownloadMorelActivity activity, boolean editMode) {
        activity.editMode = editMode;
        return editMode;
    }

    public static void refreshUi(MyDownloadMorelActivity activity) {
        activity.updateUi();
    }
}

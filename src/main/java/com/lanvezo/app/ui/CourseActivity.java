/*
 * Shows a paged list of courses fetched from a list endpoint, with pull-to-refresh, load-more and
 * an edit mode for selecting and deleting entries. Every load goes through requestCourseList,
 * which appends results to courseList (or replaces it when page is 0) and then updates the
 * adapter, the empty-state panel, the edit button and the refresh layout. Edit mode has no flag of
 * its own: the back arrow's visibility stands for it, and onBackPressed, the edit button and the
 * refresh listener all read it. Deleting builds deleteIds from the selected items, posts them,
 * then reloads from page 0.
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

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.CourseAdapter;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.eduBean.CourseVO;
import com.blankj.utilcode.util.NetworkUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.http.ApiRequest;
import app.http.ApiCallback;
import app.util.AppConfig;
import app.util.ToastUtil;
import app.util.AppUtils;
import app.util.EmptyStateHelper;
import app.util.EventTracker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的课程页面
 */
public class CourseActivity extends BaseActivity implements CourseAdapter.OnCourseSelectListener {

    /**
     * Views assigned directly by CourseActivity_ViewBinding; onCreate uses them right after
     * setContentView, so they must be bound by then.
     */
    @BindView(R.id.ll_bg)
    public FrameLayout ll_bg;
    @BindView(R.id.img_back)
    public ImageView imgBack;
    @BindView(R.id.text_title)
    public TextView textTitle;
    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;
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

    /**
     * Handed to CourseAdapter at setup and afterwards only cleared and appended in place, each
     * change followed by notifyDataSetChanged.
     */
    public List<CourseVO> courseList = new ArrayList<>();
    public CourseAdapter adapter;
    /**
     * True while the select-all button reads 全选 ("select all") and its next tap selects every
     * course; false while it reads 取消 and the next tap clears every selection.
     */
    public boolean isAllSelected = true;
    /**
     * Comma-joined ids of the selected courses with a trailing comma, e.g. ids 3 and 7 give
     * "3,7,".
     */
    public String deleteIds = "";
    /**
     * Zero-based page index sent with each list request; 0 replaces the list, higher values append
     * to it.
     */
    public int page = 0;

    public void exit(View v) {
        finish();
    }

    /**
     * In edit mode (back arrow hidden) Back leaves edit mode instead of closing the screen,
     * undoing the same changes as the edit button's cancel branch.
     */
    @Override
    public void onBackPressed() {
        if (imgBack.getVisibility() == View.VISIBLE) {
            super.onBackPressed();
        } else {
            imgBack.setVisibility(View.VISIBLE);
            tv_edit.setText("编辑");
            adapter.setSelectMode(false);
            adapter.notifyDataSetChanged();
            ll_bottom.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course);

        // Offline, the edit button is hidden but keeps its space; a later successful load makes it
        // visible again.
        if (!NetworkUtils.isConnected()) {
            tv_edit.setVisibility(View.INVISIBLE);
        } else {
            tv_edit.setVisibility(View.VISIBLE);
        }

        // 初始化状态栏和主题
        updateStatusBar();
        applyTheme();
        
        // 初始化组件
        initRecyclerView();
        initClickListeners();
        applyTypeface();
        
        // 加载数据
        loadInitialData();
        
        // 空状态点击重试
        ll_no.setOnClickListener(view -> {
            if (NetworkUtils.isConnected()) {
                page = 0;
                requestCourseList();
            } else {
                ToastUtil.showSmallToastCentered("无法连接到网络");
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Reloads from page 0 each time the screen returns from the stopped state; offline, the
     * current list is kept.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        if (NetworkUtils.isConnected()) {
            page = 0;
            requestCourseList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, so each return to the screen is logged as another view.
        EventTracker.trackPageView(this,"我的课程");
    }

    /**
     * 初始化 RecyclerView
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new CourseAdapter(this, courseList);
        adapter.setOnSelectListener(this);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setHasFixedSize(true);
    }

    /**
     * 加载初始数据
     */
    private void loadInitialData() {
        // Offline start shows empty-state variant 2 and sends no request; online, the dialog shown
        // first is dismissed by either callback of requestCourseList.
        if (!NetworkUtils.isConnected()) {
            if (ll_no != null) {
                EmptyStateHelper.applyNewStartState(iv_no, tv_no, 2);
                ll_no.setVisibility(View.VISIBLE);
            }
            return;
        }
        showAdDialog();
        requestCourseList();
    }

    /**
     * 初始化点击监听器
     */
    private void initClickListeners() {
        // 编辑模式切换
        tv_edit.setOnClickListener(view -> {
            // Entering edit mode clears every selection first, so updateSelectAllState sets the
            // select-all button back to 全选 for a non-empty list.
            if (imgBack.getVisibility() == View.VISIBLE) {
                // 进入编辑模式
                imgBack.setVisibility(View.INVISIBLE);
                tv_edit.setText("取消");
                for (CourseVO course : courseList) {
                    course.isSelect = false;
                }
                updateSelectAllState();
                adapter.setSelectMode(true);
                adapter.notifyDataSetChanged();
                ll_bottom.setVisibility(View.VISIBLE);
            } else {
                // 退出编辑模式
                imgBack.setVisibility(View.VISIBLE);
                tv_edit.setText("编辑");
                adapter.setSelectMode(false);
                adapter.notifyDataSetChanged();
                ll_bottom.setVisibility(View.GONE);
            }
        });

        // 全选/取消全选
        tv_all.setOnClickListener(view -> {
            // The label is chosen from the old flag before it flips: with isAllSelected true,
            // every course is marked selected, the button then reads 取消, and the flag becomes
            // false for the next tap.
            tv_all.setText(isAllSelected ? "取消" : "全选");
            for (CourseVO course : courseList) {
                course.isSelect = isAllSelected;
            }
            adapter.notifyDataSetChanged();
            isAllSelected = !isAllSelected;
        });

        // 删除选中项
        tv_delete.setOnClickListener(view -> {
            // Rebuilt on each tap so ids from an earlier attempt are not resent; with nothing
            // selected it stays empty and no request is made, which deleteSelected relies on when
            // it drops the last character.
            deleteIds = "";
            for (CourseVO course : courseList) {
                if (course.isSelect) {
                    deleteIds = deleteIds + course.id + ",";
                }
            }

            if (deleteIds.equals("")) {
                return;
            }
            deleteSelected();
        });

        // 初始化刷新监听器
        initRefreshListeners();
    }

    /**
     * 应用主题
     */
    private void applyTheme() {
        // Picks one of three colour sets from AppConfig; in mode one the empty panel's background
        // also depends on isFeatureDisabled.
        if (AppConfig.isModeOne()) {
            imgBack.setImageResource(R.mipmap.ic_mode_back);
            ll_bg.setBackgroundResource(R.color.black18);
            ll_no.setBackgroundResource(BesApplication.getInstance().isFeatureDisabled() ? R.color.blackordinary_night : R.color.blackordinary);
            textTitle.setTextColor(ContextCompat.getColor(this, R.color.white));
            tv_all.setTextColor(ContextCompat.getColor(this, R.color.white));
        } else if (AppConfig.isModeTwo()) {
            imgBack.setImageResource(R.mipmap.back_icon);
            ll_bg.setBackgroundResource(R.color.child_split);
            ll_no.setBackgroundResource(R.color.nodata);
            textTitle.setTextColor(ContextCompat.getColor(this, R.color.text_font));
            tv_all.setTextColor(ContextCompat.getColor(this, R.color.text_font));
        } else {
            imgBack.setImageResource(R.mipmap.back_icon);
            ll_bg.setBackgroundResource(R.color.white);
            ll_no.setBackgroundResource(R.color.nodata);
            textTitle.setTextColor(ContextCompat.getColor(this, R.color.text_font));
            tv_all.setTextColor(ContextCompat.getColor(this, R.color.text_font));
        }
    }

    /**
     * 应用字体
     */
    private void applyTypeface() {
        textTitle.setTypeface(BesApplication.getInstance().getTypefaceBold());
    }

    /**
     * Ignores taps that arrive faster than AppUtils.passesClickInterval allows; mContext must be
     * an Activity, since it is cast to one to set the transition animation.
     */
    public static void start(Context mContext) {
        if (!AppUtils.passesClickInterval())
            return;

        Intent intent = new Intent(mContext, CourseActivity.class);
        mContext.startActivity(intent);
        ((Activity) mContext).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    private void deleteSelected() {
        showAdDialog();

        Map<String, Object> map = new HashMap<>();
        // Drops the trailing comma, e.g. "3,7," becomes "3,7"; deleteIds must be non-empty here or
        // substring throws.
        map.put("deleteIds", deleteIds.substring(0, deleteIds.length() - 1));
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/c/edu/collection/del", map, new ApiCallback() {
            @Override
            public void onFail(String error) {
                ToastUtil.showSmallToast(error);
                dismissDialogs();
            }

            @Override
            public void onSuccess(String model) {
                // Success does not dismiss the dialog itself; it reloads page 0, and that
                // request's callback dismisses it.
                deleteIds = "";
                ToastUtil.showSmallToastCentered("删除成功");
                page = 0;
                requestCourseList();
            }
        });
    }

    private void requestCourseList() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        // Each request asks for at most 15 items.
        map.put("limit", 15);
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/c/edu/collection/list", map, new ApiCallback() {
            @Override
            public void onFail(String error) {
                dismissDialogs();
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
                // Undoes the increment made by the load-more listener, so the next attempt
                // requests the same page again.
                if (page > 0) {
                    page--;
                }
                // The failure state (variant 1) replaces the screen only when nothing is shown; a
                // failed load-more keeps the items already listed.
                if (courseList.isEmpty()) {
                    if (ll_no != null) {
                        EmptyStateHelper.applyNewStartState(iv_no, tv_no, 1);
                        ll_no.setVisibility(View.VISIBLE);
                    }
                    tv_edit.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSuccess(String model) {
                Entity entity = CourseVO.parse(model);
                
                // A first-page result replaces the list and turns load-more back on, since an
                // earlier empty page may have marked the end of the data.
                if (page == 0) {
                    courseList.clear();
                    refreshLayout.setNoMoreData(false);
                }
                
                List<CourseVO> list = new ArrayList<>();
                // If dt is null or not a collection, the exception is caught and the page is
                // handled as empty.
                try {
                    list.addAll((Collection) entity.dt);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                
                courseList.addAll(list);
                // Recomputed because the appended items change whether every course is selected.
                updateSelectAllState();
                adapter.notifyDataSetChanged();

                // 刷新完成
                refreshLayout.finishRefresh();
                // Any non-empty page keeps load-more enabled; only an empty page marks that there
                // is no more data.
                if (list.size() >= 10) {
                    refreshLayout.finishLoadMore();
                    refreshLayout.setEnableLoadMore(true);
                } else if (list.size() > 0) {
                    refreshLayout.finishLoadMore();
                    refreshLayout.setEnableLoadMore(true);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }

                // 判断是否为空状态
                if (page == 0 && list.size() == 0) {
                    imgBack.setVisibility(View.VISIBLE);
                    tv_edit.setText("编辑");
                    adapter.setSelectMode(false);
                    ll_bottom.setVisibility(View.GONE);
                    tv_edit.setVisibility(View.GONE);

                    if (ll_no != null) {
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
     * 初始化下拉刷新和上拉加载监听器
     */
    private void initRefreshListeners() {
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    // In edit mode pull-to-refresh only stops the spinner, because reloading page
                    // 0 clears courseList and would drop the selections being made.
                    if (imgBack.getVisibility() == View.VISIBLE) {
                        page = 0;
                        requestCourseList();
                    } else {
                        refreshLayout.finishRefresh();
                    }
                }
            });

            refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    // Advanced before the request so it names the page being fetched, e.g. 0
                    // becomes 1 for the second page.
                    page++;
                    requestCourseList();
                }
            });
        }
    }

    /**
     * 更新全选状态
     */
    private void updateSelectAllState() {
        // Looks for any unselected course; with an empty list none is found, so the button reads
        // 取消 and isAllSelected becomes false.
        boolean hasUnselected = false;
        for (CourseVO course : courseList) {
            if (!course.isSelect) {
                hasUnselected = true;
                break;
            }
        }

        if (hasUnselected) {
            tv_all.setText("全选");
            isAllSelected = true;
        } else {
            tv_all.setText("取消");
            isAllSelected = false;
        }
    }

    /**
     * Listener registered on CourseAdapter in initRecyclerView; it flips the given item's flag
     * here, then updates the select-all button and redraws every row.
     */
    @Override
    public void onSelect(CourseVO vo) {
        // 切换选中状态
        vo.isSelect = !vo.isSelect;
        
        // 更新全选状态
        updateSelectAllState();

        // 刷新列表
        adapter.notifyDataSetChanged();
    }
}

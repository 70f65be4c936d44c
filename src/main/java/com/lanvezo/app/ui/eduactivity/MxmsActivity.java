/*
 * Shows a two-column grid of schools for the user's grade code, loaded page by page from the
 * server with an optional school-name filter. Creating the screen binds the views and sets up the
 * refresh layout and grid adapter. It then either requests page 0 or, when offline, fills the grid
 * from the JSON last cached under "EduMxmsFragment". The fields page and schoolName are shared
 * state: the search box, load-more, retry taps and resumeRefresh each set them before calling
 * requestSchools, and its callback reads page again when it runs. Tapping a school opens
 * MxmsdetailsActivity with that school's id and name.
 */
package com.lanvezo.app.ui.eduactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.db.gen.DaoManager;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.bean.DbBean;
import com.lanvezo.app.model.eduBean.MxmsTopbgBean;
import com.lanvezo.app.model.eduBean.SchoolBean;
import com.lanvezo.app.ui.BaseActivity;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.fastshape.MyEditText;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.CastManager;
import app.util.EmptyStateHelper;
import app.util.EventTracker;
import app.util.ImageLoader;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MxmsActivity extends BaseActivity {

    @BindView(R.id.re)
    public RecyclerView re;
    @BindView(R.id.topbg)
    public LinearLayout topbg;
    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;
    @BindView(R.id.edit_search)
    public MyEditText edit_search;//搜索框

    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.tv_no)
    public TextView tv_no;
    @BindView(R.id.iv_back_no)
    public ImageView ivBackNo;
    @BindView(R.id.imv_back)
    public ImageView imvBack;


    public MxmsTopbgBean topbgBean;
    public String keyword = "";
    /**
     * Backing list for the grid; a non-empty page 0 result replaces its contents and each later
     * page is appended to it.
     */
    public List<SchoolBean> schools = new ArrayList<SchoolBean>();
    public BaseQuickAdapter adapter;
    /**
     * Zero-based page index sent with each request; load-more raises it before requesting, and a
     * failed request lowers it again, never below 0.
     */
    public int page = 0;
    /**
     * Current name filter; null or empty means no schoolName parameter is sent and page 0 may be
     * written to the cache.
     */
    public String schoolName;
    /**
     * Label passed to the event tracker along with the search text.
     */
    public String searchType = "";
    /**
     * Stays false until resumeRefresh has run once, so the first call never reloads.
     */
    public boolean hasResumed = false;


    /**
     * Offline fallback that reads the JSON requestSchools last stored under the same key and shows
     * those schools. With no cached row it shows the empty layout with argument 2. A parse failure
     * is only printed, and the grid is not updated because setList is the last step.
     */
    private void loadCachedSchools() {
        DbBean DbBean = DaoManager.select("EduMxmsFragment");
        if (DbBean != null) {
            try {
                Entity<List<SchoolBean>> entity = SchoolBean.parse(DbBean.getJson());
                schools.clear();

                schools.addAll(entity.dt);
                adapter.setList(schools);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ll_no.setVisibility(View.VISIBLE);
            EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 2);
        }
    }

    /**
     * Wires the search box: the keyboard's search action runs a filtered query from page 0, and
     * the clear icon drops the filter and reloads page 0.
     */
    private void initSearch() {
        edit_search.setClearIcon(R.mipmap.editclear);
        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    page = 0;
                    // A blank or all-space entry trims to "", which requestSchools treats as no
                    // filter.
                    schoolName = edit_search.getText().toString().trim();
                    searchType = "输入词";
                    EventTracker.trackSchoolSearch(MxmsActivity.this, edit_search.getText().toString().trim(), searchType);
                    KeyboardUtils.hideSoftInput(MxmsActivity.this);
                    requestSchools();
                    // Returning true consumes the search action so the editor does nothing further
                    // with it.
                    return true;
                }
                return false;
            }
        });
        edit_search.setOnRightListener(new MyEditText.OnRightListener() {
            @Override
            public boolean rightClick() {
                schoolName = "";
                page = 0;
                requestSchools();
                return false;
            }
        });
    }

    /**
     * Sends the grade code, current page, optional name and a page size of 16 in a POST request.
     * It applies the response to schools, the adapter, the empty layout and the load-more state.
     */
    private void requestSchools() {
        Map<String, Object> params = new HashMap<>();
        params.put("gradeCode", BesApplication.getInstance().getGradeCode());
        params.put("page", page);
        if (!TextUtils.isEmpty(schoolName)) params.put("schoolName", schoolName);
        params.put("limit", "16");
        ApiRequest.postJsonFiltered(false, "https://edu-api.example/cms/api/c/edu/getSchoolListByGradeCode", params, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                // After MxmsActivity_ViewBinding.unbind the bound fields are null, so a late
                // response is dropped here.
                if (refreshLayout == null) return;
                refreshLayout.finishRefresh();
                Entity<List<SchoolBean>> entity = SchoolBean.parse(data);
                try {
                    if (!TextUtils.isEmpty(schoolName)) {
                        checkSearchEmpty(entity.count);
                    }
                    //更新缓存
                    if (page == 0 && TextUtils.isEmpty(schoolName)) DaoManager.insert(data, "EduMxmsFragment");
                    List<SchoolBean> schoolDatas = new ArrayList<>();
                    schoolDatas.addAll(entity.dt);

                    // Example: page 0 returns 16 schools, so schools is cleared, refilled with 16
                    // and given to setList. Page 1 then returns 5, so schools grows to 21 and
                    // addData appends only those 5.
                    if (schoolDatas.size() > 0) {
                        // Page 0 replaces the list. Later pages append to the same schools list
                        // and to the adapter.
                        if (page == 0) {
                            clearSchools();
                        }
                        schools.addAll(entity.dt);
                        if (schools.size() > 0) {
                            ll_no.setVisibility(View.GONE);
                            //添加数据成功
                            if (page == 0) {
                                adapter.setList(schools);
                            } else {
                                adapter.addData(entity.dt);
                            }
                        } else if (schools.size() == 0) {
                            ll_no.setVisibility(View.VISIBLE);
                            EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 0);
                        }
                        // Any non-empty page finishes the load and leaves load-more on, so paging
                        // continues until a request comes back empty.
                        if (schoolDatas.size() >= 15) {
                            refreshLayout.finishLoadMore();
                            refreshLayout.setEnableLoadMore(true);
                        } else if (schoolDatas.size() > 0) {
                            refreshLayout.finishLoadMore();
                            refreshLayout.setEnableLoadMore(true);
                        } else {
                            refreshLayout.finishLoadMore(false);
                        }
                    } else {
                        if (schoolDatas.size() > 0) {
                            refreshLayout.finishLoadMore();
                            refreshLayout.setEnableLoadMore(true);
                        } else {
                            refreshLayout.finishLoadMore(false);
                        }
                        if (page == 0) {
                            clearSchools();
                            ToastUtil.showSmallToastCentered(getResources().getString(R.string.searchmxms));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String errorMsg) {
                ToastUtil.showSmallToast(errorMsg);
                if (page > 0) {
                    page--;
                }
                // Views are touched only while still bound. The failure state shows the back
                // button and the empty layout with argument 1, unless schools are already listed.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    if (schools.isEmpty()) {
                        ivBackNo.setVisibility(View.VISIBLE);
                        ll_no.setVisibility(View.VISIBLE);
                        EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 1);
                    }
                }
                checkSearchEmpty(0);
            }
        });
    }

    /**
     * Clears the adapter's data and refreshes the grid before clearing schools, so the next addAll
     * starts from an empty list.
     */
    private void clearSchools() {
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        schools.clear();
    }

    private void initRecyclerView() {
        //第一步：初始化recyclerview
        re.setLayoutManager(new GridLayoutManager(MxmsActivity.this, 2));
//第三部：初始化适配器、
        adapter = new BaseQuickAdapter<SchoolBean, BaseViewHolder>(R.layout.edu_mxms_reitem

        ) {
            @Override
            public void convert(BaseViewHolder holder, SchoolBean school) {
                // Positions 0 and 1 form the top row of the two-column grid, and only they show
                // the viewlin view.
                View ll = holder.itemView.findViewById(R.id.viewlin);
                if (holder.getAdapterPosition() == 0 || holder.getAdapterPosition() == 1) {
                    ll.setVisibility(View.VISIBLE);
                } else {
                    ll.setVisibility(View.GONE);
                }

                TextView title = holder.itemView.findViewById(R.id.title);
                title.setText(school.name);
                // A TextView needs the selected state for a marquee to scroll, if its layout uses
                // marquee ellipsizing.
                title.setSelected(true);

                ImageView imv = holder.itemView.findViewById(R.id.image);
                ImageLoader.loadWithAdultError(MxmsActivity.this, imv, school.schoolBadgeColour);

                // The listener is set again on each bind, so a recycled view always opens the
                // school it currently shows.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MxmsdetailsActivity.startBySchool(MxmsActivity.this, school.id + "", school.name);
                    }
                });
            }
        };
//第四部：加载适配器
        re.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_edu_mxms);
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * Ignores calls inside the app's click interval. The cast below requires context to be an
     * Activity and throws ClassCastException otherwise.
     */
    public static void start(Context context) {
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        Intent intent = new Intent(context, MxmsActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    private void initRefresh() {
        // Pull-to-refresh is switched off, so the refresh listener below runs only if refresh is
        // enabled again.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 0;
                if (NetworkUtils.isConnected()) {
                    requestSchools();
                } else {
                    refreshLayout.finishRefresh();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is raised only when connected, so an offline attempt does not skip a page.
                if (NetworkUtils.isConnected()) {
                    page++;
                    requestSchools();
                } else {
                    refreshLayout.finishLoadMore();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });
    }

    private void checkSearchEmpty(int total) {
        if (!TextUtils.isEmpty(schoolName)) {
        }
    }

    /**
     * Refresh and grid setup must run before the first request or cache load, because both use
     * refreshLayout and the adapter.
     */
    public void initViews() {
        initRefresh();
        initRecyclerView();
        if (NetworkUtils.isConnected()) {
            requestSchools();
        } else {
            loadCachedSchools();
        }
        initSearch();
        ll_no.setBackgroundResource(R.color.white);
        ll_no.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Retry taps on the empty layout re-request with page and schoolName unchanged.
        iv_no.setOnClickListener(view -> {
            if (NetworkUtils.isConnected()) {
                requestSchools();
            } else {
                ToastUtil.showSmallToastCentered("无法连接到网络");
            }
        });
        tv_no.setOnClickListener(view -> {
            if (NetworkUtils.isConnected()) {
                requestSchools();
            } else {
                ToastUtil.showSmallToastCentered("无法连接到网络");
            }
        });
        // Setting a listener makes topbg clickable, so taps on it are taken here and do nothing.
        topbg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ivBackNo.setOnClickListener(view -> finish());
        imvBack.setOnClickListener(view -> finish());
    }

    /**
     * Sets the cast title on every call. From the second call on, a set AppConfig.isLoggedIn
     * clears the search, reloads page 0 and resets the flag, so each set flag causes one reload.
     */
    public void resumeRefresh() {
        CastManager.getInstance().setCurrentTitle("空课校师佳课");
        if (hasResumed && AppConfig.isLoggedIn) {
            schoolName = "";
            page = 0;
            edit_search.setText("");
            requestSchools();
            AppConfig.isLoggedIn = false;
        }
        hasResumed = true;
    }


}

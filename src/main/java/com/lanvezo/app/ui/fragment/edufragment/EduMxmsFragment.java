/*
 * Shows the school list for the grade from BesApplication, paging with a 0-based counter and
 * keeping a stored copy for offline starts. onFirstShow wires the refresh layout, grid and search
 * box, then calls either requestSchools or loadCachedSchools. Later reloads come from
 * pull-to-refresh, load-more, a search, the clear icon, the retry image or onNetworkAvailable, and
 * most of them set page and keyword before calling requestSchools. The fields page, keyword and
 * schools carry state between those calls and the network callbacks, and onFail steps page back so
 * that a failed load-more asks for the same page again.
 */
package com.lanvezo.app.ui.fragment.edufragment;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.db.gen.DaoManager;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.bean.DbBean;
import com.lanvezo.app.model.eduBean.MxmsTopbgBean;
import com.lanvezo.app.model.eduBean.SchoolBean;
import com.lanvezo.app.ui.BaseActivity;
import com.lanvezo.app.ui.fragment.LazyFragment;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.fastshape.MyEditText;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppConfig;
import app.util.CastManager;
import app.util.EmptyStateHelper;
import app.util.EventTracker;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists schools for the current grade in a two-column grid, 16 per request, with pull-to-refresh,
 * load-more and a name search. Each successful response is stored under the key "EduMxmsFragment".
 * That stored response is shown when the first display finds isConnected() false.
 */
public class EduMxmsFragment extends LazyFragment {
    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;
    @BindView(R.id.re)
    public RecyclerView re;
    /**
     * Set in initView; the adapter and the click listener read it, so it has to be set before any
     * item binds.
     */
    public BaseActivity activity;
    public BaseQuickAdapter adapter;
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.edit_search)
    public MyEditText edit_search;
    @BindView(R.id.topbg)
    public LinearLayout topbg;
    @BindView(R.id.tv_no)
    public TextView tv_no;
    public MxmsTopbgBean topBgBean;
    public String label = "";
    /**
     * Null until a search is made. requestSchools sends schoolName only when this is non-empty, so
     * null and blank both mean no filter.
     */
    public String keyword;
    public List<SchoolBean> schools = new ArrayList<>();
    /**
     * 0-based page number sent with each request; 0 replaces the list and any higher value appends
     * rows.
     */
    public int page = 0;
    /**
     * Stays empty until the first IME search sets it, and the clear icon does not reset it.
     */
    public String searchSource = "";
    /**
     * False until the first onNetworkAvailable call, so the reload there is skipped that first
     * time.
     */
    public boolean loaded = false;

    // 加载缓存
    private void loadCachedSchools() {
        // onSuccess writes to this key after every successful response, so the entry may come from
        // a later page or a search rather than the first unfiltered page.
        DbBean dbBean = DaoManager.select("EduMxmsFragment");
        if (dbBean != null) {
            try {
                // Uses the adapter created in setupRecyclerView, so this can only run after that.
                // A parse failure is printed and leaves the list as it was.
                Entity searchEntity = SchoolBean.parse(dbBean.getJson());
                schools.clear();
                schools.addAll((Collection) searchEntity.dt);
                adapter.setList(schools);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Without a stored entry the empty state is shown with variant 2. onFail uses 1 and
            // the success path uses 0.
            ll_no.setVisibility(View.VISIBLE);
            EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 2);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_edu_mxms;
    }

    @Override
    public void initView() {
        activity = (BaseActivity) getActivity();
    }

    @Override
    public void onFirstShow() {
        // Both setups must come before the load below, because loadCachedSchools and the callbacks
        // of requestSchools use refreshLayout and adapter.
        setupRefreshLayout();
        setupRecyclerView();
        // The choice between network and stored data is made only here, on the first display.
        if (com.blankj.utilcode.util.NetworkUtils.isConnected()) {
            requestSchools();
        } else {
            loadCachedSchools();
        }
        setupSearchBox();

        ll_no.setBackgroundResource(R.color.white);
        // The empty state covers the whole parent on white.
        ll_no.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // Tapping the empty-state image retries with the current page and keyword when online.
        iv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (com.blankj.utilcode.util.NetworkUtils.isConnected()) {
                    requestSchools();
                } else {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });

        // Setting even an empty listener makes topbg clickable, so taps on it are consumed and do
        // not reach the views behind it.
        topbg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    @Override
    public void onNetworkAvailable() {
        // The title and the page view are recorded on every call, before the loaded check.
        CastManager.getInstance().setCurrentTitle("空课校师佳课");
        EventTracker.trackPageView(activity, "空课校师佳课");
        // The reload runs only on calls after the first and only while AppConfig.isLoggedIn is
        // true. It clears the search, restarts at page 0 and then resets the flag, so each time
        // the flag is set gives one reload.
        if (loaded) {
            if (AppConfig.isLoggedIn) {
                keyword = "";
                page = 0;
                edit_search.setText("");
                requestSchools();
                AppConfig.isLoggedIn = false;
            }
        }
        loaded = true;
    }

    private void setupSearchBox() {
        edit_search.setClearIcon(R.mipmap.editclear);
        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action starts a query; returning false for other actions
                // leaves them to the editor's normal handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    page = 0;
                    // The trimmed text becomes the filter, so text made only of spaces gives no
                    // filter and loads the full list.
                    keyword = edit_search.getText().toString().trim();
                    searchSource = "输入词";
                    EventTracker.trackSchoolSearch(activity, edit_search.getText().toString().trim(), searchSource);
                    KeyboardUtils.hideSoftInput(activity);
                    requestSchools();
                    return true;
                }
                return false;
            }
        });
        // The right-hand icon drops the filter and reloads from page 0, while searchSource keeps
        // its last value.
        edit_search.setOnRightListener(new MyEditText.OnRightListener() {
            @Override
            public boolean rightClick() {
                keyword = "";
                page = 0;
                requestSchools();
                return false;
            }
        });
    }

    private void setupRefreshLayout() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // page is reset only when a request will be sent; an offline refresh keeps the
                // list and page as they were.
                if (NetworkUtils.isConnected()) {//网络可用
                    page = 0;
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
                if (NetworkUtils.isConnected()) {//网络可用
                    // page is raised before the request and onFail lowers it again. For example, a
                    // load-more at page 1 asks for page 2; if that fails, page goes back to 1, and
                    // the next load-more asks for 2 again.
                    page++;
                    requestSchools();
                } else {
                    refreshLayout.finishLoadMore();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });
    }

    /**
     * The body is built from page and keyword as they are at call time, so callers must set those
     * fields first. limit is sent as the string "16" while page is sent as an int.
     */
    private void requestSchools() {
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("gradeCode", BesApplication.getInstance().getGradeCode());
        bodyMap.put("page", page);
        if (!TextUtils.isEmpty(keyword)) {
            bodyMap.put("schoolName", keyword);
        }
        bodyMap.put("limit", "16");
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/c/edu/getSchoolListByGradeCode", bodyMap, new ApiCallback() {
            @Override
            public void onFail(String error) {
                try {
                    ToastUtil.showSmallToast(error);
                    // Undoes the increment from onLoadMore. At page 0 nothing is undone, so a
                    // failed refresh or search stays at 0.
                    if (page > 0) {
                        page--;
                    }
                    // A null refreshLayout skips the UI updates, but the report below still runs.
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // The empty state appears only when nothing is listed, so a failed
                        // load-more keeps the rows already shown.
                        if (schools.isEmpty()) {
                            ll_no.setVisibility(View.VISIBLE);
                            EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 1);
                        }
                    }
                    // Runs on every failure with a count of 0, and reportSearch logs its button
                    // event even when keyword is empty.
                    reportSearch(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String data) {
                // If refreshLayout is null nothing below runs, not even the cache write.
                if (refreshLayout == null) return;
                refreshLayout.finishRefresh();
                Entity entity = SchoolBean.parse(data);
                try {
                    if (!TextUtils.isEmpty(keyword)) {
                        // The result count is reported only for filtered requests, and their later
                        // pages are reported too.
                        reportSearch(entity.count);
                    }
                    // Every successful response is stored, before any check on whether it holds
                    // rows.
                    DaoManager.insert(data, "EduMxmsFragment");
                    List<SchoolBean> schooldata = new ArrayList<>();
                    schooldata.addAll((Collection) entity.dt);
                    if (schooldata.size() > 0) {
                        // Page 0 replaces the list: the adapter data and schools are both cleared
                        // before the new rows are added.
                        if (page == 0) {
                            adapter.getData().clear();
                            adapter.notifyDataSetChanged();
                            schools.clear();
                        }
                        schools.addAll((Collection) entity.dt);
                        if (schools.size() > 0) {
                            ll_no.setVisibility(View.GONE);
                            // Page 0 hands schools to the adapter, while later pages only call
                            // notifyDataSetChanged. Appended rows therefore show only if the
                            // adapter holds that same schools list.
                            if (page == 0)
                                adapter.setList(schools);
                            else
                                adapter.notifyDataSetChanged();
                        } else if (schools.size() == 0) {
                            ll_no.setVisibility(View.VISIBLE);
                            EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 0);
                        }

                        // Every non-empty page finishes loading and keeps load-more on, so a page
                        // of 3 rows and a page of 16 take the same path.
                        if (schooldata.size() >= 15) {
                            refreshLayout.finishLoadMore();
                            refreshLayout.setEnableLoadMore(true);
                        } else if (schooldata.size() > 0) {
                            refreshLayout.finishLoadMore();
                            refreshLayout.setEnableLoadMore(true);
                        } else {
                            refreshLayout.finishLoadMore(false);
                        }
                    } else {
                        // An empty response lands here and ends load-more with
                        // finishLoadMore(false). On load-more, page keeps its raised value.
                        if (schooldata.size() > 0) {
                            refreshLayout.finishLoadMore();
                            refreshLayout.setEnableLoadMore(true);
                        } else {
                            refreshLayout.finishLoadMore(false);
                        }
                        // An empty first page leaves the previous rows on screen and only shows
                        // the searchmxms toast.
                        if (page == 0)
                            ToastUtil.showSmallToastCentered(getResources().getString(R.string.searchmxms));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void setupRecyclerView() {
        // Two columns per row; the adapter is given this fragment so each item can read activity
        // and keyword.
        re.setLayoutManager(new GridLayoutManager(activity, 2));
        adapter = new SchoolAdapter(this, R.layout.edu_mxms_reitem);
        re.setAdapter(adapter);
    }

    /**
     * The button event is logged on every call, and the result-display event only when keyword is
     * non-empty. resultCount is whatever the caller passes: 0 from onFail and entity.count from
     * onSuccess.
     */
    private void reportSearch(int resultCount) {
        EventTracker.trackSearchButtonClick(getContext(), keyword, searchSource, "校师佳课搜索", "0");
        if (!TextUtils.isEmpty(keyword)) {
            EventTracker.trackSearchResultDisplayDefault(activity, keyword, searchSource, resultCount, "校师佳课搜索", "学校", 0);
        }
    }
}

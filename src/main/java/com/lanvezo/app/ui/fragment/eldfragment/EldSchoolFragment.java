/*
 * Shows a paged list of school rows, a rolling ticker of hot search titles and a header image that
 * shrinks on scroll, and turns taps on these into tracked navigation. onFirstShow wires the list,
 * pull-to-refresh, scroll and ticker, then, if online, fetches the ticker and page 0. Refresh
 * resets page to 0, load-more increments it, and requestData's callback appends each reply to
 * schoolList, the list the adapter was given. Adapter clicks arrive through onTagClick and
 * onItemClick, while the ll_no empty-state panel doubles as a retry button handled in onViewClick.
 */
package com.lanvezo.app.ui.fragment.eldfragment;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.R;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.ui.BaseActivity;
import com.lanvezo.app.ui.eduactivity.WebWActivity;
import com.lanvezo.app.ui.eld.EldDramaAllActivity;
import com.lanvezo.app.ui.eld.EldFamousActivity;
import com.lanvezo.app.ui.eld.EldHistoryActivity;
import com.lanvezo.app.ui.eld.EldLiveActivity;
import com.lanvezo.app.ui.eld.EldSearchActivity;
import com.lanvezo.app.ui.eld.EldUniversityAllActivity;
import com.lanvezo.app.ui.eld.EldVideoDetailsActivity;
import com.lanvezo.app.ui.eld.adapter.EldGoldenschoollayoutAdapter;
import com.lanvezo.app.ui.eld.bean.EldHotBean;
import com.lanvezo.app.ui.eld.bean.EldSchoolBean;
import com.lanvezo.app.ui.eld.bean.EldSchoolHomeAreaItemVos;
import com.lanvezo.app.ui.fragment.LazyFragment;
import com.lanvezo.app.view.EldScrollText;
import com.blankj.utilcode.util.NetworkUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppUtils;
import app.util.CastManager;
import app.util.EmptyStateHelper;
import app.util.EventTracker;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EldSchoolFragment extends LazyFragment implements EldGoldenschoollayoutAdapter.OnSchoolClickListener {

    @BindView(R.id.rv)
    public RecyclerView rv;
    @BindView(R.id.text)
    public EldScrollText text;
    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;
    @BindView(R.id.nesv)
    public NestedScrollView nesv;
    @BindView(R.id.image_bg)
    public ImageView image_bg;

    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.tv_no)
    public TextView tv_no;

    /**
     * Holds every page loaded so far. It is cleared only when a page-0 reply arrives and is the
     * list handed to the adapter in initRv.
     */
    public List<EldSchoolBean> schoolList = new ArrayList<>();
    public EldGoldenschoollayoutAdapter adapter;
    public BaseActivity hostActivity;

    /**
     * hotList and hotTitles are kept index-aligned: entry i of hotTitles is the contentTitle of
     * hotList entry i, so a ticker position can index straight into hotList.
     */
    public List<EldHotBean.HotBean> hotList = new ArrayList<>();
    public List<String> hotTitles = new ArrayList<>();

    /**
     * Zero-based page index sent to the server. Load-more increments it before the request, a
     * failed request rolls it back, and refresh resets it to 0.
     */
    public int page = 0;

    @Override
    public void onFirstShow() {
        // The empty-state panel is made to fill its parent with a solid background so it covers
        // the list while shown.
        ll_no.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.child_split_new));
        ll_no.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // initRv must run before requestData so that adapter exists when the success callback
        // calls notifyDataSetChanged.
        initRv();
        initRefresh();
        initScroll();
        initText();
        // When offline at first show, nothing is requested; empty state 2 is shown instead, and
        // tapping the panel retries through onViewClick.
        if (NetworkUtils.isConnected()) {
            requestScrolling();
            requestData();
        } else {
            EmptyStateHelper.applyNewStartState(iv_no, tv_no, 2);
            ll_no.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initView() {
        // Every callback and navigation call below uses hostActivity, so it must be set before
        // they run; a host that is not a BaseActivity fails this cast with ClassCastException.
        hostActivity = (BaseActivity) getActivity();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_goldenschool;
    }

    @Override
    public void onNetworkAvailable() {
        CastManager.getInstance().setCurrentTitle("金色学堂首页");
        EventTracker.trackPageView(hostActivity, "金色学堂首页");
    }

    @Override
    public void onTagClick(String content) {
        // The tag text is passed on as the filter for the all-schools page, whereas jumpType "4"
        // opens the same page with an empty string.
        EldUniversityAllActivity.start(hostActivity, content);
    }

    @Override
    public void onItemClick(String CCode, EldSchoolHomeAreaItemVos bean, int position, String areaName) {
        if (bean == null) {
            return;
        }
        switch (bean.jumpType) {
            case "1":
                // Single video: jumpId fills the video-id slots of both the tracking call and
                // startByContent, and the series slots stay empty.
                EventTracker.trackResourceClick(hostActivity, "com.lanvezo.app.ui.fragment.eldfragment.EldSchoolFragment", "金色学堂", areaName, CCode, bean.title, position + 1, "",
                        "", bean.jumpId, "", "单片视频", 5, Integer.parseInt(bean.jumpType), "", "", "");
                //视频
                EldVideoDetailsActivity.startByContent(hostActivity, "", bean.jumpId, "5", "1", CCode, "com.lanvezo.app.ui.fragment.eldfragment.EldSchoolFragment");
                break;
            case "2":
                // Series: the same jumpId moves to the series-id slots instead, so for jumpId "88"
                // startByContent receives ("88", "", …) rather than ("", "88", …).
                EventTracker.trackResourceClick(hostActivity, "com.lanvezo.app.ui.fragment.eldfragment.EldSchoolFragment", "金色学堂", areaName, CCode, bean.title, position + 1, bean.jumpId,
                        "", "", "", "剧集", 5, Integer.parseInt(bean.jumpType), "", "", "");
                //剧
                EldVideoDetailsActivity.startByContent(hostActivity, bean.jumpId, "", "5", "2", CCode, "com.lanvezo.app.ui.fragment.eldfragment.EldSchoolFragment");
                break;
            case "3":
                //戏曲全部页
                EventTracker.trackResourceClick(hostActivity, "com.lanvezo.app.ui.fragment.eldfragment.EldSchoolFragment", "金色学堂", areaName, CCode, bean.title, position + 1, "",
                        "", "", "", "戏曲全部页", 5, Integer.parseInt(bean.jumpType), "", "", "");
                EldDramaAllActivity.start(hostActivity);
                break;
            case "4":
                EventTracker.trackResourceClick(hostActivity, "com.lanvezo.app.ui.fragment.eldfragment.EldSchoolFragment", "金色学堂", areaName, CCode, bean.title, position + 1, "",
                        "", "", "", "金色学堂全部页", 5, Integer.parseInt(bean.jumpType), "", "", "");
                EldUniversityAllActivity.start(hostActivity, "");
                break;
            case "5":
                //使用title进行跳转
                EventTracker.trackResourceClick(hostActivity, "com.lanvezo.app.ui.fragment.eldfragment.EldSchoolFragment", "金色学堂", areaName, CCode, bean.title, position + 1, "",
                        "", "", "", "名家大腕页", 5, Integer.parseInt(bean.jumpType), "", "", "");
                // The famous-person page is keyed by the item's title, not by jumpId.
                EldFamousActivity.start(hostActivity, bean.title);
                break;
            case "6":
                EventTracker.trackResourceClick(hostActivity, "com.lanvezo.app.ui.fragment.eldfragment.EldSchoolFragment", "金色学堂", areaName, CCode, bean.title, position + 1, "",
                        "", "", "", "联播页", 5, Integer.parseInt(bean.jumpType), "", "", "");
                // jumpTypes "6" and "24" open the same live screen and differ only in the index
                // passed: 0 here, 1 for "24".
                EldLiveActivity.start(hostActivity, 0);
                break;
            case "8":
                //播放历史页
                EventTracker.trackResourceClick(hostActivity, "com.lanvezo.app.ui.fragment.eldfragment.EldSchoolFragment", "金色学堂", areaName, CCode, bean.title, position + 1, "",
                        "", "", "", "播放历史页", 5, Integer.parseInt(bean.jumpType), "", "", "");
                EldHistoryActivity.start(hostActivity);
                break;
            case "9":
                //H5界面
                EventTracker.trackResourceClick(hostActivity, "com.lanvezo.app.ui.fragment.eldfragment.EldSchoolFragment", "金色学堂", areaName, CCode, bean.title, position + 1, "",
                        "", "", "", "H5", 5, Integer.parseInt(bean.jumpType), "", "", bean.jumpUrl);
                // jumpUrl is both logged as the last tracking argument and opened in the web view
                // under module type "5".
                WebWActivity.startWithModelType(hostActivity, "5", bean.jumpUrl, bean.title, 0, false, false);
                break;
            case "24":
                EventTracker.trackResourceClick(hostActivity, "com.lanvezo.app.ui.fragment.eldfragment.EldSchoolFragment", "金色学堂", areaName, CCode, bean.title, position + 1, "",
                        "", "", "", "银发推荐", 5, Integer.parseInt(bean.jumpType), "", "", "");
                EldLiveActivity.start(hostActivity, 1);
                break;
            case "27":
                //小程序
                EventTracker.trackResourceClick(hostActivity, "com.lanvezo.app.ui.fragment.eldfragment.EldSchoolFragment", "金色学堂", areaName, CCode, bean.title, position + 1, "",
                        "", "", "", "小程序", 5, Integer.parseInt(bean.jumpType), "", "", "");
                // Tracking has already run, so an item with no appletId is still logged but opens
                // nothing.
                if (TextUtils.isEmpty(bean.appletId)) {
                    return;
                }
                AppUtils.openMiniProgram(getContext(), bean.appletId, bean.jumpUrl);
                break;


        }
    }

    /**
     * 获取金色学堂列表数据
     */
    private void requestData() {
        // page is sent as an int and limit as the string "20".
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("limit", "20");

        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/c/s/h/home/gold/school", map, new ApiCallback() {
            @Override
            public void onFail(String s) {
                // The view fields are checked for null because unbind clears them and this
                // callback can arrive after that. The try also covers hostActivity dismissing its
                // loading state.
                try {
                    hostActivity.dismissDialogs();
                    if (refreshLayout != null) {
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                    }
                    // Undoes the increment made by onLoadMore so the next load-more asks for the
                    // same page again; a failed refresh leaves page at 0.
                    if (page > 0) {
                        page--;
                    }
                    // The failure panel appears only when nothing is loaded; rows already shown
                    // stay visible.
                    if (ll_no != null && schoolList.isEmpty()) {
                        EmptyStateHelper.applyRelatedContentState(iv_no, tv_no, 1);
                        ll_no.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onSuccess(String s) {
                hostActivity.dismissDialogs();
                // A null reply or null dt makes addAll throw inside the try; the exception is
                // caught and datas stays empty, so a parse failure is handled like an empty page.
                Entity<List<EldSchoolBean>> parse = EldSchoolBean.parse(s);
                List<EldSchoolBean> datas = new ArrayList<>();
                //第一页，清空
                if (page == 0) {
                    // Clearing on page 0 makes a refresh replace the list rather than append to
                    // it.
                    schoolList.clear();
                }
                try {
                    datas.addAll(parse.dt);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                schoolList.addAll(datas);
                // If unbind has cleared the views, the reply is still stored in schoolList but no
                // UI is updated and the refresh indicator is not finished.
                if (ll_no == null || refreshLayout == null) {
                    return;
                }
                if (schoolList.size() > 0) {
                    adapter.notifyDataSetChanged();
                    //隐藏无数据页面
                    ll_no.setVisibility(View.GONE);
                } else {
                    //显示无数据页面
                    EmptyStateHelper.applyRelatedContentState(iv_no, tv_no, 0);
                    ll_no.setVisibility(View.VISIBLE);
                }

                refreshLayout.finishRefresh();
                // Any non-empty page leaves load-more enabled. An empty later page ends the load
                // and marks that there is no more data; an empty first page ends it as failed.
                if (datas.size() >= 6) {
                    refreshLayout.finishLoadMore();
                    refreshLayout.setEnableLoadMore(true);
                } else if (datas.size() > 0) {
                    refreshLayout.finishLoadMore();
                    refreshLayout.setEnableLoadMore(true);
                } else if (page > 0) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore(false);
                }

            }
        });


    }

    /**
     * 请求滚动数据
     */
    private void requestScrolling() {
        Map<String, Object> map = new HashMap<>();
        map.put("appMode", "5");
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/c/search/hot/v3", map, new ApiCallback() {
            @Override
            public void onFail(String s) {
                // The server's failure text is toasted and the ticker keeps its previous titles.
                ToastUtil.showSmallToast(s);
            }

            @Override
            public void onSuccess(String s) {
                releaseRequests();
                Entity<EldHotBean> eldHotBeanEntity = EldHotBean.parse(s);
                try {
                    // The hot list is copied before either list is cleared, so if dt or hot is
                    // missing the exception fires first and the ticker keeps its old,
                    // still-aligned data.
                    List<EldHotBean.HotBean> hot = new ArrayList<>(eldHotBeanEntity.dt.hot);
                    hotList.clear();
                    hotTitles.clear();
                    hotList.addAll(hot);
                    for (int i = 0; i < hotList.size(); i++) {
                        hotTitles.add(hotList.get(i).contentTitle);
                    }
                    // Titles are drawn in white over the header image.
                    text.setDatas(hotTitles, R.color.white);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    //初始化rv
    private void initRv() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(hostActivity);
        rv.setLayoutManager(layoutManager);
        adapter = new EldGoldenschoollayoutAdapter(schoolList, hostActivity);
        adapter.setOnSelectListener(this);
        rv.setAdapter(adapter);
    }


    private void initText() {
        text.setItemOnClickListener(new EldScrollText.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Relies on the alignment of hotTitles and hotList: ticker position 3 searches for
                // hotList.get(3).contentTitle in mode "5".
                EldSearchActivity.start(hostActivity, hotList.get(position).contentTitle, "5");
            }
        });

    }

    //图片跟随移动
    private void initScroll() {

        // One params object is mutated and re-applied on each change rather than allocating new
        // layout params.
        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) image_bg.getLayoutParams();
        nesv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Shrinking and restoring use different thresholds. Scrolling down from 0 to 8
                // changes nothing, passing 10 switches to the small image, and scrolling back up
                // to 5 keeps it small; only reaching exactly 0 restores the tall image.
                if (scrollY > oldScrollY) {
                    Log.e("yyy", scrollY + "上");
                    if (scrollY > 10) {
                        //上移
                        params.height = hostActivity.getResources().getDimensionPixelSize(R.dimen.dp_99);
                        image_bg.setLayoutParams(params);
                        image_bg.setImageResource(R.mipmap.eldhometopsmallbg);
                    }
                }

                if (scrollY < oldScrollY) {
                    Log.e("yyy", scrollY + "下");
                    if (scrollY == 0) {
                        //下移
                        params.height = hostActivity.getResources().getDimensionPixelSize(R.dimen.dp_173);
                        image_bg.setLayoutParams(params);
                        image_bg.setImageResource(R.mipmap.eldhometopbg);
                    }
                }
            }
        });
    }


    //下拉刷新，上拉加载更多
    private void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Re-enables load-more and clears the no-more-data flag that
                // finishLoadMoreWithNoMoreData may have set, so paging works again after a
                // refresh.
                page = 0;
                refreshlayout.setEnableLoadMore(true);
                refreshlayout.setNoMoreData(false);
                if (NetworkUtils.isConnected()) {
                    requestData();
                } else {
                    // Offline: the indicator is stopped at once so it does not spin forever, and
                    // the list is left as it was.
                    refreshlayout.finishRefresh();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                if (NetworkUtils.isConnected()) {
                    // Incremented before the request; onFail decrements it if the request fails.
                    page++;
                    requestData();
                } else {
                    // page is left unchanged here, so no rollback is needed.
                    refreshlayout.finishLoadMore();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }

            }
        });
    }

    /**
     * ll_no is clickable only as a retry target; image_back leaves the screen.
     */
    @OnClick({R.id.image_back, R.id.ll_no})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                if (hostActivity != null) {
                    hostActivity.onBackPressed();
                }
                break;
            case R.id.ll_no:
                // Retry fetches the current page and the ticker together, since either may have
                // failed at first show.
                if (NetworkUtils.isConnected()) {
                    requestData();
                    requestScrolling();
                } else {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
                break;

        }
    }
}

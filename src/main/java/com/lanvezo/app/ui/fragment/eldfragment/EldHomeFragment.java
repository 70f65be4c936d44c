/*
 * Shows a paged home feed fetched from a content API in a RecyclerView, with a rotating hot-search
 * ticker, pull-to-refresh and load-more, a header image that shrinks on scroll, and click routing
 * to other screens. onFirstShow wires the views and then fires the feed and hot-search requests.
 * The feed callback appends into homeBeans, which is the same list the adapter renders. The page
 * counter is shared by the refresh listener, the load-more listener and the feed callback.
 * hotBeans and hotTitles are kept parallel so a tapped ticker position can be looked up as a hot
 * item.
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
import com.lanvezo.app.ui.eld.adapter.EldhomelayoutAdapter;
import com.lanvezo.app.ui.eld.bean.EldHomeAreaItemVos;
import com.lanvezo.app.ui.eld.bean.EldHomeBean;
import com.lanvezo.app.ui.eld.bean.EldHotBean;
import com.lanvezo.app.ui.fragment.LazyFragment;
import com.lanvezo.app.view.EldScrollText;
import com.blankj.utilcode.util.NetworkUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.http.ApiRequest;
import app.http.ApiCallback;
import app.util.CastManager;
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
 * Implementing the adapter's OnSelectListener lets the adapter hand its "more", section and item
 * clicks back to this fragment, which opens the matching activity.
 */
public class EldHomeFragment extends LazyFragment implements EldhomelayoutAdapter.OnSelectListener {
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
     * Set in initView and used as the context for every activity start, resource lookup and
     * tracking call below.
     */
    public BaseActivity hostActivity;
    /**
     * The adapter is built over this exact list instance, so it must only be changed in place
     * (clear/addAll); assigning a new list would leave the adapter showing the old one.
     */
    public List<EldHomeBean> homeBeans = new ArrayList<>();
    /**
     * Parallel to hotTitles: index i of both lists is the same hot item.
     */
    public List<EldHotBean.HotBean> hotBeans = new ArrayList<EldHotBean.HotBean>();
    public List<String> hotTitles = new ArrayList<String>();
    /**
     * A value of 0 means the next response replaces the feed. Load-more increments it before
     * requesting, and the callbacks step it back on an empty page or a failure.
     */
    public int page = 0;//页数
    public EldhomelayoutAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_eld_home;
    }

    @Override
    public void initView() {
        hostActivity = (BaseActivity) getActivity();
    }    

    /**
     * The layout params object is captured once and mutated, then re-set so the change takes
     * effect. The header shrinks once scrolling down passes 10px and is only restored when
     * scrolling back up reaches exactly 0. For example, scrolling 5→12 shrinks it, and 12→3 keeps
     * it small until 0.
     */
    private void initScrollListener() {
        final FrameLayout.LayoutParams image_bgLayoutParams = (FrameLayout.LayoutParams) image_bg.getLayoutParams();
        nesv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // A growing scrollY means the content is moving up, revealing lower items.
                if (scrollY > oldScrollY) {
                    Log.e("yyy",scrollY+"上");
                    // Offsets of 1 to 10 leave the header unchanged in both directions.
                    if (scrollY > 10) {
                        //向上移动缩小高度
                        image_bgLayoutParams.height = hostActivity.getResources().
                                getDimensionPixelSize(R.dimen.dp_99);
                        image_bg.setLayoutParams(image_bgLayoutParams);
                        //改变图片
                        image_bg.setImageResource(R.mipmap.eldhometopsmallbg);
                    }
                }
                if (scrollY < oldScrollY) {
                    Log.e("yyy",scrollY+"下");
                    if (scrollY == 0) {
                        //向下移动，恢复高度
                        image_bgLayoutParams.height = hostActivity.getResources().
                                getDimensionPixelSize(R.dimen.dp_173);
                        image_bg.setLayoutParams(image_bgLayoutParams);
                        //改变还原图片
                        image_bg.setImageResource(R.mipmap.eldhometopbg);
                    }
                }
            }
        });
    }

    @Override
    public void onNetworkAvailable() {
        // Sets the cast title and records a page view each time the network becomes available.
        CastManager.getInstance().setCurrentTitle("戏曲首页");
        EventTracker.trackPageView(hostActivity, "戏曲首页");
    }

    @Override
    public void onFirstShow() {
        // The empty-state overlay is stretched to fill its parent so it covers the whole page when
        // shown.
        ll_no.setBackgroundColor(ContextCompat.getColor(getContext(),
                R.color.child_split_new));
        ll_no.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The adapter must exist before requestHomeData runs, because its success callback calls
        // adapter.notifyDataSetChanged.
        initRecyclerView();
        initRefreshLayout();
        initScrollListener();
        initSearchClick();
        if (NetworkUtils.isConnected()) {
            requestHomeData();
            requestHotSearch();
        } else {
            if (ll_no != null) {
                EmptyStateHelper.applyNewStartState(iv_no, tv_no, 2);
                ll_no.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Posts the current page with a fixed limit of "20" (sent as a string) and merges the result
     * into homeBeans.
     */
    private void requestHomeData() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("limit", "20");
        ApiRequest.postJsonFiltered(false,"https://content-api.example/cms/api/c/s/h/home/opera", params, new ApiCallback() {
            @Override
            public void onSuccess(String jsonObject) {
                // refreshLayout becomes null once the view binding is unbound, so a response that
                // arrives after the view is gone is dropped here.
                if (refreshLayout == null) return;
                Entity entity = EldHomeBean.parse(jsonObject);                
                List<EldHomeBean> temp = new ArrayList<>();
                // On page 0 the old feed is cleared first, so a refresh replaces the list instead
                // of appending to it.
                if (page == 0) {
                    homeBeans.clear();                    
                }
                // If entity.dt is not a collection, the exception is swallowed and temp stays
                // empty, so the response is handled like an empty page.
                try {
                    temp.addAll((Collection) entity.dt);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                homeBeans.addAll(temp);
                adapter.notifyDataSetChanged();
                // The overlay depends on the whole accumulated list, not just this page, so an
                // empty later page still leaves earlier items visible.
                if (homeBeans.size() > 0){
                    if (ll_no != null) {
                        ll_no.setVisibility(View.GONE);
                    }
                } else {
                    if (ll_no != null) {
                        EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 0);
                        ll_no.setVisibility(View.VISIBLE);
                    }
                }
                refreshLayout.finishRefresh();
                // Any non-empty page keeps load-more enabled, whether it is full (20+) or partial.
                if (temp.size() >= 20) {
                    refreshLayout.finishLoadMore();
                    refreshLayout.setEnableLoadMore(true);
                } else if (temp.size() > 0) {
                    refreshLayout.finishLoadMore();                      
                    refreshLayout.setEnableLoadMore(true);                  
                } else {
                    // On an empty page the counter steps back so the next load-more asks for the
                    // same page again. For example, page 2 returns nothing, page becomes 1, and
                    // the next pull requests 2 again. finishLoadMore(false) ends the footer as
                    // unsuccessful.
                    if (page > 0) page--;
                    refreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onFail(String msg) {
                // Rolls back the load-more increment, stops both refresh and load-more indicators,
                // and shows the overlay in state 1. The whole block is wrapped so any exception is
                // only printed.
                if (page > 0) page--;
                try {
                    hostActivity.dismissDialogs();
                    if (refreshLayout != null){
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                    }
                    if (ll_no != null) {
                        EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 1);
                        ll_no.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches the hot-search list with appMode "4" and feeds its titles to the scrolling ticker.
     */
    private void requestHotSearch() {
        Map<String, Object> params = new HashMap<>();
        params.put("appMode", "4");
        ApiRequest.postJsonFiltered(false,"https://content-api.example/cms/api/c/search/hot/v3", params, new ApiCallback() {
            @Override
            public void onSuccess(String jsonObject) {
                releaseRequests();
                Entity entity = EldHotBean.parse(jsonObject);
                try {
                    // Hot items replace whatever hotBeans already holds. Titles are
                    // rebuilt from the whole list, so scroll-text position i always maps to
                    // hotBeans index i.
                    List<EldHotBean.HotBean> hot = new ArrayList<>(((EldHotBean) entity.dt).hot);
                    hotBeans.clear();
                    hotTitles.clear();
                    hotBeans.addAll(hot);
                    for (int i = 0; i < hotBeans.size(); i++) {
                        hotTitles.add(hotBeans.get(i).contentTitle);
                    }
                    // The ticker shows the titles in white. Its item positions are resolved
                    // against hotBeans in initSearchClick.
                    text.setDatas(hotTitles, R.color.white);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String msg) {
                // On failure only a toast is shown; the ticker keeps whatever titles it already
                // had.
                ToastUtil.showSmallToast(msg);
            }
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(hostActivity);
        rv.setLayoutManager(linearLayoutManager);
        // The adapter shares homeBeans by reference, and this fragment receives its selection
        // callbacks.
        adapter = new EldhomelayoutAdapter(homeBeans, hostActivity);
        adapter.setOnSelectListener(this);
        rv.setAdapter(adapter);
    }

    private void initSearchClick(){
        text.setItemOnClickListener(new EldScrollText.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes hotBeans, which lines up because hotTitles is built from
                // hotBeans in the same order. "4" is passed as the same mode value used in the
                // hot-search request.
                EldSearchActivity.start(hostActivity,hotBeans.get(position).contentTitle,"4");
            }
        });
    }

    /**
     * Pull-to-refresh resets to page 0 and re-enables load-more. When offline it stops the spinner
     * right away and shows a toast instead of requesting.
     */
    private void initRefreshLayout(){
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 0;
                refreshLayout.setEnableLoadMore(true);
                if (NetworkUtils.isConnected()){
                    requestHomeData();
                } else {
                    refreshLayout.finishRefresh();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (NetworkUtils.isConnected()){
                    // The increment happens before the request; requestHomeData's callbacks undo
                    // it if the page comes back empty or the call fails.
                    page++;
                    requestHomeData();
                } else {
                    // Ends the load-more footer when offline so it does not stay spinning.
                    refreshLayout.finishLoadMore();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });
    }

    /**
     * Wired through the generated binding with debounced listeners. The back image closes the
     * host, and tapping the empty-state overlay re-requests both the feed (at the current page
     * value) and the hot list.
     */
    @OnClick({R.id.image_back,R.id.ll_no})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                if (hostActivity != null) {
                    hostActivity.onBackPressed();
                }
                break;
            case R.id.ll_no:
                if (NetworkUtils.isConnected()){
                    requestHomeData();
                    requestHotSearch();
                } else {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
                break;
        }
    }

    @Override
    public void onMoreSelect() {
        EldDramaAllActivity.start(hostActivity);
    }

    @Override
    public void onSectionSelect(String title) {
        //版块标题
        EldFamousActivity.start(hostActivity,title);
    }

    @Override
    public void onItemSelect(String sectionTitle, EldHomeAreaItemVos item,int position,String moduleName) {
        if (item != null) {
            switch (item.jumpType) {
                case "1":
                    //尝试跳转根据id去播放
                    EventTracker.trackResourceClick(hostActivity,"com.lanvezo.app.ui.fragment.eldfragment.EldHomeFragment","戏曲",moduleName,sectionTitle,item.title,position+1,"","",item.jumpId,"","单片视频",4,Integer.parseInt(item.jumpType),"","","");
                    // For type 1, jumpId goes in the second id argument of startByContent. Type 2
                    // below puts it in the first, and each case logs it in the matching tracking
                    // slot.
                    EldVideoDetailsActivity.startByContent(hostActivity,"",item.jumpId,"4","1",sectionTitle,"com.lanvezo.app.ui.fragment.eldfragment.EldHomeFragment");
                    break;
                case "2":
                    //尝试跳转根据id去播放
                    EventTracker.trackResourceClick(hostActivity,"com.lanvezo.app.ui.fragment.eldfragment.EldHomeFragment","戏曲",moduleName,sectionTitle,item.title,position+1,item.jumpId,"","","","剧集",4,Integer.parseInt(item.jumpType),"","","");
                    EldVideoDetailsActivity.startByContent(hostActivity,item.jumpId,"","4","2",sectionTitle,"com.lanvezo.app.ui.fragment.eldfragment.EldHomeFragment");
                    break;
                case "3":
                    //戏曲全部页
                    EventTracker.trackResourceClick(hostActivity,"com.lanvezo.app.ui.fragment.eldfragment.EldHomeFragment","戏曲",moduleName,sectionTitle,item.title,position+1,"","","","","戏曲全部页",4,Integer.parseInt(item.jumpType),"","","");
                    EldDramaAllActivity.start(hostActivity);
                    break;
                case "4":
                    //金色学堂全部页
                    EventTracker.trackResourceClick(hostActivity,"com.lanvezo.app.ui.fragment.eldfragment.EldHomeFragment","戏曲",moduleName,sectionTitle,item.title,position+1,"","","","","金色学堂全部页",4,Integer.parseInt(item.jumpType),"","","");
                    EldUniversityAllActivity.start(hostActivity,"");
                    break;
                case "6":
                    //联播页
                    EventTracker.trackResourceClick(hostActivity,"com.lanvezo.app.ui.fragment.eldfragment.EldHomeFragment","戏曲",moduleName,sectionTitle,item.title,position+1,"","","","","联播页",4,Integer.parseInt(item.jumpType),"","","");
                    // Types 6 and 24 open the same live screen and differ only by the index passed
                    // (0 or 1).
                    EldLiveActivity.start(hostActivity,0);
                    break;
                case "5":
                    //名家大腕页
                    EventTracker.trackResourceClick(hostActivity,"com.lanvezo.app.ui.fragment.eldfragment.EldHomeFragment","戏曲",moduleName,sectionTitle,item.title,position+1,"","","","","名家大腕页",4,Integer.parseInt(item.jumpType),"","","");
                    EldFamousActivity.start(hostActivity,item.title);
                    break;
                case "8":
                    //播放历史页
                    EventTracker.trackResourceClick(hostActivity,"com.lanvezo.app.ui.fragment.eldfragment.EldHomeFragment","戏曲",moduleName,sectionTitle,item.title,position+1,"","","","","播放历史页",4,Integer.parseInt(item.jumpType),"","","");
                    EldHistoryActivity.start(hostActivity);
                    break;
                case "9":
                    //h5
                    EventTracker.trackResourceClick(hostActivity,"com.lanvezo.app.ui.fragment.eldfragment.EldHomeFragment","戏曲",moduleName,sectionTitle,item.title,position+1,"","","","","H5",4,Integer.parseInt(item.jumpType),"","",item.jumpUrl);
                    // The H5 case also passes jumpUrl as the last tracking argument.
                    WebWActivity.startWithModelType(hostActivity, "4", item.jumpUrl, item.title, 0, false, false);
                    break;
                case "24":
                    //银发推荐
                    EventTracker.trackResourceClick(hostActivity,"com.lanvezo.app.ui.fragment.eldfragment.EldHomeFragment","戏曲",moduleName,sectionTitle,item.title,position+1,"","","","","银发推荐",4,Integer.parseInt(item.jumpType),"","","");
                    EldLiveActivity.start(hostActivity,1);
                    break;
                case "27":
                    //小程序
                    EventTracker.trackResourceClick(hostActivity,"com.lanvezo.app.ui.fragment.eldfragment.EldHomeFragment","戏曲",moduleName,sectionTitle,item.title,position+1,"","","","","小程序",4,Integer.parseInt(item.jumpType),"","","");
                    // The click is tracked even when appletId is empty, but in that case nothing
                    // is opened.
                    if (TextUtils.isEmpty(item.appletId)) return;
                    AppUtils.openMiniProgram(getContext(),item.appletId,item.jumpUrl);
                    break;
            }
        }
    }
}

/*
 * Shows one education home page as a paged list of area items loaded from a CMS endpoint, with
 * pull-to-refresh, load-more, an empty/retry panel and a cached fallback. The first network-state
 * callback picks the source: online it requests page pageIndex, offline it fills the list from the
 * stored response. requestHomeData and loadFromCache both write into homeAreaItems, clearing it on
 * page 0 and appending otherwise, then notify homeListAdapter. pageIndex is the shared cursor that
 * refresh resets and load-more advances. Adapter callbacks arrive through the ItemActionListener
 * methods, and most go through handleJump, which picks a destination activity by the item's jump
 * type.
 */
package com.lanvezo.app.ui.fragment.edufragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanvezo.app.R;
import com.lanvezo.app.db.gen.DaoManager;
import app.http.ApiCallback;
import app.http.ApiRequest;
import com.lanvezo.app.model.HomeListDtBean;
import com.lanvezo.app.model.bean.DbBean;
import com.lanvezo.app.model.eduBean.HomeAreaItemVosDataBean;
import com.lanvezo.app.model.eduBean.HomeAreaItemVosItemBean;
import com.lanvezo.app.ui.ExoSportsDateLiveActivity;
import com.lanvezo.app.ui.eduactivity.CourseUnitActivity;
import com.lanvezo.app.ui.eduactivity.EduSearchActivity;
import com.lanvezo.app.ui.eduactivity.EduSzjyActivity;
import com.lanvezo.app.ui.eduactivity.MxmsActivity;
import com.lanvezo.app.ui.eduactivity.MxmsdetailsActivity;
import com.lanvezo.app.ui.eduactivity.ThirdPartyClassDetailsActivity;
import com.lanvezo.app.ui.eduactivity.WebWActivity;
import com.lanvezo.app.ui.fragment.LazyFragment;
import com.lanvezo.app.ui.fragment.edu.adapter.EduHomeNewListAdapter;
import com.lanvezo.app.ui.fragment.edu.eduview.MyFooteView;
import com.lanvezo.app.ui.fragment.edu.eduview.MyHeaderView;
import app.util.AppConfig;
import com.lanvezo.app.util.BottomDialog;
import app.util.EmptyStateHelper;
import com.lanvezo.app.util.StringUtils;
import app.util.ToastUtil;
import com.lanvezo.app.video.EduFullScreenActivity;
import com.blankj.utilcode.util.NetworkUtils;
import com.github.fastshape.MyEditText;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.blankj.utilcode.util.ObjectUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EduCommonFragment extends LazyFragment implements EduHomeNewListAdapter.ItemActionListener {
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.eduhome_search)
    public MyEditText eduhome_search;
    @BindView(R.id.rv)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    public EduHomeNewListAdapter homeListAdapter;
    /**
     * Backing list for homeListAdapter; every load changes this list in place and then notifies
     * the adapter, and the field is never reassigned.
     */
    public List<HomeAreaItemVosDataBean> homeAreaItems = new ArrayList<>();
    /**
     * Read from the "pageId" argument and sent with every request; stays null when the fragment
     * has no arguments.
     */
    public String pageId;
    /**
     * Zero-based page cursor sent as the "page" parameter: it starts at 0, load-more adds 1,
     * refresh sets it to 0, and a failed request after page 0 subtracts 1.
     */
    public int pageIndex;

    public BottomDialog bottomDialog;

    /**
     * Set by handleJump before it launches most targets; jump types 4 and 11 leave the previous
     * values in place.
     */
    public String pageTitle = "";
    public String sectionName = "";

    public int currentPie;

    @BindView(R.id.tv_no)
    public TextView tv_no;
    @BindView(R.id.iv_no)
    public ImageView iv_no;

    @BindView(R.id.rl_search)
    public RelativeLayout rl_search;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_zixun;
    }


    @Override
    public void initView() {
        bottomDialog = new BottomDialog(getContext());
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A true "isNav" hides the search bar; without arguments the bar keeps its layout
            // state and pageId stays null.
            boolean isNav = bundle.getBoolean("isNav", false);
            rl_search.setVisibility(isNav ? View.GONE : View.VISIBLE);
            pageId = bundle.getString("pageId");
        }
        // Not focusable, so a tap does not bring up the keyboard and the click listener opens
        // EduSearchActivity instead.
        eduhome_search.setFocusable(false);
        eduhome_search.setOnClickListener(v -> {
            EduSearchActivity.start(getContext(), "全部", "");
        });
        ll_no.setBackgroundResource(R.color.white);
        // Makes the empty/retry panel fill its FrameLayout parent with match-parent params on a
        // white background.
        ll_no.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The image and text of the empty panel both retry: online they hide the panel and request
        // the current pageIndex again, offline they only show a toast.
        iv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkUtils.isConnected()) {
                    ll_no.setVisibility(View.GONE);
                    requestHomeData();
                } else {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });
        tv_no.setOnClickListener(v -> {
            if (NetworkUtils.isConnected()) {
                ll_no.setVisibility(View.GONE);
                requestHomeData();
            } else {
                ToastUtil.showSmallToastCentered("无法连接到网络");
            }
        });
        // The adapter and the refresh listeners are set up last, after the bound views are
        // configured.
        initRecyclerView();
        initRefresh();
    }

    /**
     * Ensures only the first network-state callback, online or offline, triggers a load; later
     * connectivity changes do nothing here.
     */
    public boolean needsLoad = true;
    @Override
    public void onNetworkAvailable() {
        super.onNetworkAvailable();
        if(needsLoad){
            // prepareRequests runs before the first request, and both request callbacks call
            // releaseRequests.
            prepareRequests();
            requestHomeData();
            needsLoad = false;
        }
    }

    @Override
    public void onNetworkUnavailable() {
        super.onNetworkUnavailable();
        if (needsLoad){
            loadFromCache();
            needsLoad = false;
        }
    }

    /**
     * Fills the list from the last response that requestHomeData stored under the fixed key
     * "EduCourseFragment"; pageId is not part of that key.
     */
    private void loadFromCache(){
        DbBean bean = DaoManager.select("EduCourseFragment");
        if (bean!=null) {
            ll_no.setVisibility(View.GONE);
            refreshLayout.finishRefresh();
            final HomeListDtBean homeListDtBean = HomeListDtBean.parse(bean.getJson());
            List<HomeAreaItemVosDataBean> body = homeListDtBean.getDt().getData();
            // On the first load pageIndex is still 0, so the cached items replace any items
            // already listed.
            if (pageIndex == 0) {
                homeAreaItems.clear();
            }
            homeAreaItems.addAll(body);
            // A cached response with items is shown as is; an empty one shows the empty panel with
            // argument 0.
            if (homeAreaItems.size() > 0) {
                homeListAdapter.notifyDataSetChanged();
            } else {
                if (homeAreaItems.size() == 0) {
                    EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 0);
                    ll_no.setVisibility(View.VISIBLE);
                } else {
                    ll_no.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            // When no stored row exists, the panel is shown with argument 2 instead of 0.
            ll_no.setVisibility(View.VISIBLE);
            EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 2);
        }
    }

    private void requestHomeData() {
        // Request body: page is the current pageIndex, and limit is the string "10", which is also
        // the page size that onSuccess compares against.
        Map<String, Object> params = new HashMap<>();
        params.put("page", pageIndex);
        params.put("limit", "10");
        params.put("pageId", pageId);
        params.put("platformType","EDU_ANDROID");
        ApiRequest.postJsonFiltered(false,   "https://api.example/cms/api/c/edu/pages/pageListHomeArea", params, new ApiCallback() {
            @Override
            public void onFail(String error) {
                EduCommonFragment.this.releaseRequests();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // pageIndex is rolled back here, so after a failed load-more the next one asks for
                // the same page again.
                if (pageIndex > 0) {
                    pageIndex -= 1;
                }
                // The empty panel is shown even when earlier pages are already listed.
                ll_no.setVisibility(View.VISIBLE);
                ToastUtil.showSmallToast(error);
            }

            @Override
            public void onSuccess(String json) {
                EduCommonFragment.this.releaseRequests();
                refreshLayout.finishRefresh();
                final HomeListDtBean homeListDtBean = HomeListDtBean.parse(json);
                List<HomeAreaItemVosDataBean> body = homeListDtBean.getDt().getData();
                if (body.size() > 0) {
                    try {
                        // Each non-empty response overwrites the cached copy, so the cache holds
                        // the most recently loaded page, not only page 0. A failing insert is
                        // logged and the list still updates.
                        DaoManager.insert(json, "EduCourseFragment");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (pageIndex == 0) {
                        homeAreaItems.clear();
                    }
                    homeAreaItems.addAll(body);
                    ll_no.setVisibility(View.GONE);
                    // Fewer than 10 items marks the last page. For example, 7 items are added,
                    // followed by an extra item with style "100" as the final entry, and load-more
                    // is turned off until the next refresh. Exactly 10 items keep load-more on, so
                    // a following empty page ends it through the else branch.
                    if (body.size() < 10) {
                        HomeAreaItemVosDataBean divisionBean = new HomeAreaItemVosDataBean();
                        divisionBean.setStyle("100");
                        homeAreaItems.add(divisionBean);
                        refreshLayout.finishLoadMore(false);
                        refreshLayout.setEnableLoadMore(false);
                    } else {
                        refreshLayout.finishLoadMore();
                    }

                    if (pageIndex == 0) {
                        homeListAdapter.notifyDataSetChanged();
                    } else {
                        // Later pages notify the adapter 500 ms after the items were added,
                        // through a new Handler; page 0 notifies at once.
                        new Handler().postDelayed(() -> {
                            homeListAdapter.notifyDataSetChanged();
                        }, 500L);
                    }

                } else {
                    // On an empty page load-more stops. The panel is shown only if nothing was
                    // listed before; otherwise it is hidden with INVISIBLE.
                    refreshLayout.finishLoadMore(false);
                    refreshLayout.setEnableLoadMore(false);
                    if (homeAreaItems.size() == 0) {
                        EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 0);
                        ll_no.setVisibility(View.VISIBLE);
                    } else {
                        ll_no.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }


    private void initRecyclerView() {

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        //设置RecyclerView 布局
        mRecyclerView.setLayoutManager(layoutManager);
        //设置RecyclerView Adapter
        homeListAdapter = new EduHomeNewListAdapter(homeAreaItems, getContext());

        // The fragment itself receives every item action through ItemActionListener.
        homeListAdapter.setOnSelectListener(this);
        mRecyclerView.setAdapter(homeListAdapter);
    }


    private void handleJump(HomeAreaItemVosItemBean itemBean) {
        if (itemBean == null) {
            return;
        }

        // The jump type is turned into a string and compared against literal codes; any other
        // value launches nothing.
        if(!TextUtils.isEmpty(itemBean.getJumpType()+"")){
            Log.e("json","--"+itemBean.getJumpType());
            switch (itemBean.getJumpType()+"") {
                case "2": {
                    pageTitle = "第三方详情";
                    sectionName = "第三方剧集";
                    String classid = "";
                    // Type 2 prefers contentId and falls back to jumpId when contentId is null or
                    // empty.
                    if (!TextUtils.isEmpty(itemBean.getContentId())) {
                        classid = itemBean.getContentId();
                    } else {
                        classid = itemBean.getJumpId() + "";
                    }
                    ThirdPartyClassDetailsActivity.startWithTitleAndH5Flag(getContext(), classid, itemBean.getTitleId(), true);
                    break;
                }
                case "3": {
                    pageTitle = "H5网页";
                    sectionName = "网页";
                    WebWActivity.startWithChasing(getContext(), itemBean.getJumpUrl(), itemBean.getTitle(), 0, false, false);
                    break;
                }
                case "4":
                    // Type 4 plays jumpUrl directly and leaves pageTitle and sectionName
                    // unchanged.
                    EduFullScreenActivity.launchJumpUrl(getContext(), itemBean.getJumpUrl(), itemBean.getTitle(), true);
                    break;
                case "6":
                    //基础课程
                    pageTitle = "基础课程详情页";
                    sectionName = "基础课程";
                    CourseUnitActivity.start(getActivity(), itemBean.getJumpId() + "", "", itemBean.getTitle(), itemBean.getTitle());
                    break;
                case "8":
                    pageTitle = "素质教育详情页";
                    sectionName = "单片视频";
                    EduFullScreenActivity.launchEdu(getContext(), itemBean.getJumpId() + "",
                            itemBean.getTypeSubjectId() + "", "2", "");
                    break;
                case "9":
                    pageTitle = "学校详情页";
                    sectionName = "学校";
                    MxmsdetailsActivity.startBySchool(getContext(), itemBean.getJumpId() + "", itemBean.getTitle());
                    break;
                // Type 11 stores "EXO" under PLAYERTYPE before launching. This case runs only when
                // the type string is "11", so playType becomes 11.
                case "11":
                    int playType = 0;
                    AppConfig.store.putString("PLAYERTYPE", "EXO");
                    if (!StringUtils.isEmpty(itemBean.getJumpType() + "")) {
                        playType = Integer.parseInt(itemBean.getJumpType() + "");
                    }
                    ExoSportsDateLiveActivity.startLive(getContext(), itemBean.getJumpId() + "", playType);
                    break;
                case "13":
                    pageTitle = "H5网页";
                    sectionName = "网页";
                    // Same as type 3 except that the fourth argument is 1 instead of 0.
                    WebWActivity.startWithChasing(getContext(), itemBean.getJumpUrl(), itemBean.getTitle(), 1, false, false);
                    break;

                default:
                    break;
            }

        }

    }

    private void initRefresh() {

        // The header and footer are custom views built with the same argument 5.
        refreshLayout.setRefreshHeader(new MyHeaderView(getContext(), 5));
        refreshLayout.setRefreshFooter(new MyFooteView(getContext(), 5));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh returns to page 0 and re-enables load-more, which the last-page handling
                // turned off. Offline, the old pages stay shown and pageIndex is kept.
                if (NetworkUtils.isConnected()) {
                    pageIndex = 0;
                    refreshLayout.setEnableLoadMore(true);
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
                if (NetworkUtils.isConnected()) {
                    // pageIndex is advanced before the request, and onFail steps it back.
                    pageIndex += 1;
                    requestHomeData();
                } else {
                    // Offline, the footer is closed and pageIndex is not advanced.
                    refreshLayout.finishLoadMore();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });
    }

    @Override
    public void onGridCardClick(String type, HomeAreaItemVosItemBean itemBean) {
        // Grid cards skip handleJump and open school details by the item's id, not its jumpId.
        MxmsdetailsActivity.startBySchool(getContext(), itemBean.getId() + "", itemBean.getTitle());
    }


    @Override
    public void onCardLongClick(String type, HomeAreaItemVosItemBean itemBean) {
        // A long press routes the same way as a plain click.
        handleJump(itemBean);
    }

    @Override
    public void onItemClick(HomeAreaItemVosItemBean itemBean, int position) {
        handleJump(itemBean);
    }


    @Override
    public void onCourseClick(String type, HomeAreaItemVosItemBean itemBean) {
        handleJump(itemBean);
    }

    @Override
    public void onVipItemClick(String style, HomeAreaItemVosItemBean itemBean) {
        handleJump(itemBean);

    }

    @Override
    public void onStaggeredMoreClick() {
        EduSzjyActivity.start(getActivity());
    }

    @Override
    public void onGridMoreClick() {
        MxmsActivity.start(getActivity());
    }

    @Override
    public void onBigPicClick(String style, HomeAreaItemVosItemBean bean) {
        // Uses titleId where handleJump's type 8 uses jumpId; the other arguments match.
        EduFullScreenActivity.launchEdu(getContext(),
                bean.getTitleId() + "",
                bean.getTypeSubjectId() + "", "2", "");
    }

    @Override
    public void onSubjectListClick(List<HomeAreaItemVosItemBean> itemBeans) {
        // Only items with isRelateToChsi set are offered. A null or empty list, or one where no
        // item passes the filter, shows no dialog.
        if (ObjectUtils.isEmpty(itemBeans)) {
            return;
        }
        ArrayList<HomeAreaItemVosItemBean> beans = new ArrayList<>();
        for (HomeAreaItemVosItemBean bean : itemBeans) {
            if (bean.isRelateToChsi()) {
                beans.add(bean);
            }
        }
        if (ObjectUtils.isEmpty(beans)) {
            return;
        }
        bottomDialog.showSubjectDialog(getContext(), beans, new BottomDialog.AreaSelectListener() {
            @Override
            public void onAreaSelected(final HomeAreaItemVosItemBean it) {
                // The picked item is routed like any clicked item.
                handleJump(it);
            }
        });
    }

}

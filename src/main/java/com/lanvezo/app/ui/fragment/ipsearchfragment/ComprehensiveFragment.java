/*
 * Runs the combined results tab of a search screen. It reads the search word from the host
 * AdultsearchActivity, requests several groups of results and fills one RecyclerView per group
 * inside a NestedScrollView, along with a top banner ad, an optional redeem-code box and
 * bottom-sheet ads. In normal mode each request is started from the previous one's callback, in
 * this order: ad search, content search, creator search, live search, then paged title search. In
 * "isbig" mode only the content search starts, against a different endpoint. The steps share
 * failCount, and when it reaches 5 the empty-state view is shown.
 */
package com.lanvezo.app.ui.fragment.ipsearchfragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.IpsearchforAdapter;
import com.lanvezo.app.adapter.IpsearchoneAdapter;
import com.lanvezo.app.adapter.IpsearchthreeAdapter;
import com.lanvezo.app.adapter.IpsearchtwoAdapter;
import com.lanvezo.app.adapter.SearchLiveAdapter;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.model.AdultSearchContentBean;
import com.lanvezo.app.model.AdultSearchShortBean;
import com.lanvezo.app.model.BaseBean;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.IpsearchthreeBean;
import com.lanvezo.app.model.SearchCodeBean;
import com.lanvezo.app.model.SearchresultexposeBean;
import com.lanvezo.app.model.bean.Live_typeBean;
import com.lanvezo.app.model.bean.WebdialogBean;
import com.lanvezo.app.model.common.CommonuniversalJump;
import com.lanvezo.app.model.databean.FoodVo;
import com.lanvezo.app.model.databean.SearchLiveBean;
import com.lanvezo.app.model.ygbean.AvatarclickBean;
import com.lanvezo.app.model.ygbean.SubscribeBean;
import com.lanvezo.app.ui.AdultsearchActivity;
import com.lanvezo.app.ui.NewVideoDetailsActivity;
import com.lanvezo.app.ui.OTTDetailsActivity;
import com.lanvezo.app.ui.PortraitLiveActivity;
import com.lanvezo.app.ui.SportsDateLiveActivity;
import com.lanvezo.app.ui.TiktokSpotActivity;
import com.lanvezo.app.ui.activity.AdultActivity;
import com.lanvezo.app.ui.fragment.LazyFragment;
import com.lanvezo.app.ui.fragment.adultfragment.NewAdultMineFragment;
import com.lanvezo.app.ui.myfollow.ConcernedFragment;
import com.lanvezo.app.ui.myfollow.FollowrecommendFragment;
import com.lanvezo.app.ui.myfollow.IPDetailsActivity;
import com.lanvezo.app.util.BottomDialog;
import com.blankj.utilcode.util.NetworkUtils;
import com.github.fastshape.MyEditText;
import com.google.gson.reflect.TypeToken;
import com.wp.exposure.RecyclerViewExposureHelper;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.CastManager;
import app.util.EmptyStateHelper;
import app.util.EventTracker;
import app.util.ImageLoader;
import app.util.MainThreadHelper;
import app.util.ToastUtil;

import app.util.ActivityStack;
import app.util.CollectionUtils;
import app.util.JsonUtils;
import com.squareup.otto.Subscribe;
import com.wp.exposure.IExposureStateChangeListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ComprehensiveFragment extends LazyFragment {
    public IpsearchforAdapter forAdapter;
    @BindView(R.id.lin_describe)
    public LinearLayout lin_describe;
    /**
     * The five exposure helpers are created in initExposureHelpers, after the first requests have
     * been sent. They are driven by the NestedScrollView's scroll listener, not by scrolling
     * inside each RecyclerView.
     */
    public RecyclerViewExposureHelper<AdultSearchShortBean> forExposureHelper;
    @BindView(R.id.rv_for)
    public RecyclerView rv_for;
    @BindView(R.id.tv_tc_describe)
    public TextView tv_tc_describe;
    public SearchLiveAdapter liveAdapter;
    public RecyclerViewExposureHelper<SearchLiveBean> liveExposureHelper;
    @BindView(R.id.rv_zb)
    public RecyclerView rv_zb;
    public IpsearchoneAdapter oneAdapter;
    @BindView(R.id.rv_one)
    public RecyclerView rv_one;
    public IpsearchthreeAdapter threeAdapter;
    @BindView(R.id.rv_three)
    public RecyclerView rv_three;
    @BindView(R.id.rl_gg)
    public RelativeLayout rl_gg;
    @BindView(R.id.lin_gg)
    public LinearLayout lin_gg;
    public IpsearchtwoAdapter twoAdapter;
    @BindView(R.id.rv_two)
    public RecyclerView rv_two;
    @BindView(R.id.lin_two)
    public LinearLayout lin_two;
    public RecyclerViewExposureHelper<AdultSearchContentBean> oneExposureHelper;
    public RecyclerViewExposureHelper<AdultSearchContentBean> twoExposureHelper;
    public RecyclerViewExposureHelper<IpsearchthreeBean> threeExposureHelper;
    @BindView(R.id.lin_top)
    public LinearLayout lin_top;
    @BindView(R.id.tv_tip)
    public TextView tv_tip;
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.tv_no)
    public TextView tv_no;
    @BindView(R.id.nestv)
    public NestedScrollView nestv;

    /**
     * The adapters receive these list objects in initAdapters, and the request callbacks later
     * clear and refill the same objects in place. oneList holds at most the first two content
     * results, and twoList holds the rest.
     */
    public List<AdultSearchContentBean> oneList = new ArrayList();
    public List<AdultSearchContentBean> twoList = new ArrayList();
    public List<IpsearchthreeBean> threeList = new ArrayList();
    public List<AdultSearchShortBean> shortList = new ArrayList();
    public List<SearchLiveBean> liveList = new ArrayList();

    /**
     * This counter is shared by every step of the request chain and by later title-search pages,
     * and it is only reset by the retry tap. Most failed or empty steps add one, and at 5 the
     * empty view is shown. In normal mode the first pass has five steps. If the ad, content,
     * creator, live and first title searches all come back empty, the counter goes 1, 2, 3, 4, 5,
     * and the last step shows the empty view.
     */
    public int failCount = 0;
    /**
     * This is set from the "isbig" fragment argument in initView. When true, it switches the
     * content endpoint, skips the ad, creator and live steps, and labels tracking events "搜索-TV助手"
     * instead of "搜索".
     */
    public boolean isBigSearch = false;
    @BindView(R.id.lin_code)
    public LinearLayout lin_code;
    /**
     * requestRedeemSearch fills this field. Its dt status also serves as the redeem button's
     * state. At 0, a tap on tv_exchange tries an exchange. After a successful exchange it is set
     * to 1, so further taps are ignored until the code field regains focus.
     */
    public SearchCodeBean searchCodeBean;
    @BindView(R.id.code_search)
    public MyEditText code_search;
    @BindView(R.id.tv_exchange)
    public TextView tv_exchange;
    @BindView(R.id.lin_zb)
    public LinearLayout lin_zb;
    @BindView(R.id.lin_three)
    public LinearLayout lin_three;
    @BindView(R.id.tv_allzb)
    public TextView tv_allzb;
    @BindView(R.id.tv_codejump)
    public TextView tv_codejump;
    /**
     * These lists are filled from the ad response map under keys "5", "32" and "33". The banner
     * uses topAdList's first entry, the ad dialog uses adList33's first entry, and the open-card
     * dialog uses adList32's first entry.
     */
    public List<FoodVo> topAdList = new ArrayList();
    public List<FoodVo> adList32 = new ArrayList();
    public List<FoodVo> adList33 = new ArrayList();
    /**
     * The banner exposure is reported at most once per fragment instance. showTopAd clears this
     * flag after the first report.
     */
    public boolean needAdExposure = true;

    /**
     * page is the zero-based title-search page that requestTitleSearch sends. hasMore turns false
     * when a page comes back with fewer than 12 items, or empty after page 0. After that,
     * scrolling to the bottom no longer loads.
     */
    public int page = 0;
    public boolean hasMore = true;
    /**
     * This holds the items of the most recent title-search page before they are merged into
     * shortList. Its size decides hasMore and is the count reported for pages after the first.
     */
    public List<AdultSearchShortBean> pendingShortList = new ArrayList();
    public boolean loadEnabled = true;

    public AdultsearchActivity searchActivity;
    /**
     * This mirrors the value passed to setUserVisibleHint. Both bottom dialogs are shown only
     * while it is true.
     */
    public boolean userVisibleHint = false;
    /**
     * This dialog is created in initView and reused for the ad dialog. The open-card dialog in
     * showBottomAd uses a separate local instance.
     */
    public BottomDialog bottomDialog;

    /**
     * The cast requires the host to be an AdultsearchActivity; any other host throws
     * ClassCastException. Requests and tracking read searchWord, searchSource and searchTime from
     * this reference at the moment they run.
     */
    public void initData() {
        searchActivity = (AdultsearchActivity) getActivity();
    }

    /**
     * The order of steps matters. initData comes first because nearly every later step reads
     * searchActivity. Adapters are created before any request, so callbacks find them set. When
     * offline, only the empty view with code 2 is shown, but exposure helpers and the redeem
     * lookup are still set up.
     */
    @Override
    public void initView() {
        initData();

        bottomDialog = new BottomDialog(getContext());

        Bundle arguments = getArguments();
        // If the fragment was created without a bundle, isBigSearch keeps its default of false,
        // which means normal mode.
        if (arguments != null) {
            isBigSearch = arguments.getBoolean("isbig");
        }

        // The application's isFeatureDisabled flag chooses between two background colours.
        // MATCH_PARENT in both directions makes the empty view fill its RelativeLayout parent.
        if (null != ll_no) {
            ll_no.setBackgroundColor(ContextCompat.getColor(BesApplication.getInstance().isFeatureDisabled() ? getContext() : getContext(), BesApplication.getInstance().isFeatureDisabled() ? R.color.black18 : R.color.message_list_btn));
            ll_no.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }
        // The same flag themes the code field. It gives either a translucent white fill with white
        // text, or a light grey fill with dark text.
        if (BesApplication.getInstance().isFeatureDisabled()) {
            code_search.getViewHelper().setGradientStartColor(Color.parseColor("#29FFFFFF")).setGradientEndColor(Color.parseColor("#29FFFFFF")).complete();
            code_search.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            code_search.getViewHelper().setGradientStartColor(Color.parseColor("#F4F4F4")).setGradientEndColor(Color.parseColor("#F4F4F4")).complete();
            code_search.setTextColor(Color.parseColor("#1D1D1D"));
        }
        // When the field gains focus while the button shows anything other than "立即兑換", such as
        // "已兑换" after an exchange, the listener restores the redeem label, colour and background.
        // It also sets the status back to 0, so a new code can be exchanged. Empty button text is
        // left unchanged.
        code_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (null != tv_exchange &&
                            !TextUtils.isEmpty(tv_exchange.getText().toString()) &&
                            !tv_exchange.getText().toString().equals("立即兑换")) {
                        tv_exchange.setText("立即兑换");
                        tv_exchange.setTextColor(Color.parseColor("#FFFFFF"));
                        tv_exchange.setBackgroundResource(R.drawable.shape_searchcodebtnbg);
                        if (searchCodeBean != null && searchCodeBean.dt != null) {
                            searchCodeBean.dt.setStatus(0);
                        }
                    }
                }
            }
        });

        initAdapters();

        // Normal mode starts the chain at the ad request, and content search follows from its
        // callback. Big mode goes straight to content search.
        if (NetworkUtils.isConnected()) {
            if (isBigSearch) {
                searchContent();
            } else {
                //请求广告
                requestAdvertiseSearch();
            }
        } else {
            showEmptyView(2);
        }
        initExposureHelpers();
        requestRedeemSearch();
        HashMap<Object, String> map = new HashMap<>();
        String s = map.get(1);
        Log.e("test", "--" + s);

    }

    /**
     * This is an Otto subscriber for follow changes. It needs both a status and an ipId. It finds
     * the first creator entry whose id matches, sets its follow flag, refreshes the creator
     * adapter and returns. Other statuses and unmatched ids change nothing. followIp and
     * unfollowIp post these same events after updating the entry themselves, so handling them
     * again leaves the flag as it was.
     */
    @Subscribe
    public void onWebDialogEvent(WebdialogBean webdialog) {
        if (null != webdialog && !TextUtils.isEmpty(webdialog.getStatus()) && !TextUtils.isEmpty(webdialog.getIpId())) {
            if ("addfollowsuccess".equals(webdialog.getStatus())) {
                if (!CollectionUtils.isEmpty(threeList)) {
                    for (int i = 0; i < threeList.size(); i++) {
                        if (threeList.get(i).getId().equals(webdialog.getIpId())) {
                            threeList.get(i).setFollow(true);
                            threeAdapter.setList(threeList);
                            return;
                        }
                    }
                }

            } else if ("delfollowsuccess".equals(webdialog.getStatus())) {
                if (!CollectionUtils.isEmpty(threeList)) {
                    for (int i = 0; i < threeList.size(); i++) {
                        if (threeList.get(i).getId().equals(webdialog.getIpId())) {
                            threeList.get(i).setFollow(false);
                            threeAdapter.setList(threeList);
                            return;
                        }
                    }
                }
            }
        }
    }


    /**
     * 去重
     */
    public void dedupeShortList(List<AdultSearchShortBean> list) {
        // This removes repeated ids and keeps each id's first occurrence. For example, ids
        // [A,B,A,C,B] become [A,B,C,B] after i=0 removes index 2, then [A,B,C] after i=1 removes
        // index 3. An exception, for example a null id, is printed and leaves the list only partly
        // deduplicated.
        try {
            List<AdultSearchShortBean> listTemp = new ArrayList<>();
            for (int i = 0; i < list.size() - 1; i++) {
                // j runs from the end down to i+1, so removing index j never shifts an element
                // this loop has yet to compare.
                for (int j = list.size() - 1; j > i; j--) {
                    if (list.get(j).getId().equals(list.get(i).getId())) {
                        list.remove(j);
                    }
                }
            }
            // requestTitleSearch passes shortList itself. The contents are copied to listTemp
            // first, because clearing shortList would otherwise also empty the list being copied.
            listTemp.addAll(list);
            shortList.clear();
            shortList.addAll(listTemp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.tv_alltwo, R.id.tv_allthree, R.id.tv_allzb, R.id.lin_gg, R.id.ll_no, R.id.tv_exchange, R.id.tv_codejump})
    public void onViewClick(View view) {

        // ButterKnife sends all seven ids listed in @OnClick here. Tapping the banner container
        // jumps with isExpouse true, which jumpToTopAd stores inverted.
        switch (view.getId()) {
            case R.id.lin_gg:
                jumpToTopAd(true);
                break;
            // The "view all" links ask the host activity to switch to the tab with the given
            // title: film and TV, creators, or live.
            case R.id.tv_alltwo:
                searchActivity.selectTab("影视综");
                break;
            case R.id.tv_allthree:
                searchActivity.selectTab("创作者");
                break;
            case R.id.tv_allzb:
                searchActivity.selectTab("直播");
                break;
            case R.id.ll_no:
                // Retry clears the result lists, the failure count and the paging state, then
                // restarts the chain the same way initView does. Offline, it only shows a toast.
                if (NetworkUtils.isConnected()) {
                    failCount = 0;
                    page = 0;
                    hasMore = true;
                    oneList.clear();
                    twoList.clear();
                    threeList.clear();
                    shortList.clear();
                    if (isBigSearch) {
                        searchContent();
                    } else {
                        requestAdvertiseSearch();
                    }
                } else {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
                break;
            // Only status 0 allows an exchange. A logged-out user is shown the login dialog first,
            // and the exchange runs only from its onSuccess. Closing the dialog does nothing.
            case R.id.tv_exchange:
                if (searchCodeBean != null && searchCodeBean.dt != null && searchCodeBean.dt.getStatus() == 0) {
                    if (BesApplication.getInstance().isUserLogin()) {
                        onExchangeClick();
                    } else {
                        AppUtils.showLoginDialog(getFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                            @Override
                            public void onSuccess() {
                                onExchangeClick();
                            }

                            @Override
                            public void onDisappear() {

                            }
                        });
                    }
                }
                break;
            // Both branches close the activity stack back to AdultActivity and post a
            // Live_typeBean. jumpType 0 carries the text "搜索", and any other value carries "我的".
            case R.id.tv_codejump:
                if (searchCodeBean != null && searchCodeBean.dt != null) {
                    if (searchCodeBean.dt.getJumpType() == 0) {
                        ActivityStack.finishToActivity(AdultActivity.class);
                        Live_typeBean text = new Live_typeBean();
                        text.setText("搜索");
                        MainThreadHelper.getInstance().post(text);
                    } else {
                        ActivityStack.finishToActivity(AdultActivity.class);
                        Live_typeBean text = new Live_typeBean();
                        text.setText("我的");
                        MainThreadHelper.getInstance().post(text);
                    }
                }
                break;
        }
    }


    /**
     * 请求广告
     */
    private void requestAdvertiseSearch() {
        // In normal mode, the matching releaseRequests call for this chain is made in
        // requestLiveSearch's callbacks, three steps later.
        prepareRequests();
        // The body sends the search word with limit 12 and page 0.
        Map<String, Object> infoMap = new HashMap<>();
        infoMap.put("word", searchActivity.searchWord);
        infoMap.put("limit", 12);
        infoMap.put("page", 0);
        ApiCallback callback = new ApiCallback() {
            @Override
            public void onFail(String errCode) {
                try {
                    failCount++;
                    if (failCount >= 5) {
                        showEmptyView(1);
                    }
                    rl_gg.setVisibility(View.GONE);
                    //搜索
                    searchContent();
                    //广告
                    showDefaultAd();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String response) {
                //搜索
                searchContent();
                Map<String, List<FoodVo>> list = null;
                try {
                    // The response's "dt" object is read as a map from string keys to lists of
                    // FoodVo.
                    JSONObject jsonObj = new JSONObject(response).getJSONObject("dt");
                    list = (Map<String, List<FoodVo>>) JsonUtils.fromJson(jsonObj.toString(), new TypeToken<Map<String, List<FoodVo>>>() {
                    }.getType());
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                List<FoodVo> adList33a = null;
                // Each key is read in its own try block, so a missing or malformed list affects
                // only that list. A list is replaced only when the new one is non-empty, so an
                // empty key keeps the earlier contents.
                try {
                    adList33a = list.get("33");
                    if (!CollectionUtils.isEmpty(adList33a)) {
                        adList33.clear();
                        adList33.addAll(adList33a);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                List<FoodVo> adList32a = null;
                try {
                    adList32a = list.get("32");
                    if (!CollectionUtils.isEmpty(adList32a)) {
                        adList32.clear();
                        adList32.addAll(adList32a);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Key "5" reuses the adList32a variable and fills topAdList, which drives the
                    // banner.
                    adList32a = list.get("5");
                    if (!CollectionUtils.isEmpty(adList32a)) {
                        topAdList.clear();
                        topAdList.addAll(adList32a);
                        if (!CollectionUtils.isEmpty(topAdList)) {
                            // With a banner ad present, the empty view is hidden, the banner is
                            // drawn and shown, and handleKeywordJump then decides between an
                            // immediate jump and the bottom ad dialog.
                            if (null != ll_no) {
                                ll_no.setVisibility(View.GONE);
                            }
                            showTopAd();
                            rl_gg.setVisibility(View.VISIBLE);

                            //处理跳转功能
                            if (topAdList.get(0) != null) {
                                handleKeywordJump(topAdList.get(0));
                            }
                        } else {
                            rl_gg.setVisibility(View.GONE);
                            failCount++;
                            if (failCount >= 5) {
                                showEmptyView(0);
                            }
                            //广告
                            showDefaultAd();
                        }
                    } else {
                        // No banner ad counts as one failed step. The empty view uses code 0 here,
                        // against code 1 for request failures, and the bottom dialog is still
                        // offered.
                        failCount++;
                        if (failCount >= 5) {
                            showEmptyView(0);
                        }
                        //广告
                        showDefaultAd();
                    }
                } catch (Exception e) {
                    // An exception while handling the banner offers the bottom dialog without
                    // adding to failCount.
                    e.printStackTrace();
                    //广告
                    showDefaultAd();
                }
            }
        };

        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/c/advertise/searchV2", infoMap, callback);
    }

    /**
     * This redeems the typed code. On failure, the error code is shown as a toast. On success, the
     * server's dt text is shown, the button changes to a grey "已兑换" with a themed background, the
     * field is cleared and hinted, and the jump link appears. The status becomes 1, and the
     * description switches to the completion text, or hides when that text is empty.
     */
    private void exchangeCode(String code) {
        prepareRequests();
        Map<String, Object> infoMap = new HashMap<>();
        infoMap.put("code", code);
        ApiCallback callback = new ApiCallback() {
            @Override
            public void onFail(String errCode) {
                releaseRequests();
                ToastUtil.showSmallToast("" + errCode);
            }

            @Override
            @SuppressLint("SetTextI18n")
            public void onSuccess(String response) {
                // The response is parsed before releaseRequests and outside the try block. The
                // button changes after the toast, so if reading entity.dt throws, the button keeps
                // its redeem state.
                Entity entity = BaseBean.parse(response);
                releaseRequests();
                try {
                    ToastUtil.showSmallToast(entity.dt.toString());
                    tv_exchange.setText("已兑换");
                    tv_exchange.setTextColor(Color.parseColor("#999999"));
                    if (BesApplication.getInstance().isFeatureDisabled()) {
                        tv_exchange.setBackgroundResource(R.drawable.shap_searchcodebtnnoblackbg);
                    } else {
                        tv_exchange.setBackgroundResource(R.drawable.shap_searchcodebtnnowhitebg);
                    }
                    code_search.setText("");
                    code_search.setHint("请输入兑换码");
                    tv_codejump.setVisibility(View.VISIBLE);
                    if (searchCodeBean != null && searchCodeBean.dt != null) {
                        searchCodeBean.dt.setStatus(1);
                        if (!TextUtils.isEmpty(searchCodeBean.dt.getCompleteDescription())) {
                            tv_tc_describe.setText(searchCodeBean.dt.getCompleteDescription());
                            lin_describe.setVisibility(View.VISIBLE);
                        } else {
                            lin_describe.setVisibility(View.GONE);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        ApiRequest.postJsonFiltered(true, "https://api.example/cms/api/p/redeemCode/exchange", infoMap, callback);
    }

    /**
     * 初始化曝光控制对象
     */
    private void initExposureHelpers() {
        try {
            // A single listener on the outer NestedScrollView forwards every scroll to all five
            // helpers, because the inner RecyclerViews are laid out inside it and do not scroll on
            // their own.
            nestv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                                                @Override
                                                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                                                    oneExposureHelper.onScroll();
                                                    twoExposureHelper.onScroll();
                                                    threeExposureHelper.onScroll();
                                                    forExposureHelper.onScroll();
                                                    liveExposureHelper.onScroll();
                                                    // The view is at the bottom when scrollY equals the
                                                    // child's height minus the viewport height. For
                                                    // example, with a 3000 px child and an 1800 px
                                                    // viewport, the bottom is scrollY 1200.
                                                    if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                                                        if (hasMore) {
                                                            // page is increased before the request because
                                                            // requestTitleSearch reads the field when it builds
                                                            // its body.
                                                            page++;
                                                            requestTitleSearch();
                                                        }
                                                        Log.e("是否滑动到底部", "是");
                                                    }
                                                }
                                            }
            );

            // Each listener reports an item only the first time it becomes visible, because it
            // sets the bean's own exposure flag right after the check. pos is zero-based, so rank
            // is pos+1. In this list, content marked as TV content is labelled "OTT" and the rest
            // "APP".
            oneExposureHelper = new RecyclerViewExposureHelper<AdultSearchContentBean>(rv_one, 50,
                    this, null, new IExposureStateChangeListener<AdultSearchContentBean>() {
                @Override
                public void onExposureStateChange(AdultSearchContentBean adultSearchContentBean, int pos, boolean isExposure) {
                    Log.e("test", isExposure + "--");
                    if (isExposure && !adultSearchContentBean.isExposure()) {
                        Log.e("test", "one开始曝光" + adultSearchContentBean.getTitle());
                        adultSearchContentBean.setExposure(true);
                        SearchresultexposeBean searchresultexposeBean = new SearchresultexposeBean();
                        searchresultexposeBean.setTitle(isBigSearch ? "搜索-TV助手" : "搜索");
                        searchresultexposeBean.setContent_source(adultSearchContentBean.isTvContent() ? "OTT" : "APP");
                        searchresultexposeBean.setKey_word(searchActivity.searchWord);
                        searchresultexposeBean.setKey_word_type(searchActivity.searchSource);
                        searchresultexposeBean.setPlay_tab("综合");
                        searchresultexposeBean.setRank(pos + 1);
                        searchresultexposeBean.setResult_type("剧集");
                        searchresultexposeBean.setSeries_id(adultSearchContentBean.getId());
                        searchresultexposeBean.setSeries_name(adultSearchContentBean.getTitle());
                        searchresultexposeBean.setSearch_id(searchActivity.searchTime);
                        EventTracker.trackSearchResultExpose(getContext(), searchresultexposeBean);
                    }
                }
            });

            // This helper matches the one for rv_one, but watches the horizontal second content
            // row.
            twoExposureHelper = new RecyclerViewExposureHelper<AdultSearchContentBean>(rv_two, 50,
                    this, null, new IExposureStateChangeListener<AdultSearchContentBean>() {
                @Override
                public void onExposureStateChange(AdultSearchContentBean adultSearchContentBean, int pos, boolean isExposure) {
                    if (isExposure && !adultSearchContentBean.isExposure()) {
                        Log.e("test", "two开始曝光" + adultSearchContentBean.getTitle());
                        adultSearchContentBean.setExposure(true);
                        SearchresultexposeBean searchresultexposeBean = new SearchresultexposeBean();
                        searchresultexposeBean.setTitle(isBigSearch ? "搜索-TV助手" : "搜索");
                        searchresultexposeBean.setContent_source(adultSearchContentBean.isTvContent() ? "OTT" : "APP");
                        searchresultexposeBean.setKey_word(searchActivity.searchWord);
                        searchresultexposeBean.setKey_word_type(searchActivity.searchSource);
                        searchresultexposeBean.setPlay_tab("综合");
                        searchresultexposeBean.setRank(pos + 1);
                        searchresultexposeBean.setResult_type("剧集");
                        searchresultexposeBean.setSeries_id(adultSearchContentBean.getId());
                        searchresultexposeBean.setSeries_name(adultSearchContentBean.getTitle());
                        searchresultexposeBean.setSearch_id(searchActivity.searchTime);
                        EventTracker.trackSearchResultExpose(getContext(), searchresultexposeBean);
                    }
                }
            });

            // Creator entries are reported with result type "创作者ID", and their id and title go
            // into the pgc fields instead of the series fields.
            threeExposureHelper = new RecyclerViewExposureHelper<IpsearchthreeBean>(rv_three, 50,
                    this, null, new IExposureStateChangeListener<IpsearchthreeBean>() {
                @Override
                public void onExposureStateChange(IpsearchthreeBean ipsearchthreeBean, int pos, boolean isExposure) {
                    if (isExposure && !ipsearchthreeBean.isExposure()) {
                        Log.e("test", "three开始曝光" + ipsearchthreeBean.getTitle());
                        ipsearchthreeBean.setExposure(true);
                        SearchresultexposeBean searchresultexposeBean = new SearchresultexposeBean();
                        searchresultexposeBean.setTitle(isBigSearch ? "搜索-TV助手" : "搜索");
                        searchresultexposeBean.setContent_source("APP");
                        searchresultexposeBean.setKey_word(searchActivity.searchWord);
                        searchresultexposeBean.setKey_word_type(searchActivity.searchSource);
                        searchresultexposeBean.setPlay_tab("综合");
                        searchresultexposeBean.setRank(pos + 1);
                        searchresultexposeBean.setResult_type("创作者ID");
                        searchresultexposeBean.setPgc_id(ipsearchthreeBean.getId());
                        searchresultexposeBean.setPgc_name(ipsearchthreeBean.getTitle());
                        searchresultexposeBean.setSearch_id(searchActivity.searchTime);
                        EventTracker.trackSearchResultExpose(getContext(), searchresultexposeBean);
                    }
                }
            });

            // Single videos from the title search are reported with their app title, and the video
            // fields are filled.
            forExposureHelper = new RecyclerViewExposureHelper<AdultSearchShortBean>(rv_for, 50, this, null, new IExposureStateChangeListener<AdultSearchShortBean>() {
                @Override
                public void onExposureStateChange(AdultSearchShortBean adultSearchShortBean, int pos, boolean isExposure) {
                    if (isExposure && !adultSearchShortBean.isExposure()) {
                        Log.e("test", "for开始曝光" + adultSearchShortBean.getAppTitle());
                        adultSearchShortBean.setExposure(true);
                        SearchresultexposeBean searchresultexposeBean = new SearchresultexposeBean();
                        searchresultexposeBean.setTitle(isBigSearch ? "搜索-TV助手" : "搜索");
                        searchresultexposeBean.setContent_source("APP");
                        searchresultexposeBean.setKey_word(searchActivity.searchWord);
                        searchresultexposeBean.setKey_word_type(searchActivity.searchSource);
                        searchresultexposeBean.setPlay_tab("综合");
                        searchresultexposeBean.setRank(pos + 1);
                        searchresultexposeBean.setResult_type("单片视频");
                        searchresultexposeBean.setVideo_id(adultSearchShortBean.getId());
                        searchresultexposeBean.setVideo_name(adultSearchShortBean.getAppTitle());
                        searchresultexposeBean.setSearch_id(searchActivity.searchTime);
                        EventTracker.trackSearchResultExpose(getContext(), searchresultexposeBean);
                    }
                }
            });

            // Live rooms fill the live room name and id fields.
            liveExposureHelper = new RecyclerViewExposureHelper<SearchLiveBean>(rv_zb, 50, this, null, new IExposureStateChangeListener<SearchLiveBean>() {

                @Override
                public void onExposureStateChange(SearchLiveBean searchLiveBean, int pos, boolean isExposure) {
                    if (isExposure && !searchLiveBean.isExposure()) {
                        Log.e("test", "live开始曝光" + searchLiveBean.getTitle());
                        searchLiveBean.setExposure(true);
                        SearchresultexposeBean searchresultexposeBean = new SearchresultexposeBean();
                        searchresultexposeBean.setTitle(isBigSearch ? "搜索-TV助手" : "搜索");
                        searchresultexposeBean.setContent_source("APP");
                        searchresultexposeBean.setKey_word(searchActivity.searchWord);
                        searchresultexposeBean.setKey_word_type(searchActivity.searchSource);
                        searchresultexposeBean.setPlay_tab("综合");
                        searchresultexposeBean.setRank(pos + 1);
                        searchresultexposeBean.setResult_type("直播间");
                        searchresultexposeBean.setLive_room(searchLiveBean.getTitle());
                        searchresultexposeBean.setLive_room_id(searchLiveBean.getId());
                        searchresultexposeBean.setSearch_id(searchActivity.searchTime);
                        EventTracker.trackSearchResultExpose(getContext(), searchresultexposeBean);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 处理跳转功能
     */
    private void handleKeywordJump(FoodVo foodVo) {
        try {
            // A keywordJump of 1 opens the banner's target right away, with the flag for a tap.
            // Any other value offers the bottom ad dialog instead. showTopAd has already called
            // jumpToTopAd(false) before this runs.
            if (foodVo.getKeywordJump() == 1) {
                jumpToTopAd(true);
            } else {
                showDefaultAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 上报顶部广告（当前未被调用）
    private void reportTopAd() {
        try {
            // This uses only the first banner ad. An absent H5Url is sent as an empty string, and
            // the other labels are fixed.
            if (topAdList.size() > 0 && topAdList.size() > 0) {
                String adId = topAdList.get(0).id;
                String pageName = ComprehensiveFragment.class.getName();
                String h5Url = !TextUtils.isEmpty(topAdList.get(0).H5Url) ? topAdList.get(0).H5Url : "";
                EventTracker.trackAdExposure(getContext(), "0", "0", adId, "搜索广告", "搜索-综合",
                        "主站搜索广告位", "搜索", "", "", "", "", "H5", "", pageName,
                        h5Url, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 搜索
     */
    private void searchContent() {
        // The body is always page 0 with limit 12. Only requestTitleSearch pages.
        Map<String, Object> infoMap = new HashMap<>();
        infoMap.put("word", searchActivity.searchWord);
        infoMap.put("limit", 12);
        infoMap.put("page", 0);
        ApiCallback callback = new ApiCallback() {
            @Override
            public void onFail(String errCode) {
                // In big mode a failure shows the empty view at once, because no other step
                // follows. In normal mode it counts as one failed step and continues to creator
                // search.
                try {
                    if (null != lin_two) {
                        lin_two.setVisibility(View.GONE);
                    }
                    if (isBigSearch) {
                        showEmptyView(1);
                    } else {
                        failCount++;
                        if (failCount >= 5) {
                            showEmptyView(1);
                        }
                        requestIpSearch();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String response) {
                Entity entity = AdultSearchContentBean.parse(response);
                try {
                    // oneList and twoList are cleared only when new results arrive. An empty
                    // response leaves earlier rows as they were.
                    if (!CollectionUtils.isEmpty((Collection) entity.dt)) {
                        if (null != ll_no) {
                            ll_no.setVisibility(View.GONE);
                        }
                        oneList.clear();
                        twoList.clear();
                        List<AdultSearchContentBean> adultSearchContentBeans = new ArrayList<>();
                        adultSearchContentBeans.addAll((Collection) entity.dt);
                        // With more than two results, the first two go to oneList and the rest to
                        // the horizontal twoList. For example, 5 results split 2 and 3, and row
                        // two is shown. With 1 or 2 results, everything goes to oneList and row
                        // two is hidden.
                        if (adultSearchContentBeans.size() > 2) {
                            for (int i = 0; i < adultSearchContentBeans.size(); i++) {
                                if (i < 2) {
                                    oneList.add(adultSearchContentBeans.get(i));
                                } else {
                                    twoList.add(adultSearchContentBeans.get(i));
                                }
                            }
                            oneAdapter.setList(oneList);
                            twoAdapter.setList(twoList);
                            lin_two.setVisibility(View.VISIBLE);
                        } else {
                            oneList.addAll((Collection) entity.dt);
                            oneAdapter.setList(oneList);
                            lin_two.setVisibility(View.GONE);
                        }
                        // Only big mode shows the header and reports the result count here. In
                        // normal mode, the title-search step does this at the end of the chain.
                        if (isBigSearch) {
                            if (!CollectionUtils.isEmpty(oneList)) {
                                lin_top.setVisibility(View.VISIBLE);
                                int searchResultCount = oneList.size() + twoList.size() + threeList.size() + shortList.size();
                                reportSearchClick("0", searchResultCount, "默认");
                                placeholder();
                            } else {
                                lin_top.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        if (isBigSearch) {
                            showEmptyView(0);
                        } else {
                            failCount++;
                            if (failCount >= 5) {
                                showEmptyView(0);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    lin_two.setVisibility(View.GONE);
                }
                // Normal mode continues to creator search after a success, an empty result, or a
                // caught exception.
                if (!isBigSearch) {
                    requestIpSearch();
                }
            }
        };

        // The mode chooses the content endpoint. The request body is the same in both modes.
        ApiRequest.postJsonFiltered(false, isBigSearch ? "https://api.example/cms/api/c/tv/search" : "https://api.example/cms/api/c/search/contentV2", infoMap, callback);
    }

    /**
     * This looks up a redeem code offer for the search word, separately from the result chain. If
     * one is found, the box is shown, prefilled with the code when it has one, and reset to the
     * redeem state with the initial description. If the lookup fails or returns nothing, the box
     * is hidden.
     */
    private void requestRedeemSearch() {

        Map<String, Object> infoMap = new HashMap<>();
        infoMap.put("searchWord", searchActivity.searchWord);
        ApiCallback callback = new ApiCallback() {
            @Override
            public void onFail(String errCode) {
                if (null != lin_code) {
                    lin_code.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSuccess(String response) {
                try {
                    searchCodeBean = SearchCodeBean.parse(response);
                    if (searchCodeBean != null && searchCodeBean.dt != null) {
                        lin_code.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(searchCodeBean.dt.getRedeemCode())) {
                            code_search.setText(searchCodeBean.dt.getRedeemCode());
                        }
                        searchCodeBean.dt.setStatus(0);
                        tv_codejump.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(searchCodeBean.dt.getDescription())) {
                            tv_tc_describe.setText(searchCodeBean.dt.getDescription());
                            lin_describe.setVisibility(View.VISIBLE);
                        } else {
                            lin_describe.setVisibility(View.GONE);
                        }
                        tv_exchange.setText("立即兑换");
                        tv_exchange.setTextColor(Color.parseColor("#FFFFFF"));
                        tv_exchange.setBackgroundResource(R.drawable.shape_searchcodebtnbg);
                    } else {
                        lin_code.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (null != lin_code) {
                        lin_code.setVisibility(View.GONE);
                    }
                }
            }
        };

        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/c/redeemCode/search", infoMap, callback);

    }

    /**
     * 上报搜索结果
     *
     * @param resultType
     */
    private void reportSearchClick(String contentId, int searchResultCount, String resultType) {
        try {
            if (!TextUtils.isEmpty(searchActivity.searchWord)) {
                // The no-argument Handler posts to the calling thread's Looper, here the main
                // thread. The report runs after 300 ms. It reads the activity's search source and
                // time when it runs, but contentId and searchResultCount keep the values they had
                // when posted. Nothing is reported when the search word is empty.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventTracker.trackSearchResultDisplay(
                                getContext(),
                                searchActivity.searchWord,
                                searchActivity.searchSource,
                                searchResultCount,
                                isBigSearch ? "搜索-TV助手" : "搜索",
                                contentId,
                                0,
                                "综合",
                                resultType,
                                searchActivity.searchTime);
                    }
                }, 300);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击ip上报订阅/取消订阅事件
     */
    private void reportSubscribe(String pgcId, int searchResultCount, String pgcName, boolean isSubscribe) {
        // An empty creator name is sent as "0". The rank is the adapter position plus one, so
        // position 0 is reported as rank 1.
        SubscribeBean subscribeBean = new SubscribeBean();
        subscribeBean.setPgc_id(pgcId);
        subscribeBean.setPgc_name(TextUtils.isEmpty(pgcName) ? "0" : pgcName);
        subscribeBean.setAction(isSubscribe ? "订阅" : "取消订阅");
        subscribeBean.setTitle(CastManager.getInstance().getProductName());
        subscribeBean.setUrl(FollowrecommendFragment.class.getName());
        subscribeBean.setRefer_program(CastManager.getInstance().getCurrentTitle());
        subscribeBean.setRank(searchResultCount + 1);
        EventTracker.trackSubscribe(subscribeBean);
    }

    /**
     * 点击头像上报事件
     */
    private void reportAvatarClick(IpsearchthreeBean ipBean) {
        try {
            // The subscribe status is "1" for a followed creator and "2" otherwise. pgc_status is
            // always sent as "2".
            AvatarclickBean avatarclickBean = new AvatarclickBean();
            avatarclickBean.setPgc_id(ipBean.getId());
            avatarclickBean.setPgc_name(ipBean.getTitle());
            avatarclickBean.setPgc_status("2");
            avatarclickBean.setSubscribe_status(ipBean.isFollow() ? "1" : "2");
            avatarclickBean.setTitle(CastManager.getInstance().getProductName());
            avatarclickBean.setUrl(ConcernedFragment.class.getName());
            EventTracker.trackAvatarClick(avatarclickBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 订阅
     *
     * @param ipId
     */
    private void followIp(String ipId, int serachResultCount) {
        // serachResultCount is the adapter position that onSubscribeClick passed in. On success it
        // indexes threeList to mark the entry followed, redraw it and read its title for the
        // report. It also posts the same change as an "addfollowsuccess" event. On failure, only
        // the request state is released.
        prepareRequests();
        Map<String, Object> infoMap = new HashMap<>();
        infoMap.put("ipId", ipId);
        ApiCallback callback = new ApiCallback() {
            @Override
            public void onFail(String errCode) {
                try {
                    releaseRequests();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String response) {
                releaseRequests();
                ToastUtil.showSmallToast("订阅成功");
                threeList.get(serachResultCount).setFollow(true);
                threeAdapter.setList(threeList);
                WebdialogBean businessbean = new WebdialogBean();
                businessbean.setStatus("addfollowsuccess");
                businessbean.setIpId(ipId);
                MainThreadHelper.getInstance().post(businessbean);
                CastManager.getInstance().setSourcePage("搜索-综合");
                reportSubscribe(ipId, serachResultCount, threeList.get(serachResultCount).getTitle(), true);
            }
        };

        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/pgc/addIpUserRel", infoMap, callback);
    }

    /**
     * 取消订阅
     *
     * @param ipId
     */
    private void unfollowIp(String ipId, int serachResultCount) {
        // This mirrors followIp. On success it clears the follow flag at the given position and
        // posts "delfollowsuccess".
        prepareRequests();
        Map<String, Object> infoMap = new HashMap<>();
        infoMap.put("ipId", ipId);
        ApiCallback callback = new ApiCallback() {
            @Override
            public void onFail(String errCode) {
                try {
                    releaseRequests();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String response) {
                releaseRequests();
                ToastUtil.showSmallToast("取消订阅成功");
                threeList.get(serachResultCount).setFollow(false);
                threeAdapter.setList(threeList);
                WebdialogBean businessbean = new WebdialogBean();
                businessbean.setStatus("delfollowsuccess");
                businessbean.setIpId(ipId);
                MainThreadHelper.getInstance().post(businessbean);
                CastManager.getInstance().setSourcePage("搜索-综合");
                reportSubscribe(ipId, serachResultCount, threeList.get(serachResultCount).getTitle(), false);
            }
        };
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/pgc/deleteIpUserRel", infoMap, callback);
    }

    /**
     * 请求标题搜索
     */
    private void requestTitleSearch() {
        // This loads one page of single-video results, 12 per page, at the current page. It runs
        // from requestLiveSearch at the end of the first chain, and again from the scroll listener
        // for each later page while hasMore is true.
        Map<String, Object> infoMap = new HashMap<>();
        infoMap.put("word", searchActivity.searchWord);
        infoMap.put("limit", 12);
        infoMap.put("page", page);
        ApiCallback callback = new ApiCallback() {
            @Override
            public void onFail(String errCode) {
                try {

                    // A failure still shows the header when any other group has results. It also
                    // counts as a failed step, even on later pages.
                    if (!(CollectionUtils.isEmpty(oneList)) || !(CollectionUtils.isEmpty(twoList)) || !(CollectionUtils.isEmpty(threeList)) || !(CollectionUtils.isEmpty(shortList))) {
                        lin_top.setVisibility(View.VISIBLE);
                    } else {
                        lin_top.setVisibility(View.GONE);
                    }
                    failCount++;
                    if (failCount >= 5) {
                        showEmptyView(1);
                    }
                    // Page 0 reports the total across all four lists with "默认". Later pages report
                    // "加载" with a count of 0, since nothing arrived.
                    if (page == 0) {
                        int searchResultCount = oneList.size() + twoList.size() + threeList.size() + shortList.size();
                        reportSearchClick("0", searchResultCount, "默认");
                    } else {
                        reportSearchClick("单片视频", 0, "加载");
                    }
                    placeholder();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String response) {
                Entity entity = AdultSearchShortBean.parse(response);
                // Only the first page replaces shortList. Later pages are appended to it.
                if (page == 0) {
                    shortList.clear();
                }
                pendingShortList = new ArrayList<>();
                if (!CollectionUtils.isEmpty((Collection) entity.dt)) {
                    if (null != ll_no) {
                        ll_no.setVisibility(View.GONE);
                    }
                    pendingShortList.addAll((Collection) entity.dt);
                    shortList.addAll(pendingShortList);
                    // Appended pages can repeat earlier ids, so the merged list is deduplicated
                    // before the adapter gets it.
                    dedupeShortList(shortList);
                    forAdapter.setList(shortList);
                    // A page shorter than the 12 requested ends paging. For example, pages of 12,
                    // 12 and 5 leave hasMore true after pages 0 and 1, and false after page 2. The
                    // count is checked before deduplication.
                    if (pendingShortList.size() < 12) {
                        hasMore = false;
                    }
                } else if (page > 0) {
                    hasMore = false;
                } else {
                    failCount++;
                    if (failCount >= 5) {
                        showEmptyView(0);
                    }
                }
                // The header is hidden only when all four lists are empty. The live list is not
                // part of this check.
                if ((CollectionUtils.isEmpty(oneList)) && (CollectionUtils.isEmpty(twoList)) && (CollectionUtils.isEmpty(threeList)) && (CollectionUtils.isEmpty(shortList))) {
                    lin_top.setVisibility(View.GONE);
                } else {
                    lin_top.setVisibility(View.VISIBLE);
                }
                if (page == 0) {
                    int searchResultCount = oneList.size() + twoList.size() + threeList.size() + shortList.size();
                    reportSearchClick("0", searchResultCount, "默认");
                } else {
                    // Later pages report how many items the page returned, before deduplication.
                    reportSearchClick("单片视频", pendingShortList.size(), "加载");
                }
                placeholder();
            }
        };
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/c/titleApp/search", infoMap, callback);
    }

    /**
     * This asks for at most 2 live rooms. Both callbacks start the title search first and then
     * release the request state, so the chain reaches its last step whether this request succeeds
     * or fails.
     */
    private void requestLiveSearch() {
        Map<String, Object> infoMap = new HashMap<>();
        infoMap.put("word", searchActivity.searchWord);
        infoMap.put("limit", 2);
        infoMap.put("page", 0);
        ApiCallback callback = new ApiCallback() {
            @Override
            public void onFail(String errCode) {
                try {
                    requestTitleSearch();
                    releaseRequests();
                    failCount++;
                    if (failCount >= 5) {
                        showEmptyView(1);
                    }
                    lin_zb.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String response) {
                requestTitleSearch();
                releaseRequests();
                try {
                    Entity entity = SearchLiveBean.parse(response);
                    liveList.clear();
                    // If dt is null, addAll throws. The catch below then hides the live row, and
                    // the title search has already been started.
                    liveList.addAll((Collection) entity.dt);
                    if (!CollectionUtils.isEmpty(liveList)) {
                        if (null != ll_no) {
                            ll_no.setVisibility(View.GONE);
                        }
                        liveAdapter.setData(liveList);
                        lin_zb.setVisibility(View.VISIBLE);
                    } else {
                        lin_zb.setVisibility(View.GONE);
                        failCount++;
                        if (failCount >= 5) {
                            showEmptyView(0);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    lin_zb.setVisibility(View.GONE);
                }
            }
        };
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/c/search/liveStudio", infoMap, callback);
    }

    /**
     * This asks for at most 2 creators. threeList is cleared before the result is checked, so an
     * empty response also removes earlier creators. Both callbacks continue to the live search.
     */
    private void requestIpSearch() {
        Map<String, Object> infoMap = new HashMap<>();
        infoMap.put("word", searchActivity.searchWord);
        infoMap.put("limit", 2);
        infoMap.put("page", 0);
        ApiCallback callback = new ApiCallback() {
            @Override
            public void onFail(String errCode) {
                try {
                    failCount++;
                    if (failCount >= 5) {
                        showEmptyView(1);
                    }
                    lin_three.setVisibility(View.GONE);
                    requestLiveSearch();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String response) {
                Entity entity = IpsearchthreeBean.parse(response);
                threeList.clear();
                if (!CollectionUtils.isEmpty((Collection) entity.dt)) {
                    if (null != ll_no) {
                        ll_no.setVisibility(View.GONE);
                    }
                    threeList.addAll((Collection) entity.dt);
                    threeAdapter.setList(threeList);
                    lin_three.setVisibility(View.VISIBLE);
                } else {
                    failCount++;
                    if (failCount >= 5) {
                        showEmptyView(0);
                    }
                    lin_three.setVisibility(View.GONE);
                }
                requestLiveSearch();
            }
        };
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/c/ip/search", infoMap, callback);
    }

    /**
     * Each adapter is built on the same list object that the request callbacks later refill, and
     * updateItems then gives it the current contents. Click handlers send a tracking event first
     * and then open the matching screen. Positions are reported plus one.
     */
    private void initAdapters() {
        rv_one.setLayoutManager(new GridLayoutManager(getContext(), 1));
        oneAdapter = new IpsearchoneAdapter(oneList);
        oneAdapter.setOnSelectListener(new IpsearchoneAdapter.SelectListener() {
            @Override
            public void onItemSelected(AdultSearchContentBean drama, int searchResultCount) {
                // In big mode every content result opens the OTT details screen. In normal mode,
                // only results marked as TV content open it, and the rest open the video details
                // screen. The boolean before searchTime is true exactly on the OTT paths.
                if (isBigSearch) {
                    EventTracker.trackSearchResultClick(getContext(), drama.getId(), drama.getTitle(), "", searchActivity.searchWord, searchActivity.searchSource, searchResultCount + 1, isBigSearch ? "搜索-TV助手" : "搜索", "",
                            "", "剧集", false, "综合", "", "", true, searchActivity.searchTime);
                    OTTDetailsActivity.launch(getContext(), drama.getId(), "搜索");
                } else {
                    if (drama.isTvContent()) {
                        EventTracker.trackSearchResultClick(getContext(), drama.getId(), drama.getTitle(), "", searchActivity.searchWord, searchActivity.searchSource, searchResultCount + 1, isBigSearch ? "搜索-TV助手" : "搜索", "",
                                "", "剧集", false, "综合", "", "", true, searchActivity.searchTime);
                        OTTDetailsActivity.launch(getContext(), drama.getId(), "搜索");
                    } else {
                        EventTracker.trackSearchResultClick(getContext(), drama.getId(), drama.getTitle(), "", searchActivity.searchWord, searchActivity.searchSource, searchResultCount + 1, isBigSearch ? "搜索-TV助手" : "搜索", "",
                                "", "剧集", false, "综合", "", "", false, searchActivity.searchTime);
                        NewVideoDetailsActivity.startDetailsByArgs(getContext(), drama.getId(), "", drama.getTitle(), "", "搜索", ComprehensiveFragment.class.getName(), "");
                    }
                }
            }
        });
        rv_one.setAdapter(oneAdapter);
        oneAdapter.updateItems(oneList);

        rv_two.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        twoAdapter = new IpsearchtwoAdapter(twoList);
        twoAdapter.setOnSelectListener(new IpsearchtwoAdapter.SelectListener() {
            @Override
            public void onItemSelected(AdultSearchContentBean drama, int searchResultCount) {
                // The horizontal row handles clicks the same way as the first content list.
                if (isBigSearch) {
                    EventTracker.trackSearchResultClick(getContext(), drama.getId(), drama.getTitle(), "", searchActivity.searchWord, searchActivity.searchSource, searchResultCount + 1, isBigSearch ? "搜索-TV助手" : "搜索", "",
                            "", "剧集", false, "综合", "", "", true, searchActivity.searchTime);
                    OTTDetailsActivity.launch(getContext(), drama.getId(), "搜索");
                } else {
                    if (drama.isTvContent()) {
                        EventTracker.trackSearchResultClick(getContext(), drama.getId(), drama.getTitle(), "", searchActivity.searchWord, searchActivity.searchSource, searchResultCount + 1, isBigSearch ? "搜索-TV助手" : "搜索", "",
                                "", "剧集", false, "综合", "", "", true, searchActivity.searchTime);
                        OTTDetailsActivity.launch(getContext(), drama.getId(), "搜索");
                    } else {
                        EventTracker.trackSearchResultClick(getContext(), drama.getId(), drama.getTitle(), "", searchActivity.searchWord, searchActivity.searchSource, searchResultCount + 1, isBigSearch ? "搜索-TV助手" : "搜索", "",
                                "", "剧集", false, "综合", "", "", false, searchActivity.searchTime);
                        NewVideoDetailsActivity.startDetailsByArgs(getContext(), drama.getId(), "", drama.getTitle(), "", "搜索", ComprehensiveFragment.class.getName(), "");
                    }
                }
            }
        });
        rv_two.setAdapter(twoAdapter);
        twoAdapter.updateItems(twoList);

        rv_three.setLayoutManager(new GridLayoutManager(getContext(), 1));
        threeAdapter = new IpsearchthreeAdapter(threeList);
        threeAdapter.setOnSelectListener(new IpsearchthreeAdapter.SelectListener() {
            @Override
            public void onItemClick(IpsearchthreeBean ipsearchthreeBean, int searchResultCount) {
                EventTracker.trackSearchResultClick(
                        getContext(),
                        "",
                        "",
                        "",
                        searchActivity.searchWord,
                        searchActivity.searchSource,
                        searchResultCount + 1,
                        isBigSearch ? "搜索-TV助手" : "搜索",
                        "",
                        "",
                        "创作者ID",
                        false,
                        "综合",
                        ipsearchthreeBean.getId(),
                        ipsearchthreeBean.getTitle(),
                        false, searchActivity.searchTime);
                CastManager.getInstance().setProductName("搜索-综合");
                CastManager.getInstance().setSourcePage("搜索-综合");
                CastManager.getInstance().setPriceText("其他");
                reportAvatarClick(ipsearchthreeBean);
                IPDetailsActivity.launch(getContext(), ipsearchthreeBean.getId());
            }

            @Override
            public void onSubscribeClick(IpsearchthreeBean ipsearchthreeBean, int searchResultCount) {
                // The follow state at the time of the tap decides the request: followed creators
                // are unfollowed, and the others are followed. A logged-out user makes the same
                // choice after the login dialog succeeds, using the bean's follow state at that
                // moment.
                if (BesApplication.getInstance().isUserLogin()) {
                    if (ipsearchthreeBean.isFollow()) {
                        unfollowIp(ipsearchthreeBean.getId(), searchResultCount);
                    } else {
                        followIp(ipsearchthreeBean.getId(), searchResultCount);
                    }
                } else {
                    AppUtils.showLoginDialog(getFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
                            if (ipsearchthreeBean.isFollow()) {
                                unfollowIp(ipsearchthreeBean.getId(), searchResultCount);
                            } else {
                                followIp(ipsearchthreeBean.getId(), searchResultCount);
                            }
                        }

                        @Override
                        public void onDisappear() {

                        }
                    });
                }
            }
        });
        rv_three.setAdapter(threeAdapter);
        threeAdapter.updateItems(threeList);
        rv_for.setLayoutManager(new GridLayoutManager(getContext(), 1));
        forAdapter = new IpsearchforAdapter(shortList);
        forAdapter.setOnSelectListener(new IpsearchforAdapter.SelectListener() {
            @Override
            public void onItemSelected(AdultSearchShortBean adultSearchShortBean, int searchResultCount) {
                // A video with an IP name opens the immersive player and is tracked as "沉浸式". One
                // without an IP name opens the video details screen with its id in the third
                // argument and is tracked as "单片视频".
                if (!TextUtils.isEmpty(adultSearchShortBean.getIpName())) {
                    EventTracker.trackSearchResultClick(getContext(),
                            "",
                            "",
                            "",
                            searchActivity.searchWord,
                            searchActivity.searchSource, searchResultCount + 1,
                            isBigSearch ? "搜索-TV助手" : "搜索",
                            adultSearchShortBean.getId(),
                            adultSearchShortBean.getAppTitle(), "沉浸式", false, "综合", "", adultSearchShortBean.getIpName(), false, searchActivity.searchTime);
                    TiktokSpotActivity.startWithTopic(getContext(), "", adultSearchShortBean.getId(), true, "");
                } else {
                    EventTracker.trackSearchResultClick(getContext(),
                            "",
                            "",
                            "",
                            searchActivity.searchWord,
                            searchActivity.searchSource, searchResultCount + 1,
                            isBigSearch ? "搜索-TV助手" : "搜索",
                            adultSearchShortBean.getId(), adultSearchShortBean.getAppTitle(), "单片视频", false, "综合", "", "", false, searchActivity.searchTime);
                    NewVideoDetailsActivity.startDetailsByArgs(getContext(), "", adultSearchShortBean.getId(), adultSearchShortBean.getAppTitle(), "", "搜索", "com.lanvezo.app.ui.AdultsearchActivity", "");
                }
            }
        });
        rv_for.setAdapter(forAdapter);
        forAdapter.updateItems(shortList);

        rv_zb.setLayoutManager(new GridLayoutManager(getContext(), 1));
        liveAdapter = new SearchLiveAdapter(liveList);
        liveAdapter.setOnSelectListener(new SearchLiveAdapter.OnSelectListener() {
            @Override
            public void onSelect(SearchLiveBean bean, int searchResultCount) {

                EventTracker.trackSearchResultClick(
                        getContext(),
                        "",
                        "",
                        "",
                        searchActivity.searchWord,
                        searchActivity.searchSource,
                        searchResultCount + 1,
                        "搜索",
                        bean.getId(),
                        bean.getTitle(),
                        "直播",
                        false,
                        "综合",
                        "",
                        "",
                        false, searchActivity.searchTime);

                CastManager.getInstance().setSourcePage("搜索");

                // Layout 0 opens the SportsDateLiveActivity screen using the host activity as
                // context. Any other layout opens the portrait live screen. The last argument
                // differs between the two.
                if (bean.getLayout() == 0) {
                    SportsDateLiveActivity.startLive(searchActivity, bean.getId(), 25);
                } else {
                    PortraitLiveActivity.startPortraitLive(getContext(), bean.getId(), 28);
                }
            }
        });
        rv_zb.setAdapter(liveAdapter);
        liveAdapter.setData(liveList);
    }

    //占位
    private void placeholder() {

    }

    /**
     * 展示顶部广告位
     */
    private void showTopAd() {
        // The banner uses only the first ad. Its height is the available width multiplied by the
        // ad's height-to-width ratio. For example, with an adWidth of 1000 px and an ad of width
        // "750" and height "300", the rate is 0.4 and the image is 400 px tall. A width or height
        // that is not numeric hides the whole row through the catch below.
        try {
            AppUtils.applyCornerMarkMarginB(tv_tip, topAdList.get(0).getCornerMarkVo(), 2F);
            float width_sy = Float.parseFloat(topAdList.get(0).width);
            float height_sy = Float.parseFloat(topAdList.get(0).height);
            float rate = height_sy / width_sy;
            // The available width is the screen width from AppConfig minus the dp_20 dimension.
            int adWidth = AppConfig.screenWidth - getResources().getDimensionPixelSize(R.dimen.dp_20);
            // The container is emptied first, so a repeated call replaces the image instead of
            // adding a second one.
            lin_gg.removeAllViews();
            ImageView imageView = new ImageView(getContext());
            ImageLoader.loadTransversalNoAnimate(getContext(), imageView, topAdList.get(0).image);
            int tempWidth = (int) (adWidth * rate);
            LinearLayout.LayoutParams toplp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            toplp.weight = adWidth;
            toplp.height = tempWidth;
            imageView.setLayoutParams(toplp);
            lin_gg.addView(imageView);
            //默认跳转
            jumpToTopAd(false);
            if (needAdExposure) {
                SearchresultexposeBean searchresultexposeBean = new SearchresultexposeBean();
                searchresultexposeBean.setTitle(isBigSearch ? "搜索-TV助手" : "搜索");
                searchresultexposeBean.setContent_source(isBigSearch ? "OTT" : "APP");
                searchresultexposeBean.setKey_word(searchActivity.searchWord);
                searchresultexposeBean.setKey_word_type(searchActivity.searchSource);
                searchresultexposeBean.setPlay_tab("综合");
                searchresultexposeBean.setRank(1);
                searchresultexposeBean.setResult_type("广告");
                searchresultexposeBean.setAd_id(topAdList.get(0).id);
                searchresultexposeBean.setAd_name(topAdList.get(0).title);
                EventTracker.trackSearchResultExpose(getContext(), searchresultexposeBean);
                needAdExposure = false;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            rl_gg.setVisibility(View.GONE);
        }
    }

    /**
     * 显示不同的空状态
     */
    private void showEmptyView(int result) {
        // Callers pass code 2 when offline, 1 after a failed request and 0 after an empty result,
        // and EmptyStateHelper chooses the image and text from it. Without a bound ll_no, nothing
        // happens.
        if (null != ll_no) {
            EmptyStateHelper.applySearchEmptyState(iv_no, tv_no, result);
            ll_no.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This builds a CommonuniversalJump from the first banner ad with the search-banner labels and
     * runs it. It does nothing when there is no banner ad, or when showBottomDialogIfEnabled
     * returns true. isExpouse is stored inverted, so showTopAd's call sets the flag to true and a
     * tap sets it to false.
     */
    private void jumpToTopAd(boolean isExpouse) {
        if (!CollectionUtils.isEmpty(topAdList)) {
            if (AppUtils.showBottomDialogIfEnabled(getContext())) {
                return;
            }
            FoodVo ad = topAdList.get(0);
            CommonuniversalJump commonuniversalJump = new CommonuniversalJump();
            commonuniversalJump.setTitleId(ad.titleId);
            commonuniversalJump.setContentId(ad.contentId);
            commonuniversalJump.setJumpUrl(ad.jumpUrl);
            commonuniversalJump.setJumpId(ad.getJumpId());
            // jumpType is a string and is parsed here. A non-numeric value throws
            // NumberFormatException to the caller.
            commonuniversalJump.setJumpType(Integer.parseInt(ad.jumpType));
            commonuniversalJump.setIpId(ad.ipId);
            commonuniversalJump.setContentTopicId(ad.contentTopicId);
            commonuniversalJump.setAppletId(ad.appletId);
            commonuniversalJump.setAppletPath(ad.appletPath);
            commonuniversalJump.setForceLogin(ad.forceLogin);
            commonuniversalJump.setAdolescentLimit(ad.adolescentLimit == 1 ? true : false);
            commonuniversalJump.setIpVo(ad.ipVo);
            commonuniversalJump.setContentMode(ad.contentMode);
            commonuniversalJump.setStyleString(ad.styleString);
            commonuniversalJump.setTitle(ad.title);
            commonuniversalJump.setResource_type("主站搜索广告位");
            commonuniversalJump.setUploadads(true);
            commonuniversalJump.setId(ad.id);
            commonuniversalJump.setAd_module_name(topAdList.get(0).getTypeDesc() + "-" + topAdList.get(0).getSceneDesc());
            commonuniversalJump.setAd_type("主站搜索广告位");
            commonuniversalJump.setUrl(ComprehensiveFragment.class.getName());
            commonuniversalJump.setPagetitle("搜索-综合");
            commonuniversalJump.setJumpIdString(ad.getJumpIdString());
            commonuniversalJump.setExpouse(!isExpouse);
            commonuniversalJump.Jump(getContext(), getFragmentManager());
        }
    }


    /**
     * The typed code is trimmed, and any spaces left inside are removed before it is sent. For
     * example, " AB 12 " becomes "AB12". An empty field only shows a toast asking for a code.
     */
    private void onExchangeClick() {
        String cp_code = code_search.getText().toString().trim();
        if (!TextUtils.isEmpty(cp_code)) {
            String codestr = cp_code.replaceAll(" ", "");
            exchangeCode(codestr);
        } else {
            ToastUtil.showSmallToast("请输入兑换码");
        }
    }

    /**
     * 展示底部广告弹窗
     */
    private void showDefaultAd() {
        // Both bottom dialogs are skipped while either application flag is set. The first entry of
        // adList33 gets the ad dialog, and without it null is passed, which leads to the open-card
        // dialog.
        if (!BesApplication.getInstance().isEmptyKeyFlag() && !BesApplication.getInstance().isBlackWhite()) {
            try {
                if (!CollectionUtils.isEmpty(adList33)) {
                    showBottomAd(adList33.get(0));
                } else {
                    showBottomAd(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
                showBottomAd(null);
            }
        }
    }


    /**
     * This is cleared once the ad dialog has been shown. After that, the open-card dialog is
     * suppressed for the rest of this fragment's life.
     */
    public boolean dialogEnabled = true;

    /**
     * 展示底部广告弹窗或开卡引导弹窗
     */
    private void showBottomAd(FoodVo foodVo) {
        // The ad dialog appears only while the fragment is visible. A dialog that is already
        // showing is dismissed before the new one is shown. Choosing the ad in the dialog jumps
        // with isExpouse true.
        if (foodVo != null && userVisibleHint) {
            dialogEnabled = false;
            if (null != bottomDialog) {
                if (bottomDialog.dialog.isShowing()) {
                    bottomDialog.dialog.dismiss();
                    bottomDialog.showAdDialog(getContext(), foodVo, new BottomDialog.FoodChoiceListener() {
                        @Override
                        public void onFoodChosen(FoodVo foodVo) {
                            jumpToAdDetail(foodVo, true);
                        }
                    });
                } else {
                    bottomDialog.showAdDialog(getContext(), foodVo, new BottomDialog.FoodChoiceListener() {
                        @Override
                        public void onFoodChosen(FoodVo foodVo) {
                            jumpToAdDetail(foodVo, true);
                        }
                    });
                }
            } else {
                bottomDialog = new BottomDialog(getContext());
                bottomDialog.showAdDialog(getContext(), foodVo, new BottomDialog.FoodChoiceListener() {
                    @Override
                    public void onFoodChosen(FoodVo foodVo) {
                        jumpToAdDetail(foodVo, true);
                    }
                });
            }

            // This runs right after the dialog is requested. It calls jumpToAdDetail with
            // isExpouse false, which sets the jump's exposure flag to true.
            jumpToAdDetail(foodVo, false);

        } else {
            if (!dialogEnabled) {
                return;
            }
            // A last error of "1" blocks the open-card dialog unless today passes
            // isSpecialDayToday or the empty-key flag is set.
            if ("1".equals(CastManager.getInstance().getLastError()) && !AppUtils.isSpecialDayToday() && !BesApplication.getInstance().isEmptyKeyFlag()) {
                return;
            }
            // The open-card dialog needs a key "32" ad, a logged-out user and a visible fragment.
            // It is also skipped when isSpecialTagShownToday is true for that ad's id. The ad's
            // scene type is set before the dialog is shown.
            if ((!CollectionUtils.isEmpty(adList32)) && (!CastManager.getInstance().isLoggedIn()) && userVisibleHint) {
                if (!AppUtils.isSpecialTagShownToday(adList32.get(0).id)) {
                    BottomDialog bottomDialog = new BottomDialog(getContext());
                    adList32.get(0).setSceneType(CastManager.getInstance().sceneTvPop);
                    bottomDialog.showOpenCardDialog(getContext(), adList32.get(0), getFragmentManager(), "搜索-综合", ComprehensiveFragment.class.getName(), null);
                }

            }
        }
    }

    /**
     * This builds the jump the same way as jumpToTopAd, but with the search-ad labels and
     * NewAdultMineFragment as the page URL. A non-numeric jumpType is caught here and printed
     * instead of reaching the caller.
     */
    private void jumpToAdDetail(FoodVo foodVo, boolean isExpouse) {
        try {
            if (AppUtils.showBottomDialogIfEnabled(getContext())) {
                return;
            }
            CommonuniversalJump commonuniversalJump = new CommonuniversalJump();
            commonuniversalJump.setTitleId(foodVo.titleId);
            commonuniversalJump.setContentId(foodVo.contentId);
            commonuniversalJump.setJumpUrl(foodVo.jumpUrl);
            commonuniversalJump.setJumpId(foodVo.getJumpId());
            commonuniversalJump.setJumpType(Integer.parseInt(foodVo.jumpType));
            commonuniversalJump.setIpId(foodVo.ipId);
            commonuniversalJump.setContentTopicId(foodVo.contentTopicId);
            commonuniversalJump.setAppletId(foodVo.appletId);
            commonuniversalJump.setAppletPath(foodVo.appletPath);
            commonuniversalJump.setForceLogin(foodVo.forceLogin);
            commonuniversalJump.setAdolescentLimit(foodVo.adolescentLimit == 1 ? true : false);
            commonuniversalJump.setIpVo(foodVo.ipVo);
            commonuniversalJump.setContentMode(foodVo.contentMode);
            commonuniversalJump.setStyleString(foodVo.styleString);
            commonuniversalJump.setTitle(foodVo.title);
            commonuniversalJump.setResource_type("搜索广告");
            commonuniversalJump.setUploadads(true);
            commonuniversalJump.setId(foodVo.id);
            commonuniversalJump.setAd_module_name("搜索广告");
            commonuniversalJump.setAd_type("搜索广告");
            commonuniversalJump.setUrl(NewAdultMineFragment.class.getName());
            commonuniversalJump.setPagetitle("搜索");
            commonuniversalJump.setJumpIdString(foodVo.getJumpIdString());
            commonuniversalJump.setExpouse(!isExpouse);
            commonuniversalJump.Jump(getContext(), getFragmentManager());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_comprehensive;
    }

    /**
     * Besides the superclass handling, the visibility is stored so that showBottomAd can refuse to
     * show dialogs while the tab is hidden.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisibleHint = isVisibleToUser;
    }


}

/*
 * Drives the top of an education home screen: a grade label, a search field, a button that opens
 * EduMineActivity, and a ViewPager with tabs built from navigation pages. On first show it checks
 * the network and whether a grade is stored. With no grade it fetches the grade list and opens a
 * grade dialog. Confirming saves the grade, on the server first when the account is logged in, and
 * reloads navigation. Navigation comes from the "nav_top" argument when present, otherwise from a
 * request, and otherwise a single default home page is shown.
 */
package com.lanvezo.app.ui.fragment.edufragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.HomeAreaEduPageVo;
import com.lanvezo.app.model.HomeNavigationVo;
import com.lanvezo.app.model.databean.UserSelectModeVO;
import com.lanvezo.app.model.eduBean.EduHomeBaseDataModel;
import com.lanvezo.app.model.eduBean.EduhomeContentVosBean;
import com.lanvezo.app.model.eduBean.GradeBean;
import com.lanvezo.app.model.eduBean.SuspendcontentVosBean;
import com.lanvezo.app.ui.activity.EduActivity;
import com.lanvezo.app.ui.eduactivity.EduMineActivity;
import com.lanvezo.app.ui.eduactivity.EduSearchActivity;
import com.lanvezo.app.ui.fragment.LazyFragment;
import com.lanvezo.app.ui.fragment.adultfragment.WebFragment;
import com.lanvezo.app.ui.fragment.edu.adapter.EduHomeNewPagerAdapter;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.fastshape.MyEditText;
import com.github.fastshape.MyRelativeLayout;
import com.github.fastshape.MyTextView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import app.http.ApiRequest;
import app.http.ApiCallback;
import app.util.ImageLoader;
import app.util.AppConfig;
import app.util.CastManager;
import app.util.EmptyStateHelper;
import app.util.EventTracker;
import app.util.ToastUtil;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

//空课首页
public class EduHomeTopFragment extends LazyFragment {
        //toptext
    @BindView(R.id.text)
    public TextView toptext;

    @BindView(R.id.rl_my)
    public RelativeLayout rl_my;
    //搜索
    @BindView(R.id.eduhome_search)
    public MyEditText eduhome_search;

    @BindView(R.id.ll_search)
    public LinearLayout ll_search;

    @BindView(R.id.imv_close)
    public ImageView imv_close;



    @BindView(R.id.view_blank)
    public View view_blank;
    @BindView(R.id.ll_home)
    public RelativeLayout ll_home;
    /**
     * Static, so every instance shares it; once onHidden clears it, it stays false for the life of
     * the process.
     */
    public static boolean firstVisit = true;
    public List<EduHomeBaseDataModel> eduHomeDataList = new ArrayList<>();
    public List<UserSelectModeVO> userSelectModes = new ArrayList<>();
    public UserSelectModeVO userSelectMode;
    public List<SuspendcontentVosBean> suspendContentVos;
    public int currentIndex;
    public List<GradeBean> grades = new ArrayList<>();
    /**
     * Holds one flag per entry of grades, in the same order. It is rebuilt in parseGradeList and
     * read by position in the dialog's adapter, so it must never be shorter than the grade list
     * shown.
     */
    public List<Boolean> gradeSelected = new ArrayList<>();
    /**
     * gradeCode, gradeName and gradeId hold the grade picked in the dialog, or preselected from
     * the stored grade, until confirm applies them. gradeId is the grade's id turned into a
     * string.
     */
    public String gradeCode = "";
    public String gradeName = "";
    public String gradeId = "";
    public int currentPage = 1;
    public String searchKeyword = "";
    public List<EduhomeContentVosBean> contentVos = new ArrayList<>();
    public boolean autoLoad = true;
    /**
     * Titles for the fallback pager. showDefaultPages makes one home view page per entry, so with
     * this single entry the tab strip is hidden.
     */
    public String[] defaultTitles = new String[]{"首页"};
    /**
     * pageTitles, pageFragments and navPages are filled together in showNavPages and must stay
     * index-aligned. Tab i shows pageTitles.get(i), pages pageFragments.get(i) and is styled from
     * navPages.get(i).
     */
    public List<String> pageTitles = new ArrayList<>();
    public List<String> pageIds = new ArrayList<>();
    public List<LazyFragment> pageFragments = new ArrayList<>();
    public List<HomeAreaEduPageVo> navPages = new ArrayList<>();
    public EduActivity eduActivity;
    /**
     * Non-null only while a dialog built by showGradeDialog is alive; confirm sets it back to
     * null.
     */
    public AlertDialog gradeDialog = null;
    /**
     * Null until the first pager build. updateViewPager uses that to decide whether to build the
     * adapter and add the tab listener, or to reuse them.
     */
    public EduHomeNewPagerAdapter pagerAdapter;
    @BindView(R.id.fl)
    public FrameLayout fl;
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.tv_no)
    public TextView tv_no;
    @BindView(R.id.vp)
    public ViewPager vp;
    @BindView(R.id.tab)
    public TabLayout tabLayout;
    @BindView(R.id.lin_kkone)
    public LinearLayout lin_kkone;


    /**
     * Points to the last EduHomeViewFragment created by showDefaultPages or showNavPages.
     */
    public EduHomeViewFragment currentHomeView;
    @BindView(R.id.rl_login)
    public MyRelativeLayout rl_login;
    @BindView(R.id.tv_login)
    public MyTextView tv_login;
    @BindView(R.id.iv_right_photo)
    public ImageView iv_right_photo;
    /**
     * True when a grade is stored or has just been confirmed; the account login is a separate
     * state, which isUserLogin reports. While it is false, the dialog hides its cancel option.
     */
    public boolean loggedIn = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_edu_home_new;
    }


    /**
     * Set when the grade label is tapped and cleared at the start of parseGradeList, so repeated
     * taps start no second request while one is pending.
     */
    public boolean gradeLoading = false;

    /**
     * Offline, this shows the retry panel with state 2 and returns before loggedIn or the grade
     * views change. Online, an empty stored grade id starts the grade list request and covers the
     * page with view_blank; otherwise the stored grade name is shown.
     */
    private void refreshLoginState() {
        if (!NetworkUtils.isConnected()) {
            ll_no.setVisibility(View.VISIBLE);
            EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 2);
            return;
        }
        if (TextUtils.isEmpty(BesApplication.getInstance().getGradeId())) {
            loggedIn = false;
            loadGradeList();
            view_blank.setVisibility(View.VISIBLE);
        } else {
            loggedIn = true;
            toptext.setText(BesApplication.getInstance().getGradeName());
            if (getActivity() instanceof EduActivity) {
                eduActivity = (EduActivity) getActivity();
            }
            view_blank.setVisibility(View.GONE);
        }
    }

    @SuppressLint("ResourceType")
    @Override
    public void initView() {
        // Casts without a check, so the host is expected to be an EduActivity; later code re-reads
        // the activity with instanceof before use.
        eduActivity = (EduActivity) getActivity();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onFirstShow() {
        // Runs when the fragment is first shown: sets up the search bar, checks grade and network
        // state, then builds the pager at the end.
        initSearchBar();
        refreshLoginState();
        applyGrayscale(fl);
        ll_no.setBackgroundResource(R.color.white);
        // The retry panel fills the frame on a white background, so it covers the pager when
        // shown.
        ll_no.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        iv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a stored grade name, retry reloads only navigation; without one it reruns
                // the full grade check, which may open the grade dialog. Offline, only a toast
                // appears and the panel stays.
                if (NetworkUtils.isConnected()) {
                    ll_no.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(BesApplication.getInstance().getGradeName())) {
                        refreshLoginState();
                    } else {
                        loadNavigation();
                    }
                } else {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }

            }
        });
        // Same retry logic as the image, for taps on the message text.
        tv_no.setOnClickListener(v -> {
            if (NetworkUtils.isConnected()) {
                ll_no.setVisibility(View.GONE);
                if (TextUtils.isEmpty(BesApplication.getInstance().getGradeName())) {
                    refreshLoginState();
                } else {
                    loadNavigation();
                }
            } else {
                ToastUtil.showSmallToastCentered("无法连接到网络");
            }
        });
        rl_my.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.blankj.utilcode.util.ActivityUtils.startActivity(EduMineActivity.class);
            }
        });
        // Only an empty nav_top argument leads to a request in loadNavigation. Offline, the
        // argument is parsed directly, and an absent one gives the default page.
        if (NetworkUtils.isConnected()) {
            loadNavigation();
        } else {
            loadNavFromArguments();
        }
        // Loads the user's photo from the application's stored URL into the corner image.
        ImageLoader.loadWithMyPhoto(getContext(), iv_right_photo, BesApplication.getInstance().getPpUrl());
    }

    /**
     * An array string becomes the page list directly, while an object string supplies its nested
     * list; an empty nested list falls back to the default page. Malformed JSON is printed and
     * leaves the pager as it was. An empty array still goes to showNavPages, which then builds no
     * pages.
     */
    private void loadNavFromArguments() {
        try {
            Bundle bundle = getArguments();
            if (bundle != null) {
                String navStr = bundle.getString("nav_top");
                if (TextUtils.isEmpty(navStr)) {
                    showDefaultPages();
                } else if (navStr.trim().startsWith("[")) {
                    // Arrays.asList gives a fixed-size list, but showNavPages only copies it into
                    // navPages and removes from that copy.
                    showNavPages(Arrays.asList(new Gson().fromJson(navStr, HomeAreaEduPageVo[].class)));
                } else {
                    HomeAreaEduPageVo navBean = new Gson().fromJson(navStr, HomeAreaEduPageVo.class);
                    if (ObjectUtils.isEmpty(navBean.getHomeAreaEduPageVoList()))
                        showDefaultPages();
                    else
                        showNavPages(navBean.getHomeAreaEduPageVoList());
                }
            } else {
                showDefaultPages();
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }


    private void initSearchBar() {
        eduhome_search.setClearIcon(R.mipmap.editclear);
        // Not focusable, so a tap reaches the click listener, which opens the search screen with
        // an empty keyword.
        eduhome_search.setFocusable(false);
        eduhome_search.setOnClickListener(v -> {
            EduSearchActivity.start(getContext(), "全部", "");
        });
        eduhome_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // On the keyboard's search action the keyboard is hidden and the trimmed text
                // becomes the keyword; searchKeyword is set to a fixed label, not to the typed
                // text.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(eduActivity);
                    searchKeyword = "输入词";
                    searchWithKeyword(eduhome_search.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Rebuilds the pager from defaultTitles with a fresh adapter on each call and clears navPages,
     * so tab styling has no page data. Because it assigns pagerAdapter, a later updateViewPager
     * reuses that adapter. The tab listener is therefore added only if navigation pages were built
     * before any default page.
     */
    public void showDefaultPages() {        //显示首页，空课首页
        pageTitles.clear();
        pageFragments.clear();
        navPages.clear();
        pageTitles.clear();
        pageFragments.clear();
        vp.removeAllViews();
        for (String title : defaultTitles) {
            pageTitles.add(title);
            currentHomeView = new EduHomeViewFragment();
            pageFragments.add(currentHomeView);
        }
        tabLayout.setVisibility(pageTitles.size() > 1 ? View.VISIBLE : View.GONE);
        pagerAdapter = new EduHomeNewPagerAdapter(getChildFragmentManager(), pageFragments, pageTitles);
        // The offscreen limit equals the page count, so every page stays alive once created
        // instead of being rebuilt on swipe.
        vp.setOffscreenPageLimit(pageFragments.size());
        vp.setAdapter(pagerAdapter);
        //绑定TabLayout
        tabLayout.setupWithViewPager(vp);
        vp.setCurrentItem(0);
        // Hides the retry panel once pages exist.
        ll_no.setVisibility(View.INVISIBLE);
        releaseRequests();
    }


    /**
     * Replaces the pages with one per item of a known type, then builds or refreshes the pager.
     * Tab visibility is decided from the incoming list before unknown types are dropped, so two
     * items with one unknown type leave a visible strip with one tab.
     */
    public void showNavPages(List<HomeAreaEduPageVo> list) {
        tabLayout.setVisibility(list.size() > 1 ? View.VISIBLE : View.GONE);
        navPages.clear();
        navPages.addAll(list);
        pageTitles.clear();
        pageFragments.clear();
        vp.removeAllViews();
        for (HomeAreaEduPageVo item : list) {
            pageTitles.add(item.getTitle());
            pageIds.add(item.getId() + "");
            // Page type codes are compared as strings: "0" is a web page loaded from the H5 URL,
            // "1" is EduZixunFragment, "2" is EduCommonFragment and "3" is the home view. A null
            // or unknown type gets no page, and its title is dropped.
            if ("0".equalsIgnoreCase(item.getType())) {
                // Typed as Fragment, so it goes into the LazyFragment list through a raw List
                // cast; generics are not checked at run time.
                Fragment fragment = new WebFragment();
                Bundle args = new Bundle();
                args.putString("url", item.getH5Url());
                args.putBoolean("isHome", true);
                fragment.setArguments(args);
                ((List) pageFragments).add(fragment);
            } else if ("1".equalsIgnoreCase(item.getType())) {
                Fragment fragment = new EduZixunFragment();
                Bundle args = new Bundle();
                args.putString("pageId", item.getId());
                args.putBoolean("isNav", true);
                fragment.setArguments(args);
                ((List) pageFragments).add(fragment);
            } else if ("2".equalsIgnoreCase(item.getType())) {
                Fragment fragment = new EduCommonFragment();
                Bundle args = new Bundle();
                args.putString("pageId", item.getId());
                args.putBoolean("isNav", true);
                fragment.setArguments(args);
                ((List) pageFragments).add(fragment);
            } else if ("3".equalsIgnoreCase(item.getType())) {
                currentHomeView = new EduHomeViewFragment();
                pageFragments.add(currentHomeView);
            } else {
                // Undoes this item's entries so the lists stay aligned. For types 3, 9, 1 the
                // titles end as the first and third items and navPages drops the second, so tab 1
                // is styled from the third item.
                pageTitles.remove(pageTitles.size() - 1);
                pageIds.remove(pageIds.size() - 1);
                navPages.remove(item);
            }
        }
        // Passes the filtered navPages, so tab styling uses the same indexes as the pages.
        updateViewPager(navPages);
        ll_no.setVisibility(View.INVISIBLE);
        releaseRequests();
    }

    public void updateViewPager(List<HomeAreaEduPageVo> list) {
        // The adapter and the tab listener are built only on a load that finds no adapter yet.
        // Every later load goes to the else branch, which reuses them.
        if (pagerAdapter == null) {
            // setupWithViewPager creates the tabs from the adapter's titles, so updateTabIcons
            // must run after it, or getTabAt finds no tab.
            pagerAdapter = new EduHomeNewPagerAdapter(getChildFragmentManager(), pageFragments, pageTitles);
            vp.setOffscreenPageLimit(pageFragments.size());
            vp.setAdapter(pagerAdapter);
            //绑定TabLayout
            tabLayout.setupWithViewPager(vp);
            vp.setCurrentItem(0);
            updateTabIcons(list);
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Tabs from setupWithViewPager start with no custom view. One is inflated on
                    // first use so the tab can swap between text and picture.
                    if (tab.getCustomView() == null) {
                        tab.setCustomView(LayoutInflater.from(getContext()).inflate(R.layout.tab_item_text, null));
                    }
                    int pos = tab.getPosition();
                    // The bounds check yields null when there are more tabs than navPages entries,
                    // and that tab then gets the text style.
                    HomeAreaEduPageVo item = pos < navPages.size() ? navPages.get(pos) : null;
                    TextView tab_tv = tab.getCustomView().findViewById(R.id.tv_tab);
                    ImageView tab_iv = tab.getCustomView().findViewById(R.id.iv_tab);
                    // The selected tab shows the picture when titleShow is any non-zero value,
                    // while onTabUnselected and updateTabIcons require exactly 1. A titleShow of 2
                    // therefore shows the picture only while selected.
                    if (item != null && item.getTitleShow() != 0 && !TextUtils.isEmpty(item.getTitlePic())) {
                        tab_iv.setVisibility(View.VISIBLE);
                        tab_tv.setVisibility(View.GONE);
                        ImageLoader.loadTransversalNoAnimate(getContext(), tab_iv, item.getTitlePic());
                    } else {
                        tab_iv.setVisibility(View.GONE);
                        tab_tv.setVisibility(View.VISIBLE);
                        tab_tv.setTextSize(20);
                        tab_tv.setTextColor(Color.parseColor("#101010"));
                        tab_tv.setText(tab.getText());
                        tab_tv.setTypeface(Typeface.DEFAULT_BOLD);
                    }
                    // Passes the selected tab's title text to CastManager.setPhone on every
                    // selection.
                    CastManager.getInstance().setPhone(tab.getText().toString());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    if (tab.getCustomView() == null) {
                        tab.setCustomView(LayoutInflater.from(getContext()).inflate(R.layout.tab_item_text, null));
                    }
                    int pos = tab.getPosition();
                    HomeAreaEduPageVo item = pos < navPages.size() ? navPages.get(pos) : null;
                    TextView tab_tv = tab.getCustomView().findViewById(R.id.tv_tab);
                    ImageView tab_iv = tab.getCustomView().findViewById(R.id.iv_tab);
                    if (item != null && item.getTitleShow() == 1 && !TextUtils.isEmpty(item.getTitlePic())) {
                        tab_iv.setVisibility(View.VISIBLE);
                        tab_tv.setVisibility(View.GONE);
                        ImageLoader.loadTransversalNoAnimate(getContext(), tab_iv, item.getTitlePic());
                    } else {
                        tab_iv.setVisibility(View.GONE);
                        tab_tv.setVisibility(View.VISIBLE);
                        // Unselected style is 16sp grey regular text, against 20sp bold dark text
                        // for the selected tab.
                        tab_tv.setTextSize(16);
                        tab_tv.setTextColor(Color.parseColor("#606060"));
                        tab_tv.setTypeface(Typeface.DEFAULT);
                        tab_tv.setText(tab.getText());
                    }

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        } else {
            // The lists were refilled in place, so notifying the adapter and resetting to page 0
            // is enough. updateTabIcons then restyles the first tab as selected.
            pagerAdapter.notifyDataSetChanged();
            vp.setOffscreenPageLimit(pageFragments.size());
            vp.setCurrentItem(0);
            updateTabIcons(list);
        }
    }

    /**
     * Styles tab i from list item i, so the list must match the tab count; an empty or null list
     * changes nothing. Tab 0 gets the selected look because both pager branches move to page 0
     * first.
     */
    private void updateTabIcons(List<HomeAreaEduPageVo> list) {     //顶部tab
        if (!ObjectUtils.isEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                TabLayout.Tab item = tabLayout.getTabAt(i);
                if (item.getCustomView() == null) {
                    item.setCustomView(LayoutInflater.from(getContext()).inflate(R.layout.tab_item_text, null));
                }
                TextView tab_tv = item.getCustomView().findViewById(R.id.tv_tab);
                ImageView tab_iv = item.getCustomView().findViewById(R.id.iv_tab);

                HomeAreaEduPageVo navBean = list.get(i);
                if (navBean.getTitleShow() == 1 && !TextUtils.isEmpty(navBean.getTitlePic())) {
                    tab_iv.setVisibility(View.VISIBLE);
                    tab_tv.setVisibility(View.GONE);
                    ImageLoader.loadTransversalNoAnimate(getContext(), tab_iv, navBean.getTitlePic());
                } else {
                    tab_iv.setVisibility(View.GONE);
                    tab_tv.setVisibility(View.VISIBLE);
                    tab_tv.setText(item.getText());
                    if (i == 0) {
                        tab_tv.setTextSize(20);
                        tab_tv.setTypeface(Typeface.DEFAULT_BOLD);
                        tab_tv.setTextColor(Color.parseColor("#101010"));

                    } else {
                        tab_tv.setTextSize(16);
                        tab_tv.setTypeface(Typeface.DEFAULT);
                        tab_tv.setTextColor(Color.parseColor("#606060"));
                    }
                }
            }
        }
    }


    @Override
    public void onHidden() {
        firstVisit = false;
    }

    /**
     * Without arguments, shows the default page. An empty nav_top requests the navigation bars
     * with no parameters and uses the TAR_HOME page list. It falls back to the default page when
     * the response has no data or no pages.
     */
    private void loadNavigation() {
        final Bundle bundle = getArguments();
        if (bundle != null) {
            String navStr = bundle.getString("nav_top");
            if (TextUtils.isEmpty(navStr)) {
                Map<String, Object> params = new HashMap<>();
                ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/c/edu/bars/findNavigationBarVoByPage", params, new ApiCallback() {
                    @Override
                    public void onFail(String msg) {
                        // The retry panel appears only when no pages exist yet, so a failed
                        // refresh keeps the current pager on screen.
                        if (pageFragments != null && pageFragments.size() == 0)
                            ll_no.setVisibility(View.VISIBLE);
                        ToastUtil.showSmallToast(msg);
                    }

                    @Override
                    public void onSuccess(String str) {
                        Entity<HomeNavigationVo> entity = HomeNavigationVo.parse(str);
                        if (entity.dt != null) {
                            if (entity.dt.getTAR_HOME() != null && !ObjectUtils.isEmpty(entity.dt.getTAR_HOME().getHomeAreaEduPageVoList()))
                                showNavPages(entity.dt.getTAR_HOME().getHomeAreaEduPageVoList());
                            else
                                showDefaultPages();
                        } else {
                            showDefaultPages();
                        }

                    }
                });
            } else {
                // Here "nav_top" is parsed as one object holding the page list. A plain array of
                // pages is handed to loadNavFromArguments.
                if (navStr.trim().startsWith("[")) {
                    loadNavFromArguments();
                    return;
                }
                HomeAreaEduPageVo navBean = new Gson().fromJson(navStr, HomeAreaEduPageVo.class);
                if (ObjectUtils.isEmpty(navBean.getHomeAreaEduPageVoList()))
                    showDefaultPages();
                else
                    showNavPages(navBean.getHomeAreaEduPageVoList());
            }
        } else {
            showDefaultPages();
        }
    }

    @Override
    public void onNetworkAvailable() {
        super.onNetworkAvailable();
        // Records the page title with CastManager and logs a page view under the same label.
        CastManager.getInstance().setCurrentTitle("空课首页");
        EventTracker.trackPageView(getContext(), "空课首页");

    }

    @OnClick({R.id.text, R.id.lin_kkone, R.id.imv_close})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.lin_kkone:
                // Hides the banner here and in the activity, and stores ISEDUHOM as true.
                lin_kkone.setVisibility(View.GONE);
                if (getActivity() instanceof EduActivity) {
                    eduActivity = (EduActivity) getActivity();
                }
                if (eduActivity != null)
                    eduActivity.setKkoneVisible(false);
                AppConfig.store.putBoolean("ISEDUHOM", true);
                break;
            case R.id.text:
                // Ignores taps while the dialog is open or a grade list request is pending.
                // gradeLoading is cleared in parseGradeList, which both success and failure reach.
                if (gradeDialog != null && gradeDialog.isShowing()) {
                    return;
                }
                if (gradeLoading) {
                    return;
                }
                gradeLoading = true;
                loadGradeList();
                break;
            case R.id.image_back:
                if (getActivity() instanceof EduActivity) {
                    eduActivity = (EduActivity) getActivity();
                }
                if (eduActivity != null)
                    eduActivity.onBackPressed();
                break;
        }
    }


    private void searchWithKeyword(String keyword) {
        EduSearchActivity.start(getContext(), "全部", keyword);
    }

    /**
     * Builds a non-cancelable dialog listing gradeBeans in a grid. Without a stored grade, the
     * cancel option and its divider are hidden, so confirming a grade is the only way out.
     */
    public void showGradeDialog(List<GradeBean> gradeBeans) {
        if (gradeDialog != null && gradeDialog.isShowing()) {
            return;
        }

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
        View dialogView = View.inflate(getContext(), R.layout.topgarde, null);
        RecyclerView recyclerView = dialogView.findViewById(R.id.re);
        TextView text = dialogView.findViewById(R.id.text);
        TextView cancelText = dialogView.findViewById(R.id.cancel);
        View line = dialogView.findViewById(R.id.view_line);
        if (!loggedIn) {
            cancelText.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
        setupGradeRecycler(recyclerView, gradeBeans);
        // Reads the field when clicked, by which time it holds the dialog created below.
        cancelText.setOnClickListener(v -> gradeDialog.dismiss());

        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm needs a grade in gradeName and gradeCode, set by tapping an item or
                // preselected from the stored grade. A logged-in account saves the grade on the
                // server first; otherwise the grade is applied locally at once.
                if (!TextUtils.isEmpty(gradeName) && !TextUtils.isEmpty(gradeCode)) {
                    if (gradeDialog != null && gradeDialog.isShowing()) {
                        gradeDialog.dismiss();
                    }
                    gradeDialog = null;
                    loggedIn = true;
                    view_blank.setVisibility(View.GONE);
                    if (BesApplication.getInstance().isUserLogin()) {
                        updateGrade(gradeCode, gradeName, gradeId);
                    } else {
                        applySelectedGrade(gradeCode, gradeName, gradeId);
                    }
                } else {
                    ToastUtil.showSmallToast("请选择年级");
                }
            }
        });
        gradeDialog = dialogBuilder.create();
        gradeDialog.setCancelable(false);
        if (!loggedIn) {
            gradeDialog.getWindow().setBackgroundDrawableResource(R.color.c1579D7);
        }

        // ColorDrawable() has color 0, fully transparent, so only the inflated layout's own
        // background shows. Zero spacing in setView removes the padding around the view.
        Objects.requireNonNull(gradeDialog.getWindow()).setBackgroundDrawable(new ColorDrawable());
        gradeDialog.setView(dialogView, 0, 0, 0, 0);
        gradeDialog.show();
    }

    /**
     * Shows the grades three per row. Each cell shows either a normal or a selected text view,
     * chosen by the flag in gradeSelected at its position.
     */
    private void setupGradeRecycler(RecyclerView recyclerView, List<GradeBean> gradeBeans) {
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        BaseQuickAdapter<GradeBean, BaseViewHolder> gradeAdapter = new BaseQuickAdapter<GradeBean, BaseViewHolder>(R.layout.hometopgardeitem) {
            @Override
            public void convert(BaseViewHolder baseViewHolder, GradeBean gradeBean) {
                TextView text = baseViewHolder.itemView.findViewById(R.id.text);
                TextView text_select = baseViewHolder.itemView.findViewById(R.id.textselect);
                text.setText(gradeBean.gradeName);
                text_select.setText(gradeBean.gradeName);
                if (gradeSelected.get(baseViewHolder.getAdapterPosition())) {
                    text_select.setVisibility(View.VISIBLE);
                    text.setVisibility(View.GONE);
                } else {
                    text_select.setVisibility(View.GONE);
                    text.setVisibility(View.VISIBLE);
                }
            }
        };
        recyclerView.setAdapter(gradeAdapter);
        gradeAdapter.setList(gradeBeans);
        gradeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Single choice: tapping position 1 of three grades gives [false, true, false] and
                // copies that grade's code, name and id into the pending fields. The whole list is
                // redrawn to move the highlight.
                for (int i = 0; i < gradeSelected.size(); i++) {
                    if (i == position) {
                        gradeSelected.set(i, true);
                    } else {
                        gradeSelected.set(i, false);
                    }
                }
                gradeCode = gradeBeans.get(position).gradeCode;
                gradeName = gradeBeans.get(position).gradeName;
                gradeId = gradeBeans.get(position).id + "";
                gradeAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Applies a grade locally. It updates the label, stores code, name and id through AppConfig,
     * marks the grade as changed for home and course, resets paging to 1 and reloads navigation.
     * The parameters shadow the fields of the same names.
     */
    private void applySelectedGrade(String gradeCode, String gradeName, String gradeId) {
        prepareRequests();
        toptext.setText(gradeName);
        AppConfig.saveGrade(gradeCode, gradeName);
        AppConfig.saveGradeId(gradeId);
        //记录年级已切换
        AppConfig.gradeChangedHome = true;
        AppConfig.gradeChangedCourse = true;
        currentPage = 1;
        if (getActivity() instanceof EduActivity) {
            eduActivity = (EduActivity) getActivity();
        }
        loadNavigation();
    }

    /**
     * Sends the grade code to the server. The callback captures the arguments, so success applies
     * exactly the grade that was sent.
     */
    private void updateGrade(String gradeCode, String gradeName, String gradeId) {
        Map<String, Object> params = new HashMap<>();
        params.put("grade", gradeCode);
        ApiRequest.postJsonFiltered(true, "https://api.example/cms/api/u/updateGrade", params
                , new ApiCallback() {
                    @Override
                    public void onFail(String msg) {
                        ToastUtil.showSmallToast(msg);
                        // On failure, a user with no stored grade id goes back to the blank cover
                        // and the dialog, since a grade is still required. A user with an existing
                        // grade keeps it.
                        if (TextUtils.isEmpty(BesApplication.getInstance().getGradeId())) {
                            loggedIn = false;
                            view_blank.setVisibility(View.VISIBLE);
                            showGradeDialog(grades);
                        }
                    }

                    @Override
                    public void onSuccess(String str) {
                        applySelectedGrade(gradeCode, gradeName, gradeId);
                    }
                });
    }

    /**
     * Requests the grade list with no parameters. On failure it falls back to the grade JSON held
     * by BesApplication, which parseGradeList handles the same way as a response.
     */
    private void loadGradeList() {
        Map<String, Object> params = new HashMap<>();
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/c/edu/gradeList", params, new ApiCallback() {
            @Override
            public void onFail(String msg) {
                parseGradeList(BesApplication.getInstance().getGardeJson());
            }

            @Override
            public void onSuccess(String str) {
                parseGradeList(str);
            }
        });
    }

    /**
     * An empty string only clears gradeLoading and returns. Otherwise the raw text is cached under
     * "gardejson" before its list is read. A null list throws inside the try and is swallowed, so
     * no dialog appears; a user without a grade gets the retry panel instead.
     */
    private void parseGradeList(String str) {
        gradeLoading = false;
        if (TextUtils.isEmpty(str)) {
            return;
        }
        releaseRequests();
        Entity<List<GradeBean>> entity = GradeBean.parse(str);
        grades.clear();
        // A new list is assigned rather than cleared; the adapter reads the field on each bind, so
        // it sees this one.
        gradeSelected = new ArrayList<>();
        try {
            AppConfig.store.putString("gardejson", str);
            grades.addAll(entity.dt);
            if (grades.size() > 0) {
                // Marks the grade whose code matches the stored one and copies it into the pending
                // fields, so confirming without a tap keeps the current grade. With four grades
                // and a match at index 2, the flags are [false, false, true, false]. With no match
                // the fields keep their earlier values, on a first run the empty strings, so
                // confirm asks for a choice.
                for (int i = 0; i < grades.size(); i++) {
                    if (!TextUtils.isEmpty(BesApplication.getInstance().getGradeCode())) {
                        if (BesApplication.getInstance().getGradeCode().equals(grades.get(i).gradeCode)) {
                            gradeSelected.add(true);
                            gradeCode = grades.get(i).gradeCode;
                            gradeName = grades.get(i).gradeName;
                            gradeId = grades.get(i).id + "";
                            Log.e("log", "--" + gradeCode + "---" + gradeName + "--" + i);
                        } else {
                            gradeSelected.add(false);
                        }
                    } else {
                        gradeSelected.add(false);
                    }
                }
                // A non-empty list opens the dialog unless one is already showing, also when a
                // grade is already stored.
                showGradeDialog(grades);

            }
        } catch (Exception e) {
            e.printStackTrace();
            if (!loggedIn) {
                ll_no.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * When the app's black-and-white mode is on, draws the view through a hardware layer whose
     * paint has saturation 0, which turns the whole subtree grey. A null view, or the mode being
     * off, leaves it unchanged.
     */
    public static void applyGrayscale(View view) {
        if (view == null) {
            return;
        }
        if (BesApplication.getInstance().isBlackWhite()) {
            Paint paint = new Paint();
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            paint.setColorFilter(new ColorMatrixColorFilter(matrix));
            view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only hides the login prompt; nothing here shows it again.
        if (BesApplication.getInstance().isUserLogin()) {
            rl_login.setVisibility(View.GONE);
        }
    }
}

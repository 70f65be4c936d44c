/*
 * Drives the edu home tab: it loads a list of home sections, pages further sections into the same
 * list, shows a floating promo button, and lets the user pick a grade that triggers a full reload.
 * Each ApiRequest callback writes into homeItems, and the EduhomelayoutAdapter renders that list.
 * The raw home response is also stored through DaoManager so that loadCachedHomeData can show it
 * when there is no connection. A NestedScrollView listener recolours and resizes the header images
 * and pauses or restarts the banner carousel, using bannerIndex and bannerContents recorded by the
 * adapter's page callback. Grade selection runs through requestGradeList, showGradeDialog, and
 * then updateGrade or applyGrade, each of which resets page to 1 before reloading.
 */
package com.lanvezo.app.ui.fragment.edufragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.db.gen.DaoManager;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.bean.DbBean;
import com.lanvezo.app.model.databean.LiveInfoBean;
import com.lanvezo.app.model.databean.UserSelectModeVO;
import com.lanvezo.app.model.eduBean.EduHomeBaseDataModel;
import com.lanvezo.app.model.eduBean.EduhomeContentVosBean;
import com.lanvezo.app.model.eduBean.EduhometopicContentVos;
import com.lanvezo.app.model.eduBean.EdusearchBean;
import com.lanvezo.app.model.eduBean.GradeBean;
import com.lanvezo.app.model.eduBean.SusPendBean;
import com.lanvezo.app.model.eduBean.SuspendcontentVosBean;
import com.lanvezo.app.ui.MainActivity;
import com.lanvezo.app.ui.activity.EduActivity;
import com.lanvezo.app.ui.eduactivity.EduHomesearchActivity;
import com.lanvezo.app.ui.eduactivity.EduVideoDetailsActivity;
import com.lanvezo.app.ui.eduactivity.MxmsdetailsActivity;
import com.lanvezo.app.ui.eduactivity.WebWActivity;
import com.lanvezo.app.ui.fragment.LazyFragment;
import com.lanvezo.app.ui.fragment.edu.adapter.EduhomelayoutAdapter;
import com.lanvezo.app.ui.fragment.edu.eduview.EduBannerPopularView;
import com.lanvezo.app.ui.fragment.edu.eduview.ScrollText;
import com.lanvezo.app.video.EduFullScreenActivity;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.fastshape.MyEditText;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zhouwei.mzbanner.MZBannerView;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppConfig;
import app.util.EmptyStateHelper;
import app.util.ImageLoader;
import app.util.GlobalData;
import app.util.AppUtils;
import app.util.CastManager;
import bestv.commonlibs.util.ToastUtil;
import app.util.EventTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Home tab of the edu section, and the callback target of EduhomelayoutAdapter. homeItems is handed to
 * the adapter at construction and afterwards only cleared and refilled, never reassigned.
 */
public class EduHomeFragment extends LazyFragment implements EduhomelayoutAdapter.OnAdapterSelectListener {

    /**
     * Static, so it is shared by every instance. Cleared in onHidden, set in onNetworkAvailable, and
     * read by the two static checks below.
     */
    public static boolean active=true;
    /**
     * Shows the current grade name and doubles as the grade picker trigger, because a click on
     * R.id.text reaches onViewClick. getTopTitle reads its text back.
     */
    @BindView(R.id.text)
    public TextView toptext;
    /**
     * Home section list. It gets a LinearLayoutManager in initHomeList but receives the adapter
     * only once data is non-empty. updateBannerState expects the banner row at adapter position 0.
     */
    @BindView(R.id.re)
    public RecyclerView re;
    /**
     * Search box. Only the IME search action on it runs searchCourses.
     */
    @BindView(R.id.eduhome_search)
    public MyEditText eduhome_search;
    /**
     * Pull to refresh reloads from page 1. Load more increments page and fetches the next slice.
     */
    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;
    /**
     * Floating promo button. Its picture is the cover of the first suspend entry, and its click
     * handler, set in onFirstShow, routes on that entry's jumpType.
     */
    @BindView(R.id.image)
    public ImageView image;
    /**
     * Shown, hidden and animated together with image by setFloatingViewsVisible.
     */
    @BindView(R.id.imagelife)
    public ImageView imagelife;
    @BindView(R.id.imageright)
    public ImageView imageright;
    /**
     * Empty or error overlay. Its icon and text are set by EmptyStateHelper with mode 0, 1 or 2,
     * and tapping iv_no retries the network loads.
     */
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.tv_no)
    public TextView tv_no;
    /**
     * Header layers: imgtop_one takes the solid banner colour, imgtop_two a gradient of it, and
     * imgtop_three an overlay whose alpha follows the scroll.
     */
    @BindView(R.id.imgtop_one)
    public ImageView imgtop_one;
    @BindView(R.id.imgtop_two)
    public ImageView imgtop_two;
    @BindView(R.id.imgtop_three)
    public ImageView imgtop_three;
    /**
     * One-time guide bar. It is hidden, and the ISEDUHOM flag stored, whenever the user taps it or
     * the floating button.
     */
    @BindView(R.id.lin_kkone)
    public LinearLayout lin_kkone;
    @BindView(R.id.nesv)
    public NestedScrollView nesv;
    @BindView(R.id.topbg)
    public LinearLayout topbg;

    /**
     * Set only from onBannerPageSelected while firstPage is true, and read when the list returns to
     * the top.
     */
    public int bannerIndex;
    /**
     * The banner colour without its '#', as last computed by applyBannerColor.
     */
    public String bannerColor;

    //初始为空
    public List<EduHomeBaseDataModel> homeItems = new ArrayList<>();

    /**
     * Host activity, set in initView. Used as the context and to switch tabs through selectTab and
     * setSelectedTab.
     */
    public MainActivity activity;
    /**
     * Marks that onNetworkAvailable has already run once, so the banner is restarted only on later
     * calls.
     */
    public boolean resumed = false;
    public boolean loading = false;

    /**
     * Created in initHomeList over homeItems, so clearing and refilling that list is what changes
     * the rows it shows.
     */
    public EduhomelayoutAdapter adapter;
    public List<UserSelectModeVO> userSelectModes = new ArrayList<>();
    public UserSelectModeVO userSelectMode;

    //悬浮球内容
    public List<SuspendcontentVosBean> suspendContents;

    //gradeList
    public List<GradeBean> grades=new ArrayList<>();
    /**
     * One flag per entry in grades, at the same index. The grid reads it by adapter position, so
     * both lists must stay the same length.
     */
    public List<Boolean> gradeSelected=new ArrayList<>();
    //gradecode
    public String gradeCode="";
    /**
     * The grade picked in the dialog but not yet applied. It is prefilled with the stored grade
     * when the grade list arrives.
     */
    public String gradeName="";
    /**
     * 1-based page index for the paged section request. Refresh and grade changes reset it to 1,
     * load more increments it, and a failed page request rolls it back.
     */
    public int page=1;
    public String searchText="";
    /**
     * Slides of the banner as last reported by onBannerPageSelected, indexed by bannerIndex.
     */
    public List<EduhomeContentVosBean> bannerContents=new ArrayList<>();
    /**
     * True while the list shows only its first page. Only while it is true does
     * onBannerPageSelected recolour the header.
     */
    public boolean firstPage=true;

    /**
     * The grade dialog currently showing, or null once its confirm button has been tapped.
     */
    public AlertDialog gradeDialog=null;

    /**
     * True only when the static flag is set, the application reports the edu page as enabled,
     * Wi-Fi is connected, and the top activity's class name equals EduActivity's, ignoring case.
     */
    public static boolean isEduPageShowing() {
        return active && BesApplication.getInstance().isEduPageEnabled() && NetworkUtils.isWifiConnected() && EduActivity.class.getName().equalsIgnoreCase(com.blankj.utilcode.util.ActivityUtils.getTopActivity().getComponentName().getClassName());
    }

    /**
     * The same foreground test as isEduPageShowing, but without the application flag and the Wi-Fi
     * check.
     */
    public static boolean isEduPageForeground() {
        return active &&EduActivity.class.getName().equalsIgnoreCase(com.blankj.utilcode.util.ActivityUtils.getTopActivity().getComponentName().getClassName());
    }

    /**
     * Installs the header scroll behaviour. It is called from onResume, and each call replaces the
     * previous listener on nesv.
     */
    private void bindScrollListener(){
        nesv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                /**
                 * scrollY :滑动时距离 Y 轴顶部的高度
                 * oldScrollY :之前滑动时，距离 Y 轴顶部的高度
                 */
                Log.e("scroll", "---" + scrollY + "--" + oldScrollY);
                // Once scrolled past dp_102, the overlay is fully opaque and the carousel is
                // paused, since the banner is out of view.
                if (scrollY>= activity.getResources().getDimensionPixelSize(R.dimen.dp_102)){
                    if (imgtop_three!=null) {
                        imgtop_three.setBackgroundResource(R.color.eduhometop);
                        imgtop_three.setAlpha(1f);
                    }
                    updateBannerState(true);
                }else {
                    // Inside the top zone, the gradient and overlay heights are reset to their
                    // compact sizes before the direction checks below.
                    setTopImageHeight(true, activity.getResources().getDimensionPixelSize(R.dimen.dp_15));
                    setTopImageHeight(false, activity.getResources().getDimensionPixelSize(R.dimen.dp_133));
                    //下滑
                    if (scrollY > oldScrollY) {
                        // Alpha grows linearly with the offset. For example, if dp_85 resolves to
                        // 170 px, a scrollY of 85 gives alpha 0.5.
                        imgtop_three.setBackgroundResource(R.color.eduhometop);
                        imgtop_three.setAlpha(scrollY / (float) activity.getResources().getDimensionPixelSize(R.dimen.dp_85));
                        updateBannerState(true);
                    }
                    //上滑
                    if (scrollY < oldScrollY) {
                        //上滑到顶部
                        if (scrollY < activity.getResources().getDimensionPixelSize(R.dimen.dp_20)) {
                            // Moving back near the top restores the taller heights, restarts the
                            // carousel, marks the list as first page again so banner colours
                            // apply, and clears the overlay.
                            setTopImageHeight(true, activity.getResources().getDimensionPixelSize(R.dimen.dp_32));
                            setTopImageHeight(false, activity.getResources().getDimensionPixelSize(R.dimen.dp_150));
                            updateBannerState(false);
                            firstPage=true;
                            imgtop_three.setBackgroundResource(R.color.transparent);
                        } else {
                            // An upward scroll that is still below dp_20 keeps the overlay tinted,
                            // with the same offset-based alpha.
                            imgtop_three.setBackgroundResource(R.color.eduhometop);
                            imgtop_three.setAlpha(scrollY / (float) activity.getResources().getDimensionPixelSize(R.dimen.dp_85));
                        }
                    }
                }
            }
        });
    }

    /**
     * Finds the banner through the layout manager's view at position 0. If that row is not
     * currently laid out, the call does nothing. isStop true pauses the carousel, false restarts
     * it.
     */
    private void updateBannerState(boolean isStop){
        //暂停或开始轮播
        View v = re.getLayoutManager().findViewByPosition(0);
        if (v != null) {
            MZBannerView mzBannerView = v.findViewById(R.id.banner);
            if (isStop) {
                if (mzBannerView != null) {
                    mzBannerView.pause();
                }
            } else {
                if (mzBannerView != null) {
                    // Before restarting, reapplies the colour of the banner last reported by
                    // onBannerPageSelected, so the header matches the visible slide.
                    if (bannerContents.size()>0) {
                        // bannerIndex and bannerContents come from the same onBannerPageSelected
                        // call, so the index matches this list.
                        String bannerbackcolor = bannerContents.get(bannerIndex).bannerBgColour;
                        if (!TextUtils.isEmpty(bannerbackcolor)) {
                            applyBannerColor(bannerbackcolor);
                        }
                    }
                    mzBannerView.start();
                }
            }
        }
    }

    /**
     * Offline path. It reads the stored response under the class simple name, the same key
     * requestHomeData writes, and renders it the way a live response is rendered.
     */
    private void loadCachedHomeData(){
        DbBean dbCacheQ= DaoManager.select(EduHomeFragment.class.getSimpleName());
        if (dbCacheQ!=null) {
            ll_no.setVisibility(View.GONE);
            refreshLayout.finishRefresh();
            String nQuestion=dbCacheQ.getJson();
            // If parsing leaves dt null, addAll throws and the catch shows the empty state
            // instead.
            Entity<List<EduHomeBaseDataModel>> entity= EduHomeBaseDataModel.parse(nQuestion);
            homeItems.clear();
            try {
                homeItems.addAll(entity.dt);
                if (homeItems.size()>0){
                    // The adapter is attached only when there is at least one section, so an empty
                    // list never binds to the view.
                    re.setAdapter(adapter);
                }else if (homeItems.size()==0){
                    showEmptyListState();
                }else {
                    ll_no.setVisibility(View.INVISIBLE);
                }
            }catch (Exception e){
                e.printStackTrace();
                showEmptyListState();
            }
        }else {
            // With no stored response at all, the overlay uses mode 2 rather than the empty-list
            // mode 0.
            ll_no.setVisibility(View.VISIBLE);
            EmptyStateHelper.applyEmptyLandState(iv_no,tv_no,2);
        }

    }

    /**
     * Shared empty-list presentation, mode 0, used for both an empty payload and a parse failure.
     */
    private void showEmptyListState(){
        EmptyStateHelper.applyEmptyLandState(iv_no,tv_no,0);
        ll_no.setVisibility(View.VISIBLE);
    }

    /**
     * Starts or stops the flipping text in the list row at adapter position 4.
     */
    private void controlScrollText(boolean isStart){
        ScrollText scrollText = null;
        View v = re.getLayoutManager().findViewByPosition(4);
        scrollText = (ScrollText) v.findViewById(R.id.text);
        if (isStart){
            if (scrollText!=null) {
                scrollText.startFlipping();
            }
        }else {
            if (scrollText!=null) {
                scrollText.stopFlipping();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_edu_home;
    }

    @SuppressLint("ResourceType")
    @Override
    public void initView() {
        // The host must be a MainActivity. Any other activity makes this cast throw.
        activity=(MainActivity) getActivity();
        // Carousels follow their rows: a banner or popular view is started when its row attaches,
        // but only while the host's current tab equals the "首页" label.
        re.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                MZBannerView mz= view.findViewById(R.id.banner);
                Log.e("banner","123");
                if (mz!=null&& "首页".equals(activity.currentTab)) {
                    mz.start();
                }
                EduBannerPopularView bpv = view.findViewById(R.id.bpv);
                if (bpv!=null&&"首页".equals(activity.currentTab)) {
                    bpv.resume();
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                // On detach the banner is paused only under the same tab check, while the popular
                // view is paused whatever the tab.
                MZBannerView mz= view.findViewById(R.id.banner);
                Log.e("banner","456");
                if (mz!=null&&"首页".equals(activity.currentTab)) {
                    mz.pause();
                }

                EduBannerPopularView bpv = view.findViewById(R.id.bpv);
                if (bpv!=null) {
                    bpv.pause();
                }

            }
        });
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onFirstShow() {
        // Reads only the first suspend entry. The button becomes visible only after
        // requestSuspendContent has found an entry with a cover.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String jumpType=suspendContents.get(0).jumpType;
                String jumpUrl =suspendContents.get(0).jumpUrl;
                String jumpId=suspendContents.get(0).jumpId;
                String topicContentName=suspendContents.get(0).topicContentName;
                String typeSubjectId=suspendContents.get(0).typeSubjectId;
                String appletId = suspendContents.get(0).appletId;
                String appletPath = suspendContents.get(0).appletPath;
                if (!TextUtils.isEmpty(jumpType)){
                    // Type "27" opens a mini program and needs an appletId. Without one the
                    // handler returns early, which also skips hiding the guide bar below.
                    if (jumpType.equals("27")){
                        if (TextUtils.isEmpty(appletId)) {
                           return;
                        }
                        AppUtils.openMiniProgram(getContext(), appletId, appletPath);
                    }else {
                        // The switch runs only when a URL or an id is present. Otherwise, as with
                        // an empty jumpType, the user is sent to the "直播" tab.
                        if (!TextUtils.isEmpty(jumpUrl) || !TextUtils.isEmpty(jumpId)) {
                            switch (jumpType) {
                                case "4":
                                    EventTracker.trackBtnClick(activity, "空课首页", "课程直播入口", "com.lanvezo.app.ui.fragment.edufragment.EduHomeFragment", "空课校师佳课");
                                    MxmsdetailsActivity.startBySchool(activity, jumpId, topicContentName);
                                    break;
                                case "5"://webh5
                                    EventTracker.trackBtnClick(activity, "空课首页", "课程直播入口", "com.lanvezo.app.ui.fragment.edufragment.EduHomeFragment", "H5");
                                    WebWActivity.startWithChasing(getContext(), jumpUrl, topicContentName, 0, false, false);
                                    break;
                                case "6"://live直播
                                    EventTracker.trackBtnClick(activity, "空课首页", "课程直播入口", "com.lanvezo.app.ui.fragment.edufragment.EduHomeFragment", "大屏直播");
                                    // With no URL, the id is resolved through requestLiveInfo
                                    // before launching. With a URL, the player opens it directly.
                                    if (TextUtils.isEmpty(jumpUrl)) {
                                        GlobalData.getInstance().setSourceModule("悬浮球");
                                        requestLiveInfo(jumpId);
                                    } else {
                                        GlobalData.getInstance().setSourceModule("悬浮球");
                                        EduFullScreenActivity.launchJumpUrl(getContext(), jumpUrl, topicContentName,true);
                                    }
                                    break;
                                // Every other type passes jumpType through unchanged to launchEdu.
                                default:
                                    GlobalData.getInstance().setSourceModule("悬浮球");
                                    EduFullScreenActivity.launchEdu(activity, jumpId, typeSubjectId, jumpType,"");
                                    break;
                            }
                        } else {
                            EventTracker.trackBtnClick(activity, "空课首页", "课程直播入口", "com.lanvezo.app.ui.fragment.edufragment.EduHomeFragment", "空课直播");
                            activity.selectTab("直播");
                            activity.setSelectedTab("直播");
                        }
                    }
                }else {
                    EventTracker.trackBtnClick(activity, "空课首页", "课程直播入口", "com.lanvezo.app.ui.fragment.edufragment.EduHomeFragment", "空课直播");
                    activity.selectTab("直播");
                    activity.setSelectedTab("直播");
                }
                // Reached after every branch except the early return, so any use of the button
                // also dismisses the guide bar permanently.
                lin_kkone.setVisibility(View.GONE);
                activity.setKidsBarVisible(false);
                AppConfig.store.putBoolean("ISEDUHOM",true);
            }
        });
        // The search box and the adapter are set up before any request is sent, because the
        // callbacks set re's adapter and notify it.
        initRefreshListeners();

        initSearchBox();
        initHomeList();
        // Online, the home sections and the floating button are fetched. Offline, only the stored
        // home response is shown, and the button stays as laid out.
        if (NetworkUtils.isConnected()){
            requestHomeData();
            requestSuspendContent();
        }else {
            loadCachedHomeData();
        }
        ll_no.setBackgroundResource(R.color.white);
        // The empty state covers the whole container.
        ll_no.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Retry from the empty state. It reloads both requests without resetting page.
        iv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isConnected()){
                    requestHomeData();
                    requestSuspendContent();
                }else {
                    ToastUtil.showShort("无法连接到网络");
                }
            }
        });
        // The listener does nothing, but setting one makes topbg clickable, so taps on it land
        // there rather than on views beneath.
        topbg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("dsdasd","adasd");
        // Rebinding on every resume means the scroll listener is always the current one.
        bindScrollListener();
    }

    @Override
    public void onHidden() {
        // The static flag is cleared, so both foreground checks fail while this tab is hidden.
        active=false;
        adapter.stopBanner();
    }

    private void initSearchBox() {
        eduhome_search.setRightIcon(R.mipmap.editclear);
        eduhome_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 当按了搜索之后关闭软键盘
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(activity);

                    // Records a fixed marker string for the search source, separate from the word
                    // that is actually searched.
                    searchText="输入词";
                    searchCourses(eduhome_search.getText().toString().trim());
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Property animation on translationY through 0, start, end and back to 0 over 1500 ms,
     * repeating without end.
     */
    @SuppressLint("WrongConstant")
    private void startFloatAnimation(View v, float start, float end) {
        ObjectAnimator oa = ObjectAnimator.ofFloat(v, "translationY", 0, start, end, 0);
        oa.setDuration(1500);
        oa.setRepeatCount(ValueAnimator.INFINITE);
        oa.setRepeatMode(-1);
        oa.start();
    }

    /**
     * Sends a probe search for the first 15 hits. Only if at least one hit comes back does it
     * clear the box and open the search screen with the word. An empty word omits the keyWord
     * parameter.
     */
    private void searchCourses(String searchWord) {
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(searchWord)) {
            params.put("keyWord", searchWord);
        }
        params.put("limit", "15");
        params.put("page", "0");
        ApiRequest.request(false,"https://api.example/cms/api/c/edu/search", params, new ApiCallback() {
            @Override
            public void onFail(String error) {
                try {
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                    releaseRequests();
                    ToastUtil.showError(error);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String data) {
                Entity<List<EdusearchBean>> entity= EdusearchBean.parse(data);
                try {
                    List<EdusearchBean> searchList = new ArrayList<>();
                    // A null dt makes addAll throw, and the catch swallows it, so nothing is
                    // shown.
                    searchList.addAll(entity.dt);
                    if (searchList.size() > 0) {
                        eduhome_search.setText("");
                        EduHomesearchActivity.start(activity, searchWord);
                    } else {
                        ToastUtil.showShort(getResources().getString(R.string.searchno));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads the section list for the grade code held by BesApplication. On success it chains
     * requestHomePageList, so the paged sections are appended after these.
     */
    private void requestHomeData() {
        firstPage=true;
        Map<String, Object> params = new HashMap<>();
        params.put("gradeCode", BesApplication.getInstance().getGradeCode());
        ApiRequest.request(false,"https://api.example/cms/api/c/edu/home", params, new ApiCallback() {
            @Override
            public void onFail(String error) {
                try {
                    ToastUtil.showError(error);
                    if (refreshLayout!=null) {
                        refreshLayout.finishRefresh();
                        // The error overlay, mode 1, is shown only when refreshLayout is still
                        // bound.
                        ll_no.setVisibility(View.VISIBLE);
                        EmptyStateHelper.applyEmptyLandState(iv_no,tv_no,1);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String data) {
                refreshLayout.finishRefresh();
                Entity<List<EduHomeBaseDataModel>> entity= EduHomeBaseDataModel.parse(data);
                // The list is cleared before the payload is checked. If parsing yields a null dt,
                // addAll throws, and the catch notifies the adapter and shows the empty state.
                homeItems.clear();
                try {
                    // The raw response is stored before dt is read, so the cache holds whatever
                    // the server last sent, even an empty list.
                    DaoManager.insert(data,EduHomeFragment.class.getSimpleName());

                    homeItems.addAll(entity.dt);
                    if (homeItems.size() > 0) {
                        ll_no.setVisibility(View.GONE);
                        re.setAdapter(adapter);
                        //开启分页
                        requestHomePageList();
                    } else if (homeItems.size() == 0) {
                        showEmptyListState();
                    } else {
                        ll_no.setVisibility(View.INVISIBLE);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    adapter.notifyDataSetChanged();
                    showEmptyListState();
                }
            }
        });
    }

    /**
     * Fetches all grades, marks the one matching the stored grade code, and opens the picker. For
     * example, with a stored code G3 and grades G1, G2, G3, the flags become false, false, true,
     * and gradeCode and gradeName are prefilled from G3.
     */
    private void requestGradeList(){
        Map<String, Object> params = new HashMap<>();
        ApiRequest.request(false,"https://api.example/cms/api/c/edu/gradeList", params, new ApiCallback() {
            @Override
            public void onFail(String error) {
                try {
                    releaseRequests();
                    ToastUtil.showError(error);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String data) {
                releaseRequests();
                Entity<List<GradeBean>> entity = GradeBean.parse(data);
                grades.clear();
                // A new list replaces the old one. The grid's convert reads the field at bind
                // time, so it sees this list.
                gradeSelected=new ArrayList<>();
                try {

                    grades.addAll(entity.dt);
                    if (grades.size()>0){
                        for (int i = 0; i < grades.size(); i++) {
                            // With no stored grade code, every flag is false and gradeCode and
                            // gradeName keep their previous values.
                            if (!TextUtils.isEmpty(BesApplication.getInstance().getGradeCode())){
                                if (BesApplication.getInstance().getGradeCode().equals(grades.get(i).gradeCode)){
                                    gradeSelected.add(true);
                                    gradeCode=grades.get(i).gradeCode;
                                    gradeName=grades.get(i).gradeName;
                                    Log.e("log","--"+gradeCode+"---" +gradeName+"--" +i);
                                }else {
                                    gradeSelected.add(false);
                                }
                            }else {
                                gradeSelected.add(false);
                            }
                        }
                        // The dialog opens only for a non-empty list, which also guarantees that
                        // the flags and grades line up.
                        showGradeDialog(grades);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Appends one page (limit 15) to homeItems. firstPage is true only for page 1, which lets
     * onBannerPageSelected recolour the header.
     */
    private void requestHomePageList(){
        if (page==1){
            firstPage=true;
        }else {
            firstPage=false;
        }
        Map<String, Object> params = new HashMap<>();
        // Sends the current page value. Callers set page before calling: 1 on refresh and on grade
        // changes, or an increment on load more.
        params.put("page", page);
        params.put("grade", BesApplication.getInstance().getGradeCode());
        params.put("limit", "15");
        ApiRequest.request(false,"https://api.example/cms/api/c/edu/homePageList", params, new ApiCallback() {
            @Override
            public void onFail(String error) {
                try {
                    // Rolls back a failed page so the next load more retries it. For example, if
                    // page 3 fails, page becomes 2, and the next load more asks for 3 again.
                    if (page>1){
                        page=page-1;
                    }
                    ToastUtil.showError(error);
                    if (refreshLayout!=null) {
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String data) {
                Entity<List<EduHomeBaseDataModel>> entity= EduHomeBaseDataModel.parse(data);
                try {
                    List<EduHomeBaseDataModel> dataList = new ArrayList<>();
                    dataList.addAll(entity.dt);
                    // Each page is appended straight onto homeItems, after the home sections, so
                    // the adapter shows both as one list.
                    homeItems.addAll(entity.dt);
                    if (homeItems.size() > 0) {
                        adapter.notifyDataSetChanged();
                    }
                    // Any non-empty page leaves load more enabled. An empty page ends the load
                    // with finishLoadMore(false).
                    if (dataList.size()>=15){
                        refreshLayout.finishLoadMore();
                        refreshLayout.setEnableLoadMore(true);
                    }else if (dataList.size()>0){
                        refreshLayout.finishLoadMore();
                        refreshLayout.setEnableLoadMore(true);
                    }else {
                        refreshLayout.finishLoadMore(false);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Log.e("refreshLayout","111");
                }
            }
        });
    }

    /**
     * Shows the stored grade name and builds the adapter over homeItems. The adapter is not
     * attached to re here, only when data arrives.
     */
    private void initHomeList() {
        toptext.setText(BesApplication.getInstance().getGradeName());;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        re.setLayoutManager(linearLayoutManager);

        adapter = new EduhomelayoutAdapter(homeItems, activity);
        adapter.setOnSelectListener(this);
    }

    /**
     * Calls closer together than AppUtils.passesClickInterval allows are dropped before any
     * request is sent. On success, the parsed dt is handed straight to the live player.
     */
    private void requestLiveInfo(String id) {
        if (!AppUtils.passesClickInterval()) return;
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        ApiRequest.request(false,"https://api.example/cms/api/live/info/idV2", params, new ApiCallback() {
            @Override
            public void onFail(String error) {
                try {
                    ToastUtil.showShort(error);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String data) {
                Entity<LiveInfoBean> entity= LiveInfoBean.parse(data);
                EduFullScreenActivity.launchLive(getContext(), entity.dt, true);
            }
        });
    }

    private void initRefreshListeners() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh restarts paging from page 1 and scrolls back to the top before
                // reloading.
                page=1;
                nesv.scrollTo(0,0);
                refreshLayout.setEnableLoadMore(true);
                if (NetworkUtils.isConnected()){
                    requestHomeData();
                    requestSuspendContent();
                }else {
                    // When offline, the refresh spinner is closed at once, because no callback
                    // would close it.
                    refreshLayout.finishRefresh();
                    ToastUtil.showShort("无法连接到网络");
                }

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is incremented only when a request will actually be sent.
                if (NetworkUtils.isConnected()) {
                    page=page+1;
                    requestHomePageList();
                }else {
                    refreshLayout.finishLoadMore();
                    ToastUtil.showShort("无法连接到网络");
                }
            }
        });
    }
    @Override
    public void onScrollItemClick(String tag, EduhomeContentVosBean obj) {
        GlobalData.getInstance().setSourceModule(tag);
        // Opens the player with content type "1". The "2" used in onFiveItemClick is the only
        // other literal type here.
        EduFullScreenActivity.launchEdu(activity, obj.titleId, obj.typeSubjectId, "1", "");
    }

    @Override
    public void onSixItemClick(String tag, EduhometopicContentVos obj) {
        GlobalData.getInstance().setSourceModule(tag);
        // Concatenating with "" turns these fields into the string arguments launchEdu takes.
        EduFullScreenActivity.launchEdu(activity, obj.titleId + "", obj.typeSubjectId + "", "1", "");
    }

    @Override
    public void onMoreClick() {
        EventTracker.trackBtnClick(activity, "空课首页", "课程直播入口", "com.lanvezo.app.ui.fragment.edufragment.EduHomeFragment", "");
        // Each tab switch here calls both selectTab and setSelectedTab with the same label.
        activity.selectTab("直播");
        activity.setSelectedTab("直播");
    }

    @Override
    public void onDefaultItemClick(String tag, EduhomeContentVosBean obj) {
        GlobalData.getInstance().setSourceModule(tag);
        EduVideoDetailsActivity.launch(activity, obj.contentId);
    }

    @Override
    public void onBannerClick(EduhomeContentVosBean obj) {
        // An empty jumpType makes the click do nothing. The cases mirror the floating button's
        // routing, except that type "5" sets no source module.
        if (!TextUtils.isEmpty(obj.jumpType)){
            switch (obj.jumpType){
                case "4":
                    GlobalData.getInstance().setSourceModule("空课banner");
                    MxmsdetailsActivity.startBySchool(activity,obj.jumpId,obj.topicContentName);
                    break;
                case "5":
                    WebWActivity.startWithChasing(getContext(),obj.jumpUrl, obj.topicContentName,0,false,false);
                    break;
                case "6":
                    GlobalData.getInstance().setSourceModule("空课banner");
                    EventTracker.trackBtnClick(getContext(), "首页头图直播", "直播", "com.lanvezo.app.ui.fragment.edufragment.EduHomeFragment", "");
                    if (TextUtils.isEmpty(obj.jumpUrl)) {
                        requestLiveInfo(obj.jumpId);
                    } else {
                        EduFullScreenActivity.launchJumpUrl(getContext(), obj.jumpUrl, obj.topicContentName, true);
                    }
                    break;
                // A mini-program banner without an appletId is ignored.
                case "27":
                    if (TextUtils.isEmpty(obj.appletId)) {
                        return;
                    }
                    AppUtils.openMiniProgram(getContext(), obj.appletId, obj.appletPath);
                    break;
                default:
                    GlobalData.getInstance().setSourceModule("空课banner");
                    EduFullScreenActivity.launchEdu(activity, obj.jumpId, obj.typeSubjectId, obj.jumpType,"");
                    break;
            }
        }
    }

    @Override
    public void onFiveMoreClick() {
        activity.selectTab("素质教育");
        activity.setSelectedTab("素质教育");
    }

    @Override
    public void onFourMoreClick() {
        activity.selectTab("校师佳课");
        activity.setSelectedTab("校师佳课");
    }

    @SuppressLint("ResourceType")
    @Override
    public void onBannerPageSelected(int position, String color, List<EduhomeContentVosBean> contentVos) {
        // After a later page has loaded, firstPage is false and slide changes no longer recolour
        // the header until the scroll listener resets it at the top.
        if (firstPage) {
            bannerIndex=position;
            bannerContents=contentVos;
            applyBannerColor(color);
        }
    }

    @Override
    public void onSchoolClick(String tag, EduhomeContentVosBean obj) {
        GlobalData.getInstance().setSourceModule(tag);
        MxmsdetailsActivity.startBySchool(activity,obj.id,obj.topicContentName);
    }

    public String getTopTitle(){
        String title=toptext.getText().toString();
        return title;
    }

    //grade对话框
    public void showGradeDialog( List<GradeBean> grades) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = View.inflate(activity, R.layout.topgarde, null);
        RecyclerView re = view.findViewById(R.id.re);
        TextView text = view.findViewById(R.id.text);
        setupGradeGrid(re,grades);

        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (gradeDialog!=null&&gradeDialog.isShowing()){
                    gradeDialog.dismiss();
                }
                gradeDialog=null;
                // Nothing is applied unless both a code and a name are pending.
                if (!TextUtils.isEmpty(gradeName)&&!TextUtils.isEmpty(gradeCode)){
                    if (BesApplication.getInstance().isUserLogin()){
                        updateGrade(gradeCode, gradeName);
                    }else {
                        applyGrade(gradeCode, gradeName);
                    }
                }
            }
        });

        gradeDialog = builder.create();
        gradeDialog.setCancelable(true);
        // A default ColorDrawable is transparent, so only the inflated layout's own background
        // shows.
        Objects.requireNonNull(gradeDialog.getWindow()).setBackgroundDrawable(new ColorDrawable());
        // Zero spacing lets the custom view fill the dialog window.
        gradeDialog.setView(view,0,0,0,0);
        gradeDialog.show();
    }

    @Override
    public void onNineItemClick(String tag, EduhomeContentVosBean obj) {
        GlobalData.getInstance().setSourceModule(tag);
        EduVideoDetailsActivity.launch(activity, obj.contentId);
    }


    @Override
    public void onNetworkAvailable() {
        super.onNetworkAvailable();
        active=true;
        // startBanner is skipped on the first visible call and runs on every later one. resumed is
        // set here, not in onResume.
        if(resumed)adapter.startBanner();
        resumed=true;
        // The page name is recorded before the page-view event is sent.
        GlobalData.getInstance().setPageName("空课首页");

        EventTracker.trackPageView(activity, "空课首页");
    }

    @OnClick({R.id.text,R.id.image_back,R.id.lin_kkone})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.text:
                // Tapping the grade label fetches the grade list, and the picker opens from that
                // response.
                requestGradeList();
                break;
            case R.id.image_back:
                if (activity!=null){
                    activity.onBackPressed();
                }
                break;
            case R.id.lin_kkone:
                // Same dismissal as in the floating button handler: the bar is hidden, the
                // activity's bar is turned off, and the flag is stored.
                lin_kkone.setVisibility(View.GONE);
                activity.setKidsBarVisible(false);
                AppConfig.store.putBoolean("ISEDUHOM",true);
                break;
        }
    }

    /**
     * Each item has two TextViews with the same name, and the selected flag decides which one is
     * visible. A tap only moves the selection and records the pending code and name.
     */
    private void setupGradeGrid(RecyclerView rv,List<GradeBean> gradeBeans) {
        rv.setLayoutManager(new GridLayoutManager(activity,3));
        BaseQuickAdapter<GradeBean,BaseViewHolder> adapter=new BaseQuickAdapter<GradeBean,BaseViewHolder>(R.layout.hometopgardeitem) {
            @Override
            public void convert(BaseViewHolder helper, GradeBean item) {
                TextView cb=helper.itemView.findViewById(R.id.text);
                TextView textselect = helper.itemView.findViewById(R.id.textselect);
                cb.setText(item.gradeName);
                textselect.setText(item.gradeName);
                // Indexed by adapter position, so gradeSelected must have an entry for every grade
                // bound.
                if (gradeSelected.get(helper.getAdapterPosition())){
                    textselect.setVisibility(View.VISIBLE);
                    cb.setVisibility(View.GONE);
                }else {
                    textselect.setVisibility(View.GONE);
                    cb.setVisibility(View.VISIBLE);
                }
            }
        };
        rv.setAdapter(adapter);
        adapter.setList(gradeBeans);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                // Single selection: the tapped index becomes true and every other index false,
                // then all items are rebound.
                for (int i=0;i<gradeSelected.size();i++){
                    if (i==position){
                        gradeSelected.set(i,true);
                    }else {
                        gradeSelected.set(i,false);
                    }
                }
                gradeCode=gradeBeans.get(position).gradeCode;
                gradeName=gradeBeans.get(position).gradeName;
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Applies a grade on the device: it updates the label, saves the grade, raises both change
     * flags, scrolls up, restarts paging and reloads both requests, then registers the grade
     * property for tracking.
     */
    private void applyGrade(String gradeCode,String gradeName){
        toptext.setText(gradeName);
        AppConfig.saveGrade(gradeCode,gradeName);
        AppConfig.gradeChanged=true;
        AppConfig.gradeChangedPending=true;
        nesv.scrollTo(0,0);
        page = 1;
        refreshLayout.setEnableLoadMore(true);
        requestHomeData();
        requestSuspendContent();
        EventTracker.registerGradeProperty(activity);
    }

    /**
     * Turns a colour string into a solid header colour and a top-to-bottom fade. For example,
     * #3A7BD5 becomes 3A7BD5, then #FF3A7BD5 fading to #003A7BD5, the same colour fully opaque to
     * fully transparent.
     */
    private void applyBannerColor(String bannerbackcolor){
        try {
            if (bannerbackcolor.contains("#")) {
                bannerColor = bannerbackcolor.substring(1, bannerbackcolor.length());
            }else {
                bannerColor = bannerbackcolor;
            }
            // The alpha prefix assumes six hex digits. With eight, the result has ten, parseColor
            // throws, and the catch leaves the header unchanged.
            String color1 = "#FF"+bannerColor;
            String color2 = "#00"+bannerColor;
            int[] mColors = {Color.parseColor(color1),Color.parseColor(color2)};//SRC颜色 --> DST颜色
            final GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, mColors);
            // Both header views are updated only while both are bound.
            if (imgtop_one!=null&&imgtop_two!=null) {
                imgtop_one.setBackgroundColor(Color.parseColor(bannerbackcolor)) ;
                imgtop_two.setBackground(gradientDrawable);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Loads the floating-button content for the stored grade. A response with a null dt leaves the
     * button exactly as it was.
     */
    private void requestSuspendContent(){
        Map<String, Object> params = new HashMap<>();
        params.put("gradeCode", BesApplication.getInstance().getGradeCode());
        ApiRequest.request(false,"https://api.example/cms/api/c/edu/home/suspend", params, new ApiCallback() {
            @Override
            public void onFail(String error) {
                try {
                    ToastUtil.showError(error);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String data) {
                Entity<SusPendBean> entity = SusPendBean.parse(data);
                if (entity.dt != null) {
                    suspendContents=new ArrayList<>();
                    try {
                        suspendContents = entity.dt.contentVos;
                        if (suspendContents!=null&&suspendContents.size()>0) {
                            // The button is shown only when the first entry has a cover. Otherwise
                            // all three floating views are hidden.
                            if (!TextUtils.isEmpty(suspendContents.get(0).topicContentCover)) {
                                ImageLoader.load(activity, image, suspendContents.get(0).topicContentCover);
                                setFloatingViewsVisible(true);
                            }else {
                                setFloatingViewsVisible(false);
                            }
                        }else {
                            setFloatingViewsVisible(false);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        setFloatingViewsVisible(false);
                    }
                }
            }
        });
    }

    /**
     * Showing starts three looping vertical bobs and shows the guide bar until the application
     * reports the guide as seen. Hiding clears each animation before hiding its view.
     */
    private void setFloatingViewsVisible(boolean isVisible){
        if (isVisible) {
            image.setVisibility(View.VISIBLE);
            imagelife.setVisibility(View.VISIBLE);
            imageright.setVisibility(View.VISIBLE);
            //动画
            startTranslateAnimation(image, 30, -30);
            startTranslateAnimation(imagelife, 40, -40);
            startTranslateAnimation(imageright, 40, -40);
            if (!BesApplication.getInstance().isEduHomeGuideShown()){
                lin_kkone.setVisibility(View.VISIBLE);
                activity.setKidsBarVisible(true);
            }else {
                lin_kkone.setVisibility(View.GONE);
                activity.setKidsBarVisible(false);
            }
        }else {
            image.clearAnimation();
            image.setVisibility(View.GONE);
            imagelife.clearAnimation();
            imagelife.setVisibility(View.GONE);
            imageright.clearAnimation();
            imageright.setVisibility(View.GONE);
        }
    }

    /**
     * isTwo picks imgtop_two, otherwise imgtop_three. Fresh params are built on each call, so any
     * other layout attributes set on the view earlier return to defaults.
     */
    private void setTopImageHeight(boolean isTwo,float height){
        if (imgtop_two!=null&&imgtop_three!=null){
            if (isTwo){
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.height=((int)height);
                imgtop_two.setLayoutParams(layoutParams);
            }else{
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                layoutParams.height=((int)height);
                imgtop_three.setLayoutParams(layoutParams);
            }
        }

    }

    /**
     * Saves the grade on the server first. The local change and reload happen only on success, and
     * a failure shows a toast with the previous grade kept.
     */
    private void updateGrade(String gradeCode,String gradeName){
        Map<String, Object> params = new HashMap<>();
        params.put("grade", gradeCode);
        ApiRequest.request(true,"https://api.example/cms/api/u/updateGrade", params, new ApiCallback() {
            @Override
            public void onFail(String error) {
                try {
                    ToastUtil.showError(error);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String data) {
                applyGrade(gradeCode,gradeName);
            }
        });

    }

    /**
     * View animation from startlatitude to endlatitude pixels on the Y axis over 1200 ms,
     * reversing without end. For example, 30 and -30 bob the view 30 px above and below its start.
     */
    private void startTranslateAnimation(ImageView target,float startlatitude,float endlatitude){
        if (target!=null) {
            TranslateAnimation translateAnimation = new TranslateAnimation(
                    Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, startlatitude,
                    Animation.ABSOLUTE, endlatitude);
            translateAnimation.setDuration(1200);
            translateAnimation.setRepeatCount(TranslateAnimation.INFINITE);
            translateAnimation.setRepeatMode(Animation.REVERSE);
            target.setAnimation(translateAnimation);
            translateAnimation.start();
        }

    }

    /**
     * Public reload: back to the top, page 1, and both requests. Unlike pull to refresh it does
     * not check connectivity, and any exception is caught and printed.
     */
    public void reloadHome(){
        try {
            if (nesv!=null) {
                nesv.scrollTo(0, 0);
            }
            page=1;
            refreshLayout.setEnableLoadMore(true);
            requestHomeData();
            requestSuspendContent();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onFiveItemClick(String tag, EduhomeContentVosBean obj) {
        GlobalData.getInstance().setSourceModule(tag);
        EduFullScreenActivity.launchEdu(activity, obj.titleId, obj.typeSubjectId, "2", "");
    }
}

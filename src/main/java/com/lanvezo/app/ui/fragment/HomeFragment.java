/*
 * Shows the home feed as a pull-to-refresh RecyclerView of HomeVO topics, with floating promo
 * images, a dismissible hint bar and a top bar that appears after scrolling. A refresh resets page
 * to 0 and sends the home-content and suspend-content requests together. The home-content response
 * is cached as raw JSON, replaces homeList, and then triggers the role-list request, whose result
 * is inserted as a "USERS" entry at index 1. Load-more increments page and appends results from
 * the paged list request. Offline, the cached home JSON and cached role list are replayed instead.
 * Role picks from the adapter either switch mode at once or store selectedMode for
 * onNetworkAvailable to apply later, after a password or setup screen.
 */
package com.lanvezo.app.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.HomeAdapter;
import com.lanvezo.app.db.gen.DaoManager;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.ModeBean;
import com.lanvezo.app.model.User;
import com.lanvezo.app.model.bean.DbBean;
import com.lanvezo.app.model.databean.HomeVO;
import com.lanvezo.app.model.databean.LiveInfoBean;
import com.lanvezo.app.model.databean.ShowVo;
import com.lanvezo.app.model.databean.UserSelectModeVO;
import com.lanvezo.app.model.eduBean.SusPendBean;
import com.lanvezo.app.model.eduBean.SuspendcontentVosBean;
import com.lanvezo.app.ui.ChildNewVideoDetailsActivity;
import com.lanvezo.app.ui.MainActivity;
import com.lanvezo.app.ui.ModeEditActivity;
import com.lanvezo.app.ui.NewVideoDetailsActivity;
import com.lanvezo.app.ui.PwdCheckActivity;
import com.lanvezo.app.ui.PwdKidActivity;
import com.lanvezo.app.ui.TypeSelectActivity;
import com.lanvezo.app.ui.eduactivity.EduWelcomeActivity;
import com.lanvezo.app.ui.eduactivity.WebWActivity;
import com.lanvezo.app.video.EduFullScreenActivity;
import com.lanvezo.app.video.TestFullScreenActivity;
import com.lanvezo.app.view.XRefreshViewFooter;
import com.lanvezo.app.view.XRefreshViewHeaderHome;
import com.lanvezo.app.view.banner.BannerHeadView;
import com.lanvezo.app.view.banner.BannerPopularView;
import com.blankj.utilcode.util.NetworkUtils;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.CastManager;
import app.util.EmptyStateHelper;
import app.util.EventTracker;
import app.util.ImageAnimator;
import app.util.ImageLoader;
import app.util.MainThreadHelper;
import app.util.ToastUtil;

import app.util.ActivityStack;
import app.util.NavigationBarUtil;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * desc    : 首页
 */
@SuppressLint("InflateParams")
public class HomeFragment extends LazyFragment implements HomeAdapter.OnUserSelectListener {

    /**
     * Static, so it is shared by every instance and read by the two static checks below; onHidden
     * sets it false and onNetworkAvailable sets it true.
     */
    public static boolean visible = true;
    @BindView(R.id.rv_home)
    public RecyclerView mRecyclerView;
    @BindView(R.id.xrefreshview)
    public XRefreshView xRefreshView;
    @BindView(R.id.image)
    public ImageView image;
    @BindView(R.id.imagelife)
    public ImageView imagelife;
    @BindView(R.id.imageright)
    public ImageView imageright;
    @BindView(R.id.image_chasing)
    public ImageView image_chasing;
    @BindView(R.id.v_top)
    public View v_top;
    @BindView(R.id.rl_bg)
    public FrameLayout rl_bg;
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.tv_no)
    public TextView tv_no;
    @BindView(R.id.linyj)
    public LinearLayout linyj;
    /**
     * Built in initRecyclerView over homeList, so it is null until initView has run.
     */
    public HomeAdapter adapter;
    /**
     * The same list instance is handed to HomeAdapter, so it must only be cleared or added to in
     * place, never reassigned, or the adapter would keep showing the old list.
     */
    public List<HomeVO> homeList = new ArrayList<>();
    /**
     * 0 means a full refresh; onLoadMore increments it before requesting and requestPageList's
     * onFail decrements it, so a failed page is requested again on the next load-more.
     */
    public int page = 0;
    public MainActivity mActivity;
    /**
     * Sum of every dy since the last reset in requestHomeContent or scrollToTop; compared against
     * scrollThreshold to show or hide v_top.
     */
    public int currentItemOffset; // 当前位置item的总偏移量
    /**
     * Example: a 2000px screen with dp_60 at 180px gives (int)(1984.0) - 180 = 1804px of scrolling
     * before v_top appears.
     */
    public int scrollThreshold; // 滚动阈值
    public String currentPageTitle;
    /**
     * Decremented once per second by countdownTask; linyj hides when it drops below 0, so it ticks
     * 2, 1, 0, -1 and hides about four seconds after the first post.
     */
    public int countdown = 3; // 初始倒数3秒
    public Timer timer = new Timer();
    /**
     * A no-argument Handler binds to the Looper of the thread that builds the fragment; it runs
     * countdownTask.
     */
    public Handler handler = new Handler();
    /**
     * Reposts itself every 1000ms until countdown goes negative, then hides linyj. Nothing here
     * resets countdown, so it runs only once per fragment instance.
     */
    public Runnable countdownTask = new Runnable() {
        public void run() {
            countdown--;
            if (countdown < 0) {
                handler.removeCallbacks(countdownTask);
                // linyj can be unbound if the view is gone by the time the delayed tick fires.
                if (linyj != null) {
                    linyj.setVisibility(View.GONE);
                }
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };
    /**
     * Null until initRecyclerView runs; scrollToTop checks for this.
     */
    public LinearLayoutManager layoutManager;
    /**
     * Filled from the suspend response; only element 0 is used, both for the cover image and for
     * the click target in onViewClick.
     */
    public List<SuspendcontentVosBean> suspendContents;
    /**
     * The role held while a password, setup or type-selection screen is open; onNetworkAvailable
     * applies it when the user comes back.
     */
    public UserSelectModeVO selectedMode;
    /**
     * False on the first onNetworkAvailable, so banners are resumed only on later returns and not
     * on the initial show.
     */
    public boolean hasResumed = false;
    /**
     * Set by onUserSelected for any non-add pick that differs from the current role; cleared and
     * acted on by the next onNetworkAvailable.
     */
    public boolean modeChanged = false;
    /**
     * Set only for a same-mode pick of mode 1 without a user preference, just before
     * TypeSelectActivity opens; onNetworkAvailable finishes that switch.
     */
    public boolean pendingModeSwitch = false;

    /**
     * Order matters here. mActivity must be set before scrollThreshold and initViews, because both
     * read its resources. initRecyclerView must run before the scroll listener and any request,
     * because they use adapter and layoutManager.
     */
    @Override
    public void initView() {
        if (ll_no != null)
            ll_no.setVisibility(View.GONE);
        mActivity = (MainActivity) getActivity();

        scrollThreshold = (int) (ScreenUtils.getScreenHeight() * 0.992f) - mActivity.getResources().getDimensionPixelSize(R.dimen.dp_60);

        // Banner children being attached while the current tab is "首页" get stopPlayback. Detached
        // children release their banners, so rows scrolled out of view free their players.
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                BannerHeadView bannerHeadView = view.findViewById(R.id.banner);
                if (bannerHeadView != null && "首页".equals(mActivity.currentTab)) {
                    bannerHeadView.stopPlayback();
                }
                BannerPopularView bannerPopularView = view.findViewById(R.id.bpv);
                if (bannerPopularView != null && "首页".equals(mActivity.currentTab)) {
                    bannerPopularView.stopPlayback();
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                BannerHeadView bannerHeadView = view.findViewById(R.id.banner);
                if (bannerHeadView != null) {
                    bannerHeadView.release();
                }
                BannerPopularView bannerPopularView = view.findViewById(R.id.bpv);
                if (bannerPopularView != null) {
                    bannerPopularView.release();
                }
            }
        });

        // initViews runs initLayoutParams first, so ll_no, iv_no and v_top are sized before any
        // content or empty state is shown.
        initViews();
        initRecyclerView();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 累加 item 的偏移量，用于切换顶部栏的显示
                if (dy != 0) {
                    currentItemOffset += dy;
                }
                Log.i("HomeFragment", "mCurrentItemOffset==>" + currentItemOffset);
                Log.i("HomeFragment", "height==>" + scrollThreshold);
                // v_top visibility is changed only when it differs from the target, so repeated
                // scroll events within the same zone do nothing.
                if (currentItemOffset >= scrollThreshold) {
                    //完全展示
                    if (v_top.getVisibility() != View.VISIBLE) {
                        v_top.setVisibility(View.VISIBLE);
                    }
                } else {
                    //完全隐藏不展示
                    if (v_top.getVisibility() == View.VISIBLE) {
                        v_top.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Online, startRefresh goes through the XRefreshView listener's onRefresh, which resets page
     * and sends both requests. Offline, the cache is shown and the chasing button is hidden.
     */
    @Override
    public void onFirstShow() {
        if (!NetworkUtils.isConnected()) {
            loadCachedHome();
            updateChasingView(false);
        } else {
            xRefreshView.startRefresh();
        }
    }

    /**
     * Reads two cached rows: the home JSON stored under this class's name by requestHomeContent,
     * and a role list stored under "MineFragment". With no home row, empty state 2 is shown and
     * the role row is ignored.
     */
    private void loadCachedHome() {
        DbBean dbBean = DaoManager.select("MineFragment");
        DbBean dbBeanhome = DaoManager.select(HomeFragment.class.getName());
        if (dbBeanhome != null) {
            Entity<List<HomeVO>> homeListBean = HomeVO.parse(dbBeanhome.getJson());
            // page is normally 0 here because this runs from onFirstShow, so the cached list
            // replaces whatever is present.
            if (page == 0) {
                homeList.clear();
            }
            List<HomeVO> homeVOList = new ArrayList<>();
            // addAll throws on a null dt; the exception is caught and the cached page simply adds
            // nothing.
            try {
                homeVOList.addAll(homeListBean.dt);
            } catch (Exception e) {
                e.printStackTrace();
            }
            homeList.addAll(homeVOList);
            // The role entry goes at Math.min(1, size): index 0 when the cached list is empty,
            // otherwise right after the first topic.
            if (dbBean != null) {
                Entity<List<UserSelectModeVO>> rolebean = UserSelectModeVO.parse(dbBean.getJson());
                HomeVO roleVO = new HomeVO();
                roleVO.userSelectModeVOList = rolebean.dt;
                roleVO.topicType = "USERS";
                // If a "USERS" entry already exists the method returns here. That also skips the
                // footer, notify, empty-state and scroll steps below.
                for (int i = 0; i < homeList.size(); i++) {
                    if (homeList.get(i).topicType.equals("USERS")) {
                        return;
                    }
                }
                homeList.add(Math.min(1, homeList.size()), roleVO);
            }
            // The footer is forced visible for cached data, since no paging state is known
            // offline.
            adapter.setFooterVisible(true);
            adapter.notifyDataSetChanged();
            if (ll_no != null) {
                if (homeList.size() == 0) {
                    EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 0);
                    ll_no.setVisibility(View.VISIBLE);
                } else
                    ll_no.setVisibility(View.GONE);
            }
            layoutManager.scrollToPosition(0);
        } else {
            if (ll_no != null) {
                EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 2);
                ll_no.setVisibility(View.VISIBLE);
            }
        }

    }

    // 加载更多
    private void requestPageList() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("limit", 10);
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/c/homePageList", map, new ApiCallback() {
            @Override
            public void onFail(String msg) {
                // Undoes onLoadMore's increment so the same page is fetched on the next attempt.
                page -= 1;
                ToastUtil.showSmallToast(msg);
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
            }

            @Override
            public void onSuccess(String result) {
                Entity<List<HomeVO>> homeListBean = HomeVO.parse(result);
                List<HomeVO> homeVOList = new ArrayList<>();
                try {
                    // A null dt makes addAll throw; the exception is caught, so homeVOList stays
                    // empty and is treated as a final short page.
                    homeVOList.addAll(homeListBean.dt);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                homeList.addAll(homeVOList);
                adapter.setFooterVisible(homeVOList.size() < 10);
                adapter.notifyDataSetChanged();
                if (homeVOList.size() < 10) {
                    xRefreshView.setLoadComplete(true);
                } else {
                    xRefreshView.setLoadComplete(false);
                    xRefreshView.stopLoadMore();
                }
            }
        });
    }

    /**
     * Shows the chasing button only when dt is present, its status equals "1" and its value is
     * non-empty. That value becomes currentPageTitle, which the button's click passes on. A null
     * status throws inside the try and also hides the button.
     */
    private void requestActivitySpot() {
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/activity/spot/show", paramsMap, new ApiCallback() {
            @Override
            public void onFail(String msg) {
                mActivity.dismissDialogs();
            }

            @Override
            public void onSuccess(String result) {
                mActivity.dismissDialogs();
                Entity<ShowVo> showVoEntity = ShowVo.parse(result);
                try {
                    if (showVoEntity.dt != null) {
                        if (showVoEntity.dt.getStatus().equals("1") && !TextUtils.isEmpty(showVoEntity.dt.getValue())) {
                            currentPageTitle = showVoEntity.dt.getValue();
                            updateChasingView(true);
                        } else {
                            updateChasingView(false);
                        }
                    } else {
                        updateChasingView(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    updateChasingView(false);
                }
            }
        });
    }

    /**
     * Returns early when the view is unbound, so late network callbacks after the view is
     * destroyed do nothing here.
     */
    private void updateChasingView(boolean isVisible) {
        if (image_chasing == null) {
            return;
        }

        if (isVisible) {
            // Shown with both ImageAnimator's animation and a 60px vertical bounce; hiding stops
            // both so no animation keeps running on a gone view.
            ImageAnimator.startAnimation(image_chasing);
            image_chasing.setVisibility(View.VISIBLE);
            startShakeAnimation(image_chasing, 30, -30);
        } else {
            ImageAnimator.stopAnimation(image_chasing);
            image_chasing.clearAnimation();
            image_chasing.setVisibility(View.GONE);
        }
    }

    /**
     * The endpoint depends on AppConfig.isModeOne(). On success the list is replaced when page is
     * 0, the raw JSON is cached for offline use, and the role list is requested. On failure the
     * adapter's topics are cleared and empty state 1 is shown.
     */
    private void requestHomeContent() {
        HashMap<String, Object> map = new HashMap<>();
        ApiRequest.postJsonFiltered(false, AppConfig.isModeOne() ? "https://api.example/cms/api/c/v2/home" : "https://api.example/cms/api/c/v3/children/home", map, new ApiCallback() {
            @Override
            public void onFail(String msg) {
                mActivity.dismissDialogs();
                if (xRefreshView != null) {
                    xRefreshView.stopRefresh();
                    xRefreshView.stopLoadMore();
                    // Only runs when xRefreshView is bound, which guards the other view calls in
                    // this block too.
                    adapter.topics.clear();
                    adapter.notifyDataSetChanged();
                    EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 1);
                    ll_no.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(String result) {
                Entity<List<HomeVO>> homeListBean = HomeVO.parse(result);
                if (page == 0) {// 下拉刷新，清空数据
                    homeList.clear();
                }
                List<HomeVO> homeVOList = new ArrayList<>();
                try {
                    // The raw response is cached before dt is read. A null dt still writes the
                    // cache, but then throws at addAll, which also skips requestUserRoles.
                    DaoManager.insert(result, HomeFragment.class.getName());
                    homeVOList.addAll(homeListBean.dt);
                    requestUserRoles();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                homeList.addAll(homeVOList);
                // The footer is hidden after a refresh; requestPageList controls it for later
                // pages.
                adapter.setFooterVisible(false);
                adapter.notifyDataSetChanged();
                if (ll_no != null) {
                    if (homeList.size() == 0) {
                        EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 0);
                        ll_no.setVisibility(View.VISIBLE);
                    } else
                        ll_no.setVisibility(View.GONE);
                }
                xRefreshView.stopRefresh();
                mActivity.dismissDialogs();
                // The list jumps back to position 0 below, so the scroll offset and top bar are
                // reset to match.
                currentItemOffset = 0;
                v_top.setVisibility(View.GONE);
                layoutManager.scrollToPosition(0);
            }
        });
    }

    /**
     * The endpoint depends on AppConfig.isModeOne(). The floating images show only when the first
     * content has a non-empty cover. Every other outcome hides them, whether dt is null, the list
     * is empty, the cover is empty or an exception is thrown.
     */
    private void requestSuspendContent() {
        HashMap<String, Object> map = new HashMap<>();
        ApiRequest.postJsonFiltered(false, AppConfig.isModeOne() ? "https://api.example/cms/api/c/home/standard/suspend" : "https://api.example/cms/api/c/home/child/suspend", map, new ApiCallback() {
            @Override
            public void onFail(String msg) {
                ToastUtil.showSmallToast(msg);
            }

            @Override
            public void onSuccess(String result) {
                Entity<SusPendBean> susPendBeanEntity = SusPendBean.parse(result);
                if (susPendBeanEntity.dt != null) {
                    suspendContents = new ArrayList<>();
                    try {
                        suspendContents = susPendBeanEntity.dt.contentVos;
                        if (suspendContents != null && suspendContents.size() > 0) {
                            if (!TextUtils.isEmpty(suspendContents.get(0).topicContentCover)) {
                                // Loads the first entry's cover into image; imagelife and
                                // imageright are only shown and animated, not loaded here.
                                ImageLoader.loadWithAdultError(mActivity, image, suspendContents.get(0).topicContentCover);
                                setFloatingViewsVisible(true);
                            } else {
                                setFloatingViewsVisible(false);
                            }
                        } else {
                            setFloatingViewsVisible(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        setFloatingViewsVisible(false);
                    }
                } else {
                    setFloatingViewsVisible(false);
                }
            }
        });
    }

    /**
     * Moves the role whose id matches getExitRole() to the front and saves its name under
     * "ROLE_NAME". Then it wraps the list in a "USERS" HomeVO inserted at index 1. Example: ids
     * [a, b, c] with exit role b becomes [b, a, c].
     */
    private void requestUserRoles() {
        ApiRequest.postJsonFiltered(true, "https://api.example/cms/api/u/userRole/list", new HashMap<>(), new ApiCallback() {
            @Override
            public void onFail(String msg) {
                mActivity.dismissDialogs();
            }

            @Override
            public void onSuccess(String result) {
                try {
                    Entity<List<UserSelectModeVO>> rolebean = UserSelectModeVO.parse(result);
                    // After remove(i) and add(0, ...), the entries before i shift up by one and
                    // the entry at i+1 stays in place, so the scan continues correctly.
                    for (int i = 0; i < rolebean.dt.size(); i++) {
                        if (rolebean.dt.get(i).id.equals(BesApplication.getInstance().getExitRole())) {
                            UserSelectModeVO exitRole = rolebean.dt.get(i);
                            rolebean.dt.remove(i);
                            rolebean.dt.add(0, exitRole);
                            AppConfig.store.putString("ROLE_NAME", exitRole.name);
                        }
                    }
                    HomeVO roleVO = new HomeVO();
                    roleVO.userSelectModeVOList = rolebean.dt;
                    roleVO.topicType = "USERS";
                    // A "USERS" entry already present makes this return, which also skips
                    // dismissDialogs below.
                    for (int i = 0; i < homeList.size(); i++) {
                        if (homeList.get(i).topicType.equals("USERS")) {
                            return;
                        }
                    }
                    // On an empty homeList, index 1 is out of range. The exception is caught, no
                    // role entry is added, and dismissDialogs still runs.
                    homeList.add(1, roleVO);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mActivity.dismissDialogs();
            }
        });
    }

    /**
     * Sets up the list and pull-to-refresh. A 600-item view cache and a private view pool keep
     * rows, and their banners, alive instead of recycling them. Pull-down resets page to 0 and
     * sends both home requests. Load-more increments page and fetches the next page. Both skip the
     * request and show a toast when offline.
     */
    private void initRecyclerView() {
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setItemViewCacheSize(600);
        RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
        mRecyclerView.setRecycledViewPool(pool);

        layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new HomeAdapter(mActivity, homeList);
        adapter.setOnSelectListener(HomeFragment.this);
        mRecyclerView.setAdapter(adapter);
        // Fixed size tells RecyclerView that adapter changes never resize the list view itself.
        mRecyclerView.setHasFixedSize(true);
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(true);
        XRefreshViewFooter footer = new XRefreshViewFooter(mActivity);
        adapter.setCustomLoadMoreView(footer);
        final XRefreshViewHeaderHome header = new XRefreshViewHeaderHome(mActivity);
        xRefreshView.setCustomHeaderView(header);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh(boolean isPullDown) {
                //刷新
                if (xRefreshView == null)
                    return;
                if (!NetworkUtils.isConnected()) {
                    xRefreshView.stopRefresh();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                // Re-enables load-more, which a short page in requestPageList may have marked
                // complete.
                xRefreshView.setLoadComplete(false);
                page = 0;
                requestHomeContent();
                requestSuspendContent();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                //加载更多
                if (!NetworkUtils.isConnected()) {
                    xRefreshView.stopLoadMore();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                page += 1;
                requestPageList();
            }
        });
    }

    /**
     * In mode one the dark backgrounds are used and, when getYjCount() is exactly 3, the hint bar
     * linyj is shown and its countdown starts. In the other mode everything uses the light
     * backgrounds and linyj keeps its layout default. A tap on linyj hides it at once.
     */
    private void initViews() {
        initLayoutParams();
        if (AppConfig.isModeOne()) {
            rl_bg.setBackgroundResource(R.color.transparent);
            v_top.setBackgroundResource(R.color.black18);
            ll_no.setBackgroundResource(BesApplication.getInstance().isFeatureDisabled() ? R.color.blackordinary_night : R.color.blackordinary);
            if (BesApplication.getInstance().getYjCount() == 3) {
                linyj.setVisibility(View.VISIBLE);
                handler.postDelayed(countdownTask, 1000); // 启动倒计时任务
            } else {
                linyj.setVisibility(View.GONE);
            }
        } else {
            rl_bg.setBackgroundResource(R.color.white);
            v_top.setBackgroundResource(R.color.white);
            ll_no.setBackgroundResource(R.color.nodata);
        }
        linyj.setOnClickListener(view -> linyj.setVisibility(View.GONE));
        image_chasing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackBtnClick(mActivity, "首页", "追光吧!", "com.lanvezo.app.ui.fragment.HomeFragment", "");
                // currentPageTitle comes from requestActivitySpot and is null if that request
                // never succeeded.
                WebWActivity.startWithChasing(mActivity, currentPageTitle, "追光榜", 0, true, false);
            }
        });
    }

    /**
     * 当前Activity是否可见
     */
    public static boolean isHomeVisibleOnline() {
        // True only when all four hold: the static visible flag, the app's Wi-Fi setting, Wi-Fi
        // enabled on the device, and MainActivity as the top activity. The class-name check
        // compares case-insensitively and dereferences getTopActivity(), so a top activity must
        // exist.
        boolean isOnline = visible && BesApplication.getInstance().isWifiOpen() && NetworkUtils.getWifiEnabled() && "com.lanvezo.app.ui.MainActivity".equalsIgnoreCase(ActivityStack.getTopActivity().getComponentName().getClassName());
        return isOnline;
    }

    /**
     * 当前Activity是否占用屏幕,而不是最小化到后台
     */
    public static boolean isMainActivityTop() {
        // Same test as isHomeVisibleOnline without the two Wi-Fi conditions.
        boolean isTop = visible && "com.lanvezo.app.ui.MainActivity".equalsIgnoreCase(ActivityStack.getTopActivity().getComponentName().getClassName());
        return isTop;
    }

    /**
     * Repeated taps within the click interval are dropped before any request. On success the live
     * data in dt opens the fullscreen player, with "首页" recorded as the last title.
     */
    private void requestLiveInfo(String jumptopicId) {
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("id", jumptopicId);
        ApiRequest.postJsonFiltered(true, "https://api.example/cms/api/live/info/id/v3", map, new ApiCallback() {
            @Override
            public void onFail(String msg) {
                ToastUtil.showSmallToastCentered(msg);
            }

            @Override
            public void onSuccess(String result) {
                Entity<LiveInfoBean> infoVideoVos = LiveInfoBean.parse(result);
                CastManager.getInstance().setLastTitle("首页");
                EduFullScreenActivity.launchLive(getContext(), infoVideoVos.dt, true);
            }
        });
    }

    /**
     * The three floating images share one visible state. image bounces 60px and the other two
     * 80px; hiding clears each animation before setting it to GONE.
     */
    private void setFloatingViewsVisible(boolean visible) {
        if (visible) {
            image.setVisibility(View.VISIBLE);
            imagelife.setVisibility(View.VISIBLE);
            imageright.setVisibility(View.VISIBLE);
            startShakeAnimation(image, 30, -30);
            startShakeAnimation(imagelife, 40, -40);
            startShakeAnimation(imageright, 40, -40);
        } else {
            image.clearAnimation();
            image.setVisibility(View.GONE);
            imagelife.clearAnimation();
            imagelife.setVisibility(View.GONE);
            imageright.clearAnimation();
            imageright.setVisibility(View.GONE);
        }
    }

    /**
     * Moves the view vertically from startY to endY pixels over 1200ms and then reverses, forever.
     * Example: 30 and -30 give a 60px swing with one full up-and-down cycle every 2400ms. A null
     * view is ignored.
     */
    private void startShakeAnimation(ImageView imageView, float startY, float endY) {
        if (imageView != null) {
            TranslateAnimation animation = new TranslateAnimation(0, 0, startY, endY);
            animation.setDuration(1200);
            animation.setRepeatCount(Animation.INFINITE);
            animation.setRepeatMode(Animation.REVERSE);
            imageView.setAnimation(animation);
            animation.start();
        }
    }

    /**
     * ll_no gets FrameLayout params and v_top gets RelativeLayout params, so their parents in the
     * layout must be of those types. v_top is sized to the full screen width and the status bar
     * height. iv_no gets a dp_86 top margin applied through its existing params.
     */
    private void initLayoutParams() {
        //无网络/无相关用户
        FrameLayout.LayoutParams ll_params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ll_no.setLayoutParams(ll_params);
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) iv_no.getLayoutParams();
        mlp.setMargins(0, mActivity.getResources().getDimensionPixelSize(R.dimen.dp_86), 0, 0);
        iv_no.requestLayout();
        //顶部工具栏
        RelativeLayout.LayoutParams vtop_params = new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(), NavigationBarUtil.getStatusBarHeight());
        v_top.setLayoutParams(vtop_params);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Clears the static flag, so isHomeVisibleOnline and isMainActivityTop report false while this
     * tab is hidden.
     */
    @Override
    public void onHidden() {
        visible = false;
        adapter.pauseBanners();
    }

    /**
     * Records the page view, sets visible, and resumes banners from the second call on. When a
     * role pick is pending, a stored selection applies only if isCheckChange() holds; otherwise
     * the home content is reloaded. The check_change flag is then cleared in storage.
     */
    @Override
    public void onNetworkAvailable() {
        CastManager.getInstance().setCurrentTitle("首页");
        EventTracker.trackPageView(mActivity, "首页");
        visible = true;
        if (hasResumed) {
            adapter.resumeBanners();
        }
        hasResumed = true;
        if (modeChanged) {
            modeChanged = false;
            // Applies the stored role and mode, persists them as the exit role and mode, posts a
            // ModeBean, and selects "金色学堂" for mode four or "首页" otherwise before reloading the
            // tabs.
            if (BesApplication.getInstance().isCheckChange() && selectedMode != null) {
                AppConfig.userIdText = selectedMode.id;
                AppConfig.mode = selectedMode.mode;
                selectedMode = null; // applied once: a later password page's return finds none
                pendingModeSwitch = false; // a pick held for TypeSelectActivity is this same one
                AppConfig.store.putInt("exit_mode", AppConfig.mode);
                AppConfig.store.putString("exit_role", AppConfig.userIdText);
                MainThreadHelper.getInstance().post(new ModeBean());
                if (AppConfig.isModeFour()) {
                    mActivity.setSelectedTab("金色学堂");
                } else {
                    mActivity.setSelectedTab("首页");
                }
                mActivity.loadModeAndTabs();
            } else {
                // A pick that needs no stored role, or that a password screen did not confirm,
                // just reloads page 0 and the floating content.
                page = 0;
                requestHomeContent();
                requestSuspendContent();
            }
            AppConfig.store.putBoolean("check_change", false);
            // Reached with true only when the branch above did not apply the pick, since that
            // branch clears pendingModeSwitch. It completes the TypeSelectActivity switch in the
            // same steps.
            if (pendingModeSwitch) {
                pendingModeSwitch = false;
                AppConfig.userIdText = selectedMode.id;
                AppConfig.mode = selectedMode.mode;
                AppConfig.store.putInt("exit_mode", AppConfig.mode);
                AppConfig.store.putString("exit_role", AppConfig.userIdText);
                MainThreadHelper.getInstance().post(new ModeBean());
                if (AppConfig.isModeFour()) {
                    mActivity.setSelectedTab("金色学堂");
                } else {
                    mActivity.setSelectedTab("首页");
                }
                mActivity.loadModeAndTabs();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Cancels the Timer so no scheduled task outlives the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }

    /**
     * A tap on image routes on the first suspend item's jumpType and needs a non-empty type plus a
     * non-empty jumpUrl or jumpId. "0" and "1" open a web page, "2" and any unknown type open
     * video details for the current mode, "3" plays live content, and "4" opens fullscreen by id.
     * A tap on ll_no retries the refresh.
     */
    @OnClick({R.id.image, R.id.ll_no})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.image:
                // suspendContents is non-empty here in practice, because image becomes visible
                // only after the size check in requestSuspendContent.
                String type = suspendContents.get(0).jumpType;
                String jumpUrl = suspendContents.get(0).jumpUrl;
                String topicContentId = suspendContents.get(0).jumpId;
                String topicContentName = suspendContents.get(0).topicContentName;
                if (!TextUtils.isEmpty(type) && (!TextUtils.isEmpty(jumpUrl) || !TextUtils.isEmpty(topicContentId))) {
                    switch (type) {
                        case "0":
                            WebWActivity.startWithChild(getContext(), jumpUrl, topicContentName, 0, false, false, true);
                            break;
                        case "1":
                            WebWActivity.startWithChild(getContext(), jumpUrl, topicContentName, 0, false, false, true);
                            break;
                        case "2":
                            if (AppConfig.isModeOne()) {
                                NewVideoDetailsActivity.startDetailsByArgs(getContext(), topicContentId, "", topicContentName, "首页", "悬浮球", "com.lanvezo.app.ui.fragment.HomeFragment", "");
                            } else {
                                ChildNewVideoDetailsActivity.startSingleOrDetails(getContext(), topicContentId, "", topicContentName, "首页", "悬浮球", "com.lanvezo.app.ui.fragment.HomeFragment", "");
                            }
                            break;
                        case "3":
                            // Live content without a URL is looked up by id through
                            // requestLiveInfo; with a URL it plays directly.
                            if (TextUtils.isEmpty(jumpUrl)) {
                                requestLiveInfo(topicContentId);
                            } else {
                                CastManager.getInstance().setLastTitle("首页");
                                TestFullScreenActivity.launchByUrl(getContext(), jumpUrl, topicContentName, true);
                            }
                            break;
                        case "4":
                            CastManager.getInstance().setLastTitle("首页");
                            TestFullScreenActivity.launchByIds(getContext(), topicContentId, "");
                            break;
                        default:
                            if (AppConfig.isModeOne()) {
                                NewVideoDetailsActivity.startDetailsByArgs(getContext(), topicContentId, "", "", "首页", "悬浮球", "com.lanvezo.app.ui.fragment.HomeFragment", "");
                            } else {
                                ChildNewVideoDetailsActivity.startSingleOrDetails(getContext(), topicContentId, "", "", "首页", "悬浮球", "com.lanvezo.app.ui.fragment.HomeFragment", "");
                            }
                            break;
                    }
                }
                break;
            case R.id.ll_no:
                // Mirrors onRefresh: page goes back to 0 before both requests so the response
                // replaces the list.
                if (NetworkUtils.isConnected()) {
                    page = 0;
                    requestHomeContent();
                    requestSuspendContent();
                } else {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
                break;
        }
    }


    /**
     * Role switching. Going from mode 4 to mode 1, or from mode 1 to mode 4, applies at once. Mode
     * 2 and mode 3 apply at once only when the user has a children-lock password, mode 3 also
     * needing a grade or grade code. Every other change stores this.selectedMode and opens a
     * password, kid or welcome screen, leaving onNetworkAvailable to finish the switch.
     */
    @Override
    public void onUserSelected(UserSelectModeVO selectedMode) {
        // An add entry opens role editing. Picking the current role (in its own mode) does
        // nothing and leaves modeChanged untouched.
        if (selectedMode.isAdd) {
            ModeEditActivity.start(mActivity);
        } else {
            if (AppConfig.userIdText.equals(selectedMode.id) && AppConfig.mode == selectedMode.mode) {
                return;
            }
            modeChanged = true;
            // Same mode, different role: mode 1 without a user preference first goes through type
            // selection; otherwise only the role id and grade change, and the tab is left as is.
            if (AppConfig.mode == selectedMode.mode) {
                if (selectedMode.mode == 1 && !selectedMode.hasUserPreference) {
                    pendingModeSwitch = true;
                    this.selectedMode = selectedMode;
                    TypeSelectActivity.startWithRoleIdAndMine(mActivity, selectedMode.id, true);
                } else {
                    AppConfig.userIdText = selectedMode.id;
                    AppConfig.store.putString("exit_role", AppConfig.userIdText);
                    AppConfig.store.putString("GRADENAME", selectedMode.grade);
                    AppConfig.store.putString("GRADECODE", selectedMode.gradeCode);
                    MainThreadHelper.getInstance().post(new ModeBean());
                    mActivity.loadModeAndTabs();
                }
            } else {
                // Mode 1 can be entered directly only from mode 4; from any other mode it needs a
                // password check, or password setup if none exists yet.
                if (selectedMode.mode == 1) {
                    if (AppConfig.mode == 4) {
                        AppConfig.userIdText = selectedMode.id;
                        AppConfig.mode = selectedMode.mode;
                        AppConfig.store.putString("exit_role", AppConfig.userIdText);
                        AppConfig.store.putInt("exit_mode", AppConfig.mode);
                        MainThreadHelper.getInstance().post(new ModeBean());
                        mActivity.setSelectedTab("首页");
                        mActivity.loadModeAndTabs();
                    } else {
                        this.selectedMode = selectedMode;
                        User user = BesApplication.getInstance().getUserEntity().dt;
                        if (user.hasChildrenLockPsw) {
                            PwdCheckActivity.start(mActivity, this.selectedMode);
                        } else {
                            PwdKidActivity.startWithMode(mActivity, this.selectedMode);
                        }
                    }
                } else if (selectedMode.mode == 2) {
                    // With a children-lock password, mode 2 applies directly. Without one, the
                    // pick is stored and PwdKidActivity opens without the role passed in.
                    User user = BesApplication.getInstance().getUserEntity().dt;
                    if (user.hasChildrenLockPsw) {
                        AppConfig.userIdText = selectedMode.id;
                        AppConfig.mode = selectedMode.mode;
                        AppConfig.store.putString("exit_role", AppConfig.userIdText);
                        AppConfig.store.putInt("exit_mode", AppConfig.mode);
                        MainThreadHelper.getInstance().post(new ModeBean());
                        mActivity.setSelectedTab("首页");
                        mActivity.loadModeAndTabs();
                    } else {
                        this.selectedMode = selectedMode;
                        PwdKidActivity.start(mActivity);
                    }
                } else if (selectedMode.mode == 3) {
                    User user = BesApplication.getInstance().getUserEntity().dt;
                    if (user.hasChildrenLockPsw) {
                        // The single | evaluates both isEmpty calls; the direct switch needs a
                        // grade or grade code, else EduWelcomeActivity collects one.
                        if (!TextUtils.isEmpty(selectedMode.grade) | !TextUtils.isEmpty(selectedMode.gradeCode)) {
                            AppConfig.userIdText = selectedMode.id;
                            AppConfig.mode = selectedMode.mode;
                            AppConfig.store.putString("exit_role", AppConfig.userIdText);
                            AppConfig.store.putInt("exit_mode", AppConfig.mode);
                            AppConfig.store.putString("GRADENAME", selectedMode.grade);
                            AppConfig.store.putString("GRADECODE", selectedMode.gradeCode);
                            MainThreadHelper.getInstance().post(new ModeBean());
                            mActivity.setSelectedTab("首页");
                            mActivity.loadModeAndTabs();
                        } else {
                            this.selectedMode = selectedMode;
                            EduWelcomeActivity.startWithRole(mActivity, true, "" + this.selectedMode.id, "" + this.selectedMode.mode);
                        }
                    } else {
                        this.selectedMode = selectedMode;
                        PwdKidActivity.startWithMode(mActivity, selectedMode);
                    }
                } else if (selectedMode.mode == 4) {
                    // Mode 4 applies directly only from mode 1; from other modes it goes through
                    // the same password path as mode 1.
                    if (AppConfig.mode == 1) {
                        AppConfig.userIdText = selectedMode.id;
                        AppConfig.mode = selectedMode.mode;
                        AppConfig.store.putString("exit_role", AppConfig.userIdText);
                        AppConfig.store.putInt("exit_mode", AppConfig.mode);
                        MainThreadHelper.getInstance().post(new ModeBean());
                        mActivity.setSelectedTab("金色学堂");
                        mActivity.loadModeAndTabs();
                    } else {
                        this.selectedMode = selectedMode;
                        User user = BesApplication.getInstance().getUserEntity().dt;
                        if (user.hasChildrenLockPsw) {
                            PwdCheckActivity.start(mActivity, this.selectedMode);
                        } else {
                            PwdKidActivity.startWithMode(mActivity, this.selectedMode);
                        }
                    }
                }
            }
            // Runs for every non-add pick that passes the early return, including picks deferred
            // to another screen. Mode 1 maps to "1001", 2 to "1003", 3 to "1002" and anything else
            // to "1004".
            EventTracker.trackSwitchChildUser(mActivity, selectedMode.id, selectedMode.mode == 1 ? "1001" : (selectedMode.mode == 2 ? "1003" : (selectedMode.mode == 3 ? "1002" : "1004")), true, "");
        }
    }

    /**
     * Resets the offset and top bar, jumps to position 0, then starts a refresh that reloads page
     * 0. Each view is null-checked so this can be called before initView, and any exception is
     * caught and logged.
     */
    public void scrollToTop() {
        try {
            currentItemOffset = 0;
            if (layoutManager != null) {
                layoutManager.scrollToPosition(0);
            }
            if (v_top != null) {
                v_top.setVisibility(View.GONE);
            }
            if (xRefreshView != null) {
                xRefreshView.startRefresh();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}

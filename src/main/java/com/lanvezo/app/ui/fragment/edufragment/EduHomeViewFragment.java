/*
 * Shows the education home feed as a paged, pull-to-refresh list, with a floating image that opens
 * a configured destination when tapped. On first show it sets up the list, refresh layout and
 * animations, then either reads the cached first page from the local database when offline or
 * starts an auto refresh. The refresh fetches a list page and the floating-image data. List pages
 * are appended to areaItems, which backs the adapter, and pageIndex decides whether a response
 * replaces the list and is cached, or is appended. While the list scrolls, the floating image
 * slides aside, and it slides back 100 ms after scrolling stops, but only if the last
 * floating-image response had a cover. Adapter callbacks, item taps and the floating image each
 * open an activity chosen by a jump type.
 */
package com.lanvezo.app.ui.fragment.edufragment;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.db.gen.DaoManager;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.HomeListDtBean;
import com.lanvezo.app.model.bean.DbBean;
import com.lanvezo.app.model.databean.LiveInfoBean;
import com.lanvezo.app.model.databean.UserSelectModeVO;
import com.lanvezo.app.model.eduBean.EduHomeBaseDataModel;
import com.lanvezo.app.model.eduBean.EduhomeContentVosBean;
import com.lanvezo.app.model.eduBean.GradeBean;
import com.lanvezo.app.model.eduBean.HomeAreaItemVosDataBean;
import com.lanvezo.app.model.eduBean.HomeAreaItemVosItemBean;
import com.lanvezo.app.model.eduBean.SusPendBean;
import com.lanvezo.app.model.eduBean.SuspendcontentVosBean;
import com.lanvezo.app.ui.ExoSportsDateLiveActivity;
import com.lanvezo.app.ui.activity.EduActivity;
import com.lanvezo.app.ui.eduactivity.CourseUnitActivity;
import com.lanvezo.app.ui.eduactivity.EduSzjyActivity;
import com.lanvezo.app.ui.eduactivity.MxmsActivity;
import com.lanvezo.app.ui.eduactivity.MxmsdetailsActivity;
import com.lanvezo.app.ui.eduactivity.ThirdPartyClassDetailsActivity;
import com.lanvezo.app.ui.eduactivity.WebWActivity;
import com.lanvezo.app.ui.fragment.LazyFragment;
import com.lanvezo.app.ui.fragment.edu.adapter.EduHomeNewListAdapter;
import com.lanvezo.app.ui.fragment.edu.eduview.MyFooteView;
import com.lanvezo.app.ui.fragment.edu.eduview.MyHeaderView;
import com.lanvezo.app.util.BottomDialog;
import com.lanvezo.app.video.EduFullScreenActivity;
import com.blankj.utilcode.util.NetworkUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.http.ApiCallback;
import app.http.ApiRequest;
import com.lanvezo.app.util.StringUtils;
import app.util.ImageLoader;
import app.util.AppConfig;
import app.util.CastManager;
import app.util.ToastUtil;
import app.util.AppUtils;
import app.util.EmptyStateHelper;
import app.util.ActivityStack;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives every item callback from EduHomeNewListAdapter, because initRecyclerView registers this
 * fragment as its listener. Most callbacks end in handleJumpBean, so one switch decides where each
 * card leads.
 */
@SuppressLint("ResourceType")
public class EduHomeViewFragment extends LazyFragment implements EduHomeNewListAdapter.ItemActionListener {

    /**
     * Static, so one value is shared by every instance of this fragment and outlives any single
     * one; onHidden sets it to false and nothing here sets it back to true.
     */
    public static boolean firstVisible = true;

    public List<EduHomeBaseDataModel> baseDataList = new ArrayList<>();
    public List<UserSelectModeVO> userSelectModes = new ArrayList<>();
    public List<GradeBean> gradeList = new ArrayList<>();
    public List<Boolean> flagList = new ArrayList<>();
    public String cacheMode = "";
    public String cacheGrade = "";
    /**
     * Reset to 1 by refreshData and by the pull-to-refresh listener, and incremented just after a
     * load-more request is issued; the request body itself carries pageIndex, not this field.
     */
    public int pageNumber = 1;
    /**
     * Zero-based page number sent as "page". The value 0 makes a successful response clear
     * areaItems and be written to the cache; callbacks read the field when the response arrives,
     * not when the request was sent.
     */
    public int pageIndex = 0;
    public EduActivity eduActivity;
    public String cacheKey = "";
    public UserSelectModeVO userSelectMode;
    public boolean needRefresh = false;
    public List<EduhomeContentVosBean> contentVoList = new ArrayList<>();
    /**
     * Set to true at the start of every list request.
     */
    public boolean loading = true;

    /**
     * Both constants are passed to scheduleScrollState, which only compares against 1, so any
     * value other than STATE_SHOW hides the floating image.
     */
    public static final int STATE_SHOW = 1;
    public static final int STATE_HIDE = 2;

    public EduHomeNewListAdapter adapter;

    @BindView(R.id.re)
    public RecyclerView re;
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.lin_kkone)
    public LinearLayout lin_kkone;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.tv_no)
    public TextView tv_no;
    @BindView(R.id.image)
    public ImageView image;
    @BindView(R.id.imagelife)
    public ImageView imagelife;
    @BindView(R.id.rl_img)
    public RelativeLayout rlImg;
    @BindView(R.id.imageright)
    public ImageView imageright;
    @BindView(R.id.rl_windows)
    public RelativeLayout rl_windows;
    @BindView(R.id.rl_top_bg)
    public RelativeLayout rl_top_bg;
    @BindView(R.id.ll_home)
    public ConstraintLayout llHome;
    @BindView(R.id.iv_back_no)
    public ImageView ivBackNo;
    public BottomDialog bottomDialog;

    public int scrollState;
    public int refreshCount = 1;
    /**
     * Kept so registerScrollListener can remove the listener it added last time before adding a
     * new one.
     */
    private RecyclerView.OnScrollListener scrollListener;

    // 滚动停止 100ms 后重新显示悬浮球
    public CountDownTimer scrollTimer = new CountDownTimer(100, 1) {
        @Override
        public void onTick(long millisUntilFinished) {}
        @Override
        public void onFinish() {
            // Shows the floating image again; showSuspendWindow returns at once unless a cover
            // image was loaded, so an empty floating-image response keeps it hidden after
            // scrolling.
            scheduleScrollState(STATE_SHOW);
        }
    };
    /**
     * The list handed to the adapter in initRecyclerView. The code below clears and appends to
     * this same list and then calls notifyDataSetChanged, rather than giving the adapter a new
     * list.
     */
    public List<HomeAreaItemVosDataBean> areaItems = new ArrayList<>();
    /**
     * Becomes true once the floating image has been slid out or hidden. It stops each further
     * non-idle scroll state from restarting the slide-out.
     */
    public boolean isRlImgHidden = false;
    /**
     * True only after the last floating-image response supplied a cover URL; while false,
     * scroll-driven show and hide calls do nothing.
     */
    public boolean isImageShown = false;
    /**
     * Set by the jump branches before they open a screen. Branches that do not set it leave the
     * previous value.
     */
    public String statName = "";
    public String statCategory = "";


    public boolean isBannerShown = false;

    /**
     * True only when all three checks pass: the app's own wifi setting is on, the device is on
     * wifi, and the top activity's class name equals EduActivity's, ignoring case.
     */
    public static boolean isEduActivityActive() {
        return BesApplication.getInstance().isWifiOpen() && NetworkUtils.isWifiConnected() && EduActivity.class.getName().equalsIgnoreCase(ActivityStack.getTopActivity().getComponentName().getClassName());
    }

    /**
     * Same activity-name comparison as isEduActivityActive, without the two wifi checks.
     */
    public static boolean isTopActivityEdu() {
        return EduActivity.class.getName().equalsIgnoreCase(ActivityStack.getTopActivity().getComponentName().getClassName());
    }

    /**
     * Showing always restarts the slide-in, even when the image is already in place. Hiding runs
     * only once until the next show. The slide-out leaves the view VISIBLE but moved right by 60%
     * of its own width, held there by fillAfter.
     */
    private void showSuspendWindow(boolean show) {
        if (!isImageShown) {
            return;
        }
        if (show) {
            isRlImgHidden = false;
            rlImg.startAnimation(slideInAnimation);
            rlImg.setVisibility(View.VISIBLE);
        } else {
            if (isRlImgHidden) {
                return;
            }
            isRlImgHidden = true;
            rlImg.clearAnimation();
            rlImg.startAnimation(slideOutAnimation);
        }
    }

    /**
     * Only the value 1 shows the image; every other value takes the hide path.
     */
    private void scheduleScrollState(int state) {
        if (state == 1) {
            showSuspendWindow(true);
        } else {
            showSuspendWindow(false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_edu_new_home;
    }

    /**
     * Dismissing the banner hides it here, tells the activity, and stores true under ISEDUHOME.
     * The floating-image tap does the same last two steps.
     */
    @OnClick({R.id.lin_kkone})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.lin_kkone:
                lin_kkone.setVisibility(View.GONE);
                eduActivity.setKkoneVisible(false);
                AppConfig.store.putBoolean(ISEDUHOME, true);
                break;
        }
    }

    @Override
    public void initView() {
        // The host must be an EduActivity; any other host makes this cast throw a
        // ClassCastException.
        eduActivity = (EduActivity) getActivity();
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap always acts on the first floating-image entry. requestSuspendData fills
                // suspendContents and only makes the image visible when that list has an entry
                // with a cover.
                String type = suspendContents.get(0).jumpType;
                String rul = suspendContents.get(0).jumpUrl;

                String id = suspendContents.get(0).jumpId;
                String text = suspendContents.get(0).topicContentName;
                String typeSubjectId = suspendContents.get(0).typeSubjectId;

                // A destination opens only when the type is non-empty and at least one of URL or
                // id is non-empty. The banner flag and stored key below are updated either way.
                if (!TextUtils.isEmpty(type) && (!TextUtils.isEmpty(rul) || !TextUtils.isEmpty(id))) {
                    switch (type) {
                        case "5":
                            statName = "H5网页";
                            WebWActivity.startWithChasing(getContext(), rul, text, 1, false, false);
                            break;
                        // With an empty URL the player needs live details fetched by id first;
                        // with a URL it opens the full-screen player directly.
                        case "6":
                            statName = "直播流";
                            if (TextUtils.isEmpty(rul)) {
                                CastManager.getInstance().setLastTitle("悬浮球");
                                requestLiveInfo(id);
                            } else {
                                CastManager.getInstance().setLastTitle("悬浮球");
                                EduFullScreenActivity.launchJumpUrl(getContext(), rul, text, true);
                            }
                            break;
                        case "4":
                            statName = "校师佳课详情页";
                            MxmsdetailsActivity.startBySchool(eduActivity, id, text);
                            break;
                        // Any other type, including one not known here, goes to the full-screen
                        // education player with the entry's id, typeSubjectId and the raw type
                        // string.
                        default:
                            CastManager.getInstance().setLastTitle("悬浮球");
                            EduFullScreenActivity.launchEdu(eduActivity, id, typeSubjectId, type, "");
                            break;
                    }
                }
                eduActivity.setKkoneVisible(false);
                AppConfig.store.putBoolean(ISEDUHOME, true);
            }
        });
    }

    /**
     * Tapping again within the click interval is ignored, so rapid taps send one request. The
     * request posts {"id": liveId}. On success the parsed dt is handed straight to the live
     * player; on failure the server message is shown as a toast.
     */
    private void requestLiveInfo(String liveId) {
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("id", liveId);
        ApiRequest.postJsonFiltered(true, "https://api.example/cms/api/live/info/id/v3", params, new ApiCallback() {
            @Override
            public void onFail(String errorMsg) {
                ToastUtil.showSmallToastCentered(errorMsg);
            }

            @Override
            public void onSuccess(String response) {
                Entity<LiveInfoBean> baseInfo = LiveInfoBean.parse(response);
                LiveInfoBean bean = baseInfo.dt;
                EduFullScreenActivity.launchLive(getContext(), bean, true);
            }
        });
    }

    /**
     * The order of steps matters here. The dialog is created first because onSubjectListClick uses
     * it. The adapter must exist before loadFromCache notifies it. initRefreshLayout must install
     * the listeners before autoRefresh fires the refresh listener. initAnimations must run before
     * any response reaches setImageVisible, which uses slideInAnimation.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onFirstShow() {
        bottomDialog = new BottomDialog(getContext());
        initRecyclerView();
        ll_no.setBackgroundResource(R.color.white);
        ll_no.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Retry from the empty-state image. It requests the list with whatever pageIndex currently
        // holds, plus the floating-image data, and only shows a toast when offline.
        iv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isConnected()) {
                    requestListData();
                    requestSuspendData();
                }else{
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });

        initRefreshLayout();
        initAnimations();
        // Offline starts show the cached first page; online starts go through autoRefresh, which
        // runs the same path as a pull-down.
        if (!NetworkUtils.isConnected()) {
            loadFromCache();
        } else {
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Reads the row that requestListData stores under the same key for page 0. A found row hides
     * the empty view and ends any refresh animation before parsing. A missing row shows the empty
     * state with argument 2. A row with no items shows it with argument 0.
     */
    private void loadFromCache() {
        DbBean dbData = DaoManager.select("EduHomeViewFragment");
        if (dbData != null) {
            ll_no.setVisibility(View.GONE);
            refreshLayout.finishRefresh();
            HomeListDtBean bean = HomeListDtBean.parse(dbData.getJson());
            List<HomeAreaItemVosDataBean> itemList = bean.getDt().getData();
            // Page 0 replaces the list rather than appending, so loading the cache twice does not
            // duplicate cards.
            if (pageIndex == 0) {
                areaItems.clear();
            }
            areaItems.addAll(itemList);
            if (areaItems.size() > 0) {
                adapter.notifyDataSetChanged();
            } else if (areaItems.size() == 0) {
                EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 0);
                ll_no.setVisibility(View.VISIBLE);
            } else {
                ll_no.setVisibility(View.INVISIBLE);
            }
        } else {
            ll_no.setVisibility(View.VISIBLE);
            EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 2);
        }
    }

    public boolean isRefreshed = false;

    /**
     * Uses LinearLayoutManager's default vertical orientation. The adapter receives areaItems and
     * reports item clicks back to this fragment.
     */
    private void initRecyclerView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        re.setLayoutManager(mLayoutManager);
        adapter = new EduHomeNewListAdapter(areaItems, getContext());
        adapter.setOnSelectListener(this);
        re.setAdapter(adapter);
    }

    /**
     * Any state other than idle cancels the pending timer and hides the image; idle restarts the
     * 100 ms timer. For example, a fling that goes dragging, then settling, then idle hides the
     * image once, thanks to the isRlImgHidden guard, and slides it back 100 ms after reaching
     * idle. A new drag within that window cancels the show.
     */
    private void registerScrollListener() {
        if (scrollListener != null) {
            re.removeOnScrollListener(scrollListener);
        }
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrollTimer.start(); // 开始计时
                } else {
                    scrollTimer.cancel(); // 取消计时
                    // 滚动时立即隐藏
                    scheduleScrollState(STATE_HIDE);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        };
        re.addOnScrollListener(scrollListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume. The previous listener is removed before a new one is registered
        // on re.
        registerScrollListener();
    }

    /**
     * Only clears the shared firstVisible flag.
     */
    @Override
    public void onHidden() {
        firstVisible = false;
    }

    /**
     * Always opens the school detail page from the item's own id and title; the title argument
     * passed in is not used.
     */
    @Override
    public void onGridCardClick(String title, HomeAreaItemVosItemBean itemVosBean) {
        MxmsdetailsActivity.startBySchool(eduActivity, itemVosBean.getId() + "", itemVosBean.getTitle());
    }

    /**
     * A long press follows the same routing as a tap.
     */
    @Override
    public void onCardLongClick(String title, HomeAreaItemVosItemBean bean) {
        handleJumpBean(bean);

    }


    @Override
    public void onItemClick(HomeAreaItemVosItemBean itemVosBean, int position) {
        handleJumpBean(itemVosBean);
    }

    /**
     * A null item is ignored. The jump type is turned into text by concatenation, so the switch
     * compares strings, and a type with no matching case does nothing.
     */
    private void handleJumpBean(HomeAreaItemVosItemBean itemVosBean) {
        if (itemVosBean == null) {
            return;
        }
        if (!TextUtils.isEmpty(itemVosBean.getJumpType() + "")) {
            switch (itemVosBean.getJumpType() + "") {
                // Prefers the content id and falls back to the jump id; the title id falls back to
                // an empty string.
                case "2": //第三方
                    statName = "第三方详情";
                    statCategory = "第三方剧集";
                    ThirdPartyClassDetailsActivity.startWithTitleAndH5Flag(eduActivity,
                            !TextUtils.isEmpty(itemVosBean.getContentId()) ? itemVosBean.getContentId() : itemVosBean.getJumpId() + "",
                            !TextUtils.isEmpty(itemVosBean.getTitleId()) ? itemVosBean.getTitleId() : "", true);
                    break;
                // Types "3" and "13" both open WebWActivity with the item's URL and title; they
                // differ only in the third argument, 0 here and 1 below.
                case "3":
                    statName = "H5网页";
                    statCategory = "网页";
                    WebWActivity.startWithChasing(getContext(), itemVosBean.getJumpUrl(), itemVosBean.getTitle(), 0, false, false);
                    break;
                // Opens the full-screen player on the jump URL without setting statName or
                // statCategory, so those keep their previous values.
                case "4":
                    EduFullScreenActivity.launchJumpUrl(getContext(), itemVosBean.getJumpUrl(), itemVosBean.getTitle(), true);
                    break;
                case "13":
                    statName = "H5网页";
                    statCategory = "网页";
                    WebWActivity.startWithChasing(getContext(), itemVosBean.getJumpUrl(), itemVosBean.getTitle(), 1, false, false);
                    break;
                case "6": //基础课程详情页
                    statName = "基础课程详情页";
                    statCategory = "基础课程";
                    // The item title is passed twice, in both title positions.
                    CourseUnitActivity.start(getActivity(), itemVosBean.getJumpId() + "", "", itemVosBean.getTitle(), itemVosBean.getTitle());
                    break;
                case "8": //素质教育详情页
                    statName = "素质教育详情页";
                    statCategory = "单片视频";
                    // The player type is fixed to "2" for these items, whatever their own jump
                    // type.
                    EduFullScreenActivity.launchEdu(eduActivity, itemVosBean.getJumpId()+"", itemVosBean.getTypeSubjectId()+"",
                            "2", "");
                    break;
                case "9": //学校详情页
                    statName = "学校详情页";
                    statCategory = "学校";
                    MxmsdetailsActivity.startBySchool(eduActivity, itemVosBean.getJumpId()+"", itemVosBean.getTitle());
                    break;
                case "11": //直播流
                    // Stores the player choice before starting the activity.
                    AppConfig.store.putString("PLAYERTYPE","EXO");
                    // Inside this case the jump type text is "11", so the parse always yields 11
                    // here.
                    int jumpType=0;
                    if (!StringUtils.isEmpty(itemVosBean.getJumpType()+"")) {
                        jumpType = Integer.parseInt(itemVosBean.getJumpType()+"");
                    }
                    ExoSportsDateLiveActivity.startLive(eduActivity,itemVosBean.getJumpId()+"",jumpType);
                    break;
            }
        }
    }

    /**
     * Moves the view vertically between fromY and toY, given in pixels, for 1200 ms each way,
     * reversing forever. A null view is skipped.
     */
    private void startFloatAnimation(ImageView view, float fromY, float toY) {
        if (view != null) {
            TranslateAnimation animation = new TranslateAnimation(0, 0, fromY, toY);
            animation.setDuration(1200);
            animation.setRepeatCount(Animation.INFINITE);
            animation.setRepeatMode(Animation.REVERSE);
            view.setAnimation(animation);
            animation.start();
        }
    }

    /**
     * Runs translationY through the keyframes 0, pixelsUp, pixelsDown and back to 0 in 1500 ms,
     * repeating forever.
     */
    @SuppressLint("WrongConstant")
    private void startVerticalBounce(View targetView, float pixelsUp, float pixelsDown) {
        ObjectAnimator upDown = ObjectAnimator.ofFloat(targetView, "translationY", 0, pixelsUp, pixelsDown, 0);
        upDown.setDuration(1500);  // 设置动画时长
        upDown.setRepeatCount(ObjectAnimator.INFINITE);  // 设置无限循环
        upDown.setRepeatMode(ObjectAnimator.INFINITE);  // 设置重复模式
        upDown.start();  // 启动动画
    }

    /**
     * All five animations stay null until initAnimations runs, so the show and hide paths for the
     * floating image depend on it having run.
     */
    public Animation slideInAnimation;
    public Animation slideOutAnimation;
    public Animation shakeAnimation;

    public ScaleAnimation scaleInAnimation, scaleOutAnimation;

    public void initAnimations() {
        // Slides from 60% of the view's width to the right back to its laid-out position in 500
        // ms, and keeps the final position.
        slideInAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.6f,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        slideInAnimation.setDuration(500);
        slideInAnimation.setFillEnabled(true);
        slideInAnimation.setFillAfter(true);
        slideInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // The reverse of the slide-in: ends 60% of the view's width to the right and stays there.
        slideOutAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0.6f,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        slideOutAnimation.setDuration(500);
        slideOutAnimation.setFillEnabled(true);
        slideOutAnimation.setFillAfter(true);
        slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Moves rl_windows from 40% of its height above to 40% below its position over 2000 ms,
        // reversing forever. It starts as soon as animations are built.
        shakeAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -0.4f,
                Animation.RELATIVE_TO_SELF, 0.4f);
        shakeAnimation.setDuration(2000);
        shakeAnimation.setRepeatCount(TranslateAnimation.INFINITE);
        shakeAnimation.setRepeatMode(Animation.REVERSE);
        shakeAnimation.setFillEnabled(true);
        shakeAnimation.setFillAfter(true);
        // Clearing first makes sure only this shake runs on rl_windows.
        rl_windows.clearAnimation();
        rl_windows.startAnimation(shakeAnimation);
        // Both scale animations grow or shrink about the view's centre in 500 ms and play once.
        scaleInAnimation = new ScaleAnimation(0.0f, 1.0f, 0f, 1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleInAnimation.setDuration(500);
        scaleInAnimation.setRepeatCount(0);
        scaleInAnimation.setFillAfter(true);
        scaleInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        scaleOutAnimation = new ScaleAnimation(1.0f, 0f, 1.0f, 0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleOutAnimation.setDuration(500);
        scaleOutAnimation.setRepeatCount(0);
        scaleOutAnimation.setFillAfter(true);
        scaleOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // When the shrink finishes, rl_windows is removed from layout and its held end
                // state is cleared.
                rl_windows.setVisibility(View.GONE);
                rl_windows.clearAnimation();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

    }

    /**
     * Re-enables load-more and resets pageNumber, then requests the list and the floating-image
     * data. pageIndex is not touched here; only the pull-to-refresh listener resets it to 0.
     */
    public void refreshData() {
        refreshLayout.setEnableAutoLoadMore(true);
        pageNumber = 1;
        refreshLayout.setEnableLoadMore(true);
        requestListData();
        requestSuspendData();
    }



    /**
     * Pull-down resets paging and re-enables load-more before fetching. When offline it ends the
     * header animation immediately, because no response will arrive to end it.
     */
    private void initRefreshLayout() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setRefreshHeader(new MyHeaderView(getContext(), 5));
        refreshLayout.setRefreshFooter(new MyFooteView(getContext(), 5));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout _refreshLayout) {
                pageNumber = 1;
                pageIndex = 0;
                _refreshLayout.setEnableLoadMore(true);
                if (NetworkUtils.isConnected()) {
                    requestListData();
                    requestSuspendData();
                } else {
                    _refreshLayout.finishRefresh();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout _refreshLayout) {
                if (NetworkUtils.isConnected()) {
                    // pageIndex moves forward before the request so the request asks for the next
                    // page. For example, at pageIndex 2 it sends page 3; if that fails while the
                    // layout is still loading, onFail steps back to 2 so the next pull retries
                    // page 3.
                    pageIndex++;
                    requestListData();
                    pageNumber++;
                } else {
                    _refreshLayout.finishLoadMore();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });
    }

    /**
     * Key under which true is stored when the banner is dismissed or the floating image is tapped.
     */
    public static final String ISEDUHOME = "ISEDUHOM";


    // 悬浮球数据
    public List<SuspendcontentVosBean> suspendContents;

    /**
     * With no grade code nothing is requested, and the floating image keeps its current state. A
     * failure hides it. A response whose dt is null changes nothing. Otherwise the first entry
     * decides: a cover URL loads the image and shows it, while a missing cover, an empty list or
     * an exception during handling hides it.
     */
    private void requestSuspendData() {
        String gradeCode = BesApplication.getInstance().getGradeCode();
        if(TextUtils.isEmpty(gradeCode)){
            return;
        }
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("gradeCode", BesApplication.getInstance().getGradeCode());
        // 调用API请求悬浮球数据
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/c/edu/home/suspend", hashMap, new ApiCallback() {
            @Override
            public void onFail(String errorMsg) {
                ToastUtil.showSmallToast(errorMsg);
                setImageVisible(false);
            }

            @Override
            public void onSuccess(String responseBody) {
                Entity<SusPendBean> baseBean = SusPendBean.parse(responseBody);
                if (baseBean.dt != null) {
                    suspendContents = new ArrayList<>();
                    try {
                        suspendContents = baseBean.dt.contentVos;
                        if (suspendContents != null && suspendContents.size() > 0) {
                            if (!TextUtils.isEmpty(suspendContents.get(0).topicContentCover)) {
                                ImageLoader.loadTransversalNoAnimate(eduActivity, image, suspendContents.get(0).topicContentCover);
                                setImageVisible(true);
                            } else {
                                setImageVisible(false);
                            }

                        } else {
                            setImageVisible(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        setImageVisible(false);
                    }
                }
            }
        });
    }

    /**
     * Records whether a cover is available, which gates later scroll-driven show and hide. Showing
     * also makes rl_windows visible.
     */
    private void setImageVisible(boolean isVisible) {
        isImageShown = isVisible;
        if (isVisible) {
            isRlImgHidden = false;
            rlImg.startAnimation(slideInAnimation);
            rlImg.setVisibility(View.VISIBLE);
            rl_windows.setVisibility(View.VISIBLE);
        } else {
            // Hiding is skipped if the ball was already marked hidden and is gone.
            if (isRlImgHidden && rlImg.getVisibility() == View.GONE) {
                return;
            }
            // Unlike the scroll path, this hide removes the floating image from layout with GONE
            // instead of sliding it aside.
            isRlImgHidden = true;
            rlImg.clearAnimation();
            rlImg.setVisibility(View.GONE);
            rl_windows.setVisibility(View.GONE);
        }
    }

    /**
     * Requests 10 items per page for the current grade. Page 0 replaces areaItems and is cached;
     * later pages are appended.
     */
    private void requestListData() {
        loading = true;
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("page", pageIndex);
        hashMap.put("limit", "10");
        hashMap.put("gradeId", BesApplication.getInstance().getGradeId());
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/c/edu/home/list", hashMap, new ApiCallback() {
            @Override
            public void onFail(String errorMsg) {
                // Steps back only for a failed load-more, that is while the layout is still
                // loading and past the first page, so a failed pull-down leaves pageIndex at 0.
                if (refreshLayout.getState() == RefreshState.Loading && pageIndex > 0) {
                    pageIndex--;
                }
                releaseRequests();
                Log.e("MyTag", "json:onFail:" + errorMsg);
                ToastUtil.showSmallToast(errorMsg);
            }

            @Override
            public void onSuccess(String responseBody) {
                refreshLayout.finishRefresh();
                releaseRequests();
                HomeListDtBean bean = HomeListDtBean.parse(responseBody);

                List<HomeAreaItemVosDataBean> itemList = bean.getDt().getData();
                if (itemList.size() > 0) {
                    // 第一页数据写入缓存
                    try {
                        // Only a non-empty first page is cached, under the key loadFromCache
                        // reads. Database errors are printed and ignored so the list still
                        // updates.
                        if (pageIndex == 0) DaoManager.insert(responseBody, "EduHomeViewFragment");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (pageIndex == 0) {
                        areaItems.clear();  // 第一页清空
                    }
                    areaItems.addAll(itemList);  // 添加数据
                    ll_no.setVisibility(View.GONE);  // 隐藏无数据提示
                    rl_top_bg.setVisibility(View.VISIBLE);
                    llHome.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
                    // 设置刷新状态
                    if (itemList.size() < 10) {
                        HomeAreaItemVosDataBean endItem = new HomeAreaItemVosDataBean();
                        endItem.setStyle("100");
                        areaItems.add(endItem);  // 添加"没有更多"标识
                        refreshLayout.finishLoadMore(false);
                        refreshLayout.setEnableLoadMore(false);
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                    // The first page is shown at once; later pages are shown 500 ms after the
                    // load-more footer is finished.
                    if (pageIndex == 0) {
                        adapter.notifyDataSetChanged();  // 第一页刷新所有数据
                    } else {
                        new Handler().postDelayed(() -> {
                            adapter.notifyDataSetChanged();  // 加载完成后再通知刷新
                        }, 500);
                    }
                } else {
                    // An empty page after earlier data appends the end marker so the list shows
                    // its end; an empty first page falls through to the empty state below.
                    if (areaItems.size() > 0) {
                        rl_top_bg.setVisibility(View.VISIBLE);
                        llHome.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
                        HomeAreaItemVosDataBean endItem = new HomeAreaItemVosDataBean();
                        endItem.setStyle("100");
                        areaItems.add(endItem);  // 添加"没有更多"标识
                        adapter.notifyDataSetChanged();  // 刷新列表
                    }
                    // 没有数据时停止加载
                    refreshLayout.finishLoadMore(false);
                    refreshLayout.setEnableLoadMore(false);
                    // No items at all hides the top background, makes the container transparent
                    // and shows the empty state with argument 0.
                    if (areaItems.size() == 0) {
                        rl_top_bg.setVisibility(View.GONE);
                        llHome.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
                        EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 0);
                        ll_no.setVisibility(View.VISIBLE);  // 显示无数据提示
                    } else {
                        llHome.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
                        rl_top_bg.setVisibility(View.VISIBLE);
                        ll_no.setVisibility(View.INVISIBLE);  // 隐藏无数据提示
                    }
                }

            }
        });
    }



    /**
     * Course cards follow the same jump-type routing as other items.
     */
    @Override
    public void onCourseClick(String courseId, HomeAreaItemVosItemBean homeAreaItemVosItemBean) {
        handleJumpBean(homeAreaItemVosItemBean);
    }

    /**
     * VIP items follow the same jump-type routing as other items.
     */
    @Override
    public void onVipItemClick(String itemId, HomeAreaItemVosItemBean bean) {
        handleJumpBean(bean);
    }

    /**
     * The staggered section's "more" link opens EduSzjyActivity.
     */
    @Override
    public void onStaggeredMoreClick() {
        EduSzjyActivity.start(getActivity());

    }

    @Override
    public void onGridMoreClick() {
        // The grid section's "more" link opens MxmsActivity.
        MxmsActivity.start(getActivity());
    }

    @Override
    public void onBigPicClick(String id, HomeAreaItemVosItemBean bean) {
        // Logs the bean, then opens the full-screen player using the bean's title id with type
        // "2"; the id argument passed in is not used.
        Log.e("MyTag", bean.toString());
        EduFullScreenActivity.launchEdu(eduActivity, bean.getTitleId()+"", bean.getTypeSubjectId()+"",
                "2","");
    }

    /**
     * Only children for which isRelateToChsi is true are offered in the bottom dialog. If the
     * input or the filtered list is empty, no dialog opens. The chosen entry is routed like a
     * normal item tap.
     */
    @Override
    public void onSubjectListClick(List<HomeAreaItemVosItemBean> children) {
        if(CollectionUtils.isEmpty(children))return;
        ArrayList<HomeAreaItemVosItemBean> vosItemBeans = new ArrayList<>();
        for (int i = 0; i < children.size(); i++) {
            if (children.get(i).isRelateToChsi()) {
                vosItemBeans.add(children.get(i));
            }
        }
        if(CollectionUtils.isEmpty(vosItemBeans))return;
        bottomDialog.showAreaSelectDialog(getContext(), vosItemBeans, new BottomDialog.AreaSelectListener() {
            @Override
            public void onAreaSelected(HomeAreaItemVosItemBean bean) {
                    handleJumpBean(bean);
            }

        });
    }

}

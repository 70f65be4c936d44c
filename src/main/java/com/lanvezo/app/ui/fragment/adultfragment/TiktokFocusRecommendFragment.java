/*
 * Hosts a two-tab pager. The first tab is a SubscribeFragment; the second is a WebFragment on
 * AppConfig.shareImage when that is non-empty, otherwise a RecommendFragment. On first show it
 * posts a focus-list request, records hasFocus and the first entry's isUpdate, then builds the
 * tabs whether the request succeeds, fails or throws. The selected page is copied into the host
 * AdultActivity's pageIndex and restored from it when the network callback fires again. While
 * resumed it keeps the screen on, and after a pause it can post a picture-in-picture event.
 */
package com.lanvezo.app.ui.fragment.adultfragment;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.AdultLiveLazyPagerAdapter;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.bean.Live_typeBean;
import com.lanvezo.app.model.databean.SpotBean;
import com.lanvezo.app.model.followbean.FollowBean;
import com.lanvezo.app.model.followbean.FollowData;
import com.lanvezo.app.ui.AdultsearchActivity;
import com.lanvezo.app.ui.BaseActivity;
import com.lanvezo.app.ui.PointsCentreActivity;
import com.lanvezo.app.ui.activity.AdultActivity;
import com.lanvezo.app.ui.fragment.LazyFragment;
import com.lanvezo.app.view.NoScrollViewPagertwo;
import com.bumptech.glide.Glide;

import app.http.ApiRequest;
import app.http.ApiCallback;
import app.player.pip.PlayerManager;
import app.util.AppConfig;
import app.util.CastManager;
import app.util.AppUtils;
import app.util.MainThreadHelper;
import app.util.EventTracker;
import app.util2.floating.EnFloatingBuilder;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <br>描述：看点---关注推荐界面
 */

public class TiktokFocusRecommendFragment extends LazyFragment {

    @BindView(R.id.vp) public NoScrollViewPagertwo viewPager;
    @BindView(R.id.tab) public XTabLayout tabLayout;
    public AdultActivity adultActivity;
    public SubscribeFragment subscribeFragment;
    public RecommendFragment recommendFragment;
    public WebFragment webFragment;
    public boolean loaded = true;
    /**是否存在关注牛人*/
    public boolean hasFocus = false;
    /**最新一组ip的更新状态*/
    public String isUpdate = "0";

    /**
     * Starts true and becomes false once tab 0 is selected. The recommend-tab click event is
     * tracked only when this is false, so moving to tab 1 before tab 0 has ever been selected logs
     * nothing.
     */
    public boolean isFocusTab = true;

    //搜索与悬浮窗
    @BindView(R.id.ll_search) public LinearLayout ll_search;
    @BindView(R.id.rl_float) public RelativeLayout rl_float;
    @BindView(R.id.iv_float) public ImageView iv_float;
    /**
     * Kept so rotateArrow can cancel a running rotation before it starts a new one.
     */
    public ObjectAnimator rotationAnimator;
    //pause
    public boolean paused;

    /**
     * False until the first onNetworkAvailable call; only later calls move the pager back to
     * adultActivity.pageIndex.
     */
    public boolean resumed = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_spot;
    }

    @Override
    public void initView() {
        // Assumes the host is an AdultActivity; any other host throws ClassCastException here.
        adultActivity = (AdultActivity) getActivity();

    }

    @Override
    public void onFirstShow() {
        // The tabs are built only after the focus request finishes, not in initView.
        loadFocusList();
    }

    //隐藏导航栏
    public static void hideNavigationBar(BaseActivity baseActivity) {
        // IMMERSIVE keeps the bar hidden while the user interacts, until an edge swipe reveals it.
        // Setting these two flags replaces any other visibility flags on the decor view.
        int baseFlags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE;
        baseActivity.getWindow().getDecorView().setSystemUiVisibility(baseFlags);
    }

    @Override
    public void onNetworkAvailable() {
        super.onNetworkAvailable();
        // Any exception from the cast manager, the floating window or the pager is printed and
        // swallowed.
        try {
            CastManager.getInstance().setCurrentTitle("看点");
            if (resumed) {
                viewPager.setCurrentItem(adultActivity.pageIndex);
            }
            resumed = true;
            // While casting is active, the floating window is removed.
            if (CastManager.getInstance().isCastingActive()) {
                EnFloatingBuilder.getInstance().remove();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 加载关注列表，完成后初始化Tab
     */
    private void loadFocusList(){
        // Paired with releaseRequests, which both callbacks below call before doing anything else.
        prepareRequests();
        Map<String,Object> params = new HashMap<>();
        // Requests page 0 with limit 15; isFocus is sent as -1.
        params.put("isFocus",-1);
        params.put("limit",15);
        params.put("page",0);
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/pgcPage/focusListV2", params, new ApiCallback() {
            @Override
            public void onFail(String error) {
                releaseRequests();
                // On failure, hasFocus stays false and isUpdate keeps its current value, but the
                // tabs are still built.
                setupTabs();
            }
            @Override
            public void onSuccess(String json) {
                releaseRequests();
                Entity entity = FollowBean.parse(json);
                try {
                    if (null != entity && entity.dt != null){
                        // Compared to "1" ignoring case; any other value, including null, gives
                        // false.
                        hasFocus = "1".equalsIgnoreCase(((FollowBean) entity.dt).getHasFocus());
                        // isUpdate is read from the first item only when the list exists, is
                        // non-empty and hasFocus is true; otherwise it keeps its previous value,
                        // "0" at start.
                        if (((FollowBean) entity.dt).getIpList() != null && !CollectionUtils.isEmpty(((FollowBean) entity.dt).getIpList().getData()) && hasFocus){
                            isUpdate = ((FollowData) ((FollowBean) entity.dt).getIpList().getData().get(0)).getIsUpdate();
                        }
                    }
                    setupTabs();
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse or cast error still builds the tabs, so the user never sees an empty
                    // pager.
                    setupTabs();
                }
            }
        });
    }

    private void setupTabs(){
        // The response can arrive after unbind has nulled the views or after the fragment has
        // detached; in that case nothing is built.
        if (viewPager == null || tabLayout == null || getContext() == null) {
            return;
        }
        List<LazyFragment> pagers = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        //第一页默认为关注
        subscribeFragment = new SubscribeFragment();
        titles.add("关注");
        pagers.add(subscribeFragment);

        //第二页默认为推荐
        recommendFragment = new RecommendFragment();
        titles.add("推荐");
        // A non-empty shareImage swaps the second page for a WebFragment on that URL. The title
        // stays 推荐, and recommendFragment is created either way.
        if (!TextUtils.isEmpty(AppConfig.shareImage)){
            webFragment = new WebFragment();
            Bundle args = new Bundle();
            args.putString("url", AppConfig.shareImage);
            args.putBoolean("isMaiQuanRecommend", true);
            webFragment.setArguments(args);
            pagers.add(webFragment);
        } else {
            pagers.add(recommendFragment);
        }

        AdultLiveLazyPagerAdapter mPagerAdapter = new AdultLiveLazyPagerAdapter(getChildFragmentManager(), pagers, titles);
        viewPager.setAdapter(mPagerAdapter);
        // pagers.size() is always 2 here, so both pages are kept alive as the comment says.
        viewPager.setOffscreenPageLimit(pagers.size());//缓存2个fragment
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < titles.size(); i++) {
            XTabLayout.Tab tab = tabLayout.getTabAt(i);
            // The custom view must be set before getCustomView is searched, or that call returns
            // null.
            tab.setCustomView(R.layout.spot_tab_item);
            TextView tv_title = (TextView) tab.getCustomView().findViewById(R.id.tv_title);
            tv_title.setText(titles.get(i));

            ImageView iv_line = (ImageView) tab.getCustomView().findViewById(R.id.iv_line);
            // Styling assumes tab 0 starts selected: line shown, 20sp, bold, black. Other tabs get
            // a hidden line, 16sp, normal weight, and #66000000, which is black at alpha 0x66 =
            // 102 of 255, about 40%.
            if (i == 0) {
                iv_line.setVisibility(View.VISIBLE);
                tv_title.setTextSize(20);
                tv_title.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            } else {
                iv_line.setVisibility(View.INVISIBLE);
                tv_title.setTextSize(16);
                tv_title.setTextColor(Color.parseColor("#66000000"));
                tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
        // Both branches give the same selected style; they differ only in the event tracked and in
        // clearing isFocusTab.
        tabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    // Clearing this enables tracking of later switches to the recommend tab.
                    isFocusTab = false;
                    EventTracker.trackBtnClick(getContext(), "麦圈-关注", "关注Tab", TiktokFocusRecommendFragment.class.getCanonicalName(), "创作者");
                    ImageView iv_line = (ImageView) tab.getCustomView().findViewById(R.id.iv_line);
                    iv_line.setVisibility(View.VISIBLE);
                    TextView tv_title = (TextView) tab.getCustomView().findViewById(R.id.tv_title);
                    tv_title.setTextSize(20);
                    tv_title.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                    tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    if (!isFocusTab) {
                        EventTracker.trackBtnClick(getContext(), "麦圈-推荐", "推荐Tab", TiktokFocusRecommendFragment.class.getCanonicalName(), "创作者");
                    }
                    ImageView iv_line = (ImageView) tab.getCustomView().findViewById(R.id.iv_line);
                    iv_line.setVisibility(View.VISIBLE);
                    TextView tv_title = (TextView) tab.getCustomView().findViewById(R.id.tv_title);
                    tv_title.setTextSize(20);
                    tv_title.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                    tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                // Keeps the pager in step when a tab is tapped, with a smooth scroll.
                viewPager.setCurrentItem(tab.getPosition(), true);
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
                // Reverts to the unselected style used in the loop above.
                ImageView iv_line = (ImageView) tab.getCustomView().findViewById(R.id.iv_line);
                iv_line.setVisibility(View.INVISIBLE);
                TextView tv_title = (TextView) tab.getCustomView().findViewById(R.id.tv_title);
                tv_title.setTextSize(16);
                tv_title.setTextColor(Color.parseColor("#66000000"));
                tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {
            }
        });

        // The tab listener is already registered, so restoring pageIndex 1 can restyle tab 1 as
        // selected and tab 0 as unselected. The page listener is added after this, so the restore
        // itself does not write pageIndex back.
        viewPager.setCurrentItem(adultActivity.pageIndex);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            @Override
            public void onPageSelected(int position) {
                // pageIndex is stored on the activity, so it outlives these page fragments and is
                // read again in onNetworkAvailable.
                adultActivity.pageIndex = position;
            }
            @Override
            public void onPageScrollStateChanged(int state) {}
        });

        //设置gif
        Glide.with(getContext()).asGif().load(R.drawable.icon_point_float)
                .into(iv_float);
    }

    /**
     * 旋转图标
     * @param flag true时从0度转到180度，否则从180度转回0度
     */
    private void rotateArrow(boolean flag, ImageView imageView) {
        // Cancelling first stops two rotations from running at once. The new one always starts
        // from 0 or 180 degrees, whatever the current angle; for example, flag true turns 0 to 180
        // over 500 ms at constant speed.
        if (rotationAnimator!=null)
            rotationAnimator.cancel();
        if (flag) {
            rotationAnimator = ObjectAnimator.ofFloat(imageView, "rotation",
                    0f, 180f);
        } else {
            rotationAnimator = ObjectAnimator.ofFloat(imageView, "rotation",
                    180f, 0f);
        }
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.setDuration(500);
        rotationAnimator.start();
    }

    @OnClick({R.id.iv_float,R.id.iv_float_close,R.id.ll_search})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_float:
                try {
                    // The event label follows the current page: 0 gives 麦圈-关注, and any other page
                    // gives 麦圈-推荐.
                    EventTracker.trackBtnClick(getContext(),
                            viewPager.getCurrentItem() == 0 ? "麦圈-关注":"麦圈-推荐",
                            "领积分", TiktokFocusRecommendFragment.class.getCanonicalName(), "常用功能");
                    PointsCentreActivity.start(getContext());
                } catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case R.id.iv_float_close:
                // Hides the whole float container; nothing records the close, so it shows again
                // when the layout is recreated.
                rl_float.setVisibility(View.GONE);
                break;
            case R.id.ll_search:
                AdultsearchActivity.launch(getContext(), "看点", "");
                break;
        }
    }


    public void onFocusRefresh() {
    }

    public void onSpotItemClick(SpotBean t) {
    }



    public void onRecommendRefresh() {
    }

    public void onPageRefresh() {
    }

    public void onRefreshData(){
        // Throttled: calls inside the click interval return without refreshing anything.
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        if (subscribeFragment != null) {
            subscribeFragment.scrollToTopAndRefresh();
        } if (recommendFragment != null){
            recommendFragment.refreshIfVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Lets onResume tell a return from pause apart from the first resume.
        paused = true;
        // The keep-screen-on flag is cleared here and added again in onResume, so it holds only
        // while this fragment is resumed.
        adultActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            adultActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // All three must hold: small-window play is on, overlay permission is granted, and the
            // player's title is 看点.
            if (BesApplication.getInstance().isSmallWindowPlay()
                    && Settings.canDrawOverlays(getContext())
                    && "看点".equalsIgnoreCase(PlayerManager.getInstance().getTitleValue())) {
                // Only on a resume that follows a pause; the first resume posts nothing.
                if (paused) {
                    Live_typeBean live_typeBean = new Live_typeBean();
                    live_typeBean.setText("看点");
                    live_typeBean.setPip(true);
                    MainThreadHelper.getInstance().post(live_typeBean);
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        // Reset after the try, so paused is cleared even when an exception was thrown above.
        paused = false;
    }
}

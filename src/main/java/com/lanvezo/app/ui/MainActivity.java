/*
 * Hosts the app's main screen: a bottom tab bar (rv_main) over a ViewPager of fragments, both
 * built for whichever of four modes AppConfig reports. onCreate posts step 0 of a handler chain
 * that runs one step per message: permission request, tracking properties and background, bar
 * adapter, tab list, and finally the fragment pages with the first or remembered tab selected. In
 * parallel, checkGreyModel asks the server for a version number and popup settings, then shows an
 * update dialog, a popup, or the kid guide. Tab state lives in tabs, currentTab and selectedIndex,
 * which onSelect, selectTab and setSelectedTab keep in step. Mode switches re-enter the chain at
 * step 1 through loadModeAndTabs, and the childModePending and childHomeOpen flags let onRestart
 * finish a switch after another screen returns.
 */
package com.lanvezo.app.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.GuideKidAdapter;
import com.lanvezo.app.adapter.MainAdapter;
import com.lanvezo.app.adapter.MainLazyPagerAdapter;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.MainVO;
import com.lanvezo.app.model.User;
import com.lanvezo.app.model.databean.GreyModelBean;
import com.lanvezo.app.model.databean.GuideKidVO;
import com.lanvezo.app.model.databean.SpotBean;
import com.lanvezo.app.model.databean.UserSelectModeVO;
import com.lanvezo.app.ui.activity.ChildActivity;
import com.lanvezo.app.ui.fragment.AllFragment;
import com.lanvezo.app.ui.fragment.HomeFragment;
import com.lanvezo.app.ui.fragment.LazyFragment;
import com.lanvezo.app.ui.fragment.MineFragment;
import com.lanvezo.app.ui.fragment.adultfragment.LiveFragment;
import com.lanvezo.app.ui.fragment.adultfragment.NewTiktokSpotFragment;
import com.lanvezo.app.ui.fragment.childfragment.SceneFragment;
import com.lanvezo.app.ui.fragment.childfragment.SongFragment;
import com.lanvezo.app.ui.fragment.edufragment.EduHomeFragment;
import com.lanvezo.app.ui.fragment.edufragment.EduLiveFragment;
import com.lanvezo.app.ui.fragment.edufragment.EduMxmsFragment;
import com.lanvezo.app.ui.fragment.edufragment.EduSzjyFragment;
import com.lanvezo.app.ui.fragment.eldfragment.EldHomeFragment;
import com.lanvezo.app.ui.fragment.eldfragment.EldSchoolFragment;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.ImageLoader;
import app.util.AppConfig;
import app.util.ToastUtil;
import app.util.EventTracker;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.blankj.utilcode.util.ActivityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import androidx.annotation.NonNull;

/**
 * Implements MainAdapter.OnTabSelectListener, so taps on the bar come back through onSelect and
 * onReselect.
 */
public class MainActivity extends BaseActivity implements MainAdapter.OnTabSelectListener {

    /**
     * Bottom tab bar. initMainRecycler gives it a fresh grid layout and a fresh adapter on every
     * run of step 2.
     */
    @BindView(R.id.rv_main)
    public RecyclerView rv_main;
    /**
     * Page host. Its adapter is replaced on every run of step 4, and selectTab moves it to
     * selectedIndex.
     */
    @BindView(R.id.vp)
    public ViewPager viewPager;
    /**
     * Shown or removed from layout by setKidsBarVisible.
     */
    @BindView(R.id.lin_kkone)
    public LinearLayout lin_kkone;
    /**
     * Backdrop whose colour updateBackground picks from the current mode.
     */
    @BindView(R.id.rl_bg)
    public RelativeLayout rl_bg;

    //跳页的一些信息
    @BindView(R.id.icon_cover)
    public ImageView icon_cover;
    /**
     * Title of the jump card, filled by showSpotInfo along with icon_cover and tv_tag.
     */
    @BindView(R.id.tv_zp_title)
    public TextView tv_zp_title;
    @BindView(R.id.tv_tag)
    public TextView tv_tag;
    @BindView(R.id.iv_card)
    public ImageView iv_card;

    /**
     * Created in step 2. loadTabs, onSelect, selectTab and setSelectedTab all call it without a
     * null check, so they need step 2 to have run first.
     */
    public MainAdapter mainAdapter;

    /**
     * Mode-one labels. Their order is the page order in initFragments and the index order in
     * selectTab, and each label is also a switch key in loadTabs and selectTab, so renaming or
     * reordering one means changing all three places.
     */
    public String[] adultTabs = {"首页", "看点",  "全部", "直播", "我的"};
    /**
     * Mode-two labels, with the same ordering and switch-key rule as adultTabs.
     */
    public String[] childTabs = {"首页", "儿歌", "全部", "成长", "我的"};
    /**
     * Mode-three labels, with the same ordering and switch-key rule as adultTabs.
     */
    public String[] eduTabs = {"首页","直播", "校师佳课", "素质教育", "我的"};
    /**
     * Mode-four labels. There are three of them, which matches the three-column grid
     * initMainRecycler uses in mode four.
     */
    public String[] eldTabs = {"金色学堂","戏曲", "我的"};
    /**
     * Label of the selected tab, null until selectTab or setSelectedTab runs. initFragments
     * reselects it when it is not empty. If it comes from another mode and matches none of the new
     * mode's cases, selectTab leaves selectedIndex at its previous value.
     */
    public String currentTab;
    /**
     * One MainVO per label of the current mode, rebuilt by loadTabs. onSelect and selectTab write
     * the isSelect flag on these entries.
     */
    public List<MainVO> tabs = new ArrayList<>();

    /**
     * Items of the kid guide, refilled by initGuide and handed to guideAdapter by showGuideDialog.
     */
    public List<GuideKidVO> guideItems = new ArrayList<>();
    public LinearLayoutManager guideLayoutManager;
    /**
     * Read in parallel with guideTexts. initGuide indexes both arrays by the same i up to
     * guideTexts.length, so this array must be at least as long (both hold five).
     */
    public int[] guideImages = {R.drawable.child_guide1, R.drawable.child_guide2, R.drawable.child_guide3,
            R.drawable.child_guide4, R.drawable.child_guide5};
    public String[] guideTexts = {"同一账号管理", "一键切换身份", "看·经典IP", "听·儿歌电台", "选·成长计划"};
    public GuideKidAdapter guideAdapter;
    /**
     * Held while the update dialog exists. The non-forced cancel sets it back to null, so the next
     * showUpdateDialog builds a new dialog.
     */
    public AlertDialog updateDialog = null;
    /**
     * Held while the server popup is open. Both of its buttons set it back to null.
     */
    private AlertDialog popupDialog = null;

    /**
     * Assigned only in modes one and two. In modes three and four onReselect returns before
     * reading it.
     */
    public HomeFragment homeFragment;
    /**
     * Assigned only in mode one. onViewClick and onWindowFocusChanged use it only when it is
     * non-null.
     */
    public NewTiktokSpotFragment spotFragment;
    /**
     * Assigned only in mode one. onActivityResult forwards results to it when it is non-null.
     */
    public LiveFragment liveFragment;
    /**
     * Assigned in all four mode branches of initFragments. It receives forwarded activity results.
     */
    public MineFragment mineFragment;
    /**
     * Page index for viewPager, set by the label switches in selectTab.
     */
    public int selectedIndex;

    @BindView(R.id.rl_submit)
    public RelativeLayout rl_submit;
    @BindView(R.id.rl)
    public RelativeLayout rl;
    @BindView(R.id.rl_next)
    public RelativeLayout rl_next;

    /**
     * Startup chain. Each case posts the next step with zero delay instead of calling it directly,
     * so every step runs in its own main-loop pass after the previous one has returned. The order
     * is required: step 2 creates mainAdapter, which step 3 fills, and step 3 builds tabs, whose
     * first entry step 4 reads. onCreate enters at 0, while loadModeAndTabs enters at 1 and so
     * skips the permission request.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    //第1步：请求wifi权限
                    requestWifiPermission();
                    // The chain does not wait for the permission answer; step 1 is queued straight
                    // away.
                    handler.sendEmptyMessageDelayed(1, 0);
                    break;
                case 1:
                    // This runs again on every entry at step 1, so a mode switch re-registers the
                    // module type and sets or resets the grade property for the new mode.
                    EventTracker.registerModuleTypeProperty(MainActivity.this);

                    if (AppConfig.isModeThree()) {
                        EventTracker.registerGradeProperty(MainActivity.this);
                    } else {
                        EventTracker.resetGradeProperty(MainActivity.this);
                    }

                    //更新标签布局背景
                    updateBackground();

                    handler.sendEmptyMessageDelayed(2, 0);
                    break;
                case 2:
                    //初始化首页底部标签
                    initMainRecycler();
                    handler.sendEmptyMessageDelayed(3, 0);
                    break;
                case 3:
                    loadTabs();
                    handler.sendEmptyMessageDelayed(4, 0);
                    break;
                // Last step. Nothing further is posted, so the chain ends here.
                case 4:
                    initFragments();
                    break;
            }
        }
    };

    /**
     * Uses 3 columns in mode four and 5 otherwise, so each label fills one cell. A new MainAdapter
     * is built each time, which means a rerun after a mode switch starts from an empty bar with no
     * selection.
     */
    private void initMainRecycler() {
        GridLayoutManager layoutManager = null;

        if (AppConfig.isModeFour()) {
            layoutManager = new GridLayoutManager(this, 3);
        } else {
            layoutManager = new GridLayoutManager(this, 5);
        }
        rv_main.setLayoutManager(layoutManager);
        mainAdapter = new MainAdapter(this);
        mainAdapter.setOnSelectListener(this);
        rv_main.setAdapter(mainAdapter);
    }

    /**
     * Redraws the bar with animation turned on. selectTab uses it only in mode two, and it does
     * nothing before step 2 has made the adapter.
     */
    private void refreshMainAdapter() {
        if (null != mainAdapter) {
            mainAdapter.setPlayAnimation(true);
            mainAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Rebuilds tabs from the current mode's label array. Each label's switch case sets that mode's
     * selected and unselected icons, so a label added to an array without a case gets its text but
     * no icon assignment. If no mode matches, tabs stays empty and the adapter is just cleared.
     */
    private void loadTabs() {
        tabs.clear();
        if (AppConfig.isModeOne()) {
            for (int i = 0; i < adultTabs.length; i++) {
                MainVO vo = new MainVO();
                String text = adultTabs[i];
                // Only this mode's text and icon fields are filled. That is why onSelect and
                // selectTab choose which field to read by checking the mode.
                vo.adultText = text;
                switch (text) {
                    case "首页":
                        vo.selectAdult = R.drawable.b_home_show;
                        vo.unSelectAdult = R.drawable.b_home0;
                        break;
                    case "看点":
                        vo.selectAdult = R.drawable.b_spot_show;
                        vo.unSelectAdult = R.drawable.spot_0;
                        break;
                    case "全部":
                        vo.selectAdult = R.drawable.b_all_show;
                        vo.unSelectAdult = R.drawable.all_0;
                        break;
                    case "直播":
                        vo.selectAdult = R.drawable.b_live_show;
                        vo.unSelectAdult = R.drawable.live_0;
                        break;
                    case "我的":
                        vo.selectAdult = R.drawable.b_my_show;
                        vo.unSelectAdult = R.drawable.my_0;
                        break;
                }
                tabs.add(vo);

            }
        } else if (AppConfig.isModeTwo()) {
            for (int i = 0; i < childTabs.length; i++) {
                MainVO vo = new MainVO();
                String text = childTabs[i];
                vo.childText = text;
                switch (text) {
                    case "首页":
                        vo.selectChild = R.mipmap.w_home;
                        vo.unSelectChild = R.mipmap.w_home_no;
                        break;
                    case "儿歌":
                        vo.selectChild = R.mipmap.w_erge;
                        vo.unSelectChild = R.mipmap.w_erge_no;
                        break;
                    case "全部":
                        vo.selectChild = R.mipmap.w_all;
                        vo.unSelectChild = R.mipmap.w_all_no;
                        break;
                    case "成长":
                        vo.selectChild = R.mipmap.w_scene;
                        vo.unSelectChild = R.mipmap.w_scene_no;
                        break;
                    case "我的":
                        vo.selectChild = R.mipmap.w_mine;
                        vo.unSelectChild = R.mipmap.w_mine_no;
                        break;
                }
                tabs.add(vo);

            }
        } else if (AppConfig.isModeThree()) {
            for (int i = 0; i < eduTabs.length; i++) {
                MainVO vo = new MainVO();
                String text = eduTabs[i];
                vo.eduText = text;
                switch (text) {
                    case "首页":
                        vo.selectEdu = R.mipmap.homeselect;
                        vo.unSelectEdu = R.mipmap.homeno;
                        break;
                    case "校师佳课":
                        vo.selectEdu = R.mipmap.mxmsselect;
                        vo.unSelectEdu = R.mipmap.mxmsno;
                        break;
                    case "素质教育":
                        vo.selectEdu = R.mipmap.szjyselect;
                        vo.unSelectEdu = R.mipmap.szjyno;
                        break;
                    case "直播":
                        vo.selectEdu = R.mipmap.liveselect;
                        vo.unSelectEdu = R.mipmap.liveno;
                        break;
                    case "我的":
                        vo.selectEdu = R.mipmap.myselect;
                        vo.unSelectEdu = R.mipmap.myno;
                        break;
                }
                tabs.add(vo);

            }

        } else if (AppConfig.isModeFour()) {
            for (int i = 0; i < eldTabs.length; i++) {
                MainVO vo = new MainVO();
                String text = eldTabs[i];
                vo.eldText = text;
                switch (text) {
                    case "金色学堂":
                        vo.selectEld = R.mipmap.eldschoolselect;
                        vo.unSelectEld = R.mipmap.eldschoolno;
                        break;
                    case "戏曲":
                        vo.selectEld = R.mipmap.eldhomeselect;
                        vo.unSelectEld = R.mipmap.eldhomeno;
                        break;
                    case "我的":
                        vo.selectEld = R.mipmap.eldmyselect;
                        vo.unSelectEld = R.mipmap.eldmyno;
                        break;
                }
                tabs.add(vo);
            }
        }
        // Drops the adapter's previous entries before adding this mode's list.
        mainAdapter.clear();
        mainAdapter.addAll(tabs);
    }

    /**
     * Pairs guideTexts[i] with guideImages[i] for every i, clearing first so repeated calls do not
     * stack items. The dialog opens only in mode one while the application's kid-guide flag is
     * set. kid_guide is stored false before the dialog shows. checkGreyModel reaches this on every
     * path except the popup, whose buttons call it after closing.
     */
    private void initGuide() {
        guideLayoutManager = new LinearLayoutManager(this);
        guideLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        guideAdapter = new GuideKidAdapter(this);
        guideItems.clear();

        for (int i = 0; i < guideTexts.length; i++) {
            GuideKidVO vo = new GuideKidVO();
            vo.name = guideTexts[i];
            vo.img = guideImages[i];
            guideItems.add(vo);
        }
        if (AppConfig.isModeOne() && BesApplication.getInstance().isKidGuide()) {
            AppConfig.store.putBoolean("kid_guide", false);
            showGuideDialog();
        }
    }

    /**
     * Pages are added in the same order as the labels in the mode's array, so page i belongs to
     * label i. New fragment instances are made on every run, and the field references
     * (homeFragment and the others) are overwritten only by the branch that matches the mode.
     */
    private void initFragments() {
        List<LazyFragment> fragments = new ArrayList<>();
        if (AppConfig.isModeOne()) {
            homeFragment = new HomeFragment();
            spotFragment = new NewTiktokSpotFragment();
            AllFragment allFragment = new AllFragment();
            liveFragment = new LiveFragment();
            mineFragment = new MineFragment();

            fragments.add(homeFragment);
            fragments.add(spotFragment);
            fragments.add(allFragment);
            fragments.add(liveFragment);
            fragments.add(mineFragment);
        } else if (AppConfig.isModeTwo()) {
            homeFragment = new HomeFragment();
            SongFragment songFragment = new SongFragment();
            AllFragment allFragment = new AllFragment();
            SceneFragment sceneFragment = new SceneFragment();
            mineFragment = new MineFragment();
            fragments.add(homeFragment);
            fragments.add(songFragment);
            fragments.add(allFragment);
            fragments.add(sceneFragment);
            fragments.add(mineFragment);

        } else if (AppConfig.isModeThree()) {
            EduHomeFragment eduHomeFragment = new EduHomeFragment();
            EduLiveFragment eduLiveFragment = new EduLiveFragment();
            EduMxmsFragment eduMxmsFragment = new EduMxmsFragment();
            EduSzjyFragment eduSzjyFragment = new EduSzjyFragment();
            mineFragment = new MineFragment();
            fragments.add(eduHomeFragment);
            fragments.add(eduLiveFragment);
            fragments.add(eduMxmsFragment);
            fragments.add(eduSzjyFragment);
            fragments.add(mineFragment);

        }else if (AppConfig.isModeFour()) {
            EldSchoolFragment eldSchoolFragment = new EldSchoolFragment();
            EldHomeFragment eldHomeFragment = new EldHomeFragment();
            mineFragment = new MineFragment();
            fragments.add(eldSchoolFragment);
            fragments.add(eldHomeFragment);
            fragments.add(mineFragment);
        }
        MainLazyPagerAdapter adapter = new MainLazyPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // A limit of 5 keeps every page of the largest, five-page set alive once it has been
        // created.
        viewPager.setOffscreenPageLimit(5);

        // On a first build this selects the first label of the mode, for example the first entry
        // of eduTabs in mode three. After a rebuild it reselects the remembered label.
        if (TextUtils.isEmpty(currentTab)) {
            if (AppConfig.isModeOne()) {
                selectTab(tabs.get(0).adultText);
            } else if (AppConfig.isModeTwo()) {
                selectTab(tabs.get(0).childText);
            } else if (AppConfig.isModeThree()) {
                selectTab(tabs.get(0).eduText);
            }else if (AppConfig.isModeFour()) {
                selectTab(tabs.get(0).eldText);
            }
        } else {
            selectTab(currentTab);
        }
    }

    /**
     * Starts at 0, so the first back press is always more than 2000 ms after it and only shows the
     * toast.
     */
    public long lastBackPressTime = 0;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a press counts (repeat count 0). For example, a press at t=10000
        // shows the toast and stores 10000. A press at 11500 is 1500 ms later, which is within
        // 2000, so the app exits. A press at 12500 is 2500 ms later, so the toast shows again and
        // the time is reset.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
            if (System.currentTimeMillis() - lastBackPressTime > 2000){
                ToastUtil.showSmallToast("再按一次返回键退出程序");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                com.blankj.utilcode.util.AppUtils.exitApp();
            }
        }
        // Returns true for the back key; every other key event reaches the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    public final int permissionRequestCode = 1;
    /**
     * The single permission asked for in step 0.
     */
    public final String[] permissions = {Manifest.permission.ACCESS_WIFI_STATE};

    /**
     * Asks only when XXPermissions reports the permission not yet granted.
     */
    private void requestWifiPermission() {
        if (!XXPermissions.isGranted(this, permissions)) {
            XXPermissions.with(this).permission(permissions).request(new OnPermissionCallback() {
                @Override
                public void onGranted(@NonNull List<String> permissionsGranted, boolean denyAlways) {

                }
            });
        }
    }

    /**
     * Builds a market: details URI for the package. If no installed app can handle it, the
     * ActivityNotFoundException is caught and a toast is shown instead of crashing.
     */
    public static void openMarket(Context context, String packageName) {
        //通过包名唤起应用商店
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException exception) {
            exception.printStackTrace();
            ToastUtil.showSmallToast("未找到应用商店");
        }
    }

    //获取灰度模式
    private void checkGreyModel() {
        // onCreate starts this right after posting step 0. The loading dialog shown here is closed
        // by dismissDialogs in both the fail and success callbacks.
        showAdDialog();
        HashMap<String, Object> params = new HashMap<>();
        ApiRequest.postJsonFiltered(false, "https://api.media.example/cms/api/free/isGreyModel", params, new ApiCallback() {
            @Override
            public void onFail(String message) {
                ToastUtil.showSmallToast(message);
                dismissDialogs();
            }

            @Override
            public void onSuccess(String jsonObject) {
                // If parsing yields null or no dt, no update dialog, popup or guide is shown and
                // only the dialogs are dismissed.
                GreyModelBean greyModelBean = GreyModelBean.parse(jsonObject);
                if (null != greyModelBean && null != greyModelBean.getDt()) {

                    //处理版本更新
                    int androidVersion = Integer.parseInt(greyModelBean.getDt().getAndroidVerson());

                    // The update dialog appears only when the server number is strictly greater
                    // than com.blankj.utilcode.util.AppUtils.getAppVersionCode().
                    if (androidVersion > com.blankj.utilcode.util.AppUtils.getAppVersionCode()) {
                        showUpdateDialog(greyModelBean.getDt().getIsUpdateForceForAndroid());
                    }

                    //处理弹窗和指引页
                    if (greyModelBean.getDt().getIsPopup() == 1) {
                        // The popup needs three things: server flag 1, mode one, and the
                        // application's popup flag. POPUPCONTENT is stored false before showing,
                        // so it appears once per stored flag. Empty content and every other branch
                        // go straight to initGuide, and showPopupDialog's buttons call initGuide
                        // after closing, so the guide check always follows.
                        if (AppConfig.isModeOne() && BesApplication.getInstance().isPopupContent()) {
                            AppConfig.store.putBoolean("POPUPCONTENT", false);
                            if (!TextUtils.isEmpty(greyModelBean.getDt().getPopupContent())) {
                                showPopupDialog(greyModelBean.getDt().getPopupContent());
                            } else {
                                initGuide();
                            }
                        } else {
                            initGuide();
                        }
                    } else {
                        initGuide();
                    }
                }
                // Runs after every successful response, whatever branch was taken above.
                dismissDialogs();
            }
        });
    }

    /**
     * The context must be an Activity. The cast for the transition animation happens after
     * startActivity has already been called.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    /**
     * Set when the guide or loadModeAndTabs sends the user to PwdKidActivity. onRestart reads it
     * to fetch roles once on return (or to leave mode two without a password), then clears it.
     */
    public boolean childModePending = false;

    /**
     * Set when loadModeAndTabs opens the children's home. Its back key stores mode one, so
     * onRestart rebuilds the tabs for the stored mode on return.
     */
    public boolean childHomeOpen = false;

    /**
     * Held while the guide is open. Both of its buttons dismiss it and set it back to null.
     */
    public AlertDialog guideDialog = null;

    /**
     * Relies on initGuide having set guideLayoutManager and guideAdapter. A new view is inflated
     * on every call, but when guideDialog is already held that view is never attached, and the
     * held dialog is shown again.
     */
    private void showGuideDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.dialog_guide_kid, null);
        RecyclerView recyclerView = view.findViewById(R.id.rv);
        TextView tv_child_mode = view.findViewById(R.id.tv_child_mode);
        ImageView iv_ok = view.findViewById(R.id.iv_ok);
        recyclerView.setLayoutManager(guideLayoutManager);
        recyclerView.setAdapter(guideAdapter);
        guideAdapter.clear();
        guideAdapter.addAll(guideItems);

        iv_ok.setOnClickListener(v -> {
            guideDialog.dismiss();
            guideDialog = null;
        });
        // With a lock password set, roles are fetched now and both childModePending and
        // check_new_mode are cleared at once. Without one, the password screen opens and
        // childModePending stays true for onRestart.
        tv_child_mode.setOnClickListener(v -> {
            childModePending = true;
            User user = BesApplication.getInstance().getUserEntity().dt;
            if (user.hasChildrenLockPsw) {
                requestUserRole();
                childModePending = false;
                AppConfig.store.putBoolean("check_new_mode", false);
            } else {
                PwdKidActivity.start(this);
            }
            guideDialog.dismiss();
            guideDialog = null;
        });
        if (null == guideDialog) {
            guideDialog = builder.create();
            // Unlike the update and popup dialogs, this one closes on an outside touch.
            guideDialog.setCanceledOnTouchOutside(true);
            Objects.requireNonNull(guideDialog.getWindow()).setBackgroundDrawable(new ColorDrawable());
            guideDialog.setView(view, 0, 0, 0, 0);
        }
        guideDialog.show();
    }

    /**
     * Re-enters the startup chain at step 1 and skips the permission request. Background, bar,
     * tabs and pages are all rebuilt for the current mode. Mode two opens the children's home
     * instead, as the role picker does.
     */
    public void loadModeAndTabs() {
        // This host's mode-two pages take their host for a ChildActivity. Without a lock password
        // the password screen opens first, and onRestart finishes the switch once it is set.
        if (AppConfig.isModeTwo()) {
            if (BesApplication.getInstance().getUserEntity().dt.hasChildrenLockPsw) {
                childHomeOpen = true;
                ChildActivity.start(this);
            } else {
                childModePending = true;
                PwdKidActivity.start(this);
            }
            return;
        }
        showAdDialog();
        // Entering at step 1 reruns steps 1 to 4: tracking properties, background, a new bar
        // adapter, the tab list, and new fragments.
        handler.sendEmptyMessageDelayed(1, 0);
    }

    /**
     * Fetches the user's roles and takes the first one with mode 2. Its id and mode go into
     * AppConfig and are stored under exit_mode and exit_role, then loadModeAndTabs runs for that
     * mode. If no role has mode 2, AppConfig is unchanged and the current mode is rebuilt. A null
     * result or list throws inside the try, which skips the reload. The dialogs are dismissed
     * either way.
     */
    public void requestUserRole() {
        showAdDialog();
        HashMap<String, Object> params = new HashMap<>();
        ApiRequest.postJsonFiltered(true, "https://api.media.example/cms/api/u/userRole/list", params, new ApiCallback() {

            @Override
            public void onFail(String message) {
                dismissDialogs();
                ToastUtil.showSmallToast(message);
            }

            @Override
            public void onSuccess(String jsonObject) {
                Entity<List<UserSelectModeVO>> resulEntity = UserSelectModeVO.parse(jsonObject);
                try {
                    for (UserSelectModeVO vo : resulEntity.dt) {
                        if (vo.mode == 2) {
                            AppConfig.userIdText = vo.id;
                            AppConfig.mode = vo.mode;
                            AppConfig.store.putInt("exit_mode", AppConfig.mode);
                            AppConfig.store.putString("exit_role", AppConfig.userIdText);
                            break;
                        }
                    }
                    loadModeAndTabs();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dismissDialogs();
            }
        });
    }

    /**
     * Mode one gets black and mode two gets child_split. Any other mode value, including none of
     * the four, falls to child_split_new.
     */
    public void updateBackground() {
        if (AppConfig.isModeOne()) {
            rl_bg.setBackgroundResource(R.color.black);
        } else if (AppConfig.isModeTwo()) {
            rl_bg.setBackgroundResource(R.color.child_split);
        } else {
            rl_bg.setBackgroundResource(R.color.child_split_new);
        }
    }

    /**
     * In modes one and two this scrolls homeFragment to the top when one exists. Modes three and
     * four return at once.
     */
    @Override
    public void onReselect() {
        if (AppConfig.isModeThree() || AppConfig.isModeFour()) {
            return;
        }
        if (homeFragment != null) {
            homeFragment.scrollToTop();
        }
    }

    /**
     * Clears every flag, marks the tapped entry, and redraws without animation. selectTab then
     * sets the flags again from the label. For example, tapping the fourth entry in mode three
     * passes its eduText, and selectTab maps that to index 3.
     */
    @Override
    public void onSelect(MainVO vo) {
        for (MainVO realVO : tabs) {
            realVO.isSelect = false;
        }
        vo.isSelect = true;
        mainAdapter.setPlayAnimation(false);
        mainAdapter.notifyDataSetChanged();
        // Any mode other than one, two or three falls to eldText.
        String text = AppConfig.isModeOne() ? vo.adultText : (AppConfig.isModeTwo() ? vo.childText : (AppConfig.isModeThree() ? vo.eduText : vo.eldText));
        selectTab(text);
    }

    /**
     * Maps the label to a page index through the current mode's switch. A label with no matching
     * case leaves selectedIndex at its previous value, while currentTab still takes the new label.
     */
    public void selectTab(String name) {
        currentTab = name;
        if (AppConfig.isModeOne()) {
            switch (name) {
                case "首页":
                    selectedIndex = 0;
                    break;
                case "看点":
                    selectedIndex = 1;
                    break;
                case "全部":
                    selectedIndex = 2;
                    break;
                case "直播":
                    selectedIndex = 3;
                    break;
                case "我的":
                    selectedIndex = 4;
                    break;
            }
            // Adult mode is switched on in the adapter only while the second mode-one page is
            // showing.
            if (selectedIndex == 1) {
                mainAdapter.setAdultMode(true);
            } else {
                mainAdapter.setAdultMode(false);
            }
        } else if (AppConfig.isModeTwo()) {
            switch (name) {
                case "首页":
                    selectedIndex = 0;
                    break;
                case "儿歌":
                    selectedIndex = 1;
                    break;
                case "全部":
                    selectedIndex = 2;
                    break;
                case "成长":
                    selectedIndex = 3;
                    break;
                case "我的":
                    selectedIndex = 4;
                    break;
            }
        } else if (AppConfig.isModeThree()) {
            switch (name) {
                case "首页":
                    selectedIndex = 0;
                    break;
                case "直播":
                    selectedIndex = 1;
                    break;
                case "校师佳课":
                    selectedIndex = 2;
                    break;
                case "素质教育":
                    selectedIndex = 3;
                    break;
                case "我的":
                    selectedIndex = 4;
                    break;
            }
        }else if (AppConfig.isModeFour()) {
            switch (name) {
                case "金色学堂":
                    selectedIndex = 0;
                    break;
                case "戏曲":
                    selectedIndex = 1;
                    break;
                case "我的":
                    selectedIndex = 2;
                    break;
            }
        }
        viewPager.setCurrentItem(selectedIndex);
        // Flags are written up to and including the first entry whose label matches, then the loop
        // stops. Entries after the match keep whatever flag they already had.
        for (MainVO vo : tabs) {
            if (AppConfig.isModeOne()) {
                vo.isSelect = currentTab.equals(vo.adultText);
            } else if (AppConfig.isModeTwo()) {
                vo.isSelect = currentTab.equals(vo.childText);
            } else if (AppConfig.isModeThree()) {
                vo.isSelect = currentTab.equals(vo.eduText);
            } else if (AppConfig.isModeFour()) {
                vo.isSelect = currentTab.equals(vo.eldText);
            } else {
                continue;
            }
            if (vo.isSelect) {
                break;
            }
        }

        // Mode two redraws with animation through refreshMainAdapter; the other modes redraw
        // without changing the animation setting.
        if (AppConfig.isModeTwo()) {
            refreshMainAdapter();
        } else {
            mainAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A force value of 1 changes the cancel button's text and behaviour; any other value makes it
     * a plain cancel.
     */
    public void showUpdateDialog(int isUpdateForceForAndroid) {
        AlertDialog.Builder updateBulder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.update, null);
        TextView title = view.findViewById(R.id.title);
        title.setText("有新版本需要更新！");
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_ok = view.findViewById(R.id.tv_ok);
        if (isUpdateForceForAndroid == 1) {
            tv_cancel.setText("退出");
        } else {
            tv_cancel.setText("取消");
        }

        tv_cancel.setOnClickListener(v -> {
            // A forced update cannot be skipped. Cancel removes the stored user, login, mode and
            // role keys before calling ActivityUtils.finishAllActivities().
            if (isUpdateForceForAndroid == 1) {
                AppConfig.store.remove("user_info");
                AppConfig.store.remove("user_login");
                AppConfig.store.remove("exit_mode");
                AppConfig.store.remove("exit_role");
                ActivityUtils.finishAllActivities();
            } else {
                updateDialog.dismiss();
                updateDialog = null;
            }
        });

        // Opens this app's own store page. The dialog stays open, so after a forced update prompt
        // the user comes back to it.
        tv_ok.setOnClickListener(v -> {
            openMarket(this, com.blankj.utilcode.util.AppUtils.getAppPackageName());
        });

        // If updateDialog is already set, the new view is not
        // used and the held dialog is shown again. setCancelable(false) leaves the two buttons as
        // the only way to close it.
        if (null == updateDialog) {
            updateDialog = updateBulder.create();
            updateDialog.setCancelable(false);
            Objects.requireNonNull(updateDialog.getWindow()).setBackgroundDrawable(new ColorDrawable());
            updateDialog.setView(view, 0, 0, 0, 0);
        }
        updateDialog.show();
    }

    /**
     * Shows the server text in a non-cancelable dialog. Both the close area and the confirm button
     * dismiss it, clear the field and run initGuide, so the guide check follows whichever one is
     * tapped.
     */
    public void showPopupDialog(String content) {
        AlertDialog.Builder updateBulder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.fl, null);
        LinearLayout lin_dismiss = view.findViewById(R.id.lin_close);
        TextView contente = view.findViewById(R.id.content);
        TextView confirm = view.findViewById(R.id.confirmed);
        contente.setText(content);
        confirm.setOnClickListener(v -> {
            popupDialog.dismiss();
            popupDialog = null;
            initGuide();
        });
        lin_dismiss.setOnClickListener(v -> {
            popupDialog.dismiss();
            popupDialog = null;
            initGuide();
        });
        // Uses its own popupDialog field. If that field is still held, the held dialog
        // is shown instead of this content.
        if (null == popupDialog) {
            popupDialog = updateBulder.create();
            popupDialog.setCancelable(false);
            Objects.requireNonNull(popupDialog.getWindow()).setBackgroundDrawable(new ColorDrawable());
            popupDialog.setView(view, 0, 0, 0, 0);
        }
        popupDialog.show();
    }

    /**
     * GONE rather than INVISIBLE, so the hidden bar also gives up its layout space.
     */
    public void setKidsBarVisible(boolean visible) {
        if (visible) {
            lin_kkone.setVisibility(View.VISIBLE);
        } else {
            lin_kkone.setVisibility(View.GONE);
        }
    }

    /**
     * Each field is updated only when its value is not empty. An empty value leaves the previous
     * cover, title or tag in place instead of clearing it.
     */
    public void showSpotInfo(SpotBean spotBean) {
        if (!TextUtils.isEmpty(spotBean.getJumpCover())) {
            ImageLoader.loadTransversalNoAnimate(this, icon_cover, spotBean.getJumpCover());
        }
        if (!TextUtils.isEmpty(spotBean.getJumpTitle())) {
            tv_zp_title.setText(spotBean.getJumpTitle());
        }
        if (!TextUtils.isEmpty(spotBean.getSubTags())) {
            tv_tag.setText(spotBean.getSubTags());
        }

    }

    /**
     * Returns the fixed label that appears in both adultTabs and eduTabs.
     */
    public String getLiveTabName() {
        return "直播";
    }

    /**
     * Updates only currentTab and the adapter's highlighted text. The pager, selectedIndex and the
     * isSelect flags are left as they were.
     */
    public void setSelectedTab(String s) {
        currentTab = s;
        mainAdapter.setSelectedText(s);
    }

    /**
     * Passes every result on to the mine and live fragments whenever those references are
     * non-null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null != mineFragment) {
            mineFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (null != liveFragment) {
            liveFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Step 0 is posted rather than run, so it starts after onCreate returns. checkGreyModel's
     * request is already under way by then.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        onVisibilityChanged(false);

        BesApplication.getInstance().addToActivityList(this);

        showAdDialog();
        handler.sendEmptyMessageDelayed(0, 0);
        checkGreyModel();
    }

    /**
     * Removes every queued step so none of them runs against views after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 从指引弹窗进入儿童模式设置后返回时，再判断一次是否需要切换角色
     */
    @Override
    public void onRestart() {
        super.onRestart();
        // This covers a return from the password screen opened by the guide or by loadModeAndTabs.
        if (BesApplication.getInstance().isCheckNewMode() && childModePending) {
            requestUserRole();
        } else if (childModePending && AppConfig.isModeTwo()) {
            // loadModeAndTabs' password screen was left without a password: mode one is stored,
            // as the children's home's back does, and the tabs are rebuilt for it.
            AppConfig.setExitMode(1);
            loadModeAndTabs();
        }
        // Both are cleared on every restart, so a later return does not repeat the switch.
        childModePending = false;
        AppConfig.store.putBoolean("check_new_mode", false);
        // The children's home has been left and the stored mode is no longer two, so the tabs are
        // rebuilt once for that mode.
        if (childHomeOpen && !AppConfig.isModeTwo()) {
            childHomeOpen = false;
            loadModeAndTabs();
        }
    }

    @OnClick({R.id.view_tiaoguo, R.id.text_next, R.id.text_submit, R.id.lin_kkone, R.id.rl_main1, R.id.icon_cover})
    public void onViewClick(View view) {
        switch (view.getId()) {
            // The final guide step hides the overlay, stores ISSPORT true, and resumes
            // spotFragment's player when mode one created one.
            case R.id.text_submit://完成了引导页的操作
                rl.setVisibility(View.GONE);
                AppConfig.store.putBoolean("ISSPORT", true);
                if (spotFragment != null) {
                    spotFragment.resumePlayer();
                }

                break;
            // Moves from the second guide step to the submit step by swapping which layout is
            // visible.
            case R.id.text_next://第二步的引导页
                rl_next.setVisibility(View.GONE);
                rl_submit.setVisibility(View.VISIBLE);


                break;
        }
    }

    /**
     * Passes every focus change on to spotFragment whenever mode one has created one.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (spotFragment != null) {
            spotFragment.resumeOrPause(hasFocus);
        }
    }
}

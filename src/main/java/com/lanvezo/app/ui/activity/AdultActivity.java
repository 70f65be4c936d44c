/*
 * Runs the main tabbed screen: a one-row bottom bar (rv_main with AdultAdapter) kept in step with
 * a ViewPager of lazy fragments, both built from the same ordered tabKeys list. onCreate derives
 * tabKeys from AppConfig settings, then builds the bar, its MainVO items and the pages in that
 * order. selectTab is where the pager is moved, the bar restyled and the selected item marked and
 * reported. Tab changes come from bar taps, from Otto Live_typeBean events and from the
 * floating-player paths, which need the overlay permission. Startup also handles launch extras,
 * pending push and launcher jumps, a server check that shows teen or update dialogs, and a
 * screen-state listener that pauses and resumes the shared PlayerManager.
 */
package com.lanvezo.app.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.AdultAdapter;
import com.lanvezo.app.adapter.MainLazyPagerAdapter;
import com.lanvezo.app.model.HomeAreaBean;
import com.lanvezo.app.model.HomeTabBarImages;
import com.lanvezo.app.model.JPushBean;
import com.lanvezo.app.model.JPushInfo;
import com.lanvezo.app.model.LauncherJumpBean;
import com.lanvezo.app.model.MainVO;
import com.lanvezo.app.model.User;
import com.lanvezo.app.model.bean.Live_typeBean;
import com.lanvezo.app.model.common.CommonuniversalJump;
import com.lanvezo.app.model.databean.GreyModelBean;
import com.lanvezo.app.model.databean.SpotBean;
import com.lanvezo.app.model.livebean.LiveStudioStreamRelVoList;
import com.lanvezo.app.ui.BaseActivity;
import com.lanvezo.app.ui.LauncherActivity;
import com.lanvezo.app.ui.eduactivity.WebWActivity;
import com.lanvezo.app.ui.fragment.LazyFragment;
import com.lanvezo.app.ui.fragment.adultfragment.AdultAllFragment;
import com.lanvezo.app.ui.fragment.adultfragment.AdultHomeFragment;
import com.lanvezo.app.ui.fragment.adultfragment.CarouselLiveFragment;
import com.lanvezo.app.ui.fragment.adultfragment.InterestFragment;
import com.lanvezo.app.ui.fragment.adultfragment.LiveFragment;
import com.lanvezo.app.ui.fragment.adultfragment.NewAdultMineFragment;
import com.lanvezo.app.ui.fragment.adultfragment.SubscribeFragment;
import com.lanvezo.app.ui.fragment.adultfragment.TiktokFocusRecommendFragment;
import com.lanvezo.app.ui.fragment.adultfragment.WebFragment;
import com.lanvezo.app.util.BottomDialog;
import com.lanvezo.app.util.LiveOutDialog;
import com.lanvezo.app.util.ScreenListener;
import com.blankj.utilcode.util.NetworkUtils;
import com.google.gson.reflect.TypeToken;

import app.http.AesUtil2;
import app.http.ApiCallback;
import app.http.ApiRequest;
import app.http.PlainStringCallback;
import app.player.pip.PlayerManager;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.CastManager;
import app.util.DateUtil;
import app.util.EventTracker;
import app.util.ImageLoader;
import app.util.ToastUtil;
import com.squareup.otto.Subscribe;
import app.util.ActivityStack;
import app.util.AppUtils;
import app.util.CollectionUtils;
import app.util.CollectionUtils;
import app.util.JsonUtils;
import app.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives AdultAdapter callbacks: onItemSelected for a bar tap, plus per-tab hooks. Position i in
 * tabKeys, in tabItems and in the pager's fragment list always refers to the same tab. This holds
 * because bindTabItems and initViewPager both walk tabKeys in order, and every key initHomeTabs
 * can add matches exactly one branch in each.
 */
public class AdultActivity extends BaseActivity implements AdultAdapter.AdultSelectListener{
    @BindView(R.id.rv_main)
    public RecyclerView rv_main;
    @BindView(R.id.vp)
    public ViewPager viewPager;
    @BindView(R.id.fl_bottom)
    public FrameLayout fl_bottom;
    /**
     * The seven tab keys. initHomeTabs only puts these values into tabKeys, spelled as in the
     * bannerTag map. Most checks compare with equalsIgnoreCase against either the key or its
     * Chinese title, because currentTab can hold either form.
     */
    private static final String HOME_AREA = "homeArea"; // 首页
    private static final String TV = "tv"; // 电视
    private static final String FOCUS = "focus"; // 看点
    private static final String LOVE_SHA = "loveSha"; // 爱上海
    private static final String SUBSCRIP = "subscrip"; // 麦圈
    private static final String SHOP = "shop";  // 商城
    private static final String PERSONAL_CENTER = "personalCenter"; // 我的

    /**
     * Time in ms of the last back press that showed the exit toast. It starts at 0, so the first
     * press is always more than 2000 ms after it.
     */
    public long lastBackPressTime;
    /**
     * Opens the screen with the custom enter animation. The context must be an Activity, because
     * it is cast to one right after startActivity.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AdultActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(
                R.anim.activity_in_enter,
                R.anim.activity_in_exit);
    }
    /**
     * The "livelist" extra is read in onCreate as a JSON list of LiveStudioStreamRelVoList and
     * decides whether the LiveOutDialog removal notice is shown.
     */
    public static void startWithLiveList(Context context, String text) {
        Intent intent = new Intent(context, AdultActivity.class);
        intent.putExtra("livelist", text);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(
                R.anim.activity_in_enter,
                R.anim.activity_in_exit);
    }
    /**
     * The "mText" extra becomes currentTab in onCreate, so initViewPager selects that tab first
     * instead of the first bar item. It may be a key such as "tv" or a Chinese title.
     */
    public static void startWithText(Context context, String text) {
        Intent intent = new Intent(context, AdultActivity.class);
        intent.putExtra("mText", text);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(
                R.anim.activity_in_enter,
                R.anim.activity_in_exit);
    }
    public AdultAdapter adapter;
    public HomeTabBarImages tabBarImages;
    /**
     * Default titles. initHomeTabs overwrites this array with key constants in its fallback
     * branches, and no other method in this class reads it.
     */
    public String[] tabTitles = {"首页", "电视", "爱上海", "我的"};
    /**
     * Ordered keys of the visible tabs, filled by initHomeTabs. Its size sets the bar's span count
     * and the pager's offscreen limit.
     */
    public List<String> tabKeys = new ArrayList<>();
    /**
     * One MainVO per tab key, holding the key, the bannerTag label, local and remote icons and a
     * selection flag. Every bindTabItems call rebuilds it from scratch.
     */
    public List<MainVO> tabItems = new ArrayList<>();
    /**
     * Selected tab, either a key constant or a Chinese title, and null until the "mText" extra or
     * a selection sets it. bindTabItems reads it to pick the focus icon set, so it must be
     * assigned before the items are rebuilt.
     */
    public String currentTab;
    /**
     * Index into tabKeys of currentTab. When currentTab matches no key, for example a Chinese
     * title (the keys are English constants), selectTab leaves the previous index in place.
     */
    public int selectedIndex;
    public AdultHomeFragment homeFragment;
    public TiktokFocusRecommendFragment focusFragment;
    public LiveFragment liveFragment;
    public CarouselLiveFragment carouselFragment;
    public SubscribeFragment subscribeFragment;
    public NewAdultMineFragment mineFragment;
    public WebFragment shopFragment;
    public WebFragment maiQuanFragment;
    public AdultAllFragment allFragment;
    public InterestFragment interestFragment;
    public BottomDialog bottomDialog;
    /**
     * Live type from the "selectlive_type" extra. Non-PiP Live_typeBean events that are not tasks
     * replace it; the default is 0.
     */
    public int liveType = 0;
    public int pageIndex = 1;
    public boolean hasToken = false;
    /**
     * JSON from the "livelist" extra. It is cleared together with maxOutTime and liveEndTime once
     * the removal dialog has been shown.
     */
    public String liveListJson = "";
    public String liveEndTime = "";
    /**
     * Longest outtime among streams whose outType is 1. A value of 0 means no dialog is shown.
     */
    public long maxOutTime = 0L;
    /**
     * Streams parsed from liveListJson. It stays an empty list when the extra is missing or empty.
     */
    public List<LiveStudioStreamRelVoList> liveStreams = new ArrayList<>();
    /**
     * Value of the "remotelogin" extra. When it is non-empty, onCreate shows the remote-login
     * dialog with it.
     */
    public String remoteLogin;

    @BindView(R.id.iv_image)
    public ImageView iv_image;
    @BindView(R.id.icon_cover)
    public ImageView icon_cover;
    @BindView(R.id.tv_zp_title)
    public TextView tv_zp_title;
    @BindView(R.id.tv_tag)
    public TextView tv_tag;
    @BindView(R.id.rl_next)
    public RelativeLayout rl_next;
    @BindView(R.id.rl_submit)
    public RelativeLayout rl_submit;
    @BindView(R.id.rl)
    public RelativeLayout rl;
    @BindView(R.id.iv_pgc_add)
    public ImageView iv_pgc_add;
    @BindView(R.id.rl_bg)
    public RelativeLayout rl_bg;
    /**
     * Parsed bannerTag. Its keys select tabs, and its values become each item's mapValue, used as
     * the tracking label. It stays an empty map when bannerTag is empty, which sends initHomeTabs
     * and bindTabItems into their fallback paths.
     */
    public Map<String, Object> homeAreaMap = new HashMap<>();
    /**
     * Set true only in initViewPager's first-tab path and cleared at the end of every selectTab.
     * So the very first automatic selection is not reported by jumpToTabPage, while later ones
     * are.
     */
    public boolean tabInitializing = false; // 防止初始化时触发jumpToTabPage

    /**
     * Started in onCreate and stopped in onDestroy. It pauses PlayerManager when the screen turns
     * off and resumes it when the user unlocks.
     */
    public ScreenListener screenListener;

    /**
     * Shows the header image. A non-empty activityCover is loaded and takes precedence; otherwise
     * bannerUrl is parsed as a colour and drawn as a gradient whose two ends are that same colour,
     * giving a flat fill. With both empty the image is hidden. Any exception, such as the
     * IllegalArgumentException Color.parseColor throws for a bad string, is only printed.
     */
    private void refreshTopImage() {
        try {
            if (TextUtils.isEmpty(AppConfig.activityCover) && TextUtils.isEmpty(AppConfig.bannerUrl)) {
                iv_image.setVisibility(View.GONE);
            } else {
                iv_image.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(AppConfig.activityCover)) {
                    ImageLoader.loadImageNoPlaceholder(this, iv_image, AppConfig.activityCover);
                } else {
                    int startColor =Color.parseColor(AppConfig.bannerUrl);
                    int endColor = Color.parseColor(AppConfig.bannerUrl);
                    int[] colors = {startColor, endColor};
                    GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
                    iv_image.setImageDrawable(gradient);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even after a failure above. So every tab switch through selectTab also rebuilds
        // tabItems with the icon set for the current tab.
        bindTabItems();
    }

    /**
     * Fills tabKeys. With bannerTitle empty, only homeArea and personalCenter can appear: taken
     * from the bannerTag map when it has entries, otherwise both fixed. With bannerTitle set, each
     * key is kept only if its HomeAreaBean switch is the string "1". Example: map keys homeArea,
     * tv, personalCenter with switches "1", "0", "1" give [homeArea, personalCenter]. Order
     * follows the map's iteration order or the fixed array.
     */
    private void initHomeTabs() {
        if (!TextUtils.isEmpty(AppConfig.bannerTag)) {
            Log.e("homeAreaButtonName", AppConfig.bannerTag);
           // Replaces the whole map. When bannerTag is empty, the existing map is kept, which
           // starts out empty.
           homeAreaMap=JsonUtils.fromJson(AppConfig.bannerTag, Map.class);
        }
        if (TextUtils.isEmpty(AppConfig.bannerTitle)) {
            // Cleared in both branches, so a repeated call cannot duplicate keys.
            tabKeys.clear();
            if (CollectionUtils.isNotEmpty(homeAreaMap)) {
                // 遍历输出所有键和值
                for (Map.Entry<String, Object> entry : homeAreaMap.entrySet()) {
                    String homeAreaName = entry.getKey();
                    Log.e("homeAreaName", "Key: " + homeAreaName + ", Value: " + entry.getValue());
                    if (HOME_AREA.equalsIgnoreCase(homeAreaName)
                            || PERSONAL_CENTER.equalsIgnoreCase(homeAreaName)) {
                        tabKeys.add(homeAreaName);
                    }
                }
            } else {
                // Neither bannerTitle nor bannerTag is configured, so the two fixed tabs are used.
                // From here on tabTitles holds keys instead of Chinese titles.
                tabTitles = new String[]{HOME_AREA, PERSONAL_CENTER};
                for (int i = 0; i < tabTitles.length; i++) {
                    String homeAreaName = tabTitles[i];
                    tabKeys.add(homeAreaName);
                }
            }
        } else {
            tabKeys.clear();
            // Per-tab on/off switches. Any value other than "1", including null, hides that tab,
            // because "1".equalsIgnoreCase(null) is false.
            HomeAreaBean homeAreaBean = JsonUtils.fromJson(AppConfig.bannerTitle, HomeAreaBean.class);
            if (CollectionUtils.isNotEmpty(homeAreaMap)) {
                // 遍历输出所有键和值
                for (Map.Entry<String, Object> entry : homeAreaMap.entrySet()) {
                    String homeAreaName = entry.getKey();
                    Log.e("homeAreaName", "Key: " + homeAreaName + ", Value: " + entry.getValue());
                    // 按配置开关决定是否显示该栏目
                    if (HOME_AREA.equalsIgnoreCase(homeAreaName)) {
                        if ("1".equalsIgnoreCase(homeAreaBean.getHomeArea())) {
                            tabKeys.add(homeAreaName);
                        }
                    } else if (TV.equalsIgnoreCase(homeAreaName)) {
                        if ("1".equalsIgnoreCase(homeAreaBean.getTv())) {
                            tabKeys.add(homeAreaName);
                        }
                    } else if (FOCUS.equalsIgnoreCase(homeAreaName)) {
                        if ("1".equalsIgnoreCase(homeAreaBean.getWatchingFocus())) {
                            tabKeys.add(homeAreaName);
                        }
                    } else if (LOVE_SHA.equalsIgnoreCase(homeAreaName)) {
                        if ("1".equalsIgnoreCase(homeAreaBean.getLoveSha())) {
                            tabKeys.add(homeAreaName);
                        }
                    } else if (SUBSCRIP.equalsIgnoreCase(homeAreaName)) {
                        if ("1".equalsIgnoreCase(homeAreaBean.getSubscrip())) {
                            tabKeys.add(homeAreaName);
                        }
                    } else if (SHOP.equalsIgnoreCase(homeAreaName)) {
                        if ("1".equalsIgnoreCase(homeAreaBean.getShop())) {
                            tabKeys.add(homeAreaName);
                        }
                    } else if (PERSONAL_CENTER.equalsIgnoreCase(homeAreaName)) {
                        if ("1".equalsIgnoreCase(homeAreaBean.getPersonalCenter())) {
                            tabKeys.add(homeAreaName);
                        }
                    }

                }
            } else {
                // Fallback order when bannerTitle is set but bannerTag is empty: home, TV,
                // subscrip, shop, personal center, each still gated by its switch. loveSha and
                // focus are not in this list, so they cannot appear on this path.
                tabTitles = new String[]{HOME_AREA, TV, SUBSCRIP, SHOP, PERSONAL_CENTER};
                for (int i = 0; i < tabTitles.length; i++) {
                    String homeAreaName = tabTitles[i];
                    // 按配置开关决定是否显示该栏目
                    if (HOME_AREA.equalsIgnoreCase(homeAreaName)) {
                        if ("1".equalsIgnoreCase(homeAreaBean.getHomeArea())) {
                            tabKeys.add(homeAreaName);
                        }
                    } else if (TV.equalsIgnoreCase(homeAreaName)) {
                        if ("1".equalsIgnoreCase(homeAreaBean.getTv())) {
                            tabKeys.add(homeAreaName);
                        }
                    } else if (FOCUS.equalsIgnoreCase(homeAreaName)) {
                        if ("1".equalsIgnoreCase(homeAreaBean.getWatchingFocus())) {
                            tabKeys.add(homeAreaName);
                        }
                    } else if (SUBSCRIP.equalsIgnoreCase(homeAreaName)) {
                        if ("1".equalsIgnoreCase(homeAreaBean.getSubscrip())) {
                            tabKeys.add(homeAreaName);
                        }
                    } else if (SHOP.equalsIgnoreCase(homeAreaName)) {
                        if ("1".equalsIgnoreCase(homeAreaBean.getShop())) {
                            tabKeys.add(homeAreaName);
                        }
                    } else if (PERSONAL_CENTER.equalsIgnoreCase(homeAreaName)) {
                        if ("1".equalsIgnoreCase(homeAreaBean.getPersonalCenter())) {
                            tabKeys.add(homeAreaName);
                        }
                    }
                }
            }
        }
    }

    /**
     * Downloads the live signature text. On success the body is decrypted with AesUtil2 on a new
     * thread and saved under "liveSign". An empty body, a decryption error or a failed request
     * saves nothing. checkGreyModel asks again on a later success as long as "liveSign" is still
     * empty.
     */
    private void fetchLiveSign(String url) {
        ApiRequest.getAsync(url, new PlainStringCallback() {
            @Override
            public void onSuccess(String result) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (!TextUtils.isEmpty(result)) {
                                String s = AesUtil2.decryptWithKey("PLACEHOLDERKEY16", result);
                                AppConfig.store.putString("liveSign", s);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }

            @Override
            public void onFail(String error) {
            }
        });
    }

    /**
     * Uses one grid span per tab so all tabs share a single row. It must run after initHomeTabs
     * and before bindTabItems, which calls adapter.clear(). tabKeys must be non-empty, because
     * GridLayoutManager rejects a span count below 1.
     */
    private void initRecyclerView() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, tabKeys.size());
        rv_main.setLayoutManager(layoutManager);
        adapter = new AdultAdapter(this);
        adapter.setOnSelectListener(this);
        rv_main.setAdapter(adapter);
    }

    /**
     * Picks the remote icon set, then rebuilds tabItems and refills the adapter. With the feature
     * disabled the set comes from pendingPayload. Otherwise, if pendingSign is set, the focus tab
     * uses pendingPayload and every other tab uses pendingSign. A parse failure or empty source
     * leaves tabBarImages null, so the items carry only local drawables.
     */
    private void bindTabItems() {
        try {
            boolean disable = BesApplication.getInstance().isFeatureDisabled();
            if (disable) {
                if (!TextUtils.isEmpty(AppConfig.pendingPayload)) {
                    tabBarImages = JsonUtils.fromJson(AppConfig.pendingPayload, HomeTabBarImages.class);
                } else {
                    tabBarImages = null;
                }
            } else {
                if (!TextUtils.isEmpty(AppConfig.pendingSign)) {
                    if ("看点".equalsIgnoreCase(currentTab) || FOCUS.equalsIgnoreCase(currentTab)) {
                        tabBarImages = JsonUtils.fromJson(AppConfig.pendingPayload, HomeTabBarImages.class);
                    } else {
                        tabBarImages = JsonUtils.fromJson(AppConfig.pendingSign, HomeTabBarImages.class);
                    }
                } else {
                    tabBarImages = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            tabBarImages = null;
        }
        // Cleared before rebuilding, so earlier isSelect marks are lost. selectTab sets them again
        // after calling refreshTopImage.
        tabItems.clear();
        for (int i = 0; i < tabKeys.size(); i++) {
            MainVO vo = new MainVO();
            // bannerTag不为空逻辑
            if (CollectionUtils.isNotEmpty(homeAreaMap)) {
                // Only set when bannerTag produced a map. jumpToTabPage then reports this label
                // instead of the built-in name.
                vo.mapValue = String.valueOf(homeAreaMap.get(tabKeys.get(i)));
            }
            vo.adultText = tabKeys.get(i);
            // A String switch compares with equals. A key matching no label exactly, for example
            // one differing only in case, gets no icons. Its item is still added below, so
            // tabItems stays aligned with tabKeys.
            switch (tabKeys.get(i)) {
                case HOME_AREA: // 首页
                case "首页":
                    if (tabBarImages != null && !TextUtils.isEmpty(tabBarImages.getHeadChoice())) {
                        vo.netselectAdult = tabBarImages.getHeadChoice();
                    }
                    vo.selectAdult = R.drawable.b_home_show;
                    if (tabBarImages != null && !TextUtils.isEmpty(tabBarImages.getHeadNoChoice())) {
                        vo.netunSelectAdult = tabBarImages.getHeadNoChoice();
                    }
                    vo.unSelectAdult = R.drawable.b_home0;
                    break;
                case TV: // 电视
                case "电视":
                    if (tabBarImages != null && !TextUtils.isEmpty(tabBarImages.getTvChoice())) {
                        vo.netselectAdult = tabBarImages.getTvChoice();
                    }
                    vo.selectAdult = R.drawable.b_live_show;
                    if (tabBarImages != null && !TextUtils.isEmpty(tabBarImages.getTvNoChoice())) {
                        vo.netunSelectAdult = tabBarImages.getTvNoChoice();
                    }
                    vo.unSelectAdult = R.drawable.live_0;
                    break;
                case FOCUS: // 看点
                case "看点":
                    if (tabBarImages != null && !TextUtils.isEmpty(tabBarImages.getFocusChoice())) {
                        vo.netselectAdult = tabBarImages.getFocusChoice();
                    }
                    vo.selectAdult = R.drawable.b_spot_show;
                    if (tabBarImages != null && !TextUtils.isEmpty(tabBarImages.getFocusNoChoice())) {
                        vo.netunSelectAdult = tabBarImages.getFocusNoChoice();
                    }
                    vo.unSelectAdult = R.drawable.spot_0;
                    break;
                case LOVE_SHA: // 爱上海
                case "爱上海":
                    if (tabBarImages != null && !TextUtils.isEmpty(tabBarImages.getLoveShaChoice())) {
                        vo.netselectAdult = tabBarImages.getLoveShaChoice();
                    }
                    vo.selectAdult = R.drawable.b_love_show;
                    if (tabBarImages != null && !TextUtils.isEmpty(tabBarImages.getLoveShaNoChoice())) {
                        vo.netunSelectAdult = tabBarImages.getLoveShaNoChoice();
                    }
                    vo.unSelectAdult = R.drawable.love_0;
                    break;
                case SUBSCRIP: // 麦圈
                case "麦圈":
                    if (tabBarImages != null && !TextUtils.isEmpty(tabBarImages.getSubscripChoice())) {
                        vo.netselectAdult = tabBarImages.getSubscripChoice();
                    }
                    vo.selectAdult = R.drawable.b_circle_show;
                    if (tabBarImages != null && !TextUtils.isEmpty(tabBarImages.getSubscripNoChoice())) {
                        vo.netunSelectAdult = tabBarImages.getSubscripNoChoice();
                    }
                    vo.unSelectAdult = R.drawable.cirlce_0;
                    break;
                case SHOP: // 商城
                case "商城":
                    if (tabBarImages != null && !TextUtils.isEmpty(tabBarImages.getShopChoice())) {
                        vo.netselectAdult = tabBarImages.getShopChoice();
                    }
                    vo.selectAdult = R.drawable.b_shop_show;
                    if (tabBarImages != null && !TextUtils.isEmpty(tabBarImages.getShopNoChoice())) {
                        vo.netunSelectAdult = tabBarImages.getShopNoChoice();
                    }
                    vo.unSelectAdult = R.drawable.shop_0;
                    break;
                case PERSONAL_CENTER: // 我的
                case "我的":
                    if (tabBarImages != null && !TextUtils.isEmpty(tabBarImages.getCenterChoice())) {
                        vo.netselectAdult = tabBarImages.getCenterChoice();
                    }
                    vo.selectAdult = R.drawable.b_my_show;
                    if (tabBarImages != null && !TextUtils.isEmpty(tabBarImages.getCenterNoChoice())) {
                        vo.netunSelectAdult = tabBarImages.getCenterNoChoice();
                    }
                    vo.unSelectAdult = R.drawable.my_0;
                    break;
            }
            tabItems.add(vo);
        }
        adapter.clear();
        adapter.addAll(tabItems);
    }

    /**
     * Creates every page fragment whether or not its tab is shown, then adds the ones tabKeys
     * names, in that order. Subscrip shows maiQuanFragment when shareUrl is set and focusFragment
     * otherwise. All pages stay alive because the offscreen limit equals the tab count. Finally it
     * selects the "mText" tab, or the first tab with tracking suppressed.
     */
    private void initViewPager() {
        List<LazyFragment> fragmentList = new ArrayList<>();
        homeFragment = new AdultHomeFragment();
// 创建实例
        focusFragment = new TiktokFocusRecommendFragment();
        allFragment = new AdultAllFragment();
        interestFragment=new InterestFragment();
        liveFragment = new LiveFragment();
        carouselFragment = new CarouselLiveFragment();
        subscribeFragment = new SubscribeFragment();
        mineFragment = new NewAdultMineFragment();
        shopFragment = new WebFragment();
        Bundle b = new Bundle();
        String url = "";
        // The shop page URL. An empty shareTitle falls back to the built-in address.
        url = TextUtils.isEmpty(AppConfig.shareTitle) ? "https://mall.example/#/pages/home/index" : AppConfig.shareTitle;
        b.putString("url", url);
        b.putBoolean("isShop", true);
        shopFragment.setArguments(b);
// 只有配置了地址才创建的页面单独初始化
        if (!TextUtils.isEmpty(AppConfig.shareUrl)) {
            maiQuanFragment = new WebFragment();
            Bundle b1 = new Bundle();
            b1.putString("url", AppConfig.shareUrl);
            b1.putBoolean("isMaiQuan", true);
            maiQuanFragment.setArguments(b1);
        }
        // Each key matches exactly one branch, ignoring case, so fragmentList gets one page per
        // tab key.
        for (String key : tabKeys) {
            if ((FOCUS.equalsIgnoreCase(key)) || "看点".equalsIgnoreCase(key)) {
                fragmentList.add(focusFragment);
            } else if ((LOVE_SHA.equalsIgnoreCase(key)) || "爱上海".equalsIgnoreCase(key)) {
                fragmentList.add(carouselFragment);
            } else if ((SUBSCRIP.equalsIgnoreCase(key)) || "麦圈".equalsIgnoreCase(key)) {
                if (!TextUtils.isEmpty(AppConfig.shareUrl)) {
                    fragmentList.add(maiQuanFragment);
                } else {
                    fragmentList.add(focusFragment);
                }
            } else if ((SHOP.equalsIgnoreCase(key)) || "商城".equalsIgnoreCase(key)) {
                fragmentList.add(shopFragment);
            } else if ((TV.equalsIgnoreCase(key)) || "电视".equalsIgnoreCase(key)) {
                fragmentList.add(liveFragment);
            } else if ((HOME_AREA.equalsIgnoreCase(key)) || "首页".equalsIgnoreCase(key)) {
                fragmentList.add(homeFragment);
            } else if ((PERSONAL_CENTER.equalsIgnoreCase(key)) || "我的".equalsIgnoreCase(key)) {
                fragmentList.add(mineFragment);
            }
        }
        // 创建适配器并设置给ViewPager
        MainLazyPagerAdapter pagerAdapter = new MainLazyPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(pagerAdapter);
        // 设置ViewPager的预加载页数
        viewPager.setOffscreenPageLimit(tabKeys.size());

        // Skipped when there are no tabs. Otherwise selectTab also calls refreshTopImage, which
        // rebuilds tabItems once more.
        if (!CollectionUtils.isEmpty(tabItems)) {
            if (TextUtils.isEmpty(currentTab)) {
                // Set only here, so the first tab selected on a plain launch is not reported. A
                // launch with "mText" is reported.
                tabInitializing = true; // 初始化时加载首页Fragment，但不触发jumpToTabPage
                selectTab(tabItems.get(0).adultText);
            } else {
                selectTab(currentTab);
            }
        }
    }

    private void initEmpty() {
    }

    /**
     * Click handler for the bound views; only the PGC add button and the two guide buttons act.
     * The add button opens the user's pgcUploadUrl in WebWActivity. If the user has no such URL,
     * it shows the PGC registration dialog instead.
     */
    @OnClick({R.id.text_finish,R.id.iv_pgc_add,R.id.text_next,R.id.text_submit,R.id.rl_bottom,R.id.text_ok})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_pgc_add:
                if (!TextUtils.isEmpty(((User) BesApplication.getInstance().getUserEntity().dt).pgcUploadUrl)) {
                    WebWActivity.startWithChasing(
                            AdultActivity.this,
                            ((User) BesApplication.getInstance().getUserEntity().dt).pgcUploadUrl,
                            "",
                            1,
                            false,
                            true);
                } else {
                    // pgc需要注册弹窗
                    bottomDialog.showPgcRegisterDialog(this);
                }
                break;
            // First step of the guide: hides the next panel and shows the submit panel.
            case R.id.text_next:
                rl_next.setVisibility(View.GONE);
                rl_submit.setVisibility(View.VISIBLE);
                break;
            // Closes the guide, stores ISSPORT as true and reloads the focus feed.
            case R.id.text_submit:
                rl.setVisibility(View.GONE);
                AppConfig.store.putBoolean("ISSPORT", true);
                if (focusFragment != null) {
                    focusFragment.onRefreshData();
                }
                break;
        }
    }

    /**
     * Focus-tab callback from AdultAdapter; it takes no action.
     */
    @Override
    public void onFocusClick() {
    }

    /**
     * TV-tab callback from AdultAdapter. It forwards to the live page's refreshHomeTabIfEnabled
     * when that page exists.
     */
    @Override
    public void onTvClick() {
        if (liveFragment != null) {
            liveFragment.refreshHomeTabIfEnabled();
        }
    }

    /**
     * Home-tab callback from AdultAdapter. It reloads the home page from the top.
     */
    @Override
    public void onHomeAreaClick() {
        if (homeFragment != null) {
            homeFragment.refreshFromTop();
        }
    }

    /**
     * Refreshes focusFragment only when shareUrl is empty. That is the case in which initViewPager
     * placed focusFragment on the subscrip tab.
     */
    @Override
    public void onSubscripClick() {
        if (focusFragment != null && TextUtils.isEmpty(AppConfig.shareUrl)) {
            focusFragment.onRefreshData();
        }
    }

    /**
     * BaseActivity hook. It redraws the bar and restores the dark translucent background on the
     * focus tab, because selectTab is not run again here.
     */
    @Override
    public void onStartup() {
        super.onStartup();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            if ("看点".equalsIgnoreCase(currentTab) || FOCUS.equalsIgnoreCase(currentTab)) {
                fl_bottom.setBackgroundColor(Color.parseColor("#E3181818"));
            }
        }
    }

    /**
     * The same refresh as onStartup, for the other BaseActivity hook.
     */
    @Override
    public void onReady() {
        super.onReady();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            if ("看点".equalsIgnoreCase(currentTab) || FOCUS.equalsIgnoreCase(currentTab)) {
                fl_bottom.setBackgroundColor(Color.parseColor("#E3181818"));
            }
        }
    }

    /**
     * Rebuilds the header and items, then reselects the current tab, or the first one when none is
     * set. Tracking fires here, because tabInitializing was already cleared by the first
     * selectTab.
     */
    public void refreshHome() {
        refreshTopImage();
        if (!CollectionUtils.isEmpty(tabItems)) {
            if (TextUtils.isEmpty(currentTab)) {
                selectTab(tabItems.get(0).adultText);
            } else {
                selectTab(currentTab);
            }
        }
    }

    /**
     * Static accessors used from this class's anonymous callbacks.
     */
    public static BottomDialog getBottomDialog(AdultActivity adultActivity) {
        return adultActivity.bottomDialog;
    }

    public static TiktokFocusRecommendFragment getFocusFragment(AdultActivity adultActivity) {
        return adultActivity.focusFragment;
    }

    /**
     * Otto subscriber for tab-switch requests; null events are ignored and exceptions only
     * printed. PiP events: "首页" goes to switchToHome, and "电视" and "爱上海" go to switchToTv. "TV",
     * "shanghai" and "看点" bring this activity to the front if another is on top, then select TV,
     * loveSha or focus. Other events record liveType unless they are tasks. They then select the
     * tab named by the Chinese title ("搜索" selects home), or for "pgc" show or hide the add
     * button.
     */
    @Subscribe
    public void onLiveTypeEvent(Live_typeBean live_typeBean) {
        if (live_typeBean == null) {
            return;
        }
        try {
            if (live_typeBean.isPip()) {
                if ("首页".equalsIgnoreCase(live_typeBean.getText())) {
                    switchToHome();
                } else if ("电视".equalsIgnoreCase(live_typeBean.getText())) {
                    switchToTv();
                } else if ("TV".equalsIgnoreCase(live_typeBean.getText())) {
                    if (!(ActivityStack.getTopActivity() instanceof AdultActivity)) {
                        ActivityStack.bringToFront(this, false);
                    }
                    // setCurrentTab runs before selectTab so the adapter's selected tag is updated
                    // too; selectTab itself does not set it.
                    setCurrentTab(TV);
                    selectTab(TV);
                } else if ("shanghai".equalsIgnoreCase(live_typeBean.getText())) {
                    if (!(ActivityStack.getTopActivity() instanceof AdultActivity)) {
                        ActivityStack.bringToFront(this, false);
                    }
                    setCurrentTab(LOVE_SHA);
                    selectTab(LOVE_SHA);
                } else if ("爱上海".equalsIgnoreCase(live_typeBean.getText())) {
                    switchToTv();
                } else if ("看点".equalsIgnoreCase(live_typeBean.getText())) {
                    // When the app is in the background it is brought forward first. The tab
                    // change runs only after bringAppToFront reports done.
                    if (!com.blankj.utilcode.util.AppUtils.isAppForeground()) {
                        AppUtils.bringAppToFront(ActivityStack.getTopActivity(), new AppUtils.FinishCallback() {
                            @Override
                            public void onDone() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // 切到主线程修改 UI
                                        if (!(ActivityStack.getTopActivity() instanceof AdultActivity)) {
                                            ActivityStack.bringToFront(AdultActivity.this, false);
                                        }
                                        setCurrentTab(FOCUS);
                                        selectTab(FOCUS);
                                    }
                                });
                            }
                        });
                    } else {
                        if (!(ActivityStack.getTopActivity() instanceof AdultActivity)) {
                            ActivityStack.bringToFront(this, false);
                        }
                        setCurrentTab(FOCUS);
                        selectTab(FOCUS);
                    }

                }
            } else {
                if (!live_typeBean.isTask()) {
                    liveType = live_typeBean.getLive_type();
                }
                // A separate if, outside the chain below, so "首页" matches no later branch and home
                // is selected once.
                if ("首页".equalsIgnoreCase(live_typeBean.getText())) {
                    setCurrentTab(HOME_AREA);
                    selectTab(HOME_AREA);
                }
                if ("麦圈".equalsIgnoreCase(live_typeBean.getText())) {
                    setCurrentTab(SUBSCRIP);
                    selectTab(SUBSCRIP);
                } else if ("电视".equalsIgnoreCase(live_typeBean.getText())) {
                    setCurrentTab(TV);
                    selectTab(TV);
                } else if ("看点".equalsIgnoreCase(live_typeBean.getText())) {
                    setCurrentTab(FOCUS);
                    selectTab(FOCUS);
                } else if ("爱上海".equalsIgnoreCase(live_typeBean.getText())) {
                    setCurrentTab(LOVE_SHA);
                    selectTab(LOVE_SHA);
                } else if ("我的".equalsIgnoreCase(live_typeBean.getText())) {
                    setCurrentTab(PERSONAL_CENTER);
                    selectTab(PERSONAL_CENTER);
                } else if ("搜索".equalsIgnoreCase(live_typeBean.getText())) {
                    setCurrentTab(HOME_AREA);
                    selectTab(HOME_AREA);
                } else if ("pgc".equalsIgnoreCase(live_typeBean.getText())) {
                    // Sets the add icon and shows it only when the event asks. selectTab hides it
                    // again on every tab switch.
                    iv_pgc_add.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_add_pgc));
                    iv_pgc_add.setVisibility(live_typeBean.isShowAdd() ? View.VISIBLE : View.GONE);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Central tab switch. It stores the tab, finds its index ignoring case, pauses the loveSha
     * player when leaving that tab and styles the bar and status bar. It then rebuilds items
     * through refreshTopImage, moves the pager, and marks and reports the selected item. Example:
     * with tabKeys [homeArea, tv, personalCenter], "TV" gives selectedIndex 1, while "电视" matches
     * no key and keeps the previous index. The argument must be non-null while tabKeys has
     * entries.
     */
    public void selectTab(String currentTab) {
        iv_pgc_add.setVisibility(View.GONE);
        this.currentTab = currentTab;
        for (String key : tabKeys) {
            if (this.currentTab.equalsIgnoreCase(key)) {
                selectedIndex = tabKeys.indexOf(key);
            }
        }

        // Leaving loveSha pauses its carousel player so it does not keep playing on a hidden page.
        if (!LOVE_SHA.equalsIgnoreCase(this.currentTab)) {
            if (carouselFragment != null) {
                carouselFragment.pausePlayer();
            }
        }
        // On the focus tab the bar turns dark translucent and the layout extends under the status
        // bar. Other tabs get a white bar and the status-bar mode from AppConfig.isModeOne().
        if ("看点".equalsIgnoreCase(this.currentTab) || FOCUS.equalsIgnoreCase(this.currentTab)) {
            adapter.setSelected(true);
            fl_bottom.setBackgroundColor(Color.parseColor("#E3181818"));
            try {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                if (focusFragment != null) {
                    // When NetworkUtils.isConnected() is false, the focus page refreshes 500 ms after the
                    // switch.
                    if (!NetworkUtils.isConnected()) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Reads focusFragment through the static accessor when the delay
                                // ends, so it uses whatever the field holds at that moment.
                                getFocusFragment(AdultActivity.this).onFocusRefresh();
                            }
                        }, 500);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            setStatusBarMode(this, !AppConfig.isModeOne());
            adapter.setSelected(false);
            fl_bottom.setBackgroundColor(Color.parseColor("#FFFFFF"));

        }
        // Must come after currentTab is set above, because bindTabItems picks the focus icon set
        // from it. It replaces tabItems, so the marks below go on the new items.
        refreshTopImage();
        viewPager.setCurrentItem(selectedIndex);
        for (MainVO tabItem : tabItems) {
            tabItem.isSelect = false;
        }
        // Marks only the item at selectedIndex. If that index is past the end of tabItems, nothing
        // is marked or reported.
        for (int i = 0; i < tabItems.size(); i++) {
            if (i == selectedIndex) {
                tabItems.get(i).isSelect = true;
                jumpToTabPage(tabItems.get(i));
                break;
            }
        }
        // Cleared after the first selection, so every later switch is reported.
        tabInitializing = false;
        adapter.notifyDataSetChanged();
    }

    /**
     * Fills the guide card. Empty fields leave the previous cover, title or tag in place.
     */
    public void showSpotInfo(SpotBean bean) {
        if (!TextUtils.isEmpty(bean.getJumpCover())) {
            ImageLoader.loadImageDefault(this, icon_cover, bean.getJumpCover());
        }
        if (!TextUtils.isEmpty(bean.getJumpTitle())) {
            tv_zp_title.setText(bean.getJumpTitle());
        }
        if (!TextUtils.isEmpty(bean.getSubTags())) {
            tv_tag.setText(bean.getSubTags());
        }
    }

    /**
     * Bar tap. The marks set here are replaced when selectTab rebuilds the items, and selectTab
     * then marks the tapped tab again by index. Exceptions are only printed.
     */
    @Override
    public void onItemSelected(MainVO vo) {
        try {
            for (MainVO mainVO : tabItems) {
                mainVO.isSelect = false;
            }
            vo.isSelect = true;
            adapter.notifyDataSetChanged();
            selectTab(vo.adultText);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Also passes the tab to the adapter's selected tag. Programmatic switches call this before
     * selectTab; bar taps do not.
     */
    public void setCurrentTab(String currentTab) {
        this.currentTab = currentTab;
        adapter.setSelectedTag(currentTab);
    }

    /**
     * On API 23+ without overlay permission, shows a dialog whose confirm opens the system overlay
     * settings with request code 10000; the tab stays unchanged and cancel does nothing. With
     * permission it pauses the loveSha player if it is fullscreen, shows and resumes the floating
     * player, and selects home.
     */
    public void checkOverlayAndShowHome() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
                bottomDialog.showPipPermissionDialog(this, new BottomDialog.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, 10000);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            } else {
                if (carouselFragment != null) {
                    carouselFragment.pausePlayerIfFullscreen();
                }
                PlayerManager.getInstance().showFloat();
                PlayerManager.getInstance().resumePlayback();
                setCurrentTab(HOME_AREA);
                selectTab(HOME_AREA);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Works like checkOverlayAndShowHome but returns at once while PlayerManager is locked. It
     * first clears the "tiktok_background_play" preference.
     */
    public void switchToHome() {
        try {
            if (PlayerManager.getInstance().isLocked()) {
                return;
            }
            if (PreferenceUtils.getInstance().getBoolean("tiktok_background_play")) {
                PreferenceUtils.getInstance().putBoolean("tiktok_background_play", false);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
                bottomDialog.showPipPermissionDialog(this, new BottomDialog.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, 10000);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            } else {
                PlayerManager.getInstance().showFloat();
                PlayerManager.getInstance().resumePlayback();
                setCurrentTab(HOME_AREA);
                selectTab(HOME_AREA);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With overlay permission it refreshes the live page's home tab, shows and resumes the
     * floating player, then selects home rather than TV. Without permission it shows the same
     * dialog as the other switches.
     */
    public void switchToTv() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
                bottomDialog.showPipPermissionDialog(this, new BottomDialog.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, 10000);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            } else {
                if (liveFragment != null) {
                    liveFragment.refreshHomeTab();
                }
                PlayerManager.getInstance().showFloat();
                PlayerManager.getInstance().resumePlayback();
                setCurrentTab(HOME_AREA);
                selectTab(HOME_AREA);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10000) {
            Settings.canDrawOverlays(this);
        }
    }

    /**
     * Setup order matters: tab keys come before the bar, and the bar adapter before bindTabItems.
     * The items and currentTab must exist before initViewPager selects a tab. After that come the
     * server check, sub-channel tracking, the login check, the pending push jump, the launcher
     * jump, the remote-login dialog, the screen listener and the badge reset.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adult);
        AppUtils.setGrayscale(rl_bg);
        onVisibilityChanged(false);
        initHomeTabs();
        BesApplication.getInstance().addToActivityList(this);
        bottomDialog = new BottomDialog(AdultActivity.this);
        liveType = getIntent().getIntExtra("selectlive_type", 0);
        hasToken = getIntent().getBooleanExtra("isToken", false);
        remoteLogin = getIntent().getStringExtra("remotelogin");
        liveListJson = getIntent().getStringExtra("livelist");
        if (!TextUtils.isEmpty(liveListJson)) {
            try {
                // Parses the list. Invalid JSON is caught below and only printed.
                liveStreams = JsonUtils.fromJsonType(liveListJson, new TypeToken<List<LiveStudioStreamRelVoList>>() {
                }.getType());
                if (!CollectionUtils.isEmpty(liveStreams)) {
                    // Example: outType/outtime pairs (1,30), (2,90), (1,60) give maxOutTime 60 and
                    // that stream's end time. The (2,90) stream is ignored because only outType 1
                    // counts. Equal values keep the earlier stream, because the test is strictly
                    // greater.
                    for (int i = 0; i < liveStreams.size(); i++) {
                        // 下架剩余时间以最长的为准
                        if (liveStreams.get(i).getOutType() == 1 && liveStreams.get(i).getOuttime() > maxOutTime) {
                            maxOutTime = liveStreams.get(i).getOuttime();
                            liveEndTime = liveStreams.get(i).getEndTime();
                        }
                    }
                    // The dialog is shown once and the fields are reset; its confirm does nothing.
                    if (maxOutTime > 0) {
                        new LiveOutDialog(AdultActivity.this).show(AdultActivity.this, liveEndTime, maxOutTime, new LiveOutDialog.LiveOutDialogListener() {
                            @Override
                            public void onConfirm() {
                            }
                        });
                        liveListJson = "";
                        maxOutTime = 0;
                        liveEndTime = "";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Must be read before initViewPager, which selects this tab.
        currentTab = getIntent().getStringExtra("mText");
        initRecyclerView();
        bindTabItems();
// 初始化 ViewPager 并添加页面
        initViewPager();
        checkGreyModel();
        initEmpty();
        EventTracker.registerSubChannelProperty(this);
        // When the "isToken" extra is true, runs the login check.
        if (hasToken) {
            AppUtils.checkLoginOrShow(getSupportFragmentManager(), null);
        }
        // Pending push extras are handled once. The stored "NOTIFICATIONEXTRAS" value is blanked,
        // and a jump runs only if the extras parse and carry a non-empty jump type.
        String notificationExtras = BesApplication.getInstance().getNotificationExtras();
        AppConfig.store.putString("NOTIFICATIONEXTRAS", "");
        if (!TextUtils.isEmpty(notificationExtras)) {
            JPushBean bean = JPushBean.parse(notificationExtras);
            if (bean != null) {
                JPushInfo info = bean.getPushInfo();
                if (info != null && !TextUtils.isEmpty(info.getJumpType())) {
                    AppUtils.handlePushJump(this, info);
                }
            }
        }
        // launchStartupJump also runs at the start of checkGreyModel above. With empty launcher
        // JSON, either call returns at once.
        launchStartupJump();
        if (!TextUtils.isEmpty(remoteLogin)) {// 异地登录
            bottomDialog.showRemoteLoginDialog(this, remoteLogin);
        }
        screenListener = new ScreenListener(this);
        screenListener.startListening(new ScreenListener.ScreenStateListener() {
            @Override
            public void onScreenOn() {
            }

            @Override
            public void onScreenOff() {
                // Pause and resume only happen while a player is attached to PlayerManager.
                // onScreenOn does nothing, so resuming waits for the unlock.
                if (PlayerManager.getInstance().isAttached()) {
                    PlayerManager.getInstance().togglePlayback(false);
                }
            }

            @Override
            public void onUserPresent() {
                if (PlayerManager.getInstance().isAttached()) {
                    PlayerManager.getInstance().togglePlayback(true);
                }
            }
        });
        try {
            // Resets the app badge through the push SDK; failures are only printed.
            JPushInterface.setBadgeNumber(BesApplication.getInstance(),-1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replays the launcher-ad jump, and empty JSON does nothing. The "LAUNCHERJUMPJSON" store
     * entry is blanked first. If AppUtils.showBottomDialogIfEnabled shows a dialog, the method
     * returns without jumping. Otherwise the bean is copied into CommonuniversalJump with fixed
     * launcher-ad tracking fields and run. Only NumberFormatException is caught; other exceptions
     * reach the caller.
     */
    private void launchStartupJump() {
        try {
            String json = BesApplication.getInstance().getLauncherJumpJson();
            if (TextUtils.isEmpty(json)) {
                return;
            }
            AppConfig.store.putString("LAUNCHERJUMPJSON", "");
            if (AppUtils.showBottomDialogIfEnabled(this)) {
                return;
            }
            LauncherJumpBean bean = JsonUtils.fromJson(json, LauncherJumpBean.class);
            CommonuniversalJump jumpHelper = new CommonuniversalJump();
            jumpHelper.setTitleId(bean.titleId);
            jumpHelper.setContentId(bean.contentId);
            jumpHelper.setJumpUrl(bean.jumpUrl);
            jumpHelper.setJumpId(bean.getJumpId());
            jumpHelper.setJumpType(bean.jumpType);
            jumpHelper.setIpId(bean.ipId);
            jumpHelper.setContentTopicId(bean.contentTopicId);
            jumpHelper.setAppletId(bean.appletId);
            jumpHelper.setAppletPath(bean.appletPath);
            jumpHelper.setForceLogin(bean.forceLogin);
            // An adolescentLimit of 1 becomes true; any other number becomes false.
            jumpHelper.setAdolescentLimit(bean.adolescentLimit == 1);
            jumpHelper.setIpVo(bean.ipVo);
            jumpHelper.setContentMode(bean.contentMode);
            jumpHelper.setStyleString(bean.styleString);
            jumpHelper.setTitle(bean.title);
            jumpHelper.setResource_type("开机广告");
            jumpHelper.setUploadads(true);
            jumpHelper.setId(bean.id);
            // The module name joins the type and scene descriptions with '-'.
            jumpHelper.setAd_module_name(bean.getTypeDesc() + '-' + bean.getSceneDesc());
            jumpHelper.setAd_type("开机广告");
            jumpHelper.setUrl(LauncherActivity.class.getName());
            jumpHelper.setPagetitle("开机广告");
            jumpHelper.setAd_source("0");
            jumpHelper.setUploadads(true);
            jumpHelper.setJumpIdString(bean.jumpIdString);
            jumpHelper.LauncherJump(this, getSupportFragmentManager());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts to the grey-model endpoint with empty params; on failure it shows the error and
     * dismisses dialogs. On success, a first launch outside teen mode shows the teen dialog and
     * clears ISFIRST. Otherwise a newer server version code shows the update dialog: always when
     * the force flag is 1, and only after the DateUtil.isOverEighteenHours check when it is not.
     * Closing the bottom dialog then leads to showSceneDialog, and the live signature is fetched
     * if none is stored.
     */
    private void checkGreyModel() {
        launchStartupJump();
        Map<String, String> params = new HashMap<>();
        ApiRequest.postJsonFiltered(false,"https://api.example/cms/api/free/isGreyModel", params, new ApiCallback() {
            @Override
            public void onFail(String errorMsg) {
                try {
                    ToastUtil.showSmallToast(errorMsg);
                    dismissDialogs();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String json) {
                GreyModelBean modelBean;
                try {
                    dismissDialogs();
                    modelBean = GreyModelBean.parse(json);
                    if (modelBean != null && modelBean.getDt() != null) {
                        if (getBottomDialog(AdultActivity.this) != null) {
                            if (AppConfig.store.getBoolean("ISFIRST", false) && !BesApplication.getInstance().isTeenMode()) {//青少年弹窗
                                // CastManager's logged-in flag is set true before each dialog
                                // shown in this callback. showSceneDialog sets it back to false.
                                CastManager.getInstance().setLoggedIn(true);
                                AppConfig.store.putBoolean("ISFIRST", false);
                                getBottomDialog(AdultActivity.this).showQsnDialog(AdultActivity.this);
                                CastManager.getInstance().setLastError(modelBean.getDt().getTeenagePop());
                            } else {
                                // Example: a server value of "120" against installed code 118
                                // offers the update, while "118" does nothing. A non-numeric value
                                // throws NumberFormatException, which skips the dismiss listener
                                // and the signature fetch below.
                                if (Integer.parseInt(modelBean.getDt().getAndroidVerson()) > com.blankj.utilcode.util.AppUtils.getAppVersionCode()) {
                                    if (modelBean.getDt().getIsUpdateForceForAndroid() != 1) {
                                        // 非强制更新：距上次更新时间间隔足够才弹窗
                                        boolean intervalPassed = DateUtil.isOverEighteenHours(
                                                BesApplication.getInstance().getUpdateTime(), System.currentTimeMillis());
                                        if (intervalPassed) {
                                            CastManager.getInstance().setLoggedIn(true);
                                            getBottomDialog(AdultActivity.this).showUpdateDialog(AdultActivity.this, modelBean.getDt().getIsUpdateForceForAndroid(), modelBean.getDt().getUpdateVersionContent());
                                        }
                                    } else {// 强制更新直接弹窗
                                        CastManager.getInstance().setLoggedIn(true);
                                        getBottomDialog(AdultActivity.this).showUpdateDialog(AdultActivity.this, modelBean.getDt().getIsUpdateForceForAndroid(), modelBean.getDt().getUpdateVersionContent());
                                    }
                                }
                            }
                            // Installed even when no dialog was shown. It replaces any earlier
                            // dismiss listener on that dialog.
                            getBottomDialog(AdultActivity.this).dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    onSceneDialogDismiss(AdultActivity.this);
                                }
                            });
                        }
                        // Skipped whenever "liveSign" already holds a value, so the signature is
                        // only fetched while none is stored.
                        if (TextUtils.isEmpty(AppConfig.store.getString("liveSign")) && !TextUtils.isEmpty(modelBean.getDt().getLiveSignUrl())) {
                            requestLiveSign(AdultActivity.this, modelBean.getDt().getLiveSignUrl());
                        }
                    }
                } catch (NumberFormatException n) {
                    n.printStackTrace();
                }
            }
        });
    }

    /**
     * Static trampolines so anonymous callbacks can reach the private methods.
     */
    public static void onSceneDialogDismiss(AdultActivity adultActivity) {
        adultActivity.showSceneDialog();
    }

    public static void requestLiveSign(AdultActivity context, String url) {
        context.fetchLiveSign(url);
    }

    /**
     * 显示弹窗
     */
    private void showSceneDialog() {
        // Resets CastManager's logged-in flag, then shows the open-card dialog for the pending
        // popup when its sceneType is non-zero. The title is "首页-兴趣" for the banner scene, "首页-体育"
        // for the top-bar scene, and empty otherwise. A new BottomDialog is used, not the field.
        CastManager.getInstance().setLoggedIn(false);
        if (CastManager.getInstance().getPopupData() != null) {
            if (CastManager.getInstance().getPopupData().sceneType != 0) {
                BottomDialog bottomDialog = new BottomDialog(this);
                String title = "";
                if (CastManager.getInstance().getPopupData().sceneType == CastManager.getInstance().sceneBanner) {
                    title = "首页-兴趣";
                } else if (CastManager.getInstance().getPopupData().sceneType == CastManager.getInstance().sceneTopBar) {
                    title = "首页-体育";
                }
                bottomDialog.showOpenCardDialog(this, CastManager.getInstance().getPopupData(), getSupportFragmentManager(), title, AdultActivity.class.getName(), null);
            }
        }
    }

    /**
     * Set true in onPause and read by backgroundCheckTask.
     */
    public boolean isPaused = false;
    /**
     * Created while the activity is constructed on the main thread, so posted tasks run there.
     */
    public Handler handler = new Handler();
    /**
     * Polls after onPause. While the app is still in the foreground, it re-posts every 50 ms as
     * long as this activity is on top, and stops otherwise. Once the app is in the background, it
     * checks for small-window play, overlay permission and this activity on top. If all hold and
     * "background_play" is not set, it moves loveSha playback (checkOverlayAndShowHome) or TV
     * playback (switchToTv) into the floating player. Any other case ends polling.
     */
    public Runnable backgroundCheckTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (isPaused) {
                    if (com.blankj.utilcode.util.AppUtils.isAppForeground()){
                        if(ActivityStack.getTopActivity() instanceof AdultActivity){
                            handler.postDelayed(this, 50); // 保持轮询
                        }else{
                            handler.removeCallbacks(this); // 停止轮询
                        }
                        return;
                    }
                    boolean backgroundPlay = PreferenceUtils.getInstance().getBoolean("background_play");
                    if (BesApplication.getInstance().isSmallWindowPlay() && Settings.canDrawOverlays(AdultActivity.this)
                            && ActivityStack.getTopActivity() instanceof AdultActivity) {
                        if (("爱上海".equalsIgnoreCase(currentTab) || LOVE_SHA.equalsIgnoreCase(currentTab)) && !backgroundPlay) {//爱上海直播界面
                            checkOverlayAndShowHome();
                            handler.removeCallbacks(this); // 停止轮询
                        } else if (("电视".equalsIgnoreCase(currentTab) || TV.equalsIgnoreCase(currentTab)) && !backgroundPlay) {
                            switchToTv();
                            handler.removeCallbacks(this); // 停止轮询
                        }
                    } else {
                        handler.removeCallbacks(this); // 停止轮询
                    }
                } else {
                    handler.removeCallbacks(this); // 停止轮询
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };

    // 底部栏目点击埋点
    private void jumpToTabPage(MainVO item) {
        // Uses the item's bannerTag label when present and otherwise a built-in name; the TV tab's
        // built-in name is "直播". Nothing is reported while tabInitializing is set, or for an item
        // whose key matches no constant.
        if (tabInitializing) {
            return; // 初始化阶段不触发埋点
        }
        try {
            if (HOME_AREA.equalsIgnoreCase(item.adultText)) {
                if (!TextUtils.isEmpty(item.mapValue)) {
                    EventTracker.trackBtnClick(this, item.mapValue, item.mapValue, AdultActivity.class.getName(), "底部一级栏目");
                } else {
                    EventTracker.trackBtnClick(this, "首页", "首页", AdultActivity.class.getName(), "底部一级栏目");
                }
            } else if (TV.equalsIgnoreCase(item.adultText)) {
                if (!TextUtils.isEmpty(item.mapValue)) {
                    EventTracker.trackBtnClick(this, item.mapValue, item.mapValue, AdultActivity.class.getName(), "底部一级栏目");
                } else {
                    EventTracker.trackBtnClick(this, "直播", "直播", AdultActivity.class.getName(), "底部一级栏目");
                }
            } else if (FOCUS.equalsIgnoreCase(item.adultText)) {
                if (!TextUtils.isEmpty(item.mapValue)) {
                    EventTracker.trackBtnClick(this, item.mapValue, item.mapValue, AdultActivity.class.getName(), "底部一级栏目");
                } else {
                    EventTracker.trackBtnClick(this, "看点", "看点", AdultActivity.class.getName(), "底部一级栏目");
                }
            } else if (LOVE_SHA.equalsIgnoreCase(item.adultText)) {
                if (!TextUtils.isEmpty(item.mapValue)) {
                    EventTracker.trackBtnClick(this, item.mapValue, item.mapValue, AdultActivity.class.getName(), "底部一级栏目");
                } else {
                    EventTracker.trackBtnClick(this, "爱上海", "爱上海", AdultActivity.class.getName(), "底部一级栏目");
                }
            } else if (SUBSCRIP.equalsIgnoreCase(item.adultText)) {
                if (!TextUtils.isEmpty(item.mapValue)) {
                    EventTracker.trackBtnClick(this, item.mapValue, item.mapValue, AdultActivity.class.getName(), "底部一级栏目");
                } else {
                    EventTracker.trackBtnClick(this, "麦圈", "麦圈", AdultActivity.class.getName(), "底部一级栏目");
                }
            } else if (PERSONAL_CENTER.equalsIgnoreCase(item.adultText)) {
                if (!TextUtils.isEmpty(item.mapValue)) {
                    EventTracker.trackBtnClick(this, item.mapValue, item.mapValue, AdultActivity.class.getName(), "底部一级栏目");
                } else {
                    EventTracker.trackBtnClick(this, "我的", "我的", AdultActivity.class.getName(), "底部一级栏目");
                }
            } else if (SHOP.equalsIgnoreCase(item.adultText)) {
                if (!TextUtils.isEmpty(item.mapValue)) {
                    EventTracker.trackBtnClick(this, item.mapValue, item.mapValue, AdultActivity.class.getName(), "底部一级栏目");
                } else {
                    EventTracker.trackBtnClick(this, "商城", "商城", AdultActivity.class.getName(), "底部一级栏目");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (screenListener != null) screenListener.stopListening();
    }

    /**
     * Double-back exit. Example: presses at 10000 and 11500 ms differ by 1500, so the second
     * exits. Presses at 10000 and 12001 differ by 2001, so the second only shows the toast again
     * and becomes the new reference. A gap of exactly 2000 exits. Returning true consumes the key,
     * so the default back handling never runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) { // 按下返回键且没有重复按键
            // 获取当前时间
            long currentTime = System.currentTimeMillis();
            // 如果距离上次按返回键的时间差小于2秒，退出程序
            if (currentTime - lastBackPressTime > 2000) {
                ToastUtil.showSmallToast("再按一次返回键退出程序");
                lastBackPressTime = currentTime;
            } else {
                long finishTime = System.currentTimeMillis();
                // With privacy consent, the background duration since CastManager's timestamp is
                // reported and the exit is delayed 500 ms. Without consent, the app exits at once.
                if (BesApplication.getInstance().isPrivacyAgreed()) {
                    EventTracker.trackBackground(AdultActivity.this, finishTime - CastManager.getInstance().getTimestamp());
                    if (rl_bg != null) {
                        rl_bg.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                com.blankj.utilcode.util.AppUtils.exitApp();
                            }
                        }, 500);
                    }
                } else {
                    com.blankj.utilcode.util.AppUtils.exitApp();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Saves currentTab as the player title. It starts backgroundCheckTask after 100 ms when all of
     * these hold: the TV or loveSha tab without "background_play", small-window play, overlay
     * permission, this activity on top, and PlayerManager.isTrialValue(). When background
     * continuation is on, it also sets CastManager's loading flag from the last page title. The
     * matching titles are a focus play page for the focus tab, a title containing "频道" for TV, and
     * "爱上海" for loveSha.
     */
    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
        try {
            PlayerManager.getInstance().setTitle(currentTab);
            //tiktok续播
            boolean tiktokAutoPlay = PreferenceUtils.getInstance().getBoolean("tiktok_background_play");
            //直播续播
            boolean lovePlay = PreferenceUtils.getInstance().getBoolean("background_play");
            if (((("爱上海".equalsIgnoreCase(currentTab) || LOVE_SHA.equalsIgnoreCase(currentTab)) && !lovePlay) || (("电视".equalsIgnoreCase(currentTab) || TV.equalsIgnoreCase(currentTab)) && !lovePlay)) && BesApplication.getInstance().isSmallWindowPlay()
                    && Settings.canDrawOverlays(this)  && ActivityStack.getTopActivity() instanceof AdultActivity) {
                if (PlayerManager.getInstance().isTrialValue()) {
                    handler.postDelayed(backgroundCheckTask, 100); // 启动轮询
                }
            }
            if (tiktokAutoPlay && ("看点".equalsIgnoreCase(currentTab) || FOCUS.equalsIgnoreCase(currentTab))) {
                if ("看点-订阅播放页".equalsIgnoreCase(CastManager.getInstance().getLastTitle()) || "看点-推荐播放页".equalsIgnoreCase(CastManager.getInstance().getLastTitle())) {
                    CastManager.getInstance().setLoading(true);
                } else {
                    CastManager.getInstance().setLoading(false);
                }
            }
            if (lovePlay && ("电视".equalsIgnoreCase(currentTab) || TV.equalsIgnoreCase(currentTab))) {
                if (!TextUtils.isEmpty(CastManager.getInstance().getLastTitle()) && CastManager.getInstance().getLastTitle().contains("频道")) {
                    CastManager.getInstance().setLoading(true);
                } else {
                    CastManager.getInstance().setLoading(false);
                }
            }
            if (lovePlay && ("爱上海".equalsIgnoreCase(currentTab) || LOVE_SHA.equalsIgnoreCase(currentTab))) {
                if ("爱上海".equalsIgnoreCase(CastManager.getInstance().getLastTitle())) {
                    CastManager.getInstance().setLoading(true);
                } else {
                    CastManager.getInstance().setLoading(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets exit mode 1 and restores the dark bar on the focus tab. Exceptions are only printed.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            AppConfig.setExitMode(1);
            if ("看点".equalsIgnoreCase(currentTab) || FOCUS.equalsIgnoreCase(currentTab)) {
                fl_bottom.setBackgroundColor(Color.parseColor("#E3181818"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 手机动态申请权限
     */
    private void requestPermissions() {
        // On API 23+ asks for phone-state and storage permissions with request code 100. On older
        // versions it does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
            }, 100);
        }
    }
}

/*
 * Hosts the four-tab main screen: a ViewPager of home, live, discover and me fragments, driven by
 * a row of four navigation buttons, with each tab switch logged to statistics. Push and deep-link
 * requests arrive in two ways, either as a nested "pushIntent" in the launch or new intent, or as
 * a broadcast on BROADCAST_ACTION_PUSH_HOME, and handPushIntent routes each one to a tab, a
 * sub-tab or a jump. isVisable2User is set in onResume and cleared in onPause; it decides whether
 * a broadcast is handled here or passed to EmptyActivity, and it gates the upgrade check. After
 * each resume, delayed runnables handle pushes, then run either the upgrade check or the Unicom
 * sync, followed by any stored URI jump. The upgrade path also starts the sync whenever no upgrade
 * screen ends the flow. The app-wide isMainActivityAlive flag is set on create and cleared on
 * destroy, which lets showActivity choose between broadcasting to this instance and starting a new
 * one.
 */
package com.lanvezo.app.pluginhome.operation.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import bestv.commonlibs.BaseFragment;
import bestv.commonlibs.model.CommonJumpModel;
import bestv.commonlibs.net.ApiManager;
import bestv.commonlibs.net.info.InfoUtil;
import bestv.commonlibs.net.info.StatisticsInfo;
import bestv.commonlibs.router.JumpUtil;
import bestv.commonlibs.util.AndroidTool;
import bestv.commonlibs.util.LogUtil;
import bestv.commonlibs.util.ModelUtil;
import bestv.commonlibs.util.NotificationUtil;
import bestv.commonlibs.util.PageUtil;
import bestv.commonlibs.util.ToastUtil;
import bestv.commonlibs.util.VerUtil;
import com.lanvezo.app.pluginplayer.util.timeutil.NTPHelper;
import bestv.plugin.personal.user.StudentMessageUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvezo.app.MainApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.host.upgrade.UpgradeActivity;
import com.lanvezo.app.pluginhome.BaseActivity;
import com.lanvezo.app.pluginhome.EmptyActivity;
import com.lanvezo.app.pluginplayer.cache.info.InfoUtils;
import com.lanvezo.app.pluginplayer.cache.info.TokenInfo;
import com.lanvezo.app.pluginhome.model.user.UpgradeModel;
import com.lanvezo.app.pluginhome.net.api.ApiUser;
import com.lanvezo.app.pluginhome.operation.discover.DiscoverTabFragment;
import com.lanvezo.app.pluginhome.operation.home.HomeTabFragment;
import com.lanvezo.app.pluginhome.operation.live.LiveTabFragment;
import com.lanvezo.app.pluginhome.operation.personcenter.MeTabFragment;
import com.lanvezo.app.pluginhome.operation.personcenter.unicom.UnicomUtil;
import com.lanvezo.app.pluginhome.operation.personcenter.unicom.tasks.UnicomTaskSync;
import com.lanvezo.app.pluginhome.operation.skin.SkinReceiver;
import com.lanvezo.app.pluginhome.util.PushUtil;
import com.lanvezo.app.pluginhome.util.StatisticsUtil;
import com.lanvezo.app.pluginhome.view.NavigationButton;
import com.lanvezo.app.pluginhome.view.dialog.ConfirmDialog;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.CheckUpdateHandler;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainActivity extends BaseActivity {
    /**
     * Action of the in-app broadcast this activity listens for while it is registered;
     * showActivity sends it instead of stacking a second instance.
     */
    public static final String BROADCAST_ACTION_PUSH_HOME = "BESTV_BROADCAST_ACTION_PUSH_HOME";
    /**
     * Extra key whose string picks a home sub-tab. handPushIntent sends an empty value to page 2,
     * and sends "0000" to page 0 without changing the sub-tab.
     */
    public static final String EXTRA_PUSH_HOME_DATA = "EXTRA_PUSH_HOME_DATA";

    /**
     * Extra key whose non-empty string selects a sub-tab of the live page at index 1.
     */
    public static final String EXTRA_PUSH_LIVE_DATA = "EXTRA_PUSH_LIVE_DATA";
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.nav_item_01)
    NavigationButton mNavitem1;
    @BindView(R.id.nav_item_02)
    NavigationButton mNavitem2;
    @BindView(R.id.nav_item_03)
    NavigationButton mNavitem3;
    @BindView(R.id.nav_item_04)
    NavigationButton mNavitem4;
    @BindView(R.id.activity_main_ui)
    LinearLayout mMainUi;
    @BindView(R.id.root_view)
    View rootView;


    /**
     * One detector is shared by the touch listeners of all four nav buttons, so a double tap on
     * any of them refreshes the current fragment.
     */
    private GestureDetector gestureDetector;
    /**
     * Pages in tab order: 0 home, 1 live, 2 discover, 3 me. handPushIntent indexes this list
     * directly, so the order must match the nav buttons and doBootomSelect.
     */
    private List<Fragment> fragmentList;
    private HomePushBroadcastReceiver mHomePushBroadcastReceiver;

    private boolean isDisplayedUnicomHintDialog = false;

    /**
     * Fragment of the selected page. It is set in initViewPager and onPageSelected, and read by
     * the double-tap refresh and by a repeated home tap.
     */
    Fragment mFragment = null;

    /**
     * Created in onCreate; startUnicomTask skips the call while this is null.
     */
    private UnicomTaskSync mUnicomTask;

    public Fragment getmFragment() {
        return mFragment;
    }

    /**
     * 打开tab首页
     *
     * @param activity
     */
    public static void showActivity(Activity activity) {
        // When a main activity is alive, a broadcast carrying "showmainui" makes it replay the
        // stored URI data. Otherwise a new instance is started with the page animation.
        if (MainApplication.getInstance().isMainActivityAlive) {
            Intent mIntent = new Intent();
            // 设置intent的Action属性
            mIntent.setAction(BROADCAST_ACTION_PUSH_HOME);
            // Only the presence of the key matters, because handPushIntent tests
            // hasExtra("showmainui"), so an empty value is enough.
            mIntent.putExtra("showmainui", "");
            // 发送广播
            activity.sendBroadcast(mIntent);

        } else {
            activity.startActivity(new Intent(activity, MainActivity.class));
            PageUtil.doPageAnimStartActivity(activity);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The flag is also set here, so showActivity keeps broadcasting to this instance while it
        // receives new intents.
        MainApplication.getInstance().isMainActivityAlive = true;
        LogUtil.e("hxt", "mianactivity--onNewIntent");
        // Any exception is swallowed here, including a ClassCastException from an extra that is
        // not an Intent, so a malformed push leaves the screen as it was.
        try {
            if (intent.hasExtra("pushIntent")) {
                handPushIntent((Intent) intent.getParcelableExtra("pushIntent"));
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is registered app-wide before the layout is built, so showActivity switches
        // to broadcasting from this point on.
        MainApplication.getInstance().isMainActivityAlive = true;
        MainApplication.getInstance().mainActivity = this;
        LogUtil.e("hxt", "mainactivty--onCreate");
        StatisticsInfo.setPageName("Tab_home_page");
        setContentView(R.layout.activity_main);
        // Binding must follow setContentView and precede the init calls below, which use the bound
        // views.
        ButterKnife.bind(this);
        // Page 0 is shown at start, so the same home-tab statistics that a tap on the first nav
        // button logs are logged here.
        StatisticsUtil.onBestvAction("APP_tab_home");
        try {
            JSONObject obj = new JSONObject();
            obj.put("downTabName", "clickTabHome");
            obj.put("downTabNumber", "1");
            StatisticsUtil.onSensorEvent("clickTab", obj);
        } catch (Exception e) {
        }
        // post defers this until after the first layout pass, so getHeight returns the measured
        // height rather than 0. The height is stored as a string.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                InfoUtil.putString("rootview_height", rootView.getHeight() + "");
                //上报一次用户的孩子和选择状态
                StudentMessageUtil.updateStudentInfo(null);
            }
        });
        initGestureDetector();
        initBootomView();
        initViewPager();
        // The receivers are registered after the pager and the fragment list exist, because
        // handPushIntent switches pages and indexes fragmentList.
        registerPushReceiver();
        registerSkinReceiver();
        UnicomUtil.getInstance().toHintOnEnterApp();
        mUnicomTask = new UnicomTaskSync();
        //获取ntp地址
        NTPHelper.stratGetNtpTime(null);
        // On an isHuaweiChannel build, HMS is connected and its update check may offer the upgrade
        // screen. The same builds skip taskUpgradeCheck in onResume.
        if (VerUtil.isHuaweiChannel()) {
            HMSAgent.connect(this, new ConnectHandler() {
                @Override
                public void onConnect(final int retCode) {
                    LogUtil.e(TAG, "HMS connect end:" + retCode);
                    HMSAgent.checkUpdate(MainActivity.this, new CheckUpdateHandler() {
                        @Override
                        public void onResult(int rst) {
                            LogUtil.e("update", "check app update rst:" + rst);
                            // Only a result of 1 shows the dialog; every other result is only
                            // logged.
                            if (rst == 1) {
                                final ConfirmDialog dialog = new ConfirmDialog(MainActivity.this);
                                dialog.setContent("发现新版本，请至华为应用市场进行更新升级！");
                                dialog.setNegativeButton("取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                dialog.setPositiveButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        //检测到新版本
                                        Intent upgradeIntent = new Intent(MainActivity.this, UpgradeActivity.class);
                                        // This path passes the json of an empty string instead of
                                        // a server UpgradeModel. It uses the same request code as
                                        // taskUpgradeCheck, so onActivityResult treats both the
                                        // same way.
                                        upgradeIntent.putExtra("json", ModelUtil.getjson(""));
                                        upgradeIntent.putExtra("flag", 0);
                                        upgradeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivityForResult(upgradeIntent, UPGRADE_REQUEST_CODE);
                                    }
                                });
                                dialog.show();

                            }
                        }
                    });
                }
            });
        }
        // The nested push is handled last, once the pager, the fragments and the receivers are
        // ready.
        try{
            Intent _intent = getIntent();
            if (_intent.hasExtra("pushIntent")) {
                handPushIntent((Intent) _intent.getParcelableExtra("pushIntent"));
            }
        }catch (Exception e){

        }
    }

    /**
     * Consumes a one-shot jump stored under "uri_data". The stored value is blanked before the
     * jump, so it fires only once, even though onResume and the "showmainui" broadcast both call
     * this.
     */
    private void handUriData(){
        String uri = InfoUtils.getString("uri_data");
        if (!TextUtils.isEmpty(uri)) {
            InfoUtils.putString("uri_data","");
            JumpUtil.jumpByAttr(this, ModelUtil.getModel(uri,CommonJumpModel.class));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set before the delayed runnables run, so taskUpgradeCheck passes its visibility test;
        // onPause clears it again.
        isVisable2User = true;
        if (mMainUi != null) {
            // This is posted on every resume, so push handling runs one second after each return
            // to this screen.
            mMainUi.postDelayed(new Runnable() {
                @Override
                public void run() {
                    PushUtil.handPush(MainActivity.this);
                }
            }, 1000);

            // After two seconds, isHuaweiChannel builds go straight to the Unicom sync, because
            // their update check comes from HMS. Other builds run taskUpgradeCheck, which starts
            // the sync itself when no upgrade is shown. In both cases the stored URI jump is
            // handled afterwards.
            mMainUi.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (VerUtil.isHuaweiChannel()) {
                        startUnicomTask();
                    } else {
                        taskUpgradeCheck();
                    }
                    handUriData();
                }
            }, 2000);

        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        isVisable2User = false;
    }

    @OnClick({R.id.nav_item_01, R.id.nav_item_02, R.id.nav_item_03, R.id.nav_item_04})
    public void onClick(View v) {
        // Each case switches page without animation and logs a tab click. A real page change fires
        // onPageSelected, which updates the nav selection and mFragment.
        switch (v.getId()) {
            case R.id.nav_item_01:
                viewPager.setCurrentItem(0, false);
                // lastNavItemId records only taps, not swipes. For example, tap home, swipe to
                // live, swipe back, then tap home again: that last tap still counts as a repeat
                // and calls goToFirstHome.
                if (lastNavItemId == R.id.nav_item_01) {
                    if (mFragment instanceof HomeTabFragment) {
                        ((HomeTabFragment) mFragment).goToFirstHome();
                    }
                }

                StatisticsUtil.onBestvAction("APP_tab_home");
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("downTabName", "clickTabHome");
                    obj.put("downTabNumber", "1");
                    StatisticsUtil.onSensorEvent("clickTab", obj);
                } catch (Exception e) {
                }
                break;
            case R.id.nav_item_02:
                viewPager.setCurrentItem(1, false);
                StatisticsUtil.onBestvAction("APP_tab_live");
                // The live, discover and me cases set the statistics page name here; the home case
                // relies on the name set in onCreate.
                StatisticsInfo.setPageName("live_page");
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("downTabName", "clickTabLive");
                    obj.put("downTabNumber", "2");
                    StatisticsUtil.onSensorEvent("clickTab", obj);
                } catch (Exception e) {
                }
                break;
            case R.id.nav_item_03:
                viewPager.setCurrentItem(2, false);
                StatisticsUtil.onBestvAction("APP_tab_find");
                StatisticsInfo.setPageName("find_page");
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("downTabName", "clickTabFind");
                    obj.put("downTabNumber", "3");
                    StatisticsUtil.onSensorEvent("clickTab", obj);
                } catch (Exception e) {
                }
                break;
            case R.id.nav_item_04:
                viewPager.setCurrentItem(3, false);
                StatisticsUtil.onBestvAction("APP_tab_my");
                StatisticsInfo.setPageName("my_page");
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("downTabName", "clickTabMy");
                    obj.put("downTabNumber", "4");
                    StatisticsUtil.onSensorEvent("clickTab", obj);
                } catch (Exception e) {
                }
                break;
        }
        // Saved after the switch, so the next tap can compare itself with this one.
        lastNavItemId = v.getId();
    }

    /**
     * Builds the pages only once; while fragmentList holds pages, a repeat call does nothing.
     */
    private void initViewPager() {
        if (fragmentList == null || fragmentList.size() <= 0) {
            fragmentList = new ArrayList<>();
            fragmentList.add(new HomeTabFragment());
            fragmentList.add(new LiveTabFragment());
            fragmentList.add(new DiscoverTabFragment());
            fragmentList.add(new MeTabFragment());
            // adapter
            MainAdapter adapter = new MainAdapter(getSupportFragmentManager(), fragmentList);
            viewPager.setAdapter(adapter);
            // A limit of 4 is more than the 3 other pages, so no page is torn down when the user
            // swipes away, and the direct fragment calls in handPushIntent reach attached
            // instances.
            viewPager.setOffscreenPageLimit(4);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    doBootomSelect(position);
                    mFragment = fragmentList.get(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // onPageSelected does not fire for the initial page, so the selection and mFragment
            // for page 0 are set by hand.
            doBootomSelect(0);
            mFragment = fragmentList.get(0);
        }
    }

    /**
     * Ties each nav button to its icon, label and fragment class, in the same order as
     * fragmentList.
     */
    private void initBootomView() {
        mNavitem1.init(R.drawable.tab_b1_select, R.string.homepage, HomeTabFragment.class);
        mNavitem2.init(R.drawable.tab_b2_select, R.string.zhibo, LiveTabFragment.class);
        mNavitem3.init(R.drawable.tab_b3_select, R.string.huodong, DiscoverTabFragment.class);
        mNavitem4.init(R.drawable.tab_b4_select, R.string.me, MeTabFragment.class);
        // the nav row starts gone in activity_main, which the other hosts share and leave empty
        mMainUi.setVisibility(View.VISIBLE);
        // Each listener hands the event to the shared detector and returns its result. A double
        // tap therefore reaches onDoubleTap, and the @OnClick handler still sees the events the
        // detector does not consume.
        mNavitem1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
        mNavitem2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
        mNavitem3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
        mNavitem4.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
    }

    /**
     * Marks exactly one nav button as selected. For example, position 2 selects mNavitem3 and
     * clears the other three; a position outside 0..3 leaves every state unchanged.
     */
    private void doBootomSelect(int postion) {
        if (!(postion >= 0 && postion <= 3)) {
            return;
        }
        if (postion == 0) {
            mNavitem1.setSelected(true);
        } else {
            mNavitem1.setSelected(false);
        }
        if (postion == 1) {
            mNavitem2.setSelected(true);
        } else {
            mNavitem2.setSelected(false);
        }
        if (postion == 2) {
            mNavitem3.setSelected(true);
        } else {
            mNavitem3.setSelected(false);
        }
        if (postion == 3) {
            mNavitem4.setSelected(true);
        } else {
            mNavitem4.setSelected(false);
        }

    }

    /**
     * onDoubleTap calls onFragemtRefrsh on the current fragment when it is a BaseFragment, then
     * returns the result of the superclass. The other overrides only defer to the superclass.
     */
    private void initGestureDetector() {
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return super.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mFragment != null) {
                    if (mFragment instanceof BaseFragment) {
                        ((BaseFragment) mFragment).onFragemtRefrsh();
                    }

                }
                return super.onDoubleTap(e);
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return super.onDoubleTapEvent(e);
            }
        });
    }

    /**
     * Starts as the home button because page 0 is shown first, so the very first tap on home
     * already counts as a repeat.
     */
    int lastNavItemId = R.id.nav_item_01;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and handed to touchToExitApp. Every other key returns false without
        // calling the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AndroidTool.touchToExitApp(this);
            return true;
        }
        return false;
    }

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.e("hxt", "mainactivty--onDestroy");
        // Clearing the flag makes later showActivity calls start a new instance instead of
        // broadcasting.
        MainApplication.getInstance().isMainActivityAlive = false;
        unregisterPushReceiver();
        unregisterSkinReceiver();
    }

    private void registerPushReceiver() {
        // Unregistering first means a repeat call never leaves two receivers registered.
        unregisterPushReceiver();
        try {
            mHomePushBroadcastReceiver = new HomePushBroadcastReceiver();
            IntentFilter mIntentFilter = new IntentFilter();
            // 添加接收广播的Action
            mIntentFilter.addAction(BROADCAST_ACTION_PUSH_HOME);
            // 注册广播接收者
            // RECEIVER_NOT_EXPORTED takes effect from API 33; before it, senders need the app's signature permission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(mHomePushBroadcastReceiver, mIntentFilter, RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(mHomePushBroadcastReceiver, mIntentFilter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The finally block resets the field even when unregisterReceiver throws. The exception itself
     * is not caught here.
     */
    private void unregisterPushReceiver() {
        try {
            if (mHomePushBroadcastReceiver != null) {
                unregisterReceiver(mHomePushBroadcastReceiver);
            }
        } finally {
            mHomePushBroadcastReceiver = null;
        }

    }

    /**
     * True only between onResume and onPause. It is read by the push receiver and by
     * taskUpgradeCheck.
     */
    private boolean isVisable2User = false;

    private class HomePushBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Broadcasts with any other action are ignored.
                if (!BROADCAST_ACTION_PUSH_HOME.equals(intent.getAction())) {
                    return;
                }
                // When the screen is not in front, the intent is passed to
                // EmptyActivity.startActivity instead of being handled here.
                if (!isVisable2User) {
                    EmptyActivity.startActivity(MainActivity.this, intent);
                } else {
                    handPushIntent(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Checks extras in a fixed order: "showmainui", "WXMiniProgramInfo", "pushInfo", "livetag",
     * then the live tab name, then the home tab name. Only the first key found is acted on, except
     * that an empty live tab name falls through to the home check.
     */
    private void handPushIntent(Intent intent) {
        if (intent.hasExtra("showmainui")) {
            handUriData();
        } else if (intent.hasExtra("WXMiniProgramInfo")) {

            // The page switches to home even when the JSON turns out empty and no jump follows.
            viewPager.setCurrentItem(0);

            String json = intent.getStringExtra("WXMiniProgramInfo");
            if (TextUtils.isEmpty(json)) {
                return;
            }
            JumpUtil.jumpByAttr(this, ModelUtil.getModel(json, CommonJumpModel.class));

        } else if (intent.hasExtra("pushInfo")) {

            viewPager.setCurrentItem(0);

            String json = intent.getStringExtra("pushInfo");
            if (TextUtils.isEmpty(json)) {
                return;
            }

            JumpUtil.jumpByAttr(this, ModelUtil.getModel(json, CommonJumpModel.class));


        } else if (intent.hasExtra("livetag")) {

            // The value is passed to the live fragment as a position; it defaults to 0 only when
            // the extra holds no int.
            int smaltag = intent.getIntExtra("livetag", 0);
            viewPager.setCurrentItem(1);
            Fragment f = fragmentList.get(1);
            if (f instanceof LiveTabFragment) {
                ((LiveTabFragment) f).changeViewByPostion(smaltag);
            }
        } else {
            if (intent.hasExtra(EXTRA_PUSH_LIVE_DATA)) {
                String tabName = intent.getStringExtra(EXTRA_PUSH_LIVE_DATA);
                // The notification is collapsed whenever the live key is present, even when its
                // value is empty.
                NotificationUtil.collapsingNotification(this);
                if (!TextUtils.isEmpty(tabName)) {
                    viewPager.setCurrentItem(1);
                    Fragment f = fragmentList.get(1);
                    if (f instanceof LiveTabFragment) {
                        ((LiveTabFragment) f).changeViewByTabName(tabName);
                    }
                    return;
                }
            }
            // an empty live tab name falls through to the home data check
            if (intent.hasExtra(EXTRA_PUSH_HOME_DATA)) {
                String tabName = intent.getStringExtra(EXTRA_PUSH_HOME_DATA);
                // Worked cases: "" goes to page 2; "0000" goes to page 0 only; any other value
                // goes to page 0 and changes the home sub-tab.
                if (TextUtils.isEmpty(tabName)) {
                    viewPager.setCurrentItem(2);
                    return;
                }
                viewPager.setCurrentItem(0);
                if ("0000".equals(tabName)) {
                    return;
                }
                Fragment f = fragmentList.get(0);
                if (f instanceof HomeTabFragment) {
                    ((HomeTabFragment) f).changeViewByTabName(tabName);
                }
            } else {
                // An intent with none of the keys above also lands on page 2.
                viewPager.setCurrentItem(2);
            }
        }

    }

    /**
     * Cleared before the request is sent, so the check runs at most once per activity instance,
     * and a failed request is not retried on later resumes.
     */
    private boolean needCheck = true;
    private boolean upgrade_dialog_flag = false;
    /**
     * onActivityResult starts the sync only for result code UPGRADE_REQUEST_CODE + 1, which is
     * 10001.
     */
    private static final int UPGRADE_REQUEST_CODE = 10000;


    private void taskUpgradeCheck() {
        if (!isVisable2User || !needCheck) {
            return;
        }
        needCheck = false;
        // The request runs on the io scheduler and delivers to the main thread, so onNext can
        // start the upgrade activity.
        ApiManager.retrofit_temp01.create(ApiUser.class).getUpdateMsg(TokenInfo.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UpgradeModel>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request still starts the Unicom sync, so the check never blocks
                        // it.
                        startUnicomTask();
                    }

                    @Override
                    public void onNext(UpgradeModel networkResultModel) {
                        //没有检测到新的版本
                        if (networkResultModel.code == 20053 || networkResultModel.getData() == null) {
                            startUnicomTask();
                            return;
                        }

                        Intent upgradeIntent = new Intent(MainActivity.this, UpgradeActivity.class);
                        upgradeIntent.putExtra("json", ModelUtil.getjson(networkResultModel));
                        upgradeIntent.putExtra("flag", 0);
                        upgradeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivityForResult(upgradeIntent, UPGRADE_REQUEST_CODE);
                        LogUtil.e("jun", "MainActivity -- > end");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code from the upgrade screen leaves the sync unstarted.
        if (requestCode == UPGRADE_REQUEST_CODE) {
            if (resultCode == UPGRADE_REQUEST_CODE + 1) {
                startUnicomTask();
            }
        }
    }

    /**
     * Serves pages straight from the list it is given, which is the activity's fragmentList, so
     * getItem returns the same instances that handPushIntent casts and calls.
     */
    public class MainAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragmentList;

        public MainAdapter(FragmentManager fm, @NonNull List<Fragment> list) {
            super(fm);
            this.fragmentList = list;
        }


        @Override
        public Fragment getItem(int i) {
            return fragmentList.get(i);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        public List<Fragment> getFragmentList() {
            return fragmentList;
        }
    }

    /**
     * Reached from four places: the delayed resume runnable, the error and no-upgrade branches of
     * taskUpgradeCheck, and onActivityResult. A null task is skipped, but the call is still
     * logged.
     */
    private void startUnicomTask() {
        if (mUnicomTask != null) {
            mUnicomTask.start(null);
        }
        LogUtil.e(TAG, "startUnicomTask");
    }


    /**
     * Holds the activity only through a WeakReference, so a pending message does not keep a
     * destroyed activity reachable.
     */
    private final WeakHandler mHandler = new WeakHandler(this);


    private static class WeakHandler extends Handler {
        private final WeakReference<MainActivity> weakReference;

        public WeakHandler(MainActivity mainActivity) {
            weakReference = new WeakReference<>(mainActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            MainActivity activity = weakReference.get();
            // Messages that arrive after the activity has been collected are dropped.
            if (activity == null) {
                return;
            }

            switch (msg.what) {
                // Message 17 only logs the start of the sync. Message 18 releases the task, then
                // shows msg.obj as a toast when arg1 is 7, and otherwise calls
                // showUnicomHintDialog.
                case 17://开始
                    LogUtil.e(UnicomUtil.TAG, "HomeActivity: 开始同步联通免流状态");
                    break;
                case 18://结束
                    String msgstr = String.valueOf(msg.obj);
                    int state = msg.arg1;
                    activity.mUnicomTask.release();
                    LogUtil.e(UnicomUtil.TAG, "HomeActivity: " + msgstr);
                    if (state == 7) {
                        ToastUtil.showToast(activity, msgstr);
                    } else {
                        activity.showUnicomHintDialog();
                    }
                    break;
            }
        }

    }

    /**
     * Returns early if the user chose never to be hinted or was already hinted on entering the
     * app. Otherwise it only sets isDisplayedUnicomHintDialog to true.
     */
    final void showUnicomHintDialog() {
        if (UnicomUtil.getInstance().isHintNever()) { // 不再提示
            return;
        }
        if (UnicomUtil.getInstance().isHintedOnEnterApp()) { // 启动时已提示
            return;
        }

        isDisplayedUnicomHintDialog = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    /**
     * The skin receiver is kept in MainApplication.mSkinReceiver rather than on this activity, and
     * registering first unregisters whatever is stored there.
     */
    private void registerSkinReceiver() {
        unregisterSkinReceiver();
        try {

            MainApplication.getInstance().mSkinReceiver = new SkinReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.lanvezo.app.skinchange");
            registerReceiver(MainApplication.getInstance().mSkinReceiver, filter);
        } catch (Exception e) {
        }
    }

    private void unregisterSkinReceiver() {
        try {
            if (MainApplication.getInstance().mSkinReceiver != null) {
                unregisterReceiver(MainApplication.getInstance().mSkinReceiver);
            }
        } finally {
            // As with the push receiver, the stored reference is cleared even when unregistering
            // throws.
            MainApplication.getInstance().mSkinReceiver = null;
        }

    }
}

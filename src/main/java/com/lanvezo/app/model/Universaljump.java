/*
 * Holds one navigation target, whose numeric jumpType picks the screen to open and whose other
 * fields carry the ids, URLs and labels that screen needs. There are three public entry points:
 * jump, advertisementjump and liveadvertisementjump. Each one first checks forceLogin, then hands
 * off to its own private dispatcher, which needs a network connection and then switches on
 * jumpType. The two advertisement dispatchers also stop early in teen mode through startXz, and
 * advertisementUniversaljump opens many of its targets only when AppConfig.isModeOne() holds.
 * Several cases write shared state into the CastManager singleton before a screen starts, or reuse
 * the live_typeBean field for an event posted through MainThreadHelper. The static tvJumpToPage
 * routes on the DLNA play type instead of jumpType, and postLive fetches live info over HTTP
 * before the player opens.
 */
package com.lanvezo.app.model;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.dialogfragment.ScreenprojectionDialogFragment;
import com.lanvezo.app.model.bean.Live_typeBean;
import com.lanvezo.app.model.databean.LiveInfoBean;
import com.lanvezo.app.ui.AdultAllActivity;
import com.lanvezo.app.ui.AlbumTiktokSpotActivity;
import com.lanvezo.app.ui.BpShopActivity;
import com.lanvezo.app.ui.CalenderPerformActivity;
import com.lanvezo.app.ui.EventlivebroadcastActivity;
import com.lanvezo.app.ui.FoodActivity;
import com.lanvezo.app.ui.HealthActivity;
import com.lanvezo.app.ui.LiveActivity;
import com.lanvezo.app.ui.MyCollectionActivity;
import com.lanvezo.app.ui.MyOrderActivity;
import com.lanvezo.app.ui.MyvipActivity;
import com.lanvezo.app.ui.NbaMatchActivity;
import com.lanvezo.app.ui.NewVideoDetailsActivity;
import com.lanvezo.app.ui.OTTDetailsActivity;
import com.lanvezo.app.ui.ParentChildActivity;
import com.lanvezo.app.ui.PgcNoteDetailActivity;
import com.lanvezo.app.ui.PortraitLiveActivity;
import com.lanvezo.app.ui.SceneListActivity;
import com.lanvezo.app.ui.SportsDateLiveActivity;
import com.lanvezo.app.ui.TiktokSpotActivity;
import com.lanvezo.app.ui.WebhalfActivity;
import com.lanvezo.app.ui.activity.AdultActivity;
import com.lanvezo.app.ui.activity.ChildActivity;
import com.lanvezo.app.ui.activity.EduActivity;
import com.lanvezo.app.ui.activity.EldActivity;
import com.lanvezo.app.ui.download.MyDownloadActivity;
import com.lanvezo.app.ui.eduactivity.EduWelcomeActivity;
import com.lanvezo.app.ui.eduactivity.WebWActivity;
import com.lanvezo.app.ui.myfollow.IPDetailsActivity;
import com.lanvezo.app.ui.myfollow.MyFollowActivity;
import com.lanvezo.app.ui.newsactivity.CustomMessageActivity;
import com.lanvezo.app.util.BottomDialog;
import com.lanvezo.app.video.TestFullScreenActivity;
import com.blankj.utilcode.util.NetworkUtils;

import app.util.ActivityStack;
import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AdvertiseNavigator;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.CastManager;
import app.util.EventTracker;
import app.util.MainThreadHelper;
import app.util.ToastUtil;
import app.dlna.DlnaControlCenter;

import java.util.HashMap;
import java.util.Map;

/**
 * Mutable bean filled through public fields or setters and then read by the dispatch methods
 * below; no field is validated when set, so each switch case checks only the fields it uses.
 */
public class Universaljump {
    /**
     * Selects the switch case in every dispatcher; values 3 to 8, 10 and 24 are deliberate no-ops,
     * and any value with no case label reaches default, which shows the bottom dialog.
     */
    public int jumpType;
    /**
     * Main target id: the live id for postLive in case 11, the first id for case 1 and 2 detail
     * pages in jump(), and the fallback whenever ipId is empty in cases 20, 21 and 22.
     */
    public String jumpId;
    public String title;
    /**
     * Read only by the two advertisement dispatchers, as the first id for case 2 and the last
     * argument for case 21; jump() uses jumpId in those places.
     */
    public String contentId;
    public String titleId;
    public String titleAppId;
    /**
     * Passed to CastManager.setLastTitle before most player screens and forwarded as a tracking
     * argument, so it acts as a label as well as a type.
     */
    public String resource_type;
    /**
     * Overloaded by case: a web URL for 9, 11, 26, 47 and 48, a shop address for 18, a device key
     * for 12, a device id for 13, and the second mini-program argument for case 27 in jump().
     */
    public String messageUrl;
    /**
     * Handed to CastManager as the price text in case 22 and not read anywhere else here.
     */
    public String styleString;
    public String ipId;
    public String contentMode;
    public String contentTopicId;
    public String type;
    /**
     * Only the value 1 turns on the login gate in the three public entry points; 0 or any other
     * value dispatches straight away.
     */
    public int forceLogin;
    /**
     * Read only by case 9 in advertisementUniversaljump: "1" opens a full web page, "0" opens the
     * half-screen page, and any other value, including null, opens nothing.
     */
    public String displayType;
    /**
     * String id used only by cases 50, 51 and 52; when it is empty those cases return without
     * opening anything or showing feedback.
     */
    public String jumpIdString;
    public String appletId;
    /**
     * Read by the two advertisement dispatchers for case 27; jump() passes messageUrl in that
     * position.
     */
    public String appletPath;
    /**
     * Read only by InterststartXz, which blocks a jump only when this flag and the app-wide teen
     * mode are both true.
     */
    public boolean adolescentLimit;
    public String id;

    public boolean isAdolescentLimit() {
        return adolescentLimit;
    }

    public void setAdolescentLimit(boolean adolescentLimit) {
        this.adolescentLimit = adolescentLimit;
    }

    public String getDisplayType() {
        return displayType;
    }

    public void setDisplayType(String displayType) {
        this.displayType = displayType;
    }

    public String getJumpIdString() {
        return jumpIdString;
    }

    public void setJumpIdString(String jumpIdString) {
        this.jumpIdString = jumpIdString;
    }

    public void setForceLogin(int forceLogin) {
        this.forceLogin = forceLogin;
    }

    /**
     * Returns the same int as getForceLogin despite the boolean-style name, so callers compare it
     * with 1 rather than test it as a flag.
     */
    public int isForceLogin() {
        return forceLogin;
    }

    public int getForceLogin() {
        return forceLogin;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public String getJumpId() {
        return jumpId;
    }

    public void setJumpId(String jumpId) {
        this.jumpId = jumpId;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getTitleId() {
        return titleId;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public String getTitleAppId() {
        return titleAppId;
    }

    public void setTitleAppId(String titleAppId) {
        this.titleAppId = titleAppId;
    }

    public String getResource_type() {
        return resource_type;
    }

    public void setResource_type(String resource_type) {
        this.resource_type = resource_type;
    }

    public String getMessageUrl() {
        return messageUrl;
    }

    public void setMessageUrl(String messageUrl) {
        this.messageUrl = messageUrl;
    }

    public String getStyleString() {
        return styleString;
    }

    public void setStyleString(String styleString) {
        this.styleString = styleString;
    }

    public String getIpId() {
        return ipId;
    }

    public void setIpId(String ipId) {
        this.ipId = ipId;
    }

    public String getContentMode() {
        return contentMode;
    }

    public void setContentMode(String contentMode) {
        this.contentMode = contentMode;
    }

    public String getContentTopicId() {
        return contentTopicId;
    }

    public void setContentTopicId(String contentTopicId) {
        this.contentTopicId = contentTopicId;
    }

    public String getAppletId() {
        return appletId;
    }

    public void setAppletId(String appletId) {
        this.appletId = appletId;
    }

    public String getAppletPath() {
        return appletPath;
    }

    public void setAppletPath(String appletPath) {
        this.appletPath = appletPath;
    }

    /**
     * Scratch field replaced with a new instance by cases 12, 13 and 54 just before it is posted,
     * so a caller holding the old reference keeps the earlier values.
     */
    public Live_typeBean live_typeBean;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Public entry for ordinary jumps. When forceLogin is 1 and nobody is logged in, the dispatch
     * waits for the login dialog, and it runs only if login succeeds.
     */
    public void jump(Context context, androidx.fragment.app.FragmentManager ft) {
        if (forceLogin == 1) {
            if (BesApplication.getInstance().isUserLogin()) {
                Universaljump(context, ft);
            } else {
                // The dialog is attached through the FragmentManager passed in, so ft must belong
                // to a live host; the context is captured by the listener for use after login.
                AppUtils.checkLoginOrShow(ft, new LoginDialogFragment.LoginResultListener() {
                    @Override
                    public void onSuccess() {
                        Universaljump(context, ft);
                    }

                    // Dismissing the dialog without logging in drops the jump entirely; nothing is
                    // retried or reported.
                    @Override
                    public void onDisappear() {
                    }

                    ;
                });
            }
        } else {
            Universaljump(context, ft);
        }

    }

    /**
     * The void return type makes this an ordinary private method even though it shares the class
     * name; it is the dispatcher for jump().
     */
    private void Universaljump(Context context, androidx.fragment.app.FragmentManager ft) {
        // When NetworkUtils.isConnected() returns false, a centered toast is shown and nothing else runs,
        // whatever jumpType is.
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showSmallToastCentered("无法连接到网络");
            return;
        }
        // This activity's class name is sent as the source-page argument to detail screens and to
        // the mode-switch tracking calls in this method, whatever screen actually called jump().
        String className = CustomMessageActivity.class.getName();
        switch (jumpType) {
            case 1:
                // Case 1 sends an empty first id with jumpId as the second id, while case 2 sends
                // jumpId first and titleId second, so the two cases tell the detail page which id
                // it has.
                NewVideoDetailsActivity.startNewDetails(context, "", jumpId, title, "",
                        resource_type, className, "", resource_type);
                break;
            case 2:
                NewVideoDetailsActivity.startNewDetails(context, jumpId, titleId, title, "",
                        resource_type, className, "", resource_type);
                break;
            case 9:
                // An empty or null URL ends the whole method here, skipping the break; nothing
                // after the switch would run anyway, so the effect is a silent no-op.
                if (TextUtils.isEmpty(messageUrl)) return;

                // The fourth argument is 0 here and 1 in case 26, which is otherwise the same
                // call; that int is the only difference between the two web cases.
                WebWActivity.startWithChild(context, messageUrl, title, 0, false, false, true);
                break;
            // These values are recognised but open nothing, which keeps them out of default and
            // stops the bottom dialog appearing for them.
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 10:
                break;
            case 11:
                // Case 11 has two routes: with no URL it resolves the stream by asking the server
                // about jumpId through postLive, and with a URL it plays that address directly;
                // setLastTitle runs first in both.
                if (TextUtils.isEmpty(messageUrl)) {
                    CastManager.getInstance().setLastTitle(resource_type);
                    postLive(jumpId, context);
                } else {
                    CastManager.getInstance().setLastTitle(resource_type);
                    TestFullScreenActivity.launchByUrl(context, messageUrl, title, true);
                }
                break;
            case 57:
                SceneListActivity.start(context);
                break;
            case 58:
                CalenderPerformActivity.start(context);
                break;
            case 100:
                // The mini-program target is taken from messageUrl with no emptiness check, unlike
                // the web cases.
                AppUtils.openAlipayMiniProgram(context, messageUrl);
                break;
            case 44:
                EventlivebroadcastActivity.startWithJumpId(context, EventlivebroadcastActivity.TYPE_LIVE, jumpId);
                break;
            case 41:
                if (!TextUtils.isEmpty(jumpId)) OTTDetailsActivity.launch(context, jumpId, resource_type);
                break;
            case 18:
                //bpshop
                BpShopActivity.openShop(context, messageUrl);
                break;
            case 22:
                CastManager.getInstance().setProductName(title);
                CastManager.getInstance().setPriceText(styleString);
                CastManager.getInstance().setLastTitle(resource_type);
                // Falls back to jumpId when ipId is empty: ipId "" and jumpId "42" launch with
                // "42", while ipId "7" wins over any jumpId. The three CastManager setters must
                // run before launch for the new screen to read them.
                IPDetailsActivity.launch(context, TextUtils.isEmpty(ipId) ? jumpId : ipId);
                break;
            case 23:
            // Both values open the same follow list with the fixed arguments "0" and 3.
            case 34:
                //IP收藏
                MyFollowActivity.start(context, "0", 3);
                break;
            case 20:
                CastManager.getInstance().setLastTitle(resource_type);
                // In jump(), ipId is passed raw and jumpId is the second id; both advertisement
                // dispatchers instead fall back from ipId to jumpId and pass titleId second.
                TiktokSpotActivity.startWithTopic(context, ipId, jumpId, true, contentTopicId);
                break;
            case 21:
                CastManager.getInstance().setLastTitle(resource_type);
                // A null or empty titleId becomes "" so the album screen never receives null for
                // that argument; ipId is passed without a fallback here.
                AlbumTiktokSpotActivity.launch(context,
                        ipId,
                        TextUtils.isEmpty(titleId) ? "" : titleId,
                        jumpId);
                break;
            case 24:
                break;
            case 19:
                CastManager.getInstance().setLastTitle(resource_type);
                // The jumpType value itself (19, 28 or 25) is forwarded, so each live screen can
                // tell which entry opened it.
                LiveActivity.openSportsLive(context, jumpId, jumpType);
                break;
            case 28:
                CastManager.getInstance().setLastTitle(resource_type);
                PortraitLiveActivity.startPortraitLive(context, jumpId, jumpType);
                break;
            case 25:
                CastManager.getInstance().setLastTitle(resource_type);
                SportsDateLiveActivity.startLive(context, jumpId, jumpType);
                break;
            case 27:
                // A missing applet id aborts silently; messageUrl goes along as the second
                // argument even when it is empty.
                if (TextUtils.isEmpty(appletId)) return;
                AppUtils.openMiniProgram(context, appletId, messageUrl);
                break;
            case 26:
                if (TextUtils.isEmpty(messageUrl)) return;
                WebWActivity.startWithChild(context, messageUrl, title, 1, false, false, true);
                break;
            case 47:
                if (TextUtils.isEmpty(messageUrl)) return;

                // Same arguments as case 26, but through startWithAuth rather than startWithChild.
                WebWActivity.startWithAuth(context, messageUrl, title, 1, false, false, true);
                break;
            case 48:
                if (TextUtils.isEmpty(messageUrl)) return;
                WebWActivity.startWithChild(context, messageUrl, title, 0, false, false, true);
                break;

            case 49:
                NbaMatchActivity.start(context);
                break;
            case 50:
                // Cases 50 to 52 all need jumpIdString; when it is empty they break without
                // feedback instead of falling to default.
                if (!TextUtils.isEmpty(jumpIdString)){
                    FoodActivity.launchFood(context,jumpIdString);
                }
                break;
            case 51:
                if (!TextUtils.isEmpty(jumpIdString)){
                    ParentChildActivity.start(context,jumpIdString);
                }
                break;
            case 52:
                if (!TextUtils.isEmpty(jumpIdString)){
                    HealthActivity.launchHealth(context,jumpIdString);
                }
                break;
            case 53:
                if (!TextUtils.isEmpty(jumpId)) {
                    PgcNoteDetailActivity.start(context, jumpId);
                }
                break;
            case 54:
                // Auto-play is set on CastManager before the event is posted, and the stack is
                // unwound to AdultActivity afterwards, so whatever handles the posted bean can see
                // the flag.
                CastManager.getInstance().setAutoPlay(true);
                live_typeBean = new Live_typeBean();
                live_typeBean.setLive_type(0);
                live_typeBean.setText("电视");
                MainThreadHelper.getInstance().post(live_typeBean);
                // Finishes the activities above AdultActivity rather than starting a new screen;
                // the false argument is passed unchanged to ActivityStack.
                ActivityStack.finishToActivity(AdultActivity.class, false);
                break;
            case 31:
                // Started through ActivityStack with enter and exit animations rather than through
                // the given context, so the context is not used for this case.
                ActivityStack.startActivity(AdultAllActivity.class,
                        R.anim.activity_in_enter,
                        R.anim.activity_in_exit);
                break;
            case 46:
                // Checks login on its own, independent of forceLogin, so the VIP page needs a
                // session even when the jump itself does not.
                if (BesApplication.getInstance().isUserLogin()) {
                    MyvipActivity.start(context, jumpId, false, "");
                } else {
                    AppUtils.checkLoginOrShow(ft, new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
                            MyvipActivity.start(context, jumpId, false, "");
                        }

                        @Override
                        public void onDisappear() {

                        }

                        ;;
                    });
                }
                break;

            case 32:
                //跳转去收藏列表
                ActivityStack.startActivity(MyCollectionActivity.class,
                        R.anim.activity_in_enter,
                        R.anim.activity_in_exit);
                break;
            case 33://跳转下载
                MyDownloadActivity.launch(context);
                break;
            case 12:
                // messageUrl is stored as the device key and the posted bean has live type 0,
                // whereas case 13 stores it as the device id with live type 1; both then unwind to
                // AdultActivity.
                CastManager.getInstance().setDeviceKey(messageUrl);
                live_typeBean = new Live_typeBean();
                live_typeBean.setLive_type(0);
                live_typeBean.setText("轮播");
                MainThreadHelper.getInstance().post(live_typeBean);
                ActivityStack.finishToActivity(AdultActivity.class, false);
                break;
            case 13:
                CastManager.getInstance().setDeviceId(messageUrl);
                live_typeBean = new Live_typeBean();
                live_typeBean.setLive_type(1);
                live_typeBean.setText("电视");
                MainThreadHelper.getInstance().post(live_typeBean);
                ActivityStack.finishToActivity(AdultActivity.class, false);
                break;
            case 14://切换儿童模式
                // Exit mode 2 is saved before ChildActivity starts, and the same 2 is passed as
                // the mode argument to trackSwitchModuleType, so the stored mode and the tracked
                // mode agree.
                if (BesApplication.getInstance().isUserLogin()) {
                    AppConfig.setExitMode(2);
                    ChildActivity.start(context);
                    // Tracking runs after the screen starts and is repeated word for word inside
                    // onSuccess, so a change to this branch has to be copied into the listener.
                    EventTracker.trackSwitchModuleType(context, title, className, resource_type, 1, 2, true);
                    EventTracker.registerModuleTypeProperty(context);
                } else {
                    AppUtils.checkLoginOrShow(ft, new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
                            AppConfig.setExitMode(2);
                            ChildActivity.start(context);
                            EventTracker.trackSwitchModuleType(context, title, className, resource_type, 1, 2, true);
                            EventTracker.registerModuleTypeProperty(context);
                        }

                        @Override
                        public void onDisappear() {

                        }

                        ;;
                    });
                }
                break;
            case 15://切换教育模式
                // Exit mode 3 is saved first. A non-empty grade code or grade name picks
                // EduActivity and also registers the grade property; for example, code "" with
                // name "G1" still opens EduActivity. Only when both are empty does the welcome
                // screen open.
                if (BesApplication.getInstance().isUserLogin()) {
                    AppConfig.setExitMode(3);
                    if (!TextUtils.isEmpty(BesApplication.getInstance().getGradeCode())
                            || !TextUtils.isEmpty(BesApplication.getInstance().getGradeName())) {
                        EventTracker.trackSwitchModuleType(context, title, className, resource_type, 1, 3, true);
                        EventTracker.registerModuleTypeProperty(context);
                        EventTracker.registerGradeProperty(context);
                        EduActivity.start(context);
                    } else {
                        EventTracker.trackSwitchModuleType(context, title, className, resource_type, 1, 3, true);
                        EventTracker.registerModuleTypeProperty(context);
                        EduWelcomeActivity.start(context);
                    }
                } else {
                    AppUtils.checkLoginOrShow(ft, new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
                            AppConfig.setExitMode(3);
                            if (!TextUtils.isEmpty(BesApplication.getInstance().getGradeCode())
                                    || !TextUtils.isEmpty(BesApplication.getInstance().getGradeName())) {
                                EventTracker.trackSwitchModuleType(context, title, className, resource_type, 1, 3, true);
                                EventTracker.registerModuleTypeProperty(context);
                                EventTracker.registerGradeProperty(context);
                                EduActivity.start(context);
                            } else {
                                EventTracker.trackSwitchModuleType(context, title, className, resource_type, 1, 3, true);
                                EventTracker.registerModuleTypeProperty(context);
                                EduWelcomeActivity.start(context);
                            }
                        }

                        @Override
                        public void onDisappear() {

                        }

                        ;;
                    });
                }
                break;
            case 16://切换长辈版
                // Exit mode 4 with startWithType(1); case 17 uses the same mode with type 0 and
                // tracks a fixed label instead of title.
                if (BesApplication.getInstance().isUserLogin()) {
                    AppConfig.setExitMode(4);
                    EldActivity.startWithType(context, 1);
                    EventTracker.trackSwitchModuleType(context, title, className, resource_type, 1, 4, true);
                    EventTracker.registerModuleTypeProperty(context);
                } else {
                    AppUtils.checkLoginOrShow(ft, new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
                            AppConfig.setExitMode(4);
                            EldActivity.startWithType(context, 1);
                            EventTracker.trackSwitchModuleType(context, title, className, resource_type, 1, 4, true);
                            EventTracker.registerModuleTypeProperty(context);
                        }

                        @Override
                        public void onDisappear() {

                        }

                        ;;
                    });
                }
                break;
            case 17:
                if (BesApplication.getInstance().isUserLogin()) {
                    AppConfig.setExitMode(4);
                    EldActivity.startWithType(context, 0);
                    // The label is a fixed string literal rather than the title field, so cases 17
                    // and 16 report different names for the same mode 4.
                    EventTracker.trackSwitchModuleType(context, "直播间公告", className, resource_type, 1, 4, true);
                    EventTracker.registerModuleTypeProperty(context);
                } else {
                    AppUtils.checkLoginOrShow(ft, new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
                            AppConfig.setExitMode(4);
                            EldActivity.startWithType(context, 0);
                            EventTracker.trackSwitchModuleType(context, "直播间公告", className, resource_type, 1, 4, true);
                            EventTracker.registerModuleTypeProperty(context);
                        }

                        @Override
                        public void onDisappear() {

                        }

                        ;;
                    });
                }
                break;
            default:
                // Reached by any jumpType without a case label, including 0 for an unset field,
                // and shows the bottom dialog.
                AppUtils.showBottomDialog(context);
                break;
        }
    }

    //广告跳转
    public void advertisementjump(Context context, androidx.fragment.app.FragmentManager ft, String className, String modelType, AdvertiseNavigator.OnSelectListener onSelectListener) {
        // Same login gate as jump(), but it forwards the caller's className, model type and
        // listener so the advertisement dispatcher can label pages and notify the listener.
        if (forceLogin == 1) {
            if (BesApplication.getInstance().isUserLogin()) {
                advertisementUniversaljump(context, ft, className, modelType, onSelectListener);
            } else {
                AppUtils.checkLoginOrShow(ft, new LoginDialogFragment.LoginResultListener() {
                    @Override
                    public void onSuccess() {
                        advertisementUniversaljump(context, ft, className, modelType, onSelectListener);
                    }

                    @Override
                    public void onDisappear() {
                    }

                    ;
                });
            }
        } else {
            advertisementUniversaljump(context, ft, className, modelType, onSelectListener);
        }

    }

    /**
     * Dispatcher for advertisements; modle_title receives the modelType argument. After the
     * network check, teen mode blocks everything, and most content targets open only when
     * AppConfig.isModeOne() is true.
     */
    private void advertisementUniversaljump(Context context, androidx.fragment.app.FragmentManager ft, String className, String modle_title, AdvertiseNavigator.OnSelectListener onSelectListener) {
        // No network means a centered toast and an early return, the same as in the other
        // dispatchers.
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showSmallToastCentered("无法连接到网络");
            return;
        }
        // Runs after the network check, so offline users see the network toast and never the
        // teen-mode dialog.
        if (startXz(context)) return;
        switch (jumpType) {
            case 1:
                // Unlike jump(), case 1 here sends titleId rather than jumpId, and it does nothing
                // at all outside mode one.
                if (AppConfig.isModeOne())
                    NewVideoDetailsActivity.startNewDetails(context, "", titleId, title, "",
                            resource_type, className, "", resource_type);
                break;
            case 2:
                if (AppConfig.isModeOne())
                    NewVideoDetailsActivity.startNewDetails(context, contentId, titleId, title, "",
                            resource_type, className, "", resource_type);
                break;
            case 9:
                if (TextUtils.isEmpty(messageUrl)) return;

                // The listener is called only inside the "1" and "0" branches, so with any other
                // displayType it is never notified; onSelectListener is dereferenced without a
                // null check.
                if ("1".equals(displayType)) {
                    onSelectListener.onBeforeJump();
                    // A URL has to contain both substrings to take the flag-1 branch; for example,
                    // a URL with only "mall" in it takes the flag-0 branch.
                    if (messageUrl.contains("mall") && messageUrl.contains("ibbtv"))
                    {
                        // In mode four the model-type variant is used and modle_title is passed;
                        // otherwise the class-name variant runs without it. A null title becomes
                        // "" in every branch.
                        if (AppConfig.isModeFour())
                            WebWActivity.startWithModelTypeClassName(context, modle_title, messageUrl, TextUtils.isEmpty(title) ? "" : title, 1, false, false, className);

                        else
                            WebWActivity.startWithChasingClassName(context, messageUrl,TextUtils.isEmpty(title) ? "" : title, 1, false, false, className);
                    }else {
                        if (AppConfig.isModeFour())
                            WebWActivity.startWithModelTypeClassName(context, modle_title, messageUrl, TextUtils.isEmpty(title) ? "" : title, 0, false, false, className);
                        else
                            WebWActivity.startWithChasingClassName(context, messageUrl, TextUtils.isEmpty(title) ? "" : title, 0, false, false, className);
                    }
                } else if ("0".equals(displayType)) {
                    // The "0" display type opens the half-screen web page rather than a full
                    // WebWActivity, using the same mode-four split.
                    onSelectListener.onBeforeJump();
                    if (AppConfig.isModeFour())
                        WebhalfActivity.startWithModelType(context, messageUrl, modle_title, TextUtils.isEmpty(title) ? "" : title, className);
                    else
                        WebhalfActivity.startWithContentTitle(context, messageUrl, TextUtils.isEmpty(title) ? "" : title, className);
                }

                break;
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 10:
                break;
            case 11:
                // The live behaviour matches jump() case 11 but is skipped entirely outside mode
                // one.
                if (AppConfig.isModeOne()) {
                    if (TextUtils.isEmpty(messageUrl)) {
                        CastManager.getInstance().setLastTitle(resource_type);
                        postLive(jumpId, context);
                    } else {
                        CastManager.getInstance().setLastTitle(resource_type);
                        TestFullScreenActivity.launchByUrl(context, messageUrl, title, true);
                    }
                }

                break;
            case 57:
                SceneListActivity.start(context);
                break;
            case 58:
                CalenderPerformActivity.start(context);
                break;
            case 100:
                AppUtils.openAlipayMiniProgram(context, messageUrl);
                break;
            case 44:
                EventlivebroadcastActivity.startWithJumpId(context, EventlivebroadcastActivity.TYPE_LIVE, jumpId);
                break;
            case 41:
                if (!TextUtils.isEmpty(jumpId)) OTTDetailsActivity.launch(context, jumpId, resource_type);
                break;
            case 18:
                //bpshop
                BpShopActivity.openShop(context, messageUrl);
                break;
            case 22:
                // With the mode-one check, case 22 otherwise matches jump(), including the ipId to
                // jumpId fallback.
                if (AppConfig.isModeOne()) {
                    CastManager.getInstance().setProductName(title);
                    CastManager.getInstance().setPriceText(styleString);
                    CastManager.getInstance().setLastTitle(resource_type);
                    IPDetailsActivity.launch(context, TextUtils.isEmpty(ipId) ? jumpId : ipId);
                }
                break;
            case 23:
                // Without braces the mode-one check covers only the next statement; case 23 is
                // gated while case 34 below opens the same list in every mode.
                if (AppConfig.isModeOne())
                    //IP收藏
                    MyFollowActivity.start(context, "0", 3);
                break;
            case 34:
                //IP收藏
                MyFollowActivity.start(context, "0", 3);
                break;
            case 20:
                if (AppConfig.isModeOne()) {
                    CastManager.getInstance().setLastTitle(resource_type);
                    // In advertisements, case 20 falls back from ipId to jumpId and passes titleId
                    // as the second id; jump() passes ipId raw with jumpId second.
                    TiktokSpotActivity.startWithTopic(context, TextUtils.isEmpty(ipId) ? jumpId : ipId, titleId, true, contentTopicId);
                }

                break;
            case 21:
                if (AppConfig.isModeOne()) {
                    CastManager.getInstance().setLastTitle(resource_type);
                    // The last argument is contentId here, where jump() passes jumpId.
                    AlbumTiktokSpotActivity.launch(context,
                            TextUtils.isEmpty(ipId) ? jumpId : ipId,
                            TextUtils.isEmpty(titleId) ? "" : titleId,
                            contentId);
                }
                break;
            case 24:
                break;
            case 19:
                if (AppConfig.isModeOne()) {
                    CastManager.getInstance().setLastTitle(resource_type);
                    LiveActivity.openSportsLive(context, jumpId, jumpType);
                }
                break;
            case 28:
                if (AppConfig.isModeOne()) {
                    CastManager.getInstance().setLastTitle(resource_type);
                    PortraitLiveActivity.startPortraitLive(context, jumpId, jumpType);
                }
                break;
            case 25:
                if (AppConfig.isModeOne()) {
                    CastManager.getInstance().setLastTitle(resource_type);
                    SportsDateLiveActivity.startLive(context, jumpId, jumpType);
                }
                break;
            case 27:
                if (TextUtils.isEmpty(appletId)) return;
                // Uses appletPath as the second argument; jump() passes messageUrl in the same
                // position.
                AppUtils.openMiniProgram(context, appletId, appletPath);
                break;
            case 26:
                if (TextUtils.isEmpty(messageUrl)) return;
                // Case 26 follows the same mode-four split as the full-page branch of case 9, with
                // flag 1 and a null title turned into "".
                if (AppConfig.isModeFour())
                    WebWActivity.startWithModelTypeClassName(context, modle_title, messageUrl, TextUtils.isEmpty(title) ? "" : title, 1, false, false, className);

                else
                    WebWActivity.startWithChasingClassName(context, messageUrl, TextUtils.isEmpty(title) ? "" : title, 1, false, false, className);
                break;
            case 36:
                // Case 36 (orders) exists only in the two advertisement dispatchers; in jump() it
                // falls through to default and shows the bottom dialog. The orders page always
                // needs a session.
                if (BesApplication.getInstance().isUserLogin()) {
                    ActivityStack.startActivity(MyOrderActivity.class,
                            R.anim.activity_in_enter,
                            R.anim.activity_in_exit);
                } else {
                    AppUtils.checkLoginOrShow(ft, new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
                            ActivityStack.startActivity(MyOrderActivity.class,
                                    R.anim.activity_in_enter,
                                    R.anim.activity_in_exit);
                        }

                        @Override
                        public void onDisappear() {

                        }

                        ;
                    });
                }
                break;
            case 47:
                if (TextUtils.isEmpty(messageUrl)) return;

                WebWActivity.startWithAuth(context, messageUrl, title, 1, false, false, true);
                break;
            case 48:
                if (TextUtils.isEmpty(messageUrl)) return;

                WebWActivity.startWithChild(context, messageUrl, title, 0, false, false, true);
                break;

            case 49:
                NbaMatchActivity.start(context);
                break;
            case 50:
                if (!TextUtils.isEmpty(jumpIdString)){
                    FoodActivity.launchFood(context,jumpIdString);
                }
                break;
            case 51:
                if (!TextUtils.isEmpty(jumpIdString)){
                    ParentChildActivity.start(context,jumpIdString);
                }
                break;
            case 52:
                if (!TextUtils.isEmpty(jumpIdString)){
                    HealthActivity.launchHealth(context,jumpIdString);
                }
                break;
            case 53:
                if (!TextUtils.isEmpty(jumpId)) {
                    PgcNoteDetailActivity.start(context, jumpId);
                }
                break;
            case 54:
                CastManager.getInstance().setAutoPlay(true);
                live_typeBean = new Live_typeBean();
                live_typeBean.setLive_type(0);
                live_typeBean.setText("电视");
                MainThreadHelper.getInstance().post(live_typeBean);
                ActivityStack.finishToActivity(AdultActivity.class, false);
                break;
            case 31:
                ActivityStack.startActivity(AdultAllActivity.class,
                        R.anim.activity_in_enter,
                        R.anim.activity_in_exit);
                break;
            case 46:
                if (BesApplication.getInstance().isUserLogin()) {
                    MyvipActivity.start(context, jumpId, false, "");
                } else {
                    AppUtils.checkLoginOrShow(ft, new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
                            MyvipActivity.start(context, jumpId, false, "");
                        }

                        @Override
                        public void onDisappear() {

                        }

                        ;;
                    });
                }
                break;

            case 32:
                //跳转去收藏列表
                ActivityStack.startActivity(MyCollectionActivity.class,
                        R.anim.activity_in_enter,
                        R.anim.activity_in_exit);
                break;
            case 33:
                //跳转下载
                MyDownloadActivity.launch(context);
                break;
            case 12:
                CastManager.getInstance().setDeviceKey(messageUrl);
                live_typeBean = new Live_typeBean();
                live_typeBean.setLive_type(0);
                live_typeBean.setText("轮播");
                MainThreadHelper.getInstance().post(live_typeBean);
                ActivityStack.finishToActivity(AdultActivity.class, false);
                break;
            case 13:
                CastManager.getInstance().setDeviceId(messageUrl);
                live_typeBean = new Live_typeBean();
                live_typeBean.setLive_type(1);
                live_typeBean.setText("电视");
                MainThreadHelper.getInstance().post(live_typeBean);
                ActivityStack.finishToActivity(AdultActivity.class, false);
                break;
            case 14://切换儿童模式
                // The unbraced if governs the whole inner if/else, so outside mode one cases 14 to
                // 17 do nothing, and even the login dialog never appears.
                if (AppConfig.isModeOne())
                    if (BesApplication.getInstance().isUserLogin()) {
                        AppConfig.setExitMode(2);
                        ChildActivity.start(context);
                        EventTracker.trackSwitchModuleType(context, title, className, resource_type, 1, 2, true);
                        EventTracker.registerModuleTypeProperty(context);
                    } else {
                        AppUtils.checkLoginOrShow(ft, new LoginDialogFragment.LoginResultListener() {
                            @Override
                            public void onSuccess() {
                                AppConfig.setExitMode(2);
                                ChildActivity.start(context);
                                EventTracker.trackSwitchModuleType(context, title, className, resource_type, 1, 2, true);
                                EventTracker.registerModuleTypeProperty(context);
                            }

                            @Override
                            public void onDisappear() {

                            }

                            ;;
                        });
                    }
                break;
            case 15://切换教育模式
                if (AppConfig.isModeOne())
                    if (BesApplication.getInstance().isUserLogin()) {
                        AppConfig.setExitMode(3);
                        if (!TextUtils.isEmpty(BesApplication.getInstance().getGradeCode())
                                || !TextUtils.isEmpty(BesApplication.getInstance().getGradeName())) {
                            EventTracker.trackSwitchModuleType(context, title, className, resource_type, 1, 3, true);
                            EventTracker.registerModuleTypeProperty(context);
                            EventTracker.registerGradeProperty(context);
                            EduActivity.start(context);
                        } else {
                            EventTracker.trackSwitchModuleType(context, title, className, resource_type, 1, 3, true);
                            EventTracker.registerModuleTypeProperty(context);
                            EduWelcomeActivity.start(context);

                        }

                    } else {
                        AppUtils.checkLoginOrShow(ft, new LoginDialogFragment.LoginResultListener() {
                            @Override
                            public void onSuccess() {
                                AppConfig.setExitMode(3);
                                if (!TextUtils.isEmpty(BesApplication.getInstance().getGradeCode())
                                        || !TextUtils.isEmpty(BesApplication.getInstance().getGradeName())) {
                                    EventTracker.trackSwitchModuleType(context, title, className, resource_type, 1, 3, true);
                                    EventTracker.registerModuleTypeProperty(context);
                                    EventTracker.registerGradeProperty(context);
                                    EduActivity.start(context);
                                } else {
                                    EventTracker.trackSwitchModuleType(context, title, className, resource_type, 1, 3, true);
                                    EventTracker.registerModuleTypeProperty(context);
                                    EduWelcomeActivity.start(context);

                                }
                            }

                            @Override
                            public void onDisappear() {

                            }

                            ;;
                        });
                    }
                break;
            case 16://切换长辈版
                if (AppConfig.isModeOne())
                    if (BesApplication.getInstance().isUserLogin()) {
                        AppConfig.setExitMode(4);
                        EldActivity.startWithType(context, 1);
                        EventTracker.trackSwitchModuleType(context, title, className, resource_type, 1, 4, true);
                        EventTracker.registerModuleTypeProperty(context);
                    } else {
                        AppUtils.checkLoginOrShow(ft, new LoginDialogFragment.LoginResultListener() {
                            @Override
                            public void onSuccess() {
                                AppConfig.setExitMode(4);
                                EldActivity.startWithType(context, 1);
                                EventTracker.trackSwitchModuleType(context, title, className, resource_type, 1, 4, true);
                                EventTracker.registerModuleTypeProperty(context);
                            }

                            @Override
                            public void onDisappear() {

                            }

                            ;;
                        });
                    }
                break;
            case 17:
                if (AppConfig.isModeOne())
                    if (BesApplication.getInstance().isUserLogin()) {
                        AppConfig.setExitMode(4);
                        EldActivity.startWithType(context, 0);
                        EventTracker.trackSwitchModuleType(context, "直播间公告", className, resource_type, 1, 4, true);
                        EventTracker.registerModuleTypeProperty(context);
                    } else {
                        AppUtils.checkLoginOrShow(ft, new LoginDialogFragment.LoginResultListener() {
                            @Override
                            public void onSuccess() {
                                AppConfig.setExitMode(4);
                                EldActivity.startWithType(context, 0);
                                EventTracker.trackSwitchModuleType(context, "直播间公告", className, resource_type, 1, 4, true);
                                EventTracker.registerModuleTypeProperty(context);
                            }

                            @Override
                            public void onDisappear() {

                            }

                            ;;
                        });
                    }
                break;
            default:
                // Same fallback as jump(): unknown types show the bottom dialog, but only after
                // the teen-mode check has passed.
                AppUtils.showBottomDialog(context);
                break;
        }
    }

    /**
     * 直播广告跳转
     */
    public void liveadvertisementjump(Context context, androidx.fragment.app.FragmentManager ft, String className) {
        // Entry for live-room advertisements; it applies the forceLogin gate and passes only
        // className on, since this dispatcher needs no listener or model type.
        if (forceLogin == 1) {
            if (BesApplication.getInstance().isUserLogin()) {
                liveadvertisementUniversaljump(context, ft, className);
            } else {
                AppUtils.checkLoginOrShow(ft, new LoginDialogFragment.LoginResultListener() {
                    @Override
                    public void onSuccess() {
                        liveadvertisementUniversaljump(context, ft, className);
                    }

                    @Override
                    public void onDisappear() {
                    }

                    ;
                });
            }
        } else {
            liveadvertisementUniversaljump(context, ft, className);
        }

    }

    /**
     * Like advertisementUniversaljump, it checks the network and then teen mode, but no case
     * depends on AppConfig mode, and display type and model type are not read.
     */
    private void liveadvertisementUniversaljump(Context context, androidx.fragment.app.FragmentManager ft, String className) {
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showSmallToastCentered("无法连接到网络");
            return;
        }
        if (startXz(context)) return;
        switch (jumpType) {
            // Case 1 uses titleId as the second id, as the other advertisement dispatcher does,
            // but opens in every mode.
            case 1:
                NewVideoDetailsActivity.startNewDetails(context, "", titleId, title, "",
                        resource_type, className, "", resource_type);
                break;
            case 2:
                NewVideoDetailsActivity.startNewDetails(context, contentId, titleId, title, "",
                        resource_type, className, "", resource_type);
                break;
            case 9:
                if (TextUtils.isEmpty(messageUrl)) return;

                // Case 9 ignores title and displayType: it opens a chasing-style full page with an
                // empty title and notifies no listener.
                WebWActivity.startWithChasing(context, messageUrl, "", 0, false, true);
                break;
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 10:
                break;
            case 11:
                if (TextUtils.isEmpty(messageUrl)) {
                    CastManager.getInstance().setLastTitle(resource_type);
                    postLive(jumpId, context);
                } else {
                    CastManager.getInstance().setLastTitle(resource_type);
                    TestFullScreenActivity.launchByUrl(context, messageUrl, title, true);
                }
                break;
            case 57:
                SceneListActivity.start(context);
                break;
            case 58:
                CalenderPerformActivity.start(context);
                break;
            case 100:
                AppUtils.openAlipayMiniProgram(context, messageUrl);
                break;
            case 44:
                EventlivebroadcastActivity.startWithJumpId(context, EventlivebroadcastActivity.TYPE_LIVE, jumpId);
                break;
            case 41:
                if (!TextUtils.isEmpty(jumpId)) OTTDetailsActivity.launch(context, jumpId, resource_type);
                break;
            case 18:
                //bpshop
                BpShopActivity.openShop(context, messageUrl);
                break;
            case 22:
                CastManager.getInstance().setProductName(title);
                CastManager.getInstance().setPriceText(styleString);
                CastManager.getInstance().setLastTitle(resource_type);
                IPDetailsActivity.launch(context, TextUtils.isEmpty(ipId) ? jumpId : ipId);
                break;
            case 23:
            case 34:
                //IP收藏
                MyFollowActivity.start(context, "0", 3);
                break;
            case 20:
                CastManager.getInstance().setLastTitle(resource_type);
                // Same ipId to jumpId fallback and titleId second argument as the mode-one
                // advertisement case, without the mode check.
                TiktokSpotActivity.startWithTopic(context, TextUtils.isEmpty(ipId) ? jumpId : ipId, titleId, true, contentTopicId);
                break;
            case 21:
                CastManager.getInstance().setLastTitle(resource_type);
                // contentId is the last argument, and a null titleId becomes "".
                AlbumTiktokSpotActivity.launch(context, TextUtils.isEmpty(ipId) ? jumpId : ipId,
                        TextUtils.isEmpty(titleId) ? "" : titleId, contentId);
                break;
            case 24:
                break;
            case 19:
                CastManager.getInstance().setLastTitle(resource_type);
                LiveActivity.openSportsLive(context, jumpId, jumpType);
                break;
            case 28:
                CastManager.getInstance().setLastTitle(resource_type);
                PortraitLiveActivity.startPortraitLive(context, jumpId, jumpType);
                break;
            case 25:
                CastManager.getInstance().setLastTitle(resource_type);
                SportsDateLiveActivity.startLive(context, jumpId, jumpType);
                break;
            case 27:
                if (TextUtils.isEmpty(appletId)) return;
                // Uses appletPath, matching advertisementUniversaljump rather than jump().
                AppUtils.openMiniProgram(context, appletId, appletPath);
                break;
            case 26:
                if (TextUtils.isEmpty(messageUrl)) return;
                // Unlike the other advertisement dispatcher, case 26 here uses the same child web
                // call as jump(), with no mode-four split.
                WebWActivity.startWithChild(context, messageUrl, title, 1, false, false, true);
                break;
            // Orders page behind a login check, identical to case 36 in
            // advertisementUniversaljump.
            case 36:
                if (BesApplication.getInstance().isUserLogin()) {
                    ActivityStack.startActivity(MyOrderActivity.class,
                            R.anim.activity_in_enter,
                            R.anim.activity_in_exit);
                } else {
                    AppUtils.checkLoginOrShow(ft, new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
                            ActivityStack.startActivity(MyOrderActivity.class,
                                    R.anim.activity_in_enter,
                                    R.anim.activity_in_exit);
                        }

                        @Override
                        public void onDisappear() {

                        }

                        ;;
                    });
                }
                break;
            case 47:
                if (TextUtils.isEmpty(messageUrl)) return;

                WebWActivity.startWithAuth(context, messageUrl, title, 1, false, false, true);
                break;
            case 48:
                if (TextUtils.isEmpty(messageUrl)) return;
                WebWActivity.startWithChild(context, messageUrl, title, 0, false, false, true);
                break;

            case 49:
                NbaMatchActivity.start(context);
                break;
            case 50:
                if (!TextUtils.isEmpty(jumpIdString)){
                    FoodActivity.launchFood(context,jumpIdString);
                }
                break;
            case 51:
                if (!TextUtils.isEmpty(jumpIdString)){
                    ParentChildActivity.start(context,jumpIdString);
                }
                break;
            case 52:
                if (!TextUtils.isEmpty(jumpIdString)){
                    HealthActivity.launchHealth(context,jumpIdString);
                }
                break;
            case 53:
                if (!TextUtils.isEmpty(jumpId)) {
                    PgcNoteDetailActivity.start(context, jumpId);
                }
                break;
            case 54:
                CastManager.getInstance().setAutoPlay(true);
                live_typeBean = new Live_typeBean();
                live_typeBean.setLive_type(0);
                live_typeBean.setText("电视");
                MainThreadHelper.getInstance().post(live_typeBean);
                ActivityStack.finishToActivity(AdultActivity.class, false);
                break;
            case 31:
                ActivityStack.startActivity(AdultAllActivity.class,
                        R.anim.activity_in_enter,
                        R.anim.activity_in_exit);
                break;
            case 46:
                if (BesApplication.getInstance().isUserLogin()) {
                    MyvipActivity.start(context, jumpId, false, "");
                } else {
                    AppUtils.checkLoginOrShow(ft, new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
                            MyvipActivity.start(context, jumpId, false, "");
                        }

                        @Override
                        public void onDisappear() {

                        }

                        ;;
                    });
                }
                break;

            case 32:
                //跳转去收藏列表
                ActivityStack.startActivity(MyCollectionActivity.class,
                        R.anim.activity_in_enter,
                        R.anim.activity_in_exit);
                break;
            case 33://跳转下载
                MyDownloadActivity.launch(context);
                break;
            case 12:
                CastManager.getInstance().setDeviceKey(messageUrl);
                live_typeBean = new Live_typeBean();
                live_typeBean.setLive_type(0);
                live_typeBean.setText("轮播");
                MainThreadHelper.getInstance().post(live_typeBean);
                ActivityStack.finishToActivity(AdultActivity.class, false);
                break;
            case 13:
                CastManager.getInstance().setDeviceId(messageUrl);
                live_typeBean = new Live_typeBean();
                live_typeBean.setLive_type(1);
                live_typeBean.setText("电视");
                MainThreadHelper.getInstance().post(live_typeBean);
                ActivityStack.finishToActivity(AdultActivity.class, false);
                break;
            case 14://切换儿童模式
                if (BesApplication.getInstance().isUserLogin()) {
                    AppConfig.setExitMode(2);
                    ChildActivity.start(context);
                    EventTracker.trackSwitchModuleType(context, title, className, resource_type, 1, 2, true);
                    EventTracker.registerModuleTypeProperty(context);
                } else {
                    AppUtils.checkLoginOrShow(ft, new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
                            AppConfig.setExitMode(2);
                            ChildActivity.start(context);
                            EventTracker.trackSwitchModuleType(context, title, className, resource_type, 1, 2, true);
                            EventTracker.registerModuleTypeProperty(context);
                        }

                        @Override
                        public void onDisappear() {

                        }

                        ;;
                    });
                }
                break;
            case 15://切换教育模式
                if (BesApplication.getInstance().isUserLogin()) {
                    AppConfig.setExitMode(3);
                    if (!TextUtils.isEmpty(BesApplication.getInstance().getGradeCode())
                            || !TextUtils.isEmpty(BesApplication.getInstance().getGradeName())) {
                        EventTracker.trackSwitchModuleType(context, title, className, resource_type, 1, 3, true);
                        EventTracker.registerModuleTypeProperty(context);
                        EventTracker.registerGradeProperty(context);
                        EduActivity.start(context);
                    } else {
                        EventTracker.trackSwitchModuleType(context, title, className, resource_type, 1, 3, true);
                        EventTracker.registerModuleTypeProperty(context);
                        EduWelcomeActivity.start(context);

                    }
                } else {
                    AppUtils.checkLoginOrShow(ft, new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
                            AppConfig.setExitMode(3);
                            if (!TextUtils.isEmpty(BesApplication.getInstance().getGradeCode())
                                    || !TextUtils.isEmpty(BesApplication.getInstance().getGradeName())) {
                                EventTracker.trackSwitchModuleType(context, title, className, resource_type, 1, 3, true);
                                EventTracker.registerModuleTypeProperty(context);
                                EventTracker.registerGradeProperty(context);
                                EduActivity.start(context);
                            } else {
                                EventTracker.trackSwitchModuleType(context, title, className, resource_type, 1, 3, true);
                                EventTracker.registerModuleTypeProperty(context);
                                EduWelcomeActivity.start(context);

                            }
                        }

                        @Override
                        public void onDisappear() {

                        }

                        ;;
                    });
                }
                break;
            case 16://切换长辈版
                if (BesApplication.getInstance().isUserLogin()) {
                    AppConfig.setExitMode(4);
                    EldActivity.startWithType(context, 1);
                    EventTracker.trackSwitchModuleType(context, title, className, resource_type, 1, 4, true);
                    EventTracker.registerModuleTypeProperty(context);
                } else {
                    AppUtils.checkLoginOrShow(ft, new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
                            AppConfig.setExitMode(4);
                            EldActivity.startWithType(context, 1);
                            EventTracker.trackSwitchModuleType(context, title, className, resource_type, 1, 4, true);
                            EventTracker.registerModuleTypeProperty(context);
                        }

                        @Override
                        public void onDisappear() {

                        }

                        ;;
                    });
                }
                break;
            case 17:
                if (BesApplication.getInstance().isUserLogin()) {
                    AppConfig.setExitMode(4);
                    EldActivity.startWithType(context, 0);
                    EventTracker.trackSwitchModuleType(context, "直播间公告", className, resource_type, 1, 4, true);
                    EventTracker.registerModuleTypeProperty(context);
                } else {
                    AppUtils.checkLoginOrShow(ft, new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
                            AppConfig.setExitMode(4);
                            EldActivity.startWithType(context, 0);
                            EventTracker.trackSwitchModuleType(context, "直播间公告", className, resource_type, 1, 4, true);
                            EventTracker.registerModuleTypeProperty(context);
                        }

                        @Override
                        public void onDisappear() {

                        }

                        ;;
                    });
                }
                break;
            default:
                AppUtils.showBottomDialog(context);
                break;
        }
    }


    /**
     * Static: it reads only DlnaControlCenter and CastManager, never instance fields. A
     * FragmentActivity is required because play type 0 shows a dialog through its support
     * FragmentManager.
     */
    public static void tvJumpToPage(FragmentActivity context) {
        // The bean gathers tracking fields while the switch picks a screen, and it is sent after
        // the switch even when the play type matched no case.
        final CastBtnBean castBtnBean = new CastBtnBean();
        castBtnBean.setTitle("首页");
        castBtnBean.setBtn_name("TV助手");
        // Play types 5, 2, 4, 3 and 1 reopen a content page, and 0 opens the device picker; any
        // other value opens nothing, but the click is still tracked.
        switch (DlnaControlCenter.getInstance().getPlayType()) {
            // Type 5 opens the OTT detail page with the cast id and an empty resource type.
            case 5:
                castBtnBean.setContent_source("OTT");
                castBtnBean.setPlay_module("点播");
                OTTDetailsActivity.launch(context,
                        DlnaControlCenter.getInstance().getCastId(), "");
                break;
            // Type 2 passes both the DLNA source id and the CastManager video id; type 1 below
            // passes only the video id with an empty first id.
            case 2:
                castBtnBean.setContent_source("APP");
                castBtnBean.setPlay_module("点播");
                NewVideoDetailsActivity.startNewDetails(context, DlnaControlCenter.getInstance().getSourceId(),
                        CastManager.getInstance().getVideoId(), "", "", "", "", "", "");
                break;
            // The episode index is converted to a String because startWithTopic takes the second
            // id as text; for example, index 3 is sent as "3".
            case 4:
                castBtnBean.setContent_source("APP");
                castBtnBean.setPlay_module("点播");
                TiktokSpotActivity.startWithTopic(context, DlnaControlCenter.getInstance().getMediaId(),
                        String.valueOf(DlnaControlCenter.getInstance().getEpisodeIndex()), true, "");
                break;
            // Type 3 is the only branch that sets play_module to live, and it forwards the stored
            // live jump type to the live screen.
            case 3:
                castBtnBean.setContent_source("APP");
                castBtnBean.setPlay_module("直播");
                SportsDateLiveActivity.startLive(context, CastManager.getInstance().getVideoId(),
                        DlnaControlCenter.getInstance().getLiveJumpType());
                break;
            case 1:
                castBtnBean.setContent_source("APP");
                castBtnBean.setPlay_module("点播");
                NewVideoDetailsActivity.startNewDetails(context, "",
                        CastManager.getInstance().getVideoId(), "", "", "", "", "", "");
                break;
            // Type 0 sets no play_module, so that field stays unset in the tracked bean.
            case 0:
                castBtnBean.setContent_source("APP");
                // The from-start flag is set and browsing starts before the dialog is shown, so
                // devices can appear while it is open; onDismiss stops the browse, which pairs
                // with this call.
                DlnaControlCenter.getInstance().setFromStart(true);
                DlnaControlCenter.getInstance().startBrowse2();
                ScreenprojectionDialogFragment screenprojectionDialogFragment = new ScreenprojectionDialogFragment("首页");

                // The listener is attached after show(), so a callback fired before the next line
                // runs would find no listener.
                screenprojectionDialogFragment.show(context.getSupportFragmentManager(), "screenprojection");
                screenprojectionDialogFragment.setOnSelectListener(new ScreenprojectionDialogFragment.OnScreenprojectionListener() {
                    @Override
                    public void onBestvclick(BestvDevicesInfo info, boolean ischeck) {
                        // The selected device is stored in CastManager; the boolean argument is
                        // ignored.
                        CastManager.getInstance().setDevicesInfo(info);
                    }

                    @Override
                    public void onDismiss() {
                        DlnaControlCenter.getInstance().stopBrowse2();
                    }


                    @Override
                    public void onStop(BestvDevicesInfo info) {
                        // Stops casting to the given device with an empty second argument.
                        DlnaControlCenter.getInstance().stopCast(info, "");
                    }

                    // This callback is left empty, so that kind of selection has no effect here.
                    @Override
                    public void onLelinkclick(BestvDevicesInfo info) {
                    }
                });
                break;
        }
        // Any exception from tracking is caught and printed, so a tracking failure cannot undo or
        // interrupt the navigation that already happened.
        try {
            EventTracker.trackClickCastButton(context, castBtnBean);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Used by case 11 when there is no URL. Throttling is checked first, so a repeated tap inside
     * the click interval sends no request and opens nothing.
     */
    private void postLive(String id, Context context) {
        if (!AppUtils.passesClickInterval()) return;
        Map<String, Object> requestParams = new HashMap<>();
        // The server is asked by the single key "id", taken from the caller's jumpId.
        requestParams.put("id", id);
        String url = "https://api.example/cms/api/live/info/id/v3";
        ApiRequest.postJsonFiltered(true, url, requestParams, new ApiCallback() {
            @Override
            public void onSuccess(String responseBody) {
                // Parses the response and takes its dt part; the result is used directly without
                // checking whether the body held live data.
                LiveInfoBean info = LiveInfoBean.parse(responseBody).dt;
                // The request id is copied onto the parsed info before the player opens, so the
                // player gets the id even if the response did not carry it.
                info.jumpId = id;
                TestFullScreenActivity.launchLive(context, info, true);
            }

            @Override
            public void onFail(String message) {
                // On failure the message from the HTTP layer is shown as a toast and no screen
                // opens.
                ToastUtil.showSmallToastCentered(message);
            }
        });
    }

    /**
     * Returns true after showing the close dialog when the app is in teen mode; the advertisement
     * dispatchers then return without opening anything.
     */
    private boolean startXz(Context context) {
        boolean b = false;
        if (BesApplication.getInstance().isTeenMode()) {
            new BottomDialog(context).showCloseDialog(context);
            b = true;
        }
        return b;
    }

    /**
     * Stricter than startXz: it blocks only when this target's adolescentLimit flag is set and
     * teen mode is on, and shows the same dialog in that case.
     */
    private boolean InterststartXz(Context context) {
        if (adolescentLimit && BesApplication.getInstance().isTeenMode()) {
            new BottomDialog(context).showCloseDialog(context);
            return true;
        }
        return false;
    }
}

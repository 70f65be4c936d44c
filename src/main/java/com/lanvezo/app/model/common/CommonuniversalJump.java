/*
 * Holds one clickable item's target and analytics fields, and turns them into a screen launch
 * chosen by the integer jumpType. Callers fill the fields, then call Jump for in-app taps or
 * LauncherJump for launcher taps. Both apply the forceLogin gate, then hand off to UniversalJump
 * or LauncherUniversalJump. Those record ad click or exposure events, stop offline for every type
 * but 33, and stop when the teen-mode limit applies. They then switch on jumpType to start an
 * activity, open a web page, request live info, or post a Live_typeBean and restart AdultActivity.
 * ad_click and ad_expouse turn the same jumpType into analytics labels, and exposure_click reports
 * taps on items that came from an exposure list.
 */
package com.lanvezo.app.model.common;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.dialogfragment.ScreenprojectionDialogFragment;
import com.lanvezo.app.model.AdultHomeipVo;
import com.lanvezo.app.model.BestvDevicesInfo;
import com.lanvezo.app.model.CastBtnBean;
import com.lanvezo.app.model.bean.Live_typeBean;
import com.lanvezo.app.model.databean.LiveInfoBean;
import com.lanvezo.app.ui.AdultAllActivity;
import com.lanvezo.app.ui.AdultSingleVideoDetailsActivity;
import com.lanvezo.app.ui.AlbumTiktokSpotActivity;
import com.lanvezo.app.ui.BpShopActivity;
import com.lanvezo.app.ui.CalenderPerformActivity;
import com.lanvezo.app.ui.EventlivebroadcastActivity;
import com.lanvezo.app.ui.ExchangeActivity;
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
import com.lanvezo.app.util.BottomDialog;
import com.lanvezo.app.video.TestFullScreenActivity;
import com.blankj.utilcode.util.NetworkUtils;

import app.dlna.DlnaControlCenter;
import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.CastManager;
import app.util.EventTracker;
import app.util.MainThreadHelper;
import app.util.AdvertiseNavigator;
import app.util.ToastUtil;
import app.util.ActivityStack;

import java.util.HashMap;
import java.util.Map;

/**
 * A mutable bean with no constructor logic, so every field starts at its Java default (null, 0 or
 * false). A freshly built instance therefore has jumpType 0, which matches no case in either
 * dispatcher and reaches the bottom dialog in default, unless isExpouse sends it down the exposure
 * path first.
 */
public class CommonuniversalJump {
    /**
     * Sent unchanged as the module name argument of both the ad click and the ad exposure events;
     * no navigation branch reads it.
     */
    public String ad_module_name;
    /**
     * Sent unchanged as the ad type argument of both ad events, alongside ad_module_name.
     */
    public String ad_type;

    /**
     * Needed for type 27. When it is empty, both dispatchers return without launching anything;
     * otherwise it goes to AppUtils.openMiniProgram together with appletPath.
     */
    public String appletId;
    /**
     * The path inside the mini program for type 27. The ad events also report it as linkUrl for
     * type 27 when it is non-empty.
     */
    public String appletPath;
    /**
     * The series content id. Type 2 passes it to the details screen, type 21 passes it to the
     * album screen, the ad events send it as requestId for type 2, and exposure_click reports it
     * for type 2.
     */
    public String contentId;
    public String contentMode;
    /**
     * Handed to TiktokSpotActivity as the topic for type 20, in both the topic and the portrait
     * variants.
     */
    public String contentTopicId;
    /**
     * Compared against the strings "0" and "1" in the type 9 details branch. Any other value,
     * including null, opens no page there.
     */
    public String displayType;
    /**
     * Sent as exposureposition + 1 by exposure_click, so a stored 0 is reported as position 1.
     */
    public int exposureposition;
    /**
     * The only input to AppUtils.buildPlayKey in exposure_click; the resulting key is the first
     * tracked value of every exposure click.
     */
    public long exposuretime;
    /**
     * 0 不强制登录
     * 1 强制登录
     */
    public int forceLogin;
    /**
     * Sent as the ad id in both ad events, and as the item id in the xqjumpType 29/30 exposure
     * click.
     */
    public String id;
    /**
     * The preferred IP id for types 20, 21 and 22. When it is empty, the code falls back to ipVo's
     * id.
     */
    public String ipId;
    /**
     * Second source of the IP id, read only after a null check. Type 20's portrait variant also
     * reads its profile url and title, using "" when either is missing.
     */
    public AdultHomeipVo ipVo;
    /**
     * Read only by the type 9 branch of UniversalJump. When true, displayType picks a half-screen
     * or full-screen page. When false, the plain chasing web page opens.
     */
    public boolean isDetails;
    /**
     * When true, UniversalJump only reports an ad exposure and returns before any navigation.
     * LauncherUniversalJump never reads it.
     */
    public boolean isExpouse;
    /**
     * Turns on exposure_click. It also makes the player-type branches of UniversalJump pause
     * CastManager and set its media type to request_id before launching.
     */
    public boolean is_from_exposure;
    /**
     * The numeric-style target id used by the live types, OTT details, types 42 and 43, the sports
     * schedule, VIP purchase and the note detail page. The live types also report it in both ad
     * events.
     */
    public String jumpId;
    /**
     * Read only by types 50, 51 and 52. Each of them opens its category page only when this value
     * is non-empty.
     */
    public String jumpIdString;
    /**
     * The target address. What it means depends on jumpType: it is a web page, a stream url, the
     * value passed to the CastManager device setters, a shop target or a mini-program target.
     * Several ad types report it as linkUrl.
     */
    public String jumpUrl;
    /**
     * Passed to the web screens only when AppConfig.isModeFour() is true. In other modes the
     * launch method used takes no model type.
     */
    public String modelType;
    /**
     * When set, its onBeforeJump runs just before a type 9 details page opens, in both the
     * half-screen and the full-screen case.
     */
    public AdvertiseNavigator.OnSelectListener onSelectListener;
    /**
     * Page title argument for the ad events and exposure clicks. It is never used for navigation.
     */
    public String pagetitle;
    /**
     * In UniversalJump, a non-empty value switches type 20 from the topic variant to the portrait
     * variant of TiktokSpotActivity. LauncherUniversalJump ignores it.
     */
    public String portraitPost;
    /**
     * Set as CastManager's media type for exposure items, and sent as the request id of every
     * exposure click.
     */
    public String request_id;
    /**
     * Set as CastManager's last title before the live, album and IP launches. It is also passed
     * twice to the details screens and to the mode-switch events.
     */
    public String resource_type;
    /**
     * Handed to CastManager as the price text for type 22 before the IP details page opens.
     */
    public String styleString;
    /**
     * Concatenated with "广告" for the label of the xqjumpType 29/30 exposure click.
     */
    public String tabtitle;
    /**
     * The item title. It fills different slots per type in the ad events and is passed to several
     * screens. Web launches replace null or empty with "".
     */
    public String title;
    /**
     * Used for type 1 in UniversalJump when it is non-empty. Otherwise titleId is passed in its
     * place.
     */
    public String titleAppId;
    /**
     * The video id. Types 1, 20 and 21 send it as divisionId in the ad events and pass it to their
     * screens.
     */
    public String titleId;
    /**
     * When true, and isExpouse is false, a click event is recorded before the offline and teen
     * checks. A blocked jump therefore still counts as a clicked ad.
     */
    public boolean Uploadads;
    /**
     * The selector read by every switch in this class. It is never validated, so an unknown value
     * reaches each switch's default.
     */
    public int jumpType;
    /**
     * Passed as the url argument of the details screens and the ad events. Inside both dispatchers
     * it is also copied into a local named jumpUrl.
     */
    public String url;
    /**
     * Checked only in exposure_click, where 29 or 30 takes priority over jumpType when choosing
     * the reported labels.
     */
    public int xqjumpType;
    /**
     * Read only through getAd_source, which maps null or empty to "0".
     */
    public String ad_source;
    /**
     * 是否启动青少年防沉迷提示
     */
    public boolean adolescentLimit;
    /**
     * Replaced with a new bean on every type 12, 13 or 54 jump, then posted through
     * MainThreadHelper. The object held here is always the most recently posted one.
     */
    public Live_typeBean live_typeBean;

    public boolean isDetails() {
        return isDetails;
    }

    public void setDetails(boolean details) {
        isDetails = details;
    }

    public String getJumpIdString() {
        return jumpIdString;
    }

    public void setJumpIdString(String jumpIdString) {
        this.jumpIdString = jumpIdString;
    }

    public String getContentTopicId() {
        return contentTopicId;
    }

    public void setContentTopicId(String contentTopicId) {
        this.contentTopicId = contentTopicId;
    }

    public String getContentMode() {
        return contentMode;
    }

    public void setContentMode(String contentMode) {
        this.contentMode = contentMode;
    }

    public String getPortraitPost() {
        return portraitPost;
    }

    public void setPortraitPost(String portraitPost) {
        this.portraitPost = portraitPost;
    }

    public AdultHomeipVo getIpVo() {
        return ipVo;
    }

    public void setIpVo(AdultHomeipVo ipVo) {
        this.ipVo = ipVo;
    }

    public String getTitleAppId() {
        return titleAppId;
    }

    public void setTitleAppId(String titleAppId) {
        this.titleAppId = titleAppId;
    }

    public String getStyleString() {
        return styleString;
    }

    public void setStyleString(String styleString) {
        this.styleString = styleString;
    }

    public String getModelType() {
        return modelType;
    }

    public void setModelType(String modelType) {
        this.modelType = modelType;
    }

    /**
     * Only the value 1 turns on the login gate in Jump and LauncherJump. Any other value,
     * including negatives, skips straight to the dispatcher.
     */
    public int getForceLogin() {
        return forceLogin;
    }

    public void setForceLogin(int forceLogin) {
        this.forceLogin = forceLogin;
    }

    public long getExposuretime() {
        return exposuretime;
    }

    public void setExposuretime(long exposuretime) {
        this.exposuretime = exposuretime;
    }

    public int getXqjumpType() {
        return xqjumpType;
    }

    public void setXqjumpType(int xqjumpType) {
        this.xqjumpType = xqjumpType;
    }

    public int getExposureposition() {
        return exposureposition;
    }

    public void setExposureposition(int exposureposition) {
        this.exposureposition = exposureposition;
    }

    public String getTabtitle() {
        return tabtitle;
    }

    public void setTabtitle(String tabtitle) {
        this.tabtitle = tabtitle;
    }

    public boolean isIs_from_exposure() {
        return is_from_exposure;
    }

    public void setIs_from_exposure(boolean is_from_exposure) {
        this.is_from_exposure = is_from_exposure;
    }

    public String getResource_type() {
        return resource_type;
    }

    public void setResource_type(String resource_type) {
        this.resource_type = resource_type;
    }

    public boolean isExpouse() {
        return isExpouse;
    }

    public void setExpouse(boolean expouse) {
        isExpouse = expouse;
    }

    /**
     * Entry for in-app taps. With forceLogin == 1 and no logged-in user, AppUtils.checkLoginOrShow
     * is asked for a login, and UniversalJump runs only from onSuccess. onDisappear is empty, so
     * closing the login without success starts no jump from here. Logged-in users, and every other
     * forceLogin value, go straight to UniversalJump.
     */
    public void Jump(Context context, FragmentManager fragmentManager) {
        if (forceLogin == 1) {
            if (BesApplication.getInstance().isUserLogin()) {
                UniversalJump(context, fragmentManager);
            } else {
                AppUtils.checkLoginOrShow(fragmentManager,
                        new LoginDialogFragment.LoginResultListener() {
                            @Override
                            public void onSuccess() {
                                // Runs with the context and fragmentManager captured at tap time.
                                // It reads the fields when the callback fires, so field changes
                                // made before the login finishes are what get dispatched.
                                UniversalJump(context, fragmentManager);
                            }

                            @Override
                            public void onDisappear() {
                            }
                        });
            }
        } else {
            UniversalJump(context, fragmentManager);
        }
    }

    /**
     * Launcher entry with the same forceLogin gate as Jump, ending in LauncherUniversalJump
     * instead. That path never sends exposure events and never runs exposure_click.
     */
    public void LauncherJump(Context context, FragmentManager fragmentManager) {
        if (forceLogin == 1) {
            if (BesApplication.getInstance().isUserLogin()) {
                LauncherUniversalJump(context, fragmentManager);
            } else {
                AppUtils.checkLoginOrShow(fragmentManager,
                        new LoginDialogFragment.LoginResultListener() {
                            @Override
                            public void onSuccess() {
                                LauncherUniversalJump(context, fragmentManager);
                            }

                            @Override
                            public void onDisappear() {
                            }
                        });
            }
        } else {
            LauncherUniversalJump(context, fragmentManager);
        }
    }

    /**
     * Builds one ad click event. Each jumpType fills eight locals: a division label, plus
     * whichever of titleId, contentId, jumpId, title, jumpUrl or appletPath that type carries.
     * Everything else is set to "". EventTracker.trackAdClick then sends them with id, title, page
     * title, ad type and module name. Every local is assigned on every path, which the Java
     * compiler requires before the tracker call.
     */
    private void ad_click(Context context, boolean isAliModule) {
        try {
            String title;
            String jumpId;
            String contentTitle;
            String requestId;
            String divisionName;
            String divisionId;
            String linkUrlName;
            String linkUrl;
            // A type with no case here, such as 12, 13, 37 or 41, goes through default and reports
            // an empty division name. Its launch still happens in the dispatcher.
            switch (getJumpType()) {
                // Single video: divisionId carries titleId and title carries the item title. For
                // example, titleId "t1" with title "A" sends divisionId "t1" and title "A", and
                // requestId, contentTitle, jumpId and both link fields as "".
                case 1:
                    divisionName = "单片";
                    divisionId = titleId;
                    title = getTitle();
                    requestId = "";
                    contentTitle = "";
                    jumpId = "";
                    linkUrlName = "";
                    linkUrl = "";
                    break;
                // Series: the item title moves to contentTitle and contentId is sent as requestId,
                // while divisionId and title stay "".
                case 2:
                    divisionName = "剧集";
                    divisionId = "";
                    title = "";
                    requestId = this.contentId;
                    contentTitle = getTitle();
                    jumpId = "";
                    linkUrlName = "";
                    linkUrl = "";
                    break;
                // Both branches set the same label. Only linkUrl differs: it carries jumpUrl when
                // that is non-empty and "" otherwise. Type 26 below follows the same rule.
                case 9:
                    if (!TextUtils.isEmpty(getJumpUrl())) {
                        divisionName = "H5";
                        linkUrl = getJumpUrl();
                    } else {
                        divisionName = "H5";
                        linkUrl = "";
                    }
                    divisionId = "";
                    title = "";
                    requestId = "";
                    contentTitle = "";
                    jumpId = "";
                    linkUrlName = "";
                    break;
                // Mini program opened by appletId: linkUrl reports appletPath rather than jumpUrl,
                // matching what the type 27 launch hands over.
                case 27:
                    if (!TextUtils.isEmpty(getAppletPath())) {
                        divisionName = "小程序";
                        linkUrl = getAppletPath();
                    } else {
                        divisionName = "小程序";
                        linkUrl = "";
                    }
                    divisionId = "";
                    title = "";
                    requestId = "";
                    contentTitle = "";
                    jumpId = "";
                    linkUrlName = "";
                    break;
                // Live types 11, 19, 25 and 28 send jumpId and put the item title into linkUrlName
                // instead of title. 19 and 25 share the same label.
                case 11:
                    divisionName = "独立直播";
                    jumpId = this.jumpId;
                    divisionId = "";
                    title = "";
                    requestId = "";
                    contentTitle = "";
                    linkUrlName = getTitle();
                    linkUrl = "";
                    break;
                case 14:
                    divisionName = "少儿首页";
                    divisionId = "";
                    title = "";
                    requestId = "";
                    contentTitle = "";
                    jumpId = "";
                    linkUrlName = "";
                    linkUrl = "";
                    break;
                case 15:
                    divisionName = "教育首页";
                    divisionId = "";
                    title = "";
                    requestId = "";
                    contentTitle = "";
                    jumpId = "";
                    linkUrlName = "";
                    linkUrl = "";
                    break;
                case 16:
                    divisionName = "戏曲首页";
                    divisionId = "";
                    title = "";
                    requestId = "";
                    contentTitle = "";
                    jumpId = "";
                    linkUrlName = "";
                    linkUrl = "";
                    break;
                case 17:
                    divisionName = "金色学堂首页";
                    divisionId = "";
                    title = "";
                    requestId = "";
                    contentTitle = "";
                    jumpId = "";
                    linkUrlName = "";
                    linkUrl = "";
                    break;
                // linkUrl starts as "" and is replaced by jumpUrl only when that is non-empty.
                // Types 47 and 48 set their fields the same way.
                case 18:
                    divisionName = "B+商城";
                    linkUrlName = "";
                    linkUrl = "";
                    divisionId = "";
                    title = "";
                    requestId = "";
                    contentTitle = "";
                    jumpId = "";
                    if (!TextUtils.isEmpty(getJumpUrl())) {
                        linkUrl = getJumpUrl();
                    }
                    break;
                case 19:
                    divisionName = "直播间";
                    jumpId = this.jumpId;
                    divisionId = "";
                    title = "";
                    requestId = "";
                    contentTitle = "";
                    linkUrlName = getTitle();
                    linkUrl = "";
                    break;
                case 20:
                    divisionName = "沉浸式";
                    divisionId = titleId;
                    title = getTitle();
                    requestId = "";
                    contentTitle = "";
                    jumpId = "";
                    linkUrlName = "";
                    linkUrl = "";
                    break;
                case 21:
                    divisionName = "专辑";
                    divisionId = titleId;
                    title = getTitle();
                    requestId = "";
                    contentTitle = "";
                    jumpId = "";
                    linkUrlName = "";
                    linkUrl = "";
                    break;
                case 22:
                    divisionName = "IP详情页";
                    divisionId = "";
                    title = "";
                    requestId = "";
                    contentTitle = "";
                    jumpId = "";
                    linkUrlName = "";
                    linkUrl = "";
                    break;
                case 25:
                    divisionName = "直播间";
                    jumpId = this.jumpId;
                    divisionId = "";
                    title = "";
                    requestId = "";
                    contentTitle = "";
                    linkUrlName = getTitle();
                    linkUrl = "";
                    break;
                case 26:
                    if (!TextUtils.isEmpty(getJumpUrl())) {
                        divisionName = "H5";
                        linkUrl = getJumpUrl();
                    } else {
                        divisionName = "H5";
                        linkUrl = "";
                    }
                    divisionId = "";
                    title = "";
                    requestId = "";
                    contentTitle = "";
                    jumpId = "";
                    linkUrlName = "";
                    break;
                case 28:
                    divisionName = "竖屏直播间";
                    jumpId = this.jumpId;
                    divisionId = "";
                    title = "";
                    requestId = "";
                    contentTitle = "";
                    linkUrlName = getTitle();
                    linkUrl = "";
                    break;
                case 31:
                    divisionName = "全部";
                    divisionId = "";
                    title = "";
                    requestId = "";
                    contentTitle = "";
                    jumpId = "";
                    linkUrlName = "";
                    linkUrl = "";
                    break;
                case 32:
                    divisionName = "我的收藏";
                    divisionId = "";
                    title = "";
                    requestId = "";
                    contentTitle = "";
                    jumpId = "";
                    linkUrlName = "";
                    linkUrl = "";
                    break;
                case 33:
                    divisionName = "我的下载";
                    divisionId = "";
                    title = "";
                    requestId = "";
                    contentTitle = "";
                    jumpId = "";
                    linkUrlName = "";
                    linkUrl = "";
                    break;
                // Types 23 and 34 share one label, just as they share the same MyFollowActivity
                // launch in both dispatchers.
                case 23:
                case 34:
                    divisionName = "我的订阅";
                    divisionId = "";
                    title = "";
                    requestId = "";
                    contentTitle = "";
                    jumpId = "";
                    linkUrlName = "";
                    linkUrl = "";
                    break;
                case 35:
                    divisionName = "扫一扫";
                    divisionId = "";
                    title = "";
                    requestId = "";
                    contentTitle = "";
                    jumpId = "";
                    linkUrlName = "";
                    linkUrl = "";
                    break;
                case 36:
                    divisionName = "我的订单";
                    divisionId = "";
                    title = "";
                    requestId = "";
                    contentTitle = "";
                    jumpId = "";
                    linkUrlName = "";
                    linkUrl = "";
                    break;
                case 44:
                    divisionName = "体育节目单";
                    linkUrlName = "";
                    divisionId = "";
                    title = "";
                    requestId = "";
                    contentTitle = "";
                    jumpId = "";
                    linkUrl = "";
                    break;
                case 46:
                    divisionName = "vip订购";
                    divisionId = "";
                    title = "";
                    requestId = "";
                    contentTitle = "";
                    jumpId = "";
                    linkUrlName = "";
                    linkUrl = "";
                    break;
                case 47:
                    divisionName = "H5卡里司马";
                    linkUrlName = "";
                    linkUrl = "";
                    divisionId = "";
                    title = "";
                    requestId = "";
                    contentTitle = "";
                    jumpId = "";
                    if (!TextUtils.isEmpty(getJumpUrl())) {
                        linkUrl = getJumpUrl();
                    }
                    break;
                case 48:
                    divisionName = "H5播麦";
                    linkUrlName = "";
                    linkUrl = "";
                    divisionId = "";
                    title = "";
                    requestId = "";
                    contentTitle = "";
                    jumpId = "";
                    if (!TextUtils.isEmpty(getJumpUrl())) {
                        linkUrl = getJumpUrl();
                    }
                    break;
                case 49:
                    divisionName = "NBA";
                    divisionId = "";
                    title = "";
                    requestId = "";
                    contentTitle = "";
                    jumpId = "";
                    linkUrlName = "";
                    linkUrl = "";
                    break;
                case 50:
                    divisionName = "美食";
                    divisionId = "";
                    title = "";
                    requestId = "";
                    contentTitle = "";
                    jumpId = "";
                    linkUrlName = "";
                    linkUrl = "";
                    break;
                case 51:
                    divisionName = "亲子";
                    divisionId = "";
                    title = "";
                    requestId = "";
                    contentTitle = "";
                    jumpId = "";
                    linkUrlName = "";
                    linkUrl = "";
                    break;
                case 52:
                    divisionName = "健康";
                    divisionId = "";
                    title = "";
                    requestId = "";
                    contentTitle = "";
                    jumpId = "";
                    linkUrlName = "";
                    linkUrl = "";
                    break;
                case 53:
                    divisionName = "图文详情页面";
                    divisionId = "";
                    title = "";
                    requestId = "";
                    contentTitle = "";
                    jumpId = "";
                    linkUrlName = "";
                    linkUrl = "";
                    break;
                case 54:
                    divisionName = "频道";
                    divisionId = "";
                    title = "";
                    requestId = "";
                    contentTitle = "";
                    jumpId = "";
                    linkUrlName = "";
                    linkUrl = "";
                    break;
                // Java takes default only after no case label matches, wherever it sits. Cases 57,
                // 58 and 100 below it are therefore still reached by their own values. Unknown
                // types report every field as "".
                default:
                    divisionName = "";
                    requestId = "";
                    contentTitle = "";
                    jumpId = "";
                    linkUrlName = "";
                    divisionId = "";
                    title = "";
                    linkUrl = "";
                    break;
                case 57:
                    divisionName = "景点";
                    linkUrlName = "";
                    divisionId = "";
                    title = "";
                    requestId = "";
                    contentTitle = "";
                    jumpId = "";
                    linkUrl = "";
                    break;
                case 58:
                    divisionName = "演出";
                    linkUrlName = "";
                    divisionId = "";
                    title = "";
                    requestId = "";
                    contentTitle = "";
                    jumpId = "";
                    linkUrl = "";
                    break;
                // Reports jumpUrl as linkUrl, unlike type 27 which reports appletPath, because the
                // type 100 launch hands jumpUrl to AppUtils.
                case 100:
                    if (!TextUtils.isEmpty(getJumpUrl())) {
                        divisionName = "小程序";
                        linkUrl = getJumpUrl();
                    } else {
                        divisionName = "小程序";
                        linkUrl = "";
                    }
                    linkUrlName = "";
                    divisionId = "";
                    title = "";
                    requestId = "";
                    contentTitle = "";
                    jumpId = "";
                    break;
            }
            // getTitle() is sent as its own argument for every type, on top of the per-type title
            // slot, and the literal "" fills one fixed slot. getUrl() and isAliModule are passed
            // through unchanged.
            EventTracker.trackAdClick(context, jumpId, linkUrlName, id, getTitle(), getPagetitle(), getAd_type(), getAd_module_name(), requestId, contentTitle
                    , divisionId, title, divisionName, "", getUrl(), linkUrl, isAliModule);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exposure counterpart of ad_click. The same jumpType table fills the same eight locals, and
     * the result goes to EventTracker.trackAdExposure. When a jumpType is added or relabelled,
     * both tables need the same change, or click and exposure reports for that type will carry
     * different labels.
     */
    private void ad_expouse(Context context, boolean isAliModule) {
        try {
            String title;
            String jumpId;
            String contentTitle;
            String requestId;
            String divisionName;
            String divisionId;
            String linkUrlName;
            String linkUrl;
            // Only UniversalJump calls this, and only when isExpouse is set. It then returns, so
            // the labels below are never followed by a launch.
            switch (getJumpType()) {
                case 1:
                    divisionName = "单片";
                    divisionId = titleId;
                    title = getTitle();
                    requestId = "";
                    contentTitle = "";
                    jumpId = "";
                    linkUrlName = "";
                    linkUrl = "";
                    break;
                case 2:
                    divisionName = "剧集";
                    divisionId = "";
                    title = "";
                    requestId = this.contentId;
                    contentTitle = getTitle();
                    jumpId = "";
                    linkUrlName = "";
                    linkUrl = "";
                    break;
                case 9:
                    if (!TextUtils.isEmpty(getJumpUrl())) {
                        divisionName = "H5";
                        linkUrl = getJumpUrl();
                    } else {
                        divisionName = "H5";
                        linkUrl = "";
                    }
                    divisionId = "";
                    title = "";
                    requestId = "";
                    contentTitle = "";
                    jumpId = "";
                    linkUrlName = "";
                    break;
                case 27:
                    if (!TextUtils.isEmpty(getAppletPath())) {
                        divisionName = "小程序";
                        linkUrl = getAppletPath();
                    } else {
                        divisionName = "小程序";
                        linkUrl = "";
                    }
                    divisionId = "";
                    title = "";
                    requestId = "";
                    contentTitle = "";
                    jumpId = "";
                    linkUrlName = "";
                    break;
                case 11:
                    divisionName = "独立直播";
                    jumpId = this.jumpId;
                    divisionId = "";
                    title = "";
                    requestId = "";
                    contentTitle = "";
                    linkUrlName = getTitle();
                    linkUrl = "";
                    break;
                case 14:
                    divisionName = "少儿首页";
                    divisionId = "";
                    title = "";
                    requestId = "";
                    contentTitle = "";
                    jumpId = "";
                    linkUrlName = "";
                    linkUrl = "";
                    break;
                case 15:
                    divisionName = "教育首页";
                    divisionId = "";
                    title = "";
                    requestId = "";
                    contentTitle = "";
                    jumpId = "";
                    linkUrlName = "";
                    linkUrl = "";
                    break;
                case 16:
                    divisionName = "戏曲首页";
                    divisionId = "";
                    title = "";
                    requestId = "";
                    contentTitle = "";
                    jumpId = "";
                    linkUrlName = "";
                    linkUrl = "";
                    break;
                case 17:
                    divisionName = "金色学堂首页";
                    divisionId = "";
                    title = "";
                    requestId = "";
                    contentTitle = "";
                    jumpId = "";
                    linkUrlName = "";
                    linkUrl = "";
                    break;
                case 18:
                    divisionName = "B+商城";
                    linkUrlName = "";
                    linkUrl = "";
                    divisionId = "";
                    title = "";
                    requestId = "";
                    contentTitle = "";
                    jumpId = "";
                    if (!TextUtils.isEmpty(getJumpUrl())) {
                        linkUrl = getJumpUrl();
                    }
                    break;
                case 19:
                    divisionName = "直播间";
                    jumpId = this.jumpId;
                    divisionId = "";
                    title = "";
                    requestId = "";
                    contentTitle = "";
                    linkUrlName = getTitle();
                    linkUrl = "";
                    break;
                case 20:
                    divisionName = "沉浸式";
                    divisionId = titleId;
                    title = getTitle();
                    requestId = "";
                    contentTitle = "";
                    jumpId = "";
                    linkUrlName = "";
                    linkUrl = "";
                    break;
                case 21:
                    divisionName = "专辑";
                    divisionId = titleId;
                    title = getTitle();
                    requestId = "";
                    contentTitle = "";
                    jumpId = "";
                    linkUrlName = "";
                    linkUrl = "";
                    break;
                case 22:
                    divisionName = "IP详情页";
                    divisionId = "";
                    title = "";
                    requestId = "";
                    contentTitle = "";
                    jumpId = "";
                    linkUrlName = "";
                    linkUrl = "";
                    break;
                case 25:
                    divisionName = "直播间";
                    jumpId = this.jumpId;
                    divisionId = "";
                    title = "";
                    requestId = "";
                    contentTitle = "";
                    linkUrlName = getTitle();
                    linkUrl = "";
                    break;
                case 26:
                    if (!TextUtils.isEmpty(getJumpUrl())) {
                        divisionName = "H5";
                        linkUrl = getJumpUrl();
                    } else {
                        divisionName = "H5";
                        linkUrl = "";
                    }
                    divisionId = "";
                    title = "";
                    requestId = "";
                    contentTitle = "";
                    jumpId = "";
                    linkUrlName = "";
                    break;
                case 28:
                    divisionName = "竖屏直播间";
                    jumpId = this.jumpId;
                    divisionId = "";
                    title = "";
                    requestId = "";
                    contentTitle = "";
                    linkUrlName = getTitle();
                    linkUrl = "";
                    break;
                case 31:
                    divisionName = "全部";
                    divisionId = "";
                    title = "";
                    requestId = "";
                    contentTitle = "";
                    jumpId = "";
                    linkUrlName = "";
                    linkUrl = "";
                    break;
                case 32:
                    divisionName = "我的收藏";
                    divisionId = "";
                    title = "";
                    requestId = "";
                    contentTitle = "";
                    jumpId = "";
                    linkUrlName = "";
                    linkUrl = "";
                    break;
                case 33:
                    divisionName = "我的下载";
                    divisionId = "";
                    title = "";
                    requestId = "";
                    contentTitle = "";
                    jumpId = "";
                    linkUrlName = "";
                    linkUrl = "";
                    break;
                case 23:
                case 34:
                    divisionName = "我的订阅";
                    divisionId = "";
                    title = "";
                    requestId = "";
                    contentTitle = "";
                    jumpId = "";
                    linkUrlName = "";
                    linkUrl = "";
                    break;
                case 35:
                    divisionName = "扫一扫";
                    divisionId = "";
                    title = "";
                    requestId = "";
                    contentTitle = "";
                    jumpId = "";
                    linkUrlName = "";
                    linkUrl = "";
                    break;
                case 36:
                    divisionName = "我的订单";
                    divisionId = "";
                    title = "";
                    requestId = "";
                    contentTitle = "";
                    jumpId = "";
                    linkUrlName = "";
                    linkUrl = "";
                    break;
                case 44:
                    divisionName = "体育节目单";
                    linkUrlName = "";
                    divisionId = "";
                    title = "";
                    requestId = "";
                    contentTitle = "";
                    jumpId = "";
                    linkUrl = "";
                    break;
                case 46:
                    divisionName = "vip订购";
                    divisionId = "";
                    title = "";
                    requestId = "";
                    contentTitle = "";
                    jumpId = "";
                    linkUrlName = "";
                    linkUrl = "";
                    break;
                case 47:
                    divisionName = "H5卡里司马";
                    linkUrlName = "";
                    linkUrl = "";
                    divisionId = "";
                    title = "";
                    requestId = "";
                    contentTitle = "";
                    jumpId = "";
                    if (!TextUtils.isEmpty(getJumpUrl())) {
                        linkUrl = getJumpUrl();
                    }
                    break;
                case 48:
                    divisionName = "H5播麦";
                    linkUrlName = "";
                    linkUrl = "";
                    divisionId = "";
                    title = "";
                    requestId = "";
                    contentTitle = "";
                    jumpId = "";
                    if (!TextUtils.isEmpty(getJumpUrl())) {
                        linkUrl = getJumpUrl();
                    }
                    break;
                case 49:
                    divisionName = "NBA";
                    divisionId = "";
                    title = "";
                    requestId = "";
                    contentTitle = "";
                    jumpId = "";
                    linkUrlName = "";
                    linkUrl = "";
                    break;
                case 50:
                    divisionName = "美食";
                    divisionId = "";
                    title = "";
                    requestId = "";
                    contentTitle = "";
                    jumpId = "";
                    linkUrlName = "";
                    linkUrl = "";
                    break;
                case 51:
                    divisionName = "亲子";
                    divisionId = "";
                    title = "";
                    requestId = "";
                    contentTitle = "";
                    jumpId = "";
                    linkUrlName = "";
                    linkUrl = "";
                    break;
                case 52:
                    divisionName = "健康";
                    divisionId = "";
                    title = "";
                    requestId = "";
                    contentTitle = "";
                    jumpId = "";
                    linkUrlName = "";
                    linkUrl = "";
                    break;
                case 53:
                    divisionName = "图文详情页面";
                    divisionId = "";
                    title = "";
                    requestId = "";
                    contentTitle = "";
                    jumpId = "";
                    linkUrlName = "";
                    linkUrl = "";
                    break;
                case 54:
                    divisionName = "频道";
                    divisionId = "";
                    title = "";
                    requestId = "";
                    contentTitle = "";
                    jumpId = "";
                    linkUrlName = "";
                    linkUrl = "";
                    break;
                // As in ad_click, this default sits among the cases, but 57, 58 and 100 still
                // match their own labels. Only unmatched types report all fields as "".
                default:
                    divisionName = "";
                    requestId = "";
                    contentTitle = "";
                    jumpId = "";
                    linkUrlName = "";
                    divisionId = "";
                    title = "";
                    linkUrl = "";
                    break;
                case 57:
                    divisionName = "景点";
                    linkUrlName = "";
                    divisionId = "";
                    title = "";
                    requestId = "";
                    contentTitle = "";
                    jumpId = "";
                    linkUrl = "";
                    break;
                case 58:
                    divisionName = "演出";
                    linkUrlName = "";
                    divisionId = "";
                    title = "";
                    requestId = "";
                    contentTitle = "";
                    jumpId = "";
                    linkUrl = "";
                    break;
                case 100:
                    if (!TextUtils.isEmpty(getJumpUrl())) {
                        divisionName = "小程序";
                        linkUrl = getJumpUrl();
                    } else {
                        divisionName = "小程序";
                        linkUrl = "";
                    }
                    linkUrlName = "";
                    divisionId = "";
                    title = "";
                    requestId = "";
                    contentTitle = "";
                    jumpId = "";
                    break;
            }
            // Same argument order as the click event, so a given jumpType yields matching fields
            // in both reports.
            EventTracker.trackAdExposure(context, jumpId, linkUrlName, id, getTitle(), getPagetitle(), getAd_type(), getAd_module_name(), requestId, contentTitle
                    , divisionId, title, divisionName, "", getUrl(), linkUrl, isAliModule);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used by type 11 when jumpUrl is empty. AppUtils.passesClickInterval throttles repeated taps,
     * and a false result drops the request without any message. The live id goes out as the "id"
     * JSON field. On failure the server message is shown as a toast. On success the parsed dt bean
     * is opened in the full-screen player.
     */
    private void postLive(String jumpId, Context context) {
        if (!AppUtils.passesClickInterval()) return;

        Map<String, Object> params = new HashMap<>();
        params.put("id", jumpId);
        ApiRequest.postJsonFiltered(true, "https://api.example/cms/api/live/info/id/v3", params, new ApiCallback() {
            @Override
            public void onFail(String msg) {
                ToastUtil.showSmallToastCentered(msg);
            }

            @Override
            public void onSuccess(String body) {
                LiveInfoBean liveInfoBean = LiveInfoBean.parse(body).dt;
                // Stamps the bean with the id this request was made with, so the player receives
                // the id from the tapped item.
                liveInfoBean.jumpId = jumpId;
                TestFullScreenActivity.launchLive(context, liveInfoBean, true);
            }
        });
    }

    /**
     * Opens the screen-projection picker. It records a cast-button click, sets DLNA play type 0
     * and starts device browsing, then shows ScreenprojectionDialogFragment. context must be a
     * FragmentActivity, because the cast used for show() throws ClassCastException otherwise.
     * castBtnBean is shared with the listener, so the title, button name and source set here are
     * reused in the connect events.
     */
    private void showTvDialog(Context context) {
        CastBtnBean castBtnBean = new CastBtnBean();

        try {
            castBtnBean.setTitle("我的");
            castBtnBean.setBtn_name("TV助手");
            castBtnBean.setContent_source("APP");
            // Tracking is wrapped on its own, so a failure here still lets the dialog open below.
            EventTracker.trackClickCastButton(context, castBtnBean);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Browsing started here is stopped in onDismiss and in onLelinkclick; onBestvclick does
        // not stop it.
        DlnaControlCenter.getInstance().setPlayType(0);
        DlnaControlCenter.getInstance().startBrowse2();
        ScreenprojectionDialogFragment screenprojection = new ScreenprojectionDialogFragment(true, "我的");
        screenprojection.show(((FragmentActivity) context).getSupportFragmentManager(), "screenprojection");
        screenprojection.setOnSelectListener(new ScreenprojectionDialogFragment.OnScreenprojectionListener() {
            @Override
            public void onBestvclick(BestvDevicesInfo info, boolean isTvAssistant) {
                // The chosen device becomes the CastManager target before tracking runs, so an
                // exception in the tracking block cannot undo the selection.
                CastManager.getInstance().setDevicesInfo(info);
                try {

                    // isTvAssistant picks the method label: true records "TV助手", false records
                    // "投屏".
                    if (isTvAssistant) {
                        castBtnBean.setMethod("TV助手");
                    } else {
                        castBtnBean.setMethod("投屏");
                    }
                    castBtnBean.setCast_object(info.getBigAppDeviceName());
                    EventTracker.trackConnectObject(context, castBtnBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDismiss() {
                DlnaControlCenter.getInstance().stopBrowse2();
            }

            @Override
            public void onLelinkclick(BestvDevicesInfo info) {
                // Stops browsing before tracking. The device name is then read from the Lelink
                // service info rather than from getBigAppDeviceName.
                DlnaControlCenter.getInstance().stopBrowse2();
                try {
                    castBtnBean.setMethod("投屏");
                    castBtnBean.setCast_object(info.getLelinkServiceInfo().getName());
                    EventTracker.trackConnectObject(context, castBtnBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStop(BestvDevicesInfo info) {
                DlnaControlCenter.getInstance().stopCast(info, "");
            }
        });
    }

    /**
     * Teen-mode gate. It shows BottomDialog's close dialog and returns true only when this item
     * has adolescentLimit set and the application reports teen mode. Both dispatchers return on
     * true, so no navigation follows. If either flag is false it returns false and the jump
     * continues.
     */
    private boolean startXz(Context context) {
        if (adolescentLimit && BesApplication.getInstance().isTeenMode()) {
            BottomDialog mBottomDialog = new BottomDialog(context);
            mBottomDialog.showCloseDialog(context);
            return true;
        }
        return false;
    }

    private void UniversalJump(Context context, FragmentManager fragmentManager) {
        // Exposure mode only reports ad_expouse and returns. No click event, exposure_click,
        // network check or launch happens, whatever the jumpType.
        if (isExpouse) {
            ad_expouse(context, false);
            return;
        } else if (isUploadads()) {
            ad_click(context, false);
        }

        // When NetworkUtils.isConnected() returns false, every type except 33 stops here with a toast. Type
        // 33 opens MyDownloadActivity and is the one type let through. The ad click above has
        // already been recorded by this point, so a jump blocked here still counts as a clicked
        // ad.
        if (!NetworkUtils.isConnected()) {
            if (getJumpType() != 33) {
                ToastUtil.showSmallToastCentered("无法连接到网络");
                return;
            }
        }

        // 青少年防沉迷
        if (startXz(context)) return;

        // This local holds the url field, not the jumpUrl field. It is the last argument of the
        // WebhalfActivity and WebWActivity launches and the url of the mode-switch events below.
        String jumpUrl = getUrl();
        // Runs after the offline and teen-mode stops, so a blocked tap records no exposure click.
        // It does nothing unless is_from_exposure is set.
        exposure_click(context);
        switch (getJumpType()) {
            case 1:
                // For exposure items, CastManager is paused and its media type set to request_id
                // before the player page opens. The same two calls repeat for types 2, 19, 20, 21,
                // 25 and 28.
                if (is_from_exposure) {
                    CastManager.getInstance().setPaused(true);
                    CastManager.getInstance().setMediaType(getRequest_id());
                }
                // titleAppId falls back to titleId when empty. For example, titleAppId null and
                // titleId "t9" passes "t9" both as the title id and as the app id.
                String titleAppId = "";
                //单片
                if (!TextUtils.isEmpty(getTitleAppId())) {
                    titleAppId = getTitleAppId();
                } else {
                    titleAppId = getTitleId();
                }
                AdultSingleVideoDetailsActivity.start(context,
                        "", getTitleId(), titleAppId, getTitle(), "", getResource_type(), getUrl(), "", getResource_type());
                break;
            case 2:
                if (is_from_exposure) {
                    CastManager.getInstance().setPaused(true);
                    CastManager.getInstance().setMediaType(getRequest_id());
                }
                //剧集
                NewVideoDetailsActivity.startNewDetails(context, getContentId(), getTitleId(), getTitle(),
                        "", getResource_type(), getUrl(), "", getResource_type());
                break;
            // These types are accepted without any navigation or dialog, unlike an unknown type,
            // which reaches the bottom dialog in default.
            case 10:
            case 3:
            case 8:
            case 7:
            case 5:
            case 4:
            case 6:
            case 24:
                break;
            case 9://H5
                // In details mode, displayType chooses the page shape. Outside it, a non-empty
                // jumpUrl opens startWithChasing with an empty title. An empty jumpUrl opens
                // nothing in either mode.
                if (isDetails()) {
                    if (!TextUtils.isEmpty(getJumpUrl())) {

                        // "0" opens the half-screen WebhalfActivity; the title falls back to ""
                        // when empty.
                        if ("0".equals(getDisplayType())) {
                            //半屏
                            if (getOnSelectListener() != null) {
                                getOnSelectListener().onBeforeJump();
                            }
                            // Mode four adds modelType; every other mode uses the variant that
                            // carries only the content title.
                            if (AppConfig.isModeFour()) {
                                WebhalfActivity.startWithModelType(context, getJumpUrl(), getModelType(), !TextUtils.isEmpty(getTitle()) ? getTitle() : "", jumpUrl);
                            } else {
                                WebhalfActivity.startWithContentTitle(context, getJumpUrl(), !TextUtils.isEmpty(getTitle()) ? getTitle() : "", jumpUrl);
                            }
                        } else if ("1".equals(getDisplayType())) {
                            //全屏
                            if (getOnSelectListener() != null) {
                                getOnSelectListener().onBeforeJump();
                            }
                            // A jumpUrl containing both tested substrings passes 1 as the fourth
                            // launch argument, and every other url passes 0. For example, a url
                            // with only one of the two substrings gets 0.
                            if (getJumpUrl().contains("mall") && getJumpUrl().contains("ibbtv")) {
                                if (AppConfig.isModeFour()) {
                                    WebWActivity.startWithModelTypeClassName(context, getModelType(), getJumpUrl(), !TextUtils.isEmpty(getTitle()) ? getTitle() : "", 1, false, false, jumpUrl);
                                } else {
                                    WebWActivity.startWithChasingClassName(context, getJumpUrl(), !TextUtils.isEmpty(getTitle()) ? getTitle() : "", 1, false, false, jumpUrl);
                                }
                            } else {
                                if (AppConfig.isModeFour()) {
                                    WebWActivity.startWithModelTypeClassName(context, getModelType(), getJumpUrl(), !TextUtils.isEmpty(getTitle()) ? getTitle() : "", 0, false, false, jumpUrl);
                                } else {
                                    WebWActivity.startWithChasingClassName(context, getJumpUrl(), !TextUtils.isEmpty(getTitle()) ? getTitle() : "", 0, false, false, jumpUrl);
                                }
                            }
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(getJumpUrl())) {
                        WebWActivity.startWithChasing(context, getJumpUrl(), "", 0, false, true);
                    }
                }

                break;
            // An empty jumpUrl fetches live info by jumpId through postLive. A non-empty jumpUrl
            // plays that address directly. Both branches first set CastManager's last title to
            // resource_type.
            case 11:
                if (TextUtils.isEmpty(getJumpUrl())) {
                    CastManager.getInstance().setLastTitle(getResource_type());
                    postLive(getJumpId(), context);
                } else {
                    CastManager.getInstance().setLastTitle(getResource_type());
                    TestFullScreenActivity.launchByUrl(context, getJumpUrl(), getTitle(), true);
                }
                break;
            // Types 12, 13 and 54 differ only in the CastManager call and the bean they post. 12
            // stores jumpUrl as device key and posts type 0. 13 stores jumpUrl as device id and
            // posts type 1. 54 turns on auto play and posts type 0. Each then clears the stack and
            // starts AdultActivity.
            case 12: //轮播
                CastManager.getInstance().setDeviceKey(getJumpUrl());
                live_typeBean = new Live_typeBean();
                live_typeBean.setLive_type(0);
                live_typeBean.setText("轮播");
                MainThreadHelper.getInstance().post(live_typeBean);
                ActivityStack.startAndClearStack(AdultActivity.class, false);
                break;
            case 13: //电视机
                CastManager.getInstance().setDeviceId(getJumpUrl());
                live_typeBean = new Live_typeBean();
                live_typeBean.setLive_type(1);
                live_typeBean.setText("电视");
                MainThreadHelper.getInstance().post(live_typeBean);
                ActivityStack.startAndClearStack(AdultActivity.class, false);
                break;
            // Opens the mini program from jumpUrl, unlike 27, which needs appletId and appletPath.
            case 100: //跳转小程序
                AppUtils.openAlipayMiniProgram(context, getJumpUrl());
                break;
            // Mode switches 14 to 17 need a login. Logged-in users switch at once; others switch
            // only from the login dialog's onSuccess. Each sets an exit mode before starting the
            // mode's activity: 2 for 14, 3 for 15, 4 for 16 and 17. It then reports the switch and
            // registers the module type property.
            case 14:
                if (BesApplication.getInstance().isUserLogin()) {
                    AppConfig.setExitMode(2);
                    ChildActivity.start(context);
                    EventTracker.trackSwitchModuleType(context, getTitle(), jumpUrl, getResource_type(), 1, 2, true);
                    EventTracker.registerModuleTypeProperty(context);
                } else {
                    // The callback reads this object's fields and the captured local jumpUrl when
                    // it fires, not when the dialog opens.
                    AppUtils.checkLoginOrShow(fragmentManager,
                            new LoginDialogFragment.LoginResultListener() {
                                @Override
                                public void onSuccess() {
                                    AppConfig.setExitMode(2);
                                    ChildActivity.start(context);
                                    EventTracker.trackSwitchModuleType(context, getTitle(), jumpUrl, getResource_type(), 1, 2, true);
                                    EventTracker.registerModuleTypeProperty(context);
                                }

                                @Override
                                public void onDisappear() {
                                }
                            });
                }
                break;
            case 15:
                if (BesApplication.getInstance().isUserLogin()) {
                    AppConfig.setExitMode(3);
                    // Grade code and grade name both empty sends the user to EduWelcomeActivity.
                    // If either is set, the grade property is registered as well and EduActivity
                    // opens directly.
                    if (TextUtils.isEmpty(BesApplication.getInstance().getGradeCode()) && TextUtils.isEmpty(BesApplication.getInstance().getGradeName())) {
                        EventTracker.trackSwitchModuleType(context, getTitle(), jumpUrl, getResource_type(), 1, 3, true);
                        EventTracker.registerModuleTypeProperty(context);
                        EduWelcomeActivity.start(context);
                    } else {
                        EventTracker.trackSwitchModuleType(context, getTitle(), jumpUrl, getResource_type(), 1, 3, true);
                        EventTracker.registerModuleTypeProperty(context);
                        EventTracker.registerGradeProperty(context);
                        EduActivity.start(context);
                    }
                } else {
                    AppUtils.checkLoginOrShow(fragmentManager,
                            new LoginDialogFragment.LoginResultListener() {
                                @Override
                                public void onSuccess() {
                                    AppConfig.setExitMode(3);
                                    if (TextUtils.isEmpty(BesApplication.getInstance().getGradeCode()) && TextUtils.isEmpty(BesApplication.getInstance().getGradeName())) {
                                        EventTracker.trackSwitchModuleType(context, getTitle(), jumpUrl, getResource_type(), 1, 3, true);
                                        EventTracker.registerModuleTypeProperty(context);
                                        EduWelcomeActivity.start(context);
                                    } else {
                                        EventTracker.trackSwitchModuleType(context, getTitle(), jumpUrl, getResource_type(), 1, 3, true);
                                        EventTracker.registerModuleTypeProperty(context);
                                        EventTracker.registerGradeProperty(context);
                                        EduActivity.start(context);
                                    }
                                }

                                @Override
                                public void onDisappear() {
                                }
                            });
                }
                break;
            case 16:
                if (BesApplication.getInstance().isUserLogin()) {
                    AppConfig.setExitMode(4);
                    // Types 16 and 17 open the same EldActivity and differ only in its type
                    // argument, 1 for 16 and 0 for 17, plus the title they report.
                    EldActivity.startWithType(context, 1);
                    EventTracker.trackSwitchModuleType(context, getTitle(), jumpUrl, getResource_type(), 1, 4, true);
                    EventTracker.registerModuleTypeProperty(context);
                } else {
                    AppUtils.checkLoginOrShow(fragmentManager,
                            new LoginDialogFragment.LoginResultListener() {
                                @Override
                                public void onSuccess() {
                                    AppConfig.setExitMode(4);
                                    EldActivity.startWithType(context, 1);
                                    EventTracker.trackSwitchModuleType(context, getTitle(), jumpUrl, getResource_type(), 1, 4, true);
                                    EventTracker.registerModuleTypeProperty(context);
                                }

                                @Override
                                public void onDisappear() {
                                }
                            });
                }
                break;
            case 17:
                if (BesApplication.getInstance().isUserLogin()) {
                    AppConfig.setExitMode(4);
                    EldActivity.startWithType(context, 0);
                    EventTracker.trackSwitchModuleType(context, "直播间公告", jumpUrl, getResource_type(), 1, 4, true);
                    EventTracker.registerModuleTypeProperty(context);
                } else {
                    AppUtils.checkLoginOrShow(fragmentManager,
                            new LoginDialogFragment.LoginResultListener() {
                                @Override
                                public void onSuccess() {
                                    AppConfig.setExitMode(4);
                                    EldActivity.startWithType(context, 0);
                                    EventTracker.trackSwitchModuleType(context, "直播间公告", jumpUrl, getResource_type(), 1, 4, true);
                                    EventTracker.registerModuleTypeProperty(context);
                                }

                                @Override
                                public void onDisappear() {
                                }
                            });
                }
                break;
            case 18:
                //跳转商城
                BpShopActivity.openShop(context, getJumpUrl());
                break;
            case 19:
                if (is_from_exposure) {
                    CastManager.getInstance().setPaused(true);
                    CastManager.getInstance().setMediaType(getRequest_id());
                }
                CastManager.getInstance().setLastTitle(getResource_type());
                LiveActivity.openSportsLive(context, getJumpId(), getJumpType());
                break;
            case 20:
                if (is_from_exposure) {
                    CastManager.getInstance().setPaused(true);
                    CastManager.getInstance().setMediaType(getRequest_id());
                }
                CastManager.getInstance().setLastTitle(getResource_type());
                // An empty portraitPost opens the topic variant. A set portraitPost opens the
                // portrait variant, which also passes the IP profile url, the IP title and the
                // item title, each defaulting to "" when missing.
                if (TextUtils.isEmpty(getPortraitPost())) {
                    String ipId = "";
                    // The IP id prefers the ipId field, then ipVo's id, and stays "" when neither
                    // is set. ipVo is null-checked before its id is read.
                    if (!TextUtils.isEmpty(getIpId())) {
                        ipId = getIpId();
                    } else if (getIpVo() != null && !TextUtils.isEmpty(getIpVo().getId())) {
                        ipId = getIpVo().getId();
                    }
                    TiktokSpotActivity.startWithTopic(context, ipId, getTitleId(), true, getContentTopicId());
                } else {
                    String ipId = "";
                    if (!TextUtils.isEmpty(getIpId())) {
                        ipId = getIpId();
                    } else if (getIpVo() != null && !TextUtils.isEmpty(getIpVo().getId())) {
                        ipId = getIpVo().getId();
                    }
                    TiktokSpotActivity.startWithPortrait(context, ipId,
                            getTitleId(), true, getContentTopicId(), getPortraitPost(),
                            getIpVo() != null && !TextUtils.isEmpty(getIpVo().getProfileUrl()) ? getIpVo().getProfileUrl() : "",
                            getIpVo() != null && !TextUtils.isEmpty(getIpVo().getTitle()) ? getIpVo().getTitle() : "",
                            !TextUtils.isEmpty(getTitle()) ? getTitle() : "");
                }
                break;
            case 21:
                if (is_from_exposure) {
                    CastManager.getInstance().setPaused(true);
                    CastManager.getInstance().setMediaType(getRequest_id());
                }
                CastManager.getInstance().setLastTitle(getResource_type());
                // Same IP id fallback as type 20. An empty titleId is passed as "" rather than
                // null.
                String ipAlbum = "";
                if (!TextUtils.isEmpty(getIpId())) {
                    ipAlbum = getIpId();
                } else if (getIpVo() != null && !TextUtils.isEmpty(getIpVo().getId())) {
                    ipAlbum = getIpVo().getId();
                }
                AlbumTiktokSpotActivity.launch(context, ipAlbum,
                        !TextUtils.isEmpty(getTitleId()) ? getTitleId() : "",
                        getContentId());
                break;
            case 22:
                // The title and styleString go to CastManager before the IP page opens. With
                // neither ipId nor an ipVo id, these CastManager values are still set but no
                // screen opens.
                CastManager.getInstance().setProductName(getTitle());
                CastManager.getInstance().setPriceText(getStyleString());
                CastManager.getInstance().setLastTitle(getResource_type());
                if (!TextUtils.isEmpty(getIpId())) {
                    IPDetailsActivity.launch(context, getIpId());
                } else if (getIpVo() != null && !TextUtils.isEmpty(getIpVo().getId())) {
                    IPDetailsActivity.launch(context, getIpVo().getId());
                }
                break;
            case 25:
                if (is_from_exposure) {
                    CastManager.getInstance().setPaused(true);
                    CastManager.getInstance().setMediaType(getRequest_id());
                }
                CastManager.getInstance().setLastTitle(getResource_type());
                SportsDateLiveActivity.startLive(context, getJumpId(), getJumpType());
                break;
            case 28://竖屏直播
                if (is_from_exposure) {
                    CastManager.getInstance().setPaused(true);
                    CastManager.getInstance().setMediaType(getRequest_id());
                }
                CastManager.getInstance().setLastTitle(getResource_type());
                PortraitLiveActivity.startPortraitLive(context, getJumpId(), getJumpType());
                break;
            case 26:
                // Passes 1 as the fourth argument, where type 48 passes 0. jumpUrl is not checked
                // here, while the launcher path checks it.
                WebWActivity.startWithChild(context, getJumpUrl(), getTitle(), 1, false, false, true);
                break;
            case 27:
                // An empty appletId returns from the whole method, which here has the same effect
                // as break since nothing follows the switch.
                if (TextUtils.isEmpty(getAppletId())) {
                    return;
                }
                AppUtils.openMiniProgram(context, getAppletId(), getAppletPath());
                break;
            // Types 23 and 34 open the same follow list with the arguments "0" and 3, behind the
            // same login check.
            case 23:
                if (BesApplication.getInstance().isUserLogin()) {
                    MyFollowActivity.start(context, "0", 3);
                } else {
                    AppUtils.checkLoginOrShow(fragmentManager,
                            new LoginDialogFragment.LoginResultListener() {
                                @Override
                                public void onSuccess() {
                                    MyFollowActivity.start(context, "0", 3);
                                }

                                @Override
                                public void onDisappear() {
                                }
                            });
                }
                break;
            case 31:
                ActivityStack.startActivity(AdultAllActivity.class, R.anim.activity_in_enter, R.anim.activity_in_exit);
                break;
            case 32:
                if (BesApplication.getInstance().isUserLogin()) {
                    ActivityStack.startActivity(MyCollectionActivity.class, R.anim.activity_in_enter, R.anim.activity_in_exit);
                } else {
                    AppUtils.checkLoginOrShow(fragmentManager,
                            new LoginDialogFragment.LoginResultListener() {
                                @Override
                                public void onSuccess() {
                                    ActivityStack.startActivity(MyCollectionActivity.class, R.anim.activity_in_enter, R.anim.activity_in_exit);
                                }

                                @Override
                                public void onDisappear() {
                                }
                            });
                }
                break;
            // Still needs a login, even when it has passed the offline check above.
            case 33:
                if (BesApplication.getInstance().isUserLogin()) {
                    MyDownloadActivity.launch(context);
                } else {
                    AppUtils.checkLoginOrShow(fragmentManager,
                            new LoginDialogFragment.LoginResultListener() {
                                @Override
                                public void onSuccess() {
                                    MyDownloadActivity.launch(context);
                                }

                                @Override
                                public void onDisappear() {
                                }
                            });
                }
                break;
            case 34:
                if (BesApplication.getInstance().isUserLogin()) {
                    MyFollowActivity.start(context, "0", 3);
                } else {
                    AppUtils.checkLoginOrShow(fragmentManager,
                            new LoginDialogFragment.LoginResultListener() {
                                @Override
                                public void onSuccess() {
                                    MyFollowActivity.start(context, "0", 3);
                                }

                                @Override
                                public void onDisappear() {
                                }
                            });
                }
                break;
            case 36:
                if (BesApplication.getInstance().isUserLogin()) {
                    ActivityStack.startActivity(MyOrderActivity.class, R.anim.activity_in_enter, R.anim.activity_in_exit);
                } else {
                    AppUtils.checkLoginOrShow(fragmentManager,
                            new LoginDialogFragment.LoginResultListener() {
                                @Override
                                public void onSuccess() {
                                    ActivityStack.startActivity(MyOrderActivity.class, R.anim.activity_in_enter, R.anim.activity_in_exit);
                                }

                                @Override
                                public void onDisappear() {
                                }
                            });
                }
                break;
            // Accepted with no launch, so it skips the bottom dialog that unknown types get.
            case 37:
                break;
            // Exists only in this dispatcher. In LauncherUniversalJump, type 38 falls to default
            // and opens the bottom dialog.
            case 38:
                // 我的积分兑换
                ActivityStack.startActivity(ExchangeActivity.class, R.anim.activity_in_enter, R.anim.activity_in_exit);
                break;
            // Opens OTT details only when jumpId is non-empty. Otherwise the tap does nothing,
            // with no toast or dialog.
            case 41:
                if (!TextUtils.isEmpty(getJumpId())) {
                    OTTDetailsActivity.launch(context, getJumpId(), getResource_type());
                }
                break;
            // Types 42 and 43 share one launch and pass jumpType itself, so TiktokSpotActivity
            // receives which of the two was tapped.
            case 42:
            case 43:
                if (!TextUtils.isEmpty(getJumpId())) {
                    TiktokSpotActivity.startWithTaskType(context, getJumpType(), getJumpId());
                }
                break;
            case 44://体育节目单
                // Passes jumpId with no empty check, together with the TYPE_LIVE constant.
                EventlivebroadcastActivity.startWithJumpId(context, EventlivebroadcastActivity.TYPE_LIVE, getJumpId());
                break;
            case 46:
                //会员购买
                if (BesApplication.getInstance().isUserLogin()) {
                    // jumpId goes to MyvipActivity. The login callback reads it again when it
                    // fires rather than when the tap happened.
                    MyvipActivity.start(context, getJumpId(), false, "");
                } else {
                    AppUtils.checkLoginOrShow(fragmentManager,
                            new LoginDialogFragment.LoginResultListener() {
                                @Override
                                public void onSuccess() {
                                    MyvipActivity.start(context, getJumpId(), false, "");
                                }

                                @Override
                                public void onDisappear() {
                                }
                            });
                }
                break;
            case 47:
                //卡里司马H5跳转
                if (TextUtils.isEmpty(getJumpUrl())) return;
                // Unlike type 48, this uses startWithAuth and passes 1 as the fourth argument.
                WebWActivity.startWithAuth(context, getJumpUrl(), getTitle(), 1, false, false, true);
                break;
            case 48:
                //H5播麦
                if (TextUtils.isEmpty(getJumpUrl())) return;
                WebWActivity.startWithChild(context, getJumpUrl(), getTitle(), 0, false, false, true);
                break;
            case 49:
                //跳转到nba比赛
                NbaMatchActivity.start(context);
                break;
            case 50://美食分类
                // Types 50, 51 and 52 each need a non-empty jumpIdString. Without one, the tap
                // ends silently.
                if (!TextUtils.isEmpty(getJumpIdString())) {
                    FoodActivity.launchFood(context, getJumpIdString());
                }
                break;
            case 51://亲子分类
                if (!TextUtils.isEmpty(getJumpIdString())) {
                    ParentChildActivity.start(context, getJumpIdString());
                }
                break;
            case 52://健康分类
                if (!TextUtils.isEmpty(getJumpIdString())) {
                    HealthActivity.launchHealth(context, getJumpIdString());
                }
                break;
            case 53:
                // Opens the note detail page only when jumpId is non-empty.
                if (!TextUtils.isEmpty(getJumpId())) {
                    PgcNoteDetailActivity.start(context, getJumpId());
                }
                break;
            case 54:
                CastManager.getInstance().setAutoPlay(true);
                live_typeBean = new Live_typeBean();
                live_typeBean.setLive_type(0);
                live_typeBean.setText("电视");
                MainThreadHelper.getInstance().post(live_typeBean);
                ActivityStack.startAndClearStack(AdultActivity.class, false);
                break;
            case 57:
                SceneListActivity.start(context);
                break;
            case 58:
                CalenderPerformActivity.start(context);
                break;
            default:
                // Any jumpType without a case reaches this, including 0 from an unset field. It
                // opens AppUtils.showBottomDialog instead of navigating.
                AppUtils.showBottomDialog(context);
                break;
        }

    }

    /**
     * 启动app使用
     */
    private void LauncherUniversalJump(Context context, FragmentManager fragmentManager) {
        // Launcher variant of UniversalJump. It never reads isExpouse, never calls exposure_click,
        // and never pauses CastManager for exposure items. It only records an ad click when
        // Uploadads is set, before the offline and teen-mode stops.
        if (isUploadads()) {
            ad_click(context, false);
        }
        // Same offline rule as UniversalJump. Only type 33 continues when NetworkUtils.isConnected() returns
        // false, and the ad click above is already recorded.
        if (!NetworkUtils.isConnected()) {
            if (getJumpType() != 33) {
                ToastUtil.showSmallToastCentered("无法连接到网络");
                return;
            }
        }

        // 青少年防沉迷
        if (startXz(context)) return;

        // As in UniversalJump, this local holds the url field. Here it is only read by the
        // mode-switch events.
        String jumpUrl = getUrl();
        switch (getJumpType()) {
            // Type 1 opens NewVideoDetailsActivity with an empty content id, not
            // AdultSingleVideoDetailsActivity as in UniversalJump, and titleAppId is never read.
            case 1:
                //单片
                NewVideoDetailsActivity.startNewDetails(context, "", getTitleId(), getTitle(),
                        "", getResource_type(), getUrl(), "", getResource_type());
                break;
            case 2:
                //剧集
                NewVideoDetailsActivity.startNewDetails(context, getContentId(), getTitleId(), getTitle(),
                        "", getResource_type(), getUrl(), "", getResource_type());
                break;
            case 10:
            case 3:
            case 8:
            case 7:
            case 5:
            case 4:
            case 6:
            case 24:
                break;
            // isDetails and displayType are not consulted here. A non-empty jumpUrl always opens
            // startWithChasing with an empty title, and onSelectListener is never called.
            case 9://H5
                if (!TextUtils.isEmpty(getJumpUrl())) {
                    WebWActivity.startWithChasing(context, getJumpUrl(), "", 0, false, true);
                }
                break;
            case 11:
                if (TextUtils.isEmpty(getJumpUrl())) {
                    CastManager.getInstance().setLastTitle(getResource_type());
                    postLive(getJumpId(), context);
                } else {
                    CastManager.getInstance().setLastTitle(getResource_type());
                    TestFullScreenActivity.launchByUrl(context, getJumpUrl(), getTitle(), true);
                }
                break;
            case 12: //轮播
                CastManager.getInstance().setDeviceKey(getJumpUrl());
                live_typeBean = new Live_typeBean();
                live_typeBean.setLive_type(0);
                live_typeBean.setText("轮播");
                MainThreadHelper.getInstance().post(live_typeBean);
                ActivityStack.startAndClearStack(AdultActivity.class, false);
                break;
            case 13: //电视机
                CastManager.getInstance().setDeviceId(getJumpUrl());
                live_typeBean = new Live_typeBean();
                live_typeBean.setLive_type(1);
                live_typeBean.setText("电视");
                MainThreadHelper.getInstance().post(live_typeBean);
                ActivityStack.startAndClearStack(AdultActivity.class, false);
                break;
            case 100: //跳转小程序
                AppUtils.openAlipayMiniProgram(context, getJumpUrl());
                break;
            case 14:
                if (BesApplication.getInstance().isUserLogin()) {
                    AppConfig.setExitMode(2);
                    ChildActivity.start(context);
                    EventTracker.trackSwitchModuleType(context, getTitle(), jumpUrl, getResource_type(), 1, 2, true);
                    EventTracker.registerModuleTypeProperty(context);
                } else {
                    AppUtils.checkLoginOrShow(fragmentManager,
                            new LoginDialogFragment.LoginResultListener() {
                                @Override
                                public void onSuccess() {
                                    AppConfig.setExitMode(2);
                                    ChildActivity.start(context);
                                    EventTracker.trackSwitchModuleType(context, getTitle(), jumpUrl, getResource_type(), 1, 2, true);
                                    EventTracker.registerModuleTypeProperty(context);
                                }

                                @Override
                                public void onDisappear() {
                                }
                            });
                }
                break;
            case 15:
                if (BesApplication.getInstance().isUserLogin()) {
                    AppConfig.setExitMode(3);
                    if (TextUtils.isEmpty(BesApplication.getInstance().getGradeCode()) && TextUtils.isEmpty(BesApplication.getInstance().getGradeName())) {
                        EventTracker.trackSwitchModuleType(context, getTitle(), jumpUrl, getResource_type(), 1, 3, true);
                        EventTracker.registerModuleTypeProperty(context);
                        EduWelcomeActivity.start(context);
                    } else {
                        EventTracker.trackSwitchModuleType(context, getTitle(), jumpUrl, getResource_type(), 1, 3, true);
                        EventTracker.registerModuleTypeProperty(context);
                        EventTracker.registerGradeProperty(context);
                        EduActivity.start(context);
                    }
                } else {
                    AppUtils.checkLoginOrShow(fragmentManager,
                            new LoginDialogFragment.LoginResultListener() {
                                @Override
                                public void onSuccess() {
                                    AppConfig.setExitMode(3);
                                    if (TextUtils.isEmpty(BesApplication.getInstance().getGradeCode()) && TextUtils.isEmpty(BesApplication.getInstance().getGradeName())) {
                                        EventTracker.trackSwitchModuleType(context, getTitle(), jumpUrl, getResource_type(), 1, 3, true);
                                        EventTracker.registerModuleTypeProperty(context);
                                        EduWelcomeActivity.start(context);
                                    } else {
                                        EventTracker.trackSwitchModuleType(context, getTitle(), jumpUrl, getResource_type(), 1, 3, true);
                                        EventTracker.registerModuleTypeProperty(context);
                                        EventTracker.registerGradeProperty(context);
                                        EduActivity.start(context);
                                    }
                                }

                                @Override
                                public void onDisappear() {
                                }
                            });
                }
                break;
            case 16:
                if (BesApplication.getInstance().isUserLogin()) {
                    AppConfig.setExitMode(4);
                    EldActivity.startWithType(context, 1);
                    EventTracker.trackSwitchModuleType(context, getTitle(), jumpUrl, getResource_type(), 1, 4, true);
                    EventTracker.registerModuleTypeProperty(context);
                } else {
                    AppUtils.checkLoginOrShow(fragmentManager,
                            new LoginDialogFragment.LoginResultListener() {
                                @Override
                                public void onSuccess() {
                                    AppConfig.setExitMode(4);
                                    EldActivity.startWithType(context, 1);
                                    EventTracker.trackSwitchModuleType(context, getTitle(), jumpUrl, getResource_type(), 1, 4, true);
                                    EventTracker.registerModuleTypeProperty(context);
                                }

                                @Override
                                public void onDisappear() {
                                }
                            });
                }
                break;
            case 17:
                if (BesApplication.getInstance().isUserLogin()) {
                    AppConfig.setExitMode(4);
                    EldActivity.startWithType(context, 0);
                    EventTracker.trackSwitchModuleType(context, "直播间公告", jumpUrl, getResource_type(), 1, 4, true);
                    EventTracker.registerModuleTypeProperty(context);
                } else {
                    AppUtils.checkLoginOrShow(fragmentManager,
                            new LoginDialogFragment.LoginResultListener() {
                                @Override
                                public void onSuccess() {
                                    AppConfig.setExitMode(4);
                                    EldActivity.startWithType(context, 0);
                                    EventTracker.trackSwitchModuleType(context, "直播间公告", jumpUrl, getResource_type(), 1, 4, true);
                                    EventTracker.registerModuleTypeProperty(context);
                                }

                                @Override
                                public void onDisappear() {
                                }
                            });
                }
                break;
            case 18:
                //跳转商城
                BpShopActivity.openShop(context, getJumpUrl());
                break;
            // Same live launch as in UniversalJump, without the exposure-item pause of
            // CastManager.
            case 19:
                CastManager.getInstance().setLastTitle(getResource_type());
                LiveActivity.openSportsLive(context, getJumpId(), getJumpType());
                break;
            // portraitPost is not consulted here, so only the topic variant opens. The IP id uses
            // the same ipId-then-ipVo fallback.
            case 20:
                CastManager.getInstance().setLastTitle(getResource_type());
                String ipTiktok = "";
                if (!TextUtils.isEmpty(getIpId())) {
                    ipTiktok = getIpId();
                } else if (getIpVo() != null && !TextUtils.isEmpty(getIpVo().getId())) {
                    ipTiktok = getIpVo().getId();
                }
                TiktokSpotActivity.startWithTopic(context, ipTiktok, getTitleId(), true, getContentTopicId());
                break;
            case 21:
                CastManager.getInstance().setLastTitle(getResource_type());
                String ipAlbum = "";
                if (!TextUtils.isEmpty(getIpId())) {
                    ipAlbum = getIpId();
                } else if (getIpVo() != null && !TextUtils.isEmpty(getIpVo().getId())) {
                    ipAlbum = getIpVo().getId();
                }
                AlbumTiktokSpotActivity.launch(context, ipAlbum,
                        !TextUtils.isEmpty(getTitleId()) ? getTitleId() : "",
                        getContentId());
                break;
            case 22:
                CastManager.getInstance().setProductName(getTitle());
                CastManager.getInstance().setPriceText(getStyleString());
                CastManager.getInstance().setLastTitle(getResource_type());
                if (!TextUtils.isEmpty(getIpId())) {
                    IPDetailsActivity.launch(context, getIpId());
                } else if (getIpVo() != null && !TextUtils.isEmpty(getIpVo().getId())) {
                    IPDetailsActivity.launch(context, getIpVo().getId());
                }
                break;
            case 23:
                if (BesApplication.getInstance().isUserLogin()) {
                    MyFollowActivity.start(context, "0", 3);
                } else {
                    AppUtils.checkLoginOrShow(fragmentManager,
                            new LoginDialogFragment.LoginResultListener() {
                                @Override
                                public void onSuccess() {
                                    MyFollowActivity.start(context, "0", 3);
                                }

                                @Override
                                public void onDisappear() {
                                }
                            });
                }

                break;
            case 25:
                CastManager.getInstance().setLastTitle(getResource_type());
                SportsDateLiveActivity.startLive(context, getJumpId(), getJumpType());
                break;
            case 28://竖屏直播
                CastManager.getInstance().setLastTitle(getResource_type());
                PortraitLiveActivity.startPortraitLive(context, getJumpId(), getJumpType());
                break;
            // Unlike UniversalJump, an empty jumpUrl opens nothing for this type.
            case 26:
                if (!TextUtils.isEmpty(getJumpUrl())) {
                    WebWActivity.startWithChild(context, getJumpUrl(), getTitle(), 1, false, false, true);
                }
                break;
            case 27:
                if (TextUtils.isEmpty(getAppletId())) {
                    return;
                }
                AppUtils.openMiniProgram(context, getAppletId(), getAppletPath());
                break;
            case 31:
                ActivityStack.startActivity(AdultAllActivity.class, R.anim.activity_in_enter, R.anim.activity_in_exit);
                break;
            case 32:
                if (BesApplication.getInstance().isUserLogin()) {
                    ActivityStack.startActivity(MyCollectionActivity.class, R.anim.activity_in_enter, R.anim.activity_in_exit);
                } else {
                    AppUtils.checkLoginOrShow(fragmentManager,
                            new LoginDialogFragment.LoginResultListener() {
                                @Override
                                public void onSuccess() {
                                    ActivityStack.startActivity(MyCollectionActivity.class, R.anim.activity_in_enter, R.anim.activity_in_exit);
                                }

                                @Override
                                public void onDisappear() {
                                }
                            });
                }
                break;
            case 33:
                if (BesApplication.getInstance().isUserLogin()) {
                    MyDownloadActivity.launch(context);
                } else {
                    AppUtils.checkLoginOrShow(fragmentManager,
                            new LoginDialogFragment.LoginResultListener() {
                                @Override
                                public void onSuccess() {
                                    MyDownloadActivity.launch(context);
                                }

                                @Override
                                public void onDisappear() {
                                }
                            });
                }
                break;
            case 34:
                if (BesApplication.getInstance().isUserLogin()) {
                    MyFollowActivity.start(context, "0", 3);
                } else {
                    AppUtils.checkLoginOrShow(fragmentManager,
                            new LoginDialogFragment.LoginResultListener() {
                                @Override
                                public void onSuccess() {
                                    MyFollowActivity.start(context, "0", 3);
                                }

                                @Override
                                public void onDisappear() {
                                }
                            });
                }
                break;
            case 36:
                if (BesApplication.getInstance().isUserLogin()) {
                    ActivityStack.startActivity(MyOrderActivity.class, R.anim.activity_in_enter, R.anim.activity_in_exit);
                } else {
                    AppUtils.checkLoginOrShow(fragmentManager,
                            new LoginDialogFragment.LoginResultListener() {
                                @Override
                                public void onSuccess() {
                                    ActivityStack.startActivity(MyOrderActivity.class, R.anim.activity_in_enter, R.anim.activity_in_exit);
                                }

                                @Override
                                public void onDisappear() {
                                }
                            });
                }
                break;
            // Accepted with no launch, the same as in UniversalJump.
            case 37:
                break;
            case 41:
                if (!TextUtils.isEmpty(getJumpId())) {
                    OTTDetailsActivity.launch(context, getJumpId(), getResource_type());
                }
                break;
            case 42:
            case 43:
                if (!TextUtils.isEmpty(getJumpId())) {
                    TiktokSpotActivity.startWithTaskType(context, getJumpType(), getJumpId());
                }
                break;
            case 44://体育节目单
                EventlivebroadcastActivity.startWithJumpId(context, EventlivebroadcastActivity.TYPE_LIVE, getJumpId());
                break;
            case 46:
                //会员购买
                if (BesApplication.getInstance().isUserLogin()) {
                    MyvipActivity.start(context, getJumpId(), false, "");
                } else {
                    AppUtils.checkLoginOrShow(fragmentManager,
                            new LoginDialogFragment.LoginResultListener() {
                                @Override
                                public void onSuccess() {
                                    MyvipActivity.start(context, getJumpId(), false, "");
                                }

                                @Override
                                public void onDisappear() {
                                }
                            });
                }
                break;
            case 47:
                //卡里司马H5跳转
                if (TextUtils.isEmpty(getJumpUrl())) return;
                WebWActivity.startWithAuth(context, getJumpUrl(), getTitle(), 1, false, false, true);
                break;
            case 48:
                //H5播麦
                if (TextUtils.isEmpty(getJumpUrl())) return;
                WebWActivity.startWithChild(context, getJumpUrl(), getTitle(), 0, false, false, true);
                break;
            case 49:
                //跳转到nba比赛
                NbaMatchActivity.start(context);
                break;
            case 50://美食分类
                if (!TextUtils.isEmpty(getJumpIdString())) {
                    FoodActivity.launchFood(context, getJumpIdString());
                }
                break;
            case 51://亲子分类
                if (!TextUtils.isEmpty(getJumpIdString())) {
                    ParentChildActivity.start(context, getJumpIdString());
                }
                break;
            case 52://健康分类
                if (!TextUtils.isEmpty(getJumpIdString())) {
                    HealthActivity.launchHealth(context, getJumpIdString());
                }
                break;
            case 53:
                if (!TextUtils.isEmpty(getJumpId())) {
                    PgcNoteDetailActivity.start(context, getJumpId());
                }
                break;
            case 54:
                CastManager.getInstance().setAutoPlay(true);
                live_typeBean = new Live_typeBean();
                live_typeBean.setLive_type(0);
                live_typeBean.setText("电视");
                MainThreadHelper.getInstance().post(live_typeBean);
                ActivityStack.startAndClearStack(AdultActivity.class, false);
                break;
            case 57:
                SceneListActivity.start(context);
                break;
            case 58:
                CalenderPerformActivity.start(context);
                break;
            // Type 38 has no case in this switch, so it lands here along with every unknown type
            // and opens the bottom dialog.
            default:
                AppUtils.showBottomDialog(context);
                break;
        }
    }


    public String getPagetitle() {
        return pagetitle;
    }

    public void setPagetitle(String pagetitle) {
        this.pagetitle = pagetitle;
    }

    /**
     * Read by all five switches in this class: the two ad tables, the two dispatchers and
     * exposure_click. Changing it after a tap but before a login completes changes the branch a
     * login callback re-reads.
     */
    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    /**
     * Besides tracking, this value reaches launched screens as the url argument of the details
     * screens, and as the local named jumpUrl in both dispatchers.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAd_type() {
        return ad_type;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public String getAd_module_name() {
        return ad_module_name;
    }

    public void setAd_module_name(String ad_module_name) {
        this.ad_module_name = ad_module_name;
    }


    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getJumpId() {
        return jumpId;
    }

    public void setJumpId(String jumpId) {
        this.jumpId = jumpId;
    }

    /**
     * Its meaning depends on jumpType. It is a web address for 9, 26, 47 and 48 and a stream
     * address for 11. It is passed to CastManager's device setters for 12 and 13, and it is the
     * shop or mini-program target for 18 and 100.
     */
    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getTitleId() {
        return titleId;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The flag consulted before ad_click in both dispatchers. In UniversalJump it is checked only
     * after isExpouse is found false.
     */
    public boolean isUploadads() {
        return Uploadads;
    }

    public void setUploadads(boolean uploadads) {
        Uploadads = uploadads;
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

    public AdvertiseNavigator.OnSelectListener getOnSelectListener() {
        return onSelectListener;
    }

    public void setOnSelectListener(AdvertiseNavigator.OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public String getRequest_id() {
        return request_id;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public String getDisplayType() {
        return displayType;
    }

    public void setDisplayType(String displayType) {
        this.displayType = displayType;
    }

    /**
     * Null or empty becomes "0", so callers never receive an empty source. For example, "" returns
     * "0" and "3" returns "3".
     */
    public String getAd_source() {
        return TextUtils.isEmpty(ad_source) ? "0" : ad_source;
    }

    public void setAd_source(String adSource) {
        this.ad_source = adSource;
    }

    public boolean isAdolescentLimit() {
        return adolescentLimit;
    }

    public void setAdolescentLimit(boolean adolescentLimit) {
        this.adolescentLimit = adolescentLimit;
    }

    public String getIpId() {
        return ipId;
    }

    public void setIpId(String ipId) {
        this.ipId = ipId;
    }

    /**
     * Reports a tap on an item that came from an exposure list, and returns at once unless
     * is_from_exposure is set. playKey comes from exposuretime. The branch is chosen first by
     * xqjumpType 29 or 30, then by jumpType, with the final else covering every other type. Each
     * branch fills its own id and label slots and sets the rest to "0" or "".
     */
    private void exposure_click(Context context) {
        if (!is_from_exposure) return;
        String playKey = AppUtils.buildPlayKey(getExposuretime());
        // xqjumpType 29 or 30 takes priority over jumpType. For example, jumpType 1 with
        // xqjumpType 29 is reported as an ad labelled tabtitle plus "广告", not as a single video.
        if (getXqjumpType() == 29 || getXqjumpType() == 30) {
            // exposureposition is sent plus one, so a stored 0 goes out as 1. Java string
            // concatenation turns a null tabtitle into "null广告".
            EventTracker.trackExposureClick(context, playKey, "首页",
                    getUrl(), getPagetitle(), "推荐", "0", "0", "0", "0", "0", (getExposureposition() + 1), "", "0",
                    getTabtitle() + "广告",
                    "0", "0", getId(), getTitle(), getRequest_id(),
                    getJumpType(), "", "", getTitle());
        } else if (getJumpType() == 1) {
            //单片
            EventTracker.trackExposureClick(context, playKey, "首页",
                    getUrl(), getPagetitle(), "推荐", "0",
                    "0",
                    "0", getTitleId(), getTitle(),
                    (getExposureposition() + 1), "0", "0",
                    "单片视频",
                    "0", "0", "0", "0", getRequest_id(),
                    getJumpType(), "", "", getTitle());
        } else if (getJumpType() == 2) {
            // Series items put contentId and the title into the content slots and leave the video
            // id and video title slots as "0".
            EventTracker.trackExposureClick(context, playKey, "首页",
                    getUrl(), getPagetitle(), "推荐", "0", getContentId(),
                    getTitle(), "0", "0",
                    (getExposureposition() + 1), "0", "0",
                    "剧集",
                    "0", "0", "0", "0", getRequest_id(),
                    getJumpType(), "", "", getTitle());
        } else if (getJumpType() == 20) {
            // Type 20 uses the same slots as a single video, titleId and title, but with its own
            // label.
            EventTracker.trackExposureClick(context, playKey, "首页",
                    getUrl(), getPagetitle(), "推荐", "0", "0", "0", getTitleId(), getTitle(),
                    (getExposureposition() + 1), "0", "0",
                    "创作者单片视频",
                    "0", "0", "0", "0", getRequest_id(),
                    getJumpType(), "", "", getTitle());
        } else if (getJumpType() == 22) {
            // This IP id defaults to "0", while the navigation branches default to "". With no
            // ipId and no ipVo id, the event still carries "0".
            String ipId = "0";
            if (!TextUtils.isEmpty(getIpId())) {
                ipId = getIpId();
            } else if (getIpVo() != null && !TextUtils.isEmpty(getIpVo().getId())) {
                ipId = getIpVo().getId();
            }
            EventTracker.trackExposureClick(context, playKey, "首页",
                    getUrl(), getPagetitle(), "推荐", "0", "0", "0", "0", "0",
                    (getExposureposition() + 1), ipId, "0",
                    "创作者IP",
                    "0", "0", "0", "0", getRequest_id(),
                    getJumpType(), "", "", getTitle());
        } else if (getJumpType() == 21) {
            // Album items send titleId in the video id slot with the title slot set to "0". The IP
            // id uses the same "0"-default fallback as type 22.
            String ipAlbum = "0";
            if (!TextUtils.isEmpty(getIpId())) {
                ipAlbum = getIpId();
            } else if (getIpVo() != null && !TextUtils.isEmpty(getIpVo().getId())) {
                ipAlbum = getIpVo().getId();
            }
            EventTracker.trackExposureClick(context, playKey, "首页",
                    getUrl(), getPagetitle(), "推荐", "0",
                    "0",
                    "0", getTitleId(), "0",
                    (getExposureposition() + 1), ipAlbum, "0",
                    "创作者专辑",
                    "0", "0", "0", "0", getRequest_id(),
                    getJumpType(), "", "", getTitle());
        } else if (getJumpType() == 19) {
            // Live types 19, 25 and 28 leave the content slots as "0" and put jumpId and the title
            // into the two trailing slots before the final title.
            EventTracker.trackExposureClick(context, playKey, "首页",
                    getUrl(), getPagetitle(), "推荐", "0",
                    "0",
                    "0", "0", "0",
                    (getExposureposition() + 1), "", "0",
                    "0",
                    "0", "0", "0", "0", getRequest_id(),
                    getJumpType(), getJumpId(), getTitle(), getTitle());
        } else if (getJumpType() == 25) {
            EventTracker.trackExposureClick(context, playKey, "首页",
                    getUrl(), getPagetitle(), "推荐", "0",
                    "0",
                    "0", "0", "0",
                    (getExposureposition() + 1), "", "0",
                    "0",
                    "0", "0", "0", "0", getRequest_id(),
                    getJumpType(), getJumpId(), getTitle(), getTitle());
        } else if (getJumpType() == 28) {
            EventTracker.trackExposureClick(context, playKey, "首页",
                    getUrl(), getPagetitle(), "推荐", "0",
                    "0",
                    "0", "0", "0",
                    (getExposureposition() + 1), "", "0",
                    "0",
                    "0", "0", "0", "0", getRequest_id(),
                    getJumpType(), getJumpId(), getTitle(), getTitle());
        } else {
            // Every other jumpType, including unknown ones, sends only position, request id,
            // jumpType and title, with every id slot set to "0" or "".
            EventTracker.trackExposureClick(context, playKey, "首页",
                    getUrl(), getPagetitle(), "推荐", "0",
                    "0",
                    "0", "0", "0",
                    (getExposureposition() + 1), "", "0",
                    "0",
                    "0", "0", "0", "0", getRequest_id(),
                    getJumpType(), "", "", getTitle());
        }
    }


}

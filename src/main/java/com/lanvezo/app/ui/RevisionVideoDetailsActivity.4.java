package com.lanvezo.app.ui;

import android.content.Intent;
import android.text.TextUtils;

import butterknife.BindView;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.AdultLiveLazyPagerAdapter;
import com.lanvezo.app.adapter.VideoDetailsdsjAdapter;
import com.lanvezo.app.adapter.VideoMoreTwoAdapter;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.dialogfragment.VideoClipsBottomDialogFragment;
import com.lanvezo.app.dialogfragment.VideorecommendBottomDialogFragment;
import com.lanvezo.app.dialogfragment.VideotelepalyBottomDialogFragment;
import com.lanvezo.app.dialogfragment.VideozyBottomDialogFragment;
import com.lanvezo.app.model.bean.Live_typeBean;
import com.lanvezo.app.model.databean.VidedetailsData;
import com.lanvezo.app.model.databean.VideoDetailsBean;
import com.lanvezo.app.ui.activity.AdultActivity;
import com.lanvezo.app.ui.activity.ChildActivity;
import com.lanvezo.app.ui.activity.EduActivity;
import com.lanvezo.app.ui.activity.EldActivity;
import com.lanvezo.app.ui.download.MyDownloadActivity;
import com.lanvezo.app.ui.eduactivity.EduWelcomeActivity;
import com.lanvezo.app.ui.eduactivity.WebWActivity;
import com.lanvezo.app.ui.myfollow.IPDetailsActivity;
import com.lanvezo.app.ui.myfollow.MyFollowActivity;
import com.lanvezo.app.util.SmoothScrollLayoutManager;
import com.lanvezo.app.video.TestFullScreenActivity;
import com.blankj.utilcode.util.NetworkUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.jalletia.movi.videocontrol.IjkVideoPlayControl;
import player.callback.PlayerUiCallback;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.AdvertiseNavigator;
import app.util.AkFileDownloader;
import app.util.CastManager;
import app.util.EventTracker;
import app.util.MainThreadHelper;
import app.util.ToastUtil;
import common.util.ActivityStack;
import common.util.PreferenceUtils;
import permission.util.PermissionHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Series detail screen that also routes operation-slot clicks through handleJump. It listens to
 * the bottom dialogs, the app bar offset, player UI events and downloader selection.
 */
public class RevisionVideoDetailsActivity extends BaseActivity implements VideorecommendBottomDialogFragment.OnRecommendSelectListener, VideoClipsBottomDialogFragment.OnClipSelectListener, AkFileDownloader.SelectListener
        , VideozyBottomDialogFragment.VideozyDialogListener, VideotelepalyBottomDialogFragment.OnTeleplayListener
        , AppBarLayout.OnOffsetChangedListener, PlayerUiCallback, AdvertiseNavigator.OnSelectListener {
    public AdultLiveLazyPagerAdapter adultLiveAdapter;
    /**
     * Replaced with a fresh instance on every post in handleJump.
     */
    public Live_typeBean liveTypeBean;
    public String channelId;
    public VideoMoreTwoAdapter moreTwoAdapter;
    public String channelName;
    public String currentCover;
    public String contentType;
    public String ipId;
    public String[] tabTitles;
    public boolean isCardPurchased;
    public String titleId;
    public String titleName;
    public String contentId;
    public int scrollOffset;
    public int adIndex;
    public int selectedPosition;
    public boolean isCollected;
    @BindView(R.id.mv)
    public IjkVideoPlayControl mv;
    public String currentTitleName;
    public VideoDetailsBean videoDetails;
    public SmoothScrollLayoutManager layoutManager;
    public VideoDetailsdsjAdapter dsjAdapter;
    public VideozyBottomDialogFragment zyDialog;
    /**
     * Starts at 1. Only jump types 20, 21, 22 and 25 report it; the rest send a literal 1.
     */
    public int pageIndex = 1;
    public List<VideoDetailsBean.SeasonBean> seasonList = new ArrayList<>();
    public boolean isHeadsetPlugged = false;
    public boolean autoPlayPending = false;
    public boolean loginPending = false;
    public int bottomDialogHeight = 210;
    public int currentPage = 0;
    public boolean isCollapsed = false;
    public boolean autoPlayNext = false;
    public List<String> selectedTitles = new ArrayList<>();
    public String currentMediaName = "";
    public int lastPlayedSecond = 0;

    /**
     * Routes a clicked operation-slot item by its jump type. index is reported to tracking as
     * index + 1.
     */
    private void handleJump(VidedetailsData data, int index) {
        // Checked first, so when this fails no tracking, preference write or navigation happens.
        if (!NetworkUtils.K()) {
            ToastUtil.showSmallToastCentered("无法连接到网络");
            return;
        }
        // Stops here when checkAdolescentLimit returns true. It runs after the network check, so
        // offline clicks never reach it.
        if (checkAdolescentLimit(data.isAdolescentLimit())) {
            return;
        }

        // These locals hide the fields of the same names (titleId, ipId, contentId, titleName), so
        // this method never writes those fields. liveTypeBean is the only field it assigns.
        String titleId = data.getTitleId();
        String title = data.getTitle();
        String id = data.getContentId();
        String jumpId = data.getJumpId();
        String jumpUrl = data.getJumpUrl();
        String appletId = data.getAppletId();//小程序跳转时上传这个参数
        String stringJump = data.getJumpIdString();
        // Empty string when IpVo or its id is missing, so ipId is never null below.
        String ipId = data.getIpVo() != null ? !TextUtils.isEmpty(data.getIpVo().getId()) ? data.getIpVo().getId() : "" : "";
        String contentId = !TextUtils.isEmpty(data.getContentId()) ? data.getContentId() : "";
        String titleName = !TextUtils.isEmpty(data.getTitle()) ? data.getTitle() : "";

        // This is cleared before the switch, so it is reset for every jump type that passes the
        // two checks above. That includes the types that do nothing and the ones that return on an
        // empty URL.
        PreferenceUtils.getInstance().put("background_play", false);


        switch (data.getJumpType()) {
            case 57:
                SceneListActivity.start(this);
                break;
            case 58:
                CalenderPerformActivity.start(this);
                break;
            case 53:
                //pgc笔记跳转
                if (!TextUtils.isEmpty(jumpId)) {
                    PgcNoteDetailActivity.start(this, jumpId);
                }
                break;
            case 50:
                //美食
                if (!TextUtils.isEmpty(stringJump)) {
                    FoodActivity.start(this, stringJump);
                }
                break;
            case 51:
                //亲子
                if (!TextUtils.isEmpty(stringJump)) {
                    ParentChildActivity.start(this, stringJump);
                }
                break;
            case 52:
                //健康
                if (!TextUtils.isEmpty(stringJump)) {
                    HealthActivity.start(this, stringJump);
                }
                break;
            case 26:
                // An empty URL returns before tracking, so such clicks are neither logged nor
                // opened.
                if (TextUtils.isEmpty(jumpUrl)) {
                    // Nothing follows the switch, so return and break have the same effect here.
                    // Code added after the switch would be skipped by these returns.
                    return;
                }
                EventTracker.trackModuleClick(this, "com.lanvezo.app.ui.NewVideoDetailsActivity", "剧集详情页", "横图", "运营位模块", title, index + 1, "", "",
                        "", "", "H5", 1, data.getJumpType(), "", "", jumpUrl);
                WebWActivity.startWithChild(this, jumpUrl, title, 1, false, false, true);
                break;
            case 27:
                // Tracking runs before the appletId check, so a click is logged even when no mini
                // program opens.
                EventTracker.trackModuleClick(this, "com.lanvezo.app.ui.NewVideoDetailsActivity", "剧集详情页", "横图", "运营位模块", title
                        , index + 1, appletId, "", "", "", "小程序", 1, data.getJumpType(), "", "", jumpUrl);
                //小程序
                if (TextUtils.isEmpty(appletId)) {
                    return;
                }
                AppUtils.openMiniProgram(this, appletId, jumpUrl);
                break;
            case 9:
                //跳转H5
                if (TextUtils.isEmpty(jumpUrl)) {
                    return;
                }
                EventTracker.trackModuleClick(this, "com.lanvezo.app.ui.NewVideoDetailsActivity", "剧集详情页", "横图", "运营位模块", title, index + 1, "", "",
                        "", "", "H5", 1, data.getJumpType(), "", "", jumpUrl);
                // Same as case 26 except for the fourth argument, which is 0 here and 1 there.
                WebWActivity.startWithChild(this, jumpUrl, title, 0, false, false, true);
                break;
            case 1:
                // Position is reported 1-based: index 0 is sent as 1. The same holds for every
                // tracked type.
                EventTracker.trackModuleClick(this, "com.lanvezo.app.ui.NewVideoDetailsActivity", "剧集详情页", "横图", "运营位模块", title, index + 1, "", "",
                        titleId, "", "单片视频", 1, data.getJumpType(), "", "", "");
                NewVideoDetailsActivity.openDetailsFromAd(this, "", titleId, title,
                        "", "剧集详情页", "com.lanvezo.app.ui.NewVideoDetailsActivity", "", "横图");
                break;

            case 2:
                EventTracker.trackModuleClick(this, "com.lanvezo.app.ui.NewVideoDetailsActivity", "剧集详情页", "横图", "运营位模块", title
                        , index + 1, id, "", "", "", "剧集", 1, data.getJumpType(), "", "", "");

                // id is the raw content id, without the null-to-empty step applied to contentId.
                // Case 1 passes an empty string in this slot instead.
                NewVideoDetailsActivity.openDetailsFromAd(this, id, titleId, title,
                        "", "剧集详情页", "com.lanvezo.app.ui.NewVideoDetailsActivity", "", "横图");
                break;
            // These types do nothing apart from the preference reset above.
            case 24:
            case 10:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                break;
            case 11:
                //该运营位为独立直播
                EventTracker.trackModuleClick(this, "com.lanvezo.app.ui.NewVideoDetailsActivity", "剧集详情页", "横图", "运营位模块", title, index + 1, "", "",
                        "", "", "独立直播", 1, data.getJumpType(), "", "", "");
                // With an empty URL the live info is loaded by jumpId; otherwise the URL plays
                // full screen. Both paths set the last title first.
                if (TextUtils.isEmpty(jumpUrl)) {
                    CastManager.getInstance().setLastTitle("剧集详情页");
                    loadLiveInfo(jumpId);
                } else {
                    CastManager.getInstance().setLastTitle("剧集详情页");
                    TestFullScreenActivity.launchByUrl(this, jumpUrl, title, true);
                }
                break;
            case 12:
                //推荐频道
                CastManager.getInstance().setDeviceKey(jumpUrl);
                EventTracker.trackModuleClick(this, "com.lanvezo.app.ui.NewVideoDetailsActivity", "剧集详情页", "横图", "运营位模块", title, index + 1, "", "",
                        "", "", "推荐频道", 1, data.getJumpType(), "", "", "");
                // A new bean is made for each jump, so a bean already handed to post is not
                // changed later. It is posted before the stack is unwound to AdultActivity.
                liveTypeBean = new Live_typeBean();
                liveTypeBean.setLive_type(0);
                liveTypeBean.setText("轮播");
                MainThreadHelper.getInstance().post(liveTypeBean);
                ActivityStack.finishToActivity(AdultActivity.class, false);
                break;
            case 13:
                CastManager.getInstance().setDeviceId(jumpUrl);
                EventTracker.trackModuleClick(this, "com.lanvezo.app.ui.NewVideoDetailsActivity", "剧集详情页", "横图", "运营位模块", title, index + 1, "", "",
                        "", "", "电视", 1, data.getJumpType(), "", "", "");
                liveTypeBean = new Live_typeBean();
                liveTypeBean.setLive_type(1);
                liveTypeBean.setText("电视");
                MainThreadHelper.getInstance().post(liveTypeBean);
                ActivityStack.finishToActivity(AdultActivity.class, false);
                break;
            case 14:

                // checkLoginOrShow returning false runs the navigation below at once; the
                // listener's onSuccess repeats the same tracking, exit mode and start steps, so a
                // change to one copy must also go into the other. Cases 15, 16 and 17 use the same
                // pairing.
                if (!checkLoginOrShow(new LoginDialogFragment.LoginResultListener() {
                    @Override
                    public void onSuccess() {
                        // Both callbacks clear the pending-login flag, so it is cleared whether
                        // the login succeeds or the dialog just goes away.
                        RevisionVideoDetailsActivity.setLoginPending(RevisionVideoDetailsActivity.this, false);
                        if (RevisionVideoDetailsActivity.needsResumeAfterLogin(RevisionVideoDetailsActivity.this)) {
                            RevisionVideoDetailsActivity.resumeAfterLogin(RevisionVideoDetailsActivity.this);
                        }

                        EventTracker.trackModuleClick(RevisionVideoDetailsActivity.this, "com.lanvezo.app.ui.NewVideoDetailsActivity", "剧集详情页", "横图", "运营位模块", title, index + 1, "", "",
                                "", "", "少儿首页", 1, data.getJumpType(), "", "", "");

                        AppConfig.setExitMode(2);
                        ChildActivity.start(RevisionVideoDetailsActivity.this);
                        EventTracker.trackSwitchModuleType(RevisionVideoDetailsActivity.this, "剧集详情页",
                                "com.lanvezo.app.ui.NewVideoDetailsActivity",
                                "横图", 1, 2, true);
                        EventTracker.registerModuleTypeProperty(RevisionVideoDetailsActivity.this);
                    }

                    @Override
                    public void onDisappear() {
                        RevisionVideoDetailsActivity.setLoginPending(RevisionVideoDetailsActivity.this, false);
                        // The player is resumed only when mv is bound; mv may be null here.
                        if (mv != null) mv.resumeIfNeeded();
                    }
                })) {
                    //少儿首页
                    EventTracker.trackModuleClick(this, "com.lanvezo.app.ui.NewVideoDetailsActivity", "剧集详情页", "横图", "运营位模块", title, index + 1, "", "",
                            "", "", "少儿首页", 1, data.getJumpType(), "", "", "");

                    // Exit mode 2 matches the module type 2 passed to trackSwitchModuleType below.
                    // Case 15 uses 3 for both, and 16 and 17 both use 4.
                    AppConfig.setExitMode(2);
                    ChildActivity.start(this);
                    EventTracker.trackSwitchModuleType(this, "剧集详情页",
                            "com.lanvezo.app.ui.NewVideoDetailsActivity",
                            "横图", 1, 2, true);
                    EventTracker.registerModuleTypeProperty(this);
                }

                break;
            case 15:
                //教育首页
                if (!checkLoginOrShow(new LoginDialogFragment.LoginResultListener() {
                    @Override
                    public void onSuccess() {
                        RevisionVideoDetailsActivity.setLoginPending(RevisionVideoDetailsActivity.this, false);
                        if (RevisionVideoDetailsActivity.needsResumeAfterLogin(RevisionVideoDetailsActivity.this)) {
                            RevisionVideoDetailsActivity.resumeAfterLogin(RevisionVideoDetailsActivity.this);
                        }

                        EventTracker.trackModuleClick(RevisionVideoDetailsActivity.this, "com.lanvezo.app.ui.NewVideoDetailsActivity", "剧集详情页", "横图", "运营位模块", title, index + 1, "", "",
                                "", "", "教育首页", 1, data.getJumpType(), "", "", "");

                        AppConfig.setExitMode(3);
                        if (TextUtils.isEmpty(BesApplication.getInstance().getGradeCode()) && TextUtils.isEmpty(BesApplication.getInstance().getGradeName())) {
                            EventTracker.trackSwitchModuleType(RevisionVideoDetailsActivity.this, "剧集详情页",
                                    "com.lanvezo.app.ui.NewVideoDetailsActivity",
                                    "横图", 1, 3, true);
                            EventTracker.registerModuleTypeProperty(RevisionVideoDetailsActivity.this);
                            EduWelcomeActivity.start(RevisionVideoDetailsActivity.this);
                        } else {
                            EventTracker.trackSwitchModuleType(RevisionVideoDetailsActivity.this, "剧集详情页",
                                    "com.lanvezo.app.ui.NewVideoDetailsActivity",
                                    "横图", 1, 3, true);
                            EventTracker.registerModuleTypeProperty(RevisionVideoDetailsActivity.this);
                            EventTracker.registerGradeProperty(RevisionVideoDetailsActivity.this);
                            EduActivity.start(RevisionVideoDetailsActivity.this);
                        }
                    }

                    @Override
                    public void onDisappear() {

                        RevisionVideoDetailsActivity.setLoginPending(RevisionVideoDetailsActivity.this, false);
                        if (mv != null) mv.resumeIfNeeded();
                    }
                })) {
                    EventTracker.trackModuleClick(this, "com.lanvezo.app.ui.NewVideoDetailsActivity", "剧集详情页", "横图", "运营位模块", title, index + 1, "", "",
                            "", "", "教育首页", 1, data.getJumpType(), "", "", "");

                    AppConfig.setExitMode(3);
                    // The welcome screen opens only when both grade code and grade name are empty.
                    // If either one is set, the grade property is registered and EduActivity
                    // opens.
                    if (TextUtils.isEmpty(BesApplication.getInstance().getGradeCode()) && TextUtils.isEmpty(BesApplication.getInstance().getGradeName())) {
                        EventTracker.trackSwitchModuleType(this, "剧集详情页",
                                "com.lanvezo.app.ui.NewVideoDetailsActivity",
                                "横图", 1, 3, true);
                        EventTracker.registerModuleTypeProperty(this);
                        EduWelcomeActivity.start(this);
                    } else {
                        EventTracker.trackSwitchModuleType(this, "剧集详情页",
                                "com.lanvezo.app.ui.NewVideoDetailsActivity",
                                "横图", 1, 3, true);
                        EventTracker.registerModuleTypeProperty(this);
                        EventTracker.registerGradeProperty(this);
                        EduActivity.start(this);
                    }
                }
                break;
            case 16:
                //戏曲首页
                if (!checkLoginOrShow(new LoginDialogFragment.LoginResultListener() {
                    @Override
                    public void onSuccess() {
                        RevisionVideoDetailsActivity.setLoginPending(RevisionVideoDetailsActivity.this, false);
                        if (RevisionVideoDetailsActivity.needsResumeAfterLogin(RevisionVideoDetailsActivity.this)) {
                            RevisionVideoDetailsActivity.resumeAfterLogin(RevisionVideoDetailsActivity.this);
                        }

                        EventTracker.trackModuleClick(RevisionVideoDetailsActivity.this, "com.lanvezo.app.ui.NewVideoDetailsActivity", "剧集详情页", "横图", "运营位模块", title, index + 1, "", "",
                                "", "", "戏曲首页", 1, data.getJumpType(), "", "", "");

                        AppConfig.setExitMode(4);
                        // 16 and 17 share exit mode 4 and differ only in the type passed to
                        // EldActivity, 1 here and 0 there.
                        EldActivity.startWithType(RevisionVideoDetailsActivity.this, 1);
                        EventTracker.trackSwitchModuleType(RevisionVideoDetailsActivity.this, "剧集详情页",
                                "com.lanvezo.app.ui.NewVideoDetailsActivity",
                                "横图", 1, 4, true);
                        EventTracker.registerModuleTypeProperty(RevisionVideoDetailsActivity.this);
                    }

                    @Override
                    public void onDisappear() {

                        RevisionVideoDetailsActivity.setLoginPending(RevisionVideoDetailsActivity.this, false);
                        if (mv != null) mv.resumeIfNeeded();
                    }
                })) {
                    //戏曲首页
                    EventTracker.trackModuleClick(this, "com.lanvezo.app.ui.NewVideoDetailsActivity", "剧集详情页", "横图", "运营位模块", title, index + 1, "", "",
                            "", "", "戏曲首页", 1, data.getJumpType(), "", "", "");

                    AppConfig.setExitMode(4);
                    EldActivity.startWithType(this, 1);
                    EventTracker.trackSwitchModuleType(this, "剧集详情页",
                            "com.lanvezo.app.ui.NewVideoDetailsActivity",
                            "横图", 1, 4, true);
                    EventTracker.registerModuleTypeProperty(this);
                }

                break;
            case 17:
                //金色学堂首页
                if (!checkLoginOrShow(new LoginDialogFragment.LoginResultListener() {
                    @Override
                    public void onSuccess() {
                        RevisionVideoDetailsActivity.setLoginPending(RevisionVideoDetailsActivity.this, false);
                        if (RevisionVideoDetailsActivity.needsResumeAfterLogin(RevisionVideoDetailsActivity.this)) {
                            RevisionVideoDetailsActivity.resumeAfterLogin(RevisionVideoDetailsActivity.this);
                        }

                        EventTracker.trackModuleClick(RevisionVideoDetailsActivity.this, "com.lanvezo.app.ui.NewVideoDetailsActivity", "剧集详情页", "横图", "运营位模块", title, index + 1, "", "",
                                "", "", "金色学堂首页", 1, data.getJumpType(), "", "", "");

                        AppConfig.setExitMode(4);
                        EldActivity.startWithType(RevisionVideoDetailsActivity.this, 0);
                        EventTracker.trackSwitchModuleType(RevisionVideoDetailsActivity.this, "剧集详情页",
                                "com.lanvezo.app.ui.NewVideoDetailsActivity",
                                "横图", 1, 4, true);
                        EventTracker.registerModuleTypeProperty(RevisionVideoDetailsActivity.this);
                    }

                    @Override
                    public void onDisappear() {

                        RevisionVideoDetailsActivity.setLoginPending(RevisionVideoDetailsActivity.this, false);
                        if (mv != null) mv.resumeIfNeeded();
                    }
                })) {
                    EventTracker.trackModuleClick(this, "com.lanvezo.app.ui.NewVideoDetailsActivity", "剧集详情页", "横图", "运营位模块", title, index + 1, "", "",
                            "", "", "金色学堂首页", 1, data.getJumpType(), "", "", "");

                    AppConfig.setExitMode(4);
                    EldActivity.startWithType(this, 0);
                    EventTracker.trackSwitchModuleType(this, "剧集详情页",
                            "com.lanvezo.app.ui.NewVideoDetailsActivity",
                            "横图", 1, 4, true);
                    EventTracker.registerModuleTypeProperty(this);
                }

                break;
            case 18:
                EventTracker.trackModuleClick(this, "com.lanvezo.app.ui.NewVideoDetailsActivity", "剧集详情页", "横图", "运营位模块", title, index + 1, "", "",
                        "", "", "B+商城", 1, data.getJumpType(), "", "", "");
                // jumpUrl is passed without an empty check, unlike the web types.
                BpShopActivity.openShop(this, jumpUrl);
                break;
            case 19:
                EventTracker.trackModuleClick(this, "com.lanvezo.app.ui.NewVideoDetailsActivity", "剧集详情页", "横图", "运营位模块", title, index + 1, "", "",
                        "", "", "直播间", 1, data.getJumpType(), jumpId, "", "");

                CastManager.getInstance().setLastTitle("剧集详情页");
                LiveActivity.openSportsLive(this, jumpId, data.getJumpType());
                break;
            case 20:
                CastManager.getInstance().setLastTitle("剧集详情页");
                // Reported under page 首页 with pageIndex, instead of the literal 1 that most other
                // types send. Case 25 does the same.
                EventTracker.trackModuleClick(this, "com.lanvezo.app.ui.NewVideoDetailsActivity", "首页", "横图", "运营位模块", title,
                        index + 1, ipId, "", titleId, "", "沉浸式", pageIndex, data.getJumpType(), "", "", "");
                TiktokSpotActivity.startWithTopic(this, ipId, titleId, true, "");
                break;
            case 21:

                // Both parts are non-null here, so content id 123 with title Foo gives "123-Foo",
                // and an empty title gives "123-".
                EventTracker.trackBtnClick(this, "专辑播放页", "专辑", "", contentId + "-" + titleName);
                EventTracker.trackModuleClick(this, "com.lanvezo.app.ui.NewVideoDetailsActivity", "剧集详情页", "横图", "运营位模块", title, index + 1, ipId, "",
                        titleId, "", "专辑", pageIndex, data.getJumpType(), "", "", "");
                // Only titleId can still be null at this point; ipId and contentId were already
                // turned into empty strings. The tracking call above still sees the value before
                // this step.
                if (TextUtils.isEmpty(titleId)) {
                    titleId = "";
                }
                AlbumTiktokSpotActivity.launch(this, ipId, titleId, contentId);

                break;
            case 22:
                //ip详情页
                EventTracker.trackModuleClick(this, "com.lanvezo.app.ui.NewVideoDetailsActivity", "剧集详情页", "横图", "运营位模块", title, index + 1
                        , TextUtils.isEmpty(ipId) ? jumpId : ipId, "", titleId, "", "IP详情页", pageIndex, data.getJumpType(), "", "", "");
                CastManager.getInstance().setProductName("剧集详情页");
                CastManager.getInstance().setLastTitle("剧集详情页");
                CastManager.getInstance().setPriceText("横图");
                // Falls back to jumpId when the IP id is empty; the tracking call above makes the
                // same choice.
                IPDetailsActivity.launch(this, TextUtils.isEmpty(ipId) ? jumpId : ipId);
                break;
            case 25:
                //体育直播间
                EventTracker.trackModuleClick(this, "com.lanvezo.app.ui.NewVideoDetailsActivity", "首页", "横图", "运营位模块", title,
                        index + 1, "", "", "", "", "体育直播间", pageIndex, data.getJumpType(), jumpId, "", "");
                CastManager.getInstance().setLastTitle("剧集详情页");
                SportsDateLiveActivity.startExoLive(this, jumpId, data.getJumpType());
                break;

            case 31:
                EventTracker.trackModuleClick(this, "com.lanvezo.app.ui.NewVideoDetailsActivity", "剧集详情页", "横图", "运营位模块",
                        title, index + 1, "", "", "", "", "全部", 1, data.getJumpType(), "", "", "");
                ActivityStack.startActivity(AdultAllActivity.class, R.anim.activity_in_enter, R.anim.activity_in_exit);
                //全部
                break;
            case 32:
                //跳转收藏
                ActivityStack.startActivity(MyCollectionActivity.class, R.anim.activity_in_enter, R.anim.activity_in_exit);
                break;
            case 33:
                //下载
                MyDownloadActivity.launch(this);
                break;
            case 34:
                //关注
                MyFollowActivity.start(this, "0", 3);
                break;
            case 23:
                // Same target as case 34.
                MyFollowActivity.start(this, "0", 3);
                break;
            case 35:
                //扫一扫(扫码登录)
                if (!PermissionHelper.hasPermission(this, "android.permission.CAMERA")) {
                    requestScanPermission(new String[][]{{"android.permission.CAMERA"}});
                } else {
                    // The scan result comes back through onActivityResult under request code 188,
                    // so both places must use the same code.
                    startActivityForResult(new Intent(this, ScanLoginActivity.class), 188);
                }
                break;
            case 36:
                //我的订单
                ActivityStack.startActivity(MyOrderActivity.class, R.anim.activity_in_enter, R.anim.activity_in_exit);
                break;
            // Does nothing apart from the preference reset above.
            case 37:
                break;
            case 41:
                if (!TextUtils.isEmpty(jumpId)) {
                    OTTDetailsActivity.launch(this, jumpId, "剧集详情页");
                }
                break;
            case 44:
                // jumpId is passed without an empty check, unlike case 41.
                EventlivebroadcastActivity.startWithJumpId(this, EventlivebroadcastActivity.TYPE_LIVE, jumpId);
                break;
            case 46:
                // Unlike 14 to 17, neither callback clears the pending-login flag or resumes the
                // player, and onDisappear does nothing.
                if (!checkLoginOrShow(new LoginDialogFragment.LoginResultListener() {
                    @Override
                    public void onSuccess() {
                        MyvipActivity.launch(RevisionVideoDetailsActivity.this, jumpId, false, "");
                    }

                    @Override
                    public void onDisappear() {

                    }
                })) {
                    MyvipActivity.launch(this, jumpId, false, "");
                }
                break;
            case 54:
                CastManager.getInstance().setAutoPlay(true);
                //新闻
                EventTracker.trackModuleClick(this, "com.lanvezo.app.ui.NewVideoDetailsActivity", "剧集详情页", "横图", "运营位模块", title, index + 1, "", "", "",
                        "", "新闻", 1, data.getJumpType(), "", "", "");
                // This uses the same live type 0 as case 12, but with the text used by case 13.
                liveTypeBean = new Live_typeBean();
                liveTypeBean.setLive_type(0);
                liveTypeBean.setText("电视");
                MainThreadHelper.getInstance().post(liveTypeBean);
                ActivityStack.finishToActivity(AdultActivity.class, false);
                break;
            case 100:
                EventTracker.trackModuleClick(this, "com.lanvezo.app.ui.NewVideoDetailsActivity", "剧集详情页", "横图", "运营位模块", title, index + 1, "", "", "",
                        "", "小程序", 1, data.getJumpType(), "", "", "");
                AppUtils.openAlipayMiniProgram(this, jumpUrl);
                break;
            case 47:
                if (TextUtils.isEmpty(jumpUrl)) {
                    return;
                }
                // Types 47 and 48 open their URL without any tracking call, and return on an empty
                // URL.
                WebWActivity.startWithAuth(this, jumpUrl, "运营位模块", 1, false, false, true);
                break;
            case 48:
                if (TextUtils.isEmpty(jumpUrl)) {
                    return;
                }
                WebWActivity.startWithChild(this, jumpUrl, "运营位模块", 0, false, false, true);
                break;
            case 49:
                NbaMatchActivity.start(this);   //NBA赛事
                break;
            case 28:
                //竖屏直播
                EventTracker.trackModuleClick(this, "com.lanvezo.app.ui.NewVideoDetailsActivity", "剧集详情页", "横图", "运营位模块", title, index + 1, "", "", "",
                        "", "竖屏直播间", 1, data.getJumpType(), jumpId, "", "");
                CastManager.getInstance().setLastTitle("剧集详情页");
                PortraitLiveActivity.startPortraitLive(this, jumpId, data.getJumpType());
                break;
            default:
                // Any jump type without a case lands here, so a newly added type shows this dialog
                // until it gets its own case.
                showVersionTooLowDialog();
                break;
        }
    }
}

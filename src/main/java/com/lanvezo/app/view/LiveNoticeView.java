/*
 * Shows a live-room notice bar with an image, a title and a seconds counter, closes itself after a
 * countdown, and sends a tap to a screen chosen by the notice's jump type. setData must run first:
 * it stores the LiveMessage and FragmentManager and starts the countdown Runnable on the view's
 * Handler. A tap on the notice copies the message's fields into this view's fields, gates on login
 * when forceLogin is 1, and then openTarget reads those fields in one switch on jumpType.
 * Listeners set from outside are told about close, confirm and URL hand-off, and requestLiveInfo
 * adds a network round trip for one live case before it launches the player.
 */
package com.lanvezo.app.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.bean.Live_typeBean;
import com.lanvezo.app.model.databean.LiveInfoBean;
import com.lanvezo.app.model.livebean.LiveMessage;
import com.lanvezo.app.ui.AdultAllActivity;
import com.lanvezo.app.ui.AlbumTiktokSpotActivity;
import com.lanvezo.app.ui.BpShopActivity;
import com.lanvezo.app.ui.CalenderPerformActivity;
import com.lanvezo.app.ui.EventlivebroadcastActivity;
import com.lanvezo.app.ui.FoodActivity;
import com.lanvezo.app.ui.HealthActivity;
import com.lanvezo.app.ui.LiveActivity;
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
import com.lanvezo.app.ui.activity.AdultActivity;
import com.lanvezo.app.ui.activity.ChildActivity;
import com.lanvezo.app.ui.activity.EduActivity;
import com.lanvezo.app.ui.activity.EldActivity;
import com.lanvezo.app.ui.eduactivity.EduWelcomeActivity;
import com.lanvezo.app.ui.eduactivity.WebWActivity;
import com.lanvezo.app.ui.myfollow.IPDetailsActivity;
import com.lanvezo.app.ui.myfollow.MyFollowActivity;
import com.lanvezo.app.video.TestFullScreenActivity;
import com.blankj.utilcode.util.NetworkUtils;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.CastManager;
import app.util.EventTracker;
import app.util.ImageLoader;
import app.util.MainThreadHelper;
import app.util.ToastUtil;
import app.util.ActivityStack;

import java.util.HashMap;
import java.util.Map;

/**
 * The public fields are working state shared between the click handler, which fills them from the
 * LiveMessage, and openTarget, which reads them, so they are only meaningful after a tap on the
 * notice.
 */
public class LiveNoticeView extends RelativeLayout {
    public ImageView image;
    public TextView titleView;
    public TextView countView;
    /**
     * A value of 1 puts a login step in front of openTarget; any other value opens the target
     * straight away.
     */
    public int forceLogin = 0;
    public LinearLayout closeLayout;
    /**
     * Seconds left before the notice closes itself; -1 marks a finished countdown, which
     * onAttachedToWindow checks before it restarts the timer.
     */
    public int countdown = 20;
    public LinearLayout noticeLayout;
    /**
     * Created with the no-argument Handler constructor, so it posts to the Looper of the thread
     * that built the view; every countdown tick runs there.
     */
    public Handler handler = new Handler();
    // 1: hand the url to the listeners instead of opening a web page
    public int displayType;
    /**
     * Chooses the branch of the switch in openTarget; values with no case of their own fall
     * through to the bottom dialog.
     */
    public int jumpType;
    public String pushUrl;
    public String titleId;
    public String title;
    public String jumpId;
    public String appletId;
    public String noticeTitle;
    public FragmentManager fragmentManager;
    public String tag;
    public int flag;
    public Live_typeBean liveType;
    public Context context;
    public String sourceName;
    /**
     * String form of the jump target, read only by the cases that need a string id and skipped
     * when empty.
     */
    public String jumpIdString;
    public String contentTopicId;
    public String ipId;
    /**
     * Parsed from the message's content-mode string on each tap, with 1 used when that string is
     * empty.
     */
    public int contentMode;
    public LiveMessage liveMessage;
    /**
     * Passed to CastManager as the price text only in the IP-details case.
     */
    public String styleString;


    /**
     * Ticks once a second by posting itself again. From setData the counter shows 20s, then 19s
     * after one second, and so on down to 0s; the next tick makes it -1 and closes, so the bar
     * stays about 21 seconds in all.
     */
    public Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            countdown--;
            // When the counter reaches -1, no further tick is posted, and the close goes through
            // the same listener callback as a tap on the close area.
            if (countdown == -1) { //自动关闭
                handler.removeCallbacks(countdownTask);
                if (selectListener != null) {
                    selectListener.onClose();
                }
            } else {
                // The label is updated before the next tick is queued, so each visible value lasts
                // one second.
                countView.setText(countdown + "s");
                handler.postDelayed(countdownTask, 1000);
            }
        }
    };


    /**
     * All three constructors keep the Context for inflation and for launching screens, then build
     * the child views at once, so the view fields are set before setData can be called.
     */
    public LiveNoticeView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public LiveNoticeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public LiveNoticeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }


    /**
     * Inflates the notice layout into this view itself (attach is true), so the returned root is
     * this view and the lookups find the children just added.
     */
    private void initViews() {
        View inflate = LayoutInflater.from(context).inflate(R.layout.livenotice, this, true);
        image = inflate.findViewById(R.id.iv);
        titleView = inflate.findViewById(R.id.tv_notice_msg_name);
        countView = inflate.findViewById(R.id.tv_num);
        closeLayout = inflate.findViewById(R.id.lin_close);
        noticeLayout = inflate.findViewById(R.id.lin_notice);
        // A manual close stops the pending tick first, so the countdown cannot fire onClose a
        // second time afterwards.
        closeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                handler.removeCallbacks(countdownTask);
                if (selectListener != null) {
                    selectListener.onClose();
                }
            }
        });

        // The tap handler needs setData to have run, because it reads liveMessage without a null
        // check.
        noticeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // When this helper returns true, the listener is told of the confirm and nothing
                // is opened; the notice's own target is skipped entirely.
                if (AppUtils.showBottomDialogIfEnabled(context)) {
                    if (selectListener != null) {
                        selectListener.onConfirm();
                    }
                    return;
                } else {
                    // onConfirm is sent before any navigation, so the host can react to the tap
                    // even if a login prompt then stops the jump.
                    if (selectListener != null) {
                        selectListener.onConfirm();
                    }
                    // Every tap copies the message fields again, so openTarget, and any login
                    // callback that runs later, use the values of the message shown at the time of
                    // the tap.
                    displayType = liveMessage.getDisplayType();
                    jumpType = liveMessage.getJumpType();
                    pushUrl = liveMessage.getPushUrl();
                    titleId = liveMessage.getTitleId();
                    title = liveMessage.getTitle();
                    jumpId = liveMessage.getJumpId();
                    forceLogin = liveMessage.getForceLogin();
                    jumpIdString = liveMessage.getJumpIdString();
                    contentTopicId = TextUtils.isEmpty(liveMessage.getContentTopicId()) ? "" : liveMessage.getContentTopicId();
                    ipId = TextUtils.isEmpty(liveMessage.getIpId()) ? "" : liveMessage.getIpId();
                    // An empty content-mode string keeps the default of 1 instead of being parsed.
                    if (!TextUtils.isEmpty(liveMessage.getContentMode())) {
                        contentMode = Integer.parseInt(liveMessage.getContentMode());
                    } else {
                        contentMode = 1;
                    }
                    noticeTitle = liveMessage.getTitle();
                    flag = 0;
                    // Fixed source label passed to the details screens and to the event tracker as
                    // where the jump came from.
                    sourceName = "直播间公告";
                    styleString = liveMessage.getStyleString();
                    appletId = liveMessage.getAppletId();
                    // If login is forced and the user is logged out, openTarget runs only from the
                    // login dialog's success callback; dismissing the dialog leaves the jump
                    // undone.
                    if (forceLogin == 1) {
                        if (BesApplication.getInstance().isUserLogin()) {
                            openTarget();
                        } else {
                            // Uses the FragmentManager given to setData to host the login dialog.
                            AppUtils.checkLoginOrShow(fragmentManager, new LoginDialogFragment.LoginResultListener() {
                                @Override
                                public void onSuccess() {
                                    openTarget();
                                }

                                @Override
                                public void onDisappear() {

                                }
                            });
                        }
                    } else {
                        openTarget();
                    }
                }
            }
        });
    }


    /**
     * Runs a single branch per tap, picked by jumpType. Most branches start an activity with the
     * fields copied during the click; some first write to CastManager, and some return early when
     * a needed id or URL is empty.
     */
    private void openTarget() {
        // With no network connection only a toast is shown, and no branch runs.
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showSmallToast("无法连接到网络");
        } else {
            // The class name goes to the details screens and the tracker as the name of the
            // calling page.
            String name = LiveNoticeView.class.getName();
            switch (jumpType) {
                // These jump types are accepted but do nothing, so they never reach the default
                // bottom dialog.
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 10:
                case 24:
                    break;
                // Both video-details cases pass jumpId, but in a different argument slot: here as
                // the second id with an empty first one, in case 2 as the first id with titleId
                // second.
                case 1:
                    NewVideoDetailsActivity.startNewDetails(getContext(), "", jumpId, title, "", noticeTitle, name, "", sourceName);
                    break;
                case 2:
                    NewVideoDetailsActivity.startNewDetails(getContext(), jumpId, titleId, title, "", noticeTitle, name, "", sourceName);
                    break;
                // Without a push URL the live details are fetched by jumpId first; with one, the
                // full-screen player opens the URL directly. Both paths store the notice title in
                // CastManager beforehand.
                case 11:
                    if (TextUtils.isEmpty(pushUrl)) {
                        CastManager.getInstance().setLastTitle(noticeTitle);
                        requestLiveInfo(jumpId);
                    } else {
                        CastManager.getInstance().setLastTitle(noticeTitle);
                        TestFullScreenActivity.launchByUrl(getContext(), pushUrl, title, true);
                    }
                    break;
                // Login is checked here as well as before openTarget, because the VIP screen is
                // gated even when forceLogin is not 1.
                case 46: //VIP中心
                    if (BesApplication.getInstance().isUserLogin()) {
                        MyvipActivity.start(getContext(), jumpId, false, "");
                    } else {
                        AppUtils.checkLoginOrShow(fragmentManager, new LoginDialogFragment.LoginResultListener() {
                            @Override
                            public void onSuccess() {
                                MyvipActivity.start(getContext(), jumpId, false, "");
                            }

                            @Override
                            public void onDisappear() {

                            }
                        });
                    }
                    break;
                case 14: //儿童精选
                    if (BesApplication.getInstance().isUserLogin()) {
                        // The exit mode is set before the module screen starts, and tracking runs
                        // after; cases 14, 16 and 17 follow this order with values 2, 4 and 4, and
                        // each repeats the same steps in its login callback.
                        AppConfig.setExitMode(2);
                        ChildActivity.start(getContext());
                        //埋点
                        EventTracker.trackSwitchModuleType(getContext(), "直播间公告", name, sourceName, 1, 2, true);
                        EventTracker.registerModuleTypeProperty(getContext());
                    } else {
                        AppUtils.checkLoginOrShow(fragmentManager, new LoginDialogFragment.LoginResultListener() {
                            @Override
                            public void onSuccess() {
                                AppConfig.setExitMode(2);
                                ChildActivity.start(getContext());
                                //埋点
                                EventTracker.trackSwitchModuleType(getContext(), "直播间公告", name, sourceName, 1, 2, true);
                                EventTracker.registerModuleTypeProperty(getContext());
                            }

                            @Override
                            public void onDisappear() {
                            }
                        });
                    }

                    break;
                // A user with neither grade code nor grade name goes to the welcome screen;
                // otherwise the grade property is also registered and the main edu screen opens.
                case 15:
                    if (BesApplication.getInstance().isUserLogin()) {
                        AppConfig.setExitMode(3);
                        // no edu profile yet: show the welcome page first
                        if (TextUtils.isEmpty(BesApplication.getInstance().getGradeCode())
                                && TextUtils.isEmpty(BesApplication.getInstance().getGradeName())) {
                            EventTracker.trackSwitchModuleType(getContext(), "直播间公告", name, sourceName, 1, 3, true);
                            EventTracker.registerModuleTypeProperty(getContext());
                            EduWelcomeActivity.start(getContext());
                            // This break leaves the switch, not just the if, so EduActivity is not
                            // started after the welcome screen.
                            break;
                        }
                        EventTracker.trackSwitchModuleType(getContext(), "直播间公告", name, sourceName, 1, 3, true);
                        EventTracker.registerModuleTypeProperty(getContext());
                        EventTracker.registerGradeProperty(getContext());
                        EduActivity.start(getContext());
                    } else {
                        AppUtils.checkLoginOrShow(fragmentManager, new LoginDialogFragment.LoginResultListener() {
                            @Override
                            public void onSuccess() {
                                AppConfig.setExitMode(3);
                                // The login callback repeats the grade check with an if/else
                                // instead of break, since break cannot leave the switch from
                                // inside the anonymous class.
                                if (TextUtils.isEmpty(BesApplication.getInstance().getGradeCode())
                                        && TextUtils.isEmpty(BesApplication.getInstance().getGradeName())) {
                                    EventTracker.trackSwitchModuleType(getContext(), "直播间公告", name, sourceName, 1, 3, true);
                                    EventTracker.registerModuleTypeProperty(getContext());
                                    EduWelcomeActivity.start(getContext());
                                } else {
                                    EventTracker.trackSwitchModuleType(getContext(), "直播间公告", name, sourceName, 1, 3, true);
                                    EventTracker.registerModuleTypeProperty(getContext());
                                    EventTracker.registerGradeProperty(getContext());
                                    EduActivity.start(getContext());
                                }
                            }

                            @Override
                            public void onDisappear() {
                            }
                        });
                    }
                    break;
                // Cases 16 and 17 differ only in the type passed to EldActivity.startWithType, 1
                // here and 0 in the next case.
                case 16: //中老年精选
                    if (BesApplication.getInstance().isUserLogin()) {
                        AppConfig.setExitMode(4);
                        EldActivity.startWithType(getContext(), 1);
                        //埋点
                        EventTracker.trackSwitchModuleType(getContext(), "直播间公告", name, sourceName, 1, 4, true);
                        EventTracker.registerModuleTypeProperty(getContext());
                    } else {
                        AppUtils.checkLoginOrShow(fragmentManager, new LoginDialogFragment.LoginResultListener() {
                            @Override
                            public void onSuccess() {
                                AppConfig.setExitMode(4);
                                EldActivity.startWithType(getContext(), 1);
                                //埋点
                                EventTracker.trackSwitchModuleType(getContext(), "直播间公告", name, sourceName, 1, 4, true);
                                EventTracker.registerModuleTypeProperty(getContext());
                            }

                            @Override
                            public void onDisappear() {

                            }
                        });
                    }
                    break;
                case 17: //中老年精选
                    if (BesApplication.getInstance().isUserLogin()) {
                        AppConfig.setExitMode(4);
                        EldActivity.startWithType(getContext(), 0);
                        //埋点
                        EventTracker.trackSwitchModuleType(getContext(), "直播间公告", name, sourceName, 1, 4, true);
                        EventTracker.registerModuleTypeProperty(getContext());
                    } else {
                        AppUtils.checkLoginOrShow(fragmentManager, new LoginDialogFragment.LoginResultListener() {
                            @Override
                            public void onSuccess() {
                                AppConfig.setExitMode(4);
                                EldActivity.startWithType(getContext(), 0);
                                //埋点
                                EventTracker.trackSwitchModuleType(getContext(), "直播间公告", name, sourceName, 1, 4, true);
                                EventTracker.registerModuleTypeProperty(getContext());
                            }

                            @Override
                            public void onDisappear() {

                            }
                        });
                    }
                    break;
                // Cases 54, 12 and 13 each post a new Live_typeBean through MainThreadHelper and
                // then call ActivityStack.finishTo for AdultActivity. They differ in the
                // CastManager call and in the bean's type and text: 54 sets auto-play with type 0,
                // 12 stores pushUrl as the device key with type 0, and 13 stores it as the device
                // id with type 1.
                case 54:
                    CastManager.getInstance().setAutoPlay(true);
                    liveType = new Live_typeBean();
                    liveType.setLive_type(0);
                    liveType.setText("电视");
                    MainThreadHelper.getInstance().post(liveType);
                    ActivityStack.finishTo(AdultActivity.class, false);
                    break;
                case 12:
                    CastManager.getInstance().setDeviceKey(pushUrl);
                    liveType = new Live_typeBean();
                    liveType.setLive_type(0);
                    liveType.setText("轮播");
                    MainThreadHelper.getInstance().post(liveType);
                    ActivityStack.finishTo(AdultActivity.class, false);
                    break;
                case 13:
                    CastManager.getInstance().setDeviceId(pushUrl);
                    liveType = new Live_typeBean();
                    liveType.setLive_type(1);
                    liveType.setText("电视");
                    MainThreadHelper.getInstance().post(liveType);
                    ActivityStack.finishTo(AdultActivity.class, false);
                    break;
                case 49: //NBA
                    NbaMatchActivity.start(getContext());
                    break;
                case 50: // 美食
                    // Cases 50 to 52 open their screen only when jumpIdString is non-empty;
                    // otherwise the tap does nothing after onConfirm.
                    if (!TextUtils.isEmpty(jumpIdString)) {
                        FoodActivity.launchFood(getContext(), jumpIdString);
                    }
                    break;
                case 51: // 亲子
                    if (!TextUtils.isEmpty(jumpIdString)) {
                        ParentChildActivity.start(getContext(), jumpIdString);
                    }
                    break;
                case 52: // 健康
                    if (!TextUtils.isEmpty(jumpIdString)) {
                        HealthActivity.launchHealth(getContext(), jumpIdString);
                    }
                    break;
                case 53:
                    if (!TextUtils.isEmpty(jumpId)) {
                        PgcNoteDetailActivity.start(getContext(), jumpId);
                    }
                    break;
                // Sets product name, price text and last title on CastManager before launch.
                case 22://IP详情
                    CastManager.getInstance().setProductName("直播间公告");
                    CastManager.getInstance().setPriceText(styleString);
                    CastManager.getInstance().setLastTitle(noticeTitle);
                    // The IP id wins when present, and jumpId is the fallback; for example ipId ""
                    // with jumpId "7" opens details for "7".
                    IPDetailsActivity.launch(getContext(), TextUtils.isEmpty(ipId) ? jumpId : ipId);
                    break;
                case 23:
                    MyFollowActivity.start(getContext(), "0", 3);
                    break;
                // In half-screen mode the URL goes to the select listener, and to the web-half
                // listener only when a select listener is also set. In either case the break skips
                // the full web page below; case 26 does the same and differs only in the mode
                // argument 1.
                case 9:
                    if (displayType == 1) {
                        if (selectListener != null) {
                            selectListener.onUrlSelected(pushUrl);
                            if (webHalfListener != null) {
                                webHalfListener.onUrl(pushUrl);
                            }
                        }
                        break;
                    }
                    WebWActivity.startWithAuth(getContext(), pushUrl, title, 0, false, false, true);
                    break;
                case 26:
                    if (displayType == 1) {
                        if (selectListener != null) {
                            selectListener.onUrlSelected(pushUrl);
                            if (webHalfListener != null) {
                                webHalfListener.onUrl(pushUrl);
                            }
                        }
                        break;
                    }
                    WebWActivity.startWithAuth(getContext(), pushUrl, title, 1, false, false, true);
                    break;
                // An empty push URL returns without a toast; cases 48, 27 and 41 do the same for
                // their own required field.
                case 47:
                    if (TextUtils.isEmpty(pushUrl)) {
                        return;
                    }
                    WebWActivity.startWithChild(getContext(), pushUrl, noticeTitle, 1, false, false, true);
                    break;
                case 48:

                    if (TextUtils.isEmpty(pushUrl)) {
                        return;
                    }
                    WebWActivity.startWithAuth(getContext(), pushUrl, noticeTitle, 0, false, false, true);
                    break;
                // Cases 19, 25 and 28 store the notice title in CastManager, then pass jumpId and
                // the jump type itself to their live screens.
                case 19:
                    CastManager.getInstance().setLastTitle(noticeTitle);
                    LiveActivity.openSportsLive(context, jumpId, jumpType);
                    break;
                case 25:
                    CastManager.getInstance().setLastTitle(noticeTitle);
                    SportsDateLiveActivity.startLive(context, jumpId, jumpType);
                    break;
                case 28:
                    CastManager.getInstance().setLastTitle(noticeTitle);
                    PortraitLiveActivity.startPortraitLive(context, jumpId, jumpType);
                    break;
                case 18://商城H5地址
                    BpShopActivity.openShop(context, pushUrl);
                    break;
                // Cases 20 and 21 pass the IP id and jumpId. Case 20 also passes the content topic
                // id, and case 21 passes titleId, using "" when it is empty.
                case 20:
                    CastManager.getInstance().setLastTitle(noticeTitle);
                    TiktokSpotActivity.startWithTopic(getContext(), ipId, jumpId, true, contentTopicId);
                    break;
                case 21:
                    CastManager.getInstance().setLastTitle(noticeTitle);
                    AlbumTiktokSpotActivity.launch(getContext(), ipId, !TextUtils.isEmpty(titleId) ? titleId : "", jumpId);
                    break;
                // A mini-program needs an applet id; pushUrl is passed along with it and is not
                // checked here.
                case 27://小程序
                    if (TextUtils.isEmpty(appletId)) {
                        return;
                    }
                    AppUtils.openMiniProgram(getContext(), appletId, pushUrl);
                    break;
                // Opens with pushUrl only, and does not check whether it is empty.
                case 44:

                    AppUtils.openAlipayMiniProgram(getContext(), pushUrl);
                    break;

                case 57://场景列表页
                    SceneListActivity.start(getContext());
                    break;
                case 58:
                    CalenderPerformActivity.start(getContext());
                    break;
                // Starts OTT details only for a non-empty jumpId, with the notice title.
                case 41:
                    if (TextUtils.isEmpty(jumpId)) {
                        return;
                    }
                    OTTDetailsActivity.launch(context, jumpId, noticeTitle);
                    break;
                // Opens the event live screen in its live mode for jumpId.
                case 100:
                    EventlivebroadcastActivity.startWithJumpId(context, EventlivebroadcastActivity.TYPE_LIVE, jumpId);
                    break;
                case 31:
                    AdultAllActivity.startExpanded(getContext(), false);
                    break;
                // Any jump type with no case here shows the bottom dialog instead of navigating.
                default:
                    AppUtils.showBottomDialog(context);
                    break;
            }
        }
    }

    /**
     * Used only by case 11 when there is no push URL. It is rate-limited by the click-interval
     * check, so a fast second tap returns quietly.
     */
    private void requestLiveInfo(String jumpId) {
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("id", jumpId);
        // Posts the jumpId as "id" to the live-info endpoint. A failure shows the error text as a
        // toast, and a success launches the full-screen live player with the parsed result.
        ApiRequest.postJsonFiltered(true, "https://api.example/cms/api/live/info/id/v3", params, new ApiCallback() {
            @Override
            public void onFail(String error) {
                ToastUtil.showSmallToast(error);
            }

            @Override
            public void onSuccess(String result) {
                // The jumpId is written into the parsed bean before launch, so the player gets the
                // id that was requested along with the fetched data.
                Entity data = LiveInfoBean.parse(result);
                ((LiveInfoBean) data.dt).jumpId = jumpId;
                TestFullScreenActivity.launchLive(getContext(), (LiveInfoBean) data.dt, true);
            }
        });
    }

    /**
     * Returns whatever listener was last set, or null when none has been set.
     */
    public WebHalfListener getOnWebHalfListener() {
        return webHalfListener;
    }

    /**
     * Binds a message and restarts the countdown at 20; calling it again for a new message cancels
     * the pending tick first, so only one tick chain runs.
     */
    public void setData(LiveMessage liveMessage, FragmentManager fragmentManager, String tag) {
        this.liveMessage = liveMessage;
        this.fragmentManager = fragmentManager;
        this.tag = tag;
        titleView.setText(TextUtils.isEmpty(liveMessage.getTitle()) ? "" : liveMessage.getTitle());
        // Removing before posting keeps repeated calls from stacking tick chains that would count
        // down twice as fast.
        if (handler != null) {
            handler.removeCallbacks(countdownTask);
        }
        ImageLoader.loadAdultAwareImageFromApp(context, image, liveMessage.getPicAddress());
        // The label is set to 20s at once, because the first tick only runs a second later and
        // shows 19s.
        countdown = 20;
        countView.setText("20s");
        handler.postDelayed(countdownTask, 1000);
    }

    /**
     * Resets the counter to 20 and restarts the ticks with the same cancel-then-post order as
     * setData, without changing the message.
     */
    public void setNum() {
        countdown = 20;
        countView.setText("20s");
        if (handler != null) {
            handler.removeCallbacks(countdownTask);
        }
        handler.postDelayed(countdownTask, 1000);
    }

    /**
     * A shown notice that is moved to another parent (the player's full-screen switch moves its
     * bar) counts on from where it stopped at detach.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A countdown of -1 means the notice already closed, so reattaching does not revive it; a
        // hidden view is also skipped.
        if (liveMessage != null && countdown >= 0 && getVisibility() == VISIBLE) {
            handler.removeCallbacks(countdownTask);
            handler.postDelayed(countdownTask, 1000);
        }
    }

    /**
     * Stops the ticks while detached, so the counter holds its value until the view is attached
     * again.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(countdownTask);
    }

    /**
     * A null listener is allowed; every callback site checks for null first.
     */
    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.selectListener = onSelectListener;
    }

    public void setOnWebHalfListener(WebHalfListener listener) {
        this.webHalfListener = listener;
    }

    /**
     * onClose comes from the close tap or from the countdown ending, onConfirm from every notice
     * tap, and onUrlSelected from half-screen web jumps.
     */
    public interface OnSelectListener {
        void onClose();

        void onUrlSelected(String url);

        void onConfirm();
    }

    /**
     * Gets the same URL as onUrlSelected, right after it.
     */
    public interface WebHalfListener {

        void onUrl(String url);
    }

    /**
     * Declared at the end but used throughout; it stays null until setOnSelectListener is called.
     */
    public OnSelectListener selectListener;

    public WebHalfListener webHalfListener;
}

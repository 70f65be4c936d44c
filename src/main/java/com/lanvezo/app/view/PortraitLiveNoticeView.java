/*
 * Shows one live-room notice card with an image, a title and either a price row or a detail label,
 * and turns taps on the card into navigation. setData must run before any tap, because the click
 * handler reads the stored LiveMessage; setData also stores the FragmentManager used for login
 * dialogs, the referrer for shop pages and the optional exposure bean for analytics. A tap on a
 * priced notice opens the half-screen shop page. Any other tap copies the message fields into this
 * view's fields, and jumpToTarget dispatches on the jump type, behind a login check when
 * forceLogin is 1. The host hears about taps and the close button through SelectListener.
 */
package com.lanvezo.app.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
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
import com.lanvezo.app.model.ygbean.ItemexposureBean;
import com.lanvezo.app.ui.AdultAllActivity;
import com.lanvezo.app.ui.AlbumTiktokSpotActivity;
import com.lanvezo.app.ui.BpShopActivity;
import com.lanvezo.app.ui.EventlivebroadcastActivity;
import com.lanvezo.app.ui.LiveActivity;
import com.lanvezo.app.ui.MyvipActivity;
import com.lanvezo.app.ui.NewVideoDetailsActivity;
import com.lanvezo.app.ui.OTTDetailsActivity;
import com.lanvezo.app.ui.PortraitLiveActivity;
import com.lanvezo.app.ui.SportsDateLiveActivity;
import com.lanvezo.app.ui.TiktokSpotActivity;
import com.lanvezo.app.ui.WebhalfActivity;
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
import com.github.fastshape.MyImageView;
import com.github.fastshape.MyLinearLayout;

import app.util.AppConfig;
import app.util.CastManager;
import app.util.ImageLoader;
import app.util.MainThreadHelper;
import app.util.EventTracker;
import app.util.AppUtils;
import app.util.ToastUtil;
import app.http.ApiRequest;
import app.http.ApiCallback;
import app.util.ActivityStack;

import java.util.HashMap;
import java.util.Map;

/**
 * Inflates its layout into itself at construction, so the child views exist before setData or
 * setOnSelectListener is called.
 */
public class PortraitLiveNoticeView extends RelativeLayout {

    /**
     * Same object that View.getContext() returns; used for inflation, image loading and some
     * activity launches.
     */
    private Context context;
    private MyImageView picView;
    private TextView detailView;
    private TextView titleView;
    private MyLinearLayout noticeLayout;
    private RelativeLayout priceLayout;
    private TextView priceView;
    /**
     * May stay null; every call site checks it before calling.
     */
    private SelectListener selectListener;
    private ImageView closeView;

    /**
     * Set by setData and used only to show the login dialog when a jump needs a logged-in user.
     */
    private FragmentManager fragmentManager;
    private String referrer;
    private Live_typeBean liveType;
    /**
     * This field and the jump fields below are overwritten from liveMessage on each non-priced
     * tap, so jumpToTarget reads the values from the latest tap, even when it runs later from a
     * login callback.
     */
    private int displayType;
    private int jumpType;
    private String pushUrl;
    private String titleId;

    private String jumpId;
    /**
     * A value of 1 sends a non-priced tap through the login check first; any other value jumps at
     * once.
     */
    private int forceLogin = 0;
    private String title;
    private LiveMessage liveMessage;

    /**
     * Optional analytics record; when it is null, both reporting methods return without tracking
     * anything.
     */
    private ItemexposureBean exposureBean;
    private String contentTopicId;
    private String ipId;
    private int contentMode;
    private String contentTitle;
    private int sourceType;
    private String sourceName;
    private String styleString;
    private String appletId;


    /**
     * All three constructors keep the context and inflate the same layout, so a view built from
     * code matches one built from XML.
     */
    public PortraitLiveNoticeView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public PortraitLiveNoticeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public PortraitLiveNoticeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Reports a click on the exposed item, and only after a tap on a priced notice.
     */
    private void reportExposure() {
        if (exposureBean == null)
            return;

        EventTracker.trackExposedItemClick(context, exposureBean);
    }

    private void initView() {

        // With attachToRoot true the layout is added to this view and the call returns this view,
        // so findViewById searches its new children.
        View rootView = LayoutInflater.from(context).inflate(R.layout.portrait_live_notice, this, true);
        picView = (MyImageView) rootView.findViewById(R.id.iv);
        detailView = (TextView) rootView.findViewById(R.id.tv_notice_detail);
        titleView = (TextView) rootView.findViewById(R.id.tv_notice_msg_name);
        noticeLayout = (MyLinearLayout) rootView.findViewById(R.id.lin_notice);
        priceLayout = (RelativeLayout) rootView.findViewById(R.id.rl_price);
        priceView = (TextView) rootView.findViewById(R.id.tv_price);

        closeView = rootView.findViewById(R.id.iv_noticeclose);
        // Only forwards the close to the listener; hiding the card is left to the host.
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null)
                    selectListener.onNoticeClose();
            }
        });

        noticeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // A notice counts as priced only when both the original and the current price are
                // non-empty; setData uses the same test to show the price row, so the tap branch
                // matches what the user saw.
                if (!TextUtils.isEmpty(liveMessage.getOriginPrice()) && !TextUtils.isEmpty(liveMessage.getCurPrice())) {
                    // When the helper shows its bottom dialog instead, the tap ends here with no
                    // listener callback and no exposure report.
                    if (AppUtils.showBottomDialogIfEnabled(context)) {
                        return;
                    }
                    if (selectListener != null) {
                        selectListener.onNoticeClick();
                    }
                    // Order on a priced tap: listener first, then the exposure click, then the
                    // shop page opened with pushUrl and the stored referrer.
                    reportExposure();
                    WebhalfActivity.startShopping(context, liveMessage.getPushUrl(), referrer, true);
                } else {
                    // Unlike the priced branch, the listener still gets onNoticeSkip when the
                    // bottom dialog blocks the jump, so the host learns of the tap in both cases.
                    if (AppUtils.showBottomDialogIfEnabled(context)) {
                        if (selectListener != null) {
                            selectListener.onNoticeSkip();
                        }
                        return;
                    }

                    if (selectListener != null) {
                        selectListener.onNoticeSkip();
                    }

                    // Copies the fields because jumpToTarget reads them rather than liveMessage,
                    // and it may run later from the login success callback.
                    displayType = liveMessage.getDisplayType();
                    jumpType = liveMessage.getJumpType();
                    pushUrl = liveMessage.getPushUrl();
                    titleId = liveMessage.getTitleId();
                    title = liveMessage.getTitle();
                    jumpId = liveMessage.getJumpId();
                    forceLogin = liveMessage.getForceLogin();
                    // A null or empty topic id or IP id becomes an empty string, so later launches
                    // get "" and not null.
                    contentTopicId = !TextUtils.isEmpty(liveMessage.getContentTopicId()) ? liveMessage.getContentTopicId() : "";
                    ipId = !TextUtils.isEmpty(liveMessage.getIpId()) ? liveMessage.getIpId() : "";
                    if (!TextUtils.isEmpty(liveMessage.getContentMode())) {
                        contentMode = Integer.parseInt(liveMessage.getContentMode());
                    } else {
                        contentMode = 1;
                    }
                    contentTitle = liveMessage.getTitle();
                    sourceType = 0;
                    // Fixed label passed to detail pages and to module-switch tracking as the
                    // source of the jump.
                    sourceName = "直播间公告";
                    styleString = liveMessage.getStyleString();
                    appletId = liveMessage.getAppletId();

                    // With forceLogin 1 and no logged-in user, the jump waits for the login
                    // dialog's success callback; closing the dialog (onDisappear) drops the jump.
                    if (forceLogin == 1) {
                        if (BesApplication.getInstance().isUserLogin()) {
                            jumpToTarget();
                        } else {
                            AppUtils.checkLoginOrShow(fragmentManager, new LoginDialogFragment.LoginResultListener() {
                                @Override
                                public void onSuccess() {
                                    jumpToTarget();
                                }

                                @Override
                                public void onDisappear() {
                                }
                            });
                        }
                    } else {
                        jumpToTarget();
                    }
                }
            }
        });
    }

    /**
     * Fills the exposure bean in place with rank 1, a new id built from the current time, the
     * title, both prices and the push URL, then tracks an item exposure. Non-numeric prices such
     * as "9.9元" make parseDouble throw NumberFormatException, which is caught and printed, so that
     * exposure is skipped. setData calls this only when both prices are non-empty.
     */
    private void reportPriceExposure() {

        try {
            if (exposureBean == null)
                return;

            String exid = AppUtils.buildPlayKey(System.currentTimeMillis());
            exposureBean.setRank(1);
            exposureBean.setEx_id(exid);
            exposureBean.setItem_name(liveMessage.getTitle());
            exposureBean.setList_price(Double.parseDouble(liveMessage.getOriginPrice()));
            exposureBean.setPrice(Double.parseDouble(liveMessage.getCurPrice()));
            exposureBean.setLink_page_url(liveMessage.getPushUrl());
            EventTracker.trackItemExposure(CastManager.getInstance().getContext(), exposureBean);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the message and its helpers for later taps and binds the card. A priced notice shows
     * the current price, hides the detail label and reports one exposure per call. Otherwise the
     * price row is hidden, and the detail label is shown for every jump type except 10.
     */
    public void setData(LiveMessage liveMessage, FragmentManager fragmentManager, String referrer, ItemexposureBean bean) {
        this.liveMessage = liveMessage;
        this.fragmentManager = fragmentManager;
        this.referrer = referrer;
        this.exposureBean = bean;

        // A null or empty title is shown as an empty string.
        titleView.setText(TextUtils.isEmpty(liveMessage.getTitle()) ? "" : liveMessage.getTitle());
        ImageLoader.loadImage(context, picView, liveMessage.getPicAddress());

        if (!TextUtils.isEmpty(liveMessage.getOriginPrice()) && !TextUtils.isEmpty(liveMessage.getCurPrice())) {
            priceView.setText(TextUtils.isEmpty(liveMessage.getCurPrice()) ? "" : liveMessage.getCurPrice());
            priceLayout.setVisibility(VISIBLE);
            detailView.setVisibility(GONE);
            reportPriceExposure();
        } else {
            priceLayout.setVisibility(GONE);
            if (liveMessage.getJumpType() == 10) {
                detailView.setVisibility(GONE);
            } else {
                detailView.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Dispatches on jumpType using the fields copied at tap time. With no network connection it
     * shows a toast and starts nothing. Many cases set CastManager's last title to contentTitle
     * before opening the next screen.
     */
    private void jumpToTarget() {
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showSmallToastCentered("无法连接到网络");
            return;
        }
        // The class name is passed as the origin page to detail pages and to module-switch
        // tracking.
        String from = PortraitLiveNoticeView.class.getName();
        switch (jumpType) {
            case 1:
                // Type 1 passes an empty first id and jumpId as the second; type 2 passes jumpId
                // first and titleId second.
                NewVideoDetailsActivity.startNewDetails(getContext(), "", jumpId, title, "", contentTitle, from, "", sourceName);
                break;
            case 2:
                NewVideoDetailsActivity.startNewDetails(getContext(), jumpId, titleId, title, "", contentTitle, from, "", sourceName);
                break;
            case 3:
                break;
            case 4:
                break;
            case 5:
                break;
            case 6:
                break;
            case 7:
                break;
            case 8:
                break;
            case 9:
                // With displayType 1 this behaves like a priced tap: onNoticeClick, then the
                // half-screen shop page. On this path the listener has already had onNoticeSkip.
                // Other display types open the web page with pushUrl and title.
                if (displayType == 1) {
                    if (selectListener != null) {
                        selectListener.onNoticeClick();
                    }
                    WebhalfActivity.startShopping(context, liveMessage.getPushUrl(), referrer, true);
                } else {
                    WebWActivity.startWithChild(getContext(), pushUrl, title, 0, false, false, true);
                }
                break;
            case 10:
                break;
            case 11:
                // A non-empty pushUrl is played directly. Without one, the live details are first
                // fetched by jumpId through loadLiveInfo.
                if (!TextUtils.isEmpty(pushUrl)) {
                    CastManager.getInstance().setLastTitle(contentTitle);
                    TestFullScreenActivity.launchByUrl(getContext(), pushUrl, title, true);
                } else {
                    CastManager.getInstance().setLastTitle(contentTitle);
                    loadLiveInfo(jumpId);
                }
                break;
            case 12:
                // Stores pushUrl as the device key, posts a Live_typeBean with type 0 and its
                // label through MainThreadHelper, then goes back on the activity stack to
                // AdultActivity.
                CastManager.getInstance().setDeviceKey(pushUrl);
                liveType = new Live_typeBean();
                liveType.setLive_type(0);
                liveType.setText("轮播");
                MainThreadHelper.getInstance().post(liveType);
                ActivityStack.backTo(AdultActivity.class, false);
                break;
            case 13:
                // Like type 12, but stores pushUrl as the device id and posts live type 1 with a
                // different label.
                CastManager.getInstance().setDeviceId(pushUrl);
                liveType = new Live_typeBean();
                liveType.setLive_type(1);
                liveType.setText("电视");
                MainThreadHelper.getInstance().post(liveType);
                ActivityStack.backTo(AdultActivity.class, false);
                break;
            // Types 14 to 17 switch to another module. Each sets the exit mode, starts the
            // module's activity and tracks the switch with module number 2, 3 or 4. All of them
            // need a logged-in user, so without one the same steps run in the login success
            // callback.
            case 14:
                //跳儿童频道
                if (BesApplication.getInstance().isUserLogin()) {
                    AppConfig.setExitMode(2);
                    ChildActivity.start(getContext());
                    EventTracker.trackSwitchModuleType(getContext(), "直播间公告", from, sourceName, 1, 2, true);
                    EventTracker.registerModuleTypeProperty(getContext());
                } else {
                    AppUtils.checkLoginOrShow(fragmentManager, new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
                            AppConfig.setExitMode(2);
                            ChildActivity.start(getContext());
                            EventTracker.trackSwitchModuleType(getContext(), "直播间公告", from, sourceName, 1, 2, true);
                            EventTracker.registerModuleTypeProperty(getContext());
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
                    // Either a grade code or a grade name counts as having a grade. With neither,
                    // the welcome screen opens instead of the main education screen, and the grade
                    // property is registered only when a grade exists.
                    boolean isHadGrade = !TextUtils.isEmpty(BesApplication.getInstance().getGradeCode()) ||
                            !TextUtils.isEmpty(BesApplication.getInstance().getGradeName());
                    if (!isHadGrade) {
                        EventTracker.trackSwitchModuleType(getContext(), "直播间公告", from, sourceName, 1, 3, true);
                        EventTracker.registerModuleTypeProperty(getContext());
                        EduWelcomeActivity.start(getContext());
                    } else {
                        EventTracker.trackSwitchModuleType(getContext(), "直播间公告", from, sourceName, 1, 3, true);
                        EventTracker.registerModuleTypeProperty(getContext());
                        EventTracker.registerGradeProperty(getContext());
                        EduActivity.start(getContext());
                    }

                } else {
                    AppUtils.checkLoginOrShow(fragmentManager, new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
                            AppConfig.setExitMode(3);
                            boolean isHadGrade = !TextUtils.isEmpty(BesApplication.getInstance().getGradeCode()) ||
                                    !TextUtils.isEmpty(BesApplication.getInstance().getGradeName());
                            if (!isHadGrade) {
                                EventTracker.trackSwitchModuleType(getContext(), "直播间公告", from, sourceName, 1, 3, true);
                                EventTracker.registerModuleTypeProperty(getContext());
                                EduWelcomeActivity.start(getContext());
                            } else {
                                EventTracker.trackSwitchModuleType(getContext(), "直播间公告", from, sourceName, 1, 3, true);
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
            case 16:

                if (BesApplication.getInstance().isUserLogin()) {
                    AppConfig.setExitMode(4);
                    // Types 16 and 17 both use exit mode 4 and module 4 and differ only in the
                    // start type: 1 here and 0 for type 17.
                    EldActivity.startWithType(getContext(), 1);
                    EventTracker.trackSwitchModuleType(getContext(), "直播间公告", from, sourceName, 1, 4, true);
                    EventTracker.registerModuleTypeProperty(getContext());
                } else {
                    AppUtils.checkLoginOrShow(fragmentManager, new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
                            AppConfig.setExitMode(4);
                            EldActivity.startWithType(getContext(), 1);
                            EventTracker.trackSwitchModuleType(getContext(), "直播间公告", from, sourceName, 1, 4, true);
                            EventTracker.registerModuleTypeProperty(getContext());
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
                    EldActivity.startWithType(getContext(), 0);
                    EventTracker.trackSwitchModuleType(getContext(), "直播间公告", from, sourceName, 1, 4, true);
                    EventTracker.registerModuleTypeProperty(getContext());
                } else {
                    AppUtils.checkLoginOrShow(fragmentManager, new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
                            AppConfig.setExitMode(4);
                            EldActivity.startWithType(getContext(), 0);
                            EventTracker.trackSwitchModuleType(getContext(), "直播间公告", from, sourceName, 1, 4, true);
                            EventTracker.registerModuleTypeProperty(getContext());
                        }

                        @Override
                        public void onDisappear() {

                        }
                    });
                }

                break;
            case 18:

                BpShopActivity.openShop(context, pushUrl);

                break;
            case 19:

                CastManager.getInstance().setLastTitle(contentTitle);
                // Types 19, 25 and 28 pass jumpType along with jumpId to their live screens.
                LiveActivity.openSportsLive(context, jumpId, jumpType);
                break;
            case 20:

                CastManager.getInstance().setLastTitle(contentTitle);
                TiktokSpotActivity.startWithTopic(getContext(), ipId, jumpId, true, contentTopicId);
                break;
            case 21:

                CastManager.getInstance().setLastTitle(contentTitle);
                // A null or empty titleId is passed as an empty string.
                AlbumTiktokSpotActivity.launch(getContext(), ipId, !TextUtils.isEmpty(titleId) ? titleId : "", jumpId);
                break;
            case 22:

                // Sets a fixed product name and the message's style string as CastManager's price
                // text before opening IP details; the IP id is used when present, otherwise
                // jumpId.
                CastManager.getInstance().setProductName("直播间公告");
                CastManager.getInstance().setPriceText(styleString);
                CastManager.getInstance().setLastTitle(contentTitle);
                IPDetailsActivity.launch(getContext(), TextUtils.isEmpty(ipId) ? jumpId : ipId);
                break;
            case 23:

                MyFollowActivity.start(getContext(), "0", 3);
                break;
            case 24:
                break;
            case 25:

                CastManager.getInstance().setLastTitle(contentTitle);
                SportsDateLiveActivity.startLive(context, jumpId, jumpType);
                break;
            case 26:

                // Same as type 9, except the web page gets 1 rather than 0 as its fourth argument.
                if (displayType == 1) {
                    if (selectListener != null) {
                        selectListener.onNoticeClick();
                    }
                    WebhalfActivity.startShopping(context, liveMessage.getPushUrl(), referrer, true);
                } else {
                    WebWActivity.startWithChild(getContext(), pushUrl, title, 1, false, false, true);
                }
                break;
            case 27:

                // Without an applet id the method returns and nothing launches.
                if (TextUtils.isEmpty(appletId)) {
                    return;
                }

                AppUtils.openMiniProgram(getContext(), appletId, pushUrl);

                break;
            case 28:

                CastManager.getInstance().setLastTitle(contentTitle);
                PortraitLiveActivity.startPortraitLive(context, jumpId, jumpType);
                break;
            case 31:
                AdultAllActivity.startExpanded(getContext(), false);
                break;
            case 41:
                // An empty jumpId ends the method with nothing opened.
                if (TextUtils.isEmpty(jumpId)) {
                    return;
                }
                OTTDetailsActivity.launch(context, jumpId, contentTitle);
                break;
            case 44:
                EventlivebroadcastActivity.startWithJumpId(context, EventlivebroadcastActivity.TYPE_LIVE, jumpId);
                break;
            case 46:
                // The VIP page needs a logged-in user; without one it opens only after the login
                // dialog succeeds.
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
            case 54:

                // Like type 12, but turns on auto-play instead of storing a device key, and posts
                // live type 0 with the label used by type 13.
                CastManager.getInstance().setAutoPlay(true);
                liveType = new Live_typeBean();
                liveType.setLive_type(0);
                liveType.setText("电视");
                MainThreadHelper.getInstance().post(liveType);
                ActivityStack.backTo(AdultActivity.class, false);
                break;
            case 100:
                AppUtils.openAlipayMiniProgram(getContext(), pushUrl);
                break;
            default:
                // Unlisted types above 28, for example 29, 30 or 35, show the bottom dialog.
                // Unlisted types of 28 or below, such as 0 or a negative value, do nothing.
                if (jumpType > 28) {
                    AppUtils.showBottomDialog(context);
                }
                break;
        }
    }

    /**
     * Posts the id as JSON. On success it parses the response and opens the full-screen live
     * player with the parsed data. Calls that come within the click interval return without
     * sending a request.
     */
    private void loadLiveInfo(String id) {

        if (!AppUtils.passesClickInterval())
            return;

        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        ApiRequest.postJsonFiltered(true, "https://api.example/cms/api/live/info/id/v3", params, new ApiCallback() {

            @Override
            public void onFail(String message) {
                // A failure only shows the message as a toast; no screen opens.
                ToastUtil.showSmallToastCentered(message);
            }

            @Override
            public void onSuccess(String response) {

                Entity<LiveInfoBean> entity = LiveInfoBean.parse(response);
                // Writes the requested id into the parsed data, so the player gets the same id
                // that was asked for.
                entity.dt.jumpId = id;
                TestFullScreenActivity.launchLive(getContext(), entity.dt, true);
            }
        });
    }

    /**
     * Replaces any earlier listener; passing null turns off all callbacks.
     */
    public void setOnSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * onNoticeClick fires just before a shop page opens, onNoticeClose fires on the close button,
     * and onNoticeSkip fires on every non-priced tap, even a blocked one. A non-priced tap of type
     * 9 or 26 with displayType 1 fires both onNoticeSkip and onNoticeClick.
     */
    public interface SelectListener {

        void onNoticeClick();

        void onNoticeClose();

        void onNoticeSkip();
    }
}

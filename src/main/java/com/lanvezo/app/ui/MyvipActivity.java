/*
 * Shows a membership card's benefits screen for the card id passed in the intent, and lets the
 * user buy one of its packages. queryAdInfo loads the card detail, and setCardData fills the
 * header, the package row, the equity row and the content list. setCardData also starts a
 * once-per-second countdown over the packages. A separate request fills an ad banner that reports
 * exposures and jumps on click. A purchase runs through a login check, agreement consent and a
 * branch on package type, then Mypay. Results arrive through the Mypay listener (Alipay) or a
 * subscribed WebdialogBean event (WeChat), and either one refreshes the detail and sends
 * analytics. The selected-package fields are written by setCardData and the package selection
 * listener, and read by startPay and the reporting methods.
 */
package com.lanvezo.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.myvip.MyContentAdapter;
import com.lanvezo.app.adapter.myvip.MyprivilegeAdapter;
import com.lanvezo.app.adapter.myvip.MysetmealAdapter;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.SceneBean;
import com.lanvezo.app.model.bean.WebdialogBean;
import com.lanvezo.app.model.common.CommonuniversalJump;
import com.lanvezo.app.model.databean.PriceAdvertisementBean;
import com.lanvezo.app.model.ygbean.PayVipCardBean;
import com.lanvezo.app.model.ygbean.VipCardBean;
import com.lanvezo.app.pay.Mypay;
import com.lanvezo.app.ui.eduactivity.WebWActivity;
import com.lanvezo.app.util.BottomDialog;
import com.blankj.utilcode.util.NetworkUtils;
import com.jalletia.movi.model.CardVipModel;
import com.zhouwei.mzbanner.MZBannerView;

import app.course.MyVipAdBannerHolder;
import app.http.ApiRequest;
import app.http.ApiCallback;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.CastManager;
import app.util.EmptyStateHelper;
import app.util.EventTracker;
import app.util.ImageLoader;
import app.util.MainThreadHelper;
import app.util.ToastUtil;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.blankj.utilcode.util.ObjectUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的权益
 */
public class MyvipActivity extends BaseActivity implements Mypay.OnPayListener, LoginDialogFragment.LoginResultListener {
    /**
     * Vertical list of the card's content models; rebuilt on every successful detail load.
     */
    @BindView(R.id.rv_content)
    RecyclerView rv_content;
    /**
     * Horizontal row of packages, backed by setmealAdapter; the countdown runnable pushes updated
     * packages into it every second.
     */
    @BindView(R.id.rv_setmeal)
    RecyclerView rv_setmeal;
    @BindView(R.id.rv_privilege)
    RecyclerView rv_privilege;
    @BindView(R.id.rv_coupon)
    RecyclerView rv_coupon;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.iv_userimage)
    ImageView iv_userimage;
    @BindView(R.id.iv_topvipimg)
    ImageView iv_topvipimg;
    @BindView(R.id.tv_tc_describe)
    TextView tv_tc_describe;
    @BindView(R.id.lin_tc_describe)
    LinearLayout lin_tc_describe;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.iv_nk)
    ImageView iv_nk;
    @BindView(R.id.tv_exchange)
    TextView tv_exchange;
    /**
     * Agreement tick box; its state is mirrored into agreementChecked by the listener set in
     * setListener.
     */
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.tv_agreement)
    TextView tv_agreement;
    @BindView(R.id.iv_no)
    ImageView iv_no;
    @BindView(R.id.tv_no)
    TextView tv_no;
    /**
     * Empty or offline state shown when there is no network at creation; tapping it retries both
     * requests, and a successful detail load hides it.
     */
    @BindView(R.id.ll_no)
    LinearLayout ll_no;
    /**
     * Auto-renewal notice, shown only when at least one loaded package has type CONTRACT.
     */
    @BindView(R.id.ll_zdfw)
    LinearLayout ll_zdfw;
    @BindView(R.id.rl_taocan)
    RelativeLayout rl_taocan;
    @BindView(R.id.tv_zdfw)
    TextView tv_zdfw;
    @BindView(R.id.iv_quanyi)
    ImageView iv_quanyi;
    /**
     * Ad banner filled from sceneBeans; it is hidden when the scene request fails or returns
     * nothing.
     */
    @BindView(R.id.banner_advertisement)
    MZBannerView banner_advertisement;
    /**
     * Both tv_btn and tv_confirm start the same purchase flow in onViewClick.
     */
    @BindView(R.id.tv_btn)
    TextView tv_btn;

    /**
     * Created while the activity is constructed on the main thread, so each countdown tick runs on
     * the UI thread and can touch views directly.
     */
    private Handler countdownHandler = new Handler();
    /**
     * One countdown tick: each package's seconds drop by one, the list goes back to the adapter,
     * and the tick reposts itself after 1000 ms while any package is still positive. Example:
     * packages [2, -10] become [1, -11], then [0, -12]; reaching 0 reloads the card detail, and no
     * value is positive any more, so the chain stops.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // The repost sits inside the try, so any exception (for example before the first
            // detail load sets cardModel) ends the countdown for good.
            try {
                ArrayList<CardVipModel.CardTafiffs> beans = cardModel.dt.getTariffs();
                for (CardVipModel.CardTafiffs tafiffs : beans) {
                    // A package already at 0 when the tick starts reloads the detail and is not
                    // decremented. removeCallbacks only drops a pending post, so the loop still
                    // goes on to the other packages.
                    if (tafiffs.getCountdownSecond() == 0) {
                        countdownHandler.removeCallbacks(countdownRunnable);
                        queryAdInfo();
                        continue;
                    }
                    // A package that reaches 0 on this tick also triggers a detail reload;
                    // negative values keep decreasing and never trigger it.
                    tafiffs.setCountdownSecond(tafiffs.getCountdownSecond() - 1);
                    if (tafiffs.getCountdownSecond() == 0) {
                        queryAdInfo();
                        countdownHandler.removeCallbacks(countdownRunnable);
                    }
                }
                setmealAdapter.updateData(beans);
                // Negative and zero values both count as finished, so the chain ends once no
                // package has seconds left.
                if (isAllZeroCountdown(beans)) {
                    countdownHandler.removeCallbacks(countdownRunnable);
                } else {
                    countdownHandler.postDelayed(countdownRunnable, 1000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Content list adapter; a new one is created on every detail load that has models.
     */
    private MyContentAdapter contentAdapter;//适配器
    private MysetmealAdapter setmealAdapter;//套餐
    private MyprivilegeAdapter privilegeAdapter;//权益
    private Mypay payHelper;
    /**
     * Last parsed detail response. It stays null until the first success and is replaced on each
     * refresh, and both the countdown and updateConfirmButton read it.
     */
    private CardVipModel cardModel;

    /**
     * Single dialog helper shared by the agreement, pay, coupon, price-ad and popup dialogs.
     */
    private BottomDialog bottomDialog;
    /**
     * Set from the user card info only when cardType is 2. While true, the purchase buttons do
     * nothing and the coupon dialog is told the card was received.
     */
    private boolean isReceived;
    /**
     * Card type from the detail response; 2 selects the coupon zero-price order and fixed "open
     * now" button labels.
     */
    private int cardType;
    /**
     * Card id from the launching intent, sent with every request and report.
     */
    private String cardId = "";
    /**
     * Type of the selected package as a string; handleOpenVip branches on "CONTRACT" and
     * "UNITE_MEMBER". A null type becomes the text "null" because it is built with + "".
     */
    private String tariffType = "";
    /**
     * Becomes true when any loaded package has type CONTRACT; passed to the agreement dialog.
     */
    private boolean hasContractTariff = false;
    private CardVipModel.CardTafiffs selectedTariff;//选择的套餐
    /**
     * Id of the selected package; startPay refuses to order while it is empty.
     */
    private String vipPackageId = "";
    private String vipPackageType = "";
    /**
     * Current price of the selected package as text. startPay treats exactly "0" as free. Both
     * reporting methods parse it with Double.parseDouble and skip the event if it is not numeric.
     */
    private String vipPackagePrice = "";

    /**
     * From the intent. Together with paySuccess, it makes a back press post a payment-success
     * event to the calling screen.
     */
    private boolean isVideoDetails = false;
    private boolean paySuccess = false;
    /**
     * Class name of the calling screen. When it is ModifyImageActivity, a successful payment posts
     * "imageSuccess" and closes this screen.
     */
    private String callerClassName = "";
    /**
     * Mirrors the checkbox; when it is false, a purchase first shows the agreement dialog.
     */
    private boolean agreementChecked = false;
    /**
     * False until the first onResume, so the first resume does not refetch what onCreate already
     * requested.
     */
    private boolean hasResumed = false; // 追踪onResume是否是从后台恢复
    /**
     * Whether a type-2 card has status AVAILABLE; appended to coupon pay URLs as consumeVip.
     */
    private boolean cardAvailable = false;
    /**
     * Banner data; banner page positions index into this list.
     */
    private List<SceneBean> sceneBeans = new ArrayList<>();

    /**
     * Stays true until a price ad has been shown; while true, loads without a price ad run the
     * scene popup check instead.
     */
    private boolean firstLoad = true;


    /**
     * The context must be an Activity, because the transition override casts it after
     * startActivity has already been called.
     */
    public static void start(Context context, String id, boolean isDetails, String classname) {
        Intent intent = new Intent(context, MyvipActivity.class);
        intent.putExtra("cardId", id);
        intent.putExtra("isvideodetails", isDetails);
        intent.putExtra("classname", classname);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }


    /**
     * Intent extras are read before the requests because both send cardId. The pay listener is
     * attached before any order can start. With no network, only the empty state (mode 2) is shown
     * and nothing is requested.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myvip);

        // Created before any request so showPriceAdDialog and the click handlers can use it.
        bottomDialog = new BottomDialog(this);

        payHelper = new Mypay();
        payHelper.setOnPayListener(this);
        cardId = getIntent().getStringExtra("cardId");
        callerClassName = getIntent().getStringExtra("classname");
        isVideoDetails = getIntent().getBooleanExtra("isvideodetails", false);
        Log.e("classname", "进入" + callerClassName + "---" + isVideoDetails + "---" + paySuccess);
        setListener();
        // Both requests run in parallel and either may finish first; they write separate views and
        // state.
        if (NetworkUtils.isConnected()) {
            queryAdInfo();
            querySceneAdvertisement();
        } else {
            EmptyStateHelper.applyNoBenefitState(iv_no, tv_no, 2);
            ll_no.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Loads the ad scenes (sceneType 10) for this card and builds the banner. A null or empty
     * result, or a failure, hides the banner.
     */
    private void querySceneAdvertisement() {
        Map<String, Object> parms = new HashMap<>();
        parms.put("sceneType", 10);
        parms.put("cardId", cardId);
        ApiRequest.postJsonFiltered(false, "https://api.media-portal.example/cms/api/advertise/project/advertise/vip/scene", parms, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Cleared first so a retry from the empty state replaces the ads instead of
                    // adding duplicates.
                    sceneBeans.clear();
                    Entity<List<SceneBean>> entity = SceneBean.parse(result);
                    if (entity == null || ObjectUtils.isEmpty(entity.dt)) {
                        banner_advertisement.setVisibility(View.GONE);
                        return;
                    }
                    sceneBeans.addAll(entity.dt);

                    // The banner is sized from the first ad's height and width together with the
                    // dp_30 dimension, so every page shares the first ad's aspect.
                    AppUtils.setAspectRatioHeight(banner_advertisement, sceneBeans.get(0).getHeight(), sceneBeans.get(0).getWidth(), getResources().getDimensionPixelSize(R.dimen.dp_30));
                    banner_advertisement.setVisibility(View.VISIBLE);
                    banner_advertisement.setIndicatorRes(R.drawable.matchselectunindicator, R.drawable.matchselectindicator);
                    // The first page is reported here as an exposure and counted once, because
                    // page changes only report the pages selected later.
                    jumpToScene(sceneBeans.get(0), false);
                    sceneBeans.get(0).setExpouseCount(1);
                    banner_advertisement.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                        @Override
                        public void onPageClick(View view, int i) {
                            // Click position i indexes sceneBeans directly; the click path calls
                            // jumpToScene with isClick true so it navigates.
                            jumpToScene(sceneBeans.get(i), true);
                        }
                    });
                    // The indicator and looping are enabled only when more than one ad is present.
                    if (sceneBeans.size() > 1) {
                        banner_advertisement.setIndicatorVisible(true);
                        banner_advertisement.setCanLoop(true);
                    } else {
                        banner_advertisement.setIndicatorVisible(false);
                        banner_advertisement.setCanLoop(false);
                    }
                    // Autoplay interval of 4000 ms between pages.
                    banner_advertisement.setDelayedTime(4000);
                    banner_advertisement.addPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            // 每条广告最多上报两次曝光
                            SceneBean cardBean = sceneBeans.get(position);
                            // Counts 0 and 1 report and increment, and 2 stops reporting. Example:
                            // the first ad starts at 1 after the initial report, reaches 2 the
                            // next time it is selected, and is silent after that.
                            if (cardBean.getExpouseCount() < 2) {
                                jumpToScene(sceneBeans.get(position), false);
                                cardBean.setExpouseCount(cardBean.getExpouseCount() + 1);
                            }
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {
                        }
                    });
                    banner_advertisement.setPages(sceneBeans, new MZHolderCreator<MyVipAdBannerHolder>() {
                        @Override
                        public MyVipAdBannerHolder createViewHolder() {
                            return new MyVipAdBannerHolder();
                        }
                    });

                    // Autoplay also follows the lifecycle: onResume starts it and onPause pauses
                    // it.
                    banner_advertisement.start();


                } catch (Exception e) {
                    // Any parse or view error is swallowed, so the banner may be left partly set
                    // up.
                    e.printStackTrace();
                }


            }

            @Override
            public void onFail(String errorMsg) {
                banner_advertisement.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Sets the initial views: the empty-state background, a visible exchange entry, and the
     * agreement checkbox mirror.
     */
    private void setListener() {
        onVisibilityChanged(false);
        ll_no.setBackgroundResource(R.mipmap.myvipbg);
        tv_exchange.setVisibility(View.VISIBLE);//添加兑换入口
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Also fires when the agreement dialog's confirm calls setChecked(true), so
                // agreementChecked stays in step with the box.
                agreementChecked = isChecked;
            }
        });
    }

    /**
     * Ids listed here without a matching case fall to default and do nothing.
     */
    @OnClick({2131299205, R.id.tv_zdfw, R.id.tv_zdxf, R.id.tv_btn, R.id.tv_agreement, R.id.iv_back, R.id.ll_no, R.id.tv_confirm, R.id.tv_exchange, R.id.tv_record})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_zdfw:
                // 页面跳转
                WebActivity.startWebActivityWithLauncher(this, "https://app.media-portal.example/privacy-policy/autoRenewal.html", "", true);
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.ll_no:
                // A retry needs network; it reruns both the detail request and the banner request.
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                queryAdInfo();
                querySceneAdvertisement();
                break;
            case R.id.tv_zdxf:
            case R.id.tv_record:
                // Both record entries need login; when the user is not logged in, checkLoginOrShow
                // shows login and the click ends.
                if (!AppUtils.checkLoginOrShow(getSupportFragmentManager(), this)) {
                    return;
                }
                com.blankj.utilcode.util.ActivityUtils.startActivity(RecordActivity.class, R.anim.activity_in_enter, R.anim.activity_in_exit);
                break;
            case R.id.tv_btn://立即开通按钮
            case R.id.tv_confirm:
                // Guard order: the app-level dialog check, then an already received type-2 card,
                // then login, then agreement. Example: a type-2 card with isReceived true ignores
                // the tap silently.
                if (AppUtils.showBottomDialogIfEnabled(this) || isReceived) {
                    return;
                }
                if (!AppUtils.checkLoginOrShow(getSupportFragmentManager(), this)) {
                    return;
                }
                if (agreementChecked) {//为true时跳支付弹窗
                    handleOpenVip();
                } else {
                    // Without consent, the agreement dialog appears first. Confirming ticks the
                    // box and continues, so the next tap skips the dialog.
                    bottomDialog.showAgreementDialog(this, hasContractTariff, new BottomDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            checkbox.setChecked(true);
                            handleOpenVip();
                        }
                    });
                }
                break;
            case R.id.tv_agreement://开通协议
                WebActivity.startWebActivityWithLauncher(this, "https://app.media-portal.example/privacy-policy/vipService.html", "", true);
                break;
            case R.id.tv_exchange:
                com.blankj.utilcode.util.ActivityUtils.startActivity(ExchangeActivity.class, R.anim.activity_in_enter, R.anim.activity_in_exit);
                break;
            default:
                break;
        }
    }

    /**
     * Chooses how to buy based on tariffType. CONTRACT asks for auto-renewal confirmation and pays
     * from the onCancel11 callback, while onCancel2 does nothing. UNITE_MEMBER opens the package's
     * skip URL, tagged with this class name, and does nothing if there is no URL. Any other type
     * pays directly.
     */
    private void handleOpenVip() {
        if ("CONTRACT".equals(tariffType)) {
            bottomDialog.showPublicItemDialog(this, "是否确认开通自动续费服务?", new BottomDialog.AdCallback() {
                @Override
                public void onCancel11() {
                    startPay();
                }

                @Override
                public void onCancel2() {
                }
            });
        } else if ("UNITE_MEMBER".equals(tariffType)) {
            if (selectedTariff != null && !TextUtils.isEmpty(selectedTariff.getSkipUrl())) {
                WebWActivity.startWithClassName(this, selectedTariff.getSkipUrl(), "", 1, MyvipActivity.class.getName());
            }
        } else {
            startPay();
        }
    }


    /**
     * 权益
     */
    private void queryAdInfo() {
        // The loading dialog is dismissed in both callbacks. Callers are onCreate, retry, later
        // resumes, payment results, exchange or joint-member events, and countdown expiry.
        showAdDialog();
        Map<String, Object> parms = new HashMap<>();
        parms.put("cardId", cardId);
        ApiRequest.postJsonFiltered(false, "https://api.media-portal.example/cms/api/p/cardDetailV3", parms, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                dismissDialogs();

                // Any successful response hides the empty state, even one that fails to parse
                // below.
                ll_no.setVisibility(View.GONE);
                // cardModel is replaced before rendering because updateConfirmButton, called from
                // setCardData, reads the new status from it.
                cardModel = CardVipModel.parse(result);
                if (cardModel == null) {
                    return;
                }
                if (cardModel.dt != null) {
                    setCardData(cardModel.dt);
                }
            }

            @Override
            public void onFail(String errorMsg) {
                // On failure the previously rendered content stays as it was.
                dismissDialogs();
            }
        });
    }

    //底部弹窗
    private void showPriceAdDialog(PriceAdvertisementBean advertisementBean) {
        // When the response carries a price ad, it is shown in place of any open dialog and
        // firstLoad is cleared. Without one, the scene popup check runs only while firstLoad is
        // true. Example: load 1 has no ad and runs the popup check; load 2 has an ad and shows it;
        // load 3 has no ad and does nothing.
        if (advertisementBean != null) {
            firstLoad = false;
            if (bottomDialog != null) {
                // An open dialog is dismissed first so only one bottom dialog is visible.
                if (bottomDialog.dialog.isShowing()) {
                    bottomDialog.dialog.dismiss();
                    bottomDialog.showOpenCardDialog(this, advertisementBean);
                } else {
                    bottomDialog.showOpenCardDialog(this, advertisementBean);
                }


            } else {
                bottomDialog = new BottomDialog(this);
                bottomDialog.showOpenCardDialog(this, advertisementBean);
            }
        } else {

            if (!firstLoad) {
                return;
            }
            // This branch does not clear firstLoad, so every load before the first price ad
            // repeats the scene check.
            CastManager.getInstance().checkSceneWithCard(CastManager.getInstance().sceneCard, cardId, new CastManager.SuccessCallback() {
                @Override
                public void success() {
                    // The popup is shown only if CastManager holds popup data after the check.
                    if (CastManager.getInstance().getPopupData() != null) {
                        if (bottomDialog.dialog != null) {
                            if (bottomDialog.dialog.isShowing()) {
                                bottomDialog.dialog.dismiss();
                                bottomDialog.showPopupDialog(MyvipActivity.this, CastManager.getInstance().getPopupData(), getSupportFragmentManager(), "我的权益", MyvipActivity.class.getName(), null);
                            } else {
                                bottomDialog.showPopupDialog(MyvipActivity.this, CastManager.getInstance().getPopupData(), getSupportFragmentManager(), "我的权益", MyvipActivity.class.getName(), null);
                            }

                        } else {
                            bottomDialog = new BottomDialog(MyvipActivity.this);
                            bottomDialog.showPopupDialog(MyvipActivity.this, CastManager.getInstance().getPopupData(), getSupportFragmentManager(), "我的权益", MyvipActivity.class.getName(), null);
                        }

                    }
                }
            });
        }
    }


    /**
     * Free packages (price text exactly "0") are ordered without the pay dialog: card type 2 uses
     * the coupon order, and other types use the WEI_XIN zero order. Paid packages open the pay
     * dialog, which returns the chosen pay method. Every order passes this class name and 2, the
     * values onWebdialogEvent later checks on a WeChat result.
     */
    private void startPay() {
        if ("0".equals(vipPackagePrice)) {
            if (cardType == 2) {
                payHelper.zeroCouponPayorder(cardId, vipPackageId, MyvipActivity.class.getName(), 2);
            } else {
                payHelper.zeropayorder("WEI_XIN", cardId, vipPackageId, MyvipActivity.class.getName(), 2);
            }
        } else {

            bottomDialog.showPayDialog(this, new BottomDialog.InputListener() {
                @Override
                public void onInput(String text) {
                    // An empty method means nothing was chosen; a toast asks for one and no order
                    // is made.
                    if (TextUtils.isEmpty(text)) {
                        ToastUtil.showSmallToast("请选择支付方式");
                        return;
                    }
                    if (TextUtils.isEmpty(vipPackageId)) {
                        ToastUtil.showSmallToast("请选择套餐");
                        return;

                    }
                    // The open-card event is sent before the order, so it is counted even if the
                    // payment is later cancelled or fails.
                    reportOpenVip();
                    Log.e("pay", text + "---" + cardId + "---" + vipPackageId);
                    payHelper.payorder(text, cardId, vipPackageId, MyvipActivity.class.getName(), 2);
                }
            });
        }


    }

    /**
     * Renders one detail response. cardType is stored first because the label logic below and
     * updateConfirmButton depend on it.
     */
    private void setCardData(CardVipModel bean) {
        cardType = bean.getCardType();

        if (!TextUtils.isEmpty(bean.getTitle())) {
            tv_title.setText(bean.getTitle());
        }
        // Avatar and nickname come from the application's user state, not from the response; the
        // name is hidden when empty.
        ImageLoader.loadWithMyPhoto(this, iv_userimage, BesApplication.getInstance().getPpUrl());
        if (!TextUtils.isEmpty(BesApplication.getInstance().getNickname())) {
            tv_name.setVisibility(View.VISIBLE);
            tv_name.setText(BesApplication.getInstance().getNickname());
        } else {
            tv_name.setVisibility(View.GONE);
        }
        if (bean.getUserCardInfo() != null) {
            // iv_nk is shown only when the equity card type is 10.
            if (bean.getUserCardInfo().getEquityCardType() == 10) {
                iv_nk.setVisibility(View.VISIBLE);
            } else {
                iv_nk.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(bean.getUserCardInfo().getExpirationTime())) {
                tv_time.setVisibility(View.VISIBLE);
                tv_time.setText(bean.getUserCardInfo().getExpirationTime());
            } else {
                tv_time.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(bean.getUserCardInfo().getStatus())) {
                // Status AVAILABLE labels the button "renew now" ("立即续费") and shows the top badge,
                // except for card type 2, which always says "open now" ("立即开通"). Any other status
                // or an empty status says "open now".
                if ("AVAILABLE".equals(bean.getUserCardInfo().getStatus())) {
                    tv_btn.setText("立即续费");
                    iv_topvipimg.setVisibility(View.VISIBLE);
                    if (cardType == 2) {
                        tv_btn.setText("立即开通");
                    }
                } else {
                    iv_topvipimg.setVisibility(View.GONE);
                    tv_btn.setText("立即开通");
                }
            } else {
                iv_topvipimg.setVisibility(View.GONE);
                tv_btn.setText("立即开通");
            }

        } else {
            // Without user card info, both purchase buttons read "open now".
            tv_time.setVisibility(View.GONE);
            iv_topvipimg.setVisibility(View.GONE);
            tv_btn.setText("立即开通");
            tv_confirm.setText("立即开通");
        }

        if (!ObjectUtils.isEmpty(bean.getTariffs())) {
            // The countdown starts only if some package has positive seconds. Packages already at
            // 0 are set to -10 first, so the tick treats them as finished instead of just expired
            // and does not reload for them. Example: [30, 0] becomes [30, -10].
            if (!isAllZeroCountdown(bean.getTariffs())) {
                // 已为0的套餐改为负数，避免倒计时中被当作刚结束
                for (int i = 0; i < bean.getTariffs().size(); i++) {
                    if (bean.getTariffs().get(i).getCountdownSecond() == 0) {
                        bean.getTariffs().get(i).setCountdownSecond(-10);
                    }
                }
                // Any pending tick is removed before posting, so repeated refreshes keep a single
                // countdown chain.
                countdownHandler.removeCallbacks(countdownRunnable);
                countdownHandler.postDelayed(countdownRunnable, 1000);
            }

            ArrayList<CardVipModel.CardTafiffs> arrayList = new ArrayList<>();
            arrayList.addAll(bean.getTariffs());
            // One CONTRACT package is enough to show the auto-renewal notice.
            for (CardVipModel.CardTafiffs tafiffs : arrayList) {
                if ("CONTRACT".equals(tafiffs.getType())) {
                    hasContractTariff = true;
                    break;
                }
            }
            if (hasContractTariff) {
                ll_zdfw.setVisibility(View.VISIBLE);
            } else {
                ll_zdfw.setVisibility(View.GONE);
            }
            rv_setmeal.setVisibility(View.VISIBLE);
            rl_taocan.setVisibility(View.VISIBLE);
            // After each load the first package is selected, and its id, title, price, type and
            // description become the current selection.
            bean.getTariffs().get(0).setSelected(true);
            vipPackageId = TextUtils.isEmpty(bean.getTariffs().get(0).getId()) ? "" : bean.getTariffs().get(0).getId();
            vipPackageType = TextUtils.isEmpty(bean.getTariffs().get(0).getTitle()) ? "" : bean.getTariffs().get(0).getTitle();
            vipPackagePrice = bean.getTariffs().get(0).getCurPrice() + "";
            tariffType = bean.getTariffs().get(0).getType() + "";
            selectedTariff = bean.getTariffs().get(0);
            // Called after vipPackagePrice is set because the button label includes that price.
            updateConfirmButton();
            if (!TextUtils.isEmpty(bean.getTariffs().get(0).getTariffDescription())) {
                tv_tc_describe.setText(bean.getTariffs().get(0).getTariffDescription());
                lin_tc_describe.setVisibility(View.VISIBLE);
            } else {
                lin_tc_describe.setVisibility(View.GONE);
            }
            rv_setmeal.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            // A new adapter is bound to this response's package list on every load.
            setmealAdapter = new MysetmealAdapter(bean.getTariffs());
            rv_setmeal.setAdapter(setmealAdapter);
            setmealAdapter.setOnSelectListener(new MysetmealAdapter.OnSetmealSelectListener() {
                @Override
                public void onSetmealSelected(CardVipModel.CardTafiffs item, int position) {
                    // 更新价格信息
                    if (!TextUtils.isEmpty(item.getTariffDescription())) {
                        tv_tc_describe.setText(item.getTariffDescription());
                        lin_tc_describe.setVisibility(View.VISIBLE);
                    } else {
                        lin_tc_describe.setVisibility(View.GONE);
                    }
                    // Marks only the tapped position as selected and copies its fields into the
                    // selection state, then refreshes the button label and the adapter.
                    for (int i = 0; i < bean.getTariffs().size(); i++) {
                        if (i == position) {
                            bean.getTariffs().get(i).setSelected(true);
                            vipPackageId = TextUtils.isEmpty(bean.getTariffs().get(i).getId()) ? "" : bean.getTariffs().get(i).getId();
                            vipPackageType = TextUtils.isEmpty(bean.getTariffs().get(i).getTitle()) ? "" : bean.getTariffs().get(i).getTitle();
                            vipPackagePrice = bean.getTariffs().get(i).getCurPrice() + "";
                            tariffType = bean.getTariffs().get(i).getType() + "";
                            selectedTariff = bean.getTariffs().get(i);
                            updateConfirmButton();
                        } else {
                            bean.getTariffs().get(i).setSelected(false);
                        }
                    }
                    setmealAdapter.updateData(bean.getTariffs());
                }
            });
            setmealAdapter.setList(bean.getTariffs());

        } else {
            rv_setmeal.setVisibility(View.GONE);
            rl_taocan.setVisibility(View.GONE);
        }

        // Tapping an equity sends a click event with its description, then opens ExclusiveActivity
        // for this card and that equity.
        if (!ObjectUtils.isEmpty(bean.getEquities())) {
            rv_privilege.setVisibility(View.VISIBLE);
            iv_quanyi.setVisibility(View.VISIBLE);
            rv_privilege.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            privilegeAdapter = new MyprivilegeAdapter(bean.getEquities());
            privilegeAdapter.setOnSelectListener(new MyprivilegeAdapter.OnPrivilegeSelectListener() {
                @Override
                public void onPrivilegeSelected(CardVipModel.CardEquities item) {
                    EventTracker.trackBtnClick(MyvipActivity.this, "我的权益", item.getDescription(), "", "专属权益");
                    ExclusiveActivity.start(MyvipActivity.this, cardId, item.getId());
                }
            });
            rv_privilege.setAdapter(privilegeAdapter);
            privilegeAdapter.setList(bean.getEquities());
        } else {
            rv_privilege.setVisibility(View.GONE);
            iv_quanyi.setVisibility(View.GONE);
        }
        // Item taps go through jumpToCardItem; whole-card taps are only logged.
        if (!ObjectUtils.isEmpty(bean.getModels())) {
            rv_content.setVisibility(View.VISIBLE);
            LinearLayoutManager contentLayoutManager = new LinearLayoutManager(this);
            rv_content.setLayoutManager(contentLayoutManager);
            contentAdapter = new MyContentAdapter(bean.getModels(), this);
            contentAdapter.setOnSelectListener(new MyContentAdapter.CardSelectListener() {
                @Override
                public void onItemSelected(CardVipModel.CardModel.CardItem item) {
                    Log.e("item", item.getTitle());
                    jumpToCardItem(item);
                }

                @Override
                public void onCardClick(CardVipModel.CardModel model) {
                    Log.e("item", model.getTitle());
                }

                @Override
                public void onPayUrlClick(String payUrl) {
                    // Pay URLs open only after the coupon dialog is confirmed.
                    bottomDialog.showCouponDialog(MyvipActivity.this, isReceived, new BottomDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // Joined with "&", so payUrl must already carry a query string.
                            // Example: "p?a=1" with cardAvailable true and cardId "7" gives
                            // "p?a=1&consumeVip=true&cardId=7".
                            String mPayUrl = payUrl + "&consumeVip=" + cardAvailable + "&cardId=" + cardId;
                            WebWActivity.startWithLauncher(MyvipActivity.this, mPayUrl, "", 1, false, false, false);
                        }
                    });
                }
            });
            rv_content.setAdapter(contentAdapter);
        } else {
            rv_content.setVisibility(View.GONE);
        }

        // Runs last, so the price ad or popup appears over the fully rendered page.
        showPriceAdDialog(bean.getPriceAdvertisement());
    }

    /**
     * True when no package has positive seconds; an empty list, zeros and negatives all count.
     * Example: [-10, 0] gives true and [-10, 1] gives false.
     */
    private boolean isAllZeroCountdown(ArrayList<CardVipModel.CardTafiffs> beans) {
        boolean isAllZero = true;
        for (int i = 0; i < beans.size(); i++) {
            if (beans.get(i).getCountdownSecond() > 0) {
                isAllZero = false;
                break;
            }
        }
        return isAllZero;
    }

    /**
     * Does nothing unless the latest response has user card info with a status. For card type 2 it
     * refreshes cardAvailable and isReceived, uses the inactive background when the card was
     * received, and fixes both labels to "open now". Other card types put the selected price in
     * tv_confirm. Example: price "30" with AVAILABLE gives "立即30元续费". NOT_PAY and EXPIRED get the
     * "open" wording, and any other status keeps the current text.
     */
    private void updateConfirmButton() {
        if (cardModel != null && cardModel.dt != null && cardModel.dt.getUserCardInfo() != null && !TextUtils.isEmpty(cardModel.dt.getUserCardInfo().getStatus())) {
            if (cardType == 2) {
                cardAvailable = "AVAILABLE".equals(cardModel.dt.getUserCardInfo().getStatus());
                isReceived = cardModel.dt.getUserCardInfo().isReceived();
                if (isReceived) {
                    tv_confirm.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_unpay_bg));
                    tv_btn.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_unpay_bg));
                } else {
                    tv_confirm.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_update_bg));
                    tv_btn.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_update_bg));
                }
                tv_btn.setText("立即开通");
                tv_confirm.setText("立即开通");
            } else {
                if (cardModel.dt.getUserCardInfo().getStatus().equals("NOT_PAY")) {
                    tv_confirm.setText("立即" + vipPackagePrice + "元开通");
                } else if (cardModel.dt.getUserCardInfo().getStatus().equals("AVAILABLE")) {
                    tv_confirm.setText("立即" + vipPackagePrice + "元续费");
                } else if (cardModel.dt.getUserCardInfo().getStatus().equals("EXPIRED")) {
                    tv_confirm.setText("立即" + vipPackagePrice + "元开通");
                }
            }
        }
    }

    /**
     * Copies a content item's jump fields into a CommonuniversalJump tagged as this page's ad and
     * runs it. Nothing happens when the app-level bottom dialog check reports true.
     */
    private void jumpToCardItem(CardVipModel.CardModel.CardItem item) {
        try {
            if (AppUtils.showBottomDialogIfEnabled(MyvipActivity.this)) {
                return;
            }

            CommonuniversalJump jump = new CommonuniversalJump();
            jump.setTitleId(item.getTitleId());
            jump.setContentId(item.getContentId());
            jump.setJumpUrl(item.getJumpUrl());
            jump.setJumpId(item.getJumpId());
            jump.setJumpType(item.getJumpType());
            jump.setIpId(item.getIpId());
            jump.setContentTopicId(item.getContentTopicId());
            jump.setAppletId(item.getAppletId());
            jump.setAppletPath(item.getAppletPath());
            jump.setForceLogin(item.getForceLogin());
            // An adolescent limit of 1 maps to true; any other value maps to false.
            jump.setAdolescentLimit(item.getAdolescentLimit() == 1);
            jump.setIpVo(item.getIpVo());
            jump.setContentMode(item.getContentMode());
            jump.setStyleString(item.getStyleString());
            jump.setTitle(item.getTitle());
            jump.setResource_type("我的权益广告");
            jump.setUploadads(true);
            jump.setId(item.getId());
            jump.setAd_module_name("我的权益广告");
            jump.setAd_type("我的权益广告");
            jump.setUrl(MyvipActivity.class.getName());
            jump.setPagetitle("我的权益");
            jump.setJumpIdString(item.getJumpIdString());

            jump.Jump(MyvipActivity.this, getSupportFragmentManager());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

    }

    /**
     * Same mapping as jumpToCardItem, but the module name comes from the scene's type and scene
     * descriptions, and non-click calls only record an exposure. The banner uses this for each
     * reported page and for page clicks.
     */
    private void jumpToScene(SceneBean item, boolean isClick) {
        try {
            if (AppUtils.showBottomDialogIfEnabled(MyvipActivity.this)) {
                return;
            }
            CommonuniversalJump jump = new CommonuniversalJump();
            jump.setTitleId(item.getTitleId());
            jump.setContentId(item.getContentId());
            jump.setJumpUrl(item.getJumpUrl());
            jump.setJumpId(item.getJumpId());
            jump.setJumpType(item.getJumpType());
            jump.setIpId(item.getIpId());
            jump.setContentTopicId(item.getContentTopicId());
            jump.setAppletId(item.getAppletId());
            jump.setAppletPath(item.getAppletPath());
            jump.setForceLogin(item.getForceLogin());
            jump.setAdolescentLimit(item.getAdolescentLimit() == 1);
            jump.setIpVo(item.getIpVo());
            jump.setContentMode(item.getContentMode());
            jump.setStyleString(item.getStyleString());
            jump.setTitle(item.getTitle());
            jump.setResource_type("我的权益广告");
            jump.setUploadads(true);
            jump.setId(item.getId());
            jump.setAd_module_name(item.getTypeDesc() + "-" + item.getSceneDesc());
            jump.setAd_type("我的权益广告");
            jump.setUrl(MyvipActivity.class.getName());
            jump.setPagetitle("我的权益");
            jump.setJumpIdString(item.getJumpIdString());
            // 非点击时仅作曝光
            jump.setExpouse(!isClick);

            jump.Jump(MyvipActivity.this, getSupportFragmentManager());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the payment-result event for the selected package. Joint-member packages are not
     * reported. The order id comes from AppConfig.cachedTheme and is cleared only after a
     * successful send, so a non-numeric price skips both the event and the clearing.
     */
    private void reportPayResult(String payType, boolean isSuccess) {
        try {
            if ("UNITE_MEMBER".equals(tariffType)) return;
            PayVipCardBean bean = new PayVipCardBean();
            bean.setTitle("我的");
            bean.setOrder_id(AppConfig.cachedTheme);
            bean.setVip_id(cardId);
            bean.setVip_package_id(vipPackageId);
            bean.setVip_package_type(vipPackageType);
            bean.setVip_package_price(Double.parseDouble(vipPackagePrice));
            bean.setPay_method(payType);
            bean.setIs_success(isSuccess);
            EventTracker.trackPayVipCard(bean);
            AppConfig.cachedTheme = "";
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Mypay's success callback; it refreshes the card detail.
     */
    @Override
    public void onSuccess() {
        queryAdInfo();
    }

    @Override
    public void onDisappear() {

    }

    /**
     * Restarts banner autoplay. On later resumes with network, the detail is refetched after 500
     * ms so state changed on other screens, such as a web payment, is picked up.
     */
    @Override
    public void onResume() {
        super.onResume();
        banner_advertisement.start();
        // 首次onResume不刷新，之后返回页面时刷新接口数据
        if (NetworkUtils.isConnected() && hasResumed) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    queryAdInfo();//刷新数据
                }
            }, 500);
        }
        hasResumed = true;

    }

    /**
     * Pauses autoplay while the screen is not in the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        banner_advertisement.pause();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each onStart records a page view, so returning from another screen counts again.
        EventTracker.trackPageView(this, "我的权益");
    }

    /**
     * Sends the open-card event with the selected package; a non-numeric price skips it.
     */
    private void reportOpenVip() {
        try {
            VipCardBean bean = new VipCardBean();
            bean.setTitle("我的");
            bean.setVip_id(cardId);
            bean.setVip_package_id(vipPackageId);
            bean.setVip_package_type(vipPackageType);
            bean.setVip_package_price(Double.parseDouble(vipPackagePrice));
            EventTracker.trackOpenVipCard(bean);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Alipay success: marks the payment done, refreshes, and reports. A ModifyImageActivity caller
     * gets an "imageSuccess" event and this screen closes; otherwise any pending CastManager popup
     * is shown in a new dialog.
     */
    @Override
    public void aliPaySuccess() {
        Log.e("classname", "成功" + callerClassName + "---" + isVideoDetails + "---" + paySuccess);
        paySuccess = true;
        queryAdInfo();
        reportPayResult("支付宝支付", paySuccess);
        if (!TextUtils.isEmpty(callerClassName) && callerClassName.equals(ModifyImageActivity.class.getName())) {
            WebdialogBean webdialogBean = new WebdialogBean();
            webdialogBean.setStatus("imageSuccess");
            MainThreadHelper.getInstance().post(webdialogBean);
            finish();
        } else {
            if (CastManager.getInstance().getPopupData() != null) {
                new BottomDialog(MyvipActivity.this).showPopupDialog(MyvipActivity.this, CastManager.getInstance().getPopupData(), getSupportFragmentManager(), "我的权益", MyvipActivity.class.getName(), null);

            }
        }
    }

    /**
     * Alipay failure only sends the failed payment-result event; the page is not refreshed.
     */
    @Override
    public void payFail() {
        paySuccess = false;
        reportPayResult("支付宝支付", paySuccess);

    }

    /**
     * Handles three event kinds. WeChat results for this class with pay type 2 refresh and report
     * on success, and only report on failure. Exchange success from ExchangeActivity marks success
     * and refreshes. Joint-member success for this class refreshes.
     */
    @Subscribe
    public void onWebdialogEvent(WebdialogBean webdialogBean) {
        if (webdialogBean == null) return;
        // getWxpaystaus is checked for emptiness before the class name is compared.
        if (!TextUtils.isEmpty(webdialogBean.getWxpaystaus()) && webdialogBean.getClassname().equals(MyvipActivity.class.getName()) && webdialogBean.getPaytype() == 2) {
            if (("wxpaysuccess").equals(webdialogBean.getWxpaystaus())) {
                paySuccess = true;
                queryAdInfo();
                reportPayResult("微信支付", paySuccess);
                // Same caller handling as aliPaySuccess, so both payment channels end the same
                // way.
                if (!TextUtils.isEmpty(callerClassName) && callerClassName.equals(ModifyImageActivity.class.getName())) {
                    WebdialogBean webdialogBean1 = new WebdialogBean();
                    webdialogBean1.setStatus("imageSuccess");
                    MainThreadHelper.getInstance().post(webdialogBean1);
                    finish();
                } else {


                    if (CastManager.getInstance().getPopupData() != null) {
                        new BottomDialog(MyvipActivity.this).showPopupDialog(MyvipActivity.this, CastManager.getInstance().getPopupData(), getSupportFragmentManager(), "我的权益", MyvipActivity.class.getName(), null);
                    }
                }
            } else if (("wxpayfail").equals(webdialogBean.getWxpaystaus())) {
                paySuccess = false;
                reportPayResult("微信支付", paySuccess);
            }
        } else if (!TextUtils.isEmpty(webdialogBean.getWxpaystaus()) && webdialogBean.getClassname().equals(ExchangeActivity.class.getName()) && ("exchangesuccess").equals(webdialogBean.getWxpaystaus())) {
            paySuccess = true;
            queryAdInfo();
        } else {
            if (("success").equals(webdialogBean.getJointVipStatus()) && webdialogBean.getClassname().equals(MyvipActivity.class.getName())) {
                queryAdInfo();
            }
        }
    }


    /**
     * When opened from video details and a payment succeeded, a "wxpaysuccess" event addressed to
     * the caller's class with pay type 2 is posted, so that screen can treat it like a WeChat
     * success.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Log.e("classname", "返回" + callerClassName + "---" + isVideoDetails + "---" + paySuccess);
        if (isVideoDetails && paySuccess) {
            WebdialogBean webdialogBean = new WebdialogBean();
            webdialogBean.setWxpaystaus("wxpaysuccess");
            webdialogBean.setClassname(callerClassName);
            webdialogBean.setPaytype(2);
            Log.e("classname", callerClassName + "---");
            MainThreadHelper.getInstance().post(webdialogBean);
        }
        finish();
    }

    /**
     * Removes any pending countdown tick so it cannot run against views after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countdownHandler != null) {
            countdownHandler.removeCallbacks(countdownRunnable);
        }
    }
}

/*
 * Shows the member centre: it loads the signed-in user's profile, lists the main member products
 * and, unless switched off, the sports team and season packages, and lets the user buy or cancel
 * them. A refresh cycle drives everything. requestUserInfo stores the user and the subscription
 * flags, then onRefreshUserInfo starts requestProduct and requestSportsProduct, and their
 * callbacks rebuild the product rows. Each row's button goes through a child-mode check and a
 * pay-type choice into requestCreateOrder or requestSportsCreateOrder, which pick a per-channel
 * order request whose reply is handed to PayUtil. Payment outcomes come back through WeakHandler,
 * PayResultReceiver broadcasts or onActivityResult, and most successes restart the refresh so the
 * screen shows the new state.
 */
package bestv.plugin.personal.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bestv.commonlibs.model.CommonJumpModel;
import com.lanvezo.app.pluginhome.model.user.UserMsgModel;
import bestv.commonlibs.net.ApiManager;
import bestv.commonlibs.net.info.InfoUtil;
import com.lanvezo.app.pluginplayer.cache.info.TokenInfo;
import bestv.commonlibs.net.info.UserInfo;
import bestv.commonlibs.net.util.ImageUtils;
import bestv.commonlibs.util.VerUtil;
import bestv.commonlibs.router.JumpUtil;
import app.util.AppUtils;
import com.lanvezo.app.util.GlideUtil;
import bestv.commonlibs.util.ListUtil;
import bestv.commonlibs.util.LogUtil;
import bestv.commonlibs.util.ModelUtil;
import bestv.commonlibs.util.PageUtil;
import com.lanvezo.app.pluginplayer.util.StringTool;
import bestv.commonlibs.util.ToastUtil;
import bestv.commonlibs.view.CustomTitleView;
import bestv.commonlibs.BaseActivity;
import bestv.plugin.personal.account.exchange.ExchangePortActivity;
import bestv.plugin.personal.account.orderlist.OrderListActivity;
import com.lanvezo.app.payshare.bean.AliOrder;
import com.lanvezo.app.pluginplayer.pay.AliPayResult;
import com.lanvezo.app.pluginplayer.pay.WXOrder;
import com.lanvezo.app.pluginhome.model.personcenter.AliPayMonthlyOrderModel;
import com.lanvezo.app.pluginhome.model.personcenter.AliPayOrderModel;
import bestv.plugin.personal.model.personal.HuaWeiContinueMonthlyCancelModel;
import bestv.plugin.personal.model.personal.HuaWeiContinueMonthlyModel;
import com.lanvezo.app.payshare.bean.HuaWeiOrderModel;
import com.lanvezo.app.pluginhome.model.personcenter.MiguCancelModel;
import com.lanvezo.app.pluginhome.model.personcenter.MiguOrderModel;
import com.lanvezo.app.pluginhome.model.personcenter.PhonePayOrderModel;
import com.lanvezo.app.pluginhome.model.personcenter.VipProductModel;
import com.lanvezo.app.pluginhome.model.personcenter.VipSportsProduct;
import com.lanvezo.app.pluginhome.model.personcenter.WXPayOrderModel;
import com.lanvezo.app.pluginhome.net.api.ApiUser;
import com.lanvezo.app.pluginhome.net.api.ApiVipProduct;
import com.lanvezo.app.payshare.pay.PayUtil;
import bestv.plugin.personal.user.BindPhoneActivity;
import bestv.plugin.personal.view.dialog.MiguShiPinDialog;
import bestv.plugin.personal.view.dialog.PayTypeDialog;
import bestv.plugin.personal.view.dialog.VipShowDialog;
import com.lanvezo.app.pluginhome.view.scrollview.VerticalScrollView;
import com.lanvezo.app.pluginhome.view.viewpager.VipViewPagerCompat;
import bestv.plugin.personal.webpage.WebPageActivity;
import skin.support.content.res.SkinCompatResources;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginhome.operation.childmodel.CheckChildPwdActivity;
import com.lanvezo.app.pluginhome.operation.childmodel.ChildModeHelper;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import okhttp3.RequestBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements the pager listener because VipViewPagerAdapter receives this activity in
 * prepareViews; onVideoPageChange does nothing.
 */
public class VipActivity extends BaseActivity implements VipViewPagerAdapter.OnVideoPageChangeListener {
    private static final String TAG = "VipActivity";
    /**
     * Extra key and its two values tell ExchangePortActivity which redemption entry opened it.
     * Both entries share one request code, so this extra is what tells them apart.
     */
    public static final String BESTV_EXCHANGE_FLAG = "BESTV_EXCHANGE_FLAG";
    public static final String BESTV_VIP_EXCHANGE = "BESTV_VIP_EXCHANGE";
    public static final String BESTV_SPORT_EXCHANGE = "BESTV_SPORT_EXCHANGE";
    /**
     * Boolean extra on the ACTION_ALIPAY_MONTHLY_RETURN broadcast. PayResultReceiver reads it with
     * a default of false, so a broadcast without it counts as a failed signing.
     */
    public static final String EXTRA_KEY_ALIPAY_MONTHLY_RETURN_RESULT = "EXTRA_KEY_ALIPAY_MONTHLY_RETURN_RESULT";

    public static final String PRODUCT_TAB_TYPE = "PRODUCT_TAB_TYPE";
    public static final int TAB_VIDEO_PRODUCT = 0;
    public static final int TAB_MATCH_PRODUCT = 1;
    /**
     * 咪咕视频type
     */
    public static final int TYPE_BUY = 98;
    /**
     * Passed into MiguShiPinDialog when it is created and handed back to its confirm callback.
     * There TYPE_BUY starts requestBuyMiguVip and any other value starts requestCancelMiguOrder.
     */
    public static final int TYPE_CANCEL = 99;

    /**
     * Request code for the web pages opened after a MIGU_VIDEO order or cancel. On return,
     * onActivityResult refreshes and then shows the shared ordered or failed toast.
     */
    public static final int VIPFLAG = 10;

    /**
     * Request code handed to PayUtil.payHuaWeiMonthly. Its case in onActivityResult is empty, so
     * the result only reaches the shared toast at the end of that method.
     */
    public static final int HUAWEI_MONTHLY_REQUESTCODE = 9999;

    /**
     * Broadcast action registered in onCreate. PayResultReceiver checks for it after the huawei
     * payType check.
     */
    public static final String ACTION_ALIPAY_MONTHLY_RETURN = "ACTION_ALIPAY_MONTHLY_RETURN";

    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.tv_account_expiration_time)
    TextView tvAccountExpirationTime;
    @BindView(R.id.top_bar)
    CustomTitleView topBar;
    @BindView(R.id.view_pager)
    VipViewPagerCompat viewPager;
    @BindView(R.id.view_head_icon)
    ImageView viewHeadIcon;
    @BindView(R.id.tv_account_nick)
    TextView tvAccountNick;
    @BindView(R.id.tv_account_desc)
    TextView tvAccountDesc;
    @BindView(R.id.tabStrip)
    SlidingTabLayout tabStrip;
    @BindView(R.id.vip_agreement)
    TextView vipAgreement;
    @BindView(R.id.scroll_view_root)
    VerticalScrollView scrollViewRoot;

    @BindView(R.id.banner_huawei)
    View bannerHuaweView;

    /**
     * Pages inflated once in prepareViews. product_layout on page one and sellTeam_layout on page
     * two are cleared and refilled on each refresh.
     */
    private View pagerOne, pagerTwo;
    private LinearLayout sellTeam_layout;

    private LinearLayout product_layout;
    private List<View> viewList = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    /**
     * Opening pager index, taken from page_tab_type in the launch JSON and applied in a runnable
     * posted after the adapter is set.
     */
    private int flag = 0; //当前的viewpager页
    /**
     * Null until the first code-0 user response. The MIGU_VIDEO click path and both monthly icon
     * refreshes bail out while it is null.
     */
    private UserMsgModel.DataBean currentUserInfo = null;//保存用户信息
    /**
     * activity_flag values from the user's relations, compared case-insensitively with
     * "SERVICE_PAY" to mean subscribed. When a relation is missing from a response, its flag keeps
     * the value from the previous refresh.
     */
    private String migu_flag = ""; //标记咪咕视频
    private String continueMonth_flag = ""; //标记连续包月 flag

    private String huaWeiContinueMonthFlag = "";//华为连续包月标记

    /**
     * Replaced as a whole by order_team_list on each user refresh, and it may become null;
     * isContains treats null as nothing ordered.
     */
    private List<String> teamOrderedList = new ArrayList<>();   //已订购列表
    private static final int REQUEST_CODE_BindMobileActivity = 3;
    /**
     * Static, so once a sports request fails or returns nothing, it stays true for later instances
     * in the same process, and prepareViews then does not add the sports tab at all.
     */
    private static boolean is_flag_closed = false; //是否关闭了数字体育包的接口
    /**
     * Request codes checked in onActivityResult; exchange, Migu and refund results refresh only on
     * RESULT_OK.
     */
    private final int REQUEST_CODE_ExchangePortActivity = 1;
    private final int REQUEST_CODE_MiguVipActivity = 2;
    private final int REQUEST_CODE_VipRefundActivity = 4;
    private PayResultReceiver payResultReceiver;
    private Context mContext;
    /**
     * While this is true, onNext in requestUserInfo leaves stopping the refresh animation to
     * onCompleted or onError.
     */
    private boolean isFirstLoad = true;
    /**
     * Passed to PayUtil.payAli so the Alipay result can reach WeakHandler, which holds this
     * activity only weakly.
     */
    private final WeakHandler mHandler = new WeakHandler(this);
    /**
     * Captured once at construction and passed to every child-mode password check on this screen.
     */
    private String mTimeStamp = ChildModeHelper.getTimeStamp();

    private ImageView ivProductExchange;
    private ImageView ivSportsExchange;

    private GlideUtil mGlideUtil;

    /**
     * Action button of the row with product id "41", kept so refreshContinuesMonthlyViews can
     * switch it between the order and unsubscribe icons.
     */
    private ImageView iv_continues_monthly_action;

    /**
     * Same as above for the row with product id "146", used by refreshHuaWeiContinuesMonthlyViews.
     */
    private ImageView iv_huawei_continues_monthly_action;

    /**
     * Sports products split by pay_channel: "match" goes into the first list, "normal" into the
     * second, and any other value is dropped.
     */
    private List<VipSportsProduct.DataBean> vipSportsMatch = new ArrayList<>();
    private List<VipSportsProduct.DataBean> vipSportsNBA = new ArrayList<>();

    /**
     * Subscription state from the last icon refresh. A click on the monthly row orders when this
     * is false and cancels when it is true.
     */
    private boolean isAliMonthlyOrdered = false;

    private boolean isHuaWeiMonthlyOrdered = false;

    /**
     * Non-null only while a dialog is showing, which keeps a second tap from stacking another
     * dialog.
     */
    private MiguShiPinDialog miguShiPinDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_vip);
        // Launch parameters arrive as a JSON CommonJumpModel; only page_tab_type is read here, to
        // pick the opening tab.
        String json = getIntent().getStringExtra("json");
        CommonJumpModel model = ModelUtil.getModel(json, CommonJumpModel.class);
        flag = model.page_tab_type;
        mContext = this;
        ButterKnife.bind(this);

        mGlideUtil = new GlideUtil(mContext);

        String token = TokenInfo.getToken();
        String uuid = TokenInfo.getUUID();
        // Without both a token and a UUID the screen closes at once and the receiver is never
        // registered, which is why onDestroy checks payResultReceiver for null.
        if (StringTool.isEmpty(token) || StringTool.isEmpty(uuid)) {
            ToastUtil.showToast("您的用户token失效或者未登录");
            finish();
        } else {
            initTopBar();
            prepareViews();
            // Listens for the generic pay-result action, the Huawei pay action and the Alipay
            // monthly return; it is unregistered in onDestroy.
            payResultReceiver = new PayResultReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("PayResultBroadcastAction");
            intentFilter.addAction("acticon_huaweipay");
            intentFilter.addAction(ACTION_ALIPAY_MONTHLY_RETURN);
            registerReceiver(payResultReceiver, intentFilter);

            //注册微信consumer
            PayUtil.registerWXApi(mContext);

            //去获取用户数据
            refreshLayout.startRefresh();
        }
    }

    /**
     * Right-hand icon opens OrderListActivity; setActivity lets the title bar's back button act on
     * this activity.
     */
    private void initTopBar() {
        topBar.setTopBarMar();
        topBar.setTitle("会员中心");
        topBar.getIvRightImageView().setVisibility(View.VISIBLE);
        topBar.getIvRightImageView().setImageResource(R.drawable.vip_account_record);
        topBar.getIvRightImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //转到订单列表
                Intent intent = new Intent(VipActivity.this, OrderListActivity.class);
                startActivity(intent);
                PageUtil.doPageAnimStartActivity(mContext);
            }
        });
        //设置顶部返回按钮
        topBar.setActivity(this);
    }

    /**
     * Builds the static parts once: the refresh listener, the optional banner, both pager pages
     * with their exchange buttons, the agreement link and the tabs. Product rows are not created
     * here; they are added later by onRefreshVipProduct and onRefreshVipSportsProduct.
     */
    private void prepareViews() {
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                LogUtil.e("devlog", "onRefresh --> begin");
                requestUserInfo();
                LogUtil.e("devlog", "onRefresh --> end");
            }
        });
        // Only pull-down refresh is used; the lists are not paged.
        refreshLayout.setEnableLoadmore(false);
        bannerHuaweView.setVisibility(View.GONE);
        // The banner shows only in Huawei-channel builds when the InfoUtil flag equals "1";
        // otherwise it stays GONE from the line above.
        if (VerUtil.isHuaweiChannel()) {
            String chunjiehuaweiString = InfoUtil.getString("chunjie2019");
            if (!TextUtils.isEmpty(chunjiehuaweiString) && "1".equals(chunjiehuaweiString)) {
                bannerHuaweView.setVisibility(View.VISIBLE);
                bannerHuaweView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final CommonJumpModel model = new CommonJumpModel();
                        model.attr = "6";
                        model.url = "http://qr71.cn/ofmyAT/q4gswAK";
                        model.name = "新春伊始 \"猪\"事皆宜";
                        JumpUtil.jumpByAttr(VipActivity.this, model);
                    }
                });
            }
        }

        //listview
        pagerOne = LayoutInflater.from(mContext).inflate(R.layout.vip_activity_tabs_viewpager_one, null);
        // Both pages are inflated with a null parent, so the layout params of their XML roots are
        // not applied; the pager adapter adds them later.
        pagerTwo = LayoutInflater.from(mContext).inflate(R.layout.vip_activity_tabs_viewpager_two, null);

        //初始化布局
        product_layout = pagerOne.findViewById(R.id.product_layout);
        // Each page has a view with the id iv_vip_action_exchange, so each lookup runs in its own
        // page's tree to keep the two buttons distinct.
        ivProductExchange = pagerOne.findViewById(R.id.iv_vip_action_exchange);
        sellTeam_layout = pagerTwo.findViewById(R.id.container);
        ivSportsExchange = pagerTwo.findViewById(R.id.iv_vip_action_exchange);


        // setFlags replaces the paint's whole flag set, which leaves only the underline flag set.
        vipAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        vipAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(VipActivity.this, WebPageActivity.class);
                CommonJumpModel model = new CommonJumpModel();
                model.attr = "6";
                model.name = "收费协议";
                model.url = "https://api.vendor.example/template/PaidService.html";
                model.needCache = false;
                String json = ModelUtil.getjson(model);
                intent.putExtra("json", json);
                startActivity(intent);
                PageUtil.doPageAnimStartActivity(mContext);
            }
        });

        ivProductExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a password check is due, the password screen opens instead and the exchange
                // page does not; the user has to tap again afterwards.
                if (ChildModeHelper.needCheckChildPwd(mTimeStamp)) {
                    CheckChildPwdActivity.showActivity(VipActivity.this, 0, mTimeStamp);
                } else {
                    // 会员兑换口
                    Intent intent = new Intent(VipActivity.this, ExchangePortActivity.class);
                    intent.putExtra(BESTV_EXCHANGE_FLAG, BESTV_VIP_EXCHANGE);
                    // A RESULT_OK from the exchange page triggers a full refresh in
                    // onActivityResult.
                    startActivityForResult(intent, REQUEST_CODE_ExchangePortActivity);
                    PageUtil.doPageAnimStartActivity(mContext);
                }
            }
        });

        ivSportsExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (ChildModeHelper.needCheckChildPwd(mTimeStamp)) {
                    CheckChildPwdActivity.showActivity(VipActivity.this, 0, mTimeStamp);
                } else {
                    // 体育兑换口
                    Intent intent = new Intent(VipActivity.this, ExchangePortActivity.class);
                    intent.putExtra(BESTV_EXCHANGE_FLAG, BESTV_SPORT_EXCHANGE);
                    startActivityForResult(intent, REQUEST_CODE_ExchangePortActivity);
                    PageUtil.doPageAnimStartActivity(mContext);
                }
            }
        });

        // Tab order matters. Page one is index 0 and the sports page is index 1 only while the
        // static switch is off; the opening flag indexes into this list.
        titles.add("白金全能包");
        viewList.add(pagerOne);
        if (!is_flag_closed) {
            titles.add("黄金体育包");
            viewList.add(pagerTwo);
        }

        VipViewPagerAdapter myViewPagerAdapter = new VipViewPagerAdapter(mContext,
                viewList, titles, viewPager, this);

        viewPager.setAdapter(myViewPagerAdapter);
        viewPager.setViewTouchMode(false);
        // Posted, so the page switch runs after this method finishes, when the tab strip below is
        // already bound to the pager.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(flag);
            }
        });
        tabStrip.setViewPager(viewPager);

        if (is_flag_closed) {
            //切换不可见
            tabStrip.setVisibility(View.GONE);
        }

        findViewById(R.id.voucher_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtil.jumpByAttr(VipActivity.this, 1008819);           // 跳转到公共的优惠劵界面
            }
        });
    }

    /**
     * 请求用户信息
     */
    private void requestUserInfo() {
        LogUtil.e("devlog", "requestUserInfo --> begin");
        // Runs on the io scheduler and is observed on the main thread, so all three callbacks may
        // touch views directly.
        ApiUser apiUser = ApiManager.retrofit.create(ApiUser.class);
        apiUser.getUserInfo(TokenInfo.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserMsgModel>() {
                    @Override
                    public void onCompleted() {
                        refreshLayout.finishRefreshing();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("devlog", "requestUserInfo --> onError");
                        refreshLayout.finishRefreshing();
                    }

                    @Override
                    public void onNext(UserMsgModel model) {
                        // For a successful call onCompleted follows onNext, and it stops the
                        // animation while isFirstLoad is true.
                        if (!isFirstLoad) {
                            refreshLayout.finishRefreshing();
                        }
                        LogUtil.e("devlog", "code=" + model.code);
                        switch (model.code) {
                            //code = 0,获取数据成功
                            case 0: {
                                Gson gson = ApiManager.gson;
                                // The whole model, not only its data, is serialized and saved
                                // through UserInfo.saveUserMsg before the views update.
                                String data = gson.toJson(model);
                                LogUtil.e("devlog", "data=" + data);
                                UserInfo.saveUserMsg(data);
                                onRefreshUserInfo(model.data);
                            }
                            break;
                            //token失效
                            case 20036: {
                                // Code 20036 clears the stored UUID and asks for a new login.
                                // Products are not requested, so the lists keep their previous
                                // content.
                                TokenInfo.setUUID("");
                                ToastUtil.showToast("请重新登录");
                            }
                            break;
                            // Any other code is ignored: no toast and no product requests.
                            default: {

                            }
                            break;
                        }
                    }
                });
        LogUtil.e("devlog", "requestUserInfo --> end");
    }

    /**
     * Runs only after a code-0 user response. The flags and currentUserInfo are set before
     * requestProduct, so the rows built in its callback see the current subscription state.
     */
    private void onRefreshUserInfo(UserMsgModel.DataBean bean) {
        currentUserInfo = bean;
        if (bean.relations != null) {
            if (bean.relations.MIGU_VIDEO != null) {
                migu_flag = bean.relations.MIGU_VIDEO.activity_flag;
            }
            if (bean.relations.ALIPAY_DK_PAY != null) {
                //连续包月
                continueMonth_flag = bean.relations.ALIPAY_DK_PAY.activity_flag;
            }
            if (bean.relations.HUAWEI_DK != null) {
                huaWeiContinueMonthFlag = bean.relations.HUAWEI_DK.activity_flag;
            }
        }
        try {
            teamOrderedList = bean.order_team_list; //已订阅的球队
        } catch (Exception e) {
            e.printStackTrace();
        }
        refreshUserInfoViews(bean);

        //再去获取会员产品数据
        requestProduct();
        // Reads the static switch at call time, so once the sports tab is closed, the sports list
        // is not requested again.
        if (!is_flag_closed) {
            requestSportsProduct(); //如果没有关闭数字体育包
        }
    }

    private void refreshUserInfoViews(UserMsgModel.DataBean bean) {
        tvAccountNick.setText(bean.nickname);

        ImageUtils.loadCircleImage(mContext, bean.avatar, viewHeadIcon, R.drawable.person_center_avater_default);

        // Only is_vip equal to 1 shows the end time, formatted into R.string.vip_expired_time with
        // vip_end_time_desc; any other value shows the non-member text.
        if (1 == bean.is_vip) {
            tvAccountExpirationTime.setText(StringTool.formatResString(
                    R.string.vip_expired_time, bean.vip_end_time_desc));
        } else {
            tvAccountExpirationTime.setText("您还不是会员哦");
        }
    }

    /**
     * 请求体育套餐数据
     */
    private void requestSportsProduct() {
        // Sends a token-only raw body to sport/sell_team_list on retrofit_temp02. A network error,
        // a non-zero code and an empty list all close sports the same way: they set the static
        // switch, hide the tab strip and move to page 0, while the sports page itself stays in the
        // pager.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("token", TokenInfo.getToken());
        RequestBody requestBody = ApiManager.getRawRequesrBody(map);
        ApiVipProduct apiVipProduct = ApiManager.retrofit_temp02.create(ApiVipProduct.class);
        apiVipProduct.getVipSportsProduct("sport/sell_team_list", requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<VipSportsProduct>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("devlog", "error = " + e.toString());
                        ToastUtil.showToast("网络错误");

                        //不显示体育套餐
                        is_flag_closed = true;
                        tabStrip.setVisibility(View.GONE);
                        viewPager.setCurrentItem(0);
                    }

                    @Override
                    public void onNext(VipSportsProduct data) {
                        if (data.code != 0) {
                            is_flag_closed = true;
                            tabStrip.setVisibility(View.GONE);
                            viewPager.setCurrentItem(0);
                            return;
                        } else {
                            if (!ListUtil.isEmpty(data.data)) {
                                onRefreshVipSportsProduct(data.data);
                            } else {
                                is_flag_closed = true;
                                tabStrip.setVisibility(View.GONE);
                                viewPager.setCurrentItem(0);
                            }
                        }
                    }
                });
    }

    /**
     * Rebuilds page two from scratch. Both lists and the container are cleared first, so repeated
     * refreshes don't duplicate rows. For example, three items with the channels match, normal and
     * live give one heading plus one team row, then a 10dp divider, a second heading and one
     * season row; the third item is dropped.
     */
    private void onRefreshVipSportsProduct(final List<VipSportsProduct.DataBean> dataBeans) {

        vipSportsMatch.clear();
        vipSportsNBA.clear();

        sellTeam_layout.removeAllViews();
        LayoutInflater mInlater = LayoutInflater.from(mContext);
        VipSportsProduct.DataBean sportsBean;
        for (int i = 0; i < dataBeans.size(); i++) {
            sportsBean = dataBeans.get(i);
            String pay_channel = sportsBean.pay_channel;
            // pay_channel is compared exactly and case-sensitively, so "Match" would land in
            // neither list.
            if (pay_channel.equals("match")) {
                vipSportsMatch.add(sportsBean);
            }
            if (pay_channel.equals("normal")) {
                vipSportsNBA.add(sportsBean);
            }
        }

        Log.e("devlog", "vipSportMatch = " + vipSportsMatch.size());
        if (vipSportsMatch != null && vipSportsMatch.size() > 0) {
            /* 头部 */
            LinearLayout headLinearlayout = (LinearLayout) mInlater.inflate(R.layout.vip_activity_tabs_viewpager_two_head1, null);
            TextView tvHead = headLinearlayout.findViewById(R.id.tv_head);
            TextView tvIntroduce = headLinearlayout.findViewById(R.id.tv_introduce);
            tvHead.setText("英超球迷专享包");
            tvIntroduce.setText("（购买单个球队本赛季比赛）");
            sellTeam_layout.addView(headLinearlayout);
            /* 赛事 */
            for (int i = 0; i < vipSportsMatch.size(); i++) {
                LinearLayout sportslayout = (LinearLayout) mInlater.inflate(R.layout.cell_vip_sellteam, null);
                // The dp_100 resource is converted to pixels and truncated by the int cast.
                int height = (int) getResources().getDimension(R.dimen.dp_100);
                sportslayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

                ImageView iconImg = sportslayout.findViewById(R.id.sellteam_icon);
                ImageView actionImg = sportslayout.findViewById(R.id.iv_vip_action);
                TextView nameTxt = sportslayout.findViewById(R.id.sellteam_name);
                TextView priceTxt = sportslayout.findViewById(R.id.sellteam_price);
                TextView oldpriceTxt = sportslayout.findViewById(R.id.sellteam_oldprice);
                oldpriceTxt.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                VipSportsProduct.DataBean dataBean = vipSportsMatch.get(i);

                // Match rows get the 球迷专享包 suffix on the team name; season rows below use
                // chinese_name unchanged.
                final String team_name = dataBean.chinese_name + "球迷专享包";
                final String team_price = dataBean.price;
                final String team_id = dataBean.team_id;
                final String team_badge = dataBean.team_badge;
                final String matchType = dataBean.match_type;
                final String coupon_price = dataBean.coupon_price;
                final String init_price = dataBean.init_price;

                oldpriceTxt.setText("原价" + init_price + "元");
                // A coupon_price of "0" means no coupon, so the list price shows; otherwise the
                // coupon price does. For example, price "30" with coupon "25" shows 25, and with
                // coupon "0" shows 30.
                if (coupon_price.equals("0")) {
                    priceTxt.setText(team_price);
                } else {
                    priceTxt.setText(coupon_price);
                }

                // An empty badge uses the default team drawable as a background; otherwise Glide
                // loads the badge into the image.
                if (StringTool.isEmpty(team_badge)) {
                    iconImg.setBackgroundResource(R.drawable.team_default);
                } else {
                    mGlideUtil.loadImage(team_badge, iconImg, false);
                }
                nameTxt.setText(team_name);
                // The icon is chosen when the row is built, from teamOrderedList as it stood after
                // the last user refresh.
                if (isContains(teamOrderedList, team_id)) {
                    actionImg.setImageResource(R.drawable.vip_ordered_icon);
                } else {
                    actionImg.setImageResource(R.drawable.vip_order_icon);
                }
                actionImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Checked again on click against the current teamOrderedList, so an
                        // ordered team is refused even if its icon was not updated.
                        if (isContains(teamOrderedList, team_id)) {
                            ToastUtil.showToast("您已订购该套餐！");
                            return;
                        }
                        // Match rows pass their match_type on, which sends choosePayType down the
                        // sports order path.
                        if (StringTool.isEmpty(team_id)) {
                            ToastUtil.showToast("订单ID为空");
                        } else
                            choosePayType(team_id, matchType);
                    }
                });
                sellTeam_layout.addView(sportslayout);
            }
        }
        // Season section, drawn only when some product had pay_channel "normal", and separated
        // from the match section by a 10dp coloured divider view.
        if (vipSportsNBA != null && vipSportsNBA.size() > 0) {
            View view = new View(mContext);
            int height = (int) getResources().getDimension(R.dimen.dp_10);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            view.setBackgroundColor(SkinCompatResources.getInstance().getColor(R.color.pluginhome_feedback_input_bg));
            sellTeam_layout.addView(view);
            LinearLayout headLinearlayout = (LinearLayout) mInlater.inflate(R.layout.vip_activity_tabs_viewpager_two_head1, null);
            TextView tvHead = headLinearlayout.findViewById(R.id.tv_head);
            TextView tvIntroduce = headLinearlayout.findViewById(R.id.tv_introduce);
            tvHead.setText("NBA赛季包");
            tvIntroduce.setText("（购买NBA直播比赛）");
            sellTeam_layout.addView(headLinearlayout);
            /* NBA主题赛事 */
            for (VipSportsProduct.DataBean dataBean : vipSportsNBA) {
                // Season rows use their own cell layout but look up the same view ids as the match
                // rows.
                LinearLayout sportslayout = (LinearLayout) mInlater.inflate(R.layout.cell_vip_sellteam_nba, null);
                int height1 = (int) getResources().getDimension(R.dimen.dp_100);
                sportslayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height1));

                ImageView iconImg = sportslayout.findViewById(R.id.sellteam_icon);
                ImageView actionImg = sportslayout.findViewById(R.id.iv_vip_action);
                TextView nameTxt = sportslayout.findViewById(R.id.sellteam_name);
                TextView priceTxt = sportslayout.findViewById(R.id.sellteam_price);
                TextView oldpriceTxt = sportslayout.findViewById(R.id.sellteam_oldprice);
                oldpriceTxt.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                final String team_name = dataBean.chinese_name;
                final String team_price = dataBean.price;
                final String team_id = dataBean.team_id;
                final String team_badge = dataBean.team_badge;
                final String matchType = dataBean.match_type;
                final String coupon_price = dataBean.coupon_price;
                final String init_price = dataBean.init_price;

                oldpriceTxt.setText("原价" + init_price + "元");
                if (coupon_price.equals("0")) {
                    priceTxt.setText(team_price);
                } else {
                    priceTxt.setText(coupon_price);
                }

                if (StringTool.isEmpty(team_badge)) {
                    iconImg.setBackgroundResource(R.drawable.team_default);
                } else {
                    mGlideUtil.loadImage(team_badge, iconImg, false);
                }
                nameTxt.setText(team_name);
                if (isContains(teamOrderedList, team_id)) {
                    actionImg.setImageResource(R.drawable.vip_ordered_icon);
                } else {
                    actionImg.setImageResource(R.drawable.vip_order_icon);
                }
                actionImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (isContains(teamOrderedList, team_id)) {
                            ToastUtil.showToast("您已订购该套餐！");
                            return;
                        }
                        // Season rows pass a null matchType, so choosePayType treats them like
                        // main products and orders through user/createOrder rather than
                        // sport/createOrder.
                        if (StringTool.isEmpty(team_id)) {
                            ToastUtil.showToast("订单ID为空");
                        } else
                            choosePayType(team_id, null);
                    }
                });
                sellTeam_layout.addView(sportslayout);
            }
        }
    }

    /**
     * Linear search calling equals on each stored id; a null or empty list means not ordered. For
     * example, the list ["12","30"] with id "30" gives true, and with a null id gives false,
     * because "12".equals(null) is false.
     */
    private boolean isContains(List<String> teamList, String team_id) {
        if (teamList == null || teamList.size() == 0)
            return false;
        boolean flag = false;
        for (int i = 0; i < teamList.size(); i++) {
            if (teamList.get(i).equals(team_id)) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * 请求体育套餐 createOrder
     *
     * @param productId 产品id
     * @param payType   支付方式(1.支付宝，2.微信，16.华为)
     * @param matchType 赛事类型
     */
    private void requestSportsCreateOrder(String productId, int payType, String matchType) {
        // package is fixed at 2. The TreeMap sorts the keys as matchType, package, payType,
        // productId, token before the body is built. Only payType 1, 2 and 16 send a request; any
        // other value builds the body and stops.
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("token", TokenInfo.getToken());
        treeMap.put("package", String.valueOf(2));  //套餐类型（体育包）
        treeMap.put("productId", productId);
        treeMap.put("payType", String.valueOf(payType));
        treeMap.put("matchType", matchType);
        RequestBody requestBody = ApiManager.getRawRequesrBody(treeMap);
        switch (payType) {
            case 1:
                //支付宝支付
                requestAliCreateOrder("sport/createOrder", requestBody);
                break;
            case 2:
                //微信支付
                PayUtil.registerWXApi(mContext);
                requestWXCreateOrder("sport/createOrder", requestBody);
                break;
            case 16:
                //华为支付
                requestHuaWeiCreateOrder("sport/createOrder", requestBody);
        }
    }


    /**
     * 请求加挂会员产品数据
     */
    private void requestProduct() {
        // Sends the token as a raw JSON body built directly with Gson to user/productList on
        // retrofit_temp01. A non-zero code shows the server's error text and leaves the current
        // rows untouched.
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("token", TokenInfo.getToken());
        RequestBody requestBody = RequestBody.create
                (ApiManager.Media_RAW, ApiManager.gson.toJson(treeMap));
        ApiVipProduct apiVipProduct = ApiManager.retrofit_temp01.create(ApiVipProduct.class);
        apiVipProduct.getVipProduct("user/productList", requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<VipProductModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast("网络错误");
                    }

                    @Override
                    public void onNext(VipProductModel data) {
                        if (data.code != 0) {
                            ToastUtil.showToast(data.error);
                            return;
                        } else {
                            onRefreshVipProduct(data.data);
                        }
                    }
                });
    }

    /**
     * Clears page one and adds one row per product, in server order. Rows whose name contains 咪咕
     * take their icon from migu_flag. Rows with id "41" or "146" show product_desc in place of the
     * original price and get their icons from the monthly refresh methods.
     */
    private void onRefreshVipProduct(List<VipProductModel.DataBean> dataBeans) {
        product_layout.removeAllViews();
        for (int i = 0; i < dataBeans.size(); i++) {
            RelativeLayout prolayout = (RelativeLayout) LayoutInflater.
                    from(mContext).inflate(R.layout.cell_vip_product, null);
            // Row height is 60dp in pixels: for example, 180 px at density 3.0 and 90 px at 1.5,
            // truncated by the int cast.
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, mContext.getResources().getDisplayMetrics());
            prolayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

            ImageView actionImg = prolayout.findViewById(R.id.iv_vip_action);
            TextView nameTxt = prolayout.findViewById(R.id.product_name);
            TextView priceTxt = prolayout.findViewById(R.id.product_price);
            TextView oldpriceTxt = prolayout.findViewById(R.id.product_oldprice);
            TextView unitTxt = prolayout.findViewById(R.id.product_unit);
            oldpriceTxt.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            VipProductModel.DataBean dataBean = dataBeans.get(i);

            final String product_name = dataBean.product_name;
            nameTxt.setText(product_name);
            final String product_id = dataBean.product_id;
            priceTxt.setText(dataBean.price);

            //咪咕视频
            if (product_name.contains("咪咕")) {
                // Products named with 咪咕 are paid through the phone bill, so the unit text changes
                // and the original-price line is blanked.
                unitTxt.setText("元话费支付");

                LogUtil.e("devlog", product_name);
                if ("SERVICE_PAY".equalsIgnoreCase(migu_flag)) {
                    actionImg.setImageResource(R.drawable.vip_unsubscribe_icon);
                } else {
                    //未订购或未注册
                    actionImg.setImageResource(R.drawable.vip_order_icon);
                }
                oldpriceTxt.setText("");
            } else {
                actionImg.setImageResource(R.drawable.vip_order_icon);
                oldpriceTxt.setText("原价" + dataBean.init_price + "元");
            }

            // The button view is remembered and its icon set right away, since currentUserInfo
            // already exists when the product reply arrives after a user refresh.
            if (isContinuesMonthlyProduct(product_id)) {
                oldpriceTxt.setText(dataBean.product_desc);
                iv_continues_monthly_action = actionImg;
                refreshContinuesMonthlyViews();
            }

            if (isHuaWeiContinuesMonthlyProduct(product_id)) {
                oldpriceTxt.setText(dataBean.product_desc);
                iv_huawei_continues_monthly_action = actionImg;
                refreshHuaWeiContinuesMonthlyViews();
            }


            // The product name travels on the view's tag and is read back in onClick to recognize
            // the 咪咕 product.
            actionImg.setTag(product_name);
            actionImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dispatch order: an empty id gives a toast; then the child-mode check; then
                    // the 咪咕 name; then the monthly ids; anything else goes to choosePayType with
                    // a null matchType.
                    if (StringTool.isEmpty(product_id)) {
                        ToastUtil.showToast("订单ID为空");
                    } else {
                        if (ChildModeHelper.needCheckChildPwd(mTimeStamp)) {
                            CheckChildPwdActivity.showActivity(VipActivity.this, 0, mTimeStamp);
                            return;
                        }
                        String name = (String) v.getTag();
                        // The 咪咕 branch needs currentUserInfo. A subscribed user gets the cancel
                        // dialog; otherwise a bound phone number is required, and an empty
                        // cellphone sends the user to BindPhoneActivity first.
                        if (name != null && name.contains("咪咕")) {
                            //弹出dialog，用户确认订购
                            //判断用户信息
                            if (null == currentUserInfo) {
                                ToastUtil.showToast("正在同步用户信息，请稍后");
                            } else {
                                if ("SERVICE_PAY".equalsIgnoreCase(migu_flag)) {
                                    //退订
                                    createMiguShipinDialog(TYPE_CANCEL);
                                } else {
                                    String cellphone = currentUserInfo.cellphone;
                                    if (StringTool.isEmpty(cellphone)) {
                                        goBindCellPhone();
                                    } else {
                                        createMiguShipinDialog(TYPE_BUY);
                                    }
                                }
                            }
                        } else if (isContinuesMonthlyProduct(product_id) || isHuaWeiContinuesMonthlyProduct(product_id)) {
                            //连续包月
                            if (isContinuesMonthlyProduct(product_id)) {
                                // A user not yet subscribed starts the Alipay signing; a
                                // subscribed one goes to VipRefundActivity, whose RESULT_OK
                                // triggers a refresh.
                                if (!isAliMonthlyOrdered) {
                                    clickToOrderContinuesMonthly(product_id); //没有订购，点击订购连续包月
                                } else {
                                    Intent intent = new Intent(VipActivity.this, VipRefundActivity.class);
                                    startActivityForResult(intent, REQUEST_CODE_VipRefundActivity);
                                    PageUtil.doPageAnimStartActivity(mContext);
                                }
                            } else {
                                // A user not yet subscribed orders with payType 17; a subscribed
                                // one gets the cancel request at once, with no confirmation
                                // dialog.
                                if (!isHuaWeiMonthlyOrdered) {
                                    clickToOrderHuaWeiContinuesMonthly(product_id); //没有订购，点击订购连续包月
                                } else {
                                    clickToRefundHuaWeiContinueMonthly();
                                }
                            }
                        } else {
                            //做选择订购方式，显示支持的支付方式
                            choosePayType(product_id, null);
                        }
                    }
                }
            });
            product_layout.addView(prolayout);
        }
    }

    //点击取消华为连续包月
    private void clickToRefundHuaWeiContinueMonthly() {
        // Uses a form-encoded body on the default retrofit, unlike the raw JSON bodies elsewhere.
        // Only code 0 gives feedback, as a toast and a refresh that reloads HUAWEI_DK; other codes
        // and errors are silent.
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("token", TokenInfo.getToken());
        RequestBody requestBody = ApiManager.getFromRequesrBody(treeMap);
        ApiManager.retrofit.create(ApiVipProduct.class)
                .createCancelHuaWeiMonthlyOrder("pay/huaweiSignCancel", requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HuaWeiContinueMonthlyCancelModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(HuaWeiContinueMonthlyCancelModel data) {
                        if (data.code == 0) {
                            ToastUtil.showToast("您已取消华为连续包月服务");
                            refreshLayout.startRefresh();
                        }
                    }
                });
    }

    private void clickToOrderHuaWeiContinuesMonthly(String product_id) {
        // requestCreateOrder routes payType 17 to requestHuaWeiMonthlyCreateOrder with
        // pay/huaweiSign.
        requestCreateOrder(product_id, 17);
    }

    private boolean isContinuesMonthlyProduct(String product_id) {
        // Exact id match, since case does not matter for digits; a null product_id gives false.
        return "41".equalsIgnoreCase(product_id);
    }

    private boolean isHuaWeiContinuesMonthlyProduct(String product_id) {
        return "146".equalsIgnoreCase(product_id);
    }


    /**
     * Does nothing until both the row button and the user info exist. The ordered flag is
     * recomputed only when HUAWEI_DK is present; otherwise the previous value decides the icon.
     */
    private void refreshHuaWeiContinuesMonthlyViews() {
        if (iv_huawei_continues_monthly_action == null)
            return;
        if (currentUserInfo == null) {
            return;
        }

        if (currentUserInfo.relations != null) {
            if (currentUserInfo.relations.HUAWEI_DK != null) {
                String activity_flag = currentUserInfo.relations.HUAWEI_DK.activity_flag;
                // "SERVICE_PAY" in any case means subscribed: for example, "service_pay" gives
                // true, and any other value or null gives false.
                isHuaWeiMonthlyOrdered = "SERVICE_PAY".equalsIgnoreCase(activity_flag) ? true : false;
            }
        }

        if (isHuaWeiMonthlyOrdered) {
            iv_huawei_continues_monthly_action.setImageResource(R.drawable.vip_unsubscribe_icon);
        } else {
            iv_huawei_continues_monthly_action.setImageResource(R.drawable.vip_order_icon);
        }
    }


    /**
     * Same rules as the Huawei version, but reading ALIPAY_DK_PAY into isAliMonthlyOrdered for the
     * product "41" button.
     */
    private void refreshContinuesMonthlyViews() {
        if (iv_continues_monthly_action == null)
            return;
        if (currentUserInfo == null) {
            return;
        }

        if (currentUserInfo.relations != null) {
            if (currentUserInfo.relations.ALIPAY_DK_PAY != null) {
                String activity_flag = currentUserInfo.relations.ALIPAY_DK_PAY.activity_flag;
                isAliMonthlyOrdered = "SERVICE_PAY".equalsIgnoreCase(activity_flag) ? true : false;
            }
        }

        if (isAliMonthlyOrdered) {
            iv_continues_monthly_action.setImageResource(R.drawable.vip_unsubscribe_icon);
        } else {
            iv_continues_monthly_action.setImageResource(R.drawable.vip_order_icon);
        }
    }


    /**
     * At most one dialog exists. A second tap while it shows does nothing, and the dismiss
     * listener clears the field so the next tap builds a fresh dialog with the new type.
     */
    private void createMiguShipinDialog(int type) {
        if (miguShiPinDialog == null) {
            miguShiPinDialog = new MiguShiPinDialog(mContext, type, new MiguShiPinDialog.IBtnConfirm() {
                @Override
                public void IBtnConfirm(int type) {
                    // Buying sends the fixed product id "22", payType 6 and the bound cellphone;
                    // currentUserInfo was non-null when the dialog opened.
                    if (type == TYPE_BUY) {
                        //跳转到H5页面，去咪咕订购
                        requestBuyMiguVip("22", 6, currentUserInfo.cellphone);
                    } else {
                        //退订
                        requestCancelMiguOrder();
                    }
                }
            });
            miguShiPinDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    miguShiPinDialog = null;
                }
            });
            miguShiPinDialog.show();
        }
    }

    /**
     * Result code 3 triggers a refresh in onActivityResult and then falls into the shared toast.
     */
    private void goBindCellPhone() {
        Intent intent = new Intent(VipActivity.this, BindPhoneActivity.class);
        startActivityForResult(intent, REQUEST_CODE_BindMobileActivity);
        PageUtil.doPageAnimStartActivity(VipActivity.this);
    }

    /**
     * Entry point for ordinary and sports purchases. After the child-mode check, a PayTypeDialog
     * reports the chosen type. WeChat (2) stops with a toast if PayUtil.checkWXApi returns a
     * message, and Alipay (1) stops if the app is not installed. An empty matchType then goes to
     * requestCreateOrder, a non-empty one to requestSportsCreateOrder.
     */
    private void choosePayType(final String product_id, final String matchType) {
        if (ChildModeHelper.needCheckChildPwd(mTimeStamp)) {
            CheckChildPwdActivity.showActivity(VipActivity.this, 0, mTimeStamp);
        } else {
            LogUtil.e("devlog", "choosePayType begin>>1");
            PayTypeDialog payTypeDialog = new PayTypeDialog(mContext, new PayTypeDialog.IgetPayType() {
                @Override
                public void getPayType(int type) {
                    LogUtil.e("devlog", "choosePayType begin>>2");
                    if (type == 2) {
                        //微信支付
                        LogUtil.e("devlog", "choosePayType begin>>3");
                        String s = PayUtil.checkWXApi();
                        if (!StringTool.isEmpty(s)) {
                            LogUtil.e("devlog", "choosePayType begin>>4");
                            ToastUtil.showToast(VipActivity.this, s);
                            return;
                        }
                    }

                    LogUtil.e("devlog", "choosePayType begin>>5");
                    if (type == 1) {
                        //检测是否安装了支付宝
                        if (!AppUtils.isPkgInstalled(VipActivity.this, "com.eg.android.AlipayGphone")) {
                            ToastUtil.showToast(getResources().getString(R.string.vip_monthly_alipay_not_install));
                            return;
                        }
                    }

                    if (StringTool.isEmpty(matchType)) {
                        //主题包
                        LogUtil.e("devlog", "choosePayType begin>>6");
                        requestCreateOrder(product_id, type);
                    } else {
                        //体育包
                        requestSportsCreateOrder(product_id, type, matchType);
                    }
                }
            });
            payTypeDialog.show();
        }
    }

    /**
     * 订购连续包月
     *
     * @param product_id 套餐Id
     */
    private void clickToOrderContinuesMonthly(String product_id) {
        //检测是否安装了支付宝
        boolean aliplayFlag = AppUtils.isPkgInstalled(mContext, "com.eg.android.AlipayGphone");
        // Same install check as in choosePayType, but it runs directly, with no pay-type dialog.
        if (!aliplayFlag) {
            ToastUtil.showToast(getResources().getString(R.string.vip_monthly_alipay_not_install));
            return;
        }
        // Type 10 makes requestCreateOrder leave payType out of the body and call user/alipaySign.
        requestCreateOrder(product_id, 10);
    }

    /**
     * genera is fixed to MIGU_VIDEO. On code 0 a non-null webPayUrl opens in WebPageActivity with
     * the request code VIPFLAG; a null URL shows the retry toast.
     */
    private void requestBuyMiguVip(String productId, int payType, String cellphone) {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("token", TokenInfo.getToken());
        treeMap.put("productId", productId);
        treeMap.put("payType", String.valueOf(payType));
        treeMap.put("cellphone", cellphone);
        treeMap.put("genera", "MIGU_VIDEO");
        RequestBody requestBody = ApiManager.getRawRequesrBody(treeMap);
        ApiManager.retrofit.create(ApiVipProduct.class)
                .goBuyMiguVip(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MiguOrderModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast("网络错误");
                    }

                    @Override
                    public void onNext(MiguOrderModel data) {
                        if (data.code != 0) {
                            ToastUtil.showToast(data.error);
                        } else {
                            String webPayUrl = data.data.webPayUrl;
                            if (webPayUrl != null) {
                                Intent intent = new Intent(mContext, WebPageActivity.class);
                                CommonJumpModel model = new CommonJumpModel();
                                model.name = "咪咕包月订购";
                                model.url = webPayUrl;
                                model.needCache = false;
                                String json = ModelUtil.getjson(model);
                                intent.putExtra("json", json);
                                startActivityForResult(intent, VIPFLAG);
                            } else {
                                ToastUtil.showToast("订购失败，请重试。");
                            }
                        }
                    }
                });
    }

    /**
     * 退订咪咕影视包
     */
    private void requestCancelMiguOrder() {
        // On code 0 opens a fixed result page with VIPFLAG, so the return refreshes; a non-zero
        // code shows the server error, and network errors are silent.
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("token", TokenInfo.getToken());
        RequestBody requestBody = ApiManager.getRawRequesrBody(treeMap);
        ApiManager.retrofit.create(ApiVipProduct.class)
                .cancelMiguVip("mobile/migu_return", requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MiguCancelModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(MiguCancelModel data) {
                        if (data.code != 0) {
                            ToastUtil.showToast(data.error);
                        } else {
                            Intent intent = new Intent(mContext, WebPageActivity.class);
                            CommonJumpModel model = new CommonJumpModel();
                            String url = "http://app.vendor.example/qa/miguorder/UnsubscribeSuccess.html";
                            model.name = "咪咕包月退订";
                            model.url = url;
                            model.needCache = false;
                            String json = ModelUtil.getjson(model);
                            intent.putExtra("json", json);
                            startActivityForResult(intent, VIPFLAG);
                        }
                    }
                });
    }

    /**
     * 创建账单
     *
     * @param product_id 套餐Id
     * @param type       支付方式
     */
    private void requestCreateOrder(String product_id, int type) {

        // Only type 10 leaves out payType; every other type sends token, productId and payType.
        // Types outside 1, 2, 6, 10, 16 and 17 build the body and send nothing. For example,
        // productId "5" with type 2 sends the keys payType, productId and token, in that sorted
        // order, to user/createOrder through requestWXCreateOrder.
        LogUtil.e("devlog", "choosePayType begin>>7");

        TreeMap<String, String> treeMap = new TreeMap<>();
        if (type == 10) {
            treeMap.put("token", TokenInfo.getToken());
            treeMap.put("productId", product_id);
        } else {
            treeMap.put("token", TokenInfo.getToken());
            treeMap.put("productId", product_id);
            treeMap.put("payType", String.valueOf(type));
        }
        RequestBody requestBody = ApiManager.getRawRequesrBody(treeMap);
        switch (type) {
            //支付宝支付
            case 1:
                requestAliCreateOrder("user/createOrder", requestBody);
                break;
            //微信支付
            case 2:
                requestWXCreateOrder("user/createOrder", requestBody);
                break;
            case 6: {
                //话费支付
                requestPhoneCreateOrder(requestBody);
            }
            break;
            case 10: {
                //支付宝连续包月
                requestAliMonthlyOrder(requestBody);
            }
            break;
            case 16: {
                //华为支付
                requestHuaWeiCreateOrder("user/createOrder", requestBody);
            }
            break;
            case 17: {
                //华为连续包月
                requestHuaWeiMonthlyCreateOrder("pay/huaweiSign", requestBody);
            }
            break;
        }

    }

    /**
     * Only code 0 with non-null data passes the signing data on; other codes and errors are
     * silent.
     */
    private void requestHuaWeiMonthlyCreateOrder(String data_url, RequestBody requestBody) {
        LogUtil.e("devlog", "requestHuaWeiMonthlyCreateOrder()");
        ApiVipProduct apiVipProduct = ApiManager.retrofit.create(ApiVipProduct.class);
        apiVipProduct.createHuaWeiMonthlyOrder(data_url, requestBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HuaWeiContinueMonthlyModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(HuaWeiContinueMonthlyModel model) {
                        if (model.code == 0) {
                            if (model.getData() != null) {
                                parseHuaWeiMonthlyOrder(model.getData());
                                LogUtil.e("devlog", "111: " + ModelUtil.getjson(model.getData()));
                            }
                        }
                    }
                });
    }

    /**
     * 华为连续包月支付
     *
     * @param data 签约数据
     */
    private void parseHuaWeiMonthlyOrder(HuaWeiContinueMonthlyModel.DataBean data) {
        // The data is serialized to JSON and handed to PayUtil together with
        // HUAWEI_MONTHLY_REQUESTCODE, the code onActivityResult knows.
        String json = ModelUtil.getjson(data);
        PayUtil.payHuaWeiMonthly(VipActivity.this, json, HUAWEI_MONTHLY_REQUESTCODE);
    }

    /**
     * 请求创建华为支付订单
     *
     * @param data_url    接口路径
     * @param requestBody 请求体
     */
    private void requestHuaWeiCreateOrder(String data_url, RequestBody requestBody) {
        // Shared by the main and sports paths, which differ only in data_url. Only code 0 with
        // data continues, and errors are silent.
        LogUtil.e("devlog", "requestHuaWeiCreateOrder()");
        ApiVipProduct apiVipProduct = ApiManager.retrofit.create(ApiVipProduct.class);
        apiVipProduct.createHuaWeiOrder(data_url, requestBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HuaWeiOrderModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(HuaWeiOrderModel data) {
                        if (data.code == 0) {
                            if (data.getData() != null) {
                                parseHuaWeiOrder(data.getData());
                            }
                        }
                    }
                });
    }

    private void parseHuaWeiOrder(HuaWeiOrderModel.DataBean data) {
        // A broadcast whose payType extra is "huawei" makes PayResultReceiver refresh the screen.
        String json = ModelUtil.getjson(data);
        PayUtil.payHuaWei(VipActivity.this, json);
    }


    /**
     * 话费支付请求
     */
    private void requestPhoneCreateOrder(RequestBody requestBody) {
        ApiVipProduct apiVipProduct = ApiManager.retrofit.create(ApiVipProduct.class);
        apiVipProduct.createPhoneOrder("user/createOrder", requestBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PhonePayOrderModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(PhonePayOrderModel phonePayOrderModel) {

                    }
                });
    }

    /**
     * 微信支付请求
     */
    private void requestWXCreateOrder(String data_url, RequestBody requestBody) {
        // A non-zero code, null data or an error ends the flow without feedback.
        LogUtil.e("devlog", "requestWXCreateOrder()");
        ApiVipProduct apiVipProduct = ApiManager.retrofit.create(ApiVipProduct.class);
        apiVipProduct.createWXOrder(data_url, requestBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<WXPayOrderModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(WXPayOrderModel data) {
                        LogUtil.e("devlog", "recreate order onNext()");
                        if (data.code != 0) {
                            return;
                        } else {
                            if (data.data != null) {
                                LogUtil.e("devlog", "parseWXOrder -- > start");
                                parseWXOrder(data.data);
                            }
                        }
                    }
                });
    }

    /**
     * 支付宝支付请求
     */
    private void requestAliCreateOrder(String data_url, RequestBody requestBody) {
        // Code 0 hands data.data to parseAliOrder; a non-zero code and errors are silent.
        ApiVipProduct apiVipProduct = ApiManager.retrofit.create(ApiVipProduct.class);
        apiVipProduct.createAliOrder(data_url, requestBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AliPayOrderModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(AliPayOrderModel data) {
                        if (data.code != 0) {
                            return;
                        } else {
                            parseAliOrder(data.data);
                        }
                    }
                });
    }

    /**
     * Code 0 opens alipay_dk_url with ACTION_VIEW. PayResultReceiver handles the
     * ACTION_ALIPAY_MONTHLY_RETURN broadcast, showing a toast and refreshing on success.
     */
    private void requestAliMonthlyOrder(RequestBody requestBody) {
        ApiVipProduct apiVipProduct = ApiManager.retrofit.create(ApiVipProduct.class);
        apiVipProduct.createAliMonthlyOrder("user/alipaySign", requestBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AliPayMonthlyOrderModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(AliPayMonthlyOrderModel data) {
                        if (data.code == 0) {
                            LogUtil.e("devlog", "continues begin::");
                            Uri uri = Uri.parse(data.data.alipay_dk_url);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                            PageUtil.doPageAnimStartActivity(mContext);
                        }
                    }
                });
    }

    /**
     * 微信 订单生成解析
     */
    private void parseWXOrder(WXPayOrderModel.DataBean data) {
        // Copies each field into WXOrder and sends its JSON to PayUtil.payWX; WeChat results are
        // handled in PayResultReceiver's pay_type 2 branch.
        LogUtil.e("devlog", "parseWXOrder -- > start1");
        WXOrder wxOrder = new WXOrder();
        wxOrder.setAppid(data.appid);
        wxOrder.setPartnerid(data.partnerid);
        wxOrder.setPrepayid(data.prepayid);
        wxOrder.setNoncestr(data.noncestr);
        wxOrder.setTimestamp(data.timestamp);
        wxOrder.setPkg(data.pkg);
        wxOrder.setSign(data.sign);
        PayUtil.payWX(mContext, ApiManager.gson.toJson(wxOrder));
        String json = ApiManager.gson.toJson(wxOrder);
        LogUtil.e("devlog", json);
        LogUtil.e("devlog", "parseWXOrder -- > start2");
    }

    /**
     * Ali订单生成解析
     */
    private void parseAliOrder(AliPayOrderModel.DataBean data) {
        // Copies the server-supplied order and key fields into AliOrder; mHandler goes along so
        // the result message can reach WeakHandler.
        AliOrder aliOrder = new AliOrder();
        aliOrder.setOutTradeNo(data.out_trade_no);
        aliOrder.setPayType(data.payType);
        aliOrder.setTotalFee(data.total_fee);
        aliOrder.setSubject(data.subject);
        aliOrder.setBody(data.body);
        aliOrder.setPartner(data.partner);
        aliOrder.setSeller(data.seller);
        aliOrder.setPrivatePem(data.private_pem);
        aliOrder.setPublicPem(data.public_pem);
        aliOrder.setReturnUrl(data.return_url);
        aliOrder.setNotifyUrl(data.notify_url);
        PayUtil.payAli(mContext, mHandler, ApiManager.gson.toJson(aliOrder));
    }

    /**
     * Static and holding only a weak reference, so a pending message doesn't keep the activity
     * alive, and a result arriving after it is gone is dropped.
     */
    private static class WeakHandler extends Handler {
        private final WeakReference<VipActivity> weakReference;

        public WeakHandler(VipActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            VipActivity activity = weakReference.get();
            if (activity == null) {
                return;
            }
            // Only messages whose what is 9990 are handled; obj is the raw result string parsed by
            // AliPayResult. Only the 9000 branch refreshes, and every other status only shows a
            // toast.
            if (msg.what == 9990) {
                //支付返回结果
                AliPayResult alireturn = new AliPayResult((String) msg.obj);
                /**
                 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                String resultInfo = alireturn.getResult(); // 同步返回需要验cert签的信息
                String resultStatus = alireturn.getResultStatus();
                LogUtil.e(TAG, "resultStatus:" + resultStatus + " resultInfo:" + resultInfo);
                // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                if (TextUtils.equals(resultStatus, "9000")) {
                    // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                    ToastUtil.showToast("支付成功");
                    // The refresh reloads the user profile, so the new expiry text and
                    // subscription icons appear.
                    weakReference.get().refreshLayout.startRefresh();
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    ToastUtil.showToast("支付结果确认中");
                    // 该笔订单的支付结果被服务器异常或处理中，需要以查询到的订单结果为准
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    // 该笔订单被用户主动中断
                    ToastUtil.showToast("支付取消");
                } else if (TextUtils.equals(resultStatus, "6002")) {
                    // 该笔订单因为网络连接出错中断
                    ToastUtil.showToast("网络连接出错");
                } else {
                    // 其他值就可以判断为支付失败，包括用户中途取消支付操作，支付系统异常等
                    ToastUtil.showToast("支付失败");
                }
            }
        }
    }


    /**
     * ButterKnife binds this to tv_account_desc; tapping it shows VipShowDialog.
     */
    @OnClick(R.id.tv_account_desc)
    public void onClick(View view) {
        if (view.getId() == R.id.tv_account_desc) {
            VipShowDialog dialog = new VipShowDialog(mContext);
            dialog.show();
        }
    }

    /**
     * Exchange, Migu and refund results refresh only on RESULT_OK and return early. Bind-phone,
     * Huawei-monthly and VIPFLAG results break out into the shared tail, which shows the ordered
     * or failed toast based on resultCode and refreshes again on RESULT_OK. For example, returning
     * from the Migu web page with RESULT_CANCELED gives one refresh and the failed toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_ExchangePortActivity:
            case REQUEST_CODE_MiguVipActivity:
            case REQUEST_CODE_VipRefundActivity: {
                if (resultCode == RESULT_OK) {
                    refreshLayout.startRefresh();
                }
                super.onActivityResult(requestCode, resultCode, data);
                return;
            }
            case REQUEST_CODE_BindMobileActivity: {
                //绑定手机后刷新
                refreshLayout.startRefresh();
            }
            break;
            case HUAWEI_MONTHLY_REQUESTCODE: {
                //华为连续包月
            }
            break;
            case VIPFLAG: {
                refreshLayout.startRefresh();
                break;
            }
            default: {
                super.onActivityResult(requestCode, resultCode, data);
                return;
            }
        }
        if (resultCode == RESULT_OK) {
            ToastUtil.showToast("订购成功");
            refreshLayout.startRefresh();
        } else {
            ToastUtil.showToast("订购失败");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver exists only if onCreate passed the token check.
        if (payResultReceiver != null) {
            unregisterReceiver(payResultReceiver);
        }
    }

    @Override
    public String getPageName() {
        return "order_page";
    }

    /**
     * Handles broadcasts in this order: a "huawei" payType extra refreshes;
     * ACTION_ALIPAY_MONTHLY_RETURN shows a toast based on its boolean extra; anything else is read
     * as the integers pay_result_code and pay_type. Exceptions in the first two checks are only
     * logged, so processing continues with the integer extras.
     */
    class PayResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.hasExtra("payType")) {
                    String payType = intent.getStringExtra("payType");
                    // A null payType value throws into the catch below and falls through to the
                    // integer extras.
                    if (payType.equals("huawei") && refreshLayout != null) {
                        refreshLayout.startRefresh();
                        return;
                    }
                }

                String action = intent.getAction();
                boolean result = intent.getBooleanExtra(EXTRA_KEY_ALIPAY_MONTHLY_RETURN_RESULT, false);
                if (ACTION_ALIPAY_MONTHLY_RETURN.equalsIgnoreCase(action)) {
                    if (result) {
                        ToastUtil.showToast(getResources().getString(R.string.vip_monthly_alipay_success));
                        refreshLayout.startRefresh();
                    } else {
                        ToastUtil.showToast(getResources().getString(R.string.vip_monthly_alipay_failed));
                    }
                    return;
                }
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }

            int resutl_code;
            int pay_type;

            try {
                // A broadcast with no extras bundle throws and returns here. Missing keys read as
                // 0 from getInt, which lands in the pay_type 0 branch.
                resutl_code = intent.getExtras().getInt("pay_result_code");
                pay_type = intent.getExtras().getInt("pay_type");
            } catch (Exception e) {
                LogUtil.e(TAG, "PayResultReceiver#onReceive catch exccom.bestv.app.pluginhome.eption:" + e.getMessage());
                return;
            }

            // Only pay_type 2 gives the user feedback: result 0 shows success and refreshes, -2
            // and -1 have their own toasts, and any other code counts as failure. pay_type 0 is
            // logged as invalid, and other types are ignored.
            switch (pay_type) {
                //微信支付
                case 2:
                    switch (resutl_code) {
                        case 0:
                            ToastUtil.showToast("支付成功");
                            refreshLayout.startRefresh();
                            break;
                        case -2:
                            ToastUtil.showToast("支付取消");
                            break;
                        case -1:
                            ToastUtil.showToast("系统繁忙,请稍后再试");
                            break;
                        default:
                            ToastUtil.showToast("支付失败");
                            break;
                    }
                    break;
                case 0:
                    LogUtil.e(TAG, "PayResultReceiver#onReceive pay_type == 0, 错误的支付方式");
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Required by VipViewPagerAdapter's listener; page changes trigger no work here.
     */
    @Override
    public void onVideoPageChange(int pos) {

    }
}

/*
 * Shows a user's music membership subscription as three tier buttons and lets them order or cancel
 * a tier. Each time the screen resumes and a user is signed in, getUserOrderInfo asks the server
 * for the single current subscription record, keeps it in mUnicomMusicModel and sets each button's
 * label from it. A tap then acts on that button's label: ordering runs postOrder and then postPay,
 * which opens a confirmation page, while cancelling opens a panel where postVerifyCode sends an
 * SMS code and postRefond submits it. The panel keeps the chosen product in mCurrentProductid, and
 * a background thread counts down before another code can be requested.
 */
package com.lanvezo.app.pluginhome.operation.womusic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import bestv.commonlibs.BaseActivity;
import bestv.commonlibs.model.CommonJumpModel;
import bestv.commonlibs.net.info.TokenInfo;
import bestv.commonlibs.net.info.UserInfo;
import bestv.commonlibs.router.JumpUtil;
import bestv.commonlibs.util.LogUtil;
import bestv.commonlibs.util.ToastUtil;
import bestv.commonlibs.view.CustomTitleView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginhome.model.womusic.OrderBestvBean;
import com.lanvezo.app.pluginhome.model.womusic.PayBestvBean;
import com.lanvezo.app.pluginhome.model.womusic.UserWoMusicInfoModel;
import com.lanvezo.app.pluginhome.view.dialog.LoadingDialog;
import com.lanvezo.app.router.LoginRouter;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONObject;

public class WoMusicOrderActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    CustomTitleView mTopBar;
    @BindView(R.id.pay_10)
    TextView mPay10;
    @BindView(R.id.pay_15)
    TextView mPay15;
    @BindView(R.id.pay_20)
    TextView mPay20;

    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Set to this activity in onCreate, so the anonymous network and thread callbacks have a
     * context for toasts, dialogs and UI-thread posts.
     */
    Activity mActivity;

    @BindView(R.id.layout_refond)
    FrameLayout layoutRefond;
    @BindView(R.id.tv_refond)
    TextView tvRefond;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    /**
     * Product of the tier being cancelled. tuiding sets it and hideRefondView clears it to empty;
     * postVerifyCode and postRefond send it as productId.
     */
    String mCurrentProductid = "";
    String mCurrentTagId = "";

    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.tv_verify_code)
    TextView tvVerifyCode;
    @BindView(R.id.tv_callnumber)
    TextView tvCallnumber;

    /**
     * The one subscription record from the last query. It is null after a failed query or a
     * non-zero code, and onClick reads it to block a second order while any tier is paid.
     */
    private UserWoMusicInfoModel.DataBean.RelationsBean.WoMusicItemBean mUnicomMusicModel;

    private String TAG = "WoMusicOrderActivity";

    /**
     * Records that the login screen has been opened once, so checkAuth can tell that the user came
     * back still signed out.
     */
    private boolean mLoginShown = false;

    /**
     * Only starts the activity; it passes no extras, because the screen loads everything from the
     * server.
     */
    public static void showActivity(Context context) {
        Intent intent = new Intent(context, WoMusicOrderActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_womusic_order);
        ButterKnife.bind(this);
        mActivity = this;
        initTopBar();

        // A pull to refresh runs the same query as onResume. Every exit path of that query turns
        // the spinner off again.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getUserOrderInfo();
            }
        });
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }

    /**
     * The query runs only when checkAuth passes. A user returning from login is therefore checked
     * again and the data loads with no further step.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (checkAuth()) {
            getUserOrderInfo();//每次进入都默认刷新
        }
    }

    /**
     * 查询用户订购关系
     */
    private void getUserOrderInfo() {
        // The dialog stays up until a response or error arrives. Both callbacks dismiss it and
        // stop the refresh spinner.
        LoadingDialog.show(mActivity);
        OkHttpUtils.get()
                .addParams("token", TokenInfo.getToken())
                .url(WoMusicHelper.QUERRY_BESTV)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showToast(mActivity, "网络错误，请稍后重试");
                        // A network failure clears the record and closes the screen instead of
                        // leaving stale labels.
                        mUnicomMusicModel = null;
                        LoadingDialog.dismiss();
                        mSwipeRefreshLayout.setRefreshing(false);
                        finish();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e("WoMusicHelper", "getQuerryOrder:" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            // Only code 0 carries a usable record. Any other code resets all three
                            // buttons to the order label in the else branch below.
                            if (code == 0) {
                                UserWoMusicInfoModel model = new Gson().fromJson(response, UserWoMusicInfoModel.class);
                                UserWoMusicInfoModel.DataBean.RelationsBean relationsBean = model.data.relations;
                                UserWoMusicInfoModel.DataBean.RelationsBean.WoMusicItemBean unicom_music_10 = null;
                                UserWoMusicInfoModel.DataBean.RelationsBean.WoMusicItemBean unicom_music_15 = null;
                                UserWoMusicInfoModel.DataBean.RelationsBean.WoMusicItemBean unicom_music_20 = null;
                                mUnicomMusicModel = relationsBean.UNICOM_MUSIC;// 计费就定一个，每次进入都刷新UI
                                // The product id picks which button gets the record. An id
                                // matching no case leaves all three locals null, so every button
                                // shows the order label. A null record or null id throws, and the
                                // catch block below resets the labels.
                                switch (mUnicomMusicModel.ex_product_id) {
                                    case "4900683100"://10元
                                        unicom_music_10 = mUnicomMusicModel;
                                        break;
                                    case "4900683200"://15元
                                        unicom_music_15 = mUnicomMusicModel;
                                        break;
                                    case "4900683300"://20元
                                        unicom_music_20 = mUnicomMusicModel;
                                        break;
                                }
                                // Each button receives either the record or null. Only the
                                // matching tier can show a paid or cancelled state; the other two
                                // fall back to the order label.
                                showPayViewByModel(mPay10, unicom_music_10);
                                showPayViewByModel(mPay15, unicom_music_15);
                                showPayViewByModel(mPay20, unicom_music_20);
                            } else {
                                // For code 20036 the stored login is cleared and checkAuth runs
                                // again. It opens the login screen, or closes this screen if login
                                // was already shown once.
                                if (20036 == code) {
                                    UserInfo.setUserLogout();
                                    checkAuth();
                                } else {
                                    Toast.makeText(mActivity, "查询失败，请重试", Toast.LENGTH_SHORT).show();
                                }
                                mUnicomMusicModel = null;
                                mPay10.setText(WoMusicHelper.ActivityFlag.flag_dinggou);
                                mPay15.setText(WoMusicHelper.ActivityFlag.flag_dinggou);
                                mPay20.setText(WoMusicHelper.ActivityFlag.flag_dinggou);
                            }
                        } catch (Exception e) {
                            // A malformed response or a missing field lands here. All three
                            // buttons fall back to the order label, while mUnicomMusicModel keeps
                            // whatever was assigned before the failure.
                            mPay10.setText(WoMusicHelper.ActivityFlag.flag_dinggou);
                            mPay15.setText(WoMusicHelper.ActivityFlag.flag_dinggou);
                            mPay20.setText(WoMusicHelper.ActivityFlag.flag_dinggou);
                        } finally {
                            // Runs on success, failure and parse errors, so the dialog and spinner
                            // never stay up after a response.
                            LoadingDialog.dismiss();
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }
                });
    }

    /**
     * Maps one record to a button label: null gives the order label, and PAY_SUCCESS gives the
     * cancel label. For REFOND the label depends on surplus_flag: 0 gives the order label, any
     * other value the already-cancelled label. Any other flag also gives the order label.
     */
    private void showPayViewByModel(TextView view, UserWoMusicInfoModel.DataBean.RelationsBean.WoMusicItemBean model) {
        if (model == null) {
            view.setText(WoMusicHelper.ActivityFlag.flag_dinggou);
            return;
        }
        String activity_flag = model.activity_flag;
        if (WoMusicHelper.ActivityFlag.PAY_SUCCESS.equals(activity_flag)) {
            view.setText(WoMusicHelper.ActivityFlag.flag_tuiding);
        } else if (WoMusicHelper.ActivityFlag.REFOND.equals(activity_flag)) {
            // A value of 0 puts a cancelled tier back to orderable. Any non-zero value keeps the
            // already-cancelled label, and onClick answers that label with a toast only.
            if (model.surplus_flag == 0) {
                view.setText(WoMusicHelper.ActivityFlag.flag_dinggou);
            } else view.setText(WoMusicHelper.ActivityFlag.flag_yituiding);
        } else {
            view.setText(WoMusicHelper.ActivityFlag.flag_dinggou);
        }
    }

    /**
     * 检查是否登录
     */
    private boolean checkAuth() {
        // An empty user id counts as signed out.
        if (TextUtils.isEmpty(UserInfo.getUserId())) {
            // On the second signed-out check, which is normally onResume after the login screen
            // closes without a login, the screen finishes instead of reopening login.
            if (mLoginShown) {
                finish();
                return false;
            }
            mLoginShown = true;
            LoginRouter.showLogin(this);
            return false;
        }
        // A successful check resets the flag, so a later logout (for example through code 20036)
        // opens login again rather than closing the screen.
        mLoginShown = false;
        // The phone number goes into a string resource, and the result is shown as the number used
        // for ordering and verification.
        String phone = String.format(getResources().getString(R.string.phone_number), UserInfo.getPhone());
        tvCallnumber.setText(phone);
        return true;
    }

    private void initTopBar() {
        mTopBar.setTitle("联通沃音乐会员包");
        mTopBar.setTopBarMar();
    }

    @Override
    public String getPageName() {
        return null;
    }

    /**
     * The action is chosen from the tapped button's current text, not from stored state. The
     * labels set by showPayViewByModel therefore decide what a tap does.
     */
    @OnClick({R.id.pay_10, R.id.pay_15, R.id.pay_20})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pay_10:
                String pay_10 = mPay10.getText().toString();
                if (pay_10.equals(WoMusicHelper.ActivityFlag.flag_dinggou)) {
                    // The record holds at most one subscription, so a paid record on any other
                    // tier blocks a new order. For example, with the second tier paid, a tap on
                    // the first tier shows this toast and sends nothing.
                    if (mUnicomMusicModel != null && WoMusicHelper.ActivityFlag.PAY_SUCCESS.equals(mUnicomMusicModel.activity_flag)) {
                        ToastUtil.showToast("您已经订购过会员套餐，请先退订当前会员套餐");
                        return;
                    }
                    // The first argument is passed on to postPay as the product code. The second
                    // is the productId for the backend order request.
                    postOrder("4900683100", "190", TokenInfo.getToken());
                } else if (pay_10.equals(WoMusicHelper.ActivityFlag.flag_tuiding)) {
                    // The cancel label only opens the verification panel; no request is sent until
                    // the user asks for a code.
                    tuiding("4900683100", "190");
                } else Toast.makeText(mActivity, "您已退订过了", Toast.LENGTH_SHORT).show();
                break;
            case R.id.pay_15:
                String pay_15 = mPay15.getText().toString();
                if (pay_15.equals(WoMusicHelper.ActivityFlag.flag_dinggou)) {
                    if (mUnicomMusicModel != null && WoMusicHelper.ActivityFlag.PAY_SUCCESS.equals(mUnicomMusicModel.activity_flag)) {
                        ToastUtil.showToast("您已经订购过会员套餐，请先退订当前会员套餐");
                        return;
                    }
                    postOrder("4900683200", "191", TokenInfo.getToken());
                } else if (pay_15.equals(WoMusicHelper.ActivityFlag.flag_tuiding)) {
                    tuiding("4900683200", "191");
                } else Toast.makeText(mActivity, "您已退订过了", Toast.LENGTH_SHORT).show();
                break;
            case R.id.pay_20:
                String pay_20 = mPay20.getText().toString();
                if (pay_20.equals(WoMusicHelper.ActivityFlag.flag_dinggou)) {
                    if (mUnicomMusicModel != null && WoMusicHelper.ActivityFlag.PAY_SUCCESS.equals(mUnicomMusicModel.activity_flag)) {
                        ToastUtil.showToast("您已经订购过会员套餐，请先退订当前会员套餐");
                        return;
                    }
                    postOrder("4900683300", "192", TokenInfo.getToken());
                } else if (pay_20.equals(WoMusicHelper.ActivityFlag.flag_tuiding)) {
                    tuiding("4900683300", "192");
                } else Toast.makeText(mActivity, "您已退订过了", Toast.LENGTH_SHORT).show();
                break;

        }
    }

    /**
     * Stores the tier for the verification and cancel requests, shows the panel and resets the
     * code button. A countdown left from an earlier panel is stopped so the button is enabled
     * straight away.
     */
    private void tuiding(String productid, String productTag) {
        mCurrentProductid = productid;
        mCurrentTagId = productTag;
        layoutRefond.setVisibility(View.VISIBLE);
        tvVerifyCode.setEnabled(true);
        if (countDownThread != null) {
            countDownThread.interrupt();
            countDownThread = null;
        }
        tvVerifyCode.setText("获取验证码");
    }

    /**
     * Seconds the code button stays disabled after a code is sent; the countdown shows 30s down to
     * 1s.
     */
    private int maxReSendTime = 30;
    /**
     * First step of ordering: creates an order on the backend and passes its out_trade_no to
     * postPay. productCode is final because the callback uses it.
     */
    private void postOrder(final String productCode, String productId, String token) {
        LoadingDialog.show(mActivity);
        final String url = WoMusicHelper.ORDER_BESTV;
        LogUtil.e(TAG, "postOrder-->{productId:" + productId + ",payType:6,url:" + url + "}");
        OkHttpUtils.post()
                .addParams("productId", productId)
                .addParams("payType", "6")
                .addParams("token", token)
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LoadingDialog.dismiss();
                        ToastUtil.showToast(mActivity, "创建订单不成功，请重新请求");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Tracks whether postPay took over. On that path the loading dialog is
                        // left for postPay to dismiss rather than closed here.
                        boolean payStarted = false;
                        try {
                            JSONObject json = new JSONObject(response);
                            int code = json.getInt("code");
                            if (code == 0) {
                                OrderBestvBean orderBestvBean = new Gson().fromJson(response, OrderBestvBean.class);
                                String out_trade_no = orderBestvBean.data.out_trade_no;
                                // postPay is only reached with code 0 and a parsed trade number. A
                                // parse failure before this line goes to the catch block and shows
                                // the generic message.
                                postPay(productCode, out_trade_no);
                                payStarted = true;
                            } else {
                                String msg = "创建订单不成功，请重新请求";
                                // A server-supplied "error" text replaces the default message when
                                // present.
                                if (json.has("error")) {
                                    msg = json.getString("error");
                                }
                                ToastUtil.showToast(mActivity, msg);
                            }
                        } catch (Exception e) {
                            ToastUtil.showToast(mActivity, "创建订单不成功，请重新请求");
                        } finally {
                            // On every path that did not start payment, the dialog is closed here.
                            if (!payStarted) {
                                LoadingDialog.dismiss();
                            }
                            LogUtil.e(TAG, "response:" + response);
                        }
                    }
                });
    }

    /**
     * 向沃音乐发送包月订单
     */
    private void postPay(String contentId, String orderNo) {
        // Second step of ordering: sends the order to the payment service and opens the
        // confirmation page it returns.
        LoadingDialog.show(mActivity);
        HashMap<String, String> orderMap = new HashMap<>();
        orderMap.put("appkey", WoMusicHelper.APPKEY);
        orderMap.put("orderType", WoMusicHelper.ORDERTYPE);
        orderMap.put("productId", contentId);
        orderMap.put("callNumber", UserInfo.getPhone());
        orderMap.put("orderMethod", WoMusicHelper.ORDERMETHOD);
        // The product code goes under productId and the backend trade number goes under contentId.
        orderMap.put("contentId", orderNo);

        String json = new Gson().toJson(orderMap);
        // The token is added as a query parameter on the URL because the body carries the JSON
        // map.
        String url = WoMusicHelper.WOPAY_BESTV + "?token=" + TokenInfo.getToken();

        LogUtil.e(TAG, "postPay-->{json:" + json + ",url:" + WoMusicHelper.WOPAY_BESTV + "}");

        OkHttpUtils.postString()
                .content(json)
                .mediaType(MediaType.parse("application/x-www-form-urlencoded;charset=utf-8"))
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LoadingDialog.dismiss();
                        Toast.makeText(mActivity, "支付失败：" + e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            if (code == 0) {
                                PayBestvBean bean = new Gson().fromJson(response, PayBestvBean.class);
                                String confirmUrl = bean.data.confirmUrl;
                                CommonJumpModel model = new CommonJumpModel();
                                model.attr = "1008817";
                                model.url = confirmUrl;
                                model.name = "订购";
                                // The confirmation URL opens through the app's router. The
                                // membership labels are only refreshed the next time onResume
                                // runs.
                                JumpUtil.jumpByAttr(mActivity, model);
                            } else {
                                String error = jsonObject.getString("error");
                                Toast.makeText(mActivity, "支付失败：" + error, Toast.LENGTH_LONG).show();
                            }
                            // A delayed dismiss is queued on the button's handler. It runs after
                            // the dismiss in the finally block below.
                            mPay10.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    LoadingDialog.dismiss();
                                }
                            }, 300);
                        } catch (Exception e) {
                            Toast.makeText(mActivity, "支付失败：" + e.getMessage(), Toast.LENGTH_LONG).show();
                        } finally {
                            // Closes the dialog on every path, including success, an error code
                            // and parse failures.
                            LoadingDialog.dismiss();
                            LogUtil.e(TAG, "response:" + response);
                        }
                    }
                });
    }

    /**
     * Taps on the panel background, the cancel text or the close icon all close the panel. The two
     * remaining ids run the two cancellation requests.
     */
    @OnClick({R.id.layout_refond, R.id.tv_refond, R.id.tv_cancel, R.id.tv_verify_code, R.id.iv_close_refond})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.layout_refond:
            case R.id.tv_cancel:
            case R.id.iv_close_refond:
                hideRefondView();
                break;
            case R.id.tv_refond:
                postRefond();
                break;
            case R.id.tv_verify_code:
                postVerifyCode();
                break;
        }
    }

    /**
     * Hides the panel and clears the stored tier. It also stops any countdown and re-enables the
     * code button, so reopening the panel starts from a clean state.
     */
    private void hideRefondView() {
        layoutRefond.setVisibility(View.GONE);
        mCurrentProductid = "";
        mCurrentTagId = "";
        tvVerifyCode.setEnabled(true);
        if (countDownThread != null) {
            countDownThread.interrupt();
            countDownThread = null;
        }
    }

    /**
     * Sends the typed code with the stored product to cancel the subscription. An empty code is
     * rejected locally with a toast, and no request is made.
     */
    private void postRefond() {
        String verifyCode = etVerifyCode.getText().toString();
        if (TextUtils.isEmpty(verifyCode)) {
            Toast.makeText(mActivity, "验证码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // mCurrentProductid is only set while the panel is open through tuiding. The request
        // therefore goes out for the tier the user tapped.
        LoadingDialog.show(mActivity);
        OkHttpUtils.post()
                .addParams("cellphone", UserInfo.getPhone())
                .addParams("token", TokenInfo.getToken())
                .addParams("verifyCode", verifyCode)
                .addParams("productId", mCurrentProductid)
                .url(WoMusicHelper.REFOND_BESTV)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showToast("网络错误，请稍后重试");
                        LoadingDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            LogUtil.e("WoMusicHelper", "postRefond:" + response);
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject data = jsonObject.getJSONObject("data");
                            String code = data.getString("returnCode");//返回000000才是成功
                            if ("000000".equals(code)) {
                                Toast.makeText(mActivity, "退订成功", Toast.LENGTH_SHORT).show();
                                hideRefondView();
                            } else {
                                String description = data.getString("description");
                                Toast.makeText(mActivity, "退订失败:" + description, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            ToastUtil.showToast("退订失败");
                        } finally {
                            LoadingDialog.dismiss();
                            // Re-queries after every response, success or failure, so the button
                            // labels follow the server's state. The error callback does not
                            // re-query.
                            getUserOrderInfo();
                        }
                    }
                });
    }

    /**
     * 点包月 获取验证码后才能点退订
     */
    public void postVerifyCode() {
        // Asks the server to send a code for the stored product. Only returnCode "000000" starts
        // the countdown; other codes and parse failures just show a toast.
        LoadingDialog.show(mActivity);
        OkHttpUtils.post()
                .addParams("cellphone", UserInfo.getPhone())
                .addParams("token", TokenInfo.getToken())
                .addParams("productId", mCurrentProductid)
                .url(WoMusicHelper.GET_VERIFY_CODE)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showToast("获取验证码失败,请稍后重试");
                        LoadingDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            LogUtil.e("WoMusicHelper", "postVerifyCode:" + response);
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject data = jsonObject.getJSONObject("data");
                            String code = data.getString("returnCode");//返回000000才是成功
                            if ("000000".equals(code)) {
                                Toast.makeText(mActivity, "发送验证码成功", Toast.LENGTH_SHORT).show();
                                startCountDownTime();
                            } else {
                                Toast.makeText(mActivity, "获取验证码失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            ToastUtil.showToast("获取验证码失败,请稍后重试");
                        } finally {
                            LoadingDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * The countdown currently running, or null. tuiding, hideRefondView, startCountDownTime and
     * onDestroy each interrupt it and clear it before replacing or leaving it.
     */
    private Thread countDownThread = null;

    /**
     * Disables the code button and counts down on a background thread. Label changes go through
     * runOnUiThread, because views may only be touched on the main thread.
     */
    private void startCountDownTime() {
        //更改按钮的状态
        tvVerifyCode.setEnabled(false);
        // A countdown already running is interrupted first, so only one thread writes to the
        // button at a time.
        if (countDownThread != null) {
            countDownThread.interrupt();
            countDownThread = null;
        }
        countDownThread = new Thread() {
            @Override
            public void run() {
                try {
                    if (!isInterrupted()) {
                        int time = maxReSendTime;
                        // The loop continues while time remains, and is also kept going by the
                        // button being visible. Interrupting the thread during sleep throws, which
                        // ends the loop through the catch block.
                        while (time > 0 && (!isInterrupted() || tvVerifyCode.getVisibility() == View.VISIBLE)) {
                            // With maxReSendTime 30, each pass waits one second, shows the current
                            // value and decrements it. After "1s" the value reaches 0 and the loop
                            // exits, about 30 seconds in.
                            Thread.sleep(1000);
                            if (!isInterrupted() || tvVerifyCode.getVisibility() == View.VISIBLE) {
                                final int finalTime = time;
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        tvVerifyCode.setText(finalTime + "s");
                                    }
                                });
                                time--;
                            } else {
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    // interrupted while waiting; the button is reset below
                } finally {
                    // Runs after a normal finish or an interrupt alike. It restores the button
                    // text and enables the button so another code can be requested.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvVerifyCode.setText("获取验证码");
                            tvVerifyCode.setEnabled(true);
                        }
                    });
                }
            }
        };
        countDownThread.start();
    }

    /**
     * Interrupting the countdown here stops it from posting label updates to a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownThread != null) {
            countDownThread.interrupt();
            countDownThread = null;
        }
    }
}

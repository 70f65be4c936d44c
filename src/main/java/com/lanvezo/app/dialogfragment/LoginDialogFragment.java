/*
 * Presents a full-screen login dialog that offers four ways to sign in: phone number with an SMS
 * code, carrier one-key login through the JVerification SDK, WeChat authorization through Umeng,
 * and Huawei ID. When the activity is created, it builds the country-code list, binds the views
 * and right away tries one-key login. The SDK page hides the phone form, and the form reappears
 * whenever that path fails or the user switches account. All four server logins end with the same
 * success sequence: save the user, record analytics, bind a pending quick mark for new users,
 * store user settings, dismiss, and post a login event on the main-thread bus. The fragment stays
 * registered on that bus from onActivityCreated until onDismiss, which also stops the code
 * countdown and reports onDisappear to the listener.
 */
package com.lanvezo.app.dialogfragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.PrivacyBean;
import cn.jiguang.verifysdk.api.VerifyListener;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.BaseBean;
import com.lanvezo.app.model.User;
import com.lanvezo.app.model.bean.ExJsonVO;
import com.lanvezo.app.model.bean.ExVO;
import com.lanvezo.app.model.bean.WebdialogBean;
import com.lanvezo.app.ui.NewRegisterBindActivity;
import com.lanvezo.app.ui.WebActivity;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.diegocarloslima.fgelv.lib.FloatingGroupExpandableListView;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.course.ExAdapter;
import app.ui.AnchoredPopupWindow;
import app.http.ApiRequest;
import app.http.ApiCallback;
import app.util.AppConfig;
import app.util.CastManager;
import app.util.ToastUtil;
import app.util.MainThreadHelper;
import app.util.EventTracker;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.RomUtils;
import com.squareup.otto.Subscribe;
import com.diegocarloslima.fgelv.lib.WrapperExpandableListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Views and state live in public fields shared by all the helpers. The context is set only in
 * onAttach, and most helpers also need rootView and the views bound in initViews, so nothing here
 * works before onActivityCreated. Callers hand in a LoginResultListener through
 * setOnLoginedListener to hear the outcome.
 */
public class LoginDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Gets onSuccess after a login succeeds and onDisappear after each dismissal. If it also
     * implements LoginCancelListener, it hears about the two close buttons as well.
     */
    public LoginResultListener loginListener;
    /**
     * Assigned in onAttach. onCreateDialog, dpToPx, buildOneKeyUiConfig and every network callback
     * read it.
     */
    public Context context;
    public LinearLayout topLayout;
    public LinearLayout loginLayout;
    public LinearLayout loginTypeLayout;
    public ImageView closeButton;
    /**
     * Shows the chosen calling code, such as "+86". Request bodies take phoneCode from this
     * label's text, not from the countryCode field.
     */
    public TextView countryCodeView;
    /**
     * Starts disabled. It is enabled by updateNextButtonState, by the end of a countdown or by a
     * failed code request, and disabled while a request or countdown is running.
     */
    public TextView getCodeButton;
    public EditText phoneEdit;
    public EditText passwordEdit;
    /**
     * Holds the phone-and-code form. It is hidden while the one-key SDK page is up and shown again
     * on a failed result, a switch-account click or missing mobile data.
     */
    public RelativeLayout contentLayout;
    public TextView loginButton;
    public TextView oneKeyLoginButton;
    public ImageView wechatButton;
    public ImageView huaweiButton;
    public CheckBox agreeCheckBox;
    public TextView agreeTextView;
    public TextView userPolicyView;
    public TextView privacyPolicyView;
    public InputMethodManager inputMethodManager;
    /**
     * Mirrors the agreement checkbox through its change listener. Phone, WeChat and Huawei login
     * all refuse to start while it is false; the one-key page uses the SDK's own privacy checkbox
     * instead.
     */
    public boolean agreed = false;
    public View rootView;
    /**
     * Groups for the country picker, rebuilt by loadCountryCodes on each onActivityCreated. The
     * picker's adapter reads this list directly.
     */
    public List<ExVO> exList = new ArrayList<>();
    /**
     * Drives the phone-number format check: "+86" needs 11 characters starting with 1, and any
     * other code needs at least 6. The picker callback updates it together with countryCodeView.
     */
    public String countryCode = "+86";
    /**
     * Last Editable seen by the phone watcher. It stays null until the first text change, which is
     * why updateNextButtonState returns early on null.
     */
    public Editable phoneEditable;
    // Seconds left before a new verification code may be requested
    public int time;

    /**
     * The framework recreates fragments through a public no-argument constructor, so state has to
     * arrive through setters and fields rather than constructor arguments.
     */
    public LoginDialogFragment() {
    }

    public void reset() {
    }

    // Counts down the verification code button once per second
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        // Each message shows the remaining seconds and schedules the next one 1000 ms later.
        // Starting from time = 60, the button reads 60, 59 and so on down to 1; after showing 1,
        // time drops to 0. The following tick then re-enables the button, restores its label and
        // clears anything still queued.
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (time < 1) {
                getCodeButton.setEnabled(true);
                getCodeButton.setText("获取验证码");
                getCodeButton.setTextColor(Color.parseColor("#FF413F"));
                handler.removeCallbacksAndMessages(null);
            } else {
                getCodeButton.setText(time + "秒后重试");
                getCodeButton.setTextColor(Color.parseColor("#FF413F"));
                time--;
                handler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    /**
     * Acts only on success; with false it does nothing, so failure paths that call it leave the
     * dialog open with its fields intact. On success it hides the keyboard, dismisses the dialog
     * and calls onSuccess 100 ms later.
     */
    private void dismissDialog(boolean isSuccess) {
        if (isSuccess) {
            KeyboardUtils.hideSoftInput(getDialog().getWindow());
            getDialog().dismiss();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (loginListener != null) {
                        loginListener.onSuccess();
                    }
                }
            }, 100);
        }
    }

    /**
     * Scales by display density and rounds to the nearest pixel by adding 0.5 before truncating.
     * For example, 40 dp at density 2.75 gives 110.5, which truncates to 110 px. If the context
     * lookup throws, for example before attach, the dp value is returned unscaled.
     */
    private int dpToPx(float dpValue) {
        try {
            final float scale = context.getResources().getDisplayMetrics().density;
            return (int) (dpValue * scale + 0.5f);
        } catch (Exception e) {
            return (int) dpValue;
        }
    }

    /**
     * Inverse of dpToPx with the same rounding: 110 px at density 2.75 gives 40 + 0.5 = 40.5,
     * which truncates to 40 dp. Unlike dpToPx, it has no fallback if the context lookup throws.
     */
    private int pxToDp(int pxValue) {
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }


    /**
     * Needs rootView from onCreateView and the dialog from onCreateDialog. It installs rootView as
     * the dialog content, binds every view field and routes all clickable views to onClick.
     */
    private void initViews() {
        getDialog().setContentView(rootView);
        // -1 is MATCH_PARENT for both width and height, so the dialog window fills the screen.
        getDialog().getWindow().setLayout(-1, -1);
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        topLayout = rootView.findViewById(R.id.lin_top);
        loginLayout = rootView.findViewById(R.id.lin_login);
        loginTypeLayout = rootView.findViewById(R.id.lin_logintype);
        closeButton = rootView.findViewById(R.id.iv_close);
        countryCodeView = rootView.findViewById(R.id.tv_select_num);
        getCodeButton = rootView.findViewById(R.id.tv_getcode);
        phoneEdit = rootView.findViewById(R.id.editor_phone);
        passwordEdit = rootView.findViewById(R.id.editor_pwd);
        contentLayout = rootView.findViewById(R.id.rl);
        loginButton = rootView.findViewById(R.id.tv_login);
        oneKeyLoginButton = rootView.findViewById(R.id.tv_onelogin);
        wechatButton = rootView.findViewById(R.id.iv_wx);
        huaweiButton = rootView.findViewById(R.id.iv_hw);
        agreeCheckBox = rootView.findViewById(R.id.checkbox);
        agreeTextView = rootView.findViewById(R.id.tv_read);
        userPolicyView = rootView.findViewById(R.id.tv_tk);
        privacyPolicyView = rootView.findViewById(R.id.tv_agreement);
        // onClick has no branch for the top and login containers, so taps on them are handled by
        // these views and do nothing further.
        topLayout.setOnClickListener(this);
        loginLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        countryCodeView.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        oneKeyLoginButton.setOnClickListener(this);
        wechatButton.setOnClickListener(this);
        huaweiButton.setOnClickListener(this);
        userPolicyView.setOnClickListener(this);
        agreeTextView.setOnClickListener(this);
        privacyPolicyView.setOnClickListener(this);
        // Huawei ID sign-in is offered only when RomUtils reports a Huawei ROM; elsewhere GONE
        // removes the button from the layout.
        if (RomUtils.isHuawei()){
            huaweiButton.setVisibility(View.VISIBLE);
        } else {
            huaweiButton.setVisibility(View.GONE);
        }
    }

    /**
     * The get-code button starts disabled and is enabled only through updateNextButtonState once
     * the number passes the format check. The alpha changes in onTextChanged are visual only and
     * never enable it.
     */
    private void initInputListeners() {
        getCodeButton.setEnabled(false);
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() > 0) {
                    getCodeButton.setAlpha(1f);
                } else {
                    getCodeButton.setAlpha(0.3f);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Stores the Editable before re-checking the button, because updateNextButtonState
                // and loginWithPhone read the number from this field.
                phoneEditable = editable;
                updateNextButtonState();
            }
        });
        // The watcher is attached before this prefill, so setText fires afterTextChanged. That
        // sets phoneEditable and the button state for a saved phone number without any typing.
        if (!TextUtils.isEmpty(BesApplication.getInstance().getPhone())) {
            phoneEdit.setText(BesApplication.getInstance().getPhone());
            getCodeButton.setAlpha(1f);
        } else {
            getCodeButton.setAlpha(0.3f);
        }
        // The checkbox is the only writer of agreed. Tapping the agreement text toggles the
        // checkbox, which then updates agreed here.
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                agreed = b;
            }
        });
    }

    /**
     * Disables the button before sending, so another tap cannot request a second code while one is
     * in flight. A failure re-enables it; a success hands control to the 60-second countdown
     * instead.
     */
    private void requestVerifyCode() {
        String phone = phoneEdit.getText().toString();
        if (phone.isEmpty()) {
            ToastUtil.showSmallToast("请输入您的手机号码");
        } else {
            getCodeButton.setEnabled(false);
            Map<String, Object> map = new HashMap<>();
            map.put("phone", phone);
            // phoneCode is the part after the plus sign: "+852" splits into "" and "852", so "852"
            // is sent. The label must therefore contain a '+' followed by the code.
            map.put("phoneCode", countryCodeView.getText().toString().split("\\+")[1]);
            ApiRequest.postJsonFiltered(true, "https://api.media.example/cms/api/u/code", map, new ApiCallback() {
                @Override
                public void onFail(String error) {
                    EventTracker.trackGetCode(context,false,error,"登录");
                    getCodeButton.setEnabled(true);
                    ToastUtil.showSmallToast(error);
                }

                @Override
                public void onSuccess(String object) {
                    EventTracker.trackGetCode(context,true,"","登录");
                    ToastUtil.showSmallToast("验证码已发送");
                    // Set before the first message, so handleMessage shows 60 right away. While
                    // time is non-zero, updateNextButtonState also keeps the button disabled as
                    // the user edits the number.
                    time = 60;
                    handler.sendEmptyMessage(0);
                }
            });
        }
    }

    /**
     * Enables the get-code button only when the number is non-empty, no countdown is running (time
     * == 0) and the number fits the chosen country. For "+86" that means exactly 11 characters
     * starting with 1; otherwise at least 6. With "+44", "12345" leaves it disabled and "123456"
     * enables it. Any exception is printed and leaves the button as it was.
     */
    private void updateNextButtonState() {
        try {
            if (phoneEditable == null) {
                return;
            }
            if (TextUtils.isEmpty(phoneEditable.toString()) ||
                    time != 0 || !((phoneEditable.length() == 11 && phoneEditable.toString().startsWith("1")
                    && countryCode.equals("+86"))
                    || (!countryCode.equals("+86") && phoneEditable.length() >= 6))) {
                getCodeButton.setEnabled(false);
                getCodeButton.setTextColor(Color.parseColor("#FF413F"));
                return;
            }
            getCodeButton.setEnabled(true);
            getCodeButton.setTextColor(Color.parseColor("#FF413F"));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Starts the carrier one-key flow when CastManager reports its dialog as shown or mobile data
     * is on; otherwise it keeps the phone form visible. onActivityCreated calls it with showToast
     * false, so the automatic attempt never warns about mobile data. Any throwable, including one
     * from the network check, is printed and swallowed.
     */
    private void tryOneKeyLoginOnMobile(boolean showToast) {
        try {
            if (CastManager.getInstance().isDialogShown() || NetworkUtils.getMobileDataEnabled()){
                startJVerifyLogin();
            } else {
                if (showToast) {
                    ToastUtil.showSmallToast("移动网络未开启");
                }
                contentLayout.setVisibility(View.VISIBLE);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Makes the same decision as tryOneKeyLoginOnMobile, written as nested branches. The one-key
     * button calls it with true, so a user who tapped it is told when mobile data is off.
     */
    private void tryOneKeyLoginOnNetwork(boolean showToast) {
        try {
            if (CastManager.getInstance().isDialogShown()){
                startJVerifyLogin();
            } else {
                if (NetworkUtils.getMobileDataEnabled()) {
                    startJVerifyLogin();
                } else {
                    if (showToast) {
                        ToastUtil.showSmallToast("移动网络未开启");
                    }
                    contentLayout.setVisibility(View.VISIBLE);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Describes the SDK's authorization page: login button text and placement, background, number
     * field, a privacy line linking both policies, custom checkbox images and three custom views
     * laid over the page. Each call creates new views and callbacks, so no two configs share a
     * view instance.
     */
    private JVerifyUIConfig buildOneKeyUiConfig() {
        // The calls below only describe the page; nothing appears until startJVerifyLogin installs
        // the config and calls loginAuth.
        JVerifyUIConfig.Builder builder = new JVerifyUIConfig.Builder().setDialogTheme(-1, 566, 0, 0, true);
        builder.setLogBtnText("本机号码一键登录");
        builder.setLogBtnTextSize(18);
        builder.setLogBtnTextColor(ContextCompat.getColor(context, R.color.white));
        builder.setLogBtnWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        builder.setLogBtnImgPath("shap_login_dialog_btn_bg");
        builder.setLogBtnHeight(50);
        builder.setLogBtnWidth(330);
        builder.setLogBtnOffsetY(300);

        builder.setAuthBGImgPath("icon_one_login_dialog_bg");
        builder.setNumberColor(Color.parseColor("#000000"));
        // The masked number sits 200 down from the top, above the login button's offset of 300, at
        // size 25.
        builder.setNumFieldOffsetY(200);
        builder.setNumberSize(25);

        builder.setPrivacyMarginB(50);
        builder.setPrivacyState(true);
        builder.setLogoHidden(true);
        builder.setSloganHidden(true);
        List<PrivacyBean> privacyBeanList = new ArrayList<>();
        // The leading newline in the first name starts the links on a new line under the agreement
        // text. The last argument is the separator string given for each link.
        PrivacyBean userPrivacy = new PrivacyBean("\n《用户协议》", "https://www.media.example/privacy-policy/userPolicy.html", "、");
        PrivacyBean privacy = new PrivacyBean("《隐私政策》", "https://www.media.example/privacy-policy/main.html", "、");
        privacyBeanList.add(userPrivacy);
        privacyBeanList.add(privacy);
        builder.setPrivacyNameAndUrlBeanList(privacyBeanList);
        builder.setAppPrivacyColor(ContextCompat.getColor(context, R.color.c999999), ContextCompat.getColor(context, R.color.red_main));
        builder.setPrivacyCheckboxHidden(false);
        builder.setPrivacyTextCenterGravity(true);
        builder.setPrivacyTextSize(13);
        builder.setPrivacyText("我已阅读并同意", "");
        builder.setPrivacyCheckboxSize(13);

        // The SDK shows this toast when its own privacy box is not ticked; the dialog's agreed
        // flag plays no part on this path.
        builder.enableHintToast(true, Toast.makeText(context, "请同意服务条款", Toast.LENGTH_SHORT));
        builder.setPrivacyState(false);
        builder.setCheckedImgPath("icon_check_login_select");
        builder.setUncheckedImgPath("icon_check_login_unselect");
        // Title image placement: full width, 40 dp high, 74 dp side margins, 120 dp from the top,
        // centered. Values go through dpToPx because LayoutParams take pixels.
        RelativeLayout.LayoutParams phoneNumberLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(40));
        phoneNumberLayoutParams.setMargins(dpToPx(74), dpToPx(120), dpToPx(74), 0);
        phoneNumberLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        phoneNumberLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        ImageView titleImageView = new ImageView(context);
        titleImageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.icon_login_title));
        titleImageView.setLayoutParams(phoneNumberLayoutParams);
        // The title image is decorative; its click callback is empty.
        builder.addCustomView(titleImageView, false, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context context, View view) {
            }
        });

        // The switch-account text sits 130 dp above the bottom edge, centered.
        RelativeLayout.LayoutParams changeAccountLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        changeAccountLayoutParams.setMargins(0, 0, 0, dpToPx(130));
        changeAccountLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        changeAccountLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        TextView changeAccountTextView = new TextView(context);
        changeAccountTextView.setTextColor(Color.parseColor("#666666"));
        changeAccountTextView.setTextSize(15);
        changeAccountTextView.setText("切换账号");
        changeAccountTextView.setLayoutParams(changeAccountLayoutParams);
        // Clicking it only reveals the phone form under the SDK page, letting the user fall back
        // to number-and-code login.
        builder.addCustomView(changeAccountTextView, true, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context context, View view) {
                Log.e("onResult", "切换账号");
                contentLayout.setVisibility(View.VISIBLE);
            }
        });

        // Close image in the top-right corner, 100 dp down and 20 dp in from the right. Its click
        // mirrors the dialog's own close button: dismiss, then onLoginCancelled 100 ms later for
        // listeners that implement LoginCancelListener.
        ImageView imgView = new ImageView(context);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, dpToPx(100), dpToPx(20), 0);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        imgView.setLayoutParams(params);
        imgView.setImageResource(R.drawable.logindialogclosebg);
        builder.addCustomView(imgView, true, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context context, View view) {
                Log.e("onResult", "关闭按钮");
                // getDialog may return null by the time this SDK callback runs, so the check and
                // the try guard only the dismissal; the cancel callback is still scheduled either
                // way.
                try {
                    if (getDialog() != null) {
                        KeyboardUtils.hideSoftInput(getDialog().getWindow());
                        getDialog().dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (loginListener != null) {
                            if (loginListener instanceof LoginCancelListener){
                                ((LoginCancelListener)loginListener).onLoginCancelled();
                            }
                        }
                    }
                }, 100);
            }
        });
        return builder.build();
    }

    /**
     * Exchanges the SDK token for a session on the server. Success runs the shared post-login
     * sequence. Failure tracks and toasts the error, leaves the dialog open and shows the phone
     * form so the user can continue by hand.
     */
    private void oneKeyLoginRequest(String token) {
        Map<String, Object> map = new HashMap<>();
        map.put("jGToken", token);
        ApiRequest.postJsonFiltered(true, "https://api.media.example/cms/api/u/jg/oneKeyLogin", map, new ApiCallback() {
            @Override
            public void onFail(String error) {
                EventTracker.trackLogin(context,"0","一键登录",false,error);
                ToastUtil.showSmallToast(error);
                dismissDialog(false);
                contentLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(String object) {
                // Post-login sequence shared by all four login paths: save the user, alias
                // analytics to the user id and log the login. For a new user, and only when
                // AppConfig.lastUrl is set, the pending quick mark is also bound.
                User user = User.parse(object);
                AppConfig.saveUser(user);
                EventTracker.setAnalysysAlias(context, user.dt.id);
                EventTracker.trackLogin(context, user.dt.id, "一键登录", true,"");
                if (user.dt.isNewUser == 1) {
                    if (!TextUtils.isEmpty(AppConfig.lastUrl)) {
                        requestQuickMarkBind(AppConfig.lastUrl, user.dt.phone);
                    }
                }
                // userSettings is written on every login, as JSON or as an empty string when
                // absent, so settings from a previous account are overwritten rather than kept.
                if (!ObjectUtils.isEmpty(user.dt.userSettings)) {
                    AppConfig.store.putString("userSettings", GsonUtils.toJson(user.dt.userSettings));
                } else {
                    AppConfig.store.putString("userSettings", "");
                }
                // The dialog is dismissed first; then a WebdialogBean with status "isLogin"
                // announces the login to other subscribers on the main-thread bus.
                dismissDialog(true);
                WebdialogBean webdialogBean = new WebdialogBean();
                webdialogBean.setStatus("isLogin");
                MainThreadHelper.getInstance().post(webdialogBean);
            }
        });
    }

    /**
     * Hides the phone form so only the SDK page is visible, installs the UI config, then starts
     * loginAuth with its auto-finish flag set to true. Only result code 6000 carries a token on to
     * oneKeyLoginRequest; any other code just shows the form again.
     */
    private void startJVerifyLogin() {
        contentLayout.setVisibility(View.GONE);
        // Each of the two arguments, the portrait and landscape layouts, receives its own freshly
        // built config, so they share no custom view instances.
        JVerificationInterface.setCustomUIWithConfig(buildOneKeyUiConfig(), buildOneKeyUiConfig());
        JVerificationInterface.loginAuth(context, true, new VerifyListener() {
            @Override
            public void onResult(int code, String token, String operator, JSONObject jsonObject) {
                if (code == 6000) {
                    EventTracker.trackBtnClick(context, "一键登录","本机号码一键登录", LoginDialogFragment.class.getName(), "");
                    oneKeyLoginRequest(token);
                    Log.e("onResult", "一键登录成功" + "code=" + code);
                } else {
                    contentLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Validates in a fixed order and stops at the first problem with a toast: empty number, wrong
     * format for the country code, empty code, agreement not accepted. Only then does it send
     * phone, code and the digits of the calling code. phoneEditable is always set once the number
     * field is non-empty, because the watcher fires on every change, including the prefill.
     */
    public void loginWithPhone() {
        // inputMethodManager is assigned in initViews; the null check covers a call made before
        // that.
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(phoneEdit.getWindowToken(), 0);
        }
        EventTracker.trackBtnClick(context, "登录","手机登录", LoginDialogFragment.class.getName(), "");
        String phone = phoneEdit.getText().toString();
        String code = passwordEdit.getText().toString();
        if (phone.isEmpty()) {
            ToastUtil.showSmallToast("请输入您的手机号码");
        } else {
            if (countryCode.equals("+86")) {
                // Same rule as updateNextButtonState: with "+86", a 10- or 12-character entry, or
                // one not starting with 1, is rejected here.
                if (phoneEditable.length() != 11 || !phoneEditable.toString().startsWith("1")) {
                    ToastUtil.showSmallToast("请输入正确的手机号码");
                    return;
                }
            } else {
                // Other country codes only need 6 or more characters; no upper bound is checked.
                if (phoneEditable.length() < 6) {
                    ToastUtil.showSmallToast("请输入正确的手机号码");
                    return;
                }
            }
            if (code.isEmpty()) {
                ToastUtil.showSmallToast("请输入验证码");
            } else if (!agreed) {
                ToastUtil.showSmallToast("请同意服务条款");
            } else {
                Map<String, Object> innerMap = new HashMap<>();
                innerMap.put("phone", phone);
                innerMap.put("code", code);
                innerMap.put("phoneCode", countryCodeView.getText().toString().split("\\+")[1]);
                ApiRequest.postJsonFiltered(true, "https://api.media.example/cms/api/u/login", innerMap, new ApiCallback() {
                    @Override
                    public void onFail(String error) {
                        EventTracker.trackLogin(context,"0","手机号登录",false,error);
                        ToastUtil.showSmallToast(error);
                        // The dialog stays open with the filled fields, so the user can correct
                        // the code and retry.
                        dismissDialog(false);
                    }

                    @Override
                    public void onSuccess(String object) {
                        User user = User.parse(object);
                        AppConfig.saveUser(user);
                        EventTracker.setAnalysysAlias(context, user.dt.id);
                        EventTracker.trackLogin(context, user.dt.id, "手机号登录", true,"");
                        if (user.dt.isNewUser == 1) {
                            if (!TextUtils.isEmpty(AppConfig.lastUrl)) {
                                requestQuickMarkBind(AppConfig.lastUrl, user.dt.phone);
                            }
                        }
                        if (!ObjectUtils.isEmpty(user.dt.userSettings)) {
                            AppConfig.store.putString("userSettings", GsonUtils.toJson(user.dt.userSettings));
                        } else {
                            AppConfig.store.putString("userSettings", "");
                        }
                        dismissDialog(true);
                        WebdialogBean webdialogBean = new WebdialogBean();
                        webdialogBean.setStatus("isLogin");
                        MainThreadHelper.getInstance().post(webdialogBean);
                    }
                });
            }
        }
    }

    /**
     * Otto delivers this while the fragment is registered, from onActivityCreated until onDismiss.
     * A "success" status closes the dialog and reports onSuccess. "fail" goes through
     * dismissDialog(false), which leaves the dialog as it is; other values and an empty status are
     * ignored.
     */
    @Subscribe
    public void onLoginStatusEvent(WebdialogBean bean) {
        if (bean != null && !TextUtils.isEmpty(bean.getLoginStatus())) {
            if (bean.getLoginStatus().equals("success")) {
                dismissDialog(true);
            } else if (bean.getLoginStatus().equals("fail")) {
                dismissDialog(false);
            }
        }
    }

    /**
     * Shows a full-screen popup at the bottom of parentView that lists exList as expanded groups,
     * slides in from below over 200 ms and sits on a translucent dark background. Picking an entry
     * passes its calling code to countryCodeListener and closes the popup; cancel closes it
     * without a callback. Touches outside the content do not close it.
     */
    @SuppressLint("WrongConstant")
    public void showCountryPicker(View parentView, CountryCodeListener countryCodeListener) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.newpop_layout, null);
        final AnchoredPopupWindow popupWindow = new AnchoredPopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView cancelTextView = contentView.findViewById(R.id.tv_cancel);
        TextView saveTextView = contentView.findViewById(R.id.tv_dq);
        cancelTextView.setTypeface(BesApplication.getInstance().getTypefaceRegular());
        saveTextView.setTypeface(BesApplication.getInstance().getTypefaceRegular());
        FloatingGroupExpandableListView ex_listView = contentView.findViewById(R.id.exListView);
        ExAdapter exAdapter = new ExAdapter(context, exList);
        ex_listView.setAdapter(new WrapperExpandableListAdapter(exAdapter));
        // Every group starts expanded, so each entry can be reached by scrolling alone.
        for (int i = 0; i < exList.size(); i++) {
            ex_listView.expandGroup(i);
        }
        // Restores the selection held in ExAdapter's static indices. onActivityCreated sets them
        // to -1, so a previous dialog's choice is not carried over.
        ex_listView.setSelectedChild(ExAdapter.selectedGroup, ExAdapter.selectedChild, true);
        cancelTextView.setOnClickListener(v -> popupWindow.dismiss());
        // Entries look like "<country> +<code>"; only the code part is passed on
        exAdapter.setOnSelectListener(selected -> {
            // For example, "中国香港 +852" yields "+852", keeping the plus sign that requestVerifyCode
            // and loginWithPhone split on. An empty entry, or one without a space, is passed
            // through whole.
            if (TextUtils.isEmpty(selected) || selected.split(" ").length <= 1) {
                countryCodeListener.onCountrySelected(selected);
            } else {
                countryCodeListener.onCountrySelected(selected.split(" ")[1]);
            }
            popupWindow.dismiss();
        });
        // An ARGB color: black with alpha 0xb0, which is 176 of 255, roughly 69% opaque.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        // Relative to the parent, Y moves from 1 (one full height below) to 0, so the content
        // slides up into place while X stays fixed.
        TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0f, TranslateAnimation.RELATIVE_TO_PARENT, 0f, TranslateAnimation.RELATIVE_TO_PARENT, 1f, TranslateAnimation.RELATIVE_TO_PARENT, 0f);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(200);
        popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        popupWindow.showAtLocation(parentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        contentView.startAnimation(animation);

    }

    /**
     * Parses the embedded JSON of calling codes, with one array per initial letter plus "main",
     * and turns it into 23 ExVO groups. The switch fixes the display order: the main group first,
     * under its own label, then the letters A to Z without I, O, U and V, whatever the key order
     * in the JSON. Clearing exList first stops a repeated call from appending the groups twice.
     */
    private void loadCountryCodes() {
        exList.clear();
        String newWord = "{\"main\" : [\n" +
                "\"中国 +86\",\n" +
                "\"中国香港 +852\",\n" +
                "\"中国澳门 +853\",\n" +
                "\"中国台湾 +886\"\n" +
                "],\n" +
                "\"G\" : [\n" +
                "\"冈比亚 +220\",\n" +
                "\"刚果 +242\",\n" +
                "\"刚果民主共和国 +243\",\n" +
                "\"哥伦比亚 +57\",\n" +
                "\"哥斯达黎加 +506\",\n" +
                "\"格林纳达 +1473\",\n" +
                "\"格陵兰岛 +299\",\n" +
                "\"格鲁吉亚 +995\",\n" +
                "\"瓜德罗普 +590\",\n" +
                "\"关岛 +1671\",\n" +
                "\"圭亚那 +592\"\n" +
                "],\n" +
                "\"H\" : [\n" +
                "\"海地 +509\",\n" +
                "\"韩国 +82\",\n" +
                "\"荷兰 +31\",\n" +
                "\"荷属安的列斯 +599\",\n" +
                "\"洪都拉斯 +504\"\n" +
                "],\n" +
                "\"W\" : [\n" +
                "\"乌兹别克斯坦 +998\",\n" +
                "\"乌拉圭 +598\",\n" +
                "\"乌克兰 +380\",\n" +
                "\"乌干达 +256\",\n" +
                "\"文莱 +673\",\n" +
                "\"委内瑞拉 +58\",\n" +
                "\"危地马拉 +502\"\n" +
                "],\n" +
                "\"J\" : [\n" +
                "\"吉布提 +253\",\n" +
                "\"加拿大 +1\",\n" +
                "\"吉尔吉斯斯坦 +996\",\n" +
                "\"几内亚 +224\",\n" +
                "\"加那利群岛 +3491\",\n" +
                "\"加纳 +233\",\n" +
                "\"加蓬 +241\",\n" +
                "\"柬埔寨 +855\",\n" +
                "\"捷克 +420\"\n" +
                "],\n" +
                "\"X\" : [\n" +
                "\"叙利亚 +963\",\n" +
                "\"匈牙利 +36\",\n" +
                "\"新西兰 +64\",\n" +
                "\"新喀里多尼亚 +687\",\n" +
                "\"新加坡 +65\",\n" +
                "\"中国香港 +852\",\n" +
                "\"希腊 +30\",\n" +
                "\"西萨摩亚 +685\",\n" +
                "\"西撒哈拉 +212\",\n" +
                "\"西班牙 +34\"\n" +
                "],\n" +
                "\"K\" : [\n" +
                "\"喀麦隆 +237\",\n" +
                "\"卡塔尔 +974\",\n" +
                "\"开曼群岛 +1345\",\n" +
                "\"科摩罗 +269\",\n" +
                "\"科索沃 +883\",\n" +
                "\"科特迪瓦 +225\",\n" +
                "\"科威特 +965\",\n" +
                "\"克罗地亚 +385\",\n" +
                "\"肯尼亚 +254\"\n" +
                "],\n" +
                "\"Y\" : [\n" +
                "\"越南 +84\",\n" +
                "\"约旦 +962\",\n" +
                "\"英属维尔京群岛 +1284\",\n" +
                "\"英国 +44\",\n" +
                "\"印度尼西亚 +62\",\n" +
                "\"印度 +91\",\n" +
                "\"意大利 +39\",\n" +
                "\"以色列 +972\",\n" +
                "\"伊朗 +98\",\n" +
                "\"伊拉克 +964\",\n" +
                "\"也门 +967\",\n" +
                "\"亚美尼亚 +374\",\n" +
                "\"牙买加 +1876\"\n" +
                "],\n" +
                "\"L\" : [\n" +
                "\"拉脱维亚 +371\",\n" +
                "\"莱索托 +266\",\n" +
                "\"老挝 +856\",\n" +
                "\"黎巴嫩 +961\",\n" +
                "\"立陶宛 +370\",\n" +
                "\"利比里亚 +231\",\n" +
                "\"利比亚 +218\",\n" +
                "\"列支敦士登 +423\",\n" +
                "\"留尼旺岛 +262\",\n" +
                "\"卢森堡 +352\",\n" +
                "\"卢旺达 +250\",\n" +
                "\"罗马尼亚 +40\"\n" +
                "],\n" +
                "\"Z\" : [\n" +
                "\"中国 +86\",\n" +
                "\"中非 +236\",\n" +
                "\"智利 +56\",\n" +
                "\"直布罗陀 +350\",\n" +
                "\"乍得 +235\",\n" +
                "\"赞比亚 +260\"\n" +
                "],\n" +
                "\"M\" : [\n" +
                "\"马达加斯加 +261\",\n" +
                "\"马尔代夫 +960\",\n" +
                "\"马耳他 +356\",\n" +
                "\"马拉维 +265\",\n" +
                "\"马来西亚 +60\",\n" +
                "\"马里 +223\",\n" +
                "\"马其顿 +389\",\n" +
                "\"马绍尔群岛 +692\",\n" +
                "\"马提尼克 +596\",\n" +
                "\"马约特 +262\",\n" +
                "\"毛里求斯 +230\",\n" +
                "\"毛里塔尼亚 +222\",\n" +
                "\"美国 +1\",\n" +
                "\"美属萨摩亚 +1684\",\n" +
                "\"美属维尔京群岛 +1340\",\n" +
                "\"蒙古 +976\",\n" +
                "\"蒙塞拉特岛 +1664\",\n" +
                "\"蒙特內哥羅 +382\",\n" +
                "\"孟加拉国 +880\",\n" +
                "\"秘鲁 +51\",\n" +
                "\"密克罗尼西亚联邦 +691\",\n" +
                "\"缅甸 +95\",\n" +
                "\"摩尔多瓦 +373\",\n" +
                "\"摩洛哥 +212\",\n" +
                "\"摩纳哥 +377\",\n" +
                "\"莫桑比克 +258\",\n" +
                "\"墨西哥 +52\"\n" +
                "],\n" +
                "\"N\" : [\n" +
                "\"纳米比亚 +264\",\n" +
                "\"南非 +27\",\n" +
                "\"尼泊尔 +977\",\n" +
                "\"尼加拉瓜 +505\",\n" +
                "\"尼日尔 +227\",\n" +
                "\"尼日利亚 +234\",\n" +
                "\"挪威 +47\"\n" +
                "],\n" +
                "\"A\" : [\n" +
                "\"阿尔巴尼亚 +355\",\n" +
                "\"阿尔及利亚 +213\",\n" +
                "\"阿富汗 +93\",\n" +
                "\"阿根廷 +54\",\n" +
                "\"阿拉伯联合酋长国 +971\",\n" +
                "\"阿鲁巴岛 +297\",\n" +
                "\"阿曼 +968\",\n" +
                "\"阿塞拜疆 +994\",\n" +
                "\"阿森松 +247\",\n" +
                "\"埃及 +20\",\n" +
                "\"埃塞俄比亚 +251\",\n" +
                "\"爱尔兰 +353\",\n" +
                "\"爱沙尼亚 +372\",\n" +
                "\"安道尔 +376\",\n" +
                "\"安哥拉 +244\",\n" +
                "\"安圭拉 +1264\",\n" +
                "\"安提瓜和巴布达 +1268\",\n" +
                "\"奥地利 +43\",\n" +
                "\"奥兰群岛 +358\",\n" +
                "\"澳大利亚 +61\",\n" +
                "\"中国澳门 +853\"\n" +
                "],\n" +
                "\"B\" : [\n" +
                "\"巴巴多斯 +1246\",\n" +
                "\"巴哈马 +1242\",\n" +
                "\"巴基斯坦 +92\",\n" +
                "\"巴拉圭 +595\",\n" +
                "\"巴勒斯坦 +970\",\n" +
                "\"巴林 +973\",\n" +
                "\"巴拿马 +507\",\n" +
                "\"巴西 +55\",\n" +
                "\"白俄罗斯 +375\",\n" +
                "\"百慕大 +1441\",\n" +
                "\"保加利亚 +359\",\n" +
                "\"北马里亚纳群岛 +1670\",\n" +
                "\"贝宁 +229\",\n" +
                "\"比利时 +32\",\n" +
                "\"冰岛 +354\",\n" +
                "\"波多黎各 +1787\",\n" +
                "\"波黑 +387\",\n" +
                "\"波兰 +48\",\n" +
                "\"玻利维亚 +591\",\n" +
                "\"伯利兹 +501\",\n" +
                "\"博茨瓦纳 +267\",\n" +
                "\"不丹 +975\",\n" +
                "\"布基拉法索 +226\",\n" +
                "\"布隆迪 +257\"\n" +
                "],\n" +
                "\"P\" : [\n" +
                "\"帕劳 +680\",\n" +
                "\"葡萄牙 +351\"\n" +
                "],\n" +
                "\"C\" : [\n" +
                "\"朝鲜 +850\",\n" +
                "\"赤道几内亚 +240\"\n" +
                "],\n" +
                "\"Q\" : [\n" +
                "\"千里达及托巴哥 +1868\"\n" +
                "],\n" +
                "\"D\" : [\n" +
                "\"丹麦 +45\",\n" +
                "\"德国 +49\",\n" +
                "\"多哥 +228\",\n" +
                "\"多米尼加共和国 +1809\",\n" +
                "\"多米尼克 +1767\"\n" +
                "],\n" +
                "\"R\" : [\n" +
                "\"日本 +81\",\n" +
                "\"瑞典 +46\",\n" +
                "\"瑞士 +41\"\n" +
                "],\n" +
                "\"E\" : [\n" +
                "\"俄罗斯 +7\",\n" +
                "\"厄瓜多尔 +593\",\n" +
                "\"厄立特里亚 +291\"\n" +
                "],\n" +
                "\"S\" : [\n" +
                "\"圣诞岛 +61\",\n" +
                "\"圣基茨和尼维斯 +1869\",\n" +
                "\"圣卢西亚 +1758\",\n" +
                "\"圣马力诺 +378\",\n" +
                "\"圣马力诺 +378\",\n" +
                "\"圣皮埃尔和密克隆群岛 +508\",\n" +
                "\"圣文森特和格林纳丁斯 +1784\",\n" +
                "\"斯里兰卡 +94\",\n" +
                "\"斯洛伐克 +421\",\n" +
                "\"斯洛文尼亚 +386\",\n" +
                "\"斯威士兰 +268\",\n" +
                "\"苏丹 +249\",\n" +
                "\"苏里南 +597\",\n" +
                "\"索马里 +252\",\n" +
                "\"塔吉克斯坦 +992\",\n" +
                "\"沙特阿拉伯 +966\",\n" +
                "\"塞舌尔 +248\",\n" +
                "\"塞浦路斯 +357\",\n" +
                "\"塞内加尔 +221\",\n" +
                "\"塞拉利昂 +232\",\n" +
                "\"塞尔维亚 +381\",\n" +
                "\"萨尔瓦多 +503\",\n" +
                "\"萨尔瓦多 +503\"\n" +
                "],\n" +
                "\"F\" : [\n" +
                "\"法国 +33\",\n" +
                "\"法罗群岛 +298\",\n" +
                "\"法属波利尼西亚 +689\",\n" +
                "\"法属圭亚那 +594\",\n" +
                "\"梵蒂冈 +379\",\n" +
                "\"菲律宾 +63\",\n" +
                "\"斐济 +679\",\n" +
                "\"芬兰 +358\",\n" +
                "\"佛得角 +238\"\n" +
                "],\n" +
                "\"T\" : [\n" +
                "\"汤加 +676\",\n" +
                "\"坦桑尼亚 +255\",\n" +
                "\"泰国 +66\",\n" +
                "\"中国台湾 +886\",\n" +
                "\"特克斯和凯科斯群岛 +1649\",\n" +
                "\"突尼斯 +216\",\n" +
                "\"图瓦卢 +688\",\n" +
                "\"土耳其 +90\",\n" +
                "\"土库曼斯坦 +993\"\n" +
                "]\n" +
                "}";
        ExJsonVO json = ExJsonVO.parse(newWord);
        // The bound 23 equals the number of switch cases, so each case runs exactly once and every
        // group is added in that order.
        for (int i = 0; i < 23; i++) {
            ExVO exVO = new ExVO();
            switch (i) {
                case 0:
                    exVO.name = "常用";
                    exVO.sonNames = json.main;
                    break;
                case 1:
                    exVO.name = "A";
                    exVO.sonNames = json.A;
                    break;
                case 2:
                    exVO.name = "B";
                    exVO.sonNames = json.B;
                    break;
                case 3:
                    exVO.name = "C";
                    exVO.sonNames = json.C;
                    break;
                case 4:
                    exVO.name = "D";
                    exVO.sonNames = json.D;
                    break;
                case 5:
                    exVO.name = "E";
                    exVO.sonNames = json.E;
                    break;
                case 6:
                    exVO.name = "F";
                    exVO.sonNames = json.F;
                    break;
                case 7:
                    exVO.name = "G";
                    exVO.sonNames = json.G;
                    break;
                case 8:
                    exVO.name = "H";
                    exVO.sonNames = json.H;
                    break;
                case 9:
                    exVO.name = "J";
                    exVO.sonNames = json.J;
                    break;
                case 10:
                    exVO.name = "K";
                    exVO.sonNames = json.K;
                    break;
                case 11:
                    exVO.name = "L";
                    exVO.sonNames = json.L;
                    break;
                case 12:
                    exVO.name = "M";
                    exVO.sonNames = json.M;
                    break;
                case 13:
                    exVO.name = "N";
                    exVO.sonNames = json.N;
                    break;
                case 14:
                    exVO.name = "P";
                    exVO.sonNames = json.P;
                    break;
                case 15:
                    exVO.name = "Q";
                    exVO.sonNames = json.Q;
                    break;
                case 16:
                    exVO.name = "R";
                    exVO.sonNames = json.R;
                    break;
                case 17:
                    exVO.name = "S";
                    exVO.sonNames = json.S;
                    break;
                case 18:
                    exVO.name = "T";
                    exVO.sonNames = json.T;
                    break;
                case 19:
                    exVO.name = "W";
                    exVO.sonNames = json.W;
                    break;
                case 20:
                    exVO.name = "X";
                    exVO.sonNames = json.X;
                    break;
                case 21:
                    exVO.name = "Y";
                    exVO.sonNames = json.Y;
                    break;
                case 22:
                    exVO.name = "Z";
                    exVO.sonNames = json.Z;
                    break;
            }
            exList.add(exVO);
        }
    }

    /**
     * Runs setup in dependency order: turn off cancellation (back and outside touches cannot close
     * the dialog), register on the bus for login events, reset the picker selection, load the
     * country list, bind views (needs rootView and context), attach input listeners (need the
     * bound views), and finally make a silent one-key attempt.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().setCancelable(false);
        try{
            // A registration failure is printed and setup continues; onLoginStatusEvent then
            // receives no events.
            MainThreadHelper.getInstance().register(this);
        }catch (Exception e){
            e.printStackTrace();
        }
        ExAdapter.selectedChild = -1;
        ExAdapter.selectedGroup = -1;
        loadCountryCodes();
        initViews();
        initInputListeners();
        tryOneKeyLoginOnMobile(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Closes without a login. 100 ms later it reports onLoginCancelled, but only if the
            // listener also implements LoginCancelListener; plain listeners get just onDisappear
            // from onDismiss.
            case R.id.iv_close:
                KeyboardUtils.hideSoftInput(getDialog().getWindow());
                getDialog().dismiss();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (loginListener != null) {
                            if (loginListener instanceof LoginCancelListener){
                                ((LoginCancelListener)loginListener).onLoginCancelled();
                            }
                        }
                    }
                }, 100);
                break;
            // WeChat login requires agreement, then asks Umeng for the WeChat profile with
            // authorization on each request; the result arrives in thirdPartyAuthListener.
            case R.id.iv_wx:
                if (!agreed) {
                    ToastUtil.showSmallToast("请同意服务条款");
                } else {
                    UMShareConfig config = new UMShareConfig();
                    config.isNeedAuthOnGetUserInfo(true);
                    UMShareAPI.get(context).setShareConfig(config);
                    UMShareAPI.get(context).getPlatformInfo(getActivity(), SHARE_MEDIA.WEIXIN, thirdPartyAuthListener);
                }
                break;
            // Huawei ID login requests an ID token and starts the sign-in activity;
            // onActivityResult receives its result under the same request code.
            case R.id.iv_hw:
                if (!agreed) {
                    ToastUtil.showSmallToast("请同意服务条款");
                } else {
                    HuaweiIdAuthParams authParams = new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
                            .setIdToken()
                            .createParams();
                    startActivityForResult(HuaweiIdAuthManager.getService(getActivity(), authParams).getSignInIntent(),8888);
                }
                break;
            // Unlike the automatic attempt in onActivityCreated, a tap here reports missing mobile
            // data with a toast.
            case R.id.tv_onelogin:
                tryOneKeyLoginOnNetwork(true);
                break;
            case R.id.tv_login:
                loginWithPhone();
                break;
            case R.id.tv_getcode:
                requestVerifyCode();
                break;
            case R.id.tv_agreement:
                WebActivity.startWebActivity(context, "https://www.media.example/privacy-policy/main.html","隐私政策");
                break;
            // Toggles the checkbox rather than agreed itself, so the checkbox listener stays the
            // only writer of agreed.
            case R.id.tv_read:
                agreeCheckBox.setChecked(!agreed);
                break;
            case R.id.tv_tk:
                WebActivity.startWebActivity(context, "https://www.media.example/privacy-policy/userPolicy.html","用户协议");
                break;
            // The picker is anchored to the form. Its callback updates countryCode first,
            // re-checks the number against the new country's format, then updates the label the
            // requests read.
            case R.id.tv_select_num:
                showCountryPicker(contentLayout, new CountryCodeListener() {
                    @Override
                    public void onCountrySelected(String countrycode) {
                        countryCode = countrycode;
                        updateNextButtonState();
                        countryCodeView.setText(countryCode);
                    }
                });
                break;
        }
    }


    /**
     * Inflates the layout once and keeps it in rootView, so a later call returns the same view
     * tree with its bound listeners. initViews also sets this view as the dialog's content.
     */
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.logindialog, null);
        }
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * A plain Dialog with the DownloadVideoDialog style. Content, full-screen size and
     * non-cancelable behavior are applied later, in initViews and onActivityCreated.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new Dialog(context, R.style.DownloadVideoDialog);
    }

    /**
     * Runs on every dismissal, whether after a login, a close button or a bus event. It
     * unregisters from the bus, clears CastManager's local-ad flag, stops the countdown and
     * reports onDisappear 100 ms later. After a successful login the listener therefore receives
     * both onSuccess and onDisappear.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        MainThreadHelper.getInstance().unregister(this);
        CastManager.getInstance().setHasLocalAd(false);
        handler.removeCallbacksAndMessages(null);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loginListener != null) {
                    loginListener.onDisappear();
                }
            }
        }, 100);
    }

    /**
     * Runs on each start, once the dialog window exists, so the dim setting is reapplied whenever
     * the fragment becomes visible again.
     */
    @Override
    public void onStart() {
        super.onStart();
        //使背景不变暗
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0f;
        window.setAttributes(params);
    }

    /**
     * Without a listener, every callback finds loginListener null and skips its notification
     * silently.
     */
    public void setOnLoginedListener(LoginResultListener loginListener) {
        this.loginListener = loginListener;
    }

    /**
     * Handles the Umeng result of the WeChat request made in onClick.
     */
    public UMAuthListener thirdPartyAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        // Only the unionid entry of the returned profile is used. Without it the login stops with
        // a toast and the dialog stays open.
        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            Log.i("LoginDialog", "data==>" + map.keySet());
            String unionId = map.get("unionid");
            Log.i("LoginDialog", "unionid==>" + unionId);
            if (!TextUtils.isEmpty(unionId)) {
                loginByUnionIdRequest(unionId);
            } else {
                ToastUtil.showSmallToast("微信授权失败");
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            // The platform is compared by name. A WeChat error whose message contains "2008" gets
            // a not-installed toast, other WeChat errors a generic failure toast, and QQ errors
            // their own toast; other platforms fail silently.
            String plat = share_media.toString();
            if (plat.equals(SHARE_MEDIA.WEIXIN.toString())) {
                if (throwable.getMessage().contains("2008")) {
                    ToastUtil.showSmallToast("您还没有安装微信");
                } else {
                    ToastUtil.showSmallToast("微信登录失败");
                }
            } else if (plat.equals(SHARE_MEDIA.QQ.toString())) {
                ToastUtil.showSmallToast("QQ登录失败");
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            ToastUtil.showSmallToast("取消了");
        }
    };

    /**
     * Sends the quick mark, which the callers take from AppConfig.lastUrl, together with the new
     * user's phone. Both outcomes are ignored, so this request has no effect on the login that
     * triggered it.
     */
    private void requestQuickMarkBind(String quickMark, String phone) {
        Map<String, Object> map = new HashMap<>();
        map.put("quickMark", quickMark);
        map.put("phone", phone);
        ApiRequest.postJsonFiltered(true, "https://api.media.example/cms/api/u/openingStore/quickMark", map, new ApiCallback() {
            @Override
            public void onFail(String error) {

            }

            @Override
            public void onSuccess(String object) {

            }
        });
    }

    /**
     * A response without dt does not log in; instead it opens the register-and-bind screen with
     * the union id and type 1, and the dialog stays open. Otherwise the shared post-login sequence
     * runs. Failure tracks and toasts the error and keeps the dialog.
     */
    private void loginByUnionIdRequest(String unionId) {
        Map<String, Object> map = new HashMap<>();
        map.put("unionId", unionId);
        ApiRequest.postJsonFiltered(true, "https://api.media.example/cms/api/u/loginByUnionId", map, new ApiCallback() {
            @Override
            public void onFail(String error) {
                EventTracker.trackLogin(context,"0","微信登录",false,error);
                ToastUtil.showSmallToast(error);
                dismissDialog(false);
            }

            @Override
            public void onSuccess(String object) {
                // dt is checked through BaseBean first, so User.parse is reached only when a user
                // payload is present.
                if (BaseBean.parse(object).dt != null) {
                    User user = User.parse(object);
                    AppConfig.saveUser(user);
                    EventTracker.setAnalysysAlias(context, user.dt.id);
                    EventTracker.trackLogin(context, user.dt.id, "微信登录", true,"");
                    if (user.dt.isNewUser == 1) {
                        if (!TextUtils.isEmpty(AppConfig.lastUrl)) {
                            requestQuickMarkBind(AppConfig.lastUrl, user.dt.phone);
                        }
                    }
                    if (!ObjectUtils.isEmpty(user.dt.userSettings)) {
                        AppConfig.store.putString("userSettings", GsonUtils.toJson(user.dt.userSettings));
                    } else {
                        AppConfig.store.putString("userSettings", "");
                    }
                    dismissDialog(true);
                    WebdialogBean webdialogBean = new WebdialogBean();
                    webdialogBean.setStatus("isLogin");
                    MainThreadHelper.getInstance().post(webdialogBean);
                } else {
                    NewRegisterBindActivity.launch(context, unionId, 1);
                }
            }
        });
    }

    /**
     * Follows the WeChat union-id flow but passes type 2 to the register-and-bind screen. That
     * screen opens for a successful response without dt, or for a failure whose message exactly
     * matches the server's user-not-found text. Other failures only track the error and leave the
     * dialog open without a toast.
     */
    private void loginByHuaWei(String unionId) {
        Map<String, Object> map = new HashMap<>();
        map.put("huaWeiUnionId", unionId);
        ApiRequest.postJsonFiltered(true, "https://api.media.example/cms/api/u/loginByHuaWeiUnionId", map, new ApiCallback() {
            @Override
            public void onFail(String error) {
                EventTracker.trackLogin(context,"0","华为登录",false,error);
                if (error.equals("用户不存在")) {
                    NewRegisterBindActivity.launch(context, unionId, 2);
                } else {
                    dismissDialog(false);
                }
            }

            @Override
            public void onSuccess(String object) {
                if (BaseBean.parse(object).dt != null) {
                    User user = User.parse(object);
                    AppConfig.saveUser(user);
                    EventTracker.setAnalysysAlias(context, user.dt.id);
                    EventTracker.trackLogin(context, user.dt.id, "华为登录", true,"");
                    if (user.dt.isNewUser == 1) {
                        if (!TextUtils.isEmpty(AppConfig.lastUrl)) {
                            requestQuickMarkBind(AppConfig.lastUrl, user.dt.phone);
                        }
                    }
                    if (!ObjectUtils.isEmpty(user.dt.userSettings)) {
                        AppConfig.store.putString("userSettings", GsonUtils.toJson(user.dt.userSettings));
                    } else {
                        AppConfig.store.putString("userSettings", "");
                    }
                    dismissDialog(true);
                    WebdialogBean webdialogBean = new WebdialogBean();
                    webdialogBean.setStatus("isLogin");
                    MainThreadHelper.getInstance().post(webdialogBean);
                } else {
                    NewRegisterBindActivity.launch(context, unionId, 2);
                }
            }
        });
    }

    /**
     * onSuccess follows each successful login by 100 ms; onDisappear follows each dismissal by 100
     * ms, including the one after a success.
     */
    public interface LoginResultListener {
        void onSuccess();

        void onDisappear();
    }

    /**
     * Opt-in extension: onLoginCancelled runs only when one of the two close buttons dismisses the
     * dialog, and only for listeners that implement this interface.
     */
    public interface LoginCancelListener extends LoginResultListener{
        void onLoginCancelled();
    }

    /**
     * Receives the calling code chosen in showCountryPicker, with its leading plus sign whenever
     * the entry contains a space.
     */
    public interface CountryCodeListener {
        void onCountrySelected(String countrycode);
    }

    /**
     * Only the Huawei sign-in result is handled. On success its union id goes to loginByHuaWei; on
     * failure the status code is logged and nothing is shown to the user.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 8888 is the request code of the Huawei ID sign-in
        if (requestCode == 8888){
            Task<AuthHuaweiId> authHuaweiIdTask = HuaweiIdAuthManager.parseAuthResultFromIntent(data);
            if (authHuaweiIdTask.isSuccessful()) {
                AuthHuaweiId huaweiAccount = authHuaweiIdTask.getResult();
                loginByHuaWei(huaweiAccount.getUnionId());
                Log.e("UnionId", "UnionId:" + huaweiAccount.getUnionId());
            } else {
                Log.e("failed", "sign in failed : " + ((ApiException) authHuaweiIdTask.getException()).getStatusCode());
            }
        }
    }

}

/*
 * Shows the signed-in app user's name and avatar and lets them confirm a login that was started
 * elsewhere, identified by a token in the query of a launch URL. onCreate pulls that token out.
 * Every onResume redraws the buttons from isLoginSuc and refetches the user profile, falling back
 * to the locally stored user data when the request fails. A tap on the avatar, name or login
 * button does one of three things: it sends the user to sign in, asks them to bind a phone, or
 * posts both the app token and the URL token to the server. A successful login sets isLoginSuc, so
 * the status view replaces the login button.
 */
package com.lanvezo.app.pluginhome.operation.ott;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bestv.commonlibs.BaseActivity;
import bestv.commonlibs.model.CommonJumpModel;
import bestv.commonlibs.model.CommonModel;
import bestv.commonlibs.net.ApiManager;
import bestv.commonlibs.net.CommonSubsciber;
import bestv.commonlibs.net.util.ImageUtils;
import bestv.commonlibs.util.ModelUtil;
import bestv.commonlibs.util.PageUtil;
import com.lanvezo.app.pluginplayer.util.StringTool;
import bestv.commonlibs.util.TextViewUtils;
import bestv.commonlibs.util.ToastUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginplayer.cache.info.TokenInfo;
import bestv.commonlibs.net.info.UserInfo;
import com.lanvezo.app.pluginhome.model.user.OttLoginModel;
import com.lanvezo.app.pluginhome.model.user.UserMsgModel;
import com.lanvezo.app.pluginhome.net.api.ApiUser;
import com.lanvezo.app.pluginhome.operation.discover.WebPageActivity;
import com.lanvezo.app.pluginhome.util.LoginUtil;
import com.lanvezo.app.pluginhome.util.UrlUtil;
import com.lanvezo.app.pluginhome.view.dialog.ConfirmDialog;
import com.lanvezo.app.pluginhome.view.dialog.LoadingDialog;

import java.net.URL;
import java.util.TreeMap;

import okhttp3.FormBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OttLoginActivity extends BaseActivity {

    @Override
    public String getPageName() {
        return "";
    }

    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.avatar)
    ImageView avatarView;
    @BindView(R.id.name)
    TextView nameView;
    @BindView(R.id.login)
    TextView loginView;
    @BindView(R.id.agreement)
    TextView agreementView;
    @BindView(R.id.login_status)
    TextView loginStatusView;
    /**
     * Set only by a successful login response and read by showView, so the confirmed state
     * survives later onResume calls of this instance.
     */
    boolean isLoginSuc = false;
    /**
     * Value of the token query parameter of the launch URL, sent as ott_token in the login
     * request.
     */
    private String ott_token;

    /**
     * Starts this screen with the raw URL in the url extra; a URL without a token query parameter
     * makes onCreate close the screen.
     */
    public static void showActivty(Context context, String url) {
        Intent intent = new Intent(context, OttLoginActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
        PageUtil.doPageAnimStartActivity(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actiivty_ott_login);
        ButterKnife.bind(this);
        // Html.fromHtml renders the font tag, so the agreement title shows in red after the plain
        // lead-in text.
        agreementView.setText(Html.fromHtml("登录账号表示您已阅读并同意<font color=\"#db0606\">《用户服务协议》</font>"));
        try {
            Intent intent = getIntent();
            // The token is parsed and checked only when a url extra is present; otherwise
            // ott_token stays unset.
            if (intent.hasExtra("url")) {
                String url = intent.getStringExtra("url");
                // A malformed URL makes the URL constructor throw, which lands in the catch below
                // and closes the screen just as a missing token does.
                URL netUrl = new URL(url);
                ott_token = (String) UrlUtil.getMapValue(netUrl.getQuery()).get("token");
                if (TextUtils.isEmpty(ott_token)) {
                    ToastUtil.showToast("参数错误");
                    finish();
                }
            }

        } catch (Exception e) {
            ToastUtil.showToast("参数错误");
            finish();
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just on create, so returning from the sign-in or phone-binding
        // screens shows fresh profile data.
        showView();
        getDataFromNet();
    }


    /**
     * Shows a loading dialog and asks the server for the profile under the stored app token,
     * working on an IO thread and delivering results on the main thread.
     */
    private void getDataFromNet() {
        LoadingDialog.show(this);
        ApiManager.retrofit.create(ApiUser.class).getUserInfo(TokenInfo.getToken()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Subscriber<UserMsgModel>() {
                    @Override
                    public void onCompleted() {
                        LoadingDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismiss();
                        // On failure the stored user data is shown unchanged.
                        initData();
                    }

                    @Override
                    public void onNext(UserMsgModel model) {
                        // A non-null model with code 0 replaces the stored profile with its JSON;
                        // anything else clears the local login, so initData shows the logged-out
                        // state.
                        if (model != null && model.code == 0) {
                            UserInfo.saveUserMsg(ApiManager.gson.toJson(model));
                        } else {
                            UserInfo.setUserLogout();
                        }
                        initData();
                    }
                }
        );

    }

    /**
     * The status view and the login button with its agreement line are never visible together.
     */
    private void showView() {
        if (isLoginSuc) {
            loginStatusView.setVisibility(View.VISIBLE);
            loginView.setVisibility(View.GONE);
            agreementView.setVisibility(View.GONE);
        } else {
            loginView.setVisibility(View.VISIBLE);
            agreementView.setVisibility(View.VISIBLE);
            loginStatusView.setVisibility(View.GONE);
        }

    }

    /**
     * Fills the name and avatar from the stored user data; an empty user id counts as logged out.
     */
    private void initData() {
        if (TextUtils.isEmpty(UserInfo.getUserId())) {
            nameView.setText("未登录");
        } else {
            String s = UserInfo.getName();
            // Without a name the masked phone is used, e.g. 13812345678 becomes 138xxxx5678; a
            // null phone or one shorter than three characters leaves the builder empty, so the
            // fallback name is used.
            if (StringTool.isEmpty(s)) {
                String phone = UserInfo.getPhone();
                StringBuilder sb = new StringBuilder();
                try {
                    sb.append(phone.substring(0, 3)).append("xxxx").append(phone.substring(7));
                } catch (Exception e) {
                    // a partly masked phone number is still used below
                } finally {
                    s = sb.toString();
                    if (StringTool.isEmpty(s)) {
                        s = "TvApp";
                    }
                }
            }
            nameView.setText(TextViewUtils.formateUserName(s));
        }
        String avater = UserInfo.getAvater();
        // An empty avatar URL shows the default drawable; otherwise the image is loaded as a
        // circle, with the same drawable as placeholder and error image.
        if (TextUtils.isEmpty(avater)) {
            avatarView.setImageResource(R.drawable.ott_defult_avatar);
        } else {
            ImageUtils.loadCircleImage(OttLoginActivity.this, avater, avatarView, R.drawable.ott_defult_avatar, R.drawable.ott_defult_avatar);
        }
    }

    @OnClick({R.id.close, R.id.login, R.id.agreement, R.id.name, R.id.avatar})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.avatar:
            // Avatar, name and login button share one action.
            case R.id.name:
            case R.id.login:
                loginOtt();
                break;
            case R.id.agreement:
                // Opens the agreement page in the in-app web screen, passing the target as a JSON
                // jump model with caching turned off.
                Intent intent1 = new Intent(OttLoginActivity.this, WebPageActivity.class);
                CommonJumpModel m = new CommonJumpModel();
                m.attr = "6";
                m.name = "用户服务协议";
                m.url = "https://agreement.example/ottuser/ottUserAgreement.html";
                m.needCache = false;
                intent1.putExtra("json", ModelUtil.getjson(m));
                startActivity(intent1);
                PageUtil.doPageAnimStartActivity(OttLoginActivity.this);
                break;
        }
    }

    /**
     * Chooses among three paths: no stored user id starts sign-in, and a stored phone that fails
     * the mobile-number check prompts for phone binding; only when both checks pass is the login
     * request sent.
     */
    private void loginOtt() {
        if (TextUtils.isEmpty(UserInfo.getUserId())) {
            LoginUtil.login(this);
        } else {
            if (!StringTool.isMobileNO(UserInfo.getPhone())) {
                final ConfirmDialog dialog = new ConfirmDialog(this);
                dialog.setContent("很抱歉，您还未绑定手机号,请先\n绑定手机号再继续");
                dialog.setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LoginUtil.bindPhone(OttLoginActivity.this);
                        dialog.dismiss();
                    }
                });
                dialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // The dialog's content view is resized to wrap its text and centred, while the
                // text inside it is left-aligned.
                TextView content = dialog._content;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                content.setLayoutParams(params);
                content.setGravity(Gravity.LEFT | Gravity.CENTER);
                dialog.show();
                // Stops here, so no login request is sent until a phone is bound.
                return;
            }
            LoadingDialog.show(this);
            // TreeMap keeps the form fields in key order, with ott_token before token.
            TreeMap<String, String> map = new TreeMap<>();
            map.put("token", TokenInfo.getToken());
            map.put("ott_token", ott_token);
            FormBody fromRequesrBody = ApiManager.getFromRequesrBody(map);
            ApiManager.retrofit.create(ApiUser.class).ottLogin(fromRequesrBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CommonSubsciber<OttLoginModel>() {
                @Override
                public void onResponse(OttLoginModel model) {
                    OttLoginModel.DataBean data = model.data;
                    // Success is the string code "0" inside data, not a top-level code.
                    if (null != data && "0".equals(data.code)) {
                        isLoginSuc = true;
                        showView();
                    } else {
                        // A null data shows an empty toast.
                        ToastUtil.showToast(data == null ? "" : "" + data.error);
                    }
                    LoadingDialog.dismiss();
                }

                @Override
                public void onErrorResponse(Throwable e, CommonModel commonModel) {
                    ToastUtil.showToast("" + commonModel.error);
                    LoadingDialog.dismiss();
                }
            });
        }
    }
}

/*
 * Shows a single password field and, on submit, posts the cached token, the bound phone number and
 * the typed password as a JSON body to the user/login endpoint. showActivity allows entry only
 * when a user id and a phone are stored, then starts the screen for a result with request code
 * 100. The eye icon flips isCurrShowPwd, and showPwd re-applies the matching icon and input type.
 * A reply with code 0 replaces the cached token and user id and finishes with RESULT_OK. Any other
 * code, or a network error, shows a one-button dialog and leaves the screen open, and onDestroy
 * cancels a request still in flight.
 */
package com.lanvezo.app.pluginhome.operation.childmodel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import bestv.commonlibs.net.info.UserInfo;
import bestv.commonlibs.util.ToastUtil;
import com.lanvezo.app.pluginplayer.util.UiUtil;
import bestv.commonlibs.net.ApiManager;
import com.lanvezo.app.pluginplayer.cache.info.TokenInfo;
import com.lanvezo.app.pluginhome.view.dialog.LoadingDialog;
import com.lanvezo.app.pluginhome.model.user.UserLoginModel;
import com.lanvezo.app.pluginhome.net.api.ApiUser;
import com.lanvezo.app.pluginhome.view.dialog.OneConfirmDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginhome.BaseActivity;

import java.util.TreeMap;

import okhttp3.RequestBody;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ResetChildPwdActivity extends BaseActivity {
    @BindView(R.id.image_left)
    ImageView imageLeft;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.top_bar)
    FrameLayout topBar;
    @BindView(R.id.iv_login_secret_icon)
    ImageView ivLoginSecretIcon;
    @BindView(R.id.pwd_edit)
    EditText pwdEdit;
    @BindView(R.id.iv_showpwd)
    ImageView ivShowpwd;
    @BindView(R.id.login_btn)
    Button loginBtn;

    /**
     * Whether the password is shown as plain text; onCreate sets it false and showPwd writes it on
     * every call, so flag, icon and input type stay in step.
     */
    private boolean isCurrShowPwd;
    private Activity mActivity;
    /**
     * The pending login request, kept so onDestroy can unsubscribe it and stop callbacks from
     * reaching a finished activity.
     */
    private Subscription loginSubscription;

    /**
     * The user id is checked first, so a caller with neither id nor phone sees only the login
     * toast; the phone toast appears only for a logged-in user with no phone. The caller's
     * onActivityResult receives request code 100.
     */
    public static void showActivity(Activity activity) {
        if (TextUtils.isEmpty(UserInfo.getUserId())) {
            ToastUtil.showToast("请先登录");
            return;
        } else if (TextUtils.isEmpty(UserInfo.getPhone())) {
            ToastUtil.showToast("请先绑定手机");
            return;
        }
        Intent intent = new Intent(activity, ResetChildPwdActivity.class);
        activity.startActivityForResult(intent, 100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_childpwd);
        isCurrShowPwd = false;
        mActivity = this;
        // Binding must run before initView, which uses topBar, title, ivShowpwd and pwdEdit; those
        // fields are null until bind fills them.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Top padding equal to the status bar height keeps the bar's content below the system
        // status bar.
        topBar.setPadding(0, UiUtil.getStatusBarHeight(this), 0, 0);
        title.setText("");
        showPwd(isCurrShowPwd);
    }

    @OnClick({R.id.image_left, R.id.iv_showpwd, R.id.login_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_left:
                finish();
                break;
            case R.id.iv_showpwd:
                // The flag is toggled here and passed to showPwd, which writes the same value back
                // and redraws the icon and field.
                isCurrShowPwd = !isCurrShowPwd;
                showPwd(isCurrShowPwd);
                break;
            case R.id.login_btn:
                sendToLogin();
                break;
            default:
                break;
        }
    }

    private void showPwd(boolean isShow) {
        if (isShow) {
            isCurrShowPwd = true;
            ivShowpwd.setImageResource(R.drawable.login_show_pwd);
            //设置edittext成可见状态
            pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT);
            // The cursor is placed after the last character; for example, with five characters
            // typed the selection goes to index 5.
            int i = pwdEdit.getText().length();
            pwdEdit.setSelection(i);
        } else {
            isCurrShowPwd = false;
            ivShowpwd.setImageResource(R.drawable.login_hide_pwd);
            pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            int i = pwdEdit.getText().length();
            pwdEdit.setSelection(i);
        }
    }

    private void sendToLogin() {
        // The loading dialog is shown before the request starts and dismissed in onCompleted or
        // onError.
        LoadingDialog.show(this);
        // A TreeMap keeps its keys sorted, so the JSON fields come out in alphabetical order:
        // cellphone, password, token.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("token", TokenInfo.getToken());
        params.put("cellphone", UserInfo.getPhone());
        // The text is sent exactly as typed, and an empty field is still posted.
        params.put("password", pwdEdit.getEditableText().toString());
        RequestBody body = RequestBody.create(ApiManager.Media_RAW, ApiManager.gson.toJson(params));
        // The request runs on the IO scheduler and its callbacks on the main thread, which the
        // dialogs and finish() require.
        loginSubscription = ApiManager.retrofit.create(ApiUser.class).login("user/login", body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserLoginModel>() {
                    @Override
                    public void onCompleted() {
                        LoadingDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismiss();
                        OneConfirmDialog dialog = new OneConfirmDialog(mActivity);
                        dialog.setContent("网络异常，请稍后重试");
                        dialog.show();
                    }

                    @Override
                    public void onNext(UserLoginModel userLoginModel) {
                        // A non-zero code means the server refused the request; its error text is
                        // shown and the screen stays open for another try.
                        if (userLoginModel.code != 0) {
                            OneConfirmDialog dialog = new OneConfirmDialog(mActivity);
                            dialog.setContent(userLoginModel.error);
                            dialog.show();
                        } else {
                            // On success the cached token and UUID are replaced with the values in
                            // result before RESULT_OK is returned to the caller.
                            TokenInfo.setToken(userLoginModel.result.token);
                            TokenInfo.setUUID(userLoginModel.result.userId);
                            setMyResult();
                        }
                    }
                });
    }

    private void setMyResult() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing keeps onNext and onError from showing dialogs on a destroyed activity.
        if (loginSubscription != null && !loginSubscription.isUnsubscribed()) {
            loginSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return null;
    }
}

package bestv.plugin.personal.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import bestv.commonlibs.BaseActivity;
import bestv.commonlibs.model.CommonModel;
import bestv.commonlibs.net.ApiManager;
import bestv.commonlibs.net.CommonSubsciber;
import bestv.commonlibs.util.ToastUtil;
import bestv.commonlibs.view.CustomTitleView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginhome.net.api.ApiUser;
import com.lanvezo.app.pluginhome.net.url.UrlUser;
import com.lanvezo.app.pluginhome.view.dialog.OneConfirmDialog;
import com.lanvezo.app.pluginplayer.util.StringTool;

import java.util.TreeMap;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Shared screen of the account forms (register, forgotten password, change password, bind phone):
 * one layout holding every row (phone, captcha, old/new passwords); each subclass hides the rows it
 * does not need in iniViews() and names the captcha request's body in getSendVerifycodeParams().
 */
public abstract class BaseLoginActivity extends BaseActivity {
    /** Seconds the "get code" button waits before a new code can be asked for. */
    private static final int CODE_WAIT_SECONDS = 60;

    /** Which form this is: 1 change password, 3 forgotten password, 4 bind phone (0 register). */
    protected int pageType = 0;

    public CustomTitleView mTopBar;
    public ImageView mIvRegisterPhoneIcon;
    public EditText mPhonenumberEdit;
    public ImageView mIvRegisterSecretIcon2;
    public EditText mNewPwdEdit;
    public ImageView mIvShowpwdNew;
    public ImageView mIvRegisterSecretIcon3;
    public EditText mPwdEditOld;
    public ImageView mIvShowpwdOld;
    public ImageView mIvRegisterSecretIcon;
    public EditText mPwdEdit;
    public ImageView mIvShowpwd;
    public ImageView mIvBindCodeIcon;
    public EditText mCodeEdit;
    public TextView mTvGetcode;
    public ImageView mIvRegisterSecretIcon1;
    public EditText mNew1PwdEdit;
    public ImageView mIvShowpwd1;
    public Button mBaseBtn;
    public FrameLayout mBaseLoginPhoneRl;
    public FrameLayout mBaseLoginNewpwRl;
    public FrameLayout mBaseLoginOldpwRl;
    public FrameLayout mBaseLoginPwRl;
    public FrameLayout mBaseLoginCodeRl;
    public FrameLayout mBaseLoginNewpw1Rl;
    public TextView agreementText;
    public TextView bindphoneDescText;
    public TextView bindphoneClose;

    private Unbinder unbinder;
    private CountDownTimer codeTimer;
    private Subscription codeSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_login);
        unbinder = ButterKnife.bind(this);
        mTopBar.getLeftView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iniViews();
        // Every form with a captcha row asks for its code the same way.
        showButtonOrCoutdwonTime();
    }

    /** Hides the rows this form does not use and wires its button. */
    public abstract void iniViews();

    /** Body of the captcha request: cellphone, type and token. */
    public abstract TreeMap getSendVerifycodeParams();

    /**
     * The phone field must hold a mobile number (11 digits starting with 1); otherwise a dialog
     * says so.
     */
    public boolean checkPhoneStr() {
        String phone = mPhonenumberEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showHint("手机号不能为空，请填写手机号");
            return false;
        }
        if (!StringTool.isMobileNO(phone)) {
            showHint("手机号格式不正确，请重新填写");
            return false;
        }
        return true;
    }

    private void showHint(String content) {
        OneConfirmDialog dialog = new OneConfirmDialog(this);
        dialog.setContent(content);
        dialog.show();
    }

    /**
     * Wires the "get code" text: with a valid phone it asks the server to send a captcha and counts
     * down before allowing the next request.
     */
    public void showButtonOrCoutdwonTime() {
        mTvGetcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pageType != 1 && !checkPhoneStr()) {
                    return;
                }
                sendVerifyCode();
            }
        });
    }

    private void sendVerifyCode() {
        mTvGetcode.setEnabled(false);
        codeSubscription = ApiManager.retrofit.create(ApiUser.class)
                .sendCaptch(UrlUser.send_verify_code, ApiManager.getJsonRequesrBody(getSendVerifycodeParams()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonSubsciber<CommonModel>() {
                    @Override
                    public void onResponse(CommonModel model) {
                        ToastUtil.showToast("验证码已发送");
                        startCountDown();
                    }

                    @Override
                    public void onErrorResponse(Throwable e, CommonModel model) {
                        mTvGetcode.setEnabled(true);
                        ToastUtil.showToast(model == null || TextUtils.isEmpty(model.error) ? "验证码发送失败" : model.error);
                    }
                });
    }

    private void startCountDown() {
        if (codeTimer != null) {
            codeTimer.cancel();
        }
        codeTimer = new CountDownTimer(CODE_WAIT_SECONDS * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTvGetcode.setText((millisUntilFinished / 1000) + "秒后重发");
            }

            @Override
            public void onFinish() {
                mTvGetcode.setEnabled(true);
                mTvGetcode.setText("获取验证码");
            }
        };
        codeTimer.start();
    }

    /** The four eye icons show or hide the password of their row. */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_showpwd_new) {
            togglePassword(mNewPwdEdit, mIvShowpwdNew);
        } else if (id == R.id.iv_showpwd_old) {
            togglePassword(mPwdEditOld, mIvShowpwdOld);
        } else if (id == R.id.iv_showpwd) {
            togglePassword(mPwdEdit, mIvShowpwd);
        } else if (id == R.id.iv_showpwd1) {
            togglePassword(mNew1PwdEdit, mIvShowpwd1);
        }
    }

    private void togglePassword(EditText edit, ImageView icon) {
        boolean shown = !icon.isSelected();
        icon.setSelected(shown);
        edit.setTransformationMethod(shown ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        edit.setSelection(edit.getText().length());
    }

    @Override
    protected void onDestroy() {
        if (codeSubscription != null) {
            codeSubscription.unsubscribe();
        }
        if (codeTimer != null) {
            codeTimer.cancel();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}

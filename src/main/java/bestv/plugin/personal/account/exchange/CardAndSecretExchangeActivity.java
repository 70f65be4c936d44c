/*
 * Redeems a card number plus card password for either a membership or a sports package, chosen by
 * the "BESTV_EXCHANGE_FLAG" intent extra, which sets both the title and the server method. The
 * intent can also supply the rules page URL, a partner value and prefilled card fields. The rules
 * link opens AgreementActivity with a JSON CommonJumpModel extra. The OK button checks that both
 * fields are non-empty, then posts token, card number, password and partner, with a loading dialog
 * shown until the request completes or fails. A successful exchange, and also Back, finish with
 * RESULT_OK.
 */
package bestv.plugin.personal.account.exchange;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import bestv.commonlibs.model.CommonModel;
import bestv.commonlibs.model.CommonJumpModel;
import bestv.commonlibs.net.ApiManager;
import com.lanvezo.app.pluginplayer.cache.info.TokenInfo;
import bestv.commonlibs.util.PageUtil;
import com.lanvezo.app.pluginplayer.util.StringTool;
import bestv.commonlibs.util.ToastUtil;
import bestv.commonlibs.view.CustomTitleView;
import com.lanvezo.app.pluginhome.view.dialog.LoadingDialog;
import bestv.commonlibs.BaseActivity;
import com.lanvezo.app.pluginhome.net.api.ApiVipProduct;
import bestv.plugin.personal.view.dialog.UserHintDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvezo.app.R;

import java.util.TreeMap;

import okhttp3.RequestBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CardAndSecretExchangeActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    CustomTitleView topBar;
    @BindView(R.id.card_code_edit)
    EditText cardCodeEdit;
    @BindView(R.id.card_pwd_edit)
    EditText cardPwdEdit;
    @BindView(R.id.card_pwd_show)
    ImageView cardPwdShow;
    @BindView(R.id.ok_btn)
    Button okBtn;
    @BindView(R.id.agreement_text)
    TextView agreementText;

    private Context mContext;
    private String partner = "";
    private boolean isCurrShowPwd = false;
    /**
     * onCreate replaces this with the "EXCHANGE_INTRO_URL" extra, so this initial value is
     * overwritten whether or not the extra is present.
     */
    private String intro_url = "http://exchange-intro.example/rules";
    //表示通过什么方式进来的
    private String flag = "";
    /**
     * Index 0 is used for the "BESTV_VIP_EXCHANGE" flag and index 1 for "BESTV_SPORT_EXCHANGE".
     */
    private String[] titles = {"BesTV会员兑换", "BesTV体育包兑换"};
    private String title = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_secret_exchange);
        mContext = this;
        ButterKnife.bind(this);
        flag = getIntent().getStringExtra("BESTV_EXCHANGE_FLAG");
        // Any other flag value leaves the title empty, and requestExchange then uses the
        // membership method.
        if (flag.equals("BESTV_VIP_EXCHANGE"))
            title = titles[0];
        if (flag.equals("BESTV_SPORT_EXCHANGE"))
            title = titles[1];
        // Runs after the title is chosen and after ButterKnife.bind has set topBar.
        initTopBar();
        intro_url = getIntent().getStringExtra("EXCHANGE_INTRO_URL");
        partner = getIntent().getStringExtra("partner");
        String cardCoupons = getIntent().getStringExtra("cardCoupons");
        String cardPwd = getIntent().getStringExtra("cardPwd");
        // Both prefilled values must be present; if only one is given, neither field is filled.
        if (!StringTool.isEmpty(cardCoupons) && !StringTool.isEmpty(cardPwd)) {
            cardCodeEdit.setText(cardCoupons);
            cardPwdEdit.setText(cardPwd);
        }
        prepareViews();
    }

    private void initTopBar() {
        topBar.setTitle(title);
        topBar.setTopBarMar();
        topBar.setActivity(this);
    }

    private void prepareViews() {
        agreementText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @OnClick({R.id.card_pwd_show, R.id.agreement_text, R.id.ok_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.card_pwd_show: {
                // Passes the inverse of the current state, so each tap toggles between masked and
                // plain text.
                showPwd(!isCurrShowPwd);
            }
            break;
            case R.id.agreement_text: {//会员兑换规则
                if (!StringTool.isEmpty(intro_url)) {
                    // AgreementActivity reads the "json" extra back into a CommonJumpModel, shows
                    // name as its title and loads url.
                    CommonJumpModel jumpModel = new CommonJumpModel();
                    jumpModel.name = "会员兑换规则";
                    jumpModel.url = intro_url;
                    String json = ApiManager.gson.toJson(jumpModel);
                    Intent intent = new Intent(mContext, AgreementActivity.class);
                    intent.putExtra("json", json);
                    startActivity(intent);
                    PageUtil.doPageAnimStartActivity(mContext);
                } else
                    ToastUtil.showToast("没有规则说明");
            }
            break;
            case R.id.ok_btn: {
                // The card number is checked before the password, so with both fields empty only
                // the card-number hint appears.
                if (StringTool.isEmpty(cardCodeEdit.getEditableText().toString())) {
                    new UserHintDialog(mContext, "卡号为空", "请重新输入").show();
                } else if (StringTool.isEmpty(cardPwdEdit.getEditableText().toString())){
                    new UserHintDialog(mContext, "密码为空", "请重新输入").show();
                } else {
                    requestExchange();
                }
            }
            break;
        }
    }

    private void requestExchange() {
        // Shown before the request starts and dismissed in onCompleted or onError.
        LoadingDialog.show(this, true);

        // TreeMap keeps keys sorted, so the body holds card_no, card_pwd, partner, token in that
        // order whatever the put order.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("token", TokenInfo.getToken());
        map.put("card_no", cardCodeEdit.getEditableText().toString());
        map.put("card_pwd", cardPwdEdit.getEditableText().toString());
        map.put("partner", partner);

        RequestBody body = ApiManager.getRawRequesrBody(map);
        ApiVipProduct apiVipProduct = ApiManager.retrofit.create(ApiVipProduct.class);
        String method = "pay/cardPay";
        if (flag.equals("BESTV_SPORT_EXCHANGE"))
            method = "sport/cardPay";
        // The request runs on the io scheduler and the callbacks run on the main thread, where
        // onNext shows its toasts and changes the EditTexts.
        apiVipProduct.createCardAndSecretExchange(method, body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CommonModel>() {
                    @Override
                    public void onCompleted() {
                        LoadingDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismiss();
                        ToastUtil.showToast("兑换失败");
                    }

                    @Override
                    public void onNext(CommonModel model) {
                        // A non-zero code shows the server's error text and keeps the entered
                        // values so they can be corrected. Code 0 clears both fields and closes
                        // with RESULT_OK.
                        if (model.code != 0) {
                            ToastUtil.showToast(model.error);
                        } else {
                            ToastUtil.showToast("兑换成功");
                            cardCodeEdit.setText("");
                            cardPwdEdit.setText("");
                            setMyResult();
                        }
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and returns RESULT_OK whether or not an exchange succeeded. Other keys
        // go on to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                setMyResult();
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * Shared by success and Back, so the caller gets RESULT_OK in both cases and cannot tell them
     * apart by result code.
     */
    private void setMyResult() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    private void showPwd(boolean isCurr) {
        if (isCurr) {
            isCurrShowPwd = true;
            cardPwdShow.setImageResource(R.drawable.login_show_pwd);
            // Without the password variation the text shows plainly. In both branches setSelection
            // puts the cursor after the last character.
            cardPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT);
            cardPwdEdit.setSelection(cardPwdEdit.getText().length());
        } else {
            isCurrShowPwd = false;
            cardPwdShow.setImageResource(R.drawable.login_hide_pwd);
            cardPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            cardPwdEdit.setSelection(cardPwdEdit.getText().length());
        }
    }

    @Override
    public String getPageName() {
        return "";
    }
}

/*
 * Redeems a single exchange code for membership. The OK button checks that the code is non-empty,
 * then posts token, code and partner to the "pay/couponPay" method. Listeners are attached by hand
 * in prepareViews, so ButterKnife binds only the view fields. The rules link opens
 * AgreementActivity with a JSON CommonJumpModel extra when a rules URL was passed in. A successful
 * exchange, and also Back, finish the activity with RESULT_OK.
 */
package bestv.plugin.personal.account.exchange;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import bestv.commonlibs.model.CommonModel;
import bestv.commonlibs.model.CommonJumpModel;
import bestv.commonlibs.net.ApiManager;
import com.lanvezo.app.pluginplayer.cache.info.TokenInfo;
import bestv.commonlibs.util.PageUtil;
import com.lanvezo.app.pluginplayer.util.StringTool;
import bestv.commonlibs.util.ToastUtil;
import bestv.commonlibs.view.CustomTitleView;
import bestv.commonlibs.BaseActivity;
import com.lanvezo.app.pluginhome.net.api.ApiVipProduct;
import bestv.plugin.personal.view.dialog.UserHintDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvezo.app.R;

import java.util.TreeMap;

import okhttp3.RequestBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CardExchangeActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    CustomTitleView topBar;
    @BindView(R.id.card_code_edit)
    EditText cardCodeEdit;
    @BindView(R.id.ok_btn)
    Button okBtn;
    @BindView(R.id.agreement_text)
    TextView agreementText;
    private Context mContext;
    /**
     * Stays null until onCreate stores the "EXCHANGE_INTRO_URL" extra; with no URL, the rules link
     * only shows a toast.
     */
    private String intro_url = null;
    /**
     * Overwritten from the "partner" extra in onCreate and sent unchanged in the request.
     */
    private String partner = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_exchange);
        mContext = this;
        // bind must come before initTopBar and prepareViews, which both use the bound views.
        ButterKnife.bind(this);
        intro_url = getIntent().getStringExtra("EXCHANGE_INTRO_URL");
        partner = getIntent().getStringExtra("partner");
        initTopBar();
        prepareViews();
    }

    private void initTopBar() {
        // The title is fixed here; there is no flag extra to choose between titles.
        topBar.setTitle("BesTV会员兑换");
        topBar.setTopBarMar();
        topBar.setActivity(this);
    }

    private void prepareViews() {
        agreementText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        agreementText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//会员兑换规则
                if (!StringTool.isEmpty(intro_url)) {
                    CommonJumpModel jumpModel = new CommonJumpModel();
                    // Uses the same jump model as CardAndSecretExchangeActivity; AgreementActivity
                    // shows name as its title and loads url.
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
        });
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked here; whether the code is valid is left to the
                // server's reply.
                if (StringTool.isEmpty(cardCodeEdit.getEditableText().toString())) {
                    new UserHintDialog(mContext, "兑换码为空", "请重新输入").show();
                } else {
                    requestExchange();
                }
            }
        });
    }

    /**
     * No loading dialog is shown here, and onCompleted does nothing. A failed request shows a
     * toast; onNext reports the server's answer.
     */
    private void requestExchange() {

        // Sorted by key, the body holds card_no, partner, token; unlike the card-and-password
        // screen, it has no card_pwd entry.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("token", TokenInfo.getToken());
        map.put("card_no", cardCodeEdit.getEditableText().toString());
        map.put("partner", partner);

        RequestBody body = ApiManager.getRawRequesrBody(map);
        ApiVipProduct apiVipProduct = ApiManager.retrofit.create(ApiVipProduct.class);
        String method = "pay/couponPay";
        // Calls createCardExchange with a fixed method, running the request on io and the
        // callbacks on the main thread.
        apiVipProduct.createCardExchange(method, body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CommonModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast("兑换失败");
                    }

                    @Override
                    public void onNext(CommonModel model) {
                        // Code 0 clears the input and closes with RESULT_OK. Any other code shows
                        // the server's error and keeps the entered code.
                        if (model.code != 0) {
                            ToastUtil.showToast(model.error);
                        } else {
                            ToastUtil.showToast("兑换成功");
                            cardCodeEdit.setText("");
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
     * finish() follows setResult so that the result is delivered to the caller when this activity
     * closes.
     */
    private void setMyResult() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public String getPageName() {
        return "";
    }
}

/*
 * Shows one button that asks the server to end the continuous monthly membership billing. The
 * result starts as canceled, and only a successful reply switches it to OK and closes the screen.
 * A failure re-enables the button and toasts the server's error or a fallback text.
 */
package bestv.plugin.personal.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import bestv.commonlibs.BaseActivity;
import bestv.commonlibs.model.CommonModel;
import bestv.commonlibs.net.ApiManager;
import bestv.commonlibs.net.CommonSubsciber;
import bestv.commonlibs.util.ToastUtil;
import bestv.commonlibs.view.CustomTitleView;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginhome.net.api.ApiVipProduct;
import com.lanvezo.app.pluginplayer.cache.info.TokenInfo;

import java.util.TreeMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Cancels the Alipay continuous monthly membership. RESULT_OK tells the membership screen to
 * reload the user's state; leaving without cancelling keeps RESULT_CANCELED.
 */
public class VipRefundActivity extends BaseActivity {
    private static final String URL_ALIPAY_UNSIGN = "user/alipayUnsign";

    private Button refundButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_refund);
        // Set up front so backing out before a successful reply reports canceled.
        setResult(RESULT_CANCELED);
        CustomTitleView topBar = findViewById(R.id.top_bar);
        topBar.setActivity(this);
        topBar.setTitle("取消连续包月");
        refundButton = findViewById(R.id.btn_vip_refund);
        refundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestRefund();
            }
        });
    }

    private void requestRefund() {
        // Disabled while the request runs so repeated taps send one request; only the error path
        // turns it back on.
        refundButton.setEnabled(false);
        // The JSON body carries just the user's token.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("token", TokenInfo.getToken());
        ApiManager.retrofit.create(ApiVipProduct.class)
                .requestRefund(URL_ALIPAY_UNSIGN, ApiManager.getJsonRequesrBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonSubsciber<CommonModel>() {
                    @Override
                    public void onResponse(CommonModel model) {
                        ToastUtil.showToast("已取消连续包月");
                        // RESULT_OK is set only here, after the server accepted the cancellation.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onErrorResponse(Throwable e, CommonModel model) {
                        refundButton.setEnabled(true);
                        // Prefers the server's error text and falls back when there is no model or
                        // its error is empty.
                        ToastUtil.showToast(model == null || TextUtils.isEmpty(model.error) ? "取消失败，请稍后重试" : model.error);
                    }
                });
    }

    @Override
    public String getPageName() {
        return "vip_refund_page";
    }
}

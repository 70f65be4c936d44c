/*
 * Shows a payment-method chooser whose visible rows depend on the build channel, and reports the
 * tapped method to the caller. onCreate inflates the layout, then initView finds the three rows
 * and sets which are visible, then prepareViews wires each row to report its constant through
 * IgetPayType and close the dialog. The rows must be found before their listeners are attached.
 */
package bestv.plugin.personal.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import bestv.commonlibs.util.VerUtil;

import com.lanvezo.app.R;

/**
 * 选择支付方式
 */
public class PayTypeDialog extends Dialog {
    /**
     * Each method is a distinct single bit: Ali 1, WX 2 (1 << 1), Huawei 16 (1 << 4). A callback
     * receives exactly one of them.
     */
    public static final int PAYTYPE_ALI = 1;//支付宝支付
    public static final int PAYTYPE_WX = 1 << 1;//微信支付
    public static final int PAYTYPE_HUAWEI = 1 << 4;//华为支付
    private IgetPayType getPayType;

    private RelativeLayout wxPay, aliPay, huaweiPay;


    public PayTypeDialog(Context context, IgetPayType getPayType) {
        super(context, R.style.USER_TRANSDIALOG);
        this.getPayType = getPayType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.paytype_dialog);
        initView();
        prepareViews();
    }

    private void initView() {
        aliPay = findViewById(R.id.rl_pay_zfb);
        wxPay = findViewById(R.id.rl_pay_wx);
        huaweiPay = findViewById(R.id.rl_pay_huawei);
        // When VerUtil.isHuaweiChannel() is true, only the Huawei row is shown; otherwise only the
        // Ali and WeChat rows are shown, so the two groups never appear together.
        if (VerUtil.isHuaweiChannel()) {
            aliPay.setVisibility(View.GONE);
            wxPay.setVisibility(View.GONE);
            huaweiPay.setVisibility(View.VISIBLE);
        } else{
            aliPay.setVisibility(View.VISIBLE);
            wxPay.setVisibility(View.VISIBLE);
            huaweiPay.setVisibility(View.GONE);
        }
    }

    private void prepareViews() {
        // The callback runs before dismiss(), and getPayType is used without a null check, so the
        // constructor's listener must be non-null.
        wxPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPayType.getPayType(PAYTYPE_WX);
                dismiss();
            }
        });


        aliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPayType.getPayType(PAYTYPE_ALI);
                dismiss();
            }
        });

        huaweiPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPayType.getPayType(PAYTYPE_HUAWEI);
                dismiss();
            }
        });


    }

    public interface IgetPayType {
        void getPayType(int type);
    }
}

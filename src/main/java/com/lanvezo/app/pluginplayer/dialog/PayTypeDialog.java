/*
 * Lets the user pick a payment method and reports it as an int code through IgetPayType. On
 * creation, initView finds the three option rows and shows either the Huawei row alone or the ALI
 * and WX rows, depending on VerUtil.isHuaweiChannel(). prepareViews then attaches a listener to
 * all three rows, including the hidden ones. A tap passes that row's constant to the callback and
 * then dismisses the dialog.
 */
package com.lanvezo.app.pluginplayer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import bestv.commonlibs.util.VerUtil;

import com.lanvezo.app.R;

public class PayTypeDialog extends Dialog {
    /**
     * These are the values a caller receives in getPayType, so callers should compare the received
     * value with these constants.
     */
    public final static int PAYTYPE_ALI = 1;
    public final static int PAYTYPE_WX = 2;
    public final static int PAYTYPE_HUAWEI = 0x10;

    private RelativeLayout aliPay;
    private RelativeLayout wxPay;
    private RelativeLayout huaweiPay;

    private IgetPayType getPayType;

    /**
     * Called once per tap, before the dialog is dismissed.
     */
    public interface IgetPayType {
        public void getPayType(int type);
    }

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
        // The channel is checked only once, when the dialog is created. Rows set to GONE keep
        // their listeners but cannot be tapped.
        if (VerUtil.isHuaweiChannel()) {
            aliPay.setVisibility(View.GONE);
            wxPay.setVisibility(View.GONE);
            huaweiPay.setVisibility(View.VISIBLE);
        } else {
            aliPay.setVisibility(View.VISIBLE);
            wxPay.setVisibility(View.VISIBLE);
            huaweiPay.setVisibility(View.GONE);
        }
    }

    private void prepareViews() {
        // Each listener reports its type first and dismisses second, so the callback runs while
        // the dialog is still showing.
        wxPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                getPayType.getPayType(PAYTYPE_WX);
                PayTypeDialog.this.dismiss();
            }
        });

        aliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                getPayType.getPayType(PAYTYPE_ALI);
                PayTypeDialog.this.dismiss();
            }
        });
        huaweiPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPayType.getPayType(PAYTYPE_HUAWEI);
                PayTypeDialog.this.dismiss();
            }
        });
    }
}

/*
 * Shows a buy prompt with a buy button and a close icon, and reports only the buy press to the
 * caller. The buy button sends ON_CLICK_BUY_VIP to the listener and then dismisses. The close icon
 * dismisses with no callback.
 */
package com.lanvezo.app.pluginplayer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.lanvezo.app.R;

/**
 * 购买会员弹窗
 */
public class BuyVipDialog extends Dialog {
    /**
     * 点击了购买会员
     */
    public static final int ON_CLICK_BUY_VIP = 1;

    private CustomOnClickListener customOnClickListener;

    public BuyVipDialog(Context context, CustomOnClickListener customOnClickListener) {
        super(context, R.style.MATCH_TRANSDIALOG);
        // The listener must be non-null, because the buy click calls it unconditionally.
        this.customOnClickListener = customOnClickListener;
    }

    private ImageView shutdown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws once content has
        // been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.buy_vip_dialog);
        initView();
        prepareViews();
    }

    private Button onBuyVip;

    private void initView() {
        onBuyVip = (Button) findViewById(R.id.view_buy_vip_button);
        shutdown = (ImageView) findViewById(R.id.iv_shutdown);
    }

    private void prepareViews() {
        // Outside touches do not close the dialog. The back key is not blocked here, so back can
        // still cancel it without calling the listener.
        setCanceledOnTouchOutside(false);
        onBuyVip.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                customOnClickListener.customOnClick(ON_CLICK_BUY_VIP);
                dismiss();
            }
        });
        shutdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public interface CustomOnClickListener {
        public void customOnClick(int buttonId);
    }
}

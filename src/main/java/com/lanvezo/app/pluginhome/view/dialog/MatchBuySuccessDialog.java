/*
 * Shows a purchase-success dialog with two buttons. Each button reports its code, MATCH_BUY_OK or
 * MATCH_BUY_HISTORY, to the OnClickResult given at construction and then dismisses the dialog. The
 * buttons are looked up in onCreate after the layout is set, so they exist only once the dialog is
 * shown. Touches outside the dialog do not close it.
 */
package com.lanvezo.app.pluginhome.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.lanvezo.app.R;

public class MatchBuySuccessDialog extends Dialog {

    // 购买成功相关定义
    public static final int MATCH_BUY_OK = 1;
    public static final int MATCH_BUY_HISTORY = 2;
    private OnClickResult onClickResult;
    private Button btnOk;
    private Button btnHistory;

    public MatchBuySuccessDialog(Context context, OnClickResult onClickResult) {
        super(context, R.style.MATCH_TRANSDIALOG);
        this.onClickResult = onClickResult;
    }

    // dialog返回两个购买结果定义
    public interface OnClickResult {
        /**
         * Receives MATCH_BUY_OK or MATCH_BUY_HISTORY, depending on which button was pressed.
         */
        public abstract void getResult(int type);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.match_buy_success_dialog);
        initView();
        prepareViews();

    }

    private void initView() {

        btnOk = (Button) findViewById(R.id.video_match_buy_ok_button);
        btnHistory = (Button) findViewById(R.id.video_match_buy_history_button);
    }

    private void prepareViews() {
        this.setCanceledOnTouchOutside(false);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The constructor's OnClickResult must be non-null, since it is called here
                // without a check, before the dialog closes.
                onClickResult.getResult(MATCH_BUY_OK);
                dismiss();

            }
        });
        btnHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onClickResult.getResult(MATCH_BUY_HISTORY);
                dismiss();
            }
        });

    }
}

/*
 * A shared two-button confirm dialog that reports cancel or OK through IDialogResult and then
 * dismisses itself. getInstance keeps one dialog per context, compared by reference, and the
 * dismiss listener clears it so the next call builds a new one.
 */
package com.lanvezo.app.pluginplayer.unicom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.lanvezo.app.R;

/**
 * 简单的通用回调弹窗,弹窗回调回去的两种结果一个是是取消一个是确定回调
 */

public class UnicomAlertDialog extends Dialog {

    private Context mContext;

    private Button mBtnCancel;

    private Button mBtnOk;

    private IDialogResult mDialogResult;

    /**
     * Shared dialog; getInstance replaces it when a different context is passed, and the first
     * caller's callback stays in effect otherwise.
     */
    private volatile static UnicomAlertDialog instance;

    private UnicomAlertDialog(Context context, IDialogResult dialogResult) {
        super(context, R.style.USER_TRANSDIALOG); //Transparent background
        mDialogResult = dialogResult;
        mContext = context;
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                // Only the current shared dialog clears the field, so an older dialog replaced for
                // another context leaves the newer one in place. mContext is kept, so getInstance
                // can still compare contexts.
                if (instance == UnicomAlertDialog.this) {
                    instance = null;
                }
            }
        });
    }

    /**
     * Arguments are ignored while a dialog of the same context is live; the first caller's
     * callback stays in effect.
     */
    public static UnicomAlertDialog getInstance(Context context, IDialogResult dialogResult) {
        if (instance == null || instance.mContext != context) {
            synchronized (UnicomAlertDialog.class) {
                if (instance == null || instance.mContext != context) {
                    instance = new UnicomAlertDialog(context, dialogResult);
                }
            }
        }
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.unicom_alert_dialog);
        // With cancel and outside touch disabled, only the two buttons and the back key close the
        // dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initView();
        prepareView();
    }

    private void initView() {
        mBtnCancel = (Button) findViewById(R.id.btn_cancel);
        mBtnOk = (Button) findViewById(R.id.btn_ok);
    }

    private void prepareView() {
        mBtnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no callback the button still dismisses; otherwise the callback runs first,
                // while the dialog is still the shared instance.
                if (mDialogResult != null) {
                    mDialogResult.onCancel();
                }
                dismiss();
            }
        });
        mBtnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mDialogResult != null) {
                    mDialogResult.onOk();
                }
                dismiss();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back goes through the cancel button, so it reports onCancel and dismisses like a
            // tap; other keys get no handling here.
            mBtnCancel.performClick();
        }
        return false;
    }

    public interface IDialogResult {
        void onCancel();
        void onOk();
    }
}

/*
 * Asks the user to confirm or cancel, with a message that falls back to a default string. It uses
 * the same single static instance per context as the other hint dialog. Every show overload ends
 * in show(String), which stores the text in mHintInfo before calling super.show. prepareView reads
 * mHintInfo only in onCreate, which Dialog runs the first time an instance is shown. Cancel and
 * back report onCancel, Continue reports onContinue, and all three then dismiss.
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
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginplayer.util.StringTool;

public class UnicomLiuLiangHintDialog extends Dialog {

    /**
     * Volatile for the double-checked locking in getInstance. The slot is cleared on dismiss only
     * when it still holds this dialog. The context is kept.
     */
    private volatile static UnicomLiuLiangHintDialog instance = null;

    private Context mContext;
    private UnicomLiuLiangHintDialog.IDialogResult mDialogResult;
    private TextView mTvHintInfo;
    private Button mBtnCancel;
    private Button mBtnContinue;
    private String mHintInfo;

    private UnicomLiuLiangHintDialog(Context context, UnicomLiuLiangHintDialog.IDialogResult dialogResult) {
        super(context, R.style.USER_TRANSDIALOG);

        mContext = context;
        mDialogResult = dialogResult;
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (instance == UnicomLiuLiangHintDialog.this) {
                    instance = null;
                }
            }
        });
    }

    /**
     * The arguments are used only when no dialog of this context exists. Otherwise the live one
     * and its callback are returned.
     */
    public static UnicomLiuLiangHintDialog getInstance(Context context, UnicomLiuLiangHintDialog.IDialogResult dialogResult) {
        if (instance == null || instance.mContext != context) {
            synchronized (UnicomLiuLiangHintDialog.class) {
                if (instance == null || instance.mContext != context) {
                    instance = new UnicomLiuLiangHintDialog(context, dialogResult);
                }
            }
        }
        return instance;
    }

    @Override
    public void show() {
        // The no-argument show goes through the overloads, so the message is always set before the
        // window opens.
        show(R.string.unicom_liuliang_hint_info_default);
    }

    public void show(int resId) {
        // Ids below 1, such as 0, count as "no message". For example, show(0) displays the default
        // text.
        if (resId < 1) {
            resId = R.string.unicom_liuliang_hint_info_default;
        }

        show(mContext.getResources().getString(resId));
    }

    public void show(String message) {
        // While the dialog is showing, a new message is ignored rather than shown a second time.
        if (isShowing()) {
            return;
        }

        // When StringTool.isEmpty reports the message empty, the default string is used instead.
        if (StringTool.isEmpty(message)) {
            mHintInfo = mContext.getResources().getString(R.string.unicom_liuliang_hint_info_default);
        } else {
            mHintInfo = message;
        }

        // mHintInfo must be set before this call, because the first show runs onCreate, which puts
        // it in the TextView.
        super.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.unicom_liuliang_hint_dialog);
        // Back and outside touches do not cancel. onKeyDown turns back into a reported cancel.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        initView();
        prepareView();
    }

    private void initView() {
        mTvHintInfo = (TextView) findViewById(R.id.textview_liuliang_hint_info);
        mBtnCancel = (Button) findViewById(R.id.btn_cancel);
        mBtnContinue = (Button) findViewById(R.id.btn_continue);
    }

    private void prepareView() {
        mTvHintInfo.setText(mHintInfo);
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancel();
            }
        });
        mBtnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onContinue();
            }
        });
    }

    private void onCancel() {
        if (mDialogResult != null) {
            mDialogResult.onCancel();
        }
        dismiss();
    }

    private void onContinue() {
        if (mDialogResult != null) {
            mDialogResult.onContinue();
        }
        dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back behaves like the Cancel button: it reports onCancel, dismisses and consumes the
            // key.
            case KeyEvent.KEYCODE_BACK:
                onCancel();
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * onCancel is sent for the Cancel button and the back key, onContinue only for the Continue
     * button. Each comes before dismiss.
     */
    public interface IDialogResult {
        void onCancel();

        void onContinue();
    }
}

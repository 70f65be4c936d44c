/*
 * Shows a cancel/continue prompt about mobile traffic with a message the caller chooses.
 * getInstance keeps one dialog per context. The show overloads resolve a resource id or a string
 * into mHintInfo and fall back to a default text, and onCreate then puts that text in place and
 * wires both buttons. Either button or Back reports to IDialogResult and dismisses, and the
 * dismiss listener clears the shared slot.
 */
package com.lanvezo.app.pluginhome.operation.personcenter.unicom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lanvezo.app.R;

public class UnicomLiuLiangHintDialog extends Dialog {

    private static volatile UnicomLiuLiangHintDialog instance;

    private TextView mTvHintInfo;
    private Button mBtnCancel;
    private Button mBtnContinue;
    private Context mContext;
    private IDialogResult mDialogResult;
    /**
     * Message read by prepareView. It must be set before super.show, because onCreate runs during
     * the first show.
     */
    private String mHintInfo;

    private UnicomLiuLiangHintDialog(Context context, IDialogResult dialogResult) {
        super(context, R.style.USER_TRANSDIALOG);
        this.mContext = context;
        this.mDialogResult = dialogResult;

        setOnDismissListener(new OnDismissListener() {  //dialog关闭时同步单例对象为null
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clears the slot only if it still holds this dialog, so a replaced older dialog
                // cannot drop the newer one.
                if (instance == UnicomLiuLiangHintDialog.this) {
                    instance = null;
                }
            }
        });
    }

    /**
     * Same double-checked pattern. Later arguments are ignored while an instance of the same
     * context exists.
     */
    public static UnicomLiuLiangHintDialog getInstance(Context context, IDialogResult dialogResult) {
        // Contexts are compared by identity; a different one gets a new dialog built for it in the
        // slot.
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
        show(R.string.unicom_liuliang_hint_info_default);
    }

    public void show(int hintInfoId) {
        // Valid resource ids are positive, so 0 or a negative value falls back to the default
        // text.
        if (hintInfoId < 1) {
            hintInfoId = R.string.unicom_liuliang_hint_info_default;
        }

        String hintInfo = mContext.getResources().getString(hintInfoId);
        show(hintInfo);
    }

    public void show(String hintInfo) {
        // While the dialog is showing the call is ignored and the text on screen stays as it is.
        if (isShowing()) {
            return;
        }

        if (TextUtils.isEmpty(hintInfo)) {
            hintInfo = mContext.getResources().getString(R.string.unicom_liuliang_hint_info_default);
        }
        mHintInfo = hintInfo;

        // The text reaches the view only through onCreate, which runs on the first show of this
        // instance.
        super.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.unicom_liuliang_hint_dialog);
        setCancelable(false);
        setCanceledOnTouchOutside(false);   //点击外部不释放dialog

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
            public void onClick(View view) {
                onCancel();
            }
        });

        mBtnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back counts as cancel and is consumed, so no other handling follows.
            onCancel();

            return true;
        }

        return false;
    }

    public interface IDialogResult {
        void onCancel();        //取消后dismiss

        void onContinue(); //继续后dismiss
    }
}

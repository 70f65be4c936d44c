/*
 * Shows a single shared hint dialog whose text depends on the auth type stored in UnicomUtil, with
 * one button that only dismisses it. The dialog cannot be cancelled by touch, so the button or the
 * back key, which clicks the button, is the only way out. The shared instance is cleared on
 * dismiss and also when the window detaches, so the next getInstance after either builds a fresh
 * dialog.
 */
package com.lanvezo.app.pluginhome.operation.personcenter.unicom.dialog;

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
import com.lanvezo.app.pluginhome.operation.personcenter.unicom.UnicomUtil;

public class ChangshiHintDialog extends Dialog {

    private Context mContext;
    private TextView mTvHintInfo;
    private Button mBtnHint;
    private static volatile ChangshiHintDialog instance;



    /**
     * The context is used only when no instance exists; an existing dialog is returned as is, even
     * for a different context.
     */
    public static ChangshiHintDialog getInstance(Context context) {
        if (instance == null) {
            synchronized (ChangshiHintDialog.class) {
                if (instance == null) {
                    instance = new ChangshiHintDialog(context);
                }
            }
        }
        return instance;
    }

    private ChangshiHintDialog(Context context) {
        super(context, R.style.USER_TRANSDIALOG);
        mContext = context;
        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                // Unlike onDetachedFromWindow, this clears the shared field without checking that
                // it still holds this dialog.
                mContext = null;
                instance = null;
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The window also goes away when the host screen is destroyed without dismiss.
        synchronized (ChangshiHintDialog.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android rejects window features requested after
        // content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.unicom_changshi_hint_dialog);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initView();
        prepareView();
    }

    private void initView() {
        mTvHintInfo = (TextView) findViewById(R.id.textview_hint_info);
        mBtnHint = (Button) findViewById(R.id.btn_hint);
    }

    private void prepareView() {
        mBtnHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // equalsIgnoreCase returns false for null, so a null or unrecognised auth type matches
        // neither branch and leaves the layout's own text.
        String authType = UnicomUtil.getInstance().getChangshiAuth();
        if("CHANGSHI_FLOW_FREE".equalsIgnoreCase(authType) || "CHANGSHI_FLOW_REFUND".equalsIgnoreCase(authType)){
            mTvHintInfo.setText(R.string.changshi_hint_info_free);
        }else if("CHANGSHI_ALL_FLOW_FREE".equalsIgnoreCase(authType) || "CHANGSHI_ALL_FLOW_REFUND".equalsIgnoreCase(authType) ){
            mTvHintInfo.setText( R.string.changshi_all_hint_info_free);
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key goes through the button, so it dismisses exactly as a tap does and is
            // consumed.
            mBtnHint.performClick();
            return true;
        }
        return false;
    }


}

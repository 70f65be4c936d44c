/*
 * Shows one shared hint dialog whose message depends on the auth type reported by UnicomUtil, and
 * it closes only through its button or the back key. getInstance hands out that shared instance.
 * The instance is cleared both on dismiss and when the window detaches, so the next call builds a
 * fresh dialog for the caller's context.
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
import com.lanvezo.app.pluginplayer.unicom.UnicomUtil;

/**
 * 长视流量提示弹窗
 */

public class ChangshiHintDialog extends Dialog {

    private Context mContext;

    private Button mBtnHint;

    private TextView mTvHintInfo;

    /**
     * Shared dialog; while it is non-null, getInstance returns it even if a different context is
     * passed.
     */
    private volatile static ChangshiHintDialog instance;

    private ChangshiHintDialog(Context context) {
        super(context, R.style.USER_TRANSDIALOG); //Transparent background
        mContext = context;
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clearing the context and the shared instance on dismiss makes the next
                // getInstance create a new dialog bound to its caller's context.
                mContext = null;
                instance = null;
            }
        });
    }

    public static ChangshiHintDialog getInstance(Context context) {
        // Double-checked locking: the volatile field makes the outer unlocked check see a fully
        // built dialog, and the inner check stops two threads from both creating one.
        if (instance == null) {
            synchronized (ChangshiHintDialog.class) {
                if (instance == null) {
                    instance = new ChangshiHintDialog(context);
                }
            }
        }
        return instance;
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The window also goes away when the host screen is destroyed without dismiss.
        synchronized (ChangshiHintDialog.class) {
            // Comparing with this stops a dialog that is no longer the shared one from clearing a
            // newer instance.
            if (instance == this) {
                instance = null;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.unicom_changshi_hint_dialog);
        // With cancel and outside touch disabled, the button and the back key are the only ways to
        // close it, and both end in dismiss.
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

        // 不同类型显示不同信息
        String changshiAuth = UnicomUtil.getInstance().getChangshiAuth();
        // The plain and refund variants share a message, and matching ignores case, so
        // "changshi_flow_refund" also matches; any other value, including null, keeps the layout's
        // own text.
        if ("CHANGSHI_FLOW_FREE".equalsIgnoreCase(changshiAuth) ||
                "CHANGSHI_FLOW_REFUND".equalsIgnoreCase(changshiAuth)) {
            mTvHintInfo.setText(R.string.changshi_hint_info_free);
        } else if ("CHANGSHI_ALL_FLOW_FREE".equalsIgnoreCase(changshiAuth) ||
                "CHANGSHI_ALL_FLOW_REFUND".equalsIgnoreCase(changshiAuth)) {
            mTvHintInfo.setText(R.string.changshi_all_hint_info_free);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Routing back through the button gives it the same dismiss path; returning true
            // consumes the key.
            mBtnHint.performClick();
            return true;
        }
        return false;
    }

}

/*
 * Shows one shared dialog whose message is chosen by an alert type, offering to open the system
 * data roaming settings or to cancel. Callers get the dialog from getInstance, pick the message
 * with show(int), and each close through a button or the back key calls the IDialogResult callback
 * before dismiss. The dismiss listener then drops the context and the shared instance.
 */
package com.lanvezo.app.pluginplayer.unicom.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import bestv.commonlibs.util.LogUtil;
import bestv.commonlibs.util.PageUtil;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginplayer.unicom.UnicomUtil;

/**
 * 3G下任意能力鉴权时，若未正确配置wap代理弹窗提示
 */

public class Unicom3GWapDialog extends Dialog implements View.OnClickListener{

    /**
     * Alert types for show(int): ACTIVE, ORDER and REFUND each select their own string, and any
     * other value, including the default ALERT_LIULIANG, gets the liuliang message.
     */
    public static final int ALERT_ORDER = 1;
    public static final int ALERT_LIULIANG = 2;
    public static final int ALERT_ACTIVE = 3;
    public static final int ALERT_REFUND = 4;

    private Context mContext;

    private Button mBtnSetting;

    private Button mBtnCancel;

    private TextView mTvHintInfo;

    private IDialogResult mDialogResult;

    private int mAlertType = ALERT_LIULIANG;

    private volatile static Unicom3GWapDialog instance;

    private Unicom3GWapDialog(Context context, IDialogResult dialogResult) {
        super(context, R.style.USER_TRANSDIALOG);  //Transparent background
        mContext = context;
        mDialogResult = dialogResult;
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                mContext = null;
                // A dialog already replaced for another context must not clear the newer shared
                // instance when it is dismissed.
                if (instance == Unicom3GWapDialog.this) {
                    instance = null;
                }
            }
        });
    }

    /**
     * Context and callback are used only when no dialog of this context is live; a later caller's
     * callback is ignored until this one is dismissed.
     */
    public static Unicom3GWapDialog getInstance(Context context, IDialogResult dialogResult) {
        // Contexts are compared by reference, so a different Context object gets a new dialog; the
        // earlier one, if shown, stays on screen but is no longer returned here.
        if (instance == null || instance.mContext != context) {
            synchronized (Unicom3GWapDialog.class) {
                if (instance == null || instance.mContext != context) {
                    instance = new Unicom3GWapDialog(context, dialogResult);
                }
            }
        }
        return instance;
    }

    @Override
    public void show() {
        // Skipping super.show() while showing keeps repeated calls from re-showing the window.
        if (isShowing()) {
            return;
        }
        super.show();
    }

    public void show(int alertType) {
        // The type must be set before the first show, because prepareView reads it in onCreate,
        // which runs once per dialog instance; on an already created dialog a new type leaves the
        // text unchanged.
        mAlertType = alertType;
        show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.unicom_3g_wap_dialog);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initView();
        prepareView();
    }

    private void initView() {
        mTvHintInfo = (TextView) findViewById(R.id.textview_hint_info);
        mBtnSetting = (Button) findViewById(R.id.btn_setting);
        mBtnCancel = (Button) findViewById(R.id.btn_cancel);
    }

    private void prepareView() {
        if (mAlertType == ALERT_ACTIVE) {
            mTvHintInfo.setText(R.string.unicom_3g_wap_active);
        } else if (mAlertType == ALERT_ORDER) {
            mTvHintInfo.setText(R.string.unicom_3g_wap_order);
        } else if (mAlertType == ALERT_REFUND) {
            mTvHintInfo.setText(R.string.unicom_3g_wap_refund);
        } else {
            mTvHintInfo.setText(R.string.unicom_3g_wap_liuliang);
        }
        mBtnSetting.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                // 取消3G设置
                onCancelThenDismiss();
                break;
            case R.id.btn_setting:
                // 进行APN设置
                gotoSettingApn();
                onSettingThenDismiss();
                break;
        }
    }

    /**
     * 进入APN设置
     */
    private void gotoSettingApn() {
        if (mContext == null) {
            return;
        }
        // Only an Activity context starts the settings screen; other contexts do nothing. If
        // starting fails, the exception is logged and the dialog still dismisses.
        if (mContext instanceof Activity) {
            try {
                Intent intent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
                mContext.startActivity(intent);
                PageUtil.doPageAnimStartActivity(mContext);
            } catch (Exception e) {
                LogUtil.e(UnicomUtil.TAG, e.getMessage());
            }
        }
    }

    private void onCancelThenDismiss() {
        // The callback runs before dismiss, so mContext and the shared instance are still set
        // while it runs.
        if (mDialogResult != null) {
            mDialogResult.onCancel();
        }
        dismiss();
    }

    private void onSettingThenDismiss() {
        if (mDialogResult != null) {
            mDialogResult.onSetting();
        }
        dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 单纯消失的同时，需要有取消的动作
            onCancelThenDismiss();
            return true;
        }
        return false;
    }

    /**
     * Each close through a button or the back key calls one of these methods first; a direct
     * dismiss() call reaches neither.
     */
    public interface IDialogResult {
        void onCancel();
        void onSetting();
    }
}

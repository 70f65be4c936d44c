/*
 * Shows a shared two-button alert whose message is chosen by an alert type, with a settings button
 * and a cancel button. The settings button tries to open a system settings screen, then reports
 * onSetting; cancel and the back key report onCancel; in each case the dialog then dismisses
 * itself. A call to getInstance with a different context replaces the shared instance, and a
 * dismiss clears the field only if it still points to the dialog being dismissed. The alert type
 * must be set through show(int) before the first show, because the text is chosen once in
 * onCreate.
 */
package com.lanvezo.app.pluginhome.operation.personcenter.unicom.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import bestv.commonlibs.util.LogUtil;
import bestv.commonlibs.util.PageUtil;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginhome.operation.personcenter.unicom.UnicomUtil;

public class Unicom3GWapDialog extends Dialog implements View.OnClickListener {

    private IDialogResult mDialogResult;
    private Context mContext;
    private TextView mTvHintInfo;


    private static volatile Unicom3GWapDialog instance;


    private Button mBtnSetting;
    private Button mBtnCancel;
    /**
     * Any type other than ORDER, ACTIVE or REFUND, including the default LIULIANG, shows the
     * liuliang text.
     */
    public static final int ALERT_ORDER = 1, ALERT_LIULIANG = 2, ALERT_ACTIVE = 3 , ALERT_REFUND = 4;
    private int mAlertType = ALERT_LIULIANG;


    /**
     * The context and callback are taken only when the instance is created. A call made while the
     * dialog is still up with the same context gets the old instance and the first caller's
     * callback.
     */
    public static Unicom3GWapDialog getInstance(Context context, IDialogResult dialogResult) {
        // A different context creates a new dialog and points the field at it; the earlier dialog
        // is not dismissed here.
        if (instance == null || instance.mContext != context) {
            synchronized (Unicom3GWapDialog.class) {
                if (instance == null || instance.mContext != context) {
                    instance = new Unicom3GWapDialog(context, dialogResult);
                }
            }
        }
        return instance;
    }

    private Unicom3GWapDialog(Context context, IDialogResult dialogResult) {
        super(context, R.style.USER_TRANSDIALOG);
        mContext = context;
        mDialogResult = dialogResult;
        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                mContext = null;
                // Prevents a replaced dialog, dismissed after a newer one was created, from
                // clearing the newer instance.
                if (instance == Unicom3GWapDialog.this) {
                    instance = null;
                }
            }
        });
    }

    @Override
    public void show() {
        // A second show while visible is ignored, so callers can call show without checking first.
        if (isShowing()) {
            return;
        }
        super.show();
    }

    public void show(int alertType) {
        // Dialog runs onCreate only once per instance, so a type passed after the first show does
        // not change the text already set.
        mAlertType = alertType;
        show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.unicom_3g_wap_dialog);
        // Not cancellable, so closing always passes through onCancelThenDismiss or
        // onSettingThenDismiss and the callback is always told.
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
        }else if (mAlertType == ALERT_REFUND) {
            mTvHintInfo.setText(R.string.unicom_3g_wap_refund);
        } else {
            mTvHintInfo.setText(R.string.unicom_3g_wap_liuliang);
        }
        mBtnSetting.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_cancel) {
            onCancelThenDismiss();
        } else if (id == R.id.btn_setting) {
            // Settings are opened before the callback and dismiss, while mContext is still set;
            // the dismiss listener nulls it.
            gotoSettingApn();
            onSettingThenDismiss();
        }
    }


    private void gotoSettingApn() {
        // mContext is null once dismissed, and a non-Activity context skips opening settings; in
        // both cases the callback and dismiss still run.
        if (mContext == null) {
            return;
        }
        if (mContext instanceof Activity){

            try {

                // If no activity handles this action, startActivity throws; the error is only
                // logged and the dialog still closes normally.
                Intent intent = new Intent("android.settings.DATA_ROAMING_SETTINGS");
                mContext.startActivity(intent);
                PageUtil.doPageAnimStartActivity(mContext);
            } catch (Exception e) {
                LogUtil.e(UnicomUtil.TAG, e.getMessage());
            }
        }
    }


    private void onCancelThenDismiss() {
        if(mDialogResult != null){
            // The callback runs before dismiss, so a callback that finishes its activity, as
            // UnicomChangShiActivity does, runs while the dialog is still showing.
            mDialogResult.onCancel();
        }
        dismiss();
    }

    private void onSettingThenDismiss() {
        if(mDialogResult != null){
            mDialogResult.onSetting();
        }
        dismiss();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back acts exactly like the cancel button and is consumed by returning true.
            onCancelThenDismiss();
            return true;
        }
        return false;
    }


    public interface IDialogResult {
        void onCancel();
        void onSetting();
    }
}

/*
 * Shows a shared OK/cancel dialog that reports the pressed button to a callback and then dismisses
 * itself. Touch-outside and normal cancel are off, so only the two buttons and the back key, which
 * clicks cancel, close it. getInstance reuses the current dialog for the same context and builds a
 * new one for a different context; a dismiss clears the shared field only if it still holds this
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

import com.lanvezo.app.R;

public class UnicomAlertDialog extends Dialog {

    private IDialogResult mDialogResult;
    private Context mContext;

    private Button mBtnOk;
    private Button mBtnCancel;

    private static volatile UnicomAlertDialog instance;


    /**
     * The context and callback are used only when the instance is created. Later calls with the
     * same context before a dismiss return the same dialog with its original callback.
     */
    public static UnicomAlertDialog getInstance(final Context context, final IDialogResult dialogResult) {
        // A different context builds a new dialog and moves the shared field to it, leaving the
        // earlier dialog as it was.
        if (instance == null || instance.mContext != context) {
            synchronized (UnicomAlertDialog.class) {
                if (instance == null || instance.mContext != context) {
                    instance = new UnicomAlertDialog(context, dialogResult);
                }
            }
        }
        return instance;
    }

    private UnicomAlertDialog(Context context, IDialogResult dialogResult) {
        super(context, R.style.USER_TRANSDIALOG);
        mDialogResult = dialogResult;
        mContext = context;
        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                // Guards against a replaced dialog clearing a newer instance when it is dismissed
                // later.
                if (instance == UnicomAlertDialog.this) {
                    instance = null;
                }

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.unicom_alert_dialog);
        // With cancelling off, the dismiss listener runs only after a button handler, so the
        // callback always hears how the dialog closed.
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
                // A null callback is allowed; the button then only dismisses.
                if(mDialogResult != null){
                    mDialogResult.onCancel();
                }
                dismiss();
            }
        });
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mDialogResult != null){
                    mDialogResult.onOk();
                }
                dismiss();
            }
        });
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back runs the cancel path, onCancel then dismiss; the method returns false for every
            // key, back included.
            mBtnCancel.performClick();
        }
        return false;
    }

    /**
     * onOk comes from the OK button; onCancel comes from the cancel button or the back key.
     */
    public interface IDialogResult {
        void onCancel();
        void onOk();
    }

}

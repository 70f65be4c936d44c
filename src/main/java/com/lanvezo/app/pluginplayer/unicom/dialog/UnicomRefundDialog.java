/*
 * Shows a modal prompt asking the user to cancel a subscription for a phone number, with the
 * number highlighted. getInstance keeps a single static dialog and replaces it only when none
 * exists or the context differs; the dismiss listener clears it. Tapping OK runs showRefunding,
 * which locks the buttons, starts the progress animation and starts an AsyncTask through refund().
 * If that task is cancelled, dismissRefunding is called with null, which restores the controls,
 * calls onCancel and dismisses. Back is swallowed while refunding and otherwise acts as Cancel.
 */
package com.lanvezo.app.pluginplayer.unicom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginplayer.util.StringTool;

public class UnicomRefundDialog extends Dialog implements View.OnClickListener {
    private RelativeLayout mRlRefundOk;
    private TextView mTextRefundOk;
    private Button mBtnRefundCancel;
    private TextView mTextRefundInfo;
    private ImageView mImageProgress; //进度条

    private Context mContext;

    /**
     * Volatile for the double-checked read in getInstance. It is reset when the dialog it points
     * to is dismissed.
     */
    private static volatile UnicomRefundDialog instance;

    private AnimationDrawable animationDrawable;
    /**
     * Read by onKeyDown to block back between showRefunding and dismissRefunding.
     */
    private boolean isRefunding = false;
    private String mPhone;

    private IDialogResult mDialogResult;
    /**
     * Replaced on every refund() call.
     */
    private AsyncTask<String , Void , String> taskRefund = null;

    /**
     * dismissRefunding calls onResult for a non-null message and onCancel for null. Unlike the
     * order dialog, there is no separate success or error callback.
     */
    public interface IDialogResult {
        void onResult(String msg);
        void onCancel();
    }

    private UnicomRefundDialog(Context context, String phone, IDialogResult res) {
        super(context, R.style.USER_TRANSDIALOG);
        mDialogResult = res;
        mContext = context;
        mPhone = phone;

        // The identity check stops an older dialog's dismissal from clearing a replacement created
        // for another context.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (instance == UnicomRefundDialog.this) {
                    instance = null;
                }
            }
        });
    }

    /**
     * Double-checked locking on the volatile field. While an instance of the same context is alive,
     * later phone and callback arguments are ignored.
     */
    public static UnicomRefundDialog getInstance(Context context, String phone, IDialogResult res) {
        if (instance == null || instance.mContext != context) {
            synchronized (UnicomRefundDialog.class) {
                if (instance == null || instance.mContext != context) {
                    instance = new UnicomRefundDialog(context, phone, res);
                }
            }
        }
        return instance;
    }

    @Override
    public void show() {
        // The shared instance may already be visible, so a repeat show does nothing.
        if (isShowing()) {
            return;
        }

        super.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This request must come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.unicom_refund_dialog);
        // Back and outside touches cannot close the dialog on their own. onKeyDown routes back
        // through Cancel.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        initView();
        prepareView();
    }

    private void initView() {
        mTextRefundInfo = (TextView)findViewById(R.id.textview_hint_info);
        mRlRefundOk = (RelativeLayout)findViewById(R.id.layout_ok);
        mTextRefundOk = (TextView)findViewById(R.id.textview_refund_ok);
        mImageProgress = (ImageView)findViewById(R.id.progressView);
        mBtnRefundCancel = (Button)findViewById(R.id.btn_cancel);
    }

    private void prepareView() {
        // The image in the layout must supply an AnimationDrawable for this cast to succeed.
        animationDrawable = (AnimationDrawable) mImageProgress.getDrawable();

        //设置监听
        mRlRefundOk.setOnClickListener(this);
        mBtnRefundCancel.setOnClickListener(this);

        // Formatting with the StringTool result, rather than the raw phone, keeps the indexOf
        // below matching the inserted text.
        mPhone = StringTool.stuffMobileNO(mPhone);
        String resource = mContext.getResources().getString(R.string.refund_info);
        String orderInfo = String.format(resource, mPhone);

        SpannableString spannableString = new SpannableString(orderInfo);
        // Colors the first occurrence of the phone text, for example [4, 15) for an 11-character
        // string at index 4. If the phone text is absent, indexOf gives -1 and setSpan fails.
        spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.phone_color)),
                orderInfo.indexOf(mPhone),
                orderInfo.indexOf(mPhone) + mPhone.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        mTextRefundInfo.setText(spannableString);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_ok:
                showRefunding();
                break;
            case R.id.btn_cancel:
                // Cancel reports first, then dismisses, which also releases the static instance.
                if (mDialogResult != null) mDialogResult.onCancel();
                dismiss();
                break;
            default:
                break;
        }
    }

    //按键监听
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consuming back here keeps a running refund on screen.
            if (isRefunding) {
                return true;
            }
            // Otherwise back reuses the Cancel button's click handling.
            mBtnRefundCancel.performClick();
        }

        return false;
    }

    //显示正在退订
    private void showRefunding() {
        isRefunding = true;

        // 控制动画的开始
        animationDrawable.start();
        mImageProgress.setVisibility(View.VISIBLE);
        mTextRefundOk.setText(R.string.refunding);
        // Both buttons stay disabled until dismissRefunding, which prevents a second task or a
        // mid-refund dismiss.
        mRlRefundOk.setEnabled(false);
        mBtnRefundCancel.setEnabled(false);

        refund();
    }

    //结束正在退订
    private void dismissRefunding(String msg) {
        isRefunding = false;

        animationDrawable.stop();
        mImageProgress.setVisibility(View.GONE);
        mTextRefundOk.setText(R.string.refund_ok);
        mRlRefundOk.setEnabled(true);
        mBtnRefundCancel.setEnabled(true);

        // null marks a cancelled task. Any non-null text, even an empty string, goes to onResult,
        // and both branches dismiss.
        if (msg == null) {
            if (mDialogResult != null) mDialogResult.onCancel();
            dismiss();
        } else {
            if (mDialogResult != null) mDialogResult.onResult(msg);
            dismiss();
        }
    }

    private void refund() {
        taskRefund = new AsyncTask<String, Void, String>() {
           @Override
            protected void onCancelled(String s) {
                // Runs on the UI thread after cancellation. Passing null selects the onCancel
                // branch.
                dismissRefunding(null);
                super.onCancelled(s);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
            }

            @Override
            protected String doInBackground(String... params) {
                return "";
            }
        };

        // Executed without arguments, so params in doInBackground is empty.
        taskRefund.execute();
    }
}

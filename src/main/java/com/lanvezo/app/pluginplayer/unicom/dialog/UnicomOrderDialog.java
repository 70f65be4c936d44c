/*
 * Shows a modal confirmation that asks the user to order a product for a phone number, with the
 * number and the product name highlighted in the prompt. getInstance keeps a single static dialog
 * and builds a new one only when none exists or the context differs; the dismiss listener clears
 * that field. Tapping OK runs showOrdering, which locks both buttons, starts the progress
 * animation and starts an AsyncTask through order(). If that task is cancelled, dismissOrdering
 * restores the controls, reports through IDialogResult and dismisses. Back is swallowed while
 * ordering and otherwise acts as Cancel.
 */
package com.lanvezo.app.pluginplayer.unicom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginplayer.util.StringTool;

public class UnicomOrderDialog extends Dialog implements View.OnClickListener {
    private RelativeLayout mRlOrderOk;
    private TextView mTextOrderOk;
    private Button mBtnOrderCancel;
    private TextView mTextOrderInfo;
    private ImageView mImageProgress; //进度条

    private Context mContext;

    /**
     * Volatile, so the unsynchronized first check in getInstance sees a fully built dialog. The
     * dismiss listener resets it to null.
     */
    private static volatile UnicomOrderDialog instance;

    private AnimationDrawable animationDrawable;
    /**
     * Set in showOrdering and cleared in dismissOrdering. onKeyDown reads it to block back during
     * an order.
     */
    private boolean isOrdering = false;
    private String mPhone;
    private String mProduct;

    private IDialogResult mDialogResult;
    /**
     * Each call to order() replaces this with a fresh task.
     */
    private AsyncTask<String , Void ,String > taskOrder = null;

    /**
     * dismissOrdering calls at most one of these, chosen by its error code. The Cancel button
     * calls onCancel directly.
     */
    public interface IDialogResult {
        void onError(String msg);
        void onSuccess();
        void onCancel();
    }

    private UnicomOrderDialog(Context context, String phone, String product, IDialogResult res) {
        super(context, R.style.USER_TRANSDIALOG);
        mDialogResult = res;
        mContext = context;
        mPhone = phone;
        mProduct = product;

        // The identity check keeps a dismissed dialog for an older context from clearing a newer
        // instance that replaced it.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (instance == UnicomOrderDialog.this) {
                    instance = null;
                }
            }
        });
    }

    /**
     * Double-checked locking on the volatile field. Arguments are used only when no instance of
     * this context exists; while one is alive, later phone, product and callback are ignored and
     * the existing dialog is returned.
     */
    public static UnicomOrderDialog getInstance(Context context, String phone, String product, IDialogResult res) {
        if (instance == null || instance.mContext != context) {
            synchronized (UnicomOrderDialog.class) {
                if (instance == null || instance.mContext != context) {
                    instance = new UnicomOrderDialog(context, phone, product, res);
                }
            }
        }
        return instance;
    }

    @Override
    public void show() {
        // getInstance can hand back a dialog that is already on screen, so a repeat show is
        // ignored.
        if (isShowing()) {
            return;
        }

        super.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView adds content, or the
        // framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.unicom_order_dialog);
        // With both flags false, neither back nor an outside touch closes the dialog. Back is
        // handled in onKeyDown instead.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // prepareView reads the views that initView looks up, so this order is required.
        initView();
        prepareView();
    }

    private void initView() {
        mTextOrderInfo = (TextView)findViewById(R.id.textview_hint_info);
        mRlOrderOk = (RelativeLayout)findViewById(R.id.layout_ok);
        mTextOrderOk = (TextView)findViewById(R.id.textview_order_ok);
        mImageProgress = (ImageView)findViewById(R.id.progressView);
        mBtnOrderCancel = (Button)findViewById(R.id.btn_cancel);
    }

    private void prepareView() {
        // The image in the layout must hold an AnimationDrawable, or this cast throws
        // ClassCastException.
        animationDrawable = (AnimationDrawable) mImageProgress.getDrawable();

        //设置监听
        mRlOrderOk.setOnClickListener(this);
        mBtnOrderCancel.setOnClickListener(this);

        String resource = mContext.getResources().getString(R.string.order_info);
        // mPhone is replaced by the StringTool result before formatting, so the indexOf searches
        // below look for the same text that was inserted.
        mPhone = StringTool.stuffMobileNO(mPhone);
        String orderInfo = String.format(resource, mPhone, mProduct);

        SpannableString spannableString = new SpannableString(orderInfo);
        // Spans cover the first occurrence of each value. For example, a phone string of length 11
        // found at index 6 is colored over [6, 17). Both values must appear in the formatted text,
        // because indexOf returns -1 otherwise and setSpan rejects a negative start.
        spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.phone_color)),
                orderInfo.indexOf(mPhone),
                orderInfo.indexOf(mPhone) + mPhone.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.product_color)),
                orderInfo.indexOf(mProduct),
                orderInfo.indexOf(mProduct) + mProduct.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // The product range gets bold on top of the color span above.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD),
                orderInfo.indexOf(mProduct),
                orderInfo.indexOf(mProduct) + mProduct.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        mTextOrderInfo.setText(spannableString);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_ok:
                showOrdering();
                break;
            case R.id.btn_cancel:
                // The callback runs before dismiss, and the dismiss listener then releases the
                // static instance.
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
            // Returning true consumes back, so an order in progress can't be abandoned from the
            // keyboard.
            if (isOrdering) {
                return true;
            }
            // Otherwise back behaves exactly like tapping Cancel: it reports onCancel and
            // dismisses.
            mBtnOrderCancel.performClick();
        }

        return false;
    }

    //显示正在订购
    private void showOrdering() {
        isOrdering = true;

        // 控制动画的开始
        animationDrawable.start();
        mImageProgress.setVisibility(View.VISIBLE);
        mTextOrderOk.setText(R.string.ordering);
        // Disabling OK stops a second tap from starting another task. Disabling Cancel keeps the
        // user from dismissing mid-order.
        mRlOrderOk.setEnabled(false);
        mBtnOrderCancel.setEnabled(false);

        order();
    }

    //结束正在订购
    private void dismissOrdering(int error, String msg) {
        // The controls are reset before the result is reported, so the dialog is back in its idle
        // state if the callback shows it again.
        isOrdering = false;

        animationDrawable.stop();
        mImageProgress.setVisibility(View.GONE);
        mTextOrderOk.setText(R.string.order_ok);
        mRlOrderOk.setEnabled(true);
        mBtnOrderCancel.setEnabled(true);

        // Codes: -1 means cancelled and calls onCancel, 0 means success and calls onSuccess. Any
        // other value, say 3, passes msg to onError. Every branch then dismisses.
        if (error == -1) {
            if (mDialogResult != null) mDialogResult.onCancel();
            dismiss();
        } else if (error == 0) {
            if (mDialogResult != null) mDialogResult.onSuccess();
            dismiss();
        } else {
            if (mDialogResult != null) mDialogResult.onError(msg);
            dismiss();
        }
    }

    private void order() {
        taskOrder = new AsyncTask<String, Void, String>() {

            @Override
            protected void onCancelled(String s) {
                // AsyncTask calls onCancelled on the UI thread, so the views can be updated here.
                // A cancelled task is reported as code -1.
                dismissOrdering(-1, null);
                super.onCancelled(s);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
            }

            @Override
            protected String doInBackground(String... params) {
                return null;
            }
        };
        // Started with no arguments, so doInBackground gets an empty params array.
        taskOrder.execute();
    }
}

/*
 * A modal dialog that takes a phone number and an SMS code, then either orders or activates a
 * Unicom-related service, depending on isActive and mSmsType. Pressing send starts a
 * UnicomThrdSendSms thread and a 60-second resend countdown. Confirming starts UnicomTaskSmsOrder
 * or UnicomTaskSmsActive. All the workers report back through MyHandler as numbered messages.
 * Those messages end in a toast, an IDialogResult callback and dismiss(). The dismiss listener
 * stops the handler, releases every worker and clears the static instance, so getInstance builds a
 * fresh dialog next time.
 */
package com.lanvezo.app.pluginhome.operation.personcenter.unicom.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bestv.commonlibs.util.KeybordUtil;
import bestv.commonlibs.util.LogUtil;
import bestv.commonlibs.util.LogUtil;
import bestv.commonlibs.util.ToastUtil;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginhome.operation.personcenter.unicom.UnicomUtil;
import com.lanvezo.app.pluginhome.operation.personcenter.unicom.tasks.UnicomTaskSmsActive;
import com.lanvezo.app.pluginhome.operation.personcenter.unicom.tasks.UnicomTaskSmsOrder;
import com.lanvezo.app.pluginhome.operation.personcenter.unicom.tasks.UnicomThrdSendSms;

import java.lang.ref.WeakReference;

public class UnicomSmsDialog extends Dialog implements View.OnClickListener {

    /**
     * Created at field initialisation, before the constructor body runs, so the dismiss listener
     * and the countdown runnable can always use it. It holds the dialog only weakly.
     */
    private final MyHandler mHandler = new MyHandler(this);

    private Context mContext;

    private TextView mTvSmsTitle;
    private EditText mEditPhone;
    private EditText mEditCode;
    private Button mBtnSend;
    private RelativeLayout mRlSmsOk;
    private TextView mTvSmsOk;
    private Button mBtnCancel;
    private TextView mTvSmsOrdered;

    /**
     * Picks activation mode (true) or order mode (false). The "ordered" link can switch it from
     * false to true while the dialog is open.
     */
    private boolean isActive = false;
    private String mSmsType;

    private UnicomThrdSendSms mThrdSendUnicomSms;
    private IDialogResult mDialogResult;

    /**
     * Seconds left before the send button may be pressed again. Zero means no countdown has
     * started.
     */
    private int reSendTime = 0;
    /**
     * Countdown tick, run once per second on mHandler. Starting from 60, each tick lowers
     * reSendTime and shows the new value while it is above 1, so the label shows 59 down to 1. The
     * tick after it reaches 1 takes the else branch and restores the plain label.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (reSendTime > 1){
                reSendTime--;
                String resendString = mContext.getResources().getString(R.string.sms_reget_code);
                mBtnSend.setText(String.format(resendString, String.valueOf(reSendTime)));
                mHandler.postDelayed(this, 1000);
            }else {
                mBtnSend.setText(mContext.getResources().getString(R.string.sms_get_code));
                // Re-enables send only if the OK area is enabled, so a countdown that ends while
                // an order or activation is in progress leaves the button locked.
                mBtnSend.setEnabled(mRlSmsOk.isEnabled());
            }
        }
    };

    private UnicomTaskSmsOrder mTaskSmsOrder;
    private UnicomTaskSmsActive mTaskSmsActive;

    /**
     * Only one dialog exists at a time. While it is alive, getInstance returns it for the same
     * context and ignores its other new arguments; onDismiss clears this field so the next call
     * builds a fresh dialog.
     */
    private static volatile UnicomSmsDialog instance = null;

    private UnicomSmsDialog(Context context, final boolean isActive, String smsType, IDialogResult dialogResult) {
        super(context, R.style.USER_TRANSDIALOG);
        mDialogResult = dialogResult;
        mContext = context;
        this.isActive = isActive;
        mSmsType = smsType;

        // Cleanup runs on every dismiss path. Removing all callbacks and messages stops the
        // countdown, and worker results that arrive after this are no longer acted on. Tasks are
        // released only if they were started.
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                mHandler.removeCallbacksAndMessages(null);
                if (mThrdSendUnicomSms != null) {
                    mThrdSendUnicomSms.release();
                }
                mThrdSendUnicomSms = null;

                if (mTaskSmsOrder != null && mTaskSmsOrder.isStarted()) {
                    mTaskSmsOrder.release();
                }
                mTaskSmsOrder = null;

                if (mTaskSmsActive != null && mTaskSmsActive.isStarted()) {
                    mTaskSmsActive.release();
                }
                mTaskSmsActive = null;
                instance = null;
            }
        });
    }

    /**
     * The toast is chosen by reading the auth state held in UnicomUtil again, not from the task
     * message. For CHINA_UNICOM, any state other than the default one counts as success. Other SMS
     * types show no toast. onSuccess is called whichever toast is shown.
     */
    private void onActiveSuccess() {
        if ("CHANGSHI".equalsIgnoreCase(mSmsType)){
            if ("CHANGSHI_FLOW_FREE".equalsIgnoreCase(UnicomUtil.getInstance().getChangshiAuth())
                    || "CHANGSHI_FLOW_REFUND".equalsIgnoreCase(UnicomUtil.getInstance().getChangshiAuth())) {
                ToastUtil.showToast(mContext, R.string.sms_changshi_active_success);
            }else {
                ToastUtil.showLongToast(mContext, R.string.sms_changshi_active_failed);
            }
        }else if ("CHANGSHI_ALL".equalsIgnoreCase(mSmsType)){
            if ("CHANGSHI_ALL_FLOW_FREE".equalsIgnoreCase(UnicomUtil.getInstance().getChangshiAuth())
                    || "CHANGSHI_ALL_FLOW_REFUND".equalsIgnoreCase(UnicomUtil.getInstance().getChangshiAuth())) {
                ToastUtil.showToast(mContext, R.string.sms_changshi_all_active_success);
            }else {
                ToastUtil.showLongToast(mContext, R.string.sms_changshi_all_active_failed);
            }
        }else if ("CHINA_UNICOM".equalsIgnoreCase(mSmsType)){
            if ("CHINA_UNICOM_FLOW_DEFAULT".equalsIgnoreCase(UnicomUtil.getInstance().getUnicomAuth())) {
                ToastUtil.showLongToast(mContext, R.string.sms_wo_active_failed);
            }else {
                ToastUtil.showToast(mContext, R.string.sms_wo_active_success);
            }
        }

        if (mDialogResult != null) {
            mDialogResult.onSuccess();
        }

        dismiss();
    }

    /**
     * Shows the worker's message text, reports a cancel to the caller and closes the dialog.
     */
    private void onActiveFailed(String str) {
        ToastUtil.showLongToast(mContext, str);
        if (mDialogResult != null) {
            mDialogResult.onCancel();
        }

        dismiss();
    }


    private void onOrderSuccess() {
        ToastUtil.showToast(mContext, R.string.order_success);
        if (mDialogResult != null) {
            mDialogResult.onSuccess();
        }

        dismiss();
    }

    /**
     * Same ending as onActiveFailed, but for the order flow. The handler has already shown the
     * same text once before this call.
     */
    private void onOrderFailed(String str) {
        ToastUtil.showLongToast(mContext, str);
        if (mDialogResult != null) {
            mDialogResult.onCancel();
        }
        dismiss();
    }

    /**
     * Double-checked locking on the volatile field. A dialog is reused only when the same Context
     * object (reference equality) is passed; its isActive, smsType and callback are then kept. A
     * different context replaces the field without dismissing the older dialog.
     */
    public static UnicomSmsDialog getInstance(Context context, boolean isActive, String smsType, IDialogResult dialogResult) {
        if (instance == null || instance.mContext != context) {
            synchronized (UnicomSmsDialog.class) {
                if (instance == null || instance.mContext != context) {
                    instance = new UnicomSmsDialog(context, isActive, smsType, dialogResult);
                }
            }
        }
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or the window feature request is rejected.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.unicom_sms_dialog);
        // With both calls the dialog closes only through its own buttons, the back-key path or a
        // finished task.
        setCancelable(false);
        setCanceledOnTouchOutside(false);


        // The tasks exist only after onCreate, so onKeyDown and doOkOrActive depend on the dialog
        // having been shown first.
        mTaskSmsOrder = new UnicomTaskSmsOrder();
        mTaskSmsActive = new UnicomTaskSmsActive();

        initView();
        prepareView();
    }

    private void initView() {
        mTvSmsTitle = findViewById(R.id.text_sms_title);
        mEditPhone = findViewById(R.id.edit_phone);
        mEditCode = findViewById(R.id.edit_code);
        mBtnSend = findViewById(R.id.btn_send);
        mRlSmsOk = findViewById(R.id.layout_ok);
        mTvSmsOk = findViewById(R.id.textview_sms_ok);
        mBtnCancel = findViewById(R.id.btn_cancel);
        mTvSmsOrdered = findViewById(R.id.text_sms_ordered);
    }

    /**
     * Runs again when the "ordered" link is clicked. Listeners are simply set again, and the texts
     * are redrawn for the current value of isActive.
     */
    private void prepareView() {
        mRlSmsOk.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
        mBtnSend.setOnClickListener(this);

        mTvSmsOrdered.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTvSmsOrdered.setOnClickListener(this);

        if (isActive) {
            if (mSmsType.equalsIgnoreCase("CHINA_UNICOM")) {
                String product = UnicomUtil.getInstance().getProduct();
                String title = String.format(mContext.getResources().getString(R.string.sms_wo_active_title), product);
                SpannableString spanBold = new SpannableString(title);
                // Colours the first occurrence of the product name inside the formatted title. For
                // example, the title "Activate X now" with product "X" gives a span from 9 to 10.
                spanBold.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.product_color)), title.indexOf(product), product.length() + title.indexOf(product), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                mTvSmsTitle.setText(spanBold);
            } else if (mSmsType.equalsIgnoreCase("CHANGSHI")){
                 mTvSmsTitle.setText(R.string.sms_changshi_active_title);
            } else if (mSmsType.equalsIgnoreCase("CHANGSHI_ALL")){
                mTvSmsTitle.setText(R.string.sms_changshi_all_active_title);
            } else {
                mTvSmsTitle.setText(R.string.sms_default_active_title);
            }
            mTvSmsOrdered.setVisibility(View.GONE);
            mTvSmsOk.setText(R.string.sms_active_ok);
        } else {
            mTvSmsTitle.setText(R.string.sms_title);
            mTvSmsOrdered.setVisibility(View.VISIBLE);
            mTvSmsOk.setText(R.string.sms_ok);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches clicks from the four registered views by their layout id.
        switch (v.getId()) {
            case R.id.layout_ok:
                doOkOrActive();
                break;
            case R.id.btn_cancel:
                if (mDialogResult != null) {
                    mDialogResult.onCancel();
                }
                dismiss();
                break;
            case R.id.btn_send:
                // The trimmed phone text goes to the send thread as typed; there is no check on it
                // here. Any earlier send thread is released first, so only one is kept.
                String phone = mEditPhone.getText().toString().trim();

                if (mThrdSendUnicomSms != null) {
                    mThrdSendUnicomSms.release();
                    mThrdSendUnicomSms = null;
                }

                mThrdSendUnicomSms = new UnicomThrdSendSms(mContext, phone, mSmsType, mHandler);
                mThrdSendUnicomSms.start();

                // Starts a 60-second lock on the send button. The runnable then counts it down.
                reSendTime = 60;
                mBtnSend.setEnabled(false);
                String resendString = mContext.getResources().getString(R.string.sms_reget_code);
                mBtnSend.setText(String.format(resendString, String.valueOf(reSendTime)));
                // The first tick is one second away, so 60 stays visible for a full second.
                mHandler.postDelayed(runnable, 1000);
                break;
            case R.id.text_sms_ordered:
                // Switches the open dialog from order mode to activation mode. It hides this link
                // and relabels the OK area.
                isActive = true;
                prepareView();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is swallowed while either task has started. Otherwise it acts exactly like
        // Cancel, calling onCancel and then dismissing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mTaskSmsActive.isStarted() || mTaskSmsOrder.isStarted()) {
                return true;
            } else {
                mBtnCancel.performClick();
            }
        }
        return false;
    }

    private void doOkOrActive() {
        final String phone = mEditPhone.getText().toString().trim();
        final String smsCode = mEditCode.getText().toString().trim();
        // An empty code stops here with a hint. An empty phone number is not checked.
        if (TextUtils.isEmpty(smsCode)) {
            ToastUtil.showToast(mContext, R.string.sms_hint_code);
            return;
        }
        // Activation for CHINA_UNICOM and every order first ask for confirmation in
        // UnicomAlertDialog. The two CHANGSHI activations start at once. Any other type in
        // activation mode does nothing.
        if (isActive && "CHINA_UNICOM".equalsIgnoreCase(mSmsType)) {
            UnicomAlertDialog unicomAlertDialog = UnicomAlertDialog.getInstance(mContext, new UnicomAlertDialog.IDialogResult() {
                @Override
                public void onOk() {
                    // Controls are locked before the task starts, so the user cannot trigger a
                    // second submission while it runs.
                    showProgress();
                    mTaskSmsActive.start(mHandler, phone, smsCode, mSmsType);
                }

                @Override
                public void onCancel() {

                }
            });
            unicomAlertDialog.show();
        } else if (isActive && "CHANGSHI".equalsIgnoreCase(mSmsType)) {
            showProgress();
            mTaskSmsActive.start(mHandler, phone, smsCode, mSmsType);
        } else if (isActive && "CHANGSHI_ALL".equalsIgnoreCase(mSmsType)) {
            showProgress();
            mTaskSmsActive.start(mHandler, phone, smsCode, mSmsType);
        } else if (!isActive) {
            UnicomAlertDialog unicomAlertDialog = UnicomAlertDialog.getInstance(mContext, new UnicomAlertDialog.IDialogResult() {
                @Override
                public void onOk() {
                    showProgress();
                    mTaskSmsOrder.start(mHandler, phone, smsCode, mSmsType);
                }

                @Override
                public void onCancel() {

                }
            });
            unicomAlertDialog.show();
        }
    }

    /**
     * Static and weakly referencing the dialog, so queued messages do not keep a closed dialog
     * alive. If the dialog has been collected, messages are dropped.
     */
    private static class MyHandler extends Handler {
        private WeakReference<UnicomSmsDialog> activityWeakReference;

        public MyHandler(UnicomSmsDialog activity) {
            activityWeakReference = new WeakReference<UnicomSmsDialog>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            UnicomSmsDialog activity = activityWeakReference.get();
            if (activity == null) {
                return;
            }

            switch (msg.what) {
                // SMS code send failed
                case 2:
                    ToastUtil.showToast(activity.mContext, String.valueOf(msg.obj));
                    break;
                // SMS code sent
                case 1:
                    ToastUtil.showToast(activity.mContext, R.string.sms_send_success);
                    break;

                // order task started
                case 17:
                    activity.showProgress();
                    break;
                // order task completed
                case 18:
                    // arg1 equal to 7 is treated as failure; any other value counts as success.
                    // The task is released before the result callbacks run.
                    int nError = msg.arg1;
                    String orderInfo = String.valueOf(msg.obj);
                    LogUtil.e(UnicomUtil.TAG, "UnicomSmsDialog orderInfo: " + orderInfo);
                    activity.mTaskSmsOrder.release();

                    ToastUtil.showToast(activity.mContext, orderInfo);

                    if (7 == nError) {
                        activity.onOrderFailed(orderInfo);
                    } else {
                        activity.onOrderSuccess();
                    }
                    break;

                // activation task started
                case 19:
                    LogUtil.e("devlog", "..............UnicomSmsDialog.java UnicomTaskSmsActive.MSG_UI_TASK_STARTED");
                    activity.showProgress();
                    break;

                // activation task completed
                case 20:
                    LogUtil.e("devlog", "..............UnicomSmsDialog.java UnicomTaskSmsActive.MSG_UI_TASK_COMPLETED");
                    // Same convention as the order result: 7 means failure, and anything else goes
                    // to onActiveSuccess.
                    int nResult = msg.arg1;
                    String resultinfo = String.valueOf(msg.obj);
                    LogUtil.e(UnicomUtil.TAG, "UnicomSmsDialog: " + resultinfo);
                    activity.mTaskSmsActive.release();

                    if (7 == nResult) {
                        activity.onActiveFailed(resultinfo);
                    } else {
                        activity.onActiveSuccess();
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Locks every input while a task runs and sets the OK label for the current mode. The cast
     * requires mContext to be an Activity, or this throws ClassCastException.
     */
    private void showProgress() {
        if (isActive) {
            mTvSmsOk.setText(R.string.sms_activing);
        } else {
            mTvSmsOk.setText(R.string.sms_ordering);
        }

        mRlSmsOk.setEnabled(false);
        mBtnCancel.setEnabled(false);
        mEditPhone.setEnabled(false);
        mEditCode.setEnabled(false);
        mBtnSend.setEnabled(false);
        mTvSmsTitle.setEnabled(false);
        KeybordUtil.closeKeybordOnTouch((Activity)mContext);
    }

    /**
     * Reverses showProgress: it restores the idle OK label and enables all controls, including
     * send, whatever the countdown state is.
     */
    private void dismissProgress() {
        if (isActive) {
            mTvSmsOk.setText(R.string.sms_active_ok);
        } else {
            mTvSmsOk.setText(R.string.sms_ok);
        }

        mRlSmsOk.setEnabled(true);
        mBtnCancel.setEnabled(true);
        mEditPhone.setEnabled(true);
        mEditCode.setEnabled(true);
        mBtnSend.setEnabled(true);
        mTvSmsTitle.setEnabled(true);
    }

    /**
     * onSuccess follows a successful order or activation. onCancel follows Cancel, back, or a
     * failed task. Every one of these paths then dismisses the dialog.
     */
    public interface IDialogResult {
        void onSuccess();

        void onCancel();
    }
}

/*
 * Shows a confirmation dialog for cancelling a Unicom membership and, on confirmation, posts the
 * user's token and Unicom user id to the mobile/unicom_refund endpoint. One dialog is shared
 * through the static instance field, which is cleared when the dialog is dismissed and also when
 * its window is detached. Clicking the OK layout runs showRefunding, which locks the buttons and
 * starts requestRefund. On the main thread, the response is turned into a message or null and
 * handed to dismissRefunding, which unlocks the buttons, calls onResult or onCancel and dismisses.
 */
package com.lanvezo.app.pluginhome.operation.personcenter.unicom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bestv.commonlibs.model.CommonModel;
import bestv.commonlibs.net.ApiManager;
import com.lanvezo.app.pluginplayer.util.StringTool;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginplayer.cache.info.TokenInfo;
import com.lanvezo.app.pluginhome.net.api.ApiUnicom;
import com.lanvezo.app.pluginhome.operation.personcenter.unicom.UnicomUtil;

import java.util.TreeMap;

import okhttp3.RequestBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 退订联通会员
 */
public class UnicomRefundDialog extends Dialog implements View.OnClickListener{

    /**
     * onResult receives the text to show for a success and for a server-reported failure. onCancel
     * covers the cancel button, the back key, a null response and a failed request.
     */
    public interface IDialogResult{
        void onResult(String text);
        void onCancel();
    }

    private Button mBtnRefundCancel;
    private TextView mTextRefundInfo;
    private TextView mTextRefundOk;
    private RelativeLayout mRlRefundOk;
    private Context mContext;
    private String mPhone;
    /**
     * Set by showRefunding and cleared by dismissRefunding; while it is true, onKeyDown swallows
     * the back key.
     */
    private boolean isRefunding = false;
    private IDialogResult mDialogResult;
    /**
     * Volatile so that the unlocked first check in getInstance sees a fully built dialog.
     */
    private static volatile UnicomRefundDialog instance;

    private UnicomRefundDialog(Context context, String phone, IDialogResult dialogResult) {
        super(context, R.style.USER_TRANSDIALOG);
        mDialogResult = dialogResult;
        this.mContext = context;
        this.mPhone = phone;
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Unlike onDetachedFromWindow, this clears the field without checking that it
                // still points at this dialog.
                instance = null;
            }
        });
    }

    /**
     * While a dialog is alive, this returns it and ignores the arguments of later calls until that
     * dialog is dismissed or its window is removed.
     */
    public static UnicomRefundDialog getInstance(Context context,String phone,IDialogResult dialogResult){
        // Double-checked creation: the second null test under the class lock stops two threads
        // from each building a dialog. Unlike the order dialog, the context is not compared, so a
        // live dialog is returned even to a caller with another context.
        if (instance == null){
            synchronized (UnicomRefundDialog.class) {
                if (instance == null){
                    instance = new UnicomRefundDialog(context,phone,dialogResult);
                }
            }
        }
        return instance;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The window goes away without a dismiss when the activity is destroyed, so the shared
        // instance is cleared here as well.
        synchronized (UnicomRefundDialog.class) {
            // The identity check keeps a dialog that is already replaced from clearing its
            // successor.
            if (instance == this) {
                instance = null;
            }
        }
    }

    @Override
    public void show() {

        // show is ignored while the dialog is already visible, since getInstance can hand the same
        // dialog to several callers.
        if (isShowing()) return;
        super.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.unicom_refund_dialog);
        // Back and outside touches cannot cancel the dialog on their own; back goes through
        // onKeyDown so a callback still fires.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        initView();
        prepareView();
    }

    private void initView(){
        mTextRefundInfo = (TextView)findViewById(R.id.textview_hint_info);
        mRlRefundOk = (RelativeLayout)findViewById(R.id.layout_ok);
        mTextRefundOk = (TextView)findViewById(R.id.textview_refund_ok);
        mBtnRefundCancel = (Button)findViewById(R.id.btn_cancel);
    }

    private void prepareView(){
        mRlRefundOk.setOnClickListener(this);
        mBtnRefundCancel.setOnClickListener(this);
        // 手机号打码
        UnicomUtil.getInstance();
        // The masked number replaces mPhone and is what the span code below looks for.
        mPhone = UnicomUtil.stuffMobileNO(mPhone);
        String resultInfo = mContext.getResources().getString(R.string.refund_info);
        // refund_info holds one format slot, filled with the masked phone.
        String showText = String.format(resultInfo,mPhone);
        SpannableString showText2 = new SpannableString(showText);
        // Colors the first occurrence of the masked number, from its indexOf position to that
        // position plus its length; for example, an 11-character number at 6 is colored over [6,
        // 17).
        showText2.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.phone_color)),showText.indexOf(mPhone), mPhone.length()+showText.indexOf(mPhone), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTextRefundInfo.setText(showText2);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_ok:
                showRefunding();
                break;
            case R.id.btn_cancel:
                // Cancel calls onCancel and then dismisses; the back key reuses this path through
                // performClick.
                if (mDialogResult != null){
                    mDialogResult.onCancel();
                }
                this.dismiss();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isHandled = false;
        switch(keyCode){
            // While refunding, back is consumed by returning true; otherwise it clicks cancel and
            // false is returned.
            case KeyEvent.KEYCODE_BACK:
                if (isRefunding) {
                    //退订中屏蔽返回键
                    isHandled = true;
                } else {
                    mBtnRefundCancel.performClick();
                }
                break;
        }
        return isHandled;
    }

    /**
     * @Title showRefunding
     * @Description 显示退订中状态并发起退订
     */
    private void showRefunding(){
        isRefunding = true;
        mTextRefundOk.setText(R.string.refunding);
        // Both buttons are disabled so that a second tap cannot send another refund request while
        // this one runs.
        mRlRefundOk.setEnabled(false);
        mBtnRefundCancel.setEnabled(false);
        requestRefund();
    }

    /**
     * @Title dismissRefunding
     * @Description 结束退订中状态并关闭对话框
     * @param text           提示语句
     *  null   取消
     *  其他   退订结果提示
     */
    private void dismissRefunding(String text){
        isRefunding = false;
        mTextRefundOk.setText(R.string.refund_ok);
        mRlRefundOk.setEnabled(true);
        mBtnRefundCancel.setEnabled(true);
        // null means cancel and reaches onCancel; any other text, success or failure, reaches
        // onResult. Both branches dismiss.
        if (text == null){
            if (mDialogResult != null){
                mDialogResult.onCancel();
            }
            this.dismiss();
        }else {
            if (mDialogResult != null){
                mDialogResult.onResult(text);
            }
            this.dismiss();
        }
    }

    /**
     * 退订接口
     * 0 退订成功
     * 其他   退订失败
     */
    private void requestRefund() {
        // The body carries the same token and userCode as the order request; TreeMap iterates its
        // keys in sorted order.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("token", TokenInfo.getToken());
        params.put("userCode", UnicomUtil.getInstance().getUnicomUserId());
        RequestBody body = ApiManager.getRawRequesrBody(params);
        ApiManager.retrofit.create(ApiUnicom.class).requestRefund("mobile/unicom_refund", body)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CommonModel>(){
            @Override
            public void onCompleted(){
            }

            // A failed request ends like a cancel: dismissRefunding(null) calls onCancel, so the
            // caller receives no error text.
            @Override
            public void onError(Throwable e){
                // 请求失败时恢复按钮并关闭，避免对话框卡在退订中
                dismissRefunding(null);
            }

            @Override
            public void onNext(CommonModel model){
                // A null response is also treated as a cancel rather than reported as a failure.
                if (model == null){
                    dismissRefunding(null);
                }else {
                    // Code 0 maps to the fixed success text. Any other code uses the server's
                    // error, or 退订失败 when StringTool.isEmpty reports it empty; for example, code 3
                    // with an empty error shows 退订失败.
                    if (model.code == 0){
                        dismissRefunding("退订成功");
                    }else {
                        String error = model.error;
                        if (StringTool.isEmpty(error)){
                            error = "退订失败";
                        }
                        dismissRefunding(error);
                    }
                }
            }
        });
    }
}

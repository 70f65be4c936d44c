/*
 * Shows a confirmation dialog for ordering a Unicom membership and, on confirmation, posts the
 * user's token and Unicom user id to the mobile/unicom_order endpoint. getInstance hands out one
 * shared dialog per context. onCreate builds the views and a highlighted message from the masked
 * phone number and the product name. Clicking the OK layout runs showOrdering, which locks both
 * buttons and starts requestOrder. The response arrives on the main thread and goes to
 * dismissOrdering, which unlocks the buttons, reports onSuccess, onCancel or onError to the caller
 * and dismisses.
 */
package com.lanvezo.app.pluginhome.operation.personcenter.unicom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bestv.commonlibs.model.CommonModel;
import bestv.commonlibs.net.ApiManager;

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
 * 订购联通会员
 */
public class UnicomOrderDialog extends Dialog implements View.OnClickListener{
    private static final String TAG = "UnicomOrderDialog";

    /**
     * Outcome callback: after a cancel or a finished order attempt, one of these methods is called
     * before the dialog is dismissed; when it is null, closing the dialog is the only sign of the
     * outcome.
     */
    public interface IDialogResult {
        void onSuccess();
        void onCancel();
        void onError(String error);
    }

    private Button mBtnOrderCancel;
    private RelativeLayout mRlOrderOk;
    private TextView mTextOrderInfo;
    private TextView mTextOrderOk;
    private Context mContext;
    private String mProduct;
    private String mPhone;
    /**
     * True from showOrdering until dismissOrdering; while it is set, onKeyDown swallows the back
     * key so a running order cannot be abandoned.
     */
    private boolean isOrdering = false;
    private IDialogResult mDialogResult;
    /**
     * Volatile so that the unlocked first read in getInstance sees a fully built dialog published
     * by another thread.
     */
    private static volatile UnicomOrderDialog instance;

    private UnicomOrderDialog(Context context,String phone,String product, IDialogResult dialogResult) {
        super(context, R.style.USER_TRANSDIALOG);
        mDialogResult = dialogResult;
        this.mContext = context;
        this.mPhone = phone;
        this.mProduct = product;
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The field is cleared only if it still points at this dialog: after getInstance
                // was called with another context it already holds a newer dialog, and dismissing
                // this older one must not drop that one.
                if (instance == UnicomOrderDialog.this) {
                    instance = null;
                }
            }
        });
    }

    /**
     * While a dialog is alive, this returns it and ignores the arguments of later calls with the same
     * context until that dialog is dismissed. A different context gets a fresh dialog.
     */
    public static UnicomOrderDialog getInstance(Context context,String phone,String product, IDialogResult dialogResult){
        // The volatile field is read once into a local for the unlocked fast path; the test is
        // repeated on the field under the class lock so that two threads cannot both create a
        // dialog.
        UnicomOrderDialog current = instance;
        // Reuse is decided by context identity (!=), not equals; an older dialog for another
        // context is replaced in the field but is not dismissed here.
        if (current == null || current.mContext != context){
            synchronized (UnicomOrderDialog.class) {
                if (instance == null || instance.mContext != context){
                    instance = new UnicomOrderDialog(context,phone,product,dialogResult);
                }
            }
        }
        return instance;
    }

    @Override
    public void show() {

        // getInstance can return the same live dialog to several callers, so show is ignored while
        // the dialog is already visible.
        if (isShowing()) return;
        super.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.unicom_order_dialog);
        // Neither back nor an outside touch cancels the dialog by itself; back is routed through
        // onKeyDown so the caller still gets a callback.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        // initView must run first, because prepareView uses the views it looks up.
        initView();
        prepareView();
    }

    private void initView(){
        mTextOrderInfo = (TextView)findViewById(R.id.textview_hint_info);
        mRlOrderOk = (RelativeLayout)findViewById(R.id.layout_ok);
        mTextOrderOk = (TextView)findViewById(R.id.textview_order_ok);
        mBtnOrderCancel = (Button)findViewById(R.id.btn_cancel);
    }

    private void prepareView(){
        mRlOrderOk.setOnClickListener(this);
        mBtnOrderCancel.setOnClickListener(this);
        String resultInfo = mContext.getResources().getString(R.string.order_info);
        // 手机号打码
        UnicomUtil.getInstance();
        // mPhone is replaced by its masked form, so the masked text is what the span code below
        // searches for.
        mPhone = UnicomUtil.stuffMobileNO(mPhone);
        // order_info needs two format slots, filled with the masked phone and then the product
        // name.
        String showText = String.format(resultInfo,mPhone,mProduct);
        SpannableString showText2 = new SpannableString(showText);
        // Each span runs from the first indexOf match to that index plus the text length; for
        // example, an 11-character masked phone found at 4 is colored over [4, 15). If the same
        // text appeared earlier in the message, the span would land on that earlier copy.
        showText2.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.phone_color)),showText.indexOf(mPhone), mPhone.length()+showText.indexOf(mPhone), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The product name gets a color span and a bold span over the same range.
        showText2.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.product_color)),showText.indexOf(mProduct), mProduct.length()+showText.indexOf(mProduct), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        showText2.setSpan(new StyleSpan(Typeface.BOLD),showText.indexOf(mProduct), mProduct.length()+showText.indexOf(mProduct), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTextOrderInfo.setText(showText2);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_ok://订购点击事件
                showOrdering();
                break;
            case R.id.btn_cancel://取消按钮点击事件
                // Cancel reports onCancel before dismissing; onKeyDown reuses this path for the
                // back key.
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
            // While ordering, back returns true so the key is consumed; otherwise it clicks the
            // cancel button, which fires onCancel and dismisses, and false is returned.
            case KeyEvent.KEYCODE_BACK:
                if (isOrdering) {
                    //订购中屏蔽返回键
                    isHandled = true;
                } else {
                    mBtnOrderCancel.performClick();
                }
                break;
        }
        return isHandled;
    }

    /**
     * @Title showOrdering
     * @Description 显示订购中状态并发起订购
     */
    private void showOrdering(){
        // Both buttons are disabled so that a second tap cannot start a parallel order while this
        // one runs.
        isOrdering = true;
        mTextOrderOk.setText(R.string.ordering);
        mRlOrderOk.setEnabled(false);
        mBtnOrderCancel.setEnabled(false);
        // requestOrder declares Exception, so the exception is caught here and only printed; the
        // buttons stay locked until the subscriber calls dismissOrdering.
        try{
            requestOrder();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * @Title dismissOrdering
     * @Description 结束订购中状态并关闭对话框
     * @param code           返回码：-1 取消，0 订购成功，其他 订购失败
     * @param des           错误信息
     */
    private void dismissOrdering(int code,String des){
        // The idle label and enabled buttons are restored before dismissing, so this dialog object
        // starts idle if it is shown again.
        isOrdering = false;
        mTextOrderOk.setText(R.string.order_ok);
        mRlOrderOk.setEnabled(true);
        mBtnOrderCancel.setEnabled(true);

        // Code mapping: -1 goes to onCancel and 0 goes to onSuccess. Anything else goes to onError
        // with des as the message, for example 1 from a failed request or a server code such as 2.
        // Every branch ends in dismiss.
        if (code == -1){
            if (mDialogResult!=null){
                mDialogResult.onCancel();
            }
            this.dismiss();
        }else if (code ==0){
            if (mDialogResult!=null){
                mDialogResult.onSuccess();
            }
            this.dismiss();
        }else {
            if (mDialogResult!=null){
                mDialogResult.onError(des);
            }
            this.dismiss();
        }
    }

    /**
     * 订购接口
     */
    public void requestOrder() throws Exception{
        // Single-element arrays let the anonymous subscriber write values that this method reads,
        // since captured locals must be final.
        final boolean[] isError = {false};
        final String[] mErrorStr = {"订购失败"};
        // TreeMap iterates its keys in sorted order, so token comes before userCode.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("token", TokenInfo.getToken());
        params.put("userCode", UnicomUtil.getInstance().getUnicomUserId());
        RequestBody body = ApiManager.getRawRequesrBody(params);
        // The call is subscribed on the io scheduler and observed on the Android main thread,
        // which dismissOrdering needs because it updates views.
        ApiManager.retrofit.create(ApiUnicom.class)
                .requestOrder("mobile/unicom_order", body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CommonModel>(){
                    @Override
                    public void onCompleted(){

                    }

                    // The throwable is dropped; the stored message, 订购失败 unless onNext changed it,
                    // is passed with code 1, which dismissOrdering maps to onError.
                    @Override
                    public void onError(Throwable e){
                        // 请求失败时恢复按钮并关闭，避免对话框卡在订购中
                        dismissOrdering(1, mErrorStr[0]);
                    }

                    @Override
                    public void onNext(CommonModel model){
                        // A null body counts as a failure with its own message and is passed as
                        // code 1 so that it reaches onError.
                        if (model == null){
                            isError[0] = true;
                            mErrorStr[0] = "接口返回为空，订购失败";
                            dismissOrdering(1, mErrorStr[0]);
                        }else {
                            isError[0] = false;
                            // Otherwise the server's code and error pass straight through, so the
                            // server decides between success (0), cancel (-1) and error.
                            dismissOrdering(model.code,model.error);
                        }
                    }
                });

        if (isError[0]){
            throw new Exception(mErrorStr[0]);
        }
    }
}

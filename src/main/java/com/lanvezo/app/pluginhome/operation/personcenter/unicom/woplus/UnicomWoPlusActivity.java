/*
 * Hosts the unicom WoPlus web page, whose action keys lead to purchase, activation and refund
 * dialogs, and tells the caller whether a purchase or activation succeeded. On create it loads the
 * page with the token and, when present, an encoded user id. It then starts a UnicomTaskSync that
 * reports to MyHandler: a start message shows a loading dialog, and a finish message releases the
 * task, hides the dialog and reloads the page. doAction may first divert to a 3G WAP prompt and
 * otherwise opens the matching order, SMS or refund dialog. Leaving by the back key or the top-bar
 * back button returns RESULT_OK only if isSucceed was set.
 */
package com.lanvezo.app.pluginhome.operation.personcenter.unicom.woplus;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import bestv.commonlibs.util.LogUtil;
import bestv.commonlibs.util.ToastUtil;

import com.lanvezo.app.MainApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.pluginplayer.cache.info.TokenInfo;
import com.lanvezo.app.pluginhome.operation.personcenter.unicom.BaseWebViewActivity;
import com.lanvezo.app.pluginhome.operation.personcenter.unicom.UnicomUrl;
import com.lanvezo.app.pluginhome.operation.personcenter.unicom.UnicomUtil;
import com.lanvezo.app.pluginhome.operation.personcenter.unicom.dialog.Unicom3GWapDialog;
import com.lanvezo.app.pluginhome.operation.personcenter.unicom.dialog.UnicomOrderDialog;
import com.lanvezo.app.pluginhome.operation.personcenter.unicom.dialog.UnicomRefundDialog;
import com.lanvezo.app.pluginhome.operation.personcenter.unicom.dialog.UnicomSmsDialog;
import com.lanvezo.app.pluginhome.operation.personcenter.unicom.tasks.UnicomTaskSync;
import com.lanvezo.app.pluginhome.view.dialog.LoadingDialog;

import java.lang.ref.WeakReference;

public class UnicomWoPlusActivity extends BaseWebViewActivity {

    private Context mContext;
    private UnicomTaskSync mUnicomTask;

    private final String TAG = UnicomUtil.TAG;
    /**
     * The handler holds the activity only weakly, so queued sync messages do not keep a finished
     * activity alive.
     */
    private final MyHandler mHandler = new MyHandler(this);
    /**
     * Set only by a successful SMS or order dialog, never by refund, and read only in
     * finishWithResultCode.
     */
    private boolean isSucceed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        initTopBar();
        buildViews(false);
        // The page is loaded before the sync starts, and it is loaded again when the sync reports
        // its end.
        loadUnicomUrl();
        mUnicomTask = new UnicomTaskSync();
        mUnicomTask.start(mHandler);
    }

    private void initTopBar() {
        topBar.setTitle(mContext.getResources().getString(R.string.unicom_activity_titile));
        // The top-bar back button goes through finishWithResultCode, as the back key does, so the
        // result is set on either path.
        topBar.getLeftView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResultCode();
            }
        });
    }

    @Override
    public void onRefreshing() {
        loadUnicomUrl();
    }

    private void loadUnicomUrl() {
        StringBuilder targetUrl = new StringBuilder(UnicomUrl.getUNICOM_FREE());
        // Example: token "abc" and encoded id "u1" give base + "?token=abc&userid=u1"; with an
        // empty or null id the URL ends at "?token=abc".
        targetUrl.append("?");
        targetUrl.append("token=");
        targetUrl.append(TokenInfo.getToken());
        String encodedUserId = UnicomUtil.getInstance().getEncodedUnicomUserId();
        if (!TextUtils.isEmpty(encodedUserId)) {
            targetUrl.append("&");
            targetUrl.append("userid=");
            targetUrl.append(encodedUserId);
        }
        loadUrl(targetUrl.toString());
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void doAction(String keyAction, String[] params) {

        //处理userid
        String userId = null;
        // If params is null or empty, the exception from indexing is caught and userId stays null,
        // which sends unicombuy to the SMS dialog below.
        try {
            userId = params[0];
            LogUtil.e(TAG, "网页端获取userid为:" + userId);
        } catch (Exception e) {
            userId = null;
        }

        // 3G wap 下需要先弹出提示框
        int show3GWapDialog = -1;
        switch (keyAction) {
            case "unicombuy":
                show3GWapDialog = 1;
                break;

            case "unicomactive":
                show3GWapDialog = 3;
                break;

            case "unicomrefund":
                show3GWapDialog = 4;
                break;
        }
        // On 3G WAP a known key shows the prompt and nothing else; unknown keys fall through to
        // the second switch, where default ignores them.
        if (UnicomUtil.getInstance().is3GWap()
                && show3GWapDialog > 0) {
            Unicom3GWapDialog.getInstance(UnicomWoPlusActivity.this, new Unicom3GWapDialog.IDialogResult() {
                @Override
                public void onSetting() {

                }

                @Override
                public void onCancel() {
                    //退出接口领取界面
                    finish();
                }
            }).show(show3GWapDialog);
            return;
        }


        //在处理接口
        final String phone = UnicomUtil.getInstance().getUnicomPhone();
        final String product = UnicomUtil.getInstance().getProduct();
        switch (keyAction) {
            case "unicombuy":
                // Without a user id from the page, purchase falls back to the SMS dialog with
                // false as its second argument; with one, the order dialog is used instead.
                if (userId == null){
                    //没有uuerid 直接走原先逻辑
                    UnicomSmsDialog.getInstance(mContext, false, "CHINA_UNICOM", new UnicomSmsDialog.IDialogResult() {
                        @Override
                        public void onSuccess() {
                            isSucceed = true;
                            loadUnicomUrl();
                        }

                        @Override
                        public void onCancel() {
                            loadUnicomUrl();
                        }
                    }).show();
                    // return ends doAction here so the order dialog below is not also shown.
                    return;
                }
                UnicomOrderDialog.getInstance(mContext, phone, product, new UnicomOrderDialog.IDialogResult() {
                    @Override
                    public void onError(String msg) {
                        ToastUtil.showToast(mContext, msg);
                        loadUnicomUrl();
                    }

                    @Override
                    public void onSuccess() {
                        //订购成功
                        isSucceed = true;
                        loadUnicomUrl();
                    }

                    // Cancel only shows a toast and, unlike error and success, does not reload the
                    // page.
                    @Override
                    public void onCancel() {
                        ToastUtil.showToast(mContext, "订购取消");
                    }
                }).show();
                break;

            case "unicomactive":
                // Same SMS dialog as the purchase fallback, but with true as its second argument.
                UnicomSmsDialog.getInstance(mContext, true, "CHINA_UNICOM", new UnicomSmsDialog.IDialogResult() {
                    @Override
                    public void onSuccess() {
                        isSucceed = true;
                        loadUnicomUrl();
                    }

                    @Override
                    public void onCancel() {
                        loadUnicomUrl();
                    }
                }).show();
                break;

            case "unicomrefund":
                // The refund outcome is shown as a toast and the page is reloaded; isSucceed is
                // left unchanged either way.
                UnicomRefundDialog.getInstance(mContext, phone, new UnicomRefundDialog.IDialogResult() {
                    @Override
                    public void onResult(String message) {
                        ToastUtil.showToast(mContext, message);
                        loadUnicomUrl();
                    }

                    @Override
                    public void onCancel() {
                        ToastUtil.showToast(mContext, "取消退订");
                    }
                }).show();
                break;

            default:
        }
    }

    private static class MyHandler extends Handler {
        private WeakReference<UnicomWoPlusActivity> activityWeakReference;

        public MyHandler(UnicomWoPlusActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            UnicomWoPlusActivity activity = activityWeakReference.get();
            if (activity == null) {
                return;
            }

            switch (msg.what) {
                case 17:
                    LogUtil.e(UnicomUtil.TAG, "UnicomWoPlusActivity: 开始同步联通免流状态");
                    LoadingDialog.show(activity.mContext);
                    break;

                case 18:
                    String extra = String.valueOf(msg.obj);
                    LogUtil.e(UnicomUtil.TAG, "UnicomWoPlusActivity: " + extra);
                    // The extra text becomes a toast only when arg1 is 7 in a debug build; in
                    // every other case it is only logged.
                    if (msg.arg1 == 7 && MainApplication.isDebug) {
                        ToastUtil.showToast(activity.mContext, extra);
                    }

                    // Once the sync ends, the task is released, the loading dialog is closed and
                    // the page is reloaded in that order.
                    activity.mUnicomTask.release();
                    LoadingDialog.dismiss();
                    activity.loadUnicomUrl();
                    break;
            }
        }
    }


    @Override
    public void onDestroy() {
        // Only a started task is released, and the reference is then dropped before the base
        // teardown runs.
        if (mUnicomTask != null && mUnicomTask.isStarted()) {
            mUnicomTask.release();
        }
        mUnicomTask = null;

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            finishWithResultCode();
            return true;
        }
        return false;
    }

    /**
     * Without a success no result is set, so the caller receives the default cancelled result.
     */
    private void finishWithResultCode() {
        if (isSucceed) {
            setResult(RESULT_OK);
        }
        finish();
    }

    public static final int RESULT_CODE_FOR_UNICOM_ACTIVITY = 9999;
}

/*
 * Shows a web page whose address is built from a base URL, the current token and, when one is
 * stored, a phone number, and answers two named page actions. onCreate sets the title and back
 * handler, builds the views, then loads the page; onRefreshing loads it again with a freshly built
 * address. For either action, a 3G WAP connection shows Unicom3GWapDialog, whose cancel closes
 * this screen; otherwise UnicomSmsDialog opens, and either of its outcomes reloads the page.
 * Leaving by the top-bar back view or the back key both return RESULT_OK.
 */
package com.lanvezo.app.pluginhome.operation.personcenter.unicom.changshi;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginplayer.cache.info.TokenInfo;
import com.lanvezo.app.pluginhome.operation.personcenter.unicom.BaseWebViewActivity;
import com.lanvezo.app.pluginhome.operation.personcenter.unicom.UnicomUrl;
import com.lanvezo.app.pluginhome.operation.personcenter.unicom.UnicomUtil;
import com.lanvezo.app.pluginhome.operation.personcenter.unicom.dialog.Unicom3GWapDialog;
import com.lanvezo.app.pluginhome.operation.personcenter.unicom.dialog.UnicomSmsDialog;

public class UnicomChangShiActivity extends BaseWebViewActivity {

    /**
     * Holds this activity, set in onCreate; used to read the title string and as the SMS dialog's
     * context.
     */
    private Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        initTopBar();
        buildViews(false);
        // The address is rebuilt on each load, so a token or phone that changed since the last
        // load is picked up here and on every refresh.
        loadUnicomUrl();
    }

    @Override
    public String getPageName() {
        return null;
    }

    private void initTopBar() {
        topBar.setTitle(mContext.getResources().getString(R.string.changshi_activity_titile));
        topBar.getLeftView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Same result and finish as the back key in onKeyDown, so the caller sees
                // RESULT_OK whichever way the screen is left.
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public void onRefreshing() {
        loadUnicomUrl();
    }

    private void loadUnicomUrl() {
        // With a base address B, token "abc" and no phone, the result is "B?token=abc"; with phone
        // "p" it becomes "B?token=abc&phone=p".
        StringBuilder urlBuilder = new StringBuilder(UnicomUrl.getCHANGSHI_FREE());
        urlBuilder.append("?");
        urlBuilder.append("token=");
        urlBuilder.append(TokenInfo.getToken());
        String phone = UnicomUtil.getInstance().getChangshiPhone();
        // TextUtils.isEmpty is true for both null and "", so in either case the phone parameter is
        // left out entirely.
        if(!TextUtils.isEmpty(phone)){
            urlBuilder.append("&");
            urlBuilder.append("phone=");
            urlBuilder.append(phone);
        }
        loadUrl(urlBuilder.toString());
    }

    @Override
    public void doAction(String funcName, String[] args) {
        // funcName must not be null, because a switch on a String throws NullPointerException on
        // null; any name other than the two cases does nothing.
        switch (funcName) {
            case "changshiactive":
                // In 3G WAP mode the SMS dialog is skipped and the alert shows its active text;
                // cancel finishes this activity, while the settings button opens system settings
                // from the dialog and leaves this page open.
                if(UnicomUtil.getInstance().is3GWap()){
                    Unicom3GWapDialog.getInstance(UnicomChangShiActivity.this ,new Unicom3GWapDialog.IDialogResult() {
                        @Override
                        public void onSetting() {

                        }

                        @Override
                        public void onCancel() {
                            UnicomChangShiActivity.this.finish();
                        }
                    }).show(Unicom3GWapDialog.ALERT_ACTIVE);
                    return;
                }
                // Both callbacks reload the page, so it shows the current state whether the SMS
                // step succeeded or was cancelled.
                UnicomSmsDialog.getInstance(mContext , true , "CHANGSHI" , new UnicomSmsDialog.IDialogResult() {
                    @Override
                    public void onSuccess() {
                        loadUnicomUrl();
                    }

                    @Override
                    public void onCancel() {
                        loadUnicomUrl();
                    }
                }).show();
                break;
            // Same flow as the case above; the only difference is the "CHANGSHI_ALL" string handed
            // to the SMS dialog.
            case "changshiallactive":
                if(UnicomUtil.getInstance().is3GWap()){
                    Unicom3GWapDialog.getInstance(UnicomChangShiActivity.this ,new Unicom3GWapDialog.IDialogResult() {
                        @Override
                        public void onSetting() {

                        }

                        @Override
                        public void onCancel() {
                            UnicomChangShiActivity.this.finish();
                        }
                    }).show(Unicom3GWapDialog.ALERT_ACTIVE);
                    return;
                }
                UnicomSmsDialog.getInstance(mContext , true , "CHANGSHI_ALL" , new UnicomSmsDialog.IDialogResult() {
                    @Override
                    public void onSuccess() {
                        loadUnicomUrl();
                    }

                    @Override
                    public void onCancel() {
                        loadUnicomUrl();
                    }
                }).show();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Other keys return false without calling super, so they are reported as not handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(Activity.RESULT_OK);
            finish();
            return true;
        }
        return false;
    }
}

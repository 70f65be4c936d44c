/*
 * Shows the Sichuan unicom free-traffic web page in the base web view screen and answers two page
 * actions with an SMS verification dialog. onCreate sets the title, builds the views and loads the
 * page, and onRefreshing loads it again. For either action key, on a 3G WAP connection a WAP
 * prompt replaces the dialog, and cancelling that prompt closes the screen. Otherwise an SMS
 * dialog opens with a type code, and both its outcomes reload the page. The back key closes the
 * screen without setting a result.
 */
package com.lanvezo.app.pluginhome.operation.personcenter.unicom.unicomsichuan;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginhome.operation.personcenter.unicom.BaseWebViewActivity;
import com.lanvezo.app.pluginhome.operation.personcenter.unicom.UnicomUrl;
import com.lanvezo.app.pluginhome.operation.personcenter.unicom.UnicomUtil;
import com.lanvezo.app.pluginhome.operation.personcenter.unicom.dialog.Unicom3GWapDialog;
import com.lanvezo.app.pluginhome.operation.personcenter.unicom.dialog.UnicomSmsDialog;

public class UnicomSichuanActivity extends BaseWebViewActivity {


    /**
     * Set to this in onCreate and used as the context for resources and dialogs, including from
     * the anonymous callbacks.
     */
    private Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        initTopBar();
        buildViews(false);
        loadUnicomUrl();
    }

    private void initTopBar() {
        topBar.setTitle(mContext.getResources().getString(R.string.sichuan_activity_title));
    }

    @Override
    public void onRefreshing() {
        loadUnicomUrl();
    }

    private void loadUnicomUrl() {
        // The page address is used with no query parameters, unlike the WoPlus screen, which
        // appends the token and a user id.
        StringBuilder targetUrl = new StringBuilder(UnicomUrl.getSICHUAN_UNICOM_FREE());
        loadUrl(targetUrl.toString());
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void doAction(String keyAction, String[] params) {
        // Keys come from the web page; any key other than the two below is ignored and params is
        // not read.
        switch (keyAction) {
            case "changshiactive":
                // On 3G WAP the SMS dialog is not offered; the prompt gets the same argument 3
                // that the WoPlus screen passes for its activation key.
                if (UnicomUtil.getInstance().is3GWap()) {
                    Unicom3GWapDialog.getInstance(UnicomSichuanActivity.this, new Unicom3GWapDialog.IDialogResult() {
                        @Override
                        public void onSetting() {

                        }

                        @Override
                        public void onCancel() {
                            //退出借口领取界面
                            finish();
                        }
                    }).show(3);
                    // return rather than break, so the SMS dialog below is skipped while the
                    // prompt is up.
                    return;
                }
                // Both success and cancel reload the page, so whatever the dialog did is reflected
                // without a manual refresh.
                UnicomSmsDialog.getInstance(mContext, true, "CHANGSHI", new UnicomSmsDialog.IDialogResult() {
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
            // Same flow as the case above, differing only in the type code passed to the SMS
            // dialog.
            case "changshiallactive":
                if (UnicomUtil.getInstance().is3GWap()) {
                    Unicom3GWapDialog.getInstance(UnicomSichuanActivity.this, new Unicom3GWapDialog.IDialogResult() {
                        @Override
                        public void onSetting() {

                        }

                        @Override
                        public void onCancel() {
                            //退出借口领取界面
                            finish();
                        }
                    }).show(3);
                    return;
                }
                UnicomSmsDialog.getInstance(mContext, true, "CHANGSHI_ALL", new UnicomSmsDialog.IDialogResult() {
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

        // Any other key returns false without calling super, so it is reported as not handled
        // here.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            finish();
            return true;
        }
        return false;
    }
}

/*
 * Shows the app upgrade prompt in one of two ways: it sends the user to the Huawei app market, or
 * it builds an UpgradeDialog from JSON passed in the launching intent. onCreate picks the path. On
 * the Huawei channel with that market installed, it opens the app's market page and closes.
 * Otherwise it reads the "json" and "flag" extras, decodes the JSON into an UpgradeModel.DataBean
 * and passes both to appNatvieUpdate, which builds the home or about variant of the dialog. The
 * dialog callbacks decide when the activity finishes, and onDestroy dismisses any dialog still
 * showing.
 */
package com.lanvezo.app.host.upgrade;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.lanvezo.app.pluginhome.model.user.UpgradeModel;
import bestv.commonlibs.util.LogUtil;
import bestv.commonlibs.util.ModelUtil;
import bestv.commonlibs.util.VerUtil;

import com.lanvezo.upgrade.UpgradeDialog;
import com.lanvezo.app.bean.Upgrade;
import com.lanvezo.upgrade.bean.UpgradeData;
import com.lanvezo.upgrade.callback.IDialogResult;
import com.lanvezo.upgrade.util.UpgradeUtil;

public class UpgradeActivity extends Activity {
    /**
     * Set only on the intent path of onCreate, together with dataBean.
     */
    private int flag;
    private UpgradeModel.DataBean dataBean;
    private UpgradeDialog mUpgradeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (VerUtil.isHuaweiChannel() && isInstallHuaweiAppMarket()) {
            updateInHuaweiAppMarket();
        } else {
            try {
                Intent i = getIntent();
                String json = i.getStringExtra("json");
                // A missing flag extra counts as 1, which selects the about dialog.
                flag = i.getIntExtra("flag", 1);
                LogUtil.e("jun", "Host MainApplication -- > 1 " + json);
                LogUtil.e("jun", "flag = " + flag);
                // If the json extra is missing or cannot be decoded, the exception lands in the
                // catch below, which closes the activity without showing anything.
                dataBean = ModelUtil.getModel(json, UpgradeModel.class).getData();
                appNatvieUpdate(flag, dataBean);
            } catch (Exception e) {
                finish();
            }
        }
    }

    private void updateInHuaweiAppMarket() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Targets the market page for this app's own application id. setPackage limits the
            // intent to the Huawei market, so startActivity throws if that app cannot handle it.
            intent.setData(Uri.parse("market://details?id=" + VerUtil.getAPPLICATIONID()));
            intent.setPackage("com.huawei.appmarket");//应用市场包名
            startActivity(intent);
            // finish runs only after the market has been started, so the activity closes once the
            // user has been handed off.
            finish();
        } catch (Exception e) {
            appNatvieUpdate(flag, dataBean);
        }
    }

    /**
     * flag 0 shows the home dialog and 1 the about dialog. Any other value shows nothing and
     * leaves the activity open. Errors while building the dialog close the activity.
     */
    private void appNatvieUpdate(int flag, UpgradeModel.DataBean dataBean) {
        try {
            if (flag == 0) {
                upgradeHome(dataBean);
            } else if (flag == 1) {
                upgradeAbout(dataBean);
            }
        } catch (Exception e) {
            finish();
        }
    }

    private void upgradeHome(final UpgradeModel.DataBean dataBean) {
        LogUtil.e("jun", "upgradeHome 1");
        Upgrade upgrade = new Upgrade();
        UpgradeData upgradeData = new UpgradeData();
        upgradeData.setLastestVersion(dataBean.getLatest_version());
        upgradeData.setSrc(dataBean.getSrc());
        String hint_period = dataBean.getHint_period();
        // hint_period arrives as a string. A null or non-numeric value keeps the default of 1. For
        // example, "7" gives 7, while "" or "abc" gives 1.
        int i = 1;
        try {
            i = Integer.valueOf(hint_period).intValue();
        } catch (Exception e) {
        }
        upgradeData.setHintPeriod(i);
        upgradeData.setHint(dataBean.getHint());
        upgradeData.setForceUpgrade(dataBean.getForce_upgrade());
        // getInfo1 runs only when info is present; a null info is stored as null.
        upgradeData.setInfo(dataBean.getInfo() == null ? null : UpgradeUtil.getInfo1(dataBean.getInfo()));
        upgrade.setData(upgradeData);
        LogUtil.e("jun", "upgradeHome 2");
        // The third argument is false here and true in upgradeAbout. The rest of the UpgradeData
        // build is the same in both methods.
        mUpgradeDialog = UpgradeDialog.createDialog(this, upgrade, false, new IDialogResult() {
            @Override
            public void onOk() {
                // When force_upgrade equals 1, the activity stays open after OK and the dialog
                // keeps control. Any other value closes the activity.
                if (dataBean.getForce_upgrade() != 1) {
                    finish();
                }
            }

            @Override
            public void onCancel() {
                Intent intent = new Intent();
                // Sets result code 10001 before finishing, so a caller that started this activity
                // for a result can see the cancel. The about variant finishes without setting a
                // result.
                setResult(10001, intent);
                finish();
            }
        });
        mUpgradeDialog.show();
        LogUtil.e("jun", "upgradeHome 3");
    }

    private void upgradeAbout(final UpgradeModel.DataBean dataBean) {
        LogUtil.e("jun", "Host MainApplication -- > begin");
        Upgrade upgrade = new Upgrade();
        UpgradeData upgradeData = new UpgradeData();
        upgradeData.setLastestVersion(dataBean.getLatest_version());
        upgradeData.setSrc(dataBean.getSrc());
        String hint_period = dataBean.getHint_period();
        int i = 1;
        try {
            i = Integer.valueOf(hint_period).intValue();
        } catch (Exception e) {
        }
        upgradeData.setHintPeriod(i);
        upgradeData.setHint(dataBean.getHint());
        upgradeData.setForceUpgrade(dataBean.getForce_upgrade());
        upgradeData.setInfo(dataBean.getInfo() == null ? null : UpgradeUtil.getInfo1(dataBean.getInfo()));
        upgrade.setData(upgradeData);
        mUpgradeDialog = UpgradeDialog.createDialog(this, upgrade, true, new IDialogResult() {
            @Override
            public void onOk() {
                if (dataBean.getForce_upgrade() != 1) {
                    finish();
                }
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
        mUpgradeDialog.show();

    }

    public boolean isInstallHuaweiAppMarket() {
        return VerUtil.checkApkExist(this, "com.huawei.appmarket");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog that is still open so its window does not outlive the activity.
        // Errors from dismiss are ignored.
        try {
            if (mUpgradeDialog != null) {
                mUpgradeDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

}

/*
 * Reacts to the Unicom 3G check for MainActivity: on 3G it shows the 3G WAP dialog when is3GWap
 * holds, otherwise it defers to showUnicomHintDialog; a false result does nothing.
 */
package com.lanvezo.app.pluginhome.operation.main;

import bestv.commonlibs.util.LogUtil;

import com.lanvezo.app.pluginhome.operation.personcenter.unicom.UnicomUtil;
import com.lanvezo.app.pluginhome.operation.personcenter.unicom.dialog.Unicom3GWapDialog;

class Unicom3GCallback implements UnicomUtil.CallbackListener {
    final MainActivity activity;

    Unicom3GCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(boolean isUnicom3G) {
        if (isUnicom3G) {
            LogUtil.e(activity.TAG, "isUnicom3G");
            if (UnicomUtil.getInstance().is3GWap()) { // 表示3G网状态
                Unicom3GWapDialog.getInstance(activity, null).show(1);
            } else {
                LogUtil.e(activity.TAG, "isNoUnicom3G");
                activity.showUnicomHintDialog();
            }
        }
    }
}

/*
 * Carries the results of the recharge dialog opened by BottomDialogRunnable back to the owning
 * bridge's WebWActivity.
 */
package com.lanvezo.app.ui.eduactivity;

import com.lanvezo.app.model.SceneBean;
import com.lanvezo.app.util.BottomDialog;

public class BottomDialogCallback implements BottomDialog.OnRechargePayListener {
    public final BottomDialogRunnable owner;
    public BottomDialogCallback(BottomDialogRunnable owner) { this.owner = owner; }
    @Override
    public void onSceneSelected(SceneBean zhbBean) {
        // The selected scene goes to the activity, which is also passed as the context argument.
        owner.bridge.activity.jumpToScene(owner.bridge.activity, zhbBean);
    }

    @Override
    public void aliPaySuccess() {
        // On each successful Alipay payment, callRefreshPay runs before callPlanRefreshPay.
        owner.bridge.activity.callRefreshPay();
        owner.bridge.activity.callPlanRefreshPay();
    }

    @Override
    public void payFail() {

    }
}

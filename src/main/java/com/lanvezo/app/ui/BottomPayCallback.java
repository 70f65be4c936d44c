/*
 * Receives recharge-dialog results for a BottomDialogTask and acts on that task's bridge activity:
 * refreshing pay state on success and jumping to recharge when a scene is chosen.
 */
package com.lanvezo.app.ui;

import com.lanvezo.app.model.SceneBean;
import com.lanvezo.app.util.BottomDialog;

public class BottomPayCallback implements BottomDialog.OnRechargePayListener {
    public final BottomDialogTask task;

    public BottomPayCallback(BottomDialogTask task) {
        this.task = task;
    }

    @Override
    public void aliPaySuccess() {
        // An immediate refresh runs first, then a planned one.
        task.bridge.activity.refreshPay2();
        task.bridge.activity.planRefreshPay2();
    }

    @Override
    public void payFail() {
    }

    @Override
    public void onSceneSelected(SceneBean sceneBean) {
        WebhalfActivity activity = task.bridge.activity;
        activity.jumpToRecharge(activity, sceneBean);
    }
}

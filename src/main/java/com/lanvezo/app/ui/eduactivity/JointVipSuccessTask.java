/*
 * Shows a short toast, then posts through MainThreadHelper a WebdialogBean whose joint-VIP status
 * is "success" and whose classname is the page's className.
 */
package com.lanvezo.app.ui.eduactivity;

import com.lanvezo.app.model.bean.WebdialogBean;

import app.util.MainThreadHelper;
import app.util.ToastUtil;

/**
 * H5通知联合会员办理成功后的任务。
 */
public class JointVipSuccessTask implements Runnable {
    public final WebJsBridge bridge;

    public JointVipSuccessTask(WebJsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        ToastUtil.showSmallToast("成功");
        WebdialogBean item = new WebdialogBean();
        item.setJointVipStatus("success");
        item.setClassname(bridge.activity.className);
        MainThreadHelper.getInstance().post(item);
    }
}

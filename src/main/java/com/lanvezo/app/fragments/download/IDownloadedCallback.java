package com.lanvezo.app.fragments.download;

import android.content.Intent;
import android.view.View;

/**
 * 下载页面调用Fragment外部函数的接口
 */
public interface IDownloadedCallback {

    /**
     * Lets a download fragment reach the host that contains it, so it can start activities and
     * show dialogs.
     */
    public void startActivity(Intent intent, Class<?> activityClass);

    public void finishEditCallback(String tag);

    /**
     * Pass true to show the dialog and false to hide it.
     */
    public void showDlg(boolean show);

    /**
     * 显示Alert对话框
     *
     * @param title             对话框标题
     * @param view              可选 如果要使得对话框有固定布局 请使用此参数
     * @param okTxt             确定按钮上的文本
     * @param okFunc            确定的回调函数
     * @param cancelTxt         取消按钮上的文本
     * @param cancelFunc        取消的回调函数
     * @param cancelOnTouchOuts 当触摸对话框外围时是否消失  true--消失    false--不消失
     */
    public void showAlertDlg(String title, View view,
                             String okTxt, View.OnClickListener okFunc, String cancelTxt, View.OnClickListener cancelFunc, boolean cancelOnTouchOuts);

    /**
     * 移除Alert对话框
     */
    public void removeAlertDlg();
}

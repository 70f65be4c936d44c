/*
 * Decides whether video playback may go ahead, using the network state and two stored settings,
 * the wifi-only flag and the mobile-data notice flag. It either calls onOk at once or shows a
 * CustomDialog whose buttons report onOk or onCancel. Each helper builds its message by inflating
 * text_dialog and passing only the resulting text to setContent.
 */
package com.lanvezo.app.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.lanvezo.app.R;
import bestv.commonlibs.net.util.NetWorkUtil;
import com.lanvezo.app.pluginplayer.dialog.CustomDialog;
import com.lanvezo.app.pluginhome.util.SharedData;

public class VideoAlertDialog {

    /**
     * Checks run in this order: a finishing or null activity does nothing; no network shows the
     * network dialog; wifi-only on a non-wifi network shows the wifi dialog; the data notice asks
     * only when not on wifi; otherwise playback is allowed. For example, with wifi-only off, the
     * notice on and mobile data active, show3g4gDlg is shown.
     */
    public static void playOrNot(final Activity activity, final IDialogResult dialogResult) {

        //判断网络是否能正常连接
        if (activity == null || activity.isFinishing()) return;
        if (!NetWorkUtil.isNetWorkEnable(activity)) {
            VideoAlertDialog.showNetworkUncontectDlg(activity, dialogResult);
            return;
        }

        if (SharedData.getInstance().getWifiWatch() && !NetWorkUtil.isWifiAvailable(activity)) {//设置了仅wifi下播放功能且又不是wifi 网络
            // With a null callback, no dialog is shown and nothing is reported.
            if (dialogResult != null) VideoAlertDialog.showWifiDlg(activity, dialogResult);
        } else if (SharedData.getInstance().get3g4gNotify()) {//开启了流量提示
            if (NetWorkUtil.isWifiAvailable(activity)) {
                if (dialogResult != null) dialogResult.onOk();
            } else {
                show3g4gDlg(activity, dialogResult);
            }
        } else {//静默播放
            if (dialogResult != null) dialogResult.onOk();
        }
    }

    //show3G/4G dialog
    private static void show3g4gDlg(final Activity activity, final IDialogResult dialogResult) {
        // The only dialog here that offers a choice: "继续观看" reports onOk and "取消" reports
        // onCancel. Each button dismisses before calling back.
        final CustomDialog alertDialog = new CustomDialog(activity);
        alertDialog.setTitle("流量提醒");
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent); //去除黑色边框
        alertDialog.setPositiveButton("继续观看", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                if (dialogResult != null) dialogResult.onOk();
            }
        });
        alertDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                if (dialogResult != null) dialogResult.onCancel();
            }
        });
        View view = activity.getLayoutInflater().inflate(R.layout.text_dialog, null);
        TextView tv = (TextView) view.findViewById(R.id.text);
        tv.setText("您正在使用非Wi-Fi网络，播放将产生流量费用");
        alertDialog.setContent(tv.getText().toString());
        // Not cancelable, so back presses and outside taps cannot close it without one of the two
        // answers.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    //设置了仅在wifi网络下播放而当前不是wifi时的提示弹框
    public static void showWifiDlg(final Activity activity, final IDialogResult dialogResult) {
        // Playback is refused either way: the single button reports onCancel. Unlike show3g4gDlg,
        // setCancelable is not called here.
        final CustomDialog alertDialog = new CustomDialog(activity);
        alertDialog.setTitle("流量提醒");
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent); //去除黑色边框
        alertDialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                if (dialogResult != null) {
                    dialogResult.onCancel();
                }
            }
        });
        View view = activity.getLayoutInflater().inflate(R.layout.text_dialog, null);
        TextView tv = (TextView) view.findViewById(R.id.text);
        tv.setText("您设置了“仅Wi-Fi下播放”视频，如需观看，请在“设置”中关闭");
        alertDialog.setContent(tv.getText().toString());
        alertDialog.show();
    }

    //当前网络无法连接
    public static void showNetworkUncontectDlg(final Activity activity, final IDialogResult dialogResult) {
        // Shown when no network is available at all. Its only button reports onCancel, so the
        // caller does not start playback.
        final CustomDialog alertDialog = new CustomDialog(activity);
        alertDialog.setTitle("网络提醒");
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent); //去除黑色边框
        alertDialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                if (dialogResult != null) {
                    dialogResult.onCancel();
                }
            }
        });
        View view = activity.getLayoutInflater().inflate(R.layout.text_dialog, null);
        TextView tv = (TextView) view.findViewById(R.id.text);
        tv.setText("您的网络不太给力~");
        alertDialog.setContent(tv.getText().toString());
        alertDialog.show();
    }
}

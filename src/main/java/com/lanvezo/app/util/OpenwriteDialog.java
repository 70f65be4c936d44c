/*
 * Builds a two-button confirm dialog whose OK button opens this app's system settings page. Each
 * show call inflates a new layout and wires its buttons, but creates the AlertDialog only when the
 * dialog field is null. Both buttons dismiss the dialog and null the field, so the next call
 * builds a fresh dialog with the new title. While a dialog is still open, a second call shows the
 * open one again and does not attach the newly inflated view.
 */
package com.lanvezo.app.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.lanvezo.app.R;

import app.util.ActivityStack;

import java.util.Objects;

public class OpenwriteDialog {

    public Context context;
    /**
     * Non-null only while a dialog built here is open; either button resets it.
     */
    public AlertDialog dialog;

    public OpenwriteDialog(Context context) {
        this.context=context;
    }

    /**
     * On API 9 and above this opens the application details screen for this package. The other
     * branch targets an explicit settings activity and passes the package as an extra. Either way
     * FLAG_ACTIVITY_NEW_TASK is set before launching through ActivityStack.
     */
    private void openAppSettings(Context context) {
        Intent mIntent = new Intent();
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            mIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
            mIntent.setData(uri);
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            // 2.2 或 2.1 中
            mIntent.setAction(Intent.ACTION_VIEW);
            mIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            mIntent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        ActivityStack.startActivity(mIntent);
    }


    // Shows a dialog whose confirm button opens the app's settings page
    public void showDialog( String contentTitle){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.dialog_layout_down, null);
        TextView title=(TextView)view.findViewById(R.id.title);
        title.setText(contentTitle);
        TextView tvCancel=(TextView)view.findViewById(R.id.tv_cancel);
        TextView tvOk=(TextView)view.findViewById(R.id.tv_ok);
        tvOk.setText("确定");
        // The dialog is dismissed and its field cleared before settings are opened, so it is gone
        // when the settings page appears.
        tvOk.setOnClickListener(v -> {
            dialog.dismiss();
            dialog = null;
            openAppSettings(context);
        });
        tvCancel.setOnClickListener(v -> {
            dialog.dismiss();
            dialog = null;
        });
        if (dialog == null) {
            dialog = builder.create();
            // Back and outside taps are ignored, so one of the two buttons must close the dialog.
            dialog.setCancelable(false);
            // A ColorDrawable with no colour is transparent, so only the layout's own background
            // shows. requireNonNull throws if the dialog has no window.
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable());
            // Zero spacing lets the custom view fill the dialog frame.
            dialog.setView(view, 0, 0, 0, 0);
        }
        dialog.show();
    }

    public void showDialogWithCallback(String contentTitle, OpenwriteDialogListener openwriteDialogListener ){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.dialog_layout_down, null);
        TextView title=(TextView)view.findViewById(R.id.title);
        title.setText(contentTitle);
        TextView tvCancel=(TextView)view.findViewById(R.id.tv_cancel);
        TextView tvOk=(TextView)view.findViewById(R.id.tv_ok);
        tvOk.setText("确定");
        tvOk.setOnClickListener(v -> {
            dialog.dismiss();
            dialog = null;
            openAppSettings(context);
            if (openwriteDialogListener != null){
                // On OK the settings page is requested before the listener runs.
                openwriteDialogListener.onConfirm();
            }
        });
        tvCancel.setOnClickListener(v -> {
            dialog.dismiss();
            dialog = null;
            // Cancel also calls onConfirm, so the listener learns that the dialog closed but not
            // which button closed it.
            if (openwriteDialogListener != null){
                openwriteDialogListener.onConfirm();
            }
        });
        if (dialog == null) {
            dialog = builder.create();
            dialog.setCancelable(false);
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable());
            dialog.setView(view, 0, 0, 0, 0);
        }
        dialog.show();
    }

    public interface OpenwriteDialogListener {
        void onConfirm();
    }
}

/*
 * Shows a bottom dialog with a countdown that ticks once a second through a Handler and closes the
 * dialog when the time runs out. show seeds remainingSeconds and posts countdownTask, and the task
 * rewrites timeView each second and reposts itself until the count passes zero. The dismiss
 * listener and the confirm button both remove pending ticks, so no tick runs after the dialog
 * closes. For the one endTime value compared in show, no countdown starts and a fixed label is
 * shown instead.
 */
package com.lanvezo.app.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanvezo.app.R;

import app.util.DurationFormat;

public class LiveOutDialog {
    public Dialog dialog;

    /**
     * It is decremented before it is displayed, and the dialog closes on the tick that takes it to
     * -1.
     */
    public long remainingSeconds = 0; // 初始化剩余的秒数
    /**
     * Bound to the looper of the thread that constructs this object, so every tick and text update
     * runs on that thread.
     */
    public Handler handler = new Handler();
    public Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // With seconds = 3 the dialog first shows 3, the next ticks show 2, 1 and 0, and the
            // fourth tick reaches -1 and dismisses, about 4 s after show. With seconds = 0 it
            // closes after one second.
            remainingSeconds--;
            if (remainingSeconds == -1){
                handler.removeCallbacks(countdownTask);
                if ((dialog != null) && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }else {
                // Guards a tick that runs before show has set timeView.
                if (timeView != null){
                    timeView.setText(DurationFormat.formatDurationWithDays(remainingSeconds));
                }
                handler.postDelayed(countdownTask, 1000);
            }
        }
    };
    public TextView timeView;

    public LiveOutDialog(Context context){
        dialog = new Dialog(context, R.style.BottomDialog);

    }

    public void show(Context context, String endTime, long seconds, LiveOutDialogListener listener){
        if (dialog == null){
            dialog = new Dialog(context, R.style.BottomDialog);
        }
        View view = View.inflate(context, R.layout.liveoutdialog, null);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        // The dialog is cancelable, so back or an outside tap can close it, and this listener
        // stops the countdown on that path too.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                handler.removeCallbacks(countdownTask);
            }
        });

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        
        dialog.show();
        timeView=dialog.findViewById(R.id.tv_bantime);
        TextView tvConfirm=dialog.findViewById(R.id.tv_confirm);

        // endTime is compared as text, and a null or empty value goes to the countdown branch.
        if (!TextUtils.isEmpty(endTime) && endTime.equals("253402185599000")) {
            timeView.setText("永久");

        } else {
            remainingSeconds = seconds;
            timeView.setText(DurationFormat.formatDurationWithDays(seconds));
            // The first tick is delayed one second, so the initial value stays visible for a full
            // second.
            handler.postDelayed(countdownTask, 1000);
        }

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                handler.removeCallbacks(countdownTask);
                if (listener != null){
                    listener.onConfirm();
                }
            }
        });

    }


    public interface LiveOutDialogListener{
        void onConfirm();
    }
}

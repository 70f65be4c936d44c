/*
 * Shows a full-screen, non-cancelable bottom dialog with a circular progress bar during a
 * download, and closes it when progress reaches 100. show must run before updateProgress, because
 * show inflates the layout and sets circleBar. The dialog field is shared: a tap on the root
 * layout sets it to null, so later updateProgress calls do nothing and the next show builds a
 * fresh dialog.
 */
package com.lanvezo.app.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.view.CircleBar;

import app.util.ToastUtil;

public class DownLoadDialog {
    /**
     * Set by show from the inflated layout and null until then, which is why updateProgress checks
     * it.
     */
    public CircleBar circleBar;
    public Dialog dialog;
    public DownLoadDialog(Context context){
        dialog = new Dialog(context, R.style.BottomDialog);

    }

    /**
     * l is a size in bytes and is shown in whole megabytes by integer division. For example,
     * 5,242,880 shows 5M and anything under 1,048,576 shows 0M; zero or a negative value shows the
     * text with no size.
     */
    public void show(Context context,long l){
        if (dialog == null){
            dialog = new Dialog(context, R.style.BottomDialog);
        }
        View view = View.inflate(context, R.layout.downloaddialog, null);
        dialog.setContentView(view);
        // Back and outside taps do not close it, so only the root-layout click below or a progress
        // of 100 does.
        dialog.setCancelable(false);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        
        dialog.show();
        circleBar = dialog.findViewById(R.id.circlep);
        TextView viewById = (TextView) dialog.findViewById(R.id.tv_num);
        if (l > 0) {
            viewById.setText("正在下载，" + l / 1024 / 1024 + "M");
        }else{
            viewById.setText("正在下载");
        }

        RelativeLayout relat=dialog.findViewById(R.id.rl);
        relat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Nulling makes updateProgress return early and makes the next show create a new
                // dialog.
                dialog = null;
            }
        });

    }

    /**
     * total is a percentage, and the cast truncates it, so 99.9 draws as 99.
     */
    public void updateProgress(double total){
        if (dialog == null){
            return;
        }
        Log.e("circlep",total+"--");

        if (circleBar != null) {
            circleBar.setProgress((int) total);
        }

        // Only an exact 100 triggers closing. The new Handler binds to the calling thread's
        // looper, so that thread needs one, and the toast appears 300 ms later even if the dialog
        // was closed in the meantime.
        if (total == 100){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showSmallToast("已下载到相册");
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            },300);

        }
    }

}

/*
 * Popup tip about network data use that closes itself. The label text comes either from
 * setTipMessage or as a fixed warning from setWifiTip. showTip sizes the popup from dimension
 * resources, places it at the top of the Activity window and schedules dismissRunnable on a shared
 * Handler 1000 ms later.
 */
package com.jalletia.movi.windows;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvezo.app.R;

/**
 * 竖屏网络提示弹窗
 */
public class PopupWindowPortraitNetToastTipView extends PopupWindow {
    public Context context;
    public LayoutInflater inflater;
    public TextView tipText;
    public String tipMessage;
    public Handler handler = new Handler();
    /**
     * Clears every pending callback on the handler before closing. Once one dismiss runs, later
     * posts from repeated showTip calls are dropped too.
     */
    public Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacksAndMessages(null);
            dismiss();
        }
    };

    public PopupWindowPortraitNetToastTipView(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.popup_portrait_net_toast_tip_view, null);
        initViews(view);
        setContentView(view);
    }

    private void initViews(View view) {
        tipText = view.findViewById(R.id.tv_mobile_data);
    }

    /**
     * 关闭弹窗
     */
    public void close() {
        this.dismiss();
    }

    public String getTipMessage() {
        return tipMessage;
    }

    /**
     * The label always gets a fixed warning about mobile data use off Wi-Fi; the argument is only
     * kept in tipMessage.
     */
    public void setWifiTip(String tip) {
        this.tipMessage = tip;
        tipText.setText("当前非wifi模式，请注意流量消耗");
    }

    public void setTipMessage(String message) {
        this.tipMessage = message;
        tipText.setText(tipMessage);
    }

    /**
     * The context must be an Activity for the decor-view cast. Every call posts another dismiss,
     * so showing again within the second still closes 1000 ms after the first call.
     */
    public void showTip(int xOff, int yOff) {
        int width = context.getResources().getDimensionPixelSize(R.dimen.dp_280);
        int height = context.getResources().getDimensionPixelSize(com.jalletia.movi.R.dimen.dp_40);
        this.setBackgroundDrawable(context.getResources().getDrawable(com.jalletia.movi.R.color.record_progress_bg));
        this.setWidth(width);
        this.setHeight(height);
        this.setClippingEnabled(false);
        int size = context.getResources().getDimensionPixelSize(com.jalletia.movi.R.dimen.dp_150);
        this.showAtLocation(((Activity) context).getWindow().getDecorView(),
                Gravity.TOP, 0, size);
        handler.postDelayed(dismissRunnable, 1000);
    }
}

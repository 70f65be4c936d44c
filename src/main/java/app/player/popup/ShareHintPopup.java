/*
 * Shows a transparent overlay over the whole screen for a share hint. The overlay closes on a tap,
 * or 3 s after show, and either path sends MSG_HINT_DISMISSED to the host's eventHandler.
 * hideHandler and hideRunnable hold the pending timeout that the tap cancels.
 */
package app.player.popup;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.lanvezo.app.R;

import com.blankj.utilcode.util.ScreenUtils;

public class ShareHintPopup extends PopupWindow {
    public Context context;
    public Handler eventHandler;
    public RelativeLayout hintLayout;
    public LayoutInflater inflater;
    /**
     * The message what value the host receives when the hint closes.
     */
    public static final int MSG_HINT_DISMISSED = 11;

    // 自动消失控制
    public Handler hideHandler = new Handler();
    public Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            // The isShowing check keeps the timer from sending a second dismissal message if the
            // popup is already closed.
            if (isShowing()) {
                dismiss();
                eventHandler.sendEmptyMessage(MSG_HINT_DISMISSED);
            }
        }
    };

    public ShareHintPopup(Context context, Handler eventHandler) {
        super(context);
        this.context = context;
        this.eventHandler = eventHandler;
        this.inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.popup_share_hint_view, null);
        initViews(view);
        setContentView(view);
    }

    public static Handler getEventHandler(ShareHintPopup popup) {
        return popup.eventHandler;
    }

    public static Handler getHideHandler(ShareHintPopup popup) {
        return popup.hideHandler;
    }

    public static Runnable getHideRunnable(ShareHintPopup popup) {
        return popup.hideRunnable;
    }

    private void initViews(View view) {
        hintLayout = view.findViewById(R.id.rl_share_hint);
        hintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击后移除自动隐藏的计时器
                if (hideHandler != null) {
                    // Removing the timer keeps the host from getting a second message for the same
                    // show.
                    hideHandler.removeCallbacks(hideRunnable);
                }
                // 关闭弹窗
                dismiss();
                // 通知弹窗已关闭
                eventHandler.sendEmptyMessage(MSG_HINT_DISMISSED);
            }
        });
    }

    public void show(int x, int y){
        // Sized ScreenUtils.getScreenWidth() by ScreenUtils.getScreenHeight() on a transparent background, anchored at the bottom.
        setWidth(ScreenUtils.getScreenWidth());
        setHeight(ScreenUtils.getScreenHeight());
        setBackgroundDrawable(context.getResources().getDrawable(com.jalletia.movi.R.color.transparent));
        setClippingEnabled(false);
        // Anchored at the bottom with zero offset, so the overlay covers the whole screen. The
        // context must be an Activity, and the x and y parameters are ignored.
        showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // 3秒后自动隐藏
        hideHandler.postDelayed(hideRunnable, 3000);
    }
}

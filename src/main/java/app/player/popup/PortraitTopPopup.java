/*
 * Shows the top bar over the portrait player, with back, tp and more buttons. Each click only
 * sends a message to the host's eventHandler: 12, 13 or 14. A hideHandler/hideRunnable pair hides
 * the inner bar 5 s after show or toggleVisibility reveals it, while the popup window itself stays
 * showing. destroy removes pending hides before dismissing.
 */
package app.player.popup;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;

import com.lanvezo.app.R;

import com.blankj.utilcode.util.ScreenUtils;

public class PortraitTopPopup extends PopupWindow implements View.OnClickListener {
    public Context context;
    public Handler eventHandler;
    public ImageView tpButton;
    public ImageView moreButton;
    public LinearLayout backLayout;
    public LinearLayout topLayout;
    public LayoutInflater inflater;

    // 自动隐藏控制
    public Handler hideHandler = new Handler();
    /**
     * Hides only the inner layout, so the bar can be revealed again without showing the window a
     * second time.
     */
    public Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            topLayout.setVisibility(View.GONE);
        }
    };

    public PortraitTopPopup(Context context, Handler eventHandler) {
        super(context);
        this.context = context;
        this.eventHandler = eventHandler;
        this.inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.popup_portrait_top_view, null);
        initViews(view);
        setContentView(view);
    }

    public static LinearLayout getTopLayout(PortraitTopPopup popup) {
        return popup.topLayout;
    }

    private void initViews(View view) {
        topLayout = view.findViewById(R.id.ll_top);
        tpButton = view.findViewById(R.id.iv_tp);
        moreButton = view.findViewById(R.id.iv_more);
        backLayout = view.findViewById(R.id.ll_back);
        backLayout.setOnClickListener(this);
        tpButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
    }

    public void destroy(){
        hideHandler.removeCallbacksAndMessages(null);
        dismiss();
    }

    //切换显示隐藏
    public void toggleVisibility() {
        if (topLayout.getVisibility() == View.VISIBLE) {
            // 如果当前是显示状态，则隐藏
            topLayout.setVisibility(View.GONE);
            hideHandler.removeCallbacks(hideRunnable);
        } else {
            // 如果当前是隐藏状态，则显示
            topLayout.setVisibility(View.VISIBLE);
            // 启动自动隐藏计时器
            hideHandler.postDelayed(hideRunnable, 5000);
        }
    }

    //是否自动隐藏
    public void setAutoHide(boolean autoHide) {
        // Each true call queues another hide. A false call removes every queued hide.
        if (autoHide) {
            // 自动隐藏状态，启动计时器
            hideHandler.postDelayed(hideRunnable, 5000);
        } else {
            // 非自动隐藏状态，取消计时器
            hideHandler.removeCallbacks(hideRunnable);
        }
    }

    public void scheduleHide() {
        hideHandler.postDelayed(hideRunnable, 5000);
    }


    /**
     * Acts only when the bar is hidden: it reveals the bar and cancels pending hides. If the bar
     * is already visible, a queued hide still runs. revealAndStopHide has the same body.
     */
    public void revealTopBar() {
        if (topLayout.getVisibility() == View.GONE) {
            topLayout.setVisibility(View.VISIBLE);
            hideHandler.removeCallbacks(hideRunnable);
        }
    }

    /**
     * The x and y parameters are ignored. The bar takes the full width and dp_40 of height, sits
     * dp_50 below the top, and starts its 5 s hide.
     */
    public void show(int x, int y){
        int width = ScreenUtils.getScreenWidth();
        setWidth(width);
        setHeight(context.getResources().getDimensionPixelSize(com.jalletia.movi.R.dimen.dp_40));
        setBackgroundDrawable(ContextCompat.getDrawable(context,com.jalletia.movi.R.color.transparent));
        setClippingEnabled(false);
        int y1 = context.getResources().getDimensionPixelSize(com.jalletia.movi.R.dimen.dp_50);
        showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.TOP, 0, y1);
        topLayout.setVisibility(View.VISIBLE);
        hideHandler.postDelayed(hideRunnable, 5000);
    }

    public void revealAndStopHide() {
        if (topLayout.getVisibility() == View.GONE) {
            topLayout.setVisibility(View.VISIBLE);
            hideHandler.removeCallbacks(hideRunnable);
        }
    }

    @Override
    public void onClick(View v) {
        // A click on any other view sends no message.
        switch (v.getId()) {
            case R.id.ll_back:
                eventHandler.sendEmptyMessage(12);
                break;
            case R.id.iv_tp:
                eventHandler.sendEmptyMessage(13);
                break;
            case R.id.iv_more:
                eventHandler.sendEmptyMessage(14);
                break;
        }
    }
}

/*
 * Shows a prompt over the portrait player area that warns about mobile data use. The back area
 * forwards to NetTipListener.onBackClick. The play text dismisses the popup, calls playResume, and
 * then writes the user's choice to AppConfig.store. The select icon toggles a remember flag, which
 * is read only when play is tapped. setMessage fills the warning text and needs the views that the
 * constructor has already set up.
 */
package app.player.popup;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvezo.app.R;

import app.util.AppConfig;
import com.blankj.utilcode.util.ScreenUtils;

public class NetTipPopup extends PopupWindow {
    public Context context;
    public LayoutInflater inflater;
    public ImageView selectIcon;
    public TextView playText;
    public LinearLayout backLayout;
    public NetTipListener callback;
    /**
     * Flipped by the select icon. Its value decides what playText stores under "seven_day".
     */
    public boolean rememberChoice = false;
    public TextView mobileDataText;
    public String message;
    public interface NetTipListener {
        void onBackClick();
        void playResume();
    }

    public NetTipPopup(Context context, NetTipListener callback) {
        super(context);
        this.context = context;
        this.callback = callback;
        this.inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.popup_portrait_net_tip_view, null);
        initViews(view);
        setContentView(view);
    }

    public static NetTipListener getCallback(NetTipPopup popup) {
        return popup.callback;
    }

    private void initViews(View view) {
        //勾选记住
        selectIcon = view.findViewById(R.id.iv_select);
        playText = view.findViewById(R.id.tv_play);
        mobileDataText = view.findViewById(R.id.tv_mobile_data);
        //返回按钮
        backLayout = view.findViewById(R.id.tip_ll_back);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onBackClick();
                }
            }
        });
        // The popup is dismissed before the callback runs, so the listener sees it already closed.
        playText.setOnClickListener( v -> {
            //隐藏显示区域
            hidePopup();
            if (callback != null) {
                callback.playResume();//继续回调操作
            }
            // When remember is checked, "seven_day" gets the current time in milliseconds,
            // otherwise 0. "net_tip" is set to false on every play tap, whatever the choice.
            AppConfig.store.putLong("seven_day", rememberChoice ? System.currentTimeMillis() : 0);
            AppConfig.store.putBoolean("net_tip", false);
        });
        selectIcon.setOnClickListener(v -> {
            // 切换选中状态
            rememberChoice = !rememberChoice;
            // 更新图标显示
            selectIcon.setImageResource(rememberChoice ? R.mipmap.xuanzhong : R.mipmap.login_unselect);
        });
    }

    //隐藏显示区域
    public void hidePopup() {
        dismiss();
    }

    public String getMessage(){
        return message;
    }
    /**
     * Stores the text and writes it straight into the mobile-data text view.
     */
    public void setMessage(String message){
        this.message=message;
        mobileDataText.setText(message);
    }

    public void show(int x, int y){
        int width = ScreenUtils.getScreenWidth();
        // The height is 56% of the screen width. For example, a width of 1080 gives (int) 604.8 =
        // 604. The popup sits dp_55 below the top, and x and y are ignored.
        int height = (int) (width * 0.56f);
        setBackgroundDrawable(ContextCompat.getDrawable(context,
                com.jalletia.movi.R.color.record_progress_bg));
        setWidth(width);
        setHeight(height);
        setClippingEnabled(false);
        int y1 = context.getResources().getDimensionPixelSize(com.jalletia.movi.R.dimen.dp_55);
        showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.TOP, 0, y1);
    }
}

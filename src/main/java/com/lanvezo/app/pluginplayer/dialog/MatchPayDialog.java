/*
 * Shows a purchase dialog offering to buy a single match or, when a stored switch is on, a sports
 * subscription. The constructor keeps the match JSON and a callback, and onCreate reads the
 * switch, binds the views, then sets the price label and click handlers. Each buy button reports
 * its type constant to the callback and then dismisses the dialog, while the close icon only
 * dismisses.
 */
package com.lanvezo.app.pluginplayer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.lanvezo.app.pluginplayer.util.StringTool;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginplayer.cache.info.InfoUtils;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

/**
 * 赛事订购弹窗
 */

public class MatchPayDialog extends Dialog {

    /**
     * Values passed to OnClickPay.getPayType to tell the caller which option was tapped.
     */
    public static final int MATCH_SELF_PAY = 1;
    public static final int MATCH_SPORT_PAY = 2;
    private JSONObject dataNode = null;

    private Button buySelf;//购买本场比赛
    private Button buySport;//订购倍体育
    private ImageView shutdown;//关闭按钮

    private OnClickPay onClickPay;//点击事件监听

    private static String IS_MATCH_OPEN="0";//是否打开赛事直播标志

    //用来更新UI的标志位
    private static boolean is_flag_opened=false;

    public interface OnClickPay {
        void getPayType(int type);
    }

    public MatchPayDialog(Context context, JSONObject dataNode, OnClickPay onClickPay) {
        super(context, R.style.MATCH_TRANSDIALOG);
        this.onClickPay = onClickPay;
        this.dataNode = dataNode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.match_pay_dialog);

        // Reads the stored switch, and only the exact value "1" sets the static flag that
        // prepareViews checks to keep the subscription button visible.
        IS_MATCH_OPEN= InfoUtils.getString("IS_SHOW_YINGCHAOMATCH");
        if(!StringTool.isEmpty(IS_MATCH_OPEN)&&"1".equals(IS_MATCH_OPEN)){
            is_flag_opened=true;
        }

        // Views must be bound before prepareViews, which uses them directly.
        initView();
        prepareViews();
    }

    private void initView() {
        buySelf = (Button) findViewById(R.id.video_match_order_self_button);
        buySport = (Button)findViewById(R.id.video_match_order_sport_button);
        shutdown = (ImageView)findViewById(R.id.iv_shutdown);
    }

    private void prepareViews() {
        setCanceledOnTouchOutside(false);//点击外部不销毁

        //如果是关闭状态，不显示购买赛事直播权限这块，其他的显示
        if(!is_flag_opened){
            buySport.setVisibility(View.GONE);
        }

        String showPrice = "";
        //计算比赛的价格
        try {
            // getString throws when a key is missing, which skips to the catch and leaves
            // showPrice empty.
            String coupon_price = dataNode.getString("coupon_price");
            String price = dataNode.getString("price");

            // A coupon price of "0" means no discount, so the full price is shown instead: coupon
            // "0" with price "8" gives "8".
            if("0".equals(coupon_price)){//判定优惠价格
                coupon_price = price;
            }
            showPrice = coupon_price;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even after a parse failure, so the label and all three listeners are always
            // set; the label is the price followed by a fixed suffix.
            buySelf.setText(showPrice + "\u5143\u8d2d\u4e70\u672c\u573a\u6bd4\u8d5b");
            buySelf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // The callback runs before dismiss, so the caller learns the choice while the
                    // dialog is still showing.
                    onClickPay.getPayType(MATCH_SELF_PAY);//购买本场比赛
                    MatchPayDialog.this.dismiss();
                }
            });
            buySport.setOnClickListener(new View.OnClickListener() {//购买体育
                @Override
                public void onClick(View arg0) {
                    onClickPay.getPayType(MATCH_SPORT_PAY);//订购倍体育
                    MatchPayDialog.this.dismiss();
                }
            });
            shutdown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MatchPayDialog.this.dismiss();
                }
            });
        }

    }
}

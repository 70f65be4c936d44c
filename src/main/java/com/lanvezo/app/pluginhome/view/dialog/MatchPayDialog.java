/*
 * Offers payment for a single match, with the price taken from the JSON passed in, plus a second
 * pay option that is hidden unless a cached setting read in onCreate equals "1". Each pay button
 * reports MATCH_SELF_PAY or MATCH_SPORT_PAY to the OnClickPay and dismisses the dialog, while the
 * close image only dismisses it. onCreate sets the layout and resolves the visibility flag before
 * the views are looked up and wired. Touches outside the dialog never close it.
 */
package com.lanvezo.app.pluginhome.view.dialog;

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

import org.json.JSONObject;

public class MatchPayDialog extends Dialog {

    public static final int MATCH_SELF_PAY = 1;
    public static final int MATCH_SPORT_PAY = 2;

    private Button buySelf;
    private Button buySport;
    private ImageView shutdown;

    private OnClickPay onClickPay;
    private static String IS_MATCH_CLOSED = "";

    // 为true时隐藏buySport按钮
    private static boolean is_flag_closed = true;

    // 价格数据
    private JSONObject dataNode = null;

    public MatchPayDialog(Context context, JSONObject data, OnClickPay onClickPay) {
        super(context, R.style.MATCH_TRANSDIALOG);
        this.onClickPay = onClickPay;
        this.dataNode = data;

    }

    // dialog返回支付结果定义
    public interface OnClickPay {
        public abstract void getPayType(int type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.match_pay_dialog);
        // The setting is read from InfoUtils on every onCreate, and only the exact string "1"
        // clears is_flag_closed. Because the flag is static and nothing here sets it back to true,
        // the sport button then stays visible for every later dialog as well.
        IS_MATCH_CLOSED = InfoUtils.getString("IS_SHOW_YINGCHAOMATCH");

        if (!StringTool.isEmpty(IS_MATCH_CLOSED)) {

            if ("1".equals(IS_MATCH_CLOSED)) {

                is_flag_closed = false;
            }
        }
        initView();
        prepareViews();
    }

    private void initView() {
        buySelf = (Button) findViewById(R.id.video_match_order_self_button);
        buySport = (Button) findViewById(R.id.video_match_order_sport_button);
        shutdown = (ImageView) findViewById(R.id.iv_shutdown);
    }

    private void prepareViews() {
        this.setCanceledOnTouchOutside(false);

        if (is_flag_closed) {
            buySport.setVisibility(View.GONE);
        }

        // 优惠价为"0"时显示原价
        String priceText = "";
        try {
            String coupon_price = dataNode.getString("coupon_price");
            String price = dataNode.getString("price");
            // Example: coupon_price "0" with price "38" shows "38", while coupon_price "28" shows
            // "28". A missing key or a null dataNode lands in the catch, leaving priceText empty.
            if ("0".equals(coupon_price)) {
                priceText = price;
            } else {
                priceText = coupon_price;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            // Runs even after a parse failure, so the label is set and all three click handlers
            // are always wired.
            buySelf.setText(priceText + "元购买本场比赛");

            buySelf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // onClickPay is called without a null check, before the dialog closes.
                    onClickPay.getPayType(MATCH_SELF_PAY);
                    dismiss();
                }
            });
            buySport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    onClickPay.getPayType(MATCH_SPORT_PAY);
                    dismiss();
                }
            });

            shutdown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }
    }
}

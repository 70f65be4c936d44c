/*
 * Asks the user to confirm buying a single match with a voucher, filling the text from a JSON
 * object given at construction. The views are looked up and wired in onCreate, after the content
 * view is set. The OK and cancel taps each report to the Callback and then dismiss the dialog.
 */
package com.lanvezo.app.pluginplayer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lanvezo.app.R;

import org.json.JSONObject;

/**
 * 比赛兑换券支付
 */

public class MatchPayByCardDialog extends Dialog {

    private Context mContext;
    private JSONObject dataNode;
    private Callback callback;
    private TextView teamName;
    private TextView viewCardCount;
    private TextView cancel;
    private TextView ok;


    public MatchPayByCardDialog(Context context, JSONObject data, Callback callback) {
        super(context, R.style.MATCH_TRANSDIALOG);
        mContext = context;
        dataNode = data;
        this.callback = callback;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.player_match_paybycard_dialog);
        initView();
        prepareViews();
    }

    //初始化界面控件
    private void initView() {
        teamName = (TextView) findViewById(R.id.team_name);
        viewCardCount = (TextView) findViewById(R.id.view_tv_card_count);
        cancel = (TextView) findViewById(R.id.tv_cancel);
        ok = (TextView) findViewById(R.id.tv_ok);
    }

    private void prepareViews() {
        setCanceledOnTouchOutside(false);
        String virtualPrice = "";
        String price = "";
        String homeName = "";
        String awayName = "";
        String voucherCount = "";
        // getString throws on the first missing key and the later fields stay empty; e.g. without
        // home_name the text reads 您购买的是“VS”单个场次 and the voucher count is blank.
        try {
            virtualPrice = dataNode.getString("coupon_price");
            price = dataNode.getString("price");
            if ("0".equals(virtualPrice)) {

            }
            homeName = dataNode.getString("home_name");
            awayName = dataNode.getString("guest_name");
            voucherCount = dataNode.getString("voucherCount");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs in finally so both buttons are wired even when the JSON is incomplete.
            teamName.setText("您购买的是“"+homeName+"VS"+awayName+"”单个场次");
            viewCardCount.setText(voucherCount);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The caller is notified before the dialog closes.
                    callback.onClickCancel();
                    dismiss();
                }
            });
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onClickOk();
                    dismiss();
                }
            });
        }
    }

    /**
     * Implemented by the caller to learn which button closed the dialog.
     */
    public interface Callback {
        void onClickOk();

        void onClickCancel();
    }

}

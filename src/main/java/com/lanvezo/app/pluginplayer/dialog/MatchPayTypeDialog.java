/*
 * Shows a confirmation dialog for buying one match, filling its price and team texts from the JSON
 * node given at construction. The constructor only stores the context, node and callback. onCreate
 * inflates the layout, then initView looks up the text views before prepareViews fills them and
 * attaches listeners, so that order must hold. Cancel and ok each call their callback method and
 * then dismiss. The underlined agreement text opens a page through the router and leaves the
 * dialog open.
 */
package com.lanvezo.app.pluginplayer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import bestv.commonlibs.model.CommonJumpModel;
import bestv.commonlibs.router.JumpUtil;
import bestv.commonlibs.util.PageUtil;

import com.lanvezo.app.R;

import org.json.JSONObject;

public class MatchPayTypeDialog extends Dialog {

    private TextView protocol;
    private Context mContext;
    private JSONObject dataNode;
    private Callback callback;
    private TextView priceTitle;
    private TextView teamName;
    private TextView cancel;
    private TextView ok;

    public interface Callback {
        public abstract void onClickCancel();

        public abstract void onClickOk();

    }

    /**
     * The node is not read here but in prepareViews during onCreate, so it must already hold
     * coupon_price, price, home_name and guest_name when the dialog is shown.
     */
    public MatchPayTypeDialog(Context context, JSONObject dataNode, Callback callback) {
        super(context, R.style.MATCH_TRANSDIALOG);
        this.mContext = context;
        this.dataNode = dataNode;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before content is set, so this call
        // must stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.player_match_paytype_dialog);
        initView();
        prepareViews();

    }

    private void initView() {
        protocol = findViewById(R.id.tv_agreement);
        priceTitle = findViewById(R.id.tv_price_title);
        teamName = findViewById(R.id.team_name);
        cancel = findViewById(R.id.tv_cancel);
        ok = findViewById(R.id.tv_ok);
    }

    private void prepareViews() {
        // Outside taps no longer dismiss the dialog; this call does not change how the back key
        // behaves.
        setCanceledOnTouchOutside(false);
        String price = "";
        String homeName = "";
        String guestName = "";
        try {
            // getString throws when a key is missing, which skips every later read. For example, a
            // node without home_name still shows the price but leaves both team names empty around
            // "VS".
            String couponPrice = dataNode.getString("coupon_price");
            String originalPrice = dataNode.getString("price");
            // fall back to the regular price when the coupon price is "0"
            if ("0".equals(couponPrice)) {
                price = originalPrice;
            } else {
                price = couponPrice;
            }
            homeName = dataNode.getString("home_name");
            guestName = dataNode.getString("guest_name");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // texts are shown with whatever was read before a failure
            priceTitle.setText("购买" + price + "元单场比赛");
            teamName.setText("您购买的是“" + homeName + "VS" + guestName + "”单个场次");

            cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The callback runs before dismiss, so the listener still sees the dialog
                    // showing.
                    callback.onClickCancel();
                    MatchPayTypeDialog.this.dismiss();
                }
            });

            ok.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    callback.onClickOk();
                    MatchPayTypeDialog.this.dismiss();

                }
            });

            // setFlags replaces the paint's whole flag set with the underline flag rather than
            // adding that flag to the existing ones.
            protocol.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
            protocol.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The agreement link builds a router model and hands it to JumpUtil.jumpByAttr
                    // with the context stored at construction, then plays the page-start animation
                    // on the dialog's own context.
                    CommonJumpModel jumpModel = new CommonJumpModel();
                    jumpModel.name = "收费协议";
                    jumpModel.url = "https://api.vendor.example/template/PaidService.html";
                    jumpModel.needCache = false;
                    jumpModel.attr = "1008817";
                    JumpUtil.jumpByAttr(mContext, jumpModel);
                    PageUtil.doPageAnimStartActivity(getContext());
                }
            });
        }
    }


}

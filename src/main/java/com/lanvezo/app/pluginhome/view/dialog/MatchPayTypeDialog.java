/*
 * Shows a ticket payment-method dialog whose texts come from a JSON object given at construction,
 * and reports the user's choice through a callback. The constructor only stores the context, the
 * JSON and the callback. onCreate inflates the layout, looks up the views and then fills and wires
 * them. Tapping a payment image calls the callback with a code and closes the dialog. The close
 * icon closes it without a callback, and the agreement link opens a page through the router.
 */
package com.lanvezo.app.pluginhome.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import bestv.commonlibs.model.CommonJumpModel;
import bestv.commonlibs.router.JumpUtil;
import bestv.commonlibs.util.PageUtil;

import com.lanvezo.app.R;

import org.json.JSONObject;

/**
 * @Description 门票选择支付方式的dialog
 */
public class MatchPayTypeDialog extends Dialog{

    private Context mContext;
    private TextView priceTitle,teamName;
    private ImageView wxPayImg,aliPayImg,shutDown;
    private TextView protocol;
    private JSONObject dataNode;

    /**
     * Receives the chosen payment code; it is called before dismiss, so a null callback throws
     * when a payment image is tapped.
     */
    private IgetPayType getPayType;
    public MatchPayTypeDialog(Context context,JSONObject jsonObject,IgetPayType payType) {
        super(context, R.style.MATCH_TRANSDIALOG);
        mContext = context;
        getPayType = payType;
        dataNode = jsonObject;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.match_paytype_dialog);
        initView();
        // Must come after initView, because prepareViews uses the view fields that initView
        // assigns.
        prepareViews();

    }

    /**
     * Receives code 2 from a tap on wxPayImg and code 1 from a tap on aliPayImg.
     */
    public interface IgetPayType{
        void getPayType(int type);
    }

    private void initView() {
        wxPayImg = findViewById(R.id.wxPayImg);
        aliPayImg = findViewById(R.id.aliPayImg);
        shutDown = findViewById(R.id.iv_shutdown);
        protocol = findViewById(R.id.tv_agreement);
        priceTitle = findViewById(R.id.tv_price_title);
        teamName = findViewById(R.id.team_name);
    }

    private void prepareViews() {
        // Taps outside the window do not close the dialog.
        setCanceledOnTouchOutside(false);
        String price = "";
        String std_price = "";
        String home_name = "";
        String guest_name = "";
        try {
            String coupon_price = dataNode.getString("coupon_price");
            price = dataNode.getString("price");
            // A coupon price of "0" falls back to the plain price: coupon_price "0" and price "30"
            // give std_price "30", while coupon_price "25" gives "25".
            if ("0".equals(coupon_price)){
                std_price = price;
            } else {
                std_price = coupon_price;
            }
            home_name = dataNode.getString("home_name");
            guest_name = dataNode.getString("guest_name");
        }catch (Exception e){
            e.printStackTrace();
        } finally {
            priceTitle.setText("购买"+std_price+"元单场比赛");
            teamName.setText("“"+home_name+"VS"+guest_name+"”");
            wxPayImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    getPayType.getPayType(2);
                    dismiss();
                }
            });
            aliPayImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    getPayType.getPayType(1);
                    dismiss();
                }
            });
            shutDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            protocol.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG ); //下划线
            protocol.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonJumpModel model = new CommonJumpModel();
                    model.name = "收费协议";
                    model.url = "https://api.example/template/PaidService.html";
                    model.needCache = false;
                    model.attr = "1008817";
                    // Opens the agreement page through the router, then applies the page-start
                    // animation.
                    JumpUtil.jumpByAttr(mContext, model);
                    PageUtil.doPageAnimStartActivity(getContext());
                }
            });
        }
    }
}

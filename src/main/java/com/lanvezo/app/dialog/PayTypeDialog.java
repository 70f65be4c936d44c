/*
 * Shows a title-less dialog with two tappable images and passes the chosen number to the
 * IgetPayType callback given to the constructor, then closes itself. The image views exist only
 * after onCreate inflates paytype_dialog, so their click listeners are attached there and not in
 * the constructor.
 */
package com.lanvezo.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.lanvezo.app.R;

public class PayTypeDialog extends Dialog {

    private ImageView wxPayImg;
    private ImageView aliPayImg;
    private Context mContext;
    /**
     * Must be non-null: both click handlers call it without a check.
     */
    private IgetPayType getPayType;

    public interface IgetPayType {
        void getPayType(int type) ;
    }
    public PayTypeDialog(Context context,IgetPayType getPayType) {
        super(context, R.style.USER_TRANSDIALOG);
        mContext=context;
        this.getPayType=getPayType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.paytype_dialog);
        initView();
        prepareViews();
    }

    private void initView() {
        wxPayImg=(ImageView)findViewById(R.id.wxPayImg);
        aliPayImg=(ImageView)findViewById(R.id.aliPayImg);
    }

    private void prepareViews() {
        wxPayImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss(), so the receiver gets the number while the
                // dialog is still on screen.
                getPayType.getPayType(2);
                dismiss();
            }
        });
        aliPayImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPayType.getPayType(1);
                dismiss();
            }
        });
    }
}

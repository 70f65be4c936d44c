/*
 * Opens a commodity item's jump URL in WebWActivity when a row of a HorizontalCommodityAdapter is
 * tapped, using that adapter's context.
 */
package com.lanvezo.app.adapter.myvip;

import android.text.TextUtils;
import android.view.View;

import com.lanvezo.app.ui.eduactivity.WebWActivity;
import com.jalletia.movi.model.CardVipModel;

public class HorizontalItemClickListener implements View.OnClickListener {
    private final CardVipModel.CardModel.CardItem item;
    private final HorizontalCommodityAdapter adapter;


    public HorizontalItemClickListener(HorizontalCommodityAdapter adapter, CardVipModel.CardModel.CardItem item) {
        this.item = item;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Source 1 opens the URL through startWithChild and source 2 through startWithAuth. Any
        // other source, or an empty jump URL, makes the tap do nothing.
        if (item.getSource() == 1) {
            if(TextUtils.isEmpty(item.getJumpUrl())) {
                return;
            }
            WebWActivity.startWithChild(adapter.getAdapterContext(), item.getJumpUrl(), "", 1, false, false,true);


        } else if (item.getSource() == 2) {
            if(TextUtils.isEmpty(item.getJumpUrl())) {
                return;
            }
            WebWActivity.startWithAuth(adapter.getAdapterContext(), item.getJumpUrl(), "", 1, false, false,true);
        }
    }
}

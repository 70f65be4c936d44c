/*
 * Forwards a card tap to the parent's listener with the card's AdultData and its adapter position
 * at tap time, plus the section bean's title, style string, content mode and content topic id, all
 * read from homeItems at itemIndex.
 */
package com.lanvezo.app.adapter.adultadapter;

import android.view.View;

import com.lanvezo.app.model.AdultData;
import com.lanvezo.app.model.AdultHomeBean;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class AdultCardClickListener implements View.OnClickListener {
    public final AdultCardAdapter adultCardAdapter;
    public final AdultData data;
    public final BaseViewHolder holder;

    public AdultCardClickListener(AdultCardAdapter adultCardAdapter, AdultData data, BaseViewHolder holder) {
        this.adultCardAdapter = adultCardAdapter;
        this.data = data;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The position is read when the tap happens, not at bind time, so it follows later moves
        // of the holder. The section bean is looked up again on each click.
        adultCardAdapter.adultHomeAdapter.listener.onAdultItemClick(data, ((AdultHomeBean) adultCardAdapter.adultHomeAdapter.homeItems.get(adultCardAdapter.itemIndex)).getTitle(),
                holder.getAdapterPosition(),
                ((AdultHomeBean) adultCardAdapter.adultHomeAdapter.homeItems.get(adultCardAdapter.itemIndex)).getStyleString(),
                ((AdultHomeBean) adultCardAdapter.adultHomeAdapter.homeItems.get(adultCardAdapter.itemIndex)).getContentMode(), ((AdultHomeBean) adultCardAdapter.adultHomeAdapter.homeItems.get(adultCardAdapter.itemIndex)).getContentTopicId(),
                ((AdultHomeBean) adultCardAdapter.adultHomeAdapter.homeItems.get(adultCardAdapter.itemIndex)).getStyleString());
    }
}

/*
 * Switches the tab of a three-card section. Only the tapped bean stays selected and the tabs are
 * redrawn. tripleTabAdapter is then filled from the default items for tab 0, from the tab's cached
 * page, or by loading three items through loadHomeArea with a TripleTabPageDataCallback. That
 * callback keeps three cards and caches them on the tab.
 */
package com.lanvezo.app.adapter.adultadapter;

import android.view.View;

import com.lanvezo.app.model.AdultHomeBean;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.CollectionUtils;

import java.util.List;

public class TripleTabClickListener implements View.OnClickListener {
    public final TripleTabItemAdapter tripleTabItemAdapter;
    public final BaseViewHolder holder;
    public final AdultHomeBean clickedBean;

    public TripleTabClickListener(TripleTabItemAdapter tripleTabItemAdapter, BaseViewHolder holder, AdultHomeBean clickedBean) {
        this.tripleTabItemAdapter = tripleTabItemAdapter;
        this.holder = holder;
        this.clickedBean = clickedBean;
    }

    @Override
    public void onClick(View v) {
        int adapterPosition = holder.getAdapterPosition();
        // A negative position means the holder is not bound, so the tap is dropped.
        if (adapterPosition < 0) {
            return;
        }
        for (AdultHomeBean iBean : (List<AdultHomeBean>) tripleTabItemAdapter.items) {
            iBean.setTabSelect(false);
        }
        clickedBean.setTabSelect(true);
        // Redraws all tabs so only the tapped one keeps the selected style.
        tripleTabItemAdapter.notifyDataSetChanged();
        if (adapterPosition == 0) {
            // Tab 0 always goes through fillPlaceholders with a target of 3 and does not scroll
            // the list.
            tripleTabItemAdapter.tripleTabAdapter.setData(tripleTabItemAdapter.adultHomeAdapter.fillPlaceholders(tripleTabItemAdapter.defaultItems, 3));
        } else if (((AdultHomeBean) tripleTabItemAdapter.items.get(adapterPosition)).getHomeAreaItemVosPage() != null
                && !CollectionUtils.isEmpty(((AdultHomeBean) tripleTabItemAdapter.items.get(adapterPosition)).getHomeAreaItemVosPage().getData())) {
            tripleTabItemAdapter.tripleTabAdapter.setData(((AdultHomeBean) tripleTabItemAdapter.items.get(adapterPosition)).getHomeAreaItemVosPage().getData());
            tripleTabItemAdapter.recyclerView.scrollToPosition(0);
        } else {
            // If another tab is selected before the load returns, the callback caches the result
            // without showing it.
            tripleTabItemAdapter.adultHomeAdapter.loadHomeArea(clickedBean, adapterPosition, 3,
                    new TripleTabPageDataCallback(this, adapterPosition));
        }
    }
}

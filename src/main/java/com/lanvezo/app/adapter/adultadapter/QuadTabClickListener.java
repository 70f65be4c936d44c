/*
 * Switches the tab of a four-card grid section. It marks only the tapped bean as selected and
 * redraws the tab row. It then fills the grid in one of three ways: from the section's area items
 * for tab 0, from the tab's cached page, or by loading four items through loadHomeArea with a
 * QuadTabPageDataCallback.
 */
package com.lanvezo.app.adapter.adultadapter;

import android.view.View;

import com.lanvezo.app.model.AdultHomeBean;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.CollectionUtils;

import java.util.List;

public class QuadTabClickListener implements View.OnClickListener {
    public final QuadTabItemAdapter quadTabItemAdapter;
    public final BaseViewHolder holder;
    public final AdultHomeBean clickedBean;

    public QuadTabClickListener(QuadTabItemAdapter quadTabItemAdapter, BaseViewHolder holder, AdultHomeBean clickedBean) {
        this.quadTabItemAdapter = quadTabItemAdapter;
        this.holder = holder;
        this.clickedBean = clickedBean;
    }

    @Override
    public void onClick(View v) {
        int adapterPosition = holder.getAdapterPosition();
        // A negative position means the holder is no longer bound to an adapter item, so the tap
        // is ignored.
        if (adapterPosition < 0) {
            return;
        }
        for (AdultHomeBean iBean : (List<AdultHomeBean>) quadTabItemAdapter.tabs) {
            iBean.setTabSelect(false);
        }
        clickedBean.setTabSelect(true);
        // Redraws every tab so the old selection loses its highlight before the grid content
        // changes.
        quadTabItemAdapter.notifyDataSetChanged();
        if (adapterPosition == 0) {
            // Tab 0 always goes through fillPlaceholders with a target of 4 and does not scroll
            // the grid.
            quadTabItemAdapter.gridAdapter.setData(quadTabItemAdapter.adultHomeAdapter.fillPlaceholders(quadTabItemAdapter.areaItems, 4));
        } else if (((AdultHomeBean) quadTabItemAdapter.tabs.get(adapterPosition)).getHomeAreaItemVosPage() != null
                && !CollectionUtils.isEmpty(((AdultHomeBean) quadTabItemAdapter.tabs.get(adapterPosition)).getHomeAreaItemVosPage().getData())) {
            quadTabItemAdapter.gridAdapter.setData(((AdultHomeBean) quadTabItemAdapter.tabs.get(adapterPosition)).getHomeAreaItemVosPage().getData());
            quadTabItemAdapter.recyclerView.scrollToPosition(0);
        } else {
            // If another tab is selected before the load returns, the callback caches the data on
            // the bean but does not show it.
            quadTabItemAdapter.adultHomeAdapter.loadHomeArea(clickedBean, adapterPosition, 4,
                    new QuadTabPageDataCallback(this, adapterPosition));
        }
    }
}

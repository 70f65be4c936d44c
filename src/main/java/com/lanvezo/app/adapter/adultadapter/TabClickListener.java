/*
 * Switches the tab of a list section shown through verticalAdapter. Only the tapped bean stays
 * selected and the tab row is redrawn. The list is then filled from the default items for tab 0,
 * from the tab's cached page, or by loading clickedBean.getShowCount() items through loadHomeArea
 * with a TabPageDataCallback. After each valid tap, exposure is reported for the section bean at
 * itemIndex if the parent's helper exists.
 */
package com.lanvezo.app.adapter.adultadapter;

import android.view.View;

import com.lanvezo.app.model.AdultHomeBean;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.CollectionUtils;

import java.util.List;

public class TabClickListener implements View.OnClickListener {
    public final TabItemAdapter tabItemAdapter;
    public final BaseViewHolder holder;
    public final AdultHomeBean clickedBean;

    public TabClickListener(TabItemAdapter tabItemAdapter, BaseViewHolder holder, AdultHomeBean clickedBean) {
        this.tabItemAdapter = tabItemAdapter;
        this.holder = holder;
        this.clickedBean = clickedBean;
    }

    @Override
    public void onClick(View v) {
        int adapterPosition = holder.getAdapterPosition();
        // A negative position (no position) means the holder was detached or removed, so nothing
        // changes.
        if (adapterPosition < 0) {
            return;
        }
        for (AdultHomeBean iBean : (List<AdultHomeBean>) tabItemAdapter.items) {
            iBean.setTabSelect(false);
        }
        clickedBean.setTabSelect(true);
        // Redraws every tab title so only the new selection is styled as selected.
        tabItemAdapter.notifyDataSetChanged();

        if (adapterPosition == 0) {
            // The first tab shows the default items, padded when there are none
            tabItemAdapter.verticalAdapter.setData(tabItemAdapter.defaultItems.size() > 0
                    ? tabItemAdapter.defaultItems
                    : tabItemAdapter.adultHomeAdapter.fillPlaceholders(tabItemAdapter.defaultItems, 1));
        } else {
            // A cached page is reused only when it has data; a missing or empty page starts a new
            // load. Scrolling to 0 shows the reused list from its top.
            if (((AdultHomeBean) tabItemAdapter.items.get(adapterPosition)).getHomeAreaItemVosPage() != null
                    && !CollectionUtils.isEmpty(((AdultHomeBean) tabItemAdapter.items.get(adapterPosition)).getHomeAreaItemVosPage().getData())) {
                tabItemAdapter.verticalAdapter.setData(((AdultHomeBean) tabItemAdapter.items.get(adapterPosition)).getHomeAreaItemVosPage().getData());
                tabItemAdapter.recyclerView.scrollToPosition(0);
            } else {
                tabItemAdapter.adultHomeAdapter.loadHomeArea(clickedBean, adapterPosition,
                        clickedBean.getShowCount(), new TabPageDataCallback(this, adapterPosition));
            }
        }
        // Runs on every switch, including tab 0 and tabs whose data is still loading.
        if (tabItemAdapter.adultHomeAdapter.helper != null) {
            tabItemAdapter.adultHomeAdapter.helper.reportChildExposure((AdultHomeBean) tabItemAdapter.adultHomeAdapter.homeItems.get(tabItemAdapter.itemIndex));
        }
    }
}

package com.lanvezo.app.adapter.adultadapter;

import com.lanvezo.app.model.AdultData;
import com.lanvezo.app.model.AdultHomeAreaItemVosPage;
import com.lanvezo.app.model.AdultHomeBean;

import java.util.List;

/**
 * Receives items loaded for one tab of the list-style section, caches them on that tab's bean and
 * shows them while that tab is still selected.
 */
public class TabPageDataCallback implements AdultHomeAdapter.DataCallback {
    public final TabClickListener tabClickListener;
    public final int position;

    public TabPageDataCallback(TabClickListener tabClickListener, int position) {
        this.tabClickListener = tabClickListener;
        this.position = position;
    }

    @Override
    public void onDataLoaded(List<AdultData> data) {
        AdultHomeAreaItemVosPage vosPage = new AdultHomeAreaItemVosPage();
        vosPage.setData(data);
        ((AdultHomeBean) tabClickListener.tabItemAdapter.items.get(position)).setHomeAreaItemVosPage(vosPage);
        if (tabClickListener.clickedBean.isTabSelect()) {
            tabClickListener.tabItemAdapter.verticalAdapter.setData(data);
            tabClickListener.tabItemAdapter.recyclerView.scrollToPosition(0);
        }
    }
}

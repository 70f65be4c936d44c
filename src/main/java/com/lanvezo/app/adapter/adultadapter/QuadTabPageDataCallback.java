package com.lanvezo.app.adapter.adultadapter;

import com.lanvezo.app.model.AdultData;
import com.lanvezo.app.model.AdultHomeAreaItemVosPage;
import com.lanvezo.app.model.AdultHomeBean;

import java.util.List;

/**
 * Receives items loaded for one tab of the four-card section and caches them on that tab's bean.
 */
public class QuadTabPageDataCallback implements AdultHomeAdapter.DataCallback {
    public final QuadTabClickListener quadTabClickListener;
    public final int position;

    public QuadTabPageDataCallback(QuadTabClickListener quadTabClickListener, int position) {
        this.quadTabClickListener = quadTabClickListener;
        this.position = position;
    }

    @Override
    public void onDataLoaded(List<AdultData> data) {
        AdultHomeAreaItemVosPage vosPage = new AdultHomeAreaItemVosPage();
        // The section always gets four cards. For example, 6 loaded items keep the first 4, and 2
        // go through padList with a target of 4. The same list is cached, and
        // shown while the tab is still selected.
        List<AdultData> credentialList = data.size() >= 4
                ? data.subList(0, 4)
                : quadTabClickListener.quadTabItemAdapter.adultHomeAdapter.fillPlaceholders(data, 4);
        vosPage.setData(credentialList);
        ((AdultHomeBean) quadTabClickListener.quadTabItemAdapter.tabs.get(position)).setHomeAreaItemVosPage(vosPage);
        if (quadTabClickListener.clickedBean.isTabSelect()) {
            quadTabClickListener.quadTabItemAdapter.gridAdapter.setData(credentialList);
            quadTabClickListener.quadTabItemAdapter.recyclerView.scrollToPosition(0);
        }
    }
}

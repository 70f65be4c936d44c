package com.lanvezo.app.adapter.adultadapter;

import com.lanvezo.app.model.AdultData;
import com.lanvezo.app.model.AdultHomeAreaItemVosPage;
import com.lanvezo.app.model.AdultHomeBean;

import java.util.List;

/**
 * Receives items loaded for one tab of the three-card section and caches them on that tab's bean.
 */
public class TripleTabPageDataCallback implements AdultHomeAdapter.DataCallback {
    public final TripleTabClickListener tripleTabClickListener;
    public final int position;

    public TripleTabPageDataCallback(TripleTabClickListener tripleTabClickListener, int position) {
        this.tripleTabClickListener = tripleTabClickListener;
        this.position = position;
    }

    @Override
    public void onDataLoaded(List<AdultData> data) {
        AdultHomeAreaItemVosPage vosPage = new AdultHomeAreaItemVosPage();
        // The section always gets three cards. For example, 5 loaded items keep the first 3, and 1
        // item goes through padList with a target of 3. The same list is cached, and
        // shown while the tab is still selected.
        List<AdultData> credentialList = data.size() >= 3
                ? data.subList(0, 3)
                : tripleTabClickListener.tripleTabItemAdapter.adultHomeAdapter.fillPlaceholders(data, 3);
        vosPage.setData(credentialList);
        ((AdultHomeBean) tripleTabClickListener.tripleTabItemAdapter.items.get(position)).setHomeAreaItemVosPage(vosPage);
        if (tripleTabClickListener.clickedBean.isTabSelect()) {
            tripleTabClickListener.tripleTabItemAdapter.tripleTabAdapter.setData(credentialList);
            tripleTabClickListener.tripleTabItemAdapter.recyclerView.scrollToPosition(0);
        }
    }
}

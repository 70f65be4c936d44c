/*
 * After a feedback post succeeds, marks only the option at the stored index as selected in the
 * handler's shared option list, then hands that list back to the grid adapter to redraw.
 */
package com.lanvezo.app.adapter;

import com.lanvezo.app.model.OptionBean;

import app.util.CollectionUtils;

import java.util.List;

public class OptionSelectCallback implements XingquAdapter.OnFeedBackListener {
    public final OptionSelectHandler handler;
    public final int index;

    public OptionSelectCallback(OptionSelectHandler handler, int position) {
        this.handler = handler;
        this.index = position;
    }


    @Override
    public void onFeedBackDone() {
        if (!CollectionUtils.isEmpty(handler.options)) {
            for (OptionBean bean : (List<OptionBean>) handler.options) {
                bean.setSelect(false);
            }
            // An index past the end of the list leaves every option unselected, but the grid is
            // still refreshed.
            if (index < handler.options.size()) {
                ((OptionBean) handler.options.get(index)).setSelect(true);
            }
            OptionSelectHandler h = handler;
            h.wtAdapter.refreshData(h.options);
        }
    }
}

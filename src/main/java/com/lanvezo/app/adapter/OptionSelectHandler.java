/*
 * Receives a tap on an option in the two-column grid built by XingquAdapter's question branch.
 * Forwards it as a feedback post that carries the question's id, the tapped option's id and the
 * row's panel and content views.
 */
package com.lanvezo.app.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanvezo.app.model.OptionBean;
import com.lanvezo.app.model.databean.XingquBean;

import java.util.List;

public class OptionSelectHandler implements WTAdapter.OnItemClickListener {
    public final XingquAdapter adapter;
    public final XingquBean item;
    public final LinearLayout panel;
    public final LinearLayout content;
    public final ImageView icon;
    public final List options;
    public final WTAdapter wtAdapter;

    public OptionSelectHandler(XingquAdapter adapter, XingquBean item, LinearLayout panel, LinearLayout content, ImageView icon, List options, WTAdapter wtAdapter) {
        this.adapter = adapter;
        this.item = item;
        this.panel = panel;
        this.content = content;
        this.icon = icon;
        this.options = options;
        this.wtAdapter = wtAdapter;
    }


    @Override
    public void onSelect(OptionBean optionVo, int position) {
        // The callback keeps this handler and the tapped position, so the selection is marked only
        // after the server reply succeeds, not at tap time.
        XingquAdapter.submitFeedBack(adapter, item.getInterestFeedBackVo().getId(), optionVo.getOptionId(), panel, content, icon, new OptionSelectCallback(this, position));
    }
}

/*
 * Binds search results into rows of the eld_item_searchlist layout, one title per row. A tap
 * reports only the title string to an optional OnTitleSelectListener. The list given to the
 * constructor or to updateItems becomes both the public items field and the base adapter's data.
 */
package com.lanvezo.app.ui.eld.adapter;

import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.ui.eld.bean.EldSearchBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class EldSearchListAdapter extends BaseQuickAdapter<EldSearchBean, BaseViewHolder> {

    public List<EldSearchBean> items;
    public EldSearchListAdapter.OnTitleSelectListener selectListener;

    public EldSearchListAdapter(List<EldSearchBean> list) {
        super(R.layout.eld_item_searchlist, list);
        items = list;
    }

    @Override
    public void convert(BaseViewHolder helper, EldSearchBean item) {
        ((TextView) helper.itemView.findViewById(R.id.tv_name)).setText(item.title);

        // This is set on every bind because rows are recycled, and the lambda captures this bind's
        // item, so a reused view reports its current title. The listener is read at click time, so
        // one set after binding still applies.
        helper.itemView.setOnClickListener(v -> {
            if (selectListener != null) {
                selectListener.onSelect(item.title);
            }
        });
    }

    /**
     * Afterwards, items and the list handed to setList are the same reference.
     */
    public void updateItems(List<EldSearchBean> items) {
        this.items = items;
        setList(items);
    }

    public void setOnSelectListener(EldSearchListAdapter.OnTitleSelectListener listener) {
        selectListener = listener;
    }

    public interface OnTitleSelectListener {
        void onSelect(String name);
    }
}

/*
 * Shows search results as rows with a landscape image and a title. A tap passes the whole
 * EldSearchBean, not just its title, to an OnSchoolSelectListener. The constructor and updateItems
 * each point the items field and the base adapter at the same list.
 */
package com.lanvezo.app.ui.eld.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.ui.eld.bean.EldSearchBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class EldSearchSchoolAdapter extends BaseQuickAdapter<EldSearchBean, BaseViewHolder> {

    public List<EldSearchBean> items = new ArrayList<>();
    public EldSearchSchoolAdapter.OnSchoolSelectListener selectListener;

    public EldSearchSchoolAdapter(List<EldSearchBean> list) {
        super(R.layout.eld_item_search, list);
        // This overwrites the field's initial empty ArrayList, so items and the adapter's data
        // start as the caller's list.
        items = list;
    }

    @Override
    public void convert(BaseViewHolder helper, EldSearchBean item) {
        ImageView icon = (ImageView) helper.itemView.findViewById(R.id.iv_item_icon);
        TextView name = (TextView) helper.itemView.findViewById(R.id.tv_item_name);
        // The image is loaded on every bind, so a recycled ImageView is given this item's
        // landscapePost rather than keeping the previous picture.
        ImageLoader.loadTransversalImage(getContext(),
                icon,
                item.landscapePost);
        name.setText(item.title);

        // This is replaced on each bind so a recycled row reports the item it now shows.
        // selectListener is looked up when the click happens, not when the row is bound.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectListener.onSelect(item);
            }
        });
    }

    public void updateItems(List<EldSearchBean> items) {
        this.items = items;
        setList(items);
    }

    public void setOnSelectListener(EldSearchSchoolAdapter.OnSchoolSelectListener listener) {
        selectListener = listener;
    }

    public interface OnSchoolSelectListener {
        void onSelect(EldSearchBean item);
    }

}

/*
 * Renders search results as an image-and-title row using the same eld_item_search layout as the
 * school list. A tapped row's EldSearchBean goes to an OnOperaSelectListener. Both the constructor
 * and updateItems store the incoming list in the public items field and hand it to the base
 * adapter.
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

public class EldSearchoperaAdapter extends BaseQuickAdapter<EldSearchBean, BaseViewHolder> {

    public List<EldSearchBean> items = new ArrayList<>();
    public EldSearchoperaAdapter.OnOperaSelectListener selectListener;

    public EldSearchoperaAdapter(List<EldSearchBean> list) {
        super(R.layout.eld_item_search, list);
        items = list;
    }

    @Override
    public void convert(BaseViewHolder helper, EldSearchBean item) {
        ImageView icon = (ImageView) helper.itemView.findViewById(R.id.iv_item_icon);
        TextView name = (TextView) helper.itemView.findViewById(R.id.tv_item_name);
        // The landscapePost image and the title are both set on each bind, so a reused view never
        // shows stale content from an earlier item.
        ImageLoader.loadTransversalImage(getContext(),
                icon,
                item.landscapePost);
        name.setText(item.title);

        // A fresh listener is bound with this row's item each time, and it resolves selectListener
        // only when tapped.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectListener.onSelect(item);
            }
        });
    }

    /**
     * After this call, items and the adapter's data are one list object, so later edits to it are
     * visible through both.
     */
    public void updateItems(List<EldSearchBean> items) {
        this.items = items;
        setList(items);
    }

    public void setOnSelectListener(EldSearchoperaAdapter.OnOperaSelectListener listener) {
        selectListener = listener;
    }

    public interface OnOperaSelectListener {
        void onSelect(EldSearchBean item);
    }
}

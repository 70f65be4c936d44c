/*
 * Draws a strip of collection category tabs: each tab shows its name, the selected tab gets
 * emphasised text and a visible indicator image, and the first tab hides its left divider. Taps
 * are passed to OnTabClickListener with the item and current position; the adapter does not change
 * selection itself.
 */
package com.lanvezo.app.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.CollectionTabBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionTabAdapter extends BaseQuickAdapter<CollectionTabBean, BaseViewHolder> {

    public List<CollectionTabBean> items = new ArrayList<>();

    public MyCollectionTabAdapter(List<CollectionTabBean> list) {
        super(R.layout.mycollectiontabitem, list);
        items = list;
    }

    @Override
    public void convert(BaseViewHolder helper, CollectionTabBean item) {

        View leftV = helper.itemView.findViewById(R.id.v_left);
        TextView tabname = helper.itemView.findViewById(R.id.tabname);
        ImageView image = helper.itemView.findViewById(R.id.image);
        tabname.setText(item.getName());

        // The divider is hidden only for position 0, so separators appear between tabs and never
        // before the first one.
        if (helper.getAdapterPosition() == 0) {
            leftV.setVisibility(View.GONE);
        } else {
            leftV.setVisibility(View.VISIBLE);
        }


        // Text colours come from two palettes chosen by isFeatureDisabled: white or grey text in
        // one, near-black or mid-grey in the other.
        if (item.isIsselect()) {
            tabname.setTextColor(Color.parseColor(BesApplication.getInstance().isFeatureDisabled() ?  "#FFFFFFFF" : "#1D1D1D"));
            image.setVisibility(View.VISIBLE);
        } else {
            tabname.setTextColor(Color.parseColor(BesApplication.getInstance().isFeatureDisabled() ?  "#FF8C8C8C" : "#797979"));
            image.setVisibility(View.GONE);
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onTabClick(item, helper.getAdapterPosition());
            }
        });

    }

    public void setItems(List<CollectionTabBean> items) {
        this.items = items;
        // setList swaps the base adapter's data and redraws every tab.
        setList(items);
    }

    public interface OnTabClickListener {
        void onTabClick(CollectionTabBean holder, int postion);
    }


    public OnTabClickListener listener;

    public void setOnSelectListener(OnTabClickListener listener) {
        this.listener = listener;
    }

}

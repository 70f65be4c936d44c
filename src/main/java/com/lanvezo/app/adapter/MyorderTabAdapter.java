/*
 * Renders the order-screen tab strip. The selected tab is bold with a visible indicator image;
 * other tabs use the default typeface with the indicator hidden. Colours come from one of two
 * palettes, chosen by the application's isFeatureDisabled flag. Clicks hand the tab and its
 * current adapter position to the listener when one is set. Moving the selection is left to the
 * caller, which must update the beans' flags and rebind.
 */
package com.lanvezo.app.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.TabBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MyorderTabAdapter extends BaseQuickAdapter<TabBean, BaseViewHolder> {
    public List<TabBean> data = new ArrayList<>();
    public OrderTabSelectListener listener;

    public MyorderTabAdapter(List<TabBean> data) {
        super(R.layout.myordertabitem, data);
        this.data = data;
    }

    @Override
    public void convert(BaseViewHolder holder, TabBean item) {
        TextView tabName = holder.itemView.findViewById(R.id.tabname);
        ImageView line = holder.itemView.findViewById(R.id.image);
        tabName.setText(item.getName());
        if (item.isIsselect()) {
            tabName.setTextColor(Color.parseColor(BesApplication.getInstance().isFeatureDisabled()?"#E2E3E5":"#1D1D1D"));
            // The typeface is set in both branches, so a recycled row does not carry bold text
            // from a previously selected tab.
            tabName.setTypeface(Typeface.DEFAULT_BOLD);
            line.setVisibility(View.VISIBLE);
        } else {
            tabName.setTypeface(Typeface.DEFAULT);
            tabName.setTextColor(Color.parseColor(BesApplication.getInstance().isFeatureDisabled()?"#8C8C8C":"#797979"));
            line.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read when the tap happens, not when the row was bound.
                    listener.onTabSelect(item, holder.getAdapterPosition());
                }
            }
        });

    }

    /**
     * The field is kept pointing at the same list that is passed to setList.
     */
    public void setTabs(List<TabBean> data) {
        this.data = data;
        setList(data);
    }

    public void setOnSelectListener(OrderTabSelectListener listener) {
        this.listener = listener;
    }

    public interface OrderTabSelectListener {
        void onTabSelect(TabBean dataBean, int pos);
    }
}

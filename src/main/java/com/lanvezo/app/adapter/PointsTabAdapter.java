/*
 * Draws a row of tabs. The selected tab is shown at full opacity and 20sp with its indicator
 * image; the others are shown at 40% opacity and 16sp with the image hidden. Taps are forwarded to
 * the listener with the tab and its current position. Nothing here changes the selected flag, so
 * the listener side has to update the beans and call setTabs to restyle the row.
 */
package com.lanvezo.app.adapter;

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

public class PointsTabAdapter extends BaseQuickAdapter<TabBean, BaseViewHolder> {

    public List<TabBean> tabs = new ArrayList<>();

    public TabSelectListener listener;

    public interface TabSelectListener {
        public void onTabSelect(TabBean tab, int position);
    }


    public PointsTabAdapter(List<TabBean> list) {
        super(R.layout.pointstabitem, list);
        tabs = list;
    }


    @Override
    public void convert(BaseViewHolder helper, TabBean item) {
        TextView tabName = helper.itemView.findViewById(R.id.tabname);
        ImageView imageView = helper.itemView.findViewById(R.id.image);
        tabName.setText(item.getName());
        // The selected tab uses the regular typeface, and unselected tabs use the bold one.
        if (item.isIsselect()) {
            tabName.setAlpha(1f);
            tabName.setTextSize(20);
            tabName.setTypeface(BesApplication.getInstance().getTypefaceRegular());
            imageView.setVisibility(View.VISIBLE);
        } else {
            tabName.setAlpha(0.4f);
            tabName.setTextSize(16);
            tabName.setTypeface(BesApplication.getInstance().getTypefaceBold());
            imageView.setVisibility(View.GONE);
        }
        // The position is read with getAdapterPosition at tap time rather than captured at bind
        // time, so it stays correct after rows shift.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTabSelect(item, helper.getAdapterPosition());
                }
            }
        });
    }

    /**
     * setList replaces the adapter data and refreshes the view, so no separate notify call is made
     * here.
     */
    public void setTabs(List<TabBean> list) {
        tabs = list;
        setList(list);
    }

    public void setOnSelectListener(TabSelectListener listener) {
        this.listener = listener;
    }
}

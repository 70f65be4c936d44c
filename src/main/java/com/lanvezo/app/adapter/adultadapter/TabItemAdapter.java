/*
 * Draws the tab row of a list section and shares the section's state with TabClickListener. That
 * state is the tab beans, the default items for tab 0, the vertical adapter that shows the chosen
 * tab's items, the RecyclerView scrolled back to the top on a switch, and the section's index in
 * the parent's homeItems. Each bind styles a tab from its tabSelect flag and attaches a new click
 * listener.
 */
package com.lanvezo.app.adapter.adultadapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.AdultHomeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class TabItemAdapter extends BaseQuickAdapter<AdultHomeBean, BaseViewHolder> {
    public final AdultHomeAdapter adultHomeAdapter;
    /**
     * Tab beans, looked up by adapter position when a tab is clicked.
     */
    public final List items;
    public final AdultHomeVerticalTabAdapter verticalAdapter;
    public final List defaultItems;
    public final RecyclerView recyclerView;
    /**
     * Index of this section's bean in the parent's homeItems, used when reporting exposure after a
     * tab switch.
     */
    public final int itemIndex;

    public TabItemAdapter(AdultHomeAdapter adultHomeAdapter, int layoutResId, List items, AdultHomeVerticalTabAdapter verticalAdapter, List defaultItems, RecyclerView recyclerView, int itemIndex) {
        super(layoutResId);
        this.adultHomeAdapter = adultHomeAdapter;
        this.items = items;
        this.verticalAdapter = verticalAdapter;
        this.defaultItems = defaultItems;
        this.recyclerView = recyclerView;
        this.itemIndex = itemIndex;
    }

    @Override
    public void convert(BaseViewHolder holder, AdultHomeBean iBean) {
        TextView tvTitle = holder.itemView.findViewById(R.id.tv_title);
        ImageView ivLine = holder.itemView.findViewById(R.id.iv_line);
        tvTitle.setText(iBean.getTitle());
        // A selected tab gets a 15 sp black title with its underline visible. Other tabs get a 12
        // sp grey title with the line INVISIBLE, so it still takes its space.
        tvTitle.setTextSize(iBean.isTabSelect() ? 15f : 12f);
        tvTitle.setTypeface(iBean.isTabSelect() ? BesApplication.getInstance().getTypefaceRegular() : BesApplication.getInstance().getTypefaceBold());
        ivLine.setVisibility(iBean.isTabSelect() ? View.VISIBLE : View.INVISIBLE);
        tvTitle.setTextColor(Color.parseColor(iBean.isTabSelect() ? "#000000" : "#666666"));
        // The listener keeps this holder, so the position it uses is read when the tab is tapped.
        holder.itemView.setOnClickListener(new TabClickListener(this, holder, iBean));
    }
}

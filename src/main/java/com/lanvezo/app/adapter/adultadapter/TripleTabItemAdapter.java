/*
 * Draws the tab row of a three-card section and holds what TripleTabClickListener needs. That is
 * the tab beans, the default items for tab 0, the adapter showing the cards, and the RecyclerView
 * reset to the top on a switch. Binding styles each tab by its tabSelect flag and gives it a new
 * click listener. Unlike the list section, it keeps no section index, so tab switches here report
 * no exposure.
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

public class TripleTabItemAdapter extends BaseQuickAdapter<AdultHomeBean, BaseViewHolder> {
    public final AdultHomeAdapter adultHomeAdapter;
    /**
     * Tab beans, looked up by adapter position when a tab is tapped.
     */
    public final List items;
    public final AdultHomeTripleTabAdapter tripleTabAdapter;
    public final List defaultItems;
    public final RecyclerView recyclerView;

    public TripleTabItemAdapter(AdultHomeAdapter adultHomeAdapter, int layoutResId, List items, AdultHomeTripleTabAdapter tripleTabAdapter, List defaultItems, RecyclerView recyclerView) {
        super(layoutResId);
        this.adultHomeAdapter = adultHomeAdapter;
        this.items = items;
        this.tripleTabAdapter = tripleTabAdapter;
        this.defaultItems = defaultItems;
        this.recyclerView = recyclerView;
    }

    @Override
    public void convert(BaseViewHolder holder, AdultHomeBean iBean) {
        TextView tvTitle = holder.itemView.findViewById(R.id.tv_title);
        ImageView ivLine = holder.itemView.findViewById(R.id.iv_line);
        tvTitle.setText(iBean.getTitle());
        // Selected tabs get a 15 sp black title with a visible underline. Other tabs get a 12 sp
        // grey title with the line hidden but still taking its space.
        tvTitle.setTextSize(iBean.isTabSelect() ? 15f : 12f);
        tvTitle.setTypeface(iBean.isTabSelect() ? BesApplication.getInstance().getTypefaceRegular() : BesApplication.getInstance().getTypefaceBold());
        ivLine.setVisibility(iBean.isTabSelect() ? View.VISIBLE : View.INVISIBLE);
        tvTitle.setTextColor(Color.parseColor(iBean.isTabSelect() ? "#000000" : "#666666"));
        holder.itemView.setOnClickListener(new TripleTabClickListener(this, holder, iBean));
    }
}

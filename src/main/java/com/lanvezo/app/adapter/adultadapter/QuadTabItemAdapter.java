/*
 * Renders one tab label per AdultHomeBean through BaseQuickAdapter, which calls convert for each
 * bound row. A selected tab gets larger black text and a visible underline image; an unselected
 * tab gets smaller #666666 text and a hidden underline. Each bind installs a QuadTabClickListener
 * built from this adapter, the holder and the item.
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

public class QuadTabItemAdapter extends BaseQuickAdapter<AdultHomeBean, BaseViewHolder> {

    // Read by QuadTabClickListener
    final List tabs;
    final AdultHomeAdapter adultHomeAdapter;
    final AdultHomeGirdTabAdapter gridAdapter;
    final List areaItems;
    final RecyclerView recyclerView;

    /**
     * layoutResId goes to BaseQuickAdapter for row inflation; the other arguments are only kept in
     * fields.
     */
    public QuadTabItemAdapter(AdultHomeAdapter adultHomeAdapter, int layoutResId, List tabs, AdultHomeGirdTabAdapter gridAdapter, List areaItems, RecyclerView recyclerView) {
        super(layoutResId);
        this.adultHomeAdapter = adultHomeAdapter;
        this.tabs = tabs;
        this.gridAdapter = gridAdapter;
        this.areaItems = areaItems;
        this.recyclerView = recyclerView;
    }

    @Override
    public void convert(BaseViewHolder holder, AdultHomeBean item) {
        TextView textView = holder.itemView.findViewById(R.id.tv_title);
        ImageView ivLine = holder.itemView.findViewById(R.id.iv_line);
        textView.setText(item.getTitle());
        // setTextSize(float) takes SP units, so a selected tab uses 15 sp and an unselected tab 12
        // sp.
        textView.setTextSize(item.isTabSelect() ? 15 : 12);
        // As written, a selected tab gets the regular face and an unselected tab the bold one.
        textView.setTypeface(item.isTabSelect() ? BesApplication.getInstance().getTypefaceRegular() : BesApplication.getInstance().getTypefaceBold());
        // INVISIBLE keeps the underline's space, so the labels do not shift when the selection
        // moves.
        ivLine.setVisibility(item.isTabSelect() ? View.VISIBLE : View.INVISIBLE);
        textView.setTextColor(Color.parseColor(item.isTabSelect() ? "#000000" : "#666666"));
        // A new listener is made on each bind so it holds this row's current holder and item, not
        // those from the row's previous use.
        holder.itemView.setOnClickListener(new QuadTabClickListener(this, holder, item));
    }
}

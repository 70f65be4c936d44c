/*
 * Renders LiveTvBean entries as date tabs and styles each one from its isSelect flag. A tap
 * forwards the item and its current adapter position to an OnTabSelectListener. The adapter only
 * draws the selection and never changes isSelect itself, so for the highlight to move, the flags
 * must be changed elsewhere and the rows rebound, for example through updateItems.
 */
package com.lanvezo.app.ui.eld.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.LiveTvBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.fastshape.MyTextView;

import java.util.ArrayList;
import java.util.List;

public class EldTvTabAdapter extends BaseQuickAdapter<LiveTvBean, BaseViewHolder> {

    public List<LiveTvBean> items = new ArrayList<>();
    public EldTvTabAdapter.OnTabSelectListener selectListener;

    public EldTvTabAdapter(List<LiveTvBean> list) {
        super(R.layout.eldtvtabitem, list);
        items = list;
    }

    @Override
    public void convert(BaseViewHolder helper, LiveTvBean item) {
        MyTextView name = helper.itemView.findViewById(R.id.name);
        // A null or empty dateShow is shown as an empty string, so a recycled tab never keeps the
        // previous item's text.
        name.setText(TextUtils.isEmpty(item.dateShow) ? "" : item.dateShow);
        // Both branches set the border color, text color and typeface, so a recycled view never
        // carries the other state's style.
        if (item.isSelect) {
            name.getViewHelper().setBorderColor(Color.parseColor("#FFC63123")).complete();
            name.setTextColor(Color.parseColor("#FFC63123"));
            name.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
        } else {
            name.getViewHelper().setBorderColor(Color.parseColor("#FFF3F3F3")).complete();
            name.setTextColor(Color.parseColor("#FF999999"));
            name.setTypeface(BesApplication.getInstance().getTypefaceBold());
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at click time rather than at bind time, so it
                // reflects moves since binding. RecyclerView returns NO_POSITION (-1) while the
                // row is detached or awaiting a layout update.
                selectListener.onTabSelect(item, helper.getAdapterPosition());
            }
        });
    }

    public void updateItems(List<LiveTvBean> items) {
        this.items = items;
        setList(items);
    }

    public void setOnSelectListener(EldTvTabAdapter.OnTabSelectListener listener) {
        selectListener = listener;
    }

    public interface OnTabSelectListener {
        void onTabSelect(LiveTvBean item, int position);
    }

}

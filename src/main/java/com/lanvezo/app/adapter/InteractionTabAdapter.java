/*
 * Binds a list of tab labels and reports taps on them. Selected tabs get the filled background, a
 * regular typeface and white text. Unselected tabs get a bold typeface, and their background and
 * text color depend on the isFeatureDisabled flag. Selection is read from each TabBean, so a
 * caller must update those flags and refresh the list for the highlight to move.
 */
package com.lanvezo.app.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.TabBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class InteractionTabAdapter extends BaseQuickAdapter<TabBean, BaseViewHolder> {

    public List<TabBean> dataList = new ArrayList<>();

    public InteractionTabAdapter(List<TabBean> list) {
        super(R.layout.interactiontabitem, list);
        dataList = list;
    }

    @Override
    public void convert(BaseViewHolder helper, TabBean item) {
        final TextView tabname = helper.itemView.findViewById(R.id.tabname);

        tabname.setText(item.getName());
        if (item.isIsselect()) {
            tabname.setBackgroundResource(R.drawable.shap_interactionselect);
            tabname.setTypeface(BesApplication.getInstance().getTypefaceRegular());
            tabname.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            // When isFeatureDisabled is true, unselected tabs use the night background with white
            // text. Otherwise they use the normal background with grey #797979 text.
            tabname.setBackgroundResource(BesApplication.getInstance().isFeatureDisabled() ? R.drawable.shap_interactionunselect_night : R.drawable.shap_interactionunselect);
            tabname.setTypeface(BesApplication.getInstance().getTypefaceBold());
            tabname.setTextColor(BesApplication.getInstance().isFeatureDisabled() ? Color.parseColor("#FFFFFF") : Color.parseColor("#797979"));
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectListener != null) {
                    // The position is read when the tap happens, not when the row is bound, so it
                    // reflects any moves since binding. Nothing is reported when no listener is
                    // set.
                    onSelectListener.onSelect(item, helper.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Replaces both dataList and the adapter data with the same list. setList also refreshes the
     * tabs.
     */
    public void updateList(List<TabBean> list) {
        dataList = list;
        setList(list);
    }

    public InteractionTabSelectListener onSelectListener;

    public void setOnSelectListener(InteractionTabSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public interface InteractionTabSelectListener {
        void onSelect(TabBean tabBean, int position);
    }
}

/*
 * Shows a row of tab labels and marks the selected tab with a drawable background. Every click,
 * including one on the selected tab, goes to OnTabSelectListener with the position read at click
 * time. setData replaces the list through setNewInstance.
 */
package com.lanvezo.app.adapter;

import android.view.View;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.TabBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class LiveMoreTabdapter extends BaseQuickAdapter<TabBean, BaseViewHolder> {
    private List<TabBean> tabList = new ArrayList<>();
    private OnTabSelectListener selectListener;


    public LiveMoreTabdapter(List<TabBean> data) {
        super(R.layout.livemoretabitem, data);
        tabList = data;
    }

    public void setData(List<TabBean> data) {
        tabList = data;
        setNewInstance(data);
        notifyDataSetChanged();
    }

    public void setOnSelectListener(OnTabSelectListener listener) {
        selectListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, TabBean item) {
        TextView name = (TextView) holder.itemView.findViewById(R.id.tv_name);
        name.setText(item.getName());
        // Both branches set the background, so a recycled label does not keep the selected look.
        if (item.isIsselect()) {
            name.setBackgroundResource(R.drawable.shap_morelive);
        } else {
            name.setBackgroundResource(R.color.transparent);
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    selectListener.onTabSelected(item, holder.getAdapterPosition());
                }
            }
        });

    }


    public interface OnTabSelectListener {
        void onTabSelected(TabBean bean, int position);
    }

}

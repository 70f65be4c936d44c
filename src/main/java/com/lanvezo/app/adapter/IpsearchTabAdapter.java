/*
 * Binds search tabs from IpsearchTabBean items, highlighting any tab whose isselect flag is set
 * with stronger text and a visible indicator image. Taps go to the optional OnTabSelectListener.
 * The adapter never changes the flags itself, so a new selection shows only after the beans change
 * and the list is bound again.
 */
package com.lanvezo.app.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.IpsearchTabBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class IpsearchTabAdapter extends BaseQuickAdapter<IpsearchTabBean, BaseViewHolder> {
    public List<IpsearchTabBean> dataList = new ArrayList<>();
    public OnTabSelectListener selectListener;

    public IpsearchTabAdapter(List<IpsearchTabBean> data) {
        super(R.layout.ipseachtabitem, data);
        this.dataList = data;
    }

    @Override
    public void convert(final BaseViewHolder holder, final IpsearchTabBean bean) {
        TextView tabname = holder.itemView.findViewById(R.id.tabname);
        ImageView image = holder.itemView.findViewById(R.id.image);
        tabname.setText(bean.getName());
        if (bean.isIsselect()) {
            // Text colour depends on both selection and isFeatureDisabled(): a selected tab is
            // white when the flag is true and near-black otherwise, and an unselected tab uses the
            // greys below.
            tabname.setTextColor(Color.parseColor(BesApplication.getInstance().isFeatureDisabled() ? "#FFFFFFFF" : "#1D1D1D"));
            image.setVisibility(View.VISIBLE);
        } else {
            tabname.setTextColor(Color.parseColor(BesApplication.getInstance().isFeatureDisabled() ? "#FF8C8C8C" : "#797979"));
            image.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so it follows changes made since the bind.
                if (selectListener != null) {
                    selectListener.onTabSelected(bean, holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Keeps dataList on the same list that is passed to setList.
     */
    public void setTabs(List<IpsearchTabBean> list) {
        this.dataList = list;
        super.setList(list);
    }

    public void setOnSelectListener(OnTabSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface OnTabSelectListener {
        /**
         * Receives the tapped tab bean and its position at tap time.
         */
        void onTabSelected(IpsearchTabBean type, int position);
    }
}

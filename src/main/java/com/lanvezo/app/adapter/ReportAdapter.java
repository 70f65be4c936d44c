/*
 * Builds the rows of a selectable list from ReportBean entries using the reportitem layout. Each
 * row has a name and a check icon, plus an optional section header, description card and bottom
 * divider. convert decides which of these parts to show from the bean's top text and its
 * isIsbottomlin() and isSelect() flags. Row taps are passed, with their position, to a
 * ReportSelectListener.
 */
package com.lanvezo.app.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.ReportBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ReportAdapter extends BaseQuickAdapter<ReportBean, BaseViewHolder> {
    public List<ReportBean> items = new ArrayList<>();
    public ReportSelectListener selectListener;

    public ReportAdapter(List<ReportBean> data) {
        super(R.layout.reportitem, data);
        items = data;
    }

    @Override
    public void convert(BaseViewHolder holder, ReportBean item) {
        TextView tv_name = holder.itemView.findViewById(R.id.tv_name);
        ImageView iv_check = holder.itemView.findViewById(R.id.iv_check);
        TextView tv_des = holder.itemView.findViewById(R.id.tv_des);
        CardView card_des = holder.itemView.findViewById(R.id.card_des);
        View v_lin = holder.itemView.findViewById(R.id.v_lin);
        LinearLayout lin_top = holder.itemView.findViewById(R.id.lin_top);
        View v_top = holder.itemView.findViewById(R.id.v_top);
        TextView tv_top = holder.itemView.findViewById(R.id.tv_top);

        tv_name.setText(item.getName());
        // A non-empty top text opens a section header; the extra v_top view above it is shown only
        // when that header sits on the first row.
        if(!TextUtils.isEmpty(item.getTop())){
            if(holder.getAdapterPosition() == 0) {
                v_top.setVisibility(View.VISIBLE);
            } else {
                v_top.setVisibility(View.GONE);
            }
            lin_top.setVisibility(View.VISIBLE);
            tv_top.setText(item.getTop());
        } else {
            lin_top.setVisibility(View.GONE);
        }
        // The divider is first set from isIsbottomlin(); the selection branch below may hide it
        // again.
        if(item.isIsbottomlin()){
            v_lin.setVisibility(View.VISIBLE);
        } else {
            v_lin.setVisibility(View.GONE);
        }
        if(item.isSelect()){
            iv_check.setImageResource(R.mipmap.reportselect);
            // A selected row with a description shows the card and hides the divider even when
            // isIsbottomlin() is true, so the card takes the divider's place. Without a
            // description the card is hidden and the earlier divider setting stands.
            if(!TextUtils.isEmpty(item.getDes())) {
                tv_des.setText(item.getDes());
                card_des.setVisibility(View.VISIBLE);
                v_lin.setVisibility(View.GONE);
            } else {
                card_des.setVisibility(View.GONE);
                if(item.isIsbottomlin()){
                    v_lin.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // The unselected icon depends on isFeatureDisabled(). The card is hidden here so a
            // recycled row that was selected does not keep its description.
            iv_check.setImageResource(BesApplication.getInstance().isFeatureDisabled() ? R.mipmap.reportunselect : R.mipmap.delunselectbg_white);
            card_des.setVisibility(View.GONE);
            if(item.isIsbottomlin()){
                v_lin.setVisibility(View.VISIBLE);
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(null != selectListener) {
                    selectListener.onItemClick(item, holder.getAdapterPosition());
                }
            }
        });
    }

    public void replaceItems(List<ReportBean> items) {
        this.items = items;
        this.setList(items);

    }

    public void setOnSelectListener(ReportSelectListener selectListener)
    {
        this.selectListener = selectListener;
    }

    public interface ReportSelectListener {
        void onItemClick(ReportBean reportBean, int position);
    }
}

/*
 * Binds each VipnoticeBean to a vipnotice_item row, and its numeric status decides which time
 * label, price, button or seal image appears. Status 0 shows the effect time with the seal, 1
 * shows the effect time with the amount, and 2 shows the expiry time with the button. Row clicks
 * go to the single listener set through setOnSelectListener.
 */
package com.lanvezo.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.VipnoticeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class VipnoticeAdapter extends BaseQuickAdapter<VipnoticeBean, BaseViewHolder> {

    public List<VipnoticeBean> items = new ArrayList<>();
    public OnItemClickListener onSelectListener;

    public VipnoticeAdapter(List<VipnoticeBean> data) {
        super(R.layout.vipnotice_item, data);
        this.items = data;
    }

    @Override
    public void convert(BaseViewHolder holder, VipnoticeBean item) {
        View v_top = holder.itemView.findViewById(R.id.v_top);
        TextView tv_name = (TextView) holder.itemView.findViewById(R.id.tv_name);
        TextView tv_time = (TextView) holder.itemView.findViewById(R.id.tv_time);
        TextView tv_price = (TextView) holder.itemView.findViewById(R.id.tv_price);
        TextView tv_btn = (TextView) holder.itemView.findViewById(R.id.tv_btn);
        ImageView iv_seal = (ImageView) holder.itemView.findViewById(R.id.iv_seal);

        // Only the row at adapter position 0 shows the top spacer, and the else case hides it
        // again on views recycled from that row.
        v_top.setVisibility(holder.getAdapterPosition() == 0 ? View.VISIBLE : View.GONE);

        tv_name.setText(item.getCardType());

        // For statuses 0 to 2, each branch sets the visibility of all three of tv_btn, tv_price
        // and iv_seal, so a recycled row keeps none of them from another status.
        if (item.getStatus() == 0) {
            tv_time.setText("赠送时间："+item.getVipEffectTime());
            tv_btn.setVisibility(View.GONE);
            tv_price.setVisibility(View.GONE);
            iv_seal.setVisibility(View.VISIBLE);
        } else if (item.getStatus() == 1) {
            tv_time.setText("支付时间："+item.getVipEffectTime());
            iv_seal.setVisibility(View.GONE);
            tv_btn.setVisibility(View.GONE);
            // The amount is appended as it is after the currency sign, with no formatting here.
            tv_price.setText("金额：¥"+item.getAmount());
            tv_price.setVisibility(View.VISIBLE);
        } else if (item.getStatus() == 2) {
            tv_time.setText("到期时间："+item.getVipExpireTime());
            tv_price.setVisibility(View.GONE);
            iv_seal.setVisibility(View.GONE);
            tv_btn.setVisibility(View.VISIBLE);
        }

        // The callback passes the bean captured at bind time, not a lookup by position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectListener != null)
                    onSelectListener.onSelect(item);
            }
        });
    }

    //刷新
    public void refreshData(List<VipnoticeBean> entities) {
        items = entities;
        setList(entities);
    }


    public interface OnItemClickListener {
        void onSelect(VipnoticeBean item);
    }

    public void setOnSelectListener(OnItemClickListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }
}

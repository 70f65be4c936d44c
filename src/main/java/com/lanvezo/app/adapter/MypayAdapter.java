/*
 * Lists payment records. Each row binds the record's card logo, its title and four labelled
 * fields: expiry time, payment channel, payment time and order number. setData replaces the list
 * in both this field and the base adapter and refreshes all rows.
 */
package com.lanvezo.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.pay.MypayBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MypayAdapter extends BaseQuickAdapter<MypayBean, BaseViewHolder> {
    public List<MypayBean> data = new ArrayList<>();
    public MypayAdapter.PaySelectListener listener;

    public MypayAdapter(List<MypayBean> data) {
        super(R.layout.mypayitem, data);
        this.data = data;
    }

    @Override
    public void convert(BaseViewHolder holder, MypayBean item) {
        ImageView img_logo = holder.itemView.findViewById(R.id.iv_logo);
        TextView title = holder.itemView.findViewById(R.id.title);
        TextView tv_start_time = holder.itemView.findViewById(R.id.tv_start_time);
        TextView tv_end_time = holder.itemView.findViewById(R.id.tv_end_time);
        TextView tv_paytype = holder.itemView.findViewById(R.id.tv_paytype);
        TextView tv_paytime = holder.itemView.findViewById(R.id.tv_paytime);
        TextView tv_paycode = holder.itemView.findViewById(R.id.tv_paycode);
        ImageLoader.load(
                getContext(), img_logo, item.getCardLogo()
        );
        title.setText(item.getTitle());
        // Hidden on every bind, so only the expiry time appears even though the layout has a view
        // for the start time.
        tv_start_time.setVisibility(View.GONE);
        // Each label is fixed text joined to the raw bean value with no formatting, so a null
        // value appears as the text null.
        tv_end_time.setText("到期时间：" + item.getExpirationTime());
        tv_paytype.setText("支付方式：" + item.getPayChannel());
        tv_paytime.setText("支付时间：" + item.getPayDate());
        tv_paycode.setText("订单编号：" + item.getOrderNo());
    }

    public void setData(List<MypayBean> data) {
        this.data = data;
        setNewInstance(data);
        notifyDataSetChanged();
    }

    public void setOnSelectListener(PaySelectListener listener) {
        this.listener = listener;
    }

    public interface PaySelectListener {
        void onSelect(String content);
    }
}

package com.lanvezo.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvezo.app.bean.OrderBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the legacy order history: product, amount and pay status, then order time, pay type,
 * expiry date and order number.
 */
public class OrderAdapter extends BaseAdapter {

    private final Context context;
    private final List<OrderBean> orders = new ArrayList<OrderBean>();

    public OrderAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<OrderBean> data) {
        orders.clear();
        if (data != null) {
            orders.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public OrderBean getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            holder = new Holder();
            holder.title = new TextView(context);
            holder.title.setTextColor(Color.BLACK);
            holder.title.setTextSize(16);
            holder.detail = new TextView(context);
            holder.detail.setTextColor(Color.DKGRAY);
            holder.detail.setTextSize(13);
            row.addView(holder.title);
            row.addView(holder.detail);
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (Holder) convertView.getTag();
        }
        OrderBean order = getItem(position);
        String name = order.getProductName() != null ? order.getProductName() : order.getSubject();
        holder.title.setText(text(name) + "   ¥" + text(order.getTotalFee()) + "   " + text(order.getPayStatusDesc()));
        holder.detail.setText("下单时间：" + text(order.getCreateTime())
                + "\n支付方式：" + text(order.getPayTypeDesc())
                + "\n到期时间：" + text(order.getExpireDate())
                + "\n订单号：" + text(order.getOrderId()));
        return convertView;
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    private static final class Holder {
        TextView title;
        TextView detail;
    }
}

/*
 * Shows a list of OrderBean records, one row per order, filling seven text fields from each bean's
 * getters. update replaces the list and refreshes, and a null list shows no rows. getItem and
 * getItemId return fixed placeholders, so callers must read orders from their own list.
 */
package com.lanvezo.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.bean.OrderBean;
import com.lanvezo.app.pluginplayer.util.StringTool;

import java.util.List;

public class OrderListAdapter extends BaseAdapter {

	private List<OrderBean> orderList;
	private Context context;

	public OrderListAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Keeps the passed list by reference, so later changes to it show up after the next refresh.
	 */
	public void update(List<OrderBean> _orderList) {
		orderList = _orderList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return orderList == null ? 0 : orderList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Child views are looked up only for a newly inflated row; a recycled row reuses the
		// holder in its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.cell_orderlist, null);
			viewHolder = new ViewHolder();
			viewHolder.product_name = (TextView) convertView.findViewById(R.id.product_name);
			viewHolder.total_fee = (TextView) convertView.findViewById(R.id.total_fee);
			viewHolder.order_id = (TextView) convertView.findViewById(R.id.order_id);
			viewHolder.create_time = (TextView) convertView.findViewById(R.id.create_time);
			viewHolder.expire_time = (TextView) convertView.findViewById(R.id.expire_time);
			viewHolder.pay_status = (TextView) convertView.findViewById(R.id.pay_status);
			viewHolder.pay_type = (TextView) convertView.findViewById(R.id.pay_type);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		OrderBean order = orderList.get(position);
		// The title joins the subject with the product name in brackets; for example, subject A
		// and product B give "A(B)".
		viewHolder.product_name.setText(order.getSubject() + "("+order.getProductName()+")");
		viewHolder.total_fee.setText(StringTool.appendCurrencySymbols(order.getTotalFee()));
		viewHolder.order_id.setText(order.getOrderId());
		viewHolder.create_time.setText(order.getCreateTime());
		viewHolder.expire_time.setText(order.getExpireDate());
		viewHolder.pay_status.setText(order.getPayStatusDesc());
		viewHolder.pay_type.setText(order.getPayTypeDesc());

		return convertView;
	}

	static class ViewHolder {
		TextView product_name;
		TextView total_fee;
		TextView order_id;
		TextView create_time;
		TextView expire_time;
		TextView pay_status;
		TextView pay_type;
	}

}

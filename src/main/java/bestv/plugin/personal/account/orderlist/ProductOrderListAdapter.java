/*
 * Binds membership order records to rows. update swaps in a new list and redraws every row. Each
 * bind picks the name to show and formats the price, and the remaining fields are copied straight
 * from the record.
 */
package bestv.plugin.personal.account.orderlist;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginhome.model.personcenter.OrderModel;
import com.lanvezo.app.pluginplayer.util.StringTool;

import java.util.List;

/**
 * Row adapter for membership product orders, in the same row layout as the sports orders: product
 * name (the subject when the name is missing), price, order id, time, pay status and pay type.
 */
public class ProductOrderListAdapter extends RecyclerView.Adapter<ProductOrderListAdapter.ViewHolder> {

    /**
     * Null until the first update; getItemCount treats null as zero rows, so bind never reads it
     * then.
     */
    private List<OrderModel.DataBean.ListBean> orderList;

    /** Replaces the whole list; null shows no rows. */
    public void update(List<OrderModel.DataBean.ListBean> list) {
        // The caller's list is held directly, so changes made to it later appear only after the
        // next notify.
        orderList = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached; RecyclerView
        // attaches it.
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_team_orderlist, parent, false);
        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        OrderModel.DataBean.ListBean order = orderList.get(position);
        // A null or empty product_name falls back to subject.
        holder.subject.setText(TextUtils.isEmpty(order.product_name) ? order.subject : order.product_name);
        // total_fee is passed through StringTool to get the currency symbol added.
        holder.totalFee.setText(StringTool.appendCurrencySymbols(order.total_fee));
        holder.orderId.setText(order.orderId);
        holder.createTime.setText(order.create_time);
        holder.payStatus.setText(order.pay_status_desc);
        holder.payType.setText(order.pay_type_desc);
    }

    @Override
    public int getItemCount() {
        return orderList == null ? 0 : orderList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView subject;
        final TextView totalFee;
        final TextView orderId;
        final TextView createTime;
        final TextView payStatus;
        final TextView payType;

        ViewHolder(View itemView) {
            super(itemView);
            // The product_name view shows whichever of product name or subject onBindViewHolder
            // chose.
            subject = (TextView) itemView.findViewById(R.id.product_name);
            totalFee = (TextView) itemView.findViewById(R.id.total_fee);
            orderId = (TextView) itemView.findViewById(R.id.order_id);
            createTime = (TextView) itemView.findViewById(R.id.create_time);
            payStatus = (TextView) itemView.findViewById(R.id.pay_status);
            payType = (TextView) itemView.findViewById(R.id.pay_type);
        }
    }
}

/*
 * Shows one order per row in a RecyclerView, filling six text views from an OrderModel list item.
 * The owning fragment passes each result list to update. update keeps the list reference itself
 * rather than a copy, so rows the fragment later appends to that same list appear after the next
 * update call.
 */
package bestv.plugin.personal.account.orderlist;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvezo.app.pluginplayer.util.StringTool;
import com.lanvezo.app.pluginhome.model.personcenter.OrderModel;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvezo.app.R;

import java.util.List;

public class SportsOrderListAdapter extends RecyclerView.Adapter<SportsOrderListAdapter.ViewHolder> {

    private Context context;
    private List<OrderModel.DataBean.ListBean> orderList;

    public SportsOrderListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the whole list and redraws every row. Passing null empties the view, because
     * getItemCount then reports zero.
     */
    public void update(List<OrderModel.DataBean.ListBean> list) {
        orderList = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_team_orderlist, parent, false);
        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        OrderModel.DataBean.ListBean order = orderList.get(position);
        holder.subject.setText(order.subject);
        // Only the fee is reformatted, by StringTool.appendCurrencySymbols. The other five fields
        // are set as received.
        holder.total_fee.setText(StringTool.appendCurrencySymbols(order.total_fee));
        holder.order_id.setText(order.orderId);
        holder.create_time.setText(order.create_time);
        holder.pay_status.setText(order.pay_status_desc);
        holder.pay_type.setText(order.pay_type_desc);
    }

    @Override
    public int getItemCount() {
        // Before the first update the list is null, so the view starts with no rows instead of
        // failing.
        return orderList == null ? 0 : orderList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.product_name)
        TextView subject;
        @BindView(R.id.total_fee)
        TextView total_fee;

        @BindView(R.id.order_id)
        TextView order_id;

        @BindView(R.id.create_time)
        TextView create_time;

        @BindView(R.id.pay_status)
        TextView pay_status;

        @BindView(R.id.pay_type)
        TextView pay_type;


        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

/*
 * Lists payment records in a refreshable recycler. Each row shows the description, the pay time,
 * and either the paid amount or, for activity prizes, a seal image. The count and each row come
 * straight from the records list passed in, so changes to that list appear once the adapter is
 * notified.
 */
package com.lanvezo.app.ui.fragment.edu.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.lanvezo.app.R;
import com.lanvezo.app.model.RecordDateBean;

import java.util.List;

public class TransactionListAdapter extends BaseRecyclerAdapter<TransactionListAdapter.SimpleAdapterViewHolder> {
    public List<RecordDateBean> records;
    public Context context;

    public TransactionListAdapter(Context context, List<RecordDateBean> records) {
        this.records = records;
        this.context = context;
    }

    @Override
    public SimpleAdapterViewHolder getViewHolder(View v) {
        // Holders built here pass false, so no child views are looked up and their fields stay
        // null. Only holders from onCreateViewHolder carry the row views.
        return new SimpleAdapterViewHolder(v, false);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(SimpleAdapterViewHolder holder, final int position, boolean isItem) {
        RecordDateBean recordDateBean = records.get(position);

        holder.titleView.setText(recordDateBean.getDescription());
        holder.timeView.setText("支付时间：" + recordDateBean.getPayDate());

        // The constant is compared first, so a null pay channel falls into the money branch
        // instead of throwing. Both branches set the visibility of both views because recycled
        // holders keep the state of the last row they showed.
        if("ACTIVITY_PRIZE".equals(recordDateBean.getPayChannel())){
            holder.sealView.setVisibility(View.VISIBLE);
            holder.moneyView.setVisibility(View.GONE);
        }else{
            holder.moneyView.setVisibility(View.VISIBLE);
            holder.sealView.setVisibility(View.GONE);
            // The amount is appended exactly as getPaymentAmount returns it, with no formatting.
            holder.moneyView.setText("实付金额：¥" + recordDateBean.getPaymentAmount());
        }


    }

    @Override
    public SimpleAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_list_item, parent, false);
        return new SimpleAdapterViewHolder(itemView, true);
    }

    @Override
    public void onViewRecycled(@NonNull SimpleAdapterViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public int getAdapterItemCount() {
        return records.size() ;
    }

    @Override
    public int getAdapterItemViewType(int viewType) {
        // The view type is passed back unchanged, so this adapter adds no types of its own.
        return viewType;
    }

    public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView timeView;
        public TextView moneyView;
        public ImageView sealView;

        public SimpleAdapterViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                titleView = itemView.findViewById(R.id.tv_rl_title);
                timeView = itemView.findViewById(R.id.tv_rl_time);
                moneyView = itemView.findViewById(R.id.tv_rl_money);
                sealView = itemView.findViewById(R.id.iv_seal);
            }
        }
    }
}

/*
 * Lists recharge records (AccountFlowData) in rechargeitem rows with the amount, time, a title and
 * the paid sum. Taps go to OnSelectListener with the row's position at tap time.
 */
package com.lanvezo.app.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.AccountFlowData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class RechargeAdapter extends BaseQuickAdapter<AccountFlowData, BaseViewHolder> {
    public List<AccountFlowData> items = new ArrayList<>();
    public RechargeAdapter.OnSelectListener onSelectListener;


    public RechargeAdapter(List<AccountFlowData> list) {
        super(R.layout.rechargeitem, list);
        items = list;
    }

    @Override
    public void convert(BaseViewHolder holder, AccountFlowData item) {
        TextView tv_name = holder.itemView.findViewById(R.id.tv_name);
        TextView tv_time = holder.itemView.findViewById(R.id.tv_time);
        TextView tv_num = holder.itemView.findViewById(R.id.tv_num);
        TextView tv_price = holder.itemView.findViewById(R.id.tv_price);
        // The plus sign is added unconditionally, so an amount of 50 shows as "+50豆".
        tv_num.setText("+" + item.getAmount() + "豆");
tv_time.setText(item.getOperateTime());


        // The title falls back in order: the product name when non-empty, then "活动赠送" when the
        // token source is exactly "ACTIVITY", otherwise "充值成功".
        if (!TextUtils.isEmpty(item.getProductName())) {
            tv_name.setText(item.getProductName());
        }else  if ("ACTIVITY".equals(item.getTokenResource())){
            tv_name.setText("活动赠送");
        }else {
            tv_name.setText("充值成功");
        }



        // A null or empty paid amount shows as "¥0" instead of the "null" that string
        // concatenation would produce.
        if (!TextUtils.isEmpty(item.getPaidAmount())) {
            tv_price.setText("实付金额：¥" + item.getPaidAmount());
        } else {
            tv_price.setText("实付金额：¥0");
        }

        //监听
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onSelectListener != null) {
                    // The position is read when the tap happens, so it follows inserts and
                    // removals made after binding.
                    onSelectListener.onItemClick(item, holder.getAdapterPosition());
                }
            }
        });
    }

    public void updateList(List<AccountFlowData> list) {
        items = list;
        setList(list);
    }

    public void setOnSelectListener(RechargeAdapter.OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }


    public interface OnSelectListener {
        void onItemClick(AccountFlowData item, int pos);
    }
}

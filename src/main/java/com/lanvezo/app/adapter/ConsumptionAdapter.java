/*
 * Shows account flow entries as rows with a product name, the amount with a minus prefix and a
 * unit suffix, and the operate time, and reports row clicks to an optional listener. The
 * constructor's list goes to BaseQuickAdapter and is also kept in dataList; updateData() points
 * dataList at a new list and hands it to setList().
 */
package com.lanvezo.app.adapter;

import android.view.View;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.AccountFlowData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ConsumptionAdapter extends BaseQuickAdapter<AccountFlowData, BaseViewHolder> {
    public List<AccountFlowData> dataList = new ArrayList<>();

    public ConsumptionAdapter(List<AccountFlowData> dataList) {
        super(R.layout.consumptionitem, dataList);
        this.dataList = dataList;
    }

    @Override
    public void convert(BaseViewHolder helper, AccountFlowData item) {
        TextView productNameTv = helper.itemView.findViewById(R.id.tv_name);
        TextView time1 = helper.itemView.findViewById(R.id.tv_time);

        productNameTv.setText(item.getProductName());
        TextView icon = helper.itemView.findViewById(R.id.tv_num);
        icon.setText("-" + item.getAmount() + "豆");
        time1.setText(item.getOperateTime());
        // A new click listener is set on every bind. getAdapterPosition() is read at click time,
        // so the reported index follows the row's current place, and clicks are ignored while no
        // listener is set.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onSelectListener != null) {
                    onSelectListener.onItemClick(item, helper.getAdapterPosition());
                }
            }
        });
    }

    public void updateData(List<AccountFlowData> dataList) {
        // Keeps the field pointing at the same list that is handed to setList.
        this.dataList = dataList;
        setList(this.dataList);
    }

    public interface OnConsumptionSelectListener {
        void onItemClick(AccountFlowData consumptionData, int i);
    }

    public OnConsumptionSelectListener onSelectListener;

    public void setOnSelectListener(OnConsumptionSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }
}

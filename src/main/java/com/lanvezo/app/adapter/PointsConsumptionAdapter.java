/*
 * Lists point spending records; each row shows the payment type name, a description, the amount as
 * a negative point value, and the pay date. Only records whose point group type is 3 show a detail
 * area, and tapping it passes that record to the listener set through setOnSelectListener.
 * setItems swaps the whole list and redraws.
 */
package com.lanvezo.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.PointQueryBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PointsConsumptionAdapter extends BaseQuickAdapter<PointQueryBean, BaseViewHolder> {

    public List<PointQueryBean> items = new ArrayList<>();

    public ItemSelectListener listener;

    /**
     * Callback for the detail area; it receives the bean bound to the tapped row.
     */
    public interface ItemSelectListener {
        public void onSelect(PointQueryBean bean);
    }


    public PointsConsumptionAdapter(List<PointQueryBean> list) {
        super(R.layout.pointsconsumptionitem, list);
        items = list;
    }


    @Override
    public void convert(BaseViewHolder helper, PointQueryBean item) {

        ImageView imageView = helper.itemView.findViewById(R.id.iv_icon);
        TextView tvName = helper.itemView.findViewById(R.id.tv_name);
        TextView tvTitle = helper.itemView.findViewById(R.id.tv_title);
        TextView tv_num = helper.itemView.findViewById(R.id.tv_num);
        TextView tvTime = helper.itemView.findViewById(R.id.tv_time);
        LinearLayout llDetail = helper.itemView.findViewById(R.id.ll_detail);
        // Group type 3 is the only case with a visible detail area; for other types the area is
        // GONE, so it takes no taps.
        if(item.getPointGroupType()==3){
            llDetail.setVisibility(View.VISIBLE);
            llDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read at tap time, so a listener set after binding
                    // still receives taps, and nothing is called while it is null.
                    if(listener!=null){
                        listener.onSelect(item);
                    }
                }
            });
        }else {
            llDetail.setVisibility(View.GONE);
        }
        tvName.setText(item.getPaymentTypeName());
        tvTitle.setText(item.getDescription());
        // The amount always gets a leading minus, e.g. an amount of 20 renders as "-20积分".
        tv_num.setText("-"+ item.getAmount() + "积分");
        tvTime.setText(item.getPayDate());
    }

    public void setItems(List<PointQueryBean> list) {
        items = list;
        setNewInstance(list);
        notifyDataSetChanged();
    }

    public void setOnSelectListener(ItemSelectListener listener) {
        this.listener = listener;
    }
}

/*
 * Renders RecordDateBean payment records into record_item rows with a description, a payment time,
 * and either an amount or a seal image. An optional tv_zdxf label passes its taps to a
 * RecordSelectListener. Each row's layout depends on the bean's pay channel, its contract order
 * status and whether it is the first row.
 */
package com.lanvezo.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.RecordDateBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class RecordAdapter extends BaseQuickAdapter<RecordDateBean, BaseViewHolder> {

    public List<RecordDateBean> items = new ArrayList<>();
    public RecordSelectListener selectListener;

    public RecordAdapter(List<RecordDateBean> data) {
        super(R.layout.record_item, data);
        items = data;
    }

    @Override
    public void convert(BaseViewHolder holder, RecordDateBean item) {
        View v_Top = holder.itemView.findViewById(R.id.v_top);
        TextView tv_name = holder.itemView.findViewById(R.id.tv_name);
        TextView tv_time = holder.itemView.findViewById(R.id.tv_time);
        TextView tv_price = holder.itemView.findViewById(R.id.tv_price);
        ImageView iv_seal = holder.itemView.findViewById(R.id.iv_seal);
        TextView tv_zdxf = holder.itemView.findViewById(R.id.tv_zdxf);

        // Only the row at adapter position 0 shows the v_top view, so the first record alone gets
        // that view above it.
        v_Top.setVisibility(holder.getAdapterPosition() == 0 ? View.VISIBLE : View.GONE);
        // Appending an empty string means a null description is shown as the text "null" rather
        // than passed to setText as null.
        tv_name.setText(item.getDescription() + "");
        tv_time.setText("支付时间：" + item.getPayDate());
        // Records from the ACTIVITY_PRIZE channel show the seal image and hide the price; every
        // other channel shows the amount after the ¥ sign.
        if("ACTIVITY_PRIZE".equals(item.getPayChannel())) {
            iv_seal.setVisibility(View.VISIBLE);
            tv_price.setVisibility(View.GONE);
        } else {
            iv_seal.setVisibility(View.GONE);
            tv_price.setText("金额：" + "¥" + item.getPaymentAmount());
            tv_price.setVisibility(View.VISIBLE);
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv_name.getLayoutParams();
        // A SUCCESS status shows the tv_zdxf label and gives tv_name a dp_130 right margin to
        // leave room for it; otherwise the right margin is 0. Both branches reset all four
        // margins, because a recycled view keeps its old LayoutParams.
        if("SUCCESS".equals(item.getContractOrderStatus())) {
            tv_zdxf.setVisibility(View.VISIBLE);
            layoutParams.setMargins(getContext().getResources().getDimensionPixelSize(R.dimen.dp_59), getContext().getResources().getDimensionPixelSize(R.dimen.dp_12), getContext().getResources().getDimensionPixelSize(R.dimen.dp_130), 0);
            tv_name.setLayoutParams(layoutParams);
        } else {
            tv_zdxf.setVisibility(View.GONE);
            layoutParams.setMargins(getContext().getResources().getDimensionPixelSize(R.dimen.dp_59), getContext().getResources().getDimensionPixelSize(R.dimen.dp_12), 0, 0);
            tv_name.setLayoutParams(layoutParams);
        }
        tv_zdxf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(null != selectListener) {
                    selectListener.onItemClick(item);
                }
            }
        });
    }

    public void replaceItems(List<RecordDateBean> items) {
        this.items = items;
        this.setList(items);

    }

    public void setOnSelectListener(RecordSelectListener selectListener)
    {
        this.selectListener = selectListener;
    }

    public interface RecordSelectListener {
        void onItemClick(RecordDateBean recordDateBean);
    }
}

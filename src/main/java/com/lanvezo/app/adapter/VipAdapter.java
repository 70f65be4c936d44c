/*
 * Binds RecordDateBean payment records into rows of the record_item layout, showing a description,
 * the payment date, and either the amount or a seal image. Only the first row shows the top spacer
 * v_top.
 */
package com.lanvezo.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.RecordDateBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class VipAdapter extends BaseQuickAdapter<RecordDateBean, BaseViewHolder> {
    public VipSelectListener selectListener;
    public List<RecordDateBean> dataList = new ArrayList<>();

    public VipAdapter(List<RecordDateBean> datas) {
        super(R.layout.record_item, datas);
        dataList = datas;
    }

    @Override
    public void convert(BaseViewHolder helper, RecordDateBean item) {

        View v_top = helper.itemView.findViewById(R.id.v_top);
        TextView tv_name = helper.itemView.findViewById(R.id.tv_name);
        TextView tv_time = helper.itemView.findViewById(R.id.tv_time);
        TextView tv_price = helper.itemView.findViewById(R.id.tv_price);
        ImageView iv_seal = helper.itemView.findViewById(R.id.iv_seal);

        // Position 0 shows v_top and all later rows hide it, resetting recycled views.
        if (helper.getAdapterPosition() == 0) {
            v_top.setVisibility(View.VISIBLE);
        } else {
            v_top.setVisibility(View.GONE);
        }
        tv_name.setText(item.getDescription() + "");
        tv_time.setText("支付时间：" + item.getPayDate());
        // Calling equals on the literal sends a null pay channel to the else branch; only the
        // exact value ACTIVITY_PRIZE shows the seal instead of the price.
        if ("ACTIVITY_PRIZE".equals(item.getPayChannel())) {
            iv_seal.setVisibility(View.VISIBLE);
            tv_price.setVisibility(View.GONE);

        } else {
            iv_seal.setVisibility(View.GONE);
            // Each branch sets both views' visibility, so a recycled row switches cleanly between
            // seal and price.
            tv_price.setText("金额：¥" + item.getPaymentAmount());
            tv_price.setVisibility(View.VISIBLE);
        }
    }

    public void updateList(List<RecordDateBean> datas) {
        dataList = datas;
        setList(dataList);
    }

    public void setOnSelectListener(VipSelectListener listener) {
        this.selectListener = listener;
    }

    public interface VipSelectListener {
        void onRecordSelected(RecordDateBean item);
    }
}

/*
 * Shows purchasable bean packages in productitem rows: the price in yuan, the bean amount, an
 * optional bonus tag and a frame image that marks the selected package. Taps go to
 * OnSelectListener with the current position. The adapter never changes isSelect itself, so the
 * listener must update the beans and refresh the rows for the frame to move.
 */
package com.lanvezo.app.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.ProductBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ProductAdapter extends BaseQuickAdapter<ProductBean, BaseViewHolder> {
    public List<ProductBean> items = new ArrayList<>();
    public OnSelectListener onSelectListener;

    public ProductAdapter(List<ProductBean> list) {
        super(R.layout.productitem, list);
        items = list;
    }

    @Override
    public void convert(BaseViewHolder holder, ProductBean bean) {
        RelativeLayout rlbg = holder.itemView.findViewById(R.id.rlbg);
        TextView tv_jiage = holder.itemView.findViewById(R.id.tv_jiage);
        TextView tv_jinbi = holder.itemView.findViewById(R.id.tv_jinbi);
        TextView tv_right = holder.itemView.findViewById(R.id.tv_right);
        tv_jiage.setText("¥" + bean.getCurPrice());
        tv_jinbi.setText(bean.getAmount() + "豆");
        // A non-null activity means a bonus, and its amount is shown as "赠N豆". INVISIBLE rather
        // than GONE keeps the tag's space, so the row layout is the same with or without a bonus.
        if (bean.getActivity()!=null){
            tv_right.setText("赠"+bean.getActivity().getAmount()+"豆");
            tv_right.setVisibility(View.VISIBLE);
        }else {
            tv_right.setVisibility(View.INVISIBLE);

        }

        // Reads as selected ? kuang_check : (featureDisabled ? kuang_uncheck :
        // whitekuang_uncheck); the feature flag only picks which unselected frame is used.
        rlbg.setBackgroundResource(bean.isSelect() ? R.mipmap.kuang_check : BesApplication.getInstance().isFeatureDisabled()?R.mipmap.kuang_uncheck:R.mipmap.whitekuang_uncheck);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onSelectListener != null) {
                    // The position is read at tap time, so it reflects the row's current place in
                    // the list.
                    onSelectListener.onItemClick(bean, holder.getAdapterPosition());
                }
            }
        });
    }

    public void updateList(List<ProductBean> list) {
        items = list;
        setList(list);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        void onItemClick(ProductBean item, int pos);
    }
}

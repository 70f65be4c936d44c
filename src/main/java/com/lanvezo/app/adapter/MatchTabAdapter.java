/*
 * Binds ManagementPageBean entries as tab chips whose background, text color and typeface follow
 * each bean's isSelect flag, and reports taps to an optional listener. Selection is not changed
 * here: the highlight moves only when the beans' flags change and the list is bound again.
 * dataList points at the same list the base adapter displays, both after the constructor and after
 * setData.
 */
package com.lanvezo.app.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.ManagementPageBean;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MatchTabAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<ManagementPageBean, BaseViewHolder> {

    /**
     * Replaced by the constructor's list right away, so the initial empty list is never the one in
     * use.
     */
    public List<ManagementPageBean> dataList = new ArrayList<>();
    public MatchTabAdapter.OnTabClickListener onSelectListener;


    public MatchTabAdapter(List<ManagementPageBean> data) {
        super(R.layout.matchtabitem, data);
        dataList = data;
    }

    @Override
    public void convert(BaseViewHolder helper, ManagementPageBean item) {
        final TextView tv = helper.itemView.findViewById(R.id.name);
        final View line = helper.itemView.findViewById(R.id.v_line);
        final LinearLayout lin = helper.itemView.findViewById(R.id.lin);
        final View left = helper.itemView.findViewById(R.id.v_left);

        // Only position 0 shows v_left. The visibility is set in both branches because holders are
        // reused across positions and would otherwise keep the old value.
        if (helper.getAdapterPosition() == 0) {
            left.setVisibility(View.VISIBLE);
        } else {
            left.setVisibility(View.GONE);
        }

        //选中样式
        if (item.isSelect()) {
            lin.setBackgroundResource(R.drawable.shap_matchtaball_select);
            tv.setTextColor(Color.parseColor("#006CE6"));
            tv.setTypeface(BesApplication.getInstance().getTypefaceRegular());
        } else {
            lin.setBackgroundResource(R.drawable.shap_matchtaball);
            tv.setTextColor(Color.parseColor("#666666"));
            tv.setTypeface(BesApplication.getInstance().getTypefaceBold());
        }

        tv.setText(item.getName());

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so it follows any moves since binding and can
                // be NO_POSITION (-1) while the adapter has pending updates.
                if (onSelectListener != null) {
                    onSelectListener.onClick3(item, helper.getAdapterPosition());
                }
            }
        });
    }

    public void setData(List<ManagementPageBean> data) {
        this.dataList = data;
        // Keeps dataList pointing at the same list handed to setList.
        setList(data);
    }

    public interface OnTabClickListener {
        public void onClick3(ManagementPageBean rowsBean, int pos);
    }

    public void setOnSelectListener(MatchTabAdapter.OnTabClickListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }
}

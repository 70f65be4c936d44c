/*
 * Shows point records, one row per PointRecordBean, with the task name, the points earned, the
 * record date and a completion label. The label depends on the record's status. The adapter stores
 * a PointsAcquireClickListener, but the bound rows register no click handlers.
 */
package com.lanvezo.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.PointRecordBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PointsAcquireAdapter extends BaseQuickAdapter<PointRecordBean, BaseViewHolder> {
    public List<PointRecordBean> items = new ArrayList<>();
    public PointsAcquireClickListener listener;

    public PointsAcquireAdapter(List<PointRecordBean> list) {
        super(R.layout.pointsacquireitem, list);
        items = list;
    }

    public void setOnSelectListener(PointsAcquireClickListener listener) {
        this.listener = listener;
    }

    /**
     * Swaps the items list, here and in the base adapter, and rebinds every row.
     */
    public void replaceItems(List<PointRecordBean> list) {
        // items and the base adapter end up holding the same list object.
        items = list;
        this.setNewInstance(list);
        this.notifyDataSetChanged();
    }


    @Override
    public void convert(BaseViewHolder holder, final PointRecordBean bean) {
        ImageView iv_icon = holder.itemView.findViewById(R.id.iv_icon);
        TextView tv_name = holder.itemView.findViewById(R.id.tv_name);
        TextView tv_title = holder.itemView.findViewById(R.id.tv_title);
        TextView tv_num = holder.itemView.findViewById(R.id.tv_num);
        TextView tv_time = holder.itemView.findViewById(R.id.tv_time);

        // Further down, the completion label shows for status "C" in any letter case. A null
        // status hides it, because equalsIgnoreCase returns false for null.
        tv_name.setText(bean.getTaskName());

        //是否已经完成
        tv_title.setVisibility("C".equalsIgnoreCase(bean.getStatus()) ? View.VISIBLE : View.GONE);
        // The points text is built by concatenation; for example, a point value of 10 gives
        // "+10积分".
        tv_num.setText("+" + bean.getPoint() + "积分");
        tv_time.setText(bean.getRecordDate());

    }


    public interface PointsAcquireClickListener {
        void onRecordClick(PointRecordBean bean, int position);
    }


}

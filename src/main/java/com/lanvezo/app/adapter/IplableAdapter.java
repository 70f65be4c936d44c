/*
 * Binds plain strings into label chips whose background cycles through three drawables by
 * position. setLabels swaps the list shown, and setOnSelectListener stores an
 * OnLabelSelectListener.
 */
package com.lanvezo.app.adapter;

import android.widget.TextView;

import com.lanvezo.app.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Renders label chips for IP collections.
 */
public class IplableAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public List<String> dataList = new ArrayList<>();
    public OnLabelSelectListener selectListener;

    public IplableAdapter(List<String> data) {
        super(R.layout.iplableitem, data);
        this.dataList = data;
    }

    /**
     * Binds the label text and applies a themed background.
     */
    @Override
    public void convert(final BaseViewHolder holder, final String str) {
        TextView tv_name = holder.itemView.findViewById(R.id.tv_name);
        tv_name.setText(str);

        // Positions 0, 3 and 6 get the first background, 1, 4 and 7 the second, and 2, 5 and 8 the
        // third. An unbound holder reports -1, and -1 % 3 is -1 in Java, so no branch matches and
        // the old background stays.
        if (holder.getAdapterPosition() % 3 == 0) {
            tv_name.setBackgroundResource(R.drawable.shap_iplableonebg);
        } else if (holder.getAdapterPosition() % 3 == 1) {
            tv_name.setBackgroundResource(R.drawable.shap_iplabletwobg);
        } else if (holder.getAdapterPosition() % 3 == 2) {
            tv_name.setBackgroundResource(R.drawable.shap_iplablethreebg);
        }
    }

    /**
     * Replaces the label list and notifies the adapter.
     */
    public void setLabels(List<String> list) {
        this.dataList = list;
        super.setList(list);
    }

    /**
     * Registers a label selection callback.
     */
    public void setOnSelectListener(OnLabelSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Label selection callback.
     */
    public interface OnLabelSelectListener {
        void onLabelSelected(String label, int position);
    }
}

/*
 * Binds history tabs into cells of the newhistorytabitem layout, each with a name, a left divider
 * and an image marking the selected tab. Selection is read from each bean's isselect flag, which
 * this adapter never changes. A new selection shows only after the beans are changed and the rows
 * are bound again. Taps report the bean and its current position to the listener set through
 * setOnSelectListener.
 */
package com.lanvezo.app.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.NewHistoryTabBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class NewHistoryTabAdapter extends BaseQuickAdapter<NewHistoryTabBean, BaseViewHolder> {
    public List<NewHistoryTabBean> dataList = new ArrayList<>();
    public NewHistoryTabSelectListener selectListener;

    public interface NewHistoryTabSelectListener {
        void onSelect(NewHistoryTabBean entity, int position);
    }

    public NewHistoryTabAdapter(List<NewHistoryTabBean> dataList) {
        super(R.layout.newhistorytabitem, dataList);
        this.dataList = dataList;
    }

    @Override
    public void convert(BaseViewHolder holder, NewHistoryTabBean item) {
        View vleft = holder.itemView.findViewById(R.id.v_left);
        TextView tvtabname = holder.itemView.findViewById(R.id.tabname);
        ImageView ivright = holder.itemView.findViewById(R.id.image);
        tvtabname.setText(item.getName());
        // The divider is hidden for the first tab only, so dividers fall between tabs and never
        // before the first one.
        if (holder.getAdapterPosition() == 0) {
            vleft.setVisibility(View.GONE);
        } else {
            vleft.setVisibility(View.VISIBLE);
        }

        // Both branches set the text color and the image visibility, because a recycled cell may
        // come from a tab in the other state.
        if (item.isIsselect()) {
            tvtabname.setTextColor(Color.parseColor("#FFFFFFFF"));
            ivright.setVisibility(View.VISIBLE);
        } else {
            tvtabname.setTextColor(Color.parseColor("#FF8C8C8C"));
            ivright.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    // The position is read when the tap happens, so it follows any shift since
                    // binding. RecyclerView returns NO_POSITION (-1) if the row is no longer in
                    // the adapter.
                    selectListener.onSelect(item,holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * setList passes the new tabs to the base adapter for a redraw, and dataList is pointed at the
     * same list.
     */
    public void updateData(List<NewHistoryTabBean> dataList) {
        this.dataList = dataList;
        setList(dataList);
    }

    public void setOnSelectListener(NewHistoryTabSelectListener selectListener) {
        this.selectListener = selectListener;
    }
}

/*
 * Renders the live room's menu tabs and routes clicks by state. The selected tab is drawn larger,
 * in red and with an underline. When the selected tab is named 互动, its label is replaced by a
 * refresh icon, and clicking it spins the icon and calls onRefreshClick instead of onItemClick.
 * Every other click, including one on a different selected tab, goes to onItemClick.
 */
package com.lanvezo.app.adapter;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.livebean.LiveMenuBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class LiveMenudapter extends BaseQuickAdapter<LiveMenuBean, BaseViewHolder> {
    private List<LiveMenuBean> menuList = new ArrayList<>();
    private OnMenuSelectListener selectListener;


    public LiveMenudapter(List<LiveMenuBean> data) {
        super(R.layout.livemenuitem, data);
        menuList = data;
    }

    public void setData(List<LiveMenuBean> data) {
        menuList = data;
        setNewInstance(data);
        notifyDataSetChanged();
    }

    public void setOnSelectListener(OnMenuSelectListener listener) {
        selectListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, LiveMenuBean item) {
        TextView name = (TextView) holder.itemView.findViewById(R.id.tv_name);
        TextView tvLine = (TextView) holder.itemView.findViewById(R.id.tv_line);
        ImageView ivRefresh = (ImageView) holder.itemView.findViewById(R.id.iv_refresh);
        name.setText(item.getName());
        if (item.isIsselect()) {
            // INVISIBLE keeps the label's width, so the tab does not shrink while the icon stands
            // in for it.
            if (item.getName().equals("互动")) {
                ivRefresh.setVisibility(View.VISIBLE);
                name.setVisibility(View.INVISIBLE);
            } else {
                ivRefresh.setVisibility(View.GONE);
                name.setVisibility(View.VISIBLE);

            }
        } else {
            ivRefresh.setVisibility(View.GONE);
            name.setVisibility(View.VISIBLE);
        }

        // The sizes are in scaled pixels: 17 when selected, 15 otherwise.
        if (item.isIsselect()) {
            name.setTextColor(Color.parseColor("#ED0022"));
            name.setTextSize(17);
            name.setTypeface(BesApplication.getInstance().getTypefaceRegular());
            tvLine.setVisibility(View.VISIBLE);
        } else {
            name.setTextColor(Color.parseColor("#FFFFFF"));
            name.setTextSize(15);
            name.setTypeface(BesApplication.getInstance().getTypefaceBold());
            tvLine.setVisibility(View.INVISIBLE);
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check reads the item's state when the click happens, not the state drawn at
                // bind time. The position is also read at click time.
                if (item.isIsselect() && item.getName().equals("互动")) {
                    rotateIcon(ivRefresh);
                    if (selectListener != null) {
                        selectListener.onRefreshClick(item, holder.getAdapterPosition());
                    }

                } else {
                    if (selectListener != null) {
                        selectListener.onItemClick(item, holder.getAdapterPosition());
                    }
                }
            }
        });

    }

    /**
     * 刷新图标旋转
     */
    private void rotateIcon(ImageView ivRefresh) {
        // Each click starts a new one-second linear turn of the icon from 0 to 360 degrees.
        ObjectAnimator animator = ObjectAnimator.ofFloat(ivRefresh, "rotation", 0, 360);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(1000);
        animator.start();
    }

    public interface OnMenuSelectListener {
        void onRefreshClick(LiveMenuBean bean, int position);

        void onItemClick(LiveMenuBean bean, int position);
    }
}

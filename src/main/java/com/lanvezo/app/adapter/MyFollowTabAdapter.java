/*
 * Renders the follow-screen tab strip. Each tab shows its name, a left divider on every tab except
 * the first, and an indicator image when selected. Text colours come from one of two palettes,
 * chosen by the application's isFeatureDisabled flag. Clicks report the tab and its current
 * adapter position to an optional listener. Selection state lives in the beans and is not changed
 * here.
 */
package com.lanvezo.app.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.FollowTabBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MyFollowTabAdapter extends BaseQuickAdapter<FollowTabBean, BaseViewHolder> {
    public List<FollowTabBean> data = new ArrayList<>();
    public FollowTabSelectListener listener;

    public MyFollowTabAdapter(List<FollowTabBean> data) {
        super(R.layout.myfollowtabitem, data);
        this.data = data;
    }

    @Override
    public void convert(BaseViewHolder holder, FollowTabBean item) {
        View line = holder.itemView.findViewById(R.id.v_left);
        TextView tabName = holder.itemView.findViewById(R.id.tabname);
        ImageView line1 = holder.itemView.findViewById(R.id.image);
        tabName.setText(item.getName());
        if (holder.getAdapterPosition() == 0) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }

        if (item.isIsselect()) {
            // The selected colour and the indicator follow the bean's own flag, so moving the
            // selection requires the caller to update the beans and rebind.
            tabName.setTextColor(Color.parseColor(BesApplication.getInstance().isFeatureDisabled()?"#FFFFFFFF":"#000000"));
            line1.setVisibility(View.VISIBLE);
        } else {
            tabName.setTextColor(Color.parseColor(BesApplication.getInstance().isFeatureDisabled()?"#FF8C8C8C":"#797979"));
            line1.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guarded, so taps made before a listener is set do nothing.
                if (listener != null) {
                    listener.onTabSelect(item, holder.getAdapterPosition());
                }
            }
        });

    }

    /**
     * The field is kept pointing at the same list that is passed to setList.
     */
    public void setTabs(List<FollowTabBean> data) {
        this.data = data;
        setList(data);
    }

    public void setOnSelectListener(FollowTabSelectListener listener) {
        this.listener = listener;
    }

    public interface FollowTabSelectListener {
        void onTabSelect(FollowTabBean dataBean, int pos);
    }
}

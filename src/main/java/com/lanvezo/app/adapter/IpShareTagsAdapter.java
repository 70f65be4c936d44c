package com.lanvezo.app.adapter;

import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvezo.app.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter rendering share tags for IP profiles.
 */
public class IpShareTagsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public List<String> dataList = new ArrayList<>();

    public IpShareTagsAdapter(List<String> data) {
        super(R.layout.ip_share_tags_item, data);
        this.dataList = data;
    }

    /**
     * Binds tag name and chooses a matching background per position.
     */
    @Override
    public void convert(final BaseViewHolder holder, final String str) {
        TextView tv_name = holder.itemView.findViewById(R.id.tv_name);
        tv_name.setText(str);
        LinearLayout ll_bg = holder.itemView.findViewById(R.id.ll_bg);
        if (ll_bg.getTag(R.id.ll_bg) == null) {
            ll_bg.setTag(R.id.ll_bg, new Drawable[]{ll_bg.getBackground()});
        }
        // Only positions 0, 1 and 2 get a tag background. Later positions get back the
        // view's original background.
        if (holder.getAdapterPosition() == 0) {
            ll_bg.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_ip_tag1_bg));
        } else if (holder.getAdapterPosition() == 1) {
            ll_bg.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_ip_tag2_bg));
        } else if (holder.getAdapterPosition() == 2) {
            ll_bg.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_ip_tag3_bg));
        } else {
            ll_bg.setBackground(((Drawable[]) ll_bg.getTag(R.id.ll_bg))[0]);
        }
    }

    /**
     * Replaces the tag list and refreshes the view.
     */
    public void setTags(List<String> list) {
        this.dataList = list;
        super.setList(list);
    }
}

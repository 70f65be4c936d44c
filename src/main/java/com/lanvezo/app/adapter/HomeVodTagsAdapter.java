/*
 * Shows tag strings in home_vod_tags_item chips, using one of two fixed looks: white text on the
 * glass background or grey text on the plain one. glassStyle is set only in a constructor, so
 * every chip in one adapter instance has the same look.
 */
package com.lanvezo.app.adapter;

import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvezo.app.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HomeVodTagsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public List<String> items = new ArrayList<>();
    /**
     * Stays false unless the two-argument constructor passes true.
     */
    public boolean glassStyle;


    /**
     * This constructor leaves glassStyle false, so the chips get grey text on the plain
     * background.
     */
    public HomeVodTagsAdapter(List<String> items) {
        super(R.layout.home_vod_tags_item, items);
        this.items = items;
    }

    public HomeVodTagsAdapter(List<String> items, boolean glassStyle) {
        super(R.layout.home_vod_tags_item, items);
        this.items = items;
        this.glassStyle = glassStyle;
    }

    @Override
    public void convert(BaseViewHolder holder, String item) {
        TextView tv = (TextView) holder.itemView.findViewById(R.id.tv_name);
        LinearLayout ll_content = (LinearLayout) holder.itemView.findViewById(R.id.ll_content);
        tv.setText(item);
        // Both branches set the text colour and the background, so a recycled chip keeps nothing
        // from the other style.
        if (glassStyle) {
            tv.setTextColor(Color.parseColor("#FFFFFF"));
            ll_content.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shap_home_vod_tag_glass_bg));
        } else {
            tv.setTextColor(Color.parseColor("#999999"));
            ll_content.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shap_home_vod_tag_unglass_bg));


        }
    }


    public void updateItems(List<String> items) {
        // The field and the list passed to setList are the same reference.
        this.items = items;
        //刷新item数据集合，其实就是同步一次数据
        setList(items);
    }

}

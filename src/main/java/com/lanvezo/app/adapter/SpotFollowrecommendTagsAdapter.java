/*
 * Shows a list of tag strings as text items in one themed color. tagItems mirrors the adapter
 * data, and updateTagItems replaces both together.
 */
package com.lanvezo.app.adapter;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvezo.app.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SpotFollowrecommendTagsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public List<String> tagItems = new ArrayList<>();
    public OnTagSelectListener selectListener;

    public SpotFollowrecommendTagsAdapter(List<String> tagItems) {
        super(R.layout.spotfollowrecommendtagsitem, tagItems);
        this.tagItems = tagItems;
    }

    @Override
    public void convert(final BaseViewHolder holder, final String item) {
        TextView tvName = holder.itemView.findViewById(R.id.tv_name);
        tvName.setText(item);
        // The color is looked up through ContextCompat on every bind, so it follows the resource
        // value for the current configuration, such as night mode.
        tvName.setTextColor(ContextCompat.getColor(getContext(),R.color.bestv_1D1D1D_E2E3E5_night));

    }

    public void updateTagItems(List<String> items) {
        this.tagItems = items;
        setList(items);
    }

    public void setOnSelectListener(OnTagSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface OnTagSelectListener {
        void onTagClick(String tag, int position);
    }
}

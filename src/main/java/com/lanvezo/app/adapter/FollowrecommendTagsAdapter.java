/*
 * Shows a list of tag strings, one text view per row, with tags referring to the list given to the
 * constructor or setTags.
 */
package com.lanvezo.app.adapter;

import android.widget.TextView;

import com.lanvezo.app.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FollowrecommendTagsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public List<String> tags = new ArrayList<>();
    public TagSelectListener selectListener;

    public FollowrecommendTagsAdapter(List<String> datas) {
        super(R.layout.followrecommendtagsitem,datas);
        tags = datas;
    }

    public interface TagSelectListener {
        void onTagSelect(String tag, int position);
    }

    @Override
    public void convert(BaseViewHolder helper, String data) {
        // The text view is looked up on each bind and set to the tag string.
        TextView tv_name = helper.itemView.findViewById(R.id.tv_name);
        tv_name.setText(data);
    }

    /**
     * tags now refers to the caller's list, the same list passed to setList.
     */
    public void setTags(List<String> tags) {
        this.tags = tags;
        setList(tags);
    }

    public void setOnSelectListener(TagSelectListener selectListener) {
        this.selectListener = selectListener;
    }

}

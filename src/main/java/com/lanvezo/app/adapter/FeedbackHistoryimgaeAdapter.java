/*
 * Backs the nested thumbnail grids of the feedback history rows. Each item is a single image URL
 * string, and the data field mirrors the list passed to the constructor or setData.
 */
package com.lanvezo.app.adapter;

import android.widget.ImageView;

import com.lanvezo.app.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FeedbackHistoryimgaeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public List<String> data = new ArrayList<>();

    public OnFeedbackImageSelectListener onSelectListener;

    public void setOnSelectListener(OnFeedbackImageSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public interface OnFeedbackImageSelectListener {
        void onImageClick(String url, int pos);

    }

    public FeedbackHistoryimgaeAdapter(List<String> data) {
        super(R.layout.helpfeedbackhistoryimageitem, data);
        this.data = data;
    }

    public void setData(List<String> data) {
        this.data = data;
        setList(data);
    }

    @Override
    public void convert(BaseViewHolder helper, final String s) {
        ImageView iv = helper.itemView.findViewById(R.id.iv_image);
        // Loads the URL into iv_image through the app's ImageLoader helper, which is the only
        // binding each cell gets.
        ImageLoader.loadAdultAwareImageFromApp(getContext(), iv, s);
    }
}

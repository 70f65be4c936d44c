/*
 * Binds short-video search results to rows that show a formatted duration, a title and a landscape
 * poster. A tapped entry is passed to the listener set through setOnSelectListener, and
 * updateItems replaces the shown list.
 */
package com.lanvezo.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.AdultSearchShortBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.DurationFormat;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 *搜索成人
 */
public class AdultsearchshortAdapter extends BaseQuickAdapter<AdultSearchShortBean, BaseViewHolder> {
    /**
     * Same reference as the list passed to the constructor or to the latest updateItems call.
     */
    public List<AdultSearchShortBean> items = new ArrayList<>();

    public AdultsearchshortAdapter(List<AdultSearchShortBean> items) {
        super(R.layout.adultsearchshortitem,  items);
        this.items = items;
    }

    @Override
    public void convert(BaseViewHolder helper, AdultSearchShortBean item) {
        TextView tv_duration = helper.itemView.findViewById(R.id.tv_duration);
        TextView tv_title = helper.itemView.findViewById(R.id.tv_title);
        ImageView mIvImage =helper.itemView.findViewById(R.id.iv_image);

        // The duration text is rebuilt by DurationFormat.formatDurationInt on every bind, so
        // recycled rows always get fresh text.
        tv_duration.setText(DurationFormat.formatDurationInt(item.getDuration()));
        tv_title.setText(item.getAppTitle());
        ImageLoader.loadTransversalNoAnimate(getContext(),mIvImage,item.getLandscapePost());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No null check is made here, so a listener must be set before rows are tapped.
                selectListener.onItemClick(item);
            }
        });
    }
    /**
     * The public items field and the list handed to setList are the same reference after this call.
     */
    public  void updateItems(List<AdultSearchShortBean> items){
        this.items = items;
        setList(items);
    }
    public  OnSearchShortSelectListener selectListener;

    public void setOnSelectListener(OnSearchShortSelectListener listener) {
        selectListener = listener;
    }

    public interface OnSearchShortSelectListener {
        void onItemClick(AdultSearchShortBean bean);
    }
}

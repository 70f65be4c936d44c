package com.lanvezo.app.video.movi_test.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanvezo.app.R;

import java.util.List;

/**
 * Rows of the list-video test screen: a cover, a play button, a loading spinner, the row number
 * and a container (rl_contain) that takes the shared player when the row plays.
 */
public class VideoListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public final Context context;

    public VideoListAdapter(Context context, List<String> videoUrls) {
        super(R.layout.movi_test_item_video_list, videoUrls);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String url) {
        holder.setText(R.id.tv_time, String.valueOf(holder.getAdapterPosition() + 1));
        holder.getView(R.id.iv_bg).setVisibility(View.VISIBLE);
        holder.getView(R.id.iv_play).setVisibility(View.VISIBLE);
        holder.getView(R.id.pb_loading).setVisibility(View.GONE);
    }
}

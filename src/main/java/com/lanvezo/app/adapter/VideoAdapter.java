/*
 * Supplies full-page rows from item_tiktok_layout, one per SpotBean in the list given to the
 * constructor, with the count read live from that list.
 */
package com.lanvezo.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.SpotBean;

import bestv.commonlibs.util.LogUtil;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.PhotoViewHolder> {

    public Context context;
    public List<SpotBean> spots;

    public VideoAdapter(Context context, List<SpotBean> spots) {
        this.context = context;
        this.spots = spots;
    }

    @Override
    public int getItemCount() {
        // A null list fails here, since size is read directly.
        return spots.size();
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoViewHolder holder, int position) {
        // Binding only logs the position; nothing from the SpotBean is written into the row.
        LogUtil.print("onBindViewHolder=" + position);
    }

    @NonNull
    @Override
    public PhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View viewItem = LayoutInflater.from(context).inflate(R.layout.item_tiktok_layout,
                parent, false);
        return new PhotoViewHolder(viewItem);
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            // The iv_bg image is looked up once per holder and kept in the public image field, so
            // it need not be searched again at bind time.
            image = itemView.findViewById(R.id.iv_bg);
        }
    }
}

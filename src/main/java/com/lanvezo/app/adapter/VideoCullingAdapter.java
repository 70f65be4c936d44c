/*
 * Rows come from a VideoCullingVO list and are drawn into an inflated row layout.
 * onCreateViewHolder is the only place holders get their views looked up and get registered with
 * the fragment. getViewHolder builds bare holders whose view fields stay null. Both listeners are
 * optional and are read when the tap happens, so they can be set after rows are bound.
 */
package com.lanvezo.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.VideoCullingVO;
import com.lanvezo.app.ui.fragment.video.VideoCullingFragment;

import java.util.List;

import app.util.DurationFormat;
import app.util.ImageLoader;

/**
 * The clip list of the old video details page: cover, name and length per clip. Every row holder
 * is handed to the fragment, which resets the rows when a clip starts elsewhere. A tap on the row
 * goes to the click listener, a tap on the play icon to the select listener.
 */
public class VideoCullingAdapter extends BaseRecyclerAdapter<VideoCullingAdapter.CullingViewHolder> {

    /**
     * Receives the holder and the position captured when the row was bound, on a play-icon tap.
     */
    public interface OnItemSelectListener {
        void onSelect(CullingViewHolder holder, int position);
    }

    /**
     * Receives the same holder and bound position as the select listener, but for a tap anywhere
     * on the row.
     */
    public interface OnItemClickListener {
        void onItemClick(CullingViewHolder holder, int position);
    }

    private final Context context;
    private final List<VideoCullingVO> dataList;
    /**
     * May be null; then created holders are simply not registered anywhere.
     */
    private final VideoCullingFragment fragment;
    /**
     * Stays null until set, and taps are ignored meanwhile; the null check runs inside each click
     * lambda, so setting it later also covers rows already bound.
     */
    private OnItemSelectListener selectListener;
    private OnItemClickListener itemClickListener;

    public VideoCullingAdapter(Context context, List<VideoCullingVO> dataList, VideoCullingFragment fragment) {
        this.context = context;
        this.dataList = dataList;
        this.fragment = fragment;
    }

    public void setOnSelectListener(OnItemSelectListener listener) {
        this.selectListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public CullingViewHolder getViewHolder(View view) {
        // With isItem false no view is looked up, so every field of this holder is null;
        // onBindViewHolder reads those fields and needs a holder made with isItem true.
        return new CullingViewHolder(view, false);
    }

    @Override
    public CullingViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.newitem_video_culling, parent, false);
        CullingViewHolder holder = new CullingViewHolder(view, true);
        // Runs once per created holder, not per bind, so the fragment gets each holder once even
        // as it is recycled for other positions.
        if (fragment != null) {
            fragment.addHolder(holder);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final CullingViewHolder holder, final int position, boolean isItem) {
        // Position must be below getAdapterItemCount, which is the list size.
        VideoCullingVO item = dataList.get(position);
        holder.tv_name.setText(item.mediaName);
        holder.tv_time.setText(DurationFormat.formatDurationInt(item.duration));
        // Set visible on every bind because a recycled holder keeps whatever visibility was last
        // given to it, including by the fragment that has every holder.
        holder.tv_time.setVisibility(View.VISIBLE);
        holder.img_photo.setVisibility(View.VISIBLE);
        holder.iv_play.setVisibility(View.VISIBLE);
        ImageLoader.loadTransversalNoAnimate(context, holder.img_photo, item.mediaCover);
        // Listeners are replaced on each bind and close over this bind's position; if items move
        // without a rebind, the old index is reported.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(holder, position);
            }
        });
        holder.iv_play.setOnClickListener(v -> {
            if (selectListener != null) {
                selectListener.onSelect(holder, position);
            }
        });
    }

    @Override
    public int getAdapterItemCount() {
        // A null list counts as zero rows, so bind is never asked for an item.
        return dataList == null ? 0 : dataList.size();
    }

    public static class CullingViewHolder extends RecyclerView.ViewHolder {
        public ImageView img_photo;
        public ImageView iv_play;
        public TextView tv_name;
        public TextView tv_time;
        /** The loading animation over the cover; this row layout has none. */
        public ImageView animatorImage;
        /** Where a clip's inline player would sit; this row layout has none. */
        public FrameLayout playerContainer;

        /**
         * isItem false skips all findViewById calls; see getViewHolder.
         */
        public CullingViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                img_photo = itemView.findViewById(R.id.img_photo);
                iv_play = itemView.findViewById(R.id.iv_play);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_time = itemView.findViewById(R.id.tv_time);
            }
        }
    }
}

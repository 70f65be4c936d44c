/*
 * Binds the caller's list of recommended programmes to cells in a horizontal strip. Each cell gets
 * its title text and its small poster image, and tapping a cell hands its current adapter position
 * to the click listener. setData only stores the reference and sends no change notice, so the
 * caller has to notify the RecyclerView after setting or editing the list.
 */
package com.lanvezo.app.pluginplayer.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bestv.commonlibs.net.util.ImageUtils;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginplayer.adapter.OnItemClickListener;
import com.lanvezo.app.pluginplayer.model.RecommendVODBean;

import java.util.List;

/**
 * Recommended programmes in the horizontal strip of recommendations under the programme: poster and title; a tap reports the row's position.
 */
public class RecommendVODAdapter extends RecyclerView.Adapter<RecommendVODAdapter.ViewHolder> {
    private final Context mContext;
    /**
     * A null list is allowed: getItemCount answers 0 for it, so no binding reaches mData.get.
     */
    private List<RecommendVODBean> mData;
    private OnItemClickListener mOnItemClickListener;

    public RecommendVODAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<RecommendVODBean> data) {
        this.mData = data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the cell to the parent on its own.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recommend_vod, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RecommendVODBean bean = mData.get(position);
        holder.title.setText(bean.getTitle());
        ImageUtils.loadImage(mContext, bean.getSmall_image1(), holder.image);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_recommend_image);
            title = (TextView) itemView.findViewById(R.id.tv_recommend_title);
            // The listener is set once, when the holder is created, and looks up the position only
            // when tapped. A cell that was recycled or moved therefore reports its present row,
            // while a cell at NO_POSITION (already removed, or before layout) triggers no
            // callback.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                        mOnItemClickListener.onItemClick(position);
                    }
                }
            });
        }
    }
}

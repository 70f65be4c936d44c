/*
 * Binds AdultData entries into cells inflated from the waterfall item layout. Each cell has a
 * landscape poster, a title and, when the adapter is built with showSubtitle, a subtitle. No
 * explicit size is set during binding. onBindViewHolder fills the holder's three views and
 * forwards taps on non-blank items to the OnItemClickListener. setData replaces the list and
 * redraws all cells.
 */
package com.lanvezo.app.adapter.adultadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.AdultData;
import com.lanvezo.app.model.CornerMarkVo;

import app.util.GradientUtil;
import app.util.ImageLoader;

import java.util.List;

public class AdultHomeTripleTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<AdultData> data;
    private Context context;
    private OnItemClickListener listener;
    private int itemSpacing;
    /**
     * When false, the subtitle is always hidden and the title gets two lines.
     */
    private boolean showSubtitle;

    public AdultHomeTripleTabAdapter(List<AdultData> data, Context context, boolean showSubtitle, OnItemClickListener listener) {
        this.data = data;
        this.context = context;
        this.listener = listener;
        this.showSubtitle = showSubtitle;
    }

    @Override
    public int getItemCount() {
        // data must be non-null; the field holds the caller's list itself.
        return data.size();
    }

    public void setData(List<AdultData> data) {
        this.data = data;
        // Redraws every cell, since no diff is computed.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        AdultData item = data.get(position);
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            ImageView photo = viewHolder.photo;
            TextView title = viewHolder.title;
            TextView subtitle = viewHolder.subtitle;
            // The title is set straight from the item; TextView shows a null title as empty text.
            title.setText(item.getTitle());
            if (showSubtitle) {
                // With no subtitle, the title gets two lines and the subtitle is removed. With a
                // subtitle, the title gets one line and the subtitle is shown below it.
                if (TextUtils.isEmpty(item.getSubTitle())) {
                    title.setLines(2);
                    subtitle.setVisibility(View.GONE);
                } else {
                    title.setLines(1);
                    subtitle.setVisibility(View.VISIBLE);
                    subtitle.setText(item.getSubTitle());
                }
            } else {
                title.setLines(2);
                subtitle.setVisibility(View.GONE);
            }

            // INVISIBLE rather than GONE keeps the poster's space when the item has no image URL.
            if (TextUtils.isEmpty(item.getLandscapePost())) {
                photo.setVisibility(View.INVISIBLE);
            } else {
                photo.setVisibility(View.VISIBLE);
                ImageLoader.loadTransversalPlaceholder(context, photo, item.getLandscapePost());
            }

            // The listener captures item and position from this bind. For a blank item, or when no
            // listener is set, the tap does nothing.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && !item.isBlank()) {
                        listener.onItemClick(item, position);
                    }
                }
            });
        }
    }

    private void bindCornerMark(CornerMarkVo cornerMarkVo, TextView markTextView) {
        if (cornerMarkVo != null) {
            if (TextUtils.isEmpty(cornerMarkVo.getBackgroundLeftColor()) || TextUtils.isEmpty(cornerMarkVo.getBackgroundRightColor()) || TextUtils.isEmpty(cornerMarkVo.getNameColor())) {
                markTextView.setVisibility(View.GONE);
            } else {
                GradientUtil.applyTopCornerGradient(
                        cornerMarkVo.getBackgroundLeftColor(),
                        cornerMarkVo.getBackgroundRightColor(),
                        cornerMarkVo.getNameColor(),
                        cornerMarkVo.getCornerMarkName(),
                        8f,
                        markTextView
                );
                markTextView.setVisibility(View.VISIBLE);
            }
        } else {
            markTextView.setVisibility(View.GONE);
        }
    }

    private void setItemSize(RelativeLayout container, int width, int hight) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, hight);
        container.setLayoutParams(layoutParams);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adult_home_waterfall_item, parent, false));
    }

    public interface OnItemClickListener {
        void onItemClick(AdultData entity, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView photo;
        TextView title;
        TextView subtitle;

        /**
         * The three views are found once per holder, so binds avoid repeated lookups.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.img_photo);
            title = itemView.findViewById(R.id.tv_title);
            subtitle = itemView.findViewById(R.id.tv_subtitle);
        }
    }
}

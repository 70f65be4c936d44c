/*
 * Binds HomeLiveTvBean channels into home_tv_channel_item rows, each with a name, a logo and a
 * background that is shown and animated only for the selected channel. Selection comes from each
 * bean's isSelect flag; the adapter never changes that flag, so a new selection appears only after
 * the rows are bound again. A tap calls the listener given to the constructor with the channel and
 * the position it was bound at.
 */
package com.lanvezo.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.HomeLiveTvBean;

import app.util.ImageAnimator;
import app.util.ImageLoader;

import java.util.List;

public class HomeTVChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<HomeLiveTvBean> channels;
    public Context context;
    /**
     * Written only by setOnSelectListener; onBindViewHolder sends clicks to clickListener.
     */
    public OnChannelSelectListener onSelectListener;

    /**
     * Set in the constructor and checked for null before each click is forwarded.
     */
    public OnChannelSelectListener clickListener;

    public HomeTVChannelAdapter(Context context, List<HomeLiveTvBean> channels, OnChannelSelectListener clickListener) {
        this.context = context;
        this.channels = channels;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final HomeLiveTvBean channel = channels.get(position);
        // onCreateViewHolder only creates ChannelViewHolder, so this check passes for every holder
        // this adapter makes.
        if (holder instanceof ChannelViewHolder) {
            // The name and text colour are set on every bind so a recycled holder keeps nothing.
            if (!TextUtils.isEmpty(channel.getChannelName())) {
                ((ChannelViewHolder) holder).nameView.setText(channel.getChannelName());
            } else {
                ((ChannelViewHolder) holder).nameView.setText("");
            }
            if (channel.isSelect()) {
                ((ChannelViewHolder) holder).nameView.setTextColor(Color.parseColor("#FF0C55"));
            } else {
                ((ChannelViewHolder) holder).nameView.setTextColor(Color.parseColor("#606060"));
            }
            // The logo depends on the image URL; the selection background is set on every bind.
            if (!TextUtils.isEmpty(channel.getImageClickUrl())) {
                // When the URL is empty, the else branch clears the logo so a recycled row does
                // not keep the previous channel's image.
                ImageLoader.loadTransversalNoAnimate(context,
                        ((ChannelViewHolder) holder).logoView, channel.getImageClickUrl());
            } else {
                ((ChannelViewHolder) holder).logoView.setImageDrawable(null);
            }
            // Unselected rows use INVISIBLE, so the background's space stays in the layout and
            // rows keep the same size whether selected or not.
            if (channel.isSelect()) {
                ((ChannelViewHolder) holder).bgView.setVisibility(View.VISIBLE);
                ((ChannelViewHolder) holder).bgView.setImageResource(R.drawable.tv_channel_select_animation);
                // The animation drawable is assigned on every bind just before ImageAnimator
                // starts it on bgView.
                ImageAnimator.startAnimation(((ChannelViewHolder) holder).bgView);
            } else {
                ((ChannelViewHolder) holder).bgView.setVisibility(View.INVISIBLE);
            }
            ((ChannelViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // position is captured at bind time, so the listener receives the index
                        // from the row's latest bind.
                        clickListener.onChannelSelected(channel, position);
                    }
                }
            });
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are inflated from the adapter's context without being attached, and RecyclerView
        // attaches them itself.
        return new ChannelViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.home_tv_channel_item, parent, false));
    }

    public class ChannelViewHolder extends RecyclerView.ViewHolder {
        public ImageView logoView;
        public ImageView bgView;
        public TextView nameView;

        /**
         * The three child views are found once here and reused on every later bind.
         */
        public ChannelViewHolder(@NonNull View itemView) {
            super(itemView);
            logoView = itemView.findViewById(R.id.iv_channel);
            bgView = itemView.findViewById(R.id.iv_bg);
            nameView = itemView.findViewById(R.id.tv_channel);
        }
    }

    public interface OnChannelSelectListener {
        void onChannelSelected(HomeLiveTvBean channel, int position);
    }

    /**
     * This only stores a separate field; clicks keep going to the constructor's listener.
     */
    public void setOnSelectListener(OnChannelSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;

    }
}

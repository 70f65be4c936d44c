/*
 * Shows ShareChannelBean entries as icon-and-name cells from item_dialog_video_details_more. The
 * name colour depends on the AppConfig mode and on BesApplication.isFeatureDisabled. The click
 * listener is attached once per holder when it is created and reports only the adapter position at
 * tap time, not the bean.
 */
package com.lanvezo.app.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.bean.ShareChannelBean;

import app.util.AppConfig;

import java.util.List;

import androidx.annotation.NonNull;

public class BottomDialogMoreAdapter extends RecyclerView.Adapter<BottomDialogMoreAdapter.ItemViewHolder> {
    public List<ShareChannelBean> shareChannels;
    public OnItemClickListener itemClickListener;

    public BottomDialogMoreAdapter(List<ShareChannelBean> shareChannels) {
        this.shareChannels = shareChannels;
    }

    @Override
    public int getItemCount() {
        // shareChannels must be non-null; the list is used as given, so edits made to it show only
        // after a notify call.
        return shareChannels.size();
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        ShareChannelBean shareChannelBean = shareChannels.get(position);
        holder.logoView.setImageResource(shareChannelBean.getRes());
        holder.nameView.setText(shareChannelBean.getName());

        // Modes four and two use one fixed colour. Any other mode uses #ffffff when
        // isFeatureDisabled is true and #797979 otherwise, and both branches set the colour so a
        // rebound cell never keeps the old one.
        if (AppConfig.isModeFour() || AppConfig.isModeTwo()) {
            holder.nameView.setTextColor(Color.parseColor("#FF333333"));
        } else {
            holder.nameView.setTextColor(Color.parseColor(BesApplication.getInstance().isFeatureDisabled() ? "#ffffff" : "#797979"));
        }
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View holderView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_video_details_more, parent, false);
        ItemViewHolder holder = new ItemViewHolder(holderView);
        // The listener is attached once per holder, so it reads the position at tap time instead
        // of capturing one. itemClickListener must be set before a tap, and the position may be
        // RecyclerView.NO_POSITION for a row being removed.
        holder.itemView.setOnClickListener(view -> {
            int position = holder.getAdapterPosition();
            itemClickListener.onItemClick(position);
        });
        return holder;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView logoView;
        public TextView nameView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            logoView = itemView.findViewById(R.id.iv_dialog_video_details_more_item_logo);
            nameView = itemView.findViewById(R.id.tv_dialog_video_details_more_item_name);
        }
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}

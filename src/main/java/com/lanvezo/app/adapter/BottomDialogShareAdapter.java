/*
 * Renders share channels as icon-and-label cells in a bottom dialog and forwards the tapped
 * position to itemClickListener. The label colour is decided first by the two AppConfig mode
 * checks and otherwise by the application's night mode. Channels flagged grey are faded to half
 * opacity, but the click handler forwards them like any other channel. Outer dividers appear only
 * at the two ends of the list.
 */
package com.lanvezo.app.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.bean.ShareChannelBean;

import app.util.AppConfig;

import java.util.List;

import androidx.annotation.NonNull;

/**
 * 功能:底部弹窗 分享列表 adapter
 */

public class BottomDialogShareAdapter extends RecyclerView.Adapter<BottomDialogShareAdapter.ShareViewHolder> {

    /**
     * Held by reference. Each bean supplies the icon resource, the name and the grey flag.
     */
    public List<ShareChannelBean> channels;

    public BottomDialogShareAdapter(List<ShareChannelBean> channels) {
        this.channels = channels;
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    @Override
    public void onBindViewHolder(ShareViewHolder holder, int position) {
        ShareChannelBean item = channels.get(position);
        holder.logoView.setImageResource(item.getRes());
        holder.nameView.setText(item.getName());
        // When either AppConfig mode applies, it overrides night mode and sets one fixed label
        // colour.
        if (AppConfig.isModeThree() || AppConfig.isModeFour()) {
            holder.nameView.setTextColor(Color.parseColor("#FF333333"));
        } else {
            holder.nameView.setTextColor(Color.parseColor(BesApplication.getInstance().isNightMode() ? "#ffffff" : "#797979"));
        }
        // With three channels, position 0 shows only the left divider, position 2 only the right,
        // and position 1 neither. A single channel shows both.
        holder.leftDivider.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        holder.rightDivider.setVisibility(position == channels.size() - 1 ? View.VISIBLE : View.GONE);
        // Alpha is set on the whole cell layout so the icon and label dim together.
        holder.shareLayout.setAlpha(item.isGrey() ? 0.5f : 1f);
    }

    @NonNull
    @Override
    public ShareViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_video_details_share, parent, false);
        final ShareViewHolder holder = new ShareViewHolder(convertView);
        holder.itemView.setOnClickListener(v -> {
            // The position is read when tapped, so it reflects where the recycled holder is bound
            // now.
            int position = holder.getAdapterPosition();// 得到当前的位置
            itemClickListener.onItemClick(position);
        });

        return holder;
    }

    public static class ShareViewHolder extends RecyclerView.ViewHolder {
        public ImageView logoView;
        public TextView nameView;
        public View leftDivider;
        public View rightDivider;
        public LinearLayout shareLayout;

        public ShareViewHolder(View itemView) {
            super(itemView);
            logoView = itemView.findViewById(R.id.iv_dialog_video_details_share_item_logo);
            nameView = itemView.findViewById(R.id.tv_dialog_video_details_share_item_name);
            leftDivider = itemView.findViewById(R.id.view_left);
            rightDivider = itemView.findViewById(R.id.view_right);
            shareLayout = itemView.findViewById(R.id.ll_share);
        }
    }

    public ShareItemClickListener itemClickListener; // 声明监听器

    // 2.定义点击监听接口
    public interface ShareItemClickListener {
        void onItemClick(int position);
    }

    // 3.定义方法并传给外部使用者
    public void setItemClickListener(ShareItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}

/*
 * Renders function entries (casting, small-window playback, full-screen playback) as
 * icon-and-label cells in a bottom dialog. Each row's icon is chosen by comparing its label text
 * with three fixed labels. A click passes that label text, not an index, to itemClickListener, so
 * callers identify the action by its string. Outer dividers are shown only on the first and last
 * cells, as in the share list.
 */
package com.lanvezo.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.R;

import java.util.List;

import androidx.annotation.NonNull;

/**
 * 功能:底部弹窗 分享、功能列表 adapter
 */

public class BottomDialogShareBtnFunctionAdapter extends RecyclerView.Adapter<BottomDialogShareBtnFunctionAdapter.ShareBtnFunctionViewHolder> {

    public List<String> functions;

    public BottomDialogShareBtnFunctionAdapter(List<String> functions) {
        this.functions = functions;
    }

    @Override
    public int getItemCount() {
        return functions.size();
    }

    @Override
    public void onBindViewHolder(ShareBtnFunctionViewHolder holder, int position) {
        String item = functions.get(position);
        // A label that matches none of the three leaves the icon untouched, so a recycled holder
        // keeps whatever icon its previous row set.
        if ("投屏".equalsIgnoreCase(item)) {
            holder.logoView.setImageResource(R.mipmap.icon_set_function_cast);
        } else if ("小窗播放".equalsIgnoreCase(item)) {
            holder.logoView.setImageResource(R.mipmap.icon_set_function_small);
        } else if ("全屏播放".equalsIgnoreCase(item)) {
            holder.logoView.setImageResource(R.mipmap.icon_set_function_full);
        }

        holder.nameView.setText(item);

        // With two entries, the first shows only the left divider and the second only the right. A
        // single entry shows both.
        holder.leftDivider.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        holder.rightDivider.setVisibility(position == functions.size() - 1 ? View.VISIBLE : View.GONE);
    }

    @NonNull
    @Override
    public ShareBtnFunctionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_video_details_function_share, parent, false);
        final ShareBtnFunctionViewHolder holder = new ShareBtnFunctionViewHolder(convertView);
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();// 得到当前的位置
            // The tapped row's label is looked up by its current adapter position and passed on.
            itemClickListener.onItemClick(functions.get(position));
        });

        return holder;
    }

    public static class ShareBtnFunctionViewHolder extends RecyclerView.ViewHolder {
        public ImageView logoView;
        public TextView nameView;
        public View leftDivider;
        public View rightDivider;
        public LinearLayout shareLayout;

        public ShareBtnFunctionViewHolder(View itemView) {
            super(itemView);
            logoView = itemView.findViewById(R.id.iv_dialog_video_details_share_item_logo);
            nameView = itemView.findViewById(R.id.tv_dialog_video_details_share_item_name);
            leftDivider = itemView.findViewById(R.id.view_left);
            rightDivider = itemView.findViewById(R.id.view_right);
            shareLayout = itemView.findViewById(R.id.ll_share);
        }
    }

    public ShareBtnFunctionItemClickListener itemClickListener; // 声明监听器

    // 2.定义点击监听接口
    public interface ShareBtnFunctionItemClickListener {
        /**
         * The argument is the tapped row's label text taken from functions.
         */
        void onItemClick(String position);
    }

    // 3.定义方法并传给外部使用者
    public void setItemClickListener(ShareBtnFunctionItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}

/*
 * Shows quarter titles in a bottom dialog. The row whose index equals selectedPosition is drawn in
 * red at 18sp, and every other row is drawn grey at 15sp. onCreateViewHolder inflates each row and
 * sends its clicks to itemClickListener with the row's current adapter position. Clicking never
 * changes selectedPosition, so the caller must update that field and refresh the list before the
 * highlight moves. setItemClickListener has to be called before the first click arrives.
 */
package com.lanvezo.app.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;

import com.blankj.utilcode.util.ColorUtils;
import androidx.core.content.ContextCompat;

import java.util.List;

import androidx.annotation.NonNull;

/**
 * 功能:底部弹窗 季度列表 adapter
 */

public class BottomDialogQuarterAdapter extends RecyclerView.Adapter<BottomDialogQuarterAdapter.QuarterViewHolder> {

    /**
     * Backing list, held by reference. The row count and each title are read straight from it.
     */
    public List<String> items;
    /**
     * Index of the highlighted row. A value outside 0..size-1 matches no position, so every row is
     * drawn grey.
     */
    public int selectedPosition;

    public BottomDialogQuarterAdapter(List<String> items, int selectedPosition) {
        this.items = items;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull QuarterViewHolder holder, int position) {
        if (selectedPosition == position) {
            holder.titleView.setTextColor(ColorUtils.getColor(R.color.red));
            holder.titleView.setTextSize(18);
        } else {
            holder.titleView.setTextColor(ColorUtils.string2Int("#8c8c8c"));
            holder.titleView.setTextSize(15);
        }

        holder.titleView.setText(items.get(position));
    }

    @NonNull
    @Override
    public QuarterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_video_details_quarter, parent, false);
        final QuarterViewHolder holder = new QuarterViewHolder(convertView);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time rather than captured at creation, because a
            // recycled holder is later bound to other rows.
            int position = holder.getAdapterPosition();// 得到当前的位置
            itemClickListener.onItemClick(position);
        });
        return holder;
    }

    public static class QuarterViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public QuarterViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_dialog_video_details_quarter_item_title);
        }
    }

    public QuarterItemClickListener itemClickListener; // 声明监听器

    // 2.定义点击监听接口
    public interface QuarterItemClickListener{
        void onItemClick(int position);
    }

    // 3.定义方法并传给外部使用者
    public void setItemClickListener(QuarterItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }
}

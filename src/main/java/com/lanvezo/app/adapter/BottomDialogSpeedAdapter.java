/*
 * Lists playback speeds in a bottom dialog. The highlight comes from each model's select flag: red
 * at 18sp when selected, otherwise a night-mode-dependent grey at 15sp. A click reports the
 * position and model to itemClickListener, then sets the clicked model as the only selected one
 * and redraws the whole list. The models are shared with the caller, so the caller sees the new
 * flags after the callback returns.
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
import com.jalletia.movi.model.FunctionSpeedModel;

import com.blankj.utilcode.util.ColorUtils;
import androidx.core.content.ContextCompat;

import java.util.List;

import androidx.annotation.NonNull;

/**
 * 功能:底部弹窗 倍速列表 adapter
 */

public class BottomDialogSpeedAdapter extends RecyclerView.Adapter<BottomDialogSpeedAdapter.SpeedViewHolder> {

    /**
     * Shared with the caller. The click handler rewrites the select flags in place.
     */
    public List<FunctionSpeedModel> speeds;

    public BottomDialogSpeedAdapter(List<FunctionSpeedModel> speeds) {
        this.speeds = speeds;
    }

    @Override
    public int getItemCount() {
        return speeds.size();
    }

    @Override
    public void onBindViewHolder(@NonNull SpeedViewHolder holder, int position) {
        if (speeds.get(position).isSelect()) {
            holder.nameView.setTextColor(ColorUtils.getColor(R.color.red));
            holder.nameView.setTextSize(18);
        } else {
            // Night mode is read on each bind, so refreshing the list after a mode change updates
            // the unselected colour.
            holder.nameView.setTextColor(ColorUtils.string2Int(BesApplication.getInstance().isNightMode() ? "#8c8c8c" : "#1D1D1D"));
            holder.nameView.setTextSize(15);
        }

        holder.nameView.setText(speeds.get(position).getName());
    }

    @NonNull
    @Override
    public SpeedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_video_details_speed, parent, false);
        final SpeedViewHolder holder = new SpeedViewHolder(convertView);
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();// 得到当前的位置
            // The listener runs before the loop, so inside the callback the old speed is still
            // flagged and the clicked one is not yet.
            itemClickListener.onItemClick(position, speeds.get(position));
            if (speeds.size() > 0) {
                // With four speeds and a click on index 2, the flags end as false, false, true,
                // false, leaving exactly one selected.
                for (int i = 0; i < speeds.size(); i++) {
                    if (position == i) {
                        speeds.get(i).setSelect(true);//标记当前点击项为选中
                    } else {
                        speeds.get(i).setSelect(false);
                    }
                }
            }
            // Every row is rebound, since both the previously selected row and the new one change
            // size and colour.
            notifyDataSetChanged();
        });
        return holder;
    }

    public static class SpeedViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;

        public SpeedViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_dialog_video_details_speed_item_name);
        }
    }

    public SpeedItemClickListener itemClickListener; // 声明监听器

    // 2.定义点击监听接口
    public interface SpeedItemClickListener {
        void onItemClick(int position, FunctionSpeedModel bean);
    }

    // 3.定义方法并传给外部使用者
    public void setItemClickListener(SpeedItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}

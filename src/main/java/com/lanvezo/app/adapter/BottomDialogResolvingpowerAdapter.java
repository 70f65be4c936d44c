/*
 * Lists video quality options in a bottom dialog. Each row is highlighted according to its bean's
 * own select flag rather than an index. A click first reports the position and bean to
 * itemClickListener. It then marks only the clicked bean as selected, clears all the others, and
 * redraws the list, so the red 18sp style moves to the new row. The beans are shared with the
 * caller, so the flags written here are visible to it afterwards.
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
import com.jalletia.movi.model.CurrentMediasBean;

import com.blankj.utilcode.util.ColorUtils;
import androidx.core.content.ContextCompat;

import java.util.List;

import androidx.annotation.NonNull;

/**
 * 功能:底部弹窗 清晰度列表 adapter
 */

public class BottomDialogResolvingpowerAdapter extends RecyclerView.Adapter<BottomDialogResolvingpowerAdapter.ResolvingpowerViewHolder> {

    /**
     * Shared with the caller, and the select flags are written into these same beans on each
     * click.
     */
    public List<CurrentMediasBean.QualitysBean> qualities;

    public BottomDialogResolvingpowerAdapter(List<CurrentMediasBean.QualitysBean> qualities) {
        this.qualities = qualities;
    }

    @Override
    public int getItemCount() {
        return qualities.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ResolvingpowerViewHolder holder, int position) {
        if (qualities.get(position).isSelect()) {
            holder.nameView.setTextColor(ColorUtils.getColor(R.color.red));
            holder.nameView.setTextSize(18);
        } else {
            // The unselected colour follows the application's night mode, read at bind time, so a
            // later refresh picks up a mode change.
            holder.nameView.setTextColor(ColorUtils.string2Int(BesApplication.getInstance().isNightMode() ? "#8c8c8c" : "#1D1D1D"));
            holder.nameView.setTextSize(15);
        }

        holder.nameView.setText(qualities.get(position).getQualityName());
    }

    @NonNull
    @Override
    public ResolvingpowerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_video_details_resolvingpower, parent, false);
        final ResolvingpowerViewHolder holder = new ResolvingpowerViewHolder(convertView);
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();// 得到当前的位置
            // The listener runs before the flags change, so during the callback the previously
            // chosen bean still reports isSelect() as true.
            itemClickListener.onItemClick(position, qualities.get(position));
            if (qualities.size() > 0) {
                // With three items and a click on index 1, the loop leaves the flags as false,
                // true, false.
                for (int i = 0; i < qualities.size(); i++) {
                    if (position == i) {
                        qualities.get(i).setSelect(true);//标记当前点击项为选中
                    } else {
                        qualities.get(i).setSelect(false);
                    }
                }
            }
            // Rebinds every row, because both the old and the new selected rows change style.
            notifyDataSetChanged();
        });
        return holder;
    }

    public static class ResolvingpowerViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;

        public ResolvingpowerViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_dialog_video_details_resolvingpower_item_name);
        }
    }

    public ResolvingpowerItemClickListener itemClickListener; // 声明监听器

    // 2.定义点击监听接口
    public interface ResolvingpowerItemClickListener {
        void onItemClick(int position, CurrentMediasBean.QualitysBean bean);
    }

    // 3.定义方法并传给外部使用者
    public void setItemClickListener(ResolvingpowerItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}

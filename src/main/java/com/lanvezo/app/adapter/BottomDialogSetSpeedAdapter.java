/*
 * Shows playback speed options in a settings-style bottom dialog. The model whose select flag is
 * set gets a highlight colour and the bold typeface, and the others get grey and the regular
 * typeface. A click does not change any flags. It forwards the position to itemClickListener only
 * when that row is not already selected, so the caller must update the models and refresh the list
 * to move the highlight.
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

import java.util.List;

import androidx.annotation.NonNull;

/**
 * 功能:底部弹窗 设置倍速列表 adapter
 */

public class BottomDialogSetSpeedAdapter extends RecyclerView.Adapter<BottomDialogSetSpeedAdapter.SetSpeedViewHolder> {

    /**
     * Held by reference. The caller owns the select flags that drive the styling.
     */
    public List<FunctionSpeedModel> speeds;

    public BottomDialogSetSpeedAdapter(List<FunctionSpeedModel> speeds) {
        this.speeds = speeds;
    }

    @Override
    public int getItemCount() {
        return speeds.size();
    }

    @Override
    public void onBindViewHolder(SetSpeedViewHolder holder, int position) {
        // Colour and typeface are both set on every bind, so a recycled row never keeps the
        // previous row's style.
        FunctionSpeedModel item = speeds.get(position);
        holder.titleView.setText(item.getName());
        holder.titleView.setTextColor(Color.parseColor(item.isSelect() ? "#FF0C55" : "#666666"));
        holder.titleView.setTypeface(item.isSelect() ? BesApplication.getInstance().getTypefaceBold() : BesApplication.getInstance().getTypefaceRegular());
    }

    @NonNull
    @Override
    public SetSpeedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_video_set_item, parent, false);
        final SetSpeedViewHolder holder = new SetSpeedViewHolder(convertView);
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();// 得到当前的位置
            // Tapping the speed already in use does nothing.
            if (!speeds.get(position).isSelect()) {
                itemClickListener.onItemClick(position);
            }
        });

        return holder;
    }

    public static class SetSpeedViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public SetSpeedViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
        }
    }

    public SetSpeedItemClickListener itemClickListener; // 声明监听器

    // 2.定义点击监听接口
    public interface SetSpeedItemClickListener {
        void onItemClick(int position);
    }

    // 3.定义方法并传给外部使用者
    public void setItemClickListener(SetSpeedItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}

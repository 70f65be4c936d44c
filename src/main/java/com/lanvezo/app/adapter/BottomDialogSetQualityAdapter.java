/*
 * Shows quality options in a settings-style bottom dialog. The bean whose select flag is set gets
 * a highlight colour and the bold typeface, and the rest get grey and the regular typeface. A
 * click touches no flags. It only forwards the position to itemClickListener, and only when that
 * row is not already selected. The caller therefore decides the new selection and must update the
 * beans and refresh the list itself.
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

import java.util.List;

import androidx.annotation.NonNull;

/**
 * 功能:底部弹窗 设置清晰度列表 adapter
 */

public class BottomDialogSetQualityAdapter extends RecyclerView.Adapter<BottomDialogSetQualityAdapter.SetQualityViewHolder> {

    public List<CurrentMediasBean.QualitysBean> qualities;

    public BottomDialogSetQualityAdapter(List<CurrentMediasBean.QualitysBean> qualities) {
        this.qualities = qualities;
    }

    @Override
    public int getItemCount() {
        return qualities.size();
    }

    @Override
    public void onBindViewHolder(SetQualityViewHolder holder, int position) {
        CurrentMediasBean.QualitysBean quality = qualities.get(position);
        holder.titleView.setText(quality.getQualityName());
        // Color.parseColor throws on a malformed string, so these literals must stay in #RRGGBB or
        // #AARRGGBB form.
        holder.titleView.setTextColor(Color.parseColor(quality.isSelect() ? "#FF0C55" : "#666666"));
        // Both typefaces come from the application singleton, so all rows share the same
        // instances.
        holder.titleView.setTypeface(quality.isSelect() ? BesApplication.getInstance().getTypefaceBold() : BesApplication.getInstance().getTypefaceRegular());
    }

    @NonNull
    @Override
    public SetQualityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_video_set_item, parent, false);
        final SetQualityViewHolder holder = new SetQualityViewHolder(convertView);
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();// 得到当前的位置
            // A tap on the current choice is ignored, so the listener only hears about a real
            // change, and it gets the index rather than the bean.
            if (!qualities.get(position).isSelect()) {
                itemClickListener.onItemClick(position);
            }
        });

        return holder;
    }

    public static class SetQualityViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public SetQualityViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
        }
    }

    public SetQualityItemClickListener itemClickListener; // 声明监听器

    // 2.定义点击监听接口
    public interface SetQualityItemClickListener {
        void onItemClick(int position);
    }

    // 3.定义方法并传给外部使用者
    public void setItemClickListener(SetQualityItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}

/*
 * Lists content updates from followed accounts. Each row shows a nickname, an update time, a
 * picture, an avatar and a content title. Both images are loaded through
 * ImageLoader.loadAdultAwareImageFromApp. A row tap passes the entry and its current adapter
 * position to OnUpdateSelectListener. updateItems replaces the mirrored items list and the adapter
 * data together.
 */
package com.lanvezo.app.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.SpotUpdateBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SpotUpdateAdapter extends BaseQuickAdapter<SpotUpdateBean, BaseViewHolder> {

    public List<SpotUpdateBean> items = new ArrayList<>();
    public OnUpdateSelectListener selectListener;

    public SpotUpdateAdapter(List<SpotUpdateBean> data) {
        super(R.layout.spotupdateitem, data);
        items = data;
    }

    @Override
    public void convert(final BaseViewHolder holder, final SpotUpdateBean item) {
        ImageView ivphoto = holder.itemView.findViewById(R.id.iv_photo);
        TextView tvName = holder.itemView.findViewById(R.id.tv_name);
        TextView tvTime = holder.itemView.findViewById(R.id.tv_time);
        ImageView ivOne = holder.itemView.findViewById(R.id.iv_image);
        TextView tvTitle = holder.itemView.findViewById(R.id.tv_title);

        tvName.setText(item.getIpNickName());
        // A null or empty date becomes empty text, so a recycled row does not keep the previous
        // row's time.
        tvTime.setText(!TextUtils.isEmpty(item.getUpdatedDateStr()) ? item.getUpdatedDateStr() : "");
        ImageLoader.loadAdultAwareImageFromApp(getContext(), ivOne, item.getPicUrl());
        ImageLoader.loadAdultAwareImageFromApp(getContext(), ivphoto, item.getIpProfileAddress());
        tvTitle.setText(item.getContentTitleName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    // The position is taken at tap time and is NO_POSITION (-1) if the row has
                    // been removed.
                    selectListener.onItemClick(item, holder.getAdapterPosition());
                }
            }
        });
    }

    public void updateItems(List<SpotUpdateBean> items) {
        this.items = items;
        setList(items);
    }

    public void setOnSelectListener(OnUpdateSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface OnUpdateSelectListener {
        void onItemClick(SpotUpdateBean item, int position);
    }
}

/*
 * Binds album cards from IpAlbumBean items, each showing the landscape poster, a video-count line,
 * the title and the update date. setAlbums swaps the list shown. Card taps go to the optional
 * OnAlbumSelectListener together with the position current at tap time.
 */
package com.lanvezo.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.IpAlbumBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter showing collection cards for an IP's albums.
 */
public class IpalbumAdapter extends BaseQuickAdapter<IpAlbumBean, BaseViewHolder> {
    public List<IpAlbumBean> dataList = new ArrayList<>();
    /**
     * Optional; taps are ignored while it is null.
     */
    public OnAlbumSelectListener selectListener;

    public IpalbumAdapter(List<IpAlbumBean> data) {
        super(R.layout.ipalbumitem, data);
        this.dataList = data;
    }

    /**
     * Binds album metadata to the viewholder and handles click callbacks.
     */
    @Override
    public void convert(final BaseViewHolder holder, final IpAlbumBean bean) {
        View v_left = holder.itemView.findViewById(R.id.v_left);
        ImageView iv_photo = holder.itemView.findViewById(R.id.iv_photo);
        TextView tv_topname = holder.itemView.findViewById(R.id.tv_topname);
        TextView tv_title = holder.itemView.findViewById(R.id.tv_title);
        TextView tv_time = holder.itemView.findViewById(R.id.tv_time);
        // Only the first card shows the v_left spacer.
        if (holder.getAdapterPosition() == 0) {
            v_left.setVisibility(View.VISIBLE);
        } else {
            v_left.setVisibility(View.GONE);
        }
        ImageLoader.loadTransversalNoAnimate(getContext(),iv_photo,bean.getLandscapePost());
        tv_topname.setText(bean.getMediaCount() + "个视频");
        // Concatenating with an empty string turns a null title into the text "null" instead of an
        // empty view.
        tv_title.setText("" + bean.getTitle());
        tv_time.setText(bean.getUpdateDate() + "更新");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    // The position is read when tapped, so it follows inserts or moves made since
                    // the card was bound.
                    selectListener.onItemClick(bean, holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Replaces the data set and refreshes the list.
     */
    public void setAlbums(List<IpAlbumBean> list) {
        this.dataList = list;
        super.setList(list);
    }

    /**
     * Registers an album selection callback.
     */
    public void setOnSelectListener(OnAlbumSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Callback fired when an album card is tapped.
     */
    public interface OnAlbumSelectListener {
        void onItemClick(IpAlbumBean item, int position);
    }
}

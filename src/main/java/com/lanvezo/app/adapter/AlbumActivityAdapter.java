/*
 * Binds topic album entries to rows that show a poster, a video count, a title and an update date,
 * with v_top shown only on the first row. A tap passes the entry and its current adapter position
 * to the listener if one is set, and updateItems swaps in a new list.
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
 * 专题列表
 */
public class AlbumActivityAdapter extends BaseQuickAdapter<IpAlbumBean, BaseViewHolder> {
    /**
     * Same reference as the list given to the constructor or to the latest updateItems call.
     */
    public List<IpAlbumBean> items = new ArrayList<>();
    public  AlbumActivityAdapter(List<IpAlbumBean> items){
        super(R.layout.albumactivityitem,items);
        this.items = items;
    }

    @Override
    public void convert(BaseViewHolder helper, IpAlbumBean item) {
        View v_top  = helper.itemView.findViewById(R.id.v_top);
        ImageView iv_photo  = helper.itemView.findViewById(R.id.iv_photo);
        TextView tv_topname  = helper.itemView.findViewById(R.id.tv_topname);
        TextView tv_title  = helper.itemView.findViewById(R.id.tv_title);
        TextView tv_time  = helper.itemView.findViewById(R.id.tv_time);

        if (helper.getAdapterPosition() == 0) {
            v_top.setVisibility(View.VISIBLE);
        } else {
            v_top.setVisibility(View.GONE);
        }
        ImageLoader.loadTransversalNoAnimate(getContext(), iv_photo, item.getLandscapePost());
        // The count and the date are each joined with a fixed text suffix, so a count of 12 shows
        // as 12 followed by that suffix.
        tv_topname.setText(item.getMediaCount() + "个视频");
        tv_title.setText(item.getTitle()+"");
        tv_time.setText(item.getUpdateDate()+"更新");
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the tap does nothing. The position is read when the row is
                // tapped, so it stays correct after rows move, though RecyclerView gives
                // NO_POSITION (-1) for a row that is being removed.
                if (selectListener!=null) {
                    selectListener.onItemClick(item,helper.getAdapterPosition());
                }

            }
        });
    }
    /**
     * The public items field and the list handed to setList are the same reference after this call.
     */
    public  void updateItems(List<IpAlbumBean> items){
        this.items = items;
        setList(items);
    }
    public  OnAlbumActivitySelectListener selectListener;

    public void setOnSelectListener(OnAlbumActivitySelectListener listener) {
        selectListener = listener;
    }

    public interface OnAlbumActivitySelectListener {
        void onItemClick(IpAlbumBean bean, int position);
    }
}

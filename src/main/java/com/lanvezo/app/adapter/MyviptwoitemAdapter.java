/*
 * Shows VIP card items as image-only rows of the myviptwoitem layout. A tapped row's item goes to
 * the listener set through setOnSelectListener, and updateData replaces the list and redraws every
 * row.
 */
package com.lanvezo.app.adapter;

import android.view.View;
import android.widget.ImageView;

import com.lanvezo.app.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalletia.movi.model.CardVipModel;

import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MyviptwoitemAdapter extends BaseQuickAdapter<CardVipModel.CardModel.CardItem, BaseViewHolder> {
    public List<CardVipModel.CardModel.CardItem> dataList = new ArrayList<>();
    public MyviptwoitemSelectListener selectListener;

    public interface MyviptwoitemSelectListener {
        void onSelect(CardVipModel.CardModel.CardItem entity);
    }

    public MyviptwoitemAdapter(List<CardVipModel.CardModel.CardItem> dataList) {
        super(R.layout.myviptwoitem, dataList);
        this.dataList = dataList;
    }

    @Override
    public void convert(BaseViewHolder holder, CardVipModel.CardModel.CardItem item) {
        ImageView ivpic = holder.itemView.findViewById(R.id.iv_img);
        ImageLoader.loadTransversalNoAnimate(getContext(), ivpic, item.getMediaCover());
        // The tap listener is set again on each bind, so a recycled row reports its current item.
        // While no listener is registered, taps do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    selectListener.onSelect(item);
                }
            }
        });
    }

    /**
     * Points dataList at the same list the base adapter now holds, so both refer to the new data
     * before the full redraw.
     */
    public void updateData(List<CardVipModel.CardModel.CardItem> dataList) {
        this.dataList = dataList;
        setNewInstance(dataList);
        notifyDataSetChanged();
    }

    public void setOnSelectListener(MyviptwoitemSelectListener selectListener) {
        this.selectListener = selectListener;
    }
}

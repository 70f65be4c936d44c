/*
 * Binds a list of card items into rows of the myvipcontentitem layout. Each row shows the item's
 * title and its media cover, loaded without animation. The base quick adapter owns the displayed
 * list. updateData swaps in a new list and mirrors it in the public items field, and a tap on a
 * row is handed to the listener registered through setOnSelectListener.
 */
package com.lanvezo.app.adapter.myvip;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalletia.movi.model.CardVipModel;

import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MyContentitemAdapter extends BaseQuickAdapter<CardVipModel.CardModel.CardItem, BaseViewHolder> {
    public List<CardVipModel.CardModel.CardItem> items = new ArrayList<>();
    public int itemWidth;
    public int itemHeight;

    public MyContentitemAdapter(List<CardVipModel.CardModel.CardItem> items) {
        super(R.layout.myvipcontentitem, items);
        this.items = items;
    }

    @Override
    public void convert(BaseViewHolder holder, CardVipModel.CardModel.CardItem item) {
        TextView tvName = holder.itemView.findViewById(R.id.tv_name);
        ImageView ivImg=holder.itemView.findViewById(R.id.iv_img);
        RelativeLayout rl = holder.itemView.findViewById(R.id.rl);
        tvName.setText(item.getTitle());
        ImageLoader.loadTransversalNoAnimate(getContext(),ivImg,item.getMediaCover());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onSelectListener != null) {
                    onSelectListener.onItemSelected(item);

                }
            }
        });
    }


    public void updateData(List<CardVipModel.CardModel.CardItem> items) {
        this.items = items;
        setNewInstance(items);
       notifyDataSetChanged();
    }


    //数据，接口，listener
    public interface OnItemSelectListener {

        void onItemSelected(CardVipModel.CardModel.CardItem item);

    }

    public OnItemSelectListener onSelectListener;

    public void setOnSelectListener(OnItemSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

}

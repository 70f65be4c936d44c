/*
 * Binds a strip of RecommendChannelVO channels, each with an image and a name. item.isSelect
 * decides which of two name views is shown: the semibold one with a select marker for the chosen
 * channel, or the medium one otherwise. A tap on a channel's image is reported to selectListener.
 * The adapter never changes isSelect itself, so the caller updates the flags and refreshes the
 * list to move the selection.
 */
package com.lanvezo.app.ui.eld.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.RecommendChannelVO;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class EldLiveHeadAdapter extends BaseQuickAdapter<RecommendChannelVO, BaseViewHolder> {

    public List<RecommendChannelVO> dataList = new ArrayList<>();

    public OnChannelSelectListener selectListener;

    public EldLiveHeadAdapter(List<RecommendChannelVO> data) {
        super(R.layout.eldliveheaditem, data);
        dataList = data;

    }


    @Override
    public void convert(BaseViewHolder helper, RecommendChannelVO item) {

        ImageView imgView = (ImageView) helper.itemView.findViewById(R.id.img_photo);
        ImageView selectView = (ImageView) helper.itemView.findViewById(R.id.iv_select);
        TextView nameView = (TextView) helper.itemView.findViewById(R.id.tv_name);
        TextView selectNameView = (TextView) helper.itemView.findViewById(R.id.tv_select_name);
        View startView = helper.itemView.findViewById(R.id.v_start);


        // The v_start view appears only before the first channel.
        if (helper.getAdapterPosition() == 0) {
            startView.setVisibility(View.VISIBLE);
        } else {
            startView.setVisibility(View.GONE);
        }

        // Both views get the same name; the visibility below decides which one the user sees.
        nameView.setText(item.channelName);
        selectNameView.setText(item.channelName);
        selectNameView.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
        nameView.setTypeface(BesApplication.getInstance().getTypefaceMedium());

        if (item.isSelect) {
            selectView.setVisibility(View.VISIBLE);
            selectNameView.setVisibility(View.VISIBLE);
            nameView.setVisibility(View.GONE);
        } else {
            // INVISIBLE keeps the marker's space, so unselected cells keep the layout of the
            // selected one.
            selectView.setVisibility(View.INVISIBLE);
            selectNameView.setVisibility(View.GONE);
            nameView.setVisibility(View.VISIBLE);
        }

        ImageLoader.loadTransversalNoAnimate(getContext(), imgView, item.imageUrl);

        // Only the image takes the tap, not the whole cell.
        imgView.setOnClickListener(view -> selectListener.onChannelSelected(item));

    }

    /**
     * Keeps dataList pointing at the same list passed to setList.
     */
    public void setData(List<RecommendChannelVO> datas) {
        this.dataList = datas;
        setList(datas);
    }

    public void setOnSelectListener(OnChannelSelectListener listener) {
        this.selectListener = listener;
    }


    public interface OnChannelSelectListener {

        void onChannelSelected(RecommendChannelVO vo);

    }

}

/*
 * Shows recommended channels in rows inflated from item_recommend_h, with items supplied through
 * RecyclerArrayAdapter. Each bind fills both a medium-weight name label and a semibold selected
 * label. isSelect then decides which label is visible and whether the selection icon appears. Only
 * the first data position shows startView. Tapping a channel's photo passes its RecommendChannelVO
 * to the listener registered with setOnSelectListener.
 */
package com.lanvezo.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.RecommendChannelVO;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import app.util.ImageLoader;

public class LiveRecommendPersonAdapter extends RecyclerArrayAdapter<RecommendChannelVO> {

    public  OnSelectListener selectListener;

    public LiveRecommendPersonAdapter(Context context) {
        super(context);
    }


    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same holder and layout.
        return new PersonViewHolder(parent);
    }

    public class PersonViewHolder extends BaseViewHolder<RecommendChannelVO> {
        public ImageView photoView;
        public ImageView selectIconView;
        public TextView nameView;
        public TextView selectNameView;
        public View startView;

        public PersonViewHolder(ViewGroup parent) {
            // The layout id is passed to the library base holder, which inflates it into itemView
            // before the views below are looked up.
            super(parent, R.layout.item_recommend_h);
            photoView = itemView.findViewById(R.id.img_photo);
            selectIconView = itemView.findViewById(R.id.iv_select);
            nameView =  itemView.findViewById(R.id.tv_name);
            selectNameView =  itemView.findViewById(R.id.tv_select_name);
            startView = itemView.findViewById(R.id.v_start);
        }

        @Override
        public void setData(RecommendChannelVO recommendVO) {
            // startView is shown only when getDataPosition() returns 0 and is hidden in every other case, so a
            // recycled holder never keeps it.
            if (getDataPosition()==0){
                startView.setVisibility(View.VISIBLE);
            }else {
                startView.setVisibility(View.GONE);
            }
            // Both labels get the same name and a typeface on every bind. Which one is visible is
            // decided by isSelect below.
            nameView.setText(recommendVO.channelName);
            selectNameView.setText(recommendVO.channelName);
            selectNameView.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
            nameView.setTypeface(BesApplication.getInstance().getTypefaceMedium());
            // When isSelect is false the icon becomes INVISIBLE and keeps its space, while the
            // selected label becomes GONE. Both states are reset on each bind for recycled
            // holders.
            if (recommendVO.isSelect) {
                selectIconView.setVisibility(View.VISIBLE);
                selectNameView.setVisibility(View.VISIBLE);
                nameView.setVisibility(View.GONE);
            } else {
                selectIconView.setVisibility(View.INVISIBLE);
                selectNameView.setVisibility(View.GONE);
                nameView.setVisibility(View.VISIBLE);
            }

            ImageLoader.loadTransversalNoAnimate(getContext(), photoView, recommendVO.imageUrl);
            // Only the photo is clickable. The handler captures this bind's item and reads
            // selectListener at tap time.
            photoView.setOnClickListener((v -> selectListener.onChannelClick(recommendVO)));
        }
    }


    /**
     * The listener replaces any earlier one and is used by every row's photo click handler.
     */
    public void setOnSelectListener(LiveRecommendPersonAdapter.OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface OnSelectListener {
        void onChannelClick(RecommendChannelVO livingChannelBean);

    }
}

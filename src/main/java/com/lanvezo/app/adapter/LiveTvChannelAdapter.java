/*
 * Shows TV channels in rows inflated from item_live_tv_h, with items supplied through
 * RecyclerArrayAdapter. Each row has a selected image and an unselected image, both loaded through
 * ImageLoader.loadAdultAwareImageFromApp on every bind. isSelect decides which image is visible
 * and picks the name color. Each of those colors has a night and a regular resource, chosen by
 * isFeatureDisabled. Only the first data position shows startView. Tapping a row passes the bean
 * and its data position at tap time to the listener registered with setOnSelectListener.
 */
package com.lanvezo.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.LiveChannelListBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import app.util.ImageLoader;

public class LiveTvChannelAdapter extends RecyclerArrayAdapter<LiveChannelListBean> {

    public  OnSelectListener selectListener;

    public LiveTvChannelAdapter(Context context) {
        super(context);
    }


    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same holder.
        return new ChannelViewHolder(parent);
    }

    public class ChannelViewHolder extends BaseViewHolder<LiveChannelListBean> {
        public ImageView selectedImage;
        public ImageView unselectedImage;
        public TextView nameView;
        public LinearLayout itemLayout;
        public View startView;

        public ChannelViewHolder(ViewGroup parent) {
            // The library base holder inflates item_live_tv_h into itemView from the layout id
            // passed here.
            super(parent, R.layout.item_live_tv_h);
            selectedImage = itemView.findViewById(R.id.img_photo_select);
            unselectedImage = itemView.findViewById(R.id.img_photo_un_select);
            nameView =  itemView.findViewById(R.id.tv_name);
            itemLayout =  itemView.findViewById(R.id.ll_item);
            startView = itemView.findViewById(R.id.v_start);

        }

        @Override
        public void setData(LiveChannelListBean liveChannelListBean) {
            // startView is visible only when getDataPosition() returns 0 and hidden otherwise, resetting
            // recycled holders.
            if (getDataPosition()==0){
                startView.setVisibility(View.VISIBLE);
            }else {
                startView.setVisibility(View.GONE);
            }
            nameView.setText(liveChannelListBean.channelName);
            nameView.setTypeface(BesApplication.getInstance().getTypefaceBold());
            // Both images are loaded before visibility is set, so the hidden one is ready when the
            // selection changes.
            ImageLoader.loadAdultAwareImageFromApp(getContext(), selectedImage, liveChannelListBean.imageClickUrl);
            ImageLoader.loadAdultAwareImageFromApp(getContext(), unselectedImage, liveChannelListBean.imageUnClickUrl);
            // Exactly one image is visible after each bind. The name color comes from a pair of
            // resources, and isFeatureDisabled chooses the night or regular one.
            if (liveChannelListBean.isSelect) {
                selectedImage.setVisibility(View.VISIBLE);
                unselectedImage.setVisibility(View.GONE);
                nameView.setTextColor(ContextCompat.getColor(getContext(), BesApplication.getInstance().isFeatureDisabled()?R.color.bestv_1D1D1D_ffffff_night:R.color.bestv_1D1D1D_ffffff));
            } else {
                selectedImage.setVisibility(View.GONE);
                unselectedImage.setVisibility(View.VISIBLE);
                nameView.setTextColor(ContextCompat.getColor(getContext(), BesApplication.getInstance().isFeatureDisabled()?R.color.bestv_797979_FFFFFF_night: R.color.bestv_797979_FFFFFF));
            }
            // getDataPosition() is evaluated at tap time, and selectListener must be set before any tap.
            itemLayout.setOnClickListener((v -> selectListener.onChannelClick(liveChannelListBean, getDataPosition())));
        }
    }


    /**
     * The listener replaces any earlier one and is read each time a row is tapped.
     */
    public void setOnSelectListener(LiveTvChannelAdapter.OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface OnSelectListener {
        /**
         * position is the data position read at tap time.
         */
        void onChannelClick(LiveChannelListBean livingChannelBean, int position);
    }
}

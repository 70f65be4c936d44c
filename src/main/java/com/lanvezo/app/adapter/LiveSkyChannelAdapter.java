/*
 * Shows a horizontal strip of channels in rows inflated from item_live_sky_h, with items supplied
 * through RecyclerArrayAdapter. Each row holds two stacked images, one for the selected state and
 * one for the unselected state. isSelect decides which image is visible and whether the name is
 * drawn white or in the main gray color. Only the first data position shows startView. Tapping a
 * row passes the bean and its current data position to the listener registered with
 * setOnSelectListener.
 */
package com.lanvezo.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.LiveChannelListBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import app.util.ImageLoader;

public class LiveSkyChannelAdapter extends RecyclerArrayAdapter<LiveChannelListBean> {

    public  OnSelectListener selectListener;

    public LiveSkyChannelAdapter(Context context) {
        super(context);
    }


    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same holder.
        return new LiveSkyChannelAdapter.SkyChannelViewHolder(parent);
    }

    public class SkyChannelViewHolder extends BaseViewHolder<LiveChannelListBean> {
        public ImageView selectedImage;
        public ImageView unselectedImage;
        public TextView nameView;
        public RelativeLayout itemLayout;
        public View startView;

        public SkyChannelViewHolder(ViewGroup parent) {
            // The library base holder inflates item_live_sky_h into itemView from the layout id
            // passed here.
            super(parent, R.layout.item_live_sky_h);
            selectedImage = itemView.findViewById(R.id.img_photo_select);
            unselectedImage = itemView.findViewById(R.id.img_photo_un_select);
            nameView =  itemView.findViewById(R.id.tv_name);
            itemLayout =  itemView.findViewById(R.id.ll_item);
            startView = itemView.findViewById(R.id.v_start);
        }

        @Override
        public void setData(LiveChannelListBean liveChannelListBean) {
            // startView is visible only when getDataPosition() returns 0 and is hidden otherwise, so recycled
            // holders are reset.
            if (getDataPosition()==0){
                startView.setVisibility(View.VISIBLE);
            }else {
                startView.setVisibility(View.GONE);
            }
            nameView.setText(liveChannelListBean.channelName);
            // The bold typeface is applied on every bind, whatever the selection state.
            nameView.setTypeface(BesApplication.getInstance().getTypefaceBold());

            // Exactly one of the two images is visible after each bind, and the name color follows
            // the same choice. Flipping isSelect therefore takes only a rebind.
            if (liveChannelListBean.isSelect) {
                selectedImage.setVisibility(View.VISIBLE);
                unselectedImage.setVisibility(View.GONE);
                nameView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            } else {
                selectedImage.setVisibility(View.GONE);
                unselectedImage.setVisibility(View.VISIBLE);
                nameView.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_main));
            }

            // Both URLs are loaded on every bind, even into the hidden image, so switching the
            // selection shows an image that is already loading.
            ImageLoader.loadTransversalNoAnimate(getContext(), selectedImage, liveChannelListBean.imageClickUrl);
            ImageLoader.loadTransversalNoAnimate(getContext(), unselectedImage, liveChannelListBean.imageUnClickUrl);
            // getDataPosition() is evaluated at tap time, not at bind time. selectListener must be set before
            // any tap.
            itemLayout.setOnClickListener((v -> selectListener.onChannelClick(liveChannelListBean, getDataPosition())));
        }
    }


    /**
     * The listener replaces any earlier one and is read each time a row is tapped.
     */
    public void setOnSelectListener(LiveSkyChannelAdapter.OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface OnSelectListener {
        /**
         * position is the data position at tap time, not counting any header offset the base
         * adapter may add.
         */
        void onChannelClick(LiveChannelListBean livingChannelBean, int position);
    }
}

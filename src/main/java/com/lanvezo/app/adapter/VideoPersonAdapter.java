/*
 * Shows VideoPersonVO entries, each with a name, a job and a photo, using EasyRecyclerView's
 * RecyclerArrayAdapter. Every view type gets a VideoPersonViewHolder, which finds its views once
 * and fills them in setData on each bind. The first data position shows startView, and selected
 * people show the iv_select icon. Taps on a photo are passed to the PersonSelectListener.
 */
package com.lanvezo.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.VideoPersonVO;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import app.util.ImageLoader;

public class VideoPersonAdapter extends RecyclerArrayAdapter<VideoPersonVO> {

    /**
     * Called without a null check when a photo is tapped, so it must be set before the list can be
     * tapped.
     */
    public PersonSelectListener selectListener;

    public VideoPersonAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same holder and layout.
        return new VideoPersonViewHolder(parent);
    }

    /**
     * An inner class, so each holder reaches the adapter's selectListener directly.
     */
    public class VideoPersonViewHolder extends BaseViewHolder<VideoPersonVO> {
        public ImageView photoView;
        public ImageView selectView;
        public TextView nameView;
        public TextView jobView;
        public View startView;

        public VideoPersonViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_video_person);
            // Views are found once when the holder is created and reused across binds.
            photoView = (ImageView) itemView.findViewById(R.id.img_photo);
            selectView = (ImageView) itemView.findViewById(R.id.iv_select);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            jobView = (TextView) itemView.findViewById(R.id.tv_job);
            startView = (View) itemView.findViewById(R.id.v_start);
        }

        @Override
        public void setData(VideoPersonVO data) {
            // startView is shown only when getDataPosition() returns 0. Both branches are needed because holders
            // are recycled.
            if (getDataPosition() == 0) {
                startView.setVisibility(View.VISIBLE);
            } else {
                startView.setVisibility(View.GONE);
            }
            nameView.setText(data.name);
            jobView.setText(data.job);
            ImageLoader.loadTransversalNoAnimate(getContext(), photoView, data.img);
            // Both typefaces are set again on every bind.
            nameView.setTypeface(BesApplication.getInstance().getTypefaceMedium());
            jobView.setTypeface(BesApplication.getInstance().getTypefaceMedium());
            if (data.isSelect) {
                selectView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift
                // when the selection changes.
                selectView.setVisibility(View.INVISIBLE);
            }
            // The lambda reads selectListener when tapped, so a listener set after binding is
            // still used.
            photoView.setOnClickListener(v -> selectListener.onSelect(data));
        }
    }


    public void setOnSelectListener(PersonSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface PersonSelectListener {
        void onSelect(VideoPersonVO data);
    }
}

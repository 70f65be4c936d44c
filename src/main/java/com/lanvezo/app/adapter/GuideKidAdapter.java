/*
 * Lists guide entries as a photo with a bold name, using EasyRecyclerView's RecyclerArrayAdapter.
 * OnCreateViewHolder returns a KidViewHolder for every view type. The bold typeface is read once
 * from the application instance when the adapter is built and shared by all rows. setData shows an
 * end marker only on the final entry.
 */
package com.lanvezo.app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.GuideKidVO;
import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class GuideKidAdapter extends RecyclerArrayAdapter<GuideKidVO> {
    /**
     * Fetched once per adapter instance, so every row's name view uses the same Typeface object.
     */
    public Typeface typeface = BesApplication.getInstance().getTypefaceBold();

    public GuideKidAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new KidViewHolder(parent);
    }

    public class KidViewHolder extends BaseViewHolder<GuideKidVO> {
        public ImageView photoView;
        public TextView nameView;
        public View endView;

        public KidViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_guide_kid);
            photoView = itemView.findViewById(R.id.img_photo);
            nameView = itemView.findViewById(R.id.tv_name);
            endView = itemView.findViewById(R.id.v_end);
        }

        @Override
        public void setData(GuideKidVO guideKidVO) {
            // Compares the holder's data position with the last index of getAllData. With five
            // entries, only index 4 shows endView. Hiding it in every other case also clears the
            // marker from a recycled holder.
            if (getDataPosition() == GuideKidAdapter.this.getAllData().size() - 1) {
                endView.setVisibility(View.VISIBLE);
            } else {
                endView.setVisibility(View.GONE);
            }

            nameView.setTypeface(typeface);
            nameView.setText(guideKidVO.name);

            // Glide clears any earlier request on photoView before loading img, so a recycled row
            // does not end up showing the previous entry's photo.
            Glide.with(getContext()).load(guideKidVO.img).into(photoView);
        }
    }
}

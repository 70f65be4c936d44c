/*
 * Binds each VideoDramaVO to a row, taking colours and the play indicator from the app mode and
 * the item's isselect flag. Unlike the culling rows, the corner tip rule applies in both modes,
 * and the selection highlight goes on tvCount rather than tvName. Two text views share the title:
 * tvCount shows mediaName and tvName shows mediaSubTitle. When one of the two texts is empty, its
 * view is hidden and the other view may use two lines. The cover is loaded with tv_img and h_bg
 * passed to ImageLoader as well. Taps on unselected rows reach DramaSelectListener with the
 * position at tap time.
 */
package com.lanvezo.app.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.VideoDramaVO;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.ImageAnimator;
import app.util.ImageLoader;
import app.util.AppConfig;
import app.util.DurationFormat;
import app.util.GradientUtil;

import java.util.ArrayList;
import java.util.List;

public class NewVideoDramaAdapter extends BaseQuickAdapter<VideoDramaVO, BaseViewHolder> {

    /**
     * Set through setOnSelectListener; called only for taps on rows whose item is not selected.
     */
    public DramaSelectListener selectListener;
    /**
     * Replaced by data in the constructor and by the new list in replaceItems, so it stays the
     * same object the base adapter holds.
     */
    public List<VideoDramaVO> items = new ArrayList<>();

    public NewVideoDramaAdapter(List<VideoDramaVO> data) {
        super(R.layout.newitem_video_drama, data);
        items = data;
    }

    @Override
    public void convert(BaseViewHolder holder, VideoDramaVO item) {
        LinearLayout llItem = holder.itemView.findViewById(R.id.ll_item);
        RelativeLayout bottomLayout = holder.itemView.findViewById(R.id.rl_bottom);
        ImageView photoImage = holder.itemView.findViewById(R.id.img_photo);
        TextView tvCount = holder.itemView.findViewById(R.id.tv_count);
        TextView tvName = holder.itemView.findViewById(R.id.tv_name);
        TextView tvTime = holder.itemView.findViewById(R.id.tv_time);
        View vStart = holder.itemView.findViewById(R.id.v_start);
        TextView tv_img=holder.itemView.findViewById(R.id.tv_img);
        View h_bg=holder.itemView.findViewById(R.id.h_bg);
        ImageView ivPlay = holder.itemView.findViewById(R.id.iv_play);
        TextView tvTip = holder.itemView.findViewById(R.id.tv_tip);
        // tvName gets only this colour, which depends on the mode; the selection branch below
        // colours tvCount instead.
        if (AppConfig.isModeOne()) {
            tvName.setTextColor(ContextCompat.getColor(getContext(), R.color.c8c8c8c));
        } else {
            tvName.setTextColor(ContextCompat.getColor(getContext(), R.color.common_title));
        }

            // The tip shows only when cornerMarkName and all three colour fields are non-empty.
            // Every path sets its visibility, so recycled rows never keep a stale tip.
            if (!TextUtils.isEmpty(item.cornerMarkName)) {
                if (!TextUtils.isEmpty(item.leftBgColour) && !TextUtils.isEmpty(item.rightBgColour) && !TextUtils.isEmpty(item.nameColor)) {
                    GradientUtil.applyTopCornerGradient(item.leftBgColour, item.rightBgColour, item.nameColor, item.cornerMarkName, 8.0F, tvTip);
                    tvTip.setVisibility(View.VISIBLE);

                } else {
                    tvTip.setVisibility(View.GONE);

                }
            } else {
                tvTip.setVisibility(View.GONE);

            }


        // A selected row hides the bottom layout and shows the play icon animating, with a
        // mode-specific drawable and tvCount colour. An unselected row restores the bottom layout,
        // hides the icon and resets the tvCount colour.
        if (item.isselect) {
            bottomLayout.setVisibility(View.GONE);
            ivPlay.setVisibility(View.VISIBLE);

            if (AppConfig.isModeOne()) {
                tvCount.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
                ivPlay.setImageResource(R.drawable.videostartshow);

            } else {
                tvCount.setTextColor(ContextCompat.getColor(getContext(), R.color.mode_children));
                ivPlay.setImageResource(R.drawable.eldvideostartshow);
            }
            ImageAnimator.startAnimation(ivPlay);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            ivPlay.setVisibility(View.GONE);

            if (AppConfig.isModeOne()) {
                tvCount.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                tvCount.setTextColor(ContextCompat.getColor(getContext(), R.color.white));


            } else {
                tvCount.setTextColor(ContextCompat.getColor(getContext(), R.color.search_c));
            }
        }

        // Only the row at adapter position 0 shows vStart.
        if (holder.getAdapterPosition() == 0) {
            vStart.setVisibility(View.VISIBLE);
        } else {
            vStart.setVisibility(View.GONE);
        }
        // Each text gives the other two lines when it is empty. For example, with subtitle "Part
        // 2" and name "Show", both views show one line each. With an empty subtitle and name
        // "Show", tvName is hidden and tvCount may use up to two lines. With both empty, both
        // views are hidden.
        if (!TextUtils.isEmpty(item.mediaSubTitle) ){
            tvCount.setMaxLines(1);
            tvName.setVisibility(View.VISIBLE);
            tvName.setText(item.mediaSubTitle);
        }else {
            tvCount.setMaxLines(2);
            tvName.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.mediaName) ){
            tvName.setMaxLines(1);
            tvCount.setVisibility(View.VISIBLE);
            tvCount.setText(item.mediaName);
        }else {
            tvName.setMaxLines(2);
            tvCount.setVisibility(View.GONE);
        }
        // tv_img always gets mediaName, even when it is empty, because it is handed to
        // loadCoverWithTextStyle together with h_bg.
        tv_img.setText(item.mediaName);

        tvTime.setText(DurationFormat.formatDurationInt(item.duration));
        // Typefaces are set on every bind, so recycled views get the same fonts.
        tvCount.setTypeface(BesApplication.getInstance().getTypefaceSemibold());

        tvName.setTypeface(BesApplication.getInstance().getTypefaceBold());
        tvTime.setTypeface(BesApplication.getInstance().getTypefaceBold());
        ImageLoader.loadCoverWithTextStyle(getContext(), photoImage, item.mediaCover, tv_img, h_bg);

        // The listener captures this item and reads the adapter position when the tap happens;
        // taps on an already selected item do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!item.isselect) {
                    selectListener.onDramaSelect(item, holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * items and the list passed to setList stay the same object.
     */
    public void replaceItems(List<VideoDramaVO> items) {
        this.items = items;
        setList(items);

        Log.e("fdff","123");


    }

    public void setOnSelectListener(DramaSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * position is the adapter position at the moment of the tap.
     */
    public interface DramaSelectListener {
        void onDramaSelect(VideoDramaVO item, int position);
    }

}

/*
 * Binds each CurrentMediasBean into a drawer row. A selected row swaps its bottom bar for an
 * animated overlay, and only the first row shows the start view. The title, subtitle and cover
 * come from the content fields when either content title is set, and from the media fields
 * otherwise. The duration label shows only while showDuration is true. Tapping an unselected row
 * reports the bean and its position to OnSelectListener; the adapter never changes selection
 * itself, so the caller updates the beans and calls refreshData.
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalletia.movi.model.CurrentMediasBean;

import app.util.ImageAnimator;
import app.util.ImageLoader;
import app.util.DurationFormat;

import java.util.ArrayList;
import java.util.List;

public class VideoProgramDrawerAdapter extends BaseQuickAdapter<CurrentMediasBean, BaseViewHolder> {

    /**
     * Points at the same list that was last given to the constructor or refreshData; the rows
     * themselves are bound from the base adapter's data.
     */
    public List<CurrentMediasBean> drawerItems = new ArrayList<>();
    public OnSelectListener onSelectListener;
    /**
     * Read on every bind, so a change only shows once the rows rebind, which refreshData triggers
     * through setList.
     */
    public boolean showDuration;


    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public VideoProgramDrawerAdapter(List<CurrentMediasBean> data, boolean showDuration) {
        super(R.layout.video_drama_drawer, data);
        this.drawerItems = data;
        this.showDuration = showDuration;
    }

    @Override
    public void convert(final BaseViewHolder helper, final CurrentMediasBean item) {
        LinearLayout ll_item = helper.itemView.findViewById(R.id.ll_item);
        RelativeLayout rl_bottom = helper.itemView.findViewById(R.id.rl_bottom);
        ImageView mImgPhoto = helper.itemView.findViewById(R.id.img_photo);
        TextView mIvCount = helper.itemView.findViewById(R.id.tv_count);
        TextView mTvName = helper.itemView.findViewById(R.id.tv_name);
        TextView tvTime = helper.itemView.findViewById(R.id.tv_time);
        View mVStart = helper.itemView.findViewById(R.id.v_start);
        TextView tvImg = helper.itemView.findViewById(R.id.tv_img);
        View hBg = helper.itemView.findViewById(R.id.h_bg);

        RelativeLayout rl_anim = helper.itemView.findViewById(R.id.rl_anim);
        ImageView iv_anim_left = helper.itemView.findViewById(R.id.iv_anim_left);

        // The name color is reset for every row and only the count view is recolored by selection;
        // both branches set the visibility of both bars, so a recycled row does not keep a
        // previous row's state.
        mTvName.setTextColor(ContextCompat.getColor(getContext(), R.color.c8c8c8c));
        if (item.isSelected()) {
            rl_bottom.setVisibility(View.GONE);
            rl_anim.setVisibility(View.VISIBLE);
            mIvCount.setTextColor(ContextCompat.getColor(getContext(), R.color.cFF0C55));
            ImageAnimator.startAnimation(iv_anim_left);
        } else {
            rl_bottom.setVisibility(View.VISIBLE);
            rl_anim.setVisibility(View.GONE);
            mIvCount.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        }

        // The position is read at bind time, so only the row that is currently at position 0 shows
        // the start view.
        if (helper.getAdapterPosition() == 0) {
            mVStart.setVisibility(View.VISIBLE);
        } else {
            mVStart.setVisibility(View.GONE);
        }
        // Without content titles, fall back to the media titles and cover
        if (TextUtils.isEmpty(item.getContentTitle()) && TextUtils.isEmpty(item.getContentSubtitle())) {
            // Each view's line limit depends on whether the other view shows. With a media
            // subtitle, the name view (mIvCount) is capped at one line; without one, it may wrap
            // to two. For example, name "Show" with an empty subtitle leaves one visible view
            // holding "Show" on up to two lines.
            if (!TextUtils.isEmpty(item.getMediaSubTitle())) {
                mIvCount.setMaxLines(1);
                mTvName.setVisibility(View.VISIBLE);
                mTvName.setText(item.getMediaSubTitle());
            } else {
                mIvCount.setMaxLines(2);
                mTvName.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(item.getMediaName())) {
                mTvName.setMaxLines(1);
                mIvCount.setVisibility(View.VISIBLE);
                mIvCount.setText(item.getMediaName());
            } else {
                mTvName.setMaxLines(2);
                mIvCount.setVisibility(View.GONE);
            }
            if (showDuration) {
                tvTime.setVisibility(View.VISIBLE);
                tvTime.setText(DurationFormat.formatDurationInt(item.getDuration()));
            } else {
                tvTime.setVisibility(View.GONE);
            }
            ImageLoader.loadCoverWithTextStyle(getContext(), mImgPhoto,
                    item.getMediaCover(), tvImg, hBg);
        } else {
            // Reached when either the content title or the content subtitle is set. A missing one
            // just hides its view, with no fallback to the media fields: title "A" with an empty
            // subtitle shows only "A", on up to two lines.
            if (!TextUtils.isEmpty(item.getContentSubtitle())) {
                mIvCount.setMaxLines(1);
                mTvName.setVisibility(View.VISIBLE);
                mTvName.setText(item.getContentSubtitle());
            } else {
                mIvCount.setMaxLines(2);
                mTvName.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(item.getContentTitle())) {
                mTvName.setMaxLines(1);
                mIvCount.setVisibility(View.VISIBLE);
                mIvCount.setText(item.getContentTitle());
            } else {
                mTvName.setMaxLines(2);
                mIvCount.setVisibility(View.GONE);
            }
            if (showDuration) {
                tvTime.setVisibility(View.VISIBLE);
                tvTime.setText(DurationFormat.formatDurationInt(item.getDuration()));
            } else {
                tvTime.setVisibility(View.GONE);
            }
            ImageLoader.loadCoverWithTextStyle(getContext(), mImgPhoto,
                    item.getContentCover(), tvImg, hBg);
        }
        mIvCount.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
        mTvName.setTypeface(BesApplication.getInstance().getTypefaceBold());
        tvTime.setTypeface(BesApplication.getInstance().getTypefaceBold());

        // Reattached on every bind, so the closure holds the current bean. A selected row ignores
        // taps, and the position is read when the tap happens. onSelectListener has to be set
        // before the first tap on an unselected row, because it is called without a check.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!item.isSelected()) {
                    onSelectListener.onSelect(item, helper.getAdapterPosition());
                }
            }
        });
    }


    /**
     * Replaces the list and the duration flag together; setList hands the new list to the base
     * adapter, which rebinds every row with the new flag.
     */
    public void refreshData(List<CurrentMediasBean> data, boolean mShowDuration) {
        this.drawerItems = data;
        this.showDuration = mShowDuration;
        setList(data);
        Log.e("fdff", "123");
    }

    /**
     * Callback for item selection.
     */
    public interface OnSelectListener {
        void onSelect(CurrentMediasBean bean, int pos);

    }
}

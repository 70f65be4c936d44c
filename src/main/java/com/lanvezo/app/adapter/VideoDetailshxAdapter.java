/*
 * Binds VideoCullingVO entries into videodetailshx_item rows with a cover image, a bold name, a
 * formatted duration and an optional gradient corner label. A selected entry shows the rl_anim
 * overlay, starts its animation and turns the name #FF0C55. The window-focus listener, which
 * rebinds everything when isFeatureDisabled() stops matching nightMode, lives in a field. It is
 * registered once through the first bound cover image and removed in onDetachedFromRecyclerView.
 * Row taps reach the HxSelectListener with the entry and its position.
 */
package com.lanvezo.app.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.CornerMarkVo;
import com.lanvezo.app.model.databean.VideoCullingVO;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.DurationFormat;
import app.util.GradientUtil;
import app.util.ImageAnimator;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class VideoDetailshxAdapter extends BaseQuickAdapter<VideoCullingVO, BaseViewHolder> {
    /**
     * While this is null, row taps are ignored.
     */
    public HxSelectListener selectListener;
    public List<VideoCullingVO> data = new ArrayList<>();
    /**
     * Snapshot of isFeatureDisabled(), refreshed after each focus-triggered rebind.
     */
    public boolean nightMode = false;
    /**
     * One listener for the whole adapter. It is null until the first convert creates it and null
     * again after detaching, so an adapter that is attached again registers a new one on its next
     * bind.
     */
    private ViewTreeObserver.OnWindowFocusChangeListener focusListener;

    public VideoDetailshxAdapter(List<VideoCullingVO> data) {
        super(R.layout.videodetailshx_item, data);
        this.data = data;
        nightMode = BesApplication.getInstance().isFeatureDisabled();
    }

    @Override
    public void convert(BaseViewHolder helper, VideoCullingVO item) {
        ImageView img_photo = helper.itemView.findViewById(R.id.img_photo);
        TextView tv_tip = helper.itemView.findViewById(R.id.tv_tip);
        TextView tv_time = helper.itemView.findViewById(R.id.tv_time);
        TextView tv_name = helper.itemView.findViewById(R.id.tv_name);
        RelativeLayout rl_anim = helper.itemView.findViewById(R.id.rl_anim);
        ImageView iv_anim_left = helper.itemView.findViewById(R.id.iv_anim_left);
        // Redraw the list when the display mode changed while the window was out of focus
        try {
            // Checking this field instead of a view tag limits registration to one listener per
            // attachment, no matter how many rows are bound.
            if (focusListener == null) {
                focusListener = new ViewTreeObserver.OnWindowFocusChangeListener() {
                    @Override
                    public void onWindowFocusChanged(boolean hasFocus) {
                        if (hasFocus && nightMode != BesApplication.getInstance().isFeatureDisabled()) {
                            notifyDataSetChanged();
                            nightMode = BesApplication.getInstance().isFeatureDisabled();
                        }
                    }
                };
                // Registered through the cover image of whichever row is bound first.
                img_photo.getViewTreeObserver().addOnWindowFocusChangeListener(focusListener);
            }
        } catch (Exception e) {
            // If registration throws, focusListener is already assigned, so later binds do not try
            // again.
            e.printStackTrace();
        }
        // Both branches set rl_anim and the name colour, so a recycled row drops a previous
        // selection; the animation is started only for selected rows.
        if (item.isselect) {
            ImageAnimator.startAnimation(iv_anim_left);
            rl_anim.setVisibility(View.VISIBLE);
            tv_name.setTextColor(android.graphics.Color.parseColor("#FF0C55"));
        } else {
            rl_anim.setVisibility(View.GONE);
            tv_name.setTextColor(android.graphics.Color.parseColor("#000000"));
        }
        // The label shows only when its name and all three colours are non-empty. For example, a
        // cornerMarkName with an empty nameColor hides tv_tip.
        if (!TextUtils.isEmpty(item.cornerMarkName)) {
            if (!TextUtils.isEmpty(item.leftBgColour) &&
                    !TextUtils.isEmpty(item.rightBgColour) &&
                    !TextUtils.isEmpty(item.nameColor)) {
                GradientUtil.applyTopCornerGradient(item.leftBgColour, item.rightBgColour, item.nameColor, item.cornerMarkName, 8.0F, tv_tip);
                tv_tip.setVisibility(View.VISIBLE);
            } else {
                tv_tip.setVisibility(View.GONE);
            }
        } else {
            tv_tip.setVisibility(View.GONE);
        }
        tv_name.setText(item.mediaName);
        // The typeface is set again on each bind, together with the text.
        tv_name.setTypeface(BesApplication.getInstance().getTypefaceBold());
        // DurationFormat.formatDurationInt turns item.duration into display text.
        tv_time.setText(DurationFormat.formatDurationInt(item.duration));
        ImageLoader.loadTransversalNoAnimate(getContext(), img_photo, item.mediaCover);
        // The listener is replaced on every bind, and the position is read at tap time rather than
        // captured at bind time.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    selectListener.onSelect(item, helper.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Repoints the data field at the new list, then passes that list to setList.
     */
    public void updateList(List<VideoCullingVO> data) {
        this.data = data;
        setList(data);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Calls super first, then removes the shared listener. Any failure is caught so detaching
        // never throws, and the field is cleared whether or not the removal succeeded.
        super.onDetachedFromRecyclerView(recyclerView);
        if (focusListener != null) {
            try {
                recyclerView.getViewTreeObserver().removeOnWindowFocusChangeListener(focusListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
            focusListener = null;
        }
    }

    /**
     * Replaces any earlier listener; null turns off tap forwarding.
     */
    public void setOnSelectListener(HxSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface HxSelectListener {
        /**
         * Receives the tapped entry and the adapter position read at click time.
         */
        void onSelect(VideoCullingVO data, int i);
    }

    /**
     * Ignores a null mark. It draws the gradient label with an 8.0F corner value and shows it only
     * when both background colours and the name colour are non-empty, and hides it otherwise.
     */
    private void applyCornerMark(CornerMarkVo cornerMarkVo, TextView markView) {
        if (cornerMarkVo != null) {
            if (!TextUtils.isEmpty(cornerMarkVo.getBackgroundLeftColor()) &&
                    !TextUtils.isEmpty(cornerMarkVo.getBackgroundRightColor()) &&
                    !TextUtils.isEmpty(cornerMarkVo.getNameColor())) {
                GradientUtil.applyTopCornerGradient(cornerMarkVo.getBackgroundLeftColor(), cornerMarkVo.getBackgroundRightColor(), cornerMarkVo.getNameColor(), cornerMarkVo.getCornerMarkName(), 8.0F, markView);
                markView.setVisibility(View.VISIBLE);
            } else {
                markView.setVisibility(View.GONE);
            }
        }
    }
}

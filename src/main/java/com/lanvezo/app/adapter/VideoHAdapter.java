/*
 * Binds VideoCullingVO entries into videoqtitem cards with a cover image, a duration formatted by
 * TimeFormatter, a title built from the name and optional subtitle, and an optional gradient
 * corner label. A selected entry shows the rl_anim overlay, starts its animation and turns the
 * title #FF0C55, and position 0 shows v_left. A window-focus listener, registered once per v_left
 * view through a tag, rebinds the list when isFeatureDisabled() no longer matches nightMode. Only
 * taps on the cover image reach the VideoHSelectListener.
 */
package com.lanvezo.app.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.VideoCullingVO;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.dlna.TimeFormatter;
import app.util.GradientUtil;
import app.util.ImageAnimator;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class VideoHAdapter extends BaseQuickAdapter<VideoCullingVO, BaseViewHolder> {

    public VideoHSelectListener selectListener;
    public List<VideoCullingVO> data = new ArrayList<>();
    /**
     * Snapshot of isFeatureDisabled(), refreshed after each focus-triggered rebind.
     */
    public boolean nightMode = false;

    public VideoHAdapter(List<VideoCullingVO> data) {
        super(R.layout.videoqtitem, data);
        this.data = data;
        nightMode = BesApplication.getInstance().isFeatureDisabled();
    }

    @Override
    public void convert(BaseViewHolder helper, VideoCullingVO item) {
        RelativeLayout rl_anim = helper.itemView.findViewById(R.id.rl_anim);
        ImageView img_photo = helper.itemView.findViewById(R.id.img_photo);
        ImageView iv_anim_left = helper.itemView.findViewById(R.id.iv_anim_left);
        View v_left = helper.itemView.findViewById(R.id.v_left);
        TextView tv_tip = helper.itemView.findViewById(R.id.tv_tip);
        TextView tv_time = helper.itemView.findViewById(R.id.tv_time);
        TextView tv_name = helper.itemView.findViewById(R.id.tv_name);
        // The duration is written before anything else, so it is set even if the listener block
        // fails.
        tv_time.setText(TimeFormatter.formatDuration(item.duration));
        // Redraw the list when the display mode changed while the window was out of focus
        try {
            // The tag is read before registering and written afterwards. If
            // addOnWindowFocusChangeListener throws, setTag is skipped and the next bind of that
            // view tries again.
            if (v_left.getTag(R.id.v_left) == null) v_left.getViewTreeObserver().addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
                @Override
                public void onWindowFocusChanged(boolean hasFocus) {
                    // nightMode is updated after the rebind, so further focus events with an
                    // unchanged flag do nothing.
                    if (hasFocus && nightMode != BesApplication.getInstance().isFeatureDisabled()) {
                        notifyDataSetChanged();
                        nightMode = BesApplication.getInstance().isFeatureDisabled();
                    }
                }
            });
            v_left.setTag(R.id.v_left, Boolean.TRUE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both branches reset rl_anim and the title colour so recycled cards drop an old
        // selection; only selected cards start the animation.
        if (item.isselect) {
            ImageAnimator.startAnimation(iv_anim_left);
            rl_anim.setVisibility(View.VISIBLE);
            tv_name.setTextColor(android.graphics.Color.parseColor("#FF0C55"));
        } else {
            rl_anim.setVisibility(View.GONE);
            tv_name.setTextColor(android.graphics.Color.parseColor("#000000"));
        }
        // The label is shown only when its name and all three colours are non-empty; any empty
        // value hides tv_tip.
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
        // Only position 0 shows v_left; the else branch clears it on recycled cards.
        if (helper.getAdapterPosition() == 0) {
            v_left.setVisibility(View.VISIBLE);
        } else {
            v_left.setVisibility(View.GONE);
        }
        // For example, mediaName "Show" with mediaSubTitle "Part 1" gives "Show: Part 1", while a
        // null or empty subtitle leaves just "Show".
        String title = TextUtils.isEmpty(item.mediaSubTitle) ? item.mediaName : item.mediaName + ": " + item.mediaSubTitle;
        tv_name.setText(title);
        ImageLoader.loadTransversalNoAnimate(getContext(), img_photo, item.mediaCover);
        // Only the cover is clickable. selectListener is called without a null check, so
        // setOnSelectListener must run before any tap; the position is read at tap time.
        img_photo.setOnClickListener(v -> selectListener.onSelect(item, helper.getAdapterPosition()));
    }

    public void updateList(List<VideoCullingVO> data) {
        this.data = data;
        setList(data);
    }

    /**
     * Replaces any earlier listener.
     */
    public void setOnSelectListener(VideoHSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface VideoHSelectListener {
        void onSelect(VideoCullingVO data, int i);
    }
}

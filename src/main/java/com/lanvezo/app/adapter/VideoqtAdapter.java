/*
 * Binds VideoDramaVO entries into rows of the videoqtitem layout; convert runs each time a row is
 * bound. Each row shows a formatted duration, a title built from name and subtitle, a cover image
 * and an optional gradient corner tag. A selected entry also gets an animated icon and a highlight
 * colour. A listener added once per row view compares nightMode with the application flag when
 * focus returns, and rebinds all rows when they differ. Cover taps go to the DramaSelectListener
 * set through setOnSelectListener, with the row's current position.
 */
package com.lanvezo.app.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.VideoDramaVO;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.dlna.TimeFormatter;
import app.util.GradientUtil;
import app.util.ImageAnimator;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class VideoqtAdapter extends BaseQuickAdapter<VideoDramaVO, BaseViewHolder> {
    public DramaSelectListener selectListener;
    public List<VideoDramaVO> dataList = new ArrayList<>();
    /**
     * Flag value captured in the constructor and refreshed by a row's focus listener after it
     * triggers a rebind.
     */
    public boolean nightMode = false;

    public VideoqtAdapter(List<VideoDramaVO> datas) {
        super(R.layout.videoqtitem, datas);
        dataList = datas;
        nightMode = BesApplication.getInstance().isFeatureDisabled();
    }

    @Override
    public void convert(BaseViewHolder helper, VideoDramaVO item) {
        RelativeLayout rl_anim = helper.itemView.findViewById(R.id.rl_anim);
        ImageView img_photo = helper.itemView.findViewById(R.id.img_photo);
        ImageView iv_anim_left = helper.itemView.findViewById(R.id.iv_anim_left);
        View v_left = helper.itemView.findViewById(R.id.v_left);
        TextView tv_tip = helper.itemView.findViewById(R.id.tv_tip);
        TextView tv_time = helper.itemView.findViewById(R.id.tv_time);
        TextView tv_name = helper.itemView.findViewById(R.id.tv_name);
        tv_time.setText(TimeFormatter.formatDuration(item.duration));
        try {
            // Rebind all items when the mode changed while the window was out of focus
            if (v_left.getTag(R.id.v_left) == null) {
                // The view is tagged under its own id to mark that it already has a listener, so a
                // recycled row view that is bound many times registers only one.
                v_left.setTag(R.id.v_left, Boolean.TRUE);
                v_left.getViewTreeObserver().addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
                    @Override
                    public void onWindowFocusChanged(boolean hasFocus) {
                        if (hasFocus) {
                            if (nightMode != BesApplication.getInstance().isFeatureDisabled()) {
                                notifyDataSetChanged();
                                // The first listener to run updates nightMode right after
                                // rebinding, so other rows' listeners in the same focus event see
                                // equal values and skip.
                                nightMode = BesApplication.getInstance().isFeatureDisabled();
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both branches set visibility and colour because row views are recycled; without the else
        // branch, a previously selected row would keep its animation area.
        if (item.isselect) {
            ImageAnimator.startAnimation(iv_anim_left);
            rl_anim.setVisibility(View.VISIBLE);
            tv_name.setTextColor(Color.parseColor("#FF0C55"));
        } else {
            rl_anim.setVisibility(View.GONE);
            tv_name.setTextColor(Color.parseColor("#000000"));
        }

        if (!TextUtils.isEmpty(item.cornerMarkName)) {
            if (!TextUtils.isEmpty(item.leftBgColour) && !TextUtils.isEmpty(item.rightBgColour) && !TextUtils.isEmpty(item.nameColor)) {
                GradientUtil.applyTopCornerGradient(item.leftBgColour, item.rightBgColour, item.nameColor, item.cornerMarkName, 8.0F, tv_tip);
                tv_tip.setVisibility(View.VISIBLE);
            } else {
                tv_tip.setVisibility(View.GONE);
            }
        } else {
            tv_tip.setVisibility(View.GONE);
        }
        // Only position 0 shows the leading v_left spacer; positions 1 and up hide it, which also
        // clears it from recycled views.
        if (helper.getAdapterPosition() == 0) {
            v_left.setVisibility(View.VISIBLE);
        } else {
            v_left.setVisibility(View.GONE);
        }
        // For example, mediaName "Ep 1" with mediaSubTitle "Start" gives "Ep 1: Start"; an empty
        // or null subtitle shows the name alone.
        tv_name.setText(TextUtils.isEmpty(item.mediaSubTitle) ? item.mediaName : item.mediaName + ": " + item.mediaSubTitle);
        ImageLoader.loadTransversalNoAnimate(getContext(), img_photo, item.mediaCover);
        // The position is read when the tap happens, not at bind time, so it follows later moves
        // of the row.
        img_photo.setOnClickListener(v -> selectListener.onDramaSelected(item, helper.getAdapterPosition()));
    }

    public void updateList(List<VideoDramaVO> datas) {
        dataList = datas;
        setList(dataList);
    }

    public void setOnSelectListener(DramaSelectListener listener) {
        this.selectListener = listener;
    }

    public interface DramaSelectListener {
        void onDramaSelected(VideoDramaVO item, int position);
    }
}

/*
 * Binds VideoDetailsBean.SeasonBean entries into videodetailsxj_item rows that show each season's
 * title. A selected season gets #FF0C55 text in the regular typeface, and the others #666666 text
 * in bold. Position 0 also shows v_left. A window-focus listener, registered once per v_left view
 * through a tag, rebinds everything when isFeatureDisabled() differs from nightMode, although
 * convert itself does not read that flag. Taps go to the XjSelectListener with the season and its
 * position.
 */
package com.lanvezo.app.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.CornerMarkVo;
import com.lanvezo.app.model.databean.VideoDetailsBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.GradientUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoDetailsxjAdapter extends BaseQuickAdapter<VideoDetailsBean.SeasonBean, BaseViewHolder> {
    public XjSelectListener selectListener;
    /**
     * Points at the list passed to the constructor or to updateList.
     */
    public List<VideoDetailsBean.SeasonBean> data = new ArrayList<>();
    /**
     * Snapshot of isFeatureDisabled(), refreshed after each focus-triggered rebind.
     */
    public boolean nightMode = false;

    public VideoDetailsxjAdapter(List<VideoDetailsBean.SeasonBean> data) {
        super(R.layout.videodetailsxj_item, data);
        this.data = data;
        nightMode = BesApplication.getInstance().isFeatureDisabled();
    }

    @Override
    public void convert(BaseViewHolder helper, VideoDetailsBean.SeasonBean item) {
        View v_left = helper.itemView.findViewById(R.id.v_left);
        TextView tv_num = helper.itemView.findViewById(R.id.tv_num);
        // Redraw the list when the display mode changed while the window was out of focus
        try {
            // The tag is set before the listener is added, so a view that has been seen once is
            // never registered again, even if adding the listener threw.
            if (v_left.getTag(R.id.v_left) == null) {
                v_left.setTag(R.id.v_left, Boolean.TRUE);
                v_left.getViewTreeObserver().addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
                    @Override
                    public void onWindowFocusChanged(boolean hasFocus) {
                        // After notifyDataSetChanged the snapshot is updated, so later listeners
                        // and later focus events with an unchanged flag do nothing.
                        if (hasFocus && nightMode != BesApplication.getInstance().isFeatureDisabled()) {
                            notifyDataSetChanged();
                            nightMode = BesApplication.getInstance().isFeatureDisabled();
                        }
                    }
                });
            }
        } catch (Exception e) {
            // A registration failure is printed and the row still binds.
            e.printStackTrace();
        }

        // Only position 0 shows v_left; the else branch resets recycled rows.
        if (helper.getAdapterPosition() == 0) {
            v_left.setVisibility(View.VISIBLE);
        } else {
            v_left.setVisibility(View.GONE);
        }
        tv_num.setText(item.getTitle());
        // Both colour and typeface come from isSelect on every bind. true gives #FF0C55 with the
        // regular face and false gives #666666 with the bold face, so a recycled row never keeps
        // the previous item's style.
        tv_num.setTextColor(android.graphics.Color.parseColor(item.isSelect ? "#FF0C55" : "#666666"));
        tv_num.setTypeface(item.isSelect ? BesApplication.getInstance().getTypefaceRegular() : BesApplication.getInstance().getTypefaceBold());
        // The position is read when the row is tapped, not when it is bound.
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
     * Keeps the data field on the new list and hands that same list to setList to refresh the
     * rows.
     */
    public void updateList(List<VideoDetailsBean.SeasonBean> data) {
        this.data = data;
        setList(data);
    }

    /**
     * Replaces any earlier listener; null stops tap forwarding.
     */
    public void setOnSelectListener(XjSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface XjSelectListener {
        void onSelect(VideoDetailsBean.SeasonBean data, int i);
    }

    /**
     * A null mark leaves markView untouched. Otherwise the gradient label is shown only when both
     * background colours and the name colour are non-empty.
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

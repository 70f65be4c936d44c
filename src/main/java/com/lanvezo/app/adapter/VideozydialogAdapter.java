/*
 * Binds VideoDramaVO entries into rows of the videozydialogitem layout, with duration, title,
 * cover, an optional gradient corner tag and an animated marker for the selected entry. Instead of
 * registering per row, it adds one shared focus listener to the RecyclerView's ViewTreeObserver
 * when the adapter attaches and removes it when it detaches. When focus returns, that listener
 * compares nightMode with the application flag and rebinds all rows if they differ. convert reads
 * the flag directly to pick the unselected title colour. Row taps report the entry and current
 * position to the ZyDialogSelectListener when one is set.
 */
package com.lanvezo.app.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.CornerMarkVo;
import com.lanvezo.app.model.databean.VideoDramaVO;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.dlna.TimeFormatter;
import app.util.GradientUtil;
import app.util.ImageAnimator;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class VideozydialogAdapter extends BaseQuickAdapter<VideoDramaVO, BaseViewHolder> {
    public ZyDialogSelectListener selectListener;
    public List<VideoDramaVO> dataList = new ArrayList<>();

    /**
     * Holds the flag from the constructor, and is refreshed only by focusListener after it
     * requests a rebind.
     */
    public boolean nightMode = false;

    // Rebind all items when the mode changed while the window was out of focus
    private final ViewTreeObserver.OnWindowFocusChangeListener focusListener = new ViewTreeObserver.OnWindowFocusChangeListener() {
        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
            // Losing focus does nothing; only regaining it triggers the comparison and a possible
            // rebind.
            if (hasFocus) {
                if (nightMode != BesApplication.getInstance().isFeatureDisabled()) {
                    notifyDataSetChanged();
                    // nightMode is updated after the rebind request, so a second focus gain with
                    // an unchanged flag does not rebind again.
                    nightMode = BesApplication.getInstance().isFeatureDisabled();
                }
            }
        }
    };

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        try {
            // The try/catch stops a failure to register, such as an observer that is no longer
            // alive, from escaping the attach callback.
            recyclerView.getViewTreeObserver().addOnWindowFocusChangeListener(focusListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        try {
            // Passing the same final focusListener instance undoes the registration made on
            // attach, so the detached RecyclerView's observer no longer calls back into this
            // adapter.
            recyclerView.getViewTreeObserver().removeOnWindowFocusChangeListener(focusListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public VideozydialogAdapter(List<VideoDramaVO> datas) {
        super(R.layout.videozydialogitem, datas);
        dataList = datas;
        nightMode = BesApplication.getInstance().isFeatureDisabled();
    }

    private void applyCornerMark(CornerMarkVo item, TextView setIntoView) {
        if (item != null) {
            if (!TextUtils.isEmpty(item.getBackgroundLeftColor()) && !TextUtils.isEmpty(item.getBackgroundRightColor()) && !TextUtils.isEmpty(item.getNameColor())) {
                GradientUtil.applyTopCornerGradient(item.getBackgroundLeftColor(), item.getBackgroundRightColor(), item.getNameColor(), item.getCornerMarkName(), 8.0F, setIntoView);
                setIntoView.setVisibility(View.VISIBLE);
            } else {
                setIntoView.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void convert(BaseViewHolder helper, final VideoDramaVO item) {
        ImageView img_photo = helper.itemView.findViewById(R.id.img_photo);
        ImageView iv_anim = helper.itemView.findViewById(R.id.iv_anim);
        TextView tv_tip = helper.itemView.findViewById(R.id.tv_tip);
        TextView tv_time = helper.itemView.findViewById(R.id.tv_time);
        TextView tv_name = helper.itemView.findViewById(R.id.tv_name);
        tv_time.setText(TimeFormatter.formatDuration(item.duration));
        // For example, mediaName "Ep 1" with mediaSubTitle "Start" shows "Ep 1: Start"; an empty
        // or null subtitle leaves just the name.
        tv_name.setText(TextUtils.isEmpty(item.mediaSubTitle) ? item.mediaName : item.mediaName + ": " + item.mediaSubTitle);
        ImageLoader.loadTransversalNoAnimate(getContext(), img_photo, item.mediaCover);
        // Selected rows look the same in both flag states; only the unselected title colour
        // depends on the flag, #E2E3E5 when it is set and #1D1D1D otherwise.
        if (BesApplication.getInstance().isFeatureDisabled()) {
            if (item.isselect) {
                iv_anim.setVisibility(View.VISIBLE);
                ImageAnimator.startAnimation(iv_anim);
                tv_name.setTextColor(Color.parseColor("#ED0022"));
            } else {
                iv_anim.setVisibility(View.GONE);
                tv_name.setTextColor(Color.parseColor("#E2E3E5"));
            }
        } else {
            if (item.isselect) {
                iv_anim.setVisibility(View.VISIBLE);
                ImageAnimator.startAnimation(iv_anim);
                tv_name.setTextColor(Color.parseColor("#ED0022"));
            } else {
                iv_anim.setVisibility(View.GONE);
                tv_name.setTextColor(Color.parseColor("#1D1D1D"));
            }
        }

        // The tag shows only with a non-empty name and all three colours; otherwise it is hidden,
        // so a recycled row drops any earlier tag.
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
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that arrive before setOnSelectListener is called are dropped; the position
                // is read at tap time, not at bind time.
                if (null != selectListener) {
                    selectListener.onZyDramaSelected(item, helper.getAdapterPosition());
                }
            }
        });
    }

    public void updateList(List<VideoDramaVO> datas) {
        dataList = datas;
        setList(dataList);
    }

    public void setOnSelectListener(ZyDialogSelectListener listener) {
        this.selectListener = listener;
    }

    public interface ZyDialogSelectListener {
        void onZyDramaSelected(VideoDramaVO item, int position);
    }
}

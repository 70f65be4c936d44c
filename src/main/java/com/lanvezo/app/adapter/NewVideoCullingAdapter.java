/*
 * Binds each VideoCullingVO to a row of a BaseQuickAdapter list. The look of a row depends on
 * AppConfig.isModeOne() and the item's isselect flag. In convert, the row gets its corner tip
 * first. A selected row then swaps its bottom layout for an animated play icon, and every row gets
 * its name, duration and cover. A tap on an unselected row goes to the CullingSelectListener
 * registered through setOnSelectListener. The adapter never changes isselect itself, so the
 * highlight only moves when the data changes and the rows are bound again.
 */
package com.lanvezo.app.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.VideoCullingVO;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.ImageAnimator;
import app.util.ImageLoader;
import app.util.AppConfig;
import app.util.DurationFormat;
import app.util.GradientUtil;

import java.util.ArrayList;
import java.util.List;

public class NewVideoCullingAdapter extends BaseQuickAdapter<VideoCullingVO, BaseViewHolder> {


    /**
     * Set through setOnSelectListener; the click handler in convert calls it for rows whose item
     * is not selected.
     */
    public CullingSelectListener selectListener;
    /**
     * The constructor replaces this empty list with data, so from then on it is the same object
     * the base adapter holds.
     */
    public List<VideoCullingVO> items = new ArrayList<>();

    public NewVideoCullingAdapter(List<VideoCullingVO> data) {
        super(R.layout.newitem_video_culling, data);
        items = data;
    }

    @Override
    public void convert(BaseViewHolder holder, VideoCullingVO item) {
        RelativeLayout bottomLayout = holder.itemView.findViewById(R.id.rl_bottom);
        ImageView photoImage = holder.itemView.findViewById(R.id.img_photo);
        TextView tvName = holder.itemView.findViewById(R.id.tv_name);
        TextView tvTime = holder.itemView.findViewById(R.id.tv_time);
        View vStart = holder.itemView.findViewById(R.id.v_start);
        ImageView ivPlay = holder.itemView.findViewById(R.id.iv_play);
        TextView tvTip = holder.itemView.findViewById(R.id.tv_tip);
        // In mode one the name starts white, and the tip is shown only when cornerMarkName and all
        // three colour fields are non-empty. Outside mode one the tip is always hidden. Every
        // branch sets the tip's visibility, so a recycled row that showed a tip loses it when
        // bound to an item without one.
        if (AppConfig.isModeOne()) {
            tvName.setTextColor(ContextCompat.getColor(getContext(), R.color.white));

            if (!TextUtils.isEmpty(item.cornerMarkName)) {
                if (!TextUtils.isEmpty(item.leftBgColour) && !TextUtils.isEmpty(item.rightBgColour) && !TextUtils.isEmpty(item.nameColor)) {
                    // Passes both background colours, the text colour, the label and a radius of
                    // 8.0F to GradientUtil, which styles tvTip.
                    GradientUtil.applyTopCornerGradient(item.leftBgColour, item.rightBgColour, item.nameColor, item.cornerMarkName, 8.0F, tvTip);
                    tvTip.setVisibility(View.VISIBLE);

                } else {
                    tvTip.setVisibility(View.GONE);

                }
            } else {
                tvTip.setVisibility(View.GONE);

            }
        }else{
            tvTip.setVisibility(View.GONE);
        }

        // A selected row hides the bottom layout and starts the mode-specific play icon animating.
        // Its name colour overrides the white set above. An unselected row restores the bottom
        // layout, hides the icon and resets the colour, so no recycled row keeps the highlighted
        // look.
        if (item.isselect) {
            bottomLayout.setVisibility(View.GONE);
            ivPlay.setVisibility(View.VISIBLE);
            if (AppConfig.isModeOne()) {
                tvName.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
                ivPlay.setImageResource(R.drawable.videostartshow);
            } else {
                tvName.setTextColor(ContextCompat.getColor(getContext(), R.color.mode_children));
                ivPlay.setImageResource(R.drawable.eldvideostartshow);

            }
            ImageAnimator.startAnimation(ivPlay);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            ivPlay.setVisibility(View.GONE);
            if (AppConfig.isModeOne()) {
                tvName.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            } else {
                tvName.setTextColor(ContextCompat.getColor(getContext(), R.color.search_c));
            }
        }

        // Only the row at adapter position 0 shows vStart; position 1 and every later row hide it.
        if (holder.getAdapterPosition() == 0) {
            vStart.setVisibility(View.VISIBLE);
        } else {
            vStart.setVisibility(View.GONE);
        }
        tvName.setText(item.mediaName);
        tvName.setTypeface(BesApplication.getInstance().getTypefaceBold());

        tvTime.setText(DurationFormat.formatDurationInt(item.duration));
        ImageLoader.loadTransversalNoAnimate(getContext(),photoImage ,item.mediaCover);
        // The listener is set again on every bind and captures this item. The position is read
        // when the tap happens, so it reflects any moves since binding. Taps on the item that is
        // already selected are ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!item.isselect) {
                    selectListener.onCullingSelect(item, holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * items keeps pointing at the same list that is handed to setList.
     */
    public void replaceItems(List<VideoCullingVO> items) {
        this.items = items;
        // setList replaces the adapter data and refreshes the list, which runs convert again with
        // the new isselect values.
        setList(items);
    }

    public void setOnSelectListener(CullingSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * position is the adapter position at the moment of the tap, not at bind time.
     */
    public interface CullingSelectListener {
        void onCullingSelect(VideoCullingVO item, int position);
    }

}

/*
 * Fills grid cells from VideoRecommandVO entries. Each cell has a cover, the name shown both in
 * tvName and in tvImg, and an optional corner tip. Cell size comes from itemWidth and itemHeight,
 * which only replaceItems computes, right before it hands over the list. Until that first call,
 * both sizes are 0, the int default. The first three adapter positions show vStart, and the width
 * is one third of the usable span. A tap on the cover passes only the item to MoreSelectListener;
 * this adapter has no selected state.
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
import com.lanvezo.app.model.databean.VideoRecommandVO;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.dlna.AndroidUtils;
import app.util.ImageLoader;
import app.util.AppConfig;
import app.util.GradientUtil;
import com.blankj.utilcode.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import com.blankj.utilcode.util.ScreenUtils;

public class NewVideoMoreAdapter extends BaseQuickAdapter<VideoRecommandVO, BaseViewHolder> {


    /**
     * Set through setOnSelectListener; called when a cell's cover image is tapped.
     */
    public MoreSelectListener selectListener;
    /**
     * Computed only in replaceItems and applied to rl's layout params on every bind.
     */
    public int itemWidth;
    public int itemHeight;
    /**
     * The constructor replaces this empty list with data.
     */
    public List<VideoRecommandVO> items = new ArrayList<>();

    public NewVideoMoreAdapter(List<VideoRecommandVO> data) {
        super(R.layout.newitem_grid_common, data);
        items = data;
    }

    @Override
    public void convert(BaseViewHolder holder, VideoRecommandVO item) {
        ImageView photoImage = holder.itemView.findViewById(R.id.img_photo);
        TextView tvName = holder.itemView.findViewById(R.id.tv_name);
        View vStart = holder.itemView.findViewById(R.id.v_start);
        View vBg = holder.itemView.findViewById(R.id.v_bg);
        TextView tvImg = holder.itemView.findViewById(R.id.tv_img);
        RelativeLayout rl = holder.itemView.findViewById(R.id.rl);
        View vyy = holder.itemView.findViewById(R.id.v_yy);
        ImageView ivgadient = holder.itemView.findViewById(R.id.imagejianbian);
        TextView tvTip = holder.itemView.findViewById(R.id.tv_tip);
        // The gradient image is hidden on every bind, whatever the item.
        ivgadient.setVisibility(View.GONE);
        // The tip shows only when cornerMarkName and all three colour fields are non-empty; every
        // branch sets its visibility for recycled cells.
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
        // New layout params are built on each bind, so every cell takes the size from the most
        // recent replaceItems call.
        LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        rl.setLayoutParams(llParam);
        // Adapter positions 0, 1 and 2 show vStart; position 3 and every later cell hide it.
        if (holder.getAdapterPosition() < 3) {
            vStart.setVisibility(View.VISIBLE);
        } else {
            vStart.setVisibility(View.GONE);
        }
        // The name colour is set only in mode one; in the other mode it keeps whatever colour the
        // layout gives it.
        if (AppConfig.isModeOne()) {
            tvName.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        }
        tvName.setText(item.name);
        tvImg.setText(item.name);
        tvName.setTypeface(BesApplication.getInstance().getTypefaceBold());

        ImageLoader.loadCoverWithTextStyle(getContext(), photoImage, item.cover, tvImg, vBg);
        // The listener is on photoImage, not on the whole item view, so only taps on the cover are
        // reported.
        photoImage.setOnClickListener(v -> {
            selectListener.onMoreSelect(item);
        });
    }

    public void replaceItems(List<VideoRecommandVO> items) {
        this.items = items;
        // Integer division drops the remainder. For example, if playCountA is 1080 and dpToPx
        // returns 90 for 30, itemWidth is (1080 - 90) / 3 = 330. Sizes are set before setList, so
        // the new list binds with them.
        itemWidth = (AppConfig.playCountA - AndroidUtils.dpToPx(getContext(), 30.0F)) / 3;
        Log.e("wwww",itemWidth+"---"+ScreenUtils.getScreenWidth()+"---"+AndroidUtils.dpToPx(getContext(), 30.0F));
        // The height does not depend on the screen width; it is the pixel size of 176dp.
        itemHeight = AndroidUtils.dpToPx(getContext(), 176.0F);
        setList(items);
    }

    public void setOnSelectListener(NewVideoMoreAdapter.MoreSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface MoreSelectListener {
        void onMoreSelect(VideoRecommandVO item);
    }

}

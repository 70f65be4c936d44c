/*
 * Binds gift cells that show a name, a static image, a price or points label and a selection
 * background. The spacing around each cell depends on two things shared across rows: the size of
 * giftList, which comes from the constructor or updateGifts, and the multiSelect flag. For each
 * bind, convert builds a new SvgaAnimationHelper on the gift view. Only the selected gift plays
 * its animated URL, and every other cell keeps its static image. Clicks report the item and
 * position to the GiftSelectListener, which is left to change isSelect and refresh the rows.
 */
package com.lanvezo.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.GiftBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.opensource.svgaplayer.SVGAImageView;

import app.util.ImageLoader;
import app.util.SvgaAnimationHelper;

import java.util.ArrayList;
import java.util.List;

public class GiftTwoAdapter extends BaseQuickAdapter<GiftBean, BaseViewHolder> {
    public List<GiftBean> giftList = new ArrayList<>();
    public GiftSelectListener selectListener;
    public boolean multiSelect;


    public boolean isMultiSelect() {
        return multiSelect;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public GiftTwoAdapter(List<GiftBean> data) {
        super(R.layout.adapter_live_lwcjrvitem_layout, data);
        giftList = data;
    }

    public void updateGifts(List<GiftBean> gifts) {
        giftList = gifts;
        setList(gifts);
    }

    public void setOnSelectListener(GiftSelectListener listener) {
        selectListener = listener;
    }

    @Override
    public void convert(BaseViewHolder helper, GiftBean item) {
        LinearLayout lin = helper.itemView.findViewById(R.id.lin);
        TextView tvName = helper.itemView.findViewById(R.id.tv_name);
        View top = helper.itemView.findViewById(R.id.v_top);
        View leftV = helper.itemView.findViewById(R.id.v_left);
        View rightV = helper.itemView.findViewById(R.id.v_right);
        View bottomV = helper.itemView.findViewById(R.id.v_bottom);
        // Spacing is decided from the whole list, not the row. With five or more gifts every cell
        // shows its bottom spacer, and with four or fewer none do.
        if (giftList.size() > 4) {
            bottomV.setVisibility(View.VISIBLE);
        } else {
            bottomV.setVisibility(View.GONE);
        }
        tvName.setText(item.getGiftName());

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) top.getLayoutParams();
        // In multi-select mode only the first four positions (0 to 3) keep a top spacer. It is
        // raised to dp_40 only when the list has more than four gifts. In single-select mode every
        // cell shows a dp_12 top spacer.
        if (multiSelect) {
            if (helper.getAdapterPosition() > 3) {
                top.setVisibility(View.GONE);
            } else {
                top.setVisibility(View.VISIBLE);
            }
            if (giftList.size() > 4) {
                params.height = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_40);
                top.setLayoutParams(params);
            }
        } else {
            top.setVisibility(View.VISIBLE);
            params.height = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_12);
            top.setLayoutParams(params);
        }

        ImageView ivCoin = helper.itemView.findViewById(R.id.iv_coin);
        SVGAImageView ivImage = helper.itemView.findViewById(R.id.iv_gift);
        // A new helper is made on every bind and reset before the static image is loaded. This is
        // because a recycled view may still belong to another gift.
        SvgaAnimationHelper svga = new SvgaAnimationHelper(getContext(), ivImage);
        svga.reset();
        ImageLoader.loadImage(getContext(), ivImage, item.getGiftStaticUrl());

        TextView tvCoin = helper.itemView.findViewById(R.id.tv_coin);
        // Points gifts show the points icon with getPoints and one suffix. Other gifts show the
        // coin icon with getPrice and a different suffix.
        if (item.isPoint()) {
            ivCoin.setImageResource(R.mipmap.myicon_jifen);
            tvCoin.setText(item.getPoints() + "积分");
        } else {
            ivCoin.setImageResource(R.mipmap.icon_jinbi);
            tvCoin.setText(item.getPrice() + "豆");
        }

        //边角处理
        leftV.setVisibility(View.VISIBLE);
        rightV.setVisibility(View.VISIBLE);

        //刷新选中状态
        if (item.isSelect()) {
            lin.setBackgroundResource(R.mipmap.giftselectbg);

            //播放动画
            svga.play(item.getGiftUrl());
        } else {
            lin.setBackgroundResource(R.color.transparent);
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The click position is taken from the holder at tap time, so it reflects any move
               // since binding.
               if (selectListener != null) {
                   selectListener. onSelect(item, helper.getAdapterPosition());
               }
            }
        });
    }

    public interface GiftSelectListener {
        void onSelect(GiftBean giftBean, int position);
    }

}

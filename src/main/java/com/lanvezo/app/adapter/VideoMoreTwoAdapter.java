/*
 * Binds VideoRecommandVOTWO entries into newitem_grid_commontwo cells with a cover, a bold name,
 * update info, one line of secondary text and an optional gradient corner label. The first three
 * positions show v_start. Taps on a whole cell go to the MoreTwoSelectListener with the entry
 * only, without a position. spanCount and rowCount are public fields that convert does not read.
 */
package com.lanvezo.app.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.VideoRecommandVOTWO;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.GradientUtil;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class VideoMoreTwoAdapter extends BaseQuickAdapter<VideoRecommandVOTWO, BaseViewHolder> {
    public int spanCount;
    public int rowCount;
    public MoreTwoSelectListener selectListener;
    /**
     * Points at the list passed to the constructor or to updateList.
     */
    public List<VideoRecommandVOTWO> data = new ArrayList<>();

    public VideoMoreTwoAdapter(List<VideoRecommandVOTWO> data) {
        super(R.layout.newitem_grid_commontwo, data);
        this.data = data;
    }

    @Override
    public void convert(BaseViewHolder helper, VideoRecommandVOTWO item) {
        ImageView img_photo = helper.itemView.findViewById(R.id.img_photo);
        TextView tv_name = helper.itemView.findViewById(R.id.tv_name);
        View v_start = helper.itemView.findViewById(R.id.v_start);
        View v_bg = helper.itemView.findViewById(R.id.v_bg);
        // The view with id tv_tags is held as tv_actor.
        TextView tv_actor = helper.itemView.findViewById(R.id.tv_tags);
        RelativeLayout rl = helper.itemView.findViewById(R.id.rl);
        TextView tv_tip = helper.itemView.findViewById(R.id.tv_tip);
        TextView tv_updateinfo = helper.itemView.findViewById(R.id.tv_updateinfo);
        // Falls back to an empty string so a recycled cell does not keep an old value.
        tv_updateinfo.setText(!TextUtils.isEmpty(item.updateInfo) ? item.updateInfo : "");
        // The order is subTitle, then displayTags, then empty text. For example, an empty subTitle
        // with displayTags "Drama" shows "Drama".
        if (!TextUtils.isEmpty(item.subTitle)) {
            tv_actor.setText(item.subTitle);
        } else {
            if (!TextUtils.isEmpty(item.displayTags)) {
                tv_actor.setText(item.displayTags);
            } else {
                tv_actor.setText("");
            }
        }
        // The label is shown only when its name and all three colours are non-empty, and hidden in
        // every other case.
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
        // Positions 0, 1 and 2 show v_start; from position 3 on it is hidden.
        if (helper.getAdapterPosition() < 3) {
            v_start.setVisibility(View.VISIBLE);
        } else {
            v_start.setVisibility(View.GONE);
        }
        tv_name.setText(item.name);
        tv_name.setTypeface(BesApplication.getInstance().getTypefaceBold());
        ImageLoader.loadTransversalNoAnimate(getContext(), img_photo, item.cover);
        // Called without a null check, so a listener must be set before any cell is tapped.
        helper.itemView.setOnClickListener(v -> selectListener.onSelect(item));
    }

    /**
     * Keeps the data field on the new list and passes the same list to setList.
     */
    public void updateList(List<VideoRecommandVOTWO> data) {
        this.data = data;
        setList(data);
    }

    public void setOnSelectListener(MoreTwoSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface MoreTwoSelectListener {
        void onSelect(VideoRecommandVOTWO data);
    }
}

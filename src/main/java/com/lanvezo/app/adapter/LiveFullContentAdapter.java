/*
 * Lists the streams of a live studio in a full-screen picker, one row per stream with a cover,
 * title, live or replay badge and a VIP corner icon. convert styles the selected row with a
 * visible background, red title and running animation. It passes clicks on unselected rows to
 * OnContentSelectListener. setData swaps in a new list through BaseQuickAdapter's setNewInstance.
 */
package com.lanvezo.app.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvezo.app.R;
import com.lanvezo.app.model.livebean.LiveStudioStreamRelVoList;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.ImageAnimator;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class LiveFullContentAdapter extends BaseQuickAdapter<LiveStudioStreamRelVoList, BaseViewHolder> {
    private List<LiveStudioStreamRelVoList> dataList = new ArrayList<>();
    private OnContentSelectListener selectListener;


    public LiveFullContentAdapter(List<LiveStudioStreamRelVoList> data) {
        super(R.layout.live_full_content_item, data);
        dataList = data;
    }

    public void setData(List<LiveStudioStreamRelVoList> data) {
        dataList = data;
        setNewInstance(data);
        notifyDataSetChanged();
    }

    public void setOnSelectListener(OnContentSelectListener listener) {
        selectListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, LiveStudioStreamRelVoList item) {
        ImageView img = (ImageView) holder.itemView.findViewById(R.id.img);
        ImageView ivAnim = (ImageView) holder.itemView.findViewById(R.id.iv_anim_left);
        TextView name = (TextView) holder.itemView.findViewById(R.id.tv_name);
        ImageView ivLiveLogo = (ImageView) holder.itemView.findViewById(R.id.iv_live_logo);
        TextView playState = (TextView) holder.itemView.findViewById(R.id.tv_play_state);
        View bg = (View) holder.itemView.findViewById(R.id.view_bg);
        // A null or empty title is shown as an empty string.
        name.setText(!TextUtils.isEmpty(item.getTitle()) ? item.getTitle() : "");
        ImageLoader.loadTransversalNoAnimate(getContext(), img, item.getCover());

        // Both branches set every styled view, so a recycled row never keeps the previous item's
        // selection look.
        if (item.isIsselect()) {
            bg.setVisibility(View.VISIBLE);
            name.setTextColor(Color.parseColor("#ED0022"));
            ivAnim.setVisibility(View.VISIBLE);
            ImageAnimator.startAnimation(ivAnim);
        } else {
            bg.setVisibility(View.GONE);
            name.setTextColor(Color.parseColor("#E2E3E5"));
            ivAnim.setVisibility(View.GONE);

        }

        // A type of "1", compared case-insensitively, marks a live stream. Any other value,
        // including null, is shown as a replay.
        if ("1".equalsIgnoreCase(item.getType())) {
            ivLiveLogo.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.shape_circle_live_red));
            playState.setText("直播中");

        } else {
            ivLiveLogo.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.shape_circle_live_back_white));
            playState.setText("回放");

        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the row that is already selected does nothing. The position is read at
                // click time, so it follows later changes to the list.
                if (selectListener != null && !item.isIsselect()) {
                    selectListener.onItemSelected(item, holder.getAdapterPosition());
                }
            }
        });

        //标签角标
        ImageView ivCorner = (ImageView) holder.itemView.findViewById(R.id.iv_corner);
        // The corner is made visible first because status 2 hides it and the row may be recycled.
        // Values 0, 1 and 3 pick the unpay, pay and limited icons, and any other value keeps
        // whatever drawable the view already has.
        ivCorner.setVisibility(View.VISIBLE);
        switch (item.getStreamVipStatus()) {
            case 0:
                ivCorner.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.icon_live_unpay_corner));
                break;
            case 1:
                ivCorner.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.icon_live_pay_corner));
                break;
            case 2:
                ivCorner.setVisibility(View.GONE);
                break;
            case 3:
                ivCorner.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.icon_live_limited_corner));
                break;
        }
    }


    public interface OnContentSelectListener {
        void onItemSelected(LiveStudioStreamRelVoList bean, int position);
    }

}

/*
 * Binds the videos of an album to rows, marking the selected video with an animated play icon and
 * a red title and hiding its bottom bar. Each row also shows a formatted praise count, a duration
 * and an optional corner tag, which is drawn as a gradient only when its name and all three
 * colours are present. updateItems replaces the shown list. A tap on an unselected video reports
 * the video and its current position to the listener set through setOnSelectListener, which must
 * be set before rows are tapped.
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
import com.lanvezo.app.model.databean.SpotBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.AppUtils;
import app.util.DurationFormat;
import app.util.GradientUtil;
import app.util.ImageAnimator;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AlbumVideoAdapter extends BaseQuickAdapter<SpotBean, BaseViewHolder> {

    /**
     * Same reference as the list given to the constructor or to the latest updateItems call.
     */
    public List<SpotBean> items = new ArrayList<>();





    public AlbumVideoAdapter(List<SpotBean> items) {
        super(R.layout.album_video_item,items);

        this.items = items;
    }

    public   void updateItems(List<SpotBean> items){
        this.items = items;
        setList(items);
        Log.e("fdff","123");
    }
    @Override
    public void convert(BaseViewHolder helper, SpotBean item) {
        TextView mTvTip =helper.itemView.findViewById(R.id.tv_tip);
        LinearLayout llItem = helper.itemView.findViewById(R.id.ll_item);
        ImageView imgPhoto = helper.itemView.findViewById(R.id.img_photo);
        TextView mTvName = helper.itemView.findViewById(R.id.tv_name);
        View hBg = helper.itemView.findViewById(R.id.h_bg);
        ImageView mIvPlay =helper.itemView.findViewById(R.id.iv_play);
        TextView mTvImg = helper.itemView.findViewById(R.id.tv_img);
        TextView tvPraise =helper.itemView.findViewById(R.id.tv_praise);

        // The praise count is turned into a string before formatting, so formatCountW receives it
        // as text.
        tvPraise.setText(AppUtils.formatCountW(item.getPraiseCount()+""));
        // A null or empty title is shown as an empty string.
        mTvName.setText(TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
        RelativeLayout rlBottom = helper.itemView.findViewById(R.id.rl_bottom);
        TextView mTvTime = helper.itemView.findViewById(R.id.tv_time);
        mTvTime.setText(DurationFormat.formatDurationInt(item.getDuration()));
        mTvTime.setTypeface(BesApplication.getInstance().getTypefaceBold());
        // Both branches set the play icon, the title colour and the bottom bar, so a recycled row
        // never keeps the look of a previously selected video.
        if(item.isSelect()){
            mIvPlay.setVisibility(View.VISIBLE);
            mTvName.setTextColor(ContextCompat.getColor(getContext(),R.color.red));

            mIvPlay.setImageResource(R.drawable.videostartshow);
            ImageAnimator.startAnimation(mIvPlay);
            rlBottom.setVisibility(View.GONE);
        }else {
            rlBottom.setVisibility(View.VISIBLE);
            mIvPlay.setVisibility(View.GONE);
            mTvName.setTextColor(ContextCompat.getColor(getContext(),R.color.spot_album));

        }
        // The tag needs a name plus a left, right and text colour; if any of the four is null or
        // empty it is hidden, so a name with no right colour still hides it.
        if(!TextUtils.isEmpty(item.getCornerMarkName())) {
            if(TextUtils.isEmpty(item.getLeftBgColour())||TextUtils.isEmpty(item.getRightBgColour())||TextUtils.isEmpty(item.getNameColor())) {
                mTvTip.setVisibility(View.GONE);

            }else {
                // The helper builds the tag's gradient background and text from the three colours
                // and the name before the tag is made visible.
                GradientUtil.applyTopCornerGradient(item.getLeftBgColour(), item.getRightBgColour(),item.getNameColor(), item.getCornerMarkName(),8f, mTvTip);
                mTvTip.setVisibility(View.VISIBLE);
            }
        }else {
            mTvTip.setVisibility(View.GONE);

        }
        mTvName.setTypeface(BesApplication.getInstance().getTypefaceBold());
        ImageLoader.loadCoverWithTextStyle(getContext(),imgPhoto,item.getBgCover(),mTvImg,hBg);

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the already selected video does nothing, and the position is read at
                // tap time rather than bind time.
                if(!item.isSelect())
                {
                    selectListener.onItemClick(item,helper.getAdapterPosition());
                }
            }
        });
    }

    public  OnAlbumVideoSelectListener selectListener;

    public void setOnSelectListener(OnAlbumVideoSelectListener listener) {
        selectListener = listener;
    }

     public interface OnAlbumVideoSelectListener {
        void onItemClick(SpotBean bean, int position);
    }
}

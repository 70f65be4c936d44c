/*
 * Binds a list of video entries to rows, marking the selected entry with an animation and
 * colouring its text by one of two display modes. The constructor caches the application's
 * feature-disabled flag in childMode. When the window regains focus in mode one, each row's focus
 * listener compares that cache with the current flag and redraws every row if it changed.
 * updateItems replaces the data, convert fills one row, and a tap on an unselected row reports the
 * entry and its current position to the listener set through setOnSelectListener.
 */
package com.lanvezo.app.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.ui.eld.bean.EldVideoTitleListeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.time.DurationFormatter;
import app.util.AppConfig;
import app.util.ImageAnimator;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AdultVideoAdapter extends BaseQuickAdapter<EldVideoTitleListeBean, BaseViewHolder> {

    /**
     * Holds the same list reference passed to the constructor or to the latest updateItems call.
     */
    public List<EldVideoTitleListeBean> items = new ArrayList<>();
    /**
     * Cached feature-disabled flag, read at construction and afterwards changed only by the focus
     * listener once it has triggered a redraw.
     */
    public boolean childMode = false;


    public AdultVideoAdapter(List<EldVideoTitleListeBean> items) {
        super(R.layout.adultvideoitem,items);

        this.items = items;
        childMode = BesApplication.getInstance().isFeatureDisabled();
    }

    /**
     * The public items field and the list handed to setList are the same reference after this call.
     */
    public  void updateItems(List<EldVideoTitleListeBean> items){
        this.items = items;
        setList(items);
    }
    @Override
    public void convert(BaseViewHolder helper, EldVideoTitleListeBean item) {
        LinearLayout llItem = helper.itemView.findViewById(R.id.ll_item);
        RelativeLayout rlBottom = helper.itemView.findViewById(R.id.rl_bottom);
        ImageView imgPhoto = helper.itemView.findViewById(R.id.img_photo);
        TextView tvCount = helper.itemView.findViewById(R.id.tv_count);
        TextView tv_name = helper.itemView.findViewById(R.id.tv_name);
        TextView mTvTime = helper.itemView.findViewById(R.id.tv_time);
        View vStart = helper.itemView.findViewById(R.id.v_start);
        TextView mTvImg = helper.itemView.findViewById(R.id.tv_img);
        View hBg = helper.itemView.findViewById(R.id.h_bg);

        RelativeLayout rl_anim = helper.itemView.findViewById(R.id.rl_anim);
        ImageView iv_anim_left = helper.itemView.findViewById(R.id.iv_anim_left);
        TextView tv_tip = helper.itemView.findViewById(R.id.tv_tip);

        try {
            // Refresh the list when the mode changed while the window was not focused
            // (registered once per row view; the listener does not depend on the bound item)
            if (rlBottom.getTag(R.id.rl_bottom) == null) {
            rlBottom.getViewTreeObserver().addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
                @Override
                public void onWindowFocusChanged(boolean hasFocus) {
                    if(AppConfig.isModeOne()){
                        if(hasFocus){
                            // Every row's listener shares childMode, so the first one to see a
                            // difference redraws and updates it, and the rest then find it equal;
                            // one focus change therefore causes one redraw.
                            if(childMode!=BesApplication.getInstance().isFeatureDisabled()){
                                notifyDataSetChanged();
                                childMode = BesApplication.getInstance().isFeatureDisabled();
                            }
                        }
                    }
                }
            });
                rlBottom.setTag(R.id.rl_bottom, Boolean.TRUE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A selected row hides its bottom bar and shows the animated indicator instead; outside
        // mode one the indicator image is also swapped before the animation starts.
        if(item.isselect){//当前选中
            rlBottom.setVisibility(View.GONE);
            rl_anim.setVisibility(View.VISIBLE);
            if(AppConfig.isModeOne()){
                tvCount.setTextColor(ContextCompat.getColor(getContext(),R.color.cFF0C55));
            }else {
                tvCount .setTextColor(ContextCompat.getColor(getContext(),R.color.mode_children));
                iv_anim_left.setImageResource(R.drawable.eldvideostartshow);
            }
            ImageAnimator.startAnimation(iv_anim_left);
        }else {
            rlBottom.setVisibility(View.VISIBLE);
            rl_anim.setVisibility(View.GONE);
            if(AppConfig.isModeOne()) {
                tvCount  .setTextColor(ContextCompat.getColor(getContext(),R.color.black));
            }else {
                tvCount .setTextColor(ContextCompat.getColor(getContext(),R.color.search_c));
            }
        }
        // Only the first row shows vStart, and the else branch hides it again when a recycled row
        // is bound to a later position.
        if (helper.getAdapterPosition() == 0) {
            vStart.setVisibility(View.VISIBLE);
        } else {
            vStart.setVisibility(View.GONE);
        }

        // These two checks decide line limits together: with both texts each view gets one line;
        // with only mediaName, tvCount gets two lines and tv_name is hidden; with only
        // mediaSubTitle, tvCount is hidden and tv_name gets two lines; with neither, both are
        // hidden.
        if (!TextUtils.isEmpty(item.mediaSubTitle)) {
            tvCount.setMaxLines(1);
            tv_name.setVisibility(View.VISIBLE);
            tv_name.setText(item.mediaSubTitle);
        } else {
            tvCount.setMaxLines(2);
            tv_name.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.mediaName)){
            tv_name.setMaxLines(1);
            tvCount.setVisibility(View.VISIBLE);
            tvCount.setText(item.mediaName);
        }else {
            tv_name.setMaxLines(2);
            tvCount.setVisibility(View.GONE);
        }
        mTvImg.setText(item.mediaName);
        // A non-empty duration must be a decimal number string, since Long.parseLong throws
        // NumberFormatException otherwise; an empty value leaves mTvTime with whatever text it
        // already had.
        if(!TextUtils.isEmpty(item.duration)){
            mTvTime.setText(DurationFormatter.formatHms(Long.parseLong(item.duration)));
        }
        tvCount.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
        tv_name.setTypeface(BesApplication.getInstance().getTypefaceBold());
        mTvTime.setTypeface(BesApplication.getInstance().getTypefaceBold());
        // The cover loader also receives mTvImg, which has just been given mediaName, and the hBg
        // view.
        ImageLoader.loadCoverWithTextStyle(getContext(),imgPhoto,item.mediaCover,mTvImg,hBg);

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the already selected entry are ignored, and the position is read at tap
                // time, so it reflects rows that moved after binding.
                if(!item.isselect)
                {
                selectListener.onItemClick(item,helper.getAdapterPosition());
                }
            }
        });
    }

    /**
     * The click handler calls this directly with no null check, so setOnSelectListener must run
     * before any row can be tapped.
     */
    public  OnVideoSelectListener selectListener;

    public void setOnSelectListener(OnVideoSelectListener listener) {
        selectListener = listener;
    }

     public interface OnVideoSelectListener {
        void onItemClick(EldVideoTitleListeBean bean, int position);
    }
}

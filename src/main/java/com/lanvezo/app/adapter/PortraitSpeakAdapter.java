/*
 * Binds LiveinteractionBean entries to portraitspeak_item rows in a vertical list. Each row shows
 * an avatar, a price in 豆, a progress bar tinted by level and two optional markers driven by flags
 * on the bean. Taps go to an OnSelectListener with the row's current adapter position.
 * cancelCountDownTimers stops every non-null timer held in the countDownTimers SparseArray.
 */
package com.lanvezo.app.adapter;

import android.os.CountDownTimer;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvezo.app.R;
import com.lanvezo.app.model.LiveinteractionBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.ImageAnimator;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖向的抢麦
 */
public class PortraitSpeakAdapter extends BaseQuickAdapter<LiveinteractionBean, BaseViewHolder> {
    /**
     * Points at the list last handed to the constructor or updateList; the empty ArrayList is
     * replaced as soon as the constructor runs.
     */
    public List<LiveinteractionBean> items = new ArrayList<>();
    public PortraitSpeakAdapter.OnSelectListener onSelectListener;
    /**
     * Timers keyed by int. Created in the constructor, so it is non-null unless reassigned from
     * outside through this public field.
     */
    public SparseArray<CountDownTimer> countDownTimers;

    public interface OnSelectListener {
        void onItemClick(LiveinteractionBean item, int pos);
    }

    public PortraitSpeakAdapter(List<LiveinteractionBean> list) {
        super(R.layout.portraitspeak_item, list);
        items = list;
        countDownTimers = new SparseArray<>();
    }

    public void cancelCountDownTimers() {
        if (countDownTimers == null) {
            return;
        }
        // The length is read once before the loop. Timers are cancelled but not removed, so the
        // array keeps its size and keys afterwards.
        for (int i = 0, length = countDownTimers.size(); i < length; i++) {
            int key = countDownTimers.keyAt(i);
            CountDownTimer timer = countDownTimers.get(key);
            if (timer != null) {
                timer.cancel();
            }
        }
    }

    @Override
    public void convert(BaseViewHolder holder, LiveinteractionBean bean) {
        ImageView iv_sanjiao = holder.itemView.findViewById(R.id.iv_sanjiao);
        ImageView iv_topbg = holder.itemView.findViewById(R.id.iv_topbg);
        ProgressBar pb = holder.itemView.findViewById(R.id.pb);
        ImageView iv_xlz = holder.itemView.findViewById(R.id.iv_xlz);
        ImageView iv_photo = holder.itemView.findViewById(R.id.iv_photo);
        TextView tv_price = holder.itemView.findViewById(R.id.tv_price);


        ImageLoader.loadAdultAwareImageFromApp(getContext(), iv_photo, bean.getAvatar());
        tv_price.setText(bean.getPrice() + "豆");
        // Both flags set visibility in both directions on every bind, because a row may be bound
        // again with a different bean.
        if (bean.isSmallviewShow()) {
            iv_topbg.setVisibility(View.VISIBLE);
        } else {
            iv_topbg.setVisibility(View.GONE);
        }
        if (bean.isSmallSelect()) {
            iv_sanjiao.setVisibility(View.VISIBLE);
        } else {
            iv_sanjiao.setVisibility(View.INVISIBLE);
        }

        // Level 4 both shows the iv_xlz marker and starts ImageAnimator on it; every other level
        // hides it.
        if (bean.getLevelType() == 4) {
            iv_xlz.setVisibility(View.VISIBLE);
            ImageAnimator.startAnimation(iv_xlz);
        } else {
            iv_xlz.setVisibility(View.GONE);
        }

        //根据等级显示不同颜色
        switch (bean.getLevelType()) {
            case 3:
                pb.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.custome_progressbar_orange));
                break;
            case 2:
                pb.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.custome_progressbar_green));
                break;
            case 1:
                pb.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.custome_progressbar_blue));
                break;
            case 4:
                pb.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.custome_progressbar_red));
                break;
        }
        // Percentage of showtime over endtime: showtime 30 and endtime 120 give 0.25 × 100 = 25.
        // Float division keeps the ratio from truncating to 0 first. With endtime 0 the result is
        // infinity or NaN, which the int cast turns into Integer.MAX_VALUE or 0.
        pb.setProgress((int) (bean.getShowtime() * 1.0f / bean.getEndtime() * 100));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onSelectListener != null) {
                    // The position is read when the tap happens rather than at bind time, so it
                    // follows later inserts and moves.
                    onSelectListener.onItemClick(bean, holder.getAdapterPosition());
                }
            }
        });
    }

    public void updateList(List<LiveinteractionBean> list) {
        items = list;
        setList(list);
    }

    public void setOnSelectListener(PortraitSpeakAdapter.OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }


    @Override
    public int getItemViewType(int position) {
        return position;
    }
}

/*
 * Shows LiveinteractionBean rows in the speakmore_item layout. Each row has an avatar, a price, a
 * selected or normal size, an animated marker for level 4 and a progress bar coloured by level.
 * The bar shows the elapsed share of the display time: a showtime of 30 against an endtime of 120
 * fills it to 25. A tap forwards the bean and its adapter position to the select listener. The
 * adapter also keeps a map of CountDownTimers, which cancelAllTimers stops; owners should call it
 * when the rows go away.
 */
package com.lanvezo.app.adapter;

import android.os.CountDownTimer;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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

public class SpeakmoreAdapter extends BaseQuickAdapter<LiveinteractionBean, BaseViewHolder> {
    public List<LiveinteractionBean> items = new ArrayList<>();
    public SpeakmoreSelectListener selectListener;
    /**
     * Keyed by int and created in the constructor. The field is public, so it is null only if
     * something outside assigns null, and cancelAllTimers checks for that.
     */
    public SparseArray<CountDownTimer> countDownTimers;

    public SpeakmoreAdapter(List<LiveinteractionBean> data) {
        super(R.layout.speakmore_item, data);
        items = data;
        countDownTimers = new SparseArray<>();
    }

    @Override
    public void convert(BaseViewHolder helper, final LiveinteractionBean entity) {
        final RelativeLayout rl = helper.itemView.findViewById(R.id.rl);
        ProgressBar pb = helper.itemView.findViewById(R.id.pb);
        ImageView xlz_iv = helper.itemView.findViewById(R.id.iv_xlz);
        ImageView photo_iv = helper.itemView.findViewById(R.id.iv_photo);
        TextView price_tv = helper.itemView.findViewById(R.id.tv_price);
        ImageLoader.loadAdultAwareImageFromApp(getContext(), photo_iv, entity.getAvatar());
        price_tv.setText(entity.getPrice()+"豆");
        ViewGroup.LayoutParams layoutParams = rl.getLayoutParams();
        // Selected rows are 120 by 40 dp resources; all other rows are 105 by 35.
        if (entity.isSelect()) {
            layoutParams.width = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_120);
            layoutParams.height = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_40);
        } else {
            layoutParams.width = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_105);
            layoutParams.height = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_35);
        }
        // The changed params are handed back to the view, so a recycled row loses the size it had
        // for its previous bean.
        rl.setLayoutParams(layoutParams);
        // The marker is shown and animated only for level 4. Every other level hides it, so a
        // recycled view never keeps a marker from an earlier level-4 bean.
        if (entity.getLevelType() == 4) {
            xlz_iv.setVisibility(View.VISIBLE);
            ImageAnimator.startAnimation(xlz_iv);
        } else {
            xlz_iv.setVisibility(View.GONE);
        }
        // The default case reuses the blue drawable. Level 0 or any level above 4 therefore looks
        // the same as level 1.
        switch (entity.getLevelType()) {
            case 1:
                pb.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.custome_progressbar_blue));
                break;
            case 2:
                pb.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.custome_progressbar_green));
                break;
            case 3:
                pb.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.custome_progressbar_orange));
                break;
            case 4:
                pb.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.custome_progressbar_red));
                break;
            default:
                pb.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.custome_progressbar_blue));
                break;
        }
        // progress shows the elapsed share of the display time
        pb.setProgress((int) (entity.getShowtime() * 1.0f / entity.getEndtime() * 100));

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    selectListener.onSelect(entity, helper.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public void updateItems(List<LiveinteractionBean> beans) {
        items = beans;
        this.setList(beans);
    }

    public void setOnSelectListener(SpeakmoreSelectListener listener) {
        this.selectListener = listener;
    }

    public interface SpeakmoreSelectListener {
        void onSelect(LiveinteractionBean entity, int position);
    }

    /**
     * Cancels each timer by walking the map by index through keyAt. Null entries are skipped. The
     * timers are cancelled but left in the map.
     */
    public void cancelAllTimers() {
        if (countDownTimers == null) {
            return;
        }
        for (int i = 0, length = countDownTimers.size(); i < length; i++) {
            CountDownTimer cdt = countDownTimers.get(countDownTimers.keyAt(i));
            if (cdt != null) {
                cdt.cancel();
            }
        }
    }
}

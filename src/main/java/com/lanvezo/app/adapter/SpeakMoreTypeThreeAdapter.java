/*
 * Binds live-interaction entries into small avatar cards with a progress bar, enlarging the card
 * and its photo frame when the entry is selected. Unlike the other Speak adapters, it shows no
 * nickname or price, loads the avatar on every bind, and keeps the base adapter's view types. Taps
 * reach an OnItemClickListener that is set through setOnSelectListener and read at tap time
 * through getListener.
 */
package com.lanvezo.app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.lanvezo.app.R;
import com.lanvezo.app.model.LiveinteractionBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SpeakMoreTypeThreeAdapter extends BaseQuickAdapter<LiveinteractionBean, BaseViewHolder> {
    public List<LiveinteractionBean> dataList = new ArrayList<>();

    public SpeakMoreTypeThreeAdapter(List<LiveinteractionBean> lst) {
        super(R.layout.moretypethreeitem, lst);
        this.dataList = lst;
    }

    @Override
    public void convert(final BaseViewHolder holder, LiveinteractionBean item) {

        RelativeLayout rl_one = (RelativeLayout) holder.itemView.findViewById(R.id.rl);

        RelativeLayout rl_photo = (RelativeLayout) holder.itemView.findViewById(R.id.rl_photo);

        ImageView iv_photo = (ImageView) holder.itemView.findViewById(R.id.iv_photo);

        ProgressBar pb = (ProgressBar) holder.itemView.findViewById(R.id.pb);

        // Both LayoutParams objects are the ones the views already hold, and the sizes below are
        // written into them directly.
        ViewGroup.LayoutParams layoutParams = rl_one.getLayoutParams();
        ViewGroup.LayoutParams layoutParams1 = rl_photo.getLayoutParams();
        //选中的item显示得更大
        if (item.isSelect()) {
            // A selected card is a dp_38 square frame with a dp_32 photo, otherwise dp_35 with
            // dp_29; in both states the photo is 6 dp smaller than its frame.
            layoutParams.width = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_38);
            layoutParams.height = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_38);
            layoutParams1.width = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_32);
            layoutParams1.height = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_32);
        } else {
            layoutParams.width = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_35);
            layoutParams.height = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_35);
            layoutParams1.width = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_29);
            layoutParams1.height = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_29);
        }

        // Remaining share as a percentage: showtime 1 of endtime 4 gives 100 - 25 = 75.
        pb.setProgress((int) (100.0F - item.getShowtime() * 1.0f / item.getEndtime() * 100.0F));

        // There is no change check here, so the avatar loads again on every bind.
        ImageLoader.loadAdultAwareImageFromApp(getContext(), iv_photo, item.getAvatar());

        // A null listener makes taps do nothing; the position is read when the tap happens.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getListener(SpeakMoreTypeThreeAdapter.this) == null) {
                    return;
                }
                getListener(SpeakMoreTypeThreeAdapter.this).onItemClick(item, holder.getAdapterPosition());
            }
        });
    }

    /**
     * Keeps dataList and the base adapter pointing at the same list.
     */
    public void replaceData(List<LiveinteractionBean> lst) {
        this.dataList = lst;
        setList(lst);
    }

    public static OnItemClickListener getListener(SpeakMoreTypeThreeAdapter SpeakMoreTypeThreeAdapter) {
        return SpeakMoreTypeThreeAdapter.listener;
    }

    public SpeakMoreTypeThreeAdapter.OnItemClickListener listener;

    /**
     * Receives the tapped entry and its adapter position at tap time.
     */
    public interface OnItemClickListener {
        void onItemClick(LiveinteractionBean title, int vode);
    }

    public void setOnSelectListener(SpeakMoreTypeThreeAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }
}

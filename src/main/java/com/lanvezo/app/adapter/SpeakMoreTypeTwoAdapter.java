/*
 * Shows each LiveinteractionBean as a tile in the moretypetwoitem layout. Each tile has a
 * background picked by level type, an avatar, a price and a progress bar. Tiles are sized larger
 * when selected. The bar shows the unused share of the display time: a showtime of 30 against an
 * endtime of 120 gives 100 - 25 = 75. A tap passes the bean and its current adapter position to
 * the select listener. SpeakmoreTypeAdapter creates one of these for each style-2 section.
 */
package com.lanvezo.app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.LiveinteractionBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SpeakMoreTypeTwoAdapter extends BaseQuickAdapter<LiveinteractionBean, BaseViewHolder> {
    /**
     * Points at the list given to the constructor or to updateItems. convert works from the bean
     * the base adapter passes in, not from this field.
     */
    public List<LiveinteractionBean> items = new ArrayList<>();
    public SpeakMoreTypeTwoSelectListener selectListener;

    public SpeakMoreTypeTwoAdapter(List<LiveinteractionBean> data) {
        super(R.layout.moretypetwoitem, data);
        items = data;
    }

    @Override
    public void convert(BaseViewHolder helper, final LiveinteractionBean entity) {
        final RelativeLayout rl = helper.itemView.findViewById(R.id.rl);
        ImageView ivBg = helper.itemView.findViewById(R.id.iv_bg);
        ImageView ivPhoto = helper.itemView.findViewById(R.id.iv_photo);
        ProgressBar pb = helper.itemView.findViewById(R.id.pb);
        TextView tvPrice = helper.itemView.findViewById(R.id.tv_price);

        ViewGroup.LayoutParams layoutParams = rl.getLayoutParams();
        // Each tile's size is recomputed on every bind. A recycled view therefore takes the
        // selected or normal size of its new bean, not its old one.
        if (entity.isSelect()) {
            layoutParams.width = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_115);
            layoutParams.height = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_38);
        } else {
            layoutParams.width = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_105);
            layoutParams.height = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_35);
        }
        // Only level types 2 to 5 set a background, and there is no default case. Any other level
        // keeps whatever image the recycled view last showed.
        switch (entity.getLevelType()) {
            case 2:
                ivBg.setImageResource(R.drawable.chat_level_six);
                break;
            case 3:
                ivBg.setImageResource(R.drawable.chat_level_five);
                break;
            case 4:
                ivBg.setImageResource(R.drawable.chat_level_for);
                break;
            case 5:
                ivBg.setImageResource(R.drawable.chat_level_three);
                break;
        }
        // progress shows the remaining share of the display time
        pb.setProgress((int) (100 - entity.getShowtime() * 1.0f / entity.getEndtime() * 100));
        ImageLoader.loadAdultAwareImageFromApp(getContext(), ivPhoto, entity.getAvatar());
        // isPoint decides between the points count and the bean price, each shown with its own
        // suffix.
        if (entity.isPoint()) {
            tvPrice.setText(entity.getPoints() + "积分");
        } else {
            tvPrice.setText(entity.getPrice() + "豆");
        }
        // The listener is read when the tile is tapped, so one set after binding still gets
        // clicks. getAdapterPosition is also read at tap time and can be RecyclerView.NO_POSITION
        // (-1) while a removal is pending.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    selectListener.onSelect(entity, helper.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Replaces the items field, then hands the same list to setList.
     */
    public void updateItems(List<LiveinteractionBean> items) {
        this.items = items;
        setList(items);
    }

    public void setOnSelectListener(SpeakMoreTypeTwoSelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * The position is passed through to the caller, but SpeakmoreTypeAdapter's handler passes on
     * only the bean.
     */
    public interface SpeakMoreTypeTwoSelectListener {
        void onSelect(LiveinteractionBean bean, int position);
    }

}

/*
 * Binds live-interaction entries into one compact card each. Selected entries get a larger card,
 * levels 6 and 7 get their own background with level 7 animated, and a progress bar tracks the
 * remaining share of endtime. The nickname and avatar are refreshed only when they change. Taps
 * reach an OnItemClickListener that is set through setOnSelectListener and read at tap time
 * through getListener.
 */
package com.lanvezo.app.adapter;

import android.text.TextUtils;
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

import app.util.ImageAnimator;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SpeakMoreTypeOneAdapter extends BaseQuickAdapter<LiveinteractionBean, BaseViewHolder> {
    public List<LiveinteractionBean> dataList = new ArrayList<>();

    public SpeakMoreTypeOneAdapter(List<LiveinteractionBean> lst) {
        super(R.layout.moretypeoneitem, lst);
        this.dataList = lst;
    }

    @Override
    public void convert(final BaseViewHolder holder, LiveinteractionBean item) {

        RelativeLayout rl_one = (RelativeLayout) holder.itemView.findViewById(R.id.rl);

        ImageView iv_bg = (ImageView) holder.itemView.findViewById(R.id.iv_bg);
        ImageView iv_photo = (ImageView) holder.itemView.findViewById(R.id.iv_photo);

        ProgressBar pb = (ProgressBar) holder.itemView.findViewById(R.id.pb);
        TextView tv_price = (TextView) holder.itemView.findViewById(R.id.tv_price);
        ViewGroup.LayoutParams layoutParams = rl_one.getLayoutParams();
        //选中的item显示得更大
        if (item.isSelect()) {
            // Selected cards use dp_137 by dp_38 and others dp_125 by dp_35; the size is set on
            // every bind so a recycled card drops its earlier size.
            layoutParams.width = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_137);
            layoutParams.height = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_38);
        } else {
            layoutParams.width = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_125);
            layoutParams.height = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_35);
        }
        rl_one.setLayoutParams(layoutParams);

        // Level types other than 6 and 7 leave iv_bg untouched.
        switch (item.getLevelType()) {
            case 6:
                iv_bg.setImageResource(R.drawable.chat_level_two);

                break;
            case 7:
                iv_bg.setImageResource(R.drawable.chat_level_one);
                ImageAnimator.startAnimation(iv_bg);
                break;

            case 1:
            default:
                break;
        }
        // Same shrinking share as the other Speak adapters: showtime 5 of endtime 20 gives 100 -
        // 25 = 75.
        pb.setProgress((int) (100.0F - item.getShowtime() * 1.0f / item.getEndtime() * 100.0F));
        tv_price.setSelected(true);

        // The avatar is reloaded only when the shown nickname is empty, differs ignoring case, or
        // the avatar differs, which avoids reloading on every rebind.
        if (TextUtils.isEmpty(tv_price.getText()) || !item.getNickname().equalsIgnoreCase(tv_price.getText().toString())
                || !Objects.equals(item.getAvatar(), iv_photo.getTag(R.id.iv_photo))) {
            ImageLoader.loadAdultAwareImageFromApp(getContext(), iv_photo, item.getAvatar());
            // The tag keyed by R.id.iv_photo stores the loaded avatar for the Objects.equals check
            // on the next bind; Objects.equals also treats two null avatars as equal.
            iv_photo.setTag(R.id.iv_photo, item.getAvatar());
            tv_price.setText(item.getNickname());
        }
        // A null listener makes taps do nothing; the position is read when the tap happens.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getListener(SpeakMoreTypeOneAdapter.this) == null) {
                    return;
                }
                getListener(SpeakMoreTypeOneAdapter.this).onItemClick(item, holder.getAdapterPosition());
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

    @Override
    public int getItemViewType(int position) {
        // Returns the position itself, so every row reports its own view type.
        return position;
    }

    public static OnItemClickListener getListener(SpeakMoreTypeOneAdapter SpeakMoreTypeOneAdapter) {
        return SpeakMoreTypeOneAdapter.listener;
    }

    public SpeakMoreTypeOneAdapter.OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(LiveinteractionBean title, int vode);
    }

    public void setOnSelectListener(SpeakMoreTypeOneAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }
}

/*
 * Binds live-interaction entries into one of three layouts inside each row, chosen by level type.
 * Levels 6 and 7 show the first layout with the nickname, 2 to 5 the second with a price or points
 * label, and 1 or any other value the third with only the avatar. Each layout has a progress bar
 * that shrinks as showtime approaches endtime. Taps go to an OnItemClickListener that is set
 * through setOnSelectListener and read at tap time through the static getListener; replaceData
 * swaps the list held here and in the base adapter.
 */
package com.lanvezo.app.adapter;

import android.text.TextUtils;
import android.view.View;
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

public class SpeakAdapter extends BaseQuickAdapter<LiveinteractionBean, BaseViewHolder> {
    /**
     * Mirrors the list given to the base adapter; replaceData keeps the two in step.
     */
    public List<LiveinteractionBean> dataList = new ArrayList<>();

    public SpeakAdapter(List<LiveinteractionBean> lst) {
        super(R.layout.speak_item, lst);
        this.dataList = lst;
    }


    @Override
    public void convert(final BaseViewHolder holder, LiveinteractionBean item) {
        RelativeLayout rl_one = (RelativeLayout) holder.itemView.findViewById(R.id.rl_one);
        RelativeLayout rl_two = (RelativeLayout) holder.itemView.findViewById(R.id.rl_two);
        RelativeLayout rl_three = (RelativeLayout) holder.itemView.findViewById(R.id.rl_three);

        ProgressBar pb_one = (ProgressBar) holder.itemView.findViewById(R.id.pb_one);
        ProgressBar pb_two = (ProgressBar) holder.itemView.findViewById(R.id.pb_two);
        ProgressBar pb_three = (ProgressBar) holder.itemView.findViewById(R.id.pb_three);
        ImageView iv_onebg = (ImageView) holder.itemView.findViewById(R.id.iv_onebg);
        ImageView iv_twobg = (ImageView) holder.itemView.findViewById(R.id.iv_twobg);
        ImageView iv_photo_one = (ImageView) holder.itemView.findViewById(R.id.iv_photo_one);
        ImageView iv_photo_two = (ImageView) holder.itemView.findViewById(R.id.iv_photo_two);
        ImageView iv_photo_three = (ImageView) holder.itemView.findViewById(R.id.iv_photo_three);
        TextView tv_priceone = (TextView) holder.itemView.findViewById(R.id.tv_priceone);
        TextView tv_pricetwo = (TextView) holder.itemView.findViewById(R.id.tv_pricetwo);

        switch (item.getLevelType()) {
            case 6:
                rl_one.setVisibility(View.VISIBLE);
                rl_two.setVisibility(View.GONE);
                rl_three.setVisibility(View.GONE);
                // Remaining share as a percentage: showtime 3 of endtime 10 gives 100 - 0.3 * 100
                // = 70. Multiplying by 1.0f keeps the division in float.
                pb_one.setProgress((int) (100.0F - item.getShowtime() * 1.0f / item.getEndtime() * 100.0F));
                iv_onebg.setImageResource(R.drawable.chat_level_two);
                tv_priceone.setSelected(true);
                // The avatar reloads only when the shown nickname is empty or differs ignoring
                // case, so rebinding the same user leaves the image as it is; the nickname text
                // serves as the record of what is shown.
                if (TextUtils.isEmpty(tv_priceone.getText()) || !item.getNickname().equalsIgnoreCase(tv_priceone.getText().toString())) {
                    ImageLoader.loadAdultAwareImageFromApp(getContext(), iv_photo_one, item.getAvatar());
                    tv_priceone.setText(item.getNickname());
                }
                break;
            case 7:
                rl_one.setVisibility(View.VISIBLE);
                rl_two.setVisibility(View.GONE);
                rl_three.setVisibility(View.GONE);
                pb_one.setProgress((int) (100.0F - item.getShowtime() * 1.0f / item.getEndtime() * 100.0F));
                iv_onebg.setImageResource(R.drawable.chat_level_one);
                // Level 7 differs from level 6 only by its background drawable and this animation.
                ImageAnimator.startAnimation(iv_onebg);
                tv_priceone.setSelected(true);
                if (TextUtils.isEmpty(tv_priceone.getText()) || !item.getNickname().equalsIgnoreCase(tv_priceone.getText().toString())) {
                    ImageLoader.loadAdultAwareImageFromApp(getContext(), iv_photo_one, item.getAvatar());
                    tv_priceone.setText(item.getNickname());
                }
                break;
            case 2:
                rl_two.setVisibility(View.VISIBLE);
                rl_one.setVisibility(View.GONE);
                rl_three.setVisibility(View.GONE);
                pb_two.setProgress((int) (100.0F - item.getShowtime() * 1.0f / item.getEndtime() * 100.0F));
                iv_twobg.setImageResource(R.drawable.chat_level_six);
                ImageLoader.loadAdultAwareImageFromApp(getContext(), iv_photo_two, item.getAvatar());
                // Shows the points with the points suffix when isPoint is true, otherwise the
                // price with the other suffix; in levels 2 to 5 the avatar is reloaded on every
                // bind.
                tv_pricetwo.setText(item.isPoint()?item.getPoints()+"积分":item.getPrice() + "豆");

                break;
            case 3:
                rl_two.setVisibility(View.VISIBLE);
                rl_one.setVisibility(View.GONE);
                rl_three.setVisibility(View.GONE);
                pb_two.setProgress((int) (100.0F - item.getShowtime() * 1.0f / item.getEndtime() * 100.0F));
                iv_twobg.setImageResource(R.drawable.chat_level_five);
                ImageLoader.loadAdultAwareImageFromApp(getContext(), iv_photo_two, item.getAvatar());
                tv_pricetwo.setText(item.isPoint()?item.getPoints()+"积分":item.getPrice() + "豆");
                break;
            case 4:
                rl_two.setVisibility(View.VISIBLE);
                rl_one.setVisibility(View.GONE);
                rl_three.setVisibility(View.GONE);
                pb_two.setProgress((int) (100.0F - item.getShowtime() * 1.0f / item.getEndtime() * 100.0F));
                iv_twobg.setImageResource(R.drawable.chat_level_for);
                ImageLoader.loadAdultAwareImageFromApp(getContext(), iv_photo_two, item.getAvatar());
                tv_pricetwo.setText(item.isPoint()?item.getPoints()+"积分":item.getPrice() + "豆");
                break;
            case 5:
                rl_two.setVisibility(View.VISIBLE);
                rl_one.setVisibility(View.GONE);
                rl_three.setVisibility(View.GONE);
                pb_two.setProgress((int) (100.0F - item.getShowtime() * 1.0f / item.getEndtime() * 100.0F));
                iv_twobg.setImageResource(R.drawable.chat_level_three);
                ImageLoader.loadAdultAwareImageFromApp(getContext(), iv_photo_two, item.getAvatar());
                tv_pricetwo.setText(item.isPoint()?item.getPoints()+"积分":item.getPrice() + "豆");
                break;
            // Level 1 and every unlisted value fall into the third layout, which gets progress and
            // an avatar but no text.
            case 1:
            default:
                rl_three.setVisibility(View.VISIBLE);
                rl_one.setVisibility(View.GONE);
                rl_two.setVisibility(View.GONE);
                pb_three.setProgress((int) (100.0F - item.getShowtime() * 1.0f / item.getEndtime() * 100.0F));
                ImageLoader.loadAdultAwareImageFromApp(getContext(),iv_photo_three, item.getAvatar());
                break;
        }
        // The listener is read when the tap happens, so one set after binding still receives taps,
        // and a null listener makes taps do nothing. The position reported is
        // holder.getAdapterPosition at that moment, which is RecyclerView.NO_POSITION if the row
        // is no longer in the adapter.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getListener(SpeakAdapter.this) == null) {
                    return;
                }
                getListener(SpeakAdapter.this).onItemClick(item, holder.getAdapterPosition());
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
        // Returns the position itself, so every row has a distinct view type.
        return position;
    }

    public static OnItemClickListener getListener(SpeakAdapter SpeakAdapter) {
        return SpeakAdapter.listener;
    }

    public SpeakAdapter.OnItemClickListener listener;

    /**
     * Receives the tapped entry and its adapter position at tap time.
     */
    public interface OnItemClickListener {
        void onItemClick(LiveinteractionBean title, int vode);
    }

    public void setOnSelectListener(SpeakAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

}

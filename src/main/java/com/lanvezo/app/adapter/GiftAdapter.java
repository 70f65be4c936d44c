/*
 * Binds gift rows with name, price label, stock badge and a static image, and runs a single-select
 * and send flow across all rows. Tapping a row clears every gift's selected flag, selects that
 * gift, and refreshes the old and new rows. The selected row shows a send button. When canSend is
 * true, pressing it sets the shared animating flag and notifies both callbacks. The progress bar
 * starts only when the selected row is bound again while animating is true. When the progress
 * ends, animating is cleared and onAnimationEnd is called. While animating is set, both taps and
 * sends are ignored on every row.
 */
package com.lanvezo.app.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvezo.app.R;
import com.lanvezo.app.model.GiftBean;
import com.lanvezo.app.view.OvalProgressBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.opensource.svgaplayer.SVGAImageView;

import app.util.ImageLoader;
import app.util.SvgaAnimationHelper;

import java.util.ArrayList;
import java.util.List;

public class GiftAdapter extends BaseQuickAdapter<GiftBean, BaseViewHolder> {
    public List<GiftBean> gifts = new ArrayList<>();
    /**
     * Passed to every row's OvalProgressBar through setDurationSeconds.
     */
    public float progress;
    /**
     * -1 means no gift is selected yet; updateGifts recomputes it from the new list.
     */
    public int selectedPosition = -1;
    public GiftSelectListener selectListener;
    /**
     * Send presses do nothing unless this is true; it is set through setCanSend.
     */
    public boolean canSend;
    public GiftTucaoCallback tucaoCallback;
    // set while a send is in progress; blocks further sends and selection changes
    public boolean animating = false;

    public boolean getCanSend() {
        return canSend;
    }

    public interface GiftSelectListener {
        void onSendClicked(GiftBean Gift, int position);

        void onAnimationEnd(GiftBean Gift);

        void onPositionSelected(int position);
    }

    public interface GiftTucaoCallback {

        void onTucaoStart();

        void onTucaoCancel();

        void onTucaoSend(GiftBean Gift);
    }

    public GiftAdapter(List<GiftBean> gifts, float progress, GiftTucaoCallback tucaoCallback) {
        super(R.layout.adapter_live_tucao_layout, gifts);
        this.gifts = gifts;
        this.progress = progress;
        this.tucaoCallback = tucaoCallback;
    }

    /**
     * Scales both axes from 1.0 to the given factor over 500 ms, as two separately started
     * animators.
     */
    private void scaleView(View view, float scale) {
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", new float[]{1.0f, scale});
        scaleY.setDuration(500L);
        scaleY.start();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", new float[]{1.0f, scale});
        scaleX.setDuration(500L);
        scaleX.start();
    }


    @Override
    public void convert(BaseViewHolder holder, final GiftBean gift) {
        LinearLayout linearLayout = holder.itemView.findViewById(R.id.lin);
        TextView tv_title = holder.itemView.findViewById(R.id.tv_title);
        tv_title.setText(gift.getGiftName());

        TextView iv_icon = holder.itemView.findViewById(R.id.tv_coin);
        // Point gifts show their points with 积分, and all others show their price with 豆.
        if (gift.isPoint()) {

            iv_icon.setText(gift.getPoints() + "积分");
        } else {
            iv_icon.setText(gift.getPrice() + "豆");
        }
        OvalProgressBar animationView = holder.itemView.findViewById(R.id.animation_view);

        animationView.setDurationSeconds(progress); // 使用传入的progress参数

        LinearLayout lin_send = holder.itemView.findViewById(R.id.lin_send);
        RelativeLayout rl_send = holder.itemView.findViewById(R.id.rl_send);
        TextView tv_tucao = holder.itemView.findViewById(R.id.tv_tucao);
        View v_left = holder.itemView.findViewById(R.id.v_left);
        // Only the first row shows the left spacer.
        if (holder.getAdapterPosition() == 0) {
            v_left.setVisibility(View.VISIBLE);
        } else {
            v_left.setVisibility(View.GONE);
        }

        // This listener is replaced on each bind. When the progress ends it clears the flag shared
        // by all rows, restores the send button's normal style, hides the bar, and then reports
        // onAnimationEnd.
        animationView.setEndListener(new OvalProgressBar.ProgressEndListener() {
            @Override
            public void onProgressEnd() {
                animating = false;
                tv_tucao.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                rl_send.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shap_live_tucao_btn_bg));
                animationView.setVisibility(View.GONE);
                if (selectListener != null) {
                    selectListener.onAnimationEnd(gift);
                }
            }

        });
        TextView tv_topnum = holder.itemView.findViewById(R.id.tv_topnum);
        // The stock badge shows only for a positive inventory; zero or a negative value hides it.
        if (gift.getInventory() > 0) {
            tv_topnum.setVisibility(View.VISIBLE);
            tv_topnum.setText(gift.getInventory() + "");
        } else {
            tv_topnum.setVisibility(View.GONE);
        }
        SVGAImageView svgaImageView = holder.itemView.findViewById(R.id.svgaimage);
        // A new helper is created and initialised on every bind, and the static image URL is then
        // loaded into the same SVGA view.
        SvgaAnimationHelper svgaAnimationHelper = new SvgaAnimationHelper(getContext(), svgaImageView);
        svgaAnimationHelper.init();

        ImageLoader.loadTransversalNoAnimate(getContext(), svgaImageView, gift.getGiftStaticUrl());

        rl_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The animating check runs first, so a second press during a send does nothing
                // even when canSend is true. tucaoCallback is told before selectListener.
                // onSendClicked is skipped when the holder has no adapter position (-1).
                if (animating) {
                    return;
                }
                if (canSend) {
                    animating = true;
                    if (tucaoCallback != null) {
                        tucaoCallback.onTucaoSend(gift);
                    }
                    if (selectListener != null && holder.getAdapterPosition() >= 0) {
                        selectListener.onSendClicked(gift, holder.getAdapterPosition());
                    }
                }


            }
        });

        // Alpha is only visual; the row's tap handler does not check isClick.
        if (gift.isClick()) {
            linearLayout.setAlpha(1);
        } else {
            linearLayout.setAlpha(0.5f);
        }
        if (gift.isSelected()) {
            lin_send.setVisibility(View.VISIBLE);
            // Runs only when the selected row is rebound during a send. After a 200 ms delay on a
            // Handler for the binding thread, it shows the bar, applies the pressed colours and
            // starts the progress.
            if (animating) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animationView.setVisibility(View.VISIBLE);
                        tv_tucao.setTextColor(Color.parseColor("#c38d91"));
                        rl_send.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shap_live_tucao_btn_select_bg));
                        animationView.startProgressAnimation();
                    }
                }, 200);

            }
        } else {
            lin_send.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (animating) {
                    return;
                }
                // Every gift's flag is cleared before the tapped one is set, so at most one stays
                // selected. For example, if row 2 is selected and row 5 is tapped,
                // selectedPosition becomes 5, rows 5 and 2 are refreshed, and
                // onPositionSelected(5) fires. Tapping row 5 again resets the flags but refreshes
                // nothing and fires no callback.
                for (GiftBean item : gifts) {
                    item.setSelected(false);
                }
                gift.setSelected(true);
                int newPosition = holder.getAdapterPosition();
                if (selectedPosition != newPosition) {
                    int oldPosition = selectedPosition;
                    selectedPosition = newPosition;
                    notifyItemChanged(selectedPosition);
                    if (oldPosition != -1) {
                        notifyItemChanged(oldPosition);
                    }
                    if (selectListener != null) {
                        selectListener.onPositionSelected(newPosition);
                    }
                }


            }
        });

    }

    /**
     * selectedPosition follows the selected gift of the new list, -1 (none) without one.
     */
    public void updateGifts(List<GiftBean> gifts) {
        this.gifts = gifts;
        selectedPosition = -1;
        // Stops at the first selected gift, so with flags set at indexes 1 and 3, selectedPosition
        // becomes 1.
        for (int i = 0; i < gifts.size() && selectedPosition == -1; i++) {
            if (gifts.get(i).isSelected()) {
                selectedPosition = i;
            }
        }
        // The base adapter receives the list only after selectedPosition is computed.
        setList(gifts);
    }

    public void setCanSend(boolean canSend) {
        this.canSend = canSend;

    }

    public void setSelectListener(GiftSelectListener listener) {
        this.selectListener = listener;
    }

}

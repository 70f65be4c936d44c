/*
 * Binds a list of TeleplayTitleListBean entries into videodetailsdsj_item tiles, one tile per
 * entry showing its title number. On each bind, convert picks the text colour and background
 * drawable from BesApplication.isFeatureDisabled() and the entry's selected flag. It also shows
 * v_left only at position 0 and forwards taps to the DsjSelectListener with the entry and its
 * position. The nightMode field keeps the flag value seen last, so a window-focus listener can
 * trigger a full rebind once the flag has changed.
 */
package com.lanvezo.app.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.CornerMarkVo;
import com.lanvezo.app.model.TeleplayTitleListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.GradientUtil;
import app.util.ImageAnimator;

import java.util.ArrayList;
import java.util.List;

public class VideoDetailsdsjAdapter extends BaseQuickAdapter<TeleplayTitleListBean, BaseViewHolder> {
    /**
     * Set through setOnSelectListener; while it is null, taps on tiles are ignored.
     */
    public DsjSelectListener selectListener;
    /**
     * Points at the list passed to the constructor or to updateList.
     */
    public List<TeleplayTitleListBean> data = new ArrayList<>();
    /**
     * Snapshot of isFeatureDisabled() taken at construction and refreshed after each
     * focus-triggered rebind; the focus listener compares the current flag against it to detect a
     * change.
     */
    public boolean nightMode = false;
    public VideoDetailsdsjAdapter(List<TeleplayTitleListBean> data) {
        super(R.layout.videodetailsdsj_item, data);
        this.data = data;
        nightMode = BesApplication.getInstance().isFeatureDisabled();
    }

    @Override
    public void convert(BaseViewHolder helper, TeleplayTitleListBean item) {
        // Views are looked up on every bind instead of being cached in the holder.
        View v_left = helper.itemView.findViewById(R.id.v_left);
        RelativeLayout rl = helper.itemView.findViewById(R.id.rl);
        TextView tv_number = helper.itemView.findViewById(R.id.tv_number);
        ImageView iv_anim_left = helper.itemView.findViewById(R.id.iv_anim_left);
        // Redraw the list when the display mode changed while the window was out of focus
        try {
            // The tag keyed by R.id.v_left marks a view that already has a focus listener, so a
            // recycled view registers at most one. Separate item views each add their own, but all
            // of them compare against the shared nightMode.
            if (v_left.getTag(R.id.v_left) == null) {
                v_left.setTag(R.id.v_left, Boolean.TRUE);
                v_left.getViewTreeObserver().addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
                    @Override
                    public void onWindowFocusChanged(boolean hasFocus) {
                        // Rebinds only when focus returns and the flag differs from the snapshot.
                        // nightMode is updated right after, so the next listener to run, or a
                        // later focus event with the same flag, sees no change and skips the
                        // rebind.
                        if (hasFocus && nightMode != BesApplication.getInstance().isFeatureDisabled()) {
                            notifyDataSetChanged();
                            nightMode = BesApplication.getInstance().isFeatureDisabled();
                        }
                    }
                });
            }
        } catch (Exception e) {
            // A failure while registering is printed and binding carries on, so the tile still
            // renders without the listener.
            e.printStackTrace();
        }

        // Both branches are needed because views are recycled; only position 0 shows v_left.
        if (helper.getAdapterPosition() == 0) {
            v_left.setVisibility(View.VISIBLE);
        } else {
            v_left.setVisibility(View.GONE);
        }
        // When isFeatureDisabled() is true, the number is always #E2E3E5 and only the background
        // and animation follow selection. Otherwise a selected tile gets a #ED0022 number and an
        // unselected one a #606060 number.
        if (BesApplication.getInstance().isFeatureDisabled()) {
            tv_number.setTextColor(android.graphics.Color.parseColor("#E2E3E5"));
            // A selected tile shows iv_anim_left and restarts its animation on every bind. An
            // unselected tile hides it, which also clears a recycled view that was showing it.
            if (item.isIs_select()) {
                iv_anim_left.setVisibility(View.VISIBLE);
                ImageAnimator.startAnimation(iv_anim_left);
                rl.setBackgroundResource(R.drawable.shap_videodetails_dsjselect);
            } else {
                iv_anim_left.setVisibility(View.GONE);
                rl.setBackgroundResource(R.drawable.shap_videodetails_dsj);
            }
        } else {
            if (item.isIs_select()) {
                tv_number.setTextColor(android.graphics.Color.parseColor("#ED0022"));
                iv_anim_left.setVisibility(View.VISIBLE);
                ImageAnimator.startAnimation(iv_anim_left);
                rl.setBackgroundResource(R.drawable.shap_videodetailsw_dsjselect);
            } else {
                tv_number.setTextColor(android.graphics.Color.parseColor("#606060"));
                iv_anim_left.setVisibility(View.GONE);
                rl.setBackgroundResource(R.drawable.shap_videodetailsw_dsj);
            }
        }
        // Concatenating with an empty string turns the title number into text.
        tv_number.setText("" + item.getTitleNumber());
        // The click listener is replaced on every bind. getAdapterPosition() is read at tap time,
        // so it reflects the item's current position, not its position at bind time.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    selectListener.onSelect(item, helper.getAdapterPosition());
                }
            }
        });
    }

    /**
     * The data field is repointed at the new list before it is passed to setList.
     */
    public void updateList(List<TeleplayTitleListBean> data) {
        this.data = data;
        setList(data);
    }

    /**
     * Replaces any earlier listener; passing null stops click forwarding.
     */
    public void setOnSelectListener(DsjSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Receives the tapped entry and the adapter position read at click time.
     */
    public interface DsjSelectListener {
        void onSelect(TeleplayTitleListBean data, int i);
    }

    /**
     * Does nothing for a null corner mark. A gradient label with an 8.0F corner value is drawn and
     * shown only when both background colours and the name colour are non-empty; otherwise
     * markView is hidden.
     */
    private void applyCornerMark(CornerMarkVo cornerMarkVo, TextView markView) {
        if (cornerMarkVo != null) {
            if (!TextUtils.isEmpty(cornerMarkVo.getBackgroundLeftColor()) &&
                    !TextUtils.isEmpty(cornerMarkVo.getBackgroundRightColor()) &&
                    !TextUtils.isEmpty(cornerMarkVo.getNameColor())) {
                GradientUtil.applyTopCornerGradient(cornerMarkVo.getBackgroundLeftColor(), cornerMarkVo.getBackgroundRightColor(), cornerMarkVo.getNameColor(), cornerMarkVo.getCornerMarkName(), 8.0F, markView);
                markView.setVisibility(View.VISIBLE);
            } else {
                markView.setVisibility(View.GONE);
            }
        }
    }
}

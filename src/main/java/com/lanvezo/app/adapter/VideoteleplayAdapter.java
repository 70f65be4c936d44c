/*
 * Binds TeleplayTitleListBean entries as numbered episode cells in the videoteleplay_item layout.
 * Each cell shows its title number. When the entry is selected, the cell also shows an animated
 * icon and a selected background. Drawables and number colours come from one of two sets, chosen
 * by the application's isFeatureDisabled flag, which is read at bind time. A focus listener
 * registered once per cell view rebinds all cells when that flag no longer matches nightMode. Taps
 * report the entry and its current position to the TeleplaySelectListener if one is set.
 */
package com.lanvezo.app.adapter;

import android.graphics.Color;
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

public class VideoteleplayAdapter extends BaseQuickAdapter<TeleplayTitleListBean, BaseViewHolder> {
    public TeleplaySelectListener selectListener;
    public List<TeleplayTitleListBean> dataList = new ArrayList<>();
    /**
     * Holds the flag from construction or from the last focus-triggered rebind; convert reads the
     * flag fresh and does not consult this field.
     */
    public boolean nightMode = false;

    public VideoteleplayAdapter(List<TeleplayTitleListBean> datas) {
        super(R.layout.videoteleplay_item, datas);
        dataList = datas;
        nightMode = BesApplication.getInstance().isFeatureDisabled();
    }

    private void applyCornerMark(CornerMarkVo item, TextView setIntoView) {
        if (item != null) {
            if (!TextUtils.isEmpty(item.getBackgroundLeftColor()) && !TextUtils.isEmpty(item.getBackgroundRightColor()) && !TextUtils.isEmpty(item.getNameColor())) {
                GradientUtil.applyTopCornerGradient(item.getBackgroundLeftColor(), item.getBackgroundRightColor(), item.getNameColor(), item.getCornerMarkName(), 8.0F, setIntoView);
                setIntoView.setVisibility(View.VISIBLE);
            } else {
                setIntoView.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void convert(BaseViewHolder helper, final TeleplayTitleListBean item) {
        RelativeLayout rl = helper.itemView.findViewById(R.id.rl);
        TextView tv_number = helper.itemView.findViewById(R.id.tv_number);
        ImageView iv_anim_left = helper.itemView.findViewById(R.id.iv_anim_left);
        try {
            // Rebind all items when the mode changed while the window was out of focus
            if (rl.getTag(R.id.rl) == null) {
                // Using the view's own id as the tag key records that this recycled cell view
                // already carries a listener, so rebinding it adds no second one.
                rl.setTag(R.id.rl, Boolean.TRUE);
                rl.getViewTreeObserver().addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
                    @Override
                    public void onWindowFocusChanged(boolean hasFocus) {
                        if (hasFocus) {
                            // Several cell views may each hold a listener; the first to run
                            // updates nightMode right after notifyDataSetChanged, so the others
                            // find equal values and do nothing.
                            if (nightMode != BesApplication.getInstance().isFeatureDisabled()) {
                                notifyDataSetChanged();
                                nightMode = BesApplication.getInstance().isFeatureDisabled();
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When the flag is set, the number colour is the same for selected and unselected cells.
        // Otherwise it follows selection: selected gives #ED0022 and unselected gives #606060.
        if (BesApplication.getInstance().isFeatureDisabled()) {
            tv_number.setTextColor(Color.parseColor("#E2E3E5"));
            // Visibility of iv_anim_left is set in both branches because cell views are recycled;
            // a formerly selected cell would otherwise keep its icon.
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
                tv_number.setTextColor(Color.parseColor("#ED0022"));
                iv_anim_left.setVisibility(View.VISIBLE);
                ImageAnimator.startAnimation(iv_anim_left);
                rl.setBackgroundResource(R.drawable.shap_videodetailsw_dsjselect);
            } else {
                tv_number.setTextColor(Color.parseColor("#606060"));
                iv_anim_left.setVisibility(View.GONE);
                rl.setBackgroundResource(R.drawable.shap_videodetailsw_dsj);
            }
        }

        // Concatenating with an empty string makes text of the number, for example 12 becomes
        // "12"; passing the int alone would pick the setText overload that takes a string resource
        // id.
        tv_number.setText("" + item.getTitleNumber());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that arrive before a listener is set are ignored; the position is looked up
                // at tap time.
                if (null != selectListener) {
                    selectListener.onTeleplaySelected(item, helper.getAdapterPosition());
                }
            }
        });
    }

    public void updateList(List<TeleplayTitleListBean> datas) {
        dataList = datas;
        setList(dataList);
    }

    public void setOnSelectListener(TeleplaySelectListener listener) {
        this.selectListener = listener;
    }

    public interface TeleplaySelectListener {
        void onTeleplaySelected(TeleplayTitleListBean item, int position);
    }
}

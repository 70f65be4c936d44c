/*
 * Binds VideoSelectionsVO entries as chips of the videoteleplayselections layout, each showing its
 * selections text in the application's bold typeface. A chip's background and text colour are
 * picked from isSelect, AppConfig.isModeOne() and the application flag. The first chip also gets a
 * leading v_left spacer. A focus listener attached once per chip view rebinds everything when
 * nightMode no longer matches the flag. A chip tap reports its entry and current position to the
 * SelectionsSelectListener.
 */
package com.lanvezo.app.adapter;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.VideoSelectionsVO;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class VideoteleplaySelectionsAdapter extends BaseQuickAdapter<VideoSelectionsVO, BaseViewHolder> {
    public SelectionsSelectListener selectListener;
    public List<VideoSelectionsVO> dataList = new ArrayList<>();
    /**
     * Flag value captured in the constructor and refreshed only by a focus listener after it
     * triggers a rebind.
     */
    public boolean nightMode = false;

    public VideoteleplaySelectionsAdapter(List<VideoSelectionsVO> datas) {
        super(R.layout.videoteleplayselections, datas);
        dataList = datas;
        nightMode = BesApplication.getInstance().isFeatureDisabled();
    }

    @Override
    public void convert(BaseViewHolder helper, VideoSelectionsVO item) {
        final TextView tv_selections = helper.itemView.findViewById(R.id.tv_selections);
        final View v_left = helper.itemView.findViewById(R.id.v_left);
        tv_selections.setText(item.selections);

        tv_selections.setTypeface(BesApplication.getInstance().getTypefaceBold());
        try {
            // Rebind all items when the mode changed while the window was out of focus
            if (v_left.getTag(R.id.v_left) == null) {
                // Tagging v_left under its own id marks this chip view as already listening, so
                // rebinding a recycled chip registers no duplicate listener.
                v_left.setTag(R.id.v_left, Boolean.TRUE);
                v_left.getViewTreeObserver().addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
                    @Override
                    public void onWindowFocusChanged(boolean hasFocus) {
                        if (hasFocus) {
                            if (nightMode != BesApplication.getInstance().isFeatureDisabled()) {
                                // The rebind is requested before nightMode is refreshed; once it
                                // is refreshed, other chips' listeners for the same focus event
                                // see no change.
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
        // Only position 0 shows v_left; every other position hides it, so a chip recycled from the
        // first slot loses the spacer.
        if (helper.getAdapterPosition() == 0) {
            v_left.setVisibility(View.VISIBLE);
        } else {
            v_left.setVisibility(View.GONE);
        }
        // Three inputs give six styles, and when isModeOne() is false the flag is not read and the
        // child drawables are used. For example, selected, mode one and flag set give the night
        // selected background with black text.
        if (item.isSelect) {
            if (AppConfig.isModeOne()) {
                if (BesApplication.getInstance().isFeatureDisabled()) {
                    tv_selections.setBackgroundResource(R.drawable.shape_selections_adult_byes_night);
                    tv_selections.setTextColor(ContextCompat.getColor(getContext(),R.color.black));
                } else {
                    tv_selections.setBackgroundResource(R.drawable.shape_selections_adult_byes);
                    tv_selections.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                }
            } else {
                tv_selections.setBackgroundResource(R.drawable.shape_selections_child_yes);
                tv_selections.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
            }

        } else {
            // Unselected chips in mode one use common_title text in both flag states; only the
            // background drawable differs.
            if (AppConfig.isModeOne()) {
                if (BesApplication.getInstance().isFeatureDisabled()) {
                    tv_selections.setBackgroundResource(R.drawable.shape_selections_adult_bno_night);
                    tv_selections.setTextColor(ContextCompat.getColor(getContext(),R.color.common_title));
                } else {
                    tv_selections.setBackgroundResource(R.drawable.shape_selections_adult_bno);
                    tv_selections.setTextColor(ContextCompat.getColor(getContext(),R.color.common_title));
                }
            } else {
                tv_selections.setBackgroundResource(R.drawable.shape_selections_child_no);
                tv_selections.setTextColor(ContextCompat.getColor(getContext(),R.color.mode_children));
            }
        }
        // The position is read at tap time, so it reflects the chip's place after later list
        // changes.
        tv_selections.setOnClickListener(v -> selectListener.onSelectionsSelected(item, helper.getAdapterPosition()));
    }

    public void updateList(List<VideoSelectionsVO> datas) {
        dataList = datas;
        setList(dataList);
    }

    public void setOnSelectListener(SelectionsSelectListener listener) {
        this.selectListener = listener;
    }

    public interface SelectionsSelectListener {
        void onSelectionsSelected(VideoSelectionsVO item, int position);
    }
}

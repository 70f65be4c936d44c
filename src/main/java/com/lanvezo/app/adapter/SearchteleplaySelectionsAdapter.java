/*
 * Shows a row of selection labels from VideoSelectionsVO items through BaseQuickAdapter, styling
 * each label by the item's isSelect flag and the app mode. convert draws the label and shows a
 * leading view only for the first position. It also wires a click that reports the item and its
 * adapter position at click time to the listener set by setOnSelectListener. setData updates both
 * the public dataList and the list the base adapter displays.
 */
package com.lanvezo.app.adapter;

import android.view.View;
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

public class SearchteleplaySelectionsAdapter extends BaseQuickAdapter<VideoSelectionsVO, BaseViewHolder> {
    public OnSelectionClickListener selectListener;
    /**
     * Starts empty but is reassigned by the constructor and by setData to the list they receive.
     */
    public List<VideoSelectionsVO> dataList = new ArrayList<>();
    public SearchteleplaySelectionsAdapter(List<VideoSelectionsVO> data) {
        super(R.layout.searchteleplayselections, data);
        dataList = data;
    }

    @Override
    public void convert(BaseViewHolder helper, VideoSelectionsVO item) {
        TextView textView = (TextView) helper.itemView.findViewById(R.id.tv_selections);
        View viewLeft = (View) helper.itemView.findViewById(R.id.v_left);
        textView.setText(item.selections);
        textView.setTypeface(BesApplication.getInstance().getTypefaceBold());
        // Only position 0 shows v_left.
        if (helper.getAdapterPosition() == 0) {
            viewLeft.setVisibility(View.VISIBLE);
        } else {
            viewLeft.setVisibility(View.GONE);
        }
        // Four styles come from selected or not, crossed with mode one or the other mode. The
        // background and the text colour are always set as a pair, so a reused row never keeps the
        // old style.
        if (item.isSelect) {
            if (AppConfig.isModeOne()) {
                textView.setBackgroundResource(R.drawable.shape_selections_adult_yes);
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
            } else {
                textView.setBackgroundResource(R.drawable.shape_selections_child_yes);
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            }
        } else {
            if (AppConfig.isModeOne()) {
                textView.setBackgroundResource(R.drawable.shape_selections_adult_no);
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.common_title));
            } else {
                textView.setBackgroundResource(R.drawable.shape_selections_child_no);
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.mode_children));
            }
        }
        // The position is read when the click happens rather than captured during bind, so it
        // stays current after items move. The listener must be set before any label is clicked.
        textView.setOnClickListener(v -> selectListener.onSelectionClick(item, helper.getAdapterPosition()));
    }

    /**
     * Keeps dataList pointing at the same list that setList shows.
     */
    public void setData(List<VideoSelectionsVO> data){
        this.dataList=data;
        setList(data);
    }

    public void setOnSelectListener(OnSelectionClickListener listener) {
        selectListener = listener;
    }
    public interface OnSelectionClickListener {
        void onSelectionClick(VideoSelectionsVO bean, int position);
    }
}

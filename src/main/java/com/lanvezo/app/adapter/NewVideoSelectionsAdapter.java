/*
 * Shows each VideoSelectionsVO as a text chip labelled with its selections string. Two flags set
 * the background drawable and text colour: isSelect and AppConfig.isModeOne(), giving four
 * combinations. Every tap, including one on the chip that is already selected, goes to
 * SelectionSelectListener with the position read at tap time. The adapter never changes isSelect,
 * so the highlight moves only after the data changes and the chips are bound again.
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

public class NewVideoSelectionsAdapter extends BaseQuickAdapter<VideoSelectionsVO, BaseViewHolder> {

    /**
     * Set through setOnSelectListener; called on every chip tap.
     */
    public SelectionSelectListener selectListener;
    /**
     * The constructor replaces this empty list with data.
     */
    public List<VideoSelectionsVO> items = new ArrayList<>();

    public NewVideoSelectionsAdapter(List<VideoSelectionsVO> data) {
        super(R.layout.item_video_selections, data);
        items = data;
    }

    @Override
    public void convert(BaseViewHolder holder, VideoSelectionsVO item) {
        TextView tvSelections = holder.itemView.findViewById(R.id.tv_selections);
        tvSelections.setText(item.selections);
        // The bold typeface is applied to every chip, selected or not.
        tvSelections.setTypeface(BesApplication.getInstance().getTypefaceBold());

        // Each of the four branches sets both the background and the colour, so a recycled chip
        // never keeps the look of the previous item. For example, a selected chip in mode one gets
        // shape_selections_adult_yes with black text.
        if (item.isSelect) {
            if (AppConfig.isModeOne()) {
                tvSelections.setBackgroundResource(R.drawable.shape_selections_adult_yes);
                tvSelections.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
            } else {
                tvSelections.setBackgroundResource(R.drawable.shape_selections_child_yes);
                tvSelections.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            }
        } else {
            if (AppConfig.isModeOne()) {
                tvSelections.setBackgroundResource(R.drawable.shape_selections_adult_no);
                tvSelections.setTextColor(ContextCompat.getColor(getContext(), R.color.common_title));
            } else {
                tvSelections.setBackgroundResource(R.drawable.shape_selections_child_no);
                tvSelections.setTextColor(ContextCompat.getColor(getContext(), R.color.mode_children));
            }
        }


        // Unlike the culling and drama rows, there is no isSelect check here, so taps on the
        // current chip are reported too.
        tvSelections.setOnClickListener(v -> {
            selectListener.onSelectionClick(item, holder.getAdapterPosition());
        });
    }

    /**
     * items and the list passed to setList stay the same object.
     */
    public void replaceItems(List<VideoSelectionsVO> items) {
        this.items = items;
        setList(items);
    }

    public void setOnSelectListener(NewVideoSelectionsAdapter.SelectionSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface SelectionSelectListener {
        void onSelectionClick(VideoSelectionsVO item, int position);
    }

}

/*
 * Shows each VideoSelectionsVO as a single text label. The label's background and text color
 * depend on the item's isSelect flag and on whether AppConfig.isModeOne() holds. A tap on the
 * label reports the item to SelectionsSelectListener; the selection state is only read here, never
 * written.
 */
package com.lanvezo.app.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.VideoSelectionsVO;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import app.util.AppConfig;

public class VideoSelectionsAdapter extends RecyclerArrayAdapter<VideoSelectionsVO> {
    public VideoSelectionsAdapter(Context context) {
        super(context);
    }

    public interface SelectionsSelectListener {
        void onSelect(VideoSelectionsVO bean);

    }

    /**
     * Has to be set before any label is tapped, because the click lambda calls it directly.
     */
    public SelectionsSelectListener selectListener;

    public void setOnSelectListener(SelectionsSelectListener l) {
        this.selectListener = l;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectionsViewHolder(parent);
    }

    public class SelectionsViewHolder extends BaseViewHolder<VideoSelectionsVO> {

        public TextView textView;

        public SelectionsViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_video_selections);
            textView = itemView.findViewById(R.id.tv_selections);
        }

        @Override
        public void setData(final VideoSelectionsVO data) {
            textView.setText(data.selections);
            textView.setTypeface(BesApplication.getInstance().getTypefaceBold());
            // The two flags give four styles, and both are read again on every bind, so a mode
            // change shows once the rows rebind. For example, isSelect true with isModeOne() false
            // gives the child_yes background and white text.
            if (data.isSelect) {
                //选中后的颜色
                if (AppConfig.isModeOne()) {
                    textView.setBackgroundResource(R.drawable.shape_selections_adult_yes);
                    textView.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                } else {
                    textView.setBackgroundResource(R.drawable.shape_selections_child_yes);
                    textView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                }
            } else {
                //未选中后的颜色
                if (AppConfig.isModeOne()) {
                    textView.setBackgroundResource(R.drawable.shape_selections_adult_no);
                    textView.setTextColor(ContextCompat.getColor(getContext(), R.color.common_title));
                } else {
                    textView.setBackgroundResource(R.drawable.shape_selections_child_no);
                    textView.setTextColor(ContextCompat.getColor(getContext(), R.color.mode_children));
                }
            }

            // Also fires for a label that is already selected; nothing here stops a repeat
            // selection.
            textView.setOnClickListener(v -> selectListener.onSelect(data));
        }
    }
}

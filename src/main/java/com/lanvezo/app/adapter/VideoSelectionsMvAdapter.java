/*
 * Shows each VideoSelectionsVO as a text label styled by the item's isSelect flag and by the app
 * mode from AppConfig. A tap on the label reports the item to MvSelectionsSelectListener and
 * leaves any selection update to the caller.
 */
package com.lanvezo.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.VideoSelectionsVO;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import app.util.AppConfig;

public class VideoSelectionsMvAdapter extends RecyclerArrayAdapter<VideoSelectionsVO> {
    public VideoSelectionsMvAdapter(Context context) {
        super(context);
    }

    public interface MvSelectionsSelectListener {
        void onSelect(VideoSelectionsVO bean);

    }

    /**
     * Called without a null check, so it has to be set before any tap.
     */
    public MvSelectionsSelectListener selectListener;

    public void setOnSelectListener(MvSelectionsSelectListener l) {
        this.selectListener = l;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new MvSelectionsViewHolder(parent);
    }

    public class MvSelectionsViewHolder extends BaseViewHolder<VideoSelectionsVO> {

        public TextView textView;
        public View startView;

        public MvSelectionsViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_video_selections_mv);
            textView = itemView.findViewById(R.id.tv_selections);
            startView = itemView.findViewById(R.id.v_start);
        }

        @Override
        public void setData(final VideoSelectionsVO data) {
            textView.setText(data.selections);
            textView.setTypeface(BesApplication.getInstance().getTypefaceBold());
            // Modes one and four share one palette, and every other mode shares the other. In mode
            // four, a selected label gets the adult_white background with cFF0C55 text, and an
            // unselected one gets adult_yesmv with white text. The mode is read on each bind, so a
            // mode change needs a rebind to show.
            if (data.isSelect) {
                //选中后的颜色
                if (AppConfig.isModeOne() || AppConfig.isModeFour()) {
                    textView.setBackgroundResource(R.drawable.shape_selections_adult_white);
                    textView.setTextColor(ContextCompat.getColor(getContext(), R.color.cFF0C55));
                } else {
                    textView.setBackgroundResource(R.drawable.shape_selections_child_yes);
                    textView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                }
            } else {
                //未选中后的颜色
                if (AppConfig.isModeOne() || AppConfig.isModeFour()) {
                    textView.setBackgroundResource(R.drawable.shape_selections_adult_yesmv);
                    textView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                } else {
                    textView.setBackgroundResource(R.drawable.shape_selections_child_no);
                    textView.setTextColor(ContextCompat.getColor(getContext(), R.color.mode_children));
                }
            }

            // Passes the bean last bound to this holder, because setData reattaches the listener
            // on every bind.
            textView.setOnClickListener(v -> selectListener.onSelect(data));
        }
    }
}

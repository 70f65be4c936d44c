/*
 * Shows one row per season, and each row holds two text views carrying the same title. The
 * isSelect flag decides which of the two is visible. A tap on the row reports that season to
 * QuarterSelectListener without changing isSelect, so the caller updates the flags and refreshes.
 */
package com.lanvezo.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.VideoDetailsBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class VideoQuarterAdapter extends RecyclerArrayAdapter<VideoDetailsBean.SeasonBean> {
    public VideoQuarterAdapter(Context context) {
        super(context);
    }

    public interface QuarterSelectListener {
        void onSelect(VideoDetailsBean.SeasonBean bean);

    }

    /**
     * Must be set before any row is tapped, because the click lambda calls it without a check.
     */
    public QuarterSelectListener selectListener;

    public void setOnSelectListener(QuarterSelectListener l) {
        this.selectListener = l;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new QuarterViewHolder(parent);
    }

    public class QuarterViewHolder extends BaseViewHolder<VideoDetailsBean.SeasonBean> {

        public TextView nameView;
        public LinearLayout itemLayout;
        public TextView selectNameView;

        public QuarterViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_video_quarter);
            // The views are found once per holder and reused on every setData call.
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            selectNameView = (TextView) itemView.findViewById(R.id.tv_select_name);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_item);
        }

        @Override
        public void setData(final VideoDetailsBean.SeasonBean data) {
            nameView.setText(data.title);
            selectNameView.setText(data.title);
            selectNameView.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
            nameView.setTypeface(BesApplication.getInstance().getTypefaceBold());
            // Both branches set both views, so a recycled holder never keeps the previous season's
            // visibility.
            if (data.isSelect) {
                selectNameView.setVisibility(View.VISIBLE);
                nameView.setVisibility(View.GONE);
            } else {
                selectNameView.setVisibility(View.GONE);
                nameView.setVisibility(View.VISIBLE);
            }
            itemLayout.setOnClickListener(v -> selectListener.onSelect(data));
        }
    }
}

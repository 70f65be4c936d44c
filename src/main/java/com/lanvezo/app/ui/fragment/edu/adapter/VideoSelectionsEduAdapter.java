/*
 * Shows video selection entries through EasyRecyclerView's array adapter. Each row holder displays
 * an entry's selections text in bold and styles the row by its isSelect flag. A tap on the text is
 * reported to the OnSelectListener with the entry and its data position.
 */
package com.lanvezo.app.ui.fragment.edu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.VideoSelectionsVO;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * 视频选集适配器
 */

public class VideoSelectionsEduAdapter extends RecyclerArrayAdapter<VideoSelectionsVO> {

    public OnSelectListener listener;


    public VideoSelectionsEduAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder inflates its own row layout from the parent it receives.
        return new VideoSelectionsEduAdapter.SelectionViewHolder(parent);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public class SelectionViewHolder extends BaseViewHolder<VideoSelectionsVO> {

        public TextView selectionView;
        public TextView contentView;
        public View startView;

        public SelectionViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_edu_video_selections_mv);
            selectionView = itemView.findViewById(R.id.tv_selections);
            startView = itemView.findViewById(R.id.v_start);
            contentView = itemView.findViewById(R.id.tv_content);

        }

        @Override
        public void setData(final VideoSelectionsVO data) {
            contentView.setText(data.selections);
            contentView.setTypeface(BesApplication.getInstance().getTypefaceBold());
            // Both branches set the selection label's background and text colour and the content
            // background, so recycled holders never keep the previous entry's styling.
            if (data.isSelect) {
                selectionView.setBackgroundResource(R.drawable.shape_selections_edu_yesmv);
                selectionView.setTextColor(getContext().getResources().getColor(R.color.white));
                contentView.setBackgroundResource(R.drawable.shape_gradual_radius_18);
            } else {
                contentView.setBackgroundResource(R.color.transparent);
                selectionView.setBackgroundResource(R.drawable.shape_selections_edu_no);
                selectionView.setTextColor(getContext().getResources().getColor(R.color.c4e1ff));
            }

            // The listener is read when the tap happens, not when the row binds, so
            // setOnSelectListener must be called before any tap. The position is also read from
            // getDataPosition at tap time.
            contentView.setOnClickListener(view -> {
                VideoSelectionsEduAdapter.getListener(VideoSelectionsEduAdapter.this).onSelect(data, getDataPosition());
            });
        }
    }

    /**
     * Static accessor the holder's click handler uses to read the current listener.
     */
    public static OnSelectListener getListener(VideoSelectionsEduAdapter adapter) {
        return adapter.listener;
    }

    public interface OnSelectListener {
        void onSelect(VideoSelectionsVO model, int position);
    }

}

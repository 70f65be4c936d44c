/*
 * Shows each VideoSelectionsVO as a content label beside a tag view. When isSelect is set, the tag
 * gets a filled background with white text and the content gets a gradient background. Otherwise
 * the content background is cleared to transparent and the tag is restyled. A tap on the content
 * label reports the item and its data position.
 */
package com.lanvezo.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.VideoSelectionsVO;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class VideoSelectionsEduAdapter extends RecyclerArrayAdapter<VideoSelectionsVO> {
    public VideoSelectionsEduAdapter(Context context) {
        super(context);
    }

    public interface EduSelectionsSelectListener {
        void onSelect(VideoSelectionsVO bean, int pos);

    }

    public EduSelectionsSelectListener selectListener;

    public void setOnSelectListener(EduSelectionsSelectListener l) {
        this.selectListener = l;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new EduSelectionsViewHolder(parent);
    }

    public class EduSelectionsViewHolder extends BaseViewHolder<VideoSelectionsVO> {

        public TextView tagView;
        public TextView contentView;
        public View startView;

        public EduSelectionsViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_edu_video_selections_mv);
            tagView = itemView.findViewById(R.id.tv_selections);
            startView = itemView.findViewById(R.id.v_start);
            contentView = itemView.findViewById(R.id.tv_content);

        }

        @Override
        public void setData(final VideoSelectionsVO data) {
            contentView.setText(data.selections);
            contentView.setTypeface(BesApplication.getInstance().getTypefaceBold());
            // The content text color is never changed here, so it always comes from the layout;
            // only the backgrounds and the tag's color switch.
            if (data.isSelect) {
                //选中后的颜色
                tagView.setBackgroundResource(R.drawable.shape_selections_edu_yesmv);
                tagView.setTextColor(getContext().getResources().getColor(R.color.white));
                contentView.setBackgroundResource(R.drawable.shape_gradual_radius_18);
            } else {
                //未选中后的颜色
                contentView.setBackgroundResource(R.color.transparent);
                tagView.setBackgroundResource(R.drawable.shape_selections_edu_no);
                tagView.setTextColor(getContext().getResources().getColor(R.color.c4e1ff));
            }

            // getDataPosition is the position within the adapter's data list, which leaves out
            // header rows, and it is read at tap time. The listener must be set beforehand,
            // because it is called without a check.
            contentView.setOnClickListener(v -> selectListener.onSelect(data, getDataPosition()));
        }
    }
}

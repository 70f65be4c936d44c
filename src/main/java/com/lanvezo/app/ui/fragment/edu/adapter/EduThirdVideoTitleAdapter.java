/*
 * Lists episode titles in bold and highlights the row whose data position equals selectedId. A tap
 * reports both the bean and its current position to the listener.
 */
package com.lanvezo.app.ui.fragment.edu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.eduBean.ThirdListTitleBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class EduThirdVideoTitleAdapter extends RecyclerArrayAdapter<ThirdListTitleBean> {

    public ThirdVideoSelectListener selectListener;
    /**
     * Holds a row position, not a bean id, so the default 0 highlights the first row.
     */
    public int selectedId = 0;

    public EduThirdVideoTitleAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThirdVideoViewHolder(parent);
    }

    public void setSelectedId(int id){
        // Only stores the value. Rows show the new highlight the next time they are bound, for
        // example after notifyDataSetChanged.
        this.selectedId = id;
    }

    public class ThirdVideoViewHolder extends BaseViewHolder<ThirdListTitleBean>{

        public TextView selectionsViewTv = itemView.findViewById(R.id.tv_selections);
        public View startView = itemView.findViewById(R.id.v_start);
        public TextView contentView = itemView.findViewById(R.id.tv_content);

        public ThirdVideoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_edu_video_selections_mv);
        }

        @Override
        public void setData(ThirdListTitleBean data) {
            contentView.setText(data.getContent());
            contentView.setTypeface(BesApplication.getInstance().getTypefaceBold());
            // The selection is tracked by position, not by id
            if(selectedId == getDataPosition()) {
                contentView.setBackgroundResource(R.drawable.shape_gradual_radius_18);
            } else {
                contentView.setBackgroundResource(R.color.transparent);
            }
            // getDataPosition is read when the tap happens, so the reported position matches the
            // row's place in the list at that moment.
            contentView.setOnClickListener(v -> selectListener.onSelect(data, getDataPosition()));
        }
    }

    public void setOnSelectListener(ThirdVideoSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface ThirdVideoSelectListener{
        void onSelect(ThirdListTitleBean bean, int position);
    }
}

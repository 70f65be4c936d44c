/*
 * Binds search-result beans into rows of R.layout.edusearchshortitem, filling duration, title,
 * subtitle and cover, and hands a tapped row's bean to the listener set through
 * setOnSelectListener. The constructor and updateList each store the list in items and also give
 * it to the adapter, so both refer to the same list.
 */
package com.lanvezo.app.ui.fragment.edu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.eduBean.EduSearchShortBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.DurationFormat;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class EduSearchShortAdapter extends BaseQuickAdapter<EduSearchShortBean, BaseViewHolder> {

   /**
    * Starts as an empty list, but the constructor replaces it with the list passed in, and
    * updateList replaces it again later.
    */
   public List<EduSearchShortBean> items = new ArrayList<>();
    public SearchShortSelectListener selectListener;

    public EduSearchShortAdapter(List<EduSearchShortBean> data) {
        super(R.layout.edusearchshortitem,data);
        this.items=data;
    }

    @Override
    public void convert(BaseViewHolder helper, EduSearchShortBean item) {

        TextView tvDuration = (TextView) helper.itemView.findViewById(R.id.tv_duration);
        TextView title = (TextView) helper.itemView.findViewById(R.id.tv_title);
        ImageView image = (ImageView) helper.itemView.findViewById(R.id.iv_image);
        TextView tvContent = (TextView) helper.itemView.findViewById(R.id.tv_content);

        tvDuration.setText(DurationFormat.formatDurationInt(item.getDuration()));
        title.setText(item.getTitle());
        tvContent.setText(item.getSubTitle());
        ImageLoader.loadTransversalNoAnimate(getContext(),image,item.getCoverUrl());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the bound bean itself rather than a position, so the
                // caller does not have to look the item up.
                selectListener.onSelect(item);

            }
        });

    }

    public void updateList(List<EduSearchShortBean> data){
        this.items = data;
        // setList gives the new list to BaseQuickAdapter, which replaces its data and redraws the
        // rows.
        setList(data);
    }



    public void setOnSelectListener(SearchShortSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface SearchShortSelectListener{
        void onSelect(EduSearchShortBean bean);
    }
}

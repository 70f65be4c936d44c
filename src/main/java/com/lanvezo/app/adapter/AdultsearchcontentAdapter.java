/*
 * Binds search result entries to rows that show a cover, a title and an optional subtitle, and
 * forwards a tapped entry to the listener set through setOnSelectListener. updateItems swaps in a
 * new list, and convert fills one row at a time, showing the leading view v_left only at the first
 * position.
 */
package com.lanvezo.app.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.AdultSearchContentBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AdultsearchcontentAdapter extends BaseQuickAdapter<AdultSearchContentBean, BaseViewHolder> {
    /**
     * Same reference as the list given to the constructor or to the latest updateItems call.
     */
    public List<AdultSearchContentBean> items = new ArrayList<>();

    public AdultsearchcontentAdapter(List<AdultSearchContentBean> items) {
        super(R.layout.adultsearchcontentitem,  items);
        this.items = items;
    }
    @Override
    public void convert(BaseViewHolder helper, AdultSearchContentBean item) {
        View v_left = helper.itemView.findViewById(R.id.v_left);
        ImageView img_photo = helper.itemView.findViewById(R.id.img_photo);
        TextView tv_title = helper.itemView.findViewById(R.id.tv_title);
        TextView tv_subtitle = helper.itemView.findViewById(R.id.tv_subtitle);
        if (helper.getAdapterPosition() ==0) {
            v_left.setVisibility(View.VISIBLE);
        } else {
            v_left.setVisibility(View.GONE);
        }
        ImageLoader.loadTransversalNoAnimate(getContext(), img_photo, item.getCover());
        tv_title.setText(item.getTitle());
        // The subtitle text is replaced before the visibility check, and the view is hidden when
        // the text is null or empty, so a recycled row never shows a previous entry's subtitle.
        tv_subtitle.setText(item.getSubTitle());
        if (!TextUtils.isEmpty(item.getSubTitle())) {
            tv_subtitle.setVisibility(View.VISIBLE);
        } else {
            tv_subtitle.setVisibility(View.GONE);
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so setOnSelectListener must run
                // before any row is tapped.
                selectListener.onItemClick(item);
            }
        });

    }
    /**
     * The public items field and the list handed to setList are the same reference after this call.
     */
    public  void updateItems(List<AdultSearchContentBean> items){
        this.items = items;
        setList(items);
    }
    public  OnSearchContentSelectListener selectListener;

    public void setOnSelectListener(OnSearchContentSelectListener listener) {
        selectListener = listener;
    }

    public interface OnSearchContentSelectListener {
        void onItemClick(AdultSearchContentBean bean);
    }
}

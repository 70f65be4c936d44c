/*
 * Binds NewsImageBean rows into a RecyclerView, showing each name and passing taps, with the item
 * and its current adapter position, to an optional NewsSelectListener set through
 * setOnSelectListener.
 */
package com.lanvezo.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.NewsImageBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class NewsRvAdapter extends BaseQuickAdapter<NewsImageBean, BaseViewHolder> {

    public List<NewsImageBean> items = new ArrayList<>();

    public NewsSelectListener onSelectListener;


    public NewsRvAdapter(List<NewsImageBean> items) {
        super(R.layout.newsrv_item, items);
        this.items = items;
    }

    @Override
    public void convert(final BaseViewHolder helper, final NewsImageBean item) {
        ImageView iv_bg = helper.itemView.findViewById(R.id.iv_bg);
        TextView tv_name = helper.itemView.findViewById(R.id.tv_name);

        tv_name.setText(item.getName());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener a tap does nothing; the position is read at tap time, so it
                // stays correct after rows move.
                if (onSelectListener != null) {
                    onSelectListener.onItemSelected(item, helper.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Repoints the public items field and replaces the adapter's own data through setList, which
     * refreshes the whole list.
     */
    public void updateData(List<NewsImageBean> data) {
        items = data;
        setList(data);

    }
    public void setOnSelectListener(NewsSelectListener listener) {
        this.onSelectListener = listener;
    }
    public interface NewsSelectListener {
        void onItemSelected(NewsImageBean item, int position);
    }
}

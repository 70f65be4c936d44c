/*
 * Shows each NewsDateListBean's date string in one text view per row, with no click handling.
 */
package com.lanvezo.app.adapter;

import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.NewsDateListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class NewsWeekRvAdapter extends BaseQuickAdapter<NewsDateListBean, BaseViewHolder> {

    public List<NewsDateListBean> items = new ArrayList<>();

    public NewsWeekRvAdapter(List<NewsDateListBean> items) {
        super(R.layout.news_week_rv_item, items);
        this.items = items;
    }

    @Override
    public void convert(final BaseViewHolder helper, final NewsDateListBean item) {

        TextView tv_week = helper.itemView.findViewById(R.id.tv_week);
        tv_week.setText(item.getDate());

    }

    /**
     * Keeps the public items field pointing at the new list and hands it to setList, which
     * replaces the shown data and refreshes the list.
     */
    public void updateData(List<NewsDateListBean> data) {
        items = data;
        setList(data);

    }
}

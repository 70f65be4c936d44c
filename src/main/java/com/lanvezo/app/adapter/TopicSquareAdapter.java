/*
 * Binds topics into rows of a title and an optional intro, and reports row clicks with the current
 * position to the listener passed in the constructor.
 */
package com.lanvezo.app.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.TopicBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TopicSquareAdapter extends BaseQuickAdapter<TopicBean, BaseViewHolder> {
    public List<TopicBean> items=new ArrayList<>();
    public OnTopicClickListener listener;

    public TopicSquareAdapter(List<TopicBean> items, OnTopicClickListener listener) {
        super(R.layout.topic_square_item, items);
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void convert(BaseViewHolder holder, TopicBean topic) {
        TextView tvTitle = holder.itemView.findViewById(R.id.tv_title);
        TextView tvIntro = holder.itemView.findViewById(R.id.tv_intro);

        // 设置标题
        String title = TextUtils.isEmpty(topic.getTitle()) ? "" : topic.getTitle();
        // A null title becomes an empty string so a recycled row never keeps the previous topic's
        // title.
        tvTitle.setText(title);

        // 设置简介
        if (TextUtils.isEmpty(topic.getIntro())) {
            // An empty intro is GONE, collapsing its space; the VISIBLE branch undoes this for
            // recycled rows.
            tvIntro.setVisibility(View.GONE);
        } else {
            tvIntro.setVisibility(View.VISIBLE);
            tvIntro.setText(topic.getIntro());
        }
        tvTitle.setTypeface(BesApplication.getInstance().getTypefaceRegular());

        // 设置点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTopicClick(topic, holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Ids equal positions, so an item's id changes whenever items are inserted or removed before
     * it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Every position is its own view type, so RecyclerView never reuses a row's holder for a
     * different position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public void updateItems(List<TopicBean> items){
        this.items = items;
        setList(items);
    }

    public interface OnTopicClickListener {
        void onTopicClick(TopicBean topic, int position);
    }
}

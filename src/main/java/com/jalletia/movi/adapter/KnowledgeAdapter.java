/*
 * Lists knowledge points with a name and a start time formatted from each point's opening time.
 * When an item is selected, its dot and time color switch and its audio icon appears; the icon
 * stays hidden on all other items.
 */
package com.jalletia.movi.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvezo.app.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalletia.movi.model.KnowledgeBean;

import app.util.TimeUtils;

import java.util.List;

public class KnowledgeAdapter extends BaseQuickAdapter<KnowledgeBean, BaseViewHolder> {
    public Context context;
    public List<KnowledgeBean> items;

    public KnowledgeAdapter(Context context, @Nullable List<KnowledgeBean> items) {
        super(R.layout.movi_item_knowledge,items);
        this.context=context;
        this.items=items;
    }

    @Override
    public void convert(@NonNull BaseViewHolder vh, KnowledgeBean model) {
        // The opening time point is cast to int before TimeUtils.formatDuration formats it.
        String time= TimeUtils.formatDuration((int)model.getOpeningTimePoint());
        // view_space is hidden on every third item (index 2, 5, 8…) and shown on the rest. Indexes
        // come from indexOf on the constructor list.
        vh.setText(R.id.tv_content,model.getName())
                .setTextColorRes(R.id.tv_time,model.isSelect()? com.jalletia.movi.R.color.title : R.color.c92979C)
                .setImageResource(R.id.view_dot,model.isSelect()? R.drawable.oval_4e75ff : R.drawable.oval_92979c)
                .setText(R.id.tv_time,time)
                .setGone(R.id.iv_audio,!model.isSelect())
                .setGone(R.id.view_space,items.indexOf(model)%3==2?true:false);
    }
}

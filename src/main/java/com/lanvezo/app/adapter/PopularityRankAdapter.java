/*
 * Shows a popularity ranking in which each row has a rank number, a star name, a formatted
 * popularity total, and a nested horizontal strip of fan images. The row list is held by reference
 * and drives getItemCount directly, so a null list throws as soon as the item count is asked for.
 * Each bind builds a fresh layout manager and a fresh RankInsideImageAdapter for the nested
 * RecyclerView, and feeds it a reversed copy of the row's fans.
 */
package com.lanvezo.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.GiftBean;
import com.lanvezo.app.model.RankBean;
import com.chad.library.adapter.base.BaseQuickAdapter;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PopularityRankAdapter extends RecyclerView.Adapter<PopularityRankAdapter.ViewHolder> {

    public Context context;
    public List<RankBean> ranks;

    /**
     * ranks is kept by reference, so changes to that list show only after the caller notifies this
     * adapter.
     */
    public PopularityRankAdapter(Context context, List<RankBean> ranks) {
        this.context = context;
        this.ranks = ranks;
    }

    @Override
    public int getItemCount() {
        return ranks.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RankBean rankBean = ranks.get(position);
        // Appending an empty string turns the count into text; passing the int alone to setText
        // would be read as a string resource id.
        holder.tvNum.setText(rankBean.getRankCount()+"");
        holder.tvStar.setText(rankBean.getStarName());
        holder.tvRank.setText(AppUtils.formatCount(rankBean.getTotalPrice())+" 人气值");
        // reverseLayout is true, so adapter index 0 sits at the end edge. Combined with the
        // reversed copy below, fans [A, B, C] become [C, B, A] and, in a left-to-right layout,
        // read A, B, C from left to right.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true);
        linearLayoutManager.setStackFromEnd(true);
        holder.rvRank.setLayoutManager(linearLayoutManager);
        // This reverses a copy of the bean's fan list, so the bean keeps its order and every bind
        // of this row shows the same order.
        List<RankBean> fans = new ArrayList<>(rankBean.getFans());
        Collections.reverse(fans);
        // A new inner adapter is built on each bind, so scrolling re-creates it for every reused
        // row; the list goes to the constructor and is then given again through setList.
        BaseQuickAdapter rankInsideImageAdapter = new RankInsideImageAdapter(fans);
        holder.rvRank.setAdapter(rankInsideImageAdapter);
        rankInsideImageAdapter.setList(fans);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rank_popularity, parent,false);
        return new ViewHolder(view);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvNum, tvStar, tvRank;
        public RecyclerView rvRank;

        public ViewHolder(View view) {
            super(view);
            tvNum = view.findViewById(R.id.tv_num);
            tvStar = view.findViewById(R.id.tv_star);
            rvRank = view.findViewById(R.id.rv_rank);
            tvRank = view.findViewById(R.id.tv_rank);
        }
    }

    public GiftClickListener listener;

    public void setOnSelectListener(GiftClickListener listener) {
        this.listener = listener;
    }

    public interface GiftClickListener {
        public void onGiftClick(GiftBean giftBean, int isBag, int position);
    }
}

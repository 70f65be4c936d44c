/*
 * Binds RankBean popularity entries into rows showing the rank number, star name, formatted total
 * price followed by the 人气值 label, and a nested horizontal list of fans. Rows are inflated from
 * item_full_rank_popularity. Each bind builds the nested RankInsideImageAdapter from a reversed
 * copy of the bean's fans list, made by reversedCopy. rankList keeps the caller's list reference,
 * and getItemCount reads it directly.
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

import app.util.AppUtils;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FullPopularityRankAdapter extends RecyclerView.Adapter<FullPopularityRankAdapter.ViewHolder> {

    public interface OnPopularityRankSelectListener {
        void onRankSelected(GiftBean gift, int position, int tabIndex);
    }

    public List<RankBean> rankList;
    public Context context;
    public OnPopularityRankSelectListener selectListener;

    public FullPopularityRankAdapter(Context context, List<RankBean> rankList) {
        this.context = context;
        this.rankList = rankList;
    }

    @Override
    public int getItemCount() {
        return rankList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        RankBean rank = rankList.get(position);
        // Appending an empty string turns the count into text, so setText does not treat it as a
        // resource id.
        holder.tvNum.setText(rank.getRankCount() + "");
        // This row shows the star name, unlike the contribution list, which shows the nickname.
        String nickName = rank.getStarName();
        holder.tvStar.setText(nickName);
        String formatCount = AppUtils.formatCount(rank.getTotalPrice());
        String fans = "人气值";
        holder.tvRank.setText(formatCount + " "+fans);
        // The inner list lays out horizontally with reverseLayout set, so item 0 sits at the far
        // end. Given fans [A, B, C], the reversed copy is [C, B, A], and in a left-to-right layout
        // it reads A, B, C from left to right.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, true);
        linearLayoutManager.setStackFromEnd(true);
        holder.rvRank.setLayoutManager(linearLayoutManager);
        // Hands a reversed copy of the bean's list to the inner adapter, leaving the bean's own
        // order untouched. A null or empty list is skipped but still handed to the inner adapter.
        // A new inner adapter and layout manager are created on every bind.
        RankInsideImageAdapter rankSmallAdapter = new RankInsideImageAdapter(reversedCopy(rank.getFans()));
        holder.rvRank.setAdapter(rankSmallAdapter);
        rankSmallAdapter.setList(reversedCopy(rank.getFans()));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_full_rank_popularity, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvNum, tvStar, tvRank;
        public RecyclerView rvRank;

        public ViewHolder(View itemView) {
            super(itemView);
            tvNum = itemView.findViewById(R.id.tv_num);
            tvStar = itemView.findViewById(R.id.tv_star);
            rvRank = itemView.findViewById(R.id.rv_rank);
            tvRank = itemView.findViewById(R.id.tv_rank);
        }
    }


    public void setOnSelectListener(OnPopularityRankSelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * Returns the argument itself when it is null or empty. Otherwise it returns a new ArrayList
     * in reverse order that shares the same element objects with the input.
     */
    private static <T> List<T> reversedCopy(List<T> list) {
        if (CollectionUtils.isEmpty(list)) {
            return list;
        }
        List<T> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }
}

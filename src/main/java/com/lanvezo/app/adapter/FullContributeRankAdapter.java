/*
 * Binds RankBean contribution entries into rows showing the rank number, nickname, formatted total
 * price followed by the 贡献度 label, an optional avatar and an optional star name. Rows are inflated
 * from full_item_rank_contribute and filled in onBindViewHolder from the list held in rankList.
 * That field keeps the caller's list reference, so the caller must notify after changing it.
 */
package com.lanvezo.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.GiftBean;
import com.lanvezo.app.model.RankBean;

import app.util.AppUtils;
import app.util.ImageLoader;

import java.util.List;

public class FullContributeRankAdapter extends RecyclerView.Adapter<FullContributeRankAdapter.ViewHolder> {

    public interface OnContributeRankSelectListener {
        void onRankSelected(GiftBean gift, int position, int tabIndex);
    }

    public List<RankBean> rankList;
    public Context context;
    public OnContributeRankSelectListener selectListener;

    public FullContributeRankAdapter(Context context, List<RankBean> rankList) {
        this.context = context;
        this.rankList = rankList;
    }

    @Override
    public int getItemCount() {
        // Reads rankList directly, so a null list throws NullPointerException here.
        return rankList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        RankBean rank = rankList.get(position);
        // Appending an empty string turns the count into text, so setText does not treat it as a
        // string resource id.
        holder.tvNum.setText(rank.getRankCount() + "");
        String nickName = rank.getNickname();
        holder.tvStar.setText(nickName);
        String formatCount = AppUtils.formatCount(rank.getTotalPrice());
        String fans ="贡献度";
        holder.tvRank.setText(formatCount + " "+fans);
        // An empty avatar URL sets the image to GONE, so it takes no space. Otherwise the avatar
        // loads without animation.
        if(!TextUtils.isEmpty(rank.getAvatar())){
            holder.ivHeader.setVisibility(View.VISIBLE);
            ImageLoader.loadTransversalNoAnimate(context, holder.ivHeader, rank.getAvatar());
        } else {
            holder.ivHeader.setVisibility(View.GONE);
        }
        // The star-name board is shown only when the bean has a non-empty star name.
        if(TextUtils.isEmpty(rank.getStarName())){
            holder.tvStarBoard.setVisibility(View.GONE);
        } else {
            holder.tvStarBoard.setVisibility(View.VISIBLE);
            holder.tvStarBoard.setText(rank.getStarName());
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.full_item_rank_contribute, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }


    /**
     * Looks up the five row views once per inflated row, so onBindViewHolder only sets their
     * contents.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvNum, tvStar, tvRank,tvStarBoard;
        public ImageView ivHeader;

        public ViewHolder(View itemView) {
            super(itemView);
            tvNum = itemView.findViewById(R.id.tv_num);
            tvStar = itemView.findViewById(R.id.tv_star);
            tvRank = itemView.findViewById(R.id.tv_rank);
            tvStarBoard = itemView.findViewById(R.id.tv_star_board);
            ivHeader = itemView.findViewById(R.id.iv_header);
        }
    }


    public void setOnSelectListener(OnContributeRankSelectListener listener) {
        this.selectListener = listener;
    }
}

/*
 * Renders a contribution ranking, where each RankBean becomes a row with its rank count, nickname,
 * formatted total price followed by a fixed label, an avatar and an optional star name. Rows are
 * read from rankList by position, and the adapter keeps the caller's list itself, so the caller
 * must notify the adapter after changing it. Holders look up their five views once and each bind
 * overwrites every one of them.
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

public class ContributeRankAdapter extends RecyclerView.Adapter<ContributeRankAdapter.ViewHolder> {

    public Context context;
    public List<RankBean> rankList;
    public OnGiftSelectListener onSelectListener;

    public ContributeRankAdapter(Context context, List<RankBean> rankList) {
        this.context = context;
        this.rankList = rankList;
    }

    @Override
    public int getItemCount() {
        return rankList.size();
    }

    @Override
    public void onBindViewHolder(ContributeRankAdapter.ViewHolder holder, int pos) {
        RankBean model = rankList.get(pos);
        // Concatenating with "" makes the argument a String, so setText() shows it as text; an int
        // passed on its own would pick the resource-id overload instead.
        holder.numText.setText("" + model.getRankCount());
        holder.nameText.setText(model.getNickname());
        holder.contributionText.setText(AppUtils.formatCount(model.getTotalPrice()) + " 贡献度");

        // TextUtils.isEmpty covers both null and "", hiding the avatar in either case; both
        // branches set the visibility so a recycled holder does not keep the previous row's state.
        if (!TextUtils.isEmpty(model.getAvatar())) {
            holder.avatarView.setVisibility(View.VISIBLE);
            ImageLoader.loadTransversalNoAnimate(context,holder.avatarView, model.getAvatar());
        } else {
            holder.avatarView.setVisibility(View.GONE);
        }

        // The star name follows the same rule: null or empty hides the view, anything else shows
        // it with the text.
        if(TextUtils.isEmpty(model.getStarName())){
            holder.starBoardText.setVisibility(View.GONE);
        }else {
            holder.starBoardText.setVisibility(View.VISIBLE);
            holder.starBoardText.setText(model.getStarName());
        }
    }

    @Override
    public ContributeRankAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // Inflated with attachToRoot false, as RecyclerView requires, because the list attaches
        // the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_rank_contribute, parent, false);
        return new ContributeRankAdapter.ViewHolder(view);
    }

    public interface OnGiftSelectListener {
        void onItemClick(GiftBean model, int category, int pos);
    }

    public void setOnSelectListener(OnGiftSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * The view ids do not match the field names: tv_star holds the nickname, tv_rank the
     * contribution and tv_num the rank count.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView numText;
        public TextView nameText;
        public TextView contributionText;
        public TextView starBoardText;
        public ImageView avatarView;

        public ViewHolder(View view) {
            super(view);
            numText = (TextView) view.findViewById(R.id.tv_num);
            nameText = (TextView) view.findViewById(R.id.tv_star);
            contributionText = (TextView) view.findViewById(R.id.tv_rank);
            starBoardText=(TextView) view.findViewById(R.id.tv_star_board);
            avatarView = (ImageView) view.findViewById(R.id.iv_header);
        }
    }
}

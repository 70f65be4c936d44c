/*
 * Shows TV schedule entries in rows inflated from item_tv, with bold time and title text. Each
 * entry's timestamp is compared with its serverTimeStamp. Entries at or before the server time get
 * a red split line and a click handler that reports the bean and position. Later entries are drawn
 * in the main gray color, and tapping them shows a small toast instead. Among reachable entries,
 * isSelect and isFeatureDisabled pick the text colors, the play icon and the row background. Only
 * the last row shows bottomView.
 */
package com.lanvezo.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.LivePlayListBean;

import app.util.ToastUtil;

import java.util.List;

public class LiveTvAdapter extends BaseRecyclerAdapter<LiveTvAdapter.SimpleAdapterViewHolder> {
    public Context context;
    public List<LivePlayListBean> playList;
    public OnSelectListener selectListener;

    public LiveTvAdapter(Context context, List<LivePlayListBean> playList) {
        this.playList = playList;
        this.context=context;
    }

    @Override
    public LiveTvAdapter.SimpleAdapterViewHolder getViewHolder(View view) {
        // Holders made here pass isItem false, so their view fields remain null.
        return new SimpleAdapterViewHolder(view, false);
    }

    @Override
    public void onBindViewHolder(LiveTvAdapter.SimpleAdapterViewHolder holder, final int position, boolean isItem) {
        // bottomView is shown on the last row and hidden on every other, resetting recycled
        // holders.
        if (position==playList.size()-1){
            holder.bottomView.setVisibility(View.VISIBLE);
        }else {
            holder.bottomView.setVisibility(View.GONE);
        }
        LivePlayListBean playListBean = playList.get(position);
        holder.timeView.setText(playListBean.startTime);
        holder.titleView.setText(playListBean.title);
        holder.timeView.setTypeface(BesApplication.getInstance().getTypefaceBold());
        holder.titleView.setTypeface(BesApplication.getInstance().getTypefaceBold());
        // Both values come from the bean itself. With timestamp 500 and serverTimeStamp 500 the
        // row takes the reachable branch, and with timestamp 501 it is grayed out.
        long dateGap = playListBean.timestamp;
        long seekGap = playListBean.serverTimeStamp;
        if (dateGap <= seekGap) {
            holder.splitView.setBackgroundColor(ContextCompat.getColor(context, R.color.red_main));
            // A selected row uses red time text. Its title is red when isFeatureDisabled is true
            // and a fixed color otherwise. Unselected rows use white or a second fixed color for
            // both texts.
            if (playListBean.isSelect) {
                holder.timeView.setTextColor(ContextCompat.getColor(context, R.color.red_main));
                holder.titleView.setTextColor(BesApplication.getInstance().isFeatureDisabled()?ContextCompat.getColor(context, R.color.red_main):Color.parseColor("#1D1D1D"));
            } else {
                holder.timeView.setTextColor(BesApplication.getInstance().isFeatureDisabled()?ContextCompat.getColor(context, R.color.white):Color.parseColor("#8C8C8C"));
                holder.titleView.setTextColor(BesApplication.getInstance().isFeatureDisabled()?ContextCompat.getColor(context, R.color.white):Color.parseColor("#8C8C8C"));
            }
            // Only the selected row shows the play icon and a drawable background chosen by
            // isFeatureDisabled. Other rows get a transparent background.
            if (playListBean.isSelect) {
                holder.playIconView.setVisibility(View.VISIBLE);
                holder.itemLayout.setBackgroundResource(BesApplication.getInstance().isFeatureDisabled()?R.drawable.shape_gray_live_item:R.drawable.shape_gray_live_item_white);
            } else {
                holder.playIconView.setVisibility(View.GONE);
                holder.itemLayout.setBackgroundResource(R.color.transparent);
            }

            // The position captured here is the one from this bind, not one read when the row is
            // tapped.
            holder.itemLayout.setOnClickListener((v -> selectListener.onPlayClick(playListBean, position)));
        } else {
            // This branch resets the background, icon, text colors and split line that the
            // reachable branch sets, so a recycled holder does not carry them over.
            holder.itemLayout.setBackgroundResource(R.color.transparent);
            holder.playIconView.setVisibility(View.INVISIBLE);
            holder.timeView.setTextColor(ContextCompat.getColor(context, R.color.gray_main));
            holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.gray_main));
            holder.splitView.setBackgroundColor(ContextCompat.getColor(context, R.color.gray_main));
            // Rows not yet reached replace the play listener with one that only shows a small
            // toast.
            holder.itemLayout.setOnClickListener((v -> ToastUtil.showSmallToast("")));

        }
    }

    @Override
    public LiveTvAdapter.SimpleAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // The view is inflated against the parent without being attached, and isItem true makes
        // the holder look up its child views.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tv, parent, false);
        return new SimpleAdapterViewHolder(view, true);
    }

    @Override
    public int getAdapterItemCount() {
        return playList.size();
    }

    /**
     * 在试图中被使用的view都放在这个对象中
     * 只要保证局部变量引用被使用的view，就不会被gc，避免每次都要findViewById操作
     */
    public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView timeView;
        public LinearLayout itemLayout;
        public ImageView playIconView;
        public View splitView;
        public View bottomView;

        /**
         * Child views are looked up only when isItem is true.
         */
        public SimpleAdapterViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem){
                titleView =  itemView.findViewById(R.id.tv_name);
                timeView =  itemView.findViewById(R.id.tv_time);
                itemLayout = itemView.findViewById(R.id.ll_item);
                splitView = itemView.findViewById(R.id.v_split);
                playIconView = itemView.findViewById(R.id.iv_play);
                bottomView = itemView.findViewById(R.id.v_bottom);
            }
        }
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // The position itself is returned as the view type.
        return position;
    }

    /**
     * The listener replaces any earlier one and is read only when a reachable row is tapped.
     */
    public void setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface OnSelectListener {
        void onPlayClick(LivePlayListBean playBean, int position);
    }

}

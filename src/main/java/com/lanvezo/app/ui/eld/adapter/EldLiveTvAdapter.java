/*
 * Binds a live TV schedule of LivePlayListBean rows, each showing a start time and a title. Each
 * bean carries its own timestamp and serverTimeStamp. A row whose timestamp is not after
 * serverTimeStamp counts as started: it gets black text, a red split line, and a tap that reports
 * the bean and its position to selectListener. A started row also gets a semibold face and a play
 * icon when bean.isSelect is set. Rows not yet started are greyed, and a tap on them only shows a
 * small toast.
 */
package com.lanvezo.app.ui.eld.adapter;

import android.content.Context;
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

public class EldLiveTvAdapter extends BaseRecyclerAdapter<EldLiveTvAdapter.SimpleAdapterViewHolder> {

    public List<LivePlayListBean> dataList;
    public Context context;
    public OnItemClickListener selectListener;


    public EldLiveTvAdapter(Context context, List<LivePlayListBean> dataList) {
        this.dataList = dataList;
        this.context = context;

    }

    @Override
    public SimpleAdapterViewHolder onCreateViewHolder(ViewGroup vg, int viewType, boolean header) {
        View view = LayoutInflater.from(vg.getContext()).inflate(R.layout.elditem_tv, vg, false);
        return new SimpleAdapterViewHolder(view, true);
    }

    @Override
    public SimpleAdapterViewHolder getViewHolder(View view) {
        return new SimpleAdapterViewHolder(view, false);
    }

    @Override
    public void onBindViewHolder(SimpleAdapterViewHolder holder, int position, boolean header) {
        // Only the last row shows the trailing bottom view. In a list of 3, position 2 shows it
        // and positions 0 and 1 hide it.
        if (position == dataList.size() - 1) {
            holder.bottomView.setVisibility(View.VISIBLE);
        } else {
            holder.bottomView.setVisibility(View.GONE);
        }

        final LivePlayListBean bean = dataList.get(position);
        holder.timeView.setText(bean.startTime);
        holder.nameView.setText(bean.title);
        // These default faces are overwritten in both branches below, so every path ends with a
        // face chosen for its state.
        holder.timeView.setTypeface(BesApplication.getInstance().getTypefaceBold());
        holder.nameView.setTypeface(BesApplication.getInstance().getTypefaceBold());


        // Equal values count as started: a timestamp of 5000 with a serverTimeStamp of 5000 takes
        // this branch.
        if (bean.timestamp <= bean.serverTimeStamp) {

            if (bean.isSelect) {
                holder.timeView.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
                holder.nameView.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
                holder.playIcon.setVisibility(View.VISIBLE);

            } else {
                holder.timeView.setTypeface(BesApplication.getInstance().getTypefaceBold());
                holder.nameView.setTypeface(BesApplication.getInstance().getTypefaceBold());
                holder.playIcon.setVisibility(View.GONE);
            }

            holder.splitView.setBackgroundColor(ContextCompat.getColor(context, R.color.eldred_main));
            holder.timeView.setTextColor(ContextCompat.getColor(context, R.color.text_black));
            holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.text_black));
            // The position passed is the one captured at bind time, along with the bean.
            holder.itemLayout.setOnClickListener(view -> selectListener.onItemClick(bean, position));

        } else {

            holder.timeView.setTypeface(BesApplication.getInstance().getTypefaceBold());
            holder.nameView.setTypeface(BesApplication.getInstance().getTypefaceBold());
            // INVISIBLE keeps the icon's space here, while a started row that is not selected uses
            // GONE instead.
            holder.playIcon.setVisibility(View.INVISIBLE);
            holder.timeView.setTextColor(ContextCompat.getColor(context, R.color.untext_black));
            holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.untext_black));
            holder.splitView.setBackgroundColor(ContextCompat.getColor(context, R.color.eldlin));
            // Rows that have not started never reach selectListener.
            holder.itemLayout.setOnClickListener(view -> ToastUtil.showSmallToast(""));
        }
    }

    @Override
    public int getAdapterItemCount() {
        return dataList.size();
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // Each position is its own view type, so holders are never shared between positions.
        return position;
    }

    public void setOnSelectListener(OnItemClickListener listener) {
        this.selectListener = listener;
    }

    public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView timeView;
        public LinearLayout itemLayout;
        public View splitView;
        public ImageView playIcon;
        public View bottomView;

        /**
         * With isItem false every field stays null; only holders from onCreateViewHolder get their
         * views looked up.
         */
        public SimpleAdapterViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                nameView = itemView.findViewById(R.id.tv_name);
                timeView = itemView.findViewById(R.id.tv_time);
                itemLayout = itemView.findViewById(R.id.ll_item);
                splitView = itemView.findViewById(R.id.v_split);
                playIcon = itemView.findViewById(R.id.iv_play);
                bottomView = itemView.findViewById(R.id.v_bottom);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(LivePlayListBean bean, int position);
    }
}

/*
 * Binds a programme list into vertical rows inflated from item_recommend_v. Each row shows its
 * start time, title and thumbnail. The entry whose start and end timestamps enclose currentTime is
 * drawn in semibold red with a play icon. All other entries use bold text in a fixed color that
 * depends on isFeatureDisabled. Callers set currentTime with setCurrentTime and the tap listener
 * with setOnSelectListener. Both are read while binding or tapping, so they must be set before the
 * list is shown. Rows use connector lines above and below, and only the first row shows startView.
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
import com.lanvezo.app.model.databean.RecommendVO;

import app.util.ImageLoader;

import java.util.List;

public class LiveRecommendAdapter extends BaseRecyclerAdapter<LiveRecommendAdapter.SimpleAdapterViewHolder> {
    public Context context;
    public List<RecommendVO.PlayListBean> playList;
    public OnSelectListener selectListener;
    /**
     * Compared inclusively against each entry's startTimestamp and endTimestamp, in the same units
     * as those fields. It stays 0 until setCurrentTime is called.
     */
    public long currentTime;

    public LiveRecommendAdapter(Context context, List<RecommendVO.PlayListBean> playList) {
        this.playList = playList;
        this.context=context;
    }

    @Override
    public LiveRecommendAdapter.SimpleAdapterViewHolder getViewHolder(View view) {
        // Holders made here pass isItem false, so none of their view fields are looked up and all
        // of them remain null.
        return new SimpleAdapterViewHolder(view, false);
    }

    @Override
    public void onBindViewHolder(LiveRecommendAdapter.SimpleAdapterViewHolder holder, final int position, boolean isItem) {
        // Visibility is set in both branches because holders are recycled. A row that was once at
        // position 0 would otherwise keep showing startView.
        if (position==0){
            holder.startView.setVisibility(View.VISIBLE);
        }else {
            holder.startView.setVisibility(View.GONE);
        }
        RecommendVO.PlayListBean playListBean = playList.get(position);
        holder.timeView.setText(playListBean.startTime);
        holder.titleView.setText(playListBean.title);
        // Both ends are inclusive. With startTimestamp 100 and endTimestamp 200, a currentTime of
        // 200 highlights the row, and 201 does not.
        if (playListBean.startTimestamp<=currentTime&&playListBean.endTimestamp>=currentTime){
            holder.timeView.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
            holder.titleView.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
            holder.timeView.setTextColor(ContextCompat.getColor(context, R.color.red_main));
            holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.red_main));
            holder.playIconView.setVisibility(View.VISIBLE);
        }else {
            // This branch resets the typeface, color and icon that the highlighted branch sets, so
            // a recycled holder does not keep the playing style.
            holder.timeView.setTypeface(BesApplication.getInstance().getTypefaceBold());
            holder.titleView.setTypeface(BesApplication.getInstance().getTypefaceBold());
            holder.timeView.setTextColor(BesApplication.getInstance().isFeatureDisabled()? Color.parseColor("#8C8C8C"):Color.parseColor("#797979"));
           holder.titleView.setTextColor(BesApplication.getInstance().isFeatureDisabled()? Color.parseColor("#8C8C8C"):Color.parseColor("#797979"));
            holder.playIconView.setVisibility(View.INVISIBLE);
        }
        // Connector lines: the first row hides its top line and the last row hides its bottom
        // line. With a single entry, position 0 hides both lines.
        if (position==0){
            holder.topView.setVisibility(View.INVISIBLE);
            holder.bottomView.setVisibility(position ==playList.size()-1 ? View.INVISIBLE : View.VISIBLE);
        }else if (position ==playList.size()-1){
            holder.topView.setVisibility(View.VISIBLE);
            holder.bottomView.setVisibility(View.INVISIBLE);
        }else {
            holder.topView.setVisibility(View.VISIBLE);
            holder.bottomView.setVisibility(View.VISIBLE);
        }
        // The thumbnail is requested on every bind so that a recycled row shows its new entry's
        // image.
        ImageLoader.loadTransversalNoAnimate(context,holder.photoView,playListBean.thumbImage);
        // A new listener is attached on each bind and captures this row's bean. selectListener is
        // read only when the row is tapped.
        holder.itemLayout.setOnClickListener((v -> selectListener.onPlayClick(playListBean)));
    }

    @Override
    public LiveRecommendAdapter.SimpleAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // The view is inflated against the parent without being attached, and isItem true makes
        // the holder look up its child views.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_v, parent, false);
        return new SimpleAdapterViewHolder(view, true);
    }

    @Override
    public int getAdapterItemCount() {
        // playList is the caller's list reference, so changes to it show up only after the adapter
        // is notified.
        return playList.size();
    }

    /**
     * 在试图中被使用的view都放在这个对象中
     * 只要保证局部变量引用被使用的view，就不会被gc，避免每次都要findViewById操作
     */
    public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder {
        public ImageView photoView;
        public TextView timeView;
        public TextView titleView;
        public LinearLayout itemLayout;
        public ImageView playIconView;
        public View bottomView;
        public View topView;
        public View startView;

        /**
         * Child views are looked up only when isItem is true. Holders from getViewHolder keep null
         * fields.
         */
        public SimpleAdapterViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem){
                titleView =  itemView.findViewById(R.id.tv_name);
                timeView =  itemView.findViewById(R.id.tv_time);
                topView = itemView.findViewById(R.id.v_top);
                bottomView = itemView.findViewById(R.id.v_bottom);
                photoView =  itemView.findViewById(R.id.img_photo);
                itemLayout = itemView.findViewById(R.id.ll_item);
                playIconView = itemView.findViewById(R.id.iv_play);
                startView = itemView.findViewById(R.id.v_start);
            }
        }
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // The position itself is returned as the view type.
        return position;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    /**
     * The listener replaces any earlier one and is used by every row's click handler.
     */
    public void setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface OnSelectListener {
        void onPlayClick(RecommendVO.PlayListBean playBean);
    }
}

/*
 * Binds LivePlayListBean programme entries into rows inflated from item_tv_program. Each row is
 * styled by whether its timestamp has reached the item's serverTimeStamp and by whether the item
 * is selected. Rows that have started report a tap to the listener stored by setOnSelectListener,
 * while later rows get a click handler that does nothing. A row with a contentId also shows an
 * icon that opens the details screen for that content. The adapter keeps a reference to the
 * caller's list rather than a copy.
 */
package com.lanvezo.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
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
import com.lanvezo.app.ui.NewVideoDetailsActivity;
import com.lanvezo.app.ui.fragment.adultfragment.HomeTVFragment;
import com.blankj.utilcode.util.NetworkUtils;

import app.util.ImageAnimator;

import java.util.List;

public class HomeLiveTvAdapter extends BaseRecyclerAdapter<HomeLiveTvAdapter.SimpleAdapterViewHolder> {
    /**
     * Read by position on every bind and for the item count; this is the same list object the
     * constructor received.
     */
    public List<LivePlayListBean> playList;
    public Context context;
    /**
     * Stored by setOnSelectListener and invoked only from rows whose start time has been reached.
     */
    public OnItemClickListener selectListener;

    public HomeLiveTvAdapter(Context context, List<LivePlayListBean> playList) {
        this.playList = playList;
        this.context = context;
    }

    @Override
    public SimpleAdapterViewHolder getViewHolder(View itemView) {
        // Holders built here pass isItem false, so none of the child views are looked up and every
        // view field stays null.
        return new SimpleAdapterViewHolder(itemView, false);
    }

    @Override
    public SimpleAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean correlateToParent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tv_program, parent, false);
        // Holders built here pass isItem true, so the five child views are found once and reused
        // on later binds.
        return new SimpleAdapterViewHolder(v, true);
    }

    @Override
    public void onBindViewHolder(SimpleAdapterViewHolder holder, int position, boolean isItem) {
        LivePlayListBean item = playList.get(position);
        if (!TextUtils.isEmpty(item.startTime)) {
            holder.timeView.setText(item.startTime);
        }
        if (!TextUtils.isEmpty(item.title)) {
            holder.nameView.setText(item.title);
        }
        // Both bold typefaces come from the application singleton and are applied again on every
        // bind.
        holder.timeView.setTypeface(BesApplication.getInstance().getTypefaceBold());
        holder.nameView.setTypeface(BesApplication.getInstance().getTypefaceBold());
        // The not-live background is set as the default here; the started-and-selected branch
        // below replaces it.
        holder.bgLayout.setBackground(ContextCompat.getDrawable(context, R.mipmap.icon_tv_unlive_bg));
        // The listener captures this bind's item, so rebinding the holder with another entry
        // installs a new listener that points at the new content.
        if (!TextUtils.isEmpty(item.contentId)) {
            holder.vodIcon.setVisibility(View.VISIBLE);
            holder.vodIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the icon does nothing unless NetworkUtils.isConnected() returns true.
                    if (NetworkUtils.isConnected()) {
                        // Passes the item's contentId, titleId and title, two fixed category
                        // strings and HomeTVFragment's class name to the details screen.
                        NewVideoDetailsActivity.startDetailsByArgs(context, item.contentId, item.titleId, item.title,
                                "电视","电视-电视", HomeTVFragment.class.getName(),"");
                    }
                }
            });
        } else {
            holder.vodIcon.setVisibility(View.GONE);
        }
        // Equal values count as started. For example, timestamp 1000 with serverTimeStamp 1000
        // takes this branch, while timestamp 1001 takes the else branch.
        if (item.timestamp <= item.serverTimeStamp) {
            if (item.isSelect) {
                holder.playIcon.setVisibility(View.VISIBLE);
                holder.timeView.setTextColor(Color.parseColor("#FF0C55"));
                holder.nameView.setTextColor(Color.parseColor("#FF0C55"));
                // When liveNow is also set, the fixed live label overwrites the start time that
                // was written above.
                if (item.liveNow) {
                    holder.timeView.setText("直播中");
                }
                holder.bgLayout.setBackground(ContextCompat.getDrawable(context, R.mipmap.icon_tv_live_bg));
                // The play icon is shown and animated only while a row is both started and
                // selected.
                ImageAnimator.startAnimation(holder.playIcon);
            } else {
                holder.bgLayout.setBackground(ContextCompat.getDrawable(context, R.mipmap.icon_tv_unlive_bg));
                holder.playIcon.setVisibility(View.GONE);
                holder.timeView.setTextColor(Color.parseColor("#999999"));
                holder.nameView.setTextColor(Color.parseColor("#666666"));
            }
            // position is captured at bind time, so the listener receives the index the row had
            // when it was last bound.
            holder.itemView.setOnClickListener(v -> selectListener.onItemClick(item, position));
        } else {
            holder.playIcon.setVisibility(View.GONE);
            holder.timeView.setTextColor(Color.parseColor("#8C8C8C"));
            holder.nameView.setTextColor(Color.parseColor("#8C8C8C"));
            // Future rows get an empty listener, which replaces any listener a recycled holder
            // kept from a started row, so a tap on them does nothing.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    @Override
    public int getAdapterItemCount() {
        return playList.size();
    }

    public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView timeView;
        public ImageView playIcon;
        public LinearLayout bgLayout;
        public ImageView vodIcon;


        /**
         * isItem decides whether the child views are looked up; when it is false, all five fields
         * stay null.
         */
        public SimpleAdapterViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                nameView = (TextView) itemView.findViewById(R.id.tv_name);
                timeView = (TextView) itemView.findViewById(R.id.tv_time);
                playIcon = (ImageView) itemView.findViewById(R.id.iv_play);
                bgLayout = (LinearLayout) itemView.findViewById(R.id.ll_bg);
                vodIcon = (ImageView) itemView.findViewById(R.id.iv_vod);
            }
        }
    }


    public interface OnItemClickListener {
        void onItemClick(LivePlayListBean bean, int position);
    }

    public void setOnSelectListener(OnItemClickListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // Returning the position makes every row its own view type, so a recycled holder is only
        // reused for the position it was created for.
        return position;
    }
}

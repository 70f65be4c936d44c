/*
 * Shows a row of sub-episode labels in a RecyclerView and tracks which one is selected. setData
 * swaps the string list and refreshes every row; onBindViewHolder writes each label and colours it
 * by comparing its position with mCurrentPosition. Each ViewHolder is its own click listener. A
 * click stores the holder's bound position as the new current one, hands it to the
 * OnItemClickListener, and then reports the click to the analytics click aspect, in that order.
 */
package com.lanvezo.app.pluginplayer.player.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginplayer.adapter.OnItemClickListener;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SubEpisodesIndexAdapter extends RecyclerView.Adapter {
    // join point of ViewHolder.onClick, reported to the click aspect
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * Starts empty rather than null. setData can still put null here, and getItemCount and
     * onBindViewHolder treat that as zero rows.
     */
    private List<String> subEpisodesNameList = new ArrayList<>(2);
    private Context mContext;
    /**
     * Index of the highlighted label. It starts at the first row and changes only through a click
     * while a listener is set.
     */
    private int mCurrentPosition = 0;
    private OnItemClickListener mOnItemClickListener;

    static {
        ajc$preClinit();
    }

    /**
     * Runs once from the static block. It builds the static join point describing
     * ViewHolder.onClick, which every click later wraps in a JoinPoint for the aspect.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("SubEpisodesIndexAdapter.java", ViewHolder.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.lanvezo.app.pluginplayer.player.adapter.SubEpisodesIndexAdapter$ViewHolder", "android.view.View",
                "v", "", "void"), 86);
    }

    public SubEpisodesIndexAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<String> subEpisodesNameList) {
        this.subEpisodesNameList = subEpisodesNameList;
        // Rebinds every row so the labels and the highlight colour match the new list.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_episodes_paging_label, parent, false);
        return new ViewHolder(view);
    } //创建ViewHolder

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder tempViewHolder = (ViewHolder) holder;
        if (subEpisodesNameList != null) {
            tempViewHolder.tvPagingLabel.setText(subEpisodesNameList.get(position));
        } else {
            tempViewHolder.tvPagingLabel.setText("");
        }
        // The holder keeps its bound position so onClick can report it without asking the adapter.
        tempViewHolder.position = position;//动态设置字体颜色
        // Example: with mCurrentPosition 2, row 2 gets the episode colour and rows 0, 1 and 3 get
        // the secondary text colour.
        if (mCurrentPosition == position) {
            tempViewHolder.tvPagingLabel.setTextColor(mContext.getResources().getColor(R.color.pluginplay_play_vod_ep_text));
        } else {
            tempViewHolder.tvPagingLabel.setTextColor(mContext.getResources().getColor(R.color.pluginplay_play_vod_text2));
        }
    } //ViewHolder赋值

    @Override
    public int getItemCount() {
        if (subEpisodesNameList != null) {
            return subEpisodesNameList.size();
        } else {
            return 0;
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    private class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView tvPagingLabel;
        public int position;

        public ViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            tvPagingLabel = (TextView) view.findViewById(R.id.tv_paging_label);
        }

        @Override
        public void onClick(View v) {
            try {
                JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);
                try {
                    if (mOnItemClickListener != null) {
                        // The new selection is stored before the callback. Rows already on screen
                        // keep their colours until they are bound again.
                        mCurrentPosition = position;
                        mOnItemClickListener.onItemClick(position);
                    }
                } finally {
                    // In finally, so the aspect sees the click even when the listener throws.
                    ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
                }
            } catch (Throwable undeclared$) {
                throw rethrow$(undeclared$);
            }
        }

        /**
         * Casting to the inferred type parameter lets any Throwable, checked ones included, be
         * rethrown from onClick without wrapping. The return type only lets callers write throw.
         */
        private <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}

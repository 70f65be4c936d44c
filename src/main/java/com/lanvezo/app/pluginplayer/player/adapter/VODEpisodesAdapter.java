/*
 * Lays out a grid of square episode cells for a VOD title and forwards taps on them. The cell size
 * is fixed once in the constructor from the screen width, and onCreateViewHolder forces each
 * inflated cell to that size. onBindViewHolder picks one of three looks for each EpisodesBean. The
 * playing episode shows a play-status icon; any other shows its number, coloured by whether an fdn
 * code is present. Only cells with an fdn code stay clickable, and a click passes the cell's bound
 * position to the OnItemClickListener and then reports the click to the analytics click aspect.
 */
package com.lanvezo.app.pluginplayer.player.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bestv.commonlibs.util.DensityUtil;
import skin.support.content.res.SkinCompatResources;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginplayer.adapter.OnItemClickListener;
import com.lanvezo.app.pluginplayer.model.EpisodesBean;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class VODEpisodesAdapter extends RecyclerView.Adapter {
    // join point of EpisodesItemViewHolder.onClick, reported to the click aspect
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * The single view type; getItemViewType returns it for every position.
     */
    private final int VIEW_TYPE_DEFAULT = 0;
    /**
     * 剧集列表
     */
    private List<EpisodesBean> mVodEpisodesList = null;
    /**
     * Receives the bound position of a tapped cell. While this is null, taps are only reported to
     * the aspect.
     */
    private OnItemClickListener mOnItemClickListner;
    private Context mContext;
    private int mItemWidth;
    private int mItemHeight;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("VODEpisodesAdapter.java", EpisodesItemViewHolder.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.lanvezo.app.pluginplayer.player.adapter.VODEpisodesAdapter$EpisodesItemViewHolder",
                "android.view.View", "v", "", "void"), 143);
    }

    public VODEpisodesAdapter(Context context) {
        this.mContext = context;
        // Six square cells share the screen width minus 90 dp. Example: if getScreenWith returns
        // 1080 and dip2px(90) returns 270, each cell is (1080 - 270) / 6 = 135 pixels on both
        // sides, and integer division drops any remainder.
        mItemHeight = (DensityUtil.getScreenWith() - DensityUtil.dip2px(90)) / 6;
        mItemWidth = mItemHeight;
    }

    /**
     * Sizes the item the same way as the single-argument constructor.
     */
    public VODEpisodesAdapter(Context context, List<EpisodesBean> vodEpisodesList) {
        this(context);
        this.mVodEpisodesList = vodEpisodesList;
    }

    /**
     * Only swaps the list reference and makes no notify call, so the RecyclerView shows the new
     * data once the caller notifies it.
     */
    public void setData(List<EpisodesBean> vodEpisodesList) {
        this.mVodEpisodesList = vodEpisodesList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Any view type other than the default yields a null holder. That branch is not reached
        // while getItemViewType returns the default for every position.
        switch (viewType) {
            case VIEW_TYPE_DEFAULT:
                View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_vod_episodes, parent, false);
                // The params come from inflating against the parent without attaching. They are
                // overwritten with the fixed square size.
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.width = mItemWidth;
                layoutParams.height = mItemHeight;
                view.setLayoutParams(layoutParams);
                holder = new EpisodesItemViewHolder(view);
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Needs a non-null list with an item at this position, which holds when the position came
        // from getItemCount.
        EpisodesBean bean = mVodEpisodesList.get(position);
        switch (getItemViewType(position)) {
            case VIEW_TYPE_DEFAULT:
                EpisodesItemViewHolder viewHolder = (EpisodesItemViewHolder) holder;
                viewHolder.position = position;
                // The playing cell hides its number and shows the play icon, whatever its fdn
                // code.
                if (bean.isPlaying()) {
                    viewHolder.tvEpisodes.setVisibility(View.GONE);
                    viewHolder.ivPlayStatus.setVisibility(View.VISIBLE);
                    viewHolder.ivPlayStatus.setImageResource(R.mipmap.icon_episodes_play_status);
                } else {
                    // Without an fdn code the number uses the secondary colour; with one it uses
                    // the episode colour. Both branches clear the icon resource so a recycled cell
                    // does not keep the play icon.
                    if (TextUtils.isEmpty(bean.getFdn_code())) {
                        viewHolder.tvEpisodes.setText(bean.getNum());
                        viewHolder.tvEpisodes.setVisibility(View.VISIBLE);
                        viewHolder.tvEpisodes.setTextColor(SkinCompatResources.getInstance().getColor(R.color.pluginplay_play_vod_text2));
                        viewHolder.ivPlayStatus.setVisibility(View.GONE);
                        viewHolder.ivPlayStatus.setImageResource(0);
                    } else {
                        viewHolder.tvEpisodes.setText(bean.getNum());
                        viewHolder.tvEpisodes.setVisibility(View.VISIBLE);
                        viewHolder.tvEpisodes.setTextColor(SkinCompatResources.getInstance().getColor(R.color.pluginplay_play_vod_ep_text));
                        viewHolder.ivPlayStatus.setVisibility(View.GONE);
                        viewHolder.ivPlayStatus.setImageResource(0);
                    }
                }
                // Clickable is set on every bind because holders are recycled. A non-clickable
                // cell does not call onClick, so episodes without an fdn code do not reach the
                // listener.
                if (TextUtils.isEmpty(bean.getFdn_code())) {
                    viewHolder.itemView.setClickable(false);
                } else {
                    viewHolder.itemView.setClickable(true);
                }
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mVodEpisodesList == null ? 0 : mVodEpisodesList.size();
    }

    /**
     * Returns null for a null list or an index past the end. For example, with 5 episodes,
     * getItem(5) is null and getItem(4) is the last one.
     */
    public EpisodesBean getItem(int pos) {
        return mVodEpisodesList != null && mVodEpisodesList.size() > pos ? mVodEpisodesList.get(pos) : null;
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_DEFAULT;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListner) {
        this.mOnItemClickListner = onItemClickListner;
    }

    private class EpisodesItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public int position;
        public TextView tvEpisodes;
        public ImageView ivPlayStatus;
        // 定义一个RelativeLayout变量
        public RelativeLayout rlEpisodesItem;

        public EpisodesItemViewHolder(View view) {
            super(view);
            // Registering the listener makes the view clickable. onBindViewHolder then sets the
            // final clickable state for each item.
            view.setOnClickListener(this);
            tvEpisodes = view.findViewById(R.id.tv_vod_episodes);
            ivPlayStatus = view.findViewById(R.id.iv_play_status);
            rlEpisodesItem = view.findViewById(R.id.rl_episodes_item);
        }

        @Override
        public void onClick(View v) {
            try {
                JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);
                try {
                    if (mOnItemClickListner != null) {
                        mOnItemClickListner.onItemClick(position);
                    }
                } finally {
                    // Runs in finally so the click is reported even if the listener throws.
                    ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
                }
            } catch (Throwable undeclared$) {
                throw rethrow$(undeclared$);
            }
        }

        /**
         * Casting to the inferred type parameter lets a checked Throwable leave onClick unwrapped.
         * The return type only serves the throw at the call site.
         */
        private <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}

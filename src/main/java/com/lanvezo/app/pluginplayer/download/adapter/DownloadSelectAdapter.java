/*
 * Shows a grid of square episode cells for download selection, each a fifth of the screen width
 * less 300 px. setData supplies the episodes, and onBindViewHolder turns each episode's stored
 * download state into the cell's enabled flag, text colour and background. A tap goes to the
 * registered listener with the cell's position, but only when the list has items and the video id
 * is not blank.
 */
package com.lanvezo.app.pluginplayer.download.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import bestv.commonlibs.util.DensityUtil;
import bestv.commonlibs.util.LogUtil;
import bestv.commonlibs.util.ToastUtil;
import skin.support.content.res.SkinCompatResources;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginplayer.adapter.OnItemClickListener;
import com.lanvezo.app.pluginplayer.model.EpisodesBean;
import com.lanvezo.app.pluginplayer.util.StringTool;

import java.util.ArrayList;
import java.util.List;

public class DownloadSelectAdapter extends RecyclerView.Adapter{

    /**
     * Stays null until setData runs, so getItemCount and getItem both guard for null; setData
     * itself never stores null.
     */
    private List<EpisodesBean> mEpisodesList;
    private int mItemWidth = 0;
    private int mItemHeight = 0;

    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    private String mVid;

    public DownloadSelectAdapter(Context context,String vid) {
        mContext = context;
        mVid = vid;
        // Integer maths gives the cell size: a 1080 px screen gives (1080 - 300) / 5 = 156 px.
        // Height copies width, so cells are square.
        mItemWidth = (DensityUtil.getScreenWith() - 300)/5;
        mItemHeight = mItemWidth;
    }

    public void setData(List<EpisodesBean> episodesList){
        if(episodesList == null){
            mEpisodesList = new ArrayList<>(1);
        }else{
            // The caller's list is kept by reference, so later edits to it show only after another
            // notify.
            mEpisodesList = episodesList;
        }
        notifyDataSetChanged();
    }

    public EpisodesBean getItem(int position){
        // Returns null when there is no data or the position is at or past the end, so callers
        // must check the result.
        if(mEpisodesList != null && mEpisodesList.size() > position){
            return mEpisodesList.get(position);
        }
        return null;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_download_select,parent,false);
        // Inflating with the parent and attachToRoot false gives the root view layout params built
        // for that parent, which is why they can be changed here without a null check.
        ViewGroup.LayoutParams param = view.getLayoutParams();
        param.width = mItemWidth;
        param.height = mItemHeight;
        view.setLayoutParams(param);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ItemViewHolder){
            ItemViewHolder itemViewHolder = (ItemViewHolder)holder;
            EpisodesBean episodes = mEpisodesList.get(position);
            itemViewHolder.tvEpisodeNum.setText(episodes.getNum());
            // The state is written back into the bean, so getItem and any later bind also see 8
            // for this episode.
            if(TextUtils.isEmpty(episodes.getFdn_code())){
                // no fdn code: episode cannot be downloaded
                episodes.setDownloadState(8);
            }
            // Resetting the colour matters because holders are recycled. Only case 8 sets the grey
            // text, so without this reset a reused cell would keep it.
            itemViewHolder.tvEpisodeNum.setTextColor(SkinCompatResources.getInstance().getColor(R.color.pluginplay_play_vod_ep_text));
            // Each named state disables the cell, and a disabled view does not fire its click
            // listener. Only the default branch makes a cell tappable.
            switch (episodes.getDownloadState()){
                case 8: {
                    // not available
                    itemViewHolder.itemView.setEnabled(false);
                    itemViewHolder.tvEpisodeNum.setTextColor(SkinCompatResources.getInstance().getColor(R.color.pluginplay_play_vod_text2));
                    itemViewHolder.itemView.setBackgroundResource(R.drawable.pluginpaly_bg_episodes_item);
                }
                break;
                case 1:
                    // finished
                    itemViewHolder.itemView.setEnabled(false);
                    itemViewHolder.itemView.setBackgroundResource(R.mipmap.download_select_loaded_bg);
                    break;
                case 2:
                    // downloading
                    itemViewHolder.itemView.setEnabled(false);
                    itemViewHolder.itemView.setBackgroundResource(R.mipmap.download_select_loading_bg);
                    break;
                case 3:
                case 4:
                    // paused
                    itemViewHolder.itemView.setEnabled(false);
                    itemViewHolder.itemView.setBackgroundResource(R.mipmap.download_select_paused_bg);
                    break;
                case 5:
                    // waiting in queue
                    itemViewHolder.itemView.setEnabled(false);
                    itemViewHolder.itemView.setBackgroundResource(R.mipmap.download_select_waiting_bg);
                    break;
                // Covers 0 and any unlisted state. Re-enabling is needed because a recycled holder
                // may have been disabled for another episode.
                default:
                    itemViewHolder.itemView.setBackgroundResource(R.drawable.pluginpaly_bg_episodes_item);
                    itemViewHolder.itemView.setEnabled(true);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return mEpisodesList == null?0:mEpisodesList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public ImageView ivEpisodeState;
        public TextView tvEpisodeNum;


        public ItemViewHolder(View itemView) {
            super(itemView);
            ivEpisodeState = (ImageView)itemView.findViewById(R.id.iv_episode_state);
            tvEpisodeNum = (TextView)itemView.findViewById(R.id.tv_episode_num);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no data the click is only logged; with a blank video id a toast is shown and
            // the listener is not told.
            if(mEpisodesList != null && mEpisodesList.size() > 0) {
                if (StringTool.isEmpty(mVid)) {
                    ToastUtil.showToast("视频ID为空");
                } else {
                    if (mOnItemClickListener != null) {
                        // Passes the position as currently laid out; the listener can turn it into
                        // an episode with getItem.
                        mOnItemClickListener.onItemClick(getLayoutPosition());
                    }
                }
            }else{
                LogUtil.e("DownloadSelectAdapter","mEpisodesList is null");
            }
        }
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
}

/*
 * Binds each BannerResourceBean to the same banner_popular_video item layout, choosing what to
 * show from the item's type: type 1 fills a static cover, and type 2 prepares a muted video player
 * with extra labels. Each bound holder is recorded in one of two maps keyed by real data position.
 * Later, showCoverImages and stopAllVideos walk those maps to restore cover overlays or stop
 * playback on pages that are currently bound. Clicks are forwarded to an optional
 * OnBannerClickListener, which is read when the click happens, so setting it after binding still
 * works.
 */
package com.lanvezo.app.view.banner.changebanner;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.AdultData;
import com.lanvezo.app.model.BannerResourceBean;
import com.youth.banner.util.BannerUtils;

import app.util.GradientUtil;
import app.util.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaVideoBannerAdapter extends BaseBannerAdapter<BannerResourceBean, RecyclerView.ViewHolder> {
    public OnBannerClickListener bannerClickListener;
    public Context context;
    public int displayMode;
    /**
     * Real data position to the holder last bound there; bind removes a holder from its old key
     * before putting it, so each holder sits under at most one key.
     */
    public Map<Integer, VideoHolder> videoHolders;
    public Map<Integer, VideoHolder> coverHolders;

    public MediaVideoBannerAdapter(Context context, List<BannerResourceBean> mData, int displayMode) {
        super(mData);
        this.context = context;
        this.displayMode = displayMode; // 设置显示模式
        videoHolders = new HashMap<>();
        coverHolders = new HashMap<>();
    }

    @Override
    public int getItemViewType(int position) {
        // The base class maps the adapter position to a data index, and the item's own type
        // becomes the view type, so RecyclerView pools holders per type even though onCreateHolder
        // builds one layout for all.
        int realPosition = getRealPosition(position);
        return getData(realPosition).getType();
    }

    public VideoHolder getCoverHolder(Integer index) {
        return coverHolders.get(index);
    }

    public VideoHolder getVideoHolder(Integer key) {
        return videoHolders.get(key);
    }

    /**
     * Undoes the hiding that onBindView applies to headerBackground on type 1 pages; each holder
     * has its own try so one failure does not skip the rest.
     */
    public void showCoverImages() {
        for (Integer indexKey : coverHolders.keySet()) {
            try {
                if (getCoverHolder(indexKey) != null) {
                    getCoverHolder(indexKey).headerBackground.setVisibility(View.VISIBLE);
                }
            } catch (Throwable e) {
                Log.e("VideoBannerError", "停止视频播放出错 " + e.getLocalizedMessage());
            }
        }
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, final BannerResourceBean data, final int position, int pageSize, int realPosition) {
        int type = holder.getItemViewType();

        AdultData bannerData = data.getBannerData();
        // The cast holds because onCreateHolder only creates VideoHolder instances.
        VideoHolder videoHolder = (VideoHolder) holder;

        // The listener is set again on every bind so the captured position matches the data now
        // shown in this reused view.
        videoHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bannerClickListener != null) {

                    bannerClickListener.onBannerClick(position);
                }
            }
        });

        // Types other than 1 and 2 get only the click listener and are not recorded in either map.
        if (type == 1) {
            // 显示封面图
            videoHolder.player.setVisibility(View.GONE); // 隐藏视频播放器
            ImageLoader.loadTransversalNoAnimate(context, videoHolder.backgroundImage, bannerData.getLandscapePost());
            videoHolder.nameText.setText(bannerData.getTitle());
            videoHolder.descText.setText(bannerData.getSubTitle());
            videoHolder.headerBackground.setVisibility(View.GONE);
            // Drops the holder's old key if it was recycled from another page, so a holder bound
            // at 0 and then at 3 ends up only under 3; put then replaces any older holder at this
            // key.
            coverHolders.values().remove(videoHolder);
            coverHolders.put(realPosition, videoHolder); // 添加到Map中
        } else if (type == 2) {
            // 显示视频播放器
            if (displayMode == 0) {
                // 简洁模式
                videoHolder.player.setMute(true);
                // The player is only muted and given a URL here; nothing in this method starts
                // playback.
                videoHolder.player.setUrl(bannerData.getTitleUrlVo().getQualityUrl());// 设置视频播放器URL
                ImageLoader.loadTransversalNoAnimate(context, videoHolder.backgroundImage, bannerData.getLandscapePost());
                videoHolder.nameText.setText(bannerData.getTitle());
                videoHolder.descText.setText(bannerData.getSubTitle());
            } else {
                // 复杂模式
                videoHolder.player.setMute(true);
                videoHolder.player.setUrl(bannerData.getTitleUrlVo().getQualityUrl()); // 设置视频播放器URL
                ImageLoader.loadTransversalNoAnimate(context, videoHolder.backgroundImage, bannerData.getLandscapePost());

                videoHolder.nameText.setText(bannerData.getTitle());
                videoHolder.descText.setText(bannerData.getSubTitle());
                videoHolder.playIcon.setVisibility(View.VISIBLE);


                // 显示或隐藏相关控件
                if (TextUtils.isEmpty(bannerData.getPopularity())) {
                    videoHolder.lookText.setVisibility(View.GONE);
                    if (bannerData.getCornerMarkVo() != null && !TextUtils.isEmpty(bannerData.getCornerMarkVo().getCornerMarkName())) {
                        if ("SMG".equals(bannerData.getCornerMarkVo().getCornerMarkName())) {
                            videoHolder.smgIcon.setVisibility(View.VISIBLE);
                            videoHolder.tipText.setVisibility(View.GONE);
                        } else {
                            if (!TextUtils.isEmpty(bannerData.getCornerMarkVo().getBackgroundLeftColor()) &&
                                    !TextUtils.isEmpty(bannerData.getCornerMarkVo().getBackgroundRightColor()) &&
                                    !TextUtils.isEmpty(bannerData.getCornerMarkVo().getNameColor())) {
                                GradientUtil.applyTopCornerGradient(bannerData.getCornerMarkVo().getBackgroundLeftColor(), bannerData.getCornerMarkVo().getBackgroundRightColor(), bannerData.getCornerMarkVo().getNameColor(), bannerData.getCornerMarkVo().getCornerMarkName(), 8f, videoHolder.tipText);
                                videoHolder.tipText.setVisibility(View.VISIBLE);
                                videoHolder.smgIcon.setVisibility(View.GONE);
                            } else {
                                videoHolder.smgIcon.setVisibility(View.GONE);
                                videoHolder.tipText.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        videoHolder.smgIcon.setVisibility(View.GONE);
                        videoHolder.tipText.setVisibility(View.GONE);
                    }
                } else {
                    videoHolder.lookText.setVisibility(View.VISIBLE);
                    videoHolder.tipText.setVisibility(View.GONE);
                    videoHolder.smgIcon.setVisibility(View.GONE);
                    videoHolder.lookText.setText(bannerData.getPopularity());
                }
            }
            // The same re-keying as for covers, so stopAllVideos reaches each bound player once.
            videoHolders.values().remove(videoHolder);
            videoHolders.put(realPosition, videoHolder);
        }
    }

    @Override


    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; every type inflates the same layout and differs only in what
        // onBindView shows.
        return new VideoHolder(BannerUtils.getView(parent, R.layout.banner_popular_video));
    }

    /**
     * Stops every recorded player and resets its overlay views to visible and fully opaque,
     * catching errors per holder.
     */
    public void stopAllVideos() {
        for (Integer key : videoHolders.keySet()) {
            try {
                if (getVideoHolder(key) != null) {
                    getVideoHolder(key).player.stopPlayback();
                    getVideoHolder(key).backgroundImage.setVisibility(View.VISIBLE);
                    getVideoHolder(key).backgroundImage.setAlpha(1.0f);
                    getVideoHolder(key).playIcon.setAlpha(1.0f);
                    getVideoHolder(key).headerBackground.setVisibility(View.VISIBLE);
                }
            } catch (Throwable e) {
                Log.e("VideoBannerError", "停止视频播放出错 " + e.getLocalizedMessage());
            }
        }
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        this.bannerClickListener = listener;
    }

    public interface OnBannerClickListener {
        void onBannerClick(int position);
    }
}

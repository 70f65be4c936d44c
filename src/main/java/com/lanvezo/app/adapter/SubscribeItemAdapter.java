/*
 * Binds the subscription feed, where each card shows an entry's cover, avatar, titles, task link
 * and subscribe button and plays its clip inline in an ExoVideoView. Playback state lives on each
 * SpotBean (playing flag, progress, tip flag, whether a URL is set) rather than in the views.
 * Player callbacks update the bean and call notifyDataSetChanged, and the next bind redraws the
 * card from it. A single muted flag is shared by every card. Subscribe taps and player readiness
 * go to the OnSpotActionListener, and the first rendered frame also records a video-open event
 * through openVideo.
 */
package com.lanvezo.app.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.SpotBean;
import com.lanvezo.app.model.ygbean.VideoOpenBean;
import com.lanvezo.app.ui.TiktokSpotActivity;
import com.lanvezo.app.ui.eduactivity.WebWActivity;
import com.lanvezo.app.ui.myfollow.IPDetailsActivity;
import com.lanvezo.media.player.ExoVideoView;

import app.util.CastManager;
import app.util.EventTracker;
import app.util.ImageLoader;
import app.player.gesture.ProgressPlayerListener;

import java.util.List;

public class SubscribeItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<SpotBean> spotList;
    private Context context;
    private OnSpotActionListener spotListener;
    /**
     * Shared by all cards. It starts true to match the holders, which mute their players when
     * created.
     */
    private boolean muted = true;

    public SubscribeItemAdapter(Context context, List<SpotBean> spotList) {
        this.spotList = spotList;
        this.context = context;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position is its own view type, so RecyclerView only reuses a holder for the position it
     * was created for, which keeps each card's player tied to one entry.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return spotList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SpotBean spotBean = spotList.get(position);
        if (holder instanceof SpotViewHolder) {
            SpotViewHolder spotHolder = (SpotViewHolder) holder;
            // The landscape poster wins over the background cover; when both are empty, the image
            // view keeps whatever it last loaded.
            if (!TextUtils.isEmpty(spotBean.getLandscapePost())) {
                ImageLoader.loadTransversalNoAnimate(context, spotHolder.bgImage, spotBean.getLandscapePost());
            } else if (!TextUtils.isEmpty(spotBean.getBgCover())) {
                ImageLoader.loadTransversalNoAnimate(context, spotHolder.bgImage, spotBean.getBgCover());
            }
            if (!TextUtils.isEmpty(spotBean.getIpCover())) {
                ImageLoader.loadTransversalNoAnimate(context, spotHolder.photoImage, spotBean.getIpCover());
            }
            spotHolder.photoImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(spotBean.getIpId())) {
                        IPDetailsActivity.launch(context, spotBean.getIpId());
                    }
                }
            });
            if (!TextUtils.isEmpty(spotBean.getVerifyUrl())) {
                spotHolder.verifyImage.setVisibility(View.VISIBLE);
                ImageLoader.loadTransversalNoAnimate(context, spotHolder.verifyImage, spotBean.getVerifyUrl());
            } else {
                spotHolder.verifyImage.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(spotBean.getIpTitle())) {
                spotHolder.ipTitleText.setText(""+spotBean.getIpTitle());
                spotHolder.ipTitleText.setVisibility(View.VISIBLE);
            } else {
                spotHolder.ipTitleText.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(spotBean.getTitle())) {
                spotHolder.titleText.setText(""+spotBean.getTitle());
                spotHolder.titleText.setVisibility(View.VISIBLE);
            } else {
                spotHolder.titleText.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(spotBean.getPgcTaskName())) {
                spotHolder.taskLayout.setVisibility(View.VISIBLE);
                spotHolder.taskText.setText(spotBean.getPgcTaskName());
            } else {
                spotHolder.taskLayout.setVisibility(View.GONE);
            }
            // isFeatureDisabled picks between two backgrounds and two text colours for the
            // subscribed state. An unsubscribed card shows the subscribe button and the
            // recommendation strip.
            if (spotBean.isFocus()) {
                spotHolder.focusLayout.setBackground(ContextCompat.getDrawable(context, BesApplication.getInstance().isFeatureDisabled() ? R.mipmap.icon_subscribe_bg_night:R.mipmap.icon_flow_subscribe_bg));
                spotHolder.focusText.setText("已订阅");
                spotHolder.focusText.setTextColor(ContextCompat.getColor(context, BesApplication.getInstance().isFeatureDisabled() ? R.color.white:R.color.c8c8c8c));
                spotHolder.recommendLayout.setVisibility(View.GONE);
            } else {
                spotHolder.focusLayout.setBackground(ContextCompat.getDrawable(context, R.mipmap.icon_unsubscribe_bg));
                spotHolder.focusText.setText("+ 订阅");
                spotHolder.focusText.setTextColor(ContextCompat.getColor(context, R.color.white));
                spotHolder.recommendLayout.setVisibility(View.VISIBLE);
            }
            // Related cards never show the trial-end tip; other cards show it once checkTrySee has
            // set showTip.
            if (!spotBean.isRelatedCard() && spotBean.isShowTip()) {
                spotHolder.tipLayout.setVisibility(View.VISIBLE);
            } else {
                spotHolder.tipLayout.setVisibility(View.GONE);
            }
            spotHolder.focusLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps on an already subscribed card do nothing. The listener does the
                    // subscribing, and the button changes only after isFocus is updated and the
                    // row is bound again.
                    if (!spotBean.isFocus()) {
                        if (spotListener != null) {
                            spotListener.onSpotSubscribe(spotBean);
                        }
                    }
                }
            });
            // The playing and idle layouts follow the bean's flag, which is set when the first
            // frame renders. A card bound while not playing has its player stopped.
            spotHolder.noPlayLayout.setVisibility(spotBean.isPlaying() ? View.GONE : View.VISIBLE);
            spotHolder.playLayout.setVisibility(spotBean.isPlaying() ? View.VISIBLE : View.GONE);
            spotHolder.muteImage.setImageDrawable(ContextCompat.getDrawable(context, muted ? R.mipmap.ic_video_mute_ok:R.mipmap.ic_video_mute));
            if (spotBean.isPlaying()) {
                spotHolder.progressBar.setProgress(spotBean.getProgress());
            } else {
                spotHolder.videoView.stopPlayback();
            }
            // The URL and listener are attached only while hasVideoUrl is false. The flag becomes
            // true only when a quality URL exists, so a card without one gets the listener again
            // on each bind. A card with one is not reset by the frequent rebinds from progress
            // updates.
            if (!spotBean.isHasVideoUrl()) {
                String path;
                if (!TextUtils.isEmpty(spotBean.getQualityUrl())) {
                    path = spotBean.getQualityUrl();
                    spotHolder.videoView.setUrl(path);
                    spotBean.setHasVideoUrl(true);
                }
                spotHolder.videoView.setVideoListener(new ProgressPlayerListener() {
                    /**
                     * 已播放到试看还是完整视频
                     */
                    private void checkTrySee(long elapsed) {
                        if (!spotBean.isRelatedCard()) {
                            // getTrySeeTime is in seconds and elapsed is in milliseconds, so with
                            // a 30 s trial the check trips once elapsed reaches 30000. The player
                            // is paused only while the tip is still hidden, so it pauses once, and
                            // the tip appears on the next rebind.
                            if (elapsed >= spotBean.getTrySeeTime() * 1000.0F) {
                                if (((SpotViewHolder)holder).tipLayout.getVisibility() == View.GONE) {
                                    if (((SpotViewHolder)holder).videoView != null) {
                                        ((SpotViewHolder)holder).videoView.pause();
                                    }
                                    spotBean.setShowTip(true);
                                }
                            } else {
                                spotBean.setShowTip(false);
                            }
                        } else {
                            spotBean.setShowTip(false);
                        }
                    }
                    @Override
                    public void onStarted() {

                    }

                    @Override
                    public void onPrepared() {
                        // While muted is true, mute is reapplied on prepare, on the first frame
                        // and on every progress tick. When muted is false, these calls leave the
                        // player unchanged.
                        if (muted) ((SpotViewHolder)holder).videoView.setMute(true);
                        if (spotListener != null) spotListener.onSpotPrepared(spotBean);
                    }

                    @Override
                    public void onInfo(int extra, int info) {
                        // MEDIA_INFO_VIDEO_RENDERING_START reports the first rendered frame. Only
                        // then is the open event sent and the card switched to its playing layout.
                        if (extra == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            Log.e("IjkMediaPlayer", "开始播放----" + spotBean.getTitleId());
                            openVideo(spotBean);
                            spotBean.setPlaying(true);
                            if (muted) ((SpotViewHolder)holder).videoView.setMute(true);
                            SubscribeItemAdapter.this.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onProgress(int percent, long elapsed, long duration) {
                        if (muted) ((SpotViewHolder)holder).videoView.setMute(true);
                        // A duration of 0 or 1 is skipped, so no progress update or trial check
                        // runs before the length is known. Each tick rebinds every row so the seek
                        // bar picks up the new percent.
                        if (duration > 1) {
                            spotBean.setProgress(percent);
                            SubscribeItemAdapter.this.notifyDataSetChanged();
                            checkTrySee(elapsed);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(String msg) {
                    }

                    @Override
                    public void onErrorRefresh() {
                    }
                });
            }
            spotHolder.taskLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(spotBean.getPgcTaskUrl())) {
                        WebWActivity.startWithChasing(context, spotBean.getPgcTaskUrl(), "", 0, false, false);
                    }
                }
            });
            spotHolder.muteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggling applies mute directly to this card's player only. The rebind
                    // refreshes the mute icon on every card, and other players pick up the state
                    // through their callbacks only when it is muting.
                    muted = !muted;
                    spotHolder.videoView.setMute(muted);
                    SubscribeItemAdapter.this.notifyDataSetChanged();
                }
            });
            spotHolder.videoView.setLooping(true);
            spotHolder.playControlLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the player area opens TiktokSpotActivity for this entry's IP id and
                    // title app id.
                    TiktokSpotActivity.startWithIp(context, spotBean.getIpId(), spotBean.getTitleAppId(), true);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // viewType is ignored here; every card inflates the same layout.
        View view = LayoutInflater.from(context).inflate(R.layout.spot_subscribe_item_layout, parent, false);
        viewHolder = new SubscribeItemAdapter.SpotViewHolder(view);
        return viewHolder;
    }

    public class SpotViewHolder extends RecyclerView.ViewHolder {
        private ImageView bgImage, photoImage, verifyImage, muteImage, playImage;
        private TextView ipTitleText, titleText, taskText, focusText;
        private RelativeLayout noPlayLayout, playLayout, tipLayout, playControlLayout;
        private LinearLayout taskLayout, focusLayout, recommendLayout, muteLayout;
        private SeekBar progressBar;
        private ExoVideoView videoView;

        /**
         * Players start muted and looping, in step with the adapter's default for muted.
         */
        public SpotViewHolder(@NonNull View itemView) {
            super(itemView);
            bgImage = itemView.findViewById(R.id.iv_bg);
            photoImage = itemView.findViewById(R.id.img_photo);
            verifyImage = itemView.findViewById(R.id.iv_verify);
            ipTitleText = itemView.findViewById(R.id.tv_ip_title);
            titleText = itemView.findViewById(R.id.tv_title);
            taskLayout = itemView.findViewById(R.id.rl_task);
            taskText = itemView.findViewById(R.id.tv_task);
            focusLayout = itemView.findViewById(R.id.ll_focus);
            focusText = itemView.findViewById(R.id.tv_focus);
            noPlayLayout = itemView.findViewById(R.id.rl_no_play);
            playLayout = itemView.findViewById(R.id.rl_play);
            progressBar = itemView.findViewById(R.id.seekbar);
            videoView = itemView.findViewById(R.id.videoview);
            muteImage = itemView.findViewById(R.id.iv_mute);
            muteLayout = itemView.findViewById(R.id.ll_mute);
            playImage = itemView.findViewById(R.id.iv_play);
            playControlLayout = itemView.findViewById(R.id.rl_play_control);
            recommendLayout = itemView.findViewById(R.id.ll_recommend);
            tipLayout = itemView.findViewById(R.id.rl_tip);
            videoView.setMute(true);
            videoView.setLooping(true);
        }
    }

    public void setOnSelectListener(OnSpotActionListener listener) {
        this.spotListener = listener;
    }

    public interface OnSpotActionListener{
        public void onSpotSubscribe(SpotBean spotBean);
        public void onSpotPrepared(SpotBean spotBean);
    }

    /**
     * Builds a video-open event for the feed's auto-play from the title id (empty if missing) and
     * the title, with fixed values in the other fields. Any exception while building or sending it
     * is printed and swallowed, so it does not propagate into onInfo.
     */
    private void openVideo(SpotBean bean) {
        if (bean == null) {
            return;
        }

        try {
            VideoOpenBean openBean = new VideoOpenBean();
            openBean.setRefer_module("订阅");
            openBean.setPlay_module("点播");
            openBean.setVideo_id(TextUtils.isEmpty(bean.getTitleId()) ? "" : bean.getTitleId());
            openBean.setVideo_name(bean.getTitle());
            openBean.setVideo_length(0);
            openBean.setSeries_id("0");
            openBean.setSeries_name("0");
            openBean.setStart_type("曝光自动播放");
            openBean.setRefer_tab(CastManager.getInstance().getPhone());
            openBean.setChildrenSong(false);
            openBean.setRepertory_id("0");
            openBean.setRepertory_name("0");
            openBean.setStart_video_length(0);
            EventTracker.trackVideoOpeningDelayed(context, openBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

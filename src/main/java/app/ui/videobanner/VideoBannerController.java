/*
 * Drives a banner carousel whose pages are either images or videos. A page change listener marks
 * the selected item as exposed. On video pages it prepares a delayed, muted playback through the
 * adapter's holder; on other pages it posts a timed switch to the next page. Two runnables share
 * one Handler: switchRunnable turns the banner, and pendingRunnable sets up and starts a video;
 * any pendingRunnable is removed before a new one is posted. The paused flag gates every repost of
 * the page turn, and pause/resume stop and rebuild the same cycle. Open and close events are
 * linked through the videoOpen flag on each item's banner data.
 */
package app.ui.videobanner;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.lanvezo.app.model.AdultData;
import com.lanvezo.app.model.BannerResourceBean;
import com.lanvezo.app.model.ygbean.VideoOpenBean;
import com.lanvezo.app.model.ygbean.VideocloseBean;
import com.lanvezo.app.ui.fragment.adultfragment.AdultHomeFragment;
import com.lanvezo.app.view.banner.changebanner.ChangeBanner;
import com.lanvezo.app.view.banner.changebanner.MediaVideoBannerAdapter;
import com.lanvezo.app.view.banner.changebanner.VideoHolder;
import com.youth.banner.listener.OnPageChangeListener;

import bestv.commonlibs.util.LogUtil;
import app.util.CastManager;
import app.util.EventTracker;
import app.player.gesture.ProgressPlayerListener;

import java.util.List;

/**
 * 视频 Banner 控制器
 *
 * 职责：
 * - 自动轮播及其暂停/恢复
 * - 视频播放/暂停控制
 * - 视频开始/结束的埋点上报
 */
public class VideoBannerController {

    public Context context;
    public ChangeBanner banner;
    public MediaVideoBannerAdapter adapter;
    public List<BannerResourceBean> dataList;

    public String referModule;

    /**
     * Milliseconds between automatic page turns. Used for non-video pages and for video pages that
     * are not auto-played.
     */
    public long autoPlayInterval = 5000L;

    /**
     * Milliseconds from selecting a video page until its player is set up.
     */
    public long videoDelay = 500L;

    // 视频播放相关
    public VideoHolder currentHolder = null;
    /**
     * Data index of the last selected page; resume() reads it to restart the right kind of cycle.
     */
    public int currentPosition = 0;

    /**
     * Created with no Looper argument, so it binds to the constructing thread's Looper; the
     * controller must be built on a thread that has one.
     */
    public Handler handler;
    public ObjectAnimator alphaAnimator;


    /**
     * Registers the page listener and posts the first page turn with no delay. Once the handler's
     * queue runs it, the banner moves one item forward, which fires onPageSelected and starts the
     * cycle.
     */
    public VideoBannerController(Context context, ChangeBanner banner, MediaVideoBannerAdapter adapter, List<BannerResourceBean> dataList, String referModule) {
        this.handler = new Handler();
        this.context = context;
        this.banner = banner;
        this.adapter = adapter;
        this.dataList = dataList;
        this.referModule = referModule;

        banner.addOnPageChangeListener(new PageChangeListener());
        scheduleNext(0);
    }


    /**
     * 页面切换时更新曝光状态，并按页面类型切换视频播放或自动轮播
     */
    public class PageChangeListener implements OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Kept so resume() can rebuild the schedule for this page.
            currentPosition = position;

            // Clears the exposure flag on every item and sets it only on the selected index, so at
            // most one item ends up marked as exposed.
            for (int i = 0; i < dataList.size(); i++) {
                dataList.get(i).getBannerData().setExposure(false);
                if (position == i) {
                    dataList.get(i).getBannerData().setExposure(true);

                }
            }


            if (adapter != null) {

                // 滑动后上报之前视频的关闭
                reportVideoClose();
                // The previous holder is no longer tracked; a new one is recorded only when the
                // delayed video runnable runs.
                currentHolder = null;

                // 滑动到当前页面之后停止所有视频播放
                if (dataList.get(position).getType() == 2) {
                    adapter.stopAllVideos();
                    // With one page the adapter index equals the data index and the setup runs at
                    // once. With several pages the adapter index is the data index plus one, so
                    // data index 0 plays adapter item 1 after videoDelay.
                    if (dataList.size() == 1) {
                        scheduleSwitch(0, position);
                    } else {
                        scheduleSwitch(videoDelay, position + 1);
                    }

                    // Runs after scheduleSwitch so any queued page turn is dropped; the next turn
                    // then comes from the video's onComplete or from the tap-to-play path.
                    cancelAutoSwitch();
                } // 非视频页：恢复自动轮播并显示封面
                else
                {
                    adapter.stopAllVideos();
                    // A video runnable still queued for the page just left must not start playback
                    // on a page that is no longer shown.
                    if (pendingRunnable != null) {
                        handler.removeCallbacks(pendingRunnable);
                    }
                    scheduleNext(autoPlayInterval);
                    // Restores the covers faded out during playback, then hides the header
                    // background of the cover holder at the banner's current adapter item.
                    adapter.showCoverImages();
                    hideAdapterHolder(banner.getCurrentItem());
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }


    }

    /**
     * Posts the page turn only while not paused, and does not remove an earlier posting first.
     */
    private void scheduleNext(long delay) {
        if (!paused) {
            handler.postDelayed(switchRunnable, delay);
        }
    }


    /**
     * Set by pause() and cleared by resume(). While true, neither scheduleNext nor a finished
     * video posts a page turn.
     */
    public boolean paused = false;

    public Runnable pendingRunnable; // 记录挂起的任务
    /**
     * Replaces any queued video runnable with one that, after delay milliseconds, looks up the
     * VideoHolder at adapter index position. If the logged-in adult activity is not visible, it
     * stops playback and arms a tap-to-play icon; otherwise it starts muted playback directly. The
     * header background is hidden right away and again when the runnable runs.
     */
    private void scheduleSwitch(long delay, int position) {
        if (pendingRunnable != null) {
            handler.removeCallbacks(pendingRunnable);
        }
        hideHolder(position);
        // With more than one page the adapter index is offset by one from the data index.
        final int dataIndex = dataList.size() > 1 ? position - 1 : position;


        pendingRunnable = new Runnable() {
            @Override
            public void run() {
                // When the first real page is targeted but the banner sits on another adapter
                // item, the banner snaps there without animation and this run ends without
                // playing.
                if (position == 1
                        && dataList.size() > 1 && banner.getCurrentItem() != 1){
                    banner.setCurrentItem(1, false);
                    return;
                }

                VideoHolder holder = adapter.getVideoHolder(position);

                // Without a holder the run ends, and currentHolder stays null.
                if (holder == null) return;

                // Here playback is stopped and only a tap on the play icon starts it, while the
                // banner keeps turning after autoPlayInterval.
                if (!AdultHomeFragment.isAdultActivityVisibleWithLogin()) {

                        holder.player.setMute(true);
                        holder.player.stopPlayback();
                        holder.playIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                holder.headerBackground.setVisibility(View.GONE);
                                // A manual start cancels the page turn this branch posted below,
                                // so the carousel then waits for onComplete.
                                cancelAutoSwitch();
                                fadeOut(holder.backgroundImage);
                                fadeOut(holder.playIcon);
                                holder.player.setVisibility(View.VISIBLE);
                                holder.player.setScreenScale(3);
                                holder.player.start();
                                reportOpen(dataList.get(dataIndex).getBannerData());
                            }
                        });
                        scheduleNext(autoPlayInterval);

                } else {
                    holder.headerBackground.setVisibility(View.GONE);
                    // For play states 0 and 5 playback is started anew, stopping it first in state
                    // 5. Any other state resumes and seeks to zero, so each visit plays from the
                    // start.
                    if (holder.player.getCurrentPlayState() == 0 ||
                            holder.player.getCurrentPlayState() == 5) {
                        // 状态 0 或 5：重新开始播放
                        if (holder.player.getCurrentPlayState() == 5) {
                            holder.player.stopPlayback();
                        }
                        holder.player.start();
                    } else {
                        // 其他状态：恢复播放并回到开头
                        holder.player.resume();
                        holder.player.seekTo(0);
                    }
                    // Muting is reapplied here and in several listener callbacks so the banner
                    // video stays silent.
                    holder.player.setMute(true);

                    fadeOut(holder.backgroundImage);
                    fadeOut(holder.playIcon);
                    holder.player.setVisibility(View.VISIBLE);
                    holder.player.setScreenScale(3);
                    reportOpen(dataList.get(dataIndex).getBannerData());
                }

                // The listener is replaced on each run, so its callbacks refer to this run's
                // holder and data index.
                holder.player.setVideoListener(new ProgressPlayerListener() {
                    @Override
                    public void onPrepared() {

                    }

                    @Override
                    public void onInfo(int what, int extra) {
                        LogUtil.debug("manager===" + what);
                        holder.player.setMute(true);

                    }

                    @Override
                    public void onErrorRefresh() {

                    }

                    @Override
                    public void onError(String error) {

                    }

                    @Override
                    public void onProgress(int percent, long current, long total) {
                        holder.player.setMute(true);
                        // Stores whole seconds: current 12500 ms and total 60000 ms give a play
                        // length of 12 and a video length of 60, which reportVideoClose later
                        // reads.
                        if (total > 1) {
                            dataList.get(dataIndex).getBannerData().setPlay_length((long) (current / 1000f));
                            dataList.get(dataIndex).getBannerData().setVideo_length((long) (total / 1000f));
                        }

                    }

                    @Override
                    public void onStarted() {
                        holder.player.setMute(true);
                    }

                    @Override
                    public void onComplete() {
                        // Posts the next page turn after the same delay this runnable was
                        // scheduled with, so a finished video advances the banner unless paused.
                        if (!paused)
                            handler.postDelayed(switchRunnable, delay);
                        // Undoes fadeOut on the cover so it shows again over the finished player.
                        holder.backgroundImage.setAlpha(1f);
                    }

                });

                // Recorded so pause() can pause this player; cleared again on the next page
                // change.
                currentHolder = holder;
            }
        };
        handler.postDelayed(pendingRunnable, delay);
    }

    /**
     * Animates alpha from 1 to 0 over 2000 ms. The animator is kept in alphaAnimator, which each
     * call overwrites.
     */
    public  void fadeOut(View view) {


        alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        alphaAnimator.setDuration(2000); // 2秒时长
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();

            }
        });
        alphaAnimator.start();
    }

    private void showToast(String msg) {
        Toast.makeText(this.context, msg, Toast.LENGTH_SHORT).show();
    }



    /**
     * Removes only queued page turns; a queued video runnable stays in place.
     */
    private void cancelAutoSwitch() {
        handler.removeCallbacks(switchRunnable);
    }

    public Runnable switchRunnable = new Runnable() {
        @Override
        public void run() {
            // Drops any other queued copy so that one run turns exactly one page.
            handler.removeCallbacks(switchRunnable);
            // Steps to the next adapter item with animation; the resulting onPageSelected decides
            // what is scheduled next.
            int next = banner.getCurrentItem() + 1;
            banner.setCurrentItem(next, true);
        }
    };

    /** 停止轮播 */
    public void stopAutoSwitch() {
        cancelAutoSwitch();
    }

    // 暂停轮播

    public void pause() {
        // The flag is set first so that callbacks arriving afterwards do not repost a page turn.
        paused = true;
        cancelAutoSwitch();
        if (currentHolder != null) {
            currentHolder.player.pause();
        }
        // Also drops any queued video start.
        handler.removeCallbacks(pendingRunnable);
    }

    public void resume() {
        // With no data there is nothing to restart; these checks also guard the currentPosition
        // lookup below.
        if (dataList == null) return;
        if (dataList.size() == 0) return;
        paused = false;
        // Mirrors onPageSelected. A video page gets delayed playback at its adapter index (data
        // index plus one when there are several pages), and any other page gets a delayed page
        // turn.
        if (dataList.get(currentPosition).getType() == 2) {
            if (dataList.size() == 1)
            {
                scheduleSwitch(videoDelay, currentPosition);
            }else
            {
                scheduleSwitch(videoDelay, currentPosition+1);
            }
        } else {
            scheduleNext(autoPlayInterval);
        }

    }

    /** 设置轮播间隔（毫秒） */
    public void setAutoPlayInterval(long interval) {
        this.autoPlayInterval = interval;
    }


    /** 设置视频播放延迟（毫秒） */
    public void setVideoDelay(long delay) {
        this.videoDelay = delay;
    }


    /**
     * Looks up the cover holder, unlike hideHolder, which uses the video holder. A missing holder
     * is ignored.
     */
    private void hideAdapterHolder(int position) {
        VideoHolder single = adapter.getCoverHolder(position);
        if (single == null) return;
        single.headerBackground.setVisibility(View.GONE);
    }



   // 隐藏视频卡片的头部背景
    private void  hideHolder(int position) {
        VideoHolder single = adapter.getVideoHolder(position);
        if (single == null) return;

        single.headerBackground.setVisibility(View.GONE);
    }




    /**
     * Reports a close for the first item whose videoOpen flag was set by reportOpen, then clears
     * that flag so the same play is not reported twice. Exceptions while building or sending are
     * caught and printed.
     */
    public void reportVideoClose() {
        try {
            for (BannerResourceBean bannerResourceBean : dataList) {
                AdultData bannerData = bannerResourceBean.getBannerData();
                if (bannerData.isVideoOpen()) {
                    VideocloseBean videocloseBean = new VideocloseBean();
                    videocloseBean.setEnd_type("曝光自动结束");
                    videocloseBean.setStart_type("曝光自动播放");
                    videocloseBean.setPlay_tab("0");
                    videocloseBean.setPlay_module("点播");
                    videocloseBean.setPlay_channel_id("0");
                    videocloseBean.setPlay_channel_name("0");
                    videocloseBean.setRepertory_id("0");
                    videocloseBean.setRepertory_name("0");
                    videocloseBean.setSeries_id("0");
                    videocloseBean.setSeries_name("0");
                    videocloseBean.setEpisode_num("0");
                    videocloseBean.setVideo_id(TextUtils.isEmpty(bannerData.getTitleUrlVo().getTitleId()) ? "" : bannerData.getTitleUrlVo().getTitleId());
                    videocloseBean.setVideo_name(bannerData.getTitle());
                    videocloseBean.setVideo_type("成人模式");
                    videocloseBean.setSeason_num("0");
                    videocloseBean.setVideo_length(bannerData.getVideo_length());
                    // The stored play length is in seconds (from onProgress), so it is scaled to
                    // milliseconds: 12 becomes 12000.
                    videocloseBean.setPlay_length( bannerData.getPlay_length()*1000);
                    // Percent comes from the stored seconds: 12 of 60 gives (int)(0.2 * 100) = 20.
                    videocloseBean.setPlay_percent((int) (bannerData.getPlay_length()/(bannerData.getVideo_length()*1f)*100));
                    videocloseBean.setPlay_speed("1X");
                    videocloseBean.setPlay_definition("0");
                    videocloseBean.setPlay_skip("否");
                    videocloseBean.setLoop_playback("否");
                    videocloseBean.setPlay_screen_type("横屏");
                    videocloseBean.setPlay_screen_size("半屏");
                    videocloseBean.setRefer_tab("0");
                    videocloseBean.setLive_scene("0");
                    videocloseBean.setLive_room("0");
                    videocloseBean.setLive_room_id("0");
                    videocloseBean.setIs_vip_video(false);
                    // Unlike play_length above, the end position is passed in seconds.
                    videocloseBean.setEnd_video_length(bannerData.getPlay_length());
                    videocloseBean.setStart_video_length(0);
                    videocloseBean.setCategory("0");
                    videocloseBean.setSecond_category("0");
                    videocloseBean.setUnit("0");
                    videocloseBean.setSubject("0");
                    videocloseBean.setSemester("0");
                    videocloseBean.setSchool("0");
                    videocloseBean.setChapters("0");
                    bannerData.setVideoOpen(false);
                    EventTracker.trackVideoClose(context, videocloseBean);
                    // 只上报第一个已开启的视频
                    break;
                }

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds and sends the open event for the given item and sets its videoOpen flag, which the
     * next reportVideoClose consumes. Exceptions are caught and printed.
     */
    private void reportOpen(AdultData adultData) {
        try {
            VideoOpenBean videoOpenBean = new VideoOpenBean();
            videoOpenBean.setRefer_module(referModule);
            videoOpenBean.setPlay_module("点播");
            videoOpenBean.setVideo_id(TextUtils.isEmpty(adultData.getTitleUrlVo().getTitleId()) ? "" : adultData.getTitleUrlVo().getTitleId());
            videoOpenBean.setVideo_name(adultData.getTitle());
            // The length is not known at start; onProgress fills in the real length, which is sent
            // with the close event.
            videoOpenBean.setVideo_length(0L);
            videoOpenBean.setSeries_id("0");
            videoOpenBean.setSeries_name("0");
            videoOpenBean.setStart_type("曝光自动播放");
            videoOpenBean.setRefer_tab(CastManager.getInstance().getPhone());
            videoOpenBean.setChildrenSong(false);
            videoOpenBean.setRepertory_id("0");
            videoOpenBean.setRepertory_name("0");
            videoOpenBean.setStart_video_length(0);
            adultData.setVideoOpen(true);

            EventTracker.trackVideoOpeningDelayed(context, videoOpenBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

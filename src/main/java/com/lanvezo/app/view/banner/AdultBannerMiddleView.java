/*
 * Hosts a MiddleBanner of video pages built from a list of AdultData, with a row of indicator
 * images and an auto-play switch. setModel resets the state, copies the data, fills videoViews
 * with one null slot per item and hands the data to the banner. bindView then fills each slot with
 * its video view and wires callbacks: a playing video stops the banner's auto-play, and a reset
 * starts it again. onPageSelected updates the indicators, plays the selected slot's video and
 * marks which item is exposed, while reportVideoClose sends one close event for the first item
 * flagged open. setModel must run before play or resume, and setOnSelectListener before the first
 * click.
 */
package com.lanvezo.app.view.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanvezo.app.R;
import com.lanvezo.app.model.AdultData;
import com.lanvezo.app.model.ygbean.VideocloseBean;
import com.lanvezo.app.ui.fragment.adultfragment.AdultHomeFragment;
import com.lanvezo.app.view.banner.head.AdultMiddleBannerVideoView;
import com.geek.banner.MiddleBanner;

import app.util.EventTracker;
import com.geek.banner.loader.BannerEntry;
import com.geek.banner.loader.BannerLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AdultBannerMiddleView extends RelativeLayout {
    /**
     * One entry per dataList item, in the same order, null until bindView has bound that position;
     * onPageSelected and release check for null before using an entry.
     */
    public List<AdultMiddleBannerVideoView> videoViews = new ArrayList<>();
    public MiddleBanner banner;
    /**
     * Set when a bound video reports onPlay or its page is selected; resume replays this view
     * instead of restarting the banner's auto-play.
     */
    public AdultMiddleBannerVideoView currentVideoView;
    public List<AdultData> dataList = new ArrayList<>();
    public boolean autoPlay;
    public String referModule;
    /**
     * True after setModel until bindView binds position 0, so the first-page start logic runs once
     * per model.
     */
    public boolean pendingFirstPlay = true;
    public MiddleSelectListener selectListener;
    /**
     * -1 means no page has been selected since setModel; onPageSelected compares against it to
     * ignore a repeat selection of the same page.
     */
    public int currentPosition = -1;
    public ArrayList<ImageView> indicatorViews = new ArrayList<>();
    public LinearLayout indicatorContainer;
    public String extraTitle;
    /**
     * Set by setModel from whether the first item has a title URL object; when true, play and
     * resume (with no current video) leave auto-play off because the first page plays its own
     * video.
     */
    public boolean hasTitleUrl = false;
    /**
     * Set by release while the home fragment is flagged visible and cleared by resume; while set,
     * onReset does not restart auto-play.
     */
    public boolean stopped = false;

    private void refreshIndicators() {
        indicatorContainer.removeAllViews();
        indicatorViews.clear();
        for (int i = 0; i < dataList.size(); i++) {
            ImageView view = new ImageView(getContext());
            view.setPadding(6, 0, 6, 0);
            // Java's remainder keeps the sign, so right after setModel (currentPosition -1, e.g. 3
            // items) -1 % 3 is -1 and no indicator is selected until onPageSelected runs; an empty
            // list never enters the loop, so there is no division by zero.
            if (i == currentPosition % dataList.size()) {
                view.setImageResource(R.mipmap.icon_home_indicator_select);
            } else {
                view.setImageResource(R.mipmap.icon_home_indicator_unselect);
            }
            indicatorViews.add(view);
            indicatorContainer.addView(view);
        }
    }

    public LinearLayout topColorLayout;
    public GradientDrawable topColorDrawable;

    public AdultBannerMiddleView(Context context) {
        this(context, null);
    }

    public AdultBannerMiddleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdultBannerMiddleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must be inflated into this view before initViews, which looks up its children
        // by id.
        RelativeLayout.inflate(context, R.layout.adultmerge_middle_banner, this);
        initViews();
    }

    private void initViews() {
        indicatorContainer = (LinearLayout) findViewById(R.id.banner_indicator_container);

        banner = findViewById(R.id.head_banner);
        topColorLayout = findViewById(R.id.lin_topcolor);

        // 创建适配器
        BannerLoader<Object, View> adapter = new BannerLoader<Object, View>() {
            @Override
            public void bindView(Context context, BannerEntry data, int position, View view) {
                // Positions without a slot in videoViews are ignored, so the banner can bind
                // before or after setModel has sized the list without an index error.
                if (position >= 0 && position <= videoViews.size() - 1) {
                    AdultData dataModel = (AdultData) data;
                    AdultMiddleBannerVideoView videoView = (AdultMiddleBannerVideoView) view;
                    videoView.setRefer_module(referModule);
                    // Callbacks are caught and printed on any exception; both act only while the
                    // home fragment is flagged visible.
                    videoView.setVideoInterface(new AdultMiddleBannerVideoView.VideoStateCallback() {
                        @Override
                        public void onReset() {
                            try {
                                if (AdultHomeFragment.isVisibleFlag) {
                                    if (stopped) {
                                        return;
                                    }
                                    banner.setAutoPlay(autoPlay);
                                    banner.startAutoPlay();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onPlay() {
                            try {
                                if (AdultHomeFragment.isVisibleFlag) {
                                    currentVideoView = videoView;
                                    banner.stopAutoPlay();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    videoView.setModel(dataModel);
                    // Storing the bound view lets onPageSelected play it and release stop it
                    // later.
                    videoViews.set(position, videoView);
                    // 第一次自动播放
                    if (position == 0 && pendingFirstPlay) {
                        pendingFirstPlay = false;
                        // A first item with a title URL object plays its video at once with
                        // auto-play switched off; otherwise the banner starts auto-play according
                        // to the autoPlay flag.
                        if (dataList.get(position).getTitleUrlVo() != null) {
                            banner.setAutoPlay(false);
                            banner.stopAutoPlay();
                            videoView.play();
                        } else {
                            banner.setAutoPlay(autoPlay);
                            banner.startAutoPlay();
                        }
                    }
                }
            }

            @Override
            @SuppressLint("InflateParams")
            public View createView(Context context, int itemType) {
                return new AdultMiddleBannerVideoView(context);
            }
        };
        // 设置适配器
        banner.setBannerLoader(adapter);

        banner.setBannerPagerChangedListener(new MiddleBanner.OnBannerPagerChangedListener() {
            @Override
            public void onPageSelected(int position) {
                try {
                    // A repeat selection of the current page returns early, so its video is not
                    // restarted and no close event is sent.
                    if (currentPosition != -1 && currentPosition == position) {
                        return;
                    }
                    currentPosition = position;
                    // Relies on refreshIndicators having built one image per item; an index
                    // mismatch throws and is caught below.
                    for (int i = 0; i < dataList.size(); i++) {
                        if (i == currentPosition) {
                            indicatorViews.get(i).setImageResource(R.mipmap.icon_home_indicator_select);
                        } else {
                            indicatorViews.get(i).setImageResource(R.mipmap.icon_home_indicator_unselect);
                        }
                    }
                    AdultData data = dataList.get(position);
                    applyTopColor(data);
                    // The slot is still null if the page has not been bound yet, in which case
                    // nothing plays.
                    currentVideoView = videoViews.get(position);
                    if (currentVideoView != null) {
                        currentVideoView.setRefer_module(referModule);
                        // The previously open video is reported before the new one starts, so each
                        // page switch closes the last play first.
                        reportVideoClose();
                        currentVideoView.play();
                    }
                    // On the last page both auto-play and looping stop, e.g. with 3 items
                    // selecting position 2 leaves the banner there.
                    if (position == dataList.size() - 1) {
                        banner.stopAutoPlay();
                        banner.stopLoop();
                    }
                    // Afterwards only the selected item has exposure set, and every item is marked
                    // horizontal.
                    for (int i = 0; i < dataList.size(); i++) {
                        AdultData item = dataList.get(i);
                        item.setExposure(false);
                        item.setHorizontal(true);
                        if (position == i) {
                            item.setExposure(true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Clicks past the end of dataList are ignored; selectListener must be set beforehand.
        banner.setOnBannerClickListener((position) -> {
            if (position > dataList.size() - 1)
                return;
            selectListener.onItemSelected(dataList.get(position), position);
        });
    }

    private void applyTopColor(AdultData data) {
    }

    /**
     * Does nothing when the first item has a title URL, leaving playback to that item's video.
     */
    public void play() {
        if (hasTitleUrl)
            return;
        banner.setAutoPlay(autoPlay);
        banner.startAutoPlay();
    }

    public void pause() {
        banner.stopAutoPlay();
    }

    /**
     * The list must hold at least one item, because dataList.get(0) is read after the banner is
     * loaded; the items are copied into this view's own list.
     */
    public void setModel(List<AdultData> dataList, String refer_module, boolean autoPlay) {
        pendingFirstPlay = true;
        currentPosition = -1;
        this.autoPlay = autoPlay;
        this.referModule = refer_module;
        this.dataList.clear();
        this.dataList.addAll(dataList);
        this.videoViews.clear();
        for (AdultData data : this.dataList) {
            videoViews.add(null);
        }

        // Asks the banner to keep as many offscreen pages as there are items.
        banner.setOffscreenPageLimit(this.dataList.size());
        banner.loadImagePaths(this.dataList);
        if (dataList.get(0).getTitleUrlVo() != null) {
            hasTitleUrl = true;
        } else {
            hasTitleUrl = false;
        }

        refreshIndicators();
    }

    public void setOnSelectListener(MiddleSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Replays the last current video if there is one; otherwise restarts auto-play unless the
     * first item has a title URL.
     */
    public void resume() {
        stopped = false;
        if (currentVideoView != null) {
            currentVideoView.play();
        } else {
            if (hasTitleUrl)
                return;
            banner.setAutoPlay(autoPlay);
            banner.startAutoPlay();
        }
    }

    /**
     * Stops every bound video and reports the open one; the stopped flag and stopping auto-play
     * apply only while the home fragment is flagged visible.
     */
    public void release() {
        for (AdultMiddleBannerVideoView view : videoViews) {
            if (view != null) {
                view.stop();
            }
        }
        reportVideoClose();
        if (AdultHomeFragment.isVisibleFlag) {
            stopped = true;
            banner.stopAutoPlay();
        }
    }

    public void refreshVideoClose(){
        reportVideoClose();
    }

    /**
     * Finds the first item flagged as video-open, fills a close event for it with fixed values
     * plus its title, lengths and percentage, clears the flag and sends the event; any exception
     * is caught and printed.
     */
    public void reportVideoClose() {//上报视频播放结束数据
        try {
            for (AdultData data : dataList) {
                if (!data.isVideoOpen())
                    continue;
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
                // Assumes an open item has a title URL object; if not, the exception is caught and
                // nothing is sent.
                videocloseBean.setVideo_id(TextUtils.isEmpty(data.getTitleUrlVo().getTitleId()) ? "" : data.getTitleUrlVo().getTitleId());
                videocloseBean.setVideo_name(data.getTitle());
                videocloseBean.setVideo_type("成人模式");
                videocloseBean.setSeason_num("0");
                videocloseBean.setVideo_length(data.getVideo_length());
                // The play length is multiplied by 1000 here, while the video length fields are
                // passed unchanged.
                videocloseBean.setPlay_length(data.getPlay_length() * 1000L);
                // Float division then truncation: 30 played of 120 gives 0.25 * 100 = 25; a video
                // length of 0 yields Infinity or NaN, which the int cast turns into
                // Integer.MAX_VALUE or 0.
                videocloseBean.setPlay_percent((int) ((data.getPlay_length() / (data.getVideo_length() * 1f)) * 100));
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
                videocloseBean.setEnd_video_length(data.getVideo_length());
                videocloseBean.setStart_video_length(0);
                videocloseBean.setCategory("0");
                videocloseBean.setSecond_category("0");
                videocloseBean.setUnit("0");
                videocloseBean.setSubject("0");
                videocloseBean.setSemester("0");
                videocloseBean.setSchool("0");
                videocloseBean.setChapters("0");

                // The flag is cleared before sending, so a later call moves on to the next open
                // item instead of resending this one.
                data.setVideoOpen(false);
                EventTracker.trackVideoClose(getContext(), videocloseBean);
                // only the first open video is reported
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the clicked item and its position from the banner's click listener.
     */
    public interface MiddleSelectListener {
        void onItemSelected(AdultData model, int position);
    }
}

/*
 * Shows a sliding header banner of AdultData items, with one AdultCustomerHeadVideoView per page.
 * setModel loads the list and resets the per-load state. The banner loader then binds each page
 * and stores its view in videoViews at the same index. The first bind of page 0 decides whether
 * auto-scroll starts or the first video plays at once. Page selection updates the counter and
 * exposure flags, reports any open video and plays the new page. The video callbacks, onHide and
 * restoreVideo use AdultHomeFragment.isVisibleFlag and resumePlay to keep auto-scroll and video
 * playback from running together.
 */
package com.lanvezo.app.view.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evvitra.ad.inland.base.natives.EvvitraNativeAdvert;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.AdultData;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.databean.LiveInfoBean;
import com.lanvezo.app.model.ygbean.VideocloseBean;
import com.lanvezo.app.ui.fragment.adultfragment.AdultHomeFragment;
import com.lanvezo.app.video.TestFullScreenActivity;
import com.lanvezo.app.view.banner.head.AdultCustomerHeadVideoView;
import com.geek.banner.AdultBanner;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppUtils;
import app.util.CastManager;
import app.util.EventTracker;
import app.util.GradientUtil;
import app.util.ToastUtil;

import com.geek.banner.loader.BannerEntry;
import com.geek.banner.loader.BannerLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 成人全屏滑动头图封装
 */
public class AdultBannerHeadView extends RelativeLayout{

    public TextView titleView ;  //首页滑动头图标题
    public TextView subtitleView ;  //首页滑动头图描述
    public TextView numView ;
    public TextView countView ;
    public TextView markerView; //角标

    /**
     * Holds one slot per dataList entry, index-aligned with it. Each slot is null until bindView
     * fills it, so every reader must null-check.
     */
    public List<AdultCustomerHeadVideoView> videoViews = new ArrayList<>();

    public AdultBanner banner;
    public String referModule;
    public boolean shouldPlayVideo;
    public List<AdultData> dataList = new ArrayList<>();
    /**
     * Set when a page is selected or when its video reports play; restoreVideo resumes this view.
     */
    public AdultCustomerHeadVideoView currentVideoView;
    /**
     * Set true again by setModel so that only the first bind of page 0 after a load picks the
     * initial playback mode.
     */
    public boolean firstLoad = true;
    /**
     * A value of -1 means no page has been selected since the last setModel, so the first
     * onPageSelected always runs fully.
     */
    public int currentIndex = -1;
    public OnItemSelectListener selectListener;
    public GradientDrawable gradientDrawable;
    /**
     * True when the first item carries a title-link object; startPlayback and restoreVideo then
     * leave auto-scroll off.
     */
    public boolean hasTitleUrl = false;
    public String referUrl;
    /**
     * Set by onHide and cleared by restoreVideo. While it is true, onReset does not restart
     * auto-scroll.
     */
    public boolean resumePlay = false;
    public LinearLayout topColorLayout;

    public AdultBannerHeadView(Context context) {
        this(context, null);
    }

    public AdultBannerHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdultBannerHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates the layout straight into this view, so it must run before initViews, whose
        // findViewById calls look up the inflated children.
        inflate(context, R.layout.adultmerge_head_banner, this);
        initViews();
    }

    private void initViews() {
        numView = findViewById(R.id.tv_num);
        // The counter starts at page one; onPageSelected later writes position + 1.
        numView.setText("1");
        countView = findViewById(R.id.tv_count);
        banner = findViewById(R.id.head_banner);
        titleView = findViewById(R.id.tv_name);
        subtitleView = findViewById(R.id.tv_dec);
        markerView = findViewById(R.id.tv_marker);
        topColorLayout=findViewById(R.id.lin_topcolor);
        // createView builds a bare video view, and bindView attaches data, callbacks and the
        // videoViews slot for a position.
        BannerLoader adapter = new BannerLoader<Object, View>() {
            @Override
            public void bindView(Context context, BannerEntry item, final int position, View view) {
                /**
                 * 对数据进行安全控制 和 视图创建
                 */
                if (position >= 0 && position <= videoViews.size() - 1) {
                    // The banner hands back the same AdultData objects that setModel passed to
                    // loadImagePaths, so this cast holds for those entries.
                    final AdultData adultData = (AdultData) item;
                    final AdultCustomerHeadVideoView videoView = (AdultCustomerHeadVideoView) view;
                    videoView.setRefer_module(referModule);
                    videoView.setVideoInterface(new AdultCustomerHeadVideoView.PlaybackCallback() {
                        @Override
                        public void onPlay() {
                            //播放逻辑
                            try {
                                // Play events are ignored while the fragment is not visible.
                                // Otherwise the view is recorded and auto-scroll stops, so the
                                // page does not slide away mid-video.
                                if (!AdultHomeFragment.isVisibleFlag)
                                    return;

                                currentVideoView = videoView;
                                banner.stopAutoPlay();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onReset() {
                            try {
                                if (!AdultHomeFragment.isVisibleFlag)
                                    return;
                                // When a video resets, auto-scroll resumes per shouldPlayVideo
                                // unless onHide left resumePlay set; in that case restoreVideo
                                // decides what resumes.
                                if (!resumePlay) {
                                    banner.setAutoPlay(shouldPlayVideo);

                                    banner.startAutoPlay();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                    videoView.setModel(adultData);
                    // The view is set by index, not appended, so onPageSelected and onHide find it
                    // at the same index as its data.
                    videoViews.set(position, videoView);

                    // Clearing firstLoad here means a later rebind of page 0 does not redo the
                    // initial playback choice.
                    if (position == 0 && firstLoad) {
                        firstLoad = false;

                        if (dataList.get(position).getTitleUrlVo() != null) {
                            //如果第一个图是标题链接，不播放
                            banner.setAutoPlay(false);
                            banner.stopAutoPlay();
                            // When the first item has a title link, auto-scroll is forced off and
                            // its video plays at once; otherwise auto-scroll starts per
                            // shouldPlayVideo.
                            videoViews.get(position).playVideo();

                        } else {
                            banner.setAutoPlay(shouldPlayVideo);

                            banner.startAutoPlay();
                        }
                    }
                }

            }

            @Override
            @SuppressLint("InflateParams")
            public View createView(Context context, int position) {
                // The position is not used, because every page uses the same view type.
                return new AdultCustomerHeadVideoView(context);
            }
        };
        banner.setBannerLoader(adapter);
        banner.setBannerPagerChangedListener(new AdultBanner.OnBannerPagerChangedListener() {

            @Override
            public void onPageSelected(int position) {
                try {

                    // The label updates even on a repeat selection; for example, position 2 shows
                    // "3" beside "/5".
                    numView.setText("" + (position + 1));
                    // A repeat selection of the current page stops here, so exposure is not
                    // reported twice and the video does not restart.
                    if (currentIndex != -1 && currentIndex == position) {
                        return;
                    }
                    currentIndex = position;
                    set_topcolor(dataList.get(position));
                    // The slot may still be null if the page has not been bound, and then exposure
                    // and playback are skipped.
                    currentVideoView = videoViews.get(position);
                    if (currentVideoView != null) {
                        currentVideoView.reportExposure(dataList.get(position));
                        currentVideoView.setRefer_module(referModule);
                        // The previous item's open video is reported before the new one starts,
                        // while its open flag is still set.
                        reportVideoClose();
                        currentVideoView.playVideo();
                    }

                    // Leaves exactly one item marked exposed, the same way setModel marks item 0.
                    for (int i = 0; i < dataList.size(); i++) {
                        AdultData data = dataList.get(i);
                        data.setExposure(false);
                        data.setHorizontal(true);
                        if (position == i) {
                            data.setExposure(true);
                        }
                    }

                    // The listener runs after the flags are updated, so it sees the new exposure
                    // state.
                    if(selectListener != null){
                        selectListener.onSelectionChanged();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        banner.setOnBannerClickListener(position -> {
            // Clicks on positions past the end of the list are dropped.
            if (position > dataList.size() - 1)
                return;

            final AdultData data = dataList.get(position);

            // An item with a third-party SDK id that has not failed routes the click to the
            // EvvitraNativeAdvert cached under the item's id. All other clicks go to the listener.
            if (data.getPoiVo() != null && !TextUtils.isEmpty(data.getPoiVo().getAndroidThirdSdkId()) && !data.isEvvitraFail()){
                videoViews.get(position).setUpEvvitraClick((EvvitraNativeAdvert) CastManager.getInstance().getAdCache().get(data.getId()));
            }else {
                selectListener.onItemSelected(dataList.get(position), position);
            }
        });
    }

    private void set_topcolor(AdultData data){
    }

    /**
     * Fills the title, subtitle and corner marker from one item. When the title is empty but the
     * subtitle is set, the subtitle moves into titleView and subtitleView is hidden; for example,
     * title "" with subtitle "X" shows X as the title.
     */
    private void setBottomcontent(AdultData banner) {
        /**
         * 根据接口 来 显示title 和 内容
         * 上下可能相反
         */
        try {
            if (!TextUtils.isEmpty(banner.getTitle())) {
                titleView.setText(banner.getTitle());
                titleView.setVisibility(VISIBLE);
            } else {
                titleView.setVisibility(GONE);
            }

            if (!TextUtils.isEmpty(banner.getSubTitle())) {
                if (TextUtils.isEmpty(banner.getTitle())) {
                    titleView.setText(banner.getSubTitle());
                    titleView.setVisibility(VISIBLE);
                    subtitleView.setVisibility(GONE);
                } else {
                    subtitleView.setText(banner.getSubTitle());
                    subtitleView.setVisibility(VISIBLE);
                }
            } else {
                subtitleView.setVisibility(GONE);
            }

            // 开始显示角标
            if (banner.getCornerMarkVo() != null) {
                // The marker shows only when both gradient colours and the name colour are
                // present. If the corner-mark object is null, the marker's visibility is left as
                // it was.
                if (!TextUtils.isEmpty(banner.getCornerMarkVo().getBackgroundLeftColor())&&
                        !TextUtils.isEmpty(banner.getCornerMarkVo().getBackgroundRightColor())&&
                        !TextUtils.isEmpty(banner.getCornerMarkVo().getNameColor())
                        ){

                    GradientUtil.applyTopCornerGradient(banner.getCornerMarkVo().getBackgroundLeftColor(),
                            banner.getCornerMarkVo().getBackgroundRightColor(),
                            banner.getCornerMarkVo().getNameColor(), banner.getCornerMarkVo().getCornerMarkName(), 8f, markerView);
                    markerView.setVisibility(VISIBLE);
                } else {
                    markerView.setVisibility(GONE);
                }




            }


            // Any exception is printed and swallowed, so a failing item can leave the views partly
            // updated.
            titleView.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 点击头图直播跳转直播间
     *
     * @param id
     */
    private void loadLiveInfo(String id) {

        // Rapid repeat clicks are dropped by the interval check. On success, the parsed
        // LiveInfoBean opens the full-screen player in live mode; a failure shows the server
        // message as a toast.
        if(!AppUtils.passesClickInterval())
            return;
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);

        ApiRequest.postJsonFiltered(true, "https://api.example/cms/api/live/info/id/v3", map, new ApiCallback() {
            @Override
            public void onSuccess(String jsonStr) {
                EventTracker.trackBtnClick(getContext(), "首页头图直播", "直播", "com.lanvezo.app.ui.fragment.adultfragment.AdultHomeFragment", "");
                Entity entity = LiveInfoBean.parse(jsonStr);
                TestFullScreenActivity.launchLive(getContext(), (LiveInfoBean) entity.dt, true);

            }

            @Override
            public void onFail(String errMsg) {
                ToastUtil.showSmallToastCentered(errMsg);
            }
        });
    }

    /**
     * Does nothing when the first item is a title link; otherwise it starts auto-scroll per
     * shouldPlayVideo.
     */
    public void startPlayback() {
        if (hasTitleUrl) {
            return;
        }
        banner.setAutoPlay(shouldPlayVideo);

        banner.startAutoPlay();
    }

    /**
     * Only stops auto-scroll; it neither starts nor pauses any video.
     */
    public void resumePlayback() {

        banner.stopAutoPlay();
    }

    /**
     * The list must not be empty, because get(0) throws IndexOutOfBoundsException on an empty
     * list. Every item is reset and only the first is marked exposed, matching page 0 as the
     * initial page.
     */
    public void setModel(List<AdultData> banners, String referModule, boolean shouldPlayVideo) {

        for (AdultData data : banners) {
            data.setExposure(false);
            data.setHorizontal(true);
        }
        banners.get(0).setExposure(true);

        // Resets the per-load state so that the next bind of page 0 and the first page selection
        // behave as a fresh start.
        firstLoad = true;
        currentIndex = -1;
        this.shouldPlayVideo = shouldPlayVideo;
        this.referModule = referModule;
        banner.setmIndicatorSelectD(R.drawable.shape_banner_select_indicator_red);
        banner.setmIndicatorDefaultD(R.drawable.shape_banner_default_indicator);
        dataList.clear();
        dataList.addAll(banners);
        // Refills videoViews with nulls, one per item, for bindView to fill by position.
        videoViews.clear();
        for (AdultData data : dataList) {
            videoViews.add(null);
        }
        // Asks the banner to keep as many off-screen pages as there are items; for example, 5
        // items give a limit of 5.
        banner.setOffscreenPageLimit(dataList.size());
        banner.loadImagePaths(dataList);

        // Only the first item decides hasTitleUrl.
        if (dataList.get(0).getTitleUrlVo() != null) {
            hasTitleUrl = true;

        } else {
            hasTitleUrl = false;
        }
        // For example, 5 items show "/5" beside the current-page label.
        countView.setText("/" + dataList.size());
    }

    //==============控制===============/


    public void setOnSelectListener(OnItemSelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * Clears resumePlay and resumes the current video if one is set. Otherwise it restarts
     * auto-scroll, unless the first item is a title link.
     */
    public void restoreVideo() {
        resumePlay = false;
        if (currentVideoView != null) {
            currentVideoView.playVideo();
        } else {
            if (!hasTitleUrl) {
                banner.setAutoPlay(shouldPlayVideo);
                banner.startAutoPlay();
            }
        }
    }


    /**
     * Pauses every bound view and reports any open video. While the fragment flag is visible, it
     * also sets resumePlay and stops auto-scroll until restoreVideo runs.
     */
    public void onHide() {

        for (AdultCustomerHeadVideoView videoView : videoViews) {
            if (videoView != null) {
                videoView.pausePlayback();
            }
        }

        reportVideoClose();
        if (AdultHomeFragment.isVisibleFlag) {
            resumePlay = true;
            banner.stopAutoPlay();
        }

    }


    /**
     * Only reports an open video; unlike onHide, nothing is paused.
     */
    public void onLeave() {
        reportVideoClose();

    }

    // Reports the close event for the first banner item whose video is still open
    public void reportVideoClose() {
        try {
            for (AdultData data : dataList) {
                // Because of the return below, a call reports at most one item, the first one
                // found open.
                if (data.isVideoOpen()) {
                    VideocloseBean bean = new VideocloseBean();
                    bean.setEnd_type("曝光自动结束");
                    bean.setStart_type("曝光自动播放");
                    bean.setPlay_tab("0");
                    bean.setPlay_module("点播");
                    bean.setPlay_channel_id("0");
                    bean.setPlay_channel_name("0");
                    bean.setRepertory_id("0");
                    bean.setRepertory_name("0");
                    bean.setSeries_id("0");
                    bean.setSeries_name("0");
                    bean.setEpisode_num("0");
                    // The video id comes from the title-link object, or is empty when its id is
                    // empty.
                    bean.setVideo_id(TextUtils.isEmpty(data.getTitleUrlVo().getTitleId())?"":data.getTitleUrlVo().getTitleId());
                    bean.setVideo_name(data.getTitle());
                    bean.setVideo_type("成人模式");
                    bean.setSeason_num("0");
                    bean.setVideo_length(data.getVideo_length());
                    // The play length is multiplied by 1000 here, while end_video_length keeps the
                    // raw value. For example, play 30 and video 120 give a play_percent of
                    // (int)(30 / 120f * 100) = 25.
                    bean.setPlay_length(data.getPlay_length() * 1000L);
                    bean.setPlay_percent((int) (data.getPlay_length() / (data.getVideo_length() * 1f) * 100));
                    bean.setPlay_speed("1X");
                    bean.setPlay_definition("0");
                    bean.setPlay_skip("否");
                    bean.setLoop_playback("否");
                    bean.setPlay_screen_type("横屏");
                    bean.setPlay_screen_size("半屏");
                    bean.setRefer_tab("0");
                    bean.setLive_scene("0");
                    bean.setLive_room("0");
                    bean.setLive_room_id("0");
                    bean.setIs_vip_video(false);
                    bean.setEnd_video_length(data.getPlay_length());
                    bean.setStart_video_length(0L);
                    bean.setCategory("0");
                    bean.setSecond_category("0");
                    bean.setUnit("0");
                    bean.setSubject("0");
                    bean.setSemester("0");
                    bean.setSchool("0");
                    bean.setChapters("0");
                    // The flag is cleared before tracking, so a later call does not report the
                    // same item again.
                    data.setVideoOpen(false);
                    EventTracker.trackVideoClose(getContext(), bean);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onItemSelected receives clicks that do not go to an ad, and onSelectionChanged runs after
     * each new page selection.
     */
    public interface OnItemSelectListener {

        void onItemSelected(AdultData adultData, int position);

        void onSelectionChanged();
    }

}

/*
 * Runs a paged header banner in which each page is a custom video view that the banner's loader
 * creates and binds lazily. setModel fills bannerItems and an equal-length list of empty view
 * slots, and bindView fills a slot as each page is bound. On a page change the top strip is
 * recolored with a gradient built from the item's color, and the listener is told. The shared
 * head-video holder is released, and if the page is bound, a close event is reported for the
 * previously open video before the new one starts and auto-scroll stops. The video callbacks
 * toggle auto-scroll only while InterestFragment.resumed is true, and stopVideos and resume share
 * pendingPlay and currentVideoView.
 */
package com.lanvezo.app.view.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.databean.LiveInfoBean;
import com.lanvezo.app.model.databean.NavigationBarItemVosBean;
import com.lanvezo.app.model.ygbean.VideocloseBean;
import com.lanvezo.app.ui.fragment.adultfragment.InterestFragment;
import com.lanvezo.app.video.TestFullScreenActivity;
import com.lanvezo.app.view.banner.head.TabCustomerHeadVideoView;
import com.geek.banner.AdultBanner;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppUtils;
import app.util.EventTracker;
import app.util.GradientUtil;
import app.util.ToastUtil;
import app.video.head.TabHeadVideoHolder;
import com.geek.banner.loader.BannerEntry;
import com.geek.banner.loader.BannerLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TabBannerHeadView extends RelativeLayout {

    private AdultBanner bannerView;
    private TextView nameView;
    private TextView descView;
    /**
     * The page whose video last started through onPlay or onPageSelected; resume restarts this
     * view, and stopVideos leaves it set.
     */
    private TabCustomerHeadVideoView currentVideoView;
    /**
     * After setModel this holds one slot per entry in bannerItems; slot i stays null until the
     * banner binds page i.
     */
    private List<TabCustomerHeadVideoView> videoViews = new ArrayList<>();

    private List<NavigationBarItemVosBean> bannerItems = new ArrayList<>();

    private TabBannerSelectListener selectListener;

    private TextView markerView;
    private LinearLayout topColorLayout;


    private GradientDrawable topColorDrawable;
    /**
     * The last non-empty item color with its leading character stripped, kept between calls to
     * set_topcolor.
     */
    private String bgColor;
    private boolean firstLoad = true;
    /**
     * Set only by stopVideos and cleared only by resume.
     */
    private boolean pendingPlay = false;

    public TabBannerHeadView(Context context) {
        this(context, null);
    }

    public TabBannerHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout must be inflated into this view before initViews runs, because every findViewById
     * there searches the inflated children.
     */
    public TabBannerHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.tabadultmerge_head_banner, this);
        initViews();
    }

    private void initViews() {
        bannerView = findViewById(R.id.head_banner);
        nameView = findViewById(R.id.tv_name);
        descView = findViewById(R.id.tv_dec);
        markerView = findViewById(R.id.tv_marker);
        topColorLayout = findViewById(R.id.lin_topcolor);
        BannerLoader<Object, View> gaBannerAdapter = new BannerLoader<Object, View>() {
            @Override
            public void bindView(Context context, BannerEntry bannerEntity, int position, View inflate) {
                // Positions outside the slots created by setModel are skipped, so a bind that
                // arrives while videoViews is still empty changes nothing.
                if (position < 0 || position > videoViews.size() - 1) {
                    return;
                }
                NavigationBarItemVosBean data = (NavigationBarItemVosBean) bannerEntity;
                TabCustomerHeadVideoView videoView = (TabCustomerHeadVideoView) inflate;
                videoView.setVideoInterface(new TabCustomerHeadVideoView.VideoStateListener() {
                    @Override
                    public void onStop() {
                        try {
                            // Acts only while InterestFragment.resumed is true. pendingPlay, set
                            // by stopVideos, holds back the auto-play restart until resume() clears it.
                            if (InterestFragment.resumed) {
                                if (!pendingPlay) {
                                    bannerView.setAutoPlay(true);
                                    bannerView.startAutoPlay();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onPlay() {

                        try {
                            if (InterestFragment.resumed) {
                                // The playing view is remembered so that resume() restarts it
                                // instead of restarting auto-play.
                                currentVideoView = videoView;
                                bannerView.stopAutoPlay();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                videoView.setModel(data);
                // Storing the bound view lets onPageSelected start it and stopVideos reset it;
                // binding the same position again replaces the stored view.
                videoViews.set(position, videoView);
            }

            @SuppressLint("InflateParams")
            @Override
            public View createView(Context context, int itemType) {
                return new TabCustomerHeadVideoView(context);
            }
        };
        bannerView.setBannerLoader(gaBannerAdapter);

        bannerView.setBannerPagerChangedListener(new AdultBanner.OnBannerPagerChangedListener() {
            @Override
            public void onPageSelected(int position) {
                // Any exception here is printed and ends the handler. set_topcolor runs first, so
                // the color always follows the new page, while a null selectListener makes
                // onBannerSelected throw and skips the video steps and onBannerChanged.
                try {
                    set_topcolor(bannerItems.get(position));

                    selectListener.onBannerSelected(bannerItems.get(position));

                    TabHeadVideoHolder.getInstance().release();
                    // Null when this page has not been bound yet. In that case no report is sent,
                    // stopAutoPlay() is not called and no video starts.
                    currentVideoView = videoViews.get(position);

                    if (currentVideoView != null) {
                        // The close report runs before the new page's video starts, so it covers
                        // the item that was still marked open from the previous page.
                        reportAutoClose();
                        bannerView.stopAutoPlay();
                        currentVideoView.startPlay();
                    }
                    if (selectListener != null) {
                        selectListener.onBannerChanged(bannerItems.get(position));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Only positions past the end are filtered, and the click is forwarded without a null
        // check, so setOnSelectListener must have been called first.
        bannerView.setOnBannerClickListener((position) -> {
            if (position > bannerItems.size() - 1) {
                return;
            }
            selectListener.onBannerClick(bannerItems.get(position), position);
        });

    }

    private void loadLiveInfo(String id) {
        if (!AppUtils.passesClickInterval())
            return;
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        ApiRequest.postJsonFiltered(true, "https://api.example/cms/api/live/info/id/v3", map, new ApiCallback() {
            @Override
            public void onFail(String msg) {
                ToastUtil.showSmallToastCentered(msg);
            }

            @Override
            public void onSuccess(String json) {
                EventTracker.trackBtnClick(TabBannerHeadView.this.getContext(), "首页头图直播", "直播", InterestFragment.class.getName(), "");
                Entity entity = LiveInfoBean.parse(json);
                TestFullScreenActivity.launchLive(TabBannerHeadView.this.getContext(), (LiveInfoBean) entity.dt, true);
            }
        });
    }

    private void setBottomcontent(NavigationBarItemVosBean model) {
        try {
            //判空
            if (!TextUtils.isEmpty(model.getTitle())) {
                nameView.setText(model.getTitle());
                nameView.setVisibility(View.VISIBLE);
            } else {
                nameView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(model.getSubTitle())) {
                if (TextUtils.isEmpty(model.getTitle())) {
                    nameView.setText(model.getSubTitle());
                    nameView.setVisibility(View.VISIBLE);
                    descView.setVisibility(View.GONE);
                } else {

                    descView.setText(model.getSubTitle());
                    descView.setVisibility(View.VISIBLE);
                }
            } else {
                descView.setVisibility(View.GONE);
            }

            if (model.getCornerMarkVo() != null) {
                //如果不为空的时候绘制
                if (!TextUtils.isEmpty(model.getCornerMarkVo().getBackgroundLeftColor()) && !TextUtils.isEmpty(model.getCornerMarkVo().getBackgroundRightColor()) && !TextUtils.isEmpty(model.getCornerMarkVo().getNameColor())) {
                    GradientUtil.applyTopCornerGradient(model.getCornerMarkVo().getBackgroundLeftColor(), model.getCornerMarkVo().getBackgroundRightColor(), model.getCornerMarkVo().getNameColor(),
                            model.getCornerMarkVo().getCornerMarkName(), 8f, markerView
                    );
                    markerView.setVisibility(VISIBLE);

                } else {
                    //不符合展示要求则隐藏
                    markerView.setVisibility(View.GONE);
                }
            }
            nameView.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    private void set_topcolor(NavigationBarItemVosBean model) {
        try {
            // A null or empty color uses the default top color resource.
            if (!TextUtils.isEmpty(model.getBgColor())) {
                // Any '#' in the string causes the first character to be dropped, so "#1A2B3C"
                // becomes "1A2B3C", while a value without '#' is only trimmed.
                if (model.getBgColor().contains("#")) {
                    bgColor = model.getBgColor().substring(1, model.getBgColor().length()).trim();
                } else {
                    bgColor = model.getBgColor().trim();
                }

                // Prefixing an alpha byte to the same color gives three stops: "#001A2B3C" fully
                // transparent, "#CC1A2B3C" at 80% opacity (0xCC is 204 of 255), and "#FF1A2B3C"
                // opaque.
                String startColor = "#00" + bgColor;
                String centerColor = "#CC" + bgColor;
                String endColor = "#FF" + bgColor;

                // 声明由color数组表明的渐变颜色数组
                int[] colors = {Color.parseColor(startColor), Color.parseColor(centerColor), Color.parseColor(endColor)};
                // BOTTOM_TOP puts the first, transparent stop at the bottom and the opaque stop at
                // the top.
                topColorDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
                topColorLayout.setBackground(topColorDrawable);
            }else {
                topColorLayout.setBackgroundResource(R.color.adulthometop);
            }
        } catch (Exception e){
            e.printStackTrace();
            topColorLayout.setBackgroundResource(R.color.adulthometop);
        }

    }

    /**
     * Turns auto-scroll on without touching pendingPlay or currentVideoView.
     */
    public void play() {
        bannerView.setAutoPlay(true);
        bannerView.startAutoPlay();
    }

    public void pause() {
        bannerView.stopAutoPlay();
    }

    public void resume() {
        // pendingPlay is cleared first, so the next onStop can restart auto-play.
        pendingPlay = false;
        // A video that played earlier is restarted instead of auto-scroll, so auto-scroll returns
        // only after that video stops and onStop runs with InterestFragment.resumed true and
        // pendingPlay now false.
        if (currentVideoView != null) {
            currentVideoView.startPlay();
        } else {
            bannerView.setAutoPlay(true);
            bannerView.startAutoPlay();
        }
    }

    /**
     * Every bound video is reset and empty slots are skipped; auto-scroll is stopped and
     * pendingPlay set only while InterestFragment.resumed is true.
     */
    public void stopVideos() {
        for (TabCustomerHeadVideoView videoView : videoViews) {
            if (videoView != null) {
                videoView.resetVideo();
            }
        }
        if (InterestFragment.resumed) {
            pendingPlay = true;
            bannerView.stopAutoPlay();
        }
    }


    // Reports the automatic end of playback for the first banner whose video is still open.
    public void reportAutoClose() {
        try {
            // Items are checked in list order. After one report the loop breaks, so at most one
            // event is sent per call.
            for (NavigationBarItemVosBean bannerEntity : bannerItems) {
                if (bannerEntity.isVideoOpen()) {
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
                    // An empty title id is reported as "0". A null getTitleUrlVo throws here, and
                    // the catch prints it, skipping the report and leaving the item's open flag
                    // set.
                    videocloseBean.setVideo_id(TextUtils.isEmpty(bannerEntity.getTitleUrlVo().getTitleId()) ? "0" : bannerEntity.getTitleUrlVo().getTitleId());
                    videocloseBean.setVideo_name(bannerEntity.getTitle());
                    videocloseBean.setVideo_type("成人模式");
                    videocloseBean.setSeason_num("0");
                    videocloseBean.setVideo_length(bannerEntity.getVideo_length());
                    // The stored play length is multiplied by 1000 for this field.
                    videocloseBean.setPlay_length(1000L * bannerEntity.getPlay_length());
                    // Float division truncated to an int: a play_length of 30 with a video_length
                    // of 120 gives 0.25 × 100 = 25. With a video_length of 0, a positive
                    // play_length gives Infinity, which the cast turns into Integer.MAX_VALUE, and
                    // a play_length of 0 gives NaN, which the cast turns into 0.
                    videocloseBean.setPlay_percent((int) (((float) bannerEntity.getPlay_length() / (float) (bannerEntity.getVideo_length() * 1f)) * 100));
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
                    // The event marks the whole video from 0 to its full length as the played
                    // range.
                    videocloseBean.setEnd_video_length(bannerEntity.getVideo_length());
                    videocloseBean.setStart_video_length(0L);
                    videocloseBean.setCategory("0");
                    videocloseBean.setSecond_category("0");
                    videocloseBean.setUnit("0");
                    videocloseBean.setSubject("0");
                    videocloseBean.setSemester("0");
                    videocloseBean.setSchool("0");
                    videocloseBean.setChapters("0");
                    // Clearing the flag keeps a later page change from reporting the same close
                    // again.
                    bannerEntity.setVideoOpen(false);
                    EventTracker.trackVideoClose(getContext(), videocloseBean);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call drops all previously bound views by refilling the slots with null, one per item,
     * so onPageSelected starts no video on a page until the banner binds it again. For a list of
     * three items, videoViews becomes [null, null, null].
     */
    public void setModel(List<NavigationBarItemVosBean> list) {
        firstLoad = true;
        bannerView.setmIndicatorSelectD(R.drawable.shape_banner_select_indicator_red);
        bannerView.setmIndicatorDefaultD(R.drawable.shape_banner_default_indicator);
        bannerItems.clear();
        bannerItems.addAll(list);
        videoViews.clear();
        for (NavigationBarItemVosBean model : bannerItems) {
            videoViews.add(null);
        }
        // Handing the items to the banner makes it call createView and bindView, which fill the
        // slots.
        bannerView.loadImagePaths(bannerItems);

    }

    public void setOnSelectListener(TabBannerSelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * On a page change the host first gets onBannerSelected, then onBannerChanged. A tap calls
     * onBannerClick with the item and its position.
     */
    public interface TabBannerSelectListener {
        void onBannerClick(NavigationBarItemVosBean model, int position);

        void onBannerSelected(NavigationBarItemVosBean model);

        void onBannerChanged(NavigationBarItemVosBean model);
    }

}

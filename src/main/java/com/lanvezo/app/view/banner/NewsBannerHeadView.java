/*
 * Runs a paged header banner in which each page is a custom video view that the banner's loader
 * creates and binds lazily. setModel fills bannerItems and an equal-length list of empty view
 * slots, and bindView fills a slot as each page is bound. On a page change the listener is told,
 * the shared head-video holder is released, and if the page is bound its video starts while the
 * banner's auto-scroll stops. The video callbacks stop or restart auto-scroll only while
 * NewsFragment.firstLoad5 is true. The host pairs stopVideos with resume, which share pendingPlay
 * and currentVideoView, and can toggle auto-scroll directly through play and pause.
 */
package com.lanvezo.app.view.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.NewsImageBean;
import com.lanvezo.app.model.databean.LiveInfoBean;
import com.lanvezo.app.ui.fragment.child.NewsFragment;
import com.lanvezo.app.video.TestFullScreenActivity;
import com.lanvezo.app.view.banner.head.NewsTabCustomerHeadVideoView;
import com.geek.banner.NewsAdultBanner;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppUtils;
import app.util.EventTracker;
import app.util.ToastUtil;
import app.video.head.TabHeadVideoHolder;
import com.geek.banner.loader.BannerEntry;
import com.geek.banner.loader.BannerLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsBannerHeadView extends RelativeLayout {

    private NewsAdultBanner bannerView;
    private TextView nameView;
    private TextView descView;
    /**
     * The page whose video last started through onPlay or onPageSelected; resume restarts this
     * view, and stopVideos leaves it set.
     */
    private NewsTabCustomerHeadVideoView currentVideoView;
    /**
     * After setModel this holds one slot per entry in bannerItems; slot i stays null until the
     * banner binds page i.
     */
    private List<NewsTabCustomerHeadVideoView> videoViews = new ArrayList<>();

    private List<NewsImageBean> bannerItems = new ArrayList<>();

    private NewsBannerSelectListener selectListener;

    private TextView markerView;
    private LinearLayout topColorLayout;


    private GradientDrawable topColorDrawable;
    private String bgColor;
    private boolean firstLoad = true;
    /**
     * Set only by stopVideos and cleared only by resume.
     */
    private boolean pendingPlay = false;

    public NewsBannerHeadView(Context context) {
        this(context, null);
    }

    public NewsBannerHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout must be inflated into this view before initViews runs, because every findViewById
     * there searches the inflated children.
     */
    public NewsBannerHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.newstabadultmerge_head_banner, this);
        initViews();
    }

    public void resetVideo(){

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
                NewsImageBean data = (NewsImageBean) bannerEntity;
                NewsTabCustomerHeadVideoView videoView = (NewsTabCustomerHeadVideoView) inflate;
                videoView.setVideoInterface(new NewsTabCustomerHeadVideoView.VideoStateCallback() {
                    @Override
                    public void onReset() {
                        try {
                            // Acts only while NewsFragment.firstLoad5 is true. pendingPlay, set by
                            // stopVideos, holds back the auto-play restart until resume() clears it.
                            if (NewsFragment.firstLoad5) {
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
                            if (NewsFragment.firstLoad5) {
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
                // Storing the bound view lets onPageSelected start it and stopVideos reach it;
                // binding the same position again replaces the stored view.
                videoViews.set(position, videoView);
            }

            @SuppressLint("InflateParams")
            @Override
            public View createView(Context context, int itemType) {
                return new NewsTabCustomerHeadVideoView(context);
            }
        };
        bannerView.setBannerLoader(gaBannerAdapter);

        bannerView.setBannerPagerChangedListener(new NewsAdultBanner.OnBannerPagerChangedListener() {
            @Override
            public void onPageSelected(int position) {
                // Any exception in this handler is printed and ends it, so the remaining steps for
                // that page are skipped; while selectListener is still null, the onBannerChanged
                // call throws before the video logic is reached.
                try {

                    setBottomcontent(bannerItems.get(position));
                    set_topcolor(bannerItems.get(position));

                    selectListener.onBannerChanged(bannerItems.get(position));

                    // The shared holder is released before the new page's video is started.
                    TabHeadVideoHolder.getInstance().release();
                    // Null when this page has not been bound yet. In that case no video starts and
                    // stopAutoPlay() is not called.
                    currentVideoView = videoViews.get(position);
                    if (currentVideoView != null) {
                        resetVideo();
                        bannerView.stopAutoPlay();
                        currentVideoView.play();
                    }
                    if (selectListener != null) {
                        selectListener.onBannerSelected(bannerItems.get(position));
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
                EventTracker.trackBtnClick(NewsBannerHeadView.this.getContext(), "首页头图直播", "直播", NewsFragment.class.getName(), "");
                Entity entity = LiveInfoBean.parse(json);
                TestFullScreenActivity.launchLive(NewsBannerHeadView.this.getContext(), (LiveInfoBean) entity.dt, true);
            }
        });
    }

    private void setBottomcontent(NewsImageBean model) {

    }

    private void set_topcolor(NewsImageBean model) {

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

    /**
     * pendingPlay is cleared first, so the next onReset can restart auto-play.
     */
    public void resume() {
        pendingPlay = false;
        if (currentVideoView != null) {
            currentVideoView.play();
        } else {
            bannerView.setAutoPlay(true);
            bannerView.startAutoPlay();
        }
    }

    /**
     * Covers are shown on every bound page whatever the fragment flag is; empty slots are skipped.
     * Auto-scroll is stopped and pendingPlay set only while NewsFragment.firstLoad5 is true.
     */
    public void stopVideos() {
        for (NewsTabCustomerHeadVideoView videoView : videoViews) {
            if (videoView != null) {
                videoView.showCover();
            }
        }

        if (NewsFragment.firstLoad5) {
            pendingPlay = true;
            bannerView.stopAutoPlay();
        }
    }

    /**
     * Each call drops all previously bound views by refilling the slots with null, one per item,
     * so onPageSelected starts no video on a page until the banner binds it again. For a list of
     * three items, videoViews becomes [null, null, null].
     */
    public void setModel(List<NewsImageBean> list) {
        firstLoad = true;
        bannerView.setmIndicatorSelectD(R.drawable.shape_banner_select_indicator_red);
        bannerView.setmIndicatorDefaultD(R.drawable.shape_banner_default_indicator);
        bannerItems.clear();
        bannerItems.addAll(list);
        videoViews.clear();
        for (NewsImageBean model : bannerItems) {
            videoViews.add(null);
        }
        // Handing the items to the banner makes it call createView and bindView, which fill the
        // slots.
        bannerView.loadImagePaths(bannerItems);

    }

    public void setOnSelectListener(NewsBannerSelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * On a page change the host first gets onBannerChanged, then onBannerSelected. A tap calls
     * onBannerClick with the item and its position.
     */
    public interface NewsBannerSelectListener {
        void onBannerClick(NewsImageBean model, int position);

        void onBannerSelected(NewsImageBean model);

        void onBannerChanged(NewsImageBean model);
    }

}

/*
 * Hosts a paging banner of small video cards and keeps at most one card playing in step with the
 * banner's auto-rotation. setModel copies the content list, fills videoViews with one null slot
 * per item and hands the list to the banner. The loader then creates a card per page and records
 * each bound card in its slot. Each card reports play and stop through a callback that stops or
 * restarts auto-rotation, and a page change releases the current video and plays the card in the
 * new slot. resume and pause forward to whichever card last started playing.
 */
package com.lanvezo.app.ui.fragment.edu.eduview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.lanvezo.app.R;
import com.lanvezo.app.model.eduBean.EduhomeContentVosBean;
import com.lanvezo.app.ui.eduactivity.EduVideoDetailsActivity;
import com.geek.banner.CustomBanner;

import app.util.CastManager;
import app.util.time.VideoPlayManager;
import com.geek.banner.loader.BannerEntry;
import com.geek.banner.loader.BannerLoader;

import java.util.ArrayList;
import java.util.List;

public class EduBannerPopularView extends RelativeLayout {


    public CustomBanner banner;

    /**
     * Runs parallel to contents: slot i holds the card last bound for item i, or null until the
     * banner binds it, and setModel sizes it to the content count.
     */
    public List<EduCustomerSmallVideoView> videoViews = new ArrayList<>();
    public List<EduhomeContentVosBean> contents = new ArrayList<>();
    /**
     * Card that most recently reported onPlay or was started by a page change; resume and pause
     * act only on it, and do nothing while it is null.
     */
    public EduCustomerSmallVideoView playingView;
    /**
     * Label stored by setModel and passed to CastManager when a card is clicked, so it is read at
     * click time rather than at bind time.
     */
    public String source;

    public EduBannerPopularView(Context context) {
        this(context, null);
    }

    public EduBannerPopularView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EduBannerPopularView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.merge_popular_banner, this);
        initBanner();
    }

    /**
     * Lets only the first bind after each setModel autoplay item 0; later binds, including rebinds
     * of item 0, leave playback alone.
     */
    public boolean firstLoad = true;

    private void initBanner() {
        banner = findViewById(R.id.custom_banner);
        BannerLoader bannerAdapter =
                new BannerLoader<Object, View>() {
                    @Override
                    public void bindView(Context context, BannerEntry model, int index, View view) {
                        // The cast relies on setModel having passed EduhomeContentVosBean items,
                        // which the banner hands back here as entries.
                        EduhomeContentVosBean m = (EduhomeContentVosBean) model;
                        EduCustomerSmallVideoView videoView = (EduCustomerSmallVideoView) view;
                        // The callback is set again on every bind, so it always captures the card
                        // for the page being bound.
                        videoView.setVideoInterface(
                                new EduCustomerSmallVideoView.VideoInterface() {
                                    @Override
                                    public void onStop() {
                                        banner.setAutoPlay(true);
                                        banner.startAutoPlay();
                                    }

                                    @Override
                                    public void onPlay() {
                                        playingView = videoView;
                                        banner.stopAutoPlay();
                                    }
                                });
                        videoView.setModel(m);
                        // An index outside the slot list is still bound but not recorded, which
                        // keeps set() from throwing.
                        if (index >= 0 && index <= videoViews.size() - 1) {
                            videoViews.set(index, videoView);
                            // Autoplay the first item once it has been bound
                            if (videoViews.get(0) != null && firstLoad) {
                                firstLoad = false;
                                banner.stopAutoPlay();
                                playingView = videoViews.get(0);
                                playingView.play();
                            }
                        }
                    }

                    @SuppressLint("InflateParams")
                    @Override
                    public View createView(Context viewGroup, int viewType) {
                        return new EduCustomerSmallVideoView(viewGroup);
                    }
                };
        banner.setBannerLoader(
                bannerAdapter);
        banner.setBannerPagerChangedListener(
                new CustomBanner.OnBannerPagerChangedListener() {
                    @Override
                    public void onPageSelected(int position) {
                        // Stops whatever video is active before switching; if the new slot is
                        // still null, nothing plays and auto-rotation is left as it was.
                        VideoPlayManager.getInstance().releaseCurrent();
                        playingView = videoViews.get(position);
                        if (playingView != null) {
                            banner.stopAutoPlay();
                            playingView.play();
                        }
                    }
                });

        banner.setOnBannerClickListener(
                position -> {
                    // Ignores a click index past the content list, for example position 3 when
                    // there are 3 items.
                    if (position > contents.size() - 1) {
                        return;
                    }
                    CastManager.getInstance().setLastTitle(source);
                    EduVideoDetailsActivity.launch(getContext(), contents.get(position).contentId);
                });
    }


    public void resume() {
        if (playingView != null) {
            playingView.play();
        }
    }

    public void pause() {
        if (playingView != null) {
            playingView.pause();
        }
    }

    public void setModel(List<EduhomeContentVosBean> models, String source) {
        // Reset order matters: the flag and the slots must be ready before banner.loadImagePaths
        // hands the contents on for binding.
        firstLoad = true;
        banner.setmIndicatorSelectD(R.drawable.shape_banner_select_indicator_blue);
        contents.clear();
        contents.addAll(models);
        videoViews.clear();
        for (EduhomeContentVosBean m : contents) {
            videoViews.add(null);
        }
        banner.loadImagePaths(contents);
        this.source = source;
    }
}

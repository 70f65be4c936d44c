/*
 * Shows a paging banner of small video views that auto-play in turn, with playback pausing and
 * resuming the banner's auto-scroll. setModel stores the items, the source tag and one empty slot
 * per item, then loads the banner. Binding fills a slot and starts the first item once per model
 * when the active mode's activity is on top. Selecting a page auto-plays its bound view. Every
 * click opens a details screen labelled with the stored source tag.
 */
package com.lanvezo.app.view.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.ContentVosBean;
import com.lanvezo.app.ui.ChildNewVideoDetailsActivity;
import com.lanvezo.app.ui.NewVideoDetailsActivity;
import com.lanvezo.app.ui.fragment.HomeFragment;
import com.lanvezo.app.ui.fragment.childfragment.ChildHomeFragment;
import com.lanvezo.app.view.banner.popular.CustomerSmallVideoView;
import com.geek.banner.CustomBanner;

import app.util.AppConfig;
import app.video.popular.CustomerSmallVideoHolder;
import com.geek.banner.loader.BannerEntry;
import com.geek.banner.loader.BannerLoader;

import java.util.ArrayList;
import java.util.List;

public class BannerPopularView extends RelativeLayout {
    public CustomBanner banner;
    public List<CustomerSmallVideoView> videoViews = new ArrayList<>();
    public CustomerSmallVideoView currentVideoView;
    /**
     * Passed as a label to the details screen on click; set by setModel.
     */
    public String sourceTag;
    public List<ContentVosBean> contentList = new ArrayList<>();
    /**
     * Cleared once slot 0 is auto-started and reset by setModel, so the first item auto-plays once
     * per model.
     */
    public boolean autoPlayPending = true;

    public BannerPopularView(Context context) {
        this(context,null);
    }

    public BannerPopularView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BannerPopularView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        RelativeLayout.inflate(context, R.layout.merge_popular_banner,this);
        initBanner();
    }

    private void initBanner(){
        banner = (CustomBanner) findViewById(R.id.custom_banner);
        BannerLoader adapter = new BannerLoader<Object, View>() {
            @Override
            public void bindView(Context context, BannerEntry model, final int position, View view) {
                ContentVosBean headModel = (ContentVosBean) model;

                final CustomerSmallVideoView smallView = (CustomerSmallVideoView) view;
                // Both callbacks act only in mode one or mode two, and only while that mode's home
                // fragment flag is true.
                smallView.setVideoInterface(new CustomerSmallVideoView.VideoPlaybackListener() {
                    @Override
                    public void onStop() {
                        // Playback ending turns auto-scroll back on.
                        if(AppConfig.isModeOne()) {
                            if(HomeFragment.visible){
                                banner.setAutoPlay(true);
                                banner.startAutoPlay();
                            }
                        }else if(AppConfig.isModeTwo()){
                            if(ChildHomeFragment.isActive){
                                banner.setAutoPlay(true);
                                banner.startAutoPlay();
                            }
                        }


                    }

                    @Override
                    public void onPlay() {
                        if(AppConfig.isModeOne()) {
                            if (HomeFragment.visible) {
                                currentVideoView = smallView;
                                banner.stopAutoPlay();
                            }
                        }else if(AppConfig.isModeTwo()){
                            if (ChildHomeFragment.isActive) {
                                currentVideoView = smallView;
                                banner.stopAutoPlay();
                            }
                        }

                    }
                });
                // The model is set before the range check, so a view at a position with no slot
                // still shows its content but is not tracked.
                smallView.setModel(headModel);
                if(position < 0 || position > videoViews.size()-1)
                    return;
                videoViews.set(position,smallView);
                // Start the first item once after a new model has been set
                if(AppConfig.isModeOne()) {
                    // Waits until slot 0 is bound, so binding a later page first does not start
                    // anything.
                    if (videoViews.get(0) != null && autoPlayPending){
                        if (HomeFragment.isMainActivityTop()) {
                            autoPlayPending = false;
                            banner.stopAutoPlay();
                            currentVideoView = videoViews.get(0);
                            currentVideoView.autoPlay();
                        }
                    }
                }else if(AppConfig.isModeTwo()) {
                    if (videoViews.get(0) != null && autoPlayPending){
                        if (ChildHomeFragment.isChildActivityTop()) {
                            autoPlayPending = false;
                            banner.stopAutoPlay();
                            currentVideoView = videoViews.get(0);
                            currentVideoView.autoPlay();
                        }
                    }
                }
            }

            @Override
            @SuppressLint("InflateParams")
            public View createView(Context context, int position) {
                CustomerSmallVideoView view = new CustomerSmallVideoView(context);
                return view;
            }
        };

        banner.setBannerLoader(adapter);

        banner.setBannerPagerChangedListener(new CustomBanner.OnBannerPagerChangedListener() {
            @Override
            public void onPageSelected(int position) {
                // Releases the shared small video holder before the newly selected page's view
                // auto-plays.
                CustomerSmallVideoHolder.getInstance().release();
                currentVideoView = videoViews.get(position);
                // A null slot means that page is not bound yet, so auto-scroll continues.
                if(currentVideoView != null){
                    banner.stopAutoPlay();
                    currentVideoView.autoPlay();
                }
            }
        });
        // Positions past the last item are ignored; mode one opens the mode-one details screen and
        // any other mode opens the child one, both by contentId and titleId.
        banner.setOnBannerClickListener(position ->{
            if(position > contentList.size()-1)
                return;
            if(AppConfig.isModeOne())
                NewVideoDetailsActivity.startDetailsByArgs(getContext(),contentList.get(position).contentId, contentList.get(position).titleId, contentList.get(position).topicContentName, "首页", sourceTag, HomeFragment.class.getName(), "");
            else
                ChildNewVideoDetailsActivity.startSingleOrDetails(getContext(),contentList.get(position).contentId, contentList.get(position).titleId, contentList.get(position).topicContentName, "首页", sourceTag, HomeFragment.class.getName(), "");
        });
    }


    /**
     * Auto-plays the current view again; with no current view it does nothing.
     */
    public void stopPlayback(){
        if(currentVideoView != null){
            currentVideoView.autoPlay();
        }
    }

    public void release(){
        CustomerSmallVideoHolder.getInstance().release();
    }


    public void setModel(List<ContentVosBean> bannerBeans,String sourceTag) {
        autoPlayPending = true;
        // Picks the selected indicator drawable by mode.
        if(AppConfig.isModeOne()) {
            banner.setmIndicatorSelectD(R.drawable.shape_banner_select_indicator);
        }else {
            banner.setmIndicatorSelectD(R.drawable.shape_banner_select_indicator_orange);
        }
        contentList.clear();
        contentList.addAll(bannerBeans);
        videoViews.clear();
        // One empty slot per item, filled in as the views get bound
        for(ContentVosBean bean : contentList){
            videoViews.add(null);
        }
        banner.loadImagePaths(contentList);
        // Stored after loading; it is only read when a page is clicked.
        this.sourceTag = sourceTag;
    }

}

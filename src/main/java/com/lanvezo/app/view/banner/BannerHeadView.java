/*
 * Shows a paging banner of video views whose playback and auto-scrolling are coordinated. setModel
 * copies the items, makes one empty slot per item and hands the list to the banner. The banner
 * then creates and binds a CustomerHeadVideoView per page, filling the matching slot. A view that
 * starts playing pauses auto-scroll, and a view that resets restarts it, but only while the home
 * fragment for the active mode reports itself as shown. Selecting a page plays that page's bound
 * view, and a click opens a screen chosen by the item's jumpType.
 */
package com.lanvezo.app.view.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.lanvezo.app.R;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.databean.ContentVosBean;
import com.lanvezo.app.model.databean.LiveInfoBean;
import com.lanvezo.app.ui.ChildNewVideoDetailsActivity;
import com.lanvezo.app.ui.NewVideoDetailsActivity;
import com.lanvezo.app.ui.WebActivity;
import com.lanvezo.app.ui.eduactivity.WebWActivity;
import com.lanvezo.app.ui.fragment.HomeFragment;
import com.lanvezo.app.ui.fragment.childfragment.ChildHomeFragment;
import com.lanvezo.app.video.TestFullScreenActivity;
import com.lanvezo.app.view.banner.head.CustomerHeadVideoView;
import com.geek.banner.Banner;

import app.util.AppConfig;
import app.util.CastManager;
import app.util.AppUtils;
import app.util.ToastUtil;
import app.util.EventTracker;
import app.video.head.CustomerHeadVideoHolder;
import app.http.ApiRequest;
import app.http.ApiCallback;

import com.geek.banner.loader.BannerEntry;
import com.geek.banner.loader.BannerLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BannerHeadView extends RelativeLayout {
    public Banner banner;
    /**
     * Index-aligned with contentList; a slot stays null until the banner binds that page's view,
     * so readers must check for null.
     */
    public List<CustomerHeadVideoView> videoViews = new ArrayList<>();
    /**
     * Set by onPlay, by page selection and by the first-item autoplay; stopPlayback acts on it.
     */
    public CustomerHeadVideoView currentVideoView;
    public List<ContentVosBean> contentList = new ArrayList<>();
    /**
     * Reset to true by setModel and cleared when slot 0 is auto-started, so the first item starts
     * at most once per model.
     */
    public boolean autoPlayPending = true;

    public BannerHeadView(Context context) {
        this(context,null);
    }

    public BannerHeadView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BannerHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        RelativeLayout.inflate(context, R.layout.merge_head_banner,this);
        initBanner();
    }

    private void initBanner(){
        banner = (Banner) findViewById(R.id.head_banner);
        BannerLoader adapter = new BannerLoader<Object, View>() {
            @Override
            public void bindView(Context context, BannerEntry model, final int position, View view) {
                // Skips positions with no slot, for example a bind that arrives before setModel
                // has sized videoViews.
                if(position < 0 || position > videoViews.size()-1)
                    return;
                final ContentVosBean headModel = (ContentVosBean) model;

                final CustomerHeadVideoView headView = (CustomerHeadVideoView) view;
                // Both callbacks only act in mode one or mode two, and only while that mode's home
                // fragment flag is true; in any other case the banner's auto-scroll is left as it
                // is.
                headView.setVideoInterface(new CustomerHeadVideoView.VideoStateCallback() {
                    @Override
                    public void onPlay() {
                        if(AppConfig.isModeOne()) {
                            if (HomeFragment.visible) {
                                currentVideoView = headView;
                                // Stops paging away while this video plays.
                                banner.stopAutoPlay();
                            }
                        }else if(AppConfig.isModeTwo()){
                            if (ChildHomeFragment.isActive) {
                                currentVideoView = headView;
                                banner.stopAutoPlay();
                            }
                        }
                    }

                    @Override
                    public void onReset() {
                        if(AppConfig.isModeOne()) {
                            if(HomeFragment.visible) {
                                // Auto-play is switched back on before it is started, in case
                                // stopAutoPlay turned it off.
                                banner.setAutoPlay(true);
                                banner.startAutoPlay();
                            }
                        }else if(AppConfig.isModeTwo()){
                            if(ChildHomeFragment.isActive) {
                                banner.setAutoPlay(true);
                                banner.startAutoPlay();
                            }
                        }

                    }
                });
                headView.setModel(headModel);
                // Stores this view in its slot so page selection and the autoplay check below can
                // find it.
                videoViews.set(position,headView);
                // Start the first item once after a new model has been set
                if(AppConfig.isModeOne()){
                    // With three items, binding position 1 first leaves slot 0 null, so nothing
                    // starts; once position 0 is bound and the main activity is on top, slot 0
                    // plays and the flag clears.
                    if (videoViews.get(0) != null && autoPlayPending) {
                        if (HomeFragment.isMainActivityTop()) {
                            autoPlayPending = false;
                            banner.stopAutoPlay();
                            currentVideoView = videoViews.get(0);
                            currentVideoView.play();
                        }
                    }
                }else if(AppConfig.isModeTwo()){
                    if (videoViews.get(0) != null && autoPlayPending) {
                        if (ChildHomeFragment.isChildActivityTop()) {
                            autoPlayPending = false;
                            banner.stopAutoPlay();
                            currentVideoView = videoViews.get(0);
                            currentVideoView.play();
                        }
                    }

                }
            }

            @Override
            @SuppressLint("InflateParams")
            public View createView(Context context, int position) {
                CustomerHeadVideoView view = new CustomerHeadVideoView(context);
                return view;
            }
        };

        banner.setBannerLoader(adapter);

        banner.setBannerPagerChangedListener(new Banner.OnBannerPagerChangedListener() {
            @Override
            public void onPageSelected(int position) {
                // Releases the shared head video holder before the newly selected page's view is
                // played.
                CustomerHeadVideoHolder.getInstance().release();
                currentVideoView = videoViews.get(position);
                // A page whose view is not yet bound has a null slot; then auto-scroll keeps
                // running.
                if(currentVideoView != null){
                    banner.stopAutoPlay();
                    currentVideoView.play();
                }
            }
        });
        // Positions past the last item are ignored; otherwise jumpType picks the destination.
        banner.setOnBannerClickListener(position ->{
            if(position > contentList.size()-1)
                return;
            if(contentList.get(position).jumpType == 0){
                // For jumpType 0 the cover field is passed as the first argument to the web
                // screen.
                WebActivity.startWebActivity(getContext(),contentList.get(position).topicContentCover,contentList.get(position).topicContentName);
            }else if(contentList.get(position).jumpType == 1){
                WebWActivity.startWithChasing(getContext(),contentList.get(position).jumpUrl,contentList.get(position).topicContentName,0,false,false);
            }else if(contentList.get(position).jumpType == 2){
                // In mode one this opens the mode-one details screen by jumpId; in any other mode
                // it opens the child details screen.
                if(AppConfig.isModeOne())
                    NewVideoDetailsActivity.startDetailsByArgs(getContext(), contentList.get(position).jumpId, "", contentList.get(position).topicContentName, "少儿首页", "少儿banner", HomeFragment.class.getName(), "");
                else
                    ChildNewVideoDetailsActivity.startSingleOrDetails(getContext(), contentList.get(position).jumpId, "", contentList.get(position).topicContentName, "少儿首页", "少儿banner", HomeFragment.class.getName(), "");
            }else if(contentList.get(position).jumpType == 3){
                // A live item without a jumpUrl is looked up by jumpId over the network before
                // launching; one with a URL launches directly.
                if(TextUtils.isEmpty(contentList.get(position).jumpUrl)){
                    CastManager.getInstance().setLastTitle("少儿banner");
                    loadLiveInfo(contentList.get(position).jumpId);
                }else{
                    EventTracker.trackBtnClick(getContext(),"首页头图直播","直播", ChildHomeFragment.class.getName(),"");
                    CastManager.getInstance().setLastTitle("少儿banner");
                    TestFullScreenActivity.launchByUrl(getContext(),contentList.get(position).jumpUrl,contentList.get(position).topicContentName,true);
                }
            }else if(contentList.get(position).jumpType == 4){
                CastManager.getInstance().setLastTitle("少儿banner");
                TestFullScreenActivity.launchByIds(getContext(),contentList.get(position).jumpId,"");
            }else if(contentList.get(position).jumpType == 27){
                // A mini-program item without an appletId does nothing.
                if(TextUtils.isEmpty(contentList.get(position).appletId))
                    return;
                AppUtils.openMiniProgram(getContext(), contentList.get(position).appletId, contentList.get(position).appletPath);
            } else{
                // Any jumpType not handled above opens details by contentId and titleId.
                if(AppConfig.isModeOne())
                    NewVideoDetailsActivity.startDetailsByArgs(getContext(),contentList.get(position).contentId, contentList.get(position).titleId, contentList.get(position).topicContentName, "少儿首页", "少儿banner", ChildHomeFragment.class.getName(), "");
                else
                    ChildNewVideoDetailsActivity.startSingleOrDetails(getContext(),contentList.get(position).contentId, contentList.get(position).titleId, contentList.get(position).topicContentName, "少儿首页", "少儿banner", ChildHomeFragment.class.getName(), "");
            }
        });
    }

    /**
     * Stops when passesClickInterval returns false. Otherwise it posts the id and, on success,
     * parses the reply and launches the live player with its dt payload; on failure it shows the
     * error text as a toast.
     */
    private void loadLiveInfo(String livingId){
        if(!AppUtils.passesClickInterval())
            return;
        Map<String, Object> params = new HashMap<>();
        params.put("id",livingId);
        ApiRequest.postJsonFiltered(true, "https://api.service.example/cms/api/live/info/id/v3", params, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                EventTracker.trackBtnClick(getContext(),"首页头图直播","直播", ChildHomeFragment.class.getName(),"");
                Entity<LiveInfoBean> userEntity = LiveInfoBean.parse(data);
                TestFullScreenActivity.launchLive(getContext(),userEntity.dt, true);
            }

            @Override
            public void onFail(String error) {
                ToastUtil.showSmallToastCentered(error);
            }
        });
    }

    /**
     * Plays the current view again if there is one; otherwise it re-enables and restarts
     * auto-scroll.
     */
    public void stopPlayback(){
        if(currentVideoView != null){
            currentVideoView.play();
        }else {
            banner.setAutoPlay(true);
            banner.startAutoPlay();
        }
    }

    public void release(){
        CustomerHeadVideoHolder.getInstance().release();
    }

    /**
     * Must run before any page is bound, because bindView relies on videoViews having one slot per
     * item.
     */
    public void setModel(List<ContentVosBean> bannerBeans) {
        autoPlayPending = true;
        // Sets the selected and default indicator drawables before the items are loaded.
        banner.setmIndicatorSelectD(R.drawable.selector_indicator_child);
        banner.setmIndicatorDefaultD(R.drawable.shape_banner_default_indicator_child);
        contentList.clear();
        contentList.addAll(bannerBeans);
        videoViews.clear();
        // One empty slot per item, filled in as the views get bound
        for(ContentVosBean bean : contentList){
            videoViews.add(null);
        }
        // Hands the items to the banner, which then creates and binds the page views through the
        // loader.
        banner.loadImagePaths(contentList);
    }
}

/*
 * A large header banner item backed by an ExoVideoView. It plays a muted, looping video over a
 * cover image only when a URL is set and the home page for the current app mode is visible. Before
 * starting, it calls release on the CustomerHeadVideoHolder singleton and then registers itself
 * there. setModel loads the cover and titles and takes the URL from the first titleUrlVos entry,
 * so it must run before play. Call setVideoInterface first as well, because play and pause call
 * the callback. Two network helpers are also here: one toggles the item's collection state with
 * visual feedback, and one fetches live info and opens a full-screen player.
 */
package com.lanvezo.app.view.banner.head;

import android.content.Context;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.databean.ContentVosBean;
import com.lanvezo.app.model.databean.LiveInfoBean;
import com.lanvezo.app.ui.fragment.HomeFragment;
import com.lanvezo.app.ui.fragment.childfragment.ChildHomeFragment;
import com.lanvezo.app.video.TestFullScreenActivity;
import com.lanvezo.media.player.ExoVideoView;

import app.http.ApiRequest;
import app.http.ApiCallback;
import app.util.ImageLoader;
import app.util.AppConfig;
import app.util.ToastUtil;
import app.util.AppUtils;
import app.util.EventTracker;
import app.video.head.CustomerHeadVideoHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomerHeadVideoView extends RelativeLayout {
    public String videoUrl;
    public ExoVideoView videoView;
    public ImageView coverImage;
    public LinearLayout bottomLayout;
    public TextView titleView, subTitleView, toastView;
    public ContentVosBean model;
    /**
     * These are defaults until prepareVideo copies non-empty values from the model. Once copied, a
     * value stays for later models whose fields are empty.
     */
    public String contentId = "Sintel01", contentName = "Sintel";
    public VideoStateCallback callback;

    public CustomerHeadVideoView(Context context) {
        this(context, null);
    }

    public CustomerHeadVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomerHeadVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.customer_big_video_view, this);
        initViews();
    }

    private void initViews() {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        videoView = findViewById(R.id.mv);
        coverImage = findViewById(R.id.iv_video);

        bottomLayout = findViewById(R.id.ll);
        toastView = findViewById(R.id.tv_toast);
        titleView = findViewById(R.id.tv_name);
        subTitleView = findViewById(R.id.tv_dec);

        titleView.setTypeface(BesApplication.getInstance().getTypefaceRegular());
        subTitleView.setTypeface(BesApplication.getInstance().getTypefaceBold());

    }

    private void prepareVideo() {
        try {
            // The try block catches a failure such as a null model, so the URL is still set
            // afterwards.
            if (!TextUtils.isEmpty(model.contentId)) {
                contentId = model.contentId;
            }
            if (!TextUtils.isEmpty(model.topicContentName)) {
                contentName = model.topicContentName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        videoView.setUrl(videoUrl);
    }

    /**
     * Stops and releases the player only when a URL is set. With no URL the player is left
     * untouched.
     */
    public void releaseVideo() {
        if (!TextUtils.isEmpty(videoUrl)) {
            videoView.stopPlayback();
            videoView.release();
        }
    }

    private void toggleCollection(final ContentVosBean item, final View v) {
        // The view stays disabled until the request succeeds or fails, which blocks repeated taps
        // while a request is in flight.
        v.setEnabled(false);

        final Map<String, Object> map = new HashMap<>();
        // The id sent is contentId when jumpType is -1 and jumpId otherwise. The same choice is
        // used for the tracking event.
        map.put("contentId", item.jumpType == -1 ? item.contentId : item.jumpId);
        // The current collection flag picks the endpoint: an item already collected is sent to the
        // cancel endpoint, otherwise to the add endpoint.
        ApiRequest.postJsonFiltered(false, item.collection ? "https://api.example/cms/api/c/collection/cancel" : "https://api.example/cms/api/c/collection/add", map, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                // The flag flips only after the server succeeds, so a failed request leaves the
                // item's state unchanged.
                item.collection = !item.collection;
                EventTracker.trackAddSeriesToFavour(getContext(),
                        item.jumpType == -1 ? item.contentId : item.jumpId,
                        item.titleName,
                        item.titleId, item.topicContentName,
                        "", item.collection);
                toastView.setText(item.collection ? "已加入我的片单" : "移出我的片单");

                toastView.setVisibility(VISIBLE);

                // The confirmation text is hidden again 1500 ms after it is shown.
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        toastView.setVisibility(GONE);
                    }
                }, 1500);

                v.setEnabled(true);
            }

            @Override
            public void onFail(String errMsg) {
                ToastUtil.showSmallToast(errMsg);
                v.setEnabled(true);
            }
        });
    }

    private void fetchLiveInfo(String id) {
        // Requests are skipped when the click-interval check fails, which throttles rapid taps.
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        String url = "https://api.example/cms/api/live/info/id/v3";
        final Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        ApiRequest.postJsonFiltered(true, url, map, new ApiCallback() {
            @Override
            public void onFail(String errMsg) {
                ToastUtil.showSmallToastCentered(errMsg);
            }

            @Override
            public void onSuccess(String result) {
                // The parsed entity's dt field is cast to LiveInfoBean and passed straight to the
                // full-screen live player.
                Entity entity = LiveInfoBean.parse(result);
                TestFullScreenActivity.launchLive(getContext(), (LiveInfoBean) entity.dt, true);

            }
        });


    }

    public void play() {
        if (TextUtils.isEmpty(videoUrl)) {
            coverImage.setVisibility(VISIBLE);
            callback.onReset();
        } else {
            //普通成人模式
            if (AppConfig.isModeOne()) {
                //成人首页在用户可视的情况下，才可播放视频
                if (HomeFragment.isHomeVisibleOnline()) {
                    coverImage.setVisibility(GONE);
                    // Releases whatever the holder currently tracks before registering this view,
                    // then prepares and starts this one.
                    CustomerHeadVideoHolder.getInstance().release();
                    CustomerHeadVideoHolder.getInstance().setVideoView(this);
                    prepareVideo();
                    callback.onPlay();
                    videoView.setScreenScale(3);
                    // Mute and looping are applied right after start, in the same call.
                    videoView.start();
                    videoView.setMute(true);
                    videoView.setLooping(true);
                } else {
                    coverImage.setVisibility(VISIBLE);
                    callback.onReset();
                }
            } else {
                if (AppConfig.isModeTwo()) {
                    if (ChildHomeFragment.isChildPageShowing()) {
                        coverImage.setVisibility(GONE);
                        CustomerHeadVideoHolder.getInstance().release();
                        CustomerHeadVideoHolder.getInstance().setVideoView(this);
                        prepareVideo();
                        callback.onPlay();
                        videoView.setScreenScale(3);
                        videoView.start();
                        videoView.setMute(true);
                        videoView.setLooping(true);
                    } else {
                        coverImage.setVisibility(VISIBLE);
                        callback.onReset();
                    }
                }


            }

        }
    }

    /**
     * Both branches show the cover and reset the callback. The player is paused only when a URL
     * exists.
     */
    public void pause() {
        if (TextUtils.isEmpty(videoUrl)) {
            coverImage.setVisibility(VISIBLE);
            callback.onReset();
        } else {
            coverImage.setVisibility(VISIBLE);
            videoView.pause();
            callback.onReset();
        }
    }

    public void setModel(ContentVosBean data) {
        this.model = data;
        // The bottom bar is visible in mode one. Otherwise it is INVISIBLE, so it keeps its layout
        // space.
        if (AppConfig.isModeOne()) {
            bottomLayout.setVisibility(VISIBLE);
        } else {
            bottomLayout.setVisibility(INVISIBLE);
        }
        if (AppConfig.isModeOne()) {
            ImageLoader.loadTransversalNoAnimate(this.getContext(), coverImage, data.topicContentCover);
        } else {
            ImageLoader.loadBitmapWithBackground(this.getContext(), coverImage, data.topicContentCover);
        }

        List<ContentVosBean.TitleUrlVosBean> vosBeans = data.titleUrlVos;
        // Only the first titleUrlVos entry is used. A null or empty list clears the URL.
        if (vosBeans != null && vosBeans.size() > 0) {
            this.videoUrl = data.titleUrlVos.get(0).qualityUrl;
        } else {
            this.videoUrl = null;
        }
        titleView.setText(data.topicContentName);
        subTitleView.setText(data.topicContentSubName);
    }

    public void setVideoInterface(VideoStateCallback callback) {
        this.callback = callback;
    }

    public interface VideoStateCallback {
        void onPlay();

        void onReset();
    }
}

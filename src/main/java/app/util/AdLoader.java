/*
 * Requests ads from the Evvitra SDK in four formats and turns the SDK listener events into calls
 * on small callback interfaces that the caller supplies. Each load method builds a slot config
 * from the given slot ID and a size, creates or fetches the ad, attaches a listener and then
 * starts loading. Splash and draw ads place their output in the container given to the
 * constructor, and the rewarded ad shows itself on the top activity once it is rendered. The
 * container and the ad fields are state shared by the load methods, their listeners and the
 * destroy methods, so a second load of the same format replaces the ad that the destroy method
 * will release. Splash click and close events are coordinated through the clicked flag. A native
 * ad can either be fetched here or be handed in already loaded through bindNativeAdvert.
 */
package app.util;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import cn.evvitra.ad.inland.base.adapter.EvvitraBidderSource;
import cn.evvitra.ad.inland.base.natives.EvvitraNativeADEventListener;
import cn.evvitra.ad.inland.base.natives.EvvitraNativeAdData;
import cn.evvitra.ad.inland.base.natives.EvvitraNativeAdvert;
import cn.evvitra.ad.inland.core.banner.EvvitraBannerAd;
import cn.evvitra.ad.inland.core.config.EvvitraAdError;
import cn.evvitra.ad.inland.core.config.EvvitraSlotConfig;
import cn.evvitra.ad.inland.core.draw.EvvitraDrawAd;
import cn.evvitra.ad.inland.core.draw.EvvitraDrawListener;
import cn.evvitra.ad.inland.core.natives.EvvitraNativeADListener;
import cn.evvitra.ad.inland.core.natives.EvvitraNativeAd;
import cn.evvitra.ad.inland.core.reward.EvvitraRewardVideoListener;
import cn.evvitra.ad.inland.core.reward.EvvitraRewardedVideoAd;
import cn.evvitra.ad.inland.core.splash.EvvitraSplashAd;
import cn.evvitra.ad.inland.core.splash.EvvitraSplashListener;

import com.jalletia.movi.R;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads Evvitra splash, rewarded, draw and native ads and keeps one instance of each in a field so
 * the destroy methods can release it. Most listener bodies catch and print exceptions, so a
 * failing app callback does not propagate into the ad SDK.
 */
public class AdLoader {
    /**
     * Host view for splash, draw and native content. With the no-argument constructor it stays
     * null, so splash ads are never shown, destroySplashAd does nothing and a draw view is never
     * attached; loadNativeAd needs it to be non-null.
     */
    private ViewGroup container;

    /**
     * A splash click sets this flag, and onAdClose reads it so that a close after a click does not
     * also send onDismiss. Nothing resets it, so it stays in force for every later splash loaded
     * through this instance.
     */
    private boolean clicked = false;

    /**
     * These fields hold the most recent ad of each format. The SDK listeners read the field, not a
     * local variable, so if a newer load replaces it or a destroy method clears it before a
     * callback arrives, the callback acts on the newer ad or, finding null, skips its step.
     */
    private EvvitraSplashAd splashAd;
    private EvvitraBannerAd bannerAd;
    private EvvitraRewardedVideoAd rewardedVideoAd;
    private EvvitraDrawAd drawAd;
    /**
     * Set by a native load success or by bindNativeAdvert. bindNativeAdvert binds only while this
     * is null, so destroyNativeAd must run before a different advert can be bound.
     */
    private EvvitraNativeAdvert nativeAdvert;

    /**
     * Leaves container null, which suits only the rewarded ad because that ad never touches the
     * container.
     */
    public AdLoader() {
    }

    public AdLoader(ViewGroup container) {
        this.container = container;
    }

    /**
     * Receives rewarded-ad events. onFailure fires for load and render failures only; show and
     * play failures are not passed on.
     */
    public interface RewardAdCallback {
        void onClick();
        void onExposure();
        void onFailure();
    }

    /**
     * Builds a full-screen slot config, creates the ad and registers the listener, and only then
     * calls loadAd, so the listener is in place before loading starts. Nothing is returned;
     * results arrive only through the listener, and render success shows the ad right away.
     */
    public void loadRewardAd(String socketKey, RewardAdCallback callback) {
        // The size is the full screen in pixels as ScreenUtils reports it, for example 1080 by
        // 2340. Each of the four load methods passes the same interstitial close time of 5.
        EvvitraSlotConfig slotConfig = new EvvitraSlotConfig.Builder()
                .setSlotID(socketKey)//广告id
                .setSize(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight())  //设置广告尺寸
                .setInterstitialCloseTime(5) //插屏可设置关闭时间
                .build();

        // Rewarded and splash ads take their context from CastManager, while draw ads use ActivityUtils.getTopActivity().
        rewardedVideoAd = new EvvitraRewardedVideoAd(CastManager.getInstance().getContext(), slotConfig);

        rewardedVideoAd.setEvvitraRewardVideoListener(new EvvitraRewardVideoListener() {
            @Override
            public void onVideoStart() {

            }

            @Override
            public void onVideoCompleted() {
                try {
                    // The task is marked complete when the video finishes, not in onAdReward,
                    // which is left empty. The key string is passed as it stands, and the callback
                    // is not told about it.
                    TaskManager.completeTask("WTACH_ADV");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdVideoSkip() {

            }

            @Override
            public void onAdReward() {

            }

            @Override
            public void onAdExposure() {
                try {
                    if (callback != null) {
                        callback.onExposure();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdLoadSuccess(double v) {
                try {
                    // The bid price v is not forwarded. The win notice carries 0 and the
                    // OtherReason source, as in the other formats.
                    if (rewardedVideoAd != null) {
                        //竞价广告需要将成功获得出价返回给服务端，当前为自由传递参数
                        rewardedVideoAd.notifyWinPrice(0, EvvitraBidderSource.OtherReason);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdLoadFailure(EvvitraAdError evvitraAdError) {
                try {
                    if (callback != null) {
                        callback.onFailure();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdShowFailure(EvvitraAdError evvitraAdError) {

            }

            @Override
            public void onAdClick() {
                try {
                    if (callback != null) {
                        callback.onClick();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdClose() {

            }

            @Override
            public void onAdPlayFailure(EvvitraAdError evvitraAdError) {

            }

            @Override
            public void onAdRenderSuccess() {
                try {
                    if (rewardedVideoAd != null) {
                        // Showing is triggered by render success, on whichever activity is on top
                        // at that moment. That can differ from the activity that was on top when
                        // loading started.
                        rewardedVideoAd.showAd(ActivityUtils.getTopActivity());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdRenderFailure(EvvitraAdError evvitraAdError) {
                // A render failure reaches the caller as the same onFailure as a load failure, so
                // the caller cannot tell the two apart.
                try {
                    if (callback != null) {
                        callback.onFailure();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        rewardedVideoAd.loadAd();
    }

    /**
     * Loads a full-screen draw ad with the top activity as its context. On render success the
     * rendered view replaces whatever the container held. Load, show and render failures all map
     * to callback.onFailure.
     */
    public void loadDrawAd(String adTag, DrawAdCallback callback) {
        EvvitraSlotConfig evvitraSlotConfig = new EvvitraSlotConfig.Builder()
                .setSlotID(adTag)   //广告ID
                .setSize(ScreenUtils.getScreenWidth(),ScreenUtils.getScreenHeight())
                .setInterstitialCloseTime(5)
                .build();

        drawAd = new EvvitraDrawAd(ActivityUtils.getTopActivity(), evvitraSlotConfig);
        drawAd.setEvvitraDrawListener(new EvvitraDrawListener() {
            @Override
            public void onAdLoadSuccess(double price) {
                try {
                    if (drawAd != null) {
                        //竞价广告需要将成功获得出价返回给服务端，当前为自由传递参数
                        drawAd.notifyWinPrice(0, EvvitraBidderSource.OtherReason);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdLoadFailure(EvvitraAdError evvitraAdError) {
                try {
                    if (callback != null) {
                        callback.onFailure();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdShowFailure(EvvitraAdError evvitraAdError) {
                try {
                    if (callback != null) {
                        callback.onFailure();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdExposure() {

            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onAdRenderSuccess(View view) {
                try {
                    if (callback != null) {
                        // onRendered runs before the view is attached, and it runs even when the
                        // SDK passes a null view, so the caller cannot count on the container
                        // holding the ad yet.
                        callback.onRendered();
                    }
                    if (view != null) {
                        // Clearing the container before adding the view leaves exactly one draw
                        // view inside it. With a null container the resulting exception is caught
                        // below and nothing is shown.
                        container.setVisibility(View.VISIBLE);
                        container.removeAllViews();
                        container.addView(view);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdRenderFailure(EvvitraAdError evvitraAdError) {
                try {
                    if (callback != null) {
                        callback.onFailure();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        drawAd.loadAd();
    }

    public interface DrawAdCallback {
        void onFailure();
        void onLoaded();
        void onClick();
        void onRendered();
    }

    /**
     * Fetches one feed-style native ad. On success it stores the ad, hands it to the caller,
     * reports the win and registers the container as the ad's clickable area. The container must
     * be set, because it is made visible before the request is sent.
     */
    public void loadNativeAd(String socketKey, NativeAdCallback callback) {

        container.setVisibility(View.VISIBLE);

        // Width is the screen width minus the dp_24 dimension, and height is the dp_185 dimension,
        // both as pixel offsets. For example, on a 1080 px screen where dp_24 resolves to 72 px,
        // the width is 1008.
        EvvitraSlotConfig slotConfig = new EvvitraSlotConfig.Builder()
                .setSlotID(socketKey)//广告id
                .setSize(ScreenUtils.getScreenWidth() - CastManager.getInstance().getContext().getResources().getDimensionPixelOffset(R.dimen.dp_24),
                        CastManager.getInstance().getContext().getResources().getDimensionPixelOffset(com.lanvezo.app.R.dimen.dp_185))  //设置广告尺寸
                .setInterstitialCloseTime(5) //插屏可设置关闭时间
                .build();

        EvvitraNativeAd.fetchFeedsAd(CastManager.getInstance().getContext(), slotConfig,
                new EvvitraNativeADListener() {
                    @Override
                    public void onAdLoadSuccess(EvvitraNativeAdvert adData) {
                        // A null advert is dropped without notice: no callback runs, nothing is
                        // registered and nativeAdvert keeps its old value.
                        if (adData != null && container != null) {
                            nativeAdvert = adData;
                            EvvitraNativeAdData nativeData = adData.getEvvitraNativeAdData();
                            // onLoaded is not inside a try block, so an exception from it leaves
                            // this SDK callback and skips the win notice and the view registration
                            // below.
                            if (callback != null)
                                callback.onLoaded(adData, nativeData);

                            Log.e("evvitra","--------advlion"+nativeData.getImgList());
                            //竞价广告需要将成功获得出价返回给服务端，当前为自由传递参数
                            adData.notifyWinPrice(0, EvvitraBidderSource.OtherReason);

                            // The container is the only call-to-action view, so a tap anywhere on
                            // it counts as an ad click.
                            List<View> callToActionViews = new ArrayList<View>();
                            callToActionViews.add(container);
                            adData.registerNativeView(ActivityUtils.getTopActivity(), container, callToActionViews, null, null, new EvvitraNativeADEventListener() {
                                @Override
                                public void onExposure() {
                                    try {
                                        if (callback != null) {
                                            // Exposure and click both pass the title from the ad
                                            // data captured at load time.
                                            callback.onExposure(nativeData.getTitle());
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onClick() {
                                    try {
                                        if (callback != null) {
                                            callback.onClick(nativeData.getTitle());
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onClose() {

                                }

                                // A show failure after registration is reported through the same
                                // onFailure as a load failure.
                                @Override
                                public void onAdShowFailure(int errorCode, String msg) {
                                    try {
                                        if (callback != null) {
                                            callback.onFailure();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onAdLoadFailure(EvvitraAdError evvitraAdError) {
                        try {
                            if (callback != null) {
                                callback.onFailure();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * onLoaded receives both the advert and its data, while clicks and exposures carry only the
     * title.
     */
    public interface NativeAdCallback {
        void onFailure();
        void onLoaded(EvvitraNativeAdvert adData, EvvitraNativeAdData nativeData);
        void onClick(String title);
        void onExposure(String title);
    }

    /**
     * Creates a full-screen splash with the CastManager context and starts loading; render success
     * posts showAd onto the container. Each of these ends in onDismiss: a load failure, a render
     * failure, a skip, a close with no earlier click, and an exception while clicking, reporting
     * the win or showing. A click ends in onClick, and a show failure reports nothing.
     */
    public void loadSplashAd(String socketKey, SplashAdCallback callback) {
        try {
            EvvitraSlotConfig splashAdConfig = new EvvitraSlotConfig.Builder()
                    .setSlotID(socketKey)//广告id
                    .setSize(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight())  //设置广告尺寸
                    .setInterstitialCloseTime(5) //插屏可设置关闭时间
                    .build();
            splashAd = new EvvitraSplashAd(CastManager.getInstance().getContext(),splashAdConfig);
            splashAd.setEvvitraSplashListener(new EvvitraSplashListener() {

                @Override
                public void onAdClick() {
                    try {
                        // The flag is set first so that a later onAdClose on this instance does
                        // not send onDismiss as well. If destroySplashAd or onClick throws, the
                        // catch sends onDismiss, so the caller may receive both.
                        clicked = true;
                        destroySplashAd();
                        if (callback != null) {
                            callback.onClick();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onDismiss();
                        }
                    }
                }

                @Override
                public void onAdClose() {
                    try {
                        if (callback != null && !clicked) {
                            callback.onDismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdExposure() {
                    try {
                        if (callback != null) {
                            callback.onExposure();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdLoadSuccess(double price) {
                    // As with the other formats, the win notice reports 0 instead of the price. An
                    // exception here ends the splash with onDismiss.
                    try {
                        if (splashAd != null) {
                            //竞价广告需要将成功获得出价返回给服务端，当前为自由传递参数
                            splashAd.notifyWinPrice(0, EvvitraBidderSource.OtherReason);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onDismiss();
                        }
                    }
                }

                @Override
                public void onAdShowFailure(EvvitraAdError evvitraAdError) {

                }

                @Override
                public void onAdRenderSuccess() {
                    // Without a container the rendered splash is never shown and the callback
                    // hears nothing.
                    if (splashAd != null && container != null) {
                        // showAd is posted to the container's message queue instead of being
                        // called inline, so it runs on the main thread on a later pass. The
                        // runnable reads splashAd when it runs; if the field was cleared by then,
                        // the exception is caught and reported as onDismiss.
                        container.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    container.setVisibility(View.VISIBLE);
                                    splashAd.showAd(CastManager.getInstance().getContext(), container);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (callback != null) {
                                        callback.onDismiss();
                                    }
                                }
                            }
                        });

                    }
                }

                @Override
                public void onAdRenderFailure(EvvitraAdError evvitraAdError) {
                    try {
                        if (callback != null) {
                            callback.onDismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdLoadFailure(EvvitraAdError evvitraAdError) {
                    try {
                        if (callback != null) {
                            callback.onDismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // A skip sends onDismiss without checking clicked.
                @Override
                public void onAdSkip() {
                    try {
                        if (callback != null) {
                            callback.onDismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            splashAd.loadAd();
        } catch (Exception e) {
            // An exception while building or starting the splash is only printed, and the callback
            // is not told.
            e.printStackTrace();
        }

    }

    /**
     * Destroys the held draw ad and clears the field, so repeated calls do nothing. The draw view
     * stays inside the container.
     */
    public void destroyDrawAd() {
        try {
            if (drawAd != null) {
                drawAd.destroy();
                drawAd = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases whatever advert nativeAdvert holds, whether it came from loadNativeAd or from
     * bindNativeAdvert. Clearing the field lets bindNativeAdvert bind again.
     */
    public void destroyNativeAd() {
        try {
            if (nativeAdvert != null) {
                nativeAdvert.destroy();
                nativeAdvert = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clearing the field also makes a pending rewarded listener skip its win notice and its show
     * step, since both check for null.
     */
    public void destroyRewardAd() {
        try {
            if (rewardedVideoAd != null) {
                rewardedVideoAd.destroy();
                rewardedVideoAd = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Destruction is posted to run 200 ms later on the container's queue. The runnable reads
     * splashAd at that moment, so it destroys whichever splash the field then holds. With no
     * container nothing is posted and the splash is not destroyed.
     */
    public void destroySplashAd() {
        try {
            if (container != null) {
                container.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (splashAd != null) {
                            splashAd.destroy();
                            splashAd = null;
                        }
                    }
                }, 200);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adopts an advert that was loaded elsewhere and registers the container as its only click
     * view, with listeners that ignore every event. It acts only while nativeAdvert is null, so a
     * second call is ignored until destroyNativeAd clears the field. The advert is stored even
     * when the container is null; in that case it is kept but not registered.
     */
    public void bindNativeAdvert(EvvitraNativeAdvert evvitraNativeAdvert) {
        if (nativeAdvert == null) {
            nativeAdvert = evvitraNativeAdvert;
            if (evvitraNativeAdvert != null && container != null) {
                List<View> callToActionViews = new ArrayList<>();
                callToActionViews.add(container);
                evvitraNativeAdvert.registerNativeView(ActivityUtils.getTopActivity(), container, callToActionViews, null, null, new EvvitraNativeADEventListener() {
                    @Override
                    public void onExposure() {

                    }

                    @Override
                    public void onClick() {

                    }

                    @Override
                    public void onClose() {

                    }

                    @Override
                    public void onAdShowFailure(int errorCode, String msg) {

                    }

                });
            }
        }
    }

    public interface SplashAdCallback {
        void onExposure();
        void onClick();
        void onDismiss();
    }
}

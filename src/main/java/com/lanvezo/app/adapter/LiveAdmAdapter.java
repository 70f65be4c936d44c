/*
 * Binds one live-room ad slot in a banner, choosing for each item between a third-party native ad
 * and a local image banner. createView inflates the layout once per holder and keeps the view
 * references and a new AdLoader in fields. onBind then shows one of the two layouts and fills it.
 * A native ad that is not yet on the bean is requested through AdLoader. Its callbacks are posted
 * back to the image view, where loaded data is cached on the bean, failures are flagged and
 * reported to AdFailListener, and clicks and exposures are tracked. The ON_DESTROY callback
 * releases the loader's native ad.
 */
package com.lanvezo.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import cn.evvitra.ad.inland.base.natives.EvvitraNativeAdData;
import cn.evvitra.ad.inland.base.natives.EvvitraNativeAdvert;

import com.lanvezo.app.R;
import com.lanvezo.app.model.livebean.LiveadvertisementBean;
import com.lanvezo.app.ui.ExoSportsDateLiveActivity;

import app.util.AdLoader;
import app.util.AppUtils;
import app.util.EventTracker;
import app.util.ImageLoader;
import com.zhouwei.mzbanner.holder.MZViewHolder;
import com.blankj.utilcode.util.ObjectUtils;

/**
 * 直播间的广告
 */
public class LiveAdmAdapter implements MZViewHolder<LiveadvertisementBean>, LifecycleObserver {
    private TextView tipView;
    private ImageView bannerImage;
    /**
     * Called on the main thread when a native ad request fails. It may stay null, in which case a
     * failure only sets the bean's fail flag.
     */
    private AdFailListener listener;

    //维隆
    AdLoader adLoader;
    private ImageView evvitraImage;
    private TextView evvitraTitle, evvitraDesc;
    /**
     * After onBind exactly one of these two containers is visible: the native layout for source 1,
     * the local layout otherwise.
     */
    private RelativeLayout evvitraAdLayout,localAdLayout;

    @Override
    public View createView(Context context) {
        View view = View.inflate(context, R.layout.liveadmbanner, null);
        bannerImage = view.findViewById(R.id.mImageView);
        tipView = view.findViewById(R.id.tv_tip);
        evvitraImage = view.findViewById(R.id.iv_evvitra);
        evvitraTitle = view.findViewById(R.id.tv_evvitra_title);
        evvitraDesc = view.findViewById(R.id.tv_evvitra_des);
        evvitraAdLayout = view.findViewById(R.id.rl_evvitra_ad);
        localAdLayout = view.findViewById(R.id.rl_local_ad);
        // The loader is bound to the native container and replaced on each createView, so
        // onDestory only reaches the loader of the latest view this holder created.
        adLoader = new AdLoader(evvitraAdLayout);
        return view;
    }


    public AdFailListener getListener() {
        return listener;
    }

    public void setListener(AdFailListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBind(Context context, int position, LiveadvertisementBean data) {
        // A source of 1 selects the Evvitra native ad. Every other value, including 0, falls back to
        // the local image banner.
        if (data.getSource() == 1){
            bindNativeAd(context,data);
        }else {
            bindLocalAd(context,data);
        }
    }

    private void bindLocalAd(Context context, LiveadvertisementBean data){
        evvitraAdLayout.setVisibility(View.GONE);
        localAdLayout.setVisibility(View.VISIBLE);
        ImageLoader.loadTransversalNoAnimate(context, bannerImage, data.getImage());
        AppUtils.applyCornerMarkMarginB(tipView,data.getCornerMarkVo(),2f);
    }

    private void bindNativeAd(Context context, LiveadvertisementBean data){
        evvitraAdLayout.setVisibility(View.VISIBLE);
        localAdLayout.setVisibility(View.GONE);
        // Data stored on the bean by an earlier onLoaded is rendered directly, so binding the same
        // item again does not request the ad a second time.
        if (data.getEvvitraNativeAdData()!=null){
            renderEvvitraAd(context,data,data.getEvvitraNativeAdData());
        }else {
            // The request uses the item's third-party id. Every callback below checks evvitraImage
            // and posts to it, which moves the work onto the main thread before views or the bean
            // are touched.
            adLoader.loadNativeAd(data.getAndroidThirdSdkId(), new AdLoader.NativeAdCallback() {
                @Override
                public void onFailure() {
                    if (evvitraImage != null) {
                        evvitraImage.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The fail flag stays on the bean after the listener is told.
                                    // If the posted block throws, the exception is only printed.
                                    data.setEvvitraFail(true);
                                    if (listener != null) {
                                        listener.onAdFailed();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }

                @Override
                public void onLoaded(EvvitraNativeAdvert nativeAdvert, EvvitraNativeAdData nativeAdData) {
                    if (evvitraImage != null) {
                        evvitraImage.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The fail flag is cleared and the data cached before
                                    // rendering, so a later onBind takes the direct render path in
                                    // bindNativeAd.
                                    data.setEvvitraFail(false);
                                    data.setEvvitraNativeAdData(nativeAdData);
                                    renderEvvitraAd(context,data,nativeAdData);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }

                @Override
                public void onClick(String s) {  //点击
                    if (evvitraImage != null) {
                        evvitraImage.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The click is tracked with the live id and title, the item
                                    // id, the string from the callback, the type and scene
                                    // descriptions joined by a hyphen, the live activity's class
                                    // name and the isCanSee flag.
                                    EventTracker.trackThirdPartyVideoAdClick(context,data.getLiveId(),data.getLiveTitle(),data.getId(),s,
                                            "直播",data.getTypeDesc(),data.getVideo_id(),data.getVideo_name(),
                                            data.getTypeDesc()+"-"+data.getSceneDesc(),ExoSportsDateLiveActivity.class.getName(),
                                            data.isCanSee());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }

                @Override
                public void onExposure(String s) {  //曝光
                    if (evvitraImage != null) {
                        evvitraImage.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The exposure count is set to 1, not incremented, so repeated
                                    // exposures leave it at 1.
                                    data.setExposureCount(1);
                                    EventTracker.trackThirdPartyVideoAdExposure(context,data.getLiveId(),data.getLiveTitle(),data.getId(),s,
                                            "直播",data.getTypeDesc(),data.getVideo_id(),data.getVideo_name(),
                                            data.getTypeDesc()+"-"+data.getSceneDesc(),ExoSportsDateLiveActivity.class.getName(),
                                            data.isCanSee());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    private void renderEvvitraAd(Context context, LiveadvertisementBean data, EvvitraNativeAdData nativeAdData) {
        // With a null or empty image list nothing is rendered or reset, so the image, title and
        // description keep what they showed before.
        if (!ObjectUtils.isEmpty(nativeAdData.getImgList())){
            // The cast requires the image's parent to be a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) evvitraImage.getLayoutParams();  //适配图片
            // The width gives the image a 16:9 shape from the ad height minus the dimen_20 offset.
            // For example, a height of 200 px and an offset of 20 px give 16 * 180 / 9 = 320 px,
            // truncated to int.
            layoutParams.width = (int) (16f*(data.getAdHeight()-context.getResources().getDimensionPixelOffset(R.dimen.dimen_20))/9f);
            evvitraImage.setLayoutParams(layoutParams);
            // Only the first image in the list is shown, and that element is cast to String.
            ImageLoader.loadTransversalNoAnimate(context, evvitraImage, (String) nativeAdData.getImgList().get(0));
            // An empty title or description is hidden with GONE so it takes no space in the
            // layout.
            if (!TextUtils.isEmpty(nativeAdData.getTitle())){
                evvitraTitle.setText(nativeAdData.getTitle());
                evvitraTitle.setVisibility(View.VISIBLE);
            }else {
                evvitraTitle.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(nativeAdData.getDescription())){
                evvitraDesc.setText(nativeAdData.getDescription());
                evvitraDesc.setVisibility(View.VISIBLE);
            }else {
                evvitraDesc.setVisibility(View.GONE);
            }
        }
    }

    public interface AdFailListener{
        void onAdFailed();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestory(){
        if (adLoader!=null){
            adLoader.destroyNativeAd();
        }
    }
}

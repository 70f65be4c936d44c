/*
 * Drives a banner ad. A repeating run task resets the view, requests a new ad and reposts itself
 * after refreshTime unless auto refresh is off. Request results reach ControllerHandler, which
 * takes the first pod and its smallest material, lets MplusMraidUtil rewrite the HTML, binds and
 * positions the view inside mAdView, and then notifies the listener. Inner listener classes take
 * events from the banner view: touches become clicks, load completion becomes a show track, and
 * web-page commands open links or video through intents, drive sensors, or queue work on
 * mBannerHandler. stop detaches the view and clears mAdView.
 */
package cn.com.qualezo.sdk.show.controller;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.qualezo.sdk.base.entity.MAdPod;
import cn.com.qualezo.sdk.base.entity.MAdType;
import cn.com.qualezo.sdk.base.entity.MMaterial;
import cn.com.qualezo.sdk.base.enums.EtType;
import cn.com.qualezo.sdk.base.util.MStringUtil;
import cn.com.qualezo.sdk.show.api.MplusBanner;
import cn.com.qualezo.sdk.show.base.MRunContent;
import cn.com.qualezo.sdk.show.conListener.MplusBannerControllerListener;
import cn.com.qualezo.sdk.show.conListener.MplusOnTouchListener;
import cn.com.qualezo.sdk.show.conListener.MplusWebViewLoadedListener;
import cn.com.qualezo.sdk.show.handler.MControllerHandler;
import cn.com.qualezo.sdk.show.listener.MplusWebOldSdkListener;
import cn.com.qualezo.sdk.show.util.MplusActionUtil;
import cn.com.qualezo.sdk.show.util.MplusMraidUtil;
import cn.com.qualezo.sdk.show.views.MplusAdBannerView;
import cn.com.qualezo.sdk.show.views.MplusAdBaseView;
import cn.com.qualezo.sdk.show.views.MplusBrowserView;
import cn.com.qualezo.sdk.util.MLogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类名：MplusBannerController
 */
public class MplusBannerController extends MplusBaseController {

    /**
     * Created once in initBanner and reused for every refresh; each new ad is filled into this
     * same view.
     */
    private MplusAdBannerView mContentView;
    private MplusBanner mAdView;
    private MplusBannerControllerListener mControllerListener;
    /**
     * Floor for user refresh values; setRefreshTime raises anything below it to this, except -1.
     */
    private final int minDelay = 20;// 最小间隔时间
    /**
     * 0 means never set, so the default refreshTime is kept; -1 turns auto refresh off; a positive
     * value replaces refreshTime on the next run.
     */
    private int userRefreshTime = 0;// 用户设置自动刷新时间
    /**
     * Once run() copies a positive userRefreshTime in, this value stays changed for later runs.
     */
    private int refreshTime = 30;//默认刷新时间
    private int aOrientation;
    private MplusWebViewLoadedListener mWebViewLoadedListener;
    private MplusOnTouchListener mOnTouchListener;
    private MplusWebOldSdkListener mOldSdkListener;
    /**
     * LocalHandler that web-page callbacks post to with what 0 or 1, so the view's sensor and
     * SDK-info loading runs on the thread whose looper it was built on.
     */
    private Handler mBannerHandler;

    /**
     * mAdView must be assigned before initBanner, which sets its gravity and adds the content view
     * to it.
     */
    public MplusBannerController(Context mContext, String aAdPlaceId, MplusBanner aAdView) {
        super(mContext, aAdPlaceId, MAdType.Banner);
        this.mAdView = aAdView;
        initBanner();
    }

    /* 初始化banner */
    private void initBanner() {
        mRunContent = new MRunContent() {
            @Override
            public void run() {
                // A run does nothing while stopped or paused (isParse above 0), and it then also
                // skips the repost, so the loop ends until resume posts it again.
                if (isRun && isParse <= 0) {// 是否暂时暂停的广告
                    resetData(); // 重置原有的数据信息
                    request(); // 重新获取请求
                    // 是否设置为不自动刷新
                    if (userRefreshTime != -1) {
                        // Example: setRefreshTime(10) stores 20, so this run sets refreshTime to
                        // 20 and reposts with 20; with no call, the repost uses 30.
                        if (userRefreshTime > 0) {
                            refreshTime = userRefreshTime; // 使用户设置的时间刷新广告
                        }
                        // The loop continues only through this self-repost; no other code in this
                        // class schedules the next run.
                        if (mRunThread != null) {
                            mRunThread.postRunable(refreshTime);
                        }
                    }
                }
            }
        };
        // 添加显示控制类广告刷新线程
        mRunThread.setRunContent(mRunContent);
        // 创建消息处理类
        mConHandler = new ControllerHandler();
        // Without a container the view is still built but never attached; loadContent and stop
        // read mAdView directly.
        if (this.mAdView != null) {
            mAdView.setGravity(Gravity.CENTER);
        }
        // mplusbannerview创建
        mContentView = new MplusAdBannerView(mContext, mControllerHandler);
        // 创建view布局
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        if(this.mAdView != null){
            mAdView.addView(mContentView, params);
        }
        //初始化监听
        mWebViewLoadedListener = new LocalWebViewLoadedListener();
        mOnTouchListener = new LocalOnAdTouchListener();
        mOldSdkListener = new LocalWebOldSdkListener();

        mBannerHandler = new LocalHandler();
    }

    /*
     * 设置广告事件监听器
     */
    public void setAdBannerControllerListener(MplusBannerControllerListener aAdBannerControllerListener) {
        mControllerListener = aAdBannerControllerListener;
    }

    /**
     * 填充广告
     */
    @Override
    protected void fillAdView(MplusAdBaseView v) {
        // Rebinds the current pod and the three local listeners each time, so the view's callbacks
        // reach this controller with the pod now shown.
        super.fillAdView(v);
        MplusAdBannerView mMplusAdBannerView = (MplusAdBannerView) v;
        mMplusAdBannerView.setMdata(mAdPod);
        mMplusAdBannerView.setAdWebViewLoadedListener(mWebViewLoadedListener);
        mMplusAdBannerView.setAdOnTouchListener(mOnTouchListener);
        mMplusAdBannerView.setAdWebOldSdkListener(mOldSdkListener);
    }

    /* 加载广告内容 */
    private void loadContent() {
        // Container size comes from mAdView's layout params, so it can be a negative constant such
        // as MATCH_PARENT rather than pixels.
        int containerWidth = mAdView.getLayoutParams().width;
        int containerHeight = mAdView.getLayoutParams().height;
        int left = 0;
        int top = 0;
        int width = 0;
        int height = 0;
        // Missing pod values stay 0. On a parse error, the fields read before it keep their values
        // and the rest stay 0: with confirmX "10" and confirmY "abc", left is 10 and top, width
        // and height are all 0.
        try {
            if (mAdPod.getConfirmX() != null) {
                left = Integer.valueOf(mAdPod.getConfirmX());
            }
            if (mAdPod.getConfirmY() != null) {
                top = Integer.valueOf(mAdPod.getConfirmY());
            }
            if (mAdPod.getConfirmWidth() != null) {
                width = Integer.valueOf(mAdPod.getConfirmWidth());
            }
            if (mAdPod.getConfirmHeight() != null) {
                height = Integer.valueOf(mAdPod.getConfirmHeight());
            }
        } catch (NumberFormatException e) {
            MLogUtil.addErrorLog("banner position or size is error" + e.getMessage());
        }
        mContentView.setContent(mMaterial, containerWidth, containerHeight, left, top, width, height);
    }

    /**
     * 设置广告显示时长
     */
    public void setRefreshTime(int refreshTime) {
        // Only -1 passes through unchanged: 5, 0 and -5 all become 20, while 45 stays 45.
        userRefreshTime = refreshTime;
        if (refreshTime != -1 && refreshTime < minDelay) {
            userRefreshTime = minDelay;
        }
    }

    /**
     * 用户点击事件
     */
    @Override
    protected boolean onClickAd(MAdPod aCurrentAdPod, MMaterial aCurrentMaterial) {
        // Adds nothing to the base click handling; the override only delegates.
        return super.onClickAd(aCurrentAdPod, aCurrentMaterial);
    }

    /**
     * 点击banner跳转目标页面处理
     * 使用户点击banner正常跳转
     *
     * @param url 目标链接
     */
    private void onClickBanner(String url) {
        // An empty URL or a missing context ends the click silently, with no navigation and no
        // click track.
        if (MStringUtil.isNullOrEmpty(url) || mContext == null) {
            return;
        }
        try {
            // isOpenSys picks between an external system view and the in-SDK browser. If opening
            // throws, the catch below also skips the click track.
            String targetUrl = replaceUrl(url);
            if (mAdPod.isOpenSys()) { // 使用系统模式
                openUrlBySystem(targetUrl);// 使用系统默认方式打开网页
            } else { // 内置webview
                openUrlByMplusBrowserView(targetUrl, false);
            }
            // 行为点击统计
            if (!MStringUtil.isCollectionNullorEmpty(mAdEntity.getmAdPodList())) {
                // The click is tracked by the pod's position in the entity's pod list and the
                // material's position in the pod; indexOf gives -1 for anything not found.
                MControllerHandler.sendTrackMessage(mControllerHandler, EtType.Click.getValue(),
                        mAdEntity.getmAdPodList().indexOf(mAdPod), mAdPod.getMaterialList().indexOf(mMaterial));
            }
        } catch (Exception e) {
            MLogUtil.addErrorLog("ad click targetUrl is error" + e.getMessage());
        }
    }

    /**
     * 清空数据
     */
    private void resetData() {
        // Ends any running blow effect on the view before the next request replaces the ad.
        if (mContentView != null) {
            mContentView.endblow();
        }
    }

    /**
     * Nothing to do here for banners; pausing goes through visibileParse and visibileResume
     * instead.
     */
    @Override
    protected void parse() {
    }

    /*
     * 窗口不显示，停止请求
     */
    public final void visibileParse() {
        // Posts a pause flag of true, with a tag naming the caller, through mControllerHandler
        // rather than changing state directly.
        MControllerHandler.sendParseMessage(mControllerHandler, true, "visibileParse");
    }

    /*
     * 窗口显示时，恢复请求
     */
    public final void visibileResume() {
        // Same message with the flag false, undoing visibileParse.
        MControllerHandler.sendParseMessage(mControllerHandler, false, "visibileResume");
    }

    /**
     * 停止运行
     */
    @Override
    public void stop() {
        // The view is removed from mAdView only if it is attached. mAdView is then cleared, so
        // nothing may reach loadContent after stop.
        super.stop();
        if (mContentView != null) {
            mContentView.stop();
            if (mContentView.getParent() != null) {
                mAdView.removeView(mContentView);
            }
        }
        mAdView = null;
    }

    /**
     * 恢复线程 */
    @Override
    public final void resume() {
        // Reposts the run content because run() stops reposting itself while paused or stopped.
        if (mRunThread != null) {
            mRunThread.postRunable();
        }
    }

    /**
     * 创建消息处理，显示请求结果
     */
    private class ControllerHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // what 1 carries a fetched ad to display; what 2 reports a failed fetch; any other
            // value is ignored.
            if (msg == null) {
                return;
            }
            if (msg.what == 1) {
                // 保存当前播放广告
                if (!MStringUtil.isCollectionNullorEmpty(mAdEntity.getmAdPodList())) {
                    // With an empty pod list, mAdPod keeps whatever pod an earlier message left in
                    // it.
                    mAdPod = mAdEntity.getmAdPodList().get(0);
                }
                // Uses MMaterial's natural ordering, so the material list must be non-empty;
                // Collections.min throws NoSuchElementException on an empty one.
                mMaterial = Collections.min(mAdPod.getMaterialList());
                // A material with no HTML counts as a failed receipt, and the view is left
                // untouched.
                if (mMaterial == null || TextUtils.isEmpty(mMaterial.getcHtmlData())) {
                    if (mControllerListener != null) { // 回调给实现类，说明失败。
                        mControllerListener.onBannerFailedToReceiveAd();
                    }
                    return;
                }
                //如果是mraid广告，在mhtml数据中插入内容
                String htmlData = MplusMraidUtil.getMraidCretive(mContext, mMaterial, mAdPod);
                mMaterial.setcHtmlData(htmlData);
                // 填充view，加载广告
                fillAdView(mContentView);
                loadContent();
                if (mControllerListener != null) { // 回调给实现类接收数据成功。
                    mControllerListener.onBannerReceived();
                }
            } else if (msg.what == 2) {
                if (mControllerListener != null) { // 回调给实现类抓取失败。
                    mControllerListener.onBannerFailedToReceiveAd();
                }
            }
        }
    }

    /**
     * Acts only on ACTION_DOWN and records the touch point plus the milliseconds since
     * beginShowTime. Start and end are both set to the down point. It always returns false.
     */
    class LocalOnAdTouchListener implements MplusOnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent ev, MAdPod adpod, MMaterial Mmaterial) {
            MLogUtil.addLog("banner ontouch");
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                String pos = ev.getX() + "," + ev.getY();
                String dts = String.valueOf(System.currentTimeMillis() - beginShowTime);
                mTouchPosition.setPst(pos);
                mTouchPosition.setDts(dts);
                mTouchPosition.setStartX((int) ev.getX());
                mTouchPosition.setStartY((int) ev.getY());
                mTouchPosition.setEndX((int) ev.getX());
                mTouchPosition.setEndY((int) ev.getY());
                // The deprecated callback fires on every touch-down, whatever the material type.
                if (mControllerListener != null) { // 回调给实现类，广告点击 banner
                    mControllerListener.onClickBanner();
                }
                // 显示信息广告进行点击触发，
                if (MplusControllerUtil.c_type_img.contains(Mmaterial.getType()) && mAdPod != null) {
                    onClickAd(adpod, Mmaterial);
                }
            }
            return false;
        }

    }

    /**
     * Sends the show track once the web view reports it has loaded; any failure, such as a null
     * pod or list, is only logged.
     */
    class LocalWebViewLoadedListener implements MplusWebViewLoadedListener {

        @Override
        public void onWebViewLoadFinished() {
            try {
                // 显示信息广告展出
                // 行为展出统计
                MControllerHandler.sendTrackMessage(mControllerHandler, EtType.Show.getValue(),
                        mAdEntity.getmAdPodList().indexOf(mAdPod), mAdPod.getMaterialList().indexOf(mMaterial));
            } catch (Exception e) {
                MLogUtil.addErrorLog("banner show track is error" + e.getMessage());
            }
        }

    }

    class LocalHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // 0 loads sensor support and 1 loads SDK info into the view; the web callbacks
            // supports and loadsdkinfo post these codes.
            switch (msg.what) {
                case 0:
                    mContentView.loadSupportSensor();
                    break;
                case 1:
                    mContentView.loadSdkInfo();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Maps commands coming from the banner's web content onto view methods, intents, tracking and
     * utility actions.
     */
    class LocalWebOldSdkListener implements MplusWebOldSdkListener {

        @Override
        public void opensensor() {
            mContentView.openSensor();
        }

        @Override
        public void closesensor() {
            mContentView.closeSensor();
        }

        /**
         * The URL arrives percent-encoded and is decoded as UTF-8 (for example "a%20b" becomes "a
         * b"). An empty or null URL, or a decoding exception, falls back to the pod's own click
         * URL.
         */
        @Override
        public void adClick(String url) {
            try {
                // 解析url
                if (url != null && url.length() > 0) {
                    String mUrl = URLDecoder.decode(url, "utf-8");
                    onClickBanner(mUrl);
                } else {
                    if (mAdPod != null) {
                        onClickBanner(mAdPod.getClickUrl());
                    }
                }
            } catch (UnsupportedEncodingException e) {
                if (mAdPod != null) {
                    onClickBanner(mAdPod.getClickUrl()); // 当前显示
                }
            }
        }

        /**
         * Tracks any event type the page reports against the current pod and material positions;
         * only NumberFormatException is caught.
         */
        @Override
        public void actevt(EtType type) {
            try {
                // 统计行为
                MControllerHandler.sendTrackMessage(mControllerHandler, type.getValue(),
                        mAdEntity.getmAdPodList().indexOf(mAdPod), mAdPod.getMaterialList().indexOf(mMaterial));
            } catch (NumberFormatException e) {
                MLogUtil.addErrorLog("网页发送消息错误");
            }
        }

        /**
         * Opens the decoded URL as video/mp4 through ACTION_VIEW. FLAG_ACTIVITY_NEW_TASK lets the
         * start work when mContext is not an Activity, and any failure is only logged.
         */
        @Override
        public void openvideo(String url) {
            // 解析url
            if (url.length() > 0) {
                try {
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri uri = Uri.parse(URLDecoder.decode(url, "utf-8"));
                    intent.setDataAndType(uri, "video/mp4");
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    MLogUtil.addErrorLog("播放video错误");
                }
            }
        }

        /**
         * The pod and handler are handed to MplusBrowserView through static setters before the
         * activity starts. The extras tell it to open the decoded URL and whether to be
         * transparent, using the current material's flag.
         */
        @Override
        public void openweb(String url) {
            try {
                MplusBrowserView.setMdata(mAdPod);
                MplusBrowserView.setmControllerHandler(mControllerHandler);
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle bundler = new Bundle();
                bundler.putBoolean("isopenweb", true);
                String mUrl = URLDecoder.decode(url.toString(), "utf-8");
                bundler.putString("browserurl", mUrl);
                bundler.putBoolean("istransparent", mMaterial.ismTransparent());
                intent.putExtras(bundler);
                intent.setClass(mContext, MplusBrowserView.class);
                mContext.startActivity(intent);
            } catch (Exception e) {
                MLogUtil.addErrorLog("网页地址错误");
            }
        }

        /**
         * Finishes the inherited browserView if one is open and clears the reference; data is not
         * read.
         */
        @Override
        public void closeweb(String data) {
            if (browserView != null) {
                browserView.finish();
                browserView = null;
            }
        }

        @Override
        public void addcalendar(String data) {

        }

        // 把图片添加到相册
        @Override
        public void addpicture(String data) {

        }

        /**
         * Queues message 0 so LocalHandler calls loadSupportSensor.
         */
        @Override
        public void supports() {
            if (mBannerHandler != null) {
                mBannerHandler.sendEmptyMessage(0);
            }
        }

        @Override
        public void startblow() {
            mContentView.startblow();

        }

        @Override
        public void endblow() {
            mContentView.endblow();
        }

        /**
         * info must be a JSON object with a "url" key; a JSON error is only printed, and no
         * NEW_TASK flag is added here.
         */
        @Override
        public void openbysystem(String info) {
            try {
                JSONObject obj = new JSONObject(info);
                String url = obj.getString("url");
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                mContext.startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void addbookmark(String data) {
            MplusActionUtil.addbaseBookmark(mContext, data);
        }

        /**
         * data is ignored; queues message 1 so LocalHandler calls loadSdkInfo.
         */
        @Override
        public void loadsdkinfo(String data) {
            if (mBannerHandler != null) {
                mBannerHandler.sendEmptyMessage(1);
            }
        }

        @Override
        public void vibrate(String data) {
            // Vibration settings in data are read by MplusActionUtil, not here.
            MplusActionUtil.vibrate(mContext, data);
        }

    }
}

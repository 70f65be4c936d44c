/*
 * Loads and plays video ads. While isRun is set the run content calls request(). Handler message 1
 * builds one MplusAdVideoView, applies any stored time click listener, and wires the touch, launch
 * and play-queue listeners through fillAdView before reporting it. Playback callbacks from the
 * view forward to the listeners and send VAST quartile tracking, with playPercent holding the next
 * quartile to report. playPercent returns to 1 when the play queue moves to the next pod.
 * showVideo opens a full-screen dialog only for a non-finishing Activity context, and stop
 * detaches the view and dismisses that dialog before the base stop runs.
 */
package cn.com.qualezo.sdk.show.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.com.qualezo.sdk.base.entity.MAdPod;
import cn.com.qualezo.sdk.base.entity.MAdType;
import cn.com.qualezo.sdk.base.entity.MMaterial;
import cn.com.qualezo.sdk.base.enums.EtType;
import cn.com.qualezo.sdk.base.util.MStringUtil;
import cn.com.qualezo.sdk.show.base.MRunContent;
import cn.com.qualezo.sdk.show.conListener.MplusOnTouchListener;
import cn.com.qualezo.sdk.show.conListener.MplusVideoControllerListener;
import cn.com.qualezo.sdk.show.conListener.MplusVideoLaunchListener;
import cn.com.qualezo.sdk.show.handler.MControllerHandler;
import cn.com.qualezo.sdk.show.listener.MplusAdPlayQueueListener;
import cn.com.qualezo.sdk.show.views.MplusAdBaseView;
import cn.com.qualezo.sdk.show.views.MplusAdVideoView;
import cn.com.qualezo.sdk.show.views.MplusFullScreenBaseDialog;
import cn.com.qualezo.sdk.util.MLogUtil;

public class MplusVideoController extends MplusBaseController {
    private MplusVideoControllerListener mControllerListener;
    private MplusAdVideoView mView;
    private LocalOnAdTouchListener mLocalOnAdTouchListener;
    private MplusVideoLaunchListener mAdLaunchListener;
    /**
     * Kept so that a view created by a later message 1 also gets it, not only the current one.
     */
    private View.OnClickListener timeListener;
    private MplusFullScreenBaseDialog dialog;
    /**
     * Next quartile to report: 1 first quartile, 2 midpoint, 3 third quartile. Once it passes 3,
     * no further tracking is sent until playNext resets it.
     */
    private int playPercent = 1;

    /**
     * The position argument goes only to the base constructor. initBanner must run after it
     * because it uses the inherited mRunThread.
     */
    public MplusVideoController(Context context, String adId, String position) {
        super(context, adId, position, MAdType.Video);
        initBanner();
    }

    private void initBanner() {
        mRunContent = new MRunContent() {
            public void run() {
                if (isRun) {
                    request();
                }
            }
        };

        mRunThread.setRunContent(mRunContent);

        // Binds to the Looper of the constructing thread, so construction must happen on a thread
        // with a Looper.
        mConHandler = new ControllerHandler();
        mAdLaunchListener = new LocalVideoLaunchListener();
        mLocalOnAdTouchListener = new LocalOnAdTouchListener();
    }

    public void setAdVideoControllerListener(MplusVideoControllerListener listener) {
        mControllerListener = listener;
    }

    /**
     * Applies the listener at once when a view exists, and also stores it for views built later.
     */
    public void setAdTimeClick(View.OnClickListener listener) {
        timeListener = listener;
        if (mView != null) {
            mView.setClickListener(timeListener);
        }
    }

    @Override
    protected void fillAdView(MplusAdBaseView mAdBaseView) {
        super.fillAdView(mAdBaseView);
        ((MplusAdVideoView) mAdBaseView).setAdOnTouchListener(mLocalOnAdTouchListener);
        ((MplusAdVideoView) mAdBaseView).setAdVideoLaunchListener(mAdLaunchListener);
        // A fresh queue listener is attached for every filled view.
        mAdBaseView.setMplusAdPlayQueueListener(new LocalMpluaAdplayQueueListener());
    }

    /**
     * The parameter shadows the field, so the dialog shows whatever view is passed. Failures are
     * only logged, with no listener callback. Only the latest dialog is kept, so stop dismisses
     * only that one.
     */
    public void showVideo(View mView) {
        if (mContext instanceof Activity) {
            if (!((Activity) mContext).isFinishing()) {
                dialog = new MplusFullScreenBaseDialog(mContext, mView);
                dialog.show();
            } else {
                MLogUtil.addErrorLog("context instanceof Activity is finishing");
            }
        } else {
            MLogUtil.addErrorLog("context must instanceof Activity");
        }

    }

    @Override
    protected boolean onClickAd(MAdPod mPod, MMaterial mMaterial) {
        return super.onClickAd(mPod, mMaterial);
    }

    /**
     * Does nothing until message 1 has built a view.
     */
    public void changeAdSize(int wight, int height) {
        if (mView != null) {
            mView.changeSize(wight, height);
        }
    }

    public void parseVideo() {
        parse();
    }

    public void resumeVideo() {
        resume();
    }

    @Override
    public void stop() {
        MLogUtil.addLog("video stop");
        // Detaches the view from its parent so it can be dropped or reused; a view with no
        // ViewGroup parent is left as is.
        if (mView != null && mView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        // The dialog reference is cleared only when it was showing; a dialog already hidden stays
        // referenced.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        super.stop();
    }

    @Override
    protected void parse() {
        if (mView != null) {
            mView.parseVideo();
        }
    }

    @Override
    public final void resume() {
        if (mView != null) {
            mView.resumeVideo();
        }
    }

    class LocalVideoLaunchListener implements MplusVideoLaunchListener {
        @Override
        public void videoFinish() {
            if (mControllerListener != null) {
                mControllerListener.onFinishVideo();
            }
        }

        @Override
        public void videoPlay() {
            // The base listener's onRendered fires before the video listener's onPlayVideoAd.
            if (mplusBaseControllerListener != null) {
                mplusBaseControllerListener.onRendered();
            }
            if (mControllerListener != null) {
                mControllerListener.onPlayVideoAd();
            }
        }

        @Override
        public void videoFailedToPlay() {
            if (mControllerListener != null) {
                mControllerListener.onFailedToPlayVideoAd();
            }
        }

        @Override
        public void onAllPodsPlayTimeTick(long milliseconds, int playPercent) {
            // Integer division truncates, so 2999 ms reports 2 seconds. The playPercent parameter
            // shadows the field and is only logged.
            int seconds = (int) (milliseconds / 1000);
            MLogUtil.addLog("目前已播放 " + playPercent + " %；剩余 " + seconds + " 秒");
            if (mControllerListener != null) {
                mControllerListener.onPlayTimeTick(seconds);
            }
        }

        @Override
        public void onPlayVastTimeTick(int percent, MMaterial mMaterial) {
            // Each tick sends at most one quartile. With playPercent 1, percent 30 gives 30/25 =
            // 1, so the first quartile is sent and playPercent becomes 2. Percent 49 gives 1,
            // below 2, and nothing is sent; 50 then sends the midpoint. A jump from 20 to 80 sends
            // only the first quartile on that tick. The tracking indices come from indexOf on the
            // pod and material lists, and mAdEntity and mAdPod are dereferenced, so both must be
            // non-null.
            if (percent / 25 >= playPercent) {
                if (playPercent == 1) {
                    if (!MStringUtil.isCollectionNullorEmpty(mAdEntity.getmAdPodList())) {
                        MControllerHandler.sendTrackMessage(mControllerHandler, EtType.VastFirstQuartile.getValue(), mAdEntity.getmAdPodList().indexOf(mAdPod), mAdPod.getMaterialList().indexOf(mMaterial));
                    }
                }
                if (playPercent == 2) {
                    if (!MStringUtil.isCollectionNullorEmpty(mAdEntity.getmAdPodList())) {
                        MControllerHandler.sendTrackMessage(mControllerHandler, EtType.VastMidpoint.getValue(), mAdEntity.getmAdPodList().indexOf(mAdPod), mAdPod.getMaterialList().indexOf(mMaterial));
                    }
                }

                if (playPercent == 3) {
                    if (!MStringUtil.isCollectionNullorEmpty(mAdEntity.getmAdPodList())) {
                        MControllerHandler.sendTrackMessage(mControllerHandler, EtType.VastThirdQuartile.getValue(), mAdEntity.getmAdPodList().indexOf(mAdPod), mAdPod.getMaterialList().indexOf(mMaterial));
                    }
                }
                playPercent++;
            }
        }
    }


    /**
     * Unlike the native controller, onClickVideo fires before the touch position is recorded.
     * Start and end are both the down point, and false is returned in every case.
     */
    class LocalOnAdTouchListener implements MplusOnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event, MAdPod mAdPod, MMaterial mAdMaterial) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (mControllerListener != null) {
                    mControllerListener.onClickVideo();
                }
                String pst = (event.getX() + "," + event.getY());
                String dts = String.valueOf(System.currentTimeMillis() - beginShowTime);
                mTouchPosition.setPst(pst);
                mTouchPosition.setDts(dts);

                mTouchPosition.setStartX((int) event.getX());
                mTouchPosition.setStartY((int) event.getY());
                mTouchPosition.setEndX((int) event.getX());
                mTouchPosition.setEndY((int) event.getY());

                onClickAd(mAdPod, mAdMaterial);
            }
            return false;
        }
    }

    class LocalMpluaAdplayQueueListener implements MplusAdPlayQueueListener {
        @Override
        public void playNext(MAdPod pod) {
            // Resetting the counter lets the new pod report its quartiles from the first. Updating
            // mAdPod makes tracking indices refer to the pod now playing.
            playPercent = 1;
            mAdPod = pod;
        }

    }

    private class ControllerHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            if (msg.what == 1) {
                // Only message 1 needs the entity; message 2 still reports failure without one.
                if (mAdEntity == null) {
                    return;
                }
                // Each message 1 builds a new view and replaces the field; the view does not read
                // the pod list here.
                mView = new MplusAdVideoView(mContext, mControllerHandler);
                if (timeListener != null) {
                    mView.setClickListener(timeListener);
                }
                fillAdView(mView);
                if (mControllerListener != null) {
                    mControllerListener.onVideoReceived(mView);
                }
            } else if (msg.what == 2) {
                if (mControllerListener != null) {
                    mControllerListener.onVideoFailedToReceiveAd(mView);
                }
            }
        }
    }

}

/*
 * Singleton entry point for sending ad tracking events. The first getInstance call stores the
 * given Context and schedules the periodic resend task. Later calls return the same instance and
 * ignore their Context argument. apiSendTrack and sdkSendTrack check their input and pass the work
 * to MTrackUtil, which sends the requests on a thread pool.
 */
package cn.com.qualezo.sdk.track.api;

import android.content.Context;

import cn.com.qualezo.sdk.base.Thread.MThreadPoolExecutor;
import cn.com.qualezo.sdk.base.entity.MAdPod;
import cn.com.qualezo.sdk.base.entity.MMaterial;
import cn.com.qualezo.sdk.base.entity.MTouchPosition;
import cn.com.qualezo.sdk.base.enums.EtType;
import cn.com.qualezo.sdk.track.task.MTrackResendTask;
import cn.com.qualezo.sdk.util.MLogUtil;

import java.util.concurrent.TimeUnit;

public class MTrackService {

    private static MTrackService mTrackService;

    private Context mContext;
    /**
     * Static guard so that the resend task is scheduled only once.
     */
    private static boolean isRunningResendTask = false;

    public static synchronized MTrackService getInstance(Context context) {
        if (mTrackService == null) {
            mTrackService = new MTrackService(context);
            mTrackService.init();
        }
        return mTrackService;
    }

    private void init() {
        if (mContext == null) {
            return;
        }
        if (!isRunningResendTask) {
            // The first scan runs 5 seconds after init. After that, each run starts
            // MTrackResendTask.delay seconds (15 * 60) after the previous one ends.
            MThreadPoolExecutor.scheduleWithFixedDelay(new MTrackResendTask(mContext), 5L, Long.valueOf(MTrackResendTask.delay), TimeUnit.SECONDS);
            isRunningResendTask = true;
        }
    }

    private MTrackService(Context context) {
        this.mContext = context;
    }

    /**
     * Uses the Context held by the singleton. The EtType is converted to its integer value further
     * down.
     */
    public void apiSendTrack(EtType et, MAdPod adPod, MMaterial material, MTouchPosition touchPosition) {
        if ((mContext == null) || (adPod == null) || (et == null)) {
            MLogUtil.addErrorLog("apiSendTrack begin error");
            return;
        }

        MTrackUtil.apiSendTrack(mContext, adPod, material, et, touchPosition);
    }

    /**
     * Unlike apiSendTrack, this takes its own Context and a raw event code, which must be
     * positive.
     */
    public void sdkSendTrack(Context context, int et, MAdPod pod, MMaterial material, MTouchPosition touchPosition) {
        if ((context == null) || (et <= 0) || (pod == null)) {
            MLogUtil.addErrorLog("sdkSendTrack begin error");
            return;
        }

        MTrackUtil.sdkSendTrack(context, et, pod, material, touchPosition);
    }

}

/*
 * Builds and sends the tracking GET requests for one ad event. For each event, one request goes to
 * the pod's base tracking URL with &et= appended. Then the third-party URLs registered for that
 * event code are sent, with the material's URLs taking precedence over the pod's. Each request
 * runs as an MHttpGetTask on MThreadPoolExecutor. A response whose status counts as an error is
 * saved through MTrackErrorSave for later resending.
 */
package cn.com.qualezo.sdk.track.api;

import android.content.Context;

import cn.com.qualezo.sdk.base.Thread.MThreadPoolExecutor;
import cn.com.qualezo.sdk.base.entity.MAdPod;
import cn.com.qualezo.sdk.base.entity.MMaterial;
import cn.com.qualezo.sdk.base.entity.MResponseData;
import cn.com.qualezo.sdk.base.entity.MTouchPosition;
import cn.com.qualezo.sdk.base.enums.EtType;
import cn.com.qualezo.sdk.base.enums.HttpType;
import cn.com.qualezo.sdk.base.util.MStringUtil;
import cn.com.qualezo.sdk.track.task.MHttpGetTask;
import cn.com.qualezo.sdk.util.MHttpUtil;
import cn.com.qualezo.sdk.util.MLogUtil;

import java.util.List;

class MTrackUtil {


    /**
     * Placeholder inside third-party URLs that is replaced by the current time in milliseconds.
     */
    protected static final String mThdFlag = ".time_span.";

    /**
     * The caller has already checked that adPod and et are non-null. The server request is queued
     * before the third-party ones, but the requests may finish in any order.
     */
    protected static void apiSendTrack(final Context mContext, MAdPod adPod, MMaterial material, EtType et, MTouchPosition touchPosition) {
        int etInt = et.getValue();
        //发送服务器端印象消息
        apiSendServerTrack(mContext, adPod, etInt);
        //发送第三方印象消息
        sendThdTrack(mContext, adPod, material, etInt, touchPosition);
    }

    private static void apiSendServerTrack(final Context mContext, MAdPod adPod, int et) {
        if (!MStringUtil.isNullOrEmpty(adPod.getBaseTrackUrl())) {
            // The value is appended with &, so the base URL is expected to already carry a query
            // part. For example, a base ending in ?id=7 with event code 2 gives ?id=7&et=2.
            String url = String.format("%s%s%s", adPod.getBaseTrackUrl(), "&et=", et);
            sendTrackByGet(mContext, url);
        }
    }

    @SuppressWarnings("unchecked")
    private static void sendThdTrack(final Context mContext, MAdPod adPod, MMaterial material, int et, MTouchPosition touchPosition) {
        // Returns early only when neither the pod nor the material has any tracking entries.
        if ((adPod.getmTrackingMap() == null || adPod.getmTrackingMap().isEmpty())
                && (material == null || material.getmTrackingMap() == null || material.getmTrackingMap().isEmpty())) {
            return;
        }

        List<String> thdTrackList = null;
        if (material != null && material.getmTrackingMap() != null) {
            // The map is looked up with the boxed event code, and its values are cast to lists of
            // URL strings.
            thdTrackList = (List<String>) material.getmTrackingMap().get(et);
        }
        // Pod-level URLs are only a fallback. They are used when the material has no list, or an
        // empty list, for this event.
        if (MStringUtil.isCollectionNullorEmpty(thdTrackList) && adPod.getmTrackingMap() != null) {
            thdTrackList = (List<String>) adPod.getmTrackingMap().get(et);
        }

        if (MStringUtil.isCollectionNullorEmpty(thdTrackList)) {
            return;
        }

        for (String url : thdTrackList) {
            if (MStringUtil.isNullOrEmpty(url)) {
                continue;
            }

            // The timestamp is read again for each URL. All occurrences within one URL get the
            // same value.
            url = url.replace(mThdFlag, String.valueOf(System.currentTimeMillis()));

            // Touch placeholders are replaced only when a position is given. Otherwise they stay
            // in the URL as literal text.
            if (touchPosition != null) {
                url = url.replace("$(TOUCH_START_X)", String.valueOf(touchPosition.getStartX()));
                url = url.replace("$(TOUCH_START_Y)", String.valueOf(touchPosition.getStartY()));
                url = url.replace("$(TOUCH_END_X)", String.valueOf(touchPosition.getEndX()));
                url = url.replace("$(TOUCH_END_Y)", String.valueOf(touchPosition.getEndY()));
            }

            MLogUtil.addLog("第三方印象消息=" + url);
            sendTrackByGet(mContext, url);
        }

    }

    /**
     * Returns at once after queueing. The callback runs on the pool thread once the request
     * completes.
     */
    private static void sendTrackByGet(final Context mContext, final String url) {
        if (mContext == null || MStringUtil.isNullOrEmpty(url)) {
            MLogUtil.addErrorLog("sendTrackByGet begin error");
            return;
        }

        MHttpGetTask task = new MHttpGetTask(url, new MHttpGetTask.MCallback<MResponseData>() {
            @Override
            public void callBack(MResponseData obj) {
                if (obj == null) {
                    return;
                }

                // Only error status codes are cached. A null response, which MHttpGetTask passes
                // after an exception or an empty URL, is not saved. The null body makes
                // MTrackErrorSave write a GET record with null as its body.
                if (MHttpUtil.isStatusCodeError(obj.getStatusCode())) {
                    //缓存印象消息
                    MTrackErrorSave.saveErrorTrack(HttpType.GET, mContext, url, null);
                }
            }
        });

        MThreadPoolExecutor.execute(task);
    }

    /**
     * pod is not null-checked here, because MTrackService checks it before calling.
     */
    protected static void sdkSendTrack(final Context mContext, int et, MAdPod pod, MMaterial material, MTouchPosition touchPosition) {
        sdkSendServerTrack(mContext, et, pod, touchPosition);
        sendThdTrack(mContext, pod, material, et, touchPosition);
    }

    /**
     * Builds the same base URL as apiSendServerTrack and, for clicks, appends touch coordinates.
     */
    private static void sdkSendServerTrack(final Context context, int et, MAdPod pod, MTouchPosition touchPosition) {
        if (MStringUtil.isNullOrEmpty(pod.getBaseTrackUrl())) {
            return;
        }
        StringBuffer sb = new StringBuffer(String.format("%s%s%s", pod.getBaseTrackUrl(), "&et=", et));
        // Coordinates are added only for click events and only when positive, so zero values are
        // left out. For example, start (120, 0) and end (130, 40) append &sx=120&ex=130&ey=40.
        if (touchPosition != null && et == EtType.Click.getValue()) {
            if (touchPosition.getStartX() > 0) {
                sb.append("&sx=");
                sb.append(touchPosition.getStartX());
            }
            if (touchPosition.getStartY() > 0) {
                sb.append("&sy=");
                sb.append(touchPosition.getStartY());
            }
            if (touchPosition.getEndX() > 0) {
                sb.append("&ex=");
                sb.append(touchPosition.getEndX());
            }
            if (touchPosition.getEndY() > 0) {
                sb.append("&ey=");
                sb.append(touchPosition.getEndY());
            }
        }
        sendTrackByGet(context, sb.toString());
    }

}

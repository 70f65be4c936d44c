/*
 * Three entry points lead into one asynchronous flow. startSyncDownload parses a JSON string, and
 * the seven-argument startDownload fills in direction 0. Both then reach the eight-argument
 * startDownload, which checks its input and asks the server on an io thread, with the answer
 * handled on the main thread. Only a successful reply goes on to recordAndStart, which writes to
 * DownloadVideoDao and starts DownloadService. adjustPhotoRotation stands apart from this flow.
 */
package com.lanvezo.app.pluginplayer.download;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;

import bestv.commonlibs.model.CommonModel;
import bestv.commonlibs.net.ApiManager;
import bestv.commonlibs.net.CommonSubsciber;
import bestv.commonlibs.net.info.UserInfo;
import bestv.commonlibs.util.ToastUtil;

import com.lanvezo.app.pluginplayer.cache.info.TokenInfo;
import com.lanvezo.app.pluginplayer.download.service.DownloadService;
import com.lanvezo.app.pluginplayer.net.api.ApiPlayPage;
import com.lanvezo.app.pluginplayer.util.Properties;
import com.lanvezo.app.pluginplayer.store.DownloadVideoDao;
import com.lanvezo.app.pluginplayer.store.bean.DownloadVideoInfo;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Starts the cache download of one episode from the player screens, as the episode chooser does:
 * the server first confirms the user may download it (code 40004: VIP only), then the row is
 * recorded (and, for a series, the series' master row keyed by its vid) and the episode goes to
 * DownloadService with status 2 (downloading).
 */
public class DownloadUtil {
    private static final int STATUS_DOWNLOADING = 2;
    private static final int VIDEO_TYPE_SERIES = 2;
    private static final int VIDEO_TYPE_SERIES_MASTER = 3;

    /** The plugin-era search's form: a JSON object with vid, attr, title, cover, fdn and screen_direction. */
    public static void startSyncDownload(String json) {
        // Keys vid, attr, title, fdn and screen_direction must all be present; only cover may be
        // missing and then becomes null. Example: attr 1 and screen_direction "1" give videoType
        // 1, isSingle true and direction 1.
        com.google.gson.JsonObject o = new com.google.gson.Gson().fromJson(json, com.google.gson.JsonObject.class);
        int attr = o.get("attr").getAsInt();
        // The application instance serves as context because the JSON form brings none.
        startDownload(com.lanvezo.app.BesApplication.getInstance(), o.get("vid").getAsString(), attr,
                o.get("title").getAsString(), o.has("cover") ? o.get("cover").getAsString() : null,
                o.get("fdn").getAsString(), attr == 1, "1".equals(o.get("screen_direction").getAsString()) ? 1 : 0);
    }

    public static void startDownload(Context context, String vid, int videoType, String name, String cover,
                                     String fdn, boolean isSingle) {
        startDownload(context, vid, videoType, name, cover, fdn, isSingle, 0);
    }

    /**
     * @param isSingle  the programme has one episode, so the row carries the plain name
     * @param direction 1 when the video is portrait (its snapshot is turned before saving)
     */
    public static void startDownload(final Context context, final String vid, final int videoType, final String name,
                                     final String cover, final String fdn, final boolean isSingle, final int direction) {
        // A missing context, vid or fdn stops here with a toast, before any request is made.
        if (context == null || TextUtils.isEmpty(vid) || TextUtils.isEmpty(fdn)) {
            ToastUtil.showToast("数据异常...");
            return;
        }
        // The request carries the current token; its reply body is never read, only whether it
        // succeeded.
        String url = Properties.VIDEO_RATE_URL + "?fdn_code=" + fdn + "&vid=" + vid + "&token=" + TokenInfo.getToken();
        ApiManager.retrofit.create(ApiPlayPage.class).getVideoRateList(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonSubsciber<CommonModel>() {
                    @Override
                    public void onResponse(CommonModel model) {
                        // Success alone lets the download go on; the returned model is ignored.
                        recordAndStart(context, vid, videoType, name, cover, fdn, isSingle, direction);
                    }

                    @Override
                    public void onErrorResponse(Throwable e, CommonModel model) {
                        if (model != null && model.code == 40004) {
                            ToastUtil.showToast("请开通VIP下载");
                        } else {
                            // The server's own error text is shown when there is one; a null model
                            // or an empty error falls back to the generic retry message.
                            ToastUtil.showToast(model == null || TextUtils.isEmpty(model.error) ? "缓存失败，请稍后重试" : model.error);
                        }
                    }
                });
    }

    private static void recordAndStart(Context context, String vid, int videoType, String name, String cover,
                                       String fdn, boolean isSingle, int direction) {
        // Users without an id share the "DEFAULT" key, so the lookup and the insert below use the
        // same user key.
        String userId = TextUtils.isEmpty(UserInfo.getUserId()) ? "DEFAULT" : UserInfo.getUserId();
        DownloadVideoDao dao = DownloadVideoDao.getInstance();
        // A row already present for this user, vid and fdn ends the call before anything is
        // written or started.
        DownloadVideoInfo existing = dao.getDownloadVideo(context, userId, vid, fdn);
        if (existing != null) {
            ToastUtil.showToast("已在缓存列表中");
            return;
        }
        DownloadVideoInfo videoInfo = new DownloadVideoInfo();
        videoInfo.setVid(vid);
        videoInfo.setFdn(fdn);
        videoInfo.setUserId(userId);
        videoInfo.setName(name);
        videoInfo.setIndex("1");
        videoInfo.setCover(cover);
        videoInfo.setDownloadStatus(STATUS_DOWNLOADING);
        videoInfo.setTime(System.currentTimeMillis());
        videoInfo.setVideoType(videoType);
        videoInfo.setDirection(direction);
        int result = dao.addDownloadVideo(context, videoInfo);
        // The master row is added only after the episode row was inserted, only for a series with
        // more than one episode, and only once per vid. For example, episode V with fdn F gives
        // rows (V, F, type 2) and (V, V, type 3).
        if (result > 0 && !isSingle && videoType == VIDEO_TYPE_SERIES
                && dao.getDownloadVideo(context, userId, vid, vid) == null) {
            // The same object is reused with fdn replaced by vid. The service intent below takes
            // the fdn parameter, not the object, so it still gets the episode's fdn.
            videoInfo.setFdn(vid);
            videoInfo.setVideoType(VIDEO_TYPE_SERIES_MASTER);
            videoInfo.setDownloadStatus(-1);
            dao.addDownloadVideo(context, videoInfo);
        }
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra(DownloadService.PARAM_VID, vid);
        intent.putExtra(DownloadService.PARAM_FDN, fdn);
        intent.putExtra(DownloadService.PARAM_VIDEO_TYPE, videoType);
        intent.putExtra(DownloadService.PARAM_STATUS, STATUS_DOWNLOADING);
        context.startService(intent);
        ToastUtil.showToast("已加入缓存");
    }

    /** The bitmap turned by the given degrees (a new bitmap; the source is left as is). */
    public static Bitmap adjustPhotoRotation(Bitmap bitmap, int degrees) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // The filter flag smooths the turned pixels. A 90-degree turn swaps the sides, so a
        // 1280x720 bitmap comes back as 720x1280.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}

/*
 * Routes a tapped search-page banner by its integer showType: no action, a web page, one of two
 * video detail screens, or full-screen live playback. Every path that starts live playback first
 * stores a source title in the CastManager singleton. For type 3 with an empty address, it first
 * posts the id to a live-info endpoint and starts playback only from the success callback, so that
 * path is asynchronous while the others open their screen at once.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.databean.LiveInfoBean;
import com.lanvezo.app.ui.ChildNewVideoDetailsActivity;
import com.lanvezo.app.ui.NewVideoDetailsActivity;
import com.lanvezo.app.ui.eduactivity.WebWActivity;
import com.lanvezo.app.video.TestFullScreenActivity;

import app.http.ApiCallback;
import app.http.ApiRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 搜索页banner跳转工具
 *
 * showType: 0=不跳转, 1=H5链接, 2=视频详情, 3=直播（按地址或按id查询）, 4=直播
 */
public class BannerJumper {

    /**
     * Any showType other than 1 to 4 matches no case and does nothing, the same as 0.
     */
    public static void openBanner(Context context,
                                  int showType,
                                  String title,
                                  String showUrl,
                                  String fatherId,
                                  String id,
                                  String requestId) {
        switch (showType) {
            case 0:
                // 不跳转
                break;

            case 1:
                // H5 链接
                WebWActivity.startWithChasing(context, showUrl, fatherId, 0, false, false);
                break;

            case 2:
                // 视频详情
                if (AppConfig.isModeOne()) {
                    NewVideoDetailsActivity.startDetailsByArgs(
                            context, id, "", fatherId, "搜索页banner", "搜索页banner", requestId,"");
                } else {
                    ChildNewVideoDetailsActivity.startSingleOrDetails(
                            context, id, "", fatherId, "搜索页banner", "搜索页banner", requestId,"");
                }
                break;

            case 3:
                // 直播（地址为空时先按id查询直播信息）
                if (TextUtils.isEmpty(showUrl)) {
                    loadLiveInfo(id, context);
                } else {
                    // The title is stored before the activity is launched, on both live branches.
                    CastManager.getInstance().setLastTitle("搜索页banner");
                    TestFullScreenActivity.launchByUrl(context, showUrl, fatherId, true);
                }
                break;

            case 4:
                // 直播
                CastManager.getInstance().setLastTitle("搜索页");
                TestFullScreenActivity.launchByIds(context, id, "");
                break;
        }
    }

    /** 按id查询直播信息后全屏播放 */
    public static void loadLiveInfo(String id, Context context) {
        // When AppUtils.passesClickInterval() is false, the method returns before any request is
        // built, so nothing is shown.
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        // The id is the single entry in the request map; the outcome arrives only through the
        // callback below, not as a return value.
        ApiRequest.postJsonFiltered(true, "https://api.example/cms/api/live/info/id/v3", params, new ApiCallback() {
            @Override
            public void onFail(String failMsg) {
                // showSmallToastCentered ignores null or empty text, so a failure with no message
                // shows nothing.
                ToastUtil.showSmallToastCentered(failMsg);
            }

            @Override
            public void onSuccess(String result) {
                Entity entity = LiveInfoBean.parse(result);
                CastManager.getInstance().setLastTitle("搜索页banner");
                // entity.dt is cast to LiveInfoBean; the context captured at call time is used
                // after the request completes.
                TestFullScreenActivity.launchLive(context, (LiveInfoBean) entity.dt, true);
            }
        });
    }
}

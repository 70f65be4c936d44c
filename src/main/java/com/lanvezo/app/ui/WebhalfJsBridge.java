/*
 * Receives calls from the page in WebhalfActivity's web view and turns each into navigation or
 * state changes on that activity. Most calls wrap their argument in a small task and post it to
 * tw_web_view, so the work runs later on the UI thread. The tasks reach the activity through the
 * public activity field. setBackState, submitEduUnit, requestPermission, openNoTitleWebView,
 * openImmersiveUnique, openEduLive, openEduQuality, openEduFoundation and openEduCourse act at
 * once on the calling thread instead.
 */
package com.lanvezo.app.ui;

import android.text.TextUtils;
import android.util.Log;

import app.util.CastManager;
import app.util.JsBridge;
import app.util.MainThreadHelper;
import com.lanvezo.app.model.WebBean;
import com.lanvezo.app.model.bean.WebdialogBean;
import com.lanvezo.app.ui.eduactivity.CourseUnitActivity;
import com.lanvezo.app.ui.eduactivity.MxmsdetailsActivity;
import com.lanvezo.app.ui.eduactivity.WebWActivity;
import com.lanvezo.app.video.EduFullScreenActivity;
import com.google.gson.JsonSyntaxException;

import com.hjq.permissions.XXPermissions;
import com.blankj.utilcode.util.GsonUtils;

public class WebhalfJsBridge implements JsBridge.OnWebViewListener {
    /**
     * Shared with every posted task and callback, which read tw_web_view, modelType and other
     * members through it.
     */
    public final WebhalfActivity activity;

    public WebhalfJsBridge(WebhalfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void openPageWithType(String webJumpBean) {


        // View.post queues the task on the UI thread's message queue, so this method returns
        // before the JSON is parsed and any screen opens.
        activity.tw_web_view.post(new JumpBeanNavigationRunnable(this, webJumpBean));

    }

    @Override
    public void openArticlePage(String jumpArticle) {


        activity.tw_web_view.post(new PgcNoteDetailTask(this, jumpArticle));


    }

    @Override
    public void openNewWebView(String url) {
        // Concatenating with "--" logs a null url as "null--" instead of throwing.
        Log.e("weburl", url + "--");
        // This runnable passes 1 as WebWActivity's integer argument; openNewWebViewH5 below passes
        // 0.
        activity.tw_web_view.post(new OpenWebPageTypeOneRunnable(this, url));

    }

    @Override
    public void onTokenInvalidWith(String jsonObject) {


        activity.tw_web_view.post(new ReloadLoginTask(this, jsonObject));

    }

    @Override
    public void scrollNum2(String jsonString) {


    }

    @Override
    public void hideBackButton() {

    }

    @Override
    public void onPaymentSuccess() {


    }


    @Override
    public void submitEduUnit(String status) {
        // The event is handed to MainThreadHelper before finish(), so it is posted while this
        // activity still exists; the status string marks it as a unit submission.
        WebdialogBean webdialogBean = new WebdialogBean();
        webdialogBean.setStatus("unit_submit");
        webdialogBean.setScoketcontent(status);
        MainThreadHelper.getInstance().post(webdialogBean);
        activity.finish();
    }


    @Override
    public void translateText(String params) {
        activity.tw_web_view.post(new VipOpenTask(this, params));

    }


    @Override
    public void setShareData(String params) {
        activity.tw_web_view.post(new StringActionTask(this, params));
    }

    @Override
    public void onTokenInvalid() {
        activity.tw_web_view.post(new ReloadCheckTask(this));
    }

    @Override
    public void clearHistory2(String msg) {


    }

    @Override
    public void onEduUnitNext(String showH5Id) {


    }

    @Override
    public void openNewWebViewH5(String url) {
        Log.e("weburl", url + "--");
        activity.tw_web_view.post(new OpenWebPageTypeZeroRunnable(this, url));

    }

    @Override
    public void onVipAdded() {

    }

    @Override
    public void setBackState(int outside) {
        // Only 1 turns on useJsBack; any other value, for example 0 or 2, turns it off.
        if (outside == 1) {
            activity.useJsBack = true;
        } else {
            activity.useJsBack = false;
        }
    }


    @Override
    public void setBackVisibility(boolean visibility) {

    }

    @Override
    public void requestPermission() {
        // Requests only when the media permissions are not already granted;
        // CameraStoragePermissionCallback handles the outcome and shows a settings prompt on
        // permanent denial.
        if (!XXPermissions.isGranted(activity, activity.mediaPermissions)) {
            XXPermissions.with(activity).permission(activity.mediaPermissions)
                    .request(new CameraStoragePermissionCallback(this));
        }
    }


    @Override
    public void openAllPage() {
        activity.tw_web_view.post(new AdultAllRunnable(this));

    }

    @Override
    public void openEduLive(String liveBean) {
        // Runs directly, not through post. Only JsonSyntaxException is caught, and a null or empty
        // liveBean skips the launch.
        try {
            if (!TextUtils.isEmpty(liveBean)) {
                ExoSportsDateLiveActivity.startLive(activity, liveBean, 19);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openNoTitleWebView(String url) {
        if (!TextUtils.isEmpty(url)) {
            // Same launch as OpenWebPageTypeZeroRunnable, but done right away on the calling
            // thread.
            WebWActivity.startWithChasing(activity, url, "", 0, false, false);
        }
    }

    @Override
    public void openEduQuality(String beses) {
        // As in openEduLive, empty input skips the launch and only JsonSyntaxException is caught.
        try {
            if (!TextUtils.isEmpty(beses)) {
                EduFullScreenActivity.launchEdu(activity, "" + beses, "", "2", "");
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openMode(String json) {

        activity.tw_web_view.post(new UserTypeDispatchTask(this, json));


    }

    @Override
    public void openUserInfoEditor() {

        // RequireLoginEditRunnable sends the user through login first when needed.
        activity.tw_web_view.post(new RequireLoginEditRunnable(this));


    }

    @Override
    public void openPointsCenter() {

        activity.tw_web_view.post(new PointsLoginRunnable(this));


    }

    @Override
    public void addPlayer2(String json) {
       activity.tw_web_view.post(new EmptyTask(this));


    }

    @Override
    public void finishH5() {
        // CloseWebPageRunnable reports back status and then finishes on the UI thread, unlike
        // submitEduUnit, which finishes directly.
        activity.tw_web_view.post(new CloseWebPageRunnable(this));


    }

    @Override
    public void sharePage2(String json) {
      activity.tw_web_view.post(new ShareParseTask(this, json));


    }

    @Override
    public void openEduFoundation(String unitMainOb) {
        try {
            if (!TextUtils.isEmpty(unitMainOb)) {
                CourseUnitActivity.start(activity, "" + unitMainOb, "", "", "");
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void openApplets(String openAppletsBean) {

        activity.tw_web_view.post(new AppletOpenTask(this, openAppletsBean));


    }

    @Override
    public void openEduCourse(String productsObject) {
        try {
            if (!TextUtils.isEmpty(productsObject)) {
                MxmsdetailsActivity.startBySchool(activity, "" + productsObject, "");
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openPointsDetails(String h2DynamicActiveBean) {

        activity.tw_web_view.post(new PointsRecordsTask(this, h2DynamicActiveBean));


    }

    @Override
    public void openRecharge(String arg) {
        activity.tw_web_view.post(new BottomDialogTask(this, arg));


    }

    @Override
    public void clearHistory() {

    }

    @Override
    public void openIpDetail(String json) {
        activity.tw_web_view.post(new IpDetailsTask(this, json));


    }

    @Override
    public void openImmersive(String json) {

        activity.tw_web_view.post(new TiktokSpotOpenTask(this, json));

    }

    @Override
    public void openImmersiveUnique(String jumpVideo) {
        try {
            // Unlike the other handlers, this catches any Exception, so bad JSON or a failing
            // launch is only printed. The launch needs a parsed bean with a non-empty jumpId, and
            // the refer module text is stored in CastManager before TiktokSpotActivity starts.
            WebBean webBean = GsonUtils.fromJson(jumpVideo, WebBean.class);
            if (webBean != null && !TextUtils.isEmpty(webBean.getJumpId())) {
                CastManager.getInstance().setLastTitle(webBean.getReferModuleDesc());
                TiktokSpotActivity.startWithWebBean(activity, webBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openLiveRoom(String liveRoom) {

        activity.tw_web_view.post(new LiveRoomOpenTask(this, liveRoom));


    }

    @Override
    public void openOttDetail(String vip) {

        // An empty url is filtered inside OpenOttDetailsRunnable, after the post.
        activity.tw_web_view.post(new OpenOttDetailsRunnable(this, vip));


    }


    @Override
    public void openIpList() {


        activity.tw_web_view.post(new MyFollowTask(this));


    }


}

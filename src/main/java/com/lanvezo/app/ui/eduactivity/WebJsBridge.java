/*
 * Receives commands from web page script through JsBridge.OnWebViewListener and turns them into
 * native actions on the WebWActivity it was built with. Most handlers wrap their argument in a
 * small Runnable or task and post it to tw_web_view, so the work runs later from the UI thread's
 * queue in arrival order. A few handlers act at once instead: they set activity flags, start
 * activities directly, request permissions or restyle the top bar. The activity field is the only
 * state, and the runnables reach back through it to read page fields such as originalUrl and
 * pageTitle.
 */
package com.lanvezo.app.ui.eduactivity;

import android.text.TextUtils;
import android.util.Log;

import com.lanvezo.app.R;
import com.lanvezo.app.model.WebBean;
import com.lanvezo.app.model.bean.WebdialogBean;
import com.lanvezo.app.ui.ExoSportsDateLiveActivity;
import com.lanvezo.app.ui.TiktokSpotActivity;
import com.lanvezo.app.video.EduFullScreenActivity;
import com.google.gson.JsonSyntaxException;

import app.util.CastManager;
import app.util.JsBridge;
import app.util.MainThreadHelper;
import com.hjq.permissions.XXPermissions;
import com.blankj.utilcode.util.GsonUtils;

public class WebJsBridge implements JsBridge.OnWebViewListener {

    /**
     * Every runnable built here shares this field and reaches the activity's views and fields
     * through it.
     */
    public final WebWActivity activity;

    public WebJsBridge(WebWActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onModeChanged(int mode) {
        // Only mode 1 sets modeFlag; any other value, including 0 or 2, clears it.
        if (mode == 1) {
            activity.modeFlag = true;
        } else {
            activity.modeFlag = false;
        }
    }

    @Override
    public void openMode(String value) {
        // View.post queues the task for the UI thread, so activity starts and view changes run
        // from the message queue rather than inside this call. The same pattern repeats in the
        // handlers below.
        activity.tw_web_view.post(new RoleNavigationTask(this, value));
    }

    @Override
    public void openAllPage() {
        activity.tw_web_view.post(new AdultAllRunnable(this));
    }

    @Override
    public void openLiveRoom(String liveId) {
        activity.tw_web_view.post(new JumpLiveRunnable(this, liveId));
    }

    @Override
    public void openEduQuality(String value) {
        try {
            // This handler runs directly, without posting, and a null or empty value opens
            // nothing.
            if (!TextUtils.isEmpty(value)) {
                EduFullScreenActivity.launchEdu(activity, "" + value, "", "2", "");
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVipAdded() {
        // The activity finishes only when isZgb is true and its title equals this exact text.
        // Otherwise the notification is ignored.
        if (activity.isZgb && activity.title.equals("我的权益")) {
            activity.finish();
        }
    }

    @Override
    public void finishH5() {
        activity.tw_web_view.post(new FinishPageTask(this));
    }

    @Override
    public void translateText(String value) {
        activity.tw_web_view.post(new VipTask(this, value));
    }

    @Override
    public void onPaymentSuccess() {
        activity.tw_web_view.post(new JointVipSuccessTask(this));
    }

    @Override
    public void openPointsDetails(String value) {
        // Gating by dialog and by login happens inside PointsRecordsRunnable, not here.
        activity.tw_web_view.post(new PointsRecordsRunnable(this, value));
    }

    @Override
    public void hideBackButton() {
        activity.tw_web_view.post(new HideBackButtonsRunnable(this));
    }

    @Override
    public void openPointsCenter() {
        activity.tw_web_view.post(new PointsCentreTask(this));
    }

    @Override
    public void openImmersiveUnique(String value) {
        try {
            Log.e("jumpImmersive", activity.originalUrl + "---" + activity.pageTitle);
            // URL and titles are stored before parsing, so they are updated even if the payload is
            // not valid JSON.
            CastManager.getInstance().setCarrierName(activity.originalUrl);
            CastManager.getInstance().setChannelCode(activity.pageTitle);
            CastManager.getInstance().setDeviceCode(activity.pageTitle);
            WebBean webBean = GsonUtils.fromJson(value, WebBean.class);
            // Only a non-empty jumpId is required here, and the refer module description becomes
            // CastManager's last title before the screen opens. Unlike openImmersiveTask, this
            // runs directly without posting.
            if (webBean != null && !TextUtils.isEmpty(webBean.getJumpId())) {
                CastManager.getInstance().setLastTitle(webBean.getReferModuleDesc());
                TiktokSpotActivity.startWithWebBean(activity, webBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setBackVisibility(boolean value) {
        activity.tw_web_view.post(new SetBackButtonVisibleTask(this, value));
    }

    @Override
    public void openEduFoundation(String value) {
        try {
            if (!TextUtils.isEmpty(value)) {
                CourseUnitActivity.start(activity, "" + value, "", "", "");
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openNoTitleWebView(String value) {
        if (!TextUtils.isEmpty(value)) {
            // Makes the same call as OpenUrlTypeZeroRunnable but starts the activity immediately
            // rather than through post.
            WebWActivity.startWithChasing(activity, value, "", 0, false, false);
        }
    }

    @Override
    public void openNewWebView(String value) {
        Log.e("weburl", value + "--");
        // OpenUrlTypeOneRunnable passes 1 to startWithChasing. openNewWebViewH5 below is identical
        // except that it passes 0.
        activity.tw_web_view.post(new OpenUrlTypeOneRunnable(this, value));
    }

    @Override
    public void openNewWebViewH5(String value) {
        Log.e("weburl", value + "--");
        activity.tw_web_view.post(new OpenUrlTypeZeroRunnable(this, value));
    }

    @Override
    public void onLocalPermissionRequested() {
        // This only sets the flag; nothing in this class clears interceptBack again.
        activity.interceptBack = true;
    }

    @Override
    public void onPageCommand(String value) {
        activity.tw_web_view.post(new OpenUrlTask(this, value));
    }

    @Override
    public void clearHistory2(String value) {
        activity.tw_web_view.post(new ClearHistoryRunnable(this, value));
    }

    @Override
    public void openArticlePage(String value) {
        activity.tw_web_view.post(new PgcNoteRunnable(this, value));
    }

    @Override
    public void onTokenInvalid() {
        activity.tw_web_view.post(new LoginCheckTask(this));
    }

    @Override
    public void openIpList() {
        activity.tw_web_view.post(new FollowRunnable(this));
    }

    @Override
    public void openImmersiveTask(String value) {
        activity.tw_web_view.post(new TiktokJumpRunnable(this, value));
    }

    @Override
    public void onEduUnitNext(String unit_next) {
        // Builds a bean tagged with the status unit_next that carries the raw payload as its
        // content. It is handed to MainThreadHelper rather than to the web view queue.
        WebdialogBean webdialogBean = new WebdialogBean();
        webdialogBean.setStatus("unit_next");
        webdialogBean.setScoketcontent(unit_next);
        MainThreadHelper.getInstance().post(webdialogBean);
    }

    @Override
    public void openApplets(String value) {
        activity.tw_web_view.post(new AppletJumpRunnable(this, value));
    }

    @Override
    public void onPageSignal(String value) {
        activity.tw_web_view.post(new NoopTask(this));
    }

    @Override
    public void sharePage2(String value) {
        activity.tw_web_view.post(new ShareTask(this, value));
    }

    @Override
    public void openRecharge(String value) {
        activity.tw_web_view.post(new BottomDialogRunnable(this, value));
    }

    @Override
    public void openIpDetail(String content) {
        activity.tw_web_view.post(new IpDetailsRunnable(this, content));
    }

    @Override
    public void requestPermission() {
        // isGranted checks the whole cameraStoragePermissions set, so a request is made whenever
        // any one of them is missing; when all are held, nothing happens.
        if (!XXPermissions.isGranted(activity, activity.cameraStoragePermissions)) {
            XXPermissions.with(activity).permission(activity.cameraStoragePermissions).request(new PermissionCallback(this));
        }
    }

    @Override
    public void onWebScroll(String value) {
        try {
            // The scroll value arrives as text and is compared in pixels. Non-numeric text leaves
            // the bar unchanged because the parse exception is caught.
            float parseFloat = Float.parseFloat(value);
            // Scroll changes restyle lin_chasing only while isChasing is true.
            if (activity.isChasing) {
                // fade the top bar in over the first 100dp of scrolling
                if (parseFloat <= activity.getResources().getDimensionPixelSize(R.dimen.dp_100)) {
                    // Zero is handled separately so the top of the page shows a transparent bar,
                    // not black at alpha 0.
                    if (parseFloat == 0.0F) {
                        activity.lin_chasing.setBackgroundResource(R.color.transparent);
                        activity.lin_chasing.setAlpha(1.0F);
                    } else {
                        activity.lin_chasing.setBackgroundResource(R.color.black);
                        // Alpha grows linearly with the offset. If dp_100 resolves to 300 px, a
                        // scroll of 150 gives alpha 0.5 on black, and 300 gives 1.0.
                        activity.lin_chasing.setAlpha(parseFloat
                                / activity.getResources().getDimensionPixelSize(R.dimen.dp_100));
                    }
                } else {
                    // Beyond the threshold, the bar stays fully opaque black.
                    activity.lin_chasing.setBackgroundResource(R.color.black);
                    activity.lin_chasing.setAlpha(1.0F);
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openEduCourse(String value) {
        try {
            if (!TextUtils.isEmpty(value)) {
                MxmsdetailsActivity.startBySchool(activity, "" + value, "");
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openPageWithType(String value) {
        activity.tw_web_view.post(new JumpTask(this, value));
    }

    @Override
    public void openUserInfoEditor() {
        activity.tw_web_view.post(new EditDataAfterLoginTask(this));
    }

    @Override
    public void setShareData(String value) {
        activity.tw_web_view.post(new ShareDialogTask(this, value));
    }

    @Override
    public void openEduLive(String value) {
        try {
            if (!TextUtils.isEmpty(value)) {
                // A non-empty value opens ExoSportsDateLiveActivity with the fixed integer 19,
                // directly rather than posted.
                ExoSportsDateLiveActivity.startLive(activity, value, 19);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTokenInvalidWith(String content) {
        activity.tw_web_view.post(new LoginReloadTask(this, content));
    }

    @Override
    public void submitEduUnit(String data) {
    }
}

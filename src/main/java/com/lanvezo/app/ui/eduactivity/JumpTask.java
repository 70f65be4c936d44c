/*
 * Parses a jump request sent by the web page into an EduWebJumpBean and opens the screen its jump
 * type selects. Where a type has several target screens, the AppConfig mode picks one. Types 1 and
 * 4 open a full-screen or details screen. Type 2 first stores fields in CastManager and then opens
 * a details screen chosen by mode. Type 3 opens the shop, 5 and 6 open WebWActivity pages, and 55
 * handles live content. Unknown types and JSON that fails to parse lead to no navigation.
 */
package com.lanvezo.app.ui.eduactivity;

import android.text.TextUtils;
import android.util.Log;

import com.lanvezo.app.model.eduBean.EduWebJumpBean;
import com.lanvezo.app.ui.BpShopActivity;
import com.lanvezo.app.ui.ChildNewVideoDetailsActivity;
import com.lanvezo.app.ui.NewVideoDetailsActivity;
import com.lanvezo.app.ui.eld.EldVideoDetailsActivity;
import com.lanvezo.app.video.TestFullScreenActivity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import app.util.AppConfig;
import app.util.CastManager;

/**
 * 解析H5传入的跳转数据并进入对应页面。
 */
public class JumpTask implements Runnable {
    /**
     * The bridge's activity serves as the launch context and supplies modelType, originalUrl,
     * pageTitle and getLiveInfo.
     */
    public final WebJsBridge bridge;
    /**
     * Raw jump JSON from the page; it may be null or empty.
     */
    public final String json;

    public JumpTask(WebJsBridge bridge, String json) {
        this.bridge = bridge;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            // Gson returns null for a null or empty string, so that input, like a missing jump
            // type, ends the task with no navigation.
            EduWebJumpBean eduWebJumpBean = new Gson().fromJson(json, EduWebJumpBean.class);
            // This null check on jumpType is what lets every branch below call equals on it
            // directly.
            if (eduWebJumpBean == null || eduWebJumpBean.getJumpType() == null) {
                return;
            }
            // Types 1 and 4 share one branch. Outside mode four, both go to TestFullScreenActivity
            // with the same arguments. In mode four, each gets its own EldVideoDetailsActivity
            // call.
            if (eduWebJumpBean.getJumpType().equals("1") || eduWebJumpBean.getJumpType().equals("4")) {
                if (!AppConfig.isModeFour()) {
                    TestFullScreenActivity.startWithJumpType(bridge.activity, "", eduWebJumpBean.getJumpId(), eduWebJumpBean.getJumpType(), eduWebJumpBean.getCode());
                } else if (eduWebJumpBean.getJumpType().equals("1")) {
                    // Type 1 passes jumpId as the sixth argument and "1". Type 4 below instead
                    // passes titleId and jumpId as the fourth and fifth arguments, leaves the
                    // sixth empty, and passes "2".
                    EldVideoDetailsActivity.start(bridge.activity, eduWebJumpBean.getJumpType(), eduWebJumpBean.getCode(), "", "", eduWebJumpBean.getJumpId(), bridge.activity.modelType, "1", "web页面", "com.lanvezo.app.ui.eduactivity.WebWActivity");
                } else if (eduWebJumpBean.getJumpType().equals("4")) {
                    EldVideoDetailsActivity.start(bridge.activity, eduWebJumpBean.getJumpType(), eduWebJumpBean.getCode(), eduWebJumpBean.getTitleId(), eduWebJumpBean.getJumpId(), "", bridge.activity.modelType, "2", "web页面", "com.lanvezo.app.ui.eduactivity.WebWActivity");
                }
            } else if (eduWebJumpBean.getJumpType().equals("2")) {
                // Type 2 first copies celebrity_id, celebrity_name and refer_module into
                // CastManager as mac, device type and last title, so they are set whichever mode
                // branch follows.
                CastManager.getInstance().setMac(eduWebJumpBean.getCelebrity_id());
                CastManager.getInstance().setDeviceType(eduWebJumpBean.getCelebrity_name());
                CastManager.getInstance().setLastTitle(eduWebJumpBean.getRefer_module());
                // Modes are checked in the order two, three, four, so the first one that holds
                // wins. If none holds, the default branch runs.
                if (AppConfig.isModeTwo()) {
                    ChildNewVideoDetailsActivity.startPayDetails(bridge.activity, eduWebJumpBean.getJumpId(), eduWebJumpBean.getTitleId(), eduWebJumpBean.getTitle(), eduWebJumpBean.getJumpType(), eduWebJumpBean.getCode(), "web页面", eduWebJumpBean.getRefer_module(), "com.lanvezo.app.ui.eduactivity.WebWActivity", "");
                } else if (AppConfig.isModeThree()) {
                    // Appending "" turns jumpId into a String whatever its declared type.
                    ThirdPartyClassDetailsActivity.startWithTitleAndH5Flag(bridge.activity, eduWebJumpBean.getJumpId() + "", eduWebJumpBean.getTitleId(), true);
                } else if (AppConfig.isModeFour()) {
                    // Uses the same argument layout as type 4 above, except that refer_module
                    // replaces the fixed "web页面" label.
                    EldVideoDetailsActivity.start(bridge.activity, eduWebJumpBean.getJumpType(), eduWebJumpBean.getCode(), eduWebJumpBean.getTitleId(), eduWebJumpBean.getJumpId(), "", bridge.activity.modelType, "2", eduWebJumpBean.getRefer_module(), "com.lanvezo.app.ui.eduactivity.WebWActivity");
                } else {
                    // Default branch: it logs the page URL and title, then stores originalUrl as
                    // carrier name and pageTitle as both channel code and device code in
                    // CastManager before opening details.
                    Log.e("jumpImmersive", bridge.activity.originalUrl + "---" + bridge.activity.pageTitle);
                    CastManager.getInstance().setCarrierName(bridge.activity.originalUrl);
                    CastManager.getInstance().setChannelCode(bridge.activity.pageTitle);
                    CastManager.getInstance().setDeviceCode(bridge.activity.pageTitle);
                    // An appType of "1" opens details from jumpId alone. Any other value, null
                    // included, also passes titleId, title, jumpType and code.
                    if ("1".equals(eduWebJumpBean.getAppType())) {
                        NewVideoDetailsActivity.startDetailsByArgs(bridge.activity, "", eduWebJumpBean.getJumpId(), "", "web页面", eduWebJumpBean.getRefer_module(), "com.lanvezo.app.ui.eduactivity.WebWActivity", "");
                    } else {
                        NewVideoDetailsActivity.startDetailsWithJump(bridge.activity, eduWebJumpBean.getJumpId(), eduWebJumpBean.getTitleId(), eduWebJumpBean.getTitle(), eduWebJumpBean.getJumpType(), eduWebJumpBean.getCode(), "web页面", eduWebJumpBean.getRefer_module(), "com.lanvezo.app.ui.eduactivity.WebWActivity", "");
                    }
                }
            } else if (eduWebJumpBean.getJumpType().equals("3")) {
                // Types 3, 5, 6 and 55 all take urlAddress; type 3 hands it straight to
                // BpShopActivity.
                BpShopActivity.openShop(bridge.activity, eduWebJumpBean.getUrlAddress());
            } else if (eduWebJumpBean.getJumpType().equals("5")) {
                // Types 5 and 6 both open urlAddress in WebWActivity. They differ only in the
                // fixed title and the last flag, which is false for 5 and true for 6.
                WebWActivity.startWithChasing(bridge.activity, eduWebJumpBean.getUrlAddress(), "会员中心", 1, false, false);
            } else if (eduWebJumpBean.getJumpType().equals("6")) {
                WebWActivity.startWithChasing(bridge.activity, eduWebJumpBean.getUrlAddress(), "我的权益", 1, false, true);
            } else if (eduWebJumpBean.getJumpType().equals("55")) {
                // For type 55, an empty or null urlAddress makes the activity call getLiveInfo
                // with jumpId; otherwise the URL is launched full screen with the bean's title.
                if (TextUtils.isEmpty(eduWebJumpBean.getUrlAddress())) {
                    bridge.activity.getLiveInfo(eduWebJumpBean.getJumpId());
                } else {
                    TestFullScreenActivity.launchByUrl(bridge.activity, eduWebJumpBean.getUrlAddress(), eduWebJumpBean.getTitle(), true);
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Turns a JSON jump request from the web page into navigation. It parses an EduWebJumpBean and
 * picks a destination by its jumpType string, and inside some types by which AppConfig mode is
 * active. Types 1 and 4 open a video screen. Type 2 stores referral data in CastManager and opens
 * a details screen. Type 3 opens a shop, types 5 and 6 open web pages, and type 55 opens a live
 * page; any other type does nothing. It runs on the UI thread after
 * WebhalfJsBridge.openPageWithType posts it.
 */
package com.lanvezo.app.ui;

import android.text.TextUtils;
import android.util.Log;

import app.util.AppConfig;
import app.util.CastManager;
import com.lanvezo.app.model.eduBean.EduWebJumpBean;
import com.lanvezo.app.ui.eduactivity.ThirdPartyClassDetailsActivity;
import com.lanvezo.app.ui.eduactivity.WebWActivity;
import com.lanvezo.app.ui.eld.EldVideoDetailsActivity;
import com.lanvezo.app.video.TestFullScreenActivity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class JumpBeanNavigationRunnable implements Runnable {
    public final WebhalfJsBridge jsBridge;
    /**
     * Raw JSON from the page, parsed only when run() executes.
     */
    public final String json;

    public JumpBeanNavigationRunnable(WebhalfJsBridge jsBridge, String json) {
        this.jsBridge = jsBridge;
        this.json = json;
    }

    @Override
    public void run() {
        EduWebJumpBean eduWebJumpBean = null;
        try {
            // Gson returns null for null or empty input, and the check below skips that case and
            // a missing jumpType, since equals is called on it. Only JsonSyntaxException is
            // caught here.
            eduWebJumpBean = new Gson().fromJson(json, EduWebJumpBean.class);
            if (eduWebJumpBean != null && eduWebJumpBean.getJumpType() != null) {

                if (eduWebJumpBean.getJumpType().equals("1") || eduWebJumpBean.getJumpType().equals("4")) {

                    // Mode four keeps types 1 and 4 apart; every other mode sends both to
                    // TestFullScreenActivity.
                    if (AppConfig.isModeFour()) {
                        if (eduWebJumpBean.getJumpType().equals("1")) {
                            // Type 1 leaves the fourth and fifth arguments empty and puts the
                            // jumpId sixth with the flag "1". Type 4 below passes titleId and
                            // jumpId fourth and fifth, an empty sixth, and "2".
                            EldVideoDetailsActivity.start(jsBridge.activity, eduWebJumpBean.getJumpType(), eduWebJumpBean.getCode(),
                                    "", "", eduWebJumpBean.getJumpId() + "", jsBridge.activity.modelType, "1", "web页面", "com.lanvezo.app.ui.eduactivity.WebWActivity");
                        } else if (eduWebJumpBean.getJumpType().equals("4")) {
                            EldVideoDetailsActivity.start(jsBridge.activity, eduWebJumpBean.getJumpType(), eduWebJumpBean.getCode(),
                                    eduWebJumpBean.getTitleId(), eduWebJumpBean.getJumpId() + "", "", jsBridge.activity.modelType, "2", "web页面", "com.lanvezo.app.ui.eduactivity.WebWActivity");
                        }
                    } else {
                        // Appending "" turns each value into text; if a getter returns null, the
                        // argument becomes the string "null".
                        TestFullScreenActivity.startWithJumpType(jsBridge.activity, "", eduWebJumpBean.getJumpId() + "", eduWebJumpBean.getJumpType() + "", eduWebJumpBean.getCode() + "");
                    }
                } else if (eduWebJumpBean.getJumpType().equals("2")) {
                    Log.e("event_name", eduWebJumpBean.getRefer_event_name() + "--");
                    // The four CastManager values are set before any mode branch below, so they
                    // are in place whichever details screen opens.
                    CastManager.getInstance().setDeviceCode(eduWebJumpBean.getRefer_event_name());
                    CastManager.getInstance().setMac(eduWebJumpBean.getCelebrity_id());
                    CastManager.getInstance().setDeviceType(eduWebJumpBean.getCelebrity_name());
                    CastManager.getInstance().setLastTitle(eduWebJumpBean.getRefer_module());
                    // Modes are tested in order two, three, four, and only the first match is
                    // used; the fallback then splits on appType.
                    if (AppConfig.isModeTwo()) {
                        ChildNewVideoDetailsActivity.startPayDetails(jsBridge.activity, eduWebJumpBean.getJumpId() + "", eduWebJumpBean.getTitleId(), eduWebJumpBean.getTitle() + "",
                                eduWebJumpBean.getJumpType() + "", eduWebJumpBean.getCode() + "", "web页面", eduWebJumpBean.getRefer_module(), "com.lanvezo.app.ui.eduactivity.WebWActivity", "");
                    } else if (AppConfig.isModeThree()) {
                        ThirdPartyClassDetailsActivity.startWithTitleAndH5Flag(jsBridge.activity, eduWebJumpBean.getJumpId() + "", eduWebJumpBean.getTitleId(), true);
                    } else if (AppConfig.isModeFour()) {
                        EldVideoDetailsActivity.start(jsBridge.activity, eduWebJumpBean.getJumpType(), eduWebJumpBean.getCode(),
                                eduWebJumpBean.getTitleId(), eduWebJumpBean.getJumpId() + "", "", jsBridge.activity.modelType, "2", eduWebJumpBean.getRefer_module(), "com.lanvezo.app.ui.eduactivity.WebWActivity");
                    } else {
                        if ("1".equals(eduWebJumpBean.getAppType())) {
                            // Here jumpId is passed as is, without the "" append used by the other
                            // calls.
                            NewVideoDetailsActivity.startDetailsByArgs(jsBridge.activity, "", eduWebJumpBean.getJumpId(), "", "web页面", eduWebJumpBean.getRefer_module(), "com.lanvezo.app.ui.eduactivity.WebWActivity", "");

                        } else {
                            NewVideoDetailsActivity.startDetailsWithJump(jsBridge.activity, eduWebJumpBean.getJumpId() + "", eduWebJumpBean.getTitleId(), eduWebJumpBean.getTitle() + "",
                                    eduWebJumpBean.getJumpType() + "", eduWebJumpBean.getCode() + "", "web页面", eduWebJumpBean.getRefer_module(), "com.lanvezo.app.ui.eduactivity.WebWActivity", "");
                        }
                    }
                } else if (eduWebJumpBean.getJumpType().equals("3")) {
                    BpShopActivity.openShop(jsBridge.activity, eduWebJumpBean.getUrlAddress());
                } else if (eduWebJumpBean.getJumpType().equals("5")) {
                    // Types 5 and 6 open the same WebWActivity with different titles and a
                    // different last flag: false for 5, true for 6.
                    WebWActivity.startWithChasing(jsBridge.activity, eduWebJumpBean.getUrlAddress(), "会员中心", 1, false, false);
                } else if (eduWebJumpBean.getJumpType().equals("6")) {
                    WebWActivity.startWithChasing(jsBridge.activity, eduWebJumpBean.getUrlAddress(), "我的权益", 1, false, true);
                } else if (eduWebJumpBean.getJumpType().equals("55")) {
                    // Type 55 opens the live item by jumpId when no url is given; otherwise it
                    // plays the url in TestFullScreenActivity.
                    if (TextUtils.isEmpty(eduWebJumpBean.getUrlAddress())) {
                        jsBridge.activity.openLiveInfoById(eduWebJumpBean.getJumpId());
                    } else {
                        TestFullScreenActivity.launchByUrl(jsBridge.activity, eduWebJumpBean.getUrlAddress(), eduWebJumpBean.getTitle(), true);
                    }
                }

            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();

        }


    }
}

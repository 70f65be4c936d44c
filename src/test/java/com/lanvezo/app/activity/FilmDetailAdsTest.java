/*
 * Checks FilmDetailActivity's pre-roll and pause ads against a local server started with the
 * filmdetail folder. setUp prepares the application's services and points BaseRequest.apiHost at
 * the server; tearDown restores the host, stops the server and closes any loading dialog. The test
 * watches the countdown view from the activity's creation, taps through the ad, the countdown and
 * the membership offer on the first tick, then checks the pause ad around controller.pause().
 */
package com.lanvezo.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import app.util.AppConfig;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.dialog.LoadingDialogUtil;
import com.lanvezo.app.request.BaseRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import server.StubServer;
import testing.LocalServer;

/** The film detail screen's ads, run by FilmDetailActivityAdHelper from the program detail's ad reply. */
@RunWith(RobolectricTestRunner.class)
public class FilmDetailAdsTest {

    private StubServer server;
    private String apiHost;

    @Before
    public void setUp() throws Exception {
        // The native library directory is pointed at the app's cache directory before services
        // start.
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getCacheDir().getPath();
        // The ISYS flag is stored as true before initAppServices runs.
        AppConfig.store.putBoolean("ISYS", true);
        BesApplication.getInstance().initAppServices();
        server = LocalServer.start("filmdetail");
        // apiHost is static and shared by every test in the process, so the old value is kept for
        // tearDown to put back.
        apiHost = BaseRequest.apiHost;
        BaseRequest.apiHost = server.url();
    }

    @After
    public void tearDown() {
        BaseRequest.apiHost = apiHost;
        LocalServer.stop(server);
        LoadingDialogUtil.dismiss();
    }

    /**
     * Opened as the search results open it: the pre-roll of the ad reply covers the player and
     * counts down from 10 to 1; tapped while it shows, it opens its link, and its countdown offers
     * membership. Then the ad goes; when the screen pauses, the pause ad shows, and its play button
     * hides it again.
     */
    @Test
    public void preRollCountsDownAndPauseAdShowsOnPause() throws Exception {
        // Filled by the watcher on the main looper and read only after idleUntil returns.
        List<String> ticks = new ArrayList<>();
        List<Intent> opened = new ArrayList<>();
        List<String> offers = new ArrayList<>();
        // The countdown runs as soon as the replies are in, so the screen is watched from its creation.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Callbacks() {
            @Override
            public void onActivityPostCreated(Activity activity, Bundle state) {
                // The cast holds because FilmDetailActivity is the only activity created while
                // this callback is registered.
                FilmDetailActivity detail = (FilmDetailActivity) activity;
                View preAd = detail.findViewById(R.id.ad_pre_v);
                TextView countdown = detail.findViewById(R.id.ad_time_textview);
                countdown.addTextChangedListener(new TextWatcher() {
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    public void afterTextChanged(Editable s) {
                        // Each new text is recorded; a tick gets the (hidden) suffix when the
                        // pre-roll is not shown or adPlaying is false, so the equality checks
                        // below also prove the ad was visible.
                        ticks.add(s + (preAd.isShown() && detail.adPlaying ? "" : " (hidden)"));
                        // Only the first tick runs the taps, while the ad still shows; the nine
                        // later ticks just record.
                        if (ticks.size() == 1) {
                            preAd.performClick();
                            // The pre-roll's click must have started an activity; its intent is
                            // kept for the data string check.
                            opened.add(shadowOf(detail).getNextStartedActivity());
                            countdown.performClick();
                            // The countdown's click must raise a dialog, and the latest dialog is
                            // taken as the offer.
                            Dialog offer = ShadowDialog.getLatestDialog();
                            offers.add(((TextView) offer.findViewById(R.id.dlg_title)).getText().toString());
                            // Confirming the offer must start the next activity, checked below as
                            // the login screen.
                            offer.findViewById(R.id.dlg_btn_ok).performClick();
                            opened.add(shadowOf(detail).getNextStartedActivity());
                        }
                    }
                });
            }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilmDetailActivity.class);
        intent.putExtra("vid", "1001");
        intent.putExtra("image", "");
        intent.putExtra("name", "山河");
        ActivityController<FilmDetailActivity> controller =
                Robolectric.buildActivity(FilmDetailActivity.class, intent).setup();
        FilmDetailActivity detail = controller.get();
        View preAd = detail.findViewById(R.id.ad_pre_v);

        // Ten ticks cover 10 down to 1, and the pre-roll must be hidden by then.
        assertTrue(LocalServer.idleUntil(() -> ticks.size() == 10 && !preAd.isShown()));
        assertEquals("会员免广告 10秒", ticks.get(0));
        assertEquals("会员免广告 1秒", ticks.get(9));
        assertEquals("http://127.0.0.1:9/ad", opened.get(0).getDataString());
        assertEquals("开通会员免广告", offers.get(0));
        assertEquals(LoginActivity.class.getName(), opened.get(1).getComponent().getClassName());
        assertFalse(detail.adPlaying);

        View pauseAd = detail.findViewById(R.id.ad_pause_v);
        assertFalse(pauseAd.isShown());
        // Pausing the controller alone, with no click, must bring up the pause ad.
        controller.pause();
        assertTrue("the pause ad shows on pause", pauseAd.isShown());
        assertTrue(detail.pauseAdPlaying);
        // The play image inside the pause ad hides it and clears pauseAdPlaying.
        pauseAd.findViewById(R.id.ad_play_image).performClick();
        assertFalse(pauseAd.isShown());
        assertFalse(detail.pauseAdPlaying);
    }

    /** Only the callback the test needs. */
    private abstract static class Callbacks implements Application.ActivityLifecycleCallbacks {
        /**
         * Empty bodies for every abstract callback let the anonymous subclass override only
         * onActivityPostCreated, a default method of the interface.
         */
        public void onActivityCreated(Activity a, Bundle b) {
        }

        public void onActivityStarted(Activity a) {
        }

        public void onActivityResumed(Activity a) {
        }

        public void onActivityPaused(Activity a) {
        }

        public void onActivityStopped(Activity a) {
        }

        public void onActivitySaveInstanceState(Activity a, Bundle b) {
        }

        public void onActivityDestroyed(Activity a) {
        }
    }
}

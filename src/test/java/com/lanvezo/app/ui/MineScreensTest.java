/*
 * Opens screens from the mine tab and the settings screen by tapping the views a user would tap,
 * then builds each started activity from the intent the app recorded, through next. tap resets
 * lastClickTime before each click so the app's fast-tap check does not drop it. waitFor polls
 * until a failed request reaches the UI, and LocalServer serves replies where a test needs data.
 * The points and about tests put the login state and qqAppId back in finally.
 */
package com.lanvezo.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.ui.WaitingDialog;
import app.util.AppUtils;
import app.util.AppConfig;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.ui.activity.AdultActivity;
import com.lanvezo.app.ui.fragment.HistorychannelFragment;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.StubServer;
import testing.LocalServer;

/** Screens of the mine tab and of the settings screen, opened by the entries a user taps. */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {

    @Before
    public void consentGiven() {
        // Points nativeLibraryDir at the cache directory so code that reads it gets a real path
        // under Robolectric.
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getCacheDir().getPath();
        // Stores true under ISYS before the services start, as the other screen tests do.
        AppConfig.store.putBoolean("ISYS", true);
        ((BesApplication) RuntimeEnvironment.getApplication()).initAppServices();
        // a fresh start: no tap yet (the app keeps the last tap time in a static)
        AppUtils.lastClickTime = 0;
    }

    @After
    public void closeLoadingDialog() {
        WaitingDialog.dismissDialog();
    }

    /** Starts the screen the last tap asked for, from the intent the app built. */
    private static <T extends Activity> T next(Class<T> screen) {
        // Reads from the application's shadow, not an activity's, so a start made from any screen
        // built in the test is found and removed.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("a screen was started", intent);
        // The class name is checked before anything is built, so a tap that opened the wrong
        // screen fails with a clear message.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Requests fail on another thread (nothing listens on the test address); wait for the answer. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds of 50 ms sleep and 100 ms of looper time, about 5 s in all; the loop
        // stops as soon as done holds.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        // Checked once more after the loop, so a condition that never came true fails the test.
        assertTrue(done.getAsBoolean());
    }

    /** A user's tap, a while after the last one. */
    private static void tap(View view) {
        AppUtils.lastClickTime = 0; // the app drops taps that come too fast; this one comes later
        // performClick returns false when no click listener ran, so tapping a view without one
        // fails here.
        assertTrue(view.performClick());
        ShadowLooper.idleMainLooper();
    }

    private static View mineTab() {
        // Each call builds a new AdultActivity, so no test shares a tab host with another.
        AdultActivity activity = Robolectric.buildActivity(AdultActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // Switches to the mine tab and idles the looper so mineFragment's view exists before it is
        // read.
        activity.selectTab("personalCenter");
        ShadowLooper.idleMainLooper();
        return activity.mineFragment.getView();
    }

    private static SetActivity settings() {
        // SetActivity needs no extras; it is built with an empty intent.
        SetActivity activity = Robolectric.buildActivity(SetActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void playHistoryFromMineOpensTheVideoTabAndStaysOutOfEditModeWhileEmpty() {
        // ll_play is the play-history entry of the mine tab.
        tap(mineTab().findViewById(R.id.ll_play));
        NewHistoryActivity history = next(NewHistoryActivity.class);
        assertEquals("视频", history.selectedTabName);
        // The history screen holds two pages, and the video page is the one selected.
        assertEquals(2, history.viewPager.getAdapter().getCount());
        // nothing to edit yet: the tap leaves the screen out of edit mode
        tap(history.tv_edit);
        // editMode is set by the tap, yet tv_edit does not switch to 取消 while the list is empty.
        assertTrue(history.editMode);
        assertFalse("取消".contentEquals(history.tv_edit.getText()));
    }

    /** The channel history, pulled down after its first load failed: in edit mode only the ticked row is deleted. */
    @Test
    public void channelHistoryPulledAfterAFailedLoadDeletesOnlyTheTickedRow() throws Exception {
        tap(mineTab().findViewById(R.id.ll_play));
        NewHistoryActivity history = next(NewHistoryActivity.class);
        history.viewPager.setCurrentItem(1); // a swipe to the 频道 page
        ShadowLooper.idleMainLooper();
        // The fragment is reached through the activity's field, since the pager created it when
        // the page was selected.
        HistorychannelFragment channel = history.historyChannelFragment;
        // The server starts only after this, so the first load is the failed one the test name
        // refers to.
        waitFor(() -> channel.ll_no.getVisibility() == View.VISIBLE); // nothing listens yet
        StubServer server = LocalServer.start("historychannel");
        try {
            // The pull-down runs the load again, now against the historychannel replies.
            channel.refreshLayout.autoRefresh();
            // The reply fills the list with two rows.
            assertTrue(LocalServer.idleUntil(() -> channel.historyList.size() == 2));
            // One more second of looper time before the taps.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            tap(history.tv_edit);
            // Ticks the row at position 0 only, after edit mode has been switched on.
            tap(channel.rv.findViewHolderForAdapterPosition(0).itemView);
            // lindel is the delete button of the channel page.
            tap(channel.getView().findViewById(R.id.lindel));
            // Waits until a request to /poc/del has been seen.
            assertTrue(LocalServer.idleUntil(() -> String.join("\n", server.requests()).contains("/poc/del")));
            String requests = String.join("\n", server.requests());
            // h1 appears in the requests and h2 never does, so only the ticked first row is sent
            // for deletion; on failure the message prints the requests.
            assertTrue(requests, requests.contains("h1") && !requests.contains("h2"));
        } finally {
            // Pending requests are finished before the server stops.
            LocalServer.finishRequests();
            LocalServer.stop(server);
        }
    }

    @Test
    public void pointsFromMineOpenTheAcquisitionRecords() {
        // the points line shows only to a signed-in user
        AppConfig.store.putBoolean("user_login", true);
        // user_info holds a dt object with an id and a token, the user data this test needs for
        // the points line.
        AppConfig.store.putString("user_info", "{\"dt\":{\"id\":\"u1\",\"token\":\"t1\"}}");
        try {
            View points = mineTab().findViewById(R.id.tv_points);
            // isShown also needs every parent to be visible, so a hidden container would fail this
            // check.
            assertTrue(points.isShown());
            tap(points);
        } finally {
            // Login is cleared before the records screen is built; the start had already been
            // recorded, so next still finds it.
            AppConfig.store.putBoolean("user_login", false);
            AppConfig.store.remove("user_info");
        }
        PointsRecordsActivity records = next(PointsRecordsActivity.class);
        // opened without a type: the acquisition records come first and are selected
        assertEquals(2, records.viewPager.getAdapter().getCount());
        assertEquals(0, records.viewPager.getCurrentItem());
        assertEquals("获取记录", records.tabs.get(0).getName());
        // Only the first tab is marked selected.
        assertTrue(records.tabs.get(0).isIsselect());
        assertFalse(records.tabs.get(1).isIsselect());
    }

    @Test
    public void boundDevicesFromSettingsShowThePageLostStateWhenTheListFails() throws Exception {
        // rl_bing_devices is the bound-devices entry of the settings screen.
        tap(settings().rl_bing_devices);
        BindingdeviceActivity devices = next(BindingdeviceActivity.class);
        TextView title = devices.findViewById(R.id.tv_no);
        // Nothing answers, so the list request fails and tv_no shows the page-lost text.
        waitFor(() -> "页面走丢了".contentEquals(title.getText()));
        assertEquals(View.VISIBLE, devices.findViewById(R.id.ll_no).getVisibility());
    }

    @Test
    public void appearanceFromSettingsSwitchesSkinAndBackToTheSystem() {
        tap(settings().rl_skinpeeler);
        AppearancesettingsActivity appearance = next(AppearancesettingsActivity.class);
        // Choosing lin_black sets both ISSKIN and ISSDORXT to true and shows its mark.
        tap(appearance.findViewById(R.id.lin_black));
        assertTrue(AppConfig.store.getBoolean("ISSKIN", false));
        assertTrue(AppConfig.store.getBoolean("ISSDORXT", false));
        assertEquals(View.VISIBLE, appearance.findViewById(R.id.iv_black_line).getVisibility());
        // following the system again hides both marks
        tap(appearance.findViewById(R.id.lin_xitong));
        // Read with a default of true, so only a stored false passes this check.
        assertFalse(AppConfig.store.getBoolean("ISSDORXT", true));
        assertEquals(View.GONE, appearance.findViewById(R.id.iv_black_line).getVisibility());
        assertEquals(View.GONE, appearance.findViewById(R.id.iv_white_line).getVisibility());
    }

    @Test
    public void aboutFromSettingsShowsTheQqGroupOfTheServerConfig() {
        // qqAppId is static and shared by every test, so it is saved here and put back in finally.
        String saved = AppConfig.qqAppId;
        AppConfig.qqAppId = "712345678";
        try {
            tap(settings().ll_about);
            AboutActivity about = next(AboutActivity.class);
            // The QQ row shows when qqAppId is set, and qq_content carries its value.
            assertEquals(View.VISIBLE, about.findViewById(R.id.rl_qq).getVisibility());
            assertEquals("712345678", ((TextView) about.findViewById(R.id.qq_content)).getText().toString());
        } finally {
            AppConfig.qqAppId = saved;
        }
    }

    @Test
    public void cancellationFromSettingsAsksBeforeDeletingTheAccount() {
        tap(settings().rl_zx);
        CancellationaccountActivity cancel = next(CancellationaccountActivity.class);
        // The first tap on tv_cancellation only opens a confirm dialog.
        tap(cancel.findViewById(R.id.tv_cancellation));
        // getLatestDialog returns the most recently created dialog, here the confirm dialog.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(ask);
        assertTrue(ask.isShowing());
        assertEquals("注销账号", ((TextView) ask.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("确定注销", ((TextView) ask.findViewById(R.id.tv_confirm)).getText().toString());
    }

    @Test
    public void informationListFromSettingsShowsItsFiveSections() {
        tap(settings().tv_list);
        InformationlistActivity list = next(InformationlistActivity.class);
        // The list has five sections, the first named 基本信息, and the adapter shows all five.
        assertEquals(5, list.beans.size());
        assertEquals("基本信息", list.beans.get(0).getName());
        assertEquals(5, list.rv.getAdapter().getItemCount());
    }

    @Test
    public void blackListFromSettingsShowsThePageLostStateWhenTheListFails() throws Exception {
        // ll_black is the black-list entry of the settings screen.
        tap(settings().ll_black);
        BlackListActivity blackList = next(BlackListActivity.class);
        TextView state = blackList.findViewById(R.id.tv_no);
        waitFor(() -> "页面走丢了".contentEquals(state.getText()));
        assertEquals(View.VISIBLE, blackList.findViewById(R.id.ll_no).getVisibility());
    }

    @Test
    public void feedbackProgressFromHelpShowsThePageLostStateWhenTheListFails() throws Exception {
        // A host activity for HelpFeedbackActivity.launch, which records the start on it.
        AdultActivity host = Robolectric.buildActivity(AdultActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // the mine tab's service centre opens help and feedback this way
        HelpFeedbackActivity.launch(host);
        HelpFeedbackActivity help = next(HelpFeedbackActivity.class);
        // tv_progress opens the feedback history.
        tap(help.findViewById(R.id.tv_progress));
        FeedbackHistoryActivity progress = next(FeedbackHistoryActivity.class);
        TextView state = progress.findViewById(R.id.tv_no);
        // Nothing answers, so the list request fails and tv_no shows the page-lost text.
        waitFor(() -> "页面走丢了".contentEquals(state.getText()));
        assertEquals(View.VISIBLE, progress.findViewById(R.id.ll_no).getVisibility());
    }
}

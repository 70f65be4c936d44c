/*
 * Walks a signed-in user from the mine tab of AdultActivity into NoticeCenterActivity and on to
 * the comment, praise, focus, update and interaction message pages. tap, next and waitFor are
 * chained so that every click runs its posted work, every started intent is turned into a live
 * screen, and background results are polled for. Some tests start a LocalServer scenario for the
 * list requests and stop it in finally. Tests that start no server rely on the requests failing.
 */
package com.lanvezo.app.ui.newsactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.ui.WaitingDialog;
import app.ui2.MessageType;
import app.util.AppConfig;
import app.util.AppUtils;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.ui.activity.AdultActivity;
import com.lanvezo.app.ui.fragment.adultfragment.NewAdultMineFragment;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.scwang.smart.refresh.layout.constant.RefreshState;

/** The message centre a signed-in user opens from the mine tab, and the message pages it leads to. */
@RunWith(RobolectricTestRunner.class)
public class MessageScreensTest {

    @Before
    public void signedIn() {
        // Same app preparation as the other screen tests, plus user_login set to true so every
        // test starts signed in. The After method sets it back and dismisses any WaitingDialog
        // that is still open, so neither carries into the next test.
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getCacheDir().getPath();
        AppConfig.store.putBoolean("ISYS", true);
        ((BesApplication) RuntimeEnvironment.getApplication()).initAppServices();
        AppUtils.lastClickTime = 0;
        AppConfig.store.putBoolean("user_login", true);
    }

    @After
    public void signOutAndCloseLoadingDialog() {
        AppConfig.store.putBoolean("user_login", false);
        WaitingDialog.dismissDialog();
    }

    private static void tap(View view) {
        AppUtils.lastClickTime = 0; // the app drops taps that come too fast; this one comes later
        assertTrue(view.performClick());
        // Idling the main looper runs work the click posted before the caller checks its effects.
        ShadowLooper.idleMainLooper();
    }

    private static <T extends Activity> T next(Class<T> screen) {
        // Takes the oldest intent started anywhere in the application and checks that it targets
        // the expected class. The screen is then built from that same intent through setup, so
        // extras put on it by the previous screen reach the new one.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("a screen was started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs up to 100 rounds. Each round sleeps 50 ms of real time for background work and
        // advances the main looper by 100 ms so delayed posts run. That is about 5 s of wall time
        // and 10 s of looper time before the final assertion fails.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.getAsBoolean());
    }

    private static NoticeCenterActivity centreFromMine(int likes, int comments, int follows) {
        AdultActivity activity = Robolectric.buildActivity(AdultActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // The notice icon lives in the mine fragment, so that tab is selected first. The unread
        // counts are written straight into the fragment's fields before the tap that opens the
        // centre.
        activity.selectTab("personalCenter");
        ShadowLooper.idleMainLooper();
        NewAdultMineFragment mine = activity.mineFragment;
        mine.likeUnreadNum = likes;
        mine.commentUnreadNum = comments;
        mine.followUnreadNum = follows;
        tap(mine.getView().findViewById(R.id.iv_notice));
        return next(NoticeCenterActivity.class);
    }

    @Test
    public void centreShowsTheUnreadCountsAndOpeningCommentsClearsTheirBadge() {
        NoticeCenterActivity centre = centreFromMine(120, 3, 0);
        // 120 is shown capped as 99+, 3 is shown as is, and a follow count of 0 hides that badge.
        assertEquals("99+", centre.tv_parise_num.getText().toString());
        assertEquals("3", centre.tv_comment_num.getText().toString());
        assertEquals(View.GONE, centre.tv_focus_num.getVisibility());

        tap(centre.findViewById(R.id.rl_comment));
        // Tapping the comment row clears its badge and sets commentCount to 0; the comment page
        // must then be started and still open.
        assertEquals(View.GONE, centre.tv_comment_num.getVisibility());
        assertEquals(0, centre.commentCount);
        NoticeCommentActivity comments = next(NoticeCommentActivity.class);
        assertFalse(comments.isFinishing());
    }

    @Test
    public void praiseAndFollowRowsOpenTheirPages() {
        NoticeCenterActivity centre = centreFromMine(0, 0, 0);
        tap(centre.findViewById(R.id.rl_parise));
        assertFalse(next(NoticePraiseActivity.class).isFinishing());
        tap(centre.findViewById(R.id.rl_focus));
        assertFalse(next(NoticeFocusActivity.class).isFinishing());
    }

    @Test
    public void updatePagesShowTheirEmptyPanelWhenTheListFails() throws Exception {
        NoticeCenterActivity centre = centreFromMine(0, 0, 0);
        // No local server runs in this test, so each page's list request fails. lastClickTime is
        // zeroed before each launch so none of the quick launches is dropped.
        AppUtils.lastClickTime = 0;
        VipnoticeActivity.launch(centre, MessageType.VIP_NOTICE);
        Activity vip = next(VipnoticeActivity.class);
        AppUtils.lastClickTime = 0;
        SpotUpdateActivity.launch(centre, MessageType.SPOT_UPDATE);
        Activity spots = next(SpotUpdateActivity.class);
        AppUtils.lastClickTime = 0;
        CustomMessageActivity.start(centre, MessageType.CUSTOM_MESSAGE);
        Activity custom = next(CustomMessageActivity.class);
        // Each page is polled until its tv_no text turns to the error text, and then its ll_no
        // panel must be visible.
        for (Activity page : new Activity[] {vip, spots, custom}) {
            TextView state = page.findViewById(R.id.tv_no);
            waitFor(() -> "页面走丢了".contentEquals(state.getText()));
            assertEquals(View.VISIBLE, page.findViewById(R.id.ll_no).getVisibility());
        }
    }

    /** 全部已读 in the centre's bar marks every kind read (msgType -1), and all the unread badges go. */
    @Test
    public void markAllReadClearsEveryBadge() throws Exception {
        server.StubServer server = testing.LocalServer.start("lists");
        try {
            // Counts of 5, 3 and 2 make all three badges visible at first, so waiting for all of
            // them to be GONE shows the read-all action took effect.
            NoticeCenterActivity centre = centreFromMine(5, 3, 2);
            assertTrue(testing.Screen.texts(centre.getWindow().getDecorView()).contains("全部已读"));
            tap(centre.findViewById(R.id.tv_title));
            waitFor(() -> centre.tv_parise_num.getVisibility() == View.GONE
                    && centre.tv_comment_num.getVisibility() == View.GONE && centre.tv_focus_num.getVisibility() == View.GONE);
            // The server's request log must hold a read call carrying -1, so the badges went
            // together with a request to the server.
            assertTrue(server.requests().stream().anyMatch(r -> r.contains("internalMessage/read") && r.contains("-1")));
        } finally {
            testing.LocalServer.stop(server);
        }
    }

    /** A pull-up that fails on the likes page leaves that page to the next pull-up. */
    @Test
    public void likesPageAsksAgainForAPageThatFailed() throws Exception {
        server.StubServer server = testing.LocalServer.start("notices-paged");
        try {
            NoticeCenterActivity centre = centreFromMine(0, 0, 0);
            tap(centre.findViewById(R.id.rl_parise));
            NoticePraiseActivity likes = next(NoticePraiseActivity.class);
            // One message means the first page has loaded. Stopping the server right after makes
            // the next pull-up fail.
            waitFor(() -> likes.messages.size() == 1);
            testing.LocalServer.finishRequests();
            testing.LocalServer.stop(server); // the network fails the next page
            // Waits for the layout to settle. A pull-up must then go to Loading and back to None
            // once its request has failed.
            waitFor(() -> likes.refreshLayout.getState() == RefreshState.None);
            assertTrue(likes.refreshLayout.autoLoadMore());
            waitFor(() -> likes.refreshLayout.getState() == RefreshState.Loading);
            waitFor(() -> likes.refreshLayout.getState() == RefreshState.None);
            // The server restarts with the same scenario; from here server refers to the new
            // instance, which finally stops.
            server = testing.LocalServer.start("notices-paged");
            server.StubServer again = server;
            assertTrue(likes.refreshLayout.autoLoadMore());
            waitFor(() -> likes.messages.size() == 2);
            // The first request the restarted server sees must carry page 1, so the failed pull-up
            // did not move the page on. The whole request log is the failure message.
            assertTrue(again.requests().toString(), again.requests().get(0).contains("\"page\":1"));
        } finally {
            testing.LocalServer.stop(server);
        }
    }

    /** The screen comes back after a rotation with its interaction pages, and each page asks again for its own kind. */
    @Test
    public void interactionPagesComeBackAfterARotationEachForItsOwnKind() throws Exception {
        server.StubServer server = testing.LocalServer.start("notices-paged");
        try {
            org.robolectric.android.controller.ActivityController<NoticemessageActivity> screen =
                    Robolectric.buildActivity(NoticemessageActivity.class).setup();
            // Selecting the tab at index 1 makes its pages ask for msgType 3. Requests are
            // finished and counted before the rotation.
            tap(screen.get().rv_title.getChildAt(1)); // the 互动 tab
            waitFor(() -> server.requests().stream().anyMatch(r -> r.contains("\"msgType\":3")));
            testing.LocalServer.finishRequests();
            int before = server.requests().size();
            screen.recreate();
            // Only requests after the recorded count are searched, so the match must come from the
            // recreated screen.
            waitFor(() -> server.requests().stream().skip(before).anyMatch(r -> r.contains("\"msgType\":3")));
        } finally {
            testing.LocalServer.finishRequests();
            testing.LocalServer.stop(server);
        }
    }
}

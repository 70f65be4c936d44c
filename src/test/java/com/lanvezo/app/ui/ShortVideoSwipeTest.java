package com.lanvezo.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppConfig;
import app.util.CastManager;
import app.util.MainThreadHelper;
import app.util.AppUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.dialogfragment.MyVipDialogFragment;
import com.lanvezo.app.ui.activity.AdultActivity;
import com.jalletia.movi.videocontrol.NewTiktokViewControl;
import com.lanvezo.app.ui.fragment.adultfragment.AlbumTiktokSpotFragment;
import com.lanvezo.app.ui.fragment.adultfragment.NewTiktokSpotFragment;
import com.lanvezo.app.ui.fragment.adultfragment.RecommendFragment;
import com.lanvezo.app.view.PgcCommentDalogFragment;
import com.lanvezo.app.dialogfragment.ScreenprojectionDialogFragment;
import com.lanvezo.app.view.TouristPlayViewControl;
import com.lanvezo.media.player.ExoVideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.StubServer;
import testing.LocalServer;
import testing.Screen;

/** Short video: the spots tab's cards open the clip page; in an album a swipe moves the player to the next clip, and a like, a double tap and a follow play their icons. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoSwipeTest {

    private StubServer server;

    @Before
    public void start() throws Exception {
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getCacheDir().getPath();
        AppConfig.store.putBoolean("ISYS", true);
        ((BesApplication) RuntimeEnvironment.getApplication()).initAppServices();
        // a bus of its own: screens that earlier tests left open stay subscribed to the shared one
        MainThreadHelper.instance = null;
        server = LocalServer.start("shortvideo");
        // The platform player knows the two clips' addresses.
        for (String clip : new String[] {"t1", "t2"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://media.example/spots/" + clip + ".m3u8"),
                    new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        AppUtils.lastClickTime = 0;
    }

    @After
    public void stop() {
        LocalServer.stop(server);
        AppConfig.bannerTag = "";
        AppConfig.bannerTitle = "";
        AppConfig.store.putBoolean("user_login", false);
    }

    /** A finger's tap on the window at the middle of the part of {@code view} that shows on the screen. */
    private static void tapOnScreen(View window, View view) {
        tapOnScreen(window, view, 0, 0);
    }

    /** The same tap, {@code right} and {@code down} pixels away from that middle, as a finger lands beside a small icon. */
    private static void tapOnScreen(View window, View view, float right, float down) {
        Rect shown = new Rect();
        assertTrue(view.getGlobalVisibleRect(shown));
        float x = shown.exactCenterX() + right, y = shown.exactCenterY() + down;
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** The main pager slides to the tab as the screen is drawn, frame after frame. */
    private static void slideToTheTab(View window) {
        for (int frame = 0; frame < 2; frame++) {
            Screen.texts(window); // lays the window out at 1080x1920
            window.draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
    }

    @Test
    public void aTapOnASpotCardOpensItsClipPage() throws Exception {
        AppConfig.bannerTag = "{\"homeArea\":\"首页\",\"focus\":\"看点\"}";
        AppConfig.bannerTitle = "{\"homeArea\":\"1\",\"watchingFocus\":\"1\"}";
        AdultActivity main = Robolectric.buildActivity(AdultActivity.class).setup().get();
        main.selectTab("focus");
        assertTrue(LocalServer.idleUntil(() -> main.focusFragment.viewPager.getAdapter() != null));
        main.focusFragment.viewPager.setCurrentItem(1, false); // the 推荐 tab
        RecommendFragment recommended = main.focusFragment.recommendFragment;
        RecyclerView cards = recommended.recyclerView;
        assertTrue(LocalServer.idleUntil(() -> cards.getChildCount() > 0));
        View window = main.getWindow().getDecorView();
        slideToTheTab(window);
        assertTrue(LocalServer.idleUntil(() -> !recommended.isLoading)); // no next page on its way
        Screen.texts(window);
        assertEquals(recommended.xRefreshView.getHeight(), cards.getHeight()); // the pull header takes no room at rest
        AppUtils.lastClickTime = 0;
        tapOnScreen(window, cards.getChildAt(0));
        assertTrue(LocalServer.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null));
        Intent clip = shadowOf(main).getNextStartedActivity();
        assertEquals(TiktokSpotActivity.class.getName(), clip.getComponent().getClassName());
        assertEquals("ip1", clip.getStringExtra("ipId"));
        assertEquals("t1", clip.getStringExtra("titleAppId"));
    }

    /** Opens an album's clip list as a clip's album entry does, and waits until its first clip plays. */
    private static AlbumTiktokSpotFragment openAlbum() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AlbumTiktokSpotActivity.launch(host, "ip1", "t1", "c1");
        Intent intent = shadowOf(host).getNextStartedActivity();
        AlbumTiktokSpotActivity album = Robolectric.buildActivity(AlbumTiktokSpotActivity.class, intent).setup().visible().get();
        AlbumTiktokSpotFragment clips = null;
        for (Fragment fragment : album.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AlbumTiktokSpotFragment) {
                clips = (AlbumTiktokSpotFragment) fragment;
            }
        }
        AlbumTiktokSpotFragment list = clips;
        assertTrue(LocalServer.idleUntil(() -> list.spotList.size() == 2));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return list;
    }

    @Test
    public void aSwipeShowsAndPlaysTheNextClip() throws Exception {
        AlbumTiktokSpotFragment list = openAlbum();
        ExoVideoView first = list.videoView;
        assertEquals("https://media.example/spots/t1.m3u8", first.mCurrentUrl);

        list.recyclerView.smoothScrollToPosition(1);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(1, list.currentIndex);
        assertEquals("https://media.example/spots/t2.m3u8", list.videoView.mCurrentUrl);
        assertEquals(ExoVideoView.STATE_PLAYING, list.videoView.mCurrentPlayState);
    }

    @Test
    public void theAlbumListMarksThePlayingClipWithARunningAnimation() throws Exception {
        AlbumTiktokSpotFragment list = openAlbum();
        RecyclerView rows = list.albumDialog.recyclerView;
        assertTrue(LocalServer.idleUntil(() -> rows.findViewHolderForAdapterPosition(0) != null));
        android.widget.ImageView mark = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(com.lanvezo.app.R.id.iv_play);
        assertEquals(View.VISIBLE, mark.getVisibility());
        assertTrue(((AnimationDrawable) mark.getDrawable()).isRunning());
    }

    /** The like, comment and collect buttons lie over the clip; a finger's tap on like likes it and plays the liked icon. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a phone's 1080x1920
    public void aLikeTappedOnTheAlbumsScreenLikesTheClip() throws Exception {
        AppConfig.store.putBoolean("user_login", true);
        AppConfig.store.putString("user_info", "{\"dt\":{\"id\":\"u1\",\"token\":\"t1\"}}");
        AlbumTiktokSpotFragment list = openAlbum();
        View window = list.getActivity().getWindow().getDecorView();
        List<String> shown = Screen.texts(window); // lays the window out at 1080x1920
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("点赞", "抢首评", "收藏", "第一段")));
        tapOnScreen(window, list.tiktokControl.ll_praise);
        assertTrue(LocalServer.idleUntil(() -> list.spotList.get(0).isPraise()));
        assertTrue(list.tiktokControl.iv_praise.getDrawable() instanceof AnimationDrawable);
    }

    /** The album's clip list fills the page from its top, its top bar lies over the clip, and a finger's tap on search and back does their jobs. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a phone's 1080x1920
    public void theAlbumsTopBarLiesOverTheClipAndItsSearchAndBackWork() throws Exception {
        AlbumTiktokSpotFragment list = openAlbum();
        AlbumTiktokSpotActivity album = (AlbumTiktokSpotActivity) list.getActivity();
        View window = album.getWindow().getDecorView();
        Screen.texts(window); // lays the window out at 1080x1920
        int[] at = new int[2];
        list.recyclerView.getLocationInWindow(at);
        assertEquals(0, at[1]);
        AppUtils.lastClickTime = 0;
        tapOnScreen(window, album.ll_search);
        Intent search = shadowOf(album).getNextStartedActivity();
        assertEquals(AdultsearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("看点", search.getStringExtra("refer_program"));
        tapOnScreen(window, album.ll_back);
        assertTrue(album.isFinishing());
    }

    /** Mode one's 看点 tab in the mode host plays the server's first clip, and the search in its top bar opens the 看点 search. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theModeHostsSpotsTabPlaysItsFirstClipAndSearches() throws Exception {
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        View window = host.getWindow().getDecorView();
        Screen.texts(window);
        tapOnScreen(window, host.rv_main.getChildAt(1)); // the 看点 tab
        NewTiktokSpotFragment spots = host.spotFragment;
        assertTrue(LocalServer.idleUntil(() -> spots.spotList.size() == 2));
        slideToTheTab(window);
        assertEquals("https://media.example/spots/t1.m3u8", spots.player.mCurrentUrl);
        AppUtils.lastClickTime = 0;
        tapOnScreen(window, spots.ll_search);
        Intent search = shadowOf(host).getNextStartedActivity();
        assertEquals(AdultsearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("看点", search.getStringExtra("refer_program"));
    }

    /** A follow on the mode host's 看点 tab reloads its clips; a swipe before the reload answers finds no clip left over from the old list. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aFollowOnTheSpotsTabEmptiesItsClipsUntilTheyReload() throws Exception {
        AppConfig.store.putBoolean("user_login", true);
        AppConfig.store.putString("user_info", "{\"dt\":{\"id\":\"u1\",\"token\":\"t1\"}}");
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        View window = host.getWindow().getDecorView();
        Screen.texts(window);
        tapOnScreen(window, host.rv_main.getChildAt(1)); // the 看点 tab
        NewTiktokSpotFragment spots = host.spotFragment;
        assertTrue(LocalServer.idleUntil(() -> spots.spotList.size() == 2));
        slideToTheTab(window);
        spots.tiktokControl.ll_focus.performClick(); // 关注: the clips are asked for again
        spots.recyclerView.scrollBy(0, 1920); // a swipe to the next clip before the reply
        assertEquals(0, spots.recyclerView.getChildCount());
        assertTrue(LocalServer.idleUntil(() -> spots.spotList.size() == 2));
    }

    /** The guest's clip page shows the server's first clip full page, and a finger's tap on back in its top bar closes it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theGuestsClipPageFillsThePageAndItsBackCloses() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TouristTiktokSpotActivity.launch(host, "ip1", "t1");
        TouristTiktokSpotActivity guest = Robolectric.buildActivity(TouristTiktokSpotActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().visible().get();
        View window = guest.getWindow().getDecorView();
        assertTrue(LocalServer.idleUntil(() -> Screen.texts(window).contains("第一段")));
        assertEquals(1920, guest.playView.getHeight());
        tapOnScreen(window, guest.backLayout);
        assertTrue(guest.isFinishing());
    }

    /**
     * The guest's clip page plays the server's first clip; a finger's tap pauses it and another
     * resumes it, a like (signed in) plays the liked icon and counts it, and comment opens the
     * comment box.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theGuestsClipPlaysPausesOnATapAndTakesALikeAndAComment() throws Exception {
        AppConfig.store.putBoolean("user_login", true);
        AppConfig.store.putString("user_info", "{\"dt\":{\"id\":\"u1\",\"token\":\"t1\"}}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TouristTiktokSpotActivity.launch(host, "ip1", "t1");
        TouristTiktokSpotActivity guest = Robolectric.buildActivity(TouristTiktokSpotActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().visible().get();
        TouristPlayViewControl clip = guest.playView;
        assertTrue(LocalServer.idleUntil(() -> clip.videoView.mCurrentPlayState == ExoVideoView.STATE_PLAYING));
        View window = guest.getWindow().getDecorView();
        Screen.texts(window); // lays the window out at 1080x1920
        for (int state : new int[] {ExoVideoView.STATE_PAUSED, ExoVideoView.STATE_PLAYING}) {
            tapOnScreen(window, clip.videoView);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // no second tap follows
            assertEquals(state, clip.videoView.mCurrentPlayState);
        }
        tapOnScreen(window, clip.ll_praise);
        assertTrue(LocalServer.idleUntil(() -> clip.iv_praise.getDrawable() instanceof AnimationDrawable));
        assertEquals("1", clip.tv_praise.getText().toString());
        tapOnScreen(window, clip.ll_commnet);
        assertTrue(guest.getSupportFragmentManager().findFragmentByTag("commit") instanceof PgcCommentDalogFragment);
        View box = ((PgcCommentDalogFragment) guest.getSupportFragmentManager().findFragmentByTag("commit")).getView();
        assertFalse(box.findViewById(R.id.ll_sort).isShown()); // the sort panel opens on its control
        box.findViewById(R.id.ll_close).performClick();
        assertTrue(box.findViewById(R.id.ll_sort).isShown());
        guest.onBackPressed();
    }

    /** The comment box shows the server's comments one row each, the name over its comment, both rows in the box. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theCommentBoxShowsEachCommentAsOneRowWithItsNameAboveIt() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TouristTiktokSpotActivity.launch(host, "ip1", "t1");
        TouristTiktokSpotActivity guest = Robolectric.buildActivity(TouristTiktokSpotActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().visible().get();
        View window = guest.getWindow().getDecorView();
        assertTrue(LocalServer.idleUntil(() -> Screen.texts(window).contains("第一段")));
        tapOnScreen(window, guest.playView.ll_commnet);
        PgcCommentDalogFragment box = (PgcCommentDalogFragment) guest.getSupportFragmentManager().findFragmentByTag("commit");
        View boxWindow = box.getDialog().getWindow().getDecorView();
        assertTrue(LocalServer.idleUntil(() -> Screen.texts(boxWindow).containsAll(Arrays.asList("Ann", "路线真美", "Bo", "下次一起"))));
        RecyclerView rows = box.getView().findViewById(R.id.rv);
        for (int i = 0; i < 2; i++) {
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            int[] name = new int[2];
            int[] comment = new int[2];
            row.findViewById(R.id.tv_name).getLocationInWindow(name);
            row.findViewById(R.id.tv_title).getLocationInWindow(comment);
            assertTrue(name[1] + row.findViewById(R.id.tv_name).getHeight() <= comment[1]);
            assertTrue(row.getHeight() <= 120 * row.getResources().getDisplayMetrics().density);
        }
    }

    /** A comment that comes with a reply shows the reply in the comment box under the comment: its name, then its text. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theCommentBoxShowsACommentsReplyUnderIt() throws Exception {
        LocalServer.stop(server);
        server = LocalServer.start("shortvideo-replies"); // Ann's comment comes with Cy's reply
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TouristTiktokSpotActivity.launch(host, "ip1", "t1");
        TouristTiktokSpotActivity guest = Robolectric.buildActivity(TouristTiktokSpotActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().visible().get();
        View window = guest.getWindow().getDecorView();
        assertTrue(LocalServer.idleUntil(() -> Screen.texts(window).contains("第一段")));
        tapOnScreen(window, guest.playView.ll_commnet);
        PgcCommentDalogFragment box = (PgcCommentDalogFragment) guest.getSupportFragmentManager().findFragmentByTag("commit");
        View boxWindow = box.getDialog().getWindow().getDecorView();
        assertTrue(LocalServer.idleUntil(() -> Screen.texts(boxWindow).containsAll(Arrays.asList("Ann", "路线真美", "Cy", "我也去过", "Bo"))));
        View comment = ((RecyclerView) box.getView().findViewById(R.id.rv)).findViewHolderForAdapterPosition(0).itemView;
        View reply = ((RecyclerView) comment.findViewById(R.id.rv_reply)).getChildAt(0);
        int[] commentText = new int[2];
        int[] name = new int[2];
        int[] replyText = new int[2];
        comment.findViewById(R.id.tv_title).getLocationInWindow(commentText);
        reply.findViewById(R.id.tv_name).getLocationInWindow(name);
        reply.findViewById(R.id.tv_title).getLocationInWindow(replyText);
        assertTrue(commentText[1] + comment.findViewById(R.id.tv_title).getHeight() <= name[1]);
        assertTrue(name[1] + reply.findViewById(R.id.tv_name).getHeight() <= replyText[1]);
        assertTrue(reply.findViewById(R.id.tv_title).isShown());
    }

    /** A long comment's toggle opens the whole text on a finger's touch beside its icon, and nothing in the toggle then reads 展开. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aLongCommentsToggleOpensItWithoutSayingExpand() throws Exception {
        LocalServer.stop(server);
        server = LocalServer.start("shortvideo-replies"); // Bo's comment runs to five lines
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TouristTiktokSpotActivity.launch(host, "ip1", "t1");
        TouristTiktokSpotActivity guest = Robolectric.buildActivity(TouristTiktokSpotActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().visible().get();
        View window = guest.getWindow().getDecorView();
        assertTrue(LocalServer.idleUntil(() -> Screen.texts(window).contains("第一段")));
        tapOnScreen(window, guest.playView.ll_commnet);
        PgcCommentDalogFragment box = (PgcCommentDalogFragment) guest.getSupportFragmentManager().findFragmentByTag("commit");
        View boxWindow = box.getDialog().getWindow().getDecorView();
        assertTrue(LocalServer.idleUntil(() -> Screen.texts(boxWindow).contains("Bo")));
        RecyclerView rows = box.getView().findViewById(R.id.rv);
        Screen.texts(boxWindow);
        View toggle = rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_expand_retract);
        assertTrue(toggle.isShown());
        tapOnScreen(boxWindow, toggle.findViewById(R.id.iv_flag), 45, 30); // 15 dp right of and 10 dp below the icon's middle
        Screen.texts(boxWindow);
        View row = rows.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(Integer.MAX_VALUE, ((android.widget.TextView) row.findViewById(R.id.tv_title)).getMaxLines());
        android.view.ViewGroup shownToggle = row.findViewById(R.id.ll_expand_retract);
        for (int i = 0; i < shownToggle.getChildCount(); i++) {
            View part = shownToggle.getChildAt(i);
            assertFalse(part.isShown() && part instanceof android.widget.TextView && "展开".contentEquals(((android.widget.TextView) part).getText()));
        }
    }

    /**
     * As 暂不 leaves the app (no consent, so none of the services behind it started, Fresco among
     * them), the guest's comment opens the comment box over a hidden right column: its 提交 asks
     * the guest to sign in, and closing the box brings the column back.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theGuestsCommentWithoutConsentOpensTheBoxAndClosingItBringsTheColumnBack() throws Exception {
        AppConfig.store.putBoolean("ISYS", false);
        Fresco.shutDown();
        CastManager.getInstance().setHasLocalAd(false); // no sign-in box up, as in a fresh start
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TouristTiktokSpotActivity.launch(host, "ip1", "t1");
        TouristTiktokSpotActivity guest = Robolectric.buildActivity(TouristTiktokSpotActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().visible().get();
        TouristPlayViewControl clip = guest.playView;
        View window = guest.getWindow().getDecorView();
        assertTrue(LocalServer.idleUntil(() -> Screen.texts(window).contains("第一段")));
        tapOnScreen(window, clip.ll_commnet);
        View box = ((PgcCommentDalogFragment) guest.getSupportFragmentManager().findFragmentByTag("commit")).getView();
        assertEquals(View.INVISIBLE, clip.ll_function.getVisibility());
        box.findViewById(R.id.ll_commit).performClick();
        ShadowLooper.idleMainLooper();
        ((LoginDialogFragment) guest.getSupportFragmentManager().findFragmentByTag("login")).dismiss();
        box.findViewById(R.id.view_margin).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, clip.ll_function.getVisibility());
    }


    /**
     * A VIP clip's trial stops at its pay wall. Signed out, its 开通 asks to sign in, and the sign-in
     * asks the clip's own payment info; signed in, 开通 opens its card's purchase (answered unpaid),
     * the clip still stopped under the wall.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aVipClipsOpenSignsInForTheClipAndOpensItsCardsPurchase() throws Exception {
        LocalServer.stop(server);
        server = LocalServer.start("clips-vip"); // t1: vipTitle 1, a 5 s trial, card K1
        CastManager.getInstance().setHasLocalAd(false); // no sign-in box up yet
        AlbumTiktokSpotFragment list = openAlbum();
        NewTiktokViewControl clip = list.tiktokControl;
        FragmentManager screen = list.getActivity().getSupportFragmentManager();
        View window = list.getActivity().getWindow().getDecorView();
        LocalServer.finishRequests(); // the clip's payment answer (its trial) lands before it plays on
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS); // past the trial
        LocalServer.finishRequests();
        Screen.texts(window); // lays the window out at 1080x1920
        assertTrue(clip.rightTipView.isShown() && !clip.videoView.isPlaying());
        tapOnScreen(window, clip.vip_confirm);
        View box = ((LoginDialogFragment) screen.findFragmentByTag("login")).getDialog().getWindow().getDecorView();
        ((EditText) box.findViewById(R.id.editor_phone)).setText("13812345678");
        ((EditText) box.findViewById(R.id.editor_pwd)).setText("2468");
        ((CheckBox) box.findViewById(R.id.checkbox)).setChecked(true);
        Screen.texts(box);
        long asked = server.requests().stream().filter(r -> r.contains("getPaymentInfoByTitleId")).count();
        tapOnScreen(box, box.findViewById(R.id.tv_login));
        assertTrue(LocalServer.idleUntil(() -> BesApplication.getInstance().isUserLogin()));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // the sign-in box hands on 100 ms after it closes
        assertTrue(LocalServer.idleUntil(() -> server.requests().stream().filter(r -> r.contains("getPaymentInfoByTitleId")).count() > asked));
        List<String> requests = server.requests();
        assertTrue(requests.toString(), requests.get(requests.size() - 1).contains("\"titleId\":\"t1\""));
        LocalServer.finishRequests();
        tapOnScreen(window, clip.vip_confirm);
        MyVipDialogFragment purchase = (MyVipDialogFragment) screen.findFragmentByTag("myvip");
        assertEquals("K1", purchase.cardId);
        LocalServer.finishRequests();
        assertTrue(clip.rightTipView.isShown() && !clip.videoView.isPlaying());
    }

    /** A VIP clip's trial tip (signed in) hides on the tap that pauses the clip and shows again on the tap that plays it on. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aVipClipsTrialTipComesBackWhenItPlaysOn() throws Exception {
        AppConfig.store.putBoolean("user_login", true);
        AppConfig.store.putString("user_info", "{\"dt\":{\"id\":\"u1\",\"token\":\"t1\"}}");
        LocalServer.stop(server);
        server = LocalServer.start("clips-vip"); // t1: vipTitle 1, a 5 s trial
        AlbumTiktokSpotFragment list = openAlbum();
        NewTiktokViewControl clip = list.tiktokControl;
        View window = list.getActivity().getWindow().getDecorView();
        LocalServer.finishRequests(); // the clip's payment answer (its trial) lands
        Screen.texts(window); // lays the window out at 1080x1920
        assertTrue(clip.portrait_ll_try_tip.isShown());
        for (boolean playing : new boolean[] {false, true}) {
            tapOnScreen(window, clip.videoView);
            ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS); // no second tap follows
            assertEquals(playing, clip.videoView.isPlaying());
            assertEquals(playing, clip.portrait_ll_try_tip.isShown());
        }
    }

    /**
     * A guest's package button on a VIP clip's wall asks to sign in; the sign-in asks the clip's own
     * payment info, and an account that holds its card plays the clip on.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aVipClipsPackageSignsInForTheClipAndItsCardHolderPlaysIt() throws Exception {
        LocalServer.stop(server);
        server = LocalServer.start("clips-package"); // t1 as in clips-vip, with a package
        CastManager.getInstance().setHasLocalAd(false); // no sign-in box up yet
        AlbumTiktokSpotFragment list = openAlbum();
        NewTiktokViewControl clip = list.tiktokControl;
        View window = list.getActivity().getWindow().getDecorView();
        LocalServer.finishRequests();
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS); // past the trial
        LocalServer.finishRequests();
        Screen.texts(window); // lays the window out at 1080x1920
        tapOnScreen(window, clip.rightTipView.vipPackageConfirm);
        View box = ((LoginDialogFragment) list.getActivity().getSupportFragmentManager().findFragmentByTag("login")).getDialog().getWindow().getDecorView();
        ((EditText) box.findViewById(R.id.editor_phone)).setText("13812345678");
        ((EditText) box.findViewById(R.id.editor_pwd)).setText("2468");
        ((CheckBox) box.findViewById(R.id.checkbox)).setChecked(true);
        Screen.texts(box);
        LocalServer.stop(server);
        server = LocalServer.start("clips-held"); // the account holds the clip's card
        tapOnScreen(box, box.findViewById(R.id.tv_login));
        assertTrue(LocalServer.idleUntil(() -> BesApplication.getInstance().isUserLogin()));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // the sign-in box hands on 100 ms after it closes
        assertTrue(LocalServer.idleUntil(() -> server.requests().stream().anyMatch(r -> r.contains("getPaymentInfoByTitleId"))));
        assertTrue(server.requests().toString(), server.requests().stream().anyMatch(r -> r.contains("\"titleId\":\"t1\"")));
        LocalServer.finishRequests();
        assertTrue(clip.videoView.isPlaying() && !clip.rightTipView.isShown());
    }

    @Test
    public void aFollowTapInTheAlbumFollowsTheIpAndHidesTheButton() throws Exception {
        AppConfig.store.putBoolean("user_login", true);
        AppConfig.store.putString("user_info", "{\"dt\":{\"id\":\"u1\",\"token\":\"t1\"}}");
        AlbumTiktokSpotFragment list = openAlbum();
        NewTiktokViewControl control = list.tiktokControl;
        assertEquals(View.VISIBLE, control.ll_focus.getVisibility());
        control.ll_focus.performClick();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS); // the album hands the follow on to the controls after 200 ms
        // the clock stands still until the server's reply plays the follow icon (it hides the button 40 ms later)
        assertTrue(LocalServer.idleUntil(() -> control.iv_focus.getDrawable() instanceof AnimationDrawable));
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("/cms/api/pgc/addIpUserRel")));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the follow animation runs out
        assertEquals(View.GONE, control.ll_focus.getVisibility());
    }

    @Test
    public void aDoubleTapInTheAlbumLikesTheClip() throws Exception {
        AppConfig.store.putBoolean("user_login", true);
        AppConfig.store.putString("user_info", "{\"dt\":{\"id\":\"u1\",\"token\":\"t1\"}}");
        AlbumTiktokSpotFragment list = openAlbum();
        View control = list.tiktokControl;
        float x = control.getWidth() / 2f;
        float y = control.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        int[] steps = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP};
        for (int i = 0; i < steps.length; i++) {
            control.dispatchTouchEvent(MotionEvent.obtain(now + 120 * (i / 2), now + 60 * i, steps[i], x, y, 0));
        }
        assertTrue(LocalServer.idleUntil(() -> list.spotList.get(0).isPraise()));
    }

    /** The clip's 分享 sheet's 投屏 lists the receivers in reach; a pick casts the clip there and closes the list. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aClipCastFromItsShareSheetPlaysOnThePickedReceiver() throws Exception {
        LelinkSourceSDK.getInstance().placeReceivers(SingleVideoPlayTest.twoInReach());
        CastManager.getInstance().setDevicesInfo(null); // no receiver picked before
        try {
            AlbumTiktokSpotFragment list = openAlbum();
            View window = list.getActivity().getWindow().getDecorView();
            Screen.texts(window); // lays the window out at 1080x1920
            AppUtils.lastClickTime = 0; // no other tap in the last 500 ms
            tapOnScreen(window, list.tiktokControl.ll_share);
            LocalServer.finishRequests(); // the share sheet opens once the share info is answered
            Dialog sheet = ShadowDialog.getLatestDialog();
            ArrayList<View> cast = new ArrayList<>();
            sheet.getWindow().getDecorView().findViewsWithText(cast, "投屏", View.FIND_VIEWS_WITH_TEXT);
            Screen.tap(cast.get(0));
            ScreenprojectionDialogFragment devices = (ScreenprojectionDialogFragment)
                    list.getActivity().getSupportFragmentManager().findFragmentByTag("screenprojection");
            assertTrue(Screen.texts(devices.getDialog().getWindow().getDecorView()).containsAll(Arrays.asList("客厅电视", "卧室电视")));
            Screen.tap(devices.screenprojectionFragment.rv_b.getChildAt(1));
            assertEquals("https://media.example/spots/t1.m3u8", LelinkSourceSDK.getInstance().getPushedUrl());
            assertTrue(devices.getDialog() == null || !devices.getDialog().isShowing());
        } finally {
            SingleVideoPlayTest.noneInReach();
        }
    }
}

package com.lanvezo.app.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.http.ApiRequest;
import app.ui.WaitingDialog;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.CalendarHelper;
import app.util.CastManager;
import app.util.PreferenceUtils;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.model.JPushInfo;
import com.lanvezo.app.model.livebean.LiveactivityCommentVoList;
import com.lanvezo.app.service.MyPortraitWsManager;
import com.lanvezo.app.service.MyWsManager;
import com.lanvezo.app.R;
import com.lanvezo.app.dialogfragment.LiveStarBoardDialogFragment;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.ui.ExoSportsDateLiveActivity;
import com.lanvezo.app.ui.LiveActivity;
import com.lanvezo.app.ui.NbaMatchActivity;
import com.lanvezo.app.ui.PortraitLiveActivity;
import com.lanvezo.app.ui.SportsDateLiveActivity;
import com.lanvezo.app.ui.SportsLiveActivity;
import com.lanvezo.app.ui.activity.AdultActivity;
import com.lanvezo.app.ui.eduactivity.WebWActivity;
import com.lanvezo.app.ui.fragment.adultfragment.CarouselLiveFragment;
import com.lanvezo.app.ui.fragment.livefragment.LiveTjFragment;
import com.lanvezo.app.ui.fragment.livefragment.MoreLiveFragment;
import com.lanvezo.app.util.BottomDialog;
import com.lanvezo.media.player.ExoVideoView;
import com.jalletia.movi.videocontrol.ExoVideoPlayControl;
import com.blankj.utilcode.util.NetworkUtils;
import com.jalletia.movi.windows.LivePortraitTopView;
import com.rabtman.wsmanager.WsManager;
import com.rabtman.wsmanager.WsStatus;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.ui.widget.DanmakuView;
import server.StubServer;
import testing.LocalServer;
import testing.Screen;

/** The portrait and sports live rooms, signed in, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomsTest {

    private StubServer server;
    private Activity host;
    private ActivityController<PortraitLiveActivity> portraitRoom;
    private ActivityController<ExoSportsDateLiveActivity> sportsRoom;
    private ActivityController<LiveActivity> liveRoom;
    private ActivityController<AdultActivity> home;

    @Before
    public void signedIn() {
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getCacheDir().getPath();
        AppConfig.store.putBoolean("ISYS", true);
        ((BesApplication) RuntimeEnvironment.getApplication()).initAppServices();
        AppConfig.store.putBoolean("user_login", true);
        AppConfig.store.putString("user_info", "{\"dt\":{\"id\":\"u1\",\"token\":\"t1\"}}");
        AppConfig.store.putBoolean("ISQSN", false); // teen mode off: the store outlives a test
        host = Robolectric.buildActivity(Activity.class).setup().get();
        AppUtils.lastClickTime = 0;
    }

    @After
    public void stop() throws InterruptedException {
        if (portraitRoom != null) {
            portraitRoom.pause().stop().destroy();
        }
        if (sportsRoom != null) {
            sportsRoom.pause().stop().destroy(); // off the app's event bus, which outlives the test
        }
        if (liveRoom != null) {
            liveRoom.pause().stop().destroy();
        }
        if (home != null) {
            home.pause().stop().destroy();
        }
        AppConfig.bannerTag = "";
        AppConfig.bannerTitle = "";
        LocalServer.finishRequests();
        WaitingDialog.dismissDialog();
        LocalServer.stop(server);
    }

    /** Opens the portrait room as the live list does and waits until its stream is chosen. */
    private PortraitLiveActivity openPortraitRoom() throws Exception {
        return openPortraitRoom("liveroom");
    }

    private PortraitLiveActivity openPortraitRoom(String folder) throws Exception {
        return openPortraitRoom(folder, new ShadowMediaPlayer.MediaInfo(3600000, 0));
    }

    /** Opens the portrait room of {@code folder} whose stream the stand-in player plays as {@code stream}. */
    private PortraitLiveActivity openPortraitRoom(String folder, ShadowMediaPlayer.MediaInfo stream) throws Exception {
        server = LocalServer.start(folder);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://live.example/room1/index.m3u8"), stream);
        PortraitLiveActivity.startPortraitLive(host, "room1", 28);
        Intent intent = shadowOf(host).getNextStartedActivity();
        portraitRoom = Robolectric.buildActivity(PortraitLiveActivity.class, intent).setup();
        PortraitLiveActivity room = portraitRoom.get();
        assertTrue(LocalServer.idleUntil(() -> room.flowId != null));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return room;
    }

    private boolean sent(String path) {
        for (String request : server.requests()) {
            if (request.contains(path)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void portraitRoomPlaysItsStreamAndShowsTheChatFromItsSocket() throws Exception {
        PortraitLiveActivity room = openPortraitRoom();
        assertEquals("flow1", room.flowId);
        assertEquals("https://live.example/room1/index.m3u8", room.mv.exoVideoView.mCurrentUrl);
        assertEquals(ExoVideoView.STATE_PLAYING, room.mv.exoVideoView.mCurrentPlayState);
        assertTrue(MyPortraitWsManager.getInstance().wsUrl.contains("flowId=flow1"));

        MyPortraitWsManager.getInstance().wsStatusListener.onOpen(null);
        MyPortraitWsManager.getInstance().wsStatusListener.onMessage("{\"data\":{\"liveId\":\"room1\",\"flowId\":\"flow1\","
                + "\"type\":\"1\",\"activityCommentVoList\":[{\"id\":\"c1\",\"nickname\":\"Ann\",\"comments\":\"好球\"}]}}");
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        LiveactivityCommentVoList last = (LiveactivityCommentVoList) room.messageRecyclerHelper.getMessageList()
                .get(room.messageRecyclerHelper.getMessageList().size() - 1);
        assertEquals("好球", last.getComments());
        String shown = String.join("\n", Screen.texts(room.getWindow().getDecorView()));
        assertTrue(shown, shown.contains("Ann: 好球"));
        assertEquals(1920, room.mv.getHeight()); // the player fills the room under the chat and the bars
    }

    @Test
    public void portraitRoomSendsACommentAndRefusesAnEmptyOne() throws Exception {
        PortraitLiveActivity room = openPortraitRoom();
        room.tv_edit.performClick();
        assertTrue(room.chatPresenter.isShowing());

        room.chatPresenter.inputEdit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        ShadowLooper.idleMainLooper();
        assertTrue(room.chatPresenter.isShowing());
        assertFalse(sent("/cms/api/activity/common/comment/save"));

        room.chatPresenter.inputEdit.setText("你好");
        room.chatPresenter.inputEdit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertTrue(LocalServer.idleUntil(() -> !room.commentList2.isEmpty()));
        assertTrue(sent("\"comments\":\"你好\""));
        assertEquals("c9", room.commentList2.get(room.commentList2.size() - 1).getId());
    }

    @Test
    public void portraitRoomSendsItsLikesAndOpensItsGiftPanel() throws Exception {
        PortraitLiveActivity room = openPortraitRoom();
        assertEquals(View.VISIBLE, room.iv_px.getVisibility());
        room.iv_px.performClick();
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertTrue(LocalServer.idleUntil(() -> sent("addLiveHotCount")));
        assertTrue(sent("\"count\":2"));

        AppUtils.lastClickTime = 0; // a later tap, not one within the click interval (real time) of the like
        room.iv_gift.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(room.specialGiftDialog.isAdded());
        assertTrue(LocalServer.idleUntil(() -> sent("\"giftGroupId\":\"gifts1\"")));
    }

    /** The gift panel open when the room is recreated (a system setting changed) asks again for the room's gifts. */
    @Test
    public void portraitRoomsGiftPanelAsksForItsGiftsAgainWhenTheRoomIsRecreated() throws Exception {
        PortraitLiveActivity room = openPortraitRoom();
        AppUtils.lastClickTime = 0;
        room.iv_gift.performClick();
        LocalServer.finishRequests();
        portraitRoom.recreate();
        assertTrue(LocalServer.idleUntil(() -> server.requests().stream().filter(r -> r.contains("\"giftGroupId\":\"gifts1\"")).count() == 2));
    }

    /** The raffle open when the room is recreated still shows the point cost the socket (type 29) announced. */
    @Test
    public void portraitRoomsRaffleKeepsItsPointCostWhenTheRoomIsRecreated() throws Exception {
        PortraitLiveActivity room = openPortraitRoom();
        LocalServer.finishRequests(); // the room's own raffle ask fails here, before the raffle opens
        MyPortraitWsManager.getInstance().wsStatusListener.onOpen(null);
        MyPortraitWsManager.getInstance().wsStatusListener.onMessage("{\"data\":{\"liveId\":\"room1\",\"flowId\":\"flow1\",\"type\":\"29\","
                + "\"dataList\":[{\"lotteryActivityId\":\"lot1\",\"point\":50,\"currentTimestamp\":\"1700000000000\",\"endTimestamp\":\"1700000125000\"}]}}");
        ShadowLooper.idleMainLooper();
        AppUtils.lastClickTime = 0;
        room.rl_raffle.performClick();
        LocalServer.finishRequests();
        portraitRoom.recreate();
        LocalServer.finishRequests();
        View raffle = ((DialogFragment) portraitRoom.get().getSupportFragmentManager().findFragmentByTag("raffle")).getDialog().getWindow().getDecorView();
        assertEquals("50", ((TextView) raffle.findViewById(R.id.tv_point)).getText().toString());
        assertTrue(raffle.findViewById(R.id.rl_point).isShown());
    }

    /** The shop sheet open when the room is recreated asks again for the products of the room and its stream. */
    @Test
    public void portraitRoomsShopSheetAsksForTheRoomsProductsAgainWhenTheRoomIsRecreated() throws Exception {
        PortraitLiveActivity room = openPortraitRoom("liveroom-shopping"); // the shop icon shown
        AppUtils.lastClickTime = 0;
        room.iv_shopping.performClick();
        LocalServer.finishRequests();
        portraitRoom.recreate();
        assertTrue(LocalServer.idleUntil(() -> server.requests().stream().filter(r -> r.contains("littleYellowCar")
                && r.contains("\"studioId\":\"room1\"") && r.contains("\"streamId\":\"flow1\"")).count() == 2));
    }

    /** The contribution ranking open when the room is recreated asks again for the ranking of the room's stream. */
    @Test
    public void portraitRoomsContributionRankingAsksForTheRoomsRankingAgainWhenTheRoomIsRecreated() throws Exception {
        PortraitLiveActivity room = openPortraitRoom("liveroom-panels"); // the 贡献 board shown
        assertTrue(LocalServer.idleUntil(() -> room.tv_board_contribute.isShown()));
        AppUtils.lastClickTime = 0;
        room.tv_board_contribute.performClick();
        LocalServer.finishRequests();
        portraitRoom.recreate();
        assertTrue(LocalServer.idleUntil(() -> server.requests().stream().filter(r -> r.contains("getFansRank")
                && r.contains("\"flowId\":\"flow1\"") && r.contains("\"liveId\":\"room1\"")).count() == 2));
    }

    /** The tucao panel open when the room is recreated asks again for the gifts of the room's group. */
    @Test
    public void portraitRoomsTucaoPanelAsksForItsGiftsAgainWhenTheRoomIsRecreated() throws Exception {
        PortraitLiveActivity room = openPortraitRoom("liveroom-panels"); // the tucao icon shown
        assertTrue(LocalServer.idleUntil(() -> room.iv_tucao.isShown()));
        AppUtils.lastClickTime = 0;
        room.iv_tucao.performClick();
        LocalServer.finishRequests();
        portraitRoom.recreate();
        assertTrue(LocalServer.idleUntil(() -> server.requests().stream().filter(r -> r.contains("getGiftByGroup")
                && r.contains("\"giftGroupId\":\"gifts0\"")).count() == 2));
    }

    /** The gift panel, closed and shown again, opens again over the room. */
    @Test
    public void portraitRoomsGiftPanelOpensAgainAfterItWasClosed() throws Exception {
        PortraitLiveActivity room = openPortraitRoom();
        AppUtils.lastClickTime = 0;
        room.iv_gift.performClick();
        ShadowLooper.idleMainLooper();
        room.specialGiftDialog.dismiss();
        ShadowLooper.idleMainLooper();
        room.specialGiftDialog.show(room.getSupportFragmentManager(), "lwcj");
        ShadowLooper.idleMainLooper();
        assertTrue(room.specialGiftDialog.getDialog().isShowing());
    }

    /** The raffle the socket (type 29) announced, closed and shown again, opens again over the room. */
    @Test
    public void portraitRoomsRaffleOpensAgainAfterItWasClosed() throws Exception {
        PortraitLiveActivity room = openPortraitRoom();
        MyPortraitWsManager.getInstance().wsStatusListener.onOpen(null);
        MyPortraitWsManager.getInstance().wsStatusListener.onMessage("{\"data\":{\"liveId\":\"room1\",\"flowId\":\"flow1\",\"type\":\"29\","
                + "\"dataList\":[{\"lotteryActivityId\":\"lot1\",\"point\":50,\"currentTimestamp\":\"1700000000000\",\"endTimestamp\":\"1700000125000\"}]}}");
        ShadowLooper.idleMainLooper();
        AppUtils.lastClickTime = 0;
        room.rl_raffle.performClick();
        ShadowLooper.idleMainLooper();
        room.raffleDialog.dismiss();
        ShadowLooper.idleMainLooper();
        room.raffleDialog.show(room.getSupportFragmentManager(), "raffle");
        ShadowLooper.idleMainLooper();
        assertTrue(room.raffleDialog.getDialog().isShowing());
    }

    /** The shop sheet, closed and shown again, opens again over the room. */
    @Test
    public void portraitRoomsShopSheetOpensAgainAfterItWasClosed() throws Exception {
        PortraitLiveActivity room = openPortraitRoom("liveroom-shopping"); // the shop icon shown
        AppUtils.lastClickTime = 0;
        room.iv_shopping.performClick();
        ShadowLooper.idleMainLooper();
        room.shoppingDialog.dismiss();
        ShadowLooper.idleMainLooper();
        room.shoppingDialog.show(room.getSupportFragmentManager(), "shopping");
        ShadowLooper.idleMainLooper();
        assertTrue(room.shoppingDialog.getDialog().isShowing());
    }

    /** The star board, closed and shown again, opens again over the room. */
    @Test
    public void portraitRoomsStarBoardOpensAgainAfterItWasClosed() throws Exception {
        PortraitLiveActivity room = openPortraitRoom();
        LiveStarBoardDialogFragment board = new LiveStarBoardDialogFragment("stars1", "", "");
        board.show(room.getSupportFragmentManager(), "board_star");
        ShadowLooper.idleMainLooper();
        board.dismiss();
        ShadowLooper.idleMainLooper();
        board.show(room.getSupportFragmentManager(), "board_star");
        ShadowLooper.idleMainLooper();
        assertTrue(board.isShowing());
    }

    /** A gift another viewer sends (socket type 22) shows in the first gift banner: name, words and its count's digits. */
    @Test
    public void portraitRoomShowsAGiftFromItsSocketInTheGiftBanner() throws Exception {
        PortraitLiveActivity room = openPortraitRoom();
        MyPortraitWsManager.getInstance().wsStatusListener.onOpen(null);
        MyPortraitWsManager.getInstance().wsStatusListener.onMessage("{\"data\":{\"liveId\":\"room1\",\"flowId\":\"flow1\","
                + "\"type\":\"22\",\"data\":[{\"userId\":\"u2\",\"giftId\":\"g1\",\"nickname\":\"Bea\",\"giftName\":\"鲜花\"}]}}");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(room.gift_layout.layoutOne.isShown());
        assertEquals("Bea", room.gift_layout.nameOne.getText().toString());
        assertTrue(room.gift_layout.numListOne.getHeight() > 0);
        assertFalse(room.gift_layout.layoutTwo.isShown()); // the second banner waits for a second gift
    }

    /** The first popularity board message from the socket (type 33) shows its words on the popularity board. */
    @Test
    public void portraitRoomShowsTheFirstPopularityMessageFromItsSocketOnItsBoard() throws Exception {
        PortraitLiveActivity room = openPortraitRoom();
        MyPortraitWsManager.getInstance().wsStatusListener.onOpen(null);
        MyPortraitWsManager.getInstance().wsStatusListener.onMessage("{\"data\":{\"liveId\":\"room1\",\"flowId\":\"flow1\","
                + "\"type\":\"33\",\"dataList\":[{\"msg\":\"Ann 人气上升\"}]}}");
        ShadowLooper.idleMainLooper();
        assertEquals("Ann 人气上升", room.tv_board_popularity.getText().toString());
    }

    /** Paid interactions pushed through the socket (type 24) show whole in the room's row; 更多 opens the panel that lists them in their groups. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void portraitRoomsMoreListsTheInteractionsFromItsSocketInTheirGroups() throws Exception {
        PortraitLiveActivity room = openPortraitRoom();
        MyPortraitWsManager.getInstance().wsStatusListener.onOpen(null);
        StringBuilder pushed = new StringBuilder();
        int[] levels = {7, 3, 2, 1};
        for (int i = 0; i < levels.length; i++) {
            pushed.append(i == 0 ? "" : ",").append("{\"id\":\"i").append(i).append("\",\"levelType\":").append(levels[i])
                    .append(",\"price\":\"").append(40 - i * 10).append("\",\"nickname\":\"Ann").append(i)
                    .append("\",\"lessTime\":300,\"topTimeLimit\":300,\"updatedDate\":\"2024-01-01\"}");
        }
        MyPortraitWsManager.getInstance().wsStatusListener.onMessage("{\"data\":{\"liveId\":\"room1\",\"flowId\":\"flow1\","
                + "\"type\":\"24\",\"data\":[" + pushed + "]}}");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Rect row = new Rect(), text = new Rect(); // the row (36 dp) shows its first two items' nickname and price whole
        room.rv_lw.getGlobalVisibleRect(row);
        for (TextView shown : new TextView[]{room.rv_lw.getChildAt(0).findViewById(R.id.tv_priceone),
                room.rv_lw.getChildAt(1).findViewById(R.id.tv_pricetwo)}) {
            assertTrue(shown.getText() + " " + text, shown.getGlobalVisibleRect(text) && text.height() > 0
                    && text.height() == shown.getHeight() && text.width() == shown.getWidth() && row.contains(text));
        }
        tapOnScreen(room.iv_lwmore);
        assertTrue(room.rl_lwmore.isShown());
        List<String> shown = Screen.texts(room.rl_lwmore.getRootView()); // levels 6-7, then 2-5, all in view
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Ann0", "30豆", "20豆")));
    }

    /**
     * On a phone, 视角 (top right) opens the player's panel of the room's angles over the room: a tap on its title
     * stays in the panel (not the top bar's channel), one on a row's right end picks that angle (not the 互动 square);
     * after the pick 视角 opens it again.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void portraitRoomsAngleButtonOpensItsPanel() throws Exception {
        PortraitLiveActivity room = openPortraitRoom("liveroom-angles");
        tapOnScreen(room.findViewById(R.id.tv_shijiao));
        assertTrue(room.mv.chapterListLayout.isShown());
        assertEquals("更多视角", room.mv.chapterLabelText.getText().toString());
        tapOnScreen(room.mv.chapterLabelText);
        LocalServer.finishRequests();
        assertFalse(sent("/cms/api/pgc/ipHomePage") || sent("/cms/api/pgc/addIpUserRel")); // the top bar's channel, 订阅
        tapOnScreen(angleRow(room.mv, "篮下视角"), 0.95f, 0.9f);
        assertFalse(room.mv.chapterListLayout.isShown());
        assertNull(room.hdDialog);
        tapOnScreen(room.findViewById(R.id.tv_shijiao));
        assertTrue(room.mv.chapterListLayout.isShown());
    }

    /**
     * On a phone, a tap on an angle's row in 视角's panel plays that stream, and the room stays on it: 篮下视角, then
     * 主视角 again; the panel marks the one playing.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void portraitRoomPlaysTheAngleTappedInItsPanel() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://live.example/room1/angle2.m3u8"),
                new ShadowMediaPlayer.MediaInfo(3600000, 0));
        PortraitLiveActivity room = openPortraitRoom("liveroom-angles");
        pickAngle(room, "主视角", "篮下视角");
        assertEquals("flow2", room.flowId);
        assertEquals("https://live.example/room1/angle2.m3u8", room.mv.exoVideoView.mCurrentUrl);
        assertEquals(ExoVideoView.STATE_PLAYING, room.mv.exoVideoView.mCurrentPlayState);
        pickAngle(room, "篮下视角", "主视角");
        assertEquals("flow1", room.flowId);
        assertEquals("https://live.example/room1/index.m3u8", room.mv.exoVideoView.mCurrentUrl);
        assertEquals(ExoVideoView.STATE_PLAYING, room.mv.exoVideoView.mCurrentPlayState);
    }

    /** Opens 视角's panel, checks that it marks {@code playing} alone, taps {@code angle}'s row and waits for the switch. */
    private static void pickAngle(PortraitLiveActivity room, String playing, String angle) throws InterruptedException {
        tapOnScreen(room.findViewById(R.id.tv_shijiao));
        assertTrue(angleRow(room.mv, playing).findViewById(R.id.view_bg).isShown());
        assertFalse(angleRow(room.mv, angle).findViewById(R.id.view_bg).isShown());
        tapOnScreen(angleRow(room.mv, angle));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the panel hands the pick on 600 ms after the tap
        long settled = System.currentTimeMillis() + 1000; // a reload of the room, answered in ms, would show by then
        LocalServer.idleUntil(() -> System.currentTimeMillis() > settled);
    }

    /** The row of 视角's panel that shows {@code angle}. */
    private static View angleRow(ExoVideoPlayControl player, String angle) {
        RecyclerView rows = player.chapterRecyclerView;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (angle.equals(((TextView) rows.getChildAt(i).findViewById(R.id.tv_name)).getText().toString())) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError(angle + " is not in the panel");
    }

    /** The room's close (top left) leaves it. */
    @Test
    public void portraitRoomsCloseLeavesIt() throws Exception {
        PortraitLiveActivity room = openPortraitRoom();
        tapOnScreen(room.iv_portrait_pre_close);
        assertTrue(room.isFinishing());
    }

    /** Settings (a live whose server allows sharing) shows the settings panel with 分享 in it. */
    @Test
    public void portraitRoomsSettingsShowShare() throws Exception {
        PortraitLiveActivity room = openPortraitRoom("liveroom-share");
        tapOnScreen(room.iv_set);
        assertTrue(LocalServer.idleUntil(() -> room.lin_set.isShown()));
        assertTrue(room.lin_share.isShown());
    }

    /** 分享 in the settings panel opens the share sheet, whose 分享 hands the system share the room's share title. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void portraitRoomsSettingsShareOpensTheShareSheet() throws Exception {
        PortraitLiveActivity room = openPortraitRoom("liveroom-share");
        tapOnScreen(room.iv_set);
        assertTrue(LocalServer.idleUntil(() -> room.lin_share.isShown()));
        tapOnScreen(room.lin_share);
        assertTrue(LocalServer.idleUntil(() -> room.bottomDialog.dialog != null && room.bottomDialog.dialog.isShowing()));
        ArrayList<View> rows = new ArrayList<>();
        room.bottomDialog.dialog.getWindow().getDecorView().findViewsWithText(rows, "分享", View.FIND_VIEWS_WITH_TEXT);
        rows.removeIf(row -> !"分享".contentEquals(((TextView) row).getText())); // not the sheet's title 分享至
        tapOnScreen(rows.get(0));
        Intent share = shadowOf(room).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("周末篮球夜·竖屏", share.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    /** A portrait room whose server turns comments off answers its comment box with 该直播间暂不支持评论 and opens no input. */
    @Test
    public void portraitRoomWithCommentsOffTakesNoComment() throws Exception {
        PortraitLiveActivity room = openPortraitRoom("liveroom-nocomment");
        tapOnScreen(room.tv_edit);
        assertTrue(Screen.texts(ShadowToast.getLatestToast().getView()).contains("该直播间暂不支持评论"));
        assertFalse(room.chatPresenter != null && room.chatPresenter.isShowing());
    }

    /** Opens the sports room as a tap on the sports home's strip does, and waits until its stream is chosen. */
    private ExoSportsDateLiveActivity openSportsRoomFromTheStrip() throws Exception {
        return openSportsRoomFromTheStrip("sportsroom");
    }

    private ExoSportsDateLiveActivity openSportsRoomFromTheStrip(String folder) throws Exception {
        server = LocalServer.start(folder);
        NbaMatchActivity.start(host);
        NbaMatchActivity sports = Robolectric.buildActivity(NbaMatchActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView strip = sports.findViewById(R.id.rv_top);
        assertTrue(LocalServer.idleUntil(() -> Screen.texts(strip).contains("东港")));
        AppUtils.lastClickTime = 0;
        strip.getChildAt(0).performClick();
        Intent intent = shadowOf(sports).getNextStartedActivity();
        sportsRoom = Robolectric.buildActivity(ExoSportsDateLiveActivity.class, intent).setup();
        ExoSportsDateLiveActivity room = sportsRoom.get();
        assertTrue(LocalServer.idleUntil(() -> "flow7".equals(room.flowId)));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return room;
    }

    /** The texts of the barrage items the room's danmaku view holds. */
    private static List<String> barrage(SportsDateLiveActivity room) throws Exception {
        Field items = DanmakuView.class.getDeclaredField("mDanmakus");
        items.setAccessible(true);
        List<String> texts = new ArrayList<>();
        for (BaseDanmaku item : ((IDanmakus) items.get(room.danmakuView)).getCollection()) {
            texts.add(item.text.toString());
        }
        return texts;
    }

    @Test
    public void sportsRoomFromTheStripShowsTheCommentsFromItsSocketInTheChatAndTheBarrage() throws Exception {
        ExoSportsDateLiveActivity room = openSportsRoomFromTheStrip();
        assertEquals("https://live.example/match1/index.m3u8", room.mv.exoVideoView.mCurrentUrl);
        assertTrue(MyWsManager.getInstance().wsUrl.contains("flowId=flow7"));

        MyWsManager.getInstance().currentTime = 0; // no comment frame in the last 500 ms
        MyWsManager.getInstance().wsStatusListener.onOpen(null);
        MyWsManager.getInstance().wsStatusListener.onMessage("{\"data\":{\"liveId\":\"match1\",\"flowId\":\"flow7\","
                + "\"type\":\"1\",\"activityCommentVoList\":[{\"id\":\"c1\",\"userId\":\"u2\",\"nickname\":\"Ann\",\"comments\":\"好球\"},"
                + "{\"id\":\"c2\",\"userId\":\"u3\",\"nickname\":\"Bo\",\"comments\":\"漂亮的三分\"}]}}");
        assertEquals(Arrays.asList("好球", "漂亮的三分"), barrage(room));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        String chat = String.join("\n", Screen.texts(room.chatroomFragment.getView()));
        assertTrue(chat, chat.contains("好球") && chat.contains("漂亮的三分"));
    }

    /** A free match whose stream carries no card loads and plays that stream. */
    @Test
    public void sportsRoomWhoseFreeStreamHasNoCardPlaysIt() throws Exception {
        ExoSportsDateLiveActivity room = openSportsRoomFromTheStrip("sportsroom-free");
        assertEquals("https://live.example/match1/index.m3u8", room.mv.exoVideoView.mCurrentUrl);
    }

    /**
     * In a live match 发个弹幕吧 and the chat tab's 说点什么吧 each post their line, which shows in the chat and the
     * barrage; an empty line is refused.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void sportsRoomSendsADanmuAndAChatLineAndRefusesAnEmptyOne() throws Exception {
        ExoSportsDateLiveActivity room = openSportsRoomFromTheStrip("sportsroom-chat"); // a line a second
        tapOnScreen(room.tv_danmu_edit);
        assertTrue(room.commentInput.isShowing());
        room.commentInput.inputEdit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        ShadowLooper.idleMainLooper();
        assertFalse(sent("comment/save"));
        room.commentInput.inputEdit.setText("加油");
        room.commentInput.inputEdit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertTrue(LocalServer.idleUntil(() -> sent("\"comments\":\"加油\"") && room.commentList.size() == 1));
        assertTrue(barrage(room).contains("加油"));
        long later = System.currentTimeMillis() + 1100; // past the room's interval between two lines, a second
        LocalServer.idleUntil(() -> System.currentTimeMillis() > later);
        tapOnScreen(room.chatroomFragment.getView().findViewById(R.id.tv_edit));
        assertTrue(room.presenter.isShowing());
        room.presenter.inputEdit.setText("加油");
        room.presenter.inputEdit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertTrue(LocalServer.idleUntil(() -> room.commentList.size() == 2));
        assertEquals("加油", room.commentList.get(1).getComments()); // the chat's list
    }

    /**
     * A guest's 说点什么吧 in a live match with comments on asks for the sign-in; signed in there, the comment box opens
     * on that tap. In full screen the player's 弹幕 group shows.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void sportsRoomsGuestSignsInFromSaySomethingAndGetsTheCommentBox() throws Exception {
        AppConfig.store.putBoolean("user_login", false); // a guest
        CastManager.getInstance().setHasLocalAd(false); // no sign-in box up, as in a fresh start
        ExoSportsDateLiveActivity room = openPlayingSportsRoom("sportsroom-chat");
        tapOnScreen(room.chatroomFragment.getView().findViewById(R.id.tv_edit));
        View login = ((LoginDialogFragment) room.getSupportFragmentManager().findFragmentByTag("login")).getDialog()
                .getWindow().getDecorView();
        ((EditText) login.findViewById(R.id.editor_phone)).setText("13812345678");
        ((EditText) login.findViewById(R.id.editor_pwd)).setText("2468");
        tapOnScreen(login.findViewById(R.id.checkbox));
        LocalServer.finishRequests();
        LocalServer.stop(server);
        server = LocalServer.start("sign-in");
        tapOnScreen(login.findViewById(R.id.tv_login));
        LocalServer.finishRequests(); // signed in, the dialog closes, then tells the room
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(room.presenter.isShowing());
        room.presenter.dismiss();
        tapOnScreen(room.mv.portraitBottomView.findViewById(R.id.portrait_iv_enlarge));
        assertTrue(room.ll_danmu.isShown());
    }

    /** The chat tab's send icon opens the input, 礼物 the gift panel, 吐槽 the tucao panel and 抽奖 the raffle. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void sportsRoomsChatTabIconsOpenTheirPanels() throws Exception {
        ExoSportsDateLiveActivity room = openSportsRoomFromTheStrip("sportsroom-chat"); // gifts, the raffle shown
        View chat = room.chatroomFragment.getView();
        tapOnScreen(chat.findViewById(R.id.iv_chart));
        assertTrue(room.presenter.isShowing());
        room.presenter.dismiss();
        tapOnScreen(chat.findViewById(R.id.iv_gift));
        assertTrue(room.giftPanel.isAdded());
        room.giftPanel.dismiss();
        tapOnScreen(chat.findViewById(R.id.iv_tucao));
        assertTrue(room.tucaoDialog.isAdded());
        room.tucaoDialog.dismiss();
        tapOnScreen(chat.findViewById(R.id.rl_raffle));
        assertTrue(room.getSupportFragmentManager().findFragmentByTag("raffle").isAdded());
    }

    /** Plays on Wi-Fi, with the stream's first frame, from the strip's first match in {@code folder}, at a phone's size. */
    private ExoSportsDateLiveActivity openPlayingSportsRoom(String folder) throws Exception {
        onWifiWithAFirstFrame();
        ExoSportsDateLiveActivity room = openSportsRoomFromTheStrip(folder);
        LocalServer.finishRequests();
        assertTrue(room.mv.exoVideoView.mCurrentPlayState == ExoVideoView.STATE_PLAYING);
        return room;
    }

    /** A stream cut off by the socket (type 4), then 刷新, reloads and plays; so does the socket's cut-off "1". */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void sportsRoomReloadsItsStreamOnRefreshAndWhenTheSocketRestoresIt() throws Exception {
        ExoSportsDateLiveActivity room = openPlayingSportsRoom("sportsroom");
        String cutOff = "{\"data\":{\"liveId\":\"match1\",\"type\":\"4\",\"streamId\":\"flow7\",\"cutOff\":\"%s\"}}";
        MyWsManager.getInstance().wsStatusListener.onMessage(String.format(cutOff, "2"));
        ShadowLooper.idleMainLooper();
        room.mv.exoVideoView.pause(); // the stream stops with it
        assertTrue(room.rl_live_error.isShown());
        tapOnScreen(room.tv_live_refresh);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(room.rl_live_error.isShown());
        assertEquals(ExoVideoView.STATE_PLAYING, room.mv.exoVideoView.mCurrentPlayState);
        MyWsManager.getInstance().wsStatusListener.onMessage(String.format(cutOff, "2"));
        ShadowLooper.idleMainLooper();
        room.mv.exoVideoView.pause();
        MyWsManager.getInstance().wsStatusListener.onMessage(String.format(cutOff, "1"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(room.rl_live_error.isShown());
        assertEquals(ExoVideoView.STATE_PLAYING, room.mv.exoVideoView.mCurrentPlayState);
    }

    /**
     * After the viewer pauses and plays again, the room (which then pauses its stream when it leaves the screen) plays
     * on after the home key: pause, focus lost, stop; restart, resume, focus back.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void sportsRoomPlaysOnAfterAPauseAndTheHomeKey() throws Exception {
        ExoSportsDateLiveActivity room = openPlayingSportsRoom("sportsroom");
        View play = room.mv.portraitBottomView.findViewById(R.id.portrait_iv_play);
        tapOnScreen(play);
        assertEquals(ExoVideoView.STATE_PAUSED, room.mv.exoVideoView.mCurrentPlayState);
        tapOnScreen(play);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(ExoVideoView.STATE_PLAYING, room.mv.exoVideoView.mCurrentPlayState);
        sportsRoom.pause();
        room.onWindowFocusChanged(false);
        sportsRoom.stop();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        sportsRoom.restart().start().resume();
        room.onWindowFocusChanged(true);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(ExoVideoView.STATE_PLAYING, room.mv.exoVideoView.mCurrentPlayState);
    }

    /** A pull on the sports room's 更多直播 list that fails to reach the server ends: the header settles back. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void sportsRoomsMoreLivePullThatFailsEndsItsRefresh() throws Exception {
        ExoSportsDateLiveActivity room = openSportsRoomFromTheStrip("sportsroom-more"); // 聊天 and 更多直播 tabs
        MoreLiveFragment more = room.moreLiveFragment;
        assertTrue(LocalServer.idleUntil(() -> more.contents.size() == 2));
        room.viewPager.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        LocalServer.finishRequests();
        LocalServer.stop(server); // the network fails from here
        more.refreshLayout.autoRefresh();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(LocalServer.idleUntil(() -> ApiRequest.getClient().dispatcher().runningCallsCount() == 0));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(RefreshState.None, more.refreshLayout.getState());
    }

    /** A pull on the sports room's 更多直播 list after one that failed asks again for the page that failed. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void sportsRoomsMoreLivePullAfterAFailedOneAsksForTheSamePage() throws Exception {
        ExoSportsDateLiveActivity room = openSportsRoomFromTheStrip("sportsroom-more"); // 聊天 and 更多直播 tabs
        MoreLiveFragment more = room.moreLiveFragment;
        assertTrue(LocalServer.idleUntil(() -> more.contents.size() == 2));
        room.viewPager.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        LocalServer.finishRequests();
        LocalServer.stop(server); // the network fails for the first pull
        more.refreshLayout.autoRefresh();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(LocalServer.idleUntil(() -> ApiRequest.getClient().dispatcher().runningCallsCount() == 0));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        server = LocalServer.start("sportsroom-more"); // and is back for the next
        more.refreshLayout.autoRefresh();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(LocalServer.idleUntil(() -> more.contents.size() == 4));
        assertTrue(sent("/recommendStudioList/v2 {\"limit\":20,\"page\":1}"));
    }

    /** A load of more on the sports room's 推荐 grid after one that failed asks again for the page that failed. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void sportsRoomsRecommendationsLoadAfterAFailedOneAsksForTheSamePage() throws Exception {
        ExoSportsDateLiveActivity room = openSportsRoomFromTheStrip("sportsroom-tj"); // 聊天 and 推荐 tabs
        room.viewPager.setCurrentItem(1, false);
        LiveTjFragment recommended = room.liveTjFragment;
        assertTrue(LocalServer.idleUntil(() -> recommended.items.size() == 2));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        LocalServer.finishRequests();
        LocalServer.stop(server); // the network fails for the first load
        recommended.refreshLayout.autoLoadMore();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(LocalServer.idleUntil(() -> ApiRequest.getClient().dispatcher().runningCallsCount() == 0));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        server = LocalServer.start("sportsroom-tj"); // and is back for the next
        recommended.refreshLayout.autoLoadMore();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(LocalServer.idleUntil(() -> recommended.items.size() == 4));
        assertTrue(sent("\"page\":1"));
    }

    /** 购买 on the first stream's pay card first says the stream needs its card: 本片需开通观赛卡后购买. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void sportsRoomsFirstStreamsPurchaseFirstAsksForItsCard() throws Exception {
        ExoSportsDateLiveActivity room = openSportsRoomFromTheStrip("sportsroom-pay"); // the first stream for card holders
        tapOnScreen(room.rl_right_vip.findViewById(R.id.vip_single_confirm));
        assertTrue(room.bottomDialog.dialog.isShowing());
        assertTrue(Screen.texts(room.bottomDialog.dialog.getWindow().getDecorView()).contains("本片需开通观赛卡后购买"));
    }

    /**
     * Before the match, with the calendar permission held, 立即预约 puts the match in the phone's calendar and books it
     * with the server: 已预约, 预约成功. A tap on 已预约 takes it out of the calendar, cancels it there: 立即预约.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void sportsRoomsReserveWithTheCalendarPermissionBooksTheMatchAndATapOnReservedCancelsIt() throws Exception {
        ContentResolver calendar = calendarHeld();
        ExoSportsDateLiveActivity room = openSportsRoomBeforeTheMatch();
        tapOnScreen(room.tv_participatedjs);
        assertTrue(LocalServer.idleUntil(() -> !shadowOf(calendar).getInsertStatements().isEmpty()));
        assertEquals("看东方直播：决赛", shadowOf(calendar).getInsertStatements().get(0).getContentValues().getAsString("title"));
        assertTrue(LocalServer.idleUntil(() -> "已预约".contentEquals(room.tv_participatedjs.getText())));
        assertEquals("预约成功", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString());
        assertTrue(sent("/participate/addUserParticipate {\"activityType\":\"match1\",\"liveId\":\"match1\"}"));
        calendarHolds(calendar, "看东方直播：决赛");
        tapOnScreen(room.tv_participatedjs);
        assertTrue(LocalServer.idleUntil(() -> "立即预约".contentEquals(room.tv_participatedjs.getText())));
        assertEquals(CalendarHelper.EVENTS_URI + "/5", shadowOf(calendar).getDeleteStatements().get(0).getUri().toString());
        assertTrue(sent("/participate/cancelUserParticipate {\"activityType\":\"match1\",\"liveId\":\"match1\"}"));
    }

    /**
     * Without the calendar permission, the sports room's 立即预约 asks for it in its own box, and 去授权 then 允许 books
     * the match: its calendar entry's note is the room's description and address, as with the permission held.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void sportsRoomsReserveAllowedThroughItsPermissionBoxNotesTheRoomsDescription() throws Exception {
        ContentResolver calendar = RuntimeEnvironment.getApplication().getContentResolver();
        ExoSportsDateLiveActivity room = openSportsRoomBeforeTheMatch();
        tapOnScreen(room.tv_participatedjs);
        assertTrue(LocalServer.idleUntil(() -> room.bottomDialog.isShowing()));
        tapOnScreen(room.bottomDialog.dialog.findViewById(R.id.tv_confirm)); // 去授权
        ShadowActivity.PermissionsRequest request = shadowOf(room).getLastRequestedPermission();
        calendarHeld(); // 允许
        room.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        assertTrue(LocalServer.idleUntil(() -> !shadowOf(calendar).getInsertStatements().isEmpty()));
        assertEquals("东港对西岭\nhttps://share.example/live?id=match1",
                shadowOf(calendar).getInsertStatements().get(0).getContentValues().getAsString("description"));
    }

    /**
     * Before the match, a sports room without a trailer stream that the server holds booked (its socket's first frame
     * says so) opens showing 已预约; one tap takes the entry out and cancels it with the server: 立即预约.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void sportsRoomHeldBookedOpensShowingReservedAndATapCancelsIt() throws Exception {
        ContentResolver calendar = calendarHeld();
        calendarHolds(calendar, "看东方直播：决赛");
        MyWsManager.getInstance().wsUrl = null; // the socket manager outlives the last room
        ExoSportsDateLiveActivity room = openSportsRoomBeforeTheMatch();
        assertTrue(MyWsManager.getInstance().wsUrl.contains("liveId=match1")); // the room's socket
        MyWsManager.getInstance().wsStatusListener.onMessage("{\"data\":{\"liveId\":\"match1\",\"type\":\"2\",\"participate\":true}}");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("已预约", room.tv_participatedjs.getText().toString());
        tapOnScreen(room.tv_participatedjs);
        assertTrue(LocalServer.idleUntil(() -> "立即预约".contentEquals(room.tv_participatedjs.getText())));
        assertEquals(CalendarHelper.EVENTS_URI + "/5", shadowOf(calendar).getDeleteStatements().get(0).getUri().toString());
        assertTrue(sent("/participate/cancelUserParticipate {\"activityType\":\"match1\",\"liveId\":\"match1\"}"));
        assertFalse(sent("/participate/addUserParticipate"));
    }

    /**
     * From a live match (flow7), its 推荐 tab's match that starts in an hour, with no trailer, opens in the room with
     * its own socket: its id and flow 0, as when it is opened directly.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void sportsRoomSwitchedToAMatchBeforeItsStartOpensThatMatchsOwnSocket() throws Exception {
        ExoSportsDateLiveActivity room = openSportsRoom("sports-tj"); // its 推荐 lists match2
        ArrayList<View> tabs = new ArrayList<>();
        room.getWindow().getDecorView().findViewsWithText(tabs, "推荐", View.FIND_VIEWS_WITH_TEXT);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the tab strip's first scroll ends, as a drawn frame ends it
        room.tab_menu.computeScroll();
        tapOnScreen(tabs.get(0));
        RecyclerView rows = room.liveTjFragment.rv_tj;
        assertTrue(LocalServer.idleUntil(() -> rows.getAdapter().getItemCount() == 1));
        for (int frame = 0; frame < 20; frame++) { // the pager scrolls to the page, a frame at a time
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            room.viewPager.computeScroll();
        }
        Screen.texts(room.getWindow().getDecorView()); // laid out at the phone's size, with its row
        LocalServer.stop(server);
        server = LocalServer.start("sports-later"); // match2, an hour before its start
        tapOnScreen(rows.getChildAt(0));
        assertTrue(LocalServer.idleUntil(() -> room.tv_participatedjs.isShown()));
        LocalServer.finishRequests();
        String socket = MyWsManager.getInstance().wsUrl;
        assertTrue(socket, socket.contains("liveId=match2") && socket.endsWith("&flowId=0"));
        assertFalse(sent("flow7"));
    }

    /** Before the match, the count of its bookings (its socket's frame) reads apart from the countdown. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void sportsRoomBeforeTheMatchShowsItsBookingsApartFromTheCountdown() throws Exception {
        ExoSportsDateLiveActivity room = openSportsRoomBeforeTheMatch();
        MyWsManager.getInstance().wsStatusListener.onMessage("{\"data\":{\"liveId\":\"match1\",\"type\":\"2\",\"subscribeCount\":\"12\"}}");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(Screen.texts(room.getWindow().getDecorView()).contains("12")); // laid out at the phone's size
        int[] count = new int[2], seconds = new int[2];
        room.tv_peopledjs.getLocationInWindow(count);
        room.tv_sdjs.getLocationInWindow(seconds);
        assertTrue(count[0] > seconds[0] + room.tv_sdjs.getWidth());
    }

    /** The calendar permission held, with the phone's calendar; answers the calendar. */
    private static ContentResolver calendarHeld() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        ContentResolver calendar = RuntimeEnvironment.getApplication().getContentResolver();
        shadowOf(calendar).setCursor(Uri.parse(CalendarHelper.CALENDARS_URI), new BaseCursor() { // the phone's calendar
            @Override public int getCount() { return 1; }
            @Override public boolean moveToFirst() { return true; }
            @Override public int getColumnIndex(String column) { return 0; }
            @Override public int getInt(int column) { return 1; }
            @Override public void close() { }
        });
        return calendar;
    }

    /** The phone's calendar holds one entry, id 5, titled {@code title}. */
    private static void calendarHolds(ContentResolver calendar, String title) {
        shadowOf(calendar).setCursor(Uri.parse(CalendarHelper.EVENTS_URI), new BaseCursor() {
            boolean past;
            @Override public int getCount() { return 1; }
            @Override public boolean moveToFirst() { return !(past = false); }
            @Override public boolean moveToNext() { return !(past = true); }
            @Override public boolean isAfterLast() { return past; }
            @Override public int getColumnIndex(String column) { return 0; }
            @Override public String getString(int column) { return title; }
            @Override public int getInt(int column) { return 5; }
            @Override public void close() { }
        });
    }

    /** Goes to the 节目单 page by a finger on its tab and answers its list once its rows are laid out there. */
    private RecyclerView programmeRows(SportsDateLiveActivity room) throws Exception {
        ArrayList<View> tabs = new ArrayList<>();
        room.getWindow().getDecorView().findViewsWithText(tabs, "节目单", View.FIND_VIEWS_WITH_TEXT);
        RecyclerView list = room.broadcastFragment.rv_Program_content;
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the tab strip's first scroll ends, as a drawn frame ends it
        room.tab_menu.computeScroll();
        tapOnScreen(tabs.get(0));
        assertTrue(LocalServer.idleUntil(() -> server.requests().stream().filter(r -> r.contains("/playList ")).count() == 2
                && ApiRequest.getClient().dispatcher().runningCallsCount() == 0 && list.getAdapter().getItemCount() == 2));
        for (int frame = 0; frame < 20; frame++) { // the pager scrolls to the page, a frame at a time
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            room.viewPager.computeScroll();
        }
        View window = room.getWindow().getDecorView();
        Screen.texts(window); // laid out at the phone's size, with its rows
        long t = SystemClock.uptimeMillis(); // a finger draws the list up to its last row
        for (int y = 1900, action = MotionEvent.ACTION_DOWN; y >= 1600; y -= 50, action = MotionEvent.ACTION_MOVE) {
            window.dispatchTouchEvent(MotionEvent.obtain(t, t += 16, action, 540, y, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 16, MotionEvent.ACTION_UP, 540, 1600, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, room.viewPager.getCurrentItem());
        return list;
    }

    /** Whether row {@code row} of the 节目单 shows 已预约, laid out as drawn. */
    private static boolean booked(SportsDateLiveActivity room, RecyclerView rows, int row) {
        Screen.texts(room.getWindow().getDecorView());
        ImageView icon = rows.getChildAt(row).findViewById(R.id.iv_right);
        return shadowOf(icon.getDrawable()).getCreatedFromResId() == R.mipmap.sportliveyyy;
    }

    /**
     * Signed in, with the calendar permission held, a 节目单 row's 预约 books that match: its calendar entry,
     * addUserParticipate with its id, 已预约 on that row. A tap on its 已预约 takes the entry out and cancels it: 预约.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void sportsRoomsProgrammeRowsReserveBooksThatRowAndItsReservedCancelsIt() throws Exception {
        ContentResolver calendar = calendarHeld();
        ExoSportsDateLiveActivity room = openSportsRoom("sports-rows"); // two matches before their start
        RecyclerView rows = programmeRows(room);
        tapOnScreen(rows.getChildAt(1).findViewById(R.id.iv_right));
        assertTrue(LocalServer.idleUntil(() -> sent("/participate/addUserParticipate {\"activityType\":\"room3\",\"liveId\":\"room3\"}")));
        LocalServer.finishRequests();
        assertEquals("看东方直播：西岭对南湾", shadowOf(calendar).getInsertStatements().get(0).getContentValues().getAsString("title"));
        assertTrue(booked(room, rows, 1) && !booked(room, rows, 0));
        calendarHolds(calendar, "看东方直播：西岭对南湾");
        tapOnScreen(rows.getChildAt(1).findViewById(R.id.iv_right));
        assertTrue(LocalServer.idleUntil(() -> sent("/participate/cancelUserParticipate {\"activityType\":\"room3\",\"liveId\":\"room3\"}")));
        LocalServer.finishRequests();
        assertEquals(CalendarHelper.EVENTS_URI + "/5", shadowOf(calendar).getDeleteStatements().get(0).getUri().toString());
        assertFalse(booked(room, rows, 1));
    }

    /** A guest who signs in from the 预约 of a 节目单 row (not the first) gets that row booked: 已预约 on that row. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void sportsRoomsGuestWhoSignsInFromARowsReserveGetsThatRowBooked() throws Exception {
        AppConfig.store.putBoolean("user_login", false); // a guest
        CastManager.getInstance().setHasLocalAd(false); // no sign-in box up, as in a fresh start
        ContentResolver calendar = calendarHeld();
        ExoSportsDateLiveActivity room = openSportsRoom("sports-rows"); // with the sign-in's replies
        RecyclerView rows = programmeRows(room);
        tapOnScreen(rows.getChildAt(1).findViewById(R.id.iv_right));
        View login = ((LoginDialogFragment) room.getSupportFragmentManager().findFragmentByTag("login")).getDialog()
                .getWindow().getDecorView();
        ((EditText) login.findViewById(R.id.editor_phone)).setText("13812345678");
        ((EditText) login.findViewById(R.id.editor_pwd)).setText("2468");
        tapOnScreen(login.findViewById(R.id.checkbox));
        tapOnScreen(login.findViewById(R.id.tv_login));
        LocalServer.finishRequests(); // signed in, the dialog closes, then tells the room
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        LocalServer.finishRequests();
        assertTrue(sent("/participate/addUserParticipate {\"activityType\":\"room3\",\"liveId\":\"room3\"}"));
        assertEquals("看东方直播：西岭对南湾", shadowOf(calendar).getInsertStatements().get(0).getContentValues().getAsString("title"));
        assertTrue(booked(room, rows, 1) && !booked(room, rows, 0));
    }

    /**
     * Before its start, with the calendar permission held, the portrait room's 立即预约 books it: a calendar entry,
     * 已预约, 预约成功, the channel's 已订阅 as it was. A tap on 已预约 takes the entry out and cancels it with the
     * server: 立即预约, 已订阅 still. Each finger lands on the label's lower half.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void portraitRoomsReserveBooksItAndATapOnReservedCancelsIt() throws Exception {
        ContentResolver calendar = calendarHeld();
        PortraitLiveActivity room = openPortraitRoomBeforeItsStart();
        assertEquals("已订阅", room.tv_ipsub.getText().toString());
        tapOnScreen(room.tv_participate, 0.5f, 0.9f);
        assertTrue(LocalServer.idleUntil(() -> sent("/participate/addUserParticipate")));
        LocalServer.finishRequests();
        assertEquals("看云海直播：晚间直播", shadowOf(calendar).getInsertStatements().get(0).getContentValues().getAsString("title"));
        assertEquals("已预约", room.tv_participate.getText().toString());
        assertEquals("预约成功", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString());
        calendarHolds(calendar, "看云海直播：晚间直播");
        tapOnScreen(room.tv_participate, 0.5f, 0.9f);
        assertTrue(LocalServer.idleUntil(() -> sent("/participate/cancelUserParticipate")));
        LocalServer.finishRequests();
        assertEquals(CalendarHelper.EVENTS_URI + "/5", shadowOf(calendar).getDeleteStatements().get(0).getUri().toString());
        assertEquals("立即预约", room.tv_participate.getText().toString());
        assertEquals("已订阅", room.tv_ipsub.getText().toString());
    }

    /**
     * Before its start, a portrait room with a trailer stream that the server holds booked (its socket's first frame
     * says so) opens showing 已预约; one tap takes the entry out and cancels it with the server: 立即预约.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void portraitRoomHeldBookedOpensShowingReservedAndATapCancelsIt() throws Exception {
        ContentResolver calendar = calendarHeld();
        calendarHolds(calendar, "看云海直播：晚间直播");
        MyPortraitWsManager.getInstance().wsUrl = null; // the socket manager outlives the last room
        PortraitLiveActivity room = openPortraitRoomBeforeItsStart();
        assertTrue(MyPortraitWsManager.getInstance().wsUrl.contains("liveId=room1")); // the room's socket
        MyPortraitWsManager.getInstance().wsStatusListener.onMessage("{\"data\":{\"liveId\":\"room1\",\"type\":\"2\",\"participate\":true}}");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("已预约", room.tv_participate.getText().toString());
        tapOnScreen(room.tv_participate, 0.5f, 0.9f);
        assertTrue(LocalServer.idleUntil(() -> sent("/participate/cancelUserParticipate")));
        LocalServer.finishRequests();
        assertEquals(CalendarHelper.EVENTS_URI + "/5", shadowOf(calendar).getDeleteStatements().get(0).getUri().toString());
        assertEquals("立即预约", room.tv_participate.getText().toString());
        assertFalse(sent("/participate/addUserParticipate"));
    }

    /**
     * Before its start, the portrait room (its trailer a second long) keeps one socket open through the reloads that
     * its trailer's end makes, twice, and one poll on the main looper (no pile of a poll per reload), and none once
     * it is left.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void portraitRoomBeforeItsStartKeepsOneSocketThroughItsReloadsAndNoneOnceLeft() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://live.example/room1/index.m3u8"),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        PortraitLiveActivity room = openPortraitRoomBeforeItsStart();
        List<WsManager> sockets = new ArrayList<>(Arrays.asList(MyPortraitWsManager.myWsManager));
        for (int end = 0; end < 2; end++) {
            assertTrue(LocalServer.idleUntil(() -> {
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                return !sockets.contains(MyPortraitWsManager.myWsManager);
            }));
            sockets.add(MyPortraitWsManager.myWsManager);
        }
        assertEquals(1, sockets.stream().filter(socket -> socket.getCurrentStatus() != WsStatus.DISCONNECTED).count());
        List<String> queued = new ArrayList<>();
        Looper.getMainLooper().dump(queued::add, "");
        assertEquals(1, queued.stream().filter(task -> task.contains(" callback=" + room.pollRunnable.getClass().getName() + " ")).count());
        tapOnScreen(room.iv_portrait_pre_close);
        assertTrue(sockets.stream().allMatch(socket -> socket.getCurrentStatus() == WsStatus.DISCONNECTED));
    }

    /** When the network drops and stays down, the portrait room shows 网络出错了 over its stream. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void portraitRoomShowsItsNetworkErrorWhenTheNetworkStaysDown() throws Exception {
        PortraitLiveActivity room = openPortraitRoom();
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo before = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        try {
            room.networkListener.onDisconnected(); // as the network's watcher tells the room
            ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
            assertTrue(room.rl_live_error.isShown() && Screen.texts(room.rl_live_error).contains("网络出错了"));
        } finally {
            shadowOf(network).setActiveNetworkInfo(before); // the app's network watcher outlives the test
        }
    }

    /** When the network drops (and is still down a second later), the chat says 直播间已断开. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void sportsRoomTellsTheChatWhenTheNetworkDrops() throws Exception {
        ExoSportsDateLiveActivity room = openPlayingSportsRoom("sportsroom");
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo before = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        try {
            room.networkListener.onDisconnected(); // as the network's watcher tells the room
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            assertEquals("直播间已断开", room.commentList.get(room.commentList.size() - 1).getComments());
        } finally {
            shadowOf(network).setActiveNetworkInfo(before); // the app's network watcher outlives the test
        }
    }

    /** 订阅 follows the room's IP; a second tap unfollows it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void sportsRoomsSubscribeFollowsTheIpAndASecondTapUnfollows() throws Exception {
        ExoSportsDateLiveActivity room = openSportsRoomFromTheStrip();
        LocalServer.finishRequests();
        tapOnScreen(room.lin_ipsub);
        assertTrue(LocalServer.idleUntil(() -> sent("/cms/api/pgc/addIpUserRel {\"ipId\":\"ip9\"}")));
        LocalServer.finishRequests();
        tapOnScreen(room.lin_ipsub);
        assertTrue(LocalServer.idleUntil(() -> sent("/cms/api/pgc/deleteIpUserRel {\"ipId\":\"ip9\"}")));
        assertFalse(sent("/cms/api/live/studio/share/id")); // not the live's reservation
    }

    /** In full screen the notice icon shows beside the player's picture and opens the stream's pushed notice. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void sportsRoomsNoticeIconOpensItsNoticeInFullScreen() throws Exception {
        ExoSportsDateLiveActivity room = openPlayingSportsRoom("sportsroom-chat"); // a pushed notice
        tapOnScreen(room.mv.portraitBottomView.findViewById(R.id.portrait_iv_enlarge));
        tapOnScreen(room.iv_full_notice);
        assertTrue(room.live_full_notice.isShown() && room.live_full_notice.getHeight() > 0);
        assertTrue(Screen.texts(room.getWindow().getDecorView()).contains("赛前公告"));
    }

    /** The 节目单 tab lists the day's programmes, and a tap on a row opens it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void sportsRoomsProgrammeTabListsItsProgrammesAndOpensTheOneTapped() throws Exception {
        ExoSportsDateLiveActivity room = openSportsRoomFromTheStrip("sportsroom-chat");
        ArrayList<View> tabs = new ArrayList<>();
        room.getWindow().getDecorView().findViewsWithText(tabs, "节目单", View.FIND_VIEWS_WITH_TEXT);
        tapOnScreen(tabs.get(0));
        RecyclerView list = room.broadcastFragment.rv_Program_content;
        // the room loads the dates, then the day's list, twice (on creation and when the network shows)
        assertTrue(LocalServer.idleUntil(() -> server.requests().stream().filter(r -> r.contains("/playList ")).count() == 2
                && ApiRequest.getClient().dispatcher().runningCallsCount() == 0 && list.getAdapter().getItemCount() == 2));
        for (int frame = 0; frame < 20; frame++) { // the pager scrolls to the page, a frame at a time
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            room.viewPager.computeScroll();
        }
        Screen.texts(room.getWindow().getDecorView()); // laid out at the phone's size, then its rows
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Screen.texts(room.getWindow().getDecorView());
        assertEquals(2, list.getChildCount());
        tapOnScreen(list.getChildAt(0));
        assertEquals(PortraitLiveActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
    }

    /** When the day's programme list fails, 节目单's 页面走丢了 and its icon show whole on the page, over the list. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void sportsRoomsProgrammeTabShowsItsFailureOnThePage() throws Exception {
        ExoSportsDateLiveActivity room = openSportsRoomFromTheStrip("programmes-failed"); // no programme list
        ArrayList<View> tabs = new ArrayList<>();
        room.getWindow().getDecorView().findViewsWithText(tabs, "节目单", View.FIND_VIEWS_WITH_TEXT);
        tapOnScreen(tabs.get(0));
        assertTrue(LocalServer.idleUntil(() -> room.broadcastFragment.ll_program_no.getVisibility() == View.VISIBLE));
        for (int frame = 0; frame < 20; frame++) { // the pager scrolls to the page, a frame at a time
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            room.viewPager.computeScroll();
        }
        Screen.texts(room.getWindow().getDecorView()); // laid out at the phone's size
        assertEquals("页面走丢了", room.broadcastFragment.tv_program_no.getText().toString());
        for (View shown : new View[] {room.broadcastFragment.tv_program_no, room.broadcastFragment.iv_program_no}) {
            Rect at = new Rect();
            assertTrue(shown.getGlobalVisibleRect(at) && at.height() == shown.getHeight() && at.width() == shown.getWidth());
        }
    }

    /** When the day's programme list comes back empty, 节目单 says so instead of a blank list. */
    @Test
    public void sportsRoomsProgrammeTabShowsAnEmptyDay() throws Exception {
        ExoSportsDateLiveActivity room = openSportsRoomFromTheStrip("programmes-empty");
        ArrayList<View> tabs = new ArrayList<>();
        room.getWindow().getDecorView().findViewsWithText(tabs, "节目单", View.FIND_VIEWS_WITH_TEXT);
        tapOnScreen(tabs.get(0));
        assertTrue(LocalServer.idleUntil(() -> room.broadcastFragment.ll_program_no.getVisibility() == View.VISIBLE));
        assertEquals("这里是一片空地…", room.broadcastFragment.tv_program_no.getText().toString());
    }

    /** In full screen, a tap on the picture (showing the controls) leaves the barrage's opacity as it was. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void sportsRoomsTapInFullScreenLeavesTheBarrageAsSet() throws Exception {
        ExoSportsDateLiveActivity room = openPlayingSportsRoom("sportsroom");
        tapOnScreen(room.mv.portraitBottomView.findViewById(R.id.portrait_iv_enlarge));
        float opacity = room.danmakuView.danmakuContext.transparency;
        for (int tap = 0; tap < 2; tap++) {
            tapOnScreen(room.mv);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertEquals(opacity, room.danmakuView.danmakuContext.transparency, 0f);
        }
    }

    @Test
    public void sportsRoomCountsDownToTheMatchAndThenPlaysIt() throws Exception {
        server = LocalServer.start("sportsroom-soon"); // the match starts in three seconds
        SportsDateLiveActivity.startLive(host, "match1", 25);
        Intent intent = shadowOf(host).getNextStartedActivity();
        ExoSportsDateLiveActivity room = Robolectric.buildActivity(ExoSportsDateLiveActivity.class, intent).setup().get();
        // Measured once the room's opening replies (its details, then the studios they ask for) are all in:
        // a later reply of the details would start the count again.
        assertTrue(LocalServer.idleUntil(() -> room.countdown > 0 && room.recommendList.size() == 2));
        assertEquals(View.VISIBLE, room.rl_countdown.getVisibility());
        int left = Integer.parseInt(room.tv_sdjs.getText().toString());
        assertTrue(left > 0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(left - 1, Integer.parseInt(room.tv_sdjs.getText().toString())); // one a second

        LocalServer.stop(server);
        server = LocalServer.start("sportsroom"); // by now the server says it has started
        // the rest of the room's own count, then its tick at zero, which asks again; the clock goes on a second
        // at a time until the answer plays, as the answer may come in after a fixed wait
        assertTrue(LocalServer.idleUntil(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return "https://live.example/match1/index.m3u8".equals(room.mv.exoVideoView.mCurrentUrl);
        }));
        assertEquals(View.GONE, room.rl_countdown.getVisibility()); // no "00:00:00 立即预约" during the match
    }

    /**
     * On a phone, a tap on the sports room's second stream tile plays that stream, and one on the first plays it
     * again; the list and 切换视角's panel mark the one playing. With no ad, no ad corner shows. The list's toggle
     * folds and unfolds it.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void sportsRoomPlaysTheStreamTappedInItsListWhichItsToggleFolds() throws Exception {
        server = LocalServer.start("sportsroom-streams"); // the match with a second stream, no ad
        for (String stream : new String[] {"index", "away"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://live.example/match1/" + stream + ".m3u8"),
                    new ShadowMediaPlayer.MediaInfo(3600000, 0));
        }
        SportsDateLiveActivity.startLive(host, "match1", 25);
        ExoSportsDateLiveActivity room = Robolectric.buildActivity(ExoSportsDateLiveActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertTrue(LocalServer.idleUntil(() -> "flow7".equals(room.flowId)));
        LocalServer.finishRequests();
        assertFalse(room.rl_advertisement.isShown());
        pickStream(room, 0, 1);
        assertEquals("flow8", room.flowId);
        assertEquals("https://live.example/match1/away.m3u8", room.mv.exoVideoView.mCurrentUrl);
        assertEquals(ExoVideoView.STATE_PLAYING, room.mv.exoVideoView.mCurrentPlayState);
        pickStream(room, 1, 0);
        assertEquals("flow7", room.flowId);
        assertEquals("https://live.example/match1/index.m3u8", room.mv.exoVideoView.mCurrentUrl);
        assertEquals(ExoVideoView.STATE_PLAYING, room.mv.exoVideoView.mCurrentPlayState);
        tapOnScreen(room.iv_openorclose); // the toggle folds the list and, still shown, unfolds it
        assertFalse(room.rv_content.isShown());
        tapOnScreen(room.iv_openorclose);
        assertTrue(room.rv_content.isShown());
    }

    /** Opens the sports room (two streams) with one ad in its ad corner, as its start does, at a phone's size. */
    private ExoSportsDateLiveActivity openSportsRoomWithAnAd() throws Exception {
        server = LocalServer.start("sportsroom-ad"); // the match with a second stream and one ad, a web page
        for (String stream : new String[] {"index", "away"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://live.example/match1/" + stream + ".m3u8"),
                    new ShadowMediaPlayer.MediaInfo(3600000, 0));
        }
        SportsDateLiveActivity.startLive(host, "match1", 25);
        ExoSportsDateLiveActivity room = Robolectric.buildActivity(ExoSportsDateLiveActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertTrue(LocalServer.idleUntil(() -> "flow7".equals(room.flowId) && room.rl_advertisement.isShown()));
        LocalServer.finishRequests();
        return room;
    }

    /** On a phone, a tap on the sports room's ad opens the page its reply names, and the room stays. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void sportsRoomsAdOpensThePageItNamesAndTheRoomStays() throws Exception {
        ExoSportsDateLiveActivity room = openSportsRoomWithAnAd();
        tapOnScreen(room.iv_advertisement);
        Intent page = shadowOf(room).getNextStartedActivity();
        assertEquals(WebWActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://h5.example/match1-ad", page.getStringExtra("url"));
        assertFalse(room.isFinishing());
    }

    /**
     * On a phone, with the ad showing, 切换视角's panel lies over the ad's corner: a tap on the first row's right end
     * (where the ad and its close square lie under the panel) plays that stream and leaves the ad up.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void sportsRoomsAnglePanelLiesOverItsAd() throws Exception {
        ExoSportsDateLiveActivity room = openSportsRoomWithAnAd();
        pickStream(room, 0, 1);
        assertEquals("flow8", room.flowId);
        tapOnScreen(room.tv_shijiao);
        View row = angleRow(room.mv, "主解说");
        Rect rowAt = new Rect(), adAt = new Rect();
        assertTrue(row.getGlobalVisibleRect(rowAt) && room.rl_advertisement.getGlobalVisibleRect(adAt));
        assertTrue(adAt.intersect(rowAt)); // the ad's corner lies under the row's right end
        tapOnScreen(row, (adAt.exactCenterX() - rowAt.left) / rowAt.width(), (adAt.exactCenterY() - rowAt.top) / rowAt.height());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("flow7", room.flowId);
        assertTrue(room.rl_advertisement.isShown());
    }

    /** Opens the sports room of sportsroom-reserve (the match starts in an hour, no trailer) once its 立即预约 shows. */
    private ExoSportsDateLiveActivity openSportsRoomBeforeTheMatch() throws Exception {
        server = LocalServer.start("sportsroom-reserve");
        SportsDateLiveActivity.startLive(host, "match1", 25);
        sportsRoom = Robolectric.buildActivity(ExoSportsDateLiveActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        ExoSportsDateLiveActivity room = sportsRoom.get();
        assertTrue(LocalServer.idleUntil(() -> room.tv_participatedjs.isShown()));
        LocalServer.finishRequests();
        return room;
    }

    /** Opens the portrait room of portrait-reserve (it starts in an hour, with a trailer, its channel followed) once its 立即预约 shows. */
    private PortraitLiveActivity openPortraitRoomBeforeItsStart() throws Exception {
        server = LocalServer.start("portrait-reserve");
        PortraitLiveActivity.startPortraitLive(host, "room1", 28);
        portraitRoom = Robolectric.buildActivity(PortraitLiveActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        PortraitLiveActivity room = portraitRoom.get();
        assertTrue(LocalServer.idleUntil(() -> room.tv_participate.isShown()));
        LocalServer.finishRequests();
        return room;
    }

    /** Opens the sports room of {@code folder} as its start does, at a phone's size, once its first stream is chosen. */
    private ExoSportsDateLiveActivity openSportsRoom(String folder) throws Exception {
        server = LocalServer.start(folder);
        SportsDateLiveActivity.startLive(host, "match1", 25);
        ExoSportsDateLiveActivity room = Robolectric.buildActivity(ExoSportsDateLiveActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertTrue(LocalServer.idleUntil(() -> "flow7".equals(room.flowId)));
        LocalServer.finishRequests();
        return room;
    }

    /**
     * The chat tab's share icon opens the sheet in the upright room, also after a pause from the player's play button;
     * its 分享 hands the system share the room's share name and address.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void sportsRoomsShareIconOpensTheSheetWhoseShareSendsTheRoomsNameAndAddress() throws Exception {
        onWifiWithAFirstFrame();
        ExoSportsDateLiveActivity room = openSportsRoom("sportsroom-share");
        tapOnScreen(room.mv.portraitBottomView.findViewById(R.id.portrait_iv_play));
        assertEquals(ExoVideoView.STATE_PAUSED, room.mv.exoVideoView.mCurrentPlayState);
        tapOnScreen(room.chatroomFragment.getView().findViewById(R.id.iv_share));
        assertTrue(LocalServer.idleUntil(() -> room.bottomDialog.dialog != null && room.bottomDialog.dialog.isShowing()));
        ArrayList<View> rows = new ArrayList<>();
        room.bottomDialog.dialog.getWindow().getDecorView().findViewsWithText(rows, "分享", View.FIND_VIEWS_WITH_TEXT);
        rows.removeIf(row -> !"分享".contentEquals(((TextView) row).getText())); // not the sheet's title 分享至
        tapOnScreen(rows.get(0));
        Intent share = shadowOf(room).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("决赛·东港对西岭 https://share.example/live?id=match1&"));
    }

    /**
     * In full screen (the player's full-screen button), the socket's cut-off of the playing stream takes the room
     * upright to its error layer; upright again, the chat tab's share icon opens the sheet.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void inFullScreenACutOffTakesTheSportsRoomUprightToItsErrorLayer() throws Exception {
        onWifiWithAFirstFrame();
        ExoSportsDateLiveActivity room = openSportsRoom("sportsroom-share");
        tapOnScreen(room.mv.portraitBottomView.findViewById(R.id.portrait_iv_enlarge));
        assertFalse(room.mv.isPortraitMode());
        MyWsManager.getInstance().wsStatusListener.onOpen(null);
        MyWsManager.getInstance().wsStatusListener.onMessage("{\"data\":{\"liveId\":\"match1\",\"type\":\"4\","
                + "\"streamId\":\"flow7\",\"cutOff\":\"0\"}}");
        ShadowLooper.idleMainLooper();
        assertTrue(room.mv.isPortraitMode());
        assertTrue(room.rl_live_error.isShown());
        tapOnScreen(room.chatroomFragment.getView().findViewById(R.id.iv_share));
        assertTrue(LocalServer.idleUntil(() -> room.bottomDialog.dialog != null && room.bottomDialog.dialog.isShowing()));
    }

    /**
     * The live room's 分享, then 生成海报 (storage allowed): the poster's sheet's 分享 hands the system share the room's
     * share name and address.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void liveRoomsPosterSheetSharesTheRoomsNameAndAddress() throws Exception {
        server = LocalServer.start("liveroom-poster");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class).putExtra("liveId", "match1");
        liveRoom = Robolectric.buildActivity(LiveActivity.class, intent).setup();
        LiveActivity room = liveRoom.get();
        assertTrue(LocalServer.idleUntil(() -> room.iv_share.isShown() && room.shareBean != null && room.shareBean.dt != null));
        tapOnScreen(room.iv_share);
        tapSheetRow(room.shareDialog, "生成海报");
        tapSheetRow(room.shareDialog, "分享");
        Intent share = shadowOf(room).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("决赛·东港对西岭 https://share.example/live?id=match1", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** The home screen's live carousel tab: 分享 over its player, then 生成海报's sheet shares the room's name and address. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void carouselTabsPosterSheetSharesTheRoomsNameAndAddress() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        CarouselLiveFragment tab = openCarouselTab();
        AdultActivity main = home.get();
        tapOnScreen(tab.iv_share);
        assertTrue(LocalServer.idleUntil(() -> tab.bottomDialog.isShowing()));
        tapSheetRow(tab.bottomDialog, "生成海报");
        tapSheetRow(tab.bottomDialog, "分享");
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("外滩夜景直播 https://share.example/carousel?liveCasterId=caster1", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** From the home screen, taps its live carousel tab and waits until the tab shows its room. */
    private CarouselLiveFragment openCarouselTab() throws Exception {
        server = LocalServer.start("carousel-live");
        AppConfig.bannerTag = "{\"homeArea\":\"首页\",\"loveSha\":\"爱上海\",\"personalCenter\":\"我的\"}";
        AppConfig.bannerTitle = "{\"homeArea\":\"1\",\"loveSha\":\"1\",\"personalCenter\":\"1\"}";
        home = Robolectric.buildActivity(AdultActivity.class).setup();
        AdultActivity main = home.get();
        Screen.texts(main.getWindow().getDecorView());
        tapOnScreen(main.rv_main.getChildAt(1).findViewById(R.id.ll_item));
        CarouselLiveFragment tab = main.carouselFragment;
        assertTrue(LocalServer.idleUntil(() -> tab.casterBean != null));
        for (int frame = 0; frame < 2; frame++) { // the pager slides to the tab as the screen is drawn
            main.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        return tab;
    }

    /** The carousel tab's live stream that fails 30 s into each play, before a first frame, is tried again twice, then the tab shows its error state. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void carouselTabsStreamFailingWhilePlayingIsTriedAgainThenShowsItsErrorState() throws Exception {
        onWifiWithAFirstFrame();
        ShadowMediaPlayer.MediaInfo stream = new ShadowMediaPlayer.MediaInfo(3600000, 0);
        stream.scheduleErrorAtOffset(30000, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://live.example/carousel/index.m3u8"), stream);
        CarouselLiveFragment tab = openCarouselTab();
        assertEquals(ExoVideoView.STATE_PLAYING, tab.mv.exoVideoView.mCurrentPlayState);
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS); // the first play fails in these 30 s
        assertEquals(ExoVideoView.STATE_PLAYING, tab.mv.exoVideoView.mCurrentPlayState); // tried again
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS); // the second play fails, and the third
        assertEquals(ExoVideoView.STATE_IDLE, tab.mv.exoVideoView.mCurrentPlayState);
        assertEquals(View.VISIBLE, tab.iv_no_blur_live_bg.getVisibility()); // its error state, on Wi-Fi
    }

    /** The carousel tab's stream that fails for good shows its error layer, a dark ground over the picture. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void carouselTabsStreamFailingForGoodShowsItsErrorLayerOverADimmedPicture() throws Exception {
        onWifiWithAFirstFrame();
        ShadowMediaPlayer.MediaInfo stream = new ShadowMediaPlayer.MediaInfo(3600000, 0);
        stream.scheduleErrorAtOffset(1000, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://live.example/carousel/index.m3u8"), stream);
        CarouselLiveFragment tab = openCarouselTab();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS); // its plays fail, the third for good
        assertTrue(tab.rl_live_error.isShown());
        assertTrue(((ColorDrawable) tab.rl_live_error.getBackground()).getAlpha() > 0);
    }

    /** On Wi-Fi the carousel tab's first frame hides the cover, and a stream that played again after a failure is tried again twice at its next one. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void carouselTabsFirstFrameHidesTheCoverAndARecoveredStreamIsTriedAgainTwice() throws Exception {
        onWifiWithAFirstFrame();
        DataSource source = DataSource.toDataSource("https://live.example/carousel/index.m3u8");
        ShadowMediaPlayer.MediaInfo stream = new ShadowMediaPlayer.MediaInfo(3600000, 0);
        stream.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        stream.scheduleErrorAtOffset(30000, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        ShadowMediaPlayer.addMediaInfo(source, stream);
        CarouselLiveFragment tab = openCarouselTab();
        assertEquals(View.GONE, tab.iv_live_show_bg.getVisibility());
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS); // fails, is tried again and shows a frame
        ShadowMediaPlayer.MediaInfo frameless = new ShadowMediaPlayer.MediaInfo(3600000, 0);
        frameless.scheduleErrorAtOffset(30000, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        ShadowMediaPlayer.addMediaInfo(source, frameless); // from now on each play fails before a frame
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS); // fails again: tried a first time, and a second
        assertEquals(ExoVideoView.STATE_PLAYING, tab.mv.exoVideoView.mCurrentPlayState);
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertEquals(ExoVideoView.STATE_IDLE, tab.mv.exoVideoView.mCurrentPlayState);
    }

    /** When Wi-Fi drops the carousel tab shows 网络连接出错 over its paused stream; when it comes back the stream stays paused under it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void carouselTabStaysPausedUnderItsNetworkErrorWhenWifiComesBack() throws Exception {
        onWifiWithAFirstFrame();
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo wifi = network.getActiveNetworkInfo();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://live.example/carousel/index.m3u8"), new ShadowMediaPlayer.MediaInfo(3600000, 0));
        CarouselLiveFragment tab = openCarouselTab();
        assertEquals(ExoVideoView.STATE_PLAYING, tab.mv.exoVideoView.mCurrentPlayState);
        shadowOf(network).setActiveNetworkInfo(null);
        tab.networkListener.onDisconnected(); // as the network's watcher tells the tab
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        assertTrue(tab.ll_no.isShown() && Screen.texts(tab.ll_no).contains("网络连接出错"));
        shadowOf(network).setActiveNetworkInfo(wifi);
        tab.networkListener.onConnected(NetworkUtils.NetworkType.NETWORK_WIFI);
        ShadowLooper.idleMainLooper(13, TimeUnit.SECONDS);
        assertTrue(tab.ll_no.isShown());
        assertEquals(ExoVideoView.STATE_PAUSED, tab.mv.exoVideoView.mCurrentPlayState);
    }

    /** Taps the row of the showing sheet that reads {@code row} (not the sheet's title 分享至). */
    private static void tapSheetRow(BottomDialog sheet, String row) {
        assertTrue(sheet.isShowing());
        ArrayList<View> rows = new ArrayList<>();
        sheet.dialog.getWindow().getDecorView().findViewsWithText(rows, row, View.FIND_VIEWS_WITH_TEXT);
        rows.removeIf(found -> !row.contentEquals(((TextView) found).getText()));
        tapOnScreen(rows.get(0));
    }

    /** Checks that the list and 切换视角's panel mark tile {@code playing} alone, then taps tile {@code tile}. */
    private static void pickStream(SportsDateLiveActivity room, int playing, int tile) {
        View on = room.rv_content.getChildAt(playing), off = room.rv_content.getChildAt(tile);
        assertTrue(on.findViewById(R.id.iv_anim_left).isShown());
        assertFalse(off.findViewById(R.id.iv_anim_left).isShown());
        tapOnScreen(room.tv_shijiao);
        assertTrue(angleRow(room.mv, ((TextView) on.findViewById(R.id.tv_name)).getText().toString())
                .findViewById(R.id.view_bg).isShown());
        assertFalse(angleRow(room.mv, ((TextView) off.findViewById(R.id.tv_name)).getText().toString())
                .findViewById(R.id.view_bg).isShown());
        tapOnScreen(room.tv_shijiao); // closes the panel
        tapOnScreen(off);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void sportsRoomBeforeTheMatchShowsTheRecommendedStudios() throws Exception {
        server = LocalServer.start("sportsroom-soon");
        SportsDateLiveActivity.startLive(host, "match1", 25);
        ExoSportsDateLiveActivity room = Robolectric.buildActivity(ExoSportsDateLiveActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertTrue(LocalServer.idleUntil(() -> room.recommendList.size() == 2));
        String shown = String.join("\n", Screen.texts(room.getWindow().getDecorView()));
        assertTrue(shown, shown.contains("东港对西岭") && shown.contains("晚间直播"));
    }

    @Test
    public void olderSportsRoomShowsItsPlayerAndTheCommentsFromItsSocketUnderIt() throws Exception {
        server = LocalServer.start("sportsroom");
        SportsLiveActivity.start(host, "match1", 25);
        SportsLiveActivity room = Robolectric.buildActivity(SportsLiveActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertTrue(LocalServer.idleUntil(() -> room.streamsLoaded));
        MyWsManager.getInstance().currentTime = 0; // no comment frame in the last 500 ms
        MyWsManager.getInstance().wsStatusListener.onOpen(null);
        MyWsManager.getInstance().wsStatusListener.onMessage("{\"data\":{\"liveId\":\"match1\",\"type\":\"1\","
                + "\"activityCommentVoList\":[{\"id\":\"c1\",\"userId\":\"u2\",\"nickname\":\"Ann\",\"comments\":\"好球\"}]}}");
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        String shown = String.join("\n", Screen.texts(room.getWindow().getDecorView()));
        assertTrue(shown, shown.contains("Ann: 好球"));
        Rect player = new Rect();
        assertTrue(room.mv.getGlobalVisibleRect(player)); // the player box is sized from the screen's width
        Rect comment = new Rect();
        assertTrue(room.rv_comment.getChildAt(room.rv_comment.getChildCount() - 1).getGlobalVisibleRect(comment));
        assertTrue(comment.top > player.bottom);
    }

    /**
     * On Wi-Fi (on mobile data the rooms wait at their data tip). The stand-in player reports what lies after its
     * position, so the first frame comes 1 ms in.
     */
    private static void onWifiWithAFirstFrame() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ShadowMediaPlayer.MediaInfo stream = new ShadowMediaPlayer.MediaInfo(3600000, 0);
        stream.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://live.example/match1/index.m3u8"), stream);
    }

    /** Taps the middle of {@code view} where it lies in the phone's window, as a finger does. */
    private static void tapOnScreen(View view) {
        tapOnScreen(view, 0.5f, 0.5f);
    }

    /** Taps {@code view} at the fractions {@code across} of its width and {@code down} of its height, as a finger does. */
    private static void tapOnScreen(View view, float across, float down) {
        View window = view.getRootView();
        window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 1080, 1920);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        assertTrue(view.isShown() && view.getHeight() > 0);
        float x = at[0] + view.getWidth() * across, y = at[1] + view.getHeight() * down;
        long t = SystemClock.uptimeMillis();
        AppUtils.lastClickTime = 0;
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /**
     * On a phone the sports room's own rows (back, title, listen switch; barrage entry) lie clear of the player's
     * bars: the room's listen switch and the player's full-screen button each answer a tap where they show. The chat
     * tab's 互动 bar lies clear of its foot rows.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void sportsRoomsRowsLeaveThePlayersBarsFreeToTap() throws Exception {
        onWifiWithAFirstFrame();
        ExoSportsDateLiveActivity room = openSportsRoomFromTheStrip();
        boolean listening = PreferenceUtils.getInstance().getBoolean("background_play");
        tapOnScreen(room.iv_top_portrait_listen);
        assertEquals(!listening, PreferenceUtils.getInstance().getBoolean("background_play"));
        int[] box = new int[2], at = new int[2];
        room.rlMv.getLocationInWindow(box);
        for (View row : new View[] {room.tv_toptitle, room.tv_danmu_edit}) {
            row.getLocationInWindow(at);
            assertTrue(at[1] + row.getHeight() <= box[1] || at[1] >= box[1] + room.rlMv.getHeight());
        }
        View chat = room.chatroomFragment.getView(); // its gift and lottery rows lie under its 互动 bar, not over it
        assertTrue(chat.findViewById(R.id.ll_chat_foot).getTop() >= chat.findViewById(R.id.ll_chat_top).getBottom());
        tapOnScreen(room.mv.portraitBottomView.findViewById(R.id.portrait_iv_enlarge));
        assertFalse(room.mv.isPortraitMode());
    }

    /**
     * The first frame shows the player's live top bar: back, mute and more in its one row; the room's own rows (title,
     * barrage entry) lie under the player, clear of its bars; the bar's back leaves the room.
     */
    @Test
    public void olderSportsRoomsTopBarHoldsItsControlsAndItsBackLeavesTheRoom() throws Exception {
        server = LocalServer.start("sportsroom");
        onWifiWithAFirstFrame();
        SportsLiveActivity.start(host, "match1", 25);
        SportsLiveActivity room = Robolectric.buildActivity(SportsLiveActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertTrue(LocalServer.idleUntil(() -> room.streamsLoaded));
        assertEquals("https://live.example/match1/index.m3u8", room.mv.exoVideoView.mCurrentUrl);
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        Screen.texts(room.getWindow().getDecorView());
        LivePortraitTopView top = room.mv.livePortraitTopView;
        int[] bar = new int[2];
        top.topLayout.getLocationInWindow(bar);
        for (View control : new View[] {top.backLayout, top.muteButton, top.moreButton}) { // the room says share "0"
            int[] at = new int[2];
            control.getLocationInWindow(at);
            assertTrue(control.isShown() && control.getHeight() > 0);
            assertTrue(at[1] >= bar[1] && at[1] + control.getHeight() <= bar[1] + top.topLayout.getHeight());
        }
        int[] box = new int[2];
        room.rlMv.getLocationInWindow(box);
        for (View row : new View[] {room.tv_toptitle, room.tv_danmu_edit}) {
            int[] at = new int[2];
            row.getLocationInWindow(at);
            assertTrue(row.isShown() && at[1] >= box[1] + room.rlMv.getHeight());
        }
        top.backLayout.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(room.isFinishing());
    }

    @Test
    public void olderSportsRoomShowsTheCountdownBeforeTheMatchOnly() throws Exception {
        server = LocalServer.start("sportsroom-soon"); // the match starts in three seconds
        SportsLiveActivity.start(host, "match1", 25);
        SportsLiveActivity room = Robolectric.buildActivity(SportsLiveActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertTrue(LocalServer.idleUntil(() -> room.countdownRemaining > 0));
        assertEquals(View.VISIBLE, room.rl_countdown.getVisibility());

        LocalServer.stop(server);
        server = LocalServer.start("sportsroom"); // by now the server says it has started
        // the rest of the room's own count, its tick at zero, which asks again, and the next, which shows the match
        ShadowLooper.idleMainLooper(room.countdownRemaining + 2, TimeUnit.SECONDS);
        assertTrue(LocalServer.idleUntil(() -> room.streamsLoaded));
        assertEquals(View.GONE, room.rl_countdown.getVisibility()); // no "00:00:00 立即预约" during the match
    }

    @Test
    public void pushJumpsHandTheRoomsTheirJumpTypeAsANumber() {
        JPushInfo push = new JPushInfo();
        push.jumpType = "28";
        push.jumpId = "room1";
        AppUtils.handlePushJump(host, push);
        assertEquals(28, shadowOf(host).getNextStartedActivity().getIntExtra("jumptype", 0));
        push.jumpType = "25";
        AppUtils.handlePushJump(host, push);
        assertEquals(25, shadowOf(host).getNextStartedActivity().getIntExtra("jumptype", 0));
    }

    /** A live stream whose first frame comes 1 ms in and which fails 3 s in, as the stand-in player reports it. */
    private static ShadowMediaPlayer.MediaInfo failingWhilePlaying() {
        ShadowMediaPlayer.MediaInfo stream = new ShadowMediaPlayer.MediaInfo(3600000, 0);
        stream.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        stream.scheduleErrorAtOffset(3000, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        return stream;
    }

    /** A sports room's live stream that fails while playing shows the room's error layer, whose 刷新 plays it again. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void sportsRoomsStreamFailingWhilePlayingShowsItsErrorLayerWhoseRefreshPlaysIt() throws Exception {
        onWifiWithAFirstFrame();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://live.example/match1/index.m3u8"), failingWhilePlaying());
        ExoSportsDateLiveActivity room = openSportsRoomFromTheStrip("sportsroom-live"); // the match ends in 2100
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(room.rl_live_error.isShown());
        assertEquals("直播流已断开", room.live_error_content.getText().toString());
        onWifiWithAFirstFrame(); // the stream is back
        tapOnScreen(room.tv_live_refresh);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(room.rl_live_error.isShown());
        assertEquals(ExoVideoView.STATE_PLAYING, room.mv.exoVideoView.mCurrentPlayState);
    }

    /** A portrait room's live stream that fails while playing makes the room ask for the room again, which plays it. */
    @Test
    public void portraitRoomsStreamFailingWhilePlayingAsksForTheRoomAgainWhichPlaysIt() throws Exception {
        PortraitLiveActivity room = openPortraitRoom("liveroom", failingWhilePlaying());
        LocalServer.finishRequests();
        ShadowMediaPlayer.MediaInfo back = new ShadowMediaPlayer.MediaInfo(3600000, 0); // the stream is back
        back.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://live.example/room1/index.m3u8"), back);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        LocalServer.finishRequests();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(2, server.requests().stream().filter(request -> request.contains("/cms/api/live/studio/id/v8")).count());
        assertEquals(ExoVideoView.STATE_PLAYING, room.mv.exoVideoView.mCurrentPlayState);
        assertFalse(room.rl_live_error.isShown());
    }

    /**
     * A portrait room's paid stream with a 60 s trial (unpaid) plays with the try card counting down; the free angle
     * picked 20 s into the trial plays on without it; back on the paid angle the rest of its trial plays, then the pay
     * wall shows and the stream stops.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void portraitRoomsPaidStreamPlaysItsTrialThenShowsThePayWallAndTheFreeAnglePlaysOn() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://live.example/room1/angle2.m3u8"),
                new ShadowMediaPlayer.MediaInfo(3600000, 0));
        PortraitLiveActivity room = openPortraitRoom("liveroom-trial"); // 主视角 paid, 篮下视角 free
        LocalServer.finishRequests(); // the preview check answers after the room
        assertTrue(room.live_portrait_try_card_view.isShown());
        assertEquals("00:59", room.live_portrait_tv_try_time.getText().toString());
        assertEquals(ExoVideoView.STATE_PLAYING, room.mv.exoVideoView.mCurrentPlayState);
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        pickAngle(room, "主视角", "篮下视角");
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertFalse(room.live_portrait_try_card_view.isShown() || room.rl_right_vip.isShown());
        assertEquals(ExoVideoView.STATE_PLAYING, room.mv.exoVideoView.mCurrentPlayState);
        pickAngle(room, "篮下视角", "主视角");
        assertTrue(room.live_portrait_try_card_view.isShown() && !room.rl_right_vip.isShown());
        assertEquals("https://live.example/room1/index.m3u8", room.mv.exoVideoView.mCurrentUrl);
        assertEquals(ExoVideoView.STATE_PLAYING, room.mv.exoVideoView.mCurrentPlayState);
        assertEquals("00:38", room.live_portrait_tv_try_time.getText().toString()); // the 20 s played count on
        ShadowLooper.idleMainLooper(41, TimeUnit.SECONDS);
        assertTrue(room.rl_right_vip.isShown());
        assertFalse(room.live_portrait_try_card_view.isShown());
        assertEquals(ExoVideoView.STATE_IDLE, room.mv.exoVideoView.mCurrentPlayState);
    }
}

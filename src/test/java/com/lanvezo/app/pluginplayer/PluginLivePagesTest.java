package com.lanvezo.app.pluginplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.util.AppConfig;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.pluginhome.operation.match.MatchListActivity;
import com.lanvezo.app.pluginhome.operation.nbaList.NBAListActivity;
import com.lanvezo.app.pluginhome.view.refresh.BestvGifHeader2;
import com.lanvezo.app.pluginplayer.live.widget.LiveChatPraiseButton;
import com.lanvezo.app.pluginplayer.player.fragment.LiveChatFragment;
import com.lanvezo.app.pluginplayer.player.fragment.TVLiveFragment;
import com.lanvezo.app.pluginplayer.textlive.TextLiveActivity;
import com.lanvezo.app.router.Router_Jump;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/** The plugin-era live pages, opened by the router as the app's jumps open them. */
@RunWith(RobolectricTestRunner.class)
public class PluginLivePagesTest {

    private static final List<ActivityController<? extends Activity>> pages = new ArrayList<>();
    private static final Set<Thread> praiseTimers = new HashSet<>();

    @Before
    public void setUp() {
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getCacheDir().getPath();
        AppConfig.store.putBoolean("ISYS", true);
        BesApplication.getInstance().initAppServices();
    }

    /**
     * Closes the pages. The live pages' praise button (LiveChatPraiseButton) sends a heart every 4 s of real time
     * from a Timer that nothing cancels, the page's end included; each heart is a 3.5 s animation whose frames
     * move Robolectric's clock on in whichever later test idles the main looper (LiveRoomsTest's countdowns
     * jumped by seconds). The button has no stop: its handler goes, so the timer's next send fails and its thread
     * ends; the test waits for that.
     */
    @After
    public void tearDown() throws Exception {
        ShadowChoreographer.setPaused(false);
        for (Thread timer : praiseTimers) {
            timer.setUncaughtExceptionHandler((thread, error) -> { });
        }
        Field handler = LiveChatPraiseButton.class.getDeclaredField("handler");
        handler.setAccessible(true);
        for (ActivityController<? extends Activity> page : pages) {
            LiveChatPraiseButton praise = find(page.get().getWindow().getDecorView(), LiveChatPraiseButton.class);
            if (praise != null) {
                handler.set(praise, null);
            }
            page.pause().stop().destroy();
        }
        pages.clear();
        for (Thread timer : praiseTimers) {
            timer.join(5000);
        }
        praiseTimers.clear();
    }

    private static Activity open(String jump) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Router_Jump.jumpByAttr(from, jump);
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen =
                    (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            Set<Thread> before = Thread.getAllStackTraces().keySet();
            pages.add(Robolectric.buildActivity(screen, next).setup());
            Activity page = pages.get(pages.size() - 1).get();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            if (find(page.getWindow().getDecorView(), LiveChatPraiseButton.class) != null) {
                for (Thread timer : Thread.getAllStackTraces().keySet()) {
                    if (timer.getName().startsWith("Timer-") && !before.contains(timer)) {
                        praiseTimers.add(timer);
                    }
                }
            }
            assertFalse(page.isFinishing());
            return page;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void textLiveOpens() {
        assertTrue(open("{\"attr\":\"24\",\"pid\":\"7\",\"name\":\"湖人-勇士\",\"image\":\"\"}") instanceof TextLiveActivity);
    }

    /** Live TV and the live chat open in the player with their pages below it. */
    @Test
    public void liveAndChatPagesOpenInThePlayer() {
        // Their pages lay out again on every layout (to keep clear of the keyboard): frames come
        // at the display's pace, as on a device, not all at once.
        ShadowChoreographer.setPaused(true);
        Fragment live = ((FragmentActivity) open("{\"attr\":\"3\",\"pid\":\"P1\"}"))
                .getSupportFragmentManager().findFragmentById(R.id.show_content_layout);
        assertTrue(live instanceof TVLiveFragment);
        assertNotNull(live.getView());
        Fragment chat = ((FragmentActivity) open("{\"attr\":\"21\",\"pid\":\"P2\"}"))
                .getSupportFragmentManager().findFragmentById(R.id.show_content_layout);
        assertTrue(chat instanceof LiveChatFragment);
        assertNotNull(chat.getView());
    }

    /** The match and NBA lists open; their pull-to-refresh header is 80 dp square. */
    @Test
    public void matchAndNbaListsOpen() {
        for (String jump : new String[]{"{\"attr\":\"10030\"}", "{\"attr\":\"1008822\"}"}) {
            Activity page = open(jump);
            assertTrue(page instanceof MatchListActivity || page instanceof NBAListActivity);
            BestvGifHeader2 header = find(page.getWindow().getDecorView(), BestvGifHeader2.class);
            assertNotNull(header);
            int px = (int) (80 * page.getResources().getDisplayMetrics().density + 0.5f);
            assertEquals(px, header.getChildAt(0).getLayoutParams().width);
        }
    }
}

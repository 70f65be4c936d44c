/*
 * Checks that BoardStarFullView shows its board once star data has come from a local server
 * started with the board-stars folder. The server starts before and stops after each test; the
 * view is hosted in a plain Activity, given its ids, asked to load, then laid out at 1080 by 1920
 * before the board's visibility is read.
 */
package com.jalletia.movi.windows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.lanvezo.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;
import testing.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class BoardStarFullViewTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = LocalServer.start("board-stars");
    }

    @After
    public void stopServer() {
        LocalServer.stop(server);
    }

    @Test
    public void loadedStarsShowTheBoard() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BoardStarFullView view = new BoardStarFullView(activity);
        activity.setContentView(view);
        view.setupStarId("g1", "s2", "星二", false, null);
        view.loadStars();
        View board = view.findViewById(R.id.ll_full_board_star);
        ViewPager2 pager = view.findViewById(R.id.viewpager_board_star);
        // Waits until the pager has an adapter, taken here as the sign that loading produced
        // pages.
        assertTrue(LocalServer.idleUntil(() -> pager.getAdapter() != null));
        // Lets outstanding requests finish before layout and the visibility check.
        LocalServer.finishRequests();
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        assertEquals(View.VISIBLE, board.getVisibility());
    }
}

/*
 * Drives the home tab's server-driven router under Robolectric. Each test builds a
 * CommonuniversalJump from a jump type and a JSON description and lets it act on a freshly set-up
 * AdultActivity. It then builds the activity that jump started and checks its title, the arguments
 * its channel fragment received, or how the screen reacts when requests fail or a StubServer
 * answers. Most tests chain jump, start and channelArguments in that order, and network tests poll
 * the main looper with waitFor or LocalServer.idleUntil because replies arrive on other threads.
 * The last test lays out XingquAdapter in a bare RecyclerView without any jump.
 */
package com.lanvezo.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.WaitingDialog;
import app.util.AppConfig;
import app.util.AppUtils;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.XingquAdapter;
import com.lanvezo.app.model.databean.XingquBean;
import com.lanvezo.app.model.common.CommonuniversalJump;
import com.lanvezo.app.ui.activity.AdultActivity;
import com.lanvezo.app.ui.fragment.adultfragment.AdultAllFragment;

import java.util.ArrayList;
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
import server.StubServer;
import testing.LocalServer;

/** Channel screens the home tab opens through the server-driven router (CommonuniversalJump). */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    /**
     * Host activity that every jump runs against; setup rebuilds it before each test, so fragments
     * and state from an earlier test are not reused.
     */
    private AdultActivity home;

    @Before
    public void consentGiven() {
        // Points nativeLibraryDir at the cache directory so code that reads it gets a real path
        // under Robolectric.
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getCacheDir().getPath();
        // Stores true under ISYS in the app store before the services start and before the home
        // activity is built, the same state the other screen tests prepare in their setup.
        AppConfig.store.putBoolean("ISYS", true);
        ((BesApplication) RuntimeEnvironment.getApplication()).initAppServices();
        // lastClickTime is static, so a value left by an earlier test could make the app drop the
        // first tap of this one.
        AppUtils.lastClickTime = 0;
        // setup() runs create, start and resume; idling the main looper afterwards lets work
        // posted from those callbacks finish before any jump is made.
        home = Robolectric.buildActivity(AdultActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
    }

    @After
    public void closeLoadingDialog() {
        // WaitingDialog keeps its dialog in a static, so dismissing it here stops a dialog opened
        // by one test from surviving into the next.
        WaitingDialog.dismissDialog();
    }

    /** What a tap on a home item with this jump does; returns the screen it asked for. */
    private Intent jump(int type, String jumpIdString) {
        AppUtils.lastClickTime = 0; // a tap a while after the last one
        CommonuniversalJump target = new CommonuniversalJump();
        target.setJumpType(type);
        target.setJumpIdString(jumpIdString);
        // Jump receives both the activity and its fragment manager; the test then reads only the
        // activity start that Robolectric recorded.
        target.Jump(home, home.getSupportFragmentManager());
        ShadowLooper.idleMainLooper();
        // Reads the start from the application's shadow and removes it, so each started intent is
        // returned once; null means the jump started nothing.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // Fails before anything is built when no screen was started, and compares class names so
        // that a jump to the wrong screen fails with a clear message.
        assertNotNull("a screen was started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The intent the app built is passed on unchanged, so its extras reach the new activity as
        // they would on a device.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static Bundle channelArguments(FragmentActivity screen) {
        // Channel screens host their content in R.id.fragment_container; the tests check that
        // fragment's arguments, because the screen renames and adds fields on the way, as the food
        // test shows.
        Fragment channel = screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertNotNull(channel);
        return channel.getArguments();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls at most 100 rounds, each sleeping 50 ms of wall time and advancing the looper 100
        // ms, which is about 5 s in all; it stops early as soon as done holds.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        // Checked once more after the loop, so a condition that never came true fails the test
        // instead of returning quietly.
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void foodChannelShowsTheSceneTheJumpNames() {
        // Jump type 50 with this description opens FoodActivity; only scene and advertiseWaterfall
        // from the JSON are checked below.
        FoodActivity food = start(FoodActivity.class, jump(50,
                "{\"scene\":\"FoodHot\",\"mode\":\"Standard\",\"advertiseTop\":\"21\","
                        + "\"advertiseWaterfall\":\"22\",\"dataType\":\"3\"}"));
        // The toolbar title comes from the screen itself; the description has no title key.
        assertEquals("美食", ((TextView) food.findViewById(R.id.tv_title)).getText().toString());
        Bundle args = channelArguments(food);
        assertEquals("FoodHot", args.getString("scene"));
        // The JSON key advertiseWaterfall reaches the fragment as advertiseWaterFall, with a
        // capital F, still carrying "22"; advertiseTop, mode and dataType are sent but not
        // checked.
        assertEquals("22", args.getString("advertiseWaterFall"));
        // The title argument equals the toolbar text, so the fragment receives the screen's own
        // title.
        assertEquals("美食", args.getString("title"));
    }

    @Test
    public void parentChildAndHealthOpenOnlyWithAJumpDescription() {
        // Types 51 and 52 with an empty or a null description start nothing; each call to jump
        // resets lastClickTime, so these nulls are not dropped taps.
        assertNull(jump(51, ""));
        assertNull(jump(52, null));
        // A description holding only a scene key is enough for both screens to open and pass that
        // scene on.
        ParentChildActivity parentChild = start(ParentChildActivity.class, jump(51, "{\"scene\":\"ChildHot\"}"));
        assertEquals("亲子", ((TextView) parentChild.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("ChildHot", channelArguments(parentChild).getString("scene"));
        HealthActivity health = start(HealthActivity.class, jump(52, "{\"scene\":\"HealthHot\"}"));
        assertEquals("健康", ((TextView) health.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("HealthHot", channelArguments(health).getString("scene"));
    }

    @Test
    public void filmLibraryOpensTheCollapsedCatalogue() {
        // Type 31 needs no description: a null jumpIdString still opens AdultAllActivity.
        AdultAllActivity library = start(AdultAllActivity.class, jump(31, null));
        assertEquals("影库", library.tv_title.getText().toString());
        Fragment catalogue = library.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(catalogue instanceof AdultAllFragment);
        // The catalogue gets type 6 and no isexpend key, the collapsed state this test checks for.
        assertEquals(6, catalogue.getArguments().getInt("type"));
        assertTrue(!catalogue.getArguments().containsKey("isexpend"));
    }

    /** A failed pull-up empties the film library into its error panel; a tap on that panel asks again for the first page. */
    @Test
    public void filmLibrarysRetryAfterAFailedPullUpAsksForTheFirstPage() throws Exception {
        // The server answers with the filmlibrary replies until it is stopped; the variable is
        // reassigned below, so finally stops whichever server is running at that point.
        StubServer server = LocalServer.start("filmlibrary");
        try {
            AdultAllActivity library = start(AdultAllActivity.class, jump(31, null));
            AdultAllFragment catalogue = (AdultAllFragment) library.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            // Waits until the first page has arrived: isFiltered is set and the list holds 15
            // entries.
            assertTrue(LocalServer.idleUntil(() -> catalogue.isFiltered && catalogue.contentList.size() == 15));
            // Outstanding requests are finished before the server stops, so the load-more started
            // next is sent while nothing answers.
            LocalServer.finishRequests();
            LocalServer.stop(server); // the network fails the next page
            catalogue.refreshLayout.autoLoadMore();
            // The failed page empties the list into ll_no, so the test waits for that panel to
            // show rather than for a list size.
            assertTrue(LocalServer.idleUntil(() -> catalogue.ll_no.getVisibility() == View.VISIBLE));
            // A new server records only the requests made from here on, so the first one it sees
            // is the retry.
            server = LocalServer.start("filmlibrary");
            StubServer again = server;
            // Reset so that the click on the error panel is not dropped as a tap that came too
            // soon after an earlier one.
            AppUtils.lastClickTime = 0;
            catalogue.ll_no.performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(LocalServer.idleUntil(() -> catalogue.contentList.size() == 15));
            // The retry's first request must carry "page":0, so the screen restarts from the first
            // page and not from the page that failed; on failure the message prints every request.
            assertTrue(again.requests().toString(), again.requests().get(0).contains("\"page\":0"));
        } finally {
            LocalServer.stop(server);
        }
    }

    @Test
    public void freeZoneShowsItsTitleAndThePageLostStateWhenTheListFails() throws Exception {
        AppUtils.lastClickTime = 0;
        // Starts the screen through its own static helper with an id, the title and a flag; the
        // intent it recorded is then built like any other start.
        DoubleRowFreeActivity.start(home, "m1", "免费专区", true);
        DoubleRowFreeActivity free = start(DoubleRowFreeActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("免费专区", ((TextView) free.findViewById(R.id.tv_title)).getText().toString());
        // No server is running, so the list request fails and tv_no is expected to change to the
        // page-lost text.
        TextView state = free.findViewById(R.id.tv_no);
        waitFor(() -> "页面走丢了".contentEquals(state.getText()));
        assertEquals(View.VISIBLE, free.findViewById(R.id.ll_no).getVisibility());
    }

    @Test
    public void sceneListWithLocationAllowedHidesItsListWhenTheRequestFails() throws Exception {
        // Grants both location permissions so the screen follows its location-allowed path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // Jump type 57 opens SceneListActivity without any description.
        SceneListActivity scenes = start(SceneListActivity.class, jump(57, null));
        // no location fix here: the list loads sorted by heat, and the failed load shows the empty panel
        assertEquals("1", scenes.hotType);
        // The failed request hides rv_scene and shows ll_no; the test waits for the first and then
        // checks the second.
        waitFor(() -> scenes.rv_scene.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, scenes.findViewById(R.id.ll_no).getVisibility());
    }

    @Test
    public void sceneListShowsTheSpotsWithTheirPicturesSizedFromTheServer() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // The scenic replies give the list its spots, so the rows can be checked.
        StubServer server = LocalServer.start("scenic");
        try {
            SceneListActivity scenes = start(SceneListActivity.class, jump(57, null));
            // getChildCount counts rows that have been laid out, so this waits until at least one
            // row has actually been bound and drawn.
            assertTrue(LocalServer.idleUntil(() -> scenes.rv_scene.getChildCount() > 0));
            View row = scenes.rv_scene.getChildAt(0);
            assertEquals("豫园", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
            assertEquals("5A", ((TextView) row.findViewById(R.id.tv_flag)).getText().toString());
            // 4:3 picture on a 100 dp wide box
            assertEquals(scenes.getResources().getDimensionPixelOffset(R.dimen.dp_100) * 3 / 4,
                    row.findViewById(R.id.iv_activity).getLayoutParams().height);
            // On a successful load ll_no stays hidden.
            assertEquals(View.GONE, scenes.ll_no.getVisibility());
        } finally {
            LocalServer.stop(server);
        }
    }

    @Test
    public void topicRowWhoseTitleEndsInAHashShowsNoTopicText() {
        // A topic item with jump type 42 whose title ends in #.
        XingquBean topic = new XingquBean();
        topic.setJumpType(42);
        topic.setTitle("话题#");
        ArrayList<XingquBean> feed = new ArrayList<>();
        feed.add(topic);
        // The list is never attached to a window, so it is measured and laid out by hand at
        // 1080x1920; without this, getChildAt(0) would find no row.
        RecyclerView list = new RecyclerView(home);
        list.setLayoutManager(new LinearLayoutManager(home));
        list.setAdapter(new XingquAdapter(feed, "home"));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // With the title's only # at its end, tv_ht is left empty.
        assertEquals("", ((TextView) list.getChildAt(0).findViewById(R.id.tv_ht)).getText().toString());
    }
}

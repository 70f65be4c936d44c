/*
 * Lays out real screens under Robolectric in a 1080 by 1920 window and checks what they show and
 * where: dialogs, the home tabs, the launch screen, sign-in, the video page and home list rows.
 * Most tests call consentGiven, then open to build a screen and let one second of main-looper time
 * pass. layOut then measures and places the view tree, so the positions that top reads are real.
 * Controls are found by id or, through find, by their shown text, and are tapped with
 * performClick. Tests that need replies start a local server by folder name and stop it in a
 * finally block.
 */
package com.lanvezo.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.ChildWaitingDialog;
import app.ui.OtherWaitingDialog;
import app.ui.WaitingDialog;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.JsonUtils;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.adultadapter.AdultHomeAdapter;
import com.lanvezo.app.adapter.adultadapter.AdultHomeVerticalTabAdapter;
import com.lanvezo.app.model.AdultData;
import com.lanvezo.app.model.AdultHomeBean;
import com.lanvezo.app.model.bean.ProductVo;
import com.lanvezo.app.ui.activity.AdultActivity;
import com.lanvezo.app.ui.download.MyDownloadActivity;
import com.wp.exposure.view.ExposureLinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The screens' layouts: what each screen shows, and the controls that only a layout wires up. */
@RunWith(RobolectricTestRunner.class)
public class ScreenLayoutsTest {

    /**
     * Points the native library directory at the cache folder, which exists on the test machine.
     * The privacy test calls only this, leaving the ISYS flag and the services untouched before
     * its launcher opens.
     */
    private static void nativeLibraryDir() {
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getCacheDir().getPath();
    }

    /**
     * Call this before opening a screen. The ISYS flag is written before initAppServices, so the
     * services start with it set, and the last click time is zeroed so the test's first tap reads
     * as one made a while after the last.
     */
    private static void consentGiven() {
        nativeLibraryDir();
        AppConfig.store.putBoolean("ISYS", true);
        ((BesApplication) RuntimeEnvironment.getApplication()).initAppServices();
        AppUtils.lastClickTime = 0;
    }

    /**
     * Measures and lays out a tree at exactly 1080 by 1920 pixels, so sizes and window positions
     * are set without a draw pass. Call it again after anything that changes what shows.
     */
    private static void layOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /**
     * Top edge of v in window coordinates: index 1 of the pair that getLocationInWindow fills. It
     * means something only after layOut.
     */
    private static int top(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return at[1];
    }

    /**
     * Builds cls from an explicit intent through create, start and resume, then runs one second of
     * main-looper time so posted and delayed startup work has run.
     */
    private static <T extends Activity> T open(Class<T> cls) {
        T activity = Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls)).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return activity;
    }

    /** Each mode's waiting dialog shows its loading animation and runs it while it shows. */
    @Test
    public void waitingDialogsRunTheirLoadingAnimation() {
        consentGiven();
        FeedbackActivity screen = open(FeedbackActivity.class);
        try {
            // Each pass sets the static mode before asking the same screen for its dialog, so one
            // screen covers all three dialog classes.
            for (int mode : new int[] {1, 2, 4}) {
                AppConfig.mode = mode;
                screen.showAdDialog();
                // The view checked follows the mode: 1 reads WaitingDialog, 4 reads
                // OtherWaitingDialog, and 2 falls through to ChildWaitingDialog.
                ImageView loading = mode == 1 ? WaitingDialog.loadingView
                        : mode == 4 ? OtherWaitingDialog.loadingView : ChildWaitingDialog.loadingView;
                // The drawable must be an AnimationDrawable, or the cast fails the test, and it
                // must already be running while the dialog shows.
                assertTrue("mode " + mode, ((AnimationDrawable) loading.getDrawable()).isRunning());
            }
        } finally {
            // AppConfig.mode is static and outlives the test, so it is set back to 1 and all three
            // dialogs are dismissed even when an assertion fails.
            AppConfig.mode = 1;
            WaitingDialog.dismissDialog();
            ChildWaitingDialog.dismissDialog();
            OtherWaitingDialog.dismissDialog();
        }
    }

    /**
     * The first-run privacy dialog keeps room for the policy page above its two worded buttons,
     * which lie side by side at its foot; so do the second dialog's after 取消.
     */
    @Test
    public void privacyDialogShowsPolicyAreaAndWordedButtons() {
        nativeLibraryDir();
        // Launched as the system launches the app, with the main action and the launcher category;
        // the dialog is then read back as the latest AlertDialog.
        Robolectric.buildActivity(LauncherActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        AlertDialog privacy = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        View decor = privacy.getWindow().getDecorView();
        layOut(decor);
        View policy = privacy.findViewById(R.id.webview);
        TextView ok = privacy.findViewById(R.id.tv_ok);
        TextView cancel = privacy.findViewById(R.id.tv_cancel);
        assertEquals("确定", ok.getText().toString());
        assertEquals("取消", cancel.getText().toString());
        // The webview's parent is the policy area whose height and place are checked.
        View area = (View) policy.getParent();
        // 200 dp is turned into pixels through the display density; at density 3, for example, the
        // area must be at least 600 pixels tall.
        assertTrue("the policy area has a height of its own",
                area.getHeight() >= 200 * decor.getResources().getDisplayMetrics().density);
        assertTrue(ok.isShown() && cancel.isShown());
        assertSideBySideUnder(area, cancel, ok);
        // Tapping 取消 brings up a second dialog. The looper runs first, so that dialog is the
        // latest one read next.
        cancel.performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog agreement = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        layOut(agreement.getWindow().getDecorView());
        assertSideBySideUnder(agreement.findViewById(R.id.title), agreement.findViewById(R.id.tv_cancel),
                agreement.findViewById(R.id.tv_ok));
    }

    /**
     * Holds when left and right share a top, both begin at or below the bottom of content, and
     * left's right edge does not pass right's left edge. Those two edges are in parent
     * coordinates, so the side-by-side part holds only for views that share a parent.
     */
    private static void assertSideBySideUnder(View content, View left, View right) {
        assertTrue("the choices on one line under the content", top(left) == top(right)
                && top(left) >= top(content) + content.getHeight() && left.getRight() <= right.getLeft());
    }

    /** The home tab: its search bar, then its list area, and the tab bar below them; the mine tab: sign-in. */
    @Test
    public void mainTabsShowSearchBarListTabBarAndSignIn() {
        consentGiven();
        AdultActivity main = open(AdultActivity.class);
        // The decor view is laid out before any position is read; without this every top would be
        // 0.
        layOut(main.getWindow().getDecorView());
        View search = main.findViewById(R.id.ll_search);
        View list = main.findViewById(R.id.refreshLayout);
        View tabs = main.findViewById(R.id.rv_main);
        assertTrue(search.isShown() && list.isShown() && tabs.isShown());
        // More than 1000 of the 1920 pixels, so the list takes the height that the search bar and
        // tab bar leave.
        assertTrue("the list has the height left", list.getHeight() > 1000);
        assertTrue(top(search) < top(list));
        // The list's bottom is at or above the tab bar's top, and the next check keeps the tab bar
        // inside the window's 1920 pixels.
        assertTrue("the tab bar sits below the list", top(list) + list.getHeight() <= top(tabs));
        assertTrue(top(tabs) + tabs.getHeight() <= 1920);
        // The tab bar is a RecyclerView with exactly two items.
        assertEquals(2, ((RecyclerView) tabs).getAdapter().getItemCount());

        // Switches the pager to index 1, gives it a second to attach its fragment, and lays out
        // again so isShown and the text read are current.
        main.viewPager.setCurrentItem(1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        layOut(main.getWindow().getDecorView());
        // The sign-in text is looked up in mineFragment's own view, not the activity's, so a view
        // with the same id in another tab is not found.
        TextView signIn = main.mineFragment.getView().findViewById(R.id.tv_name);
        assertTrue(signIn.isShown());
        assertEquals("立即登录", signIn.getText().toString());
    }

    /** Back buttons that a layout wires to exit(View) close their screen. */
    @Test
    public void backButtonsFinishTheirScreens() {
        consentGiven();
        SetActivity set = open(SetActivity.class);
        // SetActivity's back control is found by its iv_back id and MyDownloadActivity's by
        // img_back; the three screens in the loop are searched by text.
        set.findViewById(R.id.iv_back).performClick();
        assertTrue(set.isFinishing());

        MyDownloadActivity downloads = open(MyDownloadActivity.class);
        downloads.findViewById(R.id.img_back).performClick();
        assertTrue(downloads.isFinishing());

        // The raw Class array holds the screens whose back control is found by its text 返回, since
        // generic arrays cannot be created.
        for (Class<? extends Activity> cls : new Class[] {RegisterActivity.class, MessageActivity.class,
                VideoDetailsActivity.class}) {
            Activity screen = open(cls);
            View back = find(screen.getWindow().getDecorView(), "返回");
            // The message names the screen, so a failure shows which one has no 返回 control.
            assertNotNull(cls.getSimpleName() + " has a back control", back);
            back.performClick();
            assertTrue(cls.getSimpleName() + " closes", screen.isFinishing());
        }
    }

    /**
     * Depth-first search, children in index order, for the first TextView whose text equals text
     * exactly; returns null when none matches.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The launch screen's skip button and countdown come with its own splash ad only, over the ad. */
    @Test
    public void launchScreenShowsSkipAndCountdownOnlyWithItsAd() throws Exception {
        consentGiven();
        // Sets ISGG, and stores a welcome version equal to the installed version code, before
        // either launch.
        AppConfig.store.putBoolean("ISGG", true);
        AppConfig.store.putInt("WELCOMEVERSIONCODE", com.blankj.utilcode.util.AppUtils.getAppVersionCode());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        LauncherActivity noAd = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        layOut(noAd.getWindow().getDecorView());
        // This first launch runs before the local server starts, and neither the skip row nor its
        // countdown text may show.
        assertFalse("no ad, no skip", noAd.findViewById(R.id.ll_next).isShown());
        assertFalse(noAd.findViewById(R.id.text_next).isShown());

        // Starts a local server from the layouts folder; the second launch uses the same intent as
        // the first.
        server.StubServer server = testing.LocalServer.start("layouts");
        try {
            LauncherActivity withAd = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
            // idleUntil waits for adList to fill, then two more seconds of looper time pass before
            // the ad, the skip row and the countdown text 3s are checked.
            assertTrue(testing.LocalServer.idleUntil(() -> !withAd.adList.isEmpty()));
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            layOut(withAd.getWindow().getDecorView());
            TextView countdown = withAd.findViewById(R.id.text_next);
            assertTrue(withAd.findViewById(R.id.iv_ad).isShown() && withAd.findViewById(R.id.ll_next).isShown());
            assertEquals("3s", countdown.getText().toString());
            assertTrue(countdown.getHeight() > 0);
        } finally {
            // Stopped in finally, so the server does not outlive a failed assertion.
            testing.LocalServer.stop(server);
        }
    }

    /** The sign-in screen starts from the default country code, so asking for a code sends +86's 86. */
    @Test
    public void signInAsksForCodeWithDefaultCountryCode() throws Exception {
        consentGiven();
        server.StubServer server = testing.LocalServer.start("layouts");
        try {
            RegisterActivity register = open(RegisterActivity.class);
            // The screen must open showing +86 before any number is typed.
            assertEquals("+86", ((TextView) register.findViewById(R.id.tv_select_num)).getText().toString());
            ((EditText) register.findViewById(R.id.editor_phone)).setText("13800000000");
            View getCode = register.findViewById(R.id.tv_getcode);
            // The code button must be enabled once the eleven-digit number is set.
            assertTrue(getCode.isEnabled());
            getCode.performClick();
            // Each recorded request is a string; the check passes once one contains both the typed
            // number and 86.
            assertTrue(testing.LocalServer.idleUntil(() -> server.requests().stream()
                    .anyMatch(r -> r.contains("13800000000") && r.contains("86"))));
        } finally {
            testing.LocalServer.stop(server);
        }
    }

    /** The video page's first-run guide closes on 知道了, and its search control opens search. */
    @Test
    public void videoPageGuideClosesAndSearchOpens() {
        consentGiven();
        VideoDetailsActivity video = open(VideoDetailsActivity.class);
        View guide = video.findViewById(R.id.ll_guide);
        // 知道了 is searched for only inside the guide, so a same-text view elsewhere cannot match.
        View know = find(guide, "知道了");
        know.performClick();
        assertEquals(View.GONE, guide.getVisibility());
        // The search control is found by its text 搜索 anywhere in the window, and the next intent
        // the video screen starts must name SearchActivity.
        find(video.getWindow().getDecorView(), "搜索").performClick();
        Intent next = shadowOf(video).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Every home row style binds its items into its layout's views, the exposure rows included. */
    @Test
    public void homeRowsBindIntoTheirLayouts() {
        consentGiven();
        AdultActivity main = open(AdultActivity.class);
        // One row per style string. Each row is built from JSON with style and styleString both
        // set to that string and four copies of one item.
        String[] styles = {"ONE_BIG_MANY_SMALL", "NEW_JINGANG", "DOUBLE_ROW", "RECOMMEND", "HORIZONTAL", "IP",
                "VERTICAL", "CARD_JG", "BIG_PIC", "MONOPOLY", "ALBUM_IP", "DOUBLE_ROW_IP", "FASHION_VANE",
                "COMMODITY_HORIZONTAL_SQUARE", "COMMODITY_HORIZONTAL_SLIDING_VERTICAL", "DOUBLE_ROW_FREE",
                "MANY_BIG_PIC"};
        String item = "{\"title\":\"节目\",\"productVo\":{\"id\":\"1\",\"goodsName\":\"商品\","
                + "\"minPriceStr\":\"9\",\"maxPriceStr\":\"19\",\"preferentialPriceStr\":\"8\"}}";
        List<AdultHomeBean> rows = new ArrayList<>();
        for (String style : styles) {
            // homeAreaItemVosPage gives count 4 with exactly four data items, so each row binds a
            // full set.
            rows.add(JsonUtils.fromJson("{\"style\":\"" + style + "\",\"styleString\":\"" + style
                    + "\",\"title\":\"栏目\",\"homeAreaItemVosPage\":{\"count\":4,\"data\":["
                    + item + "," + item + "," + item + "," + item + "]}}", AdultHomeBean.class));
        }
        // The list is hosted in a FrameLayout laid out at 1080 by 20 screen heights, 38400 pixels,
        // so rows past the first screen are created and bound too.
        RecyclerView list = new RecyclerView(main);
        list.setLayoutManager(new LinearLayoutManager(main));
        AdultHomeAdapter adapter = new AdultHomeAdapter(rows, main);
        list.setAdapter(adapter);
        FrameLayout host = new FrameLayout(main);
        host.addView(list, new FrameLayout.LayoutParams(1080, 1920 * 20));
        // Setting the host as content attaches the list to the window before it is measured and
        // laid out by hand.
        main.setContentView(host);
        host.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920 * 20, View.MeasureSpec.EXACTLY));
        host.layout(0, 0, 1080, 1920 * 20);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Seventeen styles must yield seventeen laid-out children, one per row.
        assertEquals(styles.length, list.getChildCount());
        // count walks the whole list tree, and at least one row must hold an ExposureLinearLayout.
        assertTrue(count(list, ExposureLinearLayout.class) > 0);
    }

    /** A tab whose list is only a blank card, shown in a card that held a product, opens nothing on a tap. */
    @Test
    public void blankProductCardOpensNoEarlierProduct() {
        consentGiven();
        AdultActivity main = open(AdultActivity.class);
        List<AdultData> products = new ArrayList<>();
        products.add(JsonUtils.fromJson("{\"productVo\":{\"id\":\"1\",\"goodsName\":\"商品\","
                + "\"jumpUrl\":\"https://shop.example/1\"}}", AdultData.class));
        List<AdultData> taps = new ArrayList<>();
        // The click callback records each tapped item in taps, so an empty list means no tap
        // reached it.
        AdultHomeVerticalTabAdapter adapter = new AdultHomeVerticalTabAdapter(products, main, (data, position) -> taps.add(data));
        // The holder is created against a detached FrameLayout and bound directly, with no
        // RecyclerView.
        RecyclerView.ViewHolder card = adapter.onCreateViewHolder(new FrameLayout(main), 0);
        adapter.onBindViewHolder(card, 0);
        AdultData blank = new AdultData();
        blank.setProductVo(new ProductVo());
        blank.getProductVo().setBlank(true);
        List<AdultData> blanks = new ArrayList<>();
        blanks.add(blank);
        // The same holder, already bound to a real product, is rebound to a one-item list whose
        // only product is blank.
        adapter.setData(blanks);
        adapter.onBindViewHolder(card, 0);
        card.itemView.performClick();
        // Empty means the tap on the rebound card reported nothing, neither the blank item nor the
        // earlier product.
        assertTrue(taps.isEmpty());
    }

    /**
     * Counts v itself and every descendant that is an instance of cls, depth first; each match
     * counts once, nested or not.
     */
    private static int count(View v, Class<?> cls) {
        int n = cls.isInstance(v) ? 1 : 0;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                n += count(((ViewGroup) v).getChildAt(i), cls);
            }
        }
        return n;
    }

    /** The legacy sign-in and settings screens and the plugin-era ones of the same names all open. */
    @Test
    public void legacyAndPluginAccountScreensOpen() {
        consentGiven();
        // Each screen opens on its own. The first three checks also fix the widget class each
        // layout gives the id: RelativeLayout in both app screens, Button in the plugin sign-in.
        assertTrue(open(com.lanvezo.app.activity.LoginActivity.class).findViewById(R.id.login_btn)
                instanceof android.widget.RelativeLayout);
        assertTrue(open(com.lanvezo.app.activity.SettingActivity.class).findViewById(R.id.logout_btn)
                instanceof android.widget.RelativeLayout);
        assertTrue(open(bestv.plugin.personal.login.LoginActivity.class).findViewById(R.id.login_btn)
                instanceof android.widget.Button);
        // The last four only need their id to resolve to a view in the screen that opened.
        assertNotNull(open(bestv.plugin.personal.setting.SettingActivity.class).findViewById(R.id.logout_btn));
        assertNotNull(open(com.lanvezo.app.activity.TestActivity.class).findViewById(R.id.topbar_logo));
        assertNotNull(open(com.lanvezo.app.activity.OrderListActivity.class).findViewById(R.id.order_listview));
        assertNotNull(open(com.lanvezo.app.activity.DownloadActivity.class).findViewById(R.id.size_available));
    }
}

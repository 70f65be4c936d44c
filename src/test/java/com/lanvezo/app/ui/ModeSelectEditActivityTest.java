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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.OtherWaitingDialog;
import app.ui.WaitingDialog;
import app.util.AppConfig;
import app.util.AppUtils;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.ui.activity.ChildActivity;
import com.lanvezo.app.ui.activity.ModeHostsTest;
import com.lanvezo.app.ui.eduactivity.EduWelcomeActivity;
import com.lanvezo.app.ui.fragment.HomeFragment;
import com.lanvezo.app.ui.fragment.childfragment.ChildMineFragment;
import com.lanvezo.app.ui.fragment.childfragment.SongFragment;
import com.lanvezo.app.ui.fragment.edufragment.EduHomeFragment;
import com.lanvezo.app.ui.fragment.eldfragment.EldSchoolFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import server.StubServer;
import testing.LocalServer;
import testing.Screen;

/** The role picker hands each mode to its host. */
@RunWith(RobolectricTestRunner.class)
public class ModeSelectEditActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getCacheDir().getPath();
        AppConfig.store.putBoolean("ISYS", true);
        BesApplication.getInstance().initAppServices();
        AppUtils.lastClickTime = 0;
        server = LocalServer.start("modeselect");
    }

    @After
    public void tearDown() {
        AppConfig.mode = 1;
        AppConfig.userIdText = "";
        AppConfig.store.remove("user_info");
        LocalServer.stop(server);
        WaitingDialog.dismissDialog();
    }

    /**
     * A user with a child-lock password picks the child role: the child host opens, and its song
     * page (which takes its host for a ChildActivity) comes up in it.
     */
    @Test
    public void childRoleOpensTheChildHostWithItsSongPage() throws Exception {
        AppConfig.store.putString("user_info", "{\"dt\":{\"hasChildrenLockPsw\":true}}");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ModeSelectEditActivity.start(from);
        ModeSelectEditActivity picker = Robolectric.buildActivity(ModeSelectEditActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        // The grid's tiles come with the layout frames after the roles arrive.
        assertTrue(LocalServer.idleUntil(() -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            return picker.gv.getChildCount() == 2;
        }));

        AppUtils.lastClickTime = 0;
        picker.gv.getChildAt(1).findViewById(R.id.img_photo).performClick();
        assertEquals(2, AppConfig.mode);
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(ChildActivity.class.getName(), next.getComponent().getClassName());

        ChildActivity host = Robolectric.buildActivity(ChildActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        SongFragment songs = null;
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof SongFragment) {
                songs = (SongFragment) f;
            }
        }
        assertNotNull(songs);
        assertNotNull(songs.getView());
    }

    /** The 模式切换 tip shows when the mode page first opens and not when it opens again. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void modeSwitchTipShowsAtTheFirstOpeningOnly() throws Exception {
        for (int opening = 0; opening < 2; opening++) {
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            ModeSelectEditActivity.start(from);
            ModeSelectEditActivity picker = Robolectric.buildActivity(ModeSelectEditActivity.class,
                    shadowOf(from).getNextStartedActivity()).setup().get();
            assertTrue(LocalServer.idleUntil(() -> {
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
                return picker.gv.getChildCount() == 2;
            }));
            Dialog tip = picker.bottomDialog.dialog;
            assertEquals("opening " + (opening + 1), opening == 0,
                    tip.isShowing() && Screen.texts(tip.getWindow().getDecorView()).contains("模式切换"));
            if (tip.isShowing()) {
                Screen.tap(tip.findViewById(R.id.tv_confirm));
            }
            picker.finish();
        }
    }

    /**
     * Mode one's 我的 → 管理: the role in use (大人) deleted, back makes the first role current. A
     * children's role opens the children's home, without a lock password once one is set; one of
     * another mode (mode three) rebuilds the tabs.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void deletingTheRoleInUseOpensTheChildHomeForAChildsRole() throws Exception {
        String[] afters = {"modechild-deleted", "modehost", "modechild-deleted"};
        for (int run = 0; run < afters.length; run++) {
            String after = afters[run];
            boolean password = run < 2; // the last run has no lock password bound
            ActivityController<MainActivity> tabs = deleteTheRoleInUse(password, after);
            MainActivity host = tabs.get();
            if (after.equals("modehost")) {
                assertEquals(null, shadowOf(host).getNextStartedActivity());
                assertTrue(LocalServer.idleUntil(() -> host.viewPager.getAdapter().instantiateItem(host.viewPager, 0) instanceof EduHomeFragment));
            } else {
                childHomeOpens(tabs, password);
            }
            LocalServer.finishRequests();
        }
    }

    /**
     * Mode one's 我的, its role list → 孩子 (a children's role): the children's home opens, with a
     * lock password bound at once, without one once it is set.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aChildsRoleFromMinesRoleListOpensTheChildHome() throws Exception {
        for (boolean password : new boolean[] {true, false}) {
            ActivityController<MainActivity> tabs = modeHost(password, 1, "a1");
            tapRole(tabs.get(), true, "孩子");
            childHomeOpens(tabs, password);
            LocalServer.finishRequests();
        }
    }

    /**
     * Mode one's 首页, its role row → 孩子 (a children's role): the children's home opens, with a
     * lock password bound at once, without one once it is set.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aChildsRoleFromHomesRoleRowOpensTheChildHome() throws Exception {
        for (boolean password : new boolean[] {true, false}) {
            ActivityController<MainActivity> tabs = modeHost(password, 1, "a1");
            tapRole(tabs.get(), false, "孩子");
            childHomeOpens(tabs, password);
            LocalServer.finishRequests();
        }
    }

    /**
     * Back from the children's home that 孩子 opened in a mode-one, mode-three and mode-four host:
     * the host's tabs are mode one's (the mode the home's back stores) and each opens; 孩子 in
     * 我的's role list and in 首页's role row opens the home again; another role's switch then
     * rebuilds the tabs for its mode.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void afterBackFromTheChildHomeTheTabsFollowTheStoredModeAndTheChildsRoleOpensItAgain() throws Exception {
        String[][] runs = {{"1", "a1", "小明"}, {"3", "r3", "奶奶"}, {"4", "g1", "大人"}};
        Class<?>[] firstPages = {EduHomeFragment.class, EldSchoolFragment.class, HomeFragment.class};
        for (int run = 0; run < runs.length; run++) {
            boolean password = run < 2; // the mode-four host's user sets one first
            ActivityController<MainActivity> tabs = modeHost(password, Integer.parseInt(runs[run][0]), runs[run][1]);
            MainActivity host = tabs.get();
            tapRole(host, true, "孩子");
            childHomeOpens(tabs, password);
            tabsOpen(host, 1);
            tapRole(host, true, "孩子");
            childHomeOpens(tabs, true);
            tapRole(host, false, "孩子");
            childHomeOpens(tabs, true);
            assertEquals(null, shadowOf(host).getNextStartedActivity());
            tapRole(host, true, runs[run][2]);
            Class<?> first = firstPages[run];
            assertTrue(LocalServer.idleUntil(() -> first.isInstance(host.viewPager.getAdapter().instantiateItem(host.viewPager, 0))));
            LocalServer.finishRequests();
        }
    }

    /**
     * 家长密码 set anew inside the children's home that 孩子 opened in a mode-one host (from 我的
     * and from 首页's role row), a mode-three and a mode-four host (the last with a password bound
     * before), then its back: the home does not open again, and the host's tabs are mode one's
     * and each opens.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void afterAPasswordSetInTheChildHomeItsBackShowsModeOnesTabs() throws Exception {
        String[][] runs = {{"1", "a1"}, {"1", "a1"}, {"3", "r3"}, {"4", "g1"}};
        for (int run = 0; run < runs.length; run++) {
            boolean password = run == 3;
            ActivityController<MainActivity> tabs = modeHost(password, Integer.parseInt(runs[run][0]), runs[run][1]);
            MainActivity host = tabs.get();
            tapRole(host, run != 1, "孩子");
            childHomeOpens(tabs, password, true);
            LocalServer.finishRequests();
            ShadowLooper.idleMainLooper();
            assertEquals(null, shadowOf(host).getNextStartedActivity());
            tabsOpen(host, 1);
            LocalServer.finishRequests();
        }
    }

    /**
     * The role in use deleted with 孩子 first and no lock password, then the password page left
     * without one: the stored mode is mode one's, as the host's tabs, and each tab opens; 孩子 in
     * 我的's role list and in 首页's role row asks for the password again and then opens the
     * children's home once.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void afterTheDeleteThePasswordPageLeftWithoutOneKeepsModeOnesTabs() throws Exception {
        for (boolean mine : new boolean[] {true, false}) {
            ActivityController<MainActivity> tabs = deleteTheRoleInUse(false, "modechild-deleted");
            MainActivity host = tabs.get();
            Intent next = shadowOf(host).getNextStartedActivity();
            assertEquals(PwdKidActivity.class.getName(), next.getComponent().getClassName());
            tabs.pause().stop();
            Robolectric.buildActivity(PwdKidActivity.class, next).setup().get().onBackPressed();
            tabs.restart().resume();
            ShadowLooper.idleMainLooper();
            tabsOpen(host, 1);
            tapRole(host, mine, "孩子");
            childHomeOpens(tabs, false);
            assertEquals(null, shadowOf(host).getNextStartedActivity());
            LocalServer.finishRequests();
        }
    }

    /**
     * 家长密码 set in a children's home that a title's card opened in 爸爸's mode-one host with a
     * password bound, then 大人 (no preferences yet) from 我的 and from 首页's role row, and 跳过 on
     * the preference page: the host switches to 大人, and each of mode one's tabs opens.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void afterAPasswordSetInACardsChildHomeARoleThroughThePreferencePageSwitches() throws Exception {
        for (boolean mine : new boolean[] {true, false}) {
            ActivityController<MainActivity> tabs = modeHost(true, 1, "f1");
            MainActivity host = tabs.get();
            ChildActivity.start(host); // as a card of jump type 14 opens it
            childHomeOpens(tabs, true, true);
            tapRole(host, mine, "大人");
            Intent next = shadowOf(host).getNextStartedActivity();
            assertEquals(TypeSelectActivity.class.getName(), next.getComponent().getClassName());
            tabs.pause().stop();
            Activity page = Robolectric.buildActivity(TypeSelectActivity.class, next).setup().get();
            Screen.tap(ChildLockScreensTest.withText(page.getWindow().getDecorView(), "跳过"));
            assertTrue(LocalServer.idleUntil(page::isFinishing));
            tabs.restart().resume();
            ShadowLooper.idleMainLooper();
            assertEquals("a1", AppConfig.userIdText);
            tabsOpen(host, 1);
            LocalServer.finishRequests();
        }
    }

    /**
     * 小红, a mode-three role with no grade, in a mode-one host: from 我的 with a password bound
     * (the grade page left by its back first changes nothing) and from 首页's role row without
     * one (1234 set first). The grade page's 三年级 and 确定 store the grade, and the host's tabs
     * become mode three's, each of which opens.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aGradelessRolesGradePageRebuildsTheTabsForModeThree() throws Exception {
        for (boolean password : new boolean[] {true, false}) {
            ActivityController<MainActivity> tabs = modeHost(password, 1, "a1");
            MainActivity host = tabs.get();
            AppConfig.saveGrade("", "");
            for (boolean back : password ? new boolean[] {true, false} : new boolean[] {false}) {
                tapRole(host, password, "小红");
                Intent next = shadowOf(host).getNextStartedActivity();
                tabs.pause().stop();
                if (!password) {
                    setPassword(next);
                    next = shadowOf(host).getNextStartedActivity();
                }
                EduWelcomeActivity grades = Robolectric.buildActivity(EduWelcomeActivity.class, next).setup().get();
                assertTrue(LocalServer.idleUntil(() -> grades.re.getChildCount() == 3));
                if (back) {
                    Screen.tap(grades.imgBack);
                } else {
                    Screen.tap(grades.re.getChildAt(2)); // 三年级
                    Screen.tap(grades.text);
                }
                assertTrue(grades.isFinishing());
                tabs.restart().resume();
                ShadowLooper.idleMainLooper();
                tabsOpen(host, back ? 1 : 3);
            }
            assertEquals("e1", AppConfig.userIdText);
            assertEquals("三年级", AppConfig.store.getString("GRADENAME", ""));
            LocalServer.finishRequests();
        }
    }

    /**
     * 奶奶 from 我的 in a mode-one host: once the elder page has loaded the server's list, the
     * loading box that the switch showed has closed, and each of mode four's tabs opens.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void afterASwitchToModeFourTheLoadingBoxClosesWithTheElderPagesLoad() throws Exception {
        ActivityController<MainActivity> tabs = modeHost(false, 1, "a1");
        MainActivity host = tabs.get();
        tapRole(host, true, "奶奶");
        assertTrue(LocalServer.idleUntil(() -> host.viewPager.getAdapter().instantiateItem(host.viewPager, 0) instanceof EldSchoolFragment
                && !((EldSchoolFragment) host.viewPager.getAdapter().instantiateItem(host.viewPager, 0)).schoolList.isEmpty()));
        ShadowLooper.idleMainLooper();
        assertFalse(OtherWaitingDialog.isWaitingShowing());
        tabsOpen(host, 4);
    }

    /**
     * Mode one's 我的 → 管理 → 大人 (the role in use) → 删除, then back to the host, which gets the
     * picker's result; the server then answers with the list in the folder after.
     */
    private ActivityController<MainActivity> deleteTheRoleInUse(boolean password, String after) throws Exception {
        AppConfig.store.putString("user_info", "{\"dt\":{\"hasChildrenLockPsw\":" + password + "}}");
        LocalServer.stop(server);
        server = LocalServer.start("modechild");
        AppConfig.mode = 1;
        AppConfig.userIdText = "a1";
        AppConfig.store.putString("exit_role", "a1");
        ActivityController<MainActivity> tabs = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity host = tabs.get();
        ShadowLooper.idleMainLooper();
        showTab(host, "我的");
        shadowOf(host).clearNextStartedActivities(); // the host's permission question
        AppUtils.lastClickTime = 0;
        Screen.tap(host.mineFragment.ll_edit);
        Intent manage = shadowOf(host).getNextStartedActivity();
        ModeSelectEditActivity picker = Robolectric.buildActivity(ModeSelectEditActivity.class, manage).setup().get();
        assertTrue(LocalServer.idleUntil(() -> picker.gv.getChildCount() == 5));
        AppUtils.lastClickTime = 0;
        Screen.tap(picker.gv.getChildAt(1).findViewById(R.id.img_photo)); // 大人
        Intent edit = shadowOf(picker).getNextStartedActivity();
        ModeEditActivity editor = Robolectric.buildActivity(ModeEditActivity.class, edit).setup().get();
        Screen.tap(editor.ll_delete);
        Screen.tap(editor.dialog.findViewById(R.id.tv_ok));
        assertTrue(LocalServer.idleUntil(editor::isFinishing));
        LocalServer.stop(server);
        server = LocalServer.start(after); // the server's list without 大人
        shadowOf(picker).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertTrue(LocalServer.idleUntil(() -> picker.gv.getChildCount() == (after.equals("modehost") ? 2 : 4)));
        AppUtils.lastClickTime = 0;
        picker.onBackPressed();
        shadowOf(host).receiveResult(manage, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        ShadowLooper.idleMainLooper();
        return tabs;
    }

    /** The stored mode is the given one, and a finger on each of its tabs opens its page. */
    private static void tabsOpen(MainActivity host, int mode) {
        assertEquals(mode, AppConfig.mode);
        String[] names = mode == 1 ? host.adultTabs : mode == 3 ? host.eduTabs : host.eldTabs;
        for (int i = 0; i < names.length; i++) {
            Screen.texts(host.getWindow().getDecorView());
            AppUtils.lastClickTime = 0;
            Screen.tap(ChildLockScreensTest.withText(host.rv_main, names[i]));
            ModeHostsTest.slideToPage(host);
            assertEquals(names[i], host.currentTab);
            assertEquals(i, host.viewPager.getCurrentItem());
        }
    }

    /** A finger's tap on the role's name in 我的's role list, else in 首页's role row. */
    private static void tapRole(MainActivity host, boolean mine, String name) throws Exception {
        showTab(host, mine ? "我的" : "首页");
        View roles = mine ? host.mineFragment.rv_mode : host.homeFragment.mRecyclerView;
        assertTrue(LocalServer.idleUntil(() -> ChildLockScreensTest.withText(roles, name) != null));
        AppUtils.lastClickTime = 0;
        View shown = ChildLockScreensTest.withText(roles, name);
        Screen.tap(mine ? ((RecyclerView) roles).findContainingItemView(shown).findViewById(R.id.img_photo) : shown);
    }

    /** The mode host in the given mode as the given role, its roles and home from the server. */
    private ActivityController<MainActivity> modeHost(boolean password, int mode, String role) throws Exception {
        AppConfig.store.putString("user_info", "{\"dt\":{\"hasChildrenLockPsw\":" + password + "}}");
        LocalServer.stop(server);
        server = LocalServer.start("childswitch");
        AppConfig.mode = mode;
        AppConfig.userIdText = role;
        AppConfig.store.putString("exit_role", role);
        AppConfig.saveGrade("G3", "三年级");
        ActivityController<MainActivity> tabs = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        shadowOf(tabs.get()).clearNextStartedActivities(); // the host's permission question
        return tabs;
    }

    private static void showTab(MainActivity host, String name) {
        host.selectTab(name);
        ModeHostsTest.slideToPage(host);
    }

    private void childHomeOpens(ActivityController<MainActivity> tabs, boolean password) throws Exception {
        childHomeOpens(tabs, password, false);
    }

    /**
     * After a switch to a children's role in the host: without a password the password pages
     * open, 1234 is set and the host shows again. Then the children's home opens, its 儿歌 tab
     * opens (or, with passwordInside, its 我的 → 家长密码 sets 1234 anew), and back leaves it for
     * the host.
     */
    private void childHomeOpens(ActivityController<MainActivity> tabs, boolean password, boolean passwordInside) throws Exception {
        Intent next = shadowOf(tabs.get()).getNextStartedActivity();
        tabs.pause().stop();
        if (!password) {
            assertEquals(PwdKidActivity.class.getName(), next.getComponent().getClassName());
            setPassword(next);
            AppUtils.lastClickTime = 0;
            tabs.restart().resume();
            assertTrue(LocalServer.idleUntil(() -> shadowOf(tabs.get()).peekNextStartedActivity() != null));
            next = shadowOf(tabs.get()).getNextStartedActivity();
            tabs.pause().stop();
        }
        assertEquals(ChildActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<ChildActivity> home = Robolectric.buildActivity(ChildActivity.class, next).setup();
        ChildActivity child = home.get();
        ShadowLooper.idleMainLooper();
        if (passwordInside) {
            child.selectTab("我的");
            ShadowLooper.idleMainLooper();
            ChildMineFragment mine = (ChildMineFragment) child.viewPager.getAdapter().instantiateItem(child.viewPager, 4);
            AppUtils.lastClickTime = 0;
            Screen.tap(mine.ll_grade);
            Intent page = shadowOf(child).getNextStartedActivity();
            home.pause().stop();
            setPassword(page);
            home.restart().resume();
            ShadowLooper.idleMainLooper();
        } else {
            child.selectTab("儿歌");
            ShadowLooper.idleMainLooper();
            assertEquals(1, child.viewPager.getCurrentItem());
        }
        child.onBackPressed();
        assertTrue(child.isFinishing());
        tabs.restart().resume();
        ShadowLooper.idleMainLooper();
    }

    /** The password pages that the intent opens: 1234 typed twice and set (childLockPsw/set). */
    private void setPassword(Intent next) throws Exception {
        LocalServer.finishRequests(); // the host's own asks are answered before the server restarts
        LocalServer.stop(server);
        server = LocalServer.start("childswitch"); // it answers childLockPsw/set
        Activity page = Robolectric.buildActivity(PwdKidActivity.class, next).setup().get();
        for (String button : new String[] {"下一步", "完成"}) {
            ChildLockScreensTest.type(page, "1234");
            Screen.tap(ChildLockScreensTest.withText(page.getWindow().getDecorView(), button));
            Intent second = shadowOf(page).getNextStartedActivity();
            if (second != null) {
                page = Robolectric.buildActivity(PwdKidSecondActivity.class, second).setup().get();
            }
        }
        Activity last = page;
        assertTrue(LocalServer.idleUntil(last::isFinishing));
    }
}

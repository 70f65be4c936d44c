/*
 * Robolectric tests for the downloads screens, run with the user signed in. Setup sets the store
 * flags and starts the app services before any activity is built. Each test reaches the downloads
 * list through the home activity's jump, then checks either the empty list or a series detail
 * screen built from test episodes. Teardown clears the sign-in flag and closes the loading dialog,
 * because both live in static state that would otherwise carry into the next test.
 */
package com.lanvezo.app.ui.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.ui.WaitingDialog;
import app.util.AppConfig;
import app.util.AppUtils;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.common.CommonuniversalJump;
import com.lanvezo.app.ui.activity.AdultActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** My downloads, opened by a signed-in user through the app's router, and a downloaded series. */
@RunWith(RobolectricTestRunner.class)
public class DownloadScreensTest {

    @Before
    public void signedIn() {
        // Runs before initAppServices on the next lines, so the services start with the native
        // library directory pointing at the app's existing cache folder.
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getCacheDir().getPath();
        AppConfig.store.putBoolean("ISYS", true);
        ((BesApplication) RuntimeEnvironment.getApplication()).initAppServices();
        // Clears the shared click guard so the first jump of the test is not dropped as coming too
        // soon after an earlier click.
        AppUtils.lastClickTime = 0;
        AppConfig.store.putBoolean("user_login", true);
    }

    @After
    public void signOutAndCloseLoadingDialog() {
        // Reset here so a test that skips this class's setup does not start signed in.
        AppConfig.store.putBoolean("user_login", false);
        WaitingDialog.dismissDialog();
    }

    private static MyDownloadActivity downloads() {
        AdultActivity home = Robolectric.buildActivity(AdultActivity.class).setup().get();
        // Lets the home screen finish its posted startup work before the jump runs.
        ShadowLooper.idleMainLooper();
        CommonuniversalJump toDownloads = new CommonuniversalJump();
        // The assertions below check that jump type 33 starts MyDownloadActivity.
        toDownloads.setJumpType(33);
        toDownloads.Jump(home, home.getSupportFragmentManager());
        // Robolectric only records the started intent, so the next activity is built from it by
        // hand below.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(MyDownloadActivity.class.getName(), intent.getComponent().getClassName());
        MyDownloadActivity activity = Robolectric.buildActivity(MyDownloadActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Every episode belongs to series S1 and takes its name from the id, so "2" gives "第2集". State
     * 4 with stop set is the case the detail test expects to show 全部开始.
     */
    private static DownloadInfoVO episode(String titleId) {
        DownloadInfoVO vo = new DownloadInfoVO();
        vo.setSeriesId("S1");
        vo.setSeriesName("山海情");
        vo.setTitleId(titleId);
        vo.setTitleName("第" + titleId + "集");
        vo.setProgramType(1);
        vo.setState(4);
        vo.setStop(true);
        return vo;
    }

    @Test
    public void nothingDownloadedShowsTheNewStartPanelAndNoEditButton() {
        MyDownloadActivity activity = downloads();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_no).getVisibility());
        assertEquals("这是一个新的开始哦～", ((TextView) activity.findViewById(R.id.tv_no)).getText().toString());
        assertEquals(View.GONE, activity.tv_edit.getVisibility());
    }

    @Test
    public void aPausedSeriesListsItsEpisodesAndAnEmptyOneClosesAtOnce() {
        MyDownloadActivity activity = downloads();
        // Episode "1" also serves as the series record that carries the episode list.
        DownloadInfoVO series = episode("1");
        List<DownloadInfoVO> episodes = new ArrayList<>();
        episodes.add(episode("1"));
        episodes.add(episode("2"));
        series.setDownloadInfoVOList(episodes);

        // downloads() already spent a click, so the guard is cleared again before the launch can
        // go through.
        AppUtils.lastClickTime = 0;
        MyDownloadDetailActivity.launch(activity, "山海情", series.getState(), series);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        MyDownloadDetailActivity detail = Robolectric.buildActivity(MyDownloadDetailActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertFalse(detail.isFinishing());
        assertEquals(2, detail.mRecyclerView.getAdapter().getItemCount());
        assertEquals("全部开始", detail.tv_stop.getText().toString());
        assertEquals("编辑", detail.tv_edit.getText().toString());

        // With an empty list, the second detail screen finishes during its own setup, so
        // isFinishing is already true.
        series.setDownloadInfoVOList(new ArrayList<>());
        AppUtils.lastClickTime = 0;
        MyDownloadDetailActivity.launch(activity, "山海情", series.getState(), series);
        MyDownloadDetailActivity empty = Robolectric.buildActivity(MyDownloadDetailActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertTrue(empty.isFinishing());
    }
}

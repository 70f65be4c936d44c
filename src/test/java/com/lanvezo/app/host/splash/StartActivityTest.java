/*
 * Builds StartActivity with or without a VIEW intent and checks two things it does before handing
 * over. A link's values are written as JSON under "uri_data" through InfoUtil. The next screen
 * depends on the user's state: the guide on a first run, and the splash only once the three
 * storage and phone permissions are granted. Each check reads the intent StartActivity started or
 * the dialog it showed.
 */
package com.lanvezo.app.host.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import androidx.appcompat.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import bestv.commonlibs.cache.local.LocalInfoUtils;
import bestv.commonlibs.net.info.InfoUtil;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /**
     * Wraps a link in an ACTION_VIEW intent, as a link tap would deliver it.
     */
    private static Intent view(String link) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(link));
    }

    @Test
    public void besTvLinkIsKeptAndFirstRunLeadsToGuide() throws Exception {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class,
                view("BesTV://open?pid=P42&title=News&attr=3")).setup().get();
        // The guide follows on a first run, and the start screen finishes itself after starting
        // it.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("a first run goes on to the guide", next);
        assertEquals(GuideAndReloadPluginsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The link's title parameter is saved under the key "name"; pid and attr keep their names.
        JSONObject saved = new JSONObject(InfoUtil.getString("uri_data"));
        assertEquals("P42", saved.getString("pid"));
        assertEquals("3", saved.getString("attr"));
        assertEquals("News", saved.getString("name"));
    }

    @Test
    public void linkRules() throws Exception {
        // The app-store form carries its values as path segments; orientation 1 picks the vertical player.
        Robolectric.buildActivity(StartActivity.class,
                view("BesTV_appStore://pid=P7/attr=1/orientation=1")).setup();
        JSONObject saved = new JSONObject(InfoUtil.getString("uri_data"));
        assertEquals("P7", saved.getString("pid"));
        // The saved attr is "29" rather than the link's 1, so the attr value is rewritten when
        // orientation is 1.
        assertEquals("29", saved.getString("attr"));

        // A url value keeps its own slashes.
        Robolectric.buildActivity(StartActivity.class,
                view("BesTV_appStore://attr=5/url=http://example.com/live/index.html")).setup();
        saved = new JSONObject(InfoUtil.getString("uri_data"));
        // The url value keeps its slashes even though the app-store form splits values on slashes,
        // and attr 5 is kept as given.
        assertEquals("http://example.com/live/index.html", saved.getString("url"));
        assertEquals("5", saved.getString("attr"));

        // A link without pid and url is dropped, yet the app still goes on.
        InfoUtil.putString("uri_data", "");
        StartActivity activity = Robolectric.buildActivity(StartActivity.class,
                view("BesTV://open?title=Nothing")).setup().get();
        assertTrue(TextUtils.isEmpty(InfoUtil.getString("uri_data")));
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void returningUserNeedsPermissionsBeforeSplash() {
        // With a guide version stored, the start asks for permissions instead of opening the
        // guide.
        LocalInfoUtils.putString("guide_ver", "3740");
        String[] needed = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

        // Refused: the app explains and, on "暂不设置", closes.
        StartActivity refused = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertNotNull("the permissions are asked for", shadowOf(refused).getLastRequestedPermission());
        // A single denial among the three results is enough to show the explanation dialog.
        refused.onRequestPermissionsResult(StartActivity.PERMISSION_REQUEST_CODE, needed,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED,
                        PackageManager.PERMISSION_GRANTED});
        AlertDialog explain = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(explain.isShowing());
        // The negative button closes the app.
        explain.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(refused.isFinishing());

        // Refused, then given in the settings that "去设置" opens: back on the screen, on to the splash.
        ActivityController<StartActivity> screen = Robolectric.buildActivity(StartActivity.class).setup();
        StartActivity start = screen.get();
        // All three refused this time; the positive button opens the app's detail settings.
        start.onRequestPermissionsResult(StartActivity.PERMISSION_REQUEST_CODE, needed,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED,
                        PackageManager.PERMISSION_DENIED});
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS",
                shadowOf(start).getNextStartedActivity().getAction());
        // Permissions are granted while the user is away; pausing and resuming the same activity
        // then sends it on to the splash.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(needed);
        screen.pause().resume();
        assertEquals(new ComponentName(start, SplashActivity.class),
                shadowOf(start).getNextStartedActivity().getComponent());

        // Granted: straight on to the splash.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(needed);
        // With the permissions granted before launch, no dialog appears and the splash is started
        // directly.
        StartActivity granted = Robolectric.buildActivity(StartActivity.class).setup().get();
        Intent next = shadowOf(granted).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
    }
}

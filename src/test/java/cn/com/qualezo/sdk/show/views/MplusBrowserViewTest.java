/*
 * Robolectric tests open the ad SDK's landing page with the extras a clicked banner uses:
 * isopenweb, browserurl and optionally istransparent. A handler set through the static setter
 * receives the page's reports, so each test sets its own before building the page. The shadow
 * WebView records the loaded URL, the web client and the script bridge, and the tests use these to
 * check the load, the parse report, closing on back, the script injected when the page finishes
 * and the bridge's action events.
 */
package cn.com.qualezo.sdk.show.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;

import cn.com.qualezo.sdk.base.enums.EtType;
import cn.com.qualezo.sdk.show.controller.MplusBaseController;
import cn.com.qualezo.sdk.show.handler.MControllerHandler;
import cn.com.qualezo.sdk.show.handler.MMessageType;
import cn.com.qualezo.sdk.show.listener.MplusWebOldSdkListener;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The ad SDK's landing page, opened the way its banner controller opens a clicked ad. */
@RunWith(RobolectricTestRunner.class)
public class MplusBrowserViewTest {

    @Test
    public void clickedAdOpensItsLandingPageReportsItAndBackCloses() {
        // Reports are collected in the order the handler receives them.
        List<Message> reports = new ArrayList<>();
        // The handler is static, so it has to be set before the page is built for the page to
        // report through it.
        MplusBrowserView.setmControllerHandler(new MControllerHandler() {
            @Override
            public void handleMessage(Message msg) {
                // The message is copied because Android may recycle the original once the handler
                // returns.
                reports.add(Message.obtain(msg));
            }
        });
        Bundle extras = new Bundle();
        extras.putBoolean("isopenweb", true);
        extras.putString("browserurl", "http://127.0.0.1:9/landing.html");
        extras.putBoolean("istransparent", false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MplusBrowserView.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtras(extras);

        MplusBrowserView page = Robolectric.buildActivity(MplusBrowserView.class, intent).setup().get();
        // Work the page posts while opening runs here, before its WebView is checked.
        ShadowLooper.idleMainLooper();
        // The shadow WebView records the URL without fetching it.
        assertEquals("http://127.0.0.1:9/landing.html", shadowOf(page.mWebview).getLastLoadedUrl());
        // The page registers itself in static state so the banner controller can close it.
        assertSame("the controller can close it", page, MplusBaseController.browserView);
        assertFalse(reports.isEmpty());
        // The message's obj holds the type code as an Integer, and cover turns it back into
        // MMessageType.Parse.
        assertEquals(MMessageType.Parse, MMessageType.cover((Integer) reports.get(0).obj));
        assertEquals("the landing page parsed", 1, reports.get(0).what);

        // back with no page history closes the landing page
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(page.isFinishing());
        // The page drops its WebView as it closes.
        assertNull(page.mWebview);
    }

    @Test
    public void finishedLandingPageFetchesTheSdkScriptOverHttps() {
        // A plain handler is enough when the reports are not checked.
        MplusBrowserView.setmControllerHandler(new MControllerHandler());
        Bundle extras = new Bundle();
        extras.putBoolean("isopenweb", true);
        extras.putString("browserurl", "http://127.0.0.1:9/landing.html");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MplusBrowserView.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtras(extras);
        MplusBrowserView page = Robolectric.buildActivity(MplusBrowserView.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        // The shadow WebView never loads the page, so the test calls the client's onPageFinished
        // itself.
        shadowOf(page.mWebview).getWebViewClient().onPageFinished(page.mWebview, "http://127.0.0.1:9/landing.html");
        // The last URL loaded after onPageFinished is the script the page injects.
        String script = shadowOf(page.mWebview).getLastLoadedUrl();
        assertTrue(script, script.contains("sn.src='https://static.cdn.example/acsdk.js'"));
    }

    @Test
    public void anActionEventFromTheAdScriptReachesTheListenerAsItsType() throws Exception {
        MplusBrowserView.setmControllerHandler(new MControllerHandler());
        Bundle extras = new Bundle();
        extras.putBoolean("isopenweb", true);
        extras.putString("browserurl", "http://127.0.0.1:9/landing.html");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MplusBrowserView.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtras(extras);
        MplusBrowserView page = Robolectric.buildActivity(MplusBrowserView.class, intent).setup().get();
        List<EtType> events = new ArrayList<>();
        // The listener goes on the WebView, which is where the bridge sends its events.
        page.mWebview.setAdWebOldSdkListener(new MplusWebOldSdkListener() {
            @Override
            public void actevt(EtType type) {
                events.add(type);
            }
        });

        // the script calls mplussdk.actevt(2): the WebView finds the method by name and passes the code as text
        Object bridge = shadowOf(page.mWebview).getJavascriptInterface("mplussdk");
        // Every public method named actevt is called with the code as a string, the way the
        // WebView calls it for the script.
        for (Method method : bridge.getClass().getMethods()) {
            if (method.getName().equals("actevt")) {
                method.invoke(bridge, "2");
            }
        }
        // The code "2" has to arrive as exactly one EtType.Click.
        assertEquals(Collections.singletonList(EtType.Click), events);
    }
}

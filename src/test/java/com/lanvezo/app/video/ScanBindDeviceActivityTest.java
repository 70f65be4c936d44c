/*
 * Drives ScanBindDeviceActivity under Robolectric by passing a decoded Result straight to
 * onScanResult, then reading the result code, the result intent and the toast the activity leaves
 * behind. Each case builds a fresh activity through open(), so one case's finishing state never
 * carries into the next.
 */
package com.lanvezo.app.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ailiwean.core.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The TV-binding scanner the player opens for a result: it hands back a set-top box code only. */
@RunWith(RobolectricTestRunner.class)
public class ScanBindDeviceActivityTest {

    /**
     * Builds the activity from an explicit intent and runs setup(), so views such as ivClose exist
     * before a test touches them.
     */
    private ScanBindDeviceActivity open() {
        return Robolectric.buildActivity(ScanBindDeviceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScanBindDeviceActivity.class)).setup().get();
    }

    @Test
    public void aBoxCodeIsReturnedWithoutItsWhitespace() {
        ScanBindDeviceActivity scanner = open();
        // The input holds an inner space and a trailing newline, and the expected "stbid=1234"
        // shows that both are removed, not just the ends.
        scanner.onScanResult(new Result("stbid=12 34\n"));
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        assertEquals("stbid=1234", shadowOf(scanner).getResultIntent().getStringExtra("SCAN_RESULT"));
    }

    @Test
    public void otherCodesAndClosingReturnNothing() {
        ScanBindDeviceActivity scanner = open();
        // A URL is not in the box-code form, so the activity finishes with RESULT_CANCELED and
        // shows the error toast checked below.
        scanner.onScanResult(new Result("https://example.com"));
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scanner).getResultCode());
        assertEquals("扫描的二维码不正确", ShadowToast.getTextOfLatestToast());

        // A second activity checks that the close button also cancels, with no scan at all.
        ScanBindDeviceActivity closed = open();
        closed.ivClose.performClick();
        assertTrue(closed.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(closed).getResultCode());
    }
}

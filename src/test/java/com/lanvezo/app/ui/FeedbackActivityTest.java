/*
 * Checks that FeedbackActivity survives a gallery pick whose file cannot be decoded as an image.
 * The test inserts a row into MediaStore's external images table and reads back the file path it
 * was given. It writes plain text to that path, taps image_add and answers the pick request with
 * the row's Uri. The page must stay open and leave img empty.
 */
package com.lanvezo.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import app.ui.WaitingDialog;
import app.util.AppConfig;
import app.util.AppUtils;
import com.lanvezo.app.BesApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

/** The feedback page: its problem types, the description, the contact and up to four pictures from the gallery. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Before
    public void consentGiven() {
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getCacheDir().getPath();
        // The store value and lastClickTime are set before each test, with ISYS written before
        // initAppServices runs.
        AppConfig.store.putBoolean("ISYS", true);
        ((BesApplication) RuntimeEnvironment.getApplication()).initAppServices();
        AppUtils.lastClickTime = 0; // no other tap in the last 500 ms
    }

    @After
    public void closeLoadingDialog() {
        WaitingDialog.dismissDialog();
    }

    /** The gallery hands back a photo whose file is no picture it can decode: the page stays open and adds no picture. */
    @Test
    public void aPickedFileThatIsNoPictureLeavesThePageWithoutAPicture() throws Exception {
        ShadowBitmapFactory.setAllowInvalidImageData(false); // as on a phone: a file that is no picture decodes to nothing
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues shared = new ContentValues();
        shared.put(MediaStore.Images.Media.DISPLAY_NAME, "photo.jpg");
        // Inserting only a display name makes the provider choose the file's path, which the DATA
        // column then reports.
        Uri picked = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, shared);
        File notAPicture;
        try (Cursor row = resolver.query(picked, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            row.moveToFirst();
            notAPicture = new File(row.getString(0));
        }
        // The parent folders may not exist yet; the file is then filled with text bytes, so it
        // exists but is no image.
        notAPicture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(notAPicture)) {
            out.write("not a picture".getBytes("UTF-8"));
        }

        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // The add button must ask for a result from a pick of external images; the next two
        // asserts check both parts.
        feedback.image_add.performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(feedback).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.intent.getData());
        // The picked row's Uri comes back as RESULT_OK, just as a gallery would answer.
        shadowOf(feedback).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));

        assertFalse(feedback.isFinishing());
        // The undecodable file adds nothing to img.
        assertTrue(feedback.img.isEmpty());
    }
}

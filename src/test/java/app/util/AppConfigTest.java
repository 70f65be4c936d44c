/*
 * Checks that AppConfig's exit mode and its store write through to the SharedPreferences named
 * PREFS_NAME. After each call, the test reads that same preferences file directly, so it tests the
 * stored data rather than an in-memory copy.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    @Test
    public void exitModeSwitchesTheModuleAndIsKeptInSharedPreferences() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences(AppConfig.PREFS_NAME, Context.MODE_PRIVATE);

        AppConfig.setExitMode(2);
        assertTrue(AppConfig.isModeTwo());
        assertFalse(AppConfig.isModeOne());
        // The mode is saved under the key exit_mode. The -1 default makes a missing value fail the
        // check.
        assertEquals("the app reopens in the child module", 2, prefs.getInt("exit_mode", -1));

        AppConfig.setExitMode(1);
        assertTrue(AppConfig.isModeOne());
        assertEquals(1, prefs.getInt("exit_mode", -1));

        // values written through the store are the app's SharedPreferences, and removal clears them
        AppConfig.saveGrade("G7", "Grade 7");
        assertEquals("G7", prefs.getString("GRADECODE", null));
        // Removes only GRADECODE. GRADENAME, which saveGrade wrote alongside it, stays in place.
        AppConfig.store.remove("GRADECODE");
        assertFalse(AppConfig.store.contains("GRADECODE"));
        // For a missing key, store.getString gives an empty string, not null.
        assertEquals("", AppConfig.store.getString("GRADECODE"));
        assertEquals("Grade 7", AppConfig.store.getString("GRADENAME"));
    }
}

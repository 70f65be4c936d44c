/*
 * Checks that PreferenceUtils writes into the app's default SharedPreferences by reading the
 * values back through PreferenceManager, and that a removed boolean reads as false.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceUtilsTest {

    @Test
    public void settingsLiveInTheAppsDefaultPreferences() {
        // the plugin-era screens read the same values through PreferenceManager
        PreferenceUtils.setStringValue(PreferenceUtils.SESSIN_I, "s-1");
        PreferenceUtils.getInstance().put("autoPlay", true);
        android.content.SharedPreferences defaults =
                PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // The null default makes a value missing from the default preferences fail the check.
        assertEquals("s-1", defaults.getString(PreferenceUtils.SESSIN_I, null));
        assertEquals(true, defaults.getBoolean("autoPlay", false));
        PreferenceUtils.getInstance().remove("autoPlay");
        // Once the key is removed, getBoolean falls back to false.
        assertEquals(false, PreferenceUtils.getInstance().getBoolean("autoPlay"));
    }
}

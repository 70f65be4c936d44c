/*
 * Tests the search page, opened through SearchActivity.startActivity from a bare host and built
 * from the intent that call starts. setUp prepares the application, starts its services and
 * empties the saved search keys, so each test begins with no history. The type helper sets the box
 * text and moves the clock past the typing pause before a test presses the search key. The tests
 * then read the visibility of the result and history panels, the box text, and the saved keys.
 */
package com.lanvezo.app.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import app.util.AppConfig;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.pluginhome.cache.SearchHistoryInfo;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The plugin-era search page. */
@RunWith(RobolectricTestRunner.class)
public class PluginSearchTest {

    @Before
    public void setUp() {
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getCacheDir().getPath();
        AppConfig.store.putBoolean("ISYS", true);
        BesApplication.getInstance().initAppServices();
        // Saved keys outlast a single test, and the blank-search check needs an empty list to
        // start from.
        SearchHistoryInfo.clearSearchHistory();
    }

    private static SearchActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SearchActivity.startActivity(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(intent);
        // Fails unless startActivity aimed its intent at SearchActivity itself.
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return search;
    }

    /** Types and lets the 150 ms typing pause (which asks for suggestions) pass before the search key. */
    private static void type(EditText box, String text) {
        box.setText(text);
        // 300 ms is twice the pause, so the suggestion request has fired before the caller goes
        // on.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    @Test
    public void searchKeyShowsResultsAndIsKeptInHistoryUnlessBlank() {
        SearchActivity search = open();
        EditText box = search.findViewById(R.id.content);
        // A box of only spaces still shows the result panel but must add nothing to the history.
        type(box, "   ");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, search.findViewById(R.id.refreshlayout_search_result).getVisibility());
        assertTrue(SearchHistoryInfo.getSearchKeys().isEmpty());

        // Leading and trailing spaces are trimmed: the box is rewritten to the bare keyword, and
        // that is the form kept in history.
        type(box, "  篮球 ");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, search.findViewById(R.id.refreshlayout_search_result).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.search_history_hot).getVisibility());
        assertEquals("篮球", box.getText().toString());
        assertTrue(SearchHistoryInfo.getSearchKeys().contains("篮球"));
    }

    @Test
    public void afterASearchTheCancelButtonClosesThePage() {
        SearchActivity search = open();
        EditText box = search.findViewById(R.id.content);
        type(box, "篮球");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // the keyword written back into the box outlasts the typing pause
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // After a search, cancel must finish the page.
        search.findViewById(R.id.cancel).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(search.isFinishing());
    }
}

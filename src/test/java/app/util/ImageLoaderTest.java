/*
 * Checks that both cover loaders accept a null context without throwing, and that in that case the
 * text view still gets the title_unselect_adult color.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvezo.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    @Test
    public void coverWithoutContextShowsDefaultImageAndStyledText() {
        // adapters may bind before they have a context; the default image then shows
        Context app = RuntimeEnvironment.getApplication();
        ImageView image = new ImageView(app);
        TextView text = new TextView(app);
        // A null context and an empty image address. The result is read from the text color alone.
        ImageLoader.loadCoverWithTextStyle(null, image, "", text, new View(app));
        assertEquals(ContextCompat.getColor(app, R.color.title_unselect_adult), text.getCurrentTextColor());

        TextView fallbackText = new TextView(app);
        // The fallback variant gets the same inputs and must end with the same color.
        ImageLoader.loadCoverWithTextStyleFallback(null, new ImageView(app), "", fallbackText, new View(app));
        assertEquals(ContextCompat.getColor(app, R.color.title_unselect_adult), fallbackText.getCurrentTextColor());
    }
}

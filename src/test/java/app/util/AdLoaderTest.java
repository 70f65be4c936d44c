/*
 * Checks that a splash request no ad network fills still ends in exactly one dismiss, so the
 * caller can go on. askForSplash loads into a throwaway FrameLayout and records each callback by
 * name. It pumps the main looper until something is heard, and the test makes two such requests:
 * one for a slot with no source, and one for a slot given an adapter.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import cn.evvitra.ad.inland.base.javabean.EvvitraAdapterADConfig;
import cn.evvitra.ad.inland.base.util.init.EvvitraSDkManager;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {

    private static List<String> askForSplash(String slot) throws InterruptedException {
        final List<String> heard = new ArrayList<>();
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        new AdLoader(container).loadSplashAd(slot, new AdLoader.SplashAdCallback() {
            @Override public void onExposure() { heard.add("exposure"); }
            @Override public void onClick() { heard.add("click"); }
            @Override public void onDismiss() { heard.add("dismiss"); }
        });
        // Up to 60 rounds of 50 ms, about 3 seconds, ending at the first event heard.
        for (int i = 0; i < 60 && heard.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // One more idle after the first event, so a duplicate dismiss queued behind it would also
        // be counted and break the size check.
        ShadowLooper.idleMainLooper();
        return heard;
    }

    @Test
    public void splashWithoutFillReportsDismissOnce() throws Exception {
        // A slot that no network serves.
        List<String> none = askForSplash("splash_slot_empty");
        assertEquals("no ad: the app is told to go on", 1, none.size());
        assertEquals("dismiss", none.get(0));

        // A slot served by the CSJ network, whose SDK never fills.
        EvvitraAdapterADConfig config = new EvvitraAdapterADConfig();
        config.setSlotID("887000001");
        EvvitraSDkManager.getInstance().addAdSource("splash_slot_csj",
                "cn.evvitra.ad.inland.csj.EvvitraCsAdapter", config);
        List<String> csj = askForSplash("splash_slot_csj");
        assertEquals(1, csj.size());
        assertEquals("dismiss", csj.get(0));
    }
}

/*
 * Checks that ExposureTracker3 reports only home sections that stayed visible for the minimum
 * duration. Three fixed-height rows are laid out in a real activity, so all are on screen.
 * refreshViewHolders and onScrollIdle are then called twice: once straight away and once after 600
 * ms. Only the plain onExposed callback is counted.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.model.AdultHomeBean;
import com.lanvezo.app.model.ExpItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExposureTracker3Test {

    @Test
    public void homeSectionsShownShorterThanTheMinimumDurationAreNotReportedWhenScrollingStops() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<AdultHomeBean> sections = new ArrayList<>();
        for (int i = 0; i < 3; i++) sections.add(new AdultHomeBean());
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                // Each section is a 200-pixel row, so all three fit in the window.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("section " + position);
            }

            @Override
            public int getItemCount() {
                return sections.size();
            }
        });
        activity.setContentView(list);
        // Lays the list out, so its children exist before refreshViewHolders reads them.
        ShadowLooper.idleMainLooper();

        // Unlike the other trackers, this one takes no label. 500 is the minimum duration, which
        // the 600 ms sleep exceeds.
        ExposureTracker3 tracker = new ExposureTracker3(500, 0.1f, list);
        List<ExpItem> reported = new ArrayList<>();
        tracker.setListener(new ExposureTracker3.ExposureListener() {
            @Override
            public void onExposed(ArrayList<ExpItem> exposed) {
                reported.addAll(exposed);
            }

            @Override
            public void onExposedWithType(ArrayList<ExpItem> exposed, int type) {
            }

            @Override
            public boolean isEnabled() {
                // Returning true enables reporting for this test.
                return true;
            }
        });

        // the sections are seen while scrolling, and scrolling stops at once: shorter than half a second
        tracker.refreshViewHolders(list, 0, 10, sections);
        // onScrollIdle is given the idle state explicitly, right after the sighting starts.
        tracker.onScrollIdle(list, RecyclerView.SCROLL_STATE_IDLE);
        assertEquals("no section stayed the minimum duration", 0, reported.size());

        // seen again and kept on screen for longer than the minimum: all three are reported
        tracker.refreshViewHolders(list, 0, 10, sections);
        // 600 ms is longer than the 500 ms minimum.
        Thread.sleep(600);
        tracker.onScrollIdle(list, RecyclerView.SCROLL_STATE_IDLE);
        // All three sections come from this round, because the first round reported none.
        assertEquals(3, reported.size());
    }
}

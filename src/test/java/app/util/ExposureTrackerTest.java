/*
 * Checks that ExposureTracker reports only creator rows that stayed visible for the minimum
 * duration. Three fixed-height rows are laid out in a real activity, so all are on screen.
 * onScrolled and flush are then called twice: once straight away and once after 600 ms. Here
 * flush, rather than an idle scroll state, ends each sighting.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.model.ExpItem;
import com.lanvezo.app.model.followbean.FollowData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExposureTrackerTest {

    @Test
    public void creatorRowsShownShorterThanTheMinimumDurationAreNotReported() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<FollowData> follows = new ArrayList<>();
        for (int i = 0; i < 3; i++) follows.add(new FollowData());
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                // Rows 200 pixels tall, so all three are laid out inside the window.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("creator " + position);
            }

            @Override
            public int getItemCount() {
                return follows.size();
            }
        });
        activity.setContentView(list);
        // Runs layout, so the rows are attached before the tracker inspects the list.
        ShadowLooper.idleMainLooper();

        // 500 is the minimum duration the two rounds are measured against.
        ExposureTracker tracker = new ExposureTracker(500, 0.1f, list);
        List<ExpItem> reported = new ArrayList<>();
        tracker.setListener(new ExposureTracker.ExposureListener() {
            @Override
            public boolean isEnabled() {
                // Returning true enables reporting. The disabled case is not covered here.
                return true;
            }

            @Override
            public void onExposed(ArrayList<ExpItem> items) {
                reported.addAll(items);
            }
        });

        // the rows are seen while scrolling and the page is hidden at once: shorter than half a second
        tracker.onScrolled(list, 0, 10, follows);
        // flush ends the sighting at once, as when the page is hidden, before 500 ms have passed.
        tracker.flush();
        assertEquals("no row stayed the minimum duration", 0, reported.size());

        // seen again and kept on screen for longer than the minimum: all three are reported
        tracker.onScrolled(list, 0, 10, follows);
        // Sleeps past the 500 ms minimum before flushing.
        Thread.sleep(600);
        tracker.flush();
        // One item per row, all from the second round.
        assertEquals(3, reported.size());
    }
}

/*
 * Checks that ExposureTracker2 reports only rows that stayed visible for the minimum duration.
 * Three fixed-height rows are laid out in a real activity, so all are on screen.
 * trackVisibleChildren and an idle scroll state are then called twice: once straight away and once
 * after 600 ms. The items handed to the listener are counted after each round.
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
import com.lanvezo.app.model.databean.XingquBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExposureTracker2Test {

    @Test
    public void rowsShownShorterThanTheMinimumDurationAreNotReported() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<XingquBean> beans = new ArrayList<>();
        for (int i = 0; i < 3; i++) beans.add(new XingquBean());
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                // Rows 200 pixels tall, so all three fit in the window and count as visible
                // children.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("row " + position);
            }

            @Override
            public int getItemCount() {
                return beans.size();
            }
        });
        activity.setContentView(list);
        // Runs the layout pass, so the rows are attached before tracking starts.
        ShadowLooper.idleMainLooper();

        // 500 is the minimum duration the test checks against. The label is passed through as it
        // stands.
        ExposureTracker2 tracker = new ExposureTracker2(500, 0.1f, list, "推荐");
        List<ExpItem> reported = new ArrayList<>();
        tracker.setListener(new ExposureTracker2.ExposureListener() {
            @Override
            public void onExposed(ArrayList<ExpItem> items) {
                reported.addAll(items);
            }

            @Override
            public boolean shouldTrack() {
                // Returning true keeps tracking on. The off case is not exercised here.
                return true;
            }
        });

        // the rows are seen while scrolling, and scrolling stops at once: shorter than half a second
        tracker.trackVisibleChildren(list, 0, 10, beans);
        // Going idle straight away ends the sighting well short of 500 ms.
        tracker.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
        assertEquals("no row stayed the minimum duration", 0, reported.size());

        // seen again and kept on screen for longer than the minimum: all three are reported
        tracker.trackVisibleChildren(list, 0, 10, beans);
        // 600 ms exceeds the 500 ms minimum, with some margin.
        Thread.sleep(600);
        tracker.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
        // Three items, one per row, all from the second round, since the first reported none.
        assertEquals(3, reported.size());
    }
}

/*
 * Checks that ActivityStack follows activity lifecycles under Robolectric, using two empty
 * activity classes. The steps run in a fixed order: start through the top activity, finish back to
 * First, destroy Second, then finishAll. Each assertion reads the list and the top activity as the
 * previous step left them, so reordering the steps changes what they see.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ActivityStackTest {

    /**
     * Empty activities that exist only to be distinct classes the stack can track.
     */
    public static class First extends Activity { }

    public static class Second extends Activity { }

    @Test
    public void followsStartedAndFinishedActivities() {
        ActivityController<First> first = Robolectric.buildActivity(First.class).setup();
        ActivityController<Second> second = Robolectric.buildActivity(Second.class).setup();
        // setup() takes each activity through create and resume, so both are listed in the order
        // they were built.
        assertEquals(Arrays.<Activity>asList(first.get(), second.get()), ActivityStack.getActivityList());
        assertSame(second.get(), ActivityStack.getTopActivity());

        // starting goes through the top activity
        ActivityStack.startActivity(First.class);
        // The intent is found on Second, the top activity, which shows that the start went through
        // it.
        Intent started = shadowOf(second.get()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(First.class.getName(), started.getComponent().getClassName());

        // going back to First finishes what is above it; a finishing activity is no longer the top
        assertTrue(ActivityStack.finishToActivity(First.class));
        assertTrue(second.get().isFinishing());
        assertFalse(first.get().isFinishing());
        assertSame(first.get(), ActivityStack.getTopActivity());
        assertFalse(ActivityStack.containsActivity(Second.class));

        // Finishing only marks Second. It leaves the list once it is destroyed here.
        second.pause().stop().destroy();
        assertEquals(Arrays.<Activity>asList(first.get()), ActivityStack.getActivityList());
        // Returns false when the class is no longer in the stack.
        assertFalse("nothing to go back to", ActivityStack.finishToActivity(Second.class));

        ActivityStack.finishAll();
        assertTrue(first.get().isFinishing());
        first.pause().stop().destroy();
        assertTrue(ActivityStack.getActivityList().isEmpty());
        assertEquals(null, ActivityStack.getTopActivity());
    }
}

/*
 * Inflates the gift-row layout, measures it at an exact width of 540 px with an unrestricted
 * height, and lays it out. It then draws the OvalProgressBar into a Canvas subclass that records
 * each arc's bounding oval. Every recorded oval must be non-empty and lie within the ring's own
 * laid-out width and height.
 */
package com.lanvezo.app.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;

import com.lanvezo.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The countdown ring of a gift row in the live room's gift strip (adapter_live_tucao_layout). */
@RunWith(RobolectricTestRunner.class)
public class OvalProgressBarTest {

    /** Measured and laid out once, as a list lays out a row, the ring draws its arcs inside itself. */
    @Test
    public void aGiftRowsRingDrawsItsArcsInsideItself() {
        View row = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.adapter_live_tucao_layout, null);
        // An UNSPECIFIED height lets the row take the height its content asks for, as a list row
        // does.
        row.measure(View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
        OvalProgressBar ring = row.findViewById(R.id.animation_view);
        final List<RectF> arcs = new ArrayList<>();
        ring.draw(new Canvas() {
            @Override
            public void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter, Paint paint) {
                // The oval is copied because the view may pass the same RectF object to several
                // drawArc calls.
                arcs.add(new RectF(oval));
            }
        });
        // If the ring drew no arcs at all, the loop below would pass vacuously, so an empty list
        // fails here.
        assertFalse(arcs.isEmpty());
        for (RectF arc : arcs) {
            // The oval's string is the failure message, so an out-of-bounds arc is reported with
            // its coordinates.
            assertTrue(arc.toString(), arc.width() > 0 && arc.height() > 0);
            assertTrue(arc.toString(), arc.left >= 0 && arc.top >= 0
                    && arc.right <= ring.getWidth() && arc.bottom <= ring.getHeight());
        }
    }
}

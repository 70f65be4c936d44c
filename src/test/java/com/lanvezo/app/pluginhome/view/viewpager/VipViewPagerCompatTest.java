/*
 * Checks that VipViewPagerCompat, placed with a wrap-content height, sizes itself to the page it
 * currently shows. The adapter creates five fixed-height pages and removes pages the pager
 * destroys, so only the current page and its kept neighbours are children when the height is
 * checked.
 */
package com.lanvezo.app.pluginhome.view.viewpager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The VIP screen's pager takes the height of the page it shows. */
@RunWith(RobolectricTestRunner.class)
public class VipViewPagerCompatTest {

    /** A page as tall as its number times 100 px. */
    private static final class Page extends View {
        /**
         * Fixed height in px; it ignores the height the parent offers.
         */
        private final int height;

        Page(Context context, int number) {
            super(context);
            height = number * 100;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Takes the width from the spec but always reports its own height, so the pager
            // measures an exact per-page value.
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), height);
        }
    }

    /** Moved on to page 4 of 5, with only its neighbours kept, the pager is as tall as page 4. */
    @Test
    public void aLaterPageGivesThePagerItsHeight() {
        // A real activity window, so idling the looper runs measure and layout.
        final Activity context = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout content = new FrameLayout(context);
        context.setContentView(content);
        VipViewPagerCompat pager = new VipViewPagerCompat(context, null);
        // WRAP_CONTENT height leaves the pager's own measuring to decide its height.
        content.addView(pager, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 5;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page view is its own key object.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Position p is (p + 1) x 100 px: position 0 is 100 px, position 3 is 400 px.
                View page = new Page(context, position + 1);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing destroyed pages keeps far pages out of the container. At item 3 only
                // items 2, 3 and 4 (300, 400, 500 px) remain, so 400 is not simply the tallest
                // child.
                container.removeView((View) object);
            }
        });
        // The first layout pass shows position 0, so the pager is 100 px.
        ShadowLooper.idleMainLooper();
        assertEquals(100, pager.getHeight());
        // Moves one item at a time without scrolling, letting layout run after each step: items 1,
        // 2, then 3.
        for (int page = 1; page <= 3; page++) {
            pager.setCurrentItem(page, false);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(400, pager.getHeight());
    }
}

/*
 * Draws a rounded bar whose horizontal place follows a ViewPager. setViewPager seeds the current
 * page and subscribes to page scrolls, page selections and adapter changes; each of these stores
 * position and offset and requests a redraw. onDraw divides the padded width into one slot per
 * adapter page and centres the bar at position plus offset across those slots. Nothing is drawn
 * until a pager with a non-empty adapter is attached.
 */
package com.lanvezo.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Indicator strip under a tab row: the width is split into one slot per page of the attached
 * ViewPager, and a short rounded bar sits centred in the current slot, sliding along while the
 * pages scroll.
 */
public class ImgIndicatorTab extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    /**
     * 20 dp in pixels; onDraw narrows the bar to the slot width when slots are narrower.
     */
    private final float barWidth;
    private ViewPager viewPager;
    private int position;
    private float offset;

    public ImgIndicatorTab(Context context) {
        this(context, null);
    }

    public ImgIndicatorTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImgIndicatorTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.parseColor("#2B57FF"));
        barWidth = 20 * context.getResources().getDisplayMetrics().density;
        // A minimum height of 3 dp, which onMeasure adds to the padding as the wanted height.
        setMinimumHeight(Math.round(3 * context.getResources().getDisplayMetrics().density));
    }

    /** Without an exact width the strip takes all the width it is offered. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Under an AT_MOST or EXACTLY spec the full offered size is taken rather than a wrapped
        // width.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? getSuggestedMinimumWidth() : MeasureSpec.getSize(widthMeasureSpec);
        int height = resolveSize(getSuggestedMinimumHeight() + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    public void setIndicatorColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setViewPager(ViewPager pager) {
        this.viewPager = pager;
        position = pager.getCurrentItem();
        offset = 0f;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int pos, float positionOffset, int positionOffsetPixels) {
                position = pos;
                // positionOffset runs from 0 to 1 while moving from page pos toward pos + 1, so
                // the bar slides continuously between slots.
                offset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int pos) {
                position = pos;
                // Clearing the partial offset snaps the bar into the selected slot.
                offset = 0f;
                invalidate();
            }
        });
        // A new adapter can change the page count and so the slot width, hence the redraw.
        pager.addOnAdapterChangeListener((vp, oldAdapter, newAdapter) -> invalidate());
        invalidate();
    }

    private int pageCount() {
        if (viewPager == null) {
            return 0;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        int count = pageCount();
        if (count <= 0 || getWidth() == 0) {
            return;
        }
        float slot = (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / count;
        float width = Math.min(barWidth, slot);
        // Width 300 with no padding and 3 pages gives 100 px slots; at position 1 with offset 0.5
        // the centre is 100 × 1.5 + 50 = 200.
        float centre = getPaddingLeft() + slot * (position + offset) + slot / 2f;
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        bar.set(centre - width / 2f, getPaddingTop(), centre + width / 2f, getPaddingTop() + height);
        // A corner radius of half the height makes both ends fully round.
        canvas.drawRoundRect(bar, height / 2f, height / 2f, paint);
    }
}

/*
 * Extends CustomSeekBar by drawing three overlays on top of the normal bar after the superclass
 * has drawn it. Every overlay is placed from the inherited progressBounds, as a percent of its
 * width. Threshold beans marked as shown become segments in their own colour, each section whose
 * start is above zero gets a black 3 px gap at that point, and each key point becomes a dot. The
 * setters replace their list contents and call invalidate, so the next onDraw uses the new data.
 * Each draw also reports the current thumb x to the PositionListener, and a second
 * setOnSeekBarChangeListener overload forwards drag events to a ViewEventAdapter.
 */
package com.jalletia.movi.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.jalletia.movi.model.SectionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The seek bar of titles with chapters: chapter markers are drawn in their colour, each section
 * start gets a small gap, and key points (kay bars) are drawn as dots.
 */
public class SubsectionSeekBar extends CustomSeekBar {
    /** Chapter sections, in percent of the bar. */
    public List<SectionBean> sections = new ArrayList<>();
    /** Chapter start markers, in percent of the bar. */
    public List<SectionBean> thresholds = new ArrayList<>();
    /** Key points, in percent of the bar. */
    public List<Integer> kayBars = new ArrayList<>();
    /**
     * Receives a pixel x from every onDraw, so it is called on each redraw and not only when the
     * progress changes.
     */
    public PositionListener positionListening;
    private final Paint gapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint keyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Its colour is set for each threshold just before the rectangle is drawn, so initPaints gives
     * it no fixed colour.
     */
    private final Paint sectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SubsectionSeekBar(Context context) {
        super(context);
        initPaints();
    }

    public SubsectionSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public SubsectionSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    private void initPaints() {
        gapPaint.setColor(0xff000000);
        keyPaint.setColor(0xffff852d);
    }

    /**
     * Copies into this bar's own list, so later changes to the caller's list do not show; null
     * clears the markers.
     */
    public void setSectionBeans(List<SectionBean> sectionBeans) {
        sections.clear();
        if (sectionBeans != null) {
            sections.addAll(sectionBeans);
        }
        invalidate();
    }

    public void setSectionThresholdBeans(List<SectionBean> thresholdBeans) {
        thresholds.clear();
        if (thresholdBeans != null) {
            thresholds.addAll(thresholdBeans);
        }
        invalidate();
    }

    public void setKayBars(List<Integer> bars) {
        kayBars.clear();
        if (bars != null) {
            kayBars.addAll(bars);
        }
        invalidate();
    }

    public void setPositionListening(PositionListener listener) {
        this.positionListening = listener;
        invalidate();
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without measured progress bounds there is nothing to place the overlays against, so only
        // the plain bar is drawn.
        if (progressBounds == null || progressBounds.width() <= 0) {
            return;
        }
        // Each overlay sits at left + width * percent / 100: with left 20 and width 400, a value
        // of 25 lands at x 120.
        float left = getPaddingLeft() + progressBounds.left;
        float width = progressBounds.width();
        float cy = getPaddingTop() + progressBounds.centerY();
        // Overlays are as tall as the bar track and at least 2 px tall, since half is at least 1.
        float half = Math.max(1F, progressBounds.height() / 2F);
        for (SectionBean t : thresholds) {
            if (!t.isShow()) {
                continue;
            }
            sectionPaint.setColor(t.getColor());
            canvas.drawRect(left + width * t.getStart() / 100F, cy - half, left + width * t.getEnd() / 100F, cy + half, sectionPaint);
        }
        for (SectionBean sec : sections) {
            // A section that starts at 0 gets no gap, so the left end of the bar is not notched.
            if (sec.getStart() > 0F) {
                float x = left + width * sec.getStart() / 100F;
                canvas.drawRect(x - 1.5F, cy - half, x + 1.5F, cy + half, gapPaint);
            }
        }
        for (Integer k : kayBars) {
            // The dot radius is twice the half-height, that is, the full bar height.
            canvas.drawCircle(left + width * k / 100F, cy, half * 2F, keyPaint);
        }
        if (positionListening != null) {
            // The thumb x comes from progress over max, with max clamped to at least 1 so a zero
            // max does not divide by zero. For example, progress 50 of max 200 with left 20 and
            // width 400 gives 20 + 400 * 50 / 200 = 120.
            positionListening.getPosition((int) (left + width * getProgress() / Math.max(1, getMax())));
        }
    }

    /**
     * Drag events of this bar as view events: the progress as onViewStateChanged, the start of a
     * drag as onViewAttached and its release as onViewDetached.
     */
    public void setOnSeekBarChangeListener(final frame.animation.ViewEventAdapter adapter) {
        // A null adapter clears any listener on the bar, including one set through the platform
        // overload.
        if (adapter == null) {
            setOnSeekBarChangeListener((OnSeekBarChangeListener) null);
            return;
        }
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(android.widget.SeekBar seekBar, int progress, boolean fromUser) {
                adapter.onViewStateChanged(seekBar, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(android.widget.SeekBar seekBar) {
                adapter.onViewAttached(seekBar);
            }

            @Override
            public void onStopTrackingTouch(android.widget.SeekBar seekBar) {
                adapter.onViewDetached(seekBar);
            }
        });
    }
}

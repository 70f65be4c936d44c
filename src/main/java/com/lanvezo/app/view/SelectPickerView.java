/*
 * A vertical wheel picker that draws a list of strings centered on the selected one, with its
 * neighbors spaced and shrunk by their distance from it. Dragging adds to scrollOffset; whenever
 * the offset passes half an item step, the selection moves one item and a full step is subtracted
 * or added. On release, a Timer posts a message every 10 ms to scrollHandler, which eases the
 * offset back to zero on the handler's thread and then reports the selection to the listener. In
 * loop mode the list itself is rotated instead of the index changing.
 */
package com.lanvezo.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lanvezo.app.R;

import bestv.commonlibs.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SelectPickerView extends View {
    /**
     * The distance between item centers is halfItemSize times this factor, for example 40 × 2.8 =
     * 112 px.
     */
    public static final float MAX_SCROLL_FACTOR = 2.8f;
    public static final float MIN_SCROLL_STEP = 10f;
    public Context context;
    public Paint selectedPaint;
    public Paint otherPaint;
    public OnSelectListener selectListener;

    public float scrollOffset = 0f;

    public Timer timer;
    public ScrollTask scrollTask;

    public int selectedIndex;
    public List<String> items;

    public float lastTouchY;
    public boolean loop = false;
    public int viewWidth, viewHeight;
    public float maxTextSize = 80;//字体最大的尺寸
    public float halfItemSize = 40;
    public float maxAlpha = 255;//字体最大的alpha值
    public float minAlpha = 120;//字体最小的alpha值
    /**
     * Set by onMeasure; drawing is skipped until the sizes and text sizes have been derived from
     * the measured height.
     */
    public boolean measured = false;

    public boolean canScroll = true;

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public SelectPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Scales a base of 10 by the smaller of the width/720 and height/1080 ratios; a 1080 ×
        // 1920 screen gives min(1.5, 1.78) × 10 = 15.
        int size = Math.round(Math.min((dm.widthPixels / 720f), dm.heightPixels / 1080f) * 10);
        initPaints(size);
    }

    // eases the offset back to zero step by step, then reports the selection
    public Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each tick moves the offset 10 px toward zero, so an offset of 35 becomes 25, 15, 5
            // and then snaps to 0.
            if (Math.abs(scrollOffset) < 10) {
                scrollOffset = 0;
                // The selection is reported only by the tick that still finds the task, so ticks
                // already queued after the cancel do not report it twice.
                if (scrollTask != null) {
                    scrollTask.cancel();
                    scrollTask = null;
                    dispatchSelected();
                }
            } else {
                scrollOffset -= scrollOffset / Math.abs(scrollOffset) * 10;
            }
            invalidate();
        }
    };

    private void onTouchDown(MotionEvent event) {
        // A new touch stops any running ease-back, so the drag continues from the current offset.
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        lastTouchY = event.getY();
    }

    private void startFling() {
        // An offset of about zero starts no task, so releasing exactly on an item does not call
        // the listener.
        if (Math.abs(scrollOffset) < 0.0001) {
            scrollOffset = 0;
            return;
        }
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        if (timer == null) {
            timer = new Timer();
        }
        scrollTask = new ScrollTask(scrollHandler);
        timer.schedule(scrollTask, 0, 10);
    }

    private void drawItems(Canvas canvas) {

        // Progress is 1 − (offset / (height/4))², floored at 0. With height 800 and offset 100 it
        // is 0.75, giving a text size of 40 + 40 × 0.75 = 70 and an alpha of 120 + 135 × 0.75 =
        // 221.
        float progress = computeScale(viewHeight / 4f, scrollOffset);
        selectedPaint.setTextSize(halfItemSize + (maxTextSize - halfItemSize) * progress);
        selectedPaint.setAlpha((int) (minAlpha + (maxAlpha - minAlpha) * progress));

        float midX = (float) (viewWidth / 2.0f);
        float midY = (float) (viewHeight / 2.0f + scrollOffset);
        Paint.FontMetricsInt metrics = selectedPaint.getFontMetricsInt();
        float baseline = (float) (midY - (metrics.bottom / 2.0f + metrics.top / 2.0f));
        // An empty list draws nothing; otherwise the selected item is drawn first, then each
        // neighbor above and below it.
        if (items.size() == 0) {
            return;
        }
        canvas.drawText(items.get(selectedIndex), midX, baseline, selectedPaint);
        for (int i = 1; (selectedIndex - i) >= 0; i++) {
            drawItem(canvas, i, -1);
        }
        for (int i = 1; (selectedIndex + i) < items.size(); i++) {
            drawItem(canvas, i, +1);
        }
    }

    private void drawItem(Canvas canvas, int distance, int sign) {
        // Because sign is ±1, midY works out to height/2 + sign × step × distance + scrollOffset,
        // so every item moves with the drag.
        float margin = halfItemSize * MAX_SCROLL_FACTOR * distance;
        margin += sign * scrollOffset;

        // Neighbors shrink by a tenth of maxTextSize per step: distance 1 uses 0.8 × maxTextSize
        // and distance 2 uses 0.7.
        otherPaint.setTextSize(maxTextSize * (float) (1 - 0.10 * distance - 0.10));

        float midX = (float) (viewWidth / 2.0);
        float midY = (float) (viewHeight / 2.0 + sign * margin);
        Paint.FontMetricsInt metrics = otherPaint.getFontMetricsInt();
        float baseline = (float) (midY - (metrics.bottom / 2.0 + metrics.top / 2.0));
        canvas.drawText(items.get(selectedIndex + sign * distance), midX, baseline, otherPaint);
    }

    private void initPaints(int size) {
        timer = new Timer();
        items = new ArrayList<>();

        selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setTextSize(size * 1.5f);
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setColor(ContextCompat.getColor(context, R.color.text_font));

        otherPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        otherPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setTextSize(size);
        otherPaint.setTextAlign(Paint.Align.CENTER);
        otherPaint.setColor(ContextCompat.getColor(context, R.color.yb_et));
    }

    private void rotateForward() {
        if (this.loop == false) {
            return;
        }
        // Acts only in loop mode: the first string moves to the end, so the item after the
        // selected one slides into its index. This changes the order of the list passed to
        // setData(List).
        String first = items.get(0);
        items.remove(0);
        items.add(first);
    }

    private void rotateBackward() {
        if (this.loop == false) {
            return;
        }
        String last = items.get(items.size() - 1);
        items.remove(items.size() - 1);
        items.add(0, last);
    }

    private float computeScale(float total, float val) {
        float progress = (float) (1 - Math.pow(val / total, 2));//二次函数 1-(val/total)^2
        return progress < 0 ? 0 : progress;
    }

    private void dispatchSelected() {
        if (selectListener != null && !items.isEmpty()) {
            selectListener.onSelect(items.get(selectedIndex));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // ignore touches while scrolling is disabled
        return canScroll && super.dispatchTouchEvent(event);
    }

    public int getCurrentPosition() {
        return selectedIndex;
    }

    public String getCurrentSelected() {
        return items.get(selectedIndex);
    }

    public int getOffset() {
        return DensityUtil.dp2px(context, 26f);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the timer thread and drops queued ticks so no ease-back runs after detach;
        // startFling creates a new Timer when needed.
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        scrollHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (measured) {
            drawItems(canvas);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();

        // With height 800, the selected text ranges from 40 px at progress 0 to 80 px at progress
        // 1.
        maxTextSize = viewHeight / 10.0f;
        halfItemSize = maxTextSize / 2;
        measured = true;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += event.getY() - lastTouchY;
                // The threshold is half a step, which is 56 px when halfItemSize is 40. Stepping
                // then subtracts the full 112 px, so an offset of 60 becomes −52 and the text
                // stays where it was.
                if (scrollOffset > halfItemSize * MAX_SCROLL_FACTOR / 2.0f) {
                    if (loop || selectedIndex != 0) {
                        if (loop == false) {
                            selectedIndex--;
                        }
                        rotateBackward();
                        scrollOffset -= halfItemSize * MAX_SCROLL_FACTOR;
                    } else {
                        // At the first item without loop no step is taken, but the offset keeps
                        // what it gained, and the release eases it back.
                        lastTouchY = event.getY();
                        invalidate();
                        return true;
                    }
                } else if (scrollOffset < -halfItemSize * MAX_SCROLL_FACTOR / 2.0f) {
                    if (selectedIndex < items.size() - 1) {
                        if (loop == false) {
                            selectedIndex++;
                        }
                        rotateForward();
                        scrollOffset += halfItemSize * MAX_SCROLL_FACTOR;
                    } else {
                        lastTouchY = event.getY();
                        invalidate();
                        return true;
                    }
                }
                lastTouchY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                startFling();
                break;
        }
        return true;
    }

    public void setData(List<String> items) {
        this.items = items;
        // Keeps the given list itself, which loop rotations reorder; the start index is a quarter
        // of the size, for example 2 for 10 items.
        this.selectedIndex = items.size() / 4;
        invalidate();
    }
    public void setData(String[] items) {
        // Appends to the current list instead of replacing it, then recomputes the start index
        // from the combined size.
        for (int i = 0; i < items.length; i++) {
            this.items.add(items[i]);
        }
        this.selectedIndex = this.items.size() / 4;
        invalidate();
    }

    public void setIsLoop(boolean loop) {
        this.loop = loop;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        selectListener = listener;
    }

    public void setSelected(int position) {
        selectedIndex = position;
        if (loop) {
            // Loop mode rotates the list so the chosen item sits at index size/2. For 10 items and
            // position 7, delta is −2, and two forward rotations move the item to index 5.
            int delta = (int) ((items.size() / 2) - selectedIndex);
            if (delta < 0) {
                for (int i = 0; i < -delta; i++) {
                    rotateForward();
                    selectedIndex -= 1;
                }
            } else if (delta > 0) {
                for (int i = 0; i < delta; i++) {
                    rotateBackward();
                    selectedIndex += 1;
                }
            }
        }
        dispatchSelected();
        invalidate();
    }

    public void setSelected(String selected) {
        // The first equal string wins; with no match nothing changes and no listener is called.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).equals(selected)) {
                setSelected(i);
                return;
            }
        }
    }

    public interface OnSelectListener {
        void onSelect(String selected);
    }

    public class ScrollTask extends TimerTask {
        public Handler handler;

        public ScrollTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            // Runs on the Timer thread and only posts a message, so the offset change and the
            // redraw happen on the handler's thread.
            handler.sendMessage(handler.obtainMessage());
        }
    }
}

// Stand-in for DanmakuFlameMaster (com.github.ctiao:DanmakuFlameMaster, not served by any registry): a View that scrolls danmaku text items right to left on a play clock, one screen line each, drawn by the
// context's cache stuffer.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View {
    private DrawHandler.Callback mCallback;
    private DanmakuContext mContext;
    private final IDanmakus mDanmakus = new Danmakus();
    private final DanmakuTimer mTimer = new DanmakuTimer();
    private final TextPaint mPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private boolean mPrepared;
    private boolean mStarted;
    private boolean mPaused;
    private boolean mShown = true;
    private boolean mDrawingCache;
    private long mBaseUptime;
    private long mPausedAt;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCallback(DrawHandler.Callback callback) {
        mCallback = callback;
    }

    /**
     * The flag is only stored and nothing here reads it, so drawing is the same either way,
     * whereas DanmakuFlameMaster uses it to draw items through cached bitmaps.
     */
    public void enableDanmakuDrawingCache(boolean enable) {
        mDrawingCache = enable;
    }

    /** Takes the parser's items and the settings; the callback hears prepared() on the next frame. */
    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        mContext = config;
        parser.setConfig(config);
        IDanmakus initial = parser.getDanmakus();
        if (initial != null) {
            for (BaseDanmaku d : initial.getCollection()) {
                mDanmakus.addItem(d);
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                mPrepared = true;
                if (mCallback != null) {
                    mCallback.prepared();
                }
            }
        });
    }

    public boolean isPrepared() {
        return mPrepared;
    }

    public void start() {
        start(0);
    }

    public void start(long position) {
        mBaseUptime = SystemClock.uptimeMillis() - position;
        mStarted = true;
        mPaused = false;
        postInvalidateOnAnimation();
    }

    public long getCurrentTime() {
        if (!mStarted) {
            return 0;
        }
        return (mPaused ? mPausedAt : SystemClock.uptimeMillis()) - mBaseUptime;
    }

    public void pause() {
        if (mStarted && !mPaused) {
            mPausedAt = SystemClock.uptimeMillis();
            mPaused = true;
        }
    }

    public void resume() {
        if (mStarted && mPaused) {
            mBaseUptime += SystemClock.uptimeMillis() - mPausedAt;
            mPaused = false;
            postInvalidateOnAnimation();
        }
    }

    public boolean isPaused() {
        return mPaused;
    }

    public void show() {
        mShown = true;
        setVisibility(VISIBLE);
        invalidate();
    }

    public void hide() {
        mShown = false;
        invalidate();
    }

    @Override
    public boolean isShown() {
        return mShown && super.isShown();
    }

    public void addDanmaku(BaseDanmaku item) {
        if (item != null) {
            mDanmakus.addItem(item);
            postInvalidateOnAnimation();
        }
    }

    /**
     * The flag is ignored here, so every item is released and dropped at once, whereas
     * DanmakuFlameMaster also clears the items already on screen only when the flag is true.
     */
    public void removeAllDanmakus(boolean isClearDanmakusOnScreen) {
        for (BaseDanmaku d : mDanmakus.getCollection()) {
            if (mContext != null) mContext.cacheStuffer.releaseResource(d);
        }
        mDanmakus.clear();
        invalidate();
    }

    public void release() {
        removeAllDanmakus(true);
        mStarted = false;
        mPrepared = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mStarted || mContext == null) {
            return;
        }
        long now = getCurrentTime();
        mTimer.update(now);
        if (mCallback != null) {
            mCallback.updateTimer(mTimer);
        }
        int width = getWidth();
        List<BaseDanmaku> live = new ArrayList<>();
        for (BaseDanmaku d : mDanmakus.getCollection()) {
            if (d.getTime() + d.duration < now) {
                mDanmakus.removeItem(d);
                mContext.cacheStuffer.releaseResource(d);
            } else if (d.getTime() <= now) {
                live.add(d);
            }
        }
        if (!mShown) {
            scheduleNext();
            return;
        }
        mPaint.setAlpha((int) (255 * mContext.transparency));
        // Lines in use, by item type: the item that holds each line and its right edge.
        List<float[]> lineEdges = new ArrayList<>();
        Set<String> onScreen = new HashSet<>();
        int visible = 0;
        for (BaseDanmaku d : live) {
            if (mContext.maximumVisibleSizeInScreen > 0 && visible >= mContext.maximumVisibleSizeInScreen) {
                break;
            }
            String text = d.text == null ? "" : d.text.toString();
            if (mContext.duplicateMergingEnabled && !onScreen.add(text)) {
                continue;
            }
            if (!d.isMeasured()) {
                if (d.textSize > 0) d.textSize *= mContext.scaleTextSize;
                mContext.cacheStuffer.prepare(d, false);
                mContext.cacheStuffer.measure(d, mPaint, false);
            }
            float progress = (now - d.getTime()) / (float) Math.max(1, d.duration);
            float x = width - progress * (width + d.paintWidth);
            if (d.line < 0) {
                d.line = pickLine(d, x, lineEdges);
                if (d.line < 0) {
                    continue;
                }
            }
            while (lineEdges.size() <= d.line) lineEdges.add(new float[]{Float.NEGATIVE_INFINITY});
            lineEdges.get(d.line)[0] = Math.max(lineEdges.get(d.line)[0], x + d.paintWidth);
            float y = d.line * d.paintHeight;
            mContext.cacheStuffer.drawDanmaku(d, canvas, x, y, mPaint, false);
            visible++;
            if (!d.shown) {
                d.shown = true;
                if (mCallback != null) mCallback.danmakuShown(d);
            }
        }
        if (mDanmakus.isEmpty() && mCallback != null) {
            mCallback.drawingFinished();
        }
        scheduleNext();
    }

    private int pickLine(BaseDanmaku d, float x, List<float[]> lineEdges) {
        Integer max = mContext.maximumLines.get(d.getType());
        int lines = max != null && max > 0 ? max : Math.max(1, (int) (getHeight() / Math.max(1f, d.paintHeight)));
        Boolean noOverlap = mContext.overlappingEnabled.get(d.getType());
        for (int i = 0; i < lines; i++) {
            if (i >= lineEdges.size() || lineEdges.get(i)[0] <= x || !Boolean.TRUE.equals(noOverlap)) {
                return i;
            }
        }
        return -1;
    }

    private void scheduleNext() {
        if (mStarted && !mPaused) {
            postInvalidateDelayed(mContext.frameUpdateRate);
        }
    }
}

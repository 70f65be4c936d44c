// Stand-in for DanmakuFlameMaster (com.github.ctiao:DanmakuFlameMaster, not served by any registry): the display settings of a DanmakuView.
package master.flame.danmaku.danmaku.model.android;

import java.util.HashMap;
import java.util.Map;

public class DanmakuContext {
    public static final int DANMAKU_STYLE_NONE = -1;
    public static final int DANMAKU_STYLE_SHADOW = 1;
    public static final int DANMAKU_STYLE_STROKEN = 2;
    public static final int DANMAKU_STYLE_PROJECTION = 3;

    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory(this);
    public float transparency = 1.0f;
    public float scaleTextSize = 1.0f;
    public float scrollSpeedFactor = 1.0f;
    public int danmakuStyle = DANMAKU_STYLE_NONE;
    public float[] styleValues = new float[0];
    public boolean duplicateMergingEnabled;
    public int maximumVisibleSizeInScreen = -1;
    public int frameUpdateRate = 16;
    public final Map<Integer, Integer> maximumLines = new HashMap<>();
    public final Map<Integer, Boolean> overlappingEnabled = new HashMap<>();
    public BaseCacheStuffer cacheStuffer = new SimpleTextCacheStuffer();

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    public DanmakuContext setDanmakuStyle(int style, float... values) {
        danmakuStyle = style;
        styleValues = values;
        cacheStuffer.setStroke(style == DANMAKU_STYLE_STROKEN && values.length > 0 ? values[0] : 0);
        return this;
    }

    public DanmakuContext setDuplicateMergingEnabled(boolean enable) {
        duplicateMergingEnabled = enable;
        return this;
    }

    /** Larger is slower: a scroll item stays 3.8 s times this factor on screen. */
    public DanmakuContext setScrollSpeedFactor(float p) {
        scrollSpeedFactor = p;
        return this;
    }

    public DanmakuContext setScaleTextSize(float p) {
        scaleTextSize = p;
        return this;
    }

    public DanmakuContext setDanmakuTransparency(float p) {
        transparency = p;
        return this;
    }

    /** -1: no limit on how many items are on screen at once. */
    public DanmakuContext setMaximumVisibleSizeInScreen(int maxSize) {
        maximumVisibleSizeInScreen = maxSize;
        return this;
    }

    /** Per item type, the number of screen lines it may use. */
    public DanmakuContext setMaximumLines(Map<Integer, Integer> pairs) {
        maximumLines.clear();
        if (pairs != null) maximumLines.putAll(pairs);
        return this;
    }

    /** Per item type, true keeps items of that type from overlapping on a line. */
    public DanmakuContext preventOverlapping(Map<Integer, Boolean> pairs) {
        overlappingEnabled.clear();
        if (pairs != null) overlappingEnabled.putAll(pairs);
        return this;
    }

    public DanmakuContext setCacheStuffer(BaseCacheStuffer cacheStuffer, BaseCacheStuffer.Proxy cacheStufferAdapter) {
        float stroke = this.cacheStuffer.strokeWidth;
        this.cacheStuffer = cacheStuffer;
        this.cacheStuffer.setStroke(stroke);
        this.cacheStuffer.setProxy(cacheStufferAdapter);
        return this;
    }

    /** Milliseconds between redraws. */
    public DanmakuContext setFrameUpateRate(int rate) {
        frameUpdateRate = Math.max(1, rate);
        return this;
    }
}

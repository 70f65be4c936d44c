// Stand-in for DanmakuFlameMaster (com.github.ctiao:DanmakuFlameMaster, not served by any registry): makes danmaku items with the context's duration.
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class DanmakuFactory {
    public static final long COMMON_DANMAKU_DURATION = 3800;
    private final DanmakuContext context;

    DanmakuFactory(DanmakuContext context) {
        this.context = context;
    }

    public BaseDanmaku createDanmaku(int type) {
        BaseDanmaku danmaku = new BaseDanmaku(type);
        danmaku.duration = (long) (COMMON_DANMAKU_DURATION * context.scrollSpeedFactor);
        return danmaku;
    }
}

/*
 * Sets up a danmaku view around one DanmakuContext and offers methods to add single comments or
 * batches of them at the current play time. The constructors build the context and call prepare
 * with a parser that yields nothing, so every item comes from the add methods. When the library
 * reports prepared, the view starts itself and marks itself ready. Each added item carries a Map
 * tag with isSelf, which BackgroundCacheStuffer reads to style it, and userSwitch gates the add
 * methods.
 */
package com.jalletia.movi.widget;

import android.content.Context;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.model.livebean.LiveactivityCommentVoList;

import app.dlna.AndroidUtils;

import app.util.AppUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * BaseVideoDanmakuView持有DanmakuContext以及相关配置
 */
public class BaseVideoDanmakuView extends DanmakuView {
    public DanmakuContext danmakuContext;
    public boolean userSwitch = true;//用户是否关闭弹幕
    public boolean running = false;//暂被全局运行状态
    public boolean ready = false;// 准备后才能显示

    /**
     * When the library frees an item whose text is Spanned, the text is replaced with an empty
     * string, which drops the reference to the span.
     */
    public BaseCacheStuffer.Proxy textListener = new BaseCacheStuffer.Proxy() {

        @Override
        public void releaseResource(BaseDanmaku danmaku) {
            if (danmaku.text instanceof Spanned) {
                danmaku.text = "";
            }
        }

        @Override
        public void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread) {
        }
    };

    public BaseVideoDanmakuView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDanmaku();
    }

    public BaseVideoDanmakuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initDanmaku();
    }

    public BaseVideoDanmakuView(Context context) {
        super(context);
        initDanmaku();
    }

    /**
     * Runs after the field initialisers, so textListener and parserFactory, declared further down,
     * are already set when prepare is called here.
     */
    private void initDanmaku() {
        setCallback(new DrawHandler.Callback() {
            @Override
            public void prepared() {
                // In this class both flags are set only here, once the library has finished
                // preparing.
                running = true;
                ready = true;
                start();
            }

            @Override
            public void drawingFinished() {

            }

            @Override
            public void updateTimer(DanmakuTimer timer) {

            }

            @Override
            public void danmakuShown(BaseDanmaku danmaku) {

            }
        });

        danmakuContext = DanmakuContext.create();
        // Danmaku types 1, 4 and 5 each get at most 3 lines and are kept from overlapping; the
        // keys are the library's type codes.
        HashMap<Integer, Integer> maxCount = new HashMap<>();
        maxCount.put(1, 3);
        maxCount.put(4, 3);
        maxCount.put(5, 3);
        HashMap<Integer, Boolean> typeFlags = new HashMap<>();
        typeFlags.put(1, true);
        typeFlags.put(5, true);
        typeFlags.put(4, true);
        // Merging of identical texts is off and scrolling runs at 1.2 times the base speed. Items
        // are fully opaque until setDanmakuTransparency changes that.
        danmakuContext.setDanmakuStyle(2, 1.0f)
                .setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(1.2f)
                .setScaleTextSize(1.0f)
                .setDanmakuTransparency(1.0f)//弹幕透明度
                .setMaximumVisibleSizeInScreen(-1)
                .setMaximumLines(maxCount)
                .setCacheStuffer(new BackgroundCacheStuffer(getContext()), textListener)
                .preventOverlapping(typeFlags);

        prepare(parserFactory, danmakuContext);
        enableDanmakuDrawingCache(true);
    }

    /**
     * Does nothing when the user has switched comments off, when AppUtils.canShowDanmaku() is
     * false, or when the factory returns no item.
     */
    public void sendDanmaku(String text, boolean isSelf, boolean border) {
        if (!userSwitch || !AppUtils.canShowDanmaku()) {
            return;
        }
        BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(1);
        if (danmaku == null) {
            return;
        }
        danmaku.text = text;
        danmaku.isLive = border;
        danmaku.padding = 5;
        danmaku.priority = 0;
        danmaku.textSize = AndroidUtils.dpToPx(getContext(), 16.0F);

        Map<String, Object> map = new HashMap<>();
        map.put("isSelf", isSelf);
        danmaku.tag = map;

        // Timed 100 ms ahead of the current play time.
        danmaku.setTime(getCurrentTime() + 100);
        addDanmaku(danmaku);
    }

    /**
     * Adds other users' comments and skips those from the current user and those with message type
     * 12. A null list or user id throws inside the try and is only printed, so the items added
     * before it stay added.
     */
    public void addCommentDanmakus(List<LiveactivityCommentVoList> commentVoLists, boolean isSelf, boolean border) {
        try {
            if (!userSwitch || !AppUtils.canShowDanmaku()) {
                return;
            }
            for (int i = 0; i < commentVoLists.size(); i++) {
                if (!BesApplication.getInstance().getCurrentUserId().equals(commentVoLists.get(i).getUserId())) {
                    if (commentVoLists.get(i).getMsgType() == 12) {
                        continue;
                    }
                    BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(1);
                    if (danmaku == null) {
                        // A null item ends the whole batch, not just this entry.
                        return;
                    }
                    danmaku.text = commentVoLists.get(i).getComments();
                    danmaku.isLive = border;
                    danmaku.padding = 5;
                    danmaku.priority = 0;
                    danmaku.textSize = AndroidUtils.dpToPx(getContext(), 16.0F);

                    Map<String, Object> map = new HashMap<>();
                    // Only other users reach this line, so isSelf is always false here.
                    map.put("isSelf", BesApplication.getInstance().getCurrentUserId().equals(commentVoLists.get(i).getUserId()));
                    danmaku.tag = map;

                    // The offset uses the index in the whole list, skipped entries included. If
                    // entry 1 of 0, 1, 2 is skipped, entries 0 and 2 appear at +100 and +1100 ms.
                    danmaku.setTime(getCurrentTime() + i * 500 + 100);
                    addDanmaku(danmaku);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addLocalDanmaku(String text, boolean isSelf, boolean border) {
        // Unlike the other two send methods, this one is gated only by userSwitch and not by
        // AppUtils.canShowDanmaku(). It is shown at the current play time with no offset.
        if (!userSwitch) {
            return;
        }
        BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(1);
        if (danmaku == null) {
            return;
        }
        danmaku.text = text;
        danmaku.isLive = border;
        danmaku.padding = 5;
        // Priority 1, where the other add methods use 0.
        danmaku.priority = 1;
        danmaku.textSize = AndroidUtils.dpToPx(getContext(), 16.0F);

        Map<String, Object> map = new HashMap<>();
        map.put("isSelf", isSelf);
        danmaku.tag = map;

        danmaku.setTime(getCurrentTime());
        addDanmaku(danmaku);
    }

    public boolean isReady() {
        return ready;
    }

    public boolean getUserSwitch() {
        return userSwitch;
    }

    /**
     * true gives 50% opacity and false gives full opacity.
     */
    public void setDanmakuTransparency(boolean transparency) {
        //弹幕透明度
        if (danmakuContext != null) {
            danmakuContext.setDanmakuTransparency(transparency ? 0.5f : 1.0f);
        }
    }

    public void setFrameUpateRate(int frameUpateRate) {
        if (danmakuContext != null) {
            danmakuContext.setFrameUpateRate(frameUpateRate);
        }
    }

    /**
     * Turning off hides the view and removes every item. Turning on only shows the view again, so
     * the removed items do not come back.
     */
    public void setUserSwitch(boolean isOn) {
        this.userSwitch = isOn;
        if (isOn) {
            this.show();
        } else {
            this.hide();
            this.removeAllDanmakus(true);
        }
    }

    /**
     * Returns an empty collection, so prepare starts with no items.
     */
    public BaseDanmakuParser parserFactory = new BaseDanmakuParser() {
        @Override
        public IDanmakus parse() {
            return new Danmakus();
        }
    };

    /** Hides the items on screen and clears them; the user's switch stays as it is. */
    public void hideDanmaku() {
        hide();
        removeAllDanmakus(true);
    }

    /** True when the user has the comments switched on. */
    public boolean isDanmakuOn() {
        return userSwitch;
    }

    /** Shows the viewer's own comment at once. */
    public void addSelfDanmaku(String text, boolean isSelf, boolean border) {
        addLocalDanmaku(text, isSelf, border);
    }
}

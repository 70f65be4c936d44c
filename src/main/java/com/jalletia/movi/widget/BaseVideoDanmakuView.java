package com.jalletia.movi.widget;

import android.content.Context;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.model.livebean.LiveactivityCommentVoList;

import app.dlna.AndroidUtils;

import app.common.android.util.AppUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import k.a.a.c.c;
import k.a.a.d.b.d_2;
import k.a.a.d.b.f_2;
import k.a.a.d.b.m_2;
import k.a.a.d.b.s.b;
import k.a.a.d.b.s.e_2;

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
     * Spanned content is dropped and replaced with plain empty text.
     */
    public b.a textListener = new b.a() {

        @Override
        public void b(d_2 danmaku) {
            if (danmaku.c_3 instanceof Spanned) {
                danmaku.c_3 = "";
            }
        }

        @Override
        public void a(d_2 danmaku, boolean fromWorkerThread) {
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

    private void initDanmaku() {
        // When this callback fires, it marks the view as running and ready and starts it.
        // isReady() stays false until then.
        setCallback(new c.d_2() {
            @Override
            public void r() {
                running = true;
                ready = true;
                start();
            }

            @Override
            public void l() {

            }

            @Override
            public void n(f_2 timer) {

            }

            @Override
            public void s(d_2 danmaku) {

            }
        });

        danmakuContext = DanmakuContext.f();
        HashMap<Integer, Integer> maxCount = new HashMap<>();
        // Keys 1, 4 and 5 appear in both maps, each with a limit of 3.
        maxCount.put(1, 3);
        maxCount.put(4, 3);
        maxCount.put(5, 3);
        HashMap<Integer, Boolean> typeFlags = new HashMap<>();
        typeFlags.put(1, true);
        typeFlags.put(5, true);
        typeFlags.put(4, true);
        danmakuContext.K(2, 1.0f)
                .O(false)
                .b0(1.2f)
                .a0(1.0f)
                .M(1.0f)//弹幕透明度
                .X(-1)
                .W(maxCount)
                .F(new BackgroundCacheStuffer(getContext()), textListener)
                .y(typeFlags);

        i(parserFactory, danmakuContext);
        t(true);
    }

    public void sendDanmaku(String text, boolean isSelf, boolean border) {
        if (!userSwitch || !AppUtil.canShowDanmaku()) {
            return;
        }
        // A null item ends the call quietly, and the text is not shown.
        d_2 danmaku = danmakuContext.B.b(1);
        if (danmaku == null) {
            return;
        }
        danmaku.c_3 = text;
        danmaku.z = border;
        danmaku.n = 5;
        danmaku.o = 0;
        danmaku.l = AndroidUtils.dpToPx(getContext(), 16.0F);

        Map<String, Object> map = new HashMap<>();
        // BackgroundCacheStuffer reads this "isSelf" entry for every item, so it must always be
        // set.
        map.put("isSelf", isSelf);
        danmaku.f = map;

        // Scheduled 100 ms after the current play time.
        danmaku.F(getCurrentTime() + 100);
        a(danmaku);
    }

    public void addCommentDanmakus(List<LiveactivityCommentVoList> commentVoLists, boolean isSelf, boolean border) {
        try {
            if (!userSwitch || !AppUtil.canShowDanmaku()) {
                return;
            }
            for (int i = 0; i < commentVoLists.size(); i++) {
                // The user's own comments are left out of the batch, so the isSelf value stored
                // below is always false and the isSelf parameter is not used.
                if (!BesApplication.getInstance().getUserId().equals(commentVoLists.get(i).getUserId())) {
                    if (commentVoLists.get(i).getMsgType() == 12) {
                        continue;
                    }
                    d_2 danmaku = danmakuContext.B.b(1);
                    if (danmaku == null) {
                        // A null item stops the rest of the batch, not just this entry.
                        return;
                    }
                    danmaku.c_3 = commentVoLists.get(i).getComments();
                    danmaku.z = border;
                    danmaku.n = 5;
                    danmaku.o = 0;
                    danmaku.l = AndroidUtils.dpToPx(getContext(), 16.0F);

                    Map<String, Object> map = new HashMap<>();
                    map.put("isSelf", BesApplication.getInstance().getUserId().equals(commentVoLists.get(i).getUserId()));
                    danmaku.f = map;

                    // Staggers the batch 500 ms apart. Index i counts skipped entries too, so
                    // entry 2 appears at +1100 ms even if entry 1 was skipped.
                    danmaku.F(getCurrentTime() + i * 500 + 100);
                    a(danmaku);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addLocalDanmaku(String text, boolean isSelf, boolean border) {
        // Unlike the other two send methods, this one is gated only by userSwitch and not by
        // AppUtil.canShowDanmaku(). It is shown at the current play time with no offset.
        if (!userSwitch) {
            return;
        }
        d_2 danmaku = danmakuContext.B.b(1);
        if (danmaku == null) {
            return;
        }
        danmaku.c_3 = text;
        danmaku.z = border;
        danmaku.n = 5;
        danmaku.o = 1;
        danmaku.l = AndroidUtils.dpToPx(getContext(), 16.0F);

        Map<String, Object> map = new HashMap<>();
        map.put("isSelf", isSelf);
        danmaku.f = map;

        danmaku.F(getCurrentTime());
        a(danmaku);
    }

    public boolean isReady() {
        return ready;
    }

    public boolean getUserSwitch() {
        return userSwitch;
    }

    public void setDanmakuTransparency(boolean transparency) {
        //弹幕透明度
        if (danmakuContext != null) {
            danmakuContext.M(transparency ? 0.5f : 1.0f);
        }
    }

    public void setFrameUpateRate(int frameUpateRate) {
        if (danmakuContext != null) {
            danmakuContext.T(frameUpateRate);
        }
    }

    /**
     * Besides the calls below, switching off makes all send methods drop new items until it is
     * switched on again.
     */
    public void setUserSwitch(boolean isOn) {
        this.userSwitch = isOn;
        if (isOn) {
            this.show();
        } else {
            this.b();
            this.d(true);
        }
    }

    public k.a.a.d.c.a parserFactory = new k.a.a.d.c.a() {
        @Override
        public m_2 f() {
            return new e_2();
        }
    };
}

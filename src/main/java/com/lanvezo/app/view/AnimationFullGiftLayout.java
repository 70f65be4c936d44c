/*
 * Plays a queue of SVGA gift animations one at a time. A main-thread Handler message plays the
 * head of giftList. When that animation finishes, the head is removed and the next message is
 * posted at once. While the queue is empty and the layout is not released, the message reposts
 * itself every 200 ms to wait for gifts. giftList is the caller's list held by reference, so later
 * additions to it are picked up, and release ends the loop until restart.
 */
package com.lanvezo.app.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvezo.app.R;
import com.lanvezo.app.model.LiveinteractionBean;
import com.opensource.svgaplayer.SVGAImageView;

import app.util.SvgaAnimationHelper;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 动画礼物布局
 */

public class AnimationFullGiftLayout extends RelativeLayout {
    // 动画礼物列表
    public List<LiveinteractionBean> giftList = new ArrayList<>();
    public SVGAImageView giftView;
    public Context context;

    public SvgaAnimationHelper giftAnimator;
    // 是否已经销毁了
    public boolean released = false;
    /**
     * Set by every MSG_NEXT_GIFT and cleared by stop, restart and setUpAnimationData;
     * setUpAnimationData returns early while it is true, so no second kick is posted.
     */
    public boolean animating;
    public static final int MSG_NEXT_GIFT = 1;

    /**
     * A non-empty queue has its head played but not removed; the finish callback does the removal.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_NEXT_GIFT:
                    animating = true;
                    if (!released) {
                        if (CollectionUtils.isEmpty(giftList)) {
                            // 未销毁则继续延时检查
                            handler.sendEmptyMessageDelayed(MSG_NEXT_GIFT, 200);
                        }
                    }
                    if (!CollectionUtils.isEmpty(giftList)) {
                        giftAnimator.play(giftList.get(0).getGiftUrl());
                    }
                    break;
                default:
                    break;
            }

        }
    };

    public AnimationFullGiftLayout(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public AnimationFullGiftLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public AnimationFullGiftLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();

    }

    public AnimationFullGiftLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initView();
    }


    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.animation_gift_layout, this, true);
        giftView = view.findViewById(R.id.iv_animation_gift);
        // Clears any pending message before posting one, so a waiting 200 ms poll cannot start the
        // next gift a second time.
        giftAnimator = new SvgaAnimationHelper(context, giftView, new SvgaAnimationHelper.OnFinishListener() {
            @Override
            public void onFinish() {
                // 播放完毕后需要移除
                try {
                    giftAnimator.stop();
                    if (!CollectionUtils.isEmpty(giftList)) {
                        giftList.remove(0);
                    }
                    if (!released) {
                        handler.removeCallbacksAndMessages(null);
                        handler.removeMessages(MSG_NEXT_GIFT);
                        handler.sendEmptyMessage(MSG_NEXT_GIFT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        giftAnimator.prepare();
    }

    /**
     * 销毁资源
     */
    public void release() {
        try {
            this.released = true;
            giftList.clear();
            giftAnimator.stop();
            handler.removeCallbacksAndMessages(null);
            handler.removeMessages(MSG_NEXT_GIFT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 中止一切动画
     */
    public void stop() {
        // Leaves giftList and released untouched.
        animating = false;
        giftAnimator.stop();
        handler.removeCallbacksAndMessages(null);
        handler.removeMessages(MSG_NEXT_GIFT);
    }

    /**
     * Pending messages are not cancelled, so a running loop keeps polling for new gifts.
     */
    public void clearGifts() {
        try {
            giftList.clear();
            giftAnimator.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 重置礼物动画状态、按需开始队列
     */
    public void restartQueue(boolean start) {
        try {
            handler.removeCallbacksAndMessages(null);
            handler.removeMessages(MSG_NEXT_GIFT);
            if (start) {
                handler.sendEmptyMessage(MSG_NEXT_GIFT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * released is reset after posting, but when called on the main thread that is still before the
     * message runs, so the loop keeps polling.
     */
    public void restart() {
        animating = false;
        handler.removeCallbacksAndMessages(null);
        handler.removeMessages(MSG_NEXT_GIFT);
        handler.sendEmptyMessage(MSG_NEXT_GIFT);
        released=false;
    }


    /**
     * 初始化动画礼物数据并启动队列
     */
    public void setUpAnimationData(List<LiveinteractionBean> giftList) {
        try {
            this.giftList = giftList;
            if (!CollectionUtils.isEmpty(giftList) && giftList.size() > 1000) {
                this.giftList.subList(300, 400).clear();
            }
            if (!CollectionUtils.isEmpty(this.giftList)) {
                if (!giftView.isAnimating()) {
                    if (animating) {
                        return;
                    }
                    giftAnimator.prepare();
                    handler.removeCallbacksAndMessages(null);
                    handler.removeMessages(MSG_NEXT_GIFT);
                    handler.sendEmptyMessage(MSG_NEXT_GIFT);
                } else {
                    animating = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止当前动画，
     * 初始化动画礼物数据并启动队列
     */
    public void setUpSelfAnimationData(List<LiveinteractionBean> giftList) {
        try {
            this.giftList = giftList;
            giftAnimator.stop();
            handler.removeCallbacksAndMessages(null);
            handler.removeMessages(MSG_NEXT_GIFT);
            handler.sendEmptyMessage(MSG_NEXT_GIFT);
            if (!CollectionUtils.isEmpty(this.giftList) && this.giftList.size() > 1000) {
                this.giftList.subList(300, 400).clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

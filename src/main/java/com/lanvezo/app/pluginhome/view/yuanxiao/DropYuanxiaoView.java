/*
 * A timed tap game: sprites are added, drawn and hit-tested through the shared YuanxiaoManager,
 * and each hit adds a point and plays a sound. start() launches three background threads that
 * share the volatile isGameOver flag. One adds a sprite every mAddPacketInterval ms, one requests
 * a redraw about every 17 ms, and one counts down in one-second steps, enables touch after
 * delayTime and reports the score through postGame when time runs out. onMeasure must run before
 * start() or any touch, because it is where the manager is obtained and sized. onDestory ends the
 * game and releases the sound player.
 */
package com.lanvezo.app.pluginhome.view.yuanxiao;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lanvezo.app.pluginhome.view.meteorshower.BaseSprite;

public class DropYuanxiaoView extends View implements View.OnTouchListener {

    private final String TAG = "DropYuanxiaoView";

    private YuanxiaoManager mSpriteManager;
    /**
     * Read and written by the UI thread and all three workers; volatile so that a change made by
     * one thread is seen by the loops in the others.
     */
    private volatile boolean isGameOver = false;
    private int mWidth, mHeight;
    private Context mContext;
    /**
     * With these defaults, 500 sprites over 50 seconds gives one sprite every 100 ms.
     */
    private int mRedCount = 500, mDuration = 50 * 1000;
    private Thread mRefreshThread, mAddThread, mCountDownThread;
    private int mAddPacketInterval;//添加精灵的时间间隔
    private int mScore;
    /**
     * Milliseconds of count-down before touches start to score; see CountDownThread.
     */
    private int delayTime = 3000;
    /**
     * Set true by the count-down thread; onTouch ignores hits until then.
     */
    public boolean isGameStart = false;

    /**
     * 游戏监听
     */
    public interface  GameListener{
        void preGame();
        void inGameInterval();
        void postGame(int score);
    }

    private GameListener mGameListener;
    private MediaPlayer mp;

    public DropYuanxiaoView(Context context) {
        super(context);
        init(context);
    }

    public DropYuanxiaoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public DropYuanxiaoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        setOnTouchListener(this);
        //调用预执行监听函数
        if (mGameListener != null) {
            mGameListener.preGame();
        }
        try {
            // The player is prepared once here and reused for every hit. If loading the asset
            // fails, the error is only printed, mp stays unprepared, and onTouch swallows the
            // resulting start() failure.
            mp = new MediaPlayer();
            AssetFileDescriptor afd = context.getAssets().openFd("dianjitui.mp3");
            try {
                mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            } finally {
                afd.close();
            }
            //设置音频流并准备声音
            mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mp.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
        // The manager is a singleton and is initialized again with the new size on every measure
        // pass; mSpriteManager stays null until the first pass.
        mSpriteManager = YuanxiaoManager.getInstance();
        mSpriteManager.init(mContext, mWidth, mHeight);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isGameOver) {
            // Draws only while the game runs, so the final invalidate that RefreshThread posts
            // after isGameOver draws nothing from the manager.
            clean();
            mSpriteManager.draw(canvas);
        }
    }

    public DropYuanxiaoView setDuration(int duration) {
        this.mDuration = duration;
        return this;
    }

    public DropYuanxiaoView setRedCount(int redCount) {
        this.mRedCount = redCount;
        return this;
    }


    public void setmGameListener(GameListener mGameListener) {
        this.mGameListener = mGameListener;
    }

    /**
     * 开始游戏
     */

    public void start() {
        // Guards the division below, where a count of 0 would throw.
        if (mRedCount <= 0) {
            return;
        }
        try {
            //释放之前
            if (mRefreshThread != null) {
                isGameOver = true;
                endThread(mRefreshThread);
                endThread(mAddThread);
                endThread(mCountDownThread);
                isGameOver = false;
                mRefreshThread.stop();
                mAddThread.stop();
                mCountDownThread.stop();
            }
        } catch (Exception e) {
            mRefreshThread = new Thread(new RefreshThread());
            mAddThread = new Thread(new AddMeteorThread());
            mCountDownThread = new Thread(new CountDownThread());
        } finally {
            // The finally block runs in every case, so each start() ends with three new, unstarted
            // threads.
            mRefreshThread = new Thread(new RefreshThread());
            mAddThread = new Thread(new AddMeteorThread());
            mCountDownThread = new Thread(new CountDownThread());
        }
        // Example: 50000 ms / 500 sprites = 100 ms between additions. This is integer division, so
        // 50000 / 30000 gives 1.
        mAddPacketInterval = mDuration / mRedCount;

        if (mGameListener != null) {
            // preGame runs on the calling thread before any worker starts.
            mGameListener.preGame();
        }
        mAddThread.start();
        mRefreshThread.start();
        mCountDownThread.start();
    }

    private void clean() {
        mSpriteManager.cleanData();
    }

    private void recycle() {
        mSpriteManager.recycle();
    }

    private void endThread(Thread thread) {
        // interrupt wakes the thread from its sleep, and join waits until its run() returns. If
        // the wait itself is interrupted, the interrupt flag is set again on the current thread.
        thread.interrupt();
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Touches are consumed but ignored until the count-down has passed delayTime.
        if (!isGameStart) {
            return true;
        }
        // Only ACTION_DOWN is checked, so one press scores at most once; a non-null result from
        // isContains counts as a hit.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float x = event.getX();
            float y = event.getY();
            BaseSprite meteorSprite = mSpriteManager.isContains(x, y);
            if (meteorSprite != null) {//擦除
                mSpriteManager.addBoom((int) x, (int) y);
                try {
                    if (mp != null)
                        mp.start();
                } catch (Exception e) {
                }

                // mScore is changed only here on the UI thread and is read by CountDownThread when
                // it calls postGame.
                mScore++;
                mSpriteManager.updateScore(mScore);
                meteorSprite.stop();
            }
        }
        return true;
    }

    /**
     * 当游戏页面关闭的时候，调用该方法结束游戏，释放资源
     */
    public void onDestory() {
        // Raising the flag first makes each worker loop exit at its next check. The sound player
        // is then stopped and released, and any errors are ignored.
        isGameOver = true;
        clean();
        mSpriteManager.stop();
        //清除线程
        try {
            if (mRefreshThread != null) {
                mRefreshThread.stop();
                mAddThread.stop();
                mCountDownThread.stop();
            }
        } catch (Exception e) {
        }
        try {
            if (mp != null) {
                try {
                    mp.stop();
                } catch (IllegalStateException e) {
                }
                mp.release();
            }
        } catch (Exception e) {
        }
    }


    /**
     * 添加流星精灵的线程
     */
    class AddMeteorThread implements Runnable {
        @Override
        public void run() {
            // Sleeps mAddPacketInterval between additions; an interrupt only cuts a sleep short,
            // and the loop keeps going until isGameOver is set.
            while (!isGameOver) {
                mSpriteManager.addMeteorSprite();
                try {
                    Thread.sleep(mAddPacketInterval);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 倒计时线程
     */
    class CountDownThread implements Runnable {
        @Override
        public void run() {
            // time counts elapsed ms in 1000 ms steps. With the defaults, touches are enabled from
            // time 4000, the first value above 3000. The shown seconds go 50, 49, … 0, and the
            // game ends at time 51000, the first value above 50000.
            long time = 0;
            while (!isGameOver) {
                try {
                    if (time > mDuration) {
                        isGameOver = true;
                        // postGame and inGameInterval are called on this background thread, not
                        // the UI thread.
                        if (mGameListener != null) {
                            mGameListener.postGame(mScore);
                        }
                        return;
                    }
                    if (time > delayTime) {
                        isGameStart = true;
                        mSpriteManager.setGameStart(true);
                    } else {
                        mSpriteManager.setGameStart(false);
                    }
                    mSpriteManager.updateTime((int) ((mDuration - time) / 1000));
                    if (mGameListener != null) {
                        mGameListener.inGameInterval();
                    }
                    Thread.sleep(1000);
                    time += 1000;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 用于刷新的线程
     */
    class RefreshThread implements Runnable {
        @Override
        public void run() {
            while (true) {
                // About 59 redraws per second (1000 / 17). After isGameOver, one more redraw is
                // posted before the thread ends.
                postInvalidate();
                try {
                    Thread.sleep(17);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (isGameOver) {
                    postInvalidate();
                    break;
                }
            }
        }
    }

}

/*
 * Handler-driven timer that calls onTick at a fixed interval and reports elapsed active time,
 * leaving out paused spans, to hooks a subclass can override. start, pause, resume and stop move
 * between STATE_STOPPED, STATE_RUNNING and STATE_PAUSED. Each hook gets elapsed milliseconds
 * computed from SystemClock.elapsedRealtime, minus startTime and minus pausedTotal. The
 * state-changing methods and the tick handler synchronize on the timer, and every hook runs while
 * that lock is held.
 */
package app.dlna;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * 可暂停计时器
 */
public class PausableTimer {
    public static final int MSG_TICK  = 1;
    public static final int STATE_STOPPED  = 0;
    public static final int STATE_RUNNING  = 1;
    public static final int STATE_PAUSED   = 2;

    public long startTime = -1;
    public long pausedAt;
    /**
     * Sum of all finished pause spans, subtracted so elapsed time counts only running time.
     */
    public long pausedTotal;
    public long interval;
    /**
     * Time of the latest tick, or of start, used to keep ticks on the interval grid across pauses.
     */
    public long lastTick;

    public volatile int state = STATE_STOPPED;
    /**
     * Bound to the Looper of the thread that constructs the timer; ticks run there.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            synchronized (PausableTimer.this) {
                if (state != STATE_RUNNING)
                    return;

                lastTick = SystemClock.elapsedRealtime();
                onTick(lastTick - startTime - pausedTotal);

                // Rechecked because onTick may call pause or stop, and then no further tick is
                // scheduled.
                if (state != STATE_RUNNING)
                    return;

                // The next tick aims at lastTick + interval; if onTick overran, whole intervals
                // are added until the delay is non-negative. Example: interval 100, lastTick 1000,
                // now 1250: delay -150, then -50, then 50.
                long delay = lastTick + interval - SystemClock.elapsedRealtime();
                for (; delay < 0; delay += interval);

                Message m = obtainMessage(MSG_TICK);
                sendMessageDelayed(m, delay);
            }
        }
    };

    public PausableTimer(long interval) {
        this.interval = interval;
    }

    public synchronized void stop() {
        if (state == STATE_STOPPED)
            return;

        int old = state;
        handler.removeMessages(MSG_TICK);

        state = STATE_STOPPED;
        // When running, elapsed is measured up to now; when paused, it stops at pausedAt, since
        // the current pause is not yet in pausedTotal.
        if (old == STATE_RUNNING)
            onStopped(SystemClock.elapsedRealtime() - startTime - pausedTotal);
        else if (old == STATE_PAUSED)
            onStopped(pausedAt - startTime - pausedTotal);
    }

    public int getState() {
        return state;
    }

    public synchronized void pause() {
        if (state != STATE_RUNNING)
            return;

        handler.removeMessages(MSG_TICK);
        state = STATE_PAUSED;
        pausedAt = SystemClock.elapsedRealtime();
        onPaused(pausedAt - startTime - pausedTotal);
    }

    public synchronized void resume() {
        if (state != STATE_PAUSED)
            return;

        state = STATE_RUNNING;
        onResumed(pausedAt - startTime - pausedTotal);

        // Remaining part of the interrupted interval. Example: interval 1000, last tick at 5000,
        // paused at 5300: the next tick comes 700 ms after resume.
        long delay = interval - (pausedAt - lastTick);
        // The pause span is added only after onResumed, so that hook still sees the elapsed time
        // as of the pause.
        pausedTotal += SystemClock.elapsedRealtime() - pausedAt;
        handler.sendEmptyMessageDelayed(MSG_TICK, delay);
    }

    public synchronized void setInterval(long interval) {
        // Takes effect from the next scheduled tick; a tick already queued keeps its delay.
        this.interval = interval;
    }

    public synchronized void start() {
        // Only a running timer ignores start; a paused timer restarts from zero and its pause is
        // discarded. Neither paused nor stopped timers have a tick queued, so nothing needs
        // removing, and the first tick comes one full interval later.
        if (state == STATE_RUNNING)
            return;

        pausedTotal = 0;
        startTime = SystemClock.elapsedRealtime();
        lastTick = startTime;
        state = STATE_RUNNING;
        onStarted(0);
        handler.sendEmptyMessageDelayed(MSG_TICK, interval);
    }

    /**
     * Empty hooks for subclasses; each one is called with the timer's lock held.
     */
    public void onStarted(long elapsed) {
    }

    public void onStopped(long elapsed) {
    }

    public void onTick(long elapsed) {
    }

    public void onResumed(long elapsed) {
    }

    public void onPaused(long elapsed) {
    }
}

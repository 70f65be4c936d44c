/*
 * Displays the current hour and minute and refreshes it once a minute while attached.
 * onAttachedToWindow creates a Handler and a self-rescheduling tick that sets the text and posts
 * itself for the next whole minute. onDetachedFromWindow sets the detached flag and removes
 * pending ticks.
 */
package com.jalletia.movi.widget;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Date;

public class DigitalClockView extends AppCompatTextView {
    public static final long UPDATE_INTERVAL_MS = 1000 * 60;

    public boolean detached = false;
    public Runnable tickRunnable;
    public Handler handler;
    public String format = "HH:mm";

    public DigitalClockView(Context context) {
        super(context);
    }

    public DigitalClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DigitalClockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only the minutes are padded, so 9:05 gives "9:05" and 14:30 gives "14:30". Any exception
     * yields an empty string.
     */
    public String formatCurrentTime(){
        try {
            Date d = new Date();
            int minutes = d.getMinutes();
            if(minutes <10){
                return d.getHours()+":0"+minutes;
            }
            return d.getHours()+":"+d.getMinutes();
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void onAttachedToWindow() {
        detached = false;
        super.onAttachedToWindow();

        handler = new Handler();
        tickRunnable = new Runnable() {
            @Override
            public void run() {
                // Stops a tick that was already dispatched when the view detached from
                // rescheduling itself.
                if (detached) {
                    return;
                }

                CharSequence data = formatCurrentTime();
                setText(data);
                invalidate();

                // schedule the next tick at the start of the next minute
                long now = SystemClock.uptimeMillis();
                // postAtTime works in the uptimeMillis time base, so the wall clock only measures
                // the distance to the next minute boundary, and that offset is added to uptime.
                long wall = System.currentTimeMillis();
                // For example, wall ending in 5000 ms past a minute gives next = now + (60000 − 5000).
                long next = now + (UPDATE_INTERVAL_MS - (wall % UPDATE_INTERVAL_MS));
                handler.postAtTime(tickRunnable, next);
            }
        };
        // The first tick runs at once so the time appears on attach rather than up to a minute
        // later.
        tickRunnable.run();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detached = true;
        handler.removeCallbacks(tickRunnable);
        handler = null;
    }
}

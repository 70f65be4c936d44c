/*
 * Samples the received-byte counter about once a second and posts the rate, as text such as
 * "12kb/s", in a message with what = 10 to uiHandler. start() records a baseline, then reschedules
 * itself every 1000 ms on mainHandler until running becomes true. Each sample multiplies the
 * kilobyte delta by 1000 and divides by the milliseconds elapsed.
 */
package app.dlna;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Message;

import bestv.commonlibs.util.LogUtil;

import java.util.TimerTask;

public class NetSpeedMonitor {

    // when true, the polling loop started by start() stops
    public boolean running;

    public Context context;

    public Handler uiHandler;

    /**
     * Baselines for the next delta, in kilobytes and wall-clock milliseconds; both advance
     * together only after a sample succeeds.
     */
    public long lastRxKb = 0;

    public long lastTime = 0;

    /**
     * Created with the constructing thread's Looper, so the monitor must be built on a thread that
     * has one; polling runs on that thread.
     */
    public Handler mainHandler = new Handler();

    public TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            updateSpeed();
        }
    };

    public NetSpeedMonitor(Context context, Handler handler) {
        this.context = context;
        this.uiHandler = handler;
    }

    private long readRxKb() {
        int uid = context.getApplicationInfo().uid;
        // When the app's per-uid counter is unsupported (-1) this returns 0; otherwise it returns
        // the device-wide total of received bytes divided by 1024.
        return TrafficStats.getUidRxBytes(uid) == -1L ? 0L : TrafficStats.getTotalRxBytes() / 1024L;
    }

    private void updateSpeed() {
        long speed = 0L;

        try {
            long rxKb = readRxKb();
            long now = System.currentTimeMillis();
            // Example: 300 KB more over 1500 ms gives 300 * 1000 / 1500 = 200. If two samples fall
            // in the same millisecond the division throws, the catch leaves speed at 0, and the
            // baselines stay as they were.
            speed = (rxKb - this.lastRxKb) * 1000L / (now - this.lastTime);
            this.lastTime = now;
            this.lastRxKb = rxKb;
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        // A message is sent even after a failed sample, reporting "0kb/s".
        Message message = this.uiHandler.obtainMessage();
        message.what = 10;
        message.obj = String.valueOf(speed) + "kb/s";
        this.uiHandler.sendMessage(message);
        LogUtil.log("speed =" + speed);
    }

    public void cancelTimerTask()
    {
      TimerTask task = this.timerTask;
      if (task != null)
      {
        task.cancel();
        this.timerTask = null;
      }
    }

    public boolean isRunning()
    {
      return this.running;
    }

    public void setRunning(boolean running)
    {
      this.running = running;
    }

    public void start()
    {
      this.lastRxKb = readRxKb();
      this.lastTime = System.currentTimeMillis();
      // The first run is posted with zero delay, so the first sample covers only the moments since
      // the baseline was taken.
      this.mainHandler.postDelayed(new Runnable()
      {
        @Override
        public void run()
        {
          // Checked before each sample, so setRunning(true) stops the loop within one interval; if
          // it is already true when start runs, no sample is taken.
          if (running)
          {
            mainHandler.removeCallbacks(this);
            return;
          }
          updateSpeed();
          mainHandler.postDelayed(this, 1000L);
        }
      }, 0L);
    }
}

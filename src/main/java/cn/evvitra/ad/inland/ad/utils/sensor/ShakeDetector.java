/*
 * start registers for accelerometer readings at the UI rate, and stop unregisters them. Each
 * reading's vector length minus standard gravity is compared with the threshold. A reading that
 * passes is dropped if it comes within a second of the last reported shake.
 */
package cn.evvitra.ad.inland.ad.utils.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/** Listens to the accelerometer and reports one shake when the acceleration passes a threshold. */
public class ShakeDetector implements SensorEventListener {

    /** Called once per shake. */
    public interface OnShakeListener {
        void onShake(EvvitraSensorPara para);
    }

    /** Acceleration (without gravity) above which a movement counts as a shake, m/s². */
    public static final float DEFAULT_THRESHOLD = 15f;
    /**
     * Keeps one continuous shake from producing a burst of callbacks.
     */
    private static final long MIN_INTERVAL_MS = 1000;

    private final SensorManager sensorManager;
    private final OnShakeListener listener;
    private float threshold = DEFAULT_THRESHOLD;
    /**
     * Starts at zero, so the first reading above the threshold always passes the interval check.
     */
    private long lastShakeTime;

    public ShakeDetector(Context context, OnShakeListener listener) {
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.listener = listener;
    }

    public void setThreshold(float threshold) {
        // Zero or negative values are ignored, and the previous threshold stays in force.
        if (threshold > 0) {
            this.threshold = threshold;
        }
    }

    public void start() {
        // With no sensor service, both start and stop do nothing.
        if (sensorManager == null) {
            return;
        }
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // On a device without an accelerometer no shake is ever reported.
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // The length covers all three axes, so direction does not matter. At rest (0,0,9.81) gives
        // about 0. The reading (20,5,9.8) gives about 22.8 minus 9.8, or 13.0, which is below the
        // default 15 and is not a shake. The values passed on are the raw readings, gravity
        // included.
        double force = Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
        long now = System.currentTimeMillis();
        if (force > threshold && now - lastShakeTime > MIN_INTERVAL_MS) {
            lastShakeTime = now;
            if (listener != null) {
                listener.onShake(new EvvitraSensorPara(x, y, z));
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}

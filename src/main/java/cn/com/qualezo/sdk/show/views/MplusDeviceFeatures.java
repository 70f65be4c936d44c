/*
 * Answers yes/no questions about what the device can do, either by feature enum through
 * isSupported or by calling a specific check directly. A check computes its answer from a system
 * service, a permission check, the API level or the context type. It then stores the answer in a
 * nullable Boolean field, where null means not yet checked, so later calls return the stored
 * value; the exception paths noted below are the exceptions to this. All sensor checks share one
 * SensorManager, fetched by whichever sensor check runs first. The stored answers are never reset,
 * so they reflect the device state at the first call.
 */
package cn.com.qualezo.sdk.show.views;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import cn.com.qualezo.sdk.show.util.MplusEnumUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 判断手机功能
 */
public final class MplusDeviceFeatures {

    /**
     * Stored answers for the feature checks behind isSupported; null means not computed yet, which
     * is why Boolean wrappers are used instead of boolean.
     */
    private Boolean cacheSmsSupport = null,//
            cachePhoneSupport = null,//
            cacheCalendarSupport = null,//
            cachePictureSupport = null,//
            cacheVideoSupport = null;

    /**
     * Stored answers for the sensor checks, with the same null-means-unchecked rule; none of these
     * checks can be reached through isSupported.
     */
    private Boolean motionSensorSupport = null,//
            orientationSensorSupport = null,//
            temperatureSensorSupport = null,//
            atmPressureSensorSupport = null,//
            proximitySensorSupport = null,//
            lightSensorSupport = null,//
            magneticSensorSupport = null;

    private final Context context;
    /**
     * Set on first use by any sensor check and reused by the others.
     */
    private SensorManager sensorMgr;
    /**
     * Created in parseDateString; that method is synchronized because a SimpleDateFormat keeps
     * mutable state while parsing.
     */
    private SimpleDateFormat dateFormat = null;

    public MplusDeviceFeatures(Context context) {
        this.context = context;
    }

    /**
     * Dispatches the five enum values named in the switch to their checks; any other value falls
     * through to false.
     */
    public boolean isSupported(final MplusEnumUtil.FEATURES feature) {
        switch (feature) {
            case sms:
                return smsSupport();
            case tel:
                return phoneSupport();
            case calendar:
                return calendarSupport();
            case storePicture:
                return storePictureSupport();
            case inlineVideo:
                return inlineVideoSupport();
        }
        return false;
    }

    public boolean smsSupport() {
        if (cacheSmsSupport == null) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // True only when the SIM state is SIM_STATE_READY; for example, no SIM or a PIN-locked
            // SIM gives false.
            if (TelephonyManager.SIM_STATE_READY == tm.getSimState()) {
                cacheSmsSupport = true;
            } else {
                cacheSmsSupport = false;
            }
        }
        return cacheSmsSupport;
    }

    /**
     * Uses the same SIM-ready test as smsSupport but keeps its own stored answer, so the two can
     * be computed at different times.
     */
    public boolean phoneSupport() {
        if (cachePhoneSupport == null) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (TelephonyManager.SIM_STATE_READY == tm.getSimState()) {
                cachePhoneSupport = true;
            } else {
                cachePhoneSupport = false;
            }
        }
        return cachePhoneSupport;
    }

    /**
     * 判断是否支持日历
     *
     * @return
     */
    public boolean calendarSupport() {
        if (cacheCalendarSupport == null) {
            boolean permissionGranted = false;
            try {
                // Both WRITE_CALENDAR and READ_CALENDAR must be granted to this app or its caller;
                // holding only one gives false.
                permissionGranted = (PackageManager.PERMISSION_GRANTED == context
                        .checkCallingOrSelfPermission(android.Manifest.permission.WRITE_CALENDAR))
                        && (PackageManager.PERMISSION_GRANTED == context
                        .checkCallingOrSelfPermission(android.Manifest.permission.READ_CALENDAR));
            } catch (Exception e) {
                // Returns false without storing it, so the next call checks the permissions again.
                return false;
            }
            cacheCalendarSupport = permissionGranted;
        }
        return cacheCalendarSupport;
    }

    /**
     * 解析时间字符串
     *
     * @param dateStr
     * @return
     */
    private synchronized Long parseDateString(String dateStr) {
        // Expects minute precision with a numeric zone offset such as +0800. Any parse failure,
        // including a null string, returns the current time instead of throwing, and the format
        // object is reused across calls.
        try {
            if (dateFormat == null) {
                dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mmZ");
            }
            Date date = dateFormat.parse(dateStr);
            return date.getTime();
        } catch (Exception e) {
            return System.currentTimeMillis();
        }
    }

    public boolean storePictureSupport() {
        if (cachePictureSupport == null) {
            // Always true; no device state is consulted.
            cachePictureSupport = true;
        }
        return cachePictureSupport;
    }

    public boolean inlineVideoSupport() {
        if (cacheVideoSupport == null) {
            // True only on API 11 (HONEYCOMB) or later and only for an Activity context; for
            // example, an Application context gives false on any API level.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && context instanceof Activity) {
                cacheVideoSupport = true;
            } else {
                cacheVideoSupport = false;
            }
        }
        return cacheVideoSupport;
    }

    // sensors
    public boolean motionSensorSupport() {
        if (motionSensorSupport == null) {
            if (sensorMgr == null) {
                sensorMgr = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            }
            // Build.VERSION.SDK is a string; if it fails to parse, sdkInt stays 0, the linear
            // acceleration lookup is skipped and the result is false.
            int sdkInt = 0;
            try {
                sdkInt = Integer.valueOf(Build.VERSION.SDK);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            Sensor linearAccelerationSensor = null;
            if (sdkInt >= 9) {
                try {
                    // Reads TYPE_LINEAR_ACCELERATION and calls getDefaultSensor(int) by
                    // reflection, and only from API 9.
                    linearAccelerationSensor = (Sensor) sensorMgr.getClass().getMethod("getDefaultSensor", Integer.TYPE)
                            .invoke(sensorMgr, Sensor.class.getField("TYPE_LINEAR_ACCELERATION").getInt(Sensor.class));
                } catch (Exception e) {
                    // Returns false without storing it, so a later call tries the reflection
                    // again.
                    return false;
                }
            }
            final Sensor acc = sensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            final Sensor gyro = sensorMgr.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
            // Motion support needs all three sensors: linear acceleration, accelerometer and
            // gyroscope; any one missing gives false.
            if (linearAccelerationSensor != null && acc != null && gyro != null) {
                motionSensorSupport = true;
            } else {
                motionSensorSupport = false;
            }
        }
        return motionSensorSupport;
    }

    public boolean orientationSensorSupport() {
        if (orientationSensorSupport == null) {
            if (sensorMgr == null) {
                sensorMgr = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            }
            // Orientation support is taken from the accelerometer alone, not from a dedicated
            // orientation sensor type.
            final Sensor sensor = sensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (sensor != null) {
                orientationSensorSupport = true;
            } else {
                orientationSensorSupport = false;
            }
        }
        return orientationSensorSupport;
    }

    public boolean magneticSensorSupport() {
        if (magneticSensorSupport == null) {
            if (sensorMgr == null) {
                sensorMgr = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            }
            final Sensor sensor = sensorMgr.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            if (sensor != null) {
                magneticSensorSupport = true;
            } else {
                magneticSensorSupport = false;
            }
        }
        return magneticSensorSupport;
    }

    public boolean temperatureSensorSupport() {
        if (temperatureSensorSupport == null) {
            if (sensorMgr == null) {
                sensorMgr = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            }
            // Queries TYPE_TEMPERATURE only, so only a sensor registered under that type counts.
            final Sensor sensor = sensorMgr.getDefaultSensor(Sensor.TYPE_TEMPERATURE);
            if (sensor != null) {
                temperatureSensorSupport = true;
            } else {
                temperatureSensorSupport = false;
            }
        }
        return temperatureSensorSupport;
    }

    public boolean lightSensorSupport() {
        if (lightSensorSupport == null) {
            if (sensorMgr == null) {
                sensorMgr = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            }
            final Sensor sensor = sensorMgr.getDefaultSensor(Sensor.TYPE_LIGHT);
            if (sensor != null) {
                lightSensorSupport = true;
            } else {
                lightSensorSupport = false;
            }
        }
        return lightSensorSupport;
    }

    public boolean atmPressureSensorSupport() {
        if (atmPressureSensorSupport == null) {
            if (sensorMgr == null) {
                sensorMgr = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            }
            // TYPE_PRESSURE is the barometer sensor type.
            final Sensor sensor = sensorMgr.getDefaultSensor(Sensor.TYPE_PRESSURE);
            if (sensor != null) {
                atmPressureSensorSupport = true;
            } else {
                atmPressureSensorSupport = false;
            }
        }
        return atmPressureSensorSupport;
    }

    public boolean proximitySensorSupport() {
        if (proximitySensorSupport == null) {
            if (sensorMgr == null) {
                sensorMgr = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            }
            final Sensor sensor = sensorMgr.getDefaultSensor(Sensor.TYPE_PROXIMITY);
            if (sensor != null) {
                proximitySensorSupport = true;
            } else {
                proximitySensorSupport = false;
            }
        }
        return proximitySensorSupport;
    }
}

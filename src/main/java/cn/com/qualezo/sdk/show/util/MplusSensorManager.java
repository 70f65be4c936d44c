/*
 * Bridges the device's hardware sensors to JavaScript running in registered web views.
 * `registerSensors` and `unRegisterSensors` keep a shared reference count. The first registration
 * looks up the default sensors, computes the support flags and attaches one listener per sensor.
 * The call that brings the count back to zero detaches those listeners. Each listener stores its
 * latest reading in static fields, formats one of the JavaScript templates, and hands it to
 * `loadSensorJS`, which sends it to every loaded web view in the list while holding the read lock.
 * `loadSupportSensor` separately tells a page which features are available.
 */
package cn.com.qualezo.sdk.show.util;

import android.Manifest;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.webkit.WebView;

import cn.com.qualezo.sdk.show.views.MplusWebView;
import cn.com.qualezo.sdk.util.MLogUtil;
import cn.com.qualezo.sdk.util.MPermissionsChecker;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class MplusSensorManager {

    /**
     * Support flags are recomputed by `initSensor` and stay false until the first
     * `registerSensors` call on a non-emulator device. They gate sending in `loadSensorJS` and are
     * reported by `loadSupportSensor`.
     */
    private static boolean motionSensorSupport = false;
    private static boolean orientationSensorSupport = false;
    private static boolean temperatureSensorSupport = false;
    private static boolean atmPressureSensorSupport = false;
    private static boolean magneticSensorSupport = false;
    private static boolean lightSensorSupport = false;
    private static boolean proximitySensorSupport = false;


    /**
     * Default sensors are cached across registrations. Each one stays null when the device has no
     * sensor of that type, and later register and unregister calls skip it.
     */
    private static Sensor linear_accelerationSensor;
    private static Sensor accelerometerSensor;
    private static Sensor gyroscopeSensor;
    private static Sensor magnetic_field_vectorSensor;
    private static Sensor lightSensor;
    private static Sensor pressureSensor;
    private static Sensor proximitySensor;
    private static Sensor temperatureSensor;
    private static SensorManager sensorManager;
    /**
     * These are the latest readings, shared between listeners. A devicemotion event combines
     * linear acceleration, accelerometer and gyroscope data, so whichever of the three listeners
     * fires sends the stored values of the other two.
     */
    private static float[] orientation_values = new float[3];
    private static float[] accelerometer_values = new float[3];
    private static float[] magnetic_field_values = new float[3];
    private static float[] gyroscope_values = new float[3];
    private static float[] linear_acceleration_values = new float[3];
    /**
     * Holds the 3x3 rotation matrix written by `SensorManager.getRotationMatrix`, which is why it
     * has nine elements.
     */
    private static float[] rotationMatrix = new float[9];
    private static float light_value = 0.0F;
    private static float proximity_value = 0.0F;
    private static float pressure_value = 0.0F;
    private static float temp_value = 0.0F;
    /**
     * Bucketed levels are sent to the page instead of raw magnitudes for the magnetic and light
     * events. For proximity, the level is the only value sent.
     */
    private static int magneticLevel = 0;
    private static int lightLevel = 0;
    private static int proximityLevel = 0;
    /**
     * Separate monitors let the magnetic, light and proximity listeners update their value and
     * level together.
     */
    private static Object magneticObject = new Object();
    private static Object lightObject = new Object();
    private static Object proximityObject = new Object();

    /**
     * The write lock guards registration, the reference count and changes to `webViewList`. The
     * read lock is held while `loadSensorJS` iterates that list.
     */
    private static ReadWriteLock lock = new ReentrantReadWriteLock(false);

    /**
     * 注册了传感器的WebView列表
     */
    private static List<MplusWebView> webViewList = new ArrayList();


    /**
     * Passed to `registerListener` as the sampling period. A value of 1 matches the
     * `SensorManager.SENSOR_DELAY_GAME` constant.
     */
    private static final int rate = 1;
    /**
     * Counts `registerSensors` calls not yet matched by `unRegisterSensors`. Listeners are
     * attached on the move from 0 to 1 and detached when the count drops to 0 or below.
     */
    private static int registerCount = 0;


    /**
     * Nine `%s` slots are filled with "true" or "false" in the order of the format arguments in
     * `loadSupportSensor`. `ambienttemperature` is fixed at false.
     */
    private static String supportJs = "{'devicemotion':%s,'deviceorientation':%s," +
            "'temperature':%s,'ambienttemperature':false,'atmpressure':%s," +
            "'deviceproximity':%s,'devicelight':%s,'devicemagneticfield':%s," +
            "'blow':%s,'vibrate':%s}";

    /**
     * Every template checks for `sdkDeviceInfo` first, so a page without it ignores the call. The
     * trailing `void(0)` makes the javascript: URL evaluate to undefined. `rotationRate` takes
     * beta, gamma and alpha from gyroscope indices 1, 2 and 0.
     */
    private static String devicemotionJs = "javascript: " +
            "if (typeof sdkDeviceInfo != 'undefined') {" +
            "sdkDeviceInfo.fireEvent('devicemotion', " +
            "{ " +
            "type:'devicemotion', " +
            "acceleration: { x: %f, y: %f, z: %f }, " +
            "accelerationIncludingGravity: { x: %f, y: %f, z: %f }, " +
            "rotationRate: { beta: %f, gamma: %f, alpha: %f } " +
            "});" +
            "}void(0);";

    private static String deviceorientationJs = "javascript: " +
            "if (typeof sdkDeviceInfo != 'undefined') {" +
            "sdkDeviceInfo.fireEvent('deviceorientation'," +
            " { " +
            "type:'deviceorientation',beta: %f, gamma: %f, alpha: %f" +
            "})" +
            "}void(0);";

    /**
     * The level is inserted as a string, followed by the raw x, y and z field values.
     */
    private static String devicemagneticfieldJs = "javascript:" +
            "if(typeof sdkDeviceInfo !='undefined'){" +
            "sdkDeviceInfo.fireEvent('devicemagneticfield',{type:'devicemagneticfield',value:'%s',x:'%f',y:'%f',z:'%f'})}";

    private static String devicelightJs = "javascript:" +
            "if(typeof sdkDeviceInfo !='undefined'){" +
            "sdkDeviceInfo.fireEvent('devicelight',{type:'devicelight',value:'%s',lightvalue:'%f'})}";


    private static String deviceproximityJs = "javascript:" +
            "if(typeof sdkDeviceInfo !='undefined'){" +
            "sdkDeviceInfo.fireEvent('deviceproximity',{type:'deviceproximity',value:'%s'})}";

    private static String atmpressureJs = "javascript:" +
            "if(typeof sdkDeviceInfo !='undefined'){" +
            "sdkDeviceInfo.fireEvent('atmpressure',{type:'atmpressure', value:'%f'})}";

    /**
     * Sends the same reading as Fahrenheit, Celsius and Kelvin.
     */
    private static String temperatureJs = "javascript:" +
            "if(typeof sdkDeviceInfo !='undefined'){" +
            "sdkDeviceInfo.fireEvent('temperature',{type:'temperature',f:'%f',c:'%f',k:'%f'})}";


    /**
     * 初始化可用传感器
     *
     * @param context
     */
    private static void initSensor(Context context) {
        // Looks up only sensors that are still null, so repeated calls keep the earlier lookups.
        if (linear_accelerationSensor == null) {
            linear_accelerationSensor = getSensor(context, Sensor.TYPE_LINEAR_ACCELERATION);
        }
        if (accelerometerSensor == null) {
            accelerometerSensor = getSensor(context, Sensor.TYPE_ACCELEROMETER);
        }
        if (gyroscopeSensor == null) {
            gyroscopeSensor = getSensor(context, Sensor.TYPE_GYROSCOPE);
        }
        if (magnetic_field_vectorSensor == null) {
            magnetic_field_vectorSensor = getSensor(context, Sensor.TYPE_MAGNETIC_FIELD);
        }
        if (lightSensor == null) {
            lightSensor = getSensor(context, Sensor.TYPE_LIGHT);
        }
        if (pressureSensor == null) {
            pressureSensor = getSensor(context, Sensor.TYPE_PRESSURE);
        }
        if (proximitySensor == null) {
            proximitySensor = getSensor(context, Sensor.TYPE_PROXIMITY);
        }
        if (temperatureSensor == null) {
            temperatureSensor = getSensor(context, Sensor.TYPE_TEMPERATURE);
        }
        // Motion support needs all three motion sensors. Orientation support checks only the
        // accelerometer, even though orientation also uses the stored magnetic values.
        motionSensorSupport = isSupporrtSensor(linear_accelerationSensor, accelerometerSensor, gyroscopeSensor);
        orientationSensorSupport = isSupporrtSensor(accelerometerSensor);
        magneticSensorSupport = isSupporrtSensor(magnetic_field_vectorSensor);
        temperatureSensorSupport = isSupporrtSensor(temperatureSensor);
        lightSensorSupport = isSupporrtSensor(lightSensor);
        atmPressureSensorSupport = isSupporrtSensor(pressureSensor);
        proximitySensorSupport = isSupporrtSensor(proximitySensor);
    }


    /**
     * 获取传感器
     *
     * @param context
     * @param sensorType
     * @return
     */
    private static Sensor getSensor(Context context, int sensorType) {
        // Lazily fetches the system service. Returns null when the service is unavailable or the
        // device has no default sensor of that type.
        if (sensorManager == null) {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        }
        if (sensorManager == null) {
            return null;
        }
        return sensorManager.getDefaultSensor(sensorType);
    }


    /**
     * 注册所有传感器
     */
    public static void registerSensors(Context context, MplusWebView webView) {
        try {
            lock.writeLock().lock();
            // On an emulator this returns without registering anything or adding the web view; the
            // finally block still releases the lock.
            if (!isDevice()) {
                return;
            }
            if (sensorManager == null) {
                sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            }
            if (sensorManager == null) {
                return;
            }
            // The post-increment compares the old value, so only the first caller initializes and
            // attaches listeners. For example, a second call sees 1, moves the count to 2, and
            // only adds its web view.
            if (registerCount++ <= 0) {
                initSensor(context);
                registerOneSensor(linear_accelerationSensor, linear_accelerationLsn);
                registerOneSensor(accelerometerSensor, accelerometerLsn);
                registerOneSensor(gyroscopeSensor, gyroscopeLsn);
                registerOneSensor(magnetic_field_vectorSensor, magnetic_field_vectorLsn);
                registerOneSensor(lightSensor, lightLsn);
                registerOneSensor(proximitySensor, proximityLsn);
                registerOneSensor(temperatureSensor, temperatureLsn);
                registerOneSensor(pressureSensor, pressureLsn);
            }
            // Adds the view even when listeners already exist. The list is an `ArrayList`, so the
            // same view can appear more than once.
            if (webView != null) {
                webViewList.add(webView);
            }
        } catch (Exception ex) {
            MLogUtil.addErrorLog("SensorManager registerSensors is error,"+ex.getMessage());
        } finally {
            lock.writeLock().unlock();
        }
    }


    /**
     * 注册一个传感器
     */
    private static void registerOneSensor(Sensor s, SensorEventListener lsn) {
        // Silently skips a missing sensor, so an absent hardware type never aborts the
        // registration loop.
        if (sensorManager == null) {
            return;
        }
        if (s == null || lsn == null) {
            return;
        }
        sensorManager.registerListener(lsn, s, rate);
    }


    /**
     * 线性加速度传感器事件监听器
     */
    static SensorEventListener linear_accelerationLsn = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {
            // Copies the values out of the event, then sends a devicemotion event using the stored
            // accelerometer and gyroscope values.
            linear_acceleration_values[0] = event.values[0];
            linear_acceleration_values[1] = event.values[1];
            linear_acceleration_values[2] = event.values[2];
            loadSensorJS(motionSensorSupport, String.format(Locale.US, devicemotionJs,
                    linear_acceleration_values[0],
                    linear_acceleration_values[1],
                    linear_acceleration_values[2],
                    accelerometer_values[0],
                    accelerometer_values[1],
                    accelerometer_values[2],
                    gyroscope_values[1],
                    gyroscope_values[2],
                    gyroscope_values[0]));
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    /**
     * 加速度传感器事件监听器，同时计算方向
     */
    static SensorEventListener accelerometerLsn = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {
            accelerometer_values[0] = event.values[0];
            accelerometer_values[1] = event.values[1];
            accelerometer_values[2] = event.values[2];
            // Builds the rotation matrix from this accelerometer reading and the latest stored
            // magnetic values. The boolean result is ignored.
            SensorManager.getRotationMatrix(rotationMatrix, null, accelerometer_values, magnetic_field_values);
            SensorManager.getOrientation(rotationMatrix, orientation_values);
            // `getOrientation` yields azimuth, pitch and roll in radians, and these lines convert
            // each to degrees.
            orientation_values[0] = (float) Math.toDegrees(orientation_values[0]);
            orientation_values[1] = (float) Math.toDegrees(orientation_values[1]);
            orientation_values[2] = (float) Math.toDegrees(orientation_values[2]);
            // Remaps the azimuth. Values in [-180, -90] become |a| - 90, and everything else
            // becomes 270 - a. For example, -120 gives 30, 0 gives 270, and 90 gives 180.
            if (-180.0F <= orientation_values[0] && orientation_values[0] <= -90.0F) {
                orientation_values[0] = Math.abs(orientation_values[0]) - 90.0F;
            } else {
                orientation_values[0] = 270.0F - orientation_values[0];
            }
            // Pitch is sign-flipped before being sent as beta.
            orientation_values[1] = -orientation_values[1];
            loadSensorJS(motionSensorSupport, String.format(Locale.US, devicemotionJs,
                    linear_acceleration_values[0],
                    linear_acceleration_values[1],
                    linear_acceleration_values[2],
                    accelerometer_values[0],
                    accelerometer_values[1],
                    accelerometer_values[2],
                    gyroscope_values[1],
                    gyroscope_values[2],
                    gyroscope_values[0]));
            // Sends beta = pitch (index 1), gamma = roll (index 2) and alpha = the remapped
            // azimuth (index 0).
            loadSensorJS(orientationSensorSupport, String.format(Locale.US, deviceorientationJs,
                    orientation_values[1], orientation_values[2], orientation_values[0]));
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };


    /**
     * 陀螺仪传感器事件监听器
     */
    static SensorEventListener gyroscopeLsn = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {
            // Converts the angular speeds from radians to degrees per second before they are
            // stored and sent as `rotationRate`.
            gyroscope_values[0] = (float) Math.toDegrees(event.values[0]);
            gyroscope_values[1] = (float) Math.toDegrees(event.values[1]);
            gyroscope_values[2] = (float) Math.toDegrees(event.values[2]);
            loadSensorJS(motionSensorSupport, String.format(Locale.US, devicemotionJs,
                    linear_acceleration_values[0],
                    linear_acceleration_values[1],
                    linear_acceleration_values[2],
                    accelerometer_values[0],
                    accelerometer_values[1],
                    accelerometer_values[2],
                    gyroscope_values[1],
                    gyroscope_values[2],
                    gyroscope_values[0]));
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };


    /**
     * 磁力传感器传感器事件监听器
     */
    static SensorEventListener magnetic_field_vectorLsn = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {
            synchronized (magneticObject) {
                magnetic_field_values[0] = event.values[0];
                magnetic_field_values[1] = event.values[1];
                magnetic_field_values[2] = event.values[2];
                // Takes the field magnitude, truncated to an int. For example, (30, 40, 0) gives
                // 50.
                int value = (int) Math.sqrt(
                        (double) (
                                magnetic_field_values[0] * magnetic_field_values[0] +
                                        magnetic_field_values[1] * magnetic_field_values[1] +
                                        magnetic_field_values[2] * magnetic_field_values[2]
                        )
                );
                // Bands are: below 150 is level 1, 150–299 is 2, 300–499 is 3, and 500 or more is
                // 4. The example above, 50, gives level 1.
                if (value < 150) {
                    magneticLevel = 1;
                } else if (value >= 150 && value < 300) {
                    magneticLevel = 2;
                } else if (value >= 300 && value < 500) {
                    magneticLevel = 3;
                } else if (value >= 500) {
                    magneticLevel = 4;
                }
            }
            // Formats and sends after leaving the monitor, reading the shared fields without it.
            loadSensorJS(magneticSensorSupport, String.format(devicemagneticfieldJs, magneticLevel, magnetic_field_values[0], magnetic_field_values[1], magnetic_field_values[2]));
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };


    /**
     * 光线传感器事件监听器
     */
    static SensorEventListener lightLsn = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {
            synchronized (lightObject) {
                light_value = event.values[0];
                // Light bands are: below 100 is level 1, 100–399.99 is 2, 400–9999.99 is 3, and
                // 10000 or more is 4. For example, 250 gives level 2.
                if (light_value < 100.0F) {
                    lightLevel = 1;
                } else if (light_value >= 100.0F && light_value < 400.0F) {
                    lightLevel = 2;
                } else if (light_value >= 400.0F && light_value < 10000.0F) {
                    lightLevel = 3;
                } else if (light_value >= 10000F) {
                    lightLevel = 4;
                }
                // Unlike the magnetic listener, the send happens while still holding the monitor.
                loadSensorJS(lightSensorSupport, String.format(devicelightJs, lightLevel, light_value));
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };


    /**
     * 距离传感器事件监听器
     */
    static SensorEventListener proximityLsn = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {
            synchronized (proximityObject) {
                proximity_value = event.values[0];
                // A reading of 3.0 or less counts as near (level 1); anything larger is 0. For
                // example, 5.0 gives 0. Only the level reaches the page.
                if (proximity_value <= 3.0) {
                    proximityLevel = 1;
                } else {
                    proximityLevel = 0;
                }
                loadSensorJS(proximitySensorSupport, String.format(deviceproximityJs, proximityLevel));
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };


    /**
     * 大气压强传感器传感器事件监听器
     */
    static SensorEventListener pressureLsn = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {
            // The raw pressure reading is sent unchanged.
            pressure_value = event.values[0];
            loadSensorJS(atmPressureSensorSupport, String.format(atmpressureJs, pressure_value));
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };


    /**
     * 温度传感器传感器事件监听器
     */
    static SensorEventListener temperatureLsn = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {
            temp_value = event.values[0];
            // F = C × 9/5 + 32 and K = C + 273.15. For example, 20 gives 68 and 293.15.
            loadSensorJS(temperatureSensorSupport, String.format(temperatureJs, (temp_value * 9.0f / 5.0f + 32.0f), temp_value, (temp_value + 273.15)));
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };


    /**
     * 解绑注册的所有传感器
     */
    public static void unRegisterSensors(Context context, MplusWebView webView) {
        try {
            lock.writeLock().lock();
            if (!isDevice()) {
                return;
            }
            if (sensorManager == null) {
                sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            }
            if (sensorManager == null) {
                return;
            }
            // The pre-decrement means listeners are detached only when the count reaches zero or
            // below. After two registrations, the first unregister leaves it at 1 and keeps them
            // attached.
            if (--registerCount <= 0) {
                unRegisterOneSensor(linear_accelerationSensor, linear_accelerationLsn);
                unRegisterOneSensor(accelerometerSensor, accelerometerLsn);
                unRegisterOneSensor(gyroscopeSensor, gyroscopeLsn);
                unRegisterOneSensor(magnetic_field_vectorSensor, magnetic_field_vectorLsn);
                unRegisterOneSensor(lightSensor, lightLsn);
                unRegisterOneSensor(proximitySensor, proximityLsn);
                unRegisterOneSensor(temperatureSensor, temperatureLsn);
                unRegisterOneSensor(pressureSensor, pressureLsn);
            }
            if (webView != null) {
                // `List.remove` drops only the first occurrence of the view.
                webViewList.remove(webView);
            }
        } catch (Exception ex) {
            MLogUtil.addErrorLog("SensorManager unRegisterSensors is error,"+ex.getMessage());
        } finally {
            lock.writeLock().unlock();
        }
    }


    /**
     * 解绑一个传感器
     */
    private static void unRegisterOneSensor(Sensor s, SensorEventListener lsn) {
        // Skips null sensors or listeners, matching `registerOneSensor`, so sensors that were
        // never attached are never passed to `unregisterListener`.
        if (sensorManager == null) {
            return;
        }
        if (s == null || lsn == null) {
            return;
        }
        sensorManager.unregisterListener(lsn, s);
    }


    /**
     * 判断是否所有的传感器都有效
     *
     * @return
     */
    public static boolean isSupporrtSensor(Sensor... sensors) {
        // Returns true only if every argument is non-null; an empty argument list yields true.
        boolean flag = true;
        for (Sensor sensor : sensors) {
            if (sensor == null) {
                flag = false;
                break;
            }
        }
        return flag;
    }


    /**
     * 1.devicemotion
     * 2.deviceorientation
     * 3.temperature
     * 4.ambienttemperature
     * 5.atmpressure
     * 6.deviceproximity
     * 7.devicelight
     * 8.devicemagneticfield
     * 9.blow
     * 10.vibrate
     */
    public static void loadSupportSensor(Context context, WebView webView) {
        // The argument order must match the slots in `supportJs`. "blow" reflects the record-audio
        // permission and "vibrate" reflects the vibrate permission, not sensor hardware.
        String support = String.format(supportJs, String.valueOf(motionSensorSupport),
                String.valueOf(orientationSensorSupport),
                String.valueOf(temperatureSensorSupport),
                String.valueOf(atmPressureSensorSupport),
                String.valueOf(proximitySensorSupport),
                String.valueOf(lightSensorSupport),
                String.valueOf(magneticSensorSupport),
                String.valueOf(micRecordSupport(context)),
                String.valueOf(isDeviceVibrate(context)));
        MLogUtil.addLog("sensor js =" + support);
        // Works on any `WebView`, whether or not it is in `webViewList`.
        webView.loadUrl("javascript:" +
                "if(typeof sdkDeviceInfo !='undefined')" +
                "{sdkDeviceInfo.setSupports(" + support + ");}");
    }


    /**
     * 是否有录音权限
     *
     * @param context
     * @return
     */
    private static boolean micRecordSupport(Context context) {
        // Zero is the value of `PackageManager.PERMISSION_GRANTED`.
        int result = context.checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO);
        if (result == 0) {
            return true;
        }
        return false;
    }


    /**
     * 是否有震动权限
     *
     * @param context
     * @return
     */
    private static boolean isDeviceVibrate(Context context) {
        return MPermissionsChecker.checkPermission(context, Manifest.permission.VIBRATE);
    }


    /**
     * 是否在真机上
     *
     * @return
     */
    private static boolean isDevice() {
        // Treats known emulator build values as not a real device.
        if ("sdk".equals(android.os.Build.MODEL)
                || "sdk".equals(android.os.Build.PRODUCT)
                || "generic".equals(android.os.Build.DEVICE)) {
            return false;
        }
        return true;
    }


    /**
     * 加载传感器JS
     */
    private static synchronized void loadSensorJS(boolean flag, String js) {
        // The method is synchronized on the class, so only one snippet is dispatched at a time.
        // Events from unsupported sensors are dropped here.
        if (!flag) {
            return;
        }
        lock.readLock().lock();
        for (MplusWebView webView : webViewList) {
            // Only views whose `isLoaded()` returns true receive the script. The log line runs for
            // every view in the list.
            if (webView.isLoaded()) {
                webView.loadUrl(js);
            }
            MLogUtil.addErrorLog("webview" + webView.toString() + "loadSensorJS");
        }
        lock.readLock().unlock();
    }

}

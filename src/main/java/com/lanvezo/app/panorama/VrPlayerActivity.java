/*
 * Plays a panoramic VR video by first fetching its stream address, then steering the view with the
 * device's motion sensors or touch drags. onCreate checks the incoming id and flag and starts one
 * of two worker threads: an on-demand loader that fetches a play URL, or a live loader that makes
 * two requests in a row. The workers never touch views; every result goes through sendToHandler to
 * a weakly held MessageHandler. Message 5 stores the URL and starts playback; message 4 shows an
 * error and closes the screen; messages 2 and 3 show and hide the controls. onResume registers the
 * sensors and forces manual brightness, and onPause undoes both.
 */
package com.lanvezo.app.panorama;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanvezo.app.R;
import com.lanvezo.app.activity.BaseActivity;
import com.lanvezo.app.bean.TaskResult;
import com.lanvezo.app.pluginhome.view.dialog.LoadingDialog;
import com.lanvezo.app.panorama.util.BrightnessModeChecker;
import com.lanvezo.app.panorama.util.ScreenHelper;
import com.lanvezo.app.request.LiveStreamRequest;
import com.lanvezo.app.request.PlayUrlRequest;
import com.lanvezo.app.request.ProgramInfoRequest;
import com.lanvezo.app.loader.CategoryLoader;
import bestv.commonlibs.util.LogUtil;
import com.lanvezo.app.util.StringUtil;
import bestv.commonlibs.util.ToastUtil;
import com.lanvezo.app.view.WeakHandler;
import com.fasterxml.jackson.databind.JsonNode;

/**
 * The activity is its own SensorEventListener, so onResume registers this instance and onPause
 * removes it from every sensor at once.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class VrPlayerActivity extends BaseActivity implements SensorEventListener {
    private final String logTag = "VrPlayerActivity";
    /**
     * Static so that the loader threads, the static MessageHandler and the listeners can show
     * toasts and read resources without holding the activity.
     */
    static Context appContext;
    /**
     * Sensor path values for sensorMode: 0 reads one fused rotation vector, 1 integrates the
     * gyroscope and reads gravity for elevation.
     */
    private static int MODE_ROTATION_VECTOR = 0;
    private static int MODE_GYROSCOPE = 1;
    private SensorManager sensorManager = null;
    /**
     * Set only when onResume switched the system brightness from automatic to manual, so onPause
     * restores automatic mode only in that case.
     */
    private boolean brightnessAdjusted = false;
    /**
     * View angles in degrees. Both onSensorChanged and onScroll write them, and toggleMode resets
     * them to zero.
     */
    float pitch = 0.0f, yaw = 0.0f, roll = 0.0f;
    /**
     * Heading offset in degrees that horizontal drags add while the sensors steer the view, so the
     * user can turn the scene without turning the device.
     */
    private float yawOffset = 0.0f;
    private int sensorMode = MODE_ROTATION_VECTOR;
    /**
     * Nanosecond timestamp of the last gyroscope sample. 0 means there is no previous sample, so
     * the next one adds no rotation.
     */
    private long lastGyroTimestamp = 0;

    //传递过来的视频ID
    private String vid = null;
    /**
     * 1 selects the on-demand play URL path and 2 the live stream path. Any other value closes the
     * screen in onCreate.
     */
    private int flag = 1;
    ImageView glassImage;

    /**
     * Milliseconds the controls stay visible after the last tap before message 3 hides them.
     */
    private final long CONTROL_HIDE_DELAY = 3000;
    private RelativeLayout controlLayout;
    VideoViewPanorama videoView;
    /**
     * Time of the last tap that showed the controls. 0 means no hide is pending, and message 2
     * then sends the hide message at once.
     */
    long lastTouchTime = 0;
    /**
     * Set to null in onDestroy. sendToHandler and every handler case check it, so results that
     * arrive after destroy are dropped.
     */
    Handler handler = new MessageHandler(this);
    /**
     * Time of the first back press. A second press within 2000 ms closes the player.
     */
    private long lastBackPressTime = 0;
    /**
     * Shared with the loader threads, which replace it before each request and read it right
     * after. Only one loader runs per activity.
     */
    private TaskResult taskResult = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vr_player);
        appContext = getApplicationContext();
        Intent it = getIntent();
        vid = it.getStringExtra("vid");
        flag = it.getIntExtra("flag", 1);
        // Checks before any view lookup and returns after finish(), so an empty id or an unknown
        // flag never starts a request.
        if (StringUtil.isEmpty(vid) || (flag != 1 && flag != 2)) {
            ToastUtil.show(appContext, "影片ID为空");
            finish();
            return;
        }
        controlLayout = (RelativeLayout) findViewById(R.id.control_layout);
        glassImage = (ImageView) findViewById(R.id.image_vr_glass);
        videoView = (VideoViewPanorama) findViewById(R.id.videoView1);
        // Taps show or hide the controls, and drags turn the view. See GestureListener.
        videoView.setGestureListener(new GestureListener());
        switch (flag) {
            case 1:
                // The dialog stays up until message 4 or 5 dismisses it, or until onStop does.
                LoadingDialog.show(this);
                new PlayUrlLoader(vid).start();
                break;
            case 2:
                LoadingDialog.show(this);
                new LiveStreamLoader(vid).start();
                break;
            default:
                finish();
                break;
        }
    }

    /**
     * Runs off the main thread. It makes one play URL request and posts either what 5 with the URL
     * or what 4 with an error text.
     */
    final class PlayUrlLoader extends Thread {
        private String vid = null;

        public PlayUrlLoader(String vid) {
            this.vid = vid;
        }

        @Override
        public final void run() {
            PlayUrlRequest request = new PlayUrlRequest(appContext);
            request.setVid(vid);

            // CategoryLoader fills this result object and returns a status string. The branches
            // below test for "ERROR", "REFRESH_ERROR" and "SUCCESS".
            taskResult = new TaskResult();
            String rsp = CategoryLoader.request(appContext, request, taskResult);
            if (rsp.equals("ERROR")) {
                String errorText = null;
                // The server's message is used only when the result has a nonzero error code. With
                // code 0 the text stays null.
                if (taskResult != null && taskResult.getErrorCode() != 0) {
                    if (taskResult.getErrorMsg() == null) {
                        errorText = "请求异常";
                    } else {
                        errorText = taskResult.getErrorMsg();
                    }
                }
                Message msg = Message.obtain();
                msg.what = 4;
                msg.obj = errorText;
                sendToHandler(4, msg);
            } else if (rsp.equals("REFRESH_ERROR")) {
                String errorText = appContext.getResources().getString(R.string.refresh_token_error);
                Message msg = Message.obtain();
                msg.what = 4;
                msg.obj = errorText;
                sendToHandler(4, msg);
            } else if (!rsp.equals("SUCCESS") || taskResult == null) {
                String errorText = appContext.getResources().getString(R.string.get_data_error);
                Message msg = Message.obtain();
                msg.what = 4;
                msg.obj = errorText;
                sendToHandler(4, msg);
                super.run();
            } else {
                try {
                    JsonNode root = null;
                    if (taskResult.getRoot() != null) {
                        root = (JsonNode) taskResult.getRoot();
                    }
                    if (root == null) {
                        String errorText = appContext.getResources().getString(R.string.get_data_error);
                        Message msg = Message.obtain();
                        msg.what = 4;
                        msg.obj = errorText;
                        sendToHandler(4, msg);
                        return;
                    }
                    // parseDataNode has already posted message 4 when it returns null, so this
                    // thread only stops.
                    JsonNode dataNode = parseDataNode(root);
                    if (dataNode == null) {
                        return;
                    }
                    String playurl = null;//影片地址
                    // Jackson's findValue searches the whole subtree and returns the first
                    // "playurl" field it finds at any depth.
                    if (dataNode.findValue("playurl") != null) {
                        playurl = dataNode.findValue("playurl").asText();
                    }
                    if (StringUtil.isEmpty(playurl)) {
                        Message msg = Message.obtain();
                        msg.what = 4;
                        msg.obj = "影片地址为空";
                        sendToHandler(4, msg);
                        return;
                    }
                    // The handler turns what 5 into playback. It stores the URL and then starts
                    // the player 200 ms later.
                    Message msg = Message.obtain();
                    msg.what = 5;
                    msg.obj = playurl;
                    sendToHandler(5, msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    String errorText = appContext.getResources().getString(R.string.get_data_error);
                    Message msg = Message.obtain();
                    msg.what = 4;
                    msg.obj = errorText;
                    sendToHandler(4, msg);
                }
                super.run();
            }
        }
    }

    /**
     * Makes two requests. Program info gives the "fdn_code", and the live stream request, sent
     * with the id and that code, gives a list of stream URLs.
     */
    final class LiveStreamLoader extends Thread {
        private String vid = null;

        public LiveStreamLoader(String vid) {
            this.vid = vid;
        }

        @Override
        public final void run() {
            ProgramInfoRequest request = new ProgramInfoRequest(appContext);
            request.setVid(vid);

            taskResult = new TaskResult();
            String rsp = CategoryLoader.request(appContext, request, taskResult);
            // Unlike PlayUrlLoader, this checks only for "SUCCESS". Every other status,
            // "REFRESH_ERROR" included, ends here with the generic data error text, unless the
            // result carries a nonzero code.
            if (!rsp.equals("SUCCESS") || taskResult == null) {
                String errorText = appContext.getResources().getString(R.string.get_data_error);
                if (taskResult != null && taskResult.getErrorCode() != 0) {

                    if (taskResult.getErrorMsg() == null) {
                        errorText = "请求异常";
                    } else {
                        errorText = taskResult.getErrorMsg();
                    }
                }
                Message msg = Message.obtain();
                msg.what = 4;
                msg.obj = errorText;
                sendToHandler(4, msg);
            } else {
                // Declared outside the try so the second request below can use the value parsed
                // inside it.
                String fdnCode = null;
                try {
                    JsonNode root = null;
                    if (taskResult.getRoot() != null) {
                        root = (JsonNode) taskResult.getRoot();
                    }
                    if (root == null) {
                        String errorText = appContext.getResources().getString(R.string.get_data_error);
                        Message msg = Message.obtain();
                        msg.what = 4;
                        msg.obj = errorText;
                        sendToHandler(4, msg);
                        return;
                    }
                    JsonNode dataNode = parseDataNode(root);
                    if (dataNode == null) {
                        return;
                    }
                    if (dataNode.findValue("fdn_code") != null) {
                        fdnCode = dataNode.findValue("fdn_code").asText();
                    }
                    if (StringUtil.isEmpty(fdnCode)) {
                        Message msg = Message.obtain();
                        msg.what = 4;
                        msg.obj = "FDN_CODE为空";
                        sendToHandler(4, msg);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    String errorText = appContext.getResources().getString(R.string.get_data_error);
                    Message msg = Message.obtain();
                    msg.what = 4;
                    msg.obj = errorText;
                    sendToHandler(4, msg);
                    return;
                }

                // A new TaskResult replaces the first one, so the checks below read only the live
                // stream response.
                LiveStreamRequest request2 = new LiveStreamRequest(appContext);
                request2.setParams(vid, fdnCode);
                taskResult = new TaskResult();
                rsp = CategoryLoader.request(appContext, request2, taskResult);
                if (!rsp.equals("SUCCESS") || taskResult == null) {
                    String errorText2 = appContext.getResources().getString(R.string.get_data_error);
                    if (taskResult != null && taskResult.getErrorCode() != 0) {

                        if (taskResult.getErrorMsg() == null) {
                            errorText2 = "请求异常";
                        } else {
                            errorText2 = taskResult.getErrorMsg();
                        }
                    }
                    Message msg = Message.obtain();
                    msg.what = 4;
                    msg.obj = errorText2;
                    sendToHandler(4, msg);
                    return;
                }
                try {
                    JsonNode root = null;
                    if (taskResult.getRoot() != null) {
                        root = (JsonNode) taskResult.getRoot();
                    }
                    if (root == null) {
                        String errorText2 = appContext.getResources().getString(R.string.get_data_error);
                        Message msg = Message.obtain();
                        msg.what = 4;
                        msg.obj = errorText2;
                        sendToHandler(4, msg);
                        return;
                    }
                    JsonNode dataNode = parseDataNode(root);
                    if (dataNode == null) {
                        return;
                    }
                    JsonNode livestreamNode = dataNode.findValue("livestream");
                    // The list must be a non-empty JSON array. A missing field, an object or []
                    // all end with an error message.
                    if (livestreamNode == null || !livestreamNode.isArray() || livestreamNode.size() <= 0) {
                        Message msg = Message.obtain();
                        msg.what = 4;
                        msg.obj = "livestream为空";
                        sendToHandler(4, msg);
                        return;
                    }
                    // Only the first stream is played. For [{"url":"a"},{"url":"b"}] the URL is
                    // "a".
                    JsonNode item = livestreamNode.get(0);
                    String url = null;//影片地址
                    if (item.findValue("url") != null) {
                        url = item.findValue("url").asText();
                    }
                    if (StringUtil.isEmpty(url)) {
                        Message msg = Message.obtain();
                        msg.what = 4;
                        msg.obj = "影片地址为空";
                        sendToHandler(4, msg);
                        return;
                    }
                    LogUtil.log(logTag, url);
                    Message msg = Message.obtain();
                    msg.what = 5;
                    msg.obj = url;
                    sendToHandler(5, msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    String errorText = appContext.getResources().getString(R.string.get_data_error);
                    Message msg = Message.obtain();
                    msg.what = 4;
                    msg.obj = errorText;
                    sendToHandler(4, msg);
                    return;
                }
                super.run();
            }
        }
    }

    /**
     * Checks the common envelope of a response: "code" must be 0 and "data" must be present and
     * not JSON null. On any failure it posts message 4 itself and returns null, so callers only
     * need to return.
     */
    private JsonNode parseDataNode(JsonNode root) {
        JsonNode dataNode = null;
        String errorMsg = null;
        boolean success = false;
        int error_code = -1;
        try {
            dataNode = root.findValue("data");
            // A missing "code" makes findValue return null and the call throws. error_code then
            // stays -1 and the catch gives the parse error text.
            error_code = root.findValue("code").asInt();
            // The reads run in order. If "data" and "code" parse but "error" is missing, the throw
            // comes after error_code is already 0, so the response can still succeed.
            errorMsg = root.findValue("error").asText("接口错误");
        } catch (Exception e1) {
            LogUtil.log("VrPlayerActivity", "getProgramDataNode catch exception:" + e1.getMessage());
            errorMsg = "接口错误,解析异常";
        } finally {
            // The decision sits in finally so it runs both after a clean parse and after a parse
            // exception.
            if (error_code == 0) {
                if (dataNode != null && !dataNode.isNull()) {
                    success = true;
                }
            }
            if (!success) {
                Message msg = Message.obtain();
                msg.what = 4;
                msg.obj = errorMsg;
                sendToHandler(4, msg);
                return null;
            }
        }
        return dataNode;
    }

    /**
     * A null msg is sent as an empty message carrying only what. Once onDestroy has cleared the
     * handler, every post is silently dropped.
     */
    private void sendToHandler(int what, Message msg) {
        if (handler != null) {
            if (msg == null) {
                handler.sendEmptyMessage(what);
            } else {
                handler.sendMessage(msg);
            }
        }
    }

    protected void prepareTopbar() {

    }

    @Override
    public void onStop() {
        LoadingDialog.dismiss();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        //删除handler的消息
        if ((handler != null)) {
            // The null token removes every pending message, including the delayed what 1 and the
            // timed show and hide messages, so none can reach a finished activity.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            result = true;
            // The first press, or any press more than 2 s after the last recorded one, only shows
            // a hint and starts the window. Other keys return false without calling super.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                ToastUtil.show(appContext, "再按一次退出VR播放");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
            }
        }
        return result;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (videoView == null) {
            return;
        }
        // The game rotation vector gives a unit quaternion (x, y, z, w) with no magnetometer. Its
        // events are ignored unless onResume picked this mode.
        if (sensorMode == MODE_ROTATION_VECTOR && event.sensor.getType() == Sensor.TYPE_GAME_ROTATION_VECTOR) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            float w;
            // Some devices send only x, y and z. For a unit quaternion w = sqrt(1 - x² - y² - z²);
            // for example x=0.6 and y=z=0 give w=0.8.
            if (event.values.length > 3) {
                w = event.values[3];
            } else {
                w = (float) Math.sqrt(1.0f - x * x - y * y - z * z);
            }

            // Rotation axis and angle of the quaternion
            float norm = (float) Math.sqrt(1.0f - w * w);
            // norm is sin(theta/2), so dividing by it gives the unit rotation axis. With x=0.6 and
            // w=0.8 this is (1, 0, 0).
            float ux = x / norm;
            float uy = y / norm;
            float uz = z / norm;

            // The quaternion's w is cos(theta/2), so theta = 2·acos(w). For w=0.8 this is about
            // 73.7°.
            double theta = Math.acos(w) * 2.0;

            float[] R = new float[]{0, 0, 0, 0, 0, 0, 0, 0, 0};
            float sin_theta = (float) Math.sin(theta);
            float cos_theta = (float) Math.cos(theta);
            // Rodrigues' rotation formula, written into a row-major 3x3 matrix in the layout that
            // multiplyMatrixVector expects.
            R[0] = cos_theta + (1.0f - cos_theta) * ux * ux;
            R[1] = (1.0f - cos_theta) * ux * uy - uz * sin_theta;
            R[2] = (1.0f - cos_theta) * ux * uz + uy * sin_theta;

            R[3] = (1.0f - cos_theta) * uy * ux + uz * sin_theta;
            R[4] = cos_theta + (1.0f - cos_theta) * uy * uy;
            R[5] = (1.0f - cos_theta) * uy * uz - ux * sin_theta;

            R[6] = (1.0f - cos_theta) * uz * ux - uy * sin_theta;
            R[7] = (1.0f - cos_theta) * uz * uy + ux * sin_theta;
            R[8] = cos_theta + (1.0f - cos_theta) * uz * uz;

            // Rotates a forward vector (0,0,1) and an up vector (0,-1,0) into the device's current
            // orientation. The angles below are read from the two results.
            float[] camera = new float[]{0, 0, 1f};
            float[] up = new float[]{0, -1f, 0};

            multiplyMatrixVector(R, camera);
            multiplyMatrixVector(R, up);

            // The angles are computed first but kept only when the view is muted. The fields and
            // the view stay unchanged otherwise.
            if (videoView.isMuted() == false) { // 未静音状态下不允许陀螺仪调整画面
                return;
            }

            // Elevation is 90° minus the angle between forward and +z. For camera z=1 pitch is 90,
            // and for z=0 it is 0. Heading is atan2(x, y), and roll comes from the up vector's z
            // component.
            pitch = 90 - (float) Math.toDegrees(Math.acos(camera[2]));
            yaw = (float) Math.toDegrees(Math.atan2(camera[0], camera[1]));
            roll = -1f * (float) Math.toDegrees(Math.asin(up[2]));

            // The view's setYaw receives the elevation angle and setPitch receives the heading
            // plus the drag offset. onScroll and toggleMode use the same pairing.
            VideoViewPanorama.setRoll(roll);
            VideoViewPanorama.setYaw(pitch);
            VideoViewPanorama.setPitch(yaw + yawOffset);
        } else if (sensorMode == MODE_GYROSCOPE) {
            if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
                float x = event.values[0];
                float deltaAngle = 0;
                if (lastGyroTimestamp != 0) {
                    // Integrates the x angular rate in rad/s over the gap in nanoseconds. At 0.5
                    // rad/s over 20,000,000 ns this is 0.01 rad, about 0.57°.
                    deltaAngle = (float) Math.toDegrees(x * (event.timestamp - lastGyroTimestamp) / 1000000000.0);
                }

                if (videoView.isMuted()) { // 未静音状态下不允许陀螺仪调整画面
                    yaw -= deltaAngle;
                    VideoViewPanorama.setPitch(yaw + yawOffset);
                }

                // Updated even when the view is not muted, so switching modes later does not add
                // the rotation from the skipped time.
                lastGyroTimestamp = event.timestamp;
            } else if (event.sensor.getType() == Sensor.TYPE_GRAVITY) {
                float x = event.values[0];
                float y = event.values[2];

                if (videoView.isMuted() == false) { // 未静音状态下不允许陀螺仪调整画面
                    return;
                }

                // Elevation is taken from the gravity direction in the device's x/z plane.
                // Values[0]=9.8 and values[2]=0 give 0°, and values[0]=0 with values[2]=9.8 give
                // 90°.
                pitch = (float) Math.toDegrees(Math.atan2(y, x));
                VideoViewPanorama.setYaw(pitch);
            }
        }
    }

    // Multiplies the row-major 3x3 matrix m with the vector v in place
    private static void multiplyMatrixVector(float[] m, float[] v) {
        float x = m[0] * v[0] + m[1] * v[1] + m[2] * v[2];
        float y = m[3] * v[0] + m[4] * v[1] + m[5] * v[2];
        float z = m[6] * v[0] + m[7] * v[1] + m[8] * v[2];

        // The components are written only after all three are computed, because each row reads the
        // old x, y and z of v.
        v[0] = x;
        v[1] = y;
        v[2] = z;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onPause() {
        super.onPause();

        // One call removes every sensor registered in onResume. The timestamp reset makes the
        // first gyroscope sample after resume add no rotation for the paused time.
        sensorManager.unregisterListener(this);
        lastGyroTimestamp = 0;

        // Restores automatic brightness only if onResume switched it off, so a user who chose
        // manual mode keeps it.
        if (BrightnessModeChecker.canWrite(getContentResolver()) && brightnessAdjusted) {
            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        }
        brightnessAdjusted = false;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (sensorManager == null) {
            sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        }
        // registerListener returns false when the registration fails, for example when the device
        // reports no game rotation vector sensor. The gyroscope plus gravity pair is used then.
        if (sensorManager.registerListener((SensorEventListener) this, sensorManager.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR), SensorManager.SENSOR_DELAY_FASTEST) == true) {
            sensorMode = MODE_ROTATION_VECTOR;
        } else {
            sensorMode = MODE_GYROSCOPE;
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE), SensorManager.SENSOR_DELAY_GAME);
            sensorManager.registerListener((SensorEventListener) this, sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY), SensorManager.SENSOR_DELAY_GAME);
        }

        // Both the mode switch and the window brightness are applied only when the system
        // brightness setting can be written.
        if (BrightnessModeChecker.canWrite(getContentResolver())) {
            if (BrightnessModeChecker.isAutoMode(getContentResolver())) {
                brightnessAdjusted = true;
                Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            }

            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // The window brightness ranges from 0 to 1. 0.7 overrides the system level only while
            // this window is shown.
            lp.screenBrightness = 0.7f;
            Log.d("vrplayer", "set  lp.screenBrightness == " + lp.screenBrightness);
            getWindow().setAttributes(lp);
        }
    }

    /**
     * Holds the activity through WeakHandler. Every case first gets the owner, and a null owner
     * means the message is ignored.
     */
    private static final class MessageHandler extends WeakHandler<VrPlayerActivity> {
        public MessageHandler(VrPlayerActivity owner) {
            super(owner);
        }

        @Override
        public final void handleMessage(Message msg) {
            VrPlayerActivity owner = getOwner();
            if (owner != null) {
                switch (msg.what) {
                    // Plays the URL that case 5 stored in the static dataSource, starting at
                    // position 0. Case 5 must therefore run first, and it sends this message.
                    case 1:
                        owner.videoView.setErrorListener(new ErrorHandler(owner));
                        owner.videoView.setPreparedListener(new PreparedListener(owner));

                        ToastUtil.show(appContext, "连接中,请稍后");
                        owner.videoView.play(VideoViewPanorama.dataSource, 0);
                        owner.updateGlassIcon();
                        break;

                    // Shows the controls and schedules the hide. After a tap at time t, a run at
                    // t+10 ms reposts this message 2990 ms later. Once more than 3000 ms have
                    // passed, it sends message 3.
                    case 2:
                        owner.updateGlassIcon();
                        owner.controlLayout.setVisibility(View.VISIBLE);

                        // 如果有效点击, 超过3秒时触发隐藏控件消息
                        if (owner.lastTouchTime == 0) { // 3秒标记失效
                            if (owner.handler != null) {
                                owner.handler.sendEmptyMessage(3);
                            }
                        } else {
                            long timePass = System.currentTimeMillis() - owner.lastTouchTime;
                            if (timePass > owner.CONTROL_HIDE_DELAY) {
                                if (owner.handler != null) {
                                    owner.handler.sendEmptyMessage(3);
                                } // 通知取消
                            } else { // 重新计时
                                if (owner.handler != null) {
                                    // Removing the earlier what 2 first keeps only one pending
                                    // hide check, even after several taps.
                                    owner.handler.removeMessages(2);
                                    owner.handler.sendEmptyMessageDelayed(2, owner.CONTROL_HIDE_DELAY - timePass);
                                }
                            }
                        }
                        break;

                    // Hides the controls, cancels any pending check and clears lastTouchTime, so
                    // the next tap starts a fresh 3-second window.
                    case 3:
                        if (owner.handler != null) {
                            owner.handler.removeMessages(2);
                        }
                        owner.controlLayout.setVisibility(View.GONE);
                        owner.lastTouchTime = 0;
                        break;
                    // Shown for every loader, parse or playback failure. The cast sits in a try so
                    // an object that is not a String still leads to finish().
                    case 4:
                        LoadingDialog.dismiss();
                        String errorText = null;
                        try {
                            if (msg.obj != null)
                                errorText = (String) msg.obj;
                        } catch (Exception e) {
                        }
                        ToastUtil.show(appContext, errorText);
                        owner.finish();
                        break;
                    // Clears the flipped flag before the stored URL is played. The 200 ms delay
                    // lets the loading dialog close before message 1 starts buffering.
                    case 5:
                        //影片参数赋值
                        LoadingDialog.dismiss();
                        VideoViewPanorama.dataSource = (String) msg.obj;
                        VideoViewPanorama.flipped = false;
                        Message msg1 = Message.obtain();
                        msg1.what = 1;
                        if (owner.handler != null) {
                            owner.handler.sendMessageDelayed(msg1, 200); // 开始缓冲
                        }
                        break;
                    default:
                }
            }
        }

    }

    /**
     * The glass icon shows the muted (sensor steered) state. toggleMode and message 1 refresh it.
     */
    final void updateGlassIcon() {
        if (videoView.isMuted()) {
            glassImage.setImageResource(R.drawable.vr_glass2);
        } else {
            glassImage.setImageResource(R.drawable.vr_glass1);
        }
    }

    // Switches the player mode; leaving it resets the view angles and shows the system bars again
    void toggleMode() {
        // The view's muted flag also selects who steers: true lets onSensorChanged move the view,
        // and false leaves it to touch drags.
        boolean muted = !videoView.isMuted();
        videoView.setMuted(muted);
        if (!muted) {
            pitch = 0.0f;
            yaw = 0.0f;
            roll = 0.0f;
            VideoViewPanorama.setYaw(pitch);
            VideoViewPanorama.setPitch(yaw);
            VideoViewPanorama.setRoll(roll);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
            ScreenHelper.update(this);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
            ScreenHelper.update(this);
        }
        updateGlassIcon();
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public final boolean onSingleTapUp(MotionEvent e) {
            // A tap while the controls are hidden shows them and starts the hide timer. A tap
            // while they are shown hides them 200 ms later.
            if (controlLayout.getVisibility() == View.GONE) {
                lastTouchTime = System.currentTimeMillis();
                if (handler != null) {
                    handler.sendEmptyMessage(2);
                }
            } else {
                if (handler != null) {
                    handler.sendEmptyMessageDelayed(3, 200);
                }
                lastTouchTime = 0;
            }
            return true;
        }

        @Override
        public final boolean onDoubleTap(MotionEvent e) {
            return true;
        }

        @Override
        public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (videoView.isMuted()) {
                // In sensor mode a drag only moves the heading offset, 0.15° per pixel. 100 px
                // adds 15°, and % keeps the offset within ±360°. Returning false reports the
                // scroll as unhandled.
                yawOffset += 0.15f * distanceX;
                yawOffset %= 360.0f;

                return false;
            }

            // In touch mode vertical drags change elevation at the same 0.15° per pixel, clamped
            // to ±89.9° so the view never reaches a pole.
            pitch += 0.15f * distanceY;
            if (pitch > 89.9f) {
                pitch = 89.9f;
            } else if (pitch < -89.9f) {
                pitch = -89.9f;
            }

            yaw += 0.15f * distanceX;
            yaw %= 360.0f;

            VideoViewPanorama.setYaw(pitch);
            VideoViewPanorama.setPitch(yaw);

            return true;
        }
    }



    /** A playback error shows a message and closes the player (message 4). */
    private static final class ErrorHandler implements android.media.MediaPlayer.OnErrorListener {
        private final java.lang.ref.WeakReference<VrPlayerActivity> owner;

        ErrorHandler(VrPlayerActivity owner) {
            this.owner = new java.lang.ref.WeakReference<>(owner);
        }

        @Override
        public boolean onError(android.media.MediaPlayer mp, int what, int extra) {
            // The listener holds only a weak reference. If the activity has been collected, the
            // error is dropped.
            VrPlayerActivity activity = owner.get();
            if (activity != null) {
                Message msg = Message.obtain();
                msg.what = 4;
                msg.obj = "播放失败(" + what + "," + extra + ")";
                activity.sendToHandler(4, msg);
            }
            // Returning true tells MediaPlayer the error is handled, so it does not call its
            // completion listener.
            return true;
        }
    }

    /** Once prepared, the video starts and the controls show (message 2). */
    private static final class PreparedListener implements android.media.MediaPlayer.OnPreparedListener {
        private final java.lang.ref.WeakReference<VrPlayerActivity> owner;

        PreparedListener(VrPlayerActivity owner) {
            this.owner = new java.lang.ref.WeakReference<>(owner);
        }

        @Override
        public void onPrepared(android.media.MediaPlayer mp) {
            VrPlayerActivity activity = owner.get();
            if (activity != null && activity.videoView != null) {
                LoadingDialog.dismiss();
                activity.videoView.start();
                // Setting lastTouchTime starts the 3-second window, so message 2 shows the
                // controls and hides them on its own.
                activity.lastTouchTime = System.currentTimeMillis();
                activity.sendToHandler(2, null);
            }
        }
    }
}

/*
 * Plays a panoramic video stream. onCreate reads a vid and a flag from the intent, either as plain
 * extras or from a "json" extra, and shows one or two data-usage dialogs. Only when the user
 * continues does doOnCreate bind the views and start a worker thread that fetches the play URL
 * over HTTP. The thread posts its result through sendMsg to a weakly held handler. On success the
 * handler stores the URL in VideoViewPanorama's static dataSource and posts the player start 200
 * ms later. Sensors registered in onResume feed view angles to the player while its muted flag,
 * used as glass mode, is on; otherwise scroll gestures steer the view. The same handler shows and
 * auto-hides the control panel, and because onDestroy nulls mHandler, every post first checks it.
 */
package com.lanvezo.app.pluginplayer.panorama;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import bestv.commonlibs.BaseActivity;
import bestv.commonlibs.net.HttpClient;
import bestv.commonlibs.net.NetProperties;
import bestv.commonlibs.util.AdTool;
import bestv.commonlibs.util.ModelUtil;
import bestv.commonlibs.util.ToastUtil;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginplayer.cache.info.TokenInfo;
import com.lanvezo.app.pluginplayer.dialog.CommonLiuliangDialog;
import com.lanvezo.app.pluginplayer.dialog.LoadingDialog;
import com.lanvezo.app.pluginplayer.model.VODDetailProgramModel;
import com.lanvezo.app.pluginplayer.model.VideoActivityParam;
import com.lanvezo.app.ienum.NET_STATE;
import com.lanvezo.app.download.NetStateReceiver;
import com.lanvezo.app.panorama.VideoViewPanorama;
import com.lanvezo.app.pluginplayer.panorama.utils.BrightnessTool;
import com.lanvezo.app.pluginplayer.panorama.utils.VrHelper;
import com.lanvezo.app.pluginplayer.unicom.UnicomUtil;
import com.lanvezo.app.pluginplayer.unicom.dialog.UnicomLiuLiangHintDialog;
import bestv.commonlibs.util.LogUtil;
import com.lanvezo.app.pluginplayer.util.StringTool;
import com.google.gson.Gson;
import android.media.MediaPlayer;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;
import com.lanvezo.app.view.WeakHandler;

/**
 * 全景视频播放
 */
@TargetApi(18)
public class VrPlayerActivity extends BaseActivity implements SensorEventListener, NetStateReceiver.NetStateListener {

    /**
     * Message codes handled by VrPlayerHandler. The two URL codes are posted from worker threads;
     * the others are posted from the main thread.
     */
    private static final int MSG_START_PLAYER = 1;
    private static final int MSG_SHOW_CONTROL_LAYOUT = 2;
    private static final int MSG_UNSHOW_CONTROL_LAYOUT = 3;
    private static final int MSG_GET_URL_ERROR = 4;
    private static final int MSG_GET_URL_SUCCESS = 5;

    /**
     * Extra keys that invok writes. onCreate reads them only when the intent has no "json" extra.
     */
    public static final String EXTRA_STRING_VID = "vid";
    public static final String EXTRA_INT_FLAG = "flag";

    /**
     * Log tag. The fetch threads use it to log the vid instead of the full request URL.
     */
    private final String TAG = "VrPlayerActivity";
    /**
     * Set to this instance in onCreate. The toasts and dialogs here use it.
     */
    private Context mContext;

    /**
     * Bound only in doOnCreate, so it stays null until the user accepts the data dialog;
     * onSensorChanged and onNetStateChanged check for that.
     */
    private VideoViewPanorama mPlayer;
    private NetStateReceiver netStateReceiver;
    private RelativeLayout control_layout;
    private ImageView image_vr_glass;
    private SensorManager mSensorManager = null;

    /**
     * Set in onResume only when that call turned automatic brightness off, so onPause turns
     * automatic mode back on only if it was on before.
     */
    private boolean bRecoverAutoBrightness = false;

    /**
     * Current view angles: mFuyangDegree is passed to setPitch, mZhuandongDegree to setYaw and
     * mQingxieDegree to setRoll. mZhuandongDegreeBase is a scroll offset added to the sensor yaw
     * in glass mode.
     */
    private float mFuyangDegree = 0f;
    private float mZhuandongDegree = 0f;
    private float mQingxieDegree = 0f;
    private float mZhuandongDegreeBase = 0f;

    /**
     * Chosen in onResume by whether the game rotation vector sensor could be registered.
     * onSensorChanged uses it so events from the other path are ignored.
     */
    private int sensor_type = VR_SENSOR_TYPE_0;
    private static int VR_SENSOR_TYPE_0 = 0;

    private static int VR_SENSOR_TYPE_1 = 1;
    /**
     * Nanosecond timestamp of the previous gyroscope event. A value of 0 means there is no
     * previous event, so the first event adds no rotation.
     */
    private long mLastTimestampOfGyroscopeValue = 0;

    private String vid = null;
    /**
     * A value of 1 fetches with GetZhiboUrlThread and 2 with GetVrUrlThread. onCreate finishes the
     * activity for any other value.
     */
    private int flag = 1;// 1直播，2点播


    /**
     * show_control_layout_time holds the wall-clock ms of the last showControlLayout call, or 0
     * once the panel has been hidden or a hide was requested.
     */
    private final long SHOWING_CONTROL_LAYOUT_DURATION = 3000;
    private long show_control_layout_time = 0;

    /**
     * Holds the activity only weakly through WeakHandler. When getOwner returns null the activity
     * is gone and the message is dropped.
     */
    private static class VrPlayerHandler extends WeakHandler<VrPlayerActivity> {

        public VrPlayerHandler(VrPlayerActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            VrPlayerActivity activity = getOwner();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case MSG_START_PLAYER:
                    activity.msgStartPlayer();
                    break;
                case MSG_SHOW_CONTROL_LAYOUT:
                    activity.msgShowControlLayout();
                    break;
                case MSG_UNSHOW_CONTROL_LAYOUT:
                    activity.msgUnshowControlLayout();
                    break;
                case MSG_GET_URL_ERROR:
                    // The loading dialog from doOnCreate is closed before the result is acted on.
                    // A failed cast of obj is caught, which leaves info null.
                    LoadingDialog.dismiss();
                    String info = null;
                    try {
                        if (msg.obj != null) {
                            info = (String) msg.obj;
                        }
                    } catch (Exception e) {

                    }
                    activity.msgGetUrlError(info);
                    break;
                case MSG_GET_URL_SUCCESS:
                    LoadingDialog.dismiss();
                    activity.msgGetUrlSuccess(msg);
                    break;
            }
        }
    }

    /**
     * Created with the instance, so posts work from onCreate on. onDestroy clears its queue and
     * sets it to null.
     */
    private Handler mHandler = new VrPlayerHandler(this);

    public VrPlayerActivity() {
        super();
    }

    /**
     * Starts this activity with vid and flag (1 or 2) as extras; the launch itself goes through
     * VrHelper.startVrActivity.
     */
    public static void invok(Context ctx, String vid, int flag) {
        Intent intent = new Intent(ctx, VrPlayerActivity.class);
        intent.putExtra(EXTRA_STRING_VID, vid);
        intent.putExtra(EXTRA_INT_FLAG, flag);
        VrHelper.startVrActivity(intent, ctx);
    }

    /**
     * Shows the first argument if one is passed, otherwise the default tip, then finishes the
     * activity; every URL failure ends here.
     */
    private void msgGetUrlError(String... info) {
        String tip = "加载影片失败";
        if (info != null && info.length > 0) {
            tip = info[0];
        }
        ToastUtil.showToast(mContext, tip);
        finish();
    }

    /**
     * The URL is kept in a static field on VideoViewPanorama, and msgStartPlayer passes it to
     * play. The static flipped flag is reset for each start, and the start itself is posted 200 ms
     * later.
     */
    private void msgGetUrlSuccess(Message msg) {
        VideoViewPanorama.dataSource = (String) msg.obj;
        VideoViewPanorama.flipped = false;
        Message msg1 = Message.obtain();
        msg1.what = MSG_START_PLAYER;
        if (mHandler != null) {
            mHandler.sendMessageDelayed(msg1, 200);
        }
    }

    /**
     * Handles MSG_SHOW_CONTROL_LAYOUT. A time of 0 means a hide was requested meanwhile, so it
     * hides at once. Example: shown at t=1000 and checked at t=2000 gives diff 1000, so it
     * re-posts in 2000 ms. At t=4000 diff is 3000, which is not greater than 3000, so it re-posts
     * with 0 delay and the next check hides the panel.
     */
    private void msgShowControlLayout() {
        updateGlassModeImage();
        control_layout.setVisibility(View.VISIBLE);
        if (show_control_layout_time == 0) {
            if (mHandler != null) {
                mHandler.sendEmptyMessage(MSG_UNSHOW_CONTROL_LAYOUT);
            }
        } else {
            long diff = System.currentTimeMillis() - show_control_layout_time;
            if (diff > SHOWING_CONTROL_LAYOUT_DURATION) {
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(MSG_UNSHOW_CONTROL_LAYOUT);
                }
            } else {
                if (mHandler != null) {
                    mHandler.removeMessages(MSG_SHOW_CONTROL_LAYOUT);
                    // The check re-posts itself for the time that remains, so the panel hides
                    // once 3000 ms have passed.
                    mHandler.sendEmptyMessageDelayed(MSG_SHOW_CONTROL_LAYOUT, SHOWING_CONTROL_LAYOUT_DURATION - diff);
                }
            }
        }
    }

    /**
     * Removes queued show checks first, so none of them can show the panel again after it is
     * hidden, then clears the timestamp.
     */
    private void msgUnshowControlLayout() {
        if (mHandler != null) {
            mHandler.removeMessages(MSG_SHOW_CONTROL_LAYOUT);
        }
        control_layout.setVisibility(View.GONE);
        show_control_layout_time = 0;
    }

    /**
     * The listeners are set before play so that the prepare, error and completion callbacks all
     * reach this activity. On prepare, the angles already collected from sensors or scrolling are
     * pushed to the view. The glass button becomes clickable only at that point.
     */
    private void msgStartPlayer() {
        mPlayer.setPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer arg0) {
                LoadingDialog.dismiss();
                VideoViewPanorama.setRoll(mQingxieDegree);
                VideoViewPanorama.setPitch(mFuyangDegree);
                VideoViewPanorama.setYaw(mZhuandongDegree);
                ToastUtil.showToast(mContext, "连接成功");
                image_vr_glass.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        switchGlassMode();
                        // After the mode switch the panel hides through the 200 ms delayed path.
                        unshowControlLayout();
                    }
                });
                showControlLayout();
            }
        });

        mPlayer.setErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int type, int arg1) {
                LoadingDialog.dismiss();
                // Only an error of type 1 shows a toast; other types only close the loading
                // dialog.
                if (type == 1) {
                    ToastUtil.showToast(mContext, "连接错误");
                }
                return false;
            }
        });

        mPlayer.setCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                // Reaching the end of the stream closes the activity.
                finish();
            }
        });

        // The toast appears before play is called, while the stream is still connecting.
        ToastUtil.showToast(mContext, "连接中,请稍后");
        mPlayer.play(VideoViewPanorama.dataSource, 0);
        updateGlassModeImage();
    }

    /**
     * Only MOBILE_CONNECTED has an effect: playback pauses and a dialog asks the user, continue
     * resumes with start and cancel finishes.
     */
    @Override
    public void onNetStateChanged(NET_STATE state) {
        switch (state) {
            case MOBILE_CONNECTED:
                if (mPlayer == null) {
                    return;
                }
                mPlayer.pause();
                UnicomLiuLiangHintDialog.IDialogResult iDialogResult = new UnicomLiuLiangHintDialog.IDialogResult() {

                    @Override
                    public void onContinue() {
                        mPlayer.start();
                    }

                    @Override
                    public void onCancel() {
                        finish();
                    }
                };
                // The dialog text depends on the two UnicomUtil checks; the callbacks are the same
                // in both branches.
                if (UnicomUtil.getInstance().isWoOpen() && UnicomUtil.getInstance().isUnicomAuthMianliu()) {
                    UnicomLiuLiangHintDialog.getInstance(mContext, iDialogResult).show(R.string.unicom_liuliang_hint_info_vr);

                } else {
                    UnicomLiuLiangHintDialog.getInstance(mContext, iDialogResult)
                            .show(R.string.vrplay_liuliang_hint);
                }
                break;
            default:
                break;
        }
    }

    /**
     * requestWindowFeature and the pixel format come before super.onCreate and setContentView,
     * because window features must be requested before content is added.
     */
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFormat(PixelFormat.RGBA_8888);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vr_player);
        mContext = this;
        Intent localIntent = getIntent();
        // There are two ways in: a "json" extra parsed into VideoActivityParam, or the vid and
        // flag extras from invok, used only when "json" is absent.
        String json = localIntent.getStringExtra("json");
        if (json == null && localIntent.hasExtra(EXTRA_STRING_VID)) {
            vid = localIntent.getStringExtra(EXTRA_STRING_VID);
            flag = localIntent.getIntExtra(EXTRA_INT_FLAG, flag);
        } else {
            VideoActivityParam agrs = ModelUtil.getModel(json, VideoActivityParam.class);
            if (agrs == null || StringTool.isEmpty(agrs.getPlay_id())) {//没有获取到视频id，不播放直接返回
                ToastUtil.showToast(mContext,"影片ID为空");
                finish();
                return;
            }
            vid = agrs.getPlay_id();
            flag = agrs.getPlay_flag();
        }
        // A shared check for both paths. An empty vid, or a flag other than 1 or 2, stops here
        // before any dialog is shown.
        if (com.lanvezo.app.pluginplayer.util.StringTool.isEmpty(vid)
                || (flag != 1 && flag != 2)) {
            ToastUtil.showToast(mContext,"影片ID为空");
            finish();
            return;
        }

        // When UnicomUtil asks for it, a UnicomLiuLiangHintDialog comes first and
        // CommonLiuliangDialog follows its continue. doOnCreate runs only after the last continue,
        // and any cancel finishes the activity.
        if (UnicomUtil.getInstance().isShowUnicomLiuliangNotIncludeHint()) {
            UnicomLiuLiangHintDialog.getInstance(mContext, new UnicomLiuLiangHintDialog.IDialogResult() {

                @Override
                public void onContinue() {
                    CommonLiuliangDialog.getInstance(mContext, new CommonLiuliangDialog.IDialogResult() {

                        @Override
                        public void onContinue() {
                            doOnCreate();
                        }

                        @Override
                        public void onCancel() {
                            finish();
                        }
                    }).show();
                }

                @Override
                public void onCancel() {
                    finish();
                }
            }).show(R.string.unicom_liuliang_hint_info_vr);
        } else {
            CommonLiuliangDialog.getInstance(mContext, new CommonLiuliangDialog.IDialogResult() {

                @Override
                public void onContinue() {
                    doOnCreate();
                }

                @Override
                public void onCancel() {
                    finish();
                }
            }).show();
        }
    }

    /**
     * Views are bound and the fetch is started here, not in onCreate, so nothing loads before the
     * user agrees. The network receiver is registered after the thread starts, and onDestroy
     * unregisters it only when it is non-null.
     */
    private void doOnCreate() {
        control_layout = (RelativeLayout) findViewById(R.id.control_layout);
        image_vr_glass = (ImageView) findViewById(R.id.image_vr_glass);
        mPlayer = (VideoViewPanorama) findViewById(R.id.videoView1);
        mPlayer.setGestureListener(new MyGestureListener());
        switch (flag) {
            case 1:
                LoadingDialog.show(mContext);
                new GetZhiboUrlThread(vid).start();
                break;
            case 2:
                LoadingDialog.show(mContext);
                new GetVrUrlThread(vid).start();
                break;
            default:
                finish();
                return;
        }
        netStateReceiver = new NetStateReceiver();
        netStateReceiver.setListener(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netStateReceiver, filter);
    }

    /**
     * Landscape is requested before super.onResume. The sensors are registered on each resume and
     * unregistered in onPause.
     */
    public void onResume() {
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        super.onResume();
        if (mSensorManager == null) {
            mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        }

        // Prefer the game rotation vector; fall back to gyroscope + gravity
        if (mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR),
                SensorManager.SENSOR_DELAY_FASTEST)) {
            // registerListener returns false when the sensor cannot be registered, for example
            // when getDefaultSensor found none. In that case the gyroscope and gravity pair is
            // used instead.
            sensor_type = VR_SENSOR_TYPE_0;
        } else {
            sensor_type = VR_SENSOR_TYPE_1;
            mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE),
                    SensorManager.SENSOR_DELAY_GAME);
            mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY),
                    SensorManager.SENSOR_DELAY_GAME);
        }

        // Brightness is fixed at 0.7 while the activity is visible. Automatic mode is switched off
        // first and remembered so onPause can restore it.
        if (BrightnessTool.isBrightnessSettingAvailable(getContentResolver())) {
            if (BrightnessTool.isAutoBrightness(getContentResolver())) {
                bRecoverAutoBrightness = true;
                BrightnessTool.stopAutoBrightness(this);
            }
            BrightnessTool.setBrightness(this, 0.7f);
        }
    }

    /**
     * The gyroscope timestamp is cleared so the time spent paused is not taken as rotation when
     * events resume.
     */
    public void onPause() {
        super.onPause();
        mSensorManager.unregisterListener(this);
        mLastTimestampOfGyroscopeValue = 0;
        if (BrightnessTool.isBrightnessSettingAvailable(getContentResolver())) {
            if (bRecoverAutoBrightness) {
                BrightnessTool.startAutoBrightness(this);
                bRecoverAutoBrightness = false;
            }
        }
    }

    @Override
    public void onStop() {
        // The static loading dialog is closed once the activity stops being visible.
        LoadingDialog.dismiss();
        super.onStop();
    }

    /**
     * The listener is detached before the receiver is unregistered. The handler queue is cleared
     * and the field nulled, so delayed posts and later sendMsg calls from worker threads do
     * nothing.
     */
    public void onDestroy() {
        if (netStateReceiver != null) {
            netStateReceiver.setListener(null);
            unregisterReceiver(netStateReceiver);
            netStateReceiver = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroy();
    }

    /**
     * Time of the last back press that showed the exit hint; 0 before any press.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Example: a press at t=10000 shows the hint and a press at t=11500 (gap 1500 ≤ 2000)
        // finishes; a press at t=12500 instead would show the hint again. Other keys return false
        // without being handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUtil.showToast(mContext, "再按一次退出VR播放");
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return false;
    }

    // -------------------------------sensor
    // begin------------------------------------
    @Override
    public void onAccuracyChanged(Sensor arg0, int arg1) {

    }

    /**
     * There are two sensor paths, chosen by sensor_type. In both, angles change only while isMuted
     * (glass mode) is true; otherwise scroll gestures own the angles.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (mPlayer == null) {
            return;
        }
        if (sensor_type == VR_SENSOR_TYPE_0 && event.sensor.getType() == Sensor.TYPE_GAME_ROTATION_VECTOR) {
            // The rotation vector is a unit quaternion (x, y, z, w). When values[3] is missing, w
            // comes from the unit length. The axis is xyz divided by sin(angle/2), and angle is
            // 2·acos(w); for example, w=0.7071 gives an angle of 90° and rsin 0.7071.
            float rx = event.values[0];
            float ry = event.values[1];
            float rz = event.values[2];

            float rcos = 0.0f;
            if (event.values.length > 3) {
                rcos = event.values[3];
            } else {
                rcos = (float) Math.sqrt(1 - rx * rx - ry * ry - rz * rz);
            }
            float rsin = (float) Math.sqrt(1 - rcos * rcos);
            double angle = 2 * Math.acos(rcos);
            // The device's z axis (0,0,1) and negative y axis (0,-1,0) are rotated by the matrix
            // into the world frame.
            float matrix[] = {0, 0, 0, 0, 0, 0, 0, 0, 0};
            rotationVector2Matrix(rx / rsin, ry / rsin, rz / rsin, angle, matrix);

            float a[] = {0, 0, 1};
            float b[] = {0, -1, 0};
            mul3(matrix, a);
            mul3(matrix, b);

            if (mPlayer.isMuted()) {
                // Pitch comes from the tilt of the rotated z axis: a[2]=1 gives 90 and a[2]=0
                // gives 0. Yaw comes from its horizontal components and roll from the vertical
                // part of b. The scroll offset mZhuandongDegreeBase is added to the yaw.
                mFuyangDegree = 90 - (float) Math.toDegrees(Math.acos(a[2]));
                mZhuandongDegree = (float) Math.toDegrees(Math.atan2(a[0], a[1]));
                mQingxieDegree = -(float) Math.toDegrees(Math.asin(b[2]));

                VideoViewPanorama.setRoll(mQingxieDegree);
                VideoViewPanorama.setPitch(mFuyangDegree);
                VideoViewPanorama.setYaw(mZhuandongDegree + mZhuandongDegreeBase);
            }
        } else if (sensor_type == VR_SENSOR_TYPE_1) {
            if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
                float yaw = 0;
                // values[0] in rad/s times the gap in ns divided by 1E9 gives radians, converted
                // to degrees. Example: 0.5 rad/s over 20,000,000 ns is 0.01 rad, about 0.573°,
                // which is subtracted from the yaw.
                float gz = event.values[0];
                if (mLastTimestampOfGyroscopeValue != 0) {
                    yaw = (float) Math.toDegrees(gz * (event.timestamp - mLastTimestampOfGyroscopeValue) / 1E9);
                }

                if (mPlayer.isMuted()) {
                    mZhuandongDegree -= yaw;
                    VideoViewPanorama.setYaw(mZhuandongDegree + mZhuandongDegreeBase);
                }

                mLastTimestampOfGyroscopeValue = event.timestamp;
            } else if (event.sensor.getType() == Sensor.TYPE_GRAVITY) {
                // The gravity path sets pitch only, as atan2(values[2], values[0]): (9.81 on
                // values[0], 0 on values[2]) gives 0°, and (0, 9.81) gives 90°. Roll is not
                // updated on this path.
                float gy = event.values[0];
                float gx = event.values[2];
                if (mPlayer.isMuted()) {
                    mFuyangDegree = (float) Math.toDegrees(Math.atan2(gx, gy));
                    VideoViewPanorama.setPitch(mFuyangDegree);
                }
            }
        }

    }

    /**
     * Handed to the player in doOnCreate; it turns taps and drags into panel toggles and view
     * angles.
     */
    private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent ev) {
            // A tap toggles the panel: shown only if it is currently GONE, otherwise the delayed
            // hide is requested.
            if (control_layout.getVisibility() == View.GONE) {
                showControlLayout();
            } else {
                unshowControlLayout();
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent ev) {
            // Double taps are consumed and do nothing.
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // In glass mode a drag only shifts the yaw offset by 0.15° per pixel, which takes
            // effect at the next sensor event, and returns false. Otherwise it moves pitch and yaw
            // directly; for example, distanceY 100 adds 15°, with pitch clamped to ±89.9. Java's %
            // keeps the sign, so yaw stays within (-360, 360).
            if (mPlayer.isMuted()) {
                mZhuandongDegreeBase += distanceX * 0.15f;
                mZhuandongDegreeBase %= 360;
                return false;
            }
            mFuyangDegree += distanceY * 0.15f;
            if (mFuyangDegree > 89.9f) {
                mFuyangDegree = 89.9f;
            } else if (mFuyangDegree < -89.9f) {
                mFuyangDegree = -89.9f;
            }
            mZhuandongDegree += distanceX * 0.15f;
            mZhuandongDegree %= 360;
            VideoViewPanorama.setPitch(mFuyangDegree);
            VideoViewPanorama.setYaw(mZhuandongDegree);
            return true;
        }
    }

    /**
     * Builds the axis-angle rotation matrix into 9 floats in row-major order, with the axis
     * expected at unit length. Example: axis (0,0,1) at 90° gives rows [0,-1,0], [1,0,0], [0,0,1].
     */
    public static void rotationVector2Matrix(float ax, float ay, float az, double angle, float matrix[]) {
        float s = (float) Math.sin(angle);
        float c = (float) Math.cos(angle);
        float c2 = 1 - c;
        matrix[0] = c2 * ax * ax + c;
        matrix[1] = c2 * ax * ay - az * s;
        matrix[2] = c2 * ax * az + ay * s;
        matrix[3] = c2 * ay * ax + az * s;
        matrix[4] = c2 * ay * ay + c;
        matrix[5] = c2 * ay * az - s * ax;
        matrix[6] = ax * c2 * az - ay * s;
        matrix[7] = ay * c2 * az + s * ax;
        matrix[8] = c + c2 * az * az;
    }

    /**
     * Multiplies in place. x, y and z are computed into temporaries first, so data[0] is not
     * overwritten before y and z are computed.
     */
    public static void mul3(float matrix[], float data[]) {
        float x = matrix[0] * data[0] + matrix[1] * data[1] + matrix[2] * data[2];
        float y = matrix[3] * data[0] + matrix[4] * data[1] + matrix[5] * data[2];
        float z = matrix[6] * data[0] + matrix[7] * data[1] + matrix[8] * data[2];
        data[0] = x;
        data[1] = y;
        data[2] = z;
    }

    // -------------------------------get url
    // thread------------------------------------
    class GetVrUrlThread extends Thread {

        private String vid = null;

        public GetVrUrlThread(String vid) {
            super();
            this.vid = vid;
        }

        /**
         * Makes two requests: program_detail supplies fdn_code, then video_rate with that code
         * supplies the first livestream url. Each failure posts MSG_GET_URL_ERROR with a tip, and
         * the outer catch turns network or parse exceptions into the generic tip.
         */
        @Override
        public void run() {
            try {
                StringBuilder sb = new StringBuilder(NetProperties.BASE_URL);
                sb.append("/video/program_detail" + "?app=android" + "&vid=" + vid + "&token=" + TokenInfo.getToken());
                // matchId is appended only when mMatchId is non-empty.
                if (!StringTool.isEmpty(mMatchId)) {
                    sb.append("&matchId=");
                    sb.append(mMatchId);
                }
                // When getFinalMianLiuInfo returns an array, its first two entries go out as phone
                // and type.
                if (UnicomUtil.getInstance().getFinalMianLiuInfo() != null) {
                    String arg[] = UnicomUtil.getInstance().getFinalMianLiuInfo();
                    sb.append("&phone=");
                    sb.append(arg[0]);
                    sb.append("&type=");
                    sb.append(arg[1]);
                }

                // The ad parameters from AdTool are appended after a separating "&".
                sb.append("&");
                sb.append(AdTool.getAdParams(VrPlayerActivity.this));

                // the URL carries the token, so only the vid is logged
                LogUtil.d(TAG, "program_detail:" + vid);

                Request request = new Request.Builder().url(sb.toString()).get().build();
                String reJson = HttpClient.getOkHttpClient().newCall(request).execute().body().string();
                if (reJson == null) {
                    Message msg = Message.obtain();
                    msg.what = MSG_GET_URL_ERROR;
                    msg.obj = "获取数据失败";
                    sendMsg(MSG_GET_URL_ERROR, msg);
                    return;
                }
                VODDetailProgramModel model = null;
                Gson gson = new Gson();
                model = gson.fromJson(reJson, VODDetailProgramModel.class);
                if (model == null || model.getData() == null) {
                    Message msg = Message.obtain();
                    msg.what = MSG_GET_URL_ERROR;
                    msg.obj = "获取数据失败";
                    sendMsg(MSG_GET_URL_ERROR, msg);
                    return;
                }

                String fanResCode = null;
                try {
                    fanResCode = model.getData().getFdn_code();
                    // The literal string "null" is treated the same as an empty fdn_code.
                    if (com.lanvezo.app.pluginplayer.util.StringTool.isEmpty(fanResCode) || "null".equals(fanResCode)) {
                        Message msg = Message.obtain();
                        msg.what = MSG_GET_URL_ERROR;
                        msg.obj = "FDN_CODE为空";
                        sendMsg(MSG_GET_URL_ERROR, msg);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Message msg = Message.obtain();
                    msg.what = MSG_GET_URL_ERROR;
                    msg.obj = "获取数据失败";
                    sendMsg(MSG_GET_URL_ERROR, msg);
                    return;
                }

                sb = new StringBuilder(NetProperties.BASE_URL + "/video/video_rate");
                sb.append("?fdn_code=");
                sb.append(fanResCode);
                sb.append("&vid=");
                sb.append(vid);
                sb.append("&token=");
                sb.append(TokenInfo.getToken());

                if (UnicomUtil.getInstance().getFinalMianLiuInfo() != null) {
                    String arg[] = UnicomUtil.getInstance().getFinalMianLiuInfo();
                    sb.append("&phone=");
                    sb.append(arg[0]);
                    sb.append("&type=");
                    sb.append(arg[1]);
                }

                if (!com.lanvezo.app.pluginplayer.util.StringTool.isEmpty(mMatchId)) {
                    sb.append("&matchId=");
                    sb.append(mMatchId);
                }
                LogUtil.d(TAG, "video_rate:" + vid);
                request = new Request.Builder().url(sb.toString()).get().build();
                reJson = HttpClient.getOkHttpClient().newCall(request).execute().body().string();
                if (TextUtils.isEmpty(reJson)) {
                    Message msg = Message.obtain();
                    msg.what = MSG_GET_URL_ERROR;
                    msg.obj = "获取数据失败";
                    sendMsg(MSG_GET_URL_ERROR, msg);
                    return;
                }
                JSONObject reObj = new JSONObject(reJson);
                int code = -1;
                // A missing code stays -1 and counts as a failure. The server's "error" text is
                // shown when that key exists; if it exists but is empty, the fixed fallback tip is
                // used.
                if (reObj.has("code")) {
                    code = reObj.optInt("code", -1);
                }

                if (code != 0) {
                    String tipsInfo = "获取数据失败";
                    if (reObj.has("error")) {
                        tipsInfo = reObj.optString("error", "");
                        if (TextUtils.isEmpty(tipsInfo)) {
                            tipsInfo = "请求异常";
                        }
                    }

                    Message msg = Message.obtain();
                    msg.what = MSG_GET_URL_ERROR;
                    msg.obj = tipsInfo;
                    sendMsg(MSG_GET_URL_ERROR, msg);
                    return;
                }

                JSONObject dataObj = null;
                try {
                    dataObj = reObj.optJSONObject("data");
                    if (dataObj == null) {
                        Message msg = Message.obtain();
                        msg.what = MSG_GET_URL_ERROR;
                        msg.obj = "获取数据失败";
                        sendMsg(MSG_GET_URL_ERROR, msg);
                        return;
                    }
                    JSONArray livestream = dataObj.optJSONArray("livestream");
                    if (livestream == null || livestream.length() < 1) {
                        Message msg = Message.obtain();
                        msg.what = MSG_GET_URL_ERROR;
                        msg.obj = "livestream为空";
                        sendMsg(MSG_GET_URL_ERROR, msg);
                        return;
                    }
                    // Only the first livestream entry is used, even when there are more.
                    String url = livestream.getJSONObject(0).optString("url");
                    if (com.lanvezo.app.pluginplayer.util.StringTool.isEmpty(url) || "null".equals(url)) {
                        Message msg = Message.obtain();
                        msg.what = MSG_GET_URL_ERROR;
                        msg.obj = "影片地址为空";
                        sendMsg(MSG_GET_URL_ERROR, msg);
                        return;
                    }

                    LogUtil.e(TAG, "播放地址：" + url);

                    Message msg = Message.obtain();
                    msg.what = MSG_GET_URL_SUCCESS;
                    msg.obj = url;
                    sendMsg(MSG_GET_URL_SUCCESS, msg);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    Message msg = Message.obtain();
                    msg.what = MSG_GET_URL_ERROR;
                    msg.obj = "获取数据失败";
                    sendMsg(MSG_GET_URL_ERROR, msg);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Message msg = Message.obtain();
                msg.what = MSG_GET_URL_ERROR;
                msg.obj = "获取数据失败";
                sendMsg(MSG_GET_URL_ERROR, msg);
            }
        }
    }

    /**
     * Empty by default; the fetch threads append matchId only when it is non-empty.
     */
    private String mMatchId = "";

    // -------------------------------get url
    // thread------------------------------------
    class GetZhiboUrlThread extends Thread {

        private String tid = null;

        public GetZhiboUrlThread(String tid) {
            super();
            this.tid = tid;
        }

        /**
         * Makes one live_rate request keyed by tid. Here the second getFinalMianLiuInfo entry is
         * sent as code, where GetVrUrlThread sends it as type.
         */
        @Override
        public void run() {
            Request request = null;
            String reJson = null;
            try {
                StringBuilder sb = new StringBuilder(NetProperties.BASE_URL + "/video/live_rate?app=");
                sb.append("&token=");
                sb.append(TokenInfo.getToken());
                sb.append("&tid=");
                sb.append(tid);
                if (!com.lanvezo.app.pluginplayer.util.StringTool.isEmpty(mMatchId)) {
                    sb.append("&matchId=");
                    sb.append(mMatchId);
                }

                if (UnicomUtil.getInstance().getFinalMianLiuInfo() != null) {
                    String arg[] = UnicomUtil.getInstance().getFinalMianLiuInfo();
                    sb.append("&phone=");
                    sb.append(arg[0]);
                    sb.append("&code=");
                    sb.append(arg[1]);
                }

                request = new Request.Builder().url(sb.toString()).get().build();
                reJson = HttpClient.getOkHttpClient().newCall(request).execute().body().string();
                LogUtil.d(TAG, "liverate:" + reJson);
                if (TextUtils.isEmpty(reJson)) {
                    Message msg = Message.obtain();
                    msg.what = MSG_GET_URL_ERROR;
                    msg.obj = "获取数据失败";
                    sendMsg(MSG_GET_URL_ERROR, msg);
                    return;
                }

                JSONObject object = new JSONObject(reJson);
                // optInt returns 0 when "code" is missing, so here a missing code counts as
                // success, unlike the -1 default in GetVrUrlThread. A non-zero code posts the
                // server's "error" text.
                int rcode = object.optInt("code");
                if (rcode != 0) {
                    String error = object.optString("error");
                    Message msg = Message.obtain();
                    msg.what = MSG_GET_URL_ERROR;
                    msg.obj = error;
                    sendMsg(MSG_GET_URL_ERROR, msg);
                    return;
                }
                JSONArray data = object.optJSONArray("data");
                if (data == null || data.length() == 0) {
                    Message msg = Message.obtain();
                    msg.what = MSG_GET_URL_ERROR;
                    msg.obj = "获取数据失败";
                    sendMsg(MSG_GET_URL_ERROR, msg);
                    return;
                }

                String playUrl = "";
                // Stops at the first entry with a non-empty "live"; if all entries are empty,
                // playUrl keeps the last entry's empty value and the check below reports an error.
                for (int i = 0; i < data.length(); i++) {
                    JSONObject livestream = data.getJSONObject(i);
                    playUrl = livestream.optString("live");
                    if (!TextUtils.isEmpty(playUrl)) {
                        break;
                    }
                }

                if (TextUtils.isEmpty(playUrl)) {
                    Message msg = Message.obtain();
                    msg.what = MSG_GET_URL_ERROR;
                    msg.obj = "获取数据失败";
                    sendMsg(MSG_GET_URL_ERROR, msg);
                    return;
                }
                if (com.lanvezo.app.pluginplayer.util.StringTool.isEmpty(playUrl)) {
                    Message msg = Message.obtain();
                    msg.what = MSG_GET_URL_ERROR;
                    msg.obj = "影片地址为空";
                    sendMsg(MSG_GET_URL_ERROR, msg);
                    return;
                }
                Message msg = Message.obtain();
                msg.what = MSG_GET_URL_SUCCESS;
                msg.obj = playUrl;
                sendMsg(MSG_GET_URL_SUCCESS, msg);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                Message msg = Message.obtain();
                msg.what = MSG_GET_URL_ERROR;
                msg.obj = "获取数据失败";
                sendMsg(MSG_GET_URL_ERROR, msg);
            }
        }
    }

    // --------------------------------common methods------------------------------------

    private void sendMsg(int what, Message msg) {
        // mHandler is read once into a local, so the null check and the send use the same
        // reference even if onDestroy nulls the field meanwhile. what is used only when msg is
        // null.
        Handler handler = mHandler;
        if (handler == null) {
            return;
        }
        if (msg == null) {
            handler.sendEmptyMessage(what);
        } else {
            handler.sendMessage(msg);
        }
    }

    /**
     * The time is recorded before posting, so msgShowControlLayout can count the 3000 ms display
     * from this moment.
     */
    private void showControlLayout() {
        show_control_layout_time = System.currentTimeMillis();
        if (mHandler != null) {
            mHandler.sendEmptyMessage(MSG_SHOW_CONTROL_LAYOUT);
        }
    }

    /**
     * The hide is posted 200 ms later, but the timestamp is cleared at once, so a show check that
     * runs sooner hides the panel right away.
     */
    private void unshowControlLayout() {
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(MSG_UNSHOW_CONTROL_LAYOUT, 200);
        }
        show_control_layout_time = 0;
    }

    /**
     * isMuted is read as glass mode: vr_glass2 is shown while it is on, vr_glass1 otherwise.
     */
    private void updateGlassModeImage() {
        if (mPlayer.isMuted()) {
            image_vr_glass.setImageResource(R.drawable.vr_glass2);
        } else {
            image_vr_glass.setImageResource(R.drawable.vr_glass1);
        }
    }

    @TargetApi(19)
    private void switchGlassMode() {
        // Flips the muted flag used as glass mode. Leaving glass mode resets all three angles to 0
        // and makes the system UI visible again; entering it hides the navigation bar in immersive
        // mode. Both branches call VrHelper.fullScreen(this, true).
        boolean glassMode = !mPlayer.isMuted();
        mPlayer.setMuted(glassMode);
        if (!glassMode) {
            mFuyangDegree = 0;
            mZhuandongDegree = 0;
            mQingxieDegree = 0;
            VideoViewPanorama.setPitch(mFuyangDegree);
            VideoViewPanorama.setYaw(mZhuandongDegree);
            VideoViewPanorama.setRoll(mQingxieDegree);
            if (Build.VERSION.SDK_INT >= 19) {
                // 4.4取消沉浸式 显示状态栏
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
            VrHelper.fullScreen(this, true);
        } else {
            // 设置全屏
            if (Build.VERSION.SDK_INT >= 19) {
                // 隐藏navigation bar + 沉浸式
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE);
            }
            VrHelper.fullScreen(this, true);
        }

        updateGlassModeImage();
    }


    /**
     * Returns an empty page name.
     */
    public String getPageName() {
        return "";
    }
}

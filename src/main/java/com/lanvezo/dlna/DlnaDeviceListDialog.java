/*
 * Shows a dialog that finds UPnP MediaRenderer devices on the local network and sends a media URL
 * to the one the user taps. A single instance, made by getInstance, binds CustomUpnpService. Once
 * the service is bound, a registry listener turns renderer arrivals and removals into messages for
 * WeakHandler, and WeakHandler updates the device list on its own thread. Tapping a device runs
 * SetAVTransportURI and, when that succeeds, Play. The results come back as handler messages that
 * update the adapter's selection state, show toasts and notify the IDlnaCallback. exitDlna sends
 * Stop to the last chosen renderer, and release unbinds the service and clears the single
 * instance.
 */
package com.lanvezo.dlna;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvezo.app.R;
import com.lanvezo.dlna.callback.IDlnaCallback;
import com.lanvezo.dlna.model.DeviceDisplay;

import java.lang.ref.WeakReference;

import org.fourthline.cling.android.AndroidUpnpService;
import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.DeviceType;
import org.fourthline.cling.model.types.ServiceType;
import org.fourthline.cling.model.types.UDADeviceType;
import org.fourthline.cling.model.types.UDAServiceType;
import org.fourthline.cling.registry.DefaultRegistryListener;
import org.fourthline.cling.registry.Registry;
import org.fourthline.cling.support.avtransport.callback.Play;
import org.fourthline.cling.support.avtransport.callback.SetAVTransportURI;
import org.fourthline.cling.support.avtransport.callback.Stop;

public class DlnaDeviceListDialog extends Dialog implements DialogInterface.OnDismissListener, AdapterView.OnItemClickListener {
    private String TAG = getClass().getSimpleName();

    /**
     * Used twice: as the search window in milliseconds and as the handler message code that ends a
     * search. Its value of 3000 does not clash with the message codes 3001 to 3007 below.
     */
    private static final int SEARCH_TIME_OUT = 3000;
    /**
     * Speed string for the AVTransport Play action, where "1" means normal speed.
     */
    private static final String PLAY_SPEED = "1";
    /**
     * Written only by getInstance and cleared by release. It keeps the Activity from the first
     * call until release runs.
     */
    private static DlnaDeviceListDialog instance;
    /**
     * A single listener object, so release removes exactly the one that onServiceConnected added.
     */
    private RegistryListener registryListener = new RegistryListener();

    // DLNA service
    private AndroidUpnpService upnpService;
    // Device Type
    private DeviceType dmrDeviceType = new UDADeviceType("MediaRenderer");

    private ListView mLvDlnaDevices;
    private RelativeLayout mRlDlnaDeviceRefresh;
    private RelativeLayout mRlDlnaSuggestion;
    private Button mBtnDlnaSearchDevices;
    private ImageView mIvDlnaDeviceRefresh;
    private DeviceAdapter mDeviceAdapter;
    private Animation mAnimDlnaDeviceRefresh;
    private TextView mTvDlnaTitle;

    // 默认播放地址
    private String mUrl = "http://devimages.apple.com/iphone/samples/bipbop/bipbopall.m3u8";
    /**
     * True from the start of a search until its timeout. While it is false, device-added messages
     * are dropped.
     */
    private volatile boolean isSearching = false;

    private static final int MSG_DLNA_STARTED_SEARCH = 3001;
    private static final int MSG_DLNA_DEVICE_ADDED = 3002;
    private static final int MSG_DLNA_DEVICE_REMOVED = 3003;
    private static final int MSG_DLNA_DEVICE_START_CONNECT = 3004;
    private static final int MSG_DLNA_DEVICE_CONNECT_SUCCESS = 3005;
    private static final int MSG_DLNA_DEVICE_CONNECT_FAILED = 3006;
    private static final int MSG_DLNA_DEVICE_STOPED = 3007;
    /**
     * Created in a field initializer with Handler's no-argument constructor, so it runs messages
     * on the Looper of the thread that constructs the dialog. Every UI change caused by a Cling
     * callback goes through it.
     */
    private final WeakHandler mHandler = new WeakHandler(this);

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast works only if CustomUpnpService returns a binder that implements
            // AndroidUpnpService.
            upnpService = (AndroidUpnpService) service;
            upnpService.getRegistry().addListener(registryListener);
            // This starts the first search as soon as the service is bound, without a user tap.
            // If the views do not exist yet, initViews starts it instead.
            if (mBtnDlnaSearchDevices != null) {
                mBtnDlnaSearchDevices.performClick();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Until the service binds again, presses of the search button return early.
            upnpService = null;
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mUrl = getmUrl();
        // A null or empty URL fails before any device is looked at.
        if (TextUtils.isEmpty(mUrl)) {
            Message msg = Message.obtain();
            msg.what = MSG_DLNA_DEVICE_CONNECT_FAILED;
            msg.obj = "播放链接为空";
            mHandler.sendMessage(msg);
            return;
        }

        // This is posted before the device is checked. A device that then fails the check still
        // shows the connecting toast, followed by the failure toast.
        mHandler.sendEmptyMessage(MSG_DLNA_DEVICE_START_CONNECT);
        // deviceDisplay, device and avtService are stored in fields so the handler can mark this
        // row and exitDlna can later send Stop to the same service.
        deviceDisplay = (DeviceDisplay) parent.getItemAtPosition(position);
        device = deviceDisplay.getDevice();
        avtService = device.findService(AV_TRANSPORT_SERVICE);

        // The renderer must be fully hydrated, must have details with a friendly name, and must
        // expose an AVTransport service before any action is sent to it.
        if (device == null || avtService == null ||
                !device.isFullyHydrated() ||
                deviceDisplay.getDevice().getDetails() == null ||
                deviceDisplay.getDevice().getDetails().getFriendlyName() == null) {
            Message msg = Message.obtain();
            msg.what = MSG_DLNA_DEVICE_CONNECT_FAILED;
            msg.obj = "连接设备失败";
            mHandler.sendMessage(msg);
            return;
        }

        // ControlPoint.execute runs actions asynchronously, so these callbacks arrive off the UI
        // thread and report back only through mHandler.
        ControlPoint controlPoint = upnpService.getControlPoint();
        // The empty third argument is the metadata string sent along with the URI.
        setAVTransportURIAction = new SetAVTransportURI(avtService, mUrl, "") {
            @Override
            public void success(ActionInvocation invocation) {
                super.success(invocation);
                if (isDebug) Log.e(TAG, "connect success");
                // Play is created inside the success callback of SetAVTransportURI, so playback
                // starts only after the renderer has accepted the URI. A failure at either step
                // posts the failure message with Cling's default text.
                Play playAction = new Play(avtService, PLAY_SPEED) {
                    @Override
                    public void success(ActionInvocation invocation) {
                        super.success(invocation);
                        mHandler.sendEmptyMessage(MSG_DLNA_DEVICE_CONNECT_SUCCESS);
                        if (isDebug) Log.e(TAG, "playAction success");
                    }

                    @Override
                    public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                        Message msg = Message.obtain();
                        msg.what = MSG_DLNA_DEVICE_CONNECT_FAILED;
                        msg.obj = defaultMsg;
                        mHandler.sendMessage(msg);
                    }
                };
                upnpService.getControlPoint().execute(playAction);
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String s) {
                Message msg = Message.obtain();
                msg.what = MSG_DLNA_DEVICE_CONNECT_FAILED;
                msg.obj = s;
                mHandler.sendMessage(msg);
            }
        };
        controlPoint.execute(setAVTransportURIAction);
    }

    private IDlnaCallback mIDlnaCallback;

    /**
     * Loads the refresh animation and the adapter before any view exists, then starts binding.
     * BIND_AUTO_CREATE creates the service if needed, and the binder arrives later in
     * onServiceConnected.
     */
    private DlnaDeviceListDialog(Activity context) {
        super(context, R.style.STYLE_DLAN_DIALOG);
        activity = context;

        isDebug = isApkInDebug(activity);

        mAnimDlnaDeviceRefresh = AnimationUtils.loadAnimation(context, R.anim.anim_dlna_device_refresh);
        mDeviceAdapter = new DeviceAdapter(context, R.layout.item_dlna_device);

        activity.bindService(new Intent(activity, CustomUpnpService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Uses double-checked locking. While an instance exists, the Activity passed on later calls is
     * ignored.
     */
    public static DlnaDeviceListDialog getInstance(Activity context) {
        if (instance == null) {
            synchronized (DlnaDeviceListDialog.class) {
                if (instance == null) {
                    instance = new DlnaDeviceListDialog(context);
                }
            }
        }
        return instance;
    }

    /**
     * Called only after a successful Play. It may stay null, in which case success just marks the
     * row and dismisses the dialog.
     */
    public void setDlnaCallback(IDlnaCallback mIDlnaCallback) {
        this.mIDlnaCallback = mIDlnaCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_dlna_device_list);
        setCancelable(true);
        // The back key closes the dialog, but touches outside it do not.
        setCanceledOnTouchOutside(false);
        setOnDismissListener(this);
        // initViews must run after setContentView because it looks up views in that layout.
        initViews();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Stops only the spinner. Any search timeout still pending keeps running in the handler.
        dismissDlanDeviceRefresh();
    }

    public static final ServiceType AV_TRANSPORT_SERVICE = new UDAServiceType("AVTransport");

    private ActionCallback setAVTransportURIAction;
    private Service avtService;
    private Device device;
    private DeviceDisplay deviceDisplay;

    /**
     * Does nothing until onItemClick has stored a device and its AVTransport service. Any
     * exception thrown while building or executing Stop is printed and swallowed.
     */
    public void exitDlna() {
        try {
            if (device == null || avtService == null) {
                return;
            }
            Stop stopAction = new Stop(avtService) {
                @Override
                public void success(ActionInvocation invocation) {
                    super.success(invocation);
                    // A successful Stop clears the adapter's selection on the handler thread.
                    mHandler.sendEmptyMessage(MSG_DLNA_DEVICE_STOPED);
                }

                @Override
                public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                    if (isDebug) Log.e(TAG, "stopAction failure");
                }
            };
            upnpService.getControlPoint().execute(stopAction);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set once in the constructor from the app's debuggable flag. It gates every Log call in this
     * class.
     */
    private boolean isDebug = false;

    public AndroidUpnpService getService() {
        return upnpService;
    }

    /**
     * The listener is removed only if the service was bound. Clearing instance makes the next
     * getInstance build a new dialog and bind again. Calling release twice on one object would
     * unbind a connection that is already unbound, which Android rejects with an exception.
     */
    public void release() {
        if (isDebug) Log.e(TAG, "release dlna resource and disconnect service.");
        if (upnpService != null) upnpService.getRegistry().removeListener(registryListener);
        activity.unbindService(serviceConnection);
        instance = null;
    }

    private Activity activity;

    private void initViews() {
        mTvDlnaTitle = (TextView) findViewById(R.id.tv_dlna_title);
        mRlDlnaSuggestion = (RelativeLayout) findViewById(R.id.rl_dlna_suggestion);
        mLvDlnaDevices = (ListView) findViewById(R.id.listview_dlna_devices);
        mRlDlnaDeviceRefresh = (RelativeLayout) findViewById(R.id.rl_dlna_device_refresh);
        mIvDlnaDeviceRefresh = (ImageView) findViewById(R.id.iv_dlna_device_refresh);
        mBtnDlnaSearchDevices = (Button) findViewById(R.id.btn_dlna_search_devices);

        // Taps on list rows go to onItemClick.
        mLvDlnaDevices.setAdapter(mDeviceAdapter);
        mLvDlnaDevices.setOnItemClickListener(this);
        // Shows the spinner right away. The started-search message shows it again for each new
        // search.
        showDlnaDeviceRefresh();

        // Each press empties the registry of remote devices, so renderers still on the network are
        // reported as added again. It then sends a new search and drops all pending handler
        // messages, including an old timeout, before posting the start message.
        mBtnDlnaSearchDevices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (upnpService == null) {
                    return;
                }
                upnpService.getRegistry().removeAllRemoteDevices();
                upnpService.getControlPoint().search();
                mHandler.removeCallbacksAndMessages(null);
                mHandler.sendEmptyMessage(MSG_DLNA_STARTED_SEARCH);
            }
        });
        // The second of two search triggers. It covers the case where the service was already
        // bound before onCreate ran.
        if (upnpService != null) {
            mBtnDlnaSearchDevices.performClick();
        }
    }

    private void showDlnaSuggestion() {
        mRlDlnaSuggestion.setVisibility(View.VISIBLE);
    }

    private void dismissDlnaSuggestion() {
        mRlDlnaSuggestion.setVisibility(View.GONE);
    }

    private void showDlnaDeviceRefresh() {
        mRlDlnaDeviceRefresh.setVisibility(View.VISIBLE);
        mIvDlnaDeviceRefresh.startAnimation(mAnimDlnaDeviceRefresh);
    }

    private void dismissDlanDeviceRefresh() {
        mIvDlnaDeviceRefresh.clearAnimation();
        mRlDlnaDeviceRefresh.setVisibility(View.GONE);
    }

    /**
     * Call this before a tap, because onItemClick reads the URL at the moment of the tap.
     */
    public void setmUrl(String url) {
        this.mUrl = url;
    }

    public String getmUrl() {
        return this.mUrl;
    }

    /**
     * Cling calls these methods on its own threads. They only post messages, leaving list changes
     * to the handler.
     */
    private class RegistryListener extends DefaultRegistryListener {

        @Override
        public void remoteDeviceAdded(Registry registry, RemoteDevice device) {
            // Only devices whose type equals the MediaRenderer type are forwarded. Other devices
            // never reach the list.
            if (device.getType().equals(dmrDeviceType)) {
                deviceAdded(device);
            }
        }

        @Override
        public void remoteDeviceRemoved(Registry registry, RemoteDevice device) {
            // Removals are forwarded without a type check. Finding the row relies on DeviceDisplay
            // equality in the handler.
            deviceRemoved(device);
        }

        private void deviceAdded(final Device device) {
            Message msg = Message.obtain();
            msg.what = MSG_DLNA_DEVICE_ADDED;
            msg.obj = device;
            mHandler.sendMessage(msg);
        }

        private void deviceRemoved(final Device device) {
            Message msg = Message.obtain();
            msg.what = MSG_DLNA_DEVICE_REMOVED;
            msg.obj = device;
            mHandler.sendMessage(msg);
        }

    }

    private final class WeakHandler extends Handler {
        private final WeakReference<DlnaDeviceListDialog> weakReference;

        public WeakHandler(DlnaDeviceListDialog base) {
            this.weakReference = new WeakReference<>(base);
        }

        @Override
        public void handleMessage(Message msg) {
            // Drops the message if the dialog has already been garbage-collected.
            DlnaDeviceListDialog dialog = weakReference.get();
            if (dialog == null) {
                return;
            }
            switch (msg.what) {
                case MSG_DLNA_STARTED_SEARCH:
                    mDeviceAdapter.clear();
                    dismissDlnaSuggestion();
                    showDlnaDeviceRefresh();
                    // Reschedules the timeout so the window restarts from this search. For
                    // example, a search started at 1000 ms now ends at 4000 ms.
                    mHandler.removeMessages(SEARCH_TIME_OUT);
                    mHandler.sendEmptyMessageDelayed(SEARCH_TIME_OUT, SEARCH_TIME_OUT);
                    isSearching = true;
                    break;
                case SEARCH_TIME_OUT:
                    isSearching = false;
                    // Clears every pending message, so device-added messages still queued at the
                    // timeout are dropped as well.
                    mHandler.removeCallbacksAndMessages(null);
                    dismissDlanDeviceRefresh();
                    // The suggestion panel appears only when the search found no renderer.
                    if (mDeviceAdapter.getCount() < 1) {
                        showDlnaSuggestion();
                    }
                    break;
                case MSG_DLNA_DEVICE_ADDED:
                    if (!isSearching) {
                        return;
                    }
                    // The first renderer found hides the spinner, even though the search window
                    // stays open until the timeout.
                    dismissDlanDeviceRefresh();
                    dismissDlnaSuggestion();
                    Device device = (Device) msg.obj;
                    DeviceDisplay d = new DeviceDisplay(device);
                    // If an equal entry already exists, it is replaced at the same index. For
                    // example, with [A, B], a re-announced B is removed and inserted at index 1,
                    // giving [A, B']. Otherwise the new entry is appended.
                    int position = mDeviceAdapter.getPosition(d);
                    if (position >= 0) {
                        mDeviceAdapter.remove(d);
                        mDeviceAdapter.insert(d, position);
                    } else {
                        mDeviceAdapter.add(d);
                    }
                    break;
                case MSG_DLNA_DEVICE_REMOVED:
                    d = new DeviceDisplay((Device) msg.obj);
                    mDeviceAdapter.remove(d);
                    break;
                case MSG_DLNA_DEVICE_START_CONNECT:
                    Toast.makeText(activity, "正在连接电视", Toast.LENGTH_SHORT).show();
                    // Marks the chosen row with state 1. Success sets it to 2 and failure sets it
                    // to 0.
                    mDeviceAdapter.setSelected(deviceDisplay, 1);
                    break;
                case MSG_DLNA_DEVICE_CONNECT_SUCCESS:
                    if (mIDlnaCallback != null) {
                        mIDlnaCallback.onDlnaSuccess();
                    }
                    mDeviceAdapter.setSelected(deviceDisplay, 2);
                    // The callback runs first, then the row is marked, and only then is the dialog
                    // closed.
                    dialog.dismiss();
                    break;
                case MSG_DLNA_DEVICE_CONNECT_FAILED:
                    mDeviceAdapter.setSelected(deviceDisplay, 0);
                    String exceptionMsg = "连接设备失败";
                    // Uses the text carried in obj, and falls back to the fixed message only when
                    // String.valueOf gives an empty string.
                    if (!TextUtils.isEmpty(String.valueOf(msg.obj))) {
                        exceptionMsg = String.valueOf(msg.obj);
                    }
                    Toast.makeText(activity, exceptionMsg, Toast.LENGTH_SHORT).show();
                    if (isDebug) Log.e(TAG, exceptionMsg);
                    break;
                case MSG_DLNA_DEVICE_STOPED:
                    // Runs after a successful Stop and clears the adapter's selection by passing
                    // 0.
                    mDeviceAdapter.setUnSelected(0);
                    if (isDebug) Log.e(TAG, "STOP SUCCESS");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Tests the FLAG_DEBUGGABLE bit of the application's flags. Any exception counts as a release
     * build.
     */
    private boolean isApkInDebug(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

}

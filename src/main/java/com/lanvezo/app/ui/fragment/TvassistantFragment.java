/*
 * Shows a TV-assistant screen that lists castable TV devices and works as a remote control for the
 * device in use. Every 10 seconds pollRunnable refreshes CastManager, rebuilds the shared devices
 * list in refreshDeviceList from discovered receivers plus, for logged-in users, server-side
 * connection history, and restarts DLNA browsing. onStop cancels this polling and onStart resumes
 * it through pollStopped. Tapping a listed device binds it on the server, marks casting active,
 * checks the TV's login state and hands the device to selectListener. The direction pad, confirm,
 * home, volume, menu and back controls send named commands through DlnaControlCenter to
 * CastManager's current device with a short vibration, and holding left or right starts a seek
 * that ends on release.
 */
package com.lanvezo.app.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.TvzsAdapter;
import com.lanvezo.app.dialogfragment.ScreenprojectionDialogFragment;
import com.lanvezo.app.model.BestvDevicesInfo;
import com.lanvezo.app.model.DTBean;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.LoginStatedetailBean;
import com.lanvezo.app.model.ViewCastBean;
import com.lanvezo.app.ui.AdultsearchActivity;
import com.lanvezo.app.ui.OttLoginActivity;
import com.lanvezo.app.ui.TvcourseActivity;
import com.lanvezo.app.view.LockableNestedScrollView;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.sdk.source.browse.data.BrowserInfo;

import app.dlna.DlnaControlCenter;
import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.CastManager;
import app.util.EventTracker;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import bestv.commonlibs.util.ModelUtil;

public class TvassistantFragment extends LazyFragment implements View.OnTouchListener {

    @BindView(R.id.rl_up)
    public RelativeLayout rl_up;

    @BindView(R.id.rl_left)
    public RelativeLayout rl_left;

    @BindView(R.id.rl_down)
    public RelativeLayout rl_down;

    @BindView(R.id.rl_right)
    public RelativeLayout rl_right;

    @BindView(R.id.iv_up)
    public ImageView iv_up;

    @BindView(R.id.iv_up_select)
    public ImageView iv_up_select;

    @BindView(R.id.iv_control_up)
    public ImageView iv_control_up;

    @BindView(R.id.iv_control_left)
    public ImageView iv_control_left;

    @BindView(R.id.iv_left)
    public ImageView iv_left;

    @BindView(R.id.iv_left_select)
    public ImageView iv_left_select;

    @BindView(R.id.iv_right)
    public ImageView iv_right;

    @BindView(R.id.iv_down)
    public ImageView iv_down;

    @BindView(R.id.iv_right_select)
    public ImageView iv_right_select;

    @BindView(R.id.iv_down_select)
    public ImageView iv_down_select;

    @BindView(R.id.iv_control_down)
    public ImageView iv_control_down;

    @BindView(R.id.iv_control_right)
    public ImageView iv_control_right;

    @BindView(R.id.rl_scroll)
    public RelativeLayout rl_scroll;

    @BindView(R.id.rl_control_bg)
    public RelativeLayout rl_control_bg;

    @BindView(R.id.rv)
    public RecyclerView rv;

    @BindView(R.id.tv_name_ylj)
    public TextView tv_name_ylj;

    @BindView(R.id.tv_break)
    public TextView tv_break;

    @BindView(R.id.tv_search)
    public TextView tv_search;

    @BindView(R.id.lin_top_ylj)
    public LinearLayout lin_top_ylj;

    @BindView(R.id.tv_jiaocheng)
    public TextView tv_jiaocheng;

    @BindView(R.id.lin_bottom_ylj)
    public LinearLayout lin_bottom_ylj;

    @BindView(R.id.lin_bottom_wlj)
    public LinearLayout lin_bottom_wlj;

    @BindView(R.id.nestv)
    public LockableNestedScrollView nestv;

    /**
     * Built once in initAdapter over the devices list; refreshDeviceList pushes each rebuilt list
     * to it through updateItems.
     */
    public TvzsAdapter adapter;
    public GestureDetector gestureDetector;
    /**
     * Set by the long-click listeners on rl_left and rl_right when a seek starts; the matching
     * ACTION_UP clears the flag and sends the end command, so each seek start is paired with one
     * end.
     */
    public boolean seekingLeft, seekingRight;
    public float touchStartX;

    /**
     * Receives onStop when the user disconnects with tv_break and onBestvclick after a bind and
     * login-state check; every call site checks it for null, so the fragment still works when none
     * is set.
     */
    public ScreenprojectionDialogFragment.OnScreenprojectionListener selectListener;
    /**
     * Shared with the adapter and rebuilt in place (clear, then add) by refreshDeviceList rather
     * than replaced; reportCastStatus also reads whether it is empty.
     */
    public List<BestvDevicesInfo> devices = new ArrayList<>();
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructed the fragment; polling and the login-state callbacks run there.
     */
    public Handler handler = new Handler();
    /**
     * Becomes true when any listed device's ID equals the casting device's ID; the shown code only
     * ever sets it to true.
     */
    public boolean hasSelectedDevice;
    /**
     * True from onStop until the next onStart; postPollIfStarted checks it so a late network reply
     * cannot restart polling while the fragment is stopped.
     */
    private boolean pollStopped;

    /**
     * Read from the "referer_title" argument in initView and sent with each cast-status report;
     * stays null when no arguments are supplied.
     */
    public String refererTitle;
    // 每10秒刷新一次设备列表
    public Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            // CastManager is refreshed before refreshDeviceList reads getBestvDevices from it, and
            // browsing is restarted afterwards for the following tick.
            CastManager.getInstance().refreshDevices();
            refreshDeviceList();
            DlnaControlCenter.getInstance().startBrowse2();
            // Reposting itself keeps the loop going; it ends only when onStop removes the pending
            // post.
            handler.postDelayed(this, 10_000);
        }
    };



    @Override
    public int getLayoutId() {
        return R.layout.fragment_tvassistant;
    }

    /**
     * Sets up the tutorial link, starts device polling (at once for guests, after the history
     * request for logged-in users), wires the direction pad and builds the list adapter.
     */
    @Override
    public void initView() {
        // Arguments may be absent; refererTitle then stays null and reportCastStatus sends null
        // for it.
        Bundle arguments = getArguments();
        if (arguments!=null){
            refererTitle = arguments.getString("referer_title");
            Log.e("referer_title",refererTitle+"--");
        }
//      内容——电视/盒子上安装并打开看东方，并保持手机与电视在同一WiFi网络下，即可投屏。【查看教程】
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        // This intro text is exactly 39 characters long, indices 0 to 38, so the link text
        // appended next occupies indices 39 to 42.
        spannableString.append("电视/盒子上安装并打开看东方，并保持手机与电视在同一WiFi网络下，即可投屏。");
        spannableString.append("查看教程");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                //上报点击后打开教程页
                try{
                    // Tracking failures are caught so the tutorial page still opens.
                    EventTracker.trackBtnClick(getContext(),"TV助手","查看教程",TvassistantFragment.class.getName(),"TV助手");
                } catch (Exception e){
                    e.printStackTrace();
                }
                TvcourseActivity.start(getContext());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Overrides the default link colour with red and keeps the underline.
                ds.setColor(Color.parseColor("#ED0022"));
                ds.setUnderlineText(true);

            }
        };
        // Offsets 39 and 43 cover the four link characters appended after the 39-character intro;
        // if either string changes they must be recomputed, otherwise the wrong text becomes
        // clickable or setSpan throws when the end passes the text length.
        spannableString.setSpan(clickableSpan,39,43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//“查看教程”四个字可点击
        // Without LinkMovementMethod the TextView does not dispatch taps to the ClickableSpan.
        tv_jiaocheng.setMovementMethod(LinkMovementMethod.getInstance());
        tv_jiaocheng.setText(spannableString);


        // A logged-in user gets history first. loadHistoryDevices posts pollRunnable from both its
        // success and failure callbacks, so polling starts either way unless the fragment has been
        // stopped by then (see postPollIfStarted), and the first refresh can already merge history.
        if(!BesApplication.getInstance().isUserLogin()){
            handler.post(pollRunnable);
        } else {
            loadHistoryDevices();
        }
        nestv.setScrollingEnabled(false);
        // These touch listeners only swap the idle, pressed and highlight images; they return
        // false so the view's own click and long-click handling still runs and reaches onViewClick
        // or the long-click listeners.
        rl_up.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_DOWN shows the pressed up image and only the up highlight; ACTION_UP
                // restores the idle image and hides all four highlights.
                if (event.getAction()==MotionEvent.ACTION_DOWN){
                    iv_up.setVisibility(View.GONE);
                    iv_up_select.setVisibility(View.VISIBLE);
                    iv_control_up.setVisibility(View.VISIBLE);
                    iv_control_left.setVisibility(View.GONE);
                    iv_control_down.setVisibility(View.GONE);
                    iv_control_right.setVisibility(View.GONE);

                }else  if (event.getAction()==MotionEvent.ACTION_UP){
                    iv_up.setVisibility(View.VISIBLE);
                    iv_up_select.setVisibility(View.GONE);
                    iv_control_up.setVisibility(View.GONE);
                    iv_control_left.setVisibility(View.GONE);
                    iv_control_down.setVisibility(View.GONE);
                    iv_control_right.setVisibility(View.GONE);
                }

                return false;
            }
        });
        rl_left.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction()==MotionEvent.ACTION_DOWN){
                    iv_left.setVisibility(View.GONE);
                    iv_left_select.setVisibility(View.VISIBLE);
                    iv_control_left.setVisibility(View.VISIBLE);
                    iv_control_up.setVisibility(View.GONE);
                    iv_control_down.setVisibility(View.GONE);
                    iv_control_right.setVisibility(View.GONE);
                }else if(event.getAction()==MotionEvent.ACTION_UP){

                    iv_left_select.setVisibility(View.GONE);
                    iv_control_left.setVisibility(View.GONE);
                    iv_control_up.setVisibility(View.GONE);
                    iv_control_down.setVisibility(View.GONE);
                    iv_control_right.setVisibility(View.GONE);
                    iv_left.setVisibility(View.VISIBLE);

                    // After a long press the release must end the seek; a plain tap leaves
                    // seekingLeft false, and only the @OnClick handler sends "left".
                    if (seekingLeft){
                        seekingLeft = false;
                        DlnaControlCenter.getInstance().sendControlMessage(CastManager.getInstance().getDevicesInfo(), "seekbackwardend", "");
                    }

                }




                return false;
            }
        });
        // Returning true marks the long click as handled, so Android does not also perform a click
        // on release and onViewClick does not send "left" on top of the seek.
        rl_left.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                seekingLeft = true;
                DlnaControlCenter.getInstance().sendControlMessage(CastManager.getInstance().getDevicesInfo(), "seekbackwardstart", "");
                return true;
            }
        });

        rl_right.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction()==MotionEvent.ACTION_DOWN){
                        iv_right.setVisibility(View.GONE);
                        iv_right_select.setVisibility(View.VISIBLE);
                        iv_control_up.setVisibility(View.GONE);
                        iv_control_left.setVisibility(View.GONE);
                        iv_control_down.setVisibility(View.GONE);
                        iv_control_right.setVisibility(View.VISIBLE);
                    }else if(event.getAction()==MotionEvent.ACTION_UP){
                        iv_right_select.setVisibility(View.GONE);
                        iv_control_up.setVisibility(View.GONE);
                        iv_control_left.setVisibility(View.GONE);
                        iv_control_down.setVisibility(View.GONE);
                        iv_control_right.setVisibility(View.GONE);
                        iv_right.setVisibility(View.VISIBLE);

                        // Mirrors the left pad: only a release that follows a long press sends the
                        // forward seek end.
                        if (seekingRight){
                            seekingRight = false;
                            DlnaControlCenter.getInstance().sendControlMessage(CastManager.getInstance().getDevicesInfo(), "seekforwardend", "");
                        }
                    }
                return false;
            }
        });
        // Same pairing as rl_left: start here, end in the ACTION_UP branch of the touch listener
        // above.
        rl_right.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                seekingRight = true;
                DlnaControlCenter.getInstance().sendControlMessage(CastManager.getInstance().getDevicesInfo(), "seekforwardstart", "");
                return true;
            }
        });
        rl_down.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction()==MotionEvent.ACTION_DOWN){
                    iv_down.setVisibility(View.GONE);
                    iv_down_select.setVisibility(View.VISIBLE);
                    iv_control_up.setVisibility(View.GONE);
                    iv_control_left.setVisibility(View.GONE);
                    iv_control_down.setVisibility(View.VISIBLE);
                    iv_control_right.setVisibility(View.GONE);
                }else if(event.getAction()==MotionEvent.ACTION_UP){
                    iv_down_select.setVisibility(View.GONE);
                    iv_control_up.setVisibility(View.GONE);
                    iv_control_left.setVisibility(View.GONE);
                    iv_control_down.setVisibility(View.GONE);
                    iv_control_right.setVisibility(View.GONE);
                    iv_down.setVisibility(View.VISIBLE);

                }

                return false;
            }
        });
        // When initView runs on the handler's thread, handler.post defers pollRunnable until
        // initView returns, so adapter is already set before the first refreshDeviceList.
        initAdapter();
    }

    //隐藏时上报投屏状态
    @Override
    public void onHidden() {
        // Reports on every hide, so the status reflects the connection at the moment the screen is
        // hidden.
        super.onHidden();
        reportCastStatus();
    }

    public ScreenprojectionDialogFragment.OnScreenprojectionListener getSelectListener() {
        return selectListener;
    }

    public void setOnSelectListener(ScreenprojectionDialogFragment.OnScreenprojectionListener listener) {
        this.selectListener = listener;
    }

    /**
     * Chooses one of three layouts: connected (casting active, device name shown, list hidden),
     * list (discovered devices merged with history, or history alone when nothing is discovered),
     * or the search prompt when both are empty. Any exception is caught and printed, leaving the
     * screen as it was.
     */
    public void refreshDeviceList() {
        try {
            if (CastManager.getInstance().isCastingActive()) {
                lin_top_ylj.setVisibility(View.VISIBLE);
                lin_bottom_ylj.setVisibility(View.VISIBLE);
                lin_bottom_wlj.setVisibility(View.GONE);
                tv_search.setVisibility(View.GONE);
                rv.setVisibility(View.GONE);
                // The name is set only when CastManager holds a device; otherwise the previous
                // text stays.
                if(CastManager.getInstance().getDevicesInfo()!=null){
                    tv_name_ylj.setText(CastManager.getInstance().getDevicesInfo().getBigAppDeviceName());
                }
            } else {
                List<LelinkServiceInfo> list = CastManager.getInstance().getBestvDevices();
                if (!ObjectUtils.isEmpty(list)){
                    // Cleared only once a non-empty discovery result arrives, so each poll
                    // rebuilds the list from scratch instead of growing it.
                    devices.clear();
                    rv.setVisibility(View.VISIBLE);//显示tvlist
                    lin_bottom_wlj.setVisibility(View.VISIBLE);
                    tv_search.setVisibility(View.GONE);
                    lin_top_ylj.setVisibility(View.GONE);
                    lin_bottom_ylj.setVisibility(View.GONE);

                    for (LelinkServiceInfo sa : list) {
                        // Each discovered receiver becomes an online entry; account, user, device
                        // ID, MAC, version and model come from getBrowserExtra and are "" when
                        // unavailable, while the name comes from the receiver itself.
                        BestvDevicesInfo bestvDevicesInfo = new BestvDevicesInfo();
                        bestvDevicesInfo.setBigAppAccountId(getBrowserExtra(sa, "accountId"));
                        bestvDevicesInfo.setBigAppUserId(getBrowserExtra(sa, "userId"));
                        bestvDevicesInfo.setBigAppDeviceId(getBrowserExtra(sa, "deviceId"));
                        bestvDevicesInfo.setBigAppDeviceName(sa.getName());
                        bestvDevicesInfo.setBigAppMac(getBrowserExtra(sa, "mac"));
                        bestvDevicesInfo.setBigAppVersion(getBrowserExtra(sa, "appVersion"));
                        bestvDevicesInfo.setBigAppProductModel(getBrowserExtra(sa, "productModel"));
                        bestvDevicesInfo.setOnline(true);
                        devices.add(bestvDevicesInfo);
                    }
//合并历史连接设备，去掉与已发现设备重复的
                    if(!ObjectUtils.isEmpty(historyDevices)){
                        List<BestvDevicesInfo> historyCopy = new ArrayList<>(historyDevices);
                        Iterator<BestvDevicesInfo> iterator = historyCopy.iterator();

                        // For example, discovered IDs "AB1" and "CD2" with history "ab1" and
                        // "EF3": "ab1" matches "AB1" and is dropped, so devices ends as AB1, CD2,
                        // EF3.
                        while (iterator.hasNext()) {
                            // 获取当前的第二个列表中的元素
                            BestvDevicesInfo deviceInfo = iterator.next();
                            // 在第一个列表中遍历，检查是否存在相同的 big_app_device_id 的元素
                            for (int i = 0; i < devices.size(); i++) {
                                // Duplicates are matched by device ID ignoring case. The match is
                                // removed from a copy of historyDevices, so the history entry
                                // comes back on later polls once the device is offline. The
                                // discovered entry, marked online, is the one kept.
                                if (deviceInfo.getBigAppDeviceId().equalsIgnoreCase(devices.get(i).getBigAppDeviceId())) {
                                    // 如果在第一个列表中找到相同的 big_app_device_id，则从第二个列表中移除该元素，并退出内部循环
                                    iterator.remove();
                                    break;
                                }
                            }
                        }
                        // History entries are appended after all discovered ones, and setOnline is
                        // not called on them.
                        devices.addAll(historyCopy);
                    }

                    // An entry is selected only when both IDs are non-empty and equal under a
                    // case-sensitive compare; every other entry is reset to unselected, so a
                    // selection left from a previous poll is cleared.
                    for (int i = 0; i < devices.size(); i++) {
                        BestvDevicesInfo bestvDevicesInfo = devices.get(i);
                        if (CastManager.getInstance().getDevicesInfo() != null) {
                            String deviceId  = devices.get(i).getBigAppDeviceId();
                            String deviceId2 = CastManager.getInstance().getDevicesInfo().getBigAppDeviceId();
                            if (!TextUtils.isEmpty(deviceId)&&!TextUtils.isEmpty(deviceId2)&&deviceId.equals(deviceId2)){
                                bestvDevicesInfo.setSelect(true);
                                hasSelectedDevice = true;
                            } else {
                                bestvDevicesInfo.setSelect(false);
                            }
                        } else {
                            bestvDevicesInfo.setSelect(false);
                        }

                    }


                    // updateItems receives the same devices list instance on every poll.
                    adapter.updateItems(devices);
                }else {
                    // No receivers were discovered: fall back to history alone, using the same
                    // selection marking.
                    if(!ObjectUtils.isEmpty(historyDevices)){
                        rv.setVisibility(View.VISIBLE);//显示tvlist
                        lin_bottom_wlj.setVisibility(View.VISIBLE);
                        tv_search.setVisibility(View.GONE);
                        lin_top_ylj.setVisibility(View.GONE);
                        lin_bottom_ylj.setVisibility(View.GONE);


                        devices.clear();
                        devices.addAll(historyDevices);
                        for (int i = 0; i < devices.size(); i++) {
                            BestvDevicesInfo bestvDevicesInfo = devices.get(i);
                            if (CastManager.getInstance().getDevicesInfo() != null) {
                                String deviceId  = devices.get(i).getBigAppDeviceId();
                                String deviceId2 = CastManager.getInstance().getDevicesInfo().getBigAppDeviceId();
                                if (!TextUtils.isEmpty(deviceId)&&!TextUtils.isEmpty(deviceId2)&&deviceId.equals(deviceId2)){
                                    bestvDevicesInfo.setSelect(true);
                                    hasSelectedDevice = true;
                                }   else {
                                    bestvDevicesInfo.setSelect(false);
                                }
                            } else {
                                bestvDevicesInfo.setSelect(false);
                            }
                        }
                        adapter.updateItems(devices);
                    } else {
                        // Neither discovered nor history devices: show the search prompt and hide
                        // the list; devices keeps whatever it held from its last rebuild.
                        tv_search.setVisibility(View.VISIBLE);//显示找不到的按钮
                        lin_bottom_wlj.setVisibility(View.VISIBLE);
                        rv.setVisibility(View.GONE);
                        lin_top_ylj.setVisibility(View.GONE);
                        lin_bottom_ylj.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // pollStopped is set only by onStop, so polling resumes here only after a stop; the first
        // start relies on initView or the history callbacks.
        if (pollStopped) {
            pollStopped = false;
            postPollIfStarted();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Set before the callbacks are removed, so from now on a history reply cannot post polling
        // again.
        pollStopped = true;
        // removeCallbacks drops every pending post of pollRunnable, ending the 10-second polling.
        // In this class only initView, onStart and the history callbacks post it again.
        if (handler != null) {
            handler.removeCallbacks(pollRunnable);
        }
    }

    public static final float SWIPE_THRESHOLD = 100;
    /**
     * Decides in sendSeekOrDirectionEnd between ending a long-press seek and sending a single left
     * or right step.
     */
    public boolean longPressSeeking;
    // 是否已锁定方向
    public boolean directionLocked = false;
    // 是否正在进行手势互动
    public boolean gestureActive = false;
    // 是否正在向上滑动
    public boolean movingUp = false;
    // 是否正在向下滑动
    public boolean movingDown = false;


    /**
     * Filled only by loadHistoryDevices from the server; refreshDeviceList reads it or works on a
     * copy, so it keeps its entries across polls. Stays empty for users who are not logged in.
     */
    public List<BestvDevicesInfo> historyDevices = new ArrayList<>();


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every event goes to gestureDetector; returning true consumes it, so the touched view's
        // own touch handling does not run.
        gestureDetector.onTouchEvent(event);
        event.getAction();

        return true;
    }

    /**
     * 根据当前事件行为发送 seek 结束指令
     * 对于长按 seek，上报 seekbackwardend / seekforwardend；
     * 对于短划 left/right，上报 left / right；
     * 上下滑动上报 up / down
     */
    private void sendSeekOrDirectionEnd() {
        // Only the first set flag in the order seekingLeft, seekingRight, movingUp, movingDown
        // produces a command; if none is set, nothing is sent or vibrated and only the state below
        // is reset.
        if (seekingLeft) {
            vibrate3();
            if (longPressSeeking) {
                Log.e("detector", "left_end---");
                DlnaControlCenter.getInstance().sendControlMessage(CastManager.getInstance().getDevicesInfo(), "seekbackwardend", "");
            } else {
                DlnaControlCenter.getInstance().sendControlMessage(CastManager.getInstance().getDevicesInfo(), "left", "");
            }
        } else if (seekingRight) {
            vibrate3();
            if (longPressSeeking) {
                Log.e("detector", "right_end---");
                DlnaControlCenter.getInstance().sendControlMessage(CastManager.getInstance().getDevicesInfo(), "seekforwardend", "");
            } else {
                DlnaControlCenter.getInstance().sendControlMessage(CastManager.getInstance().getDevicesInfo(), "right", "");
            }
        } else if (movingUp) {
            vibrate3();
            DlnaControlCenter.getInstance().sendControlMessage(CastManager.getInstance().getDevicesInfo(), "up", "");
        } else if (movingDown) {
            vibrate3();
            DlnaControlCenter.getInstance().sendControlMessage(CastManager.getInstance().getDevicesInfo(), "down", "");
        }
        // 重置状态
        gestureActive = false;
        // Resets gestureActive, directionLocked and longPressSeeking for the next gesture.
        directionLocked = false;
        longPressSeeking = false;
    }

    /**
     * 震动
     */
    private void vibrate3() {
        // Looks up the system vibrator on each call; used as haptic feedback after each remote
        // key.
        Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(30); // 震动30ms
    }

    //上报投屏状态
    private void reportCastStatus() {
        // Everything is inside try so a tracking failure never escapes onHidden.
        try{
            ViewCastBean bean = new ViewCastBean();
            bean.setReferer_title(refererTitle);
            bean.setPlay_tab("TV助手");

            // Three outcomes: a current device cast through the big-app path reports a connected
            // status and a device description; no current device reports "未连接" with cast_object
            // "1" if devices is non-empty, else "0"; a current device on another cast path leaves
            // play_status and cast_object unset.
            BestvDevicesInfo castingDevice = CastManager.getInstance().getDevicesInfo();
            if (castingDevice!=null){
                if(DlnaControlCenter.getInstance().isBigAppCast()){
                    //如果是看东方投屏,上报已连接
                    bean.setPlay_status("已连接看东方");
                    // The description is the device name, a dash, then big_app_account_id,
                    // big_app_user_id, big_app_device_id, big_app_version, big_app_device_name,
                    // big_app_product_model and big_app_mac as key:value pairs joined by commas in
                    // that fixed order.
                    bean.setCast_object(castingDevice.getBigAppDeviceName()+"-"+"big_app_account_id:"+castingDevice.getBigAppAccountId()+","
                            +"big_app_user_id:"+castingDevice.getBigAppUserId()+","+"big_app_device_id:"+castingDevice.getBigAppDeviceId()+","
                            +"big_app_version:"+castingDevice.getBigAppVersion()+","+"big_app_device_name:"+castingDevice.getBigAppDeviceName()+","
                            +"big_app_product_model:"+castingDevice.getBigAppProductModel()+","+"big_app_mac:"+castingDevice.getBigAppMac());
                }
            } else {
                  bean.setPlay_status("未连接");
                  if (!ObjectUtils.isEmpty(devices)){
                      bean.setCast_object("1");
                  } else {
                      bean.setCast_object("0");
                  }
            }
            //上报
            EventTracker.trackViewCastTab(getContext(),bean);
        } catch (Exception e){
           e.printStackTrace();
        }
    }

    /**
     * Clears history before the request, so a reload never duplicates entries; asks for page 0
     * with limit 10.
     */
    private void loadHistoryDevices() {
        historyDevices.clear();
        Map<String, Object> paramsmap = new HashMap<>();
        paramsmap.put("limit", 10);
        paramsmap.put("page", 0);
        ApiRequest.postJsonFiltered(false, "https://bp-api.example/cms/deviceConnect/getDeviceConnectHisVo", paramsmap, new ApiCallback() {
            @Override
            public void onSuccess(String json) {

                    // parse may return null or an entity with an empty dt; in either case history
                    // stays empty and polling still starts below.
                    Entity<List<BestvDevicesInfo>> entity  = BestvDevicesInfo.parse(json);
                   if (entity!=null){
                       try{
                           if (!ObjectUtils.isEmpty(entity.dt)){
                               List<BestvDevicesInfo> temp_devices = new ArrayList<>();
                               temp_devices.addAll(entity.dt);
                               historyDevices.addAll(temp_devices);
                           }
                       } catch (Exception e){
                           e.printStackTrace();
                       }
                   }
                       // Posting through handler runs polling on the handler's thread whatever
                       // thread this callback uses. A reply that arrives after onStop leaves
                       // polling to onStart.
                       postPollIfStarted();



            }

            @Override
            public void onFail(String e) {
                // A failed request still starts polling, only without history.
                postPollIfStarted();
            }
        });

    }

    /**
     * Removing before posting keeps a single polling chain: without it, a history reply arriving
     * while polling already runs would start a second loop ticking alongside the first.
     */
    private void postPollIfStarted() {
        if (!pollStopped) {
            handler.removeCallbacks(pollRunnable);
            handler.post(pollRunnable);
        }
    }



    @OnClick({R.id.rl_up, R.id.rl_down, R.id.rl_left, R.id.rl_right, R.id.iv_home, R.id.iv_search, R.id.iv_add, R.id.iv_reduce, R.id.iv_menu, R.id.iv_back, R.id.tv_confirm, R.id.tv_break})
    public void onViewClick(View view) {
        switch (view.getId()) {
            // Disconnect only notifies selectListener with the current device and switches to the
            // search layout; CastManager's state is not changed here, so a later poll shows the
            // connected layout again if isCastingActive still returns true.
            case R.id.tv_break:
                if (selectListener != null) {
                    selectListener.onStop(CastManager.getInstance().getDevicesInfo());
                }
                tv_search.setVisibility(View.VISIBLE);
                lin_bottom_wlj.setVisibility(View.VISIBLE);
                rv.setVisibility(View.GONE);
                lin_top_ylj.setVisibility(View.GONE);
                lin_bottom_ylj.setVisibility(View.GONE);
                //点击断开连接
                break;
            // Each remote key sends one named command to CastManager's current device;
            // getDevicesInfo may be null when nothing is connected, and that value is passed on as
            // it is.
            case R.id.tv_confirm:
                vibrate3();
                DlnaControlCenter.getInstance().sendControlMessage(CastManager.getInstance().getDevicesInfo(), "enter", "");
                break;
            case R.id.rl_up:
                vibrate3();
                DlnaControlCenter.getInstance().sendControlMessage(CastManager.getInstance().getDevicesInfo(), "up", "");
                break;
            // Reached only by a tap, because a handled long press suppresses this click.
            case R.id.rl_left:
                vibrate3();
                DlnaControlCenter.getInstance().sendControlMessage(CastManager.getInstance().getDevicesInfo(), "left", "");

                break;
            case R.id.rl_down:
                vibrate3();
                DlnaControlCenter.getInstance().sendControlMessage(CastManager.getInstance().getDevicesInfo(), "down", "");
                break;
            case R.id.rl_right:
                vibrate3();
                DlnaControlCenter.getInstance().sendControlMessage(CastManager.getInstance().getDevicesInfo(), "right", "");
                break;
            case R.id.iv_home:
                DlnaControlCenter.getInstance().sendControlMessage(CastManager.getInstance().getDevicesInfo(), "home", "");
                vibrate3();
                break;
            // Search opens AdultsearchActivity instead of sending a command to the TV.
            case R.id.iv_search:
                AdultsearchActivity.launchWithBig(getContext(), "", "",true);
                vibrate3();
                break;
            case R.id.iv_add:
                DlnaControlCenter.getInstance().sendControlMessage(CastManager.getInstance().getDevicesInfo(), "volume_up", "");
                vibrate3();
                break;
            case R.id.iv_reduce:
                DlnaControlCenter.getInstance().sendControlMessage(CastManager.getInstance().getDevicesInfo(), "volume_down", "");
                vibrate3();
                break;
            case R.id.iv_menu:
                DlnaControlCenter.getInstance().sendControlMessage(CastManager.getInstance().getDevicesInfo(), "menu", "");
                vibrate3();
                break;
            case R.id.iv_back:
                DlnaControlCenter.getInstance().sendControlMessage(CastManager.getInstance().getDevicesInfo(), "back", "");
                vibrate3();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the selected device's fields with bindingStatus 1. Only a reply with dt and ss true
     * and code 0 marks casting active, switches DlnaControlCenter to big-app casting and continues
     * to checkLoginState; any other reply or a failure leaves all state unchanged, and
     * selectListener is not called.
     */
    private void bindDevice(BestvDevicesInfo info) {
        Map<String, Object> map = new HashMap<>();
        map.put("bigAppAccountId", info.getBigAppAccountId());
        map.put("bigAppUserId", info.getBigAppUserId());
        map.put("bigAppDeviceId", info.getBigAppDeviceId());
        map.put("bigAppDeviceName", info.getBigAppDeviceName());
        map.put("bigAppMac", info.getBigAppMac());
        map.put("bigAppVersion", info.getBigAppVersion());
        map.put("bigAppProductModel", info.getBigAppProductModel());
        map.put("bindingStatus", 1);

        ApiRequest.postJsonFiltered(false, "https://bp-api.example/cms/deviceConnect/bindDeviceConnectHis", map, new ApiCallback() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(String json) {
                DTBean dtBean  = GsonUtils.fromJson(json,DTBean.class);
                if(dtBean!=null&&dtBean.isDt()&&dtBean.isSs()&&dtBean.getCode()==0){
                    CastManager.getInstance().setCastingActive(true);
                    DlnaControlCenter.getInstance().setBigAppCast(true);
                    checkLoginState(info);
                }
            }
            @Override
            public void onFail(String e) {
            }
        });
    }

/**
 * A one-column GridLayoutManager lays the items out as a vertical list; a device tap starts
 * bindDevice for that entry.
 */
private void initAdapter(){
    GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
    rv.setLayoutManager(layoutManager);
    adapter = new TvzsAdapter(devices);
    adapter.setOnSelectListener(new TvzsAdapter.OnDeviceSelectListener() {
        @Override
        public void onDeviceSelect(BestvDevicesInfo deviceInfo, int position) {
            bindDevice(deviceInfo);
        }
    });
    rv.setAdapter(adapter);
    adapter.updateItems(devices);
}

    /**
     * Returns the named field from the receiver's manufacturer JSON; for example, name "mac" with
     * a manufacturer value {"isBestvApp":true,"mac":"m1"} gives "m1". A receiver without such JSON
     * gives "" for every field.
     */
    private String getBrowserExtra(LelinkServiceInfo sa, String name) {
        try {
            String manufacturer = "";
            // Every browser info entry is read, and the last one with a "manufacturer" value
            // wins. That value is itself a JSON text and is parsed only
            // if it contains "isBestvApp". A missing field raises JSONException, so every such
            // path returns "".
            for (Map.Entry<Integer, BrowserInfo> entry : sa.getBrowserInfos().entrySet()) {
                if (entry.getValue().getExtras() != null && !TextUtils.isEmpty(entry.getValue().getExtras().get("manufacturer"))) {
                    manufacturer = (String) entry.getValue().getExtras().get("manufacturer");
                }
            }
            if (!TextUtils.isEmpty(manufacturer)) {
                if (manufacturer.contains("isBestvApp")) {
                    JSONObject jsonObject = new JSONObject(manufacturer);
                    return jsonObject.get(name).toString();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Asks the account service whether the TV with this device ID is logged in, with 10-second
     * connect, read and write timeouts. Both outcomes end in selectListener.onBestvclick(info,
     * true) on the handler's thread; a failed request skips the login prompt.
     */
    private void checkLoginState(BestvDevicesInfo info) {
        Map<String,String> map = new HashMap<>();
        map.put("deviceId",info.getBigAppDeviceId());
        map.put("evn", "prod");
       String json = GsonUtils.toJson(map);

        OkHttpUtils.postString()
                .url("https://account.example/server/loginState/detail")
                .content(json)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .connTimeOut(10_000)
                .readTimeOut(10_000)
                .writeTimeOut(10_000)
                .execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // Posted to handler so the listener runs on the handler's looper whatever thread
                // delivers the error.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (selectListener != null) {
                            selectListener.onBestvclick(info,true);
                        }
                    }
                });
            }
            @Override
            public void onResponse(String response, int id) {
                try {
                    Log.e("response","dlna_response="+response);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                           LoginStatedetailBean bean = ModelUtil.getModel(response,LoginStatedetailBean.class);
                            // The login screen opens only when status is "200" and
                            // loginStateStatus is present and not "1"; for example "0" opens
                            // OttLoginActivity for this device, while "1", an empty value or
                            // another status skips it. onBestvclick follows in every case.
                            if (bean!=null&&!TextUtils.isEmpty(bean.getStatus())&&bean.getStatus().equals("200")
                            &&bean.getData()!=null&&!TextUtils.isEmpty(bean.getData().getLoginStateStatus())&&!bean.getData().getLoginStateStatus().equals("1")){
                                // Started from the top activity rather than from this fragment's
                                // context.
                                OttLoginActivity.start(com.blankj.utilcode.util.ActivityUtils.getTopActivity(),info.getBigAppDeviceId(),"TV助手");
                            }
                            if (selectListener != null) {
                                selectListener.onBestvclick(info,true);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });



    }
}

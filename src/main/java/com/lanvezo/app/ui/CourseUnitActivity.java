/*
 * Shows one subject's course units in an expandable list and plays the selected lesson in an
 * embedded player. loadSubject fetches the units, semester codes and progress, then picks a unit
 * and title. refreshCurrentUnit stops the player, loads that unit's titles, refreshes progress and
 * binds the title to the player. The list, the player's completion callback and its sub-listener
 * all change the same selection state: units, groupIndex, childIndex and currentTitle. Sensor
 * rotation switches the player in and out of fullscreen, a mobile-data tip can hold playback back,
 * and a scan screen passes a code to the player's bindDevice.
 */
package com.lanvezo.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.CourseUnitAdapter;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.eduBean.SubjectVo;
import com.lanvezo.app.model.eduBean.TitleEduVos;
import com.lanvezo.app.model.eduBean.UnitVos;
import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppUtils;
import com.lanvezo.app.pluginplayer.dialog.CustomDialog;
import app.util.EmptyStateHelper;
import com.lanvezo.app.util.PlayRecordManager;
import app.util.AppConfig;
import app.util.EventTracker;
import bestv.commonlibs.util.ToastUtil;
import com.lanvezo.app.video.ScanBindDeviceActivity;
import com.lanvezo.app.view.ExpandPosListView;
import com.lanvezo.app.view.MyCircleProgressView;
import com.blankj.utilcode.util.NetworkUtils;
import com.jalletia.movi.videocontrol.EduIjkVideoPlayControl;
import app.dlna.CastHelper;
import player.callback.PlayerViewCallback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class CourseUnitActivity extends BaseActivity implements CourseUnitAdapter.OnItemClickListener {
    @BindView(R.id.tv_course_name)
    public TextView tv_course_name;
    @BindView(R.id.rl_progress)
    public RelativeLayout rl_progress;
    @BindView(R.id.ll_tip)
    public LinearLayout ll_tip;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.rl_tip)
    public RelativeLayout rl_tip;
    @BindView(R.id.rl_mv)
    public RelativeLayout rl_mv;
    @BindView(R.id.mv)
    public EduIjkVideoPlayControl mv;
    @BindView(R.id.exListView)
    public ExpandPosListView exListView;
    @BindView(R.id.iv_select)
    public ImageView iv_select;
    @BindView(R.id.iv_get_progress)
    public ImageView iv_get_progress;
    @BindView(R.id.tv_play)
    public TextView tv_play;
    @BindView(R.id.cirView)
    public MyCircleProgressView cirView;
    @BindView(R.id.ll_semester)
    public LinearLayout ll_semester;
    @BindView(R.id.ll_error)
    public LinearLayout ll_error;
    @BindView(R.id.tv_semester)
    public TextView tv_semester;

    /**
     * The same list object is given to the adapter, so it is only changed in place (clear, addAll,
     * set) and the adapter sees each change after notifyDataSetChanged. An entry whose titleEduVos
     * is null has not had its titles fetched yet.
     */
    public List<UnitVos> units = new ArrayList<>();

    /**
     * Also used as the key in AppConfig.store that remembers whether the progress ring was
     * revealed for this subject.
     */
    public String subjectId = "";
    public boolean semesterSelected = false;
    /**
     * Starts true so the first player onStart always unmutes, and is cleared after that.
     */
    public boolean mutePending = true;
    /**
     * bindVideo passes play parameters to the player only while this is true. setupTipViews sets
     * it when no mobile-data tip is shown, and resumePlayback sets it when the user taps play on
     * the tip.
     */
    public boolean resumeOnPlay = false;
    /**
     * Read by onBackPressed, where the first back press while this is true only leaves fullscreen.
     */
    public boolean inFullscreen;
    /**
     * Holds an integer as text, because it goes to cirView.setProgress and through
     * Integer.parseInt. The completion handler compares it with "100".
     */
    public String playPercentage = "0";
    /**
     * Finish dialog, reused while non-null. Its close button sets it back to null.
     */
    public AlertDialog dialog = null;

    public String topicName;
    /**
     * Set in onPause and cleared by onResume only after it resumes the player.
     */
    public boolean screenWasPaused = false;
    /**
     * Set on the first rendered frame. onPause and onResume leave a player that has not rendered
     * alone.
     */
    public boolean playerStarted = false;
    /**
     * semester and secondSemester hold the first and second semester codes from the subject
     * response. They stay null until a response lists more than one semester, so the first request
     * sends a null semester.
     */
    public String semester, title, secondSemester;

    /**
     * titleVo is the title named in the subject response and is used to choose which child to
     * select. currentTitle is the title that is shown and bound to the player.
     */
    public TitleEduVos titleVo, currentTitle;
    public CourseUnitAdapter adapter;

    /**
     * context must be an Activity because of the transition call. Nothing opens when
     * AppUtils.passesClickInterval() returns false.
     */
    public static void start(Context context, String subjectId, String title, String topicName) {
        // Stops a second rapid tap from opening the screen twice.
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        // onCreate reads these three extras back under the same keys.
        Intent intent = new Intent(context, CourseUnitActivity.class);
        intent.putExtra("subjectId", subjectId);
        intent.putExtra("title", title);
        intent.putExtra("topicName", topicName);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    /**
     * Registered in initLayout and unregistered in onDestroy. On reconnect it pauses playback,
     * re-checks the mobile-data tip and reloads the subject for the first semester. onDisconnected
     * does nothing.
     */
    public NetworkUtils.OnNetworkStatusChangedListener getFullLazyResponse = new NetworkUtils.OnNetworkStatusChangedListener() {

        @Override
        public void onConnected(NetworkUtils.NetworkType networkType) {
            //网络发生变化
            if (mv != null)
                mv.pausePlay();
            setupTipViews();
            loadSubject(false);
        }

        @Override
        public void onDisconnected() {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_unit);
        subjectId = getIntent().getStringExtra("subjectId");
        topicName = getIntent().getStringExtra("topicName");
        // Once the reveal button has been tapped for this subject, it stays hidden and the ring is
        // drawn as soon as progress arrives.
        if (AppConfig.store.getBoolean(subjectId, false)) {
            iv_get_progress.setVisibility(View.GONE);
        } else {
            iv_get_progress.setVisibility(View.VISIBLE);
        }
        try {
            title = getIntent().getStringExtra("title");
            tv_title.setText(title);
        } catch (Exception e) {
            e.printStackTrace();
            tv_title.setText("教育课程");
        }
        // The order matters. initLayout registers the network listener, and setupTipViews decides
        // resumeOnPlay before any title is bound. initPlayer and initAdapter must run before
        // loadSubject, because loadSubject stops the player and the adapter shows its results.
        initLayout();
        setupTipViews();
        initPlayer();
        initAdapter();
        // When offline, no request is made. The dialog's retry row calls loadSubject once a
        // connection exists.
        if (NetworkUtils.isConnected())
            loadSubject(false);
        else {
            showNoNetworkDialog(2);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventTracker.trackPageView(CourseUnitActivity.this, title);
    }

    private void initAdapter() {
        adapter = new CourseUnitAdapter(this, units);
        adapter.setListener(this);
        exListView.setAdapter(adapter);
        // Keeps only one unit open: expanding a group collapses every other group.
        exListView.setOnGroupExpandListener(groupPosition -> {
            for (int i = 0; i < units.size(); i++) {
                if (i != groupPosition) {
                    exListView.collapseGroup(i);
                }
            }
        });
    }

    private void initLayout() {
        int screenWidth = ScreenUtils.getScreenWidth();
        // Height is a fixed fraction of the screen width. For example, a 1080-pixel-wide screen
        // gives a 576-pixel-tall player area.
        int height = (int) (screenWidth * 0.53333336f);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(screenWidth, height);
        rl_mv.setLayoutParams(lp);
        NetworkUtils.registerNetworkStatusChangedListener(getFullLazyResponse);
        // A single tap hides the button, animates the ring from 0 to the current percentage and
        // stores the per-subject flag, so the button does not come back on a later visit.
        iv_get_progress.setOnClickListener(v -> {
            iv_get_progress.setVisibility(View.GONE);
            cirView.setProgress(playPercentage, 100)
                    .setGradientColors(new int[]{Color.parseColor("#5CCDFF"), Color.parseColor("#2B57FF")})
                    .start(0);
            AppConfig.store.putBoolean(subjectId, true);
        });
    }

    public ScreenOrientationListener orientationListener;
    public int screenState;// 1:竖屏  2:横屏
    public int layoutMode; //0:横屏  8:反向横屏  1:竖屏
    public int lastOrientation;
    public float maxScale, minScale;

    /**
     * Any failure while wiring the callbacks or creating the orientation listener is caught.
     * orientationListener then stays null, and onWindowFocusChanged checks for that.
     */
    private void initPlayer() {
        try {
            // 播放器回调
            PlayerViewCallback videoAllCallBack = new PlayerViewCallback() {
                public void onEnterFullScreen() {
                    mv.setMute(false);
                    inFullscreen = true;
                }

                public void onExitFullScreen() {
                    inFullscreen = false;
                    scrollToSelection();
                }

                @Override
                public void onStart() {
                    // Unmutes on the first start, and on any later start where the player reports
                    // it is muted.
                    if (mutePending || mv.getCurrentPlayMuteState()) {
                        mv.setMute(false);
                        mutePending = false;
                    }
                }

                @Override
                public void onViewReady() {
                    // Opens the scan screen under request code 188, after asking for camera
                    // permission if it is not granted. onActivityResult handles the scan result.
                    if (!XXPermissions.isGranted(CourseUnitActivity.this, "android.permission.CAMERA")) {
                        requestPermissionAndScan(new String[][]{{"android.permission.CAMERA"}});
                    } else {
                        startActivityForResult(new Intent(CourseUnitActivity.this, ScanBindDeviceActivity.class), 188);
                    }
                }

                @Override
                public void onPlayProgress(int progress, float second) {
                }

                @Override
                public void onRenderStart() {
                    playerStarted = true;
                }

                @Override
                public void onComplete() {
                    // When the last title of the last unit finishes, the code refreshes progress,
                    // shows the finish dialog only at exactly "100", and does not advance.
                    // Otherwise it moves to the next title.
                    if (groupIndex == units.size() - 1) {
                        List<TitleEduVos> list = units.get(units.size() - 1).titleEduVos;
                        if (list != null && list.size() > 0 && childIndex == list.size() - 1) {
                            // 最后一课播完，进度满时提示学习完成
                            loadProgress(new ProgressCallback() {
                                @Override
                                public void onFinished() {
                                    if ("100".equalsIgnoreCase(playPercentage)) {
                                        showFinishDialog();
                                    }
                                }
                            });
                            return;
                        }
                    }
                    // Steps to the next child and wraps to the next unit, and after the last unit
                    // back to unit 0. Example: unit 0 has 3 titles and childIndex is 2, so
                    // childIndex becomes 3, which is at least 3, giving unit 1 and child 0.
                    childIndex++;
                    if (units.get(groupIndex).titleEduVos.size() <= childIndex) {
                        groupIndex++;
                        if (units.size() <= groupIndex) {
                            groupIndex = 0;
                        }
                        childIndex = 0;
                        // If the new unit's titles are loaded, its first title is taken from the
                        // list. If not, loadUnitTitles fetches them with needRefresh true, so
                        // playback continues once they arrive.
                        if (units.get(groupIndex).titleEduVos != null) {
                            for (int i = 0; i < units.size(); i++) {
                                if (i == groupIndex) {
                                    // If the lookup throws, currentTitle keeps its old value and
                                    // that title is refreshed again.
                                    try {
                                        currentTitle = units.get(i).titleEduVos.get(childIndex);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            adapter.notifyDataSetChanged();
                            refreshCurrentUnit();
                        } else {
                            loadUnitTitles(groupIndex, units.get(groupIndex).id + "", true, null);
                        }
                    } else {
                        currentTitle = units.get(groupIndex).titleEduVos.get(childIndex);
                        refreshCurrentUnit();
                    }
                }

                @Override
                public void onStop() {

                }

                @Override
                public void onBack() {

                }

                public void onBuffering() {

                }

                @Override
                public void onConfigLoaded(CastHelper.ClearCallback callback) {
                    CastHelper.showClearDialog(CourseUnitActivity.this, callback);
                }

                @Override
                public void onPause() {
                    onEnterFullScreen();
                }

                @Override
                public void onResume() {
                    onRenderStart();
                }

                @Override
                public void onReplay() {
                    onExitFullScreen();
                }

                @Override
                public void onSpeedChanged(int position, double speed) {

                }

                @Override
                public void onError() {

                }
            };
            mv.setPlayListener(videoAllCallBack);
            // The player reports a unit id and a title id. The code finds the unit whose id
            // matches case-insensitively and selects the matching title, fetching the unit's
            // titles first if needed. It only updates the selection and the name label and does
            // not rebind the player.
            mv.setSubListener(
                    (unitId, titleId) -> {
                        try {
                            for (int i = 0; i < units.size(); i++) {
                                if (unitId.equalsIgnoreCase(units.get(i).id + "")) {
                                    groupIndex = i;
                                    if (units.get(i).titleEduVos != null) {
                                        for (int j = 0; j < units.get(i).titleEduVos.size(); j++) {
                                            if (titleId.equalsIgnoreCase(units.get(i).titleEduVos.get(j).titleId)) {
                                                childIndex = j;
                                                currentTitle = units.get(i).titleEduVos.get(j);
                                                tv_name.setText(currentTitle.className);
                                                break;
                                            }
                                        }
                                        exListView.expandGroup(i);
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        loadUnitTitles(i, units.get(i).id + "", false, titleId);
                                    }
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
            // The listener is created here but only enabled in onWindowFocusChanged.
            orientationListener = new ScreenOrientationListener(this); // 初始化方向监听
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the scan screen only when every requested permission is granted. A partial grant does
     * nothing, and a permanent denial only shows a toast.
     */
    private void requestPermissionAndScan(String[]... permissions) {
        XXPermissions.with(this).permission(permissions).request(new OnPermissionCallback() {
            @Override
            public void onDenied(@NonNull List<String> denied, boolean never) {
                if (never) {
                    ToastUtil.show("请手动去打开相册权限");
                }
            }

            @Override
            public void onGranted(@NonNull List<String> granted, boolean all) {
                if (!all) {
                    return;
                }
                startActivityForResult(new Intent(CourseUnitActivity.this, ScanBindDeviceActivity.class), 188);
            }
        });
    }

    /**
     * The position of currentTitle: groupIndex indexes units and childIndex indexes that unit's
     * titleEduVos.
     */
    public int groupIndex = 0, childIndex = 0;

    @Override
    public void onUnitClick(UnitVos unitVos, int groupPosition) {
        if (units.get(groupPosition).titleEduVos != null) {
            groupIndex = groupPosition;
            if (exListView.isGroupExpanded(groupPosition)) {
                exListView.collapseGroup(groupPosition);
            } else {
                exListView.expandGroup(groupPosition);
            }
            adapter.notifyDataSetChanged();
        } else {
            refreshUnit(groupPosition, unitVos.id + "");
        }
    }

    @Override
    public void onTitleClick(TitleEduVos titleVo, int childPosition) {
        if (!TextUtils.isEmpty(titleVo.titleId)) {
            if (!titleVo.titleId.equals(currentTitle.titleId)) {
                currentTitle = titleVo;
                childIndex = childPosition;
                refreshCurrentUnit();
            }
        }
    }

    /**
     * second selects which stored semester code is sent. A response replaces the whole unit list
     * and recomputes the selection, so anything selected before is discarded.
     */
    private void loadSubject(boolean second) {
        stopPlayer();
        showAdDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("semester", second ? secondSemester : semester);
        map.put("subjectId", subjectId);
        map.put("isHistoryNew", true);
        ApiRequest.request(false, "https://api.course-app.example/cms/api/c/edu/v2/subject", map, new ApiCallback() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(String json) {
                dismissDialogs();
                Entity<SubjectVo> entity = SubjectVo.parse(json);
                // currentTitle is cleared so that, if no unit has loaded titles, the fallback
                // below uses titleVo.
                units.clear();
                currentTitle = null;
                try {
                    units.addAll(entity.dt.unitVos);
                    titleVo = entity.dt.titleVo;
                    // 有多个学期时显示学期切换
                    if (showSemesterSwitch) {
                        if (entity.dt.semesterVos != null && entity.dt.semesterVos.size() > 1) {
                            ll_semester.setVisibility(View.VISIBLE);
                            semester = entity.dt.semesterVos.get(0).code;
                            secondSemester = entity.dt.semesterVos.get(1).code;
                        } else
                            ll_semester.setVisibility(View.INVISIBLE);
                    } else {
                        if (entity.dt.semesterVos != null && entity.dt.semesterVos.size() > 1) {
                            semester = entity.dt.semesterVos.get(0).code;
                            secondSemester = entity.dt.semesterVos.get(1).code;
                        }
                    }
                    // tv_semester shows the second semester's name as the switch target, and the
                    // heading names the first. If the first semester has no units on a
                    // first-semester load, the switch is turned off for good and the second
                    // semester is loaded instead. The return skips the rest of this response.
                    if (entity.dt.semesterVos != null && entity.dt.semesterVos.size() > 1) {
                        tv_semester.setText(entity.dt.semesterVos.get(1).name);
                        tv_course_name.setText(entity.dt.semesterVos.get(0).name + "课程列表");
                        if (units.size() == 0 && !second) {
                            showSemesterSwitch = false;
                            ll_semester.setVisibility(View.INVISIBLE);
                            ToastUtil.show("根据教委安排，当前科目暂不提供" + entity.dt.semesterVos.get(0).name + "课程");
                            loadSubject(true);
                            return;
                        }
                    } else {
                        tv_course_name.setText("课程列表");
                    }
                    // Missing progress becomes "0", and a negative value hides the ring. Text that
                    // is not a number makes parseInt throw, and the catch below then skips the
                    // selection and refresh.
                    playPercentage = !TextUtils.isEmpty(entity.dt.playPercentage) ? entity.dt.playPercentage : "0";
                    if (Integer.parseInt(playPercentage) < 0) {
                        playPercentage = "0";
                        rl_progress.setVisibility(View.INVISIBLE);
                    } else {
                        rl_progress.setVisibility(View.VISIBLE);
                    }
                    // The ring is drawn only after the user has revealed it.
                    if (iv_get_progress.getVisibility() != View.VISIBLE) {
                        cirView.setProgress(playPercentage, 100)
                                .setGradientColors(new int[]{Color.parseColor("#5CCDFF"), Color.parseColor("#2B57FF")})
                                .start(0);
                    }
                    // Groups are visited in order. Each group with loaded titles reassigns
                    // groupIndex, childIndex and currentTitle, so the values left are those of the
                    // last such group. A group that contains titleVo's id is also expanded; a
                    // group without it falls back to its first title.
                    if (units.size() > 0) {
                        for (int i = 0; i < units.size(); i++) {
                            boolean flage = false;
                            exListView.collapseGroup(i);
                            if (units.get(i).titleEduVos != null) {
                                groupIndex = i;
                                for (TitleEduVos currentItem : units.get(i).titleEduVos) {
                                    if (currentItem.titleId.equals(titleVo.titleId)) {
                                        childIndex = units.get(i).titleEduVos.indexOf(currentItem);
                                        currentTitle = currentItem;
                                        flage = true;
                                        exListView.expandGroup(i);
                                        break;
                                    }
                                }
                                if (!flage) {
                                    childIndex = 0;
                                    currentTitle = units.get(i).titleEduVos.get(childIndex);
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }

                    // If no group has loaded titles, the response's own title is used.
                    if (currentTitle == null)
                        currentTitle = titleVo;
                    refreshCurrentUnit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String msg) {
                dismissDialogs();
                ToastUtil.show(msg);
            }
        });
    }

    /**
     * groupIndex must be a valid index in units. needRefresh is false here, so loadUnitTitles does
     * not call back into this method. When currentTitle is null, the player stays stopped and only
     * the list and progress are refreshed.
     */
    private void refreshCurrentUnit() {
        stopPlayer();
        scrollToSelection();
        loadUnitTitles(groupIndex, units.get(groupIndex).id + "", false, null);
        loadProgress(null);
        if (currentTitle == null) return;
        tv_name.setText(currentTitle.className);
        bindVideo(currentTitle);
    }

    /**
     * A non-empty result replaces the entry with a new UnitVos that keeps the old id, name and
     * parentId. The unit is then expanded and becomes groupIndex. An empty result leaves the list
     * unchanged.
     */
    private void refreshUnit(int index, String unitId) {
        Map<String, Object> map = new HashMap<>();
        map.put("unitId", unitId);
        map.put("semester", semester);
        map.put("subjectId", subjectId);
        map.put("isHistoryNew", true);
        ApiRequest.request(false, "https://api.course-app.example/cms/api/c/edu/unit", map, new ApiCallback() {
            @Override
            public void onSuccess(String json) {
                dismissDialogs();
                Entity<List<TitleEduVos>> entity = TitleEduVos.parse(json);
                try {
                    if (entity.dt.size() > 0) {
                        UnitVos unitVos = new UnitVos();
                        unitVos.titleEduVos = entity.dt;
                        unitVos.id = units.get(index).id;
                        unitVos.name = units.get(index).name;
                        unitVos.parentId = units.get(index).parentId;
                        units.set(index, unitVos);
                        for (int i = 0; i < units.size(); i++) {
                            if (i == index) {
                                groupIndex = i;
                                exListView.expandGroup(i);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String msg) {
                dismissDialogs();
                ToastUtil.show(msg);
            }
        });
    }

    /**
     * Same fetch and replacement as refreshUnit, but afterwards it reselects a title in group
     * groupIndex, which may differ from index. If titleId is given, it picks the title whose id
     * matches case-insensitively; otherwise it keeps childIndex. When needRefresh is true, it also
     * rebinds the player.
     */
    private void loadUnitTitles(int index, String unitId, boolean needRefresh, String titleId) {
        Map<String, Object> map = new HashMap<>();
        map.put("unitId", unitId);
        map.put("semester", semester);
        map.put("subjectId", subjectId);
        map.put("isHistoryNew", true);
        ApiRequest.request(false, "https://api.course-app.example/cms/api/c/edu/unit", map, new ApiCallback() {
            @Override
            public void onSuccess(String json) {
                dismissDialogs();
                Entity<List<TitleEduVos>> entity = TitleEduVos.parse(json);
                try {
                    if (entity.dt.size() > 0) {
                        UnitVos unitVos = new UnitVos();
                        unitVos.titleEduVos = entity.dt;
                        unitVos.id = units.get(index).id;
                        unitVos.name = units.get(index).name;
                        unitVos.parentId = units.get(index).parentId;
                        units.set(index, unitVos);
                        // The loop only finds groupIndex. If childIndex is out of range or nothing
                        // matches, the exception is caught and that group is still expanded.
                        for (int i = 0; i < units.size(); i++) {
                            if (i == groupIndex) {
                                try {
                                    if (!TextUtils.isEmpty(titleId)) {
                                        for (int j = 0; j < units.get(i).titleEduVos.size(); j++) {
                                            TitleEduVos item = units.get(i).titleEduVos.get(j);
                                            if (titleId.equalsIgnoreCase(item.titleId)) {
                                                childIndex = j;
                                                currentTitle = units.get(i).titleEduVos.get(childIndex);
                                                break;
                                            }
                                        }
                                    } else {
                                        currentTitle = units.get(i).titleEduVos.get(childIndex);
                                    }
                                    tv_name.setText(currentTitle.className);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                exListView.expandGroup(i);
                                break;
                            }
                        }
                        adapter.notifyDataSetChanged();
                        if (needRefresh)
                            refreshCurrentUnit();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String msg) {
                dismissDialogs();
                ToastUtil.show(msg);
            }
        });
    }

    /**
     * Repeats the subject request only to update the percentage and ring. The callback runs only
     * after a successful parse, and a failure is silent apart from closing dialogs.
     */
    private void loadProgress(ProgressCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("semester", semester);
        map.put("subjectId", subjectId);
        map.put("isHistoryNew", true);
        ApiRequest.request(false, "https://api.course-app.example/cms/api/c/edu/v2/subject", map, new ApiCallback() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(String json) {
                dismissDialogs();
                try {
                    Entity<SubjectVo> entity = SubjectVo.parse(json);
                    playPercentage = !TextUtils.isEmpty(entity.dt.playPercentage) ? entity.dt.playPercentage : "0";
                    if (Integer.parseInt(playPercentage) < 0) {
                        playPercentage = "0";
                        rl_progress.setVisibility(View.INVISIBLE);
                    } else {
                        rl_progress.setVisibility(View.VISIBLE);
                    }
                    if (iv_get_progress.getVisibility() != View.VISIBLE) {
                        cirView.setProgress(playPercentage, 100)
                                .setGradientColors(new int[]{Color.parseColor("#5CCDFF"), Color.parseColor("#2B57FF")})
                                .start(0);
                    }
                    if (callback != null)
                        callback.onFinished();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String msg) {
                dismissDialogs();
            }
        });
    }

    /**
     * For a unit's first child, the row one before its flat position is selected, so flat position
     * 5 gives 4. The same selection is applied again after 100 ms, so it also holds once the list
     * has laid out its pending changes.
     */
    private void scrollToSelection() {
        // 滚动到当前选中的课程
        exListView.setSelection(childIndex == 0 ? exListView.getFlatPosition(groupIndex, childIndex) - 1 : exListView.getFlatPosition(groupIndex, childIndex));
        exListView.postDelayed(() -> exListView.setSelection(childIndex == 0 ? exListView.getFlatPosition(groupIndex, childIndex) - 1 : exListView.getFlatPosition(groupIndex, childIndex)), 100);
    }

    /**
     * Records the tap for EventTracker, then reloads the subject with the second semester code.
     */
    public void second(View view) {
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        EventTracker.trackBtnClick(CourseUnitActivity.this, TextUtils.isEmpty(title) ? "课程详情页" : title, tv_semester.getText().toString(), CourseUnitActivity.class.getName(), "切换学期");
        loadSubject(true);
    }

    /**
     * A title with status 0 only shows the error overlay. Otherwise the player is set up in
     * small-screen mode, but it gets the title's play parameters only when resumeOnPlay is set.
     */
    private void bindVideo(TitleEduVos vo) {
        if (vo.status == 0) {
            ll_error.setVisibility(View.VISIBLE);
        } else {
            ll_error.setVisibility(View.GONE);
            if (mv != null) {
                mv.setSemester(semester);
                mv.setRlook(false);
                mv.setTitle(vo.className);
                mv.setSmallScreen(true);
                if (resumeOnPlay) {
                    PlayRecordManager.getInstance().setTopicName(topicName);
                    mv.setPlayParams(vo.titleId, subjectId, "1", "");
                }
                if (mv.getVisibility() == View.INVISIBLE)
                    mv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A new builder and view are made on each call, but the view is only attached when a new
     * dialog is created. Because closing sets dialog to null, the next call builds a new dialog.
     */
    private void showFinishDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(CourseUnitActivity.this);
        View finishView = View.inflate(CourseUnitActivity.this, R.layout.edu_study_finish_tip, null);
        ImageView iv_close = finishView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                dialog = null;
            }
        });
        if (dialog == null) {
            dialog = builder.create();
            dialog.setCanceledOnTouchOutside(true);
            // A ColorDrawable with no arguments is transparent, so only the inflated view is
            // visible.
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable());
            dialog.setView(finishView, 0, 0, 0, 0);
        }
        dialog.show();
    }

    /**
     * Turned off in loadSubject when the first semester has no units, and nothing here turns it
     * back on.
     */
    public boolean showSemesterSwitch = true;

    /**
     * On mobile data with the network tip enabled, the tip blocks playback until tv_play is
     * tapped. Otherwise the tip is hidden, playback is allowed and the mute tip shows for 1.5
     * seconds. The listeners are attached again on every call, including after a network change.
     */
    private void setupTipViews() {
        if (ll_tip == null || rl_tip == null) return;
        if (NetworkUtils.isMobileData() && BesApplication.getInstance().isNetTipEnabled()) {
            ll_tip.setVisibility(View.VISIBLE);
        } else {
            ll_tip.setVisibility(View.GONE);
            resumeOnPlay = true;
            if (BesApplication.getInstance().isMuteTipEnabled()) {
                rl_tip.setVisibility(View.VISIBLE);
                rl_tip.postDelayed(() -> rl_tip.setVisibility(View.GONE), 1500);

                AppConfig.store.putBoolean("tv_mute_tip", false);
            }
        }
        rl_tip.setOnClickListener(v -> rl_tip.setVisibility(View.GONE));
        tv_play.setOnClickListener(v -> {
            if (BesApplication.getInstance().isMuteTipEnabled()) {
                rl_tip.setVisibility(View.VISIBLE);
                rl_tip.postDelayed(() -> rl_tip.setVisibility(View.GONE), 1500);

                AppConfig.store.putBoolean("tv_mute_tip", false);
            }
            resumePlayback();
            // Stores the current time when iv_select is ticked and 0 when it is not, and turns the
            // network tip flag off.
            AppConfig.store.putLong("seven_day", semesterSelected ? System.currentTimeMillis() : 0);
            AppConfig.store.putBoolean("net_tip", false);
        });
        iv_select.setOnClickListener(v -> {
            semesterSelected = !semesterSelected;
            iv_select.setImageResource(semesterSelected ? R.mipmap.xuanzhong : R.mipmap.login_unselect);
        });
    }

    /**
     * Does nothing until a title has been chosen, so a tap before the subject loads is ignored.
     */
    private void resumePlayback() {
        if (currentTitle == null) return;
        if (ll_tip.getVisibility() == View.VISIBLE) {
            ll_tip.setVisibility(View.GONE);
        }
        if (mv != null) {
            resumeOnPlay = true;
            bindVideo(currentTitle);
        }
    }

    /**
     * mv must be non-null here, because stopPlay is called before releasePlayer's null check.
     */
    private void stopPlayer() {
        mv.stopPlay();
        releasePlayer();
    }

    /**
     * While any overlay is up, or the player is invisible, rotation is ignored so fullscreen never
     * covers these views.
     */
    private boolean hasVisibleOverlay() {
        return ll_error.getVisibility() == View.VISIBLE || ll_tip.getVisibility() == View.VISIBLE || rl_tip.getVisibility() == View.VISIBLE || mv.getVisibility() == View.INVISIBLE;
    }

    public void exit(View view) {
        finish();
    }

    //方向传感器
    public class ScreenOrientationListener extends OrientationEventListener {

        public ScreenOrientationListener(Context context) {
            super(context);
        }

        /**
         * A reading of -1 (no orientation) is stored and ignored, and the first reading after it
         * is only stored, so one stray reading cannot switch modes. A reading within 15 degrees of
         * 0 means portrait, near 270 means mode 0, and near 90 means mode 8. Near 180 returns, and
         * other angles keep the old state and so return below.
         */
        @Override
        public void onOrientationChanged(int rotation) {
            if (hasVisibleOverlay()) {
                return;
            }
            int translationState = screenState;
            int tempMode = layoutMode;
            if (rotation == -1) {
                lastOrientation = rotation;
                return;
            }
            if (lastOrientation == -1) {
                lastOrientation = rotation;
                return;
            }
            lastOrientation = rotation;
            if (rotation > 345 || rotation <= 15) {
                //竖屏
                translationState = 1;
                tempMode = 1;
            } else if (rotation > 165 && rotation <= 195) {
                //倒置竖屏不处理
                return;
            } else if (rotation > 255 && rotation <= 285) {
                //横屏
                translationState = 2;
                tempMode = 0;
            } else if (rotation > 75 && rotation <= 105) {
                //反向
                translationState = 2;
                tempMode = 8;
            }
            // Goes on only when the state changes, or when it flips directly between the two
            // landscape modes. Example: a reading of 280 after portrait gives state 2 and mode 0,
            // entering fullscreen; a later reading of 90 gives mode 8 and re-enters fullscreen the
            // other way round.
            if (translationState == screenState && !(layoutMode == 0 && tempMode == 8) && !(layoutMode == 8 && tempMode == 0))
                return;
            screenState = translationState;
            layoutMode = tempMode;
            if (tempMode == 0) {
                inFullscreen = true;
                mv.setSmallScreen(false);
                mv.enterFullScreenWithOrientation(0);
            } else if (tempMode == 8) {
                inFullscreen = true;
                mv.setSmallScreen(false);
                mv.enterFullScreenWithOrientation(8);
            } else {
                mv.setSmallScreen(true);
                mv.exitFullScreen();
            }
        }
    }

    /**
     * On each focus gain, sensor rotation is enabled only when AppUtils.getAutoRotateSetting()
     * returns 1, and disabled otherwise.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && orientationListener != null) {
            if (AppUtils.getAutoRotateSetting() == 1) {
                orientationListener.enable();
            } else {
                orientationListener.disable();
            }
        }
    }

    /**
     * The first back press in fullscreen only leaves fullscreen. Otherwise the player is exited
     * and released before the screen closes.
     */
    @Override
    public void onBackPressed() {
        if (mv != null) {
            if (inFullscreen) {
                mv.exitFullScreen();
                return;
            }
            mv.exitPlay();
        }
        stopPlayer();
        finish();
    }

    /**
     * Only a successful result under code 188 that carries data reaches the player, as the
     * SCAN_RESULT string.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 188) {
            if (data != null) {
                String result = data.getStringExtra("SCAN_RESULT");
                mv.bindDevice(result);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        orientationListener.disable();
        if (mv != null) {
            mv.onDestroy();
            mv.destroyPlayer();
        }
        if (NetworkUtils.isRegisteredNetworkStatusChangedListener(getFullLazyResponse)) {
            NetworkUtils.unregisterNetworkStatusChangedListener(getFullLazyResponse);
        }
    }

    /**
     * Keep-screen-on is removed, and playback pauses only when background play is off and a frame
     * has rendered.
     */
    @Override
    public void onPause() {
        super.onPause();
        screenWasPaused = true;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Boolean backgroundPlay = SPUtils.getInstance().getBoolean("background_play");
        if (mv != null) {
            mv.onPause();
        }
        // 未开启后台播放时暂停视频
        if (mv != null && !backgroundPlay && playerStarted) {
            mv.pausePlay();
        }
    }

    /**
     * Playback resumes only if this screen was paused, background play is off, a frame has
     * rendered and the player reports state 4.
     */
    @Override
    public void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Boolean backgroundPlay = SPUtils.getInstance().getBoolean("background_play");
        if (mv != null) {
            mv.onResume();
        }
        if (screenWasPaused && mv != null && !backgroundPlay && playerStarted && mv.getCurrentPlayState() == 4) {
            mv.resumePlay();
            screenWasPaused = false;
        }
    }

    /**
     * which is passed on to EmptyStateHelper. The dialog cannot be cancelled: the retry row
     * reloads only when connected, and back closes the screen. The content view is set after show.
     */
    public void showNoNetworkDialog(int which) {
        CustomDialog dialog = new CustomDialog(CourseUnitActivity.this);
        LinearLayout builder = (LinearLayout) getLayoutInflater().inflate(R.layout.nonetdialog, null);
        LinearLayout llNo = (LinearLayout) builder.findViewById(R.id.ll_no);
        ImageView ivNo = (ImageView) builder.findViewById(R.id.iv_no);
        TextView tvNo = (TextView) builder.findViewById(R.id.tv_no);
        ImageView back = (ImageView) builder.findViewById(R.id.back);
        EmptyStateHelper.applyNoRelatedState(ivNo, tvNo, which);
        llNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isConnected()) {
                    loadSubject(false);
                    dialog.dismiss();
                } else {
                    ToastUtil.showText("无法连接到网络");
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                if (dialog != null) {
                    dialog.cancel();
                }
            }
        });
        dialog.show();
        dialog.setCancelable(false);
        dialog.setContentView(builder);
    }

    /**
     * The layout's back button also resets the player's progress to 0 before stopping and closing.
     */
    @OnClick({R.id.back})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                if (mv != null) {
                    mv.exitPlay();
                    mv.setProgress(0);
                }
                stopPlayer();
                finish();
                break;
        }
    }

    /**
     * Resets progress to 0 before releasing the video.
     */
    private void releasePlayer() {
        if (mv != null) {
            mv.setProgress(0);
            mv.releaseVideo();
        }
    }

    /**
     * Run by loadProgress after a successful progress update. The completion handler uses it to
     * check for 100 percent.
     */
    public interface ProgressCallback {
        void onFinished();
    }
}

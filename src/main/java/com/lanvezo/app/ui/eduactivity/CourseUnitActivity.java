/*
 * Plays a subject's course videos unit by unit. loadSubject fetches the subject's semesters,
 * units, current title and progress, then builds one EduUnitFragment page per unit and hands the
 * chosen title to the player view mv through refreshCurrentTitle and playTitle. The fields
 * unitIndex, titleIndex, currentUnitId and currentTitle track the playing item and are shared by
 * page taps, the player's own unit picker, event-bus socket messages and automatic advance on
 * completion. Unit title lists can arrive later through loadUnitData or reloadUnit, which replace
 * that unit's entry in units. A mobile-data tip, a network listener, the lifecycle callbacks and
 * an orientation listener decide when playback pauses, resumes or goes full screen.
 */
package com.lanvezo.app.ui.eduactivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.bean.WebdialogBean;
import com.lanvezo.app.model.eduBean.SemesterVo;
import com.lanvezo.app.model.eduBean.SubjectVo;
import com.lanvezo.app.model.eduBean.TitleEduVos;
import com.lanvezo.app.model.eduBean.UnitVos;
import com.lanvezo.app.ui.BaseActivity;
import com.lanvezo.app.ui.WebhalfActivity;
import com.lanvezo.app.ui.fragment.LazyFragment;
import com.lanvezo.app.ui.fragment.edu.adapter.EduHomeNewPagerAdapter;
import com.lanvezo.app.ui.fragment.edufragment.EduUnitFragment;
import com.lanvezo.app.util.MyDialog;
import com.lanvezo.app.video.ScanBindDeviceActivity;
import com.lanvezo.app.view.ExpandPosListView;
import com.lanvezo.app.view.MyCircleProgressView;
import com.blankj.utilcode.util.NetworkUtils;
import com.google.android.material.tabs.TabLayout;
import com.jalletia.movi.videocontrol.EduIjkVideoPlayControl;

import app.dlna.CastHelper;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.CastManager;
import app.util.EmptyStateHelper;
import app.util.EventTracker;
import app.util.ToastUtil;
import app.course.CourseUnitAdapter;
import app.http.ApiCallback;
import app.http.ApiRequest;
import player.callback.PlayerViewCallback;
import com.hjq.permissions.XXPermissions;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程单元详情页面 - 基础课程播放页
 */
public class CourseUnitActivity extends BaseActivity
        implements CourseUnitAdapter.CourseUnitListener {

    /**
     * Container of the player, resized in initViews so its height follows the screen width.
     */
    @BindView(R.id.rl_mv)
    public RelativeLayout rl_mv;
    @BindView(R.id.mv)
    public EduIjkVideoPlayControl mv;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.rl_hint)
    public RelativeLayout rl_hint;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.unit_tab)
    public TabLayout tabLayout;
    @BindView(R.id.exListView)
    public ExpandPosListView exListView;
    @BindView(R.id.vp)
    public ViewPager vp;
    /**
     * Error overlay that playTitle shows for a title with status 0; while it is visible,
     * isPlayerBlocked makes the orientation listener ignore rotation.
     */
    @BindView(R.id.ll_error)
    public LinearLayout ll_error;
    /**
     * Mobile-data warning overlay; onResume, onWindowFocusChanged and isPlayerBlocked read its
     * visibility to decide whether the player may run or rotate.
     */
    @BindView(R.id.ll_tip)
    public LinearLayout ll_tip;
    @BindView(R.id.ll_tip_hint)
    public LinearLayout ll_tip_hint;
    @BindView(R.id.iv_select)
    public ImageView iv_select;
    @BindView(R.id.tv_play)
    public TextView tv_play;
    @BindView(R.id.cirView)
    public MyCircleProgressView cirView;
    @BindView(R.id.tv_progress)
    public TextView tv_progress;
    /**
     * Hidden from the start when the store holds true under the subjectId key; while it is
     * visible, the progress ring is not animated when progress arrives.
     */
    @BindView(R.id.iv_get_progress)
    public ImageView iv_get_progress;
    /**
     * Semester switcher, made visible only on the first subject load when the reply lists two or
     * more semesters.
     */
    @BindView(R.id.ll_semester)
    public LinearLayout ll_semester;
    @BindView(R.id.tv_semester)
    public TextView tv_semester;
    @BindView(R.id.rl_progress)
    public RelativeLayout rl_progress;
    @BindView(R.id.tv_course_name)
    public TextView tv_course_name;
    /**
     * Mute notice shown for 1500 ms when BesApplication reports the mute tip as enabled; while it
     * is visible, rotation is ignored.
     */
    @BindView(R.id.rl_tip)
    public RelativeLayout rl_tip;

    // orientation listener
    public OrientationListener orientationListener;
    // data lists
    private List<UnitVos> units = new ArrayList<>();
    /**
     * Read from the intent in onCreate, but a unit_next socket message can overwrite it, so later
     * requests use the new value.
     */
    public String subjectId = "";
    private String title;
    /**
     * Id string of the playing unit, taken from unitIds by position; updateFragments passes it to
     * every page.
     */
    private String currentUnitId;
    /**
     * Title shown by the player; updateFragments and setupUnitPages read its titleId, so it must
     * be non-null before they run.
     */
    public TitleEduVos currentTitle;
    /**
     * Title the subject reply points at; loadSubject prefers the matching entry inside a unit's
     * list and uses this object only when no unit gives one.
     */
    private TitleEduVos titleVo;
    /**
     * Web page address from the subject reply, set to empty when absent, and passed to the player
     * and to WebhalfActivity.
     */
    private String chsiH5Url;
    /**
     * Set true by rotation into landscape and by the player's pause callback, false by its replay
     * callback; it routes mobile-data warnings to the player overlay instead of ll_tip and makes
     * back leave full screen first.
     */
    private boolean isFullscreen;
    public String titleId;

    /**
     * Last applied orientation flag (0, 1 or 8); the orientation listener compares against it so
     * the same mode is not applied twice.
     */
    private int orientationFlag;
    /**
     * Last applied orientation group, 1 or 2, compared against each new reading.
     */
    private int screenOrientation;
    public float lastX;
    public float lastY;
    /**
     * State of the checkbox in the mobile-data tip; when true, continuing on mobile data stores
     * the current time under seven_day, otherwise 0.
     */
    private boolean netTipChecked = false;
    /**
     * True until the first player onStart, which unmutes once and clears it.
     */
    private boolean autoMute = true;
    /**
     * playTitle hands play parameters to the player only after this becomes true, so a title
     * chosen while the mobile-data tip is up is shown but not started.
     */
    public boolean readyToPlay = false;
    /**
     * Whether the last unit change moved to a different page; decides if the pager must jump to
     * unitIndex.
     */
    private boolean unitChanged;
    /**
     * Starts at 0 so the first real reading is handled; -1 from the listener means the device lies
     * flat, and the reading right after it is skipped.
     */
    private int lastDegree;
    /**
     * Progress percentage as text from the server; onComplete compares it with "100" to decide on
     * the finish tip.
     */
    private String playPercentage = "0";
    /**
     * Reused by showFinishTip until its close button clears it.
     */
    private AlertDialog finishDialog = null;
    /**
     * True between onPause and onResume; while set, the network listener hides the warnings on
     * Wi-Fi but does not restart playback.
     */
    private boolean paused = false;
    /**
     * Set true by the player's resume callback and not reset anywhere here; onPause, onResume use
     * it to decide whether to touch playback.
     */
    private boolean wasPlaying = false;

    // lists used for tabs
    public List<String> unitNames = new ArrayList<>();
    /**
     * Unit ids as strings, by the same positions as units and fragments, rebuilt by
     * setupUnitPages; indexOf returns -1 for an id not in the list.
     */
    private List<String> unitIds = new ArrayList<>();
    public List<LazyFragment> fragments = new ArrayList<>();
    /**
     * Filled only on the first load whose reply holds two or more semesters; onSocketMessage maps
     * a semester id to its code through it.
     */
    private List<SemesterVo> semesters = new ArrayList<>();

    /**
     * Null until a subject reply lists two or more semesters; sent with every subject and unit
     * request.
     */
    private String currentSemester;
    private String semesterName;

    /**
     * Reacts to connectivity changes: on mobile data with the tip enabled it pauses and warns, on
     * Wi-Fi it clears a shown warning and restarts the current title.
     */
    public NetworkUtils.OnNetworkStatusChangedListener networkListener = new NetworkUtils.OnNetworkStatusChangedListener() {

        @Override
        public void onDisconnected() {
        }

        @Override
        public void onConnected(NetworkUtils.NetworkType networkType) {
            if (mv == null) return;
            // Mobile data wins over the reported network type; with the tip disabled in
            // BesApplication the else branch runs instead.
            if (NetworkUtils.isMobileData() &&
                    BesApplication.getInstance().isNetTipEnabled()) {
                if (mv != null && mv.isPlaying) {
                    mv.pausePlay();
                }
                // In full screen the warning goes to the player's own overlay, because ll_tip sits
                // under the full-screen player.
                if (isFullscreen) {
                    mv.setNoNet();
                } else {
                    ll_tip.setVisibility(View.VISIBLE);
                }
            } else {
                // Only Wi-Fi triggers recovery; other non-mobile types leave the overlays as they
                // are.
                if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
                    // Acts only when a warning is showing, so a Wi-Fi reconnect with no warning
                    // does not restart the title.
                    if ((ll_tip != null && ll_tip.getVisibility() == View.VISIBLE) ||
                            (rl_hint != null && rl_hint.getVisibility() == View.VISIBLE)) {
                        ll_tip.setVisibility(View.GONE);
                        rl_hint.setVisibility(View.GONE);
                        ll_tip_hint.setVisibility(View.GONE);
                        // Returns after hiding the overlays, so a backgrounded page does not start
                        // playing.
                        if (paused) return;
                        if (BesApplication.getInstance().isMuteTipEnabled()) {
                            rl_tip.setVisibility(View.VISIBLE);
                            rl_tip.postDelayed(() -> rl_tip.setVisibility(View.GONE), 1500);
                            AppConfig.store.putBoolean("tv_mute_tip", false);
                        }
                        playCurrentTitle();
                        // Same bookkeeping as the tip's play button: store the time when the
                        // checkbox is ticked, else 0, and clear net_tip.
                        AppConfig.store.putLong("seven_day", netTipChecked ? System.currentTimeMillis() : 0);
                        AppConfig.store.putBoolean("net_tip", false);
                    }
                }
            }
        }
    };

    public EduHomeNewPagerAdapter pagerAdapter;
    public CourseUnitAdapter expandAdapter;
    /**
     * Position shared by units, unitIds, fragments and the pager pages.
     */
    private int unitIndex = 0;
    /**
     * Position inside units.get(unitIndex).titleEduVos; onComplete increments it to advance.
     */
    private int titleIndex = 0;
    /**
     * True until the first subject reply that lists two or more semesters with no units; gates
     * showing the semester switcher.
     */
    private boolean firstLoad = true;
    /**
     * Allows exactly one automatic reload with otherSemester when the current semester has no
     * units; the second empty reply shows the empty dialog instead.
     */
    private boolean autoSwitchSemester = true;
    /**
     * Code of the second semester in the reply, used when loadSubject(true) is called.
     */
    private String otherSemester;
    public boolean hasResumed = false;
    /**
     * Moves 0 to 1 on the first onPause and 1 to 2 in onResume when the mobile-data tip is up, so
     * that resume-then-pause runs only once.
     */
    public int pauseState = 0;
    public String topicName;

    /**
     * Opens the page with the subject, title and topic extras; taps inside AppUtils' click
     * interval are dropped, and context must be an Activity because it is cast to set the
     * transition.
     */
    public static void start(Context context, String subjectId, String titleId, String title, String topicName) {
        if (!AppUtils.passesClickInterval()) return;
        Intent intent = new Intent(context, CourseUnitActivity.class);
        intent.putExtra("subjectId", subjectId);
        intent.putExtra("titleId", titleId);
        intent.putExtra("title", title);
        intent.putExtra("topicName", topicName);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_unit);
        // Reports the page as visible before any view work.
        onVisibilityChanged(true);

        subjectId = getIntent().getStringExtra("subjectId");
        topicName = getIntent().getStringExtra("topicName");

        titleId = getIntent().getStringExtra("titleId");
        // The store holds true under the subjectId key once the user tapped the progress button,
        // so it stays hidden on later visits.
        if (AppConfig.store.getBoolean(subjectId, false)) {
            iv_get_progress.setVisibility(View.GONE);
        } else {
            iv_get_progress.setVisibility(View.VISIBLE);
        }
        // If reading the title extra or setting it throws, the header falls back to a fixed course
        // label.
        try {
            tv_title.setSelected(true);
            title = getIntent().getStringExtra("title");
            tv_title.setText(title);
        } catch (Exception e) {
            e.printStackTrace();
            tv_title.setText("教育课程");
        }

        // Views, listeners and player callbacks are set up before loadSubject so the reply finds
        // mv and the tabs ready.
        initViews();
        initPlayer();
        if (NetworkUtils.isConnected()) {
            loadSubject(false);
        } else {
            // Type 2 is passed to EmptyStateHelper for the offline variant of the empty screen.
            showNoNetDialog(2);
        }
        // Runs after the first request so the mobile-data check also applies when the page opens
        // on mobile data.
        initNetworkTip();
    }

    private void initViews() {
        int width = ScreenUtils.getScreenWidth();
        // Player height is width times 0.56266665, truncated; a 1080 px wide screen gives 607 px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, (int) (width * 0.56266665f));
        rl_mv.setLayoutParams(params);

        // Registered here and unregistered in onDestroy.
        NetworkUtils.registerNetworkStatusChangedListener(networkListener);

        // First tap hides the button, animates the ring to playPercentage and stores true under
        // subjectId so later visits skip the button.
        iv_get_progress.setOnClickListener(v -> {
            iv_get_progress.setVisibility(View.GONE);
            cirView.setProgress(playPercentage, 100)
                    .setColors(new int[]{Color.parseColor("#FF64E0FE"), Color.parseColor("#FF34BEFC")})
                    .startAnimation(0);
            AppConfig.store.putBoolean(subjectId, true);
        });

        // Tabs use a custom text view: the selected one is 14 sp and dark, the others 12 sp and
        // grey; the view is inflated on first use.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(LayoutInflater.from(CourseUnitActivity.this).inflate(R.layout.tab_item_text, null));
                }
                View view = tab.getCustomView();
                TextView tv = view.findViewById(R.id.tv_tab);
                tv.setVisibility(View.VISIBLE);
                tv.setText(tab.getText());
                tv.setTextSize(14);
                tv.setTypeface(Typeface.DEFAULT);
                tv.setTextColor(Color.parseColor("#1D1D1D"));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(LayoutInflater.from(CourseUnitActivity.this).inflate(R.layout.tab_item_text, null));
                }
                View view = tab.getCustomView();
                TextView tv = view.findViewById(R.id.tv_tab);
                tv.setVisibility(View.VISIBLE);
                tv.setText(tab.getText());
                tv.setTextSize(12);
                tv.setTypeface(Typeface.DEFAULT);
                tv.setTextColor(Color.parseColor("#999999"));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Wires the player callbacks, the player's own unit and title picker, and creates the
     * orientation listener; any throwable is logged and the rest of onCreate continues.
     */
    private void initPlayer() {
        try {
            PlayerViewCallback callback = new PlayerViewCallback() {

                // After replay the page is treated as not full screen and the pager catches up
                // with a unit picked inside the player.
                @Override
                public void onReplay() {
                    isFullscreen = false;
                    if (vp != null && unitChanged) {
                        vp.setCurrentItem(unitIndex);
                    }
                    updateFragments();
                }

                // The player's pause callback unmutes and marks the page as full screen.
                @Override
                public void onPause() {
                    mv.setMute(false);
                    isFullscreen = true;
                }

                // Each player resume re-runs the mobile-data check, which pauses again if the tip
                // applies.
                @Override
                public void onResume() {
                    wasPlaying = true;
                    initNetworkTip();
                }

                // Unmutes on the first start, or whenever the player reports itself muted.
                @Override
                public void onStart() {
                    if (autoMute || mv.getCurrentPlayMuteState()) {
                        mv.setMute(false);
                        autoMute = false;
                    }
                }

                @Override
                public void onError() {
                }

                // Advances to the next title when one finishes; on the last title of the last unit
                // it refreshes progress instead and shows the finish tip at 100 percent.
                @Override
                public void onComplete() {

                    // Last-title check: with 3 units and 5 titles in the last one, unitIndex 2 and
                    // titleIndex 4 end playback here.
                    if (unitIndex == units.size() - 1) {
                        List<TitleEduVos> list = units.get(units.size() - 1).titleEduVos;
                        if (list != null && list.size() > 0) {
                            if (titleIndex == list.size() - 1) {
                                // The finish tip depends on the fresh percentage, so it is checked
                                // inside the callback after the reply arrives.
                                loadProgress(new ProgressCallback() {
                                    @Override
                                    public void onLoaded() {
                                        if ("100".equalsIgnoreCase(playPercentage)) {
                                            showFinishTip();
                                        }
                                    }
                                });
                                return;
                            }
                        }
                    }
                    // Example: unit 0 has 4 titles and titleIndex is 3; it becomes 4, which is not
                    // below 4, so playback moves to unit 1, title 0.
                    titleIndex++;
                    if (units.get(unitIndex).titleEduVos.size() <= titleIndex) {
                        unitIndex++;
                        if (units.size() <= unitIndex) {
                            // Past the last unit the index wraps to the first unit.
                            unitIndex = 0;
                        }
                        titleIndex = 0;
                        // When the next unit's titles are already loaded, the first one is chosen
                        // directly; otherwise they are fetched with refresh set so playback starts
                        // after the reply.
                        if (units.get(unitIndex).titleEduVos != null) {
                            // The loop only acts at i equal to unitIndex; a missing title is
                            // logged and currentTitle keeps its old value.
                            for (int i = 0; i < units.size(); i++) {
                                if (i == unitIndex) {
                                    try {
                                        currentTitle = units.get(i).titleEduVos.get(titleIndex);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                            currentUnitId = unitIds.get(unitIndex);
                            refreshCurrentTitle();
                        } else {
                            currentUnitId = unitIds.get(unitIndex);
                            // refresh true makes the reply call refreshCurrentTitle once the
                            // titles exist.
                            loadUnitData(unitIndex, currentUnitId + "", true, null, false);
                        }
                    } else {
                        currentUnitId = unitIds.get(unitIndex);
                        currentTitle = units.get(unitIndex).titleEduVos.get(titleIndex);
                        refreshCurrentTitle();
                    }
                    // Keeps the visible page on the unit now playing.
                    vp.setCurrentItem(unitIndex);
                }

                @Override
                public void onStop() {
                }

                @Override
                public void onBack() {
                }

                @Override
                public void onSpeedChanged(int i, double v) {
                }

                // When the player view is ready and camera permission is already granted, the
                // scanner opens with request code 188; its result is read in onActivityResult.
                @Override
                public void onViewReady() {
                    if (XXPermissions.isGranted(CourseUnitActivity.this, "android.permission.CAMERA")) {
                        startActivityForResult(new Intent(CourseUnitActivity.this, ScanBindDeviceActivity.class), 188);
                    }
                }

                // The player supplies a callback that CastHelper's dialog runs when the user
                // confirms.
                @Override
                public void onConfigLoaded(CastHelper.ClearCallback clearCallback) {
                    CastHelper.showClearDialog(CourseUnitActivity.this, clearCallback);
                }
            };
            mv.setPlayListener(callback);

            // Handles a unit and title picked inside the player; ids are matched
            // case-insensitively against units and their titles.
            mv.setSubListener((unit, selectedTitleId) -> {
                try {
                    // Computed before the loop so unitChanged reflects the page shown before this
                    // pick.
                    int index = unitIds.indexOf(unit);
                    unitChanged = unitIndex != index;
                    for (int i = 0; i < units.size(); i++) {
                        if (unit.equalsIgnoreCase(String.valueOf(units.get(i).id))) {
                            unitIndex = i;
                            if (units.get(i).titleEduVos != null) {
                                // On a match the title becomes current and pages are updated; an
                                // unknown title id leaves currentTitle unchanged but unitIndex
                                // already points at the new unit.
                                for (int j = 0; j < units.get(i).titleEduVos.size(); j++) {
                                    if (selectedTitleId.equalsIgnoreCase(units.get(i).titleEduVos.get(j).titleId)) {
                                        titleIndex = j;
                                        currentTitle = units.get(i).titleEduVos.get(j);
                                        tv_name.setText(TextUtils.isEmpty(currentTitle.grade) ?
                                                title + "" : "[" + currentTitle.grade + "] " + title);
                                        updateFragments();
                                        return;
                                    }
                                }
                            } else {
                                // Titles of this unit are not loaded yet, so they are fetched and
                                // the selected id is looked up in the reply.
                                currentUnitId = unitIds.get(unitIndex);
                                loadUnitData(i, unit + "", false, selectedTitleId, false);
                            }
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            // Created here but only started in onResume or onWindowFocusChanged.
            orientationListener = new OrientationListener(this);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    // Loads the titles of a unit, then optionally refreshes playback or opens the web page
    private void loadUnitData(int unit, String unitId, boolean refresh, String titleId, boolean openWeb) {
        // Request body: unit id, current semester, subject id and the isHistoryNew flag, always
        // true.
        Map<String, Object> map = new HashMap<>();
        map.put("unitId", unitId);
        map.put("semester", currentSemester);
        map.put("subjectId", subjectId);
        map.put("isHistoryNew", Boolean.TRUE);
        ApiRequest.postJsonFiltered(false, "https://service.example/cms/api/c/pc/unit", map, new ApiCallback() {

            @Override
            public void onFail(String error) {
                dismissDialogs();
                ToastUtil.showSmallToast(error);
            }

            @Override
            public void onSuccess(String res) {
                dismissDialogs();
                Entity entity = TitleEduVos.parse(res);
                try {
                    // An empty list changes nothing; a cast or index failure is logged and
                    // swallowed.
                    if (((List) entity.dt).size() > 0) {
                        // A new UnitVos keeps id, name and parentId of the old entry and takes the
                        // fetched titles, then replaces it at position unit.
                        UnitVos unitVos = new UnitVos();
                        unitVos.titleEduVos = (List<TitleEduVos>) entity.dt;
                        unitVos.id = units.get(unit).id;
                        unitVos.name = units.get(unit).name;
                        unitVos.parentId = units.get(unit).parentId;
                        units.set(unit, unitVos);
                        // The title is taken from the unit at unitIndex; every caller here sets
                        // unitIndex to the same position as unit before calling.
                        for (int i = 0; i < units.size(); i++) {
                            if (i == unitIndex) {
                                try {
                                    // With a title id, the matching title becomes current; if none
                                    // matches, titleIndex and currentTitle stay as they were.
                                    if (!TextUtils.isEmpty(titleId)) {
                                        for (int j = 0; j < units.get(i).titleEduVos.size(); j++) {
                                            TitleEduVos bean = units.get(i).titleEduVos.get(j);
                                            if (titleId.equalsIgnoreCase(bean.titleId)) {
                                                titleIndex = j;
                                                currentTitle = units.get(i).titleEduVos.get(titleIndex);
                                                break;
                                            }
                                        }
                                    } else {
                                        // Without a title id the existing titleIndex is reused; if
                                        // it is past the new list, the exception is logged and
                                        // nothing else in the block runs.
                                        currentTitle = units.get(i).titleEduVos.get(titleIndex);
                                    }
                                    // The pager moves only outside full screen and only when the
                                    // unit actually changed.
                                    if (!isFullscreen && unitChanged) {
                                        vp.setCurrentItem(unitIndex);
                                    }
                                    updateFragments();
                                    tv_name.setText(TextUtils.isEmpty(currentTitle.grade) ? title + "" : "[" + currentTitle.grade + "] " + title);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            }
                        }
                        // refreshCurrentTitle calls back here with refresh false, so the two do
                        // not loop.
                        if (refresh) {
                            refreshCurrentTitle();
                        }
                        // Used by unit_next socket messages: the chosen title is stored as JSON in
                        // CastManager and the web page opens with it.
                        if (openWeb) {
                            CastManager.getInstance().setUserId(GsonUtils.toJson(currentTitle));
                            WebhalfActivity.startWithUnit(CourseUnitActivity.this, chsiH5Url,
                                    GsonUtils.toJson(currentTitle), CourseUnitActivity.class.getName());
                        }
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads the subject for the current semester, or for otherSemester when isHistoryNew is true;
     * rebuilds semesters, progress, pages and current title, then starts the title.
     */
    @SuppressLint("SetTextI18n")
    private void loadSubject(boolean isHistoryNew) {
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showSmallToast("无法连接到网络");
            return;
        }
        // Playback stops before the request so the old title does not keep playing while units are
        // replaced.
        stopPlayback();
        // Opened here and closed by dismissDialogs in both callbacks.
        showAdDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("semester", isHistoryNew ? otherSemester : currentSemester);
        map.put("subjectId", subjectId);
        // A title id from the intent asks the server for that title's context.
        if (!TextUtils.isEmpty(titleId)) {
            map.put("titleId", titleId);
        }
        map.put("isHistoryNew", Boolean.TRUE);
        ApiRequest.postJsonFiltered(false, "https://service.example/cms/api/c/pc/v2/subject", map, new ApiCallback() {
            @Override
            public void onFail(String error) {
                dismissDialogs();
                ToastUtil.showSmallToast(error);
            }

            @Override
            public void onSuccess(String res) {
                dismissDialogs();
                Entity entity = SubjectVo.parse(res);
                // entity.dt is cast to SubjectVo throughout; a failed parse before the try block
                // is not caught here.
                chsiH5Url = TextUtils.isEmpty(((SubjectVo) entity.dt).chsiH5Url) ? "" : ((SubjectVo) entity.dt).chsiH5Url;
                if (mv != null) {
                    mv.setupChsiUrl(chsiH5Url);
                }
                if (!TextUtils.isEmpty(((SubjectVo) entity.dt).subjectName)) {
                    // The server's subject name is used only when the header is still empty.
                    if (TextUtils.isEmpty(tv_title.getText())) {
                        tv_title.setText(((SubjectVo) entity.dt).subjectName);
                    }
                }
                // Old units and title are dropped first so a failed reply cannot leave a title
                // from another semester.
                units.clear();
                currentTitle = null;
                try {
                    units.addAll(((SubjectVo) entity.dt).unitVos);
                    titleVo = ((SubjectVo) entity.dt).titleVo;
                    // On the first load the switcher is shown only for two or more semesters;
                    // semester 0 becomes current and semester 1 the alternative.
                    if (firstLoad) {
                        if (((SubjectVo) entity.dt).semesterVos != null && ((SubjectVo) entity.dt).semesterVos.size() > 1) {
                            semesters = ((SubjectVo) entity.dt).semesterVos;
                            ll_semester.setVisibility(View.VISIBLE);
                            currentSemester = ((SubjectVo) entity.dt).semesterVos.get(0).code;
                            otherSemester = ((SubjectVo) entity.dt).semesterVos.get(1).code;
                        } else {
                            ll_semester.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        // Later loads refresh the two codes from the new reply, keeping semester 0
                        // as current.
                        if (((SubjectVo) entity.dt).semesterVos != null && ((SubjectVo) entity.dt).semesterVos.size() > 1) {
                            currentSemester = ((SubjectVo) entity.dt).semesterVos.get(0).code;
                            otherSemester = ((SubjectVo) entity.dt).semesterVos.get(1).code;
                        }
                    }
                    if (((SubjectVo) entity.dt).semesterVos != null && ((SubjectVo) entity.dt).semesterVos.size() > 1) {
                        // The switch button names the other semester and the list header names the
                        // current one.
                        tv_semester.setText("切换" + ((SubjectVo) entity.dt).semesterVos.get(1).name);
                        tv_course_name.setText(((SubjectVo) entity.dt).semesterVos.get(0).name + "课程表");
                        semesterName = ((SubjectVo) entity.dt).semesterVos.get(0).name;
                        // With no units in this semester, one automatic retry uses otherSemester;
                        // a second empty reply shows the empty dialog with type 1.
                        if (units.size() == 0) {
                            firstLoad = false;
                            ll_semester.setVisibility(View.INVISIBLE);
                            ToastUtil.showLongToast("当前科目暂不提供" + ((SubjectVo) entity.dt).semesterVos.get(0).name + "课程");
                            if (autoSwitchSemester) {
                                autoSwitchSemester = false;
                                loadSubject(true);
                            } else {
                                showNoNetDialog(1);
                            }
                            return;
                        }
                    } else {
                        tv_course_name.setText("课程列表");
                    }
                    playPercentage = ((SubjectVo) entity.dt).playPercentage;
                    tv_progress.setText(playPercentage);

                    // The ring animates only after the user has revealed it with iv_get_progress.
                    if (iv_get_progress.getVisibility() != View.VISIBLE) {
                        cirView.setProgress(playPercentage, 100)
                                .setColors(new int[]{Color.parseColor("#5CCDFF"), Color.parseColor("#2B57FF")})
                                .startAnimation(0);
                    }


                    if (units.size() > 0) {
                        // Each unit with loaded titles overwrites unitIndex, so the last such unit
                        // wins; inside it the title matching titleVo is picked, else its first
                        // title.
                        for (int i = 0; i < units.size(); i++) {
                            if (units.get(i).titleEduVos != null) {
                                unitIndex = i;
                                boolean flag = false;
                                for (TitleEduVos bean : units.get(i).titleEduVos) {
                                    // titleVo must be non-null here when any unit has titles; an
                                    // exception is logged by the outer catch.
                                    if (bean.titleId.equals(titleVo.titleId)) {
                                        flag = true;
                                        titleIndex = units.get(i).titleEduVos.indexOf(bean);
                                        currentTitle = bean;
                                        break;
                                    }
                                }
                                if (!flag) {
                                    titleIndex = 0;
                                    currentTitle = units.get(i).titleEduVos.get(titleIndex);
                                }
                            }
                        }
                        updateProgressIcon();
                        // Must run before unitIds is read below, since it rebuilds that list from
                        // units.
                        setupUnitPages(units, currentSemester);
                    }
                    // When no unit carried titles, the server's own title object is played.
                    if (currentTitle == null) {
                        currentTitle = titleVo;
                    }
                    // Reached only when the reply had no semester pair and no units.
                    if (units.size() == 0) {
                        showNoNetDialog(1);
                        return;
                    }
                    currentUnitId = unitIds.get(unitIndex);
                    refreshCurrentTitle();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows the mobile-data tip and pauses when on mobile data with the tip enabled; otherwise
     * allows play and flashes the mute notice. Also wires the tip's buttons.
     */
    private void initNetworkTip() {
        if (ll_tip != null && rl_tip != null) {
            if (NetworkUtils.isMobileData() &&
                    BesApplication.getInstance().isNetTipEnabled()) {
                ll_tip.setVisibility(View.VISIBLE);
                if (mv != null) {
                    mv.pausePlay();
                }
            } else {
                ll_tip.setVisibility(View.GONE);
                // Outside mobile data, play parameters may reach the player from now on.
                readyToPlay = true;
                if (BesApplication.getInstance().isMuteTipEnabled()) {
                    rl_tip.setVisibility(View.VISIBLE);
                    rl_tip.postDelayed(() -> rl_tip.setVisibility(View.GONE), 1500);
                    AppConfig.store.putBoolean("tv_mute_tip", false);
                }
            }
            // An empty listener makes the overlay take the taps so they do not reach the player
            // beneath it.
            ll_tip.setOnClickListener(v -> {
            });
            rl_tip.setOnClickListener(v -> rl_tip.setVisibility(View.GONE));

            // Continue on mobile data: flash the mute notice, play the current title and store the
            // checkbox choice.
            tv_play.setOnClickListener(v -> {
                if (BesApplication.getInstance().isMuteTipEnabled()) {
                    rl_tip.setVisibility(View.VISIBLE);
                    rl_tip.postDelayed(() -> rl_tip.setVisibility(View.GONE), 1500);
                    AppConfig.store.putBoolean("tv_mute_tip", false);
                }
                playCurrentTitle();
                // seven_day stores the current time when the checkbox is ticked and 0 otherwise;
                // net_tip is set to false.
                AppConfig.store.putLong("seven_day", netTipChecked ? System.currentTimeMillis() : 0);
                AppConfig.store.putBoolean("net_tip", false);
            });
            // Toggles the checkbox and its icon; the value is read only when play is tapped.
            iv_select.setOnClickListener(v -> {
                netTipChecked = !netTipChecked;
                iv_select.setImageResource(netTipChecked ? R.mipmap.type_select : R.mipmap.login_unselect);
            });
        }
    }

    /**
     * Hides the mobile-data tip and plays the current title with play parameters enabled; does
     * nothing without a current title.
     */
    private void playCurrentTitle() {
        if (currentTitle == null) return;
        if (ll_tip.getVisibility() == View.VISIBLE) {
            ll_tip.setVisibility(View.GONE);
        }
        if (mv != null) {
            readyToPlay = true;
            playTitle(currentTitle);
        }
    }

    /**
     * For status 0 only the error overlay is shown and the player is left untouched; otherwise the
     * player gets semester, title text and screen mode.
     */
    private void playTitle(TitleEduVos title) {
        if (title.status == 0) {
            ll_error.setVisibility(View.VISIBLE);
        } else {
            ll_error.setVisibility(View.GONE);
            if (mv != null) {
                mv.setSemester(currentSemester);
                mv.setRlook(false);
                mv.setTitle(title.className);
                if (mv.screenMode == 11) {
                    mv.setSmallScreen(false);
                } else {
                    mv.setSmallScreen(true);
                }
                // Cover, tracking data and play parameters go to the player only once readyToPlay
                // is set; the last title name stored in CastManager is topicName.
                if (readyToPlay) {
                    CastManager.getInstance().setLastTitle(topicName);
                    mv.setBgCover(title.coverUrl);
                    mv.setYGData("基础课程详情页", CourseUnitActivity.class.getName(), "单片视频", title.titleId, title.className);
                    mv.setPlayParams(title.titleId, subjectId, "1", "");
                }
                // The player is revealed on first use, which also lets isPlayerBlocked allow
                // rotation.
                if (mv.getVisibility() == View.INVISIBLE) {
                    mv.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Stops the current video, re-fetches the unit's titles and progress in the background, then
     * plays currentTitle at once with the values held now.
     */
    private void refreshCurrentTitle() {
        stopPlayback();
        // refresh false here; with true the reply would call this method again.
        loadUnitData(unitIndex, currentUnitId, false, null, false);
        loadProgress(null);
        // The fetches above are still sent when currentTitle is null; only the header and playback
        // are skipped.
        if (currentTitle == null) return;
        tv_name.setText(TextUtils.isEmpty(currentTitle.grade) ? title + "" : "[" + currentTitle.grade + "] " + title);
        playTitle(currentTitle);
    }

    /**
     * Tells every page the current unit id; only the page at unitIndex is asked to mark the
     * current title. Each page must be an EduUnitFragment.
     */
    private void updateFragments() {
        for (int i = 0; i < fragments.size(); i++) {
            EduUnitFragment fragment = (EduUnitFragment) fragments.get(i);
            if (i == unitIndex) {
                fragment.selectTitle(currentTitle.titleId);
            }
            fragment.setUnitId(currentUnitId);
        }
    }

    /**
     * Title picked from the expandable list adapter; ignored offline, for an empty id, or for the
     * title already playing.
     */
    @Override
    public void onTitleSelected(TitleEduVos title, int position) {
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showSmallToast("无法连接到网络");
            return;
        }
        if (!TextUtils.isEmpty(title.titleId))
            if (!title.titleId.equals(currentTitle.titleId)) {
                currentTitle = title;
                titleIndex = position;
                refreshCurrentTitle();
            }
    }

    /**
     * Handles WebdialogBean events from the Otto bus. With content: unit_submit stops and
     * unit_next jumps to a given title; without content: resume, back and maxresume control
     * playback.
     */
    @Subscribe
    public void onSocketMessage(WebdialogBean bean) {
        try {
            if (bean == null || TextUtils.isEmpty(bean.getStatus())) return;
            if (!TextUtils.isEmpty(bean.getScoketcontent())) {
                if ("unit_submit".equals(bean.getStatus())) {
                    // Submission message
                    CastManager.getInstance().setUserId("");
                    if (mv != null) {
                        mv.pausePlay();
                    }
                } else if ("unit_next".equals(bean.getStatus())) {
                    try {
                        String content = bean.getScoketcontent();
                        JSONObject object = new JSONObject(content);
                        // getString throws JSONException when a key is missing; the catch below
                        // then skips the jump.
                        String titleId = object.getString("titleId");
                        subjectId = object.getString("typeSubject");
                        String nextUnitId = object.getString("typeUnit");
                        String nextSemesterId = object.getString("typeSemester");

                        // Maps the message's semester id to its code; if no semester matches,
                        // currentSemester stays as it was.
                        for (SemesterVo vo : semesters) {
                            if (vo.id.equalsIgnoreCase(nextSemesterId)) {
                                currentSemester = vo.code;
                                break;
                            }
                        }
                        // indexOf gives -1 for an unknown unit, and that -1 is passed on as the
                        // position to load.
                        unitChanged = unitIndex != unitIds.indexOf(nextUnitId);
                        unitIndex = unitIds.indexOf(nextUnitId);
                        currentUnitId = nextUnitId;
                        int unit = unitIds.indexOf(nextUnitId);
                        // refresh and openWeb are both true, so after the reply the title plays
                        // and the web page opens.
                        loadUnitData(unit, nextUnitId, true, titleId, true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                if ("resume".equalsIgnoreCase(bean.getStatus())) {
                    // resume and back act only while a cast device key is set; maxresume pauses in
                    // any case.
                    if (!TextUtils.isEmpty(CastManager.getInstance().getDeviceKey())) {
                        if (mv != null) {
                            mv.resumePlay();
                        }
                    }
                } else if ("back".equalsIgnoreCase(bean.getStatus())) {
                    if (!TextUtils.isEmpty(CastManager.getInstance().getDeviceKey())) {
                        if (mv != null) {
                            mv.pausePlay();
                        }
                    }
                } else if ("maxresume".equalsIgnoreCase(bean.getStatus())) {
                    if (mv != null) {
                        mv.pausePlay();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void exit(View view) {
        finish();
    }

    /**
     * Both back buttons release the player, stop media and close the page.
     */
    @OnClick({R.id.portrait_ll_back, R.id.back})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.portrait_ll_back:
            case R.id.back:
                if (mv != null) {
                    mv.release();
                }
                stopPlayback();
                finish();
                break;
        }
    }

    /**
     * In full screen back only leaves full screen; otherwise the player is released and the page
     * closes.
     */
    @Override
    public void onBackPressed() {
        if (mv != null) {
            if (isFullscreen) {
                mv.exitFullScreen();
                return;
            } else {
                mv.release();
            }
        }
        stopPlayback();
        finish();
    }

    /**
     * Calls mv.hideBadge without a null check, so mv must be bound when this runs.
     */
    private void stopPlayback() {
        mv.hideBadge();
        releaseMedia();
    }

    /**
     * Reloads the subject with otherSemester; taps inside AppUtils' click interval are ignored.
     */
    public void second(View view) {
        if (!AppUtils.passesClickInterval()) return;
        loadSubject(true);
    }

    /**
     * Shows a blocking empty-state dialog; type picks the image and text through EmptyStateHelper
     * (1 for no units, 2 when offline at start).
     */
    public void showNoNetDialog(int type) {
        MyDialog dialog = new MyDialog(this);
        LinearLayout view = (LinearLayout) getLayoutInflater().inflate(R.layout.nonetdialog, null);
        LinearLayout ll_no = view.findViewById(R.id.ll_no);
        ImageView iv_no = view.findViewById(R.id.iv_no);
        TextView tv_no = view.findViewById(R.id.tv_no);
        ImageView backImg = view.findViewById(R.id.back);

        EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, type);

        // Retry reloads the current semester and closes the dialog only when connected; offline it
        // shows a toast and stays.
        ll_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isConnected()) {
                    loadSubject(false);
                    dialog.dismiss();
                } else {
                    ToastUtil.showNoToast();
                }
            }
        });

        // The dialog's back button closes the page as well as the dialog.
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                if (dialog != null) {
                    dialog.cancel();
                }
            }
        });

        dialog.show();
        // Not cancelable, so only the retry or back buttons close it.
        dialog.setCancelable(false);
        dialog.setContentView(view);
    }

    /**
     * Rebuilds one page per unit with its id, name and arguments, then reuses or creates the pager
     * adapter and restyles the tabs.
     */
    public void setupUnitPages(List<UnitVos> unitVos, String semester) {
        try {
            fragments.clear();
            unitIds.clear();
            unitNames.clear();
            // Old ids, names and pages are cleared so positions keep matching units.
            vp.removeAllViews();
            for (UnitVos bean : unitVos) {
                unitIds.add(bean.id + "");
                unitNames.add(bean.name);
                EduUnitFragment childEduUnitFragment = new EduUnitFragment();
                Bundle bundle = new Bundle();
                bundle.putString("subjectId", subjectId);
                bundle.putString("semester", semester);
                // Reads currentTitle.titleId, so a null current title throws; the catch below logs
                // it and no pages are shown.
                bundle.putString("titleId", currentTitle.titleId);
                bundle.putString("unitId", bean.id + "");
                childEduUnitFragment.setArguments(bundle);
                // Page clicks: the same title or an empty id only opens the web page if asked;
                // another title becomes current, with unitIndex taken from the visible page.
                childEduUnitFragment.setUnitSelectListener(new EduUnitFragment.UnitSelectListener() {
                    @Override
                    public void onUnitSelected(TitleEduVos titleEduVos, int position, String unitId,
                                               boolean openWeb) {
                        if (!NetworkUtils.isConnected()) {
                            ToastUtil.showSmallToast("无法连接到网络");
                            return;
                        }
                        if (TextUtils.isEmpty(titleEduVos.titleId) || titleEduVos.titleId.equals(currentTitle.titleId)) {
                            if (openWeb) {
                                CastManager.getInstance().setUserId(GsonUtils.toJson(titleEduVos));
                                WebhalfActivity.startWithUnit(CourseUnitActivity.this, chsiH5Url,
                                        GsonUtils.toJson(titleEduVos), CourseUnitActivity.class.getName());
                            }
                            return;
                        } else {
                            currentTitle = titleEduVos;
                            titleIndex = position;
                            // The pager's current page is the unit the user tapped in.
                            unitIndex = vp.getCurrentItem();
                            currentUnitId = unitId;
                            refreshCurrentTitle();
                            if (openWeb) {
                                CastManager.getInstance().setUserId(GsonUtils.toJson(titleEduVos));
                                WebhalfActivity.startWithUnit(CourseUnitActivity.this, chsiH5Url,
                                        GsonUtils.toJson(titleEduVos), CourseUnitActivity.class.getName());
                            }
                        }
                    }
                });
                fragments.add(childEduUnitFragment);
            }

            // With an adapter already in place only the data is refreshed, keeping the existing
            // tab wiring.
            if (pagerAdapter != null) {
                pagerAdapter.notifyDataSetChanged();
                // Offscreen limit equals the page count, so every unit page stays alive.
                vp.setOffscreenPageLimit(fragments.size());
                vp.setCurrentItem(unitIndex);
                updateTabs(unitVos);
                return;
            }
            pagerAdapter = new EduHomeNewPagerAdapter(getSupportFragmentManager(), fragments, unitNames);
            vp.setOffscreenPageLimit(fragments.size());
            vp.setAdapter(pagerAdapter);
            // setupWithViewPager creates the tabs from the adapter, so updateTabs must follow it.
            tabLayout.setupWithViewPager(vp);
            updateTabs(unitVos);
            vp.setCurrentItem(unitIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Styles each tab like the selection listener; expects at least as many tabs as units, since
     * getTabAt returns null past the end.
     */
    private void updateTabs(List<UnitVos> unitVos) {
        for (int k = 0; k < unitVos.size(); k++) {
            TabLayout.Tab tab = tabLayout.getTabAt(k);
            if (tab.getCustomView() == null) {
                tab.setCustomView(LayoutInflater.from(CourseUnitActivity.this).inflate(R.layout.tab_item_text, null));
            }
            View view = tab.getCustomView();
            TextView tv = view.findViewById(R.id.tv_tab);
            tv.setVisibility(View.VISIBLE);
            tv.setText(tab.getText());
            if (k == unitIndex) {
                tv.setTextSize(14);
                tv.setTypeface(Typeface.DEFAULT);
                tv.setTextColor(Color.parseColor("#1D1D1D"));
            } else {
                tv.setTextSize(12);
                tv.setTypeface(Typeface.DEFAULT);
                tv.setTextColor(Color.parseColor("#999999"));
            }
        }
    }

    public void updateProgressIcon() {
        iv_get_progress.getVisibility();
    }

    /**
     * Leaving the page clears keep-screen-on, stops rotation and pauses playback unless background
     * play is on, nothing has played yet, or a cast device is connected.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.e("MyTag", "onPause");
        paused = true;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Boolean audioMode = SPUtils.getInstance().getBoolean("background_play");

        if (orientationListener != null) {
            orientationListener.disable();
        }

        if (mv != null) {
            mv.onPause();
            // Only the first pause moves 0 to 1; onResume moves it to 2.
            if (pauseState == 0) pauseState = 1;
            if (!audioMode && wasPlaying) {
                if (TextUtils.isEmpty(CastManager.getInstance().getDeviceKey())) {
                    mv.pausePlay();
                }
            }
        }

        if (orientationListener != null) {
            orientationListener.disable();
        }
    }

    /**
     * Returning keeps the screen on, restarts playback when no tip is shown, and re-enables
     * rotation.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.e("MyTag", "onResume");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Boolean audioMode = SPUtils.getInstance().getBoolean("background_play");
        paused = false;

        if (mv != null) {
            if (!hasResumed) {
                hasResumed = true;
            }

            // First return with the tip up: resume then pause once so the player holds its frame
            // paused; pauseState 2 stops a repeat.
            if (ll_tip != null && ll_tip.getVisibility() == View.VISIBLE) {
                if (pauseState == 1) {
                    mv.resumePlay();
                    mv.pausePlay();
                    pauseState = 2;
                }
            }

            // Without the tip the player resumes, and playback is restarted only if background
            // play is off and the player was playing.
            if (ll_tip.getVisibility() == View.GONE) {
                mv.onResume();
                if (!audioMode && wasPlaying && mv.isPlaying) {
                    mv.resumePlay();
                }
            } else {
                mv.pausePlay();
            }
            // A full-screen player is resumed once more when the page is still in full-screen
            // mode.
            if (isFullscreen) {
                if (mv.isFullScreen()) {
                    mv.onResume();
                }
            }
        }

        if (orientationListener != null) {
            orientationListener.enable();
        }
    }

    /**
     * Stops rotation, destroys and releases the player, and removes the network listener if
     * registered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        orientationListener.disable();
        if (mv != null) {
            mv.onDestroy();
            mv.releasePlayer();
        }
        if (NetworkUtils.isRegisteredNetworkStatusChangedListener(networkListener)) {
            NetworkUtils.unregisterNetworkStatusChangedListener(networkListener);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventTracker.trackPageView(this, "基础课程详情页");
    }

    /**
     * Gaining focus follows the auto-rotate setting (1 enables rotation) and resumes a stopped
     * player when no tip shows; losing focus pauses unless background play or casting.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (orientationListener != null) {
                if (AppUtils.getAutoRotateSetting() == 1) {
                    orientationListener.enable();
                } else {
                    orientationListener.disable();
                }
            }
            if (mv != null && !mv.isPlaying) {
                if (ll_tip.getVisibility() == View.GONE) {
                    mv.resumePlay();
                }
            }
        } else {
            Boolean audioMode = SPUtils.getInstance().getBoolean("background_play");
            if (mv != null && !audioMode) {
                if (TextUtils.isEmpty(CastManager.getInstance().getDeviceKey())) {
                    mv.pausePlay();
                }
            }
        }
    }


    /**
     * List group picked: a loaded unit only updates unitIndex; an unloaded one is fetched and the
     * pages rebuilt.
     */
    @Override
    public void onUnitSelected(UnitVos timeBusFileBean, int unitIndex) {
        if (units.get(unitIndex).titleEduVos != null) {
            this.unitIndex = unitIndex;
        } else {
            reloadUnit(unitIndex, timeBusFileBean.id + "");
        }
    }

    /**
     * Like loadUnitData but without picking a title; on a non-empty reply it replaces the unit
     * entry, sets unitIndex to it and rebuilds every page.
     */
    private void reloadUnit(int unitIndex, String unitId) {
        Map<String, Object> map = new HashMap<>();
        map.put("unitId", unitId);
        map.put("semester", currentSemester);
        map.put("subjectId", subjectId);
        map.put("isHistoryNew", Boolean.TRUE);
        ApiRequest.postJsonFiltered(false, "https://service.example/cms/api/c/pc/unit", map, new ApiCallback() {

            @Override
            public void onFail(String error) {
                dismissDialogs();
                ToastUtil.showSmallToast(error);
            }

            @Override
            public void onSuccess(String res) {
                dismissDialogs();
                Entity entity = TitleEduVos.parse(res);
                try {
                    if (((List) entity.dt).size() > 0) {
                        UnitVos unitVos = new UnitVos();
                        unitVos.titleEduVos = (List<TitleEduVos>) entity.dt;
                        unitVos.id = units.get(unitIndex).id;
                        unitVos.name = units.get(unitIndex).name;
                        unitVos.parentId = units.get(unitIndex).parentId;
                        units.set(unitIndex, unitVos);

                        // The loop only copies the parameter unitIndex into the field of the same
                        // name.
                        for (int i = 0; i < units.size(); i++) {
                            if (i == unitIndex) {
                                CourseUnitActivity.this.unitIndex = i;
                            }
                        }
                        setupUnitPages(units, currentSemester);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows the course-finished dialog, creating it once and reusing it until the close button
     * dismisses it and clears the field.
     */
    private void showFinishTip() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.edu_study_finish_tip, null);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishDialog.dismiss();
                finishDialog = null;
            }
        });
        if (finishDialog == null) {
            finishDialog = builder.create();
            finishDialog.setCanceledOnTouchOutside(true);
            // A no-argument ColorDrawable is transparent, so only the inflated layout is visible.
            Objects.requireNonNull(finishDialog.getWindow()).setBackgroundDrawable(new ColorDrawable());
            finishDialog.setView(view, 0, 0, 0, 0);
        }
        finishDialog.show();
    }

    /**
     * Re-requests the subject to update the percentage text and ring; the callback runs only after
     * a successful parse, never on failure.
     */
    private void loadProgress(ProgressCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("semester", currentSemester);
        map.put("subjectId", subjectId);
        map.put("isHistoryNew", Boolean.TRUE);
        ApiRequest.postJsonFiltered(false, "https://service.example/cms/api/c/pc/v2/subject", map, new ApiCallback() {
            @Override
            public void onFail(String error) {
                dismissDialogs();
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(String res) {
                dismissDialogs();
                try {
                    Entity entity = SubjectVo.parse(res);
                    playPercentage = ((SubjectVo) entity.dt).playPercentage;
                    tv_progress.setText(playPercentage);

                    if (iv_get_progress.getVisibility() != View.VISIBLE) {
                        cirView.setProgress(playPercentage, 100)
                                .setColors(new int[]{Color.parseColor("#5CCDFF"), Color.parseColor("#2B57FF")})
                                .startAnimation(0);
                    }
                    if (callback != null) {
                        callback.onLoaded();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * True while an error, tip or mute overlay is visible or the player is still invisible;
     * rotation is ignored then.
     */
    private boolean isPlayerBlocked() {
        return ll_error.getVisibility() == View.VISIBLE || ll_tip.getVisibility() == View.VISIBLE ||
                rl_tip.getVisibility() == View.VISIBLE || mv.getVisibility() == View.INVISIBLE;
    }

    private void initExpandList() {
        expandAdapter = new CourseUnitAdapter(this, units);
        expandAdapter.setOnSelectListener(this);
        exListView.setAdapter(expandAdapter);
        exListView.setOnGroupExpandListener(groupPosition -> {
            for (int i = 0; i < units.size(); i++) {
                if (i != groupPosition) {
                    exListView.collapseGroup(i);
                }
            }
        });
    }

    private void scrollToSelection() {
        exListView.setSelection(titleIndex == 0 ?
                exListView.getFlatPosition(unitIndex, titleIndex) - 1
                : exListView.getFlatPosition(unitIndex, titleIndex));
        exListView.postDelayed(() -> exListView.setSelection(titleIndex == 0 ?
                exListView.getFlatPosition(unitIndex, titleIndex) - 1
                : exListView.getFlatPosition(unitIndex, titleIndex)), 100);
    }

    private void releaseMedia() {
        if (mv != null) {
            mv.stopMedia();
        }
    }

    /**
     * Only a successful result of request 188 with data is used: the scanned text is passed to the
     * player's cast call.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 188 && data != null) {
            String content = data.getStringExtra("SCAN_RESULT");
            mv.castCurrentContent(content);
        }
    }

    private void noOp(String[]... args) {
    }

    /**
     * Called by loadProgress once the new percentage is stored.
     */
    public interface ProgressCallback {
        void onLoaded();
    }

    /**
     * Turns device rotation into full-screen changes for the player and re-checks the mobile-data
     * tip after each accepted reading.
     */
    public class OrientationListener extends OrientationEventListener {
        public OrientationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int rotation) {
            // Overlays block rotation so a warning or error screen does not flip into full screen.
            if (isPlayerBlocked()) {
                return;
            }
            // Current values are the defaults, so a reading between bands changes nothing.
            int currentOrientation = screenOrientation;
            int currentFlag = orientationFlag;
            // -1 marks a flat device; the next reading is skipped as well.
            if (rotation == -1) {
                lastDegree = rotation;
                return;
            }
            if (lastDegree == -1) {
                lastDegree = rotation;
                return;
            }
            // Bands: above 345 or up to 15 is portrait; 166 to 195 returns; 256 to 285 gives
            // landscape flag 0; 76 to 105 gives flag 8. Example: 270 makes flag 0, 90 makes flag
            // 8.
            lastDegree = rotation;
            // orientation 1 = portrait, 2 = landscape; flag 0 / 8 = landscape / reverse landscape, 1 = portrait
            if (rotation > 345 || rotation <= 15) {
                currentOrientation = 1;
                currentFlag = 1;
            } else if (rotation <= 195 && rotation > 165) {
                // Upside-down readings are ignored entirely, including the mobile-data check
                // below.
                return;
            } else if (rotation > 255 && rotation <= 285) {
                currentOrientation = 2;
                currentFlag = 0;
            } else if (rotation <= 105 && rotation > 75) {
                currentOrientation = 2;
                currentFlag = 8;
            }
            // Applies a change when the orientation group differs or when turning directly between
            // the two landscapes, e.g. flag 0 to 8.
            if (currentOrientation != screenOrientation
                    || orientationFlag == 0 && currentFlag == 8
                    || orientationFlag == 8 && currentFlag == 0) {
                screenOrientation = currentOrientation;
                orientationFlag = currentFlag;
                if (currentFlag == 0) {
                    isFullscreen = true;
                    mv.setSmallScreen(false);
                    mv.enterFullscreenWithOrientation(0);
                } else if (currentFlag == 8) {
                    isFullscreen = true;
                    mv.setSmallScreen(false);
                    mv.enterFullscreenWithOrientation(8);
                } else {
                    mv.setSmallScreen(true);
                    mv.exitFullScreen();
                }
            }
            // After every accepted reading, mobile data with the tip enabled pauses and shows the
            // warning in the form that fits the screen mode.
            if (NetworkUtils.isMobileData() &&
                    BesApplication.getInstance().isNetTipEnabled()) {
                if (mv != null && mv.isPlaying) {
                    mv.pausePlay();
                }
                if (isFullscreen) {
                    mv.setNoNet();
                } else {
                    ll_tip.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}

/*
 * Shows one subject's units in an expandable list with their titles under a video player, and
 * plays the chosen title. loadSubject fetches the subject and rebuilds the parallel lists units
 * and unitExpanded. It picks currentTitle and ends in refreshCurrentTitle, which stops the player,
 * rebinds the list and hands the title to playTitle. Clicking a unit expands it from its cached
 * titles or fetches them through loadUnit, and clicking a title makes it current and replays. The
 * list callbacks, the completion handler and the orientation listener share the selected and
 * playing indexes, and network, tip and rotation callbacks reload or gate playback around them.
 */
package com.lanvezo.app.ui.eduactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import app.http.ApiCallback;
import app.http.ApiRequest;
import com.lanvezo.app.model.eduBean.SemesterVo;
import com.lanvezo.app.model.eduBean.SubjectVo;
import com.lanvezo.app.model.eduBean.TitleEduVos;
import com.lanvezo.app.model.eduBean.UnitVos;
import com.lanvezo.app.ui.BaseActivity;
import bestv.commonlibs.util.ToastUtil;
import app.util.AppConfig;
import com.lanvezo.app.view.MyCircleProgressView;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalletia.movi.videocontrol.EduMoviVideoPlayControl;
import com.jalletia.movi.videocontrol.PlayControlListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubjectActivity extends BaseActivity {
    @BindView(R.id.mv)
    EduMoviVideoPlayControl mv;
    @BindView(R.id.re)
    RecyclerView re;
    /**
     * Enabled in initPlayer only when system auto-rotate is on, and disabled in onDestroy.
     */
    private OrientationListener orientationListener;
    //是否全屏
    private boolean isFullScreen;
    //横竖屏切换的临界点
    private float rangeStart;
    /**
     * rangeStart and rangeEnd hold the landscape band last switched into (225 to 315 or 45 to
     * 135), so that further sensor readings inside it are ignored. Portrait readings set both to
     * 0, which makes the band empty.
     */
    private float rangeEnd;
    //学科下单元绑定
    private List<UnitVos> units = new ArrayList<>();
    //展开合并
    private List<Boolean> unitExpanded = new ArrayList<>();
    //学科id
    private String subjectId = "";
    //当前播放章节
    private TitleEduVos currentTitle;
    /**
     * Title reported by the subject response; loadSubject plays it if an expanded unit contains a
     * title with the same titleId, otherwise that unit's first title.
     */
    private TitleEduVos initialTitle;
    //选中
    private boolean buttonselet = false;
    //首次
    private boolean isFirst = true;
    //是否允许加载播放
    private boolean mIsRestartVideoGuide = false;
    //判断上第一学期，还是第二学期
    private boolean isSecond = false;
    /**
     * Taken from the second entry of semesterVos on a first-semester load; second() does nothing
     * while it is null, and its code is sent only when isSecond is true.
     */
    private SemesterVo nextSemester;
    /**
     * selectedUnitIndex is the expanded unit, while playingUnitIndex is the unit whose title
     * onComplete advances through. They differ after the user expands another unit without picking
     * a title in it.
     */
    private int selectedUnitIndex = 0;//选中的单元下标
    private int selectedTitleIndex = 0;//选中的章节下标
    private int playingUnitIndex = 0;//当前播放章节所在单元下标
    /**
     * Bound with setList(units) in loadSubject, and its rows read unitExpanded by adapter
     * position.
     */
    BaseQuickAdapter unitAdapter;

    /**
     * The context is cast to Activity for the transition animation, so passing any other Context
     * throws ClassCastException after the activity has been started. onCreate reads the two extras
     * back.
     */
    public static void start(Context context, String subjectId, String title) {
        Intent intent = new Intent(context, SubjectActivity.class);
        intent.putExtra("subjectId", subjectId);
        intent.putExtra("title", title);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    public void exit(View view) {
        finish();
    }

    /**
     * Each call flips the semester and reloads, so pressing twice returns to the first semester's
     * data; it is ignored until a response with at least two semesters has set nextSemester.
     */
    public void second(View view) {
        if (nextSemester == null) return;
        if (isSecond == false) {
            isSecond = true;
        } else {
            isSecond = false;
        }
        loadSubject();
    }

    private LinearLayoutManager layoutManager;
    @BindView(R.id.ll_tip)
    LinearLayout ll_tip;
    @BindView(R.id.ll_error)
    LinearLayout ll_error;
    @BindView(R.id.rl_tip)
    RelativeLayout rl_tip;
    @BindView(R.id.iv_select)
    ImageView iv_select;
    @BindView(R.id.tv_play)
    TextView tv_play;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.cirView)
    MyCircleProgressView cirView;
    @BindView(R.id.ll_semester)
    LinearLayout ll_semester;
    @BindView(R.id.tv_semester)
    TextView tv_semester;
    @BindView(R.id.rl_mv)
    RelativeLayout rl_mv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject);
        subjectId = getIntent().getStringExtra("subjectId");
        // If setting the passed title throws, a fixed fallback title is shown instead.
        try {
            String title = getIntent().getStringExtra("title");
            tv_title.setText(title);
        } catch (Exception e) {
            e.printStackTrace();
            tv_title.setText("教育课程");
        }
        //网络持续监听
        initListener();
        //检验网络，是否展示提示
        refreshNetWorkViewVisible();
        // initUnitList must run before loadSubject, because the success handler calls
        // unitAdapter.setList and refreshCurrentTitle rebinds it.
        initPlayer();
        initUnitList();
        loadSubject();
    }

    /**
     * Sizes the player container to the screen width and 0.53333336 of that as height. For
     * example, 1080 px wide gives (int)(1080 * 0.53333336) = 576 px high. It also registers the
     * network listener that onDestroy unregisters.
     */
    private void initListener() {
        int screenWidth = ScreenUtils.getScreenWidth();
        int playerHeight = (int) (screenWidth * 0.53333336F);
        LinearLayout.LayoutParams mvParams = new LinearLayout.LayoutParams(screenWidth, playerHeight);
        rl_mv.setLayoutParams(mvParams);
        NetworkUtils.registerNetworkStatusChangedListener(networkListener);
    }

    private void refreshNetWorkViewVisible() {
        //根据网络状态决定是否展示流量提示
        if (ll_tip == null) {
            return;
        }
        // On mobile data with the net tip enabled, the data tip shows and mIsRestartVideoGuide
        // stays as it was, so playTitle passes no school info until the user presses play.
        // Otherwise the tip is hidden and loading is allowed.
        if (NetworkUtils.isMobileData() && BesApplication.getInstance().isNetTipEnabled()) {
            ll_tip.setVisibility(View.VISIBLE);
        } else {
            ll_tip.setVisibility(View.GONE);
            mIsRestartVideoGuide = true;
            // The mute tip is flashed for 1500 ms and false is then stored under tv_mute_tip.
            if (BesApplication.getInstance().isMuteTipEnabled()) {
                rl_tip.setVisibility(View.VISIBLE);
                rl_tip.postDelayed(() -> rl_tip.setVisibility(View.GONE), 1500);
                AppConfig.store.putBoolean("tv_mute_tip", false);
            }
        }
        //设置提示点击事件
        rl_tip.setOnClickListener(this::onTipClick);
        // These listeners are set again on every call, including each reconnect;
        // setOnClickListener replaces the previous listener, so they do not stack.
        tv_play.setOnClickListener(this::onPlayClick);
        iv_select.setOnClickListener(this::toggleSelect);
    }

    //点击屏幕隐藏
    private void onTipClick(View view) {
        rl_tip.setVisibility(View.GONE);
    }

    //播放按钮点击
    private void onPlayClick(View view) {
        if (BesApplication.getInstance().isMuteTipEnabled()) {
            rl_tip.setVisibility(View.VISIBLE);
            rl_tip.postDelayed(() -> rl_tip.setVisibility(View.GONE), 1500);
            AppConfig.store.putBoolean("tv_mute_tip", false);
        }
        // playCurrentTitle hides the data tip and sets mIsRestartVideoGuide before playing, so
        // this path always passes school info to the player.
        playCurrentTitle();
        // Stores the current time under seven_day when the one-week box is ticked and 0 when it is
        // not, then stores false under net_tip.
        AppConfig.store.putLong("seven_day", buttonselet ? System.currentTimeMillis() : 0);
        AppConfig.store.putBoolean("net_tip", false);
    }

    //一周内免提示
    private void toggleSelect(View view) {
        // Only flips local state and the icon; the choice is written to storage only when the play
        // button is pressed.
        buttonselet = !buttonselet;
        iv_select.setImageResource(buttonselet ? R.mipmap.xuanzhong : R.mipmap.login_unselect);
    }

    /**
     * Installs the player callbacks and creates the rotation listener. The listener is enabled
     * only when the system ACCELEROMETER_ROTATION setting reads 1, with 0 used when it is absent.
     */
    private void initPlayer() {
        PlayControlListener playListener = new PlayControlListener() {
            @Override
            public void onPrepared() {

            }

            @Override
            public void onResume() {

            }

            @Override
            public void enterFullScreen() {
                // Entering full screen always unmutes; isFullScreen is read by the orientation
                // listener to leave the screen as it is.
                mv.setMute(false);
                isFullScreen = true;
            }

            @Override
            public void exitFullScreen() {
                isFullScreen = false;
                onScreenModeChanged();
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onProgress(int playerState, double progressSeconds) {

            }

            @Override
            public void onStart() {
                // isFirst is never set back to true, so only the first start in this activity's
                // life is muted.
                if (isFirst) {
                    //首次静音播放
                    mv.setMute(true);
                    isFirst = false;
                }
            }

            @Override
            public void onStop() {

            }

            // Moves to the next title in the playing unit and wraps past the end. Example: with 3
            // titles, index 2 becomes 3, then resets to 0. The playing unit is expected to have
            // its titles loaded.
            @Override
            public void onComplete() {
                //视频播放完成后自动切换到下一个播放
                selectedTitleIndex++;
                if (units.get(playingUnitIndex).titleEduVos.size() <= selectedTitleIndex) {
                    selectedTitleIndex = 0;
                }
                // refreshCurrentTitle then stops the player, rebinds the lists so the highlight
                // moves, and plays the new title.
                currentTitle = units.get(playingUnitIndex).titleEduVos.get(selectedTitleIndex);
                refreshCurrentTitle();
            }
        };
        mv.setPlayListener(playListener);
        orientationListener = new OrientationListener(this);
        boolean orientation = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
        if (orientation) {
            orientationListener.enable();
        }
    }

    /**
     * Stops the player and shows a dialog before the request. The request sends the subject id,
     * isHistoryNew, and the semester code only when isSecond is set.
     */
    private void loadSubject() {
        resetPlayer();
        showAdDialog();
        Map<String, Object> params = new HashMap<>();
        if (isSecond) {
            params.put("semester", nextSemester.code);
        }
        params.put("subjectId", subjectId);
        params.put("isHistoryNew", true);
        ApiRequest.request(false, "https://api.example/cms/api/c/edu/v2/subject", params, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                dismissDialogs();
                SubjectVo mdata = SubjectVo.parse(data);
                // Both lists are cleared together and refilled in one loop, so they stay the same
                // length; row binding depends on this because it indexes unitExpanded by adapter
                // position.
                units.clear();
                unitExpanded.clear();
                // With currentTitle null, a response in which no unit has titles leaves
                // refreshCurrentTitle stopping the player and returning early.
                currentTitle = null;
                // An exception at any step below is printed, and the rest of the steps are
                // skipped, including setList and refreshCurrentTitle.
                try {
                    units.addAll(mdata.dt.unitVos);
                    initialTitle = mdata.dt.titleVo;
                    // On a second-semester load the semester switch stays visible. On a
                    // first-semester load it is shown, and nextSemester stored, only when there
                    // are at least two semesters.
                    if (isSecond) {
                        ll_semester.setVisibility(View.VISIBLE);
                    } else {
                        if (mdata.dt.semesterVos != null && mdata.dt.semesterVos.size() > 1) {
                            ll_semester.setVisibility(View.VISIBLE);
                            nextSemester = mdata.dt.semesterVos.get(1);
                        } else {
                            ll_semester.setVisibility(View.INVISIBLE);
                        }
                    }
                    if (mdata.dt.semesterVos != null && mdata.dt.semesterVos.size() > 1) {
                        tv_semester.setText(mdata.dt.semesterVos.get(1).name);
                    }
                    //添加进度
                    cirView.setProgress(mdata.dt.playPercentage, 100.0F).setColors(new int[]{Color.parseColor("#5CCDFF"), Color.parseColor("#2B57FF")}).start(0);
                    if (units.size() > 0) {
                        //展开合并的list
                        for (int i = 0; i < units.size(); i++) {
                            //titleEduVos有值就是展开的
                            if (units.get(i).titleEduVos != null) {
                                unitExpanded.add(true);
                                selectedUnitIndex = i;
                                playingUnitIndex = i;
                                boolean titlee = true;
                                for (TitleEduVos titlevo : units.get(i).titleEduVos) {
                                    // Matches on titleId, not object identity, and then takes the
                                    // position through indexOf so onComplete can advance from it.
                                    if (titlevo.titleId.equals(initialTitle.titleId)) {
                                        selectedTitleIndex = units.get(i).titleEduVos.indexOf(titlevo);
                                        //传过来的title
                                        currentTitle = initialTitle;
                                        titlee = false;
                                        break;
                                    }
                                }
                                if (titlee) {
                                    selectedTitleIndex = 0;
                                    //未找到则播放第一个
                                    currentTitle = units.get(i).titleEduVos.get(selectedTitleIndex);
                                }
                            } else {
                                unitExpanded.add(false);
                            }
                        }
                    }
                    unitAdapter.setList(units);
                    refreshCurrentTitle();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String message) {
                dismissDialogs();
                ToastUtil.show(message);
            }
        });
    }

    /**
     * 单元数据
     * 点击更新单元下标
     */
    private void loadUnit(int position, String unitId) {
        // Fetches one unit's titles. Only a non-empty result replaces the UnitVos at position with
        // a new one that keeps the id, name and parentId and adds the titles; it then expands that
        // unit alone and selects it. An empty result changes nothing. playingUnitIndex and
        // currentTitle are left alone, so the playing video keeps going.
        Map<String, Object> params = new HashMap<>();
        params.put("unitId", unitId);
        params.put("isHistoryNew", true);
        ApiRequest.request(false, "https://api.example/cms/api/c/edu/unit", params, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                dismissDialogs();
                TitleEduVos mdata = TitleEduVos.parse(data);
                try {
                    if (mdata.dt.size() > 0) {
                        UnitVos titlevo = new UnitVos();
                        titlevo.titleEduVos = mdata.dt;
                        titlevo.id = units.get(position).id;
                        titlevo.name = units.get(position).name;
                        titlevo.parentId = units.get(position).parentId;
                        units.set(position, titlevo);
                        // The adapter's own data list is updated at the same position as units,
                        // before the rebind.
                        unitAdapter.getData().set(position, titlevo);
                        for (int i = 0; i < units.size(); i++) {
                            if (i == position) {
                                unitExpanded.set(i, true);
                                selectedUnitIndex = i;
                            } else {
                                unitExpanded.set(i, false);
                            }

                        }
                        unitAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String message) {
                dismissDialogs();
                ToastUtil.show(message);
            }
        });
    }

    /**
     * 单元数据
     * 保留当前选中章节
     */
    private void loadUnitKeepTitle(int position, String unitId) {
        // Same request as loadUnit, but it expands selectedUnitIndex rather than position and
        // re-reads currentTitle at selectedTitleIndex inside that unit. When that index is out of
        // range, the inner catch prints the error and currentTitle keeps its old value.
        Map<String, Object> params = new HashMap<>();
        params.put("unitId", unitId);
        params.put("isHistoryNew", true);
        ApiRequest.request(false, "https://api.example/cms/api/c/edu/unit", params, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                dismissDialogs();
                TitleEduVos mdata = TitleEduVos.parse(data);
                try {
                    if (mdata.dt.size() > 0) {
                        UnitVos titlevo = new UnitVos();
                        titlevo.titleEduVos = mdata.dt;
                        titlevo.id = units.get(position).id;
                        titlevo.name = units.get(position).name;
                        titlevo.parentId = units.get(position).parentId;
                        units.set(position, titlevo);
                        for (int i = 0; i < units.size(); i++) {
                            if (i == selectedUnitIndex) {
                                unitExpanded.set(i, true);
                                try {
                                    currentTitle = units.get(i).titleEduVos.get(selectedTitleIndex);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                unitExpanded.set(i, false);
                            }

                        }
                        unitAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String message) {
                dismissDialogs();
                ToastUtil.show(message);
            }
        });
    }

    //列表
    private void initUnitList() {
        // Builds the outer list of units. Each row builds a fresh inner layout manager and title
        // adapter on every bind, so notifyDataSetChanged also rebuilds every inner list.
        layoutManager = new LinearLayoutManager(this);
        re.setLayoutManager(layoutManager);
        unitAdapter = new BaseQuickAdapter<UnitVos, BaseViewHolder>(R.layout.subjectitem) {
            @Override
            protected void convert(BaseViewHolder helper, UnitVos item) {
                helper.setText(R.id.name, item.name);
                RecyclerView rechild = helper.itemView.findViewById(R.id.rechild);
                RelativeLayout rl_line = helper.itemView.findViewById(R.id.rl_line);
                ImageView image = helper.itemView.findViewById(R.id.image);
                // Expanded rows show their title list and divider with the selected icon, and
                // collapsed rows hide the list.
                if (unitExpanded.get(helper.getAdapterPosition())) {
                    rechild.setVisibility(View.VISIBLE);
                    rl_line.setVisibility(View.VISIBLE);
                    image.setImageResource(R.mipmap.subselect);
                } else {
                    rechild.setVisibility(View.GONE);
                    rl_line.setVisibility(View.INVISIBLE);
                    image.setImageResource(R.mipmap.subunselect);
                }
                LinearLayoutManager layoutmanager = new LinearLayoutManager(getContext());
                rechild.setLayoutManager(layoutmanager);
                BaseQuickAdapter<TitleEduVos, BaseViewHolder> adapter = new BaseQuickAdapter<TitleEduVos, BaseViewHolder>(R.layout.unititem) {
                    @Override
                    protected void convert(BaseViewHolder helper, TitleEduVos item) {
                        ImageView img = helper.itemView.findViewById(R.id.img);
                        RelativeLayout bg = helper.itemView.findViewById(R.id.bg);
                        TextView nameText = helper.itemView.findViewById(R.id.name);
                        // The current title is matched first and overrides playerStatus. Statuses
                        // 1, 2 and 3 each get their own icon, background and text colour, and any
                        // other value is drawn in the same style as the current title.
                        if (currentTitle != null && currentTitle.titleId.equals(item.titleId)) {
                            img.setImageResource(R.mipmap.unitplayimg);
                            bg.setBackgroundResource(R.mipmap.unitplay);
                            nameText.setTextColor(ContextCompat.getColor(SubjectActivity.this, R.color.white));
                        } else if (item.playerStatus == 1) {
                            img.setImageResource(R.mipmap.unitcompleteimg);
                            bg.setBackgroundResource(R.mipmap.unitcompletebg);
                            nameText.setTextColor(ContextCompat.getColor(SubjectActivity.this, R.color.c92979C));
                        } else if (item.playerStatus == 2) {
                            img.setImageResource(R.mipmap.unitybplay);
                            bg.setBackgroundResource(R.mipmap.unitbg);
                            nameText.setTextColor(ContextCompat.getColor(SubjectActivity.this, R.color.eduselect));
                        } else if (item.playerStatus == 3) {
                            img.setImageResource(R.mipmap.noimg);
                            bg.setBackgroundResource(R.mipmap.unitbg);
                            nameText.setTextColor(ContextCompat.getColor(SubjectActivity.this, R.color.eduselect));
                        } else {
                            img.setImageResource(R.mipmap.unitplayimg);
                            bg.setBackgroundResource(R.mipmap.unitplay);
                            nameText.setTextColor(ContextCompat.getColor(SubjectActivity.this, R.color.white));
                        }
                        helper.setText(R.id.name, item.className);
                        helper.itemView.setOnClickListener(v -> onTitleClick(item, helper, rechild, layoutmanager, v));
                    }

                    // A click on the title that is already current is ignored. Otherwise the
                    // clicked title becomes current, and playingUnitIndex takes selectedUnitIndex,
                    // so onComplete advances within that unit from the clicked position.
                    private void onTitleClick(TitleEduVos item, BaseViewHolder helper, RecyclerView rechild, LinearLayoutManager layoutmanager, View v) {
                        if (currentTitle != null && item.titleId.equals(currentTitle.titleId)) {
                            return;
                        }
                        currentTitle = item;
                        playingUnitIndex = selectedUnitIndex;
                        selectedTitleIndex = helper.getAdapterPosition();
                        // Scrolls the inner list so the clicked title sits at its top;
                        // refreshCurrentTitle then rebinds and plays it.
                        rechild.scrollToPosition(selectedTitleIndex);
                        rechild.smoothScrollToPosition(selectedTitleIndex);
                        layoutmanager.scrollToPositionWithOffset(selectedTitleIndex, 0);
                        LinearLayoutManager ll = ((LinearLayoutManager) rechild.getLayoutManager());
                        ll.scrollToPositionWithOffset(selectedTitleIndex, 0);
                        refreshCurrentTitle();
                    }
                };
                rechild.setAdapter(adapter);
                adapter.setList(item.titleEduVos);
                helper.itemView.setOnClickListener(v -> onUnitClick(helper, item, v));
            }

            // Clicking the unit that is already selected does nothing. A unit with cached titles
            // is expanded right away and the others are collapsed; otherwise loadUnit fetches its
            // titles and expands it on success. Selecting a unit never changes playback.
            private void onUnitClick(BaseViewHolder helper, UnitVos item, View v) {
                if (selectedUnitIndex == helper.getAdapterPosition()) {
                    return;
                }
                if (units.get(helper.getAdapterPosition()).titleEduVos != null) {
                    for (int i = 0; i < units.size(); i++) {
                        if (i == helper.getAdapterPosition()) {
                            unitExpanded.set(i, true);
                            selectedUnitIndex = i;
                        } else {
                            unitExpanded.set(i, false);
                        }

                    }
                    unitAdapter.notifyDataSetChanged();
                } else {
                    // The unit id is turned into a string for the request parameters.
                    loadUnit(helper.getAdapterPosition(), item.id + "");
                }
            }
        };
        re.setAdapter(unitAdapter);
    }

    /**
     * True while the error view or either tip is showing, or the player is hidden by stopPlayer.
     * The orientation listener ignores rotation in those cases.
     */
    private boolean isOverlayVisible() {
        return ll_error.getVisibility() == View.VISIBLE
                || ll_tip.getVisibility() == View.VISIBLE
                || rl_tip.getVisibility() == View.VISIBLE
                || mv.getVisibility() == View.INVISIBLE;
    }

    //开始播放
    private void playTitle(TitleEduVos item) {
        //status为0直接不播放
        if (item.status == 0) {
            // A title with status 0 shows the error view and returns without touching the player,
            // so after refreshCurrentTitle the player stays hidden.
            ll_error.setVisibility(View.VISIBLE);
            return;
        } else {
            ll_error.setVisibility(View.GONE);
        }
        if (mv != null) {
            mv.setRlook(false);
            mv.setTitle(item.className);
            mv.setSmallScreen(true);
            // The title and subject ids are passed to the player only once mIsRestartVideoGuide is
            // set; before that the player is only titled and made visible.
            if (mIsRestartVideoGuide) {
                mv.setSchoolInfo(item.titleId, subjectId, "1", "");
            }
            // Shows the player again after stopPlayer hid it, which lets rotation handling resume.
            if (mv.getVisibility() == View.INVISIBLE) {
                mv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * mIsRestartVideoGuide is set here and never cleared, so titles chosen later by clicks or by
     * completion also receive school info.
     */
    private void playCurrentTitle() {
        if (currentTitle == null) return;
        if (ll_tip.getVisibility() == View.VISIBLE) {
            ll_tip.setVisibility(View.GONE);
        }
        if (mv != null) {
            mIsRestartVideoGuide = true;
            playTitle(currentTitle);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The rotation listener is disabled and the player released, and the network listener is
        // unregistered only if it is still registered.
        orientationListener.disable();
        if (mv != null) {
            mv.release();
        }
        if (NetworkUtils.isRegisteredNetworkStatusChangedListener(networkListener)) {
            NetworkUtils.unregisterNetworkStatusChangedListener(networkListener);
        }
    }

    /**
     * Each reconnect re-evaluates the data tip and reloads the subject. That stops the current
     * video and again selects the title the server reports.
     */
    NetworkUtils.OnNetworkStatusChangedListener networkListener = new NetworkUtils.OnNetworkStatusChangedListener() {
        @Override
        public void onConnected(NetworkUtils.NetworkType networkType) {
            refreshNetWorkViewVisible();
            loadSubject();
        }

        @Override
        public void onDisconnected() {

        }
    };

    /**
     * 按章节切换
     */
    private void refreshCurrentTitle() {
        // Stops and hides the player and rebinds the lists so the highlight follows currentTitle.
        // Then, if a title exists, it shows the title's name and plays it. Called after
        // loadSubject, title clicks and completion.
        resetPlayer();
        onScreenModeChanged();
        unitAdapter.notifyDataSetChanged();
        if (currentTitle == null) {
            return;
        }
        //设置选中标题
        tv_name.setText(currentTitle.className);
        playTitle(currentTitle);
    }

    private void resetPlayer() {
        // The player's animator image is hidden as well as the player being stopped, whenever the
        // subject reloads or the title changes.
        mv.hideAnimatorImage();
        stopPlayer();
    }

    /**
     * Hiding the player makes isOverlayVisible true, so rotation is ignored until playTitle shows
     * the player again.
     */
    private void stopPlayer() {
        if (mv != null) {
            mv.stop();
            mv.setVisibility(View.INVISIBLE);
        }
    }

    private void onScreenModeChanged() {
    }

    @OnClick(R.id.back)
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * 监听手机方向
     */
    private class OrientationListener extends OrientationEventListener {
        /**
         * Sorts sensor angles into bands. 0 to 44, above 315, and 136 to 224 count as portrait;
         * 226 to 314 counts as landscape; 46 to 134 counts as reverse landscape. The exact values
         * 45, 135, 225 and 315, and the unknown reading of -1, fall in no band and do nothing.
         */
        OrientationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            if (isOverlayVisible()) return; //有提示或错误页显示时不处理旋转
            int screenOrientation = getResources().getConfiguration().orientation;
            if (((orientation >= 0) && (orientation < 45)) || (orientation > 315)) {//设置竖屏
                rangeStart = 0;
                rangeEnd = 0;
                // Portrait readings clear the stored band so a later landscape switch is not
                // suppressed. While isFullScreen is set, the screen is left unchanged.
                if (isFullScreen) {//现在全屏
                    return;
                }
                if (mv.getPlayState() == 11) {
                    mv.setSmallScreen(true);
                    mv.exitFullScreen();
                }
            } else if (orientation > 225 && orientation < 315) { //设置横屏
                if (screenOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    // Readings inside the band set by the last switch are skipped. After switching
                    // to landscape the band is 225 to 315, so a reading of 270 returns early until
                    // a portrait reading resets it.
                    if (orientation > rangeStart && orientation < rangeEnd) {
                        return;
                    }
                    // The switch happens, and the band is stored, only when the player reports
                    // play state 10.
                    if (mv.getPlayState() == 10) {
                        mv.setSmallScreen(false);
                        mv.switchOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        rangeStart = 225;
                        rangeEnd = 315;
                    }
                    isFullScreen = false;
                }
            } else if (orientation > 45 && orientation < 135) {// 设置反向横屏
                if (screenOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                    // Same band check as above; after a reverse-landscape switch, readings from 46
                    // to 134 are skipped.
                    if (orientation > rangeStart && orientation < rangeEnd) {
                        return;
                    }
                    if (mv.getPlayState() == 10) {
                        mv.setSmallScreen(false);
                        mv.switchOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                        rangeStart = 45;
                        rangeEnd = 135;
                    }
                }
            } else if (orientation > 135 && orientation < 225) {//设置竖屏
                rangeStart = 0;
                rangeEnd = 0;
                if (isFullScreen) {//现在全屏
                    return;
                }
                if (mv.getPlayState() == 11) {
                    mv.setSmallScreen(true);
                    mv.exitFullScreen();
                }
            }
        }
    }

    /**
     * Scrolls the inner list to selectedTitleIndex now, then again 300 ms later through the outer
     * list's handler, once layout has run.
     */
    private void scrollToSelected(LinearLayoutManager layoutManager, RecyclerView rechild) {
        // 首先定位到选中的项目
        try {
            scrollToPosition(layoutManager, rechild, selectedTitleIndex);

            // 在布局完成后再次确保滚动正确位置
            re.postDelayed(() -> scrollToSelectedDelayed(layoutManager, rechild), 300);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 延迟后的二次滚动调整
    private void scrollToSelectedDelayed(LinearLayoutManager layoutManager, RecyclerView rechild) {
        // 再次滚动到选中位置，确保准确对齐
        scrollToPosition(layoutManager, rechild, selectedTitleIndex);
    }

    /**
     * A position at or before the first visible item, or after the last, uses scrollToPosition. A
     * visible position is scrolled by its child's top offset so it lands at the top. For example,
     * with first visible 3 and position 5, child 2's top is used.
     */
    private void scrollToPosition(LinearLayoutManager layoutManager, RecyclerView rechild, int position) {
        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        int lastVisible = layoutManager.findLastVisibleItemPosition();

        // 在第一个可见项之前，直接滚动到该项
        if (position <= firstVisible) {
            rechild.scrollToPosition(position);
        }
        // 在可见范围内，按偏移滚动到顶部
        else if (position <= lastVisible) {
            int offset = rechild.getChildAt(position - firstVisible).getTop();
            rechild.scrollBy(0, offset);
        }
        // 在最后一个可见项之后，直接滚动到该项
        else {
            rechild.scrollToPosition(position);
        }
    }
}

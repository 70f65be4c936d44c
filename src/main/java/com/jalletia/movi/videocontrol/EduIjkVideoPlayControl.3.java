package com.jalletia.movi.videocontrol;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.lanvezo.app.adapter.VideoSelectionsEduAdapter;
import com.lanvezo.app.model.EventBean;
import com.lanvezo.app.model.eduBean.VideoSelectionsVO;
import com.jalletia.movi.adapter.ScanDeviceAdapter;
import com.jalletia.movi.model.CurrentMediasBean;
import com.jalletia.movi.model.EduUnitBean;
import com.jalletia.movi.model.KnowledgeBean;
import com.jalletia.movi.model.ScanDeviceBean;
import com.jalletia.movi.widget.EduCustomSeekBar;

import app.dlna.AndroidUtils;
import app.dlna.CastHelper;
import player.callback.PlayerCallback;
import app.util.MainThreadHelper;
import lib.storage.base.util.PreferenceUtils;
import lib.permission.base.PermissionHelper;
import app.player.gesture.GestureCallback;
import app.player.gesture.ProgressPlayerListener;

import java.util.ArrayList;
import java.util.List;

public class EduIjkVideoPlayControl extends BaseVideoPlayControl implements View.OnClickListener, VideoSelectionsEduAdapter.EduSelectionsSelectListener, ProgressPlayerListener, GestureCallback {

    /**
     * 投屏设备
     */
    public List<ScanDeviceBean> deviceList = new ArrayList<>();
    public ScanDeviceAdapter scanAdapter;


    public String bestvCode;
    public Context appContext;
    public ImageView smallPlayIcon;
    public RecyclerView selectionRecycler;
    public List<VideoSelectionsVO> selectionList;
    public VideoSelectionsEduAdapter selectionAdapter;
    public List<CurrentMediasBean.SkipListBean> skipList;
    public List<KnowledgeBean> knowledgeList = new ArrayList<>();
    public List<EduUnitBean> unitList = new ArrayList<>();
    public LinearLayout buttonListLayout;
    public RelativeLayout dlnaLayer;
    public RelativeLayout controlsLayout;
    public RelativeLayout controlsLayout2;
    public ImageView brightnessIcon;
    public RecyclerView deviceRecycler;
    public RecyclerView episodeList;
    public PlayerCallback playListener;
    public int selectedUnitIndex;
    public ConstraintLayout rootLayout;
    public LinearLayout bottomLayout3;
    public ImageView ivRefreshCast;
    public TextView knowledgeView;
    public TextView durationLabel2;
    public EduCustomSeekBar seekBar2;
    /**
     * Default mode; the value 104 elsewhere marks live playback for casting.
     */
    public int playMode = 101;
    public View dividerView;
    public TextView castStatusText;
    public RelativeLayout bottomPanel2;
    public ImageView centerPlayIcon;
    public ImageView backgroundIcon;
    public TextView networkTextView;
    public LinearLayout bottomBarLayout;
    public ImageView controlPlayIcon;
    public ImageView bottomBarIcon;
    public ImageView lockIcon;
    public LinearLayout bottomControlLayout;
    public LinearLayout centerLayout;
    public int defaultRequestCode = 1003;
    public RecyclerView knowledgeRecycler;
    public RelativeLayout bottomLayout2;
    public RelativeLayout bottomBar;
    public RelativeLayout centerIconContainer;
    public ImageView centerIconImage;
    public TextView courseText;
    public ImageView castIcon;
    public View maskView;
    public boolean deviceListShown = false;
    public boolean showLiveSeekBar = false;

    public ImageView dlanPlayIcon;
    public View hintBgView;

    // Static accessors used from nested classes.
    public static int accessPauseIconRes(EduIjkVideoPlayControl control) {
        return control.pauseIconRes;
    }

    private void initScanDeviceList() {
        // This replaces the initial empty deviceList with the scanned devices.
        deviceList = CastHelper.getScanCastDevices();
        scanAdapter = new ScanDeviceAdapter(appContext, deviceList);
        scanAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The item is read from the field at click time, so deviceList must stay the same list
            // the adapter was built with, or positions no longer match.
            ScanDeviceBean dlnaDeviceBean = deviceList.get(position);
            dlnaDeviceBean.setTitleId(pendingTitle);
            // The cast target is flagged live only when playMode is 104.
            dlnaDeviceBean.setLive(playMode == 104);
            dlnaDeviceBean.setBestvCode(bestvCode);
            // The position is divided by 1000 as a float, so 83500 is passed on as 83.5.
            dlnaDeviceBean.setPlayDuration(exoVideoView.getCurrentPosition() / 1000f);
            // A null or empty videoName falls back to the fixed placeholder title.
            String name = TextUtils.isEmpty(videoName) ? "节目名称" : videoName;
            dlnaDeviceBean.setProgramName(name);
            bindCastDevice(dlnaDeviceBean);
        });
        // The cast devices are laid out four per row.
        deviceRecycler.setLayoutManager(new GridLayoutManager(appContext, 4));
        deviceRecycler.setAdapter(scanAdapter);
        // The device hint is refreshed only after the adapter is attached.
        updateDeviceHint();
    }

    public static ImageView accessCastIcon(EduIjkVideoPlayControl control) {
        return control.castIcon;
    }

    public static PlayerCallback accessPlayListener(EduIjkVideoPlayControl control) {
        return control.playListener;
    }

    public static List accessSkipList(EduIjkVideoPlayControl control) {
        return control.skipList;
    }

    /**
     * The argument is also stored as defaultSeekStep. A value of 10 hides the controls and uses
     * the 80dp centre icon; any other value shows the seek row and uses 120dp.
     */
    private void setLayoutMode(int layoutMode) {
        setNetworkState(networkTextView);
        this.defaultSeekStep = layoutMode;
        setMaskVisible(false);
        setBottomBarVisible(false);
        if (layoutMode == 10) {
            bottomBar.setVisibility(View.INVISIBLE);
            lockIcon.setVisibility(View.INVISIBLE);
            centerLayout.setVisibility(View.INVISIBLE);
            bottomControlLayout.setVisibility(View.INVISIBLE);
            bottomLayout3.setVisibility(View.INVISIBLE);
            dividerView.setVisibility(View.GONE);
            bottomLayout2.setVisibility(View.INVISIBLE);
            buttonListLayout.setVisibility(View.GONE);
            controlsLayout.setVisibility(View.INVISIBLE);
            controlsLayout2.setVisibility(View.INVISIBLE);
            dlnaLayer.setVisibility(View.GONE);
            brightnessIcon.setVisibility(View.INVISIBLE);
            int pixelSize = AndroidUtils.dpToPx(appContext, 80.0F);
            RelativeLayout.LayoutParams centerIconParams = new RelativeLayout.LayoutParams(pixelSize, pixelSize);
            centerIconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            centerIconImage.setLayoutParams(centerIconParams);
            centerIconContainer.setBackgroundResource(com.jalletia.movi.R.color.transparent);
            courseText.setBackgroundResource(com.lanvezo.app.R.drawable.edu_round_broad_ffffff_8);
            castStatusText.setBackgroundResource(com.lanvezo.app.R.drawable.edu_round_broad_ffffff_8);
            int white = getResources().getColor(com.jalletia.movi.R.color.white);
            getResources().getColor(com.jalletia.movi.R.color.black);
            courseText.setTextColor(white);
            castStatusText.setTextColor(white);
            centerLayout.setVisibility(View.INVISIBLE);
            bottomLayout3.setVisibility(View.INVISIBLE);
            lockIcon.setVisibility(View.INVISIBLE);
            bottomPanel2.setVisibility(View.INVISIBLE);
            bottomBarLayout.setVisibility(View.INVISIBLE);
            controlPlayIcon.setEnabled(true);
        } else {
            // The stored counter starts at 0 and goes up by one on every call with a mode other
            // than 10.
            int showCount = PreferenceUtils.getInstance().getInt("show_edu_hint_ui_count", 0);
            showCount += 1;
            PreferenceUtils.getInstance().put("show_edu_hint_ui_count", showCount);
            // In mode 104, the seek bar, knowledge view and duration label appear only when
            // showLiveSeekBar is set. In every other mode they are always shown.
            if (playMode == 104) {
                if (showLiveSeekBar) {
                    seekBar2.setVisibility(View.VISIBLE);
                    knowledgeView.setVisibility(View.VISIBLE);
                    durationLabel2.setVisibility(View.VISIBLE);
                } else {
                    seekBar2.setVisibility(View.INVISIBLE);
                    knowledgeView.setVisibility(View.INVISIBLE);
                    durationLabel2.setVisibility(View.INVISIBLE);
                }
            } else {
                seekBar2.setVisibility(View.VISIBLE);
                knowledgeView.setVisibility(View.VISIBLE);
                durationLabel2.setVisibility(View.VISIBLE);
            }
            updateBottomBars();
            controlsLayout.setVisibility(View.INVISIBLE);
            controlsLayout2.setVisibility(View.INVISIBLE);
            dlnaLayer.setVisibility(View.GONE);
            brightnessIcon.setVisibility(View.INVISIBLE);
            smallPlayIcon.setVisibility(View.INVISIBLE);
            int pixelSize = AndroidUtils.dpToPx(appContext, 120.0F);
            RelativeLayout.LayoutParams centerIconParams = new RelativeLayout.LayoutParams(pixelSize, pixelSize);
            centerIconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            centerIconImage.setLayoutParams(centerIconParams);
            // bottomBar is never shown next to a visible bottomBarLayout. Otherwise it is shown
            // only while lockIcon carries the "unlock" tag, and is left as it was when locked.
            if (bottomBarLayout.getVisibility() == View.VISIBLE) {
                bottomBar.setVisibility(View.GONE);
            } else {
                if (lockIcon.getTag().toString().equals("unlock")) {
                    bottomBar.setVisibility(View.VISIBLE);
                }
            }
        }

        // Only states 4 and 3 change the icons; any other state keeps the current ones.
        if (exoVideoView.getCurrentPlayState() == 4) {
            ivRefreshCast.setImageResource(com.lanvezo.app.R.mipmap.ic_edu_video_play);
            centerPlayIcon.setImageResource(playIconRes);
        } else if (exoVideoView.getCurrentPlayState() == 3) {
            ivRefreshCast.setImageResource(com.lanvezo.app.R.mipmap.ic_edu_video_pause_small);
            centerPlayIcon.setImageResource(pauseIconRes);
        }
    }

    public boolean statusFlag;

    /**
     * Each call registers one more listener, which runs on every layout pass of knowledgeView.
     */
    private void bindSeekBarPosition(float playDurationCount, int duration) {
        knowledgeView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // 在这里进行知识点的位置计算
                float progress = EduIjkVideoPlayControl.this.exoVideoView.getCurrentPosition() / 1000.0f;
                EduIjkVideoPlayControl.this.seekBar2.computePosition(playDurationCount, progress, duration, new EduCustomSeekBar.PositionListener() {
                    @Override
                    public void getPosition(int leftMarginValue) {
                        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) EduIjkVideoPlayControl.accessRootLayout(EduIjkVideoPlayControl.this)
                                .getLayoutParams();
                        // The margin is knowledgeView's right edge plus the computed offset, so a
                        // right of 40 and an offset of 200 give a left margin of 240.
                        layoutParams2.leftMargin = right + leftMarginValue;
                        EduIjkVideoPlayControl.accessRootLayout(EduIjkVideoPlayControl.this).setLayoutParams(layoutParams2);
                    }
                });
            }
        });
    }

    public static void accessSetMaskVisible(EduIjkVideoPlayControl control, boolean visible) {
        control.setMaskVisible(visible);
    }

    public int pauseIconRes;
    public int playIconRes;

    private void startProjection(String[]... duration) {
        if (PermissionHelper.isGranted(getContext(), "android.permission.ACCESS_FINE_LOCATION")) {
            reportPlayAction("投屏");
            startCasting();
            bottomLayout2.setVisibility(View.INVISIBLE);
        } else {
            reportPlayAction("投屏");
            startCasting();

            bottomLayout2.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * The event carries pendingTitle with type 1 and is handed to MainThreadHelper for delivery.
     */
    private void postTitleEvent() {
        EventBean eventBean = new EventBean();
        eventBean.setTitle_id(pendingTitle);
        eventBean.setType(1);
        MainThreadHelper.getInstance().post(eventBean);
    }

    /**
     * Rebuilds the episode selections from unitList. Unit ids are compared with the given id
     * ignoring case, so curTitleId must not be null.
     */
    private void showCourseTitle(String curTitleId) {
        selectionRecycler.setVisibility(View.VISIBLE);
        selectionList.clear();
        // The scroll target stays 0 when no unit matches, and selectedUnitIndex keeps its previous
        // value. If several units match, the last one wins.
        int position = 0;
        for (int i = 0; i < unitList.size(); i++) {
            EduUnitBean unitBean = unitList.get(i);
            VideoSelectionsVO videoSelectionsVO = new VideoSelectionsVO();
            if (curTitleId.equalsIgnoreCase(unitBean.getUnitId())) {
                videoSelectionsVO.isSelect = true;
                selectedUnitIndex = i;
                position = i;
            } else {
                videoSelectionsVO.isSelect = false;
            }
            videoSelectionsVO.isSelect = curTitleId.equalsIgnoreCase(unitBean.getUnitId());
            videoSelectionsVO.selections = unitBean.getName();
            videoSelectionsVO.unitId = unitBean.getUnitId();
            selectionList.add(videoSelectionsVO);
        }
        // The adapter is cleared before scrolling, and the new list is set afterwards.
        selectionAdapter.clearData();
        selectionRecycler.scrollToPosition(position);
        selectionAdapter.setData(selectionList);
    }

}

package com.jalletia.movi.videocontrol;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.lanvezo.app.adapter.VideoSelectionsEduAdapter;
import com.lanvezo.app.model.eduBean.VideoSelectionsVO;
import com.jalletia.movi.adapter.EduDeviceAdapter;
import com.jalletia.movi.adapter.ScanDeviceAdapter;
import com.jalletia.movi.model.CurrentMediasBean;
import com.jalletia.movi.model.KnowledgeBean;
import com.jalletia.movi.model.ScanDeviceBean;
import com.jalletia.movi.widget.CustomSeekBar;
import com.jalletia.movi.widget.EduCustomSeekBar;

import app.cast.core.browse.DeviceBrowser;
import app.dlna.DlnaControlCenter2;
import app.dlna.TimeFormatter;
import player.callback.ProgressTask;
import app.common.base.util.LogUtils;
import app.player.gesture.GestureCallback;
import app.player.gesture.ProgressPlayerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Playback control layer for lesson videos. It holds three local seek bars plus one for DLNA,
 * casting to devices found through DeviceBrowser, and one click listener that serves most views.
 */
public class EduIjkVideoPlayControl extends BaseVideoPlayControl
        implements View.OnClickListener, VideoSelectionsEduAdapter.EduSelectionsSelectListener, ProgressPlayerListener, GestureCallback {

    public final int modeA = 3;
    public final int maxPageCount = 1;
    public final int modeC = 2;
    public final int modeD = 0;

    public TextView labelText;
    public TextView durationHintLabel;
    public boolean isPlaying = false;

    public ImageView ivNextEpisode;
    public List<KnowledgeBean> knowledgeList = new ArrayList<>();//知识点列表

    public ImageView controlPlayIcon;
    public ImageView backIcon;
    public ImageView hintIcon;
    public ImageView fullIcon;
    public ImageView loadingIcon;
    public ImageView bottomIcon;
    public ImageView coverIcon1;
    public ImageView centerPlayIcon;

    public View clickTriggerView;
    public long lastClickTime = 0L;

    public RelativeLayout coverLayer;
    public RelativeLayout castControls;
    public RelativeLayout castPanelLayout;
    public RelativeLayout bottomControls;
    public RelativeLayout bottomPanel3;
    public RelativeLayout bottomPanel2;
    public RelativeLayout errorLayer;
    public ConstraintLayout clControls;

    public LinearLayout bottomControlLayout;
    public LinearLayout bottomLayout;
    public LinearLayout buttonListLayout;
    public LinearLayout scanLayout;
    public LinearLayout castStatusLayout;

    public TextView currentTimeText;
    public TextView fullTimeText;
    public TextView castDeviceText;
    public TextView deviceNameText;
    public TextView scanTitleText;
    public TextView searchStatusText;

    public RecyclerView castDeviceList;
    public RecyclerView classRecycler;

    public ImageView brightnessIcon;
    public ImageView smallPlayIcon;
    public ImageView backHintIcon;
    public ImageView midPlayIcon;

    public ImageView rewindIcon;
    public ImageView fastForwardIcon;

    public ImageView keepScreenOnIcon;
    public ImageView textbookIcon;
    public ImageView closeIcon;

    public EduCustomSeekBar seekBar2;
    public CustomSeekBar fullSeekBar;
    public CustomSeekBar miniSeekBar;
    public TextView smallProgressText;

    public ImageView skipHeadIcon;
    public View bottomMaskView;

    public TextView courseText;
    public TextView castStatusText;
    public TextView countdownButton;
    public TextView speedText;
    public ImageView lockIcon;
    public ImageView speedIcon;
    public ImageView backIcon2;
    public ImageView ivSettings;
    public ImageView moreListIcon;
    public RecyclerView episodeList;
    public TextView castRetryText;
    public TextView castHintText;
    public TextView castTimeText;
    public List<VideoSelectionsVO> selectionList = new ArrayList<>();
    public List<ScanDeviceBean> deviceList = new ArrayList<>();
    public RecyclerView scanDeviceRecycler;
    public EduDeviceAdapter deviceAdapter;
    public ScanDeviceAdapter scanAdapter;
    public ImageView refreshCastIcon;
    public ImageView castCloseIcon;
    public View hintBgView;

    public String currentUnitId;
    public boolean dlnaMode = false;
    public int selectedPosition;
    public RelativeLayout dlnaSeekBarLayout;
    public CustomSeekBar dlnaSeekBar;

    public int episodeIndex = 0;
    public boolean scanning = false;
    public boolean casting = false;

    public List<CurrentMediasBean> allMediaList = new ArrayList<>();

    public boolean firstInit = true;
    public boolean fullscreen = false;
    public int pageIndex = 0;
    public String sampleVideoId = "Sintel01";
    public String sampleVideoName = "Sintel";
    public final String[] requiredPermissions = {Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    public boolean controlsVisible = true;
    public boolean autoHide = true;

    public boolean dragging = false;
    public int progressCounter = 0;
    public int savedPosition = 0;
    public boolean locked = false;
    // 10001: 投屏设备回调
    public Handler castHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // 10001 is the only message this handler reacts to; anything else is ignored.
            if (message.what == 10001) {
                refreshDeviceList(EduIjkVideoPlayControl.this);
            }
        }
    };
    public int currentPage = 1;
    public boolean loadingMore = false;
    public int selectedEpisode = 1;
    public Context appContext;

    public ImageView coverImage;
    public ImageView coverPlayIcon;

    public EduIjkVideoPlayControl(@NonNull Context context) {
        super(context);
        this.appContext = context;
    }

    /**
     * Returns the live list, not a copy.
     */
    public static List getCurrentMedias(EduIjkVideoPlayControl controlView) {
        return controlView.allMediaList;
    }

    // 隐藏播放控制面板
    private void refreshSeekBar() {
        if (clControls.getVisibility() != View.GONE) {
            // The hide runs 5000 ms after the call and does not check visibility again. A panel
            // shown again within that time is still hidden, and auto play is set back to true.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getPlayerOverlayLayout(EduIjkVideoPlayControl.this).setVisibility(View.GONE);
                    setAutoPlay(EduIjkVideoPlayControl.this, true);
                }
            }, 5000);
        }
    }

    public static int getProgressCounter(EduIjkVideoPlayControl controlView) {
        return controlView.progressCounter;
    }

    /**
     * Setters here return the value they store, so callers can assign and use it in one
     * expression.
     */
    public static int setProgressCounter(EduIjkVideoPlayControl controlView, int counter) {
        controlView.progressCounter = counter;
        return counter;
    }

    private void showSearchingState() {
        // When devices are already known, any queued 10001 refresh is dropped, so the list changes
        // only through the notify below until discovery posts again.
        if (castDevices != null && castDevices.size() > 0) {
            castHandler.removeCallbacksAndMessages(null);
        }
        searchStatusText.setText("正在搜索可投屏设备");
        castDeviceText.setVisibility(View.GONE);
        castStatusLayout.setVisibility(View.GONE);
        castHintText.setText("选择要投射的电视");
        castHintText.setTextColor(Color.parseColor("#FFFFFF"));
        castHintText.setTextSize(14);
        castRetryText.setVisibility(View.INVISIBLE);
        castDeviceList.setVisibility(View.VISIBLE);
        if (deviceAdapter != null) {
            deviceAdapter.notifyDataSetChanged();
        }
    }

    public static int setSelectedPosition(EduIjkVideoPlayControl controlView, int position) {
        controlView.selectedPosition = position;
        return position;
    }

    public static boolean isScanning(EduIjkVideoPlayControl controlView) {
        return controlView.scanning;
    }

    private void updateDeviceHint() {
        // scanLayout is shown in both branches. With an empty list, the title text is set but then
        // hidden, together with the recycler. scanAdapter must already exist.
        if (deviceList.size() > 0) {
            scanTitleText.setText("请选择需要投屏的设备");
            scanLayout.setVisibility(View.VISIBLE);
            scanTitleText.setVisibility(View.VISIBLE);
            scanDeviceRecycler.setVisibility(View.VISIBLE);
        } else {
            scanTitleText.setText("请先绑定投屏设备");
            scanLayout.setVisibility(View.VISIBLE);
            scanTitleText.setVisibility(View.GONE);
            scanDeviceRecycler.setVisibility(View.GONE);
        }
        scanAdapter.notifyDataSetChanged();
    }

    public static boolean isCasting(EduIjkVideoPlayControl controlView) {
        return controlView.casting;
    }

    private void initDeviceList() {
        // castDevices must be non-null when this runs, both for the size in the log and for the
        // adapter.
        LogUtils.debug("MyDevices------initDeviceUI===" + castDevices.size());
        deviceAdapter = new EduDeviceAdapter(appContext, castDevices);
        // Choosing a device switches to DLNA mode on both this control and the player before the
        // video is pushed to the device. The local player is then muted and set not to loop.
        deviceAdapter.setOnItemClickListener((adapter, view, position) -> {
            coverIcon1.setVisibility(View.GONE);
            castTimeText.setVisibility(View.GONE);
            castDevice = castDevices.get(position);
            dlnaMode = true;
            exoVideoView.setDlanModel(true);
            if (isPlaying) {
                exoVideoView.resume();//恢复播放
            }
            deviceNameText.setText(castDevices.get(position).getName());
            castControls.setVisibility(View.VISIBLE);
            DlnaControlCenter2.getInstance().play(castDevice, currentUnitId, videoName, chapterTotalLength);//推送视频
            setMute(true);//静音
            if (exoVideoView != null) {
                exoVideoView.setLooping(false);
            }
            setControlsVisible(false);
            castPanelLayout.setVisibility(View.GONE);
            buttonListLayout.setVisibility(View.GONE);
            durationHintLabel.setVisibility(View.GONE);
            skipHeadIcon.setVisibility(View.GONE);
            // The progress task starts three seconds after the push. Its runnable goes on a new
            // Handler that is not kept, so it cannot be removed later.
            new Handler().postDelayed(new ProgressTask(this), 3000);
        });
        // Devices are laid out four per row.
        castDeviceList.setLayoutManager(new GridLayoutManager(appContext, 4));
        castDeviceList.setAdapter(deviceAdapter);
        // Each discovered device clears any refresh still queued and posts a single 10001. A burst
        // of discoveries therefore produces one refresh per pass of the looper, not one per
        // device.
        DeviceBrowser.getInstance().setBrowseListener(device -> {
            castHandler.removeCallbacksAndMessages(null);
            Message msg = new Message();
            msg.what = 10001;
            castHandler.sendMessage(msg);
        });
    }

    public static boolean setCasting(EduIjkVideoPlayControl controlView, boolean b) {
        controlView.casting = b;
        return b;
    }

    /*-------------------------------------点击事件-------------------------------------*/
    private void bindClickListeners() {
        // Listeners are wired only once. Later calls return immediately, so views replaced after
        // the first call keep no listeners.
        if (!firstInit) {
            return;
        }
        firstInit = false;
        loadingIcon.setOnClickListener(this);

        castPanelLayout.setOnClickListener(this);
        ivNextEpisode.setOnClickListener(this);
        backIcon2.setOnClickListener(this);
        fastForwardIcon.setOnClickListener(this);
        bottomPanel3.setOnClickListener(this);
        hintIcon.setOnClickListener(this);
        brightnessIcon.setOnClickListener(this);
        rewindIcon.setOnClickListener(this);
        midPlayIcon.setOnClickListener(this);
        clickTriggerView.setOnClickListener(this);

        courseText.setOnClickListener(this);
        castStatusText.setOnClickListener(this);
        moreListIcon.setOnClickListener(this);
        bottomIcon.setOnClickListener(this);
        controlPlayIcon.setOnClickListener(this);
        speedIcon.setOnClickListener(this);
        lockIcon.setOnClickListener(this);
        smallPlayIcon.setOnClickListener(this);
        centerPlayIcon.setOnClickListener(this);
        coverLayer.setOnClickListener(this);

        bottomControls.setOnClickListener(this);
        ivSettings.setOnClickListener(this);
        bottomPanel2.setOnClickListener(this);
        bottomControlLayout.setOnClickListener(this);
        clControls.setOnClickListener(this);

        keepScreenOnIcon.setOnClickListener(this);
        textbookIcon.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
        castCloseIcon.setOnClickListener(this);

        coverIcon1.setOnClickListener(this);
        refreshCastIcon.setOnClickListener(this);

        seekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label updates only when a length is known. For example, progress 25 with a
                // length of 200 shows 50 formatted by TimeFormatter.
                if (chapterTotalLength > 0) {
                    String timeStr = TimeFormatter.formatDuration((int) (progress / 100f * chapterTotalLength));
                    currentTimeText.setText(timeStr);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // All pending messages on the seek handler are dropped for the whole drag. They
                // are rescheduled only through what the stop callback triggers.
                updatePlayProgress();
                // The thumb shows a drag drawable while touched, and onStopTrackingTouch puts the
                // normal icon back.
                seekBar2.setThumb(getAppContext(EduIjkVideoPlayControl.this).getResources().getDrawable(com.lanvezo.app.R.drawable.edu_shape_seekbar_seek_btn));
                getSeekHandler(EduIjkVideoPlayControl.this).removeCallbacksAndMessages(null);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seekBar2.setThumb(getAppContext(EduIjkVideoPlayControl.this).getResources().getDrawable(com.lanvezo.app.R.mipmap.icon_seekbar_select));
                callResetLayout(EduIjkVideoPlayControl.this);
                if (exoVideoView != null) {
                    // Resume and the switch to the pause icon happen before the seek, and only
                    // when the play state is 3.
                    if (exoVideoView.getCurrentPlayState() == 3) {
                        exoVideoView.resume();
                        controlPlayIcon.setImageResource(getPauseIconRes(EduIjkVideoPlayControl.this));
                    }
                    LogUtils.info("拖动停止");
                    if (chapterTotalLength > 0) {
                        float precent = seekBar.getProgress() / 100f;
                        onProgressDrag(precent);
                        // chapterTotalLength is treated as seconds here: the result is scaled by
                        // 1000 for the local seekTo and divided back for the DLNA seek. For
                        // example, progress 50 of max 100 with a length of 300 gives 150 * 1000 =
                        // 150000.
                        int position = (int) (seekBar.getProgress() * chapterTotalLength / seekBar.getMax()) * 1000;
                        // precent assumes a max of 100 (progress / 100f). When the thumb is at the
                        // end, the target is kept 10 below the full length instead of landing
                        // exactly on it.
                        if (precent == 1) {
                            exoVideoView.seekTo(position - 10);
                        } else {
                            exoVideoView.seekTo(position);
                        }
                        // Reports the dragged-to point in the same unit as chapterTotalLength. For
                        // example, 0.5 * 300 reports 150.
                        uploadPlayProgress(chapterTotalLength * precent);

                        // Of the four seek bars, only seekBar2 forwards the new position to the
                        // cast device, and only while in DLNA mode.
                        if (dlnaMode) {
                            DlnaControlCenter2.getInstance().seekTo(castDevice, position / 1000);
                        }
                    }
                }
            }
        });
        miniSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (chapterTotalLength > 0) {
                    String timeStr = TimeFormatter.formatDuration((int) (progress / 100f * chapterTotalLength));
                    smallProgressText.setText(timeStr);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                updatePlayProgress();
                getSeekHandler(EduIjkVideoPlayControl.this).removeCallbacksAndMessages(null);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                callResetLayout(EduIjkVideoPlayControl.this);
                if (exoVideoView != null) {
                    if (exoVideoView.getCurrentPlayState() == 3) {
                        exoVideoView.resume();
                        controlPlayIcon.setImageResource(getPauseIconRes(EduIjkVideoPlayControl.this));
                    }
                    LogUtils.info("seekbarSmall拖动停止");
                    if (chapterTotalLength > 0) {
                        float precent = seekBar.getProgress() / 100f;
                        onProgressDrag(precent);
                        int position = (int) (seekBar.getProgress() * chapterTotalLength / seekBar.getMax()) * 1000;
                        if (precent == 1) {
                            exoVideoView.seekTo(position - 10);
                        } else {
                            exoVideoView.seekTo(position);
                        }
                        uploadPlayProgress(chapterTotalLength * precent);
                    }
                }
            }
        });
        fullSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (chapterTotalLength > 0) {
                    String timeStr = TimeFormatter.formatDuration((int) (progress / 100f * chapterTotalLength));
                    fullTimeText.setText(timeStr);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                updatePlayProgress();
                getSeekHandler(EduIjkVideoPlayControl.this).removeCallbacksAndMessages(null);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                callResetLayout(EduIjkVideoPlayControl.this);
                if (exoVideoView != null) {
                    if (exoVideoView.getCurrentPlayState() == 3) {
                        exoVideoView.resume();
                        controlPlayIcon.setImageResource(getPauseIconRes(EduIjkVideoPlayControl.this));
                    }
                    LogUtils.info("拖动停止");
                    if (chapterTotalLength > 0) {
                        float precent = seekBar.getProgress() / 100f;
                        onProgressDrag(precent);
                        int position = (int) (seekBar.getProgress() * chapterTotalLength / seekBar.getMax()) * 1000;
                        if (precent == 1) {
                            exoVideoView.seekTo(position - 10);
                        } else {
                            exoVideoView.seekTo(position);
                        }
                        uploadPlayProgress(chapterTotalLength * precent);
                    }
                }
            }
        });
        dlnaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (chapterTotalLength > 0) {
                    String timeStr = TimeFormatter.formatDuration((int) (progress / 100f * chapterTotalLength));
                    // While dragging this bar, the time is written into the duration view rather
                    // than into a current-time label.
                    getDurationView(EduIjkVideoPlayControl.this).setText(timeStr);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                updatePlayProgress();
                getSeekHandler(EduIjkVideoPlayControl.this).removeCallbacksAndMessages(null);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                callResetLayout(EduIjkVideoPlayControl.this);
                if (exoVideoView != null) {
                    if (exoVideoView.getCurrentPlayState() == 3) {
                        exoVideoView.resume();
                    }
                    LogUtils.info("拖动停止:" + chapterTotalLength);
                    if (chapterTotalLength > 0) {
                        float precent = seekBar.getProgress() / 100f;
                        onProgressDrag(precent);
                        int position = (int) (seekBar.getProgress() * chapterTotalLength / seekBar.getMax()) * 1000;
                        // This bar has no end-of-video offset and no icon update. It also asks the
                        // main handler for message 3 one second after the seek.
                        exoVideoView.seekTo(position);
                        uploadPlayProgress(chapterTotalLength * precent);
                        getMainHandler(EduIjkVideoPlayControl.this).sendEmptyMessageDelayed(3, 1000);
                    }
                }
            }
        });

        // 拖动：扩大进度条的触摸范围，把事件转给进度条
        dlnaSeekBarLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Rect seekRect = new Rect();
                getProgressSeekBar(EduIjkVideoPlayControl.this).getHitRect(seekRect);

                // Touches up to 500 px above or below the seek bar's hit rect are taken as seek
                // gestures. Outside that band this returns false, so the layout's other touch
                // handling still runs.
                if (event.getY() >= (seekRect.top - 500) && event.getY() <= (seekRect.bottom + 500)) {
                    float y = seekRect.top + seekRect.height() / 2;
                    float x = event.getX() - seekRect.left;

                    if (x < 0) {
                        x = 0;
                    } else if (x > seekRect.width()) {
                        x = seekRect.width();
                    }

                    // The rebuilt event keeps the original down time, action and meta state, but y
                    // is pinned to the bar's vertical centre and x is clamped to 0..width.
                    // Dragging past either end therefore holds the thumb at 0 or at max instead of
                    // dropping the gesture.
                    MotionEvent me = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getAction(), x, y, event.getMetaState());
                    return getProgressSeekBar(EduIjkVideoPlayControl.this).onTouchEvent(me);
                }
                return false;
            }
        });
        bottomMaskView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Rect seekRect = new Rect();
                miniSeekBar.getHitRect(seekRect);

                // Same 500 px band as the DLNA layout, but forwarding to miniSeekBar. Events
                // outside the band are not consumed.
                if (event.getY() >= (seekRect.top - 500) && event.getY() <= (seekRect.bottom + 500)) {
                    float y = seekRect.top + seekRect.height() / 2;
                    float x = event.getX() - seekRect.left;

                    if (x < 0) {
                        x = 0;
                    } else if (x > seekRect.width()) {
                        x = seekRect.width();
                    }

                    MotionEvent me = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getAction(), x, y, event.getMetaState());
                    return miniSeekBar.onTouchEvent(me);
                }
                return false;
            }
        });
        errorLayer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Rect seekRect = new Rect();
                seekBar2.getHitRect(seekRect);


                // Same band and clamping, forwarding to seekBar2.
                if (event.getY() >= (seekRect.top - 500) && event.getY() <= (seekRect.bottom + 500)) {
                    float y = seekRect.top + seekRect.height() / 2;
                    float x = event.getX() - seekRect.left;
                    if (x < 0) {
                        x = 0;
                    } else if (x > seekRect.width()) {
                        x = seekRect.width();
                    }
                    MotionEvent me = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getAction(), x, y, event.getMetaState());
                    return seekBar2.onTouchEvent(me);
                }
                return false;
            }
        });
        // Icon resources and the cast device list are set up only after all click and touch
        // listeners are in place. exoVideoView must be non-null when the video listener is set.
        initIconResources();
        initDeviceList();
        exoVideoView.setVideoListener(this);
        coverImage.setOnClickListener(v -> {
            setLogin();
        });
        coverPlayIcon.setOnClickListener(this);
    }
}

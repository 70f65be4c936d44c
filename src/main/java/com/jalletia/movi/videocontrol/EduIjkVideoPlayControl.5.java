package com.jalletia.movi.videocontrol;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.lanvezo.app.adapter.VideoSelectionsEduAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalletia.movi.adapter.EduSpeedAdapter;
import com.jalletia.movi.adapter.GnAdapter;
import com.jalletia.movi.model.CurrentMediasBean;
import com.jalletia.movi.model.EduUnitBean;
import com.jalletia.movi.model.FunctionModel;
import com.jalletia.movi.model.FunctionSpeedModel;
import com.jalletia.movi.model.KnowledgeBean;
import com.jalletia.movi.model.SchoolMediasBean;
import com.jalletia.movi.widget.CustomSeekBar;
import com.jalletia.movi.widget.EduCustomSeekBar;
import com.zhouwei.mzbanner.MZBannerView;

import app.data.DownloadEngine;
import app.util.ImageAnimator;
import app.util.NumberFormatter;
import app.util.ToastUtil;
import g.l.a.c.w0;
import player.callback.PlayerCallback;
import player.callback.PlayerListener;
import player.dialog.LoadingDialog;
import player.dialog.SelectionDialog;
import player.dialog.TipDialog;
import player.dlna.DlnaControlCenter;
import app.dlna.NetSpeedMonitor;

import java.util.ArrayList;
import java.util.List;

public class EduIjkVideoPlayControl extends BaseVideoPlayControl implements View.OnClickListener,
        VideoSelectionsEduAdapter.EduSelectionsSelectListener, PlayerCallback, PlayerListener {
    public ImageView fullScreenIcon;
    public ImageView bottomIcon;
    public ImageView centerIconImage;
    public TextView hintText;
    public RelativeLayout bottomBar;
    public List<FunctionSpeedModel> speedModels;
    public TextView castStatusText;
    public ImageView childLoadingIcon;
    public int headerHintMinTime;
    public LinearLayout loadingLayout;
    public LinearLayout bottomControlLayout;
    public BaseQuickAdapter functionAdapter;
    public TextView durationLabel;
    public ImageView lockIcon;
    public NetSpeedMonitor networkHelper;
    public ImageView smallPlayIcon;
    public ConstraintLayout skipHintLayout;
    public ImageView loadingIcon;
    public String currentUrl;
    public ImageView lessonIcon;
    public RelativeLayout errorLayer;
    public RelativeLayout coverLayer;
    public float durationThreshold;
    public float tailStartTime;
    public TextView labelText;
    public TextView lessonText;
    public TextView knowledgeView;
    public TextView countLabel;
    public RelativeLayout containLayout;
    public ImageView centerPlayIcon;
    public RelativeLayout controlsLayout;
    public LinearLayout layoutQuality;
    public RelativeLayout bottomLayout2;
    public LinearLayout bottomBarLayout;
    public TipDialog tipDialog;
    public RecyclerView gnRecycler;
    public SelectionDialog selectionDialog;
    public TextView dlnaProgressText;
    public CurrentMediasBean currentMedia;
    public RecyclerView speedRecycler;
    public LoadingDialog loadingDialog;
    public TextView networkTextView;
    public View dividerView;
    public CustomSeekBar dlnaSeekBar;
    public CustomSeekBar miniSeekBar;
    public String currentUnitId;
    public String titleName;
    public ImageView brightnessIcon;
    public TextView castTimeText;
    public RelativeLayout controlsLayout2;
    public List<CurrentMediasBean.QualitysBean> qualityList;
    public RelativeLayout dlnaLayer;
    public RecyclerView classRecycler;
    public TextView emptyHintText;
    public LinearLayout buttonListLayout;
    public RecyclerView episodeList;
    public LinearLayout bottomBar3;
    public MZBannerView bannerView;
    public RelativeLayout bottomPanel2;
    public RelativeLayout layoutBufferPanel;
    public ImageView backIcon;
    public boolean isPrepared;
    public ImageView controlPlayIcon;
    public TextView tryText;
    public ImageView nextIcon;
    public RelativeLayout bottomPanel3;
    public LinearLayout centerLayout;
    public int playIconRes;
    public RelativeLayout maskLayout;
    public RelativeLayout castControls;
    public int pauseIconRes;
    public GnAdapter gnAdapter;
    public float brightnessValue;
    public TextView titleText;
    public int smallPlayIconRes;
    public int smallPauseIconRes;
    public RelativeLayout bottomControls;
    public ImageView coverIcon1;
    public TextView subtitleText;
    public int selectedIndex;
    public EduCustomSeekBar seekBar2;
    public VideoSelectionsEduAdapter selectionAdapter;
    public List<FunctionModel> functionList;
    public LinearLayout tipLayout;
    public RecyclerView selectionRecycler;
    public LinearLayout bottomLayout3;
    public RelativeLayout castPanelLayout;
    public View bottomView;
    public View bottomShadowView;
    public Handler uiHandler = new Handler();
    public boolean isPlaying = false;
    public List<KnowledgeBean> knowledgeList = new ArrayList<>();
    public int playMode = 101;
    public int defaultRequestCode = 1003;
    public boolean bottomControlsEnabled = true;
    public boolean isCompact = true;
    public boolean headerHintClosed = false;
    public boolean isCasting = false;
    public List<CurrentMediasBean> currentMediaList = new ArrayList<>();
    public int playIndex = 0;
    public boolean screenLocked = false;
    public boolean exitBlocked = false;
    public boolean loadingSuppressed = false;
    public boolean showChildLoading = false;
    public boolean coverIconAllowed = true;
    public boolean coverIconConditional = false;
    public boolean bottomBarAlwaysShown = false;
    public boolean controlsVisible = true;
    public Context appContext;

    private void hideCenterViews() {
        if (this.playMode != 103) {
            setLayoutMode(defaultSeekStep);
        } else {
            setLayoutMode(11);
        }
        this.smallPlayIcon.setVisibility(8);
        this.lessonText.setVisibility(8);
        this.bottomIcon.setVisibility(8);
    }

    public static void callSkipTailIfNeeded(EduIjkVideoPlayControl control, double position) {
        control.skipTailIfNeeded(position);
    }

    public static void callUpdatePlayState(EduIjkVideoPlayControl control) {
        control.updatePlayState();
    }

    private void initIconResources() {
        this.smallPlayIconRes = com.lanvezo.app.R.mipmap.ic_edu_video_play;
        this.smallPauseIconRes = com.lanvezo.app.R.mipmap.ic_edu_video_pause_small;
        this.playIconRes = com.lanvezo.app.R.mipmap.ic_edu_video_play;
        this.pauseIconRes = com.lanvezo.app.R.mipmap.ic_edu_video_pause_small;
        this.controlPlayIcon.setImageResource(com.lanvezo.app.R.mipmap.ic_edu_video_play);
        this.smallPlayIcon.setImageResource(this.smallPlayIconRes);
        this.backIcon.setImageResource(com.jalletia.movi.R.mipmap.ic_video_pre);
        this.nextIcon.setImageResource(com.lanvezo.app.R.mipmap.edu_ic_video_next);
        this.seekBar2.setProgressDrawable(this.appContext.getResources().getDrawable(com.lanvezo.app.R.drawable.edu_seekbar_shape));
        this.seekBar2.setThumb(this.appContext.getResources().getDrawable(com.lanvezo.app.R.mipmap.icon_seekbar_select));
        this.dlnaSeekBar.setProgressDrawable(this.appContext.getResources().getDrawable(com.lanvezo.app.R.drawable.edu_seekbar_shape));
        this.dlnaSeekBar.setThumb(this.appContext.getResources().getDrawable(com.lanvezo.app.R.mipmap.icon_seekbar_select));
    }

    public static TextView getDurationLabel(EduIjkVideoPlayControl control) {
        return control.durationLabel;
    }

    public static void callUpdateProgressViews(EduIjkVideoPlayControl control) {
        control.updateProgressViews();
    }

    private void setLoadingImage(ImageView view, float heightDp, float widthDp) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        view.setImageResource(com.lanvezo.app.R.drawable.anim_loading_child);
        layoutParams.height = g.l.a.c.u.w(heightDp * 2.0F);
        layoutParams.width = g.l.a.c.u.w(widthDp * 2.0F);
        view.setLayoutParams(layoutParams);
    }

    public static float getBrightnessValue(EduIjkVideoPlayControl control) {
        return control.brightnessValue;
    }

    private void setupEpisodeList(ArrayList<EduUnitBean> unitBeans, String titleName) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(0);
        this.selectionRecycler.setVisibility(0);
        this.selectionRecycler.setLayoutManager(layoutManager);
        this.selectionAdapter = new VideoSelectionsEduAdapter(this.appContext);
        this.selectionRecycler.setAdapter(this.selectionAdapter);
        this.selectionAdapter.setOnSelectListener(this);
        showCourseTitle(titleName);
        boolean found = false;
        int i = 0;
        while (true) {
            if (i < unitBeans.size()) {
                if (unitBeans.get(i).getTitleId().equalsIgnoreCase(pendingTitle)) {
                    found = true;
                    break;
                }
                ++i;
                continue;
            }

            i = 0;
            break;
        }

        int offset = found ? i : 0;
        this.episodeList.scrollToPosition(offset);
        this.emptyHintText.setText("01-" + NumberFormatter.format(unitBeans.size()));
        this.episodeList.setVisibility(8);
        this.emptyHintText.setVisibility(8);
        this.classRecycler.setVisibility(0);
        showEpisodeUnits(unitBeans, titleName);
        this.bottomPanel2.setVisibility(View.VISIBLE);
    }

    public static Handler getUiHandler(EduIjkVideoPlayControl control) {
        return control.uiHandler;
    }

    public static RelativeLayout getErrorLayer(EduIjkVideoPlayControl control) {
        return control.errorLayer;
    }

    private boolean containsCurrentUnit(SchoolMediasBean mediasBean) {
        ArrayList<CurrentMediasBean> mediaList = mediasBean.getData();
        if (this.currentMediaList.size() > 0) {
            mediaList.clear();
            mediaList.addAll(this.currentMediaList);
        }

        boolean found = false;
        for (int i = 0; i < mediaList.size(); i++) {
            CurrentMediasBean media = mediaList.get(i);
            if (pendingTitle.equalsIgnoreCase(media.getTitleId())) {
                found = true;
            }
        }
        return found;
    }

    public static void callOnPlayFinished(EduIjkVideoPlayControl control) {
        control.onPlayFinished();
    }

    public static TextView getDlnaProgressText(EduIjkVideoPlayControl control) {
        return control.dlnaProgressText;
    }

    private void setControlsVisible(boolean visible) {
        if (!this.lockIcon.getTag().equals("unlock")) {
            if (this.exoVideoView != null) {
                this.exoVideoView.setStopTouch(true);
            }
        } else if (this.bottomPanel3.getVisibility() == View.VISIBLE && visible) {
            setControlsVisible(false);
        } else {
            this.controlsVisible = visible;
            if (defaultSeekStep == 11 && this.exitBlocked) {
                this.screenLocked = false;
            }

            if (visible) {
                this.bottomBar.setVisibility(0);
                this.updateTopVisibility();
                this.lockIcon.setVisibility(0);
                this.dividerView.setVisibility(8);
                updateBottomBars();
                this.bottomControlLayout.setVisibility(this.bottomControlsEnabled ? 0 : 4);
                this.buttonListLayout.setVisibility(this.bottomControlsEnabled ? 0 : 4);
                if (this.isCasting) {
                    this.buttonListLayout.setVisibility(8);
                }

                if (this.qualityList != null && this.qualityList.size() < 2) {
                    this.castStatusText.setVisibility(8);
                }

                setNetworkState(this.networkTextView);
                if (this.playMode == 104) {
                    this.scheduleControlsHide();
                } else {
                    this.scheduleControlsHide();
                }
            } else {
                this.centerLayout.setVisibility(4);
                this.bottomBar.setVisibility(4);
                if (this.lockIcon.getTag().toString().equals("unlock")) {
                    this.lockIcon.setVisibility(4);
                }
                this.bottomLayout3.setVisibility(8);
                dividerView.setVisibility(0);
                bottomControlLayout.setVisibility(View.INVISIBLE);
            }
            if (this.playMode == 104) {
                this.bottomIcon.setVisibility(8);
                this.coverIcon1.setVisibility(0);
            }

            if ((this.layoutBufferPanel.getVisibility() == View.VISIBLE || this.castControls.getVisibility() == View.VISIBLE) && !this.isCasting) {
                this.hideTopPanels();
            }
            if (defaultSeekStep == 11) {
                this.containLayout.setVisibility(4);
                this.controlsLayout2.setVisibility(4);
                this.brightnessIcon.setVisibility(4);
                this.dlnaLayer.setVisibility(8);
            }

            if (this.screenLocked) {
                if (this.controlsLayout2.getVisibility() != View.VISIBLE) {
                    this.miniSeekBar.setProgress(0);
                    if (this.lockIcon.getTag().equals("unlock")) {
                        this.controlsLayout2.setVisibility(0);
                    }

                    this.dlnaLayer.setVisibility(0);
                    this.brightnessIcon.setVisibility(4);
                    this.scheduleControlsHide();
                }

                if (this.exoVideoView != null) {
                    this.exoVideoView.setStopTouch(true);
                }
            } else if (this.coverIconEnabled && !this.isCasting) {
                if (this.coverIconConditional) {
                    if (this.coverIconAllowed) {
                        this.coverIcon1.setVisibility(0);
                    }
                } else {
                    this.coverIcon1.setVisibility(0);
                }
            }

            if (this.bottomLayout3.getVisibility() == 0) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.bottomControls.getLayoutParams();
                params.bottomMargin = dpToPx(this.getContext(), 100.0F);
                this.bottomControls.setLayoutParams(params);
            } else {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.bottomControls.getLayoutParams();
                params.bottomMargin = dpToPx(this.getContext(), 20.0F);
                this.bottomControls.setLayoutParams(params);
            }

        }
    }

    public static boolean isExitBlocked(EduIjkVideoPlayControl control) {
        return control.exitBlocked;
    }

    public static View getBottomView(EduIjkVideoPlayControl control) {
        return control.bottomView;
    }

    private void updateBottomBars() {
        if (!this.lockIcon.getTag().equals("unlock")) {
            return;
        }
        this.bottomLayout2.setVisibility(0);
        this.bottomBar.setVisibility(0);
        this.bottomControlLayout.setVisibility(0);
        if (this.isCasting && this.castControls.getVisibility() == 0) {
            this.centerLayout.setVisibility(0);
            this.bottomLayout3.setVisibility(this.playMode == 104 && !this.bottomBarAlwaysShown ? 4 : 0);
            this.coverIcon1.setVisibility(8);
            this.bottomIcon.setVisibility(8);
        } else {
            this.bottomIcon.setVisibility(8);
            this.centerLayout.setVisibility(0);
            this.bottomLayout3.setVisibility(this.playMode == 104 && !this.bottomBarAlwaysShown ? 4 : 0);
        }
    }

    public static ImageView getCoverIcon1(EduIjkVideoPlayControl control) {
        return control.coverIcon1;
    }

    public static View getBottomShadowView(EduIjkVideoPlayControl control) {
        return control.bottomShadowView;
    }

    public static boolean setScreenLocked(EduIjkVideoPlayControl control, boolean screenLocked) {
        control.screenLocked = screenLocked;
        return screenLocked;
    }

    public static MZBannerView getBannerView(EduIjkVideoPlayControl control) {
        return control.bannerView;
    }

    private void setMaskVisible(boolean visible) {
        this.maskLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void updateTopVisibility() {
        boolean jumpHeader = w0.i().f("jump_header_end", false);
        if (this.durationThreshold > 0.0F && !jumpHeader && this.playMode == 103) {
            float position = this.exoVideoView.getCurrentPosition() / 1000.0F;
            float headerEnd = this.durationThreshold;
            // Keep the skip hint while the header is still playing
            if (position < headerEnd && !this.headerHintClosed && headerEnd > this.headerHintMinTime) {
                return;
            }
        }

        this.skipHintLayout.setVisibility(8);
    }

    public static int getSelectedIndex(EduIjkVideoPlayControl control) {
        return control.selectedIndex;
    }

    public static BaseQuickAdapter getFunctionAdapter(EduIjkVideoPlayControl control) {
        return control.functionAdapter;
    }

    private void skipHeaderIfNeeded() {
        boolean jumpHeader = w0.i().f("jump_header_end", false);
        float headerEnd = this.durationThreshold;
        if (headerEnd > 0.0F && jumpHeader) {
            this.exoVideoView.seekTo((int) (headerEnd * 1000.0F));
            if (this.isCasting) {
                DlnaControlCenter.getInstance().seek(castDevice, (int) this.durationThreshold);
            }
        }
    }

    public static int setSelectedIndex(EduIjkVideoPlayControl control, int selectedIndex) {
        control.selectedIndex = selectedIndex;
        return selectedIndex;
    }

    public static void callSetupEpisodeList(EduIjkVideoPlayControl control, ArrayList list, String titleName) {
        control.setupEpisodeList(list, titleName);
    }

    private void skipTailIfNeeded(double position) {
        boolean jumpHeader = w0.i().f("jump_header_end", false);
        float tailStart = this.tailStartTime;
        // Once the tail starts, jump straight to the end
        if (tailStart > 0.0F && position >= tailStart && jumpHeader) {
            this.exoVideoView.seekTo((int) (videoDuration * 1000.0));
            if (this.isCasting) {
                DlnaControlCenter.getInstance().seek(castDevice, (int) videoDuration);
            }
        }
    }

    private void updateLoadingView() {
        LoadingDialog dialog = this.loadingDialog;
        if (dialog != null) {
            dialog.update();
        } else if (this.playMode == 104 && !this.loadingSuppressed && defaultSeekStep == 10 || this.screenLocked) {
            ImageView view = this.childLoadingIcon;
            if (view != null) {
                view.setVisibility(0);
                setLoadingImage(this.childLoadingIcon, 30.0F, 30.0F);
                ImageAnimator.start(this.childLoadingIcon);
            }
            this.loadingLayout.setVisibility(8);
        } else if (this.showChildLoading) {
            ImageView view = this.childLoadingIcon;
            if (view != null) {
                view.setVisibility(0);
                setLoadingImage(this.childLoadingIcon, 30.0F, 30.0F);
                ImageAnimator.start(this.childLoadingIcon);
            }
            this.loadingLayout.setVisibility(8);
        } else {
            NetSpeedMonitor monitor = this.networkHelper;
            if (monitor != null) {
                monitor.start();
                this.networkHelper.setStopped(false);
            }
            this.loadingLayout.setVisibility(0);
            ImageView view = this.loadingIcon;
            if (view != null) {
                ImageAnimator.start(view);
            }
        }
    }

    public static TextView getHintText(EduIjkVideoPlayControl control) {
        return control.hintText;
    }

    public static SelectionDialog getSelectionDialog(EduIjkVideoPlayControl control) {
        return control.selectionDialog;
    }

    private void initSettingsPanels() {

        if (this.functionList == null) {
            this.functionList = buildFunctionModels(this.defaultRequestCode, this.currentMedia);
        } else {
            // Update existing function list with current values
            boolean jumpHeader = w0.i().f("jump_header_end", false);
            for (FunctionModel fm : this.functionList) {
                if (fm.getName().equalsIgnoreCase("跳过片头片尾")) {
                    fm.setSelect(jumpHeader);
                }
                if (fm.getName().equalsIgnoreCase("加入我的课程") && this.currentMedia != null) {
                    fm.setSelect(this.currentMedia.isCollected());
                }
            }
        }
        if (this.speedModels == null) {
            this.speedModels = getSpeedData();
        }

        this.setSelectedTab(0);


        this.bottomBarLayout.setVisibility(View.VISIBLE);
        this.bottomIcon.setVisibility(8);
        this.lockIcon.setVisibility(View.INVISIBLE);
        this.bottomLayout3.setVisibility(View.GONE);
        this.centerLayout.setVisibility(View.INVISIBLE);
        this.bottomLayout2.setVisibility(View.INVISIBLE);


        LinearLayoutManager layoutManager = new LinearLayoutManager(this.appContext);
        layoutManager.setOrientation(0);
        this.gnRecycler.setLayoutManager(layoutManager);
        gnAdapter = new GnAdapter(this.appContext, this.functionList, this.defaultRequestCode);
        this.gnRecycler.setAdapter(this.gnAdapter);
        this.gnAdapter.setOnItemClickListener((adapter, view, position) -> {
            FunctionModel model = this.functionList.get(position);
            model.setSelect(!model.isSelect());
            String name = this.functionList.get(position).getName();
            int action = -1;
            switch (name) {
                case "加入我的课程":
                    action = 0;
                    break;
                case "音频后台播放":
                    action = 2;
                    break;
                case "投屏":
                    action = 4;
                    break;
                case "循环播放":
                    action = 1;
                    break;
                case "跳过片头片尾":
                    action = 3;
                    break;
                default:
                    break;
            }

            switch (action) {
                case 0:
                    this.handleFunctionClick(model);
                    break;
                case 1:
                    loopPlayback = model.isSelect();
                    w0.i().F("is_loop_play", model.isSelect());
                    setLooping(model.isSelect());
                    ToastUtil.showSmallToast(model.isSelect() ? "已为您开启循环播放" : "已为您关闭循环播放");
                    break;
                case 2:
                    w0.i().F("background_play", model.isSelect());
                    ToastUtil.showSmallToast(model.isSelect() ? "已为您开启音频后台播放" : "已为您关闭音频后台播放");
                    break;
                case 3:
                    w0.i().F("jump_header_end", model.isSelect());
                    this.reportVideoSettings("跳过片头片尾");
                    ToastUtil.showSmallToast(model.isSelect() ? "已为您开启跳过片头片尾" : "已为您关闭跳过片头片尾");
                    break;
                case 4:
                    this.startCasting();
                    this.bottomLayout2.setVisibility(4);
            }

            gnAdapter.notifyItemChanged(position);
            this.bottomIcon.setVisibility(8);
            this.bottomBarLayout.setVisibility(4);
        });
        new LinearLayoutManager(this.appContext).setOrientation(0);
        this.speedRecycler.setLayoutManager(new GridLayoutManager(this.appContext, this.speedModels.size()));
        BaseQuickAdapter speedAdapter = new EduSpeedAdapter(this.appContext, this.speedModels, this.defaultRequestCode);
        this.speedRecycler.setAdapter(speedAdapter);
        speedAdapter.setOnItemClickListener((adapter, view, position) -> {
            this.bottomIcon.setVisibility(8);
            this.bottomBarLayout.setVisibility(4);
            if (!this.speedModels.get(position).isSelect()) {
                for (FunctionSpeedModel speedModel : this.speedModels) {
                    speedModel.setSelect(false);
                }

                FunctionSpeedModel selected = this.speedModels.get(position);
                this.setSpeed(selected.getValue());
                selected.setSelect(true);
                adapter.notifyDataSetChanged();
                if (this.speedModels.get(position).getName().contains("1X")) {
                    this.castTimeText.setText("倍速");
                    this.castTimeText.setBackgroundResource(com.lanvezo.app.R.drawable.edu_round_broad_ffffff_8);
                } else {
                    this.castTimeText.setText(this.speedModels.get(position).getName());
                    this.castTimeText.setBackgroundResource(com.lanvezo.app.R.drawable.shape_gradual_color_radius);
                }
            }
        });
        this.hideOverlays();
    }

    public static LinearLayout getTipLayout(EduIjkVideoPlayControl control) {
        return control.tipLayout;
    }

    public static String getCurrentUrl(EduIjkVideoPlayControl control) {
        return control.currentUrl;
    }

    private void showGestureHintIfNeeded() {
        if (defaultSeekStep == 11 && !DownloadEngine.getInstance().contains(pendingTitle)) {
            w0.i().f("show_gesture_hint_ui", false);
            showGestureHint();
        }
    }

    public static TipDialog getTipDialog(EduIjkVideoPlayControl control) {
        return control.tipDialog;
    }

    public static CurrentMediasBean getCurrentMedia(EduIjkVideoPlayControl control) {
        return control.currentMedia;
    }

    public static void callRefreshControls(EduIjkVideoPlayControl control) {
        control.refreshControls();
    }

    public static GnAdapter getGnAdapter(EduIjkVideoPlayControl control) {
        return control.gnAdapter;
    }
}

package com.jalletia.movi.videocontrol;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.lanvezo.app.adapter.TvVideoProgramDrawerAdapter;
import com.lanvezo.app.adapter.VideoProgramDrawerAdapter;
import com.lanvezo.app.adapter.VideoSelectionsMvAdapter;
import com.lanvezo.app.model.databean.VideoSelectionsVO;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.jalletia.movi.adapter.DeviceAdapter;
import com.jalletia.movi.adapter.GnDrawerAdapter;
import com.jalletia.movi.adapter.ScanDeviceAdapter;
import com.jalletia.movi.model.CurrentMediasBean;
import com.jalletia.movi.model.FunctionModel;
import com.jalletia.movi.model.ScanDeviceBean;
import com.jalletia.movi.widget.CustomSeekBar;
import com.jalletia.movi.widget.LiveFullScreenVipView;
import com.jalletia.movi.widget.SubsectionSeekBar;
import com.jalletia.movi.windows.LandShareView;

import app.bestv.core.download.DownloadEngine;
import app.player.gesture.GestureCallback;
import app.player.gesture.ProgressPlayerListener;
import app.dlna.CastHelper;
import app.movi.core.util.DisplayUtils;
import app.movi.core.view.ViewController;
import g.l.a.c.w0;

import java.util.ArrayList;
import java.util.List;

/**
 * Player overlay handling clicks, episode page selection, progress and gesture callbacks, and the
 * screen-cast panels.
 */
public class ExoVideoPlayControl extends BestvBaseVideoPlayControl implements View.OnClickListener,
        VideoSelectionsMvAdapter.MvSelectionsSelectListener, ProgressPlayerListener, GestureCallback {

    public RelativeLayout topBarLayout;
    public int playIconRes;
    public ImageView centerPlayIcon;
    public int pauseIconRes;
    public GnDrawerAdapter gnDrawerAdapter;
    public LinearLayout rightMenuLayout;
    public VideoSelectionsMvAdapter selectionsAdapter;
    public RelativeLayout controllerLayout;
    public SubsectionSeekBar subsectionSeekBar;
    public ImageView lockIcon;
    public RelativeLayout bottomLayout;
    public RecyclerView contentRecycler;
    public ImageView sideIcon;
    public TextView hintText;
    public ImageView audioPlayIcon;
    public RelativeLayout portraitTitleLayout;
    public RelativeLayout qualityLayout;
    public LinearLayout tipLayout;
    public VideoProgramDrawerAdapter programDrawerAdapter;
    public View topShadowView;
    public View bottomShadowView;
    public TvVideoProgramDrawerAdapter programDrawerAdapter2;
    public LandShareView landShareView;
    public CustomSeekBar bottomSeekBar;
    public int selectedIndex;
    public TextView positionText;
    public RelativeLayout audioCenterLayout;
    public ViewController viewController;
    public TextView durationText;
    public TextView audioTitleText;
    public ConstraintLayout castControlLayout;
    public RelativeLayout seekLayout;
    public TextView audioTimeText;
    public ImageView castCloseIcon;
    public ImageView nextIcon;
    public RelativeLayout listSelectionLayout;
    public String titleId;
    public RelativeLayout castResultLayout;
    public RelativeLayout backLayout;
    public ImageView playIcon;
    public String goodId;
    public LiveFullScreenVipView liveVipView;
    public int channelIndex;
    public LinearLayout speedLayout;
    public RecyclerView chapterRecyclerView;
    public String currentUrl;
    public RelativeLayout vipTipLayout;
    public ImageView animatorImage;
    public RelativeLayout castDeviceLayout;
    public TextView liveTagText;
    public TextView castMessageText;
    public TextView leftTimeText;
    public TextView networkStateText;
    public TextView selectDeviceText;
    public TextView currentTimeText;
    public TextView castTipText;
    public RecyclerView deviceRecyclerView;
    public CustomSeekBar progressSeekBar;
    public RecyclerView castRecyclerView;
    public List<CurrentMediasBean.QualitysBean> qualityList;
    public TextView totalTimeText;
    public RelativeLayout castLayout;
    public int qualityIndex;
    public LinearLayout bottomBar;
    public ScanDeviceAdapter scanDeviceAdapter;
    public String bestvCode;
    public ImageView portraitPlayIcon;
    public ImageView fullScreenIcon;
    public DeviceAdapter deviceAdapter;
    public List<CurrentMediasBean> mediaList2 = new ArrayList<>();
    public int playMode = 101;
    public boolean isLoadMore = false;
    public boolean isCasting = false;
    public List<ScanDeviceBean> scanDeviceList = new ArrayList<>();
    public boolean dlnaConnected = false;
    public boolean allowLiveSeek = false;
    public String defaultMediaId = "Sintel01";
    public String defaultMediaName = "Sintel";
    public Handler castHandler;
    public List<VideoSelectionsVO> selectionList;
    public int currentPage;
    public Context context;

    /**
     * One full turn in one second at constant speed. No repeat count is set, so it plays once per
     * call.
     */
    private void startRotateAnimation() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(animatorImage, "rotation", new float[]{0.0F, 360.0F});
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(1000L);
        animator.start();
    }

    public static boolean getCasting(ExoVideoPlayControl control) {
        return control.isCasting;
    }

    /**
     * Static setters return the value they assign, so a call can be used as an expression.
     */
    public static int setSelectedIndex(ExoVideoPlayControl control, int selectedIndex) {
        control.selectedIndex = selectedIndex;
        return selectedIndex;
    }

    public static boolean getDlnaConnected(ExoVideoPlayControl control) {
        return control.dlnaConnected;
    }

    public static SubsectionSeekBar getSubsectionSeekBar(ExoVideoPlayControl control) {
        return control.subsectionSeekBar;
    }

    public static int setQualityIndex(ExoVideoPlayControl control, int qualityIndex) {
        control.qualityIndex = qualityIndex;
        return qualityIndex;
    }

    public static TvVideoProgramDrawerAdapter getProgramDrawerAdapter2(ExoVideoPlayControl control) {
        return control.programDrawerAdapter2;
    }

    private void initDeviceList2() {
        scanDeviceList = CastHelper.getScanCastDevices();
        (scanDeviceAdapter = new ScanDeviceAdapter(context, scanDeviceList)).setOnItemClickListener((adapter, view, position) -> {
            ScanDeviceBean scanDeviceBean = scanDeviceList.get(position);
            scanDeviceBean.setTitleId(titleId);
            scanDeviceBean.setLive(playMode == 104);
            scanDeviceBean.setBestvCode(bestvCode);
            // The position is sent in seconds as a float, for example 90500 ms becomes 90.5.
            scanDeviceBean.setPlayDuration(exoVideoView.getCurrentPosition() / 1000.0F);
            // An empty video name falls back to a fixed placeholder title.
            scanDeviceBean.setProgramName(TextUtils.isEmpty(videoName) ? "节目名称" : videoName);
            bindScanDevice(scanDeviceBean);
        });

        // Devices are listed horizontally. The list is refreshed right after the adapter is
        // attached.
        deviceRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        deviceRecyclerView.setAdapter(scanDeviceAdapter);
        refreshCastDeviceList();
    }

    // 取消功能抽屉里“投屏”的选中状态并关闭投屏面板
    private void hideCastPanel() {
        if (gnDrawerAdapter != null) {
            for (FunctionModel model : (List<FunctionModel>) gnDrawerAdapter.S()) {
                if (TextUtils.equals(model.getName(), "投屏")) {
                    model.setSelect(false);
                }
            }
            gnDrawerAdapter.notifyDataSetChanged();
        }
        // The cast layout is hidden even when the drawer adapter is null.
        castLayout.setVisibility(GONE);
    }

    public static void callRefreshCastState(ExoVideoPlayControl control) {
        control.refreshCastState();
    }

    public static void callRefreshDeviceState(ExoVideoPlayControl control) {
        control.refreshDeviceState();
    }

    public static RecyclerView getChapterRecyclerView(ExoVideoPlayControl control) {
        return control.chapterRecyclerView;
    }

    // 选集分页: total 为总集数, pageSize 为每页集数, firstNumber 为首集编号
    private void setSelections(int total, int pageSize, int firstNumber) {
        // A first episode number of 0 is treated as 1, so labels never start at 0.
        if (firstNumber == 0) {
            firstNumber = 1;
        }
        // Fewer than 26 episodes, or channel index 3, hides the page row entirely instead of
        // building it.
        if (total >= 26 && this.channelIndex != 3) {
            contentRecycler.setVisibility(VISIBLE);
            selectionList.clear();
            // Integer division counts only the full pages. The remainder becomes one extra page
            // below.
            int pageCount = total / pageSize;
            for (int page = 0; page < pageCount; page++) {
                VideoSelectionsVO mSel = new VideoSelectionsVO();
                mSel.page = page;
                mSel.isSelect = page == currentPage;
                mSel.selections = (page * pageSize + firstNumber) + "-" + ((page + 1) * pageSize + firstNumber - 1);
                selectionList.add(mSel);
            }
            if (total % pageSize != 0) {
                VideoSelectionsVO mSel = new VideoSelectionsVO();
                mSel.page = pageCount;
                mSel.isSelect = pageCount == currentPage;
                // The last page ends at total + firstNumber - 1. With firstNumber 5 and total 27
                // that is 31.
                mSel.selections = (mSel.page * pageSize + firstNumber) + "-" + (total + firstNumber - 1);
                selectionList.add(mSel);
            }
            selectionsAdapter.q();
            selectionsAdapter.m(selectionList);
            // Scrolls to the current page's index, which is also its position in the list since
            // pages are added in order.
            contentRecycler.scrollToPosition(currentPage);
            return;
        }
        contentRecycler.setVisibility(GONE);
    }

    /**
     * A downloaded copy of videoId takes priority over the stream URL. In display mode 11 the
     * controls are shown again after playback restarts.
     */
    private void refreshFavoriteState() {
        if (DownloadEngine.getInstance().isDownloaded(videoId)) {
            playVideo(DownloadEngine.getInstance().getDownloadPath(videoId));
        } else {
            playVideo(currentUrl);
        }
        if (maxDisplayCount == 11) {
            setControlsVisible2(true);
        }
    }

    public static void callRefreshFavoriteState(ExoVideoPlayControl control) {
        control.refreshFavoriteState();
    }

    public static String setDefaultMediaId(ExoVideoPlayControl control, String defaultMediaId) {
        control.defaultMediaId = defaultMediaId;
        return defaultMediaId;
    }

    public static VideoProgramDrawerAdapter getProgramDrawerAdapter(ExoVideoPlayControl control) {
        return control.programDrawerAdapter;
    }

    /**
     * Stores uiState in maxDisplayCount before changing views, so other methods can read the
     * current layout mode. Drawer and side panel are always closed first.
     */
    private void setUiState(int uiState) {
        setNetworkState(networkStateText);
        this.maxDisplayCount = uiState;
        setDrawerVisible(false);
        setSidePanelVisible(false);
        // State 10 hides nearly all overlay controls and shrinks the centre play icon to 80dp.
        // Other states use 120dp.
        if (uiState == 10) {
            topBarLayout.setVisibility(INVISIBLE);
            lockIcon.setVisibility(INVISIBLE);
            speedLayout.setVisibility(INVISIBLE);
            bottomLayout.setVisibility(INVISIBLE);
            rightMenuLayout.setVisibility(INVISIBLE);
            bottomBar.setVisibility(INVISIBLE);
            topShadowView.setVisibility(GONE);
            qualityLayout.setVisibility(GONE);
            portraitTitleLayout.setVisibility(INVISIBLE);
            listSelectionLayout.setVisibility(INVISIBLE);
            nextIcon.setVisibility(INVISIBLE);
            int size = DisplayUtils.dp2px(context, 80.0F);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            centerPlayIcon.setLayoutParams(params);
            controllerLayout.setBackgroundResource(com.jalletia.movi.R.color.transparent);
            speedLayout.setVisibility(INVISIBLE);
            bottomBar.setVisibility(INVISIBLE);
            lockIcon.setVisibility(INVISIBLE);
            backLayout.setVisibility(INVISIBLE);
            tipLayout.setVisibility(INVISIBLE);
            fullScreenIcon.setEnabled(true);
            vipTipLayout.setVisibility(GONE);
        } else {
            // Mode 104 is the mode cast as live (see initDeviceList2). There, the seek bar and
            // times appear only when allowLiveSeek is set.
            if (playMode == 104) {
                if (allowLiveSeek) {
                    progressSeekBar.setVisibility(VISIBLE);
                    currentTimeText.setVisibility(VISIBLE);
                    totalTimeText.setVisibility(VISIBLE);
                } else {
                    progressSeekBar.setVisibility(INVISIBLE);
                    currentTimeText.setVisibility(INVISIBLE);
                    totalTimeText.setVisibility(INVISIBLE);
                }
                liveTagText.setVisibility(GONE);
            } else {
                // The counter defaults to -1 when unset, so the first pass stores 0 and each later
                // pass adds 1.
                int count = w0.i().n("show_share_hint_ui_count", -1) + 1;
                w0.i().x("show_share_hint_ui_count", count);
                currentTimeText.setVisibility(VISIBLE);
                totalTimeText.setVisibility(VISIBLE);
            }
            updateLandscapeViews();
            portraitTitleLayout.setVisibility(INVISIBLE);
            listSelectionLayout.setVisibility(INVISIBLE);
            nextIcon.setVisibility(INVISIBLE);
            sideIcon.setVisibility(INVISIBLE);
            int size = DisplayUtils.dp2px(context, 120.0F);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            centerPlayIcon.setLayoutParams(params);
            // The top bar is removed while the tip layout is showing, so the two do not overlap.
            if (tipLayout.getVisibility() == VISIBLE) {
                topBarLayout.setVisibility(GONE);
            }
        }
        // Play state 4 shows the play icons and state 3 the pause icons. Any other state leaves
        // the icons as they were.
        if (exoVideoView.getCurrentPlayState() == 4) {
            portraitPlayIcon.setImageResource(com.lanvezo.app.R.mipmap.ic_video_portrait_play);
            playIcon.setImageResource(playIconRes);
            audioPlayIcon.setImageResource(com.jalletia.movi.R.mipmap.ic_audio_play);
        } else if (exoVideoView.getCurrentPlayState() == 3) {
            portraitPlayIcon.setImageResource(com.lanvezo.app.R.mipmap.ic_video_portrait_pause);
            playIcon.setImageResource(pauseIconRes);
            audioPlayIcon.setImageResource(com.jalletia.movi.R.mipmap.ic_audio_pause);
        }
        onUiStateChanged();
    }

    private void showDeviceSearching() {
        List<LelinkServiceInfo> services = lelinkServices;
        // Pending cast handler work is cancelled only when at least one service is already known.
        // A null token removes every callback and message.
        if (services != null && services.size() > 0) {
            castHandler.removeCallbacksAndMessages(null);
        }
        castMessageText.setText("正在搜索可投屏设备");
        leftTimeText.setVisibility(GONE);
        selectDeviceText.setText("选择要投射的电视");
        castTipText.setVisibility(INVISIBLE);

        castRecyclerView.setVisibility(VISIBLE);

        if (deviceAdapter != null) {
            deviceAdapter.notifyDataSetChanged();
        }

    }

    public static boolean setCasting(ExoVideoPlayControl control, boolean isCasting) {
        control.isCasting = isCasting;
        return isCasting;
    }

    public static String setDefaultMediaName(ExoVideoPlayControl control, String defaultMediaName) {
        control.defaultMediaName = defaultMediaName;
        return defaultMediaName;
    }

    public static List getScanDeviceList(ExoVideoPlayControl control) {
        return control.scanDeviceList;
    }
}

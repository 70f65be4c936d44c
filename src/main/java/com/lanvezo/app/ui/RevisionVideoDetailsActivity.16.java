package com.lanvezo.app.ui;
import android.content.Context;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import com.lanvezo.app.dialogfragment.VideoClipsBottomDialogFragment;
import com.lanvezo.app.dialogfragment.VideorecommendBottomDialogFragment;
import com.lanvezo.app.dialogfragment.VideotelepalyBottomDialogFragment;
import com.lanvezo.app.dialogfragment.VideozyBottomDialogFragment;
import com.lanvezo.app.model.databean.AdvertiseList;
import com.lanvezo.app.model.databean.VidedetailsData;
import com.lanvezo.app.model.databean.VideoDetailsBean;
import com.lanvezo.app.util.SmoothScrollLayoutManager;
import com.blankj.utilcode.util.NetworkUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.jalletia.movi.videocontrol.IjkVideoPlayControl;
import com.jalletia.movi.widget.AdVideoView;
import common.player.api.listener.PlayerCallback;
import common.shared.app.util.DialogUtil;
import common.shared.app.util.PopupUtil;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class RevisionVideoDetailsActivity extends BaseActivity implements VideorecommendBottomDialogFragment.OnRecommendListener, VideoClipsBottomDialogFragment.OnClipsListener, PopupUtil.Callback,
        VideozyBottomDialogFragment.OnZyListener, VideotelepalyBottomDialogFragment.OnTeleplayListener, AppBarLayout.OnOffsetChangedListener, PlayerCallback, DialogUtil.Listener {
    public SmoothScrollLayoutManager layoutManager;
    public int pageIndex2;
    public String extraText;
    public boolean isJust;
    @BindView(com.lanvezo.app.R.id.ad_view)
    public AdVideoView adVideoView;
    public String titleId;
    public int currentIndex;
    @BindView(com.lanvezo.app.R.id.ll_video_zan)
    public LinearLayout ll_video_zan;
    @BindView(com.lanvezo.app.R.id.mv)
    public IjkVideoPlayControl mv;
    public VideoDetailsBean videoDetails;
    @BindView(com.lanvezo.app.R.id.rl_right)
    public RelativeLayout rlRight;
    public VideozyBottomDialogFragment zyBottomDialogFragment;
    public List<VidedetailsData> detailsDataList = new ArrayList<>();
    public List<String> textList = new ArrayList<>();
    public String xFactor = "xFactor";
    public boolean stateFlag;

    @Override
    public void onSelectionChanged(String str, boolean isByDirector) {

    }

    @Override
    public void onSelectionChanged(int position) {
    }

    @Override
    public void onDramaSelected(int page, int scrollToSeries, String seasonId, String s1, String s2) {
        // Checked before any field is touched, so when offline the current episode state is left
        // as it was.
        if (!NetworkUtils.K()) {
            ToastUtil.showSmallToastCentered("无法连接到网络");
            return;
        }
        this.titleId = s1;
        this.videoDetails.dt.seriesId = seasonId;
        // s2 must be a decimal integer and is stored one-based, e.g. "0" becomes "1".
        this.videoDetails.dt.titlePosition = String.valueOf(Integer.parseInt(s2)+1);
        // The same index is used both as the current episode and as the page to load.
        this.currentIndex = scrollToSeries;
        this.pageIndex2 = scrollToSeries;
        loadTitleList(scrollToSeries);
    }

    /**
     * Goes through the same handler as a tap on the like view.
     */
    public void onZanClick() {
        onViewClick(ll_video_zan);
    }

    @Override
    public void onAdvertiseListLoaded(List<AdvertiseList> advertiseLists) {
    }

    /**
     * Maps sensor angles to a play mode (1 portrait, 2 full screen) and a screen orientation
     * value, and switches the player only on a real change.
     */
    public class OrientationListener extends OrientationEventListener {
        public OrientationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // Rotation is followed only while the popup or the ad view is up, none of the listed
            // dialogs, panels or pending states is active, and sync is off; a missing permission
            // dialog or player counts as not blocking.
            if ((RevisionVideoDetailsActivity.isPopupShowing(RevisionVideoDetailsActivity.this) || RevisionVideoDetailsActivity.this.adVideoView.getVisibility() != View.GONE)
                    && !RevisionVideoDetailsActivity.getBottomDialog(RevisionVideoDetailsActivity.this).dialog.isShowing()
                    && RevisionVideoDetailsActivity.this.rlRight.getVisibility() != View.VISIBLE
                    && !RevisionVideoDetailsActivity.isRecommendShown(RevisionVideoDetailsActivity.this)
                    && !RevisionVideoDetailsActivity.isCastPending(RevisionVideoDetailsActivity.this)
                    && !RevisionVideoDetailsActivity.isLoginPending(RevisionVideoDetailsActivity.this)
                    && !RevisionVideoDetailsActivity.isChapterShowing(RevisionVideoDetailsActivity.this)
                    && (RevisionVideoDetailsActivity.getPermissionDialog(RevisionVideoDetailsActivity.this) == null || !RevisionVideoDetailsActivity.getPermissionDialog(RevisionVideoDetailsActivity.this).isShowing())
                    && !RevisionVideoDetailsActivity.isLoginShown(RevisionVideoDetailsActivity.this)
                    && (RevisionVideoDetailsActivity.this.mv == null || !RevisionVideoDetailsActivity.this.mv.isSyncEnabled())) {
                // Read before the orientation is stored so the band between the named angles can
                // keep the previous mode, which then fails the check below and changes nothing.
                int j = RevisionVideoDetailsActivity.getPlayNum(RevisionVideoDetailsActivity.this);
                int i = RevisionVideoDetailsActivity.getAdNum(RevisionVideoDetailsActivity.this);
                // Unknown (-1) and the first reading after it are only recorded, so a single
                // sample after the device lies flat never rotates the player.
                if (orientation == -1) {
                    RevisionVideoDetailsActivity.setOrientationNum(RevisionVideoDetailsActivity.this, orientation);
                } else if (RevisionVideoDetailsActivity.getOrientationNum(RevisionVideoDetailsActivity.this) == -1) {
                    RevisionVideoDetailsActivity.setOrientationNum(RevisionVideoDetailsActivity.this, orientation);
                } else {
                    RevisionVideoDetailsActivity.setOrientationNum(RevisionVideoDetailsActivity.this, orientation);
                    int j1;
                    int i1;
                    // Near 0° is portrait, near 270° landscape (0), near 90° reverse landscape (8); near 180° is ignored
                    if ((orientation > 345 || orientation <= 15)) {
                        j1 = 1;
                        i1 = 1;
                    } else if ((orientation > 195 || orientation <= 165)) {
                        if (orientation > 255 && orientation <= 285) {
                            j1 = 2;
                            i1 = 0;
                        } else if (orientation > 105 || orientation <= 75) {
                            j1 = j;
                            i1 = i;
                        } else {
                            j1 = 2;
                            i1 = 8;
                        }
                    } else {
                        return;
                    }
                    // Acts only when the play mode changes, or when landscape flips between 0 and
                    // 8 while already in mode 2, so repeated readings in the same band do nothing.
                    if (j1 != RevisionVideoDetailsActivity.getPlayNum(RevisionVideoDetailsActivity.this) || (RevisionVideoDetailsActivity.getAdNum(RevisionVideoDetailsActivity.this) == 0 && i1 == 8) || (RevisionVideoDetailsActivity.getAdNum(RevisionVideoDetailsActivity.this) == 8 && i1 == 0)) {
                        RevisionVideoDetailsActivity.setPlayNum(RevisionVideoDetailsActivity.this, j1);
                        RevisionVideoDetailsActivity.setAdNum(RevisionVideoDetailsActivity.this, i1);
                        if (i1 == 0) {
                            RevisionVideoDetailsActivity.this.isJust = true;
                            RevisionVideoDetailsActivity.this.mv.enterFullScreenWithOrientation(0);
                        } else if (i1 == 8) {
                            RevisionVideoDetailsActivity.this.isJust = true;
                            RevisionVideoDetailsActivity.this.mv.enterFullScreenWithOrientation(8);
                        } else if (RevisionVideoDetailsActivity.this.isJust) {
                            RevisionVideoDetailsActivity.this.mv.exitFullScreen();
                        }
                    }
                }
            }
        }
    }

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }
}

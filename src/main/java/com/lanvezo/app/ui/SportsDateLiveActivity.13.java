package com.lanvezo.app.ui;

import android.content.Context;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import com.lanvezo.app.dialogfragment.SportLiveDialogFragment;
import com.lanvezo.app.model.ZhibojianTjBean;
import com.lanvezo.app.ui.fragment.livefragment.ChatroomFragment;
import com.lanvezo.app.ui.fragment.livefragment.LiveinteractionFragment;
import com.lanvezo.app.ui.fragment.livefragment.MoreLiveFragment;
import com.jalletia.movi.videocontrol.IjkVideoPlayControl;
import app.util.InputDialog;
import app.util.CalendarHelper;
import java.util.List;

public class SportsDateLiveActivity extends BaseActivity implements InputDialog.TextSendListener, CalendarHelper.CalendarCallback {
    public boolean autoRotatePending;
    public int currentPosition;
    public int currentState;
    public SportLiveDialogFragment sportLiveDialogFragment;
    public ChatroomFragment chatroomFragment;
    public LiveinteractionFragment liveinteractionFragment;
    public MoreLiveFragment moreLiveFragment;
    @BindView(com.lanvezo.app.R.id.mv)
    public IjkVideoPlayControl mv;
    @BindView(com.lanvezo.app.R.id.rl_live_error)
    public RelativeLayout rl_live_error;
    public boolean autoPlay2 = true;
    public int liveType = 0;
    public int errorCount = 0;
    public List<ZhibojianTjBean> recommendList;

    // Switches the player between portrait and landscape as the device rotates.
    public class OrientationListener extends OrientationEventListener {
        public OrientationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // 如果软键盘弹起，则不监听旋转屏幕
            if (getPresenter(SportsDateLiveActivity.this) != null
                    && getPresenter(SportsDateLiveActivity.this).isShowing()) {
                return;
            }
            if (isLiveErrorShown(SportsDateLiveActivity.this)
                    && !getBottomDialog(SportsDateLiveActivity.this).dialog.isShowing()
                    && isLoadEnabled(SportsDateLiveActivity.this)
                    && !isLoginPending(SportsDateLiveActivity.this)
                    && !isFullscreen(SportsDateLiveActivity.this)
                    && rl_live_error.getVisibility() != View.VISIBLE) {
                // Both start from the stored values, so angles between the bands change nothing
                // and the check below does not fire.
                int index = getSelectedIndex(SportsDateLiveActivity.this);
                int forbid = getRetryCount(SportsDateLiveActivity.this);
                // -1 is reported when no angle can be read (device lying flat); it is stored so
                // the next real reading is only recorded, not acted on.
                if (orientation == -1) {
                    setActiveIndex(SportsDateLiveActivity.this, orientation);
                    return;
                }
                if (getActiveIndex(SportsDateLiveActivity.this) == -1) {
                    setActiveIndex(SportsDateLiveActivity.this, orientation);
                    return;
                }
                setActiveIndex(SportsDateLiveActivity.this, orientation);
                // Within 15 degrees of 0 counts as upright; 165 to 195 (upside down) is ignored.
                if (orientation <= 345 && orientation > 15) {
                    if (orientation <= 195 && orientation > 165) {
                        return;
                    }
                    // The two sideways bands both select index 2 but keep their own side (0 or 8),
                    // so turning straight from one side to the other still triggers.
                    if (orientation > 255 && orientation <= 285) {
                        index = 2;
                        forbid = 0;
                    } else if (orientation <= 105 && orientation > 75) {
                        index = 2;
                        forbid = 8;
                    }
                } else {
                    index = 1;
                    forbid = 1;
                }
                // Acts only on a change, so steady readings do not re-enter fullscreen on every
                // callback.
                if (index != getSelectedIndex(SportsDateLiveActivity.this)
                        || getRetryCount(SportsDateLiveActivity.this) == 0 && forbid == 8
                        || getRetryCount(SportsDateLiveActivity.this) == 8 && forbid == 0) {
                    setSelectedIndex2(SportsDateLiveActivity.this, index);
                    setRetryCount(SportsDateLiveActivity.this, forbid);
                    if (forbid == 0) {
                        autoRotatePending = true;
                        mv.enterFullScreenWithOrientation(0);
                    } else if (forbid == 8) {
                        autoRotatePending = true;
                        mv.enterFullScreenWithOrientation(8);
                    } else {
                        // Only leaves fullscreen if a sideways turn seen here set the flag.
                        if (autoRotatePending) {
                            mv.exitFullScreen();
                        }
                    }
                }
            }
        }
    }
}

/*
 * Routes each action of the video's bottom dialog to the NewTiktokViewControl it holds, through
 * the control's fields and static helpers; several callback names differ from what the bodies do,
 * so go by the bodies. Share generation is posted to the video view through TiktokShareRunnable,
 * which reads control and shareData back. Blacklisting needs a logged-in user and otherwise goes
 * through the login dialog and TiktokLoginCallback. Four callbacks are empty and ignore their
 * arguments.
 */
package com.jalletia.movi.videocontrol;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.model.bean.ShareData;
import com.lanvezo.app.ui.VideoReportActivity;
import com.lanvezo.app.util.BottomDialog;
import com.blankj.utilcode.util.NetworkUtils;
import com.jalletia.movi.model.CurrentMediasBean;

import app.util.AppUtils;
import app.util.ToastUtil;

public class TiktokShareDialogListener implements BottomDialog.PlayerControlListener {
    public final NewTiktokViewControl control;
    public final ShareData shareData;

    public TiktokShareDialogListener(NewTiktokViewControl control, ShareData shareData) {
        this.control = control;
        this.shareData = shareData;
    }

    @Override // com.lanvezo.app.util.BottomDialog.PlayerControlListener
    public void onPermissionDenied() {
        // When isConnected() is false, the user gets the check-network toast. Otherwise a null
        // videoView skips generation without any message.
        if (NetworkUtils.isConnected()) {
            FrameLayout videoView = this.control.videoView;
            if (videoView != null) {
                // Posting defers the permission-checked share until the view's message queue runs
                // it on the UI thread.
                videoView.post(new TiktokShareRunnable(this));
            }
        } else {
            ToastUtil.showSmallToast("生成失败，请检查网络后重试");
        }
    }

    @Override // com.lanvezo.app.util.BottomDialog.PlayerControlListener
    public void onActionClicked() {
        // Sends false to the control's listener; TiktokStoragePermissionCallback sends true after
        // storage permission is granted.
        if (NewTiktokViewControl.getListener(this.control) != null) {
            NewTiktokViewControl.getListener(this.control).onFullScreenChanged(false);
        }
    }

    @Override // com.lanvezo.app.util.BottomDialog.PlayerControlListener
    public void onNext() {
        // Opens the report screen with report type one for the current spot's title id and title;
        // getSpotBean must not return null here.
        VideoReportActivity.launchVideoReport(NewTiktokViewControl.getHostContext(this.control), VideoReportActivity.reportTypeOne, NewTiktokViewControl.getSpotBean(this.control).getTitleId(), NewTiktokViewControl.getSpotBean(this.control).getTitle());
    }

    @Override // com.lanvezo.app.util.BottomDialog.PlayerControlListener
    public void onFullScreenPlay() {
        NewTiktokViewControl.invokeSetFullScreen(this.control, true);
    }

    @Override // com.lanvezo.app.util.BottomDialog.PlayerControlListener
    public void onSkipHeaderTailChanged() {
    }

    @Override // com.lanvezo.app.util.BottomDialog.PlayerControlListener
    public void onGiftEffectChanged(boolean isOpen) {
    }

    @Override // com.lanvezo.app.util.BottomDialog.PlayerControlListener
    public void onFullScreenChanged(boolean isChecked) {
        // isChecked maps directly to video looping. Any exception from the player is printed and
        // swallowed, so the dialog callback never throws.
        try {
            if (this.control.videoView != null) {
                this.control.videoView.setLooping(isChecked);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // com.lanvezo.app.util.BottomDialog.PlayerControlListener
    public void onBackgroundPlayChanged() {
    }

    @Override // com.lanvezo.app.util.BottomDialog.PlayerControlListener
    public void onBack() {
        // A logged-in user submits at once; otherwise the login dialog is shown and
        // TiktokLoginCallback repeats the submit on success. The control's context must be a
        // FragmentActivity, or the cast throws.
        if (BesApplication.getInstance().isUserLogin()) {
            NewTiktokViewControl.callSubmitBlacklistItem(this.control);
        } else {
            AppUtils.checkLoginOrShow(((FragmentActivity) this.control.getContext()).getSupportFragmentManager(), new TiktokLoginCallback(this));
        }
    }

    @Override // com.lanvezo.app.util.BottomDialog.PlayerControlListener
    public void onCastPlay() {
        NewTiktokViewControl.invokeShowCastDialog(this.control);
    }

    @Override // com.lanvezo.app.util.BottomDialog.PlayerControlListener
    public void onQualitySelected(CurrentMediasBean.QualitysBean qualitysBean) {
    }

    @Override // com.lanvezo.app.util.BottomDialog.PlayerControlListener
    public void onSpeedChanged(float curSpeed) {
        this.control.setCurSpeed(curSpeed);
    }

    @Override // com.lanvezo.app.util.BottomDialog.PlayerControlListener
    public void onMoreClick() {
        this.control.enterPictureInPicture();
    }
}

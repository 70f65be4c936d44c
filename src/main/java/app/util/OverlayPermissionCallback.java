/*
 * Handles the two buttons of a bottom dialog about drawing over other apps. Cancel turns
 * small-window playback off. Confirm turns it on, turns background playback off and opens the
 * system overlay settings for this app.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Switch;

import com.lanvezo.app.model.bean.ShareData;
import com.lanvezo.app.util.BottomDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;

public class OverlayPermissionCallback implements BottomDialog.cb {

    private final BottomDialog dialog;
    private final Switch smallWindowSwitch;
    private final ShareData shareData;
    private final Context context;
    private final Switch backgroundSwitch;


    public OverlayPermissionCallback(
            BottomDialog dialog,
            Switch smallWindowSwitch,
            ShareData shareData,
            Context context,
            Switch backgroundSwitch) {
        this.dialog = dialog;
        this.smallWindowSwitch = smallWindowSwitch;
        this.shareData = shareData;
        this.context = context;
        this.backgroundSwitch = backgroundSwitch;
    }

    @Override
    public void onCancel() {
        // Cancel stores false and unchecks only the background switch; the small-window switch is
        // left as it is.
        AppConfig.store.putBoolean(
                "small_window_play",
                false);
        backgroundSwitch.setChecked(false);
    }

    @Override
    public void onConfirm() {
        // Confirm checks the small-window switch and stores "small_window_play" as true. It also
        // clears whichever background-play key matches the tiktok mode of shareData.
        smallWindowSwitch.setChecked(true);
        AppConfig.store.putBoolean(
                "small_window_play",
                true);
        // The background key is written through SPUtils' default store, while small_window_play
        // goes to AppConfig.store.
        SPUtils.getInstance().put(
                shareData.isTiktok() ? "tiktok_background_play" : "background_play",
                false);
        backgroundSwitch.setChecked(false);
        Intent intent = new Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName()));
        // The settings screen is started from the current top activity with request code 10000,
        // which that activity receives in onActivityResult.
        ActivityUtils.getTopActivity().startActivityForResult(intent, 10000);
        dialog.dialog.dismiss();
    }
}

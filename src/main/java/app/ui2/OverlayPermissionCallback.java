/*
 * Handles the confirm and cancel choices of the floating-window permission dialog for small-window
 * playback. Confirming saves the preference and opens the system overlay-permission screen for
 * this app. Cancelling saves false and turns the settings switch back off.
 */
package app.ui2;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.lanvezo.app.ui.SetActivity;
import com.lanvezo.app.util.BottomDialog;

import app.util.AppConfig;

// 小窗播放的悬浮窗权限弹窗回调
public class OverlayPermissionCallback implements BottomDialog.cb {

    public final SetActivity activity;

    public OverlayPermissionCallback(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // The preference is saved as true before the system screen opens, so it is already stored
        // when the user comes back.
        AppConfig.store.putBoolean("small_window_play", true);
        Intent intent = new Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName())
        );
        // The activity receives the result of the settings screen under request code 10000.
        activity.startActivityForResult(intent, 10000);
    }

    @Override
    public void onCancel() {
        AppConfig.store.putBoolean("small_window_play", false);
        // The switch is unchecked so it matches the stored false value.
        activity.sw_play.setChecked(false);
    }
}

package app.dlna;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

/**
 * Full-screen switch of the players.
 */
public class PlayerScreenUtils {

    public static Activity getActivity(Context context) {
        return PlayerUtil.scanForActivity(context);
    }

    /** Hides the action bar, the status bar and the navigation bar before the player goes full screen. */
    public static void prepareFullScreen(Context context) {
        Activity activity = getActivity(context);
        if (activity == null) {
            return;
        }
        PlayerUtil.hideActionBar(activity);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }
}

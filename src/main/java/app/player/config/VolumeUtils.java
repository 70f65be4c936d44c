package app.player.config;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.media.AudioManager;
import android.view.WindowManager;

/** Music-stream volume and the window brightness, for the players' swipe gestures. */
public class VolumeUtils {

    private static AudioManager audio(Context context) {
        return (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public static int getVolume(Context context) {
        AudioManager am = audio(context);
        return am == null ? 0 : am.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /** The volume as last read by updateVolume (-1 before the first read). */
    public static int lastVolume = -1;

    /** Reads the music volume again (e.g. before stepping a cast device's volume) and keeps it. */
    public static int updateVolume(Context context) {
        lastVolume = getVolume(context);
        return lastVolume;
    }

    public static int getCurrentVolume(Context context) {
        return getVolume(context);
    }

    public static int getMaxVolume(Context context) {
        AudioManager am = audio(context);
        return am == null ? 0 : am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public static void setVolume(Context context, int volume) {
        AudioManager am = audio(context);
        if (am == null) return;
        int v = Math.max(0, Math.min(volume, am.getStreamMaxVolume(AudioManager.STREAM_MUSIC)));
        am.setStreamVolume(AudioManager.STREAM_MUSIC, v, 0);
    }

    /** Brightness of the activity's window, 0..1 (clamped; 0.01 at least so the screen stays lit). */
    public static void setBrightness(Context context, float brightness) {
        Activity activity = activityOf(context);
        if (activity == null) return;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = Math.max(0.01f, Math.min(1f, brightness));
        activity.getWindow().setAttributes(lp);
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}

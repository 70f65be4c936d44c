/*
 * Finds the activity behind a context by unwrapping ContextWrapper layers, then hides or shows its
 * action bar, using the AppCompat action bar for an AppCompatActivity and the platform one
 * otherwise; both do nothing when no activity or no bar is found. A static field holds one cast
 * seek position, shared by every caller in the process.
 */
package app.dlna;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Helpers of the players' full-screen switch and the cast seek position.
 */
public class PlayerUtil {

    /**
     * Starts at -1, meaning none is pending; the setter stores any value without checks.
     */
    private static int seekPosition = -1;

    /** The activity behind a (possibly wrapped) context, or null. */
    public static Activity scanForActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            // A wrapper is replaced by its base; any other context that is not an activity ends
            // the search with null.
            context = context instanceof ContextWrapper ? ((ContextWrapper) context).getBaseContext() : null;
        }
        return null;
    }

    public static void hideActionBar(Context context) {
        Activity activity = scanForActivity(context);
        if (activity instanceof AppCompatActivity) {
            ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
            if (bar != null) {
                bar.setShowHideAnimationEnabled(false);
                bar.hide();
            }
        } else if (activity != null && activity.getActionBar() != null) {
            activity.getActionBar().hide();
        }
    }

    public static void showActionBar(Context context) {
        Activity activity = scanForActivity(context);
        if (activity instanceof AppCompatActivity) {
            ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
            if (bar != null) {
                bar.show();
            }
        } else if (activity != null && activity.getActionBar() != null) {
            activity.getActionBar().show();
        }
    }

    /** The position (seconds) last sought to while casting; -1 when none is pending. */
    public static void setSeekPosition(int seconds) {
        seekPosition = seconds;
    }

    public static int getSeekPosition() {
        return seekPosition;
    }
}

package app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

/** Swaps a progress bar's drawable (e.g. downloading / waiting / paused colours) keeping its progress. */
public class ProgressDrawableHelper {
    private final Context context;
    private final ProgressBar bar;
    private final int drawableRes;

    public ProgressDrawableHelper(Context context, ProgressBar bar, int drawableRes) {
        this.context = context;
        this.bar = bar;
        this.drawableRes = drawableRes;
    }

    public void apply() {
        if (bar == null || context == null) return;
        Drawable d = ContextCompat.getDrawable(context, drawableRes);
        if (d == null) return;
        int progress = bar.getProgress();
        android.graphics.Rect bounds = bar.getProgressDrawable() != null ? bar.getProgressDrawable().getBounds() : null;
        bar.setProgressDrawable(d);
        if (bounds != null && !bounds.isEmpty()) d.setBounds(bounds);
        // setProgressDrawable does not redraw the level: setting the progress again does.
        bar.setProgress(0);
        bar.setProgress(progress);
    }
}

package common.app.core.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

/**
 * Gives a progress bar another progress drawable (a download row's colour for its state) while keeping
 * its bounds, so the bar does not jump or lose its size when the drawable changes.
 */
public class ProgressDrawableHelper {
    private final Context context;
    private final ProgressBar progressBar;
    private final int drawableRes;

    public ProgressDrawableHelper(Context context, ProgressBar progressBar, int drawableRes) {
        this.context = context;
        this.progressBar = progressBar;
        this.drawableRes = drawableRes;
    }

    public void apply() {
        if (context == null || progressBar == null) return;
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        if (drawable == null) return;
        Drawable old = progressBar.getProgressDrawable();
        Rect bounds = old != null ? old.copyBounds() : null;
        int progress = progressBar.getProgress();
        progressBar.setProgressDrawable(drawable);
        if (bounds != null && !bounds.isEmpty()) drawable.setBounds(bounds);
        progressBar.setProgress(progress);
    }
}

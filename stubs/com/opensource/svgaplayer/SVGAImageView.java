// Stand-in for SVGAPlayer-Android (com.github.yyued:SVGAPlayer-Android, not served by any registry): an ImageView
// with the player's animation state. It plays an Animatable drawable when one is set; SVGA files are not parsed.
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SVGAImageView extends AppCompatImageView {
    private boolean isAnimating;
    private int loops;
    private boolean clearsAfterStop = true;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isAnimating() {
        return isAnimating;
    }

    public int getLoops() {
        return loops;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
        this.clearsAfterStop = clearsAfterStop;
    }

    /**
     * loops is stored but never read here, so an Animatable drawable repeats by its own rules; in
     * SVGAPlayer the view sets its animation's repeat count from loops, with zero or less meaning
     * repeat without end.
     */
    public void startAnimation() {
        isAnimating = true;
        Drawable d = getDrawable();
        if (d instanceof Animatable) {
            ((Animatable) d).start();
        }
    }

    public void pauseAnimation() {
        stopAnimation(false);
    }

    public void stopAnimation() {
        stopAnimation(clearsAfterStop);
    }

    public void stopAnimation(boolean clear) {
        isAnimating = false;
        Drawable d = getDrawable();
        if (d instanceof Animatable) {
            ((Animatable) d).stop();
        }
        if (clear) {
            setImageDrawable(null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation(clearsAfterStop);
    }
}

/*
 * Seek bar that draws filled circles for knowledge points, and optionally a progress circle, over
 * its progress track, and can ignore touches. setKnowledgePoints supplies the points and maximum,
 * and setThumbProgress supplies the color state. onDraw reads the track bounds and draws the
 * points beneath the standard seek bar. All circles share one Paint, so the latest setter decides
 * their color.
 */
package com.jalletia.movi.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;

import com.jalletia.movi.R;
import com.jalletia.movi.model.KnowledgeBean;

import app.dlna.AndroidUtils;

import java.util.List;

public class EduCustomSeekBar extends AppCompatSeekBar {
    public boolean scrollBlocked = false;

    public Context context;
    public Paint paint;
    public Rect progressBounds;
    public List<KnowledgeBean> knowledgePoints;
    public float progress;
    public int max;

    public PositionListener positionListener;


    public EduCustomSeekBar(Context context) {
        super(context);
        this.context = context;
        initPaint();
    }

    public EduCustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaint();
    }

    public EduCustomSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initPaint();
    }

    /**
     * x is track left + 8dp + width*progress/max, shifted left by the radius of 1.2 times the
     * track height. For example, left 0, width 1000, 8dp = 16 px at density 2 and progress 30 of
     * 120 give 266; a 10 px track gives radius 12 and centre 254. That centre is also sent to
     * positionListener, so setThumbProgress must have run first.
     */
    private void drawThumb(Canvas canvas) {
        if(progress > 0) {
            float progressPos = progressBounds.left + AndroidUtils.dpToPx(getContext(), 8.0F)+ progressBounds.width() * (progress / max);
            positionListener.getPosition((int) progressPos - ((int) (progressBounds.height() * 1.2)));
            canvas.drawCircle(progressPos-((int) (progressBounds.height() * 1.2)) , progressBounds.centerY(), (int) (progressBounds.height() * 1.2), paint);
        }
    }

    private void drawKnowledgePoints(Canvas canvas) {
        if(knowledgePoints !=null && knowledgePoints.size() >0)
            for (KnowledgeBean point : knowledgePoints) {
                // Uses the drawThumb formula with each point's opening time in place of progress.
                float progressPos = progressBounds.left + AndroidUtils.dpToPx(getContext(), 8.0F)+ progressBounds.width() * (point.getOpeningTimePoint() / max);
                canvas.drawCircle(progressPos-((int) (progressBounds.height() * 1.2)), progressBounds.centerY(), (int) (progressBounds.height() * 1.2), paint);
            }
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xffffffff);
        paint.setAntiAlias(true);
    }

    /**
     * 设置当前播放视频的知识点
     */
    public void setKnowledgePoints(List<KnowledgeBean> images,int max) {
        this.max = max;
        knowledgePoints = images;
        paint.setColor(ContextCompat.getColor(context,R.color.title));
    }

    public void setThumbProgress(float progress,double curPosition,int max,PositionListener positionListener){
        this.positionListener = positionListener;
        this.progress = progress;
        this.max = max;
        // Circles take the title color once the current position reaches progress, and white
        // before that.
        if(curPosition>=progress){
            paint.setColor(ContextCompat.getColor(context,R.color.title));
        }else{
            paint.setColor(0xffffffff);
        }
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        // Bounds are re-read on every draw so the circles follow layout changes, and
        // drawKnowledgePoints needs them set first.
        progressBounds = getProgressDrawable().getBounds();

        drawKnowledgePoints(canvas);

        // Runs after the circles, so the track and thumb paint over them.
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes the touch, so the bar cannot be dragged while setHasScorll(true)
        // is in effect.
        if (scrollBlocked) {
            return true;
        }

        return super.onTouchEvent(event);
    }

    public void setHasScorll(boolean isScroll) {

        scrollBlocked = isScroll;
        invalidate();
    }

    public interface PositionListener{

        public void getPosition(int pos);
    }
}

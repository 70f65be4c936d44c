/*
 * A Shape that paints up to four separate border edges, reading each edge's thickness from a
 * RectF's left, top, right and bottom fields rather than from a position. With no dash intervals
 * each edge is filled as a solid rectangle along its side. When both intervals are positive, each
 * edge is instead stroked as a dashed line through its centre. The edges are laid out against the
 * shape's own width and height, which are set through Shape.resize.
 */
package com.lanvezo.app.pluginhome.view;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.shapes.Shape;

public class BorderShape extends Shape{
    /**
     * Edge thickness per side, or null when all four are zero, in which case draw paints nothing.
     */
    private RectF mBorder = null;
    private DashPathEffect mPathEffect = null;
    private Path mPath = null;

    public BorderShape(RectF aRectF){
        this(aRectF, 0f, 0f);
    }
    /**
     * Dashes need both intervals above zero; (4, 2) gives 4px dashes with 2px gaps, and the
     * one-argument constructor passes zeros and so gets solid edges. An all-zero rect returns
     * early, which leaves the border, dash effect and path null. The given RectF is stored, not
     * copied.
     */
    public BorderShape(RectF aRectF, float aIntervalOn, float aIntervalOff){
        super();
        if( aRectF.left==0 && aRectF.top==0 && aRectF.right==0 && aRectF.bottom==0 ){
            return;
        }else{
            mBorder = aRectF;
        }

        if( aIntervalOn>0 && aIntervalOff>0){
            mPathEffect = new DashPathEffect(new float[]{aIntervalOn, aIntervalOff},0);
            mPath = new Path();
        }
    }
    /**
     * An all-zero rect clears the border. Otherwise the values are copied into the existing
     * border, or into a new copy if there is none; dash mode is left as it is.
     */
    public void setBorder(RectF aRect){
        if( aRect.left==0 && aRect.top==0 && aRect.right==0 && aRect.bottom==0 ){
            mBorder = null;
        }else{
            if( mBorder==null ){
                mBorder = new RectF(aRect);
            }else{
                mBorder.set(aRect);
            }
        }
    }
    /**
     * Copies the border into aRect only when both exist and returns aRect, so a caller gets its
     * rectangle back untouched when no border is set.
     */
    public RectF getBorder(RectF aRect){
        if( mBorder!=null && aRect!=null ){
            aRect.set(mBorder);
        }
        return aRect;
    }
    @Override
    public void draw(Canvas aCanvas, Paint aPaint) {
        // 如果边框为空，什么都不用做
        if( mBorder==null ) return;

        float mWidth = this.getWidth();
        float mHeight = this.getHeight();
        if( mPathEffect==null ){
            // 填充边框
            if( mBorder.left>0 ){   // 左边框
                aCanvas.drawRect(0, 0, mBorder.left, mHeight, aPaint);
            }
            if(mBorder.top>0){      // 上边框
                aCanvas.drawRect(0, 0, mWidth, mBorder.top, aPaint);
            }
            if( mBorder.right>0 ){   // 右边框
                // The right edge spans from width minus its thickness to the full width, so a
                // width of 200 with right 4 fills x 196 to 200.
                aCanvas.drawRect(mWidth-mBorder.right, 0, mWidth, mHeight, aPaint);
            }
            if(mBorder.bottom>0){      // 下边框
                aCanvas.drawRect(0, mHeight-mBorder.bottom, mWidth, mHeight, aPaint);
            }
        }else{
            // 虚线描边
            if( aPaint.getPathEffect()!=mPathEffect ){
                aPaint.setStyle(Paint.Style.STROKE);
                aPaint.setPathEffect(mPathEffect);
            }
            if( mBorder.left>0 ){   // 左边框
                aPaint.setStrokeWidth(mBorder.left);
                // A stroke is centred on its path, so the line sits half the thickness in from the
                // side; left 6 places it at x=3, covering 0 to 6.
                initPath(mBorder.left/2, 0, mBorder.left/2, mHeight);
                aCanvas.drawPath(mPath, aPaint);
            }
            if(mBorder.top>0){      // 上边框
                aPaint.setStrokeWidth(mBorder.top);
                initPath(0, mBorder.top/2, mWidth, mBorder.top/2);
                aCanvas.drawPath(mPath, aPaint);
            }
            if( mBorder.right>0 ){   // 右边框
                aPaint.setStrokeWidth(mBorder.right);
                initPath(mWidth-mBorder.right/2, 0, mWidth-mBorder.right/2, mHeight);
                aCanvas.drawPath(mPath, aPaint);
            }
            if(mBorder.bottom>0){      // 下边框
                aPaint.setStrokeWidth(mBorder.bottom);
                initPath(0, mHeight-mBorder.bottom/2, mWidth, mHeight-mBorder.bottom/2);
                aCanvas.drawPath(mPath, aPaint);
            }
        }
    }

    /**
     * The single path is reused for every edge, so it is cleared before each one-segment line is
     * built.
     */
    private void initPath(float startX, float startY, float stopX, float stopY){
        mPath.reset();
        mPath.moveTo(startX, startY);
        mPath.lineTo(stopX, stopY);
    }
}

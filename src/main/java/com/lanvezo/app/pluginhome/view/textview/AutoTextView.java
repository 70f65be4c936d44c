/*
 * A TextSwitcher whose text changes by flipping lines around the horizontal axis. Each TextView
 * from makeView gets styling read from the auto3d attributes, and one animation rotates the
 * incoming view in while the other rotates the outgoing one out. next and previous only choose
 * which pair, upward or downward, the following text change plays.
 */
package com.lanvezo.app.pluginhome.view.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Camera;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.lanvezo.app.R;

public class AutoTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    private Context mContext;
    private int gravity;
    private int maxLines;
    private int textColor;
    private int bgColor;
    private Rotate3dAnimation mInUp;
    private Rotate3dAnimation mOutUp;
    private Rotate3dAnimation mInDown;
    private Rotate3dAnimation mOutDown;
    private float mHeight;

    public AutoTextView(Context context) {
        this(context, null);
    }

    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 读取参数
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.auto3d);

        mHeight = 16;

        textColor = a.getColor(3, 0xff808080);
        bgColor = a.getColor(0, Color.TRANSPARENT);
        maxLines = a.getInt(2, 1);

        // The stored value is an index mapped to a Gravity constant: 0 is left, 1 is center and 2
        // is right. Any other value, and the default of 1, gives center.
        gravity = a.getInt(1, 1);
        switch (gravity) {
            case 0:
                gravity = Gravity.LEFT;
                break;
            case 1:
                gravity = Gravity.CENTER;
                break;
            case 2:
                gravity = Gravity.RIGHT;
                break;
            default:
                gravity = Gravity.CENTER;
                break;
        }
        a.recycle();//参数读取完毕立即回收，节约开销
        this.mContext = context;
        init();
    }

    private void init() {
        // setFactory builds the switcher's TextViews through makeView, so the styling fields must
        // already be read, which the constructor ensures by calling init last.
        setFactory(this);

        // Incoming views turn from -90 or 90 degrees to flat, and outgoing ones from flat to 90 or
        // -90. The up and down pairs use opposite signs so the flip runs the other way.
        mInUp = createAnim(-90, 0, true, true);
        mOutUp = createAnim(0, 90, false, true);

        mInDown = createAnim(90, 0, true, false);
        mOutDown = createAnim(0, -90, false, false);

        setInAnimation(mInUp);
        setOutAnimation(mOutUp);
    }

    private Rotate3dAnimation createAnim(float start, float end, boolean turnIn, boolean turnUp) {
        final Rotate3dAnimation rotation = new Rotate3dAnimation(start, end, turnIn, turnUp);
        rotation.setDuration(800);
        rotation.setFillAfter(false);
        rotation.setInterpolator(new AccelerateInterpolator());
        return rotation;
    }

    @Override
    public View makeView() {
        TextView t = new TextView(mContext);
        t.setGravity(gravity);
        t.setTextSize(mHeight);
        t.setMaxLines(maxLines);
        t.setTextColor(textColor);
        t.setBackgroundColor(bgColor);

        return t;
    }

    public void previous() {
        // Only swaps the animations; the text stays until the caller sets new text, which then
        // flips downward.
        if (getInAnimation() != mInDown) {
            setInAnimation(mInDown);
        }

        if (getOutAnimation() != mOutDown) {
            setOutAnimation(mOutDown);
        }
    }

    public void next() {
        if (getInAnimation() != mInUp) {
            setInAnimation(mInUp);
        }

        if (getOutAnimation() != mOutUp) {
            setOutAnimation(mOutUp);
        }
    }

    class Rotate3dAnimation extends Animation {
        private final boolean mTurnUp;
        private final float mFromDegrees;
        private final float mToDegrees;
        private final boolean mTurnIn;
        private float mCenterX;
        private float mCenterY;
        private Camera mCamera;

        public Rotate3dAnimation(float fromDegrees, float toDegrees, boolean turnIn, boolean turnUp) {
            mFromDegrees = fromDegrees;
            mToDegrees = toDegrees;
            mTurnIn = turnIn;
            mTurnUp = turnUp;
        }

        @Override
        public void initialize(int width, int height, int parentWidth,
                               int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            mCamera = new Camera();
            // Centres come from the whole AutoTextView's size, not from the width and height
            // passed in, and are read when the animation is initialized.
            mCenterY = AutoTextView.this.getHeight() / 2;
            mCenterX = AutoTextView.this.getWidth() / 2;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            final float fromDegrees = this.mFromDegrees;
            float degrees = fromDegrees
                    + ((mToDegrees - mFromDegrees) * interpolatedTime);

            final float centerX = this.mCenterX;
            final float centerY = this.mCenterY;
            final Camera camera = this.mCamera;
            int multiplier = (mTurnUp) ? 1 : -1;

            final Matrix matrix = t.getMatrix();

            camera.save();
            // Incoming views start offset by half the height and reach zero at the end; for
            // example, at interpolatedTime 0.5 with mCenterY 20 the offset is 20 * (0.5 - 1) =
            // -10. Outgoing views start at zero and end half a height away, and the multiplier
            // flips the sign for the down animations.
            if (mTurnIn) {
                camera.translate(0, multiplier * this.mCenterY * (interpolatedTime - 1), 0);
            } else {
                camera.translate(0, multiplier * this.mCenterY * (interpolatedTime), 0);
            }

            camera.rotateX(degrees);
            camera.getMatrix(matrix);
            camera.restore();

            // Shifting by minus the centre before and plus the centre after makes the rotation
            // pivot on the middle of the view rather than its top-left corner.
            matrix.preTranslate(-centerX, -centerY);
            matrix.postTranslate(centerX, centerY);
        }
    }

}

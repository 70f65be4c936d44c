/*
 * Each frame, moves an image to the animator's current point and fades it out as the animation
 * advances.
 */
package app.anim.bezier;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.widget.ImageView;

public class PointAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    ImageView imageView;//动画图片

    public PointAnimatorListener(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {

        //获取当前点坐标
        PointF pointF = (PointF) animator.getAnimatedValue();
        // The animated value must be a PointF. The alpha below is 1 minus the fraction, so at
        // fraction 0.25 the image is 0.75 opaque and it is fully transparent at the end.
        imageView.setX(pointF.x);
        imageView.setY(pointF.y);


        //随动画进度逐渐淡出
        imageView.setAlpha(1 - animator.getAnimatedFraction());
    }

}

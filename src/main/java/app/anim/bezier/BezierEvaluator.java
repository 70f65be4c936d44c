/*
 * Maps each animation fraction to a point on a quadratic Bézier curve from the start value to the
 * end value, bent toward the single control point fixed when the evaluator is built.
 */
package app.anim.bezier;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BezierEvaluator implements TypeEvaluator<PointF> {
    private PointF control;
    public BezierEvaluator(PointF control){
        this.control = control;
    }

    @Override
    public PointF evaluate(float t, PointF startValue, PointF endValue) {

        //计算当前坐标点
        PointF point = BezierCalculator.quadraticPoint(t, startValue, control, endValue);

        return point;
    }
}

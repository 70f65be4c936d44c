package app.anim.bezier;

import android.graphics.PointF;

public class BezierCalculator {

    /**
     * 三次贝塞尔
     * @param t        动画进度
     * @param start    开始控制点
     * @param control1 第一个转折控制点
     * @param control2 第二个转折控制点
     * @param end      结束控制点
     */
    public static PointF cubicPoint(float t, PointF start, PointF control1, PointF control2, PointF end) {
        PointF point = new PointF();
        float temp = 1.0f - t;
        // Bernstein form: t=0 gives start and t=1 gives end. The weights sum to 1 for any t.
        point.x = temp * temp * temp * start.x + 3 * temp * temp * t * control1.x + 3 * temp * t * t * control2.x + t * t * t * end.x;
        point.y = temp * temp * temp * start.y + 3 * temp * temp * t * control1.y + 3 * temp * t * t * control2.y + t * t * t * end.y;
        return point;
    }

    /**
     * 二次贝塞尔
     * @param t       动画进度
     * @param start   开始控制点
     * @param control 转折控制点
     * @param end     结束控制点
     */
    public static PointF quadraticPoint(float t, PointF start, PointF control, PointF end) {
        PointF point = new PointF();
        float temp = 1.0f - t;
        // Example: start (0,0), control (50,100), end (100,0), t=0.5 gives 0.25·0 + 0.5·50 +
        // 0.25·100 = 50 for x and 50 for y.
        point.x = temp * temp * start.x + 2 * temp * t * control.x + t * t * end.x;
        point.y = temp * temp * start.y + 2 * temp * t * control.y + t * t * end.y;
        return point;
    }

}

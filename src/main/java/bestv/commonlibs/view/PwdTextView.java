/*
 * Draws a filled black dot at the centre of the text view, on top of its normal content, while
 * hasPwd is set. drawPwd turns the dot on with a radius and clearPwd turns it off, and each calls
 * invalidate so onDraw runs again.
 */
package bestv.commonlibs.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;

public class PwdTextView extends AppCompatTextView {

    private boolean hasPwd;
    private float radius;

    public PwdTextView(Context context) {
        this(context, null);
    }

    public PwdTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PwdTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(hasPwd){
            // A new anti-aliased Paint is allocated on every draw.
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            //设置画笔颜色
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.FILL);
            // Integer division puts the centre at the lower whole pixel, so a width of 101 gives x
            // = 50.
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, paint);
        }
    }

    public void clearPwd(){
        hasPwd = false;
        invalidate();
    }
    public void drawPwd(float r){
        hasPwd = true;
        // A radius of 0 selects a quarter of the current width, truncated: a width of 50 gives 12.
        // Before layout the width is 0, so the dot has no size.
        if(r == 0){
            this.radius = getWidth() / 4;
        }else {
            this.radius = r;
        }
        invalidate();
    }
}

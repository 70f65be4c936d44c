/*
 * An ImageView that, after drawing its image, fills a band along the bottom of the displayed image
 * and draws a line of text on it. onDraw takes the scaled image size from the image matrix. It
 * centres that size in the view and paints the band in shadowColor at shadowAlpha, with a height
 * of the font height plus two SPACE. The text is then drawn in opaque textColor, placed by
 * TGravity. Setters do not invalidate the view, so changes show on the next redraw.
 */
package com.lanvezo.app.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MaskImageView extends ImageView {
	private boolean isShowText = true;
	private String text;
	private float textSize;
	private int textColor;
	private TGravity tGravity = TGravity.CENTER;
	private int shadowColor = 0xff000000;
	/**
	 * With the default of 0 the band is fully transparent, because initPaint applies this alpha
	 * after the colour.
	 */
	private int shadowAlpha;
	private Paint mPaint;
	private static final int SPACE = 10 ;

	public MaskImageView(Context context) {
		super(context);
		init();
	}

	public MaskImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init() ;
	}

	public MaskImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init() ;
	}

	private void init() {
		mPaint = new Paint();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isShowText) {
			initPaint() ;
			Drawable drawable = getDrawable();
			if (null != drawable && null != drawable.getBounds()) {
				int w = drawable.getBounds().width();
				int h = drawable.getBounds().height();
				Matrix matrix = getImageMatrix();
				// Matrix.getValues fills the first 9 entries. Index 0 is the x scale and index 4
				// the y scale; rotation and skew are ignored.
				float[] mf = new float[10];
				matrix.getValues(mf);
				float sx = mf[0];
				float sy = mf[4];
				// For example, a 200x100 drawable at scale 1.5 becomes 300x150. In a 400x300 view
				// this gives l = 50, r = 350, b = 225. With a font height of 20, t = 225 - 20 - 20
				// = 185.
				int ww = (int) (w * sx);
				int wh = (int) (h * sy);
				int width = getWidth();
				int height = getHeight();
				int th = getFontHeight() ;
				int l = (width - ww) / 2 ;
				int t = ((height - wh) / 2 + wh) - th - SPACE * 2 ;
				int r = (width - ww) / 2 + ww;
				int b = (height - wh) / 2 + wh;
				Rect rect = new Rect(l, t, r, b);
				canvas.drawRect(rect, mPaint);

				int tx = 0 ;
				int tw = getFontWidth() ;
				// RIGHT and CENTER leave tx at 0 when the text is not narrower than the image.
				// LEFT is measured from the band's left edge.
				switch (tGravity) {
				case RIGHT:
					if (tw < ww)
						tx = (r - tw);
					break;
				case CENTER:
					if (tw < ww)
						tx = (ww - tw) / 2 + l;
					break;
				case LEFT:
				default:
					tx = l + SPACE ;
					break;
				}

				mPaint.setColor(textColor);
				// Setting the alpha after the colour overrides textColor's own alpha, so the text
				// is always opaque.
				mPaint.setAlpha(255);
				// No text is drawn on the band until it is set, because it has no default.
				if (null != text)
					canvas.drawText(text, tx, b - SPACE, mPaint);
			}
		}
	}

	/**
	 * The paint is reset on every draw because the text step leaves it set to textColor at full
	 * alpha.
	 */
	private void initPaint() {
		mPaint.setAntiAlias(true);
		mPaint.setTextSize(textSize);
		mPaint.setColor(shadowColor);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setAlpha(shadowAlpha);
		mPaint.setDither(true);
	}

	private int getFontHeight() {
		mPaint.setTextSize(textSize);
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // For example, ascent -28 and descent 7 give 21.
        return (int) (Math.abs(fm.ascent) - fm.descent);
	}

	private int getFontWidth() {
		// The width is measured at the current paint text size. A null text counts as width 0.
		TextPaint mTextPaint = new TextPaint(mPaint);
		float textWidth = mTextPaint.measureText(text == null ? "" : text);
		return (int) textWidth;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public float getTextSize() {
		return textSize;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	public void setTGravity(TGravity tGravity) {
		this.tGravity = tGravity;
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public boolean isShowText() {
		return isShowText;
	}

	public void setShowText(boolean isShowText) {
		this.isShowText = isShowText;
	}

	public int getShadowColor() {
		return shadowColor;
	}

	public void setShadowColor(int shadowColor) {
		this.shadowColor = shadowColor;
	}

	public int getShadowAlpha() {
		return shadowAlpha;
	}

	public void setShadowAlpha(int alpha) {
		this.shadowAlpha = alpha;
	}

	/** Where the mask text sits across the image. */
	public enum TGravity {
		LEFT, CENTER, RIGHT
	}
}

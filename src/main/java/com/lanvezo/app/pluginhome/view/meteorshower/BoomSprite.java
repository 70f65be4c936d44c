/*
 * Shows a short tap-feedback image centred on a given point. It grows in 0.1 steps of scale on
 * each draw, starting from a tenth of a 50dp-wide bitmap, and marks itself over when scale reaches
 * 1.
 */
package com.lanvezo.app.pluginhome.view.meteorshower;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.lanvezo.app.R;
import bestv.commonlibs.util.DensityUtil;

public class BoomSprite extends BaseSprite {


	private float scale = 0.1f;

	public BoomSprite(Context context, int screenWidth, int screenHeight) {
		super(context, screenWidth, screenHeight);
		srcBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.hongbao_jitui_click);
		srcBmp = scaleBmp(srcBmp, DensityUtil.dp2px(context,50), true);

	}

	public void setPosition(int x, int y) {
		point[0] = x;
		point[1] = y;
	}

	@Override
	public void stop() {

	}

	@Override
	public void draw(Canvas canvas) {
		// Once repeated 0.1 steps bring scale to 1 or more, the sprite sets isOver and draws
		// nothing more.
		if(scale >= 1f){
			isOver = true;
			return;
		}
		canvas.save();
		int width = (int) (srcBmp.getWidth() * scale);
		scale += 0.1f;

		// Each frame scales from the unchanged srcBmp; at scale 0.5 a 150-pixel-wide source is
		// requested at width 75.
		Bitmap bitmap = scaleBmp(srcBmp, width, false);

		// Subtracting half the scaled size centres the image on the point given to setPosition.
		canvas.drawBitmap(bitmap, point[0] - bitmap.getWidth()/2, point[1] - bitmap.getHeight()/2, paint);

		canvas.restore();
	}
}

/*
 * A tappable falling sprite that picks one of six images at random and scales it to a random
 * width, taking its height from the scaled bitmap. Motion comes from LineAnimSprite. The sprite
 * marks itself over once its y passes Chunjie2018Helper.screenHeight, and reset gives it a new
 * start point and restarts its time.
 */
package com.lanvezo.app.pluginhome.view.meteorshower;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginhome.operation.huodong.chunjie2018.Chunjie2018Helper;

import java.util.Random;

public class MeteorSprite extends LineAnimSprite {

	private Random mRandom;
	private int[] mImgIds = {R.drawable.hongbao_jitui_01,R.drawable.hongbao_jitui_02,R.drawable.hongbao_jitui_03,R.drawable.hongbao_jitui_04,R.drawable.hongbao_jitui_05,R.drawable.hongbao_jitui_06};

	public MeteorSprite(Context context, int screenWidth, int screenHeight) {
		super(context, screenWidth, screenHeight);
		this.mRandom = new Random();
		this.clickable = true;
		// 重新创建一张修改后的新图
		int id = mImgIds[mRandom.nextInt(mImgIds.length)];

		Bitmap oldSrcBmp = BitmapFactory.decodeResource(context.getResources(), id);
		// The width is 35dp plus a random 0 up to one less than 30dp. At density 2 that is 70 plus
		// 0 to 59, so 70 to 129 pixels.
		this.width = com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(context,35)
				+ mRandom.nextInt(com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(context,30));
		srcBmp = scaleBmp(oldSrcBmp, this.width, true);
		// The decoded original is recycled right after scaling, and only srcBmp is kept.
		oldSrcBmp.recycle();
		this.height = srcBmp.getHeight();
		point = newPosition(true, 0, 0);
	}

	@Override
	protected void updatePosition() {

		super.updatePosition();
		// The bound is the helper's screen height, not the screenHeight passed to the constructor.
		if (point[1] - Chunjie2018Helper.screenHeight > 0) {// 如果点跑到屏幕外了
			isOver = true;
		}
	}

	@Override
	public void reset() {
		super.reset();
		point = newPosition(true, 0, 0);
		time = 0;
	}

}

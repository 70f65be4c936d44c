/*
 * Builds one falling game sprite whose image is picked at random from six drawables and scaled to
 * 50dp wide. It starts at the top edge at a random x and marks itself finished once it falls past
 * a line near the screen bottom.
 */
package com.lanvezo.app.pluginhome.view.yuanxiao;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginhome.operation.huodong.yuanxiao.YuanXiaoHelper;
import com.lanvezo.app.pluginhome.view.meteorshower.LineAnimSprite;
import com.lcodecore.tkrefreshlayout.utils.DensityUtil;

import java.util.Random;

public class YuanxiaoMeteorSprite extends LineAnimSprite {

    private int[] mImgIds = {R.drawable.hongbao_yuanxiao_01, R.drawable.hongbao_yuanxiao_02, R.drawable.hongbao_yuanxiao_03, R.drawable.hongbao_yuanxiao_04, R.drawable.hongbao_yuanxiao_05, R.drawable.hongbao_yuanxiao_06};
    private Random mRandom = new Random();

    public YuanxiaoMeteorSprite(Context context, int pWidth, int pHeight) {
        super(context, pWidth, pHeight);
        clickable = true;
        int index = mRandom.nextInt(mImgIds.length);
        Resources res = context.getResources();
        Bitmap tmp = BitmapFactory.decodeResource(res, mImgIds[index]);
        width = (int) DensityUtil.dp2px(context, 50);
        srcBmp = scaleBmp(tmp, width, true);
        tmp.recycle();
        height = srcBmp.getHeight();
        point = newPosition();
    }

    int pointPadding = 50;

    protected int[] newPosition() {
        int[] tmpPoint = new int[2];
        // pWidth must be above 100, or nextInt gets a bound of zero or less and throws. With
        // pWidth 1080, nextInt(980) gives 0 to 979, so startX lands between 50 and 1029.
        startX = random.nextInt(pWidth - pointPadding * 2);
        startX = pointPadding + startX;
        tmpPoint[0] = startX;
        tmpPoint[1] = 0;
        // An image starting near the right edge would run past it, so such starts fall back to the
        // horizontal centre.
        if (startX + width > pWidth) {
            tmpPoint[0] = (int) (pWidth / 2);
            tmpPoint[1] = 0;
        }

        return tmpPoint;
    }

    @Override
    protected void updatePosition() {
        super.updatePosition();
        // The finish line sits 589 units, divided by the scale factor, above the screen height.
        // Once isOver is set, YuanxiaoManager.cleanData removes and recycles the sprite.
        if (point[1] > ((YuanXiaoHelper.screenHeight - 589.0 / YuanXiaoHelper.scalFactor))) {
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

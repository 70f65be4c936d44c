package cn.evvitra.ad.inland.base.natives;

import android.widget.ImageView;

/** Native ad material with the render settings the adapters keep for themselves. */
public class EvvitraNativeAdDataPrivate extends EvvitraNativeAdData {

    private ImageView.ScaleType imageScale = ImageView.ScaleType.CENTER_CROP;
    /** 1: the ad is played in a loop. */
    private int is_circulation;

    public ImageView.ScaleType getImageScale() {
        return imageScale;
    }

    public void setImageScale(ImageView.ScaleType imageScale) {
        this.imageScale = imageScale == null ? ImageView.ScaleType.CENTER_CROP : imageScale;
    }

    public int getIs_circulation() {
        return is_circulation;
    }

    public void setIs_circulation(int is_circulation) {
        this.is_circulation = is_circulation;
    }
}

/*
 * A top bar whose background fades in with a given alpha and whose right icon switches between a
 * default image and an alternate one as that alpha changes. Callers pass both icon views to
 * setImgViewS before setRigthImgId. currentAlpha records the last applied alpha so that repeated
 * capped calls skip the redraw. applySkin reloads the background and the left logo, then
 * re-applies the saved alpha.
 */
package com.lanvezo.app.pluginhome.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import bestv.commonlibs.util.LogUtil;
import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatSupportable;

import com.lanvezo.app.R;
import com.lanvezo.app.version.Ver374Helper;

/**
 * tab 顶部view
 */

public class TabTitleView extends LinearLayout implements SkinCompatSupportable {
    ImageView mLeftImageView,mRigthImageView;
    private Drawable bgDrawable;
    /**
     * tab 固定背景alpha值
     */
    private int maxAlpha = 178;
    /**
     * tab 左侧图片资源id
     */
    private int leftDefultImgId = R.mipmap.logo_red;
    /**
     * tab 右侧图片资源id
     */
    private int rightDefultImgId = R.mipmap.topbar_history;
    /**
     * 左图标资源
     */
    private int leftImgId = R.mipmap.logo_red;
    /**
     * 右图标资源
     */
    private int rightImgId = R.mipmap.topbar_history;
    /**
     * 当前背景透明度
     */
    private int currentAlpha = -30;


    public TabTitleView(Context context) {
        this(context,null);
    }

    public TabTitleView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public TabTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }

    private void initData() {
        bgDrawable= SkinCompatResources.getInstance().getDrawable(R.drawable.tab_bg);
        bgDrawable.setAlpha(0);
        setBackgroundDrawable(bgDrawable);
        leftImgId = Ver374Helper.getAPPLeftImgResID();
        leftDefultImgId = Ver374Helper.getAPPLeftImgResID();
    }

    public void setImgViewS(ImageView aView,ImageView bView){
        mLeftImageView = aView;
        mRigthImageView = bView;
        mLeftImageView.setImageResource(leftImgId);
    }

    public void setRigthImgId(int id,int deFultid){
        rightDefultImgId = deFultid;
        rightImgId = id;
        mRigthImageView.setImageResource(id);
    }

    /**
     *
     * @param alpha 顶部背景透明度0~255
     */
    public void setTabAlpha(int alpha){

        if(alpha>maxAlpha){
            alpha = maxAlpha;
        }
        if(mLeftImageView!=null){
            if (alpha==0){//此处判断为顶部透明时，图标需要变白
                LogUtil.e("tabtitileview","defult："+alpha);
                mRigthImageView.setImageResource(rightDefultImgId);
            }else {//顶部非透明时需要变红
                // A positive alpha loads the alternate icon whenever it differs from currentAlpha,
                // and a negative alpha does so only when currentAlpha is not positive; for
                // example, 0 then 50 loads it, and a second 50 does nothing.
                if (!(alpha>0||currentAlpha<=0)||alpha==currentAlpha){//滚动状态滚到顶部背景上的一张切图不做处理
                }else {//滚动状态上滑/状态改变时，图标变红
                    Drawable drawableLeft = SkinCompatResources.getInstance().getDrawable(rightImgId);
                    mRigthImageView.setImageDrawable(drawableLeft);
                    LogUtil.e("tabtitileview","red："+alpha);
                }
            }

        }
        // Below the cap, the alpha is applied on every call. At the cap it is applied only on a
        // change, so 200 followed by 250 both clamp to 178 and only the first resets the
        // background.
        if(alpha<maxAlpha){
            currentAlpha = alpha;
            bgDrawable.setAlpha(alpha);
            setBackgroundDrawable(bgDrawable);
        }else {
            if (currentAlpha==alpha){//状态未改变时不做处理
            }else {//状态改变时刷新一次
                currentAlpha = alpha;
                bgDrawable.setAlpha(maxAlpha);
                setBackgroundDrawable(bgDrawable);
            }
        }
    }

    @Override
    public void applySkin() {
        initData();
        // The negative start value is read as 0. Resetting currentAlpha to -30 makes the later
        // setTabAlpha apply the saved alpha to the newly loaded drawable instead of skipping it as
        // unchanged.
        int alpha = currentAlpha < 0 ? 0 : currentAlpha;
        bgDrawable= SkinCompatResources.getInstance().getDrawable(R.drawable.tab_bg);
        currentAlpha = -30;
        leftImgId = Ver374Helper.getAPPLeftImgResID();
        leftDefultImgId = Ver374Helper.getAPPLeftImgResID();
        if(mLeftImageView!=null){
            mLeftImageView.setImageResource(leftDefultImgId);
        }
        setTabAlpha(alpha);
    }
}

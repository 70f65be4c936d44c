/*
 * A result screen for the 2018 Spring Festival campaign. Its layout is built on a 1242-pixel-wide
 * design, and measurements are scaled with Chunjie2018Helper's screen values. On create it
 * inflates the layout and shows a short Toast with the "count" extra. It then anchors a loading
 * view to the bottom-right corner and animates it for one second to the middle of the screen.
 */
package com.lanvezo.app.pluginhome.operation.huodong.chunjie2018;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import bestv.commonlibs.util.PageUtil;

import com.lanvezo.app.R;

import static com.lanvezo.app.pluginhome.operation.huodong.chunjie2018.Chunjie2018Helper.scalFactor;
import static com.lanvezo.app.pluginhome.operation.huodong.chunjie2018.Chunjie2018Helper.screenHeight;
import static com.lanvezo.app.pluginhome.operation.huodong.chunjie2018.Chunjie2018Helper.screenWith;

public class Chunjie2018ResultActivity extends BaseNewYear2018Activity {

    private View loadingView;

    /**
     * The int is stored as a String extra under "count", so readers must use getStringExtra, as
     * onCreate does. The page transition animation runs after startActivity.
     */
    public static void showActivity(Context context, int code) {
        Intent intent = new Intent(context, Chunjie2018ResultActivity.class);
        intent.putExtra("count", code+"");
        context.startActivity(intent);
        PageUtil.doPageAnimStartActivity(context);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newyear2018_result);
        initView();
        // Prints the raw "count" extra. Without that extra, getStringExtra returns null and the
        // Toast reads "null".
        Toast.makeText(this,""+getIntent().getStringExtra("count"),Toast.LENGTH_SHORT).show();
        initData();
        initClick();
    }

    private void initView() {
        loadingView = findViewById(R.id.loadingView);
        // Design sizes are divided by scalFactor and truncated. On a 1080-pixel-wide screen
        // (factor 1.15): width 513, height 382, right margin 81, bottom margin 125.
        int width= (int)(590/scalFactor);
        int height= (int)(440/scalFactor);
        FrameLayout.LayoutParams layoutParams=new FrameLayout.LayoutParams(width, height);
        layoutParams.gravity=Gravity.BOTTOM|Gravity.RIGHT;
        layoutParams.setMargins(0,0,(int)(94/scalFactor),(int)(144/scalFactor));
        loadingView.setLayoutParams(layoutParams);
        // The view's centre starts (144/scalFactor + height/2) above the bottom edge. Moving it
        // down by that amount minus half the screen height puts its centre at screenHeight/2 in a
        // screen-sized parent. The X animation does the same for the width, so both run together
        // toward the centre.
        ObjectAnimator objectAnimatorY  = ObjectAnimator.ofFloat(loadingView, "translationY", loadingView.getTranslationY(),
                (float) ((144/scalFactor+height/2)-screenHeight / 2));
        objectAnimatorY.setDuration(1000);
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(loadingView, "translationX", loadingView.getTranslationX(),
                (float) ((94/scalFactor+width/2)-screenWith / 2));
        objectAnimatorX.setDuration(1000);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(objectAnimatorX, objectAnimatorY);
        animatorSet.start();
    }

    private void initClick() {

    }

    private void initData() {

    }

    private void showLoading(){

    }
}

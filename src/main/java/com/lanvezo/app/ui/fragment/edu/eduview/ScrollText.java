/*
 * Shows a list of strings one line at a time in a ViewFlipper, sliding each new line up into place
 * every 5000 ms. setDatas stores the list and builds one TextView per string, each with a
 * right-side drawable and a click handler that passes the item's index to the listener set through
 * setItemOnClickListener, then sets the slide animations and starts flipping.
 */
package com.lanvezo.app.ui.fragment.edu.eduview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.lanvezo.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明 滚动布局
 */


public class ScrollText extends LinearLayout {
    public ViewFlipper flipper;// 用于文字切换的 VIewFlipper
    public Context context;

    public ScrollText(Context context) {
        super(context);
        init(context);
    }

    public ScrollText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScrollText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // The flipper is created once per instance and added as a child here, so every constructor
        // path has it before setDatas is called.
        flipper = new ViewFlipper(this.context);
        flipper.setFlipInterval(5000); // 设置动画显示间隔时间
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;// 水平居中
        flipper.setLayoutParams(lp);
        addView(flipper);

    }


    /**
     * Returns on null or empty data. Items are appended without removing existing children, so a
     * setDatas call with 2 strings after one with 3 leaves 5 lines in the flipper, the new two
     * reporting indexes 0 and 1.
     */
    private void buildViews() {
        if (datas == null || datas.size() == 0) {
            return;
        }
        for (int i = 0; i < datas.size(); i++) {
            final int index = i;
            TextView tv = new TextView(context);
            tv.setText(datas.get(i));
            tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            Drawable drawable = getResources().getDrawable(R.mipmap.eduhomestart);
            /// 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv.setCompoundDrawables(null, null, drawable, null);//只放右边

            tv.setMaxLines(1);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setGravity(Gravity.LEFT);
            flipper.addView(tv);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read at click time, so it can be set before or after
                    // setDatas; with none set, clicks do nothing.
                    if (itemClickListener == null) {
                        return;
                    }
                    itemClickListener.onItemClick(index);
                }
            });
        }
        // 设置文字翻滚动画
        Animation rInAnim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 1,
                Animation.RELATIVE_TO_PARENT, 0); // 向上滚动动画

        // The in-animation moves from one parent height below to its place and the out-animation
        // from its place to one parent height above, both over 300 ms, so the old line leaves
        // upward as the new one enters.
        rInAnim.setDuration(300);

        Animation rOutAnim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, -1); // 向上滚动动画

        rOutAnim.setDuration(300);
        flipper.setInAnimation(rInAnim);
        flipper.setOutAnimation(rOutAnim);

        flipper.startFlipping();
    }

    /**
     * 开始滚动
     */
    public void startFlipping() {
        flipper.startFlipping();
    }

    /**
     * 停止滚动
     */
    public void stopFlipping() {
        flipper.stopFlipping();
    }


    public List<String> datas = new ArrayList<>();

    public void setDatas(List<String> datas) {
        // The list is kept by reference and read only here; later changes to it do not reach the
        // flipper until setDatas runs again.
        this.datas = datas;
        buildViews();
    }

    public OnItemClickListener itemClickListener;

    public void setItemOnClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}

/*
 * A ViewGroup subclass whose three constructors each call initView after super. Both initView and
 * the onLayout override have empty bodies, so this class adds no setup or positioning of its own.
 */
package com.lanvezo.app.pluginplayer.widget.textlive;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * 文字直播View
 */
public class TextLiveView extends ViewGroup {
    public TextLiveView(Context context) {
        super(context);

        initView();
    }

    public TextLiveView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public TextLiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    private void initView(){
    }

    @Override
    protected void onLayout(boolean b, int i, int i1, int i2, int i3) {

    }
}

/*
 * Extends WebView only to add a header image as a child view when it is constructed. The image is
 * sized from the screen width, and each of the three constructors runs the same setup.
 */
package com.lanvezo.app.pluginhome.view.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import bestv.commonlibs.util.DensityUtil;
import com.lanvezo.app.pluginplayer.util.UiUtil;

import com.lanvezo.app.R;

public class NoScrollWebView extends WebView {

    public NoScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public NoScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NoScrollWebView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        ImageView view = new ImageView(getContext());
        int screenWith = DensityUtil.getScreenWith();
        // Height keeps a 750:430 ratio to the screen width and is truncated to int; for a 1080 px
        // wide screen that is 1080 / 750 * 430 = 619.2, so 619 px.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWith, (int) (screenWith / 750D * 430D));
        params.setMargins(0, 0, 0, UiUtil.dp2px(8));
        view.setLayoutParams(params);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setImageResource(R.drawable.discoer_top);
        addView(view);
    }
}

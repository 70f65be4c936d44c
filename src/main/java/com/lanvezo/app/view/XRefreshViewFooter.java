/*
 * Footer view for the XRefreshView load-more widget. It inflates its layout into itself and sizes
 * and tints the loading image, spinner and click text according to AppConfig.isModeOne(). The
 * widget's state callbacks then switch which of the hint, image, spinner and click text are
 * visible. Collapsing sets the content view's height to 0 rather than changing visibility, and the
 * showing flag tracks this so that repeated show calls do nothing.
 */
package com.lanvezo.app.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.andview.refreshview.XRefreshView;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.facebook.drawee.view.SimpleDraweeView;

import com.andview.refreshview.callback.IFooterCallBack;
import app.util.ImageLoader;
import app.util.AppConfig;

public class XRefreshViewFooter extends LinearLayout implements IFooterCallBack {

    /**
     * This is the one child whose height show() switches between WRAP_CONTENT and 0.
     */
    public View contentView;
    public ProgressBar progressBar;
    public SimpleDraweeView imageView;
    public TextView hintView;
    public TextView clickView;

    /** whether the footer content is shown */
    public boolean showing = true;

    public XRefreshViewFooter(Context context) {
        super(context);
        initView(context);
    }
    public XRefreshViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this as parent attaches the layout's children to the footer and returns
        // the footer itself, so the params below apply to the footer.
        ViewGroup root = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.xrefreshview_footer, this);
        root.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        contentView = root.findViewById(R.id.xrefreshview_footer_content);
        progressBar = root.findViewById(R.id.xrefreshview_footer_progressbar);
        imageView  =    root.findViewById(R.id.xrefreshview_footer_iv);
        hintView = root.findViewById(R.id.xrefreshview_footer_hint_textview);
        clickView = root.findViewById(R.id.xrefreshview_footer_click_textview);
        // Both branches centre the image with RelativeLayout params, which expect its parent in
        // the layout to be a RelativeLayout. They differ only in a 50dp or 70dp square, the
        // drawable, and the colour of the spinner and click text.
        if (AppConfig.isModeOne()) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.dp_50), getResources().getDimensionPixelSize(R.dimen.dp_50));
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            imageView.setLayoutParams(layoutParams);
            BesApplication.getInstance().isFeatureDisabled();
            ImageLoader.loadFrescoResource(imageView, R.drawable.refresh_adult);
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.white)));
            clickView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        } else {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.dp_70), getResources().getDimensionPixelSize(R.dimen.dp_70));
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            imageView.setLayoutParams(layoutParams);
            ImageLoader.loadFrescoResource(imageView, R.drawable.kid_orange);
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.mode_adult)));
            clickView.setTextColor(ContextCompat.getColor(getContext(), R.color.mode_adult));
        }
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public void onReleaseToLoadMore() {
        // In the release state only the click text shows, carrying the release prompt.
        hintView.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        clickView.setText(R.string.xrefreshview_footer_hint_release);
        clickView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStateFinish(boolean noData) {
        if (noData)
            hintView.setVisibility(View.VISIBLE);
        else
            hintView.setVisibility(View.VISIBLE);
        // Both outcomes leave just the hint text visible, the same arrangement that
        // onStateComplete produces.
        imageView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        clickView.setVisibility(View.GONE);
    }

    @Override
    public void onStateReady() {
        hintView.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        // The tap handler installed by callWhenNotAutoLoadMore stays attached, so tapping this
        // prompt starts a load.
        clickView.setText(R.string.xrefreshview_footer_hint_click);
        clickView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStateRefreshing() {
        hintView.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        clickView.setVisibility(View.GONE);
        // This reopens content that was collapsed with show(false); otherwise the image and
        // spinner would sit in a zero-height container.
        show(true);
    }

    @Override
    public void onStateComplete() {
        hintView.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        clickView.setVisibility(View.GONE);
    }

    @Override
    public void callWhenNotAutoLoadMore(XRefreshView mXRefreshView) {
        // The click text stays empty until onReleaseToLoadMore or onStateReady sets it. A tap
        // forwards to notifyLoadMore() on the view passed in.
        clickView.setText("");
        // Each call installs a new listener bound to the widget passed in, replacing any earlier
        // one.
        clickView.setOnClickListener(view -> {
            mXRefreshView.notifyLoadMore();
        });
    }

    @Override
    public int getFooterHeight() {
        // This is 0 before the first measure pass, and it reflects a collapsed content view only
        // after layout runs again.
        return getMeasuredHeight();
    }

    /**
     * Shows or hides the footer content by changing its height.
     */
    @Override
    public void show(boolean show) {
        if (show == showing)
            return;

        showing = show;
        // The cast expects contentView's parent to be a LinearLayout; any other params type throws
        // ClassCastException.
        android.widget.LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams) contentView
                .getLayoutParams();
        if (show) {
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        } else {
            // Height 0 hides the content without touching the children's visibility, so the
            // arrangement from the last state callback returns intact on show(true).
            lp.height = 0;
        }
        contentView.setLayoutParams(lp);
    }
}

/*
 * Supplies the load-more footer that XRefreshView drives through IFooterCallBack. It inflates a
 * layout into itself, styles the icon, progress bar and click text by AppConfig mode, and then
 * swaps which child views are visible as the library reports each state. show() keeps the showing
 * flag and the height of footerContent in step, collapsing the content to zero height rather than
 * hiding the whole view. onStateRefreshing is the only state callback that forces the footer back
 * to shown.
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
import com.lanvezo.app.R;
import com.facebook.drawee.view.SimpleDraweeView;

import app.util.ImageLoader;
import com.andview.refreshview.callback.IFooterCallBack;
import app.util.AppConfig;

public class SpotXRefreshViewFooter extends LinearLayout implements IFooterCallBack {
    public View footerContent;
    public ProgressBar progressBar;
    public SimpleDraweeView iconView;
    public TextView hintView;
    public TextView clickView;
    /**
     * Starts true, so a first show(true) returns without touching the layout params and only
     * show(false) changes them at first.
     */
    public boolean showing = true;

    public SpotXRefreshViewFooter(Context context) {
        super(context);
        initView(context);
    }

    public SpotXRefreshViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * 初始化布局
     */
    private void initView(Context context) {
        // Because a root is passed, inflate attaches the layout to this view and returns this view
        // itself, so moreView and the lookups below refer to the footer.
        ViewGroup moreView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.xrefreshview_footer, this);
        // These are the footer's own params: the full width of its parent, and a height that
        // follows its content.
        moreView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        footerContent = moreView.findViewById(R.id.xrefreshview_footer_content);
        progressBar = moreView.findViewById(R.id.xrefreshview_footer_progressbar);
        iconView = moreView.findViewById(R.id.xrefreshview_footer_iv);
        hintView = moreView.findViewById(R.id.xrefreshview_footer_hint_textview);
        clickView = moreView.findViewById(R.id.xrefreshview_footer_click_textview);
        // Mode one uses the dp_50 icon size with refresh_adult and a white tint and text colour;
        // the other mode uses dp_70, kid_orange and the mode_adult colour. In both modes a
        // RelativeLayout rule centres the icon.
        if (AppConfig.isModeOne()) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    getResources().getDimensionPixelSize(R.dimen.dp_50),
                    getResources().getDimensionPixelSize(R.dimen.dp_50)
            );
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            iconView.setLayoutParams(params);
            ImageLoader.loadFrescoResource(iconView, R.drawable.refresh_adult);
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.white)));
            clickView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        } else {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    getResources().getDimensionPixelSize(R.dimen.dp_70),
                    getResources().getDimensionPixelSize(R.dimen.dp_70)
            );
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            iconView.setLayoutParams(params);
            ImageLoader.loadFrescoResource(iconView, R.drawable.kid_orange);
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.mode_adult)));
            clickView.setTextColor(ContextCompat.getColor(getContext(), R.color.mode_adult));
        }
    }

    @Override
    public void callWhenNotAutoLoadMore(XRefreshView view) {
        //点击“点击加载更多” 可以重新加载
        clickView.setText("");
        // The lambda captures the XRefreshView passed in, so a click asks that view to load more;
        // a later call replaces the listener.
        clickView.setOnClickListener((v) -> view.notifyLoadMore());
    }

    @Override
    public void show(boolean show) {
        // Repeated calls with the same value return early, so the layout params are rewritten only
        // on a real change.
        if (show == showing) {
            return;
        }
        showing = show;

        LayoutParams layoutParams = (LayoutParams) footerContent.getLayoutParams();
        // Hiding sets the content height to 0 instead of making it GONE, so the footer stays in
        // the hierarchy; showing restores WRAP_CONTENT.
        layoutParams.height = (showing ? LayoutParams.WRAP_CONTENT : 0);
        footerContent.setLayoutParams(layoutParams);
    }

    @Override
    public int getFooterHeight() {
        // Returns the height from the last measure pass, so after show() changes the content
        // height this value stays stale until the footer is measured again.
        return getMeasuredHeight();
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public void onReleaseToLoadMore() {
        hintView.setVisibility(View.GONE);
        iconView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        clickView.setText(R.string.xrefreshview_footer_hint_release);
        clickView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStateComplete() {
        // Complete and finish end in the same view state: only hintView stays visible, and its
        // text is never set in this class.
        hintView.setVisibility(View.VISIBLE);
        iconView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        clickView.setVisibility(View.GONE);
    }

    @Override
    public void onStateFinish(boolean hideFooterWhenComplete) {
        hintView.setVisibility(View.VISIBLE);
        iconView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        clickView.setVisibility(View.GONE);
    }

    @Override
    public void onStateReady() {
        hintView.setVisibility(View.GONE);
        iconView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        // Differs from onReleaseToLoadMore only in the string put into clickView.
        clickView.setText(R.string.xrefreshview_footer_hint_click);
        clickView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStateRefreshing() {
        hintView.setVisibility(View.GONE);
        // Loading shows the icon and spinner together, and show(true) restores the content height
        // if an earlier show(false) collapsed it.
        iconView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        clickView.setVisibility(View.GONE);
        show(true);
    }

}

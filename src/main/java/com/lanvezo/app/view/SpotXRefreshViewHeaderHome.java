/*
 * Supplies the pull-to-refresh header that XRefreshView drives through IHeaderCallBack. initView
 * inflates the layout into this view, picks the background, icon size and drawable by AppConfig
 * mode, and builds two arrow animations that the state callbacks share. The state methods toggle
 * the arrow, check mark, progress bar and time label and set the hint text, while setRefreshTime
 * turns a past timestamp into a relative-time label. hide() and show() change the visibility of
 * the whole header, and onHeaderMove is empty, so pull distance never alters the view.
 */
package com.lanvezo.app.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.facebook.drawee.view.SimpleDraweeView;

import app.util.ImageLoader;
import com.andview.refreshview.callback.IHeaderCallBack;
import app.util.AppConfig;

import java.util.Calendar;

public class SpotXRefreshViewHeaderHome extends LinearLayout implements IHeaderCallBack {

    public View headerContent;
    public ImageView arrowView;
    public ImageView okView;
    public ProgressBar progressBar;
    public SimpleDraweeView iconView;
    public TextView hintView;
    public TextView timeView;

    /**
     * Used by onStateReady; it turns the arrow 180 degrees and, with fill-after, leaves it turned.
     */
    public Animation rotateUpAnimation;
    /**
     * Used by onStateNormal to put the arrow back at 0 degrees.
     */
    public Animation rotateDownAnimation;

    public SpotXRefreshViewHeaderHome(Context context) {
        super(context);
        initView(context);
    }

    public SpotXRefreshViewHeaderHome(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * 初始化布局
     */
    private void initView(Context context) {
        // Inflating with this as root attaches the layout and returns this view, so the
        // setBackgroundResource calls below colour the header itself.
        ViewGroup headerView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.xrefreshview_header, this);
        headerContent = findViewById(R.id.xrefreshview_header_text);
        arrowView = findViewById(R.id.xrefreshview_header_arrow);
        okView = findViewById(R.id.xrefreshview_header_ok);
        hintView = findViewById(R.id.xrefreshview_header_hint_textview);
        timeView = findViewById(R.id.xrefreshview_header_time);
        progressBar = findViewById(R.id.xrefreshview_header_progressbar);
        iconView = findViewById(R.id.xrefreshview_header_iv);
        // Mode one keeps a transparent background and a dp_50 refresh_adult icon; the other mode
        // uses the child_split_new background and a dp_70 refresh_child icon.
        if (AppConfig.isModeOne()) {
            headerView.setBackgroundResource(R.color.transparent);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    getResources().getDimensionPixelSize(R.dimen.dp_50),
                    getResources().getDimensionPixelSize(R.dimen.dp_50)
            );
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            iconView.setLayoutParams(params);
            ImageLoader.loadFrescoResource(iconView, R.drawable.refresh_adult);
        } else {
            headerView.setBackgroundResource(R.color.child_split_new);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    getResources().getDimensionPixelSize(R.dimen.dp_70),
                    getResources().getDimensionPixelSize(R.dimen.dp_70)
            );
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            iconView.setLayoutParams(params);
            ImageLoader.loadFrescoResource(iconView, R.drawable.refresh_child);
        }
        // Pivots at the arrow's centre (0.5 of its own width and height) and turns from 0 to -180
        // degrees over 180 ms; fill-after holds the final angle after it ends.
        rotateUpAnimation = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateUpAnimation.setDuration(180);
        rotateUpAnimation.setFillAfter(true);
        rotateDownAnimation = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // A zero duration makes the return to 0 degrees immediate rather than animated.
        rotateDownAnimation.setDuration(0);
        rotateDownAnimation.setFillAfter(true);
    }

    @Override
    public void hide() {
        // hide and show switch the whole header between GONE and VISIBLE; getHeaderHeight reports
        // the height from the last measure pass.
        setVisibility(GONE);
    }

    @Override
    public int getHeaderHeight() {
        return getMeasuredHeight();
    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY, int deltaY) {
    }

    @Override
    public void onStateFinish(boolean success) {
        // Finish swaps the arrow for okView and hides the time label; the success flag chooses
        // between the loaded text and the load-failed text.
        arrowView.setVisibility(GONE);
        okView.setVisibility(VISIBLE);
        progressBar.setVisibility(View.GONE);
        hintView.setText(success ? R.string.xrefreshview_header_hint_loaded : R.string.xrefreshview_header_hint_loaded_fail);
        timeView.setVisibility(View.GONE);
    }

    @Override
    public void onStateNormal() {
        progressBar.setVisibility(View.GONE);
        arrowView.setVisibility(VISIBLE);
        okView.setVisibility(GONE);
        // onStateNormal leaves timeView alone, so the label keeps the visibility the previous
        // state gave it.
        arrowView.startAnimation(rotateDownAnimation);
        hintView.setText(R.string.xrefreshview_header_hint_normal);
    }

    @Override
    public void onStateReady() {
        progressBar.setVisibility(View.GONE);
        okView.setVisibility(GONE);
        arrowView.setVisibility(VISIBLE);
        // Clearing first drops any animation still attached to the arrow before the upward turn
        // starts.
        arrowView.clearAnimation();
        arrowView.startAnimation(rotateUpAnimation);
        hintView.setText(R.string.xrefreshview_header_hint_ready);
        timeView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStateRefreshing() {
        // The held rotation is dropped before the arrow is hidden.
        arrowView.clearAnimation();
        arrowView.setVisibility(GONE);
        okView.setVisibility(GONE);
        progressBar.setVisibility(View.VISIBLE);
        hintView.setText(R.string.xrefreshview_header_hint_loading);
    }

    @Override
    public void setRefreshTime(long lastRefreshTime) {
        // Gives elapsed whole minutes since lastRefreshTime, truncated by integer division; a
        // timestamp in the future gives a value below 1 and so reads as just now.
        int timeDifference = (int) ((Calendar.getInstance().getTimeInMillis() - lastRefreshTime) / 1000 / 60);
        Resources resources = getContext().getResources();
        String text;
        // For example, 45 minutes uses the minutes string with 45, 90 minutes falls in the hours
        // branch as 90 / 60 = 1, and 3000 minutes falls in the days branch as 3000 / 60 / 24 = 2.
        if (timeDifference < 1) {
            text = resources.getString(R.string.xrefreshview_refresh_justnow);
        } else if (timeDifference < 60) {
            text = com.andview.refreshview.utils.Utils.format(resources.getString(R.string.xrefreshview_refresh_minutes_ago), timeDifference);
        } else if (timeDifference < 60 * 24) {
            text = com.andview.refreshview.utils.Utils.format(resources.getString(R.string.xrefreshview_refresh_hours_ago), timeDifference / 60);
        } else {
            text = com.andview.refreshview.utils.Utils.format(resources.getString(R.string.xrefreshview_refresh_days_ago), timeDifference / 60 / 24);
        }
        timeView.setText(text);
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

}

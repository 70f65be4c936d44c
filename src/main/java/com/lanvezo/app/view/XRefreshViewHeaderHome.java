/*
 * Header view for the XRefreshView pull-to-refresh widget. It inflates its layout into itself,
 * picks a background and image size by AppConfig.isModeOne(), and builds two arrow rotations that
 * are reused across pulls. The state callbacks then take over in turn: normal snaps the arrow
 * back, ready flips it and shows the time label, refreshing swaps the arrow for the spinner, and
 * finish shows the ok icon with a success or failure hint. setRefreshTime turns a timestamp into a
 * relative label, and show and hide toggle the whole header's visibility.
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

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.facebook.drawee.view.SimpleDraweeView;

import com.andview.refreshview.callback.IHeaderCallBack;
import com.andview.refreshview.utils.Utils;
import app.util.ImageLoader;
import app.util.AppConfig;

import java.util.Calendar;

public class XRefreshViewHeaderHome extends LinearLayout implements IHeaderCallBack {
    public Animation rotateUpAnimation;
    public Animation rotateDownAnimation;

    public View headerText;
    public ImageView arrowView;
    public ImageView okView;
    public ProgressBar progressBar;
    public SimpleDraweeView imageView;
    public TextView hintView;
    public TextView timeView;

    public XRefreshViewHeaderHome(Context context) {
        super(context);
        initView(context);
    }

    public XRefreshViewHeaderHome(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating into this attaches the layout's children to the header, so the lookups below
        // search that inflated tree.
        ViewGroup root = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.xrefreshview_header, this);
        headerText = (View) findViewById(R.id.xrefreshview_header_text);
        arrowView = (ImageView) findViewById(R.id.xrefreshview_header_arrow);
        okView = (ImageView) findViewById(R.id.xrefreshview_header_ok);
        hintView = (TextView) findViewById(R.id.xrefreshview_header_hint_textview);
        timeView = (TextView) findViewById(R.id.xrefreshview_header_time);
        progressBar = (ProgressBar) findViewById(R.id.xrefreshview_header_progressbar);
        imageView = (SimpleDraweeView)findViewById(R.id.xrefreshview_header_iv);

        // One branch gives a transparent background and a 50dp image, the other the
        // child_split_new colour and a 70dp image. The RelativeLayout params expect the image's
        // parent to be a RelativeLayout.
        if (AppConfig.isModeOne()) {
            root.setBackgroundResource(R.color.transparent);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.dp_50), getResources().getDimensionPixelSize(R.dimen.dp_50));
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            imageView.setLayoutParams(layoutParams);
            BesApplication.getInstance().isFeatureDisabled();
            ImageLoader.loadFrescoResource(imageView, R.drawable.refresh_adult);
        } else {
            root.setBackgroundResource(R.color.child_split_new);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.dp_70), getResources().getDimensionPixelSize(R.dimen.dp_70));
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            imageView.setLayoutParams(layoutParams);
            ImageLoader.loadFrescoResource(imageView, R.drawable.refresh_child);
        }
        // This turns the arrow from 0 to -180 degrees about its own centre over 180 ms. fillAfter
        // holds it at -180 afterwards, so the arrow stays flipped through the ready state.
        rotateUpAnimation = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateUpAnimation.setDuration(180);
        rotateUpAnimation.setFillAfter(true);
        // This is the reverse turn with duration 0, so onStateNormal returns the arrow to 0
        // degrees at once.
        rotateDownAnimation = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateDownAnimation.setDuration(0);
        rotateDownAnimation.setFillAfter(true);
    }

    @Override
    public void hide() {
        setVisibility(View.GONE);
    }

    @Override
    public int getHeaderHeight() {
        // This is the last measured height, so it is 0 until the header has been measured.
        return getMeasuredHeight();
    }

    @Override
    public void onStateFinish(boolean success) {
        // The ok icon replaces both the arrow and the spinner, and the time label stays hidden
        // until onStateReady shows it again.
        arrowView.setVisibility(View.GONE);
        okView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        hintView.setText(success ? R.string.xrefreshview_header_hint_loaded
                : R.string.xrefreshview_header_hint_loaded_fail);
        timeView.setVisibility(View.GONE);
    }

    @Override
    public void onStateNormal() {
        progressBar.setVisibility(View.GONE);
        arrowView.setVisibility(View.VISIBLE);
        okView.setVisibility(View.GONE);
        arrowView.startAnimation(rotateDownAnimation);
        hintView.setText(R.string.xrefreshview_header_hint_normal);

    }

    @Override
    public void onStateReady() {
        progressBar.setVisibility(View.GONE);
        okView.setVisibility(View.GONE);
        arrowView.setVisibility(View.VISIBLE);
        // Clearing first stops any animation still running on the arrow, so the flip starts from 0
        // degrees.
        arrowView.clearAnimation();
        arrowView.startAnimation(rotateUpAnimation);
        hintView.setText(R.string.xrefreshview_header_hint_ready);
        timeView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStateRefreshing() {
        // Dropping the held rotation before hiding the arrow means it is unrotated when it next
        // appears.
        arrowView.clearAnimation();
        arrowView.setVisibility(View.GONE);
        okView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        hintView.setText(R.string.xrefreshview_header_hint_loading);
    }

    @Override
    public void onHeaderMove(double decay, int headerHeight, int extraHeight) {
    }

    @Override
    public void setRefreshTime(long lastRefreshTime) {
        // Elapsed time comes from the device clock. A lastRefreshTime in the future gives a
        // negative difference, which falls into the just-now case below.
        long millisecond = Calendar.getInstance().getTimeInMillis() - lastRefreshTime;
        int minutes = (int) (millisecond / 1000 / 60);
        int howMuch;
        Resources resources = getContext().getResources();
        String ago;
        // Whole minutes pick the unit, and each division truncates. For example, 7,500,000 ms is
        // 125 minutes, which is under 1440, so it reads as 125 / 60 = 2 hours.
        if (minutes < 1) {
            ago = resources.getString(R.string.xrefreshview_refresh_justnow);
        } else if (minutes < 60) {
            howMuch = minutes;
            ago = com.andview.refreshview.utils.Utils.format(
                    resources.getString(R.string.xrefreshview_refresh_minutes_ago), howMuch);
        } else if (minutes < 60 * 24) {
            howMuch = minutes / 60;
            ago = com.andview.refreshview.utils.Utils.format(
                    resources.getString(R.string.xrefreshview_refresh_hours_ago), howMuch);
        } else {
            // Days round down the same way, so 3000 minutes gives 3000 / 60 / 24 = 2.
            howMuch = minutes / 60 / 24;
            ago = com.andview.refreshview.utils.Utils.format(
                    resources.getString(R.string.xrefreshview_refresh_days_ago), howMuch);
        }
        timeView.setText(ago);
    }

    @Override
    public void show() {
        setVisibility(View.VISIBLE);
    }
}

/*
 * Connects VideoDetilaUpdateActivity to its layout. It stores rv, ll_no, iv_no, tv_no and
 * refreshLayout in the activity's fields, and sends clicks on ll_no and iv_back to onViewClick.
 * unbind sets those fields to null, removes both click listeners, and throws if it is called a
 * second time.
 */
package com.lanvezo.app.ui.newsactivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class VideoDetilaUpdateActivity_ViewBinding implements Unbinder {
    public VideoDetilaUpdateActivity target;

    /**
     * The two click-target views are kept only so unbind can remove their listeners.
     */
    public View llNoView;

    public View backView;

    @UiThread
    public VideoDetilaUpdateActivity_ViewBinding(VideoDetilaUpdateActivity target) {
        // Binding an activity uses its window's decor view as the root to search for views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoDetilaUpdateActivity_ViewBinding(final VideoDetilaUpdateActivity target, View source) {
        this.target = target;

        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.ll_no, "field 'll_no' and method 'onViewClick'");
        target.ll_no = Utils.castView(view, R.id.ll_no, "field 'll_no'", LinearLayout.class);
        llNoView = view;
        // DebouncingOnClickListener drops rapid repeated taps, so a burst of retries does not
        // start several requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
        target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
        // iv_back has no field in the activity, so the view is looked up only to attach the click
        // handler.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoDetilaUpdateActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any repeated unbind throw IllegalStateException instead of
        // running twice.
        this.target = null;

        target.rv = null;
        target.ll_no = null;
        target.iv_no = null;
        target.tv_no = null;
        target.refreshLayout = null;

        // Removing both listeners stops the views from calling onViewClick on an activity whose
        // bound fields are now null.
        llNoView.setOnClickListener(null);
        llNoView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}

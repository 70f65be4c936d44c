/*
 * Binds SpotUpdateActivity's views. The constructor finds the list, the empty-state views and the
 * refresh layout in the given root and stores them on the activity. It also sends clicks on the
 * empty state and the back icon to onViewClick through debouncing listeners. unbind clears the
 * stored fields and listeners once; a second call throws.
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

public class SpotUpdateActivity_ViewBinding implements Unbinder {
    public SpotUpdateActivity target;

    public View llNoView;

    public View ivBackView;

    @UiThread
    public SpotUpdateActivity_ViewBinding(SpotUpdateActivity target) {
        // The activity window's decor view is used as the root when none is given.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SpotUpdateActivity_ViewBinding(final SpotUpdateActivity target, View source) {
        this.target = target;

        View view;
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        // ll_no is both a field and a click target. It is found once as a plain view, cast to
        // LinearLayout for the field, and kept for unbinding.
        view = Utils.findRequiredView(source, R.id.ll_no, "field 'll_no' and method 'onViewClick'");
        target.ll_no = Utils.castView(view, R.id.ll_no, "field 'll_no'", LinearLayout.class);
        llNoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
        target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
        // The refresh layout is looked up by its RefreshLayout interface type.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
        ivBackView = view;
        // The debouncing listener drops rapid repeat taps on the back icon before they reach
        // onViewClick.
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
        SpotUpdateActivity target = this.target;
        // Nulling the target first makes a second unbind throw instead of clearing the views
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
        target.ll_no = null;
        target.iv_no = null;
        target.tv_no = null;
        target.refreshLayout = null;

        // Removing the listeners stops the views from referring back to the activity.
        llNoView.setOnClickListener(null);
        llNoView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}

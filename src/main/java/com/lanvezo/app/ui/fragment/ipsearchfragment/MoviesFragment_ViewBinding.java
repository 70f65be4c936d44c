/*
 * Binds MoviesFragment's views from an inflated layout root and releases them again. The
 * constructor looks up each required view by id, fills rv, ll_no, iv_no, tv_no and refreshLayout,
 * and sends clicks on the empty-state view through a debouncing listener to onViewClick. unbind
 * nulls every bound field and removes that listener; a second call throws IllegalStateException.
 */
package com.lanvezo.app.ui.fragment.ipsearchfragment;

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

public class MoviesFragment_ViewBinding implements Unbinder {
    public MoviesFragment target;

    public View llNoView;

    @UiThread
    public MoviesFragment_ViewBinding(final MoviesFragment target, View source) {
        this.target = target;

        View view;
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ll_no, "field 'll_no' and method 'onViewClick'");
        target.ll_no = Utils.castView(view, R.id.ll_no, "field 'll_no'", LinearLayout.class);
        // Kept so unbind can remove the click listener after the fragment's field has been nulled.
        llNoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
        target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        MoviesFragment target = this.target;
        // target doubles as the bound marker: it is null only after unbind has run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
        target.ll_no = null;
        target.iv_no = null;
        target.tv_no = null;
        target.refreshLayout = null;

        llNoView.setOnClickListener(null);
        llNoView = null;

    }
}

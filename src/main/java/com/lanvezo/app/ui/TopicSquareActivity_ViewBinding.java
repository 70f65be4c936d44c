/*
 * Connects TopicSquareActivity to its layout. It stores the list, the status views and the refresh
 * layout into the activity's fields, and routes clicks on ll_no, iv_back_no and rl_back to
 * onViewClick through debounced listeners. unbind nulls those fields and listeners and refuses to
 * run a second time.
 */
package com.lanvezo.app.ui;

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

public class TopicSquareActivity_ViewBinding implements Unbinder {
    public TopicSquareActivity target;

    public View viewLlNo;

    public View viewIvBackNo;

    public View viewRlBack;

    @UiThread
    public TopicSquareActivity_ViewBinding(TopicSquareActivity target) {
        // Searches from the decor view, so it must be called after the activity's content view is
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TopicSquareActivity_ViewBinding(final TopicSquareActivity target, View source) {
        this.target = target;

        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        View view;
        // ll_no is both stored and clickable. Tapping it calls onViewClick, which retries the
        // load.
        view = Utils.findRequiredView(source, R.id.ll_no, "field 'll_no' and method 'onViewClick'");
        target.ll_no = Utils.castView(view, R.id.ll_no, "field 'll_no'", LinearLayout.class);
        viewLlNo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
        target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back_no, "field 'iv_back_no' and method 'onViewClick'");
        target.iv_back_no = Utils.castView(view, R.id.iv_back_no, "field 'iv_back_no'", ImageView.class);
        viewIvBackNo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // The lookup casts to the RefreshLayout interface, so the view with this id must implement
        // it.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
        // rl_back has no activity field. It exists here only so that its clicks can be routed and
        // later detached.
        view = Utils.findRequiredView(source, R.id.rl_back, "method 'onViewClick'");
        viewRlBack = view;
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
        TopicSquareActivity target = this.target;
        // A second call throws, because the first call has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
        target.ll_no = null;
        target.iv_no = null;
        target.tv_no = null;
        target.iv_back_no = null;
        target.refreshLayout = null;

        // Detaching the listeners drops the references from the views back to the activity, which
        // the listeners hold through the captured target.
        viewLlNo.setOnClickListener(null);
        viewLlNo = null;
        viewIvBackNo.setOnClickListener(null);
        viewIvBackNo = null;
        viewRlBack.setOnClickListener(null);
        viewRlBack = null;
    }
}

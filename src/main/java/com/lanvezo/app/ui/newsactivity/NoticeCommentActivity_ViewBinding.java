/*
 * Connects NoticeCommentActivity to its layout. It finds six views in a root view, assigns them to
 * the activity's fields, and sends clicks on ll_no and rl_back to onViewClick. Those two click
 * views are kept here so unbind can remove their listeners. unbind also nulls the activity's
 * fields and may run only once.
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

public class NoticeCommentActivity_ViewBinding implements Unbinder {
    public NoticeCommentActivity target;
    public View llNoView;
    public View rlBackView;

    @UiThread
    public NoticeCommentActivity_ViewBinding(NoticeCommentActivity target) {
        // The decor view is the search root, so the content view must be set before this
        // constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NoticeCommentActivity_ViewBinding(final NoticeCommentActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view is not of the requested type, and
        // the message names the field.
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ll_no, "field 'll_no' and method 'onViewClick'");
        target.ll_no = Utils.castView(view, R.id.ll_no, "field 'll_no'", LinearLayout.class);
        llNoView = view;
        // A click that arrives right after another one is dropped, so a quick double tap triggers
        // only one retry.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
        target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
        // refreshLayout is requested as RefreshLayout, so whatever widget carries this id must
        // implement that interface.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_back, "method 'onViewClick'");
        rlBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NoticeCommentActivity target = this.target;
        // target is cleared below, so a null here means unbind is being called a second time.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.rv = null;
            target.ll_no = null;
            target.iv_no = null;
            target.tv_no = null;
            target.refreshLayout = null;
            target.tv_title = null;
            // Each listener captures the activity, so it is removed before the view reference is
            // let go.
            this.llNoView.setOnClickListener(null);
            this.llNoView = null;
            this.rlBackView.setOnClickListener(null);
            this.rlBackView = null;
        }
    }
}

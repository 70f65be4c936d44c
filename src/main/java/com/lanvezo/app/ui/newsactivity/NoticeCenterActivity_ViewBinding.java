/*
 * Wires NoticeCenterActivity to its layout. It finds each required view in a root view, stores the
 * typed ones in the activity's fields, and routes clicks on six views to the activity's
 * onViewClick. The click views are also kept in this object's fields so that unbind can detach
 * their listeners later. Binding happens once, in the constructor; unbind reverses it and may run
 * only once.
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

public class NoticeCenterActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; unbind sets it to null, and that null is how a second unbind call is
     * detected.
     */
    public NoticeCenterActivity target;
    /**
     * Held only so unbind can remove the listener; ll_no is both an activity field and a click
     * target.
     */
    public View llNoView;
    public View rlPariseView;
    public View rlFocusView;
    public View rlCommentView;
    public View rlBackView;
    public View tvTitleView;

    @UiThread
    public NoticeCenterActivity_ViewBinding(NoticeCenterActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NoticeCenterActivity_ViewBinding(final NoticeCenterActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws an exception naming the field if the id is missing from
        // the layout or the view has another type, so a layout change fails here at bind time
        // rather than as a null later.
        target.rv_msg = Utils.findRequiredViewAsType(source, R.id.rv_msg, "field 'rv_msg'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ll_no, "field 'll_no' and method 'onViewClick'");
        target.ll_no = Utils.castView(view, R.id.ll_no, "field 'll_no'", LinearLayout.class);
        llNoView = view;
        // DebouncingOnClickListener drops a click that arrives right after another one, so a fast
        // double tap reaches onViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
        target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
        target.tv_parise_num = Utils.findRequiredViewAsType(source, R.id.tv_parise_num, "field 'tv_parise_num'", TextView.class);
        target.tv_focus_num = Utils.findRequiredViewAsType(source, R.id.tv_focus_num, "field 'tv_focus_num'", TextView.class);
        target.tv_comment_num = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tv_comment_num'", TextView.class);
        // These five views have no activity field and share one click handler, so onViewClick must
        // tell them apart by view id.
        view = Utils.findRequiredView(source, R.id.rl_parise, "method 'onViewClick'");
        rlPariseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_focus, "method 'onViewClick'");
        rlFocusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_comment, "method 'onViewClick'");
        rlCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_back, "method 'onViewClick'");
        rlBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_title, "method 'onViewClick'");
        tvTitleView = view;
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
        NoticeCenterActivity target = this.target;
        // A null target means unbind already ran; a second call is treated as an error and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            // Nulling the activity's fields releases the views and makes any later use of them
            // fail fast instead of touching a dead layout.
            target.rv_msg = null;
            target.ll_no = null;
            target.iv_no = null;
            target.tv_no = null;
            target.tv_parise_num = null;
            target.tv_focus_num = null;
            target.tv_comment_num = null;
            // Listeners are removed before the references are dropped, because each anonymous
            // listener holds the activity.
            this.llNoView.setOnClickListener(null);
            this.llNoView = null;
            this.rlPariseView.setOnClickListener(null);
            this.rlPariseView = null;
            this.rlFocusView.setOnClickListener(null);
            this.rlFocusView = null;
            this.rlCommentView.setOnClickListener(null);
            this.rlCommentView = null;
            this.rlBackView.setOnClickListener(null);
            this.rlBackView = null;
            this.tvTitleView.setOnClickListener(null);
            this.tvTitleView = null;
        }
    }
}

/*
 * Binds a ConcernedFragment layout to the fragment's fields and routes clicks on four views to its
 * onViewClick, then undoes both in unbind. The constructor looks up each view by id in the source
 * view and casts it to the field's type. It keeps each clickable view in a field of its own, so
 * unbind can still detach the listeners after it has nulled the target's fields. unbind works
 * once: it clears target first, so a second call throws.
 */
package com.lanvezo.app.ui.myfollow;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;
import com.github.fastshape.MyEditText;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class ConcernedFragment_ViewBinding implements Unbinder {

    /**
     * Held until unbind; null marks the bindings as cleared, which unbind checks before doing
     * anything.
     */
    public ConcernedFragment target;
    /**
     * The four View fields keep the clickable views uncast, so unbind can remove their listeners
     * without going through the target.
     */
    public View llNoView;
    public View llPaixuView;
    public View ivSearchView;
    public View rlTopicView;

    @UiThread
    public ConcernedFragment_ViewBinding(final ConcernedFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
        // quoted text names the field in that error.
        target.rv = Utils.findRequiredViewAsType(source,  R.id.rv, "field 'rv'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ll_no, "field 'll_no' and method 'onViewClick'");
        target.ll_no = Utils.castView(view, R.id.ll_no, "field 'll_no'", LinearLayout.class);
        llNoView = view;
        // DebouncingOnClickListener drops rapid repeat clicks and passes on the clicked view, so
        // onViewClick can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.iv_no = Utils.findRequiredViewAsType(source,  R.id.iv_no, "field 'iv_no'", ImageView.class);
        target.tv_no = Utils.findRequiredViewAsType(source,  R.id.tv_no, "field 'tv_no'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source,  R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_paixu, "field 'll_paixu' and method 'onViewClick'");
        target.ll_paixu = Utils.castView(view, R.id.ll_paixu, "field 'll_paixu'", LinearLayout.class);
        llPaixuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.edit_search = Utils.findRequiredViewAsType(source,  R.id.edit_search, "field 'edit_search'", MyEditText.class);
        target.tv_focus_count = Utils.findRequiredViewAsType(source,  R.id.tv_focus_count, "field 'tv_focus_count'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_topic, "field 'rl_topic' and method 'onViewClick'");
        target.rl_topic = Utils.castView(view, R.id.rl_topic, "field 'rl_topic'", RelativeLayout.class);
        rlTopicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // iv_search has no field in the target, so only its click handler is bound and
        // ivSearchView is the only reference kept.
        ivSearchView = Utils.findRequiredView(source, R.id.iv_search, "method 'onViewClick'");
        ivSearchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ConcernedFragment target = this.target;
        // The target is read and nulled before its fields are cleared, so a repeated unbind fails
        // here instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;

        target.ll_no = null;

        target.iv_no = null;

        target.tv_no = null;

        target.refreshLayout = null;

        target.ll_paixu = null;

        target.edit_search = null;

        target.tv_focus_count = null;

        target.rl_topic = null;

        // Removing each listener drops the anonymous classes that capture the target, so the views
        // no longer hold the fragment.
        llNoView.setOnClickListener(null);
        llNoView = null;

        llPaixuView.setOnClickListener(null);
        llPaixuView = null;

        rlTopicView.setOnClickListener(null);
        rlTopicView = null;

        ivSearchView.setOnClickListener(null);
        ivSearchView = null;
    }
}

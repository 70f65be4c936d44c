/*
 * Binds the views of a home layout onto a ChildHomeFragment and routes taps on three of them to
 * the fragment's onViewClick. The constructor looks up every view from the given root and stores
 * it on the target. The binder also keeps the target and the three clickable views, so unbind can
 * null every field and detach those listeners. Unbind may run only once after construction; a
 * second call throws.
 */
package com.lanvezo.app.ui.fragment.childfragment;

import android.view.View;
import android.widget.FrameLayout;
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
import com.lanvezo.app.view.EldScrollText;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class ChildHomeFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared first in unbind, so a null value marks the bindings as
     * already released.
     */
    public ChildHomeFragment target;

    /**
     * The three View fields hold the views that got click listeners, so unbind can still reach
     * them after the fragment's own fields are nulled.
     */
    public View llNoView;

    public View imageView;

    public View ivBackView;

    @UiThread
    public ChildHomeFragment_ViewBinding(final ChildHomeFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws an exception naming the field when the id is absent or the
        // view has another class, so dropping or retyping one of these ids in the layout fails
        // here at bind time.
        target.rl_bg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rl_bg'", FrameLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'mRecyclerView'", RecyclerView.class);
        // Clickable views are fetched as plain views first, so the one reference can be cast onto
        // the fragment field and also kept for listener removal.
        view = Utils.findRequiredView(source, R.id.ll_no, "field 'll_no' and method 'onViewClick'");
        target.ll_no = Utils.castView(view, R.id.ll_no, "field 'll_no'", LinearLayout.class);
        llNoView = view;
        // The debouncing listener ignores rapid repeat taps. All three views call the same
        // onViewClick, which receives the tapped view and must tell the three apart by it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
        target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
        view = Utils.findRequiredView(source, R.id.image, "field 'image' and method 'onViewClick'");
        target.image = Utils.castView(view, R.id.image, "field 'image'", ImageView.class);
        imageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.imagelife = Utils.findRequiredViewAsType(source, R.id.imagelife, "field 'imagelife'", ImageView.class);
        target.imageright = Utils.findRequiredViewAsType(source, R.id.imageright, "field 'imageright'", ImageView.class);
        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", EldScrollText.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClick'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        ivBackView = view;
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
        ChildHomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_bg = null;
        target.refreshLayout = null;
        target.mRecyclerView = null;
        target.ll_no = null;
        target.iv_no = null;
        target.tv_no = null;
        target.image = null;
        target.imagelife = null;
        target.imageright = null;
        target.text = null;
        target.iv_back = null;

        // The anonymous listeners capture the fragment, so removing them stops these views from
        // keeping it reachable after unbind.
        llNoView.setOnClickListener(null);
        llNoView = null;
        imageView.setOnClickListener(null);
        imageView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}

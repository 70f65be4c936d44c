/*
 * Connects SystemnotificationFragment to its layout. The constructor finds the rv, ll_no, iv_no
 * and tv_no views under source, stores them in the fragment's fields, and routes clicks on ll_no
 * to onViewClick. unbind reverses this and may be called only once per binding.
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

public class SystemnotificationFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind. Its null value is how a second unbind is detected.
     */
    public SystemnotificationFragment target;

    /**
     * Kept only so unbind can remove the click listener from the same view.
     */
    public View llNoView;

    @UiThread
    public SystemnotificationFragment_ViewBinding(final SystemnotificationFragment target, View source) {
        this.target = target;

        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        // The description string is used in the error raised when the layout has no view with this
        // id.
        View view = Utils.findRequiredView(source, R.id.ll_no, "field 'll_no' and method 'onViewClick'");
        target.ll_no = Utils.castView(view, R.id.ll_no, "field 'll_no'", LinearLayout.class);
        llNoView = view;
        // DebouncingOnClickListener drops rapid repeated clicks before they reach onViewClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
        target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SystemnotificationFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is cleared before anything else, so any later unbind call throws instead
        // of clearing again.
        this.target = null;

        target.rv = null;
        target.ll_no = null;
        target.iv_no = null;
        target.tv_no = null;

        // Removing the listener stops the view from calling back into a fragment whose view fields
        // are now null.
        llNoView.setOnClickListener(null);
        llNoView = null;
    }
}

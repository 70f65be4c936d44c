/*
 * Binds HomeQuanNeiActivity's three view fields and routes taps on the close view to its
 * onClick(). The constructor searches the given tree, by default the window's decor view. It keeps
 * the close view so unbind() can detach its listener. unbind() then nulls the fields and may run
 * only once.
 */
package com.lanvezo.app.pluginhome.operation.guide;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

import pl.droidsonroids.gif.GifImageView;

public class HomeQuanNeiActivity_ViewBinding implements Unbinder {
    private HomeQuanNeiActivity target;

    private View closeView;

    @UiThread
    public HomeQuanNeiActivity_ViewBinding(HomeQuanNeiActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HomeQuanNeiActivity_ViewBinding(final HomeQuanNeiActivity target, View source) {
        this.target = target;

        target.webRoot = Utils.findRequiredViewAsType(source, R.id.web_root, "field 'webRoot'", FrameLayout.class);
        target.xiahua = Utils.findRequiredViewAsType(source, R.id.xiahua, "field 'xiahua'", GifImageView.class);

        // The close view is looked up once as a plain View for the listener and cast separately
        // for the field, so a wrong type is reported against the field name.
        View view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onClick'");
        target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
        closeView = view;
        // DebouncingOnClickListener drops clicks that arrive before the previous one has been
        // handled, so a rapid double tap calls onClick() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeQuanNeiActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webRoot = null;
        target.xiahua = null;
        target.close = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}

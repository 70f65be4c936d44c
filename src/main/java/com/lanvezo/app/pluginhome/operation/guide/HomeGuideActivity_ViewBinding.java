/*
 * Fills HomeGuideActivity's four view fields from a view tree and clears them again. The
 * one-argument constructor looks them up under the activity window's decor view. unbind() nulls
 * the fields and marks itself cleared, so it may run only once.
 */
package com.lanvezo.app.pluginhome.operation.guide;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

public class HomeGuideActivity_ViewBinding implements Unbinder {
    private HomeGuideActivity target;

    @UiThread
    public HomeGuideActivity_ViewBinding(HomeGuideActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HomeGuideActivity_ViewBinding(HomeGuideActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from the tree or the view is not of the given
        // class, and the message names the field.
        target.clingSetting = Utils.findRequiredViewAsType(source, R.id.cling_setting, "field 'clingSetting'", ImageView.class);
        target.clingHome = Utils.findRequiredViewAsType(source, R.id.cling_home, "field 'clingHome'", ImageView.class);
        target.clingButton = Utils.findRequiredViewAsType(source, R.id.cling_button, "field 'clingButton'", ImageView.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeGuideActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.clingSetting = null;
        target.clingHome = null;
        target.clingButton = null;
        target.rootView = null;
    }
}

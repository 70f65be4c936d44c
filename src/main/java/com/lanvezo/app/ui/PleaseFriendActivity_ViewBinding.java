/*
 * Binds the three header views of PleaseFriendActivity into its fields and nulls them again on
 * unbind. Lookups use a root view, by default the window's decor view, and each one fails loudly
 * if an id is missing or has the wrong type.
 */
package com.lanvezo.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

public class PleaseFriendActivity_ViewBinding implements Unbinder {
    public com.lanvezo.app.ui.PleaseFriendActivity target;

    @UiThread
    public PleaseFriendActivity_ViewBinding(com.lanvezo.app.ui.PleaseFriendActivity target) {
        // Defaults the root to the decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PleaseFriendActivity_ViewBinding(com.lanvezo.app.ui.PleaseFriendActivity target, View source) {
        this.target = target;

        // Throws with the quoted field name if ll_bg is missing or not a LinearLayout; the same
        // holds for the next two lookups.
        target.ll_bg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'll_bg'", LinearLayout.class);
        target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
        target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        com.lanvezo.app.ui.PleaseFriendActivity target = this.target;
        // A repeated unbind() is rejected here before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_bg = null;
        target.imgBack = null;
        target.textTitle = null;
    }
}

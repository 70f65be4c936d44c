/*
 * Binds the activity's three view fields to views in its layout and clears them again on unbind.
 * The one-argument constructor searches the window's decor view. findRequiredViewAsType fails when
 * an id is missing or the view has the wrong type.
 */
package com.lanvezo.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvezo.app.R;
import com.lanvezo.app.view.NoScrollGridView;

public class TypeSelectActivity_ViewBinding implements Unbinder
{
    public TypeSelectActivity target;

    @UiThread
    public TypeSelectActivity_ViewBinding(TypeSelectActivity target)
    {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TypeSelectActivity_ViewBinding(TypeSelectActivity target, View source)
    {
        this.target = target;
        target.gv = Utils.findRequiredViewAsType(source, R.id.gv, "field 'gv'", NoScrollGridView.class);
        target.ll_next = Utils.findRequiredViewAsType(source, R.id.ll_next, "field 'll_next'", LinearLayout.class);
        target.iv_select = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'iv_select'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        TypeSelectActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gv = null;
        target.ll_next = null;
        target.iv_select = null;
    }
}

/*
 * Connects PlayActivity's msg field to the TextView with id msg, searching the window's decor view
 * by default, and clears the field again on unbind.
 */
package com.lanvezo.app.pluginhome;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

public class PlayActivity_ViewBinding implements Unbinder {

    private PlayActivity	target;

    @UiThread
    public PlayActivity_ViewBinding(PlayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PlayActivity_ViewBinding(PlayActivity target, View source) {
        this.target = target;

        target.msg = Utils.findRequiredViewAsType( source, R.id.msg, "field 'msg'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PlayActivity target = this.target;
        // A second unbind throws, because the first one nulls target, so each binding can be
        // cleared only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.msg = null;
    }
}

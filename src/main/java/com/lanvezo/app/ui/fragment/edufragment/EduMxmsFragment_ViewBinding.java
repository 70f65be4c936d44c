/*
 * Binds the fragment's view fields to views found by id in its inflated layout and releases them
 * again. The constructor fills seven public fields on the target from the source view, and unbind
 * sets the same fields and the held target back to null, so one binding can be cleared only once.
 */
package com.lanvezo.app.ui.fragment.edufragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvezo.app.R;
import com.github.fastshape.MyEditText;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class EduMxmsFragment_ViewBinding implements Unbinder {
    /**
     * Held only so unbind can reach the fragment; it is null once unbind has run.
     */
    public EduMxmsFragment target;

    @UiThread
    public EduMxmsFragment_ViewBinding(EduMxmsFragment target, View source) {
        this.target = target;

        // Each view is required: a lookup that finds no view of this type fails instead of leaving
        // the field null, and the quoted field name identifies which one.
        target.re = Utils.findRequiredViewAsType(source, R.id.re, "field 're'", RecyclerView.class);
        target.topbg = Utils.findRequiredViewAsType(source, R.id.topbg, "field 'topbg'", LinearLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
        target.edit_search = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'edit_search'", MyEditText.class);
        target.ll_no = Utils.findRequiredViewAsType(source, R.id.ll_no, "field 'll_no'", LinearLayout.class);
        target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
        target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EduMxmsFragment target = this.target;
        // A second call finds the target already cleared by the first call and throws instead of
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling drops the fragment's references to the views of this layout.
        target.re = null;
        target.topbg = null;
        target.refreshLayout = null;
        target.edit_search = null;
        target.ll_no = null;
        target.iv_no = null;
        target.tv_no = null;
    }
}

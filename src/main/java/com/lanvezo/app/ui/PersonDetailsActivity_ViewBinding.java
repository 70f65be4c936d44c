/*
 * Binds the views of the person details screen into fields of a PersonDetailsActivity and can
 * later clear them. The constructor looks each view up by id under a root view and assigns it to
 * the matching activity field; unbind() drops the target and nulls those same thirteen fields.
 * Binding must happen once the layout is inflated, and unbind may run only once.
 */
package com.lanvezo.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.lanvezo.app.R;

public class PersonDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind(); a null value is how a second unbind() is
     * detected.
     */
    public com.lanvezo.app.ui.PersonDetailsActivity target;

    @UiThread
    public PersonDetailsActivity_ViewBinding(com.lanvezo.app.ui.PersonDetailsActivity target) {
        // Uses the window's decor view as the root, so every id is searched across the whole
        // window; the content view must already be set or each lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonDetailsActivity_ViewBinding(com.lanvezo.app.ui.PersonDetailsActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent under source or the view is not of the given
        // class; the quoted string only names the field in that error message.
        target.xRefreshView = Utils.findRequiredViewAsType(source, R.id.xrefreshview, "field 'xRefreshView'", XRefreshView.class);
        // The layout id is rv while the field is mRecyclerView, so renaming either side must keep
        // this pairing.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
        target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_english_name = Utils.findRequiredViewAsType(source, R.id.tv_english_name, "field 'tv_english_name'", TextView.class);
        target.tv_job = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tv_job'", TextView.class);
        target.tv_intro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tv_intro'", TextView.class);
        target.ll_extend = Utils.findRequiredViewAsType(source, R.id.ll_extend, "field 'll_extend'", LinearLayout.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
        target.tv_recommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tv_recommend'", TextView.class);
        target.iv_person = Utils.findRequiredViewAsType(source, R.id.iv_person, "field 'iv_person'", ImageView.class);
        target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
        target.tv_extend = Utils.findRequiredViewAsType(source, R.id.tv_extend, "field 'tv_extend'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        com.lanvezo.app.ui.PersonDetailsActivity target = this.target;
        // A second call to unbind() fails here instead of silently nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field means later code in the activity that touches these views after
        // unbinding gets a NullPointerException rather than a detached view.
        target.xRefreshView = null;
        target.mRecyclerView = null;
        target.iv_bg = null;
        target.tv_name = null;
        target.tv_english_name = null;
        target.tv_job = null;
        target.tv_intro = null;
        target.ll_extend = null;
        target.tv_content = null;
        target.tv_recommend = null;
        target.iv_person = null;
        target.iv_more = null;
        target.tv_extend = null;
    }
}

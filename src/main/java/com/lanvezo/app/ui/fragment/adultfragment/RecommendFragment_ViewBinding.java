/*
 * Binds eight views from an inflated layout into a RecommendFragment's fields and clears them
 * again. The constructor looks each view up by resource id in source and casts it to the field's
 * type, except view_scroll; unbind sets the stored target and the same eight fields back to null.
 */
package com.lanvezo.app.ui.fragment.adultfragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.lanvezo.app.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class RecommendFragment_ViewBinding implements Unbinder {
    public RecommendFragment target;

    @UiThread
    public RecommendFragment_ViewBinding(RecommendFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if source lacks the id or the view has another type, and
        // the quoted field name appears in that error.
        target.ll_no = Utils.findRequiredViewAsType(source, R.id.ll_no, "field 'll_no'", LinearLayout.class);
        target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
        target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
        target.xRefreshView = Utils.findRequiredViewAsType(source, R.id.xrefreshview, "field 'xRefreshView'", XRefreshView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
        // view_scroll is bound as a plain View, so no type check is done for it.
        target.view_scroll = Utils.findRequiredView(source, R.id.view_scroll, "field 'view_scroll'");
        target.anim_loading = Utils.findRequiredViewAsType(source, R.id.anim_loading, "field 'anim_loading'", SimpleDraweeView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecommendFragment target = this.target;
        // A second call throws here, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_no = null;
        target.iv_no = null;
        target.tv_no = null;
        target.xRefreshView = null;
        target.recyclerView = null;
        target.rl = null;
        target.view_scroll = null;
        target.anim_loading = null;
    }
}

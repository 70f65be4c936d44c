/*
 * Assigns nine views of TiktokRecommendFragment by id, and the lookup throws if any is missing or
 * of the wrong type; no click listeners are set. unbind nulls the same nine fields and clears
 * target, so a second call throws IllegalStateException.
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

public class TiktokRecommendFragment_ViewBinding implements Unbinder {
    public TiktokRecommendFragment target;

    @UiThread
    public TiktokRecommendFragment_ViewBinding(TiktokRecommendFragment target, View source) {
        this.target = target;

        // Each lookup is independent, so a missing id fails at its own line, with the field name
        // in the message.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.xRefreshView = Utils.findRequiredViewAsType(source, R.id.xrefreshview, "field 'xRefreshView'", XRefreshView.class);
        target.rl_top = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rl_top'", RelativeLayout.class);
        target.ll_no = Utils.findRequiredViewAsType(source, R.id.ll_no, "field 'll_no'", LinearLayout.class);
        target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
        target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
        target.rl_tiktok = Utils.findRequiredViewAsType(source, R.id.rl_tiktok, "field 'rl_tiktok'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TiktokRecommendFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind fail fast instead of nulling the fields
        // twice.
        this.target = null;

        // Nulls exactly the fields assigned in the constructor, so views are not held after the
        // binding ends.
        target.tv_title = null;
        target.ll_search = null;
        target.recyclerView = null;
        target.xRefreshView = null;
        target.rl_top = null;
        target.ll_no = null;
        target.iv_no = null;
        target.tv_no = null;
        target.rl_tiktok = null;
    }
}

/*
 * Looks up fifteen views in a SteepTiktokSpotFragment's layout by resource id and puts them into
 * the fragment's fields, then clears them on unbind. Every lookup is required, so if the layout
 * lacks any id, or has a view of another type under it, the constructor fails with an exception
 * that names the field. unbind clears the stored target first and throws on a second call.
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

public class SteepTiktokSpotFragment_ViewBinding implements Unbinder {
    /**
     * Set from construction until unbind; when it is null, the bindings count as cleared.
     */
    public SteepTiktokSpotFragment target;

    @UiThread
    public SteepTiktokSpotFragment_ViewBinding(SteepTiktokSpotFragment target, View source) {
        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
        // The field recyclerView is bound to id recycler_view and xRefreshView to xrefreshview, so
        // renaming either id in the layout must be matched here.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.xRefreshView = Utils.findRequiredViewAsType(source, R.id.xrefreshview, "field 'xRefreshView'", XRefreshView.class);
        target.rl_top = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rl_top'", RelativeLayout.class);
        target.ll_no = Utils.findRequiredViewAsType(source, R.id.ll_no, "field 'll_no'", LinearLayout.class);
        target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
        target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
        target.rl_tiktok = Utils.findRequiredViewAsType(source, R.id.rl_tiktok, "field 'rl_tiktok'", RelativeLayout.class);
        // The five views from rl_error_control to tv_error_time are required like the others, so
        // the layout must contain them even when no error is shown.
        target.rl_error_control = Utils.findRequiredViewAsType(source, R.id.rl_error_control, "field 'rl_error_control'", RelativeLayout.class);
        target.iv_error_bg = Utils.findRequiredViewAsType(source, R.id.iv_error_bg, "field 'iv_error_bg'", ImageView.class);
        target.tv_error_ip_title = Utils.findRequiredViewAsType(source, R.id.tv_error_ip_title, "field 'tv_error_ip_title'", TextView.class);
        target.tv_error_title = Utils.findRequiredViewAsType(source, R.id.tv_error_title, "field 'tv_error_title'", TextView.class);
        target.iv_error_ip_header = Utils.findRequiredViewAsType(source, R.id.iv_error_ip_header, "field 'iv_error_ip_header'", ImageView.class);
        target.tv_error_time = Utils.findRequiredViewAsType(source, R.id.tv_error_time, "field 'tv_error_time'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SteepTiktokSpotFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any code on the fragment that reads these fields sees null instead of views
        // from the old layout.
        target.tv_title = null;
        target.ll_search = null;
        target.recyclerView = null;
        target.xRefreshView = null;
        target.rl_top = null;
        target.ll_no = null;
        target.iv_no = null;
        target.tv_no = null;
        target.rl_tiktok = null;
        target.rl_error_control = null;
        target.iv_error_bg = null;
        target.tv_error_ip_title = null;
        target.tv_error_title = null;
        target.iv_error_ip_header = null;
        target.tv_error_time = null;
    }
}

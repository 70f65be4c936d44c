/*
 * Binds the views NewTiktokSpotFragment needs into its fields by resource id, checking each view's
 * class, and clears them again in unbind. No click listeners are attached here, so unbind only
 * nulls fields. Construction throws IllegalStateException if any id is missing or mistyped, and a
 * second unbind throws as well.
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

public class NewTiktokSpotFragment_ViewBinding implements Unbinder {
  public NewTiktokSpotFragment fragment;

  @UiThread
  public NewTiktokSpotFragment_ViewBinding(NewTiktokSpotFragment fragment, View source) {
    this.fragment = fragment;

    fragment.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    fragment.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    // Field name and id differ here. recyclerView is looked up under R.id.recycler_view, and
    // xRefreshView below under R.id.xrefreshview, so renaming either id in the layout must be
    // matched in these lookups.
    fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    fragment.xRefreshView = Utils.findRequiredViewAsType(source, R.id.xrefreshview, "field 'xRefreshView'", XRefreshView.class);
    fragment.rl_top = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rl_top'", RelativeLayout.class);
    fragment.ll_no = Utils.findRequiredViewAsType(source, R.id.ll_no, "field 'll_no'", LinearLayout.class);
    fragment.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
    fragment.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    fragment.rl_tiktok = Utils.findRequiredViewAsType(source, R.id.rl_tiktok, "field 'rl_tiktok'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Null after an earlier unbind, which is how a repeated call is detected and rejected.
    NewTiktokSpotFragment fragment = this.fragment;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    // Nulling the fields lets the discarded view tree be collected while the fragment instance
    // stays alive.
    fragment.tv_title = null;
    fragment.ll_search = null;
    fragment.recyclerView = null;
    fragment.xRefreshView = null;
    fragment.rl_top = null;
    fragment.ll_no = null;
    fragment.iv_no = null;
    fragment.tv_no = null;
    fragment.rl_tiktok = null;
  }
}

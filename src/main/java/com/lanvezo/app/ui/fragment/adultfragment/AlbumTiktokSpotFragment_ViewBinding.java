/*
 * Binds nine views of an album list layout, including an XRefreshView wrapper around a
 * RecyclerView, to fields of an AlbumTiktokSpotFragment. The constructor assigns each field from
 * the inflated source view and attaches no listeners. unbind clears the same nine fields once and
 * rejects any later call.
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

public class AlbumTiktokSpotFragment_ViewBinding implements Unbinder {
  public AlbumTiktokSpotFragment target;

  @UiThread
  public AlbumTiktokSpotFragment_ViewBinding(AlbumTiktokSpotFragment target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    // The id and field names differ, recycler_view versus recyclerView, so renaming either side
    // requires changing this line.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // The class argument makes the lookup reject a view with this id that is not an XRefreshView.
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
    AlbumTiktokSpotFragment target = this.target;
    // A null target means unbind already ran; the exception stops a second pass.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.ll_search = null;
    target.recyclerView = null;
    target.xRefreshView = null;
    target.rl_top = null;
    target.ll_no = null;
    target.iv_no = null;
    target.tv_no = null;
    // Every field assigned in the constructor is nulled here, leaving the fragment holding no
    // views.
    target.rl_tiktok = null;
  }
}

/*
 * Binds SearchSongTopicFragment's refresh container and grid to the views with matching ids in the
 * source view, and nulls both fields when unbound.
 */
package com.lanvezo.app.ui.fragment.song;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.lanvezo.app.R;

public class SearchSongTopicFragment_ViewBinding implements Unbinder {
  public SearchSongTopicFragment fragment;

  @UiThread
  public SearchSongTopicFragment_ViewBinding(SearchSongTopicFragment fragment, View source) {
    this.fragment = fragment;

    // Throws at once if the layout lacks this id or the view is not of the expected type.
    fragment.xRefreshView = Utils.findRequiredViewAsType(source, R.id.xrefreshview, "field 'xRefreshView'", XRefreshView.class);
    fragment.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    SearchSongTopicFragment fragment = this.fragment;
    // Calling unbind twice throws here, because the first call set fragment to null.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.xRefreshView = null;
    fragment.mRecyclerView = null;
  }
}

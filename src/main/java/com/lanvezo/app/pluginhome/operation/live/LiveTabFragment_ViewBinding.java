/*
 * Fills the fragment's ButterKnife-annotated view fields with views looked up by id in the given
 * root, and clears those fields again on unbind.
 */
package com.lanvezo.app.pluginhome.operation.live;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginhome.view.TabTitleView;

public class LiveTabFragment_ViewBinding implements Unbinder {
  private LiveTabFragment target;

  /**
   * Each lookup throws if the id is missing or the view has the wrong type, and the message names
   * the field.
   */
  @UiThread
  public LiveTabFragment_ViewBinding(LiveTabFragment target, View source) {
    this.target = target;

    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", ImageView.class);
    target.searchText = Utils.findRequiredViewAsType(source, R.id.search_text, "field 'searchText'", TextView.class);
    target.searchParent = Utils.findRequiredViewAsType(source, R.id.search_parent, "field 'searchParent'", FrameLayout.class);
    target.imageSaoyisao = Utils.findRequiredViewAsType(source, R.id.saoyisao, "field 'imageSaoyisao'", ImageView.class);
    target.imageTopRight = Utils.findRequiredViewAsType(source, R.id.image_right, "field 'imageTopRight'", ImageView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", TabTitleView.class);
    target.imageViewLeft = Utils.findRequiredViewAsType(source, R.id.image_left, "field 'imageViewLeft'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveTabFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old views, so they are not held
    // after the view is destroyed.
    target.search = null;
    target.searchText = null;
    target.searchParent = null;
    target.imageSaoyisao = null;
    target.imageTopRight = null;
    target.topView = null;
    target.imageViewLeft = null;
  }
}

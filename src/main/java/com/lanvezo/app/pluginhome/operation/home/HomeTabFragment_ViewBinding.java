/*
 * Connects the views in a HomeTabFragment layout to that fragment's fields by resource id, using
 * Butter Knife's Utils, and clears them again on unbind. The constructor does all the lookups
 * against the given root view, and unbind releases the fragment and nulls each field.
 */
package com.lanvezo.app.pluginhome.operation.home;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginhome.view.TabTitleView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class HomeTabFragment_ViewBinding implements Unbinder {
  private HomeTabFragment target;

  @UiThread
  public HomeTabFragment_ViewBinding(HomeTabFragment target, View source) {
    // The target is kept so unbind can reach the same instance later.
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class. The quoted string names the field in that error.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.imageLeft = Utils.findRequiredViewAsType(source, R.id.image_left, "field 'imageLeft'", ImageView.class);
    target.imageRight = Utils.findRequiredViewAsType(source, R.id.image_right, "field 'imageRight'", ImageView.class);
    target.imageRight2 = Utils.findRequiredViewAsType(source, R.id.image_right_02, "field 'imageRight2'", ImageView.class);
    target.imageSaoyisao = Utils.findRequiredViewAsType(source, R.id.saoyisao, "field 'imageSaoyisao'", ImageView.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topBar'", TabTitleView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", ImageView.class);
    target.searchText = Utils.findRequiredViewAsType(source, R.id.search_text, "field 'searchText'", TextView.class);
    target.searchParent = Utils.findRequiredViewAsType(source, R.id.search_parent, "field 'searchParent'", FrameLayout.class);
    // Looked up as a plain View with no type check, because the field is not tied to a specific
    // widget class.
    target.start2019YearView = Utils.findRequiredView(source, R.id.start_2019_year, "field 'start2019YearView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeTabFragment target = this.target;
    // A second unbind call throws, since the target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so a failure part way through still
    // counts as unbound.
    this.target = null;

    target.recyclerview = null;
    target.imageLeft = null;
    target.imageRight = null;
    target.imageRight2 = null;
    target.imageSaoyisao = null;
    target.topBar = null;
    target.refreshLayout = null;
    target.search = null;
    target.searchText = null;
    target.searchParent = null;
    target.start2019YearView = null;
  }
}

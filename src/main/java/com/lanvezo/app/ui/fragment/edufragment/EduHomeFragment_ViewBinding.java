/*
 * Binds the home fragment's views from a source view. Each required view is found by id and
 * assigned to a fragment field. Three views, the top text, lin_kkone and image_back, send
 * debounced clicks to the fragment's onViewClick and are also kept in this object so unbind can
 * remove their listeners. unbind nulls every bound field and the target and may run only once; a
 * repeat call throws.
 */
package com.lanvezo.app.ui.fragment.edufragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;
import com.github.fastshape.MyEditText;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class EduHomeFragment_ViewBinding implements Unbinder {
  public EduHomeFragment target;

  public View viewText;

  public View viewLinKkone;

  public View viewImageBack;

  /**
   * Only this source-taking constructor exists, so the caller must pass the fragment's inflated
   * root view.
   */
  @UiThread
  public EduHomeFragment_ViewBinding(final EduHomeFragment target, View source) {
    this.target = target;

    View view;
    target.re = Utils.findRequiredViewAsType(source, R.id.re, "field 're'", RecyclerView.class);
    // The text view is both the toptext field and a click source, so it is found once as a plain
    // View and then cast rather than looked up twice.
    view = Utils.findRequiredView(source, R.id.text, "field 'toptext' and method 'onViewClick'");
    // castView throws if the view at this id is not a TextView, naming the field in the message.
    target.toptext = Utils.castView(view, R.id.text, "field 'toptext'", TextView.class);
    viewText = view;
    // The listener captures the final target parameter, not this.target, so clicks still reach the
    // fragment after unbind clears that field, until the listener itself is removed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.eduhome_search = Utils.findRequiredViewAsType(source, R.id.eduhome_search, "field 'eduhome_search'", MyEditText.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.topbg = Utils.findRequiredViewAsType(source, R.id.topbg, "field 'topbg'", LinearLayout.class);
    target.ll_no = Utils.findRequiredViewAsType(source, R.id.ll_no, "field 'll_no'", LinearLayout.class);
    target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.imagelife = Utils.findRequiredViewAsType(source, R.id.imagelife, "field 'imagelife'", ImageView.class);
    target.imageright = Utils.findRequiredViewAsType(source, R.id.imageright, "field 'imageright'", ImageView.class);
    target.imgtop_one = Utils.findRequiredViewAsType(source, R.id.imgtop_one, "field 'imgtop_one'", ImageView.class);
    target.imgtop_two = Utils.findRequiredViewAsType(source, R.id.imgtop_two, "field 'imgtop_two'", ImageView.class);
    target.imgtop_three = Utils.findRequiredViewAsType(source, R.id.imgtop_three, "field 'imgtop_three'", ImageView.class);
    target.nesv = Utils.findRequiredViewAsType(source, R.id.nesv, "field 'nesv'", NestedScrollView.class);
    // Same find-then-cast steps as for the top text, because lin_kkone is both a field and a click
    // source.
    view = Utils.findRequiredView(source, R.id.lin_kkone, "field 'lin_kkone' and method 'onViewClick'");
    target.lin_kkone = Utils.castView(view, R.id.lin_kkone, "field 'lin_kkone'", LinearLayout.class);
    viewLinKkone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    // image_back has no fragment field, so viewImageBack is the only reference kept to it.
    view = Utils.findRequiredView(source, R.id.image_back, "method 'onViewClick'");
    viewImageBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EduHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call hit the check above and throw.
    this.target = null;

    target.re = null;
    target.toptext = null;
    target.eduhome_search = null;
    target.refreshLayout = null;
    target.topbg = null;
    target.ll_no = null;
    target.iv_no = null;
    target.tv_no = null;
    target.image = null;
    target.imagelife = null;
    target.imageright = null;
    target.imgtop_one = null;
    target.imgtop_two = null;
    target.imgtop_three = null;
    target.nesv = null;
    target.lin_kkone = null;

    // Detaching each listener stops the view from holding the anonymous listener and, through it,
    // the fragment.
    viewText.setOnClickListener(null);
    viewText = null;
    viewLinKkone.setOnClickListener(null);
    viewLinKkone = null;
    viewImageBack.setOnClickListener(null);
    viewImageBack = null;
  }
}

/*
 * Binds the fragment's views from an inflated layout: the constructor finds each view by id, casts
 * it to its field's type and stores it on the fragment, and routes clicks on ll_no and image_back
 * through debouncing listeners to onViewClick. unbind reverses this by clearing the fields and
 * detaching both listeners, and a second call throws.
 */
package com.lanvezo.app.ui.fragment.eldfragment;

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
import com.lanvezo.app.view.EldScrollText;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class EldSchoolFragment_ViewBinding implements Unbinder {
  public EldSchoolFragment target;

  /**
   * The two clickable views are kept here so unbind can detach their listeners; image_back has no
   * field on the fragment, and the ll_no field is cleared separately.
   */
  public View llNoView;

  public View imageBackView;

  @UiThread
  public EldSchoolFragment_ViewBinding(final EldSchoolFragment target, View source) {
    this.target = target;

    View view;
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", EldScrollText.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.nesv = Utils.findRequiredViewAsType(source, R.id.nesv, "field 'nesv'", NestedScrollView.class);
    target.image_bg = Utils.findRequiredViewAsType(source, R.id.image_bg, "field 'image_bg'", ImageView.class);
    // ll_no is fetched once as a plain View so the same reference serves for the cast field and
    // for the click listener.
    view = Utils.findRequiredView(source, R.id.ll_no, "field 'll_no' and method 'onViewClick'");
    target.ll_no = Utils.castView(view, R.id.ll_no, "field 'll_no'", LinearLayout.class);
    llNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    // image_back is looked up only for its click binding, without being stored on the fragment.
    view = Utils.findRequiredView(source, R.id.image_back, "method 'onViewClick'");
    imageBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EldSchoolFragment target = this.target;
    // Clearing target before the fields makes a repeated unbind detectable here, and it throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.text = null;
    target.refreshLayout = null;
    target.nesv = null;
    target.image_bg = null;
    target.ll_no = null;
    target.iv_no = null;
    target.tv_no = null;

    // Removing the listeners drops the closures that hold the fragment, so the views no longer
    // reach it after unbind.
    llNoView.setOnClickListener(null);
    llNoView = null;
    imageBackView.setOnClickListener(null);
    imageBackView = null;
  }
}

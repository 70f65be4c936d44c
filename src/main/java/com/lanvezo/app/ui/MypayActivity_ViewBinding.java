/*
 * Binds MypayActivity's RecyclerView, empty panel, icon and text fields from a source view,
 * looking each one up by id. It routes clicks on the empty panel and on the back button to
 * onViewClick through debouncing listeners. unbind must be called at most once, and it clears the
 * fields and both listeners.
 */
package com.lanvezo.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

public class MypayActivity_ViewBinding implements Unbinder {
  public MypayActivity target;

  /**
   * The clickable views are held here so that unbind can detach their listeners.
   */
  public View llNoView;

  public View backView;

  @UiThread
  public MypayActivity_ViewBinding(MypayActivity target) {
    // Without an explicit source, views are looked up in the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MypayActivity_ViewBinding(final MypayActivity target, View source) {
    this.target = target;

    View view;
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    // If the id is missing, the lookup throws, and the quoted text appears in the error. ll_no is
    // fetched as a plain View because it serves as both a field and a click target.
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
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    backView = view;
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
    MypayActivity target = this.target;
    // A second call throws because target was already set to null. Clearing target first ensures
    // the fields below are nulled only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.ll_no = null;
    target.iv_no = null;
    target.tv_no = null;

    // Detaching the listeners drops the references from the views back to the activity.
    llNoView.setOnClickListener(null);
    llNoView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}

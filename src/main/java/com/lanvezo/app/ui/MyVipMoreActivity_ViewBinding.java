/*
 * Binds MyVipMoreActivity's list and routes the back and record buttons to onViewClick, in the
 * form of a ButterKnife binding class. When given only the activity, the lookups search its decor
 * view, and each throws if its id is missing. Both clickable views are kept so that unbind can
 * detach their listeners.
 */
package com.lanvezo.app.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

public class MyVipMoreActivity_ViewBinding implements Unbinder {
  public MyVipMoreActivity target;

  public View viewIvBack;

  public View viewTvRecord;

  @UiThread
  public MyVipMoreActivity_ViewBinding(MyVipMoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyVipMoreActivity_ViewBinding(final MyVipMoreActivity target, View source) {
    this.target = target;

    View view;
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_record, "method 'onViewClick'");
    viewTvRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clears rv and both listeners; a second call throws because target is already null.
    MyVipMoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvRecord.setOnClickListener(null);
    viewTvRecord = null;
  }
}

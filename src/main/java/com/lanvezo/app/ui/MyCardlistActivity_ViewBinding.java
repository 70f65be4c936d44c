/*
 * Looks up the activity's view fields under a root view and wires four views to its onViewClick
 * through debouncing listeners. Those four views are kept so unbind can detach their listeners and
 * null the activity's fields, and a second unbind throws.
 */
package com.lanvezo.app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

public class MyCardlistActivity_ViewBinding implements Unbinder {
  public MyCardlistActivity target;

  public View confirmedView;

  public View textRightView;

  public View imgBackView;

  public View proTextView;

  @UiThread
  public MyCardlistActivity_ViewBinding(MyCardlistActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCardlistActivity_ViewBinding(final MyCardlistActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or wrong type makes the lookup throw, naming the field in the message.
    target.re = Utils.findRequiredViewAsType(source, R.id.re, "field 're'", RecyclerView.class);
    target.re1 = Utils.findRequiredViewAsType(source, R.id.re1, "field 're1'", RecyclerView.class);
    target.day = Utils.findRequiredViewAsType(source, R.id.day, "field 'day'", TextView.class);
    target.yxq = Utils.findRequiredViewAsType(source, R.id.yxq, "field 'yxq'", TextView.class);
    // confirmed is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.confirmed, "field 'confirmed' and method 'onViewClick'");
    target.confirmed = Utils.castView(view, R.id.confirmed, "field 'confirmed'", TextView.class);
    confirmedView = view;
    // The debouncing listener filters rapid repeat clicks before passing the view on, and
    // onViewClick then picks the action by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_right, "method 'onViewClick'");
    textRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClick'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pro_text, "method 'onViewClick'");
    proTextView = view;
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
    MyCardlistActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.re = null;
    target.re1 = null;
    target.day = null;
    target.yxq = null;
    target.confirmed = null;

    // Removing the listeners drops the views' references to the activity.
    confirmedView.setOnClickListener(null);
    confirmedView = null;
    textRightView.setOnClickListener(null);
    textRightView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    proTextView.setOnClickListener(null);
    proTextView = null;
  }
}

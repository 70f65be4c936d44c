/*
 * Binds MessageActivity's title, refresh view and list to its public fields by resource id, and
 * nulls them on unbind; a second unbind throws.
 */
package com.lanvezo.app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.lanvezo.app.R;

public class MessageActivity_ViewBinding implements Unbinder {
  public MessageActivity activity;

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity activity) {
    // Uses the window's decor view as the lookup root.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity activity, View source) {
    this.activity = activity;
    activity.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", TextView.class);
    activity.xRefreshView = Utils.findRequiredViewAsType(source, R.id.xrefreshview, "field 'xRefreshView'", XRefreshView.class);
    activity.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.text_title = null;
    activity.xRefreshView = null;
    activity.mRecyclerView = null;
  }
}

/*
 * Fills CollectEduActivity's view fields by looking up each id in a root view and checking its
 * type, and unbind clears them again. The one-argument constructor uses the window's decor view as
 * the root. After unbind, the binding cannot be reused.
 */
package com.lanvezo.app.ui.eduactivity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvezo.app.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CollectEduActivity_ViewBinding implements Unbinder {
   public CollectEduActivity target;

   @UiThread
   public CollectEduActivity_ViewBinding(CollectEduActivity target) {
      // Uses the window's decor view as the root, so the content view must already be set.
      this(target, target.getWindow().getDecorView());
   }

   @UiThread
   public CollectEduActivity_ViewBinding(CollectEduActivity target, View source) {
      this.target = target;
      // findRequiredViewAsType throws if the id is missing or the view has a different type, and
      // uses the quoted field name in the error message.
      target.ll_bg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'll_bg'", FrameLayout.class);
      target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
      target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
      target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
      target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
      target.tv_edit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tv_edit'", TextView.class);
      target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
      target.tv_all = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tv_all'", TextView.class);
      target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
      target.ll_no = Utils.findRequiredViewAsType(source, R.id.ll_no, "field 'll_no'", LinearLayout.class);
      target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
      target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      // target is set to null before the fields are cleared, so a second unbind call reaches the
      // IllegalStateException branch.
      CollectEduActivity target = this.target;
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.ll_bg = null;
         target.imgBack = null;
         target.textTitle = null;
         target.refreshLayout = null;
         target.mRecyclerView = null;
         target.tv_edit = null;
         target.ll_bottom = null;
         target.tv_all = null;
         target.tv_delete = null;
         target.ll_no = null;
         target.iv_no = null;
         target.tv_no = null;
      }
   }
}

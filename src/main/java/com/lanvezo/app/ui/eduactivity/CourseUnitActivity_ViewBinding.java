/*
 * Connects CourseUnitActivity's view fields to their layout ids and wires two back controls to the
 * activity's onViewClick through debounced listeners. The one-argument constructor uses the
 * window's decor view as the root. unbind clears every field, detaches both click listeners and
 * then refuses a second call.
 */
package com.lanvezo.app.ui.eduactivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;
import com.lanvezo.app.view.ExpandPosListView;
import com.lanvezo.app.view.MyCircleProgressView;
import com.google.android.material.tabs.TabLayout;
import com.jalletia.movi.videocontrol.EduIjkVideoPlayControl;

public class CourseUnitActivity_ViewBinding implements Unbinder {
   public CourseUnitActivity target;
   /**
    * The two clickable views are kept here so unbind can remove their listeners. Those listeners
    * capture target, so leaving them attached would keep the activity reachable from the views.
    */
   public View backView;
   public View portraitBackView;

   @UiThread
   public CourseUnitActivity_ViewBinding(CourseUnitActivity target) {
      // The content view must already be set, because lookups run against the decor view.
      this(target, target.getWindow().getDecorView());
   }

   @UiThread
   public CourseUnitActivity_ViewBinding(final CourseUnitActivity target, View source) {
      this.target = target;
      target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
      target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
      target.cirView = Utils.findRequiredViewAsType(source, R.id.cirView, "field 'cirView'", MyCircleProgressView.class);
      target.ll_semester = Utils.findRequiredViewAsType(source, R.id.ll_semester, "field 'll_semester'", LinearLayout.class);
      target.tv_semester = Utils.findRequiredViewAsType(source, R.id.tv_semester, "field 'tv_semester'", TextView.class);
      // The player field is typed as EduIjkVideoPlayControl, so the layout must declare that view
      // class under this id, or the lookup throws.
      target.mv = Utils.findRequiredViewAsType(source, R.id.mv, "field 'mv'", EduIjkVideoPlayControl.class);
      target.rl_mv = Utils.findRequiredViewAsType(source, R.id.rl_mv, "field 'rl_mv'", RelativeLayout.class);
      target.ll_tip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'll_tip'", LinearLayout.class);
      target.rl_tip = Utils.findRequiredViewAsType(source, R.id.rl_tip, "field 'rl_tip'", RelativeLayout.class);
      target.ll_error = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'll_error'", LinearLayout.class);
      target.tv_play = Utils.findRequiredViewAsType(source, R.id.tv_play, "field 'tv_play'", TextView.class);
      target.iv_select = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'iv_select'", ImageView.class);
      target.iv_get_progress = Utils.findRequiredViewAsType(source, R.id.iv_get_progress, "field 'iv_get_progress'", ImageView.class);
      target.tv_course_name = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tv_course_name'", TextView.class);
      target.rl_progress = Utils.findRequiredViewAsType(source, R.id.rl_progress, "field 'rl_progress'", RelativeLayout.class);
      target.exListView = Utils.findRequiredViewAsType(source, R.id.exListView, "field 'exListView'", ExpandPosListView.class);
      target.rl_hint = Utils.findRequiredViewAsType(source, R.id.rl_hint, "field 'rl_hint'", RelativeLayout.class);
      target.ll_tip_hint = Utils.findRequiredViewAsType(source, R.id.ll_tip_hint, "field 'll_tip_hint'", LinearLayout.class);
      target.tv_progress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tv_progress'", TextView.class);
      // The field is named tabLayout but is bound to the unit_tab id.
      target.tabLayout = Utils.findRequiredViewAsType(source, R.id.unit_tab, "field 'tabLayout'", TabLayout.class);
      target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
      View view;
      // findRequiredView throws if the back view is absent. The quoted text names the handler
      // method in that error.
      view = Utils.findRequiredView(source, R.id.back, "method 'onViewClick'");
      this.backView = view;
      // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding the clicked
      // view to onViewClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClick(v);
         }
      });
      // The portrait back control forwards to the same onViewClick, which receives the clicked
      // view as its argument.
      view = Utils.findRequiredView(source, R.id.portrait_ll_back, "method 'onViewClick'");
      this.portraitBackView = view;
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
      // Clearing this.target first means a repeated unbind throws instead of running twice.
      CourseUnitActivity target = this.target;
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.tv_title = null;
         target.tv_name = null;
         target.cirView = null;
         target.ll_semester = null;
         target.tv_semester = null;
         target.mv = null;
         target.rl_mv = null;
         target.ll_tip = null;
         target.rl_tip = null;
         target.ll_error = null;
         target.tv_play = null;
         target.iv_select = null;
         target.iv_get_progress = null;
         target.tv_course_name = null;
         target.rl_progress = null;
         target.exListView = null;
         target.rl_hint = null;
         target.ll_tip_hint = null;
         target.tv_progress = null;
         target.tabLayout = null;
         target.vp = null;
         // Removes each listener before dropping the view reference, so the views no longer hold
         // the listener that refers to target.
         this.backView.setOnClickListener(null);
         this.backView = null;
         this.portraitBackView.setOnClickListener(null);
         this.portraitBackView = null;
      }
   }
}

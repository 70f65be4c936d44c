/*
 * Looks up each required EduSzjyActivity view in a source view and stores it in the activity's
 * fields. It also wires the back image to onViewClicked through a debouncing listener. The
 * constructor does all the binding; unbind later clears those fields and the listener, and it may
 * run only once, since a second call finds target null and throws.
 */
package com.lanvezo.app.ui.eduactivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.material.tabs.TabLayout;
import com.lanvezo.app.view.ImgIndicatorTab;
import com.lanvezo.app.view.NoScrollViewPager;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

/**
 * Binds the EduSzjyActivity views that its @BindView fields and @OnClick methods name (ButterKnife
 * finds this class by name when the screen calls ButterKnife.bind).
 */
public class EduSzjyActivity_ViewBinding implements Unbinder {
  private EduSzjyActivity target;

  /**
   * Kept only so unbind can detach the click listener from the back view.
   */
  private View viewBack;

  @UiThread
  public EduSzjyActivity_ViewBinding(EduSzjyActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EduSzjyActivity_ViewBinding(final EduSzjyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    viewBack = view;
    // The debouncing listener drops clicks that come in quick succession, so one tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", NoScrollViewPager.class);
    target.nametext = Utils.findRequiredViewAsType(source, R.id.nametext, "field 'nametext'", TextView.class);
    target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    target.ll_no = Utils.findRequiredViewAsType(source, R.id.ll_no, "field 'll_no'", LinearLayout.class);
    target.ivBackNo = Utils.findRequiredViewAsType(source, R.id.iv_back_no, "field 'ivBackNo'", ImageView.class);
    target.imvTab = Utils.findRequiredViewAsType(source, R.id.imvTab, "field 'imvTab'", ImgIndicatorTab.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EduSzjyActivity target = this.target;
    // Clearing target first makes a second unbind fail fast instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.tab = null;
    target.vp = null;
    target.nametext = null;
    target.iv_no = null;
    target.tv_no = null;
    target.ll_no = null;
    target.ivBackNo = null;
    target.imvTab = null;

    // The listener captures the activity, so it is removed to drop that reference along with the
    // view.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}

/*
 * Binds the views of the red-bag activity to its fields and routes clicks to it, in the
 * ButterKnife binder style. The constructor looks up each view by id under a root view, stores it
 * in the matching field of the activity, and gives five of those views a debouncing click listener
 * that calls the activity's single onClick. unbind() reverses this by nulling every bound field
 * and removing the five listeners. The binder is meant to be built once and unbound once, since a
 * second unbind throws.
 */
package com.lanvezo.app.pluginhome.operation.huodong.year2019;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginhome.view.viewpager.ViewPagerCompat;

import pl.droidsonroids.gif.GifImageView;

public class OpenRedBagActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null marks the bindings as already cleared.
   */
  private OpenRedBagActivity target;

  /**
   * The clicked* fields keep their own references to the clickable views so unbind can still
   * detach their listeners after the activity's fields have been nulled.
   */
  private View clickedPlayAgin;

  private View clickedPrizeShowClose;

  private View clickedArrowLeft;

  private View clickedArrowRight;

  private View clickedNoRedBagPlay;

  @UiThread
  public OpenRedBagActivity_ViewBinding(OpenRedBagActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set; otherwise the required lookups below find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenRedBagActivity_ViewBinding(final OpenRedBagActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source, and the quoted description is used
    // in that error message.
    view = Utils.findRequiredView(source, R.id.play_agin, "field 'playAgin' and method 'onClick'");
    target.playAgin = Utils.castView(view, R.id.play_agin, "field 'playAgin'", ImageView.class);
    clickedPlayAgin = view;
    // Every one of the five click listeners forwards to the same target.onClick, so the activity
    // has to tell the clicks apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one step and fails with the field
    // name if the view is missing or of another class.
    target.viewOpenRedBag = Utils.findRequiredViewAsType(source, R.id.view_open_red_bag, "field 'viewOpenRedBag'", GifImageView.class);
    view = Utils.findRequiredView(source, R.id.view_prize_show_close, "field 'viewPrizeShowClose' and method 'onClick'");
    target.viewPrizeShowClose = Utils.castView(view, R.id.view_prize_show_close, "field 'viewPrizeShowClose'", ImageView.class);
    clickedPrizeShowClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewPrize = Utils.findRequiredViewAsType(source, R.id.view_prize, "field 'viewPrize'", ViewPagerCompat.class);
    target.layoutPrizeShowContent = Utils.findRequiredViewAsType(source, R.id.layout_prize_show_content, "field 'layoutPrizeShowContent'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.view_arrow_left, "field 'viewArrowLeft' and method 'onClick'");
    target.viewArrowLeft = Utils.castView(view, R.id.view_arrow_left, "field 'viewArrowLeft'", ImageView.class);
    clickedArrowLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_arrow_right, "field 'viewArrowRight' and method 'onClick'");
    target.viewArrowRight = Utils.castView(view, R.id.view_arrow_right, "field 'viewArrowRight'", ImageView.class);
    clickedArrowRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewGameAfterRedBagShow = Utils.findRequiredViewAsType(source, R.id.view_game_after_red_bag_show, "field 'viewGameAfterRedBagShow'", ImageView.class);
    target.viewGameAfterOpenRedBag = Utils.findRequiredViewAsType(source, R.id.view_game_after_open_red_bag, "field 'viewGameAfterOpenRedBag'", ImageView.class);
    target.layoutGameAfterShowRedBagContent = Utils.findRequiredViewAsType(source, R.id.layout_game_after_show_red_bag_content, "field 'layoutGameAfterShowRedBagContent'", FrameLayout.class);
    target.viewGameAfterWithNoRedBagBg = Utils.findRequiredViewAsType(source, R.id.view_game_after_with_no_red_bag_bg, "field 'viewGameAfterWithNoRedBagBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.view_game_after_with_no_red_bag_play, "field 'viewGameAfterWithNoRedBagPlay' and method 'onClick'");
    target.viewGameAfterWithNoRedBagPlay = Utils.castView(view, R.id.view_game_after_with_no_red_bag_play, "field 'viewGameAfterWithNoRedBagPlay'", ImageView.class);
    clickedNoRedBagPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewGameAfterWithNoRedBagPig = Utils.findRequiredViewAsType(source, R.id.view_game_after_with_no_red_bag_pig, "field 'viewGameAfterWithNoRedBagPig'", GifImageView.class);
    target.layoutGameAfterWithNoRedBag = Utils.findRequiredViewAsType(source, R.id.layout_game_after_with_no_red_bag, "field 'layoutGameAfterWithNoRedBag'", FrameLayout.class);
    target.layoutGameAfterWithRedBag = Utils.findRequiredViewAsType(source, R.id.layout_game_after_with_red_bag, "field 'layoutGameAfterWithRedBag'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenRedBagActivity target = this.target;
    // A second unbind hits this check and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a call to unbind made during the cleanup below also fails the
    // check above.
    this.target = null;

    // Nulling the fields drops the activity's references to the views so they are not kept
    // reachable through it after unbind.
    target.playAgin = null;
    target.viewOpenRedBag = null;
    target.viewPrizeShowClose = null;
    target.viewPrize = null;
    target.layoutPrizeShowContent = null;
    target.viewArrowLeft = null;
    target.viewArrowRight = null;
    target.viewGameAfterRedBagShow = null;
    target.viewGameAfterOpenRedBag = null;
    target.layoutGameAfterShowRedBagContent = null;
    target.viewGameAfterWithNoRedBagBg = null;
    target.viewGameAfterWithNoRedBagPlay = null;
    target.viewGameAfterWithNoRedBagPig = null;
    target.layoutGameAfterWithNoRedBag = null;
    target.layoutGameAfterWithRedBag = null;

    // The anonymous listeners capture target, so removing them breaks the link from these views
    // back to the activity.
    clickedPlayAgin.setOnClickListener(null);
    clickedPlayAgin = null;
    clickedPrizeShowClose.setOnClickListener(null);
    clickedPrizeShowClose = null;
    clickedArrowLeft.setOnClickListener(null);
    clickedArrowLeft = null;
    clickedArrowRight.setOnClickListener(null);
    clickedArrowRight = null;
    clickedNoRedBagPlay.setOnClickListener(null);
    clickedNoRedBagPlay = null;
  }
}

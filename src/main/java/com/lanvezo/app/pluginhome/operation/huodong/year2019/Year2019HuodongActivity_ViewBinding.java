/*
 * Connects the activity's annotated view fields to views found by id in a root view, which
 * defaults to the window's decor view. Clicks on the bag view go to the activity's onClick through
 * a debouncing listener. Each lookup throws, naming the field, if the id is missing or the view
 * has the wrong type. unbind nulls every bound field and detaches the click listener; a second
 * call throws IllegalStateException because target is already cleared.
 */
package com.lanvezo.app.pluginhome.operation.huodong.year2019;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

import pl.droidsonroids.gif.GifImageView;

public class Year2019HuodongActivity_ViewBinding implements Unbinder {
  private Year2019HuodongActivity target;

  /**
   * Kept so unbind can remove the click listener from the bag view after the activity's field is
   * cleared.
   */
  private View view2131231847;

  @UiThread
  public Year2019HuodongActivity_ViewBinding(Year2019HuodongActivity target) {
    // Lookups search the decor view, so setContentView must run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Year2019HuodongActivity_ViewBinding(final Year2019HuodongActivity target, View source) {
    this.target = target;

    View view;
    target.viewGameBeginBeforeIntroduce = Utils.findRequiredViewAsType(source, R.id.view_game_begin_before_introduce, "field 'viewGameBeginBeforeIntroduce'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.view_game_begin_before_bag, "field 'viewGameBeginBeforeBag' and method 'onClick'");
    target.viewGameBeginBeforeBag = Utils.castView(view, R.id.view_game_begin_before_bag, "field 'viewGameBeginBeforeBag'", ImageView.class);
    view2131231847 = view;
    // The debouncing wrapper ignores further clicks until the re-enable it posts to the main
    // thread runs, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.viewGameBeginBeforePig = Utils.findRequiredViewAsType(source, R.id.view_game_begin_before_pig, "field 'viewGameBeginBeforePig'", GifImageView.class);
    target.viewGameBeginBeforeHandClick = Utils.findRequiredViewAsType(source, R.id.view_game_begin_before_hand_click, "field 'viewGameBeginBeforeHandClick'", GifImageView.class);
    target.viewGameCountBoard = Utils.findRequiredViewAsType(source, R.id.view_game_count_board, "field 'viewGameCountBoard'", ImageView.class);
    target.viewDownTimeTwentySeconds = Utils.findRequiredViewAsType(source, R.id.view_down_time_twenty_seconds, "field 'viewDownTimeTwentySeconds'", TextView.class);
    target.viewRedBagNum = Utils.findRequiredViewAsType(source, R.id.view_red_bag_num, "field 'viewRedBagNum'", ImageView.class);
    target.viewGroupCountBoardContent = Utils.findRequiredViewAsType(source, R.id.view_group_count_board_content, "field 'viewGroupCountBoardContent'", FrameLayout.class);
    target.viewGameCoinFly = Utils.findRequiredViewAsType(source, R.id.view_game_coin_fly, "field 'viewGameCoinFly'", GifImageView.class);
    target.layoutGameBeginBefore = Utils.findRequiredViewAsType(source, R.id.layout_game_begin_before, "field 'layoutGameBeginBefore'", FrameLayout.class);
    target.layoutCoinParent = Utils.findRequiredViewAsType(source, R.id.layout_coin_parent, "field 'layoutCoinParent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Year2019HuodongActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated call fails the null check above.
    this.target = null;

    target.viewGameBeginBeforeIntroduce = null;
    target.viewGameBeginBeforeBag = null;
    target.viewGameBeginBeforePig = null;
    target.viewGameBeginBeforeHandClick = null;
    target.viewGameCountBoard = null;
    target.viewDownTimeTwentySeconds = null;
    target.viewRedBagNum = null;
    target.viewGroupCountBoardContent = null;
    target.viewGameCoinFly = null;
    target.layoutGameBeginBefore = null;
    target.layoutCoinParent = null;

    view2131231847.setOnClickListener(null);
    view2131231847 = null;
  }
}

/*
 * Connects the guide activity's fields to the views in its layout and routes taps on the close,
 * start-game and rules views to the activity's onClick. The one-argument constructor searches the
 * window's decor view, and each lookup throws if the view is missing or of another type, naming
 * the field in the message. The three clickable views are kept so that unbind can detach their
 * listeners. unbind then nulls every field and may run only once.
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

import pl.droidsonroids.gif.GifImageView;

public class Year2019HuodongGuideActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private Year2019HuodongGuideActivity target;

  /**
   * Held only so the close view's click listener can be removed on unbind; the next two fields do
   * the same for the start and rules views.
   */
  private View view2131231857;

  private View view2131231834;

  private View view2131231853;

  @UiThread
  public Year2019HuodongGuideActivity_ViewBinding(Year2019HuodongGuideActivity target) {
    // Uses the whole window's decor view as the search root, so setContentView must already have
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Year2019HuodongGuideActivity_ViewBinding(final Year2019HuodongGuideActivity target,
      View source) {
    this.target = target;

    View view;
    target.viewGameIntroduce = Utils.findRequiredViewAsType(source, R.id.view_game_introduce, "field 'viewGameIntroduce'", GifImageView.class);
    view = Utils.findRequiredView(source, R.id.view_huodong_close, "field 'viewHuodongClose' and method 'onClick'");
    target.viewHuodongClose = Utils.castView(view, R.id.view_huodong_close, "field 'viewHuodongClose'", ImageView.class);
    view2131231857 = view;
    // DebouncingOnClickListener ignores repeated taps in quick succession before passing a tap on,
    // on top of the one-second check in the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.viewPig = Utils.findRequiredViewAsType(source, R.id.view_pig, "field 'viewPig'", GifImageView.class);
    view = Utils.findRequiredView(source, R.id.view_begin_game, "field 'viewBeginGame' and method 'onClick'");
    target.viewBeginGame = Utils.castView(view, R.id.view_begin_game, "field 'viewBeginGame'", GifImageView.class);
    view2131231834 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_game_desc, "field 'viewGameDesc' and method 'onClick'");
    target.viewGameDesc = Utils.castView(view, R.id.view_game_desc, "field 'viewGameDesc'", GifImageView.class);
    view2131231853 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.layoutLogin = Utils.findRequiredViewAsType(source, R.id.layout_login, "field 'layoutLogin'", FrameLayout.class);
    target.viewNotLoginIntroduce = Utils.findRequiredViewAsType(source, R.id.view_not_login_introduce, "field 'viewNotLoginIntroduce'", ImageView.class);
    target.viewNotLoginToLogin = Utils.findRequiredViewAsType(source, R.id.view_not_login_to_login, "field 'viewNotLoginToLogin'", ImageView.class);
    target.viewPigNotLoginDengtui = Utils.findRequiredViewAsType(source, R.id.view_pig_not_login_dengtui, "field 'viewPigNotLoginDengtui'", GifImageView.class);
    target.layoutNotLogin = Utils.findRequiredViewAsType(source, R.id.layout_not_login, "field 'layoutNotLogin'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Year2019HuodongGuideActivity target = this.target;
    // A second call fails at once instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewGameIntroduce = null;
    target.viewHuodongClose = null;
    target.viewPig = null;
    target.viewBeginGame = null;
    target.viewGameDesc = null;
    target.layoutLogin = null;
    target.viewNotLoginIntroduce = null;
    target.viewNotLoginToLogin = null;
    target.viewPigNotLoginDengtui = null;
    target.layoutNotLogin = null;

    // Detaches the forwarding listeners so the views no longer reach the activity through them.
    view2131231857.setOnClickListener(null);
    view2131231857 = null;
    view2131231834.setOnClickListener(null);
    view2131231834 = null;
    view2131231853.setOnClickListener(null);
    view2131231853 = null;
  }
}

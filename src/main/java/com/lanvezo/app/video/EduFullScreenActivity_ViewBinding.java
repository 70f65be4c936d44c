/*
 * Binds the player view of an EduFullScreenActivity into moviPlayerControl and clears it on
 * unbind. A missing or mistyped view id makes the lookup throw, and a second unbind throws
 * IllegalStateException.
 */
package com.lanvezo.app.video;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvezo.app.R;
import com.jalletia.movi.videocontrol.EduIjkVideoPlayControl;

public class EduFullScreenActivity_ViewBinding implements Unbinder {
  public EduFullScreenActivity target;

  @UiThread
  public EduFullScreenActivity_ViewBinding(EduFullScreenActivity target) {
    // Searches the whole decor view, so setContentView must already have run, as onCreate does
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EduFullScreenActivity_ViewBinding(EduFullScreenActivity target, View source) {
    this.target = target;

    target.moviPlayerControl = Utils.findRequiredViewAsType(source, R.id.moviPlayerControl, "field 'moviPlayerControl'", EduIjkVideoPlayControl.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EduFullScreenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moviPlayerControl = null;
  }
}

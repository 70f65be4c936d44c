/*
 * Connects the fragment's six annotated view fields to views in the inflated layout, then releases
 * them on unbind so the fragment holds no views afterwards.
 */
package com.lanvezo.app.ui.fragment.livefragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

public class LivebroadcastFragment_ViewBinding implements Unbinder {
  public LivebroadcastFragment target;

  /**
   * Each lookup uses findRequiredViewAsType, so a missing or wrongly typed view fails during
   * construction; the target is kept so unbind can clear it.
   */
  @UiThread
  public LivebroadcastFragment_ViewBinding(LivebroadcastFragment target, View source) {
    this.target = target;

    target.rv_Program_title = Utils.findRequiredViewAsType(source, R.id.rv_Program_title, "field 'rv_Program_title'", RecyclerView.class);
    target.rv_Program_content = Utils.findRequiredViewAsType(source, R.id.rv_Program_content, "field 'rv_Program_content'", RecyclerView.class);
    target.ll_program_no = Utils.findRequiredViewAsType(source, R.id.ll_program_no, "field 'll_program_no'", LinearLayout.class);
    target.iv_program_no = Utils.findRequiredViewAsType(source, R.id.iv_program_no, "field 'iv_program_no'", ImageView.class);
    target.tv_program_no = Utils.findRequiredViewAsType(source, R.id.tv_program_no, "field 'tv_program_no'", TextView.class);
    target.iv_program_back_no = Utils.findRequiredViewAsType(source, R.id.iv_program_back_no, "field 'iv_program_back_no'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LivebroadcastFragment target = this.target;
    // unbind may run only once: the target reference is cleared first, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's null checks on its views in late network callbacks rely on these fields being
    // nulled here.
    target.rv_Program_title = null;
    target.rv_Program_content = null;
    target.ll_program_no = null;
    target.iv_program_no = null;
    target.tv_program_no = null;
    target.iv_program_back_no = null;
  }
}

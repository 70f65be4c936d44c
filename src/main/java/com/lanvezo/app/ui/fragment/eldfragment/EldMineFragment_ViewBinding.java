/*
 * Connects EldMineFragment to its inflated layout: the constructor looks up each R.id in the
 * source view and writes the match into the fragment's public field of the same name.
 * findRequiredViewAsType fails with an exception naming the field when a view is missing or of the
 * wrong type, so a layout without one of these ids fails at bind time rather than on first use.
 * unbind reverses the constructor by setting every one of those fields back to null, which is why
 * the fragment checks views for null in callbacks that may arrive later. A binding can be unbound
 * only once.
 */
package com.lanvezo.app.ui.fragment.eldfragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

public class EldMineFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment whose fields are filled; unbind sets it to null, and that null is what
   * marks the binding as already cleared.
   */
  public EldMineFragment target;

  /**
   * Must run on the UI thread; every lookup runs in sequence, so the first missing or mistyped
   * view stops the binding and leaves the later fields unset.
   */
  @UiThread
  public EldMineFragment_ViewBinding(EldMineFragment target, View source) {
    this.target = target;

    target.iv_ka = Utils.findRequiredViewAsType(source, R.id.iv_ka, "field 'iv_ka'", ImageView.class);
    target.ll_one = Utils.findRequiredViewAsType(source, R.id.ll_one, "field 'll_one'", LinearLayout.class);
    target.ll_two = Utils.findRequiredViewAsType(source, R.id.ll_two, "field 'll_two'", LinearLayout.class);
    target.ll_grade = Utils.findRequiredViewAsType(source, R.id.ll_grade, "field 'll_grade'", LinearLayout.class);
    target.ll_mcu = Utils.findRequiredViewAsType(source, R.id.ll_mcu, "field 'll_mcu'", LinearLayout.class);
    target.ll_play = Utils.findRequiredViewAsType(source, R.id.ll_play, "field 'll_play'", LinearLayout.class);
    target.ll_answer = Utils.findRequiredViewAsType(source, R.id.ll_answer, "field 'll_answer'", LinearLayout.class);
    target.ll_please = Utils.findRequiredViewAsType(source, R.id.ll_please, "field 'll_please'", LinearLayout.class);
    target.ll_set = Utils.findRequiredViewAsType(source, R.id.ll_set, "field 'll_set'", LinearLayout.class);
    target.ll_notify = Utils.findRequiredViewAsType(source, R.id.ll_notify, "field 'll_notify'", LinearLayout.class);
    target.iv_mcu = Utils.findRequiredViewAsType(source, R.id.iv_mcu, "field 'iv_mcu'", ImageView.class);
    target.tv_mcu = Utils.findRequiredViewAsType(source, R.id.tv_mcu, "field 'tv_mcu'", TextView.class);
    target.iv_next_mcu = Utils.findRequiredViewAsType(source, R.id.iv_next_mcu, "field 'iv_next_mcu'", ImageView.class);
    target.iv_play = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'iv_play'", ImageView.class);
    target.tv_play = Utils.findRequiredViewAsType(source, R.id.tv_play, "field 'tv_play'", TextView.class);
    target.iv_next_play = Utils.findRequiredViewAsType(source, R.id.iv_next_play, "field 'iv_next_play'", ImageView.class);
    target.iv_set = Utils.findRequiredViewAsType(source, R.id.iv_set, "field 'iv_set'", ImageView.class);
    target.tv_set = Utils.findRequiredViewAsType(source, R.id.tv_set, "field 'tv_set'", TextView.class);
    target.iv_next_set = Utils.findRequiredViewAsType(source, R.id.iv_next_set, "field 'iv_next_set'", ImageView.class);
    target.ll_no = Utils.findRequiredViewAsType(source, R.id.ll_no, "field 'll_no'", LinearLayout.class);
    target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    target.tv_vip_day = Utils.findRequiredViewAsType(source, R.id.tv_vip_day, "field 'tv_vip_day'", TextView.class);
    target.linjuan = Utils.findRequiredViewAsType(source, R.id.linjuan, "field 'linjuan'", LinearLayout.class);
    target.juantext = Utils.findRequiredViewAsType(source, R.id.juantext, "field 'juantext'", TextView.class);
    target.juanclose = Utils.findRequiredViewAsType(source, R.id.juanclose, "field 'juanclose'", ImageView.class);
    // v_split is declared as a plain View in the fragment, so it is found without a type check or
    // cast.
    target.v_split = Utils.findRequiredView(source, R.id.v_split, "field 'v_split'");
    target.ll_shopping = Utils.findRequiredViewAsType(source, R.id.ll_shopping, "field 'll_shopping'", LinearLayout.class);
    target.tv_shopping = Utils.findRequiredViewAsType(source, R.id.tv_shopping, "field 'tv_shopping'", TextView.class);
    target.ll_feedback = Utils.findRequiredViewAsType(source, R.id.ll_feedback, "field 'll_feedback'", LinearLayout.class);
    target.iv_feedback = Utils.findRequiredViewAsType(source, R.id.iv_feedback, "field 'iv_feedback'", ImageView.class);
    target.tv_feedback = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'tv_feedback'", TextView.class);
    target.ll_member = Utils.findRequiredViewAsType(source, R.id.ll_member, "field 'll_member'", LinearLayout.class);
    target.tv_member = Utils.findRequiredViewAsType(source, R.id.tv_member, "field 'tv_member'", TextView.class);
    target.ll_interests = Utils.findRequiredViewAsType(source, R.id.ll_interests, "field 'll_interests'", LinearLayout.class);
    target.tv_interests = Utils.findRequiredViewAsType(source, R.id.tv_interests, "field 'tv_interests'", TextView.class);
    target.iv_userimage = Utils.findRequiredViewAsType(source, R.id.iv_userimage, "field 'iv_userimage'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
  }

  /**
   * Subclasses that override this must call it, since this is where the fragment's view fields are
   * released.
   */
  @Override
  @CallSuper
  public void unbind() {
    EldMineFragment target = this.target;
    // A second unbind finds target already null and throws here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so even if clearing were interrupted
    // the binding would still count as unbound.
    this.target = null;

    // Clears the same fields the constructor assigned, in the same order, so the fragment holds no
    // view from the torn-down layout.
    target.iv_ka = null;
    target.ll_one = null;
    target.ll_two = null;
    target.ll_grade = null;
    target.ll_mcu = null;
    target.ll_play = null;
    target.ll_answer = null;
    target.ll_please = null;
    target.ll_set = null;
    target.ll_notify = null;
    target.iv_mcu = null;
    target.tv_mcu = null;
    target.iv_next_mcu = null;
    target.iv_play = null;
    target.tv_play = null;
    target.iv_next_play = null;
    target.iv_set = null;
    target.tv_set = null;
    target.iv_next_set = null;
    target.ll_no = null;
    target.iv_no = null;
    target.tv_no = null;
    target.tv_vip_day = null;
    target.linjuan = null;
    target.juantext = null;
    target.juanclose = null;
    target.v_split = null;
    target.ll_shopping = null;
    target.tv_shopping = null;
    target.ll_feedback = null;
    target.iv_feedback = null;
    target.tv_feedback = null;
    target.ll_member = null;
    target.tv_member = null;
    target.ll_interests = null;
    target.tv_interests = null;
    target.iv_userimage = null;
    target.tv_name = null;
  }
}

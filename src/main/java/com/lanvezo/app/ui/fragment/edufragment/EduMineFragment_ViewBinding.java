/*
 * Looks up every view that EduMineFragment uses from its layout and stores each one straight into
 * the fragment's public fields, then sets those fields back to null on unbind. The constructor has
 * to run on the UI thread once the fragment's view exists. unbind is meant to run once, when that
 * view goes away, and a second call fails. The only state the binding keeps is the fragment
 * reference, which also records whether the views are still bound.
 */
package com.lanvezo.app.ui.fragment.edufragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

public class EduMineFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind sets it to null, so a null here means the fields
     * have already been cleared.
     */
    public EduMineFragment target;

    /**
     * source is the view that every id below is searched under, so each of these ids must exist
     * inside it or construction fails.
     */
    @UiThread
    public EduMineFragment_ViewBinding(EduMineFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType finds the view by id and casts it to the given class. It throws
        // if the id is missing or the type does not match, and the quoted field text appears in
        // that error, so a layout change that drops or retypes any view fails here instead of
        // leaving a null field.
        target.tvContinueDays = Utils.findRequiredViewAsType(source, R.id.tv_continueDays, "field 'tvContinueDays'", TextView.class);
        target.tvTotalClassHours = Utils.findRequiredViewAsType(source, R.id.tv_totalClassHours, "field 'tvTotalClassHours'", TextView.class);
        target.tvTotalHours = Utils.findRequiredViewAsType(source, R.id.tv_totalHours, "field 'tvTotalHours'", TextView.class);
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
        target.tv_vip_content = Utils.findRequiredViewAsType(source, R.id.tv_vip_content, "field 'tv_vip_content'", TextView.class);
        target.tv_vip_main_name = Utils.findRequiredViewAsType(source, R.id.tv_vip_main_name, "field 'tv_vip_main_name'", TextView.class);
        // This is one of three RecyclerView fields bound in this constructor. They are bound only
        // as views, and this class sets no adapter or layout manager on them.
        target.rv_play_history = Utils.findRequiredViewAsType(source, R.id.rv_play_history, "field 'rv_play_history'", RecyclerView.class);
        target.rl_vip = Utils.findRequiredViewAsType(source, R.id.rl_vip, "field 'rl_vip'", RelativeLayout.class);
        target.ll_more_history = Utils.findRequiredViewAsType(source, R.id.ll_more_history, "field 'll_more_history'", LinearLayout.class);
        target.rv_function = Utils.findRequiredViewAsType(source, R.id.rv_function, "field 'rv_function'", RecyclerView.class);
        target.btn_enter_vip = Utils.findRequiredViewAsType(source, R.id.btn_enter_vip, "field 'btn_enter_vip'", Button.class);
        target.ll_play_history = Utils.findRequiredViewAsType(source, R.id.ll_play_history, "field 'll_play_history'", LinearLayout.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.ll_play_collect = Utils.findRequiredViewAsType(source, R.id.ll_play_collect, "field 'll_play_collect'", LinearLayout.class);
        target.rv_play_collect = Utils.findRequiredViewAsType(source, R.id.rv_play_collect, "field 'rv_play_collect'", RecyclerView.class);
        target.ll_more_collect = Utils.findRequiredViewAsType(source, R.id.ll_more_collect, "field 'll_more_collect'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The reference is read into a local first so the check and the clearing below work on the
        // same fragment while the field itself is nulled.
        EduMineFragment target = this.target;
        // A second unbind on the same binding throws here instead of quietly clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the reference before the fields are cleared means this binding no longer holds
        // the fragment, and any later unbind is rejected by the check above.
        this.target = null;

        // Every field set in the constructor is nulled here so the fragment no longer holds the
        // old views. This list must stay in step with the constructor, or a newly bound field
        // would keep its view after unbind.
        target.tvContinueDays = null;
        target.tvTotalClassHours = null;
        target.tvTotalHours = null;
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
        target.tv_vip_content = null;
        target.tv_vip_main_name = null;
        target.rv_play_history = null;
        target.rl_vip = null;
        target.ll_more_history = null;
        target.rv_function = null;
        target.btn_enter_vip = null;
        target.ll_play_history = null;
        target.back = null;
        target.ll_play_collect = null;
        target.rv_play_collect = null;
        target.ll_more_collect = null;
    }
}

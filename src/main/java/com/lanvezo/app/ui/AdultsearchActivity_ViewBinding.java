/*
 * Binds the views of AdultsearchActivity's layout to its fields, routes clicks on two of them to
 * the activity's onViewClick, and undoes both in unbind. The two-argument constructor looks up
 * each view by id under a root view using Butter Knife's Utils and assigns it directly into the
 * activity's fields. The one-argument constructor uses the window's decor view as that root. The
 * ll_no and tv_more views are also kept in this object's own fields, so unbind can detach their
 * listeners after it has nulled the activity's fields. A binding can be unbound once; a second
 * call throws.
 */
package com.lanvezo.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;
import com.cy.cyflowlayoutlibrary.FlowLayout;
import com.github.fastshape.MyEditText;
import com.github.fastshape.MyLinearLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class AdultsearchActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields this binding fills. unbind sets it to null, and that null is how a
     * second unbind call is detected.
     */
    public AdultsearchActivity target;
    /**
     * The tv_more view, held as a plain View so unbind can still remove its click listener after
     * the activity's typed field has been nulled.
     */
    public View viewTvMore;
    public View viewLlNo;

    @UiThread
    public AdultsearchActivity_ViewBinding(AdultsearchActivity adultsearchActivity) {
        // Every lookup below searches the decor view, so the activity's layout must already be in
        // its window or the first required lookup fails.
        this(adultsearchActivity, adultsearchActivity.getWindow().getDecorView());
    }

    @UiThread
    public AdultsearchActivity_ViewBinding(final AdultsearchActivity adultsearchActivity, View view) {
        // The target is stored before any lookup, so unbind later knows which activity's fields to
        // clear.
        this.target = adultsearchActivity;
        // findRequiredViewAsType throws IllegalStateException when the id is absent or the view
        // has another type. The quoted description names the field in that error.
        adultsearchActivity.lv_search = Utils.findRequiredViewAsType(view, R.id.lv_search, "field 'lv_search'", ListView.class);
        adultsearchActivity.edit_search = Utils.findRequiredViewAsType(view, R.id.edit_search, "field 'edit_search'", MyEditText.class);
        adultsearchActivity.ll_his_search = Utils.findRequiredViewAsType(view, R.id.ll_his_search, "field 'll_his_search'", LinearLayout.class);
        adultsearchActivity.fl = Utils.findRequiredViewAsType(view, R.id.fl, "field 'fl'", FlowLayout.class);
        adultsearchActivity.ll_clear_history = Utils.findRequiredViewAsType(view, R.id.ll_clear_history, "field 'll_clear_history'", LinearLayout.class);
        adultsearchActivity.rv_hot = Utils.findRequiredViewAsType(view, R.id.rv_hot, "field 'rv_hot'", RecyclerView.class);
        adultsearchActivity.rv_like = Utils.findRequiredViewAsType(view, R.id.rv_like, "field 'rv_like'", RecyclerView.class);
        adultsearchActivity.nsv = Utils.findRequiredViewAsType(view, R.id.nsv, "field 'nsv'", NestedScrollView.class);
        adultsearchActivity.ll_f = Utils.findRequiredViewAsType(view, R.id.ll_f, "field 'll_f'", LinearLayout.class);
        // ll_no is looked up once as a plain View, then cast for the field, and the same View
        // object receives the listener. The description names both the field and the method, so an
        // error covers both uses.
        View findRequiredView = Utils.findRequiredView(view, R.id.ll_no, "field 'll_no' and method 'onViewClick'");
        adultsearchActivity.ll_no = Utils.castView(findRequiredView, R.id.ll_no, "field 'll_no'", LinearLayout.class);
        this.viewLlNo = findRequiredView;
        // Butter Knife's debouncing listener ignores a repeat click that arrives before the
        // previous click has been handled.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                // ll_no and tv_more both call the same method with the clicked view, so the
                // activity tells them apart by that view's id.
                adultsearchActivity.onViewClick(view2);
            }
        });
        adultsearchActivity.iv_no = Utils.findRequiredViewAsType(view, R.id.iv_no, "field 'iv_no'", ImageView.class);
        adultsearchActivity.tv_no = Utils.findRequiredViewAsType(view, R.id.tv_no, "field 'tv_no'", TextView.class);
        adultsearchActivity.lin_content = Utils.findRequiredViewAsType(view, R.id.lin_content, "field 'lin_content'", LinearLayout.class);
        adultsearchActivity.lin_short = Utils.findRequiredViewAsType(view, R.id.lin_short, "field 'lin_short'", LinearLayout.class);
        adultsearchActivity.tv_contentname = Utils.findRequiredViewAsType(view, R.id.tv_contentname, "field 'tv_contentname'", TextView.class);
        adultsearchActivity.rv_content = Utils.findRequiredViewAsType(view, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
        adultsearchActivity.tv_shortname = Utils.findRequiredViewAsType(view, R.id.tv_shortname, "field 'tv_shortname'", TextView.class);
        adultsearchActivity.rv_short = Utils.findRequiredViewAsType(view, R.id.rv_short, "field 'rv_short'", RecyclerView.class);
        // tv_more follows the same pattern as ll_no: one lookup serves the field, the kept
        // reference and the listener.
        View findRequiredView2 = Utils.findRequiredView(view, R.id.tv_more, "field 'tv_more' and method 'onViewClick'");
        adultsearchActivity.tv_more = Utils.castView(findRequiredView2, R.id.tv_more, "field 'tv_more'", TextView.class);
        this.viewTvMore = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                adultsearchActivity.onViewClick(view2);
            }
        });
        // Two separate refresh layouts are bound, each from its own id, so they can be driven
        // independently.
        adultsearchActivity.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
        adultsearchActivity.refreshLayoutmore = Utils.findRequiredViewAsType(view, R.id.refreshLayoutmore, "field 'refreshLayoutmore'", RefreshLayout.class);
        adultsearchActivity.lin_more = Utils.findRequiredViewAsType(view, R.id.lin_more, "field 'lin_more'", LinearLayout.class);
        adultsearchActivity.rv_more = Utils.findRequiredViewAsType(view, R.id.rv_more, "field 'rv_more'", RecyclerView.class);
        adultsearchActivity.lin_top = Utils.findRequiredViewAsType(view, R.id.lin_top, "field 'lin_top'", LinearLayout.class);
        adultsearchActivity.tv_like = Utils.findRequiredViewAsType(view, R.id.tv_like, "field 'tv_like'", TextView.class);
        adultsearchActivity.rv_title = Utils.findRequiredViewAsType(view, R.id.rv_title, "field 'rv_title'", RecyclerView.class);
        adultsearchActivity.viewPager = Utils.findRequiredViewAsType(view, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        adultsearchActivity.lin_newtop = Utils.findRequiredViewAsType(view, R.id.lin_newtop, "field 'lin_newtop'", LinearLayout.class);
        adultsearchActivity.lin_search = Utils.findRequiredViewAsType(view, R.id.lin_search, "field 'lin_search'", MyLinearLayout.class);
        adultsearchActivity.iv_top = Utils.findRequiredViewAsType(view, R.id.iv_top, "field 'iv_top'", ImageView.class);
        adultsearchActivity.iv_top_result = Utils.findRequiredViewAsType(view, R.id.iv_top_result, "field 'iv_top_result'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads the target into a local so the null check and the field clearing use the same
        // reference.
        AdultsearchActivity adultsearchActivity = this.target;
        if (adultsearchActivity == null) {
            // Reached on a second unbind, because the first call set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so any later call fails at the check above instead of nulling
        // fields again.
        this.target = null;
        // Nulling each bound field stops the activity from reaching the view hierarchy through
        // these references after unbind.
        adultsearchActivity.lv_search = null;
        adultsearchActivity.edit_search = null;
        adultsearchActivity.ll_his_search = null;
        adultsearchActivity.fl = null;
        adultsearchActivity.ll_clear_history = null;
        adultsearchActivity.rv_hot = null;
        adultsearchActivity.rv_like = null;
        adultsearchActivity.nsv = null;
        adultsearchActivity.ll_f = null;
        adultsearchActivity.ll_no = null;
        adultsearchActivity.iv_no = null;
        adultsearchActivity.tv_no = null;
        adultsearchActivity.lin_content = null;
        adultsearchActivity.lin_short = null;
        adultsearchActivity.tv_contentname = null;
        adultsearchActivity.rv_content = null;
        adultsearchActivity.tv_shortname = null;
        adultsearchActivity.rv_short = null;
        adultsearchActivity.tv_more = null;
        adultsearchActivity.refreshLayout = null;
        adultsearchActivity.refreshLayoutmore = null;
        adultsearchActivity.lin_more = null;
        adultsearchActivity.rv_more = null;
        adultsearchActivity.lin_top = null;
        adultsearchActivity.tv_like = null;
        adultsearchActivity.rv_title = null;
        adultsearchActivity.viewPager = null;
        adultsearchActivity.lin_newtop = null;
        adultsearchActivity.lin_search = null;
        adultsearchActivity.iv_top = null;
        adultsearchActivity.iv_top_result = null;
        // The listeners are detached through the kept references, because the matching activity
        // fields were already nulled above.
        this.viewLlNo.setOnClickListener(null);
        this.viewLlNo = null;
        this.viewTvMore.setOnClickListener(null);
        this.viewTvMore = null;
    }
}

/*
 * Binds TiktokFocusFragment's layout views into its public fields and routes clicks on tv_more and
 * ll_no to its onViewClick. The constructor looks up each view by id and fails if it is missing or
 * of the wrong type. The two clickable views are also kept in this binder's own fields, so unbind
 * can detach their listeners after it has nulled the fragment's fields. A second unbind throws
 * IllegalStateException.
 */
package com.lanvezo.app.ui.fragment.adultfragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

public class TiktokFocusFragment_ViewBinding implements Unbinder {
    public TiktokFocusFragment target;
    /**
     * Kept here, not read from the fragment, because unbind nulls the fragment's fields before it
     * removes these click listeners.
     */
    public View tvMoreView;
    public View llNoView;

    @UiThread
    public TiktokFocusFragment_ViewBinding(final TiktokFocusFragment tiktokFocusFragment, View view) {
        this.target = tiktokFocusFragment;
        tiktokFocusFragment.ll_tiktok_content = (RelativeLayout) Utils.findRequiredViewAsType(view, R.id.ll_tiktok_content, "field 'll_tiktok_content'", RelativeLayout.class);
        tiktokFocusFragment.rl_more = (RelativeLayout) Utils.findRequiredViewAsType(view, R.id.rl_more, "field 'rl_more'", RelativeLayout.class);
        tiktokFocusFragment.recycle_more = (RecyclerView) Utils.findRequiredViewAsType(view, R.id.recycle_more, "field 'recycle_more'", RecyclerView.class);
        // Looked up first as a plain View, then cast, so the same instance can be both stored in
        // the field and given the click listener.
        View viewFindRequiredView = Utils.findRequiredView(view, R.id.tv_more, "field 'tv_more' and method 'onViewClick'");
        tiktokFocusFragment.tv_more = (TextView) Utils.castView(viewFindRequiredView, R.id.tv_more, "field 'tv_more'", TextView.class);
        this.tvMoreView = viewFindRequiredView;
        // DebouncingOnClickListener lets a click through only after the previous one has been
        // cleared, so a quick double tap calls onViewClick once.
        viewFindRequiredView.setOnClickListener(new DebouncingOnClickListener() { // from class: com.lanvezo.app.ui.fragment.adultfragment.TiktokFocusFragment_ViewBinding.1
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                // Both listeners forward the clicked view itself, so onViewClick can tell them
                // apart by id.
                tiktokFocusFragment.onViewClick(view2);
            }
        });
        tiktokFocusFragment.ll_concern_content = (LinearLayout) Utils.findRequiredViewAsType(view, R.id.ll_concern_content, "field 'll_concern_content'", LinearLayout.class);
        tiktokFocusFragment.ll_concern = (LinearLayout) Utils.findRequiredViewAsType(view, R.id.ll_concern, "field 'll_concern'", LinearLayout.class);
        tiktokFocusFragment.rl_tiktok = (RelativeLayout) Utils.findRequiredViewAsType(view, R.id.rl_tiktok, "field 'rl_tiktok'", RelativeLayout.class);
        // The error text names both the field and the method, because the lookup serves both
        // bindings.
        View viewFindRequiredView2 = Utils.findRequiredView(view, R.id.ll_no, "field 'll_no' and method 'onViewClick'");
        tiktokFocusFragment.ll_no = (LinearLayout) Utils.castView(viewFindRequiredView2, R.id.ll_no, "field 'll_no'", LinearLayout.class);
        this.llNoView = viewFindRequiredView2;
        viewFindRequiredView2.setOnClickListener(new DebouncingOnClickListener() { // from class: com.lanvezo.app.ui.fragment.adultfragment.TiktokFocusFragment_ViewBinding.2
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                tiktokFocusFragment.onViewClick(view2);
            }
        });
        tiktokFocusFragment.iv_no = (ImageView) Utils.findRequiredViewAsType(view, R.id.iv_no, "field 'iv_no'", ImageView.class);
        tiktokFocusFragment.tv_no = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_no, "field 'tv_no'", TextView.class);
        // view_more_margin and view_scroll are plain Views, so they are found without a type cast.
        tiktokFocusFragment.view_more_margin = Utils.findRequiredView(view, R.id.view_more_margin, "field 'view_more_margin'");
        tiktokFocusFragment.view_scroll = Utils.findRequiredView(view, R.id.view_scroll, "field 'view_scroll'");
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        TiktokFocusFragment tiktokFocusFragment = this.target;
        if (tiktokFocusFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        tiktokFocusFragment.ll_tiktok_content = null;
        tiktokFocusFragment.rl_more = null;
        tiktokFocusFragment.recycle_more = null;
        tiktokFocusFragment.tv_more = null;
        tiktokFocusFragment.ll_concern_content = null;
        tiktokFocusFragment.ll_concern = null;
        tiktokFocusFragment.rl_tiktok = null;
        tiktokFocusFragment.ll_no = null;
        tiktokFocusFragment.iv_no = null;
        tiktokFocusFragment.tv_no = null;
        tiktokFocusFragment.view_more_margin = null;
        tiktokFocusFragment.view_scroll = null;
        // Clearing the listeners drops their references to the fragment, which they captured as a
        // final parameter, along with the fragment's views.
        this.tvMoreView.setOnClickListener(null);
        this.tvMoreView = null;
        this.llNoView.setOnClickListener(null);
        this.llNoView = null;
    }
}

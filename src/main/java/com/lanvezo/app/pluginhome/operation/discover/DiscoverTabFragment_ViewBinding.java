/*
 * Binds the fragment's view fields to the views of its layout by id and forwards clicks on
 * search_parent and image_right to the fragment's onClick; unbind releases all of it. The
 * constructor must run with the inflated root as source before the fragment touches any bound
 * field. unbind may run only once, because a second call throws.
 */
package com.lanvezo.app.pluginhome.operation.discover;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginhome.view.TabTitleView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class DiscoverTabFragment_ViewBinding implements Unbinder
{
    /**
     * Held until unbind, which uses it to reach the fields it clears.
     */
    private DiscoverTabFragment target;
    /**
     * view2131231120 and view2131231520 keep the two clickable views, so unbind can remove their
     * listeners after the fragment fields are nulled.
     */
    private View       view2131231120;
    private View       view2131231520;
    @UiThread
    public DiscoverTabFragment_ViewBinding(final DiscoverTabFragment target, final View source) {
        this.target = target;

        View view;
        // Each required lookup fails when the id is absent or the view has another type, and the
        // quoted description names the field in the error.
        target.imageLeft = Utils.findRequiredViewAsType(source, R.id.image_left, "field 'imageLeft'",
                ImageView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout,
                "field 'refreshLayout'",
                TwinklingRefreshLayout.class);
        target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'",
                ImageView.class);
        target.searchText = Utils.findRequiredViewAsType(source, R.id.search_text,
                "field 'searchText'",
                TextView.class);
        // Views that also carry a click method are looked up untyped first, so the same reference
        // can be cast into the field and kept for the listener.
        view = Utils.findRequiredView(source, R.id.search_parent,
                "field 'searchParent' and method 'onClick'");
        target.searchParent = Utils.castView(view, R.id.search_parent, "field 'searchParent'",
                FrameLayout.class);
        view2131231520 = view;
        // DebouncingOnClickListener collapses rapid repeated clicks into one call.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(final View clicked) {
                // Passes the clicked view, so onClick's switch can branch on its id.
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.image_right,
                "field 'imageRight' and method 'onClick'");
        target.imageRight = Utils.castView(view, R.id.image_right, "field 'imageRight'",
                ImageView.class);
        view2131231120 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(final View clicked) {
                target.onClick(clicked);
            }
        });
        target.topBar = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topBar'",
                TabTitleView.class);
        target.imageSaoyisao = Utils.findRequiredViewAsType(source, R.id.saoyisao,
                "field 'imageSaoyisao'",
                ImageView.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview,
                "field 'recyclerview'",
                RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        final DiscoverTabFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so any later unbind sees null and throws.
        this.target = null;

        target.imageLeft = null;
        target.refreshLayout = null;
        target.search = null;
        target.searchText = null;
        target.searchParent = null;
        target.imageRight = null;
        target.topBar = null;
        target.imageSaoyisao = null;
        target.recyclerview = null;

        // Removing the listeners stops these views from reaching the fragment through the
        // anonymous listeners.
        view2131231520.setOnClickListener(null);
        view2131231520 = null;
        view2131231120.setOnClickListener(null);
        view2131231120 = null;
    }
}

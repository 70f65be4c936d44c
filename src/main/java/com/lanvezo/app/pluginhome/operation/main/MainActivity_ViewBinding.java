/*
 * Looks up the main screen's views under a root view, stores them into a MainActivity's fields,
 * and routes clicks on four bottom navigation buttons to the activity's onClick. The constructor
 * does every lookup eagerly. A missing id or a view of the wrong class fails right there, and the
 * message names the field. The binding keeps the activity and the four clicked views, so that
 * unbind can later clear both the fields and the listeners. unbind works once; a second call
 * throws.
 */
package com.lanvezo.app.pluginhome.operation.main;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.lanvezo.app.R;
import com.lanvezo.app.pluginhome.view.NavigationButton;

/**
 * Binds the plugin-era main screen's pager, bottom tabs and roots onto a MainActivity, with the tabs' clicks; unbind() undoes both.
 */
public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null target means the binding is already cleared.
     */
    private MainActivity target;

    /**
     * Kept only so that unbind can remove the listener from the same view it was set on.
     */
    private View view_nav_item_01;

    private View view_nav_item_02;

    private View view_nav_item_03;

    private View view_nav_item_04;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // The root is the window's decor view, so the activity's content must already be set, or
        // the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted text names the field in that error.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        target.mMainUi = Utils.findRequiredViewAsType(source, R.id.activity_main_ui, "field 'mMainUi'", LinearLayout.class);
        target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
        // The same view is cast into the field and also given the listener, so the message names
        // both bindings.
        view = Utils.findRequiredView(source, R.id.nav_item_01, "field 'mNavitem1' and method 'onClick'");
        target.mNavitem1 = Utils.castView(view, R.id.nav_item_01, "field 'mNavitem1'", NavigationButton.class);
        view_nav_item_01 = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a quick double tap on a tab reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.nav_item_02, "field 'mNavitem2' and method 'onClick'");
        target.mNavitem2 = Utils.castView(view, R.id.nav_item_02, "field 'mNavitem2'", NavigationButton.class);
        view_nav_item_02 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.nav_item_03, "field 'mNavitem3' and method 'onClick'");
        target.mNavitem3 = Utils.castView(view, R.id.nav_item_03, "field 'mNavitem3'", NavigationButton.class);
        view_nav_item_03 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.nav_item_04, "field 'mNavitem4' and method 'onClick'");
        target.mNavitem4 = Utils.castView(view, R.id.nav_item_04, "field 'mNavitem4'", NavigationButton.class);
        view_nav_item_04 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // Because target was nulled by the first call, a repeated unbind is detected here and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the activity must not touch these fields; they no longer point at the views.
        target.viewPager = null;
        target.mNavitem1 = null;
        target.mNavitem2 = null;
        target.mNavitem3 = null;
        target.mNavitem4 = null;
        target.mMainUi = null;
        target.rootView = null;

        // Removing the listener also drops the anonymous listener's reference to the activity.
        view_nav_item_01.setOnClickListener(null);
        view_nav_item_01 = null;

        view_nav_item_02.setOnClickListener(null);
        view_nav_item_02 = null;

        view_nav_item_03.setOnClickListener(null);
        view_nav_item_03 = null;

        view_nav_item_04.setOnClickListener(null);
        view_nav_item_04 = null;
    }
}

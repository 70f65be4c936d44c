/*
 * Fills BaseTabFragment's view fields from its layout and wires the four top-bar icons to its
 * onClick, then undoes both in unbind. The constructor looks up each view by id in the given
 * source view. The clickable icons are also kept in their own fields, so unbind can remove their
 * listeners after the target's fields are cleared. unbind works once per binding; a second call
 * throws IllegalStateException.
 */
package com.lanvezo.app.pluginhome.operation.main;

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

public class BaseTabFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private BaseTabFragment target;

    private View view2131231122;
    private View view2131231112;
    private View view2131231109;
    private View view2131231117;

    @UiThread
    public BaseTabFragment_ViewBinding(final BaseTabFragment target, View source) {
        this.target = target;

        View view;
        // A required lookup throws when the id is missing from source, naming the field in the
        // message, so a layout lacking one of these views fails at bind time rather than later.
        target.imageLogo = Utils.findRequiredViewAsType(source, R.id.image_logo, "field 'imageLogo'", ImageView.class);
        target.logoItemSlash = Utils.findRequiredView(source, R.id.logo_item_slash, "field 'logoItemSlash'");
        target.textviewItem = Utils.findRequiredViewAsType(source, R.id.textview_item, "field 'textviewItem'", TextView.class);
        // Each clickable view is found once, cast into the fragment's field and also kept here for
        // unbind.
        view = Utils.findRequiredView(source, R.id.image_search, "field 'imageSearch' and method 'onClick'");
        target.imageSearch = Utils.castView(view, R.id.image_search, "field 'imageSearch'", ImageView.class);
        view2131231122 = view;
        // DebouncingOnClickListener drops clicks that follow another too closely, so a rapid
        // double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.image_history, "field 'imageHistory' and method 'onClick'");
        target.imageHistory = Utils.castView(view, R.id.image_history, "field 'imageHistory'", ImageView.class);
        view2131231112 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.image_download, "field 'imageDownload' and method 'onClick'");
        target.imageDownload = Utils.castView(view, R.id.image_download, "field 'imageDownload'", ImageView.class);
        view2131231109 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.image_more, "field 'imageMore' and method 'onClick'");
        target.imageMore = Utils.castView(view, R.id.image_more, "field 'imageMore'", ImageView.class);
        view2131231117 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", FrameLayout.class);
        target.mParent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'mParent'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseTabFragment target = this.target;
        // Copying target to a local first lets this.target be cleared before the fragment's fields
        // are.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageLogo = null;
        target.logoItemSlash = null;
        target.textviewItem = null;
        target.imageSearch = null;
        target.imageHistory = null;
        target.imageDownload = null;
        target.imageMore = null;
        target.topBar = null;
        target.mParent = null;

        // Removing the listeners stops the views from keeping the fragment reachable through their
        // click callbacks.
        view2131231122.setOnClickListener(null);
        view2131231122 = null;
        view2131231112.setOnClickListener(null);
        view2131231112 = null;
        view2131231109.setOnClickListener(null);
        view2131231109 = null;
        view2131231117.setOnClickListener(null);
        view2131231117 = null;
    }
}

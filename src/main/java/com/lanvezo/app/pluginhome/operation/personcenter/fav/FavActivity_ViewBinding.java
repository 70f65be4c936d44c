/*
 * Looks up the favorites screen's views inside a root view, stores them in FavActivity's fields,
 * and sends clicks on four of them to FavActivity.onClick. The constructor that takes only the
 * activity uses the window's decor view as the root, so it must run after the activity's content
 * view is set. unbind undoes every field assignment and removes the four click listeners. It may
 * run once; a second call throws IllegalStateException.
 */
package com.lanvezo.app.pluginhome.operation.personcenter.fav;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bestv.commonlibs.view.CustomTitleView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

public class FavActivity_ViewBinding implements Unbinder {
    private FavActivity target;

    /**
     * These four view fields keep the views that got click listeners, so unbind can remove those
     * listeners without looking the views up again.
     */
    private View view2131230996;

    private View view2131230997;

    private View view2131231115;

    private View view2131230875;

    @UiThread
    public FavActivity_ViewBinding(FavActivity target) {
        // Delegates with the decor view, so the lookups below search the whole window hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FavActivity_ViewBinding(final FavActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequired call throws IllegalStateException naming the quoted field if the id is
        // not under source. The AsType variant also checks the view's class.
        target.mFavNoContent = Utils.findRequiredView(source, R.id.fav_no_content, "field 'mFavNoContent'");
        target.mRecyclerviewFav = Utils.findRequiredViewAsType(source, R.id.recyclerview_fav, "field 'mRecyclerviewFav'", RecyclerView.class);
        // Clickable views are found once as a plain View, then castView narrows that same object
        // for the field. The listener and the field therefore refer to one instance.
        view = Utils.findRequiredView(source, R.id.dlg_btn_cancel, "field 'mDlgBtnCancel' and method 'onClick'");
        target.mDlgBtnCancel = Utils.castView(view, R.id.dlg_btn_cancel, "field 'mDlgBtnCancel'", TextView.class);
        view2131230996 = view;
        // DebouncingOnClickListener ignores clicks that arrive before the main thread runs the
        // re-enable step it posts after each handled click. A fast double tap calls onClick once.
        // All four listeners pass the tapped view, so onClick can tell them apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dlg_btn_ok, "field 'mDlgBtnOk' and method 'onClick'");
        target.mDlgBtnOk = Utils.castView(view, R.id.dlg_btn_ok, "field 'mDlgBtnOk'", TextView.class);
        view2131230997 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.image_left, "field 'mImageLeft' and method 'onClick'");
        target.mImageLeft = Utils.castView(view, R.id.image_left, "field 'mImageLeft'", ImageView.class);
        view2131231115 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.button_right, "field 'mButtonRight' and method 'onClick'");
        target.mButtonRight = Utils.castView(view, R.id.button_right, "field 'mButtonRight'", Button.class);
        view2131230875 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mBottom = Utils.findRequiredViewAsType(source, R.id.fav_bottom, "field 'mBottom'", FrameLayout.class);
        target.mBtnVip = Utils.findRequiredViewAsType(source, R.id.btn_vip, "field 'mBtnVip'", ImageView.class);
        target.mVipHintLayout = Utils.findRequiredViewAsType(source, R.id.vip_hint_layout, "field 'mVipHintLayout'", LinearLayout.class);
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", CustomTitleView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FavActivity target = this.target;
        // target also serves as the bound flag: null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFavNoContent = null;
        target.mRecyclerviewFav = null;
        target.mDlgBtnCancel = null;
        target.mDlgBtnOk = null;
        target.mImageLeft = null;
        target.mTitle = null;
        target.mButtonRight = null;
        target.mBottom = null;
        target.mBtnVip = null;
        target.mVipHintLayout = null;
        target.mTopBar = null;

        // The listeners capture target. Clearing them stops the views from keeping the activity
        // reachable after unbind.
        view2131230996.setOnClickListener(null);
        view2131230996 = null;
        view2131230997.setOnClickListener(null);
        view2131230997 = null;
        view2131231115.setOnClickListener(null);
        view2131231115 = null;
        view2131230875.setOnClickListener(null);
        view2131230875 = null;
    }
}

/*
 * Binds AlbumActivity's rv, refreshLayout, ll_no, iv_no and tv_no fields, routes clicks on ll_no
 * and iv_back to onViewClick, and undoes both in unbind. The one-argument constructor searches the
 * window's decor view, so the layout must already be set. iv_back has no field in the activity and
 * is kept only in viewIvBack, so its listener can be removed later. A second unbind call throws
 * because target is already null.
 */
package com.lanvezo.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class AlbumActivity_ViewBinding implements Unbinder {
    public AlbumActivity target;
    /**
     * The ll_no view, held as a plain View so its listener can be detached after the activity
     * field is nulled.
     */
    public View viewLlNo;
    public View viewIvBack;

    @UiThread
    public AlbumActivity_ViewBinding(AlbumActivity albumActivity) {
        this(albumActivity, albumActivity.getWindow().getDecorView());
    }

    @UiThread
    public AlbumActivity_ViewBinding(final AlbumActivity albumActivity, View view) {
        this.target = albumActivity;
        // A lookup fails with IllegalStateException when the id is missing or the view has another
        // type.
        albumActivity.rv = Utils.findRequiredViewAsType(view, R.id.rv, "field 'rv'", RecyclerView.class);
        albumActivity.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
        // One lookup of ll_no serves the typed field, the kept reference and the click listener.
        View findRequiredView = Utils.findRequiredView(view, R.id.ll_no, "field 'll_no' and method 'onViewClick'");
        albumActivity.ll_no = Utils.castView(findRequiredView, R.id.ll_no, "field 'll_no'", LinearLayout.class);
        this.viewLlNo = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                albumActivity.onViewClick(view2);
            }
        });
        albumActivity.iv_no = Utils.findRequiredViewAsType(view, R.id.iv_no, "field 'iv_no'", ImageView.class);
        albumActivity.tv_no = Utils.findRequiredViewAsType(view, R.id.tv_no, "field 'tv_no'", TextView.class);
        // The description mentions only the method, because iv_back is bound for its click alone
        // and has no field.
        View findRequiredView2 = Utils.findRequiredView(view, R.id.iv_back, "method 'onViewClick'");
        this.viewIvBack = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                albumActivity.onViewClick(view2);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AlbumActivity albumActivity = this.target;
        if (albumActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so a repeated unbind fails at the check above.
        this.target = null;
        albumActivity.rv = null;
        albumActivity.refreshLayout = null;
        albumActivity.ll_no = null;
        albumActivity.iv_no = null;
        albumActivity.tv_no = null;
        // The listeners are removed through the kept references, since the activity holds no
        // usable view for iv_back and its ll_no field is already null.
        this.viewLlNo.setOnClickListener(null);
        this.viewLlNo = null;
        this.viewIvBack.setOnClickListener(null);
        this.viewIvBack = null;
    }
}

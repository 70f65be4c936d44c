/*
 * Butter Knife binding for the download-series activity: it looks up each of the thirteen view
 * fields by layout id with Utils.findRequiredViewAsType, which throws if a view is missing or has
 * another type. unbind clears those fields again and may run only once per binding.
 */
package com.lanvezo.app.ui.download;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

public class MyDownloadMorelActivity_ViewBinding implements Unbinder {
    public MyDownloadMorelActivity target;

    @UiThread
    public MyDownloadMorelActivity_ViewBinding(MyDownloadMorelActivity target) {
        // Searches the window's decor view, so the layout must already be set as the content view
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyDownloadMorelActivity_ViewBinding(MyDownloadMorelActivity target, View source) {
        // The target is kept so that unbind can later null the same activity's fields.
        this.target = target;

        target.ll_bg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'll_bg'", FrameLayout.class);
        target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
        target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
        target.tv_edit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tv_edit'", TextView.class);
        target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
        target.tv_all = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tv_all'", TextView.class);
        target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
        target.ll_no = Utils.findRequiredViewAsType(source, R.id.ll_no, "field 'll_no'", LinearLayout.class);
        target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
        target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
        target.tv_free = Utils.findRequiredViewAsType(source, R.id.tv_free, "field 'tv_free'", TextView.class);
        target.ll_down_more = Utils.findRequiredViewAsType(source, R.id.ll_down_more, "field 'll_down_more'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyDownloadMorelActivity target = this.target;
        // A second call finds the target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before nulling the fields is what lets a repeated unbind be
        // detected.
        this.target = null;

        target.ll_bg = null;
        target.imgBack = null;
        target.textTitle = null;
        target.mRecyclerView = null;
        target.tv_edit = null;
        target.ll_bottom = null;
        target.tv_all = null;
        target.tv_delete = null;
        target.ll_no = null;
        target.iv_no = null;
        target.tv_no = null;
        target.tv_free = null;
        target.ll_down_more = null;
    }
}

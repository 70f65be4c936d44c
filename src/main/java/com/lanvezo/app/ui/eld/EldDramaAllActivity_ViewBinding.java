/*
 * Assigns each bound view field of EldDramaAllActivity from the layout and clears those fields
 * again. The one-argument constructor searches under the activity window's decor view. The
 * two-argument constructor searches under any given root, and ButterKnife's findRequired calls
 * throw with the field name when an id is missing or has the wrong type. unbind sets target to
 * null first, so calling it a second time throws IllegalStateException instead of clearing the
 * fields twice.
 */
package com.lanvezo.app.ui.eld;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvezo.app.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class EldDramaAllActivity_ViewBinding implements Unbinder {
    /**
     * Set from construction until unbind, and null afterwards. unbind uses null as its marker that
     * the bindings have already been cleared.
     */
    public EldDramaAllActivity target;

    @UiThread
    public EldDramaAllActivity_ViewBinding(EldDramaAllActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EldDramaAllActivity_ViewBinding(EldDramaAllActivity target, View source) {
        this.target = target;

        target.recyclerView0 = Utils.findRequiredViewAsType(source, R.id.recyclerView0, "field 'recyclerView0'", RecyclerView.class);
        target.recyclerView1 = Utils.findRequiredViewAsType(source, R.id.recyclerView1, "field 'recyclerView1'", RecyclerView.class);
        target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.recyclerView2, "field 'recyclerView2'", RecyclerView.class);
        target.rvDramaAllContent = Utils.findRequiredViewAsType(source, R.id.rv_dramaAll_content, "field 'rvDramaAllContent'", RecyclerView.class);
        target.nsvDramaAll = Utils.findRequiredViewAsType(source, R.id.nsv_dramaAll, "field 'nsvDramaAll'", NestedScrollView.class);
        target.srlEldDramaAll = Utils.findRequiredViewAsType(source, R.id.srl_eld_dramaAll, "field 'srlEldDramaAll'", SmartRefreshLayout.class);
        target.tv_select = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tv_select'", TextView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ll_no = Utils.findRequiredViewAsType(source, R.id.ll_no, "field 'll_no'", LinearLayout.class);
        target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
        target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
        // viewTop is declared as a plain View, so the untyped lookup needs no cast.
        target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");

    }

    @Override
    @CallSuper
    public void unbind() {
        EldDramaAllActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any code that reads these fields gets null.
        target.recyclerView0 = null;
        target.recyclerView1 = null;
        target.recyclerView2 = null;
        target.rvDramaAllContent = null;
        target.nsvDramaAll = null;
        target.srlEldDramaAll = null;
        target.tv_select = null;
        target.ivBack = null;
        target.tvTitle = null;
        target.ll_no = null;
        target.iv_no = null;
        target.tv_no = null;
        target.viewTop = null;
    }
}

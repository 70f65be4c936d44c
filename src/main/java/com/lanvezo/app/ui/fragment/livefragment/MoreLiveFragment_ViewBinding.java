/*
 * Connects MoreLiveFragment's fields to the views of its layout and sends clicks on the
 * empty-state area to onViewClick; unbind undoes both. The constructor takes the fragment and its
 * root view on the UI thread. unbind works only once, and a second call throws.
 */
package com.lanvezo.app.ui.fragment.livefragment;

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

public class MoreLiveFragment_ViewBinding implements Unbinder {
    public MoreLiveFragment target;

    /**
     * Keeps the ll_no view here, so unbind can still remove its click listener after the
     * fragment's field has been nulled.
     */
    public View noDataView;

    @UiThread
    public MoreLiveFragment_ViewBinding(final MoreLiveFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws, naming the field, if the id is missing from the layout or the view
        // has a different type.
        target.rv_table = Utils.findRequiredViewAsType(source, R.id.rv_table, "field 'rv_table'", RecyclerView.class);
        target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ll_no, "field 'll_no' and method 'onViewClick'");
        target.ll_no = Utils.castView(view, R.id.ll_no, "field 'll_no'", LinearLayout.class);
        noDataView = view;
        // DebouncingOnClickListener drops clicks that follow too closely before it calls
        // onViewClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
        target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MoreLiveFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_table = null;
        target.rv_content = null;
        target.ll_no = null;
        target.iv_no = null;
        target.tv_no = null;
        target.refreshLayout = null;

        noDataView.setOnClickListener(null);
        noDataView = null;
    }
}

/*
 * Wires the transaction list activity's views into its fields and routes taps on the back icon and
 * tv_no to its onViewClick. The constructor finds each required id under a root view, checks its
 * type, assigns it and, for the two tappable views, installs a debouncing listener and keeps the
 * view. unbind clears those fields and listeners once, which is why the activity null-checks ll_no
 * in its asynchronous callbacks.
 */
package com.lanvezo.app.ui.eduactivity;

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

public class TransactionListActivity_ViewBinding implements Unbinder {
    public TransactionListActivity target;

    /**
     * Kept so unbind can detach their listeners; these two fields are the binding's own references
     * to the views.
     */
    public View viewTvNo;
    public View viewIvTransactionBack;

    @UiThread
    public TransactionListActivity_ViewBinding(TransactionListActivity target) {
        // Searches from the decor view, so the content view must already be set or the required
        // lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TransactionListActivity_ViewBinding(final TransactionListActivity target, View source) {
        this.target = target;

        View view;
        target.rv_transaction_lst = Utils.findRequiredViewAsType(source, R.id.rv_transaction_lst, "field 'rv_transaction_lst'", RecyclerView.class);
        // The lookup fails fast when the id is missing; the description string names the field and
        // the method in that error.
        view = Utils.findRequiredView(source, R.id.iv_transaction_back, "field 'iv_transaction_back' and method 'onViewClick'");
        target.iv_transaction_back = Utils.castView(view, R.id.iv_transaction_back, "field 'iv_transaction_back'", ImageView.class);
        viewIvTransactionBack = view;
        // The listener captures target, so the view keeps the activity reachable until unbind
        // removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.ll_no = Utils.findRequiredViewAsType(source, R.id.ll_no, "field 'll_no'", LinearLayout.class);
        target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_no, "field 'tv_no' and method 'onViewClick'");
        // Bound both as a field and as a click source; the same view fills tv_no and viewTvNo.
        target.tv_no = Utils.castView(view, R.id.tv_no, "field 'tv_no'", TextView.class);
        viewTvNo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TransactionListActivity target = this.target;
        // A second call throws because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_transaction_lst = null;
        target.iv_transaction_back = null;
        target.ll_no = null;
        target.iv_no = null;
        target.tv_no = null;

        // Each listener is removed before its reference is dropped; reversing a pair would call
        // setOnClickListener on null.
        viewIvTransactionBack.setOnClickListener(null);
        viewIvTransactionBack = null;
        viewTvNo.setOnClickListener(null);
        viewTvNo = null;
    }
}

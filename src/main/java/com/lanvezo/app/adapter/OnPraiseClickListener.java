/*
 * Handles a tap on a feed row's praise control using the adapter, bean, icon, count view and
 * holder captured at bind time. A logged-in user toggles at once through togglePraise. Otherwise
 * the adapter's fragmentManager goes to the login check along with a PraiseLoginCallback that
 * repeats the toggle.
 */
package com.lanvezo.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.model.databean.SpotBean;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.AppUtils;

public class OnPraiseClickListener implements View.OnClickListener {
    public final IpContentAdapter adapter;
    public final SpotBean bean;
    public final ImageView praiseIcon;
    public final TextView praiseCount;
    public final BaseViewHolder holder;

    public OnPraiseClickListener(IpContentAdapter adapter, SpotBean bean, ImageView praiseIcon, TextView praiseCount, BaseViewHolder holder) {
        this.adapter = adapter;
        this.bean = bean;
        this.praiseIcon = praiseIcon;
        this.praiseCount = praiseCount;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (BesApplication.getInstance().isUserLogin()) {
            // The position is read at tap time.
            adapter.togglePraise(bean, praiseIcon, praiseCount, holder.getAdapterPosition());
        } else {
            AppUtils.checkLoginOrShow(adapter.fragmentManager, new PraiseLoginCallback(this));
        }
    }
}

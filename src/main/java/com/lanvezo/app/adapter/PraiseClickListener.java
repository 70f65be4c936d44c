/*
 * Handles taps on a card's praise area, holding the adapter, bean, holder and position captured at
 * bind time. A logged-in user's tap calls togglePraise immediately. Otherwise AppUtils checks
 * login or shows the login dialog through the adapter's FragmentManager, passing a LoginCallback
 * that retries the toggle after a successful login.
 */
package com.lanvezo.app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.model.databean.SpotBean;

import app.util.AppUtils;

public class PraiseClickListener implements View.OnClickListener{
    public final FlowPgcItemAdapter adapter;
    public final SpotBean bean;
    public final RecyclerView.ViewHolder holder;
    /**
     * Position at bind time; togglePraise rebinds this position after a successful request.
     */
    public final int position;

    public PraiseClickListener(FlowPgcItemAdapter flowPgcItemAdapter, SpotBean spot, RecyclerView.ViewHolder holder, int position) {
        this.adapter = flowPgcItemAdapter;
        this.bean = spot;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        //已登录则直接点赞，否则先登录，成功后再点赞
        if (BesApplication.getInstance().isUserLogin()) {
            adapter.togglePraise(bean, ((FlowPgcItemAdapter.SpotViewHolder) holder).praiseIcon, ((FlowPgcItemAdapter.SpotViewHolder) holder).praiseCountText, position);
        } else {
            AppUtils.checkLoginOrShow(FlowPgcItemAdapter.getFragmentManager(adapter), new LoginCallback(this));
        }
    }
}

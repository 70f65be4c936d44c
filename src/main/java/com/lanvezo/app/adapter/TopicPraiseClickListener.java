package com.lanvezo.app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.model.databean.SpotBean;

import app.util.AppUtils;

/**
 * Praise tap handler for one card. Logged-in users toggle at once. Others get the login prompt,
 * and the toggle runs after a successful login.
 */
public class TopicPraiseClickListener implements View.OnClickListener {
    public final FlowTopicItemAdapter adapter;
    public final SpotBean spot;
    /**
     * Must be a FlowTopicItemAdapter.ItemViewHolder; both click paths cast it.
     */
    public final RecyclerView.ViewHolder holder;
    public final int position;

    public TopicPraiseClickListener(FlowTopicItemAdapter adapter, SpotBean spot, RecyclerView.ViewHolder holder, int position) {
        this.adapter = adapter;
        this.spot = spot;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (BesApplication.getInstance().isUserLogin()) {
            adapter.togglePraise(spot, ((FlowTopicItemAdapter.ItemViewHolder) holder).praiseIcon, ((FlowTopicItemAdapter.ItemViewHolder) holder).praiseCountText, position);
        } else {
            AppUtils.checkLoginOrShow(adapter.fragmentManager, new LoginSuccessListener(this));
        }
    }
}

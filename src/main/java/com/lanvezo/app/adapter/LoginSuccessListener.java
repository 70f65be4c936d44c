/*
 * After a successful login, repeats the praise toggle for the row held by the given
 * TopicPraiseClickListener, using its adapter, item, holder and position.
 */
package com.lanvezo.app.adapter;

import com.lanvezo.app.dialogfragment.LoginDialogFragment;

public class LoginSuccessListener implements LoginDialogFragment.LoginResultListener {
    public final TopicPraiseClickListener clickListener;

    public LoginSuccessListener(TopicPraiseClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onSuccess() {
        // The holder is cast to ItemViewHolder to reach the praise icon and count views.
        clickListener.adapter.togglePraise(clickListener.spot, ((FlowTopicItemAdapter.ItemViewHolder) clickListener.holder).praiseIcon, ((FlowTopicItemAdapter.ItemViewHolder) clickListener.holder).praiseCountText, clickListener.position);
    }

    @Override
    public void onDisappear() {

    }
}

/*
 * Resumes a praise tap after login: on login success it calls togglePraise with the bean, the
 * holder's praise views and the position stored in the PraiseClickListener; closing the dialog
 * does nothing.
 */
package com.lanvezo.app.adapter;

import com.lanvezo.app.dialogfragment.LoginDialogFragment;

public class LoginCallback implements LoginDialogFragment.LoginResultListener {
    public final PraiseClickListener praiseListener;

    public LoginCallback(PraiseClickListener praiseClickListener) {
        this.praiseListener = praiseClickListener;
    }

    @Override
    public void onSuccess() {
        praiseListener.adapter.togglePraise(
                praiseListener.bean,
                ((FlowPgcItemAdapter.SpotViewHolder) praiseListener.holder).praiseIcon,
                ((FlowPgcItemAdapter.SpotViewHolder) praiseListener.holder).praiseCountText,
                praiseListener.position
        );
    }

    @Override
    public void onDisappear() {}
}

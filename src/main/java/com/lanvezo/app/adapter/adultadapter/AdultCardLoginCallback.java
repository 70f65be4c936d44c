/*
 * Finishes a follow that was held up by login: on success it calls followIp with the id, icon and
 * data kept by the AdultCardFollowListener. onDisappear does nothing, so closing the dialog drops
 * the follow.
 */
package com.lanvezo.app.adapter.adultadapter;

import com.lanvezo.app.dialogfragment.LoginDialogFragment;

public class AdultCardLoginCallback implements LoginDialogFragment.LoginResultListener {
    public final AdultCardFollowListener followListener;

    public AdultCardLoginCallback(AdultCardFollowListener followListener) {
        this.followListener = followListener;
    }

    @Override
    public void onSuccess() {
        followListener.adultCardAdapter.adultHomeAdapter.followIp(followListener.data.getIpVo().getId(), followListener.followView, followListener.data);
    }

    @Override
    public void onDisappear() {
    }
}

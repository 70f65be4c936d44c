/*
 * Completes a praise tap that needed login: on success it calls togglePraise with the stored bean,
 * position and interest adapter. onDisappear is empty, so closing the dialog without logging in
 * leaves the praise unchanged.
 */
package com.lanvezo.app.adapter.adultadapter;

import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.model.databean.XingquBean;

public class InterestLoginCallback implements LoginDialogFragment.LoginResultListener {
    public final InterestCardListener interestCardListener;
    public final XingquBean bean;
    public final int position;

    public InterestLoginCallback(InterestCardListener interestCardListener, XingquBean bean, int position) {
        this.interestCardListener = interestCardListener;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onSuccess() {
        interestCardListener.adultHomeAdapter.togglePraise(bean, position, interestCardListener.interestAdapter);
    }

    @Override
    public void onDisappear() {
    }
}

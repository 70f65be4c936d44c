/*
 * After a successful login, repeats the praise toggle with the owning listener's captured fields
 * and the row position at that moment; a dismissed prompt does nothing.
 */
package com.lanvezo.app.adapter;

import com.lanvezo.app.dialogfragment.LoginDialogFragment;

public class PraiseLoginCallback implements LoginDialogFragment.LoginResultListener {
    public final OnPraiseClickListener owner;

    public PraiseLoginCallback(OnPraiseClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        owner.adapter.togglePraise(owner.bean, owner.praiseIcon, owner.praiseCount, owner.holder.getAdapterPosition());
    }

    @Override
    public void onDisappear() {
    }
}

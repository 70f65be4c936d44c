package com.lanvezo.app.ui.fragment.adultfragment;

/**
 * Applies the follow state of the event to the player controls.
 */
public class FocusDelayTask implements Runnable {

    public final FocusUpdateTask owner;

    public FocusDelayTask(FocusUpdateTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Sets the control's follow state whichever spot is current; tiktokControl must already be
        // set.
        owner.fragment.tiktokControl.setFollowState(owner.bean.isFocus());
    }
}

package com.lanvezo.app.ui.fragment.adultfragment;

/**
 * Runs 200 ms after PraiseFocusTask and reads fragment.tiktokControl at that moment.
 */
public class PraiseFocusDelayTask implements Runnable {
    public final PraiseFocusTask praiseTask;

    public PraiseFocusDelayTask(PraiseFocusTask task) {
        this.praiseTask=task;
    }

    @Override

    public void run() {
        praiseTask.fragment.tiktokControl.setFollowState(praiseTask.webBean.isFocus());
    }
}

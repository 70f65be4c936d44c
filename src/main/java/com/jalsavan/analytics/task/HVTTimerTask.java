package com.jalsavan.analytics.task;

import com.jalsavan.analytics.HVTAgent;

/**
 * The once-a-second tick of an auto-tracking agent: while it is not paused, counts a second of
 * watching and advances the heart-beat count (which sends a heart beat when due).
 */
public class HVTTimerTask extends java.util.TimerTask {

    private final HVTAgent agent;

    public HVTTimerTask(HVTAgent agent) {
        this.agent = agent;
    }

    @Override
    public void run() {
        if (agent == null || agent.isPause()) {
            return;
        }
        agent.setSpandIncrement();
        agent.setheartBeatProgressIncrement();
    }
}

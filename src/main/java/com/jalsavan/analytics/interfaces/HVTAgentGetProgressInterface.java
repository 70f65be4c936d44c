package com.jalsavan.analytics.interfaces;

/**
 * Gives an auto-tracking HVTAgent the player's position, in seconds.
 */
public interface HVTAgentGetProgressInterface {
    int getProgress();
}

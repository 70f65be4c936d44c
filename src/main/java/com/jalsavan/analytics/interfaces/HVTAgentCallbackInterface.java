package com.jalsavan.analytics.interfaces;

/**
 * Told how an HVTAgent call ended: 0 when the event was queued, -1 when it was refused.
 */
public interface HVTAgentCallbackInterface {
    void callback(int code);
}

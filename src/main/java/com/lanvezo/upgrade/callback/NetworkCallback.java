package com.lanvezo.upgrade.callback;

/**
 * Two-method callback for going ahead with or abandoning a network-dependent step.
 */
public interface NetworkCallback {
    void ok();

    void cancel();
}

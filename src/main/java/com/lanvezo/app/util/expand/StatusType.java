package com.lanvezo.app.util.expand;

/**
 * State of an {@link ExpandableTextView}.
 */
public enum StatusType {
    /** All lines shown. */
    STATUS_EXPAND,
    /** Cut to the collapsed line count. */
    STATUS_CONTRACT
}

package com.lanvezo.player;

/** Size of the legacy player's picture: half screen at 16:9 or 4:3, or full screen. */
public enum VideoSizeMode {
    SCREEN_HALF_16_9, SCREEN_HALF_4_3, SCREEN_FULL
}

package com.lanvezo.app.view;

/** A player event (701 buffering starts, 702 buffering ends, ...); true when handled. */
public interface IVideoViewOnInfoListener {
    boolean onInfo(int what, int extra);
}

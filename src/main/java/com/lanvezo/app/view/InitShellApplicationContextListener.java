package com.lanvezo.app.view;

/** Outcome of the player SDK's start-up (VideoViewShell.InitShellApplicationContext). */
public interface InitShellApplicationContextListener {

    void onInitComplete();

    void onInitFailed();
}

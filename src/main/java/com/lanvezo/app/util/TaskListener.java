package com.lanvezo.app.util;

/**
 * A background task of the legacy screens: taskWorking runs off the main thread and returns its
 * result, taskComplete gets that result on the main thread.
 */
public interface TaskListener {

    String taskWorking(String[] params);

    void taskComplete(String result, String[] params);
}

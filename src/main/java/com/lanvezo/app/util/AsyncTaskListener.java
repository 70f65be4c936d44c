package com.lanvezo.app.util;

/**
 * The same two steps as {@link TaskListener}, under the name the navigation screen uses.
 */
public interface AsyncTaskListener extends TaskListener {
}

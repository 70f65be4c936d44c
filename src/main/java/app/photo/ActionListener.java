/*
 * Callback with no arguments that signals an action has finished.
 */
package app.photo;

public interface ActionListener {
    void onDone();
}

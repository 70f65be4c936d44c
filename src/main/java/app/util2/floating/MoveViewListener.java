/*
 * Three state callbacks; the floating builder swaps its icon in each.
 */
package app.util2.floating;

public interface MoveViewListener {
    void onDefaultState();
    void onRightState();
    void onMovingState();
}

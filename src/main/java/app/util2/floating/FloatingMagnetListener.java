/*
 * Callbacks that receive the floating view when a magnet move starts and ends.
 */
package app.util2.floating;

import com.lanvezo.app.view.floatView.FloatingMagnetView;

public interface FloatingMagnetListener {
    void onMagnetMoveStart(FloatingMagnetView magnetView);
    void onMagnetMoveEnd(FloatingMagnetView magnetView);
}

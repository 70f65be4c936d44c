/*
 * Listener for view actions: close, item clicks, item selection with a success flag and position,
 * and item toggles with their on state.
 */
package player.callback;

import android.view.View;

public interface ViewActionListener {
    void onClose();

    void onItemClick(View view);

    void onItemSelected(boolean isSuccess, int position, View view);

    void onItemToggled(int position, boolean isOn, View view);
}

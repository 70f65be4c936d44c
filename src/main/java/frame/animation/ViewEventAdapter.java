/*
 * Empty base for view callbacks; subclasses override only the attach, detach, state or value
 * events they need.
 */
package frame.animation;

import android.view.View;

public abstract class ViewEventAdapter {

    public void onViewAttached(View view) {

    }

    public void onViewDetached(View view) {

    }

    public void onViewStateChanged(View view, int what, boolean value) {

    }

    public void onValueChanged(int what, float value) {

    }
}

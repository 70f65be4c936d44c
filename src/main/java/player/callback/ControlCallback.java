/*
 * Player callback that adds start, finish and configuration-change events carrying a CastHelper
 * clear callback.
 */
package player.callback;

import app.dlna.CastHelper;

public interface ControlCallback extends PlayerCallback {

    void onStart2();

    void onFinish();

    void onConfigChanged(CastHelper.ClearCallback callback);
}

/*
 * Player callback that adds a view-ready event and config loading with a CastHelper clear
 * callback.
 */
package player.callback;

import app.dlna.CastHelper;

public interface PlayerViewCallback extends PlayerCallback {

    void onViewReady();

    void onConfigLoaded(CastHelper.ClearCallback callback);
}

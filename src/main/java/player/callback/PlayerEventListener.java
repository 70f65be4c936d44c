/*
 * Listener for player events: resolution, title, loading state, a new source path with an
 * auto-play flag, and position changes.
 */
package player.callback;

public interface PlayerEventListener {

    void onResolutionChanged(String url, int width, int height);

    void onTitleChanged(String title, String fileBean);

    void onLoadingChanged(boolean isLoading);

    void onSourceChanged(String path, boolean autoPlay);

    void onPositionChanged(int progress);
}

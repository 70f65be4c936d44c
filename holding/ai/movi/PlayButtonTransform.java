/*
 * Builds the play button's layout for each animator frame. It uses the same centered square as the
 * loading indicator but depends on the Stopped state.
 */
package ai.movi;

import ai.movi.internal.viewAnimator.TransformData;
import ai.movi.internal.viewAnimator.ViewProperties;
import ai.movi.ui.MoviPlayerViewAnimator;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class PlayButtonTransform extends Lambda implements Function1 {
    final MoviPreviewView previewView;

    // Centers a square button sized relative to the shorter side; visible only while stopped
    @NotNull
    public final ViewProperties invoke(@NotNull TransformData<MoviPlayerViewAnimator.ViewState> data) {
        // A portrait 300x500 size gives an icon of 300 * 0.15 = 45, with a half size of 22.5.
        float iconSize = MoviPreviewView.access$scaleToShorterSide(previewView, data, 0.15F);
        float halfIconSize = iconSize * 0.5F;
        ViewProperties properties;
        // With 300x500 the button is placed at x = 127.5 and y = 227.5. Its first value is 1 only
        // in the Stopped state, so it never coincides with the loading indicator's Loading state.
        properties = new ViewProperties(
                data.getState().getPlaybackState() == MoviPlayerViewAnimator.PlaybackState.Stopped ? 1.0F : 0.0F,
                data.getWidth() * 0.5F - halfIconSize, data.getHeight() * 0.5F - halfIconSize, iconSize, iconSize,
                null, 32, null);
        return properties;
    }

    /**
     * Casts and delegates to the typed overload. Any other argument type throws a
     * ClassCastException.
     */
    @Override
    public Object invoke(Object data) {
        return invoke((TransformData) data);
    }

    PlayButtonTransform(MoviPreviewView view) {
        super(1);
        previewView = view;
    }
}

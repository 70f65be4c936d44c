/*
 * Builds the loading indicator's layout for each animator frame from the transform data's size and
 * playback state. The size comes from the preview view's shorter-side scaling, and the result is a
 * centered square.
 */
package ai.movi;

import ai.movi.internal.viewAnimator.TransformData;
import ai.movi.internal.viewAnimator.ViewProperties;
import ai.movi.ui.MoviPlayerViewAnimator;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class LoadingIndicatorTransform extends Lambda implements Function1 {
    final MoviPreviewView previewView;

    // Centers a square indicator sized relative to the shorter side; visible only while loading
    @NotNull
    public final ViewProperties invoke(@NotNull TransformData<MoviPlayerViewAnimator.ViewState> data) {
        // The shorter side is scaled by 0.15, so 400x300 data gives 300 * 0.15 = 45, and half of
        // that is 22.5.
        float iconSize = MoviPreviewView.access$scaleToShorterSide(previewView, data, 0.15F);
        float halfIconSize = iconSize * 0.5F;
        ViewProperties properties;
        // With 400x300 the square is placed at x = 200 - 22.5 = 177.5 and y = 150 - 22.5 = 127.5.
        // Its first value is 1 only in the Loading state.
        properties = new ViewProperties(
                data.getState().getPlaybackState() == MoviPlayerViewAnimator.PlaybackState.Loading ? 1.0F : 0.0F,
                data.getWidth() * 0.5F - halfIconSize, data.getHeight() * 0.5F - halfIconSize, iconSize, iconSize,
                null, 32, null);
        return properties;
    }

    /**
     * This is the untyped Function1 entry point. It casts and delegates, so an argument that is
     * not TransformData throws a ClassCastException.
     */
    @Override
    public Object invoke(Object data) {
        return invoke((TransformData) data);
    }

    LoadingIndicatorTransform(MoviPreviewView view) {
        // The arity of 1 matches Function1.
        super(1);
        previewView = view;
    }
}

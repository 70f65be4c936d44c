/*
 * Sets the loading indicator's Android visibility around each animation phase, alongside the
 * transform whose first value is 1 only while Loading.
 */
package ai.movi;

import ai.movi.internal.viewAnimator.Action;
import ai.movi.ui.MoviPlayerViewAnimator;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class LoadingVisibilityAction extends Lambda implements Function3 {
    @Override
    public Object invoke(Object action, Object state, Object view) {
        updateVisibility((Action) action, (MoviPlayerViewAnimator.ViewState) state, (View) view);
        return Unit.INSTANCE;
    }
    
    public final void updateVisibility(@NotNull
    Action action, @NotNull
    MoviPlayerViewAnimator.ViewState state, @NotNull
    View view) {
        // A switch on a null enum throws a NullPointerException.
        switch (action) {
            // Making the view visible before the animation lets a change into Loading be drawn.
            // This branch never hides the view.
            case PreAnimation:
                if (state.getPlaybackState() == MoviPlayerViewAnimator.PlaybackState.Loading) {
                    view.setVisibility(View.VISIBLE);
                }
                break;
            // Hiding waits until the animation has finished, so the view stays shown while it
            // changes away from Loading.
            case PostAnimation:
                if (state.getPlaybackState() != MoviPlayerViewAnimator.PlaybackState.Loading) {
                    view.setVisibility(View.GONE);
                }
                break;
            // Any other Action value leaves the visibility unchanged.
            default:
                break;
        }
    }
    
    LoadingVisibilityAction() {
        super(3);
    }
    
    /**
     * The class has no fields, so this one shared instance serves as MoviPreviewView's
     * loadingIndicatorCallback.
     */
    public static final LoadingVisibilityAction instance = new LoadingVisibilityAction();
}

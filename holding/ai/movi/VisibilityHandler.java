/*
 * Shows or hides the buffering spinner around each animation. It is visible (0, View.VISIBLE)
 * through any animation into buffering, and gone (8, View.GONE) only once an animation out of
 * buffering has finished. A cancelled animation sets the final visibility at once.
 */
package ai.movi;

import ai.movi.internal.viewAnimator.Action;
import ai.movi.ui.TimelineViewAnimator;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

final class VisibilityHandler extends Lambda implements Function3 {

    @Override
    public Object invoke(Object action, Object state, Object view) {
        // The arguments are cast to Action, TimelineViewState and View in that order; other types
        // throw ClassCastException.
        this.updateVisibility((Action) action, (TimelineViewAnimator.TimelineViewState) state, (View) view);
        return Unit.INSTANCE;
    }

    public final void updateVisibility(Action action, TimelineViewAnimator.TimelineViewState state, View view) {
        switch(action) {
            case PreAnimation:
                if(state.isBuffering()) {
                    // Shown before the animation starts so the spinner can be seen while it
                    // animates in.
                    view.setVisibility(0);
                }
                break;
            case PostAnimation:
                if(!state.isBuffering()) {
                    // Hidden only after the animation ends so the spinner stays visible while it
                    // animates out.
                    view.setVisibility(8);
                }
                break;
            case CancelledAnimation:
                // A cancelled animation gets no PostAnimation step, so visibility is set from the
                // current buffering value right here.
                if(state.isBuffering()) {
                    view.setVisibility(0);
                } else {
                    view.setVisibility(8);
                }
                break;
            default:
                break;
        }

    }

    public static final VisibilityHandler INSTANCE;

    VisibilityHandler() {
        // Arity 3 matches the action, state and view arguments that invoke receives.
        super(3);
    }

    static {
        VisibilityHandler handler = new VisibilityHandler();
        INSTANCE = handler;
    }
}

/*
 * Switches a Timeline's live flag and remaining-time-hidden flag around each animation, based on
 * the state's live and buffering values. PreAnimation sets flags that must be true before the view
 * animates, and PostAnimation clears flags that must be false once it has finished. There is one
 * exception: non-live buffering content also clears the live flag up front. A cancelled animation
 * sets only the remaining-time flag straight to its target. The shared INSTANCE is what
 * TimelineView hands its animator for the timeline.
 */
package ai.movi;

import ai.movi.internal.utils.ViewUtils;
import ai.movi.internal.viewAnimator.Action;
import ai.movi.ui.Timeline;
import ai.movi.ui.TimelineViewAnimator;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

final class AnimationStateHandler extends Lambda implements Function3 {

    @Override
    public Object invoke(Object action, Object state, Object view) {
        // The casts expect an Action, a TimelineViewState and a View in that order; other argument
        // types throw ClassCastException.
        this.applyAnimationState((Action) action, (TimelineViewAnimator.TimelineViewState) state, (View) view);
        return Unit.INSTANCE;
    }

    public final void applyAnimationState(final Action action, final TimelineViewAnimator.TimelineViewState state, View view) {
        // Only a Timeline is passed on; for any other view the value handed to ViewUtils.ifNotNull
        // is null.
        ViewUtils.ifNotNull((Timeline)(view instanceof Timeline ? view : null), new Function1() {
            @Override
            public Object invoke(Object value) {
                this.applyState((Timeline) value);
                return Unit.INSTANCE;
            }

            public void applyState(Timeline timeline) {
                // The remaining-time label is meant to be hidden exactly when the state is
                // buffering.
                boolean remainingTimeHidden = state.isBuffering();
                boolean liveContent = state.isLive();
                Action currentAction = action;
                switch(currentAction) {
                    case PreAnimation:
                        // Example: live=true, buffering=false turns the live flag on here and
                        // leaves the remaining-time flag alone; PostAnimation then sets it false.
                        if(liveContent) {
                            timeline.setLiveContent$MoviPlayerSDK_release(true);
                            if(remainingTimeHidden) timeline.setRemainingTimeHidden$MoviPlayerSDK_release(true);
                        } else if(remainingTimeHidden) {
                            timeline.setLiveContent$MoviPlayerSDK_release(false);
                            timeline.setRemainingTimeHidden$MoviPlayerSDK_release(true);
                        }
                        break;
                    case PostAnimation:
                        if(!liveContent) {
                            timeline.setLiveContent$MoviPlayerSDK_release(false);
                        }
                        if(!remainingTimeHidden) {
                            timeline.setRemainingTimeHidden$MoviPlayerSDK_release(false);
                        }
                        break;
                    case CancelledAnimation:
                        // The live flag is left as the interrupted steps set it; only the
                        // remaining-time flag is resynced to the buffering value.
                        timeline.setRemainingTimeHidden$MoviPlayerSDK_release(remainingTimeHidden);
                        break;
                    default:
                        break;
                }

            }
        });
    }

    public static final AnimationStateHandler INSTANCE;

    AnimationStateHandler() {
        // Arity 3 matches the action, state and view arguments that invoke receives.
        super(3);
    }

    static {
        AnimationStateHandler handler = new AnimationStateHandler();
        INSTANCE = handler;
    }
}

package ai.movi.ui.componentBase

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/** Listen for animation end, and plays it again if animation wasn't cancelled. */
internal class AnimationReplayListener : AnimatorListenerAdapter() {

    private var cancelled = false

    override fun onAnimationCancel(animation: Animator) {
        cancelled = true
    }
    /**
     * Cancelling an AnimatorSet calls cancel and then end, so this flag stops the restart.
     */
    override fun onAnimationEnd(animation: Animator) {
        if (!cancelled) {
            animation.start()
        }
    }
    /**
     * A new start clears the flag so that replay can resume.
     */
    override fun onAnimationStart(animation: Animator) {
        cancelled = false
    }
}

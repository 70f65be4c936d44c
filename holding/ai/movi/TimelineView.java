/*
 * Builds a playback overlay that stacks a buffering spinner, a timeline, a settings button and a
 * live indicator in an AbsoluteLayout. Each child is registered with one TimelineViewAnimator,
 * together with a layout from TimelineLayout and, for two of them, a handler that adjusts the
 * child around each animation. Subscribing to a MoviPlayer registers the animator, live indicator
 * and timeline as that player's listeners, while this view's own playback callbacks each forward
 * to the interface defaults. Size changes reach the animator in density-independent units, and
 * settings presses go to an optional callback.
 */
package ai.movi;

import ai.movi.internal.InternalMoviPlayerPlaybackListener;
import ai.movi.internal.Remix;
import ai.movi.internal.utils.DensityConverter;
import ai.movi.internal.utils.MoviFloat2;
import ai.movi.internal.viewAnimator.AbsoluteLayout;
import ai.movi.internal.viewAnimator.ViewAnimatorKt;
import ai.movi.ui.LiveIndicator;
import ai.movi.ui.SettingsButton;
import ai.movi.ui.Timeline;
import ai.movi.ui.TimelineViewAnimator;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A default timeline and playback view.
 */
public final class TimelineView extends AbsoluteLayout implements InternalMoviPlayerPlaybackListener {

    /**
     * Whether the settings button is enabled.
     * @return True if the settings button is enabled, false otherwise.
     */
    public final boolean isSettingsEnabled$MoviPlayerSDK_release() {
        // The flag lives in the animator, so this view keeps no copy that could drift from it.
        return this.animator.isSettingsEnabled();
    }

    @Override
    protected final void finalize() {
        // Release also runs when the object is finalized, not only when a caller invokes it.
        this.release();
    }

    public final void release() {
        // Releases the timeline, live indicator and settings button in that order; the buffering
        // ProgressBar is not called here.
        this.timeline.release();
        this.liveIndicator.release();
        this.settingsButton.release();
    }

    /**
     * Returns the timeline accent color.
     */
    public final int getAccentColor() {
        // The accent color is stored only on the timeline, so getter and setter both go through
        // it.
        return this.timeline.getAccentColor$MoviPlayerSDK_release();
    }

    /**
     * Changes the timeline accent color.
     * @param accentColor The new accent color.
     */
    public final void setAccentColor(int accentColor) {
        this.timeline.setAccentColor$MoviPlayerSDK_release(accentColor);
    }

    /**
     * Triggered when the settings button is tapped.
     */
    public final Function0<Unit> getOnSettingsTriggered$MoviPlayerSDK_release() {
        // May be null, in which case a settings press does nothing.
        return this.onSettingsTriggered;
    }

    public final void setOnSettingsTriggered$MoviPlayerSDK_release(Function0<Unit> onSettingsTriggered) {
        // Takes effect on the next press, because the press handler reads this field through the
        // getter at press time.
        this.onSettingsTriggered = onSettingsTriggered;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Width and height arrive in pixels and are converted with DensityConverter before the
        // animator sees them, so the layouts work in density-independent units.
        this.animator.setSize(DensityConverter.INSTANCE.fromPixels(w), DensityConverter.INSTANCE.fromPixels(h));
    }

    public final void setSettingsEnabled$MoviPlayerSDK_release(boolean enabled) {
        // Stored on the animator, which also answers isSettingsEnabled$MoviPlayerSDK_release.
        this.animator.setSettingsEnabled(enabled);
    }

    @Override
    public void subscribedTo(MoviPlayer player) {
        // The animator is added twice, once as an AnimatorPositionListener and once as an
        // AnimatorStateListener, so it receives both kinds of events.
        player.addListener((AnimatorPositionListener)this.animator);
        player.addListener((AnimatorStateListener)this.animator);
        player.addListener(this.liveIndicator);
        player.addListener(this.timeline);
    }

    @Override
    public void unsubscribedFrom(MoviPlayer player) {
        // Removes the same four registrations made in subscribedTo, with the same two casts;
        // adding a listener in one method without the other would leave it attached.
        player.removeListener((AnimatorPositionListener)this.animator);
        player.removeListener((AnimatorStateListener)this.animator);
        player.removeListener(this.liveIndicator);
        player.removeListener(this.timeline);
    }

    public TimelineView(Context context) {
        // Both constructors build the same child views and animator wiring; a change to one needs
        // the same change in the other.
        super(context);
        Context viewContext = this.getContext();
        this.timeline = new Timeline(viewContext);
        viewContext = this.getContext();
        this.liveIndicator = new LiveIndicator(viewContext);
        viewContext = this.getContext();
        this.settingsButton = new SettingsButton(viewContext);
        viewContext = this.getContext();
        this.bufferingIndicator = new ProgressBar(viewContext);
        // Every animated child shares this one animator and its duration of 200.0, built with
        // Time.Companion.of.
        Time animationDuration = Time.Companion.of(200.0D);
        this.animator = new TimelineViewAnimator(animationDuration);
        Drawable indeterminateDrawable = this.bufferingIndicator.getIndeterminateDrawable();
        if (indeterminateDrawable != null) {
            // -1 is opaque white as an ARGB int, applied in MULTIPLY mode; a ProgressBar without
            // an indeterminate drawable is left untouched.
            indeterminateDrawable.setColorFilter(-1, PorterDuff.Mode.MULTIPLY);
        }

        // Children are added in drawing order, so the buffering spinner sits beneath the timeline,
        // settings button and live indicator.
        this.addView(this.bufferingIndicator);
        this.addView(this.timeline);
        this.addView(this.settingsButton);
        this.addView(this.liveIndicator);
        // Forwards settings button presses to the settings callback.
        this.settingsButton.setOnPress$MoviPlayerSDK_release(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                this.notifySettingsTriggered();
                return Unit.INSTANCE;
            }

            public final void notifySettingsTriggered() {
                // The callback is looked up on every press, so replacing or clearing it later
                // needs no rewiring here.
                Function0<Unit> callback = TimelineView.this.getOnSettingsTriggered$MoviPlayerSDK_release();
                if (callback != null) {
                    callback.invoke();
                }

            }
        });
        // The timeline gets AnimationStateHandler, which sets its live and remaining-time flags
        // around each animation.
        this.animator.addAnimatedView(this.timeline, TimelineLayout.timelineLayout(), AnimationStateHandler.INSTANCE);
        // The settings button is added with null as its handler argument and flag 4, leaving that
        // argument to addAnimatedView$default.
        ViewAnimatorKt.addAnimatedView$default(this.animator, this.settingsButton, TimelineLayout.settingsButtonLayout(), null, 4, null);
        // The buffering spinner gets VisibilityHandler, which shows or hides it depending on the
        // buffering state.
        this.animator.addAnimatedView(this.bufferingIndicator, TimelineLayout.bufferingIndicatorLayout(), VisibilityHandler.INSTANCE);
        // The live indicator is added the same way as the settings button, with only its layout
        // and a null handler.
        ViewAnimatorKt.addAnimatedView$default(this.animator, this.liveIndicator, TimelineLayout.liveIndicatorLayout(), null, 4, null);
    }

    public TimelineView(Context context, AttributeSet attributeSet) {
        // Same setup as the single-argument constructor; the attribute set is only handed to the
        // superclass.
        super(context, attributeSet);
        Context viewContext = this.getContext();
        this.timeline = new Timeline(viewContext);
        viewContext = this.getContext();
        this.liveIndicator = new LiveIndicator(viewContext);
        viewContext = this.getContext();
        this.settingsButton = new SettingsButton(viewContext);
        viewContext = this.getContext();
        this.bufferingIndicator = new ProgressBar(viewContext);
        Time animationDuration = Time.Companion.of(200.0D);
        this.animator = new TimelineViewAnimator(animationDuration);
        Drawable indeterminateDrawable = this.bufferingIndicator.getIndeterminateDrawable();
        if (indeterminateDrawable != null) {
            indeterminateDrawable.setColorFilter(-1, PorterDuff.Mode.MULTIPLY);
        }

        this.addView(this.bufferingIndicator);
        this.addView(this.timeline);
        this.addView(this.settingsButton);
        this.addView(this.liveIndicator);
        // Forwards settings button presses to the settings callback.
        this.settingsButton.setOnPress$MoviPlayerSDK_release(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                this.notifySettingsTriggered();
                return Unit.INSTANCE;
            }

            public final void notifySettingsTriggered() {
                Function0<Unit> callback = TimelineView.this.getOnSettingsTriggered$MoviPlayerSDK_release();
                if (callback != null) {
                    callback.invoke();
                }

            }
        });
        this.animator.addAnimatedView(this.timeline, TimelineLayout.timelineLayout(), AnimationStateHandler.INSTANCE);
        ViewAnimatorKt.addAnimatedView$default(this.animator, this.settingsButton, TimelineLayout.settingsButtonLayout(), null, 4, null);
        this.animator.addAnimatedView(this.bufferingIndicator, TimelineLayout.bufferingIndicatorLayout(), VisibilityHandler.INSTANCE);
        ViewAnimatorKt.addAnimatedView$default(this.animator, this.liveIndicator, TimelineLayout.liveIndicatorLayout(), null, 4, null);
    }

    @Override
    public void onPlayerAttached(MoviPlayer player) {
        // Every playback callback here forwards to PlaybackListenerDefaultImpls with this view as
        // the listener, so the view adds no behavior of its own to player events.
        InternalMoviPlayerPlaybackListener.PlaybackListenerDefaultImpls.onPlayerAttached(this, player);
    }

    @Override
    public void onPlayerDetached(MoviPlayer player) {
        InternalMoviPlayerPlaybackListener.PlaybackListenerDefaultImpls.onPlayerDetached(this, player);
    }

    @Override
    public void onBufferChanged(MoviPlayer player, List<MoviFloat2> bufferRanges) {
        InternalMoviPlayerPlaybackListener.PlaybackListenerDefaultImpls.onBufferChanged(this, player, bufferRanges);
    }

    @Override
    public void onDurationChanged(MoviPlayer player, Time duration) {
        InternalMoviPlayerPlaybackListener.PlaybackListenerDefaultImpls.onDurationChanged(this, player, duration);
    }

    @Override
    public void onEdgeReached(MoviPlayer player, MoviPlayer.Edge edge) {
        InternalMoviPlayerPlaybackListener.PlaybackListenerDefaultImpls.onEdgeReached(this, player, edge);
    }

    @Override
    public void onErrorProduced(MoviPlayer player, MoviError error) {
        InternalMoviPlayerPlaybackListener.PlaybackListenerDefaultImpls.onErrorProduced(this, player, error);
    }

    @Override
    public void onFrameSizeChanged(MoviPlayer player, int width, int height) {
        InternalMoviPlayerPlaybackListener.PlaybackListenerDefaultImpls.onFrameSizeChanged(this, player, width, height);
    }

    @Override
    public void onGestureEvent(MoviPlayer player, GestureEvent gestureEvent) {
        InternalMoviPlayerPlaybackListener.PlaybackListenerDefaultImpls.onGestureEvent(this, player, gestureEvent);
    }

    @Override
    public void onInternetConnectionChanged(MoviPlayer player, boolean connected) {
        InternalMoviPlayerPlaybackListener.PlaybackListenerDefaultImpls.onInternetConnectionChanged(this, player, connected);
    }

    @Override
    public void onLiveChanged(MoviPlayer player, boolean live) {
        InternalMoviPlayerPlaybackListener.PlaybackListenerDefaultImpls.onLiveChanged(this, player, live);
    }

    @Override
    public void onLoop(MoviPlayer player, MoviPlayer.LoopDirection loopDirection) {
        InternalMoviPlayerPlaybackListener.PlaybackListenerDefaultImpls.onLoop(this, player, loopDirection);
    }

    @Override
    public void onNoOfStreamsAvailableChanged(MoviPlayer player, int noOfStreamsAvailable) {
        InternalMoviPlayerPlaybackListener.PlaybackListenerDefaultImpls.onNoOfStreamsAvailableChanged(this, player, noOfStreamsAvailable);
    }

    public void onPanPositionChanged(MoviPlayer player, MoviFloat2 panPosition) {
        // Unlike its neighbours this method has no @Override, but it forwards to the defaults in
        // the same way.
        InternalMoviPlayerPlaybackListener.PlaybackListenerDefaultImpls.onPanPositionChanged(this, player, panPosition);
    }

    @Override
    public void onPlayingChanged(MoviPlayer player, boolean playing) {
        InternalMoviPlayerPlaybackListener.PlaybackListenerDefaultImpls.onPlayingChanged(this, player, playing);
    }

    @Override
    public void onPositionChanged(MoviPlayer player, Time position) {
        InternalMoviPlayerPlaybackListener.PlaybackListenerDefaultImpls.onPositionChanged(this, player, position);
    }

    @Override
    public void onRateChanged(MoviPlayer player, float rate) {
        InternalMoviPlayerPlaybackListener.PlaybackListenerDefaultImpls.onRateChanged(this, player, rate);
    }

    @Override
    public void onRemixPlayingChanged(MoviPlayer player, Remix remix) {
        InternalMoviPlayerPlaybackListener.PlaybackListenerDefaultImpls.onRemixPlayingChanged(this, player, remix);
    }

    @Override
    public void onRemixPositionChanged(MoviPlayer player, long timeMs) {
        InternalMoviPlayerPlaybackListener.PlaybackListenerDefaultImpls.onRemixPositionChanged(this, player, timeMs);
    }

    @Override
    public void onRemixTextEditClear(MoviPlayer player) {
        InternalMoviPlayerPlaybackListener.PlaybackListenerDefaultImpls.onRemixTextEditClear(this, player);
    }

    @Override
    public void onRemixTextEditDone(MoviPlayer player) {
        InternalMoviPlayerPlaybackListener.PlaybackListenerDefaultImpls.onRemixTextEditDone(this, player);
    }

    @Override
    public void onRemixTextEditStart(MoviPlayer player) {
        InternalMoviPlayerPlaybackListener.PlaybackListenerDefaultImpls.onRemixTextEditStart(this, player);
    }

    @Override
    public void onStateChanged(MoviPlayer player, PlayerState state) {
        InternalMoviPlayerPlaybackListener.PlaybackListenerDefaultImpls.onStateChanged(this, player, state);
    }

    @Override
    public void onStreamQualitiesChanged(MoviPlayer player, MoviStreamQuality[] streamQualities) {
        InternalMoviPlayerPlaybackListener.PlaybackListenerDefaultImpls.onStreamQualitiesChanged(this, player, streamQualities);
    }

    @Override
    public void onZoomFactorChanged(MoviPlayer player, float zoomFactor) {
        InternalMoviPlayerPlaybackListener.PlaybackListenerDefaultImpls.onZoomFactorChanged(this, player, zoomFactor);
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        // The cache map is created lazily, so before the first lookup there is nothing to clear.
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    @Override
    public View _$_findCachedViewById(int id) {
        // The map is created on first lookup, not in the constructor.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        // A miss, including an id cached with a null result, falls back to findViewById and stores
        // whatever it returns under the boxed id.
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    /**
     * Receives the size, settings flag and player events, and positions the four children using
     * their TimelineLayout entries.
     */
    private final TimelineViewAnimator animator;
    private final SettingsButton settingsButton;
    private final Timeline timeline;
    private final LiveIndicator liveIndicator;
    private final ProgressBar bufferingIndicator;
    /**
     * Optional settings callback; null means presses are ignored.
     */
    private Function0<Unit> onSettingsTriggered;
    /**
     * Maps view ids to views already found; stays null until _$_findCachedViewById first runs.
     */
    private HashMap viewCache;
}

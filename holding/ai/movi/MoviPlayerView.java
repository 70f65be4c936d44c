/*
 * Builds a composite video player view: a display view, touch input, timeline, remix, settings,
 * prompt, indicator, hint, subtitle, error, play button, haptics, transcoder and network views are
 * stacked as children and wired as listeners of the player and transcoder, which come from a
 * session manager built around the display view. A shared view animator drives the show and hide
 * animations and fades of the overlays registered with it, and callbacks feed it settings-open and
 * hint-active state. Each public toggle changes a child's visibility or membership, its animator
 * registration and its listener registration together. Constructors set flag defaults and then
 * build everything, after which the defaults are pushed through the same setters. Optional sharing
 * attaches a ShareHelper to the transcoder, and release tears down child views before the
 * transcoder and player.
 */
package ai.movi;

import ai.movi.internal.MoviPlayerInputView;
import ai.movi.internal.MoviSessionManager;
import ai.movi.internal.transcoder.TranscoderView;
import ai.movi.internal.utils.DensityConverter;
import ai.movi.internal.viewAnimator.AbsoluteLayout;
import ai.movi.internal.viewAnimator.ViewAnimatorKt;
import ai.movi.ui.ErrorView;
import ai.movi.ui.InteractionHintView;
import ai.movi.ui.InteractionHintViewListener;
import ai.movi.ui.MoviPlayerViewAnimator;
import ai.movi.ui.NetworkIndicator;
import ai.movi.ui.PlayButton;
import ai.movi.ui.PlaybackHaptics;
import ai.movi.ui.PlaybackIndicators;
import ai.movi.ui.PromptManager;
import ai.movi.ui.RemixView;
import ai.movi.ui.SettingsMenu;
import ai.movi.ui.SubtitleView;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import java.util.HashMap;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class MoviPlayerView extends AbsoluteLayout {
    /**
     * Lazily created id-to-view map behind _$_findCachedViewById; it stays null until the first
     * lookup.
     */
    private HashMap viewCache;
    /**
     * Each flag mirrors the last value given to its setter; the constructors start all of them
     * except playbackIndicatorsEnabled at true, and that one keeps Java's default of false.
     */
    private boolean playButtonEnabled;
    private boolean timelineEnabled;
    private boolean loadingIndicatorEnabled;
    private boolean settingsEnabled;
    private boolean playbackIndicatorsEnabled;
    private boolean promptsEnabled;
    private boolean errorViewEnabled;
    private boolean playbackHapticsEnabled;
    private MoviSessionManager sessionManager;
    private MoviPlayerDisplayView displayView;
    private MoviPlayerInputView touchInputView;
    private TimelineView timelineView;
    private RemixView remixView;
    private SettingsMenu settingsMenu;
    private PromptManager promptManager;
    private NetworkIndicator networkIndicator;
    private ProgressBar loadingIndicator;
    private PlaybackIndicators playbackIndicators;
    private InteractionHintView interactionHintView;
    private SubtitleView subtitleView;
    private ErrorView errorView;
    private PlayButton playButton;
    private PlaybackHaptics playbackHaptics;
    private TranscoderView transcoderView;
    private MoviPlayerViewAnimator viewAnimator;
    /**
     * Inset in pixels for the playback indicators, computed in setupView as 8 times the display
     * density, so 16 at a density of 2.
     */
    private int playbackIndicatorMargin;

    private ShareHelper shareHelper;

    /**
     * Re-applies the current flags through their public setters, so the listener, visibility and
     * animator side effects of each setter take place once at start-up. Gesture hints and accent
     * color have no field of their own and are read back from interactionHintView and
     * timelineView, so those views must already exist. For the timeline the setter sees no
     * transition, since the flag is already true; its listener is registered directly in setupView
     * instead.
     */
    private final void setupDefaults() {
        boolean gestureHints = this.isGestureHintsEnabled();
        boolean playButton = this.playButtonEnabled;
        boolean timeline = this.timelineEnabled;
        boolean loadingIndicator = this.loadingIndicatorEnabled;
        boolean playbackIndicators = this.playbackIndicatorsEnabled;
        boolean settings = this.settingsEnabled;
        boolean playbackHaptics = this.playbackHapticsEnabled;
        boolean prompts = this.promptsEnabled;
        int accentColor = this.getAccentColor();
        this.setGestureHintsEnabled(gestureHints);
        this.setPlayButtonEnabled(playButton);
        this.setTimelineEnabled(timeline);
        this.setLoadingIndicatorEnabled(loadingIndicator);
        this.setPlaybackIndicatorsEnabled(playbackIndicators);
        this.setSettingsEnabled(settings);
        this.setPlaybackHapticsEnabled(playbackHaptics);
        this.setPromptsEnabled(prompts);
        this.setAccentColor(accentColor);
    }

    public final boolean isPlayButtonEnabled() {
        return this.playButtonEnabled;
    }

    public final boolean isTimelineEnabled() {
        return this.timelineEnabled;
    }

    public final boolean isLoadingIndicatorEnabled() {
        return this.loadingIndicatorEnabled;
    }

    public final boolean isSettingsEnabled() {
        return this.settingsEnabled;
    }

    public final boolean isPlaybackIndicatorsEnabled() {
        return this.playbackIndicatorsEnabled;
    }

    public final boolean isPromptsEnabled() {
        return this.promptsEnabled;
    }

    public final boolean isErrorViewEnabled() {
        return this.errorViewEnabled;
    }

    public final boolean isPlaybackHapticsEnabled() {
        return this.playbackHapticsEnabled;
    }

    /**
     * Has no backing field; the hint view holds the state.
     */
    public final boolean isGestureHintsEnabled() {
        return this.interactionHintView.getHintingEnabled$MoviPlayerSDK_release();
    }

    /**
     * The mixer getters and setters all delegate to remixView, which holds their state.
     */
    public final boolean isMixerAudioButtonVisible() {
        return this.remixView.isMixerAudioButtonEnabled();
    }

    public final boolean isMixerAudioEnabledByDefault() {
        return this.remixView.isMixerAudioEnabledByDefault();
    }

    public final boolean isMixerTextButtonVisible() {
        return this.remixView.isMixerTextButtonEnabled();
    }

    @NotNull
    public final Time getSynchronisedFadeDelay() {
        // The animator stores the delay as a millisecond count, which is wrapped in a Time here.
        return Time.Companion.fromMilliseconds(this.viewAnimator.getFadeDelay());
    }

    /**
     * timelineView's color is the single stored copy that setAccentColor writes and this getter
     * reads back.
     */
    public final int getAccentColor() {
        return this.timelineView.getAccentColor();
    }

    /**
     * Showing the play button also registers it with the animator. Its third argument is left to
     * its Kotlin default, so only the one animation spec is passed. Hiding sets GONE and
     * unregisters, so the animator no longer changes its visibility.
     */
    public final void setPlayButtonEnabled(boolean value) {
        this.playButtonEnabled = value;
        if (this.playButtonEnabled) {
            this.playButton.setVisibility(View.VISIBLE);
            ViewAnimatorKt.registerView$default(this.viewAnimator, this.playButton, ViewAnimationSpecs.playButtonAnimation(), null, 4, null);
        } else {
            this.playButton.setVisibility(View.GONE);
            this.viewAnimator.unregisterView(this.playButton);
        }

    }

    public final void setSynchronisedFadeDelay(@NotNull Time newValue) {
        Intrinsics.checkParameterIsNotNull(newValue, "newValue");
        this.viewAnimator.setFadeDelay((long)newValue.getMilliseconds());
    }

    public final void setTimelineEnabled(boolean value) {
        // Adds or removes the timeline as a player listener only on a real false-to-true or
        // true-to-false transition, so repeated calls with the same value leave its registration
        // unchanged.
        if(!this.timelineEnabled && value) {
            this.getPlayer().addListener((MoviPlayerListener)this.timelineView);
        } else if (this.timelineEnabled && !value) {
            this.getPlayer().removeListener((MoviPlayerListener)this.timelineView);
        }

        this.timelineEnabled = value;
        this.viewAnimator.setTimelineEnabled(value);
    }

    /**
     * Enabling registers separate show and hide specs and leaves visibility as it is, for the
     * animator to drive; disabling forces GONE before unregistering.
     */
    public final void setLoadingIndicatorEnabled(boolean value) {
        this.loadingIndicatorEnabled = value;
        if (this.loadingIndicatorEnabled) {
            this.viewAnimator.registerView(this.loadingIndicator, ViewAnimationSpecs.loadingIndicatorShowAnimation(), ViewAnimationSpecs.loadingIndicatorHideAnimation());
        } else {
            this.loadingIndicator.setVisibility(View.GONE);
            this.viewAnimator.unregisterView(this.loadingIndicator);
        }

    }

    /**
     * Only the flag and the timeline's settings entry change; the settings menu stays a child and
     * a transcoder listener.
     */
    public final void setSettingsEnabled(boolean value) {
        this.settingsEnabled = value;
        this.timelineView.setSettingsEnabled$MoviPlayerSDK_release(value);
    }

    /**
     * Visibility and player listener registration always follow the value together, and repeated
     * calls repeat the add or remove.
     */
    public final void setPlaybackIndicatorsEnabled(boolean value) {
        this.playbackIndicatorsEnabled = value;
        this.playbackIndicators.setVisibility(value ? View.VISIBLE : View.GONE);
        if (value) {
            this.getPlayer().addListener(this.playbackIndicators);
        } else {
            this.getPlayer().removeListener(this.playbackIndicators);
        }

    }

    public final void setPromptsEnabled(boolean value) {
        this.promptsEnabled = value;
        this.promptManager.setVisibility(value ? View.VISIBLE : View.GONE);
        if (value) {
            this.getPlayer().addListener(this.promptManager);
        } else {
            this.getPlayer().removeListener(this.promptManager);
        }

    }

    /**
     * Pushes one color to the timeline, settings menu, error view and the spinner. The spinner's
     * indeterminate drawable may be null, and then it is skipped; otherwise the color is
     * multiplied into it through a PorterDuff MULTIPLY filter.
     */
    public final void setAccentColor(int value) {
        this.timelineView.setAccentColor(value);
        this.settingsMenu.setAccentColor$MoviPlayerSDK_release(value);
        this.errorView.setAccentColor$MoviPlayerSDK_release(value);
        Drawable indeterminateDrawable = this.loadingIndicator.getIndeterminateDrawable();
        if(indeterminateDrawable != null) {
            indeterminateDrawable.setColorFilter(value, PorterDuff.Mode.MULTIPLY);
        }
    }

    /**
     * Acts only when the value changes. The error view starts as a child, animator entry and
     * listener of both player and transcoder from setupView, with the flag at true, so this guard
     * keeps a repeated enable from adding it twice. setupDefaults does not call this setter.
     */
    public final void setErrorViewEnabled(boolean value) {
        if(this.errorViewEnabled != value) {
            this.errorViewEnabled = value;
            if(this.errorViewEnabled) {
                this.addView(this.errorView);
                ViewAnimatorKt.registerView$default(this.viewAnimator, this.errorView, ViewAnimationSpecs.errorViewAnimation(), null, 4, null);
                this.getPlayer().addListener(this.errorView);
                this.getTranscoder().addListener(this.errorView);
            } else {
                this.removeView(this.errorView);
                this.viewAnimator.unregisterView(this.errorView);
                this.getPlayer().removeListener(this.errorView);
                this.getTranscoder().removeListener(this.errorView);
            }
        }
    }

    /**
     * The enabled state is stored in the hint view, and the view is added to or removed from the
     * player's listeners to match.
     */
    public final void setGestureHintsEnabled(boolean value) {
        this.interactionHintView.setHintingEnabled$MoviPlayerSDK_release(value);
        if(value) {
            this.getPlayer().addListener(this.interactionHintView);
        } else {
            this.getPlayer().removeListener(this.interactionHintView);
        }

    }

    /**
     * The haptics view is not added in setupView; it first joins the hierarchy when setupDefaults
     * calls this with the default true. The parent check avoids adding a view that already has a
     * parent, which Android's addView rejects with an exception. Disabling removes it from the
     * children as well as from the player's listeners.
     */
    public final void setPlaybackHapticsEnabled(boolean value) {
        this.playbackHapticsEnabled = value;
        if(this.playbackHapticsEnabled) {
        if(this.playbackHaptics.getParent() == null) {
            this.addView(this.playbackHaptics);
        }

        this.getPlayer().addListener(this.playbackHaptics);
        } else {
        this.removeView(this.playbackHaptics);
        this.getPlayer().removeListener(this.playbackHaptics);
        }

    }

    public final void setMixerAudioButtonVisible(boolean value) {
        this.remixView.setMixerAudioButtonEnabled$MoviPlayerSDK_release(value);
    }

    public final void setMixerAudioEnabledByDefault(boolean value) {
        this.remixView.setMixerAudioEnabledByDefault$MoviPlayerSDK_release(value);
    }

    public final void setMixerTextButtonVisible(boolean value) {
        this.remixView.setMixerTextButtonEnabled$MoviPlayerSDK_release(value);
    }

    /**
     * Lets a caller's own view fade in step with the built-in overlays, using the synchronised
     * fade spec; removeSynchronisedFadeFromView undoes it by unregistering.
     */
    public final void addSynchronisedFadeToView(@NotNull View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        ViewAnimatorKt.registerView$default(this.viewAnimator, view, ViewAnimationSpecs.synchronisedFadeAnimation(), null, 4, null);
    }

    public final void removeSynchronisedFadeFromView(@NotNull View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        this.viewAnimator.unregisterView(view);
    }

    /**
     * Both accessors go through sessionManager, so any call to them before setupView has built it
     * would fail.
     */
    @NotNull
    public final MoviPlayer getPlayer() {
        return this.sessionManager.getPlayer();
    }

    @NotNull
    public final MoviTranscoder getTranscoder() {
        return this.sessionManager.getTranscoder();
    }

    /**
     * Any previous helper is detached first, so at most one ShareHelper listens to the transcoder
     * at a time.
     */
    public final void enableSharing(@NotNull Context context, @NotNull String authorities) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(authorities, "authorities");
        this.disableSharing();
        ShareHelper newShareHelper = new ShareHelper(context, authorities);
        this.shareHelper = newShareHelper;
        this.getTranscoder().addListener(newShareHelper);
    }

    /**
     * Before enableSharing, or after disableSharing, the title is silently ignored.
     */
    public final void setShareTitle(@NotNull String shareTitle) {
        Intrinsics.checkParameterIsNotNull(shareTitle, "shareTitle");
        ShareHelper helper = this.shareHelper;
        if(helper != null) {
            helper.setTitle(shareTitle);
        }
    }

    /**
     * Safe to call repeatedly; with no helper it only leaves the field null.
     */
    public final void disableSharing() {
        ShareHelper helper = this.shareHelper;
        if(helper != null) {
            this.getTranscoder().removeListener(helper);
        }
        this.shareHelper = (ShareHelper)null;
    }

    @Override
    protected final void finalize() {
        // Garbage collection of this view runs the full release.
        this.release();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewAnimator.setViewportSize(DensityConverter.INSTANCE.pxToDp(w), DensityConverter.INSTANCE.pxToDp(h));
        this.displayView.setLayoutParams(new AbsoluteLayout.LayoutParams(0, 0, w, h));
        this.remixView.setLayoutParams(new AbsoluteLayout.LayoutParams(0, 0, w, h));
        this.touchInputView.setLayoutParams(new AbsoluteLayout.LayoutParams(0, 0, w, h));
        this.playbackIndicators.setLayoutParams(new AbsoluteLayout.LayoutParams(0, this.playbackIndicatorMargin, w - this.playbackIndicatorMargin, h - this.playbackIndicatorMargin));
        this.interactionHintView.setLayoutParams(new AbsoluteLayout.LayoutParams(0, 0, w, h));
        this.promptManager.setLayoutParams(new AbsoluteLayout.LayoutParams(0, 0, w, h));
    }

    /**
     * Child views are released first, then the transcoder, then the player, all reached through
     * sessionManager.
     */
    public final void release() {
        this.timelineView.release();
        this.remixView.release();
        this.settingsMenu.release();
        this.promptManager.release();
        this.interactionHintView.release();
        this.playbackIndicators.release();
        this.subtitleView.release();
        this.playButton.release();
        this.transcoderView.release();
        this.networkIndicator.release();
        this.playbackHaptics.release();
        this.getTranscoder().release();
        this.getPlayer().release();
    }

    /**
     * Builds every child and the session, then wires them together; the order matters throughout.
     * displayView must exist before MoviSessionManager, and sessionManager before any getPlayer or
     * getTranscoder call.
     */
    private final void setupView() {
        Context displayContext = this.getContext();
        Intrinsics.checkExpressionValueIsNotNull(displayContext, "context");
        this.displayView = new MoviPlayerDisplayView(displayContext);
        this.sessionManager = new MoviSessionManager(this.displayView);
        Context inputContext = this.getContext();
        Intrinsics.checkExpressionValueIsNotNull(inputContext, "context");
        this.touchInputView = new MoviPlayerInputView(inputContext);
        Context timelineContext = this.getContext();
        Intrinsics.checkExpressionValueIsNotNull(timelineContext, "context");
        this.timelineView = new TimelineView(timelineContext);
        Context remixContext = this.getContext();
        Intrinsics.checkExpressionValueIsNotNull(remixContext, "context");
        this.remixView = new RemixView(remixContext);
        Context settingsContext = this.getContext();
        Intrinsics.checkExpressionValueIsNotNull(settingsContext, "context");
        this.settingsMenu = new SettingsMenu(settingsContext);
        Context promptContext = this.getContext();
        Intrinsics.checkExpressionValueIsNotNull(promptContext, "context");
        this.promptManager = new PromptManager(promptContext);
        this.loadingIndicator = new ProgressBar(this.getContext());
        Context indicatorsContext = this.getContext();
        Intrinsics.checkExpressionValueIsNotNull(indicatorsContext, "context");
        this.playbackIndicators = new PlaybackIndicators(indicatorsContext);
        // Touches the companion so the class is initialised first
        Object hintViewCompanion = InteractionHintView.Companion;
        Context hintContext = this.getContext();
        Intrinsics.checkExpressionValueIsNotNull(hintContext, "context");
        this.interactionHintView = new InteractionHintView(hintContext);
        Context subtitleContext = this.getContext();
        Intrinsics.checkExpressionValueIsNotNull(subtitleContext, "context");
        this.subtitleView = new SubtitleView(subtitleContext);
        // ErrorView's companion is touched before construction, as InteractionHintView's is above.
        Object errorViewCompanion = ErrorView.Companion;
        Context errorContext = this.getContext();
        Intrinsics.checkExpressionValueIsNotNull(errorContext, "context");
        this.errorView = new ErrorView(errorContext);
        Context playButtonContext = this.getContext();
        Intrinsics.checkExpressionValueIsNotNull(playButtonContext, "context");
        this.playButton = new PlayButton(playButtonContext);
        Context hapticsContext = this.getContext();
        Intrinsics.checkExpressionValueIsNotNull(hapticsContext, "context");
        this.playbackHaptics = new PlaybackHaptics(hapticsContext);
        Context transcoderContext = this.getContext();
        Intrinsics.checkExpressionValueIsNotNull(transcoderContext, "context");
        this.transcoderView = new TranscoderView(transcoderContext);
        Context networkContext = this.getContext();
        Intrinsics.checkExpressionValueIsNotNull(networkContext, "context");
        this.networkIndicator = new NetworkIndicator(networkContext);

        // The animator starts with the default fade delay, which setSynchronisedFadeDelay can
        // change later.
        this.viewAnimator = new MoviPlayerViewAnimator(ViewAnimationSpecs.defaultFadeDelay());
        this.playbackIndicatorMargin = (int)(8.0F * DensityConverter.INSTANCE.getDensity());
        // Children are added in this order, so displayView takes the lowest index and
        // promptManager the highest. Later children are drawn over earlier ones under default
        // ViewGroup drawing.
        this.addView(this.displayView);
        this.addView(this.subtitleView);
        this.addView(this.playbackIndicators);
        this.addView(this.interactionHintView);
        this.addView(this.touchInputView);
        this.addView(this.timelineView);
        this.addView(this.remixView);
        this.addView(this.settingsMenu);
        this.addView(this.loadingIndicator);
        this.addView(this.errorView);
        this.addView(this.playButton);
        this.addView(this.networkIndicator);
        this.addView(this.transcoderView);
        this.addView(this.promptManager);
        // Player and transcoder listeners are registered before setupDefaults, since the toggles
        // it calls only add or remove their own optional views.
        this.getPlayer().addListener(this.touchInputView);
        this.getPlayer().addListener(this.subtitleView);
        this.getTranscoder().addSubtitleListener(this.subtitleView);
        this.getPlayer().addListener(this.viewAnimator);
        this.getPlayer().addListener(this.errorView);
        this.getPlayer().addListener(this.timelineView);
        this.getPlayer().addListener(this.remixView);
        this.getTranscoder().addListener(this.viewAnimator);
        this.getTranscoder().addListener(this.errorView);
        this.getTranscoder().addListener(this.settingsMenu);
        this.getTranscoder().addListener(this.remixView);
        // Runs only once every view and the animator exist, because each setter touches them.
        this.setupDefaults();
        // Closing the transcoder view and triggering settings from the timeline set the animator's
        // settings-open state to false and true, so the two callbacks form a pair.
        this.transcoderView.setOnClose$MoviPlayerSDK_release((Function0)(new Function0() {
            public Object invoke() {
                this.hideControls();
                return Unit.INSTANCE;
            }

            public final void hideControls() {
                access$getViewAnimator$p(MoviPlayerView.this).setSettingsOpen(false);
            }
        }));
        this.getPlayer().addListener(this.transcoderView);
        this.timelineView.setOnSettingsTriggered$MoviPlayerSDK_release((Function0)(new Function0() {
            public Object invoke() {
                this.showControls();
                return Unit.INSTANCE;
            }

            public final void showControls() {
                access$getViewAnimator$p(MoviPlayerView.this).setSettingsOpen(true);
            }
        }));
        // These overlays are always registered. The play button and loading indicator are
        // registered through their setters instead.
        ViewAnimatorKt.registerView$default(this.viewAnimator, this.errorView, ViewAnimationSpecs.errorViewAnimation(), null, 4, null);
        ViewAnimatorKt.registerView$default(this.viewAnimator, this.networkIndicator, ViewAnimationSpecs.networkIndicatorAnimation(), null, 4, null);
        ViewAnimatorKt.registerView$default(this.viewAnimator, this.transcoderView, ViewAnimationSpecs.transcoderViewAnimation(), null, 4, null);
        ViewAnimatorKt.registerView$default(this.viewAnimator, this.subtitleView, ViewAnimationSpecs.subtitleAnimation(), null, 4, null);
        ViewAnimatorKt.registerView$default(this.viewAnimator, this.timelineView, ViewAnimationSpecs.timelineAnimation(), null, 4, null);
        ViewAnimatorKt.registerView$default(this.viewAnimator, this.settingsMenu, ViewAnimationSpecs.settingsMenuAnimation(), null, 4, null);
        this.interactionHintView.setListener$MoviPlayerSDK_release((InteractionHintViewListener)(new InteractionHintViewListener() {
            public void willStartHint(@NotNull InteractionHintView interactionHintView, @NotNull InteractionHintView.Hint hint) {
                Intrinsics.checkParameterIsNotNull(interactionHintView, "interactionHintView");
                Intrinsics.checkParameterIsNotNull(hint, "hint");
                access$getViewAnimator$p(MoviPlayerView.this).setHintActive(true);
                // Block every interaction, then allow only the one being hinted
                getPlayer().disableInteractions(255);
                switch(hint) {
                    case LONG_PRESS:
                        getPlayer().enableInteractions(32);
                        break;
                    case SWIPE:
                        getPlayer().enableInteractions(12);
                        break;
                    case PINCH:
                        getPlayer().enableInteractions(16);
                        break;
                    case TAP:
                        getPlayer().enableInteractions(1);
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
            }

            public void willStopHint(@NotNull InteractionHintView interactionHintView, @NotNull InteractionHintView.Hint hint) {
                Intrinsics.checkParameterIsNotNull(interactionHintView, "interactionHintView");
                Intrinsics.checkParameterIsNotNull(hint, "hint");
                access$getViewAnimator$p(MoviPlayerView.this).setHintActive(false);
                // Ending any hint re-enables all 255 bits, whatever state held before the hint
                // started.
                getPlayer().enableInteractions(255);
            }
        }));
        this.playButton.setOnPress$MoviPlayerSDK_release((Function0)(new Function0() {
            public Object invoke() {
                this.playVideo();
                return Unit.INSTANCE;
            }

            public final void playVideo() {
                getPlayer().play();
            }
        }));
    }

    /**
     * Gives the anonymous callbacks inside setupView read access to the private viewAnimator
     * field.
     */
    public static final MoviPlayerViewAnimator access$getViewAnimator$p(MoviPlayerView $this) {
        return $this.viewAnimator;
    }

    @Override
    public View _$_findCachedViewById(int id) {
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if(view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        if(this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    /**
     * The flags must be set before setupView, because setupDefaults reads them back through the
     * setters; playbackIndicatorsEnabled stays false, so indicators start hidden. The null check
     * runs only after super has already used the context.
     */
    public MoviPlayerView(@NotNull Context context) {
        super(context);
        this.playButtonEnabled = true;
        this.timelineEnabled = true;
        this.loadingIndicatorEnabled = true;
        this.settingsEnabled = true;
        this.promptsEnabled = true;
        this.errorViewEnabled = true;
        this.playbackHapticsEnabled = true;
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.setupView();
    }

    /**
     * Same defaults and set-up as the single-argument constructor, for inflation from layout XML
     * with attributes.
     */
    public MoviPlayerView(@NotNull Context context, @NotNull AttributeSet attributeSet) {
        super(context, attributeSet);
        this.playButtonEnabled = true;
        this.timelineEnabled = true;
        this.loadingIndicatorEnabled = true;
        this.settingsEnabled = true;
        this.promptsEnabled = true;
        this.errorViewEnabled = true;
        this.playbackHapticsEnabled = true;
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(attributeSet, "attributeSet");
        this.setupView();
    }
}

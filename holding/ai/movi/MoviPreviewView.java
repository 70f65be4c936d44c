package ai.movi;

import ai.movi.internal.MoviSessionManager;
import ai.movi.internal.utils.DensityConverter;
import ai.movi.internal.viewAnimator.Action;
import ai.movi.internal.viewAnimator.AbsoluteLayout;
import ai.movi.internal.viewAnimator.TransformData;
import ai.movi.internal.viewAnimator.ViewAnimatorKt;
import ai.movi.internal.viewAnimator.ViewProperties;
import ai.movi.ui.MoviPlayerViewAnimator;
import ai.movi.ui.PlayButton;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import java.util.HashMap;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import org.jetbrains.annotations.NotNull;

/**
 * MoviPreviewView is a UI component which can be used to display [MoviPlayer]. It renders
 * what player would be presenting in the [MoviPlayerDisplayView]. It also allows to setup [MoviPlayer]
 * itself via [getPlayer] method.
 */
@Metadata(mv = {1, 1, 15}, bv = {1, 0, 3}, d1 = {"\0\u0088\u0001\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\u0002\b\u0007\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0007\n\u0002\b\u0004\n\u0002\u0010\b\n\u0002\b\u0007\u0018\0 82\u00020\u0001:\u00018B\u000f\b\u0016\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004B\u0017\b\u0016\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0005\u001a\u00020\u0006\u00a2\u0006\u0002\u0010\u0007J\b\u0010+\u001a\u00020\u0019H\u0004J\u001e\u0010,\u001a\u00020-2\f\u0010.\u001a\b\u0012\u0004\u0012\u00020\u00170\u001d2\u0006\u0010/\u001a\u00020-H\u0002J(\u00100\u001a\u00020\u00192\u0006\u00101\u001a\u0002022\u0006\u00103\u001a\u0002022\u0006\u00104\u001a\u0002022\u0006\u00105\u001a\u000202H\u0014J\u0006\u00106\u001a\u00020\u0019J\b\u00107\u001a\u00020\u0019H\u0002R\u000e\u0010\b\u001a\u00020\tX\u0082\u0004\u00a2\u0006\u0002\n\0R$\u0010\f\u001a\u00020\u000b2\u0006\u0010\n\u001a\u00020\u000b@FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\f\u0010\r\"\u0004\b\u000e\u0010\u000fR$\u0010\u0010\u001a\u00020\u000b2\u0006\u0010\n\u001a\u00020\u000b@FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0010\u0010\r\"\u0004\b\u0011\u0010\u000fR\u000e\u0010\u0012\u001a\u00020\u0013X\u0082\u0004\u00a2\u0006\u0002\n\0R0\u0010\u0014\u001a$\u0012\u0004\u0012\u00020\u0016\u0012\u0004\u0012\u00020\u0017\u0012\u0004\u0012\u00020\u0018\u0012\u0004\u0012\u00020\u00190\u0015j\b\u0012\u0004\u0012\u00020\u0017`\u001aX\u0082\u0004\u00a2\u0006\u0002\n\0R*\u0010\u001b\u001a\u001e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00170\u001d\u0012\u0004\u0012\u00020\u001e0\u001cj\b\u0012\u0004\u0012\u00020\u0017`\u001fX\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010 \u001a\u00020!X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\"\u001a\u00020#X\u0082\u0004\u00a2\u0006\u0002\n\0R*\u0010$\u001a\u001e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00170\u001d\u0012\u0004\u0012\u00020\u001e0\u001cj\b\u0012\u0004\u0012\u00020\u0017`\u001fX\u0082\u0004\u00a2\u0006\u0002\n\0R\u0011\u0010%\u001a\u00020&8F\u00a2\u0006\u0006\u001a\u0004\b\'\u0010(R\u000e\u0010)\u001a\u00020*X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u00069"}, d2 = {"Lai/movi/MoviPreviewView;",
        "Lai/movi/internal/viewAnimator/AbsoluteLayout;", "context", "Landroid/content/Context;",
        "(Landroid/content/Context;)V", "attributeSet", "Landroid/util/AttributeSet;",
        "(Landroid/content/Context;Landroid/util/AttributeSet;)V", "displayView", "Lai/movi/MoviPlayerDisplayView;",
        "newValue", "", "isLoadingIndicatorEnabled", "()Z", "setLoadingIndicatorEnabled", "(Z)V", "isPlayButtonEnabled",
        "setPlayButtonEnabled", "loadingIndicator", "Landroid/widget/ProgressBar;",
        "loadingIndicatorCallback", "Lkotlin/Function3;", "Lai/movi/internal/viewAnimator/Action;", "Lai/movi/ui/MoviPlayerViewAnimator$State;", "Landroid/view/View;", "", "Lai/movi/internal/viewAnimator/Callback;", "loadingIndicatorTransform", "Lkotlin/Function1;", "Lai/movi/internal/viewAnimator/TransformData;", "Lai/movi/internal/viewAnimator/ViewProperties;", "Lai/movi/internal/viewAnimator/Transform;", "manager", "Lai/movi/internal/MoviSessionManager;", "playButton", "Lai/movi/ui/PlayButton;", "playButtonTransform", "player", "Lai/movi/MoviPlayer;", "getPlayer", "()Lai/movi/MoviPlayer;", "viewAnimator", "Lai/movi/ui/MoviPlayerViewAnimator;", "finalize", "getIconSize", "", "data", "multiplier", "onSizeChanged", "w", "", "h", "oldw", "oldh", "release", "setupDefaults", "Companion", "MoviPlayerSDK_release"}, k = 1)
public final class MoviPreviewView extends AbsoluteLayout {
    public static final Companion Companion = new Companion();
    private boolean isLoadingIndicatorEnabled;
    private boolean isPlayButtonEnabled;
    private final MoviSessionManager manager;
    private final MoviPlayerDisplayView displayView;
    private final MoviPlayerViewAnimator viewAnimator;
    private final ProgressBar loadingIndicator;
    private final Function3<Action, MoviPlayerViewAnimator.ViewState, View, Unit> loadingIndicatorCallback;
    private final Function1<TransformData<MoviPlayerViewAnimator.ViewState>, ViewProperties> loadingIndicatorTransform;
    private final PlayButton playButton;
    private final Function1<TransformData<MoviPlayerViewAnimator.ViewState>, ViewProperties> playButtonTransform;
    private HashMap _$_findViewCache;
    private static final Time fadeDuration = Time.Companion.fromMilliseconds(200.0);
    
    /**
     * Indicator for showing if PlayButton should be visible
     */
    public final boolean isPlayButtonEnabled() {
        return isPlayButtonEnabled;
    }
    
    /**
     * Indicator for showing if loading progress should be visible
     */
    public final boolean isLoadingIndicatorEnabled() {
        return isLoadingIndicatorEnabled;
    }
    
    @java.lang.Override()
    protected final void finalize() {
        release();
    }
    
    /**
     * Get player which is used in this view. Please note that player is created internally but its
     * configuration can be changed externally.
     *
     * @return player which is used in this view
     */
    @NotNull
    public final MoviPlayer getPlayer() {
        return manager.getPlayer();
    }
    
    @java.lang.Override()
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewAnimator.updateSize(DensityConverter.INSTANCE.pxToDp(w), DensityConverter.INSTANCE.pxToDp(h));
        displayView.setLayoutParams(new AbsoluteLayout.LayoutParams(0, 0, w, h));
    }
    
    /**
     * Releases the play button and the player used by this view
     */
    public final void release() {
        playButton.release();
        getPlayer().release();
    }
    
    /**
     * Allows to disable or enable loading progress indicator
     *
     * @disabled by default
     */
    public final void setLoadingIndicatorEnabled(boolean enabled) {
        this.isLoadingIndicatorEnabled = enabled;
        if (this.isLoadingIndicatorEnabled) {
            loadingIndicator.setVisibility(View.VISIBLE);
            viewAnimator.addView(loadingIndicator, loadingIndicatorTransform, loadingIndicatorCallback);
        } else {
            loadingIndicator.setVisibility(View.GONE);
            viewAnimator.removeView(loadingIndicator);
        }
    }
    
    /**
     * Allows to disable or enable Play button
     *
     * @disabled by default
     */
    public final void setPlayButtonEnabled(boolean enabled) {
        this.isPlayButtonEnabled = enabled;
        if (this.isPlayButtonEnabled) {
            playButton.setVisibility(View.VISIBLE);
            ViewAnimatorKt.addView$default(viewAnimator, playButton, playButtonTransform, null, 4, null);
        } else {
            playButton.setVisibility(View.GONE);
            viewAnimator.removeView(playButton);
        }
    }
    
    // Applies the current flags to the child views
    private final void setupDefaults() {
        boolean playButtonEnabled = isPlayButtonEnabled;
        boolean loadingIndicatorEnabled = isLoadingIndicatorEnabled;
        setPlayButtonEnabled(playButtonEnabled);
        setLoadingIndicatorEnabled(loadingIndicatorEnabled);
    }
    
    // Accessor used by the transform lambdas
    public static final float access$scaleToShorterSide(MoviPreviewView view, TransformData data, float multiplier) {
        return view.scaleToShorterSide(data, multiplier);
    }
    
    private final float scaleToShorterSide(TransformData<MoviPlayerViewAnimator.ViewState> data, float multiplier) {
        if (data.getHeight() > data.getWidth()) {
            return data.getWidth() * multiplier;
        }
        return data.getHeight() * multiplier;
    }
    
    public MoviPreviewView(@NotNull
    Context context) {
        super(context);
        viewAnimator = new MoviPlayerViewAnimator(fadeDuration);
        displayView = new MoviPlayerDisplayView(getContext());
        manager = new MoviSessionManager(displayView);
        loadingIndicator = new ProgressBar(getContext());
        playButton = new PlayButton(getContext());
        loadingIndicatorCallback = LoadingVisibilityAction.instance;
        loadingIndicatorTransform = new LoadingIndicatorTransform(this);
        playButtonTransform = new PlayButtonTransform(this);
        addView(displayView);
        addView(loadingIndicator);
        addView(playButton);
        Drawable indeterminateDrawable = loadingIndicator.getIndeterminateDrawable();
        if (indeterminateDrawable != null) {
            indeterminateDrawable.setColorFilter((int) 4283491266L, PorterDuff.Mode.MULTIPLY);
        }
        getPlayer().addListener(viewAnimator);
        playButton.setOnPress$MoviPlayerSDK_release(new PlayButtonPressAction(this));
        setupDefaults();
    }
    
    public MoviPreviewView(@NotNull
    Context context, @NotNull
    AttributeSet attributeSet) {
        super(context, attributeSet);
        viewAnimator = new MoviPlayerViewAnimator(fadeDuration);
        displayView = new MoviPlayerDisplayView(getContext());
        manager = new MoviSessionManager(displayView);
        loadingIndicator = new ProgressBar(getContext());
        playButton = new PlayButton(getContext());
        loadingIndicatorCallback = LoadingVisibilityAction.instance;
        loadingIndicatorTransform = new LoadingIndicatorTransform(this);
        playButtonTransform = new PlayButtonTransform(this);
        addView(displayView);
        addView(loadingIndicator);
        addView(playButton);
        Drawable indeterminateDrawable = loadingIndicator.getIndeterminateDrawable();
        if (indeterminateDrawable != null) {
            indeterminateDrawable.setColorFilter((int) 4283491266L, PorterDuff.Mode.MULTIPLY);
        }
        getPlayer().addListener(viewAnimator);
        playButton.setOnPress$MoviPlayerSDK_release(new PlayButtonPressAction(this));
        setupDefaults();
    }
    
    @java.lang.Override()
    public View _$_findCachedViewById(int i) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        View view = (View) _$_findViewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            _$_findViewCache.put(i, view);
        }
        return view;
    }
    
    @java.lang.Override()
    public void _$_clearFindViewByIdCache() {
        HashMap cache = this._$_findViewCache;
        if (cache != null) {
            cache.clear();
        }
    }
    
    @Metadata(mv = {1, 1, 15}, bv = {1, 0, 3}, d1 = {"\0\u0012\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u0005"}, d2 = {"Lai/movi/MoviPreviewView$Companion;", "", "()V", "fadeDuration", "Lai/movi/Time;", "MoviPlayerSDK_release"}, k = 1)
    public static final class Companion {
        
        private Companion() {
            super();
        }
        
    }
}

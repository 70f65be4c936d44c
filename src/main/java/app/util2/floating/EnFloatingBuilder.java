/*
 * Keeps one floating view that is created lazily by show(). It is placed in a container held
 * through a weak reference, and remove() takes it out later on the main thread. The shared state
 * is floatingView, parentRef, layoutParams and iconResId. Calling attachTo before show() only
 * records the container, and show() adds the view there. Calling attachTo after show() moves the
 * existing view. setMagnetListener acts only on an existing view, so it must follow show().
 */
package app.util2.floating;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.core.view.ViewCompat;

import com.lanvezo.app.R;
import com.lanvezo.app.view.floatView.EnFloatingView;
import com.lanvezo.app.view.floatView.FloatingMagnetView;

import java.lang.ref.WeakReference;

public class EnFloatingBuilder implements FloatingBuilder {

    @LayoutRes
    private int layoutResId = R.layout.en_floating_view;

    private FloatingMagnetView floatingView;

    @DrawableRes
    private int iconResId = R.mipmap.icon_tv_helper;

    private WeakReference<FrameLayout> parentRef;

    private ViewGroup.LayoutParams layoutParams;

    /**
     * Volatile so the double-checked lock in getInstance hands other threads a fully constructed
     * instance.
     */
    private static volatile EnFloatingBuilder instance;

    public static EnFloatingBuilder getInstance() {
        if (instance == null) {
            synchronized (EnFloatingBuilder.class) {
                if (instance == null) {
                    instance = new EnFloatingBuilder();
                }
            }
        }
        return instance;
    }

    public EnFloatingBuilder() {

        layoutParams = createDefaultLayoutParams();

    }

    /**
     * Runs under the instance lock and does nothing while a view exists. Otherwise it builds a
     * view from the current layout resource, params and icon, then adds it to the remembered
     * container.
     */
    private void createFloatingView() {

        synchronized (this) {
            if (this.floatingView != null) {
                return;
            }

            EnFloatingView newFloatingView = new EnFloatingView(ContextProvider.getContext(), layoutResId);
            floatingView = newFloatingView;
            newFloatingView.setLayoutParams(layoutParams);

            newFloatingView.setIconImage(iconResId);
            addToParent(newFloatingView);
        }

    }

    private void addToParent(View newFloatingView) {

        // With no container recorded, or one already collected, the view is created but stays
        // unattached until attachTo is called.
        if (getParentView() == null) return;
        getParentView().addView(newFloatingView);
    }

    private FrameLayout.LayoutParams createDefaultLayoutParams() {

        FrameLayout.LayoutParams tvVoiceLayoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tvVoiceLayoutParams.gravity = Gravity.START | Gravity.BOTTOM;
        // Sets left, top and right to 0 and bottom to 500 pixels, which holds the view 500 px
        // above the bottom-start corner.
        tvVoiceLayoutParams.setMargins(0, tvVoiceLayoutParams.topMargin, tvVoiceLayoutParams.rightMargin, 500);

        return tvVoiceLayoutParams;
    }

    /**
     * Returns the activity's content frame. It returns null for a null activity or when the lookup
     * throws, including a failed cast, which is caught and logged.
     */
    private FrameLayout findContentLayout(Activity activity) {

        if (activity == null) return null;
        FrameLayout containerLayout = null;
        try {
            containerLayout = (FrameLayout) activity.getWindow()
                    .getDecorView()
                    .findViewById(android.R.id.content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return containerLayout;
    }

    private FrameLayout getParentView() {

        if (parentRef == null) return null;

        return parentRef.get();
    }

    @Override
    public EnFloatingBuilder setLayoutResId(@LayoutRes int layoutResId) {
        this.layoutResId = layoutResId;
        return this;
    }

    @Override
    public EnFloatingBuilder setIconResId(@DrawableRes int iconResId) {
        this.iconResId = iconResId;
        return this;
    }

    @Override
    public EnFloatingBuilder attachToActivity(Activity activity) {
        return attachTo(findContentLayout(activity));
    }

    @Override
    public EnFloatingBuilder attachTo(FrameLayout containerLayout) {

        // Before show(), or with a null container, only the target is recorded (null included), so
        // a later show() adds the view there.
        if (containerLayout == null || floatingView == null) {
            parentRef = new WeakReference<>(containerLayout);
            return this;
        }
        if (floatingView.getParent() == containerLayout) {
            return this;
        }
        // A view can have only one parent, and addView throws if it already has one, so the view
        // is first removed from its old container.
        if (floatingView.getParent() != null) {
            ((ViewGroup) floatingView.getParent()).removeView(floatingView);
        }
        parentRef = new WeakReference<>(containerLayout);
        containerLayout.addView(floatingView);
        return this;
    }

    @Override
    public EnFloatingBuilder detachFromActivity(Activity activity) {

        return detachFrom(findContentLayout(activity));
    }

    @Override
    public EnFloatingBuilder detachFrom(FrameLayout containerLayout) {

        // The view is removed only while it is attached to a window. The remembered container is
        // cleared only when it is the one given, so detaching from another container keeps it.
        if (floatingView != null && containerLayout != null && ViewCompat.isAttachedToWindow(floatingView)) {
            containerLayout.removeView(floatingView);
        }
        if (getParentView() == containerLayout) {
            parentRef = null;
        }
        return this;

    }

    @Override
    public EnFloatingBuilder show() {
        createFloatingView();
        return this;
    }

    @Override
    public EnFloatingBuilder remove() {

        // The reference is cleared at once, so a following show() creates a new view; the old
        // view is taken out of its container later on the main thread.
        final FloatingMagnetView removedView;
        synchronized (this) {
            removedView = floatingView;
            floatingView = null;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (removedView == null) return;

                // The container is read when the task runs, not when remove() was called, so an
                // attachTo in between changes where removal is attempted.
                if (ViewCompat.isAttachedToWindow(removedView)) {
                    if (getParentView() != null) {
                            getParentView().removeView(removedView);
                    }
                }
            }
        });
        return this;
    }

    @Override
    public EnFloatingBuilder setMagnetListener(final FloatingMagnetListener listener) {
        // Before show() this does nothing, and the listener is not stored for a later view.
        if (floatingView != null) {
            floatingView.setMagnetViewListener(listener);
            // Swaps the icon among the default, right and moving images. iconResId is rewritten
            // each time, so a view created later starts with the last icon. The equality checks
            // skip redundant setIconImage calls.
            floatingView.setMoveViewListener(new MoveViewListener() {
                @Override
                public void onDefaultState() {
                    if (iconResId != R.mipmap.icon_tv_helper) {
                        iconResId = R.mipmap.icon_tv_helper;
                        ((EnFloatingView) floatingView).setIconImage(iconResId);
                    }
                }

                @Override
                public void onRightState() {
                    if (iconResId != R.mipmap.icon_tv_helper_right) {
                        iconResId = R.mipmap.icon_tv_helper_right;
                        ((EnFloatingView) floatingView).setIconImage(iconResId);
                    }
                }

                @Override
                public void onMovingState() {
                    if (iconResId != R.mipmap.icon_tv_helper_move) {
                        iconResId = R.mipmap.icon_tv_helper_move;
                        ((EnFloatingView) floatingView).setIconImage(iconResId);
                    }
                }
            });
        }
        return this;
    }

    @Override
    public FloatingMagnetView getView() {
        return floatingView;
    }

    @Override
    public EnFloatingBuilder setFloatingView(FloatingMagnetView floatingView) {

        // Replaces the held view without attaching or detaching anything; show() does nothing
        // while this is non-null.
        this.floatingView = floatingView;

        return this;
    }

    @Override
    public EnFloatingBuilder setLayoutParams(ViewGroup.LayoutParams params) {

        // Stored for views created later and applied at once to the current view.
        layoutParams = params;
        if (floatingView != null) {
            floatingView.setLayoutParams(params);
        }

        return this;
    }
}

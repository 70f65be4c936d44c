package app.util2.floating;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;

import com.lanvezo.app.view.floatView.FloatingMagnetView;

/**
 * Fluent control of a single floating view; every setter returns the builder so calls can be
 * chained.
 */
public interface FloatingBuilder {

    /**
     * Used only when a later show() creates the view; an existing view keeps its layout.
     */
    EnFloatingBuilder setLayoutResId(@LayoutRes int layoutResId);


    /**
     * 设置icon
     *
     * @param iconResId icon res id
     */
    EnFloatingBuilder setIconResId(@DrawableRes int iconResId);


    /**
     * 添加到指定activity的content View
     *
     * @param activity activity
     */
    EnFloatingBuilder attachToActivity(Activity activity);


    /**
     * 添加到指定的容器
     *
     * @param containerLayout 父容器
     */
    EnFloatingBuilder attachTo(FrameLayout containerLayout);


    /**
     * 从指定activity的content View上移除
     *
     * @param activity activity
     */
    EnFloatingBuilder detachFromActivity(Activity activity);


    /**
     * 从指定的容器中移除
     *
     * @param containerLayout 父容器
     */
    EnFloatingBuilder detachFrom(FrameLayout containerLayout);


    /**
     * 显示
     */
    EnFloatingBuilder show();


    /**
     * 移除view
     */
    EnFloatingBuilder remove();


    /**
     * 拖动监听
     *
     * @param listener 监听器
     */
    EnFloatingBuilder setMagnetListener(FloatingMagnetListener listener);


    /**
     * 返回view
     */
    FloatingMagnetView getView();

    /**
     * Replaces the managed view without attaching it to any container.
     */
    EnFloatingBuilder setFloatingView(FloatingMagnetView floatingView);

    /**
     * Also applies to the current view, if there is one.
     */
    EnFloatingBuilder setLayoutParams(ViewGroup.LayoutParams params);
}

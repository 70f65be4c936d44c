/*
 * Shows a PopupWindow together with a translucent backdrop View that is added directly to the
 * WindowManager. The backdrop is sized to the rectangle minX..maxX by minY..maxY in window
 * coordinates. Each set*Anchor method keeps a weak reference to a view and takes one or more
 * bounds from its position. Before a show, updateAnchors reapplies a remembered anchor only while
 * the bound it sets is still 0. attachBackdrop adds the backdrop before the popup is shown, and
 * dismiss removes it; the attached flag keeps it from being added twice. The backdrop neither
 * takes focus nor receives touches.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.lanvezo.app.R;

import java.lang.ref.WeakReference;

/**
 * 带遮罩背景的PopupWindow，遮罩范围可由锚点View限定。
 */
public class AnchoredPopupWindow extends PopupWindow {

    /**
     * All four bounds start at 0, and updateAnchors treats 0 as not yet set; resetBounds sets the
     * maximums to the screen size.
     */
    public int minX;
    public int maxX;
    public int minY;
    public int maxY;
    
    /**
     * Read from the default display at construction; resetBounds is the only reader.
     */
    public int screenWidth;
    public int screenHeight;
    
    /**
     * Scratch array reused by every anchor setter.
     */
    public int[] location = new int[2];

    public WindowManager windowManager;
    
    /**
     * Weak references, so the popup does not keep anchor views alive; cleared references are
     * skipped by the apply methods.
     */
    public WeakReference<View> anchorBottomView;
    public WeakReference<View> anchorTopView;
    public WeakReference<View> anchorLeftView;
    public WeakReference<View> anchorRightView;
    public WeakReference<View> anchorCenterView;

    /**
     * -1 means no custom style, and resolveAnimationStyle then uses DarkAnimation.
     */
    public int animStyle = -1;

    /**
     * Null when the popup was built without a content view, and no backdrop is added then.
     */
    public View backdropView;

    // 遮罩是否已添加到窗口
    public boolean attached = false;
    
    public AnchoredPopupWindow(View contentView, int width, int height) {
        
        super(contentView, width, height);
        // Without a content view there is no context, so the window manager, backdrop and screen
        // size all stay unset.
        if (contentView != null) {
            windowManager = (WindowManager) (contentView.getContext())
                    .getSystemService(Context.WINDOW_SERVICE);
            backdropView = new View(contentView.getContext());
            backdropView.setLayoutParams(
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // 默认遮罩颜色
            backdropView.setBackgroundColor(Color.parseColor("#a0000000"));
            DisplayMetrics dm = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(dm);
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
        }
    }

    /**
     * Centre goes last and runs when either maxX or maxY is still 0. With only a right anchor,
     * maxY stays 0, so the centre anchor overwrites all four bounds.
     */
    private void updateAnchors() {
        applyRightAnchor();
        applyLeftAnchor();
        applyTopAnchor();
        applyBottomAnchor();
        applyCenterAnchor(); 
    }

    private void applyBottomAnchor() {
        View targetView = anchorBottomView != null ? anchorBottomView.get() : null;
        // Only a still-zero maxY is recomputed, so a bound set earlier keeps its value.
        if (targetView != null && maxY == 0) {
            setBottomAnchor(targetView);
        }
    }

    private void applyTopAnchor() {
        View targetView = anchorTopView != null ? anchorTopView.get() : null;
        if (targetView != null && minY == 0) {
            setTopAnchor(targetView);
        }
    }
    
    private void applyCenterAnchor() {
        View targetView = anchorCenterView != null ? anchorCenterView.get() : null;
        if (targetView != null && (maxX == 0 || maxY == 0)) {
            setCenterAnchor(targetView);
        }
    }

    private void applyRightAnchor() {
        View targetView = anchorRightView != null ? anchorRightView.get() : null;
        if (targetView != null && maxX == 0) {
            setRightAnchor(targetView);
        }
    }
    
    private void applyLeftAnchor() {
        View targetView = anchorLeftView != null ? anchorLeftView.get() : null;
        if (targetView != null && minX == 0) {
            setLeftAnchor(targetView);
        }
    }

    private int resolveAnimationStyle() {
        return (this.animStyle == -1) ? R.style.DarkAnimation : this.animStyle;
    }

    /**
     * Overwrites the MATCH_PARENT size from createLayoutParams. Example: minY 200 and maxY 1700
     * give y 200 and height 1500. With all bounds at 0, the backdrop gets size 0.
     */
    private void applyLayoutBounds(WindowManager.LayoutParams p) {
        p.x = minX;
        p.y = minY;
        p.width = maxX - p.x;
        p.height = maxY - p.y;
    }

    /**
     * 遮罩窗口不获取焦点，同时不能拦截事件.
     */
    private int adjustWindowFlags(int flags) {
        // The incoming flags are masked with a value chosen by SDK level, then not-focusable and
        // not-touchable are added so input passes to windows below.
        int maskFlags;
        if (Build.VERSION.SDK_INT >= 11) {
            maskFlags = -8815129;
        } else {
            maskFlags = -426521;
        }
        return ((flags & maskFlags) | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * 创建遮罩窗口的LayoutParams.
     * 
     * @param token
     * @return
     */
    private WindowManager.LayoutParams createLayoutParams(IBinder token) {
        WindowManager.LayoutParams p = new WindowManager.LayoutParams();
        // 左上角对齐
        p.gravity = Gravity.TOP | Gravity.START;
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.MATCH_PARENT;
        p.format = PixelFormat.TRANSLUCENT;
        p.flags = adjustWindowFlags(p.flags);
        // A sub-window type that uses the anchor's window token as its parent.
        p.type = WindowManager.LayoutParams.LAST_SUB_WINDOW;
        p.token = token;
        p.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED;
        return p;
    }

    private void attachBackdrop(View anchor) {
        // Skips when already added, when the popup is already showing, or when there is no content
        // view.
        if (attached || isShowing() || getContentView() == null) {
            return;
        }
        // Anchors are refreshed first so the bounds copied into the layout params are current.
        updateAnchors();
        if (backdropView != null) {
            WindowManager.LayoutParams p = createLayoutParams(anchor.getWindowToken());
            this.applyLayoutBounds(p);
            p.windowAnimations = this.resolveAnimationStyle();
            windowManager.addView(backdropView, p);
            // Set only after addView succeeds; dismiss uses it to decide whether to remove the
            // backdrop.
            attached = true;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (backdropView != null && attached) {
            // Removed synchronously, and the flag is cleared so the next show adds the backdrop
            // again.
            windowManager.removeViewImmediate(backdropView);
            attached = false;
        }
    }

    /**
     * 限制popupwindow的最大Y坐标.
     * 
     * @param anchor
     */
    public void setBottomAnchor(View anchor) {
        this.anchorBottomView = new WeakReference<View>(anchor);
        anchor.getLocationInWindow(location);
        // The anchor's top edge, so the backdrop ends above it.
        maxY = location[1];
    }

    /**
     * 限制popupwindow的最小Y坐标.
     * 
     * @param anchor
     */
    public void setTopAnchor(View anchor) {
        this.anchorTopView = new WeakReference<View>(anchor);
        anchor.getLocationInWindow(location);
        // The anchor's bottom edge: an anchor at y 100 with height 50 gives minY 150.
        minY = location[1] + anchor.getHeight();
    }
    
    /**
     * Covers the whole screen; all values are 0 if the popup was built without a content view.
     */
    public void resetBounds(){
        minX = 0;
        maxX = screenWidth;
        minY = 0;
        maxY = screenHeight;
    }
    
    /**
     * 限制popupwindow的最小X坐标.
     * 
     * @param anchor
     */
    public void setLeftAnchor(View anchor) {
        this.anchorLeftView = new WeakReference<View>(anchor);
        anchor.getLocationInWindow(location);
        // The anchor's right edge becomes the left limit.
        minX = location[0] + anchor.getWidth();
    }
    
    /**
     * 设置popupwindow 目标范围
     * 
     * @param anchor
     */
    public void setCenterAnchor(View anchor) {
        // Sets all four bounds so the backdrop covers exactly the anchor.
        this.anchorCenterView = new WeakReference<View>(anchor);
        anchor.getLocationInWindow(location);
        minX = location[0];
        maxX = location[0] + anchor.getWidth();
        maxY = location[1] + anchor.getHeight();
        minY = location[1];
    }

    /**
     * 限制popupwindow的最大X坐标.
     * 
     * @param anchor
     */
    public void setRightAnchor(View anchor) {
        this.anchorRightView = new WeakReference<View>(anchor);
        anchor.getLocationInWindow(location);
        // The anchor's left edge becomes the right limit.
        maxX = location[0];
    }

    public void setBackdropColor(int color) {
        if (backdropView != null) {
            backdropView.setBackgroundColor(color);
        }
    }

    public void setAnimStyle(int anim) {
        this.animStyle = anim;
    }

    /**
     * 自定义动画样式，未设置时为-1
     */
    public int getAnimStyle() {
        return this.animStyle;
    }

    /**
     * 清除anchor view，同时设置Max X/Y position 为默认值.
     */
    public void clearAnchors() {
        // Bounds go back to full screen and every reference is dropped, so updateAnchors changes
        // nothing afterwards.
        resetBounds();
        if (anchorLeftView != null) {
            anchorLeftView.clear();
        }
        if (anchorRightView != null) {
            anchorRightView.clear();
        }
        if (anchorTopView != null) {
            anchorTopView.clear();
        }
        if (anchorBottomView != null) {
            anchorBottomView.clear();
        }
        if (anchorCenterView != null) {
            anchorCenterView.clear();
        }
        anchorRightView = anchorLeftView = anchorTopView = anchorBottomView = anchorCenterView = null;
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // Must come before super, because attachBackdrop skips when isShowing is already true.
        attachBackdrop(anchor);
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Same ordering as showAsDropDown: the backdrop is added before the popup shows.
        attachBackdrop(parent);
        super.showAtLocation(parent, gravity, x, y);
    }

}

/*
 * Shows toasts with custom layouts built from the application instance, keeping the most recent
 * one in the static currentToast. Each show method cancels that toast if there is one, creates a
 * new Toast, inflates a layout, sets gravity and duration, and shows it. A new message therefore
 * replaces the old one instead of waiting behind it. Methods that take text return early on null
 * or empty text and leave the previous toast as it was. The short-named methods at the end only
 * forward to these.
 */
package app.util;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;

/**
 * 自定义布局的Toast，显示新Toast前先取消上一个
 */
public class ToastUtil {
    /**
     * Shared by every show method; null until the first toast is created, and afterwards the
     * latest Toast built here.
     */
    public static Toast currentToast;

    public static void showNoToast() {
        if (currentToast == null) {
            currentToast = new Toast(BesApplication.getInstance());
        } else {
            // The cancelled toast is dropped and a fresh instance is created instead of reusing
            // it; this same cancel-then-create step opens every show method.
            currentToast.cancel();
            currentToast = new Toast(BesApplication.getInstance());
        }
        // This layout gets no text set; it is inflated with a null parent because the toast, not a
        // view tree, holds it.
        View normalToastView = LayoutInflater.from(BesApplication.getInstance()).inflate(R.layout.customer_toast_layout_no, null);
        currentToast.setView(normalToastView);
        currentToast.setGravity(Gravity.CENTER, 0, 0);
        currentToast.setDuration(Toast.LENGTH_SHORT);
        currentToast.show();
    }

    /**
     * resourceId must name a string resource; it is resolved through the application resources
     * into tv_toast of the standard layout.
     */
    public static void showResourceToast(int resourceId) {
        if (currentToast == null) {
            currentToast = new Toast(BesApplication.getInstance());
        } else {
            currentToast.cancel();
            currentToast = new Toast(BesApplication.getInstance());
        }
        View normalToastView = LayoutInflater.from(BesApplication.getInstance()).inflate(R.layout.customer_toast_layout, null);
        TextView tvToast = normalToastView.findViewById(R.id.tv_toast);
        tvToast.setText(BesApplication.getAppResources().getString(resourceId));
        currentToast.setView(normalToastView);
        currentToast.setGravity(Gravity.CENTER, 0, 0);
        currentToast.setDuration(Toast.LENGTH_SHORT);
        currentToast.show();
    }

    public static void showSmallToast(String content) {
        // The empty check runs before currentToast is touched, so skipped calls do not cancel the
        // toast already on screen.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (currentToast == null) {
            currentToast = new Toast(BesApplication.getInstance());
        } else {
            currentToast.cancel();
            currentToast = new Toast(BesApplication.getInstance());
        }
        View normalToastView = LayoutInflater.from(BesApplication.getInstance()).inflate(R.layout.customer_toast_layout_small, null);
        TextView tvToast = normalToastView.findViewById(R.id.tv_toast);
        tvToast.setText(content);
        currentToast.setView(normalToastView);
        currentToast.setGravity(Gravity.CENTER, 0, 0);
        currentToast.setDuration(Toast.LENGTH_SHORT);
        currentToast.show();
    }

    /**
     * Like showNoToast, this shows a fixed layout with no text filled in.
     */
    public static void showBlankToast() {
        if (currentToast == null) {
            currentToast = new Toast(BesApplication.getInstance());
        } else {
            currentToast.cancel();
            currentToast = new Toast(BesApplication.getInstance());
        }
        View normalToastView = LayoutInflater.from(BesApplication.getInstance()).inflate(R.layout.customer_toast_layout_b, null);
        currentToast.setView(normalToastView);
        currentToast.setGravity(Gravity.CENTER, 0, 0);
        currentToast.setDuration(Toast.LENGTH_SHORT);
        currentToast.show();
    }

    /**
     * Same layout, center gravity and short duration as showSmallToast, so the two display the
     * same.
     */
    public static void showSmallToastCentered(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (currentToast == null) {
            currentToast = new Toast(BesApplication.getInstance());
        } else {
            currentToast.cancel();
            currentToast = new Toast(BesApplication.getInstance());
        }
        View normalToastView = LayoutInflater.from(BesApplication.getInstance()).inflate(R.layout.customer_toast_layout_small, null);
        TextView tvToast = normalToastView.findViewById(R.id.tv_toast);
        tvToast.setText(content);
        currentToast.setView(normalToastView);
        currentToast.setGravity(Gravity.CENTER, 0, 0);
        currentToast.setDuration(Toast.LENGTH_SHORT);
        currentToast.show();
    }

    /**
     * Uses the standard layout and is the only method here with LENGTH_LONG.
     */
    public static void showLongToast(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (currentToast == null) {
            currentToast = new Toast(BesApplication.getInstance());
        } else {
            currentToast.cancel();
            currentToast = new Toast(BesApplication.getInstance());
        }
        View normalToastView = LayoutInflater.from(BesApplication.getInstance()).inflate(R.layout.customer_toast_layout, null);
        TextView tvToast = normalToastView.findViewById(R.id.tv_toast);
        tvToast.setText(content);
        currentToast.setView(normalToastView);
        currentToast.setGravity(Gravity.CENTER, 0, 0);
        currentToast.setDuration(Toast.LENGTH_LONG);
        currentToast.show();
    }

    public static void showBottomToast(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (currentToast == null) {
            currentToast = new Toast(BesApplication.getInstance());
        } else {
            currentToast.cancel();
            currentToast = new Toast(BesApplication.getInstance());
        }
        View normalToastView = LayoutInflater.from(BesApplication.getInstance()).inflate(R.layout.customer_toast_layout_small, null);
        TextView tvToast = normalToastView.findViewById(R.id.tv_toast);
        tvToast.setText(content);
        currentToast.setView(normalToastView);
        // The only toast here not centered: it sits at the bottom, raised by a y offset of 150.
        currentToast.setGravity(Gravity.BOTTOM, 0, 150);
        currentToast.setDuration(Toast.LENGTH_SHORT);
        currentToast.show();
    }

    /**
     * Shares layout, gravity and duration with showSmallToast; the duration is LENGTH_SHORT,
     * nothing shorter.
     */
    public static void showSmallToastQuick(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (currentToast == null) {
            currentToast = new Toast(BesApplication.getInstance());
        } else {
            currentToast.cancel();
            currentToast = new Toast(BesApplication.getInstance());
        }
        View normalToastView = LayoutInflater.from(BesApplication.getInstance()).inflate(R.layout.customer_toast_layout_small, null);
        TextView tvToast = normalToastView.findViewById(R.id.tv_toast);
        tvToast.setText(content);
        currentToast.setView(normalToastView);
        currentToast.setGravity(Gravity.CENTER, 0, 0);
        currentToast.setDuration(Toast.LENGTH_SHORT);
        currentToast.show();
    }

    public static void showPointToast(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (currentToast == null) {
            currentToast = new Toast(BesApplication.getInstance());
        } else {
            currentToast.cancel();
            currentToast = new Toast(BesApplication.getInstance());
        }
        // Uses its own point layout, which must also contain a tv_toast view or the setText below
        // fails.
        View normalToastView = LayoutInflater.from(BesApplication.getInstance()).inflate(R.layout.customer_toast_layout_point, null);
        TextView tvToast = normalToastView.findViewById(R.id.tv_toast);
        tvToast.setText(content);
        currentToast.setView(normalToastView);
        currentToast.setGravity(Gravity.CENTER, 0, 0);
        currentToast.setDuration(Toast.LENGTH_SHORT);
        currentToast.show();
    }

    /* ---- the names the screens call these toasts by ---- */

    public static void show(String content) {
        // Each alias from here through showWarning forwards to showSmallToast, so they share its
        // empty-text check and centered short layout.
        showSmallToast(content);
    }

    public static void showToast(String content) {
        showSmallToast(content);
    }

    public static void showShort(String content) {
        showSmallToast(content);
    }

    public static void showMessage(String content) {
        showSmallToast(content);
    }

    public static void showTip(String content) {
        showSmallToast(content);
    }

    public static void showError(String content) {
        showSmallToast(content);
    }

    public static void showWarning(String content) {
        showSmallToast(content);
    }

    public static void showCenter(String content) {
        // showCenter and showCenterToast both forward to showSmallToastCentered.
        showSmallToastCentered(content);
    }

    public static void showCenterToast(String content) {
        showSmallToastCentered(content);
    }

    public static void showLong(String content) {
        // showLong uses the long-duration standard layout; showResToast below takes a string
        // resource id instead of text.
        showLongToast(content);
    }

    public static void showResToast(int resourceId) {
        showResourceToast(resourceId);
    }
}

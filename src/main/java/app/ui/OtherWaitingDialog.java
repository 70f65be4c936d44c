/*
 * Holds one loading dialog, inflated from dialog_otherwaiting, in the static instance, with its
 * animated ImageView in the static loadingView. showDialog first dismisses a showing dialog and
 * stops its animation. It then builds a dialog only for an Activity context and shows it only
 * while that Activity is not finishing, starting the animation after show. dismissDialog stops and
 * dismisses it and clears both statics. The static entry points are synchronized on the class.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanvezo.app.R;

import app.util.ImageAnimator;

import java.lang.ref.WeakReference;

public class OtherWaitingDialog extends Dialog implements DialogInterface.OnCancelListener {

    /**
     * Volatile because isWaitingShowing reads it without holding the class lock.
     */
    public volatile static OtherWaitingDialog instance;

    public WeakReference<Context> contextRef;

    /**
     * One static slot, overwritten by each constructor with the newest dialog's view.
     */
    public static ImageView       loadingView;

    public OtherWaitingDialog(Context context, CharSequence message) {
        super(context, R.style.MMFDialog);
        contextRef = new WeakReference<Context>(context);
        LayoutInflater factory = LayoutInflater.from(contextRef.get());
        View view = factory.inflate(R.layout.dialog_otherwaiting, null);
        addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The previous animation has already been stopped by showDialog before this overwrites the
        // shared view.
        loadingView = (ImageView) view.findViewById(R.id.anim_loading_adult);
        setOnCancelListener(this);
    }

    public static boolean isWaitingShowing() {
        return (instance != null && instance.isShowing());
    }

    public synchronized static void showLoading(Context context) {
        showMessage(context, "Loading ...");
    }

    public synchronized static void showMessage(Context context, CharSequence message) {
        showDialog(context, message, false);
    }

    public synchronized static void showDialog(Context context, CharSequence message, boolean isCancelable) {
        if (instance != null && instance.isShowing()) {
            instance.dismiss();

            // 停止上一次的加载动画
            if (loadingView != null) {
                ImageAnimator.stopAnimation(loadingView);
            }
        }

        // A null or non-Activity context returns after the old dialog is dismissed, and instance
        // keeps pointing at it.
        if (context == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            return;
        }

        instance = new OtherWaitingDialog(context, message);
        // Not cancelable when reached through showLoading or showMessage.
        instance.setCancelable(isCancelable);
        if (instance != null && !instance.isShowing()) {
            // When the Activity is finishing, the new instance is stored but not shown.
            if (!((Activity) context).isFinishing()) {
                instance.show();
                if (loadingView != null) {
                    ImageAnimator.startAnimation(loadingView);
                }
            }
        }
    }

    public synchronized static void dismissDialog() {
        if (instance != null && instance.isShowing()) {
            instance.dismiss();
            if (loadingView != null) {
                ImageAnimator.stopAnimation(loadingView);
            }
        }
        // Both statics are cleared whether or not a dialog was showing.
        instance = null;
        loadingView = null;
    }

    // 取消时不做额外处理
    @Override
    public void onCancel(DialogInterface dialog) {

    }
}

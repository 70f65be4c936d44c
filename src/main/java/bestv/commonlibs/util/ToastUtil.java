/*
 * Shows short or long toasts centred on the screen, plus a timed tip overlaid on the play
 * activity. Overloads that take a Context use it; the others use the instance from BesApplication
 * or MainApplication. The debug variants show only while MainApplication.isDebug is set. The
 * OnThread variants post their work to the main Looper. The many short-named methods at the end
 * all delegate to the centred short toast.
 */
package bestv.commonlibs.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvezo.app.MainApplication;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;

public class ToastUtil {
	
	/**
	 * Uses the BesApplication instance as context, so callers need no Context, but it must run on
	 * a thread with a Looper, unlike showToastOnThread.
	 */
	public static void showToast(String text){
		Toast toast = Toast.makeText(BesApplication.getInstance(), text, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	public static void showToast(Context context, String text){
		// A null context falls back to the application-instance overload instead of passing null
		// to Toast.makeText.
		if(context==null){
			showToast(text);
			return;
		}
		Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	public static void showToast(Context context, int text){
		// The resource id is resolved through the application context's resources, so context is
		// dereferenced and must be non-null here.
		Toast toast = Toast.makeText(context, context.getApplicationContext().getResources().getString(text), Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	public static void showLongToast(Context context, String text){
		Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	public static void showLongToast(Context context, int text){
		Toast toast = Toast.makeText(context, context.getApplicationContext().getResources().getString(text), Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
	/**
	 * 正式版中不显示
	 */
	public static void showDebugToast(String text){
		if(MainApplication.isDebug){
			showToast(text);
		}
	}
	/**
	 * The flag is read on every call, so toggling isDebug at runtime takes effect immediately.
	 */
	public static void showDebugToast(Context context, String text){
		if(MainApplication.isDebug){
			showToast(context, text);
		}
	}
	
	/**
	 * For callers on threads without a Looper: the toast is posted to the main Looper so it can
	 * be created and shown there.
	 */
	public static void showToastOnThread(final String text){
		// A fresh Handler bound to the main Looper queues the Runnable, so the toast is both
		// created and shown on the main thread whatever thread called.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast toast = Toast.makeText(BesApplication.getInstance(), text, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		});
	}
	public static void showLongToastOnThread(final String text){
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast toast = Toast.makeText(BesApplication.getInstance(), text, Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		});
	}
	
	
	/**
	 * custTime is in milliseconds and goes straight to sleep; for example, 10000 keeps the tip on
	 * screen for about ten seconds. The background thread only waits, and every view change goes
	 * through runOnUiThread.
	 */
	public static void showPlayTip10sLongToast(final String content, final long custTime ) {
		new Thread() {
			@Override
			public void run() {
				// Single-element arrays let the anonymous Runnables, which capture only final
				// locals, store the added views for the later removal step.
				final ViewGroup[] decorView = {null};
				final View[] rootView = {null};
				// Without a play activity there is no window to overlay, so nothing is shown.
				if (MainApplication.playActivity==null)
					return;
				// overlay the tip view on the play activity's decor view
				MainApplication.playActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						decorView[0] = (ViewGroup)MainApplication.playActivity.getWindow().getDecorView();
						rootView[0] = View.inflate(MainApplication.playActivity, R.layout.view_reflect_toast, null);
						((TextView)rootView[0].findViewById(R.id.textview)).setText(content);
						// MATCH_PARENT in both directions makes the inflated tip cover the whole
						// decor view.
						decorView[0].addView(rootView[0], new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
					}
				});

				try {
					sleep(custTime);
					// The activity can be cleared during the wait; the check avoids posting the
					// removal to a missing activity.
					if (MainApplication.playActivity==null)
						return;
					MainApplication.playActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Removal is skipped if the adding Runnable never stored its views.
							if (decorView[0]!=null && rootView[0]!=null)
								decorView[0].removeView(rootView[0]);
						}
					});
				} catch (Exception e) {
				}
			}
		}.start();
	}

	// Other names the callers use for the same centred short toast.
	public static void show(String text){
		showToast(text);
	}
	public static void show(Context context, String text){
		showToast(context, text);
	}
	public static void showShort(String text){
		showToast(text);
	}
	public static void showText(String text){
		showToast(text);
	}
	public static void showMessage(String text){
		showToast(text);
	}
	public static void showTip(String text){
		showToast(text);
	}
	public static void showError(String text){
		showToast(text);
	}
	public static void showWarning(String text){
		showToast(text);
	}
	public static void showCenter(String text){
		showToast(text);
	}
	public static void showCenterToast(String text){
		showToast(text);
	}
	/**
	 * Uses the MainApplication instance as context and the long duration.
	 */
	public static void showLong(String text){
		showLongToast(MainApplication.getInstance(), text);
	}
}

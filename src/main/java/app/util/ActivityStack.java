/*
 * Keeps a list of the app's live activities in STACK, filled by the lifecycle callbacks that init
 * registers, and answers navigation requests from copies of it. Creating or resuming an activity
 * moves it to the end and destroying it removes it, so the end holds the most recently shown one.
 * Every query and finish loop works on snapshot(), so the lock is held only while copying and
 * lifecycle callbacks that fire during a loop cannot disturb it. Starting a screen uses the top
 * unfinished activity as context, or the Application when none is left.
 */
package app.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The stack of the app's running activities, in the order they were created (top = last).
 * {@link #init(Application)} registers it for the activity lifecycle; from then on it follows every
 * activity the app starts and finishes.
 */
public final class ActivityStack {

    /**
     * Guarded by synchronizing on itself; push removes before adding, so each activity is held at
     * most once.
     */
    private static final LinkedList<Activity> STACK = new LinkedList<>();
    private static Application application;

    private static final Application.ActivityLifecycleCallbacks CALLBACKS =
            new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    push(activity);
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    // a resumed activity is the top one (e.g. after REORDER_TO_FRONT)
                    push(activity);
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    synchronized (STACK) {
                        // This removal keeps destroyed activities out of later snapshots; an
                        // activity that was never pushed is simply not found.
                        STACK.remove(activity);
                    }
                }
            };

    private ActivityStack() {
    }

    public static void init(Application app) {
        // Calling init again with the same Application does nothing, so the callbacks are never
        // registered twice.
        if (application == app) return;
        if (application != null) {
            // a new Application (a new process, or a new test): forget the old one's activities
            application.unregisterActivityLifecycleCallbacks(CALLBACKS);
            synchronized (STACK) {
                STACK.clear();
            }
        }
        application = app;
        // Only activities created or resumed after this call are tracked; one already running
        // joins the list when it next resumes.
        app.registerActivityLifecycleCallbacks(CALLBACKS);
    }

    /** The application given to {@link #init(Application)}, or null before it. */
    public static Application getApplication() {
        return application;
    }

    private static void push(Activity activity) {
        synchronized (STACK) {
            STACK.remove(activity);
            STACK.addLast(activity);
        }
    }

    private static List<Activity> snapshot() {
        synchronized (STACK) {
            // The copy lets callers loop and call finish() without holding the lock while
            // lifecycle callbacks change STACK.
            return new ArrayList<>(STACK);
        }
    }

    public static List<Activity> getActivityList() {
        return snapshot();
    }

    /** The top running activity, or null. */
    public static Activity getTopActivity() {
        List<Activity> list = snapshot();
        // Walks from the newest end and skips activities already finishing: with [A, B, C] and C
        // finishing, the result is B.
        for (int i = list.size() - 1; i >= 0; i--) {
            Activity a = list.get(i);
            if (!a.isFinishing()) return a;
        }
        return null;
    }

    public static boolean containsActivity(Class<? extends Activity> cls) {
        for (Activity a : snapshot()) {
            // The class must match exactly, so a subclass of cls does not count; finishing
            // instances are ignored.
            if (a.getClass() == cls && !a.isFinishing()) return true;
        }
        return false;
    }

    private static Context context() {
        Activity top = getTopActivity();
        // This is null before init, because nothing is tracked until then.
        return top != null ? top : application;
    }

    public static void startActivity(Intent intent) {
        startActivity(intent, 0, 0);
    }

    public static void startActivity(Intent intent, int enterAnim, int exitAnim) {
        Context ctx = context();
        if (ctx == null) return;
        // An Application context has no task of its own, so Android requires NEW_TASK to start an
        // activity from it.
        if (!(ctx instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
        // A transition can be overridden only on an activity; passing 0 for both keeps the default
        // animation.
        if (ctx instanceof Activity && (enterAnim != 0 || exitAnim != 0)) {
            ((Activity) ctx).overridePendingTransition(enterAnim, exitAnim);
        }
    }

    public static void startActivity(Class<? extends Activity> cls) {
        startActivity(cls, 0, 0);
    }

    public static void startActivity(Class<? extends Activity> cls, int enterAnim, int exitAnim) {
        Context ctx = context();
        if (ctx == null) return;
        startActivity(new Intent(ctx, cls), enterAnim, exitAnim);
    }

    public static void startActivity(Bundle extras, Class<? extends Activity> cls) {
        Context ctx = context();
        if (ctx == null) return;
        Intent intent = new Intent(ctx, cls);
        if (extras != null) intent.putExtras(extras);
        startActivity(intent);
    }

    /** Finishes the activities above the newest instance of cls (and it too if includeSelf). */
    public static boolean finishToActivity(Class<? extends Activity> cls, boolean includeSelf) {
        List<Activity> list = snapshot();
        int idx = -1;
        // Finds the newest instance of exactly cls, counting instances that are already finishing.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getClass() == cls) {
                idx = i;
                break;
            }
        }
        // When cls is absent, nothing is finished and false tells a caller such as switchTo to
        // start it instead.
        if (idx < 0) return false;
        // Finishes top-down: with [A, B, C, D] and cls B, D and then C finish, and B stays unless
        // includeSelf.
        for (int i = list.size() - 1; i > idx; i--) list.get(i).finish();
        if (includeSelf) list.get(idx).finish();
        return true;
    }

    public static boolean finishToActivity(Class<? extends Activity> cls) {
        return finishToActivity(cls, false);
    }

    public static boolean finishTo(Class<? extends Activity> cls, boolean includeSelf) {
        return finishToActivity(cls, includeSelf);
    }

    public static boolean backTo(Class<? extends Activity> cls, boolean includeSelf) {
        return finishToActivity(cls, includeSelf);
    }

    public static boolean returnToActivity(Class<? extends Activity> cls, boolean includeSelf) {
        return finishToActivity(cls, includeSelf);
    }

    /** Goes back to cls if it runs (finishing what is above it), otherwise starts it. */
    public static void navigateTo(Class<? extends Activity> cls) {
        switchTo(cls, false);
    }

    public static void switchTo(Class<? extends Activity> cls, boolean includeSelf) {
        // Starts cls when it was not running, or when includeSelf has just finished it, so
        // includeSelf yields a fresh instance on top.
        if (!finishToActivity(cls, includeSelf) || includeSelf) startActivity(cls);
    }

    /** Leaves only cls on the stack: the others finish; cls is started when it does not run. */
    public static void startAndClearStack(Class<? extends Activity> cls, boolean restart) {
        boolean found = false;
        for (Activity a : snapshot()) {
            // Without restart, the oldest instance of cls survives and any later duplicates
            // finish; with restart, every activity finishes, including all instances of cls.
            if (a.getClass() == cls && !restart && !found) {
                found = true;
            } else {
                a.finish();
            }
        }
        if (!found) {
            // Starting from an Application context requires NEW_TASK; CLEAR_TOP also removes
            // whatever sits above an existing cls instance in that task.
            Context ctx = application != null ? application : context();
            if (ctx == null) return;
            Intent intent = new Intent(ctx, cls);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ctx.startActivity(intent);
        }
    }

    /** Brings a running activity back to the front, finishing what is above it (and it too if finishSelf). */
    public static void bringToFront(Activity activity, boolean finishSelf) {
        if (activity == null) return;
        List<Activity> list = snapshot();
        // Matches this exact instance; an untracked one, for example created before init and not
        // resumed since, leaves everything as it is.
        int idx = list.indexOf(activity);
        if (idx < 0) return;
        for (int i = list.size() - 1; i > idx; i--) list.get(i).finish();
        if (finishSelf) activity.finish();
    }

    public static void finishActivity(Class<? extends Activity> cls) {
        for (Activity a : snapshot()) {
            // Finishes every tracked instance of exactly cls, whatever its position.
            if (a.getClass() == cls) a.finish();
        }
    }

    public static void finishActivity(Activity activity) {
        if (activity != null && !activity.isFinishing()) activity.finish();
    }

    public static void finishAll() {
        List<Activity> list = snapshot();
        // Works top-down, newest first, the same order that finishToActivity uses.
        for (int i = list.size() - 1; i >= 0; i--) list.get(i).finish();
    }

    public static void finishAllActivities() {
        finishAll();
    }

    /** Finishes the education-mode screens (those of the ...edu packages and the Edu* activities). */
    public static void finishEdu() {
        for (Activity a : snapshot()) {
            String name = a.getClass().getName();
            String simple = a.getClass().getSimpleName();
            // Matches by simple-name prefix or by package segment: com.x.eduactivity.Home and
            // EduPlayer match, but com.x.education.Home does not.
            if (simple.startsWith("Edu") || name.contains(".eduactivity.") || name.contains(".edufragment.")) {
                a.finish();
            }
        }
    }
}

package app.util2.floating;

import android.content.Context;

import com.lanvezo.app.BesApplication;

/**
 * The application context for the floating views, which outlive the screens that open them.
 */
public class ContextProvider {

    public static Context getContext() {
        return BesApplication.getInstance();
    }
}

package app.util;

/**
 * Switching and asking the app's module, kept in {@link AppConfig#mode}:
 * 1 adult, 2 child, 3 education, 4 elder.
 */
public class ModeUtil {

    public static void setMode(int mode) {
        AppConfig.mode = mode;
    }

    public static boolean isAdultMode() {
        return AppConfig.isModeOne();
    }

    public static boolean isChildMode() {
        return AppConfig.isModeTwo();
    }
}

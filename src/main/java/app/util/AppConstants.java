package app.util;

/**
 * Mode questions of the player controls, asked in the words those controls use. The module
 * itself is {@link AppConfig#mode} (1 adult, 2 child, 3 education / "air class", 4 elder).
 */
public class AppConstants {

    /** Set once the live-viewing task reward has been claimed in this run. */
    public static boolean liveTaskRewarded = false;

    public static boolean isAdultMode() {
        return AppConfig.isModeOne();
    }

    public static boolean isChildMode() {
        return AppConfig.isModeTwo();
    }

    /** The education module ("air class"). */
    public static boolean isAirClassMode() {
        return AppConfig.isModeThree();
    }

    /** Whether the adult look (adult placeholders) applies: the adult module. */
    public static boolean isValidSmartDevice() {
        return AppConfig.isModeOne();
    }
}

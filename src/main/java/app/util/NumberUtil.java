package app.util;

import java.util.Locale;

/** Number labels. */
public class NumberUtil {

    /** Two digits at least: 7 gives "07", 12 gives "12". */
    public static String formatNumber(int number) {
        return String.format(Locale.US, "%02d", number);
    }
}

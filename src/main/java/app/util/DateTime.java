package app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** Turning date text into epoch milliseconds. */
public class DateTime {
    public static final int STYLE_DATE = 1;        // yyyy-MM-dd
    public static final int STYLE_SECONDS = 2;     // yyyy-MM-dd HH:mm:ss
    public static final int STYLE_MINUTES = 3;     // yyyy-MM-dd HH:mm

    /** Milliseconds of text read in the style's pattern; 0 when it does not parse. */
    public static long parse(String text, int style) {
        String pattern;
        switch (style) {
            case STYLE_DATE:
                pattern = "yyyy-MM-dd";
                break;
            case STYLE_SECONDS:
                pattern = "yyyy-MM-dd HH:mm:ss";
                break;
            default:
                pattern = "yyyy-MM-dd HH:mm";
                break;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(text.trim()).getTime();
        } catch (ParseException | RuntimeException e) {
            return 0L;
        }
    }
}

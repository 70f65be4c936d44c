package app.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Field;

/**
 * Makes a font from the assets the app-wide default: the typefaces that text views fall back to
 * (DEFAULT, SANS_SERIF, MONOSPACE) are pointed at it. If the asset is missing or the platform
 * refuses the swap, the system fonts stay.
 */
public class FontLoader {
    private static final String TAG = "FontLoader";

    public static void loadFont(Context context, String assetPath) {
        Typeface typeface;
        try {
            typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
        } catch (RuntimeException e) {
            Log.w(TAG, "font " + assetPath + " not loaded: " + e.getMessage());
            return;
        }
        replaceTypeface("DEFAULT", typeface);
        replaceTypeface("SANS_SERIF", typeface);
        replaceTypeface("MONOSPACE", typeface);
    }

    private static void replaceTypeface(String fieldName, Typeface typeface) {
        try {
            Field field = Typeface.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(null, typeface);
        } catch (Exception e) {
            Log.w(TAG, "typeface " + fieldName + " kept: " + e.getMessage());
        }
    }
}

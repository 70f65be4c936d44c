/*
 * Loads typefaces from font files bundled in the application's assets, one method per weight. Each
 * call builds a new Typeface through the application instance, so a caller that needs one
 * repeatedly can keep the returned object. getPingFangMedium2 loads the same file as
 * getPingFangMedium.
 */
package app.util;

import android.graphics.Typeface;

import com.lanvezo.app.BesApplication;

public class FontUtils {
    public static Typeface getPingFangLight() {
        Typeface typeFace = Typeface.createFromAsset(BesApplication.getInstance().getAssets(), "PINGFANG_LIGHT.otf");
        return typeFace;
    }

    public static Typeface getPingFangMedium() {
        Typeface typeFace = Typeface.createFromAsset(BesApplication.getInstance().getAssets(), "PINGFANG_MEDIUM.otf");
        return typeFace;
    }

    public static Typeface getPingFangRegular() {
        Typeface typeFace = Typeface.createFromAsset(BesApplication.getInstance().getAssets(), "PINGFANG_REGULAR.otf");
        return typeFace;
    }
    public static Typeface getPingFangMedium2() {
        Typeface typeFace = Typeface.createFromAsset(BesApplication.getInstance().getAssets(), "PINGFANG_MEDIUM.otf");
        return typeFace;
    }
}

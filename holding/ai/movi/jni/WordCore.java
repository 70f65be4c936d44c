package ai.movi.jni;

import ai.movi.internal.utils.DensityConverter;
import ai.movi.ui.drawing.Header;
import ai.movi.ui.drawing.Shadow;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Metadata;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.CharsKt;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

@Metadata(mv = {1, 1, 15}, bv = {1, 0, 3}, d1 = "\0R\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u0007\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u000e\n\u0002\u0010\b\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0011\n\u0002\u0018\u0002\n\0\n\u0002\u0010\t\n\u0002\b\u0003\n\u0002\u0010\u0002\n\u0002\b\r\n\u0002\u0018\u0002\n\u0002\b\u0005\b\u00c0\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u001c\u0010\u0011\u001a\b\u0012\u0004\u0012\u00020\u00130\u00122\u0006\u0010\u0014\u001a\u00020\u0015H\u0083 \u00a2\u0006\u0002\u0010\u0016J\u0011\u0010\u0017\u001a\u00020\u000e2\u0006\u0010\u0014\u001a\u00020\u0015H\u0083 J\u0019\u0010\u0018\u001a\u00020\u00192\u0006\u0010\u0014\u001a\u00020\u00152\u0006\u0010\u001a\u001a\u00020\nH\u0083 J\u0011\u0010\u001b\u001a\u00020\u000e2\u0006\u0010\u0014\u001a\u00020\u0015H\u0083 J\u0011\u0010\u001c\u001a\u00020\n2\u0006\u0010\u0014\u001a\u00020\u0015H\u0083 J\u0011\u0010\u001d\u001a\u00020\n2\u0006\u0010\u0014\u001a\u00020\u0015H\u0083 J\u001d\u0010\u001e\u001a\b\u0012\u0004\u0012\u00020\u00130\u00122\u0006\u0010\u0014\u001a\u00020\u0015H\0\u00a2\u0006\u0004\b\u001f\u0010\u0016J\u0015\u0010 \u001a\u00020\u000e2\u0006\u0010\u0014\u001a\u00020\u0015H\0\u00a2\u0006\u0002\b!J\u001d\u0010\"\u001a\u00020\u00192\u0006\u0010\u0014\u001a\u00020\u00152\u0006\u0010\u001a\u001a\u00020\nH\0\u00a2\u0006\u0002\b#J\u001d\u0010$\u001a\u00020\u00192\u0006\u0010%\u001a\u00020\u00152\u0006\u0010&\u001a\u00020'H\0\u00a2\u0006\u0002\b(J\u001a\u0010)\u001a\u0004\u0018\u00010\u00042\u0006\u0010*\u001a\u00020\u000e2\u0006\u0010+\u001a\u00020\u000fH\u0002R\u0016\u0010\u0003\u001a\n \u0005*\u0004\u0018\u00010\u00040\u0004X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0016\u0010\u0006\u001a\n \u0005*\u0004\u0018\u00010\u00040\u0004X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0016\u0010\u0007\u001a\n \u0005*\u0004\u0018\u00010\u00040\u0004X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0016\u0010\b\u001a\n \u0005*\u0004\u0018\u00010\u00040\u0004X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\t\u001a\u00020\nX\u0080T\u00a2\u0006\u0002\n\0RB\u0010\u000b\u001a6\u0012\u0010\u0012\u000e\u0012\u0004\u0012\u00020\u000e\u0012\u0004\u0012\u00020\u000f0\r\u0012\u0004\u0012\u00020\u00040\fj\u001a\u0012\u0010\u0012\u000e\u0012\u0004\u0012\u00020\u000e\u0012\u0004\u0012\u00020\u000f0\r\u0012\u0004\u0012\u00020\u0004`\u0010X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006,", d2 = {"Lai/movi/jni/WordCore;", "", "()V", "defaultFontBold", "Landroid/graphics/Typeface;", "kotlin.jvm.PlatformType", "defaultFontBoldItalic", "defaultFontItalic", "defaultFontNormal", "defaultFontSize", "", "fontCache", "Ljava/util/HashMap;", "Lkotlin/Pair;", "", "", "Lkotlin/collections/HashMap;", "coreGetShadows", "", "Lai/movi/ui/drawing/Shadow;", "handle", "", "(J)[Lai/movi/ui/drawing/Shadow;", "coreGetText", "coreSetBaseLineOffset", "", "offset", "getFontName", "getFontScale", "getFontSize", "getShadows", "getShadows$MoviPlayerSDK_release", "getText", "getText$MoviPlayerSDK_release", "setBaseLineOffset", "setBaseLineOffset$MoviPlayerSDK_release", "setFont", "headerHandle", "paint", "Landroid/graphics/Paint;", "setFont$MoviPlayerSDK_release", "tryCreateFont", "fontName", "style", "MoviPlayerSDK_release"}, k = 1)
public final class WordCore {
    public static final WordCore INSTANCE;
    private static final HashMap<Pair<String, Integer>, Typeface> fontCache;
    private static final Typeface defaultFontBold;
    private static final Typeface defaultFontBoldItalic;
    private static final Typeface defaultFontItalic;
    private static final Typeface defaultFontNormal;

    public final void setFont$MoviPlayerSDK_release(long headerHandle, @NotNull Paint paint) {
        float fontSize = getFontSize(headerHandle) * getFontScale(headerHandle);
        float textSize = !(fontSize > ((float) 0)) ? 14.0f : fontSize;
        paint.setTextSize(TypedValue.applyDimension(2, textSize, DensityConverter.INSTANCE.getDisplayMetrics()));
        String fontName = getFontName(headerHandle);
        Header header = Header.INSTANCE;
        int flags = header.getFlags(headerHandle);
        Typeface cached = fontCache.get(new Pair<>(fontName, flags));
        if (cached != null) {
            paint.setTypeface(cached);
            return;
        }
        boolean bold = (flags & 0x20000) != 0;
        boolean italics = (flags & 0x10000) != 0;
        List<String> families = StringsKt.split(fontName, new String[]{","}, false, 0);
        List<String> trimmedFamilies = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(families, 10));
        // Trim whitespace and quotes around each font family name
        for (String family : families) {
            int startIndex = 0;
            int endIndex = family.length() - 1;
            boolean startFound = false;
            while (startIndex <= endIndex) {
                int index = !startFound ? startIndex : endIndex;
                char current = family.charAt(index);
                boolean match = CharsKt.isWhitespace(current) || current == '"' || current == '\'';
                if (!startFound) {
                    if (match) {
                        startIndex++;
                    } else {
                        startFound = true;
                    }
                } else if (!match) {
                    break;
                } else {
                    endIndex--;
                }
            }
            trimmedFamilies.add(family.subSequence(startIndex, endIndex + 1).toString());
        }
        for (String family : trimmedFamilies) {
            int f = (bold ? 1 : 0) & (italics ? 1 : 0);
            int st = f != 0 ? 3 : bold ? 1 : italics ? 2 : 0;
            Typeface typeface = tryCreateFont(family, st);
            if (typeface != null) {
                fontCache.put(new Pair<>(fontName, flags), typeface);
                paint.setTypeface(typeface);
                return;
            }
        }
        int f2 = (bold ? 1 : 0) & (italics ? 1 : 0);
        paint.setTypeface(f2 != 0 ? defaultFontBoldItalic : italics ? defaultFontItalic : bold ? defaultFontBold : defaultFontNormal);
        fontCache.put(new Pair<>(fontName, flags), paint.getTypeface());
    }

    // Returns null when the system only falls back to the default typeface for the style
    private final Typeface tryCreateFont(String fontName, int style) {
        Typeface typeface = Typeface.create(fontName, style);
        Typeface result = Intrinsics.areEqual(typeface, style != 1 ? style != 2 ? style != 3 ? defaultFontNormal : defaultFontBoldItalic : defaultFontItalic : defaultFontBold) ? null : typeface;
        return result;
    }

    @NotNull
    public final String getText$MoviPlayerSDK_release(long handle) {
        return coreGetText(handle);
    }

    @NotNull
    public final Shadow[] getShadows$MoviPlayerSDK_release(long handle) {
        return coreGetShadows(handle);
    }

    public final void setBaseLineOffset$MoviPlayerSDK_release(long handle, float offset) {
        coreSetBaseLineOffset(handle, offset);
    }

    @JvmStatic
    private static final native String coreGetText(long handle);

    @JvmStatic
    private static final native Shadow[] coreGetShadows(long handle);

    @JvmStatic
    private static final native void coreSetBaseLineOffset(long handle, float offset);

    @JvmStatic
    private static final native float getFontScale(long handle);

    @JvmStatic
    private static final native float getFontSize(long handle);

    @JvmStatic
    private static final native String getFontName(long handle);

    static {
        INSTANCE = new WordCore();
    }

    private WordCore() {
    }

    static {
        fontCache = new HashMap<>();
        defaultFontNormal = Typeface.defaultFromStyle(0);
        defaultFontBold = Typeface.defaultFromStyle(1);
        defaultFontItalic = Typeface.defaultFromStyle(2);
        defaultFontBoldItalic = Typeface.defaultFromStyle(3);
    }
}

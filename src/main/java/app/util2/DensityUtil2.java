/*
 * Converts between dp or sp and pixels by scaling with the display density, formats doubles to a
 * fixed number of decimals, and encodes bitmaps as JPEG bytes. The nested Helper, reached through
 * the shared helper instance, takes a Context and checks it for null, throwing before any lookup.
 * The static methods use the system resources instead. Every conversion adds 0.5 and casts to int,
 * which rounds positive results half up.
 */
package app.util2;

import android.content.Context;
import android.content.res.Resources;

import kotlin.jvm.internal.Intrinsics;

import java.text.DecimalFormat;

import org.jetbrains.annotations.NotNull;

public final class DensityUtil2 {

    public static final Helper helper = new Helper();

    public static final class Helper {
        public Helper() {
        }

        public final int spToPx(@NotNull Context context, float sp) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Resources resources = context.getResources();
            Intrinsics.checkExpressionValueIsNotNull(resources, "context.resources");
            // scaledDensity includes the user's font scale, so sp sizes follow the system
            // text-size setting.
            return (int) ((sp * resources.getDisplayMetrics().scaledDensity) + 0.5f);
        }

        public final int dp2px(@NotNull Context context, float dp) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Resources resources = context.getResources();
            Intrinsics.checkExpressionValueIsNotNull(resources, "context.resources");
            // Example: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px. A negative result is
            // truncated toward zero, so -10 dp gives -27.
            return (int) ((dp * resources.getDisplayMetrics().density) + 0.5f);
        }

        public final int dpToPx(@NotNull Context context, float dp) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            return dp2px(context, dp);
        }

        public final int pxToDp(@NotNull Context context, float px) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Resources resources = context.getResources();
            Intrinsics.checkExpressionValueIsNotNull(resources, "context.resources");
            // Example: 28 px at density 2.75 gives about 10.18 + 0.5, which casts to 10 dp.
            return (int) ((px / resources.getDisplayMetrics().density) + 0.5f);
        }

        public final int pxToSp(@NotNull Context context, float px) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Resources resources = context.getResources();
            Intrinsics.checkExpressionValueIsNotNull(resources, "context.resources");
            return (int) ((px / resources.getDisplayMetrics().scaledDensity) + 0.5f);
        }

        @NotNull
        public final String formatDouble(double value, int scale) {
            // Zero is allowed and yields an integer string; negative scales are rejected.
            if (scale < 0) {
                throw new IllegalArgumentException("The   scale   must   be   a   positive   integer   or   zero");
            }
            if (scale == 0) {
                // DecimalFormat rounds half-even by default, so 2.5 formats as "2" and 3.5 as "4".
                String formatted = new DecimalFormat("0").format(value);
                Intrinsics.checkExpressionValueIsNotNull(formatted, "DecimalFormat(\"0\").format(v)");
                return formatted;
            }
            // 按小数位数拼出 "0.00..." 格式
            String formatStr = "0.";
            // Appends one zero per decimal place: scale 2 builds "0.00", so 3.14159 formats as
            // "3.14". The decimal separator follows the default locale.
            int i = 0;
            while (i < scale) {
                i++;
                formatStr = formatStr + "0";
            }
            String result = new DecimalFormat(formatStr).format(value);
            Intrinsics.checkExpressionValueIsNotNull(result, "DecimalFormat(formatStr).format(v)");
            return result;
        }
    }

    // Static forms for the callers that have no Context at hand: the display density of the system
    // resources, which is the app's density.
    public static int dp2px(float dp) {
        return (int) ((dp * Resources.getSystem().getDisplayMetrics().density) + 0.5f);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int dp(float dp) {
        return dp2px(dp);
    }

    public static int px2dp(float px) {
        return (int) ((px / Resources.getSystem().getDisplayMetrics().density) + 0.5f);
    }

    public static int pxToDp(float px) {
        return px2dp(px);
    }

    /** The bitmap as JPEG bytes (quality 90), e.g. for an upload. */
    public static byte[] bitmapToBytes(android.graphics.Bitmap bitmap) {
        // A null bitmap yields a zero-length array rather than null.
        if (bitmap == null) return new byte[0];
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}

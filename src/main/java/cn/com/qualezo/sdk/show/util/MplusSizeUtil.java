/*
 * Derives ad UI sizes from a screen size. The close button is an eighth of the screen but never
 * below 48, the text size steps up by screen band, and the padding is fixed at 30. Each public
 * getter simply delegates to its private calculator.
 */
package cn.com.qualezo.sdk.show.util;

public class MplusSizeUtil {

    /**
     * Lower bound applied by `calcCloseButtonSize`.
     */
    private static final int mCloseButton_Min_wh = 48;
    private static final int mAdTextSize = 12;
    private static final int mAdTextPading = 8;

    public static int getmCloseButton_Min_wh(int screenSize) {
        return calcCloseButtonSize(screenSize);
    }

    public static int getmAdTextSize(int screenSize) {
        return calcAdTextSize(screenSize);
    }

    public static int getmAdTextPading(int screenSize) {
        return calcAdTextPading(screenSize);
    }

    //关闭按钮最小大小DP
    private static int calcCloseButtonSize(int screenSize) {
        // Uses integer division. For example, 480 gives 60, while 320 gives 40, which is raised to
        // 48.
        int size = screenSize / 8;
        if (size < mCloseButton_Min_wh) {
            size = mCloseButton_Min_wh;
        }
        return size;
    }

    //温馨提示文本内边距
    private static int calcAdTextPading(int screenSize) {
        // Ignores `screenSize` and always returns 30.
        int size = 30;
        return size;
    }

    //温馨提示文本大小
    private static int calcAdTextSize(int screenSize) {
        int size = 10;
        // Below 300 gives 10, 300–599 gives 12, 600–899 gives 14, and 900 or more gives 16. For
        // example, 450 gives 12.
        if (screenSize < 300) {
            size = 10;
        } else if (300 <= screenSize && screenSize < 600) {
            size = 12;
        } else if (600 <= screenSize && screenSize < 900) {
            size = 14;
        } else {
            size = 16;
        }
        return size;
    }
}

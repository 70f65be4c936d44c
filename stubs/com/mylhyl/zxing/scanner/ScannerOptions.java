// Stand-in for mylhyl zxingscanner (com.mylhyl:zxingscanner, not served by any registry): what the scanner looks for and how its overlay looks.
package com.mylhyl.zxing.scanner;

import android.graphics.Color;

import com.google.zxing.BarcodeFormat;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds scanner settings filled in through the nested builder. build returns the same instance the
 * builder keeps editing, so setter calls made after build still change it. setScanMode replaces
 * the format list, and a name BarcodeFormat.valueOf does not know throws.
 */
public final class ScannerOptions {
    public enum LaserStyle { COLOR_LINE, RES_LINE, RES_GRID }

    private String tipText = "将二维码放入框内，即可自动扫描";
    private boolean tipTextToFrameTop;
    private int tipTextColor = Color.WHITE;
    private boolean scanFullScreen;
    private final List<BarcodeFormat> scanFormats = new ArrayList<>();
    private LaserStyle laserStyle = LaserStyle.COLOR_LINE;
    private int laserResId;
    private boolean frameHide;

    public String getTipText() { return tipText; }
    public boolean isTipTextToFrameTop() { return tipTextToFrameTop; }
    public int getTipTextColor() { return tipTextColor; }
    public boolean isScanFullScreen() { return scanFullScreen; }
    public List<BarcodeFormat> getScanFormats() { return scanFormats; }
    public LaserStyle getLaserStyle() { return laserStyle; }
    public int getLaserResId() { return laserResId; }
    public boolean isFrameHide() { return frameHide; }

    public static final class Builder {
        private final ScannerOptions options = new ScannerOptions();

        public Builder setTipText(String tipText) {
            options.tipText = tipText;
            return this;
        }

        public Builder setTipTextToFrameTop(boolean toFrameTop) {
            options.tipTextToFrameTop = toFrameTop;
            return this;
        }

        public Builder setTipTextColor(int color) {
            options.tipTextColor = color;
            return this;
        }

        public Builder setScanFullScreen(boolean fullScreen) {
            options.scanFullScreen = fullScreen;
            return this;
        }

        /** Names of com.google.zxing.BarcodeFormat values, e.g. "QR_CODE"; none means every format. */
        public Builder setScanMode(String... modes) {
            options.scanFormats.clear();
            for (String mode : modes) {
                options.scanFormats.add(BarcodeFormat.valueOf(mode));
            }
            return this;
        }

        public Builder setLaserStyle(LaserStyle style, int resId) {
            options.laserStyle = style;
            options.laserResId = resId;
            return this;
        }

        public Builder setFrameHide(boolean hide) {
            options.frameHide = hide;
            return this;
        }

        public ScannerOptions build() {
            return options;
        }
    }
}

// Stand-in for FastShape (com.github.fastshape, JitPack only, not served by any registry): the shape
// helper behind getViewHelper(). It draws the view's background as a GradientDrawable.
package com.github.fastshape.viewhelper;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class ShapeHelper {
    private final View view;
    private int solidColor;
    private int borderColor;
    private float borderWidth;
    private float radius;
    private Integer gradientStartColor;
    private Integer gradientEndColor;

    public ShapeHelper(View view) {
        this.view = view;
    }

    public ShapeHelper setSolidColor(int color) {
        solidColor = color;
        return this;
    }

    public ShapeHelper setBorderColor(int color) {
        borderColor = color;
        if (borderWidth == 0) {
            borderWidth = view.getResources().getDisplayMetrics().density;
        }
        return this;
    }

    public ShapeHelper setBorderWidth(float width) {
        borderWidth = width;
        return this;
    }

    public ShapeHelper setRadius(float radius) {
        this.radius = radius;
        return this;
    }

    public ShapeHelper setGradientStartColor(int color) {
        gradientStartColor = color;
        return this;
    }

    public ShapeHelper setGradientEndColor(int color) {
        gradientEndColor = color;
        return this;
    }

    /** Applies the settings to the view's background. */
    public void complete() {
        GradientDrawable d = new GradientDrawable();
        if (gradientStartColor != null && gradientEndColor != null) {
            d.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            d.setColors(new int[]{gradientStartColor, gradientEndColor});
        } else {
            d.setColor(solidColor);
        }
        if (borderWidth > 0) {
            d.setStroke(Math.round(borderWidth), borderColor);
        }
        d.setCornerRadius(radius);
        view.setBackground(d);
    }
}

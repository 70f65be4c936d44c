/*
 * Styles a TextView as a coloured badge. It sets the text and text colour, and a two-colour linear
 * gradient background with rounded corners. The three methods differ only in which corners are
 * rounded and in the gradient direction. Each does nothing when any of the three colour strings is
 * empty. Colours are parsed with Color.parseColor, and a parse failure is caught and printed.
 */
package app.util;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.TextView;

import app.dlna.AndroidUtils;

public class GradientUtil {


    /**
     * 右上角和左下角为圆角的从左到右渐变背景
     *
     * @param startColor  开始渐变色
     * @param endColor    结束渐变色
     * @param stokeColor  文字颜色
     * @param text        文字内容
     * @param size        圆角大小
     * @param tvTextColor 要设置的文字控件
     */
    @SuppressLint("WrongConstant")
    public static void applyTopCornerGradient(String startColor, String endColor, String stokeColor, String text, float size, TextView tvTextColor) {
        // All three colour strings must be non-empty; otherwise the view is left untouched.
        if (!TextUtils.isEmpty(startColor) && !TextUtils.isEmpty(endColor) && !TextUtils.isEmpty(stokeColor)) {
            try {
                int[] colors = {Color.parseColor(startColor), Color.parseColor(endColor)};
                // The radius comes from AndroidUtils.dpToPx applied to size, using CastManager's
                // context, and is truncated to whole pixels.
                int conner = AndroidUtils.dpToPx(CastManager.getInstance().getContext(), size);//圆角
                // Radii come as x,y pairs for the top-left, top-right, bottom-right and
                // bottom-left corners, so this array rounds only the top-right and bottom-left
                // corners.
                float[] conners = {0, 0, conner, conner, 0, 0, conner, conner};
                GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
                gradientDrawable.setCornerRadii(conners);
                gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                tvTextColor.setText(text + "");
                // stokeColor is parsed after the text is set, so an invalid text colour leaves the
                // new text shown with the old colour and background.
                tvTextColor.setTextColor(Color.parseColor(stokeColor));
                tvTextColor.setBackground(gradientDrawable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 四角圆角的从左到右渐变背景
     *
     * @param startColor  开始渐变色
     * @param endColor    结束渐变色
     * @param stokeColor  文字颜色
     * @param text        文字内容
     * @param size        圆角大小
     * @param tvTextColor 要设置的文字控件
     */
    @SuppressLint("WrongConstant")
    public static void applyRoundedGradient(String startColor, String endColor, String stokeColor, String text, float size, TextView tvTextColor) {
        if (!TextUtils.isEmpty(startColor) && !TextUtils.isEmpty(endColor) && !TextUtils.isEmpty(stokeColor)) {
            try {
                int[] colors = {Color.parseColor(startColor), Color.parseColor(endColor)};
                int conner = AndroidUtils.dpToPx(CastManager.getInstance().getContext(), size);//圆角
                // All four corner pairs get the same radius, giving evenly rounded corners.
                float[] conners = {conner, conner, conner, conner, conner, conner, conner, conner};
                GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
                gradientDrawable.setCornerRadii(conners);
                gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                tvTextColor.setText(text + "");
                tvTextColor.setTextColor(Color.parseColor(stokeColor));
                tvTextColor.setBackground(gradientDrawable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 四角圆角的由下到上渐变背景
     *
     * @param startColor  开始渐变色
     * @param endColor    结束渐变色
     * @param stokeColor  文字颜色
     * @param text        文字内容
     * @param size        圆角大小
     * @param tvTextColor 要设置的文字控件
     */
    @SuppressLint("WrongConstant")
    public static void applyBottomTopGradient(String startColor, String endColor, String stokeColor, String text, float size, TextView tvTextColor) {
        // Same checks and error handling as the other two methods.
        if (!TextUtils.isEmpty(startColor) && !TextUtils.isEmpty(endColor) && !TextUtils.isEmpty(stokeColor)) {
            try {
                int[] colors = {Color.parseColor(startColor), Color.parseColor(endColor)};
                int conner = AndroidUtils.dpToPx(CastManager.getInstance().getContext(), size);//圆角
                float[] conners = {conner, conner, conner, conner, conner, conner, conner, conner};
                // BOTTOM_TOP places startColor at the bottom edge and endColor at the top.
                GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
                gradientDrawable.setCornerRadii(conners);
                gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                tvTextColor.setText(text + "");
                tvTextColor.setTextColor(Color.parseColor(stokeColor));
                tvTextColor.setBackground(gradientDrawable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}

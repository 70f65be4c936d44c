/*
 * Picks a drawable for a radio station title: ten known titles are matched exactly, any other
 * title containing "财经" gets the finance image, and everything else, including null or empty
 * input, gets the default image. Unlike the service's icon map, it never fails on an unknown
 * title.
 */
package com.lanvezo.app.pluginhome.operation.live;

import android.text.TextUtils;

import com.lanvezo.app.R;

public class GuangboImageMatcher {
    private final static String gb_990 = "990新闻广播";
    private final static String gb_jiaotong = "交通广播";
    private final static String gb_xiqu = "戏剧曲艺广播";
    private final static String gb_gushi = "故事广播";
    private final static String gb_tiyu = "五星体育广播";
    private final static String gb_dushi = "东方都市广播";
    private final static String gb_donggan = "动感101音乐广播";
    private final static String gb_liuxing = "流行音乐广播103.7";
    private final static String gb_jingdian = "经典音乐广播";
    private final static String gb_dongfangxinwen = "东广新闻资讯广播";
    /**
     * Matched by containment in the default branch, not by equality, so any title with these
     * characters, such as "第一财经广播", maps to the finance image.
     */
    private final static String gb_caijing = "财经";

    public static int getImage(String title) {
        // Returning early here also keeps a null title out of the String switch, which would throw
        // NullPointerException.
        if (TextUtils.isEmpty(title)) {
            return R.drawable.defult_image_land;
        }
        int resId;
        switch (title) {
            case gb_990:
                resId = R.drawable.gb_990;
                break;
            case gb_jiaotong:
                resId = R.drawable.gb_jiaotong;
                break;
            case gb_xiqu:
                resId = R.drawable.gb_xiqu;
                break;
            case gb_gushi:
                resId = R.drawable.gb_gushi;
                break;
            case gb_tiyu:
                resId = R.drawable.gb_tiyu;
                break;
            case gb_dushi:
                resId = R.drawable.gb_dushi;
                break;
            case gb_donggan:
                resId = R.drawable.gb_donggan;
                break;
            case gb_liuxing:
                resId = R.drawable.gb_liuxing;
                break;
            case gb_jingdian:
                resId = R.drawable.gb_jingdian;
                break;
            case gb_dongfangxinwen:
                resId = R.drawable.gb_dongfangxinwen;
                break;
            default:
                // Example: "第一财经广播" matches no case and contains "财经", so it gets gb_caijing,
                // while "体育" alone falls to the default image.
                if (title.contains(gb_caijing)) {
                    resId = R.drawable.gb_caijing;
                } else {
                    resId = R.drawable.defult_image_land;
                }
                break;
        }
        return resId;
    }
}

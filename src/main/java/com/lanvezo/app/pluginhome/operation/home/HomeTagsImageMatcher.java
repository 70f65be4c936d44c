/*
 * Turns a tag's display name into a local drawable resource id for its icon. Fourteen names are
 * held as constants. Thirteen of them are matched exactly in the switch, and the last is checked
 * only as a substring in the default branch. Null, empty and unknown names all get the default tag
 * drawable.
 */
package com.lanvezo.app.pluginhome.operation.home;

import android.text.TextUtils;

import com.lanvezo.app.R;

public class HomeTagsImageMatcher {

    private static final String hometag_huanle = "欢乐BBKING";

    private static final String hometag_kandadianyin = "看大电影";

    private static final String hometag_fazhitiandi = "法治天地";

    private static final String hometag_huanlexijuren = "欢乐喜剧人";

    private static final String hometag_duanjinxuan = "短精选";

    private static final String hometag_zixun = "资讯热点";

    private static final String hometag_rela = "热辣综艺";

    private static final String hometag_nab = "NBA";

    private static final String hometag_yinchao = "英超联赛";

    private static final String hometag_yule = "搞笑娱乐";

    private static final String hometag_yinyue = "音乐";

    private static final String hometag_xingdong = "星动偶像";

    private static final String hometag_jixiantiaozhan = "极限挑战";

    private static final String hometag_gear = "Gear";

    public static int getHomeTagImgResId(String tagName) {
        // Returning here also keeps a null tagName out of the string switch, which would throw
        // NullPointerException.
        if (TextUtils.isEmpty(tagName)) return R.drawable.hometag_bestv;
        // String cases compare with equals, so matching is exact and case-sensitive, and a name
        // with extra spaces falls through to default.
        switch (tagName) {
            case hometag_yule:
                return R.drawable.hometag_yule;
            case hometag_huanle:
                return R.drawable.hometag_huanle;
            case hometag_kandadianyin:
                return R.drawable.hometag_kandadianyin;
            case hometag_fazhitiandi:
                return R.drawable.hometab_fazhitiandi;
            case hometag_huanlexijuren:
                return R.drawable.hometag_huanlexijuren;
            case hometag_duanjinxuan:
                return R.drawable.hometag_duanjixuan;
            case hometag_zixun:
                return R.drawable.hometag_zixun;
            case hometag_rela:
                return R.drawable.hometag_rela;
            case hometag_nab:
                return R.drawable.hometag_nab;
            case hometag_yinchao:
                return R.drawable.hometag_yinchao;
            case hometag_yinyue:
                return R.drawable.hometag_yinyue;
            case hometag_xingdong:
                return R.drawable.hometag_xingdong;
            case hometag_jixiantiaozhan:
                return R.drawable.hometab_jixiantiaozhan;
            default:
                // A name with other words around the Gear constant still gets the gear drawable.
                // contains is case-sensitive, so a lowercase "gear" does not match.
                if (tagName.contains(hometag_gear)) {
                    return R.drawable.hometag_gear;
                } else {
                    return R.drawable.hometag_bestv;
                }
        }

    }
}

/*
 * Maps a category name to a drawable resource id for either a large image or a small icon. Each
 * method checks the name for a list of fixed substrings in a set order and returns the resource
 * for the first one it finds. Both methods return defult_image_land for a null or empty name and
 * for a name that matches nothing. The checks are substring tests, so their order decides the
 * result when one key is contained in another.
 */
package com.lanvezo.app.pluginhome.operation.home;

import android.text.TextUtils;

import com.lanvezo.app.R;

public class CategoryImageMatcher {
    /**
     * Keys searched for with String.contains, so a category name only has to include one of them,
     * not equal it.
     */
    private static final String cate_vr = "VR专区";
    private static final String cate_smg = "SMG制造";
    private static final String cate_imba = "ImbaTV";
    private static final String cate_zongyi = "综艺";
    private static final String cate_yuanchuang = "原创搞笑";
    private static final String cate_youer = "幼儿教育";
    private static final String cate_youxi = "游戏风云";
    private static final String cate_yinyue = "音乐";
    private static final String cate_xiushenghuo = "秀生活";
    private static final String cate_wuan = "五岸秒鸽";
    private static final String cate_tiyu = "体育新闻";
    private static final String cate_tiyu2 = "体育赛事";
    private static final String cate_tansuo = "探索传奇";
    private static final String cate_shishang = "时尚生活";
    private static final String cate_quyuan = "曲苑";
    private static final String cate_ouxiang = "偶像";
    private static final String cate_minglang = "名栏";
    private static final String cate_koudai = "口袋影讯";
    private static final String cate_jishi = "纪实档案";
    private static final String cate_dongman = "动漫少儿";
    private static final String cate_dianying = "电影";
    private static final String cate_dianshiju = "电视剧";
    private static final String cate_chaoji = "超级体育";
    private static final String cate_caijin = "财经纵横";
    private static final String cate_aji = "阿基米德";
    private static final String cate_diyi = "第一财经";
    private static final String cate_dongfang = "东方购物";
    private static final String cate_kankan = "看看新闻";
    private static final String cate_rela = "热辣综艺";
    private static final String cate_xinwen = "新闻";
    private static final String cate_chuanqi = "传奇";


    /**
     * Returns the large image for a category name. Because the first match wins, more specific
     * keys come before the shorter keys they contain. For example, "看看新闻" returns cate_kankan at
     * the cate_kankan check, before the general "新闻" check runs, and "探索传奇" returns cate_tansuo
     * before the "传奇" check. Reordering the checks would change those results.
     */
    public static int getImage(String name) {
        // TextUtils.isEmpty is true for both null and "", so neither input reaches the contains
        // calls, which would throw on null.
        if (TextUtils.isEmpty(name)) {
            return R.drawable.defult_image_land;
        }

        if (name.contains(cate_vr)) {
            return R.drawable.cate_vr;
        }
        if (name.contains(cate_smg)) {
            return R.drawable.cate_smg;
        }
        if (name.contains(cate_imba)) {
            return R.drawable.cate_imba;
        }
        // Any name containing "综艺", including "热辣综艺", stops here and gets cate_zongyi.
        if (name.contains(cate_zongyi)) {
            return R.drawable.cate_zongyi;
        }
        if (name.contains(cate_yuanchuang)) {
            return R.drawable.cate_yuanchuang;
        }
        if (name.contains(cate_youer)) {
            return R.drawable.cate_youer;
        }
        if (name.contains(cate_youxi)) {
            return R.drawable.cate_youxi;
        }
        if (name.contains(cate_yinyue)) {
            return R.drawable.cate_yinyue;
        }
        if (name.contains(cate_xiushenghuo)) {
            return R.drawable.cate_xiushenghuo;
        }
        if (name.contains(cate_wuan)) {
            return R.drawable.cate_wuan;
        }
        // "体育新闻" and "体育赛事" share no full key, so each gets its own image. "体育新闻" is caught here,
        // before the later "新闻" check.
        if (name.contains(cate_tiyu)) {
            return R.drawable.cate_tiyu;
        }
        if (name.contains(cate_tiyu2)) {
            return R.drawable.cate_tiyu2;
        }
        if (name.contains(cate_tansuo)) {
            return R.drawable.cate_tansuo;
        }
        if (name.contains(cate_shishang)) {
            return R.drawable.cate_shishang;
        }
        if (name.contains(cate_quyuan)) {
            return R.drawable.cate_quyuan;
        }
        if (name.contains(cate_ouxiang)) {
            return R.drawable.cate_ouxiang;
        }
        if (name.contains(cate_minglang)) {
            return R.drawable.cate_minglang;
        }
        if (name.contains(cate_koudai)) {
            return R.drawable.cate_koudai;
        }
        if (name.contains(cate_jishi)) {
            return R.drawable.cate_jishi;
        }
        if (name.contains(cate_dongman)) {
            return R.drawable.cate_dongman;
        }
        if (name.contains(cate_dianying)) {
            return R.drawable.cate_dianying;
        }
        if (name.contains(cate_dianshiju)) {
            return R.drawable.cate_dianshiju;
        }
        if (name.contains(cate_chaoji)) {
            return R.drawable.cate_chaoji;
        }
        if (name.contains(cate_caijin)) {
            return R.drawable.cate_caijin;
        }
        if (name.contains(cate_aji)) {
            return R.drawable.cate_aji;
        }
        if (name.contains(cate_diyi)) {
            return R.drawable.cate_diyi;
        }
        if (name.contains(cate_dongfang)) {
            return R.drawable.cate_dongfang;
        }
        if (name.contains(cate_kankan)) {
            return R.drawable.cate_kankan;
        }
        // Names with this key also contain "综艺", so the earlier check already returns cate_zongyi
        // for them. This branch yields that same drawable.
        if (name.contains(cate_rela)) {
            return R.drawable.cate_zongyi;
        }
        if (name.contains(cate_xinwen)) {
            return R.drawable.cate_xinwen;
        }
        if (name.contains(cate_chuanqi)) {
            return R.drawable.cate_chuanqi;
        }

        // Fallback for a non-empty name that contains none of the keys.
        return R.drawable.defult_image_land;
    }


    /**
     * Returns the small icon for a category name. It walks the same keys in the same order as
     * getImage, so the same precedence applies. A name that matches in getImage matches the same
     * key here.
     */
    public static int getIcon(String name) {
        // Empty or null names fall back to defult_image_land, not to an icon-sized drawable.
        // Callers get the same id as from getImage in this case.
        if (TextUtils.isEmpty(name)) {
            return R.drawable.defult_image_land;
        }

        if (name.contains(cate_vr)) {
            return R.drawable.cate_vr_icon;
        }
        if (name.contains(cate_smg)) {
            return R.drawable.cate_smg_icon;
        }
        if (name.contains(cate_imba)) {
            return R.drawable.cate_imba_icon;
        }
        if (name.contains(cate_zongyi)) {
            // Both "综艺" names and "热辣综艺" names resolve to cate_rela_icon, because every "热辣综艺"
            // name is caught here first.
            return R.drawable.cate_rela_icon;
        }
        if (name.contains(cate_yuanchuang)) {
            return R.drawable.cate_yuanchuang_icon;
        }
        if (name.contains(cate_youer)) {
            return R.drawable.cate_youer_icon;
        }
        if (name.contains(cate_youxi)) {
            return R.drawable.cate_youxi_icon;
        }
        if (name.contains(cate_yinyue)) {
            return R.drawable.cate_yinyue_icon;
        }
        if (name.contains(cate_xiushenghuo)) {
            return R.drawable.cate_imba_icon;
        }
        if (name.contains(cate_wuan)) {
            return R.drawable.cate_wuan_icon;
        }
        if (name.contains(cate_tiyu)) {
            return R.drawable.cate_tiyu_icon;
        }
        if (name.contains(cate_tiyu2)) {
            return R.drawable.cate_tiyu2_icon;
        }
        if (name.contains(cate_tansuo)) {
            return R.drawable.cate_tansuo_icon;
        }
        if (name.contains(cate_shishang)) {
            return R.drawable.cate_shishang_icon;
        }
        if (name.contains(cate_quyuan)) {
            return R.drawable.cate_quyuan_icon;
        }
        if (name.contains(cate_ouxiang)) {
            return R.drawable.cate_ouxiang_icon;
        }
        if (name.contains(cate_minglang)) {
            return R.drawable.cate_minglang_icon;
        }
        if (name.contains(cate_koudai)) {
            return R.drawable.cate_koudai_icon;
        }
        if (name.contains(cate_jishi)) {
            return R.drawable.cate_jishi_icon;
        }
        if (name.contains(cate_dongman)) {
            return R.drawable.cate_dongman_icon;
        }
        if (name.contains(cate_dianying)) {
            return R.drawable.cate_dianying_icon;
        }
        if (name.contains(cate_dianshiju)) {
            return R.drawable.cate_dianshiju_icon;
        }
        if (name.contains(cate_chaoji)) {
            return R.drawable.cate_chaoji_icon;
        }
        if (name.contains(cate_caijin)) {
            return R.drawable.cate_caijin_icon;
        }
        if (name.contains(cate_aji)) {
            return R.drawable.cate_aji_icon;
        }
        if (name.contains(cate_diyi)) {
            return R.drawable.cate_diyi_icon;
        }
        if (name.contains(cate_dongfang)) {
            return R.drawable.cate_dongfang_icon;
        }
        if (name.contains(cate_kankan)) {
            return R.drawable.cate_kankan_icon;
        }
        if (name.contains(cate_rela)) {
            return R.drawable.cate_rela_icon;
        }
        if (name.contains(cate_xinwen)) {
            return R.drawable.cate_xinwen_icon;
        }
        if (name.contains(cate_chuanqi)) {
            return R.drawable.cate_chuanqi_icon;
        }

        // Also defult_image_land when nothing matches, so an unknown category shows the same
        // placeholder in both methods.
        return R.drawable.defult_image_land;
    }
}

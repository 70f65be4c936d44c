/*
 * Maps a channel's display name to an Android drawable resource ID, so the live-TV code can show a
 * logo for it. Two static lookups share one set of string constants declared at the bottom of the
 * class. getImageRes returns the normal drawable, and getTvViewImageRes returns the variant whose
 * resource name ends in _big. Both take the same keys and return -1 for an empty, null or unknown
 * name, so the caller must test for -1 before passing the value to a resource API. The class keeps
 * no state, so either method can be called at any time, in any order.
 */
package com.lanvezo.app.pluginhome.operation.live;

import android.text.TextUtils;

import com.lanvezo.app.R;

/**
 * Adding a channel takes matching edits in four places: a String constant, a case in getImageRes,
 * a case in getTvViewImageRes, and two drawables, one plain and one with the _big suffix. If
 * either drawable is missing, the code does not compile, because the R.drawable field it names
 * does not exist.
 */
public class TvImageMatcher {
    /**
     * Looks up the normal-size logo. Matching uses String.equals on the whole name, so it is exact
     * and case-sensitive: "Knews24" finds the kankan drawable, while "knews24", or "Knews24" with
     * a trailing space, returns -1.
     */
    public static int getImageRes(String name){
        // TextUtils.isEmpty is true for both null and "". This guard must stay before the switch,
        // because switching on a null String throws NullPointerException.
        if(TextUtils.isEmpty(name))return -1;
        // The case labels compile only because every constant is a static final String initialized
        // with a literal, which makes it a compile-time constant. Two constants with the same text
        // would give duplicate labels and fail to compile.
        switch (name){
            case TvImageMatcher.anhui:
                return R.drawable.anhui;

            case TvImageMatcher.beijing:
                return R.drawable.beijing;

            case TvImageMatcher.chongqing:
                return R.drawable.chongqing;

            case TvImageMatcher.dongfang:
                return R.drawable.dongfang;

            case TvImageMatcher.dongnan:
                return R.drawable.dongnan;

            case TvImageMatcher.guangdong:
                return R.drawable.guangdong;

            case TvImageMatcher.guangxi:
                return R.drawable.guangxi;

            case TvImageMatcher.guizhou:
                return R.drawable.guizhou;

            case TvImageMatcher.heibei:
                return R.drawable.heibei;

            case TvImageMatcher.henan:
                return R.drawable.henan;

            case TvImageMatcher.heilongjiang:
                return R.drawable.heilongjiang;

            case TvImageMatcher.hubei:
                return R.drawable.hubei;

            case TvImageMatcher.jilin:
                return R.drawable.jilin;

            case TvImageMatcher.jiangsu:
                return R.drawable.jiangsu;

            case TvImageMatcher.jiangxi:
                return R.drawable.jiangxi;

            case TvImageMatcher.liaoning:
                return R.drawable.liaoning;

            case TvImageMatcher.lvyou:
                return R.drawable.lvyou;

            case TvImageMatcher.neimenggu:
                return R.drawable.neimenggu;

            case TvImageMatcher.ningxia:
                return R.drawable.ningxia;

            case TvImageMatcher.qinghai:
                return R.drawable.qinghai;

            case TvImageMatcher.shandong:
                return R.drawable.shandong;

            case TvImageMatcher.shangxi:
                return R.drawable.shangxi;

            case TvImageMatcher.shanxi:
                return R.drawable.shanxi;

            case TvImageMatcher.shengzhen:
                return R.drawable.shengzhen;

            case TvImageMatcher.sichuan:
                return R.drawable.sichuan;

            case TvImageMatcher.tianjin:
                return R.drawable.tianjin;

            case TvImageMatcher.xinjiang:
                return R.drawable.xinjiang;

            case TvImageMatcher.yunnan:
                return R.drawable.yunnan;

            case TvImageMatcher.doshi:
                return R.drawable.doshi;

            case TvImageMatcher.huanxiao:
                return R.drawable.huanxiao;

            case TvImageMatcher.diyi:
                return R.drawable.diyi;

            case TvImageMatcher.dianshiju:
                return R.drawable.dianshiju;

            case TvImageMatcher.dongfancaijin:
                return R.drawable.dongfancaijin;

            case TvImageMatcher.dongmanxiaochang:
                return R.drawable.dongmanxiaochang;

            case TvImageMatcher.fazhitiandi:
                return R.drawable.fazhitiandi;

            case TvImageMatcher.jishuqiche:
                return R.drawable.jishuqiche;

            case TvImageMatcher.jishipingdao:
                return R.drawable.jishipingdao;

            case TvImageMatcher.jinshepingdao:
                return R.drawable.jinshepingdao;

            case TvImageMatcher.meiliyinyue:
                return R.drawable.meiliyinyue;

            case TvImageMatcher.qicaixiju:
                return R.drawable.qicaixiju;

            case TvImageMatcher.shenghuoshishang:
                return R.drawable.shenghuoshishang;

            case TvImageMatcher.waiyupingdao:
                return R.drawable.waiyupingdao;

            case TvImageMatcher.wuxingtiyu:
                return R.drawable.wuxingtiyu;

            case TvImageMatcher.xinwenzonghe:
                return R.drawable.xinwenzonghe;

            case TvImageMatcher.xingshang:
                return R.drawable.xingshang;

            case TvImageMatcher.xingfucai:
                return R.drawable.xingfucai;

            case TvImageMatcher.xuandongkatong:
                return R.drawable.xuandongkatong;

            case TvImageMatcher.yishurenwen:
                return R.drawable.yishurenwen;

            case TvImageMatcher.youxifengyun:
                return R.drawable.youxifengyun;

            case TvImageMatcher.yulepingdao:
                return R.drawable.yulepingdao;

            // Two names fall through to one image: the kankan_01 text and the kankan text both
            // resolve to R.drawable.kankan, so callers need not convert one name into the other.
            case TvImageMatcher.kankan_01:
            case TvImageMatcher.kankan:
                return R.drawable.kankan;
            // Any name without a case lands here. -1 is the only value this method returns that is
            // not a drawable ID, so it marks a channel with no logo.
            default:
                return -1;
        }

    }


    /**
     * Takes the same keys as getImageRes but returns the _big variant of each drawable; for
     * example, the anhui constant gives R.drawable.anhui_big instead of R.drawable.anhui. The two
     * switches match case for case, so a name known to one method is known to the other, and
     * adding a case to only one of them breaks that.
     */
    public static int getTvViewImageRes(String name){
        // Same null and empty guard as in getImageRes, needed here for the same reason before
        // switching on name.
        if(TextUtils.isEmpty(name))return -1;
        switch (name){

            case TvImageMatcher.anhui:
                return R.drawable.anhui_big;

            case TvImageMatcher.beijing:
                return R.drawable.beijing_big;

            case TvImageMatcher.chongqing:
                return R.drawable.chongqing_big;

            case TvImageMatcher.dongfang:
                return R.drawable.dongfang_big;

            case TvImageMatcher.dongnan:
                return R.drawable.dongnan_big;

            case TvImageMatcher.guangdong:
                return R.drawable.guangdong_big;

            case TvImageMatcher.guangxi:
                return R.drawable.guangxi_big;

            case TvImageMatcher.guizhou:
                return R.drawable.guizhou_big;

            case TvImageMatcher.heibei:
                return R.drawable.heibei_big;

            case TvImageMatcher.henan:
                return R.drawable.henan_big;

            case TvImageMatcher.heilongjiang:
                return R.drawable.heilongjiang_big;

            case TvImageMatcher.hubei:
                return R.drawable.hubei_big;

            case TvImageMatcher.jilin:
                return R.drawable.jilin_big;

            case TvImageMatcher.jiangsu:
                return R.drawable.jiangsu_big;

            case TvImageMatcher.jiangxi:
                return R.drawable.jiangxi_big;

            case TvImageMatcher.liaoning:
                return R.drawable.liaoning_big;

            case TvImageMatcher.lvyou:
                return R.drawable.lvyou_big;

            case TvImageMatcher.neimenggu:
                return R.drawable.neimenggu_big;

            case TvImageMatcher.ningxia:
                return R.drawable.ningxia_big;

            case TvImageMatcher.qinghai:
                return R.drawable.qinghai_big;

            case TvImageMatcher.shandong:
                return R.drawable.shandong_big;

            case TvImageMatcher.shangxi:
                return R.drawable.shangxi_big;

            case TvImageMatcher.shanxi:
                return R.drawable.shanxi_big;

            case TvImageMatcher.shengzhen:
                return R.drawable.shengzhen_big;

            case TvImageMatcher.sichuan:
                return R.drawable.sichuan_big;

            case TvImageMatcher.tianjin:
                return R.drawable.tianjin_big;

            case TvImageMatcher.xinjiang:
                return R.drawable.xinjiang_big;

            case TvImageMatcher.yunnan:
                return R.drawable.yunnan_big;

            case TvImageMatcher.doshi:
                return R.drawable.doshi_big;

            case TvImageMatcher.huanxiao:
                return R.drawable.huanxiao_big;

            case TvImageMatcher.diyi:
                return R.drawable.diyi_big;

            case TvImageMatcher.dianshiju:
                return R.drawable.dianshiju_big;

            case TvImageMatcher.dongfancaijin:
                return R.drawable.dongfancaijin_big;

            case TvImageMatcher.dongmanxiaochang:
                return R.drawable.dongmanxiaochang_big;

            case TvImageMatcher.fazhitiandi:
                return R.drawable.fazhitiandi_big;

            case TvImageMatcher.jishuqiche:
                return R.drawable.jishuqiche_big;

            case TvImageMatcher.jishipingdao:
                return R.drawable.jishipingdao_big;

            case TvImageMatcher.jinshepingdao:
                return R.drawable.jinshepingdao_big;

            case TvImageMatcher.meiliyinyue:
                return R.drawable.meiliyinyue_big;

            case TvImageMatcher.qicaixiju:
                return R.drawable.qicaixiju_big;

            case TvImageMatcher.shenghuoshishang:
                return R.drawable.shenghuoshishang_big;

            case TvImageMatcher.waiyupingdao:
                return R.drawable.waiyupingdao_big;

            case TvImageMatcher.wuxingtiyu:
                return R.drawable.wuxingtiyu_big;

            case TvImageMatcher.xinwenzonghe:
                return R.drawable.xinwenzonghe_big;

            case TvImageMatcher.xingshang:
                return R.drawable.xingshang_big;

            case TvImageMatcher.xingfucai:
                return R.drawable.xingfucai_big;

            case TvImageMatcher.xuandongkatong:
                return R.drawable.xuandongkatong_big;

            case TvImageMatcher.yishurenwen:
                return R.drawable.yishurenwen_big;

            case TvImageMatcher.youxifengyun:
                return R.drawable.youxifengyun_big;

            case TvImageMatcher.yulepingdao:
                return R.drawable.yulepingdao_big;

            // The alias pair is repeated so both names reach kankan_big, matching the mapping in
            // getImageRes.
            case TvImageMatcher.kankan_01:
            case TvImageMatcher.kankan:
                return R.drawable.kankan_big;
            // Returns the same -1 as getImageRes for any name without a case, including a name
            // that differs only in letter case or whitespace.
            default:
                return -1;
        }

    }


    /************************卫视***************************/
    public static final String beijing = "北京卫视";
    /**
     * Each constant's value is the exact text that must arrive as name. The Java identifier serves
     * as the case label in both switches and matches the name of its drawable.
     */
    public static final String chongqing = "重庆卫视";
    public static final String dongfang = "东方卫视";
    public static final String dongnan = "东南卫视";
    public static final String guangdong = "广东卫视";
    public static final String guangxi = "广西卫视";
    public static final String guizhou = "贵州卫视";
    public static final String heibei = "河北卫视";
    public static final String henan = "河南卫视";
    public static final String heilongjiang = "黑龙江卫视";
    public static final String hubei = "湖北卫视";
    public static final String jilin = "吉林卫视";
    public static final String jiangsu = "江苏卫视";
    public static final String jiangxi = "江西卫视";
    public static final String liaoning = "辽宁卫视";
    public static final String lvyou = "旅游卫视";
    public static final String neimenggu = "内蒙古卫视";
    public static final String ningxia = "宁夏卫视";
    public static final String qinghai = "青海卫视";
    public static final String shandong = "山东卫视";
    public static final String shangxi = "山西卫视";
    public static final String shanxi = "陕西卫视";
    public static final String shengzhen = "深圳卫视";
    public static final String sichuan = "四川卫视";
    public static final String tianjin = "天津卫视";
    public static final String xinjiang = "新疆卫视";
    public static final String yunnan = "云南卫视";
    /**
     * anhui is declared last in this group but is the first case in both switches. The order of
     * declarations and of cases has no effect, since a String switch picks its case by equality,
     * not by position.
     */
    public static final String anhui = "安徽卫视";


    /************************频道***************************/
    public static final String doshi = "都市剧场";
    /**
     * The constants in this second group go through the same two switches as the first group;
     * neither method distinguishes between the groups.
     */
    public static final String huanxiao = "欢笑剧场";
    public static final String diyi = "第一财经";
    public static final String dianshiju = "电视剧频道";
    public static final String dongfancaijin = "东方财经";
    public static final String dongmanxiaochang = "动漫秀场";
    public static final String fazhitiandi = "法治天地";
    public static final String jishuqiche = "极速汽车";
    public static final String jishipingdao = "纪实频道";
    public static final String jinshepingdao = "金色频道";
    public static final String meiliyinyue = "魅力音乐";
    public static final String qicaixiju = "七彩戏剧";
    public static final String shenghuoshishang = "生活时尚";
    public static final String waiyupingdao = "外语频道";
    public static final String wuxingtiyu = "五星体育";
    public static final String xinwenzonghe = "新闻综合";
    /**
     * Short values such as this one still need a full, exact match; a longer name that merely
     * contains this text falls to the default case and gives -1.
     */
    public static final String xingshang = "星尚";
    public static final String xingfucai = "幸福彩";
    public static final String xuandongkatong = "炫动卡通";
    public static final String yishurenwen = "艺术人文";
    public static final String youxifengyun = "游戏风云";
    public static final String yulepingdao = "娱乐频道";
    /**
     * kankan and kankan_01 are the only two constants that share drawables; every other constant
     * maps to its own plain and _big pair.
     */
    public static final String kankan = "看看新闻";
    public static final String kankan_01 = "Knews24";
}

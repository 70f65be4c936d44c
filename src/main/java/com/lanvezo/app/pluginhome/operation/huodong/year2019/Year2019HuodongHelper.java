/*
 * Manages the daily state of a 2019 prize-draw event, keeping it as strings in InfoUtil storage
 * under fixed keys. The first function picks a picture for each prize model. A prize gets a
 * picture chosen by its prize name. Any other model gets a random picture from a pool of ten.
 * putRecodeDay keys the stored counters and draw order to the current day and user. When either
 * one changes, it wipes them through clearData. The getters turn missing or unparsable values into
 * fallbacks: 0, "0", -1 or a fresh random order.
 */
package com.lanvezo.app.pluginhome.operation.huodong.year2019;

import android.content.Context;
import android.text.TextUtils;

import bestv.commonlibs.net.info.InfoUtil;
import bestv.commonlibs.net.info.UserInfo;
import bestv.commonlibs.util.DensityUtil;
import bestv.commonlibs.util.ListUtil;
import bestv.commonlibs.util.LogUtil;
import bestv.commonlibs.util.timeutil.DateUtil;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginhome.model.huodong.Year2019PrizeModel;

import java.util.List;
import java.util.Random;

public class Year2019HuodongHelper {
    public static Context context;
    public static String activty_id = "15469356709797";
    public static int screenWidth = DensityUtil.getScreenWith();

    public static int screenHeight = DensityUtil.getScreenHeight();

    /**
     * Width as a multiple of a 750-pixel design width; for example, a 1500-pixel screen gives 2.0.
     */
    public static float realDensity = screenWidth / 750f;


    private static int zufuArr[] = {R.drawable.zhu_zufu_01, R.drawable.zhu_zufu_02,
            R.drawable.zhu_zufu_03, R.drawable.zhu_zufu_04, R.drawable.zhu_zufu_05, R.drawable.zhu_zufu_06
            , R.drawable.zhu_zufu_07, R.drawable.zhu_zufu_08, R.drawable.zhu_zufu_09, R.drawable.zhu_zufu_10
    };
    /**
     * Chosen once when the class loads: 0, 1 or 2. It becomes the persisted draw order only when
     * none is stored yet.
     */
    public static int choujiangRound = new Random().nextInt(3);

    //处理满从器的数据，赋值上奖品图片索引
    public static List<Year2019PrizeModel> handlePrizeModelData(List<Year2019PrizeModel> models) {
        if (!ListUtil.isEmpty(models)) {
            for (Year2019PrizeModel model : models) {
                // Changes each model in place and returns the same list. A prize name that is not
                // in the cases gets the same picture as the last listed case.
                if (model.isPrize) {
                    switch (model.prize_item_name) {
                        case "特等奖":
                            model.imgId = R.drawable.year2019_tedengjiang_dianshi;
                            break;
                        case "一等奖":
                            model.imgId = R.drawable.year2019_yidengjiang_xbox;
                            break;
                        case "三等奖":
                            model.imgId = R.drawable.year2019_sandengjiang_lanqiu;
                            break;
                        case "五等奖":
                            model.imgId = R.drawable.year2019_wudengjiang_nianhuiyuan;
                            break;
                        case "六等奖":
                            model.imgId = R.drawable.year2019_liudengjiang_jihuiyuan;
                            break;
                        case "七等奖":
                            model.imgId = R.drawable.year2019_qidengjiang_yuehuiyuan;
                            break;
                        case "八等奖"://八等奖
                            model.imgId = R.drawable.year2019_badengjiang_tianhuiyuan;
                            break;
                        default:
                            model.imgId = R.drawable.year2019_badengjiang_tianhuiyuan;
                            break;

                    }
                } else {
                    // The index always falls in 0..9, matching the ten pictures; for example,
                    // 0.537 gives 53, and 53 % 10 gives 3, the fourth picture.
                    model.imgId = zufuArr[(int) (Math.random() * 100) % 10];
                }

            }

        }
        return models;
    }


    //记录数据相关

    public static boolean isTheSameDayInRecode() {
        String day = getRecodeDay();
        if (TextUtils.isEmpty(day)) {
            return false;
        }
        // Compares the stored date text with today's date in the same format, so an empty record
        // never counts as today.
        return DateUtil.getCurrentTime_y_m_d().equals(day);
    }

    public static boolean isTheSameUserInRecode() {
        String record_userId = InfoUtil.getString("year2019_userid");
        String currentUserId = UserInfo.getUserId();
        // Returns false when either ID is missing, so a logged-out user or an empty record always
        // counts as a different user.
        if (TextUtils.isEmpty(currentUserId)) {
            return false;
        }
        if (TextUtils.isEmpty(record_userId)) {
            return false;
        }

        return record_userId.equals(currentUserId);
    }

    public static String getRecodeDay() {
        String day = InfoUtil.getString("year2019day");
        return day;

    }

    public static void putRecodeDay() {
        // Resets on a new day or a different user, so the counters below hold one user's activity
        // for one day.
        if (!isTheSameDayInRecode()||!isTheSameUserInRecode()) {
            InfoUtil.putString("year2019day", DateUtil.getCurrentTime_y_m_d());
            InfoUtil.putString("year2019_userid", UserInfo.getUserId()+"");
            clearData();
        }

    }

    /**
     * Blanks the draw order, the current round, the play count and the click count, but leaves the
     * stored start time as it is.
     */
    public static void clearData() {
        InfoUtil.putString("year2019day_choujiang_round", "");
        putCurretnRound("");
        petChoujiangPlayTimes("");
        petChoujiangChoujiangClickCount("");
    }
    //点击播放抽奖次数

    public static String getChoujiangClickCount() {
        String record = InfoUtil.getString("year2019day_choujiang_click_count");
        if (TextUtils.isEmpty(record)) {
            // Returns text, not a number; callers get "0" when nothing has been counted yet.
            return "0";
        }
        return record;

    }

    public static void petChoujiangChoujiangClickCount(String playTimes) {
        InfoUtil.putString("year2019day_choujiang_click_count", playTimes);

    }

    public static long getStartTime() {
        try {
            String starttime = InfoUtil.getString("year2019_starttime");
            if (TextUtils.isEmpty(starttime)) {
                // Returns 0 when no start time is stored or the stored value does not parse.
                return 0;
            }
            return Long.parseLong(starttime);
        } catch (Exception e) {
            return 0l;
        }
    }

    public static void putStartTime() {
        InfoUtil.putString("year2019_starttime", System.currentTimeMillis() + "");

    }


    //抽奖次数相关设置

    public static int getChoujiangPlayTimes() {
        try {
            String playTimes = InfoUtil.getString("year2019day_choujiang_play_times");
            if (TextUtils.isEmpty(playTimes)) {
                return 0;
            }
            return Integer.parseInt(playTimes);
        } catch (Exception e) {
            return 0;
        }

    }

    public static void petChoujiangPlayTimes(String playTimes) {
        InfoUtil.putString("year2019day_choujiang_play_times", playTimes);

    }

    //决定抽奖顺序
    public static int getChoujiangRound() {
        int result = -1;
        String round = InfoUtil.getString("year2019day_choujiang_round");
        LogUtil.e("year2019day_choujiang_round", round + "---" + choujiangRound);
        try {
            // When the order is missing or unparsable, stores the in-memory random value and
            // returns it. Later calls then parse the same value until clearData blanks it. For
            // example, stored "" with choujiangRound 2 writes "2" and returns 2.
            if (TextUtils.isEmpty(round)) {
                petChoujiangRound();
                return choujiangRound;
            }
            result = Integer.parseInt(round);
        } catch (Exception e) {
            petChoujiangRound();
            return choujiangRound;
        }


        return result;
    }

    public static void petChoujiangRound() {
        InfoUtil.putString("year2019day_choujiang_round", choujiangRound + "");

    }
//记录当前抽奖轮次

    public static int getCurrentRound() {
        int round = -1;
        String rstr = InfoUtil.getString("year2019day_current_round");
        try {
            // -1 means no round has been recorded; unparsable text also leaves round at -1.
            if (TextUtils.isEmpty(rstr)) {
                return -1;
            }
            round = Integer.parseInt(rstr);
        } catch (Exception e) {
        }


        return round;
    }

    public static void putCurretnRound(String currentRound) {
        InfoUtil.putString("year2019day_current_round", currentRound);

    }


}

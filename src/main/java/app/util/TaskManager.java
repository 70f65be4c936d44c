/*
 * Reports completed point tasks to the backend and shows the toast text it returns. Both methods
 * send nothing unless AppConfig.isModeOne() is true and a user is logged in. They then post the
 * task code, plus a followId in the follow variant, to the same endpoint. On success the reply is
 * parsed into a TaskResultBean, and a point toast appears only if it carries a non-empty message;
 * failures are ignored. The string constants are sent as taskCode exactly as written, so each must
 * match the server's spelling.
 */
package app.util;

import android.text.TextUtils;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.TaskResultBean;

import app.http.ApiCallback;
import app.http.ApiRequest;

import java.util.HashMap;
import java.util.Map;

public class TaskManager {


    /**
     * Numeric task kinds 1 to 11; they are kept separate from the string codes that the request
     * methods send.
     */
    public static final int taskKind1 = 1;
    public static final int taskKind2 = 2;
    public static final int taskKind3 = 3;
    public static final int taskKind4 = 4;
    public static final int taskKind5 = 5;
    public static final int taskKind6 = 6;
    public static final int taskKind7 = 7;
    public static final int taskKind8 = 8;
    public static final int taskKind9 = 9;
    public static final int taskKind10 = 10;
    public static final int taskKind11 = 11;

    //签到
    public static final String weeklySignTaskCode = "WEEKLY_SIGN";
    //观看广告
    public static final String watchAdvTaskCode = "WTACH_ADV";
    //观看直播
    public static final String watchLiveTaskCode = "WATCH_LIVE";
    //观看创作内容
    public static final String watchCreatedContentTaskCode = "WATCH_CREATED_CONTENT";
    //点赞内容
    public static final String dailyLikeContentTaskCode = "DAILY_LIKE_CONTENT";
    //分享
    public static final String dailyShareTaskCode = "DAILY_SHARE";
    //发表评论
    public static final String dailyCommentTaskCode = "DAILY_COMMENT";
    //关注创作者
    public static final String dailyLikeCreatorTaskCode = "DAILY_LIKE_CREATOR";
    //玩游戏
    public static final String dailyPlayGameTaskCode = "DAILY_PLAY_GAME";
    //活动范围
    public static final String activityRangeTaskCode = "ACTIVITY_RANGE";
    //修改昵称
    public static final String modifyNicknameTaskCode = "MODIFY_NICKNAME";


    public static void completeTask(String taskCode){
        // Outside mode one, tasks are not reported and no network call is made.
        if(!AppConfig.isModeOne()){
            return;
        }

        // Anonymous users get no report and no toast.
        if(!BesApplication.getInstance().isUserLogin()){
            return;
        }
        String url = "https://api.example/cms/userPoint/completeTask/v2";

        Map<String, Object> map = new HashMap<>();
        map.put("taskCode",taskCode);
        ApiRequest.postJsonFiltered(false, url, map, new ApiCallback() {
            @Override
            public void onSuccess(String json) {
                // The entity returned by parse is used directly; only its dt and the toast text
                // are checked before showing anything.
                Entity<TaskResultBean> taskResultBeanEntity = TaskResultBean.parse(json);
                if(taskResultBeanEntity.dt!=null && !TextUtils.isEmpty(taskResultBeanEntity.dt.getToast())){
                    ToastUtil.showPointToast(taskResultBeanEntity.dt.getToast());
                }
            }

            @Override
            public void onFail(String failMessage) {
            }
        });
    }


    /**
     * Uses the same gates, endpoint and toast handling as completeTask; the body adds followCode
     * under the key followId, giving the two fields taskCode and followId.
     */
    public static void completeTaskWithFollow(String taskCode,String followCode){
        if(!AppConfig.isModeOne()){
            return;
        }

        if(!BesApplication.getInstance().isUserLogin()){
            return;
        }
        String url = "https://api.example/cms/userPoint/completeTask/v2";

        Map<String, Object> map = new HashMap<>();
        map.put("taskCode",taskCode);
        map.put("followId",followCode);
        ApiRequest.postJsonFiltered(false, url, map, new ApiCallback() {
            @Override
            public void onSuccess(String json) {
                Entity<TaskResultBean> taskResultBeanEntity = TaskResultBean.parse(json);
                if(taskResultBeanEntity.dt!=null && !TextUtils.isEmpty(taskResultBeanEntity.dt.getToast())){
                    ToastUtil.showPointToast(taskResultBeanEntity.dt.getToast());
                }
            }

            @Override
            public void onFail(String failMessage) {
            }
        });
    }

}

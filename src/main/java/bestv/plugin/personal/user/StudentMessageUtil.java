/*
 * Caches a user's student profile as JSON text in InfoUtil storage, together with a flag saying
 * whether the server copy has been loaded. It also supplies option lists and a prompt dialog for
 * the profile form. updateStudentInfo fetches the profile on an IO thread. Then, on the main
 * thread, it either stores the profile and sets the flag through getStudentSuc, or clears both
 * through getStudentFail, and then calls the listener. While the flag is set, saveLocalData leaves
 * the stored JSON alone and getGradeIndex reads the saved index. The static lastCheckTag is shared
 * across calls so the prompt appears once per id.
 */
package bestv.plugin.personal.user;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import bestv.commonlibs.model.CommonModel;
import bestv.commonlibs.net.info.InfoUtil;
import bestv.commonlibs.net.info.UserInfo;
import bestv.commonlibs.net.ApiManager;
import bestv.commonlibs.net.CommonSubsciber;
import com.lanvezo.app.pluginplayer.cache.info.TokenInfo;
import bestv.commonlibs.util.ModelUtil;
import com.lanvezo.app.pluginhome.view.dialog.ConfirmDialog;
import bestv.plugin.personal.model.personal.StudentMessageModel;
import com.lanvezo.app.pluginhome.net.api.ApiUser;

import com.lanvezo.app.R;
import com.lanvezo.app.router.PageJump;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.TreeMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StudentMessageUtil {

    private static String saveTag = "student_message_util_savetag";
    private static String isUpdateTag = "student_message_util_isupdatetag";
    /**
     * Id of the last prompt shown; starting at 0 means a call with id 0 returns early.
     */
    private static long lastCheckTag = 0;

    /**
     * Clears the JSON as well as the flag, so getLoaclData then returns an empty map.
     */
    public static void getStudentFail() {
        setIsUpdatInfo(false);
        InfoUtil.putString(saveTag, "");
    }

    public static void getStudentSuc(TreeMap<String, String> map) {
        InfoUtil.putString(saveTag, ModelUtil.getjson(map));

        setIsUpdatInfo(true);
    }

    public static boolean isUpdateInfo() {
        // With no user id the stored flag is reset to false, so after a later login it stays false
        // until a fetch succeeds.
        if (TextUtils.isEmpty(UserInfo.getUserId())) {
            setIsUpdatInfo(false);
            return false;
        }
        return InfoUtil.getBoolean(isUpdateTag);
    }

    public static void setIsUpdatInfo(boolean isUpdate) {
        InfoUtil.putBoolean(isUpdateTag, isUpdate);
    }


    /**
     * An empty stored string gives an empty map; if parsing throws, the map created first is
     * returned unchanged.
     */
    public static TreeMap<String, String> getLoaclData() {
        TreeMap<String, String> jsonTreeMap = new TreeMap<>();
        try {
            String temp = InfoUtil.getString(saveTag);
            if (TextUtils.isEmpty(temp)) {
                jsonTreeMap = new TreeMap<>();
            } else {
                Type mapType = new TypeToken<TreeMap<String, String>>() {
                }.getType();
                jsonTreeMap = ModelUtil.getGson().fromJson(temp, mapType);
            }
        } catch (Throwable e) {
            // unreadable stored data: fall back to an empty map
        }
        return jsonTreeMap;
    }

    public static void saveLocalData(TreeMap<String, String> jsonTreeMap) {
        // Writes only while the flag is false, so a server copy cached by getStudentSuc is not
        // replaced through this method.
        if (!isUpdateInfo()) {
            InfoUtil.putString(saveTag, ModelUtil.getjson(jsonTreeMap));
        }
    }

    public static ArrayList<String> getGradeItems() {
        ArrayList<String> options = new ArrayList<>();
        // Splitting on the enumeration comma yields twelve labels in list order; setGradeIndex
        // stores a position in this list.
        String[] grades = "一年级、二年级、三年级、四年级、五年级、六年级、七年级、八年级、九年级、高一、高二、高三".split("、");
        for (String grade : grades) {
            options.add(grade);
        }
        return options;
    }

    public static ArrayList<String> getLocItems() {
        ArrayList<String> options = new ArrayList<>();
        // Yields sixteen labels in list order.
        String[] locs = "黄浦区、徐汇区、长宁区、静安区、普陀区、虹口区、杨浦区、浦东新区、闵行区、宝山区、嘉定区、金山区、松江区、青浦区、奉贤区、崇明区".split("、");
        for (String loc : locs) {
            options.add(loc);
        }
        return options;
    }

    public static int getGradeIndex() {
        // Returns 0 when the flag is false, when nothing is stored, or when the stored text is not
        // an integer; for example, a stored "3" gives 3 only while the flag is set. The result is
        // not checked against the list size.
        if (isUpdateInfo()) {
            String value = "0";
            try {
                int index = 0;
                value = InfoUtil.getString("student_gradeindex");
                if (TextUtils.isEmpty(value)) {
                    return 0;
                }
                index = Integer.parseInt(value);
                return index;
            } catch (Exception e) {
                return 0;
            }
        } else {
            return 0;
        }
    }

    public static void setGradeIndex(int index) {
        // Stored as decimal text, for example 5 becomes "5", which getGradeIndex parses back.
        InfoUtil.putString("student_gradeindex", index + "");
    }

    public static boolean showEntrance() {
        return false;
    }

    public static void checkShowStudentInfoPage(final Context context, String text, long mId) {
        if (!showEntrance()) {
            return;
        }
        // Checks run in order: entrance switch, same id as last time, flag set, no user, version
        // range. lastCheckTag is updated only after all of them pass, so a skipped call does not
        // block a later one with the same id.
        if (lastCheckTag == mId) {
            return;
        }
        if (isUpdateInfo()) {
            return;
        }

        try {
            if (TextUtils.isEmpty(UserInfo.getUserId())) {
                return;
            }
            // The text before the first underscore is "110", which parses to 110; that lies in 110
            // to 121, so the check passes.
            int versionCode = Integer.parseInt("110".split("_")[0].trim());
            if (versionCode < 110 || versionCode > 121) {
                return;
            }
            lastCheckTag = mId;
            final ConfirmDialog alertDialog = new ConfirmDialog(context);
            alertDialog.setContent("为了更好的提供学习服务，请填写您的学生信息");
            alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            alertDialog.setPositiveButton("去填写", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The positive button opens the profile page with an empty argument and then
                    // closes the dialog; the negative button only closes it.
                    PageJump.jump2StudentMessageActivity(context, "");
                    alertDialog.dismiss();
                }
            });
            alertDialog.setNegativeButton("下次再填", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();
        } catch (Exception e) {

        }
    }

    public interface UpdateStudentInfoListener {
        void onSuc(TreeMap<String, String> jsonTreeMap);

        void onFial();
    }

    /**
     * When the entrance switch is off, a non-null listener receives onFial; with no user id the
     * method returns without any callback.
     */
    public static void updateStudentInfo(final UpdateStudentInfoListener mInfoListener) {
        if (!showEntrance()) {
            if (mInfoListener != null) {
                mInfoListener.onFial();
            }
            return;
        }
        if (TextUtils.isEmpty((UserInfo.getUserId()))) {
            return;
        }

        // A null listener is replaced by a no-op one, so the response handlers can call it without
        // checks.
        final UpdateStudentInfoListener updateStudentInfoListener = mInfoListener == null ? new UpdateStudentInfoListener() {
            @Override
            public void onSuc(TreeMap<String, String> jsonTreeMap) {

            }

            @Override
            public void onFial() {

            }
        } : mInfoListener;

        // The token comes from TokenInfo; the request runs on an IO scheduler and the callbacks
        // run on the main thread.
        ApiManager.retrofit_temp02.create(ApiUser.class).getStudentMessage(TokenInfo.getToken()).
            subscribeOn(Schedulers.io()).
            observeOn(AndroidSchedulers.mainThread()).
            subscribe(new CommonSubsciber<StudentMessageModel>() {
                @Override
                public void onResponse(StudentMessageModel studentMessageModel) {
                    // Success needs code 0 and non-null data. The cache is written before onSuc,
                    // so a listener that calls getLoaclData sees the new map.
                    if (studentMessageModel.code == 0 && studentMessageModel.data != null) {
                        TreeMap<String, String> map = studentMessageModel.data.changeMap();
                        StudentMessageUtil.getStudentSuc(map);
                        updateStudentInfoListener.onSuc(map);
                    } else {
                        StudentMessageUtil.getStudentFail();
                        updateStudentInfoListener.onFial();
                    }

                }

                @Override
                public void onErrorResponse(Throwable e, CommonModel commonModel) {
                    // A network error is handled like a non-zero code: the cache and flag are
                    // cleared, then onFial is called.
                    StudentMessageUtil.getStudentFail();
                    updateStudentInfoListener.onFial();
                }
            });
    }

}

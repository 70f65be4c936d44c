/*
 * Moves favorites data between JSON strings and the local store reached through BestvDao.
 * addBookmarkList parses a bookmark list, fills in defaults for missing fields, converts each
 * entry to a RecordFav for the current user, and replaces all stored favorites with the result.
 * onAddFav, onCancleFav and isFaved first check for a logged-in user. Without one, they call
 * JumpUtil.jumpByAttr with a fixed code and report failure instead of touching the store.
 */
package com.lanvezo.app.pluginhome.operation.personcenter.fav;

import android.text.TextUtils;

import bestv.commonlibs.router.JumpUtil;
import bestv.commonlibs.util.LogUtil;
import bestv.commonlibs.util.ModelUtil;
import com.lanvezo.app.pluginplayer.util.StringTool;

import com.lanvezo.app.MainApplication;
import com.lanvezo.app.pluginhome.cache.db.BestvDao;
import com.lanvezo.app.pluginhome.cache.db.DBUtil;
import bestv.commonlibs.net.info.UserInfo;
import com.lanvezo.app.pluginhome.model.user.historyandfav.BookMark;
import com.lanvezo.app.pluginhome.model.user.historyandfav.RecordFav;

import java.util.ArrayList;
import java.util.List;

public class UserFavHelper {

    public static void addBookmarkList(final String dataJSON) {
        handData(ModelUtil.getModel(dataJSON, BookMark.class).bookmarks);
    }

    /**
     * Null or empty input deletes every stored favorite, so an empty bookmark list empties the
     * local store.
     */
    private static void handData(List<BookMark.BookmarksBean> beans) {
        if (beans != null && beans.size() > 0) {
            List<RecordFav> resultRecordFavs = new ArrayList<>();
            for (BookMark.BookmarksBean bean : beans) {
                // Defaults ensure status, update_time and length reach parseInt and parseLong as
                // non-empty strings. A non-numeric value still throws NumberFormatException, and
                // because that happens inside the loop, the store is left untouched.
                if (TextUtils.isEmpty(bean.vid)) bean.vid = "1";
                if (TextUtils.isEmpty(bean.title)) bean.title = "";
                if (TextUtils.isEmpty(bean.image)) bean.image = "";
                if (TextUtils.isEmpty(bean.actor)) bean.actor = "";
                if (TextUtils.isEmpty(bean.status)) bean.status = "0";
                if (TextUtils.isEmpty(bean.update_time)) bean.update_time = "0";
                if (TextUtils.isEmpty(bean.length)) bean.length = "0";
                if (TextUtils.isEmpty(bean.origin)) bean.origin = "1";
                if (TextUtils.isEmpty(bean.screen_direction)) bean.screen_direction = "0";

                RecordFav recordFav = new RecordFav();

                recordFav.userId = UserInfo.getUserId();
                // Only a status of exactly 1 maps to 1; for example, "2" and "0" both become 0.
                recordFav.status = Integer.parseInt(bean.status) == 1 ? 1 : 0;
                recordFav.time = Long.parseLong(bean.update_time);
                recordFav.delete = 0;
                recordFav.actor = bean.actor;
                recordFav.image = bean.image;
                recordFav.vid = bean.vid;
                recordFav.origin = bean.origin;
                recordFav.length = Long.parseLong(bean.length);
                recordFav.name = bean.title;

                // The key is built from userId and vid joined as text; for example, user "u1" with
                // vid "42" hashes the string "u142".
                recordFav.favKey = DBUtil.encryptMD5(recordFav.userId + recordFav.vid);
                recordFav.screen_direction = bean.screen_direction;
                resultRecordFavs.add(recordFav);
            }
            // Deleting before adding makes the incoming list replace the local favorites rather
            // than merge with them.
            BestvDao.getInstance().deletaAllFavs();
            BestvDao.getInstance().addFavs(resultRecordFavs);
            LogUtil.e("Fav", "resultRecordFavs :" + resultRecordFavs.toString());
        } else if (beans == null || beans.size() == 0) {
            BestvDao.getInstance().deletaAllFavs();
            LogUtil.e("Fav", "resultRecordFavs - null");
        }
    }

    /**
     * Returns 1 when addFav gives a positive result, and -1 otherwise, including when no user is
     * logged in. Of the parsed record, only vid, name, image and screen_direction are passed to
     * the store.
     */
    public static int onAddFav(final String dataJSON) {
        RecordFav recordFav = ModelUtil.getModel(dataJSON, RecordFav.class);

        if (TextUtils.isEmpty(recordFav.screen_direction)) {
            recordFav.screen_direction = "0";
        }

        if (StringTool.isEmpty(UserInfo.getUserId())) {
            JumpUtil.jumpByAttr(MainApplication.getInstance(), 1008811);
            return -1;
        } else {
            String id = UserInfo.getUserId();
            long result = BestvDao.getInstance().addFav(id, recordFav.vid, recordFav.name, recordFav.image,recordFav.screen_direction);
            if (result > 0)
                return 1;
            else
                return -1;
        }
    }

    /**
     * dataJSON is passed unchanged to cancelFav. Success returns 0, unlike 1 from onAddFav, and -1
     * covers both a failed cancel and no logged-in user.
     */
    public static int onCancleFav(final String dataJSON) {
        if (StringTool.isEmpty(UserInfo.getUserId())) {
            JumpUtil.jumpByAttr(MainApplication.getInstance(), 1008811);
            return -1;
        } else {
            String id = UserInfo.getUserId();
            long result = BestvDao.getInstance().cancelFav(id, dataJSON);
            if (result > 0) {
                return 0;
            } else {
                return -1;
            }
        }
    }

    /**
     * A missing user both triggers the jump and returns false, so the result alone does not
     * separate "not favorited" from "not logged in".
     */
    public static boolean isFaved(final String vid) {
        if (StringTool.isEmpty(UserInfo.getUserId())) {
            JumpUtil.jumpByAttr(MainApplication.getInstance(), 1008811);
            return false;
        } else {
            String id = UserInfo.getUserId();
            return BestvDao.getInstance().isFaved(id, vid);
        }
    }


}

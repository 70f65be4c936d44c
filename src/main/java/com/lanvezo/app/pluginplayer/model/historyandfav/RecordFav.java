/*
 * Row for a watch or favourite record that becomes ContentValues keyed by favKey, a value derived
 * from userId and vid. getContentValues derives favKey itself when it is empty, so callers can set
 * the fields and call it directly.
 */
package com.lanvezo.app.pluginplayer.model.historyandfav;

import android.content.ContentValues;
import android.text.TextUtils;

import com.lanvezo.app.pluginplayer.cache.info.UserInfo;
import com.lanvezo.app.pluginhome.cache.db.DBUtil;

public class RecordFav {


    /**
     * 观看记录，收藏记录
     * userId   用户ID
     * name     视频名称
     * image    视频图像
     * actor    视频导演
     * origin   视频url
     * length   视频时长
     * status   视频播放进度
     * time     视频更新时间
     * delete   视频是否被删除
     */

    public String favKey;//组合的key userId+vid 再加密。
    public String vid;
    public String userId;
    public String name;
    public String image;
    public String actor;
    public String origin;
    public long length;
    public int status;
    public long time;
    public int delete;
    public String screen_direction="0";


    /**
     * Fills userId from UserInfo.getUserId() when it is empty, then sets favKey to
     * DBUtil.encryptMD5 of userId followed by vid; for userId "u1" and vid "42" the input is
     * "u142".
     */
    public void initFavKey(){
        if (TextUtils.isEmpty(userId))
            userId = UserInfo.getUserId();
        favKey = DBUtil.encryptMD5(userId+vid);
    }

    public ContentValues getContentValues(){
        ContentValues values = new ContentValues();
        if (TextUtils.isEmpty(favKey))
            initFavKey();
        // fav_key, userId and vid are always written; the optional fields below are written only
        // when non-empty or non-zero, so a zero or empty value leaves its key out of the map.
        values.put("fav_key", favKey);
        values.put("userId", userId);
        values.put("vid", vid);
        if (!TextUtils.isEmpty(name))
            values.put("name", name);
        if (!TextUtils.isEmpty(image))
            values.put("image", image);
        if (!TextUtils.isEmpty(actor))
            values.put("actor", actor);
        if (!TextUtils.isEmpty(origin))
            values.put("origin", origin);
        if (length != 0)
            values.put("length", length);
        if (status != 0)
            values.put("status", status);
        if (time != 0)
            values.put("time", time);
        // The delete field is stored under the key delete_flag.
        if (delete != 0)
            values.put("delete_flag", delete);
        // An empty or null screen_direction is written as "0", matching the field's default.
        if (TextUtils.isEmpty(screen_direction))
            values.put("screen_direction", "0");
        else
            values.put("screen_direction", screen_direction);
        return values;
    }
}

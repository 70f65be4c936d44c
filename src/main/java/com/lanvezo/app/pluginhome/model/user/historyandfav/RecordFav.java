/*
 * Local favourite record that builds database rows. initFavKey derives a row key from userId and
 * vid, and getContentValues turns the record into column values, creating the key first if it is
 * unset. isSelect carries selection state and is not written by getContentValues.
 */
package com.lanvezo.app.pluginhome.model.user.historyandfav;

import android.content.ContentValues;
import android.text.TextUtils;

import com.lanvezo.app.pluginhome.cache.db.DBUtil;

public class RecordFav {


    public String favKey;
    public String userId;
    public String vid;//影片编码
    public String name;//影片名称
    public String image;//图片url
    public String actor;//参演人
    public String origin;//渠道码
    public int delete;//删除标志
    public long time;//更新时间
    public long length;//总时长,毫秒
    public String screen_direction;//横竖屏 1横屏，2 竖屏  ;
    public int status;//上下架标识;0-上架，1-下架


    public boolean isSelect;


    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Passes userId followed by vid to DBUtil.encryptMD5, e.g. userId u1 and vid v9 give the input
     * u1v9; a null userId becomes the text null in that input.
     */
    public void initFavKey(){
        favKey = DBUtil.encryptMD5(userId +vid);
    }

    public ContentValues getContentValues(){
        ContentValues values = new ContentValues();
        // The key column is filled even when the caller never called initFavKey.
        if(TextUtils.isEmpty(favKey)){
            initFavKey();
        }
        values.put("fav_key", favKey);
        values.put("userId",userId);
        values.put("vid",vid);
        // Optional columns are written only when non-empty or non-zero. An update therefore leaves
        // those columns as stored, and a zero status, time, length or delete flag is not written
        // at all.
        if(!TextUtils.isEmpty(name)){ values.put("name",name); }
        if(!TextUtils.isEmpty(image)){ values.put("image",image); }
        if(!TextUtils.isEmpty(actor)){ values.put("actor",actor); }
        if(!TextUtils.isEmpty(origin)){ values.put("origin",origin); }
        if(length!=0){  values.put("length",length); }
        if(status!=0){ values.put("status",status); }
        if(time!=0){   values.put("time",time); }
        if(delete!=0){ values.put("delete_flag",delete); }
        return values;
    }

    @Override
    public String toString() {
        return "RecordFav{" +
                "screen_direction='" + screen_direction + '\'' +
                ", favKey='" + favKey + '\'' +
                ", userId='" + userId + '\'' +
                ", vid='" + vid + '\'' +
                ", name='" + name + '\'' +
                ", image='" + image + '\'' +
                ", actor='" + actor + '\'' +
                ", origin='" + origin + '\'' +
                ", delete=" + delete +
                ", time=" + time +
                ", length=" + length +
                ", status=" + status +
                ", isSelect=" + isSelect +
                '}';
    }
}

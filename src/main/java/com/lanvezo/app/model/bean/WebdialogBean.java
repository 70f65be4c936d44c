/*
 * A data holder with public fields and accessors for title, reservation and IP ids, membership,
 * login and general status strings, collect, reservation, focus and like flags, a keyed like map,
 * socket text, a class name, and the key and value text from a user-info update. It extends
 * BuswxBean, so instances also carry that type's members. Every String getter turns null or empty
 * into "", while the boolean getters and the map getter return the raw field. Because the fields
 * are public, code that reads them directly can still see null.
 */
package com.lanvezo.app.model.bean;

import android.text.TextUtils;

import com.lanvezo.app.pay.BuswxBean;

import java.util.Map;

public class WebdialogBean extends BuswxBean {
    /**
     * 标题id
     */
    public String titleId;

    /**
     * 会员状态
     * 登录状态
     */
    public String jointVipStatus, loginStatus;

    public boolean isCollect; //收藏
    /**
     * 预约id
     */
    public String yuyueId;
    public boolean isyuyue;// 是否是预约的

    /**
     * 是否关注
     */
    public boolean isFocus;
    /**
     * Unlike the string fields, this map has no default: getPraiseMap returns null until
     * setPraiseMap or a direct assignment supplies one.
     */
    public Map<String, Boolean> praiseMap;//是否是喜欢的map
    public boolean isPraise;//是否是喜欢的
    public String scoketcontent;
    public String classname;
    public String ipId;

    public String getUpdateuserinfovalue() {
        // TextUtils.isEmpty is true for both null and a zero-length string, so either case returns
        // ""; a value such as " " is not empty and comes back unchanged.
        return  !TextUtils.isEmpty(updateuserinfovalue) ? updateuserinfovalue : "";
    }

    public void setUpdateuserinfovalue(String updateuserinfovalue) {
        this.updateuserinfovalue = updateuserinfovalue;
    }

    public String updateuserinfovalue;  //修改用户信息的返回文字value

    public String getUpdateuserinfokey() {
        return  !TextUtils.isEmpty(updateuserinfokey) ? updateuserinfokey : "";
    }

    public void setUpdateuserinfokey(String updateuserinfokey) {
        this.updateuserinfokey = updateuserinfokey;
    }

    public String updateuserinfokey; //修改用户信息的返回文字key

    public String getScoketcontent() {
        return  !TextUtils.isEmpty(scoketcontent) ? scoketcontent : "";
    }

    public void setScoketcontent(String scoketcontent) {
        this.scoketcontent = scoketcontent;
    }

    public String status;

    /**
     * The accessors for isPraise follow the boolean bean style, where the setter name drops the
     * "is"; isIsyuyue further down keeps the whole field name instead.
     */
    public boolean isPraise() {
        return isPraise;
    }

    public void setPraise(boolean praise) {
        isPraise = praise;
    }

    public String getTitleId() {
        return  !TextUtils.isEmpty(titleId) ? titleId : "";
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }


    public String getJointVipStatus() {
        return  !TextUtils.isEmpty(jointVipStatus) ? jointVipStatus : "";
    }

    public void setJointVipStatus(String jointVipStatus) {
        this.jointVipStatus = jointVipStatus;
    }


    public String getLoginStatus() {
        return  !TextUtils.isEmpty(loginStatus) ? loginStatus : "";
    }

    public void setLoginStatus(String loginStatus) {
        this.loginStatus = loginStatus;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    public String getYuyueId() {
        return  !TextUtils.isEmpty(yuyueId) ? yuyueId : "";
    }

    public void setYuyueId(String yuyueId) {
        this.yuyueId = yuyueId;
    }

    public boolean isIsyuyue() {
        return isyuyue;
    }

    public void setIsyuyue(boolean isyuyue) {
        this.isyuyue = isyuyue;
    }

    public boolean isFocus() {
        return isFocus;
    }

    public void setFocus(boolean focus) {
        isFocus = focus;
    }

    /**
     * Returns the stored reference itself, so changes a caller makes to the map are seen by this
     * bean.
     */
    public Map<String, Boolean> getPraiseMap() {
        return praiseMap;
    }

    public void setPraiseMap(Map<String, Boolean> praiseMap) {
        this.praiseMap = praiseMap;
    }

    public String getClassname() {
        return !TextUtils.isEmpty(classname) ? classname : "";
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getIpId() {
        return !TextUtils.isEmpty(ipId) ? ipId : "";
    }


    public void setIpId(String ipId) {
        this.ipId = ipId;
    }


    public String getStatus() {
        return !TextUtils.isEmpty(status) ? status : "";
    }


    public void setStatus(String status) {
        this.status = status;
    }
}

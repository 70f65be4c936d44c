/*
 * Serializable store-app record filled through its public fields: apk, download URL, logo URL,
 * name, version code and flag. Of these, only flag has a setter.
 */
package com.fenvelio.knowall.appstore.bean;

import java.io.Serializable;

public class SimpleAppInfo implements Serializable {
    public String apk;
    public String downurl;
    public int flag;
    public String name;
    public String slogourl;
    public int versioncode;

    public String getApk() {
        return apk;
    }

    public String getDownurl() {
        return downurl;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getName() {
        return name;
    }

    public String getSlogourl() {
        return slogourl;
    }

    public int getVersioncode() {
        return versioncode;
    }
}

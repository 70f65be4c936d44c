/*
 * A bound device record whose device, user and binding fields Gson fills from JSON through parse.
 * lelinkServiceInfo, deviceInfoData and isSelect hold extra device data and selection state, each
 * with a setter. Ids, MAC, model and version are all strings kept as received, and bindingStatus
 * is an int that no code here interprets.
 */
package com.lanvezo.app.model;

import com.google.gson.Gson;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.List;

/**
 * Its Entity argument is a list of itself, while parse reads a single device object.
 */
public class BestvDevicesInfo extends Entity<List<BestvDevicesInfo>> {
    public String id;
    public String appDeviceId;
    public String appUserId;
    public String bigAppAccountId;
    public String bigAppDeviceId;
    public String bigAppDeviceName;
    public String bigAppMac;
    public String bigAppProductModel;
    public String bigAppUserId;
    public String bigAppVersion;
    /**
     * Stays 0 when missing, and nothing in this class maps its values to meanings.
     */
    public int bindingStatus;
    /**
     * Kept as text with no date parsing.
     */
    public String bindingTime;
    public boolean online;
    /**
     * The JSON key is isSelect, and the accessors are isSelect and setSelect.
     */
    public boolean isSelect;

    /**
     * Holds an SDK service info object next to the server fields, and nothing in this class ties
     * it to bigAppDeviceId or any other field.
     */
    public LelinkServiceInfo lelinkServiceInfo;
    /**
     * A free-form string that this class neither parses nor derives from other fields.
     */
    public String deviceInfoData;

    public String getId() {
        return id;
    }

    public String getAppDeviceId() {
        return appDeviceId;
    }

    public String getAppUserId() {
        return appUserId;
    }

    public String getBigAppAccountId() {
        return bigAppAccountId;
    }

    public String getBigAppDeviceId() {
        return bigAppDeviceId;
    }

    public String getBigAppDeviceName() {
        return bigAppDeviceName;
    }

    public String getBigAppMac() {
        return bigAppMac;
    }

    public String getBigAppProductModel() {
        return bigAppProductModel;
    }

    public String getBigAppUserId() {
        return bigAppUserId;
    }

    public String getBigAppVersion() {
        return bigAppVersion;
    }

    public int getBindingStatus() {
        return bindingStatus;
    }

    public String getBindingTime() {
        return bindingTime;
    }

    public boolean isOnline() {
        return online;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public LelinkServiceInfo getLelinkServiceInfo() {
        // Returns whatever object was last set or parsed, which can be null.
        return lelinkServiceInfo;
    }

    public String getDeviceInfoData() {
        return deviceInfoData;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAppDeviceId(String appDeviceId) {
        this.appDeviceId = appDeviceId;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

    public void setBigAppAccountId(String bigAppAccountId) {
        this.bigAppAccountId = bigAppAccountId;
    }

    public void setBigAppDeviceId(String bigAppDeviceId) {
        this.bigAppDeviceId = bigAppDeviceId;
    }

    public void setBigAppDeviceName(String bigAppDeviceName) {
        this.bigAppDeviceName = bigAppDeviceName;
    }

    public void setBigAppMac(String bigAppMac) {
        this.bigAppMac = bigAppMac;
    }

    public void setBigAppProductModel(String bigAppProductModel) {
        this.bigAppProductModel = bigAppProductModel;
    }

    public void setBigAppUserId(String bigAppUserId) {
        this.bigAppUserId = bigAppUserId;
    }

    public void setBigAppVersion(String bigAppVersion) {
        this.bigAppVersion = bigAppVersion;
    }

    public void setBindingStatus(int bindingStatus) {
        this.bindingStatus = bindingStatus;
    }

    public void setBindingTime(String bindingTime) {
        this.bindingTime = bindingTime;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setSelect(boolean select) {
        // Writes the isSelect field; nothing here deselects other devices.
        isSelect = select;
    }

    public void setLelinkServiceInfo(LelinkServiceInfo lelinkServiceInfo) {
        this.lelinkServiceInfo = lelinkServiceInfo;
    }

    public void setDeviceInfoData(String deviceInfoData) {
        this.deviceInfoData = deviceInfoData;
    }

    public static BestvDevicesInfo parse(String object) {
        // Reads one device object; malformed JSON makes Gson throw JsonSyntaxException, and
        // missing keys leave fields at null, false or 0.
        return new Gson().fromJson(object, BestvDevicesInfo.class);
    }
}

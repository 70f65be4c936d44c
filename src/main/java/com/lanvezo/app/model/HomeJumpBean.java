/*
 * Reads five String values from a JSON object through parse and exposes them with plain accessors.
 */
package com.lanvezo.app.model;

import com.google.gson.Gson;

public class HomeJumpBean {

    public String scene;
    public String advertiseWaterfall;
    public String advertiseTop;
    public String mode;
    public String dataType;

    /**
     * Builds a new Gson on each call. JSON keys must match the field names exactly, absent keys
     * leave their fields null, and a JSON number under one of these keys is stored as its text.
     */
    public static HomeJumpBean parse(String jsonStr){
        Gson gson = new Gson();
        return gson.fromJson(jsonStr,HomeJumpBean.class);
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getAdvertiseWaterfall() {
        return advertiseWaterfall;
    }

    public void setAdvertiseWaterfall(String advertiseWaterfall) {
        this.advertiseWaterfall = advertiseWaterfall;
    }

    public String getAdvertiseTop() {
        return advertiseTop;
    }

    public void setAdvertiseTop(String advertiseTop) {
        this.advertiseTop = advertiseTop;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }
}

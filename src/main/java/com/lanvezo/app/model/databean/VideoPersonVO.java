/*
 * Cast member record. @SerializedName maps the character-prefixed JSON keys onto shorter field
 * names, so the Java fields can be renamed freely, but editing an annotation string breaks
 * parsing.
 */
package com.lanvezo.app.model.databean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VideoPersonVO implements Serializable {
    @SerializedName("characterName")
    public String name;
    @SerializedName("characterNameEn")
    public String nameEn;
    @SerializedName("characterProfession")
    public String job;
    @SerializedName("characterAvatar")
    public String img;

    public String characterIntro;
    public String characterId;

    public boolean isSelect = false;
}

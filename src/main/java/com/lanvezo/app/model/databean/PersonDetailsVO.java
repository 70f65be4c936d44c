/*
 * Holds one person's profile text and a list of recommended videos, built from JSON by parse.
 */
package com.lanvezo.app.model.databean;

import com.lanvezo.app.model.Entity;
import com.google.gson.Gson;

import java.util.List;

public class PersonDetailsVO extends Entity<PersonDetailsVO> {
    public String characterId;
    public String characterName;
    //英文名称
    public String characterNameEn;
    public String characterAvatar;
    public String characterIntro;
    public String characterProfession;
    public List<VideoVO> recommendContent;

    /**
     * Creates a new Gson on each call and maps JSON keys onto the public fields by name.
     */
    public static PersonDetailsVO parse(String json) {
        return new Gson().fromJson(json, PersonDetailsVO.class);
    }

}

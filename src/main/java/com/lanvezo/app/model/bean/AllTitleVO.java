/*
 * Groups a list of AllTitleSonVO entries under a key, tag, type id and int type; keyId and tag
 * start empty rather than null.
 */
package com.lanvezo.app.model.bean;

import java.util.List;

public class  AllTitleVO {

    public String keyId = "";
    public String tag = "";
    public String typeId;
    public List<AllTitleSonVO> allTitleSonVOList;
    public int type;

}

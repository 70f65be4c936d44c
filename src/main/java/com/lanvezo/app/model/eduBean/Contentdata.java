package com.lanvezo.app.model.eduBean;

public class Contentdata {

    /**
     * id : 1032305
     * name : 《中华好诗词》第三季 第7期
     * subjectId : 1030008
     * titleId : 1
     */

    public String bgCover;
    /**
     * id and titleId are ints, but subjectId is a String.
     */
    public int id;
    public String name;
    public String subjectId;
    public int titleId;

}

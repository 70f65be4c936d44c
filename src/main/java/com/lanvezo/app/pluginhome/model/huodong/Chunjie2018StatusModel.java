/*
 * Holds a status response whose data string carries one of the state codes listed in the note
 * below.
 */
package com.lanvezo.app.pluginhome.model.huodong;

public class Chunjie2018StatusModel {

    public String code;
    public String msg;
    public String data;

    /**
     *data
     0-未付款
     1-已付款没鞭炮
     2-已付款有鞭炮
     */
}

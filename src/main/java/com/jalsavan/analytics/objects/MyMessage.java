package com.jalsavan.analytics.objects;

/**
 * The outcome of an analytics HTTP call: flag is true on a 200 answer, msg holds the body then,
 * or the reason of the failure otherwise.
 */
public class MyMessage {

    private boolean flag;
    private String msg;

    public MyMessage() {
    }

    public MyMessage(boolean flag, String msg) {
        this.flag = flag;
        this.msg = msg;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}

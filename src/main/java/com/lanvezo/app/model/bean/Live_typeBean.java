/*
 * Holds an int live type, a text and four boolean flags, each exposed as a public field and
 * through a getter/setter pair. There is no validation, and the defaults are Java's own: 0, null
 * and false.
 */
package com.lanvezo.app.model.bean;

public class Live_typeBean {

    public int live_type;
    public String text;
    public boolean isSkin;
    public boolean isTask;
    public boolean isPip;
    public boolean isShowAdd;

    public int getLive_type() {
        return live_type;
    }

    public String getText() {
        return text;
    }

    public boolean isPip() {
        return isPip;
    }

    public boolean isShowAdd() {
        return isShowAdd;
    }

    public boolean isSkin() {
        return isSkin;
    }

    public boolean isTask() {
        return isTask;
    }

    public void setLive_type(int live_type) {
        this.live_type = live_type;
    }

    /**
     * The boolean setters drop the "is" prefix from their names, so setPip writes isPip, and the
     * matching getter is isPip().
     */
    public void setPip(boolean pip) {
        isPip = pip;
    }

    public void setShowAdd(boolean showAdd) {
        isShowAdd = showAdd;
    }

    public void setSkin(boolean skin) {
        isSkin = skin;
    }

    public void setTask(boolean task) {
        isTask = task;
    }

    public void setText(String text) {
        this.text = text;
    }
}

package com.lanvezo.app.ad;

/** One material of an ad: its address, type, size in pixels and text, plus a duration in s. */
public class Mtr {
    private String url;
    private EMtrType type;
    private int w;
    private int h;
    private String text;
    private int duration;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public EMtrType getType() {
        return type;
    }

    public void setType(EMtrType type) {
        this.type = type;
    }

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}

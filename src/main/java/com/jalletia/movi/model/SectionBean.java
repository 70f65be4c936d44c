package com.jalletia.movi.model;

/**
 * One coloured stretch of a sectioned seek bar, from start to end in percent of the bar (0..100).
 */
public class SectionBean {
    public int color;
    public float start;
    public float end;
    public boolean show;

    public SectionBean(int color, float start, float end, boolean show) {
        this.color = color;
        this.start = start;
        this.end = end;
        this.show = show;
    }

    public int getColor() {
        return color;
    }

    public float getStart() {
        return start;
    }

    public float getEnd() {
        return end;
    }

    public boolean isShow() {
        return show;
    }
}

package cn.evvitra.ad.inland.base.javabean;

/** How a custom-rendered splash was clicked. */
public enum EvvitraADClickType {
    CLICK,
    SHAKE,
    SLIDE
}

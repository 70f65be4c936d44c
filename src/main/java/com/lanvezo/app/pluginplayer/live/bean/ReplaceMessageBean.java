/*
 * Mutable holder pairing an id string with a replaceWith string; the no-argument constructor
 * leaves both null.
 */
package com.lanvezo.app.pluginplayer.live.bean;

public class ReplaceMessageBean {
    public String id;
    public String replaceWith;

    public ReplaceMessageBean() {
    }

    public ReplaceMessageBean(String id, String replaceWith) {
        this.id = id;
        this.replaceWith = replaceWith;
    }
}

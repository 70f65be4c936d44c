/*
 * Serializable holder for one upgrade description: the newest version string, a download location,
 * release-note lines, and three int settings for hinting, forced upgrade and the hint period.
 * Getters and setters store and return values as given, with no checks, and getInfo hands back the
 * stored array itself.
 */
package com.lanvezo.upgrade.bean;

import java.io.Serializable;

public class UpgradeData implements Serializable {
    /**
     * A fixed stream id keeps serialized instances readable while the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = -861861415917642926L;
    // 最新版本
    private String lastestVersion;
    // 下载地址
    private String src;
    // 更新信息
    private String[] info;
    private int hint;
    private int forceUpgrade;
    // 提示周期
    private int hintPeriod;

    public String getLastestVersion() {
        return lastestVersion;
    }

    public void setLastestVersion(String lastestVersion) {
        this.lastestVersion = lastestVersion;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String[] getInfo() {
        return info;
    }

    public void setInfo(String[] info) {
        this.info = info;
    }

    public int getHint() {
        return hint;
    }

    public void setHint(int hint) {
        this.hint = hint;
    }

    public int getForceUpgrade() {
        return forceUpgrade;
    }

    public void setForceUpgrade(int forceUpgrade) {
        this.forceUpgrade = forceUpgrade;
    }

    public int getHintPeriod() {
        return hintPeriod;
    }

    public void setHintPeriod(int hintPeriod) {
        this.hintPeriod = hintPeriod;
    }
}

/*
 * Serializable episode holding play rates and download rates. Play rate choice all goes through
 * isPlayable: getSelectedPlayRate prefers a playable rate already marked selected and otherwise
 * falls back to getDefaultPlayRate. That fallback marks the first playable rate selected as a side
 * effect. getNextSelectedIndex maps a rate from another episode onto this list, first by name,
 * then by bitrate.
 */
package com.lanvezo.app.bean;

import java.io.Serializable;
import java.util.List;

public class Episode implements Serializable {
    public int downloadRateSelectedIndex;
    public List<VideoRate> downloadRates;
    public String fdnCode;
    public int loadedOrLoading;
    public String localPath;
    public String num;
    public List<com.lanvezo.app.bean.VideoRate> playRates;
    public boolean playing;
    public String vid;

    /**
     * The first rate that has a URL and no notice (noticeCode 0 or less); it is marked selected.
     * Null when no rate qualifies.
     */
    public VideoRate getDefaultPlayRate() {
        // Marks the rate it returns, so a later getSelectedPlayRate finds it in its first loop;
        // other rates' flags are left untouched.
        if (playRates != null) {
            for (VideoRate rate : playRates) {
                if (isPlayable(rate)) {
                    rate.setSelected(true);
                    return rate;
                }
            }
        }
        return null;
    }

    private static boolean isPlayable(VideoRate rate) {
        // A null element is skipped; a rate needs a non-empty URL and a noticeCode of zero or
        // less.
        return rate != null && rate.getUrl() != null && rate.getUrl().length() > 0 && rate.noticeCode <= 0;
    }

    public int getDownloadRateSelectedIndex() {
        return downloadRateSelectedIndex;
    }

    public void setDownloadRateSelectedIndex(int downloadRateSelectedIndex) {
        this.downloadRateSelectedIndex = downloadRateSelectedIndex;
    }

    public void setDownloadRates(List<VideoRate> downloadRates) {
        this.downloadRates = downloadRates;
    }

    public String getFdnCode() {
        return fdnCode;
    }

    public void setFdnCode(String fdnCode) {
        this.fdnCode = fdnCode;
    }

    public int getLoadedOrLoading() {
        return loadedOrLoading;
    }

    public void setLoadedOrLoading(int loadedOrLoading) {
        this.loadedOrLoading = loadedOrLoading;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public List<com.lanvezo.app.bean.VideoRate> getPlayRates() {
        return playRates;
    }

    public void setPlayRates(List<com.lanvezo.app.bean.VideoRate> playRates) {
        this.playRates = playRates;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    /** The first playable rate marked selected, else the default rate. */
    public VideoRate getSelectedPlayRate() {
        // Example: A is selected but has no URL, B has a URL and is not selected; A fails
        // isPlayable, the loop finds nothing, and the fallback marks and returns B.
        if (playRates != null) {
            for (VideoRate rate : playRates) {
                if (isPlayable(rate) && rate.isSelected()) {
                    return rate;
                }
            }
        }
        return getDefaultPlayRate();
    }

    public String getVid() {
        return vid;
    }

    public Episode() {
    }

    public Episode(String vid) {
        this.vid = vid;
    }

    /**
     * Index in playRates of the rate with the same name (or, failing that, the same bitrate) as the
     * given one, or -1 when this episode has no such rate.
     */
    public int getNextSelectedIndex(VideoRate rate) {
        // Null input or a null list gives -1.
        if (rate == null || playRates == null) {
            return -1;
        }
        // A name match wins over a bitrate match: with "HD" at 2000 and "SD" at 1000, asking for
        // "SD" at 2000 gives index 1. Only when no name matches does the second loop return the
        // first rate with an equal bitrate.
        for (int i = 0; i < playRates.size(); i++) {
            VideoRate r = playRates.get(i);
            // A null name in this list never matches, not even a null name in the given rate.
            if (r != null && r.name != null && r.name.equals(rate.name)) {
                return i;
            }
        }
        for (int i = 0; i < playRates.size(); i++) {
            VideoRate r = playRates.get(i);
            if (r != null && r.bitrate == rate.bitrate) {
                return i;
            }
        }
        return -1;
    }

    public static class DefaultPlayRateBean implements Serializable {
    }
}

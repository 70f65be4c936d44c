/*
 * Holds one downloaded or downloading video record and, when it stands for a series, the list of
 * its episode records. Derived readers turn the byte size into megabytes, count episodes and sum
 * their sizes, and fall back to "DEFAULT" for a blank user id. Records can be sorted by download
 * status and then by their string index, which is parsed to an int at each comparison.
 */
package com.lanvezo.app.pluginplayer.store.bean;

import androidx.annotation.NonNull;

import com.lanvezo.app.offline.Downloader;
import com.lanvezo.app.pluginplayer.util.StringTool;

import java.util.List;

/**
 * Implements the raw Comparable type, so compareTo receives an Object and has to check its type
 * itself.
 */
public class DownloadVideoInfo implements Comparable {
    private String userId;
    private String vid;
    private String fdn;
    private long size;
    private int videoType;
    private int downloadStatus;
    private String name;
    private String cover;
    private long time;
    private int rate;

    private long completedBytes;//下载的字节数

    /**
     * Episode records of a series; may be null, which the episode count and total-size readers
     * treat as zero.
     */
    private List<DownloadVideoInfo> episodeInfoList;

    private int direction;
    //进度
    private float percent;
    /**
     * Kept as a string and parsed to an int only inside compareTo.
     */
    private String index;
    private Downloader downloader;

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getFdn() {
        return fdn;
    }

    public void setFdn(String fdn) {
        this.fdn = fdn;
    }

    public String getUserId() {
        // An id that StringTool.isEmpty reports as empty is replaced by the fixed key "DEFAULT",
        // so callers never get the blank value back.
        if(StringTool.isEmpty(userId)){
            return "DEFAULT";
        }
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getSize() {
        return size;
    }

    /**
     * Converts bytes to megabytes with float division by 1024 twice, so 3145728 bytes gives 3.0
     * and 524288 gives 0.5.
     */
    public float getSizeM() {
        return (size / 1024f / 1024f);
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getCompletedBytes() {
        return completedBytes;
    }

    public void setCompletedBytes(long completedBytes) {
        this.completedBytes = completedBytes;
    }

    public List<DownloadVideoInfo> getEpisodeInfoList() {
        return episodeInfoList;
    }

    public void setEpisodeInfoList(List<DownloadVideoInfo> episodeInfoList) {
        this.episodeInfoList = episodeInfoList;
    }

    public int getEpisoCount() {
        return episodeInfoList == null ? 0 : episodeInfoList.size();
    }

    /**
     * Sums each episode's getSizeM, so the total is in megabytes; episodes of 1048576 and 2097152
     * bytes give 3.0, and a null or empty list gives 0.
     */
    public float getAllEpisoSize() {
        if (episodeInfoList == null) {
            return 0;
        }
        float v = 0;
        for (DownloadVideoInfo d : episodeInfoList) {
            v += d.getSizeM();
        }
        return v;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    @Override
    public String toString() {
        // Includes only the ids, name, type, status and cover; sizes, progress, time and episodes
        // are left out.
        return "[" +
                "userId:" + userId +
                ",vid:" + vid +
                ",fdn:" + fdn +
                ",name:" + name +
                ",videoType:" + videoType +
                ",downloadStatus:" + downloadStatus +
                ",cover:" + cover +
                "]";
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public float getPercent() {
        return percent;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public Downloader getDownloader() {
        return downloader;
    }

    public void setDownloader(Downloader downloader) {
        this.downloader = downloader;
    }

    /*
  集数排序，集数小的在前
   */
    @Override
    public int compareTo(@NonNull Object o) {
        // Status 2 sorts ahead of every other status, and status 1 ahead of every status except 2.
        // Two status-1 or two status-2 records sort by
        // numeric index, lower first. These cases all compare as equal (0): any other pairing of
        // statuses, an argument that is not a DownloadVideoInfo, or an index that is not an
        // integer, including null.
        if (o != null && o instanceof DownloadVideoInfo) {
            int thatStatus = ((DownloadVideoInfo) o).getDownloadStatus();
            int thisStatus = this.getDownloadStatus();
            // The status-1 pair is tested first and the status-2 cases next, so a mixed pair of 1
            // and 2 is decided by the status-2 branches: this at 1 against that at 2 returns 1 and
            // sorts this later.
            if (thatStatus == 1 && thisStatus == 1) {
                try {
                    int thatIndex = Integer.parseInt(((DownloadVideoInfo) o).getIndex());
                    int thisIndex = Integer.parseInt(this.getIndex());
                    // The difference of the parsed indexes is the result, so index "3" against "7"
                    // gives -4 and puts this first.
                    return (thisIndex - thatIndex);
                } catch (NumberFormatException e) {
                    // After a parse failure the trace is printed and control falls out of the if
                    // chain to the final return.
                    e.printStackTrace();
                }
            } else if (thatStatus == 2 && thisStatus != 2) {
                return 1;
            } else if (thatStatus != 2 && thisStatus == 2) {
                return -1;
            } else if (thatStatus == 2 && thisStatus == 2) {
                try {
                    int thatIndex = Integer.parseInt(((DownloadVideoInfo) o).getIndex());
                    int thisIndex = Integer.parseInt(this.getIndex());
                    return (thisIndex - thatIndex);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else if (thatStatus == 1 && thisStatus != 1) {
                return 1;
            } else if (thatStatus != 1 && thisStatus == 1) {
                return -1;
            }
        }
        return 0;
    }
}

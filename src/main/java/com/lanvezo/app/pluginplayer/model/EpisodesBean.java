/*
 * Holds one episode's fields and its play and download VideoRate lists, and picks which play rate
 * to use. getSelectedPlayRate and getDefaultPlayRate turn the index lookups into the rate object
 * and return null when no entry qualifies. An entry qualifies only when StringTool.isEmpty reports
 * its URL as not empty and its noticeCode is zero or below.
 */
package com.lanvezo.app.pluginplayer.model;

import com.lanvezo.app.bean.VideoRate;
import com.lanvezo.app.pluginplayer.util.StringTool;

import java.util.List;

public class EpisodesBean {

    private String num;
    private String title;
    private String playurl;
    private String fdn_code;
    private int isTrailer = 0;//是否试看影片 1:试看

    private boolean isPlaying = false; //是否当前剧集正在播放
    private int downloadState = 0; //当前剧集下载状态
    private List<VideoRate> playRates; //当前剧集播放列表
    private List<VideoRate> downloadRates; //当前剧集下载清晰度

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getPlayurl() {
        return playurl;
    }

    public void setPlayurl(String playurl) {
        this.playurl = playurl;
    }

    public String getFdn_code() {
        return fdn_code;
    }

    public void setFdn_code(String fdn_code) {
        this.fdn_code = fdn_code;
    }

    public int getIsTrailer() {
        return isTrailer;
    }

    public void setIsTrailer(int isTrailer) {
        this.isTrailer = isTrailer;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    /**
     * @param downLoadstate 清晰度下载状态
     */
    public void setDownloadState(int downLoadstate) {
        this.downloadState = downLoadstate;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public List<VideoRate> getPlayRates() {
        return playRates;
    }

    public void setPlayRates(List<VideoRate> playRates) {
        this.playRates = playRates;
    }

    public List<VideoRate> getDownloadRates() {
        return downloadRates;
    }

    public void setDownloadRates(List<VideoRate> downloadRates) {
        this.downloadRates = downloadRates;
    }



    /**
     * Returns the first qualifying entry already marked selected, and skips selected entries that
     * fail the URL or noticeCode test. If none is found it falls back to getDefaultPlayRateIndex,
     * which marks one. Example: for [A empty URL and selected, B qualifying, C qualifying and
     * selected] it returns 2; with C unselected it returns 1 and B becomes selected.
     */
    public int getSelectedPlayRateIndex(){
        if(playRates == null || playRates.size() < 1){
            return -1;
        }

        for (int i = 0; i < playRates.size(); i++) {
            if(!StringTool.isEmpty(playRates.get(i).getUrl()) && playRates.get(i).noticeCode <= 0 && playRates.get(i).isSelected()){
                return i;
            }
        }

        return getDefaultPlayRateIndex();
    }

    /**
     * Returns the first qualifying entry and sets its selected flag as a side effect, leaving the
     * other entries' flags untouched; returns -1 for a null, empty or wholly unqualified list.
     */
    public int getDefaultPlayRateIndex(){
        if(playRates == null || playRates.size() < 1){
            return -1;
        }

        for (int i = 0; i < playRates.size(); i++) {
            if(!StringTool.isEmpty(playRates.get(i).getUrl()) && playRates.get(i).noticeCode <= 0){
                playRates.get(i).setSelected(true);
                return i;
            }
        }

        return -1;
    }

    //获取默认清晰度数据
    public VideoRate getDefaultPlayRate(){
        int index = getDefaultPlayRateIndex();
        // The -1 test must run first: when playRates is null the index is -1, and the
        // short-circuit keeps size() from being called on null.
        if(index == -1 || index + 1 > playRates.size()){
            return null;
        }

        return playRates.get(index);
    }

    //获取选中清晰度数据
    public VideoRate getSelectedPlayRate(){
        int index = getSelectedPlayRateIndex();
        if(index == -1 || index + 1 > playRates.size()){
            return null;
        }

        return playRates.get(index);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

package com.lanvezo.app.pluginhome.model.user.historyandfav;

/**
 * Unlike RecordFav, vid here is an int.
 */
public class RecordHistory  {


    public int vid;//影片id
    public String name;//影片名称
    public String image;//图片url
    public long watched;//观看进度，毫秒
    public int num;//已观看的集数；从1开始
    /**
     * status here marks dirty or fresh local data, not listed or unlisted as it does in RecordFav.
     */
    public int status;//本地数据作用，标识是否为脏数据 0-脏数据，1-最新数据
    public int delete;//删除标志，本地数据作用，0-未删除，1-已删除
    public long time;//更新时间
    public String screen_direction;//横竖屏 1横屏，2 竖屏  ;
    public long length;//总时长,毫秒
    public String userId;//用户id
    public String actor;//参演人
    public String origin;//渠道码
    public boolean isSelect;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}

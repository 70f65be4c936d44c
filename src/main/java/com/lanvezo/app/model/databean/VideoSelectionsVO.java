/*
 * Groups episode selections: a selection label, the title-list beans and culling items that belong
 * to it, a page number, a selected flag and a unit id. The two list setters store the passed list
 * reference itself, so later changes to that list show through the getters.
 */
package com.lanvezo.app.model.databean;

import com.lanvezo.app.model.TeleplayTitleListBean;

import java.util.List;

public class VideoSelectionsVO {
    public List<TeleplayTitleListBean> teleplayTitleListBeanList;

    public String selections;
    public List<VideoCullingVO> videoCullingVOList;

    public int page;
    public boolean isSelect;

    public String unitId;

    public List<TeleplayTitleListBean> getTeleplayTitleListBeanList() {
        return teleplayTitleListBeanList;
    }

    public void setTeleplayTitleListBeanList(List<TeleplayTitleListBean> teleplayTitleListBeanList) {
        this.teleplayTitleListBeanList = teleplayTitleListBeanList;
    }

    public List<VideoCullingVO> getVideoCullingVOList() {
        return videoCullingVOList;
    }

    public void setVideoCullingVOList(List<VideoCullingVO> videoCullingVOList) {
        this.videoCullingVOList = videoCullingVOList;
    }
}

/*
 * Home-page area: id, title, subtitle, title picture, showCount, status, showTitle, style and a
 * nested homeAreaItemVosPage. It has only plain getters and setters, with no parse method and no
 * null fallback, so any String field or the nested page can come back null.
 */
package com.lanvezo.app.model.eduBean;

public class HomeAreaItemVosDataBean{

    public int id;
    public String title;
    public String subTitle;
    public String titlePic;
    public int showCount;
    public int status;
    public boolean showTitle;
    public String style;
    /**
     * Nested page object; follow it only after a null check.
     */
    public HomeAreaItemVosListBean homeAreaItemVosPage;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getTitlePic() {
        return titlePic;
    }

    public void setTitlePic(String titlePic) {
        this.titlePic = titlePic;
    }

    public int getShowCount() {
        return showCount;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public HomeAreaItemVosListBean getHomeAreaItemVosPage() {
        return homeAreaItemVosPage;
    }

    public void setHomeAreaItemVosPage(HomeAreaItemVosListBean homeAreaItemVosPage) {
        this.homeAreaItemVosPage = homeAreaItemVosPage;
    }
}

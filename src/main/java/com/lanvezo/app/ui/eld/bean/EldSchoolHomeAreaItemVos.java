/*
 * Carries one school home area item as public string fields for titles, post images and jump data,
 * all null until assigned or parsed.
 */
package com.lanvezo.app.ui.eld.bean;

public class EldSchoolHomeAreaItemVos {
    public String title;
    public String subTitle;
    public String landscapePost;
    public String portraitPost;
    public String jumpTypeString;
    public String jumpId;
    public String jumpUrl;
    public String id;
    public String appletId;
    public String appletPath;
    public String jumpType;
}

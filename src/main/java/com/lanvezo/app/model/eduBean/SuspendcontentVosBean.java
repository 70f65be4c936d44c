/*
 * One element of SusPendBean.contentVos: topic cover and name plus jump type, id, URL and applet
 * target, all as strings.
 */
package com.lanvezo.app.model.eduBean;

import java.io.Serializable;

public class SuspendcontentVosBean implements Serializable {
    public String appletId;
    public String appletPath;
    public String jumpId;
    public String jumpType;
    public String jumpUrl;
    public String topicContentCover;
    public String topicContentName;
    public String typeSubjectId;
}

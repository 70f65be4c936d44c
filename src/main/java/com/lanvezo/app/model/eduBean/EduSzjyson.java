/*
 * Payload grouping a content list, a tag list and a paged title list.
 */
package com.lanvezo.app.model.eduBean;

import java.util.List;

public class EduSzjyson {

    public List<Contentdata> contentList;
    public List<EduSzjyTagList> tagList;
    public EduSzjyTitleListBean titleList;

}

/*
 * One unit in SubjectVo.unitVos: id, name, parent id and its course titles.
 */
package com.lanvezo.app.model.eduBean;

import java.io.Serializable;
import java.util.List;

public class UnitVos implements Serializable {
    public String id;
    public String name;
    public String parentId;
    public List<TitleEduVos> titleEduVos;
}

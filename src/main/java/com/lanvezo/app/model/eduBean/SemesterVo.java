/*
 * A semester's code, id and name, as public strings without accessors.
 */
package com.lanvezo.app.model.eduBean;

import java.io.Serializable;

public class SemesterVo implements Serializable {
    public String code;
    public String id;
    public String name;
}

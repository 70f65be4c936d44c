package com.lanvezo.app.pluginhome.model.unicom;

import bestv.commonlibs.model.CommonModel;

/**
 * gz  判断 3g 参数bean
 */

public class Unicom3GTypeModel extends CommonModel {


    /**
     * total : 1
     * data : {"province":"1","origin":"GZLT"}
     */

    public int total;
    /**
     * Sample value: province "1" and origin "GZLT", both kept as Strings.
     */
    public DataBean data;

    public static class DataBean {
        /**
         * province : 1
         * origin : GZLT
         */

        public String province;
        public String origin;
    }
}

/*
 * Extends CommonModel with an html string and a boolean redirect flag.
 */
package com.lanvezo.app.pluginhome.model.login;

import bestv.commonlibs.model.CommonModel;

public class ReplicationModel extends CommonModel {
    public String html;
    public boolean redirect;
}

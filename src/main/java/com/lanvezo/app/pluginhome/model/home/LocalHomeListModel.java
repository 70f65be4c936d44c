/*
 * mDats is a raw, untyped List, so callers must cast each element themselves.
 */
package com.lanvezo.app.pluginhome.model.home;

import bestv.commonlibs.model.CommonModel;

import java.io.Serializable;
import java.util.List;

public class LocalHomeListModel extends CommonModel implements Serializable {
    public List mDats;
}

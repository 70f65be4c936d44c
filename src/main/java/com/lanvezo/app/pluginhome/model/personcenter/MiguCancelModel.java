/*
 * Adds no fields of its own; everything comes from CommonModel.
 */
package com.lanvezo.app.pluginhome.model.personcenter;

import bestv.commonlibs.model.CommonModel;

public class MiguCancelModel extends CommonModel {
}

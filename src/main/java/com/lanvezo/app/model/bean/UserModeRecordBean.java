/*
 * Serializable holder for a list of UserSelectModeVO; writing it also requires the list and its
 * elements to be serializable.
 */
package com.lanvezo.app.model.bean;

import com.lanvezo.app.model.databean.UserSelectModeVO;

import java.io.Serializable;
import java.util.List;

public class UserModeRecordBean implements Serializable {


    public List<UserSelectModeVO> modeList;
}

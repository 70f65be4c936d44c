/*
 * Serializable holder for one list of strings; the list object assigned must itself be
 * serializable for the holder to be written.
 */
package com.lanvezo.app.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 历史记录
 */

public class SearchHistoryRecordBean implements Serializable {
    public List<String> historyList;
}

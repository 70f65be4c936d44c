package com.lanvezo.app.pluginplayer.model.unicom;

import bestv.commonlibs.model.CommonModel;

/** 联通3g判断接口 */
public class Unicom3GTypeModel extends CommonModel {

  /** code : 200 data : {"province":"120","origin":"unicom"} total : 1 */
  public DataBean data;
  public int total;

  /**
   * Both values are strings; the sample gives province "120" and origin "unicom".
   */
  public static class DataBean {
    /** province : 120 origin : unicom */
    public String province;
    public String origin;
  }
}

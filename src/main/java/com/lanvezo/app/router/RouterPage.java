/*
 * Holds integer page ids used as jump attributes. LoginRouter passes page_login, page_vip and
 * page_bindphone to JumpUtil.jumpByAttr, and each id names one screen in its trailing comment.
 */
package com.lanvezo.app.router;

public class RouterPage {
    public static final int page_vip = 100881;//会员
    public static final int page_favList = 100882;//我的收藏
    public static final int page_history = 100883;//历史记录
    public static final int page_setting = 100884;//设置
    public static final int page_mianLiu = 100885;//免流量
    public static final int page_bindTvBox = 100886;//绑定tvbox
    public static final int page_userInfo = 100887;//个人信息
    public static final int page_PrizeList = 100888;//中奖列表
    public static final int page_DeliverAddress = 100889;//收货地址填写页面
    public static final int page_webview_nochecklogin = 100996;


    /**
     * These ids are seven digits long, so each is larger than every id above; all values stay
     * distinct, but numeric order does not follow listing order, e.g. 1008810 sorts after 100996.
     */
    public static final int page_search = 1008810;//搜索
    public static final int page_login = 1008811;//登录
    public static final int page_downloadlist = 1008812;//下载列表
    public static final int page_opg = 1008813;//原声行动
    public static final int page_tlb = 1008814;//天亮包
    public static final int page_codescan = 1008815;//扫一扫
    public static final int page_huodong = 1008816;//活动
    public static final int page_webview = 1008817;//webview
    public static final int page_orderlist = 1008818;//我的订单
    public static final int page_voucherlist = 1008819;//优惠券
    public static final int page_bindphone = 1008820;//绑定手机号
    public static final int page_DownloadSelect = 1008821;//选集下载
    public static final int page_nbalist = 1008822;//NBA列表
    public static final int page_student_message = 1008823;//学生认证

}

package com.lanvezo.app.pluginhome.operation.personcenter.unicom.flag;

/**
 * props
 */
public class Properties {

    //启明星碎红包
    public static final String GD_PACKETS_URL = "http://app.videoportal.example/activity/gd.html";

    //付费节目描述
    public static final String FEE_AGREEMENT_URL = "https://api.videoportal.example/template/PaidService.html";

    //服务协议描述
    public static final String USER_AGREEMENT_URL = "https://api.videoportal.example/template/ServicesAgreement.html";

    //兑换说明描述
    public static final String EXCHANGE_PORT_URL = "https://api.videoportal.example/template/exchangeport.html";

    //篮球节介绍页
    public static final String BASKETBALL_INTRO_URL = "http://mp.weixin.qq.com/s?__biz=MzA4NTAyMzIwMw==&mid=406861590&idx=1&sn=80b3d3eba16284f90212e6a444b64b8a#rd";
}

package com.lanvezo.app.payshare.bean;

import bestv.commonlibs.model.CommonModel;

/**
 * The server's Huawei order: code (0 = created, 20000 = token expired) and the signed request
 * the Huawei payment takes.
 */
public class HuaWeiOrderModel extends CommonModel {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public String productName;
        public String productDesc;
        public String merchantId;
        public String applicationID;
        public String amount;
        public String requestId;
        public String country;
        public String currency;
        public int sdkChannel;
        public String urlVer;
        public String merchantName;
        public String serviceCatalog;
        public String extReserved;
        public String sign;
    }
}

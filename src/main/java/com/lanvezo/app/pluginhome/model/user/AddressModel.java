package com.lanvezo.app.pluginhome.model.user;

import bestv.commonlibs.model.CommonModel;

import java.io.Serializable;

/**
 * The user's delivery address for prizes: receiver, phone and address.
 */
public class AddressModel extends CommonModel implements Serializable {
    public DataBean data;

    public static class DataBean implements Serializable {
        public String name;
        public String phone;
        public String address;
    }
}

/*
 * Eager singleton that hands out phone-side and box-side service objects. getPhoneService and
 * getBoxService each create one instance on first use and return that cached instance afterwards.
 * createService builds a fresh instance on every call.
 */
package com.lanvezo.smacksdk.xmpp.service;

import com.lanvezo.smacksdk.xmpp.service.adapter.TDCBoxInterfaceService;
import com.lanvezo.smacksdk.xmpp.service.adapter.TDCInterfaceService;

/**
 * 获取手机或者盒子端接口的生产工厂
 */
public class TDCImpServiceFactory {

    /**
     * Created when the class loads, so getInstance always returns this same object.
     */
    private static TDCImpServiceFactory ourInstance = new TDCImpServiceFactory();

    private TDCImpServiceFactory() {

    }

    public static TDCImpServiceFactory getInstance() {
        return ourInstance;
    }

    private TDCInterfaceService mPhoneService;

    private TDCBoxInterfaceService mBoxService;

    public TDCInterfaceService getPhoneService() {
        if (mPhoneService == null) {
            mPhoneService = new TDCBaseImplService();
        }
        return mPhoneService;
    }

    public <T extends TDCBaseImplService, B extends TDCInterfaceService> T createService(Class<B> service) {
        // Only exactly TDCInterfaceService.class gives the phone implementation. Any other class,
        // including TDCBoxInterfaceService.class, gives the box implementation. The cast to T is
        // unchecked, so a mismatch with the caller's variable type fails with ClassCastException
        // at the call site.
        if (service.equals(TDCInterfaceService.class)) return (T) new TDCBaseImplService();
        else
            return (T) new TDCBoxImplService();
    }

    /**
     * This cached box instance is separate from any instance made by createService.
     */
    public TDCBoxInterfaceService getBoxService() {
        if (mBoxService == null) {
            mBoxService = new TDCBoxImplService();
        }
        return mBoxService;
    }

}

package com.lanvezo.dlna;

import org.fourthline.cling.android.AndroidUpnpServiceImpl;

/**
 * The app's UPnP service that the cast (DLNA) device list binds to: Cling's Android service, whose
 * binder gives the device registry and the control point.
 */
public class CustomUpnpService extends AndroidUpnpServiceImpl {
}
